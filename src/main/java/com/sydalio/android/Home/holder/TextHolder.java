/*
 * Binds one feed post onto a recycled RecyclerView row and wires every click the row offers. The
 * constructor looks up all views once through initViewComponent, and setItem then copies the
 * post's group, permission, author, text, stars, counts and like state into them and reassigns
 * each click handler. Clicks either call back into the adapter's PostItemOnClickListener, send
 * category broadcasts, or open profile, comment, liker, share and menu screens with the bound
 * post. The holder keeps the last bound post and position in fields, and the follow flow records
 * which post each request was started for. The shared follow listener uses that record to change
 * the row's views only if the row still shows that same post when the result arrives.
 */
package com.sydalio.android.Home.holder;

import android.annotation.SuppressLint;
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
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance is created per row and rebound through setItem as the list scrolls, so every data
 * field below describes only the most recent binding.
 */
public class TextHolder extends RecyclerView.ViewHolder {
    /**
     * Extra keys that sendCommentActivity puts on the comment-screen Intent; any reader of that
     * Intent has to use these same strings.
     */
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";

    // Category id of "love" posts, which use love reactions instead of likes
    private static final String POST_CATEGORY_LOVE_ID = "a94f71d7-0e06-471a-b77a-92c37b914d82";

    /**
     * Used as a plain Context for most calls, but the like-count handler casts it to
     * AppCompatActivity, so that path needs an activity here.
     */
    private final Context mContext;
    /**
     * When this equals "PostShare", ignoring case, the overflow menu is hidden and the share
     * button's visibility is left untouched.
     */
    private final String className;
    /**
     * Receives like/unlike clicks together with the row view, position and post.
     */
    private final PostItemOnClickListener postItemOnClickListener;

    private TextView tv_user_posted_group_name;
    private TextView tv_user_posted_category_name;
    private EmojiTextView tv_user_posted_emoji_text;
    public AppCompatButton btn_user_posted_like;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_followers_count;
    private TextView tv_user_posted_platform;
    private TextView tv_user_posted_share_count;
    private TextView tv_user_posted_time;
    private TextView tv_user_posted_text;
    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private CircleImageView posted_user_profile_image;
    private ViewGroup view_group_posted_group_name;

    private AppCompatButton btn_user_posted_comment;
    private AppCompatButton btn_user_posted_share;
    private ImageView img_dot_liker_one;
    private ImageView img_dot_liker_three;
    private ImageView img_user_posted_permission;
    private ImageView img_user_posted_menu;
    private ImageView img_dot_liker_four;
    private ImageView image_user_founding_member_badge;

    /**
     * postItem and position are overwritten on each bind; the follow, unfollow and comment paths
     * read these fields rather than the item passed to setItem.
     */
    private PostItem postItem; //data
    /**
     * Post a follow request was started for, set by the wrapper callbacks just before they
     * delegate to the shared listener below.
     */
    private PostItem followRequestItem;
    private int position; //data
    private AppCompatActivity activity; //data
    /**
     * Like text and share count cached from the footer at bind time, and later passed to the liker
     * sheet and the share sheet.
     */
    private String postLike;
    private int postTotalShare;
    /**
     * Copied from the post on each bind; the like-count tap opens the liker list only when this is
     * true.
     */
    private boolean isAuthorize;

    // For Following Layout
    private ViewGroup contentFollow;
    private ImageView unFollowImage, ivLoading;
    private CircleImageView imageFollowUser;
    private TextView tvContributorStatus, tvFollowUserName;
    private ViewGroup rootView;

    /**
     * star1 to star10 belong to the post header and starf1 to starf10 to the follow layout; each
     * set of ten is wrapped in UserStar objects and filled by Tools.setUserProfileStars.
     */
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10, starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10;

    /**
     * Views are looked up right away, so setItem can be called as soon as the holder exists.
     */
    public TextHolder(View itemView, Context mContext, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        initViewComponent(itemView);
    }

