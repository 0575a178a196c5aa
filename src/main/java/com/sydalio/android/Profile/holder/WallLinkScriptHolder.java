/*
 * Binds one post that carries a link preview to a RecyclerView row, showing either the author's
 * own post or a shared post wrapped around the original author's content. The constructor stores
 * the context, the caller's class name and the viewed profile id, reads the login state once from
 * PrefManager, and then looks up every child view. setItem must run before any click can work,
 * because it stores postItem and position, which later clicks and showFollowingLayout read. Taps
 * go to PostItemOnClickListener for likes, to bottom sheets for share and menu, to
 * CommentPostActivity for comments, to ProfileActivity for names and images, and to broadcasts for
 * category filtering.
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
 * One layout holds both the plain-post views and the shared-post views, and setItem switches
 * between them by visibility. setItem calls methods on almost every looked-up view without null
 * checks, so the inflated layout must contain each id that initViewComponent asks for.
 */
public class WallLinkScriptHolder extends RecyclerView.ViewHolder {

    /**
     * These keys name the extras that sendCommentActivity puts on the CommentPostActivity intent,
     * so the receiving side must read back the same strings.
     */
    private static final String ITEM_KEY = "item_key";
    private static final String COMMENT_KEY = "comment_item_key";
    private static final String COMMENT_TYPE_KEY = "comment_type_key";
    private static final String POST_ITEM_POSITION = "post_item_position";

    // Category whose posts use "love" instead of "like"
    private static final String CAT_LOVE = "a94f71d7-0e06-471a-b77a-92c37b914d82";
    /**
     * This prefix is put in front of the bare file names that the post gives for link images,
     * author and sharer profile images, and the follow-prompt image; the file name is appended
     * unchanged.
     */
    private static final String IMAGE_BASE_URL = "https://media-cdn.example/public/uploads/post_images/";

    /**
     * This listener receives both like-button taps. It is never null-checked, so the adapter must
     * always pass one.
     */
    private final PostItemOnClickListener postItemOnClickListener;
    private final Context mContext;

    /**
     * className changes behaviour: "PostShare" (any case) hides the overflow menu, and "wall" (any
     * case) makes a category tap finish the hosting Activity after it sends the filter broadcast.
     */
    private final String className;
    private final PrefManager manager;
    /**
     * This is computed only once, from whether PrefManager holds a non-empty profile id. A login
     * or logout while the holder stays alive is not reflected until a new holder is created.
     */
    private final boolean isAuthorize;
    /**
     * This is compared with the post author's id so that tapping the author's own name or picture
     * on their own profile opens nothing.
     */
    private String profileID;
    private CardView card_user_posted_link,share_card_user_posted_mim;
    private ImageView img_user_posted_link,img_user_posted_link_share;
    private TextView tv_user_posted_link_host, tv_user_posted_link_title, tv_user_posted_link_content;
    private TextView tv_user_posted_link_host_share, tv_user_posted_link_title_share, tv_user_posted_link_content_share;
    private PostItem postItem;
    /**
     * For a shared post this takes getPostTotalShareOff, otherwise getPostTotalShare. The same
     * value feeds the share-count text and both PostShareBottomSheet calls.
     */
    private int postTotalShare;

    /**
     * The adapter position of the last bind. Listeners created in setItem capture the parameter
     * directly, while sendCommentActivity reads this field.
     */
    private int position;
    private CircleImageView imageFollowUser;
    private TextView tvFollowUserName, tvContributorStatus;
    private ImageView unFollowImage, ivLoading;
    private ViewGroup contentFollow;
    /**
     * This is reassigned from the tapped view's context on each share or menu tap, and is then
     * used only to reach the support FragmentManager.
     */
    private AppCompatActivity activity;
    private ViewGroup rootView;


    private TextView tv_posted_in_category, tv_user_posted_category_name, tv_user_posted_platform, tv_user_posted_time, tv_posted_user_full_name,
            tv_user_posted_followers_count, tv_user_posted_text, tv_user_posted_like_count, tv_user_posted_share_count,
            tv_user_posted_comment_count, tv_user_posted_group_name;

    private EmojiTextView tv_user_posted_emoji_text;

    private ImageView img_user_posted_menu, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10,
            img_dot_liker_one, img_dot_liker_three, img_user_posted_permission, image_user_founding_member_badge;

    private ViewGroup view_group_posted_group_name, linear_container_share_content,linear_container_share_noPost, linear_container_user_posted_footer;
    private AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;

