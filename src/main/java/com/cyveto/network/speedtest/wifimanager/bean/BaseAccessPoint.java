/*
 * Models one Wi-Fi access point by ssid, bssid, signal level, security type and saved network id.
 * A point is built from a scan result, a parcel or setters, then completed by merging a saved
 * WifiConfiguration or the live WifiInfo. equals and hashCode rest on ssid plus bssid alone.
 * Writing to and reading from a parcel use one fixed field order, and a networkId of -1 stands for
 * no saved configuration.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import net.norlara.WifiUtils;

public class BaseAccessPoint implements Parcelable {
    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<BaseAccessPoint> CREATOR = new Creator<BaseAccessPoint>() {
        public BaseAccessPoint createFromParcel(Parcel in) {
            return new BaseAccessPoint(in);
        }

        public BaseAccessPoint[] newArray(int size) {
            return new BaseAccessPoint[size];
        }
    };
    protected String bssid;
    protected int networkId = -1;
    protected int rssi = 0;
    protected int security;
    protected String ssid;

    /**
     * networkId is not read here and keeps its default of -1.
     */
    public BaseAccessPoint(ScanResult scannedAp) {
        this.ssid = scannedAp.SSID;
        this.bssid = scannedAp.BSSID;
        this.rssi = scannedAp.level;
        this.security = WifiUtils.getSecurityType(scannedAp);
    }

    /**
     * Reads in the order writeToParcel writes: ssid, bssid, rssi, security, networkId; changing
     * one side without the other shifts every later field.
     */
    protected BaseAccessPoint(Parcel in) {
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.rssi = in.readInt();
        this.security = in.readInt();
        this.networkId = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(this.bssid);
        dest.writeInt(this.rssi);
        dest.writeInt(this.security);
        dest.writeInt(this.networkId);
    }

    /**
     * Leaves ssid and bssid null and networkId at -1; the getters turn the nulls into "".
     */
    public BaseAccessPoint() {
    }

    public boolean isVaild() {
        return WifiUtils.isValidSsid(this.ssid) && WifiUtils.isValidBssid(this.bssid);
    }

    public void init() {
        this.ssid = "";
        this.bssid = "";
        this.security = 0;
        this.networkId = -1;
        this.rssi = 0;
    }

    public boolean isValidSsid() {
        return WifiUtils.isValidSsid(this.ssid);
    }

    public String getSsid() {
        return this.ssid == null ? "" : this.ssid;
    }

    public String getBssid() {
        return this.bssid == null ? "" : this.bssid;
    }

    public int getRssi() {
        return this.rssi;
    }

    public int getNetworkId() {
        return this.networkId;
    }

    public int getSecurity() {
        return this.security;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    // Values outside the open range (-100, 0) are ignored
    public void setRssi(int rssi) {
        // Example: -45 is stored, while 0 or -100 leaves the previous value in place.
        if (rssi > -100 && rssi < 0) {
            this.rssi = rssi;
        }
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public boolean equals(Object obj) {
        // Returns false whenever either side is not valid, so an invalid point is not equal even
        // to itself.
        BaseAccessPoint item = (BaseAccessPoint) obj;
        return item != null && this.isVaild() && item.isVaild() && this.getSsid().equals(item.getSsid()) && this.getBssid().equals(item.getBssid());
    }

    /**
     * From ssid and bssid, like equals, so equal items hash alike.
     */
    public int hashCode() {
        return (this.getSsid() + this.getBssid()).hashCode();
    }

    /**
     * rssi is left unchanged.
     */
    public void loadInfo(String ssid, String bssid, int security, int networkId) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.security = security;
        this.networkId = networkId;
    }

    public void loadAccessPoint(BaseAccessPoint ap) {
        // Goes through the getters, so a null ssid or bssid in ap becomes "" here.
        this.ssid = ap.getSsid();
        this.bssid = ap.getBssid();
        this.rssi = ap.getRssi();
        this.security = ap.getSecurity();
        this.networkId = ap.getNetworkId();
    }

    public String toString() {
        return "BaseAccessPoint{ssid='" + this.ssid + '\'' + ", bssid='" + this.bssid + '\'' + ", rssi=" + this.rssi + ", security=" + this.security + ", networkId=" + this.networkId + '}';
    }

    // Only merges a configuration whose security type matches this access point
    public void merge(WifiConfiguration config) {
        // Fills ssid and bssid only where they are empty, keeping scanned values, but always takes
        // the configuration's networkId; config.SSID comes wrapped in double quotes, which
        // stripQuotes removes.
        if (WifiUtils.getConfigSecurityType(config) == this.security) {
            if (TextUtils.isEmpty(this.ssid)) {
                this.ssid = WifiUtils.stripQuotes(config.SSID);
            }
            if (TextUtils.isEmpty(this.bssid)) {
                this.bssid = config.BSSID;
            }
            this.networkId = config.networkId;
        }
    }

    public void merge(WifiInfo info) {
        // A null info is ignored; otherwise ssid, bssid, networkId and rssi are overwritten
        // without the range check of setRssi, and security is kept.
        if (info != null) {
            this.ssid = WifiUtils.stripQuotes(info.getSSID());
            this.bssid = info.getBSSID();
            this.networkId = info.getNetworkId();
            this.rssi = info.getRssi();
        }
    }
}
