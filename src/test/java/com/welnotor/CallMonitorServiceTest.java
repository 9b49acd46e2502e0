/*
 * Runs CallMonitorService the way the app starts it and feeds it phone-state broadcasts, checking
 * the after-call screen it opens. A ringing, off-hook, idle sequence makes one finished call; the
 * service then opens CallInActivity with the number, a blocked flag and the original number, shows
 * each call once, and while the call-end switch is off it logs an analytics event and keeps the
 * call to show on a later idle. setUp turns the switch and the overlay permission on, then starts
 * the service from the intent the application sent.
 */
package com.welnotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.callin.CallInActivity;
import com.network.doctor.wifiinfo.R;

import net.norlara.CallConstants;
import net.norlara.CallEndSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The call monitor as the app runs it: started with the app, it hears the phone's state
 * broadcasts and opens the after-call screen when a call ends.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMonitorServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The user has turned the call-end switch on and let the app display over other apps.
        CallEndSettings.getInstance().setCallEndEnabled(true);
        ShadowSettings.setCanDrawOverlays(true);
        // Creating the application already started the monitor; its recorded intent is reused so
        // the service is built just as the app launches it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CallMonitorService.class.getName(), started.getComponent().getClassName());
        // create plus a first command (flags 0, start id 1) leave the service listening before any
        // broadcast is sent.
        Robolectric.buildService(CallMonitorService.class, started).create().startCommand(0, 1);
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Broadcast delivery is queued on the main looper, so it is drained after each state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent callEnds(String number) {
        // Only the ringing state carries the number; the later states pass null.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(CallInActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void endedCallOpensTheAfterCallScreenOnce() {
        Intent screen = callEnds("0123456");
        assertEquals(CallInActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("0123456", screen.getStringExtra(CallConstants.EXTRA_NUMBER));
        // With true as the default, this passes only if the extra is present and false.
        assertFalse(screen.getBooleanExtra(CallConstants.EXTRA_IS_BLOCKED, true));
        assertEquals("0123456", screen.getStringExtra(CallConstants.EXTRA_ORIGINAL_NUMBER));
        CallInActivity activity = Robolectric.buildActivity(CallInActivity.class, screen).setup().get();
        assertEquals("0123456", text(activity, R.id.tv_call_number));
        assertEquals(activity.getString(R.string.call_not_blocked), text(activity, R.id.tv_call_blocked));
        assertEquals("0123456", text(activity, R.id.tv_call_original));

        // Idle again with no call in between: the handled call is not shown twice.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blockedNumberShowsItsLabel() {
        Intent screen = callEnds("5550100");
        // For 5550100 the number extra carries the label Spam instead of the digits, the blocked
        // flag is true, and the digits move to the original-number extra.
        assertEquals("Spam", screen.getStringExtra(CallConstants.EXTRA_NUMBER));
        assertTrue(screen.getBooleanExtra(CallConstants.EXTRA_IS_BLOCKED, false));
        assertEquals("5550100", screen.getStringExtra(CallConstants.EXTRA_ORIGINAL_NUMBER));
        CallInActivity activity = Robolectric.buildActivity(CallInActivity.class, screen).setup().get();
        assertEquals(activity.getString(R.string.call_blocked), text(activity, R.id.tv_call_blocked));
    }

    @Test
    public void failedConditionIsTrackedAndTheCallKept() {
        CallEndSettings.getInstance().setCallEndEnabled(false);
        // Clears earlier logs so only this call's analytics entries are searched.
        ShadowLog.clear();
        // With the switch off, the ended call opens nothing.
        assertNull(callEnds("0123456"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream()
                .anyMatch(log -> CallConstants.EVENT_DISABLED.equals(log.msg)));

        // The skipped call stays pending: once the switch is on, the next idle shows it.
        CallEndSettings.getInstance().setCallEndEnabled(true);
        // No new ringing is needed: one more idle shows the pending call with its number.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals("0123456", shadowOf(app).getNextStartedActivity().getStringExtra(CallConstants.EXTRA_NUMBER));
    }
}
