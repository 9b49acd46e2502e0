package net.norlara;

/**
 * One reading of the "cpu" line of /proc/stat, measured against the reading before it.
 */
public class CpuSnapshot {
    /** Jiffies spent busy and in total since boot at this reading. */
    final long busy;
    final long total;
    private final CpuSnapshot previous;

    CpuSnapshot(long busy, long total, CpuSnapshot previous) {
        this.busy = busy;
        this.total = total;
        this.previous = previous;
    }

    /**
     * Busy share of all CPU time between the previous reading and this one, 0 to 100. Without a
     * previous reading, or when no time has passed between the two, it is 0.
     */
    public float getTotalCpuPercent() {
        if (previous == null || total <= previous.total) {
            return 0;
        }
        return 100f * (busy - previous.busy) / (total - previous.total);
    }
}
