package net.norlara;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples the whole CPU's load once a second from the kernel's /proc/stat and reports it in
 * percent to its listeners, on the timer's thread. Where the file cannot be read nothing is
 * reported.
 */
public class CpuUsageMonitor {

    private static final String STAT_FILE = "/proc/stat";
    private static CpuUsageMonitor instance;

    private final List<CpuUsageListener> listeners = new CopyOnWriteArrayList<>();
    private Timer timer;
    private String lastLine;

    public static synchronized CpuUsageMonitor getInstance() {
        if (instance == null) {
            instance = new CpuUsageMonitor();
        }
        return instance;
    }

    public void addListener(CpuUsageListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * A second start while running changes nothing.
     */
    public synchronized void start() {
        if (timer != null) {
            return;
        }
        lastLine = null;
        timer = new Timer("cpu-usage", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sample();
            }
        }, 0L, 1000L);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void sample() {
        String line = null;
        try (BufferedReader reader = new BufferedReader(new FileReader(STAT_FILE))) {
            line = reader.readLine();
        } catch (Exception e) {
        }
        int percent = usage(lastLine, line);
        if (line != null) {
            lastLine = line;
        }
        if (percent >= 0) {
            for (CpuUsageListener listener : listeners) {
                listener.onCpuProgress(percent);
            }
        }
    }

    /**
     * The busy share of the time that passed between two "cpu" lines of /proc/stat (user, nice,
     * system, idle, iowait, irq, softirq, steal; idle and iowait count as idle), or -1 when there
     * is no earlier line, a line cannot be read or no time passed.
     */
    static int usage(String before, String after) {
        long[] a = times(before);
        long[] b = times(after);
        if (a == null || b == null) {
            return -1;
        }
        long total = b[0] - a[0];
        long idle = b[1] - a[1];
        if (total <= 0) {
            return -1;
        }
        return (int) Math.max(0, Math.min(100, (total - idle) * 100 / total));
    }

    /**
     * Returns {total, idle}, or null.
     */
    private static long[] times(String line) {
        if (line == null || !line.startsWith("cpu ")) {
            return null;
        }
        String[] parts = line.trim().split("\\s+");
        if (parts.length < 5) {
            return null;
        }
        long total = 0;
        long idle = 0;
        try {
            for (int i = 1; i < parts.length && i <= 8; i++) {
                long value = Long.parseLong(parts[i]);
                total += value;
                if (i == 4 || i == 5) {
                    idle += value;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new long[] {total, idle};
    }
}
