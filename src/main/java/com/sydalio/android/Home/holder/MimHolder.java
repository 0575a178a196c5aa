/*
 * Binds one feed post whose text sits on a colored or image background, picked from the Mim list
 * by the post's meme id, to a RecyclerView row, and wires up the row's actions. The constructor
 * reads session values from PrefManager once and looks up every view. setItem runs on each bind
 * and fills the header, share and follow visibility, the background, counts, stars and images. It
 * also attaches the click listeners that open profile, comment, share, menu and single-post
 * screens, send category-filter broadcasts, start a follow request, or hand likes to the
 * PostItemOnClickListener. The postItem, position, mimTarget and followPostItem fields carry state
 * from one bind to the next, and the follow listener uses followPostItem to match a late follow
 * result to its post.
 */
package com.sydalio.android.Home.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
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

public class MimHolder extends RecyclerView.ViewHolder {
    /**
     * Intent extra keys; sendCommentActivity uses COMMENT_TYPE_KEY, COMMENT_KEY, ITEM_KEY and
     * POST_ITEM_POSITION, and the single-post view also uses ITEM_KEY.
     */
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String ITEM_KEY = "item_key";
    public static final String POST_ITEM_POSITION = "post_item_position";

    /**
     * Set from the tapped view's context inside the share and menu listeners, so it is null until
     * one of them fires.
     */
    private AppCompatActivity activity;
    private final Context mContext;
    private final PostItemOnClickListener postItemOnClickListener;
    /**
     * Each holder builds its own Mim list; setItem scans it to find the entry whose id matches the
     * post's meme number.
     */
    private final List<Mim> viewColors = new DataProvider().getMimList();
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * When it equals "PostShare" (case-insensitive), setItem hides the overflow menu and leaves
     * the share button's visibility untouched.
     */
    public String className;

    private CircleImageView posted_user_profile_image, imageFollowUser;
    private TextView tv_user_posted_group_name;
    private TextView tv_user_posted_category_name;
    private TextView tv_posted_user_full_name;
    private TextView tv_user_posted_platform;
    private TextView tv_user_posted_time;
    private TextView tv_user_posted_followers_count;
    private TextView tv_user_posted_text;

    private ImageView img_dot_liker_one;
    private ImageView img_dot_liker_four;
    private ImageView img_dot_liker_three;
    private ImageView img_user_posted_permission;
    private ImageView image_user_founding_member_badge;
    private ImageView img_user_posted_menu;

    public AppCompatButton btn_user_posted_like;
    public AppCompatButton btn_user_posted_comment;
    public AppCompatButton btn_user_posted_share;

    private TextView tv_user_posted_like_count;
    private TextView tv_user_posted_comment_count;
    private TextView tv_user_posted_share_count;
    private ViewGroup view_group_posted_group_name;
    private ViewGroup rootView;
    private CardView card_user_posted_mim;
    private ViewGroup linear_mim_container;
    private ViewGroup contentFollow;
    private TextView tvFollowUserName, tvContributorStatus;

    private EmojiTextView tv_user_posted_emoji_text;
    public ImageView unFollowImage;
    public ImageView ivLoading;
    /**
     * The starf views belong to the follow panel filled by showFollowingLayout; the star views
     * below sit in the post header filled by setItem.
     */
    public ImageView starf1,starf2,starf3,starf4,starf5,starf6,starf7,starf8,starf9,starf10;
    private ImageView star1,star2,star3,star4,star5,star6,star7,star8,star9,star10;
    /**
     * Position and post of the current binding; listeners that read these fields at tap time, not
     * captured locals, see whatever post the holder shows now.
     */
    private int position;
    private int postTotalShare;
    public String deviceId;
    public String token;
    public String userIds;
    public String postLike;
    public String full_text;
    public String profileId;
    public String text;
    public String userFollowProfileImage;
    private PostItem postItem;
    /**
     * Post whose follow label was last tapped, so the async follow callback can act on that post
     * even if the holder has since been rebound.
     */
    private PostItem followPostItem;
    /**
     * Pending Glide target for the image background; kept so the next bind can clear it before an
     * old post's image lands on a recycled row.
     */
    private SimpleTarget<?> mimTarget;
    public PrefManager manager;
    /**
     * Computed once from the stored profile id, so a later login or logout is not reflected in
     * this holder.
     */
    private final boolean isAuthorize ;

