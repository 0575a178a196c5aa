/*
 * Shows a paged list of the users who follow one profile and lets the viewer follow or unfollow
 * them from that list. Pages come from a GraphQL query sent through Amplify. Each response is
 * parsed, its rows are inserted ahead of one trailing placeholder row, and the returned next token
 * drives the next request. After each load the placeholder's item type is set to "empty",
 * "scrolling" or "pagination" for the adapter to render. Pull-to-refresh, the block-user broadcast
 * and the scroll listener all reset or extend the same list, token and flag, and an event bus
 * keeps follow flags in step.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.UserFollowState;
import com.sydalio.android.Home.service.UserFollowBusStation;
import com.sydalio.android.ModelConvertor.FollowerListConverter;
import com.sydalio.android.Profile.adapter.FollowersAdapter;
import com.sydalio.android.Profile.model.FollowersResult;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FollowersFragment extends Fragment {

    /**
     * Backing list shared with the adapter; after setup its last element is expected to be the
     * placeholder row, and real rows go in before it.
     */
    private ArrayList<FollowersResult> followers;

    private FollowersAdapter followersAdapter;

    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;

    /**
     * True only after a successful page returned a non-empty next token; the scroll listener
     * clears it before requesting, so one scroll burst starts one load.
     */
    private boolean isScrolling = false;

    private int currentItems, totalItems, scrollOutItems;

    /**
     * nextToken is the paging cursor; an empty string asks for the first page, and every full
     * reload resets it to empty.
     */
    private String userId, profileUserId, nextToken = "";

    /**
     * GraphQL variables for the follower query, rebuilt on each request and cleared after a failed
     * one.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Records whether this instance is on the follow-state bus, so onDestroy unregisters only when
     * it registered.
     */
    private boolean isBusRegistered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefManager prefManager = new PrefManager(requireContext() );

        // Firebase Tracking
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

        // Only a user with a stored profile id subscribes to follow-state events.
        if (!Tools.isNullOrEmpty( prefManager.getProfileId())) {
            UserFollowBusStation.getBus().register(this);
            isBusRegistered = true;
        }else if (isBusRegistered) {
            UserFollowBusStation.getBus().unregister(this);
            isBusRegistered = false;
        }

        // Any "block_user_update" broadcast reloads the list from the first page; onDestroy
        // unregisters the receiver from the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("block_user_update");
        requireActivity().registerReceiver(updateBlockUser, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initialComponent looks up its views there, so it must be
        // assigned before that call.
        view  = inflater.inflate(R.layout.followers_fragment_layout, container, false);

        initialComponent();

        return view;

    }

    View view;

    private void initialComponent() {
        followers = new ArrayList<>();

        userId =      Amplify.Auth.getCurrentUser().getUserId();
        // The fragment must be created with arguments holding "user_id"; follower_count falls back
        // to 0 when absent.
        profileUserId =      getArguments().getString("user_id");

        final int FOLLOWER_COUNT = getArguments().getInt("follower_count",0);

        final boolean isActive = getArguments().getBoolean("isActive",false);

        TextView count = view.findViewById(R.id.prf_count);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // A negative count is shown as 0.
        count.setText(String.valueOf( Math.max(FOLLOWER_COUNT, 0) ));

        // Pull to refresh the Screen
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {

                // Clearing the rows and adding a fresh placeholder before loading leaves exactly
                // one item, so the first page is inserted at index 0.
                nextToken = "";
                followers.clear();

                followersAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                loadFollowerList();
            }
        });

        // Implementation of Reach end of list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                currentItems  = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems    = layoutManager.getItemCount();

                // Loads early, at 60% of the list. Example: 21 items gives 21*60/100 = 12 by
                // integer division; with 8 children on screen and the first visible at position 4,
                // 8+4 = 12 meets it.
                boolean reachScroll = ((currentItems + scrollOutItems) >= (totalItems * 60) / 100);

                if (isScrolling && reachScroll) {

                    // Cleared before the request, so later scroll events do nothing until a
                    // response with a next token sets it again.
                    isScrolling = false;
                    if (NetworkHelper.hasNetworkAccess(requireContext())) {

                        loadFollowerList();

                    } else {

                        Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                    }
                }
            }
        });
        // The adapter holds this same list instance, so changes made here appear after a notify
        // call.
        followersAdapter = new FollowersAdapter(getActivity(), followers, followUnfollowClickListener, Tools.getMyId(getActivity()), profileUserId);
        recyclerView.setAdapter(followersAdapter);

        // The placeholder must exist before the first load, because results are inserted at
        // size()-1.
        addMoreItem("shimmerShow");

        if (NetworkHelper.hasNetworkAccess(requireContext())) {

            loadFollowerList();
        } else {

            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }

    }

    private void loadFollowerList(){

        // Variables are rebuilt from the current cursor, so an empty nextToken requests the first
        // page.
        headers.clear();
        headers.put("userID",profileUserId);
        headers.put("loginUserID",userId);
        headers.put("limit","20");
        headers.put("nextToken",nextToken);

        String query="query MyQuery ($userID: String!, "
                +"$loginUserID: String!, $limit: String!, "
                +"$nextToken: String){likerslaGetFollowerList(userID: $userID, "
                + "loginUserID: $loginUserID, limit: $limit, "
                + "nextToken: $nextToken)}";

        com.amplifyframework.api.graphql.GraphQLRequest<String> followerApi= QueryRequest.queryRequest(query,headers);

        // Calling the GraphQL API named 'likerBackendGraphQLMainSLA-API-WITH-USER-POOLS'.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                followerApi,
                response  ->
                        // ThreadUtils is a Class who`s work is to run the code on the Main thread (UI Thread).
                        ThreadUtils.runOnUiThread(() -> {

                            // A response without data leaves the placeholder in whatever state it
                            // had.
                            if (response.getData() != null){

                                try {
                                    JSONObject jsonObjectMain=new JSONObject(response.getData());
                                    // The query field's value is itself a JSON string holding
                                    // statusCode and body, and body is another JSON string, so
                                    // each level is parsed again.
                                    JSONObject jsonObj = new JSONObject(jsonObjectMain.getString("likerslaGetFollowerList"));

                                    if (jsonObj.getInt("statusCode") == 200){

                                        JSONObject body = new JSONObject(jsonObj.getString("body"));
                                        // A body without nextToken throws JSONException here,
                                        // which skips the insert and goes to the catch block.
                                        nextToken=body.getString("nextToken");

                                        FollowerListConverter followerListConverter=new FollowerListConverter(new JSONObject(jsonObj.getString("body")));
                                        List<FollowersResult> followersResults=followerListConverter.getFollowerList();

                                        // Inserts before the placeholder. Example: with 21 items
                                        // (20 rows plus placeholder) the next 20 go in at index
                                        // 20, leaving the placeholder last at index 40. An empty
                                        // list would give index -1 and throw.
                                        followers.addAll(followers.size()-1,followersResults);

                                        // More pages exist only while the cursor is non-empty.
                                        isScrolling = !nextToken.isEmpty();
                                    }
                                    // Still runs for a non-200 status, so the placeholder leaves
                                    // its loading state whenever data arrives.
                                    getFollowerList();


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFollowerList();
                                }

                            }

                        }),

                error  ->
                        ThreadUtils.runOnUiThread(() -> {

                            // On failure the footer changes only for a first-page load; a failed
                            // later page leaves the placeholder as it was and isScrolling false,
                            // so further scrolling does not retry.
                            if (nextToken.isEmpty()){
                                getFollowerList();
                            }
                            headers.clear();
                        })


        );

    }

    private boolean checkDuplicate(FollowersResult follower) {

        for (FollowersResult item : followers) {
            if (item.getId().equals(follower.getId()))
                return false;
        }
        return true;
    }

    /**
     * Either appends a new placeholder ("shimmerShow") or retags the existing last item with the
     * given type; the retag path needs a non-empty list. The redraw and stopping the refresh
     * spinner are posted to the UI thread.
     */
    private void addMoreItem(String itemType) {

        if ( itemType.equalsIgnoreCase("shimmerShow") ) {

            FollowersResult userFollowers = new FollowersResult();
            userFollowers.setViewType("followers");
            userFollowers.setItemType( itemType );
            followers.add(userFollowers);

        }else{

            int lastIndex = followers.size() - 1;
            FollowersResult userFollowers = followers.get( lastIndex );
            userFollowers.setItemType( itemType );

            followers.set(lastIndex, userFollowers);
        }

        ThreadUtils.runOnUiThread(() -> {
            followersAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });

    }

    /**
     * Chooses the placeholder state after a load: only the placeholder left and no cursor gives
     * "empty", a pending next page gives "scrolling", otherwise "pagination". The single &
     * evaluates both sides, which here only reads state.
     */
    private void getFollowerList(){

        if ( followers.size() == 1 & nextToken.isEmpty() ){

            addMoreItem("empty");

        }else if ( isScrolling ) {
            addMoreItem("scrolling");

        } else {

            addMoreItem("pagination");

        }

    }

    /**
     * Receives the result of follow and unfollow requests; an unfollow success only redraws the
     * list, and errors are ignored.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String action) {
            if(action.equals("follow")){

                // firstNameTmp holds the name from the latest follow click, stored before that
                // request starts.
                showFollowingToast(firstNameTmp);
            }else if(action.equals("unFollow")){

                followersAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void OnError(String errorMessage) {

        }

    };


    private String firstNameTmp;
    /**
     * Row callbacks from the adapter; position is not used, and each click builds a new operation
     * that reports to the shared listener.
     */
    FollowUnfollowClickListener followUnfollowClickListener = new FollowUnfollowClickListener() {
        @Override
        public void onFollowClick(String userId, int position, String firstName) {
            // A deactivated account gets only a toast; otherwise the request is sent.
            if(!Tools.isDeactivate()){

                firstNameTmp = firstName;
                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(listener);
                friendsRelationOperation.setFollow(userId, "follow");
            }
            else
                Tools.toast(getContext(),requireActivity().getString(R.string.your_account_is_deactivate_follow),R.drawable.ic_close_24);

        }

        @Override
        public void onUnFollowClick(String userId, int position, String firstName) {
            if(!Tools.isDeactivate()){

                FriendsRelationOperation friendsRelationOperation = new FriendsRelationOperation(listener);

                friendsRelationOperation.setUnFollow(userId, "unFollow");
            }
            else
                Tools.toast(getContext(),requireActivity().getString(R.string.your_account_is_deactivate_unfollow),R.drawable.ic_close_24);

        }
    };

    
    @Subscribe
    public void recieveMessage(UserFollowState message) {

        String messageVal = message.getMessage();
        String messageValUser = message.getUserProfileId();

        for (int i = 0; i < followers.size(); i ++){

            if (followers.get(i).getUserId().equalsIgnoreCase(messageValUser)){
                // Each row whose user id matches, ignoring case, gets its follow flag set from
                // whether the message equals "Unfollow", and only that row is redrawn.
                followers.get(i).setIsFollowed(messageVal.equalsIgnoreCase("Unfollow"));
                followersAdapter.notifyItemChanged(i);
            }
        }
        Toast.makeText(getActivity(), "follow"+messageVal, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate on the same activity.
        requireActivity().unregisterReceiver(updateBlockUser);
        if (isBusRegistered) {
            UserFollowBusStation.getBus().unregister(this);
            isBusRegistered = false;
        }
    }

    public void showFollowingToast(String firstName){

        String message = "You are now following "+(firstName)+". From now on, "+(firstName)+"’s posts will show up in your Following Feed.";

        Tools.toast(getActivity(),message,R.drawable.ic_check_black_24dp);


    }


    @Override
    public void onResume() {
        super.onResume();

        // Firebase Tracking
        Bundle bundle = new Bundle();
        // A screen-view event is logged on every resume, not only on first display.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile-Followers");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FollowersFragment");

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }

    BroadcastReceiver updateBlockUser = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Same reset as pull-to-refresh: the cursor is emptied and the rows dropped before the
            // placeholder is added and the first page requested; addMoreItem does the redraw.
            nextToken = "";
            followers.clear();
            // the list must keep its trailing placeholder item
            addMoreItem("shimmerShow");
            loadFollowerList();

        }
    };
}
