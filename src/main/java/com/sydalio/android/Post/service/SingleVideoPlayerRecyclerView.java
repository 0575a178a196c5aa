/*
 * Plays one video at a time using a single ExoPlayer and a single PlayerView that move between
 * rows. playVideo picks a row and records it in playing and playPosition, then starts a muted
 * load. The player listener moves the surface into that row once the player is READY, and
 * stopVideo undoes all of it. setMediaObjects must run before playVideo, and after releasePlayer
 * nothing plays again.
 */
package com.sydalio.android.Post.service;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.VideoPlayerRecyclerView;
import com.sydalio.android.Post.holder.MediaHolder;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's VideoPlayerRecyclerView for the single-post screen, whose rows are Post.holder.MediaHolder
 * items with one media slot each. The feed class keeps the scroll handling and the list API; only
 * the choice of the row and its one video slot differ, so playVideo and the player controls are
 * replaced here.
 */
public class SingleVideoPlayerRecyclerView extends VideoPlayerRecyclerView {
    private SimpleExoPlayer player;
    private PlayerView surface;
    /**
     * Empty until setMediaObjects, so playVideo returns early before the list is set.
     */
    private List<PostItem> items = new ArrayList<>();
    private MediaHolder playing;
    /**
     * -1 means nothing is playing. A repeated call for the playing row returns early instead of
     * restarting the video.
     */
    private int playPosition = -1;
    /**
     * Makes releasePlayer run once and blocks playVideo afterwards.
     */
    private boolean released;

    public SingleVideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SingleVideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        surface = new PlayerView(context.getApplicationContext());
        surface.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        surface.setUseController(false);
        surface.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // State changes that arrive after stopVideo cleared playing are ignored.
                if (playing == null) return;
                playing.mediaVideoOneProgressBar.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
                // READY can recur, for example after buffering. The parent check adds the surface
                // only once, since adding a view that already has a parent throws
                // IllegalStateException.
                if (state == Player.STATE_READY && surface.getParent() == null) {
                    playing.mediaVideoOne.addView(surface);
                    playing.mediaVideoOneThumbnail.setVisibility(GONE);
                    playing.mediaVideoOnePlay.setVisibility(GONE);
                } else if (state == Player.STATE_ENDED) {
                    // Resetting playPosition to -1 lets a later playVideo restart this same row.
                    stopVideo();
                }
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row scrolled off screen stops playback, so the surface does not stay inside a
                // recycled view.
                if (playing != null && playing.itemView == view) stopVideo();
            }
        });
    }

    @Override
    public void setMediaObjects(List<PostItem> mediaObjects) {
        super.setMediaObjects(mediaObjects);
        items = mediaObjects;
    }

    /**
     * Plays the video of the first fully visible row (the last row at the end of the list). A row
     * that is not a video only stops what was playing.
     */
    @Override
    public void playVideo(boolean isEndOfList) {
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (released || manager == null || items.isEmpty()) return;
        // With 5 items at the end of the list the target is 4. Otherwise it is the first fully
        // visible row, or, when that is -1, the first partly visible one.
        int target = isEndOfList ? items.size() - 1 : manager.findFirstCompletelyVisibleItemPosition();
        if (target < 0) target = manager.findFirstVisibleItemPosition();
        if (target < 0 || target == playPosition) return;
        // Runs before the checks, so a target that is not a video still leaves nothing playing.
        stopVideo();
        ViewHolder holder = findViewHolderForAdapterPosition(target);
        PostItem item = items.get(target);
        // The holder is null when the target row is not laid out.
        if (!(holder instanceof MediaHolder) || item.getPostFiles() == null || item.getPostFiles().isEmpty()) return;
        PostFile file = item.getPostFiles().get(0);
        // Only the first file counts, and only a post type of "2" with a video name.
        if (!"2".equals(file.getPostType()) || file.getVideoName() == null) return;
        playPosition = target;
        playing = (MediaHolder) holder;
        playing.mediaVideoOneVolumeControl.setVisibility(VISIBLE);
        playing.mediaVideoOneVolumeControl.setImageResource(R.drawable.ic_volume_off);
        final MediaHolder row = playing;
        // A click only acts while this row is still the one playing. A volume above 0 mutes and
        // shows the off icon, and 0 restores volume 1.
        row.mediaVideoOneVolumeControl.setOnClickListener(v -> {
            if (playing != row) return;
            boolean mute = player.getVolume() > 0F;
            player.setVolume(mute ? 0F : 1F);
            row.mediaVideoOneVolumeControl.setImageResource(mute ? R.drawable.ic_volume_off : R.drawable.ic_volume_up);
        });
        // Each start is muted, which matches the icon set above.
        player.setVolume(0F);
        player.setMediaItem(MediaItem.fromUri(Uri.parse("https://videos.example/public/uploads/post_videos/" + file.getVideoName())));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    private void stopVideo() {
        player.stop();
        // Removes the surface from whichever row holds it.
        if (surface.getParent() != null) ((ViewGroup) surface.getParent()).removeView(surface);
        if (playing != null) {
            playing.mediaVideoOneThumbnail.setVisibility(VISIBLE);
            playing.mediaVideoOnePlay.setVisibility(VISIBLE);
            playing.mediaVideoOneProgressBar.setVisibility(GONE);
        }
        playing = null;
        playPosition = -1;
    }

    @Override
    public void pausePlayer() {
        // Pausing keeps the prepared item and position, so startPlayer resumes at the same point.
        player.setPlayWhenReady(false);
    }

    @Override
    public void startPlayer() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void releasePlayer() {
        if (released) return;
        released = true;
        stopVideo();
        player.release();
        super.releasePlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // released stays true, so a view attached again plays nothing.
        releasePlayer();
    }
}
