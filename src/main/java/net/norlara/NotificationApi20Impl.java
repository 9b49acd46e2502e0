package net.norlara;

import android.app.Notification;
import android.os.Bundle;

class NotificationApi20Impl implements NotificationImpl {
    @Override
    public Notification buildNotification(NotificationBuilder builder, CustomViewNotificationBuilder extension) {
        NotificationCompatBuilder params = new NotificationCompatBuilder(builder.context, builder.notification, builder.contentText, builder.contentTitle, builder.contentInfo, builder.tickerView, builder.priority, builder.contentIntent, builder.fullScreenIntent, builder.largeIcon, builder.progressMax, builder.progress, builder.progressIndeterminate, builder.usesChronometer, builder.priority, builder.subText, builder.localOnly, builder.extras, builder.groupKey, builder.groupSummary, builder.sortKey, builder.contentView, builder.bigContentView);
        NotificationCompatHelper.addActions(params, builder.actions);
        if (builder.style != null) {
            builder.style.apply(params);
        }
        Notification notif = extension.build(builder, params);
        if (builder.style != null) {
            Bundle extras = NotificationCompatHelper.getExtras(notif);
            if (extras != null) {
                builder.style.addExtras(extras);
            }
        }
        return notif;
    }
}
