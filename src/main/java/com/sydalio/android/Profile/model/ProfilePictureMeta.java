/*
 * The user id, image key and album name that together identify a profile picture, passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the three
 * strings in the order userId, imageKey, imageAlbum, and that order must stay the same in both.
 */
package com.sydalio.android.Profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilePictureMeta implements Parcelable {

    /**
     * Package-private, so classes in this package can read and write these fields directly as well
     * as through the accessors.
     */
    String userId,imageKey;

    String imageAlbum;

    public ProfilePictureMeta(String userId, String imageKey, String imageAlbum) {

        this.userId = userId;
        this.imageKey = imageKey;
        this.imageAlbum = imageAlbum;
    }

    protected ProfilePictureMeta(Parcel in) {
        // The read order must match writeToParcel exactly, or the values land in the wrong fields.
        userId = in.readString();
        imageKey = in.readString();
        imageAlbum = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageAlbum() {
        return imageAlbum;
    }

    public void setImageAlbum(String imageAlbum) {
        this.imageAlbum = imageAlbum;
    }

    /**
     * Android uses this static field to recreate instances from a Parcel.
     */
    public static final Creator<ProfilePictureMeta> CREATOR = new Creator<ProfilePictureMeta>() {
        @Override
        public ProfilePictureMeta createFromParcel(Parcel in) {
            return new ProfilePictureMeta(in);
        }

        @Override
        public ProfilePictureMeta[] newArray(int size) {
            return new ProfilePictureMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(imageKey);
        dest.writeString(imageAlbum);
    }

    @Override
    public String toString() {
        // Prints the AlbumPhoto label, shows imageKey as imageName and imageAlbum as mediaId, and
        // leaves out userId. For example, key "a.jpg" and album "cover" give
        // AlbumPhoto{imageName='a.jpg', mediaId='cover'}.
        return "AlbumPhoto{" +
                "imageName='" + imageKey + '\'' +
                ", mediaId='" + imageAlbum + '\'' +
                '}';
    }
}
