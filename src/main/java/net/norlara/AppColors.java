package net.norlara;

import com.network.doctor.wifiinfo.R;

/**
 * Colour resources under the names the views use.
 */
public class AppColors {
    public static final int circleBackground = R.color.circle_background;
}
