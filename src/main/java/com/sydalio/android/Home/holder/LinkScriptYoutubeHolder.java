/*
 * Binds one feed post that carries a link preview into a RecyclerView row. The row shows the
 * author's header, stars and badge, the post text with mentions, the link image, title,
 * description and host, the like, comment and share counts, and a follow prompt. setItem stores
 * the bound PostItem and its position in fields. It then fills every view from that item and
 * attaches click listeners that capture the same item and position. Follow requests report back
 * through the shared FriendRelationOperationListener, which touches the row's views only if the
 * holder still shows the item that started the request. Comment, profile, share, menu and
 * liker-list taps each open another screen with data taken from the bound item.
 */
package com.sydalio.android.Home.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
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

import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

public class LinkScriptYoutubeHolder extends RecyclerView.ViewHolder {

    /**
     * Computed once in the constructor from the stored profile id, so a holder reused after a
     * login or logout keeps the old value until it is recreated.
     */
    private final boolean isAuthorize;
    public String full_text, text, postLike;
    public ImageView ivLoading, unFollowImage;
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public String deviceId, profileId, token, userIds, userFollowProfileImage;
    public String className;
    public PrefManager manager;
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;

    private AppCompatActivity activity;
    private ViewGroup contentFollow;
    private ViewGroup rootView;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_followers_count;
    private CircleImageView posted_user_profile_image;
    private ImageView img_dot_liker_one;
    private ImageView img_dot_liker_three;
    private TextView tv_user_posted_platform;
    private TextView tv_user_posted_time;
    private TextView tvFollowUserName;
    private TextView tvContributorStatus;
    private CircleImageView imageFollowUser;
    private ImageView img_user_posted_permission;
    private ImageView image_user_founding_member_badge;
    private ImageView img_user_posted_menu;
    private EmojiTextView tv_user_posted_emoji_text;
    private TextView tv_user_posted_text;
    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private TextView tv_user_posted_share_count;
    private TextView tv_user_posted_category_name;
    private TextView tv_user_posted_group_name;
    private ViewGroup view_group_posted_group_name;
    private ImageView img_dot_liker_four;
    private ImageView img_user_posted_link;
    private TextView tv_user_posted_link_host;
    private TextView tv_user_posted_link_title;
    private TextView tv_user_posted_link_content;
    private int postTotalShare;

    /**
     * The item from the latest setItem call. sendCommentActivity, showFollowingLayout and the
     * unfollow click read it instead of their own captured copy.
     */
    private PostItem postItem;
    /**
     * The item whose follow request was started most recently. The listener compares it by
     * reference with postItem to decide whether the row's views still belong to that request.
     */
    private PostItem followItem;
    private int position;
    private final Context mContext;
    /**
     * Receives like taps together with the row view, the position and the item, so the owner
     * decides what a like does.
     */
    private final PostItemOnClickListener postItemOnClickListener;

    /**
     * Extra keys written by sendCommentActivity; any screen that reads the intent has to use the
     * same strings.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";

    /**
     * A single listener instance for the holder, shared by every follow request that any binding
     * of this holder starts.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject object, String follow) {
            // Only the "follow" tag changes state here; any other tag passed to onSuccess is
            // ignored with no toast.
            if (follow.equals("follow")) {
                // Rows are recycled, so by the time the request returns the holder may show a
                // different post. The spinner and follow strip are hidden only when it still shows
                // the followed item.
                if (followItem == postItem) {
                    ivLoading.setVisibility(View.GONE);
                    contentFollow.setVisibility(View.GONE);
                }
                followItem.getPostFooter().setFollowed(false);
                // The name is read from followItem, not postItem, so the toast names the user who
                // was actually followed even after the row has been rebound.
                String msg = "You are now following " + followItem.getPostUserInfo().getUserFirstName() + ". From now on, "
                        + followItem.getPostUserInfo().getUserFirstName() + "\u2019s posts will show up in your Following Feed.";
                Tools.toast(mContext, msg, R.drawable.ic_toastdoneicon);
            }
        }

        // On error the follow name is shown again in place of the loading image so it can be tapped again.
        @Override
        public void OnError(String follow) {
            if (followItem == postItem) {
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * The context must be an Activity, because the ShareDialog constructor casts it. The like-list
     * and share taps later cast it to AppCompatActivity as well.
     */
    public LinkScriptYoutubeHolder(View itemView, Context context, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        // The callback manager and share dialog are created once per holder and are not used again
        // inside this class.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) context);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // A user counts as authorized when a non-empty profile id is stored. This flag later
        // selects the share rules, the broadcast action for category filters and what a tap on the
        // like count does.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        // All views are looked up once here, so setItem only updates them and never searches the
        // layout again.
        initViewComponent(itemView);

    }

