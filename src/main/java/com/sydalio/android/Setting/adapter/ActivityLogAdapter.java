/*
 * Binds a list of notification items into activity-log rows, turning each item's type string into
 * a styled, clickable description plus a time label and an image. The text for an item is built
 * once and cached on the item through setActionText. Types that need a count or a name from the
 * server send an Amplify GraphQL query instead. Their reply handlers store the built text on the
 * item at the captured position and call notifyItemChanged, so the next bind takes the cached path
 * and shows it. Follow-back and group-invite buttons are wired on every bind to helper listener
 * classes that receive this adapter.
 */
package com.sydalio.android.Setting.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.NotificationType;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.Notification.model.Data;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Notification.service.NotificationClickListener;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-view-type adapter: onCreateViewHolder ignores viewType and always inflates
 * list_item_activity_log. Every row is then shaped entirely by onBindViewHolder from the item's
 * type string and its cached action text. The position index into arrayList is the one key shared
 * by binding, network callbacks, click listeners and the removal helpers.
 */
public class ActivityLogAdapter extends RecyclerView.Adapter<ActivityLogAdapter.ViewHolder> {

    /**
     * The adapter's context drives Glide in the view holder, the Tools span builders, the progress
     * dialog and the activity launches in executeAction. Row inflation uses the parent's context
     * instead.
     */
    Context context;

    /**
     * Holds the caller's list by reference, with no copy. The adapter mutates it in place: it
     * caches action text, writes like and user fields onto Data, and removes entries. Any change
     * the caller makes to it needs a matching RecyclerView notify call.
     */
    public ArrayList<NotificationItem> arrayList;
    /**
     * Passed into most Tools span builders along with the item and position. executeAction also
     * calls it directly for action codes 2, 3 and 8.
     */
    NotificationClickListener notificationClickListener;

    /**
     * Created in the constructor; read there for the cached user fields and again on each
     * isDeactivate call.
     */
    private PrefManager manager;
    /**
     * A single dialog per adapter, built with the adapter's context and reused by every
     * showProgressBar and hideProgressBar call.
     */
    private ProgressDialog progressDialog;
    private String token;
    /**
     * Computed once at construction, so it reflects connectivity at that moment only, not at bind
     * or click time.
     */
    private boolean networkOk;
    /**
     * Starts as an empty string and is not reassigned anywhere in this class.
     */
    private String selectedCategory = "";
    /**
     * Values copied out of preferences at construction time. Preference changes made later are not
     * seen by this adapter instance.
     */
    private String deviceId, userId, userName, profileName, profileId;

    public ActivityLogAdapter(Context context, ArrayList<NotificationItem> arrayList, NotificationClickListener notificationClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.notificationClickListener = notificationClickListener;
        manager = new PrefManager(context);
        progressDialog = new ProgressDialog(context);
        // Checked once here; the rest of this class never re-evaluates it.
        networkOk = NetworkHelper.hasNetworkAccess(context);
        deviceId = manager.getDeviceId();
        // userId and profileId (below) are both filled from getProfileId, so they hold the same
        // value.
        userId = manager.getProfileId();
        userName = manager.getUserName();
        profileName = manager.getProfileName();
        profileId = manager.getProfileId();
        token = manager.getToken();
    }

