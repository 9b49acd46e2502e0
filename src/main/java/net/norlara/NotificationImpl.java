/*
 * Contract for one notification build path; buildNotification returns the finished platform
 * Notification.
 */
package net.norlara;

import android.app.Notification;

/**
 * One way of building a NotificationBuilder's notification; NotificationCompatHelper.impl is the
 * one for this API level.
 */
interface NotificationImpl {
    Notification buildNotification(NotificationBuilder builder, CustomViewNotificationBuilder extension);
}
