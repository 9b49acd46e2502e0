package net.norlara;

/**
 * The app's feature switches, fixed in this build.
 */
public class FeatureFlags {
    /**
     * CircleProgressView draws a waving liquid surface instead of a flat one.
     */
    public static boolean waveEffect = true;
    /**
     * The after-call screen (FeatureChecker's CallConstants.CALL_SCREEN_FEATURE).
     */
    public static boolean callScreen = true;
}
