/*
 * Splits /proc/<pid>/stat into whitespace-separated fields and reads the process name and the
 * scheduling policy from them. The fields are kept and parceled after the base path and content.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

import net.norlara.StatCreator;

public final class Stat extends ProcFile {
    public static final Parcelable.Creator<Stat> CREATOR = new StatCreator();
    private final String[] fields;

    private Stat(Parcel parcel) {
        super(parcel);
        this.fields = parcel.createStringArray();
    }

    public Stat(Parcel parcel, StatCreator creator) {
        this(parcel);
    }

    private Stat(String path) throws IOException {
        super(path);
        // A name containing spaces spans several fields, which shifts every later index by the
        // same amount.
        this.fields = this.content.split("\\s+");
    }

    public static Stat readStat(int pid) throws IOException {
        return new Stat(String.format("/proc/%d/stat", new Object[]{Integer.valueOf(pid)}));
    }

    public String getName() {
        // The parentheses around the name are stripped, e.g. "(sh)" gives "sh".
        return this.fields[1].replace("(", "").replace(")", "");
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeStringArray(this.fields);
    }

    public int getSchedPolicy() {
        // Index 40 is the forty-first field; a short line throws ArrayIndexOutOfBoundsException
        // and a non-numeric value throws NumberFormatException.
        return Integer.parseInt(this.fields[40]);
    }
}
