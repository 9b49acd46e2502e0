package net.norlara;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples the whole CPU's load once a second from the kernel's /proc/stat (CpuMonitor's reading)
 * and reports the busy share since the previous sample in percent to its listeners, on the
 * timer's thread. Where the file cannot be read nothing is reported.
 */
public class CpuUsageMonitor {

    private static CpuUsageMonitor instance;

    private final List<CpuUsageListener> listeners = new CopyOnWriteArrayList<>();
    private Timer timer;
    private CpuSnapshot last;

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
        last = null;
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
        CpuSnapshot snapshot = CpuMonitor.readStat(last);
        if (snapshot == null) {
            return;
        }
        last = snapshot;
        if (snapshot.isMeasured()) {
            int percent = (int) snapshot.getTotalCpuPercent();
            for (CpuUsageListener listener : listeners) {
                listener.onCpuProgress(percent);
            }
        }
    }
}
