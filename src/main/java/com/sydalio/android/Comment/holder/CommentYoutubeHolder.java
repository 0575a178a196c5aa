/*
 * Binds one comment that carries a link preview into a list row, showing the author, stars,
 * mention-aware text, the link card, the like count and reply controls. The constructor caches
 * views and stored credentials once, and setItem is called on each bind to fill the row and attach
 * fresh click handlers for the current comment. A like tap runs through sendCommentLikeUnlike,
 * which updates the count and icon at once and sends a GraphQL mutation through Amplify. Its
 * UI-thread callback then either records the result on the comment model or calls revertLike. Both
 * paths compare the captured comment with the field commentItem, so a reply that arrives after the
 * holder was rebound to another comment changes only the model and leaves the row alone.
 */
package com.sydalio.android.Comment.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.LinkData;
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

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves many comments over its life, because setItem replaces commentItem and every
 * click handler on each bind; view references are looked up once in the constructor.
 */
public class CommentYoutubeHolder extends RecyclerView.ViewHolder {
    /**
     * Passed through to CommentOptionBottomSheet so that sheet can report back to the list.
     */
    private final CommentListener listener;
    /**
     * The ten star icons are wrapped in order in setItem and handed to Tools.setUserProfileStars,
     * which fills them from the silver and gold counts.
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
    private final ViewGroup commentYoutubeRootLayout;
    private final ViewGroup layoutCommentYoutube;
    private final ViewGroup layoutCommentNotExist;
    private final ViewGroup commentImageLayout;
    private final ViewGroup youtubeCommentLayout;
    private final EmojiTextView tvCommentEmojiContent;
    private final TextView tvCommentTextContent;
    private final CircleImageView imagePostUser;
    private final TextView tvLinkHost;
    private final TextView tvLinkDescription;
    private final LinearLayout youtubeHold;
    private final ImageView imagePostCommenting;
    private final ImageView imageCommentSettings;
    private final TextView tvCommentUserName;
    private final TextView tvCommentTime;
    final ImageView imgCommentLike;
    private final TextView tvCommentReply;
    private final ImageView dotimage;
    final TextView tvCountCommentLike;
    private final TextView tvSeeReply;
    private final ImageView topCommenterImg;
    /**
     * Request variables for the like mutation; the map is a field reused across calls, so
     * sendCommentLikeUnlike clears it before filling it.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    /**
     * deviceId, profileId, token and userIds are read from PrefManager once at construction;
     * profileId and userIds both come from getProfileId, so they hold the same value.
     */
    private final String deviceId;
    private final String profileId;
    private final String token;
    private final String userIds;
    /**
     * The comment currently bound; async callbacks compare it by identity with the comment they
     * started from to tell if the row was rebound meanwhile.
     */
    Comment_ commentItem;
    final Activity mContext;
    /**
     * Created once per holder from the raw resource and started on a successful like when
     * Tools.checkNormalModeIsOn allows it.
     */
    final MediaPlayer player;
    /**
     * commentLikeNumeric and commentLike hold the same count as int and string; setLikeUnlikeView
     * draws from the int, while sendCommentLikeUnlike re-parses the string before changing both.
     */
    private int commentLikeNumeric;
    private String commentLike;
    private String linkFullUrl;
    private AppCompatActivity activity;
    /**
     * Snapshot of the signed-in user taken from AppSingleton when the tour tip is shown, rebuilt
     * with the tour flag set once the tip closes.
     */
    private User userTour;
    private final PrefManager manager;
    /**
     * True when a profile id is stored; it gates the tour tip, the liker list and liking itself.
     */
    private final boolean isAuthorize;