    /**
     * findViewById returns null for an id missing from the row layout, and setItem would then fail
     * on the first call that uses that view.
     */
    private void initViewComponent(View viewComponent) {
        view_group_posted_group_name = viewComponent.findViewById(R.id.view_group_posted_group_name);
        tv_user_posted_group_name = viewComponent.findViewById(R.id.tv_user_posted_group_name);
        tv_user_posted_category_name = viewComponent.findViewById(R.id.tv_user_posted_category_name);
        tv_posted_user_full_name = viewComponent.findViewById(R.id.tv_posted_user_full_name);
        tv_user_posted_platform = viewComponent.findViewById(R.id.tv_user_posted_platform);
        tv_user_posted_time = viewComponent.findViewById(R.id.tv_user_posted_time);
        tv_user_posted_followers_count = viewComponent.findViewById(R.id.tv_user_posted_followers_count);
        posted_user_profile_image = viewComponent.findViewById(R.id.posted_user_profile_image);
        img_dot_liker_one = viewComponent.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = viewComponent.findViewById(R.id.img_dot_liker_three);
        image_user_founding_member_badge = viewComponent.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_permission = viewComponent.findViewById(R.id.img_user_posted_permission);
        img_user_posted_menu = viewComponent.findViewById(R.id.img_user_posted_menu);
        tv_user_posted_text = viewComponent.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text = viewComponent.findViewById(R.id.tv_user_posted_emoji_text);
        btn_user_posted_like = viewComponent.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = viewComponent.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = viewComponent.findViewById(R.id.btn_user_posted_share);
        tv_user_posted_like_count = viewComponent.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = viewComponent.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = viewComponent.findViewById(R.id.tv_user_posted_share_count);
        img_dot_liker_four = viewComponent.findViewById(R.id.img_dot_liker_four);

        star1 = viewComponent.findViewById(R.id.star1);
        star2 = viewComponent.findViewById(R.id.star2);
        star3 = viewComponent.findViewById(R.id.star3);
        star4 = viewComponent.findViewById(R.id.star4);
        star5 = viewComponent.findViewById(R.id.star5);
        star6 = viewComponent.findViewById(R.id.star6);
        star7 = viewComponent.findViewById(R.id.star7);
        star8 = viewComponent.findViewById(R.id.star8);
        star9 = viewComponent.findViewById(R.id.star9);
        star10 = viewComponent.findViewById(R.id.star10);

        // Init view for Following Layout
        contentFollow = viewComponent.findViewById(R.id.contentFollow);
        // Passed together with contentFollow to Tools.followToggle on every bind.
        rootView = viewComponent.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = viewComponent.findViewById(R.id.tvFollowUserName);

        tvContributorStatus = viewComponent.findViewById(R.id.tvContributorStatus);
        imageFollowUser = viewComponent.findViewById(R.id.imageFollowUser);
        unFollowImage = (ImageView) viewComponent.findViewById(R.id.unFollowImage);
        ivLoading = (ImageView) viewComponent.findViewById(R.id.ivLoading);
        // The loading drawable is loaded once per holder; setItem and the follow callbacks only
        // switch ivLoading between visible and gone.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);

        starf1 = viewComponent.findViewById(R.id.starf1);
        starf2 = viewComponent.findViewById(R.id.starf2);
        starf3 = viewComponent.findViewById(R.id.starf3);
        starf4 = viewComponent.findViewById(R.id.starf4);
        starf5 = viewComponent.findViewById(R.id.starf5);
        starf6 = viewComponent.findViewById(R.id.starf6);
        starf7 = viewComponent.findViewById(R.id.starf7);
        starf8 = viewComponent.findViewById(R.id.starf8);
        starf9 = viewComponent.findViewById(R.id.starf9);
        starf10 = viewComponent.findViewById(R.id.starf10);

    }

