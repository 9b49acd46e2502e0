/*
 * Stand-in for the ad SDK's loaded ad as the video listeners and AdBannerView name it: every
 * AdInstance is one.
 */
package net.norlara;

public interface AdData {
}
