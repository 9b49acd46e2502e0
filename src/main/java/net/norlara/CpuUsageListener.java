package net.norlara;

/**
 * Receives the whole CPU's load in percent (0..100) from CpuUsageMonitor, on its worker thread.
 */
public interface CpuUsageListener {
    void onCpuProgress(int percent);
}
