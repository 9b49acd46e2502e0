/*
 * Parcelable factory for ControlGroup: rebuilds one by passing the Parcel to its constructor and
 * makes arrays of the requested size.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.ControlGroup;

/**
 * Parcelable creator of ControlGroup.
 */
public class ControlGroupCreator implements Parcelable.Creator<ControlGroup> {

    @Override
    public ControlGroup createFromParcel(Parcel parcel) {
        return new ControlGroup(parcel);
    }

    @Override
    public ControlGroup[] newArray(int size) {
        return new ControlGroup[size];
    }
}
