/*
 * Shows post results for the stored search text in a paged list with pull-to-refresh. onCreate
 * reads the search text and creates the list that initialComponent hands to the adapter, so every
 * later change to mPostList appears after notifyDataSetChanged. sendPostListRequest asks for five
 * posts at a time with the current nextToken. Its callback inserts parsed posts before the
 * trailing placeholder row, then either retags that row through requestResponse and reopens
 * paging, or removes it and decides whether to show the not-found view. The scroll listener and
 * the refresh listener are the two places that start further requests.
 */
package com.sydalio.android.Search.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.SearchPostConverter;
import com.sydalio.android.R;
import com.sydalio.android.Search.adapter.AdvanceSearchPostAdapter;
import com.sydalio.android.Search.model.Post;
import com.sydalio.android.Search.service.PostClickListener;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostSearchFragment extends Fragment {

    /**
     * Kept as a field so the scroll listener reads child count, first visible position and item
     * count from the same manager the RecyclerView uses.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Pagination cursor taken from the last response; null asks for the first page, and a refresh
     * resets it to null before starting over.
     */
    private String nextToken = null;
    /**
     * Gate for loading the next page: it is set true only after a page arrives with items and a
     * further token, and cleared just before each scroll-triggered request.
     */
    boolean isScrolling = false;
    /**
     * The same list object is given to the adapter, so it is changed in place and never replaced;
     * while a page loads, its last element is the placeholder row added by addMoreItem.
     */
    private List<Post> mPostList;
    private AdvanceSearchPostAdapter advanceSearchAdapter;
    /**
     * Search text read once in onCreate and reused for the first request, for refreshes and for
     * every further page.
     */
    private String queryResult;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shown when a search yields no posts or a request fails.
     */
    private ViewGroup linearAlertSearchNotFound;
    View view;

    private FirebaseAnalytics mFirebaseAnalytics;

    public PostSearchFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());

        mPostList = new ArrayList<>();
        queryResult = App.getQueryResult();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.post_search_fragment_layout, container, false);
        initialComponent();
        return view;
    }


    private void initialComponent() {

        refreshLayout = view.findViewById(R.id.refreshLayout);
        linearAlertSearchNotFound = view.findViewById(R.id.linearAlertSearchNotFound);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));

        // Clicks on result rows have no effect in this fragment.
        PostClickListener postClickListener = new PostClickListener() {
            @Override
            public void onPostClickListener(Post post) {

            }
        };

        recyclerView.setAdapter(advanceSearchAdapter = new AdvanceSearchPostAdapter(getActivity(), mPostList,postClickListener));

        // The placeholder row must be in the list before the request, because the response inserts
        // new posts at size() - 1, just ahead of it.
        mPostList.clear();
        addMoreItem("shimmerShow");
        sendPostListRequest(queryResult);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh starts from a clean state: an empty list, no cursor, and paging closed
                // until the first page returns.
                mPostList.clear();
                nextToken = null;
                isScrolling = false;
                advanceSearchAdapter.notifyDataSetChanged();

                addMoreItem("shimmerShow");
                sendPostListRequest(queryResult);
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

                int visibleItemCount = layoutManager.getChildCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Loads more once the visible rows reach 60% of the loaded rows, using integer
                // math: with 10 rows, first visible position 3 and 4 visible children, 3 + 4 = 7
                // is at least 10 * 60 / 100 = 6, so the next page is requested.
                if (isScrolling && (visibleItemCount + firstVisibleItem >= totalItemCount * 60 / 100)) {
                    // Cleared before the request so further scroll events don't send the same page
                    // again while it is in flight.
                    isScrolling = false;
                    sendPostListRequest(queryResult);
                }

            }
        });


    }


    //<--------------------- send post list request ---------------------------------------------->
    private void sendPostListRequest(String searchPostText) {

        // limit asks the server for five posts per page; nextToken is null on the first call and
        // after a refresh.
        Map<String, Object> variables = new HashMap<>();
        variables.put("searchKey", searchPostText);
        variables.put("limit", 5);
        variables.put("nextToken", nextToken);


        // Both the success and the error callbacks switch to the UI thread because they change the
        // list, the adapter and views.
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(AdvanceSearchQuery.getSearchPosts, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {
                        JSONObject mainObject;
                        refreshLayout.setRefreshing(false);
                        try {
                            mainObject = new JSONObject(response.getData());
                            JSONArray postArray = mainObject.getJSONObject("searchPosts").getJSONArray("items");
                            // The cursor for the next page comes from the same searchPosts object
                            // as the items.
                            nextToken = mainObject.getJSONObject("searchPosts").getString("nextToken");

                            // A page with items is appended before the footer. The footer stays
                            // only when there is a further token; otherwise it is removed.
                            if (postArray.length() > 0) {
                                // getSearchPostList can return fewer posts than the page had
                                // items, since it drops posts of inactive or blocked users and any
                                // item that fails to parse.
                                mPostList.addAll(mPostList.size() - 1, getSearchPostList(postArray));
                            }
                            if (postArray.length() > 0 && !Tools.isNull(nextToken)) {
                                // Set before requestResponse so the placeholder row is retagged as
                                // "scrolling".
                                isScrolling = true;
                                requestResponse();
                            } else {
                                addMoreItem("error");
                                // The not-found view only shows when this page had no items, there
                                // is no cursor and the list is empty once the placeholder is gone,
                                // as on a first search with zero results.
                                if (mainObject.getJSONObject("searchPosts").getJSONArray("items").length() == 0 && Tools.isNull(nextToken) && mPostList.size() == 0) {
                                    linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                                } else {
                                    linearAlertSearchNotFound.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a malformed response the placeholder is removed and the not-found
                            // view is shown, even if earlier pages are still listed.
                            addMoreItem("error");
                            linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A response without data is handled like a failed request.
                        ThreadUtils.runOnUiThread(() -> {
                            addMoreItem("error");
                            linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                            refreshLayout.setRefreshing(false);
                        });
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> {
                    addMoreItem("error");
                    linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                    refreshLayout.setRefreshing(false);
                }));
    }


    //<--------------- add more item with viewtype ----------------------------------------------->
    private void addMoreItem(String viewType) {

        // Three cases keyed by viewType: "shimmerShow" appends a new placeholder row, "error"
        // removes the last row, and any other value retags the last row's itemType, such as
        // "scrolling". The last two cases need at least one row in the list.
        if (viewType.equalsIgnoreCase("shimmerShow")) {
            Post post = new Post();
            post.setViewType("postSearch");
            post.setItemType(viewType);
            mPostList.add(post);
        } else if (viewType.equals("error")) {
            mPostList.remove(mPostList.size() - 1);
        } else {
            int lastIndex = mPostList.size() - 1;
            Post post = mPostList.get(lastIndex);
            post.setItemType(viewType);
            mPostList.set(lastIndex, post);
        }
        // Every case refreshes the whole adapter rather than a single position.
        advanceSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Retags the placeholder row as "empty" when it is the only row and there is no cursor,
     * otherwise as "scrolling" or "pagination" depending on isScrolling, then stops the refresh
     * spinner.
     */
    private void requestResponse() {

        if (mPostList.size() == 1 && nextToken == null) {
            addMoreItem("empty");
        } else {
            if (isScrolling) {
                addMoreItem("scrolling");
            } else {
                addMoreItem("pagination");
            }
        }
        refreshLayout.setRefreshing(false);
    }


    //<----------------- post search result data get and set ----------------------------------->
    private List<Post> getSearchPostList(JSONArray postArray) {
        // Converts each search item into a Post. Items whose user is inactive or on the blocked
        // list are skipped. An item that throws JSONException is dropped without stopping the
        // loop, because the post is only added at the end.
        JSONObject jsonObject;
        List<Post> postList = new ArrayList<>();
        for (int i = 0; i < postArray.length(); i++) {
            try {
                jsonObject = postArray.getJSONObject(i);

                if (jsonObject.getJSONObject("user").getBoolean("isActive")) {
                    if (!AppSingleton.getInstance().checkBlockUser(jsonObject.getJSONObject("user").getString("id"))) {
                        Post post = new Post();
                        post.setPostId(jsonObject.getString("id"));
                        post.setHasMention(jsonObject.getString("userID"));

                        // isWall is "" when the field is null, else "1" or "0"; wall-post user
                        // info is only converted for wall posts.
                        post.setIsWall(Tools.isNull(jsonObject.getString("isWallPost")) ? "" : (jsonObject.getBoolean("isWallPost") ? "1" : "0"));

                        if ( !Tools.isNull(jsonObject.getString("isWallPost")) && jsonObject.getBoolean("isWallPost")) {
                            post.setWallPostUserInfo(new SearchPostConverter(jsonObject.getJSONObject("wallPostUserInfo")).getWallPostUserInfo());
                        } else {
                            post.setWallPostUserInfo(null);
                        }

                        post.setIsShared("");
                        post.setPostCategoryId(jsonObject.getString("postCategoryID"));
                        post.setPostPermission(Tools.visibilityEnumToString(jsonObject.getString("visiblity")));
                        post.setUserId(jsonObject.getString("userID"));


                        // createdAt is stored as text holding epoch seconds.
                        post.setPostDate(String.valueOf(Tools.timestampToEpochSeconds(jsonObject.getString("createdAt"))));


                        String postContent = Tools.isNull(jsonObject.getString("postContent")) ? "" : jsonObject.getString("postContent");
                        // Content with mention markup goes into a mention list and leaves the
                        // plain text null; other content is kept as text, with null content turned
                        // into an empty string.
                        if (postContent.contains("@[") && postContent.contains("](id:")) {
                            post.setMentionList(Tools.extractMentionList(postContent));
                            post.setPostText(null);
                        } else {
                            post.setMentionList(null);
                            post.setPostText(postContent);
                        }

                        // Link posts take their preview image from the first pictureMeta item and
                        // drop any query string, so "a.jpg?x=1" becomes "a.jpg"; a key with
                        // neither "?" nor "http" leaves the image unset. Other posts carry their
                        // files instead and an empty image.
                        if (jsonObject.getString("postContentType").equalsIgnoreCase(PostContentType.LinkPost.name())) {
                            if (jsonObject.getJSONObject("pictureMeta").getJSONArray("items").length() > 0) {
                                String postImg = jsonObject.getJSONObject("pictureMeta").getJSONArray("items").getJSONObject(0).getString("imagekey");

                                if (postImg.contains("?")) {
                                    String[] poatImgArr = postImg.split(Pattern.quote("?"));
                                    post.setPostImage(poatImgArr[0]);
                                } else {
                                    if (postImg.contains("http")) {
                                        post.setPostImage(postImg);
                                    }
                                }
                            } else {
                                post.setPostImage("");
                            }
                            post.setPostFiles(null);
                        } else {
                            post.setPostFiles(new SearchPostConverter(jsonObject.getJSONObject("pictureMeta")).getPostFileList());
                            post.setPostImage("");
                        }


                        post.setFirstName(jsonObject.getJSONObject("user").getString("firstName"));
                        post.setLastName(jsonObject.getJSONObject("user").getString("lastName"));
                        post.setUserName(jsonObject.getJSONObject("user").getString("userName"));
                        // User counts that are missing default to "0".
                        post.setTotalLikes(Tools.isNull(jsonObject.getJSONObject("user").getString("totalLikes")) ? "0" : jsonObject.getJSONObject("user").getString("totalLikes"));
                        post.setGoldStars(String.valueOf((Tools.isNull(jsonObject.getJSONObject("user").getString("totalGoldStars")) ? 0 : jsonObject.getJSONObject("user").getInt("totalGoldStars"))));
                        post.setSliverStars(String.valueOf((Tools.isNull(jsonObject.getJSONObject("user").getString("totalSilverStars")) ? 0 : jsonObject.getJSONObject("user").getInt("totalSilverStars"))));
                        post.setPhoto(Tools.isNull(jsonObject.getJSONObject("user").getString("profilePhotoActive")) ? "" : jsonObject.getJSONObject("user").getString("profilePhotoActive"));
                        post.setFoundingUser(jsonObject.getJSONObject("user").getBoolean("isFoundingMember") ? "1" : "0");


                        // The category name is empty when the group or its name is missing.
                        if (Tools.isNull(jsonObject.getString("postCategoryGroup"))) {
                            post.setCategoryName("");
                        } else {
                            post.setCategoryName(Tools.isNull(jsonObject.getJSONObject("postCategoryGroup").getString("groupName")) ? "" : jsonObject.getJSONObject("postCategoryGroup").getString("groupName"));
                        }

                        post.setTotalLike(Tools.isNull(jsonObject.getString("totalLikes")) ? "" : jsonObject.getString("totalLikes"));

                        // For shared posts the type comes from the original post in sharePostMeta,
                        // or is empty when that meta is missing.
                        boolean isSharePost = !Tools.isNull(jsonObject.getString("isSharePost")) && jsonObject.getBoolean("isSharePost");
                        if (isSharePost) {
                            if (Tools.isNull(jsonObject.getString("sharePostMeta"))) {
                                post.setPostType("");
                            } else {
                                post.setPostType(Tools.postTypeEnumToString(jsonObject.getJSONObject("sharePostMeta").getJSONObject("oldPost").getString("postContentType")));
                            }

                        } else {
                            post.setPostType(Tools.postTypeEnumToString(jsonObject.getString("postContentType")));
                        }

                        post.setPostLinkTitle(Tools.isNull(jsonObject.getString("linkpostTitle")) ? "" : jsonObject.getString("linkpostTitle"));
                        post.setPostLinkDesc(Tools.isNull(jsonObject.getString("linkpostDescription")) ? "" : jsonObject.getString("linkpostDescription"));
                        post.setPostLinkUrl(Tools.isNull(jsonObject.getString("linkpostURL")) ? "" : jsonObject.getString("linkpostURL"));

                        post.setPostLinkHost("");
                        post.setTotalFollowers(Tools.isNull(jsonObject.getJSONObject("user").getString("totalFollowers")) ? "0" : jsonObject.getJSONObject("user").getString("totalFollowers"));
                        // Post likes are kept twice: as raw text in totalLike and here as a number
                        // string that defaults to "0".
                        post.setTotalPostLike(String.valueOf((Tools.isNull(jsonObject.getString("totalLikes")) ? 0 : jsonObject.getInt("totalLikes"))));
                        post.setTotalShareCount(Tools.isNull(jsonObject.getString("totalShares")) ? "0" : jsonObject.getString("totalShares"));
                        post.setTotalCommentReply("0");
                        post.setTotalComment(Tools.isNull(jsonObject.getString("totalComments")) ? "0" : jsonObject.getString("totalComments"));
                        post.setViewType("post");

                        postList.add(post);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postList;
    }

    /**
     * Logs a screen-view analytics event each time this fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Advance Search-Posts");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PostSearchFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
