/*
 * Extends an access point with the state of the live connection: its DetailedState, whether the
 * app started it, and the start time and traffic count recorded for it. loadWifiInfo() rebuilds
 * the object from WifiInfo, and update() or setDetailedState() then track later state changes.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;

import net.norlara.WifiUtils;

public class ConnectAccessPoint extends AccessPoint {
    private boolean connectByApp;
    private long mConnctStartTime;
    private long mConnctStartTraffic;

    private DetailedState detailedState;

    public long getConnectStartTime() {
        return this.mConnctStartTime;
    }

    public long getConnectStartTraffic() {
        return this.mConnctStartTraffic;
    }

    public DetailedState getDetailedState() {
        return this.detailedState;
    }

    public void init() {
        super.init();
        this.detailedState = null;
        this.connectByApp = false;
        // -1 marks that no start time or traffic count has been recorded yet.
        this.mConnctStartTime = -1;
        this.mConnctStartTraffic = -1;
    }

    public boolean isConnectByApp() {
        return this.connectByApp;
    }

    public boolean isConnected() {
        return this.detailedState == DetailedState.CONNECTED;
    }

    public void loadWifiInfo(WifiInfo info) {
        // Resets first, so flags and start values from an earlier connection are cleared;
        // networkId and security are not read from info.
        init();
        this.ssid = WifiUtils.stripQuotes(info.getSSID());
        this.bssid = info.getBSSID();
        this.rssi = info.getRssi();
        // Maps the supplicant state to the matching DetailedState through the platform helper.
        this.detailedState = WifiInfo.getDetailedStateOf(info.getSupplicantState());
    }

    public void setConnectByApp(boolean byApp) {
        this.connectByApp = byApp;
    }

    public void setConnectStartTime(long mConnctStartTime) {
        this.mConnctStartTime = mConnctStartTime;
    }

    public void setConnectStartTraffic(long mConnctStartTraffic) {
        this.mConnctStartTraffic = mConnctStartTraffic;
    }

    public void setDetailedState(DetailedState detailedState) {
        this.detailedState = detailedState;
    }

    public String toString() {
        return "ConnectAccessPoint{" + super.toString() + ", detailedState=" + this.detailedState + ", connectByApp=" + this.connectByApp + ", connectTime=" + this.mConnctStartTime + ", connectTraffic=" + this.mConnctStartTraffic + '}';
    }

    public void update(DetailedState state) {
        // Ignores null so a missing state never clears the current one; setDetailedState() can
        // still set null.
        if (state != null) {
            this.detailedState = state;
        }
    }
}
