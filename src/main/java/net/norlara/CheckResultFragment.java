/*
 * Shows a result page chosen by the "index" argument. createView fills the headline, number and
 * tip texts for that case and logs its event. It also wires the three dismissable cards, starts
 * loading an ad into adLayout and posts ScrollToTopRunnable. That runnable scrolls to the top 1000
 * ms later and runs playAnimation, which moves the success header into its smaller spot and lifts
 * the ad panel. onStart notifies CheckPageActivity for every index except 4.
 */
package net.norlara;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.network.doctor.wifiinfo.R;
import com.CheckPageActivity;
import com.doctor.app.DoctorApplication;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckResultFragment extends Fragment {

    ScrollView mainView;//e. 主界面
   RelativeLayout adLayout;//e. ad部分的展示
    View bgView; //e. 背景 色展示部分
    ImageView successIcon;
    ImageView afterSuccessIcon;
    private TextView successText;
    private TextView successNumberText;
    private TextView successTipText;
    private LinearLayout successLayout;
    LinearLayout wifiOpen;
    LinearLayout batteryOpen;
    LinearLayout cleanOpen;
    private TextView afterSuccessText;
    private TextView afterSuccessText2;
    private LinearLayout adMainLayout;
    private LinearLayout animationLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView();
    }

    private View createView() {
       View view = View.inflate(getContext(), R.layout.fragment_check_result, null);
        successIcon = view.findViewById(R.id.success_icon);
        afterSuccessIcon = view.findViewById(R.id.after_success_icon);
        successText = view.findViewById(R.id.success_text);
        successNumberText = view.findViewById(R.id.success_number_text);
        successTipText = view.findViewById(R.id.tv_success);
        successLayout = view.findViewById(R.id.ll_success);
        afterSuccessText = view.findViewById(R.id.after_success_text);
        afterSuccessText2 = view.findViewById(R.id.after_success_text2);
        animationLayout = view.findViewById(R.id.ll_animation);
        adMainLayout = view.findViewById(R.id.ad_main_layout);
        wifiOpen = view.findViewById(R.id.wifi_open);
        batteryOpen = view.findViewById(R.id.battery_open);
        cleanOpen = view.findViewById(R.id.clean_open);
        mainView = view.findViewById(R.id.mainview);
        adLayout = view.findViewById(R.id.ad_layout);
        bgView = view.findViewById(R.id.view_bg);//e. 背景色块

        // getArguments() is used with no null check, so arguments are required. An index outside 0
        // to 4 leaves the layout's default texts and logs nothing.
        if (getArguments().getInt("index", 0) == 0) {
            // Indexes 0 and 1 show a fixed 100%, each with its own headline and tip.
            successText.setText(getResources().getString(R.string.security_check_pass));
            successNumberText.setText("100%");
            successTipText.setText(getResources().getString(R.string.security_success));
            DoctorApplication.logEvent(AppConstants.EVENT_SECURITY_PASS, null, null);
        } else if (getArguments().getInt("index", 0) == 1) {
            successText.setText(getResources().getString(R.string.best_signal_now));
            successNumberText.setText("100%");
            successTipText.setText(getResources().getString(R.string.signal_success));
            DoctorApplication.logEvent(AppConstants.EVENT_SIGNAL_PASS, null, null);
        } else if (getArguments().getInt("index", 0) == 2) {
           showSpeedResult();
            DoctorApplication.logEvent(AppConstants.EVENT_SPEED_RESULT, null, null);
        } else if (getArguments().getInt("index", 0) == 3) {
            // Index 3 hides the number entirely.
            successText.setText(getResources().getString(R.string.overall_opt));
            successNumberText.setVisibility(View.GONE);
           successTipText.setText(getResources().getString(R.string.all_check_pass));
            DoctorApplication.logEvent(AppConstants.EVENT_ALL_PASS, null, null);
        } else if (getArguments().getInt("index", 0) == 4) {
            // Index 4 logs its event before choosing between the cleaned texts and the
            // already-good texts.
            DoctorApplication.logEvent(AppConstants.EVENT_BOOST_RESULT, null, null);
            if (getArguments().getBoolean("need_clean", true)) {
                successText.setText(getResources().getString(R.string.speed_is_boosted));
                successNumberText.setVisibility(View.VISIBLE);
                successNumberText.setText(getArguments().getInt("number", 0) + "%");

                // Left gravity is set only in the cleaned case; the else branch keeps the layout's
                // gravity.
                successTipText.setGravity(Gravity.LEFT);
                // The random second value lies in 0 to number - 1, so number must be at least 1 or
                // nextInt throws; number 8 gives 0 to 7.
                successTipText.setText(String.format(getResources().getString(R.string.stop_des), getArguments().getInt("number", 0), new Random().nextInt(getArguments().getInt("number", 0))));

            } else {
                successText.setText(getResources().getString(R.string.speed_good));
                successNumberText.setVisibility(View.VISIBLE);
                successNumberText.setText("100%");
                successTipText.setText("Please enjoy");
            }
        }
        // Each listener hides its card with GONE, and nothing in this fragment shows a card again.
        wifiOpen.setOnClickListener(new HideWifiClickListener(this));
        cleanOpen.setOnClickListener(new HideCleanClickListener(this));
        batteryOpen.setOnClickListener(new HideBatteryClickListener(this));
        // The Handler is created here on the calling thread's looper. playAnimation reads view
        // positions, so it needs layout to have run, and the delay allows for that.
        new Handler().postDelayed(new ScrollToTopRunnable(this), 1000);// 1000ms后让主界面滚动到顶部并播放动画
        loadAd();
        return view;
    }

    /**
     * 加载结果页的广告
     */
    private void loadAd() {
        // Requests a 300 by 250 ad placed into adLayout, mapping the parts of the native ad to ids
        // in layout_result_ad, with ResultAdCallback as the callback.
        ConsentManager.getInstance(getActivity()).loadAd(this.getActivity(), new AdRequestBuilder(getActivity(), AppConstants.AD_PLACEMENT).setContainer(adLayout).setSize(300, 250).setNativeLayout(new NativeAdLayout(getActivity()).setLayout(R.layout.layout_result_ad).setIconId(R.id.ad_icon_img).setTitleId(R.id.ad_title_text).setSubtitleId(R.id.ad_subtitle_text).setCallToActionId(R.id.ad_cta_text).setImageId(R.id.ad_big_img).setImageContainerId(R.id.rl_big_img).setChoicesId(R.id.ad_choices_panel).setPrivacyIconId(R.id.ad_fb_privacy_icon)).build(), new ResultAdCallback(this));// 展示了一个广告
    }

    /**e. animation组合了多个动画
     */
   final void playAnimation() {
        successIcon.setPivotX(afterSuccessIcon.getX());//e. 以afterSuccessIcon的位置作为缩放中心
        successIcon.setPivotY(afterSuccessIcon.getY());

        AnimatorSet animatorSet = new AnimatorSet();//e. 动画集合
        animatorSet.setInterpolator(new AccelerateInterpolator());//e. 加速插值器
        // The icon ends 10 dp up and to the left of afterSuccessIcon's position.
        ObjectAnimator iconX = ObjectAnimator.ofFloat(successIcon, "x", successIcon.getX(), afterSuccessIcon.getX() - AppUtils.dpToPx(AppContextHolder.getAppContext(),10));
        iconX.setDuration(1000);
        ObjectAnimator iconY = ObjectAnimator.ofFloat(successIcon, "y", successIcon.getY(), afterSuccessIcon.getY() - AppUtils.dpToPx(AppContextHolder.getAppContext(),10));
        iconY.setDuration(1000);
        // The ratio runs from 1 down to 0.4 over 1000 ms and is handed to ScaleUpdateListener.
        ValueAnimator valueAnimatorRatio = ValueAnimator.ofFloat(1, 0.4f).setDuration(1000);//e. 估值器上添加一个监听器
        valueAnimatorRatio.addUpdateListener(new ScaleUpdateListener(this));
        // Height values run from 300 dp to 120 dp, converted to pixels, and go to
        // HeightUpdateListener.
        ValueAnimator valueAnimatorHeight = ValueAnimator.ofFloat(AppUtils.dpToPx(AppContextHolder.getAppContext(),300), AppUtils.dpToPx(AppContextHolder.getAppContext(),120)).setDuration(1000);
        valueAnimatorHeight.addUpdateListener(new HeightUpdateListener(this));
        ObjectAnimator layoutX = ObjectAnimator.ofFloat(successLayout, "x", successLayout.getX(), afterSuccessText.getX());
        layoutX.setDuration(1000);
        ObjectAnimator layoutY = ObjectAnimator.ofFloat(successLayout, "y", successLayout.getY(), afterSuccessText.getY());
        layoutY.setDuration(1000);
        ObjectAnimator tipX = ObjectAnimator.ofFloat(successTipText, "x", successTipText.getX(), afterSuccessText2.getX());
        tipX.setDuration(1000);
        ObjectAnimator tipY = ObjectAnimator.ofFloat(successTipText, "y", successTipText.getY(), afterSuccessText2.getY());
        tipY.setDuration(1000);
        // The ad panel lands 40 dp below the bottom edge of afterSuccessText2.
        ObjectAnimator adY = ObjectAnimator.ofFloat(adMainLayout, "y", adMainLayout.getY(), afterSuccessText2.getY() + afterSuccessText2.getHeight() + AppUtils.dpToPx(AppContextHolder.getAppContext(),40));
        adY.setDuration(1000);

        // All nine animators start together, share the 1000 ms duration and use the set's
        // accelerating interpolator.
        animatorSet.playTogether(iconX, iconY, valueAnimatorRatio, valueAnimatorHeight, layoutX, layoutY, tipX, tipY, adY);
        animatorSet.start();
    }

    private void showSpeedResult(){
        String speed = getArguments().getString("speed", "");
        // An empty or missing speed leaves all texts as the layout has them.
        if (!TextUtils.isEmpty(speed)) {
            successText.setText(getResources().getString(R.string.speed_is));
            successNumberText.setText(speed);
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(speed);
            // Only the first digit run counts, so a non-empty speed needs a digit or m.group()
            // throws; "1.5 MB/s" reads as 1.
            m.find();
            // KB counts as good only at 500 or more, any MB value is good, and anything else is
            // poor. "620 KB/s" is good, "120 KB/s" is poor and "3 MB/s" is good.
            if (Integer.valueOf(m.group()) >= 500 && speed.contains("KB")) {
                successTipText.setText(getResources().getString(R.string.good_network));
            } else if (speed.contains("MB")) {
                successTipText.setText(getResources().getString(R.string.good_network));
            } else {
                successTipText.setText(getResources().getString(R.string.poor_network));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the activity can be notified more than once.
        if (getArguments().getInt("index", 0) != 4 && getActivity() != null && getActivity() instanceof CheckPageActivity) {
            ((CheckPageActivity) getActivity()).onResultShown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