    /**
     * Looks up every child view once per inflated row. Holders are recycled across positions, so
     * any visibility or listener a bind changes must be set again on the next bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView imageNotification, notificationBall, cload, dload, fload;
        TextView notificationDetails, notificationTime,
                topTime, btnGroupInviteAccept, btnGroupInviteCancel,
                tvAddFollowBack;
        RelativeLayout rLFollow;
        LinearLayout time_lay;
        ViewGroup viewGroupInviteConfirmation;

        /**
         * Runs once per inflated row, not per bind, so the view lookups and the three Glide loads
         * below are not repeated when the holder is reused.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.main_layout);
            imageNotification = itemView.findViewById(R.id.imageNotification);
            notificationBall = itemView.findViewById(R.id.img_notification_ball);
            notificationDetails = itemView.findViewById(R.id.notificationDetails);
            notificationTime = itemView.findViewById(R.id.notificationTime);
            time_lay = itemView.findViewById(R.id.time_range_lay);
            topTime = itemView.findViewById(R.id.time_range_start);
            tvAddFollowBack = itemView.findViewById(R.id.tvAddFollowBack);
            rLFollow = itemView.findViewById(R.id.rLFollow);

            // The accept and cancel controls live inside this group, so hiding the group hides
            // both buttons together.
            viewGroupInviteConfirmation = itemView.findViewById(R.id.viewGroupInviteConfirmation);
            btnGroupInviteAccept = itemView.findViewById(R.id.btn_group_invite_accept);
            cload = itemView.findViewById(R.id.cload);

            btnGroupInviteCancel = itemView.findViewById(R.id.btn_group_invite_cancel);
            dload = itemView.findViewById(R.id.dload);
            fload = itemView.findViewById(R.id.fload);

            // cload, dload and fload all get the same drawable once when the holder is created.
            // Binds never touch them again, so they keep this image for every row the holder
            // shows.
            Glide.with(context).load(R.drawable.image).into(cload);
            Glide.with(context).load(R.drawable.image).into(dload);
            Glide.with(context).load(R.drawable.image).into(fload);
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the XML layout params be resolved against
        // the RecyclerView while leaving the attach step to RecyclerView, as the adapter contract
        // requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_activity_log, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        NotificationItem notificationItem = arrayList.get(position);
        // Reset on every bind because the holder may come from a row whose follow controls, invite
        // controls or text were visible. Branches below switch on only what their type needs.
        holder.tvAddFollowBack.setVisibility(View.GONE);
        holder.rLFollow.setVisibility(View.GONE);
        holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
        holder.notificationDetails.setText("");
        // The cached, already-styled text is null on an item's first bind. Each branch builds it,
        // stores it on the item and re-reads it. Asynchronous branches store it later and trigger
        // a rebind.
        SpannableStringBuilder text = arrayList.get(position).getActionText();
        // This string is the dispatch key for the whole if-else chain below. It must not be null,
        // because the first equals call is made on it.
        String type = arrayList.get(position).getText();
        // postImage is computed for every type before dispatch by appending the item's photo name
        // to the upload path.
        String postImage;
        if ("34".equals(notificationItem.getData().getNotifType())) {
            postImage = "https://media-cdn.example/public/uploads/post_images/" + notificationItem.getData().getPhoto();
        } else {
            postImage = "https://media-cdn.example/public/uploads/post_images/" + arrayList.get(position).getData().getPhoto();
        }

        // Converted once here and multiplied by 1000 below, because both Operation label helpers
        // receive milliseconds.
        long epochSeconds = Tools.timestampToEpochSeconds(arrayList.get(position).getData().getTimeSent());

        // Built synchronously from the item id alone. The DefaultNotification branch near the end
        // uses this same builder.
        if (type.equals("Sydalio keeps track of every")) {
            if (text == null) {
                // Build once, store on the item, then re-read into the local, so later binds of
                // this item skip the builder.
                arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikerKeeps(context,
                        arrayList.get(position).getData().getId(), true, position, notificationClickListener,
                        arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("GroupJoinRequest")) {

            // getGroupStatus must be non-null here. A "Pending" status shows the accept and cancel
            // controls; any other value hides them.
            if (arrayList.get(position).getData().getGroupStatus().equals("Pending")) {
                holder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
            } else {
                holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            }

            if (text == null) {
                // Join-request text carries the sender's names and ids plus every group field.
                // String.valueOf turns whatever getIsAppproval returns into text for the builder.
                arrayList.get(position).setActionText(
                        Tools.getSpannableGroupJoinRequest(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("GroupInvitation")) {
            // Same twelve group-related arguments as the join-request builder, with the invitation
            // builder instead.
            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableGroupInvitation(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);
            // Checked after the text is set. Only an "Invited" status shows the accept and cancel
            // controls for this type.
            if (arrayList.get(position).getData().getGroupStatus().equals("Invited")) {
                holder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
            } else {
                holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            }
        } else if (type.equals("PostOnWall")) {
            // Built from the sender's names, ids and the notification id only, with no network
            // call.
            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableStringNotificationPostOnWall(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("CommentOnPost")) {
            // First bind only; the else branch shows the cached text on every later bind.
            if (text == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.CommentOnPost.name());
                // Nothing is written to notificationDetails on this pass. The search is keyed by
                // owner, post and notification type, and ActivityLogAdapterCommentOnPostText
                // handles the reply on the main thread.
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> ThreadUtils.runOnUiThread(new ActivityLogAdapterCommentOnPostText(this, response, position)),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("LikeOnPost")) {
            // The sentence depends on how many people liked the post, so the first bind queries
            // the search with owner, post id and the LikeOnPost type name. It shows nothing until
            // the reply has been handled and the row rebinds.
            if (text == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.LikeOnPost.name());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply without data leaves the action text null and skips
                                // notifyItemChanged, so the next bind of this row issues the same
                                // query again.
                                if (response.getData() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.getData());
                                        // The reply is expected as an object named
                                        // searchNotificationss holding an items array and a total.
                                        // A missing key throws a JSONException, which the catch
                                        // below handles.
                                        JSONObject searchNotificationss = jsonObject.getJSONObject("searchNotificationss");

                                        JSONArray searchNotificationssArray = searchNotificationss.getJSONArray("items");

                                        String total = searchNotificationss.getString("total");

                                        // A total that Tools.isNull rejects is stored as "0". The
                                        // stored value must be integer text for the parse on the
                                        // next line. Example: total "0" gives likesCount 0, no
                                        // branch below matches, the text stays null and no rebind
                                        // happens.
                                        arrayList.get(position).getData().setTotalLikes(Tools.isNull(total) ? "" + 0 : searchNotificationss.getString("total"));
                                        int likesCount = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());

                                        // One like: the sentence names only the sender stored on
                                        // the item.
                                        if (likesCount == 1) {
                                            arrayList.get(position).setActionText(
                                                    Tools.getSpannableStringNotificationLikeOnPost(context,
                                                            arrayList.get(position).getData().getFirstName(),
                                                            arrayList.get(position).getData().getLastName(),
                                                            arrayList.get(position).getData().getFromUserId(),
                                                            arrayList.get(position).getData().getUsername(),
                                                            arrayList.get(position).getData().getId(),
                                                            true,
                                                            position,
                                                            notificationClickListener,
                                                            arrayList.get(position)));
                                        } else if (likesCount == 2) {

                                            // Two likes: the second liker is read from items index
                                            // 1. The names and id are saved onto the item's Data
                                            // postUser fields, and the two-person builder reads
                                            // them back from there. Example: total "2" with two
                                            // items puts the second item's UserInfo firstName,
                                            // lastName, id and userName into the sentence.
                                            arrayList.get(position).getData().setPostUserFirstName(
                                                    searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName"));

                                            arrayList.get(position).getData().setPostUserLastName(searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName"));
                                            arrayList.get(position).getData().setPostUserId(searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("id"));
                                            arrayList.get(position).getData().setPostUserName(searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName"));
                                            arrayList.get(position).setActionText(
                                                    Tools.getSpannableStringNotificationLikeOnPostForTwo(context,
                                                            arrayList.get(position).getData().getFirstName(),
                                                            arrayList.get(position).getData().getLastName(),
                                                            arrayList.get(position).getData().getFromUserId(),
                                                            arrayList.get(position).getData().getUsername(),
                                                            arrayList.get(position).getData().getPostUserFirstName(),
                                                            arrayList.get(position).getData().getPostUserLastName(),
                                                            arrayList.get(position).getData().getPostUserId(),
                                                            arrayList.get(position).getData().getPostUserName(),
                                                            arrayList.get(position).getData().getId(),
                                                            true,
                                                            position,
                                                            notificationClickListener,
                                                            arrayList.get(position)));

                                        } else if (likesCount > 2) {
                                            // Three or more: the sender is named and the count is
                                            // passed to the builder, for example total "5" passes
                                            // 5.
                                            arrayList.get(position).setActionText(
                                                    Tools.getSpannableStringNotificationLikeOnPostForMore(context,
                                                            arrayList.get(position).getData().getFirstName(),
                                                            arrayList.get(position).getData().getLastName(),
                                                            arrayList.get(position).getData().getFromUserId(),
                                                            arrayList.get(position).getData().getUsername(),
                                                            likesCount,
                                                            arrayList.get(position).getData().getId(),
                                                            true,
                                                            position,
                                                            notificationClickListener,
                                                            arrayList.get(position)));
                                        }
                                        // notifyItemChanged rebinds this row. Because the item now
                                        // has text, that bind takes the else branch and only calls
                                        // setTitleData, so no second query is sent.
                                        if (arrayList.get(position).getActionText() != null) {
                                            notifyItemChanged(position);
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply is only logged. The text stays null
                                        // and a later bind queries again.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("LikeOnComment")) {
            if (text == null) {
                // Parsed during bind, before any request is sent, so getTotalLikes must hold
                // integer text or the bind itself throws.
                int likesCount = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());
                // One-element arrays act as writable slots: the reply handler can fill index 0
                // while the references stay effectively final, as lambdas require.
                String[] postUserFistName = {""};
                String[] postUserLastName = {""};
                String[] postUserId = {""};
                String[] postUserName = {""};

                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.LikeOnComments.name());
                // Same search as LikeOnPost but with the LikeOnComments type name.
                // handleLikeOnCommentResponse forwards the reply and the slots to the main thread.
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> handleLikeOnCommentResponse(position, postUserFistName, postUserLastName, postUserId, postUserName, response),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("LikeOnReply")) {
            if (text == null) {
                String[] postUserFistName = {""};
                String[] postUserLastName = {""};
                String[] postUserId = {""};
                String[] postUserName = {""};

                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.LikeOnReply.name());
                // The holder is passed as well, because handleLikeOnReplyResponse writes the new
                // text into this holder's TextView directly as well as requesting a rebind.
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> handleLikeOnReplyResponse(position, holder, postUserFistName, postUserLastName, postUserId, postUserName, response),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("sharedPost")) {
            if (text == null) {
                // Shared-post text uses the sender fields and notification id only, built
                // synchronously.
                arrayList.get(position).setActionText(
                        Tools.getSpannablesharedPost(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("Follow")) {
            if (text == null) {
                // Unlike most builders, this one takes position before the id and receives neither
                // the click listener nor the item.
                arrayList.get(position).setActionText(
                        Tools.getSpannableFollow(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                position,
                                arrayList.get(position).getData().getId(), true));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);

            // The follow-back controls appear only for a sender the user does not already follow.
            // They were hidden at the top of the bind, so the GONE case just keeps that reset.
            if (arrayList.get(position).getData().getIsFollowed()) {
                holder.tvAddFollowBack.setVisibility(View.GONE);
                holder.rLFollow.setVisibility(View.GONE);
            } else {
                holder.tvAddFollowBack.setVisibility(View.VISIBLE);
                holder.rLFollow.setVisibility(View.VISIBLE);
            }
        } else if (type.equals("MentionOnPost")) {
            if (text == null) {
                // The three mention branches share one argument shape and differ only in the
                // builder called.
                arrayList.get(position).setActionText(
                        Tools.getSpannableMentionOnPost(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("MentionOnComment")) {
            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableMentionOnComment(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("MentionOnReply")) {
            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableMentionOnReply(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("ReplyPostComment")) {
            // Keyed by the comment id alone and sent to the comment-info query rather than the
            // notification search. handleReplyPostCommentResponse forwards the result with the
            // slots.
            if (text == null) {
                String[] postUserFistName = {""};
                String[] postUserLastName = {""};
                String[] postUserId = {""};
                String[] postUserName = {""};


                HashMap<String, String> map = new HashMap<>();
                map.put("id", arrayList.get(position).getData().getCommentId());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getCommentInfo, map),
                        response -> handleReplyPostCommentResponse(position, postUserFistName, postUserLastName, postUserId, postUserName, response),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("ReplyOnComment")) {
            // Same search keyed by owner, post and the ReplyOnComment type name. Its handler
            // parses the reply on the callback thread before posting any UI work.
            if (text == null) {
                String[] postUserFistName = {""};
                String[] postUserLastName = {""};
                String[] postUserId = {""};
                String[] postUserName = {""};

                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.ReplyOnComment.name());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> handleReplyOnCommentResponse(position, postUserFistName, postUserLastName, postUserId, postUserName, response),
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("AcceptFriendRequest")) {
            if (text == null) {
                // Synchronous text built from the sender fields and notification id.
                arrayList.get(position).setActionText(
                        Tools.getSpannableAcceptFriendRequest(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("joinYourGroup")) {
            if (text == null) {
                // Uses the same group argument list as the join-request and invitation branches,
                // with no invitation controls shown.
                arrayList.get(position).setActionText(
                        Tools.getSpannablejoinYourGroup(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("VideoComplete")) {
            if (text == null) {
                // Passes the type id as well as the notification id, so the builder gets both.
                arrayList.get(position).setActionText(
                        Tools.getSpannableVideoComplete(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getTypeId(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("GroupJoinRequestAccepted")) {
            if (text == null) {
                // The accepted-request, accepted-by-admin and invitation-accepted branches share
                // the twelve group arguments and differ only in the builder.
                arrayList.get(position).setActionText(
                        Tools.getSpannableGroupJoinRequestAccepted(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("AcceptedGroupByLikerAdmin")) {

            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableGroupAcceptedGroupByLikerAdmin(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("GroupInvitationAccept")) {

            if (text == null) {
                arrayList.get(position).setActionText(
                        Tools.getSpannableGroupInvitationAccept(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getGroupName(),
                                arrayList.get(position).getData().getGroupId(),
                                arrayList.get(position).getData().getGroupCreatedByUserID(),
                                arrayList.get(position).getData().getGroupPrivacy(),
                                String.valueOf(arrayList.get(position).getData().getIsAppproval()),
                                arrayList.get(position).getData().getGroupPolicy(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("Contributor")) {
            // A row with an empty category id gets no text on this pass. rank must be integer
            // text. When the group name is null, the category name is fetched and
            // ActivityLogAdapterContributorText applies it on the main thread, and only when the
            // reply carries data. When a group name is present, the text is built here from that
            // name and the rank.
            if (!arrayList.get(position).getData().getCategoryId().isEmpty()) {
                // Parsed before the group-name check, so both the lookup path and the local path
                // use the same rank.
                int rank = Integer.parseInt(arrayList.get(position).getData().getRankPercent());
                if (Tools.isNull(arrayList.get(position).getData().getGroupName())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", arrayList.get(position).getData().getCategoryId());
                    Amplify.API.query(
                            AppConstants.awsKey(),
                            QueryRequest.queryRequest(NotificationQuery.getCategoryName, map),
                            response -> {
                                if (response.getData() != null) {
                                    // rank is captured as effectively final here and handed to the
                                    // helper along with the reply and position.
                                    ThreadUtils.runOnUiThread(new ActivityLogAdapterContributorText(this, response, position, rank));
                                }
                            },
                            error -> {
                            });
                } else {
                    // With a group name present, no request is made and the cached-text pattern
                    // applies as in the synchronous branches.
                    if (text == null) {
                        arrayList.get(position).setActionText(
                                Tools.getSpannableContributor(context,
                                        arrayList.get(position).getData().getGroupName(),
                                        rank));
                        text = arrayList.get(position).getActionText();
                    }
                    setTitleData(text, holder.notificationDetails);
                }
            }
        } else if (type.equals("LoveOnPost")) {
            // Love count decides the sentence, as with likes. handleLoveOnPostResponse parses the
            // reply on the main thread.
            if (text == null) {
                String[] postUserFistName = {""};
                String[] postUserLastName = {""};
                String[] postUserId = {""};
                String[] postUserName = {""};

                HashMap<String, String> map = new HashMap<>();
                map.put("ownerID", arrayList.get(position).getData().getOwnerID());
                map.put("postID", arrayList.get(position).getData().getTypeId());
                map.put("notificationType", NotificationType.LoveOnPost.name());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getSearchNotificationss, map),
                        response -> handleLoveOnPostResponse(position, postUserFistName, postUserLastName, postUserId, postUserName, response),
                        error -> {
                        });


            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("WholeNetwork")) {
            if (text == null) {
                // Built from the star badge and id only, and receives neither the click listener
                // nor the item.
                arrayList.get(position).setActionText(
                        Tools.getSpannableWholeNetwork(context,
                                arrayList.get(position).getData().getStarBadge(),
                                arrayList.get(position).getData().getId(),
                                true,
                                position));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("UpRank")) {
            // Unlike Contributor, no empty-id check is made: the category name is requested
            // whenever the text is missing.
            if (text == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", arrayList.get(position).getData().getCategoryId());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getCategoryName, map),
                        response -> {
                            if (response.getData() != null) {
                                // Only a reply with data is forwarded; ActivityLogAdapterUpRankText
                                // applies it on the main thread.
                                ThreadUtils.runOnUiThread(new ActivityLogAdapterUpRankText(this, response, position));
                            }
                        },
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("DownRank")) {
            // Same lookup as UpRank, with the reply handed to the DownRank helper instead.
            if (text == null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", arrayList.get(position).getData().getCategoryId());
                Amplify.API.query(
                        AppConstants.awsKey(),
                        QueryRequest.queryRequest(NotificationQuery.getCategoryName, map),
                        response -> {
                            if (response.getData() != null) {
                                // Only a reply with data is forwarded; ActivityLogAdapterDownRankText
                                // applies it on the main thread.
                                ThreadUtils.runOnUiThread(new ActivityLogAdapterDownRankText(this, response, position));
                            }
                        },
                        error -> {
                        });
            } else {
                setTitleData(text, holder.notificationDetails);
            }
        } else if (type.equals("PostCategoryChanged")) {
            if (text == null) {
                // Needs only the notification id, so it is built synchronously.
                arrayList.get(position).setActionText(
                        Tools.getSpannablePostCategoryChanged(context,
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("OwnAcceptFriendRequest")) {
            if (text == null) {
                // Same argument shape as AcceptFriendRequest, with a separate builder.
                arrayList.get(position).setActionText(
                        Tools.getSpannableOwnAcceptFriendRequest(context,
                                arrayList.get(position).getData().getFirstName(),
                                arrayList.get(position).getData().getLastName(),
                                arrayList.get(position).getData().getFromUserId(),
                                arrayList.get(position).getData().getUsername(),
                                arrayList.get(position).getData().getId(), true,
                                position, notificationClickListener, arrayList.get(position)));
                text = arrayList.get(position).getActionText();
            }
            setTitleData(text, holder.notificationDetails);
        } else if (type.equals("DefaultNotification")) {
            if (text == null) {
                // Same builder and arguments as the first branch of this chain.
                arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikerKeeps(context,
                        arrayList.get(position).getData().getId(), true, position, notificationClickListener,
                        arrayList.get(position)));
                text = arrayList.get(position).getActionText();

            }
            setTitleData(text, holder.notificationDetails);

        } else {
            // Any unrecognised type string is shown as-is through Tools.colorBackground. Nothing
            // is cached for it, so the text is rebuilt on every bind.
            holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            holder.notificationDetails.setText(Tools.colorBackground(type));
        }

        // getTimeOfDay gives the row's own time. The header above the row uses getDayLabel and is
        // shown only for items whose isTimeVisibility flag is set.
        holder.notificationTime.setText(Operation.getTimeOfDay(epochSeconds * 1000));
        // When set, the day header appears above the row; otherwise the header is hidden so a
        // recycled holder loses a previous row's header.
        if (arrayList.get(position).isTimeVisibility()) {
            // Seconds become milliseconds for the label helpers, for example 90 seconds becomes
            // 90000 ms.
            holder.topTime.setText(Operation.getDayLabel(epochSeconds * 1000));
            holder.time_lay.setVisibility(View.VISIBLE);
        } else {
            holder.time_lay.setVisibility(View.GONE);
        }

        // Every row gets a white background and a hidden unread marker on each bind, whatever the
        // item's state.
        holder.mainLayout.setBackgroundResource(R.color.white);
        holder.notificationBall.setVisibility(View.GONE);
        if (!Tools.isNullOrEmpty(postImage)) {
            // Loaded with the application context rather than the adapter's context. The profile
            // drawable shows while loading and on failure, and dontAnimate keeps a recycled row
            // from fading in over its previous image.
            Glide.with(App.getAppContext())
                    .load(postImage)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.imageNotification);
        }

        // Data is captured here for the follow-back listener built below.
        Data data = notificationItem.getData();
        data.getFirstName();
        data.getLastName();

        // Set on every bind so the label is the same whichever row the holder served before.
        holder.tvAddFollowBack.setText("Follow Back");
        // Listeners are replaced on each bind so a recycled holder acts on its current item and
        // position, not on a previous row's.
        holder.tvAddFollowBack.setOnClickListener(new ActivityLogAdapterFollowBackClick(this, holder, data, position));

        // The accept and cancel helpers receive the holder, the position and the type string, and
        // are attached whether or not the controls are visible.
        holder.btnGroupInviteAccept.setOnClickListener(new ActivityLogAdapterGroupAcceptClick(this, holder, position, type));

        holder.btnGroupInviteCancel.setOnClickListener(new ActivityLogAdapterGroupCancelClick(this, holder, position, type));
    }

    /**
     * Hands the reply to ActivityLogAdapterLikeOnCommentText on the main thread, together with the
     * slots created in onBindViewHolder.
     */
    public void handleLikeOnCommentResponse(
            int position, String[] postUserFistName,
            String[] postUserLastName,
            String[] postUserId,
            String[] postUserName,
            GraphQLResponse<String> response) {
        ThreadUtils.runOnUiThread(new ActivityLogAdapterLikeOnCommentText(this, response, position,
                postUserFistName, postUserLastName, postUserId, postUserName));
    }

