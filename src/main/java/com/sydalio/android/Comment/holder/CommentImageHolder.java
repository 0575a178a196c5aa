/*
 * Binds one comment row that may carry an attached picture. setItem fills the author, time, text,
 * image, stars, like count and reply controls from a Comment_ and wires the row's taps to the
 * profile, reply screen, liker list, full-screen media view or options sheet. Likes are changed
 * optimistically: sendCommentLikeUnlike updates the holder's count fields and icon, sends a
 * GraphQL mutation through Amplify, and then, on the UI thread, either writes the result into the
 * model or calls revertLike. Because a holder is recycled, commentItem marks the comment that is
 * bound now, and async results only redraw the row while it still matches.
 */
package com.sydalio.android.Comment.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Comment.view.CommentOptionBottomSheet;
import com.sydalio.android.Common.AllActivityIntent;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Post.view.fragment.MediaFullViewFragment;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FadeInFadeOutForCommentReplyMappingUtil;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up once in the constructor and reused for every bind; commentItem,
 * commentImage, commentLike and commentLikeNumeric are replaced on each setItem.
 */
public class CommentImageHolder extends RecyclerView.ViewHolder {

    private final ImageView star1;
    private final ImageView star2;
    private final ImageView star3;
    private final ImageView star4;
    private final ImageView star5;
    private final ImageView star6;
    private final ImageView star7;
    private final ImageView star8;
    private final ImageView star9;
    private final ImageView star10;
    private final String userId;
    /**
     * Variables for the like mutation; a shared field that is cleared and refilled on each send,
     * so it only ever holds the latest request.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final Activity mContext;
    private final ViewGroup commentImageRootLayout;
    private final ViewGroup layoutCommentContent;
    private final ViewGroup layoutCommentNotExist;
    private final ViewGroup commentImageLayout;
    private final ViewGroup commentTextForImageLayout;
    private final EmojiTextView tvCommentEmojiContent;
    private final TextView tvCommentTextContent;
    private final CircleImageView imagePostUser;
    private final ImageView imagePostCommenting;
    private final ImageView imageCommentSettings;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    private final ImageView dotimage;
    final TextView tvCountCommentLike;
    private final List<Reply> replyItem;
    private final TextView tvSeeReply;
    private final ImageView topCommenterImg;
    /**
     * The comment bound now; like callbacks compare their captured comment against it to tell
     * whether the holder was rebound in the meantime.
     */
    Comment_ commentItem;
    private final CommentListener listener;
    private final PrefManager manager;
    /**
     * Read when the image is tapped, so the tap handler sees the latest bind's value.
     */
    private String commentImage;
    /**
     * String and int forms of the displayed like count, kept in step by setItem,
     * sendCommentLikeUnlike and revertLike; setLikeUnlikeView draws from the int.
     */
    private String commentLike;
    private int commentLikeNumeric;
    /**
     * True when a profile id is stored; it gates liking, the liker list and the tooltip, and is
     * fixed for the holder's lifetime.
     */
    private final boolean isAuthorize;
    private User userTour;
    private AppCompatActivity activity;

