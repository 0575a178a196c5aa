/*
 * Holds a group's member list and carries it across a Parcel or Java serialization; the list is
 * the only parcelled field.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The "data" block of MyGroupMember: the group's member list.
 */
public class Data implements Serializable, Parcelable {
    private final static long serialVersionUID = -1767823472476113365L;
    @SerializedName("group_members")
    @Expose
    private List<GroupMember> groupMembers;

    public Data() {
    }

    protected Data(Parcel in) {
        // Unparcelling always leaves a fresh ArrayList here, never null, and readList fills it in
        // the order writeList wrote the members.
        groupMembers = new ArrayList<>();
        in.readList(groupMembers, GroupMember.class.getClassLoader());
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each member goes through Parcel's writeValue rules, so GroupMember must be a type Parcel
        // can write, such as Parcelable or Serializable.
        dest.writeList(groupMembers);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
