/*
 * Binds one reply to a row of a reply list and handles the row's taps. setItem fills the views
 * from a Reply, swaps in a placeholder layout when the reply is blocked, and attaches handlers
 * that open the author's profile, the likers list, a full-screen image, the options sheet, or the
 * reply composer through ReplyListener. A like tap goes to sendReplayLikeUnlike, which changes the
 * shown count at once, sends a GraphQL mutation through Amplify, and then stores the result on the
 * tapped reply or calls revertLike. setItem must run before any like tap, because it sets
 * replyItem and commentLike, which those methods read.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import com.sydalio.android.Post.view.fragment.MediaFullViewFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView reuses one instance for many replies in turn, so the like callbacks compare the
 * reply they started with against replyItem before touching any view.
 */
public class ReplyLinkScriptHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final ReplyListener listener;
    /**
     * The ten star views are wrapped in UserStar objects on each bind and handed to
     * Tools.setUserProfileStars together with the silver and gold counts.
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
    private final ViewGroup layoutReplayLink;
    /**
     * Shown in place of the reply body and footer when the reply is blocked.
     */
    private final ViewGroup layoutReplyNotExist;
    /**
     * Bound to the commentImageLayout id and hidden together with layoutReplayLink for blocked
     * replies.
     */
    private final ViewGroup layoutReplayFooter;
    private final ViewGroup replyLinkLayout;

    private final EmojiTextView tvReplyEmojiContent;
    private final TextView tvReplyTextContent;

    private final CircleImageView imagePostUser;
    private final ImageView imagePostCommenting;
    private final ImageView imageCommentSettings;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    private final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    private final TextView tvCountCommentLike; // comment_likes
    private final ImageView topCommenterImg;

    /**
     * The reply bound by the latest setItem call. Async like results compare it by reference with
     * the reply they were sent for.
     */
    private Reply replyItem;
    private final boolean networkOk;
    private final boolean isAuthorize;
    private String commentImage; // comment_img
    private int commentLikeNumeric;   // If user Un-like comment then need to decrease by 1
    /**
     * Like count as a decimal string, taken from the reply's total in setItem.
     * sendReplayLikeUnlike parses it with Integer.parseInt, so it must hold an integer.
     */
    private String commentLike;

    private final PrefManager manager;
    private final String deviceId;
    private final String profileId;
    private final String token;

    /**
     * Reused for every like request and cleared first, so no key from an earlier request is sent
     * again.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final String userIds;

    /**
     * Set from the tapped view's context just before the options sheet opens.
     */
    private AppCompatActivity activity;


    /**
     * Creates the reply item holder.
     *
     * @param itemView get View
     */
    public ReplyLinkScriptHolder(View itemView, Context context, ReplyListener listener) {
        super(itemView);
        mContext = context;
        this.listener = listener;
        // Device id, profile id and token are read once here and passed unchanged to every options
        // sheet this holder opens.
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        replyItem = new Reply();

        // Reply Views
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
        layoutReplayLink = itemView.findViewById(R.id.layoutReplayLink);
        layoutReplyNotExist = itemView.findViewById(R.id.layoutReplyNotExist);
        layoutReplayFooter = itemView.findViewById(R.id.commentImageLayout);
        replyLinkLayout = itemView.findViewById(R.id.replyLinkLayout);

        tvReplyEmojiContent = itemView.findViewById(R.id.tvReplyEmojiContent);
        tvReplyTextContent = itemView.findViewById(R.id.tvReplyTextContent);

        imagePostUser = itemView.findViewById(R.id.imagePostUser);
        imagePostCommenting = itemView.findViewById(R.id.imagePostCommenting);
        imageCommentSettings = itemView.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = itemView.findViewById(R.id.tvCommentUserName);
        tvCommentTime = itemView.findViewById(R.id.tvCommentTime);
        imgCommentLike = itemView.findViewById(R.id.imgCommentLike);
        tvCommentReply = itemView.findViewById(R.id.tvCommentReply);
        tvCountCommentLike = itemView.findViewById(R.id.tvCountCommentLike);
        topCommenterImg = itemView.findViewById(R.id.top_commenter_img);

        // The count stays hidden until setItem decides, from the reply's total, whether to show
        // it.
        tvCountCommentLike.setVisibility(View.GONE);
        // Login state is read once, when the holder is created. Network state is read again when
        // the like button is tapped.
        networkOk = NetworkHelper.hasNetworkAccess(context);
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    /**
     * Each call replaces all click listeners, so lambdas capture this call's reply, post and
     * position. Star counts and the date must parse as numbers, or Integer.parseInt and
     * Long.parseLong throw.
     */
    public void setItem(final Reply replyItems, PostItem postItem, Comment_ commentItem, final int position) {
        replyItem = replyItems;
        String userImage = replyItems.getUserPhoto();

        // A blocked reply clears any pending Glide load before the default avatar is set, so an
        // image still loading for this recycled row cannot overwrite it.
        if(replyItems.getIsBlock()){
            layoutReplayLink.setVisibility(View.GONE);
            layoutReplayFooter.setVisibility(View.GONE);
            layoutReplyNotExist.setVisibility(View.VISIBLE);
            Glide.with(App.getAppContext()).clear(imagePostUser);
            imagePostUser.setImageResource(R.drawable.profile);
        }else{
            layoutReplayLink.setVisibility(View.VISIBLE);
            layoutReplayFooter.setVisibility(View.VISIBLE);
            layoutReplyNotExist.setVisibility(View.GONE);

            // A stored photo name is joined to a fixed base path to build the full image URL.
            // Without a name, the default avatar is shown.
            if (Tools.isNull(userImage)) {
                Glide.with(App.getAppContext()).clear(imagePostUser);
                imagePostUser.setImageResource(R.drawable.profile);
            } else {
                userImage = "https://media-cdn.example/public/uploads/post_images/" + userImage;
                Glide.with(App.getAppContext())
                        .load(userImage)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .dontAnimate()
                        .into(imagePostUser);
            }
        }

        // if user is top commentor then display this below users profile
        String isTopCommenter = replyItems.getUserTopCommenter();
        // Only the exact string "1" shows the badge. Null or any other value hides it.
        if ("1".equals(isTopCommenter)) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }

        final String userName = replyItems.getFirstName() + " " + replyItems.getLastName();
        commentImage = replyItems.getCommentImage();

        final String replyDate = replyItems.getDateTime();
        final int userGoldStars = Integer.parseInt(replyItems.getUserGoldStars());
        final int userSilverStars = Integer.parseInt(replyItems.getUserSliverStars());


        tvCommentUserName.setText(userName);

        // Mention User Here
        UserPostedUtils.setMentionUser(mContext, tvReplyEmojiContent,tvReplyTextContent, replyItems.getCommentText(), "0", new ArrayList<>());

        if (replyItems.isIsLikeReplied()) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }

        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(replyDate)));


        if (!Tools.isNullOrEmpty(commentImage)) {
            imagePostCommenting.setVisibility(View.VISIBLE);
            imagePostCommenting.setVisibility(View.VISIBLE);
            // split takes a regex, and a bare "?" is a quantifier, so Pattern.quote makes it
            // literal. For example, "a.jpg?x=1" loads as "a.jpg", dropping the query string.
            String commentImageUrl = commentImage.split(Pattern.quote("?"))[0];
            Glide.with(mContext)
                    .load(commentImageUrl)
                    .centerCrop()
                    .dontAnimate()
                    .into(imagePostCommenting);

        } else {
            imagePostCommenting.setVisibility(View.GONE);
        }

        // With an empty id, commentLike keeps whatever value it held before this call.
        if (!Tools.isNullOrEmpty(replyItems.getId())) {
            commentLike = replyItems.getTotalLike();
        }

        // A count of "0" hides the label. Any other string, for example "3", is shown underlined,
        // which marks it as tappable for the likers list.
        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setText("");
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        imagePostUser.setOnClickListener(view -> {
            // If user is blocked then don't open profile
            if(!replyItems.getIsBlock()){
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id",replyItems.getUserId())
                        .putExtra("user_name",replyItems.getUserName()));
            }
        });

        tvCommentUserName.setOnClickListener(view -> {
            if(!replyItems.getIsBlock()){
                mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                        .putExtra("user_id",replyItems.getUserId())
                        .putExtra("user_name",replyItems.getUserName()));
            }
        });

        // The cast requires this holder's context to be a ReplyActivity. The reply id is passed as
        // both type_id and reply_id.
        tvCountCommentLike.setOnClickListener(view -> {
            if(isAuthorize){
                DialogFragment dialogFragment = new LikeUserListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type_id",replyItems.getId());
                bundle.putString("reply_id",replyItems.getId());
                bundle.putString("total_likes",replyItems.getTotalLike());
                bundle.putString("liker_type","reply");
                dialogFragment.setArguments(bundle);
                dialogFragment.show(((ReplyActivity) mContext).getSupportFragmentManager(), "dialog");
            }else{
                Tools.learnMoreAboutLiker(view);
            }
        });

        // The network is checked again at tap time rather than using networkOk. Tapping your own
        // reply shows a tooltip and sends nothing. The reply's liked flag chooses between UNLIKE,
        // which passes the stored like id, and LIKE, which passes an empty one.
        imgCommentLike.setOnClickListener(v -> {

            if(isAuthorize){
                if(Tools.isDeactivate()){
                    Tools.toast(mContext,mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                } else {

                    if(!Tools.isNullOrEmpty(replyItems.getId())){
                        if (userIds.equalsIgnoreCase(replyItems.getUserId())) {
                            Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_reply_cheating));
                        } else {
                            // If User Already Like the post then , need to Re-call unlike api.
                            if (replyItems.isIsLikeReplied()) {
                                if (NetworkHelper.hasNetworkAccess(mContext)) {
                                    sendReplayLikeUnlike(replyItems.getRepliedLikeId(), "UNLIKE", postItem.getPostId(), postItem.getPostUserid(),
                                            replyItems.getCommentId(), replyItems.getUserId(),
                                            replyItems.getId(), replyItems.getUserId());
                                } else {
                                    Tools.showNetworkDialogs(v);
                                }

                            } else {
                                if (NetworkHelper.hasNetworkAccess(mContext)) {
                                    sendReplayLikeUnlike("", "LIKE", postItem.getPostId(), postItem.getPostUserid(),
                                            replyItems.getCommentId(), replyItems.getUserId(),
                                            replyItems.getId(), replyItems.getUserId());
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

        // Strips the query string the same way as the thumbnail, so the full view loads the same
        // path.
        imagePostCommenting.setOnClickListener(v -> {
            String replyImage = commentImage.split(Pattern.quote("?"))[0];
            fullMediaView(replyImage);
        });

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

        // Blocked authors show no stars, because both counts are passed as "0".
        if(replyItems.getIsBlock()){
            Tools.setUserProfileStars("0","0",userStars);
        }else{
            Tools.setUserProfileStars(String.valueOf(userSilverStars),String.valueOf(userGoldStars),userStars);
        }
        // Before notifying the listener, the reply is stored in App so that the code opened by
        // replyToReply can read it. Deactivated accounts get no response.
        tvCommentReply.setOnClickListener(v -> {

            if(isAuthorize){
                if(!Tools.isDeactivate()){
                    App.setReplyItem(replyItems);
                    listener.replyToReply(position,replyItems);
                }
            } else {
                Tools.learnMoreAboutLiker(v);
            }

        });

        imageCommentSettings.setOnClickListener(v -> {
            // The options sheet opens only when the track id is empty. Otherwise a toast says the
            // reply is still processing. getTrackId must not return null here.
            if(replyItems.getTrackId().isEmpty()) {
                activity = (AppCompatActivity) v.getContext();
                // The bottom sheet always gets a placeholder comment here
                Comment_ optionComment = new Comment_();
                optionComment.setUserId("comment_user_id_not_found");

                new CommentOptionBottomSheet(userIds, replyItems, optionComment, postItem, manager, deviceId, profileId, token, activity, listener,
                        position, "", "", "Linkss", "","reply"
                ).show(activity.getSupportFragmentManager(),
                        "commentOptionBottomSheet");
            }else {
                Tools.toast(mContext, "Reply is processing...");
            }
        });


        // Runs the fade effect on the whole row when the reply is flagged as the top reply.
        if(replyItems.isTopReplyStatus()){
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(replyLinkLayout);
        }

    }

    /**
     * Any fragment already tagged "dialog" is removed in the same transaction, so one viewer
     * replaces another. The back stack entry lets Back close the viewer.
     */
    private void fullMediaView(String replyImage) {

        FragmentTransaction ft = ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((AppCompatActivity)mContext).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        DialogFragment dialogFragment = new MediaFullViewFragment ();
        Bundle bundle = new Bundle();
        bundle.putString("post_type","1");
        bundle.putString("url",replyImage);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(ft, "dialog");
    }

    /**
     * #DESC: Reply Like and UnLike
     *
     * @param like_id In Case of UnLike
     * @param mode    LIKE or UNLIKE
     */
    private void sendReplayLikeUnlike(final String like_id, final String mode, String postID,
                                      String postUserID, String commentID, String commentUserID,
                                      String replayID, String replayUserID) {

        // The button stays disabled until a response, error, or parse failure re-enables it, which
        // blocks a second toggle while a request is pending.
        imgCommentLike.setEnabled(false);
        if (mode.equals("LIKE")) {
            // Optimistic update: with commentLike "3", LIKE shows 4, while UNLIKE shows 2. UNLIKE
            // at "0" stays 0.
            commentLikeNumeric = Integer.parseInt(commentLike);
            // Add to like +1
            commentLikeNumeric += 1;
            commentLike = String.valueOf(commentLikeNumeric);

        } else {
            commentLikeNumeric = Integer.parseInt(commentLike);
            if (commentLikeNumeric > 0) {
                // subtract 1 from likes
                commentLikeNumeric -= 1;
            }
            commentLike = String.valueOf(commentLikeNumeric);
        }
        setLikeUnlikeView(mode);
        // Snapshots of the tapped reply and its new total. If the row is rebound before the
        // response arrives, the result still lands on the right reply.
        final Reply likedItem = replyItem;
        final String likedTotal = commentLike;
        String likeID = like_id;
        // An empty like_id, as sent for LIKE, is replaced by a fixed id before the request.
        if (like_id.isEmpty()) {
            likeID = "134523";
        }
        headers.clear();
        headers.put("id",likeID);
        headers.put("likeByUserID",manager.getUserIDAWS());
        headers.put("likeOn","Reply");
        headers.put("likeType","Like");
        headers.put("mode",mode);
        headers.put("postID",postID);
        headers.put("postUserid",postUserID);
        headers.put("commentID",commentID);
        headers.put("commentUserID",commentUserID);
        headers.put("replyID",replayID);
        headers.put("replyUserID",replayUserID);
        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createReplayLikeQuery,headers),
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String rawData = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {
                            JSONObject object = new JSONObject(rawData);
                            object =  object.getJSONObject("likerslaAddLikes");
                            int statusCode = object.getInt("statusCode");
                            String message = object.getString("body");
                            imgCommentLike.setEnabled(true);

                            // Only a 200 whose body contains "createdAt" or "Unliked" updates the
                            // stored reply. For a new like, the body is read as an object to store
                            // its id, which a later UNLIKE sends.
                            if(statusCode == 200){
                                if(message.contains("createdAt")){
                                    // The stored total is the count set before the request, on
                                    // the reply that was liked.
                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setIsLikeReplied(true);
                                    object = object.getJSONObject("body");
                                    likedItem.setRepliedLikeId(object.getString("id"));
                                    // Views are refreshed only if the row still shows the reply
                                    // that was liked.
                                    if (replyItem == likedItem) setLikeUnlikeView(mode);
                                }else if(message.contains("Unliked")){
                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setIsLikeReplied(false);
                                    if (replyItem == likedItem) setLikeUnlikeView(mode);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is handled like a network error: the shown count is
                            // rebuilt from the reply's stored state.
                            revertLike(likedItem);
                        }

                    }
                }),error -> ThreadUtils.runOnUiThread(() -> revertLike(likedItem)));
    }

    /**
     * Restores the view from the reply's stored total and liked flag, which keep their pre-tap
     * values unless the server confirmed the change. For example, total "3" with liked false,
     * after a failed LIKE that showed 4, goes back to 3 with the plain icon. A reply no longer
     * bound only gets the button re-enabled.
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
     * #DESC: setLike Unlike View Setup
     */
    private void setLikeUnlikeView(String mode) {

        // Draws from commentLikeNumeric, not commentLike, so callers must set the number first. A
        // count of 0 hides the label.
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);

        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            tvCountCommentLike.setVisibility(View.VISIBLE);
        }

        // Any mode other than "LIKE" shows the plain icon.
        if (mode.equals("LIKE")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }

    }


    // Listener
    public interface ReplyListener {
        void commentDelete(int pos, Reply replyItem);

        /**
         * Called when a signed-in, active user taps reply, after the reply has been stored in App.
         */
        void replyToReply(int pos, Reply replyItems);

        void onTitleClicked(int pos, Reply replyItems);


    }
}
