/*
 * Binds one feed row for a text post drawn over a chosen background colour or image, in either its
 * own form or its shared form, to a RecyclerView holder. The constructor reads session values from
 * PrefManager and looks up every child view once. setItem then runs on each bind: it switches
 * between the own and shared layouts, fills stars, labels, counts, background and follow prompt,
 * and attaches click listeners that capture the bound item and position. The fields postItem and
 * position keep the latest bind. The Glide and follow callbacks compare against postItem so they
 * do not write stale data into a holder that now shows another item. The helpers
 * intentSinglePostActivity, showFollowingLayout and sendCommentActivity also read these fields.
 * The context passed in is cast to Activity and AppCompatActivity in several places.
 */
package com.sydalio.android.Profile.holder;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.R;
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
import com.sydalio.android.Post.model.Mim;
import com.sydalio.android.Post.service.DataProvider;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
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

/**
 * One instance is reused by the RecyclerView for many items, so every visibility, colour or text
 * that setItem sets in one branch has to be set again in the other branch, or it carries over from
 * the previous bind.
 */
public class WallMimHolder extends RecyclerView.ViewHolder {

    /**
     * Each holder builds its own list from DataProvider. setItem scans it for the entry whose id
     * equals the computed mimId and reads getMimColor, which is either a colour string starting
     * with "#" or an image file name appended to a fixed media base path.
     */
    private final List<Mim> viewColors = new DataProvider().getMimList();
    private final Context mContext;
    /**
     * Computed once in the constructor from whether a profile id is stored, and never re-read. A
     * session change while the holder exists does not alter it until a new holder is created.
     */
    private final boolean isAuthorize;
    private final PostItemOnClickListener postItemOnClickListener;
    private TextView tv_posted_in_category;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_platform;
    private TextView tv_user_posted_time;
    private TextView tv_user_posted_group_name;
    private TextView tv_user_posted_category_name;
    private TextView tv_user_posted_followers_count;
    private CircleImageView posted_user_profile_image;
    private CircleImageView share_posted_user_profile_image;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private ImageView star6;
    private ImageView star7;
    private ImageView star8;
    private ImageView star9;
    private ImageView star10;
    private ImageView share_star1;
    private ImageView share_star2;
    private ImageView share_star3;
    private ImageView share_star4;
    private ImageView share_star5;
    private ImageView share_star6;
    private ImageView share_star7;
    private ImageView share_star8;
    private ImageView share_star9;
    private ImageView share_star10;

    private ImageView share_image_user_founding_member_badge;
    private ImageView share_img_dot_liker_three;
    private TextView tvShared;

    private ImageView image_user_founding_member_badge;
    private ImageView img_dot_liker_one;
    private ImageView img_dot_liker_three;
    private ImageView img_dot_liker_one_shared;
    private ImageView img_dot_liker_four;
    private ImageView share_img_dot_liker_one;

    private ImageView img_user_posted_menu;
    private ImageView img_user_posted_permission;
    private ImageView share_img_user_posted_permission;

    private EmojiTextView share_tv_user_posted_emoji_text;
    private EmojiTextView tv_user_posted_emoji_text;
    private EmojiTextView tv_user_posted_emoji_text_cp;

    private TextView share_tv_posted_user_full_name;
    private TextView share_tv_user_posted_platform;
    private TextView share_tv_user_posted_time;
    private TextView share_tv_user_posted_followers_count;
    private TextView share_tv_user_posted_text;

    private TextView share_tv_user_posted_like_count;
    private TextView tv_user_posted_text;

    private TextView tv_user_posted_text_cp;
    /**
     * Set on each bind to the shared post text for shared posts, or to the post's own text
     * otherwise. It is then passed to UserPostedUtils.setMentionUser.
     */
    public String text;

    public AppCompatButton btn_user_posted_share;
    public AppCompatButton btn_user_posted_like;
    public AppCompatButton btn_user_posted_comment;

    private AppCompatButton share_btn_user_posted_like;
    private AppCompatButton share_btn_user_posted_share;

    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private TextView tv_user_posted_share_count;

    /**
     * Latest bound item and its adapter position. Callbacks compare postItem with the item they
     * captured, and the navigation helpers read both fields instead of receiving arguments.
     */
    private PostItem postItem;
    private int position;
    private ViewGroup view_group_posted_group_name;
    private ViewGroup linear_container_share_content;
    private ViewGroup contentFollow;
    private ViewGroup rootView;
    private ViewGroup linear_container_user_posted_footer;
    private ViewGroup linear_mim_container;
    private ViewGroup linear_container_share_noPost;
    private ViewGroup linear_mim_container_share;

