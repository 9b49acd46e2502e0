package net.norlara;

import android.app.Notification;

/**
 * Copies every Builder field into NotificationCompatBuilder in constructor order.
 */
class NotificationCreator extends NotificationBuilderImpl {
    @Override
    public Notification buildNotification(NotificationBuilder b, CustomViewNotificationBuilder builder) {
        NotificationCompatBuilder params = new NotificationCompatBuilder(
                b.context, b.notification, b.contentText,
                b.contentTitle, b.largeIcon, b.notification.icon, b.priority, b.subText,
                b.number, b.notification.when, b.showWhen, b.tickerView, b.notification.tickerText,
                b.extras, b.groupKey, b.category, b.visibility,
                b.sortKey, b.groupSummary, b.color, b.colorized, b.groupKey,
                b.notification.sound, b.notification.vibrate, b.notification.flags);
        // Actions are added before the extender, so the extender sees them.
        NotificationCompatHelper.addActions(params, b.actions);
        if (b.style != null) {
            b.style.apply(params);
        }
        return builder.build(b, params);
    }
}
