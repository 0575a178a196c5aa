/*
 * Binds one comment row of a RecyclerView. The constructor looks up the views and reads the device
 * id, profile id and token from preferences once, and setItem fills the row from a Comment_ and
 * replaces its click handlers on every rebind. A tap on the like icon runs sendCommentLikeUnlike,
 * which changes the shown count and icon at once and then sends an Amplify GraphQL mutation. On
 * the UI thread the result either writes the new state onto the comment or calls revertLike to
 * show the comment's stored state again. commentLike, commentLikeNumeric and commentItem are
 * shared by these methods and by setLikeUnlikeView, and must describe the comment currently bound.
 */
package com.sydalio.android.Comment.holder;

import android.annotation.SuppressLint;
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
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CommentTextHolder extends RecyclerView.ViewHolder {

    /**
     * Like count of the bound comment as text. setItem seeds it from the comment, using "0" when
     * the total is null, and sendCommentLikeUnlike and revertLike rewrite it.
     */
    private String commentLike;
    /**
     * Numeric copy of commentLike. setLikeUnlikeView reads only this value, so it must be updated
     * before that method is called, or the label shows a stale count.
     */
    private int commentLikeNumeric;
    private final String deviceId;
    private final Activity mContext;
    private final com.sydalio.android.Comment.service.CommentListener listener;
    private final String profileId;
    /**
     * Holds the same preference value as profileId. The like handler compares it with the comment
     * author's id to stop users liking their own comments.
     */
    private final String userIds;
    private final ViewGroup commentTextMainLayout, commentTextLayout, layoutCommentContent, layoutCommentNotExist, layoutCommentFooter;
    private final EmojiTextView tvPostEmojiContent;
    private final TextView tvCommentTextContent;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    private final TextView tvSeeReply;
    private final ImageView imageCommentSettings;
    private final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    private final ImageView dotimage;
    private final TextView tvCountCommentLike;
    private final ImageView topCommenterImg;
    private final ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private final CircleImageView imagePostUser;
    /**
     * True when preferences hold a non-empty user id. It is fixed at construction, so a sign-in or
     * sign-out afterwards is not seen by this holder. It gates liking, the liker list and the
     * tooltip.
     */
    private final boolean isAuthorize;
    /**
     * Comment currently bound. It is replaced on each setItem, so late network callbacks compare
     * their captured comment against it to tell whether this row still shows that comment.
     */
    private Comment_ commentItem;
    /**
     * Assigned only when the options sheet is opened, from the tapped view's context.
     */
    private AppCompatActivity activity;
    private final PrefManager manager;
    private final String token;
    /**
     * Snapshot of the singleton user taken when the tooltip is shown. The tooltip listeners build
     * an updated copy from it.
     */
    private User userTour;
    /**
     * Field map for the like mutation. It is shared across requests and cleared before each fill,
     * so keys from an earlier call never carry over.
     */
    private final HashMap<String, Object> headers = new HashMap<>();

    /**
     * isCommentMode 2 hides the options icon, and any other value shows it. The like-count label
     * starts hidden until setItem decides whether there is a count to show.
     */
    public CommentTextHolder(View view, Activity mContext, CommentListener listener, int isCommentMode) {
        super(view);
        this.mContext = mContext;
        this.listener = listener;
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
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

        commentTextMainLayout = view.findViewById(R.id.commentTextRootLayout);

        commentTextLayout = (ViewGroup) view.findViewById(R.id.commentTextLayout);

        layoutCommentContent = (ViewGroup) view.findViewById(R.id.layoutCommentContent);
        layoutCommentNotExist = (ViewGroup) view.findViewById(R.id.includeCommentNotExist);
        layoutCommentFooter = (ViewGroup) view.findViewById(R.id.layoutCommentFooter);

        tvPostEmojiContent = view.findViewById(R.id.tvPostEmojiContent);
        tvCommentTextContent = view.findViewById(R.id.tvCommentTextContent);
        imagePostUser = view.findViewById(R.id.imagePostUser);
        imageCommentSettings = view.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = view.findViewById(R.id.tvCommentUserName);
        tvCommentTime = view.findViewById(R.id.tvCommentTime);
        imgCommentLike = view.findViewById(R.id.imgCommentLike);
        tvCommentReply = view.findViewById(R.id.tvCommentReply);
        dotimage = view.findViewById(R.id.dotimage);
        tvSeeReply = view.findViewById(R.id.tvSeeReply);
        tvCountCommentLike = view.findViewById(R.id.tvCountCommentLike);
        topCommenterImg = view.findViewById(R.id.top_commenter_img);
        tvCountCommentLike.setVisibility(View.GONE);
        isAuthorize = !Tools.isNullOrEmpty(manager.getUserIDAWS());

        if (isCommentMode == 2) {
            imageCommentSettings.setVisibility(View.GONE);
        } else {
            imageCommentSettings.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void setItem(Comment_ commentItem, PostItem postItem, int position) {
        this.commentItem = commentItem;

        // The focus flag is cleared after the blink, so a later rebind of the same item does not
        // blink again.
        if (commentItem.isItemFocus()) {
            UserPostedUtils.commentAndReplyItemBlink(mContext, commentTextMainLayout);
            commentItem.setItemFocus(false);
        }

        String userPhoto = commentItem.getUserPhoto();
        // Only the first row of a signed-in user can show the tooltip. showToolTrip itself skips
        // users who have already seen it.
        if (isAuthorize && position == 0) {
            showToolTrip();
        }
        // uri stays empty for a blocked comment, so the author's photo path is only built for
        // visible comments.
        String uri = "";
        if (commentItem.isBlock()) {
            layoutCommentContent.setVisibility(View.GONE);
            layoutCommentFooter.setVisibility(View.GONE);
            layoutCommentNotExist.setVisibility(View.VISIBLE);
        } else {
            layoutCommentContent.setVisibility(View.VISIBLE);
            layoutCommentFooter.setVisibility(View.VISIBLE);
            layoutCommentNotExist.setVisibility(View.GONE);
            uri = "https://media.example/public/uploads/post_images/" + userPhoto;
        }

        if ("1".equals(commentItem.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }

        String uName = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();
        String date_time = commentItem.getDateTime();
        // These strings must be numeric. Integer.parseInt and Long.parseLong throw
        // NumberFormatException otherwise, which ends the bind at that point.
        int gold_stars_count = Integer.parseInt(commentItem.getUserGoldStars());
        int silver_stars_count = Integer.parseInt(commentItem.getUserSliverStars());

        String postTime = Tools.chatDateCompare(mContext, Long.parseLong(date_time));
        tvCommentUserName.setText(uName);
        tvCommentTime.setText(postTime);

        // A null total counts as "0". For example, "12" gives a numeric 12 and an underlined label
        // "12", while "0" hides the label.
        commentLike = Tools.isNull(commentItem.getTotalLike()) ? "0" : commentItem.getTotalLike();
        commentLikeNumeric = Integer.parseInt(commentLike);

        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString likeNumberSS = new SpannableString(commentLike);
            likeNumberSS.setSpan(new UnderlineSpan(), 0, likeNumberSS.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(likeNumberSS);
        }

        // setLikeUnlikeView compares its argument with "LIKE" case-insensitively, so "like" gives
        // the filled icon and "Unlike" the normal one. It also redraws the count from
        // commentLikeNumeric, which was set just above.
        if (commentItem.isLikeUserStatus()) {
            setLikeUnlikeView("like");
        } else {
            setLikeUnlikeView("Unlike");
        }

        // The avatar and the name open the author's profile in the same way, and neither opens it
        // for a blocked comment.
        imagePostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commentItem.isBlock()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", commentItem.getUserId()).putExtra("user_name", commentItem.getUserName()));
                }
            }
        });

        tvCommentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commentItem.isBlock()) {
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class).putExtra("user_id", commentItem.getUserId()).putExtra("user_name", commentItem.getUserName()));
                }
            }
        });

        // Signed-in users get the liker list dialog, keyed by comment id with liker type
        // "comment". The cast requires the hosting Activity to be an AppCompatActivity.
        tvCountCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    LikeUserListFragment likeUserListFragment = new LikeUserListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", commentItem.getId());
                    bundle.putString("total_likes", commentItem.getTotalLike());
                    bundle.putString("liker_type", "comment");
                    likeUserListFragment.setArguments(bundle);
                    likeUserListFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // Checks run in this order: signed in, account not deactivated, author id present, not the
        // user's own comment, network available. An empty author id silently does nothing. The
        // stored like status picks UNLIKE, sent with the stored like id, or LIKE, sent with an
        // empty id.
        imgCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (isAuthorize) {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                    } else {
                        if (!Tools.isNullOrEmpty(commentItem.getUserId())) {
                            if (userIds.equalsIgnoreCase(commentItem.getUserId())) {
                                Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_comment_cheating));
                            } else {
                                if (commentItem.isLikeUserStatus()) {
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike(commentItem.getCommentLikeId(), "UNLIKE", commentItem.getPostId(), commentItem.getPostUserId(), commentItem.getId(), commentItem.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(v);
                                    }
                                } else {
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike("", "LIKE", commentItem.getPostId(), commentItem.getPostUserId(), commentItem.getId(), commentItem.getUserId());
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

        // In comment-header mode the reply actions are hidden. Otherwise "View Replies" appears
        // only when the reply total is not "0".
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

        // The label text is only set for a positive count. For "0" the old text stays, but the
        // view is already hidden by the branch above.
        if (!Tools.isNullOrEmpty(commentItem.getTotalReply())) {
            if (Integer.parseInt(commentItem.getTotalReply()) > 0) {
                tvSeeReply.setText(String.format("View Replies(%s)", commentItem.getTotalReply()));
            }
        }

        // Both reply controls open the same reply screen with the post, the comment and the row
        // position.
        tvSeeReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });

        tvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });

        // The ten star views are wrapped in order. Tools.setUserProfileStars fills them from the
        // silver and gold counts, and a blocked comment passes zero for both.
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

        if (!commentItem.isBlock()) {
            Tools.setUserProfileStars(String.valueOf(silver_stars_count), String.valueOf(gold_stars_count), userStars);
        } else {
            Tools.setUserProfileStars("0", "0", userStars);
        }

        // Loading through the application context ties this Glide request to the application
        // lifecycle rather than to the activity.
        Glide.with(App.getAppContext())
                .load(uri)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(imagePostUser);

        // Both the emoji view and the plain text view are passed in, and setMentionUser decides
        // how the text and its mentions are shown.
        UserPostedUtils.setMentionUser(mContext, tvPostEmojiContent, tvCommentTextContent, commentItem.getCommentText(), commentItem.getHasMention(), commentItem.getMentionUsers());

        imageCommentSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Options open only when the comment's track id is empty. Otherwise the user gets
                // a toast saying the comment is still processing. The view's context must be an
                // AppCompatActivity for the cast.
                if (commentItem.getTrackId().isEmpty()) {
                    activity = (AppCompatActivity) v.getContext();
                    CommentOptionBottomSheet commentOptionFragment =
                            new CommentOptionBottomSheet(userIds, commentItem, postItem,
                                    manager, deviceId, profileId, token, activity, listener, position,
                                    "textsss", "", "", "", "");
                    commentOptionFragment.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
                } else {
                    Tools.toast(mContext, "Comment on processing....");
                }
            }
        });

        if (commentItem.isTopCommentStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(commentTextLayout);
        }
    }

    /**
     * Updates the count and icon before the request is sent, so the tap feels immediate. The like
     * button stays disabled until the request completes. An unlike never takes the count
     * below zero: "0" stays 0.
     */
    private void sendCommentLikeUnlike(String like_id, String mode, String postID, String postUserid, String commentID, String commentUserID) {
        // Disabling first stops a second tap from starting an overlapping request while this one
        // is pending.
        imgCommentLike.setEnabled(false);
        if (mode.equals("LIKE")) {
            // The count is recomputed from the text copy. For example, "4" with LIKE becomes 5,
            // "4" with UNLIKE becomes 3, and "0" with UNLIKE stays 0.
            commentLikeNumeric = Integer.parseInt(commentLike);
            commentLikeNumeric++;
            commentLike = String.valueOf(commentLikeNumeric);
        } else {
            commentLikeNumeric = Integer.parseInt(commentLike);

            if (commentLikeNumeric > 0) {
                commentLikeNumeric--;
            } else {
                commentLikeNumeric = 0;
            }

            commentLike = String.valueOf(commentLikeNumeric);
        }

        // The icon and count are redrawn here, before the network call is made.
        setLikeUnlikeView(mode);
        // The comment and the new count are captured so the callback updates the comment that was
        // tapped, even if this holder has since been rebound to another comment.
        final Comment_ item = commentItem;
        final String likeCount = commentLike;

        // A new like has no id yet, so a fixed placeholder id is sent
        String commentLikeId;
        if (like_id.isEmpty()) {
            commentLikeId = "134523";
        } else {
            commentLikeId = like_id;
        }

        // Each like request fills the map with the like id, the liker's user id, target type
        // "Comment", like type "Like", the mode, and the post and comment ids with their authors'
        // ids.
        headers.clear();
        headers.put("id", commentLikeId);
        headers.put("likeByUserID", manager.getUserIDAWS());
        headers.put("likeOn", "Comment");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("postUserid", postUserid);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);

        // The result touches views and the bound item, so it is handled on the UI thread. Errors
        // restore the item's stored like state.
        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createCommentLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result;
                        // The response data is converted to JSON text. It is expected to hold a
                        // likerslaAddLikes object with statusCode and body fields, and a missing
                        // key throws JSONException.
                        result = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject responseObject = object.getJSONObject("likerslaAddLikes");

                            int statusCode = responseObject.getInt("statusCode");
                            String bodyStr = responseObject.getString("body");

                            // The button is re-enabled for any parsed response. With a status
                            // other than 200 or an unrecognised body neither branch runs, so the
                            // comment keeps its old stored state while the row still shows the
                            // changed count.
                            imgCommentLike.setEnabled(true);
                            // A body containing "createdAt" counts as a created like. The new like
                            // id is read from body as a JSON object, and if body is not an object
                            // that read throws and leads to revertLike.
                            if (statusCode == 200 && bodyStr.contains("createdAt")) {
                                // The stored total is the locally adjusted count taken when the
                                // request was sent, rather than a number from the server.
                                item.setTotalLike(likeCount);
                                item.setLikeUserStatus(true);
                                item.setCommentLikeId(responseObject.getJSONObject("body").getString("id"));
                                // Views are redrawn only when this row still shows the same
                                // comment, so a recycled row is not overwritten with another
                                // comment's state.
                                if (item == commentItem) {
                                    setLikeUnlikeView(mode);
                                }
                            } else if (statusCode == 200 && bodyStr.contains("Unliked")) {
                                item.setTotalLike(likeCount);
                                item.setLikeUserStatus(false);
                                item.setCommentLikeId("called");
                                if (item == commentItem) {
                                    setLikeUnlikeView(mode);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            revertLike(item);
                        }

                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> revertLike(item))
        );

    }

    /**
     * Re-enables the button. When the row still shows the item, the count and icon are rebuilt
     * from the item's stored total and status, which only the success branches change. For
     * example, a stored "4" that was shown as 5 after a tap is shown as 4 again.
     */
    private void revertLike(Comment_ item) {
        imgCommentLike.setEnabled(true);
        if (item == commentItem) {
            commentLike = Tools.isNull(item.getTotalLike()) ? "0" : item.getTotalLike();
            commentLikeNumeric = Integer.parseInt(commentLike);
            setLikeUnlikeView(item.isLikeUserStatus() ? "like" : "Unlike");
        }
    }

    /**
     * The label text is built first, and then its visibility is chosen from the number, with zero
     * hiding it. Any mode other than "LIKE", in any case, gives the normal icon.
     */
    private void setLikeUnlikeView(String mode) {
        SpannableString likeNumberSS = new SpannableString(String.valueOf(commentLikeNumeric));
        likeNumberSS.setSpan(new UnderlineSpan(), 0, likeNumberSS.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(likeNumberSS);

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

    // Tooltip
    private void showToolTrip() {
        // The tooltip appears only when the singleton holds a user whose usertourCommentLike is
        // null. Any stored value counts as already seen.
        User user = AppSingleton.getInstance().getUser();
        userTour = user;
        if (user != null) {
            if (Tools.isNull(user.getUsertourCommentLike())) {
                TapTargetView.showFor(mContext, TapTarget.forView(imgCommentLike, mContext.getString(R.string.commentLikeUserTourMessage), "")
                                .outerCircleColor(R.color.tooltip_mask)      // Specify a color for the outer circle
                                .outerCircleAlpha(0.6f)            // Specify the alpha amount for the outer circle
                                .targetCircleColor(R.color.white)     // Specify a color for the target circle
                                .titleTextSize(16)                  // Specify the size (in sp) of the title text
                                .titleTextColor(R.color.white)      // Specify the color of the title text
                                .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                                .descriptionTextColor(R.color.white)  // Specify the color of the description text
                                .textColor(R.color.white)            // Specify a color for both the title and description text
                                .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                                .dimColor(R.color.white)            // If set, will dim behind the view with 30% opacity of the given color
                                .drawShadow(true)                   // Whether to draw a drop shadow or not
                                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                                .tintTarget(false)                   // Whether to tint the target view's color
                                .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                .targetRadius(75),                  // Specify the target radius (in dp)
                        new TapTargetView.Listener() {
                            // All three listeners do the same thing: call Tools.addUserTour with
                            // the profile id and 6, put a user copy with usertourCommentLike
                            // "true" into the singleton so later binds skip the tooltip, and
                            // dismiss the view.
                            @Override
                            public void onTargetClick(TapTargetView view) {
                                super.onTargetClick(view);      // This call is optional
                                Tools.addUserTour(manager.getProfileId(), 6);
                                userTour = userTour.copyOfBuilder().usertourCommentLike("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onTargetCancel(TapTargetView view) {
                                // Cancelling the tooltip marks it as seen exactly like a tap on
                                // the target, so it is not shown again.
                                super.onTargetCancel(view);      // This call is optional
                                Tools.addUserTour(manager.getProfileId(), 6);
                                userTour = userTour.copyOfBuilder().usertourCommentLike("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onOuterCircleClick(TapTargetView view) {
                                // A tap on the outer circle is also treated as seen, so each
                                // dismissal path updates the singleton user.
                                super.onOuterCircleClick(view);      // This call is optional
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
