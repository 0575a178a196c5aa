package com.sydalio.android.Profile.model;

/**
 * A recent picture or video of a user (searchPictureMetas item); type "image" or a video type.
 */
public class RecentPhoto {

    private String postId;
    private String imageName;
    private String type;
    private String videoKey;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
