/*
 * Shows, in a bottom sheet, the users who liked a post, comment or reply, loading them 20 at a
 * time from a GraphQL query through Amplify. The likeUsers list is shared with LikeUserAdapter and
 * ends with one status row (viewType "likeList") while pages may remain. New users are inserted
 * before that row, and its itemType switches between loading, "scrolling" and "empty"; the row is
 * removed when no pages remain. A scroll listener asks for the next page once 60% of the list is
 * in view, and the isScrolling flag allows only one request at a time. While started, the sheet
 * also listens on the Otto bus to update follow flags changed elsewhere.
 */
package com.sydalio.android.Common.likedUsers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.ApiException;
import com.amplifyframework.core.Amplify;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.otto.Subscribe;
import com.sydalio.android.Common.adapter.LikeUserAdapter;
import com.sydalio.android.Common.model.LikeUser;
import com.sydalio.android.GraphQLQueries.LikeUserQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.UserFollowState;
import com.sydalio.android.Home.service.LikeUserClickListener;
import com.sydalio.android.Home.service.UserFollowBusStation;
import com.sydalio.android.ModelConvertor.LikeUsersConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeUserListFragment extends BottomSheetDialogFragment {

    /**
     * Shared with the adapter; every change must be followed by a notify call on likeUserAdapter.
     */
    public List<LikeUser> likeUsers;
    /**
     * Query variables, refilled by getLikeList for each request and cleared after each response is
     * handled.
     */
    private final HashMap<String, Object> variables = new HashMap<>();
    /**
     * Paging cursor from the last response. Empty asks for the first page, and an empty value
     * after a response means no more pages.
     */
    private String nextToken = "";
    /**
     * True only while another page may be requested and none is in flight; the scroll listener
     * clears it before each request and the response sets it again.
     */
    private boolean isScrolling = false;
    /**
     * typeId is the id of the liked item. likerType starts as the "liker_type" argument and is
     * replaced by getLikeList with the capitalized form sent to the server.
     */
    private String typeId, likerType;
    private LikeUserAdapter likeUserAdapter;
    private LinearLayoutManager layoutManager;
    private PrefManager manager;

    public LikeUserListFragment() {
        // Required empty public constructor
    }

    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,
                R.style.BottomSheetDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means follow events arrive only while
        // the sheet is started.
        UserFollowBusStation.getBus().register(this);
    }

    @Override
    public void onStop() {
        UserFollowBusStation.getBus().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.like_user_list_fragment_layout, container, false);
        // initialComponent must run first: it sets likerType, manager and the adapter, and adds
        // the status row that getLikeList inserts in front of.
        initialComponent();
        getLikeList();
        return view;
    }

    private void initialComponent() {
        manager = new PrefManager(requireActivity());
        likeUsers = new ArrayList<>();
        String userID = manager.getProfileId();
        // The arguments bundle must hold "type_id", "liker_type" and "total_likes" as a numeric
        // string; a missing or non-numeric total_likes makes Integer.parseInt throw.
        typeId = getArguments().getString("type_id");
        String totalLikes = getArguments().getString("total_likes");
        likerType = getArguments().getString("liker_type");

        ImageView close = view.findViewById(R.id.close);
        TextView likeUserCount = view.findViewById(R.id.likeUserCount);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        // Picks the header text. Above 999 the count goes through Tools.kValue, exactly 1 uses the
        // singular person string, and any other count, including 0, uses the plural. For example
        // "1500" takes the first branch and "1" the singular branch. An unknown likerType leaves
        // the header unchanged.
        if (Integer.parseInt(totalLikes) > 1) {
            if (Integer.parseInt(totalLikes) > 999) {

                switch (likerType) {
                    case "post":
                        likeUserCount.setText(Tools.kValue(Integer.parseInt(totalLikes)) + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_post));
                        break;
                    case "love":
                        likeUserCount.setText(Tools.kValue(Integer.parseInt(totalLikes)) + " " + getString(R.string.people) + " " + getString(R.string.people_loved_this_post));
                        break;
                    case "comment":
                        likeUserCount.setText(Tools.kValue(Integer.parseInt(totalLikes)) + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_comment));
                        break;
                    case "reply":
                        likeUserCount.setText(Tools.kValue(Integer.parseInt(totalLikes)) + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_reply));
                        break;
                }


            } else {
                switch (likerType) {
                    case "post":
                        likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_post));
                        break;

                    case "love":
                        likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_loved_this_post));
                        break;

                    case "comment":
                        likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_comment));
                        break;

                    case "reply":
                        likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_reply));
                        break;
                }
            }
        } else if (Integer.parseInt(totalLikes) == 1) {
            switch (likerType) {
                case "post":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.person) + " " + getString(R.string.people_liked_this_post));
                    break;

                case "love":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.person) + " " + getString(R.string.people_loved_this_post));
                    break;

                case "comment":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.person) + " " + getString(R.string.people_liked_this_comment));
                    break;

                case "reply":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.person) + " " + getString(R.string.people_liked_this_reply));
                    break;
            }

        } else {
            switch (likerType) {
                case "post":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_post));
                    break;

                case "love":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_loved_this_post));
                    break;

                case "comment":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_comment));
                    break;

                case "reply":
                    likeUserCount.setText(totalLikes + " " + getString(R.string.people) + " " + getString(R.string.people_liked_this_reply));
                    break;
            }
        }

        LikeUserClickListener likeUserClickListener = new LikeUserClickListener() {
            @Override
            public void onFollowClick(String userID, int position) {
                // A deactivated account gets a toast and no request is sent.
                if (Tools.isDeactivate()) {
                    Tools.toast(getContext(), requireActivity().getString(R.string.your_account_is_deactivate_follow), R.drawable.ic_close_24);
                } else {
                    new FriendsRelationOperation(friendRelationOperationListener).setFollow(userID, "Follow");
                }
            }

            @Override
            public void onUnFollowClick(String userID, int position) {
                if (Tools.isDeactivate()) {
                    Tools.toast(getContext(), requireActivity().getString(R.string.your_account_is_deactivate_unfollow), R.drawable.ic_close_24);
                } else {
                    FriendsRelationOperation unfollow = new FriendsRelationOperation(friendRelationOperationListener);
                    unfollow.setUnFollow(userID, "UnFollow");
                }
            }
        };
        // userID is the profile id from PrefManager, which each holder compares with row ids.
        likeUserAdapter = new LikeUserAdapter(getActivity(), likeUsers, userID, likeUserClickListener);
        recyclerView.setAdapter(likeUserAdapter);
        // Adds the status row in loading state before the first request, so the list is not empty
        // when results are inserted in front of it.
        addMoreItem("shimmerShow");


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = layoutManager.getItemCount();
                int visible = layoutManager.getChildCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Integer maths: with 21 rows (20 users plus the status row), the threshold is 21
                // * 60 / 100 = 12, so with 8 rows visible from position 4 the next page loads.
                boolean loadMore = visible + firstVisibleItem >= total * 60 / 100;
                if (isScrolling && loadMore) {
                    // Cleared before the request so further scroll events do not start a second
                    // one.
                    isScrolling = false;
                    getLikeList();
                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void getLikeList() {
        // Maps the argument value to the server's likeOn value; "love" and "post" both ask for
        // post likes. On later pages likerType already holds the mapped value, matches no case and
        // is left as is.
        switch (likerType) {
            case "love":
            case "post":
                likerType = "Post";
                break;
            case "comment":
                likerType = "Comment";
                break;
            case "reply":
                likerType = "Reply";
                break;
        }


        // Variables are rebuilt for every page. An empty nextToken requests the first page.
        variables.clear();
        variables.put("id", typeId);//postId, replyId, commentId
        variables.put("likeOn", likerType);// post,comment,reply
        variables.put("loginUserID", manager.getUserIDAWS());
        variables.put("limit", "20");
        variables.put("nextToken", nextToken);


        // Response callbacks are moved onto the main thread with ThreadUtils.runOnUiThread, so the
        // list and adapter are changed only there.
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(LikeUserQuery.getLikeList, variables),
                response -> {
                    // A response with null data changes nothing, and isScrolling stays false.
                    if (response.getData() != null) {
                        ThreadUtils.runOnUiThread(() -> {
                            try {
                                JSONObject dataResponse = new JSONObject(response.getData());
                                // The payload is nested: the data field holds a JSON string whose
                                // "body" is another JSON string with the users and the next
                                // cursor.
                                String likeUserListJson = dataResponse.getString("likerslaGetLikeUserList");
                                JSONObject body = new JSONObject(likeUserListJson);
                                String bodyString = body.getString("body");
                                nextToken = new JSONObject(bodyString).getString("nextToken");
                                LikeUsersConverter dataResponseConverter = new LikeUsersConverter(bodyString);
                                // Inserting at size - 1 keeps the status row last. This needs the
                                // row to be present, since on an empty list the index would be -1
                                // and the call would throw.
                                likeUsers.addAll(likeUsers.size() - 1, dataResponseConverter.getLikeUsersData());

                            } catch (JSONException e) {
                                // On a parse error nextToken keeps its previous value, so the next
                                // scroll asks for the same page again, or paging ends if the value
                                // was empty.
                                e.printStackTrace();
                            }
                            // A non-empty cursor means more pages exist, so scrolling may trigger
                            // the next request.
                            isScrolling = !nextToken.isEmpty();

                            requestResponse();
                        });
                    }
                },
                (ApiException requestFailed) -> {
                    ThreadUtils.runOnUiThread(() -> {
                        // Only a failed first page updates the status row, to "empty", since the
                        // list then holds just that row. A failed later page leaves the row as it
                        // is, and no further request is made.
                        if (nextToken.isEmpty()) {
                            requestResponse();
                        }
                    });
                }
        );
    }

    /**
     * Updates the status row. "shimmerShow" appends it, and "pagination" removes the last item,
     * which is the status row. Any other tag becomes the itemType of the last item for
     * UserPreLoaderNoMoreUser to show. Every path refreshes the whole list.
     */
    private void addMoreItem(String tag) {
        if (tag.equalsIgnoreCase("shimmerShow")) {
            LikeUser likeUser = new LikeUser();
            likeUser.setViewType("likeList");
            likeUser.setItemType(tag);
            likeUsers.add(likeUser);
        } else if (tag.equals("pagination")) {
            likeUsers.remove(likeUsers.size() - 1);
        } else {
            int mIndex = likeUsers.size() - 1;
            LikeUser likeUser = likeUsers.get(mIndex);
            likeUser.setItemType(tag);
            likeUsers.set(mIndex, likeUser);
        }
        likeUserAdapter.notifyDataSetChanged();
    }

    private void requestResponse() {
        // Size 1 means only the status row is left, so no users came back and the row shows
        // "empty". Otherwise it shows "scrolling" while more pages exist, or is removed after the
        // last page.
        if (likeUsers.size() == 1) {
            addMoreItem("empty");
        } else {
            if (isScrolling) {
                addMoreItem("scrolling");
            } else {
                addMoreItem("pagination");
            }
        }
        variables.clear();
    }


    /**
     * Follow and unfollow results are not acted on here, since the row has already changed its
     * icon and flag. As a field initializer, the listener is set before onCreateView uses it.
     */
    FriendRelationOperationListener friendRelationOperationListener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject jsonObject, String operation) {

        }

        @Override
        public void OnError(String error) {

        }
    };

    /**
     * Otto event from elsewhere in the app. A message equal to the R.string.unfollow text marks
     * that user followed; any other message marks them unfollowed. Ids are compared ignoring case;
     * the status row has no id and never matches.
     */
    @Subscribe
    public void recieveMessage(@NonNull UserFollowState userFollowState) {
        String followOrUnfollow = userFollowState.getMessage();
        String userProfileId = userFollowState.getUserProfileId();
        // Every row with a matching id is updated and redrawn; its position comes from indexOf,
        // which returns the first element equal to likeUser.
        for (LikeUser likeUser : likeUsers) {
            if (userProfileId.equalsIgnoreCase(likeUser.getId())) {
                int position = likeUsers.indexOf(likeUser);
                boolean isFollowed = likeUsers.get(position).isFollowed();

                if (followOrUnfollow.equalsIgnoreCase(requireActivity().getString(R.string.unfollow))) {
                    isFollowed = true;
                } else {
                    isFollowed = false;
                }
                likeUsers.get(position).setFollowed(isFollowed);
                likeUserAdapter.notifyItemChanged(position);
            }
        }

    }
}
