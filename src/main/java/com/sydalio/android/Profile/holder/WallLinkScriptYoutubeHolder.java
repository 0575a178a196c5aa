/*
 * Binds one feed post that carries a link preview to a RecyclerView row, filling either the plain
 * post layout or the embedded shared-post card, depending on the item's shared flag. The
 * constructor reads session values from PrefManager once and looks up the row's child views;
 * setItem must then run on every bind. It stores the item and position in fields that the private
 * helpers showFollowingLayout and sendCommentActivity read later. Each bind re-registers click
 * handlers: likes go to the supplied PostItemOnClickListener, comments open CommentPostActivity,
 * shares and the menu open bottom sheets, and follow taps call FriendsRelationOperation, whose
 * callback updates the follow views. isDeactivate parses the stored user-info JSON so the share
 * button can be hidden for deactivated signed-in users.
 */
package com.sydalio.android.Profile.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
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

/**
 * Holds one row's view references plus the session values read at construction. The context handed
 * in must be an Activity: the constructor casts it for ShareDialog, and several click handlers
 * cast it, or the clicked view's context, to AppCompatActivity.
 */
public class WallLinkScriptYoutubeHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Extra keys that sendCommentActivity uses for the empty comment, the post, its position and
     * the comment type.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    private CircleImageView posted_user_profile_image, share_posted_user_profile_image;
    private TextView tv_user_posted_category_name, tv_user_posted_text, tv_user_posted_time, tv_user_posted_link_host, tv_user_posted_link_host_share;
    private EmojiTextView tv_user_posted_emoji_text, share_tv_user_posted_emoji_text;
    private TextView tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count, tv_user_posted_platform;
    private ViewGroup view_group_posted_group_name, linear_container_user_posted_footer, linear_container_share_content;
    private ViewGroup linear_container_share_noPost;
    private TextView tv_posted_user_full_name, tv_user_posted_group_name;
    private TextView tv_user_posted_followers_count, share_tv_user_posted_followers_count;
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private ImageView img_dot_liker_one, img_dot_liker_three, img_dot_liker_four, share_img_dot_liker_three;
    private ImageView img_user_posted_link_share, img_user_posted_link, img_user_posted_permission, img_user_posted_menu;
    private ImageView image_user_founding_member_badge, share_img_user_posted_permission;
    private CardView card_user_posted_link;
    private ImageView share_star1, share_star2, share_star3, share_star4, share_star5, share_star6, share_star7, share_star8, share_star9, share_star10;
    private TextView share_tv_posted_user_full_name, share_tv_user_posted_time;
    private TextView tv_user_posted_link_content, tv_user_posted_link_content_share, tv_user_posted_link_title_share;
    private AppCompatButton share_btn_user_posted_share, share_btn_user_posted_like;
    private TextView share_tv_user_posted_like_count;
    private TextView tv_user_posted_link_title;
    private TextView share_tv_user_posted_text;
    /**
     * Share total for the bound post, taken from getPostTotalShareOff for shared posts and from
     * getPostTotalShare otherwise; it feeds the share count label and both share sheets.
     */
    private int postTotalShare;
    /**
     * Raw like total from the footer as a string; it is handed to the like views and to the liker
     * dialog on the main like count.
     */
    public String postLike;
    /**
     * Position from the latest setItem call; only sendCommentActivity reads this field, because
     * the click handlers capture setItem's own parameter of the same name.
     */
    private int position;
    /**
     * Fixed at construction: true when a profile id is stored. When false, the follow, unfollow
     * and like-count taps call Tools.learnMoreAboutLiker instead of acting.
     */
    private final boolean isAuthorize;
    /**
     * Item from the latest bind. showFollowingLayout and sendCommentActivity read it, and the
     * follow callback compares against it to detect that the row has since been rebound.
     */
    private PostItem postItem;
    // group and follow
    private AppCompatActivity activity;
    /**
     * className is compared to "PostShare" to hide the menu and to "wall" to decide whether a
     * category tap also finishes the activity; text holds the body picked in setItem.
     */
    public String className, full_text, text;
    /**
     * Both are passed to Tools.followToggle on each bind; contentFollow is also hidden directly
     * after a follow or unfollow tap.
     */
    private ViewGroup contentFollow, rootView;
    private CircleImageView imageFollowUser;
    private TextView tvFollowUserName;
    private TextView tvContributorStatus;
    /**
     * ivLoading is the spinner shown while a follow request runs; starf1 to starf10 are the star
     * slots of the following card filled by showFollowingLayout.
     */
    public ImageView unFollowImage, ivLoading, starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    public String userFollowProfileImage;
    /**
     * Profile id given by the adapter; taps on the post author's name or avatar open
     * ProfileActivity only when the author differs from it.
     */
    private String profileID;
    /**
     * A new callback manager and share dialog are created for every holder; the dialog needs the
     * context to be an Activity.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Copied from preferences once in the constructor, so later changes to the stored session are
     * not seen by an existing holder.
     */
    public String deviceId, userIds, profileId, token;
    public PrefManager manager;

    /**
     * Order matters: manager must exist before the session fields are read from it, and
     * initViewComponent runs last so the view fields are set before any setItem call.
     */
    public WallLinkScriptYoutubeHolder(View v, Context mContext, String className, String profileID, PostItemOnClickListener postItemOnClickListener) {
        super(v);
        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        this.callbackManager = CallbackManager.Factory.create();
        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        this.shareDialog = new ShareDialog((Activity) mContext);
        this.manager = new PrefManager(App.getAppContext());
        this.deviceId = manager.getDeviceId();
        this.profileId = manager.getUserIDAWS();
        this.token = manager.getToken();
        this.userIds = manager.getProfileId();
        this.profileID = profileID;
        // Same check as the stored profile id above; an empty or null id yields false, so the
        // holder behaves as signed out.
        this.isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        initViewComponent(v);
    }

    /**
     * Looks up each child view once so setItem does not search the tree on every bind; an id
     * absent from the inflated layout leaves its field null and the first use in setItem would
     * throw.
     */
    private void initViewComponent(final View root) {
        this.view_group_posted_group_name = root.findViewById(R.id.view_group_posted_group_name);
        this.tv_user_posted_group_name = root.findViewById(R.id.tv_user_posted_group_name);
        this.tv_user_posted_category_name = root.findViewById(R.id.tv_user_posted_category_name);
        this.tv_posted_user_full_name = root.findViewById(R.id.tv_posted_user_full_name);
        this.tv_user_posted_platform = root.findViewById(R.id.tv_user_posted_platform);
        this.tv_user_posted_time = root.findViewById(R.id.tv_user_posted_time);
        this.tv_user_posted_followers_count = root.findViewById(R.id.tv_user_posted_followers_count);
        this.posted_user_profile_image = root.findViewById(R.id.posted_user_profile_image);

        this.star1 = root.findViewById(R.id.star1);
        this.star2 = root.findViewById(R.id.star2);
        this.star3 = root.findViewById(R.id.star3);
        this.star4 = root.findViewById(R.id.star4);
        this.star5 = root.findViewById(R.id.star5);
        this.star6 = root.findViewById(R.id.star6);
        this.star7 = root.findViewById(R.id.star7);
        this.star8 = root.findViewById(R.id.star8);
        this.star9 = root.findViewById(R.id.star9);
        this.star10 = root.findViewById(R.id.star10);

        this.img_dot_liker_one = root.findViewById(R.id.img_dot_liker_one);

        this.img_dot_liker_three = root.findViewById(R.id.img_dot_liker_three);
        this.image_user_founding_member_badge = root.findViewById(R.id.image_user_founding_member_badge);
        this.img_user_posted_permission = root.findViewById(R.id.img_user_posted_permission);
        this.img_user_posted_menu = root.findViewById(R.id.img_user_posted_menu);
        this.tv_user_posted_text = root.findViewById(R.id.tv_user_posted_text);
        this.tv_user_posted_emoji_text = root.findViewById(R.id.tv_user_posted_emoji_text);
        this.btn_user_posted_like = root.findViewById(R.id.btn_user_posted_like);
        this.btn_user_posted_comment = root.findViewById(R.id.btn_user_posted_comment);
        this.btn_user_posted_share = root.findViewById(R.id.btn_user_posted_share);
        this.tv_user_posted_like_count = root.findViewById(R.id.tv_user_posted_like_count);
        this.tv_user_posted_comment_count = root.findViewById(R.id.tv_user_posted_comment_count);
        this.tv_user_posted_share_count = root.findViewById(R.id.tv_user_posted_share_count);
        this.img_dot_liker_four = root.findViewById(R.id.img_dot_liker_four);
        this.linear_container_share_content = root.findViewById(R.id.linear_container_share_content);
        this.linear_container_user_posted_footer = root.findViewById(R.id.linear_container_user_posted_footer);

        this.share_posted_user_profile_image = root.findViewById(R.id.share_posted_user_profile_image);

        this.share_star1 = root.findViewById(R.id.share_star1);
        this.share_star2 = root.findViewById(R.id.share_star2);
        this.share_star3 = root.findViewById(R.id.share_star3);
        this.share_star4 = root.findViewById(R.id.share_star4);
        this.share_star5 = root.findViewById(R.id.share_star5);
        this.share_star6 = root.findViewById(R.id.share_star6);
        this.share_star7 = root.findViewById(R.id.share_star7);
        this.share_star8 = root.findViewById(R.id.share_star8);
        this.share_star9 = root.findViewById(R.id.share_star9);
        this.share_star10 = root.findViewById(R.id.share_star10);

        ImageView shareFoundingMemberBadge = root.findViewById(R.id.share_image_user_founding_member_badge);
        this.share_img_dot_liker_three = root.findViewById(R.id.share_img_dot_liker_three);
        this.share_img_user_posted_permission = root.findViewById(R.id.share_img_user_posted_permission);
        this.share_tv_posted_user_full_name = root.findViewById(R.id.share_tv_posted_user_full_name);
        TextView sharePlatform = root.findViewById(R.id.share_tv_user_posted_platform);
        this.share_tv_user_posted_time = root.findViewById(R.id.share_tv_user_posted_time);
        this.share_tv_user_posted_followers_count = root.findViewById(R.id.share_tv_user_posted_followers_count);
        this.share_tv_user_posted_text = root.findViewById(R.id.share_tv_user_posted_text);
        this.share_tv_user_posted_emoji_text = root.findViewById(R.id.share_tv_user_posted_emoji_text);
        this.share_tv_user_posted_like_count = root.findViewById(R.id.share_tv_user_posted_like_count);
        this.share_btn_user_posted_like = root.findViewById(R.id.share_btn_user_posted_like);
        this.share_btn_user_posted_share = root.findViewById(R.id.share_btn_user_posted_share);

        this.card_user_posted_link = root.findViewById(R.id.card_user_posted_link);
        this.img_user_posted_link = root.findViewById(R.id.img_user_posted_link);
        this.img_user_posted_link_share = root.findViewById(R.id.img_user_posted_link_share);

        this.tv_user_posted_link_host = root.findViewById(R.id.tv_user_posted_link_host);
        this.tv_user_posted_link_host_share = root.findViewById(R.id.tv_user_posted_link_host_share);

        this.tv_user_posted_link_title = root.findViewById(R.id.tv_user_posted_link_title);
        this.tv_user_posted_link_title_share = root.findViewById(R.id.tv_user_posted_link_title_share);

        this.tv_user_posted_link_content = root.findViewById(R.id.tv_user_posted_link_content);
        this.tv_user_posted_link_content_share = root.findViewById(R.id.tv_user_posted_link_content_share);

        this.linear_container_share_noPost = root.findViewById(R.id.linear_container_share_noPost);

        // group
        contentFollow = root.findViewById(R.id.contentFollow);
        // Looked up inside the row, not the activity, and handed to Tools.followToggle together
        // with contentFollow.
        rootView = root.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = root.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = root.findViewById(R.id.tvContributorStatus);
        imageFollowUser = root.findViewById(R.id.imageFollowUser);
        unFollowImage = root.findViewById(R.id.unFollowImage);
        ivLoading = root.findViewById(R.id.ivLoading);
        // The loading animation is loaded once here; the view itself stays hidden until a follow
        // request starts.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);

        starf1 = root.findViewById(R.id.starf1);
        starf2 = root.findViewById(R.id.starf2);
        starf3 = root.findViewById(R.id.starf3);
        starf4 = root.findViewById(R.id.starf4);
        starf5 = root.findViewById(R.id.starf5);
        starf6 = root.findViewById(R.id.starf6);
        starf7 = root.findViewById(R.id.starf7);
        starf8 = root.findViewById(R.id.starf8);
        starf9 = root.findViewById(R.id.starf9);
        starf10 = root.findViewById(R.id.starf10);
    }

    /**
     * Called on every bind. Both branches set the visibility of the share container, the no-post
     * placeholder, the footer, the link card and the card's share button explicitly, so a recycled
     * row does not keep the previous post's layout. The listeners registered below capture item
     * and position, so taps always act on the post of the latest bind.
     */
    public void setItem(final PostItem item, final int position) {
        this.postItem = item;
        this.position = position;

        final PostFooter postFooter = item.getPostFooter();
        // Stored before the branches so both like views and the liker dialog use the same string.
        this.postLike = postFooter.getPostTotalLike();

        // Only the exact string "1" marks a shared post; null, "0" or any other value takes the
        // plain branch.
        if ("1".equals(item.getIsShared())) {
            this.text = item.getSharedPostText();
            // Shared posts count shares from the "off" total; the plain branch uses
            // getPostTotalShare.
            this.postTotalShare = postFooter.getPostTotalShareOff();
            linear_container_user_posted_footer.setVisibility(View.GONE);
            card_user_posted_link.setVisibility(View.GONE);
            // The card's own share button is kept invisible in both branches.
            share_btn_user_posted_share.setVisibility(View.INVISIBLE);

            // Permission "1" on the shared post replaces the embedded card with the no-post
            // placeholder; any other value shows the card content.
            if (postItem.getSharedPostPermission().equals("1")) {
                linear_container_share_noPost.setVisibility(View.VISIBLE);
                linear_container_share_content.setVisibility(View.GONE);
            } else {
                linear_container_share_noPost.setVisibility(View.GONE);
                linear_container_share_content.setVisibility(View.VISIBLE);
            }

            // Ten slots in display order; Tools.setUserProfileStars fills them from the sharer's
            // silver and gold counts.
            final ArrayList<UserStar> list = new ArrayList<>();
            list.add(new UserStar(share_star1, ""));
            list.add(new UserStar(share_star2, ""));
            list.add(new UserStar(share_star3, ""));
            list.add(new UserStar(share_star4, ""));
            list.add(new UserStar(share_star5, ""));
            list.add(new UserStar(share_star6, ""));
            list.add(new UserStar(share_star7, ""));
            list.add(new UserStar(share_star8, ""));
            list.add(new UserStar(share_star9, ""));
            list.add(new UserStar(share_star10, ""));

            Tools.setUserProfileStars(postItem.getPostShareUserInfo().getUserSilverStars(), postItem.getPostShareUserInfo().getUserGoldStars(), list);
            // The embedded card shows the item's post text, while the outer text view later shows
            // the shared-post text chosen above.
            UserPostedUtils.setMentionUser(mContext, this.share_tv_user_posted_emoji_text, this.share_tv_user_posted_text, item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

            // One fixed category id switches the like view to the Love/unLove pair instead of
            // Like/unLike, and isLikeUserStatus picks the filled or empty state. Here the result
            // goes to the card's like button and count; the plain branch writes the same choice
            // into the footer views.
            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, this.postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, this.postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            } else {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, this.postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, this.postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            }
        } else {
            // For a plain post the outer text is the post text and the footer replaces the shared
            // card.
            this.text = item.getPostText();
            this.postTotalShare = postFooter.getPostTotalShare();
            linear_container_share_content.setVisibility(View.GONE);
            linear_container_share_noPost.setVisibility(View.GONE);
            linear_container_user_posted_footer.setVisibility(View.VISIBLE);
            card_user_posted_link.setVisibility(View.VISIBLE);
            // Hidden again here because a recycled row may come from either branch.
            share_btn_user_posted_share.setVisibility(View.INVISIBLE);

            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, this.postLike, btn_user_posted_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, this.postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            } else {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, this.postLike, btn_user_posted_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, this.postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            }
        }

        // Runs for both branches with the text chosen above; the mention flag and tag list come
        // from the item itself.
        UserPostedUtils.setMentionUser(mContext, this.tv_user_posted_emoji_text, this.tv_user_posted_text, this.text, postItem.getHasMention(), postItem.getTagUsers());

        // Author stars use postUserInfo for both kinds of post, with silver passed before gold as
        // in every call to setUserProfileStars.
        final ArrayList<UserStar> list = new ArrayList<>();
        list.add(new UserStar(star1, ""));
        list.add(new UserStar(star2, ""));
        list.add(new UserStar(star3, ""));
        list.add(new UserStar(star4, ""));
        list.add(new UserStar(star5, ""));
        list.add(new UserStar(star6, ""));
        list.add(new UserStar(star7, ""));
        list.add(new UserStar(star8, ""));
        list.add(new UserStar(star9, ""));
        list.add(new UserStar(star10, ""));

        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), list);

        final String withGroup = item.getIsGroup();
        // "0" hides the group header and "1" shows it; any other value leaves these views as the
        // previous bind set them.
        switch (withGroup) {
            case "0":
                this.view_group_posted_group_name.setVisibility(View.GONE);
                this.tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                this.view_group_posted_group_name.setVisibility(View.VISIBLE);
                this.tv_user_posted_group_name.setVisibility(View.VISIBLE);
                // LinkMovementMethod is needed for the clickable spans in the group header text to
                // react to taps.
                this.tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                this.tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }

        final String permission = item.getPermission();
        // "0", "1" and "2" map to the public, only-me and friends icons; another value keeps the
        // previous icon.
        switch (permission) {
            case "0":
                this.img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                this.img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                this.img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }
        // className is fixed per holder, so a "PostShare" holder hides the menu on every bind and
        // leaves the share button's visibility untouched.
        if ("PostShare".equalsIgnoreCase(className)) {
            this.img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // The share button is visible only for permission values other than "1" and "2";
            // signed-in users also need isDeactivate to return "0". Example: signed in,
            // deactivated "1", permission "0" gives INVISIBLE; signed out with permission "0"
            // gives VISIBLE.
            if (isAuthorize) {
                // isDeactivate parses the stored JSON on every bind; with no stored info it
                // returns "", which is not "0", so the button is hidden.
                if (isDeactivate().equals("0")) {
                    if (permission.equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else if (permission.equals("2")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }
            } else {
                if (permission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (permission.equals("2")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }
        }

        // This file name marks a post with no preview image, so the image view is hidden instead
        // of loaded.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            this.img_user_posted_link.setVisibility(View.GONE);
        } else {
            this.img_user_posted_link.setVisibility(View.VISIBLE);
            // The image URL is the fixed upload base followed by the stored file name.
            final String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostImage();

            // Glide is given the application context, so the request follows the application
            // lifecycle rather than the activity's; the preloader drawable serves as both
            // placeholder and error image, and dontAnimate skips the fade.
            Glide.with(App.getAppContext()).load(imageUrl).placeholder(R.drawable.preloder_image).error(R.drawable.preloder_image).dontAnimate().into(this.img_user_posted_link);
        }

        // Same rule applied to the shared card's preview image, which shows the same post image.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            this.img_user_posted_link_share.setVisibility(View.GONE);
        } else {
            this.img_user_posted_link_share.setVisibility(View.VISIBLE);
            final String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostImage();

            Glide.with(App.getAppContext()).load(imageUrl).placeholder(R.drawable.preloder_image).error(R.drawable.preloder_image).dontAnimate().into(this.img_user_posted_link_share);
        }

        this.tv_user_posted_link_title.setText(item.getPostLinkTitle());
        this.tv_user_posted_link_title_share.setText(item.getPostLinkTitle());

        this.tv_user_posted_link_content.setText(item.getPostLinkDesc());
        this.tv_user_posted_link_content_share.setText(item.getPostLinkDesc());

        // If the link URL is malformed, the error is logged and both host labels are cleared.
        try {
            // Both host labels receive the same domain derived from the post's link URL.
            String domainName = Tools.getDomainName(item.getPostLinkUrl());
            this.tv_user_posted_link_host.setText(domainName);
            this.tv_user_posted_link_host_share.setText(domainName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            this.tv_user_posted_link_host.setText("");
            this.tv_user_posted_link_host_share.setText("");
        }

        // Each bind shows the follow label and hides the spinner, clearing any pending-request
        // state left by the previous post in a recycled row.
        final boolean isFollow = postItem.getPostFooter().isFollowed();
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);

        if (isFollow) {
            // followToggle receives the same flag in both branches; only followed posts also fill
            // the following card through showFollowingLayout, which reads the postItem field set
            // at the start of this method.
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // Both like buttons always pass LikeType.Like, together with the row view, the position
        // and the item; the listener receives the clicked view as well.
        this.btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position here is setItem's final parameter, which shadows the field, so each
                // listener keeps the position of its own bind.
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        this.share_btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        // Created per bind so it captures this bind's item. Only the "follow" operation is
        // handled: the spinner is hidden, and when postItem still equals the captured item the
        // follow content is hidden; if the row was rebound meanwhile, the label is shown again
        // instead.
        final FriendRelationOperationListener listener = new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject object, String operation) {
                if (operation.equals("follow")) {
                    ivLoading.setVisibility(View.GONE);
                    if (item == postItem) {
                        contentFollow.setVisibility(View.GONE);
                    } else {
                        tvFollowUserName.setVisibility(View.VISIBLE);
                    }
                    item.getPostFooter().setFollowed(false);
                    String message = "";
                    // The toast names the sharer for shared posts and the author otherwise, using
                    // the first name twice.
                    if (item.getIsShared().equalsIgnoreCase("1")) {
                        message = "You are now following " + item.getPostShareUserInfo().getUserFirstName() + ". From now on, " + item.getPostShareUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    } else {
                        message = "You are now following " + item.getPostUserInfo().getUserFirstName() + ". From now on, " + item.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    }
                    Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String msg) {
                // On failure the spinner gives way to the follow label again, so the user can
                // retry.
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };

        // Signed-in taps send a follow request; signed-out taps only call learnMoreAboutLiker.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    String userid = item.getIsShared().equalsIgnoreCase("1") ? item.getPostShareUserInfo().getUserid() : item.getPostUserid();
                    // The label is hidden before the request starts, so it cannot be tapped again
                    // until the callback restores it.
                    tvFollowUserName.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    // For a shared post the id sent is its original author's, whom the card names.
                    new FriendsRelationOperation(listener).setFollow(userid, "follow");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // Only local state changes here: the item's followed flag is cleared and the follow
        // content hidden, with no request sent from this handler.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    item.getPostFooter().setFollowed(false);
                    contentFollow.setVisibility(View.GONE);
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        item.getSharedPostId();
        // Fills the author's follower count and its separator dot.
        UserPostedUtils.getUserPostedFollowerCountResult(item, this.img_dot_liker_three, this.tv_user_posted_followers_count);

        // An empty post source hides both the platform label and the dot before it.
        if (item.getPostSource().isEmpty()) {
            this.tv_user_posted_platform.setVisibility(View.GONE);
            this.img_dot_liker_one.setVisibility(View.GONE);
        } else {
            this.img_dot_liker_one.setVisibility(View.VISIBLE);
            this.tv_user_posted_platform.setVisibility(View.VISIBLE);
            this.tv_user_posted_platform.setText(item.getPostSource());
        }

        // Joins the names with one space, for example "Ana" and "Lee" give "Ana Lee".
        this.tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));
        // The stored time is in seconds and is multiplied to milliseconds, so "90" becomes 90000;
        // a non-numeric or empty string makes parseLong throw NumberFormatException.
        final long dateTime = Long.parseLong(item.getDateTime()) * 1000;
        final String postDate = Operation.postDateCompare(mContext, dateTime);
        this.tv_user_posted_time.setText(postDate);

        // Category id, name and sub-category id are copied into finals so the click handler below
        // can put them in the broadcast.
        final String categoryName = item.getCatName();
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        this.tv_user_posted_category_name.setText(categoryName);

        // Taps on "Personal Post", compared ignoring case, do nothing. Otherwise the item's own
        // isAuthorize flag, not the holder's, picks the broadcast action; from the "wall" screen
        // the activity is also finished after sending.
        this.tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
                    if (item.isAuthorize()) {
                        if (className.equalsIgnoreCase("wall")) {
                            mContext.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("post_filter_cat_broadcast"));
                            ((Activity) mContext).finish();
                        } else {
                            mContext.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("post_filter_cat_broadcast"));
                        }
                    } else {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("public_post_filter_cat_broadcast"));
                    }
                }
            }
        });

        // Opens the store listing for this app's package, whatever platform name the label shows.
        this.tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    // ActivityNotFoundException is thrown when no installed app handles the market
                    // scheme, and the web listing is opened instead.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // These helpers run before the dot check below, which reads the visibility they leave on
        // both labels.
        UserPostedUtils.setPostShareCount(this.postTotalShare, this.tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), this.tv_user_posted_comment_count);

        // The separator dot appears only when both the comment and the share counts are visible.
        if (this.tv_user_posted_comment_count.getVisibility() == View.VISIBLE && this.tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            this.img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            this.img_dot_liker_four.setVisibility(View.GONE);
        }

        // The avatar URL uses the same upload base as the post images.
        String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();

        Glide.with(App.getAppContext()).load(imageUrl).placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().dontAnimate().into(this.posted_user_profile_image);

        String foundingMember = item.getPostUserInfo().getUserFoundingMember();
        // Only the string "1" shows the founding-member badge.
        if (foundingMember.equals("1")) {
            this.image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            this.image_user_founding_member_badge.setVisibility(View.GONE);
        }

        // Starting the Post Sharing Methods from Here
        // Setting share post permission
        final String sharedPermission = item.getSharedPostPermission();

        // Sharer's follower count and dot, filled for every post, shared or not.
        UserPostedUtils.getShareUserPostedFollowerCountResult(item.getPostShareUserInfo(), this.share_img_dot_liker_three, this.share_tv_user_posted_followers_count);

        // Same mapping as the post permission icon, applied to the shared post's permission.
        switch (sharedPermission) {
            case "0":
                this.share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                this.share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                this.share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }

        // Setting share time, avatar and name
        final String sharedDateTime = item.getPostShareUserInfo().getDateTime();
        // An empty or null share time is skipped, so the label keeps whatever text it had before.
        if (!Tools.isNullOrEmpty(sharedDateTime)) {
            final long dateTimeShared = Long.parseLong(sharedDateTime) * 1000;
            final String postSharedDate = Operation.postDateCompare(mContext, dateTimeShared);
            this.share_tv_user_posted_time.setText(postSharedDate);
        }

        final String shareImageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostShareUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext()).load(shareImageUrl).placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().dontAnimate().into(this.share_posted_user_profile_image);
        // Plain concatenation, so a null part is printed as "null".
        final String name = item.getPostShareUserInfo().getUserFirstName() + " " + item.getPostShareUserInfo().getUserLastName();
        this.share_tv_posted_user_full_name.setText(name);

        // The card's share button opens the share sheet with the "post" type and this bind's share
        // total.
        this.share_btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity field is overwritten from the clicked view's context on each share
                // or menu tap; that context must be an AppCompatActivity.
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);
            }
        });

        // Signed-in taps open the liker list; the type id is the post id when isShared is "0" and
        // the shared post id for any other value.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    DialogFragment dialogFragment = new LikeUserListFragment();
                    Bundle bundle = new Bundle();
                    // The same fixed category id that chose Love over Like above selects the
                    // "love" list type; other categories use "post".
                    final String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";

                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", likerType);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // The card's like count opens the same dialog but sends the old post id for shared posts
        // and reads the like total from the footer at tap time.
        share_tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    DialogFragment dialogFragment = new LikeUserListFragment();
                    final String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";

                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getOldPostID());
                    bundle.putString("total_likes", item.getPostFooter().getPostTotalLike());
                    bundle.putString("liker_type", likerType);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        // Opens ProfileActivity for the author unless the author id equals, ignoring case, the
        // profile id given to the holder.
        this.tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName()));
                }
            }
        });

        // Same rule for the author avatar as for the name label.
        this.posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName()));
                }
            }
        });

        // Sharer taps open the profile without the self check used for the author.
        this.share_tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });

        this.share_posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });

        // The comment button and the comment count both open the comment screen through
        // sendCommentActivity.
        this.btn_user_posted_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();
            }
        });

        this.tv_user_posted_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();
            }
        });

        // Group posts, isGroup "1" on the bound item, open the sheet with the "grouppost" type and
        // the group id; all others use "post".
        this.btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet postShareBottomSheet;
                if (postItem.getIsGroup().equals("1")) {
                    postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost", item.getGroupInfo().getGroupId());
                } else {
                    postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                }
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        // Resets the app-wide comment item to an empty Comment_ before opening the permission
        // sheet for this post.
        this.img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // withGroup is the isGroup value read at bind time; non-group posts get a
                // GroupInfo whose id is the not-found marker.
                if (withGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }
                // The reply and comment handed to the sheet are new objects carrying only
                // not-found marker user ids.
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment_ = new Comment_();
                comment_.setUserId("comment_user_id_not_found");
                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment_, reply, position);
                postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });
    }

    /**
     * Reads the postItem field, so it must run after setItem stores the item. It picks the
     * sharer's info for shared posts and the author's otherwise, then fills the contributor text
     * with clickable spans, the ten follow stars and the avatar.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = (postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo() : postItem.getPostUserInfo()).getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + userFollowProfileImage;
        String goldStarCount = (postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo() : postItem.getPostUserInfo()).getUserGoldStars();
        String silverStarCount = (postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo() : postItem.getPostUserInfo()).getUserSilverStars();

        final ArrayList<UserStar> list = new ArrayList<>();
        list.add(new UserStar(starf1, ""));
        list.add(new UserStar(starf2, ""));
        list.add(new UserStar(starf3, ""));
        list.add(new UserStar(starf4, ""));
        list.add(new UserStar(starf5, ""));
        list.add(new UserStar(starf6, ""));
        list.add(new UserStar(starf7, ""));
        list.add(new UserStar(starf8, ""));
        list.add(new UserStar(starf9, ""));
        list.add(new UserStar(starf10, ""));

        // Silver count first, then gold, matching the parameter order used by the other star
        // calls.
        Tools.setUserProfileStars(silverStarCount, goldStarCount, list);
        // Unlike the other avatar loads, this request keeps Glide's default animation.
        Glide.with(App.getAppContext()).load(imageUrl).placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().into(imageFollowUser);
    }

    /**
     * Builds the intent from fields rather than setItem's parameters, so it reflects the latest
     * bind. An empty CommentItem, "AllComment" and an empty nextToken are sent for the post.
     */
    private void sendCommentActivity() {
        final Intent intent = new Intent(mContext, CommentPostActivity.class);
        // The Parcelable casts choose the Parcelable overload of putExtra; they throw
        // ClassCastException if the object does not implement it.
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

    /**
     * Parses the stored user-info JSON on each call and returns "" when Tools.isEmpty reports no
     * info; otherwise it returns the deactivated field as stored, and setItem treats only "0" as
     * active.
     */
    public String isDeactivate() {
        final Gson gson = new Gson();
        final UserInfo info = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(info)) {
            return "";
        }
        return info.getDeactivated();
    }
}
