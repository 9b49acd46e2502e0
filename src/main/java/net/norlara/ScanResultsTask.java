package net.norlara;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.cyveto.network.speedtest.wifimanager.bean.AccessPoint;

import java.util.List;

class ScanResultsTask implements Runnable {

    final WifiStateManager manager;
    final List<ScanResult> results;

    ScanResultsTask(WifiStateManager manager, List<ScanResult> scanResults) {
        this.manager = manager;
        this.results = scanResults;
    }

    /**
     * The store is merged with the configured networks before listeners are notified, so they get
     * the merged entries.
     */
    @Override
    public void run() {
        List<WifiConfiguration> configs = manager.connector.getConfiguredNetworks();
        // update the access points with the scan results
        manager.apStore.updateScanResults(results, configs);

        manager.notifyScanResults(manager.apStore.getAccessPoints());

        // sync saved entities
        manager.apStore.syncEntities();

        // Only a connection made outside the app is refreshed from the scan; app-initiated
        // connections keep their own data.
        final AccessPoint updatedAp = manager.apStore.findBySsid(manager.connectAccessPoint.getSsid());
        if (updatedAp != null) {
            if (manager.connectAccessPoint.isConnected() && !manager.connectAccessPoint.isConnectByApp()) {
                // load the access point if it is connected and not connect by app.
                manager.connectAccessPoint.loadAccessPoint(updatedAp);
            }
        }
    }

}
