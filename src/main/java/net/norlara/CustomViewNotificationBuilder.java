/*
 * Builds the notification from the compat builder first, then overwrites its custom RemoteViews:
 * the style's content view wins over builder.contentView, and only the style can supply the
 * expanded and heads-up views.
 */
package net.norlara;

import android.app.Notification;
import android.os.Build;
import android.widget.RemoteViews;

public class CustomViewNotificationBuilder {
    protected CustomViewNotificationBuilder () {
    }

    /**
     * 获取notification
     *
     * @param builder 封装了可自定义设置的notification
     * @param notification NotificationCompatBuilder 对象
     */
    @SuppressWarnings({"deprecation"})
    public Notification build (NotificationBuilder builder, NotificationCompatBuilder notification) {
        final RemoteViews contentView;
        if (builder.style != null) {
            contentView = builder.style.createContentView(notification);
        } else {
            contentView = null;
        }

        // build() runs before the overrides so that the custom views replace whatever it set,
        // rather than being overwritten by it.
        Notification res = notification.build();

        if (contentView != null) {
            res.contentView = contentView;
        } else if (builder.contentView != null) {
            res.contentView = builder.contentView;
        }

        // The expanded-view field exists from API 16 and the heads-up field from API 21, hence the
        // version checks; a null from the style leaves the built value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (builder.style != null) {
                final RemoteViews bigContentView = builder.style.createBigContentView(notification);
                if (bigContentView != null) {
                    res.bigContentView = bigContentView;
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (builder.style != null) {
                final RemoteViews headsUpContentView = builder.style.createHeadsUpContentView(notification);
                if (headsUpContentView != null) {
                    res.headsUpContentView = headsUpContentView;
                }
            }
        }

        return res;
    }
}
