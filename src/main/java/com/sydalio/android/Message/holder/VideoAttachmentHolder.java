/*
 * Binds one video attachment row in a RecyclerView. populate hands the video location to Glide,
 * either a local file URI or a name resolved against the server's post_videos folder, and draws
 * the result into imageVideo. It also wires the delete icon to the VideoListen given at
 * construction, which receives the most recently bound item and position.
 */
package com.sydalio.android.Message.holder;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.List;

public class VideoAttachmentHolder extends RecyclerView.ViewHolder {

    public ImageView imageVideo, imageDeleteVideo;
    public VideoListen videoListen;
    List<String> deleteMediaFiles;
    private int position;
    private VideoAttachmentItem videoAttachmentItem;
    private Context mContext;

    /**
     * The layout must provide both ids, since populate uses these views without null checks.
     */
    public VideoAttachmentHolder(View itemView, VideoListen videoListen) {
        super(itemView);
        this.videoListen = videoListen;
        imageVideo = (ImageView) itemView.findViewById(R.id.imageVideo);
        imageDeleteVideo = (ImageView) itemView.findViewById(R.id.imageDeleteVideo);
        deleteMediaFiles = new ArrayList<>();
    }

    public void populate(Context context, VideoAttachmentItem videoAttachmentItem, int position) {
        this.videoAttachmentItem = videoAttachmentItem;
        this.position = position;
        mContext = context;

        // The video path must be non-null because startsWith is called on it directly.
        String imagePath = videoAttachmentItem.getVideoPath();

        // Local files load directly; anything else is a path on the upload server
        if(imagePath.startsWith("file:")) {
            Glide.with(App.getAppContext())
                    .load(imagePath)
                    .skipMemoryCache(false)
                    .into(imageVideo);
        }else{
            // A relative name such as "clip.mp4" is appended unchanged to the post_videos folder
            // path, which is separate from the image folder.
            String imageUrl = "https://media-host.example/public/uploads/post_videos/" + imagePath;
            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .skipMemoryCache(false)
                    .into(imageVideo);
        }

        // The listener is replaced on each bind, so it reports the currently bound item and
        // position. It fires once per completed click.
        imageDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reports the position passed to populate, not a value looked up at click
                // time.
                videoListen.deleteVideo(videoAttachmentItem, position);
            }
        });
    }

    public interface VideoListen {
        void deleteVideo(VideoAttachmentItem videoAttachmentItem, int position);
    }
}
