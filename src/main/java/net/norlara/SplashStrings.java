package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The result pop-up's texts under the names com.SplashActivity uses.
 */
public class SplashStrings {
    public static final int resultPrefix = R.string.popup_result_prefix;
    public static final int resultSuffix = R.string.popup_result_suffix;
    public static final int resultDefault = R.string.popup_result_default;
}
