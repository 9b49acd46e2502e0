package com;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.network.doctor.wifiinfo.R;

import java.util.Random;

import net.norlara.AdRequest;
import net.norlara.AdRequestBuilder;
import net.norlara.AdUnitIds;
import net.norlara.CloseClickListener;
import net.norlara.ConsentManager;
import net.norlara.NativeAdLayout;
import net.norlara.SplashAdListener;
import net.norlara.SplashAnimatorListener;
import net.norlara.SplashTimeoutRunnable;
import net.norlara.UsageTracker;

public class SplashActivity extends Activity {
    private boolean showAd;
    private int resultFigure;
    private LottieAnimationView lottieView;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private TextView resultText;
    private TextView secondaryResultText;
    private RelativeLayout adContainer;
    private Handler handler = new Handler();
    private Random random = new Random();
    public long startTime = 0;

    public static TextView getResultText(SplashActivity activity) {
        return activity.resultText;
    }

    public static Handler getHandler(SplashActivity activity) {
        return activity.handler;
    }

    public static RelativeLayout getContentLayout(SplashActivity activity) {
        return activity.contentLayout;
    }

    private void initViews() {
        this.closeButton = findViewById(R.id.iv_popup_close);
        this.lottieView = findViewById(R.id.popup_animation);
        this.lottieView.setAnimation("lk_ba.json");
        this.lottieView.loop(false);
        this.lottieView.setImageAssetsFolder("lk_ba");

        this.resultText = findViewById(R.id.tv_popup_result);
        this.resultText.setVisibility(View.GONE);

        this.contentLayout = findViewById(R.id.rl_popup_content);
        this.secondaryResultText = findViewById(R.id.tv_popup_result2);
        this.adContainer = findViewById(R.id.rl_popup_ad);
        this.contentLayout.setVisibility(View.GONE);
    }

    private void loadAd() {
        ConsentManager manager = ConsentManager.getInstance(this);
        AdRequest request = createAdRequest(AdUnitIds.splash);
        manager.loadAd(this, request, new SplashAdListener(this));
    }

    private void updateResultText() {
        if (this.showAd) {
            // Gives a number from 20 to 39 inclusive.
            this.resultFigure = this.random.nextInt(20) + 20;
            this.resultText.setText(getString(R.string.popup_result_prefix) + " " + this.resultFigure + getString(R.string.popup_result_suffix));
            this.secondaryResultText.setText(getString(R.string.popup_result_prefix) + " " + this.resultFigure + getString(R.string.popup_result_suffix));
            return;
        }
        // With no ad, the fixed default text replaces the number.
        this.resultText.setText(getString(R.string.popup_result_default));
        this.secondaryResultText.setText(getString(R.string.popup_result_default));
    }

    private void startAnimation() {
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.lottieView.addAnimatorListener(new SplashAnimatorListener(this));
        this.lottieView.playAnimation();
        // This runs after 6 seconds whatever the animation or the ad is doing, unless onDestroy
        // removes it first.
        this.handler.postDelayed(new SplashTimeoutRunnable(this), 6000);
    }

    AdRequest createAdRequest(String adUnitId) {
        // Requests a 300x250 ad placed in adContainer and bound to the native ad layout's view
        // ids.
        return new AdRequestBuilder(this, adUnitId).setSize(300, 250).setContainer(this.adContainer)
                .setNativeLayout(new NativeAdLayout(this).setLayout(R.layout.layout_popup_native_ad).setTitleId(R.id.popup_ad_title).setSubtitleId(R.id.popup_ad_text).setIconId(R.id.popup_ad_icon).setImageId(R.id.popup_ad_image).setCallToActionId(R.id.popup_ad_cta).setPrivacyIconId(R.id.popup_ad_privacy).setImageContainerId(R.id.popup_ad_media).setChoicesId(R.id.popup_ad_choices).setSponsoredId(R.id.popup_ad_sponsored)).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the ad only when more than 600000 ms (10 minutes) have passed since the last open.
        // It reads the time before recordOpenTime overwrites it.
        this.showAd = System.currentTimeMillis() - UsageTracker.getInstance().getLastOpenTime() > 600000;
        UsageTracker.getInstance().recordOpenTime();
        setContentView(R.layout.activity_result_popup);
        // initViews must come first, because startAnimation and updateResultText use the fields it
        // assigns.
        initViews();
        startAnimation();
        updateResultText();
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
