/*
 * Parcelable carrier of seven read-only String profile values, so they can travel in an Intent
 * extra. writeToParcel writes them in field order, and the Parcel constructor reads them back in
 * that same order.
 */
package com.sydalio.android.Authentication.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Profile data of a social (Facebook/Twitter) login that pre-fills the sign-up form ("social_item").
 * Every value starts as "" because Signup calls isEmpty() on each of them.
 */
public class SocialInfo implements Parcelable {
    /**
     * These "" defaults hold only for the no-argument constructor; the seven-argument one stores
     * whatever it is given, null included.
     */
    private String authId = "";
    private String socialName = "";
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String image = "";
    private String provider = "";

    public SocialInfo() {
    }

    public SocialInfo(String authId, String socialName, String firstName, String lastName, String email, String image, String provider) {
        this.authId = authId;
        this.socialName = socialName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.image = image;
        this.provider = provider;
    }

    /**
     * Reads must stay in exactly the order writeToParcel writes. Swapping two lines would silently
     * put, for example, the e-mail into lastName. readValue returns null for a value written as
     * null, so nulls survive the trip instead of becoming "".
     */
    protected SocialInfo(Parcel in) {
        authId = (String) in.readValue(String.class.getClassLoader());
        socialName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        email = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        provider = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static field; Android calls it to rebuild the object from an
     * Intent extra.
     */
    public static final Creator<SocialInfo> CREATOR = new Creator<SocialInfo>() {
        @Override
        public SocialInfo createFromParcel(Parcel in) {
            return new SocialInfo(in);
        }

        @Override
        public SocialInfo[] newArray(int size) {
            return new SocialInfo[size];
        }
    };

    public String getAuthId() {
        return authId;
    }

    public String getSocialName() {
        return socialName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(authId);
        dest.writeValue(socialName);
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(email);
        dest.writeValue(image);
        dest.writeValue(provider);
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