    private void initViewComponent(View itemView) {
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
        img_user_posted_permission = itemView.findViewById(R.id.img_user_posted_permission);
        image_user_founding_member_badge = itemView.findViewById(R.id.image_user_founding_member_badge);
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

        //Link Image view init
        img_user_posted_link = itemView.findViewById(R.id.img_user_posted_link);
        tv_user_posted_link_host = itemView.findViewById(R.id.tv_user_posted_link_host);
        tv_user_posted_link_title = itemView.findViewById(R.id.tv_user_posted_link_title);
        tv_user_posted_link_content = itemView.findViewById(R.id.tv_user_posted_link_content);

        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading animation is loaded into ivLoading once per holder; follow taps only toggle
        // its visibility.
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
     * Rebinds the whole row on every call. A value outside the handled cases leaves a view as the
     * previous binding left it, so a reused holder can carry stale state for unexpected data.
     */
    @SuppressLint("SetTextI18n")
    public void setItem(final PostItem item, int position) {

        this.postItem = item;
        this.position = position;
        // The authorization flag is copied onto the item so the category click, which reads
        // item.isAuthorize(), can choose its broadcast action.
        item.setAuthorize(isAuthorize);

        String withGroup = item.getIsGroup();
        // A switch on a String throws NullPointerException when getIsGroup returns null. Values
        // other than "0" and "1" leave both group views untouched.
        switch (withGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1": //group_post
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                // LinkMovementMethod is set before the spannable text so that any click spans
                // inside the group header respond to taps.
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }

        String permission = item.getPermission();
        // "0" is public, "1" only me and "2" friends. The same codes control share-button
        // visibility further down, and any other value keeps the previous icon.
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

        // The default picture name means the post has no link image, so the view is hidden instead
        // of loading a placeholder.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            img_user_posted_link.setVisibility(View.GONE);
        } else {
            img_user_posted_link.setVisibility(View.VISIBLE);
            String imageUrl;
            // A name containing ".webp" is treated as a bare file name and prefixed with the
            // uploads base path, while any other value is loaded as a complete URL. For example,
            // "abc.webp" becomes the base path followed by "abc.webp".
            if (item.getPostImage().contains(".webp")) {
                imageUrl = String.format("https://media-cdn.example/public/uploads/post_images/%s", item.getPostImage());
            } else {
                imageUrl = item.getPostImage();
            }

            // The application context is used, so the request is not tied to the hosting activity.
            // The preloader image is shown both while loading and on error.
            RequestBuilder<Drawable> requestBuilder = Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.preloder_image).error(R.drawable.preloder_image).dontAnimate();
            requestBuilder.into(img_user_posted_link);
        }

        tv_user_posted_link_title.setText(item.getPostLinkTitle());
        tv_user_posted_link_content.setText(item.getPostLinkDesc());

        try {
            // If the URL cannot be parsed, the host text is cleared.
            String hostUrl = Tools.getDomainName(item.getPostLinkUrl());
            tv_user_posted_link_host.setText(hostUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            tv_user_posted_link_host.setText("");
        }

        // In the "PostShare" screen only the menu is hidden and the share button keeps whatever
        // visibility it already had. In every other screen the share button is shown only for
        // public posts, and an authorized user must also have isDeactivate() return "0".
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (isAuthorize) {
                // When no user info is stored, isDeactivate returns "", which fails this check, so
                // the share button is hidden.
                if (isDeactivate().equals("0")) {
                    if (permission.equals("1")) { //Only Me
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else if (permission.equals("2")) { // for only friends
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        //public
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }
            } else {
                if (permission.equals("1")) { //Only Me
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (permission.equals("2")) { // for only friends
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    //public
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }
        }
        //Follow Layout
        if (postItem.getPostFooter().isFollowed()) {
            // Both branches pass the current followed flag to the toggle; only a followed author
            // also gets the follow strip filled in by showFollowingLayout.
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured bind-time position and item go to the owner together with the row
                // and the tapped button.
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is swapped for the spinner before the request starts. The listener's
                // OnError brings the name back, but only if the row still shows this item.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                // This is recorded before the request starts, so the listener can compare it with
                // postItem when the result arrives.
                followItem = item;
                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(listener);
                friendsRelationOperation.setFollow(item.getPostUserid(), "follow");
            }
        });

        // Unfollowing here only clears the local followed flag and hides the strip. No request is
        // sent from this holder.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("checkFollowerResponse ", position + "");
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });

