/*
 * Names for the app's own broadcasts. Sender and receiver must use identical strings, so changing
 * one on either side silently stops delivery.
 */
package net.norlara;

/**
 * Broadcast actions and extras of the app's own receivers.
 */
public class BroadcastConstants {
    public static final String ACTION_NOTIFY = "com.network.doctor.wifiinfo.action.NOTIFY";
    // Put after the package name: the app's private "show an interstitial" broadcast.
    public static final String ACTION_SUFFIX = ".action.INTERSTITIAL";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
}
