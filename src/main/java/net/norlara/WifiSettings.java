/*
 * Reads and writes one boolean through PrefsHelper; every call goes to preferences, and nothing is
 * cached here.
 */
package net.norlara;

/**
 * The stored on/off switch of the Wi-Fi feature (the settings tab and the settings screen's master
 * switch write it). Off until the user turns it on.
 */
public class WifiSettings {
    private static final String KEY_ENABLED = "wifi_enabled";

    public static boolean isWifiEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setWifiEnabled(boolean enabled) {
        // The next isWifiEnabled call reads this stored value.
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
