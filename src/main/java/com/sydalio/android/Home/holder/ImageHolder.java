/*
 * Binds one feed post into a recycled list row and wires every tap on it: the author header with
 * stars, group and wall info, a media grid, like, share and comment counts, a follow prompt, and a
 * short list of top comments. The constructor looks up the fixed views once and reads the
 * signed-in user's id, token and authorization from preferences. setItem must run on every bind:
 * it replaces the media frame layout, looks up the media views again, rebuilds the four media
 * slots, and then fills text, images and listeners from the given PostItem. Click handlers read
 * the holder's current item, position and postTotalShare, so a later bind changes what
 * earlier-attached listeners act on. The CommentListener callbacks come from the top-comment
 * adapter and open the comment screen for the tapped comment.
 */
package com.sydalio.android.Home.holder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Comment.adapter.CommentAdapter;
import com.sydalio.android.Comment.model.Comment;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.MentionItem;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
import com.sydalio.android.Common.userPermissions.PostPermissionSheet;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.MediaFrame;
import com.sydalio.android.Home.model.MediaViewHolder;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FeedHeaderSpannableUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentListener so the CommentAdapter created for top comments can call back into
 * this holder with the tapped comment and reply.
 */
public class ImageHolder extends RecyclerView.ViewHolder implements CommentListener {
    private static final String TAG = "ImageHolder";
    /**
     * Intent extra keys shared by the comment screen and the single-post screen launched from this
     * row; receivers must read them under the same names.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    /**
     * Replaced with a new CommentAdapter on each bind that has top comments, so it only ever
     * reflects the current item.
     */
    private CommentAdapter adapter;
    private ArrayList<String> mList;
    private List<MentionItem> mentionNameList;
    public String sharePostMessage;
    public String taskLimitMessage;
    private String deviceId;
    private String profileId;
    /**
     * Total like count as a string from the post footer; it is compared to "0" and otherwise
     * parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private String postLike;
    private String userIds;
    private ProgressDialog progressDialog;
    private String token;
    private String userFollowProfileImage;
    /**
     * Created once per holder; the share result callback is registered on shareDialog each time
     * the Facebook menu entry is picked.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    public PrefManager manager;
    public PostItem item;
    /**
     * Adapter position captured by setItem and forwarded to the permission sheet, the like-list
     * and comment screens, and the media viewers.
     */
    private int position;
    /**
     * Screen tag from the creator that selects which sections appear: "PostShareEdit", "PostShare"
     * and "trending" get special layouts, "wall" changes which activity hosts the like-list
     * dialog, and any other value gets the full feed row.
     */
    private String className;
    private AppCompatActivity activity;
    private ClickableSpan clickableSpan;
    private MediaPlayer player;
    public PopupMenu popup;
    /**
     * Host activity used for inflating, dialogs, toasts and launching screens; the like-count
     * click casts it to ProfileActivity or Home.
     */
    private Activity mContext;
    /**
     * Share count shown on the row; the share menu increments it on each opening while
     * App.isIsPostShare() is true, so the change persists until the next bind resets it from the
     * footer.
     */
    private int postTotalShare;
    public TextView tvCommentCount;
    public TextView tvViewMoreComments;
    public TextView tvPostTime;
    public TextView tvPostUserName;
    public TextView tvHeaderInfo;
    public TextView tvPostLikeCount;
    public TextView tvPostContent;
    public EmojiTextView tvPostEmojiContent;
    public TextView tvImgShareCount;
    /**
     * Header star slots; only star1 to star10 are handed to Tools.setUserProfileStars, while
     * star11 to star16 are looked up but left untouched here.
     */
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public ImageView star6;
    public ImageView star7;
    public ImageView star8;
    public ImageView star9;
    public ImageView star10;
    public ImageView star11;
    public ImageView star12;
    public ImageView star13;
    public ImageView star14;
    public ImageView star15;
    public ImageView star16;

    /**
     * Star slots inside the follow prompt; all sixteen are passed to Tools.setStarSilver when the
     * prompt opens for a non-shared post.
     */
    public ImageView starf1;
    public ImageView starf2;
    public ImageView starf3;
    public ImageView starf4;
    public ImageView starf5;
    public ImageView starf6;
    public ImageView starf7;
    public ImageView starf8;
    public ImageView starf9;
    public ImageView starf10;
    public ImageView starf11;
    public ImageView starf12;
    public ImageView starf13;
    public ImageView starf14;
    public ImageView starf15;
    public ImageView starf16;
    public ImageView imagePermission;
    private LinearLayout layoutHeader;
    private LinearLayout layoutFooter;
    public ImageView imagePostPermission;
    /**
     * Network state sampled once in the constructor; the click handlers call
     * NetworkHelper.hasNetworkAccess again instead of reading this value.
     */
    boolean networkOk;
    ProgressBar mProgressBar;
    public ImageView imgLike;
    /**
     * Exactly four slots after each bind, in order one to four, matching the media index used in
     * setItem's loop.
     */
    private ArrayList<MediaViewHolder> mediaViewHolders;
    /**
     * Fixed table filled once by loadMediaFrames; the item's frame number indexes into it to
     * choose the layout and how many media slots to fill.
     */
    private ArrayList<MediaFrame> mediaFrames;
    public FrameLayout dynamicMediaFrame;
    public ImageView mediaVideoOnePlay;
    public ImageView mediaVideoTwoPlay;
    public ImageView mediaVideoThreePlay;
    public ImageView mediaVideoFourPlay;
    /**
     * These media view fields are reassigned on every bind because the frame layout that holds
     * them is inflated again each time.
     */
    public ImageView imageMediaOne;
    public ImageView imageMediaTwo;
    public ImageView imageMediaThree;
    public ImageView imageMediaFour;
    public ImageView mediaVideoOneThumbnail;
    public ImageView mediaVideoTwoThumbnail;
    public ImageView mediaVideoThreeThumbnail;
    public ImageView mediaVideoFourThumbnail;
    public FrameLayout mediaVideoOne;
    public FrameLayout mediaVideoTwo;
    public FrameLayout mediaVideoThree;
    public FrameLayout mediaVideoFour;
    public ProgressBar mediaVideoOneProgressBar;
    public ProgressBar mediaVideoTwoProgressBar;
    public ProgressBar mediaVideoThreeProgressBar;
    public ProgressBar mediaVideoFourProgressBar;
    public TextView tvMediaCount;
    public ViewGroup postBodyLayer;
    private TextView tvWallPostInfo;
    private ViewGroup contentFollow;
    private ViewGroup rootView;
    private TextView tvContributorStatus;
    private TextView tvFollowUserName;
    private CircleImageView imageFollowUser;
    private ImageView unFollowImage;
    private RecyclerView rvPopularComment;
    private LinearLayout commentContainer;
    private List<Comment_> comment_list;
    private Comment_ commentItem;
    private String text;
    private String full_text;
    private String mOrientation;
    private RecyclerView.ViewHolder viewHolder;
    private TextView tvPostGroupName;
    /**
     * Decided once from the stored profile id, so a user who signs in or out after this holder
     * exists keeps the old value until a new holder is created.
     */
    public final boolean isAuthorize;
    private ImageView imageFoundUser;
    public CircleImageView imagePostUser;
    public ImageView mediaVideoOneVolumeControl;
    public ImageView mediaVideoTwoVolumeControl;
    public ImageView mediaVideoThreeVolumeControl;
    public ImageView mediaVideoFourVolumeControl;
    public ImageView imagePostShare;

