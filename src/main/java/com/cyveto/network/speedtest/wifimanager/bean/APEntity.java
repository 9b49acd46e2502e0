/*
 * Plain data holder for one stored access point record: BSSID, SSID, security and PSK type codes,
 * link speed, safety and signal status codes, and RSSI. APEntityDao keeps it in the APENTITY table
 * keyed by BSSID, and AccessPoint.loadEntity copies its values into an access point. The setters
 * let the DAO refill an existing instance from a cursor.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

public class APEntity {
    private String bssid;
    private String ssid;
    private int security;
    private int pskType;
    private int linkSpeed;
    private int wifiSafeStatus;
    private int wifiSignalStatus;
    private int rssi;

    /**
     * Leaves bssid and ssid null and every int at 0; with a null bssid, the DAO's hasKey reports
     * no key.
     */
    public APEntity() {
        super();
    }

    public APEntity(String bssid) {
        this.bssid = bssid;
    }

    /**
     * The argument order matches the column order APEntityDao.readEntity reads, from BSSID at
     * offset 0 to RSSI at offset 7.
     */
    public APEntity(String bssid, String ssid, int security, int pskType, int linkSpeed, int wifiSafeStatus, int wifiSignalStatus, int rssi) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.security = security;
        this.pskType = pskType;
        this.linkSpeed = linkSpeed;
        this.wifiSafeStatus = wifiSafeStatus;
        this.wifiSignalStatus = wifiSignalStatus;
        this.rssi = rssi;
    }

    public String getBssid() {
        return bssid;
    }

    public int getLinkSpeed() {
        return linkSpeed;
    }

    public int getPskType() {
        return pskType;
    }

    public int getRssi() {
        return rssi;
    }

    public int getSecurity() {
        return security;
    }

    public String getSsid() {
        return ssid;
    }

    public int getWifiSafeStatus() {
        return wifiSafeStatus;
    }

    public int getWifiSignalStatus() {
        return wifiSignalStatus;
    }

    /**
     * The BSSID is the DAO key, so changing it on a stored instance makes it point at a different
     * row.
     */
    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setLinkSpeed(int linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setPskType(int pskType) {
        this.pskType = pskType;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiSafeStatus(int wifiSafeStatus) {
        this.wifiSafeStatus = wifiSafeStatus;
    }

    public void setWifiSignalStatus(int wifiSignalStatus) {
        this.wifiSignalStatus = wifiSignalStatus;
    }
}
