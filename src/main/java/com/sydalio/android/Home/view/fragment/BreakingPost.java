/*
 * Shows a paged feed of posts in a video-capable RecyclerView and keeps it in step with changes
 * made elsewhere in the app. onCreateView puts one footer item in postItemList and calls getData.
 * getData fetches the first page with a GraphQL query through Amplify, turns each JSON result into
 * a PostItem and inserts the new posts just before that footer; a scroll listener then calls
 * PerformPagination, which moves offset forward by limit and asks for the next page the same way.
 * Signed-in users query directly, while guests first fetch an auth session and query only when its
 * identity id comes back as SUCCESS. postItemList is the same list object that the adapter and the
 * recycler's media handling were given, so changes to it are followed by an adapter notify.
 * Receivers and a bus subscriber registered in onCreate and removed in onDestroy patch or reload
 * the list, and a like tap changes the count at once and is rolled back when the server disagrees.
 */
package com.sydalio.android.Home.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.FeedPostQueries;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.adapter.PostAdapter;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.PostShareObserver;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.service.PostShareStation;
import com.sydalio.android.Home.service.VideoPlayerRecyclerView;
import com.sydalio.android.ModelConvertor.HomePost;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BreakingPost extends Fragment {
    private static final String TAG = "BreakingPost ";
    /**
     * Custom RecyclerView that also drives media playback: it is given postItemList as its media
     * objects, is paused in onPause and is released in onDestroy.
     */
    private VideoPlayerRecyclerView recyclerView;
    private PostAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the loaded posts followed by one footer item of post type "8", whose text carries the
     * load state. The adapter and recyclerView keep this same instance, so it is cleared and
     * refilled in place and never replaced.
     */
    public List<PostItem> postItemList;
    private PrefManager manager;
    /**
     * Both come from the same stored profile id. userIds is compared with a post's owner to refuse
     * liking one's own post, and profileId is sent as the liker and follower id.
     */
    private String profileId, userIds;
    /**
     * isAuthorize is true when a profile id is stored, is fixed in onCreate, and picks between the
     * signed-in and guest requests. networkOk is refreshed on each like tap.
     */
    private boolean networkOk, isAuthorize;
    /**
     * Post and adapter position of the most recent like tap, read by the like, unlike and follower
     * requests while they are being built.
     */
    private PostItem postItem;
    /**
     * Scratch values for the like count: the stored total is a decimal string that is parsed,
     * moved by one and written back as a string.
     */
    private int postPosition, postLikeNumeric;
    private String totalPostLikes;

    /**
     * Id of the last post before the footer, sent as pre_post_id with signed-in requests and guest
     * pagination. getData resets it to empty, and getBreakingFeeds and getBreakingFeedsNew set it
     * after each page.
     */
    private String prePostId = "";
    private SwipeRefreshLayout refreshLayout;
    /**
     * Gates the scroll listener. Only onPostResponse sets it, after a page arrives. It is cleared
     * before a page request and when a page is empty or fails, so each successful page lets
     * scrolling start at most one further pagination call.
     */
    private boolean isScrolling = false;
    /**
     * Page size sent as limit. PerformPagination adds it to offset, so pages start at 0, 5, 10 and
     * so on.
     */
    private final int limit = 5;
    private int offset = 0;
    /**
     * Sent as max_post_id with signed-in requests. It stays 0.
     */
    private final int maxPostId = 0;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in onStop, so onResume considers a reload only after the fragment has been stopped at
     * least once.
     */
    private boolean needRefresh = false;
    /**
     * Shared by the like, unlike and follower requests, each of which clears and refills it before
     * building its request. For a like tap, checkFollower fills it first, and sendPostLikeRequest
     * then clears it and puts in the like fields.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    /**
     * The feed asked for and the name the post holders get. TrendingPost, the same tab for the
     * "trending" feed, sets both to AppConstants.TRENDING_POST; its pages keep the server's order.
     */
    String feed = "breaking", className = AppConstants.HOME;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        // Subscribes to share events on the bus. receivePostSharePosition is the handler, and
        // onDestroy unregisters.
        PostShareStation.getBus().register(this);

        // Each of these receivers is registered on the host activity as not exported, so other
        // apps cannot deliver these actions to it. onDestroy unregisters all eight from the same
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("common_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), commonReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter categoryFilter = new IntentFilter();
        categoryFilter.addAction("category_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), broadcastReceiver, categoryFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter blcFilter = new IntentFilter();
        blcFilter.addAction("post_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), postChangeBroadcast, blcFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("permission_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), permissionBroadcast, permissionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter blockFromGroupFilter = new IntentFilter();
        blockFromGroupFilter.addAction("block_from_group_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), blockFromGroupBroadcast, blockFromGroupFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter topPostCommentChange = new IntentFilter();
        topPostCommentChange.addAction("top_post_comment_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), topCommentChangeBroadcast, topPostCommentChange, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter blockFilter = new IntentFilter();
        blockFilter.addAction("block_broadcast");
        ContextCompat.registerReceiver(requireActivity(), blocBroadcasts, blockFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter likeUpdateFilter= new IntentFilter();
        likeUpdateFilter.addAction("single_item_like_update");
        ContextCompat.registerReceiver(requireActivity(), likeUpdateBroadcast, likeUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        manager = new PrefManager(requireActivity());
        profileId = manager.getProfileId();
        userIds = manager.getProfileId();

        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        postItemList = new ArrayList<>();
        // A missing or empty profile id sends the fragment down the guest request paths and makes
        // a like tap show the learn-more prompt instead of liking.
        isAuthorize = !Tools.isNullOrEmpty(userIds);
    }

    public BreakingPost() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.breaking_post, container, false);

        layoutManager = new LinearLayoutManager(getActivity());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.rvBreakingPost);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // Pull to refresh rebuilds the feed. The list is emptied, a new shimmer footer is added so
        // that getData has an element to insert before, and the first page is fetched again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postItemList.clear();
                adapter.notifyDataSetChanged();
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
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                if (isScrolling) {
                    // Asks for the next page once visible plus scrolled-past items reach half of
                    // all items, in integer math. Example: 6 items (five posts and the footer)
                    // give 6 * 50 / 100 = 3, so a first visible position of 1 with 2 children on
                    // screen starts a page.
                    if (currentItems + scrollOutItems >= totalItems * 50 / 100) {
                        // Cleared first, so further scroll events do not request another page
                        // while this one is loading.
                        isScrolling = false;
                        PerformPagination();
                    }
                }
            }
        });
        // The adapter gets the same list and className. The refresh listener above reads adapter
        // only when it fires, which is after this assignment.
        adapter = new PostAdapter(getActivity(), postItemList, className, postItemOnClickListener);

        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(getActivity());
        recyclerView.setAdapter(adapter);

        // Shows the shimmer footer while the first page loads.
        addMoreItem("shimmerShow");
        getData();

        return view;
    }

    /**
     * Sets the footer state. "shimmerShow" appends a new footer item with post type "8". Any other
     * value overwrites the text of the current last item, which must be the footer and must exist,
     * because an empty list gives index -1. Example: a list of six items has its footer at index
     * 5. The notify and the end of the refresh spinner are posted to the UI thread because some
     * callers run in request error callbacks.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            PostItem postItem = new PostItem();
            postItem.setPostType("8");
            postItem.setPostText(type);
            postItemList.add(postItem);
        } else {
            int index = postItemList.size() - 1;
            PostItem item = postItemList.get(index);
            item.setPostText(type);
            postItemList.set(index, item);
        }
        ThreadUtils.runOnUiThread(() -> {
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        });
    }

    /**
     * Loads the first page. It resets prePostId and offset, builds the query variables from the
     * selected categories and filter, and sends either a signed-in query with is_public "false" or
     * a guest query with is_public "true". Without network access it only shows the network
     * dialog.
     */
    private void getData() {
        if (getNetworkStatus()) {
            String userID = manager.getUserIDAWS();
            if (isAuthorize) {
                prePostId = "";
                offset = 0;
                HashMap<String, Object> headers = new HashMap<>();

                // AppConstants.catIds is sent without its first and last characters, so a value
                // such as "[a,b]" goes out as "a,b". A non-empty value needs at least two
                // characters, or the second substring gets a negative end.
                if (!AppConstants.catIds.equals("")) {
                    String catIds = AppConstants.catIds.substring(1);
                    String newCatIds = catIds.substring(0, catIds.length() - 1);

                    headers.put("userID", userID);
                    headers.put("limit", String.valueOf(limit));
                    headers.put("offset", String.valueOf(offset));
                    headers.put("feed", feed);
                    headers.put("cat_id", newCatIds);

                } else {

                    headers.put("userID", userID);
                    headers.put("limit", String.valueOf(limit));
                    headers.put("offset", String.valueOf(offset));
                    headers.put("feed", feed);
                    headers.put("cat_id", AppConstants.catIds);
                }
                // The signed-in query sends the current filter, pre_post_id and max_post_id
                // whether or not categories are set.
                headers.put("filter", String.valueOf(AppConstants.filter));
                headers.put("is_public", "false");
                headers.put("max_post_id", maxPostId);
                headers.put("pre_post_id", prePostId);

                // The signed-in first page goes to the API named by AppConstants.awsKey(). Parsing
                // runs on the UI thread because it changes postItemList and the adapter. A request
                // error ends with the empty footer.
                Amplify.API.query(AppConstants.awsKey(),
                        new SimpleGraphQLRequest<String>(FeedPostQueries.getBreakingFeedPost,
                                headers, String.class, new GsonVariablesSerializer()),
                        response -> ThreadUtils.runOnUiThread(() -> {
                            // A null data payload is ignored, and the footer stays as it was.
                            if (!Tools.isNull(response.getData())) {
                                try {
                                    // The value of this field is itself a JSON string, so it is
                                    // parsed a second time to reach the result array. A missing
                                    // key throws JSONException and ends with the failure footer.
                                    String feedBody = new JSONObject(response.getData()).getString("likerslaGetBreackingFeed");
                                    JSONObject jsonObject = new JSONObject(feedBody);
                                    JSONArray array = jsonObject.getJSONArray("result");
                                    if (array.length() > 0) {
                                        List<PostItem> list = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject postJson = array.getJSONObject(i);
                                            // Group posts are kept only when Tools.isNull does not
                                            // flag userGroupInfo, and they are built with
                                            // getFeedGroupPost; other posts use getHomePost. A
                                            // flagged group post is dropped, so three results that
                                            // include one such post give a page of two.
                                            if (postJson.getBoolean("isGroupPost") && !Tools.isNull(postJson.getString("userGroupInfo"))) {
                                                list.add(new HomePost().getFeedGroupPost(postJson, isAuthorize));
                                            } else if (!postJson.getBoolean("isGroupPost")) {
                                                list.add(new HomePost().getHomePost(postJson, isAuthorize));
                                            }
                                        }

                                        // Sorts newest first by date-time (Trending keeps the
                                        // server's ranking). This applies only to the page just
                                        // received; pages already in the list keep their order.
                                        if (!AppConstants.TRENDING_POST.equals(feed)) Collections.sort(list, new Comparator<PostItem>() {
                                            @Override
                                            public int compare(PostItem o1, PostItem o2) {
                                                return o2.getDateTime().compareTo(o1.getDateTime());
                                            }
                                        });
                                        // Posts are inserted before the last element, which is the
                                        // footer added by addMoreItem("shimmerShow"). That footer
                                        // must already be present, or size() - 1 is -1 and add
                                        // throws. Example: [footer] has size 1, so the page goes
                                        // in at 0 and the footer stays last.
                                        for (PostItem item : list) if (checkDuplicatePost(item, postItemList)) postItemList.add(postItemList.size() - 1, item);
                                        // Sets prePostId from the new last post, shows the
                                        // scrolling footer and lets scrolling request the next
                                        // page.
                                        getBreakingFeeds();
                                        list.clear();
                                    } else {
                                        // An empty result array ends with the empty footer, and
                                        // paging stays off.
                                        onPostResponseFailure();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    onPostResponseFailure();
                                }
                            }
                        }), error -> onPostResponseFailure());
            } else {

                // Guest first page. userID is empty and no pre_post_id is sent. filter is the
                // current filter only when categories are set, and "0" otherwise.
                prePostId = "";
                offset = 0;
                HashMap<String, Object> headers = new HashMap<>();

                if (!AppConstants.catIds.equals("")) {
                    String catIds = AppConstants.catIds.substring(1);
                    String newCatIds = catIds.substring(0, catIds.length() - 1);

                    headers.put("userID", "");
                    headers.put("limit", String.valueOf(limit));
                    headers.put("offset", String.valueOf(offset));
                    headers.put("feed", feed);
                    headers.put("cat_id", newCatIds);
                    headers.put("filter", String.valueOf(AppConstants.filter));

                } else {

                    headers.put("userID", "");
                    headers.put("limit", String.valueOf(limit));
                    headers.put("offset", String.valueOf(offset));
                    headers.put("feed", feed);
                    headers.put("cat_id", AppConstants.catIds);
                    headers.put("filter", "0");
                }

                headers.put("is_public", "true");
                headers.put("max_post_id", "0");

                // The session is cast to AWSCognitoAuthSession, so the Cognito auth plugin must be
                // the one configured. The query is sent only when the identity id result is
                // SUCCESS; on FAILURE nothing is sent and the footer keeps its shimmer text. An
                // error fetching the session ends with the empty footer.
                Amplify.Auth.fetchAuthSession(authSession -> {
                    AWSCognitoAuthSession cognitoAuthSession = (AWSCognitoAuthSession) authSession;

                    switch (cognitoAuthSession.getIdentityId().getType()) {
                        case SUCCESS:
                            // The guest first page uses a fixed API name and the before-login
                            // query, and its reply is handled the same way as the signed-in one.
                            Amplify.API.query("likerBackendGraphQLMainSLA",
                                    new SimpleGraphQLRequest<String>(FeedPostQueries.getBreakingFeedPostBeforeLog,
                                            headers, String.class, new GsonVariablesSerializer()),
                                    response -> ThreadUtils.runOnUiThread(() -> {
                                        if (!Tools.isNull(response.getData())) {
                                            try {
                                                String feedBody = new JSONObject(response.getData()).getString("likerslaGetBreackingFeed");
                                                JSONObject jsonObject = new JSONObject(feedBody);
                                                JSONArray array = jsonObject.getJSONArray("result");
                                                if (array.length() > 0) {
                                                    List<PostItem> list = new ArrayList<>();
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject postJson = array.getJSONObject(i);
                                                        if (postJson.getBoolean("isGroupPost") && !Tools.isNull(postJson.getString("userGroupInfo"))) {
                                                            list.add(new HomePost().getFeedGroupPost(postJson, isAuthorize));
                                                        } else if (!postJson.getBoolean("isGroupPost")) {
                                                            list.add(new HomePost().getHomePost(postJson, isAuthorize));
                                                        }
                                                    }

                                                    if (!AppConstants.TRENDING_POST.equals(feed)) Collections.sort(list, new Comparator<PostItem>() {
                                                        @Override
                                                        public int compare(PostItem o1, PostItem o2) {
                                                            return o2.getDateTime().compareTo(o1.getDateTime());
                                                        }
                                                    });
                                                    for (PostItem item : list) if (checkDuplicatePost(item, postItemList)) postItemList.add(postItemList.size() - 1, item);
                                                    getBreakingFeeds();
                                                    list.clear();
                                                } else {
                                                    onPostResponseFailure();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                onPostResponseFailure();
                                            }
                                        }
                                    }), error -> onPostResponseFailure());
                            break;
                        case FAILURE:
                            break;
                    }
                }, error -> onPostResponseFailure());
            }
        } else {
            // getNetworkStatus returns true when the fragment is detached, so this branch is
            // reached only while attached, where requireActivity does not throw.
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
    }

    /**
     * Reports network access, but returns true when the fragment has no activity, so callers go on
     * to their request.
     */
    private boolean getNetworkStatus() {
        if (getActivity() == null) {
            return true;
        } else {
            return NetworkHelper.hasNetworkAccess(getActivity());
        }
    }

    /**
     * Filled on every scroll with the visible child count, the first visible position and the
     * total item count.
     */
    private int currentItems, scrollOutItems, totalItems;

    /**
     * Loads the next page. offset grows by limit before the variables are built, so the calls
     * after the first page ask for offsets 5, 10, 15, and a failed page does not move it back. New
     * posts go in before the footer and skip ids already in the list, as in getData. The end state
     * comes from getBreakingFeedsNew or the pagination footer.
     */
    private void PerformPagination() {

        String userID = manager.getUserIDAWS();
        offset = offset + limit;
        if (isAuthorize) {

            HashMap<String, Object> headers = new HashMap<>();
            if (!AppConstants.catIds.equals("")) {
                String catIds = AppConstants.catIds.substring(1);
                String newCatIds = catIds.substring(0, catIds.length() - 1);

                headers.put("userID", userID);
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", feed);
                headers.put("cat_id", newCatIds);

            } else {
                headers.put("userID", userID);
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", feed);
                headers.put("cat_id", AppConstants.catIds);
            }

            headers.put("filter", String.valueOf(AppConstants.filter));
            headers.put("is_public", "false");
            headers.put("max_post_id", maxPostId);
            headers.put("pre_post_id", prePostId);
            // Signed-in pages go to a fixed API name with the same query as the first page. offset
            // and pre_post_id tell the server where to continue.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest<String>(FeedPostQueries.getBreakingFeedPost,
                            headers, String.class, new GsonVariablesSerializer()),
                    response -> ThreadUtils.runOnUiThread(() -> {
                        if (!Tools.isNull(response.getData())) {
                            try {

                                String feedBody = new JSONObject(response.getData()).getString("likerslaGetBreackingFeed");
                                JSONObject jsonObject = new JSONObject(feedBody);
                                JSONArray array = jsonObject.getJSONArray("result");
                                if (array.length() > 0) {
                                    List<PostItem> list = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject postJson = array.getJSONObject(i);
                                        if (postJson.getBoolean("isGroupPost") && !Tools.isNull(postJson.getString("userGroupInfo"))) {
                                            list.add(new HomePost().getFeedGroupPost(postJson, isAuthorize));
                                        } else if (!postJson.getBoolean("isGroupPost")) {
                                            list.add(new HomePost().getHomePost(postJson, isAuthorize));
                                        }
                                    }

                                    if (!AppConstants.TRENDING_POST.equals(feed)) Collections.sort(list, new Comparator<PostItem>() {
                                        @Override
                                        public int compare(PostItem o1, PostItem o2) {
                                            return o2.getDateTime().compareTo(o1.getDateTime());
                                        }
                                    });
                                    for (PostItem item : list) if (checkDuplicatePost(item, postItemList)) postItemList.add(postItemList.size() - 1, item);
                                    // Records the new prePostId and shows the scrolling footer.
                                    getBreakingFeedsNew(postItemList);
                                    list.clear();
                                } else {
                                    // An empty page shows the pagination footer and keeps paging
                                    // off.
                                    onPostResponsePagination();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onPostResponsePagination();
                            }
                        }
                    }), error -> ThreadUtils.runOnUiThread(() -> {
                // offset is at least 5 here because it was raised before the call, so a request
                // error shows the pagination footer.
                if (offset > 0) {
                    onPostResponsePagination();
                }
            }));
        } else {

            // Guest pages send pre_post_id but no max_post_id, and use the pagination query on the
            // API from AppConstants.awsKey().
            HashMap<String, Object> headers = new HashMap<>();
            if (!AppConstants.catIds.equals("")) {
                String catIds = AppConstants.catIds.substring(1);
                String newCatIds = catIds.substring(0, catIds.length() - 1);

                headers.put("userID", "");
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", feed);
                headers.put("cat_id", newCatIds);
                headers.put("filter", String.valueOf(AppConstants.filter));
            } else {
                headers.put("userID", "");
                headers.put("limit", String.valueOf(limit));
                headers.put("offset", String.valueOf(offset));
                headers.put("feed", feed);
                headers.put("cat_id", AppConstants.catIds);
                headers.put("filter", "0");
            }
            headers.put("is_public", "true");
            headers.put("pre_post_id", prePostId);
            // As with the guest first page, the query runs only when the identity id result is
            // SUCCESS. An error fetching the session shows the pagination footer on the UI thread.
            Amplify.Auth.fetchAuthSession(authSession -> {
                AWSCognitoAuthSession cognitoAuthSession = (AWSCognitoAuthSession) authSession;

                switch (cognitoAuthSession.getIdentityId().getType()) {
                    case SUCCESS:
                        Amplify.API.query(AppConstants.awsKey(),
                                new SimpleGraphQLRequest<String>(FeedPostQueries.getBreakingFeedPostPagination,
                                        headers, String.class, new GsonVariablesSerializer()),
                                response -> ThreadUtils.runOnUiThread(() -> {
                                    if (!Tools.isNull(response.getData())) {
                                        try {
                                            String feedBody = new JSONObject(response.getData()).getString("likerslaGetBreackingFeed");
                                            JSONObject jsonObject = new JSONObject(feedBody);
                                            JSONArray array = jsonObject.getJSONArray("result");
                                            if (array.length() > 0) {
                                                List<PostItem> list = new ArrayList<>();
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject postJson = array.getJSONObject(i);
                                                    if (postJson.getBoolean("isGroupPost") && !Tools.isNull(postJson.getString("userGroupInfo"))) {
                                                        list.add(new HomePost().getFeedGroupPost(postJson, isAuthorize));
                                                    } else if (!postJson.getBoolean("isGroupPost")) {
                                                        list.add(new HomePost().getHomePost(postJson, isAuthorize));
                                                    }
                                                }

                                                if (!AppConstants.TRENDING_POST.equals(feed)) Collections.sort(list, new Comparator<PostItem>() {
                                                    @Override
                                                    public int compare(PostItem o1, PostItem o2) {
                                                        return o2.getDateTime().compareTo(o1.getDateTime());
                                                    }
                                                });
                                                for (PostItem item : list) if (checkDuplicatePost(item, postItemList)) postItemList.add(postItemList.size() - 1, item);
                                                getBreakingFeedsNew(postItemList);
                                                list.clear();
                                            } else {
                                                onPostResponsePagination();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            onPostResponsePagination();
                                        }
                                    }
                                }), error -> ThreadUtils.runOnUiThread(() -> {
                            if (offset > 0) {
                                onPostResponsePagination();
                            }
                        }));
                        break;
                    case FAILURE:
                        break;
                }
            }, error -> ThreadUtils.runOnUiThread(this::onPostResponsePagination));
        }
    }

    /**
     * Called with postItemList itself. With more than two items, the item just before the footer
     * supplies prePostId and the scrolling footer is shown. Example: seven posts plus the footer
     * give size 8, so index 6 supplies the id. With two or fewer items nothing changes, so
     * isScrolling stays false and paging stops.
     */
    private void getBreakingFeedsNew(List<PostItem> list) {

        if (list.size() > 2) {
            prePostId = postItemList.get(postItemList.size() - 2).getPostId();
            onPostResponse();
        }

    }

    private void getTotalPostID() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> postIds = new ArrayList<>();
                for (PostItem postItem : postItemList) {
                    postIds.add(postItem.getPostId());
                }
                int capacity = postIds.size() * 2;
                for (String string : postIds) {
                    capacity += string.length();
                }
                StringBuilder builder = new StringBuilder(capacity);
                for (String string : postIds) {
                    builder.append(", ").append(string);
                }
            }
        });
    }

    /**
     * Returns true when no entry in list has the same post id, compared ignoring case, so true
     * means the item may be added. Null entries are skipped, and a null item always gives true.
     */
    private boolean checkDuplicatePost(PostItem item, List<PostItem> list) {
        for (PostItem postItem : list) {
            if (postItem != null && item != null) {
                if (postItem.getPostId().equalsIgnoreCase(item.getPostId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For type "0", removes the first item when its post type is also "0" and redraws the whole
     * list. The intent must carry a type extra, because equals is called on it.
     */
    BroadcastReceiver commonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getStringExtra("type").equals("0") &&
                    postItemList.size() > 0 &&
                    postItemList.get(0).getPostType().equals("0")) {
                postItemList.remove(0);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Receives item taps from the adapter. Only like taps are acted on here; edit taps are
     * ignored.
     */
    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void clickOnLikeUnLike(View item_view, LikeType likeType, int position, PostItem post_item, View view) {
            // These fields are read when the like or unlike request is built. Its reply updates
            // the post and position captured at that moment.
            postItem = post_item;
            postPosition = position;
            // networkOk is read again on every click.
            networkOk = getNetworkStatus();
            if (networkOk) {
                if (isAuthorize) {
                    // Liking one's own post is refused with a toast. The message depends on
                    // whether the post's category matches the fixed category id compared below.
                    if (userIds.equalsIgnoreCase(postItem.getPostUserid())) {
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                        }
                    } else {
                        // The current like state picks the request: a liked post is unliked and
                        // any other post is liked. Posts in the fixed category send LikeType.Love,
                        // and all others send LikeType.Like.
                        PostFooter postFooter = postItem.getPostFooter();
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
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
                    }
                } else {
                    // Guests get the learn-more prompt instead of a request.
                    Tools.learnMoreAboutLiker(view);
                }
            } else {
                Tools.showNetworkDialogs(view);
            }
        }

        @Override
        public void itemEditOnClick(View view, int position, String catID) {
        }
    };

    /**
     * A category change reloads from scratch: clear, redraw, add a shimmer footer, then fetch the
     * first page, which reads the new AppConstants.catIds.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            postItemList.clear();
            adapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();
        }
    };

    /**
     * Applies a post changed elsewhere at the position carried in the intent. The item there must
     * have the same id, and for position 3 the list needs at least four items. A footer change,
     * which is the default when the extra is absent, copies like count, like state, comment count
     * and top comment into the existing item; otherwise the whole item is replaced.
     */
    BroadcastReceiver postChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            boolean isFooterChange = intent.getBooleanExtra("isFooterChange", true);
            int position = intent.getIntExtra("position", -1);
            if (isFooterChange) {
                if (position != -1) {
                    if (postItemList.size() >= position + 1) {
                        if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                            postItemList.get(position).getPostFooter().setPostTotalLike(postItem.getPostFooter().getPostTotalLike());
                            postItemList.get(position).getPostFooter().setLikeUserStatus(postItem.getPostFooter().isLikeUserStatus());
                            postItemList.get(position).setTotalComment(postItem.getTotalComment());
                            postItemList.get(position).setPostTopComment(postItem.getPostTopComment());
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            } else {
                // The toast is shown before the position check, so it appears even when no item is
                // replaced.
                Tools.toast(getActivity(), "Your post has been successfully edited to your profile.", R.drawable.ic_toastdoneicon);
                if (position != -1) {
                    if (postItemList.size() >= position + 1) {
                        if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                            postItemList.set(position, postItem);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    };

    /**
     * A block event reloads the feed the same way as a category change.
     */
    BroadcastReceiver blocBroadcasts = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            postItemList.clear();
            adapter.notifyDataSetChanged();
            addMoreItem("shimmerShow");
            getData();
        }
    };

    /**
     * Copies the footer of the received post into the first item with the same id, compared
     * ignoring case, and redraws only that row. The labelled break stops at that match.
     */
    BroadcastReceiver likeUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            PostItem updatedPostItem = (PostItem) intent.getParcelableExtra("update_post");
            if (postItemList.size() > 0) {
                A:
                for (int i = 0; i < postItemList.size(); i++) {
                    if (postItemList.get(i).getPostId().equalsIgnoreCase(updatedPostItem.getPostId())) {
                        postItemList.get(i).setPostFooter(updatedPostItem.getPostFooter());
                        adapter.notifyItemChanged(i);
                        break A;
                    }
                }
            }
        }
    };

    /**
     * Handles permission changes and removals reported for a post. The type extra must be present,
     * and visibility must be present too when the type is "permission".
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            String type = intent.getStringExtra("type");
            String visibility = intent.getStringExtra("visibility");

            if (postItemList.size() > 0) {
                // Stops before the last index, so the trailing footer is never matched. Visibility
                // "1" removes the post, and other visibility values are stored on it. Any type
                // other than "permission" removes it. The loop stops after the first match, which
                // also keeps indices valid after a removal.
                A:
                for (int i = 0; i < postItemList.size() - 1; i++) {
                    if (postItemList.get(i).getPostId().equals(postItem.getPostId())) {
                        if (type.equals("permission")) {
                            if (visibility.equals("1")) {
                                postItemList.remove(i);
                                adapter.notifyDataSetChanged();
                            } else {
                                postItemList.get(i).setPermission(visibility);
                                adapter.notifyItemChanged(i);
                            }
                        } else {
                            postItemList.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                        break A;
                    }
                }
            }

            // The delete toast depends only on the type extra, whether or not a matching post was
            // found.
            if (type.equalsIgnoreCase("delete")) {
                Tools.toast(getActivity(), "The post has been successfully deleted.", R.drawable.ic_toastdoneicon);
            }
        }
    };

    /**
     * When status is true, the host activity is finished and started again with its own intent,
     * which rebuilds this fragment.
     */
    BroadcastReceiver blockFromGroupBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean intentStatus = intent.getBooleanExtra("status", false);
            if (intentStatus) {
                Intent startIntent = requireActivity().getIntent();
                requireActivity().finish();
                startActivity(startIntent);
            }
        }
    };

    /**
     * Replaces the item at the given position with the received one when the ids match. Removing
     * and then adding at the same index keeps the list size and the positions of the other items.
     */
    BroadcastReceiver topCommentChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            int position = intent.getIntExtra("position", -1);
            if (position != -1) {
                if (postItemList.size() >= position + 1) {
                    if (postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                        postItemList.remove(position);
                        postItemList.add(position, postItem);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    };

    /**
     * Finishes a first page. prePostId becomes the id of the item just before the footer when
     * there are more than two items, and is empty otherwise. Example: five posts plus the footer
     * give size 6, so index 4, the fifth post, is used. A non-empty list gets the scrolling footer
     * and paging is enabled.
     */
    public void getBreakingFeeds() {

        prePostId = (postItemList.size() > 2) ? postItemList.get(postItemList.size() - 2).getPostId() : "";
        if (postItemList.size() > 0) {
            onPostResponse();
        } else {
            onPostResponseFailure();
        }
    }

    private void checkLearnAboutSiteStatus() {
        if (isAuthorize) {
            Gson gson = new Gson();
            UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
            if (userInfo != null) {
                if (userInfo.getLearnAboutSite() != null) {
                    if (userInfo.getLearnAboutSite().equals("0")) {
                        PostItem postItem = new PostItem();
                        postItem.setPostId("");
                        postItem.setHasMeme("0");
                        postItem.setPostType("0");
                        postItemList.add(postItem);
                    }
                }
            }
        }
    }

    /**
     * Footer state after a page with results. Scroll paging is allowed again.
     */
    private void onPostResponse() {
        addMoreItem("scrolling");
        isScrolling = true;
    }

    /**
     * Footer state when a later page is empty or fails. Paging stays off until a page loaded
     * through getData turns it back on.
     */
    private void onPostResponsePagination() {
        addMoreItem("pagination");
        isScrolling = false;
    }

    /**
     * Footer state when the first page is empty or fails.
     */
    private void onPostResponseFailure() {
        addMoreItem("empty");
        isScrolling = false;
    }

    /**
     * Reloads the first page only after an onStop, and only when isDeactivate returns "1". The
     * reload keeps the items already listed, and checkDuplicatePost skips posts that are already
     * present. It then logs a screen view whose name depends on whether a profile id is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            if (isDeactivate().equals("1")) {
                getData();
            }
        }

        Bundle bundle = new Bundle();
        if (isAuthorize) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home-Breaking");
        } else {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "BeforeLog Breaking");
        }

        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "BreakingPost");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Pauses playback when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        recyclerView.pausePlayer();
    }

    /**
     * When the view exists, shows the recycler and attaches the adapter again. Before onCreateView
     * nothing happens, since recyclerView would still be null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Releases the player and undoes each registration made in onCreate. Receivers are
     * unregistered from the same activity they were registered on; unregistering one that is not
     * registered throws IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.releasePlayer();
        requireActivity().unregisterReceiver(commonReceiver);
        requireActivity().unregisterReceiver(broadcastReceiver);
        requireActivity().unregisterReceiver(postChangeBroadcast);
        requireActivity().unregisterReceiver(permissionBroadcast);
        requireActivity().unregisterReceiver(topCommentChangeBroadcast);
        requireActivity().unregisterReceiver(blocBroadcasts);
        requireActivity().unregisterReceiver(blockFromGroupBroadcast);
        requireActivity().unregisterReceiver(likeUpdateBroadcast);
        PostShareStation.getBus().unregister(this);
    }

    /**
     * Passes the new orientation to the adapter and broadcasts it as new_orientation_broadcast.
     * Orientations other than landscape and portrait are ignored.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.screenChanged("LANDSCAPE");
            requireActivity().sendBroadcast(new Intent()
                    .putExtra("orientation", "LANDSCAPE")
                    .setAction("new_orientation_broadcast"));
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.screenChanged("PORTRAIT");
            requireActivity().sendBroadcast(new Intent()
                    .putExtra("orientation", "PORTRAIT")
                    .setAction("new_orientation_broadcast"));
        }
    }

    /**
     * Marks that the next onResume may reload the feed.
     */
    @Override
    public void onStop() {
        super.onStop();
        needRefresh = true;
    }

    /**
     * Parses the stored user info JSON and returns its deactivated value, or an empty string when
     * Tools.isEmpty flags the parsed object.
     */
    public String isDeactivate() {
        UserInfo user_info = new Gson().fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(user_info)) {
            return "";
        } else {
            return user_info.getDeactivated();
        }
    }

    /**
     * Bus subscriber that adds one to the share count of the post at the shared position and
     * redraws the list. The position must be a valid index into postItemList. Example: a count of
     * 4 becomes 5.
     */
    @Subscribe
    public void receivePostSharePosition(PostShareObserver postShareObserver) {
        int postSharePosition = postShareObserver.getPostSharePosition();
        int shareCount = postItemList.get(postSharePosition).getPostFooter().getPostTotalShare() + 1;
        postItemList.get(postSharePosition).getPostFooter().setPostTotalShare(shareCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Likes the tapped post optimistically: the count goes up by one and the liked state is set
     * before the request, then the reply confirms or reverses it. The item, position and counts
     * are kept in final locals because later taps overwrite postItem and postPosition before this
     * reply arrives. Example: a stored total of "7" shows "8" at once.
     */
    private void sendPostLikeRequest(LikeType likeType, View view, View viewItems) {
        // The pressed view is re-enabled once statusCode and body have been read from a reply,
        // or when the request fails and the optimistic change is rolled back.
        view.setEnabled(false);
        TextView tvLikeCount = viewItems.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = viewItems.findViewById(R.id.btn_user_posted_like);

        // Starts the follower lookup for the poster. It uses the shared headers, so it runs before
        // they are cleared and refilled for the like.
        checkFollower(btnLike, tvLikeCount, viewItems);

        headers.clear();
        headers.put("id", "126489");
        headers.put("likeByUserID", profileId);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.LIKE.name());
        headers.put("postID", postItem.getPostId());
        headers.put("postUserid", postItem.getPostUserid());

        final PostItem likedItem = postItem;
        final int likedPosition = postPosition;
        final String previousLikes = postItem.getPostFooter().getPostTotalLike();
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        // The stored total must be a decimal integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before any mutation is sent.
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        postLikeNumeric = postLikeNumeric + 1;
        totalPostLikes = String.valueOf(postLikeNumeric);
        final String likedTotal = totalPostLikes;

        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        adapter.updateItem(postPosition, postItem, false, btnLike, tvLikeCount, viewItems);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("likerslaAddLikes");
                        int statusCode = jsonObject.getInt("statusCode");
                        String body = jsonObject.getString("body");
                        view.setEnabled(true);
                        // Success is status 200 with a body that does not contain "Liked". It
                        // keeps the raised count and stores the like id read from the body, which
                        // the unlike request sends later. Any other reply lowers the count again,
                        // floored at 0, so "8" goes back to "7".
                        if (statusCode == 200 && !body.contains("Liked")) {
                            likedItem.getPostFooter().setPostTotalLike(likedTotal);
                            likedItem.getPostFooter().setLikeUserStatus(true);
                            likedItem.getPostFooter().setLike_id(jsonObject.getJSONObject("body").getString("id"));
                        } else {
                            postLikeNumeric = Integer.parseInt(likedTotal);
                            if (postLikeNumeric <= 0) {
                                postLikeNumeric = 0;
                            } else {
                                postLikeNumeric = postLikeNumeric - 1;
                            }
                            likedItem.getPostFooter().setPostTotalLike(String.valueOf(postLikeNumeric));
                            likedItem.getPostFooter().setLikeUserStatus(false);
                        }
                        adapter.updateItem(likedPosition, likedItem, false, btnLike, tvLikeCount, viewItems);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!view.isEnabled()) {
                            view.setEnabled(true);
                            restoreLikeState(likedItem, likedPosition, previousLikes, false, btnLike, tvLikeCount, viewItems);
                        }
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> {
                    // A request error brings back the count from before the tap and the unliked
                    // state.
                    view.setEnabled(true);
                    restoreLikeState(likedItem, likedPosition, previousLikes, false, btnLike, tvLikeCount, viewItems);
                }));
    }

    /**
     * Unlikes optimistically, mirroring the like request: the count drops by one but not below 0,
     * so "5" shows "4" and "0" stays "0". The stored like id names the like to remove, and mode
     * UNLIKE is sent with the same mutation.
     */
    private void sendPostUnLikeRequest(LikeType likeType, View view, View viewItems) {
        view.setEnabled(false);
        TextView tvLikeCount = viewItems.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = viewItems.findViewById(R.id.btn_user_posted_like);

        headers.clear();
        headers.put("id", postItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", profileId);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", postItem.getPostId());
        headers.put("postUserid", postItem.getPostUserid());

        final PostItem unlikedItem = postItem;
        final int unlikedPosition = postPosition;
        final String previousLikes = postItem.getPostFooter().getPostTotalLike();
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        if (postLikeNumeric <= 0) {
            postLikeNumeric = 0;
        } else {
            postLikeNumeric--;
        }
        totalPostLikes = String.valueOf(postLikeNumeric);
        final String unlikedTotal = totalPostLikes;
        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        adapter.updateItem(postPosition, postItem, false, btnLike, tvLikeCount, viewItems);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data).getJSONObject("likerslaAddLikes");
                        int statusCode = jsonObject.getInt("statusCode");
                        String body = jsonObject.getString("body");
                        view.setEnabled(true);
                        // Success needs status 200 and a body containing "Unliked". Any other
                        // reply adds one back to the lowered count and restores the liked state,
                        // so "4" becomes "5".
                        if (statusCode == 200 && body.contains("Unliked")) {
                            unlikedItem.getPostFooter().setPostTotalLike(unlikedTotal);
                            unlikedItem.getPostFooter().setLikeUserStatus(false);
                        } else {
                            postLikeNumeric = Integer.parseInt(unlikedTotal);
                            postLikeNumeric = postLikeNumeric + 1;
                            unlikedItem.getPostFooter().setPostTotalLike(String.valueOf(postLikeNumeric));
                            unlikedItem.getPostFooter().setLikeUserStatus(true);
                        }
                        adapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, tvLikeCount, viewItems);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!view.isEnabled()) {
                            view.setEnabled(true);
                            restoreLikeState(unlikedItem, unlikedPosition, previousLikes, true, btnLike, tvLikeCount, viewItems);
                        }
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> {
                    // A request error brings back the count from before the tap and the liked
                    // state.
                    view.setEnabled(true);
                    restoreLikeState(unlikedItem, unlikedPosition, previousLikes, true, btnLike, tvLikeCount, viewItems);
                }));
    }

    /**
     * Puts the saved count string and like state back on the given item, then redraws that row
     * through the adapter with the same views.
     */
    private void restoreLikeState(PostItem item, int position, String likes, boolean liked, AppCompatButton btnLike, TextView tvLikeCount, View viewItems) {
        item.getPostFooter().setPostTotalLike(likes);
        item.getPostFooter().setLikeUserStatus(liked);
        adapter.updateItem(position, item, false, btnLike, tvLikeCount, viewItems);
    }

    /**
     * Looks up the poster's rank entries in the post's category and any follow record from the
     * current profile to the poster. When rank entries exist and no follow record does, the saved
     * item's footer is marked as followed and its row is redrawn. Other replies, and errors,
     * change nothing.
     */
    private void checkFollower(AppCompatButton btn, TextView textView, View viewItems) {

        headers.clear();
        headers.put("userID", profileId);
        headers.put("followingUserID", postItem.getPostUserid());
        headers.put("groupId", postItem.getCatId());
        final PostItem followItem = postItem;
        final int followPosition = postPosition;

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) {" +
                                "userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) {" +
                                "  items {" +
                                "       id" +
                                "       groupId" +
                                "       currentCorn" +
                                "       status" +
                                "       totalLikes" +
                                "       }" +
                                "   }" +
                                "byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) {" +
                                "   items {" +
                                "       id" +
                                "       followingUserID" +
                                "       userID" +
                                "       }" +
                                "   }" +
                                "}",
                        headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {
                        try {
                            // Both arrays are read from the same reply. A missing key throws
                            // JSONException, which is only printed.
                            JSONArray scoreArray = new JSONObject(response.getData()).getJSONObject("userRankByUserIDGroupID").getJSONArray("items");
                            JSONArray followArray = new JSONObject(response.getData()).getJSONObject("byuserIDUserFollwers").getJSONArray("items");
                            if (scoreArray.length() > 0 && followArray.length() == 0) {
                                followItem.getPostFooter().setFollowed(true);
                                adapter.updateItem(followPosition, followItem, false, btn, textView, viewItems);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }), error -> {
        });
    }
}
