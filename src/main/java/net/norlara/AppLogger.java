/*
 * Wraps a tag string; AppLoggers.forTag builds a new instance on each call.
 */
package net.norlara;

/**
 * A logger for one tag.
 */
public class AppLogger {
    final String tag;

    AppLogger(String tag) {
        this.tag = tag;
    }
}
