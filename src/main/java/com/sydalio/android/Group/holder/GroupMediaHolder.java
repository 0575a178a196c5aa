/*
 * Binds one post into a recycled RecyclerView row: the group tag, author header, text, star
 * rating, follow suggestion panel, up to four media tiles and the like, comment and share footer.
 * The constructor reads session values from PrefManager, finds the fixed row views and builds the
 * table of media frame layouts. setItem must then run on each bind: it inflates the chosen frame,
 * finds the media views inside it again, rebuilds mediaViewHolders and fills them. Click listeners
 * are attached again on every bind and capture that bind's item and position. Follow requests
 * report back through a listener that checks the row still shows the same item.
 */
package com.sydalio.android.Group.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.model.MediaFrame;
import com.sydalio.android.Home.model.MediaViewHolder;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.view.activity.Home;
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

public class GroupMediaHolder extends RecyclerView.ViewHolder {


    /**
     * Intent extra keys under which popUpPost and sendCommentActivity pass the post item, the
     * empty comment item, the comment list type and the adapter position to the activities they
     * open.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    /**
     * Media tile views. setItem reassigns them every time it inflates a frame layout, so they
     * point into the current frame only after setItem has run.
     */
    public ImageView imageMediaOne;
    public ImageView imageMediaTwo;
    public ImageView imageMediaThree;
    public ImageView imageMediaFour;
    public TextView tvMediaCount;
    public FrameLayout mediaVideoOne;
    public FrameLayout mediaVideoTwo;
    public FrameLayout mediaVideoThree;
    public FrameLayout mediaVideoFour;
    public ImageView mediaVideoOneThumbnail;
    public ImageView mediaVideoTwoThumbnail;
    public ImageView mediaVideoThreeThumbnail;
    public ImageView mediaVideoFourThumbnail;
    public ImageView mediaVideoOneVolumeControl;
    public ImageView mediaVideoTwoVolumeControl;
    public ImageView mediaVideoThreeVolumeControl;
    public ImageView mediaVideoFourVolumeControl;
    public ImageView mediaVideoOnePlay;
    public ImageView mediaVideoTwoPlay;
    public ImageView mediaVideoThreePlay;
    public ImageView mediaVideoFourPlay;
    public ProgressBar mediaVideoOneProgressBar;
    public ProgressBar mediaVideoTwoProgressBar;
    public ProgressBar mediaVideoThreeProgressBar;
    public ProgressBar mediaVideoFourProgressBar;

    /**
     * Container that holds exactly one inflated media frame per bind; setItem clears it before
     * adding the next frame.
     */
    public FrameLayout dynamicMediaFrame;
    /**
     * Header star views, wrapped in order star1 to star10 and passed to Tools.setUserProfileStars
     * with the author's silver and gold counts.
     */
    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;

    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;

    public String text, full_text;

    public ImageView ivLoading;

    /**
     * Session values copied from PrefManager when the holder is built. postLike is refreshed from
     * the post footer on every bind and is passed both to the like view and to the liker list
     * dialog.
     */
    public String postLike, token, profileId, deviceId, userIds;
    public PrefManager manager;
    /**
     * Author image file name, stored by showFollowingLayout when it fills the follow panel.
     */
    public String userFollowProfileImage;

