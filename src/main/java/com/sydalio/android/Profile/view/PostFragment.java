/*
 * Shows one profile's wall posts in a paged, pull-to-refresh list and keeps the rows in step with
 * likes, edits, deletions, follows and image changes made elsewhere in the app. postItemList backs
 * both the adapter and the video recycler view; it may start with a create-post entry (type "7")
 * and, once built, ends with a loader entry (type "8") whose text picks the shimmer, scrolling,
 * pagination or empty state. onCreate reads the arguments and registers six broadcast receivers
 * and a bus subscriber, onCreateView builds the list and loads the first page, and the scroll
 * listener asks for further pages of five while isScrolling allows. Like taps change the row at
 * once and then confirm or roll back from the GraphQL reply.
 */
package com.sydalio.android.Profile.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.PostShareObserver;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.service.PostShareStation;
import com.sydalio.android.ModelConvertor.WallPostConverter;
import com.sydalio.android.Profile.adapter.WallPostAdapter;
import com.sydalio.android.Profile.model.ImageObserver;
import com.sydalio.android.Profile.service.ImageStation;
import com.sydalio.android.Profile.service.VideoPlayerRecyclerView;
import com.sydalio.android.R;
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

public class PostFragment extends Fragment {

    View rootView;
    /**
     * Shared with wallPostAdapter and with recyclerView as its media objects, so every change here
     * needs an adapter notify call before it shows on screen.
     */
    public List<PostItem> postItemList;
    private WallPostAdapter wallPostAdapter;
    private VideoPlayerRecyclerView recyclerView;
    /**
     * userId is the signed-in profile id from PrefManager; visibility is the shown profile's
     * setting, compared against Visibilty enum names.
     */
    private String userId, visibility;
    private PrefManager manager;
    /**
     * True when a profile id is stored; it decides the isPublic query flag, whether likes are sent
     * and whether other users' walls get a create-post entry.
     */
    private boolean isAuthorize;
    private boolean networkOk;
    private SwipeRefreshLayout refreshLayout;
    private String userImage;
    PostItem deletePostItem;
    /**
     * Id of the wall being shown, taken from the fragment arguments; equal to userId when viewing
     * one's own profile.
     */
    private String profileUserId;
    /**
     * Row of the last like tap, set in clickOnLikeUnLike and read by the like, unlike and
     * checkFollower requests, so the next tap overwrites it.
     */
    private PostItem postItem;
    /**
     * One map reused as GraphQL variables by checkFollower and both like methods; each clears and
     * refills it before building its request.
     */
    private final HashMap<String, Object> headers = new HashMap<>();

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * limit is the page step added to offset after each non-empty page; offset is sent to the
     * server as a string.
     */
    int limit = 5;
    int offset = 0;
    /**
     * Pagination gate: set true after a non-empty page, set false when a scroll-triggered request
     * starts or a page comes back empty, so scrolling starts at most one request per loaded page
     * and none after the last page.
     */
    private boolean isScrolling = false;
    /**
     * jsonArraySize holds the length of the last allPost array received.
     */
    private int currentItems, scrollOutItems, totalItems, jsonArraySize = 0;
    private LinearLayoutManager layoutManager;
    private boolean isFriend = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share bus is registered here and unregistered in onDestroy, so share counts update
        // for the whole life of the fragment.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        PostShareStation.getBus().register(this);
        IntentFilter newPostFilter = new IntentFilter();
        newPostFilter.addAction("new_post_add_broadcast");
        // Every receiver registered in onCreate is unregistered in onDestroy;
        // RECEIVER_NOT_EXPORTED limits them to broadcasts from this app.
        ContextCompat.registerReceiver(requireActivity(), newPostBroadcastReceiver, newPostFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter postChange = new IntentFilter();
        postChange.addAction("post_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), postChangeBroadcast, postChange, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter permissionFiler = new IntentFilter();
        permissionFiler.addAction("permission_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), permissionBroadcast, permissionFiler, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter imageFilter = new IntentFilter();
        imageFilter.addAction("user_image_update");
        ContextCompat.registerReceiver(requireActivity(), changeImageBroadcast, imageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter followingFilter = new IntentFilter();
        followingFilter.addAction("following_broadcast");
        ContextCompat.registerReceiver(requireActivity(), followingBroadcast, followingFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter likeUpdateFilter = new IntentFilter();
        likeUpdateFilter.addAction("single_item_like_update");
        ContextCompat.registerReceiver(requireActivity(), likeUpdateBroadcast, likeUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        manager = new PrefManager(requireActivity());
        // The arguments must be present and carry user_id and visibility, since both strings are
        // dereferenced later in sendPostItemRequest and addCreatePostItem.
        profileUserId = getArguments().getString("user_id");
        isFriend = getArguments().getBoolean("isFriend");
        visibility = getArguments().getString("visibility");
        // Comparing userId with profileUserId is what decides whether this is the viewer's own
        // wall.
        userId = manager.getProfileId();
        userImage = manager.getProfileImage();
        // Network state is read once here. The like handler checks the network again on each
        // tap.
        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        postItemList = new ArrayList<>();
        deletePostItem = new PostItem();
        // An empty or null stored profile id counts as a signed-out viewer.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.post_fragment_layout, container, false);
        layoutManager = new LinearLayoutManager(getActivity());
        refreshLayout = view.findViewById(R.id.refresh_page);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The list is nested inside a scrolling parent, so nested scrolling stays on for the
        // refresh layout to work with it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        rootView = view;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // childCount is the number of rows on screen, firstVisible the index of the top
                // row and itemCount the whole list including the create and loader entries.
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();

                // Pagination fires once the bottom of the visible window reaches 60% of the list;
                // for example with 10 items, 3 rows shown and the first visible at index 3, 3 + 3
                // = 6 >= 10*60/100 = 6, so the next page is requested.
                boolean paginationCheck = (currentItems + scrollOutItems) >= ((totalItems * 60) / 100);

                if (isScrolling && paginationCheck) {
                    // Cleared before the request so further scroll events do nothing until the
                    // reply sets it again.
                    isScrolling = false;
                    PerformPagination();
                }
            }
        });


        // The adapter must exist before addCreatePostItem, because addMoreItem calls
        // notifyDataSetChanged on it.
        wallPostAdapter = new WallPostAdapter(getActivity(), postItemList, "wall", profileUserId, postItemOnClickListener);
        // The recycler view gets the same list object, so the video player sees the rows as they
        // change.
        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(getActivity());
        recyclerView.setAdapter(wallPostAdapter);
        addCreatePostItem();
        getData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh rebuilds the list from nothing; getData then resets offset to
                // 0 to fetch the first page again.
                postItemList.clear();
                addCreatePostItem();
                getData();
            }
        });

