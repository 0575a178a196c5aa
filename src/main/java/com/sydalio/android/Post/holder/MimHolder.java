/*
 * Binds one feed post that shows its text over a coloured or image background into a RecyclerView
 * row. The constructor reads the signed-in profile from PrefManager and finds each child view
 * once; setItem then fills those views from a PostItem and installs the click handlers. Like,
 * share and menu taps go to the PostItemOnClickListener given at construction, along with the row
 * position. Comment taps open the comment screen, and name or avatar taps open a profile. setItem
 * must run before any handler fires, because postItem, position and postLike are the state that
 * the handlers and sendCommentActivity read.
 */
package com.sydalio.android.Post.holder;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.share.widget.ShareDialog;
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
import com.sydalio.android.Post.model.Mim;
import com.sydalio.android.Post.service.DataProvider;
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
import java.util.List;

import org.json.JSONObject;

/**
 * One holder is rebound to different PostItems as the list scrolls, so postItem, position and
 * postLike always describe the most recent setItem call.
 */
public class MimHolder extends RecyclerView.ViewHolder {

    /**
     * Set by showFollowingLayout to the post author's profile image file name, which is then
     * appended to the upload path for the follow bar avatar.
     */
    public  String userFollowProfileImage;
    /**
     * Total-like count string taken from the post footer on each bind. It feeds setLikeLoveView
     * and is passed to the likers dialog as "total_likes".
     */
    public  String postLike;
    public   String text;
    public   String full_text;
    public ImageView unFollowImage;
    /**
     * Share total taken from the footer on each bind and handed to
     * UserPostedUtils.setPostShareCount.
     */
    private int postTotalShare;
    /**
     * Adapter position from the latest setItem call, which sendCommentActivity sends as
     * POST_ITEM_POSITION.
     */
    private int position;
    /**
     * Compared case-insensitively with "PostShare" in setItem. When it matches, the menu icon is
     * hidden and the share button's visibility is not touched.
     */
    public String className;
    //intent extra keys for the comment screen
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";


    /**
     * contentFollow is the follow bar that Tools.followToggle shows or hides and that the follow
     * callback and the unfollow icon hide.
     */
    private ViewGroup view_group_posted_group_name, linear_mim_container, contentFollow;

    private ImageView img_dot_liker_one, img_dot_liker_three, img_user_posted_permission, image_user_founding_member_badge, img_user_posted_menu, img_dot_liker_four;

    private TextView tv_user_posted_time, tv_user_posted_group_name, tv_user_posted_platform, tv_user_posted_followers_count, tv_user_posted_category_name, tv_posted_user_full_name, tv_user_posted_text,
            tv_user_posted_like_count, tv_user_posted_comment_count, tv_user_posted_share_count,tvFollowUserName,tvContributorStatus;
    private AppCompatActivity activity;
    private EmojiTextView tv_user_posted_emoji_text;
    public AppCompatButton btn_user_posted_share, btn_user_posted_like, btn_user_posted_comment;
    private CircleImageView posted_user_profile_image,imageFollowUser;
    private PostItem postItem;
    /**
     * starf1 to starf10 belong to the follow bar and are filled by showFollowingLayout; star1 to
     * star10 belong to the post header and are filled in setItem.
     */
    public ImageView starf1, starf2, starf3, starf4, starf5, starf6, starf7, starf8, starf9, starf10, star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private ViewGroup rootView;
    /**
     * Spinner that takes the place of tvFollowUserName while a follow request is running.
     */
    public ImageView ivLoading;
    /**
     * The item whose follow text was last tapped. The follow callback reads the author's name from
     * it and compares it with postItem to see whether this row still shows that post.
     */
    private PostItem followItem;

    private final PostItemOnClickListener postItemOnClickListener;

    private CardView card_user_posted_mim;
    private final Context mContext;
    public  String profileId;
    public  String token;
    public  String deviceId;
    /**
     * A callback manager and share dialog are created per holder. ShareDialog is built from the
     * context cast to Activity.
     */
    public  CallbackManager callbackManager;
    public PrefManager manager;
    public  ShareDialog shareDialog;
    /**
     * Fixed at construction from whether a profile id is stored, so a holder keeps the signed-in
     * state it read when it was created.
     */
    private final boolean isAuthorize;




    /**
     * Background entries are loaded once per holder and scanned in setItem to find the entry for
     * the post's meme id.
     */
    private final List<Mim> viewColors = new DataProvider().getMimList();