    private CardView card_user_posted_mim;
    private CardView card_user_posted_mim_share;

    private TextView tvFollowUserName;
    private TextView tvContributorStatus;
    private CircleImageView imageFollowUser;
    public ImageView unFollowImage, ivLoading;

    /**
     * Compared case-insensitively with the post author id in the author name and image click
     * handlers; on a match the click does nothing. It must be non-null because equalsIgnoreCase is
     * called on it.
     */
    private String profileID;


    /**
     * Public extra keys used by intentSinglePostActivity and sendCommentActivity. Changing a value
     * changes the extra name the started activities receive.
     */
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String ITEM_KEY = "item_key";

    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String COMMENT_KEY = "comment_item_key";
    /**
     * profileId, token, userIds and deviceId are filled from PrefManager in the constructor.
     * postLike is overwritten on each bind with the footer's total like count.
     */
    public String full_text, postLike, className, profileId, token, userIds,deviceId;
    public String userFollowProfileImage;

    private AppCompatActivity activity;
    /**
     * Chosen per bind: getPostTotalShareOff for shared posts, getPostTotalShare otherwise. It
     * feeds the share count label and both PostShareBottomSheet calls.
     */
    private int postTotalShare;

    /**
     * Ten star icons inside the follow prompt, filled by showFollowingLayout in the same order as
     * the other star lists.
     */
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;

