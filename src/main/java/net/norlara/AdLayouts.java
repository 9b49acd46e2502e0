package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The result pop-up's layouts under the names com.SplashActivity uses.
 */
public class AdLayouts {
    public static final int splash = R.layout.activity_result_popup;
    public static final int nativeAd = R.layout.layout_popup_native_ad;
}
