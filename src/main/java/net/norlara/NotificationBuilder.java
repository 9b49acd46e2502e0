/*
 * Collects notification settings through chained setters that each return this. Some write
 * straight into the wrapped Notification, others into fields read only at build time. Texts are
 * capped by limitText, flag setters edit the Notification's flag bits, and each build call creates
 * a new extension object.
 */
package net.norlara;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * Mutable notification builder. Most fields are held here until build() passes this builder and a
 * fresh CustomViewNotificationBuilder to NotificationCompatHelper.impl.
 */
public class NotificationBuilder {
    Bundle extras;
    Notification publicVersion;
    RemoteViews contentView;
    RemoteViews bigContentView;
    RemoteViews headsUpContentView;
    String tag;
    long timeoutAfter;
    RemoteViews tickerView;
    boolean localOnly;
    public boolean usesChronometer;
    boolean groupSummary;
    String groupKey;
    int progressMax;
    public int priority;
    PendingIntent contentIntent;
    String sortKey;
    public CharSequence contentTitle;
    PendingIntent fullScreenIntent;
    boolean silent;
    boolean progressIndeterminate;
    public Bitmap largeIcon;
    int progress;
    public CharSequence[] remoteInputHistory;
    String category;
    public CharSequence subText;
    public NotificationStyle style;
    public CharSequence contentText;
    public CharSequence summaryText;
    /**
     * Defaults are badge shown, timestamp hidden, color, visibility, importance and number zero,
     * and no actions.
     */
    boolean showBadge = true;
    public ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
    boolean showWhen = false;
    int color = 0;
    int visibility = 0;
    int importance = 0;
    int number = 0;
    /**
     * Receives the icon, timestamp, content view, ticker, defaults and flags directly from the
     * setters.
     */
    public Notification notification = new Notification();
    public Context context;
    String channelId;
    int groupAlertBehavior;
    public ArrayList<String> people;
    CharSequence contentInfo;
    String shortcutId;
    boolean colorized;

    /**
     * Passes a null channel id.
     */
    @Deprecated
    public NotificationBuilder(Context context) {
        this(context, null);
    }

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp defaults to construction time; setWhen replaces it.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
        this.groupAlertBehavior = 0;
        this.people = new ArrayList<>();
    }

    /**
     * Sets or clears only the mask bits and leaves the others: flags 0b0110 with mask 0b0010
     * become 0b0100 when value is false, and stay 0b0110 when true.
     */
    private void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /**
     * Caps text at 5120 characters, so a 6000-character text keeps its first 5120; null and
     * shorter text are returned as given.
     */
    protected static CharSequence limitText(CharSequence charSequence) {
        if (charSequence != null && charSequence.length() > 5120) {
            return charSequence.subSequence(0, 5120);
        } else {
            return charSequence;
        }
    }

    public Notification build() {
        // createExtension is protected, so a subclass can supply its own
        // CustomViewNotificationBuilder.
        return NotificationCompatHelper.impl.buildNotification(this, createExtension());
    }

    public NotificationBuilder setSmallIcon(int icon) {
        notification.icon = icon;
        return this;
    }

    public NotificationBuilder setWhen(long when) {
        notification.when = when;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        return this;
    }

    /**
     * Stores the views on the Notification itself, not in the contentView field.
     */
    public NotificationBuilder setContent(RemoteViews views) {
        notification.contentView = views;
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitText(text);
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle style) {
        // Passing the current style again does nothing, and null clears the style without any
        // apply call; a new style gets apply(this) once.
        if (this.style != style) {
            this.style = style;
            if (this.style != null) {
                this.style.apply(this);
            }
        }
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
        return this;
    }

    public NotificationBuilder setTicker(CharSequence tickerText) {
        notification.tickerText = limitText(tickerText);
        return this;
    }


    public NotificationBuilder setDefaults(int defaults) {
        notification.defaults = defaults;
        // DEFAULT_LIGHTS also sets FLAG_SHOW_LIGHTS; other defaults change no flags.
        if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }
        return this;
    }


    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitText(title);
        return this;
    }

    public NotificationBuilder setShowWhen(boolean show) {
        showWhen = show;
        return this;
    }

    protected CustomViewNotificationBuilder createExtension() {
        return new CustomViewNotificationBuilder();
    }
}
