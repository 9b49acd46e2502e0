/*
 * Registers itself with AppOpsManager for this app's usage-stats op; on each change it rechecks
 * the op and calls the listener only when the mode is allowed. Listener and watch are managed
 * separately: stopMonitoring keeps the listener, and clearListener keeps the watch running.
 */
package net.norlara;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * Watches the usage-stats app op of this app while the user is in the usage-access settings, and
 * tells its listener once access is granted.
 */
@SuppressLint("NewApi")
public class UsageAccessMonitor implements AppOpsManager.OnOpChangedListener {

    private static UsageAccessMonitor instance;
    private UsageListener listener;

    /**
     * The monitor works on the application context (AppContextHolder), so every caller gets the
     * one instance.
     */
    public static synchronized UsageAccessMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new UsageAccessMonitor();
        }
        return instance;
    }

    public void setListener(UsageListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Watching twice with the same listener registers it once.
     */
    public void startMonitoring() {
        appOps().startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, packageName(), this);
    }

    public void stopMonitoring() {
        appOps().stopWatchingMode(this);
    }

    @Override
    public void onOpChanged(String op, String packageName) {
        // The mode is read anew for this app's own uid and package, whichever op or package the
        // callback names.
        int mode = appOps().checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), packageName());
        // Copied once, so a clearListener on another thread between the check and the call cannot
        // null it.
        UsageListener current = listener;
        if (mode == AppOpsManager.MODE_ALLOWED && current != null) {
            current.onUsageChanged(mode);
        }
    }

    private static String packageName() {
        return AppContextHolder.getAppContext().getPackageName();
    }

    private static AppOpsManager appOps() {
        return (AppOpsManager) AppContextHolder.getAppContext().getSystemService(Context.APP_OPS_SERVICE);
    }
}
