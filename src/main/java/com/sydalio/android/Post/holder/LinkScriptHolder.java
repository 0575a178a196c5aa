/*
 * Binds a feed post that shares a web link into a RecyclerView row: the author header with group,
 * permission, time, source, category and stars; a link preview with image, title, description and
 * host; like, comment and share counts; and a follow strip. The constructor looks up every view
 * once and records whether a profile id is stored. setItem runs on each bind, rewrites the views
 * and re-registers each click listener against the item and position just bound. Taps go out
 * through PostItemOnClickListener, broadcasts or started activities, and a follow tap reports back
 * through the shared listener field, which reads the item captured in followItem.
 */
package com.sydalio.android.Post.holder;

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
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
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
 * Holder for one link post row; setItem must be called before any of its click handlers or
 * listener callbacks can do anything useful, since they read postItem, followItem and position set
 * there.
 */
public class LinkScriptHolder extends RecyclerView.ViewHolder {

    /**
     * All Variables
     * **/
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Used for broadcasts, toasts, dialogs and starting activities; the category and liker-count
     * taps cast it to AppCompatActivity, so the holder must be created with an activity context of
     * that type.
     */
    private final Context mContext;
    private AppCompatActivity activity;
    private ViewGroup rootView;
    private ViewGroup contentFollow,view_group_posted_group_name;
    private CircleImageView imageFollowUser,posted_user_profile_image;
    private EmojiTextView tv_user_posted_emoji_text;
    private TextView tv_user_posted_category_name,tv_user_posted_group_name,tvFollowUserName,tvContributorStatus,tv_user_posted_text,
            tv_user_posted_platform,tv_user_posted_like_count,tv_user_posted_comment_count,tv_user_posted_share_count,tv_user_posted_link_host,
            tv_user_posted_link_title,tv_user_posted_link_content,tv_posted_user_full_name,tv_user_posted_time,tv_user_posted_followers_count;

    private ImageView image_user_founding_member_badge,unFollowImage,img_user_posted_permission,img_dot_liker_three,img_dot_liker_one,img_dot_liker_four,
    img_user_posted_menu, img_user_posted_link,star1,star2,star3,star4,star5,star6,star7,star8,star9,star10,
            starf1,starf2,starf3,starf4,starf5,starf6,starf7,starf8,starf9,starf10;
    private AppCompatButton btn_user_posted_like, btn_user_posted_comment, btn_user_posted_share;
    private CardView card_user_posted_mim;
    private ImageView ivLoading;
    private PostItem postItem;
    /**
     * Item whose follow name was tapped last; the listener reads it when the request finishes,
     * which may be after the holder has been rebound to postItem of another row.
     */
    private PostItem followItem;
    private final PrefManager manager;
    /**
     * Total like count of the bound post, kept so the liker-count tap can pass it to the liker
     * list dialog.
     */
    private String postLike;
    private int postTotalShare;
    /**
     * Adapter position of the bound item, passed to the shared click listener and to the comment
     * screen.
     */
    private int position;
    /**
     * Fixed for the holder's lifetime from whether a profile id was stored when it was built; a
     * later sign-in or sign-out is only seen by holders created afterwards.
     */
    private final boolean isAuthorize;

    /**
     * Extra names used by sendCommentActivity when it builds the comment screen intent.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String POST_ITEM_POSITION = "post_item_position";


    /**
     * mContext comes from the caller, while PrefManager and image loads use the application
     * context.
     */
    public LinkScriptHolder(View itemView, Context mContext, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.postItemOnClickListener = postItemOnClickListener;
        manager = new PrefManager(App.getAppContext());
        // Authorization here only means a non-empty stored profile id; it drives share visibility,
        // the liker dialog and the category broadcast action.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        initViewComponent(itemView);
    }