    /**
     * Reads preference values and looks up the header, footer and star views once; the media views
     * are left for setItem because they live in the per-post frame layout.
     */
    public ImageHolder(View itemView, Activity context, String className, String myOrientation) {
        super(itemView);
        this.mContext = context;
        this.className = className;
        this.mOrientation = myOrientation;
        Log.d("myOrientation ", mOrientation);
        player = MediaPlayer.create(mContext, R.raw.post_like);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(context);
        manager = new PrefManager(App.getAppContext());
        mList = new ArrayList<>();
        mentionNameList = new ArrayList<>();
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        progressDialog = new ProgressDialog(mContext);
        token = manager.getToken();
        // Same profile id as profileId; compared case-insensitively with the poster's or sharer's
        // id to stop users liking their own posts.
        userIds = manager.getProfileId();

        imagePostShare = itemView.findViewById(R.id.imagePostShare);
        imagePermission = (ImageView) itemView.findViewById(R.id.imagePermission);
        tvPostUserName = (TextView) itemView.findViewById(R.id.tvPostUserName);
        imagePostUser = (CircleImageView) itemView.findViewById(R.id.imagePostUser);
        tvHeaderInfo = (TextView) itemView.findViewById(R.id.tvWallPostInfo);
        tvImgShareCount = (TextView) itemView.findViewById(R.id.tvImgShareCount);
        tvPostTime = (TextView) itemView.findViewById(R.id.tvPostTime);
        tvPostLikeCount = (TextView) itemView.findViewById(R.id.tvPostLikeCount);
        tvPostContent = (TextView) itemView.findViewById(R.id.tvPostContent);
        tvPostEmojiContent = itemView.findViewById(R.id.tvPostEmojiContent);
        postBodyLayer = (ViewGroup) itemView.findViewById(R.id.postBodyLayer);
        tvCommentCount = (TextView) itemView.findViewById(R.id.tvCommentCount);
        tvViewMoreComments = itemView.findViewById(R.id.tvViewMoreComments);
        commentContainer = itemView.findViewById(R.id.commentContainer);
        // Container whose single child is swapped for a frame layout chosen by the item's frame
        // number on each bind.
        dynamicMediaFrame = (FrameLayout) itemView.findViewById(R.id.dynamic_media_frame);

        star1 = (ImageView) itemView.findViewById(R.id.star1);
        star2 = (ImageView) itemView.findViewById(R.id.star2);
        star3 = (ImageView) itemView.findViewById(R.id.star3);
        star4 = (ImageView) itemView.findViewById(R.id.star4);
        star5 = (ImageView) itemView.findViewById(R.id.star5);
        star6 = (ImageView) itemView.findViewById(R.id.star6);
        star7 = (ImageView) itemView.findViewById(R.id.star7);
        star8 = (ImageView) itemView.findViewById(R.id.star8);
        star9 = (ImageView) itemView.findViewById(R.id.star9);
        star10 = (ImageView) itemView.findViewById(R.id.star10);
        star11 = (ImageView) itemView.findViewById(R.id.star11);
        star12 = (ImageView) itemView.findViewById(R.id.star12);
        star13 = (ImageView) itemView.findViewById(R.id.star13);
        star14 = (ImageView) itemView.findViewById(R.id.star14);
        star15 = (ImageView) itemView.findViewById(R.id.star15);
        star16 = (ImageView) itemView.findViewById(R.id.star16);

        starf1 = (ImageView) itemView.findViewById(R.id.starf1);
        starf2 = (ImageView) itemView.findViewById(R.id.starf2);
        starf3 = (ImageView) itemView.findViewById(R.id.starf3);
        starf4 = (ImageView) itemView.findViewById(R.id.starf4);
        starf5 = (ImageView) itemView.findViewById(R.id.starf5);
        starf6 = (ImageView) itemView.findViewById(R.id.starf6);
        starf7 = (ImageView) itemView.findViewById(R.id.starf7);
        starf8 = (ImageView) itemView.findViewById(R.id.starf8);
        starf9 = (ImageView) itemView.findViewById(R.id.starf9);
        starf10 = (ImageView) itemView.findViewById(R.id.starf10);
        starf11 = (ImageView) itemView.findViewById(R.id.starf11);
        starf12 = (ImageView) itemView.findViewById(R.id.starf12);
        starf13 = (ImageView) itemView.findViewById(R.id.starf13);
        starf14 = (ImageView) itemView.findViewById(R.id.starf14);
        starf15 = (ImageView) itemView.findViewById(R.id.starf15);
        starf16 = (ImageView) itemView.findViewById(R.id.starf16);

        layoutHeader = (LinearLayout) itemView.findViewById(R.id.layoutHeader);
        layoutFooter = (LinearLayout) itemView.findViewById(R.id.footerContainer);

        imagePostPermission = (ImageView) itemView.findViewById(R.id.imagePostPermission);

        networkOk = NetworkHelper.hasNetworkAccess(mContext);

        mProgressBar = (ProgressBar) itemView.findViewById(R.id.ProgressBar);

        imgLike = (ImageView) itemView.findViewById(R.id.imgLike);

        mediaViewHolders = new ArrayList<>();
        mediaFrames = new ArrayList<>();

        // Must run before any setItem call, since setItem indexes mediaFrames by frame number.
        loadMediaFrames();

        tvWallPostInfo = (TextView) itemView.findViewById(R.id.tvWallPostInfo);

        contentFollow = (ViewGroup) itemView.findViewById(R.id.contentFollow);
        rootView = (ViewGroup) itemView.findViewById(R.id.main_activity_root_view);
        tvContributorStatus = (TextView) itemView.findViewById(R.id.tvContributorStatus);
        tvFollowUserName = (TextView) itemView.findViewById(R.id.tvFollowUserName);
        imageFollowUser = (CircleImageView) itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = (ImageView) itemView.findViewById(R.id.unFollowImage);

        rvPopularComment = (RecyclerView) itemView.findViewById(R.id.rvPopularComment);
        // Turns off nested scrolling so the inner top-comment list does not take scroll gestures
        // from the outer feed list.
        rvPopularComment.setNestedScrollingEnabled(false);
        comment_list = new ArrayList<>();

        tvPostGroupName = (TextView) itemView.findViewById(R.id.tvPostGroupName);

        // A null or empty stored profile id means the viewer is not signed in; many click handlers
        // branch on this.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        imageFoundUser = (ImageView) itemView.findViewById(R.id.imageFoundUser);

    }

