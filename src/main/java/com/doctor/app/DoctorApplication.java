/*
 * Sets up process-wide state when the app's process starts. It initialises the context holder, the
 * ad settings, the lifecycle recorder, the call monitor service and a repeating alarm.
 * HideTimeRecorder counts started activities to find the moment the app leaves the screen and
 * stores that time in preferences.
 */
package com.doctor.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.AlarmReceiver;
import com.welnotor.CallMonitorService;

import net.norlara.AppConstants;
import net.norlara.AppContextHolder;
import net.norlara.PrefsHelper;
import net.norlara.VideoSettings;
import net.norlara.ServiceActions;

/**
 * The app's Application: sets the context holder and starts what runs from the start.
 * logEvent is the analytics call: it writes to the log only.
 */
public class DoctorApplication extends Application {

    public static void logEvent(String event, String key, Long value) {
        // A null key logs just the event name; otherwise, for example, ("scan", "count", 5L) logs
        // "scan count=5", and a null value prints as "null".
        Log.i("Analytics", key == null ? event : event + " " + key + "=" + value);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        VideoSettings.getInstance().init(this).setPlacementId("video_page").setInterstitialId("video_int").setNativeId("video_list").loadAds();
        // Registered here, before any activity starts, so the started count begins at zero and
        // stays balanced.
        registerActivityLifecycleCallbacks(new HideTimeRecorder());
        try {
            startService(new Intent(this, CallMonitorService.class));
        } catch (IllegalStateException e) {
            // API 26 and up: a process started in the background (for a broadcast) may not start
            // a service; the monitor then waits for the next start of the app.
        }
        // Runs on every process start with the fifteen-minute interval and ALARM_ACTION, the
        // action KeepAliveService reacts to.
        AlarmReceiver.scheduleAlarm(this, ServiceActions.ALARM_ACTION, AlarmManager.INTERVAL_FIFTEEN_MINUTES);
    }

    /**
     * Stores the time the app went to the background (its last started activity stopped), which
     * the splash reads to skip its ad on a quick return.
     */
    static class HideTimeRecorder implements ActivityLifecycleCallbacks {
        /**
         * Number of activities between onStart and onStop; 0 means none of the app's screens is
         * visible.
         */
        private int started;

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Moving from screen A to screen B starts B (count 2) before A stops (count 1), so
            // only leaving the app brings the count to 0 and writes the time.
            if (--started == 0) {
                PrefsHelper.putLong(AppConstants.KEY_HIDE_TIME, System.currentTimeMillis());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
