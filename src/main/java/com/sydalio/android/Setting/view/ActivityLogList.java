/*
 * Shows one category of the user's notification history as a date-grouped list that loads in
 * pages, and opens the matching screen when an entry is tapped. onCreate reads the category from
 * the intent and titles the page, then initialComponent builds the list and asks for the first
 * page through sendNotificationItemRequest. That handler stores the page token and asks for the
 * next page at once; later pages come from sendNotificationItemPaginationRequest when the user
 * scrolls to the end. The fields activity, nextToken, ownNextToken and isPaginationComplete are
 * shared by these paths, and the Friend page briefly swaps activity around each request so
 * getNotifications picks the right type and token. A broadcast receiver updates the stored unread
 * count, reloads the list and plays the notification sound.
 */
package com.sydalio.android.Setting.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.NotificationType;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.Friend.model.Friend;
import com.sydalio.android.GraphQLQueries.NotificationQueries;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.ModelConvertor.NotificationItemConverter;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Notification.service.NotificationClickListener;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.adapter.ActivityLogAdapter;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Operation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a broadcast receiver in initialComponent and unregisters it in onDestroy, so those two
 * calls must stay paired across the activity's lifetime.
 */
public class ActivityLogList extends AppCompatActivity {

    ActivityLogAdapter notificationAdapter;
    private String deviceId;
    private String token;
    private String userId;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this exact list, so every change is made in place on it rather
     * than by replacing the field.
     */
    ArrayList<NotificationItem> notificationItems;
    ImageView progress, progressBar;
    private PrefManager manager;
    private ArrayList<Friend> friends;
    private boolean networkOk;
    private ImageView toolbar;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String profileId;
    int limit = 15;
    int offset = 0;
    SwipeRefreshLayout refreshLayout;
    /**
     * True while no page request is waiting for an answer; it starts true so that the first scroll
     * to the end may fetch.
     */
    boolean isPaginationComplete = true;
    /**
     * Page token for the displayed type; a value that Tools.isNull accepts means there is no
     * further page to fetch.
     */
    String nextToken = null;
    /** The page token of the user's own accepted requests, which the Friend page lists beside its type. */
    String ownNextToken = null;
    /**
     * Notification type name taken from the intent; the request code reads it when building a
     * query, so it is swapped and restored around calls for the Friend page.
     */
    private String activity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_list);

// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Falls back to an empty string when there is no intent or when Tools.isNull accepts the
        // extra, and onCreate then closes the page.
        activity = (getIntent() != null &&
                !Tools.isNull(getIntent().getStringExtra("action_activity_log")))?getIntent().getStringExtra("action_activity_log"):"";
        if (!activity.isEmpty()) {
            TextView title = findViewById(R.id.notification_title);
            title.setText(getName(activity));
        } else {
            // finish only schedules the close; onCreate still goes on to initialComponent below.
            finish();
        }

        initialComponent();

    }

    /**
     * Matches the type name without regard to case, so "follow" gives "Followers"; any name not
     * listed gives an empty title.
     */
    private String getName(String activity) {
        if (NotificationType.LikeOnPost.name().equalsIgnoreCase(activity)) {
            return "Posts Likes";
        } else if (NotificationType.CommentOnPost.name().equalsIgnoreCase(activity)) {
            return "Posts Comment";
        } else if (NotificationType.PostOnWall.name().equalsIgnoreCase(activity)) {
            return "Posts";
        } else if (NotificationType.Follow.name().equalsIgnoreCase(activity)) {
            return "Followers";
        } else if (NotificationType.AcceptFriendRequest.name().equalsIgnoreCase(activity)) {
            return "Friend";
        } else if (NotificationType.GroupJoinRequestAccepted.name().equalsIgnoreCase(activity)) {
            return "Group You Joined";
        } else {
            return "";
        }
    }

    /**
     * The order matters here: layoutManager must exist before the scroll listener reads it, the
     * adapter must be set before getData fills the list, and networkOk is sampled once, so getData
     * and getPagination later use the value from creation.
     */
    private void initialComponent() {

        friends = new ArrayList<>();
        manager = new PrefManager(this);
        deviceId = manager.getDeviceId();
        profileId = manager.getProfileId();
        token = manager.getToken();
        userId = manager.getProfileId();
        networkOk = NetworkHelper.hasNetworkAccess(this);
        notificationItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        progress = findViewById(R.id.loading);
        // The same drawable goes into both indicators: progress is shown for first-page loads and
        // progressBar for later pages.
        Glide.with(this).load(R.drawable.image).into(progress);
        Glide.with(this).load(R.drawable.image).into(progressBar);
        // Receiving "new_notification_broadcast" lets a new notification reload the page while it
        // is open; onDestroy must unregister this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("new_notification_broadcast");
        registerReceiver(broadcastReceiver, intentFilter);
        // Member clicks do nothing here; post taps open the single post screen, and reply taps
        // take the reply variant, which adds the reply id.
        NotificationClickListener listener = new NotificationClickListener() {
            @Override
            public void onNotificationClick(String memberId) {

            }

            @Override
            public void onNotificationPostActionClick(String postID, String commentId, boolean isCommentAction, String postUserID, String postUserFirstName) {
                sendPostItemRequest(postID, commentId, isCommentAction, postUserID, postUserFirstName);
            }

            @Override
            public void onNotificationPostActionClickForReply(String postID, String commentId, String replyId, String postUserID, String postUserFirstName) {
                sendPostItemRequestForReply(postID, commentId, replyId, postUserID, postUserFirstName);
            }
        };
        notificationAdapter = new ActivityLogAdapter(this, notificationItems, listener);
        recyclerView.setAdapter(notificationAdapter);
        // Requests the first page of the type named in the intent.
        getData();
        // Friend activity also loads the requests the user accepted
        if (activity.equalsIgnoreCase(NotificationType.AcceptFriendRequest.name())) {
            // getNotifications reads activity while the request is built, before the call returns,
            // so this swap makes the second request carry OwnAcceptFriendRequest and its own token
            // while the page itself stays on AcceptFriendRequest.
            activity = NotificationType.OwnAcceptFriendRequest.name();
            getData();
            activity = NotificationType.AcceptFriendRequest.name();
        }
        // Runs after the list request, so a push-opened page has already started loading while the
        // tapped item's screen opens on top.
        checkIsPush();

        toolbar.setOnClickListener((v) -> finish());
        // A manual pull clears both tokens so that both Friend types restart from their first
        // page; the spinner is stopped at once, and the responses stop it again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                nextToken = null;
                ownNextToken = null;
                getData();
                if (activity.equalsIgnoreCase(NotificationType.AcceptFriendRequest.name())) {
                    activity = NotificationType.OwnAcceptFriendRequest.name();
                    getData();
                    activity = NotificationType.AcceptFriendRequest.name();
                }
                refreshLayout.setRefreshing(false);
            }
        });
        refreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This AbsListView constant has the same value as RecyclerView's dragging state,
                // so isScrolling turns on when a finger drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
                // Pull-to-refresh is enabled only while the first row's top is at or below the
                // list top; an empty list counts as 0, so it stays enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // End-of-list test: with 10 rows attached, first visible position 5 and 15 items
                // in all, 10 + 5 == 15 triggers a page request.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                if (isScrolling && currentItems + scrollOutItems == totalItems) {
                    // Either token being present is enough, since the Friend page may still have
                    // pages of only one of its two types.
                    if (!Tools.isNull(nextToken) || !Tools.isNull(ownNextToken)) {
                        // The guard stops repeated scroll callbacks from sending overlapping page
                        // requests. It reopens when a page request succeeds or fails, or when there
                        // is no network.
                        if (isPaginationComplete) {
                            // Clearing isScrolling means another drag is needed before the next
                            // end-of-list trigger.
                            isScrolling = false;
                            isPaginationComplete = false;
                            // Both types may be fetched in one trigger, and they share the single
                            // isPaginationComplete flag, so whichever response arrives first
                            // reopens it.
                            if (!Tools.isNull(nextToken)) getPagination();
                            if (activity.equalsIgnoreCase(NotificationType.AcceptFriendRequest.name()) && !Tools.isNull(ownNextToken)) {
                                activity = NotificationType.OwnAcceptFriendRequest.name();
                                getPagination();
                                activity = NotificationType.AcceptFriendRequest.name();
                            }
                        }
                    }
                }
            }
        });
        // A positive stored unread count shows the spinner and reloads the current type.
        setNotificationCount(manager.getNotificationCount());
    }

    /**
     * Unlike sendPostItemRequest, this always marks the visit as a comment action and also passes
     * the reply id, so the post screen can target the reply.
     */
    private void sendPostItemRequestForReply(String postID, String commentId, String replyId, String postUserID, String postUserFirstName) {
        Intent intent = new Intent(this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", postUserID);
        intent.putExtra("post_id", postID);
        intent.putExtra("post_user_name", postUserFirstName);
        intent.putExtra("has_footer", false);
        intent.putExtra("is_comment_action", true);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("reply_id", replyId);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /**
     * Plays the default notification sound; any exception, including one from a missing ringtone,
     * is caught and printed, so it never stops the receiver.
     */
    private void notificationSoundWhenUserActive() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNotificationCount(int count) {
        if (count > 0) {
            // Posting the work to the layout defers setRefreshing and the reload until the view's
            // message queue runs, which keeps them on the UI thread after layout.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                    // This calls swipeRefreshListner, not the listener attached to the layout. It
                    // resets offset and the next token and reloads the current type.
                    swipeRefreshListner.onRefresh();
                }
            });
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Unlike the listener attached to the layout, this one clears only nextToken and loads only
     * the currently shown type, once.
     */
    SwipeRefreshLayout.OnRefreshListener swipeRefreshListner = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            offset = 0;
            nextToken = null;
            getData();
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; because initialComponent also calls it, a positive count on
        // first open starts the reload from both places.
        setNotificationCount(manager.getNotificationCount());
        // Logs a screen-view event to Firebase Analytics on every return to the foreground.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Notifications");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NotificationActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initialComponent.
        unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts whose type extra is "0" count; the stored count is updated first and
            // then read back, so the reload decision uses the new value.
            if (intent.getStringExtra("type").equals("0")) {
                manager.setNotificationCount();
                int count = manager.getNotificationCount();
                setNotificationCount(count);
                notificationSoundWhenUserActive();
            }
        }
    };

    /**
     * Offline shows the network dialog and sends nothing; networkOk is not rechecked here.
     */
    private void getData() {
        if (networkOk) {
            progress.setVisibility(View.VISIBLE);
            sendNotificationItemRequest();
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Offline reopens the guard right away, so a later scroll can try again.
     */
    private void getPagination() {
        if (networkOk) {
            progressBar.setVisibility(View.VISIBLE);
            sendNotificationItemPaginationRequest();
        } else {
            isPaginationComplete = true;
        }
    }

    /**
     * When the page is opened from a push, the stored count is cleared and the pushed item's
     * action runs, which needs the "notification_item" extra whenever "is_pushed" is true.
     */
    private void checkIsPush() {
        boolean notificationPushed = getIntent().getBooleanExtra("is_pushed", false);
        if (notificationPushed) {
            manager.setNotificationCountClear();
            NotificationItem extra = getIntent().getParcelableExtra("notification_item");
            executeAction(Tools.getNotificationTypeActionType(extra.getData().getNotifType()), extra);
        }
    }

    /**
     * Action codes from Tools.getNotificationTypeActionType are: 1 opens the sender's profile, 2 a
     * post, 3 a post as a comment action, 4 star contributors with no category, 5 with the item's
     * category, and 6 the group page; any other code does nothing.
     */
    private void executeAction(int actionType, NotificationItem notificationItem) {
        if (actionType == 1) {
            startActivity(new Intent(this, ProfileActivity.class)
                    .putExtra("user_id", notificationItem.getData().getFromUserId())
                    .putExtra("user_name", notificationItem.getData().getUsername()));
        } else if (actionType == 2) {
            sendPostItemRequest(notificationItem.getData().getTypeId(), notificationItem.getData().getCommentId(),
                    false, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        } else if (actionType == 3) {
            sendPostItemRequest(notificationItem.getData().getTypeId(), notificationItem.getData().getCommentId(),
                    true, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        } else if (actionType == 4) {
            startActivity(new Intent(this, StarContributorActivity.class)
                    .putExtra("category_id", "")
                    .putExtra("category_name", ""));
        } else if (actionType == 5) {
            startActivity(new Intent(this, StarContributorActivity.class)
                    .putExtra("category_id", notificationItem.getData().getCategoryId())
                    .putExtra("category_name", notificationItem.getData().getCategoryName()));
        } else if (actionType == 6) {
            startActivity(new Intent(this, GroupPageActivity.class)
                    .putExtra("group_id", notificationItem.getData().getGroupId())
                    .putExtra("group_creator_id", notificationItem.getData().getGroupCreatedByUserID())
                    .putExtra("group_permission", notificationItem.getData().getGroupPrivacy())
                    .putExtra("group_approval_status", notificationItem.getData().getIsAppproval())
                    .putExtra("member_policy", notificationItem.getData().getGroupPolicy()));
        }
    }

    private void sendNotificationItemRequest() {
        // The type asked for: the Friend page asks for two in turn, and each keeps its own token.
        final String type = activity;
        // Amplify runs these callbacks off the main thread, so each one hops to the UI thread
        // before it touches views or the shared list.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                getNotifications(profileId),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {
                            progress.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                            try {
                                // A missing "searchNotificationss" object or nextToken key throws
                                // JSONException, which is only printed; by then the spinner is
                                // already hidden.
                                JSONObject object = new JSONObject(response.getData());
                                object = object.getJSONObject("searchNotificationss");
                                if (type.equals(NotificationType.OwnAcceptFriendRequest.name())) ownNextToken = object.getString("nextToken");
                                else nextToken = object.getString("nextToken");
                                ArrayList<NotificationItem> Notification_Items = new NotificationItemConverter(object).getNotificationItems();
                                Notification_Items = new ArrayList<>(Notification_Items);
                                // A first-page response replaces the items of its type already
                                // shown (the Friend page shows two types), and the date headers are
                                // rebuilt from scratch along with it.
                                for (int i = notificationItems.size() - 1; i >= 0; i--)
                                    if (type.equals(notificationItems.get(i).getData().getNotifType())) notificationItems.remove(i);
                                headerDates.clear();
                                notificationItems.addAll(Notification_Items);

                                // Headers mark the first row of each day label in list order; for
                                // rows dated today, today and yesterday the flags come out true,
                                // false, true. The sent time is converted to epoch seconds and
                                // multiplied by 1000 for getDayLabel's milliseconds.
                                for (int i = 0; i < notificationItems.size(); i++) {
                                    String dateLabel = Operation.getDayLabel(Tools.timestampToEpochSeconds(notificationItems.get(i).getData().getTimeSent()) * 1000L);
                                    if (!headerDates.contains(dateLabel)) {
                                        headerDates.add(dateLabel);
                                        notificationItems.get(i).setTimeVisibility(true);
                                    } else {
                                        notificationItems.get(i).setTimeVisibility(false);
                                    }
                                }

                                // A full redraw is used because rows of this type may have been
                                // removed anywhere in the list.
                                notificationAdapter.notifyDataSetChanged();
                                // When the first page reports a next token, the second page of the
                                // same type is requested straight away without waiting for a scroll.
                                if (!Tools.isNull(object.getString("nextToken"))) {
                                    // Closing the guard stops a scroll from requesting the same
                                    // page while this chained request is waiting for an answer.
                                    isPaginationComplete = false;
                                    // getNotifications reads activity and the type's token just
                                    // stored above, so the requested type is swapped in for the
                                    // build and the shown type is then restored.
                                    String shown = activity;
                                    activity = type;
                                    sendNotificationItemPaginationRequest();
                                    activity = shown;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // With no data, only the spinners are cleared and the list stays as it
                            // was.
                            progress.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }),
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list is left unchanged, and a toast tells the user that
                        // the network call went wrong.
                        progress.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        Toast.makeText(
                                ActivityLogList.this,
                                getString(R.string.networking_went_wrong),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }));
    }

    /**
     * The query variables are owner, type and the type's page token. The token is null on the
     * first request, so that request starts from the beginning.
     */
    private GraphQLRequest<String> getNotifications(String profileId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ownerID", profileId);
        map.put("type", activity);
        // The OwnAcceptFriendRequest type reads ownNextToken and every other type reads nextToken;
        // for example, after a swap to the Own type, "next" carries ownNextToken.
        map.put("next", activity.equals(NotificationType.OwnAcceptFriendRequest.name()) ? ownNextToken : nextToken);
        // The response is asked for as a raw String, which the handlers parse with org.json.
        return new SimpleGraphQLRequest<>(
                NotificationQueries.activity_log,
                map,
                String.class,
                new GsonVariablesSerializer());
    }

    /**
     * Day labels already given a header during the current pass; it is cleared before each full
     * pass over the list.
     */
    List<String> headerDates = new ArrayList<>();

    /**
     * Appends the next page of the current activity type; the caller closes isPaginationComplete
     * first, and this method's handlers reopen it.
     */
    final void sendNotificationItemPaginationRequest() {
        final String type = activity;
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                getNotifications(profileId),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {
                            progress.setVisibility(View.GONE);
                            try {
                                progressBar.setVisibility(View.GONE);
                                // The guard reopens before parsing, so a malformed response still
                                // lets the next scroll try again.
                                isPaginationComplete = true;
                                JSONObject object = new JSONObject(response.getData());
                                object = object.getJSONObject("searchNotificationss");
                                if (type.equals(NotificationType.OwnAcceptFriendRequest.name())) ownNextToken = object.getString("nextToken");
                                else nextToken = object.getString("nextToken");
                                // Index of the first row of the new page once it is appended.
                                int positionStart = notificationItems.size();
                                ArrayList<NotificationItem> Notification_Items = new NotificationItemConverter(object).getNotificationItems();
                                // New rows are appended after the existing ones without checking
                                // for duplicates.
                                notificationItems.addAll(Notification_Items);
                                headerDates.clear();

                                // Headers are recomputed over the whole list because the new page
                                // may continue a day that is already shown.
                                for (int i = 0; i < notificationItems.size(); i++) {
                                    String dateLabel = Operation.getDayLabel(Tools.timestampToEpochSeconds(notificationItems.get(i).getData().getTimeSent()) * 1000L);
                                    if (!headerDates.contains(dateLabel)) {
                                        headerDates.add(dateLabel);
                                        notificationItems.get(i).setTimeVisibility(true);
                                    } else {
                                        notificationItems.get(i).setTimeVisibility(false);
                                    }
                                }
                                // This holds both for AcceptFriendRequest and for
                                // OwnAcceptFriendRequest. The Friend page appends two types in
                                // separate pages, so the rows are sorted newest first by comparing
                                // timeSent in reverse and then fully redrawn.
                                if (activity.contains(NotificationType.AcceptFriendRequest.name())) {
                                    Collections.sort(notificationItems, new Comparator<NotificationItem>() {
                                        public int compare(NotificationItem o1, NotificationItem o2) {
                                            return o2.getData().getTimeSent().compareTo(o1.getData().getTimeSent());
                                        }
                                    });
                                    notificationAdapter.notifyDataSetChanged();
                                } else {
                                    // For a single type only the new range is announced; for
                                    // example, 15 existing rows plus a page of 15 gives
                                    // positionStart 15 and count 15.
                                    notificationAdapter.notifyItemRangeInserted(positionStart, Notification_Items.size());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A response with no data still reopens the guard so that paging can
                            // continue.
                            isPaginationComplete = true;
                            progress.setVisibility(View.GONE);
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }),
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        isPaginationComplete = true;
                        Toast.makeText(
                                ActivityLogList.this,
                                getString(R.string.networking_went_wrong),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }));
    }

    /**
     * Opens the post screen without a footer; isCommentAction and commentId tell it whether a
     * comment is the target.
     */
    private void sendPostItemRequest(String postID, String commentId, boolean isCommentAction, String postUserID, String postUserFirstName) {
        Intent intent = new Intent(this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", postUserID);
        intent.putExtra("post_id", postID);
        intent.putExtra("post_user_name", postUserFirstName);
        intent.putExtra("has_footer", false);
        intent.putExtra("is_comment_action", isCommentAction);
        intent.putExtra("comment_id", commentId);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /**
     * Shared by initialComponent and the scroll listener's end-of-list test.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Set when a finger drag starts and cleared when a page request is sent, so a single drag can
     * trigger at most one request.
     */
    private boolean isScrolling;
    private int currentItems, scrollOutItems, totalItems;
}
