package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The vendor settings guide's view ids, under the names SettingsLauncherActivity reads.
 */
public class GuideViewIds {
    public static final int BTN_OPEN_SETTINGS = R.id.btn_open_settings;
    public static final int BTN_CLOSE = R.id.btn_close;
}
