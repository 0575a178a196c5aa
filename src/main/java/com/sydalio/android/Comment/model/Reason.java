/*
 * Keeps the id and title of one report reason. Gson fills them from "id" and "title", or the
 * two-argument constructor sets them, or a Parcel restores them. There are no setters, so the
 * values are fixed once built.
 */
package com.sydalio.android.Comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reason a post or comment can be reported for; ReportReason holds the list under "reason".
 */
public class Reason implements Serializable, Parcelable {
    private final static long serialVersionUID = -3147275088333448212L;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;

    public Reason() {
    }

    public Reason(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads id before title, the order in which writeToParcel writes them.
     */
    protected Reason(Parcel in) {
        id = (String) in.readValue(String.class.getClassLoader());
        title = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
