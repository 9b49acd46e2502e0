/*
 * Computes CPU busy shares from two readings of tick counters and their difference. A CpuSnapshot
 * is built from busy ticks, total ticks and the snapshot before it. getSnapshot and getAppsUsage
 * keep their previous reading in instance fields, so each call measures from the call before it;
 * both are synchronized on the monitor. The static methods keep no state.
 */
package net.norlara;

import android.app.ActivityManager;
import android.content.Context;

import com.cyveto.network.speedtest.process.models.Stat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CPU load read from procfs: the whole CPU from /proc/stat, a process from /proc/<pid>/stat.
 * Times there are in clock ticks, USER_HZ, which is 100 on Linux and Android.
 */
public class CpuMonitor {
    static final int TICKS_PER_SECOND = 100;

    /**
     * The previous /proc/stat reading and base of the next getSnapshot interval; null before the
     * first read and after a reset.
     */
    private CpuSnapshot last;
    /**
     * Per-pid ticks from the previous getAppsUsage call; null until that first call succeeds,
     * which makes the first result 0.
     */
    private Map<Integer, Long> appTimes;
    /**
     * Total CPU ticks at the previous getAppsUsage call, the starting point of the next
     * denominator.
     */
    private long appTotal;

    /**
     * Reads /proc/stat. The snapshot's percentage covers the time since the monitor's previous
     * snapshot; reset drops that one first, so the new snapshot only starts an interval.
     */
    public synchronized CpuSnapshot getSnapshot(boolean reset) {
        if (reset) {
            last = null;
        }
        CpuSnapshot snapshot = readStat(last);
        // A failed read keeps the old base, so the next successful read covers the whole gap.
        if (snapshot != null) {
            last = snapshot;
        }
        // Failure gives an all-zero snapshot instead of null, so callers need no null check.
        return snapshot != null ? snapshot : new CpuSnapshot(0, 0, null);
    }

    /**
     * The busy share of the whole CPU: with wait, over 100 ms from now; else the average since
     * boot. 0 when /proc/stat can't be read.
     */
    public static float readCpuPercent(boolean wait) {
        // Without wait the first reading is all zeros, so the second reading's share covers the
        // time since boot. Example: 300 busy of 1000 total ticks against zeros gives 30%.
        CpuSnapshot first = wait ? readStat(null) : new CpuSnapshot(0, 0, null);
        if (first == null) {
            return 0;
        }
        if (wait) {
            try {
                // The 100 ms gap is the measured interval; at 100 ticks per second it spans about
                // 10 ticks per CPU, so the result is coarse.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return 0;
            }
        }
        CpuSnapshot second = readStat(first);
        return second == null ? 0 : second.getTotalCpuPercent();
    }

    /**
     * The share of all CPU time that the running app processes used since the previous call, 0 to
     * 100; 0 on the first call.
     */
    public synchronized float getAppsUsage(Context context) {
        CpuSnapshot now = readStat(null);
        if (now == null) {
            return 0;
        }
        Map<Integer, Long> times = new HashMap<>();
        long used = 0;
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                long time = readProcessTicks(process.pid);
                if (time < 0) {
                    continue;
                }
                times.put(process.pid, time);
                Long before = appTimes == null ? null : appTimes.get(process.pid);
                // Only pids seen last time count, and only their growth; a new pid, or a reused
                // pid with fewer ticks, adds nothing.
                if (before != null && time > before) {
                    used += time - before;
                }
            }
        }
        // Example: 30 app ticks while the total grew from 10,000 to 10,400 gives 100 × 30 / 400 =
        // 7.5%. The result is 0 on the first call or when the total did not grow, and capped at
        // 100.
        float percent = appTimes == null || now.total <= appTotal ? 0 : Math.min(100f, 100f * used / (now.total - appTotal));
        // The base is replaced even when the result is 0, so the next call measures from now.
        appTimes = times;
        appTotal = now.total;
        return percent;
    }

    /**
     * CPU time, user and system, that the processes have used since they started, in
     * milliseconds. Processes that are gone count 0.
     */
    public long getCpuTime(Set<Integer> pids) {
        long ticks = 0;
        for (int pid : pids) {
            ticks += Math.max(0, readProcessTicks(pid));
        }
        // Ticks to milliseconds: 250 × 1000 / 100 = 2500 ms. Multiplying before dividing keeps
        // precision in integer arithmetic.
        return ticks * 1000 / TICKS_PER_SECOND;
    }

    /**
     * The process's share of all CPUs since it started, as ps shows it but divided among the
     * CPUs, 0 to 100. 0 when it can't be read.
     */
    public static float getProcessPercent(Stat stat) {
        try {
            // fields[0] is the state, so indices 11 and 12 are utime and stime and index 19 is
            // starttime (fields 14, 15 and 22 of the stat line).
            String[] fields = statFields(stat.content);
            double uptime = Double.parseDouble(readFirstLine("/proc/uptime").split("\\s+")[0]);
            // starttime is in ticks after boot, so this gives the process's age in seconds.
            double elapsed = uptime - Long.parseLong(fields[19]) / (double) TICKS_PER_SECOND;
            double cpu = (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) / (double) TICKS_PER_SECOND;
            // A process started within the current tick would give a zero or negative age to
            // divide by.
            if (elapsed <= 0) {
                return 0;
            }
            // Example: 20 s of CPU over a 100 s life on 4 cores gives 100 × 20 / 100 / 4 = 5%.
            return (float) Math.min(100, 100 * cpu / elapsed / Runtime.getRuntime().availableProcessors());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * utime + stime of one process in ticks, or -1 when its stat can't be read.
     */
    static long readProcessTicks(int pid) {
        try {
            String[] fields = statFields(Stat.readStat(pid).content);
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The fields of /proc/<pid>/stat after the command name, from the state on. The name stands
     * in parentheses and may hold spaces, so the split starts after its closing one.
     */
    static String[] statFields(String content) {
        // Example: "123 (my app) S 1 ..." becomes ["S", "1", ...]. lastIndexOf stops a ')' inside
        // the name from cutting early, and +2 skips the ')' and the space after it.
        return content.substring(content.lastIndexOf(')') + 2).trim().split("\\s+");
    }

    /**
     * Reads the "cpu" line of /proc/stat: user nice system idle iowait irq softirq steal. Idle
     * and iowait count as not busy; guest time is already inside user. Null when unreadable.
     */
    static CpuSnapshot readStat(CpuSnapshot previous) {
        try {
            String line = readFirstLine("/proc/stat");
            String[] fields = line.trim().split("\\s+");
            long total = 0;
            // fields[0] is the "cpu" label, so this sums columns 1 to 8; a kernel with fewer
            // columns sums only what exists.
            for (int i = 1; i <= 8 && i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // fields[4] is idle and fields[5] iowait. Example: user 100, system 50, idle 800,
            // iowait 50 and zeros elsewhere give total 1000 and busy 1000 − 850 = 150.
            long idle = Long.parseLong(fields[4]) + (fields.length > 5 ? Long.parseLong(fields[5]) : 0);
            return new CpuSnapshot(total - idle, total, previous);
        } catch (Exception e) {
            return null;
        }
    }

    static String readFirstLine(String path) throws IOException {
        // Closing in finally releases the file even when readLine throws. An empty file returns
        // null, which the callers' parsing turns into their failure result.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }
}
