/*
 * Runs on the fragment's handler with the loaded app list. It stores the list, primes the header
 * view and the count text, gives each app a random RAM figure, marks every app selected and starts
 * the load ticks. An empty list ends the boost with clean set to false.
 */
package net.norlara;

import com.cyveto.network.speedtest.bean.AppEntity;

import java.util.ArrayList;
import java.util.Random;

class ApplyAppsRunnable implements Runnable {
    final LoadAppsRunnable loader;
    final ArrayList list;

    ApplyAppsRunnable(LoadAppsRunnable loader, ArrayList arrayList) {
        this.loader = loader;
        this.list = arrayList;
    }

    @Override
    public void run() {
        loader.fragment.apps = list;
        if (loader.fragment.apps.size() > 0) {
            // Both arguments come from the app count n through (n + 3) * 2; for 5 apps they are
            // 184 and 16.
            loader.fragment.boostView.setValues((float) (200 - (loader.fragment.apps.size() + 3) * 2), (loader.fragment.apps.size() + 3) * 2.0F);
            loader.fragment.boostView.play();
            loader.fragment.countText.setText(loader.fragment.apps.size() + "%");
            for (AppEntity app : loader.fragment.apps) {
                app.setRam(new Random().nextInt(5) + (new Random().nextInt(9) / 10 + 0.1));
                // Adds one true per app so that selected stays index-aligned with apps, which the
                // adapter and listeners index by position.
                loader.fragment.selected.add(true);
            }
            loader.fragment.adapter.setApps(loader.fragment.apps);
            loader.fragment.adapter.notifyDataSetChanged();
            // Starts the what=1 tick chain; rows show the default tick and ignore taps until it ends.
            loader.fragment.boosting = true;
            loader.fragment.handler.sendEmptyMessageDelayed(1, 100);//e. 第一条message
        } else {
            loader.fragment.finishBoost(false);
        }
    }
}