    /**
     * The index of each entry equals its frame number, and the second value is how many media
     * slots setItem fills. For example, frame 3 fills three slots, and frames five and six reuse
     * counts three and four with different layouts.
     */
    private void loadMediaFrames() {
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_zero, 0));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_one, 1));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_two, 2));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_three, 3));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_four, 4));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_five, 3));
        mediaFrames.add(new MediaFrame(R.layout.item_media_frame_six, 4));
    }

    /**
     * Rebinds the row in a fixed order: badges and group header, media frame swap and view lookup,
     * permission icon and section visibility, listeners, counts, media loading, like icon, then
     * top comments. Media views must be looked up after the new frame is added, because the later
     * loops use them.
     */
    public void setItem(PostItem item, int position, RecyclerView.ViewHolder viewHolder) {
        this.item = item;
        this.position = position;
        this.viewHolder = viewHolder;
        // Pushes the viewer's authorization onto the item so screens receiving the item can branch
        // on it without reading preferences.
        this.item.setAuthorize(isAuthorize);

        // Only the exact string "1" shows the badge; a null value would throw NullPointerException
        // from equals.
        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            imageFoundUser.setVisibility(View.VISIBLE);
        } else {
            imageFoundUser.setVisibility(View.GONE);
        }
        imageFoundUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);
            }
        });

        // Switching on a null string throws NullPointerException; any value other than "0" or "1"
        // leaves the group-name view as the previous bind left it.
        String withGroup = item.getIsGroup();
        switch (withGroup) {
            case "0":
                tvPostGroupName.setVisibility(View.GONE);
                break;
            case "1":
                tvPostGroupName.setVisibility(View.VISIBLE);
                tvPostGroupName.setMovementMethod(LinkMovementMethod.getInstance());
                tvPostGroupName.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Clears the old frame first, so a recycled row does not stack the previous post's media
        // layout under the new one.
        dynamicMediaFrame.removeAllViews();

        // The inflation uses the parent only for layout params and then adds the view explicitly;
        // a frame number outside 0 to 6 throws IndexOutOfBoundsException.
        View view = inflater.inflate(mediaFrames.get(item.getFrameNumber()).getLayout(), dynamicMediaFrame, false);

        dynamicMediaFrame.addView(view);

        // Searched across the whole row after the new frame is attached; an id that the chosen
        // frame layout does not contain gives null.
        imageMediaOne = (ImageView) itemView.findViewById(R.id.media_image_one);
        imageMediaTwo = (ImageView) itemView.findViewById(R.id.media_image_two);
        imageMediaThree = (ImageView) itemView.findViewById(R.id.media_image_three);
        imageMediaFour = (ImageView) itemView.findViewById(R.id.media_image_four);

        mediaVideoOne = (FrameLayout) itemView.findViewById(R.id.media_video_one);
        mediaVideoTwo = (FrameLayout) itemView.findViewById(R.id.media_video_two);
        mediaVideoThree = (FrameLayout) itemView.findViewById(R.id.media_video_three);
        mediaVideoFour = (FrameLayout) itemView.findViewById(R.id.media_video_four);

        mediaVideoOneThumbnail = (ImageView) itemView.findViewById(R.id.media_video_one_thumbnail);
        mediaVideoTwoThumbnail = (ImageView) itemView.findViewById(R.id.media_video_two_thumbnail);
        mediaVideoThreeThumbnail = (ImageView) itemView.findViewById(R.id.media_video_three_thumbnail);
        mediaVideoFourThumbnail = (ImageView) itemView.findViewById(R.id.media_video_four_thumbnail);

        mediaVideoOneVolumeControl = (ImageView) itemView.findViewById(R.id.media_video_one_volume_control);
        mediaVideoTwoVolumeControl = (ImageView) itemView.findViewById(R.id.media_video_two_volume_control);
        mediaVideoThreeVolumeControl = (ImageView) itemView.findViewById(R.id.media_video_three_volume_control);
        mediaVideoFourVolumeControl = (ImageView) itemView.findViewById(R.id.media_video_four_volume_control);

        mediaVideoOnePlay = (ImageView) itemView.findViewById(R.id.media_video_one_play);
        mediaVideoTwoPlay = (ImageView) itemView.findViewById(R.id.media_video_two_play);
        mediaVideoThreePlay = (ImageView) itemView.findViewById(R.id.media_video_three_play);
        mediaVideoFourPlay = (ImageView) itemView.findViewById(R.id.media_video_four_play);

        mediaVideoOneProgressBar = (ProgressBar) itemView.findViewById(R.id.media_video_one_progressBar);
        mediaVideoTwoProgressBar = (ProgressBar) itemView.findViewById(R.id.media_video_two_progressBar);
        mediaVideoThreeProgressBar = (ProgressBar) itemView.findViewById(R.id.media_video_three_progressBar);
        mediaVideoFourProgressBar = (ProgressBar) itemView.findViewById(R.id.media_video_four_progressBar);

        tvMediaCount = (TextView) itemView.findViewById(R.id.media_count);

        // Clearing before reloading keeps the list at four entries instead of growing by four on
        // each bind.
        mediaViewHolders.clear();
        loadMediaViewHolders();

        // Maps "0", "1" and "2" to the public, only-me and friends icons; other values keep the
        // background from the previous bind.
        String permission = item.getPermission();
        switch (permission) {
            case "0":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                imagePostPermission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }

        // The edit-share screen shows only the body, the share screen adds the header without the
        // permission icon, trending hides only the top comments, and every other screen shows
        // everything.
        if ("PostShareEdit".equalsIgnoreCase(className)) {
            layoutHeader.setVisibility(View.GONE);
            layoutFooter.setVisibility(View.GONE);
            rvPopularComment.setVisibility(View.GONE);
        } else if ("PostShare".equalsIgnoreCase(className)) {
            layoutHeader.setVisibility(View.VISIBLE);
            imagePermission.setVisibility(View.GONE);
            layoutFooter.setVisibility(View.GONE);
            rvPopularComment.setVisibility(View.GONE);

        } else if ("trending".equalsIgnoreCase(className)) {
            layoutHeader.setVisibility(View.VISIBLE);
            layoutFooter.setVisibility(View.VISIBLE);
            rvPopularComment.setVisibility(View.GONE);

        } else {
            layoutHeader.setVisibility(View.VISIBLE);
            layoutFooter.setVisibility(View.VISIBLE);
            rvPopularComment.setVisibility(View.VISIBLE);

            // Only-me ("1") and friends ("2") posts hide the share icon. For signed-in users the
            // icon also needs isDeactivate() to be exactly "0", so an empty result from missing
            // user info hides it too.
            if (isAuthorize) {

                if (isDeactivate().equals("0")) {
                    if (permission.equals("1")) {
                        imagePostShare.setVisibility(View.INVISIBLE);
                    } else if (permission.equals("2")) {
                        imagePostShare.setVisibility(View.INVISIBLE);

                    } else {
                        imagePostShare.setVisibility(View.VISIBLE);
                    }

                } else {
                    imagePostShare.setVisibility(View.INVISIBLE);
                }

            } else {
                if (permission.equals("1")) {
                    imagePostShare.setVisibility(View.INVISIBLE);
                } else if (permission.equals("2")) {
                    imagePostShare.setVisibility(View.INVISIBLE);

                } else {
                    imagePostShare.setVisibility(View.VISIBLE);
                }
            }
        }

        // The follow prompt starts hidden on each bind; only a like tap can reveal it.
        contentFollow.setVisibility(View.GONE);
        // The like tap checks the network, then account deactivation, then authorization. It then
        // either warns about self-liking or decides whether to show the follow prompt for the
        // post's author.
        imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.hasNetworkAccess(mContext)) {
                    if (isDeactivate().equals("1")) {
                        // Category "599" selects the love-variant messages here and in the
                        // tooltips below.
                        if (!"599".equalsIgnoreCase(item.getCatId())) {
                            Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                        } else {
                            Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate_love), R.drawable.ic_like_status);
                        }

                    } else {
                        if (isAuthorize) {
                            taskLimitMessage = "Authorize user can like post.";
                            // For shared posts the self-like check compares against the sharer's
                            // id; for original posts it compares against the poster's id.
                            if ("1".equalsIgnoreCase(item.getIsShared())) {
                                if (userIds.equalsIgnoreCase(item.getPostShareUserInfo().getUserid())) {
                                    if ("599".equalsIgnoreCase(item.getCatId())) {
                                        Tools.toastTooltip(imgLike, mContext, mContext.getString(R.string.liker_love_cheating));
                                    } else {
                                        Tools.toastTooltip(imgLike, mContext, mContext.getString(R.string.liker_like_cheating));
                                    }

                                } else {
                                    PostFooter postFooter = item.getPostFooter();
                                    boolean postLikeUserStatus;
                                    if ("599".equalsIgnoreCase(item.getCatId())) {
                                        postLikeUserStatus = postFooter.isLikeUserStatus();
                                    } else {
                                        postLikeUserStatus = postFooter.isLikeUserStatus();
                                    }

                                    // Gold stars arrive as a string; a non-numeric value throws
                                    // NumberFormatException here.
                                    int parseIntStar = Integer.parseInt(item.getPostUserInfo().getUserGoldStars());
                                    boolean postFollowStatus = postFooter.isFollowed();

                                    // The prompt opens only if the viewer does not already follow
                                    // the author and the author has at least one gold star. For
                                    // example, gold "2" with isFollowed false shows it, while gold
                                    // "0" or isFollowed true hides it.
                                    if (!postFollowStatus && parseIntStar > 0) {
                                        contentFollow.setVisibility(View.VISIBLE);
                                        userFollowProfileImage = item.getPostUserInfo().getUserProfileImg();
                                        tvFollowUserName.setText("Follow " + item.getPostUserInfo().getUserFirstName());
                                        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, item));
                                        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

                                        // The profile image URL is a fixed base path plus the
                                        // stored file name; Glide shows the default profile
                                        // drawable while loading and on error.
                                        String imgUrl = "https://cdn.example/public/uploads/post_images/" + userFollowProfileImage;
                                        Glide.with(App.getAppContext())
                                                .load(imgUrl)
                                                .placeholder(R.drawable.profile)
                                                .error(R.drawable.profile)
                                                .centerCrop()
                                                .dontAnimate()
                                                .into(imageFollowUser);
                                    } else {
                                        contentFollow.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                if (userIds.equalsIgnoreCase(item.getPostUserid())) {
                                    if ("599".equalsIgnoreCase(item.getCatId())) {
                                        Tools.toastTooltip(imgLike, mContext, mContext.getString(R.string.liker_love_cheating));
                                    } else {
                                        Tools.toastTooltip(imgLike, mContext, mContext.getString(R.string.liker_like_cheating));
                                    }
                                } else {
                                    PostFooter postFooter = item.getPostFooter();
                                    boolean postLikeUserStatus;
                                    if ("599".equalsIgnoreCase(item.getCatId())) {
                                        postLikeUserStatus = postFooter.isLikeUserStatus();
                                    } else {
                                        postLikeUserStatus = postFooter.isLikeUserStatus();
                                    }
                                    int parseIntStar = Integer.parseInt(item.getPostUserInfo().getUserGoldStars());
                                    String silverStar = item.getPostUserInfo().getUserSilverStars();
                                    boolean postFollowStatus = postFooter.isFollowed();
                                    if (!postFollowStatus && parseIntStar > 0) {
                                        contentFollow.setVisibility(View.VISIBLE);
                                        userFollowProfileImage = item.getPostUserInfo().getUserProfileImg();
                                        tvFollowUserName.setText("Follow " + item.getPostUserInfo().getUserFirstName());
                                        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, item));
                                        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
                                        String imgUrl = "https://cdn.example/public/uploads/post_images/" + userFollowProfileImage;

                                        // Unlike the shared-post branch, this branch also fills
                                        // the sixteen prompt stars from the gold count and the
                                        // silver string.
                                        Tools.setStarSilver(String.valueOf(parseIntStar), silverStar, starf1, starf2, starf3,
                                                starf4, starf5, starf6, starf7, starf8, starf9, starf10, starf11, starf12,
                                                starf13, starf14, starf15, starf16);
                                        Glide.with(App.getAppContext())
                                                .load(imgUrl)
                                                .placeholder(R.drawable.profile)
                                                .error(R.drawable.profile)
                                                .centerCrop()
                                                .dontAnimate()
                                                .into(imageFollowUser);
                                    } else {
                                        contentFollow.setVisibility(View.GONE);
                                    }
                                }

                            }
                        } else {
                            taskLimitMessage = "UnAuthorize user can't like post.";
                            Tools.learnMoreAboutLiker(v);
                        }
                    }
                } else {
                    Tools.showNetworkDialogs(v);
                }
            }
        });

        // Link built from the shared post id; the Facebook, Twitter and copy-link menu entries all
        // use it.
        String postContentUrl = "https://api.example/public/posts/" + item.getSharedPostId();

        //tvPostEmojiContent Start
        UserPostedUtils.setMentionUser(mContext, tvPostEmojiContent, tvPostContent, item.getPostText(), item.getHasMention(), item.getTagUsers());
        //tvPostEmojiContent End

        ArrayList<UserStar> stars = new ArrayList<>();

        // Wraps the first ten header stars in UserStar with an empty second value so
        // Tools.setUserProfileStars can set them from the silver and gold counts.
        UserStar userStar1 = new UserStar(star1, "");
        UserStar userStar2 = new UserStar(star2, "");
        UserStar userStar3 = new UserStar(star3, "");
        UserStar userStar4 = new UserStar(star4, "");
        UserStar userStar5 = new UserStar(star5, "");
        UserStar userStar6 = new UserStar(star6, "");
        UserStar userStar7 = new UserStar(star7, "");
        UserStar userStar8 = new UserStar(star8, "");
        UserStar userStar9 = new UserStar(star9, "");
        UserStar userStar10 = new UserStar(star10, "");
        stars.add(userStar1);
        stars.add(userStar2);
        stars.add(userStar3);
        stars.add(userStar4);
        stars.add(userStar5);
        stars.add(userStar6);
        stars.add(userStar7);
        stars.add(userStar8);
        stars.add(userStar9);
        stars.add(userStar10);

        Tools.setUserProfileStars(item.getPostUserInfo().getUserSilverStars(),
                item.getPostUserInfo().getUserGoldStars(), stars);

        // The "posted on someone's wall" line appears only when the wall owner has a non-empty
        // first name; otherwise it is hidden so a recycled row does not keep old text.
        if (!Tools.isNullOrEmpty(item.getWallPostUserInfo().getUserFirstName())) {
            tvWallPostInfo.setVisibility(View.VISIBLE);

            String userFirstName = item.getWallPostUserInfo().getUserFirstName();
            String userLastName = item.getWallPostUserInfo().getUserLastName();
            String wallPostUserid = item.getPostUserid();
            String profile_name = item.getPostUserInfo().getUserName();
            String WallPostUseID = (item.getWallPostUserInfo().getUserFirstName() + " " + item.getWallPostUserInfo().getUserLastName());
            String PostUserID = String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName());


            Tools.setMargins(tvWallPostInfo, 5, 5, 5, 5);
            tvWallPostInfo.setBackgroundColor(Color.parseColor("#80E9ECF5"));
            // The spannable gets both display names and ids so its clickable parts can link to
            // profiles; LinkMovementMethod is what makes those spans respond to taps.
            tvWallPostInfo.setText(Tools.getWallSpannableStringBuilder(mContext, PostUserID, wallPostUserid, profile_name,
                    WallPostUseID, userFirstName, userLastName));
            tvWallPostInfo.setMovementMethod(LinkMovementMethod.getInstance());


        } else {
            tvWallPostInfo.setVisibility(View.GONE);
        }

        SpannableStringBuilder ssb = FeedHeaderSpannableUtils.getSpannableStringBuilderWall(mContext, item);


        String postFirstName = item.getPostUserInfo().getUserFirstName();
        String postLastName = item.getPostUserInfo().getUserLastName();

        // Each part is trimmed before joining, e.g. " Ann " and "Lee" become "Ann Lee"; an empty
        // last name leaves a trailing space.
        String fullName = String.format("%s %s", postFirstName.trim(), postLastName.trim());
        tvPostUserName.setText(fullName);

        // The stored time is in seconds and is scaled to milliseconds, e.g. "60" becomes 60000; a
        // non-numeric value throws NumberFormatException.
        long mills = Long.parseLong(item.getDateTime()) * 1000L;
        String postTime = Operation.postDateCompare(mContext,mills);


        tvPostTime.setText(postTime);
        tvHeaderInfo.setText(ssb);
        tvHeaderInfo.setMovementMethod(LinkMovementMethod.getInstance());

        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        int totalShare = postFooter.getPostTotalShare();
        postTotalShare = totalShare;

        // Counts up to 999 are shown as plain numbers, e.g. 999 stays "999", while 1000 and above
        // are formatted by Tools.kValue.
        if (postTotalShare > 999) {
            tvImgShareCount.setText(Tools.kValue(totalShare));
        } else {
            tvImgShareCount.setText(String.valueOf(postTotalShare));
        }

        // A zero count hides the label; otherwise the count, or its kValue form above 999, is
        // underlined to mark it as tappable.
        if ("0".equalsIgnoreCase(postLike)) {
            tvPostLikeCount.setVisibility(View.GONE);

        } else {


            int like_number = Integer.parseInt(postLike);
            if (like_number > 999) {
                String postLikeNumber = Tools.kValue(like_number);
                SpannableString likeCountText = new SpannableString(postLikeNumber);
                likeCountText.setSpan(new UnderlineSpan(), 0, likeCountText.length(), 0);
                tvPostLikeCount.setVisibility(View.VISIBLE);
                tvPostLikeCount.setText(likeCountText);
            } else {
                SpannableString likeCountText = new SpannableString(postLike);
                likeCountText.setSpan(new UnderlineSpan(), 0, likeCountText.length(), 0);
                tvPostLikeCount.setVisibility(View.VISIBLE);
                tvPostLikeCount.setText(likeCountText);

            }
        }

        String imgUrl = "https://cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(imgUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(imagePostUser);

        // Null, empty and "0" totals all hide both comment labels and clear their text, so a
        // recycled row shows no stale count.
        if (Tools.isNullOrEmpty(item.getTotalComment())) {
            tvCommentCount.setVisibility(View.GONE);
            tvViewMoreComments.setVisibility(View.GONE);
            tvCommentCount.setText("");
            tvViewMoreComments.setText("");
        } else {
            if ("0".equalsIgnoreCase(item.getTotalComment())) {
                tvCommentCount.setVisibility(View.GONE);
                tvViewMoreComments.setVisibility(View.GONE);
                tvCommentCount.setText("");
                tvViewMoreComments.setText("");
            } else {
                tvCommentCount.setVisibility(View.VISIBLE);
                tvViewMoreComments.setVisibility(View.VISIBLE);
                int totalComments;
                // Trending shows the full total, while other screens show one less. For example, a
                // total of "5" reads "view more comments (4)" in the feed and "(5)" in trending.
                if ("trending".equalsIgnoreCase(className)) {
                    totalComments = Integer.parseInt(item.getTotalComment());
                } else {
                    totalComments = Integer.parseInt(item.getTotalComment()) - 1;
                }

                if (totalComments > 999) {
                    String commentTotal = Tools.kValue(totalComments);
                    tvViewMoreComments.setText("view more comments (" + commentTotal + ")");
                } else {
                    tvViewMoreComments.setText("view more comments (" + totalComments + ")");
                }
            }
        }

        // Up to four files need no counter; with more, the counter shows how many are not
        // displayed.
        if (item.getPostFiles().size() <= 4) {
            tvMediaCount.setVisibility(View.GONE);
        } else {
            tvMediaCount.setVisibility(View.VISIBLE);
            tvMediaCount.setText(getCountText(item.getPostFiles().size()));
        }

        // Fills as many slots as the chosen frame declares, at most four. The item must have at
        // least that many files, or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < mediaFrames.get(item.getFrameNumber()).getItemCount(); i++) {

            // Type "2" is treated as a video: the video container is shown, the image slot is
            // hidden, and both are loaded with the video's large thumbnail.
            if (item.getPostFiles().get(i).getPostType().equals("2")) {
                String imagePath = "https://cdn.example/public/uploads/post_videos/large_thumbs/" + item.getPostFiles().get(i).getImageName();
                mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.VISIBLE);
                mediaViewHolders.get(i).getMediaImage().setVisibility(View.GONE);

                // Only frame 1 sizes the slot from the device width and the file's stored width
                // and height, which are parsed as floats; the resulting pair is used as the
                // container size and the Picasso resize target.
                if (item.getFrameNumber() == 1) {
                    int[] imageDimension = Tools.getImageDimension(manager.getDeviceWidth(),
                            Float.parseFloat(item.getPostFiles().get(i).getWidth()),
                            Float.parseFloat(item.getPostFiles().get(i).getHeight()));

                    mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().width = imageDimension[0];
                    mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().height = imageDimension[1];
                    Picasso picasso = Picasso.with(App.getAppContext());
                    picasso.load(imagePath)
                            .error(R.drawable.post_image_background)
                            .resize(imageDimension[0], imageDimension[1])
                            .into(mediaViewHolders.get(i).getMediaThumbnail());
                } else {
                    Picasso picasso = Picasso.with(App.getAppContext());
                    picasso.load(imagePath)
                            .error(R.drawable.post_image_background)
                            .into(mediaViewHolders.get(i).getMediaThumbnail());
                }
                // The thumbnail is also loaded into the hidden image slot, so that slot already
                // holds a picture.
                Picasso picasso = Picasso.with(App.getAppContext());
                picasso.load(imagePath)
                        .error(R.drawable.post_image_background)
                        .into(mediaViewHolders.get(i).getMediaImage());

                // Copied into an effectively final local so the anonymous listener can capture the
                // slot index.
                int finalI = i;
                mediaViewHolders.get(i).getMediaVideoLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PostFile> medias = item.getPostFiles();
                        // A post with exactly one file opens the full-screen media viewer; with
                        // several, it opens the single-post screen at the tapped media index.
                        if (medias.size() == 1) {
                            fullMediaView((ArrayList<PostFile>) medias, position);
                        } else {
                            popUpPost(finalI);
                        }
                    }
                });

            } else {
                String image = item.getPostFiles().get(i).getImageName();
                String imagePath = "https://cdn.example/public/uploads/post_images/" + image;
                mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.GONE);
                mediaViewHolders.get(i).getMediaImage().setVisibility(View.VISIBLE);

                // Frame 1 again scales the image to device width with Glide's override; other
                // frames use fitCenter within the layout's own size.
                if (item.getFrameNumber() == 1) {
                    int[] imageDimension = Tools.getImageDimension(manager.getDeviceWidth(),
                            Float.parseFloat(item.getPostFiles().get(i).getWidth()),
                            Float.parseFloat(item.getPostFiles().get(i).getHeight()));
                    Glide.with(App.getAppContext()).load(imagePath)
                            .error(R.drawable.post_image_background)
                            .override(imageDimension[0], imageDimension[1])
                            .fitCenter()
                            .into(mediaViewHolders.get(i).getMediaImage());
                } else {
                    Glide.with(App.getAppContext()).load(imagePath)
                            .error(R.drawable.post_image_background)
                            .fitCenter()
                            .into(mediaViewHolders.get(i).getMediaImage());
                }
                // The image is also loaded into the video thumbnail view, which stays hidden for
                // images.
                Glide.with(App.getAppContext()).load(imagePath)
                        .error(R.drawable.post_image_background)
                        .fitCenter()
                        .into(mediaViewHolders.get(i).getMediaThumbnail());

                int finalI = i;
                mediaViewHolders.get(i).getMediaImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUpPost(finalI);
                    }
                });
            }
        }
        //like and unlike change

        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
            if (item.getPostFooter().isLikeUserStatus()) {
                imgLike.setImageResource(R.drawable.ic_love_fill_24dp);
            } else {
                imgLike.setImageResource(R.drawable.ic_love_empty_24dp);
            }
        } else {
            if (item.getPostFooter().isLikeUserStatus()) {
                imgLike.setImageResource(R.drawable.like_done);
            } else {
                imgLike.setImageResource(R.drawable.like_normal);
            }
        }

        // Opens the list of users who liked, as a dialog fragment. The host must be
        // ProfileActivity when the screen tag is "wall" and Home otherwise, or the cast throws
        // ClassCastException.
        tvPostLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    FragmentTransaction ft;
                    Fragment prev;
                    if (className.equals("wall")) {
                        ft = ((ProfileActivity) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((ProfileActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    } else {
                        ft = ((Home) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((Home) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    }

                    // Removes any dialog already tagged "dialog", so repeated taps do not stack
                    // copies.
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    LikeUserListFragment likeUserListFragment = new LikeUserListFragment();
                    String likerType;
                    if ("599".equalsIgnoreCase(item.getCatId())) {
                        likerType = "love";
                    } else {
                        likerType = "post";
                    }

                    Bundle bundle = new Bundle();
                    // A non-shared post ("0") is looked up by its own id; otherwise the shared
                    // post id is used.
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", item.getPostFooter().getPostTotalLike());
                    bundle.putString("liker_type", likerType);
                    likeUserListFragment.setArguments(bundle);
                    likeUserListFragment.show(ft, "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        tvPostUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user name and the avatar both open the poster's profile with the same id and
                // user-name extras.
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        imagePostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        imagePostShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on each tap, so menu visibility and the share label reflect
                // the current item and count.
                popup = new PopupMenu(mContext, v);
                popup.getMenuInflater().inflate(R.menu.share_menu, popup.getMenu());

                // For this fixed category id the external options (Facebook, Twitter, copy link)
                // are hidden, leaving the in-app share entry.
                if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                    popup.getMenu().findItem(R.id.shareFacebook).setVisible(false);
                    popup.getMenu().findItem(R.id.shareTwitter).setVisible(false);
                    popup.getMenu().findItem(R.id.copyLink).setVisible(false);
                } else {
                    popup.getMenu().findItem(R.id.shareFacebook).setVisible(true);
                    popup.getMenu().findItem(R.id.shareTwitter).setVisible(true);
                    popup.getMenu().findItem(R.id.copyLink).setVisible(true);
                }

                // While the app-wide share flag is set, each opening adds one to the stored count
                // before labelling the entry. For example, 999 becomes 1000 and is then shown
                // through Tools.kValue.
                if (App.isIsPostShare()) {
                    postTotalShare++;
                    if (postTotalShare > 999) {
                        String shCount = Tools.kValue(postTotalShare);
                        popup.getMenu().add(1, R.id.shareAsPost, 1, "Share on Liker (" + shCount + ")").setIcon(R.drawable.like_done);
                    } else {
                        popup.getMenu().add(1, R.id.shareAsPost, 1, "Share on Liker (" + postTotalShare + ")").setIcon(R.drawable.like_done);
                    }
                } else {
                    if (postTotalShare > 999) {
                        String shCount = Tools.kValue(postTotalShare);
                        popup.getMenu().add(1, R.id.shareAsPost, 1, "Share on Liker (" + shCount + ")").setIcon(R.drawable.like_normal);
                    } else {
                        popup.getMenu().add(1, R.id.shareAsPost, 1, "Share on Liker (" + postTotalShare + ")").setIcon(R.drawable.like_normal);
                    }
                }

                // The menu is shown through MenuPopupHelper with forced icons, so the in-app share
                // entry shows its like icon.
                MenuPopupHelper menuHelper = new MenuPopupHelper(mContext, (MenuBuilder) popup.getMenu(), v);

                menuHelper.setForceShowIcon(true);
                menuHelper.show();
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        if (itemId == R.id.shareAsPost) {
                            // The in-app share entry checks network and authorization; unsigned
                            // viewers get the sign-up prompt.
                            if (NetworkHelper.hasNetworkAccess(mContext)) {
                                if (isAuthorize) {
                                    String postId = item.getSharedPostId();
                                    sharePostMessage = "Authorize user can share at Liker social media.";

                                } else {
                                    sharePostMessage = "UnAuthorize user can't share at Liker social media.";
                                    Tools.learnMoreAboutLiker(v);
                                }
                            } else {
                                Tools.showNetworkDialogs(v);
                            }
                        }

                        if (itemId == R.id.shareFacebook) {
                            // The Facebook result callback is registered on every pick, before the
                            // dialog opens, so the success, cancel and error toasts use the
                            // current context.
                            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    Toast.makeText(mContext, "Share successFull", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel() {
                                    Toast.makeText(mContext, "Share cancel", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            if (!Tools.isNullOrEmpty(postContentUrl)) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(postContentUrl))
                                        .setQuote("")
                                        .build();

                                // The link dialog opens only when the SDK reports that it can show
                                // ShareLinkContent.
                                if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    shareDialog.show(content);
                                }

                            }
                        }

                        if (itemId == R.id.shareTwitter) {
                            // Opens the Twitter web intent in a browser or app, with the post link
                            // as the url parameter and the text field appended as the text
                            // parameter.
                            String tweetUrl = "http://www.twitter.com/intent/tweet?url=" + postContentUrl + "&text=" + text;
                            Intent tweetIntent = new Intent(Intent.ACTION_VIEW);
                            tweetIntent.setData(Uri.parse(tweetUrl));
                            mContext.startActivity(tweetIntent);
                        }

                        if (itemId == R.id.copyLink) {
                            // Copies the post link to the clipboard as plain text and also stores
                            // it in sharePostMessage.
                            ClipboardManager myClip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData myClipBoard = ClipData.newPlainText("Copied Link", postContentUrl);
                            myClip.setPrimaryClip(myClipBoard);
                            sharePostMessage = postContentUrl;
                            Toast.makeText(mContext, "Copied", Toast.LENGTH_SHORT).show();
                        }

                        // Returns true for every item, so the menu treats each click as handled.
                        return true;
                    }
                });
            }
        });

        // Opens the post permission sheet for the current item and position, passing a group,
        // comment and reply built here.
        imagePermission.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // Resets the app-wide comment item before the sheet opens, so the sheet does not
                // see a comment left from an earlier screen.
                App.setCommentItem(new Comment_());
                // The view's context must be an AppCompatActivity, since its fragment manager
                // hosts the sheet.
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupItem = new GroupDataInfo();
                // Grouped posts pass their real group info; other posts pass a GroupInfo whose id
                // is the literal "group_id_not_found". The comment and reply below likewise carry
                // fixed literal user ids.
                if (withGroup.equals("1")) {
                    groupItem.setGroupInfo(item.getGroupInfo());

                } else {
                    GroupInfo info = new GroupInfo();
                    info.setGroupId("group_id_not_found");
                    groupItem.setGroupInfo(info);

                }

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");
                PostPermissionSheet.newInstance(item, groupItem, comment, reply, position).show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        // With network, a tap starts Tools.delayLoadComment on the row's progress bar; without
        // network it shows the network dialog.
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.hasNetworkAccess(mContext)) {
                    Tools.delayLoadComment(mProgressBar);
                } else {
                    Tools.showNetworkDialogs(v);
                }
            }
        });

        // Both authorization branches do the same thing: load comments with network, or show the
        // network dialog without it.
        tvViewMoreComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                        Tools.delayLoadComment(mProgressBar);
                    } else {
                        Tools.showNetworkDialogs(v);
                    }
                } else {
                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                        Tools.delayLoadComment(mProgressBar);
                    } else {
                        Tools.showNetworkDialogs(v);
                    }
                }
            }
        });

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    setFollow(item.getPostUserid(), position);
                } else {
                    Tools.learnMoreAboutLiker(v);
                }

            }
        });

        // Marks the author as followed on the item's footer and hides the prompt; because the like
        // handler checks isFollowed, later like taps on this item skip the prompt.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    item.getPostFooter().setFollowed(true);
                    contentFollow.setVisibility(View.GONE);

                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // Shows only the first top-comment group. Its inner comment list must be non-empty, since
        // its first element is read directly.
        if (item.getPostTopComment().size() > 0) {
            comment_list.clear();

            commentItem = item.getPostTopComment().get(0).getComment().get(0);

            comment_list.addAll(item.getPostTopComment().get(0).getComment());

            // The adapter gets this holder as its CommentListener and 0 as its last argument, and
            // replaces any adapter from a previous bind.
            adapter = new CommentAdapter(mContext, comment_list, item, this, 0);
            rvPopularComment.setAdapter(adapter);

        } else {
            // Hides the list when there are no top comments; on the full-feed screen the next bind
            // makes it visible again before this check runs.
            rvPopularComment.setVisibility(View.GONE);
            comment_list.clear();
        }
    }

    /**
     * Stores the tapped comment and reply in app-wide state, then wraps the single comment as
     * CommentItem, then a list with one Comment, then a list with one Comment_. It starts the
     * comment screen with that structure, the post, its position and the "TopComment" type.
     */
    @Override
    public void onTitleClicked(Comment_ commentItem, int commentPosition, Reply reply) {
        App.setCommentItem(commentItem);
        App.setReplyItem(reply);

        List<Comment> comment_list = new ArrayList<>();
        List<Comment_> commentItemList = new ArrayList<>();
        commentItemList.add(commentItem);
        Comment comments = new Comment();
        comments.setComments(commentItemList);
        comment_list.add(comments);

        CommentItem comment = new CommentItem();
        comment.setComments(comment_list);

        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, comment);
        // The item must also implement Parcelable, or the cast throws ClassCastException.
        intent.putExtra(ITEM_KEY, (Parcelable) item);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "TopComment");
        mContext.startActivity(intent);

    }

    @Override
    public void commentDelete(Comment_ commentItem, int commentPosition, Reply reply) {

        final String comment_id = commentItem.getId();
        String postId = commentItem.getPostId();

    }

    /**
     * Order matters: slot index 0 to 3 in setItem's loop maps to media one to four, each pairing
     * the video container, image view and thumbnail view.
     */
    private void loadMediaViewHolders() {
        mediaViewHolders.add(new MediaViewHolder(mediaVideoOne, imageMediaOne, mediaVideoOneThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoTwo, imageMediaTwo, mediaVideoTwoThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoThree, imageMediaThree, mediaVideoThreeThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoFour, imageMediaFour, mediaVideoFourThumbnail));
    }

    private void setFollow(String audience_user_id, final int position) {
    }

    /**
     * Sets the app-wide image-popup flag before launch, so the single-post screen can tell it was
     * opened from a media tap; the feed position and tapped media index go as extras.
     */
    private void popUpPost(int mediaPosition) {
        Intent intent = new Intent(mContext, SinglePostViewActivity.class);
        intent.putExtra(ITEM_KEY, (Parcelable) item);
        intent.putExtra("has_footer", true);
        intent.putExtra("position", this.position);
        intent.putExtra("media_position", mediaPosition);
        App.setIsImagePopup(true);
        mContext.startActivity(intent);

    }

    /**
     * Bundles the post's media list with the given position for the full-screen viewer; setItem
     * passes the holder's adapter position here.
     */
    private void fullMediaView(ArrayList<PostFile> medias, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", medias);
        bundle.putInt("position", position);
        mContext.startActivity(new Intent(mContext, MediaFullViewActivity.class).putExtras(bundle));

    }

    /**
     * Returns "+" followed by the number of files beyond four, e.g. 5 gives "+1" and 9 gives "+5";
     * four or fewer gives an empty string.
     */
    private String getCountText(int size) {
        String countValue = "";
        if (size > 4 && size == 5) {
            size = size - 4;
            countValue = "+" + size;

        } else if (size > 4 && size == 6) {
            size = size - 4;
            countValue = "+" + size;

        } else if (size > 4 && size > 6) {
            size = size - 4;
            countValue = "+" + size;
        }

        return countValue;
    }

    /**
     * Parses the stored user JSON with Gson on each call. It returns the deactivated field, or ""
     * when Tools.isEmpty judges the parsed object empty. Callers call equals on the result, so ""
     * matches neither "0" nor "1".
     */
    public String isDeactivate() {
        String userInformation = manager.getUserInfo();

        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(userInformation, UserInfo.class);
        if (!Tools.isEmpty(userInfo)) {
            return userInfo.getDeactivated();
        } else {
            return "";
        }
    }

}
