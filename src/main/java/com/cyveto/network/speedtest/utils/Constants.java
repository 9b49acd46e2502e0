/*
 * Groups the app's Wi-Fi enums: whether a network is open or needs a password, which
 * pre-shared-key scheme it uses, and how an access-point row is classed.
 */
package com.cyveto.network.speedtest.utils;

/**
 * The Wi-Fi enums. Their ordinals are parcelled (WifiType) and stored (PskType), so the order of
 * the constants stays as it is.
 */
public class Constants {

    public enum WifiType {
        UNKNOWN, OPEN_WIFI, PASSWORD_WIFI
    }

    public enum PskType {
        UNKNOWN, WPA, WPA2, WPA_WPA2
    }

    public enum ApItemType {
        UNKOWN, OPEN, PASSWORD, SAVEPASSWORD
    }
}
