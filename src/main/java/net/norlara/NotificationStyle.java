/*
 * Base class for notification styles. NotificationApi26Impl calls apply(NotificationCompatBuilder)
 * before building and addExtras after.
 */
package net.norlara;

import android.os.Bundle;
import android.widget.RemoteViews;

/**
 * A notification style. The base changes nothing and has no views of its own; a style overrides
 * what it changes.
 */
public abstract class NotificationStyle {

    /**
     * Called when the style is set on the builder.
     */
    public void apply(NotificationBuilder builder) {
    }

    /**
     * Called on the platform builder before it builds.
     */
    public void apply(NotificationCompatBuilder builder) {
    }

    /**
     * Called with the built notification's extras.
     */
    public void addExtras(Bundle extras) {
    }

    /**
     * The three create methods return null here, meaning no view; a subclass overrides one to
     * supply its own RemoteViews.
     */
    public RemoteViews createContentView(NotificationCompatBuilder builder) {
        return null;
    }

    public RemoteViews createBigContentView(NotificationCompatBuilder builder) {
        return null;
    }

    public RemoteViews createHeadsUpContentView(NotificationCompatBuilder builder) {
        return null;
    }
}
