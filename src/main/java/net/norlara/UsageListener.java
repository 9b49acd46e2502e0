package net.norlara;

/**
 * Hears from UsageAccessMonitor when usage access has been granted.
 */
public interface UsageListener {
    /**
     * @param type the new mode of the usage-stats app op (AppOpsManager.MODE_ALLOWED)
     */
    void onUsageChanged(int type);
}
