/*
 * Holds the list of CategoryWiseGroup entries that Gson maps from category_wise_group, and moves
 * that list through a Parcel with writeList and readList.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupWiseData implements Serializable,Parcelable {
    private final static long serialVersionUID = 865086480685703934L;
    @SerializedName("category_wise_group")
    @Expose
    private List<CategoryWiseGroup> categoryWiseGroup = new ArrayList<>();

    /**
     * Both constructors start from an empty list, so getCategoryWiseGroup returns a non-null list
     * until a setter call or Gson replaces it.
     */
    public GroupWiseData() {
        categoryWiseGroup = new ArrayList<>();
    }

    protected GroupWiseData(Parcel in) {
        // readList appends into the list it is given, so a fresh empty list must exist before
        // reading; the class loader resolves the element type.
        categoryWiseGroup = new ArrayList<>();
        in.readList(this.categoryWiseGroup, (CategoryWiseGroup.class.getClassLoader()));
    }

    public static final Creator<GroupWiseData> CREATOR = new Creator<GroupWiseData>() {
        @Override
        public GroupWiseData createFromParcel(Parcel in) {
            return new GroupWiseData(in);
        }

        @Override
        public GroupWiseData[] newArray(int size) {
            return new GroupWiseData[size];
        }
    };

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this object and in
     * later parcels.
     */
    public List<CategoryWiseGroup> getCategoryWiseGroup() {
        return categoryWiseGroup;
    }

    public void setCategoryWiseGroup(List<CategoryWiseGroup> categoryWiseGroup) {
        this.categoryWiseGroup = categoryWiseGroup;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(categoryWiseGroup);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
