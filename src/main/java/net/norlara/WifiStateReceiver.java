/*
 * Routes four Wi-Fi system broadcasts to the WifiStateManager it was built with, choosing the
 * manager method by the intent's action; any other action is ignored.
 */
package net.norlara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Hands the four Wi-Fi broadcasts that WifiStateManager registers for on to it.
 */
class WifiStateReceiver extends BroadcastReceiver {
    final WifiStateManager manager;

    WifiStateReceiver(WifiStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A broadcast without the state extra is passed on as WIFI_STATE_UNKNOWN rather than
            // failing.
            manager.handleWifiState(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            manager.onNetworkStateChanged(intent);
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // Finished scan results are not read here; they only lead to the manager's requestScan
            // call.
            manager.requestScan();
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            manager.onSupplicantStateChanged(intent);
        }
    }
}
