/*
 * Holds a friend list plus a flag mapped by Gson from the JSON keys "friends" and "is_friends",
 * and carries both through Android parcels and Java serialization. The parcel constructor reads
 * the list and then the flag in the same order that writeToParcel writes them, so the two methods
 * must always change together. The no-arg constructor starts with an empty list, so the list stays
 * empty rather than null when the key is absent.
 */
package com.sydalio.android.Message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllFriends implements Serializable, Parcelable {

    /**
     * Static CREATOR that the platform looks up to rebuild instances from a parcel through the
     * protected constructor.
     */
    public static final Creator<AllFriends> CREATOR = new Creator<AllFriends>() {
        @Override
        public AllFriends createFromParcel(Parcel in) {
            return new AllFriends(in);
        }

        @Override
        public AllFriends[] newArray(int size) {
            return new AllFriends[size];
        }
    };
    /**
     * Fixed stream id for Java serialization; changing it stops previously serialized instances
     * from being read back.
     */
    private static final long serialVersionUID = 1040173001284258834L;
    @SerializedName("friends")
    @Expose
    private ArrayList<Friend> friends;
    @SerializedName("is_friends")
    @Expose
    private Boolean isFriends;

    public AllFriends() {
        friends = new ArrayList<>();
    }

    protected AllFriends(Parcel in) {
        // Assigns a fresh list before readList fills it, because the field has no initializer and
        // this constructor does not run the no-arg one.
        in.readList(friends = new ArrayList<>(), Friend.class.getClassLoader());
        isFriends = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public ArrayList<Friend> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<Friend> friends) {
        this.friends = friends;
    }

    public Boolean getIsFriends() {
        return isFriends;
    }

    public void setIsFriends(Boolean isFriends) {
        this.isFriends = isFriends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(friends);
        dest.writeValue(isFriends);
    }
}
