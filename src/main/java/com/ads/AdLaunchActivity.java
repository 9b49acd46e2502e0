/*
 * Posts the timeout before asking ConsentManager for the ad, so the screen closes after 8 seconds
 * even if AdLaunchCallback never runs.
 */
package com.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import net.norlara.AdRequestBuilder;
import net.norlara.ConsentManager;
import net.norlara.AdLaunchCallback;
import net.norlara.FinishRunnable;

/**
 * A see-through screen that shows an interstitial ad and closes once the ad is shown or fails,
 * or when the ad takes too long.
 */
public class AdLaunchActivity extends Activity {
    private static final String PLACEMENT = "interstitial";
    private static final long TIMEOUT_MS = 8000;
    /**
     * Created with the activity on the main thread, so what it posts runs there.
     */
    private final Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(new FinishRunnable(this), TIMEOUT_MS);
        ConsentManager.getInstance(this).loadAd(this, new AdRequestBuilder(this, PLACEMENT).build(), new AdLaunchCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout, so FinishRunnable never runs for a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
