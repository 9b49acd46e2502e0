package net.norlara;

import android.app.Notification;

class CompatNotificationBuilder extends NotificationCreator {

  @Override
  public Notification buildNotification(NotificationBuilder builder,
      NotificationBuilder2 impl) {
    // Copies every builder field into one parameter object that both the actions and the extender
    // work on.
    NotificationParams params = new NotificationParams(builder.context,
        builder.notification,
        builder.contentText,
        builder.contentTitle,
        builder.smallIcon,
        builder.ticker,
        builder.priority,
        builder.number,
        builder.contentIntent,
        builder.deleteIntent,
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
        builder.group,
        builder.extras,
        builder.shortcutId,
        builder.timeout);
    // Actions go in before the extender runs, so the extender sees them.
    NotificationCompatHelper.applyActions(params, builder.actions);
    if (builder.extender != null) {
      builder.extender.apply(params);
    }
    // The platform notification is built only after params are complete.
    Notification notification = impl.build(builder, params);
    // Extras are applied after building because they are read from the finished notification, not
    // from the params.
    if (builder.extender != null) {
      builder.extender
          .applyExtras(NotificationCompatHelper.extractFrom(notification));
    }
    return notification;
  }
}
