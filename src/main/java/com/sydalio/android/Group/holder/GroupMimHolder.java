/*
 * Binds one post that has a text background (a "mim") to a RecyclerView row in group and home
 * feeds, and routes taps to profile, comment, like-list, share, permission and single-post
 * screens. setItem is the entry point on each bind: it stores the post and position in fields,
 * fills every view, and attaches listeners that capture the bound item. The row's background comes
 * from the post's meme id, which is mapped to a number, matched against the DataProvider list, and
 * then applied either as a parsed color or as an image loaded asynchronously. A follow suggestion
 * card inside the row is driven by the footer's followed flag. The shared followItem field ties a
 * pending follow request to the FriendRelationOperationListener callbacks, so loader and card
 * views change only while the row still shows that post.
 */
package com.sydalio.android.Group.holder;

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
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.view.activity.Home;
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

public class GroupMimHolder extends RecyclerView.ViewHolder {

    /**
     * These four keys name Intent extras that the receiving activities read back, so renaming one
     * breaks the hand-off to CommentPostActivity or SinglePostViewActivity.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public ImageView unFollowImage, ivLoading;
    public String full_text, text, postLike, userIds, profileId;
    public String userFollowProfileImage;
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;
    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    public PrefManager manager;
    public String deviceId, token;
    /**
     * Loaded once per holder; setItem scans it for the entry whose id equals the number computed
     * from the post's meme id.
     */
    private final List<Mim> viewColors = new DataProvider().getMimList();
    private CircleImageView posted_user_profile_image, imageFollowUser;
    private ImageView img_dot_liker_one, img_dot_liker_three, img_dot_liker_four, image_user_founding_member_badge;
    private ImageView img_user_posted_permission, img_user_posted_menu;
    private TextView tv_user_posted_category_name, tv_posted_user_full_name, tv_user_posted_text;
    private EmojiTextView tv_user_posted_emoji_text;
    private TextView tv_user_posted_platform, tv_user_posted_time, tv_user_posted_followers_count;
    private ViewGroup linear_mim_container, contentFollow, rootView,view_group_posted_group_name;
    private CardView card_user_posted_mim;
    private TextView tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count;
    /**
     * Both are overwritten on every setItem call; sendCommentActivity and the share sheet read
     * these fields, so they always reflect the most recently bound post.
     */
    private int position, postTotalShare;
    private PostItem postItem;
    /**
     * The post whose follow request is in flight, or null when none is. It is compared by identity
     * with the bound post, so the loader stays visible when the same post is rebound and the
     * callbacks touch only views that still show that post.
     */
    private PostItem followItem;
    private final Context mContext;
    private final PostItemOnClickListener postItemOnClickListener;
    private AppCompatActivity activity;
    private PopupMenu popup;
    public String className;
    private TextView tvFollowUserName, tvContributorStatus, tv_user_posted_group_name;
    /**
     * Fixed at construction from whether a profile id is stored; it decides share visibility, the
     * like-list tap and the flag written onto each item.
     */
    private final boolean isAuthorize;

    public GroupMimHolder(View itemView, Context mContext, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);

        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;


