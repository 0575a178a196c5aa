/*
 * Binds one text post from a group or home feed to a RecyclerView row. The constructor reads
 * session values from PrefManager and caches every child view. setItem then fills the header,
 * text, stars, counts and follow banner from a PostItem and attaches click listeners that open
 * profiles, comments, the likers list, and the share and menu sheets. Follow requests go through
 * FriendsRelationOperation and report back to the shared listener field, which compares followItem
 * (the post that asked) with postItem (the post now bound). setItem must run before any click,
 * because the listeners and sendCommentActivity read postItem and position.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.view.activity.Home;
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

public class GroupTextHolder extends RecyclerView.ViewHolder {
    /**
     * Keys under which sendCommentActivity stores extras for CommentPostActivity: the post, its
     * position, the comment type and an empty CommentItem.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String COMMENT_KEY = "comment_item_key";
    /**
     * Compared case-insensitively with "PostShare" to hide the menu button, and exactly with
     * "wall" to pick GroupPageActivity rather than Home as the host for the likers dialog.
     */
    public String className;
    private final Context mContext;
    private ViewGroup view_group_posted_group_name, contentFollow, rootView;
    private TextView tv_user_posted_group_name, tv_user_posted_category_name, tv_posted_user_full_name, tv_user_posted_platform, tv_user_posted_time, tv_user_posted_followers_count;
    private CircleImageView posted_user_profile_image;
    private ImageView img_dot_liker_one, img_dot_liker_three, image_user_founding_member_badge, img_user_posted_permission, img_user_posted_menu;
    public ImageView star1, star2, star3, star4, star5,star6, star7, star8, star9, star10 ;
    private EmojiTextView tv_user_posted_emoji_text;
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    private TextView tv_user_posted_text, tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count;
    private ImageView img_dot_liker_four;
    /**
     * True when a non-empty profile id was stored at construction. It is read once, so a login or
     * logout made after the holder exists is not seen by this holder.
     */
    private final boolean isAuthorize;
    /**
     * postTotalShare comes from the footer on each bind and is handed to the share sheet; position
     * is the adapter position from the last setItem call.
     */
    private int postTotalShare, position;
    /**
     * The item currently bound. Listeners and sendCommentActivity use it, so after a rebind they
     * act on the new post.
     */
    private PostItem postItem;
    /**
     * The post whose follow request is in flight. It is kept apart from postItem because the
     * holder can be recycled to another post before the server answers.
     */
    private PostItem followItem;

    private TextView tvFollowUserName,tvContributorStatus;
    private CircleImageView imageFollowUser;
    public ImageView ivLoading,unFollowImage;
    /**
     * token, deviceId, profileId and userIds are filled from PrefManager in the constructor;
     * profileId and userIds both hold the stored profile id.
     */
    public String token, deviceId,profileId,userIds,postLike,text,full_text,userFollowProfileImage;
    private final PostItemOnClickListener postItemOnClickListener;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    public PrefManager manager;
    public ImageView starf1, starf2, starf3, starf4, starf5,starf6, starf7, starf8, starf9, starf10 ;

    /**
     * One listener is shared by every follow request this holder starts, so its callbacks may run
     * after the row has been rebound to a different post.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {

        @Override
        public void onSuccess(JSONObject response, String rType) {
            // Only responses tagged "follow" are handled; any other response type is ignored.
            if (rType.equals("follow")) {

                // Reference comparison: the spinner and banner are hidden only if the row still
                // shows the followed post. If the row was recycled, only the model is updated, and
                // the next bind of that post reads the flag.
                if (postItem == followItem) {
                    ivLoading.setVisibility(View.GONE);
                    contentFollow.setVisibility(View.GONE);
                }
                followItem.getPostFooter().setFollowed(false);
                // Built from followItem rather than postItem, so the toast names the followed user
                // even after a rebind. This local shadows the full_text field.
                String full_text = "You are now following "+followItem.getPostUserInfo().getUserFirstName()+"." +" From now on, "+followItem.getPostUserInfo().getUserFirstName()+"’s posts will show up in your Following Feed.";
                Tools.toast(mContext, full_text, R.drawable.ic_toastdoneicon);
            }

        }

        // Restores the follow label and hides the spinner without checking which post is bound
        // now.
        @Override
        public void OnError(String message) {
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The context must be an Activity, because it is cast for ShareDialog; any other Context
     * throws ClassCastException here.
     */
    public GroupTextHolder(final View itemView, Context context, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;

        this.callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) context);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // A user counts as authorized only when the stored profile id is neither null nor empty,
        // as judged by Tools.isNullOrEmpty.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        // Views are looked up once per holder and reused on every setItem call.
        initViewComponent(itemView);
    }

    /**
     * Each id must exist in the inflated item layout. findViewById returns null for a missing id,
     * and setItem would then throw NullPointerException when it touches that field.
     */
    private void initViewComponent(final View itemView) {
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
        // The loading animation is loaded once into ivLoading; later code only toggles its
        // visibility.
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
     * Rebinds all per-post state onto a recycled row. Any view whose look depends on the post must
     * be set on every branch, or it keeps the previous post's state. The listeners are recreated
     * so that they capture this item and position.
     */
    public void setItem(final PostItem item, int position) {

        this.postItem = item;
        this.position = position;

        // Stamps the item with the session flag so code that later receives the item sees it.
        item.setAuthorize(isAuthorize);
        PostFooter postFooter = item.getPostFooter();
        final String withGroup = item.getIsGroup();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // An isGroup of "0" hides the group header and "1" shows it with span text. Any other
        // value leaves both views as the previous bind left them, and a null value throws in the
        // string switch.
        switch (withGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                // LinkMovementMethod is needed for clickable spans in the header text to react to
                // taps.
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }

        // The footer's like status picks the Like or unLike styling; both paths pass the same
        // postLike count to UserPostedUtils.
        if (item.getPostFooter().isLikeUserStatus()){
            UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }else {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }


        // set post permission according to its type
        final String permission = item.getPermission();
        // Permission "0", "1" and "2" pick the public, only-me and friend icons. Any other value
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

        // On "PostShare" screens only the menu is hidden, and share visibility is not touched.
        // Elsewhere, share shows only when permission is neither "1" nor "2", and for a logged-in
        // user also only when isDeactivate returns "0". For example, logged in with permission "0"
        // and deactivated "1" gives INVISIBLE. INVISIBLE keeps the button's layout space.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (!isAuthorize) {
                if (permission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }else if (permission.equals("2")){
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }else {
                // isDeactivate parses the stored user info on every bind. Its "" result for
                // missing info does not equal "0", so share is hidden in that case.
                if (isDeactivate().equals("0")){
                    if (permission.equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    }else if (permission.equals("2")){
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                }else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Resets the follow controls to idle on each bind, since an earlier post on this holder
        // may have left the spinner showing.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // Both branches pass the flag to Tools.followToggle. Only the followed branch fills the
        // banner's name, stars and image through showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {

            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());

            showFollowingLayout();

        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());

        }

        // Hands the row view, clicked button, position and item to the adapter-supplied listener.
        // LikeType.Like is sent whatever the footer's current like status is.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);
            }
        });



        // Guests get the learn-more prompt. For a logged-in user, followItem is set before the
        // request so that the listener callbacks can find it, and the label is swapped for the
        // spinner until onSuccess or OnError runs.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAuthorize) {
                    String postUserId = item.getPostUserid();
                    followItem = item;

                    tvFollowUserName.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);

                    // This service use with "follow" and return onSuccess or onError.
                    FriendsRelationOperation operation = new FriendsRelationOperation(listener);
                    operation.setFollow(postUserId, "follow");

                } else {

                    Tools.learnMoreAboutLiker(v);
                }

            }
        });


        // Clears the follow flag on the model and hides the banner locally; no request is sent
        // from this handler.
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
        // set post text with mentions
        UserPostedUtils.setMentionUser(mContext,tv_user_posted_emoji_text, tv_user_posted_text,item.getPostText(),postItem.getHasMention(),postItem.getTagUsers());

        // The ten star views are wrapped as UserStar with an empty second argument.
        // Tools.setUserProfileStars then sets them from the silver and gold counts, which arrive
        // as strings.
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(star1,""));
        userStars.add(new UserStar(star2,""));
        userStars.add(new UserStar(star3,""));
        userStars.add(new UserStar(star4,""));
        userStars.add(new UserStar(star5,""));
        userStars.add(new UserStar(star6,""));
        userStars.add(new UserStar(star7,""));
        userStars.add(new UserStar(star8,""));
        userStars.add(new UserStar(star9,""));
        userStars.add(new UserStar(star10,""));
        String silverStars = item.getPostUserInfo().getUserSilverStars();
        String goldStars = item.getPostUserInfo().getUserGoldStars();
        Tools.setUserProfileStars(silverStars,goldStars,userStars);

        // make dynamic following and  follower count.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // post source set or not source.
        if (item.getPostSource().isEmpty()) {
            // With an empty source, both the platform label and its separator dot are hidden, so
            // no stray dot remains.
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }


        // Joins first and last name with one space, so "Ana" and "Lee" become "Ana Lee".
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));



        // set post time
        final long DateTime = Long.parseLong(item.getDateTime()) * 1000L;
        // DateTime above is the item's seconds string times 1000, so "90" becomes 90000 ms. A
        // non-numeric string throws NumberFormatException before this point.
        String postDate = Operation.postDateCompare(mContext, DateTime);
        tv_user_posted_time.setText(postDate);

        // set catName in postitem
        String catName = item.getCatName();
        tv_user_posted_category_name.setText(catName);


        // Opens this app's own store listing through the market: scheme. When no activity handles
        // that scheme, it falls back to the Google Play web page for the same package id.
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


        // UserPostedUtils may hide the share and comment count views, and the separator check
        // below reads their resulting visibility, so these calls must come first.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        // Comment count initialize case
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The dot between the counts shows only when both the comment count and the share count
        // are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The avatar URL is a fixed media path plus the user's image file name. The profile
        // drawable covers both loading and failure, and dontAnimate turns off Glide's transition.
        String post_user_profile = "https://media-cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext()).load(post_user_profile)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // set founding member badge
        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }

        // Tapping the badge shows founding-member information through
        // Tools.foundingMemberBadgeStatus.
        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);
            }
        });

        // Guests get the learn-more prompt. For others, the host activity is chosen by className:
        // "wall" casts the context to GroupPageActivity, and any other value casts it to Home,
        // which throws ClassCastException under a different host.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isAuthorize) {

                    FragmentTransaction fragmentTransaction;
                    Fragment prev;

                    if (className.equals("wall")) {
                        fragmentTransaction = ((GroupPageActivity) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((GroupPageActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    } else {
                        fragmentTransaction = ((Home) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((Home) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    }

                    // Removing an existing "dialog" fragment in the same transaction keeps a
                    // single likers list open; addToBackStack lets Back pop the dialog.
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }

                    fragmentTransaction.addToBackStack(null);
                    // Create and show the dialog.
                    DialogFragment newFragment = new LikeUserListFragment();
                    Bundle bundle = new Bundle();
                    // The likers list receives the post id, the like count string read at bind
                    // time, and liker type "post".
                    bundle.putString("type_id", item.getPostId());
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type","post");
                    newFragment.setArguments(bundle);
                    newFragment.show(fragmentTransaction, "dialog");
                } else {

                    Tools.learnMoreAboutLiker(view);
                }
            }
        });


        // open profile screen
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile by id and username; the avatar click below does the
                // same.
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));

            }
        });

        // open profile screen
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
                // The comment button and the comment count both open the same comment screen.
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
                // The activity is taken from the clicked view's context, so that context must be
                // an AppCompatActivity.
                activity = (AppCompatActivity) v.getContext();
                // The sheet gets the bound item, its position, the share total from bind time, the
                // type "grouppost" and the group id from the item's group info.
                PostShareBottomSheet bottomSheetDialogFragment = PostShareBottomSheet.newInstance(item, position, postTotalShare, "grouppost", item.getGroupInfo().getGroupId());
                bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the app-wide comment item to a blank Comment_ before the post menu opens.
                App.setCommentItem(new Comment_());

                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // A group post passes its real group info; otherwise a GroupInfo with id
                // "group_id_not_found" is passed instead.
                if (withGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }

                // The reply and the comment carry sentinel user ids, so the sheet gets non-null
                // objects when opened for the post itself.
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");


                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment, reply, position);
                postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });
    }

    /**
     * Reads postItem rather than a parameter, so setItem must assign postItem before calling this
     * method. It fills the follow banner: contributor text with clickable spans, the starf row set
     * the same way as the header stars, and the avatar from the same media path.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String profile_image = "https://media-cdn.example/public/uploads/post_images/" + userFollowProfileImage;
        String goldStar = postItem.getPostUserInfo().getUserGoldStars();
        String silverStar = postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> userStars = new ArrayList<>();
        userStars.add(new UserStar(starf1,""));
        userStars.add(new UserStar(starf2,""));
        userStars.add(new UserStar(starf3,""));
        userStars.add(new UserStar(starf4,""));
        userStars.add(new UserStar(starf5,""));
        userStars.add(new UserStar(starf6,""));
        userStars.add(new UserStar(starf7,""));
        userStars.add(new UserStar(starf8,""));
        userStars.add(new UserStar(starf9,""));
        userStars.add(new UserStar(starf10,""));
        Tools.setUserProfileStars(silverStar,goldStar,userStars);

        Glide.with(App.getAppContext()).load(profile_image)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }
    /**
     * Uses postItem and position from the latest bind. The Parcelable casts select the Parcelable
     * overload of putExtra, and the comment type "AllComment" and an empty nextToken are sent with
     * a new empty CommentItem.
     */
    private void sendCommentActivity(){
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");

        mContext.startActivity(intent);
    }
    /**
     * Assigned inside the share and menu click handlers, just before each sheet is shown.
     */
    private AppCompatActivity activity;
    /**
     * Parses the user-info JSON stored in preferences on each call. Gson yields null for empty
     * input, and whenever Tools.isEmpty judges the result empty, "" is returned; otherwise the
     * deactivated value is returned as stored.
     */
    public String isDeactivate() {
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        }
        return userInfo.getDeactivated();
    }



}
