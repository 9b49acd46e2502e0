/*
 * Reads and writes one integer preference through PrefsHelper, defaulting to 0 when nothing is
 * stored.
 */
package net.norlara;

/**
 * The video page's stored prompt status: 1 once the user has confirmed the prompt, which then no
 * longer shows.
 */
public class AppSettings {
    private static final String KEY_PROMPT_STATUS = "video_prompt_status";

    public static int getPromptStatus() {
        return PrefsHelper.getInt(KEY_PROMPT_STATUS, 0);
    }

    public static void setPromptStatus(int status) {
        PrefsHelper.putInt(KEY_PROMPT_STATUS, status);
    }
}
