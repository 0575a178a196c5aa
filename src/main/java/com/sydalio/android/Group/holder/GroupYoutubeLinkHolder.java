/*
 * Binds one post that carries a link preview, shown in group and home feeds, into a RecyclerView
 * row. The constructor reads the session values from PrefManager once and looks up the row's
 * views. setItem must then run on every bind: it stores the item and position in fields that the
 * click handlers, the follow listener and sendCommentActivity read later. It fills the header,
 * link card, counts, star rows and follow strip, and it wires taps that open profiles, comments,
 * the liker list and the share and menu sheets, or hand the like to PostItemOnClickListener.
 * Following runs asynchronously through FriendsRelationOperation, with a listener made for each
 * tap.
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

import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance is reused for many posts as the list scrolls, so every view setItem touches must be
 * set on each branch. Otherwise a recycled row keeps the previous post's state.
 */
public class GroupYoutubeLinkHolder extends RecyclerView.ViewHolder {
    /**
     * Intent extra keys that sendCommentActivity uses when it starts CommentPostActivity.
     */
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String ITEM_KEY = "item_key";
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Filled once in the constructor from PrefManager; profileId and userIds both hold the stored
     * profile id.
     */
    public String token, profileId, userIds, deviceId;
    /**
     * The post's total like count as a string, copied from the footer on each bind and later
     * passed to the liker-list dialog as "total_likes".
     */
    public String postLike;
    /**
     * Ten star slots for the post header, handed to Tools.setUserProfileStars in setItem.
     */
    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    /**
     * Ten star slots in the follow strip, filled only by showFollowingLayout.
     */
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    public String text, full_text;
    public PrefManager manager;
    public String userFollowProfileImage;
    public ImageView unFollowImage;
    public ImageView ivLoading;
    /**
     * Chooses behaviour in setItem. "PostShare" (any case) hides the menu and leaves the share
     * button as it was. "wall" makes the like-count tap cast the context to GroupPageActivity; any
     * other value casts it to Home.
     */
    public String className;
    /**
     * Assigned from the tapped view's context inside the share and menu handlers, not in the
     * constructor.
     */
    private AppCompatActivity activity;
    private CircleImageView posted_user_profile_image;
    private ImageView img_user_posted_permission, img_user_posted_menu, image_user_founding_member_badge;
    private TextView tv_posted_user_full_name, tv_user_posted_category_name, tv_user_posted_platform, tv_user_posted_followers_count, tv_user_posted_time;
    private EmojiTextView tv_user_posted_emoji_text;
    private TextView tvContributorStatus;
    private TextView tv_user_posted_text, tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count, tv_user_posted_group_name;
    private ImageView img_dot_liker_one, img_dot_liker_three, img_dot_liker_four;
    private int postTotalShare;
    private ImageView img_user_posted_link;
    private TextView tv_user_posted_link_host, tv_user_posted_link_title, tv_user_posted_link_content;
    private ViewGroup contentFollow, view_group_posted_group_name, rootView;
    private TextView tvFollowUserName;
    private CircleImageView imageFollowUser;
    /**
     * The most recently bound item and its adapter position. They are overwritten by every setItem
     * and compared by reference in the follow listener.
     */
    private PostItem postItem;
    private final Context mContext;
    private int position;
    /**
     * Computed once in the constructor: true when a non-empty profile id is stored. It is not
     * refreshed on rebind, so a session change needs a new holder.
     */
    private final boolean isAuthorize;
    private final PostItemOnClickListener postItemOnClickListener;

