/*
 * Binds one text post into a list row and wires every tap on it. The post is either an original
 * post or a reshare, and it arrives as a PostItem. The constructor reads the session values from
 * PrefManager once and looks up all child views. setItem is then called on each bind. It stores
 * the item and position in fields that the click handlers, showFollowingLayout and
 * sendCommentActivity read later. For a reshare the nested share block shows the original author
 * and the outer footer is hidden; for an original post it is the other way round. Likes go through
 * the injected PostItemOnClickListener, and follows go through FriendsRelationOperation.
 */
package com.sydalio.android.Profile.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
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

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance is reused for many posts as the list scrolls. Any view whose state a bind does not
 * set again keeps whatever an earlier bind left on it.
 */
public class WallTextHolder extends RecyclerView.ViewHolder {

    /**
     * True when a stored user id exists. It is fixed at construction, so a login or logout later
     * is not seen by a holder that already exists.
     */
    private final boolean isAuthorize;
    /**
     * Screen label supplied by the caller. "PostShare" hides the post menu, and "wall" makes a
     * category tap also finish the hosting activity.
     */
    public String className;
    public String userFollowProfileImage;
    public ImageView unFollowImage, ivLoading;
    public CallbackManager callbackManager;
    public PrefManager manager;
    /**
     * Session values copied from PrefManager once, in the constructor. profileId holds the stored
     * user id and is separate from profileID, which the caller passes in.
     */
    public String token, userIds, profileId, deviceId;
    private final Context mContext;
    private ViewGroup rootView, contentFollow;
    private CircleImageView imageFollowUser;
    private TextView tvFollowUserName, tvContributorStatus;
    /**
     * Adapter position from the latest setItem. It is handed to the like listener, the share and
     * menu sheets and the comment screen.
     */
    private int position;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Profile id passed by the caller. Taps on the poster's name or picture open ProfileActivity
     * only when the poster differs from this id, compared without regard to case.
     */
    private String profileID;
    private ViewGroup view_group_posted_group_name;
    private ViewGroup linear_container_share_content;
    private ViewGroup linear_container_user_posted_footer;
    private ViewGroup linear_container_share_noPost;
    /**
     * Item from the latest bind. showFollowingLayout and sendCommentActivity read this field, so
     * setItem must assign it before either of them runs.
     */
    private PostItem postItem;
    /**
     * The item that was bound when a follow tap was made. The asynchronous follow callback
     * compares it against the item its own bind captured.
     */
    private PostItem followItem;
    private CircleImageView share_posted_user_profile_image;
    private TextView share_tv_posted_user_full_name, tvShared;
    private TextView share_tv_user_posted_time;
    private TextView share_tv_user_posted_followers_count;
    private EmojiTextView share_tv_user_posted_emoji_text;
    private TextView share_tv_user_posted_text;
    private TextView share_tv_user_posted_like_count;
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private ImageView share_star1, share_star2, share_star3, share_star4, share_star5, share_star6, share_star7, share_star8, share_star9, share_star10;
    private ImageView img_user_posted_permission;
    private ImageView share_img_user_posted_permission;
    private ImageView image_user_founding_member_badge;
    private ImageView share_image_user_founding_member_badge;
    private ImageView img_user_posted_menu, img_dot_liker_one, img_dot_liker_one_shared, img_dot_liker_three, share_img_dot_liker_three, img_dot_liker_four;
    private TextView tv_posted_in_category, tv_posted_user_full_name, tv_user_posted_platform, tv_user_posted_time, tv_user_posted_followers_count, tv_user_posted_group_name, tv_user_posted_category_name;
    private CircleImageView posted_user_profile_image;
    private EmojiTextView tv_user_posted_emoji_text;
    private TextView tv_user_posted_text;
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    private AppCompatButton share_btn_user_posted_like, share_btn_user_posted_share;
    private TextView tv_user_posted_like_count, tv_user_posted_share_count, tv_user_posted_comment_count;
    /**
     * postLike is the footer's like total, reused by the like views and the liker list. text is
     * the body chosen for the outer text view.
     */
    public String postLike, full_text, text;
    /**
     * Share total for this bind. It comes from the "off" counter for reshares and the normal
     * counter otherwise, and it is passed to the share sheets and the share count view.
     */
    private int postTotalShare;