    /**
     * Holds the same stored profile id as profileId.
     */
    public  String userIds;


    /**
     * context must be an Activity for the ShareDialog cast and an AppCompatActivity for the
     * category and likers handlers, or those casts throw ClassCastException.
     */
    public MimHolder(View itemView, Context context, PostItemOnClickListener listener) {
        super(itemView);
        mContext = context;
        className = className;
        this.postItemOnClickListener = listener;
         callbackManager = CallbackManager.Factory.create();
         shareDialog = new ShareDialog((Activity) context);
        manager = new PrefManager(App.getAppContext());
         deviceId = manager.getDeviceId();
         profileId = manager.getProfileId();
         token = manager.getToken();
         userIds = manager.getProfileId();
        // A user counts as authorized when the stored profile id is neither null nor empty, as
        // judged by Tools.isNullOrEmpty.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        // Runs after mContext is assigned, because initViewComponent passes mContext to Glide for
        // the loading image.
        initViewComponent(itemView);
    }

    /**
     * Looks up each child view once so that setItem can rebind without repeating findViewById on
     * every scroll.
     */
    private void initViewComponent(View view) {

        view_group_posted_group_name = (ViewGroup) view.findViewById(R.id.view_group_posted_group_name);

        tv_user_posted_group_name = (TextView) view.findViewById(R.id.tv_user_posted_group_name);
        tv_user_posted_category_name = (TextView) view.findViewById(R.id.tv_user_posted_category_name);
        tv_posted_user_full_name = (TextView) view.findViewById(R.id.tv_posted_user_full_name);
        tv_user_posted_platform = (TextView) view.findViewById(R.id.tv_user_posted_platform);
        tv_user_posted_time = (TextView) view.findViewById(R.id.tv_user_posted_time);
        tv_user_posted_followers_count = (TextView) view.findViewById(R.id.tv_user_posted_followers_count);

        posted_user_profile_image = (CircleImageView) view.findViewById(R.id.posted_user_profile_image);

        img_dot_liker_one = (ImageView) view.findViewById(R.id.img_dot_liker_one);
        img_dot_liker_three = (ImageView) view.findViewById(R.id.img_dot_liker_three);
        img_user_posted_permission = (ImageView) view.findViewById(R.id.img_user_posted_permission);
        image_user_founding_member_badge = (ImageView) view.findViewById(R.id.image_user_founding_member_badge);
        img_user_posted_menu = (ImageView) view.findViewById(R.id.img_user_posted_menu);

        tv_user_posted_text = (TextView) view.findViewById(R.id.tv_user_posted_text);
        tv_user_posted_emoji_text = (EmojiTextView) view.findViewById(R.id.tv_user_posted_emoji_text);

        btn_user_posted_like = (AppCompatButton) view.findViewById(R.id.btn_user_posted_like);
        btn_user_posted_comment = (AppCompatButton) view.findViewById(R.id.btn_user_posted_comment);
        btn_user_posted_share = (AppCompatButton) view.findViewById(R.id.btn_user_posted_share);

        tv_user_posted_like_count = (TextView) view.findViewById(R.id.tv_user_posted_like_count);
        tv_user_posted_comment_count = (TextView) view.findViewById(R.id.tv_user_posted_comment_count);
        tv_user_posted_share_count = (TextView) view.findViewById(R.id.tv_user_posted_share_count);

        img_dot_liker_four = (ImageView) view.findViewById(R.id.img_dot_liker_four);

        linear_mim_container = (ViewGroup) view.findViewById(R.id.linear_mim_container);
        card_user_posted_mim = (CardView) view.findViewById(R.id.card_user_posted_mim);
        contentFollow = (ViewGroup) view.findViewById(R.id.contentFollow);
        // Passed with contentFollow to Tools.followToggle when the follow bar is shown or hidden.
        rootView = (ViewGroup) view.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = view.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = view.findViewById(R.id.tvContributorStatus);
        imageFollowUser = view.findViewById(R.id.imageFollowUser);
        unFollowImage = view.findViewById(R.id.unFollowImage);

        ivLoading = view.findViewById(R.id.ivLoading);
        // The spinner image is loaded once here. setItem and the follow handlers only switch its
        // visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);

        starf1 = view.findViewById(R.id.starf1);
        starf2 = view.findViewById(R.id.starf2);
        starf3 = view.findViewById(R.id.starf3);
        starf4 = view.findViewById(R.id.starf4);
        starf5 = view.findViewById(R.id.starf5);
        starf6 = view.findViewById(R.id.starf6);
        starf7 = view.findViewById(R.id.starf7);
        starf8 = view.findViewById(R.id.starf8);
        starf9 = view.findViewById(R.id.starf9);
        starf10 = view.findViewById(R.id.starf10);
        star1 = view.findViewById(R.id.star1);
        star2 = view.findViewById(R.id.star2);
        star3 = view.findViewById(R.id.star3);
        star4 = view.findViewById(R.id.star4);
        star5 = view.findViewById(R.id.star5);
        star6 = view.findViewById(R.id.star6);
        star7 = view.findViewById(R.id.star7);
        star8 = view.findViewById(R.id.star8);
        star9 = view.findViewById(R.id.star9);
        star10 = view.findViewById(R.id.star10);
    }