    /**
     * The profile id is read once here and used by every later like and options call; an
     * isCommentMode of 2 hides the options button, and any other value shows it.
     */
    public CommentImageHolder(final View itemView, Activity context, CommentListener listener, int isCommentMode) {
        super(itemView);
        mContext = context;
        this.listener = listener;
        manager = new PrefManager(App.getAppContext());
        userId = manager.getProfileId();
        replyItem = new ArrayList<>();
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
        commentImageRootLayout = itemView.findViewById(R.id.commentImageRootLayout);
        layoutCommentContent = itemView.findViewById(R.id.layoutCommentContent);
        layoutCommentNotExist = itemView.findViewById(R.id.includeCommentNotExist);
        commentImageLayout = itemView.findViewById(R.id.commentImageLayout);
        commentTextForImageLayout = itemView.findViewById(R.id.commentTextForImageLayout);
        tvCommentEmojiContent = itemView.findViewById(R.id.tvCommentEmojiContent);
        tvCommentTextContent = itemView.findViewById(R.id.tvCommentTextContent);
        imagePostUser = itemView.findViewById(R.id.imagePostUser);
        imagePostCommenting = itemView.findViewById(R.id.imagePostCommenting);
        imageCommentSettings = itemView.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = itemView.findViewById(R.id.tvCommentUserName);
        tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
        imgCommentLike = itemView.findViewById(R.id.imgCommentLike);
        tvCommentReply = itemView.findViewById(R.id.tvCommentReply);
        dotimage = itemView.findViewById(R.id.dotimage);
        tvCountCommentLike = itemView.findViewById(R.id.tvCountCommentLike);
        tvSeeReply = itemView.findViewById(R.id.tvSeeReply);
        topCommenterImg = itemView.findViewById(R.id.top_commenter_img);

        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        if (isCommentMode == 2) {
            imageCommentSettings.setVisibility(View.GONE);
        } else {
            imageCommentSettings.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the UI thread and replaces every listener, so each lambda captures this bind's
     * Comment_Item, postItem and position rather than an earlier one.
     */
    public void setItem(Comment_ Comment_Item, PostItem postItem, int position) {
        commentItem = Comment_Item;
        String userImage;

        // Blinks once, then clears the flag so a later rebind of the same comment does not blink
        // again.
        if (commentItem.isItemFocus()) {
            UserPostedUtils.commentAndReplyItemBlink(mContext, commentImageRootLayout);
            commentItem.setItemFocus(false);
        }

        userImage = Comment_Item.getUserPhoto();

        // The tooltip is offered only on the first row, and only to a signed-in user.
        if (isAuthorize && position == 0) {
            showToolTrip();
        }

        // Profile image url; empty for blocked comments
        String image;
        // A blocked comment hides its content and image and shows the not-exist layout instead.
        if (Comment_Item.isBlock()) {
            layoutCommentContent.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
            layoutCommentNotExist.setVisibility(View.VISIBLE);
            image = "";
        } else {
            layoutCommentContent.setVisibility(View.VISIBLE);
            commentImageLayout.setVisibility(View.VISIBLE);
            layoutCommentNotExist.setVisibility(View.GONE);
            image = "https://media-cdn.example/public/uploads/post_images/" + userImage;
        }

        // Only the exact string "1" shows the top-commenter badge; any other value, null included,
        // hides it.
        if ("1".equals(Comment_Item.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }

        String userName;
        userName = Comment_Item.getUserFirstName() + " " + Comment_Item.getUserLastName();

        commentImage = Comment_Item.getCommentImage();
        String commentTime = Comment_Item.getDateTime();
        // Both star totals must be decimal integer strings or parseInt throws
        // NumberFormatException; they are parsed even for blocked rows, which later pass zeros
        // instead.
        int star_gold = Integer.parseInt(Comment_Item.getUserGoldStars());
        int star_sliver = Integer.parseInt(Comment_Item.getUserSliverStars());

        tvCommentUserName.setText(userName);
        // The date-time must be a numeric string of a long value for parseLong.
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(commentTime)));

        UserPostedUtils.setMentionUser(mContext, tvCommentEmojiContent, tvCommentTextContent, Comment_Item.getCommentText(), Comment_Item.getHasMention(), Comment_Item.getMentionUsers());

        // Set Comment image
        if (Tools.isNullOrEmpty(commentImage)) {
            imagePostCommenting.setVisibility(View.GONE);
        } else if (commentImage.contains("/storage")) {
            imagePostCommenting.setVisibility(View.VISIBLE);
            File file = new File(commentImage);
            Glide.with(mContext)
                    .load(file)
                    .into(imagePostCommenting);
        } else {
            imagePostCommenting.setVisibility(View.VISIBLE);
            String cmntImg = "https://media-cdn.example/public/uploads/post_images/" + commentImage;
            Glide.with(mContext)
                    .load(cmntImg)
                    .into(imagePostCommenting);
        }

        // The click handler reads the commentImage field when tapped, not the value from this
        // bind, and builds the CDN URL from it unless it is a local storage path.
        imagePostCommenting.setOnClickListener(view -> {
            String cmntImg = commentImage.contains("/storage") ? commentImage : "https://media-cdn.example/public/uploads/post_images/" + commentImage;
            fullMediaView(cmntImg);
        });

        // A total that Tools.isNull rejects becomes "0" so parseInt gets a number; a non-numeric
        // total still throws.
        commentLike = Tools.isNull(Comment_Item.getTotalLike()) ? "0" : Comment_Item.getTotalLike();
        commentLikeNumeric = Integer.parseInt(commentLike);

        // In header mode all reply controls are hidden; otherwise the reply link always shows and
        // the see-replies label shows unless the total is exactly "0".
        if (App.isRvCommentHeader()) {
            tvSeeReply.setVisibility(View.GONE);
            tvCommentReply.setVisibility(View.GONE);
            dotimage.setVisibility(View.GONE);
        } else {
            // getTotalReply must not be null here, because equals is called on it directly.
            if (Comment_Item.getTotalReply().equals("0")) {
                tvSeeReply.setVisibility(View.GONE);
            } else {
                tvSeeReply.setVisibility(View.VISIBLE);
            }
            tvCommentReply.setVisibility(View.VISIBLE);
            dotimage.setVisibility(View.VISIBLE);
        }

        // "0" hides the count and "12" shows an underlined 12, but setLikeUnlikeView below sets
        // the count and its visibility again from commentLikeNumeric.
        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString mySpannableString = new SpannableString(commentLike);
            mySpannableString.setSpan(new UnderlineSpan(), 0, mySpannableString.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(mySpannableString);
        }

        // A liked comment passes "like", which draws the filled icon; otherwise "Unlike" draws the
        // normal one.
        if (Comment_Item.isLikeUserStatus())
            setLikeUnlikeView("like");
        else
            setLikeUnlikeView("Unlike");

        // Blocked authors are not openable; a tap on a blocked row's photo does nothing.
        imagePostUser.setOnClickListener(view -> {
            if (!Comment_Item.isBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", Comment_Item.getUserId())
                        .putExtra("user_name", Comment_Item.getUserName()));
            }
        });

        tvCommentUserName.setOnClickListener(view -> {
            if (!Comment_Item.isBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", Comment_Item.getUserId())
                        .putExtra("user_name", Comment_Item.getUserName()));
            }
        });