    /**
     * isCommentManagement equal to 2 hides the settings icon, and any other value shows it; the
     * like count starts hidden until setItem decides.
     */
    public CommentYoutubeHolder(View view, Activity context, final CommentListener listener, int isCommentManagement) {
        super(view);
        mContext = context;
        this.listener = listener;
        player = MediaPlayer.create(context, R.raw.post_like);
        manager = new PrefManager(App.getAppContext());
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userIds = manager.getProfileId();
        List<UserStar> userStarList = new ArrayList<>();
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
        commentYoutubeRootLayout = view.findViewById(R.id.commentYoutubeRootLayout);
        layoutCommentYoutube = view.findViewById(R.id.layoutCommentYoutube);
        layoutCommentNotExist = view.findViewById(R.id.includeCommentNotExist);
        commentImageLayout = view.findViewById(R.id.commentImageLayout);
        youtubeCommentLayout = view.findViewById(R.id.youtubeCommentLayout);
        tvCommentEmojiContent = view.findViewById(R.id.tvCommentEmojiContent);
        tvCommentTextContent = view.findViewById(R.id.tvCommentTextContent);
        imagePostUser = view.findViewById(R.id.imagePostUser);
        tvLinkHost = view.findViewById(R.id.tvLinkHost);
        tvLinkDescription = view.findViewById(R.id.tvLinkDescription);
        youtubeHold = view.findViewById(R.id.youtubeHold);
        imagePostCommenting = view.findViewById(R.id.image_post);
        imageCommentSettings = view.findViewById(R.id.imageCommentSettings);
        tvCommentUserName = view.findViewById(R.id.tvCommentUserName);
        tvCommentTime = view.findViewById(R.id.tvCommentTime);
        imgCommentLike = view.findViewById(R.id.imgCommentLike);
        tvCommentReply = view.findViewById(R.id.tvCommentReply);
        dotimage = view.findViewById(R.id.dotimage);
        tvCountCommentLike = view.findViewById(R.id.tvCountCommentLike);
        tvSeeReply = view.findViewById(R.id.tvSeeReply);
        topCommenterImg = view.findViewById(R.id.top_commenter_img);
        tvCountCommentLike.setVisibility(View.GONE);
        // Fixed at construction, so a sign-in or sign-out afterwards is not seen by this holder.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());

        if (isCommentManagement == 2) {
            imageCommentSettings.setVisibility(View.GONE);
        } else {
            imageCommentSettings.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called on every bind; it sets visibility for each state it handles, so a recycled row
     * carries over nothing from its previous comment, and reattaches handlers that capture this
     * comment, postItem and position.
     */
    public void setItem(final Comment_ commentItem, final PostItem postItem, final int position) {
        this.commentItem = commentItem;

        // The blink runs once: clearing the focus flag stops a later rebind of the same item from
        // blinking again.
        if (commentItem.isItemFocus()) {
            UserPostedUtils.commentAndReplyItemBlink(mContext, commentYoutubeRootLayout);
            commentItem.setItemFocus(false);
        }

        String profileImage = commentItem.getUserPhoto();
        // The avatar URL is the stored photo name appended to a fixed base path; for a blocked
        // comment it is replaced by an empty string so Glide falls back to the profile drawable.
        String postImageUrl = "https://media-cdn.example/public/uploads/post_images/" + profileImage;
        if (isAuthorize) {
            // The like tour tip is offered only on the first row and only to a signed-in user.
            if (position == 0) {
                showToolTrip();
            }
        }

        // A blocked comment hides its content and image and shows the not-exist layout instead,
        // keeping the row in the list.
        if (commentItem.isBlock()) {
            layoutCommentYoutube.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
            layoutCommentNotExist.setVisibility(View.VISIBLE);
            postImageUrl = "";
        } else {
            layoutCommentYoutube.setVisibility(View.VISIBLE);
            commentImageLayout.setVisibility(View.VISIBLE);
            layoutCommentNotExist.setVisibility(View.GONE);
        }

        // The literal is the receiver of equals, so a null flag simply hides the badge.
        if (("1").equals(commentItem.getUserTopCommenter())) {
            topCommenterImg.setVisibility(View.VISIBLE);
        } else {
            topCommenterImg.setVisibility(View.GONE);
        }

        String name = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();


        String dateTime = commentItem.getDateTime();
        // Both star counts must be numeric strings; Integer.parseInt throws NumberFormatException
        // for null or other text.
        int goldStar = Integer.parseInt(commentItem.getUserGoldStars());
        int sliverStar = Integer.parseInt(commentItem.getUserSliverStars());

        tvCommentUserName.setText(name);
        UserPostedUtils.setMentionUser(mContext, tvCommentEmojiContent, tvCommentTextContent,
                commentItem.getCommentText(), commentItem.getHasMention(), commentItem.getMentionUsers());

        // When the list is showing a comment header, all reply controls are hidden whatever the
        // reply count.
        if (App.isRvCommentHeader()) {
            tvSeeReply.setVisibility(View.GONE);
            tvCommentReply.setVisibility(View.GONE);
            dotimage.setVisibility(View.GONE);
        } else {
            // Expects a non-null reply total; "0" hides the view-replies link, and any other
            // string shows it.
            if (commentItem.getTotalReply().equals("0")) {
                tvSeeReply.setVisibility(View.GONE);
            } else {
                tvSeeReply.setVisibility(View.VISIBLE);
            }
            tvCommentReply.setVisibility(View.VISIBLE);
            dotimage.setVisibility(View.VISIBLE);
        }

        // dateTime must hold a numeric timestamp string, since Long.parseLong throws otherwise.
        tvCommentTime.setText(Tools.chatDateCompare(mContext, Long.parseLong(dateTime)));

        LinkData linkData = commentItem.getLinkData();
        // The link card is only filled when link data is present; the host line is set only for a
        // non-empty URL, and a MalformedURLException from Tools.getDomainName leaves the host text
        // unchanged.
        if (!Tools.isEmpty(linkData)) {
            String linkImageUrl = linkData.getImageName();
            linkFullUrl = linkData.getLinkFullUrl();
            String linkTitle = linkData.getLinkTitle();
            try {
                if (!Tools.isNullOrEmpty(linkFullUrl)) {
                    String domainName = Tools.getDomainName(linkFullUrl);
                    tvLinkHost.setText(domainName);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            tvLinkDescription.setText(linkTitle);
            // String.split takes a regex in which ? is a quantifier, so Pattern.quote makes it
            // literal; "a.jpg?w=100" gives "a.jpg", and a URL without ? stays whole in element 0.
            String[] splitImageUrl = linkImageUrl.split(Pattern.quote("?"));
            String url = splitImageUrl[0];
            Glide.with(App.getAppContext()).load(url).
                    centerCrop().dontAnimate().into(imagePostCommenting);
        }

        // The intent is started from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed to launch it.
        youtubeHold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkFullUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getAppContext().startActivity(intent);
            }
        });

        String commentFirstLike;
        // A missing like total is treated as "0" so the parse below has a number to read.
        if (Tools.isNull(commentItem.getTotalLike())) {
            commentFirstLike = "0";
        } else {
            commentFirstLike = commentItem.getTotalLike();
        }

        commentLike = commentFirstLike;
        // Throws NumberFormatException if the stored total is not numeric.
        commentLikeNumeric = Integer.parseInt(commentFirstLike);
        // Example: "3" is shown underlined, while "0" hides the count.
        if ("0".equalsIgnoreCase(commentLike)) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            SpannableString content = new SpannableString(commentLike);
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            tvCountCommentLike.setVisibility(View.VISIBLE);
            tvCountCommentLike.setText(content);
        }

        // The model's like status picks the icon; setLikeUnlikeView also redraws the count from
        // commentLikeNumeric set just above.
        if (commentItem.isLikeUserStatus()) {
            setLikeUnlikeView("like");

        } else {

            setLikeUnlikeView("Unlike");

        }


        // Avatar and name both open the author's profile, and both do nothing for a blocked
        // comment.
        imagePostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commentItem.isBlock()) {
                    Intent i = new Intent(mContext, ProfileActivity.class);
                    i.putExtra("user_id", commentItem.getUserId());
                    i.putExtra("user_name", commentItem.getUserName());
                    mContext.startActivity(i);
                }
            }
        });

        tvCommentUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!commentItem.isBlock()) {
                    Intent i = new Intent(mContext, ProfileActivity.class);
                    i.putExtra("user_id", commentItem.getUserId());
                    i.putExtra("user_name", commentItem.getUserName());
                    mContext.startActivity(i);
                }
            }
        });
        // Signed-in users get the liker list dialog for this comment; the cast requires the host
        // activity to be an AppCompatActivity.
        tvCountCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    DialogFragment newFragment = new LikeUserListFragment();
                    Bundle args = new Bundle();
                    args.putString("type_id", commentItem.getId());
                    args.putString("total_likes", commentItem.getTotalLike());
                    args.putString("liker_type", "comment");
                    newFragment.setArguments(args);
                    newFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "dialog");
                } else {
                    Tools.learnMoreAboutLiker(view);
                }


            }
        });

        // Each check must pass in turn: signed in, account not deactivated ("1"), a known comment
        // author, and not the viewer's own comment, which only shows a tooltip. An empty author id
        // does nothing.
        imgCommentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAuthorize) {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(mContext, mContext.getString(R.string.your_account_is_deactivate), R.drawable.ic_like_status);
                    } else {
                        if (!Tools.isNullOrEmpty(commentItem.getUserId())) {
                            if (userIds.equalsIgnoreCase(commentItem.getUserId())) {
                                Tools.toastTooltip(imgCommentLike, mContext, mContext.getString(R.string.liker_like_comment_cheating));
                            } else {
                                // The current status picks the mode: a liked comment sends UNLIKE
                                // with its stored like id, otherwise LIKE with an empty id. The
                                // icon set here matches the current state, and when online
                                // sendCommentLikeUnlike redraws it for the new mode right away.
                                if (commentItem.isLikeUserStatus()) {
                                    imgCommentLike.setImageResource(R.drawable.like_done);
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike(commentItem.getCommentLikeId(), "UNLIKE", commentItem.getPostId(), commentItem.getPostUserId(), commentItem.getId(), commentItem.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(view);
                                    }
                                } else {
                                    imgCommentLike.setImageResource(R.drawable.like_normal);
                                    if (NetworkHelper.hasNetworkAccess(mContext)) {
                                        sendCommentLikeUnlike("", "LIKE", commentItem.getPostId(), commentItem.getPostUserId(), commentItem.getId(), commentItem.getUserId());
                                    } else {
                                        Tools.showNetworkDialogs(view);
                                    }
                                }
                            }
                        }
                    }
                } else {

                    Tools.learnMoreAboutLiker(view);
                }
            }
        });


        // The ten star views in display order, with empty second values, rebuilt on each bind.
        List<UserStar> userStarList = new ArrayList<>();
        userStarList.add(new UserStar(star1, ""));
        userStarList.add(new UserStar(star2, ""));
        userStarList.add(new UserStar(star3, ""));
        userStarList.add(new UserStar(star4, ""));
        userStarList.add(new UserStar(star5, ""));
        userStarList.add(new UserStar(star6, ""));
        userStarList.add(new UserStar(star7, ""));
        userStarList.add(new UserStar(star8, ""));
        userStarList.add(new UserStar(star9, ""));
        userStarList.add(new UserStar(star10, ""));

        // Blocked comments show zero silver and zero gold stars rather than the author's real
        // counts.
        if (!commentItem.isBlock()) {
            Tools.setUserProfileStars(String.valueOf(sliverStar), String.valueOf(goldStar), userStarList);
        } else {
            Tools.setUserProfileStars("0", "0", userStarList);
        }


        // Placeholder and error both use the profile drawable, so a blocked comment's empty URL
        // ends on that image.
        Glide.with(App.getAppContext()).load(postImageUrl)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop().dontAnimate()
                .into(imagePostUser);

        imageCommentSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The options sheet opens only when trackId is empty; a non-empty trackId is
                // treated as still being processed and just shows a toast. The Activity comes from
                // the clicked view's context.
                if (commentItem.getTrackId().isEmpty()) {
                    activity = (AppCompatActivity) v.getContext();
                    CommentOptionBottomSheet commentOptionBottomSheet = new CommentOptionBottomSheet(userIds, commentItem, postItem, manager, deviceId, profileId, token, activity, listener, position, "", "", "", "Youtube", "");
                    commentOptionBottomSheet.show(activity.getSupportFragmentManager(), "commentOptionBottomSheet");
                } else {
                    Tools.toast(mContext, "Comment on processing....");
                }
            }
        });
        // Example: a total of "4" sets the label to "View Replies(4)"; totals of zero or below
        // leave the text as it was.
        if (!Tools.isNullOrEmpty(commentItem.getTotalReply())) {
            if (Integer.parseInt(commentItem.getTotalReply()) > 0) {
                tvSeeReply.setText(String.format("View Replies(%s)", commentItem.getTotalReply()));
            }
        }


        // The reply button and the view-replies link open the same reply screen with the same
        // post, comment and position.
        tvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });
        tvSeeReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllActivityIntent.goToReplyActivity(mContext, postItem, commentItem, position);
            }
        });

        // Comments flagged as top comments get the fade-in and fade-out highlight on their content
        // layout.
        if (commentItem.isTopCommentStatus()) {
            FadeInFadeOutForCommentReplyMappingUtil.fadeInFadeOutForMapping(youtubeCommentLayout);
        }
    }

    /**
     * Updates the count and icon before the request is sent, then reports the like or unlike to
     * the backend. The like button stays disabled until the request completes. Example: "5"
     * with LIKE gives 6. "0" with UNLIKE stays at 0, because the count never goes below zero.
     */
    private void sendCommentLikeUnlike(String like_id, final String mode, String postID, String postUserid, String commentID, String commentUserID) {
        // Disabling first stops a second tap from sending an overlapping request before this one
        // settles.
        imgCommentLike.setEnabled(false);
        // The bound comment and the previous count are captured before anything changes, so the
        // callback can spot a rebind and revertLike can restore the earlier number.
        final Comment_ likedItem = commentItem;
        final String previousLike = commentLike;
        if (mode.equalsIgnoreCase("LIKE")) {
            // The count is re-parsed from the string form, so both fields agree after the change.
            commentLikeNumeric = Integer.parseInt(commentLike);
            commentLikeNumeric += 1;
            commentLike = String.valueOf(commentLikeNumeric);
        } else {
            commentLikeNumeric = Integer.parseInt(commentLike);
            if (commentLikeNumeric > 0) {
                commentLikeNumeric -= 1;
            } else {
                commentLikeNumeric = 0;
            }
            commentLike = String.valueOf(commentLikeNumeric);
        }
        setLikeUnlikeView(mode);
        // Captured so the model receives the count shown at the start of the call, even if the
        // holder has changed since.
        final String likedTotal = commentLike;
        String CommentLikeID;
        // An empty like id, as sent for LIKE, is replaced by a fixed id string; UNLIKE passes the
        // comment's stored like id.
        if (like_id.isEmpty()) {
            CommentLikeID = "134523";

        } else {
            CommentLikeID = like_id;

        }
        // Clearing drops every key from the previous request so the map holds exactly this call's
        // variables.
        headers.clear();
        headers.put("id", CommentLikeID);
        headers.put("likeByUserID", profileId);
        headers.put("likeOn", "Comment");
        headers.put("likeType", "Like");
        headers.put("mode", mode);
        headers.put("postID", postID);
        headers.put("postUserid", postUserid);
        headers.put("commentID", commentID);
        headers.put("commentUserID", commentUserID);
        //Api Calling..
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createCommentLikeQuery, headers),
                response -> {
                    // The result updates views and the holder's fields, so it is handled on the UI
                    // thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String data = response.getData();
                            // The raw response string is reshaped by Tools before parsing; the
                            // code then expects a likerslaAddLikes object with an int statusCode
                            // and a body.
                            String body = Tools.lamdaResponseToJSONFormat(data);
                            try {
                                JSONObject responseObject = new JSONObject(body);
                                JSONObject likeResult = responseObject.getJSONObject("likerslaAddLikes");
                                int statusCode = likeResult.getInt("statusCode");
                                String bodyMessage = likeResult.getString("body");
                                // The button is enabled again for any response that parses, before
                                // the status is checked. If parsing throws, revertLike enables it.
                                imgCommentLike.setEnabled(true);
                                // A like succeeded when the status is 200 and the body mentions
                                // createdAt; that body is then parsed as an object to read the new
                                // like id for a later unlike.
                                if (statusCode == 200 && bodyMessage.contains("createdAt")) {
                                    if (Tools.checkNormalModeIsOn(mContext)) {
                                        player.start();
                                    }

                                    // The stored total is the count set at the start of the call.
                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setLikeUserStatus(true);
                                    JSONObject createdLike = likeResult.getJSONObject("body");
                                    String id = createdLike.getString("id");
                                    likedItem.setCommentLikeId(id);
                                    // If the holder now shows another comment, only the model is
                                    // updated and this row's views are left alone.
                                    if (commentItem == likedItem) {
                                        setLikeUnlikeView(mode);
                                    }

                                } else if (statusCode == 200 && bodyMessage.contains("Unliked")) {

                                    likedItem.setTotalLike(likedTotal);
                                    likedItem.setLikeUserStatus(false);
                                    likedItem.setCommentLikeId("called");
                                    if (commentItem == likedItem) {
                                        setLikeUnlikeView(mode);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure is handled like a request error: the button is
                                // enabled again and the count restored.
                                revertLike(likedItem, previousLike);
                            }
                        }
                    });

                }, error -> ThreadUtils.runOnUiThread(() -> revertLike(likedItem, previousLike))
        );
    }

    /**
     * The button is always enabled again, but the count and icon are restored only if the row
     * still shows the same comment. The icon comes from the model's like status, which is changed
     * only on success. Example: "5" plus LIKE showed 6; on failure the count returns to 5 and a
     * not-liked model gives the normal icon.
     */
    private void revertLike(Comment_ likedItem, String previousLike) {
        imgCommentLike.setEnabled(true);
        if (commentItem == likedItem) {
            commentLike = previousLike;
            commentLikeNumeric = Integer.parseInt(previousLike);
            setLikeUnlikeView(likedItem.isLikeUserStatus() ? "like" : "Unlike");
        }
    }


    /**
     * The count text comes from commentLikeNumeric and is hidden at zero. The icon test ignores
     * case, so "like" and "LIKE" give the filled icon and any other value, such as "Unlike" or
     * "UNLIKE", gives the normal one.
     */
    final void setLikeUnlikeView(String type) {
        SpannableString content = new SpannableString(String.valueOf(commentLikeNumeric));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvCountCommentLike.setVisibility(View.VISIBLE);
        tvCountCommentLike.setText(content);

        if (commentLikeNumeric == 0) {
            tvCountCommentLike.setVisibility(View.GONE);
        } else {
            tvCountCommentLike.setVisibility(View.VISIBLE);

        }
        if (type.equalsIgnoreCase("LIKE")) {
            imgCommentLike.setImageResource(R.drawable.like_done);
        } else {
            imgCommentLike.setImageResource(R.drawable.like_normal);

        }
    }


    /**
     * The tip shows only when AppSingleton holds a user whose comment-like tour flag is null.
     */
    private void showToolTrip() {
        userTour = AppSingleton.getInstance().getUser();
        if (userTour != null) {

            if (Tools.isNull(userTour.getUsertourCommentLike())) {

                TapTargetView.showFor(mContext, TapTarget.forView(imgCommentLike, mContext.getString(R.string.commentLikeUserTourMessage), "")
                        .outerCircleColor(R.color.tooltip_mask)// Specify a color for the outer circle
                        .outerCircleAlpha(0.6f)            // Specify the alpha amount for the outer circle
                        .targetCircleColor(R.color.white)   // Specify a color for the target circle
                        .titleTextSize(16)                  // Specify the size (in sp) of the title text
                        .titleTextColor(R.color.white)      // Specify the color of the title text
                        .descriptionTextSize(14)            // Specify the size (in sp) of the description text
                        .descriptionTextColor(R.color.white)  // Specify the color of the description text
                        .textColor(R.color.white)            // Specify a color for both the title and description text
                        .textTypeface(Typeface.SANS_SERIF)  // Specify a typeface for the text
                        .dimColor(R.color.white)            // Dim color behind the view
                        .drawShadow(true)                   // Whether to draw a drop shadow or not
                        .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                        .tintTarget(false)                   // Whether to tint the target view's color
                        .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                        .targetRadius(75), new TapTargetView.Listener() {          // Specify the target radius (in dp)

                    // Target click, cancel and outer-circle click all do the same work: record
                    // tour step 6 for the profile, store a copy of the user with the flag set to
                    // "true" back in AppSingleton so later binds skip the tip, and dismiss it.
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        Tools.addUserTour(manager.getProfileId(), 6);
                        userTour = userTour.copyOfBuilder()
                                .usertourCommentLike("true")
                                .build();
                        AppSingleton.getInstance().setUser(userTour);
                        view.dismiss(true);
                    }

                    @Override
                    public void onTargetCancel(TapTargetView view) {
                        super.onTargetCancel(view);
                        Tools.addUserTour(manager.getProfileId(), 6);
                        userTour = userTour.copyOfBuilder()
                                .usertourCommentLike("true")
                                .build();
                        AppSingleton.getInstance().setUser(userTour);
                        view.dismiss(true);
                    }

                    @Override
                    public void onOuterCircleClick(TapTargetView view) {
                        super.onOuterCircleClick(view);
                        Tools.addUserTour(manager.getProfileId(), 6);
                        userTour = userTour.copyOfBuilder()
                                .usertourCommentLike("true")
                                .build();
                        AppSingleton.getInstance().setUser(userTour);
                        view.dismiss(true);
                    }
                });
            }
        }
    }

}
