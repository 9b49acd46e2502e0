/*
 * Reads /proc/<pid>/status and looks up values in its "Key: value" lines by key. It adds no parcel
 * fields beyond ProcFile's path and content.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import net.norlara.StatusCreator;

public final class Status extends ProcFile {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    private Status(Parcel parcel) {
        super(parcel);
    }

    public Status(Parcel parcel, StatusCreator creator) {
        this(parcel);
    }

    private Status(String path) throws IOException {
        super(path);
    }

    public static Status readStatus(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", new Object[]{Integer.valueOf(pid)}));
    }

    public int getUid() {
        try {
            // Takes the first whitespace-separated number on the Uid line, e.g.
            // "1000\t1000\t1000\t1000" gives 1000; a missing line gives null, which fails here and
            // returns -1.
            return Integer.parseInt(getValue("Uid").split("\\s+")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getValue(String key) {
        for (String line : this.content.split("\n")) {
            // Returns the text after "key:" with surrounding whitespace trimmed; the match needs
            // the colon, so "Uid" does not match a line starting "UidX:".
            if (line.startsWith(key + ":")) {
                return line.split(key + ":")[1].trim();
            }
        }
        return null;
    }
}
