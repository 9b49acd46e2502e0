package com.cyveto.network.speedtest.wifimanager.bean;

import org.greenrobot.greendao.Property;

/**
 * Each first argument is the column's 0-based position and matches createTable and the readEntity
 * offsets. Only Bssid is flagged true, matching the BSSID primary key. Reordering these without
 * the table breaks the mapping.
 */
public class APEntityDao$Properties {

    public final static Property Bssid =
            new Property(0, String.class, "bssid", true, "BSSID");

    public final static Property Ssid =
            new Property(1, String.class, "ssid", false, "SSID");

    public final static Property Security =
            new Property(2, int.class, "security", false, "SECURITY");

    public final static Property PskType =
            new Property(3, int.class, "pskType", false, "PSK_TYPE");

    public final static Property LinkSpeed =
            new Property(4, int.class, "linkSpeed", false, "LINK_SPEED");

    public final static Property WifiSafeStatus =
            new Property(5, int.class, "wifiSafeStatus", false, "WIFI_SAFE_STATUS");

    public final static Property WifiSignalStatus =
            new Property(6, int.class, "wifiSignalStatus", false, "WIFI_SIGNAL_STATUS");

    public final static Property Rssi =
            new Property(7, int.class, "rssi", false, "RSSI");

}
