/*
 * An access point model that adds a Wi-Fi type, link speed, safety and signal status codes, and a
 * set of saved-network BSSIDs on top of BaseAccessPoint. Instances can be taken from and returned
 * to a shared pool of up to 60, and filled from another AccessPoint or from a stored APEntity.
 * They sort by signal strength and then SSID, and they can be passed as a Parcelable. Parcels hold
 * BaseAccessPoint's fields, then the type ordinal, speed, safe status and signal status; the
 * saved-network set is not written.
 */
package com.cyveto.network.speedtest.wifimanager.bean;

import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.utils.Constants;

import java.util.HashSet;
import java.util.Set;

import android.support.v4.util.Pools;

public class AccessPoint extends BaseAccessPoint implements Cloneable, Comparable<AccessPoint> {
    private int speed;
    private int safeStatus;
    private int signalStatus;

    //AP的类型
    protected Constants.WifiType wifiType = Constants.WifiType.UNKNOWN;
    //AP对应的保存过的网络
    private Set<String> mConfigSrcNetSet = new HashSet<String>();

    /**
     * SynchronizedPool locks acquire and release, so several threads can share this pool of at
     * most 60 idle instances.
     */
    private static final Pools.SynchronizedPool<AccessPoint> sPool =
            new Pools.SynchronizedPool<AccessPoint>(60);

    public static AccessPoint obtain() {
        // acquire returns null when the pool is empty, and a new instance is made instead; obtain
        // does not call init, so a reused instance still holds the fields it had when recycled.
        AccessPoint inst = sPool.acquire();
        return (inst != null) ? inst : new AccessPoint();
    }

    public AccessPoint() {
    }

    /**
     * Reads in writeToParcel's order; the saved-network set is not parceled and starts empty.
     */
    protected AccessPoint(Parcel in) {
        super(in);
        int tmpWifiType = in.readInt();
        // -1 maps back to null; any other value indexes values(), so an ordinal past the current
        // enum's end throws ArrayIndexOutOfBoundsException.
        this.wifiType = tmpWifiType == -1 ? null : Constants.WifiType.values()[tmpWifiType];
        this.speed = in.readInt();
        this.safeStatus = in.readInt();
        this.signalStatus = in.readInt();
    }

    public void recycle() {
        try {
            // Releasing an instance already in the pool throws, and that exception is swallowed;
            // when the pool is full, release returns false and the instance is simply dropped.
            sPool.release(this);
        } catch (Exception e) {
        }
    }


    @Override
    public void init() {
        // After the base reset, only wifiType is reset; speed, safeStatus, signalStatus and the
        // saved-network set keep their values.
        super.init();
        wifiType = Constants.WifiType.UNKNOWN;
    }

    public void loadAccessPoint(AccessPoint accessPoint) {
        // Copies the base fields and wifiType only; speed, safeStatus and signalStatus are not
        // taken from the source.
        super.loadAccessPoint(accessPoint);
        wifiType = accessPoint.getWifiType();
    }

    @Override
    public int compareTo(AccessPoint other) {
        int result;
        // An entry with rssi != Integer.MAX_VALUE goes first.
        if (rssi != Integer.MAX_VALUE && other.rssi == Integer.MAX_VALUE) {
            result = -1;
        } else if (rssi == Integer.MAX_VALUE && other.rssi != Integer.MAX_VALUE) {
            result = 1;
        } else {
            // The arguments are passed as (other, this) so the stronger signal sorts first: for
            // this at -50 and other at -70, the result is negative and this comes first. Two
            // unknown RSSIs compare equal and fall through to the SSID.
            result = WifiManager.compareSignalLevel(other.rssi, rssi);
            if (result == 0) { // Equal signal --> sort by SSID.
                // Ties are ordered by SSID ignoring case; a null ssid here throws
                // NullPointerException.
                result = ssid.compareToIgnoreCase(other.ssid);
            }
        }
        return result;
    }


    /**
     * wifiType and networkId keep whatever values they already had, because APEntity has no such
     * fields.
     */
    public void loadEntity(APEntity entity) {
        ssid = entity.getSsid();
        bssid = entity.getBssid();
        rssi = entity.getRssi();
        security = entity.getSecurity();
        speed = entity.getLinkSpeed();
        safeStatus = entity.getWifiSafeStatus();
        signalStatus = entity.getWifiSignalStatus();
    }

    public int getSpeed() {
        return speed;
    }

    public int getSafeStatus() {
        return safeStatus;
    }

    public int getSignalStatus() {
        return signalStatus;
    }

    public Constants.WifiType getWifiType() {
        return wifiType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSafeStatus(int safeStatus) {
        this.safeStatus = safeStatus;
    }

    public void setSignalStatus(int signalStatus) {
        this.signalStatus = signalStatus;
    }

    public void setWifiType(Constants.WifiType wifiType) {
        this.wifiType = wifiType;
    }

    //设置AP对应的保存Wifi网络
    public void addConfigSourceNet(String bssid) {
        // Because this is a set, adding the same BSSID again keeps a single entry.
        mConfigSrcNetSet.add(bssid);
    }

    public void removeConfigSourceNet(String bssid) {
        if (isConfigSourceNet(bssid)) {
            mConfigSrcNetSet.remove(bssid);
        }
    }

    public boolean isConfigSourceNet(String bssid) {
        return mConfigSrcNetSet.contains(bssid);
    }

    // SSID/BSSID 在系统中配置过
    public boolean isLocalConfig() {
        // A networkId of -1 means no saved system configuration.
        return -1 != networkId;
    }

    public boolean isOpenWiFi() {
        // Throws NullPointerException when wifiType is null, which can follow a parcel read of -1
        // or setWifiType(null).
        return getWifiType().equals(Constants.WifiType.OPEN_WIFI);
    }

    public boolean isSavedPasswordWiFi() {
        return getWifiType().equals(Constants.WifiType.PASSWORD_WIFI);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The enum ordinal is written, so reordering the Constants.WifiType constants changes what
        // a parceled value reads back as. -1 marks null.
        dest.writeInt(this.wifiType == null ? -1 : this.wifiType.ordinal());
        dest.writeInt(this.speed);
        dest.writeInt(this.safeStatus);
        dest.writeInt(this.signalStatus);
    }

    /**
     * Each parcel is read by the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AccessPoint> CREATOR = new Parcelable.Creator<AccessPoint>() {

        @Override
        public AccessPoint createFromParcel(Parcel source) {
            return new AccessPoint(source);
        }

        @Override
        public AccessPoint[] newArray(int size) {
            return new AccessPoint[size];
        }
    };


}
