/*
 * Ties the gauges, the process list and a background thread together. onCreate builds the list
 * with a header holding both gauges and starts CpuMonitorThread with this activity, and onDestroy
 * clears monitoring. loadProcesses builds the rows from /proc and the package manager. The public
 * fields and getters give code holding the activity the figures, views, list and adapter.
 */
package com.cpu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyveto.network.speedtest.bean.ProcessInfoBean;
import com.cyveto.network.speedtest.process.models.AndroidProcess;
import com.cyveto.network.speedtest.process.models.Stat;
import com.galletro.CircleProgressView;
import com.network.doctor.wifiinfo.R;
import com.widget.NumberTextView;

import net.norlara.AppSampler;
import net.norlara.BaseActivity;
import net.norlara.CpuMonitor;
import net.norlara.CpuMonitorThread;
import net.norlara.CpuBackClickListener;
import net.norlara.CpuTitleClickListener;
import net.norlara.ProcessItemClickListener;
import net.norlara.ProcessListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The CPU cooler: the load of the whole CPU and of the apps in two gauges, and the running
 * processes, refreshed every 5 seconds by CpuMonitorThread while the screen exists.
 */
public class CpuActivity extends BaseActivity {
    /**
     * Current and previous readings of whole-CPU and app load, public and with no locking here.
     */
    public float cpuPercent;
    public float appCpuPercent;
    public float lastCpuPercent;
    public float lastAppCpuPercent;

    private ListView listView;
    /**
     * Backs processAdapter. The field is final, so only its contents change over the screen's
     * life.
     */
    private final List<ProcessInfoBean> processList = new ArrayList<>();
    private ProcessListAdapter processAdapter;
    private final CpuMonitor cpuMonitor = new CpuMonitor();
    /**
     * Volatile because it is written on the main thread and may be read on another, such as the
     * thread started in onCreate.
     */
    private volatile boolean monitoring;
    private NumberTextView cpuNumberView;
    private NumberTextView appNumberView;
    private CircleProgressView cpuProgressView;
    private CircleProgressView appProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu);
        listView = findViewById(R.id.lv_process);
        View header = View.inflate(this, R.layout.cpu_list_header, null);
        cpuNumberView = header.findViewById(R.id.tv_cpu_number);
        appNumberView = header.findViewById(R.id.tv_app_number);
        cpuProgressView = header.findViewById(R.id.cpu_progress);
        appProgressView = header.findViewById(R.id.app_progress);
        // Added before setAdapter, which older ListView versions require. isSelectable false keeps
        // it out of clicks, but it still takes position 0, so processList's first row is position
        // 1.
        listView.addHeaderView(header, null, false);
        processAdapter = new ProcessListAdapter(processList, this);
        listView.setAdapter(processAdapter);
        listView.setOnItemClickListener(new ProcessItemClickListener(this));
        findViewById(R.id.iv_cpu_back).setOnClickListener(new CpuBackClickListener(this));
        findViewById(R.id.tv_cpu_title).setOnClickListener(new CpuTitleClickListener(this));
        // Set before start(), so the new thread is guaranteed to see true.
        monitoring = true;
        new CpuMonitorThread(this).start();
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, and nothing here waits for the thread to stop.
        monitoring = false;
        super.onDestroy();
    }

    /**
     * The running processes, read from /proc: an installed app's processes make one row under
     * its package (type 0, or 1 for a system app), any other process one row under its name
     * (type 1). Kernel threads, which hold no memory of their own, are left out.
     */
    public static List<ProcessInfoBean> loadProcesses(CpuActivity owner) {
        PackageManager pm = owner.getPackageManager();
        Map<Integer, String> packageOfPid = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> running = ((ActivityManager) owner.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                // Keeps the part before ":", so "com.example.app:remote" joins the row of
                // "com.example.app".
                packageOfPid.put(info.pid, info.processName.split(":")[0]);
            }
        }
        Map<String, ProcessInfoBean> beans = new LinkedHashMap<>();
        // Rows are keyed by name in a LinkedHashMap, so each name gets one row and rows keep the
        // order in which their first pid came.
        for (int pid : AppSampler.listPids()) {
            try {
                AndroidProcess process = new AndroidProcess(pid);
                String memory = process.getStatus().getValue("VmRSS");
                if (memory == null) {
                    continue;
                }
                Stat stat = process.getStat();
                // The running-apps list gives the package. Without it, the process name is used
                // with the same ":" rule.
                String name = packageOfPid.containsKey(pid) ? packageOfPid.get(pid) : process.name.split(":")[0];
                PackageInfo info = getPackageInfo(pm, name);
                // When the name is not an installed package, the row is named after the stat name
                // instead.
                if (info == null) {
                    name = stat.getName();
                }
                ProcessInfoBean bean = beans.get(name);
                if (bean == null) {
                    bean = createBean(pm, info, name);
                    beans.put(name, bean);
                }
                bean.getPid().add(pid);
                bean.setCpuPercent(bean.getCpuPercent() + CpuMonitor.getProcessPercent(stat));
                // VmRSS reads like "2048 kB". The first field is the size in KB, so pids at 2048
                // and 1024 show 3072 on one row.
                bean.setMemorySize(bean.getMemorySize() + Long.parseLong(memory.split("\\s+")[0]));
            } catch (Exception e) {
                // gone, or not ours to read
            }
        }
        // An unsorted copy in first-seen order.
        return new ArrayList<>(beans.values());
    }

    private static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // null marks a name that is not an installed package, which loadProcesses and
            // createBean treat as a bare process.
            return null;
        }
    }

    /**
     * An app's row (type 0, or 1 for a system app) or, without package, a process's row (type 1).
     */
    private static ProcessInfoBean createBean(PackageManager pm, PackageInfo info, String name) {
        if (info == null) {
            // A bare process has no label, version or install time, so its name doubles as the
            // label, the version is "" and the time is 0.
            return new ProcessInfoBean(name, name, "", 0, 1);
        }
        // FLAG_SYSTEM marks a preinstalled app, which gets type 1 like a bare process.
        int type = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
        return new ProcessInfoBean(name, String.valueOf(info.applicationInfo.loadLabel(pm)), info.versionName, info.firstInstallTime, type);
    }

    public ListView getListView() {
        return listView;
    }

    public List<ProcessInfoBean> getProcessList() {
        return processList;
    }

    public ProcessListAdapter getProcessAdapter() {
        return processAdapter;
    }

    public CpuMonitor getCpuMonitor() {
        return cpuMonitor;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public NumberTextView getCpuNumberView() {
        return cpuNumberView;
    }

    public NumberTextView getAppNumberView() {
        return appNumberView;
    }

    public CircleProgressView getCpuProgressView() {
        return cpuProgressView;
    }

    public CircleProgressView getAppProgressView() {
        return appProgressView;
    }
}
