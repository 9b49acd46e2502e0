/*
 * Shared names for the call monitor: the EVENT_ values go to CallTracker.track, and
 * CALL_SCREEN_FEATURE names the feature to check. Sender and reader must agree on every string
 * here.
 */
package net.norlara;

/**
 * Events, feature name and extras of the call monitor and its after-call screen.
 */
public class CallConstants {
    public static final String EVENT_CHECK_START = "call_check_start";
    public static final String EVENT_CONTEXT_UNAVAILABLE = "call_context_unavailable";
    public static final String EVENT_NO_CONFIG = "call_no_config";
    public static final String EVENT_DISABLED = "call_disabled";
    public static final String EVENT_UNSUPPORTED = "call_unsupported";
    public static final String EVENT_SUPPRESSED = "call_suppressed";
    public static final String EVENT_FEATURE_OFF = "call_feature_off";
    public static final String CALL_SCREEN_FEATURE = "call_screen";
    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_IS_BLOCKED = "is_blocked";
    public static final String EXTRA_ORIGINAL_NUMBER = "original_number";
}
