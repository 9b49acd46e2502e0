/*
 * Builds AppEntity lists for the boost and deep-clean screens. Package names are first gathered
 * into an insertion-ordered set, then filtered in toApps against the package manager.
 * getRunningApps merges three sources, so a package found twice appears once, at the position
 * where it was first found. stopBoostedApps acts only on the list previously stored in
 * AppListCache and does nothing when none is stored.
 */
package net.norlara;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyveto.network.speedtest.bean.AppEntity;
import com.cyveto.network.speedtest.process.models.AndroidProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Finds the apps that run now or ran lately, for the boost screen: the app processes that
 * ActivityManager reports, the processes in /proc (Android shows other apps' ones there only up to
 * 6.0), and the apps used since the last boost, at most a day ago, by usage access (from 5.0, once
 * the user grants it). Only installed apps that are not part of the system, and not this one.
 */
public class AppSampler {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long USAGE_WINDOW = 24 * 60 * 60 * 1000L;

    public static ArrayList<AppEntity> getRunningApps() {
        Context context = AppContextHolder.getAppContext();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        // getRunningAppProcesses may return null, hence the check below.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                addPackageOf(packages, process.processName);
            }
        }
        // Each numeric /proc entry is tried as a process. Reading its name can fail when the
        // process exits between listing and reading, or when access is denied; that pid is then
        // skipped.
        for (int pid : listPids()) {
            try {
                addPackageOf(packages, new AndroidProcess(pid).name);
            } catch (Exception e) {
                // gone, or not ours to read
            }
        }
        // UsageStatsManager exists only from API 21, so the call is guarded by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addUsedPackages(context, packages);
        }
        // Integer.MAX_VALUE means no cap on the number of apps returned.
        return toApps(context, packages, Integer.MAX_VALUE);
    }

    /**
     * Up to max installed apps, for a deep clean that was handed no list.
     */
    public static ArrayList<AppEntity> sampleApps(int max) {
        Context context = AppContextHolder.getAppContext();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        // getInstalledApplications(0) includes system apps; toApps drops them, and the max counts
        // only apps that pass the filter.
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            packages.add(info.packageName);
        }
        return toApps(context, packages, max);
    }

    /**
     * After a boost of all the listed apps: stops their background processes.
     */
    public static void stopBoostedApps() {
        // Uses the list last stored in AppListCache; with none stored the method returns at once.
        ArrayList<AppEntity> apps = AppListCache.getInstance().getApps();
        if (apps == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (AppEntity app : apps) {
            // The platform requires the KILL_BACKGROUND_PROCESSES permission for this call.
            manager.killBackgroundProcesses(app.getPackageName());
        }
    }

    /**
     * The pids in /proc, as far as this process may see them.
     */
    public static List<Integer> listPids() {
        List<Integer> pids = new ArrayList<>();
        // listFiles returns null when /proc can't be listed, which yields an empty list.
        File[] files = new File("/proc").listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    // Only all-digit names parse. Entries such as "self" or "stat" throw
                    // NumberFormatException and are skipped.
                    pids.add(Integer.parseInt(file.getName()));
                } catch (NumberFormatException e) {
                    // not a process
                }
            }
        }
        return pids;
    }

    /**
     * A process is named after its package, with ":name" for an app's further processes.
     */
    private static void addPackageOf(Collection<String> packages, String processName) {
        if (processName != null) {
            // Example: "com.example.app:remote" yields "com.example.app", and a name with no colon
            // is kept whole. A leading colon yields an empty name, which toApps then drops when
            // the package lookup fails.
            packages.add(processName.split(":")[0]);
        }
    }

    private static void addUsedPackages(Context context, Collection<String> packages) {
        long now = System.currentTimeMillis();
        // The window starts at the later of one day ago and the last boost. Example: now =
        // 100,000,000 and last boost = 50,000,000 gives since = max(13,600,000, 50,000,000) =
        // 50,000,000, so only apps used after the boost count.
        long since = Math.max(now - USAGE_WINDOW, PrefsHelper.getLong(AppConstants.LAST_BOOST_TIME, 0));
        try {
            // INTERVAL_BEST lets the system choose bucket sizes for the range. Any exception from
            // the service lookup or the query is caught below and leaves packages unchanged.
            List<UsageStats> stats = ((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).queryUsageStats(UsageStatsManager.INTERVAL_BEST, since, now);
            if (stats != null) {
                for (UsageStats stat : stats) {
                    // Buckets may start before since, so each entry is checked by its own last-use
                    // time; a time equal to since does not count.
                    if (stat.getLastTimeUsed() > since) {
                        packages.add(stat.getPackageName());
                    }
                }
            }
        } catch (Exception e) {
            // no usage access
        }
    }

    private static ArrayList<AppEntity> toApps(Context context, Collection<String> packages, int max) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppEntity> apps = new ArrayList<>();
        for (String name : packages) {
            // The check runs before each name, so skipped names don't count toward max, only apps
            // actually added.
            if (apps.size() >= max) {
                break;
            }
            // Leaves out this app itself.
            if (name.equals(context.getPackageName())) {
                continue;
            }
            try {
                ApplicationInfo info = pm.getApplicationInfo(name, 0);
                // Drops both built-in system apps and system apps that have received updates.
                if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                    continue;
                }
                // Label and icon are loaded here, once for each app kept.
                apps.add(new AppEntity(name, String.valueOf(info.loadLabel(pm)), info.loadIcon(pm)));
            } catch (PackageManager.NameNotFoundException e) {
                // a process that is no installed app
            }
        }
        return apps;
    }
}
