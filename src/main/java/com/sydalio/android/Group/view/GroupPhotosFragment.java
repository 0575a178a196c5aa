/*
 * Shows the image and video posts of one group in a two-column staggered grid and loads more as
 * the user scrolls. onCreate reads the group and its id from the arguments. initialComponent sets
 * up the views and the scroll listener, then either shows a pending-approval warning or starts
 * getData. getData queries postsByGroupId newest first and appends converted gallery items to the
 * list held by the adapter. It then decides whether to chain another page, stop, or wait for
 * scrolling. The next cursor and the isScrolling flag are shared between the scroll listener and
 * the response handler.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupGalleryAdapter;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupGalleryItem;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupPhotosFragment extends Fragment {

    private GroupDataInfo groupDataInfo;
    private String groupId;
    private NestedScrollView nestedScrollView;
    private ArrayList<GroupGalleryItem> groupGalleryItems;
    private GroupGalleryAdapter adapter;
    /**
     * Pagination cursor. Null asks for the first page, and each parsed response replaces it.
     */
    private String next = null;
    /**
     * True only while more pages exist and the last batch is on screen. The scroll listener clears
     * it before requesting, so one scroll burst sends one request.
     */
    private boolean isScrolling = false;
    private final HashMap<String, Object> headers = new HashMap<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private ShimmerFrameLayout groupPhotosShimmer;
    private ImageView progressDialog;
    /**
     * Root view, assigned in onCreateView before initialComponent looks up children through it.
     */
    View view;
    private TextView tvGroupPhotoAlert;

    public GroupPhotosFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the group, its id and a membership flag into the arguments. onCreate reads back the
     * first two.
     */
    public static GroupPhotosFragment newInstance(GroupDataInfo groupDataInfo, String groupId, int isMember) {
        GroupPhotosFragment fragment = new GroupPhotosFragment();
        Bundle args = new Bundle();
        args.putParcelable("group_data_info", groupDataInfo);
        args.putString("group_id", groupId);
        args.putInt("is_member", isMember);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            groupDataInfo = bundle.getParcelable("group_data_info");
            groupId = bundle.getString("group_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.group_photos_fragment_layout, container, false);
        // Must run after view is assigned, since initialComponent finds every child through that
        // field.
        initialComponent();
        return view;
    }

    private void initialComponent() {

        // Checked once, and only gates the first load.
        boolean networkOk = NetworkHelper.hasNetworkAccess(requireContext());
        groupPhotosShimmer = view.findViewById(R.id.groupPhotosShimmer);
        progressDialog = view.findViewById(R.id.loading);

        // Loads the drawable resource into the loading indicator used for later pages.
        Glide.with(requireActivity()).load(R.drawable.image).into(progressDialog);

        groupGalleryItems = new ArrayList<>();
        LinearLayout linearLayout = view.findViewById(R.id.main_posts_lay);
        TextView warning = view.findViewById(R.id.warning);
        CardView warning_card = view.findViewById(R.id.warning_card);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        RecyclerView recyclerView = view.findViewById(R.id.photoRecyclerView);
        tvGroupPhotoAlert = view.findViewById(R.id.tvGroupPhotoAlert);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Nested scrolling is disabled on the list so the enclosing NestedScrollView handles
        // scrolling, which is what the listener below observes.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new GroupGalleryAdapter(getActivity(), groupGalleryItems);
        recyclerView.setAdapter(adapter);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(nestedScrollView.getChildCount() - 1);
                int bottom = view.getBottom();
                // load the next page once 60% of the content has been scrolled past
                boolean scrolling = true;
                // For example, a bottom of 3000 gives a threshold of 1800. A viewport of 1000 with
                // scrollY 900 sums to 1900, so the next page is requested.
                if (((bottom * 60) / 100) > (nestedScrollView.getHeight() + scrollY)) {
                    scrolling = false;
                }

                if (scrolling && isScrolling) {
                    isScrolling = false;

                    // The bottom loading indicator appears only once more than 15 items are
                    // listed. With 15 or fewer, the request runs with no indicator.
                    if (groupGalleryItems.size() > 15) {
                        progressDialog.setVisibility(View.VISIBLE);
                    }
                    getData();

                }
            }
        });


        if (groupDataInfo != null) {
            // A group whose permission is anything but "0" and whose status is Pending gets the
            // warning card in place of the posts layout, and no request is made.
            if(!groupDataInfo.getGroupInfo().getPermission().equalsIgnoreCase("0") &&
                    groupDataInfo.getGroupInfo().getStatus().equalsIgnoreCase("Pending")){

                linearLayout.setVisibility(View.GONE);
                warning_card.setVisibility(View.VISIBLE);
                String groupPending = "This private group is still waiting to be approved by Sydalio staff to ensure that it complies with our terms of service. Once it is approved, members can start making posts.";

                warning.setText(groupPending);
            }
            else {
                if (networkOk) {
                    shimmerShowHide(View.VISIBLE);
                    getData();
                } else {
                    Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                }
            }


        }
    }

    private void getData() {
        headers.clear();
        // Both variables are put again after clearing, so each call sends the current cursor.
        headers.put("groupID", groupId);
        headers.put("next", next);

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("query MyQuery ($groupID: ID, $next:String){" +
                        "  postsByGroupId(userGroupID: $groupID, sortDirection: DESC, filter: {or: [{postContentType: {eq: ImagePost}}, {postContentType: {eq: VideoPost}}]}, limit: 20, nextToken: $next) {" +
                        "    nextToken" +
                        "    items {" +
                        "      id" +
                        "      isGroupPost" +
                        "      postContentType" +
                        "      postContent" +
                        "      pictureMeta {" +
                        "        items {" +
                        "          imagekey" +
                        "          userID" +
                        "          videoKey" +
                        "          type" +
                        "          post {" +
                        "            id" +
                        "            videoUploadStatus" +
                        "          }" +
                        "          album" +
                        "          id" +
                        "          postID" +
                        "        }" +
                        "      }" +
                        "    }" +
                        "  }" +
                        "}", headers),

                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            // If this check fails, none of the branches below run and the shimmer
                            // stays visible.
                            if (!Tools.isNull(jsonObject.getString("postsByGroupId"))) {
                                next = jsonObject.getJSONObject("postsByGroupId").getString("nextToken");

                                // Items are appended before any branch runs, but the adapter is
                                // notified only in the branches that finish or pause loading.
                                groupGalleryItems.addAll(new GroupDataConverter(jsonObject).getAllGroupPostPhotos());

                                // No cursor and no items means the group has no photos, so only
                                // the alert is shown, with its existing text.
                                if (Tools.isNull(next) && groupGalleryItems.size() == 0) {
                                    shimmerShowHide(View.GONE);
                                    progressDialog.setVisibility(View.GONE);
                                    tvGroupPhotoAlert.setVisibility(View.VISIBLE);
                                } else if (Tools.isNull(next) && groupGalleryItems.size() > 0) {
                                    isScrolling = false;
                                    shimmerShowHide(View.GONE);
                                    progressDialog.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    tvGroupPhotoAlert.setVisibility(View.VISIBLE);
                                    tvGroupPhotoAlert.setText("There are no more photos.");
                                } else if (!Tools.isNull(next) && groupGalleryItems.size() < 15) {
                                    getData();
                                } else {
                                    shimmerShowHide(View.GONE);
                                    progressDialog.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    // Scroll loading is re-armed only here, when another page
                                    // exists and the list already holds at least 15 items.
                                    isScrolling = true;

                                }
                            }

                        } catch (JSONException e) {
                            // A parse failure, missing data or a request error each clear the
                            // indicators and show the alert. isScrolling is left false, so
                            // scrolling no longer loads pages.
                            e.printStackTrace();
                            shimmerShowHide(View.GONE);
                            progressDialog.setVisibility(View.GONE);
                            tvGroupPhotoAlert.setVisibility(View.VISIBLE);
                        }
                    }

                    else {
                        shimmerShowHide(View.GONE);
                        progressDialog.setVisibility(View.GONE);
                        tvGroupPhotoAlert.setVisibility(View.VISIBLE);
                    }
                }), error -> ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shimmerShowHide(View.GONE);
                        progressDialog.setVisibility(View.GONE);
                        tvGroupPhotoAlert.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Any visibility other than GONE starts the shimmer animation, so INVISIBLE would keep it
     * running while hidden.
     */
    private void shimmerShowHide(int visibility) {
        groupPhotosShimmer.setVisibility(visibility);
        if (visibility == View.GONE) {
            groupPhotosShimmer.stopShimmer();
        } else {
            groupPhotosShimmer.startShimmer();
        }
    }

    @Override
    public void onResume() {
        // Logs a screen-view analytics event on every resume.
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Group-Photos");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupPhotosFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