    /**
     * Called on the network callback thread with the reply. All parsing and UI work is posted to
     * the main thread. The new text is written into the holder captured at bind and also triggers
     * a rebind.
     */
    public void handleLikeOnReplyResponse(int position, ViewHolder holder,
                                          String[] postUserFistName,
                                          String[] postUserLastName,
                                          String[] postUserId,
                                          String[] postUserName,
                                          GraphQLResponse<String> response) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply without data leaves the text null, so the next bind of this row queries
                // again.
                if (response.getData() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        JSONObject searchNotificationss = jsonObject.getJSONObject("searchNotificationss");
                        // total must be integer text. Only the count-two branch reads items, at
                        // index 1, and it has its own catch, so a short items list leaves the text
                        // unset and notifyItemChanged is skipped.
                        int likesCount = Integer.parseInt(searchNotificationss.getString("total"));
                        JSONArray searchNotificationssArray = searchNotificationss.getJSONArray("items");

                        // One like: the builder reads the post-user fields already stored on the
                        // item's Data. This handler does not fill them.
                        if (likesCount == 1) {
                            arrayList.get(position).setActionText(
                                    Tools.getSpannableLikeOnReply(context,
                                            arrayList.get(position).getData().getFirstName(),
                                            arrayList.get(position).getData().getLastName(),
                                            arrayList.get(position).getData().getFromUserId(),
                                            arrayList.get(position).getData().getUsername(),
                                            arrayList.get(position).getData().getPostUserName(),
                                            arrayList.get(position).getData().getPostUserId(),
                                            arrayList.get(position).getData().getPostUserFirstName(),
                                            arrayList.get(position).getData().getPostUserLastName(),
                                            arrayList.get(position).getData().getOwnerID(),
                                            arrayList.get(position).getData().getId(),
                                            true,
                                            position,
                                            notificationClickListener,
                                            arrayList.get(position)));
                            // Shown at once in the captured holder; the notifyItemChanged at the
                            // end then rebinds the row through the cached-text path.
                            setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);

                        } else if (likesCount == 2) {
                            try {
                                // Index 1 of items supplies the second liker, written into the
                                // slots created at bind. The same values go straight into the
                                // two-person builder.
                                postUserFistName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName");
                                postUserLastName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName");
                                postUserId[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("id");
                                postUserName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName");
                                arrayList.get(position).setActionText(
                                        Tools.getSpannableLikeOnReplyForTwo(context,
                                                arrayList.get(position).getData().getFirstName(),
                                                arrayList.get(position).getData().getLastName(),
                                                arrayList.get(position).getData().getFromUserId(),
                                                arrayList.get(position).getData().getUsername(),
                                                postUserFistName[0],
                                                postUserLastName[0],
                                                postUserId[0],
                                                postUserName[0],
                                                arrayList.get(position).getData().getPostUserName(),
                                                arrayList.get(position).getData().getPostUserId(),
                                                arrayList.get(position).getData().getPostUserFirstName(),
                                                arrayList.get(position).getData().getPostUserLastName(),
                                                arrayList.get(position).getData().getOwnerID(),
                                                arrayList.get(position).getData().getId(),
                                                true,
                                                position,
                                                notificationClickListener,
                                                arrayList.get(position)));
                                setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (likesCount > 2) {
                            // Three or more likes: the count is passed as a number. Example: total
                            // "4" passes 4 along with the sender and post-user fields.
                            arrayList.get(position).setActionText(
                                    Tools.getSpannableLikeOnReplyForMore(context,
                                            arrayList.get(position).getData().getFirstName(),
                                            arrayList.get(position).getData().getLastName(),
                                            arrayList.get(position).getData().getFromUserId(),
                                            arrayList.get(position).getData().getUsername(),
                                            likesCount,
                                            arrayList.get(position).getData().getPostUserName(),
                                            arrayList.get(position).getData().getPostUserId(),
                                            arrayList.get(position).getData().getPostUserFirstName(),
                                            arrayList.get(position).getData().getPostUserLastName(),
                                            arrayList.get(position).getData().getOwnerID(),
                                            arrayList.get(position).getData().getId(),
                                            true,
                                            position,
                                            notificationClickListener,
                                            arrayList.get(position)));
                            setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                        }
                        // Rebinds only when one of the branches produced text. A total of 0, or a
                        // failure in the count-two lookup, leaves it null.
                        if (arrayList.get(position).getActionText() != null) {
                            notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        // Parsing failures outside the count-two branch are only logged, leaving
                        // the text unset.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hands the reply to ActivityLogAdapterReplyPostCommentLookup on the main thread, together with
     * the slots created in onBindViewHolder.
     */
    public void handleReplyPostCommentResponse(
            int position, String[] postUserFistName,
            String[] postUserLastName,
            String[] postUserId,
            String[] postUserName,
            GraphQLResponse<String> response) {
        ThreadUtils.runOnUiThread(new ActivityLogAdapterReplyPostCommentLookup(this, response, position,
                postUserFistName, postUserLastName, postUserId, postUserName));
    }

    /**
     * Runs on whatever thread delivers the reply. Parsing happens there, and only the text
     * building and notify call are posted to the main thread. A parse failure is caught here and
     * nothing is posted.
     */
    public void handleReplyOnCommentResponse(
            int position, String[] postUserFistName,
            String[] postUserLastName,
            String[] postUserId,
            String[] postUserName,
            GraphQLResponse<String> response) {
        if (response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject(response.getData());
                JSONObject searchNotificationss = jsonObject.getJSONObject("searchNotificationss");
                // total must be integer text. Here the parse happens on the callback thread,
                // before anything is posted.
                int repliesCount = Integer.parseInt(searchNotificationss.getString("total"));
                // repliesCount and this array are captured as effectively final by the runnable
                // posted next.
                JSONArray searchNotificationssArray = searchNotificationss.getJSONArray("items");

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For a single reply, the text is set inside a further posted runnable,
                        // not directly in this one.
                        if (repliesCount == 1) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    arrayList.get(position).setActionText(
                                            Tools.getSpannableReplyOnComment(context,
                                                    arrayList.get(position).getData().getFirstName(),
                                                    arrayList.get(position).getData().getLastName(),
                                                    arrayList.get(position).getData().getFromUserId(),
                                                    arrayList.get(position).getData().getUsername(),
                                                    arrayList.get(position).getData().getPostUserId(),
                                                    arrayList.get(position).getData().getPostUserName(),
                                                    arrayList.get(position).getData().getPostUserFirstName(),
                                                    arrayList.get(position).getData().getPostUserLastName(),
                                                    arrayList.get(position).getData().getOwnerID(),
                                                    arrayList.get(position).getData().getId(),
                                                    true,
                                                    position,
                                                    notificationClickListener,
                                                    arrayList.get(position)));
                                }
                            });

                        } else if (repliesCount == 2) {
                            try {
                                // Two replies: the second replier comes from index 1 of items and
                                // is passed after the stored post-user fields, the reverse of the
                                // like-on-reply order. A failure here leaves the text unset.
                                postUserFistName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName");
                                postUserLastName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName");
                                postUserId[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("id");
                                postUserName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName");
                                arrayList.get(position).setActionText(
                                        Tools.getSpannableReplyOnCommentForTwo(context,
                                                arrayList.get(position).getData().getFirstName(),
                                                arrayList.get(position).getData().getLastName(),
                                                arrayList.get(position).getData().getFromUserId(),
                                                arrayList.get(position).getData().getUsername(),
                                                arrayList.get(position).getData().getPostUserId(),
                                                arrayList.get(position).getData().getPostUserName(),
                                                arrayList.get(position).getData().getPostUserFirstName(),
                                                arrayList.get(position).getData().getPostUserLastName(),
                                                arrayList.get(position).getData().getOwnerID(),
                                                postUserFistName[0],
                                                postUserLastName[0],
                                                postUserId[0],
                                                postUserName[0],
                                                arrayList.get(position).getData().getId(),
                                                true,
                                                position,
                                                notificationClickListener,
                                                arrayList.get(position)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (repliesCount > 2) {
                            // Three or more: the count follows the owner id in this builder's
                            // argument list.
                            arrayList.get(position).setActionText(
                                    Tools.getSpannableReplyOnCommentForMore(context,
                                            arrayList.get(position).getData().getFirstName(),
                                            arrayList.get(position).getData().getLastName(),
                                            arrayList.get(position).getData().getFromUserId(),
                                            arrayList.get(position).getData().getUsername(),
                                            arrayList.get(position).getData().getPostUserId(),
                                            arrayList.get(position).getData().getPostUserName(),
                                            arrayList.get(position).getData().getPostUserFirstName(),
                                            arrayList.get(position).getData().getPostUserLastName(),
                                            arrayList.get(position).getData().getOwnerID(),
                                            repliesCount,
                                            arrayList.get(position).getData().getId(),
                                            true,
                                            position,
                                            notificationClickListener,
                                            arrayList.get(position)));
                        }
                        // Rebinds only when text exists at this point, so the row then shows it
                        // through the cached path.
                        if (arrayList.get(position).getActionText() != null) {
                            notifyItemChanged(position);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same result shape as the reply-on-comment handler, but here all parsing happens inside the
     * posted runnable. total must be integer text; the count-two branch reads index 1 of items and
     * a failure there leaves the text unset and skips notifyItemChanged.
     */
    public void handleLoveOnPostResponse(
            int position, String[] postUserFistName,
            String[] postUserLastName,
            String[] postUserId,
            String[] postUserName,
            GraphQLResponse<String> response) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.getData() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        JSONObject searchNotificationss = jsonObject.getJSONObject("searchNotificationss");
                        int lovesCount = Integer.parseInt(searchNotificationss.getString("total"));
                        JSONArray searchNotificationssArray = searchNotificationss.getJSONArray("items");

                        // One love names only the sender. Two add the second person from items
                        // index 1. Three or more pass the count, for example total "6" passes 6.
                        if (lovesCount == 1) {
                            arrayList.get(position).setActionText(
                                    Tools.getSpannableLoveOnPost(context,
                                            arrayList.get(position).getData().getFirstName(),
                                            arrayList.get(position).getData().getLastName(),
                                            arrayList.get(position).getData().getFromUserId(),
                                            arrayList.get(position).getData().getUsername(),
                                            arrayList.get(position).getData().getPostUserId(),
                                            arrayList.get(position).getData().getPostUserName(),
                                            arrayList.get(position).getData().getPostUserFirstName(),
                                            arrayList.get(position).getData().getPostUserLastName(),
                                            arrayList.get(position).getData().getOwnerID(),
                                            arrayList.get(position).getData().getId(),
                                            true,
                                            position,
                                            notificationClickListener,
                                            arrayList.get(position)));
                        } else if (lovesCount == 2) {
                            try {
                                postUserFistName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("firstName");
                                postUserLastName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("lastName");
                                postUserId[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("id");
                                postUserName[0] = searchNotificationssArray.getJSONObject(1).getJSONObject("UserInfo").getString("userName");
                                arrayList.get(position).setActionText(
                                        Tools.getSpannableLoveOnPostForTwo(context,
                                                arrayList.get(position).getData().getFirstName(),
                                                arrayList.get(position).getData().getLastName(),
                                                arrayList.get(position).getData().getFromUserId(),
                                                arrayList.get(position).getData().getUsername(),
                                                arrayList.get(position).getData().getPostUserId(),
                                                arrayList.get(position).getData().getPostUserName(),
                                                arrayList.get(position).getData().getPostUserFirstName(),
                                                arrayList.get(position).getData().getPostUserLastName(),
                                                arrayList.get(position).getData().getOwnerID(),
                                                postUserFistName[0],
                                                postUserLastName[0],
                                                postUserId[0],
                                                postUserName[0],
                                                arrayList.get(position).getData().getId(),
                                                true,
                                                position,
                                                notificationClickListener,
                                                arrayList.get(position)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (lovesCount > 2) {
                            arrayList.get(position).setActionText(
                                    Tools.getSpannableLoveOnPostForMore(context,
                                            arrayList.get(position).getData().getFirstName(),
                                            arrayList.get(position).getData().getLastName(),
                                            arrayList.get(position).getData().getFromUserId(),
                                            arrayList.get(position).getData().getUsername(),
                                            arrayList.get(position).getData().getPostUserId(),
                                            arrayList.get(position).getData().getPostUserName(),
                                            arrayList.get(position).getData().getPostUserFirstName(),
                                            arrayList.get(position).getData().getPostUserLastName(),
                                            arrayList.get(position).getData().getOwnerID(),
                                            lovesCount,
                                            arrayList.get(position).getData().getId(),
                                            true,
                                            position,
                                            notificationClickListener,
                                            arrayList.get(position)));
                        }
                        if (arrayList.get(position).getActionText() != null) {
                            notifyItemChanged(position);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Rewrites the TextView unless text equals what it shows now, spans included, so a text with
     * the same words but different links is still replaced. A null text is always set, which
     * empties the view.
     * LinkMovementMethod is what lets any ClickableSpan in the text respond to taps; without it
     * the links render but do nothing.
     */
    private void setTitleData(final SpannableStringBuilder text, final TextView notificationDetails) {
        if (text == null || !text.equals(notificationDetails.getText())) {
            notificationDetails.setText(text);
            notificationDetails.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * Maps an action code to a navigation: 1 opens the sender's profile, 2 and 3 pass the post and
     * comment to the listener with false or true, 4 and 5 open the contributor screen with empty
     * or real category values, 6 opens the group page, 7 enables the friends feed and opens Home,
     * and 8 passes a reply to the listener. Any other code does nothing.
     */
    private void executeAction(int executedAction, NotificationItem notificationItem) {

        // Profile launch carries the sender's id and username as user_id and user_name extras.
        if (executedAction == 1) {
            context.startActivity(new Intent(context, ProfileActivity.class)
                    .putExtra("user_id", notificationItem.getData().getFromUserId())
                    .putExtra("user_name", notificationItem.getData().getUsername()));
        } else if (executedAction == 2) {
            // Codes 2 and 3 differ only in the boolean passed to the listener. Both send the type
            // id as the post id together with the comment id and the post-user id and first name.
            notificationClickListener.onNotificationPostActionClick(notificationItem.getData().getTypeId(),
                    notificationItem.getData().getCommentId(), false, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());

        } else if (executedAction == 3) {
            notificationClickListener.onNotificationPostActionClick(notificationItem.getData().getTypeId(),
                    notificationItem.getData().getCommentId(), true, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        } else if (executedAction == 4) {
            // Code 4 opens the contributor screen with both category extras set to empty strings,
            // while code 5 passes the item's category id and name.
            context.startActivity(new Intent(context, StarContributorActivity.class)
                    .putExtra("category_id", "")
                    .putExtra("category_name", ""));
        } else if (executedAction == 5) {
            context.startActivity(new Intent(context, StarContributorActivity.class)
                    .putExtra("category_id", notificationItem.getData().getCategoryId())
                    .putExtra("category_name", notificationItem.getData().getCategoryName()));
        } else if (executedAction == 6) {
            // Passes every group field the group page reads: id, creator, privacy, approval status
            // and member policy.
            context.startActivity(new Intent(context, GroupPageActivity.class)
                    .putExtra("group_id", notificationItem.getData().getGroupId())
                    .putExtra("group_creator_id", notificationItem.getData().getGroupCreatedByUserID())
                    .putExtra("group_permission", notificationItem.getData().getGroupPrivacy())
                    .putExtra("group_approval_status", notificationItem.getData().getIsAppproval())
                    .putExtra("member_policy", notificationItem.getData().getGroupPolicy()));

        } else if (executedAction == 7) {
            // The app-wide flag is set before Home starts, so Home can read it when it opens.
            App.getInstance().setEnableFriendsFeed(true);
            context.startActivity(new Intent(context, Home.class));
        }else if (executedAction == 8) {
            // Like code 2, but the listener's reply-specific method also receives the reply id.
            notificationClickListener.onNotificationPostActionClickForReply(notificationItem.getData().getTypeId(),
                    notificationItem.getData().getCommentId(), notificationItem.getData().getReplyId(), notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        }
    }

    /**
     * timeStamp is in seconds and is multiplied by 1000 for the calendar. The English locale fixes
     * the month abbreviation. hh is the 12-hour clock with an AM/PM marker, so 13:05 prints as
     * 01:05 PM in the device's default time zone.
     */
    private String getDate(long timeStamp) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(timeStamp * 1000);
        return DateFormat.format("dd MMM yyyy hh:mm a", calendar).toString();
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so removals through the delete helpers change the count
        // at once.
        return arrayList.size();
    }

    /**
     * Sends a FOLLOW mutation. ActivityLogAdapterFollowSuccess runs on the main thread only when the
     * reply carries data; errors are ignored, so the row keeps its current state.
     */
    final void setFollow(String userId, String followUserId, TextView tvAddFollow, String friendName, int position) {
        // The string argument selects which Amplify API configuration sends the mutation. The
        // request itself comes from insertFollowUser with the FOLLOW mode.
        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                insertFollowUser(userId, followUserId, "FOLLOW"),
                response -> {
                    // A reply without data, like an error, triggers no UI change, so the
                    // follow-back controls stay as they were.
                    if (response.getData() != null) {
                        ThreadUtils.runOnUiThread(new ActivityLogAdapterFollowSuccess(this, position, friendName));
                    }
                },
                error -> {
                }
        );
    }

    /**
     * Builds the follow mutation from a variables map. The followUserID variable takes the first
     * argument and userID the second, in that crossed order.
     */
    private GraphQLRequest<String> insertFollowUser(String userId, String followUserId, String mode) {
        Map<String, Object> variables = new HashMap<>();
        variables.put("followUserID", userId);
        variables.put("userID", followUserId);
        // A fresh random id is generated per request, so two calls for the same pair send two
        // different ids.
        variables.put("id", UUID.randomUUID().toString());
        variables.put("mode", mode);
        // Typing the response as String returns the raw JSON text of the reply, and
        // GsonVariablesSerializer turns the map into the request's variables object.
        return new SimpleGraphQLRequest<>(
                ProfileQueries.createFollowUserFunction,
                variables,
                String.class,
                new GsonVariablesSerializer());
    }

    /**
     * Replaces the message of the single shared dialog before showing it, so only one progress
     * message is visible at a time.
     */
    private void showProgressBar(String message) {
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Dismisses the shared dialog that showProgressBar shows.
     */
    private void hideProgressBar() {
        progressDialog.dismiss();
    }

    /**
     * Removes the entry and rebinds every row. Later items shift down one index, for example
     * removing 2 of 5 makes old items 3 and 4 become 2 and 3, and the full rebind gives their
     * listeners the new positions.
     */
    private void deleteInviteItem(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();

    }

    /**
     * Removes with an animated notifyItemRemoved, then rebinds from position onward so later rows
     * recapture their new indices in listeners. The count passed is the new list size. The
     * holder's view is also hidden at once.
     */
    private void deleteItem(int position, ViewHolder holder) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Parses the stored user-info JSON with Gson on every call and returns its deactivated value.
     * Gson returns null for a null string, so the stored user info must be present for the getter
     * call to succeed.
     */
    public String isDeactivate() {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        return userInfo.getDeactivated();

    }
}
