/*
 * Keeps the application context in a static field for code that has no Context; getAppContext
 * returns null until init runs.
 */
package net.norlara;

import android.content.Context;

/**
 * The application context, set once at start-up by the Application class.
 */
public class AppContextHolder {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
