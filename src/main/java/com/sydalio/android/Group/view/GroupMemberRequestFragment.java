/*
 * Lists a group's pending membership requests and pages through them as the user scrolls. onCreate
 * caches the group fields from the arguments and the stored device, profile and token values.
 * initialComponent then wires the adapter and scroll listener, appends one placeholder row and
 * starts the first request. setData queries searchUserGroupMembers filtered on status Pending,
 * inserts each new member just above the placeholder, and then updates or removes that placeholder
 * through addMoreItem. The isScrolling flag is shared between the scroll listener and the response
 * handler, so only one scroll-triggered page is requested at a time.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupMemberRequestAdapter;
import com.sydalio.android.Group.model.Data;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.model.Message;
import com.sydalio.android.Group.model.MyGroupMember;
import com.sydalio.android.Group.model.Success;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberRequestFragment extends Fragment {

    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter. Real members sit above one trailing placeholder row
     * whose item type marks the loading state, and every change here is followed by
     * notifyDataSetChanged through addMoreItem.
     */
    private List<GroupMember> groupMembers;
    private GroupMemberRequestAdapter adapter;
    private PrefManager manager;
    private boolean networkOk;
    private GroupDataInfo groupDataInfo;
    private String groupName, groupTotalMember, groupTotalPost, groupImageName, groupDescription, groupCreatorId;
    private int isMember;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Pagination cursor from the last response. Null asks for the first page, and each response
     * overwrites it before any chained request reads it.
     */
    private String nextToken = null;
    int limit = 10;
    int offset = 0;
    /**
     * Gate for scroll-triggered loading. It is true only after a non-empty page has been shown,
     * and it is cleared before each scroll request and when the list ends, so scroll events during
     * a request do not call setData again.
     */
    private boolean isScrolling = false;
    private String deviceId, token, groupId;
    private String userId;
    /**
     * Reused variable map for the query, cleared and refilled on each setData call.
     */
    private final HashMap<String, Object> headers = new HashMap<>();
    private TextView tvAlertText;

    /**
     * Stores the group under the key "Group_Data_Info", which onCreate reads back. A fragment
     * created without it keeps groupDataInfo null and never loads.
     */
    public static GroupMemberRequestFragment newInstance(GroupDataInfo groupDataInfo) {
        Bundle args = new Bundle();
        args.putParcelable("Group_Data_Info", groupDataInfo);
        GroupMemberRequestFragment fragment = new GroupMemberRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public GroupMemberRequestFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Assumes the parcel carries group info. The creator id and group id read here are
            // stamped onto every member added later.
            groupDataInfo = bundle.getParcelable("Group_Data_Info");
            GroupInfo groupInfo = groupDataInfo.getGroupInfo();
            isMember = groupDataInfo.isIsMember();
            groupName = groupInfo.getName();
            groupTotalMember = groupInfo.getTotalMember();
            groupTotalPost = groupInfo.getTotalPost();
            groupImageName = groupInfo.getImageName();
            groupDescription = groupInfo.getDescription();
            groupCreatorId = groupInfo.getCreatorId();
            groupId = groupInfo.getGroupId();
        }
        // Network state is sampled once here and is used only to decide whether to start the first
        // load.
        networkOk = NetworkHelper.hasNetworkAccess(requireActivity());
        manager = new PrefManager(requireActivity());
        groupMembers = new ArrayList<>();

        deviceId = manager.getDeviceId();
        userId = manager.getProfileId();
        token = manager.getToken();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_group_member_request, container, false);
        initialComponent(rootView);
        return rootView;
    }

    private void initialComponent(View rootView) {
        nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
        recyclerView = rootView.findViewById(R.id.rvGroupMemberRequest);
        // The adapter receives the same list object that setData and addMoreItem mutate, plus the
        // group's total member count.
        adapter = new GroupMemberRequestAdapter(getActivity(), groupMembers, groupTotalMember);
        recyclerView.setAdapter(adapter);

        tvAlertText = rootView.findViewById(R.id.tvMemberRequestStatus);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(nestedScrollView.getChildCount() - 1);
                int bottom = view.getBottom();
                // load the next page once 60% of the content has been scrolled past
                boolean scrolling = true;
                // For example, a content bottom of 2000 gives a threshold of 1200. With a viewport
                // 800 tall, scrollY 300 sums to 1100, so nothing loads. At scrollY 400 the sum is
                // 1200, which is no longer below the threshold, so a page is requested.
                if (((bottom * 60) / 100) > (nestedScrollView.getHeight() + scrollY)) {
                    scrolling = false;
                }

                // isScrolling is cleared before the request, so later scroll events are ignored
                // until a response re-enables it.
                if (scrolling && isScrolling) {
                    isScrolling = false;
                    setData();
                }

            }
        });


        if (groupDataInfo != null) {
            // The placeholder must exist before the first request, because the response inserts
            // members at size minus one and then updates or removes the last element.
            addMoreItem("shimmerShow");
            if (networkOk) {
                setData();
            } else {
                Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
            }

        }
    }

    private void setData() {
        headers.clear();
        headers.put("groupId", groupId);
        headers.put("nextToken", nextToken);
        // The page size sent is 20, regardless of the limit field.
        headers.put("limit", 20);

        Log.e("getGroupMembersRequest ", "headers: " + headers);

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("query MyQuery($groupId : ID!,$nextToken:String, $limit: Int!) {    searchUserGroupMembers(filter: {status: {eq: \"Pending\"}, userGroupID: {eq: $groupId}}, nextToken: $nextToken, limit: $limit) {      nextToken      items {      id      status      userInfo {        firstName        lastName        userName        id        totalFollowers        totalLikes        totalStars        isTopCommenter        totalGoldStars        totalSilverStars        profilePhotoActive        isFoundingMember        isMasterAccount        isActive        emailNotification        pushNotification          pictureMeta(limit: 1, filter: {album: {eq: profilePhotos}}) {            items {              imagekey            }          }        }      }    }}", headers),
                response -> ThreadUtils.runOnUiThread(() -> {
                    Log.e("getGroupMembersRequest ", "response: " + response);

                    if (response.getData() != null) {
                        MyGroupMember myGroupMember = new MyGroupMember();
                        myGroupMember.setStatus(true);
                        Success success = new Success();
                        success.setMessage("Success");
                        Message message = new Message();
                        message.setSuccess(success);
                        myGroupMember.setMessage(message);
                        Data data = new Data();

                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            nextToken = jsonObject.getJSONObject("searchUserGroupMembers").getString("nextToken");
                            JSONArray jsonArray = jsonObject.getJSONObject("searchUserGroupMembers").getJSONArray("items");

                            if (jsonArray.length() > 0) {
                                // While fewer than 20 entries (placeholder included) are held and
                                // another page exists, the next page is requested at once. This
                                // check runs before the current page is inserted, so a list
                                // holding only the placeholder (size 1) always chains when a token
                                // comes back.
                                if (groupMembers.size() < 20 && !Tools.isNull(nextToken)) {
                                    setData();
                                }
                                data.setGroupMembers(new GroupDataConverter(jsonObject).getGroupPendibgMemberList(new ArrayList<>()));
                                myGroupMember.setData(data);

                                for (GroupMember groupMember : myGroupMember.getData().getGroupMembers()) {
                                    // Members already present by id are skipped, so overlapping
                                    // results from chained requests do not add rows twice.
                                    if (!checkDublicate(groupMember.getId())) {
                                        groupMember.setGroupId(groupId);
                                        groupMember.setCreatorId(groupCreatorId);
                                        // Inserting at size minus one keeps the placeholder last.
                                        // With only the placeholder present (size 1), the first
                                        // member goes to index 0.
                                        groupMembers.add(groupMembers.size() - 1, groupMember);
                                    }
                                }

                                tvAlertText.setVisibility(View.GONE);

                            isScrolling = true;
                            // Marks the placeholder as scrolling instead of removing it, so it
                            // stays last for the next page. This call also triggers the adapter
                            // refresh for the members just inserted.
                            addMoreItem("scrolling");
                            } else {
                                // More than one entry means real members are already shown, so the
                                // message changes to say none remain. Otherwise the alert keeps
                                // its current text.
                                if (groupMembers.size() > 1) {
                                    tvAlertText.setText("No more pending member requests.");
                                }
                                tvAlertText.setVisibility(View.VISIBLE);

                                isScrolling = false;
                                // An empty page ends paging: the placeholder is dropped and
                                // isScrolling stays false, so scrolling no longer sends requests.
                                addMoreItem("remove");
                            }

                            Log.e("getGroupMembersRequest ", "jsonArray: " + jsonArray.length());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isScrolling = false;
                        addMoreItem("remove");
                    }
                }), error -> ThreadUtils.runOnUiThread(() -> {
                    // On failure the last entry is removed and isScrolling is not set back to
                    // true, so no further scroll loads happen. The toast is guarded by isAdded
                    // because getString needs an attached fragment.
                    addMoreItem("remove");
                    if (isAdded()) Toast.makeText(getContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Applies one of three edits to the trailing row. "shimmerShow" appends a new placeholder with
     * view type friendRequest, "remove" deletes the last element, and any other value rewrites the
     * last element's item type in place. The last two modes need a non-empty list.
     */
    private void addMoreItem(String item) {
        if (item.equalsIgnoreCase("shimmerShow")) {
            GroupMember groupMember = new GroupMember();
            groupMember.setViewType("friendRequest");
            groupMember.setItemType(item);
            groupMembers.add(groupMember);
        } else {
            if (item.equalsIgnoreCase("remove")) {
                groupMembers.remove(groupMembers.size() - 1);
            } else {
                GroupMember groupMember = groupMembers.get(groupMembers.size()-1);
                groupMember.setItemType(item);
                groupMembers.set(groupMembers.size() - 1, groupMember);
            }
        }
        // Posted to the UI thread because the adapter is notified there.
        ThreadUtils.runOnUiThread(() -> adapter.notifyDataSetChanged());
    }

    /**
     * Linear scan that compares ids case-insensitively, and only against entries with view type
     * "user", so the placeholder row never counts as a match.
     */
    private boolean checkDublicate(String uId) {
        boolean isDublicate = false;
        for (GroupMember member : groupMembers) {
            if (member.getViewType().equals("user") && member.getId().equalsIgnoreCase(uId)) {
                isDublicate = true;
                break;
            }
        }
        return isDublicate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Group-Member request");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupMemberRequestFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
