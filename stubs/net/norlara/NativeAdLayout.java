/*
 * Stand-in for the ad SDK's native view binder: the layout to inflate and its view ids. The
 * stand-in's ad has only a title, so only the layout and the title id are kept.
 */
package net.norlara;

import android.content.Context;

public class NativeAdLayout {
    int layoutId;
    int titleId;

    public NativeAdLayout(Context context) {
    }

    public NativeAdLayout setLayout(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NativeAdLayout setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public NativeAdLayout setSubtitleId(int id) {
        return this;
    }

    public NativeAdLayout setIconId(int id) {
        return this;
    }

    public NativeAdLayout setCallToActionId(int id) {
        return this;
    }

    public NativeAdLayout setImageId(int id) {
        return this;
    }

    /**
     * The view the big image or media view goes in.
     */
    public NativeAdLayout setImageContainerId(int id) {
        return this;
    }

    public NativeAdLayout setChoicesId(int id) {
        return this;
    }

    public NativeAdLayout setPrivacyIconId(int id) {
        return this;
    }

    /**
     * The MoPub privacy view.
     */
    public NativeAdLayout setMoPubPrivacyId(int id) {
        return this;
    }

    public NativeAdLayout setSponsoredId(int id) {
        return this;
    }
}
