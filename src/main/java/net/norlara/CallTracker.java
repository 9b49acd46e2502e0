/*
 * Sends each call-monitor event name to DoctorApplication.logEvent with both extra arguments null.
 */
package net.norlara;

import com.doctor.app.DoctorApplication;

/**
 * Logs the call monitor's steps, such as why a call was skipped (CallConstants.EVENT_*).
 */
public class CallTracker {

    public static void track(String event) {
        DoctorApplication.logEvent(event, null, null);
    }
}
