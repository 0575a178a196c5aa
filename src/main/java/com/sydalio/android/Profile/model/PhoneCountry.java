/*
 * A country record with id, name, short code and phone code, all strings, which Gson fills from
 * the snake_case JSON keys named in @SerializedName. It can also be passed in a Parcel or
 * Java-serialized. writeToParcel and the Parcel constructor move the four values in the same
 * order, so a new field has to be added at the same position in both.
 */
package com.sydalio.android.Profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneCountry implements Serializable, Parcelable {

    /**
     * Pinned so that serialized instances stay readable after the class is recompiled.
     */
    private final static long serialVersionUID = -2930766865839362223L;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("country_short_code")
    @Expose
    private String countryShortCode;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;

    protected PhoneCountry(Parcel in) {
        // readValue and writeValue tag each value with its type, so a null string survives the
        // round trip as null.
        countryId = (String) in.readValue(String.class.getClassLoader());
        countryName = (String) in.readValue(String.class.getClassLoader());
        countryShortCode = (String) in.readValue(String.class.getClassLoader());
        countryPhoneCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Lets Gson and callers create an empty instance that the setters then fill.
     */
    public PhoneCountry() {
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public void setCountryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<PhoneCountry> CREATOR = new Creator<PhoneCountry>() {
        @Override
        public PhoneCountry createFromParcel(Parcel in) {
            return new PhoneCountry(in);
        }

        @Override
        public PhoneCountry[] newArray(int size) {
            return new PhoneCountry[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(countryId);
        dest.writeValue(countryName);
        dest.writeValue(countryShortCode);
        dest.writeValue(countryPhoneCode);
    }
}
