/*
 * Turns outgoing-call and phone-state broadcasts into updates of CallMonitorService's stored
 * number, call time and call state. When the phone reports IDLE while the stored state is not
 * idle, meaning a call was seen, it runs the service's call handling. An IDLE with no earlier
 * ringing or off-hook state does nothing.
 */
package net.norlara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.welnotor.CallMonitorService;

/**
 * Follows the calls for CallMonitorService: an outgoing call or a ringing phone gives the number,
 * and the phone going idle after a call lets the service handle it.
 */
public class CallReceiver extends BroadcastReceiver {
    final CallMonitorService service;

    public CallReceiver(CallMonitorService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call records the number and start time but not the state; the OFFHOOK
        // phone-state broadcast that follows sets the state.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            CallMonitorService.setPhoneNumber(service, intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
            CallMonitorService.setCallTime(service, System.currentTimeMillis());
            return;
        }
        // The state arrives as a string extra, so it is compared with equals against the
        // EXTRA_STATE_ constants.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            CallMonitorService.setPhoneNumber(service, intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
            // For an incoming call the time is taken at ringing, so it counts from the first ring
            // rather than from answering.
            CallMonitorService.setCallTime(service, System.currentTimeMillis());
            CallMonitorService.setState(service, TelephonyManager.CALL_STATE_RINGING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Off-hook keeps the number and time recorded earlier and only moves the state, so the
            // later IDLE triggers handling.
            CallMonitorService.setState(service, TelephonyManager.CALL_STATE_OFFHOOK);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)
                && CallMonitorService.getState(service) != TelephonyManager.CALL_STATE_IDLE) {
            // The call has ended (or was missed).
            CallMonitorService.runHandleCall(service);
        }
    }
}
