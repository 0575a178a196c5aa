package com.sydalio.android.Profile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a photo album, passed to the full-screen slider in the "media_files" Parcelable list.
 * A mediaId of "-1" marks a default picture whose imageName is a full URL.
 */
public class AlbumPhoto implements Parcelable {

    private String imageName;
    private String mediaId;

    public AlbumPhoto(String imageName, String mediaId) {
        this.imageName = imageName;
        this.mediaId = mediaId;
    }

    public AlbumPhoto(String imageName) {
        this.imageName = imageName;
    }

    protected AlbumPhoto(Parcel in) {
        imageName = in.readString();
        mediaId = in.readString();
    }

    public String getImageName() {
        return imageName;
    }

    public String getMediaId() {
        return mediaId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageName);
        dest.writeString(mediaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumPhoto> CREATOR = new Creator<AlbumPhoto>() {
        @Override
        public AlbumPhoto createFromParcel(Parcel in) {
            return new AlbumPhoto(in);
        }

        @Override
        public AlbumPhoto[] newArray(int size) {
            return new AlbumPhoto[size];
        }
    };
}
