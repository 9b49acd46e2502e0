/*
 * Holds the intent action string for the keep-alive alarm.
 */
package net.norlara;

/**
 * Actions handled by the keep-alive service.
 */
public class ServiceActions {
    public static final String ALARM_ACTION = "com.doctor.keepalive.action.ALARM";
}
