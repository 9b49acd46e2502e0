package net.norlara;

import android.app.Notification;

/**
 * Copies every Builder field into NotificationCompatBuilder in constructor order.
 */
class NotificationApi24Impl extends NotificationApi20Impl {
    @Override
    public Notification buildNotification(NotificationBuilder builder, CustomViewNotificationBuilder extension) {
        NotificationCompatBuilder params = new NotificationCompatBuilder(
                builder.context, builder.notification, builder.contentText,
                builder.contentTitle, builder.largeIcon, builder.notification.icon, builder.priority, builder.subText,
                builder.number, builder.notification.when, builder.showWhen, builder.tickerView, builder.notification.tickerText,
                builder.extras, builder.groupKey, builder.category, builder.visibility,
                builder.sortKey, builder.groupSummary, builder.color, builder.colorized, builder.groupKey,
                builder.notification.sound, builder.notification.vibrate, builder.notification.flags);
        // Actions are added before the extender, so the extender sees them.
        NotificationCompatHelper.addActions(params, builder.actions);
        if (builder.style != null) {
            builder.style.apply(params);
        }
        return extension.build(builder, params);
    }
}
