/*
 * Represents one sub-category, with an id and a name that Gson fills from JSON plus a local
 * selection flag. Only the id and the name go through the Parcel, in the same order in
 * writeToParcel and in the Parcel constructor.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subcatg implements Serializable, Parcelable {

    @SerializedName("sub_category_id")
    @Expose
    private String subCategoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;

    /**
     * Not written to the Parcel, so an instance rebuilt by CREATOR always starts unselected
     * through this initializer. Java serialization does keep it, because the field is not
     * transient.
     */
    private boolean isSelected = false;

    private final static long serialVersionUID = -1658787078966373880L;

    /**
     * No args constructor for use in serialization
     */
    public Subcatg() {
    }

    protected Subcatg(Parcel in) {
        this.subCategoryId = (String) in.readValue(String.class.getClassLoader());
        this.subCategoryName = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Subcatg> CREATOR = new Creator<Subcatg>() {
        @Override
        public Subcatg createFromParcel(Parcel in) {
            return new Subcatg(in);
        }

        @Override
        public Subcatg[] newArray(int size) {
            return new Subcatg[size];
        }
    };

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id first, then name.
        dest.writeValue(subCategoryId);
        dest.writeValue(subCategoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