    /**
     * Created per holder in the constructor. ShareDialog is built from the context cast to
     * Activity.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public PrefManager manager;

    /**
     * Reads the session values once, then looks up the views. Passing a context that is not an
     * Activity fails at the ShareDialog cast before any view is found.
     */
    public WallMimHolder(View itemView, Context context, String className, String profileID, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        this.profileID = profileID;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) mContext);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getUserIDAWS();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // True only when the stored profile id is neither null nor empty according to
        // Tools.isNullOrEmpty.
        isAuthorize = Tools.isNullOrEmpty(manager.getProfileId()) ? false : true;
        initViewComponent(itemView);
    }


    /**
     * Parses the stored user info JSON with Gson on every call, so each bind that reaches the
     * share-button check repeats the parse. It returns "" when Tools.isEmpty reports no user info.
     * In setItem only a result of "0" lets the share button show, so the "" case hides it.
     */
    public String isDeactivate() {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        } else {
            return userInfo.getDeactivated();
        }
    }

    /**
     * Each findViewById runs once per holder, so later binds use the cached references. setItem
     * uses these references without null checks, so the row layout must contain every id looked up
     * here.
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

        img_dot_liker_one = itemView.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = itemView.findViewById(R.id.img_dot_liker_three);
        image_user_founding_member_badge = itemView.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_permission = itemView.findViewById(R.id.img_user_posted_permission);
        img_user_posted_menu = itemView.findViewById(R.id.img_user_posted_menu);
        tv_user_posted_text = itemView.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text=itemView.findViewById(R.id.tv_user_posted_emoji_text);
        btn_user_posted_like = itemView.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = itemView.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = itemView.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = itemView.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = itemView.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = itemView.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = itemView.findViewById(R.id.img_dot_liker_four);
        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading drawable is loaded into ivLoading once per holder. setItem only toggles its
        // visibility while a follow request runs.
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
        tvShared = itemView.findViewById(R.id.tvShared);
        img_dot_liker_one_shared = itemView.findViewById(R.id.img_dot_liker_one_shared);
        share_img_user_posted_permission = itemView.findViewById(R.id.share_img_user_posted_permission);

        share_tv_posted_user_full_name = itemView.findViewById(R.id.share_tv_posted_user_full_name);
        share_tv_user_posted_platform = itemView.findViewById(R.id.share_tv_user_posted_platform);
        share_img_dot_liker_one = itemView.findViewById(R.id.share_img_dot_liker_one);
        share_tv_user_posted_time = itemView.findViewById(R.id.share_tv_user_posted_time);
        share_tv_user_posted_followers_count = itemView.findViewById(R.id.share_tv_user_posted_followers_count);
        share_tv_user_posted_text = itemView.findViewById(R.id.share_tv_user_posted_text);
        share_tv_user_posted_emoji_text=itemView.findViewById(R.id.share_tv_user_posted_emoji_text);
        share_tv_user_posted_like_count = itemView.findViewById(R.id.share_tv_user_posted_like_count);
        share_btn_user_posted_like = itemView.findViewById(R.id.share_btn_user_posted_like);
        share_btn_user_posted_share = itemView.findViewById(R.id.share_btn_user_posted_share);

        tv_user_posted_text_cp = itemView.findViewById(R.id.tv_user_posted_text_cp);
        tv_user_posted_emoji_text_cp=itemView.findViewById(R.id.tv_user_posted_emoji_text_cp);
        card_user_posted_mim = itemView.findViewById(R.id.card_user_posted_mim);
        card_user_posted_mim_share = itemView.findViewById(R.id.card_user_posted_mim_share);

        linear_mim_container = itemView.findViewById(R.id.linear_mim_container);
        linear_mim_container_share = itemView.findViewById(R.id.linear_mim_container_share);
        linear_container_share_noPost = itemView.findViewById(R.id.linear_container_share_noPost);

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
     * Main bind, with steps in a fixed order. It first chooses the own or shared layout and fills
     * text and like state. It then fills the author stars, applies the wall, group and permission
     * labels and share-button rules, and resolves the background id. Next it styles both
     * background containers, resets the follow prompt and sets all listeners, counts, images and
     * shared-post header fields. Listeners capture item and position from this call, so each bind
     * replaces the handlers from the previous one.
     */
    public void setItem(final PostItem item, int position, final RecyclerView.ViewHolder holder) {

        // Hidden on every bind; nothing in this class shows them again, so the shared header never
        // shows a platform label.
        share_tv_user_posted_platform.setVisibility(GONE);
        share_img_dot_liker_one.setVisibility(GONE);
        postItem = item;
        this.position = position;
        PostFooter postFooter = postItem.getPostFooter();
        // Kept in a field so the like-count dialog can pass the count that was current at bind
        // time.
        postLike = postFooter.getPostTotalLike();

        // Stays 0 when getHasMeme matches none of the cases below; the styling loops then skip
        // every entry because they require mimId > 0.
        int mimId = 0;

        // "1".equals(...) treats null or any other value as not shared. This test decides which of
        // the two layouts is visible.
        if ("1".equals(item.getIsShared())) {
            text = item.getSharedPostText();
            postTotalShare = postFooter.getPostTotalShareOff();
            card_user_posted_mim.setVisibility(GONE);
            linear_container_user_posted_footer.setVisibility(GONE);
            // A shared permission of "1" shows the placeholder container instead of the shared
            // content. Any other value, including "0" and "2", shows the content. equals is called
            // on the value, so it must be non-null.
            if (postItem.getSharedPostPermission().equals("1")){
                linear_container_share_noPost.setVisibility(View.VISIBLE);
                linear_container_share_content.setVisibility(View.GONE);
            }
            else
            {
                linear_container_share_noPost.setVisibility(View.GONE);
                linear_container_share_content.setVisibility(View.VISIBLE);
            }

            // The list order fixes which icon gets which star. Tools.setUserProfileStars receives
            // the sharer's silver and gold counts together with these ten views.
            ArrayList<UserStar> userProfileStars = new ArrayList<>();
            userProfileStars.add(new UserStar(share_star1, ""));
            userProfileStars.add(new UserStar(share_star2, ""));
            userProfileStars.add(new UserStar(share_star3, ""));
            userProfileStars.add(new UserStar(share_star4, ""));
            userProfileStars.add(new UserStar(share_star5, ""));
            userProfileStars.add(new UserStar(share_star6, ""));
            userProfileStars.add(new UserStar(share_star7, ""));
            userProfileStars.add(new UserStar(share_star8, ""));
            userProfileStars.add(new UserStar(share_star9, ""));
            userProfileStars.add(new UserStar(share_star10, ""));
            Tools.setUserProfileStars(postItem.getPostShareUserInfo().getUserSilverStars(), postItem.getPostShareUserInfo().getUserGoldStars(), userProfileStars);

            if (item.getPostShareUserInfo().getUserFoundingMember().equals("1")) {
                share_image_user_founding_member_badge.setVisibility(View.VISIBLE);
            } else {
                share_image_user_founding_member_badge.setVisibility(GONE);
            }

            tvShared.setVisibility(VISIBLE);
            img_dot_liker_one_shared.setVisibility(VISIBLE);
            // In the shared layout the original post text goes into the share_ views, while the
            // shared post text held in the field text is written into the _cp views below.
            UserPostedUtils.setMentionUser(mContext, share_tv_user_posted_emoji_text,share_tv_user_posted_text, postItem.getPostText(), postItem.getHasMention(), postItem.getTagUsers());
            // Posts whose category id equals this fixed id use the Love and unLove states; all
            // other posts use Like and unLike. isLikeUserStatus selects the active or inactive
            // form, and postLike supplies the count shown beside the button.
            if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            } else {
                if (item.getPostFooter().isLikeUserStatus()) {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                } else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            }
            UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text_cp,tv_user_posted_text_cp, text, postItem.getHasMention(), postItem.getTagUsers());

        } else {
            text = item.getPostText();
            postTotalShare = postFooter.getPostTotalShare();
            card_user_posted_mim.setVisibility(View.VISIBLE);
            linear_container_user_posted_footer.setVisibility(View.VISIBLE);
            linear_container_share_content.setVisibility(GONE);
            tv_user_posted_text_cp.setVisibility(GONE);
            tv_user_posted_emoji_text_cp.setVisibility(GONE);
            tvShared.setVisibility(GONE);
            linear_container_share_noPost.setVisibility(GONE);
            img_dot_liker_one_shared.setVisibility(GONE);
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
            UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text,tv_user_posted_text, text, postItem.getHasMention(), postItem.getTagUsers());
        }

        // The post author's stars are filled for every item, shared or not, using the same
        // ten-view ordering as the shared stars.
        ArrayList<UserStar> userProfileStars = new ArrayList<>();
        userProfileStars.add(new UserStar(star1, ""));
        userProfileStars.add(new UserStar(star2, ""));
        userProfileStars.add(new UserStar(star3, ""));
        userProfileStars.add(new UserStar(star4, ""));
        userProfileStars.add(new UserStar(star5, ""));
        userProfileStars.add(new UserStar(star6, ""));
        userProfileStars.add(new UserStar(star7, ""));
        userProfileStars.add(new UserStar(star8, ""));
        userProfileStars.add(new UserStar(star9, ""));
        userProfileStars.add(new UserStar(star10, ""));
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), userProfileStars);

        // For "0" the row shows the category label and name. For "1" it shows the wall owner link
        // instead of the category name, or hides the label when the owner's first name is empty.
        // Any other value changes nothing, so the views keep the state from the previous bind.
        switch (item.getIsWall()) {
            case "0":
                tv_posted_in_category.setText("Posted in Category");
                tv_posted_in_category.setVisibility(VISIBLE);
                tv_user_posted_category_name.setVisibility(VISIBLE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_category_name.setVisibility(GONE);
                if (Tools.isNullOrEmpty(item.getWallPostUserInfo().getUserFirstName())) {
                    tv_posted_in_category.setVisibility(GONE);
                } else {
                    tv_posted_in_category.setVisibility(View.VISIBLE);
                    final String wallUserId = item.getWallPostUserInfo().getUserid();
                    final String wallUserName = item.getWallPostUserInfo().getUserName();
                    // These locals shadow the field profileId; the wall owner's id is used here,
                    // not the stored session id.
                    final String profileId = item.getWallPostUserInfo().getUserid();
                    final String profileName = item.getWallPostUserInfo().getUserName();
                    final String profileFullName = String.format("%s %s", item.getWallPostUserInfo().getUserFirstName(), item.getWallPostUserInfo().getUserLastName());
                    tv_posted_in_category.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_posted_in_category.setText(Tools.getWallSpannableStringBuilder(mContext, "", profileId, profileName, profileFullName, wallUserId, wallUserName));
                    // LinkMovementMethod is needed for the clickable spans in the built text to
                    // react to taps; without it the spans render but ignore clicks.
                    tv_posted_in_category.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
        }

        // Runs after the wall switch, so for isWall "1" with isGroup "0" the group views made
        // visible above are hidden again. Only isGroup "1" leaves them visible, with the group
        // header text.
        switch (item.getIsGroup()) {
            case "0":
                view_group_posted_group_name.setVisibility(GONE);
                tv_user_posted_group_name.setVisibility(GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }


        // Maps "0", "1" and "2" to the public, only-me and friend permission drawables. Other
        // values leave the background set by the previous bind.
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
        // In the "PostShare" context the menu is hidden and neither share button is touched here.
        // INVISIBLE, unlike GONE, keeps the button's space so the footer layout does not shift.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(GONE);
        } else {
            // A signed-in user sees the share button only when the deactivation flag is "0" and
            // the permission is neither "1" nor "2". For example, a permission of "2" hides it
            // even for an active account.
            if (isAuthorize) {
                if (isDeactivate().equals("0")) {
                    if (item.getPermission().equals("1")) {
                        btn_user_posted_share.setVisibility(INVISIBLE);
                    } else if (item.getPermission().equals("2")) {
                        btn_user_posted_share.setVisibility(INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(VISIBLE);
                    }
                } else {
                    btn_user_posted_share.setVisibility(INVISIBLE);
                }


            } else {

                // Signed-out branch: the permission alone decides, and it sets both the own and
                // the shared share buttons the same way.
                if (item.getPermission().equals("1")) {
                    btn_user_posted_share.setVisibility(INVISIBLE);
                    share_btn_user_posted_share.setVisibility(INVISIBLE);
                } else if (item.getPermission().equals("2")) {
                    btn_user_posted_share.setVisibility(INVISIBLE);
                    share_btn_user_posted_share.setVisibility(INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(VISIBLE);
                    share_btn_user_posted_share.setVisibility(VISIBLE);

                }
            }

        }

        // Each fixed background id maps to a local number from 21 to 42 in order, so the id ending
        // in 919 gives 21 and the id ending in 940 gives 42. These numbers are matched against Mim
        // ids below.
        switch (item.getHasMeme()) {
            case "5604a0d9-044c-47da-b9a6-05bdea981919":
                mimId = 21;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981920":
                mimId = 22;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981921":
                mimId = 23;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981922":
                mimId = 24;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981923":
                mimId = 25;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981924":
                mimId = 26;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981925":
                mimId = 27;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981926":
                mimId = 28;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981927":
                mimId = 29;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981928":
                mimId = 30;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981929":
                mimId = 31;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981930":
                mimId = 32;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981931":
                mimId = 33;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981932":
                mimId = 34;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981933":
                mimId = 35;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981934":
                mimId = 36;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981935":
                mimId = 37;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981936":
                mimId = 38;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981937":
                mimId = 39;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981938":
                mimId = 40;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981939":
                mimId = 41;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981940":
                mimId = 42;
                break;
        }

        // An entry with id 1 is compared as 0, so it can never match because mimId must be
        // positive. A colour entry sets the container colour at once, with black text for mimId 25
        // and white text for every other colour. If the list held the same id twice, each match
        // would run and the last one would win for the synchronous changes.
        for (Mim mim : viewColors) {
            if (mimId == (mim.getId() == 1 ? 0 : mim.getId()) && mimId > 0) {
                final String mimImage = mim.getMimColor();
                if (mimImage.startsWith("#")) {
                    linear_mim_container.setBackgroundColor(Color.parseColor(mimImage));
                    if (mimId == 25) {
                        tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                        tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));

                    } else {
                        tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                        tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                } else {
                    String imageUrl = "https://media-cdn.example/assets/nimg/" + mimImage;
                    // The image arrives asynchronously, so the background is set after this bind
                    // returns, and only while the holder still shows this item. The text colours in
                    // the switch below are applied at once.
                    Glide.with(mContext).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // View.setBackground exists only from API 16, hence the version check;
                            // below that the loaded image is simply not applied.
                            if (postItem == item && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                linear_mim_container.setBackground(resource);
                        }
                    });

                    // Text colour and card colour depend on the image file name. A card colour of
                    // 0 is fully transparent, so the loaded image shows through; the birthday
                    // image uses a fixed opaque card colour instead. A file name not listed here
                    // leaves the text and card colours from the previous bind.
                    switch (mimImage) {
                        case "img_bg_love2.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#444748"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#444748"));
                            card_user_posted_mim.setCardBackgroundColor(0);
                            break;
                        case "img_bg_love.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#2D4F73"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#2D4F73"));
                            card_user_posted_mim.setCardBackgroundColor(0);
                            break;
                        case "img_bg_red.png":
                        case "img_bg_love3.png":
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            card_user_posted_mim.setCardBackgroundColor(0);
                            break;
                        case "img_bg_birthday.png":
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            card_user_posted_mim.setCardBackgroundColor(Color.parseColor("#FFD0C6"));
                            break;
                    }
                }
            }
        }

        // Repeats the same matching and styling for the shared layout's container and text views.
        // It runs for every item, so both containers are styled whichever one is visible.
        for (Mim mim : viewColors) {
            if (mimId == (mim.getId() == 1 ? 0 : mim.getId()) && mimId > 0) {
                final String mimImage = mim.getMimColor();
                if (mimImage.startsWith("#")) {
                    linear_mim_container_share.setBackgroundColor(Color.parseColor(mimImage));
                    if (mimId == 25) {
                        share_tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                        share_tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                    } else {
                        share_tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                        share_tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                } else {

                    String imageUrl = "https://media-cdn.example/assets/nimg/" + mimImage;
                    Glide.with(mContext).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (postItem == item && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                                linear_mim_container_share.setBackground(resource);
                        }
                    });

                    switch (mimImage) {
                        case "img_bg_love2.png":
                            share_tv_user_posted_text.setTextColor(Color.parseColor("#444748"));
                            share_tv_user_posted_emoji_text.setTextColor(Color.parseColor("#444748"));
                            card_user_posted_mim_share.setCardBackgroundColor(0);
                            break;
                        case "img_bg_love.png":
                            share_tv_user_posted_text.setTextColor(Color.parseColor("#2D4F73"));
                            share_tv_user_posted_emoji_text.setTextColor(Color.parseColor("#2D4F73"));
                            card_user_posted_mim_share.setCardBackgroundColor(0);
                            break;
                        case "img_bg_red.png":
                        case "img_bg_love3.png":
                            share_tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            share_tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            card_user_posted_mim_share.setCardBackgroundColor(0);
                            break;
                        case "img_bg_birthday.png":
                            share_tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            share_tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            card_user_posted_mim_share.setCardBackgroundColor(Color.parseColor("#FFD0C6"));
                            break;
                    }
                }
            }
        }


        // Resets the follow prompt to its idle state on each bind, so a recycled row never shows a
        // spinner left over from a follow request made for another item.
        tvFollowUserName.setVisibility(VISIBLE);
        ivLoading.setVisibility(GONE);
        // Tools.followToggle receives the followed flag in both branches. Only a followed post
        // also fills the prompt's name, stars and image through showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // Both like buttons always pass LikeType.Like along with the captured position and item.
        // The listener receives the clicked view to update it.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        share_btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        // Created per bind so it captures this bind's item. On a successful "follow" it hides the
        // prompt only if the holder still shows that item; otherwise it restores the follow label.
        // The message names the sharer for shared posts and the author otherwise.
        FriendRelationOperationListener listener = new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject response, String operation) {

                if (operation.equals("follow")) {
                    ivLoading.setVisibility(GONE);
                    if (item == postItem) {
                        contentFollow.setVisibility(GONE);
                    } else {
                        tvFollowUserName.setVisibility(View.VISIBLE);
                    }
                    String message = item.getIsShared().equalsIgnoreCase("1") ? "You are now following " + item.getPostShareUserInfo().getUserFirstName() + ". From now on, " + item.getPostShareUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed." : "You are now following " + item.getPostUserInfo().getUserFirstName() + ". From now on, " + item.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String error) {
                // Restores the idle state hidden by the click handler below, so the user can
                // retry.
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is hidden and the spinner shown before the request starts. The request
                // targets the sharer's id for shared posts, otherwise the post author's id.
                tvFollowUserName.setVisibility(GONE);
                ivLoading.setVisibility(View.VISIBLE);
                new FriendsRelationOperation(listener).setFollow(item.getIsShared().equalsIgnoreCase("1") ? item.getPostShareUserInfo().getUserid() : item.getPostUserid(), "follow");
            }
        });

        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag on the model makes the dismissal persist: the next bind of
                // this item takes the not-followed branch above.
                item.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(GONE);
            }
        });

        item.getSharedPostId();
        UserPostedUtils.getUserPostedFollowerCountResult(postItem, img_dot_liker_three, tv_user_posted_followers_count);

        // An empty source hides both the platform label and the dot before it; getPostSource must
        // be non-null because isEmpty is called on it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(GONE);
            img_dot_liker_one.setVisibility(GONE);
        } else {
            img_dot_liker_one.setVisibility(VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        tv_posted_user_full_name.setText(String.format("%s %s", postItem.getPostUserInfo().getUserFirstName(), postItem.getPostUserInfo().getUserLastName()));

        // The stored time is in seconds as a decimal string and is multiplied into milliseconds,
        // so a value of 90 becomes 90000. A non-numeric string makes parseLong throw.
        long time = Long.parseLong(postItem.getDateTime()) * 1000;
        String postTimeValue = Operation.postDateCompare(mContext, time);
        tv_user_posted_time.setText(postTimeValue);

        // Captured as final locals so the category click handler below sends the values from this
        // bind.
        final String categoryName = postItem.getCatName();
        final String catId = postItem.getCatId();
        final String subId = postItem.getSubCatId();

        tv_user_posted_category_name.setText(categoryName);
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on the "Personal Post" category do nothing. When item.isAuthorize() (the
                // item's own flag, not the holder field) is true, the row sends the private filter
                // broadcast, and in the "wall" context it also finishes the hosting activity.
                // Otherwise it sends the public filter broadcast with the same three extras.
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
                    if (item.isAuthorize()) {
                        if (className.equalsIgnoreCase("wall")) {
                            mContext.sendBroadcast(new Intent()
                                    .putExtra("category_id", catId)
                                    .putExtra("category_name", categoryName)
                                    .putExtra("sub_category_id", subId)
                                    .setAction("post_filter_cat_broadcast"));
                            ((Activity) mContext).finish();
                        } else {
                            mContext.sendBroadcast(new Intent()
                                    .putExtra("category_id", catId)
                                    .putExtra("category_name", categoryName)
                                    .putExtra("sub_category_id", subId)
                                    .setAction("post_filter_cat_broadcast"));
                        }
                    } else {
                        mContext.sendBroadcast(new Intent()
                                .putExtra("category_id", catId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subId)
                                .setAction("public_post_filter_cat_broadcast"));
                    }
                }
            }
        });

        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own store listing: it tries the market scheme first and falls
                // back to the store's web page when no activity handles the scheme.
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // The two utility calls may change the count views' visibility, so the dot between them is
        // decided afterwards. It shows only when both counts are visible.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(postItem.getTotalComment(), tv_user_posted_comment_count);
        if (tv_user_posted_comment_count.getVisibility() == VISIBLE && tv_user_posted_share_count.getVisibility() == VISIBLE) {
            img_dot_liker_four.setVisibility(VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(GONE);
        }

        // The profile image file name is appended to a fixed upload base path. The same default
        // drawable serves as placeholder and error image. Loading through the application context
        // ties the request to the app rather than to the activity's lifecycle.
        String image = "https://images.example/public/uploads/post_images/" + postItem.getPostUserInfo().getUserProfileImg();

        Glide.with(App.getAppContext())
                .load(image)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // equals is called on the founding-member flag, so it must be non-null; only "1" shows the
        // badge.
        if (postItem.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(GONE);
        }

        // The shared post permission is read for every item, shared or not. The string is turned
        // into a number, and any unknown value becomes -1, which matches no case below and leaves
        // the icon unchanged.
        int permission = 0;
        String permissionS = item.getSharedPostPermission();
        // Fills the shared header's follower count from the sharer info, so getPostShareUserInfo
        // must be non-null even for posts that are not shared.
        UserPostedUtils.getShareUserPostedFollowerCountResult(item.getPostShareUserInfo(), share_img_dot_liker_three, share_tv_user_posted_followers_count);

        switch (permissionS) {
            case "0":
                permission = 0;
                break;
            case "1":
                permission = 1;
                break;
            case "2":
                permission = 2;
                break;
            default:
                permission = -1;
                break;
        }

        switch (permission) {
            case 0:
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
            case 1:
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case 2:
                share_img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
        }

        // An empty or null share time skips formatting, so the shared time label keeps whatever
        // text the previous bind left.
        String shareDate = item.getPostShareUserInfo().getDateTime();
        if (!Tools.isNullOrEmpty(shareDate)) {
            long shareTime = Long.parseLong(shareDate) * 1000;
            String shareTimeValue = Operation.postDateCompare(mContext, shareTime);
            share_tv_user_posted_time.setText(shareTimeValue);
        }

        String shareImage = "https://images.example/public/uploads/post_images/" + item.getPostShareUserInfo().getUserProfileImg();

        Glide.with(App.getAppContext())
                .load(shareImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(share_posted_user_profile_image);

        String fullName = item.getPostShareUserInfo().getUserFirstName() + " " + item.getPostShareUserInfo().getUserLastName();
        share_tv_posted_user_full_name.setText(fullName);

        // The shared layout's share button always opens the sheet with the "post" type, unlike the
        // main share button, which switches to "grouppost" for group posts.
        share_btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity = (AppCompatActivity) view.getContext();
                PostShareBottomSheet.newInstance(item, position, postTotalShare, "post").show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);
            }
        });

        // A signed-in user gets the liker list dialog. Its type_id is the post id when isShared is
        // "0" and the shared post id otherwise, and it uses postLike from this bind. liker_type
        // becomes "love" for the fixed category id. A signed-out user gets the explanation from
        // Tools.learnMoreAboutLiker instead.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAuthorize) {
                    DialogFragment dialogFragment = new LikeUserListFragment();
                    String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", likerType);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        // Same dialog for the shared layout, but type_id uses getOldPostID for shared posts. The
        // like total is read from the footer at click time rather than from postLike.
        share_tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    DialogFragment dialogFragment = new LikeUserListFragment();
                    String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";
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


        // Opens the author's profile unless the author id equals profileID, so tapping your own
        // name on that profile does nothing. The image handler below follows the same rule.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName()));
                }
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!profileID.equalsIgnoreCase(item.getPostUserid())) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName()));
                }
            }
        });

        // The sharer's name and image always open the sharer's profile; there is no self check
        // here.
        share_tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });

        share_posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });

        // The comment button and the comment count both start the same comment screen through
        // sendCommentActivity.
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

        // For group posts the sheet also receives the group id; getGroupInfo must then be
        // non-null. It reads isGroup from postItem, the latest bind, rather than from the captured
        // item.
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity = (AppCompatActivity) view.getContext();
                PostShareBottomSheet postShareBottomSheet = postItem.getIsGroup().equals("1") ? PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost", item.getGroupInfo().getGroupId()) : PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        // Clears the app-wide comment item before opening the menu sheet. Non-group posts get a
        // GroupInfo carrying the placeholder id "group_id_not_found". The reply and comment
        // objects carry placeholder user ids, so the sheet receives post data but no real comment
        // or reply.
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Comment_ commentItem = new Comment_();
                App.setCommentItem(commentItem);
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                if (item.getIsGroup().equals("1")) {
                    GroupInfo groupInfo = item.getGroupInfo();
                    groupDataInfo.setGroupInfo(groupInfo);
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                final Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");
                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment, reply, position);
                postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        // Tapping either background container opens the single-post screen for the latest bound
        // item.
        linear_mim_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentSinglePostActivity();
            }
        });

        linear_mim_container_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intentSinglePostActivity();
            }
        });

    }

    /**
     * Uses postItem and position from the most recent bind. Any isShared value other than "0"
     * selects the sharer's id, the shared post id and the sharer's first name. The cast to
     * Parcelable requires PostItem to implement it, and the context must be an Activity for the
     * transition override.
     */
    private void intentSinglePostActivity() {
        Intent intent = new Intent(mContext, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", postItem.getIsShared().equals("0") ? postItem.getPostUserInfo().getUserid() : postItem.getPostShareUserInfo().getUserid());
        intent.putExtra("post_id", postItem.getIsShared().equals("0") ? postItem.getPostId() : postItem.getSharedPostId());
        intent.putExtra("post_user_name", postItem.getIsShared().equals("0") ? postItem.getPostUserInfo().getUserFirstName() : postItem.getPostShareUserInfo().getUserFirstName());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra("has_footer", true);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }


    /**
     * Fills the follow prompt when the post is already followed. For shared posts it takes the
     * sharer's image, gold and silver stars; otherwise it uses the author's. The text comes from
     * Tools.getFollowSpannableStringBuilder and needs LinkMovementMethod for its spans to react to
     * taps.
     */
    private void showFollowingLayout() {

        userFollowProfileImage = postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserProfileImg() : postItem.getPostUserInfo().getUserProfileImg();

        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String image = "https://images.example/public/uploads/post_images/" + userFollowProfileImage;

        String userGoldStars = postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserGoldStars() : postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserSilverStars() : postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> userProfileStars = new ArrayList<>();
        userProfileStars.add(new UserStar(starf1, ""));
        userProfileStars.add(new UserStar(starf2, ""));
        userProfileStars.add(new UserStar(starf3, ""));
        userProfileStars.add(new UserStar(starf4, ""));
        userProfileStars.add(new UserStar(starf5, ""));
        userProfileStars.add(new UserStar(starf6, ""));
        userProfileStars.add(new UserStar(starf7, ""));
        userProfileStars.add(new UserStar(starf8, ""));
        userProfileStars.add(new UserStar(starf9, ""));
        userProfileStars.add(new UserStar(starf10, ""));
        Tools.setUserProfileStars(userSilverStars, userGoldStars, userProfileStars);
        // Unlike the header images this load does not call dontAnimate, so the default Glide
        // transition may play.
        Glide.with(App.getAppContext())
                .load(image)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);


    }

    /**
     * Starts the comment screen with an empty CommentItem, the latest bound post and position, the
     * "AllComment" type and an empty nextToken. Both casts to Parcelable require those model
     * classes to implement it.
     */
    private void sendCommentActivity() {
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        final CommentItem commentItem = new CommentItem();
        intent.putExtra(COMMENT_KEY, (Parcelable) commentItem);
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

}
