/*
 * Empty badge marker that a Data carries through Java serialization and Android parcels. It holds
 * no fields, so writing it stores nothing, and reading it back gives a fresh empty instance.
 */
package com.sydalio.android.Notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Badge details of a notification.
 */
public class BadgeInfo implements Serializable, Parcelable {
    private final static long serialVersionUID = 557360790433555976L;

    public BadgeInfo() {
    }

    /**
     * Reads nothing, to match writeToParcel.
     */
    protected BadgeInfo(Parcel in) {
    }

    public static final Creator<BadgeInfo> CREATOR = new Creator<BadgeInfo>() {
        @Override
        public BadgeInfo createFromParcel(Parcel in) {
            return new BadgeInfo(in);
        }

        @Override
        public BadgeInfo[] newArray(int size) {
            return new BadgeInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
