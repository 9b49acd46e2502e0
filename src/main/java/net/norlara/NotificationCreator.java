package net.norlara;

import android.app.Notification;

/**
 * Copies every Builder field into NotificationParams in constructor order.
 */
class NotificationCreator extends NotificationBuilderImpl {
    @Override
    public Notification buildNotification(Builder b, NotificationBuilder2 builder) {
        NotificationParams params = new NotificationParams(
                b.context, b.notification, b.contentText,
                b.contentTitle, b.largeIcon, b.smallIcon, b.priority, b.subText,
                b.number, b.when, b.showWhen, b.ticker, b.tickerText,
                b.extras, b.groupKey, b.category, b.visibility,
                b.sortKey, b.groupSummary, b.color, b.colorized, b.group,
                b.sound, b.vibrate, b.flags);
        // Actions are added before the extender, so the extender sees them.
        NotificationCompatHelper.addActions(params, b.actions);
        if (b.extender != null) {
            b.extender.apply(params);
        }
        return builder.build(b, params);
    }
}