    /**
     * Looks up every child view once so binds only change content and visibility; any id missing
     * from the row layout leaves its field null.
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
        tv_user_posted_link_title =  itemView.findViewById(R.id.tv_user_posted_link_title);
        tv_user_posted_link_content =  itemView.findViewById(R.id.tv_user_posted_link_content);
        card_user_posted_mim = itemView.findViewById(R.id.card_user_posted_mim);

        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);

        // The loading image stands in for the follow name while a follow request runs; it is
        // loaded once here, not on each bind.
        ivLoading = itemView.findViewById(R.id.ivLoading);
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);


        // The starf views belong to the follow strip and the star views to the post header; each
        // set of ten is filled separately from the same star counts.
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
     * Rewrites every view for this item and replaces all click listeners, so nothing from an
     * earlier bind is kept except the view contents not touched below.
     */
    public void setItem(final PostItem item, final int position) {
        this.postItem = item;
        this.position = position;

        // Copies the holder's authorization flag onto the item, where the category tap later reads
        // it through item.isAuthorize().
        item.setAuthorize(isAuthorize);

        final String isGroup = item.getIsGroup();

        // Group posts ("1") show the group header with clickable spans; "0" hides it; any other
        // value leaves the header as the last bind set it. A null value throws, since switching on
        // a null String does.
        switch (isGroup) {
            case "1": {
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
            }
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
        }

        final String postPermission = item.getPermission();
        // "0" public, "1" only me, "2" friends; other values keep the previous icon.
        switch (postPermission) {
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

        // A post image equal to the default picture name means there is no preview image, so the
        // view is hidden; otherwise it is shown, but only post type "3" loads an image into it.
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {
            img_user_posted_link.setVisibility(View.GONE);
        } else {
            img_user_posted_link.setVisibility(View.VISIBLE);


            if (item.getPostType().equalsIgnoreCase("3")) {
                String profileImgUrl;
                // A .webp name is a bare file name that gets the media upload path prefixed; any
                // other value is loaded as a full URL as it stands.
                if (item.getPostImage().contains(".webp")) {
                    profileImgUrl = "https://media-cdn.example/public/" + "uploads/post_images/"
                            + item.getPostImage();
                } else {
                    profileImgUrl = item.getPostImage();
                }
                Glide.with(App.getAppContext())
                        .load(profileImgUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .dontAnimate()
                        .into(img_user_posted_link);
            }
        }
        tv_user_posted_link_title.setText(item.getPostLinkTitle());
        tv_user_posted_link_content.setText(item.getPostLinkDesc());
        // If the link URL cannot be parsed, the host label is cleared.
        try {
            // Tools.getDomainName turns the link URL into the host label shown above the title.
            String postHostName = Tools.getDomainName(item.getPostLinkUrl());

            tv_user_posted_link_host.setText(postHostName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            tv_user_posted_link_host.setText("");
        }

        // The share button is shown only for public posts ("0" or any value other than "1" and
        // "2"); for a signed-in user it also needs the stored profile to be marked "0" for
        // deactivation, and isDeactivate returns "" when no user info is stored, which hides it.
        if (isAuthorize) {
            String profileDeactivated = isDeactivate();
            if (profileDeactivated.equals("0")) {
                if (postPermission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else if (postPermission.equals("2")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    btn_user_posted_share.setVisibility(View.VISIBLE);
                }

            } else {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            }

        } else {
            if (postPermission.equals("1")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else if (postPermission.equals("2")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else {
                btn_user_posted_share.setVisibility(View.VISIBLE);
            }
        }

        // Resets the follow name and loader that a follow tap may have swapped on this recycled
        // view.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // followToggle receives the followed flag in both branches; only a followed author also
        // gets the strip content filled by showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());

        }

        // Like taps are delegated with the row view, the Like type, the position and the item,
        // together with the tapped view.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);
            }
        });

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is swapped for the loading image until the listener reports back. The
                // listener hides the loader again when it reports back.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                // Captures the tapped item so the shared listener still acts on it if the holder
                // is rebound before the response arrives.
                followItem = item;
                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(listener);
                friendsRelationOperation.setFollow(item.getPostUserid(), "follow");

            }
        });

