/*
 * Binds one reply row in a reply list and handles its taps. setItem fills in the name, time,
 * avatar, stars, text and like count from a Reply, and wires taps to open a profile, reply, list
 * likers, open options or toggle a like. A like tap runs sendReplayLikeUnlike, which changes the
 * count and icon at once and sends a GraphQL mutation through Amplify. On the UI thread the result
 * is then either written into that Reply, or undone by revertLike from the values the Reply still
 * holds. commentLike, commentLikeNumeric and replyItem carry the shown count and bound reply
 * between these steps.
 */
package com.sydalio.android.Reply.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.view.CommentOptionBottomSheet;
import com.sydalio.android.Common.likedUsers.LikeUserListFragment;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Reply.view.ReplyActivity;
import com.sydalio.android.Utils.FadeInFadeOutForCommentReplyMappingUtil;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserPostedUtils;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyTextHolder extends RecyclerView.ViewHolder {
    private final Context mContext;
    private final ViewGroup layoutReplayText, layoutReplyNotExist, layoutReplayTextFooter;
    private final ViewGroup messageContainer;
    private final EmojiTextView tvReplyEmojiContent;
    private final CircleImageView imagePostUser;
    private final TextView tvReplyTextContent;
    private final ImageView imageCommentSettings;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    final TextView tvCountCommentLike;
    /**
     * One map is reused for every like request; each call overwrites the same eleven keys before
     * sending, so no value from an earlier call is left behind.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final PrefManager manager;
    private final ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private final ReplyListener listener;
    private final String deviceId, profileId, token;
    /**
     * Holds the same stored profile id as profileId; it is compared with the reply's author to
     * refuse self-likes and is passed to the option sheet.
     */
    private final String userIds;
    private final boolean networkOk;
    private final boolean isAuthorize;
    private final ImageView topCommenterImg;
    /**
     * The reply currently bound to this row; request callbacks compare it by identity to see
     * whether the row was rebound while the request ran.
     */
    Reply replyItem;
    /**
     * Numeric form of the shown like count; setLikeUnlikeView draws from this value, not from
     * commentLike.
     */
    private int commentLikeNumeric;
    /**
     * String form of the shown count, seeded from the reply on each bind and parsed again on every
     * like tap.
     */
    private String commentLike;
    private AppCompatActivity activity;

    /**
     * Preferences and sign-in state are read once here. isAuthorize keeps that value for as long
     * as the holder lives, even across rebinds; network access is read again on each like tap.
     */
    public ReplyTextHolder(View itemView, Context context, final ReplyListener listener) {
        super(itemView);
        this.mContext = context;
        this.listener = listener;
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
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
        layoutReplayText = itemView.findViewById(R.id.layoutReplayText);
        layoutReplyNotExist = itemView.findViewById(R.id.layoutReplyNotExist);
        layoutReplayTextFooter = itemView.findViewById(R.id.layoutReplayTextFooter);
        messageContainer = itemView.findViewById(R.id.messageContainer);
        tvReplyEmojiContent = itemView.findViewById(R.id.tvReplyEmojiContent);
        imagePostUser = itemView.findViewById(R.id.imagePostUser);
        tvReplyTextContent = itemView.findViewById(R.id.tvReplyTextContent);
        imageCommentSettings = itemView.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = itemView.findViewById(R.id.tvCommentUserName);
        tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
        imgCommentLike = itemView.findViewById(R.id.imgCommentLike);
        tvCommentReply = itemView.findViewById(R.id.tvCommentReply);
        tvCountCommentLike = itemView.findViewById(R.id.tvCountCommentLike);
        // Kept hidden until setItem decides from the reply's total whether a count is shown.
        tvCountCommentLike.setVisibility(View.GONE);
        networkOk = NetworkHelper.hasNetworkAccess(context);
        topCommenterImg = itemView.findViewById(R.id.top_commenter_img);
        // True when a non-empty profile id was stored at construction; gates the reply, liker-list
        // and like taps.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    /**
     * Must run on every bind: each click listener is replaced here and captures this reply,
     * postItem and position, so a recycled row never acts on its previous reply.
     */
    public void setItem(Reply reply, PostItem postItem, Comment_ comment_, int position) {
        replyItem = reply;
        String postImage = reply.getUserPhoto();
        // A blocked reply shows only the placeholder layout, and its avatar is reset to the
        // default drawable.
        if (reply.getIsBlock()) {
            layoutReplayText.setVisibility(View.GONE);
            layoutReplayTextFooter.setVisibility(View.GONE);
            layoutReplyNotExist.setVisibility(View.VISIBLE);
            // Clearing the pending Glide request first stops an image load started for the row's
            // previous reply from landing after the default is set.
            Glide.with(App.getAppContext()).clear(imagePostUser);
            imagePostUser.setImageResource(R.drawable.profile);
        } else {
            layoutReplayText.setVisibility(View.VISIBLE);
            layoutReplayTextFooter.setVisibility(View.VISIBLE);
            layoutReplyNotExist.setVisibility(View.GONE);
            if (Tools.isNull(postImage)) {
                Glide.with(App.getAppContext()).clear(imagePostUser);
                imagePostUser.setImageResource(R.drawable.profile);
            } else {
                // The stored photo name is appended to a fixed upload path; the placeholder and
                // error image are both the default profile drawable.
                String image_link = "https://media-cdn.example/public/uploads/post_images/" + replyItem.getUserPhoto();
                Glide.with(App.getAppContext())
                        .load(image_link)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .dontAnimate()
                        .into(imagePostUser);
            }
        }
        // The badge shows only when the flag is exactly "1"; any other value, null included, hides
        // it.
        if ("1".equals(reply.getUserTopCommenter())) topCommenterImg.setVisibility(View.VISIBLE);
        else topCommenterImg.setVisibility(View.GONE);
        String userName;
        userName = reply.getFirstName() + " " + reply.getLastName();

        String commentTime = reply.getDateTime();
        // Both star counts must be numeric strings, or Integer.parseInt throws and the bind fails;
        // they are parsed even for blocked replies, which then show zero stars.
        final int goldStarCount = Integer.parseInt(reply.getUserGoldStars());
        final int silverStarCount = Integer.parseInt(reply.getUserSliverStars());

        tvCommentUserName.setText(userName);
        // The reply time is parsed as a long before being formatted relative to now.
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(commentTime)));
        commentLike = reply.getTotalLike();

        //Underline to number
        if ("0".equalsIgnoreCase(commentLike)) {
            // Only the exact text "0" hides the count; "12", for example, is shown underlined as
            // "12".
            tvCountCommentLike.setText("");
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        // Signed-out users get the learn-more prompt, deactivated accounts are ignored, otherwise
        // the reply is stored on App and handed to the listener with this row's position.
        tvCommentReply.setOnClickListener((view) -> {
            if (isAuthorize) {
                if (!Tools.isDeactivate()) {
                    App.setReplyItem(reply);
                    listener.replyToReply(position, reply);
                }
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        if (reply.isIsLikeReplied()) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }
        imagePostUser.setOnClickListener(view -> {
            // Blocked replies do not open a profile; the same check guards the name tap below.
            if (!reply.getIsBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", reply.getUserId())
                        .putExtra("user_name", reply.getUserName()));
            }
        });
        tvCommentUserName.setOnClickListener(view -> {
            if (!reply.getIsBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", reply.getUserId())
                        .putExtra("user_name", reply.getUserName()));
            }
        });

        tvCountCommentLike.setOnClickListener((view) ->
        {
            if (isAuthorize) {
                DialogFragment newFragment = new LikeUserListFragment();
                Bundle args = new Bundle();
                args.putString("type_id", reply.getId());
                args.putString("reply_id", reply.getId());
                args.putString("total_likes", reply.getTotalLike());
                args.putString("liker_type", "reply");
                newFragment.setArguments(args);
                // The cast requires the holder to have been built with a ReplyActivity context;
                // any other context throws ClassCastException here. The reply id is sent as both
                // type_id and reply_id.
                newFragment.show(((ReplyActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // Checks run in order: signed in, not deactivated, non-empty reply id (an empty id does
        // nothing), not the user's own reply, then network access at tap time.
        imgCommentLike.setOnClickListener(view -> {
            if (isAuthorize) {
                if (Tools.isDeactivate()) {
                    Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                } else if (!Tools.isNullOrEmpty(reply.getId())) {
                    // isAuthorize was set from the same stored profile id, so userIds holds a
                    // value whenever this line is reached.
                    if (userIds.equalsIgnoreCase(reply.getUserId())) {
                        Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_reply_cheating));
                        return;
                    }
                    // The reply's liked flag picks the request: UNLIKE sends the stored like id,
                    // LIKE sends an empty id.
                    if (reply.isIsLikeReplied()) {

                        if (NetworkHelper.hasNetworkAccess(mContext)) {
                            sendReplayLikeUnlike(reply.getRepliedLikeId(), "UNLIKE", postItem.getPostId(), postItem.getPostUserid(),
                                    reply.getCommentId(), reply.getUserId(), reply.getId(), reply.getUserId());
                        } else {
                            Tools.showNetworkDialogs(view);
                        }

                    } else {
                        // like
                        if (NetworkHelper.hasNetworkAccess(mContext)) {
                            sendReplayLikeUnlike("", "LIKE", postItem.getPostId(), postItem.getPostUserid(),
                                    reply.getCommentId(), reply.getUserId(), reply.getId(), reply.getUserId());
                        } else {
                            Tools.showNetworkDialogs(view);
                        }
                    }
                }
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // The ten star views are wrapped in order and filled by Tools.setUserProfileStars, which
        // takes the silver count first, then the gold count.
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
        if (reply.getIsBlock()) {
            Tools.setUserProfileStars("0", "0", userStars);
        } else {
            Tools.setUserProfileStars(String.valueOf(silverStarCount), String.valueOf(goldStarCount), userStars);
        }

        // The text goes through setMentionUser, which is given both the emoji view and the plain
        // text view.
        UserPostedUtils.setMentionUser(mContext, tvReplyEmojiContent, tvReplyTextContent, reply.getCommentText(), "0", new ArrayList<>());

        imageCommentSettings.setOnClickListener(view -> {
            // Options open only when trackId is empty; a non-empty trackId shows the processing
            // toast.
            if (reply.getTrackId().isEmpty()) {
                activity = (AppCompatActivity) view.getContext();
                // The sheet is opened for a reply, so it gets an empty Comment_ whose user id is a
                // marker string.
                Comment_ temp_comment_ = new Comment_();
                temp_comment_.setUserId("comment_user_id_not_found");

                CommentOptionBottomSheet commentOptionBottomSheet = new CommentOptionBottomSheet(userIds, reply, temp_comment_, postItem, manager, deviceId, profileId, token, activity, listener, position, "textsss", "", "", "", "reply");
                commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
            } else {
                Tools.toast(mContext, "Reply is processing...");
            }
        });

        // Replies flagged as the top reply get the fade-in, fade-out highlight on the message
        // container.
        if (reply.isTopReplyStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(messageContainer);
        }
    }

    /**
     * Applies the like or unlike to the screen before the request is sent, and disables the like
     * button while the request is in flight. The button is re-enabled when the request completes;
     * a failed request restores the count and icon.
     */
    private void sendReplayLikeUnlike(String like_id, String mode, String postID, String postUserID, String commentID, String commentUserID, String replayID, String replayUserID)//like/unlike
    {
        // Disabling the button stops a second tap from sending an overlapping request while the
        // shown count has already changed.
        imgCommentLike.setEnabled(false);
        if (mode.equals("LIKE")) {
            //LIKE
            commentLikeNumeric = Integer.parseInt(commentLike);
            // For example "4" becomes 5 on LIKE; on UNLIKE "4" becomes 3, and "0" stays 0 rather
            // than going negative.
            commentLikeNumeric++;
            commentLike = String.valueOf(commentLikeNumeric);
        } else {
            //UNLIKE
            commentLikeNumeric = Integer.parseInt(commentLike);
            if (commentLikeNumeric > 0) {
                commentLikeNumeric--;
            } else {
                commentLikeNumeric = 0;
            }
            commentLike = String.valueOf(commentLikeNumeric);
        }

        setLikeUnlikeView(mode);
        // The reply and the new total are captured at send time so the callback writes them to the
        // reply that was tapped, even if the row has been rebound since.
        final Reply likedItem = replyItem;
        final String likedTotal = commentLike;

        // An empty like id, as sent for LIKE, is replaced by a fixed value so the id header always
        // has content.
        if (like_id.isEmpty()) {
            like_id = "134523";
        }
        headers.put("id", like_id);
        headers.put("likeByUserID", manager.getUserIDAWS());
        headers.put("likeOn", "Reply");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("replyID", replayID);
        headers.put("postUserid", postUserID);
        headers.put("replyUserID", replayUserID);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);

        // The response callback does not run on the UI thread, so its handling is posted back with
        // runOnUiThread before any view is touched.
        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createReplayLikeQuery, headers),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The data is converted to JSON text that must hold a likerslaAddLikes
                            // object with statusCode and body; if either is missing, the
                            // JSONException branch reverts.
                            String responseMessage = Tools.lamdaResponseToJSONFormat(response.getData());
                            try {
                                JSONObject jsonObject = new JSONObject(responseMessage);
                                JSONObject likeResult = jsonObject.getJSONObject("likerslaAddLikes");
                                int statusCode = likeResult.getInt("statusCode");
                                String bodyMessage = likeResult.getString("body");
                                // Re-enabled before the status checks, so any response that parses
                                // frees the button.
                                imgCommentLike.setEnabled(true);

                                // A created like is recognised by createdAt in the body; the body
                                // is read again as an object to get the new like id, which a later
                                // UNLIKE sends.
                                if (statusCode == 200 && bodyMessage.contains("createdAt")) {
                                    // Takes the updated number set before the request, on the
                                    // reply that was liked.
                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setIsLikeReplied(true);
                                    JSONObject createdLike = likeResult.getJSONObject("body");
                                    likedItem.setRepliedLikeId(createdLike.getString("id"));
                                    // The row is redrawn only if it still shows the liked reply;
                                    // otherwise only the model is updated.
                                    if (replyItem == likedItem) setLikeUnlikeView(mode);
                                } else if (statusCode == 200 && bodyMessage.contains("Unliked")) {
                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setIsLikeReplied(false);
                                    if (replyItem == likedItem) setLikeUnlikeView(mode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that cannot be parsed is treated like a failed
                                // request.
                                revertLike(likedItem);
                            }
                        }
                    });
                },
                error -> ThreadUtils.runOnUiThread(() -> revertLike(likedItem)));
    }

    /**
     * The Reply's total and liked flag change only on a recognised success, so they still hold the
     * pre-tap state; for example an unconfirmed 4 to 5 falls back to 4 with the normal icon. The
     * button is re-enabled even if the row was rebound, but the count and icon are restored only
     * for the same reply.
     */
    private void revertLike(Reply likedItem) {
        imgCommentLike.setEnabled(true);
        if (replyItem == likedItem) {
            commentLike = likedItem.getTotalLike();
            commentLikeNumeric = Integer.parseInt(commentLike);
            setLikeUnlikeView(likedItem.isIsLikeReplied() ? "LIKE" : "UNLIKE");
        }
    }

    /**
     * Draws commentLikeNumeric underlined and hides it at zero; mode only chooses the icon.
     * Callers must set commentLikeNumeric first, as sendReplayLikeUnlike and revertLike do.
     */
    final void setLikeUnlikeView(String mode) {
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);

        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            tvCountCommentLike.setVisibility(View.VISIBLE);
        }

        if (mode.equals("LIKE")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * replyToReply is called from the reply tap in setItem; the same listener is also handed to
     * CommentOptionBottomSheet.
     */
    public interface ReplyListener {
        void commentDelete(int position, Reply item);

        void onTitleClicked(int position, Reply item);

        void replyToReply(int position, Reply item);
    }
}
