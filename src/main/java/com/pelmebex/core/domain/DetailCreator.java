/*
 * Rebuilds Detail objects from a Parcel for Android's Parcelable machinery. readDetail reads
 * level, count and money as three strings in that order, which must match the order in which they
 * were written.
 */
package com.pelmebex.core.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class DetailCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readDetail(parcel);
    }

    public Detail readDetail(Parcel parcel) {
        Detail detail = new Detail();
        detail.level = parcel.readString();
        detail.count = parcel.readString();
        detail.money = parcel.readString();
        return detail;
    }

    @Override
    public Object[] newArray(int size) {
        return newDetailArray(size);
    }

    public Detail[] newDetailArray(int size) {
        return new Detail[size];
    }
}
