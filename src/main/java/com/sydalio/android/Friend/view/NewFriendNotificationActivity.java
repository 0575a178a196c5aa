/*
 * Loads the user's pending friend requests page by page into a list whose last element is the
 * footer row, and fills a second list of suggested people. Scrolling to the footer while a token
 * is held loads the next page. Each page is inserted before the footer, and onRequestsLoaded then
 * sets the footer's state. A receiver registered in onCreate and removed in onDestroy puts
 * incoming requests at the top. The suggestion buttons go through FriendsRelationOperation, whose
 * callbacks carry the row position as the operation string.
 */
package com.sydalio.android.Friend.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.Friend.adapter.NewFriendNotificationAdapter;
import com.sydalio.android.Friend.model.Friend;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.FindFriendsConverter;
import com.sydalio.android.ModelConvertor.FriendListConverter;
import com.sydalio.android.R;
import com.sydalio.android.Setting.adapter.PeopleMayKnowAdapter;
import com.sydalio.android.Setting.model.PeopleMayKnow;
import com.sydalio.android.Setting.service.FollowUnfollowClickListener;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The friend-request inbox: pending requests, ten a page (NewFriendNotificationAdapter confirms,
 * deletes and marks them seen), requests arriving while it is open on top, and below them people
 * you may know, each with "Add friend" / "Cancel request".
 */
