/*
 * Binds one feed post that carries a link preview into a recycled row. It fills the author header,
 * link card, follow panel, star rows and like, comment and share counts, and wires every click to
 * an intent, a broadcast, a dialog or the shared PostItemOnClickListener. The constructor works
 * out once whether a profile is stored. setItem must run on every bind before any click, because
 * the listeners, showFollowingLayout and sendCommentActivity read the postItem and position it
 * stores. followListener compares its captured item with the current postItem, so a follow result
 * that arrives after the row was recycled leaves the new item's views alone.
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

public class LinkScriptYoutubeHolder extends RecyclerView.ViewHolder {
    //intent key
    public static final String ITEM_KEY  = "item_key", COMMENT_KEY="comment_item_key",POST_ITEM_POSITION = "post_item_position",COMMENT_TYPE_KEY = "comment_type_key";

    /**
     * Later cast to AppCompatActivity for onBackPressed and the liker dialog, so the holder must
     * be built with an activity context.
     */
    private  Context mContext;
    private PostItemOnClickListener postItemOnClickListener;

    private ViewGroup view_group_posted_group_name;
    private TextView tv_user_posted_group_name,tv_user_posted_category_name;
    private TextView tv_posted_user_full_name , tv_user_posted_platform;
    private TextView tv_user_posted_time,tv_user_posted_followers_count;
    private CircleImageView posted_user_profile_image;
    private ImageView img_dot_liker_one,img_dot_liker_three;
    private ImageView img_user_posted_permission,image_user_founding_member_badge,img_user_posted_menu;

    private TextView tv_user_posted_text;
    private EmojiTextView tv_user_posted_emoji_text;
    private AppCompatButton btn_user_posted_like,btn_user_posted_comment,btn_user_posted_share;
    private TextView tv_user_posted_like_count,tv_user_posted_comment_count,tv_user_posted_share_count;

    private ImageView img_dot_liker_four;

    private ImageView img_user_posted_link;
    private TextView tv_user_posted_link_host;
    private TextView tv_user_posted_link_title;
    private TextView tv_user_posted_link_content;

    private ViewGroup contentFollow;
    private  ViewGroup rootView;
    private ImageView ivLoading;
    private TextView tvFollowUserName,tvContributorStatus;
    private CircleImageView imageFollowUser;
    private ImageView unFollowImage;
    private ImageView starf1,starf2,starf3,starf4,starf5,starf6,starf7,starf8,starf9,starf10;
    private ImageView star1, star2,star3,star4,star5,star6,star7,star8,star9,star10;

    /**
     * The item from the latest setItem call; follow callbacks compare against it by reference to
     * detect recycling.
     */
    private PostItem postItem;
    /**
     * Filled from the footer on each bind and only passed to setPostShareCount.
     */
    private  int postTotalShare;
    /**
     * Kept as a string so it can go straight into the liker dialog's total_likes argument.
     */
    private String postLike;

    private PrefManager manager;

    /**
     * Fixed at construction, so a holder created before sign-in keeps treating the user as signed
     * out until the adapter creates new holders.
     */
    private final boolean isAuthorize;

    private  AppCompatActivity activity;
    private int position;

    /**
     * The listener receives every like, share and menu tap, so the adapter owning the list can act
     * on the right position.
     */
    public LinkScriptYoutubeHolder(View itemView, Context mContext, PostItemOnClickListener postItemOnClickListener) {
        super(itemView);
        this.mContext = mContext;
        this.postItemOnClickListener = postItemOnClickListener;

        manager = new PrefManager(App.getAppContext());

        // Signed in means the stored profile id is neither null nor empty; this one flag drives
        // share visibility, the broadcast action and the liker dialog.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        initViewComponent(itemView);

    }

    /**
     * Looks up every child view once per holder; each id must exist in the inflated layout or the
     * matching field stays null and the later setter throws.
     */
    private void initViewComponent(View itemView) {

        view_group_posted_group_name =  itemView.findViewById(R.id.view_group_posted_group_name);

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

        contentFollow=itemView.findViewById(R.id.contentFollow);
        rootView=itemView.findViewById(R.id.main_activity_root_view);
        tvFollowUserName=itemView.findViewById(R.id.tvFollowUserName);
        tvContributorStatus=itemView.findViewById(R.id.tvContributorStatus);
        imageFollowUser=itemView.findViewById(R.id.imageFollowUser);
        unFollowImage=itemView.findViewById(R.id.unFollowImage);
        ivLoading=itemView.findViewById(R.id.ivLoading);
        // The loading animation is loaded a single time here, and binds only toggle its
        // visibility.
        Glide.with(mContext).load(R.drawable.image).into(ivLoading);
        starf1=itemView.findViewById(R.id.starf1);
        starf2=itemView.findViewById(R.id.starf2);
        starf3=itemView.findViewById(R.id.starf3);
        starf4=itemView.findViewById(R.id.starf4);
        starf5=itemView.findViewById(R.id.starf5);
        starf6=itemView.findViewById(R.id.starf6);
        starf7=itemView.findViewById(R.id.starf7);
        starf8=itemView.findViewById(R.id.starf8);
        starf9=itemView.findViewById(R.id.starf9);
        starf10=itemView.findViewById(R.id.starf10);
        star1=itemView.findViewById(R.id.star1);
        star2=itemView.findViewById(R.id.star2);
        star3=itemView.findViewById(R.id.star3);
        star4=itemView.findViewById(R.id.star4);
        star5=itemView.findViewById(R.id.star5);
        star6=itemView.findViewById(R.id.star6);
        star7=itemView.findViewById(R.id.star7);
        star8=itemView.findViewById(R.id.star8);
        star9=itemView.findViewById(R.id.star9);
        star10=itemView.findViewById(R.id.star10);
    }

    /**
     * Rebinds every view from item, replacing listeners each time so they capture this item and
     * position rather than those of an earlier bind.
     */
    public void setItem(PostItem item, final int position) {
        postItem = item;
        this.position = position;
        // Copies the holder's sign-in flag into the item; the category click later reads it back
        // from the item.
        item.setAuthorize(isAuthorize);

        String isGroup = item.getIsGroup();

        // A switch on a String throws on null; values other than "0" and "1" leave the group
        // header as the previous bind set it.
        switch (isGroup){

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


        //user posted permission visibility
        String permission = item.getPermission();

        // Only "0", "1" and "2" set an icon; any other value keeps whatever background a recycled
        // row already had.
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

        //item post img
        if ("default-profile-picture.png".equalsIgnoreCase(item.getPostImage())) {

            img_user_posted_link.setVisibility(View.GONE);


        } else {

            img_user_posted_link.setVisibility(View.VISIBLE);

            String url;

            // Names ending in the webp type are bare uploads and get the upload base path
            // prepended. For example, "a.webp" becomes that base plus "a.webp", while any other
            // value is loaded unchanged as a full URL.
            if(item.getPostImage().contains(".webp")){
                url = "https://media-cdn.example/public/uploads/post_images/"+item.getPostImage();
            }else {
                url = item.getPostImage();
            }


            // The placeholder shows while loading and on failure; dontAnimate stops a recycled row
            // from fading in an old image.
            Glide.with(App.getAppContext()).load(url)
                    .placeholder(R.drawable.preloder_image)
                    .error(R.drawable.preloder_image)
                    .dontAnimate()
                    .into(img_user_posted_link);
        }

        tv_user_posted_link_title.setText(item.getPostLinkTitle());

        tv_user_posted_link_content.setText(item.getPostLinkDesc());

        // On a malformed link the host text is cleared.
        try {

            // getDomainName throws MalformedURLException for an unparsable link.
            String hostName = Tools.getDomainName(item.getPostLinkUrl());
            tv_user_posted_link_host.setText(hostName);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            tv_user_posted_link_host.setText("");
        }

        // Share shows only for permission values other than "1" and "2". A signed-in user must
        // also have a deactivated flag of exactly "0"; an empty user record yields "", which hides
        // share.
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

        tvFollowUserName.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.GONE);
        // Both branches toggle the follow panel with the same flag. Only a followed-flag post also
        // gets its panel filled with name, stars and image.
        if (postItem.getPostFooter().isFollowed())
        {
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
            showFollowingLayout();
        }
        else{
            Tools.followToggle(rootView, contentFollow, postItem.getPostFooter().isFollowed());
        }

        btn_user_posted_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bind-time position and item, so the listener updates the entry this
                // row showed when tapped.
                postItemOnClickListener.clickOnLikeUnLike(itemView, LikeType.Like,position, item, view);
            }
        });


        tvFollowUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Swaps the text for the spinner until the follow request answers through
                // followListener.
                tvFollowUserName.setVisibility(View.GONE);
                ivLoading.setVisibility(View.VISIBLE);


                // The result arrives in a listener made for this item. On success it hides the
                // loading view and the panel if the holder still shows this item.
                FriendsRelationOperation operation=new FriendsRelationOperation(followListener(item));
                operation.setFollow(item.getPostUserid(),"follow");
            }
        });

        // Only hides the panel locally and clears the flag on the shared post object, so a later
        // rebind of this item keeps the panel hidden; no request is sent.
        unFollowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("checkFollowerResponse ",""+position);

                postItem.getPostFooter().setFollowed(false);
                contentFollow.setVisibility(View.GONE);


            }
        });

        item.getSharedPostId();

        // Chooses between the emoji text view and the plain text view according to the mention
        // flag and tagged users.
        UserPostedUtils.setMentionUser(mContext,tv_user_posted_emoji_text,tv_user_posted_text,item.getPostText(), postItem.getHasMention(), postItem.getTagUsers());

        //user profile stars
        ArrayList<UserStar> listStar = new ArrayList<>();
        // Ten slots in fixed order; setUserProfileStars fills them from the silver and gold
        // counts.
        listStar.add(new UserStar(star1,""));
        listStar.add(new UserStar(star2,""));
        listStar.add(new UserStar(star3,""));
        listStar.add(new UserStar(star4,""));
        listStar.add(new UserStar(star5,""));
        listStar.add(new UserStar(star6,""));
        listStar.add(new UserStar(star7,""));
        listStar.add(new UserStar(star8,""));
        listStar.add(new UserStar(star9,""));
        listStar.add(new UserStar(star10,""));
        Tools.setUserProfileStars(postItem.getPostUserInfo().getUserSilverStars(),postItem.getPostUserInfo().getUserGoldStars(),listStar);

        //posted user follower count show and hide
        UserPostedUtils.getUserPostedFollowerCountResult(item, img_dot_liker_three, tv_user_posted_followers_count);

        // An empty source hides both the platform label and the dot before it; a null source would
        // throw here.
        if (item.getPostSource().isEmpty()) {
            tv_user_posted_platform.setVisibility(View.GONE);
            img_dot_liker_one.setVisibility(View.GONE);
        } else {
            img_dot_liker_one.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setVisibility(View.VISIBLE);
            tv_user_posted_platform.setText(item.getPostSource());
        }


        // Missing name parts print as the word null, since format does not skip them.
        tv_posted_user_full_name.setText(String.format("%s %s", item.getPostUserInfo().getUserFirstName(),
                item.getPostUserInfo().getUserLastName()));

        // The stored time is in seconds, and postDateCompare takes milliseconds: "1700" becomes
        // 1,700,000. parseLong returns a long, so the multiply happens in long and does not wrap
        // like an int would, but non-numeric text throws NumberFormatException.
        long dateLongFormat = 1000 * Long.parseLong(item.getDateTime());

        String dateTime = Operation.postDateCompare(mContext,dateLongFormat);
        tv_user_posted_time.setText(dateTime);

        String categoryName = item.getCatName();
        String catId = item.getCatId();
        String subId = item.getSubCatId();
        tv_user_posted_category_name.setText(categoryName);

        PostFooter postFooter = item.getPostFooter();

        postLike = postFooter.getPostTotalLike();
        postTotalShare = postFooter.getPostTotalShare();

        // The category values are captured at bind time, so the filter sent always names this
        // row's category.
        tv_user_posted_category_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The case-insensitive "Personal Post" label is never a filter target; any other
                // category filters the feed.
                if (!categoryName.equalsIgnoreCase("Personal Post")) {

                    // Signed-in and public feeds listen on different broadcast actions, so the
                    // flag stored in the item picks which feed re-filters.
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


                    // Closes the current screen after broadcasting, so the receiving feed is the
                    // one left showing; a context that is not an AppCompatActivity throws
                    // ClassCastException.
                    AppCompatActivity home = (AppCompatActivity) mContext;
                    home.onBackPressed();
                }


            }
        });

        // Opens this app's own store page, not the post's source. The market scheme is tried
        // first, and the web store page is used when no app handles it.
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

        // These two calls set the visibility of the count views that the next check reads, so they
        // must run before it.
        UserPostedUtils.setPostShareCount(postTotalShare, tv_user_posted_share_count);

        UserPostedUtils.setPostCommentCount(item.getTotalComment(), tv_user_posted_comment_count);

        // The dot between the comment and share counts appears only when both counts are visible.
        if (tv_user_posted_comment_count.getVisibility() == View.VISIBLE && tv_user_posted_share_count.getVisibility() == View.VISIBLE) {
            img_dot_liker_four.setVisibility(View.VISIBLE);
        } else {
            img_dot_liker_four.setVisibility(View.GONE);
        }

        // Unlike the post image, the profile image name is always prefixed with the upload base
        // path.
        String profileImgUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getPostUserInfo().getUserProfileImg();
        Glide.with(App.getAppContext())
                .load(profileImgUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(posted_user_profile_image);


        // One fixed category id switches the like button to love styling; the liker dialog checks
        // the same id to request the "love" list.
        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId())) {

            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext,LikeType.Love,postLike,  btn_user_posted_like, tv_user_posted_like_count);

            } else {
                UserPostedUtils.setLikeLoveView(mContext,LikeType.unLove,postLike,  btn_user_posted_like, tv_user_posted_like_count);
            }

        } else {

            //like/unlike status change
            if (item.getPostFooter().isLikeUserStatus()) {
                UserPostedUtils.setLikeLoveView(mContext,LikeType.Like,postLike,  btn_user_posted_like, tv_user_posted_like_count);

            } else {
                UserPostedUtils.setLikeLoveView(mContext,LikeType.unLike,postLike,  btn_user_posted_like, tv_user_posted_like_count);
            }

        }


        //this is for only founding member badge show/hide
        if (item.getPostUserInfo().getUserFoundingMember().equals("1")) {
            image_user_founding_member_badge.setVisibility(View.VISIBLE);
        } else {
            image_user_founding_member_badge.setVisibility(View.GONE);
        }


        image_user_founding_member_badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.foundingMemberBadgeStatus(view);
            }
        });

        tv_user_posted_like_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Signed-out users get an explanation instead, because the dialog needs an
                // account.
                if(isAuthorize) {
                    DialogFragment fragment = new LikeUserListFragment();

                    String type = "a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(item.getCatId()) ? "love" : "post";

                    Bundle bundle=new Bundle();
                    // Shared posts list the likers of the original post, so the id is the post id
                    // only when isShared is "0".
                    bundle.putString("type_id", item.getIsShared().equals("0") ? item.getPostId() : item.getSharedPostId());
                    bundle.putString("total_likes",postLike);
                    bundle.putString("liker_type",type );

                    fragment.setArguments(bundle);
                    // Shown through the activity's fragment manager under the tag "dialog"; this
                    // also needs an AppCompatActivity context.
                    fragment.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"dialog");
                }else {
                    Tools.learnMoreAboutLiker(v);
                }



            }
        });


        // Name and avatar open the same profile screen with the same user id and user name extras.
        tv_posted_user_full_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name",item.getPostUserInfo().getUserName()));


            }
        });

        posted_user_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", item.getPostUserid())
                        .putExtra("user_name",item.getPostUserInfo().getUserName()));
            }
        });

        // The button and the count both open the full comment list.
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


        // Share and menu go to the adapter's listener, and the string tags them apart.
        btn_user_posted_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.itemEditOnClick(itemView,position,"postedShare");
            }
        });


        img_user_posted_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postItemOnClickListener.itemEditOnClick(itemView,position,"menu");
            }
        });

        // Either branch opens the link through UserPostedUtils.webLink with the post's title and
        // URL; an empty URL goes to the second branch.
        img_user_posted_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //is a youtube video
                if(!item.getPostLinkUrl().isEmpty() && item.getPostLinkUrl().matches("https?:\\/\\/(?:[0-9A-Z-]+\\.)?(?:youtu\\.be\\/|youtube\\.com\\S*[^\\w\\-\\s])([\\w\\-]{11})(?=[^\\w\\-]|$)(?![?=&+%\\w]*(?:['\"][^<>]*>|<\\/a>))[?=&+%\\w]*")) {
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                } else {

                    //is a desktop web page
                    UserPostedUtils.webLink(mContext, item.getPostLinkTitle(), item.getPostLinkUrl());
                }

            }
        });
    }


    /**
     * Fills the follow panel for the current postItem; setItem calls it only while the post's
     * followed flag is true.
     */
    private  void showFollowingLayout()
    {
        String profileImageUrl = postItem.getPostUserInfo().getUserProfileImg();
        tvContributorStatus.setText(Tools.getFollowSpannableStringBuilder(mContext,postItem));
        tvContributorStatus.setMovementMethod(LinkMovementMethod.getInstance());

        String profileImgUrl = "https://media-cdn.example/public/uploads/post_images/" + profileImageUrl;


        String userGoldStars=postItem.getPostUserInfo().getUserGoldStars();
        String userSilverStars=postItem.getPostUserInfo().getUserSilverStars();

        //profile Stars
        ArrayList<UserStar> userStars = new ArrayList<>();
        // A second row of ten star views inside the follow panel, kept apart from the header stars
        // so both can show at once.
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
        Tools.setUserProfileStars(userSilverStars,userGoldStars,userStars);

        Glide.with(App.getAppContext()).load(profileImgUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imageFollowUser);
    }


    /**
     * Each tap gets its own listener tied to the item that was tapped. If the holder is rebound
     * from post A to post B before A's reply arrives, A's flag still updates, but the views, now
     * showing B, are left alone.
     */
    private FriendRelationOperationListener followListener(final PostItem followed) {
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject jsonObject, String type) {
                // Acts only on the "follow" type that the click handler passes to setFollow.
                if (type.equals("follow")) {
                    // Clearing the flag on the shared object keeps the panel hidden on later
                    // rebinds of this post.
                    followed.getPostFooter().setFollowed(false);
                    if (postItem == followed) {
                        ivLoading.setVisibility(View.GONE);
                        contentFollow.setVisibility(View.GONE);
                    }
                    // Uses the first name twice; the toast appears even when the row has since
                    // been recycled.
                    String followMessage = "You are now following " + followed.getPostUserInfo().getUserFirstName().toString() + ". From now on, " + followed.getPostUserInfo().getUserFirstName().toString() +
                            "’s posts will show up in your Following Feed.";
                    Tools.toast(mContext, followMessage, R.drawable.ic_toastdoneicon);
                }
            }

            @Override
            public void OnError(String message) {
                if (postItem == followed) {
                    ivLoading.setVisibility(View.GONE);
                    tvFollowUserName.setVisibility(View.VISIBLE);
                }
                Toast.makeText(mContext, "Could not follow. Please try again.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    /**
     * Reads postItem and position from the latest bind, so it must run after setItem.
     */
    private void sendCommentActivity() {

        Intent commentIntent = new Intent(mContext, CommentPostActivity.class);
        // An empty CommentItem tells the comment screen that no comment is selected; the casts
        // throw if either model is not Parcelable.
        commentIntent.putExtra(COMMENT_KEY, (Parcelable) new CommentItem());
        commentIntent.putExtra(ITEM_KEY,(Parcelable) postItem );
        commentIntent.putExtra(POST_ITEM_POSITION, position);
        commentIntent.putExtra(COMMENT_TYPE_KEY,"AllComment");
        // An empty token, together with the "AllComment" type, starts loading from the first page.
        commentIntent.putExtra("nextToken", "");


        mContext.startActivity(commentIntent);

    }

    //check user activated or deactivated
    public String isDeactivate() {
        String data = manager.getUserInfo();
        // Gson returns null for null input, so an absent preference reaches the empty check below
        // instead of throwing here.
        UserInfo userInfo = new Gson().fromJson(data, UserInfo.class);

        return Tools.isEmpty(userInfo) ? "" : userInfo.getDeactivated();
    }

}