    private AppCompatActivity activity;
    /**
     * Intent extra keys read by CommentPostActivity. They are public so that the receiving side
     * can use the same names.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";

    /**
     * Reads the session once, then looks up the views. mContext is assigned before
     * initViewComponent runs because that method starts a Glide load with it.
     */
    public WallTextHolder(View itemView, Context mContext, String className, String profileID, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        this.profileID = profileID;
        callbackManager = CallbackManager.Factory.create();
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getUserIDAWS();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // Authorization means only that the stored user id is non-null and non-empty; the token is
        // not checked here.
        isAuthorize = !Tools.isNullOrEmpty(manager.getUserIDAWS());
        initViewComponent(itemView);
    }


    /**
     * Caches every child view that setItem touches. findViewById returns null for an id that the
     * inflated layout does not contain, and a later call on that view would then throw.
     */
    private void initViewComponent(View itemView) {
        view_group_posted_group_name = itemView.findViewById(R.id.view_group_posted_group_name);
        tv_posted_in_category = itemView.findViewById(R.id.tv_posted_in_category);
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
        // The loading animation is loaded once per holder. After that, setItem and the follow flow
        // only toggle the visibility of ivLoading.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);
        linear_container_share_content = itemView.findViewById(R.id.linear_container_share_content);
        linear_container_user_posted_footer = itemView.findViewById(R.id.linear_container_user_posted_footer);
        share_posted_user_profile_image = itemView.findViewById(R.id.share_posted_user_profile_image);
        share_star1 = itemView.findViewById(R.id.share_star1);
        share_star2 = itemView.findViewById(R.id.share_star2);
        share_star3 = itemView.findViewById(R.id.share_star3);
        share_star4 = itemView.findViewById(R.id.share_star4);
        share_star5 = itemView.findViewById(R.id.share_star5);
        share_star6 = itemView.findViewById(R.id.share_star6);
        share_star7 = itemView.findViewById(R.id.share_star7);
        share_star8 = itemView.findViewById(R.id.share_star8);
        share_star9 = itemView.findViewById(R.id.share_star9);
        share_star10 = itemView.findViewById(R.id.share_star10);
        share_image_user_founding_member_badge = itemView.findViewById(R.id.share_image_user_founding_member_badge);
        share_img_dot_liker_three = itemView.findViewById(R.id.share_img_dot_liker_three);
        share_img_user_posted_permission = itemView.findViewById(R.id.share_img_user_posted_permission);
        share_tv_posted_user_full_name = itemView.findViewById(R.id.share_tv_posted_user_full_name);
        tvShared = itemView.findViewById(R.id.tvShared);
        img_dot_liker_one_shared = itemView.findViewById(R.id.img_dot_liker_one_shared);
        TextView share_tv_user_posted_platform = itemView.findViewById(R.id.share_tv_user_posted_platform);
        share_tv_user_posted_time = itemView.findViewById(R.id.share_tv_user_posted_time);
        share_tv_user_posted_followers_count = itemView.findViewById(R.id.share_tv_user_posted_followers_count);
        share_tv_user_posted_text = itemView.findViewById(R.id.share_tv_user_posted_text);
        share_tv_user_posted_emoji_text = itemView.findViewById(R.id.share_tv_user_posted_emoji_text);
        share_tv_user_posted_like_count = itemView.findViewById(R.id.share_tv_user_posted_like_count);
        share_btn_user_posted_like = itemView.findViewById(R.id.share_btn_user_posted_like);
        share_btn_user_posted_share = itemView.findViewById(R.id.share_btn_user_posted_share);
        linear_container_share_noPost = itemView.findViewById(R.id.linear_container_share_noPost);

        // starf1 to starf10 form the star row of the follow strip, which showFollowingLayout
        // fills.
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

        starf11 = itemView.findViewById(R.id.starf11);
        starf12 = itemView.findViewById(R.id.starf12);

        starf13 = itemView.findViewById(R.id.starf13);
        starf14 = itemView.findViewById(R.id.starf14);

        starf15 = itemView.findViewById(R.id.starf15);
        starf16 = itemView.findViewById(R.id.starf16);
    }


