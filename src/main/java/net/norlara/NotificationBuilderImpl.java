package net.norlara;

import android.app.Notification;
import android.os.Bundle;

class NotificationBuilderImpl implements NotificationImpl {
    @Override
    public Notification buildNotification(NotificationBuilder builderExtender, CustomViewNotificationBuilder callback) {
        NotificationCompatBuilder b = new NotificationCompatBuilder(builderExtender.context, builderExtender.notification, builderExtender.contentText, builderExtender.contentTitle, builderExtender.contentInfo, builderExtender.tickerView, builderExtender.priority, builderExtender.contentIntent, builderExtender.fullScreenIntent, builderExtender.largeIcon, builderExtender.progressMax, builderExtender.progress, builderExtender.progressIndeterminate, builderExtender.usesChronometer, builderExtender.priority, builderExtender.subText, builderExtender.localOnly, builderExtender.extras, builderExtender.groupKey, builderExtender.groupSummary, builderExtender.sortKey, builderExtender.contentView, builderExtender.bigContentView);
        NotificationCompatHelper.addActions(b, builderExtender.actions);
        if (builderExtender.style != null) {
            builderExtender.style.apply(b);
        }
        Notification notif = callback.build(builderExtender, b);
        if (builderExtender.style != null) {
            Bundle extras = NotificationCompatHelper.getExtras(notif);
            if (extras != null) {
                builderExtender.style.addExtras(extras);
            }
        }
        return notif;
    }
}
