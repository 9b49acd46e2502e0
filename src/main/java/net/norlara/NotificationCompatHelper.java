/*
 * Chooses the NotificationImpl for the device's API level once, when the class is first loaded. It
 * also provides the action and extras helpers that the build paths call.
 */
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
        // Checked from newest to oldest, so the first match wins: API 25, for example, fails the O
        // test and gets NotificationApi24Impl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            impl = new NotificationApi26Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            impl = new NotificationApi24Impl();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            impl = new NotificationApi20Impl();
        } else {
            impl = new NotificationBaseImpl();
        }
    }

    static void addActions(NotificationCompatBuilder builder, ArrayList<NotificationCompat.Action> actions) {
        for (NotificationCompat.Action action : actions) {
            // Each action is added by its icon, title and intent alone; no other action data is
            // passed on.
            builder.addAction(action.getIcon(), action.getTitle(), action.getActionIntent());
        }
    }

    static Bundle getExtras(Notification notification) {
        return notification.extras;
    }
}
