package com.sydalio.android.Message.adapter;

import android.content.Context;

import com.sydalio.android.Message.holder.ImageAttachmentHolder;
import com.sydalio.android.Message.holder.VideoAttachmentHolder;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.Post.adapter.MediaAdapter;

import java.util.List;

/**
 * The chat's attachment tray: the picked images and files first, then the videos, each with a delete
 * button that reports to the chat. It is the composer's media tray (MediaAdapter) over the chat's
 * own lists; the chat enforces the limit of ten items.
 */
public class MessageAttachmentAdapter extends MediaAdapter {

    public MessageAttachmentAdapter(Context context, List<ImageAttachmentItem> images, List<VideoAttachmentItem> videos,
                                    ImageAttachmentHolder.ImageListener imageListener, VideoAttachmentHolder.VideoListen videoListen) {
        super(context, images, videos, imageListener, videoListen);
    }
}
