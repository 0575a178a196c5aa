/*
 * Binds one Reply row in the reply list and wires its taps. setItem fills in the avatar, name,
 * text, time, attached image, stars and like count, and it sets listeners that open a profile, the
 * full image, the liker list, the reply action and the options sheet. A like tap goes through
 * sendReplayLikeUnlike. That method updates the shown count first, then sends an Amplify mutation
 * whose result is handled on the UI thread, where it updates the Reply model or calls revertLike.
 * replyItem, commentLike and commentLikeNumeric are shared across these methods. setItem must run
 * before any like tap, because it is what sets commentLike.
 */
package com.sydalio.android.Reply.holder;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyImageHolder extends RecyclerView.ViewHolder {
    private final TextView tvCountCommentLike;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    private final TextView tvCommentReply;
    private final TextView tvReplyTextContent;
    private final ImageView topCommenterImg;
    private final ImageView imgCommentLike;
    private final EmojiTextView tvReplyEmojiContent;
    private final CircleImageView imagePostUser;
    private final ImageView imagePostCommenting,star1,star2,star3,star4,star5,star6,star7,star8,star9,star10;
    private final ImageView imageCommentSettings;
    private final ViewGroup layoutReplyNotExist;
    private final ViewGroup replyCaptionContainer;

    private final Context mContext;
    /**
     * The reply currently bound to this recycled holder. Response callbacks compare it with the
     * liked reply so they only redraw a row that still shows that reply.
     */
    private Reply replyItem;
    private AppCompatActivity activity;
    private final String token;
    private final PrefManager manager;
    private final String deviceId;
    private final String profileId;
    private final String userIds;
    /**
     * A non-empty stored profile id means a signed-in user. Otherwise reply, like and liker taps
     * show the guest prompt.
     */
    private final boolean isAuthorize;
    /**
     * Reused for every like request and cleared before each one.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private final ViewGroup commentImageLayout;
    private final ViewGroup replyImageHolderLayout;
    private  String commentImage;
    private final boolean networkOk;
    /**
     * Created once per holder and played after a successful like when normal mode is on.
     */
    private final MediaPlayer player;
    /**
     * Like count as text, taken from the bound reply. commentLikeNumeric is its int form, and that
     * int is what setLikeUnlikeView draws.
     */
    private String commentLike;
    private int commentLikeNumeric;
    private final ReplyListener listener;

    public ReplyImageHolder(View view, Context context, ReplyListener commentListener) {
        super(view);
        mContext = context;
        listener = commentListener;
        player = MediaPlayer.create(context, R.raw.post_like);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        replyItem = new Reply();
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
        layoutReplyNotExist = view.findViewById(R.id.layoutReplyNotExist);
        commentImageLayout = view.findViewById(R.id.commentImageLayout);
        replyImageHolderLayout = view.findViewById(R.id.replyImageHolderLayout);
        replyCaptionContainer = view.findViewById(R.id.replyCaptionContainer);
        tvReplyEmojiContent=view.findViewById(R.id.tvReplyEmojiContent);
        tvReplyTextContent=view.findViewById(R.id.tvReplyTextContent);
        imagePostUser = view.findViewById(R.id.imagePostUser);
        imagePostCommenting = view.findViewById(R.id.imagePostCommenting);
        imageCommentSettings = view.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = view.findViewById(R.id.tvCommentUserName);
        tvCommentTime = view.findViewById(R.id.tvCommentTime);
        imgCommentLike = view.findViewById(R.id.imgCommentLike);
        tvCommentReply = view.findViewById(R.id.tvCommentReply);
        tvCountCommentLike = view.findViewById(R.id.tvCountCommentLike);
        // Hidden until setItem decides whether there is a count to show.
        tvCountCommentLike.setVisibility(View.GONE);
        // Network state is read once when the holder is created. The like handler checks
        // connectivity again on each tap.
        networkOk = NetworkHelper.hasNetworkAccess(context);

        topCommenterImg = view.findViewById(R.id.top_commenter_img);

        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    public void setItem(Reply item, PostItem postItem, Comment_ comment, int pos) {

        // Saved so that like callbacks can tell whether this holder has since been rebound to
        // another reply.
        replyItem = item;

        String profileImage = item.getUserPhoto();

        // A blocked reply hides both content layouts and shows the "not exist" layout. The pending
        // Glide load on the avatar is cleared first so a recycled row cannot receive an earlier
        // user's image.
        if (item.getIsBlock()) {
            //if guys blocked
            replyImageHolderLayout.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
            layoutReplyNotExist.setVisibility(View.VISIBLE);
            Glide.with(App.getAppContext()).clear(imagePostUser);
            imagePostUser.setImageResource(R.drawable.profile);
        } else {
            replyImageHolderLayout.setVisibility(View.VISIBLE);
            commentImageLayout.setVisibility(View.VISIBLE);
            layoutReplyNotExist.setVisibility(View.GONE);

            if (Tools.isNull(profileImage)) {
                Glide.with(App.getAppContext()).clear(imagePostUser);
                imagePostUser.setImageResource(R.drawable.profile);
            } else {

                // The stored photo value is a file name appended to the upload base path.
                String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + profileImage;

                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .dontAnimate()
                        .into(imagePostUser);
            }
        }

        if ("1".equals(item.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }

        String name = item.getFirstName() + " " + item.getLastName();
        commentImage = item.getCommentImage();
        String timeAgo = item.getDateTime();

        // The star counts arrive as strings and are parsed here. They are turned back into strings
        // for setUserProfileStars further down.
        int userGoldStars = Integer.parseInt(item.getUserGoldStars());
        int userSilverStars = Integer.parseInt(item.getUserSliverStars());

        tvCommentUserName.setText(name);
        UserPostedUtils.setMentionUser(mContext,tvReplyEmojiContent, tvReplyTextContent, item.getCommentText(),"0",new ArrayList<>());
        // The date time is parsed as a long timestamp and formatted relative to now by
        // chatDateCompare.
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(timeAgo)));

        Log.e("replySetItem", "commentImage: "+commentImage);
        if (Tools.isNull(commentImage)) {
            imagePostCommenting.setVisibility(View.GONE);
        } else {
            // A path containing "/storage" is treated as a local device file and loaded from disk.
            // Any other value is a remote file name under the upload path.
            if (commentImage.contains("/storage")){
                imagePostCommenting.setVisibility(View.VISIBLE);
                File imageFile =   new File(commentImage);

                Glide.with(mContext)
                        .load(imageFile)
                        .into(imagePostCommenting);


            }else {
                imagePostCommenting.setVisibility(View.VISIBLE);
                imagePostCommenting.setVisibility(View.VISIBLE);
                String imageUrl = "https://media-cdn.example/public/uploads/post_images/" + commentImage;

                Glide.with(mContext)
                        .load(imageUrl)

                        .into(imagePostCommenting);
            }
        }


        imagePostCommenting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same local-versus-remote rule as the binding above, so the full view
                // opens the same source as the thumbnail.
                String imageurl = commentImage.contains("/storage") ? commentImage : "https://media-cdn.example/public/uploads/post_images/" + commentImage;
                fullMediaView(imageurl);

            }
        });

        // commentLike is assigned inside the condition. "0" hides the count. Any other value is
        // shown underlined, for example "3" shows an underlined 3.
        if ("0".equalsIgnoreCase(commentLike = item.getTotalLike())) {
            tvCountCommentLike.setText("");
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        tvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guests get the prompt. A deactivated account silently does nothing.
                if (isAuthorize) {
                    if (!Tools.isDeactivate()) {
                        // Stores the reply globally before the listener is told, so the reply
                        // screen can read it.
                        App.setReplyItem(item);
                        listener.replyToReply(pos, item);
                    }
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        if (item.isIsLikeReplied()) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }


        imagePostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocked users cannot be opened from the avatar or the name.
                if (!item.getIsBlock())
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getUserId())
                            .putExtra("user_name", item.getUserName()));
            }
        });
        tvCommentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.getIsBlock())
                    mContext.startActivity(new Intent(mContext, ProfileActivity.class)
                            .putExtra("user_id", item.getUserId())
                            .putExtra("user_name", item.getUserName()));
            }
        });

        tvCountCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    // Show the list of users who liked this reply
                    DialogFragment likerFragment = new LikeUserListFragment();
                    Bundle args = new Bundle();
                    // The reply id is sent as both the type id and the reply id.
                    args.putString("type_id", item.getId());
                    args.putString("reply_id", item.getId());
                    args.putString("total_likes", item.getTotalLike());
                    args.putString("liker_type", "reply");
                    likerFragment.setArguments(args);
                    // Casts the context to ReplyActivity, so this tap only works when the holder
                    // sits in that activity.
                    likerFragment.show(((ReplyActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            }
        });

        imgCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order: guest, deactivated account, missing reply id, own
                // reply, and only then the current like state, which picks LIKE or UNLIKE.
                if (isAuthorize) {
                    if (Tools.isDeactivate()) {
                        Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                    } else {
                        // Skip replies without an id
                        if (!Tools.isNullOrEmpty(item.getId())) {
                            //Reply is made by same user
                            if (userIds.equalsIgnoreCase(item.getUserId())) {
                                Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_reply_cheating));
                            } else {

                                if (item.isIsLikeReplied()) {
                                    // Unlike Process
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        // An unlike sends the stored like id. A like sends an
                                        // empty id, which sendReplayLikeUnlike replaces with a
                                        // fixed fallback.
                                        sendReplayLikeUnlike(item.getRepliedLikeId(), "UNLIKE", postItem.getPostId(), postItem.getPostUserid(), item.getCommentId(), item.getUserId(), item.getId(), item.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(v);
                                    }
                                } else {
                                    // Like Process
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendReplayLikeUnlike("", "LIKE", postItem.getPostId(), postItem.getPostUserid(), item.getCommentId(), item.getUserId(), item.getId(), item.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(v);
                                    }
                                }
                            }
                        }
                    }
                    // Guest mode is on
                } else {
                    Tools.learnMoreAboutLiker(v);
                }
            }
        });

        // The ten star views go in order. setUserProfileStars takes silver first and gold second.
        ArrayList<UserStar> userStarsObjects = new ArrayList<>();
        userStarsObjects.add(new UserStar(star1, ""));
        userStarsObjects.add(new UserStar(star2, ""));
        userStarsObjects.add(new UserStar(star3, ""));
        userStarsObjects.add(new UserStar(star4, ""));
        userStarsObjects.add(new UserStar(star5, ""));
        userStarsObjects.add(new UserStar(star6, ""));
        userStarsObjects.add(new UserStar(star7, ""));
        userStarsObjects.add(new UserStar(star8, ""));
        userStarsObjects.add(new UserStar(star9, ""));
        userStarsObjects.add(new UserStar(star10, ""));

        if (item.getIsBlock()) {
            // Blocked users always show zero stars.
            Tools.setUserProfileStars("0", "0", userStarsObjects);
        } else {
            Tools.setUserProfileStars(String.valueOf(userSilverStars), String.valueOf(userGoldStars), userStarsObjects);
        }

        imageCommentSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getTrackId().isEmpty()) {
                    activity = (AppCompatActivity) v.getContext();
                    Comment_ placeholderComment = new Comment_();
                    placeholderComment.setUserId("comment_user_id_not_found");

                    CommentOptionBottomSheet commentOptionBottomSheet = new CommentOptionBottomSheet(userIds, item, placeholderComment, postItem, manager, deviceId, profileId, token, activity, listener, pos, "","imagess","","","reply");
                    commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
                } else {
                    Tools.toast(mContext,"Reply is processing...");
                }
            }
        });


        // Runs the fade highlight on the caption and the image layout when the reply is flagged as
        // the top reply.
        if (item.isTopReplyStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(replyCaptionContainer);
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(replyImageHolderLayout);
        }

    }

    /**
     * Updates the count and icon before the request and sends the like or unlike mutation. The
     * result handler writes the final state into the Reply that was tapped, even if the holder is
     * rebound meanwhile.
     */
    private void sendReplayLikeUnlike(String like_id, String mode, String postID, String postUserID, String commentID, String commentUserID, String replayID, String replayUserID) {

        // Disable Button for double callback
        imgCommentLike.setEnabled(false);
        // For example, "4" with LIKE becomes 5. "4" with UNLIKE becomes 3, and "0" with UNLIKE
        // stays 0 instead of going negative.
        if (mode.equals("LIKE")) {
            commentLikeNumeric = Integer.parseInt(commentLike );
            commentLikeNumeric = commentLikeNumeric + 1;
            commentLike = String.valueOf(commentLikeNumeric);
        } else {
            commentLikeNumeric = Integer.parseInt(commentLike );
            if (commentLikeNumeric > 0)
                commentLikeNumeric = commentLikeNumeric - 1;
            else
                commentLikeNumeric = 0;
            commentLike = String.valueOf(commentLikeNumeric);
        }

        // The view changes at once. The model is only changed when the response confirms.
        setLikeUnlikeView(mode);
        // Captured so the callback updates the reply that was tapped, not whatever replyItem holds
        // when the response arrives.
        final Reply likedItem = replyItem;
        final String likedTotal = commentLike;

        // An empty like id, as sent for LIKE, is replaced by a fixed fallback id.
        String likeId = !like_id.isEmpty() ? like_id : "134523";

        // Cleared so that no key from an earlier request is sent again.
        headers.clear();
        headers.put("id", likeId);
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

        // The response and error callbacks both switch to the UI thread before touching views or
        // the Reply.
        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createReplayLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw data is converted by lamdaResponseToJSONFormat and then parsed.
                        // A "likerslaAddLikes" object with statusCode and body is expected, and a
                        // missing key reverts through the catch.
                        String repliedLikeUnlikeResponse = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(repliedLikeUnlikeResponse);
                            JSONObject mainObject = jsonObject.getJSONObject("likerslaAddLikes");
                            int statusCode = mainObject.getInt("statusCode");
                            String body = mainObject.getString("body");
                            // Re-enabled once any parsable response arrives. Any other status
                            // leaves the Reply model unchanged and the optimistic view in place.
                            imgCommentLike.setEnabled(true);
                            // A like counts as successful when the status is 200 and the body text
                            // contains "createdAt". The new like id is then read from the body as
                            // a JSON object.
                            if (statusCode == 200 && body.contains("createdAt")) {
                                if (Tools.checkNormalModeIsOn(mContext))
                                    player.start();
                                // The total is the value set optimistically before the
                                // request, stored on the reply that was liked.
                                likedItem.setTotalLike(likedTotal);
                                likedItem.setIsLikeReplied(true);
                                likedItem.setRepliedLikeId(mainObject.getJSONObject("body").getString("id"));
                                // Redraws only if this holder still shows the liked reply.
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
                }), error -> ThreadUtils.runOnUiThread(() -> revertLike(likedItem)));
    }

    /**
     * Re-enables the button and restores the count and icon from the Reply's stored values, which
     * only success paths change. For example, with total "4" and not liked, a LIKE tap shows 5,
     * and an error puts back 4 with the normal icon.
     */
    private void revertLike(Reply likedItem) {
        imgCommentLike.setEnabled(true);
        // A holder now bound to a different reply is left as it is.
        if (replyItem == likedItem) {
            commentLike = likedItem.getTotalLike();
            commentLikeNumeric = Integer.parseInt(commentLike);
            setLikeUnlikeView(likedItem.isIsLikeReplied() ? "LIKE" : "UNLIKE");
        }
    }

    /**
     * Draws the count from commentLikeNumeric and hides it at 0. mode "LIKE" shows the liked icon,
     * and any other value shows the normal one.
     */
    private void setLikeUnlikeView(String mode) {
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);
        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else
            tvCountCommentLike.setVisibility(View.VISIBLE);
        if (mode.equals("LIKE")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);
        }
    }

    /**
     * Removes any fragment already tagged "dialog" and adds the transaction to the back stack. It
     * then shows MediaFullViewFragment with the post type and url as arguments.
     */
    private void fullMediaView(String url) {

        FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((AppCompatActivity) mContext).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = new MediaFullViewFragment();

        // Pass the media type and url as arguments.
        Bundle args = new Bundle();
        args.putString("post_type", "1");
        args.putString("url", url);

        newFragment.setArguments(args);
        newFragment.show(ft, "dialog");

    }



    /**
     * Callbacks to the host list. This holder calls replyToReply directly and also passes the
     * listener on to the options sheet.
     */
    public interface ReplyListener {
        void replyToReply(int position, Reply replyItem);

        void onTitleClicked(int position, Reply replyItem);

        void commentDelete(int position, Reply replyItem);

    }
}
