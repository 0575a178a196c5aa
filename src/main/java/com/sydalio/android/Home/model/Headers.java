/*
 * Carries a user id, device id, security token and an apps flag that Gson fills from the JSON keys
 * named in SerializedName, and that can move between Android components as a Parcel or through
 * Java serialization. writeToParcel and the Parcel constructor handle the four fields in the same
 * order, and CREATOR calls that constructor to rebuild an instance, so the two must change
 * together.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Headers implements Serializable, Parcelable {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("security_token")
    @Expose
    private String securityToken;
    @SerializedName("is_apps")
    @Expose
    private boolean isApps;
    /**
     * Fixes the Java serialization identity; changing it makes instances serialized earlier fail
     * to deserialize.
     */
    private final static long serialVersionUID = 1684275393776627478L;

    protected Headers(Parcel in) {
        this.userId = (String) in.readValue(String.class.getClassLoader());
        this.deviceId = (String) in.readValue(String.class.getClassLoader());
        this.securityToken = (String) in.readValue(String.class.getClassLoader());
        // writeToParcel stored the flag as a boxed Boolean through writeValue, so readValue
        // returns a Boolean that the cast unboxes into the primitive field.
        this.isApps = (Boolean) in.readValue(boolean.class.getClassLoader());
    }

    /**
     * No args constructor for use in serialization
     */
    public Headers() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public boolean isIsApps() {
        return isApps;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIsApps(boolean isApps) {
        this.isApps = isApps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sets the Parcel layout, which the Parcel constructor reads back in this exact order; a
        // new field must go at the same position in both.
        dest.writeValue(userId);
        dest.writeValue(deviceId);
        dest.writeValue(securityToken);
        dest.writeValue(isApps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Headers> CREATOR = new Parcelable.Creator<Headers>() {
        @Override
        public Headers createFromParcel(Parcel in) {
            return new Headers(in);
        }

        @Override
        public Headers[] newArray(int size) {
            return new Headers[size];
        }
    };
}
