/*
 * Shows the friends feed as a paged list: an Amplify GraphQL query returns posts, which are
 * converted to PostItem, sorted newest first, de-duplicated by id and inserted ahead of a trailing
 * loader row whose text reflects the load state. Scrolling past half of the loaded rows fetches
 * the next page, with the offset advanced by the size of the last result array. The isScrolling
 * flag keeps that to one request at a time. Like taps update the row at once, then send a mutation
 * and keep or undo the change by its result. Seven broadcast receivers, registered in onCreate and
 * unregistered in onDestroy, patch or reload the list when posts change elsewhere.
 */
package com.sydalio.android.Home.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Friend.view.InviteFriendActivity;
import com.sydalio.android.GraphQLQueries.FeedPostQueries;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.service.VideoPlayerRecyclerView;
import com.sydalio.android.ModelConvertor.HomePost;
import com.sydalio.android.ModelConvertor.WallPostConverter;
import com.sydalio.android.Profile.adapter.WallPostAdapter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * postItemList normally ends with the loader row appended by addMoreItem, so new posts are
 * inserted at size() - 1 and several loops stop one element short of the end.
 */
public class FriendsPost extends Fragment {
    public WallPostAdapter wallPostAdapter;
    /**
     * Created once in onCreate and afterwards only cleared, never reassigned, so the reference
     * handed to the adapter and to setMediaObjects in onCreateView stays the list this class
     * edits.
     */
    public List<PostItem> postItemList;
    /**
     * Sent as pre_post_id. onPostResponse sets it to the id of the last real post (the element
     * just before the loader row), and getData resets it to empty for a fresh load.
     */
    private String prePostId = "";
    /**
     * Set to true only by onPostResponse after a page has been added. It is cleared before each
     * pagination request and when a page comes back empty or fails, so the scroll listener starts
     * at most one request at a time and stops once the feed ends.
     */
    private boolean isScrolling = false;
    /**
     * Refreshed from the layout manager on every scroll event and used only by the half-way
     * threshold check.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Page size, sent as the "limit" argument on both the first and the following requests.
     */
    private final int limit = 5;
    /**
     * Reset to 0 by getData; PerformPagination adds jsonArrayLength before each request, so two
     * full pages give offsets 0, 5 and then 10.
     */
    private int offset = 0;
    /**
     * Raw length of the last non-empty result array. It counts entries that were skipped as group
     * posts without group info or as duplicates, so the offset follows the server's row count
     * rather than the number of rows shown.
     */
    int jsonArrayLength;
    /**
     * One map shared by checkFollower, sendPostLikeRequest and sendPostUnLikeRequest; each clears
     * it and refills it before building its own request.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private TextView inviteFriend;
    private User userData;
    private PrefManager manager;
    private LinearLayoutManager layoutManager;
    /**
     * Read again by clickOnLikeUnLike on each tap, so the value set in onCreate only covers the
     * time before the first tap.
     */
    private boolean networkOk;
    private SwipeRefreshLayout refreshLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private VideoPlayerRecyclerView recyclerView;
    /**
     * Scratch values for the like-count arithmetic; the async callbacks compute from their own
     * final snapshots, not from these fields.
     */
    private int postLikeNumeric;
    private String totalPostLikes;
    /**
     * Current profile id: sent as likeByUserID, used as userID in the follower query, and compared
     * with the post author to block liking one's own post.
     */
    private String userIds;
    /**
     * postPosition and postItem are set by clickOnLikeUnLike for the tapped row. The like methods
     * copy them into final locals before their async calls, because a later tap overwrites these
     * fields.
     */
    private int postPosition;
    private PostItem postItem;
    /**
     * True when a stored AWS user id is present; it gates like actions and is passed to both post
     * converters.
     */
    boolean isAuthorize;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("common_change_broadcast");
        // Receivers are registered on the host activity, not the fragment. onDestroy unregisters
        // each of the seven by the same field, so adding a receiver here also needs a matching
        // unregister there.
        requireActivity().registerReceiver(commonReceiver, filter);

        IntentFilter categoryChangeFilter = new IntentFilter();
        categoryChangeFilter.addAction("category_change_broadcast");
        requireActivity().registerReceiver(broadcastReceiver, categoryChangeFilter);

        IntentFilter postChangeFilter = new IntentFilter();
        postChangeFilter.addAction("post_change_broadcast");
        requireActivity().registerReceiver(postFooterChangeBroadcast, postChangeFilter);

        IntentFilter permissionChangeFilter = new IntentFilter();
        permissionChangeFilter.addAction("permission_change_broadcast");
        requireActivity().registerReceiver(permissionBroadcast, permissionChangeFilter);

