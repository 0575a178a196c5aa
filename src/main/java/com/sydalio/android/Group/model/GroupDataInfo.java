/*
 * Carries a group together with the current user's membership code, mapped by Gson from the
 * group_info and is_member keys. It also moves between screens through Parcel or Serializable. The
 * parcel constructor reads the two values in the order writeToParcel writes them: the group first,
 * then the code.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group passed between screens with the current user's membership code (0 join, 1 member, 2 pending,
 * 3 invited).
 */
public class GroupDataInfo implements Serializable, Parcelable {
    private final static long serialVersionUID = 1556474857541850445L;
    @SerializedName("group_info")
    @Expose
    private GroupInfo groupInfo;
    @SerializedName("is_member")
    @Expose
    private int isMember;

    public GroupDataInfo() {
    }

    protected GroupDataInfo(Parcel in) {
        groupInfo = (GroupInfo) in.readValue(GroupInfo.class.getClassLoader());
        // readValue returns the int boxed as an Integer, and the cast unboxes it. The order must
        // match writeToParcel, or the group would be read into the wrong field.
        isMember = (Integer) in.readValue(int.class.getClassLoader());
    }

    public static final Creator<GroupDataInfo> CREATOR = new Creator<GroupDataInfo>() {
        @Override
        public GroupDataInfo createFromParcel(Parcel in) {
            return new GroupDataInfo(in);
        }

        @Override
        public GroupDataInfo[] newArray(int size) {
            return new GroupDataInfo[size];
        }
    };

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int isIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value by its runtime type, so the group goes in as a Parcelable and
        // the code goes in as a boxed Integer.
        dest.writeValue(groupInfo);
        dest.writeValue(isMember);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
