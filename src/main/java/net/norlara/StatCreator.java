/*
 * Lets Android rebuild Stat objects from a Parcel: createFromParcel hands the parcel and this
 * creator to Stat's constructor, and newArray sizes unpacked arrays.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.Stat;

/**
 * Parcelable creator of Stat.
 */
public class StatCreator implements Parcelable.Creator<Stat> {

    @Override
    public Stat createFromParcel(Parcel parcel) {
        return new Stat(parcel, this);
    }

    @Override
    public Stat[] newArray(int size) {
        return new Stat[size];
    }
}
