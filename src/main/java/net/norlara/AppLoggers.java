/*
 * Makes a fresh AppLogger for the tag on every call, with no caching.
 */
package net.norlara;

public class AppLoggers {

    public static AppLogger forTag(String tag) {
        return new AppLogger(tag);
    }
}
