/*
 * Binds one feed post that carries a link preview, optionally inside a group, into a RecyclerView
 * row. The constructor reads the session from PrefManager and looks up every child view once.
 * setItem then fills the row from a PostItem and wires its click handlers. setItem must run before
 * any handler fires, because the handlers and showFollowingLayout read the postItem and position
 * it stores. Likes go to PostItemOnClickListener, sharing and the post menu open bottom sheets,
 * comments open CommentPostActivity, and a follow request goes through FriendsRelationOperation,
 * whose result reaches the shared listener field that updates the follow row.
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
import androidx.cardview.widget.CardView;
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
import java.util.HashMap;

import org.json.JSONObject;

/**
 * One instance is reused for many posts as the list scrolls. Branches that change a view only for
 * certain values leave it as the previous post set it in the other cases.
 */
public class GroupLinkScriptHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    /**
     * Computed once in the constructor from whether a profile id is stored, so a login or logout
     * after the holder is built is not seen by this holder.
     */
    private final boolean isAuthorize;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * The four public keys are the names under which sendCommentActivity stores its Intent extras.
     */
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    /**
     * Stored by setItem and read later by showFollowingLayout and the link card's click lambda.
     */
    private PostItem postItem;
    private AppCompatActivity activity;
    private int position;
    //group header view
    private ViewGroup view_group_posted_group_name;
    private TextView
            tv_user_posted_group_name,
            tv_user_posted_category_name,
            tv_posted_user_full_name,
            tv_user_posted_platform,
            tv_user_posted_time;
    private TextView tv_user_posted_followers_count;
    private CircleImageView posted_user_profile_image;
    private ImageView img_dot_liker_one, img_dot_liker_three;
    private ImageView image_user_founding_member_badge, img_user_posted_permission;
    private ImageView img_user_posted_menu;
    private TextView tv_user_posted_text;
    private EmojiTextView tv_user_posted_emoji_text;
    private CardView card_user_posted_mim;
    public AppCompatButton
            btn_user_posted_like,
            btn_user_posted_comment,
            btn_user_posted_share;
    private TextView
            tv_user_posted_like_count,
            tv_user_posted_comment_count,
            tv_user_posted_share_count;
    private ImageView img_dot_liker_four;
    private ImageView img_user_posted_link;
    private TextView tv_user_posted_link_host, tv_user_posted_link_title, tv_user_posted_link_content;
    //like, love, comment and share
    private int postLikeNumeric;
    /**
     * Copied from the post footer on each bind; used for the share count label and passed to the
     * share sheet.
     */
    private int postTotalShare;
    /**
     * The share dialog and callback manager are created once per holder against the Activity
     * context given to the constructor.
     */
    public ShareDialog shareDialog;
    public CallbackManager callbackManager;
    public String userIds;
    private ViewGroup contentFollow;
    public ImageView unFollowImage;
    public ImageView ivLoading;
    public ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;
    /**
     * Total like count as the footer's string; shown by the like view and passed to the liker list
     * dialog.
     */
    public String postLike;
    private CircleImageView imageFollowUser;
    public String className;

    public String userFollowProfileImage;
    public String profileId, token, deviceId;
    private final HashMap<String, Object> headers = new HashMap<>();
    public PrefManager manager;
    private ViewGroup rootView;
    private TextView tvFollowUserName, tvContributorStatus;
    public String text;
    public String full_text;
    /**
     * Shared result handler for follow requests. Only a "follow" result changes the row: it hides
     * the spinner and the whole follow row, clears the footer flag so setItem leaves the row
     * hidden when this post is bound again, and shows a toast naming the author.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String type) {
            if (type.equals("follow")) {
                ivLoading.setVisibility(View.GONE);
                contentFollow.setVisibility(View.GONE);
                postItem.getPostFooter().setFollowed(false);
                String message= "You are now following "+postItem.getPostUserInfo().getUserFirstName()+". From now on, "+postItem.getPostUserInfo().getUserFirstName()+"’s posts will show up in your Following Feed.";
                Tools.toast(mContext,message,R.drawable.ic_toastdoneicon);

            }
        }

        @Override
        public void OnError(String err) {
            // On failure the spinner is swapped back for the name so the user can tap again.
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The context is cast to Activity for the ShareDialog, so a non-Activity context fails here
     * with ClassCastException. profileId and userIds both end up holding the stored profile id.
     */
    public GroupLinkScriptHolder(View itemView, Context context, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        mContext = context;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) context);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        initViewComponent(itemView);
    }

    /**
     * Each child is looked up once here so that binding does not repeat findViewById; an id absent
     * from the inflated layout leaves its field null and fails when setItem first uses it.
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
        tvFollowUserName = (TextView) itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = (TextView) itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = (ImageView) itemView.findViewById(R.id.ivLoading);
        // The loading image is loaded once per holder rather than per bind; the follow flow only
        // toggles its visibility.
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
     * Fills the row in this order: group header, like state, permission icon, link preview, share
     * visibility, follow row, text, stars, meta line, counts, avatar and badge, then every click
     * handler. The item and position are kept in fields because handlers and helper methods read
     * them after binding.
     */
    public void setItem(PostItem postItem, int position) {
        this.postItem = postItem;
        this.position = position;
        this.postItem.setAuthorize(isAuthorize);
        PostFooter postFooter = postItem.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // A null isGroup makes the string switch throw NullPointerException; a value other than
        // "0" or "1" leaves the header as the previous post left it.
        final String isGroup = postItem.getIsGroup();
        switch (isGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                // LinkMovementMethod is needed for the clickable spans in the built header text to
                // respond to taps.
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, postItem));
                break;
        }

        // The footer flag only picks the liked or unliked look; the same postLike string is shown
        // in both cases.
        if (postItem.getPostFooter().isLikeUserStatus()) {
            /*show liked state*/
            UserPostedUtils.setLikeLoveView(mContext, LikeType.Like, postLike, btn_user_posted_like, tv_user_posted_like_count);
        } else {
            /*show not liked state*/
            UserPostedUtils.setLikeLoveView(mContext, LikeType.unLike, postLike, btn_user_posted_like, tv_user_posted_like_count);
        }

        // Codes "0", "1" and "2" map to the public, only-me and friends icons; any other code
        // keeps the icon from the previous bind.
        final String permission = postItem.getPermission();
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

        // The default picture name, compared ignoring case, hides the link image. Otherwise the
        // image view is shown, but a picture is fetched into it only when the post type is "3".
        if ("default-profile-picture.png".equalsIgnoreCase(postItem.getPostImage())) {
            img_user_posted_link.setVisibility(View.GONE);
        } else {
            img_user_posted_link.setVisibility(View.VISIBLE);
            if (postItem.getPostType().equalsIgnoreCase("3")) {
                String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + postItem.getPostImage();
                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.preloder_image)
                        .error(R.drawable.preloder_image)
                        .centerCrop()
                        .dontAnimate().into(img_user_posted_link);
            }

        }

        tv_user_posted_link_title.setText(postItem.getPostLinkTitle());
        tv_user_posted_link_content.setText(postItem.getPostLinkDesc());

        // If the URL cannot be parsed, the host line is cleared and binding continues.
        try {
            String domainName = Tools.getDomainName(postItem.getPostLinkUrl());
            tv_user_posted_link_host.setText(domainName);
        } catch (MalformedURLException e) {
            tv_user_posted_link_host.setText("");
            e.printStackTrace();
        }

        // In the "PostShare" context only the menu is hidden and the share button is left
        // untouched. Elsewhere share is visible for permission "0" or any unlisted code, and for a
        // signed-in user also only while isDeactivate returns "0". Example: signed in, permission
        // "0", deactivated "1" gives INVISIBLE. INVISIBLE rather than GONE keeps the button's
        // space so the footer does not shift.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (isAuthorize) {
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

        // When the footer flag is set the follow row is shown and filled. The name and spinner are
        // then reset to their idle state, since a recycled row may still show the spinner from an
        // earlier tap.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, true);
            showFollowingLayout();
            tvFollowUserName.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.GONE);
        } else {
            Tools.followToggle(rootView, contentFollow, false);
        }

        // Sends LikeType.Like together with the bound position, the item and the tapped button,
        // whatever the current like state is.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, postItem, v);
            }
        });

        /////////////
        // Follow //
        ///////////
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is swapped for the spinner until the listener's onSuccess hides the
                // whole follow row, or its OnError swaps them back.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                final PostItem followItem = postItem;
                // Follows the post's author; the outcome is passed on to the shared listener, and
                // a failure also shows a short toast.
                new FriendsRelationOperation(new FriendRelationOperationListener() {
                    @Override
                    public void onSuccess(JSONObject response, String type) {
                        if (postItem == followItem) {
                            listener.onSuccess(response, type);
                        } else if (type.equals("follow")) {
                            followItem.getPostFooter().setFollowed(false);
                        }
                    }

                    @Override
                    public void OnError(String err) {
                        if (postItem == followItem) {
                            listener.OnError(err);
                        }
                        Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }).setFollow(followItem.getPostUserid(), "follow");
            }
        });

        // Dismissing only hides the row and clears the footer flag locally; no request is sent.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);

            }
        });
        postItem.getSharedPostId();


        // Post text, with mentioned users taken into account
        UserPostedUtils.setMentionUser(this.mContext,
                tv_user_posted_emoji_text,
                tv_user_posted_text,
                postItem.getPostText(),
                postItem.getHasMention(),
                postItem.getTagUsers());


        // Ten star views are wrapped with empty labels and handed to Tools.setUserProfileStars
        // along with the author's silver and gold star counts, in that order.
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
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), userStars);

        // Sets the follower count text together with the separator dot that goes with it.
        UserPostedUtils.getUserPostedFollowerCountResult(postItem, img_dot_liker_three, tv_user_posted_followers_count);
        // An empty source hides both the platform label and its dot; a null source throws
        // NullPointerException here.
        if (postItem.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(postItem.getPostSource());
        }

        tv_posted_user_full_name.setText(String.format("%s %s", postItem.getPostUserInfo().getUserFirstName(), postItem.getPostUserInfo().getUserLastName()));
        // The stored time is in seconds and is scaled to milliseconds, e.g. "90" becomes 90000. A
        // non-numeric or empty value throws NumberFormatException and stops the rest of the bind,
        // so no click handlers get set.
        long dateInMillis = Long.parseLong(postItem.getDateTime()) * 1000;
        String date = Operation.postDateCompare(mContext, dateInMillis);
        tv_user_posted_time.setText(date);

        final String category = postItem.getCatName();
        tv_user_posted_category_name.setText(category);

        // Tapping the platform label opens the store listing for this app's own package, not
        // anything taken from the post.
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Package name of this app
                final String appPackageName = App.getAppContext().getPackageName();

                try {
                    // Try to open the app in the Google Play Store
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    // No store app available, open the store page in the browser as a fallback
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        // Both count helpers may hide their labels, so they must run before the visibility check
        // below.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(postItem.getTotalComment(), tv_user_posted_comment_count);

        // The separator dot between the comment and share counts appears only when both labels are
        // visible, e.g. zero shares with a hidden share label means no dot.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The avatar file name is appended to the media base path; the placeholder and the error
        // image are the same drawable.
        String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + postItem.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate().into(posted_user_profile_image);

        // Only the exact value "1" shows the badge; a null value throws NullPointerException.
        if (postItem.getPostUserInfo().getUserFoundingMember().equals("1")) {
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

        // Signed-in users get the liker list dialog; other users get the explanation shown by
        // Tools.learnMoreAboutLiker.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    FragmentTransaction ft;
                    Fragment prev;
                    // The host activity is picked by className: "wall" means GroupPageActivity and
                    // anything else means Home. The context must be that activity, or the cast
                    // throws ClassCastException.
                    if (className.equals("wall")) {
                        ft = ((GroupPageActivity) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((GroupPageActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    } else {
                        ft = ((Home) mContext).getSupportFragmentManager().beginTransaction();
                        prev = ((Home) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
                    }
                    // Removing an existing "dialog" fragment in the same transaction keeps only
                    // one liker list open; addToBackStack lets Back undo the transaction.
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);
                    DialogFragment userListDialogFragment = new LikeUserListFragment();
                    Bundle args = new Bundle();
                    // The dialog receives the post id, the like total as a string and the liker
                    // type "post".
                    args.putString("type_id", postItem.getPostId());
                    args.putString("total_likes", postLike);
                    args.putString("liker_type", "post");
                    userListDialogFragment.setArguments(args);
                    userListDialogFragment.show(ft, "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        // The name and the avatar open the author's profile with the same two extras.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid())
                        .putExtra("user_name", postItem.getPostUserInfo().getUserName()));
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", postItem.getPostUserid())
                        .putExtra("user_name", postItem.getPostUserInfo().getUserName()));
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
                // The activity comes from the tapped view's context, so the sheet is shown from
                // whichever AppCompatActivity hosts the row.
                activity = (AppCompatActivity) v.getContext();
                // getGroupInfo() is dereferenced here, so a post without group info throws
                // NullPointerException when share is tapped.
                PostShareBottomSheet.newInstance(postItem, position, postTotalShare, "grouppost", postItem.getGroupInfo().getGroupId())
                        .show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });

        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the app-wide comment item to an empty one before the sheet opens.
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) view.getContext();
                Reply reply = new Reply();
                Comment_ comment = new Comment_();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // Group posts pass their real group info; other posts pass a group carrying a
                // marker id. With the marker user ids on the comment and reply, the sheet always
                // receives non-null group, comment and reply objects.
                if (isGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(postItem.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }
                reply.setUserId("reply_user_id_not_found");
                comment.setUserId("comment_user_id_not_found");
                PostPermissionSheet.newInstance(postItem, groupDataInfo, comment, reply, position).
                        show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        img_user_posted_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches open the link through UserPostedUtils.webLink with the post's link
                // title and URL.
                if (!postItem.getPostLinkUrl().isEmpty() && postItem.getPostLinkUrl().matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                    UserPostedUtils.webLink(mContext, postItem.getPostLinkTitle(), postItem.getPostLinkUrl());
                } else {
                    UserPostedUtils.webLink(mContext, postItem.getPostLinkTitle(), postItem.getPostLinkUrl());
                }
            }
        });

        // Reads the field, not the parameter, and opens the link URL in whatever app handles it;
        // when no app can, the exception is only logged and the user sees nothing.
        card_user_posted_mim.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.postItem.getPostLinkUrl()));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fills the follow row from the post's author: contributor text with clickable spans, the ten
     * follow-row stars and the avatar. It is called only from setItem when the footer flag is set,
     * and it relies on postItem having been stored already.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + userFollowProfileImage;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();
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
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);

    }

    /**
     * Starts the comment screen with an empty CommentItem, the bound post, its list position and
     * the type "AllComment". Both objects are cast to Parcelable, so their classes must implement
     * it or the cast throws ClassCastException.
     */
    private void sendCommentActivity() {
        Intent commentIntent = new Intent(mContext, CommentPostActivity.class);
        CommentItem commentItem = new CommentItem();
        commentIntent.putExtra(COMMENT_KEY, (Parcelable) commentItem);
        commentIntent.putExtra(ITEM_KEY, (Parcelable) postItem);
        commentIntent.putExtra(POST_ITEM_POSITION, position);
        commentIntent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        commentIntent.putExtra("nextToken", "");
        mContext.startActivity(commentIntent);
    }

    /**
     * Parses the stored user info JSON with a new Gson on every call, and setItem calls it on each
     * bind for a signed-in user. When Tools.isEmpty reports the result empty it returns an empty
     * string, which setItem treats like any value other than "0" and hides share.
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

}