    @SuppressLint("SetTextI18n")
    public void setItem(PostItem item, int position) {
        postItem = item;
        this.position = position;
        isAuthorize = item.isAuthorize();
        String withGroup = item.getIsGroup();

        // A switch on a String throws NullPointerException when getIsGroup returns null. Any value
        // other than "0" or "1" leaves the group header as the previous binding set it.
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
        String permission = item.getPermission();
        // Picks the permission icon for "0", "1" and "2". Any other value keeps the icon from the
        // row's previous post.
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
        // Outside the share screen, the share button is made INVISIBLE for permissions "1" and
        // "2", which keeps its space in the layout. For example, "2" hides it and "0" shows it.
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (permission.equals("1")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else if (permission.equals("2")) {
                btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else {
                btn_user_posted_share.setVisibility(View.VISIBLE);
            }
        }

        // Resets the follow control before binding, because a recycled row may still show the
        // spinner from a request made for an earlier post.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
         //FOR FOLLOW LAYOUT
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // The handler captures this binding's item and position, so a later rebind replaces it
        // with one that carries the new post.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item,v);
            }
        });


        // The follow tap swaps the follow text for the spinner. It takes a snapshot of postItem so
        // the callback still knows which post the request belonged to if the row is rebound before
        // the response arrives.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);

                final PostItem followItem = postItem;
                // Each callback records the requested post in followRequestItem before delegating,
                // so the shared listener can compare it with the currently bound postItem.
                new FriendsRelationOperation(new FriendRelationOperationListener() {
                    @Override
                    public void onSuccess(JSONObject response, String type) {
                        followRequestItem = followItem;
                        listener.onSuccess(response, type);
                    }

                    @Override
                    public void OnError(String message) {
                        followRequestItem = followItem;
                        listener.OnError(message);
                    }
                }).setFollow(followItem.getPostUserid(), "follow");
            }
        });
        // Only the local followed flag and the follow layout change here; this handler sends no
        // request.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("checkFollowerResponse ", "" + position);
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);

            }
        });

        item.getSharedPostId();
        // Mention and tag formatting is delegated with both text views, so the helper can choose
        // which of them shows the post text.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text, item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());



        ArrayList<UserStar> stars = new ArrayList<UserStar>();
        stars.add(new UserStar(star1, ""));
        stars.add(new UserStar(star2, ""));
        stars.add(new UserStar(star3, ""));
        stars.add(new UserStar(star4, ""));
        stars.add(new UserStar(star5, ""));
        stars.add(new UserStar(star6, ""));
        stars.add(new UserStar(star7, ""));
        stars.add(new UserStar(star8, ""));
        stars.add(new UserStar(star9, ""));
        stars.add(new UserStar(star10, ""));

        // The silver count is passed before the gold count, the same order showFollowingLayout
        // uses.
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), stars);
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);
        // getPostSource must not be null. An empty source hides both the platform label and the
        // separator dot in front of it.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }
        // Joins first and last name with one space, for example "Ana" and "Ruiz" give "Ana Ruiz".
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));
        // The post time is a string of seconds, multiplied by 1000 to get milliseconds; for
        // example "1500" becomes 1500000. A non-numeric string throws NumberFormatException here.
        long posted_date_time = Long.parseLong(item.getDateTime()) * 1000L;

        String result = Operation.postDateCompare(mContext, posted_date_time);
        tv_user_posted_time.setText(result);
        // These are final locals because the category click handler below captures them.
        final String categoryName, catId, subId;
        categoryName = item.getCatName();
        catId = item.getCatId();
        subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // Tapping a category broadcasts a feed-filter request with the same three extras, except
        // for "Personal Post" and "No Category", ignoring case. Authorized posts use the
        // private-feed action and others use the public one.
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!categoryName.equalsIgnoreCase("Personal Post") && !categoryName.equalsIgnoreCase("No Category")) {
                    if (item.isAuthorize()) {
                        mContext.sendBroadcast(new Intent()
                                .putExtra("category_id", catId)
                                .putExtra("category_name", categoryName)
                                .putExtra("sub_category_id", subId)
                                .setAction("post_filter_cat_broadcast"));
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
        // Opens the store listing for this app's own package, not for the post's source, through a
        // market: URI. If no activity handles that URI, ActivityNotFoundException triggers the web
        // listing instead.
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri;
                final String appPackageName = App.getAppContext().getPackageName();

                try {
                    uri = Uri.parse("market://details?id=" + appPackageName);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException anfe) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        });
        // These helpers decide whether each count is visible, so the dot between comments and
        // shares is set after them. The dot is shown only when both counts are visible.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }
        // Avatar URL is a fixed base path plus the stored file name. Glide uses the application
        // context, shows the profile drawable while loading and on error, and skips the fade.
        String user_profile_image_url = "https://cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();

        Glide.with(App.getAppContext())
                .load(user_profile_image_url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);


        // Posts in the love category, matched ignoring case, show Love or unLove; all others show
        // Like or unLike. The footer's like status picks between the two.
        if (POST_CATEGORY_LOVE_ID.equalsIgnoreCase(item.getCatId())) {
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
        // The badge is shown only for the exact value "1"; null, empty or any other value hides
        // it.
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

        // For a shared post, where isShared is not "0", the liker list is loaded for the shared
        // post's id. liker_type is "love" for the love category and "post" otherwise.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize){
                    LikeUserListFragment sheet = new LikeUserListFragment();
                    String likerType = POST_CATEGORY_LOVE_ID.equalsIgnoreCase(item.getCatId()) ? "love" : "post";
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", likerType);
                    sheet.setArguments(bundle);
                    sheet.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "likeUserSheet");
                }else {
                    Tools.learnMoreAboutLiker(view);
                }



            }
        });
        // The name and the avatar open the same profile screen with the author's id and user name.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });
        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        // The comment button and the comment count both lead to sendCommentActivity.
        btn_user_posted_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sendCommentActivity();
            }
        });
        tv_user_posted_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCommentActivity();
            }
        });

        // Takes the activity from the tapped view's context rather than from mContext, and passes
        // the cached share total along with the position.
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity = (AppCompatActivity) view.getContext();
                PostShareBottomSheet sheet = PostShareBottomSheet.newInstance(item, position, postTotalShare, "post");
                sheet.show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });
        // Clears the app-wide comment item first. For posts outside a group, and for the reply and
        // comment, it builds objects with marker ids so the menu sheet always receives non-null
        // objects.
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) view.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                if (withGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");

                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");

                PostPermissionSheet sheet = PostPermissionSheet.newInstance(item, groupDataInfo, comment, reply, position);
                sheet.show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });
    }

    /**
     * Reads postItem, so it must run after setItem has assigned the field. LinkMovementMethod is
     * needed for clickable spans in the status text to respond to taps.
     */
    private void showFollowingLayout() {

        String user_profile_image_url = postItem.getPostUserInfo().getUserProfileImg();

        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String image_url = "https://cdn.example/public/uploads/post_images/" + user_profile_image_url;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();

        ArrayList<UserStar> stars = new ArrayList<UserStar>();
        stars.add(new UserStar(starf1, ""));
        stars.add(new UserStar(starf2, ""));
        stars.add(new UserStar(starf3, ""));
        stars.add(new UserStar(starf4, ""));
        stars.add(new UserStar(starf5, ""));
        stars.add(new UserStar(starf6, ""));
        stars.add(new UserStar(starf7, ""));
        stars.add(new UserStar(starf8, ""));
        stars.add(new UserStar(starf9, ""));
        stars.add(new UserStar(starf10, ""));

        Tools.setUserProfileStars(userSilverStars, userGoldStars, stars);
        Glide.with(App.getAppContext())
                .load(image_url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }

    /**
     * One listener serves every follow request from this holder. Views change only when the
     * requested post is still the bound instance, compared by reference, while the toast and
     * footer update apply to the requested post in every case.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String type) {

            if (type.equals("follow")) {

                if (followRequestItem == postItem) {
                    ivLoading.setVisibility(View.GONE);
                    contentFollow.setVisibility(View.GONE);
                }

                // toast
                String message = "You are now following " + followRequestItem.getPostUserInfo().getUserFirstName() + ". From now on, " + followRequestItem.getPostUserInfo().getUserFirstName() + "’s posts will show up in your Following Feed.";
                Tools.toast(mContext, message, R.drawable.ic_toastdoneicon);
                followRequestItem.getPostFooter().setFollowed(false);
            }
        }

        @Override
        public void OnError(String message) {
            // On failure the follow text comes back only if the row still shows the same post; the
            // toast is shown either way.
            if (followRequestItem == postItem) {
                ivLoading.setVisibility(View.GONE);
                tvFollowUserName.setVisibility(View.VISIBLE);
            }
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Opens the comment list for the current post with an empty CommentItem, type "AllComment" and
     * an empty nextToken. The casts need PostItem and CommentItem to implement Parcelable, or they
     * throw ClassCastException.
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
}
