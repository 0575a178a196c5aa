/*
 * Binds one reply that carries a link preview into a RecyclerView row and wires up its taps. The
 * constructor looks up the views and reads the signed-in profile id from preferences. setItem then
 * fills the row from a Reply and the post it belongs to, and installs handlers that open profiles,
 * the liker list, the option sheet or the linked page. A like tap goes through
 * sendReplayLikeUnlike, which updates the count and icon at once and sends an Amplify GraphQL
 * mutation. Its callbacks then, on the UI thread, either store the result on the Reply or restore
 * the view from it through revertLike.
 */
package com.sydalio.android.Reply.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.LinkData;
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

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One holder is reused for different replies as rows scroll, so replyItem, commentLike and
 * linkFullUrl describe whichever reply was bound last. For that reason the like callbacks compare
 * the reply they captured against replyItem before they redraw.
 */
public class ReplyYoutubeHolder extends RecyclerView.ViewHolder {
    private final EmojiTextView tvReplyEmojiContent;
    private final TextView tvReplyTextContent;
    private final CircleImageView imagePostUser;
    private final TextView tvLinkHost, tvDescription, tvCommentUserName, tvCommentTime, tvCommentReply, tvCountCommentLike;
    private final ImageView imageCommentSettings, imgCommentLike, imagePostCommenting;
    private final ReplyListener listener;
    private final LinearLayout youtubeHold;
    /**
     * A single map is reused for every like request; sendReplayLikeUnlike clears and refills it
     * before each mutation.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final ViewGroup layoutReplayYoutube;
    private final ViewGroup layoutReplyNotExist;
    private final ViewGroup layoutReplayFooter;
    private final ViewGroup replyYoutubeLayout;
    /**
     * The ten star views are handed in order to Tools.setUserProfileStars, which decides how many
     * show for the user's silver and gold counts.
     */
    private final ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private final String profileId, userIds;
    private final PrefManager manager;
    private final Context mContext;
    /**
     * Sampled once when the holder is built; the like handler calls NetworkHelper.hasNetworkAccess
     * again at tap time.
     */
    private final boolean networkOk;
    private final boolean isAuthorize;
    private AppCompatActivity activity;
    private final ImageView topCommenterImg;
    /**
     * The numeric count that setLikeUnlikeView draws. Only sendReplayLikeUnlike and revertLike
     * assign it, so it is not refreshed by setItem itself.
     */
    private int commentLikeNumeric;
    /**
     * commentLike is the bound reply's total as a string, adjusted optimistically on a like tap;
     * linkFullUrl is read when the preview is tapped, not when the listener is created.
     */
    private String commentLike, linkFullUrl;
    private Reply replyItem;

