/*
 * Holds one result string under the "message" key for Gson and carries it through Parcel or
 * Serializable. writeToParcel and the parcel constructor each handle just that one value, so a
 * null message is written and read back as null rather than failing.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result text of a group response, such as "Successful".
 */
public class Success implements Serializable, Parcelable {
    private final static long serialVersionUID = -4417820800644317140L;
    @SerializedName("message")
    @Expose
    private String message;

    public Success() {
    }

    protected Success(Parcel in) {
        message = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Success> CREATOR = new Creator<Success>() {
        @Override
        public Success createFromParcel(Parcel in) {
            return new Success(in);
        }

        @Override
        public Success[] newArray(int size) {
            return new Success[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
