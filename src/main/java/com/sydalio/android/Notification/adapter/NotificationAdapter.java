/*
 * Binds a shared list of notification items into a RecyclerView, with footer rows and notification
 * rows told apart by each item's view type string. For a notification row, the item's title string
 * picks a Tools builder that turns the item's Data into a clickable SpannableStringBuilder, and
 * the result is cached on the item so later binds reuse it. The Contributor, UpRank and DownRank
 * kinds first fetch a group name through an Amplify GraphQL query, store the built text on the
 * item and then rebind the row. Tapping a row reports its id to the NotificationClickListener,
 * runs an action chosen from the notification type and marks the row seen. The Follow Back, Accept
 * and Cancel controls first check the stored user's deactivated value; Follow Back then sends a
 * follow mutation, and Accept and Cancel hand off to separate listener classes.
 */
package com.sydalio.android.Notification.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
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
import com.sydalio.android.Profile.holder.UserPreLoaderNoMoreUser;
import com.sydalio.android.Profile.model.UserStar;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the base RecyclerView.ViewHolder type because onCreateViewHolder produces two holder
 * classes, a UserPreLoaderNoMoreUser footer and the inner ViewHolder; onBindViewHolder tells them
 * apart with instanceof and casts.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this initial empty list with the caller's list by reference, so the
     * adapter and its caller work on one list. Binds, clicks and network callbacks all index it by
     * adapter position, and binds write the built actionText back onto its items.
     */
    public ArrayList<NotificationItem> arrayList = new ArrayList<>();
    Context context;
    private PrefManager manager;
    /**
     * Read once from PrefManager in the constructor, so a value stored later is not seen by this
     * adapter instance.
     */
    private String token, userId, userName, deviceId, profileName, profileId;
    private ProgressDialog progressDialog;
    NotificationClickListener notificationClickListener;
    /**
     * Holds connectivity as NetworkHelper reported it at construction; it is not refreshed
     * afterwards.
     */
    private boolean networkOk;
    /**
     * Starts empty and is set to "G" only inside the Contributor group-name callback.
     */
    private String selectedCategory = "";

    /**
     * The caller must pass a Context from which a ProgressDialog can be built, because one is
     * created here, and a non-null listener, because row clicks call it without a check.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationItem> notificationItems, NotificationClickListener notificationClickListener) {
        this.context = context;
        this.arrayList = notificationItems;
        this.notificationClickListener = notificationClickListener;
        manager = new PrefManager(context);
        progressDialog = new ProgressDialog(context);
        networkOk = NetworkHelper.hasNetworkAccess(context);
        deviceId = manager.getDeviceId();
        // userId and profileId are both read from getProfileId, so the two fields hold the same
        // value.
        userId = manager.getProfileId();
        userName = manager.getUserName();
        profileName = manager.getProfileName();
        profileId = manager.getProfileId();
        token = manager.getToken();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_OTHERS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_no_more_user, parent, false);
            return new UserPreLoaderNoMoreUser(view, false);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
            return new ViewHolder(view);
        }
    }

    /**
     * An instance field may be read in a method written above it, so its use in onCreateViewHolder
     * is valid; its value 1 differs from the base default of 0 that getItemViewType returns for
     * ordinary rows.
     */
    private final int VIEW_TYPE_OTHERS = 1;

    @Override
    public int getItemViewType(int position) {
        // Only items whose view type string equals "friends" become footer rows. getViewType must
        // return non-null here, since equals is called on it.
        if (arrayList.get(position).getViewType().equals("friends")) {
            return VIEW_TYPE_OTHERS;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // item and arrayList.get(position) are the same element for the whole method, so writes
        // made through one are seen through the other.
        NotificationItem item = arrayList.get(position);
        // A footer row only receives the item's view type and item type strings, and none of the
        // notification logic below runs for it.
        if (viewHolder instanceof UserPreLoaderNoMoreUser) {
            ((UserPreLoaderNoMoreUser) viewHolder).setItem(item.getViewType(), item.getItemType());
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Holders are recycled, so the Follow Back button, its layout and the group invite
            // buttons are hidden first and only the branches below turn them back on. Without this
            // reset, controls from a previously bound row of another kind would stay visible.
            holder.tvAddFollowBack.setVisibility(View.GONE);
            holder.rLFollow.setVisibility(View.GONE);
            holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
            // The title string selects the branch below and must be non-null, because title.equals
            // is called on it.
            String title = arrayList.get(position).getText();
            // Read now and tested after the branches: "0" means unseen, and any other value,
            // including the "1" written on click, means seen.
            String hasSeen = arrayList.get(position).getData().getHasSeenDetails();
            // Null on the first bind of an item; each branch stores the text it builds back on the
            // item, so later binds of the same item find it here and skip the builder.
            SpannableStringBuilder actionText = arrayList.get(position).getActionText();
            String imageUrl;
            // Both branches produce the fixed uploads prefix followed by the Data photo field, so
            // imageUrl is a non-null string even when the photo field is null.
            if ("34".equals(item.getData().getNotifType())) {
                imageUrl = "https://media-cdn.example/public/uploads/post_images/" + item.getData().getPhoto();
            } else {
                imageUrl = "https://media-cdn.example/public/uploads/post_images/" + arrayList.get(position).getData().getPhoto();
            }
            // The silver and gold star strings are passed on to the holder's ten star views on
            // every bind, whatever the notification kind.
            holder.setUserStar(item.getData().getSliverStars(), item.getData().getGoldStars());
            // Tools converts the time-sent field to epoch seconds; it is turned into milliseconds
            // only where the time text is set, after the branches.
            long timestamp = Tools.timestampToEpochSeconds(arrayList.get(position).getData().getTimeSent());
            // Each branch below follows one pattern: when no text is cached, a Tools builder is
            // called with fields from the item's Data, the builder's result is stored with
            // setActionText, and setTitleData shows it. The adapter, position, listener and item
            // are handed to the builders along with those fields.
            if (title.equals("Sydalio keeps track of every")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikerKeeps(context, arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("GroupJoinRequest")) {
                // The Accept label is set again on each bind of this kind; the same button and the
                // Cancel button are shared with GroupInvitation rows.
                holder.btnGroupInviteAccept.setText("Accept");
                // getGroupStatus must be non-null. Any status other than "Active" shows the Accept
                // and Cancel buttons, so a request still waiting for a decision keeps its buttons.
                if (arrayList.get(position).getData().getGroupStatus().equals("Active")) {
                    holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
                } else {
                    holder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
                }
                if (actionText == null) {
                    // String.valueOf turns the approval value into text for the builder, so a
                    // primitive value or a null field both arrive as a string.
                    arrayList.get(position).setActionText(Tools.getSpannableGroupJoinRequest(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("GroupInvitation")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableGroupInvitation(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
                // For invitations a status of "0" hides the buttons just like "Active"; only other
                // status values show them. Example: status "Pending" shows them, "0" does not.
                if (arrayList.get(position).getData().getGroupStatus().equals("Active")) {
                    holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
                } else if (arrayList.get(position).getData().getGroupStatus().equals("0")) {
                    holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
                } else {
                    holder.viewGroupInviteConfirmation.setVisibility(View.VISIBLE);
                }
            } else if (title.equals("PostOnWall")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableStringNotificationPostOnWall(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("CommentOnPost")) {
                if (actionText == null) {
                    // The builder is chosen by how many users the Data list holds. Example: with 4
                    // entries the ForMore builder gets the first two users plus the count 4; with
                    // exactly 2 the ForTwo builder gets both; with 1 only the first. An empty list
                    // matches none of the cases and no text is set in this branch.
                    if (arrayList.get(position).getData().getUserInfoList().size() == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableCommentOnPost(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        // Here the freshly stored text is read back from the item rather than
                        // assigned to actionText, which has the same effect for this bind.
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() == 2) {
                        arrayList.get(position).setActionText(Tools.getSpannableCommentOnPostForTwo(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 2) {
                        arrayList.get(position).setActionText(Tools.getSpannableCommentPostForMore(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getUserInfoList().size(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("LikeOnPost")) {
                if (actionText == null) {
                    // getTotalLikes must hold a decimal integer string, since Integer.parseInt
                    // throws NumberFormatException otherwise.
                    int likeCount = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());
                    // Example: total "1" uses the single-liker builder with the top-level Data
                    // name fields; total "5" with two or more list entries uses the ForTwo builder
                    // with the first two users and 5; total "3" with one list entry uses the
                    // ForMore builder with that user and 3.
                    if (likeCount == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikeOnPost(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 1 && likeCount > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikeOnPostForTwo(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getId(), likeCount, true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() == 1 && likeCount > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikeOnPostForMore(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getId(), likeCount, true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("LikeOnComment")) {
                if (actionText == null) {
                    // Same count rules as LikeOnPost, with the post owner's name, id and owner id
                    // added so the text can name whose comment was liked.
                    int count = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());
                    if (count == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableLikeOnComment(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 1 && count > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableLikeOnCommentForTwo(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), count, true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() == 1 && count > 1) {
                        // Unlike the ForTwo case above, this ForMore call takes the liker's name
                        // and id from the top-level Data fields rather than from the user list.
                        arrayList.get(position).setActionText(Tools.getSpannableLikeOnCommentForMore(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), count, arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("LikeOnReply")) {
                if (actionText == null) {
                    // Only the total count matters here; the user list is not consulted. A count
                    // of 1 uses the reply builder, and any larger count uses the comment ForMore
                    // builder.
                    int count = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());
                    if (count == 1) {
                        // This builder is called without the adapter argument that the other
                        // builders receive.
                        arrayList.get(position).setActionText(Tools.getSpannableLikeOnReply(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (count > 1) {
                        // The LikeOnComment ForMore builder is reused for replies, so a reply with
                        // several likes reads the same as a comment with several likes.
                        arrayList.get(position).setActionText(Tools.getSpannableLikeOnCommentForMore(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), count, arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("sharedPost")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannablesharedPost(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("Follow")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableFollow(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), position, NotificationAdapter.this, arrayList.get(position).getData().getId(), true));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
                // A user already followed gets no Follow Back controls; otherwise both the button
                // and its layout are shown. setFollow sets this flag to true and rebinds, which
                // hides them.
                if (arrayList.get(position).getData().getIsFollowed()) {
                    holder.tvAddFollowBack.setVisibility(View.GONE);
                    holder.rLFollow.setVisibility(View.GONE);
                } else {
                    holder.tvAddFollowBack.setVisibility(View.VISIBLE);
                    holder.rLFollow.setVisibility(View.VISIBLE);
                }
            } else if (title.equals("MentionOnPost")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableMentionOnPost(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("MentionOnComment")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableMentionOnComment(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("MentionOnReply")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableMentionOnReply(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("ReplyPostComment")) {
                if (actionText == null) {
                    // One replier uses the single builder; two or more pass the first two users
                    // plus the list size, together with the post owner's and comment author's
                    // details. An empty list sets no text.
                    if (arrayList.get(position).getData().getUserInfoList().size() == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableReplyPostComment(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getCommentUserFirstName(), arrayList.get(position).getData().getCommentUserLastName(), arrayList.get(position).getData().getCommentUserName(), arrayList.get(position).getData().getCommentUserId(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableReplyPostCommentForMore(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getCommentUserFirstName(), arrayList.get(position).getData().getCommentUserLastName(), arrayList.get(position).getData().getCommentUserName(), arrayList.get(position).getData().getCommentUserId(), arrayList.get(position).getData().getId(), arrayList.get(position).getData().getUserInfoList().size(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("ReplyOnComment")) {
                if (actionText == null) {
                    // Same split by list size as ReplyPostComment, without the comment author's
                    // fields.
                    if (arrayList.get(position).getData().getUserInfoList().size() == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableReplyOnComment(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableReplyOnCommentForTwo(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getId(), arrayList.get(position).getData().getUserInfoList().size(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("AcceptFriendRequest")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableAcceptFriendRequest(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("joinYourGroup")) {
                if (actionText == null) {
                    // The group fields passed here mirror those GroupPageActivity receives in
                    // executeAction type 6.
                    arrayList.get(position).setActionText(Tools.getSpannablejoinYourGroup(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("VideoComplete")) {
                if (actionText == null) {
                    // The type id, which executeAction also uses for post navigation, is passed so
                    // the text builder can refer to the finished video.
                    arrayList.get(position).setActionText(Tools.getSpannableVideoComplete(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getTypeId(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("GroupJoinRequestAccepted")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableGroupJoinRequestAccepted(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("AcceptedGroupByLikerAdmin")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableGroupAcceptedGroupByLikerAdmin(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("GroupInvitationAccept")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableGroupInvitationAccept(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getGroupName(), arrayList.get(position).getData().getGroupId(), arrayList.get(position).getData().getGroupCreatedByUserID(), arrayList.get(position).getData().getGroupPrivacy(), String.valueOf(arrayList.get(position).getData().getIsAppproval()), arrayList.get(position).getData().getGroupPolicy(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("Contributor")) {
                // The details text is emptied first so a recycled row shows nothing while the
                // group name is unknown.
                holder.notificationDetails.setText("");
                // getCategoryId must be non-null. With an empty category id nothing else happens
                // and the row keeps the empty text.
                if (!arrayList.get(position).getData().getCategoryId().isEmpty()) {
                    // Parsed before the query so the lambda below can capture it; getRankPercent
                    // must be a decimal integer string.
                    int rankPercent = Integer.parseInt(arrayList.get(position).getData().getRankPercent());
                    if (Tools.isNull(arrayList.get(position).getData().getGroupName())) {
                        Map<String, Object> getCategoryNameMap = new HashMap<>();
                        getCategoryNameMap.put("id", arrayList.get(position).getData().getCategoryId());
                        // The group name arrives asynchronously. On this first bind the details
                        // text is left empty, and once the response has stored the name,
                        // notifyItemChanged rebinds the row. The second bind then finds a non-null
                        // group name and takes the else branch below.
                        GraphQLRequest<String> getCategoryName = QueryRequest.queryRequest(NotificationQuery.getCategoryName, getCategoryNameMap);
                        Amplify.API.query(
                                AppConstants.awsKey(),
                                getCategoryName,
                                response -> {
                                    // When the response has no data, or when the empty error
                                    // callback runs, nothing changes: the row keeps its empty
                                    // text, and the next bind of it sends the query again because
                                    // the group name is still null.
                                    if (response.getData() != null) {
                                        // Amplify delivers the response off the main thread, so
                                        // the list update and notifyItemChanged run on the UI
                                        // thread.
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    JSONObject getCategoryNameJsonObject = new JSONObject(response.getData());
                                                    // The response JSON must contain a getGroup object
                                                    // with a groupName string; a missing key throws
                                                    // JSONException, which is only printed, leaving the
                                                    // row as it was.
                                                    JSONObject getGroupObject = getCategoryNameJsonObject.getJSONObject("getGroup");
                                                    selectedCategory = "G";
                                                    arrayList.get(position).getData().setGroupName(getGroupObject.getString("groupName"));
                                                    String categoryName = arrayList.get(position).getData().getGroupName();
                                                    // The contributor text is built from the fetched
                                                    // name and the rank percent captured at bind time,
                                                    // and it replaces any cached text.
                                                    arrayList.get(position).setActionText(Tools.getSpannableContributor(context, categoryName, rankPercent));
                                                    notifyItemChanged(position);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                },
                                error -> {
                                }
                        );
                    } else {
                        // Reached once the group name is known, from the fetch above or from the
                        // item's own data; the cached text is built only if absent.
                        if (actionText == null) {
                            arrayList.get(position).setActionText(Tools.getSpannableContributor(context, arrayList.get(position).getData().getGroupName(), rankPercent));
                            actionText = arrayList.get(position).getActionText();
                        }
                        setTitleData(actionText, holder.notificationDetails);
                    }
                }
            } else if (title.equals("LoveOnPost")) {
                if (actionText == null) {
                    int likeCount = Integer.parseInt(arrayList.get(position).getData().getTotalLikes());
                    // The single-lover text needs both one list entry and a total of 1. Example:
                    // one entry with total 4 falls to the ForMore builder, and two entries with
                    // total 2 go to ForTwo.
                    if (arrayList.get(position).getData().getUserInfoList().size() == 1 && likeCount == 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableLoveOnPost(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() > 1 && likeCount > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableLoveOnPostForTwo(context, arrayList.get(position).getData().getUserInfoList().get(0).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(0).getUserid(), arrayList.get(position).getData().getUserInfoList().get(0).getUserName(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), arrayList.get(position).getData().getUserInfoList().get(1).getUserFirstName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserLastName(), arrayList.get(position).getData().getUserInfoList().get(1).getUserid(), arrayList.get(position).getData().getUserInfoList().get(1).getUserName(), arrayList.get(position).getData().getId(), likeCount, true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    } else if (arrayList.get(position).getData().getUserInfoList().size() == 1 && likeCount > 1) {
                        arrayList.get(position).setActionText(Tools.getSpannableLoveOnPostForMore(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getPostUserId(), arrayList.get(position).getData().getPostUserName(), arrayList.get(position).getData().getPostUserFirstName(), arrayList.get(position).getData().getPostUserLastName(), arrayList.get(position).getData().getOwnerID(), likeCount, arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                        setTitleData(arrayList.get(position).getActionText(), holder.notificationDetails);
                    }
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("WholeNetwork")) {
                if (actionText == null) {
                    // Built from the star badge field and the notification id only; no user name
                    // is involved.
                    arrayList.get(position).setActionText(Tools.getSpannableWholeNetwork(context, arrayList.get(position).getData().getStarBadge(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("UpRank")) {
                if (actionText == null) {
                    // No text is cached yet, so the view is emptied and the group name is fetched.
                    // If the row rebinds before the response, it is still uncached and another
                    // query is sent.
                    holder.notificationDetails.setText("");
                    Map<String, Object> getCategoryNameMap = new HashMap<>();
                    getCategoryNameMap.put("id", arrayList.get(position).getData().getCategoryId());
                    GraphQLRequest<String> getCategoryName = QueryRequest.queryRequest(NotificationQuery.getCategoryName, getCategoryNameMap);
                    Amplify.API.query(
                            AppConstants.awsKey(),
                            getCategoryName,
                            response -> {
                                if (response.getData() != null) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject getCategoryNameJsonObject = new JSONObject(response.getData());
                                                JSONObject getGroupObject = getCategoryNameJsonObject.getJSONObject("getGroup");
                                                arrayList.get(position).getData().setGroupName(getGroupObject.getString("groupName"));
                                                String categoryName = arrayList.get(position).getData().getGroupName();
                                                // The text combines the fetched group name with the
                                                // whole-network field; once stored, later binds take
                                                // the else branch.
                                                arrayList.get(position).setActionText(Tools.getSpannableUpRank(context, categoryName, arrayList.get(position).getData().getWholeNetwork()));
                                                notifyItemChanged(position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            },
                            error -> {
                            }
                    );
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("DownRank")) {
                if (actionText == null) {
                    // Mirrors the UpRank fetch, but the text is built from the previous rank
                    // instead of the whole-network field.
                    holder.notificationDetails.setText("");
                    Map<String, Object> getCategoryNameMap = new HashMap<>();
                    getCategoryNameMap.put("id", arrayList.get(position).getData().getCategoryId());
                    GraphQLRequest<String> getCategoryName = QueryRequest.queryRequest(NotificationQuery.getCategoryName, getCategoryNameMap);
                    Amplify.API.query(
                            AppConstants.awsKey(),
                            getCategoryName,
                            response -> {
                                if (response.getData() != null) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject getCategoryNameJsonObject = new JSONObject(response.getData());
                                                JSONObject getGroupObject = getCategoryNameJsonObject.getJSONObject("getGroup");
                                                arrayList.get(position).getData().setGroupName(getGroupObject.getString("groupName"));
                                                String categoryName = arrayList.get(position).getData().getGroupName();
                                                // The response JSON must hold getGroup.groupName, as
                                                // in the UpRank branch; a JSONException is printed
                                                // and the row stays empty.
                                                arrayList.get(position).setActionText(Tools.getSpannableDownRank(context, categoryName, arrayList.get(position).getData().getPreviousRank()));
                                                notifyItemChanged(position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            },
                            error -> {
                            }
                    );
                } else {
                    setTitleData(actionText, holder.notificationDetails);
                }
            } else if (title.equals("PostCategoryChanged")) {
                if (actionText == null) {
                    // Takes only the notification id; no user or group fields go into this text.
                    arrayList.get(position).setActionText(Tools.getSpannablePostCategoryChanged(context, arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("OwnAcceptFriendRequest")) {
                if (actionText == null) {
                    arrayList.get(position).setActionText(Tools.getSpannableOwnAcceptFriendRequest(context, arrayList.get(position).getData().getFirstName(), arrayList.get(position).getData().getLastName(), arrayList.get(position).getData().getFromUserId(), arrayList.get(position).getData().getUsername(), arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else if (title.equals("DefaultNotification")) {
                if (actionText == null) {
                    // Uses the same builder as the first title branch, so both kinds show the same
                    // text.
                    arrayList.get(position).setActionText(Tools.getSpannableStringNotificationLikerKeeps(context, arrayList.get(position).getData().getId(), true, NotificationAdapter.this, position, notificationClickListener, arrayList.get(position)));
                    actionText = arrayList.get(position).getActionText();
                }
                setTitleData(actionText, holder.notificationDetails);
            } else {
                // Any title not matched above is shown as its own text through
                // Tools.colorBackground, without caching and without a movement method, so the
                // text has no clickable parts.
                holder.viewGroupInviteConfirmation.setVisibility(View.GONE);
                holder.notificationDetails.setText(Tools.colorBackground(title));
            }
            // Seconds are scaled to milliseconds for Operation.postDateCompare. Example: a
            // time-sent of 90 seconds becomes 90000 milliseconds; the 1000L literal keeps the
            // product a long.
            holder.notificationTime.setText(Operation.postDateCompare(context, 1000L * timestamp));
            // Unseen rows get the notify background color and a visible dot; seen rows get white
            // and an INVISIBLE dot, which keeps the dot's space in the layout.
            if (hasSeen.equals("0")) {
                holder.mainLayout.setBackgroundResource(R.color.notify);
                holder.notificationBall.setVisibility(View.VISIBLE);
            } else {
                holder.mainLayout.setBackgroundResource(R.color.white);
                holder.notificationBall.setVisibility(View.INVISIBLE);
            }
            // Glide is given the application context rather than the row's context; the profile
            // drawable serves as both the placeholder and the error image.
            if (!Tools.isNullOrEmpty(imageUrl))
                Glide.with(App.getAppContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.profile)
                        .error(R.drawable.profile)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.imageNotification);
            // The listener captures the position and title from this bind, so a later removal
            // above this row needs a rebind for clicks to reach the right item.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener hears about the click first, then the action runs, then the
                    // item is marked seen.
                    notificationClickListener.onNotificationClick(arrayList.get(position).getData().getId());
                    // Tools maps the notification type to an action number from 1 to 8; numbers
                    // outside that range make executeAction do nothing.
                    executeAction(Tools.getNotificationTypeActionType(arrayList.get(position).getData().getNotifType()), arrayList.get(position));
                    // Writing "1" and rebinding turns the highlight and dot off, since the bind
                    // treats only "0" as unseen.
                    arrayList.get(position).getData().setHasSeenDetails("1");
                    notifyItemChanged(position);
                }
            });
            // Captured as final so the Follow Back listener reads this item's Data even after the
            // holder is rebound to another row.
            final Data notificationData = item.getData();
            holder.tvAddFollowBack.setText("Follow Back");
            holder.tvAddFollowBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isDeactivate parses the stored user info again on each comparison. "1" and
                    // "2" show the same deactivation message, "3" shows the other, and any other
                    // value goes on to the follow.
                    if (isDeactivate().equals("1")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("2")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("3")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR3);
                    } else {
                        // Without both the follower id and the owner id no mutation is sent, and
                        // the click is silently ignored.
                        if (Tools.isNullOrEmpty(notificationData.getFromUserId()) || Tools.isNullOrEmpty(notificationData.getOwnerID()))
                            return;
                        // The owner id is sent as the follower and the notification's sender as
                        // the user to follow, matching the variable names in insertFollowUser.
                        setFollow(notificationData.getFromUserId(), notificationData.getOwnerID(), holder.tvAddFollowBack, notificationData.getFirstName(), position);
                    }
                }
            });
            holder.btnGroupInviteAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same deactivated-value check as Follow Back, repeated in each of the three
                    // handlers.
                    if (isDeactivate().equals("1")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("2")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("3")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR3);
                    } else {
                        // Only group join requests and group invitations react to this button.
                        // NotificationAdapterGroupAcceptListener sends the accept and updates the row.
                        switch (title) {
                            case "GroupJoinRequest":
                            case "GroupInvitation":
                                // A new listener object is made per click with the holder,
                                // position and title from this bind.
                                new NotificationAdapterGroupAcceptListener(NotificationAdapter.this, holder, position, title).onClick(v);
                                break;
                        }
                    }
                }
            });
            holder.btnGroupInviteCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same deactivated-value check again; only a value other than "1", "2" or "3"
                    // lets the decline through.
                    if (isDeactivate().equals("1")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("2")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR);
                    } else if (isDeactivate().equals("3")) {
                        Tools.makeToast(context, AppConstants.DEACTIVEERROR3);
                    } else {
                        // NotificationAdapterGroupCancelListener sends the decline and updates the row.
                        switch (title) {
                            case "GroupJoinRequest":
                            case "GroupInvitation":
                                // Titles other than the two cases fall through the switch, so the
                                // Cancel button does nothing for them.
                                new NotificationAdapterGroupCancelListener(NotificationAdapter.this, holder, position, title).onClick(v);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * The text is replaced when its string form differs from what is shown, ignoring case, or when
     * it is a different builder, so rebinding with the same cached text leaves the view untouched.
     * The LinkMovementMethod is set together
     * with the text so that the clickable spans inside it respond to taps.
     */
    private void setTitleData(SpannableStringBuilder text, TextView notificationDetails) {
        // The tag holds the builder last shown. Example: rebinding with the same builder whose
        // text equals what is displayed skips all three calls; a new builder, or a displayed text
        // that differs, triggers them.
        if (notificationDetails.getTag() != text || !String.valueOf(text).equalsIgnoreCase(notificationDetails.getText().toString())) {
            notificationDetails.setText(text);
            // The tag records the builder's identity for the next comparison, which is why it is
            // set right after the text.
            notificationDetails.setTag(text);
            // The one shared LinkMovementMethod instance routes taps to the clickable spans inside
            // the builder's text.
            notificationDetails.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Runs the navigation for a row click; actionType comes from
     * Tools.getNotificationTypeActionType and each number 1 to 8 has one outcome.
     */
    private void executeAction(int actionType, NotificationItem item) {
        if (actionType == 1) {
            // Type 1 opens the sender's profile using their user id and user name.
            context.startActivity(new Intent(context, ProfileActivity.class)
                    .putExtra("user_id", item.getData().getFromUserId())
                    .putExtra("user_name", item.getData().getUsername())
            );
        } else if (actionType == 2) {
            // Types 2 and 3 make the same post callback with the type id, comment id and post
            // owner, differing only in the boolean: false here, true for type 3.
            notificationClickListener.onNotificationPostActionClick(item.getData().getTypeId(), item.getData().getCommentId(), false, item.getData().getPostUserId(), item.getData().getPostUserFirstName());
        } else if (actionType == 3) {
            notificationClickListener.onNotificationPostActionClick(item.getData().getTypeId(), item.getData().getCommentId(), true, item.getData().getPostUserId(), item.getData().getPostUserFirstName());
        } else if (actionType == 4) {
            // Type 4 opens the contributor screen with empty category extras, while type 5 passes
            // the item's category id and name.
            context.startActivity(new Intent(context, StarContributorActivity.class)
                    .putExtra("category_id", "")
                    .putExtra("category_name", "")
            );
        } else if (actionType == 5) {
            context.startActivity(new Intent(context, StarContributorActivity.class)
                    .putExtra("category_id", item.getData().getCategoryId())
                    .putExtra("category_name", item.getData().getCategoryName())
            );
        } else if (actionType == 6) {
            // Type 6 opens the group page only when a group id is present, passing creator,
            // privacy, approval and member policy; otherwise the click has no navigation.
            if (!Tools.isNull(item.getData().getGroupId())) {
                context.startActivity(new Intent(context, GroupPageActivity.class)
                        .putExtra("group_id", item.getData().getGroupId())
                        .putExtra("group_creator_id", item.getData().getGroupCreatedByUserID())
                        .putExtra("group_permission", item.getData().getGroupPrivacy())
                        .putExtra("group_approval_status", item.getData().getIsAppproval())
                        .putExtra("member_policy", item.getData().getGroupPolicy())
                );
            }
        } else if (actionType == 7) {
            // Type 7 sets the App friends-feed flag before starting Home, so Home can read the
            // flag when it starts.
            App.getInstance();
            App.setEnableFriendsFeed(true);
            context.startActivity(new Intent(context, Home.class));
        } else if (actionType == 8) {
            // Type 8 adds the reply id to the post callback, so the listener can go to a specific
            // reply under a comment.
            notificationClickListener.onNotificationPostActionClickForReply(item.getData().getTypeId(), item.getData().getCommentId(), item.getData().getReplyId(), item.getData().getPostUserId(), item.getData().getPostUserFirstName());
        }
    }

    /**
     * Formats epoch seconds as two-digit day, short month, four-digit year, 12-hour hour, minutes
     * and an AM/PM marker.
     */
    private String getDate(long timestamp) {

        // Calendar.getInstance with a locale uses the default time zone, so the formatted time is
        // local to the device.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Seconds become milliseconds before setTimeInMillis. Example: 90 gives 90000. The long
        // parameter keeps the multiplication in long arithmetic.
        calendar.setTimeInMillis(timestamp * 1000);
        return DateFormat.format("dd MMM yyyy hh:mm a", calendar).toString();
    }

    @Override
    public int getItemCount() {
        // The count includes footer items, since both row kinds share the one list.
        return arrayList.size();
    }

    /**
     * Inner (non-static) class because its constructor uses the adapter's context for Glide. All
     * view lookups happen once per holder, and binds then only change contents and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notificationDetails, notificationTime, btnGroupInviteAccept, btnGroupInviteCancel, tvAddFollowBack;
        /**
         * The ten star views are handed to Tools.setUserProfileStars in order, star1 first,
         * through setUserStar.
         */
        ImageView imageNotification, notificationBall, star1, star2, star3,
                star4, star5, star6, star7, star8, star9, star10;
        RelativeLayout mainLayout,rLFollow;
        ViewGroup viewGroupInviteConfirmation;
        /**
         * cload, dload and fload are each loaded once in the constructor with the same drawable
         * and are not touched during binds.
         */
        ImageView cload;
        ImageView dload;
        ImageView fload;
        public ViewHolder(View itemView) {
            super(itemView);
            // The IDs must exist in list_item_notification; the footer layout is never inflated
            // into this holder.
            mainLayout = itemView.findViewById(R.id.main_layout);
            imageNotification = itemView.findViewById(R.id.imagePostUser);
            notificationBall = itemView.findViewById(R.id.img_notification_ball);
            notificationDetails = itemView.findViewById(R.id.notificationDetails);
            notificationTime = itemView.findViewById(R.id.notificationTime);
            tvAddFollowBack = itemView.findViewById(R.id.tvAddFollowBack);
            rLFollow = itemView.findViewById(R.id.rLFollow);
            viewGroupInviteConfirmation = itemView.findViewById(R.id.viewGroupInviteConfirmation);
            btnGroupInviteAccept = itemView.findViewById(R.id.btn_group_invite_accept);
            cload = itemView.findViewById(R.id.cload);
            btnGroupInviteCancel = itemView.findViewById(R.id.btn_group_invite_cancel);
            dload = itemView.findViewById(R.id.dload);
            fload = itemView.findViewById(R.id.fload);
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
            // These loads run once when the holder is created, so recycled holders keep the image
            // without reloading it on bind.
            Glide.with(context).load(R.drawable.image).into(cload);
            Glide.with(context).load(R.drawable.image).into(dload);
            Glide.with(context).load(R.drawable.image).into(fload);
        }

        /**
         * Called on every bind: ten UserStar wrappers with empty labels are rebuilt around the
         * star views, and Tools fills them from the silver and gold star strings.
         */
        private void setUserStar(String sliverStars, String goldStars) {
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
            // The wrapper list order fixes which star view Tools treats as first, so reordering
            // the adds above changes which stars light up.
            Tools.setUserProfileStars(sliverStars, goldStars, userStars);
        }
    }

    /**
     * Sends a FOLLOW mutation for the pair. On a response with data, the row is marked seen and
     * followed (so the rebind drops Follow Back) and a confirmation toast is shown. A response
     * without data changes nothing, and an error shows its message.
     */
    final void setFollow(String followUserId, String ownerID, TextView tvAddFollowBack, String firstName, int position) {
        // The mutation goes to a named API rather than the AppConstants.awsKey() name used by the
        // queries, and its request comes from insertFollowUser in FOLLOW mode.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", insertFollowUser(followUserId, ownerID, "FOLLOW"),
                response_follow -> {
                    // A response with null data counts as neither success nor error: no toast, and
                    // the row is left as it was.
                    if (response_follow.getData() != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The model is updated before notifyItemChanged, so the rebind
                                // sees the row as seen and followed and hides Follow Back.
                                arrayList.get(position).getData().setHasSeenDetails("1");
                                arrayList.get(position).getData().setIsFollowed(true);
                                notifyItemChanged(position);
                                StringBuilder toastMsg = new StringBuilder();
                                // The first name appears twice in the message; a null first name
                                // would appear as the text "null".
                                toastMsg.append("You are now following ").append(firstName).append(". From now on, ").append(firstName).append("’s posts will show up in your Following Feed.");
                                Tools.toast(context, toastMsg.toString(), R.drawable.ic_toastdoneicon);
                            }
                        });
                    }

                },
                error -> {
                    // String.valueOf turns a null error message into the text "null", so the toast
                    // still has a string to show.
                    ThreadUtils.runOnUiThread(() -> Tools.makeToast(context, String.valueOf(error.getMessage())));
                }
        );
    }

    /**
     * Builds the follow request from a variable map; the response type is String, so the result
     * arrives as raw JSON text.
     */
    private GraphQLRequest<String> insertFollowUser(String followUserId, String ownerID, String mode) {
        Map<String, Object> updateMap = new HashMap<>();
        // followUserID is the user being followed and userID is the one doing the following, per
        // the argument order setFollow uses.
        updateMap.put("followUserID", followUserId);
        updateMap.put("userID", ownerID);
        // A fresh random UUID is generated on each call, so two taps send two requests with
        // different ids.
        updateMap.put("id", UUID.randomUUID().toString());
        updateMap.put("mode", mode);
        // GsonVariablesSerializer turns the map into the request's JSON variables.
        return new SimpleGraphQLRequest<>(
                ProfileQueries.createFollowUserFunction,
                updateMap,
                String.class,
                new GsonVariablesSerializer()
        );
    }

    /**
     * Removes the item and redraws every row, which also rebinds rows below so their click
     * listeners capture the shifted positions.
     */
    private void deleteInviteItem(int position) {
        arrayList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes the item, animates its removal and rebinds from the removed position onward so later
     * rows capture updated positions. Example: with 5 items, removing position 2 leaves 4 and
     * rebinds from 2 with a count of 4.
     */
    private void deleteItem(final int position, ViewHolder holder) {
        arrayList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, arrayList.size());
        // Hides the removed row's view right away instead of waiting for the removal animation.
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Reads the deactivated value from the user info JSON stored in PrefManager. The stored string
     * must parse to a non-null UserInfo, and the handlers call equals on the result, so it must be
     * non-null too.
     */
    public String isDeactivate() {
        // A new Gson is created and the JSON parsed on every call; nothing is cached between
        // calls.
        UserInfo userInfo = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        return userInfo.getDeactivated();
    }
}
