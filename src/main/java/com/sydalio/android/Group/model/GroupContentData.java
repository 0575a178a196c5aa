/*
 * Bundles the groups-home lists into one Parcelable and Serializable value. writeToParcel writes
 * the lists one after another with writeList, and the Parcel constructor reads them back in the
 * same order into new ArrayLists. Each read uses its element class's loader, so that parcelled
 * elements can be rebuilt. Getters hand out the stored list itself and setters store the reference
 * passed in, so edits through either reach the same list.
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
 * The four lists of the groups home: groups the user manages, suggested categories, groups the user is in
 * and suggested groups.
 */
public class GroupContentData implements Serializable, Parcelable {
    /**
     * Java serialization checks this value; changing it makes instances serialized before the
     * change unreadable.
     */
    private final static long serialVersionUID = -1106204891871946421L;
    @SerializedName("group_manage")
    @Expose
    private List<GroupManage> groupManageData;
    @SerializedName("suggested_category")
    @Expose
    private List<SuggestedCategory> suggestedCategoryData;
    @SerializedName("group_you_in")
    @Expose
    private List<GroupYouIn> groupYouInData;
    @SerializedName("suggested_group")
    @Expose
    private List<SuggestedGroup> suggestedGroupData;

    public GroupContentData() {
    }

    protected GroupContentData(Parcel in) {
        // Each read replaces the field with a fresh ArrayList, so after unparcelling no list is
        // null.
        groupManageData = new ArrayList<>();
        in.readList(groupManageData, GroupManage.class.getClassLoader());
        suggestedCategoryData = new ArrayList<>();
        in.readList(suggestedCategoryData, SuggestedCategory.class.getClassLoader());
        groupYouInData = new ArrayList<>();
        in.readList(groupYouInData, GroupYouIn.class.getClassLoader());
        // Reads must follow writeToParcel's order exactly; swapping two writes or two reads puts
        // one list's items into another's field.
        suggestedGroupData = new ArrayList<>();
        in.readList(suggestedGroupData, SuggestedGroup.class.getClassLoader());
    }

    public static final Creator<GroupContentData> CREATOR = new Creator<GroupContentData>() {
        @Override
        public GroupContentData createFromParcel(Parcel in) {
            return new GroupContentData(in);
        }

        @Override
        public GroupContentData[] newArray(int size) {
            return new GroupContentData[size];
        }
    };

    public List<GroupManage> getGroupManageData() {
        return groupManageData;
    }

    public void setGroupManageData(List<GroupManage> groupManageData) {
        this.groupManageData = groupManageData;
    }

    public List<SuggestedCategory> getSuggestedCategoryData() {
        return suggestedCategoryData;
    }

    public void setSuggestedCategoryData(List<SuggestedCategory> suggestedCategoryData) {
        this.suggestedCategoryData = suggestedCategoryData;
    }

    public List<GroupYouIn> getGroupYouInData() {
        return groupYouInData;
    }

    public void setGroupYouInData(List<GroupYouIn> groupYouInData) {
        this.groupYouInData = groupYouInData;
    }

    public List<SuggestedGroup> getSuggestedGroupData() {
        return suggestedGroupData;
    }

    public void setSuggestedGroupData(List<SuggestedGroup> suggestedGroupData) {
        this.suggestedGroupData = suggestedGroupData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list's elements are written with writeValue rules, so every element type must be
        // one Parcel can write.
        dest.writeList(groupManageData);
        dest.writeList(suggestedCategoryData);
        dest.writeList(groupYouInData);
        dest.writeList(suggestedGroupData);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
