/*
 * Binds one feed post into a list row: the author header with group, category, time, platform,
 * stars and a follow prompt, then the post text, a grid of images and videos, and a footer with
 * like, comment and share controls. The constructor reads the stored session values once and looks
 * up the views that never change, and setItem must then run on every bind. setItem inflates one
 * media frame layout into dynamicMediaFrame, looks up the media views inside it and rebuilds the
 * slot holders before it fills them. Most click handlers capture the bound item, but popUpPost,
 * sendCommentActivity and the follow listener read the postItem and position fields, so they act
 * on whichever post was bound last.
 */
package com.sydalio.android.Home.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
import com.sydalio.android.Common.userPermissions.PostPermissionSheet;
import com.sydalio.android.Common.userPermissions.PostShareBottomSheet;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.MediaFrame;
import com.sydalio.android.Home.model.MediaViewHolder;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaHolder extends RecyclerView.ViewHolder {

    /**
     * Intent extra keys for the activities this holder starts; the comment and single-post screens
     * read the extras under these names.
     */
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public FrameLayout dynamicMediaFrame;
    /**
     * The media views are reassigned on each setItem from the newly inflated frame; findViewById
     * returns null for any of them that the chosen frame layout lacks.
     */
    public ImageView imageMediaOne;
    public ImageView imageMediaTwo;
    public ImageView imageMediaThree;
    public ImageView imageMediaFour;
    public TextView tvMediaCount;
    public AppCompatButton btn_user_posted_like,btn_user_posted_comment,btn_user_posted_share;
    private ImageView img_dot_liker_four;
    //for video player
    public FrameLayout mediaVideoOne;
    public FrameLayout mediaVideoTwo;
    public FrameLayout mediaVideoThree;
    public FrameLayout mediaVideoFour;
    public ImageView mediaVideoOneThumbnail;
    public ImageView mediaVideoTwoThumbnail;
    public ImageView mediaVideoThreeThumbnail;
    public ImageView mediaVideoFourThumbnail;
    //for video volume control
    public ImageView mediaVideoOneVolumeControl;
    public ImageView mediaVideoTwoVolumeControl;
    public ImageView mediaVideoThreeVolumeControl;
    public ImageView mediaVideoFourVolumeControl;
    //for play video
    public ImageView mediaVideoFourPlay;
    public ImageView mediaVideoThreePlay;
    public ImageView mediaVideoTwoPlay;
    public ImageView mediaVideoOnePlay;
    //for show video progress bar
    public ProgressBar mediaVideoOneProgressBar;
    public ProgressBar mediaVideoTwoProgressBar;
    public ProgressBar mediaVideoThreeProgressBar;
    public ProgressBar mediaVideoFourProgressBar;
    private final Context mContext;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Slot i pairs the i-th video layout, image and thumbnail; it is cleared and refilled on every
     * bind.
     */
    private final ArrayList<MediaViewHolder> mediaViewHolders;
    /**
     * Indexed by frame number and filled once in the constructor; setItem picks its layout and
     * loops over its item count.
     */
    private final ArrayList<MediaFrame> mediaFrames;
    private CircleImageView posted_user_profile_image;
    private TextView tv_posted_user_full_name, tv_user_posted_category_name, tv_user_posted_time, tv_user_posted_platform;
    //for view group posted group name
    private ViewGroup view_group_posted_group_name;
    private TextView tv_user_posted_group_name;
    /**
     * The post of the current bind; it is read at click time by popUpPost, sendCommentActivity and
     * the follow listener.
     */
    private PostItem postItem;
    /**
     * The post whose follow request was sent last; the success callback compares it with postItem
     * to tell whether the row still shows it.
     */
    private PostItem followItem;
    /**
     * Adapter position of the current bind; it is passed to the like listener, the share and menu
     * sheets and the started activities.
     */
    private int position;
    private EmojiTextView tv_user_posted_emoji_text;
    private ImageView img_user_posted_menu, img_user_posted_permission, image_user_founding_member_badge,
            img_dot_liker_one,img_dot_liker_three;
    private TextView tv_user_posted_text, tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count,
            tv_user_posted_followers_count;
    private AppCompatActivity activity;
    /**
     * Share total of the current bind, kept so the share click can hand it to the bottom sheet.
     */
    private int postTotalShare;
    public String userIds;
    public CallbackManager callbackManager;
    /**
     * True when a profile id is stored; it is final and set once, so a login or logout after
     * construction only shows in holders made later.
     */
    private final boolean isAuthorize;
    public ShareDialog shareDialog;
    public String text;
    /**
     * Like total as a string from the footer of the current bind; the like-count dialog receives
     * it as total_likes.
     */
    public String postLike;
    private TextView tvFollowUserName,tvContributorStatus;
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    public String userFollowProfileImage;
    private ViewGroup contentFollow,rootView;
    private CircleImageView imageFollowUser;
    public ImageView unFollowImage;
    public String deviceId, profileId, token, full_text;
    public String className;
    public PrefManager manager;
    public ImageView ivLoading;


    /**
     * mContext must be an Activity, because the ShareDialog line casts it; the like-count click
     * further casts it to AppCompatActivity, and either failed cast throws ClassCastException.
     */
    public MediaHolder(View itemView, Context mContext, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) mContext);
        manager = new PrefManager(App.getAppContext());
        // The session values are read from preferences once here, not on each bind.
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // A null or empty stored profile id counts as a guest, which hides the like-list dialog
        // and selects the public category broadcast.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        mediaViewHolders = new ArrayList<>();
        mediaFrames = new ArrayList<>();
        // mContext is assigned first because initViewComponent passes it to Glide.
        initViewComponent(itemView);
        loadMediaFrames();
    }

    /**
     * The list index is the frame number that setItem clamps to at most 4, so each add must stay
     * in this order.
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

    private void initViewComponent(View itemView) {
        //view group posted group name
        view_group_posted_group_name = itemView.findViewById(R.id.view_group_posted_group_name);
        tv_user_posted_group_name = itemView.findViewById(R.id.tv_user_posted_group_name);

        tv_user_posted_category_name = itemView.findViewById(R.id.tv_user_posted_category_name);
        tv_posted_user_full_name = itemView.findViewById(R.id.tv_posted_user_full_name);
        tv_user_posted_platform = itemView.findViewById(R.id.tv_user_posted_platform);
        tv_user_posted_time = itemView.findViewById(R.id.tv_user_posted_time);
        tv_user_posted_followers_count = itemView.findViewById(R.id.tv_user_posted_followers_count);
        posted_user_profile_image = itemView.findViewById(R.id.posted_user_profile_image);
        img_dot_liker_one = itemView.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = itemView.findViewById(R.id.img_dot_liker_three);
        image_user_founding_member_badge = itemView.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_permission = itemView.findViewById(R.id.img_user_posted_permission);
        img_user_posted_menu = itemView.findViewById(R.id.img_user_posted_menu);
        tv_user_posted_text = itemView.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text = itemView.findViewById(R.id.tv_user_posted_emoji_text);
        btn_user_posted_like = itemView.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = itemView.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = itemView.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = itemView.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = itemView.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = itemView.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = itemView.findViewById(R.id.img_dot_liker_four);
        dynamicMediaFrame = itemView.findViewById(R.id.dynamic_media_frame);
        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading animation is loaded into ivLoading once; the follow click and its callbacks
        // only toggle its visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);
        starf1 = itemView.findViewById(R.id.starf1);
        starf2 = itemView.findViewById(R.id.starf2);
        starf3 = itemView.findViewById(R.id.starf3);
        starf4 = itemView.findViewById(R.id.starf4);
        starf5 = itemView.findViewById(R.id.starf5);
        starf6 = itemView.findViewById(R.id.starf6);
        starf7 = itemView.findViewById(R.id.starf7);
        starf8 = itemView.findViewById(R.id.starf8);
        starf9 = itemView.findViewById(R.id.starf9);
        starf10 = itemView.findViewById(R.id.starf10);

        star1 = itemView.findViewById(R.id.star1);
        star2 = itemView.findViewById(R.id.star2);
        star3 = itemView.findViewById(R.id.star3);
        star4 = itemView.findViewById(R.id.star4);
        star5 = itemView.findViewById(R.id.star5);

        star6 = itemView.findViewById(R.id.star6);
        star7 = itemView.findViewById(R.id.star7);
        star8 = itemView.findViewById(R.id.star8);
        star9 = itemView.findViewById(R.id.star9);
        star10 = itemView.findViewById(R.id.star10);

    }

    /**
     * This must run after setItem has looked up the media views of the current frame, since it
     * stores the view references as they are at that moment; slots the frame lacks hold nulls.
     */
    private void loadMediaViewHolders() {
        mediaViewHolders.add(new MediaViewHolder(mediaVideoOne, imageMediaOne, mediaVideoOneThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoTwo, imageMediaTwo, mediaVideoTwoThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoThree, imageMediaThree, mediaVideoThreeThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoFour, imageMediaFour, mediaVideoFourThumbnail));
    }


    /**
     * Rebuilds the whole row for item: group header, media frame, permission icon, share button,
     * follow prompt, text, stars, metadata, counters, like state, media slots and all click
     * handlers. Every handler is set again on each bind, replacing the one from the previous post.
     */
    public void setItem(final PostItem item, final int position) {
        this.postItem = item;
        this.position = position;
        // Copies the holder's login state onto the item, so the category click below can read it
        // from item.isAuthorize().
        item.setAuthorize(isAuthorize);
        // "1" marks a post made in a group
        String withGroup = item.getIsGroup();
        // Only "0" and "1" are handled; any other value leaves the visibility of the recycled row
        // unchanged, and a null value makes the string switch throw NullPointerException.
        switch (withGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                // show group name
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                // make the group name links clickable
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                // set group name to text view
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));

                break;
        }

        // for dynamicMediaLayout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The old frame is removed first, so the findViewById calls below can only find media
        // views of the frame inflated for this post.
        dynamicMediaFrame.removeAllViews();
        // Frame numbers above 4 fall back to frame 4; for example 6 becomes 4, while 0 to 4 are
        // used as they are.
        int frameNumber = Math.min(item.getFrameNumber(), 4);
        // Inflated with attachToRoot false so that the parent's layout params apply, then added by
        // hand in the next step.
        View view = inflater.inflate(mediaFrames.get(frameNumber).getLayout(), dynamicMediaFrame, false);
        dynamicMediaFrame.addView(view);

        // for media image and media video
        imageMediaOne = itemView.findViewById(R.id.media_image_one);
        imageMediaTwo = itemView.findViewById(R.id.media_image_two);
        imageMediaThree = itemView.findViewById(R.id.media_image_three);
        imageMediaFour = itemView.findViewById(R.id.media_image_four);
        //for video player
        //media frame layout
        mediaVideoOne = itemView.findViewById(R.id.media_video_one);
        mediaVideoTwo = itemView.findViewById(R.id.media_video_two);
        mediaVideoThree = itemView.findViewById(R.id.media_video_three);
        mediaVideoFour = itemView.findViewById(R.id.media_video_four);
        //video thumbnail
        mediaVideoOneThumbnail = itemView.findViewById(R.id.media_video_one_thumbnail);
        mediaVideoTwoThumbnail = itemView.findViewById(R.id.media_video_two_thumbnail);
        mediaVideoThreeThumbnail = itemView.findViewById(R.id.media_video_three_thumbnail);
        mediaVideoFourThumbnail = itemView.findViewById(R.id.media_video_four_thumbnail);

        //for video volume control
        mediaVideoOneVolumeControl = itemView.findViewById(R.id.media_video_one_volume_control);
        mediaVideoTwoVolumeControl = itemView.findViewById(R.id.media_video_two_volume_control);
        mediaVideoThreeVolumeControl = itemView.findViewById(R.id.media_video_three_volume_control);
        mediaVideoFourVolumeControl = itemView.findViewById(R.id.media_video_four_volume_control);
        //for play video
        mediaVideoOnePlay = itemView.findViewById(R.id.media_video_one_play);
        mediaVideoTwoPlay = itemView.findViewById(R.id.media_video_two_play);
        mediaVideoThreePlay = itemView.findViewById(R.id.media_video_three_play);
        mediaVideoFourPlay = itemView.findViewById(R.id.media_video_four_play);

        //for show video progress bar
        mediaVideoOneProgressBar = itemView.findViewById(R.id.media_video_one_progressBar);
        mediaVideoTwoProgressBar = itemView.findViewById(R.id.media_video_two_progressBar);
        mediaVideoThreeProgressBar = itemView.findViewById(R.id.media_video_three_progressBar);
        mediaVideoFourProgressBar = itemView.findViewById(R.id.media_video_four_progressBar);

        //for media count
        tvMediaCount = itemView.findViewById(R.id.media_count);

        // Old slots from the previous frame are dropped before the slots are rebuilt from the
        // views just found.
        mediaViewHolders.clear();
        loadMediaViewHolders();

        // for post permission icon
        switch (item.getPermission()) {
            case "0":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }
        // On the PostShare screen only the menu is hidden, and the share button keeps its last
        // visibility.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // A logged-in user sees the share button only when the account's deactivated flag is
            // "0" and the permission is neither "1" nor "2"; INVISIBLE keeps the button's space in
            // the layout.
            if (isAuthorize) {
                if (isDeactivate().equals("0")) {
                    if (item.getPermission().equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else if (item.getPermission().equals("2")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                } else {
                    // This covers every value other than "0", including the empty string that
                    // isDeactivate returns when no user info is stored.
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }
            } else {
                // A guest gets the same permission rule, with no deactivation check.
                if (item.getPermission().equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (item.getPermission().equals("2")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }
        }

        // Both branches pass the follow state to Tools.followToggle, and only a followed post also
        // fills the follow layout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // The like button always reports LikeType.Like, together with the row, position, post and
        // clicked view, and PostItemOnClickListener handles the rest.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);


            }
        });


        // The name is swapped for the spinner while the request runs; the shared listener swaps
        // them back, or hides the whole follow content on success.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                // The success callback for "follow" and the error callback hide the spinner
                // again. The success callback acts on the post stored here, whichever post is
                // bound when the response arrives.
                followItem = item;
                new FriendsRelationOperation(listener).setFollow(item.getPostUserid(), "follow");
            }
        });

        // This only changes local state: the post's followed flag is cleared and the follow
        // content is hidden, and no request is sent from here.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ", position + "");
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });


        String mentionText = item.getPostText();
        String sharedPostId = item.getSharedPostId();

        // The post text, its mention flag and tagged users go to UserPostedUtils, which fills the
        // emoji and plain text views.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, mentionText,
                postItem.getHasMention(), postItem.getTagUsers());
        // Ten star slots in display order; Tools.setUserProfileStars gets the silver count first,
        // then the gold count.
        ArrayList<UserStar> listStar = new ArrayList<>();
        listStar.add(new UserStar(star1, ""));
        listStar.add(new UserStar(star2, ""));
        listStar.add(new UserStar(star3, ""));
        listStar.add(new UserStar(star4, ""));
        listStar.add(new UserStar(star5, ""));
        listStar.add(new UserStar(star6, ""));
        listStar.add(new UserStar(star7, ""));
        listStar.add(new UserStar(star8, ""));
        listStar.add(new UserStar(star9, ""));
        listStar.add(new UserStar(star10, ""));
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), listStar);
        // The follower count helper also controls the dot view placed next to that count.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);


        // for posted platform
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }
        //posted user full name
        String postedUserFullName = item.getPostUserInfo().getUserFirstName() + " " + item.getPostUserInfo().getUserLastName();
        // First and last name joined by one space.
        tv_posted_user_full_name.setText(postedUserFullName);

        //for setting posted time
        long l = Long.parseLong(item.getDateTime());
        long dateMillisecond = (l * 1000);
        String postDate = Operation.postDateCompare(mContext, dateMillisecond);
        tv_user_posted_time.setText(postDate);

        //for category name
        String categoryName = item.getCatName();
        String catId = item.getCatId();
        String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);
        // Like and share totals are copied into fields so later clicks can read them.
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        //filter category
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two default category names, compared ignoring case, send nothing; any other
                // category broadcasts its ids and name so a receiver can filter the feed.
                if (!categoryName.equalsIgnoreCase("Personal Post") && !categoryName.equalsIgnoreCase("No Category")) {
                    // Logged-in users and guests use separate broadcast actions with the same
                    // extras.
                    if (item.isAuthorize()) {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId)
                                .putExtra("category_name", categoryName).putExtra("sub_category_id", subId)
                                .setAction("post_filter_cat_broadcast"));

                    } else {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId)
                                .putExtra("category_name", categoryName).putExtra("sub_category_id", subId)
                                .setAction("public_post_filter_cat_broadcast"));

                    }

                }
            }
        });

        // Tapping the platform opens this app's own store listing.
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name of the running app builds both links.
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    // The market link is tried first, and the web link is the fallback when no
                    // activity can handle it.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        //for post share count
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        //for post comment count
        String comment_count = item.getTotalComment();
        // Both count helpers decide the visibility of their text views, which the check below then
        // reads, so they must run first.
        UserPostedUtils.setPostCommentCount(comment_count, tv_user_posted_comment_count);

        //for posted share and comment count visible
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE
                && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            // The dot between the comment and share counts shows only when both counts are
            // visible.
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        //for posted profile image
        String Url = "https://media-cdn.example/public/uploads/post_images/";
        // The avatar URL is the fixed upload base followed by the stored file name.
        String profile_image = item.getPostUserInfo().getUserProfileImg();
        String fullImageUrl = Url + profile_image;
        // The application context is used here, so the load is tied to the app rather than to the
        // screen.
        Glide.with(App.getAppContext())
                .load(fullImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);


        //for like love view
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
            // A post whose category id equals the fixed id above shows the love pair, and any
            // other post shows the like pair; the footer's like status picks the filled or the
            // empty state.
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext,
                        LikeType.Love,
                        postLike,
                        btn_user_posted_like,
                        tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext,
                        LikeType.unLove,
                        postLike,
                        btn_user_posted_like,
                        tv_user_posted_like_count);
            }
        } else {
            // Same choice for the like pair: liked by the user shows Like, otherwise unLike.
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext,
                        LikeType.Like,
                        postLike,
                        btn_user_posted_like,
                        tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext,
                        LikeType.unLike,
                        postLike,
                        btn_user_posted_like,
                        tv_user_posted_like_count);
            }
        }

        //for media count text
        if (item.getPostFiles().size() <= 4) {
            // Four or fewer files need no overflow badge, since the largest frame shows four.
            tvMediaCount.setVisibility(View.GONE);
        } else {
            // For more than four files the badge shows the extra count, for example "+3" for seven
            // files.
            tvMediaCount.setVisibility(View.VISIBLE);
            tvMediaCount.setText(getCountText(item.getPostFiles().size()));
        }

        //for dynamic media
        for (int i = 0; i < mediaFrames.get(frameNumber).getItemCount(); i++) {
            // Slots are filled for the frame's item count, so the post must have at least that
            // many files or get(i) throws IndexOutOfBoundsException. Post type "2" marks a video;
            // every other type is shown as an image.
            if (item.getPostFiles().get(i).getPostType().equals("2")) {
                // for video thumbnail url
                String mediaUrl = "https://media-cdn.example/public/uploads/post_videos/large_thumbs/" + item.getPostFiles().get(i).getImageName();
                //for set video player
                mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.VISIBLE);
                mediaViewHolders.get(i).getMediaImage().setVisibility(View.GONE);


                // Only frame 1 is sized from the file's own dimensions; the other frames keep
                // their layout sizes.
                if (frameNumber == 1) {
                    // This size is used only when no height cap applies.
                    int[] postFilesDimension = Tools.getImageDimension(manager.getDeviceWidth(),
                            Float.parseFloat(item.getPostFiles().get(i).getWidth()),
                            Float.parseFloat(item.getPostFiles().get(i).getHeight()));
                    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                    float screenDensity = displayMetrics.density;
                    int imageOriginalHeight = Integer.parseInt(item.getPostFiles().get(i).getHeight());
                    // The height is scaled by screen width over file width. A 1080 px screen and a
                    // 720 px video turn a height of 600 into 900; a 3000 px video turns it into
                    // 216. A file width of "0" divides by zero and throws ArithmeticException.
                    int newHeight = (int) ((long) imageOriginalHeight * displayMetrics.widthPixels / Integer.parseInt(item.getPostFiles().get(i).getWidth()));
                    // The cap is the screen height in dp times the density minus one, as in the
                    // image branch. At 2340 px and density 3.0 it is 780 * 2 = 1560. At density
                    // 2.75 it is 850.9 * 1.75 = 1489.1, which is cast to 1489. At density 1 or
                    // below no cap applies.
                    int maxImageHeight = (int) ((displayMetrics.heightPixels / screenDensity)
                            * (screenDensity - 1));
                    // Over the cap, the thumbnail is cropped and the layout height is set to the
                    // cap; otherwise the computed width and height apply.
                    if (screenDensity > 1 && newHeight > maxImageHeight) {
                        mediaViewHolders.get(i).getMediaThumbnail().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaViewHolders.get(i).getMediaThumbnail().setMaxHeight(maxImageHeight);
                        mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().height = maxImageHeight;
                    } else {
                        mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().width = postFilesDimension[0];
                        mediaViewHolders.get(i).getMediaVideoLayout().getLayoutParams().height = postFilesDimension[1];
                    }

                }
                // Only a thumbnail is loaded here; playback is handled elsewhere, since this
                // holder just exposes the video views.
                Glide
                        .with(App.getAppContext())
                        .load(mediaUrl)
                        .error(R.drawable.post_image_background)
                        .into(mediaViewHolders.get(i).getMediaThumbnail());
                // A final copy of i is needed because the anonymous listener cannot capture the
                // changing loop variable.
                final int mediaPosition = i;
                mediaViewHolders.get(i).getMediaVideoLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PostFile> popPostFiles = item.getPostFiles();
                        // Only a post with one file opens the full viewer, at that file. The cast
                        // requires getPostFiles() to return an ArrayList, or it throws
                        // ClassCastException.
                        if (popPostFiles.size() == 1) {
                            //full view activity
                            fullMediaView((ArrayList<PostFile>) popPostFiles, mediaPosition);

                        } else {
                            // pop up post
                            popUpPost(mediaPosition);
                        }
                    }
                });
            } else {
                // for image url
                String mediaUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostFiles().get(i).getImageName();
                //for set image
                mediaViewHolders.get(i).getMediaVideoLayout().setVisibility(View.GONE);
                // The image branch hides the video layout and shows the image.
                mediaViewHolders.get(i).getMediaImage().setVisibility(View.VISIBLE);

                // Frame 1 images are capped in height the same way as videos, but they get new
                // layout params instead of a changed height.
                if (frameNumber == 1) {
                    DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                    double screenDensity = displayMetrics.density;
                    int imageOriginalHeight = Integer.parseInt(item.getPostFiles().get(i).getHeight());
                    // The product is computed as a long so a large height times the screen width
                    // cannot overflow int before the division.
                    int newHeight = (int) ((long) imageOriginalHeight * displayMetrics.widthPixels / Integer.parseInt(item.getPostFiles().get(i).getWidth()));
                    // This uses the unrounded density as a double. At 2340 px and density 2.75 it
                    // gives 850.9 * 1.75 = 1489.1, which is cast to 1489 when it is applied. At
                    // density 1 or below no cap applies.
                    double maxImageHeight = (displayMetrics.heightPixels / screenDensity) * (screenDensity - 1);
                    // Over the cap, the image fills the width at the capped height and is cropped;
                    // otherwise it keeps its params and is scaled to fit whole.
                    if (screenDensity > 1 && newHeight > maxImageHeight) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                (int) maxImageHeight);
                        mediaViewHolders.get(i).getMediaImage().setLayoutParams(layoutParams);
                        mediaViewHolders.get(i).getMediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        mediaViewHolders.get(i).getMediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }
                // A placeholder shows while the image loads, and the same drawable is used on
                // error.
                Glide
                        .with(mContext)
                        .load(mediaUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .into(mediaViewHolders.get(i).getMediaImage());
                final int mediaPosition = i;
                // An image tap always opens the single post view at that slot, whatever the file
                // count.
                mediaViewHolders.get(i).getMediaImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // pop up post
                        popUpPost(mediaPosition);
                    }
                });

            }
        }

        //for user founding member badge
        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            // Only the value "1" shows the founding member badge.
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }
        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);

            }
        });


        // Logged-in users get a dialog listing the likers; guests get an explanation instead.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    DialogFragment newFragment;
                    newFragment = new LikeUserListFragment();
                    String likerType;
                    // The same fixed category id that selects the love view also makes the dialog
                    // list love reactions.
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                        likerType = "love";
                    } else {
                        likerType = "post";
                    }

                    Bundle args = new Bundle();
                    // For a shared post the likers of the shared original are listed, and for an
                    // own post the post's own id is used.
                    args.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    args.putString("total_likes", postLike);
                    args.putString("liker_type", likerType);
                    newFragment.setArguments(args);
                    // The cast requires mContext to be an AppCompatActivity.
                    newFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }

            }
        });


        // The name and the avatar both open the author's profile with the same extras.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });


        // The comment button and the comment count both open the full comment list.
        btn_user_posted_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();

            }
        });

        tv_user_posted_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();
            }
        });


        // The share sheet receives the post, its position and the share total of this bind.
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken from the clicked view's context, not from mContext.
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet
                        .show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });
        // The menu opens the permission sheet, which takes a post, group, comment and reply; for a
        // post, the ones that do not apply are filled with marker ids.
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app-wide comment item is reset before the sheet opens.
                App.setCommentItem(new Comment_());
                // for bottom sheet
                activity = (AppCompatActivity) v.getContext();
                //Group data set
                GroupDataInfo groupDataInfo = new GroupDataInfo();

                // use the post's group info, or a placeholder id when it is not a group post
                if (withGroup.equals("1")) {
                    // For a group post the post's own group info is passed through.
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }

                // Marker ids fill the reply and comment slots, since the menu is opened for a
                // post.
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");

                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");


                PostPermissionSheet permissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment, reply, position);

                // The sheet is shown under the tag "ReportReasonSheet".
                permissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });
    }


    /**
     * Opens the single post view for the post bound now, with its position and the tapped media
     * slot.
     */
    private void popUpPost(int mediaPosition) {
        Context context = mContext;
        Intent intent = new Intent(context, SinglePostViewActivity.class);
        // The cast requires PostItem to be Parcelable, or it throws ClassCastException.
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra("post_user_id", postItem.getPostUserInfo().getUserid());
        intent.putExtra("post_id", postItem.getPostId());
        intent.putExtra("post_user_name", postItem.getPostUserInfo().getUserFirstName());
        intent.putExtra("has_footer", true);
        intent.putExtra("position", position);
        intent.putExtra("media_position", mediaPosition);
        // mark that the single post view is opened from an image popup
        App.setIsImagePopup(true);
        // The popup flag is set on App before the activity starts, so the new screen can read it.
        context.startActivity(intent);
    }


    /**
     * Opens the full-screen media viewer with the file list at the given index; this position
     * parameter hides the field of the same name.
     */
    private void fullMediaView(ArrayList<PostFile> fullMediaFiles, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("media_files", fullMediaFiles);
        args.putInt("position", position);
        Context context = mContext;
        Intent intent = new Intent(context, MediaFullViewActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    /**
     * Returns "+" and the count beyond four, for example 9 gives "+5", and returns "" for four
     * files or fewer.
     */
    private String getCountText(int mediaFileCount) {
        int mediaViewMoreCount = mediaFileCount - 4;
        if (mediaFileCount > 4) {
            return "+" + mediaViewMoreCount;
        } else {
            return "";
        }

    }

    /**
     * Fills the follow layout for postItem: the contributor line with clickable links, ten stars
     * and the avatar.
     */
    private void showFollowingLayout() {
        // The name is shown and the spinner hidden, which resets a row that may have been recycled
        // during a follow request.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String profileUrl = "https://media-cdn.example/public/uploads/post_images/";
        String fullImageUrl = profileUrl + userFollowProfileImage;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> listStar = new ArrayList<>();
        listStar.add(new UserStar(starf1, ""));
        listStar.add(new UserStar(starf2, ""));
        listStar.add(new UserStar(starf3, ""));
        listStar.add(new UserStar(starf4, ""));
        listStar.add(new UserStar(starf5, ""));
        listStar.add(new UserStar(starf6, ""));
        listStar.add(new UserStar(starf7, ""));
        listStar.add(new UserStar(starf8, ""));
        listStar.add(new UserStar(starf9, ""));
        listStar.add(new UserStar(starf10, ""));
        // Silver comes first and gold second, the same order as the header stars.
        Tools.setUserProfileStars(userSilverStars, userGoldStars, listStar);
        Glide.with(App.getAppContext())
                .load(fullImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);

    }

    /**
     * Shared by every follow request from this holder. On error the spinner is hidden and the name
     * shown again.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        // Responses of any type other than "follow" are ignored.
        @Override
        public void onSuccess(JSONObject jsonObject, String operationType) {

            if (operationType.equals("follow")) {
                ivLoading.setVisibility(View.GONE);
                PostItem followed = followItem;
                // Reference equality tells whether the row still shows the followed post. If it
                // does, the follow content is hidden; if not, the name is shown again for the post
                // bound now.
                if (followed == postItem) {
                    contentFollow.setVisibility(View.GONE);
                } else {
                    tvFollowUserName.setVisibility(View.VISIBLE);
                }
                // The flag is cleared on the post that was followed, not on the one bound now, and
                // the toast uses that post's first name.
                followed.getPostFooter().setFollowed(false);
                String profileName = followed.getPostUserInfo().getUserFirstName();
                String makeFollowMsg = "You are now following " + profileName + ". From now on, " + profileName + "’s posts will show up in your Following Feed.";
                Tools.toast(mContext, makeFollowMsg, R.drawable.ic_toastdoneicon);

            }

        }

        // Any error restores the name, hides the spinner and shows a short toast.
        @Override
        public void OnError(String error) {
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Opens the comment screen with an empty comment item, the bound post and its position, asking
     * for all comments.
     */
    private void sendCommentActivity(){
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        // Both casts require the models to be Parcelable, or they throw ClassCastException.
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

    /**
     * Returns the stored account's deactivated flag, which setItem compares with "0" to decide
     * whether sharing is allowed.
     */
    public String isDeactivate() {
        // The user info is stored as JSON and parsed with Gson on every call.
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        // Missing or empty user info returns "", which setItem treats as not "0", so the share
        // button is hidden.
        if (Tools.isEmpty(userInfo)) {
            return "";
        }
        return userInfo.getDeactivated();
    }

}
