/*
 * Shows a profile's recent media thumbnails and opens a full-screen viewer when one is tapped.
 * Each RecentPhoto's type decides whether its thumbnail comes from the post image path or the
 * large video thumbnail path, and whether the play overlay is shown. A tap on either the image or
 * the play overlay converts the whole list to PostFile entries and starts MediaFullViewActivity at
 * the tapped index, so the viewer can page through every item.
 */
package com.sydalio.android.Profile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.Profile.model.RecentPhoto;
import com.sydalio.android.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<RecentPhoto> arrayList;

    /**
     * Constructor
     *
     * @param context   - Activity Context
     * @param arrayList - Data set
     */
    public PhotoAdapter(Context context, ArrayList<RecentPhoto> arrayList) {
        this.context = context;
        // Kept by reference; the click handlers read the list's contents at tap time.
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) { // inflates the appropriate layout according to the ViewType.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_photo_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String mediaUrl;
        // Case-insensitive: a type of "IMAGE" with name "a.jpg" loads post_images/a.jpg and hides
        // the overlay, while any other type, such as "video", uses the large_thumbs path and shows
        // it.
        if (arrayList.get(position).getType().equalsIgnoreCase("image")) {
            mediaUrl = "https://cdn.example/public/uploads/post_images/" +arrayList.get(position).getImageName();
            viewHolder.media_video_play.setVisibility(View.GONE);
        } else {
            mediaUrl ="https://cdn.example/public/uploads/post_videos/large_thumbs/" + arrayList.get(position).getImageName();
            viewHolder.media_video_play.setVisibility(View.VISIBLE);
        }

        //Load Image
        Glide.with(App.getAppContext())
                .load(mediaUrl)
                .placeholder(R.drawable.photo)
                .error(R.drawable.photo)
                .centerCrop()
                .into(viewHolder.image);


        // The PostFile list is rebuilt on every tap so it reflects the list as it is then, while
        // position is the index captured when this row was bound.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<PostFile> postFiles = new ArrayList<>();

                for (RecentPhoto item : arrayList) {
                    PostFile fileItem = new PostFile();
                    fileItem.setId(item.getPostId());
                    // "1" for image rows and "2" for any other type, mirroring the choice made
                    // when binding the thumbnail.
                    fileItem.setPostType(item.getType().equalsIgnoreCase("image") ? "1" : "2");
                    fileItem.setImageName(item.getImageName());
                    fileItem.setVideoName(item.getVideoKey());
                    postFiles.add(fileItem);
                }


                fullMediaView(postFiles, position);
            }
        });
        // Same handling as the image tap, so tapping the play overlay also opens the viewer at
        // this row.
        viewHolder.media_video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<PostFile> postFiles = new ArrayList<>();

                for (RecentPhoto item : arrayList) {
                    PostFile fileItem = new PostFile();
                    fileItem.setId(item.getPostId());
                    fileItem.setPostType(item.getType().equalsIgnoreCase("image") ? "1" : "2");
                    fileItem.setImageName(item.getImageName());
                    fileItem.setVideoName(item.getVideoKey());
                    postFiles.add(fileItem);
                }


                fullMediaView(postFiles, position);


            }
        });


    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image,media_video_play;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            media_video_play = itemView.findViewById(R.id.media_video_play);

        }
    }

    /**
     * Packs the media list under "media_files" and the start index under "position";
     * putParcelableArrayList requires PostFile to be Parcelable. The stored context must be able
     * to start activities.
     */
    private void fullMediaView(ArrayList<PostFile> mediaItemList, int imagePosition) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", mediaItemList);
        bundle.putInt("position", imagePosition);
        context.startActivity(new Intent(context, MediaFullViewActivity.class).putExtras(bundle));
    }
}
