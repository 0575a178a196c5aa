/*
 * Shows a paged list of the accounts a profile follows, fetched 20 at a time through an Amplify
 * GraphQL query and drawn by FollowingAdapter. After setup the list ends in a placeholder row:
 * addMoreItem appends it, each page is inserted in front of it, and getFollowingList retags it as
 * "empty", "scrolling" or "pagination" once a response or error arrives. nextToken and isScrolling
 * hold the shared paging state: the scroll listener starts the next load and the response re-arms
 * it. Swipe refresh and the "block_user_update" broadcast reset the token and the list and load
 * again from the first page, while UserFollowState events from the bus update matching rows in
 * place.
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
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.sydalio.android.Home.model.UserFollowState;
import com.sydalio.android.Home.service.UserFollowBusStation;
import com.sydalio.android.ModelConvertor.FollowerListConverter;
import com.sydalio.android.Profile.adapter.FollowingAdapter;
import com.sydalio.android.Profile.model.FollowingResult;
import com.sydalio.android.Profile.service.FollowUnfollowClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowingFragment extends Fragment {
    /**
     * userId is the signed-in user from Amplify.Auth, and profileUserId is the profile whose
     * followings are listed; both are sent with every query.
     */
    private String userId, profileUserId;
    private PrefManager manager;
    /**
     * Backing list shared with the adapter. Its last element is the placeholder row, so pages are
     * inserted at size() - 1.
     */
    private ArrayList<FollowingResult> followings;
    private FollowingAdapter followingAdapter;
    /**
     * First name from the latest follow click; listener.onSuccess reads it to build the
     * confirmation toast.
     */
    private String firstNameTmp;
    View view;
    boolean isOwnProfile, isActive;
    private LinearLayoutManager layoutManager;
    /**
     * Refreshed from the layout manager on each scroll callback and used only for the load-more
     * threshold.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * True only while the server has reported another page and no request for it is pending. The
     * scroll listener clears it before loading, and the response sets it again from nextToken.
     */
    private boolean isScrolling = false;
    /**
     * An empty string means the first page, so loadFollowingList sends the query without the
     * nextToken argument.
     */
    private String nextToken = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Records whether onCreate registered with the bus, so that onDestroy unregisters only in that
     * case.
     */
    private boolean isBusRegistered;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(requireContext());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        // Registers with the follow-state bus only when a stored profile id exists; otherwise
        // recieveMessage receives no events.
        if (!Tools.isNullOrEmpty(manager.getProfileId())) {
            UserFollowBusStation.getBus().register(this);
            isBusRegistered = true;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("block_user_update");
        // Paired with the unregisterReceiver call in onDestroy.
        requireActivity().registerReceiver(updateBlockUser, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.followings_fragment_layout, container, false);
        initialComponent();
        return view;
    }

    private void initialComponent() {
        manager = new PrefManager(requireContext());
        followings = new ArrayList<>();
        userId = Amplify.Auth.getCurrentUser().getUserId();
        // The fragment must be created with arguments, because getArguments() is used here without
        // a null check.
        profileUserId = getArguments().getString("user_id");
        getArguments().getString("user_name");
        int followingCount = getArguments().getInt("following_count", 0);
        isOwnProfile = getArguments().getBoolean("is_own_profile");
        isActive = getArguments().getBoolean("isActive", false);

        TextView tvFollowingCount = view.findViewById(R.id.prf_count);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A negative following_count is shown as 0.
        tvFollowingCount.setText(String.valueOf(Math.max(followingCount, 0)));

        FollowUnfollowClickListener followClickListener = new FollowUnfollowClickListener() {
            @Override
            public void onFollowClick(String followeeId, int position, String firstName) {
                // A deactivated account gets a toast and no request is sent.
                if (!Tools.isDeactivate()) {
                    // The name is kept here because the success callback receives only the
                    // response object and a type string.
                    firstNameTmp = firstName;
                    // listener.onSuccess shows the confirmation toast only for the type "follow".
                    new FriendsRelationOperation(listener).setFollow(followeeId, "follow");
                } else {
                    Tools.toast(getContext(), getActivity().getString(R.string.your_account_is_deactivate_follow), R.drawable.ic_close_24);
                }
            }

            @Override
            public void onUnFollowClick(String followeeId, int position, String firstName) {
                if (!Tools.isDeactivate()) {
                    // A successful unfollow shows no toast, because the listener reacts only to
                    // "follow".
                    new FriendsRelationOperation(listener).setUnFollow(followeeId, "unFollow");
                } else {
                    Tools.toast(getContext(), getActivity().getString(R.string.your_account_is_deactivate_unfollow), R.drawable.ic_close_24);
                }
            }
        };
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the token makes the next load request the first page.
                nextToken = "";
                followings.clear();
                followingAdapter.notifyDataSetChanged();
                // A fresh placeholder is needed because loadFollowingList inserts the page before
                // the last element.
                addMoreItem("shimmerShow");
                loadFollowingList();
                // The spinner is hidden right away; the placeholder row shows progress until the
                // response retags it.
                refreshLayout.setRefreshing(false);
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
                // Example: with 21 items (20 rows plus the placeholder) the threshold is 21 * 60 /
                // 100 = 12 in integer math. The load fires once the visible count plus the first
                // visible index reaches 12.
                if ((isScrolling) && value) {
                    // Cleared before the request so that later scroll callbacks do not start a
                    // second load for the same page.
                    isScrolling = false;
                    if (NetworkHelper.hasNetworkAccess(requireContext())) {
                        loadFollowingList();
                    } else {
                        Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                    }
                }
            }
        });
        // The adapter holds this same followings list, so changes made here show after each notify
        // call.
        followingAdapter = new FollowingAdapter(getActivity(), followings, followClickListener, Tools.getMyId(getActivity()), profileUserId);
        recyclerView.setAdapter(followingAdapter);
        // The first placeholder must exist before the first response arrives, because that
        // response inserts its rows in front of it.
        addMoreItem("shimmerShow");

        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            loadFollowingList();
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }

    }

    private void loadFollowingList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", profileUserId);
        map.put("loginUserID", userId);
        map.put("nextToken", nextToken);
        // First-page query. The limit is passed as the string "20".
        String body = "query MyQuery($userID: String!, $loginUserID: String!){ likerslaGetFollowingList(userID: $userID, loginUserID: $loginUserID, limit: \"20\") }";
        if (!nextToken.isEmpty()) {
            // Later pages declare the nextToken variable. The variables map carries nextToken in
            // both cases.
            body = "query MyQuery ($userID: String!, $loginUserID: String!, $nextToken: String){ likerslaGetFollowingList(userID: $userID, loginUserID: $loginUserID, limit: \"20\", nextToken: $nextToken)}";
        }
        SimpleGraphQLRequest<String> request = new SimpleGraphQLRequest<>(body, map, String.class, new GsonVariablesSerializer());
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", request,
                response -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With null data neither the list nor the placeholder changes.
                        if (response.getData() != null) {
                            JSONObject objectData;
                            try {
                                // The payload nests JSON as strings: the field value is parsed
                                // again, and its "body" string is parsed once more.
                                objectData = new JSONObject(response.getData().toString());
                                JSONObject jsonObject = new JSONObject(objectData.getString("likerslaGetFollowingList"));
                                // Any other status code adds no rows, but getFollowingList still
                                // retags the placeholder.
                                if (jsonObject.getInt("statusCode") == 200) {
                                    JSONObject bodyObj = new JSONObject(jsonObject.getString("body"));
                                    // A body without "nextToken" throws here, so the page is
                                    // dropped and the placeholder state is recomputed below.
                                    nextToken = bodyObj.getString("nextToken");
                                    FollowerListConverter followerListConverter = new FollowerListConverter(new JSONObject(jsonObject.getString("body")));
                                    List<FollowingResult> followingResults = followerListConverter.getFollowingList();
                                    // insert before the trailing placeholder item
                                    followings.addAll(followings.size() - 1, followingResults);
                                    // An empty nextToken marks the last page, so scrolling starts
                                    // no further loads.
                                    isScrolling = !nextToken.isEmpty();
                                }
                                getFollowingList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getFollowingList();
                            }

                        }
                    }
                }),
                error -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On error the paging state stays as it was, and the placeholder is
                        // retagged from the current isScrolling and nextToken.
                        getFollowingList();
                    }
                })
        );
    }

    /**
     * Returns true when no entry has the same id and false on a match; ids are compared with
     * case-sensitive equals.
     */
    private boolean checkDuplicate(FollowingResult result) {
        boolean flag = true;
        for (FollowingResult item : followings) {
            if (item.getId().equals(result.getId())) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Example: a first page of 20 rows with a token gives size 21 and isScrolling true, so the tag
     * is "scrolling". A last page without a token gives "pagination". No rows and no token leave
     * only the placeholder (size 1), so the tag is "empty".
     */
    final void getFollowingList() {
        if (followings.size() == 1 && nextToken.isEmpty()) {
            addMoreItem("empty");
        } else if (isScrolling) {
            addMoreItem("scrolling");
        } else {
            addMoreItem("pagination");
        }
    }

    /**
     * "shimmerShow" appends a new placeholder. Any other type retags the last element, so the list
     * must not be empty then, or get(-1) throws IndexOutOfBoundsException.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            FollowingResult result = new FollowingResult();
            result.setViewType("following");
            result.setItemType(type);
            followings.add(result);
        } else {
            int index = followings.size() - 1;
            FollowingResult result = followings.get(index);
            result.setItemType(type);
            followings.set(index, result);
        }
        followingAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void recieveMessage(UserFollowState userFollowState) {
        String state = userFollowState.getMessage();
        String userProfileId = userFollowState.getUserProfileId();
        for (int i = 0; i < followings.size(); i++) {
            if (followings.get(i).getUserId().equalsIgnoreCase(userProfileId)) {
                // isFollowed becomes true only when the message equals "Unfollow" ignoring case;
                // any other message sets it to false.
                followings.get(i).setIsFollowed(state.equalsIgnoreCase("Unfollow"));
                followingAdapter.notifyItemChanged(i);
            }
        }
        // The toast text is "follow" joined directly to the message, with no space.
        Toast.makeText(getActivity(), "follow" + state, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Otto throws when unregistering an object that was never registered, so the flag mirrors
        // the conditional register in onCreate.
        if (isBusRegistered) {
            UserFollowBusStation.getBus().unregister(this);
            isBusRegistered = false;
        }
        requireActivity().unregisterReceiver(updateBlockUser);
    }


    BroadcastReceiver updateBlockUser = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets paging and reloads from the first page; addMoreItem notifies the adapter
            // after the list is cleared.
            nextToken = "";
            followings.clear();
            addMoreItem("shimmerShow");
            loadFollowingList();
        }
    };

    public void showFollowingToast(String firstName){
        // The first name is used twice, in the headline and in the feed sentence.
        String msg = "You are now following "+firstName+". From now on, "+firstName+"’s posts will show up in your Following Feed.";
        Tools.toast(getContext(),msg,R.drawable.ic_check_black_24dp);
    }

    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject object, String type) {
            // firstNameTmp holds the name from the most recent follow click, so the toast names
            // that account.
            if (type.equals("follow")) {
                showFollowingToast(firstNameTmp);
            }
        }

        @Override
        public void OnError(String error) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a SCREEN_VIEW event with a fixed screen name and class.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile-Following");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FollowingFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
