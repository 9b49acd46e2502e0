/*
 * Rebuilds AndroidProcess objects from a Parcel by handing the parcel to the AndroidProcess
 * constructor, and makes arrays of the size the Parcelable machinery asks for.
 */
package net.norlara;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.network.speedtest.process.models.AndroidProcess;

/**
 * Parcelable creator of AndroidProcess.
 */
public class AndroidProcessCreator implements Parcelable.Creator<AndroidProcess> {

    @Override
    public AndroidProcess createFromParcel(Parcel parcel) {
        return new AndroidProcess(parcel);
    }

    @Override
    public AndroidProcess[] newArray(int size) {
        return new AndroidProcess[size];
    }
}
