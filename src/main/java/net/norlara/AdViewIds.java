package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The result pop-up's view ids (AdLayouts.splash) and its native ad's (AdLayouts.nativeAd) under
 * the names com.SplashActivity uses.
 */
public class AdViewIds {
    public static final int closeButton = R.id.iv_popup_close;
    public static final int animationView = R.id.popup_animation;
    public static final int countdownText = R.id.tv_popup_result;
    public static final int contentLayout = R.id.rl_popup_content;
    public static final int secondaryCountdownText = R.id.tv_popup_result2;
    public static final int adContainer = R.id.rl_popup_ad;
    public static final int title = R.id.popup_ad_title;
    public static final int text = R.id.popup_ad_text;
    public static final int icon = R.id.popup_ad_icon;
    public static final int mainImage = R.id.popup_ad_image;
    public static final int callToAction = R.id.popup_ad_cta;
    public static final int privacyIcon = R.id.popup_ad_privacy;
    public static final int mediaView = R.id.popup_ad_media;
    public static final int adChoices = R.id.popup_ad_choices;
    public static final int sponsored = R.id.popup_ad_sponsored;
}