public class NewFriendNotificationActivity extends AppCompatActivity implements FollowUnfollowClickListener, FriendRelationOperationListener {
    /**
     * The footer stays last: pages are inserted at size() - 1 and arriving requests at index 0.
     */
    private final ArrayList<Friend> requests = new ArrayList<>();
    private final ArrayList<PeopleMayKnow> people = new ArrayList<>();
    private NewFriendNotificationAdapter requestAdapter;
    private PeopleMayKnowAdapter peopleAdapter;
    private Friend footer;
    private String myId;
    /**
     * Null before the first load asks for the first page. Null after a load means there is no
     * further page.
     */
    private String nextToken = null;
    /**
     * Keeps scroll events from starting a second page request while one is still running.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend_notification);
        myId = Tools.getMyId(this);
        findViewById(R.id.ivFriendBack).setOnClickListener(v -> onBackPressed());

        // The last row shows the loading, "no more" or "no requests" state.
        footer = new Friend();
        footer.setViewType("friendRequest");
        footer.setItemType("shimmerShow");
        requests.add(footer);
        RecyclerView rvFriendRequest = (RecyclerView) findViewById(R.id.rvFriendRequest);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFriendRequest.setLayoutManager(layoutManager);
        requestAdapter = new NewFriendNotificationAdapter(this, requests);
        rvFriendRequest.setAdapter(requestAdapter);
        rvFriendRequest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: with ten requests plus the footer, size() is 11. Once position 10 (the
                // footer) is visible and a token is held, the next page loads.
                if (!loading && nextToken != null && layoutManager.findLastVisibleItemPosition() >= requests.size() - 1) {
                    loadRequests();
                }
            }
        });

        RecyclerView rvPeopleMayKnow = (RecyclerView) findViewById(R.id.rvPeopleMayKnow);
        rvPeopleMayKnow.setLayoutManager(new LinearLayoutManager(this));
        peopleAdapter = new PeopleMayKnowAdapter(this, people, this);
        rvPeopleMayKnow.setAdapter(peopleAdapter);

        // Registered before the loads start. RECEIVER_NOT_EXPORTED limits delivery to broadcasts
        // from this app.
        ContextCompat.registerReceiver(this, requestReceived, new IntentFilter(AppConstants.ON_FRIEND_REQUEST_RECEIVE), ContextCompat.RECEIVER_NOT_EXPORTED);
        if (NetworkHelper.hasNetworkAccess(this)) {
            loadRequests();
            loadPeopleMayKnow();
        } else {
            // When offline, no query runs and the footer goes straight to its empty state.
            footer.setItemType("empty");
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    private void loadRequests() {
        loading = true;
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", myId);
        variables.put("nextToken", nextToken);
        Amplify.API.query(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(ProfileQueries.getFriendRequestListWNext, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // The token is cleared before parsing, so a malformed page ends paging instead
                    // of asking again with the same token.
                    nextToken = null;
                    try {
                        JSONObject body = new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData()))
                                .getJSONObject("likerslaGetPendingFreiendList").getJSONObject("body");
                        // Inserts before the footer. For example, with only the footer present,
                        // size() - 1 is 0.
                        requests.addAll(requests.size() - 1, new FriendListConverter(body).getFriendRequestList());
                        // The last page carries an empty (or no) token.
                        if (!Tools.isNull(body.optString("nextTokenByUser"))) nextToken = body.getString("nextTokenByUser");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a successful parse and after a parse failure alike, so loading is
                    // always released.
                    onRequestsLoaded();
                }),
                error -> ThreadUtils.runOnUiThread(this::onRequestsLoaded));
    }

    private void onRequestsLoaded() {
        loading = false;
        // No token with only the footer present gives "empty"; no token with rows gives "noMore";
        // a held token gives "scrolling".
        footer.setItemType(nextToken != null ? "scrolling" : requests.size() == 1 ? "empty" : "noMore");
        requestAdapter.notifyDataSetChanged();
    }

    /**
     * A request that arrives while the inbox is open goes on top.
     */
    private final BroadcastReceiver requestReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The broadcast's JSON is wrapped under onCreateUserFriend before
                // FriendListConverter reads it; malformed JSON lands in the catch and the
                // broadcast is dropped.
                Friend request = new FriendListConverter(new JSONObject().put("onCreateUserFriend", new JSONObject(intent.getStringExtra("json"))))
                        .getFriendRequest();
                request.setViewType("user");
                requests.add(0, request);
                // The first arrival into an empty inbox replaces the "no requests" footer with
                // "noMore".
                if ("empty".equals(footer.getItemType())) footer.setItemType("noMore");
                requestAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void loadPeopleMayKnow() {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("loginUserID", myId);
        Amplify.API.query(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(SettingsQueries.searchUser, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    try {
                        JSONObject body = new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData()))
                                .getJSONObject("likerslaFindFriendList").getJSONObject("body");
                        // The converter gets myId along with the items. Each suggestion is marked
                        // "user" before it is added.
                        for (PeopleMayKnow person : new FindFriendsConverter().getSuggestedUserList(body.getJSONArray("Items"), myId)) {
                            person.setViewType("user");
                            people.add(person);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The header is hidden whenever no suggestions were added, including after a
                    // parse failure.
                    findViewById(R.id.tvPeopleMayKnow).setVisibility(people.isEmpty() ? View.GONE : View.VISIBLE);
                    peopleAdapter.notifyDataSetChanged();
                }),
                error -> { });
    }

    /* People you may know: "Add friend" sends a request, "Cancel request" withdraws it. */

    @Override
    public void onFollowClick(String userId, int position) {
        // The position sent with the request is what onSuccess and OnError later parse back into
        // an index of people.
        new FriendsRelationOperation(this).sendFriendRequest(myId, userId, position);
    }

    @Override
    public void onUnFollowClick(String userId, String id, int position) {
        new FriendsRelationOperation(this).unFriend(myId, userId, id, position);
    }

    @Override
    public void onSuccess(JSONObject data, String operation) {
        // The row's isFriends flag before the update decides the direction. If it is false, a
        // request was just sent: its id is stored and both flags become true. If it is true, the
        // request was cancelled and both flags become false.
        PeopleMayKnow person = people.get(Integer.parseInt(operation));
        boolean sent = !person.getPrivacy().getIsFriends();
        if (sent) {
            try {
                // A later cancel needs the new request's id.
                person.setId(data.getJSONObject("likerslaFriendUnfriend").getJSONObject("body").getString("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        person.getPrivacy().setIsFriends(sent);
        person.getPrivacy().setIsRequestPending(sent);
        peopleAdapter.notifyItemChanged(Integer.parseInt(operation));
    }

    @Override
    public void OnError(String operation) {
        Tools.toast(this, "Something went wrong. Please try again.", R.drawable.ic_close_24);
        // The row is redrawn with its flags unchanged, so the button shows its previous state
        // again.
        peopleAdapter.notifyItemChanged(Integer.parseInt(operation));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(requestReceived);
    }
}
