/*
 * Lists groups by category: for each category id passed in the intent, it queries the GraphQL API
 * through Amplify for up to two groups and shows them under a header for that category. onCreate
 * reads the ids, starts the queries when the network is available, then builds the RecyclerView
 * and adapter in readyGroupInfo. Each response, handled on the UI thread, appends a Header and
 * that category's groups to the shared items list the adapter shows. A shimmer placeholder is
 * shown while the queries start and hidden on any error or after a fixed delay.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupByCategoryNameContentAdapter;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.model.Header;
import com.sydalio.android.Group.model.ListItem;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupByCategoryListInfoActivity extends AppCompatActivity {
    /**
     * Scratch list holding the groups from the most recent response only; its contents are copied
     * into items before the next response replaces it.
     */
    private List<CategoryWiseGroup> categoryWiseGroupList;
    ImageView back;
    private int currentItems, totalItems, scrollOutItems;
    private boolean isScrolling;
    TextView tvHeadText;
    private RecyclerView recyclerView;
    private String userId;
    private GroupByCategoryNameContentAdapter adapter;
    /**
     * The adapter's backing list; headers and group rows are appended in the order responses
     * arrive, so categories can appear in a different order than catIDs.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    private final ArrayList<String> catIDs = new ArrayList<>();
    private ShimmerFrameLayout groupByCategoryList;

    // firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_by_category_list_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tvHeadText = findViewById(R.id.tvHeadText);
        back = findViewById(R.id.back);
        tvHeadText.setText("Groups by category");

        categoryWiseGroupList = new ArrayList<>();

        recyclerView = findViewById(R.id.rvItems);
        userId = Amplify.Auth.getCurrentUser().getUserId();

        groupByCategoryList = findViewById(R.id.groupByCategoryList);

        if(getIntent() != null){
            if(getIntent().getBundleExtra("catIDs") != null){
                // The ids are expected as a string list stored under "catIDs" inside a Bundle
                // extra that is also named "catIDs".
                catIDs.addAll(getIntent().getBundleExtra("catIDs").getStringArrayList("catIDs"));
            }
        }

        if (NetworkHelper.hasNetworkAccess(getApplicationContext())){
            // Queries are sent before readyGroupInfo assigns the adapter, which the response
            // handlers use. The handlers are posted with runOnUiThread from the network callbacks,
            // so they run only after this onCreate has finished and the adapter exists.
            createListInfoForGroupByCategory(catIDs);
        }else {
            // With no network nothing is queried and the shimmer is never shown; the list stays
            // empty.
            Tools.showNetworkDialog(getSupportFragmentManager());
        }

        readyGroupInfo();

        back.setOnClickListener((v)-> onBackPressed());
    }

    private void readyGroupInfo() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new GroupByCategoryNameContentAdapter(GroupByCategoryListInfoActivity.this, items);
        recyclerView.setAdapter(adapter);

        // This single-column grid replaces the linear manager set above as the RecyclerView's
        // layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GroupByCategoryListInfoActivity.this, 1);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                adapter.getItemViewType(position);
                return 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isScrolling is set when the user starts dragging and cleared once the visible
                // child count plus the first visible position equals the item count, that is when
                // the last item is in view.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isScrolling = true;
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = linearLayoutManager.getChildCount();
                scrollOutItems = linearLayoutManager.findFirstVisibleItemPosition();
                totalItems = linearLayoutManager.getItemCount();
                if (isScrolling && (currentItems + scrollOutItems == totalItems)){
                    isScrolling = false;
                }
            }
        });
    }

    /**
     * Sends one query per category id, with the id under "postID" and the current user id under
     * "userID". Three ids that each return two groups end with nine entries in items: three
     * headers and six group rows.
     */
    private void createListInfoForGroupByCategory(ArrayList<String> categoryIds) {
        shimmerShow();
        for (String categoryId : categoryIds){
            HashMap<String, Object> params = new HashMap<>();
            params.put("userID", userId);
            params.put("postID", categoryId);
            Amplify.API.query(
                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest("query MyQuery($userID : ID!, $postID : ID!) {                        searchUserGroups(filter: {postCategory: {eq: $postID}}, limit: 2)                         {                            nextToken                            items {                                id                                groupName                                createdAt                                createdByUserID                                aboutGroup                                pictureMetaID                                totalMembers                                pictureMeta(limit: 1) {                                    items {                                        imagekey                                    }                                }                                policy                                postCategory                                CategoryInfo {                                    groupName                                }                                postSubCategory                                SubCategoryInfo {                                    name                                }                                privacy                                postGroup                                updatedAt                                status                                totalPosts                                groupMembers(filter: {userID: {eq: $userID}}){                                    items {                                        status                                        id                                        userID                                    }                                }                            }                        }                    }", params),
                    response -> runOnUiThread(()->{
                        try {
                            // Each response replaces the scratch list wholesale, so this clear
                            // does not touch groups already copied into items.
                            categoryWiseGroupList.clear();
                            JSONObject categoryWiseResponse = new JSONObject(response.getData());
                            GroupDataConverter groupDataResponse = new GroupDataConverter(categoryWiseResponse);
                            categoryWiseGroupList = groupDataResponse.getGroupWiseCateGoryInfo();
                            if (!categoryWiseGroupList.isEmpty()) {
                                // The header takes its name and image from the first group of the
                                // response and keeps the category id it was requested for.
                                Header header = new Header(categoryWiseGroupList.get(0).getCateGoryName(), categoryWiseGroupList.get(0).getImageName(), categoryId);
                                items.add(header);
                                items.addAll(categoryWiseGroupList);
                                adapter.notifyDataSetChanged();
                            }

                        }catch (JSONException exception){
                            exception.printStackTrace();
                        }
                    }),
                    error -> runOnUiThread(this::shimmerHide)
            );
        }
        // Hides the shimmer and refreshes the adapter once, 2000 ms after all queries are sent.
        // Each response also refreshes the adapter when it appends items. A failed query only
        // hides the shimmer and adds nothing for its category.
        Handler handler = new Handler();
        // The Handler is created on the main thread here, so run() already executes there; the
        // delay is fixed and does not wait for the responses.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    shimmerHide();
                    adapter.notifyDataSetChanged();
                });
            }
        }, 2000);
    }

    /**
     * Shows and starts the shimmer placeholder.
     */
    private void shimmerShow(){
        groupByCategoryList.setVisibility(View.VISIBLE);
        groupByCategoryList.startShimmer();
    }

    private void shimmerHide(){
        groupByCategoryList.setVisibility(View.GONE);
        groupByCategoryList.stopShimmer();
    }

    // firebase analytics
    @Override
    protected void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // Logs a screen view each time the activity resumes.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Groups by category list");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "GroupByCategoryListInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