    /**
     * The holder parameter is not read. The item and position parameters are captured by the click
     * listeners below, so each listener acts on the item bound at the time it was installed.
     */
    public void setItem(final PostItem item, final int position, final RecyclerView.ViewHolder holder) {

        this.postItem = item;
        this.position = position;
        // Records the holder's signed-in state on the item, so the category handler's
        // item.isAuthorize() check sees the same value.
        item.setAuthorize(isAuthorize);
        String user_posted_group_name_visibility = item.getIsGroup();
        // A string switch throws NullPointerException on null, so getIsGroup must not return null.
        // Any value other than "0" or "1" leaves both group views as they were.
        switch (user_posted_group_name_visibility) {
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
        final String permission = item.getPermission();
        // Selects the audience icon for "0", "1" and "2". Other values keep the previous
        // background, and a null permission throws NullPointerException.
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

        // The share button is visible only when the permission is neither "1" nor "2", and for a
        // signed-in user only when isDeactivate() returns "0". For example, permission "0" with a
        // stored deactivated flag of "1" hides it, and so does an empty stored user info, since
        // isDeactivate then returns "" rather than "0".
        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            if (isAuthorize) {
                if (isDeactivate().equals("0")) {
                    if (permission.equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        if (permission.equals("2"))
                            btn_user_posted_share.setVisibility(View.INVISIBLE);
                        else
                            btn_user_posted_share.setVisibility(View.VISIBLE);
                    }
                } else
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
            } else {
                if (permission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    if (permission.equals("2"))
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    else
                        btn_user_posted_share.setVisibility(View.VISIBLE);
                }

            }


        }

        // The follow text and spinner are reset on each bind, because a recycled row may have been
        // left with the spinner showing by an earlier follow tap.
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // Both branches call followToggle with the footer's followed flag. Only a followed post
        // also fills the follow bar's avatar, stars and status text.
        if (postItem.getPostFooter().isFollowed()) {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        } else {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        // Passes the captured position and item with the tapped view. The like request and the
        // counter update happen in the listener.
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.clickOnLikeUnLike(itemView,  LikeType.Like, position, item, v);

            }
        });
        // Swaps the text for the spinner and remembers the item before the request starts, so the
        // callback can find the author's name and decide whether to hide the bar.
        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                followItem = item;
                FriendsRelationOperation operation = new FriendsRelationOperation(listener);
                operation.setFollow(item.getPostUserid(), "follow");
            }
        });

        // Clears the followed flag on the bound item and hides the bar locally; it sends no
        // request.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ",""+position);
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);

            }
        });

        item.getSharedPostId();

        // Lays out the post text across the plain and emoji text views, using the mention flag and
        // tagged users to place user mentions.
        UserPostedUtils.setMentionUser(mContext, tv_user_posted_emoji_text, tv_user_posted_text,
                item.getPostText(),  postItem.getHasMention(), postItem.getTagUsers());
        String hasMeme = item.getHasMeme();
        // map the meme id to the id of its background entry
        int m_id = 0;
        // Each known meme id maps to a background entry id from 21 to 42. A value that matches no
        // case leaves m_id at 0, and a null value throws NullPointerException.
        switch (hasMeme) {
            case "5604a0d9-044c-47da-b9a6-05bdea981919": {
                m_id = 21;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981920": {
                m_id = 22;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981921": {
                m_id = 23;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981922": {
                m_id = 24;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981923": {
                m_id = 25;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981924": {
                m_id = 26;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981925": {
                m_id = 27;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981926": {
                m_id = 28;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981927": {
                m_id = 29;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981928": {
                m_id = 30;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981929": {
                m_id = 31;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981930": {
                m_id = 32;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981931": {
                m_id = 33;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981932": {
                m_id = 34;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981933": {
                m_id = 35;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981934": {
                m_id = 36;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981935": {
                m_id = 37;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981936": {
                m_id = 38;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981937": {
                m_id = 39;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981938": {
                m_id = 40;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981939": {
                m_id = 41;
                break;
            }
            case "5604a0d9-044c-47da-b9a6-05bdea981940": {
                m_id = 42;
                break;
            }
        }

        // When m_id is 0, the m_id > 0 test fails for every entry, so a post with no known meme
        // gets no background or text colour set here.
        for (Mim mim : viewColors) {
            // An entry whose id is 1 is compared as 0, so it can match only when m_id is 0, and
            // the m_id > 0 test then skips it.
            if (m_id == (mim.getId() == 1 ? 0 : mim.getId())) {
                if (m_id > 0) {
                    String m_color = mim.getMimColor();
                    // A value starting with "#" is parsed as a colour. Any other value is treated
                    // as an image file name under the asset path, and Color.parseColor throws
                    // IllegalArgumentException on a malformed colour.
                    if (m_color.startsWith("#")) {
                        linear_mim_container.setBackgroundColor(Color.parseColor(m_color));
                        // Only entry 25 gets black text on its colour background; every other
                        // colour entry gets white text.
                        if (m_id == 25) {
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                        } else {
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    } else {
                        // The image loads asynchronously. The text and card colours below are
                        // applied at once from the file name and do not wait for it.
                        String image = "https://www.cdn-liker.com/assets/nimg/" + m_color;
                        Glide.with(mContext)
                                .load(image)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        // By the time the image arrives the holder may have been
                                        // rebound to another post, so the background is applied
                                        // only if postItem is still the item that requested it.
                                        // setBackground also requires API level 16 or higher.
                                        if (postItem == item && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            linear_mim_container.setBackground(resource);
                                        }

                                    }
                                });

                        // File names not listed here keep whatever text and card colours the row
                        // already had.
                        switch (m_color) {
                            case "img_bg_red.png":
                            case "img_bg_love3.png":
                                tv_user_posted_text.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_user_posted_emoji_text.setTextColor(Color.parseColor("#FFFFFF"));
                                // Transparent, so the card shows no colour of its own behind
                                // the image.
                                card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "img_bg_birthday.png":
                                tv_user_posted_text.setTextColor(Color.parseColor("#000000"));
                                tv_user_posted_emoji_text.setTextColor(Color.parseColor("#000000"));
                                card_user_posted_mim.setCardBackgroundColor(Color.parseColor("#FFD0C6"));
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
        }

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
        // The ten header star views go to Tools.setUserProfileStars together with the author's
        // silver and gold star values.
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(), postItem.getPostUserInfo().getUserGoldStars(), list);

        // Fills the follower count and its separator dot from the item.
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // The platform label and the dot before it are shown only for a non-empty post source;
        // getPostSource must not be null.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        // For example, first name "Ana" and last name "Lee" give "Ana Lee". A null part is printed
        // as "null" by String.format.
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));
        // The stored time is in seconds and is converted to milliseconds, so "1700" becomes
        // 1700000. A non-numeric value makes Long.parseLong throw NumberFormatException.
        long posted_time = Long.parseLong(item.getDateTime()) * 1000L;
        String datetime = Operation.postDateCompare(mContext, posted_time);
        tv_user_posted_time.setText(datetime);
        final String categoryName = item.getCatName();
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        // Like and share totals are copied into fields here, so the likers dialog later reads the
        // count from this bind.
        PostFooter postFooter = item.getPostFooter();
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // For any category except "Personal Post", this broadcasts a filter request and then calls
        // onBackPressed on the host activity. Signed-in and signed-out users get different
        // broadcast actions.
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!categoryName.equalsIgnoreCase("Personal Post")) {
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
                    ((AppCompatActivity) mContext).onBackPressed();
                }
            }
        });

        // Opens this app's own store listing with a market URI. If no activity handles that URI,
        // the ActivityNotFoundException is caught and the same listing is opened over the web.
        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName = App.getAppContext().getPackageName();
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        // Both helpers set the visibility of their count views, and the separator check below
        // depends on that.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);
        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The dot between the comment and share counts appears only when both counts are visible
        // after the two calls above.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE)
            img_dot_liker_four.setVisibility(View.VISIBLE);
        else
            img_dot_liker_four.setVisibility(View.GONE);

        // The author avatar is built from the upload path plus the stored image file name. The
        // placeholder and error drawable cover loading and failed loads.
        String profile_path = "https://tribelcdn.com/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(profile_path)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        // This one category id selects the Love and unLove button states instead of Like and
        // unLike, based on whether the current user has liked the post.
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

        // The badge is shown only when the founding-member flag is exactly "1"; null or any other
        // value hides it.
        if (item.getPostUserInfo().getUserFoundingMember() != null && item.getPostUserInfo().getUserFoundingMember().equals("1"))
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        else
            image_user_founding_member_badge.setVisibility(View.GONE);

        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.foundingMemberBadgeStatus(view);
            }
        });

        // Signed-in users get the likers dialog, shown through the host's support fragment
        // manager. Signed-out users get Tools.learnMoreAboutLiker instead.
        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    DialogFragment dialogFragment = new LikeUserListFragment();
                    String like_type;
                    // The same category id that picks the Love button state also makes the dialog
                    // list likes of type "love".
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
                        like_type = "love";
                    } else {
                        like_type = "post";
                    }
                    Bundle bundle = new Bundle();
                    String id;
                    // An unshared post ("0") lists likes of its own id. Any other value lists
                    // likes of the shared original's id. getIsShared must not be null.
                    if (item.getIsShared().equals("0"))
                        id = item.getPostId();
                    else
                        id = item.getSharedPostId();
                    bundle.putString("type_id", id);
                    bundle.putString("total_likes", postLike);
                    bundle.putString("liker_type", like_type);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else
                    Tools.learnMoreAboutLiker(view);
            }
        });


        // The author's name and avatar both open ProfileActivity with the same user id and user
        // name extras.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, com.sydalio.android.Profile.view.ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));

            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, com.sydalio.android.Profile.view.ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        // The comment button and the comment count both open the same comment screen through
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
        // Share and menu taps go to the same listener method and are told apart by the
        // "postedShare" and "menu" tags.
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
     * Callback for the follow request started from the follow bar. It runs against the post whose
     * follow text was tapped.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String operation) {
            // Only the "follow" operation is handled; a success for any other operation does
            // nothing.
            if (operation.equals("follow")) {
                ivLoading.setVisibility(View.GONE);
                // The bar is hidden only if this holder still shows the followed post. If the row
                // has been rebound to another post, the bar of the new post stays as it is.
                if (postItem == followItem) {
                    contentFollow.setVisibility(View.GONE);
                }
                // The flag is written on followItem, not postItem, so the item that started the
                // request is the one updated even after the row is rebound.
                followItem.getPostFooter().setFollowed(false);
                // The first name is read from followItem, the item whose follow text was tapped.
                String text = "You are now following " + followItem.getPostUserInfo().getUserFirstName() + ". " +
                        "From now on, " + followItem.getPostUserInfo().getUserFirstName() + "’s posts " +
                        "will show up in your Following Feed.";
                // Confirms the follow with a toast that uses the done icon and names the followed
                // author twice.
                Tools.toast(mContext, text, R.drawable.ic_toastdoneicon);

            }
        }

        // A failed follow request restores the follow text so the user can try again.
        @Override
        public void OnError(String response) {
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fills the follow bar from the bound postItem: status text with clickable spans, ten star
     * views from the gold and silver values, and the author avatar. It needs postItem to be set
     * first.
     */
    private void showFollowingLayout() {
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg() ;
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext,postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        // Same upload path as the header avatar. This load has no dontAnimate, unlike the header
        // avatar.
        String profile_path = "https://tribelcdn.com/public/uploads/post_images/" + userFollowProfileImage;
        String userGoldStars = postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars = postItem.getPostUserInfo().getUserSilverStars();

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
        Tools.setUserProfileStars(userSilverStars, userGoldStars, list);

        Glide.with(App.getAppContext())
                .load(profile_path)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);

    }
    /**
     * Opens the comment screen for the bound post with a new CommentItem, the post itself, its
     * position, the "AllComment" type and a nextToken extra. PostItem and CommentItem must
     * implement Parcelable, or the casts throw ClassCastException.
     */
    private void sendCommentActivity(){
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken","");
        mContext.startActivity(intent);
    }

    /**
     * Parses the stored user info JSON with Gson on each call. When Tools.isEmpty reports the
     * parsed object as empty it returns "", and otherwise it returns the user's deactivated flag.
     * setItem keeps sharing enabled for signed-in users only when the flag is "0".
     */
    public String isDeactivate() {
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) return "";
        return userInfo.getDeactivated();
    }
}
