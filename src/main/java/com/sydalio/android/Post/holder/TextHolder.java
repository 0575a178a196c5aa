/*
 * Binds one text post in a RecyclerView list. setItem fills the header, text, author stars, counts
 * and like state from a PostItem, and re-attaches its click listeners on each bind, since a
 * recycled holder keeps views from its previous item. Like, share and menu taps go back through
 * the PostItemOnClickListener with the adapter position. Profile, comment and store taps start
 * activities, and category taps send a broadcast and then go back. When the footer marks the
 * author as followed, showFollowingLayout fills a follow layout with a second row of ten star
 * views. Tapping the follow name starts a follow call that is handed the listener field, which
 * relies on followItem and postItem set during binding.
 */
package com.sydalio.android.Post.holder;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydalio.android.App;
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
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds view references looked up once in the constructor. setItem must run before any click
 * handler fires, since the handlers read postItem and position set there.
 */
public class TextHolder extends RecyclerView.ViewHolder {

    /**
     * The Activity passed to the constructor. Several handlers cast it to AppCompatActivity, so
     * the holder must be created with one or those taps throw ClassCastException.
     */
    private final Context mContext;
    /**
     * Intent extra keys used by sendCommentActivity when it starts the comment screen.
     */
    public static final String ITEM_KEY = "item_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    private final PostItemOnClickListener postItemOnClickListener;
    public AppCompatButton btn_user_posted_like;
    private ViewGroup view_group_posted_group_name;
    private TextView tv_user_posted_category_name;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_platform;
    private TextView tv_user_posted_time;
    private TextView tv_user_posted_text;
    private ImageView img_dot_liker_one;
    private ImageView img_dot_liker_three;
    private TextView tv_user_posted_followers_count;
    private AppCompatButton btn_user_posted_comment;
    private AppCompatButton btn_user_posted_share;
    private CircleImageView posted_user_profile_image;
    private ImageView image_user_founding_member_badge;
    private ImageView img_user_posted_permission;
    private TextView tv_user_posted_group_name;
    private ImageView img_user_posted_menu;
    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private TextView tv_user_posted_share_count;
    /**
     * Cached from the footer in setItem. postLike is reused when the like-count tap builds the
     * liker dialog arguments.
     */
    private String postLike;
    private int postTotalShare;

    private ImageView img_dot_liker_four;
    private EmojiTextView tv_user_posted_emoji_text;

    /**
     * Ten star views in the post header, filled by Tools.setUserProfileStars in setItem.
     */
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

    /*---- Following Layout------*/
    private ViewGroup contentFollow;
    private ViewGroup rootView;
    private TextView tvFollowUserName;
    private TextView tvContributorStatus;
    private CircleImageView imageFollowUser;
    private ImageView unFollowImage;
    private ImageView ivLoading;

    /**
     * postItem is the currently bound item. followItem is the item whose follow name was tapped,
     * kept separately because the holder may be rebound before the follow response arrives.
     */
    private PostItem postItem;
    private PostItem followItem;
    /**
     * Second set of ten star views inside the follow layout, filled by showFollowingLayout.
     */
    private ImageView starf1;
    private ImageView starf2;
    private ImageView starf3;
    private ImageView starf4;
    private ImageView starf5;
    private ImageView starf6;
    private ImageView starf7;
    private ImageView starf8;
    private ImageView starf9;
    private ImageView starf10;
    private int position;
    /**
     * Copied from the item on each bind and read by the like-count tap to choose between the liker
     * dialog and the explanatory message.
     */
    private boolean isAuthorize;
    private AppCompatActivity activity;

    public TextHolder(View v, Activity context, PostItemOnClickListener postSelectedInterface) {
        super(v);
        mContext = context;
        postItemOnClickListener = postSelectedInterface;
        // All view lookups happen once here, so each later bind only reuses the stored references.
        initViewComponent(v);
    }

