/*
 * Stand-in for the ad SDK's ad helpers: an ad's source is a NativeAdSource for a native ad and
 * the ConsentManager for a plain one.
 */
package net.norlara;

public class AdUtils {

    public static Object getSource(AdInstance ad) {
        return ad.source;
    }
}
