/*
 * A friend list and an is_friends flag that Gson fills from JSON, and that can also cross Android
 * components as a Parcelable or be Java-serialized. The Parcel constructor must read in the order
 * writeToParcel writes: the list first, then the flag.
 */
package com.sydalio.android.Profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllFriend implements Serializable, Parcelable {

    /**
     * Pinned so that Java serialization of this class keeps the same stream identity even when the
     * class is recompiled.
     */
    private final static long serialVersionUID = -6354841124290372795L;
    @SerializedName("friends")
    @Expose
    private ArrayList<Friend> friends = null;
    @SerializedName("is_friends")
    @Expose
    private Boolean isFriends;

    public AllFriend() {
    }

    protected AllFriend(Parcel in) {
        friends = new ArrayList<>();
        // readList appends into the freshly created list, and Friend's class loader is passed so
        // that Friend elements can be rebuilt.
        in.readList(friends, Friend.class.getClassLoader());
        // readValue paired with writeValue keeps a null flag distinct from false.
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

    public static final Parcelable.Creator<AllFriend> CREATOR = new Parcelable.Creator<AllFriend>() {
        @Override
        public AllFriend createFromParcel(Parcel in) {
            return new AllFriend(in);
        }

        @Override
        public AllFriend[] newArray(int size) {
            return new AllFriend[size];
        }
    };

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
