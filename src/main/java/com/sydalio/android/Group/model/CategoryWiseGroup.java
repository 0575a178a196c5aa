/*
 * Extends the parcelled SuggestedGroup state with three strings. The superclass writes and reads
 * its own fields first, then this class appends categoryId, viewType and itemType2, and the Parcel
 * constructor reads them back after super(in) in that same order.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group row of the category lists: SuggestedGroup plus its category id and the list row types. Rows the
 * converter builds keep viewType "group"; loader rows set another view type and itemType2.
 */
public class CategoryWiseGroup extends SuggestedGroup {
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    /**
     * Gson builds this class through the no-arg constructor, so a row whose JSON has no view_type
     * keeps "group". The Parcel constructor replaces it with whatever was written, null included.
     */
    @SerializedName("view_type")
    @Expose
    private String viewType = "group";
    @SerializedName("item_type2")
    @Expose
    private String itemType2;

    public CategoryWiseGroup() {
    }

    protected CategoryWiseGroup(Parcel in) {
        super(in);
        // Must read in the order writeToParcel writes, after super(in) has consumed the
        // SuggestedGroup fields. Changing either side alone shifts every later value into the
        // wrong field.
        categoryId = (String) in.readValue(String.class.getClassLoader());
        viewType = (String) in.readValue(String.class.getClassLoader());
        itemType2 = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<CategoryWiseGroup> CREATOR = new Creator<CategoryWiseGroup>() {
        @Override
        public CategoryWiseGroup createFromParcel(Parcel in) {
            return new CategoryWiseGroup(in);
        }

        @Override
        public CategoryWiseGroup[] newArray(int size) {
            return new CategoryWiseGroup[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemType2() {
        return itemType2;
    }

    public void setItemType2(String itemType2) {
        this.itemType2 = itemType2;
    }

    public int isIsMember() {
        return isMember;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(categoryId);
        dest.writeValue(viewType);
        dest.writeValue(itemType2);
    }
}
