/*
 * Fills a Notification.Builder from the values each build path passes. Every constructor first
 * runs the shared thirteen-argument one, which copies the base notification's own fields plus the
 * common texts, intents, icons and progress. The path constructors then call further setters, and
 * any setter they repeat overrides the shared call because the last call wins. build() adds the
 * big content view that only the API 20 path supplies.
 */
package net.norlara;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * The platform builder filled with a NotificationBuilder's values: one constructor for each build
 * path, taking what that path passes. The base notification gives the icon, time, sound, lights,
 * flags and the rest that NotificationBuilder writes into it directly.
 */
public class NotificationCompatBuilder extends Notification.Builder {
    /**
     * Set only by the API 20 to 23 constructor and null on every other path, so build() leaves the
     * platform's own bigContentView there.
     */
    private RemoteViews bigContentView;

    /**
     * NotificationApi26Impl (API 26 and up).
     */
    NotificationCompatBuilder(Context context, Notification n, CharSequence contentText, CharSequence contentTitle, int smallIcon, RemoteViews tickerView, int priority, int number, PendingIntent contentIntent, PendingIntent deleteIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate, CharSequence subText, int color, String category, String groupKey, String sortKey, int visibility, Notification publicVersion, boolean groupSummary, Bundle extras, String shortcutId, long timeout, String channelId) {
        // contentInfo is passed as null, so this path never shows content info; the intents and
        // progress go through the shared constructor.
        this(context, n, contentText, contentTitle, null, tickerView, priority, contentIntent, fullScreenIntent, largeIcon, progressMax, progress, progressIndeterminate);
        setSmallIcon(smallIcon, n.iconLevel);
        setNumber(number);
        setDeleteIntent(deleteIntent);
        setSubText(subText);
        setColor(color);
        setCategory(category);
        setGroup(groupKey);
        setSortKey(sortKey);
        setGroupSummary(groupSummary);
        setVisibility(visibility);
        setPublicVersion(publicVersion);
        addExtras(extras);
        setShortcutId(shortcutId);
        setTimeoutAfter(timeout);
        setChannelId(channelId);
    }

    /**
     * NotificationApi24Impl (API 24 and 25). It passes the group key twice, as groupKey and group.
     */
    NotificationCompatBuilder(Context context, Notification n, CharSequence contentText, CharSequence contentTitle, Bitmap largeIcon, int smallIcon, int priority, CharSequence subText, int number, long when, boolean showWhen, RemoteViews tickerView, CharSequence tickerText, Bundle extras, String groupKey, String category, int visibility, String sortKey, boolean groupSummary, int color, boolean colorized, String group, Uri sound, long[] vibrate, int flags) {
        // Content intent, full-screen intent and progress are passed as null, null and zero, so
        // this path shows none of them; contentInfo is null as well.
        this(context, n, contentText, contentTitle, null, tickerView, priority, null, null, largeIcon, 0, 0, false);
        setSmallIcon(smallIcon, n.iconLevel);
        setSubText(subText);
        setNumber(number);
        setWhen(when);
        setShowWhen(showWhen);
        // Replaces the ticker the shared constructor took from the base notification's tickerText
        // with the tickerText passed in.
        setTicker(tickerText, tickerView);
        addExtras(extras);
        setGroup(group);
        setCategory(category);
        setVisibility(visibility);
        setSortKey(sortKey);
        setGroupSummary(groupSummary);
        setColor(color);
        // setColorized exists only from API 26, so the guard keeps the call from failing on API 24
        // and 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setColorized(colorized);
        }
        setSound(sound, n.audioStreamType);
        setVibrate(vibrate);
        // Runs after the shared constructor's setFlags(n.flags), so these flags decide ongoing,
        // alert-once and auto-cancel on this path.
        setFlags(flags);
    }

    /**
     * NotificationApi20Impl (API 20 to 23). It passes the priority twice, as priority and
     * displayPriority.
     */
    NotificationCompatBuilder(Context context, Notification n, CharSequence contentText, CharSequence contentTitle, CharSequence contentInfo, RemoteViews tickerView, int priority, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate, boolean usesChronometer, int displayPriority, CharSequence subText, boolean localOnly, Bundle extras, String groupKey, boolean groupSummary, String sortKey, RemoteViews contentView, RemoteViews bigContentView) {
        // displayPriority, not priority, is what reaches setPriority.
        this(context, n, contentText, contentTitle, contentInfo, tickerView, displayPriority, contentIntent, fullScreenIntent, largeIcon, progressMax, progress, progressIndeterminate);
        setUsesChronometer(usesChronometer);
        setSubText(subText);
        setLocalOnly(localOnly);
        addExtras(extras);
        setGroup(groupKey);
        setGroupSummary(groupSummary);
        setSortKey(sortKey);
        // A null contentView leaves the content view the shared constructor copied from the base
        // notification.
        if (contentView != null) {
            setContent(contentView);
        }
        // Held back until build(), which puts it on the finished notification.
        this.bigContentView = bigContentView;
    }

    /**
     * NotificationBaseImpl (below API 20), and the part every path shares.
     */
    NotificationCompatBuilder(Context context, Notification n, CharSequence contentText, CharSequence contentTitle, CharSequence contentInfo, RemoteViews tickerView, int priority, PendingIntent contentIntent, PendingIntent fullScreenIntent, Bitmap largeIcon, int progressMax, int progress, boolean progressIndeterminate) {
        // Every constructor passes through here, so the base notification's values are always
        // applied before any path-specific setter.
        super(context);
        setWhen(n.when);
        setSmallIcon(n.icon, n.iconLevel);
        setContent(n.contentView);
        setTicker(n.tickerText, tickerView);
        setSound(n.sound, n.audioStreamType);
        setVibrate(n.vibrate);
        setLights(n.ledARGB, n.ledOnMS, n.ledOffMS);
        setDefaults(n.defaults);
        setDeleteIntent(n.deleteIntent);
        setFlags(n.flags);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setContentInfo(contentInfo);
        setPriority(priority);
        setContentIntent(contentIntent);
        // The high-priority argument is true exactly when the base notification has its
        // FLAG_HIGH_PRIORITY bit set.
        setFullScreenIntent(fullScreenIntent, (n.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        setLargeIcon(largeIcon);
        setProgress(progressMax, progress, progressIndeterminate);
    }

    /**
     * Turns three flag bits into builder settings and ignores every other bit. Each setter is
     * called even when its bit is clear, so a clear bit switches that behaviour off. Example:
     * FLAG_ONGOING_EVENT | FLAG_AUTO_CANCEL gives ongoing true, only-alert-once false and
     * auto-cancel true.
     */
    private void setFlags(int flags) {
        setOngoing((flags & Notification.FLAG_ONGOING_EVENT) != 0);
        setOnlyAlertOnce((flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0);
    }

    @Override
    public Notification build() {
        Notification notification = super.build();
        // Only the API 20 path sets a big content view; on every other path the built notification
        // is returned unchanged.
        if (bigContentView != null) {
            notification.bigContentView = bigContentView;
        }
        return notification;
    }
}
