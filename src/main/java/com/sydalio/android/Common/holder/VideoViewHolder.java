package com.sydalio.android.Common.holder;

import android.view.View;

import com.sydalio.android.Message.holder.VideoAttachmentHolder;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.Post.model.PostVideo;

/**
 * A video row of the support form's attachment tray: Message's VideoAttachmentHolder, whose
 * listener here receives the form's own PostVideo.
 */
public class VideoViewHolder extends VideoAttachmentHolder {

    public VideoViewHolder(View itemView, VideoListen videoListen) {
        super(itemView, videoListen);
    }

    public interface VideoListen extends VideoAttachmentHolder.VideoListen {
        void deleteVideo(PostVideo postVideo, int position);

        /**
         * The support form only holds PostVideos.
         */
        @Override
        default void deleteVideo(VideoAttachmentItem videoAttachmentItem, int position) {
            deleteVideo((PostVideo) videoAttachmentItem, position);
        }
    }
}
