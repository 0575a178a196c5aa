/*
 * Holds an id and a display name that Gson fills from JSON. Objects can pass between screens
 * either as a Parcelable, through CREATOR and writeToParcel, or by Java serialization.
 */
package com.sydalio.android.Authentication.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A country (type 1) or one of its states/cities (type 2) as listed in the sign-up address picker.
 */
public class CountrySpinner implements Serializable, Parcelable {
    /**
     * Fixed value, so serialized objects still read back after the class is recompiled, as long as
     * the fields stay compatible.
     */
    private final static long serialVersionUID = 4067135480959189216L;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public CountrySpinner() {
    }

    public CountrySpinner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected CountrySpinner(Parcel in) {
        // Reads id and then name, the same order writeToParcel writes them; readValue pairs with
        // writeValue, so a null field comes back as null.
        id = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<CountrySpinner> CREATOR = new Creator<CountrySpinner>() {
        @Override
        public CountrySpinner createFromParcel(Parcel in) {
            return new CountrySpinner(in);
        }

        @Override
        public CountrySpinner[] newArray(int size) {
            return new CountrySpinner[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
}
