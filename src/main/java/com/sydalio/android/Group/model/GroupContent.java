/*
 * Wraps one groups-home response as a single Parcelable value. Each field goes through writeValue
 * and readValue, which tag every value with its type, so the constructor's reads must stay in the
 * writer's order for the tags to line up.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Groups home payload that GroupContentService broadcasts: status, data and message, parcelled in that order.
 */
public class GroupContent implements Serializable, Parcelable {
    private final static long serialVersionUID = -2132140728862212034L;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private GroupContentData data;
    @SerializedName("message")
    @Expose
    private Message message;

    public GroupContent() {
    }

    protected GroupContent(Parcel in) {
        // writeValue boxes status to a Boolean, and the cast unboxes it back into the primitive
        // field.
        status = (Boolean) in.readValue(boolean.class.getClassLoader());
        // A null data or message written by writeValue comes back as null here. GroupContentData
        // is Parcelable, so readValue rebuilds it through its CREATOR.
        data = (GroupContentData) in.readValue(GroupContentData.class.getClassLoader());
        message = (Message) in.readValue(Message.class.getClassLoader());
    }

    public static final Creator<GroupContent> CREATOR = new Creator<GroupContent>() {
        @Override
        public GroupContent createFromParcel(Parcel in) {
            return new GroupContent(in);
        }

        @Override
        public GroupContent[] newArray(int size) {
            return new GroupContent[size];
        }
    };

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public GroupContentData getData() {
        return data;
    }

    public void setData(GroupContentData data) {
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
        dest.writeValue(status);
        // data and message must each be Parcelable, Serializable or another type writeValue
        // supports, or writing fails at runtime.
        dest.writeValue(data);
        dest.writeValue(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
