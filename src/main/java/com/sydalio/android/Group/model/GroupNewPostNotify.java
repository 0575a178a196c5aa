package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydalio.android.Home.model.Headers;

import java.io.Serializable;

/**
 * Gson model for a new-post notification that can also be passed between components as a
 * Parcelable.
 */
public class GroupNewPostNotify implements Serializable,Parcelable {
    /**
     * Changing this breaks deserializing objects that were serialized under the old value.
     */
    private final static long serialVersionUID = -7563008524312210609L;
    @Expose
    @SerializedName("headers")
    private Headers headers;
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("to_user_id")
    private JsonArray toUserId;
    @Expose
    @SerializedName("group_id")
    private String groupId;
    @Expose
    @SerializedName("invite_id")
    private String inviteId;

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any reorder or new field
     * must change both.
     */
    protected GroupNewPostNotify(Parcel in) {
        headers = (Headers) in.readValue(Headers.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        toUserId = (JsonArray) in.readValue(JsonArray.class.getClassLoader());
        groupId = (String) in.readValue(String.class.getClassLoader());
        inviteId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<GroupNewPostNotify> CREATOR = new Creator<GroupNewPostNotify>() {
        @Override
        public GroupNewPostNotify createFromParcel(Parcel in) {
            return new GroupNewPostNotify(in);
        }

        @Override
        public GroupNewPostNotify[] newArray(int size) {
            return new GroupNewPostNotify[size];
        }
    };

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JsonArray getToUserId() {
        return toUserId;
    }

    public void setToUserId(JsonArray toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Gson builds instances through this no-arg constructor when it exists, so every field starts
     * null.
     */
    public GroupNewPostNotify(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null field reads back as null.
        dest.writeValue(headers);
        dest.writeValue(userId);
        dest.writeValue(toUserId);
        dest.writeValue(groupId);
        dest.writeValue(inviteId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
