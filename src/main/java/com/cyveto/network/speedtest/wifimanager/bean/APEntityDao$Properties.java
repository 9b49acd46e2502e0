package com.cyveto.network.speedtest.wifimanager.bean;

import net.norlara.ColumnProperty;

/**
 * Each first argument is the column's 0-based position and matches createTable and the readEntity
 * offsets. Only Bssid is flagged true, matching the BSSID primary key. Reordering these without
 * the table breaks the mapping.
 */
public class APEntityDao$Properties {

    public final static ColumnProperty Bssid =
            new ColumnProperty(0, String.class, "bssid", true, "BSSID");

    public final static ColumnProperty Ssid =
            new ColumnProperty(1, String.class, "ssid", false, "SSID");

    public final static ColumnProperty Security =
            new ColumnProperty(2, int.class, "security", false, "SECURITY");

    public final static ColumnProperty PskType =
            new ColumnProperty(3, int.class, "pskType", false, "PSK_TYPE");

    public final static ColumnProperty LinkSpeed =
            new ColumnProperty(4, int.class, "linkSpeed", false, "LINK_SPEED");

    public final static ColumnProperty WifiSafeStatus =
            new ColumnProperty(5, int.class, "wifiSafeStatus", false, "WIFI_SAFE_STATUS");

    public final static ColumnProperty WifiSignalStatus =
            new ColumnProperty(6, int.class, "wifiSignalStatus", false, "WIFI_SIGNAL_STATUS");

    public final static ColumnProperty Rssi =
            new ColumnProperty(7, int.class, "rssi", false, "RSSI");

}
