/*
 * Polls for the app's accessibility grant on the main thread through one shared instance.
 * startWatching resets the budget and posts the first check a second later, and each check either
 * acts on the grant or posts the next one. FloatingWindow is hidden at either end, and
 * BoostActivity is started only on the grant.
 */
package net.norlara;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.BoostActivity;

/**
 * Watches, once a second for up to two minutes, for the user to turn on the app's accessibility
 * service in the settings; then takes the floating guide away and brings the boost screen back.
 * Without the grant the guide goes when the time is up.
 */
public class AccessibilityGuard {
    private static final AccessibilityGuard INSTANCE = new AccessibilityGuard();
    static final int MAX_CHECKS = 120;
    final Handler handler = new Handler(Looper.getMainLooper());
    int checksLeft;

    private AccessibilityGuard() {
    }

    public static AccessibilityGuard getInstance() {
        return INSTANCE;
    }

    public void startWatching() {
        // Dropping pending checks first means a second call restarts the count instead of running
        // two chains of checks.
        handler.removeCallbacksAndMessages(null);
        checksLeft = MAX_CHECKS;
        handler.postDelayed(new GuardCheckRunnable(this), 1000);
    }

    /**
     * One check: on the grant, the guide goes and the boost screen comes back; else it checks
     * again a second later, while checks are left.
     */
    final void check() {
        if (AppUtils.isAccessibilityServiceEnabled()) {
            FloatingWindow.getInstance().hide();
            Intent intent = new Intent(AppContextHolder.getAppContext(), BoostActivity.class);
            // Started from the application context, which has no task, so a new task is required.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getAppContext().startActivity(intent);
        } else if (--checksLeft > 0) {
            handler.postDelayed(new GuardCheckRunnable(this), 1000);
        } else {
            FloatingWindow.getInstance().hide();
        }
    }
}