    /**
     * appActivity must be an Activity, because ShareDialog is built from it with a cast; any other
     * Context throws ClassCastException here.
     */
    public GroupYoutubeLinkHolder(View itemView, Context appActivity, String classname, PostItemOnClickListener onClickListener) {
        super(itemView);
        this.mContext = appActivity;
        this.className = classname;
        this.postItemOnClickListener = onClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) appActivity);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // Tools.isNullOrEmpty decides authorization, so both a missing profile id and an empty one
        // count as signed out.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        initViewComponent(itemView);
    }

    /**
     * Looks up every view once per holder so that setItem only reads the fields. Ids not present
     * in the inflated layout leave their field null.
     */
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
        img_user_posted_link = itemView.findViewById(R.id.img_user_posted_link);
        tv_user_posted_link_host = itemView.findViewById(R.id.tv_user_posted_link_host);
        tv_user_posted_link_title = itemView.findViewById(R.id.tv_user_posted_link_title);
        tv_user_posted_link_content = itemView.findViewById(R.id.tv_user_posted_link_content);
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

        // The loading drawable is loaded here, once, so the indicator is ready before the first
        // follow tap shows it.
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
     * Binds item at position. It requires a non-null footer, user info, isGroup, permission, post
     * source and dateTime; a null in any of these throws during binding.
     */
    public void setItem(final PostItem item, int position) {
        this.postItem = item;
        this.position = position;
        // Copies the session's authorization state onto the item, so code that later receives the
        // item sees the same flag.
        item.setAuthorize(isAuthorize);
        String permission = item.getPermission();

        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        String withGroup = item.getIsGroup();
        // A switch on a String throws NullPointerException when getIsGroup returns null. Values
        // other than "0" and "1" leave the group header as the previous bind set it.
        switch (withGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);

                // The movement method lets clickable spans in the group header react to taps;
                // without it the header text would not respond to taps.
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }

        // The footer's like status picks LikeType.Like or LikeType.unLike, which
        // UserPostedUtils.setLikeLoveView uses to style the button and show postLike.
        if (item.getPostFooter().isLikeUserStatus()) {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
        } else {
            UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }

        // "0" shows the public icon, "1" the only-me icon and "2" the friends icon. Any other
        // value keeps the previous background.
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

        // This file name, compared ignoring case, means no preview image, so the image view is
        // hidden. Otherwise the name is appended to the upload base URL, and the preloader
        // drawable covers both loading and failure.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            img_user_posted_link.setVisibility(View.GONE);
        } else {
            img_user_posted_link.setVisibility(View.VISIBLE);
            String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostImage();
            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.preloder_image)
                    .error(R.drawable.preloder_image)
                    .centerCrop()
                    .dontAnimate()
                    .into(img_user_posted_link);
        }

        tv_user_posted_link_title.setText(item.getPostLinkTitle());

        tv_user_posted_link_content.setText(item.getPostLinkDesc());

        // For a URL the helper rejects, the host text is cleared.
        try {
            // Tools.getDomainName extracts the host shown above the link title from the post's
            // link URL.
            String domain = Tools.getDomainName(item.getPostLinkUrl());
            tv_user_posted_link_host.setText(domain);
        } catch (MalformedURLException e) {
            // Clearing matters because the holder is reused; without it the previous row's host
            // would stay visible.
            tv_user_posted_link_host.setText("");
            e.printStackTrace();
        }

        // Share button rule. Signed in: visible only when isDeactivate returns "0" and permission
        // is neither "1" nor "2". Signed out: visible unless permission is "1" or "2". For
        // example, signed in with deactivated "1" and permission "0" gives INVISIBLE, which keeps
        // the button's space in the layout.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (isAuthorize) {
                // isDeactivate returns "" when no user info is stored; "" is not "0", so the share
                // button is hidden.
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

        // Tools.followToggle receives the footer's followed flag on both branches. Only a followed
        // post also builds the follow strip's name, stars and image through showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }
        // Reset on every bind, so a recycled row never shows a spinner or a hidden follow button
        // left over from a tap on a different post.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);

        // The like tap only reports itemView, position, item and the button to the listener; this
        // holder does not change the like count itself.
        btn_user_posted_like.setOnClickListener(v -> postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v));

        // Signed in: hides the follow text, shows the spinner, makes a listener bound to this
        // item, keeps it in the listener field and sends a "follow" request for the poster's id.
        // Signed out: shows the learn-more prompt instead.
        tvFollowUserName.setOnClickListener(v -> {

            if (isAuthorize) {
                String userFollowId = item.getPostUserid();
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);

                // follow user
                listener = followListener(item);
                new FriendsRelationOperation(listener).setFollow(userFollowId, "follow");
            } else {
                Tools.learnMoreAboutLiker(v);
            }
        });

        // Only changes local state: the footer is marked as not followed and the strip is hidden.
        // No request is sent here.
        unFollowImage.setOnClickListener(v -> {
            if (isAuthorize) {
                item.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            } else {
                Tools.learnMoreAboutLiker(v);
            }
        });

        item.getSharedPostId();

        // Passes both the emoji and the plain text views, with the mention flag and tagged users,
        // so UserPostedUtils.setMentionUser decides how the post text appears.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text,
                item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

        // Wraps the ten header star views in order; Tools.setUserProfileStars takes silver stars
        // first, then gold, then the list.
        ArrayList<UserStar> list = new ArrayList<>();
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

        Tools.setUserProfileStars(item.getPostUserInfo().getUserSilverStars(),
                item.getPostUserInfo().getUserGoldStars(), list);

        // Followers count
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // getPostSource must be non-null. An empty source hides both the platform label and the
        // dot before it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        // Null name parts are formatted as "null" by String.format rather than being skipped.
        String itemUserFirstName = item.getPostUserInfo().getUserFirstName();
        String itemUserLastName = item.getPostUserInfo().getUserLastName();
        tv_posted_user_full_name.setText(String.format("%s %s", itemUserFirstName, itemUserLastName));

        // dateTime is Unix seconds as a string, and parseLong throws NumberFormatException on
        // non-numeric text. Multiplying by 1000 gives milliseconds, for example "60" becomes
        // 60000, which Operation.postDateCompare turns into the displayed time.
        long unixSeconds = Long.parseLong(item.getDateTime());
        long epochMilli = unixSeconds * 1000L;

        String readTime = Operation.postDateCompare(mContext, epochMilli);
        tv_user_posted_time.setText(readTime);

        tv_user_posted_category_name.setText(item.getCatName());

        // Opens this app's store page through the market scheme. If no activity handles that,
        // ActivityNotFoundException triggers the store's web page instead.
        tv_user_posted_platform.setOnClickListener(v -> {
            String packageName = App.getAppContext().getPackageName();
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });

        // Post share count
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        // Post comment count
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The dot between the comment and share counts appears only when both are visible. This
        // check must therefore run after both count setters above.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The poster's profile image name is appended to the same upload base URL as the post
        // image, with the default profile drawable as placeholder and error image.
        String userProfilePic = "https://media-cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(userProfilePic)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        String userFoundingMember = item.getPostUserInfo().getUserFoundingMember();
        // Only "1" shows the founding-member badge. A null value throws NullPointerException on
        // equals.
        if (userFoundingMember.equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }

        image_user_founding_member_badge.setOnClickListener(v -> Tools.foundingMemberBadgeStatus(v));

        // Signed in: opens the liker list as a dialog. The context is cast to GroupPageActivity
        // for className "wall" and to Home otherwise, so a context of another type throws
        // ClassCastException. An existing "dialog" fragment is removed first, and the transaction
        // is added to the back stack so Back closes the list.
        tv_user_posted_like_count.setOnClickListener(v -> {
            if (isAuthorize) {
                FragmentTransaction ft;
                Fragment prev;
                if (className.equals("wall")) {
                    GroupPageActivity activity = (GroupPageActivity) mContext;
                    ft = activity.getSupportFragmentManager().beginTransaction();
                    prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                } else {
                    Home activity = (Home) mContext;
                    ft = activity.getSupportFragmentManager().beginTransaction();
                    prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                }
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                DialogFragment dialogFragment = new LikeUserListFragment();
                Bundle args = new Bundle();
                // The dialog receives the post id, the like total captured at bind time and the
                // liker type "post".
                args.putString("type_id", item.getPostId());
                args.putString("total_likes", postLike);
                args.putString("liker_type", "post");
                dialogFragment.setArguments(args);
                dialogFragment.show(ft, "dialog");
            } else {
                Tools.learnMoreAboutLiker(v);
            }
        });

        // The name and the profile image (below) open ProfileActivity with the same two extras:
        // the poster's id and user name.
        tv_posted_user_full_name.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                    .putExtra("user_id", item.getPostUserid())
                    .putExtra("user_name", item.getPostUserInfo().getUserName()));
        });

        posted_user_profile_image.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                    .putExtra("user_id", item.getPostUserid())
                    .putExtra("user_name", item.getPostUserInfo().getUserName()));
        });

        // The comment button and the comment count (below) both go through sendCommentActivity, so
        // each starts the comment screen the same way.
        btn_user_posted_comment.setOnClickListener(v -> {
            sendCommentActivity();
        });

        tv_user_posted_comment_count.setOnClickListener(v -> {
            sendCommentActivity();
        });

        // Builds the share sheet from the tapped view's context, so that context must be an
        // AppCompatActivity. The sheet gets the share total from the last bind, the "grouppost"
        // type and the group id, which needs getGroupInfo to be non-null when tapped.
        btn_user_posted_share.setOnClickListener(v -> {
            activity = (AppCompatActivity)v.getContext();
            PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare,"grouppost", item.getGroupInfo().getGroupId());
            postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
        });

        // Resets the app-wide comment item to an empty Comment_ before opening the sheet.
        // withGroup was captured at bind time: for "1" the real group info is passed, otherwise a
        // GroupInfo whose id is a marker string.
        img_user_posted_menu.setOnClickListener(v -> {
            App.setCommentItem(new Comment_());
            activity = (AppCompatActivity)v.getContext();
            GroupDataInfo info = new GroupDataInfo();
            if (withGroup.equals("1")){
                info.setGroupInfo(item.getGroupInfo());
            }else {
                GroupInfo group_info = new GroupInfo();
                group_info.setGroupId("group_id_not_found");
                info.setGroupInfo(group_info);
            }
            // The sheet's factory takes a Reply and a Comment_ as well. Here both carry marker
            // user ids instead of real ids.
            Reply reply = new Reply();
            reply.setUserId("reply_user_id_not_found");
            Comment_ comment_ = new Comment_();
            comment_.setUserId("comment_user_id_not_found");
            PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(item, info, comment_, reply, position);
            postPermissionSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
        });

        // Both branches hand the link title and URL to UserPostedUtils.webLink. The isEmpty check
        // throws NullPointerException if getPostLinkUrl returns null.
        img_user_posted_link.setOnClickListener(v -> {
            if (!(item.getPostLinkUrl().isEmpty()) && item.getPostLinkUrl().
                    matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
            } else {
                UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
            }
        });
    }

    /**
     * A new listener is created for each follow tap and keeps the tapped item. The holder's views
     * are updated only while the holder still shows that item.
     */
    FriendRelationOperationListener listener;

    /**
     * Compares postItem with tappedItem by reference. If the holder was rebound to another post
     * while the request was running, the views are left alone, but the tapped item's footer and
     * the toast are still updated.
     */
    private FriendRelationOperationListener followListener(final PostItem tappedItem) {
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject object, String operation) {
                if (operation.equals("follow")) {
                    if (postItem == tappedItem) {
                        ivLoading.setVisibility(View.GONE);
                        contentFollow.setVisibility(View.GONE);
                    }
                    // Sets the tapped item's followed flag to false after a successful follow, so
                    // a later bind of that item does not build the follow strip.
                    tappedItem.getPostFooter().setFollowed(false);
                    String msg = "You are now following " + tappedItem.getPostUserInfo().getUserFirstName() + ". From now on, " +
                            tappedItem.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                    Tools.toast(mContext, msg, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String error) {
                if (postItem == tappedItem) {
                    ivLoading.setVisibility(View.GONE);
                    tvFollowUserName.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Reads this.postItem, so it must run after setItem has assigned the field. Fills the strip's
     * spannable status text, makes its spans tappable, sets the ten strip stars and loads the
     * poster's image.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = this.postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, this.postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + userFollowProfileImage;

        String userGoldStars = this.postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = this.postItem.getPostUserInfo().getUserSilverStars();
        ArrayList<UserStar> list = new ArrayList<>();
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

        // Uses the same silver-then-gold order as the header stars in setItem.
        Tools.setUserProfileStars(userSilverStars, userGoldStars, list);

        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Uses the postItem and position fields from the latest bind rather than values captured at
     * click time. The casts need PostItem and CommentItem to implement Parcelable, or
     * ClassCastException is thrown. It sends the "AllComment" type and an empty nextToken.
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
     * Parses the stored user-info JSON with Gson. It returns the user's deactivated value, or ""
     * when Tools.isEmpty reports no user, which setItem treats as not equal to "0".
     */
    public String isDeactivate() {
        String deactivate = "";
        Gson gson = new Gson();
        String json = manager.getUserInfo();
        UserInfo user = gson.fromJson(json, UserInfo.class);
        if (!Tools.isEmpty(user)) {
            deactivate = user.getDeactivated();
        }
        return deactivate;
    }
}
