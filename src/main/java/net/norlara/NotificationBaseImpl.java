/*
 * Builds notifications on the oldest path: one NotificationCompatBuilder from the shared
 * thirteen-argument constructor, passed straight to the extension's build.
 */
package net.norlara;

import android.app.Notification;

/**
 * Passes builder's fields to NotificationCompatBuilder in constructor order. The order must match
 * that constructor, because swapped texts or progress values would still compile.
 */
class NotificationBaseImpl implements NotificationImpl
{
    @Override
    public Notification buildNotification(NotificationBuilder builder, CustomViewNotificationBuilder extension)
    {
        // Unlike the API 26 path, this path adds no actions and applies no style. contentInfo is
        // passed through here, where that path passes null.
        return extension.build(
                builder,
                new NotificationCompatBuilder(
                        builder.context,
                        builder.notification,
                        builder.contentText,
                        builder.contentTitle,
                        builder.contentInfo,
                        builder.tickerView,
                        builder.priority,
                        builder.contentIntent,
                        builder.fullScreenIntent,
                        builder.largeIcon,
                        builder.progressMax,
                        builder.progress,
                        builder.progressIndeterminate
                )
        );
    }
}
