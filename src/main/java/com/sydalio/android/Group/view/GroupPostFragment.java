/*
 * Shows a group's posts in a paged list that can play video. Pages are fetched from a GraphQL API
 * through Amplify and inserted just before a trailing loader item, and the loader's text switches
 * the list between empty, scrolling and pagination states. The list postItemList is shared by the
 * adapter and by the recycler view's media objects, so every change edits it in place and then
 * notifies the adapter. onCreate must run before onCreateView because it builds the list, the user
 * id and the group id that the view setup and the first request read. Like and unlike taps update
 * the footer at once, send a mutation, and keep or roll back the change when the reply arrives.
 */
package com.sydalio.android.Group.view;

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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupPostAdapter;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.service.GroupPostShareStation;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.service.VideoPlayerRecyclerView;
import com.sydalio.android.ModelConvertor.GroupPost;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPostFragment extends Fragment {
    /**
     * Request variable map shared by the post, like, unlike and follower requests. Each request
     * clears it and refills it, so keys from an earlier request are not sent again.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    /**
     * Layout of the list: for members, a create-post item of type "7" comes first. Posts follow,
     * and a loader item of type "8" is always last. Inserting pages at size-1 depends on the
     * loader being the last entry.
     */
    public List<PostItem> postItemList;
    private VideoPlayerRecyclerView recyclerView;
    /**
     * offset counts the posts requested so far and is sent with each page request. After each
     * non-empty page it grows by limit, giving 0, 5, 10 and so on. limit itself is never sent.
     */
    int limit = 5, offset = 0;
    private PrefManager manager;
    private String userId;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GroupPostAdapter groupPostAdapter;
    /**
     * isAuthorize is set in onCreateView and is true when a profile id is stored. networkOk is
     * sampled in onCreate and again on each like tap.
     */
    private boolean isAuthorize, networkOk;
    /**
     * Tapped post and its list position, written by clickOnLikeUnLike and read by the like, unlike
     * and follower requests.
     */
    private PostItem postItem;
    private int postPosition, postLikeNumeric;
    /**
     * Scratch values for the like count, as text and as a number, rewritten by each like or unlike
     * step.
     */
    private String totalPostLikes;
    /**
     * Gate for paging: it becomes true only after a non-empty page arrives. onScrolled sets it
     * false before calling getData, so only one page request is in flight. It stays false after an
     * empty page or a failure, which ends paging.
     */
    private boolean isScrolling = false;
    private GroupDataInfo groupDataInfo;
    /**
     * Stays empty when the fragment has no arguments. In that case groupDataInfo is null and no
     * request is sent.
     */
    private String groupId = "";
    private LinearLayoutManager layoutManager;
    /**
     * Handles "post_change_broadcast". When isFooterChange is true, which is the default when the
     * extra is missing, only the like count, the like flag and the comment count are copied.
     * Otherwise the whole item is replaced. In both cases the position must be in range, so
     * position 3 needs a size of at least 4, and the post id must still match, so a list that has
     * shifted is left alone.
     */
    BroadcastReceiver postChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem postItem = (PostItem) intent.getSerializableExtra("post_item");
            boolean isFooterChange = intent.getBooleanExtra("isFooterChange", true);
            int position = intent.getIntExtra("position", -1);
            if (isFooterChange) {
                if (position != -1 && postItemList.size() >= position + 1 &&
                        postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                    postItemList.get(position).getPostFooter().setPostTotalLike(postItem.getPostFooter().getPostTotalLike());
                    postItemList.get(position).getPostFooter().setLikeUserStatus(postItem.getPostFooter().isLikeUserStatus());
                    postItemList.get(position).setTotalComment(postItem.getTotalComment());
                    groupPostAdapter.notifyItemChanged(position);
                }
            } else {
                // The toast is shown for every edit broadcast, even when no matching item is found
                // at that position.
                Tools.toast(getActivity(), "Your post has been successfully edited to your group.", R.drawable.ic_toastdoneicon);
                if (position != -1 && postItemList.size() >= position + 1 &&
                        postItemList.get(position).getPostId().equals(postItem.getPostId())) {
                    postItemList.set(position, postItem);
                    groupPostAdapter.notifyItemChanged(position);
                }
            }
        }
    };
    /**
     * Handles "permission_change_broadcast". A type of "permission" (case-sensitive) sets the
     * post's visibility. Any other type removes the post, and only "delete" (any case) shows the
     * deletion toast.
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem item = (PostItem) intent.getSerializableExtra("post_item");
            String type = intent.getStringExtra("type");
            String visibility = intent.getStringExtra("visibility");
            // Indices 0 to size-2 are searched, so the last entry is not examined. The last entry
            // is the loader item appended by addMoreItem.
            if (postItemList.size() > 0) {
                for (int i = 0; i < postItemList.size() - 1; i++) {
                    if (item.getPostId().equals(postItemList.get(i).getPostId())) {
                        if (type.equals("permission")) {
                            postItemList.get(i).setPermission(visibility);
                            groupPostAdapter.notifyItemChanged(i);
                        } else {
                            // The loop breaks right after the removal, so the index shift does not
                            // matter. A full refresh is used because every position after i moves
                            // up by one.
                            postItemList.remove(i);
                            groupPostAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
            if (type.equalsIgnoreCase("delete"))
                Tools.toast(getActivity(), "The post has been successfully deleted.", R.drawable.ic_toastdoneicon);
        }
    };
    /**
     * Click callbacks handed to the adapter. Only like and unlike taps do anything; edit taps are
     * ignored.
     */
    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void clickOnLikeUnLike(View item_view, LikeType likeType, int position, PostItem post_item, View view) {
            // The tapped post and its position are kept in fields because the like, unlike and
            // follower requests read them. Each request's callbacks keep the post it was sent for.
            postItem = post_item;
            postPosition = position;
            networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
            if (networkOk) {
                if (isAuthorize) {
                    // Tapping your own post only shows a toast and sends no request.
                    if (userId.equalsIgnoreCase(postItem.getPostUserid())) {
                        // One fixed category id selects the love wording and LikeType.Love. Every
                        // other category uses Like.
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(getActivity(), requireActivity().getString(R.string.liker_like_cheating));
                        }
                    } else {
                        // The footer's current like flag decides the action: if already liked, the
                        // tap unlikes, and otherwise it likes.
                        PostFooter postFooter = postItem.getPostFooter();
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(postItem.getCatId())) {
                            if (postFooter.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Love, view);
                            } else {
                                sendPostLikeRequest(LikeType.Love, view);
                            }
                        } else {
                            if (postFooter.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Like, view);
                            } else {
                                sendPostLikeRequest(LikeType.Like, view);
                            }
                        }
                    }
                } else {
                    // Users without a stored profile id get the explanation view instead of a
                    // request.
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
     * Handles "single_item_like_update". It reads a Parcelable post and replaces the footer of the
     * first entry whose id matches, ignoring case.
     */
    BroadcastReceiver likeUpdateBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem updatedPost = intent.getParcelableExtra("update_post");
            if (postItemList.size() > 0) {
                for (int i = 0; i < postItemList.size(); i++) {
                    if (postItemList.get(i).getPostId().equalsIgnoreCase(updatedPost.getPostId())) {
                        postItemList.get(i).setPostFooter(updatedPost.getPostFooter());
                        groupPostAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Stores the group under "group_data_info", the key onCreate reads it back from.
     */
    public static GroupPostFragment newInstance(GroupDataInfo groupDataInfo) {
        Bundle args = new Bundle();
        args.putParcelable("group_data_info", groupDataInfo);

        GroupPostFragment fragment = new GroupPostFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments, groupDataInfo stays null, and onCreateView then shows no posts and
        // sends no request.
        if (bundle != null) {
            groupDataInfo = bundle.getParcelable("group_data_info");
            groupId = groupDataInfo.getGroupInfo().getGroupId();
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        // Registered on the share bus here and unregistered in onDestroy, matching the fragment's
        // lifetime.
        GroupPostShareStation.getBus().register(this);
        IntentFilter postChangeFilter = new IntentFilter();
        postChangeFilter.addAction("post_change_broadcast");
        // Each receiver is registered on the activity as not exported, so broadcasts from other
        // apps are not delivered. The same activity unregisters all three in onDestroy.
        ContextCompat.registerReceiver(requireActivity(), postChangeBroadcast, postChangeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("permission_change_broadcast");
        ContextCompat.registerReceiver(requireActivity(), permissionBroadcast, permissionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter likeUpdateFilter = new IntentFilter();
        likeUpdateFilter.addAction("single_item_like_update");
        ContextCompat.registerReceiver(requireActivity(), likeUpdateBroadcast, likeUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        manager = new PrefManager(requireActivity());
        userId = manager.getProfileId();
        // Network state is sampled here for getData; the like handler checks it again on each tap.
        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        postItemList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.group_post_fragment_layout, container, false);
        // Computed here from the userId that onCreate read from preferences.
        isAuthorize = !Tools.isNullOrEmpty(userId);
        TextView txtSpeak = v.findViewById(R.id.txt_speak);
        ViewGroup mainPostsLayout = v.findViewById(R.id.main_posts_lay);
        NestedScrollView groupPostNestedScrollView = v.findViewById(R.id.groupPostNestedScrollView);
        TextView warningText = v.findViewById(R.id.warning);
        CardView warningCard = v.findViewById(R.id.warning_card);
        recyclerView = v.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // A deactivated account sees different prompt text, but the rest of the setup is
        // unchanged.
        if (Tools.isDeactivate(manager).equals("1")) {
            txtSpeak.setText(R.string.create_post_group_deactivate_message);
        }
        // The adapter and the recycler view receive the same list instance, so later in-place
        // edits are seen by both.
        groupPostAdapter = new GroupPostAdapter(getActivity(), postItemList, "wall", postItemOnClickListener);
        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(getActivity());
        recyclerView.setAdapter(groupPostAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once 60% of the list has been scrolled past
                boolean shouldLoad = layoutManager.getChildCount()
                        + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount() * 60 / 100;
                if (isScrolling && shouldLoad) {
                    isScrolling = false;
                    getData();
                }
            }
        });
        if (groupDataInfo != null) {
            // A group whose permission is not "0" and whose membership status is "Pending" shows
            // only the warning card and loads no posts.
            if (!groupDataInfo.getGroupInfo().getPermission().equalsIgnoreCase("0")
                    && groupDataInfo.getGroupInfo().getStatus().equalsIgnoreCase("Pending")) {
                mainPostsLayout.setVisibility(View.GONE);
                groupPostNestedScrollView.setVisibility(View.VISIBLE);
                warningCard.setVisibility(View.VISIBLE);
                warningText.setText(requireContext().getResources().getString(R.string.private_group_alert_message));
            } else {
                // Members get the create-post item followed by the loader. Others get only the
                // loader, so the loader is last either way.
                if (groupDataInfo.isIsMember() == 1) {
                    addCreatePostItem();
                } else {
                    addMoreItem("shimmerShow");
                }
                getData();
            }
        }
        return v;
    }

    private void getData() {
        if (networkOk) {
            sendPostItemRequest(groupId);
        } else {
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
    }

    /**
     * Requests one page of group posts at the current offset, with isPublic false and the profile,
     * category and privacy filters empty. Both callbacks switch to the UI thread before touching
     * the list.
     */
    private void sendPostItemRequest(String userGroupId) {
        headers.clear();
        headers.put("userID", userId);
        headers.put("userGroupID", userGroupId);
        headers.put("profileUserID", "");
        headers.put("offset", String.valueOf(offset));
        headers.put("isPublic", false);
        headers.put("categoryID", "");
        headers.put("groupPrivacy", "");
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(ProfileQueries.getWallPostListQueriesNew, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {
                        try {
                            final JSONObject mainObject = new JSONObject(response.getData());
                            // The field holds JSON as a string, so it is parsed a second time to
                            // reach "allPost".
                            String posts = mainObject.getString("likerSlaGetPostData");
                            final JSONObject postObject = new JSONObject(posts);
                            if (postObject.getJSONArray("allPost").length() > 0) {
                                // The page is converted using the current authorization flag, so
                                // posts can render differently for guests.
                                List<PostItem> tempPostItem = new ArrayList<>(new GroupPost().getGroupPostList(postObject, isAuthorize));
                                // Newest posts first
                                Collections.sort(tempPostItem, new Comparator<PostItem>() {
                                    @Override
                                    public int compare(PostItem post1, PostItem post2) {
                                        return post2.getDateTime().compareTo(post1.getDateTime());
                                    }
                                });
                                // Insert before the trailing loader item
                                postItemList.addAll(postItemList.size() - 1, tempPostItem);
                                // Paging is re-enabled, and the offset moves on, for example from
                                // 0 to 5 after the first page.
                                isScrolling = true;
                                offset = offset + limit;
                                onPostResponseSuccess();
                            } else {
                                isScrolling = false;
                                // An empty page after earlier pages, where offset > 0, marks the
                                // loader as pagination. An empty first page marks it as empty.
                                if (offset > 0) {
                                    onPostResponsePagination();
                                } else {
                                    onPostResponseFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response is treated as a failure, so the loader shows
                            // the empty state. Scrolling stays disabled.
                            onPostResponseFailure();
                            isScrolling = false;
                        }
                    } else {
                        // A response without data marks the loader empty and leaves isScrolling
                        // unchanged.
                        onPostResponseFailure();
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> {
                    onPostResponseFailure();
                    isScrolling = false;
                }));
    }

    /**
     * Returns true when no item in the list has the post's id (ignoring case), which means the
     * post is not yet present. An empty list gives true.
     */
    private boolean checkDuplicatePost(PostItem post, List<PostItem> postItems) {
        for (PostItem item : postItems) {
            if (item.getPostId().equalsIgnoreCase(post.getPostId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the composer row of type "7". It carries the user's id, profile image and group info
     * so the adapter can draw it, and the loader is appended right after it.
     */
    private void addCreatePostItem() {
        PostItem item = new PostItem();
        item.setAuthorize(isAuthorize);
        item.setUserId(userId);
        item.getPostUserInfo().setUserProfileImg(manager.getProfileImage());
        item.setPostType("7");
        item.setIsGroup(String.valueOf(groupDataInfo.isIsMember()));
        item.setGroupInfo(groupDataInfo.getGroupInfo());
        postItemList.add(item);
        addMoreItem("shimmerShow");
    }

    /**
     * "shimmerShow" appends a new loader of type "8". Any other type rewrites the text of the last
     * entry, which must already be the loader. On an empty list, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            PostItem data = new PostItem();
            data.setPostType("8");
            data.setPostText(type);
            postItemList.add(data);
        } else {
            int lastIndex = postItemList.size() - 1;
            PostItem data = postItemList.get(lastIndex);
            data.setPostText(type);
            postItemList.set(lastIndex, data);
        }
        groupPostAdapter.notifyDataSetChanged();
    }

    private void onPostResponseSuccess() {
        // The offset has already advanced here, so the loader becomes "scrolling" after the first
        // page (offset 5) and the second page (offset 10). From offset 15 on it keeps the text it
        // already has.
        if (offset > 0 && offset < 15)
            addMoreItem("scrolling");
        groupPostAdapter.notifyDataSetChanged();
    }

    private void onPostResponsePagination() {
        addMoreItem("pagination");
    }

    private void onPostResponseFailure() {
        addMoreItem("empty");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen-view event with a fixed screen name and class each time the fragment
        // resumes.
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Group-Post");
        b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupPostFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops video playback when the fragment leaves the foreground.
        recyclerView.pausePlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only after the view exists: the list is shown again and the adapter is re-attached.
        if (getView() != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(groupPostAdapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the player, then unregisters the three receivers from the activity they were
        // registered on in onCreate.
        recyclerView.releasePlayer();
        requireActivity().unregisterReceiver(postChangeBroadcast);
        requireActivity().unregisterReceiver(permissionBroadcast);
        requireActivity().unregisterReceiver(likeUpdateBroadcast);
        GroupPostShareStation.getBus().unregister(this);
    }

    /*
     *Single Post like Love*/
    private void sendPostLikeRequest(LikeType type, View view) {
        // The button stays disabled until a reply or error re-enables it, which blocks repeated
        // taps during the request.
        view.setEnabled(false);
        // Called before the map is cleared and refilled here, because checkFollower fills the same
        // shared headers map with its own keys.
        checkFollower();
        headers.clear();
        headers.put("id", "126489");
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Post");
        headers.put("likeType", type.name());
        headers.put("mode", LikeType.LIKE.name());
        headers.put("postID", postItem.getPostId());
        headers.put("postUserid", postItem.getPostUserid());
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        // The count goes up before the reply arrives, for example "12" becomes 13. A count that is
        // not a number throws NumberFormatException before any request is sent.
        postLikeNumeric = Integer.parseInt(totalPostLikes) + 1;
        totalPostLikes = String.valueOf(postLikeNumeric);
        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        groupPostAdapter.updateItem(postPosition, postItem);
        // Copies for the callbacks, so a later tap that overwrites postItem or postPosition does
        // not redirect this reply.
        final PostItem likeItem = postItem;
        final int likePosition = postPosition;
        final String likeTotal = totalPostLikes;
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String jsonData = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        JSONObject likeObj = jsonObject.getJSONObject("likerslaAddLikes");
                        int statusCode = likeObj.getInt("statusCode");
                        String body = likeObj.getString("body");
                        view.setEnabled(true);
                        // Success needs status 200 and a body without "Liked". The returned like
                        // id is stored in the footer because a later unlike sends it as "id".
                        if (statusCode == 200 && !body.contains("Liked")) {
                            likeItem.getPostFooter().setPostTotalLike(likeTotal);
                            likeItem.getPostFooter().setLikeUserStatus(true);
                            likeItem.getPostFooter().setLike_id(likeObj.getJSONObject("body").getString("id"));
                        } else {
                            // Any other reply rolls the count back from the increased total, for
                            // example 13 to 12, never going below 0.
                            postLikeNumeric = Integer.parseInt(likeTotal);
                            if (postLikeNumeric <= 0) {
                                postLikeNumeric = 0;
                            } else {
                                postLikeNumeric = postLikeNumeric - 1;
                            }
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            likeItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            likeItem.getPostFooter().setLikeUserStatus(false);
                        }
                        groupPostAdapter.updateItem(likePosition, likeItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparsable reply or an API error rolls back the same way through
                        // restoreLikeState, for example 13 becomes 12 and the post is unliked.
                        restoreLikeState(likeItem, likePosition, likeTotal, false, view);
                    }
                }), error -> ThreadUtils.runOnUiThread(() ->
                        restoreLikeState(likeItem, likePosition, likeTotal, false, view)));
    }

    /**
     * Mirror of the like request in UNLIKE mode. It sends the stored like id, lowers the count at
     * once (never below 0), and keeps the change only if the reply says "Unliked".
     */
    private void sendPostUnLikeRequest(LikeType type, View view) {
        view.setEnabled(false);
        headers.clear();
        headers.put("id", postItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", userId);
        headers.put("likeOn", "Post");
        headers.put("likeType", type.name());
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", postItem.getPostId());
        headers.put("postUserid", postItem.getPostUserid());
        totalPostLikes = postItem.getPostFooter().getPostTotalLike();
        // For example, "5" becomes 4, and "0" stays 0.
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        if (postLikeNumeric <= 0) {
            postLikeNumeric = 0;
        } else {
            postLikeNumeric = postLikeNumeric - 1;
        }
        totalPostLikes = String.valueOf(postLikeNumeric);
        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
        groupPostAdapter.updateItem(postPosition, postItem);
        final PostItem unlikeItem = postItem;
        final int unlikePosition = postPosition;
        final String unlikeTotal = totalPostLikes;
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    String jsonData = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        JSONObject likeObj = jsonObject.getJSONObject("likerslaAddLikes");
                        int statusCode = likeObj.getInt("statusCode");
                        String body = likeObj.getString("body");
                        view.setEnabled(true);
                        if (statusCode == 200 && body.contains("Unliked")) {
                            unlikeItem.getPostFooter().setPostTotalLike(unlikeTotal);
                            unlikeItem.getPostFooter().setLikeUserStatus(false);
                        } else {
                            // A rejected unlike adds one back to the lowered total and sets the
                            // post as liked again, for example 4 becomes 5.
                            postLikeNumeric = Integer.parseInt(unlikeTotal);
                            postLikeNumeric = postLikeNumeric + 1;
                            totalPostLikes = String.valueOf(postLikeNumeric);
                            unlikeItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            unlikeItem.getPostFooter().setLikeUserStatus(true);
                        }
                        groupPostAdapter.updateItem(unlikePosition, unlikeItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        restoreLikeState(unlikeItem, unlikePosition, unlikeTotal, true, view);
                    }
                }), error -> ThreadUtils.runOnUiThread(() ->
                        restoreLikeState(unlikeItem, unlikePosition, unlikeTotal, true, view)));
    }

    /**
     * Sets the count to total plus 1 when liked is true and total minus 1 otherwise, never below
     * 0. For example, "0" with liked false gives 0. It then redraws the item and re-enables the
     * button.
     */
    private void restoreLikeState(PostItem item, int position, String total, boolean liked, View view) {
        int count = Integer.parseInt(total) + (liked ? 1 : -1);
        item.getPostFooter().setPostTotalLike(String.valueOf(Math.max(count, 0)));
        item.getPostFooter().setLikeUserStatus(liked);
        groupPostAdapter.updateItem(position, item);
        view.setEnabled(true);
    }

    /**
     * Looks up the post author's rank records in the post's category and whether the current user
     * already follows the author. It sets the footer's followed flag only when rank records exist
     * and no follow record does. Errors and unparsable replies leave the item unchanged.
     */
    private void checkFollower() {
        headers.clear();
        headers.put("userID", userId);
        headers.put("followingUserID", postItem.getPostUserid());
        headers.put("groupId", postItem.getCatId());
        // Copies taken so the reply updates the post that was tapped, even if another tap has
        // changed the fields since.
        final PostItem followItem = postItem;
        final int followPosition = postPosition;
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("query MyQuery ($userID: ID!, $followingUserID: ID!, $groupId: ID!) {userRankByUserIDGroupID(userID: $followingUserID, sortDirection: ASC, groupId: {eq: $groupId}) {  items {       id       groupId       currentCorn       status       totalLikes       }   }byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) {   items {       id       followingUserID       userID       }   }}", headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {
                        try {
                            JSONArray mentorArray = new JSONObject(response.getData()).getJSONObject("userRankByUserIDGroupID").getJSONArray("items");
                            JSONArray followerArray = new JSONObject(response.getData()).getJSONObject("byuserIDUserFollwers").getJSONArray("items");
                            if (mentorArray.length() > 0 && followerArray.length() == 0) {
                                followItem.getPostFooter().setFollowed(true);
                                groupPostAdapter.updateItem(followPosition, followItem);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }), error -> {
                });
    }

}
