/*
 * Wraps a single Success object under the "success" key, so Gson can map that nested block of a
 * response onto it. It can also travel through Parcel or Serializable. writeToParcel writes the
 * one value and the parcel constructor reads it back.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "message" block of the group responses.
 */
public class Message implements Serializable, Parcelable {
    private final static long serialVersionUID = 1621884954723849768L;
    @SerializedName("success")
    @Expose
    private Success success;

    public Message() {
    }

    protected Message(Parcel in) {
        // Success's class loader is passed so readValue can find Success's CREATOR and rebuild it;
        // a null that was written comes back as null.
        success = (Success) in.readValue(Success.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public Success getSuccess() {
        return success;
    }

    public void setSuccess(Success success) {
        this.success = success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
