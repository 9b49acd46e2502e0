/*
 * Holds one app's row data. Package, label and icon are fixed at construction, and only the RAM
 * figure can change; it stays 0 until setRam.
 */
package com.cyveto.network.speedtest.bean;

import android.graphics.drawable.Drawable;

/**
 * A running app as the boost screen lists it: label, package, icon and the RAM figure shown on
 * its row.
 */
public class AppEntity {
    private final String packageName;
    private final String appName;
    private final Drawable appIcon;
    /**
     * Its unit is whatever the caller passes to setRam, and nothing here converts it.
     */
    private double ram;

    public AppEntity(String packageName, String appName, Drawable appIcon) {
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public double getRam() {
        return ram;
    }

    public void setRam(double ram) {
        this.ram = ram;
    }
}
