package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * The vendor settings guide's layout, under the name SettingsLauncherActivity reads.
 */
public class GuideLayouts {
    public static final int ACTIVITY_GUIDE = R.layout.activity_guide;
}