        item.getSharedPostId();

        // Mentions and tagged users are applied by the utility, which gets both text views so it
        // can choose which one shows the post text.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

        // The ten header star views are wrapped with empty labels. Tools.setUserProfileStars fills
        // them from the silver and gold counts, which are passed as strings.
        ArrayList<UserStar> starArrayList = new ArrayList<>();
        starArrayList.add(new UserStar(star1, ""));
        starArrayList.add(new UserStar(star2, ""));
        starArrayList.add(new UserStar(star3, ""));
        starArrayList.add(new UserStar(star4, ""));
        starArrayList.add(new UserStar(star5, ""));
        starArrayList.add(new UserStar(star6, ""));
        starArrayList.add(new UserStar(star7, ""));
        starArrayList.add(new UserStar(star8, ""));
        starArrayList.add(new UserStar(star9, ""));
        starArrayList.add(new UserStar(star10, ""));

        String silver = postItem.getPostUserInfo().getUserSilverStars();
        String gold = postItem.getPostUserInfo().getUserGoldStars();
        Tools.setUserProfileStars(silver, gold, starArrayList);


        // The utility sets both the follower count and its separator dot, so their visibility
        // depends on the item, not on this class.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // An empty source hides both the platform label and the dot in front of it; a null source
        // would throw here.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));
        // The stored date-time is in seconds and is multiplied into milliseconds. For example,
        // "1700000000" becomes 1700000000000. A non-numeric value throws NumberFormatException
        // during binding.
        long millsSeconds = Long.parseLong(item.getDateTime()) * 1000;
        String time = Operation.postDateCompare(mContext, millsSeconds);
        tv_user_posted_time.setText(time);