    private CircleImageView posted_user_profile_image,share_posted_user_profile_image;
    private ImageView share_star1, share_star2, share_star3, share_star4, share_star5, share_star6,
            share_star7, share_star8, share_star9, share_star10, share_img_dot_liker_three, share_img_user_posted_permission,img_dot_liker_four,
            img_dot_liker_one_shared;

    private TextView tvShared, share_tv_posted_user_full_name, share_tv_user_posted_platform,
            share_tv_user_posted_time, share_tv_user_posted_followers_count, share_tv_user_posted_text, share_tv_user_posted_like_count;
    private AppCompatButton share_btn_user_posted_like, share_btn_user_posted_share;

    private EmojiTextView share_tv_user_posted_emoji_text;

    private ImageView share_image_user_founding_member_badge;
    /**
     * The total like count string from the footer. It is shared by both like views and passed as
     * "total_likes" to the liker list opened from the main like count.
     */
    private String postLike;

    private ImageView starf1,starf2,starf3,starf4,starf5,starf6,starf7,starf8,starf9,starf10;

    /**
     * context must be an Activity, and an AppCompatActivity for the like-list dialogs, because
     * later taps cast mContext to these types. The fields are set before initViewComponent because
     * it uses mContext for Glide.
     */
    public WallLinkScriptHolder(View itemView, Context context, String className, String  profileID, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        mContext = context;
        this.className = className;
        this.profileID = profileID;
        this.postItemOnClickListener = postItemOnClickListener;

        // PrefManager is built on the application context rather than the row context. An empty or
        // null stored profile id means the viewer is treated as logged out for this holder's whole
        // life.
        manager = new PrefManager(App.getAppContext());
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        initViewComponent(itemView);
    }

