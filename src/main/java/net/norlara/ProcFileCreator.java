/*
 * Rebuilds ProcFile objects from a Parcel for Android's Parcelable mechanism.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.ProcFile;

/**
 * Parcelable creator of ProcFile.
 */
public class ProcFileCreator implements Parcelable.Creator<ProcFile> {

    @Override
    public ProcFile createFromParcel(Parcel parcel) {
        return new ProcFile(parcel);
    }

    @Override
    public ProcFile[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
        return new ProcFile[size];
    }
}
