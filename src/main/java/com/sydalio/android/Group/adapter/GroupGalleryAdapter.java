/*
 * Shows group gallery items as thumbnails. Posts whose type is "image" load from the image upload
 * path, and every other type loads a large video thumbnail with a play icon shown over it. Tapping
 * the thumbnail or the play icon converts the whole list into PostFile objects and opens
 * MediaFullViewActivity with that list and the tapped position.
 */
package com.sydalio.android.Group.adapter;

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
import com.sydalio.android.Group.model.GroupGalleryItem;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.R;

import java.util.ArrayList;

public class GroupGalleryAdapter extends RecyclerView.Adapter<GroupGalleryAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<GroupGalleryItem> arrayList;


    public GroupGalleryAdapter(Context context, ArrayList<GroupGalleryItem> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_group_gallery_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        String imageUrl ;
        // This check is case-sensitive, so only the exact string "image" counts as an image here.
        if (arrayList.get(position).getPostType().equals("image")){
            imageUrl = "https://cdn-host.example/public/uploads/post_images/" +arrayList.get(position).getImageName();
            viewHolder.media_video_play.setVisibility(View.GONE);

        }
        else {
            imageUrl = "https://cdn-host.example/public/uploads/post_videos/large_thumbs/"+arrayList.get(position).getImageName();
            viewHolder.media_video_play.setVisibility(View.VISIBLE);

        }

        // The application context is used for Glide, and preloder_image serves as both the
        // placeholder and the error image.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.preloder_image)
                .error(R.drawable.preloder_image)
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.image);

        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PostFile list is rebuilt from the current items on each tap. Type "1" marks
                // images (matched case-insensitively) and "2" marks everything else. For example,
                // items [image, video] with the second tapped give types "1","2" and position 1.
                ArrayList<PostFile> list = new ArrayList<>();
                for(GroupGalleryItem item : arrayList){
                    PostFile file = new PostFile();
                    file.setId(item.getPostId());
                    file.setPostType(item.getPostType().equalsIgnoreCase("image") ? "1" : "2");
                    file.setImageName(item.getImageName());
                    file.setVideoName(item.getVideoKey());
                    list.add(file);
                }
                fullMediaView(list, position);
            }
        });

        // The play icon repeats the thumbnail's conversion so that both targets open the same
        // viewer state.
        viewHolder.media_video_play.setOnClickListener(view -> {
            ArrayList<PostFile> list = new ArrayList<>();
            for(GroupGalleryItem item : arrayList){
                PostFile file = new PostFile();
                file.setId(item.getPostId());
                file.setPostType(item.getPostType().equalsIgnoreCase("image") ? "1" : "2");
                file.setImageName(item.getImageName());
                file.setVideoName(item.getVideoKey());
                list.add(file);
            }
            fullMediaView(list, position);
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The viewer reads the list under "media_files" and the start index under "position".
     * putParcelableArrayList requires PostFile to be Parcelable.
     */
    private void fullMediaView(ArrayList<PostFile> postFiles, int position) {
        Bundle b = new Bundle();
        b.putParcelableArrayList("media_files", postFiles);
        b.putInt("position", position);
        context.startActivity(new Intent(context, MediaFullViewActivity.class)
                .putExtras(b));
    }

    /**
     * Caches the thumbnail view and the play icon that onBindViewHolder toggles for video items.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image,media_video_play;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            media_video_play = itemView.findViewById(R.id.media_video_play);
        }
    }

}
