/*
 * Parcelable factory for Cgroup: rebuilds one from a Parcel, passing itself to the constructor,
 * and makes arrays of the requested size.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.Cgroup;

/**
 * Parcelable creator of Cgroup.
 */
public class CgroupCreator implements Parcelable.Creator<Cgroup> {

    @Override
    public Cgroup createFromParcel(Parcel parcel) {
        return new Cgroup(parcel, this);
    }

    @Override
    public Cgroup[] newArray(int size) {
        return new Cgroup[size];
    }
}
