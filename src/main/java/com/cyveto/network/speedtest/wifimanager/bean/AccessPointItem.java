/*
 * Holds a flat, pool-backed snapshot of one Wi-Fi access point for display. Items come from
 * obtain(), are filled by init(), load(), loadAccessPoint() or loadConnectAccessPoint(), are
 * queried through the is* checks, and are handed back with recycle(). Every load method starts
 * with init(), so any field it does not copy falls back to its default. detailedState is set only
 * from another item or from a ConnectAccessPoint, and it marks the item as the current connection.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import android.net.NetworkInfo.DetailedState;

import com.cyveto.network.speedtest.utils.Constants.ApItemType;
import com.cyveto.network.speedtest.utils.Constants.WifiType;

import android.support.v4.util.Pools;
import net.norlara.WifiUtils;

public class AccessPointItem {
    // Pool of reusable items, see obtain() and recycle()
    private static final Pools.SynchronizedPool<AccessPointItem> sPool = new Pools.SynchronizedPool<>(60);

    public DetailedState detailedState;
    public ApItemType itemType;
    /**
     * -1 means no saved network configuration; see isLocalConfig().
     */
    public int networkId = -1;
    public int rssi = 0;

    public String bssid;
    public int security;
    public String ssid;
    public WifiType wifiType = WifiType.UNKNOWN;

    public AccessPointItem() {
        init();
    }

    /**
     * A reused item keeps the values from its last use, since neither obtain() nor recycle()
     * resets fields, so call init() or a load method before reading it.
     */
    public static AccessPointItem obtain() {
        AccessPointItem item = sPool.acquire();
        if (item == null) {
            return new AccessPointItem();
        }
        return item;
    }

    /**
     * Copies only the address and signal fields; itemType and detailedState are not carried over.
     */
    public AccessPoint createAccessPoint() {
        AccessPoint ap = new AccessPoint();
        ap.setSsid(this.ssid);
        ap.setBssid(this.bssid);
        ap.setSecurity(this.security);
        ap.setNetworkId(this.networkId);
        ap.setRssi(this.rssi);
        ap.setWifiType(this.wifiType);
        return ap;
    }

    public void init() {
        this.itemType = ApItemType.UNKOWN;
        this.ssid = "";
        this.bssid = "";
        this.security = 0;
        this.networkId = -1;
        this.rssi = 0;
        this.wifiType = WifiType.UNKNOWN;
        this.detailedState = null;
    }

    public boolean isConnected() {
        return this.detailedState != null && this.detailedState == DetailedState.CONNECTED;
    }

    public boolean isConnectting() {
        // True for any non-null state other than CONNECTED, so this and isConnected() never both
        // hold.
        return this.detailedState != null && this.detailedState != DetailedState.CONNECTED;
    }

    public boolean isCurrentConnection() {
        return this.detailedState != null;
    }

    public boolean isLocalConfig() {
        return -1 != this.networkId;
    }

    public boolean isOpenWifi() {
        return ApItemType.OPEN.equals(this.itemType);
    }

    public boolean isPasswordWifi() {
        return ApItemType.PASSWORD.equals(this.itemType);
    }

    public boolean isSavedPasswordWifi() {
        return ApItemType.SAVEPASSWORD.equals(this.itemType);
    }

    public boolean isVaild() {
        return WifiUtils.isValidSsid(this.ssid) && WifiUtils.isValidBssid(this.bssid);
    }

    public void load(AccessPointItem item) {
        init();
        this.itemType = item.itemType;
        this.ssid = item.ssid;
        this.bssid = item.bssid;
        this.security = item.security;
        this.networkId = item.networkId;
        this.rssi = item.rssi;
        this.wifiType = item.wifiType;
        this.detailedState = item.detailedState;
    }

    public void loadAccessPoint(AccessPoint ap) {
        init();
        // Only OPEN or PASSWORD are chosen here; SAVEPASSWORD is never set by this class.
        if (ap.isOpenWiFi()) {
            this.itemType = ApItemType.OPEN;
        } else {
            this.itemType = ApItemType.PASSWORD;
        }
        this.ssid = ap.getSsid();
        this.bssid = ap.getBssid();
        this.security = ap.getSecurity();
        this.networkId = ap.getNetworkId();
        this.rssi = ap.getRssi();
        this.wifiType = ap.getWifiType();
    }

    public void loadConnectAccessPoint(ConnectAccessPoint connect) {
        loadAccessPoint(connect);
        // Set after loadAccessPoint(), whose init() call cleared it to null.
        this.detailedState = connect.getDetailedState();
    }

    public void recycle() {
        // Exceptions from release, such as releasing an item already in the pool, are swallowed.
        try {
            sPool.release(this);
        } catch (Exception e) {
        }
    }

    public String toString() {
        return "AccessPointItem{, itemType=" + this.itemType + ", ssid='" + this.ssid + '\'' + ", bssid='" + this.bssid + '\'' + ", security=" + this.security + ", networkId=" + this.networkId + ", rssi=" + this.rssi + ", wifiType=" + this.wifiType + ", detailedState=" + this.detailedState + '}';
    }
}
