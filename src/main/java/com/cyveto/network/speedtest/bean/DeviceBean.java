/*
 * A plain mutable record with getters and setters only. Every field is null or 0 until it is set.
 */
package com.cyveto.network.speedtest.bean;

import java.io.Serializable;

/**
 * One device of the local network, as found by DeviceScanner and kept in the DeviceInfo table.
 * status 1 marks a device the user knows; category is 0 unknown, 1 android, 2 apple, 3 windows.
 * Serializable, so a list of them travels in the "device" extra.
 */
public class DeviceBean implements Serializable {
    /**
     * Fixed, so a list serialized into an intent extra reads back into this class after a rebuild,
     * as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String ip;
    private String mac;
    private String vendor;
    private String hostName;
    private String bssid;
    /**
     * Takes the codes listed above, and nothing here checks the range.
     */
    private int category;
    private int status;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
