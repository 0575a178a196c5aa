/*
 * Lists people matching a search text and lets the user follow or unfollow them from the results.
 * onCreate reads the search text and profile data once, and onCreateView builds the list and fires
 * the first request. sendRequest turns the text into GraphQL variables, queries through Amplify,
 * parses the page on the UI thread, drops blocked users and inserts the rest ahead of a
 * placeholder row kept at the end of mUserList. requestResponse then sets that placeholder's item
 * type. Follow clicks go through FriendsRelationOperation, and its listener updates the row whose
 * index was stored in positionTmp.
 */
package com.sydalio.android.Search.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Search.adapter.AdvanceSearchAdapter;
import com.sydalio.android.Search.model.User;
import com.sydalio.android.Search.service.FollowUnfollowClickListener;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleSearchFragment extends Fragment {
    View view;
    /**
     * The same list object is handed to the adapter. Once a request is in flight, its last element
     * is the placeholder row, and its item type chooses between loading, empty and no-more-items
     * footers.
     */
    private List<User> mUserList;
    private AdvanceSearchAdapter advanceSearchAdapter;
    private SwipeRefreshLayout refreshLayout;
    private PrefManager manager;
    private String profileId;
    /**
     * Paging cursor returned by the last response; null asks for the first page. It is reset on
     * refresh and in onDestroyView.
     */
    private String nextToken = null;
    /**
     * True only while the last response carried a non-empty nextToken; the scroll listener clears
     * it before requesting, so each page is requested once.
     */
    private boolean isScrolling = false;
    private LinearLayoutManager layoutManager;
    /**
     * Variables for the GraphQL query, cleared and refilled by every sendRequest call.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private Boolean fullToRefresh = false;
    /**
     * IDs the current user already follows, read from the "following_list" argument and used to
     * preset each row's followed state.
     */
    private ArrayList<String> ownFollowingList;
    private String queryResult;
    private ViewGroup linearAlertSearchNotFound;
    /**
     * Both handlers refuse the action unless the stored deactivated flag is "0". Otherwise they
     * record the row index before starting the operation, so the success callback knows which row
     * to update.
     */
    FollowUnfollowClickListener followUnfollowClickListener = new FollowUnfollowClickListener() {
        @Override
        public void onFollowClick(String userId, int position) {
            if (isDeactivate().equals("0")) {
                positionTmp = position;
                new FriendsRelationOperation(listener).setFollow(userId, "follow");
            } else {
                Tools.toast(getContext(), requireActivity().getString(R.string.your_account_is_deactivate_follow), R.drawable.ic_close_24);
            }
        }

        @Override
        public void onUnFollowClick(String userId, int position) {
            if (isDeactivate().equals("0")) {
                positionTmp = position;
                new FriendsRelationOperation(listener).setUnFollow(userId, "unFollow");
            } else {
                Tools.toast(getContext(), requireActivity().getString(R.string.your_account_is_deactivate_unfollow), R.drawable.ic_close_24);
            }
        }
    };
    /**
     * Row index of the most recent follow or unfollow click, read back in listener.onSuccess.
     */
    private int positionTmp;
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String actionStatus) {
            // The action string passed to setFollow or setUnFollow comes back here and picks the
            // branch; only the affected row is redrawn.
            if (actionStatus.equals("follow")) {
                showFollowingToast(mUserList.get(positionTmp).getFirstName());
                mUserList.get(positionTmp).setFollowed(true);
                mUserList.get(positionTmp).setTotalFollower(shiftCount(mUserList.get(positionTmp).getTotalFollower(), 1));
                advanceSearchAdapter.notifyItemChanged(positionTmp);
            }

            if (actionStatus.equals("unFollow")) {
                mUserList.get(positionTmp).setFollowed(false);
                mUserList.get(positionTmp).setTotalFollower(shiftCount(mUserList.get(positionTmp).getTotalFollower(), -1));
                advanceSearchAdapter.notifyItemChanged(positionTmp);
            }
        }

        @Override
        public void OnError(String errorMessage) {

        }
    };
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Adjusts a follower count kept as text, for example "12" with +1 gives "13". Text that does
     * not parse, such as the "" stored for a missing count, is returned unchanged.
     */
    private String shiftCount(String count, int delta) {
        try {
            return String.valueOf(Integer.parseInt(count) + delta);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The search text is read once here, so refresh and paging all reuse the same query.
        super.onCreate(savedInstanceState);
        //declaring Firebase Analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        manager = new PrefManager(requireContext());
        mUserList = new ArrayList<>();
        profileId = manager.getProfileId();
        queryResult = App.getQueryResult();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.people_search_fragment_layout, container, false);
        // Starts empty so that checkFollowingUser still works when no arguments were supplied.
        ownFollowingList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            ownFollowingList = bundle.getStringArrayList("following_list");
        }
        initialComponent();
        return view;
    }

    private void initialComponent() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        linearAlertSearchNotFound = view.findViewById(R.id.linearAlertSearchNotFound);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        advanceSearchAdapter = new AdvanceSearchAdapter(getActivity(), mUserList, profileId, followUnfollowClickListener);
        recyclerView.setAdapter(advanceSearchAdapter);
        // Leaves exactly one shimmer placeholder in the list before the first request; results are
        // later inserted in front of it.
        mUserList.clear();
        addMoreItem("shimmerShow");
        sendRequest(queryResult);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and the cursor restarts from the first page with a fresh
                // placeholder.
                mUserList.clear();
                nextToken = null;
                advanceSearchAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                sendRequest(queryResult);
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
                int visibleItems = layoutManager.getChildCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int totalItems = layoutManager.getItemCount();

                // load the next page once 60% of the list has been scrolled
                if (isScrolling) {
                    // Integer arithmetic: with 21 rows (20 users plus the placeholder), 21 * 60 /
                    // 100 = 12. The next page is therefore requested once the first visible index
                    // plus the visible count reaches 12, and only if isScrolling allows it.
                    if ((pastVisibleItems + visibleItems) >= totalItems * 60 / 100) {
                        isScrolling = false;
                        sendRequest(queryResult);
                    }
                }
            }
        });
    }

    /**
     * Returns early when there is no search text. Otherwise it builds the variables, queries, and
     * on every outcome either updates or removes the placeholder and stops the refresh spinner.
     */
    private void sendRequest(String queryResult) {
        headers.clear();
        if (Tools.isNull(queryResult)) {
            return;
        }
        String searchQuery;
        // Split examples: "Mary Ann Lee" gives firstName "Mary Ann" and lastName "Lee"; "a b c d"
        // gives "a b" and "c d". Five or more words fall to the last branch and search on the
        // first word alone. Text without a space is sent as firstName, lastName and email
        // together.
        if (queryResult.contains(" ")) {
            //search with first and lastname
            String[] nameList = queryResult.split(" ");
            if (nameList.length == 4) {
                headers.put("firstName", nameList[0] + " " + nameList[1]);
                headers.put("lastName", nameList[2] + " " + nameList[3]);
                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else if (nameList.length == 3) {
                headers.put("firstName", nameList[0] + " " + nameList[1]);
                headers.put("lastName", nameList[2]);
                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            }  else if (nameList.length == 2) {
                headers.put("firstName", nameList[0]);
                headers.put("lastName", nameList[1]);
                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else {
                headers.put("firstName", nameList[0]);
                searchQuery = AdvanceSearchQuery.searchForFirst_name;
            }
        }else {
            //search with email or firstname or lastName
            headers.put("firstName", queryResult);
            headers.put("lastName", queryResult);
            headers.put("email", queryResult);
            searchQuery = AdvanceSearchQuery.getUserSearch;
        }

        // Pages hold at most 20 users; a null nextToken fetches the first page.
        headers.put("userID", manager.getUserIDAWS());
        headers.put("limit", 20);
        headers.put("nextToken", nextToken);

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(searchQuery, headers),
                response -> {
                    if (response.getData() != null) {
                        // Parsing and all list and view changes are posted to the UI thread,
                        // because the adapter and the views must only be touched there.
                        ThreadUtils.runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getData());
                                JSONArray userItems = jsonObject.getJSONObject("searchUsers").getJSONArray("items");
                                // A JSON null cursor becomes a Java null, which the end-of-results
                                // checks in requestResponse and below rely on.
                                nextToken = jsonObject.getJSONObject("searchUsers").isNull("nextToken") ? null : jsonObject.getJSONObject("searchUsers").getString("nextToken");
                                if (userItems.length() > 0) {
                                    List<User> userList = new ArrayList<>();
                                    for (int i = 0; i < userItems.length(); i++) {
                                        JSONObject object = userItems.getJSONObject(i);
                                        User user = new User();
                                        // Each field falls back to "" when Tools.isNull reports it
                                        // empty, so the User setters never receive that value raw.
                                        user.setUserId(Tools.isNull(object.getString("id")) ? "" : object.getString("id"));
                                        // Each name part is checked on its own, so a missing
                                        // first name still keeps the last name.
                                        String username = (Tools.isNull(object.getString("firstName")) ? "" : object.getString("firstName")) + " " + (Tools.isNull(object.getString("lastName")) ? "" : object.getString("lastName"));
                                        user.setUserName(username);
                                        user.setFirstName(Tools.isNull(object.getString("firstName")) ? "" : object.getString("firstName"));
                                        user.setLastName(Tools.isNull(object.getString("lastName")) ? "" : object.getString("lastName"));
                                        user.setPhoto(Tools.isNull(object.getString("profilePhotoActive")) ? "" : object.getString("profilePhotoActive"));
                                        user.setTotalLikes(Tools.isNull(object.getString("totalLikes")) ? "" : object.getString("totalLikes"));
                                        user.setTotalFollower(Tools.isNull(object.getString("totalFollowers")) ? "" : object.getString("totalFollowers"));
                                        user.setGoldStars(Tools.isNull(object.getString("totalGoldStars")) ? "" : object.getString("totalGoldStars"));
                                        user.setSliverStars(Tools.isNull(object.getString("totalSilverStars")) ? "" : object.getString("totalSilverStars"));
                                        user.setFoundingUser(Tools.isNull(object.getString("isFoundingMember")) ? "" : object.getString("isFoundingMember"));
                                        user.setTotalBadge(Tools.isNull(object.getString("totalStars")) ? "" : object.getString("totalStars"));
                                        user.setFollowed(checkFollowingUser(Tools.isNull(object.getString("id")) ? "" : object.getString("id")));
                                        user.setViewType("user");
                                        //List for Block User
                                        JSONArray blockUserArray = object.getJSONObject("blockUser").getJSONArray("items");
                                        // A user is dropped if AppSingleton lists them as blocked
                                        // or if their blockUser items are not empty. A page can
                                        // therefore add fewer than 20 rows, or none at all.
                                        if (!AppSingleton.getInstance().checkBlockUser(object.getString("id")) && blockUserArray.length() == 0) {
                                            userList.add(user);
                                        }
                                    }

                                    // Paging continues only when the server returned a non-empty
                                    // cursor.
                                    isScrolling = nextToken != null && !nextToken.isEmpty();
                                    // insert before the trailing loader item
                                    mUserList.addAll(mUserList.size() - 1, userList);
                                    requestResponse();
                                    userList.clear();

                                } else {
                                    // An empty page removes the placeholder. The not-found panel
                                    // appears only if the list is then empty and no cursor
                                    // remains, for example when the very first page has no items.
                                    addMoreItem("error");
                                    refreshLayout.setRefreshing(false);
                                    int sizeJson = jsonObject.getJSONObject("searchUsers").getJSONArray("items").length();
                                    if (sizeJson == 0 && Tools.isNull(nextToken) && mUserList.size() == 0) {
                                        linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                                    } else {
                                        linearAlertSearchNotFound.setVisibility(View.GONE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On malformed JSON the placeholder is removed and the spinner
                                // stopped, so the list shows only the rows loaded so far.
                                addMoreItem("error");
                                refreshLayout.setRefreshing(false);
                            }
                        });

                    } else {
                        // A response without data is handled like an error: the placeholder is
                        // removed and refreshing stops.
                        ThreadUtils.runOnUiThread(() -> {
                            addMoreItem("error");
                            refreshLayout.setRefreshing(false);
                        });
                    }
                },
                error -> {
                    ThreadUtils.runOnUiThread(() -> {
                        addMoreItem("error");
                        refreshLayout.setRefreshing(false);
                    });
                });
    }

    /**
     * "shimmerShow" appends a new placeholder and "error" removes the last row, which is assumed
     * to be the placeholder. Any other type is written onto the existing last row and selects its
     * footer state.
     */
    private void addMoreItem(String itemType) {
        if (itemType.equalsIgnoreCase("shimmerShow")) {
            User user = new User();
            user.setViewType("peopleSearch");
            user.setItemType(itemType);
            mUserList.add(user);
        } else if (itemType.equals("error")) {
            mUserList.remove(mUserList.size() - 1);
        } else {
            int index = mUserList.size() - 1;
            User user = mUserList.get(index);
            user.setItemType(itemType);
            mUserList.set(index, user);
        }
        advanceSearchAdapter.notifyDataSetChanged();
    }

    private void requestResponse() {
        // A size of 1 means only the placeholder is left, for example when every user on the last
        // page was filtered out as blocked. With no cursor, that shows the empty state.
        if (mUserList.size() == 1 && nextToken == null) {
            addMoreItem("empty");//show empty notification
        } else {
            if (isScrolling) {
                addMoreItem("scrolling");//continue scroll, loading...
            } else {
                addMoreItem("pagination");//no more items to load
            }
        }
        refreshLayout.setRefreshing(false);
    }

    private boolean checkFollowingUser(String userId) {
        // Linear search of the following IDs, done once per parsed user.
        return ownFollowingList.contains(userId);
    }

    public void showFollowingToast(String userName) {
        String msg = "You are now following " + userName + ". From now on, " + userName + "\u2019s posts will show up in your Following Feed.";
        Tools.toast(getContext(), msg, R.drawable.ic_check_black_24dp);
    }

    /**
     * Parses the stored user info JSON on every call and returns its deactivated value; the click
     * handlers compare it with "0".
     */
    public String isDeactivate() {
        String jsonString = manager.getUserInfo();
        UserInfo userInfo = new Gson().fromJson(jsonString, UserInfo.class);
        return userInfo.getDeactivated();
    }

    @Override
    public void onResume() {
        super.onResume();
        //Firebase Analytics
        Bundle bundle = new Bundle();
        // Logs a screen view each time the fragment resumes.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, " Advance Search-People");//name
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PeopleSearchFragment");//class
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cursor means a recreated view, which runs initialComponent again, starts
        // from the first page instead of resuming at an old cursor.
        nextToken = null;
    }
}
