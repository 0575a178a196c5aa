/*
 * Binds one link-post row of a feed list: the constructor reads the signed-in user's stored
 * preferences once and looks up every view, and setItem then fills the header, link preview,
 * counters and follow prompt from a PostItem and wires all click handlers. The handlers read
 * postItem and position, which each setItem call replaces. They hand work to a
 * PostItemOnClickListener, bottom sheets, broadcasts or new activities. A single follow listener
 * is shared across binds; it uses followItem to tell whether the post whose follow was requested
 * is still the one shown.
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
import android.util.Log;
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

public class LinkScriptHolder extends RecyclerView.ViewHolder {
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    /**
     * Set once in the constructor from whether a profile id is stored, so a later sign-in or
     * sign-out only shows up in holders built afterwards.
     */
    private final boolean isAuthorize;
    private final Context mContext;
    public String token;
    public AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    public String userIds, deviceId, profileId, postLike, text, full_text;
    public ImageView ivLoading;
    private CircleImageView imageFollowUser;
    private TextView tvFollowUserName, tvContributorStatus;
    public ImageView unFollowImage;
    public String userFollowProfileImage;
    private ViewGroup contentFollow;
    private CardView card_user_posted_mim;
    private TextView tv_user_posted_category_name, tv_user_posted_platform, tv_user_posted_time, tv_posted_user_full_name, tv_user_posted_link_host, tv_user_posted_link_title, tv_user_posted_link_content;
    private EmojiTextView tv_user_posted_emoji_text;
    private ImageView img_dot_liker_one, img_dot_liker_three, img_dot_liker_four, image_user_founding_member_badge, img_user_posted_permission;
    private ImageView img_user_posted_link;
    private CircleImageView posted_user_profile_image;
    private TextView tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count, tv_user_posted_text;
    private TextView tv_user_posted_followers_count;
    private ViewGroup view_group_posted_group_name;
    private TextView tv_user_posted_group_name;
    /**
     * The item from the latest setItem call; click handlers that read this field act on whatever
     * is bound now, not on the item from when they were attached.
     */
    private PostItem postItem;
    /**
     * The item a follow request was sent for, kept so the shared listener can compare it with
     * postItem when the response arrives.
     */
    private PostItem followItem;
    private final PostItemOnClickListener postItemOnClickListener;
    public PrefManager manager;
    public String className;
    public ShareDialog shareDialog;
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, img_user_posted_menu;
    private ViewGroup rootView;
    /**
     * Adapter position from the latest bind, passed on to the comment screen and to the share and
     * menu sheets.
     */
    private int position;
    private AppCompatActivity activity;
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    /**
     * Share total captured at bind time and passed to the share sheet, so the sheet gets the count
     * as it was when the row was bound.
     */
    private int postTotalShare;
    public CallbackManager callbackManager;
    /**
     * Requires context to be an Activity, since it is cast for the ShareDialog here and used to
     * show dialogs later; preferences are read once and cached in fields.
     */
    public LinkScriptHolder(View itemView, Context context, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) context);

        // Uses the application context for preferences, so the values do not depend on which
        // activity hosts the list.
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // check if the user is authorized or not
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        initViewComponent(itemView);
    }

    /**
     * Runs once per holder; every view lookup is cached so binds only update content.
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
        img_user_posted_link = itemView.findViewById(R.id.img_user_posted_link);
        tv_user_posted_link_host = itemView.findViewById(R.id.tv_user_posted_link_host);
        tv_user_posted_link_title = itemView.findViewById(R.id.tv_user_posted_link_title);
        tv_user_posted_link_content = itemView.findViewById(R.id.tv_user_posted_link_content);
        card_user_posted_mim = itemView.findViewById(R.id.card_user_posted_mim);
        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);

        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading indicator image is loaded once here, and binds only toggle its visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);
        //---------read more---------------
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

        //-----------post Item -------------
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
     * Must run before any click handler fires, since handlers read postItem and position; values
     * that match no case in a switch leave that view as an earlier bind set it.
     */
    public void setItem(final PostItem item, final int position) {
        this.postItem = item;
        this.position = position;
        // Stamps the holder's sign-in state onto the item so the category handler can read it from
        // item.isAuthorize().
        postItem.setAuthorize(isAuthorize);
        String withGroup = item.getIsGroup();
        // "1" shows the group header with LinkMovementMethod so its spans can be clicked, "0"
        // hides it, and any other value leaves it unchanged.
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
            default:
                break;
        }

        // Maps the permission code to its icon: "2" friends, "1" only me, "0" public.
        switch (item.getPermission()) {
            case "2":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_friend);
                break;
            case "1":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_only_me);
                break;
            case "0":
                img_user_posted_permission.setBackgroundResource(R.drawable.ic_user_posted_permission_public);
                break;
        }

        // This file name marks a post with no preview image, so the image view is hidden.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            img_user_posted_link.setVisibility(View.GONE);
        } else {
            img_user_posted_link.setVisibility(View.VISIBLE);
            // Only post type "3" loads an image; for other types the view is made visible without
            // a new load.
            if (item.getPostType().equalsIgnoreCase("3")) {
                String thumbUrl;
                // A name containing ".webp" is a bare upload file name and gets the upload base
                // path prepended; any other value is used as a complete URL.
                if (item.getPostImage().contains(".webp")) {
                    thumbUrl = "https://cdn.example/public/uploads/post_images/" + item.getPostImage();
                } else {
                    thumbUrl = item.getPostImage();
                }
                Glide.with(App.getAppContext())
                        .load(thumbUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .dontAnimate()
                        .into(img_user_posted_link);
            }
        }

        tv_user_posted_link_title.setText(item.getPostLinkTitle());
        tv_user_posted_link_content.setText(item.getPostLinkDesc());
        // getDomainName reduces the link to its host for the small caption under the preview.
        try {
            // If the URL can't be parsed, the host text is cleared.
            String url = Tools.getDomainName(item.getPostLinkUrl());
            tv_user_posted_link_host.setText(url);
        } catch (MalformedURLException e) {
            tv_user_posted_link_host.setText("");
            e.printStackTrace();
        }

        // On the share screen the overflow menu is hidden and the share button's visibility is not
        // changed in this branch.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // The share button shows only for permission codes other than "1" and "2", and a
            // signed-in user also needs isDeactivate() to return "0"; for example a signed-in user
            // with stored flag "0" and permission "0" sees it, while the same post with permission
            // "2" or with no stored user info hides it. INVISIBLE keeps the button's space in the
            // row.
            if (isAuthorize) {
                if (isDeactivate().equals("0")) {
                    if (item.getPermission().equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        if (item.getPermission().equals("2")) {
                            btn_user_posted_share.setVisibility(View.INVISIBLE);
                        } else {
                            btn_user_posted_share.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }

            } else {
                if (item.getPermission().equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (item.getPermission().equals("2")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }
            }
        }
        // followToggle gets the footer flag in both branches; only when the flag is set are the
        // prompt's name, stars and image filled by showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like handling is passed to the list's listener with the row view, the position
                // and the item.
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);
            }
        });

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is swapped for the loading image while the request runs; the shared
                // listener restores the button on error.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                followItem = item;
                // The tag "follow" is what onSuccess compares against.
                new FriendsRelationOperation(listener).setFollow(item.getPostUserid(), "follow");
            }
        });

        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ", position + "");
                // Clearing the flag on the model means a later bind of this item takes the
                // unflagged branch above.
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });


        item.getSharedPostId();
        // Both the emoji and the plain text views are given so the helper can pick how to show the
        // text, using the mention flag and tagged users.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

        // Ten slots in fixed order; setUserProfileStars receives silver then gold counts and sets
        // these views.
        ArrayList<UserStar> listStars = new ArrayList<>();
        listStars.add(new UserStar(star1, ""));
        listStars.add(new UserStar(star2, ""));
        listStars.add(new UserStar(star3, ""));
        listStars.add(new UserStar(star4, ""));
        listStars.add(new UserStar(star5, ""));
        listStars.add(new UserStar(star6, ""));
        listStars.add(new UserStar(star7, ""));
        listStars.add(new UserStar(star8, ""));
        listStars.add(new UserStar(star9, ""));
        listStars.add(new UserStar(star10, ""));

        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), listStars);
        // Sets the follower count text together with the dot placed before it.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // An empty source hides both the platform label and the dot that separates it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));

        // The stored time is in seconds and is scaled to milliseconds, so "90" becomes 90000; a
        // value that is not a number makes parseLong throw out of setItem.
        long timestamp = Long.parseLong(item.getDateTime()) * 1000L;
        String displayTime = Operation.postDateCompare(mContext, timestamp);
        tv_user_posted_time.setText(displayTime);

        String categoryName = item.getCatName();
        String catId = item.getCatId();
        String subId = item.getSubCatId();

        tv_user_posted_category_name.setText(categoryName);
        // postLike and postTotalShare are kept in fields because the like and share handlers read
        // them later.
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two placeholder category names do not filter; other names send a broadcast
                // whose action depends on whether the item was bound for a signed-in user,
                // carrying category id, name and sub-category id.
                if (!categoryName.equalsIgnoreCase("Personal Post") && !categoryName.equalsIgnoreCase("No Category")) {
                    if (item.isAuthorize()) {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("post_filter_cat_broadcast"));
                    } else {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId).putExtra("category_name", categoryName).putExtra("sub_category_id", subId).setAction("public_post_filter_cat_broadcast"));
                    }
                }
            }
        });
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store page for this app's own package through the market scheme, and
                // falls back to the web listing when no app handles that scheme.
                final String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // These helpers set each counter's visibility, which the check below depends on, so they
        // must run first.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The dot between comment and share counts is shown only when both counts are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The profile image name is joined to the same upload base path used for webp previews.
        String imageUrl = "https://cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // Posts in this one category id use the love pair of icons; all others use like, and
        // isLikeUserStatus picks the filled or empty state of the pair.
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
        // Only the exact string "1" shows the founding member badge.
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
                // Signed-in users get the liker list dialog; others get an explanation instead.
                if (isAuthorize) {
                    DialogFragment newFragment = new LikeUserListFragment();
                    String likerType;
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                        likerType = "love";
                    } else {
                        likerType = "post";
                    }
                    Bundle args = new Bundle();
                    // A post that is not a share ("0") lists likes of its own id; a shared post
                    // lists likes of the post it shares.
                    args.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    args.putString("total_likes", postLike);
                    args.putString("liker_type", likerType);
                    newFragment.setArguments(args);
                    // Casts the holder's context, so the host must be an AppCompatActivity.
                    newFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });
        // The name and the avatar open the same profile screen with the poster's id and user name.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });
        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });
        // The comment button and the comment count both open the comment screen.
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
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the activity from the clicked view for the sheet's fragment manager.
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                postShareBottomSheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset the app-wide comment item to an empty one
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // Outside a group, and for the comment and reply below, ids ending in "_not_found"
                // are passed to the sheet instead of real objects.
                if (withGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ commentItem = new Comment_();
                commentItem.setUserId("comment_user_id_not_found");
                PostPermissionSheet reportReasonSheet = PostPermissionSheet.newInstance(item, groupDataInfo, commentItem, reply, position);
                reportReasonSheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        img_user_posted_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens through webLink with the post's title and URL.
                String pattern = "https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*";
                if (!item.getPostLinkUrl().isEmpty() && item.getPostLinkUrl().matches(pattern)) {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                } else {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                }
            }
        });

        // Opens the post link in any app that can view it; when none is installed the exception is
        // only logged.
        card_user_posted_mim.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(postItem.getPostLinkUrl()));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Created once per holder and shared by every bind. It acts on followItem, the item whose
     * follow was requested, and hides the prompt views only while that item is still bound.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String from) {
            // Only responses tagged "follow" are handled; others are ignored.
            if (from.equals("follow")) {
                PostItem followed = followItem;
                // Compares by identity: if the row was rebound to another post while the request
                // ran, the views now belong to that post and are left alone, but the toast still
                // names the followed user.
                if (followed == postItem) {
                    ivLoading.setVisibility(View.GONE);
                    contentFollow.setVisibility(View.GONE);
                }
                followed.getPostFooter().setFollowed(false);
                String messageStatus = "You are now following " + followed.getPostUserInfo().getUserFirstName() + ". From now on, " + followed.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                Tools.toast(mContext, messageStatus, R.drawable.ic_toastdoneicon);
            }
        }

        @Override
        public void OnError(String msg) {
            // Restores the follow button regardless of which item is now bound.
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fills the follow prompt from postItem, so it must be called after postItem is set in
     * setItem.
     */
    private void showFollowingLayout() {

        // Resets the button and loading image in case a recycled row still shows the loading state
        // from an earlier request.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        // Needed so the spans in the status text respond to taps.
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String imageUrl = "https://cdn.example/public/uploads/post_images/" + userFollowProfileImage;
        String goldStar = postItem.getPostUserInfo().getUserGoldStars();
        String silverStar = postItem.getPostUserInfo().getUserSilverStars();

        ArrayList<UserStar> listStars = new ArrayList<>();
        //-----------------------Read More----------------------------
        listStars.add(new UserStar(starf1, ""));
        listStars.add(new UserStar(starf2, ""));
        listStars.add(new UserStar(starf3, ""));
        listStars.add(new UserStar(starf4, ""));
        listStars.add(new UserStar(starf5, ""));
        listStars.add(new UserStar(starf6, ""));
        listStars.add(new UserStar(starf7, ""));
        listStars.add(new UserStar(starf8, ""));
        listStars.add(new UserStar(starf9, ""));
        listStars.add(new UserStar(starf10, ""));

        // Same silver-then-gold order as the header stars, applied to the prompt's own ten views.
        Tools.setUserProfileStars(silverStar, goldStar, listStars);

        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Opens the comment screen for this post.
     */
    private void sendCommentActivity() {
        // Reads postItem and position from the latest bind, so it opens comments for the post
        // shown now.
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        // An empty comment item, the type "AllComment" and an empty "nextToken" ask the screen for
        // the full comment list from the start.
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken", "");
        mContext.startActivity(intent);
    }

    /**
     * Returns "" when no user info can be parsed from preferences, so setItem's check against "0"
     * fails and the share button stays hidden.
     */
    public String isDeactivate() {
        // Parses the stored user info JSON on every call.
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        }
        return userInfo.getDeactivated();
    }
}