        // send dialog Comment like box
        tvCountCommentLike.setOnClickListener(view -> {
            // Passes the model's total, which changes only after the server confirms, not the
            // optimistic count on screen.
            if (isAuthorize) {
                LikeUserListFragment dialogFragment = new LikeUserListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_id", Comment_Item.getId()); // pass cmt id
                bundle.putString("total_likes", Comment_Item.getTotalLike());
                bundle.putString("liker_type", "comment");
                dialogFragment.setArguments(bundle);
                // mContext must be an AppCompatActivity or the cast throws ClassCastException.
                dialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // send Comment like
        imgCommentLike.setOnClickListener(view -> {
            // Checks run in order: signed in, account not deactivated, comment author id present
            // (if it is empty, the tap does nothing), not the user's own comment, then network
            // available.
            if (isAuthorize) {
                if (Tools.isDeactivate(manager).equals("1")) {
                    Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                } else if (!Tools.isNullOrEmpty(Comment_Item.getUserId())) {
                    // Ids are compared case-insensitively; a match shows a tooltip instead of
                    // sending a like.
                    if (userId.equalsIgnoreCase(Comment_Item.getUserId())) {// check if comment login User itself then can not like
                        Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_comment_cheating));
                    } else {
                        // An existing like sends UNLIKE with its stored like id; otherwise LIKE is
                        // sent with an empty id.
                        if (Comment_Item.isLikeUserStatus()) {
                            if (NetworkHelper.hasNetworkAccess(mContext))
                                sendCommentLikeUnlike(Comment_Item.getCommentLikeId(), "UNLIKE", Comment_Item.getPostId(), Comment_Item.getPostUserId(), Comment_Item.getId(), Comment_Item.getUserId());
                            else
                                Tools.showNetworkDialogs(view);
                        } else {
                            if (NetworkHelper.hasNetworkAccess(mContext))
                                sendCommentLikeUnlike("", "LIKE", Comment_Item.getPostId(), Comment_Item.getPostUserId(), Comment_Item.getId(), Comment_Item.getUserId());
                            else
                                Tools.showNetworkDialogs(view);
                        }
                    }
                }
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // The ten star views are wrapped in display order for Tools.setUserProfileStars.
        ArrayList<UserStar> starsList = new ArrayList<>();
        starsList.add(new UserStar(star1, ""));
        starsList.add(new UserStar(star2, ""));
        starsList.add(new UserStar(star3, ""));
        starsList.add(new UserStar(star4, ""));
        starsList.add(new UserStar(star5, ""));
        starsList.add(new UserStar(star6, ""));
        starsList.add(new UserStar(star7, ""));
        starsList.add(new UserStar(star8, ""));
        starsList.add(new UserStar(star9, ""));
        starsList.add(new UserStar(star10, ""));

        // Silver is passed before gold; blocked rows show zero of each.
        if (!Comment_Item.isBlock()) {
            Tools.setUserProfileStars(String.valueOf(star_sliver), String.valueOf(star_gold), starsList);
        } else {
            Tools.setUserProfileStars("0", "0", starsList);
        }

        // Loads through the application context, so the request is not tied to the activity's
        // lifecycle; the profile drawable is shown while loading and on error.
        Glide.with(App.getAppContext()).load(image)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .into(imagePostUser);

        imageCommentSettings.setOnClickListener(view -> {
            // The options sheet opens only when the track id is empty; otherwise a processing
            // toast is shown. getTrackId must not be null.
            if (Comment_Item.getTrackId().isEmpty()) {
                // The tapped view's context must be an AppCompatActivity for the cast and the
                // fragment manager.
                activity = (AppCompatActivity) view.getContext();

                CommentOptionBottomSheet commentOptionBottomSheet = new CommentOptionBottomSheet(
                        userId,
                        Comment_Item,
                        postItem,
                        manager,
                        null,
                        userId,
                        null,
                        activity,
                        listener,
                        position,
                        "",
                        "imagess", "", "", "");

                commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
            } else {
                Tools.toast(mContext, "Comment on processing....");
            }
        });

        // The label is set only when the total parses above zero, e.g. "3" gives "View
        // Replies(3)"; an empty or null total leaves the text untouched.
        if (!Tools.isNullOrEmpty(Comment_Item.getTotalReply()) && Integer.parseInt(Comment_Item.getTotalReply()) > 0)
            tvSeeReply.setText(String.format("View Replies(%s)", Comment_Item.getTotalReply()));

        // Both reply controls open the same reply screen for this comment and position.
        tvSeeReply.setOnClickListener(v -> AllActivityIntent.goToReplyActivity(mContext, postItem, Comment_Item, position));

        tvCommentReply.setOnClickListener(v -> AllActivityIntent.goToReplyActivity(mContext, postItem, Comment_Item, position));

        // Top comments fade both the text and the image layouts.
        if (Comment_Item.isTopCommentStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(commentTextForImageLayout);
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(commentImageLayout);
        }
    }

    /**
     * Updates the like count and icon at once, before the server answers, and locks the button
     * until the request completes; a failed request restores both. Example: 4 likes plus LIKE shows 5. UNLIKE on 0 stays 0 because the
     * count is clamped at zero.
     */
    private void sendCommentLikeUnlike(String like_id, String mode, String postID, String postUserid, String commentID, String commentUserID) {

        // Captures the comment and the old count so the callbacks act on the comment that was
        // liked, even if the holder is rebound before the answer arrives.
        final Comment_ item = commentItem;
        final String previousLike = commentLike;
        // The button stays disabled until the response is parsed or the request fails, so this
        // holder cannot send overlapping like requests.
        imgCommentLike.setEnabled(false);
        if (mode.equals("LIKE")) {
            commentLike = String.valueOf(commentLikeNumeric = Integer.parseInt(commentLike) + 1);
        } else {
            // UNLIKE subtracts one but never goes below zero: "3" becomes 2, while "0" stays 0.
            commentLikeNumeric = Integer.parseInt(commentLike);
            commentLikeNumeric = commentLikeNumeric > 0 ? commentLikeNumeric - 1 : 0;
            commentLike = String.valueOf(commentLikeNumeric);
        }

        // "LIKE" matches "like" case-insensitively and draws the filled icon; "UNLIKE" draws the
        // normal one.
        setLikeUnlikeView(mode);
        final String newTotal = commentLike;

        // The LIKE path always passes an empty id, which is replaced by a fixed non-empty value
        // before it goes into the variables.
        if (like_id.isEmpty())
            like_id = "134523";

        // Nine variables are set: the like id, liker, target kind, like type, mode, and the post
        // and comment ids with their owners.
        headers.clear();
        headers.put("id", like_id);
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Comment");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("postUserid", postUserid);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);

        // Amplify's callbacks are moved onto the UI thread before they touch views; a request
        // error calls revertLike with the captured comment and old count.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(LikeLoveQuery.createCommentLikeQuery, headers), response ->
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Converts the response data into JSON text; the result is expected to
                        // hold a likerslaAddLikes object with statusCode and body, and a missing
                        // key throws JSONException, which reverts.
                        String response_srt = Tools.lamdaResponseToJSONFormat(response.getData());
                        JSONObject likeResult;
                        try {
                            likeResult = new JSONObject(response_srt).getJSONObject("likerslaAddLikes");
                            int statusCode = likeResult.getInt("statusCode");
                            String body = likeResult.getString("body");
                            // Re-enabled before the branches, so any response that parses unlocks
                            // the button, whichever branch runs.
                            imgCommentLike.setEnabled(true);
                            // The body's text is searched for marker words: "createdAt" means a
                            // like was created, and its id is read from the body object. A status
                            // or body that matches neither branch leaves the optimistic view in
                            // place and the model unchanged.
                            if (statusCode == 200 && body.contains("createdAt")) {
                                // The model takes the count set before the request. After 4
                                // plus LIKE it stores "5".
                                item.setTotalLike(newTotal);
                                item.setLikeUserStatus(true);
                                JSONObject createdLike = likeResult.getJSONObject("body");
                                item.setCommentLikeId(createdLike.getString("id"));
                                // Redraws only if the holder still shows this comment; otherwise
                                // only the model is updated, and the next bind draws from it.
                                if (commentItem == item) setLikeUnlikeView(mode);
                            } else if (statusCode == 200 && body.contains("Unliked")) {
                                item.setTotalLike(newTotal);
                                item.setLikeUserStatus(false);
                                item.setCommentLikeId("called");
                                if (commentItem == item) setLikeUnlikeView(mode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure, including one after the model was already updated
                            // in the LIKE branch, restores only the holder's count and icon.
                            revertLike(item, previousLike, mode);
                        }
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> revertLike(item, previousLike, mode)));
    }

    /**
     * Always re-enables the button; the count and icon are restored only while the same comment is
     * bound. The icon is the opposite of the attempted mode, so a failed LIKE from "4" shows 4
     * with the normal icon. The model is not touched.
     */
    private void revertLike(Comment_ item, String previousLike, String mode) {
        imgCommentLike.setEnabled(true);
        if (commentItem == item) {
            commentLike = previousLike;
            commentLikeNumeric = Integer.parseInt(previousLike);
            setLikeUnlikeView(mode.equals("LIKE") ? "Unlike" : "like");
        }
    }

    /**
     * Draws the count from commentLikeNumeric, hidden at 0, and the icon from value: "like" in any
     * case gives the filled icon, and every other value, such as "UNLIKE" or "Unlike", gives the
     * normal one.
     */
    final void setLikeUnlikeView(String value) {
        SpannableString mySpannableString = new SpannableString(String.valueOf(commentLikeNumeric));
        mySpannableString.setSpan(new UnderlineSpan(), 0, mySpannableString.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(mySpannableString);
        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            tvCountCommentLike.setVisibility(View.VISIBLE);
        }
        if (value.equalsIgnoreCase("like")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * mContext must be an AppCompatActivity. Any fragment tagged "dialog", the same tag the liker
     * list uses, is removed in the same transaction. The transaction goes on the back stack, so
     * Back pops it.
     */
    private void fullMediaView(String url) {
        FragmentTransaction ft;
        ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((AppCompatActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment dialogFragment = new MediaFullViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("post_type", "1");
        bundle.putString("url", url);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(ft, "dialog");
    }

    // While Liker like comment toolTrip show
    private void showToolTrip() {
        // Reads the shared user from AppSingleton; nothing is shown when there is none.
        userTour = AppSingleton.getInstance().getUser();
        if (userTour != null) {
            // Shown only while the comment-like tour flag is unset according to Tools.isNull;
            // after it is set, later binds skip the tooltip.
            if (Tools.isNull(userTour.getUsertourCommentLike())) {
                TapTargetView.showFor(mContext,
                        TapTarget.forView(imgCommentLike, mContext.getString(R.string.commentLikeUserTourMessage), "")
                                .outerCircleColor(R.color.tooltip_mask)      // Specify a color for the outer circle
                                .outerCircleAlpha(0.6f)            // Specify the alpha amount for the outer circle
                                .targetCircleColor(R.color.white)   // Specify a color for the target circle
                                .titleTextSize(16)                  // Specify the size (in sp) of the title text
                                .titleTextColor(R.color.white)      // Specify the color of the title text
                                .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                                .descriptionTextColor(R.color.white)  // Specify the color of the description text
                                .textColor(R.color.white)            // Specify a color for both the title and description text
                                .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                                .dimColor(R.color.white)            // Dim behind the view with the given color
                                .drawShadow(true)                   // Whether to draw a drop shadow or not
                                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                                .tintTarget(false)                   // Whether to tint the target view's color
                                .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                .targetRadius(75),                  // Specify the target radius (in dp)
                        new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                // Target click, cancel and outer-circle click all do the same:
                                // record tour step 6 for the profile, store a rebuilt copy of the
                                // user with the flag set to "true" in the singleton so the tooltip
                                // is not shown again, and dismiss.
                                super.onTargetClick(view);
                                Tools.addUserTour(manager.getProfileId(), 6);
                                userTour = userTour.copyOfBuilder().usertourCommentLike("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onTargetCancel(TapTargetView view) {
                                super.onTargetCancel(view);
                                Tools.addUserTour(manager.getProfileId(), 6);
                                userTour = userTour.copyOfBuilder().usertourCommentLike("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onOuterCircleClick(TapTargetView view) {
                                super.onOuterCircleClick(view);
                                Tools.addUserTour(manager.getProfileId(), 6);
                                userTour = userTour.copyOfBuilder().usertourCommentLike("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }
                        });
            }
        }
    }
}