    /**
     * Looks up and caches every child view once per holder, so setItem only changes contents and
     * visibility when a row is recycled.
     */
    private void initViewComponent(View itemView) {
        view_group_posted_group_name = (ViewGroup) itemView.findViewById(R.id.view_group_posted_group_name);

        tv_user_posted_group_name = (TextView) itemView.findViewById(R.id.tv_user_posted_group_name);
        tv_posted_in_category = (TextView) itemView.findViewById(R.id.tv_posted_in_category);
        tv_user_posted_category_name = (TextView) itemView.findViewById(R.id.tv_user_posted_category_name);
        tv_posted_user_full_name = (TextView) itemView.findViewById(R.id.tv_posted_user_full_name);
        tv_user_posted_platform = (TextView) itemView.findViewById(R.id.tv_user_posted_platform);
        tv_user_posted_time = (TextView) itemView.findViewById(R.id.tv_user_posted_time);
        tv_user_posted_followers_count = (TextView) itemView.findViewById(R.id.tv_user_posted_followers_count);
        posted_user_profile_image = (CircleImageView) itemView.findViewById(R.id.posted_user_profile_image);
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
        img_dot_liker_one = (ImageView) itemView.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = (ImageView) itemView.findViewById(R.id.img_dot_liker_three);
        image_user_founding_member_badge = (ImageView) itemView.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_permission = (ImageView) itemView.findViewById(R.id.img_user_posted_permission);
        img_user_posted_menu = (ImageView) itemView.findViewById(R.id.img_user_posted_menu);
        tv_user_posted_text = (TextView) itemView.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text = (EmojiTextView) itemView.findViewById(R.id.tv_user_posted_emoji_text);
        btn_user_posted_like = (AppCompatButton) itemView.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = (AppCompatButton) itemView.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = (AppCompatButton) itemView.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = (TextView) itemView.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = (TextView) itemView.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = (TextView) itemView.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = (ImageView) itemView.findViewById(R.id.img_dot_liker_four);
        linear_container_share_content = (ViewGroup) itemView.findViewById(R.id.linear_container_share_content);
        linear_container_user_posted_footer = (ViewGroup) itemView.findViewById(R.id.linear_container_user_posted_footer);
        share_posted_user_profile_image = (CircleImageView) itemView.findViewById(R.id.share_posted_user_profile_image);
        share_star1 = (ImageView) itemView.findViewById(R.id.share_star1);
        share_star2 = (ImageView) itemView.findViewById(R.id.share_star2);
        share_star3 = (ImageView) itemView.findViewById(R.id.share_star3);
        share_star4 = (ImageView) itemView.findViewById(R.id.share_star4);
        share_star5 = (ImageView) itemView.findViewById(R.id.share_star5);
        share_star6 = (ImageView) itemView.findViewById(R.id.share_star6);
        share_star7 = (ImageView) itemView.findViewById(R.id.share_star7);
        share_star8 = (ImageView) itemView.findViewById(R.id.share_star8);
        share_star9 = (ImageView) itemView.findViewById(R.id.share_star9);
        share_star10 = (ImageView) itemView.findViewById(R.id.share_star10);
        share_image_user_founding_member_badge = (ImageView) itemView.findViewById(R.id.share_image_user_founding_member_badge);
        tvShared = (TextView) itemView.findViewById(R.id.tvShared);
        img_dot_liker_one_shared = (ImageView) itemView.findViewById(R.id.img_dot_liker_one_shared);
        share_img_dot_liker_three = (ImageView) itemView.findViewById(R.id.share_img_dot_liker_three);
        share_img_user_posted_permission = (ImageView) itemView.findViewById(R.id.share_img_user_posted_permission);
        share_tv_posted_user_full_name = (TextView) itemView.findViewById(R.id.share_tv_posted_user_full_name);
        share_tv_user_posted_platform = (TextView) itemView.findViewById(R.id.share_tv_user_posted_platform);
        share_tv_user_posted_time = (TextView) itemView.findViewById(R.id.share_tv_user_posted_time);
        share_tv_user_posted_followers_count = (TextView) itemView.findViewById(R.id.share_tv_user_posted_followers_count);
        share_tv_user_posted_text = (TextView) itemView.findViewById(R.id.share_tv_user_posted_text);
        share_tv_user_posted_emoji_text = (EmojiTextView) itemView.findViewById(R.id.share_tv_user_posted_emoji_text);
        share_tv_user_posted_like_count = (TextView) itemView.findViewById(R.id.share_tv_user_posted_like_count);
        share_btn_user_posted_like = (AppCompatButton) itemView.findViewById(R.id.share_btn_user_posted_like);
        share_btn_user_posted_share = (AppCompatButton) itemView.findViewById(R.id.share_btn_user_posted_share);

        card_user_posted_link = (CardView) itemView.findViewById(R.id.card_user_posted_link);
        share_card_user_posted_mim = (CardView) itemView.findViewById(R.id.share_card_user_posted_mim);



        img_user_posted_link = (ImageView) itemView.findViewById(R.id.img_user_posted_link);
        img_user_posted_link_share = (ImageView) itemView.findViewById(R.id.img_user_posted_link_share);

        tv_user_posted_link_host = (TextView) itemView.findViewById(R.id.tv_user_posted_link_host);
        tv_user_posted_link_host_share = (TextView) itemView.findViewById(R.id.tv_user_posted_link_host_share);

        tv_user_posted_link_title = (TextView) itemView.findViewById(R.id.tv_user_posted_link_title);
        tv_user_posted_link_title_share = (TextView) itemView.findViewById(R.id.tv_user_posted_link_title_share);

        tv_user_posted_link_content = (TextView) itemView.findViewById(R.id.tv_user_posted_link_content);
        tv_user_posted_link_content_share = (TextView) itemView.findViewById(R.id.tv_user_posted_link_content_share);

        linear_container_share_noPost = (ViewGroup) itemView.findViewById(R.id.linear_container_share_noPost);

        contentFollow = itemView.findViewById(R.id.contentFollow);


        // rootView is handed to Tools.followToggle together with contentFollow. If the layout
        // lacks this id, the null is passed on unchecked.
        rootView = (ViewGroup) itemView.findViewById(R.id.main_activity_root_view);

        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The spinner image is loaded into ivLoading only once, here. After that, setItem and the
        // follow callbacks only toggle its visibility.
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
     * Resets every view whose state depends on the post, because a recycled holder keeps whatever
     * the previous bind set. It also installs fresh click listeners that capture this item and
     * position. Any view that a branch below leaves untouched keeps its earlier state.
     */
    public void setItem(final PostItem item, int position) {
        this.postItem = item;
        this.position = position;


        /* check post shared or not */
        String content = "";
        // getPostFooter must be non-null, because its like, share and follow fields are read
        // without checks throughout this bind.
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();


        // The literal comes first, so a null getIsShared goes to the not-shared branch instead of
        // throwing.
        if ("1".equals(item.getIsShared())) {
            // For a shared post, the sharer's own text is shown in the main text views below, and
            // the original post text goes into the share section.
            content = item.getSharedPostText();
            postTotalShare = postFooter.getPostTotalShareOff();
            // A shared post hides the main footer and the main link card. The share section's own
            // like and share buttons and link card take their place.
            linear_container_user_posted_footer.setVisibility(View.GONE);
            card_user_posted_link.setVisibility(View.GONE);

            // The shared-post permission "1" (only me, per the mapping used further down) replaces
            // the original content with the no-post placeholder. Any other value shows the
            // content. A null value here would throw.
            if (postItem.getSharedPostPermission().equals("1")){
                linear_container_share_noPost.setVisibility(View.VISIBLE);
                linear_container_share_content.setVisibility(View.GONE);

            }else {

                linear_container_share_noPost.setVisibility(View.GONE);
                linear_container_share_content.setVisibility(View.VISIBLE);
            }

            if (item.getPostShareUserInfo().getUserFoundingMember().equals("1")) {
                share_image_user_founding_member_badge.setVisibility(View.VISIBLE);
            } else {
                share_image_user_founding_member_badge.setVisibility(View.GONE);
            }

            // Ten star views are wrapped in UserStar objects in display order, and
            // Tools.setUserProfileStars gets the silver count first and the gold count second, for
            // the original author shown in the share section.
            ArrayList<UserStar> shareStarsList = new ArrayList<UserStar>();
            shareStarsList.add(new UserStar(share_star1, ""));
            shareStarsList.add(new UserStar(share_star2, ""));
            shareStarsList.add(new UserStar(share_star3, ""));
            shareStarsList.add(new UserStar(share_star4, ""));
            shareStarsList.add(new UserStar(share_star5, ""));
            shareStarsList.add(new UserStar(share_star6, ""));
            shareStarsList.add(new UserStar(share_star7, ""));
            shareStarsList.add(new UserStar(share_star8, ""));
            shareStarsList.add(new UserStar(share_star9, ""));
            shareStarsList.add(new UserStar(share_star10, ""));

            Tools.setUserProfileStars(postItem.getPostShareUserInfo().getUserSilverStars(), postItem.getPostShareUserInfo().getUserGoldStars(), shareStarsList);


            tvShared.setVisibility(View.VISIBLE);
            img_dot_liker_one_shared.setVisibility(View.VISIBLE);


            // The share section shows item.getPostText(), the original author's words, with
            // mentions resolved from the post's tag users.
            UserPostedUtils.setMentionUser(mContext, share_tv_user_posted_emoji_text, share_tv_user_posted_text, item.getPostText(), postItem.getHasMention(),postItem.getTagUsers());
            // There are four like styles. For example, a category id equal to CAT_LOVE with
            // isLikeUserStatus true gives LikeType.Love, and a different category with false gives
            // LikeType.unLike. The same choice is repeated for the main like views in the
            // not-shared branch.
            if (CAT_LOVE.equalsIgnoreCase(item.getCatId())) {
                if (item.getPostFooter().isLikeUserStatus()){
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            } else {
                if (item.getPostFooter().isLikeUserStatus()){
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, share_btn_user_posted_like, share_tv_user_posted_like_count);
                }
            }
        } else {
            // If not shared
            content = item.getPostText();
            postTotalShare = postFooter.getPostTotalShare();
            // Every share-only view is hidden here explicitly, so a holder that last showed a
            // shared post does not keep those views visible.
            linear_container_share_content.setVisibility(View.GONE);
            linear_container_user_posted_footer.setVisibility(View.VISIBLE);
            card_user_posted_link.setVisibility(View.VISIBLE);
            tvShared.setVisibility(View.GONE);
            linear_container_share_noPost.setVisibility(View.GONE);
            img_dot_liker_one_shared.setVisibility(View.GONE);
            if (CAT_LOVE.equalsIgnoreCase(item.getCatId())) {
                if (item.getPostFooter().isLikeUserStatus()){
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Love, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLove, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            } else {
                if (item.getPostFooter().isLikeUserStatus()){
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }else {
                    UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
                }
            }
        }

        // This always fills the main text views. content holds the sharer's text for a shared post
        // and the post text otherwise.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, content, postItem.getHasMention(), postItem.getTagUsers());


        // The main header stars always belong to getPostUserInfo, whether or not the post is
        // shared.
        ArrayList<UserStar> mainStarsList = new ArrayList<UserStar>();
        mainStarsList.add(new UserStar(star1, ""));
        mainStarsList.add(new UserStar(star2, ""));
        mainStarsList.add(new UserStar(star3, ""));
        mainStarsList.add(new UserStar(star4, ""));
        mainStarsList.add(new UserStar(star5, ""));
        mainStarsList.add(new UserStar(star6, ""));
        mainStarsList.add(new UserStar(star7, ""));
        mainStarsList.add(new UserStar(star8, ""));
        mainStarsList.add(new UserStar(star9, ""));
        mainStarsList.add(new UserStar(star10, ""));
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), mainStarsList);


        // A String switch throws if getIsWall returns null. Values other than "0" and "1" leave
        // these header views as the previous bind set them.
        String isWall = item.getIsWall();
        switch (isWall) {
            case "0": {
                tv_posted_in_category.setText("Posted in Category");
                tv_posted_in_category.setVisibility(View.VISIBLE);
                tv_user_posted_category_name.setVisibility(View.VISIBLE);
                break;
            }
            case "1": {
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_category_name.setVisibility(View.GONE);

                // The "posted on someone's wall" line is shown only when the wall owner's first
                // name is non-empty. Otherwise the header line is hidden.
                if (!Tools.isNullOrEmpty(item.getWallPostUserInfo().getUserFirstName())) {
                    tv_posted_in_category.setVisibility(View.VISIBLE);
                    final String wallPostSpanUserId = item.getWallPostUserInfo().getUserid();
                    final String wallPostUserName = item.getWallPostUserInfo().getUserName();
                    final String postSpanUserId = item.getWallPostUserInfo().getUserid();
                    final String postSpanUserName = item.getWallPostUserInfo().getUserName();
                    final String wallPostedUserFullName = String.format("%s %s", item.getWallPostUserInfo().getUserFirstName(), item.getWallPostUserInfo().getUserLastName());
                    tv_posted_in_category.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Both user-id and user-name argument pairs come from getWallPostUserInfo. The
                    // spannable holds clickable spans, which is why LinkMovementMethod is set on
                    // the next line.
                    tv_posted_in_category.setText(Tools.getWallSpannableStringBuilder(mContext, "", wallPostSpanUserId, wallPostUserName, wallPostedUserFullName, postSpanUserId, postSpanUserName));
                    tv_posted_in_category.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tv_posted_in_category.setVisibility(View.GONE);
                }

                break;
            }
        }

        // Check Post is belongs to which Group
        String withGroup = item.getIsGroup();
        // This runs after the isWall switch, so for isWall "1" with isGroup "0" the group views
        // end hidden even though the wall case showed them.
        switch (withGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }


        // Post Permission Status
        String permission = item.getPermission();
        // 0 gives the public icon, 1 the only-me icon and 2 the friends icon. Any other value
        // keeps the previous bind's background.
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

        // Inside the share flow, only the menu is hidden, and the share buttons keep the
        // visibility the previous bind gave them.
        if ("PostShare".equalsIgnoreCase(className)){
            img_user_posted_menu.setVisibility(View.GONE);
        }else {
            if (isAuthorize) {
                // isDeactivate parses the stored user JSON on every bind. Only the exact value "0"
                // counts as active, so an empty result also hides the share button.
                if (isDeactivate().equals("0")){
                    // Posts with permission only me (1) or friends (2) cannot be shared, so the
                    // button is made INVISIBLE. INVISIBLE keeps its space in the footer layout,
                    // unlike GONE.
                    if ((permission.equals("1"))) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else if ((permission.equals("2"))) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                }else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }

            } else {
                // For a logged-out viewer, the share-section button follows the same permission
                // rule as the main one. The logged-in branch above leaves the share-section button
                // unchanged.
                if ((permission.equals("1"))) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                    share_btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if ((permission.equals("2"))) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                    share_btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                    share_btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }
        }


