/*
 * Reads /proc/<pid>/cgroup and parses each line into a ControlGroup, keeping the raw text from
 * ProcFile alongside the parsed list. Lines that fail to parse are skipped, so groups can hold
 * fewer entries than the file has lines. findGroup looks up a group by controller name. Parcels
 * hold ProcFile's path and content, followed by the typed list.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

import net.norlara.CgroupCreator;

public final class Cgroup extends ProcFile {
    public static final Parcelable.Creator<Cgroup> CREATOR = new CgroupCreator();
    public final ArrayList<ControlGroup> groups;

    /**
     * Reads in the same order writeToParcel writes: the base path and content first, then the
     * list.
     */
    private Cgroup(Parcel parcel) {
        super(parcel);
        this.groups = parcel.createTypedArrayList(ControlGroup.CREATOR);
    }

    public Cgroup(Parcel parcel, CgroupCreator creator) {
        this(parcel);
    }

    private Cgroup(String path) throws IOException {
        super(path);
        String[] lines = this.content.split("\n");
        this.groups = new ArrayList<>();
        for (String line : lines) {
            try {
                // Any exception from parsing, such as a line with fewer than three colon-separated
                // parts or a non-numeric id, is swallowed so one bad line does not fail the whole
                // read.
                this.groups.add(new ControlGroup(line));
            } catch (Exception e) {
            }
        }
    }

    public static Cgroup readCgroup(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", new Object[]{Integer.valueOf(pid)}));
    }

    /**
     * Returns the first group whose comma-separated controller list contains controllerName exactly, or null
     * when none does.
     */
    public ControlGroup findGroup(String controllerName) {
        for (ControlGroup next : this.groups) {
            // Matching is per token: controllers "cpu,cpuacct" match both "cpu" and "cpuacct", but
            // not "cp" or the whole string "cpu,cpuacct".
            for (String controller : next.controllers.split(",")) {
                if (controller.equals(controllerName)) {
                    return next;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(this.groups);
    }
}
