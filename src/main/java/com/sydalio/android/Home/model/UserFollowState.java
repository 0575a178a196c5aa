/*
 * Pairs a profile id with a message and can travel as a Parcel. It is not Serializable and carries
 * no Gson annotations.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFollowState implements Parcelable {
    private String userProfileId;
    private String message;

    public UserFollowState(String userProfileId, String message) {
        this.userProfileId = userProfileId;
        this.message = message;
    }

    /**
     * Leaves both fields null, and since there are no setters, an instance made this way stays
     * empty.
     */
    public UserFollowState() {
    }

    protected UserFollowState(Parcel in) {
        // Reads the message before the profile id, the same order writeToParcel uses, which is not
        // the field or constructor argument order.
        message = in.readString();
        userProfileId = in.readString();
    }

    public static final Creator<UserFollowState> CREATOR = new Creator<UserFollowState>() {
        @Override
        public UserFollowState createFromParcel(Parcel in) {
            return new UserFollowState(in);
        }

        @Override
        public UserFollowState[] newArray(int size) {
            return new UserFollowState[size];
        }
    };

    public String getMessage() {
        return message;
    }

    public String getUserProfileId() {
        return userProfileId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(userProfileId);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
