/*
 * Shows a launch screen and picks one of two paths from how long ago a saved hide time was stored.
 * Within three minutes it posts message 0 to a WeakRefreshHandler and logs a status event.
 * Otherwise it posts skipRunnable with a five-second delay, wires the countdown view's finish
 * callback and click listener, and requests a "start_page" native ad into adContainer. Classes
 * given this activity reach back through getAdContainer, getCountdownView, isResumed, stopSkip and
 * onCountdownFinished, and the last of these moves on to MainActivity. onDestroy clears everything
 * still queued on the handler.
 */
package com.daldavel.io;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.CountdownView;
import com.doctor.app.DoctorApplication;
import com.network.doctor.wifiinfo.R;
import com.uk.main.MainActivity;

import net.norlara.ConsentManager;
import net.norlara.AdRequest;
import net.norlara.AdRequestBuilder;
import net.norlara.NativeAdLayout;
import net.norlara.CountdownFinishCallback;
import net.norlara.SkipClickListener;
import net.norlara.StartAdCallback;
import net.norlara.RefreshRunnable;
import net.norlara.WeakRefreshHandler;
import net.norlara.AppConstants;
import net.norlara.PrefsHelper;
import net.norlara.AppUtils;
import net.norlara.BaseActivity;

public class SplashActivity extends BaseActivity {

    private RelativeLayout adContainer;
    private CountdownView countdownView;

    /**
     * Set in onResume and cleared in onPause. Other classes read it only through the static
     * isResumed, which tells them whether this screen sits between those two calls.
     */
    private boolean resumed;

    private Handler timeoutHandler;
    /**
     * On the ad path, onCreate posts this with a 5000 ms delay. cancelSkip and onDestroy remove it
     * before it can run.
     */
    private Runnable skipRunnable = new RefreshRunnable(this);


    private void initViews() {
        adContainer = findViewById(R.id.rl_Ads);
        countdownView = findViewById(R.id.countdown_view);
        countdownView.setup(Color.BLACK, Color.parseColor("#299EED"), AppUtils.dpToPx(10), 7000);
        countdownView.setVisibility(View.GONE);
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Calling finish takes the splash off the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    public static boolean isResumed(SplashActivity splashActivity) {
        return splashActivity.resumed;
    }

    private void cancelSkip() {
        try{
            // After onDestroy the handler is null. The exception that follows is swallowed, so a
            // late call does nothing.
            timeoutHandler.removeCallbacks(skipRunnable);
        }catch (Exception e){
        }
    }
    public RelativeLayout getAdContainer(){
        return adContainer;
    }
    public CountdownView getCountdownView(){
        return countdownView;
    }
    public static void stopSkip(SplashActivity splashActivity){
        splashActivity.cancelSkip();
    }
    public void onCountdownFinished(){
        openMainActivity();
    }

    private void setupCountdown() {
        countdownView.setCallBack(new CountdownFinishCallback(this));
        countdownView.setOnClickListener(new SkipClickListener(this));
        loadAds();
    }



    void loadAds() {
        ConsentManager.getInstance(this).loadAd(this,
                buildStartAd(),
                new StartAdCallback(this));
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        initViews();
        // A missing key gives 0. The difference is then the full epoch time, far over three
        // minutes, so a first launch takes the ad path.
        long hiddenTime = PrefsHelper.getLong(AppConstants.KEY_HIDE_TIME, 0L);
        long nowTime = System.currentTimeMillis();

        // 3 * 60 * 1000 = 180000 ms. A hide time saved 120000 ms ago passes and skips the ad; one
        // saved 200000 ms ago loads it. A clock set back before the saved time gives a negative
        // difference, which also passes.
        if ((nowTime - hiddenTime) < 3 * 60 * 1000) {
            timeoutHandler = new WeakRefreshHandler(this);
            // Message 0 arrives after 500 ms, and its handling lives in WeakRefreshHandler. No ad
            // or countdown is set up on this path.
            timeoutHandler.sendEmptyMessageDelayed(0, 500);
            DoctorApplication.logEvent(AppConstants.EVENT_SPLASH_STATUS, "status", Long.valueOf(0L));
        } else {
            timeoutHandler = new WeakRefreshHandler(this);
            // Caps the ad path at five seconds unless stopSkip or onDestroy removes the runnable
            // first.
            timeoutHandler.postDelayed(skipRunnable, 5000);
            setupCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        try{
            // Passing null removes every pending callback and message, including skipRunnable and
            // the delayed message 0, so neither runs against a destroyed activity.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }catch (Exception e){
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

    }

    AdRequest buildStartAd() {

        // The size is the screen width from AppUtils.getScreenWidthDp minus 30, by 250, so a width
        // of 360 gives 330 by 250. The native layout maps each part of the ad to a view id in
        // layout_start_page_ad.
        return new AdRequestBuilder(this, "start_page")
                .setContainer(adContainer)
                .setSize(AppUtils.getScreenWidthDp() - 30, 250)
                .setNativeLayout(new NativeAdLayout(this)
                        .setLayout(R.layout.layout_start_page_ad)
                        .setIconId(R.id.ad_icon_img)
                        .setTitleId(R.id.ad_title_text)
                        .setSubtitleId(R.id.ad_subtitle_text)
                        .setCallToActionId(R.id.ad_cta_text)
                        .setImageId(R.id.ad_big_img)
                        .setChoicesId(R.id.ad_choices_panel)
                        .setPrivacyIconId(R.id.ad_privacy_view)
                        .setMoPubPrivacyId(R.id.ad_mopub_privacy_view)).build();
    }


}
