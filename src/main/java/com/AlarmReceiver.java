package com;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.doctor.keepalive.KeepAliveService;

import net.norlara.AppLogger;
import net.norlara.AppLoggers;
import net.norlara.ServiceActions;

public class AlarmReceiver extends BroadcastReceiver {
    private static final AppLogger logger = AppLoggers.forTag(AlarmReceiver.class.getSimpleName());
    public static final String action = ServiceActions.ALARM_ACTION;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forwards to KeepAliveService only below API 26. On newer versions this broadcast does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            KeepAliveService.sendAction(context, action);
        }

    }

    public static void scheduleAlarm(Context context, String alarmAction, long interval) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(alarmAction);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // If a matching pending intent already exists, nothing is rescheduled, so repeated calls
        // do not reset the timer.
        if (!isAlarmScheduled(context, intent)) {
            if (interval <= 0L) {
                return;
            }

            // The first alarm fires after 1/16 of the interval. For example, a 16-minute interval
            // fires first after 1 minute.
            long firstDelay = interval / 16L;
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Clears any alarm tied to this pending intent before setting the repeating one.
            alarmManager.cancel(broadcast);
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + firstDelay, interval, broadcast);
        }

    }

    // FLAG_NO_CREATE only checks for an existing pending intent
    private static final boolean isAlarmScheduled(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null;
    }
}
