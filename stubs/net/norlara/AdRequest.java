/*
 * Stand-in for the ad SDK's built request (made by AdRequestBuilder): the placement, the container
 * to show the ad in and the native layout, if any.
 */
package net.norlara;

import android.view.ViewGroup;

public class AdRequest {
    final String placement;
    final ViewGroup container;
    final NativeAdLayout nativeLayout;

    AdRequest(String placement, ViewGroup container, NativeAdLayout nativeLayout) {
        this.placement = placement;
        this.container = container;
        this.nativeLayout = nativeLayout;
    }
}
