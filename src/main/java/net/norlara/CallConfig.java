/*
 * One mutable static instance; requiresFeatureCheck always returns true here.
 */
package net.norlara;

/**
 * The call monitor's configuration. This build has one, fixed: the after-call screen is a
 * feature that FeatureChecker must find on.
 */
public class CallConfig {
    public static CallConfig current = new CallConfig();

    public boolean requiresFeatureCheck() {
        return true;
    }
}