        final String categoryName = item.getCatName();
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        // The like count is kept in the postLike field because the liker-list click reads it
        // later. The share total is kept in postTotalShare for the share sheet.
        PostFooter postFooter = item.getPostFooter();

        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the "Personal Post" and "No Category" labels do nothing; any other
                // category sends a filter broadcast with its id, name and sub-category id.
                if (!categoryName
                        .equalsIgnoreCase("Personal Post") && !categoryName
                        .equalsIgnoreCase("No Category")) {
                    // Authorized and public feeds listen for different broadcast actions, and the
                    // choice follows the flag copied onto the item at bind time.
                    if (item.isAuthorize()) {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subId)
                                .setAction("post_filter_cat_broadcast"));
                    } else {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subId)
                                .setAction("public_post_filter_cat_broadcast"));
                    }
                }
            }
        });

        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link always opens this app's own store listing, not the post source. The
                // market scheme is tried first, and if no activity handles it the web store page
                // is used.
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // These utilities decide whether each count is visible. The check below must run after
        // them, because it reads the visibility they set.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The separator dot between the comment and share counts appears only when both counts are
        // visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The author's profile image name is always joined to the uploads base path, unlike the
        // link image, which may already be a full URL.
        String profile_image = String.format("https://media-cdn.example/public/uploads/post_images/%s", item.getPostUserInfo().getUserProfileImg());
        RequestBuilder<Drawable> requestBuilder = Glide.with(App.getAppContext())
                .load(profile_image)
                .placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().dontAnimate();
        requestBuilder.into(posted_user_profile_image);


        // Posts in the category with this exact id use the love pair of like states, and every
        // other post uses like and unLike. The liker list below uses the same id check to choose
        // "love" or "post".
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, btn_user_posted_like, tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, btn_user_posted_like, tv_user_posted_like_count);
            }
        } else {
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
            } else {
                UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
            }
        }


        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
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

        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anonymous users get an explanation popup instead of the list of likers.
                if (isAuthorize) {
                    DialogFragment fragment = new LikeUserListFragment();
                    String likerType;
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                        likerType = "love";
                    } else {
                        likerType = "post";
                    }

                    Bundle bundle = new Bundle();
                    String postId;
                    // For a shared post ("0" means not shared) the likers are looked up under the
                    // id of the original post.
                    if (item.getIsShared().equals("0")) {
                        postId = item.getPostId();
                    } else {
                        postId = item.getSharedPostId();
                    }
                    bundle.putString("type_id", postId);
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", likerType);
                    fragment.setArguments(bundle);
                    // The context is cast to AppCompatActivity, so a holder built with a plain
                    // Activity would fail here.
                    fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }

            }
        });

        // Both the name and the avatar open the author's profile with the same id and user name.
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

        btn_user_posted_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment button and the comment count both open the same full comment list.
                sendCommentActivity();
            }
        });

        tv_user_posted_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();
            }
        });

        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is taken from the tapped view's context and stored in a field that
                // the menu click reuses.
                activity = (AppCompatActivity) v.getContext();
                // The share sheet receives the running share total that was read at bind time,
                // plus the captured position.
                final PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });


        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global current comment is reset before the sheet opens, so a comment left
                // over from earlier does not reach it.
                App.setCommentItem(new Comment_());

                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // withGroup is the value captured at bind time. Only group posts ("1") pass their
                // real group info.
                if (withGroup.equals("1")) {
                    GroupInfo groupInfo = item.getGroupInfo();
                    groupDataInfo.setGroupInfo(groupInfo);
                } else {
                    // Non-group posts get a GroupInfo whose id is the literal
                    // "group_id_not_found". The reply and comment below likewise carry literal
                    // user ids, because the sheet's factory always takes all four objects.
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");

                    groupDataInfo.setGroupInfo(groupInfo);
                }

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");

                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment, reply, position);
                postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        img_user_posted_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getPostLinkUrl();
                String YOUTUBE_LINK_PATTERN = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
                // The empty check runs before matching. A URL that matches the pattern and one
                // that does not are both passed to webLink together with the link title.
                if (!url.isEmpty() && url.matches(YOUTUBE_LINK_PATTERN)) {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                } else {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                }
            }
        });
    }

    /**
     * Fills the follow strip with the author's name line, stars and avatar. It resets the name and
     * spinner visibility first, because a recycled row may still show the spinner from an earlier
     * request.
     */
    private void showFollowingLayout() {
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        // The spannable is built from postItem, so this method must run after setItem has stored
        // the item.
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String image = String.format("https://media-cdn.example/public/uploads/post_images/%s", userFollowProfileImage);

        // The second set of ten star views belongs to the follow strip and is filled the same way
        // as the header stars.
        String gold = postItem.getPostUserInfo().getUserGoldStars();
        String silver = postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> starArrayList = new ArrayList<>();
        starArrayList.add(new UserStar(starf1, ""));
        starArrayList.add(new UserStar(starf2, ""));
        starArrayList.add(new UserStar(starf3, ""));
        starArrayList.add(new UserStar(starf4, ""));
        starArrayList.add(new UserStar(starf5, ""));
        starArrayList.add(new UserStar(starf6, ""));
        starArrayList.add(new UserStar(starf7, ""));
        starArrayList.add(new UserStar(starf8, ""));
        starArrayList.add(new UserStar(starf9, ""));
        starArrayList.add(new UserStar(starf10, ""));

        Tools.setUserProfileStars(silver, gold, starArrayList);
        // Unlike the header avatar, this request does not call dontAnimate, so the follow avatar
        // may fade in.
        RequestBuilder<Drawable> requestBuilder = Glide.with(App.getAppContext())
                .load(image)
                .placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop();
        requestBuilder.into(imageFollowUser);
    }

    /**
     * Opens the comment screen for the bound post using the stored position, an empty CommentItem
     * and an empty next-page token, with type "AllComment". The item is cast to Parcelable, so
     * PostItem must implement it.
     */
    private void sendCommentActivity() {
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }


    /**
     * Parses the stored user-info JSON with Gson on each call and returns the deactivated flag. It
     * returns "" when Tools.isEmpty treats the parsed object as empty, and the share logic treats
     * that the same as a deactivated account.
     */
    public String isDeactivate() {
        Gson gson = new Gson();
        String json = manager.getUserInfo();
        UserInfo userInfo = gson.fromJson(json, UserInfo.class);
        if (Tools.isEmpty(userInfo)) return "";
        else return userInfo.getDeactivated();
    }
}
