/*
 * Wraps a response made of a boolean status, a GroupWiseData payload and a Message, which Gson
 * fills from the status, data and message keys. It travels as a Parcel: writeToParcel boxes each
 * field with writeValue, and the Parcel constructor reads them back in the same order.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupWiseCateGoryInfo implements Serializable,Parcelable {
    private final static long serialVersionUID = 6389043207593078591L;
    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("data")
    private GroupWiseData data;
    @Expose
    @SerializedName("message")
    private Message message;

    protected GroupWiseCateGoryInfo(Parcel in) {
        // writeValue stored status as a Boolean, so the cast and unboxing recover the written
        // value; the three reads must stay in writeToParcel's order.
        status = (Boolean) in.readValue(boolean.class.getClassLoader());
        data = (GroupWiseData) in.readValue(Data.class.getClassLoader());
        message = (Message) in.readValue(Message.class.getClassLoader());
    }

    public GroupWiseCateGoryInfo() {
    }

    public static final Creator<GroupWiseCateGoryInfo> CREATOR = new Creator<GroupWiseCateGoryInfo>() {
        @Override
        public GroupWiseCateGoryInfo createFromParcel(Parcel in) {
            return new GroupWiseCateGoryInfo(in);
        }

        @Override
        public GroupWiseCateGoryInfo[] newArray(int size) {
            return new GroupWiseCateGoryInfo[size];
        }
    };

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public GroupWiseData getData() {
        return data;
    }

    public void setData(GroupWiseData data) {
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
        // Any reordering here must be mirrored in the Parcel constructor, or values land in the
        // wrong fields.
        dest.writeValue(status);
        dest.writeValue(data);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