        IntentFilter topCommentFilter = new IntentFilter();
        topCommentFilter.addAction("top_post_comment_change_broadcast");
        requireActivity().registerReceiver(topCommentChangeBroadcast, topCommentFilter);

        IntentFilter blockUserFilter = new IntentFilter();
        blockUserFilter.addAction("block_broadcast");
        requireActivity().registerReceiver(blocBroadcasts, blockUserFilter);

        IntentFilter likeUpdateFilter = new IntentFilter();
        likeUpdateFilter.addAction("single_item_like_update");
        requireActivity().registerReceiver(likeUpdateBroadcast, likeUpdateFilter);
        // Profile id and AWS user id are read once here; the like handlers use these cached
        // values and read the network state again on each tap.
        manager = new PrefManager(requireActivity());
        userIds = manager.getProfileId();
        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        postItemList = new ArrayList<>();
        // Computed once per fragment instance; a sign-in that happens later is not picked up until
        // the fragment is created again.
        isAuthorize = !Tools.isNullOrEmpty(manager.getUserIDAWS());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_post, container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        inviteFriend = view.findViewById(R.id.inviteFriend);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rvBreakingPost);
        recyclerView.setLayoutManager(layoutManager);
        // The list outlives the view because it is built in onCreate, so a recreated view starts
        // from an empty list before the loader row and first fetch below.
        postItemList.clear();
        // userData may be null; the invite click handler falls back to empty first and last names
        // in that case.
        userData = AppSingleton.getInstance().getUser();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh order matters: clear rows, hide the invite button until a response
                // arrives, redraw, append a fresh loader row, and only then fetch, because
                // getData's response inserts posts in front of that loader row.
                postItemList.clear();
                inviteFriend.setVisibility(View.GONE);
                inviteFriend.setEnabled(false);
                inviteFriend.setClickable(false);
                refreshLayout.setRefreshing(true);
                wallPostAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                getData();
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
                // Worked example of the threshold: with 7 items, integer math gives 7 * 50 / 100 =
                // 3, so 3 visible children starting at position 0 give 0 + 3 >= 3 and the next
                // page is requested.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                // load the next page once half of the loaded items have been reached
                if (isScrolling && (currentItems + scrollOutItems >= totalItems * 50 / 100)) {
                    // The flag is cleared before the request so later scroll events cannot start a
                    // second request; onPostResponse sets it again once the page has been added.
                    isScrolling = false;
                    PerformPagination();
                }
            }
        });
        inviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the signed-in user's names to the invite screen, or empty strings when no
                // user object was available.
                startActivity(new Intent(getContext(), InviteFriendActivity.class)
                        .putExtra("firstName", userData == null ? "" : userData.getFirstName())
                        .putExtra("lastName", userData == null ? "" : userData.getLastName()));
            }
        });
        // The adapter and the video recycler view both receive postItemList. The first fetch
        // starts only after the shimmer loader row has been appended, so the response can insert
        // posts before it.
        wallPostAdapter = new WallPostAdapter(getActivity(), postItemList, "home", "", postItemOnClickListener);
        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(getActivity());
        recyclerView.setAdapter(wallPostAdapter);
        addMoreItem("shimmerShow");
        getData();
        return view;
    }

    /**
     * Returns true while the fragment is detached, so callers proceed instead of failing on a
     * missing activity; otherwise it asks NetworkHelper.
     */
    private boolean getNetworkStatus() {
        if (getActivity() == null)
            return true;
        return NetworkHelper.hasNetworkAccess(getActivity());
    }

    /**
     * Loads the first page from scratch: offset and prePostId are reset, then the response is
     * parsed, sorted, de-duplicated and inserted before the loader row, and onPostResponse or
     * onPostResponseFailure sets the loader state.
     */
    private void getData() {
        if (getNetworkStatus()) {
            prePostId = "";
            offset = 0;
            String userIdAWS = manager.getUserIDAWS();
            HashMap<String, Object> arg = new HashMap<>();
            // With categories selected, each "," separator in catIds becomes \",\" so the quotes
            // are escaped inside the query text, and the saved filter is sent. With no categories,
            // cat_id stays empty and the filter is "0".
            if (!AppConstants.catIds.equals("")) {
                String multiCatId = AppConstants.catIds.replace("\",\"", "\\\",\\\"");
                arg.put("userID", userIdAWS);
                arg.put("limit", String.valueOf(limit));
                arg.put("offset", String.valueOf(offset));
                arg.put("feed", "friends");
                arg.put("cat_id", multiCatId);
                arg.put("filter", String.valueOf(AppConstants.filter));
            } else {
                arg.put("userID", userIdAWS);
                arg.put("limit", String.valueOf(limit));
                arg.put("offset", String.valueOf(offset));
                arg.put("feed", "friends");
                arg.put("cat_id", AppConstants.catIds);
                arg.put("filter", "0");
            }
            // These three arguments are the same for both category cases; max_post_id is always
            // empty here.
            arg.put("is_public", "false");
            arg.put("max_post_id", "");
            arg.put("pre_post_id", prePostId);
            // Results are handled inside runOnUiThread because the list, the adapter and the views
            // are touched. A response with null data runs no branch, so the loader row keeps its
            // current text.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(FeedPostQueries.getFriendsFeedPost, arg), response -> {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!Tools.isNull(response.getData())) {
                            try {
                                // The feed field holds a JSON string, not an object, so it is
                                // parsed a second time to reach the result array.
                                String result = new JSONObject(response.getData()).getString("likerslaGetFriendFeed");
                                JSONObject feedJson = new JSONObject(result);
                                JSONArray jsonArray = feedJson.getJSONArray("result");
                                if (jsonArray.length() > 0) {
                                    List<PostItem> postItems = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        // A group post with userGroupInfo is converted by HomePost
                                        // and a non-group post by WallPostConverter; a group post
                                        // without group info matches neither branch and is
                                        // dropped. A missing key throws JSONException, which ends
                                        // in the failure row.
                                        if (jsonObject.getBoolean("isGroupPost") && !Tools.isNull(jsonObject.getString("userGroupInfo")))
                                            postItems.add(new HomePost().getFeedGroupPost(jsonObject, isAuthorize));
                                        else {
                                            if (!jsonObject.getBoolean("isGroupPost"))
                                                postItems.add(new WallPostConverter(jsonObject).getSinglePost(isAuthorize));
                                        }
                                    }
                                    // Stored before sorting and filtering, so PerformPagination
                                    // advances by the number of rows the server sent.
                                    jsonArrayLength = jsonArray.length();
                                    // The arguments are swapped in the comparison, so later
                                    // getDateTime values sort first (newest on top).
                                    Collections.sort(postItems, new Comparator<PostItem>() {
                                        @Override
                                        public int compare(PostItem postitem1, PostItem postitem2) {
                                            return postitem2.getDateTime().compareTo(postitem1.getDateTime());
                                        }
                                    });
                                    // Each accepted item goes just before the last element,
                                    // keeping the sorted order. Example: [A, loader] plus new [B,
                                    // C] gives [A, B, loader] and then [A, B, C, loader]; an item
                                    // whose id matches an existing row, case-insensitively, is
                                    // skipped.
                                    for (PostItem item : postItems) if (checkDuplicatePost(item)) postItemList.add(postItemList.size() - 1, item);
                                    // Called directly here because this code already runs on the
                                    // UI thread; it marks the loader row as "scrolling" and
                                    // enables pagination.
                                    onPostResponse();
                                    postItems.clear();

                                } else {
                                    // An empty first page sets the loader row to "empty" and
                                    // leaves pagination off.
                                    onPostResponseFailure();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed response is handled like an empty feed.
                                onPostResponseFailure();
                            }
                        }
                    }
                });
            }, e -> {
                // Transport or API errors also end in the "empty" state; onPostResponseFailure
                // switches to the UI thread itself.
                onPostResponseFailure();
            });
        } else {
            // Offline: a dialog is shown and the refresh spinner stopped, while the loader row
            // keeps whatever state it was given before this call.
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Requests the next page with the same arguments as getData, except that the offset moves
     * forward and pre_post_id keeps the value from the last page. An empty page, a parse error or
     * an API error ends paging through onPostResponsePagination until the next full reload.
     */
    private void PerformPagination() {
        String userIdAWS = manager.getUserIDAWS();
        // Example: after a first page of 5 rows the offset goes from 0 to 5; if that page returned
        // 3 rows, the next call uses 8.
        offset = offset + jsonArrayLength;
        HashMap<String, Object> arg = new HashMap<>();
        if (!AppConstants.catIds.equals("")) {
            String multiCatId = AppConstants.catIds.replace("\",\"", "\\\",\\\"");
            arg.put("userID", userIdAWS);
            arg.put("limit", String.valueOf(limit));
            arg.put("offset", String.valueOf(offset));
            arg.put("feed", "friends");
            arg.put("cat_id", multiCatId);
            arg.put("filter", String.valueOf(AppConstants.filter));
        } else {
            arg.put("userID", userIdAWS);
            arg.put("limit", String.valueOf(limit));
            arg.put("offset", String.valueOf(offset));
            arg.put("feed", "friends");
            arg.put("cat_id", AppConstants.catIds);
            arg.put("filter", "0");
        }
        arg.put("is_public", "false");
        arg.put("max_post_id", "");
        arg.put("pre_post_id", prePostId);
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(FeedPostQueries.getFriendsFeedPost, arg), response -> {
            ThreadUtils.runOnUiThread(() -> {
                if (!Tools.isNull(response.getData())) {
                    try {
                        String result = new JSONObject(response.getData()).getString("likerslaGetFriendFeed");
                        JSONObject feedJson = new JSONObject(result);
                        JSONArray jsonArray = feedJson.getJSONArray("result");
                        if (jsonArray.length() > 0) {
                            List<PostItem> postItems = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.getBoolean("isGroupPost") && !Tools.isNull(jsonObject.getString("userGroupInfo")))
                                    postItems.add(new HomePost().getFeedGroupPost(jsonObject, isAuthorize));
                                else {
                                    if (!jsonObject.getBoolean("isGroupPost"))
                                        postItems.add(new WallPostConverter(jsonObject).getSinglePost(isAuthorize));
                                }
                            }
                            jsonArrayLength = jsonArray.length();
                            Collections.sort(postItems, new Comparator<PostItem>() {
                                @Override
                                public int compare(PostItem postitem1, PostItem postitem2) {
                                    return postitem2.getDateTime().compareTo(postitem1.getDateTime());
                                }
                            });
                            // Same insertion rule as the first page: before the loader row, newest
                            // first within the page, skipping ids already shown.
                            for (PostItem item : postItems) if (checkDuplicatePost(item)) postItemList.add(postItemList.size() - 1, item);
                            // Re-enables isScrolling and moves prePostId to the last real post, so
                            // the scroll listener can ask for the page after this one.
                            onPostResponse();
                            postItems.clear();
                        } else {
                            // A page with no rows means the end of the feed: the loader row shows
                            // "pagination" and isScrolling stays false.
                            onPostResponsePagination();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures end paging the same way an empty page does.
                        onPostResponsePagination();
                    }
                }
            });
        }, e -> {
            onPostResponsePagination();
        });
    }

    /**
     * Does nothing on an empty list. Otherwise it records the id of the last element and puts the
     * loader row into the end-of-feed state.
     */
    private void getFriendsFeedsNew() {
        if (postItemList.size() > 0) {
            prePostId = postItemList.get(postItemList.size() - 1).getPostId();
            onPostResponsePagination();
        }
    }

    /**
     * Linear scan that returns true when no existing row has the same post id, ignoring case; null
     * entries on either side never count as a match.
     */
    private boolean checkDuplicatePost(PostItem newPostItem) {
        for (PostItem postItem : postItemList) {
            if (postItem != null && newPostItem != null && postItem.getPostId().equalsIgnoreCase(newPostItem.getPostId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Expects a non-empty list, since get(size() - 1) fails on an empty one. onPostResponse then
     * sets prePostId again from the second-to-last element.
     */
    public void getFriendsFeeds() {
        prePostId = postItemList.get(postItemList.size() - 1).getPostId();
        onPostResponse();
    }

    /**
     * Collects every row's post id, loader row included, and joins them with ", " on the UI
     * thread.
     */
    private void getTotalPostID() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> postIds = new ArrayList<>();
                for (PostItem item_post : postItemList) {
                    postIds.add(item_post.getPostId());
                }
                // Capacity is two characters per id plus all id lengths. For ids "ab" and "cde"
                // that is 2 * 2 + 5 = 9, exactly the length of ", ab, cde", so the builder never
                // has to grow.
                int size = postIds.size() * 2; //length of comma separator
                for (String id : postIds) size += id.length();
                StringBuilder sb = new StringBuilder(size);
                for (String id : postIds) {
                    sb.append(", ").append(id);
                }
            }
        });
    }

    /**
     * Reads the stored user info JSON. When learnAboutSite is "0" it appends a placeholder row
     * with postType "0" and an empty id; commonReceiver later removes a postType "0" row from
     * index 0.
     */
    private void checkLearnAboutSiteStatus() {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (userInfo.getLearnAboutSite() != null && userInfo.getLearnAboutSite().equals("0")) {
            PostItem postItem = new PostItem();
            postItem.setPostId("");
            postItem.setHasMeme("0");
            postItem.setPostType("0");
            postItemList.add(postItem);
        }
    }

    /**
     * "shimmerShow" appends a new loader row (postType "8"). Any other status ("scrolling",
     * "pagination" or "empty") overwrites the text of the last element, so those calls need a
     * non-empty list whose last element is the loader row.
     */
    private void addMoreItem(String status) {
        if (status.equalsIgnoreCase("shimmerShow")) {
            PostItem postItems = new PostItem();
            postItems.setPostType("8");
            postItems.setPostText(status);
            postItems.setIsWall("friendsPost");
            postItemList.add(postItems);
        } else {
            int lastIndex = postItemList.size() - 1;
            PostItem postItems = postItemList.get(lastIndex);
            postItems.setPostText(status);
            postItemList.set(lastIndex, postItems);
        }
        // Redraws and stops the pull-to-refresh spinner on the UI thread, so callers may invoke
        // this from either thread.
        ThreadUtils.runOnUiThread(() -> {
            wallPostAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Runs after a page has been added. For [A, B, loader] it sets prePostId to B's id; with fewer
     * than two elements it uses an empty id.
     */
    final void onPostResponse() {
        String preId = "";
        if (postItemList.size() >= 2)
            preId = postItemList.get(postItemList.size() - 2).getPostId();
        prePostId = preId;
        addMoreItem("scrolling");
        // Set after the loader row update, so the scroll listener can fire for the next page only
        // once the current page is in place.
        isScrolling = true;
        inviteFriend.setVisibility(View.VISIBLE);
        inviteFriend.setEnabled(true);
        inviteFriend.setClickable(true);
    }

    /**
     * End-of-feed state: the loader row shows "pagination" and the scroll listener stays off. The
     * invite button becomes usable again.
     */
    private void onPostResponsePagination() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addMoreItem("pagination");
                isScrolling = false;
                inviteFriend.setVisibility(View.VISIBLE);
                inviteFriend.setEnabled(true);
                inviteFriend.setClickable(true);
            }
        });
    }

    /**
     * First-page failure or empty result: the loader row shows "empty", pagination is off, and the
     * invite button is shown.
     */
    final void onPostResponseFailure() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addMoreItem("empty");
                isScrolling = false;
                inviteFriend.setVisibility(View.VISIBLE);
                inviteFriend.setEnabled(true);
                inviteFriend.setClickable(true);
            }
        });
    }


    /**
     * Row callbacks from the adapter. A like tap records the row in postItem and postPosition,
     * then either warns, prompts sign-in or network, or sends a like or unlike request.
     */
    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void clickOnLikeUnLike(View item_view, LikeType likeType, int position, PostItem post_item, View view) {
            postItem = post_item;
            postPosition = position;
            // Network state is checked again on every tap rather than trusting the value from
            // onCreate.
            networkOk = getNetworkStatus();
            if (networkOk) {
                if (isAuthorize) {
                    // Tapping one's own post only shows a toast; the text depends on whether the
                    // post is in the special category checked below.
                    if (userIds.equalsIgnoreCase(postItem.getPostUserid())) {
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId()))
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        else
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                    } else {
                        PostFooter postFooter = postItem.getPostFooter();
                        // Posts in one fixed category id use LikeType.Love and all others
                        // LikeType.Like. The footer's current like status picks unlike or like.
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            if (postFooter.isLikeUserStatus())
                                sendPostUnLikeRequest(LikeType.Love, view, item_view);
                            else
                                sendPostLikeRequest(LikeType.Love, view, item_view);
                        } else {
                            if (postFooter.isLikeUserStatus())
                                sendPostUnLikeRequest(LikeType.Like, view, item_view);
                            else
                                sendPostLikeRequest(LikeType.Like, view, item_view);
                        }
                    }
                } else {
                    // Without a stored AWS user id the tap shows the learn-more prompt instead of
                    // sending a request.
                    Tools.learnMoreAboutLiker(view);
                }
            } else {
                Tools.showNetworkDialogs(view);
            }
        }

        @Override
        public void itemEditOnClick(View itemView, int position, String type) {

        }
    };

    /**
     * Requires a "type" extra. When it is "0" and the first row is the postType "0" placeholder,
     * that row is removed.
     */
    BroadcastReceiver commonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equals("0")) {
                if (postItemList.size() > 0 && postItemList.get(0).getPostType().equals("0")) {
                    postItemList.remove(0);
                    wallPostAdapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Full reload, like pull-to-refresh but without the spinner: the list is cleared, a loader row
     * appended, and the first page requested again.
     */
    BroadcastReceiver blocBroadcasts = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            postItemList.clear();
            wallPostAdapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();
        }
    };

    /**
     * Finds the first row with the same post id and copies the received footer into it. It expects
     * the "update_post" extra to be present and then redraws the whole list.
     */
    BroadcastReceiver likeUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem postItems = intent.getParcelableExtra("update_post");
            if (postItemList.size() > 0) {
                for (int i = 0; i < postItemList.size(); i++) {
                    if (postItemList.get(i).getPostId().equalsIgnoreCase(postItems.getPostId())) {
                        postItemList.get(i).setPostFooter(postItems.getPostFooter());
                        wallPostAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                wallPostAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Always scrolls back to the top. The feed is reloaded only when the "filter" extra is
     * non-zero, and a missing extra reads as 0.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recyclerView.scrollToPosition(0);
            int status = intent.getIntExtra("filter", 0);
            if (status != 0) {
                postItemList.clear();
                wallPostAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                getData();
            }

        }
    };

    /**
     * The received position is trusted only if it is in range and the row there has the same post
     * id. For example, position 3 needs at least 4 elements. isFooterChange defaults to true when
     * the extra is absent.
     */
    BroadcastReceiver postFooterChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem post_item = (PostItem) intent.getSerializableExtra("post_item");
            boolean isFooterChange = intent.getBooleanExtra("isFooterChange", true);
            int position = intent.getIntExtra("position", -1);
            if (isFooterChange) {
                if (position != -1 && postItemList.size() >= (position + 1) && postItemList.get(position).getPostId().equals(post_item.getPostId())) {
                    // A footer change copies only the like count, like status, comment count and
                    // top comment, leaving the rest of the row as it is.
                    postItemList.get(position).getPostFooter().setPostTotalLike(post_item.getPostFooter().getPostTotalLike());
                    postItemList.get(position).getPostFooter().setLikeUserStatus(post_item.getPostFooter().isLikeUserStatus());
                    postItemList.get(position).setTotalComment(post_item.getTotalComment());
                    postItemList.get(position).setPostTopComment(post_item.getPostTopComment());
                    wallPostAdapter.notifyItemChanged(position);
                }
            }
            else {
                // Otherwise the post was edited: the toast is shown even if the row is not found,
                // and a matching row is replaced whole.
                Tools.toast(getActivity(),"Your post has been successfully edited to your profile.", R.drawable.ic_toastdoneicon);
                if (position != -1 && postItemList.size() >= (position + 1) && postItemList.get(position).getPostId().equals(post_item.getPostId())) {
                    postItemList.set(position,post_item);
                    wallPostAdapter.notifyItemChanged(position);
                }
            }
        }
    };

    /**
     * Replaces the row at the given position with the received post, under the same range and id
     * check as the footer receiver.
     */
    BroadcastReceiver topCommentChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem post_item = (PostItem) intent.getSerializableExtra("post_item");
            int position = intent.getIntExtra("position", -1);
            if (position != -1 && postItemList.size() >= (position + 1) && postItemList.get(position).getPostId().equals(post_item.getPostId())) {
                postItemList.remove(position);
                postItemList.add(position, post_item);
                wallPostAdapter.notifyItemChanged(position);
            }
        }
    };

    /**
     * Type "permission" with visibility "1" removes the post, other visibilities update its
     * permission, and any other type removes it. The loop stops at the first match.
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem post_item = (PostItem) intent.getSerializableExtra("post_item");
            String type = intent.getStringExtra("type");
            String visibility = intent.getStringExtra("visibility");
            if (postItemList.size() > 0) {
                // Only indices 0 through size() - 2 are searched; the last row is the loader row.
                for (int k = 0; k < postItemList.size() - 1; k++) {
                    if (postItemList.get(k).getPostId().equals(post_item.getPostId())) {
                        if (type.equals("permission")) {
                            if (visibility.equals("1")) {
                                postItemList.remove(k);
                                wallPostAdapter.notifyDataSetChanged();
                                break;
                            } else {
                                postItemList.get(k).setPermission(visibility);
                                wallPostAdapter.notifyItemChanged(k);
                                break;
                            }
                        } else {
                            postItemList.remove(k);
                            wallPostAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
            // The delete toast is shown whenever the type is "delete", whether or not the post was
            // found in this list.
            if (type.equalsIgnoreCase("delete")) {
                Tools.toast(getActivity(),"The post has been successfully deleted.", R.drawable.ic_toastdoneicon);
            }
        }
    };


    /**
     * Logs a screen-view event each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home-Friends");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FriendsPost");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Stops video playback when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        recyclerView.pausePlayer();
    }

    /**
     * Re-attaches the adapter when visibility changes, but only after a view exists, because
     * recyclerView is set in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(wallPostAdapter);
        }
    }

    /**
     * Releases the player and unregisters all seven receivers from the activity. requireActivity()
     * here expects the fragment to still be attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.releasePlayer();
        requireActivity().unregisterReceiver(commonReceiver);
        requireActivity().unregisterReceiver(broadcastReceiver);
        requireActivity().unregisterReceiver(postFooterChangeBroadcast);
        requireActivity().unregisterReceiver(permissionBroadcast);
        requireActivity().unregisterReceiver(topCommentChangeBroadcast);
        requireActivity().unregisterReceiver(blocBroadcasts);
        requireActivity().unregisterReceiver(likeUpdateBroadcast);
    }


    /**
     * Optimistic like: the row is shown as liked with one more like before the mutation is sent.
     * The server reply then either keeps that state and stores the new like id, or undoes it.
     */
    private void sendPostLikeRequest(LikeType likeType, View currentView, View item_view) {
        currentView.setEnabled(false);
        TextView tvLikeCount = item_view.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = item_view.findViewById(R.id.btn_user_posted_like);
        // checkFollower fills the shared headers map with its own fields, so it runs before the
        // map is cleared and refilled for the like mutation.
        checkFollower(btnLike, tvLikeCount, item_view);
        headers.clear();
        headers.put("id", "126489");
        headers.put("likeByUserID", userIds);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.LIKE.name());
        // For a shared post ("1") the like goes to the original post id and to the user in
        // postShareUserInfo, not to the sharer's copy.
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        // Snapshots of the old count, the row and its position, so the callbacks act on this row
        // even if another tap changes postItem or postPosition.
        final String previousTotal = totalPostLikes;
        final PostItem likedPost = postItem;
        final int likedPosition = postPosition;
        // The stored count must be a numeric string; Integer.parseInt throws otherwise. Example:
        // "4" becomes "5" for display.
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        postLikeNumeric = postLikeNumeric + 1;
        totalPostLikes = String.valueOf(postLikeNumeric);
        final String likedTotal = totalPostLikes;
        // The row is updated before the network call so the tap shows at once; currentView stays
        // disabled until a reply arrives.
        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, tvLikeCount, item_view);
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers), response -> {
            ThreadUtils.runOnUiThread(() -> {
                String resp = Tools.lamdaResponseToJSONFormat(response.getData());
                try {
                    JSONObject jsonObject = new JSONObject(resp).getJSONObject("likerslaAddLikes");
                    int stausCode = jsonObject.getInt("statusCode");
                    String message = jsonObject.getString("body");
                    JSONObject createdLike = jsonObject.getJSONObject("body");
                    currentView.setEnabled(true);
                    // The like is confirmed only when the status is 200 and the echoed likeType
                    // equals the requested one. Then the like id is stored for a later unlike;
                    // otherwise the count goes back down by one, never below 0, so "5" returns to
                    // "4".
                    if (stausCode == 200) {
                        String userStatus = createdLike.getString("likeType");
                        if (userStatus.equalsIgnoreCase(likeType.name())) {
                            likedPost.getPostFooter().setPostTotalLike(likedTotal);
                            likedPost.getPostFooter().setLikeUserStatus(true);
                            likedPost.getPostFooter().setLike_id(createdLike.getString("id"));
                        } else {
                            postLikeNumeric = Integer.parseInt(likedTotal);
                            if (postLikeNumeric <= 0) {
                                postLikeNumeric = 0;
                            } else {
                                postLikeNumeric = postLikeNumeric - 1;
                            }
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            likedPost.getPostFooter().setPostTotalLike(totalPostLikes);
                            likedPost.getPostFooter().setLikeUserStatus(false);
                        }
                    } else {
                        postLikeNumeric = Integer.parseInt(likedTotal);
                        if (postLikeNumeric <= 0) {
                            postLikeNumeric = 0;
                        } else {
                            postLikeNumeric = postLikeNumeric - 1;
                        }
                        totalPostLikes = String.valueOf(postLikeNumeric);
                        likedPost.getPostFooter().setPostTotalLike(totalPostLikes);
                        likedPost.getPostFooter().setLikeUserStatus(false);
                    }
                    // Redraws the captured row at its captured position, whichever branch ran.
                    wallPostAdapter.updateItem(likedPosition, likedPost, false, btnLike, tvLikeCount, item_view);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply restores the count from before the tap and the not-liked
                    // state, then re-enables the button.
                    restoreLike(likedPost, likedPosition, previousTotal, false, currentView, btnLike, tvLikeCount, item_view);
                }
            });
        }, e -> {
            // API errors restore the row in the same way, on the UI thread.
            ThreadUtils.runOnUiThread(() -> restoreLike(likedPost, likedPosition, previousTotal, false, currentView, btnLike, tvLikeCount, item_view));
        });
    }

    /**
     * Optimistic unlike: the row is shown as not liked with one fewer like, then the mutation is
     * sent with mode UNLIKE and the stored like id.
     */
    private void sendPostUnLikeRequest(LikeType likeType, View currentView, View item_view) {
        currentView.setEnabled(false);
        TextView tvLikeCount = item_view.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = item_view.findViewById(R.id.btn_user_posted_like);
        headers.clear();
        // Uses the like id saved by a confirmed sendPostLikeRequest or already present on the
        // row's footer.
        headers.put("id", postItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", userIds);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        final String previousTotal = totalPostLikes;
        final PostItem unlikedPost = postItem;
        final int unlikedPosition = postPosition;
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        // The count never goes below zero: "0" stays "0" while "3" becomes "2".
        if (postLikeNumeric <= 0) {
            postLikeNumeric = 0;
        } else {
            postLikeNumeric = postLikeNumeric - 1;
        }
        totalPostLikes = String.valueOf(postLikeNumeric);
        final String unlikedTotal = totalPostLikes;
        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, tvLikeCount, item_view);
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String resp = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(resp).getJSONObject("likerslaAddLikes");
                        int statusCode = jsonObject.getInt("statusCode");
                        String message = jsonObject.getString("body");
                        currentView.setEnabled(true);
                        // Success needs status 200 and a body containing "Unliked". Any other
                        // reply puts one like back and marks the row liked, so "2" returns to "3".
                        if (statusCode == 200 && message.contains("Unliked")) {
                            unlikedPost.getPostFooter().setPostTotalLike(unlikedTotal);
                            unlikedPost.getPostFooter().setLikeUserStatus(false);
                        } else {
                            postLikeNumeric = Integer.parseInt(unlikedTotal);
                            postLikeNumeric = postLikeNumeric + 1;
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            unlikedPost.getPostFooter().setPostTotalLike(totalPostLikes);
                            unlikedPost.getPostFooter().setLikeUserStatus(true);
                        }
                        wallPostAdapter.updateItem(unlikedPosition, unlikedPost, false, btnLike, tvLikeCount, item_view);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure restores the count from before the tap and the liked
                        // state.
                        restoreLike(unlikedPost, unlikedPosition, previousTotal, true, currentView, btnLike, tvLikeCount, item_view);
                    }
                }), e -> {
                    // API errors restore the row in the same way, on the UI thread.
                    ThreadUtils.runOnUiThread(() -> restoreLike(unlikedPost, unlikedPosition, previousTotal, true, currentView, btnLike, tvLikeCount, item_view));
                });

    }

    /**
     * Puts a row back to the given count and like status, redraws it, and re-enables the tapped
     * view.
     */
    private void restoreLike(PostItem item, int position, String total, boolean liked, View currentView, AppCompatButton btnLike, TextView tvLikeCount, View item_view) {
        item.getPostFooter().setPostTotalLike(total);
        item.getPostFooter().setLikeUserStatus(liked);
        wallPostAdapter.updateItem(position, item, false, btnLike, tvLikeCount, item_view);
        currentView.setEnabled(true);
    }

    /**
     * Sends one query for the post author's rank entries in the post's category and for follow
     * records from the current user to that author, then may set the footer's followed flag.
     */
    private void checkFollower(AppCompatButton btn, TextView textView, View item_view) {
        headers.clear();
        headers.put("userID", userIds);
        // For a shared post the author is taken from postShareUserInfo, matching the user the like
        // is sent to.
        headers.put("followingUserID", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        headers.put("groupId", postItem.getCatId());
        final PostItem followPost = postItem;
        final int followPosition = postPosition;
        // The query has two root fields, so one request returns both item lists read below.
        String request = "query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) {" +
                "userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) { " +
                " items { " +
                "      id " +
                "      groupId " +
                "      currentCorn " +
                "      status " +
                "      totalLikes " +
                "      } " +
                "  }" +
                "byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) { " +
                "  items { " +
                "      id " +
                "      followingUserID " +
                "      userID " +
                "      } " +
                "  }" +
                "}";
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(request, headers), response -> {
            ThreadUtils.runOnUiThread(() -> {
                if (response.getData() != null) {
                    try {
                        JSONArray rankDataArray = new JSONObject(response.getData()).getJSONObject("userRankByUserIDGroupID").getJSONArray("items");
                        JSONArray followerDataArray = new JSONObject(response.getData()).getJSONObject("byuserIDUserFollwers").getJSONArray("items");
                        // The followed flag is set to true only when the author has at least one
                        // rank entry and no follow record from the current user exists.
                        if (rankDataArray.length() > 0 && followerDataArray.length() == 0) {
                            followPost.getPostFooter().setFollowed(true);
                            wallPostAdapter.updateItem(followPosition, followPost, false, btn, textView, item_view);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }, e -> {
        });
    }
}
