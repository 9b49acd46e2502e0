/*
 * Keeps one eagerly built singleton that stores the pop-up's last open time in preferences as
 * wall-clock millis.
 */
package net.norlara;

/**
 * Remembers when the result pop-up was last opened.
 */
public class UsageTracker {
    private static final String KEY_LAST_OPEN = "result_popup_last_open";
    private static final UsageTracker instance = new UsageTracker();

    public static UsageTracker getInstance() {
        return instance;
    }

    /**
     * 0 before the first open.
     */
    public long getLastOpenTime() {
        return PrefsHelper.getLong(KEY_LAST_OPEN, 0L);
    }

    public void recordOpenTime() {
        // Overwrites the previous value; a changed device clock shifts what callers compare
        // against.
        PrefsHelper.putLong(KEY_LAST_OPEN, System.currentTimeMillis());
    }
}
