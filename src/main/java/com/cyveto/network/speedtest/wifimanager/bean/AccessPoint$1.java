package com.cyveto.network.speedtest.wifimanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator behind AccessPoint.CREATOR. Each parcel is read by the protected Parcel constructor.
 */
final class AccessPoint$1 implements Parcelable.Creator<AccessPoint> {

    @Override
    public AccessPoint createFromParcel(Parcel source) {
        return new AccessPoint(source);
    }

    @Override
    public AccessPoint[] newArray(int size) {
        return new AccessPoint[size];
    }
}
