/*
 * A mutable record whose day is kept as DAY_FORMAT text. The two format getters turn the stored
 * day and the last connect time into display text. All other fields are plain state.
 */
package com.cyveto.network.speedtest.bean;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One spy-protect record: a device first seen on a network on a given day. The day is kept as
 * DAY_FORMAT text, digits only and of fixed width, because the SQL compares days unquoted. Two
 * records are equal when they have the same day and MAC.
 */
public class SpyProtectBean {
    // Locale.US keeps the digits ASCII in every locale.
    public static final DateFormat DAY_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private String recordDay;
    private int recordType;
    private String mac;
    private int connectRate;
    /**
     * Milliseconds since the epoch, as new Date expects.
     */
    private long lastConnectTime;
    private String ip;
    private boolean read;
    private String vendor;
    private int category;
    private String hostName;

    public String getRecordDay() {
        return recordDay;
    }

    public void setRecordDay(String recordDay) {
        this.recordDay = recordDay;
    }

    public int getRecordType() {
        return recordType;
    }

    /**
     * The record day in the user's date format; the stored text when it is not a DAY_FORMAT day.
     */
    public String getFormatRecordDay(Context context) {
        try {
            // Text that is not a day makes parse throw, and the catch then returns the stored text
            // unchanged.
            Date day = DAY_FORMAT.parse(recordDay);
            // Uses the device's short date style, so the order of day, month and year follows the
            // user's settings.
            return android.text.format.DateFormat.getDateFormat(context).format(day);
        } catch (Exception e) {
            return recordDay;
        }
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setConnectRate(int connectRate) {
        this.connectRate = connectRate;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    public void setLastConnectTime(long lastConnectTime) {
        this.lastConnectTime = lastConnectTime;
    }

    /**
     * The last connect time as hours and minutes.
     */
    public String getFormatLastConnectTime() {
        // A new formatter on each call, in the default locale and time zone, giving the local time
        // as 24-hour hours and minutes.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(lastConnectTime));
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SpyProtectBean)) {
            return false;
        }
        SpyProtectBean other = (SpyProtectBean) o;
        // String.valueOf turns a null field into "null", so no null check is needed, and two
        // records with a null MAC on the same day are equal.
        return String.valueOf(recordDay).equals(String.valueOf(other.recordDay))
                && String.valueOf(mac).equals(String.valueOf(other.mac));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal records give equal hashes. A null
        // field appears as "null" here too, matching equals.
        return (recordDay + "|" + mac).hashCode();
    }
}
