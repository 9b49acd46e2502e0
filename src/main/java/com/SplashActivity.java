package com;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Random;

import net.norlara.AdLayouts;
import net.norlara.AdRequest;
import net.norlara.AdRequestBuilder;
import net.norlara.AdUnitIds;
import net.norlara.AdViewIds;
import net.norlara.CloseClickListener;
import net.norlara.ConsentManager;
import net.norlara.NativeAdLayout;
import net.norlara.SplashAdListener;
import net.norlara.SplashAnimatorListener;
import net.norlara.SplashStrings;
import net.norlara.SplashTimeoutRunnable;
import net.norlara.UsageTracker;

public class SplashActivity extends Activity {
    private boolean showAd;
    private int countdown;
    private LottieAnimationView lottieView;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private TextView countdownText;
    private TextView secondaryCountdownText;
    private RelativeLayout bottomLayout;
    private Handler handler = new Handler();
    private Random random = new Random();
    public long startTime = 0;

    public static TextView getCountdownText(SplashActivity activity) {
        return activity.countdownText;
    }

    public static Handler getHandler(SplashActivity activity) {
        return activity.handler;
    }

    public static RelativeLayout getContentLayout(SplashActivity activity) {
        return activity.contentLayout;
    }

    private void initViews() {
        this.closeButton = (ImageView) findViewById(AdViewIds.closeButton);
        this.lottieView = (LottieAnimationView) findViewById(AdViewIds.animationView);
        this.lottieView.setAnimation("lk_ba.json");
        this.lottieView.loop(false);
        this.lottieView.setImageAssetsFolder("lk_ba");

        this.countdownText = (TextView) findViewById(AdViewIds.countdownText);
        this.countdownText.setVisibility(View.GONE);

        this.contentLayout = (RelativeLayout) findViewById(AdViewIds.contentLayout);
        this.secondaryCountdownText = (TextView) findViewById(AdViewIds.secondaryCountdownText);
        this.bottomLayout = (RelativeLayout) findViewById(AdViewIds.adContainer);
        this.contentLayout.setVisibility(View.GONE);
    }

    private void loadAd() {
        ConsentManager manager = ConsentManager.getInstance((Context) this);
        AdRequest adView = createAdView(AdUnitIds.splash);
        manager.loadAd(this, adView, new SplashAdListener(this));
    }

    private void updateCountdown() {
        if (this.showAd) {
            // Gives a number from 20 to 39 inclusive.
            this.countdown = this.random.nextInt(20) + 20;
            this.countdownText.setText(getString(SplashStrings.resultPrefix) + " " + this.countdown + getString(SplashStrings.resultSuffix));
            this.secondaryCountdownText.setText(getString(SplashStrings.resultPrefix) + " " + this.countdown + getString(SplashStrings.resultSuffix));
            return;
        }
        // With no ad, the fixed default text replaces the number.
        this.countdownText.setText(getString(SplashStrings.resultDefault));
        this.secondaryCountdownText.setText(getString(SplashStrings.resultDefault));
    }

    private void startAnimation() {
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.lottieView.addAnimatorListener(new SplashAnimatorListener(this));
        this.lottieView.playAnimation();
        // This runs after 6 seconds whatever the animation or the ad is doing, unless onDestroy
        // removes it first.
        this.handler.postDelayed(new SplashTimeoutRunnable(this), 6000);
    }

    AdRequest createAdView(String adUnitId) {
        // Requests a 300x250 ad placed in bottomLayout and bound to the native ad layout's view
        // ids.
        return new AdRequestBuilder(this, adUnitId).setSize(300, 250).setContainer(this.bottomLayout)
                .setNativeLayout(new NativeAdLayout(this).setLayout(AdLayouts.nativeAd).setTitleId(AdViewIds.title).setSubtitleId(AdViewIds.text).setIconId(AdViewIds.icon).setImageId(AdViewIds.mainImage).setCallToActionId(AdViewIds.callToAction).setPrivacyIconId(AdViewIds.privacyIcon).setImageContainerId(AdViewIds.mediaView).setChoicesId(AdViewIds.adChoices).setSponsoredId(AdViewIds.sponsored)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE and must be requested before setContentView. 1024 is
        // FLAG_FULLSCREEN.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        // Shows the ad only when more than 600000 ms (10 minutes) have passed since the last open.
        // It reads the time before recordOpenTime overwrites it.
        this.showAd = System.currentTimeMillis() - UsageTracker.getInstance().getLastOpenTime() > 600000;
        UsageTracker.getInstance().recordOpenTime();
        setContentView(AdLayouts.splash);
        // initViews must come first, because startAnimation and updateCountdown use the fields it
        // assigns.
        initViews();
        startAnimation();
        updateCountdown();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including the 6-second timeout, so it
        // cannot fire after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }
}
