/*
 * Stand-in for the ad SDK's listener under the name the video module uses: AdCallback itself.
 */
package net.norlara;

public abstract class BaseAdListener extends AdCallback {
}
