/*
 * Runs as a foreground service behind a low-importance notification and reacts to start intents.
 * sendAction delivers an action to onStartCommand, and an ALARM_ACTION intent opens SplashActivity
 * in a new task while MemorySettings reports the switch on. START_STICKY asks the system to
 * recreate the service after it is killed.
 */
package com.doctor.keepalive;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.SplashActivity;
import com.network.doctor.wifiinfo.R;

import net.norlara.MemorySettings;
import net.norlara.NotificationBuilder;
import net.norlara.ServiceActions;

/**
 * Keeps the app running in the foreground, with its notification. Each alarm tick opens the
 * result pop-up while the memory switch of the settings tab is on.
 */
public class KeepAliveService extends Service {
    /**
     * Any fixed nonzero id works; startForeground rejects 0, and reusing the id keeps one
     * notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "keep_alive";

    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(context, KeepAliveService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist from API 26. There, a notification must name an existing channel, so the
        // channel is created before startForeground; creating it again on a later onCreate keeps
        // the one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.keep_alive_channel), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationBuilder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.keep_alive_text))
                .build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the system delivers a null intent, hence the null check; any
        // other action only keeps the service running.
        if (intent != null && ServiceActions.ALARM_ACTION.equals(intent.getAction()) && MemorySettings.isMemoryEnabled()) {
            Intent popup = new Intent(this, SplashActivity.class);
            // A start from a service context needs FLAG_ACTIVITY_NEW_TASK, as there is no calling
            // task.
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(popup);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service accepts no bindings and is driven only by start intents.
        return null;
    }
}
