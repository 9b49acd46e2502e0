package net.norlara;

import android.content.Context;

/**
 * Tells whether a feature, by name, is on in this build (FeatureFlags).
 */
public class FeatureChecker {
    private static FeatureChecker instance;

    private FeatureChecker() {
    }

    public static synchronized FeatureChecker getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureChecker();
        }
        return instance;
    }

    /**
     * An unknown name is off.
     */
    public boolean isEnabled(String feature) {
        return CallConstants.CALL_SCREEN_FEATURE.equals(feature) && FeatureFlags.callScreen;
    }
}
