/*
 * Scans running apps on the ThreadUtils executor and posts a non-empty result to the handler; with
 * no apps found, it calls finishBoost(false).
 */
package net.norlara;

import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;

class LoadAppsRunnable implements Runnable {
    final BoostFragment fragment;

    LoadAppsRunnable(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<AppEntity> appEntities = AppSampler.getRunningApps();
        if (appEntities != null && appEntities.size() > 0) {
            fragment.handler.post(new ApplyAppsRunnable(this, appEntities));
            // The cache holds the same list and entities, so the RAM values set later in
            // ApplyAppsRunnable show there too.
            AppListCache.getInstance().setApps(appEntities);
        } else {
            AppListCache.getInstance().setApps(null);
            fragment.finishBoost(false);
        }
    }

}