    /**
     * Resets every part of the row for postItem and attaches fresh click listeners. Each lambda
     * captures this call's postItem and position, so older listeners are replaced rather than
     * stacked. The data for the reshare block is also read on non-shared posts, so
     * getPostShareUserInfo must not be null for any item passed in.
     */
    public void setItem(PostItem postItem, int position) {
        this.postItem = postItem;
        this.position = position;


        PostFooter postFooter = postItem.getPostFooter();
        postLike=postFooter.getPostTotalLike();
        // The constant comes first, so a null shared flag falls into the non-shared branch instead
        // of throwing. Later calls such as getIsShared().equalsIgnoreCase do not have that
        // protection.
        if ("1".equals(this.postItem.getIsShared())) {
            text = postItem.getSharedPostText();
            // The outer footer is hidden, so for a reshare the nested block's like button carries
            // the like state.
            postTotalShare = postFooter.getPostTotalShareOff();
            linear_container_user_posted_footer.setVisibility(View.GONE);
            String sharedPostPermission = this.postItem.getSharedPostPermission();

            // A shared permission of "1" swaps the nested content for the no-post placeholder. Any
            // other value shows the content. This value must not be null.
            if (sharedPostPermission.equals("1")) {
                linear_container_share_noPost.setVisibility(View.VISIBLE);
                linear_container_share_content.setVisibility(View.GONE);
            } else {
                linear_container_share_noPost.setVisibility(View.GONE);
                linear_container_share_content.setVisibility(View.VISIBLE);
            }
            // Ten star slots in display order. Tools.setUserProfileStars fills them from the
            // silver and gold counts of the original author.
            ArrayList<UserStar> userStars = new ArrayList<>();
            userStars.add(new UserStar(share_star1, ""));
            userStars.add(new UserStar(share_star2, ""));
            userStars.add(new UserStar(share_star3, ""));
            userStars.add(new UserStar(share_star4, ""));
            userStars.add(new UserStar(share_star5, ""));
            userStars.add(new UserStar(share_star6, ""));
            userStars.add(new UserStar(share_star7, ""));
            userStars.add(new UserStar(share_star8, ""));
            userStars.add(new UserStar(share_star9, ""));
            userStars.add(new UserStar(share_star10, ""));

            String shareGoldStar = this.postItem.getPostShareUserInfo().getUserGoldStars();
            String shareSilverStar = this.postItem.getPostShareUserInfo().getUserSilverStars();

            Tools.setUserProfileStars(shareSilverStar, shareGoldStar, userStars);


            // The founding-member badge for the original author shows only for the exact value
            // "1". Any other value, including an empty one, hides it.
            String userFoundingMember = this.postItem.getPostShareUserInfo().getUserFoundingMember();
            if (userFoundingMember.equals("1")) {
                share_image_user_founding_member_badge.setVisibility(View.VISIBLE);
            } else {
                share_image_user_founding_member_badge.setVisibility(View.GONE);
            }
            tvShared.setVisibility(View.VISIBLE);
            img_dot_liker_one_shared.setVisibility(View.VISIBLE);

            // The nested block shows getPostText, while the outer body set further down shows
            // getSharedPostText for reshares.
            UserPostedUtils.setMentionUser(mContext, share_tv_user_posted_emoji_text, share_tv_user_posted_text, this.postItem.getPostText(), this.postItem.getHasMention(), this.postItem.getTagUsers());
            // This fixed category id switches the like control to the Love or unLove style instead
            // of Like or unLike. The same id picks the "love" liker type in the liker list
            // handlers.
            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            }else {
                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            }

        } else {
            // Non-shared posts hide the nested block, the placeholder and the "shared" marker with
            // its separator dot. This undoes anything a reshare bound earlier left on them.
            text = this.postItem.getPostText();
            linear_container_share_content.setVisibility(View.GONE);
            linear_container_user_posted_footer.setVisibility(View.VISIBLE);
            linear_container_share_noPost.setVisibility(View.GONE);
            img_dot_liker_one_shared.setVisibility(View.GONE);
            tvShared.setVisibility(View.GONE);
            postTotalShare = postFooter.getPostTotalShare();
            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {

                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, btn_user_posted_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            }else {
                if (postItem.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            }
        }

        // Runs for both kinds of post. It renders the chosen text with mention links into the
        // outer text views.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, text, this.postItem.getHasMention(), this.postItem.getTagUsers());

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
        // Outer star row for the posting user. The arguments are silver then gold, the same order
        // used for the reshare row.
        Tools.setUserProfileStars(this.postItem.getPostUserInfo().getUserSilverStars(), this.postItem.getPostUserInfo().getUserGoldStars(), userStars);


        // For a wall value of "0", the "Posted in Category" label and the category name are shown.
        // For "1", the label becomes a link to the wall owner, and the category name turns
        // INVISIBLE so that it keeps its space. Any other value leaves these views as an earlier
        // bind set them, and a null value throws.
        switch (postItem.getIsWall()) {
            case "0":
                tv_posted_in_category.setVisibility(View.VISIBLE);
                tv_posted_in_category.setText("Posted in Category");
                tv_user_posted_category_name.setVisibility(View.VISIBLE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_category_name.setVisibility(View.INVISIBLE);

                // Without a first name for the wall owner there is nothing to link, so the label
                // is hidden.
                if (!Tools.isNullOrEmpty(postItem.getWallPostUserInfo().getUserFirstName())) {
                    tv_posted_in_category.setVisibility(View.VISIBLE);
                    String wall_uid = this.postItem.getWallPostUserInfo().getUserid();
                    String wall_username = this.postItem.getWallPostUserInfo().getUserName();
                    String uid = this.postItem.getWallPostUserInfo().getUserid();
                    String username = this.postItem.getWallPostUserInfo().getUserName();
                    // Joins the wall owner's first and last name, for example "Ann Lee". The same
                    // user id and username are passed as both the link target and the wall target.
                    String mention_text = String.format("%s %s", this.postItem.getWallPostUserInfo().getUserFirstName(), this.postItem.getWallPostUserInfo().getUserLastName());
                    String mytext = "";
                    tv_posted_in_category.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_posted_in_category.setText(Tools.getWallSpannableStringBuilder(mContext, mytext, uid, username, mention_text, wall_uid, wall_username));
                    tv_posted_in_category.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_posted_in_category.setVisibility(View.GONE);
                }
                break;
        }


        // Runs after the wall switch, so the group flag decides the final visibility of the group
        // header. A group value of "0" hides the header even where the wall "1" case just showed
        // it.
        String isGroup = this.postItem.getIsGroup();
        switch (isGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, this.postItem));
                break;
        }


