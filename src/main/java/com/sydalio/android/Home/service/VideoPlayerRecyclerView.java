/*
 * Plays feed videos inside this RecyclerView using one shared ExoPlayer and one PlayerView. When
 * scrolling goes idle, it picks the visible row that shows the most screen height. If that post's
 * type is "2", it binds the row holder's four video slots, queues the slot files whose type is
 * also "2", and plays them one after another, moving the single surface into the frame of the slot
 * that is playing. Player state callbacks swap the spinner for the surface and advance the queue,
 * and detaching the bound row resets playback. On the first row, a signed-in user who has not
 * finished the like tour gets a tooltip instead of playback. setMediaObjects must be called before
 * scrolling, setActivityContext before that tooltip, and releasePlayer when the owner is done.
 */
package com.sydalio.android.Home.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.datastore.generated.model.User;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydalio.android.Group.holder.GroupMediaHolder;
import com.sydalio.android.Home.holder.LinkScriptHolder;
import com.sydalio.android.Home.holder.LinkScriptYoutubeHolder;
import com.sydalio.android.Home.holder.MediaHolder;
import com.sydalio.android.Home.holder.MimHolder;
import com.sydalio.android.Home.holder.TextHolder;
import com.sydalio.android.Home.model.MediaTrackingList;
import com.sydalio.android.Home.model.MediaViewObject;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Profile.holder.WallImageHolder;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoPlayerRecyclerView extends RecyclerView {


    /**
     * Application context, used to build the PlayerView; the player itself is built from the
     * context passed to the constructor.
     */
    private Context context;
    /**
     * Preferences file "Video_history"; every player state change writes the current playback
     * position under the key "state".
     */
    SharedPreferences videoHistory;
    /**
     * Queue of the bound post's video files in slot order; trackingPosition indexes it, and each
     * entry's getPosition() is a slot index into mediaViewObjects.
     */
    private final List<MediaTrackingList> mediaTrackingLists = new ArrayList<>();
    /**
     * Views of the bound row's four slots, always added in slot order so that index 0..3 equals
     * the slot number.
     */
    private final ArrayList<MediaViewObject> mediaViewObjects = new ArrayList<>();
    private Activity activityContext;
    /**
     * True when a profile id is stored, read once in init; only then is the like tooltip shown.
     */
    private boolean isAuthorize;
    private PrefManager manager;
    private boolean isPauseVideo;
    /**
     * User from AppSingleton; it is replaced with a copy whose usertourPostLike is "true" once the
     * tooltip is dismissed.
     */
    User user;

    /**
     * isVideoViewAdded tracks whether the surface currently sits inside a slot frame. isStateReady
     * becomes true on the first STATE_READY and is never cleared here; from then on, scroll state
     * changes pause and resume playback.
     */
    private boolean isVideoViewAdded, isStateReady;

    // ui
    private PlayerView videoSurfaceView;
    /**
     * The only player, shared by every row; it is null after releasePlayer.
     */
    private SimpleExoPlayer videoPlayer;
    // vars
    private List<PostItem> mediaObjects = new ArrayList<>();
    /**
     * Set from the display width and used as the assumed surface height when a row's top lies
     * above the window; screenDefaultHeight holds the display height. Both are read once and not
     * refreshed.
     */
    private int videoSurfaceDefaultHeight = 0;
    private int screenDefaultHeight = 0;
    /**
     * Adapter position of the row whose videos are bound, or -1 when none is bound, so the next
     * idle scroll evaluates again.
     */
    private int playPosition = -1;
    /**
     * itemView of the bound row; the detach listener compares against it, and it carries the
     * tap-to-toggle-volume listener.
     */
    private View viewHolderParent;
    /**
     * frameLayout is the container of the slot now playing and receives the surface on
     * STATE_READY; the four mediaVideo frames are the bound row's slots.
     */
    public FrameLayout frameLayout,mediaVideoOne,mediaVideoTwo,mediaVideoThree,mediaVideoFour;
    /**
     * progressBar, thumbnail, volumeControl and videoPlay refer to the views of the slot now
     * playing and are rebound by initialPlayerAndViews.
     */
    private ProgressBar progressBar;
    private VolumeState volumeState;
    private ImageView thumbnail, volumeControl, videoPlay, mediaVideoOneVolumeControl, mediaVideoTwoVolumeControl,
            mediaVideoThreeVolumeControl, mediaVideoFourVolumeControl;
    /**
     * Per-slot mute flags for the slot volume buttons; initVolumeAndView sets them all false,
     * although every slot shares the one player volume.
     */
    private boolean isOneUnMute = true, isTwoUnMute = true, isThreeUnMute = true, isFourUnMute = true;

    /**
     * Index into mediaTrackingLists of the file now playing.
     */
    private int trackingPosition = 0;


    /**
     * Both constructors finish in init, which builds the player and registers every listener.
     */
    public VideoPlayerRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        // The view keeps the application context; the player, preferences and PrefManager use the
        // context that was passed in.
        this.context = context.getApplicationContext();
        manager = new PrefManager(context);
        videoHistory = context.getSharedPreferences("Video_history", Context.MODE_PRIVATE);

        // Display size is captured once here and feeds the visible-height estimate in
        // getVisibleVideoSurfaceHeight.
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        videoSurfaceDefaultHeight = point.x;
        screenDefaultHeight = point.y;
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        videoSurfaceView = new PlayerView(this.context);
        // Zoom mode fills the slot frame, cropping the video instead of letterboxing it.
        videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        // The adaptive factory lets the track selector switch quality renditions while playing.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
    videoPlayer  = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    // No built-in controls; taps are handled by the row and slot listeners set in
    // initialPlayerAndViews.
    videoSurfaceView.setUseController(false);
    videoSurfaceView.setPlayer(this.videoPlayer);
    // Starts at full volume. volumeControl is still null here, so no icon animates.
    setVolumeControl(VolumeState.ON);
    user = AppSingleton.getInstance().getUser();
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Idle is the only point where a new target row is chosen; during drag or fling only
            // the pause step below runs.
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // The check passes when the list is non-empty and the item at the target
                    // position (a -1 result is clamped to 0) is not null.
                    if (isTure(recyclerView)) {
                        // Restores the poster and play button of the slot that was last playing
                        // before playVideo possibly moves the surface elsewhere.
                        if (thumbnail != null) { // show the old thumbnail
                            thumbnail.setVisibility(VISIBLE);
                        }
                        if (videoPlay != null) { // show the old thumbnail
                            videoPlay.setVisibility(VISIBLE);
                        }
                        // There's a special case when the end of the list has been reached.
                        // Need to handle that with this bit of logic
                        if (!recyclerView.canScrollVertically(1)) {
                            // At the bottom of the list the last item is the target, since the
                            // rows below can no longer scroll up into view.
                            playVideo(true);
                        } else {
                            playVideo(false);
                        }
                    }
                }
                // Runs on every scroll state change, not only on idle. Playback pauses while the
                // list moves and resumes once it is idle.
                if(isStateReady){
                    if(newState != RecyclerView.SCROLL_STATE_IDLE)
                        pausePlayer();
                    else
                        startPlayer();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                videoPlayer.isLoading();


            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When the bound row scrolls off or is recycled, the surface is pulled out so it
                // is not left inside a reused view.
                if (viewHolderParent != null && viewHolderParent.equals(view)) {
                    resetVideoView();
                }

            }
        });

        videoPlayer.addListener(new Player.EventListener() {

            @Override
            public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(@NonNull PlaybackParameters playbackParameters) {

            }


            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady,
                                             int playbackState) {
                // Saved on every state change, including buffering and ended.
                videoHistory.edit().putLong("state",videoPlayer.getCurrentPosition()).apply();
                switch (playbackState) {
                    // Shows the spinner of the slot now playing while data loads; it runs only
                    // once a slot's views have been bound.
                    case Player.STATE_BUFFERING:
                        if (progressBar != null) {
                            videoPlay.setVisibility(GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case Player.STATE_ENDED:

                            // Advances to the next queued file of the same post. Example: a queue
                            // of 2 at trackingPosition 0 gives 2 > 1, so it moves to 1; on the
                            // next end 2 > 2 is false, so it resets.
                            if (mediaTrackingLists.size() > trackingPosition + 1) {
                                trackingPosition++;
                                // resetVideoView sets playPosition to -1, so the row position is
                                // saved and restored to keep this row counted as bound.
                                int currentPlayPosition = playPosition;
                                resetVideoView();
                                playPosition = currentPlayPosition;
                                initialPlayerAndViews();
                            } else
                                resetVideoView();

                        break;
                    // Hides the spinner once frames are ready. The surface is added only now, so
                    // the thumbnail stays visible until video can render.
                    case Player.STATE_READY:
                        if (progressBar != null) {
                            videoPlay.setVisibility(VISIBLE);
                            progressBar.setVisibility(GONE);
                        }
                        // Only the first READY after a removal adds the surface; later READY
                        // events, such as after a seek or resume, must not add it twice.
                        if (!isVideoViewAdded) {
                            addVideoView();
                        }
                        isStateReady = true;
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * Calls getTargetPosition twice with the same end-of-list flag; the first result only decides
     * whether to clamp a negative index to 0.
     */
    private boolean isTure(@NonNull RecyclerView recyclerView) {
        return (mediaObjects.size() > 0) && mediaObjects.get(getTargetPosition(!recyclerView.canScrollVertically(1)) < 0 ? 0 : getTargetPosition(!recyclerView.canScrollVertically(1))) != null;
    }

    /**
     * Returns the adapter position to play, or -1 when nothing is visible. Only the first visible
     * row and the one after it compete, with ties going to the later row. Example: first 4 and
     * last 6 give a difference of 2, so the rival becomes 5; visible heights of 300 and 900 pick
     * 5. At the end of the list it returns the last index.
     */
    private int getTargetPosition(boolean isEndOfList) {
        int targetPosition;
        if (!isEndOfList) {

            targetPosition = ((LinearLayoutManager) Objects.requireNonNull(getLayoutManager())).findFirstVisibleItemPosition();
            int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            int currentVisiblePosition = lastVisiblePosition - targetPosition;
            if (currentVisiblePosition > 1)
                lastVisiblePosition = targetPosition + 1;
            if (targetPosition < 0 || lastVisiblePosition < 0) {
                return -1;
            }
            if (targetPosition != lastVisiblePosition) {
                int firstVideoSurfaceHeight = getVisibleVideoSurfaceHeight(targetPosition);
                int secondVideoSurfaceHeight = getVisibleVideoSurfaceHeight(lastVisiblePosition);
                if (firstVideoSurfaceHeight <= secondVideoSurfaceHeight) {
                    targetPosition = lastVisiblePosition;
                }
            }
        } else
            targetPosition = mediaObjects.size() - 1;
        return targetPosition;
    }

    /**
     * Each slot button flips its own flag and icon. Muting sets the shared player volume to 0.
     * Unmuting first stores the player's current volume in that slot's level field, then sets a
     * new volume.
     */
    private final View.OnClickListener muteUnmuteOneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isOneUnMute) {
                videoPlayer.setVolume(0F);
                mediaVideoOneVolumeControl.setImageResource(R.drawable.ic_volume_off);
                isOneUnMute = false;
            } else {
                oneSoundLevel = videoPlayer.getVolume();
                videoPlayer.setVolume(50);
                mediaVideoOneVolumeControl.setImageResource(R.drawable.ic_volume_up);
                isOneUnMute = true;
            }
        }
    };
    float oneSoundLevel = 0F;
    float twoSoundLevel = 0F;
    float threeSoundLevel = 0F;
    float fourSoundLevel = 0F;
    private final View.OnClickListener muteUnmuteTwoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isTwoUnMute) {
                videoPlayer.setVolume(0F);
                mediaVideoTwoVolumeControl.setImageResource(R.drawable.ic_volume_off);
                isTwoUnMute = false;
            } else {
                twoSoundLevel = videoPlayer.getVolume();
                videoPlayer.setVolume(50);
                mediaVideoTwoVolumeControl.setImageResource(R.drawable.ic_volume_up);
                isTwoUnMute = true;
            }
        }
    };
    private final View.OnClickListener muteUnmuteThreeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isThreeUnMute) {
                videoPlayer.setVolume(0F);
                mediaVideoThreeVolumeControl.setImageResource(R.drawable.ic_volume_off);
                isThreeUnMute = false;
            } else {
                threeSoundLevel = videoPlayer.getVolume();
                videoPlayer.setVolume(50);
                mediaVideoThreeVolumeControl.setImageResource(R.drawable.ic_volume_up);
                isThreeUnMute = true;
            }
        }
    };
    private final View.OnClickListener muteUnmuteFourClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isFourUnMute) {
                videoPlayer.setVolume(0F);
                mediaVideoFourVolumeControl.setImageResource(R.drawable.ic_volume_off);
                isFourUnMute = false;
            } else {
                fourSoundLevel = videoPlayer.getVolume();
                videoPlayer.setVolume(50);
                mediaVideoFourVolumeControl.setImageResource(R.drawable.ic_volume_up);
                isFourUnMute = true;
            }
        }
    };

    /**
     * Chooses the target row and binds its video slots, starting the first queued file. The calls
     * to it come from the idle scroll listener and from any outside caller.
     */
    public void playVideo(boolean isEndOfList) {
        int targetPosition = getTargetPosition(isEndOfList);
        // The same row stays bound, so re-running this on every idle scroll does not restart its
        // video.
        if (targetPosition == playPosition) {
            return;
        }
        if (targetPosition < 0)
            return;
        // Recorded before the later early returns, so a row that only showed the tooltip, or whose
        // child is missing, is skipped on later idles until the target changes.
        playPosition = targetPosition;
        if (videoSurfaceView == null) {
            return;
        }
        // Hides the surface and detaches it from the previous slot; removeVideoView also stops the
        // player.
        videoSurfaceView.setVisibility(INVISIBLE);
        removeVideoView(videoSurfaceView);
        // Converts the adapter position into a child index among the laid-out children.
        int currentPosition = targetPosition - ((LinearLayoutManager) Objects.requireNonNull(getLayoutManager())).findFirstVisibleItemPosition();
        if (getChildAt(currentPosition) == null) {
            return;
        }
        // On the first row, a user whose tour flag is null or "false" gets the like tooltip, and
        // the method returns without playing even when not signed in. After the flag becomes
        // "true", row 0 plays like any other row.
        if (targetPosition == 0) {
            if (user != null && (Tools.isNull(user.getUsertourPostLike()) || user.getUsertourPostLike().equals("false"))) {
                // Only these holder types expose the like button; for any other holder the button
                // stays null and showLikeTooltip does nothing.
                RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(targetPosition);
                AppCompatButton btn_user_posted_like = null;
                if (viewHolder instanceof TextHolder)
                    btn_user_posted_like = ((TextHolder) viewHolder).btn_user_posted_like;
                else if (viewHolder instanceof MimHolder)
                    btn_user_posted_like = ((MimHolder) viewHolder).btn_user_posted_like;
                else if (viewHolder instanceof MediaHolder)
                    btn_user_posted_like = ((MediaHolder) viewHolder).btn_user_posted_like;
                else if (viewHolder instanceof LinkScriptHolder)
                    btn_user_posted_like = ((LinkScriptHolder) viewHolder).btn_user_posted_like;
                else if (viewHolder instanceof LinkScriptYoutubeHolder)
                    btn_user_posted_like = ((LinkScriptYoutubeHolder) viewHolder).btn_user_posted_like;

                if (isAuthorize)
                    showLikeTooltip(btn_user_posted_like);
                return;

            }
        }
        // Only posts of type "2" hold video slots; any other type leaves nothing bound.
        if (mediaObjects.get(targetPosition).getPostType().equals("2")) {
            ImageView mediaVideoOneThumbnail, mediaVideoTwoThumbnail, mediaVideoThreeThumbnail, mediaVideoFourThumbnail, mediaVideoOnePlay, mediaVideoTwoPlay, mediaVideoThreePlay, mediaVideoFourPlay;
            ProgressBar mediaVideoOneProgressBar, mediaVideoTwoProgressBar, mediaVideoThreeProgressBar, mediaVideoFourProgressBar;
            // Type "2" rows must use one of the three holders below. A null holder fails both
            // instanceof tests, reaches the last branch, where the cast of null succeeds, and its
            // null check clears playPosition.
            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(targetPosition);
            if (viewHolder instanceof MediaHolder) {
                MediaHolder mediaHolder = ((MediaHolder) viewHolder);
                if (mediaHolder == null) {
                    playPosition = -1;
                    return;
                } else {
                    mediaVideoOne = mediaHolder.mediaVideoOne;
                    mediaVideoTwo = mediaHolder.mediaVideoTwo;
                    mediaVideoThree = mediaHolder.mediaVideoThree;
                    mediaVideoFour = mediaHolder.mediaVideoFour;
                    mediaVideoOneThumbnail = mediaHolder.mediaVideoOneThumbnail;
                    mediaVideoTwoThumbnail = mediaHolder.mediaVideoTwoThumbnail;
                    mediaVideoThreeThumbnail = mediaHolder.mediaVideoThreeThumbnail;
                    mediaVideoFourThumbnail = mediaHolder.mediaVideoFourThumbnail;
                    mediaVideoOneVolumeControl = mediaHolder.mediaVideoOneVolumeControl;
                    mediaVideoTwoVolumeControl = mediaHolder.mediaVideoTwoVolumeControl;
                    mediaVideoThreeVolumeControl = mediaHolder.mediaVideoThreeVolumeControl;
                    mediaVideoFourVolumeControl = mediaHolder.mediaVideoFourVolumeControl;
                    mediaVideoOnePlay = mediaHolder.mediaVideoOnePlay;
                    mediaVideoTwoPlay = mediaHolder.mediaVideoTwoPlay;
                    mediaVideoThreePlay = mediaHolder.mediaVideoThreePlay;
                    mediaVideoFourPlay = mediaHolder.mediaVideoFourPlay;
                    mediaVideoOneProgressBar = mediaHolder.mediaVideoOneProgressBar;
                    mediaVideoTwoProgressBar = mediaHolder.mediaVideoTwoProgressBar;
                    mediaVideoThreeProgressBar = mediaHolder.mediaVideoThreeProgressBar;
                    mediaVideoFourProgressBar = mediaHolder.mediaVideoFourProgressBar;
                    viewHolderParent = mediaHolder.itemView;

                }
            } else if (viewHolder instanceof WallImageHolder) {
                WallImageHolder wallImageHolder = ((WallImageHolder) viewHolder);
                if (wallImageHolder == null) {
                    playPosition = -1;
                    return;
                } else {
                    mediaVideoOne = wallImageHolder.mediaVideoOne;
                    mediaVideoTwo = wallImageHolder.mediaVideoTwo;
                    mediaVideoThree = wallImageHolder.mediaVideoThree;
                    mediaVideoFour = wallImageHolder.mediaVideoFour;
                    mediaVideoOneThumbnail = wallImageHolder.mediaVideoOneThumbnail;
                    mediaVideoTwoThumbnail = wallImageHolder.mediaVideoTwoThumbnail;
                    mediaVideoThreeThumbnail = wallImageHolder.mediaVideoThreeThumbnail;
                    mediaVideoFourThumbnail = wallImageHolder.mediaVideoFourThumbnail;
                    mediaVideoOneVolumeControl = wallImageHolder.mediaVideoOneVolumeControl;
                    mediaVideoTwoVolumeControl = wallImageHolder.mediaVideoTwoVolumeControl;
                    mediaVideoThreeVolumeControl = wallImageHolder.mediaVideoThreeVolumeControl;
                    mediaVideoFourVolumeControl = wallImageHolder.mediaVideoFourVolumeControl;
                    mediaVideoOnePlay = wallImageHolder.mediaVideoOnePlay;
                    mediaVideoTwoPlay = wallImageHolder.mediaVideoTwoPlay;
                    mediaVideoThreePlay = wallImageHolder.mediaVideoThreePlay;
                    mediaVideoFourPlay = wallImageHolder.mediaVideoFourPlay;
                    mediaVideoOneProgressBar = wallImageHolder.mediaVideoOneProgressBar;
                    mediaVideoTwoProgressBar = wallImageHolder.mediaVideoTwoProgressBar;
                    mediaVideoThreeProgressBar = wallImageHolder.mediaVideoThreeProgressBar;
                    mediaVideoFourProgressBar = wallImageHolder.mediaVideoFourProgressBar;
                    viewHolderParent = wallImageHolder.itemView;

                }

            } else {
                GroupMediaHolder groupMediaHolder = ((GroupMediaHolder) viewHolder);
                if (groupMediaHolder == null) {
                    playPosition = -1;
                    return;
                } else {
                    mediaVideoOne = groupMediaHolder.mediaVideoOne;
                    mediaVideoTwo = groupMediaHolder.mediaVideoTwo;
                    mediaVideoThree = groupMediaHolder.mediaVideoThree;
                    mediaVideoFour = groupMediaHolder.mediaVideoFour;
                    mediaVideoOneThumbnail = groupMediaHolder.mediaVideoOneThumbnail;
                    mediaVideoTwoThumbnail = groupMediaHolder.mediaVideoTwoThumbnail;
                    mediaVideoThreeThumbnail = groupMediaHolder.mediaVideoThreeThumbnail;
                    mediaVideoFourThumbnail = groupMediaHolder.mediaVideoFourThumbnail;
                    mediaVideoOneVolumeControl = groupMediaHolder.mediaVideoOneVolumeControl;
                    mediaVideoTwoVolumeControl = groupMediaHolder.mediaVideoTwoVolumeControl;
                    mediaVideoThreeVolumeControl = groupMediaHolder.mediaVideoThreeVolumeControl;
                    mediaVideoFourVolumeControl = groupMediaHolder.mediaVideoFourVolumeControl;
                    mediaVideoOnePlay = groupMediaHolder.mediaVideoOnePlay;
                    mediaVideoTwoPlay = groupMediaHolder.mediaVideoTwoPlay;
                    mediaVideoThreePlay = groupMediaHolder.mediaVideoThreePlay;
                    mediaVideoFourPlay = groupMediaHolder.mediaVideoFourPlay;
                    mediaVideoOneProgressBar = groupMediaHolder.mediaVideoOneProgressBar;
                    mediaVideoTwoProgressBar = groupMediaHolder.mediaVideoTwoProgressBar;
                    mediaVideoThreeProgressBar = groupMediaHolder.mediaVideoThreeProgressBar;
                    mediaVideoFourProgressBar = groupMediaHolder.mediaVideoFourProgressBar;
                    viewHolderParent = groupMediaHolder.itemView;

                }
            }

            // A newly bound row restarts its queue from the first entry.
            mediaViewObjects.clear();
            mediaTrackingLists.clear();
            trackingPosition = 0;
            mediaViewObjects.add(new MediaViewObject(mediaVideoOne, mediaVideoOneThumbnail, mediaVideoOneVolumeControl, mediaVideoOnePlay, mediaVideoOneProgressBar));
            mediaViewObjects.add(new MediaViewObject(mediaVideoTwo, mediaVideoTwoThumbnail, mediaVideoTwoVolumeControl, mediaVideoTwoPlay, mediaVideoTwoProgressBar));
            mediaViewObjects.add(new MediaViewObject(mediaVideoThree, mediaVideoThreeThumbnail, mediaVideoThreeVolumeControl, mediaVideoThreePlay, mediaVideoThreeProgressBar));
            mediaViewObjects.add(new MediaViewObject(mediaVideoFour, mediaVideoFourThumbnail, mediaVideoFourVolumeControl, mediaVideoFourPlay, mediaVideoFourProgressBar));

            // Up to four files are checked, and only those of type "2" are queued, each with its
            // slot index. Example: files [image, video, video] queue slots 1 and 2, so slot 1
            // plays first. Width and height go through Integer.parseInt, so a non-numeric value
            // throws.
            int noOfVideos = Math.min(mediaObjects.get(targetPosition).getPostFiles().size(), 4);
            for (int i = 0; i < noOfVideos; i++) {
                if (mediaObjects.get(targetPosition).getPostFiles().get(i).getPostType().equals("2")) {
                    int width = Integer.parseInt(mediaObjects.get(targetPosition).getPostFiles().get(i).getWidth());
                    int height = Integer.parseInt(mediaObjects.get(targetPosition).getPostFiles().get(i).getHeight());
                    mediaTrackingLists.add(new MediaTrackingList(mediaObjects.get(targetPosition).getPostFiles().get(i).getVideoName(), i, width, height));
                }
            }
            // Starts the first queued file; the surface appears on STATE_READY.
            initialPlayerAndViews();
            // A slot's play button jumps the queue to that slot. The first slot also switches on
            // the spinner, using the videoPlay and progressBar fields, which belong to the slot
            // now playing.
            mediaVideoOnePlay.setOnClickListener(view -> {
                videoPlay.setVisibility(GONE);
                progressBar.setVisibility(View.VISIBLE);
                initVolumeAndView();
                manualVideoPlay(0);
            });
            mediaVideoTwoPlay.setOnClickListener(view -> {
                initVolumeAndView();
                manualVideoPlay(1);
            });
            mediaVideoThreePlay.setOnClickListener(view -> {
                initVolumeAndView();
                manualVideoPlay(2);
            });
            mediaVideoFourPlay.setOnClickListener(view -> {
                initVolumeAndView();
                manualVideoPlay(3);
            });


        } else
            playPosition = -1;


    }

    /**
     * Uses the first queue entry whose slot matches the given one. If that slot holds no queued
     * video, only the volume button visibility changes.
     */
    private void manualVideoPlay(int position) {
        muteUnmuteVisibility(position);
        for (int i = 0; i < mediaTrackingLists.size(); i++) {
            if (mediaTrackingLists.get(i).getPosition() == position) {
                trackingPosition = i;
                resetVideoView();
                initialPlayerAndViews();
                break;
            }
        }
    }
    /**
     * Shows the volume button of the given slot only; any value outside 0..3 leaves all four as
     * they are.
     */
    private void muteUnmuteVisibility(int position) {
        if (position == 0) {
            mediaVideoOneVolumeControl.setVisibility(VISIBLE);
            mediaVideoTwoVolumeControl.setVisibility(GONE);
            mediaVideoThreeVolumeControl.setVisibility(GONE);
            mediaVideoFourVolumeControl.setVisibility(GONE);
        } else if (position == 1) {
            mediaVideoOneVolumeControl.setVisibility(GONE);
            mediaVideoTwoVolumeControl.setVisibility(VISIBLE);
            mediaVideoThreeVolumeControl.setVisibility(GONE);
            mediaVideoFourVolumeControl.setVisibility(GONE);
        } else if (position == 2) {
            mediaVideoOneVolumeControl.setVisibility(GONE);
            mediaVideoTwoVolumeControl.setVisibility(GONE);
            mediaVideoThreeVolumeControl.setVisibility(VISIBLE);
            mediaVideoFourVolumeControl.setVisibility(GONE);
        } else if (position == 3) {
            mediaVideoOneVolumeControl.setVisibility(GONE);
            mediaVideoTwoVolumeControl.setVisibility(GONE);
            mediaVideoThreeVolumeControl.setVisibility(GONE);
            mediaVideoFourVolumeControl.setVisibility(VISIBLE);
        }
    }

    /**
     * Every start is muted. All slot flags turn false and all icons show off, so the first tap on
     * a slot button takes the unmute branch.
     */
    private void initVolumeAndView() {
        videoPlayer.setVolume(0F);
        volumeState = VolumeState.OFF;
        isOneUnMute = false;
        isTwoUnMute = false;
        isThreeUnMute = false;
        isFourUnMute = false;
        mediaVideoOneVolumeControl.setImageResource(R.drawable.ic_volume_off);
        mediaVideoTwoVolumeControl.setImageResource(R.drawable.ic_volume_off);
        mediaVideoThreeVolumeControl.setImageResource(R.drawable.ic_volume_off);
        mediaVideoFourVolumeControl.setImageResource(R.drawable.ic_volume_off);



    }

    /**
     * Binds the slot for queue entry trackingPosition into the shared view fields and starts its
     * file. It needs mediaViewObjects to be filled and trackingPosition to be below the queue
     * size. With an empty queue it only clears playPosition.
     */
    private void initialPlayerAndViews() {
        if (mediaTrackingLists.size() != 0) {
            int index = mediaTrackingLists.get(trackingPosition).getPosition();
            thumbnail = mediaViewObjects.get(index).getThumbnail();
            progressBar = mediaViewObjects.get(index).getProgressBar();
            volumeControl = mediaViewObjects.get(index).getVolumeControl();
            videoPlay = mediaViewObjects.get(index).getVideoPlay();
            frameLayout = mediaViewObjects.get(index).getFrameLayout();
            frameLayout.setVisibility(VISIBLE);
            videoSurfaceView.setPlayer(videoPlayer);
            // A tap anywhere on the row toggles volume through toggleVolume; removeVideoView
            // clears this listener again.
            viewHolderParent.setOnClickListener(videoViewClickListener);
            muteUnmuteVisibility(index);
            initVolumeAndView();
            mediaVideoOneVolumeControl.setOnClickListener(muteUnmuteOneClickListener);
            mediaVideoTwoVolumeControl.setOnClickListener(muteUnmuteTwoClickListener);
            mediaVideoThreeVolumeControl.setOnClickListener(muteUnmuteThreeClickListener);
            mediaVideoFourVolumeControl.setOnClickListener(muteUnmuteFourClickListener);

            // A null file name leaves the slot bound and muted, but nothing is loaded.
            if(mediaTrackingLists.get(trackingPosition).getVideoUrl()!=null){
                MediaItem mediaItem =  MediaItem.fromUri(Uri.parse("https://videos.example/public/uploads/post_videos/" + mediaTrackingLists.get(trackingPosition).getVideoUrl()));
                videoPlayer.setMediaItem(mediaItem);
                // prepare followed by playWhenReady leads to BUFFERING and then READY, which the
                // player listener turns into spinner and surface changes.
                videoPlayer.prepare();
                videoPlayer.setPlayWhenReady(true);
            }

        } else
            playPosition = -1;
    }

    /**
     * Estimates how much of a row is on screen from its top edge in window coordinates, returning
     * 0 when the row is not laid out. Example with a 1080x2340 display: a top of -300 gives -300 +
     * 1080 = 780, and a top of 1500 gives 2340 - 1500 = 840.
     */
    private int getVisibleVideoSurfaceHeight(int playPosition) {
        int at = playPosition - ((LinearLayoutManager) Objects.requireNonNull(getLayoutManager())).findFirstVisibleItemPosition();
        View child = getChildAt(at);
        if (child == null) {
            return 0;
        }
        int[] location = new int[2];
        child.getLocationInWindow(location);

        if (location[1] < 0) {
            return location[1] + videoSurfaceDefaultHeight;
        } else {
            return screenDefaultHeight - location[1];
        }
    }

    // Remove the old player
    private void removeVideoView(PlayerView videoView) {
        // Stops playback before detaching. requireNonNull throws if the PlayerView has no player
        // set.
        Objects.requireNonNull(videoView.getPlayer()).stop();
        ViewGroup parent = (ViewGroup) videoView.getParent();
        // A surface that is not attached leaves isVideoViewAdded and the row listener unchanged.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(videoView);
        if (index >= 0) {
            parent.removeViewAt(index);
            isVideoViewAdded = false;
            // Needs viewHolderParent to be set, which holds once a row has been bound.
            viewHolderParent.setOnClickListener(null);
        }
    }

    /**
     * Needs frameLayout, thumbnail and videoPlay to be set by initialPlayerAndViews; it swaps the
     * poster and play button for the live surface.
     */
    private void addVideoView() {
        frameLayout.addView(videoSurfaceView);
        isVideoViewAdded = true;
        videoSurfaceView.requestFocus();
        videoSurfaceView.setVisibility(VISIBLE);
        videoSurfaceView.setAlpha(1);
        thumbnail.setVisibility(GONE);
        videoPlay.setVisibility(GONE);
    }

    /**
     * Does nothing unless the surface is attached, and then playPosition is also left as it is.
     */
    private void resetVideoView() {
        if (isVideoViewAdded) {
            removeVideoView(videoSurfaceView);
            playPosition = -1;
            videoSurfaceView.setVisibility(INVISIBLE);
            thumbnail.setVisibility(VISIBLE);
            videoPlay.setVisibility(VISIBLE);
        }
    }

    /**
     * pausePlayer and toggleVolume check for a null player, but startPlayer does not, so it must
     * run only while the player exists.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        viewHolderParent = null;
    }


    /**
     * Resumes through playWhenReady; the scroll listener calls it once scrolling returns to idle
     * after the first READY.
     */
    public void startPlayer() {
        videoPlayer.setPlayWhenReady(true);
        isPauseVideo = false;
        videoPlayer.getPlaybackState();
    }

    /**
     * Does nothing once the player has been released.
     */
    public void pausePlayer() {
        if (videoPlayer != null) {

                // Pauses; a second call while paused leaves playback paused.
                videoPlayer.setPlayWhenReady(false);
                isPauseVideo = true;
        }
    }

    /**
     * Row-wide tap handler, attached in initialPlayerAndViews and removed in removeVideoView.
     */
    private final View.OnClickListener videoViewClickListener = view -> toggleVolume();

    /**
     * volumeState is OFF whenever a video starts muted, so the first tap then unmutes.
     */
    private void toggleVolume() {
        // volumeState is set to ON in init and only changed to ON or OFF afterwards, so one branch
        // always applies.
        if (videoPlayer != null) {
            if (volumeState == VolumeState.OFF) {
                setVolumeControl(VolumeState.ON);
            } else if (volumeState == VolumeState.ON) {
                setVolumeControl(VolumeState.OFF);
            }
        }
    }

    /**
     * Switches between full volume (1) and silence (0) and flashes the icon; the per-slot flags
     * and icons are left unchanged.
     */
    private void setVolumeControl(VolumeState state) {
        volumeState = state;
        if (state == VolumeState.OFF) {
            videoPlayer.setVolume(0F);
            animateVolumeControl();
        } else if (state == VolumeState.ON) {
            videoPlayer.setVolume(1f);
            animateVolumeControl();
        }
    }

    /**
     * Shows the icon fully, then after 1000 ms fades it out over 600 ms. Cancelling first lets a
     * quick second tap restart the fade; before any slot is bound, the null check skips it.
     */
    private void animateVolumeControl() {
        if (volumeControl != null) {
            volumeControl.bringToFront();
            volumeControl.animate().cancel();
            volumeControl.setAlpha(1f);
            volumeControl.animate()
                    .alpha(0f)
                    .setDuration(600).setStartDelay(1000);
        }
    }

    /**
     * Stores the reference without copying it; indexes compared with adapter positions look up
     * this list, so it must match the adapter's order.
     */
    public void setMediaObjects(List<PostItem> mediaObjects) {
        this.mediaObjects = mediaObjects;
    }

    public void setActivityContext(Activity activityContext) {
        this.activityContext = activityContext;
    }

    /**
     * Anchors the tooltip on the like button using the Activity from setActivityContext. A null
     * button shows nothing and leaves the tour flag unchanged.
     */
    private void showLikeTooltip(AppCompatButton imageView) {
        if (imageView != null) {
            TapTargetView.showFor(activityContext,
                    TapTarget.forView(imageView, activityContext.getString(R.string.please_like_posts_that_you_consider_to_be_of_high_quality), "")
                            .outerCircleColor(R.color.tooltip_mask)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.9f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)           // Specify a color for the target circle
                            .titleTextSize(16)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.white)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                            .dimColor(R.color.white)            // If set, will dim behind the view with 30% opacity of the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(false)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(50),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        // Tapping the target, cancelling and tapping the outer circle all do the
                        // same thing: record tour step 3 for the profile, store a user copy with
                        // usertourPostLike "true" in AppSingleton so playVideo stops offering the
                        // tooltip, and dismiss. user is non-null here because playVideo checks it
                        // before showing.
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            Tools.addUserTour(manager.getProfileId(), 3);
                            user = user.copyOfBuilder().usertourPostLike("true").build();
                            AppSingleton.getInstance().setUser(user);
                            view.dismiss(true);

                        }

                        @Override
                        public void onTargetCancel(TapTargetView view) {
                            super.onTargetCancel(view);
                            Tools.addUserTour(manager.getProfileId(), 3);
                            user = user.copyOfBuilder().usertourPostLike("true").build();
                            AppSingleton.getInstance().setUser(user);
                            view.dismiss(true);

                        }

                        @Override
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            Tools.addUserTour(manager.getProfileId(), 3);
                            user = user.copyOfBuilder().usertourPostLike("true").build();
                            AppSingleton.getInstance().setUser(user);
                            view.dismiss(true);

                        }
                    });
        }
    }
    private void getUserTour(AppCompatButton btn_user_posted_like) {

    }
}