    public ReplyYoutubeHolder(@NonNull View itemView, Context context, ReplyListener replyListener) {
        super(itemView);
        this.mContext = context;
        this.listener = replyListener;
        // Preferences are opened on the application context, so the stored ids do not depend on
        // the hosting activity.
        manager = new PrefManager(App.getAppContext());
        profileId = manager.getProfileId();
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
        layoutReplayYoutube = itemView.findViewById(R.id.layoutReplayYoutube);
        layoutReplyNotExist = itemView.findViewById(R.id.layoutReplyNotExist);
        layoutReplayFooter = itemView.findViewById(R.id.commentImageLayout);
        replyYoutubeLayout = itemView.findViewById(R.id.replyYoutubeLayout);
        tvReplyEmojiContent = itemView.findViewById(R.id.tvReplyEmojiContent);
        tvReplyTextContent = itemView.findViewById(R.id.tvReplyTextContent);
        imagePostUser = itemView.findViewById(R.id.imagePostUser);
        tvLinkHost = itemView.findViewById(R.id.tvLinkHost);
        tvDescription = itemView.findViewById(R.id.tvDescription);
        youtubeHold = itemView.findViewById(R.id.youtubeHold);
        imagePostCommenting = itemView.findViewById(R.id.image_post);
        imageCommentSettings = itemView.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = itemView.findViewById(R.id.tvCommentUserName);
        tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
        imgCommentLike = itemView.findViewById(R.id.imgCommentLike);
        tvCommentReply = itemView.findViewById(R.id.tvCommentReply);
        tvCountCommentLike = itemView.findViewById(R.id.tvCountCommentLike);
        // The like count starts hidden; setItem shows it only for a non-zero total.
        tvCountCommentLike.setVisibility(View.GONE);
        networkOk = NetworkHelper.hasNetworkAccess(context);
        topCommenterImg = itemView.findViewById(R.id.top_commenter_img);
        // True when a profile id is stored. It gates liking, the liker list and replying; when it
        // is false those taps go to Tools.learnMoreAboutLiker instead.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    /**
     * Must run on every bind. Every listener is reinstalled so that its lambda captures the
     * current reply and position rather than those of a reply this holder showed earlier.
     */
    @SuppressLint({"SetTextI18n", "CheckResult"})
    public void setItem(Reply replies, PostItem postItem, Comment_ comment_, final int position) {
        replyItem = replies;
        final String image = replies.getUserPhoto();
        //for blocked reply layout
        if (replies.getIsBlock()) {
            // A blocked reply hides its content and footer and shows the not-exist layout. The
            // avatar's Glide request is cleared first so a pending load for an earlier reply
            // cannot replace the default image.
            layoutReplayYoutube.setVisibility(View.GONE);
            layoutReplayFooter.setVisibility(View.GONE);
            layoutReplyNotExist.setVisibility(View.VISIBLE);
            Glide.with(App.getAppContext()).clear(imagePostUser);
            imagePostUser.setImageResource(R.drawable.profile);
        } else {
            layoutReplayYoutube.setVisibility(View.VISIBLE);
            layoutReplayFooter.setVisibility(View.VISIBLE);
            layoutReplyNotExist.setVisibility(View.GONE);
            // With no photo name the same clear-then-default path is used; otherwise the name is
            // appended to a fixed media path, with the default image as placeholder and on error.
            if (Tools.isNull(image)) {
                Glide.with(App.getAppContext()).clear(imagePostUser);
                imagePostUser.setImageResource(R.drawable.profile);
            } else {
                String PROFILE_IMAGE_URL = "https://media-cdn.example/public/uploads/post_images/" + image;
                Glide.with(App.getAppContext())
                        .load(PROFILE_IMAGE_URL)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .dontAnimate()
                        .into(imagePostUser);
            }
        }

        // Only the exact string "1" shows the top-commenter badge; any other value, including
        // null, hides it.
        if ("1".equals(replies.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }
        String firstName = replies.getFirstName() + " " + replies.getLastName();
        String commentTime = replies.getDateTime();

        String userGoldStar = replies.getUserGoldStars();
        String userSliverStar = replies.getUserSliverStars();

        // Both star counts are parsed even for blocked replies, which later show zero stars. A
        // value that is null or not a decimal integer makes Integer.parseInt throw
        // NumberFormatException.
        int u_gold_star = Integer.parseInt(userGoldStar);
        int u_sliver_star = Integer.parseInt(userSliverStar);

        tvCommentUserName.setText(firstName);

        if (replies.isIsLikeReplied()) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }

        // An empty tag list is passed, so UserPostedUtils.setMentionUser renders the reply text
        // without prepared mentions.
        List<com.sydalio.android.Profile.model.TagUser> tagUsers = new ArrayList<>();
        UserPostedUtils.setMentionUser(mContext, tvReplyEmojiContent, tvReplyTextContent, replies.getCommentText(), "0", tagUsers);

        // The reply time is stored as a numeric string; it is parsed to a long and formatted by
        // Tools.chatDateCompare.
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(commentTime)));

        LinkData linkData = replies.getLinkData();
        // The preview block runs only when Tools.isEmpty reports link data. Otherwise the preview
        // views keep whatever an earlier bind put there.
        if (!Tools.isEmpty(linkData)) {

            String imageUrl = linkData.getImageName();
            linkFullUrl = linkData.getLinkFullUrl();
            String description = linkData.getLinkTitle();

            try {
                // The host label is set only for a non-empty URL. If getDomainName throws
                // MalformedURLException, the exception is logged and the label keeps its previous
                // text.
                if (!Tools.isNullOrEmpty(linkFullUrl)) {
                    String host = Tools.getDomainName(linkFullUrl);
                    tvLinkHost.setText(host);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            tvDescription.setText(description);
            // The query string is dropped before loading, for example "pic.jpg?w=200" becomes
            // "pic.jpg". Pattern.quote is needed because split takes a regular expression in which
            // "?" is a metacharacter.
            imageUrl = imageUrl.split(Pattern.quote("?"))[0];

            Glide.with(App.getAppContext())
                    .load(imageUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(imagePostCommenting);
        }


        // FLAG_ACTIVITY_NEW_TASK is required because the view intent is started from the
        // application context rather than from an activity.
        youtubeHold.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkFullUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getAppContext().startActivity(intent);
        });

        // The total is compared as a string, so only the exact text "0" hides the count; for
        // example "12" is shown underlined.
        commentLike = replies.getTotalLike();

        //Comment Like
        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setText("");
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            // The underline spans the whole number and marks it as tappable; tapping it opens the
            // liker list.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        if (replies.isIsLikeReplied()) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }


        // Blocked replies keep the avatar and the name inert; otherwise both open ProfileActivity
        // with the reply author's id and user name.
        imagePostUser.setOnClickListener(v -> {
            if (!replies.getIsBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", replies.getUserId())
                        .putExtra("user_name", replies.getUserName()));
            }
        });

