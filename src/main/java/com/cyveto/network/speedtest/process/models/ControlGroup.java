/*
 * Holds one parsed cgroup entry: a numeric hierarchy id, a comma-separated controller list and a
 * path. It is built either from a text line or from a Parcel, and toString joins the three values
 * with colons again. Parcels hold hierarchyId, controllers and path, in that order both ways.
 */
package com.cyveto.network.speedtest.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import net.norlara.ControlGroupCreator;

public class ControlGroup implements Parcelable {
    public static final Parcelable.Creator<ControlGroup> CREATOR = new ControlGroupCreator();
    public final String controllers;
    public final int hierarchyId;
    public final String path;

    public ControlGroup(Parcel parcel) {
        this.hierarchyId = parcel.readInt();
        this.controllers = parcel.readString();
        this.path = parcel.readString();
    }

    // Parses a "hierarchy-id:controllers:path" line.
    protected ControlGroup(String line) {
        // Only the first three colon-separated parts are kept, so "2:cpu:/a:b" gives path "/a".
        String[] parts = line.split(":");
        // NumberFormatException and ArrayIndexOutOfBoundsException propagate to the caller; Cgroup
        // catches them per line.
        this.hierarchyId = Integer.parseInt(parts[0]);
        this.controllers = parts[1];
        this.path = parts[2];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return String.format("%d:%s:%s", new Object[]{Integer.valueOf(this.hierarchyId), this.controllers, this.path});
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.hierarchyId);
        parcel.writeString(this.controllers);
        parcel.writeString(this.path);
    }
}
