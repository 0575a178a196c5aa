/*
 * A media file record that can be passed both by Java serialization and as a Parcelable. The
 * Parcel constructor reads ten values back in exactly the order writeToParcel writes them, so a
 * field added to one must be added at the same place in the other. Every field but playTime is a
 * nullable string.
 */
package com.sydalio.android.Home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One media file of a post: postType "1" image, "2" video; width and height in pixels as text.
 */
public class PostFile implements Serializable, Parcelable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private final static long serialVersionUID = -4359706756802991377L;
    private String id;
    private String mediaId;
    private String postType;
    private String imageName;
    private String videoName;
    private String uploadStatus;
    private String duration;
    private String width;
    private String height;
    private long playTime;

    public PostFile() {
    }

    protected PostFile(Parcel in) {
        // readValue returns null for a value written as null, so unset fields survive the round
        // trip.
        id = (String) in.readValue(String.class.getClassLoader());
        mediaId = (String) in.readValue(String.class.getClassLoader());
        postType = (String) in.readValue(String.class.getClassLoader());
        imageName = (String) in.readValue(String.class.getClassLoader());
        videoName = (String) in.readValue(String.class.getClassLoader());
        uploadStatus = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        width = (String) in.readValue(String.class.getClassLoader());
        height = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed playTime as a Long, so it comes back as a Long and is unboxed here.
        // long.class has a null class loader, which is enough to read a built-in type.
        playTime = (Long) in.readValue(long.class.getClassLoader());
    }

    /**
     * Required by Parcelable to rebuild instances from a parcel and to create typed arrays.
     */
    public static final Creator<PostFile> CREATOR = new Creator<PostFile>() {
        @Override
        public PostFile createFromParcel(Parcel in) {
            return new PostFile(in);
        }

        @Override
        public PostFile[] newArray(int size) {
            return new PostFile[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Kept as text, so a caller needing pixel numbers must parse it and allow for null.
     */
    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(mediaId);
        dest.writeValue(postType);
        dest.writeValue(imageName);
        dest.writeValue(videoName);
        dest.writeValue(uploadStatus);
        dest.writeValue(duration);
        dest.writeValue(width);
        dest.writeValue(height);
        // The last value written, matching the last value read in the Parcel constructor.
        dest.writeValue(playTime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }
}
