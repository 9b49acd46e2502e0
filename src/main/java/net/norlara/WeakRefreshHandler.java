/*
 * Calls SplashActivity.onCountdownFinished for any message, holding the activity weakly so queued
 * messages do not keep it alive.
 */
package net.norlara;

import android.os.Handler;
import android.os.Message;

import com.daldavel.io.SplashActivity;

import java.lang.ref.WeakReference;

public class WeakRefreshHandler extends Handler {
    WeakReference<SplashActivity> activityRef;

    public WeakRefreshHandler(SplashActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        // If the activity has been garbage-collected, the message is dropped.
        if (activity != null) {
            activity.onCountdownFinished();
        }
    }
}
