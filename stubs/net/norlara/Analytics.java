/*
 * Stand-in for the video module's analytics: writes the event to the log only.
 */
package net.norlara;

import android.util.Log;

public class Analytics {

    public static void logEvent(String event) {
        Log.d("Analytics", event);
    }
}