    /**
     * mContext must be an Activity, because ShareDialog takes a cast Activity here and later
     * listeners cast it to AppCompatActivity; any other Context throws ClassCastException.
     */
    public MimHolder(View itemView, Context mContext, String className, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.className = className;
        this.postItemOnClickListener = postItemOnClickListener;
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity) mContext);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        // Login state is derived from whether a profile id is stored, not from the token.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        initViewComponent(itemView);
    }

    /**
     * Looks up every view once per holder, so binds only set contents; a missing id in the layout
     * leaves that field null.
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
        linear_mim_container = itemView.findViewById(R.id.linear_mim_container);
        card_user_posted_mim = itemView.findViewById(R.id.card_user_posted_mim);
        contentFollow = itemView.findViewById(R.id.contentFollow);
        rootView = itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName = itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus = itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser = itemView.findViewById(R.id.imageFollowUser);
        unFollowImage = itemView.findViewById(R.id.unFollowImage);
        ivLoading = itemView.findViewById(R.id.ivLoading);
        // The loading animation is loaded into ivLoading once; its visibility is later toggled by
        // the follow listeners.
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
        star1 = itemView.findViewById(R.id.star1);
        star2= itemView.findViewById(R.id.star2);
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
     * Called on every bind and re-attaches all click listeners, because the holder is recycled
     * across posts; listeners capture item and position from this call.
     */
    public void setItem(final PostItem item, final int position, RecyclerView.ViewHolder holder) {
        this.postItem = item;
        this.position = position;
        // Cancels the previous post's background load so its drawable cannot overwrite this post's
        // background.
        if (mimTarget != null) {
            Glide.with(mContext).clear(mimTarget);
            mimTarget = null;
        }
        // Copies login state into the item; the category click listener reads it back through
        // item.isAuthorize().
        item.setAuthorize(isAuthorize);
        String isGroup = item.getIsGroup();

        // isGroup must be non-null, since a switch on a null String throws NullPointerException;
        // values other than "0" and "1" leave the group views as an earlier bind set them.
        switch (isGroup) {
            case "0":
                view_group_posted_group_name.setVisibility(View.GONE);
                tv_user_posted_group_name.setVisibility(View.GONE);
                break;
            case "1":
                view_group_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setVisibility(View.VISIBLE);
                tv_user_posted_group_name.setMovementMethod(LinkMovementMethod.getInstance());
                // LinkMovementMethod is set first so spans in the group header text can receive
                // clicks.
                tv_user_posted_group_name.setText(Tools.getSpannableStringBuilderForGroupHeader(mContext, item));
                break;
        }

        //set the permission
        final String permission = item.getPermission();
        // Chooses the visibility icon for "0", "1" and "2"; any other value keeps the previous
        // icon.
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

        if ("PostShare".equalsIgnoreCase(className)) {
            img_user_posted_menu.setVisibility(View.GONE);
        } else {
            // The share button shows only when permission is neither "1" nor "2" and, for a
            // logged-in user, isDeactivate() returns "0". Example: logged in with deactivated "1"
            // gives INVISIBLE; logged out with permission "0" gives VISIBLE. INVISIBLE keeps the
            // button's layout space.
            if (isAuthorize) {
                // isDeactivate() parses the stored user info on each bind; when nothing is stored
                // it returns "", which is not "0", so the share button is hidden.
                if (isDeactivate().equals("0")) {
                    if (permission.equals("1")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        if (permission.equals("2")){
                            btn_user_posted_share.setVisibility(View.INVISIBLE);
                        }else {
                            btn_user_posted_share.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                }

            } else {
                if (permission.equals("1")) {
                    btn_user_posted_share.setVisibility(View.INVISIBLE);
                } else {
                    if (permission.equals("2")) {
                        btn_user_posted_share.setVisibility(View.INVISIBLE);
                    } else {
                        btn_user_posted_share.setVisibility(View.VISIBLE);

                    }
                }
            }
        }

        // Both branches pass the followed flag to Tools.followToggle; only a followed post also
        // fills the follow panel through showFollowingLayout.
        if (postItem.getPostFooter().isFollowed()){
            Tools.followToggle(rootView,contentFollow,postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        }else{
            Tools.followToggle(rootView,contentFollow,postItem.getPostFooter().isFollowed());
        }

        //  clickOnLikeUnLike
        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always passes LikeType.Like together with the row view, position and item from
                // this bind; the like or love state shown on the button is set separately further
                // down.
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like, position, item, view);
            }
        });

        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the label for the spinner until the follow callback restores or hides it.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);
                // Recorded before the request so the shared listener knows which post this follow
                // belongs to.
                followPostItem = item;
                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(listener);
                friendsRelationOperation.setFollow(item.getPostUserid(),"follow");
            }
        });

        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("checkFollowerResponse ",""+position);
                // Only clears the flag and hides the panel locally; no request is sent, so a later
                // bind of this post no longer shows the follow panel.
                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);
            }
        });

        //user posted mim text
        item.getSharedPostId();
        // Mention and tag data decide how the text is split between the plain and emoji text
        // views.
        UserPostedUtils.setMentionUser(mContext,tv_user_posted_emoji_text,tv_user_posted_text, item.getPostText(),postItem.getHasMention(), postItem.getTagUsers());

        // map the meme id to the id used in the mim list
        String hasMeme = item.getHasMeme();
        // Stays 0 when hasMeme matches none of the cases, and 0 never applies a background in the
        // loop below; hasMeme must be non-null for the switch.
        int memId = 0;
        // Each of the 22 recognised ids maps in order to a number from 21 to 42, which must equal
        // a Mim entry's id for its background to be used.
        switch (hasMeme) {
            case "5604a0d9-044c-47da-b9a6-05bdea981919":
                memId = 21;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981920":
                memId = 22;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981921":
                memId = 23;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981922":
                memId = 24;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981923":
                memId = 25;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981924":
                memId = 26;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981925":
                memId = 27;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981926":
                memId = 28;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981927":
                memId = 29;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981928":
                memId = 30;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981929":
                memId = 31;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981930":
                memId = 32;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981931":
                memId = 33;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981932":
                memId = 34;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981933":
                memId = 35;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981934":
                memId = 36;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981935":
                memId = 37;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981936":
                memId = 38;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981937":
                memId = 39;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981938":
                memId = 40;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981939":
                memId = 41;
                break;
            case "5604a0d9-044c-47da-b9a6-05bdea981940":
                memId = 42;
                break;
        }

        // Looks for the Mim entry whose id equals memId; an entry with id 1 is compared as 0, but
        // the memId > 0 check means neither it nor an unmatched post changes the background.
        for (Mim color : viewColors) {
            int id = color.getId();
            int id_ = 0;
            if (id == 1) {
                id_ = 0;
            } else {
                id_ = color.getId();
            }
            if (memId == id_) {
                if (memId > 0) {
                    String mim = color.getMimColor();
                    // A value starting with "#" is a color; anything else is an image file name
                    // loaded from the assets host. Example: memId 25 with a "#" entry sets that
                    // color and black text, while every other color entry gets white text.
                    if (mim.startsWith("#")) {
                        linear_mim_container.setBackgroundColor(Color.parseColor(mim));
                        if (memId == 25) {
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.Black));
                        } else {
                            tv_user_posted_text.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_user_posted_emoji_text.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    } else {
                        String memeImageUrl = "https://assets.example/assets/nimg/" + mim;
                        // A SimpleTarget sets the drawable as the container background instead of
                        // an ImageView; on versions below the checked API level the background is
                        // left as it was.
                        SimpleTarget target = (new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> glideAnimation) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                    linear_mim_container.setBackground(resource);
                                }
                            }
                        });
                        Glide.with(mContext)
                                .load(memeImageUrl).into(target);
                        // Stored so setItem can clear this load if the holder is rebound before it
                        // finishes.
                        mimTarget = target;

                        // Text and card colors are chosen per image file; any other file name
                        // leaves the text and card colors set by an earlier bind.
                        switch (mim) {
                            case "img_bg_birthday.png":
                                tv_user_posted_text.setTextColor(Color.parseColor("#000000"));
                                tv_user_posted_emoji_text.setTextColor(Color.parseColor("#000000"));
                                card_user_posted_mim.setCardBackgroundColor(Color.parseColor("#FFD0C6"));
                                break;
                            case "img_bg_red.png":
                                tv_user_posted_text.setTextColor(Color.parseColor("#FFFFFF"));
                                tv_user_posted_emoji_text.setTextColor(Color.parseColor("#FFFFFF"));
                                card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                                break;
                            case "img_bg_love2.png":
                                tv_user_posted_text.setTextColor(Color.parseColor("#444748"));
                                tv_user_posted_emoji_text.setTextColor(Color.parseColor("#444748"));
                                card_user_posted_mim.setCardBackgroundColor(Color.TRANSPARENT);
                                break;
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

                        }
                    }
                }
            }
        }

            // Each header star view is wrapped in a UserStar with an empty string, then filled
            // from the poster's silver and gold counts.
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

                    String silverStar = postItem.getPostUserInfo().getUserSilverStars();
                    String goldStar = postItem.getPostUserInfo().getUserGoldStars();
                    Tools.setUserProfileStars(silverStar,goldStar,userStars);

        //user followers count
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        //user platform name
        if (item.getPostSource().isEmpty()){
            // An empty source hides both the platform label and the dot separator in front of it.
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        }else{
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }

        //user full name
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(), item.getPostUserInfo().getUserLastName()));

        //user posted data
        long postTime = Long.parseLong(item.getDateTime()) * 1000;
        String dateTime = Operation.postDateCompare(mContext, postTime);
        tv_user_posted_time.setText(dateTime);

        //category name
        final String categoryName = item.getCatName();
        // Held as final locals so the category click listener sends the ids of the post it was
        // bound with.
        final String catId = item.getCatId();
        final String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        PostFooter postFooter = item.getPostFooter();
        // postLike and postTotalShare go into fields; the like-count dialog and the share sheet
        // read these fields when tapped, so they carry the values of the current bind.
        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Personal Post" and "No Category" never send a filter broadcast; the others send
                // the logged-in or the public filter action, depending on the flag set at the top
                // of setItem.
                if (!categoryName.equalsIgnoreCase("Personal Post") && !categoryName.equalsIgnoreCase("No Category")){
                    if (item.isAuthorize()) {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId).
                                putExtra("category_name", categoryName).
                                putExtra("sub_category_id", subId).
                                setAction("post_filter_cat_broadcast"));
                    } else {
                        mContext.sendBroadcast(new Intent().putExtra("category_id", catId).
                                putExtra("category_name", categoryName).
                                putExtra("sub_category_id", subId).
                                setAction("public_post_filter_cat_broadcast"));
                    }

                }
            }
        });


        tv_user_posted_platform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's own store page through the market scheme and, if no activity
                // handles that scheme, falls back to the web store URL.
                String appPackageName = App.getAppContext().getPackageName();

                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));

                }
            }
        });


        //get total share counts
        UserPostedUtils.setPostShareCount(postTotalShare,tv_user_posted_share_count);

        //get total comment counts
        UserPostedUtils.setPostCommentCount(item.getTotalComment(),tv_user_posted_comment_count);

        // Must run after both count helpers, since it reads the visibility they set: the middle
        // dot shows only when both comment and share counts are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        //set user profile image
        String user_profile_image_url = "https://cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        // Loads through the application context, so the request is not tied to the hosting
        // activity's lifecycle; the profile drawable shows while loading and on failure.
        Glide.with(App.getAppContext())
                .load(user_profile_image_url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);

        //like or love view
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {
            // Posts whose category id equals this constant use the Love and unLove states, others
            // use Like and unLike; isLikeUserStatus picks which of each pair applies.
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

        //set user founding member badge
        if (item.getPostUserInfo().getUserFoundingMember() != null && item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            // The null check comes first so a missing founding-member value hides the badge
            // instead of throwing.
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
            public void onClick(View v) {
                // Logged-in users get the liker list dialog; a shared post (isShared not "0") is
                // queried by its shared post id, and liker_type is "love" for the same category id
                // used above.
                if (isAuthorize) {
                    DialogFragment likeUserListFragment = new LikeUserListFragment();
                    String likeType = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";

                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes", postLike);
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
                // The name and the avatar open the same profile screen with identical extras.
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name", item.getPostUserInfo().getUserName()));
            }
        });

        //open comments
        btn_user_posted_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment button and the comment count both lead to sendCommentActivity.
                sendCommentActivity();
            }
        });

        tv_user_posted_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentActivity();
            }
        });


        //user post share
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet receives this bind's item and position but the current postTotalShare
                // field.
                activity = (AppCompatActivity) v.getContext();
                PostShareBottomSheet.newInstance(item, position, postTotalShare, "post").show(activity.getSupportFragmentManager(), "postShareBottomSheet");
            }
        });


        //user post permission
        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the app-wide comment item before opening the sheet for the post itself.
                App.setCommentItem(new Comment_());
                activity = (AppCompatActivity) v.getContext();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                // isGroup is the effectively final local from this bind. A post outside a group
                // gets a GroupInfo whose id is the literal "group_id_not_found", and the reply and
                // comment passed alongside carry similar literal user ids.
                if (isGroup.equals("1")) {
                    groupDataInfo.setGroupInfo(item.getGroupInfo());
                } else {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                    groupDataInfo.setGroupInfo(groupInfo);
                }

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");
                Comment_ comment_ = new Comment_();
                comment_.setUserId("comment_user_id_not_found");
                PostPermissionSheet.newInstance(item, groupDataInfo, comment_, reply, position).show(activity.getSupportFragmentManager(), "ReportReasonSheet");
            }
        });

        //click on view post
        linear_mim_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-post screen with the parcelled item, poster and post ids, and
                // the position; the cast requires the item to be Parcelable at runtime.
                Intent intent = new Intent(mContext, SinglePostViewActivity.class);
                intent.putExtra(ITEM_KEY, (Parcelable) item);
                intent.putExtra("post_user_id",postItem.getPostUserInfo().getUserid());
                intent.putExtra("post_id",postItem.getPostId());
                intent.putExtra("post_user_name",postItem.getPostUserInfo().getUserFirstName());
                intent.putExtra("has_footer",true);
                intent.putExtra("position",position);
                // The bottom-up transition is applied after startActivity so it affects this
                // launch, which again requires mContext to be an Activity.
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            }
        });
    }

    /**
     * Runs only from setItem for followed posts: restores the follow label, hides the spinner, and
     * fills the contributor text, stars and avatar of the follow panel.
     */
    private void showFollowingLayout() {
        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        userFollowProfileImage = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext, postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());
        String user_profile_image_url = "https://cdn.example/public/uploads/post_images/" + userFollowProfileImage;
        // The two names are swapped and then passed swapped again, so the call below still
        // receives the silver count first and the gold count second, the same order as the header
        // stars.
        String silverStar = postItem.getPostUserInfo().getUserGoldStars();
        String goldStar = postItem.getPostUserInfo().getUserSilverStars();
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
        Tools.setUserProfileStars(goldStar,silverStar,userStars);

        // Unlike the header avatar, this load keeps Glide's default animation.
        Glide.with(App.getAppContext())
                .load(user_profile_image_url)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);

    }

    /**
     * Reads the postItem and position fields, so it opens comments for whatever post is bound when
     * the tap happens; it starts from an empty CommentItem with type "AllComment" and an empty
     * nextToken.
     */
    private void sendCommentActivity() {
        Intent intent = new Intent(mContext, CommentPostActivity.class);
        intent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        intent.putExtra(ITEM_KEY, (Parcelable) postItem);
        intent.putExtra(POST_ITEM_POSITION, position);
        intent.putExtra(COMMENT_TYPE_KEY, "AllComment");
        intent.putExtra("nextToken","");
        mContext.startActivity(intent);
    }

    /**
     * Created as a field, so it exists before the constructor body runs. It acts on the post
     * whose follow name was last tapped.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String operation) {
            // Only the "follow" operation is handled; other operations are ignored.
            if (operation.equals("follow")) {
                PostItem followed = followPostItem;
                ivLoading.setVisibility(View.GONE);
                // If the holder still shows the followed post the whole panel is hidden; if it was
                // rebound meanwhile, only the label this holder hid during the tap is restored.
                if (followed == postItem) {
                    contentFollow.setVisibility(View.GONE);
                } else {
                    tvFollowUserName.setVisibility(View.VISIBLE);
                }
                // Clearing the flag makes the next setItem for that post pass false to
                // Tools.followToggle and skip showFollowingLayout.
                followed.getPostFooter().setFollowed(false);
                // Builds a confirmation that uses the followed user's first name twice and shows
                // it with the done icon.
                String message = "You are now following "+ followed.getPostUserInfo().getUserFirstName()+". " +"From now on, "+ followed.getPostUserInfo().getUserFirstName()+ "’s posts will show up in your Following Feed.";
                Tools.toast(mContext,message,R.drawable.ic_toastdoneicon);
            }

        }

        @Override
        public void OnError(String message) {
            // On failure the spinner is hidden and the label returns so the user can tap again.
            ivLoading.setVisibility(View.GONE);
            tvFollowUserName.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Returns the stored user's deactivated value, or "" when no user info is stored; Gson returns
     * null for null JSON, which Tools.isEmpty is checked against here.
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
