/*
 * Shows a profile's friends list, fetched 20 at a time through an Amplify GraphQL query and drawn
 * by FriendAdapter. Paging uses two cursors, nextTokenByUser and nextTokenByFriend. A request asks
 * for a follow-up page when either cursor is non-empty, and more pages exist while either stays
 * non-empty. A placeholder row sits at the end of the list: pages are inserted in front of it, and
 * requestResponse retags it after each response or error. Friend, cancel and unfriend actions go
 * through FriendsRelationOperation with the row position, and this class's own listener callbacks
 * parse that position back to update the row's status label.
 */
package com.sydalio.android.Profile.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.FriendListConverter;
import com.sydalio.android.Profile.adapter.FriendAdapter;
import com.sydalio.android.Profile.model.Friend;
import com.sydalio.android.Profile.service.FriendUnfriendClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends Fragment implements FriendRelationOperationListener {
    View view;
    private PrefManager manager;
    private ArrayList<Friend> friends;
    private FriendAdapter friendAdapter;
    private String userId, profileUserId;
    /**
     * Public static flag that starts true and is set to false in onDetach.
     */
    public static boolean isInFriendFragment = true;
    private LinearLayoutManager layoutManager;
    private int currentItems, totalItems, scrollOutItems;
    private boolean isScrolling = false;
    /**
     * Created with this fragment as its listener, so results arrive in onSuccess and OnError.
     */
    private FriendsRelationOperation operation;
    /**
     * Kept as a field because addMoreItem stops its spinner.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Both cursors come back with each page; an empty string means that cursor has no further
     * page.
     */
    private String nextTokenByUser = "", nextTokenByFriend = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(requireContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("block_user_update");
        // Paired with the unregisterReceiver call in onDestroy.
        requireActivity().registerReceiver(updateBlockUser, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friends, container, false);
        initialComponent();
        return view;
    }

    private void initialComponent() {
        operation = new FriendsRelationOperation(this);
        manager = new PrefManager(requireContext());
        friends = new ArrayList<>();
        userId = Amplify.Auth.getCurrentUser().getUserId();
        profileUserId = getArguments().getString("user_id");
        // Used only to configure the adapter.
        boolean isOwnProfile = getArguments().getBoolean("is_own_profile");
        int friendsCount = getArguments().getInt("total_friends", 0);

        TextView tvFriendsCount = view.findViewById(R.id.prf_count);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A negative total_friends value is shown as 0.
        tvFriendsCount.setText(String.valueOf(Math.max(friendsCount, 0)));
        // The adapter holds this same friends list, so changes made here show after each notify
        // call.
        friendAdapter = new FriendAdapter(getActivity(), friends, isOwnProfile);
        recyclerView.setAdapter(friendAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both cursors are cleared so that the next request uses the first-page query.
                nextTokenByUser = "";
                nextTokenByFriend = "";
                friends.clear();
                friendAdapter.notifyDataSetChanged();
                // addMoreItem also calls setRefreshing(false), which stops the spinner.
                addMoreItem("shimmerShow");
                getFriendList();
            }
        });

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
                // load the next page once 60% of the list has been reached
                boolean value = (currentItems + scrollOutItems) >= (totalItems * 60 / 100);
                // Example: with 21 items the threshold is 21 * 60 / 100 = 12, so the next page
                // loads once the visible count plus the first visible index reaches 12.
                if ((isScrolling) && value) {
                    // Cleared before the request so that further scroll callbacks do not start
                    // duplicate loads.
                    isScrolling = false;
                    if (NetworkHelper.hasNetworkAccess(requireContext())) {
                        getFriendList();
                    } else {
                        Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                    }
                }
            }
        });
        // The placeholder must exist before the first response, which inserts its rows in front of
        // it.
        addMoreItem("shimmerShow");

        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            getFriendList();
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
    }

    private void getFriendList() {
        // next1 and next2 are put even for the first page, where the query declares neither
        // variable.
        HashMap map = new HashMap<>();
        map.put("loginUserID", userId);
        map.put("userID", profileUserId);
        map.put("next1", nextTokenByUser);
        map.put("next2", nextTokenByFriend);


        // First-page query. The limit is passed as the string "20".
        String body = "query MyQuery ($userID:String!, $loginUserID:String!){ likerslaGetFreiendList(userID: $userID, loginUserID: $loginUserID, limit: \"20\")}";
        if (!nextTokenByUser.isEmpty() || !nextTokenByFriend.isEmpty()) {
            // If either cursor is non-empty, the paged query runs and sends both cursors.
            body = "query MyQuery ($userID:String!, $loginUserID:String!, $next1:String, $next2:String){ likerslaGetFreiendList(userID: $userID, loginUserID: $loginUserID, limit: \"20\", nextTokenByUser:$next1 , nextTokenByFriend:$next2 )}";
        }

        GraphQLRequest<String> request = QueryRequest.queryRequest(body, map);
        // Callbacks arrive off the main thread, so all list changes run on the UI thread.
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", request, response -> ThreadUtils.runOnUiThread(() -> {
            if (response.getData() != null) {
                JSONObject jsonObject = null;
                // The body is read without checking a status code.
                try {
                    JSONObject object = new JSONObject(response.getData());
                    jsonObject = new JSONObject(object.getString("likerslaGetFreiendList"));
                    JSONObject resultBody = new JSONObject(jsonObject.getString("body"));
                    // If either key is missing, the JSONException skips the rest of the block and
                    // no rows are added. By then nextTokenByUser may already hold the new value.
                    nextTokenByUser = resultBody.getString("nextTokenByUser");
                    nextTokenByFriend = resultBody.getString("nextTokenByFriend");
                    FriendListConverter friendsConverter = new FriendListConverter(resultBody);
                    ArrayList<Friend> friendList = friendsConverter.getFriendList();
                    // insert before the trailing placeholder item
                    friends.addAll(friends.size() - 1, friendList);
                    // More pages exist while either cursor is non-empty.
                    isScrolling = !nextTokenByUser.isEmpty() || !nextTokenByFriend.isEmpty();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                // Null data shows a toast; the placeholder is still retagged below.
                Toast.makeText(getContext(), requireContext().getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
            // Runs after both successful and failed parsing, so the placeholder never stays in its
            // loading state after a response.
            requestResponse();
        }), error -> ThreadUtils.runOnUiThread(() -> requestResponse()));
    }

    /**
     * Same placeholder rule as before: "shimmerShow" appends, and any other type retags the last
     * element, which must exist. The adapter refresh and spinner stop are posted to the UI thread.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            Friend friend = new Friend();
            friend.setViewType("friends");
            friend.setItemType(type);
            friends.add(friend);
        } else {
            int index = friends.size() - 1;
            Friend friend = friends.get(index);
            friend.setItemType(type);
            friends.set(index, friend);
        }
        ThreadUtils.runOnUiThread(() -> {
            friendAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Example: if the first load fails, isScrolling is still false and only the placeholder
     * remains, so the tag is "empty". A page of 20 with a cursor gives "scrolling", and a final
     * page gives "pagination".
     */
    private void requestResponse() {
        if (friends.size() == 1 && !isScrolling) {
            addMoreItem("empty");
        } else if (isScrolling) {
            addMoreItem("scrolling");
        } else {
            addMoreItem("pagination");
        }
    }

    /**
     * Returns true when an entry with the same id exists, comparing ids while ignoring case.
     */
    private boolean check_dublicate(Friend response) {
        boolean flag = false;
        for (Friend item : friends) {
            if (response.getId().equalsIgnoreCase(item.getId())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    BroadcastReceiver updateBlockUser = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the list has entries; the placeholder alone counts as one.
            if (friends.size() > 0) {
                nextTokenByUser = "";
                nextTokenByFriend = "";
                friends.clear();
                addMoreItem("shimmerShow");
                getFriendList();
            }
        }
    };

    FriendUnfriendClickListener friendUnfriendClickListener = new FriendUnfriendClickListener() {
        @Override
        public void onFriendClick(String id, int pos) {
            // Each action runs only when isDeactivate returns "0"; any other value shows a toast
            // instead.
            if (isDeactivate().equals("0")) {
                sendFriendRequest(id, pos);
            } else {
                Tools.toast(getContext(), getString(R.string.your_account_is_deactivate_friend_request), R.drawable.ic_close_24);
            }
        }

        @Override
        public void onCancelFriendClick(String id, int pos) {
            // Cancelling a request and unfriending both go through unFriendRequest.
            if (isDeactivate().equals("0")) {
                unFriendRequest(id, pos);
            } else {
                Tools.toast(getContext(), getString(R.string.your_account_is_deactivate_friend_request_cancel), R.drawable.ic_close_24);
            }
        }

        @Override
        public void onUnfriendClick(String id, int pos) {
            if (isDeactivate().equals("0")) {
                unFriendRequest(id, pos);
            } else {
                Tools.toast(getContext(), getString(R.string.your_account_is_deactivate_unfriend), R.drawable.ic_close_24);
            }
        }
    };

    private void sendFriendRequest(String otherUserId, int position) {
        // The position is passed along and comes back to onSuccess or OnError as a string.
        operation.sendFriendRequest(Tools.getMyId(getActivity()), otherUserId, position);
    }

    private void unFriendRequest(String otherUserId, int position) {
        // position must be a valid index into friends, because that row's friend id is sent along
        // with the other user's id.
        operation.unFriend(Tools.getMyId(getActivity()), friends.get(position).getFriendId(), otherUserId, position);
    }

    /**
     * Parses the stored user-info JSON with Gson on each call and returns its deactivated field as
     * a string.
     */
    public String isDeactivate() {
        Gson gson = new Gson();
        UserInfo user = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        return user.getDeactivated();
    }


    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile-Friends");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FriendsFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


    @Override
    public void onSuccess(JSONObject object, String type) {
        // The type string is parsed as the row position. "Unfriend" in the response gives "Add
        // Friend", otherwise "Friend request sent" gives "Cancel Request", otherwise the status is
        // "Unfriend". Because "Unfriend" is checked first, it wins when both phrases appear.
        friends.get(Integer.parseInt(type)).setDisable(true);
        String status = "Unfriend";
        if (object.toString().contains("Unfriend")) {
            status = "Add Friend";
        } else if (object.toString().contains("Friend request sent")) {
            status = "Cancel Request";
        }
        friends.get(Integer.parseInt(type)).setStatus(status);
        friendAdapter.notifyItemChanged(Integer.parseInt(type));
    }

    @Override
    public void OnError(String error) {
        // The error string is parsed as the row position; a non-numeric value throws
        // NumberFormatException.
        friends.get(Integer.parseInt(error)).setDisable(true);
        friendAdapter.notifyItemChanged(Integer.parseInt(error));
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate before the superclass teardown.
        requireActivity().unregisterReceiver(updateBlockUser);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isInFriendFragment = false;
    }

}
