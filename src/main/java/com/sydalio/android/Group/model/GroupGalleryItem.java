package com.sydalio.android.Group.model;

import com.sydalio.android.Profile.model.RecentPhoto;

/**
 * One picture or video of a group's photo tab: a RecentPhoto whose type ("image" or a video type) the group
 * screens call postType.
 */
public class GroupGalleryItem extends RecentPhoto {

    public String getPostType() {
        return getType();
    }

    public void setPostType(String postType) {
        setType(postType);
    }
}
