/*
 * Maps one category tile of a response, with its name, image_name and cat_id keys, and carries it
 * through Parcel or Serializable. GroupContentActivity turns each one into a tappable chip: it
 * collects catId for the "See all" screen and passes the name and image to the category's group
 * list. The parcel constructor reads the three strings in the order writeToParcel writes them.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category tile of the groups home.
 */
public class SuggestedCategory implements Serializable, Parcelable {
    private final static long serialVersionUID = -1630446321242245502L;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_name")
    @Expose
    private String imageName;
    /**
     * The id the hub sends as category_id when a chip is tapped, and the value collected into its
     * catIDs list.
     */
    @SerializedName("cat_id")
    @Expose
    private String catId;

    public SuggestedCategory() {
    }

    protected SuggestedCategory(Parcel in) {
        // The order is name, image name, then category id. Any change must be made in
        // writeToParcel too, or the values land in the wrong fields.
        name = (String) in.readValue(String.class.getClassLoader());
        imageName = (String) in.readValue(String.class.getClassLoader());
        catId = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<SuggestedCategory> CREATOR = new Creator<SuggestedCategory>() {
        @Override
        public SuggestedCategory createFromParcel(Parcel in) {
            return new SuggestedCategory(in);
        }

        @Override
        public SuggestedCategory[] newArray(int size) {
            return new SuggestedCategory[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(imageName);
        dest.writeValue(catId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
