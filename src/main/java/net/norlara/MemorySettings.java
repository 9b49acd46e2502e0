package net.norlara;

/**
 * The stored on/off switch of the memory feature (the settings tab and the settings screen's master
 * switch write it). Off until the user turns it on.
 */
public class MemorySettings {
    private static final String KEY_ENABLED = "memory_enabled";

    public static boolean isMemoryEnabled() {
        return PrefsHelper.getBoolean(KEY_ENABLED, false);
    }

    public static void setMemoryEnabled(boolean enabled) {
        PrefsHelper.putBoolean(KEY_ENABLED, enabled);
    }
}
