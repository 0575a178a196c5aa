package com.sydalio.android.Common.adapter;

import android.content.Context;

import com.sydalio.android.Common.holder.ImageViewHolder;
import com.sydalio.android.Common.holder.VideoViewHolder;
import com.sydalio.android.Post.adapter.MediaAdapter;
import com.sydalio.android.Post.model.PostImage;
import com.sydalio.android.Post.model.PostVideo;

import java.util.List;

/**
 * The support form's attachment tray (at most five files): the composer's MediaAdapter over the
 * form's own image and video lists. The form removes an item itself and then calls deleteItem.
 */
public class SupportMediaAdapter extends MediaAdapter {

    public SupportMediaAdapter(Context context, List<PostImage> images, List<PostVideo> videos,
                               ImageViewHolder.ImageListener imageListener, VideoViewHolder.VideoListen videoListen) {
        super(context, images, videos, imageListener, videoListen);
    }
}
