/*
 * Static checks, each answering one condition for showing the after-call screen: a non-null
 * context, the overlay permission, telephony support and an unlocked screen. The checks are
 * independent of each other; callers decide the order and what to do when one fails.
 */
package net.norlara;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * What must hold for the after-call screen to open.
 */
public class CallConditions {

    public static boolean isReady(Context context) {
        return context != null;
    }

    /**
     * A service may open a screen from the background only with the "display over other apps"
     * permission (API 29 and up; asked for from API 23).
     */
    public static boolean isEnabled() {
        // Below API 23 there is no runtime overlay permission, so the check passes outright.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(AppContextHolder.getAppContext());
    }

    /**
     * The device can make calls.
     */
    public static boolean isSupported() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // PHONE_TYPE_NONE means no voice radio, as on many tablets, so isSupported is false there.
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * No screen over the lock screen.
     */
    public static boolean isSuppressed() {
        KeyguardManager manager = (KeyguardManager) AppContextHolder.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }
}