        // Chooses the audience icon: "0" gives the public icon, "1" the only-me icon and "2" the
        // friend icon. Other values leave the previous icon in place.
        String permission = this.postItem.getPermission();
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

        // On the "PostShare" screen only the menu is hidden. Signed-in users get the outer share
        // button only when their account's deactivated flag is "0" and the post is public.
        // Signed-out users see both share buttons for public posts and neither for only-me or
        // friend posts.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else if (isAuthorize) {
            // isDeactivate parses the stored user JSON again on every bind. Its result is compared
            // with "0", so an empty result counts as not active.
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
                share_btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else if (permission.equals("2")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
                share_btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else {
                btn_user_posted_share.setVisibility(View.VISIBLE);
                share_btn_user_posted_share.setVisibility(View.VISIBLE);
            }
        }

        // Resets the follow strip out of its loading state. An earlier bind may have left the
        // spinner showing while a follow request was still pending.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // Tools.followToggle gets the follow flag in both branches. Only when the user is followed
        // does the strip also get the avatar, the stars and the status text.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }
        // Both like buttons report LikeType.Like together with the tapped view. The listener
        // receives the item and position, so it can decide what the tap does.
        btn_user_posted_like.setOnClickListener(view -> postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, postItem, view));
        share_btn_user_posted_like.setOnClickListener(view -> postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, postItem, view));

        // Created on each bind and captures this bind's postItem. A request started from an
        // earlier bind reports to the listener of that earlier bind.
        FriendRelationOperationListener relationListener = new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject object, String relType) {
                // Only the "follow" relation type is handled, and any other type is ignored.
                if (relType.equals("follow")) {
                    ivLoading.setVisibility(View.GONE);
                    // If the holder was rebound and a different item was tapped before this
                    // response came back, followItem no longer matches. The follow text is then
                    // restored instead of the strip being hidden.
                    PostItem followed = followItem;
                    if (followed == postItem) {
                        contentFollow.setVisibility(View.GONE);
                    } else {
                        tvFollowUserName.setVisibility(View.VISIBLE);
                    }
                    followed.getPostFooter().setFollowed(false);
                    // The name in the toast comes from the original author for reshares and from
                    // the poster otherwise. This matches the user id that the follow tap sent.
                    String messageText = followed.getIsShared().equalsIgnoreCase("1") ? "You are now following " + followed.getPostShareUserInfo().getUserFirstName() + ". From now on, " + followed.getPostShareUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed." : "You are now following " + followed.getPostUserInfo().getUserFirstName() + ". From now on, " + followed.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    Tools.toast(mContext, messageText, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String message) {
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };

        tvFollowUserName.setOnClickListener(view -> {
            if (isAuthorize) {
                // A reshare follows the original author and a plain post follows its poster.
                String UID = postItem.getIsShared().equalsIgnoreCase("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid();
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                // Recorded before the request starts, so the callback can tell whether the holder
                // still shows this item.
                followItem = postItem;
                new FriendsRelationOperation(relationListener).setFollow(UID, "follow");
            } else {
                // Signed-out users get the sign-up prompt instead of any request.
                Tools.learnMoreAboutLiker(view);
            }
        });

        // Only changes local state: it clears the follow flag on the item and hides the strip. No
        // network request is made here.
        unFollowImage.setOnClickListener(view -> {
            if (isAuthorize) {
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        String postId = postItem.getSharedPostId();
        // Sets the poster's follower count and its separator dot.
        UserPostedUtils.getUserPostedFollowerCountResult(postItem, img_dot_liker_three, tv_user_posted_followers_count);

        // An empty source hides both the platform label and the dot before it. A null source
        // throws here.
        if (postItem.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(postItem.getPostSource());
        }

        tv_posted_user_full_name.setText(String.format("%s %s", this.postItem.getPostUserInfo().getUserFirstName(), this.postItem.getPostUserInfo().getUserLastName()));
        String postTimeStamp = this.postItem.getDateTime();
        // The stored time is in seconds and is scaled to milliseconds, so "120" becomes 120000. A
        // null or non-numeric value throws NumberFormatException.
        long modifiedPostTimeStamp = Long.parseLong(postTimeStamp) * 1000;
        String postTime = Operation.postDateCompare(mContext, modifiedPostTimeStamp);
        tv_user_posted_time.setText(postTime);

        String categoryName = this.postItem.getCatName();
        String subCatId = this.postItem.getSubCatId();
        String CatId = this.postItem.getCatId();

        tv_user_posted_category_name.setText(categoryName);
        // Taps on the "Personal Post" category do nothing. Otherwise a category filter broadcast
        // is sent with the category id, name and sub-category id. Authorized items use
        // "post_filter_cat_broadcast", and on the "wall" screen the activity also finishes, which
        // requires mContext to be an Activity. Unauthorized items use the public action instead.
        tv_user_posted_category_name.setOnClickListener(view -> {
            Log.d("kasjdkjsd", categoryName);
            if (!categoryName.equalsIgnoreCase("Personal Post")) {
                // This check reads postItem.isAuthorize(), the item's own flag, not this holder's
                // isAuthorize field.
                if (postItem.isAuthorize()) {
                    if (className.equalsIgnoreCase("wall")) {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", CatId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subCatId).setAction("post_filter_cat_broadcast"));
                        ((Activity) mContext).finish();
                    } else
                        mContext.sendBroadcast(new Intent().putExtra("category_id", CatId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subCatId).setAction("post_filter_cat_broadcast"));

                } else {
                    mContext.sendBroadcast(new Intent().putExtra("category_id", CatId)
                            .putExtra("category_name", categoryName)
                            .putExtra("sub_category_id", subCatId).setAction("public_post_filter_cat_broadcast"));
                }
            }
        });

        // Opens this app's store page through the market: scheme. If no app can handle that
        // scheme, it falls back to the web store address.
        tv_user_posted_platform.setOnClickListener(view -> {
            final String appPackageName = App.getAppContext().getPackageName();
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        // Both count utilities must run before the next check, because the separator dot depends
        // on the visibility they set.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(postItem.getTotalComment(), tv_user_posted_comment_count);

        // The dot between the comment and share counts appears only when both counts are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE)
            img_dot_liker_four.setVisibility(View.VISIBLE);
        else
            img_dot_liker_four.setVisibility(View.GONE);

        // The avatar URL is a fixed upload path followed by the stored file name. The profile
        // drawable covers both loading and failure.
        String userPostImage = postItem.getPostUserInfo().getUserProfileImg();
        String toPostImageUrl = "https://cdn.app.example/public/uploads/post_images/" + userPostImage;
        // Loading with the application context ties this request to the application lifecycle
        // rather than to the screen that shows it.
        Glide.with(App.getAppContext()).load(toPostImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        String userFoundingMember = postItem.getPostUserInfo().getUserFoundingMember();
        if (userFoundingMember.equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }

        // The nested block's audience icon and follower count are set even for non-shared posts,
        // where that block is hidden.
        String sharedPostPermission = postItem.getSharedPostPermission();
        UserPostedUtils.getShareUserPostedFollowerCountResult(postItem.getPostShareUserInfo(), share_img_dot_liker_three, share_tv_user_posted_followers_count);

        switch (sharedPostPermission) {
            case "0":
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case "1":
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "2":
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
        }

        String shareDateTime = postItem.getPostShareUserInfo().getDateTime();

        // The shared time uses the same seconds-to-milliseconds scaling. It is set only when a
        // value is present; otherwise the text is left as an earlier bind set it.
        if (!Tools.isNullOrEmpty(shareDateTime)) {
            long datetime = Long.parseLong(shareDateTime) * 1000;
            String sharePostTime = Operation.postDateCompare(mContext, datetime);
            share_tv_user_posted_time.setText(sharePostTime);
        }

        String shareUserImageUrl = "https://cdn.app.example/public/uploads/post_images/" + postItem.getPostShareUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext()).load(shareUserImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(share_posted_user_profile_image);
        // Full name of the original author for the nested header, in the form "First Last".
        String full_name = String.format("%s %s", this.postItem.getPostShareUserInfo().getUserFirstName(), this.postItem.getPostShareUserInfo().getUserLastName());
        share_tv_posted_user_full_name.setText(full_name);

        // The nested share button always opens the sheet with type "post". The view's context must
        // be an AppCompatActivity for the cast to work.
        share_btn_user_posted_share.setOnClickListener(view -> {
            activity = (AppCompatActivity) view.getContext();
            PostShareBottomSheet.newInstance(postItem, position, postTotalShare, "post").show(activity.getSupportFragmentManager(), "postShareBottomSheet");
        });


        image_user_founding_member_badge.setOnClickListener(v -> Tools.foundingMemberBadgeStatus(v));

        // The liker list is keyed by the post id for originals and by the shared post id for
        // reshares. It is given the like total cached at bind time.
        tv_user_posted_like_count.setOnClickListener(view -> {
            if (isAuthorize) {
                LikeUserListFragment likeUserListFragment = new LikeUserListFragment();
                String likerType ;
                if("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())){
                    likerType ="love";
                }else {
                    likerType ="post";
                }
                Bundle bundle = new Bundle();
                bundle.putString("type_id", postItem.getIsShared().equals("0") ? postItem.getPostId() : postItem.getSharedPostId());
                bundle.putString("total_likes", postLike);
                bundle.putString("liker_type", likerType);
                likeUserListFragment.setArguments(bundle);
                likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });
        // The nested liker list uses getOldPostID for reshares. It reads the like total from the
        // footer when tapped instead of using the cached postLike.
        share_tv_user_posted_like_count.setOnClickListener(view -> {
            if (isAuthorize) {
                LikeUserListFragment likeUserListFragment = new LikeUserListFragment();
                String likerType ;
                if("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())){
                    likerType ="love";
                }else {
                    likerType ="post";
                }
                Bundle bundle = new Bundle();
                bundle.putString("type_id", postItem.getIsShared().equals("0") ? postItem.getPostId() : postItem.getOldPostID());
                bundle.putString("total_likes", postItem.getPostFooter().getPostTotalLike());
                bundle.putString("liker_type", likerType);
                likeUserListFragment.setArguments(bundle);
                likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // Users are not sent to a profile page for the profile that is already open, so taps on
        // the poster there do nothing.
        tv_posted_user_full_name.setOnClickListener(view -> {
            if (!profileID.equalsIgnoreCase(postItem.getPostUserid()))
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid())
                        .putExtra("user_name", postItem.getPostUserInfo().getUserName()));
        });
        posted_user_profile_image.setOnClickListener(view -> {
            if (!profileID.equalsIgnoreCase(postItem.getPostUserid()))
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid())
                        .putExtra("user_name", postItem.getPostUserInfo().getUserName()));
        });

        // Taps on the original author in the nested block always open that author's profile, with
        // no same-profile check.
        share_tv_posted_user_full_name.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", postItem.getPostShareUserInfo().getUserid()).putExtra("user_name", postItem.getPostShareUserInfo().getUserName())));
        share_posted_user_profile_image.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", postItem.getPostShareUserInfo().getUserid()).putExtra("user_name", postItem.getPostShareUserInfo().getUserName())));

        // The comment button and the comment count open the same comment screen.
        btn_user_posted_comment.setOnClickListener(view -> {
            sendCommentActivity();
        });
        tv_user_posted_comment_count.setOnClickListener(view -> {
            sendCommentActivity();
        });
        // Group posts open the share sheet with type "grouppost" and the group's id. All other
        // posts use type "post".
        btn_user_posted_share.setOnClickListener(view -> {
            activity = (AppCompatActivity) view.getContext();
            PostShareBottomSheet shareSheet;
            if (this.postItem.getIsGroup().equals("1"))
                shareSheet = PostShareBottomSheet.newInstance(postItem, position, postTotalShare, "grouppost", postItem.getGroupInfo().getGroupId());
            else
                shareSheet = PostShareBottomSheet.newInstance(postItem, position, postTotalShare, "post");

            shareSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");

        });

        // Clears the globally held comment before opening the post options sheet. The sheet
        // expects group, comment and reply objects, so placeholder ids are filled in when there is
        // no group and no comment or reply.
        img_user_posted_menu.setOnClickListener(view -> {
            App.setCommentItem(new Comment_());
            activity = (AppCompatActivity) view.getContext();
            GroupDataInfo groupDataInfo = new GroupDataInfo();
            if (isGroup.equals("1"))
                groupDataInfo.setGroupInfo(postItem.getGroupInfo());
            else {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroupId("group_id_not_found");
                groupDataInfo.setGroupInfo(groupInfo);
            }

            Reply reply = new Reply();
            reply.setUserId("reply_user_id_not_found");
            Comment_ comment_ = new Comment_();
            comment_.setUserId("comment_user_id_not_found");
            PostPermissionSheet.newInstance(postItem, groupDataInfo, comment_, reply, position).show(activity.getSupportFragmentManager(), "ReportReasonSheet");
        });
    }

    /**
     * Fills the expanded follow strip from the postItem field: the linked status text, ten star
     * slots and the poster's avatar. It is called only from setItem, after that field has been
     * assigned.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String imageUrl = "https://cdn.app.example/public/uploads/post_images/" + userFollowProfileImage;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();

        // Only the first ten starf views get stars. They take the poster's silver and gold counts,
        // just like the outer star row.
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

        Tools.setUserProfileStars(userSilverStars, userGoldStars, userStars);
        Glide.with(App.getAppContext()).load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Star views for the follow strip, assigned in initViewComponent.
     */
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    public ImageView starf11, starf12, starf13, starf14, starf15, starf16;


    /**
     * Opens the full comment list for the current post, passing an empty CommentItem, the item,
     * its position and an empty next-page token. The Parcelable casts select the Parcelable
     * overload of putExtra.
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
     * Returns the stored user's deactivated flag. If no user info parses from preferences, it
     * returns an empty string, which callers treat as not "0".
     */
    public String isDeactivate() {
        // The stored user JSON is parsed again on every call, so a change saved between binds
        // shows up on the next bind.
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        String isDeactivated;
        if (Tools.isEmpty(userInfo)) {
            isDeactivated = "";
        } else {
            isDeactivated = userInfo.getDeactivated();
        }
        return isDeactivated;
    }
}
