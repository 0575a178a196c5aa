/*
 * Wraps a site tour, a status flag and a list of strings that Gson fills from JSON, and can travel
 * as a Parcel or through Java serialization. Parceling nests the SiteTour: writeValue stores it as
 * a Parcelable, and readValue rebuilds it through SiteTour's CREATOR, which it finds with the
 * given class loader.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserTourInfo implements Serializable, Parcelable {

    @SerializedName("site_tour")
    @Expose
    private SiteTour siteTour;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private List<String> data = new ArrayList<>();
    private final static long serialVersionUID = -5937257373283040203L;

    /**
     * No args constructor for use in serialization
     */
    public UserTourInfo() {
    }

    protected UserTourInfo(Parcel in) {
        siteTour = (SiteTour) in.readValue(SiteTour.class.getClassLoader());
        status = (Boolean) in.readValue(boolean.class.getClassLoader());
        // readList appends to the existing list. The list is empty here because the field
        // initializer runs before this constructor body.
        in.readList(data, String.class.getClassLoader());
    }

    public static final Creator<UserTourInfo> CREATOR = new Creator<UserTourInfo>() {
        @Override
        public UserTourInfo createFromParcel(Parcel in) {
            return new UserTourInfo(in);
        }

        @Override
        public UserTourInfo[] newArray(int size) {
            return new UserTourInfo[size];
        }
    };

    public SiteTour getSiteTour() {
        return siteTour;
    }

    public void setSiteTour(SiteTour siteTour) {
        this.siteTour = siteTour;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(siteTour);
        dest.writeValue(status);
        dest.writeList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
