package com.sydalio.android.Group.model;

import android.os.Parcel;

/**
 * A "groups you manage" row: the same fields as GroupYouIn, kept as its own type for GroupContentData.
 */
public class GroupManage extends GroupYouIn {

    public GroupManage() {
    }

    protected GroupManage(Parcel in) {
        super(in);
    }

    public static final Creator<GroupManage> CREATOR = new Creator<GroupManage>() {
        @Override
        public GroupManage createFromParcel(Parcel in) {
            return new GroupManage(in);
        }

        @Override
        public GroupManage[] newArray(int size) {
            return new GroupManage[size];
        }
    };
}
