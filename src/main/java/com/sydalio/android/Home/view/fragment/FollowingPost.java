/*
 * Shows a paged feed of posts from followed users in a list that can play video, and lets the
 * signed-in user like or unlike those posts. getData loads the first page and PerformPagination
 * loads later pages through Amplify GraphQL queries. Both feed one shared postItemList, whose last
 * element is a footer placeholder that addMoreItem creates and relabels for the loading,
 * more-pages, end-of-pages or empty state. Scrolling past half the list asks for the next page,
 * and isScrolling allows only one page request at a time. Like taps change the count at once and
 * roll it back when the reply fails or cannot be parsed. Seven broadcast receivers, registered in
 * onCreate and unregistered in onDestroy, patch, remove or reload items when other screens change
 * posts.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.UserInfo;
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
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must stay attached to an activity from onCreate to onDestroy, because receiver registration,
 * preferences and unregistration all go through getActivity or requireActivity.
 */
public class FollowingPost extends Fragment {

    /**
     * Cached network check, set in onCreate and read again on every like tap; getData calls
     * getNetworkStatus itself instead.
     */
    private boolean networkOk;
    /**
     * The adapter uses this same list object, and so does the recycler's media list, so changes
     * here show after a notify call. Once addMoreItem("shimmerShow") has run, the last element is
     * the footer placeholder, and several methods index size() - 1 on that basis.
     */
    public List<PostItem> postItemList;
    /**
     * Gate for pagination. Only onPostResponse sets it true, after a page arrives. It is cleared
     * before each page request and on failure, so scrolling cannot start a second request while
     * one is pending, and a failed page stops paging until the next reload.
     */
    private boolean isScrolling = false;
    /**
     * Scratch values taken from the layout manager on each scroll callback.
     */
    private int currentItems, totalItems, scrollOutItems;
    /**
     * Page size sent with every feed request. PerformPagination adds it to offset, so pages start
     * at 0, 5, 10 and so on.
     */
    private final int limit = 5;
    /**
     * Start index for the next feed request; getData sets it back to 0.
     */
    private int offset = 0;
    /**
     * prePostId holds the id of the last real post and is sent as pre_post_id. totalPostLikes is a
     * scratch count string for like and unlike. userIds is the profile id, which is compared with
     * a post's owner and sent as the liker.
     */
    private String prePostId="",totalPostLikes,userIds;
    /**
     * Reused variables map for the like, unlike and follower requests; each of them clears it
     * before filling it.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private VideoPlayerRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private SwipeRefreshLayout refreshLayout;
    public WallPostAdapter wallPostAdapter;
    /**
     * Post last tapped for like or unlike. postPosition is its adapter index, and postLikeNumeric
     * is a scratch integer for the count.
     */
    private PostItem postItem;
    private int postLikeNumeric, postPosition;
    /**
     * True when a profile id is stored. Guests get an explanation instead of a like request, and
     * the flag is passed to both post converters.
     */
    private boolean isAuthorize;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final int loadingPos = 0;
    /**
     * Source of the profile id, the AWS user id sent with feed requests, and the stored user info.
     */
    private PrefManager manager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        // Each receiver listens for its own action, is registered on the activity and is not
        // exported. onDestroy unregisters the same seven, so any receiver added here needs a
        // matching unregister there.
        IntentFilter filterCommon = new IntentFilter();
        filterCommon.addAction("common_change_broadcast");
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), commonReceiver, filterCommon, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter filter = new IntentFilter();
        filter.addAction("category_change_broadcast");
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter post_filter = new IntentFilter();
        post_filter.addAction("post_change_broadcast");
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), postFooterChangeBroadcast, post_filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("permission_change_broadcast");
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), permissionBroadcast, permissionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter topCommentFilter = new IntentFilter();
        topCommentFilter.addAction("top_post_comment_change_broadcast");
        ContextCompat.registerReceiver(Objects.requireNonNull(getActivity()), topCommentChangeBroadcast, topCommentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter blockFilter = new IntentFilter();
        blockFilter.addAction("block_broadcast");
        ContextCompat.registerReceiver(requireActivity(), blockBroadcasts, blockFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter updateBroadcastFilter = new IntentFilter();
        updateBroadcastFilter.addAction("single_item_like_update");
        ContextCompat.registerReceiver(requireActivity(), likeUpdateBroadcast, updateBroadcastFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // These preference values are read only once, here, so a later sign-in or sign-out is not
        // seen until the fragment is created again.
        manager = new PrefManager(getActivity());
        userIds = manager.getProfileId();
        networkOk = getNetworkStatus();
        postItemList = new ArrayList<>();
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.following_post, container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvBreakingPost);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh empties the list, puts back a new footer placeholder and reloads page
        // one; getData resets offset and prePostId. The spinner is stopped by the notify step in
        // addMoreItem.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postItemList.clear();
                wallPostAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                getData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: with 11 items the threshold is 11 * 50 / 100 = 5 by integer
                // division. If 3 rows are on screen and the first visible row is at 2, then 3 + 2
                // = 5 meets it and the next page is requested.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                if (isScrolling && (currentItems + scrollOutItems) >= ((totalItems * 50) / 100)) {
                    // Cleared before the request, so further scroll events do nothing until
                    // onPostResponse sets it again.
                    isScrolling = false;
                    //On Scroll Update data
                    PerformPagination();

                }
            }
        });
        // The adapter must exist before the first addMoreItem call below, because addMoreItem
        // notifies it.
        wallPostAdapter = new WallPostAdapter(getActivity(), postItemList, "home", "", postItemOnClickListener);
        // The recycler gets the same list for media playback, so it sees posts as they are
        // inserted.
        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(getActivity());
        recyclerView.setAdapter(wallPostAdapter);

        // The footer goes in first, because getData inserts posts just before it.
        addMoreItem("shimmerShow");
        getData();
        return rootView;
    }

    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void clickOnLikeUnLike(View item_view, LikeType likeType, int pos, PostItem postItem, View view) {
            // The tapped post and its position are kept in fields. The like, unlike and follower
            // requests read them when sent; their callbacks keep the post they were sent for.
            FollowingPost.this.postItem = postItem;
            postPosition = pos;
            // networkOk is read again on every tap.
            networkOk = getNetworkStatus();
            if (networkOk) {
                if (isAuthorize) {
                    // Owners cannot like their own posts. The toast text depends on whether the
                    // post is in the fixed category id tested below.
                    if (userIds.equalsIgnoreCase(FollowingPost.this.postItem.getPostUserid())) {
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(FollowingPost.this.postItem.getCatId())) {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                        }
                        return;
                    }
                    // The fixed category id chooses the reaction kind, Love or Like. The footer's
                    // current like status chooses whether this tap likes or unlikes.
                    PostFooter postFooter = FollowingPost.this.postItem.getPostFooter();
                    if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(FollowingPost.this.postItem.getCatId())) {
                        if (postFooter.isLikeUserStatus()) {
                            sendPostUnLikeRequest(LikeType.Love, view, item_view);
                        } else {
                            sendPostLikeRequest(LikeType.Love, view, item_view);
                        }
                    } else {
                        if (postFooter.isLikeUserStatus()) {
                            sendPostUnLikeRequest(LikeType.Like, view, item_view);
                        } else {
                            sendPostLikeRequest(LikeType.Like, view, item_view);
                        }
                    }
                } else {
                    // Guests without a profile id get the explanation instead of a request;
                    // offline users get the network dialog.
                    Tools.learnMoreAboutLiker(view);
                }
            } else {
                Tools.showNetworkDialogs(view);
            }
        }

        @Override
        public void itemEditOnClick(View itemView, int pos, String catId) {

        }
    };

    /**
     * Marks the post liked and adds one to its count before the server answers, then confirms or
     * undoes this in the callback. The tapped view stays disabled until a reply or an error
     * arrives, which keeps it from sending a second request.
     */
    private void sendPostLikeRequest(LikeType likeType, View view, View item_view) {
        view.setEnabled(false);
        TextView txtlike = item_view.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = item_view.findViewById(R.id.btn_user_posted_like);
        // Runs first because it fills and clears headers itself. The like variables are built into
        // the map after it returns.
        checkFollower(btnLike, txtlike, item_view);
        headers.clear();
        // A fixed id is sent with every like. On success, the id from the reply is stored as the
        // post's like id.
        headers.put("id", "126489");
        headers.put("likeByUserID", userIds);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.LIKE.name());
        // For a shared post (isShared "1"), the like goes to getOldPostID, and the owner sent is
        // the user id from getPostShareUserInfo. Unlike and the follower check use the same rule.
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());

        // previousTotal is the count that an error or a malformed reply puts back. likedTotal is
        // the optimistic count the reply confirms or steps back from.
        final PostItem likedItem = postItem;
        final int likedPosition = postPosition;
        final String previousTotal = postItem.getPostFooter().getPostTotalLike();
        // getPostTotalLike must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException. Example: "7" becomes 8, and "8" is shown at once.
        postLikeNumeric = Integer.parseInt(postItem.getPostFooter().getPostTotalLike());
        totalPostLikes = String.valueOf(++postLikeNumeric);
        final String likedTotal = totalPostLikes;
        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, txtlike, item_view);


        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery,headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // The converted response text must hold likerslaAddLikes with a statusCode and
                    // a body object; if any part is missing, control goes to the JSONException
                    // branch.
                    String updated_data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject result_object = new JSONObject(updated_data);
                        JSONObject likerslaAddLikes = result_object.getJSONObject("likerslaAddLikes");
                        int code = likerslaAddLikes.getInt("statusCode");
                        String message = likerslaAddLikes.getString("body");
                        JSONObject body = likerslaAddLikes.getJSONObject("body");
                        view.setEnabled(true);
                        // Success needs status 200 and a likeType in the reply that matches the
                        // requested kind. The like id from the body is stored because the unlike
                        // request sends it as its id.
                        if (code == 200 && body.getString("likeType").equalsIgnoreCase(likeType.name())) {
                            likedItem.getPostFooter().setPostTotalLike(likedTotal);
                            likedItem.getPostFooter().setLikeUserStatus(true);
                            likedItem.getPostFooter().setLike_id(body.getString("id"));
                        } else {
                            // Steps back from the optimistic count, not from previousTotal: "8"
                            // returns to 7, and a count of 0 stays 0.
                            postLikeNumeric = Integer.parseInt(likedTotal);
                            if (postLikeNumeric > 0) {
                                postLikeNumeric--;
                            } else {
                                postLikeNumeric = 0;
                            }
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            likedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            likedItem.getPostFooter().setLikeUserStatus(false);
                        }

                        wallPostAdapter.updateItem(likedPosition, likedItem, false, btnLike, txtlike, item_view);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.setEnabled(true);
                        restoreLike(likedItem, false, previousTotal);
                        wallPostAdapter.updateItem(likedPosition, likedItem, false, btnLike, txtlike, item_view);
                    }

                }),
                e -> ThreadUtils.runOnUiThread(() -> {
                    // A transport or API error also restores the state from before the tap and
                    // enables the view again.
                    view.setEnabled(true);
                    restoreLike(likedItem, false, previousTotal);
                    wallPostAdapter.updateItem(likedPosition, likedItem, false, btnLike, txtlike, item_view);
                })
        );

    }

    /**
     * Works like sendPostLikeRequest in reverse. It clears the like status and takes one off the
     * count before the reply, and sends as the request id the like id saved by a confirmed like.
     * No follower check is made.
     */
    private void sendPostUnLikeRequest(LikeType likeType, View view, View item_view) {
        view.setEnabled(false);
        TextView txtlike = item_view.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = item_view.findViewById(R.id.btn_user_posted_like);
        headers.clear();
        headers.put("id", postItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", userIds);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        // Uses the same mutation document as a like; mode UNLIKE tells the server which action
        // this is.
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        final PostItem unlikedItem = postItem;
        final int unlikedPosition = postPosition;
        final String previousTotal = postItem.getPostFooter().getPostTotalLike();
        // Example: "7" becomes 6 and is shown at once. "0" stays 0 because the count is floored at
        // zero.
        postLikeNumeric = Integer.parseInt(totalPostLikes = postItem.getPostFooter().getPostTotalLike());
        if (postLikeNumeric > 0) {
            postLikeNumeric--;
        } else {
            postLikeNumeric = 0;
        }
        totalPostLikes = String.valueOf(postLikeNumeric);
        final String unlikedTotal = totalPostLikes;

        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, txtlike, item_view);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery,headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String updated_data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject result_object = new JSONObject(updated_data);
                        JSONObject likerslaAddLikes = result_object.getJSONObject("likerslaAddLikes");
                        int code = likerslaAddLikes.getInt("statusCode");
                        String message = likerslaAddLikes.getString("body");
                        view.setEnabled(true);

                        // Success needs status 200 and a body text that contains "Unliked". Any
                        // other reply adds one back to the shown total, so 6 returns to 7.
                        if (code == 200 && message.contains("Unliked")) {
                            unlikedItem.getPostFooter().setPostTotalLike(unlikedTotal);
                            unlikedItem.getPostFooter().setLikeUserStatus(false);
                        } else {
                            postLikeNumeric = Integer.parseInt(unlikedTotal);
                            ++postLikeNumeric;
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            unlikedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            unlikedItem.getPostFooter().setLikeUserStatus(true);
                        }

                        wallPostAdapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, txtlike, item_view);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        view.setEnabled(true);
                        restoreLike(unlikedItem, true, previousTotal);
                        wallPostAdapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, txtlike, item_view);
                    }

                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    view.setEnabled(true);
                    restoreLike(unlikedItem, true, previousTotal);
                    wallPostAdapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, txtlike, item_view);
                })
        );
    }
    /**
     * Queries the post owner's rank records in the post's category, and any record of the current
     * user following that owner. When the owner has at least one rank record and no follow record
     * exists, it sets the footer's followed flag and redraws the row. Errors, null data and bad
     * JSON leave the row unchanged.
     */
    private void checkFollower(AppCompatButton btn, TextView textView, View item_view) {

        headers.clear();
        headers.put("userID", userIds);
        headers.put("followingUserID", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        headers.put("groupId", postItem.getCatId());
        // Captured because postItem and postPosition may be overwritten by another tap before the
        // reply arrives.
        final PostItem followItem = postItem;
        final int followPosition = postPosition;
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(
                        "query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) " +
                                "{" +
                                "userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) { " +
                                " items {   " +
                                "    id   " +
                                "    groupId   " +
                                "    currentCorn   " +
                                "    status   " +
                                "    totalLikes   " +
                                "    }" +
                                "   }" +
                                "byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) { " +
                                "  items {   " +
                                "    id   " +
                                "    followingUserID   " +
                                "    userID   " +
                                "    }" +
                                "   }" +
                                "}"
                        , headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {
                        try {
                            // Both top-level fields must be present. If either is missing, the
                            // JSONException is caught and the row is not updated.
                            JSONArray items = new JSONObject(response.getData()).getJSONObject("userRankByUserIDGroupID").getJSONArray("items");
                            JSONArray follower = new JSONObject(response.getData()).getJSONObject("byuserIDUserFollwers").getJSONArray("items");
                            if (items.length() > 0 && follower.length() == 0) {
                                followItem.getPostFooter().setFollowed(true);
                                wallPostAdapter.updateItem(followPosition, followItem, false, btn, textView, item_view);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }), error -> {

                });
    }

    // Puts back the like status and count a post had before the optimistic change.
    private void restoreLike(PostItem item, boolean liked, String total) {
        item.getPostFooter().setLikeUserStatus(liked);
        item.getPostFooter().setPostTotalLike(total);
    }

    /**
     * Treats a detached fragment as online, so callers go ahead when there is no activity to check
     * with.
     */
    private boolean getNetworkStatus() {
        if (getActivity() == null) {
            return true;
        } else {
            return NetworkHelper.hasNetworkAccess(getActivity());
        }
    }

    /**
     * Loads the first page. Because offset and prePostId are reset here, it also serves as a full
     * reload after the list is cleared. When offline it shows a dialog and leaves the footer
     * unchanged.
     */
    private void getData() {
        if (getNetworkStatus()) {
            prePostId = "";
            offset = 0;
            String userID = manager.getUserIDAWS();
            HashMap<String, Object> headers = new HashMap<>();
            // With no category selection, cat_id is sent empty and filter is "0". Otherwise the
            // first and last characters of catIds are dropped, so "[12,15]" is sent as "12,15",
            // together with the stored filter. substring throws when catIds is shorter than two
            // characters.
            if(AppConstants.catIds.equals("")){
                headers.put("userID", userID);
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", "following");
                headers.put("cat_id", AppConstants.catIds);
                headers.put("filter", "0");

            }else {
                String temp = AppConstants.catIds.substring(1);
                String cats = temp.substring(0, temp.length() - 1);
                headers.put("userID", userID);
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", "following");
                headers.put("cat_id", cats);
                headers.put("filter", String.valueOf(AppConstants.filter));
            }
            headers.put("is_public", "false");
            // The first page sends max_post_id as an empty string; pagination sends the number 0.
            headers.put("max_post_id", "");
            headers.put("pre_post_id", prePostId);
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest<String>(FeedPostQueries.getFollowingFeedPost, headers, String.class, new GsonVariablesSerializer()),
                    response -> ThreadUtils.runOnUiThread(() -> {
                        // Null data returns early and leaves both the footer state and isScrolling
                        // unchanged.
                        if (Tools.isNull(response.getData())) return;
                        try {
                            // The feed field is itself a JSON string, so it is parsed a second
                            // time to reach the result array.
                            String feedBody = new JSONObject(response.getData()).getString("likerslaGetFollowingFeed");
                            JSONObject postObject = new JSONObject(feedBody);
                            JSONArray postDataArray = postObject.getJSONArray("result");
                            if (postDataArray.length() > 0) {
                                List<PostItem> data = new ArrayList<>();
                                for (int i = 0; i < postDataArray.length(); i++) {
                                    JSONObject item_object = postDataArray.getJSONObject(i);
                                    // Group posts are kept only when userGroupInfo passes
                                    // Tools.isNull, and HomePost builds them. Non-group posts go
                                    // through WallPostConverter. A group post without group info
                                    // is dropped.
                                    if (item_object.getBoolean("isGroupPost") && !Tools.isNull(item_object.getString("userGroupInfo"))) {
                                        data.add(new HomePost().getFeedGroupPost(item_object, isAuthorize));
                                    } else if (!item_object.getBoolean("isGroupPost")) {
                                        data.add(new WallPostConverter(item_object).getSinglePost(isAuthorize));
                                    }
                                }
                                // Sorting covers only this page. Later pages are inserted in
                                // arrival order, so the list is newest first within each page.
                                Collections.sort(data, new Comparator<PostItem>() {
                                    public int compare(PostItem post1, PostItem post2) {
                                        // Newest first
                                        return post2.getDateTime().compareTo(post1.getDateTime());
                                    }
                                });
                                // New posts go in just before the last element, which is always
                                // the footer placeholder added by addMoreItem("shimmerShow"). The
                                // footer must therefore already be in the list; on an empty list
                                // size() - 1 is -1 and add throws.
                                for (PostItem item : data) if (checkDuplicatePost(item.getPostId())) postItemList.add(postItemList.size() - 1, item);
                                // Records the last real post id and switches the footer to the
                                // scrolling state, which turns pagination back on.
                                onPostResponse();
                                data.clear();
                            } else {
                                // An empty first page or bad JSON marks the footer "empty" and
                                // stops pagination.
                                onPostResponseFailure();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onPostResponseFailure();
                        }
                    }), error -> onPostResponseFailure());
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
    }
    /**
     * Requests the page after the current one. offset is advanced before the request and is not
     * stepped back on failure, but a failed page also stops paging until getData resets offset to
     * 0.
     */
    private void PerformPagination() {
        offset = offset + limit;
        String userID = manager.getUserIDAWS();

        HashMap<String, Object> headers = new HashMap<>();
        if(AppConstants.catIds.equals("")){
            headers.put("userID", userID);
            headers.put("limit", String.valueOf(limit));
            headers.put("offset", String.valueOf(offset));
            headers.put("feed", "following");
            headers.put("cat_id", AppConstants.catIds);
            headers.put("filter", "0");

        }else {
            String temp = AppConstants.catIds.substring(1);
            String cats = temp.substring(0, temp.length() - 1);
            headers.put("userID", userID);
            headers.put("limit", String.valueOf(limit));
            headers.put("offset", String.valueOf(offset));
            headers.put("feed", "following");
            headers.put("cat_id", cats);
            headers.put("filter", String.valueOf(AppConstants.filter));
        }

        headers.put("is_public", "false");
        headers.put("max_post_id", 0);
        // pre_post_id carries the last real post id recorded by onPostResponse.
        headers.put("pre_post_id", prePostId);
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(FeedPostQueries.getFollowingFeedPost,headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // Null data returns early with isScrolling still false, so no further page is
                    // requested until a reload.
                    if (Tools.isNull(response.getData())) return;
                    try {
                        String feedBody = new JSONObject(response.getData()).getString("likerslaGetFollowingFeed");
                        JSONObject postObject = new JSONObject(feedBody);
                        JSONArray postDataArray = postObject.getJSONArray("result");
                        if (postDataArray.length() > 0) {
                            List<PostItem> data = new ArrayList<>();
                            for (int i = 0; i < postDataArray.length(); i++) {
                                JSONObject item_object = postDataArray.getJSONObject(i);
                                if (item_object.getBoolean("isGroupPost") && !Tools.isNull(item_object.getString("userGroupInfo"))) {
                                    data.add(new HomePost().getFeedGroupPost(item_object, isAuthorize));
                                } else if (!item_object.getBoolean("isGroupPost")) {
                                    data.add(new WallPostConverter(item_object).getSinglePost(isAuthorize));
                                }
                            }
                            Collections.sort(data, new Comparator<PostItem>() {
                                public int compare(PostItem post1, PostItem post2) {
                                    // Newest first
                                    return post2.getDateTime().compareTo(post1.getDateTime());
                                }
                            });
                            // Posts already listed are skipped by id, so a page that overlaps the
                            // previous one adds nothing twice.
                            for (PostItem item : data) if (checkDuplicatePost(item.getPostId())) postItemList.add(postItemList.size() - 1, item);
                            onPostResponse();
                            data.clear();
                        } else {
                            // An empty page or bad JSON marks the footer "pagination" and keeps
                            // isScrolling false, which ends paging.
                            onPostResponsePagination();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onPostResponsePagination();
                    }
                }), error -> onPostResponsePagination());
    }
    // Get Total Post ID
    private void getTotalPostID() {
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> strings = new ArrayList<>();
                for (PostItem i : postItemList) {
                    strings.add(i.getPostId());
                }
                // Capacity estimate: two characters for each ", " separator plus the length of
                // every id. Each id is preceded by ", ", so the text starts with a separator.
                int len = strings.size() * 2; // here 2 is length of ", "
                for (String s : strings) {
                    len = len + s.length();
                }
                StringBuilder joinedString = new StringBuilder(len);
                for (String s : strings) {
                    joinedString.append(", ").append(s);
                }

            }
        });

    }
    // Returns true if no listed post has the given id
    private boolean checkDuplicatePost(String preID) {
        for (PostItem object : postItemList) {
            // The comparison ignores case, so ids that differ only in letter case count as
            // duplicates.
            if (object.getPostId().equalsIgnoreCase(preID)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Public hook that runs the success path without loading anything: it refreshes prePostId,
     * sets the footer to scrolling and turns pagination back on. The footer must already be in the
     * list.
     */
    public void getFollowingFeeds() {
        onPostResponse();
    }

    /**
     * Appends a placeholder post (empty id, post type "0") when the stored user info's
     * learnAboutSite is "0". commonReceiver removes a post type "0" item only from index 0.
     */
    private void checkLearnAboutSiteStatus() {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (userInfo.getLearnAboutSite() != null) {
            if (userInfo.getLearnAboutSite().equals("0")) {
                PostItem learnMoreAboutSite = new PostItem();
                learnMoreAboutSite.setPostId("");
                learnMoreAboutSite.setHasMeme("0");
                learnMoreAboutSite.setPostType("0");
                postItemList.add(learnMoreAboutSite);
            }
        }
    }

    /**
     * Creates or relabels the footer placeholder. "shimmerShow" appends a new footer of post type
     * "8". Any other message overwrites the text of the last element, which must be that footer;
     * on an empty list, get(-1) throws. The adapter refresh and the stop of the refresh spinner
     * are posted to the UI thread.
     */
    private void addMoreItem(String message) {

        if (message.equalsIgnoreCase("shimmerShow")) {
            PostItem shimmerShow = new PostItem();
            shimmerShow.setPostType("8");
            shimmerShow.setPostText(message);
            shimmerShow.setIsWall("followingPost");
            postItemList.add(shimmerShow);
        } else {
            int index_loading = postItemList.size() - 1;
            PostItem loading_item = postItemList.get(index_loading);
            loading_item.setPostText(message);
            postItemList.set(index_loading, loading_item);
        }

        ThreadUtils.runOnUiThread(() -> {
            wallPostAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });
    }


    private void onPostResponse() {
        // prePostId becomes the id of the item just before the footer. Example: 5 posts plus the
        // footer make 6 items, so index 4, the last post, is used. With 2 items or fewer it is
        // empty.
        prePostId = postItemList.size()>2?this.postItemList.get(postItemList.size()-2).getPostId():"";
        addMoreItem("scrolling");
        isScrolling = true;

    }

    /**
     * The "pagination" label marks the end of further pages, while "empty" below marks a first
     * page with nothing in it.
     */
    private void onPostResponsePagination() {
        addMoreItem("pagination");
        isScrolling = false;
    }

    private void onPostResponseFailure() {
        addMoreItem("empty");
        isScrolling = false;
    }

    /**
     * Logs a Firebase Analytics screen view on every resume, not only the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home-Following");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FollowingPost");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onPause() {
        // Pauses video playback whenever the fragment leaves the foreground.
        super.onPause();
        recyclerView.pausePlayer();
    }
    /**
     * Runs for both true and false hints. Once the view exists, it makes the list visible and
     * reattaches the same adapter, which rebinds the visible rows.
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
     * Releases the player and unregisters all seven receivers from onCreate. getActivity must
     * still be non-null here, or requireNonNull throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.releasePlayer();
        Objects.requireNonNull(getActivity()).unregisterReceiver(commonReceiver);
        Objects.requireNonNull(getActivity()).unregisterReceiver(broadcastReceiver);
        Objects.requireNonNull(getActivity()).unregisterReceiver(postFooterChangeBroadcast);
        Objects.requireNonNull(getActivity()).unregisterReceiver(permissionBroadcast);
        Objects.requireNonNull(getActivity()).unregisterReceiver(topCommentChangeBroadcast);
        Objects.requireNonNull(getActivity()).unregisterReceiver(blockBroadcasts);
        Objects.requireNonNull(getActivity()).unregisterReceiver(likeUpdateBroadcast);

    }
    /**
     * Handles permission and delete events. For a matching post id, type "permission" with
     * visibility "1" removes the post, and any other visibility is stored on it. Every other type
     * removes the post. A "delete" type also shows a toast, even when no listed post matched.
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            String type = intent.getStringExtra("type");
            String visibility = intent.getStringExtra("visibility");
            if (postItemList.size() > 0) {
                // Scans indexes 0 to size - 2, skipping the trailing footer; only the first match
                // is handled.
                for (int i = 0; i < postItemList.size() - 1; i++) {
                    if (postItemList.get(i).getPostId().equals(postItem.getPostId())) {
                        if (type.equals("permission")) {
                            if (visibility.equals("1")) {
                                postItemList.remove(i);
                                wallPostAdapter.notifyDataSetChanged();
                            } else {
                                postItemList.get(i).setPermission(visibility);
                                wallPostAdapter.notifyItemChanged(i);
                            }

                        } else {
                            postItemList.remove(i);
                            wallPostAdapter.notifyDataSetChanged();
                        }

                        break;
                    }
                }
            }
            if (type.equalsIgnoreCase("delete")) {

                Tools.toast(getActivity(), "The post has been successfully deleted.", R.drawable.ic_toastdoneicon);
            }
        }
    };
    /**
     * Applies a change from another screen only when the item at the sent position still has the
     * same post id; the position must be set and below the list size.
     */
    BroadcastReceiver postFooterChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            // A missing flag counts as a footer change: like count, like status, comment count and
            // top comment are copied onto the listed post. A false flag replaces the whole item
            // and shows the edit toast.
            boolean isFooterChange = intent.getBooleanExtra("isFooterChange", true);

            int position = intent.getIntExtra("position", -1);
            if (isFooterChange) {
                if (position != -1 && postItemList.size() >= position + 1) {
                    if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                        postItemList.get(position).getPostFooter().setPostTotalLike(postItem.getPostFooter().getPostTotalLike());
                        postItemList.get(position).getPostFooter().setLikeUserStatus(postItem.getPostFooter().isLikeUserStatus());
                        postItemList.get(position).setTotalComment(postItem.getTotalComment());
                        postItemList.get(position).setPostTopComment(postItem.getPostTopComment());
                        wallPostAdapter.notifyItemChanged(position);
                    }
                }
            } else {

                Tools.toast(getActivity(), "Your post has been successfully edited to your profile.", R.drawable.ic_toastdoneicon);

                if (position != -1 && postItemList.size() >= position + 1) {
                    if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                        postItemList.set(position, postItem);
                        wallPostAdapter.notifyItemChanged(position);
                    }
                }
            }
        }
    };
    BroadcastReceiver topCommentChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            int position = intent.getIntExtra("position", -1);
            // Same position and id check as the footer receiver. Removing and then adding at the
            // same index keeps the list length and the footer at the end.
            if (position != -1 && postItemList.size() >= position + 1) {
                if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                    postItemList.remove(position);
                    postItemList.add(position, postItem);
                    wallPostAdapter.notifyItemChanged(position);
                }
            }
        }
    };
    /**
     * Type "0" drops the first item only when it is a post of type "0", such as the placeholder
     * from checkLearnAboutSiteStatus.
     */
    BroadcastReceiver commonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("0")) {
                if (postItemList.size() > 0) {
                    if (postItemList.get(0).getPostType().equals("0")) {
                        postItemList.remove(0);
                        wallPostAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
    /**
     * Category change: scrolls to the top, then reloads from scratch so that the new catIds and
     * filter are sent.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recyclerView.scrollToPosition(0);
            postItemList.clear();
            wallPostAdapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();

        }
    };
    /**
     * Block event: reloads the feed from page one without first moving the scroll position.
     */
    BroadcastReceiver blockBroadcasts = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            postItemList.clear();
            wallPostAdapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();

        }
    };
    /**
     * Copies the footer object of the sent post onto the first listed post with the same id,
     * ignoring case, so a like made elsewhere shows here. This scan includes the last element.
     */
    BroadcastReceiver likeUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem updated_post_object = intent.getParcelableExtra("update_post");
            if (postItemList.size() > 0) {
                for (int i = 0; i < postItemList.size(); i++) {
                    if (postItemList.get(i).getPostId().equalsIgnoreCase(updated_post_object.getPostId())) {
                        postItemList.get(i).setPostFooter(updated_post_object.getPostFooter());
                        wallPostAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

        }
    };
}
