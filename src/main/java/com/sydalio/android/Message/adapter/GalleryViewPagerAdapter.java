/*
 * Feeds a RecyclerView-backed pager that shows each MediaFile either as an image loaded by Glide
 * or as a video played by ExoPlayer. A parallel list, videoViews, records by adapter position
 * which PlayerView is currently bound to a video. Binding a recycled holder clears that holder's
 * old slot before recording the new one. The host calls playPauseVideo, stopVideo and
 * removeVideoViews to control the players reached through those slots.
 */
package com.sydalio.android.Message.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.sydalio.android.Message.model.MediaFile;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewPagerAdapter extends RecyclerView.Adapter<GalleryViewPagerAdapter.GalleryHolder> {

    private List<MediaFile> files;
    private Activity activity;
    /**
     * Indexed like files: each slot holds the PlayerView showing a video at that position, or null
     * for images, unbound positions and cleared slots.
     */
    private ArrayList<PlayerView> videoViews;
    /**
     * Points only to the player made by the latest playVideo call. Earlier players are reachable
     * only through their PlayerViews.
     */
    public SimpleExoPlayer exoPlayerInstance;



    public GalleryViewPagerAdapter(List<MediaFile> files, Activity activity) {
        this.files = files;
        this.activity = activity;
        videoViews = new ArrayList<>();
        // One null per file is added up front, so set(position, …) works for any position in the
        // initial list.
        for (int i = 0; i < files.size(); i++){
            videoViews.add(null);
        }
    }

    @NonNull
    @Override
    public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_gallery, parent, false);

        return new GalleryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {

        MediaFile mediaFile = files.get(position);
        // Any type containing "image" is shown as an image and everything else as a video. For
        // example, "image/png" is an image and "video/mp4" is a video.
        String fileType = mediaFile.getFileType().contains("image") ? "image" : "video";
        // Pages fetched after the adapter was built extend files past the pre-filled entries.
        while (videoViews.size() <= position) {
            videoViews.add(null);
        }
        // A recycled holder may still be recorded at its previous position. For example, a holder
        // bound at 0 and rebound at 3 has slot 0 nulled here and slot 3 set below, so controls for
        // 0 no longer reach it.
        int oldPosition = videoViews.indexOf(holder.playerView);
        if (oldPosition != -1) {
            videoViews.set(oldPosition, null);
        }

        switch (fileType) {
            case "image":

                holder.imageView.setVisibility(View.VISIBLE);
                holder.playerView.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);

                videoViews.set(position, null);

                // Uploaded files store a path relative to the public media host, which is prefixed
                // here. Other names are loaded as given.
                Glide.with(activity).load(mediaFile.isUpload() ? "https://media-cdn.example/public/" + mediaFile.getFileName() : mediaFile.getFileName()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        // Returning false in both callbacks lets Glide still apply the loaded
                        // image or the error drawable; the listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }).placeholder(R.drawable.photo).error(R.drawable.photo).into(holder.imageView);


                break;
            case "video":
                videoViews.set(position, holder.playerView);
                holder.imageView.setVisibility(View.GONE);
                holder.playerView.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);


                playVideo(holder.playerView, holder.progressBar, mediaFile.isUpload() ? "https://media-cdn.example/public/" + mediaFile.getFileName() : mediaFile.getFileName());

                break;
        }


    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private void playVideo(PlayerView videoView, ProgressBar progressBar, String videoUrl) {

        // A recycled PlayerView may still hold the player from its previous video, which is
        // released before a new one is attached.
        if (videoView.getPlayer() != null) {
            videoView.getPlayer().release();
        }
        exoPlayerInstance =  new SimpleExoPlayer.Builder(activity).build();

        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "Liker"));
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        exoPlayerInstance.setMediaItem(mediaItem);
        exoPlayerInstance.prepare();
        videoView.setPlayer(exoPlayerInstance);
        // Playback starts as soon as the item is bound, so pages the pager binds ahead of time
        // also play until playPauseVideo pauses them.
        exoPlayerInstance.setPlayWhenReady(true);


        exoPlayerInstance.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The spinner is visible only while buffering; every other state, including idle
                // and ended, hides it.
                if (playbackState == Player.STATE_BUFFERING) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    /**
     * Resumes the player at currPosition and pauses and rewinds every other recorded player to 0.
     * Null slots and views without a player are skipped.
     */
    public void playPauseVideo(int currPosition) {
        for (int i=0; i< videoViews.size(); i++){

            if (videoViews.get(i) != null && videoViews.get(i).getPlayer() != null){
                if (currPosition != i) {
                    videoViews.get(i).getPlayer().setPlayWhenReady(false);
                    videoViews.get(i).getPlayer().seekTo(0);
                } else {
                    videoViews.get(i).getPlayer().setPlayWhenReady(true);
                }
            }

        }
    }

    /**
     * Pauses, stops and rewinds every recorded player without releasing it or detaching it from
     * its view.
     */
    public void stopVideo() {
        for (int i=0; i < videoViews.size(); i++) {

            if (videoViews.get(i) != null && videoViews.get(i).getPlayer() != null) {
                videoViews.get(i).getPlayer().setPlayWhenReady(false);
                videoViews.get(i).getPlayer().stop();
                videoViews.get(i).getPlayer().seekTo(0);

            }

        }
    }

    public void removeVideoViews(int i) {

        // Only a slot holding a view with a player is stopped and removed. Removing it shifts
        // every later slot down one index, so those slots then sit one below their original
        // positions.
        if (videoViews.get(i) != null && videoViews.get(i).getPlayer() != null){
            videoViews.get(i).getPlayer().setPlayWhenReady(false);
            videoViews.get(i).getPlayer().stop();
            videoViews.remove(i);
        }
    }

    public class GalleryHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ProgressBar progressBar;
        /**
         * Present in every item layout; for images it is hidden rather than removed.
         */
        PlayerView playerView;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img_item_gallery);
            progressBar = itemView.findViewById(R.id.pb_item_gallery);
            playerView = itemView.findViewById(R.id.vdo_item_gallery);
        }
    }
}
