/*
 * Static access to one boolean preference through PrefsHelper; it returns false when nothing has
 * been stored yet.
 */
package net.norlara;

/**
 * The stored on/off switch of the charging feature (the settings tab and the settings screen's master
 * switch write it). Off until the user turns it on.
 */
public class ChargeSettings {
    private static final String KEY_ENABLED = "charge_enabled";

    public static boolean isChargeEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setChargeEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