    public ImageView unFollowImage;
    private ViewGroup contentFollow;
    private TextView tvFollowUserName;
    private TextView tvContributorStatus;
    private CircleImageView imageFollowUser;
    /**
     * Star views inside the follow suggestion panel, filled by showFollowingLayout in the same
     * order as the header stars.
     */
    public ImageView
            starf1,
            starf2,
            starf3,
            starf4,
            starf5,
            starf6,
            starf7,
            starf8,
            starf9,
            starf10;
    private ViewGroup rootView;
    /**
     * Caller tag. "PostShare" hides the post menu, and "wall" makes the liker dialog use
     * GroupPageActivity's fragment manager; any other value uses Home's.
     */
    public String className;
    /**
     * Share count taken from the footer on each bind, shown in the share counter and handed to the
     * share sheet.
     */
    private int postTotalShare;
    private final PostItemOnClickListener postItemOnClickListener;
    private AppCompatActivity activity;
    /**
     * True when PrefManager holds a non-empty profile id. It is fixed for the holder's lifetime
     * and is also copied into every item bound to it.
     */
    private final boolean isAuthorize;
    private final Context mContext;
    /**
     * Tile bundles of video layout, image and thumbnail, rebuilt from the current frame's views on
     * every bind. Index i is used for post file i.
     */
    private final ArrayList<MediaViewHolder> mediaViewHolders;
    /**
     * Frame table indexed by frame number; each entry pairs a layout with the number of tiles that
     * layout shows.
     */
    private final ArrayList<MediaFrame> mediaFrames;
    /**
     * Item and adapter position of the latest bind. popUpPost and sendCommentActivity read them,
     * and the follow listener compares against postItem to tell whether the row was recycled.
     */
    private PostItem postItem;
    private int position;
    private TextView tv_user_posted_time;
    private TextView tv_user_posted_followers_count;
    private TextView tv_user_posted_platform;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private TextView tv_user_posted_share_count;
    private TextView tv_user_posted_category_name;
    private TextView tv_user_posted_group_name;
    private TextView tv_user_posted_text;
    private EmojiTextView tv_user_posted_emoji_text;
    private ImageView img_user_posted_permission, img_dot_liker_one, img_dot_liker_three, img_dot_liker_four, img_user_posted_menu, image_user_founding_member_badge;
    private CircleImageView posted_user_profile_image;
    private ViewGroup view_group_posted_group_name;

    /**
     * The context is cast to Activity for the share dialog, so the holder must be created with an
     * Activity context or the constructor throws ClassCastException.
     */
    public GroupMediaHolder(final View itemView, final Context context, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);

        mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) mContext);
        // Preferences are read through the application context, so they do not depend on which
        // screen created the holder.
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // The sign-in state is computed once here. A login or logout that happens after the holder
        // exists is not seen until a new holder is created.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        // Both lists start empty: loadMediaFrames fills the frame table next, and setItem fills
        // the tile list on each bind.
        mediaViewHolders = new ArrayList<>();
        mediaFrames = new ArrayList<>();

        // View Component //
        initViewComponent(itemView);
        // Load Media Frame //
        loadMediaFrames();
    }

    /**
     * Entries are added in index order, so the list index equals the frame number that setItem
     * looks up. Entries 5 and 6 have their own layouts but reuse the tile counts 3 and 4.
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
     * Finds only the views that are part of the row layout itself. The media views live in the
     * swappable frame and are looked up in setItem after each inflate.
     */
    private void initViewComponent(final View itemView) {

        // Group tag //
        view_group_posted_group_name = itemView.findViewById(R.id.view_group_posted_group_name);
        tv_user_posted_group_name = itemView.findViewById(R.id.tv_user_posted_group_name);
        tv_user_posted_category_name = itemView.findViewById(R.id.tv_user_posted_category_name);

        // Author of the post //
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

        // Content of the post //
        tv_user_posted_text = itemView.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text = itemView.findViewById(R.id.tv_user_posted_emoji_text);


        // Footer of the post //
        btn_user_posted_like = itemView.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = itemView.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = itemView.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = itemView.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = itemView.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = itemView.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = itemView.findViewById(R.id.img_dot_liker_four);

        // Media //
        dynamicMediaFrame = itemView.findViewById(R.id.dynamic_media_frame);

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

        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);

        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading indicator gets its drawable once here; setItem and the follow flow only
        // change its visibility afterwards.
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


    }

    /**
     * Appends one bundle per tile from the current media fields, in tile order one to four.
     * setItem clears the list first, so after a bind it holds four entries whatever frame is
     * shown.
     */
    private void loadMediaViewHolders() {
        mediaViewHolders.add(new MediaViewHolder(mediaVideoOne, imageMediaOne, mediaVideoOneThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoTwo, imageMediaTwo, mediaVideoTwoThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoThree, imageMediaThree, mediaVideoThreeThumbnail));
        mediaViewHolders.add(new MediaViewHolder(mediaVideoFour, imageMediaFour, mediaVideoFourThumbnail));
    }

    /**
     * Binds one post to the row and must run before any click on it. Several values are parsed
     * without checks: getDateTime must be numeric seconds, and for a single-tile frame each file's
     * width and height must be integer strings. Every click listener is attached again here, so
     * each one sees this bind's item and position.
     */
    public void setItem(final PostItem postItem, final int position) {


        // Declare Local View Item //
        this.postItem = postItem;
        this.position = position;
        // The holder's sign-in flag is written into the item before the item is handed on to
        // sheets and activities.
        this.postItem.setAuthorize(isAuthorize);

        PostFooter postFooter = postItem.getPostFooter();

        postLike = postFooter.getPostTotalLike();
        // Kept final because the menu click listener reads it later.
        final String groupStatus = postItem.getIsGroup();
        postTotalShare = postFooter.getPostTotalShare();

        // Group Post //
        switch (groupStatus) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;

            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, postItem));
                break;
        }

        // Setting reaction text color //
        if (postItem.getPostFooter().isLikeUserStatus()) {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
        } else {
            // Setting reaction text color blank//
            UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }

        // Set Media Frames //
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The previous frame is removed first so a recycled row never holds two frames. Inflating
        // with attachToRoot false and then calling addView gives the frame layout params generated
        // for the container.
        dynamicMediaFrame.removeAllViews();
        int frameNo = postItem.getFrameNumber();
        // Frame numbers above 4 fall back to index 4. Example: frame number 6 inflates the layout
        // at index 4 and fills four tiles. A negative number makes get throw.
        int frameIndex = Math.min(frameNo, 4);
        View frameView = inflater.inflate(mediaFrames.get(frameIndex).getLayout(), dynamicMediaFrame, false);
        dynamicMediaFrame.addView(frameView);

        // Media //
        imageMediaOne = itemView.findViewById(R.id.media_image_one);
        imageMediaTwo = itemView.findViewById(R.id.media_image_two);
        imageMediaThree = itemView.findViewById(R.id.media_image_three);
        imageMediaFour = itemView.findViewById(R.id.media_image_four);
        mediaVideoOne = itemView.findViewById(R.id.media_video_one);
        mediaVideoTwo = itemView.findViewById(R.id.media_video_two);
        mediaVideoThree = itemView.findViewById(R.id.media_video_three);
        mediaVideoFour = itemView.findViewById(R.id.media_video_four);
        mediaVideoOneThumbnail = itemView.findViewById(R.id.media_video_one_thumbnail);
        mediaVideoTwoThumbnail = itemView.findViewById(R.id.media_video_two_thumbnail);
        mediaVideoThreeThumbnail = itemView.findViewById(R.id.media_video_three_thumbnail);
        mediaVideoFourThumbnail = itemView.findViewById(R.id.media_video_four_thumbnail);
        mediaVideoOneVolumeControl = itemView.findViewById(R.id.media_video_one_volume_control);
        mediaVideoTwoVolumeControl = itemView.findViewById(R.id.media_video_two_volume_control);
        mediaVideoThreeVolumeControl = itemView.findViewById(R.id.media_video_three_volume_control);
        mediaVideoFourVolumeControl = itemView.findViewById(R.id.media_video_four_volume_control);
        mediaVideoOnePlay = itemView.findViewById(R.id.media_video_one_play);
        mediaVideoTwoPlay = itemView.findViewById(R.id.media_video_two_play);
        mediaVideoThreePlay = itemView.findViewById(R.id.media_video_three_play);
        mediaVideoFourPlay = itemView.findViewById(R.id.media_video_four_play);
        mediaVideoOneProgressBar = itemView.findViewById(R.id.media_video_one_progressBar);
        mediaVideoTwoProgressBar = itemView.findViewById(R.id.media_video_two_progressBar);
        mediaVideoThreeProgressBar = itemView.findViewById(R.id.media_video_three_progressBar);
        mediaVideoFourProgressBar = itemView.findViewById(R.id.media_video_four_progressBar);
        tvMediaCount = itemView.findViewById(R.id.media_count);

        // The list is rebuilt from the fresh views so that mediaViewHolders.get(i) addresses a
        // tile of the current frame.
        mediaViewHolders.clear();
        loadMediaViewHolders();

        // Binding Permission Type for Each Post Item from Response //
        String permission = postItem.getPermission();
        switch (permission) {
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

        // User Posted Menu //
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // Signed-in users see the share button only when the stored account flag is "0" and
            // the permission is neither "1" nor "2". Signed-out users get the same permission rule
            // without the account check. INVISIBLE keeps the button's space in the footer.
            if (isAuthorize) {
                if (isDeactivate().equals("0")) {
                    switch (permission) {
                        case "1":
                            btn_user_posted_share.setVisibility(View.INVISIBLE);
                            break;
                        case "2":
                            btn_user_posted_share.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            btn_user_posted_share.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }

            } else {
                switch (permission) {
                    case "1":
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                        break;
                    case "2":
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Resets the follow controls first, since a recycled row may still show the loading state
        // left by an earlier follow request.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // The footer's followed flag is passed to Tools.followToggle with the panel; only when the
        // flag is true is the panel filled by showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // Like and un unLike Button Click //
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, postItem, view);
            }
        });

        // Swaps the name for the loading indicator while the request runs. The listener is built
        // for this item, so its callbacks restore or hide these views only while the row still
        // shows it.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                FriendsRelationOperation operation = new FriendsRelationOperation(followListener(postItem));
                operation.setFollow(postItem.getPostUserid(), "follow");

            }
        });

        // Dismissing the panel also clears the footer flag, so the panel stays hidden when this
        // item is bound again.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });

        //Check for Shared post Id
        String sharePostId = postItem.getSharedPostId();

        // Set Mention User //
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, postItem.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

        // Set Profile Star Rating //
        String silverStar = postItem.getPostUserInfo().getUserSilverStars();
        String goldStar = postItem.getPostUserInfo().getUserGoldStars();
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(star1, ""));
        userStars.add(new UserStar(star2, ""));
        userStars.add(new UserStar(star3, ""));
        userStars.add(new UserStar(star4, ""));
        userStars.add(new UserStar(star5, ""));
        userStars.add(new UserStar(star6, ""));
        userStars.add(new UserStar(star7, ""));
        userStars.add(new UserStar(star8, ""));
        userStars.add(new UserStar(star9, ""));
        userStars.add(new UserStar(star10, ""));
        Tools.setUserProfileStars(silverStar, goldStar, userStars);

        // Count Total Like/Follower Three Dot //
        UserPostedUtils.getUserPostedFollowerCountResult(postItem, img_dot_liker_three, tv_user_posted_followers_count);

        // Set Source Platform //
        if (postItem.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(postItem.getPostSource());
        }

        // Posted UserName //
        tv_posted_user_full_name.setText(String.format("%s %s", postItem.getPostUserInfo().getUserFirstName(), postItem.getPostUserInfo().getUserLastName()));

        // Posted Date (Particular Time) //
        long milliSecond = Long.parseLong(postItem.getDateTime()) * 1000;
        String postDate = Operation.postDateCompare(mContext, milliSecond);
        tv_user_posted_time.setText(postDate);

        // Category and Sub-Category Name //
        String category = postItem.getCatName();
        String catId = postItem.getCatId();
        String subCatId = postItem.getSubCatId();
        tv_user_posted_category_name.setText(category);

        // Open the app's store page //
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Share Post //
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        // Comment Post //
        UserPostedUtils.setPostCommentCount(postItem.getTotalComment(), tv_user_posted_comment_count);

        //show three dot ( between comment and the share point ) //
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // Posted User Image from URL //
        String userProfileImage = "https://media.example/public/uploads/post_images/" + postItem.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(userProfileImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // Post Media //
        if (postItem.getPostFiles().size() <= 4) {
            tvMediaCount.setVisibility(View.GONE);
        } else {
            tvMediaCount.setVisibility(View.VISIBLE);
            tvMediaCount.setText(getCountText(postItem.getPostFiles().size()));
        }
        // Fills each tile of the chosen frame with post file i, so the post must have at least as
        // many files as the frame has tiles, or get throws IndexOutOfBoundsException. Post type
        // "2" marks a video; any other value is treated as an image.
        for (int i = 0; i < mediaFrames.get(frameIndex).getItemCount(); i++) {
            final int finalI = i;
            if (postItem.getPostFiles().get(finalI).getPostType().equals("2")) { // video
                // Videos show their large thumbnail from the server; the video layout is shown and
                // the image tile hidden.
                String mediaImage = "https://media.example/public/uploads/post_videos/large_thumbs/" + postItem.getPostFiles().get(finalI).getImageName();
                mediaViewHolders.get(finalI).getMediaVideoLayout().setVisibility(View.VISIBLE);
                mediaViewHolders.get(finalI).getMediaImage().setVisibility(View.GONE);

                // Only the single-tile frame sizes its view from the file's own dimensions; tiles
                // in the other frames keep their layout sizes.
                if (frameIndex == 1) {
                    // dimension holds the width and height that Tools.getImageDimension computes
                    // from the stored device width and the file size. It is applied only when the
                    // height cap below does not apply.
                    int[] dimension = Tools.getImageDimension(manager.getDeviceWidth(), Float.parseFloat(postItem.getPostFiles().get(finalI).getWidth()), Float.parseFloat(postItem.getPostFiles().get(finalI).getHeight()));
                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    float density = metrics.density;
                    // The height is scaled by screen width over file width. Example: widthPixels
                    // 1080 and file width 540 turn a height of 600 into 1200; a file width of 2160
                    // turns it into 300. A width of "0" throws ArithmeticException. Width and
                    // height must be integer strings here, though the line above parses them as floats.
                    int newHeight = (int) ((long) Integer.parseInt(postItem.getPostFiles().get(finalI).getHeight()) * metrics.widthPixels / Integer.parseInt(postItem.getPostFiles().get(finalI).getWidth()));
                    // The cap is the screen height in dp times (density - 1). Example:
                    // heightPixels 2400 at density 3 gives 800 * 2 = 1600. At density 2.75 it
                    // gives 872.7 * 1.75, rounded to 1527. At density 1 or below no cap applies.
                    int finalVideoHeight = density > 1 && newHeight > Math.round(metrics.heightPixels / density * (density - 1)) ? Math.round(metrics.heightPixels / density * (density - 1)) : newHeight;

                    // When the cap applies, both the thumbnail and its container take the capped
                    // height and the thumbnail crops to fill it. Otherwise the container takes the
                    // computed dimension.
                    if (newHeight > finalVideoHeight) {
                        mediaViewHolders.get(finalI).getMediaThumbnail().setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaViewHolders.get(finalI).getMediaThumbnail().getLayoutParams().height = finalVideoHeight;
                        mediaViewHolders.get(finalI).getMediaVideoLayout().getLayoutParams().height = finalVideoHeight;
                    } else {
                        mediaViewHolders.get(finalI).getMediaVideoLayout().getLayoutParams().width = dimension[0];
                        mediaViewHolders.get(finalI).getMediaVideoLayout().getLayoutParams().height = dimension[1];
                    }
                }
                Glide.with(App.getAppContext())
                        .load(mediaImage)
                        .error(R.drawable.post_image_background)
                        .into(mediaViewHolders.get(finalI).getMediaThumbnail());

                // A post with exactly one file opens the full media viewer at that file; a post
                // with more files opens the post detail view at the tapped tile. The cast requires
                // getPostFiles to return an ArrayList.
                mediaViewHolders.get(finalI).getMediaVideoLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<PostFile> postFiles = postItem.getPostFiles();
                        if (postFiles.size() == 1) {
                            fullMediaView((ArrayList<PostFile>) postFiles, finalI);
                        } else {
                            popUpPost(finalI);
                        }
                    }
                });
            } else {
                // Images load from the post image path; the image tile is shown and the video
                // layout hidden.
                String mediaImage = "https://media.example/public/uploads/post_images/" + postItem.getPostFiles().get(finalI).getImageName();
                mediaViewHolders.get(finalI).getMediaVideoLayout().setVisibility(View.GONE);
                mediaViewHolders.get(finalI).getMediaImage().setVisibility(View.VISIBLE);
                if (frameIndex == 1) {
                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    double density = metrics.density;
                    // Same scaling as the video branch: the file height times the screen width,
                    // divided by the file width. The product is taken in long so that large sizes
                    // cannot overflow int before the division.
                    int newHeight = (int) ((long) Integer.parseInt(postItem.getPostFiles().get(finalI).getHeight()) * metrics.widthPixels / Integer.parseInt(postItem.getPostFiles().get(finalI).getWidth()));
                    // This branch keeps the density fractional. At heightPixels 2400 and density
                    // 2.75, the cap is 872.7 * 1.75 = 1527.3, cast to 1527 below. At density 1 or
                    // below no cap applies.
                    double finalImageHeight = density > 1 && newHeight > ((double) metrics.heightPixels / density) * (density - 1) ? ((double) metrics.heightPixels / density) * (density - 1) : newHeight;
                    // A capped image gets new RelativeLayout params with full width and the capped
                    // height, and crops to fill them. An uncapped image keeps its current params
                    // and fits inside them.
                    if (newHeight > finalImageHeight) {
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) finalImageHeight);
                        mediaViewHolders.get(finalI).getMediaImage().setLayoutParams(lp);
                        mediaViewHolders.get(finalI).getMediaImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        mediaViewHolders.get(finalI).getMediaImage().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                Glide.with(mContext).load(mediaImage).placeholder(R.drawable.preloder_image).error(R.drawable.preloder_image).into(mediaViewHolders.get(finalI).getMediaImage());


                // Image taps always open the post detail view at the tapped tile, even when the
                // post has a single image.
                mediaViewHolders.get(finalI).getMediaImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUpPost(finalI);
                    }
                });
            }
        }

        // Only the value "1" shows the founding member badge. Because equals is called on the
        // value, a null flag throws NullPointerException.
        if (postItem.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }
        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.foundingMemberBadgeStatus(view);
            }
        });

        // User Posted Liker Count //
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    FragmentTransaction ft;
                    Fragment prev;

                    if (className.equals("wall")) {
                        ft = ((GroupPageActivity) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((GroupPageActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    } else {
                        ft = ((Home) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((Home) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    }

                    // Any dialog already tagged "dialog" is removed in the same transaction, so
                    // only one liker list is open at a time. Adding the transaction to the back
                    // stack lets back close the dialog.
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // Create and show the dialog //
                    DialogFragment newFragment = new LikeUserListFragment();
                    String postId = postItem.getPostId();
                    // The dialog receives the post id, the like count text captured at bind time
                    // and the liker type "post".
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", postId);
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", "post");
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        // Posted User Name Open Profile Activity //
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid()).putExtra("user_name", postItem.getPostUserInfo().getUserName()));
            }
        });

        // Posted User Image Open Profile Activity //
        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid()).putExtra("user_name", postItem.getPostUserInfo().getUserName()));
            }
        });

        // Comment Activity //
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

        // Share Sheet //
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet.newInstance(postItem, position, postTotalShare, "grouppost", postItem.getGroupInfo().getGroupId()).show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        // Menu Click //
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                if (groupStatus.equals("1")) {
                    GroupInfo groupInfo = postItem.getGroupInfo();
                    groupDataInfo.setGroupInfo(groupInfo);
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment_ = new Comment_();
                comment_.setUserId("comment_user_id_not_found");
                PostPermissionSheet.newInstance(postItem, groupDataInfo, comment_, reply, position).show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });
    }

    /**
     * Opens the post detail screen at the given tile. The whole item is sent as a Parcelable under
     * ITEM_KEY, together with the author id, post id, author first name, row position and tile
     * index; has_footer is always true. App.setIsImagePopup(true) is set before the activity
     * starts.
     */
    private void popUpPost(int mediaPosition) {
        Intent intent = new Intent(mContext, SinglePostViewActivity.class);
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra("post_user_id", postItem.getPostUserInfo().getUserid());
        intent.putExtra("post_id", postItem.getPostId());
        intent.putExtra("post_user_name", postItem.getPostUserInfo().getUserFirstName());
        intent.putExtra("has_footer", true);
        intent.putExtra("position", position);
        intent.putExtra("media_position", mediaPosition);
        App.setIsImagePopup(true);
        mContext.startActivity(intent);
    }

    /**
     * Opens the full-screen media viewer with the file list and a start index. The parameter named
     * position is the tile index, not the row position.
     */
    private void fullMediaView(ArrayList<PostFile> mediaFile, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", mediaFile);
        bundle.putInt("position", position);

        mContext.startActivity(new Intent(mContext, MediaFullViewActivity.class).putExtras(bundle));
    }

    /**
     * Returns "+n" for the number of files beyond four, and an empty string for four or fewer.
     * Example: 5 files give "+1", 4 give "".
     */
    private String getCountText(int size) {
        String text = "";
        if (size > 4) {
            text = "+" + (size - 4);
        }
        return text;
    }

    /**
     * Fills the follow panel from the bound item: a status text whose spans become tappable
     * through LinkMovementMethod, ten panel stars and the author image. It reads postItem, so it
     * must run after setItem has stored the item.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String followingImage = "https://media.example/public/uploads/post_images/" + userFollowProfileImage;

        String goldStar = postItem.getPostUserInfo().getUserGoldStars();
        String silverStar = postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(starf1, ""));
        userStars.add(new UserStar(starf2, ""));
        userStars.add(new UserStar(starf3, ""));
        userStars.add(new UserStar(starf4, ""));
        userStars.add(new UserStar(starf5, ""));
        userStars.add(new UserStar(starf6, ""));
        userStars.add(new UserStar(starf7, ""));
        userStars.add(new UserStar(starf8, ""));
        userStars.add(new UserStar(starf9, ""));
        userStars.add(new UserStar(starf10, ""));
        Tools.setUserProfileStars(silverStar, goldStar, userStars);

        Glide.with(App.getAppContext())
                .load(followingImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Builds the listener for one follow request. Row views change only while the row still
     * shows the given item.
     */
    private FriendRelationOperationListener followListener(final PostItem item) {
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String type) {
                // Only a reply of type "follow" is handled; other types are ignored. The flag is
                // cleared on the item captured for this request, so it holds even if the row was
                // recycled, and the panel stays hidden when that item is bound again.
                if (type.equals("follow")) {
                    item.getPostFooter().setFollowed(false);
                    if (item == postItem) {
                        ivLoading.setVisibility(View.GONE);
                        contentFollow.setVisibility(View.GONE);
                    }
                    // The message uses the first name from the item captured for this request, not
                    // from whatever item the row shows now.
                    String connectText = "You are now following " + item.getPostUserInfo().getUserFirstName()
                            + ". " + "From now on, " + item.getPostUserInfo().getUserFirstName()
                            + "’s posts will show up in your Following Feed.";
                    Tools.toast(mContext, connectText, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String responseBody) {
                // On failure the name link comes back so the user can try again, but only while
                // the row still shows this item. The toast is shown in either case.
                if (item == postItem) {
                    ivLoading.setVisibility(View.GONE);
                    tvFollowUserName.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void sendCommentActivity() {
        // Opens the comment screen for the bound post with a new empty CommentItem, the item, the
        // row position, the "AllComment" list type and an empty nextToken.
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        CommentItem commentItem = new CommentItem();
        intent.putExtra(COMMENT_KEY, (Parcelable) (commentItem));
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }


    /*****
     * Returns the deactivated flag of the stored user info, or an empty string if none is stored
     */
    public String isDeactivate() {
        // Parses the stored user info JSON with Gson on each call, and setItem calls this once per
        // bind for signed-in users. When Tools.isEmpty reports the result empty, "" is returned;
        // that is not "0", so setItem hides the share button.
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        }
        return userInfo.getDeactivated();
    }


}
