/*
 * Describes one user as shown on posts and notifications, and passes between Android components
 * either as a Parcelable or as a Serializable. All twelve fields are strings, counts and flags
 * included. writeToParcel and the Parcel constructor handle them in the same fixed order, so
 * adding a field means inserting it at the same position in both.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A post's author, sharer or wall owner, or the user behind a notification. dateTime is epoch seconds as text.
 */
public class UserInfo implements Serializable, Parcelable {
    /**
     * Fixes the Java serialization identity, so serialized forms stay readable only while this
     * value and the field layout stay compatible.
     */
    private final static long serialVersionUID = 247047806552921115L;
    private String userid;
    private String userName;
    private String userFirstName;
    private String userLastName;
    private String userProfileImg;
    /**
     * The star counts are strings, so callers must parse them before summing or comparing; as
     * text, "9" sorts after "10".
     */
    private String userGoldStars;
    private String userSilverStars;
    /**
     * A flag kept as text. Its meaning comes only from the string value the server sends, so
     * compare it with equals rather than treating it as a boolean.
     */
    private String userFoundingMember;
    /**
     * This field and userProfileLikes have setters only, yet both are parcelled, so values set
     * here survive a Parcel round trip even though no getter exposes them.
     */
    private String userTopCommenter;
    private String userProfileLikes;
    /**
     * A follower count held as text, so it is shown or parsed by callers as needed.
     */
    private String userTotalFollowers;
    private String dateTime;

    public UserInfo() {
    }

    /**
     * Reads the twelve strings in writeToParcel's order. Because readValue returns null for a null
     * slot, unset fields come back as null rather than "". Swapping two lines here would silently
     * exchange those fields, for example first and last name.
     */
    protected UserInfo(Parcel in) {
        userid = (String) in.readValue(String.class.getClassLoader());
        userName = (String) in.readValue(String.class.getClassLoader());
        userFirstName = (String) in.readValue(String.class.getClassLoader());
        userLastName = (String) in.readValue(String.class.getClassLoader());
        userProfileImg = (String) in.readValue(String.class.getClassLoader());
        userGoldStars = (String) in.readValue(String.class.getClassLoader());
        userSilverStars = (String) in.readValue(String.class.getClassLoader());
        userFoundingMember = (String) in.readValue(String.class.getClassLoader());
        userTopCommenter = (String) in.readValue(String.class.getClassLoader());
        userProfileLikes = (String) in.readValue(String.class.getClassLoader());
        userTotalFollowers = (String) in.readValue(String.class.getClassLoader());
        dateTime = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR so that Android can rebuild UserInfo instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public String getUserProfileImg() {
        return userProfileImg;
    }

    public void setUserProfileImg(String userProfileImg) {
        this.userProfileImg = userProfileImg;
    }

    public String getUserGoldStars() {
        return userGoldStars;
    }

    public void setUserGoldStars(String userGoldStars) {
        this.userGoldStars = userGoldStars;
    }

    public String getUserSilverStars() {
        return userSilverStars;
    }

    public void setUserSilverStars(String userSilverStars) {
        this.userSilverStars = userSilverStars;
    }

    public String getUserFoundingMember() {
        return userFoundingMember;
    }

    public void setUserFoundingMember(String userFoundingMember) {
        this.userFoundingMember = userFoundingMember;
    }

    public void setUserTopCommenter(String userTopCommenter) {
        this.userTopCommenter = userTopCommenter;
    }

    public void setUserProfileLikes(String userProfileLikes) {
        this.userProfileLikes = userProfileLikes;
    }

    public String getUserTotalFollowers() {
        return userTotalFollowers;
    }

    public void setUserTotalFollowers(String userTotalFollowers) {
        this.userTotalFollowers = userTotalFollowers;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Writes the slots in declaration order, userid first and dateTime twelfth, and the Parcel
     * constructor reads them back in that same order. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userid);
        dest.writeValue(userName);
        dest.writeValue(userFirstName);
        dest.writeValue(userLastName);
        dest.writeValue(userProfileImg);
        dest.writeValue(userGoldStars);
        dest.writeValue(userSilverStars);
        dest.writeValue(userFoundingMember);
        dest.writeValue(userTopCommenter);
        dest.writeValue(userProfileLikes);
        dest.writeValue(userTotalFollowers);
        dest.writeValue(dateTime);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