        // ShareDialog needs an Activity, so this holder must be created with an Activity context
        // or the cast throws ClassCastException. The session values are read here once, so holders
        // created earlier do not see a later login or logout.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) mContext);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        initViewComponent(itemView);

    }


    // initialization method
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

        linear_mim_container = itemView.findViewById(R.id.linear_mim_container);

        card_user_posted_mim = itemView.findViewById(R.id.card_user_posted_mim);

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

        contentFollow = (ViewGroup) itemView.findViewById(R.id.contentFollow);

        rootView = (ViewGroup) itemView.findViewById(R.id.main_activity_root_view);

        tvFollowUserName = (TextView) itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = (TextView) itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = (CircleImageView) itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = (ImageView) itemView.findViewById(R.id.unFollowImage);


        ivLoading = (ImageView) itemView.findViewById(R.id.ivLoading);
        // The loader animation is loaded once per holder; setItem and the follow callbacks only
        // toggle its visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);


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


    }

    public void setItem(final PostItem item, int position, final RecyclerView.ViewHolder viewHolder) {
        this.postItem = item;
        this.position = position;
        // The authorization flag is written onto the item so that screens receiving the item later
        // see the same signed-in state.
        item.setAuthorize(isAuthorize);
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();
        String withGroup = item.getIsGroup();
        // "1" shows the group header as clickable spans, which only respond to taps once
        // LinkMovementMethod is set; "0" hides it. Any other value leaves the visibility from the
        // previous binding, and a null value throws from the String switch.
        switch (withGroup) {
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
        }

        // for total like and unlike display
        if (item.getPostFooter().isLikeUserStatus()) {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
        } else {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }

        String userPermission = item.getPermission();
        // Permission codes map to icons: "0" public, "1" only me, "2" friends. Other codes keep
        // the recycled icon, and the value must be non-null for the switch.
        switch (userPermission) {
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
        // In the "PostShare" context only the menu is hidden; the share-button logic below is
        // skipped, so the button keeps whatever visibility it already had.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // Example: signed out with permission "2" makes share invisible. Signed in with no
            // stored user info, isDeactivate returns "", which is not "0", so share is invisible
            // whatever the permission.
            if (!isAuthorize) {          // not authorize section
                if (userPermission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (userPermission.equals("2")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            } else {   //authorize section
                if (isDeactivate().equals("0")) {
                    if (userPermission.equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else if (userPermission.equals("2")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }

                } else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);

                }
            }
        }
        // When a follow for this same post is still pending, the follow link stays hidden and the
        // loader shown. Any other post gets the link back and the loader hidden.
        tvFollowUserName.setVisibility(followItem == item ? View.GONE : View.VISIBLE);
        ivLoading.setVisibility(followItem == item ? View.VISIBLE : View.GONE);
        // show the follow suggestion for this user when needed
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // Every tap passes LikeType.Like together with the item, position and row view, and the
        // listener works out the resulting state and count.
        btn_user_posted_like.setOnClickListener(v ->
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v));

        // click listener for follow this user
        tvFollowUserName.setOnClickListener(v -> {
            // followItem is set before the request is sent, so the success or error callback can
            // find which post it belongs to.
            tvFollowUserName.setVisibility(View.GONE);
            ivLoading.setVisibility(View.VISIBLE);
            followItem = item;
            new FriendsRelationOperation(listener).setFollow(item.getPostUserid(), "follow");
        });
        unFollowImage.setOnClickListener(v -> {
            // Clearing the flag on the model, not only hiding the view, keeps the card hidden when
            // this post is rebound.
            item.getPostFooter().setFollowed(false);
            contentFollow.setVisibility(View.GONE);
        });

        // for user post emoji
        item.getSharedPostId();
        // Both the emoji and plain text views are handed over, with the mention flag and tagged
        // users, so the helper decides which one shows the text.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, item.getPostText(),
                postItem.getHasMention(), postItem.getTagUsers());


        // for star show component
        ArrayList<UserStar> userStarArrayList = new ArrayList<>();
        // Ten star views in display order, each with an empty label; Tools.setUserProfileStars
        // receives the silver count first, then the gold count.
        userStarArrayList.add(new UserStar(star1, ""));
        userStarArrayList.add(new UserStar(star2, ""));
        userStarArrayList.add(new UserStar(star3, ""));
        userStarArrayList.add(new UserStar(star4, ""));
        userStarArrayList.add(new UserStar(star5, ""));
        userStarArrayList.add(new UserStar(star6, ""));
        userStarArrayList.add(new UserStar(star7, ""));
        userStarArrayList.add(new UserStar(star8, ""));
        userStarArrayList.add(new UserStar(star9, ""));
        userStarArrayList.add(new UserStar(star10, ""));

        Tools.setUserProfileStars(item.getPostUserInfo().getUserSilverStars(), item.getPostUserInfo().getUserGoldStars(), userStarArrayList);


        // find the user mim id and set in below
        String fetchMimId = item.getHasMeme();
        // Holds the meme number that is matched against the DataProvider entries; 0 means no
        // background.
        int hasMim = 0;
        switch (fetchMimId) {
            case "5604a0d9-044c-47da-b9a6-05bdea981919":
                hasMim = 21;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981920":
                hasMim = 22;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981921":
                hasMim = 23;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981922":
                hasMim = 24;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981923":
                hasMim = 25;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981924":
                hasMim = 26;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981925":
                hasMim = 27;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981926":
                hasMim = 28;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981927":
                hasMim = 29;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981928":
                hasMim = 30;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981929":
                hasMim = 31;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981930":
                hasMim = 32;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981931":
                hasMim = 33;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981932":
                hasMim = 34;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981933":
                hasMim = 35;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981934":
                hasMim = 36;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981935":
                hasMim = 37;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981936":
                hasMim = 38;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981937":
                hasMim = 39;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981938":
                hasMim = 40;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981939":
                hasMim = 41;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981940":
                hasMim = 42;
                break;
        }
        // switch case for find the mim
        for (Mim mim : viewColors) {
            // Mim ids match with it method
            if (hasMim == (mim.getId() == 1 ? 0 : mim.getId()) && hasMim > 0) {
                // Reached only when hasMim is above 0 and equals the entry's id. An entry with id
                // 1 is compared as 0, so it never matches, and with hasMim 0 no entry matches and
                // the container keeps its current background.
                final String mimColorType = mim.getMimColor();

                // A value starting with "#" is parsed as a color and used directly. Number 25 gets
                // black text and every other color gets white text; Color.parseColor throws
                // IllegalArgumentException on a malformed value.
                if (mimColorType.startsWith("#")) {
                    linear_mim_container.setBackgroundColor(Color.parseColor(mimColorType));
                    if (hasMim == 25) {
                        tv_user_posted_text.setTextColor(Color.parseColor("#000000"));
                        tv_user_posted_emoji_text.setTextColor(Color.parseColor("#000000"));
                    } else {
                        tv_user_posted_text.setTextColor(Color.parseColor("#FFFFFF"));
                        tv_user_posted_emoji_text.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                } else {

                    // Any other value is an image file name appended to a fixed CDN base path and
                    // loaded asynchronously through Glide.
                    String hasMimUrl = "https://www.cdn-liker.com/assets/nimg/" + mimColorType;
                    Glide.with(mContext).load(hasMimUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The row may be rebound before the image arrives, so the drawable is
                            // applied only while postItem is still this item. The version check is
                            // there because View.setBackground(Drawable) exists only from Jelly
                            // Bean onward.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && postItem == item) {
                                linear_mim_container.setBackground(resource);
                            }
                        }
                    });

                    // Text and card colors are set right away, per file name, without waiting for
                    // the image; names not listed leave the text and card colors from the previous
                    // binding.
                    switch (mimColorType) {
                        case "img_bg_birthday.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#000000"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#000000"));
                            card_user_posted_mim.setCardBackgroundColor(Color.parseColor("#FFD0C6"));
                            break;
                        case "img_bg_red.png":
                        case "img_bg_love3.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#FFFFFF"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#FFFFFF"));
                            card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                            break;
                        case "img_bg_love.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#2D4F73"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#2D4F73"));
                            card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                            break;
                        case "img_bg_love2.png":
                            tv_user_posted_text.setTextColor(Color.parseColor("#444748"));
                            tv_user_posted_emoji_text.setTextColor(Color.parseColor("#444748"));
                            card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                            break;
                    }
                }

            }
        }

        // for user posted follower count display
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // for user posted source
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());

        }

        // String.format prints a null first or last name as "null".
        String userFullName = String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName());
        tv_posted_user_full_name.setText(userFullName);

        // dateTime holds seconds as a decimal string and is scaled to milliseconds, so "120"
        // becomes 120000L. A non-numeric value throws NumberFormatException.
        long postDateIntoMillisecond = Long.parseLong(item.getDateTime()) * 1000L;
        String postTime = Operation.postDateCompare(mContext, postDateIntoMillisecond);
        tv_user_posted_time.setText(postTime);

        String userPostedCatName = item.getCatName();
        tv_user_posted_category_name.setText(userPostedCatName);

        // open the app's store page
        tv_user_posted_platform.setOnClickListener(v -> {
            // The store app's market scheme is tried first; when no app handles it,
            // ActivityNotFoundException triggers the store's web page instead.
            String appPackageName = App.getAppContext().getPackageName();
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });


        // post share count set
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        // post comment count set
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // for dot liker four
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            // This must run after both count setters because it reads their visibility. With
            // comments visible and shares hidden, the dot is hidden.
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else img_dot_liker_four.setVisibility(View.GONE);

        // for user profile image set
        String userProfileImageUrl = "https://tribelcdn.com/public/uploads/post_images/" +
                item.getPostUserInfo().getUserProfileImg();

        // The file name is appended to a fixed upload base path; the profile drawable shows while
        // loading and on failure, and dontAnimate avoids a fade when the row is recycled.
        Glide.with(App.getAppContext()).load(userProfileImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop().dontAnimate().into(posted_user_profile_image);


        // check user founding member
        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }

        image_user_founding_member_badge.setOnClickListener(v -> Tools.foundingMemberBadgeStatus(v));

        // Signed-in users get the liker list. className "wall" means the context must be
        // GroupPageActivity, and anything else means it must be Home, or the cast throws. A
        // fragment already tagged "dialog" is removed in the same transaction, so only one list
        // shows. addToBackStack lets Back dismiss it.
        tv_user_posted_like_count.setOnClickListener(view -> {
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
                ft.addToBackStack(null);
                if (prev != null) {
                    ft.remove(prev);
                }
                DialogFragment dialogFragment = new LikeUserListFragment();
                Bundle bundle = new Bundle();
                // The list receives the post id, the cached like count string and the "post" liker
                // type.
                bundle.putString("type_id", item.getPostId());
                bundle.putString("total_likes", postLike);
                bundle.putString("liker_type", "post");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(ft, "dialog");
            } else {
                // Signed-out users get an explanation instead of the list.
                Tools.learnMoreAboutLiker(view);
            }
        });

        // open the posting user's profile
        tv_posted_user_full_name.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                .putExtra("user_id", item.getPostUserid())
                .putExtra("user_name", item.getPostUserInfo().getUserName())
        ));
        // The name and the picture open ProfileActivity with the same two extras.
        posted_user_profile_image.setOnClickListener(view -> mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                .putExtra("user_id", item.getPostUserid())
                .putExtra("user_name", item.getPostUserInfo().getUserName())
        ));

        // send comment activity
        btn_user_posted_comment.setOnClickListener(view -> sendCommentActivity());
        // The comment button and the comment count open the same screen.
        tv_user_posted_comment_count.setOnClickListener(view -> sendCommentActivity());

        // The hosting activity is taken from the tapped view's context. The sheet gets the item,
        // the captured position, the cached share count, the "grouppost" type and the group id, so
        // getGroupInfo must be non-null here.
        btn_user_posted_share.setOnClickListener(v -> {
            activity = (AppCompatActivity) v.getContext();

            PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost", item.getGroupInfo().getGroupId()).show(activity.getSupportFragmentManager(), "postShareBottomSheet");

            this.popup = new PopupMenu(mContext, v);
            popup.getMenuInflater().inflate(R.menu.share_menu, popup.getMenu());
        });

        // for user posted all permission
        img_user_posted_menu.setOnClickListener(v -> {
            // App's shared comment item is reset before the sheet opens. Posts outside a group get
            // a GroupInfo whose id is the literal "group_id_not_found", and the Reply and Comment_
            // carry literal not-found user ids, so the sheet always receives non-null objects.
            App.setCommentItem(new Comment_());
            activity = (AppCompatActivity) v.getContext();
            GroupDataInfo groupDataInfo = new GroupDataInfo();
            if (withGroup.equals("1")) {
                groupDataInfo.setGroupInfo(item.getGroupInfo());
            } else {
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroupId("group_id_not_found");
                groupDataInfo.setGroupInfo(groupInfo);
            }
            Reply replyItem = new Reply();
            replyItem.setUserId("reply_user_id_not_found");
            Comment_ commentItem = new Comment_();
            commentItem.setUserId("comment_user_id_not_found");
            PostPermissionSheet reasonSheet = PostPermissionSheet.newInstance(item, groupDataInfo, commentItem, replyItem, position);
            reasonSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
        });


        // for send activity the user single post view section
        viewHolder.itemView.setOnClickListener(v -> {
            // The item goes as a Parcelable alongside separate id, name, footer and position
            // extras. overridePendingTransition has to follow startActivity for the slide-up
            // animation to apply to this launch.
            Intent intent = new Intent(mContext, SinglePostViewActivity.class);
            intent.putExtra(ITEM_KEY, (Parcelable) item);
            intent.putExtra("post_user_id", postItem.getPostUserInfo().getUserid());
            intent.putExtra("post_id", postItem.getPostId());
            intent.putExtra("post_user_name", postItem.getPostUserInfo().getUserFirstName());
            intent.putExtra("has_footer", true);
            intent.putExtra("position", position);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        });


    }

    // get the user info is deactivate or not
    public String isDeactivate() {
        // Parses the stored user-info JSON with Gson. An empty result gives "", which setItem
        // treats as not "0" and so hides the share button.
        Gson gson = new Gson();
        // getting user info
        UserInfo userMe = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userMe)) {
            return "";
        } else {
            return userMe.getDeactivated();

        }
    }

    private void showFollowingLayout() {
        // Reads the postItem field, so it is only valid after setItem has stored the current post.
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String userProfileImageUrl = "https://tribelcdn.com/public/uploads/post_images/" + userFollowProfileImage;
        String userGoldStarCount = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStarCount = postItem.getPostUserInfo().getUserSilverStars();


        ArrayList<UserStar> userStarArrayList = new ArrayList<>();
        userStarArrayList.add(new UserStar(starf1, ""));
        userStarArrayList.add(new UserStar(starf2, ""));
        userStarArrayList.add(new UserStar(starf3, ""));
        userStarArrayList.add(new UserStar(starf4, ""));
        userStarArrayList.add(new UserStar(starf5, ""));
        userStarArrayList.add(new UserStar(starf6, ""));
        userStarArrayList.add(new UserStar(starf7, ""));
        userStarArrayList.add(new UserStar(starf8, ""));
        userStarArrayList.add(new UserStar(starf9, ""));
        userStarArrayList.add(new UserStar(starf10, ""));
        // Same argument order as in setItem: silver first, then gold, applied here to the card's
        // own ten star views.
        Tools.setUserProfileStars(userSilverStarCount, userGoldStarCount, userStarArrayList);

        Glide.with(App.getAppContext()).load(userProfileImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop().into(imageFollowUser);

    }


    private void sendCommentActivity() {
        // Opens the full comment list with a fresh CommentItem, the "AllComment" type and an empty
        // nextToken; postItem and position come from fields, so the latest bind is used.
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(GroupMimHolder.POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

    /**
     * One listener per holder serves every follow tap; it relies on followItem to know which post
     * the result belongs to.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {

        @Override
        public void onSuccess(JSONObject jsonObject, String operation) {
            // Only the "follow" result is handled. It hides the loader and suggestion if the row
            // still shows that post, and clears the followed flag so a rebind does not show the
            // suggestion again.
            if (operation.equals("follow")) {
                PostItem followed = followItem;
                followItem = null;
                if (followed == postItem) {
                    ivLoading.setVisibility(View.GONE);
                    contentFollow.setVisibility(View.GONE);
                }
                followed.getPostFooter().setFollowed(false);
                // The toast names the user by first name, taken from the snapshot, so it is
                // correct even if the row now shows a different post.
                String followingFeedText = " From now on, " + followed.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                String alertText = "You are now following " + followed.getPostUserInfo().getUserFirstName() + "." + followingFeedText;
                Tools.toast(mContext, alertText, R.drawable.ic_toastdoneicon);
            }
        }

        @Override
        public void OnError(String message) {
            // The follow link is restored only if the row still shows the pending post. followItem
            // is cleared in every case, so the next bind shows the link again.
            if (followItem == postItem) {
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
            }
            followItem = null;
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

}
