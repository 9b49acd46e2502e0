/*
 * Stand-in for the ad SDK's broadcast glue (network up, package events): no network, it writes
 * to the log only.
 */
package com;

import android.content.Context;
import android.util.Log;

public class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    public static void onNetworkConnected(Context context) {
        Log.d(TAG, "network connected");
    }

    public static void onPackageEvent(Context context, String packageName) {
        Log.d(TAG, "package event: " + packageName);
    }
}
