package net.norlara;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Picks the build path for the API level and holds what the paths share.
 */
class NotificationCompatHelper {
    static final NotificationImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 26) {
            impl = new CompatNotificationBuilder();
        } else if (Build.VERSION.SDK_INT >= 24) {
            impl = new NotificationCreator();
        } else if (Build.VERSION.SDK_INT >= 20) {
            impl = new NotificationBuilderImpl();
        } else {
            impl = new NotificationBuilderImpl3();
        }
    }

    static void addActions(NotificationCompatBuilder builder, ArrayList<NotificationCompat.Action> actions) {
        for (NotificationCompat.Action action : actions) {
            builder.addAction(action.getIcon(), action.getTitle(), action.getActionIntent());
        }
    }

    static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
