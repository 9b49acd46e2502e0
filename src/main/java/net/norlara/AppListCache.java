/*
 * Holds one shared app list in a singleton, with set and get guarded by the instance lock. setApps
 * stores the list reference itself, so later changes to that list are seen by readers. The static
 * overlayShown flag is not guarded.
 */
package net.norlara;

import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

/**
 * Hands the apps of the boost screen to the deep clean. overlayShown is set while a deep-clean overlay
 * is up, so a second one does not start.
 */
public class AppListCache {
    private static final AppListCache INSTANCE = new AppListCache();
    public static boolean overlayShown;
    private ArrayList<AppEntity> apps;

    public static AppListCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setApps(ArrayList<AppEntity> apps) {
        this.apps = apps;
    }

    public synchronized ArrayList<AppEntity> getApps() {
        return apps;
    }
}
