/*
 * Stand-in for the ad SDK's request builder: no network. It keeps the placement, the container
 * and the native layout; the other settings have nothing to act on here and change nothing.
 */
package net.norlara;

import android.content.Context;
import android.view.ViewGroup;

public class AdRequestBuilder {
    private final String placement;
    private ViewGroup container;
    private NativeAdLayout nativeLayout;

    public AdRequestBuilder(Context context, String placement) {
        this.placement = placement;
    }

    public AdRequestBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public AdRequestBuilder setNativeLayout(NativeAdLayout nativeLayout) {
        this.nativeLayout = nativeLayout;
        return this;
    }

    /**
     * The native layout sizes itself.
     */
    public AdRequestBuilder setSize(int width, int height) {
        return this;
    }

    public AdRequestBuilder setPreload(boolean preload) {
        return this;
    }

    public AdRequestBuilder setMuted(boolean muted) {
        return this;
    }

    public AdRequestBuilder setShowCloseButton(boolean show) {
        return this;
    }

    public AdRequestBuilder setAutoRefresh(boolean autoRefresh) {
        return this;
    }

    public AdRequestBuilder setShowAdLabel(boolean show) {
        return this;
    }

    public AdRequestBuilder setOptionEnabled(boolean enabled) {
        return this;
    }

    public AdRequest build() {
        return new AdRequest(placement, container, nativeLayout);
    }
}
