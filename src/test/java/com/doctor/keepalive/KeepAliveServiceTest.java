/*
 * Checks the keep-alive chain from both ends: the repeating alarm armed while the application was
 * created, that a second request leaves it alone, that its tick is a broadcast aimed at
 * AlarmReceiver, and that KeepAliveService posts its foreground notification on every command but
 * opens SplashActivity only while the memory switch is on. Both tests share the application and
 * its record of started services, so setUp empties that record first.
 */
package com.doctor.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

import com.AlarmReceiver;
import com.SplashActivity;
import com.network.doctor.wifiinfo.R;

import net.norlara.MemorySettings;
import net.norlara.ServiceActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The keep-alive job: the app's start arms a repeating alarm, the alarm's tick goes to
 * AlarmReceiver, which hands it to KeepAliveService below API 26, and the service opens the result
 * pop-up while the memory switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Application start may already have started services; clearing them makes
        // getNextStartedService return only what each test itself starts.
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void appStartArmsTheAlarmOnce() throws Exception {
        // The alarm was armed while the application was created, before any test code ran, so the
        // shadow already holds it.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // The first tick comes a sixteenth of the interval after arming, 900000 / 16 = 56250 ms;
        // the equality holds only because the test clock has not advanced since the alarm was set.
        assertEquals(SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES / 16, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());

        // Armed already: another call keeps the alarm as it is.
        AlarmReceiver.scheduleAlarm(app, ServiceActions.ALARM_ACTION, 1000L);
        // Still one alarm with the 15-minute interval, so the 1000 ms request neither added a
        // second alarm nor replaced the first.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarms.peekNextScheduledAlarm().getIntervalMs());

        // The tick is a broadcast to AlarmReceiver. As written, AlarmReceiver forwards it only
        // below API 26; these tests run on API 35, where the tick starts nothing.
        alarm.operation.send();
        // Delivery of the sent broadcast is queued on the main looper; idling runs it before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The most recent broadcast is the tick just sent.
        Intent tick = sent.get(sent.size() - 1);
        assertEquals(AlarmReceiver.class.getName(), tick.getComponent().getClassName());
        assertEquals(ServiceActions.ALARM_ACTION, tick.getAction());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void tickInForegroundOpensThePopupWithMemorySwitchOn() {
        // sendAction starts the service with the action; here the start is only recorded, and the
        // service object is built from that record below.
        KeepAliveService.sendAction(app, ServiceActions.ALARM_ACTION);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), start.getComponent().getClassName());
        assertEquals(ServiceActions.ALARM_ACTION, start.getAction());

        // With the switch off, create plus the first command (flags 0, start id 1) must still post
        // the foreground notification but start no activity.
        MemorySettings.setMemoryEnabled(false);
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.keep_alive_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertNull(shadowOf(app).getNextStartedActivity());

        MemorySettings.setMemoryEnabled(true);
        // A second command on the same instance, start id 2, with the switch now on; the pop-up
        // carries NEW_TASK because a service, not an activity, starts it.
        service.onStartCommand(start, 0, 2);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), popup.getComponent().getClassName());
        assertTrue((popup.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
