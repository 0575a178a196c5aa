/*
 * Binds one comment that carries a link preview into a RecyclerView row: the author's name, photo
 * and stars, the text, the time, the link image, the like count and the reply controls. setItem
 * fills the views from a Comment_ and wires every click listener, so it must run before any tap,
 * because the listeners and sendCommentLikeUnlike read the bound commentItem field. A like tap
 * changes the count and icon at once, then sends a GraphQL mutation through Amplify. The result is
 * applied on the UI thread to the comment captured at tap time, and restoreLikeView redraws from
 * that comment's stored state on failure. setLikeUnlikeView is the one place that turns
 * commentLikeNumeric and a mode string into the count label and like icon.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View references are found once in the constructor, while setItem may run again for other
 * comments as the row is recycled, so each bind overwrites all per-comment state and listeners.
 */
public class CommentLinkScriptHolder extends RecyclerView.ViewHolder {
    private final List<Reply> replyItem;
    private final Activity mContext;
    private final CommentListener listener;
    private final PrefManager manager;
    private final String userId;
    /**
     * Integer form of commentLike; setLikeUnlikeView reads only this value, so the two must change
     * together, as in setItem, sendCommentLikeUnlike and restoreLikeView.
     */
    private int commentLikeNumeric;
    private final Reply itemReply;
    /**
     * The signed-in User read from AppSingleton by showToolTrip; the tour callbacks replace it
     * with a copy whose comment-like tour flag is set.
     */
    private User userTour;
    /**
     * The ten star icons are passed, in order from star1 to star10, to Tools.setUserProfileStars
     * on each bind.
     */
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

    /**
     * Like count as text for the bound comment; a null total from the item becomes "0" so
     * Integer.parseInt never gets null.
     */
    private String commentLike;

