/*
 * Two int flags read by Gson from the friend_pop and following_pop JSON keys, which can also be
 * sent through a Parcel or Java-serialized. writeToParcel writes the friend flag and then the
 * following flag, and the Parcel constructor reads them back in that same order.
 */
package com.sydalio.android.Profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserToUserPop implements Serializable,Parcelable {

    @SerializedName("friend_pop")
    @Expose
    private int isFriendPopUp;
    @SerializedName("following_pop")
    @Expose
    private int isFollowingPopUp;

    public UserToUserPop() {
    }

    protected UserToUserPop(Parcel in) {
        // Reads the friend flag first and the following flag second, matching writeToParcel;
        // swapping either side would exchange the two values.
        isFriendPopUp = in.readInt();
        isFollowingPopUp = in.readInt();
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<UserToUserPop> CREATOR = new Creator<UserToUserPop>() {
        @Override
        public UserToUserPop createFromParcel(Parcel in) {
            return new UserToUserPop(in);
        }

        @Override
        public UserToUserPop[] newArray(int size) {
            return new UserToUserPop[size];
        }
    };

    public int getIsFriendPopUp() {
        return isFriendPopUp;
    }

    public void setIsFriendPopUp(int isFriendPopUp) {
        this.isFriendPopUp = isFriendPopUp;
    }

    public int getIsFollowingPopUp() {
        return isFollowingPopUp;
    }

    public void setIsFollowingPopUp(int isFollowingPopUp) {
        this.isFollowingPopUp = isFollowingPopUp;
    }

    @Override
    public String toString() {
        // Prints both flags by field name, for example UserToUserPop{isFriendPopUp=1,
        // isFollowingPopUp=0}.
        return "UserToUserPop{" +
                "isFriendPopUp=" + isFriendPopUp +
                ", isFollowingPopUp=" + isFollowingPopUp +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(isFriendPopUp);
        parcel.writeInt(isFollowingPopUp);
    }

    /**
     * Returns 0 because neither field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
