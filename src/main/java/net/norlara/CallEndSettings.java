/*
 * A singleton over one boolean preference, read and written through PrefsHelper with false as the
 * default, plus a check of whether the device declares telephony.
 */
package net.norlara;

import android.content.pm.PackageManager;

/**
 * The stored on/off switch of the call-end screen, the one flag that the settings tab, the
 * settings screen's master switch and the call monitor share. Off until the user turns it on.
 */
public class CallEndSettings {
    private static final String KEY_ENABLED = "call_end_enabled";
    private static final CallEndSettings instance = new CallEndSettings();

    public static CallEndSettings getInstance() {
        return instance;
    }

    /**
     * The switch is offered only on a device that can make phone calls.
     */
    public boolean isCallEndLayoutVisible() {
        // This only reports the device feature; it does not read or change the stored flag.
        return AppContextHolder.getAppContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean isCallEndEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public void setCallEndEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
