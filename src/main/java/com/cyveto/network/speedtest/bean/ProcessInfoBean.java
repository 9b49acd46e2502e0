/*
 * Accumulates one row's figures. loadProcesses adds each pid to the set and adds its CPU share and
 * memory to the running totals. compareTo orders rows busiest first.
 */
package com.cyveto.network.speedtest.bean;

import java.util.Set;
import java.util.TreeSet;

/**
 * One app (or system process) of the CPU screen's list: the pids that run under its package, its
 * CPU share and resident memory. Sorted by CPU share, then memory, highest first.
 */
public class ProcessInfoBean implements Comparable<ProcessInfoBean> {
    private final String packageName;
    private final String appName;
    private final String version;
    private final long installTime;
    /** 0 for an app the user can stop, anything else for a system process. */
    private final int type;
    /**
     * A TreeSet, so pids come back in ascending order and a repeated pid is kept once.
     */
    private final Set<Integer> pid = new TreeSet<>();
    /**
     * Sum of the shares of the pids added so far.
     */
    private float cpuPercent;
    /** Resident memory in KB. */
    private long memorySize;
    private long cpuTime;
    /** Size of the installed package, 0 until known. */
    public long appSize;
    public long size;

    public ProcessInfoBean(String packageName, String appName, String version, long installTime, int type) {
        this.packageName = packageName;
        this.appName = appName;
        this.version = version;
        this.installTime = installTime;
        this.type = type;
    }

    public Set<Integer> getPid() {
        return pid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersion() {
        return version;
    }

    public long getInstallTime() {
        return installTime;
    }

    public int getType() {
        return type;
    }

    public float getCpuPercent() {
        return cpuPercent;
    }

    public void setCpuPercent(float cpuPercent) {
        this.cpuPercent = cpuPercent;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public long getCpuTime() {
        return cpuTime;
    }

    public void setCpuTime(long cpuTime) {
        this.cpuTime = cpuTime;
    }

    @Override
    public int compareTo(ProcessInfoBean other) {
        // The arguments are reversed for descending order, so 12.5 sorts before 3.0. A CPU tie
        // falls to memory, larger first. A tie in both returns 0, and a stable sort such as
        // Collections.sort keeps the two rows in their existing order.
        int byCpu = Float.compare(other.cpuPercent, cpuPercent);
        return byCpu != 0 ? byCpu : Long.compare(other.memorySize, memorySize);
    }
}