    private void initViewComponent(View v) {

        view_group_posted_group_name = v.findViewById(R.id.view_group_posted_group_name);
        tv_user_posted_group_name = v.findViewById(R.id.tv_user_posted_group_name);
        tv_user_posted_category_name = v.findViewById(R.id.tv_user_posted_category_name);
        tv_posted_user_full_name = v.findViewById(R.id.tv_posted_user_full_name);
        tv_user_posted_platform = v.findViewById(R.id.tv_user_posted_platform);
        tv_user_posted_time = v.findViewById(R.id.tv_user_posted_time);
        tv_user_posted_followers_count = v.findViewById(R.id.tv_user_posted_followers_count);
        posted_user_profile_image = v.findViewById(R.id.posted_user_profile_image);
        img_dot_liker_one = v.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = v.findViewById(R.id.img_dot_liker_three);
        image_user_founding_member_badge = v.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_permission = v.findViewById(R.id.img_user_posted_permission);
        img_user_posted_menu = v.findViewById(R.id.img_user_posted_menu);
        tv_user_posted_text = v.findViewById(R.id.tv_user_posted_text);
        this.tv_user_posted_emoji_text = v.findViewById(R.id.tv_user_posted_emoji_text);
        btn_user_posted_like = v.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = v.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = v.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = v.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = v.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = v.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = v.findViewById(R.id.img_dot_liker_four);
        star1 = v.findViewById(R.id.star1);
        star2 = v.findViewById(R.id.star2);
        star3 = v.findViewById(R.id.star3);
        star4 = v.findViewById(R.id.star4);
        star5 = v.findViewById(R.id.star5);
        star6 = v.findViewById(R.id.star6);
        star7 = v.findViewById(R.id.star7);
        star8 = v.findViewById(R.id.star8);
        star9 = v.findViewById(R.id.star9);
        star10 = v.findViewById(R.id.star10);

        contentFollow = v.findViewById(R.id.contentFollow);
        rootView = v.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = v.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = v.findViewById(R.id.tvContributorStatus);
        imageFollowUser = v.findViewById(R.id.imageFollowUser);
        unFollowImage = v.findViewById(R.id.unFollowImage);

        ivLoading = v.findViewById(R.id.ivLoading);
        // The loading animation is loaded once per holder; setItem and the follow callbacks only
        // toggle its visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);

        starf1 = v.findViewById(R.id.starf1);
        starf2 = v.findViewById(R.id.starf2);
        starf3 = v.findViewById(R.id.starf3);
        starf4 = v.findViewById(R.id.starf4);
        starf5 = v.findViewById(R.id.starf5);
        starf6 = v.findViewById(R.id.starf6);
        starf7 = v.findViewById(R.id.starf7);
        starf8 = v.findViewById(R.id.starf8);
        starf9 = v.findViewById(R.id.starf9);
        starf10 = v.findViewById(R.id.starf10);
    }

    /**
     * Binds the item and replaces every listener. A view whose state is set only in some branches
     * keeps whatever the previously bound item left on it.
     */
    public void setItem(PostItem item, int position) {
        this.postItem = item;
        this.position = position;
        isAuthorize = item.isAuthorize();
        String categoryName = item.getCatName();
        String catId = item.getCatId();
        final String subId = item.getSubCatId();

        // Only "0" and "1" are handled. Any other value leaves the group header as the last bind
        // set it, and a null value throws NullPointerException from the string switch.
        switch (item.getIsGroup()){
            case  "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;

            case  "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                // The link movement method is what lets clickable spans in the built group header
                // respond to taps.
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }
        // An unmatched permission value leaves the previous item's background in place.
        switch (item.getPermission()) {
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

        // Reset on every bind so that a recycled holder with a follow request still in flight
        // shows the follow name rather than the spinner.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);

        // Both branches call followToggle with the followed flag. Only the followed branch also
        // fills the follow layout's status text, image and stars.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(
                    rootView,
                    contentFollow,
                    postItem.getPostFooter().isFollowed()
            );

            showFollowingLayout();

        } else {
            Tools.followToggle(
                    rootView,
                    contentFollow,
                    postItem.getPostFooter().isFollowed()
            );
        }