    /**
     * Looks up every child view once. A fromCommentMode of 2 hides the settings icon, and any
     * other value shows it. isAuthorize is fixed here from whether a profile id is stored, so a
     * sign-in after the holder is built is not seen by this holder.
     */
    public CommentLinkScriptHolder(View itemView, final Activity context, final CommentListener listener, int fromCommentMode) {
        super(itemView);
        this.mContext = context;
        this.listener = listener;
        manager = new PrefManager(App.getAppContext());
        userId = manager.getProfileId();
        itemReply = new Reply();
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
        commentLinkRootLayout = itemView.findViewById(R.id.commentLinkRootLayout);
        layoutCommentLink = itemView.findViewById(R.id.layoutCommentLink);
        layoutCommentNotExist = itemView.findViewById(R.id.layoutCommentNotExist);
        commentImageLayout = itemView.findViewById(R.id.commentImageLayout);
        linkScriptLayout = itemView.findViewById(R.id.linkScriptLayout);
        tvCommentMessage = itemView.findViewById(R.id.tvCommentMessage);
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
        tvCountCommentLike.setVisibility(View.GONE);
        networkOk = NetworkHelper.hasNetworkAccess(context);
        mProgressBar = itemView.findViewById(R.id.ProgressBar);
        this.isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        if (fromCommentMode == 2) {
            imageCommentSettings.setVisibility(View.GONE);
        } else {
            imageCommentSettings.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Activity taken from the clicked view's context when the options sheet opens; it is used only
     * for its support fragment manager.
     */
    private AppCompatActivity activity;

    /**
     * Runs on each bind with the row position. Position 0 is the only row that may show the like
     * tour. Every listener set here closes over this bind's commentItem, postItem and position,
     * replacing those from an earlier bind.
     */
    public void setItem(final Comment_ commentItem, final PostItem postItem, final int position) {
        this.commentItem = commentItem;

        // The focus flag is one-shot: it is cleared after the blink so that binding the same
        // comment again, for example after scrolling back, does not blink it a second time.
        if (commentItem.isItemFocus()) {
            UserPostedUtils.commentAndReplyItemBlink(mContext, commentLinkRootLayout);
            commentItem.setItemFocus(false);
        }
        String imageUrl;
        // user's image
        imageUrl = commentItem.getUserPhoto();
        if (isAuthorize) {
            if (position == 0) {
                showToolTrip();
            }
        }
        // A blocked comment hides the link and image sections and shows the not-exist layout
        // instead. Its photo address is cleared, its stars are drawn as zero below, and the
        // profile click listeners do nothing.
        if (commentItem.isBlock()) {
            imageUrl = "";
            layoutCommentLink.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
            layoutCommentNotExist.setVisibility(View.VISIBLE);
        } else {
            layoutCommentLink.setVisibility(View.VISIBLE);
            commentImageLayout.setVisibility(View.VISIBLE);
            layoutCommentNotExist.setVisibility(View.GONE);
            // For a visible comment the stored photo value is a file name; prefixing the fixed
            // upload path turns it into a full address.
            imageUrl = "https://tribelcdn.com/public/uploads/post_images/" + imageUrl;
        }

        // The top-commenter badge shows only for the exact string "1"; null or any other value
        // hides it.
        if ("1".equals(commentItem.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }
        final String commentText = commentItem.getCommentText();
        final String commentingName = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();
        final String postingCommentImageUrl = commentItem.getLinkData().getImageName();
        final String dateTime = commentItem.getDateTime();
        // Both star counts must be decimal integer strings, or Integer.parseInt throws and the
        // bind stops. They are turned back into strings later, so "05" reaches setUserProfileStars
        // as "5".
        final int commentGoldStars = Integer.parseInt(commentItem.getUserGoldStars());
        final int commentSilverStars = Integer.parseInt(commentItem.getUserSliverStars());
        // set ui items
        tvCommentUserName.setText(commentingName);
        if (!Tools.isNullOrEmpty(commentText)) {
            tvCommentMessage.setVisibility(View.VISIBLE);
            tvCommentMessage.setText(commentText);
        } else {
            tvCommentMessage.setVisibility(View.GONE);
        }
        // time converter
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(dateTime)));

        // load the comment's link image
        if (Tools.isNullOrEmpty(postingCommentImageUrl)) {
            imagePostCommenting.setVisibility(View.GONE);
        } else {
            imagePostCommenting.setVisibility(View.VISIBLE);
            imagePostCommenting.setVisibility(View.VISIBLE);
            Glide.with(App.getAppContext())
                    .load(postingCommentImageUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(imagePostCommenting);
        }

        // Example: a total of "3" gives a commentLikeNumeric of 3 and an underlined "3"; a null
        // total gives "0" and hides the label.
        commentLike = Tools.isNull(commentItem.getTotalLike()) ? "0" : commentItem.getTotalLike();
        commentLikeNumeric = Integer.parseInt(commentLike);

        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        // setLikeUnlikeView matches "like" and "Unlike" ignoring case, so they pick the same icons
        // as the "LIKE" and "UNLIKE" modes that a tap sends.
        if (commentItem.isLikeUserStatus()) {
            setLikeUnlikeView("like");
        } else {
            setLikeUnlikeView("Unlike");
        }
        // In header mode the reply link, the see-replies link and the separator dot are all
        // hidden; otherwise see-replies shows unless the total is exactly "0".
        if (App.isRvCommentHeader()) {
            tvSeeReply.setVisibility(View.GONE);
            tvCommentReply.setVisibility(View.GONE);
            dotimage.setVisibility(View.GONE);
        } else {
            if (commentItem.getTotalReply().equals("0")) {
                tvSeeReply.setVisibility(View.GONE);
            } else {
                tvSeeReply.setVisibility(View.VISIBLE);
            }
            tvCommentReply.setVisibility(View.VISIBLE);
            dotimage.setVisibility(View.VISIBLE);
        }

        // image Click
        imagePostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentItem.isBlock()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", commentItem.getUserId())
                            .putExtra("user_name", commentItem.getUserName())
                    );

                }
            }
        });
        tvCommentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!commentItem.isBlock()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", commentItem.getUserId())
                            .putExtra("user_name", commentItem.getUserName())
                    );

                }
            }
        });
        // show the list of users who liked this comment
        tvCountCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-in user gets a bottom sheet of likers keyed by the comment id with
                // liker_type "comment", and the cast needs mContext to be an AppCompatActivity.
                // Anyone else gets the learn-more prompt.
                if (isAuthorize) {
                    LikeUserListFragment bottom_sheet_liker_list = new LikeUserListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", commentItem.getId());
                    bundle.putString("total_likes", commentItem.getTotalLike());
                    bundle.putString("liker_type", "comment");
                    bottom_sheet_liker_list.setArguments(bundle);
                    bottom_sheet_liker_list.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });
        imgCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: signed in, account not deactivated, the comment
                // has an author id, the author is not the current user, and the network is
                // available. An empty author id makes the tap do nothing. The bound like status
                // then picks the mode: UNLIKE sends the stored like id, and LIKE sends an empty id
                // that sendCommentLikeUnlike replaces.
                if (isAuthorize) {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                    } else {
                        if (!Tools.isNullOrEmpty(commentItem.getUserId())) {
                            if (userId.equalsIgnoreCase(commentItem.getUserId())) {
                                Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_comment_cheating));
                            } else {
                                if (commentItem.isLikeUserStatus()) {   // unlike
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike(commentItem.getCommentLikeId(),
                                                "UNLIKE",
                                                commentItem.getPostId(),
                                                commentItem.getPostUserId(),
                                                commentItem.getId(),
                                                commentItem.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(v);
                                    }

                                } else {    // like
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike("",
                                                "LIKE",
                                                commentItem.getPostId(),
                                                commentItem.getPostUserId(),
                                                commentItem.getId(),
                                                commentItem.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(v);
                                    }
                                }
                            }
                        }

                    }
                } else {
                    Tools.learnMoreAboutLiker(v);
                }


            }
        });
        // Each star view is wrapped with an empty second value; Tools.setUserProfileStars takes
        // the silver count first, then the gold.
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
        // userstar view
        if (!commentItem.isBlock()) {
            Tools.setUserProfileStars(String.valueOf(commentSilverStars), String.valueOf(commentGoldStars), userStars);
        } else {
            Tools.setUserProfileStars("0", "0", userStars);
        }
        // Loads the author photo, with the profile drawable as both the placeholder and the error
        // image.
        Glide.with(App.getAppContext())
                .load(imageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(imagePostUser);
        imageCommentSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty track id lets the options sheet open; a non-empty one shows a
                // processing toast instead. The sheet gets the current user id, the comment, the
                // post, the listener and the position, and the cast needs the clicked view's
                // context to be an AppCompatActivity.
                if (commentItem.getTrackId().isEmpty()) {
                    activity = (AppCompatActivity) v.getContext();
                    CommentOptionBottomSheet commentOptionBottomSheet =
                            new CommentOptionBottomSheet(
                                    userId,
                                    commentItem,
                                    postItem,
                                    manager,
                                    null,
                                    userId,
                                    null,
                                    activity,
                                    listener,
                                    position,
                                    "",
                                    "imagess",
                                    "",
                                    "",
                                    ""
                            );
                    commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
                } else {
                    Tools.toast(mContext, "Comment on processing....");
                }

            }
        });
        // The reply label text is set only for a positive count; a non-numeric total makes
        // parseInt throw.
        if (!Tools.isNullOrEmpty(commentItem.getTotalReply())) {
            if (Integer.parseInt(commentItem.getTotalReply()) > 0) {
                tvSeeReply.setText(String.format("View Replies(%s)", commentItem.getTotalReply()));
            }

        }
        // reply goto
        tvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });
        tvSeeReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });

        // Top comments get the fade highlight on the link section.
        if (commentItem.isTopCommentStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(linkScriptLayout);
        }
    }

    /**
     * The count and icon change before the request is sent, and the stored comment is updated only
     * once the server confirms. The comment and the new total are held in finals. A callback that
     * arrives after the row was rebound therefore writes to the comment it was made for, and
     * redraws only if this holder still shows that comment.
     */
    private void sendCommentLikeUnlike(String like_id, final String mode, String postID, String postUserid, String commentID, String commentUserID) {

        // The button stays disabled until the request finishes, so repeated taps cannot send
        // overlapping like or unlike requests.
        imgCommentLike.setEnabled(false);

        // Example: a count of "4" becomes 5 on LIKE and 3 on UNLIKE; UNLIKE at "0" stays 0 because
        // the decrement is skipped.
        if (mode.equals("LIKE")) {
            int likeCount = Integer.parseInt(commentLike);
            likeCount += 1;
            commentLikeNumeric = likeCount;
            commentLike = String.valueOf(likeCount);
        } else {
            int currnetCount = Integer.parseInt(commentLike);
            if (currnetCount > 0) {
                currnetCount -= 1;
            }
            commentLikeNumeric = currnetCount;
            commentLike = String.valueOf(currnetCount);
        }
        setLikeUnlikeView(mode);
        final Comment_ likedItem = commentItem;
        final String likedTotal = commentLike;

        // When no like id is known, as on LIKE, a fixed id is sent in its place.
        String id = "";
        if (like_id.isEmpty()) {
            id = "134523";
        } else {
            id = like_id;
        }
        // headers is one map reused for every request from this holder, so it is cleared first to
        // drop the previous call's keys before the nine fields are put.
        headers.clear();
        headers.put("id", id);
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Comment");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("postUserid", postUserid);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);
        // Sends the comment-like mutation through the named Amplify API. Both callbacks move to
        // the UI thread because they touch views.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createCommentLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response data is turned into JSON text, which must hold a
                                // likerslaAddLikes object with an int statusCode and a body. A
                                // missing key or bad JSON throws JSONException, which is handled
                                // as a failure.
                                String result = Tools.lamdaResponseToJSONFormat(response.getData());
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(result);
                                    JSONObject likeResult = jsonObject.getJSONObject("likerslaAddLikes");
                                    int statusCode = likeResult.getInt("statusCode");

                                    String message = likeResult.getString("body");
                                    // The button is re-enabled before the branches. If neither
                                    // branch matches, the stored comment stays unchanged and only
                                    // the button is restored.
                                    imgCommentLike.setEnabled(true);
                                    // A 200 whose body text contains createdAt is a new like. The
                                    // body is read as an object and its id is stored so a later
                                    // unlike can send it.
                                    if (statusCode == 200 && message.contains("createdAt")) {
                                        // The stored total is the count that
                                        // sendCommentLikeUnlike already computed before the
                                        // request, so a count of zero is stored as "0".
                                        likedItem.setTotalLike(likedTotal);
                                        likedItem.setLikeUserStatus(true);
                                        JSONObject body = likeResult.getJSONObject("body");
                                        likedItem.setCommentLikeId(body.getString("id"));
                                        if (commentItem == likedItem) {
                                            setLikeUnlikeView(mode);
                                        }
                                    } else if (statusCode == 200 && message.contains("Unliked")) {
                                        likedItem.setTotalLike(likedTotal);
                                        likedItem.setLikeUserStatus(false);
                                        likedItem.setCommentLikeId("called");
                                        if (commentItem == likedItem) {
                                            setLikeUnlikeView(mode);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Any parse failure redraws from the stored comment, which
                                    // still holds its values from before the tap.
                                    restoreLikeView(likedItem);
                                }

                            }
                        }

                ),

                error -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a request error the view is redrawn from the stored comment, which is
                        // unchanged because only a confirmed result updates it.
                        restoreLikeView(likedItem);
                    }
                })
        );

    }

    /**
     * Re-enables the like button and redraws the count and icon from the stored item state.
     */
    private void restoreLikeView(final Comment_ likedItem) {
        // The button is re-enabled even when the holder has been rebound, because the button
        // belongs to the holder. The redraw is then skipped so another comment's view is not
        // overwritten.
        imgCommentLike.setEnabled(true);
        if (commentItem != likedItem) {
            return;
        }
        commentLike = Tools.isNull(likedItem.getTotalLike()) ? "0" : likedItem.getTotalLike();
        commentLikeNumeric = Integer.parseInt(commentLike);
        setLikeUnlikeView(likedItem.isLikeUserStatus() ? "like" : "Unlike");
    }

    /**
     * Draws commentLikeNumeric as an underlined label that is hidden at 0. Any mode equal to
     * "like" ignoring case gets the filled icon; every other mode, including "Unlike" and
     * "UNLIKE", gets the normal icon.
     */
    private void setLikeUnlikeView(String mode) {
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);
        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            tvCountCommentLike.setVisibility(View.VISIBLE);
        }

        if (mode.equalsIgnoreCase("LIKE")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * Shows the tour on the like icon only when a user is cached in AppSingleton and its
     * comment-like tour flag is null. A target click, a cancel and an outer-circle click each call
     * Tools.addUserTour with the profile id and 6. Each then stores a copy of the user with the
     * flag set to "true" in AppSingleton, so later binds skip the tour, and dismisses the view.
     */
    private void showToolTrip() {
        userTour = AppSingleton.getInstance().getUser();
        if (userTour != null) {
            if (Tools.isNull(userTour.getUsertourCommentLike())) {
                TapTargetView.showFor(mContext,
                        TapTarget.forView(imgCommentLike, mContext.getString(R.string.commentLikeUserTourMessage), "")
                                .outerCircleColor(R.color.tooltip_mask)
                                .outerCircleAlpha(0.6f)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(16)
                                .titleTextColor(R.color.white)
                                .descriptionTextSize(14)
                                .descriptionTextColor(R.color.white)
                                .textColor(R.color.white)
                                .textTypeface(Typeface.SANS_SERIF)
                                .dimColor(R.color.white).drawShadow(true)
                                .cancelable(true)
                                .tintTarget(false)
                                .transparentTarget(false)
                                .targetRadius(75),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetClick(TapTargetView view) {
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

    /**
     * The comment from the latest setItem call; the callbacks compare against it to tell whether
     * this holder has been rebound.
     */
    private Comment_ commentItem;
    private final TextView tvCountCommentLike;
    private final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    private final TextView tvSeeReply;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    private final ImageView imageCommentSettings;
    private final EmojiTextView tvCommentMessage;

    private final ViewGroup commentImageLayout;
    private final ViewGroup layoutCommentLink;
    private final ViewGroup layoutCommentNotExist;
    private final CircleImageView imagePostUser;
    private final ProgressBar mProgressBar;
    private final ImageView imagePostCommenting;
    private final ViewGroup linkScriptLayout;
    private final boolean networkOk;
    /**
     * Request fields for the like mutation, refilled on each call to sendCommentLikeUnlike.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final ViewGroup commentLinkRootLayout;
    private final ImageView topCommenterImg;
    private final ImageView dotimage;
    /**
     * Fixed at construction from whether a profile id was stored; it gates the tour, the liker
     * list and liking.
     */
    private final boolean isAuthorize;
}