        // The name "default-profile-picture.png" (any case) marks a post with no link image. Both
        // the main and the shared link image are hidden for it.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            // hide link image from main wall
            img_user_posted_link.setVisibility(View.GONE);
        }else {
            img_user_posted_link.setVisibility(View.VISIBLE);
            // A network load is started only for post type "3". For other types the view is made
            // visible, but no new image is requested here.
            if (item.getPostType().equalsIgnoreCase("3")) {
                String linkImageUrl =  IMAGE_BASE_URL + item.getPostImage();
                Glide.with(App.getAppContext())
                        .load(linkImageUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .dontAnimate()
                        .into(img_user_posted_link);

            }
        }

        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            // hide link image from shared post
            img_user_posted_link_share.setVisibility(View.GONE);
        }else {
            img_user_posted_link_share.setVisibility(View.VISIBLE);
            if (item.getPostType().equalsIgnoreCase("3")) {
                String linkImageUrl =  IMAGE_BASE_URL + item.getPostImage();
                Glide.with(App.getAppContext())
                        .load(linkImageUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .dontAnimate()
                        .into(img_user_posted_link_share);


            }
        }


        // Title and description are written to both the main card and the share card, since only
        // one of them is visible for a given post.
        tv_user_posted_link_title.setText(item.getPostLinkTitle());
        tv_user_posted_link_title_share.setText(item.getPostLinkTitle());

        tv_user_posted_link_content.setText(item.getPostLinkDesc());
        tv_user_posted_link_content_share.setText(item.getPostLinkDesc());

        // On a malformed URL the host text views are cleared.
        try {
            // The host label comes from Tools.getDomainName. When that throws
            // MalformedURLException, both labels are cleared so that a recycled row never shows
            // another post's host.
            String domainName = Tools.getDomainName(item.getPostLinkUrl());
            tv_user_posted_link_host.setText(domainName);
            tv_user_posted_link_host_share.setText(domainName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            tv_user_posted_link_host.setText("");
            tv_user_posted_link_host_share.setText("");
        }


        /* Follow Layout Setup */

        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // Tools.followToggle receives the same flag in both branches. The following-user details
        // are filled only when the footer reports the author as followed.
        if (postItem.getPostFooter().isFollowed()){
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }


        /* Like UnLike Toggle */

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


        /* Main Layout Follow Button Listener */

        FriendRelationOperationListener gotoConnectionsFriendListener = new FriendRelationOperationListener() {

            @Override
            public void onSuccess(JSONObject response, String operation) {

                if (operation.equals("follow")) {
                    ivLoading.setVisibility(View.GONE);
                    // This is a reference comparison. If the holder has been rebound to another
                    // post before the reply arrives, the now-unrelated follow area is not hidden,
                    // and the name is made visible again instead.
                    if (item == postItem) {
                        contentFollow.setVisibility(View.GONE);
                    } else {
                        tvFollowUserName.setVisibility(View.VISIBLE);
                    }
                    item.getPostFooter().setFollowed(false);

                    String followSuccessText = "";
                    // The toast names the person who was followed. That is the original author for
                    // a shared post and the poster otherwise, matching the id chosen in the tap
                    // handler.
                    if (item.getIsShared().equalsIgnoreCase("1")) {
                         followSuccessText = "You are now following " + item.getPostShareUserInfo().getUserFirstName() + ". From now on, " +
                                item.getPostShareUserInfo().getUserFirstName() + "\u2019s posts will show up in your Following Feed.";
                    } else {
                         followSuccessText = "You are now following " + item.getPostUserInfo().getUserFirstName() + ". From now on, " +
                                item.getPostUserInfo().getUserFirstName() + "\u2019s posts will show up in your Following Feed.";
                    }

                    Tools.toast(mContext, followSuccessText, R.drawable.ic_toastdoneicon);
                }

            }

            @Override
            public void OnError(String error) {
                // On failure, the spinner is swapped back for the name so the user can tap again.
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    // The follow request targets the user shown in the follow layout: the original
                    // author of a shared post. The name is hidden and the spinner shown until the
                    // callback runs.
                    String followUserId = item.getIsShared().equalsIgnoreCase("1")
                            ? item.getPostShareUserInfo().getUserid() : item.getPostUserid();
                    tvFollowUserName.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);

                    // Passes the literal operation "follow", which is the only operation onSuccess
                    // reacts to.
                    new FriendsRelationOperation(gotoConnectionsFriendListener).setFollow(followUserId, "follow");

                } else {
                    // For a logged-out viewer, Tools.learnMoreAboutLiker is called instead of
                    // sending a request. The same fallback is used by the unfollow image and both
                    // like counts.
                    Tools.learnMoreAboutLiker(v);
                }

            }
        });

        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    // This only dismisses the prompt locally by clearing the footer flag and
                    // hiding contentFollow. No network call is made here.
                    item.getPostFooter().setFollowed(false);
                    contentFollow.setVisibility(View.GONE);
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });


        // get shared item id
        final String sharedId = item.getSharedPostId();

        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // getPostSource must be non-null. An empty source hides both the platform label and the
        // dot that comes before it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }


        String userFullName = String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName());
        tv_posted_user_full_name.setText(userFullName);

        // getDateTime is in seconds, so it is scaled to milliseconds. For example, "120" becomes
        // 120000. Long.parseLong throws on null or non-numeric text, and this value, unlike the
        // share date below, is not checked first.
        long timestamp = Long.parseLong(item.getDateTime()) * 1000;
        String postDate = Operation.postDateCompare(mContext, timestamp);
        tv_user_posted_time.setText(postDate);

        final String categoryName = item.getCatName();
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The category "Personal Post" is not a filter target, so tapping it does nothing.
                // Other names send a filter broadcast with the category id, name and sub-category
                // id.
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
                    if (item.isAuthorize()) {
                        // On the wall screen, the host Activity is finished after broadcasting,
                        // presumably so the filtered feed underneath is shown. This also needs
                        // mContext to be an Activity.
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

                        // Posts whose isAuthorize is false use a separate public-filter action so
                        // that a different receiver can handle them.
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
            public void onClick(View view) {
                // This tries the store app first, through the market scheme with this app's
                // package name. Only when no activity handles that intent does it fall back to the
                // web store page. The fallback start is not guarded.
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });


        // These helpers decide the visibility of the count views, and the dot check below reads
        // that visibility. So the dot must be set after both calls.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);


        // The separator dot appears only when both the comment and share counts are visible. For
        // example, if the comment count is shown but the share count is not, the dot is hidden.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        //post profile image url
        String userProfileImage = IMAGE_BASE_URL + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(userProfileImage)
                .placeholder(R.drawable.profile) // Load placeholder image
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }


        // 0 -> public, 1 -> only me, 2 -> friends
        String sharedPermission = item.getSharedPostPermission();

        // This fills the share-section follower count from getPostShareUserInfo. It runs even for
        // unshared posts, so that info object must be non-null for every post.
        UserPostedUtils.getShareUserPostedFollowerCountResult(item.getPostShareUserInfo(), share_img_dot_liker_three, share_tv_user_posted_followers_count);

        // A String switch, so a null shared permission throws here. This happens on every bind,
        // including unshared posts.
        switch (sharedPermission) {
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

        // Unlike the main post time, this share date is skipped when null or empty, leaving the
        // previous bind's text in place.
        String shareDate = item.getPostShareUserInfo().getDateTime();
        if (!Tools.isNullOrEmpty(shareDate)) {
            long shareDataTime = Long.parseLong(shareDate) * 1000;
            String sharePostDate = Operation.postDateCompare(mContext, shareDataTime);
            share_tv_user_posted_time.setText(sharePostDate);
        }

        // post shared profile image url
        String sharedUserProfileImg = IMAGE_BASE_URL + item.getPostShareUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(sharedUserProfileImg) // Remote URL of image
                .placeholder(R.drawable.profile) // Load placeholder image
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(share_posted_user_profile_image);

        // post shared full name
        String shareFullName = item.getPostShareUserInfo().getUserFirstName() + " " + item.getPostShareUserInfo().getUserLastName();
        share_tv_posted_user_full_name.setText(shareFullName);



        // The share-section share button always opens the sheet as a plain "post", with no group
        // id, using the captured position and share count.
        share_btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity =(AppCompatActivity) view.getContext();
                PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });


        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.foundingMemberBadgeStatus(view);
            }
        });


        // Opens the liker list for the main post. The type id is the post id for unshared posts
        // and sharedId otherwise, and the like type follows the same CAT_LOVE rule as the button
        // style.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAuthorize) {
                    String likeType = "";
                    DialogFragment likeUserListFragment = new LikeUserListFragment();
                    Bundle bundle = new Bundle();
                    if (CAT_LOVE.equalsIgnoreCase(item.getCatId())) {
                        likeType = "love";
                    } else {
                        likeType = "post";
                    }
                    // Any getIsShared value other than "0", including a value other than "1",
                    // takes sharedId.
                    bundle.putString("type_id",item.getIsShared().equals("0") ? item.getPostId() : sharedId);
                    bundle.putString("total_likes",postLike);
                    bundle.putString("liker_type", likeType);
                    likeUserListFragment.setArguments(bundle);
                    likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // The share-section count opens the same dialog, but for shared posts it uses getOldPostID
        // as the type id and reads the like total straight from the footer.
        share_tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    String likeType ;
                    DialogFragment likeUserListFragment = new LikeUserListFragment();
                    if (CAT_LOVE.equalsIgnoreCase(item.getCatId())) {
                        likeType = "love";
                    } else {
                        likeType = "post";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id",item.getIsShared().equals("0") ? item.getPostId() : item.getOldPostID());
                    bundle.putString("total_likes",item.getPostFooter().getPostTotalLike());
                    bundle.putString("liker_type", likeType);
                    likeUserListFragment.setArguments(bundle);
                    likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });




        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the author's own name does nothing, so a profile screen is not opened on
                // top of itself. profileID must be non-null for this comparison.
                if (!profileID.equalsIgnoreCase(item.getPostUserid())){
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName())
                           );
                }
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!profileID.equalsIgnoreCase(item.getPostUserid())){
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getPostUserid())
                            .putExtra("user_name", item.getPostUserInfo().getUserName())
                    );
                }
            }
        });

        // Sharer-section name and picture always open the original author's profile. Unlike the
        // main header, they have no self-profile check.
        share_tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });

        share_posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostShareUserInfo().getUserid())
                        .putExtra("user_name", item.getPostShareUserInfo().getUserName()));
            }
        });




        // The comment button and the comment count both open the same all-comments screen for this
        // post.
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


        // Group posts open the share sheet in "grouppost" mode with the group id. getGroupInfo
        // must then be non-null.
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity =(AppCompatActivity) v.getContext();
                PostShareBottomSheet postShareBottomSheet;
                // Check Post is belongs to which Group
                if (postItem.getIsGroup().equals("1")) {
                    postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost",item.getGroupInfo().getGroupId());
                } else {
                    postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                }
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });


        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the app-wide current comment before opening the menu. The placeholder
                // group, reply and comment carry "not found" ids because this sheet is opened for
                // a post, not for a comment or reply.
                App.setCommentItem(new Comment_());
                activity =(AppCompatActivity) v.getContext();

                GroupDataInfo groupDataInfo = new GroupDataInfo();
                GroupInfo groupInfo;
                // withGroup is the value captured at bind time. Non-group posts get a new
                // GroupInfo whose id is the "group_id_not_found" marker.
                if (withGroup.equals("1")) {
                    groupInfo = item.getGroupInfo();
                } else {
                    groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                }
                groupDataInfo.setGroupInfo(groupInfo);

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");

                Comment_ comment_ = new Comment_();
                comment_.setUserId("comment_user_id_not_found");

                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment_, reply, position);
                postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");

            }
        });


        // Reads postItem when tapped, not the captured item. A null URL does nothing, and a URL
        // that no app can open is logged instead of crashing.
        card_user_posted_link.setOnClickListener(view -> {
            if (!Tools.isNull(postItem.getPostLinkUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(postItem.getPostLinkUrl()));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // The share-section link card opens the same URL as the main card.
        share_card_user_posted_mim.setOnClickListener(view -> {
            if (!Tools.isNull(postItem.getPostLinkUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(postItem.getPostLinkUrl()));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Fills the follow prompt with the picture and stars of the person shown there: the original
     * author for a shared post, or the poster otherwise. It reads postItem, so setItem must have
     * stored it first.
     */
    private void showFollowingLayout(){
        String followUserImage="";
        String gold ="";
        String silver ="";

        if (postItem.getIsShared().equals("1")) {
            followUserImage=postItem.getPostShareUserInfo().getUserProfileImg();
            gold =postItem.getPostShareUserInfo().getUserGoldStars();
            silver =postItem.getPostShareUserInfo().getUserSilverStars();
        } else {
            followUserImage=postItem.getPostUserInfo().getUserProfileImg();
            gold =postItem.getPostUserInfo().getUserGoldStars();
            silver =postItem.getPostUserInfo().getUserSilverStars();
        }


        /* following profile layout controller */

        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());


        /* loading follow user profile image */
        String followProfileImage = IMAGE_BASE_URL + followUserImage ;
        // Unlike the header images, this load has no dontAnimate, so Glide's default transition
        // applies.
        Glide.with(App.getAppContext())
                .load(followProfileImage)
                .placeholder(R.drawable.profile) // Load placeholder image
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);


        /* Star Controller */
        ArrayList<UserStar> followStarsList = new ArrayList<UserStar>();
        followStarsList.add(new UserStar(starf1, ""));
        followStarsList.add(new UserStar(starf2, ""));
        followStarsList.add(new UserStar(starf3, ""));
        followStarsList.add(new UserStar(starf4, ""));
        followStarsList.add(new UserStar(starf5, ""));
        followStarsList.add(new UserStar(starf6, ""));
        followStarsList.add(new UserStar(starf7, ""));
        followStarsList.add(new UserStar(starf8, ""));
        followStarsList.add(new UserStar(starf9, ""));
        followStarsList.add(new UserStar(starf10, ""));

        // Silver is passed before gold, the same order as the header stars.
        Tools.setUserProfileStars(silver, gold, followStarsList);

    }



    /**
     * Opens the comment screen in "AllComment" mode with an empty CommentItem and an empty
     * nextToken, so it starts from the first page. The PostItem and CommentItem casts need both
     * classes to implement Parcelable, or they fail when tapped.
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
     * Parses the stored user JSON with Gson on each call. If Tools.isEmpty reports the result as
     * empty, it returns an empty string, which setItem treats like any value other than "0" and so
     * hides the share button.
     */
    public String isDeactivate() {
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) return "";
        return userInfo.getDeactivated();
    }
}
