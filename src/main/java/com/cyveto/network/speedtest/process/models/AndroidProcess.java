/*
 * Represents one Linux process by its pid and a name taken from /proc, in a form that can be
 * passed between Android components as a Parcelable. The name is fixed at construction, either
 * given by the caller or read from /proc/<pid>/cmdline with a fallback to the stat file. Status,
 * stat and cgroup data are not stored; each getter reads the matching /proc file again. Parcels
 * hold the name and then the pid, and the Parcel constructor must read them in that order.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;

import net.norlara.AndroidProcessCreator;

public class AndroidProcess implements Parcelable {
    public static final Parcelable.Creator<AndroidProcess> CREATOR = new AndroidProcessCreator();
    public final String name;
    public final int pid;

    /**
     * Throws IOException only when cmdline gives no usable name and /proc/<pid>/stat cannot be
     * read either.
     */
    public AndroidProcess(int pid) throws IOException {
        this.pid = pid;
        this.name = readName(pid);
    }

    public AndroidProcess(int pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    public AndroidProcess(Parcel parcel) {
        this.name = parcel.readString();
        this.pid = parcel.readInt();
    }

    // Uses the command line, falling back to the name in /proc/<pid>/stat when it is empty.
    static String readName(int pid) throws IOException {
        String name;
        try {
            // String.trim drops every char up to U+0020 at both ends, so trailing NUL separators
            // in cmdline are removed along with whitespace.
            name = ProcFile.readFile(String.format("/proc/%d/cmdline", new Object[]{Integer.valueOf(pid)})).trim();
        } catch (IOException e) {
            name = null;
        }
        if (TextUtils.isEmpty(name)) {
            name = Stat.readStat(pid).getName();
        }
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Status getStatus() throws IOException {
        return Status.readStatus(this.pid);
    }

    public Stat getStat() throws IOException {
        return Stat.readStat(this.pid);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.pid);
    }

    public Cgroup getCgroup() throws IOException {
        return Cgroup.readCgroup(this.pid);
    }
}
