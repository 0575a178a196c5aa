/*
 * Shows every group of one category, filtered by the search box, with one footer row whose item
 * type is "shimmerShow" while loading, "empty" when nothing could be read and "noMore" after a
 * load that found groups. onCreate gives the adapter a list holding only the footer, then load
 * fetches the groups once and appends them to groups. Each change to groups, the search text or
 * the footer state runs filter, which rebuilds shown, so the positions the adapter reports always
 * index shown. A row's button goes through onJoinClick, which captures the clicked group; when the
 * server answers, onSuccess changes that group's membership code and member count in place and
 * redraws.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupCategoryWiseAdapter;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.service.JoinClickListener;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every group of one category ("See all" on a category header). Extras "category_id", "category_name",
 * "category_image". The search box filters the list by name; a row's button joins, leaves, withdraws a
 * request, or accepts / declines an invitation through GroupRelationalOperations.
 */
public class GroupListCategoryWiseActivity extends AppCompatActivity implements JoinClickListener, FriendRelationOperationListener {
    /**
     * The full, unfiltered result of load; filter reads from it and never changes it.
     */
    private final ArrayList<CategoryWiseGroup> groups = new ArrayList<>();
    /**
     * The rows the adapter shows (groups filtered by the search box, then the footer); the positions the
     * adapter reports index this list.
     */
    private ArrayList<CategoryWiseGroup> shown = new ArrayList<>();
    /**
     * The single row appended after the matching groups; load and the offline path set its
     * itemType2 to one of the three states named above.
     */
    private final CategoryWiseGroup footer = new CategoryWiseGroup();
    private GroupCategoryWiseAdapter adapter;
    private EditText etSearchGroup;
    private String userId;
    /**
     * The group whose relation call has just succeeded. The per-click listener sets it right
     * before onSuccess runs and onSuccess clears it, so onSuccess always changes the row that was
     * clicked, even if shown has been rebuilt since.
     */
    private CategoryWiseGroup pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list_category_wise);
        // An empty id stops onJoinClick before any server call.
        userId = Tools.getMyId(this);
        ((TextView) findViewById(R.id.tvCategoryName)).setText(getIntent().getStringExtra("category_name"));
        Glide.with(this).load(AppConstants.POST_IMAGES + getIntent().getStringExtra("category_image"))
                .placeholder(R.drawable.no_image).error(R.drawable.no_image).into((ImageView) findViewById(R.id.imgCategory));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        etSearchGroup = findViewById(R.id.etSearchGroup);
        RecyclerView recyclerView = findViewById(R.id.rvCategoryGroups);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the current shown list; every later list reaches it through
        // filterList, because filter replaces shown with a new list each time.
        adapter = new GroupCategoryWiseAdapter(this, shown, this);
        recyclerView.setAdapter(adapter);
        footer.setViewType("groupSearch");
        // Set before the first filter, so while the query runs the list shows the footer in its
        // loading state; the search box is empty here, so shown is just [footer].
        footer.setItemType2("shimmerShow");
        filter();
        etSearchGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        // Runs once per onCreate, so the groups are never appended twice.
        load(getIntent().getStringExtra("category_id"));
    }

    private void load(String categoryId) {
        // Offline, the footer turns "empty" at once and no query is sent; nothing retries later.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            footer.setItemType2("empty");
            filter();
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", userId);
        // The category id is sent under the "postID" variable of seeAllSuggestedCategory.
        variables.put("postID", categoryId);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(GroupQueries.seeAllSuggestedCategory, variables),
                response -> runOnUiThread(() -> {
                    try {
                        // Null data leaves groups unchanged, and the footer then falls to "empty"
                        // below.
                        if (response.getData() != null) groups.addAll(new GroupDataConverter(new JSONObject(response.getData())).getGroupWiseCateGoryInfo());
                    } catch (JSONException e) {
                        // A parse failure is only logged; any groups already added stay, and the
                        // footer state below depends on whether groups is empty.
                        e.printStackTrace();
                    }
                    // Example: three groups read gives "noMore"; none gives "empty".
                    footer.setItemType2(groups.isEmpty() ? "empty" : "noMore");
                    filter();
                }),
                error -> runOnUiThread(() -> {
                    // A failed request ends loading with an empty footer and a short toast.
                    footer.setItemType2("empty");
                    filter();
                    Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Shows the groups whose name holds the search text (any case), then the footer.
     */
    private void filter() {
        // Trimmed and lower-cased, and the names are lower-cased too, so matching ignores case.
        // Empty text matches every group, because contains("") is true. Example: "  FOOT" becomes
        // "foot" and matches "Football Club".
        String text = etSearchGroup.getText().toString().trim().toLowerCase();
        // A fresh list on each call; the field then points to the very list handed to the adapter.
        shown = new ArrayList<>();
        for (CategoryWiseGroup group : groups) {
            if (group.getName().toLowerCase().contains(text)) shown.add(group);
        }
        // The footer is added whatever the search finds, so the list is never empty.
        shown.add(footer);
        adapter.filterList(shown);
    }

    /**
     * isMember 0 joins, 1 leaves, 2 withdraws the request; 3 (invited) accepts, or declines when the
     * decline button was clicked.
     */
    @Override
    public void onJoinClick(int isMember, String groupId, String categoryId, String memberPolicy, int position, View clicked) {
        // Signed out: the prompt is shown and the row is redrawn in its old state.
        if (userId.isEmpty()) {
            Tools.learnMoreAboutLiker(clicked);
            adapter.notifyItemChanged(position);
            return;
        }
        // A deactivated account cannot change memberships; only isMember 0 (join) gets the join
        // message, every other code gets the leave message.
        if (Tools.isDeactivate(new PrefManager(this)).equals("1")) {
            Tools.toast(this, getString(isMember == 0 ? R.string.join_group_deactivate_message : R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            adapter.notifyItemChanged(position);
            return;
        }
        // Captured now, because position indexes shown, which filter may replace before the answer
        // comes.
        CategoryWiseGroup target = shown.get(position);
        GroupRelationalOperations operations = new GroupRelationalOperations(new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject data, String operation) {
                pending = target;
                GroupListCategoryWiseActivity.this.onSuccess(data, operation);
            }

            @Override
            public void OnError(String error) {
                GroupListCategoryWiseActivity.this.OnError(error);
            }
        });
        String tag = "GroupListCategoryWiseActivity";
        // Same codes as the javadoc above; any code past 2 is treated as an invitation, and the
        // decline button's id picks the decline call.
        if (isMember == 0) operations.groupJoin(groupId, userId, tag);
        else if (isMember == 1) operations.leaveGroup(groupId, userId, tag);
        else if (isMember == 2) operations.groupJoinDeny(groupId, userId, tag);
        else if (clicked.getId() == R.id.tvGroupInviteDeny) operations.groupInvitationDeny(groupId, userId, tag);
        else operations.groupInvitationAccept(groupId, userId, tag);
    }

    @Override
    public void onSuccess(JSONObject data, String operation) {
        // was is the code before the call; now is derived from the operation.
        int was = pending.getIsMember();
        // join takes the code of the record the server created (1 Active, 2 Pending under admin
        // approval); accepting an invitation is 1; leave, withdraw and decline are 0.
        int now = GroupRelationalOperations.join.equals(operation)
                ? GroupPageActivity.memberCode(data.optJSONObject("createUserGroupMember")) : GroupRelationalOperations.invite_accept.equals(operation) ? 1 : 0;
        // The count moves only when membership crosses 1. Example: was 0, join returns Active, now
        // 1, "12" becomes "13"; was 0, join returns Pending, now 2, the count stays.
        if (was != 1 && now == 1) pending.setTotalMember(GroupPageActivity.count(pending.getTotalMember(), 1));
        // Example: was 1, leave, now 0, "13" becomes "12".
        if (was == 1 && now != 1) pending.setTotalMember(GroupPageActivity.count(pending.getTotalMember(), -1));
        pending.setIsMember(now);
        pending = null;
        // The whole list is redrawn, since the position of pending in shown may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnError(String error) {
        // A failed call changes no data; the redraw gives every row back its former state.
        pending = null;
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        adapter.notifyDataSetChanged();
    }
}
