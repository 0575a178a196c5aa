/*
 * Shows a paged list of groups that match the search text read from App, fetching five at a time
 * through an Amplify GraphQL query. The adapter and the request code share mGroupSearchInfo. While
 * a page loads, its last entry is a loader item: new groups are inserted in front of it, and
 * addMoreItem then relabels or removes it. nextToken and isScrolling carry paging state between
 * responses, the scroll listener and pull-to-refresh. Pull-to-refresh clears the list and the
 * token before asking for the first page again.
 */
package com.sydalio.android.Search.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Policy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupSearchAdapter;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchFragment extends Fragment {

    private SwipeRefreshLayout refreshLayout;
    private GroupSearchAdapter groupSearchAdapter;
    private List<GroupInfo> mGroupSearchInfo;
    private String queryResult;
    private View view;
    private ViewGroup linearAlertSearchNotFound;
    private GridLayoutManager gridLayoutManager;
    /**
     * Paging cursor taken from the last response; null asks the server for the first page.
     */
    private String nextToken = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True only while another page may be fetched. The scroll listener clears it before each
     * request it sends, so further scroll events cannot request the same page again.
     */
    boolean isScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        mGroupSearchInfo = new ArrayList<>();
        // The search text is read once here and reused for every page and every refresh.
        queryResult = App.getQueryResult();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.group_advance_search_fragment, container, false);
        initialComponent();
        return view;
    }

    private void initialComponent() {

        refreshLayout = view.findViewById(R.id.refreshLayout);
        linearAlertSearchNotFound = view.findViewById(R.id.linearAlertSearchNotFound);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        groupSearchAdapter = new GroupSearchAdapter(getContext(), mGroupSearchInfo, 1);
        recyclerView.setAdapter(groupSearchAdapter);
        // The list starts empty with the loader as its only entry, so the first response's insert
        // at size - 1 lands in front of it.
        mGroupSearchInfo.clear();
        addMoreItem("shimmerShow");
        sendGroupListRequest(queryResult);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mGroupSearchInfo.clear();
                // Without resetting the token, the refreshed request would continue from the old
                // cursor instead of the first page.
                nextToken = null;
                groupSearchAdapter.notifyDataSetChanged();
                addMoreItem("shimmerShow");
                sendGroupListRequest(queryResult);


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
                int visibleItemCount = gridLayoutManager.getChildCount();
                int pastVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                int total = gridLayoutManager.getItemCount();
                // Load the next page once 60% of the loaded items have been reached
                if (isScrolling) {
                    // With 10 items loaded, 4 visible and the first at position 3, the sum 7
                    // reaches 10 * 60 / 100 = 6, so the next page is requested. Integer division
                    // makes 9 items give a threshold of 5.
                    if ((visibleItemCount + pastVisibleItem) >= (total * 60) / 100) {
                        isScrolling = false;
                        sendGroupListRequest(queryResult);
                    }
                }
            }
        });
    }

    private void sendGroupListRequest(String searchKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("searchKey", searchKey);
        // Five groups per page; on the first request nextToken is null.
        params.put("limit", 5);
        params.put("nextToken", nextToken);
        params.put("userID", Tools.getMyId(getContext()));
        Amplify.API.query(
                AppConstants.awsKey(),
                QueryRequest.queryRequest(AdvanceSearchQuery.getUserGroup, params),
                response -> {
                    if (response.getData() != null) {
                        // Parsing and list changes run on the UI thread because the adapter reads
                        // the same list.
                        ThreadUtils.runOnUiThread(() -> {
                            try {
                                JSONObject responseObject = new JSONObject(response.getData());

                                nextToken = responseObject.getJSONObject("searchUserGroups").getString("nextToken");
                                // Counts only groups that pass the active and blocked-creator
                                // filter. A page whose items are all filtered out therefore takes
                                // the else branch below, even if the server returned items.
                                int totalGroupListCount = getSearchGroupList(responseObject).size();

                                // A page is added when it has visible groups. Otherwise the
                                // loader is removed.
                                if (totalGroupListCount > 0) {
                                    // Insert the results before the trailing loader item
                                    mGroupSearchInfo.addAll(mGroupSearchInfo.size() - 1, getSearchGroupList(responseObject));

                                    // Scroll paging resumes only when the server returned a
                                    // non-empty token.
                                    isScrolling = !Tools.isNull(nextToken) && !nextToken.isEmpty();
                                    requestResponse();


                                } else {
                                    // Removes the loader. isScrolling is not set in this branch,
                                    // so scrolling loads no further page after a page with no
                                    // visible groups.
                                    addMoreItem("error");
                                    // The not-found alert shows only when the server sent no
                                    // items, no token, and nothing is listed, as in a first search
                                    // with no hits.
                                    if (responseObject.getJSONObject("searchUserGroups").getJSONArray("items").length() == 0 && Tools.isNull(nextToken) && mGroupSearchInfo.size() == 0) {
                                        linearAlertSearchNotFound.setVisibility(View.VISIBLE);
                                    } else {
                                        linearAlertSearchNotFound.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed response removes the loader just as a failed request
                                // does.
                                addMoreItem("error");
                            }
                        });
                    } else {
                        // Null data is handled like a failed request: the loader is removed.
                        ThreadUtils.runOnUiThread(() -> addMoreItem("error"));
                    }
                },
                error -> ThreadUtils.runOnUiThread(() -> addMoreItem("error"))
        );
    }

    /**
     * Keeps the trailing loader in step with the request state. "shimmerShow" appends a new
     * loader, "error" removes the last entry only if it is a loader, and any other type relabels
     * the last entry. The adapter is notified afterwards.
     */
    private void addMoreItem(String type) {
        if (type.equalsIgnoreCase("shimmerShow")) {
            GroupInfo loader = new GroupInfo();
            loader.setViewType("groupSearch");
            loader.setItemType(type);
            mGroupSearchInfo.add(loader);
        } else if (type.equals("error")) {
            int index = mGroupSearchInfo.size() - 1;
            // Only the loader has view type "groupSearch"; parsed groups use "group", so a real
            // result at the end of the list is never removed here.
            if (mGroupSearchInfo.get(index).getViewType().equals("groupSearch")) {
                mGroupSearchInfo.remove(index);
            }
        } else {
            // Types such as "empty" and "scrolling" change only the item type of the last entry,
            // so the adapter can draw the loader differently.
            int index = mGroupSearchInfo.size() - 1;
            GroupInfo lastItem = mGroupSearchInfo.get(index);
            lastItem.setItemType(type);
            mGroupSearchInfo.set(index, lastItem);
        }
        ThreadUtils.runOnUiThread(() -> {
            groupSearchAdapter.notifyDataSetChanged();
            // Every list change also stops the pull-to-refresh spinner.
            refreshLayout.setRefreshing(false);
        });

    }

    /**
     * Sets the final state of the trailing loader after a page is inserted. A lone entry with a
     * null token is marked empty. If more pages may follow, the loader is marked scrolling and
     * kept; otherwise it is removed.
     */
    private void requestResponse() {
        if (mGroupSearchInfo.size() == 1 && nextToken == null) {
            addMoreItem("empty");
        } else if (isScrolling) {
            addMoreItem("scrolling");
        } else {

            addMoreItem("error");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a screen-view analytics event each time the fragment resumes.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Advance Search-Groups");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupSearchFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

    }

    /**
     * Turns the searchUserGroups items of a response into GroupInfo rows. A missing items array
     * gives an empty list. Each field that Tools.isNull flags is replaced by "" or "0".
     */
    public List<GroupInfo> getSearchGroupList(JSONObject jsonObject) {

        List<GroupInfo> groupList = new ArrayList<>();
        JSONArray groupItems;
        try {
            groupItems = jsonObject.getJSONObject("searchUserGroups").getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
            return groupList;
        }
        // A JSONException on one item skips only that group; the others are still returned.
        for (int i = 0; i < groupItems.length(); i++) {
            try {
                JSONObject group = groupItems.getJSONObject(i);
                // Groups whose creator is inactive or blocked are left out of the result.
                boolean userActive = group.getJSONObject("createdByUserInfo").getBoolean("isActive");

                if (userActive && !AppSingleton.getInstance().checkBlockUser(group.getJSONObject("createdByUserInfo").getString("id"))) {
                    GroupInfo info = new GroupInfo();
                    info.setId(Tools.isNull(group.getString("id")) ? "" : group.getString("id"));
                    info.setGroupId(Tools.isNull(group.getString("id")) ? "" : group.getString("id"));
                    info.setName(Tools.isNull(group.getString("groupName")) ? "" : group.getString("groupName"));
                    info.setCategoryName(Tools.isNull(group.getJSONObject("CategoryInfo").getString("groupName")) ? "" : group.getJSONObject("CategoryInfo").getString("groupName"));
                    info.setCategoryId(Tools.isNull(group.getJSONObject("CategoryInfo").getString("id")) ? "" : group.getJSONObject("CategoryInfo").getString("id"));
                    info.setCreatorId(Tools.isNull(group.getString("createdByUserID")) ? "" : group.getString("createdByUserID"));
                    // A privacy of PUBLIC, in any case, maps to "0"; every other value maps to
                    // "2".
                    info.setPermission(group.getString("privacy").equalsIgnoreCase("PUBLIC") ? "0" : "2");
                    info.setStatus(Tools.isNull(group.getString("status")) ? "0" : group.getString("status"));
                    info.setTotalMember(Tools.isNull(group.getString("totalMembers")) ? "0" : group.getString("totalMembers"));
                    info.setTotalPost(Tools.isNull(group.getString("totalPosts")) ? "0" : group.getString("totalPosts"));
                    info.setImageName(Tools.isNull(group.getString("pictureMetaID")) ? "" : group.getString("pictureMetaID"));
                    info.setDescription(Tools.isNull(group.getString("aboutGroup")) ? "" : group.getString("aboutGroup"));
                    int membersCount = group.getJSONObject("groupMembers").getJSONArray("items").length();
                    // Membership comes from the first groupMembers entry, decoded by getIsMember;
                    // an empty member list gives 0.
                    info.setIsMember(membersCount > 0 ? getIsMember(group.getJSONObject("groupMembers").getJSONArray("items").getJSONObject(0).getString("status")) : 0);
                    // Approval is 0 only when status equals Active, ignoring case; any other
                    // status gives 1.
                    info.setAppproval(group.getString("status").equalsIgnoreCase("Active") ? 0 : 1);
                    String memberPolicy = "1";
                    // Must match the enum constant name exactly; only ADMINAPPROVAL gives "0".
                    if (group.getString("policy").equals(Policy.ADMINAPPROVAL.name())) {
                        memberPolicy = "0";
                    }
                    info.setMemberPolicy(memberPolicy);
                    info.setSubCategoryId("");
                    info.setViewType("group");
                    groupList.add(info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return groupList;
    }

    /**
     * Maps a member status to a code: Invited gives 3, Pending gives 2, and anything else gives 1.
     * The initial 3 is always overwritten by one of the branches.
     */
    private int getIsMember(String status) {
        int memberStatus = 3;
        if (status.equalsIgnoreCase("Invited")) {
            memberStatus = 3;
        } else if (status.equalsIgnoreCase("Pending")) {
            memberStatus = 2;
        } else {

            memberStatus = 1;
        }
        return memberStatus;

    }
}