        // Unfollowing here changes only the item's footer flag and hides the strip; the holder
        // makes no request for it.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ", "" + position);
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });

        final String sharePostId = item.getSharedPostId();
        // UserPostedUtils picks between the emoji and plain text views and renders mentions and
        // tagged users from the post text.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text
                , item.getPostText(),postItem.getHasMention(),postItem.getTagUsers());

        // Ten star slots are filled by Tools.setUserProfileStars from the silver and gold counts,
        // in that argument order.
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

        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(),
                postItem.getPostUserInfo().getUserGoldStars(), userStars);

        // Fills the follower count text and its separator dot from the item.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);
        
        // An empty source hides the platform label and the dot before it; a null source throws on
        // isEmpty.
        if (item.getPostSource().isEmpty()){
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        }else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));

        final String dateTime = item.getDateTime();
        // The stored time is in seconds and is turned into milliseconds; for example "120" becomes
        // 120000. A non-numeric value throws NumberFormatException from parseLong.
        final long longDateTime = Long.parseLong(dateTime) * 1000L;
        final String postDate = Operation.postDateCompare(mContext, longDateTime);
        tv_user_posted_time.setText(postDate);

        final String categoryName = item.getCatName();
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        // The like and share totals are read once per bind; the like total is kept in postLike for
        // the liker dialog.
        final PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // Tapping the category asks the feed to filter by it, except for "Personal Post", then
        // leaves the current screen through onBackPressed.
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
                    // Signed-in and public feeds listen for different broadcast actions, chosen by
                    // the flag copied onto the item at the start of setItem.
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
                    ((AppCompatActivity) mContext).onBackPressed();
                }
            }
        });

        // Opens this app's store listing; if no app handles the market scheme, the same listing is
        // opened as a web page instead.
        tv_user_posted_platform.setOnClickListener(view -> {
            final String appPackageName = App.getAppContext().getPackageName();

            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });

        // Both count helpers decide their own visibility, and the check below reads it, so they
        // must run first.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The separator dot between comment and share counts is shown only when both counts are
        // visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE
                && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }


        final String userProfileImage = item.getPostUserInfo().getUserProfileImg();
        // The author image field holds a bare file name, so the media upload path is always
        // prefixed here.
        final String userProfileImageUrl = "https://media-cdn.example/public/" + "uploads/post_images/" + userProfileImage;
        Glide.with(App.getAppContext())
                .load(userProfileImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // Posts in the category with this fixed id use the Love and unLove styles; all other
        // categories use Like and unLike, each picked by whether the current user has liked the
        // post.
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

        // The founding member badge shows only for the value "1"; a null value throws on equals.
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

        // Signed-in users get the liker list dialog; others get Tools.learnMoreAboutLiker instead.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    DialogFragment newFragment = new LikeUserListFragment();
                    String likerType;
                    // The liker list type follows the same fixed category id as the like button
                    // style above.
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                        likerType = "love";
                    } else {
                        likerType = "post";
                    }
                    Bundle args = new Bundle();
                    // Shared posts ("0" means not shared) list the likers of the original post, so
                    // the shared post id is sent instead of the post's own id.
                    args.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    args.putString("total_likes", postLike);
                    args.putString("liker_type", likerType);
                    newFragment.setArguments(args);
                    newFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // The author name and profile image both open the profile screen with the same user id and
        // user name.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid()).putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        // The comment button and the comment count both open the comment screen for the bound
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

        // Share and menu taps go to the same click listener, told apart by the action strings
        // "postedShare" and "menu".
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.itemEditOnClick(itemView, position, "postedShare");
            }
        });

        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.itemEditOnClick(itemView, position, "menu");
            }
        });

        // Tapping the preview image passes the link title and URL to UserPostedUtils.webLink.
        img_user_posted_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!item.getPostLinkUrl().isEmpty() && item.getPostLinkUrl().matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                } else {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                }
            }
        });

        // Tapping the preview card asks the system to open the link URL; when no app can handle it
        // the exception is logged and nothing else happens.
        card_user_posted_mim.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(postItem.getPostLinkUrl()));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * This listener is shared by every bind of the holder. It acts on the item whose follow name
     * was tapped, and changes the strip only while that item is still bound.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        // Only "follow" results are handled; the loader is hidden, and the strip is hidden only if
        // the holder still shows the followed item. The follow name stays hidden until the next
        // bind makes it visible again.
        @Override
        public void onSuccess(JSONObject response, String typeOfOperation) {
            if (typeOfOperation.equals("follow")) {
                PostItem followed = followItem;
                ivLoading.setVisibility(View.GONE);
                if (followed == postItem) {
                    contentFollow.setVisibility(View.GONE);
                }
                // The footer flag is written on the followed item, which may differ from the item
                // now bound.
                followed.getPostFooter().setFollowed(false);
                String message = "You are now following " + followed.getPostUserInfo().getUserFirstName() + ". From now on, " + followed.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);
            }
        }

        @Override
        public void OnError(String error) {
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the comment screen intent from the bound post and position, with a new CommentItem
     * and the "AllComment" type; the casts require both PostItem and CommentItem to be Parcelable.
     */
    private void sendCommentActivity() {
        Intent commentActivityIntent = new Intent(mContext, CommentPostActivity.class);
        commentActivityIntent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        commentActivityIntent.putExtra(ITEM_KEY, (Parcelable) postItem);
        commentActivityIntent.putExtra(POST_ITEM_POSITION, position);
        commentActivityIntent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        commentActivityIntent.putExtra("nextToken", "");
        mContext.startActivity(commentActivityIntent);
    }

    /**
     * Fills the follow strip from postItem: status text with clickable spans, the ten strip stars
     * and the author image; it relies on setItem having set postItem first.
     */
    private void showFollowingLayout() {
        final String userProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        // The same author image path as the post header, without dontAnimate.
        String userProfileImageUrl = "https://media-cdn.example/public/" + "uploads/post_images/" + userProfileImage;

        String gold = postItem.getPostUserInfo().getUserGoldStars();
        String silver = postItem.getPostUserInfo().getUserSilverStars();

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

        Tools.setUserProfileStars(silver,gold,userStars);

        Glide.with(App.getAppContext())
                .load(userProfileImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Reads the stored user info JSON with Gson and returns its deactivated value, or "" when
     * Tools.isEmpty reports the parsed info as empty.
     */
    public String isDeactivate() {
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo))
            return "";
        else
            return userInfo.getDeactivated();
    }
}
