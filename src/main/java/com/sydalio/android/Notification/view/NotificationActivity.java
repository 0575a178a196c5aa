/*
 * Shows the user's notifications in a paged, pull-to-refresh list and sends taps, and
 * notifications opened from a push, to the matching screen. Pages of 50 come from an Amplify
 * GraphQL query into notificationItems, a list shared with NotificationAdapter. While a request is
 * pending, the list's last element is a placeholder whose item type tells the adapter which
 * loading or footer state to draw, and addMoreItem and requestResponse keep that element in step
 * with each result. nextToken and isScrolling carry the paging state between the response handlers
 * and the scroll listener. A broadcast receiver, registered at start and released in onDestroy,
 * reacts to new notifications while the screen is open.
 */
package com.sydalio.android.Notification.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLQueries.NotificationQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.ModelConvertor.NotificationItemConverter;
import com.sydalio.android.Notification.adapter.NotificationAdapter;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Notification.service.NotificationClickListener;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {


    private SwipeRefreshLayout refreshLayout;
    /**
     * True while the last loaded page returned a next token and no pagination request has been
     * started since. It gates the scroll listener and selects the footer state in requestResponse.
     */
    private boolean isScrolling = false;
    private PrefManager manager;
    private NotificationAdapter notificationAdapter;
    private ArrayList<NotificationItem> notificationItems;
    /**
     * Checked once in initialComponent; getData and getPagination rely on this value instead of
     * checking again.
     */
    private boolean networkOk;
    private String profileId;

    private LinearLayoutManager layoutManager;
    private int currentItems;
    private int totalItems;
    private int scrollOutItems;
    /**
     * Token for the next page; the empty string means there is no further page.
     */
    private String nextToken = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Query variables shared by the first-page and pagination requests, so each request clears
     * them first. Otherwise a nextToken left over from a pagination call would be sent with a
     * fresh first-page query.
     */
    private final HashMap<String, Object> hasMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        //Firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Calling Method
        initialComponent();
    }

    private void initialComponent() {
        manager = new PrefManager(this);
        profileId = manager.getProfileId();
        networkOk = NetworkHelper.hasNetworkAccess(this);
        notificationItems = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);

        ImageView toolBar = findViewById(R.id.toolbar);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);



        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("new_notification_broadcast");
        // Listens for the in-app new-notification broadcast. RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering it, and onDestroy unregisters it.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Each callback forwards to a private method: post and reply clicks open the post screen,
        // and an item click marks that notification as read on the server.
        NotificationClickListener clickListener = new NotificationClickListener() {
            @Override
            public void onNotificationPostActionClick(String postId, String commentId, boolean is_comment_action, String postUserID, String postUserFirstName) {

                sendPostItemRequest(postId, commentId,is_comment_action, postUserID, postUserFirstName);

            }

            @Override
            public void onNotificationPostActionClickForReply(String postId, String commentId,String replyId, String postUserID, String postUserFirstName) {

                sendPostItemRequestForReply(postId,commentId,replyId,postUserID,postUserFirstName);
            }

            @Override
            public void onNotificationClick(String notificationItemId) {

                sendNotificationReadRequest(notificationItemId);
            }
        };

        notificationAdapter = new NotificationAdapter(this, notificationItems, clickListener);
        recyclerView.setAdapter(notificationAdapter);

        // The shimmer placeholder must be in the list before getData, because the response handler
        // inserts new items just ahead of the last element.
        addMoreItem("shimmerShow");
        getData();
        checkIsPush();


        toolBar.setOnClickListener(view -> finish());

        // A refresh clears isScrolling first so the scroll listener cannot start pagination
        // against the list being rebuilt. It then restores the placeholder and reloads the first
        // page.
        refreshLayout.setOnRefreshListener(() -> {
            isScrolling = false;
            notificationItems.clear();
            notificationAdapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // Asks for the next page once the visible window reaches 60% of the item count.
                // With 51 items (50 loaded plus the footer), 51*60/100 is 30 in integer math, so
                // first visible position 22 with 8 visible children triggers it. isScrolling is
                // cleared before the request so later scroll events do not repeat it.
                if (isScrolling && currentItems + scrollOutItems >= ((totalItems * 60) / 100)) {
                    isScrolling = false;
                    getPagination();
                }
            }
        });
        //set Notification count
        setNotificationCount(manager.getNotificationCount());
    }

    /**
     * Both fetchers show the network dialog instead of querying when the startup check found no
     * access.
     */
    private void getData() {
        if (networkOk) {
            sendNotificationItemRequest();
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }
    private void getPagination() {
        if (networkOk) {
            sendNotificationItemPaginationRequest(nextToken);
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Same as sendPostItemRequest, except is_comment_action is always true and reply_id is added
     * so the post screen can open that reply.
     */
    private void sendPostItemRequestForReply(String postId, String commentId, String replyId, String postUserID, String postUserFirstName) {
        Intent intent = new Intent(this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", postUserID);
        intent.putExtra("post_id", postId);
        intent.putExtra("post_user_name",postUserFirstName);
        intent.putExtra("has_footer",false);
        intent.putExtra("is_comment_action",true);
        intent.putExtra("comment_id",commentId);
        intent.putExtra("reply_id",replyId);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }


    /**
     * Plays the device's default notification sound; any exception thrown on the way is only
     * printed.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored count each time the screen returns to the foreground and logs a
        // screen-view event to Firebase Analytics.
        setNotificationCount(manager.getNotificationCount());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Notifications");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "NotificationActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initialComponent.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Runs when the activity was opened from a push, in which case the notification_item extra is
     * expected to hold the NotificationItem. It clears the stored count, marks the item read, then
     * routes it through executeAction using the action type derived from its notification type.
     */
    private void checkIsPush() {

        boolean is_push = getIntent().getBooleanExtra("is_pushed", false);
        if (is_push) {
            manager.setNotificationCountClear();
            NotificationItem notificationItem = getIntent().getParcelableExtra("notification_item");
            sendNotificationReadRequest(notificationItem.getData().getId());
            int action_type = Tools.getNotificationTypeActionType(notificationItem.getData().getNotifType());
            executeAction(action_type, notificationItem);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only type "0" counts as a new notification here: it increments the stored count,
            // refreshes the count display and plays the sound. Other types are ignored.
            String actionType = intent.getStringExtra("type");

            if(actionType.equals("0")){
                manager.setNotificationCount();
                int count = manager.getNotificationCount();
                setNotificationCount(count);
                notificationSoundWhenUserActive();
            }
        }
    };




    /**
     * Maps an action type to a destination. 1 opens the sender's profile, and 2 and 3 open the
     * post, 3 as a comment action. 4 opens star contributors with no category and 5 with the
     * item's category. 6 opens the group page and 8 opens a reply. Any other value does nothing.
     */
    private void executeAction(int action_type, NotificationItem notificationItem) {

        if (action_type == 1) {
            startActivity(new Intent(this, ProfileActivity.class)
                    .putExtra("user_id", notificationItem.getData().getFromUserId())
                    .putExtra("user_name", notificationItem.getData().getUsername()));
        } else if (action_type == 2) {
            sendPostItemRequest(notificationItem.getData().getTypeId(), notificationItem.getData().getCommentId(),false, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        } else if (action_type == 3) {
            sendPostItemRequest(notificationItem.getData().getTypeId(), notificationItem.getData().getCommentId(),true, notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        } else if (action_type == 4) {
            startActivity(new Intent(this, StarContributorActivity.class)
                    .putExtra("category_id", "")
                    .putExtra("category_name", ""));
        } else if (action_type == 5) {
            startActivity(new Intent(this, StarContributorActivity.class)
                    .putExtra("category_id", notificationItem.getData().getCategoryId())
                    .putExtra("category_name", notificationItem.getData().getCategoryName()));
        } else if (action_type == 6) {
            startActivity(new Intent(this, GroupPageActivity.class)
                    .putExtra("group_id", notificationItem.getData().getGroupId())
                    .putExtra("group_creator_id", notificationItem.getData().getGroupCreatedByUserID())
                    .putExtra("group_permission", notificationItem.getData().getGroupPrivacy())
                    .putExtra("group_approval_status", notificationItem.getData().getIsAppproval())
                    .putExtra("member_policy", notificationItem.getData().getGroupPolicy()));
        }else if(action_type == 8){
            sendPostItemRequestForReply(notificationItem.getData().getTypeId(), notificationItem.getData().getCommentId(),notificationItem.getData().getReplyId(), notificationItem.getData().getPostUserId(), notificationItem.getData().getPostUserFirstName());
        }

    }

    /**
     * Manages the placeholder at the end of the list. "shimmerShow" appends a new one, "error"
     * removes the last element, and any other type retags the last element so the adapter draws
     * that state. Every branch but the first needs a non-empty list, since it uses index size()-1.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            NotificationItem item = new NotificationItem();
            item.setViewType("friends");
            item.setItemType(type);
            notificationItems.add(item);
        } else if(type.equals("error")){
            int lastPosition = notificationItems.size()-1;
            notificationItems.remove(lastPosition);
        } else {
            int lastPosition = notificationItems.size()-1;
            NotificationItem item = notificationItems.get(lastPosition);
            item.setItemType(type);
            notificationItems.set(lastPosition,item);
        }

        // Posted to the UI thread.
        // It also stops the refresh spinner.
        runOnUiThread(() -> {
            notificationAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Chooses the footer after a request ends. A size of 1 with no further page means only the
     * placeholder is left, so it becomes "empty". A pending next page retags it "scrolling", and
     * otherwise it is removed. For example, a first page of 12 items with no token gives size 13
     * and isScrolling false, so the placeholder is dropped and 12 rows remain.
     */
    private void requestResponse() {
        if (notificationItems.size() == 1 && !isScrolling) {
            addMoreItem("empty");
        } else if (isScrolling) {
            addMoreItem("scrolling");
        } else{
            addMoreItem("error");
        }
    }

    private void sendNotificationItemRequest() {

        hasMap.clear();
        hasMap.put("ownerID", profileId);
        hasMap.put("limit",50);

       Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
               QueryRequest.queryRequest(NotificationQueries.getNotificationByUser, hasMap),
               response -> runOnUiThread(() -> {
           try {
               if(response.getData() != null){
                   JSONObject jsonObject = new JSONObject(response.getData());
                   JSONObject notificationPage = jsonObject.getJSONObject("notificationByUser");
                   // A missing token is stored as the empty string, which then sets isScrolling to
                   // false.
                   nextToken = Tools.isNull(notificationPage.getString("nextToken")) ? "" : notificationPage.getString("nextToken");
                   NotificationItemConverter converter = new NotificationItemConverter(notificationPage);
                   ArrayList<NotificationItem> newItems = new ArrayList<>(converter.getNotificationItems());
                   isScrolling = !nextToken.isEmpty();
                   // Inserting at size()-1 puts the new rows ahead of the placeholder, keeping it
                   // last for requestResponse and addMoreItem.
                   notificationItems.addAll(notificationItems.size()-1, newItems);
                   requestResponse();
               }else{
                   // With no data or unparsable JSON, the list is left as is and requestResponse
                   // decides the footer from the current state.
                   requestResponse();
               }
           } catch (JSONException e) {
               e.printStackTrace();
               requestResponse();
           }
       }), failureResponse -> runOnUiThread(this::requestResponse));
    }

    /**
     * Loads the page after nextTokens with the same limit of 50 and inserts it before the footer
     * that the previous "scrolling" state kept in place.
     */
    private void sendNotificationItemPaginationRequest(String nextTokens) {

        hasMap.clear();
        hasMap.put("ownerID", profileId);
        hasMap.put("limit", 50);
        hasMap.put("nextToken", nextTokens);

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(NotificationQueries.getNotificationByUserForPasignation, hasMap),
                response -> runOnUiThread(() -> {
                    try {
                        if (response.getData() != null) {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            JSONObject notificationPage = jsonObject.getJSONObject("notificationByUser");
                            nextToken = Tools.isNull(notificationPage.getString("nextToken")) ? "" : notificationPage.getString("nextToken");
                            isScrolling = !nextToken.isEmpty();
                            NotificationItemConverter converter = new NotificationItemConverter(notificationPage);
                            ArrayList<NotificationItem> newItems = new ArrayList<>(converter.getNotificationItems());
                                 notificationItems.addAll(notificationItems.size() - 1, newItems);
                                requestResponse();
                        } else {
                            // Without data, later pages cannot be reached, so pagination stops
                            // before requestResponse picks the footer.
                            isScrolling = false;
                            requestResponse();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestResponse();
                    }
                }), failureResponse -> runOnUiThread(() -> {
                    isScrolling = false;
                    requestResponse();
                }));
    }


   /**
    * Opens the single-post screen for the given post with the comment id and the comment-action
    * flag, the footer hidden and a bottom-up transition.
    */
   private void sendPostItemRequest(String type_id, String commentId, boolean is_comment_action, String post_user_id, String post_user_name) {
        Intent intent = new Intent(this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", post_user_id);
        intent.putExtra("post_id", type_id);
        intent.putExtra("post_user_name", post_user_name);
        intent.putExtra("has_footer", false);
        intent.putExtra("is_comment_action", is_comment_action);
        intent.putExtra("comment_id",commentId);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    /**
     * Marks one notification as seen by setting isDetailsSeen to true. Both callbacks are empty,
     * so the result is neither awaited nor reported.
     */
    private void sendNotificationReadRequest(String notificationItemId) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", notificationItemId);
        hashMap.put("isDetailsSeen",true);
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(NotificationQuery.updateIsDetailsSeenStatus, hashMap),
                response -> {}, failureResponse -> {});
    }

    private void setNotificationCount(int count) {
    }
}
