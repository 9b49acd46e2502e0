/*
 * Stand-in for the ad SDK's native ad: no network. Shown, it puts its request's native layout in
 * the request's container, with the placement name as its title.
 */
package net.norlara;

import android.view.ViewGroup;

public class NativeAd extends AdInstance {

    NativeAd(AdRequest request, NativeAdSource source) {
        super(request, source);
    }

    public String getTitle() {
        return request.placement;
    }

    @Override
    void show(AdCallback listener) {
        ViewGroup container = request.container;
        if (container != null && view == null) {
            container.removeAllViews();
            view = ((NativeAdSource) source).inflate(container, getTitle());
            container.addView(view);
        }
        super.show(listener);
    }
}