        tvCommentUserName.setOnClickListener(v -> {
            if (!replies.getIsBlock()) {
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id", replies.getUserId())
                        .putExtra("user_name", replies.getUserName()));
            }
        });

        // The dialog is shown through a cast of mContext to ReplyActivity, so this holder must be
        // created with that activity as its context. The reply id fills both type_id and reply_id.
        tvCountCommentLike.setOnClickListener(view ->
        {
            if (isAuthorize) {
                DialogFragment dialogFragment = new LikeUserListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_id", replies.getId());
                bundle.putString("reply_id", replies.getId());
                bundle.putString("total_likes", replies.getTotalLike());
                bundle.putString("liker_type", "reply");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(((ReplyActivity) mContext).getSupportFragmentManager(), "dialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
        });

        // Checks run in order: deactivated account gives a toast, an empty reply id does nothing,
        // and the user's own reply gives a tooltip. Only then is a like or unlike sent, depending
        // on the reply's liked flag and on network access at tap time. UNLIKE sends the stored
        // like id; LIKE sends an empty id.
        imgCommentLike.setOnClickListener(v -> {
            if (isAuthorize) {
                if (Tools.isDeactivate()) {
                    Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                } else {
                    if (!Tools.isNullOrEmpty(replies.getId())) {
                        if (userIds.equalsIgnoreCase(replies.getUserId())) {
                            Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_reply_cheating));
                        } else {
                            if (replies.isIsLikeReplied()) {
                                if (NetworkHelper.hasNetworkAccess(mContext)) {
                                    sendReplayLikeUnlike(replies.getRepliedLikeId(), "UNLIKE", postItem.getPostId(), postItem.getPostUserid(), replies.getCommentId(), replies.getUserId(), replies.getId(), replies.getUserId());
                                } else {
                                    Tools.showNetworkDialogs(v);
                                }

                            } else {
                                if (NetworkHelper.hasNetworkAccess(mContext)) {
                                    sendReplayLikeUnlike("", "LIKE", postItem.getPostId(), postItem.getPostUserid(), replies.getCommentId(), replies.getUserId(), replies.getId(), replies.getUserId());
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
        });

        // Each star view is wrapped with an empty string. Note the argument order below: silver
        // comes first, then gold.
        final ArrayList<UserStar> userStars = new ArrayList<>();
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

        // Blocked replies show zero stars whatever counts they carry.
        if (replies.getIsBlock()) {
            Tools.setUserProfileStars("0", "0", userStars);
        } else {
            Tools.setUserProfileStars(String.valueOf(u_sliver_star), String.valueOf(u_gold_star), userStars);
        }

        // The reply is stored on App before the listener is told, so the reply screen can read it.
        // Deactivated accounts are ignored silently here, with no toast.
        tvCommentReply.setOnClickListener(v -> {
            if (isAuthorize) {
                if (!Tools.isDeactivate()) {
                    App.setReplyItem(replies);
                    listener.replyToReply(position, replies);
                }
            } else {
                Tools.learnMoreAboutLiker(v);
            }


        });

        // The option sheet opens only when the reply's track id is empty; otherwise a "processing"
        // toast is shown. The sheet gets a newly built Comment_ whose user id is a fixed marker
        // string, and the activity comes from a cast of the tapped view's context.
        imageCommentSettings.setOnClickListener(v -> {
            if (replies.getTrackId().isEmpty()) {
                activity = (AppCompatActivity) v.getContext();
                Comment_ placeholderComment = new Comment_();
                placeholderComment.setUserId("comment_user_id_not_found");
                CommentOptionBottomSheet commentOptionBottomSheet = new CommentOptionBottomSheet(userIds, replies, placeholderComment, postItem, manager, "", profileId, "", activity, listener, position, "", "", "", "Youtube", "reply");
                commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
            } else {
                Tools.toast(mContext, "Reply is processing...");
            }

        });


        // Replies flagged as the top reply get the fade-in/fade-out highlight on the whole row.
        if (replies.isTopReplyStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(replyYoutubeLayout);
        }


    }


    /**
     * Updates the count and icon optimistically and disables the like button until the request
     * settles. For example "5" with LIKE shows 6. UNLIKE subtracts one but never goes below zero,
     * so "0" stays 0. The reply and the new total are captured before sending because the holder
     * may be rebound before the response arrives.
     */
    @SuppressLint("CheckResult")
    private void sendReplayLikeUnlike(String like_id, String mode, String postID, String postUserID, String commentID, String commentUserID, String replayID, String replayUserID) {
        imgCommentLike.setEnabled(false);
        if (mode.equals("LIKE")) {
            commentLikeNumeric = Integer.parseInt(commentLike);
            commentLikeNumeric++;
            commentLike = String.valueOf(commentLikeNumeric);
        } else {
            commentLikeNumeric = Integer.parseInt(commentLike);
            // Zero is the floor for the count during an unlike.
            int scopeOfLikeUnlike = 0;
            if (commentLikeNumeric > scopeOfLikeUnlike) {
                commentLikeNumeric--;
            } else {
                commentLikeNumeric = scopeOfLikeUnlike;
            }
            commentLike = String.valueOf(commentLikeNumeric);
        }
        setLikeUnlikeView(mode);
        final Reply likedItem = replyItem;
        final String likedTotal = commentLike;
        // An empty like id, as sent for a new like, is replaced with a fixed literal so the id
        // field is never empty.
        if (like_id.isEmpty()) {
            like_id = "134523";
        }

        // Clearing matters because the map is shared; otherwise keys from an earlier request would
        // be sent again.
        headers.clear();
        headers.put("id", like_id);
        headers.put("likeByUserID", manager.getUserIDAWS());
        headers.put("likeOn", "Reply");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("postUserid", postUserID);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);


        headers.put("replyID", replayID);
        headers.put("replyUserID", replayUserID);


        // Both the response and the error callback post their work to the UI thread before
        // touching views or the Reply.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createReplayLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Lambda reply is reshaped into JSON, then the nested likerslaAddLikes
                        // object supplies statusCode and body.
                        String lambdaResponse = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {


                            JSONObject jsonObject = new JSONObject(lambdaResponse);
                            JSONObject innerJsonObj = new JSONObject(jsonObject.getJSONObject("likerslaAddLikes").toString());
                            int statusCode = innerJsonObj.getInt("statusCode");
                            String body = innerJsonObj.getString("body");
                            // The button is re-enabled once parsing succeeds, whichever branch
                            // follows.
                            imgCommentLike.setEnabled(true);
                            // A body containing "createdAt" means a like was stored. The
                            // optimistic total and the liked flag are written to the captured
                            // reply, and the new like id is read from the body so a later unlike
                            // can send it.
                            if (statusCode == 200 && body.contains("createdAt")) {
                                // The saved total is the optimistic count, on the reply that
                                // was liked.
                                likedItem.setTotalLike(likedTotal);
                                likedItem.setIsLikeReplied(true);
                                // get replied comment ID when 'likeLove' is Success
                                String finalRepliedLikeId = innerJsonObj.getJSONObject("body").getString("id");
                                likedItem.setRepliedLikeId(finalRepliedLikeId);

                                // The view is redrawn only if this holder still shows the liked
                                // reply.
                                if (replyItem == likedItem) setLikeUnlikeView(mode);

                            } else if (statusCode == 200 && body.contains("Unliked")) {
                                likedItem.setTotalLike(likedTotal);
                                likedItem.setIsLikeReplied(false);
                                if (replyItem == likedItem) setLikeUnlikeView(mode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            revertLike(likedItem);
                        }
                    }

                }), error -> ThreadUtils.runOnUiThread(() -> revertLike(likedItem))
        );


    }

    /**
     * Re-enables the button. If the reply is still bound, it restores the count and icon from the
     * Reply, which keeps the last confirmed values. For example, an optimistic 6 after a like
     * returns to the stored "5" with the normal icon.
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
     * Draws commentLikeNumeric rather than the Reply's total. A count of zero hides the label, and
     * the icon follows the mode passed in, not the Reply's liked flag.
     */
    @SuppressLint("SetTextI18n")
    private void setLikeUnlikeView(String mode) {
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);
        //Comment like count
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
     * Implemented by the screen that owns the list. This holder calls replyToReply directly and
     * passes the whole listener to CommentOptionBottomSheet.
     */
    public interface ReplyListener {
        void commentDelete(int position, Reply replies);

        void onTitleClicked(int position, Reply replies);

        void replyToReply(int position, Reply replies);
    }
}