        return view;
    }

    private void getData() {
        // Always starts from the first page by setting offset to 0 before the request.
        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            offset = 0;
            sendPostItemRequest();
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            // Offline, the network dialog is shown and the adapter is refreshed with what the list
            // already holds.
            onPostResponse();
        }
    }

    /**
     * Keeps the current offset so the next page follows the last one loaded; offline it only shows
     * the dialog, and since isScrolling stays false, scrolling requests nothing more until a later
     * successful load.
     */
    private void PerformPagination() {
        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            sendPostItemRequest();
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());

        }
    }

    private void sendPostItemRequest() {

        HashMap<String, Object> params = new HashMap<>();
        String profileId = profileUserId;
        if (profileId.equals(userId)) {
            profileId = userId;
        } else {
            profileId = profileUserId;
        }

        String offset_data = String.valueOf(offset);

        params.put("userID", userId);
        params.put("userGroupID", "");
        params.put("profileUserID", profileId);
        params.put("offset", offset_data);
        // isPublic is true when no profile id is stored, so signed-out viewers get the public
        // query.
        params.put("isPublic", !isAuthorize);
        params.put("categoryID", "");
        params.put("groupPrivacy", "");

        // Both callbacks move to the UI thread with ThreadUtils before touching postItemList, the
        // adapter or the refresh spinner.
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest
                        .queryRequest(ProfileQueries.getWallPostListQueriesNew, params),
                response -> {
                    Log.e("sendPostItemRequest ", "response: " + response);
                    ThreadUtils.runOnUiThread(() -> {
                        if (response.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getData());
                                // The likerSlaGetPostData field carries JSON as a string, so it is
                                // parsed a second time into returnDataObject.
                                String likerSlaGetPostData = jsonObject.getString("likerSlaGetPostData");
                                if (!Tools.isNull(likerSlaGetPostData)) {
                                    JSONObject returnDataObject = new JSONObject(likerSlaGetPostData);
                                    jsonArraySize = returnDataObject.getJSONArray("allPost").length();

                                    if (jsonArraySize > 0) {
                                        // The converter receives isAuthorize as well as the reply.
                                        ArrayList<PostItem> postItems = new ArrayList<>(new WallPostConverter(returnDataObject).getWallPostList(isAuthorize));

                                        // Sorts the page newest first by comparing the second
                                        // item's date with the first; items already in the list
                                        // are not re-sorted.
                                        Collections.sort(postItems, new Comparator<PostItem>() {
                                            @Override
                                            public int compare(PostItem postItem, PostItem t1) {
                                                return t1.getDateTime().compareTo(postItem.getDateTime());
                                            }
                                        });

                                        // insert before the trailing loader item
                                        postItemList.addAll(postItemList.size() - 1, postItems);
                                        isScrolling = true;
                                        // For example after the first page offset goes from 0 to
                                        // 5, and the next request asks for offset 5.
                                        offset += limit;
                                        // Three entries means a very short first page, such as
                                        // create entry plus one post plus loader, so another page
                                        // is fetched at once without waiting for a scroll.
                                        if (postItemList.size() == 3) {
                                            sendPostItemRequest();
                                        } else {
                                            onPostResponse();
                                        }
                                    } else {
                                        // An empty page after earlier pages shows the pagination
                                        // state; an empty first page shows the empty state.
                                        // Resetting offset and isScrolling then stops further
                                        // scroll requests.
                                        if (offset > 0) {
                                            onPostResponsePaginationFailure();
                                        } else {
                                            onPostResponseFailure();
                                        }
                                        offset = 0;
                                        isScrolling = false;
                                    }

                                } else {
                                    // A null likerSlaGetPostData is handled the same way as an
                                    // empty allPost array.
                                    if (offset > 0) {
                                        onPostResponsePaginationFailure();
                                    } else {
                                        onPostResponseFailure();
                                    }
                                    offset = 0;
                                    isScrolling = false;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed shows the empty state whatever
                                // page was being loaded.
                                onPostResponseFailure();
                                refreshLayout.setRefreshing(false);
                            }
                        } else {
                            // With no data in the reply, the empty state is shown only when the
                            // list holds just one entry, such as the loader alone.
                            if (postItemList.size() == 1) {
                                onPostResponseFailure();
                            }
                        }

                        // Reached on every success-path branch, so the pull-to-refresh spinner
                        // always stops.
                        refreshLayout.setRefreshing(false);
                    });

                }, e -> ThreadUtils.runOnUiThread(() -> {
            // On a failed request, the pagination state is shown only if pages were already
            // loaded. The empty state is shown when the first page fails and the loader entry
            // is present.
            if (offset > 0) {
                jsonArraySize = 0;
                onPostResponsePaginationFailure();
            }
            refreshLayout.setRefreshing(false);
            if (offset == 0 && !postItemList.isEmpty()) {
                onPostResponseFailure();
            }
        }));
    }

    /**
     * Adds the create-post entry only on the viewer's own wall, on a Friend wall when the viewer
     * is a signed-in friend, or on any Public wall; the loader entry is appended in every case.
     */
    private void addCreatePostItem() {
        PostItem postItem = new PostItem();
        postItem.setAuthorize(isAuthorize);
        postItem.setPostType("7");
        postItem.setUserId(profileUserId);
        // The create entry shows the viewer's stored profile image, not the wall owner's.
        postItem.getPostUserInfo().setUserProfileImg(manager.getProfileImage());
        if (userId.equalsIgnoreCase(profileUserId)) {
            postItemList.add(postItem);
        } else {
            if (visibility.equals(Visibilty.Friend.name()) && isFriend && isAuthorize) {
                postItemList.add(postItem);
            } else {
                if (visibility.equals(Visibilty.Public.name())) {
                    postItemList.add(postItem);
                }
            }
        }
        // The loader entry goes last, which is what the insert in sendPostItemRequest relies on.
        addMoreItem("shimmerShow");
    }

    /**
     * "shimmerShow" appends a new loader entry; any other type only rewrites the text of the last
     * entry, so the list must not be empty and its last entry is expected to be the loader.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            PostItem postItemLoad = new PostItem();
            postItemLoad.setPostType("8");
            postItemLoad.setPostText(type);
            postItemList.add(postItemLoad);
        } else {
            PostItem lastItem = postItemList.get(postItemList.size() - 1);
            lastItem.setPostText(type);
            postItemList.set(postItemList.size() - 1, lastItem);
        }
        wallPostAdapter.notifyDataSetChanged();
    }

    /**
     * Only offsets from 5 up to 10 switch the loader to "scrolling"; at offset 0 or 15 and above
     * the loader keeps its current text.
     */
    private void onPostResponse() {
        if (offset > 0) {
            if (offset < 15) {
                addMoreItem("scrolling");
            }

        }
        wallPostAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the end of paging on the loader entry.
     */
    private void onPostResponsePaginationFailure() {
        addMoreItem("pagination");
    }

    /**
     * Marks that no posts could be shown on the loader entry.
     */
    private void onPostResponseFailure() {
        addMoreItem("empty");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Video playback resumes with the fragment and is paused in onPause.
        recyclerView.startPlayer();
        // The image bus is registered only while resumed, so image messages sent while paused are
        // not received here.
        ImageStation.getBus().register(this);

        Bundle bundle = new Bundle();
        // Logs a screen_view event naming this screen each time the fragment resumes.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Profile-Posts");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PostFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.pausePlayer();
        ImageStation.getBus().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released before the receivers and the share bus registered in onCreate are
        // removed.
        recyclerView.releasePlayer();
        requireActivity().unregisterReceiver(newPostBroadcastReceiver);
        requireActivity().unregisterReceiver(postChangeBroadcast);
        requireActivity().unregisterReceiver(permissionBroadcast);
        requireActivity().unregisterReceiver(changeImageBroadcast);
        requireActivity().unregisterReceiver(followingBroadcast);
        requireActivity().unregisterReceiver(likeUpdateBroadcast);
        PostShareStation.getBus().unregister(this);
    }

    @Subscribe
    public void receiveMessage(ImageObserver imageObserver) {
        final String msg = imageObserver.getMsg();
        if (msg != null && msg.length() > 0) {
            postItemList.clear();
            addCreatePostItem();
            getData();
        }
    }

    BroadcastReceiver newPostBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears everything and adds the create-post and loader entries again. Offset and the
            // pagination flag start over.
            postItemList.clear();
            addCreatePostItem();
            offset = 0;
            isScrolling = false;
        }
    };

    BroadcastReceiver postChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are the changed post, a flag telling a footer change from a full edit,
            // and the row index it came from.
            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            // A missing isFooterChange extra counts as a footer change.
            boolean isFooterChange = intent.getBooleanExtra("isFooterChange", true);
            int position = intent.getIntExtra("position", -1);
            if (isFooterChange) {
                // The index must be in range and the row at it must still hold the same post id,
                // so an index that went stale after the list changed updates nothing.
                if (position != -1 && postItemList.size() >= position + 1 && postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                    // Only the like count, like status, comment count and top comment are copied;
                    // the rest of the row is kept.
                    postItemList.get(position).getPostFooter().setPostTotalLike(postItem.getPostFooter().getPostTotalLike());
                    postItemList.get(position).getPostFooter().setLikeUserStatus(postItem.getPostFooter().isLikeUserStatus());
                    postItemList.get(position).setTotalComment(postItem.getTotalComment());
                    postItemList.get(position).setPostTopComment(postItem.getPostTopComment());
                    wallPostAdapter.notifyItemChanged(position);
                }
            } else {
                // The toast shows for every full edit, even when no row matches.
                Tools.toast(getActivity(), "Your post has been successfully edited to your profile.", R.drawable.ic_toastdoneicon);
                if (position != -1 && postItemList.size() >= position + 1 && postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                    // A full edit replaces the whole row with the received post.
                    postItemList.set(position, postItem);
                    wallPostAdapter.notifyItemChanged(position);
                }
            }
        }
    };

    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras are the post, a type of "permission" or another action, and the new
            // visibility value.
            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            String postType = intent.getStringExtra("type");
            String visibility = intent.getStringExtra("visibility");
            if (postItemList.size() > 0) {
                // Indexes 1 through size minus 2 are searched, so the first and last entries are
                // never matched.
                for (int i = 1; i < postItemList.size() - 1; i++) {
                    if (postItemList.get(i).getPostId().equals(postItem.getPostId())) {
                        // "permission" changes the row's visibility in place; any other type
                        // removes the row and redraws the whole list.
                        if (postType.equals("permission")) {
                            postItemList.get(i).setPermission(visibility);
                            wallPostAdapter.notifyItemChanged(i);
                        } else {
                            postItemList.remove(i);
                            wallPostAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
            // The delete toast is shown whenever the type is "delete", whether or not a row was
            // found.
            if (postType.equalsIgnoreCase("delete")) {
                Tools.toast(getActivity(), "The post has been successfully deleted.", R.drawable.ic_toastdoneicon);
            }
        }
    };

    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void itemEditOnClick(View view, int position, String type) {
        }


        // Saves the tapped row and index into fields for the request methods, then picks a path:
        // offline shows the network dialog, signed-out shows the learn-more prompt, the viewer's
        // own post shows a toast, otherwise a like or unlike is sent.
        @Override
        public void clickOnLikeUnLike(View itemView, LikeType type, int position, PostItem post_item, View view) {
            postItem = post_item;
            postPosition = position;
            PostFooter post_footer = postItem.getPostFooter();
            if (NetworkHelper.hasNetworkAccess(requireActivity())) {
                if (isAuthorize) {
                    // A shared post belongs to the viewer when the viewer shared it; an original
                    // post when the viewer wrote it; both cases only show a toast.
                    if ("1".equalsIgnoreCase(postItem.getIsShared()) && userId.equalsIgnoreCase(postItem.getPostShareUserInfo().getUserid())) {

                        // Posts whose category id equals this fixed id use the Love strings and
                        // type; all others use Like.
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                        }

                    } else if ("0".equalsIgnoreCase(postItem.getIsShared()) && userId.equalsIgnoreCase(postItem.getPostUserid())) {

                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                        }

                    } else {
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            // The current like status on the footer picks between unlike and like.
                            if (post_footer.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Love, view, itemView);
                            } else {
                                sendPostLikeRequest(LikeType.Love, view, itemView);
                            }
                        } else {
                            if (post_footer.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Like, view, itemView);
                            } else {
                                sendPostLikeRequest(LikeType.Like, view, itemView);
                            }
                        }
                    }
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
            } else {
                Tools.showNetworkDialogs(view);
            }

        }


    };

    BroadcastReceiver changeImageBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every entry gets the new image, including the create and loader entries, and each
            // row is redrawn.
            userImage = intent.getStringExtra("update_image");
            for (int i = 0; i < postItemList.size(); i++) {
                postItemList.get(i).getPostUserInfo().setUserProfileImg(userImage);
                wallPostAdapter.notifyItemChanged(i);
            }
        }
    };

    BroadcastReceiver followingBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userIds = intent.getStringExtra("userIDs");
            String isshared = intent.getStringExtra("Isshare");
            // Shared posts are matched on the sharer's user id and original posts on the author's
            // id; each match gets its followed flag set.
            for (int i = 0; i < postItemList.size(); i++) {
                if (postItemList.get(i).getIsShared().equalsIgnoreCase("1")) {
                    if (postItemList.get(i).getPostShareUserInfo().getUserid().equalsIgnoreCase(userIds)) {
                        PostFooter postFooter = postItemList.get(i).getPostFooter();
                        postFooter.setFollowed(true);
                        postItemList.get(i).setPostFooter(postFooter);
                        wallPostAdapter.notifyItemChanged(i);
                    }
                } else {
                    if (postItemList.get(i).getPostUserid().equalsIgnoreCase(userIds)) {
                        PostFooter postFooter = postItemList.get(i).getPostFooter();
                        postFooter.setFollowed(true);
                        postItemList.get(i).setPostFooter(postFooter);
                        wallPostAdapter.notifyItemChanged(i);
                    }
                }
            }

        }
    };

    BroadcastReceiver likeUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matching uses the id inside the update_post parcel, and the first matching row takes
            // over its footer.
            String postId = intent.getStringExtra("post_id");
            PostItem postItem = intent.getParcelableExtra("update_post");
            if (postItemList.size() > 0) {
                for (int i = 0; i < postItemList.size(); i++) {
                    if (postItemList.get(i).getPostId().equalsIgnoreCase(postItem.getPostId())) {
                        postItemList.get(i).setPostFooter(postItem.getPostFooter());
                        wallPostAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    @Subscribe
    public void receivePostSharePosition(PostShareObserver postShareObserver) {
        // Adds one to the share count of the row at the posted index; the index must be inside the
        // list.
        final int postPosition = postShareObserver.getPostSharePosition();
        int incrementTotalShare = postItemList.get(postPosition).getPostFooter().getPostTotalShare() + 1;
        postItemList.get(postPosition).getPostFooter().setPostTotalShare(incrementTotalShare);
        wallPostAdapter.notifyDataSetChanged();
    }


    /**
     * Scratch state for the like requests: the tapped index, the count as a number and the count
     * as the text shown.
     */
    private int postPosition;
    private int postLikeNumeric;
    private String totalPostLikes;

    /**
     * The like is shown at once (count plus one, status true) and the button is disabled until a
     * reply or failure re-enables it.
     */
    private void sendPostLikeRequest(LikeType type, final View view, View itemView) {
        view.setEnabled(false);
        TextView textViewLikeCount = itemView.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = itemView.findViewById(R.id.btn_user_posted_like);
        // Runs before the headers are filled, because checkFollower also clears and fills the
        // shared headers map.
        checkFollower(btnLike, textViewLikeCount, itemView);
        headers.clear();
        headers.put("id", "126489");
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Post");
        headers.put("likeType", type.name());
        headers.put("mode", LikeType.LIKE.name());
        // For shared posts the request names the original post id and the sharer, otherwise the
        // post itself and its author.
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        // The footer count must be a decimal integer string, since Integer.parseInt reads it; for
        // example "4" becomes 5 and is shown as "5".
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        postLikeNumeric++;
        totalPostLikes = String.valueOf(postLikeNumeric);

        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, textViewLikeCount, itemView);
        // The reply updates this post, and a failed request or unreadable reply rolls it back,
        // even if another row was tapped meanwhile.
        final PostItem likedItem = postItem;
        final int likedPosition = postPosition;
        final String likedTotal = totalPostLikes;
        // Undo works from the row's current count: "5" goes back to "4", and a count of 0 stays at
        // 0.
        Runnable undoLike = () -> {
            view.setEnabled(true);
            int likes = Integer.parseInt(likedItem.getPostFooter().getPostTotalLike());
            likedItem.getPostFooter().setPostTotalLike(String.valueOf(likes <= 0 ? 0 : likes - 1));
            likedItem.getPostFooter().setLikeUserStatus(false);
            wallPostAdapter.updateItem(likedPosition, likedItem, false, btnLike, textViewLikeCount, itemView);
        };
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> {
                    ThreadUtils.runOnUiThread(() -> {
                        String json = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {
                            // The reply is first changed by lamdaResponseToJSONFormat, then read
                            // from likerslaAddLikes with a numeric statusCode and an object body.
                            JSONObject jsonObject = new JSONObject(json).getJSONObject("likerslaAddLikes");
                            int statusCode = jsonObject.getInt("statusCode");
                            String status = jsonObject.getString("body");
                            JSONObject bodyOBj = jsonObject.getJSONObject("body");
                            view.setEnabled(true);
                            if (statusCode == 200) {
                                // A 200 reply keeps the like only if the body names the type sent.
                                // Any other likeType, or a status other than 200, undoes the local
                                // increment.
                                if (bodyOBj.getString("likeType").equalsIgnoreCase(type.name())) {
                                    likedItem.getPostFooter().setPostTotalLike(likedTotal);
                                    likedItem.getPostFooter().setLikeUserStatus(true);
                                    // The returned id is stored as like_id, which a later unlike
                                    // on this row sends as its id.
                                    likedItem.getPostFooter().setLike_id(bodyOBj.getString("id"));
                                } else {
                                    // The rollback starts from the total set at tap time; for
                                    // example "5" becomes "4", and a total of 0 stays at 0.
                                    postLikeNumeric = Integer.parseInt(likedTotal);
                                    if (postLikeNumeric <= 0) {
                                        postLikeNumeric = 0;
                                    } else {
                                        postLikeNumeric = postLikeNumeric - 1;
                                    }

                                    totalPostLikes = String.valueOf(postLikeNumeric);

                                    likedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                                    likedItem.getPostFooter().setLikeUserStatus(false);
                                }

                            } else {
                                postLikeNumeric = Integer.parseInt(likedTotal);
                                if (postLikeNumeric <= 0) {
                                    postLikeNumeric = 0;
                                } else {
                                    postLikeNumeric = postLikeNumeric - 1;
                                }

                                totalPostLikes = String.valueOf(postLikeNumeric);

                                likedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                                likedItem.getPostFooter().setLikeUserStatus(false);
                            }

                            wallPostAdapter.updateItem(likedPosition, likedItem, false, btnLike, textViewLikeCount, itemView);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            undoLike.run();
                        }
                    });
                },
                e -> ThreadUtils.runOnUiThread(undoLike)
        );
    }


    /**
     * Unlike is shown at once and sends the like_id saved on the footer by an earlier successful
     * like.
     */
    private void sendPostUnLikeRequest(LikeType type, View view, View itemView) {
        view.setEnabled(false);
        TextView textViewLikeCount = itemView.findViewById(R.id.tv_user_posted_like_count);
        AppCompatButton btnLike = itemView.findViewById(R.id.btn_user_posted_like);
        headers.clear();
        headers.put("id", postItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Post");
        headers.put("likeType", type.name());
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", postItem.getIsShared().equals("1") ? postItem.getOldPostID() : postItem.getPostId());
        headers.put("postUserid", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());

        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        postLikeNumeric = Integer.parseInt(totalPostLikes);

        // The count is floored at 0; for example "1" becomes "0", and "0" stays "0".
        if (postLikeNumeric <= 0) {
            postLikeNumeric = 0;
        } else {
            postLikeNumeric = postLikeNumeric - 1;
        }

        totalPostLikes = String.valueOf(postLikeNumeric);
        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        wallPostAdapter.updateItem(postPosition, postItem, false, btnLike, textViewLikeCount, itemView);
        final PostItem unlikedItem = postItem;
        final int unlikedPosition = postPosition;
        final String unlikedTotal = totalPostLikes;
        // Restores the like by adding one to the row's current count and setting the status back
        // to true.
        Runnable undoUnlike = () -> {
            view.setEnabled(true);
            int likes = Integer.parseInt(unlikedItem.getPostFooter().getPostTotalLike());
            unlikedItem.getPostFooter().setPostTotalLike(String.valueOf(likes + 1));
            unlikedItem.getPostFooter().setLikeUserStatus(true);
            wallPostAdapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, textViewLikeCount, itemView);
        };

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> {
                    ThreadUtils.runOnUiThread(() -> {
                        String json = Tools.lamdaResponseToJSONFormat(response.getData());
                        try {
                            JSONObject jsonObject = new JSONObject(json).getJSONObject("likerslaAddLikes");
                            int statusCode = jsonObject.getInt("statusCode");
                            String status = jsonObject.getString("body");
                            view.setEnabled(true);
                            if (statusCode == 200) {
                                // A 200 reply keeps the unlike only if the body text contains
                                // "Unliked"; otherwise, or on any other status, the count goes
                                // back up by one.
                                if (status.contains("Unliked")) {
                                    unlikedItem.getPostFooter().setPostTotalLike(unlikedTotal);
                                    unlikedItem.getPostFooter().setLikeUserStatus(false);
                                } else {
                                    // For example an unliked total of "3" is put back to "4" with
                                    // the status set to liked.
                                    postLikeNumeric = Integer.parseInt(unlikedTotal);
                                    postLikeNumeric++;
                                    totalPostLikes = String.valueOf(postLikeNumeric);
                                    unlikedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                                    unlikedItem.getPostFooter().setLikeUserStatus(true);
                                }
                            } else {
                                postLikeNumeric = Integer.parseInt(unlikedTotal);
                                postLikeNumeric++;
                                totalPostLikes = String.valueOf(postLikeNumeric);
                                unlikedItem.getPostFooter().setPostTotalLike(totalPostLikes);
                                unlikedItem.getPostFooter().setLikeUserStatus(true);
                            }

                            wallPostAdapter.updateItem(unlikedPosition, unlikedItem, false, btnLike, textViewLikeCount, itemView);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            undoUnlike.run();
                        }
                    });
                },
                e -> ThreadUtils.runOnUiThread(undoUnlike)
        );
    }

    /**
     * Queries the author's rank entries in the post's category and whether the viewer follows the
     * author; a shared post uses the sharer's id.
     */
    private void checkFollower(AppCompatButton btnFollow, TextView textView, View view) {
        headers.clear();
        headers.put("userID", userId);
        headers.put("followingUserID", postItem.getIsShared().equals("1") ? postItem.getPostShareUserInfo().getUserid() : postItem.getPostUserid());
        headers.put("groupId", postItem.getCatId());
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.
                        queryRequest("query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) {" +
                                "userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) { " +
                                " items {" +
                                "       id"
                                + "       groupId" +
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
                                "   }}", headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                            if (response.getData() != null) {
                                try {
                                    //for getting the post user's rank in the post's group
                                    JSONArray responseArray = new JSONObject(response.getData()).getJSONObject("userRankByUserIDGroupID").getJSONArray("items");
                                    //for getting whether the user already follows the post user
                                    JSONArray responseFollower = new JSONObject(response.getData()).getJSONObject("byuserIDUserFollwers").getJSONArray("items");
                                    // The followed flag is set true only when rank entries exist
                                    // and no follower entry does; any other result leaves the row
                                    // as it was.
                                    if (responseArray.length() > 0 && responseFollower.length() == 0) {
                                        postItem.getPostFooter().setFollowed(true);
                                        wallPostAdapter.updateItem(postPosition, postItem, false, btnFollow, textView, view);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                ),
                e -> {
                }
        );
    }

}
