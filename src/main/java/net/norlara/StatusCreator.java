/*
 * Lets Android rebuild Status objects from a Parcel: createFromParcel hands the parcel and this
 * creator to Status's constructor, and newArray sizes unpacked arrays.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.Status;

/**
 * Parcelable creator of Status.
 */
public class StatusCreator implements Parcelable.Creator<Status> {

    @Override
    public Status createFromParcel(Parcel parcel) {
        return new Status(parcel, this);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }
}
