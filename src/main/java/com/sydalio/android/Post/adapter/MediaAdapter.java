package com.sydalio.android.Post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Message.holder.ImageAttachmentHolder;
import com.sydalio.android.Message.holder.VideoAttachmentHolder;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.R;

import java.util.List;

/**
 * The media tray of a composer: the picked images first, then the videos, each with a delete
 * button that reports to the host's listener. The lists are the host's own; the host removes an
 * item and then calls deleteItem, which only refreshes the rows (their bound positions change).
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 1, TYPE_VIDEO = 2;
    private final Context mContext;
    private final List<? extends ImageAttachmentItem> images;
    private final List<? extends VideoAttachmentItem> videos;
    private final ImageAttachmentHolder.ImageListener imageListener;
    private final VideoAttachmentHolder.VideoListen videoListen;

    public MediaAdapter(Context mContext, List<? extends ImageAttachmentItem> images, List<? extends VideoAttachmentItem> videos,
                        ImageAttachmentHolder.ImageListener imageListener, VideoAttachmentHolder.VideoListen videoListen) {
        this.mContext = mContext;
        this.images = images;
        this.videos = videos;
        this.imageListener = imageListener;
        this.videoListen = videoListen;
    }

    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? TYPE_IMAGE : TYPE_VIDEO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_IMAGE)
            return new ImageAttachmentHolder(inflater.inflate(R.layout.message_image_attachment_item, parent, false), imageListener);
        return new VideoAttachmentHolder(inflater.inflate(R.layout.message_video_attachment_item, parent, false), videoListen);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageAttachmentHolder) {
            ImageAttachmentItem image = images.get(position);
            // The holder picks the preview layout from the type; post images carry none.
            if (image.getUploadFileType() == null) image.setUploadFileType("image");
            ((ImageAttachmentHolder) holder).populate(mContext, image, position);
        } else {
            ((VideoAttachmentHolder) holder).populate(mContext, videos.get(position - images.size()), position);
        }
    }

    @Override
    public int getItemCount() {
        return images.size() + videos.size();
    }

    public void deleteItem(int position) {
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }
}
