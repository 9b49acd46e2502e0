/*
 * Builds the platform notification on the newest path. It copies every NotificationBuilder field
 * into one NotificationCompatBuilder, adds the actions, and lets the style adjust that builder.
 * The extension then builds the notification, and the style adds its extras to the result. This
 * method overrides buildNotification entirely, so none of NotificationApi24Impl's building runs
 * here.
 */
package net.norlara;

import android.app.Notification;

class NotificationApi26Impl extends NotificationApi24Impl {

  @Override
  public Notification buildNotification(NotificationBuilder builder,
      CustomViewNotificationBuilder extension) {
    // Copies every builder field into one parameter object that both the actions and the extender
    // work on.
    NotificationCompatBuilder params = new NotificationCompatBuilder(builder.context,
        builder.notification,
        builder.contentText,
        builder.contentTitle,
        builder.notification.icon,
        builder.tickerView,
        builder.priority,
        builder.number,
        builder.contentIntent,
        builder.notification.deleteIntent,
        builder.fullScreenIntent,
        builder.largeIcon,
        builder.progressMax,
        builder.progress,
        builder.progressIndeterminate,
        builder.subText,
        builder.color,
        builder.category,
        builder.groupKey,
        builder.sortKey,
        builder.visibility,
        builder.publicVersion,
        builder.groupSummary,
        builder.extras,
        builder.shortcutId,
        builder.timeoutAfter,
        builder.channelId);
    // Actions go in before the extender runs, so the extender sees them.
    NotificationCompatHelper.addActions(params, builder.actions);
    // Without a style, neither style step runs, and the notification is returned exactly as the
    // extension built it.
    if (builder.style != null) {
      builder.style.apply(params);
    }
    // The platform notification is built only after params are complete.
    Notification notification = extension.build(builder, params);
    // Extras are applied after building because they are read from the finished notification, not
    // from the params.
    if (builder.style != null) {
      builder.style
          .addExtras(NotificationCompatHelper.getExtras(notification));
    }
    // getExtras hands the style the notification's own extras field, so whatever the style adds
    // ends up in this returned notification.
    return notification;
  }
}
