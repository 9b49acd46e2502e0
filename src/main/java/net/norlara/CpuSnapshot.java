package net.norlara;

/**
 * One reading of the "cpu" line of /proc/stat, measured against the reading before it.
 */
public class CpuSnapshot {
    /** Jiffies spent busy and in total since boot at this reading. */
    final long busy;
    final long total;
    /** The same at the previous reading, -1 without one. */
    private final long busyBefore;
    private final long totalBefore;

    CpuSnapshot(long busy, long total, CpuSnapshot previous) {
        this.busy = busy;
        this.total = total;
        this.busyBefore = previous == null ? -1 : previous.busy;
        this.totalBefore = previous == null ? -1 : previous.total;
    }

    /**
     * True when a previous reading exists and time has passed since it.
     */
    boolean isMeasured() {
        return totalBefore >= 0 && total > totalBefore;
    }

    /**
     * Busy share of all CPU time between the previous reading and this one, 0 to 100. Without a
     * previous reading, or when no time has passed between the two, it is 0.
     */
    public float getTotalCpuPercent() {
        if (!isMeasured()) {
            return 0;
        }
        return 100f * (busy - busyBefore) / (total - totalBefore);
    }
}