        // Like taps always pass LikeType.Like together with the row view, position, item and
        // tapped button; no like or unlike toggling is done in this holder.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, v);
            }
        });

        // Swaps the name for the spinner and records the tapped item before the network call, so
        // listener knows which item the response belongs to.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                followItem = postItem;
                new FriendsRelationOperation(listener).setFollow(postItem.getPostUserid(), "follow");
            }
        });

        // Changes only local state. It clears the followed flag and hides the layout without any
        // server call, so the next bind of this item does not show the layout.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ", position + "");

                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);

            }
        });

        item.getSharedPostId();

        // Receives both the emoji and the plain text views along with the post text, the mention
        // flag and the tagged users.
        UserPostedUtils.setMentionUser(
                mContext,
                tv_user_posted_emoji_text,
                tv_user_posted_text,
                item.getPostText(),
                postItem.getHasMention(),
                postItem.getTagUsers()
        );

        // Wraps each header star view with an empty second argument. Tools.setUserProfileStars
        // receives the silver count first, then the gold count.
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

        Tools.setUserProfileStars(
                postItem.getPostUserInfo().getUserSilverStars(),
                postItem.getPostUserInfo().getUserGoldStars(),
                userStars
        );

        // The helper is given the follower count view together with its separator dot.
        UserPostedUtils.getUserPostedFollowerCountResult(
                item,
                img_dot_liker_three,
                tv_user_posted_followers_count
        );

        // An empty source hides both the platform label and its separator dot; getPostSource must
        // not return null.
        if (item.getPostSource().isEmpty()) {
            this.tv_user_posted_platform.setVisibility(View.GONE);
            this.img_dot_liker_one.setVisibility(View.GONE);
        } else {
            this.img_dot_liker_one.setVisibility(View.VISIBLE);
            this.tv_user_posted_platform.setVisibility(View.VISIBLE);
            this.tv_user_posted_platform.setText(item.getPostSource());
        }

        this.tv_posted_user_full_name.setText(String.format("%s %s",
                item.getPostUserInfo().getUserFirstName(),
                item.getPostUserInfo().getUserLastName()));

        // The stored time is in seconds and is parsed as a long, then scaled to milliseconds, so
        // 1700 becomes 1,700,000. A non-numeric value throws NumberFormatException and aborts the
        // rest of the bind.
        long unixtime = Long.parseLong(item.getPostUserInfo().getDateTime()) * 1000L;

        String date = Operation.postDateCompare(
                mContext,
                unixtime
        );
        this.tv_user_posted_time.setText(date);
        this.tv_user_posted_category_name.setText(categoryName);

        // The share count is an int while the like count is a string. Both come from the footer
        // and are passed as they are to the view helpers below.
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();


        // Categories other than "Personal Post" (compared ignoring case) send a filter broadcast
        // with the category id, name and sub-category id. The action depends on whether the item
        // is authorized. The activity then goes back, which needs mContext to be an
        // AppCompatActivity.
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
                    if (item.isAuthorize()) {
                        // Send To Auth Post Filter
                        mContext.sendBroadcast(
                                new Intent()
                                        .putExtra("category_id", catId)
                                        .putExtra("category_name", categoryName)
                                        .putExtra("sub_category_id", subId)
                                        .setAction("post_filter_cat_broadcast")
                        );
                    } else {
                        // Send To Public Post Filter
                        mContext.sendBroadcast(
                                new Intent()
                                        .putExtra("category_id", catId)
                                        .putExtra("category_name", categoryName)
                                        .putExtra("sub_category_id", subId)
                                        .setAction("public_post_filter_cat_broadcast")
                        );
                    }


                    ((AppCompatActivity) mContext).onBackPressed();
                }
            }
        });

        // Opens the store listing for this app's own package, not the post's source. If no
        // activity handles the market scheme, the web listing is opened instead.
        this.tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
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

        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // Must run after the two count helpers above, because it reads the visibility they set.
        // The dot between the counts appears only when both counts are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE
                &&
                tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // The author's profile image name is appended to a fixed upload path. The placeholder and
        // the error image both fall back to the default profile drawable.
        String imagePath = "https://cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide
                .with(App.getAppContext())
                .load(imagePath)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // Posts in the category with this fixed id use the Love and unLove variants, and all
        // others use Like and unLike. The footer's like status picks between the two in each pair.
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

        // The badge shows only for the exact value "1"; null, empty or any other value hides it.
        if (Tools.isNullOrEmpty(item.getPostUserInfo().getUserFoundingMember())) {
            image_user_founding_member_badge.setVisibility(View.GONE);
        } else {
            if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
                image_user_founding_member_badge.setVisibility(View.VISIBLE);
            } else {
                image_user_founding_member_badge.setVisibility(View.GONE);
            }
        }

        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.foundingMemberBadgeStatus(v);
            }
        });

        // Authorized viewers get a dialog listing the likers. Other viewers get the message from
        // Tools.learnMoreAboutLiker.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {

                    LikeUserListFragment likeUserListFragment = new LikeUserListFragment();
                    // Same fixed category check as the like button, so a love-style post lists its
                    // likers with type "love" and every other post with type "post".
                    String likerType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())
                            ? "love"
                            : "post";

                    Bundle bundle = new Bundle();
                    // A post that is not shared sends its own id; any other isShared value sends
                    // the shared post id instead.
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", likerType);

                    likeUserListFragment.setArguments(bundle);
                    likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "liker_dialog");

                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        // The name and the profile image both open the author's profile with the same user id and
        // user name extras.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(
                        new Intent(mContext, ProfileActivity.class)
                                .putExtra("user_id", item.getPostUserid())
                                .putExtra("user_name", item.getPostUserInfo().getUserName())
                );
            }
        });


        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(
                        new Intent(mContext, ProfileActivity.class)
                                .putExtra("user_id", item.getPostUserid())
                                .putExtra("user_name", item.getPostUserInfo().getUserName())
                );
            }
        });


        // The comment button and the comment count both open the comment screen through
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

        // Share and menu both report to the adapter callback with the position; only the action
        // string tells them apart.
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
    }

    /**
     * Fills the follow layout from postItem: a linked status text, the author's image and the
     * second star row. It is called only from setItem when the footer says followed, after
     * postItem has been set.
     */
    private void showFollowingLayout() {

        String profileImage = postItem.getPostUserInfo().getUserProfileImg();

        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String imagePath = "https://cdn.example/public/uploads/post_images/" + profileImage;

        String goldStar = postItem.getPostUserInfo().getUserGoldStars();
        String silverStar = postItem.getPostUserInfo().getUserSilverStars();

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

        // Same argument order as the header stars: silver first, then gold.
        Tools.setUserProfileStars(silverStar, goldStar, userStars);

        Glide
                .with(App.getAppContext())
                .load(imagePath)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * Only the "follow" result is acted on, for followItem, the item whose follow name was
     * tapped. It hides the spinner and, while that item is still bound, the follow layout, then
     * clears the followed flag. That way a later bind of the same PostItem does not show the
     * prompt again.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject jsonObject, String followUnFollow) {

            if (followUnFollow.equals("follow")) {
                ivLoading.setVisibility(View.GONE);
                if (followItem == postItem) {
                    contentFollow.setVisibility(View.GONE);
                }

                // Built from followItem rather than postItem, so the name is the tapped author
                // even if the holder was rebound meanwhile.
                String message = "You are now following " + followItem.getPostUserInfo().getUserFirstName() + ". From now on, " +
                        followItem.getPostUserInfo().getUserFirstName() + "\u2019s posts will show up in your Following Feed.";
                Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);

                followItem.getPostFooter().setFollowed(false);

            }
        }

        // Restores the follow name and hides the spinner so the user can tap again; the message
        // passed to the callback is not shown.
        @Override
        public void OnError(String message) {
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Starts the comment screen with an empty CommentItem, the bound post, its position, the
     * "AllComment" type and an empty nextToken. The casts select the Parcelable overload of
     * putExtra.
     */
    private void sendCommentActivity() {
        final Intent sendToIntent = new Intent(mContext, CommentPostActivity.class);
        sendToIntent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        sendToIntent.putExtra(ITEM_KEY, (Parcelable) postItem);
        sendToIntent.putExtra(POST_ITEM_POSITION, position);
        sendToIntent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        sendToIntent.putExtra("nextToken", "");
        mContext.startActivity(sendToIntent);
    }
}
