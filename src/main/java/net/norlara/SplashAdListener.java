/*
 * Ad callback for SplashActivity that makes the activity's content layout visible when the ad is
 * shown.
 */
package net.norlara;

import android.view.View;

import com.SplashActivity;

public class SplashAdListener extends AdCallback {
    final SplashActivity owner;

    public SplashAdListener(SplashActivity owner) {
        this.owner = owner;
    }

    /**
     * The native ad is in its container: the result panel around it shows.
     */
    @Override
    public void onAdShown(Object ad) {
        // Runs the inherited handling before changing the view.
        super.onAdShown(ad);
        SplashActivity.getContentLayout(owner).setVisibility(View.VISIBLE);
    }
}
