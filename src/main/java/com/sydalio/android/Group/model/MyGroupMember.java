/*
 * Wraps a response made of a boolean status, a Data payload and a Message, which Gson fills from
 * the status, data and message keys. It is passed as a Parcel whose constructor reads the three
 * values in the order writeToParcel writes them.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyGroupMember implements Serializable , Parcelable {
    private final static long serialVersionUID = -2832127224518841944L;
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("data")
    private Data data;
    @Expose
    @SerializedName("message")
    private Message message;

    protected MyGroupMember(Parcel in) {
        // status went in as a boxed Boolean, so the cast and unboxing return the written value; a
        // missing JSON status leaves it false.
        status = (Boolean) in.readValue(boolean.class.getClassLoader());
        data = (Data) in.readValue(Data.class.getClassLoader());
        message = (Message) in.readValue(Message.class.getClassLoader());
    }

    public MyGroupMember() {

    }

    public static final Creator<MyGroupMember> CREATOR = new Creator<MyGroupMember>() {
        @Override
        public MyGroupMember createFromParcel(Parcel in) {
            return new MyGroupMember(in);
        }

        @Override
        public MyGroupMember[] newArray(int size) {
            return new MyGroupMember[size];
        }
    };

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Data and Message go through writeValue, so they are read back with readValue and their
        // own class loaders; keep this order in step with the constructor.
        dest.writeValue(status);
        dest.writeValue(data);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
