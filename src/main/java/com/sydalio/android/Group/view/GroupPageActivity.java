/*
 * Reads one group and the viewer's membership record with groupInfoQuery, then show fills the
 * header and builds the tabs from what was read, replacing the values passed in the intent. Almost
 * every change made here, whether a membership action, an edit, a new cover photo, a block or a
 * new post broadcast, ends in reload, which restarts the activity with the same intent so
 * everything is read again. The member count toggles a member list that replaces the tabs; follow,
 * unfollow and remove results find their row again by the member captured at click time. The
 * report and block sheets opened from this page call back into the listener methods at the end,
 * each opening the next sheet.
 */
package com.sydalio.android.Group.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.amplifyframework.datastore.generated.model.GroupMemberStatus;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLQueries.ReportQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupMemberAdapter;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.service.GroupMemberPermissionListener;
import com.sydalio.android.Home.adapter.ViewPagerAdapter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.GroupRelationalOperations;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One group's page. Extras "group_id", "group_creator_id", "group_permission" ("0" public, "2" private),
 * "group_approval_status" (int, 0 active) and "member_policy" ("0" admin approval, "1" anyone); the group and the
 * viewer's membership are read again (GroupQueries.groupInfoQuery) and what is read wins. Tabs: posts, about,
 * photos (a private group shows a non-member only its about tab) and, for the creator, the pending requests.
 * The member count opens the member list (follow, block from the group). The header button joins, leaves,
 * withdraws a request or answers an invitation; "more" opens MoreGroupBottomSheet (edit, delete, leave, report);
 * the creator changes the photo by tapping it. The GroupInfo is posted sticky on EventBus for
 * GroupPostShareActivity. After a change the page opens afresh.
 */
public class GroupPageActivity extends AppCompatActivity implements MoreGroupBottomSheet.MoreGroupBottomSheetListener,
        CreateGroupBottomSheet.BottomSheetListener, GroupMemberPermissionListener, FriendRelationOperationListener,
        ReportReasonSheet.ReportReasonSheetListener, ReportSendCategorySheet.ReportTypesListener, BlockUserDialog.BlockListener {
    /**
     * Sent as the tag on each GroupRelationalOperations call made from this page.
     */
    private static final String TAG = "GroupPageActivity";
    /**
     * memberRecordId is the id of the viewer's UserGroupMember record, "" when there is none;
     * deleting the group sends it as memID.
     */
    private String groupId, userId, permission, memberPolicy, memberRecordId = "";
    /**
     * isMember uses the memberCode values, forced to 1 for the creator; approvalStatus is handed
     * to MoreGroupBottomSheet.
     */
    private int approvalStatus, isMember;
    /**
     * Null until show succeeds; isCreator, more and toggleMembers all check for that.
     */
    private GroupInfo groupInfo;
    private GroupDataInfo groupDataInfo;
    private TextView tvGroupJoin;
    private View progress, inviteDeny;
    private ViewPager pager;
    private TabLayout tabs;
    private RecyclerView rvMembers;
    /**
     * Filled by loadMembers from one query, or two for the creator, appended in the order the
     * answers arrive.
     */
    private final List<GroupMember> members = new ArrayList<>();
    private GroupMemberAdapter memberAdapter;
    /**
     * The row of the member action in progress; the click handlers set it, and listenerAt's
     * callback sets it again to the member's current index.
     */
    private int memberPosition;
    /**
     * Non-null once edit has run; onButtonClick and onResume forward to it.
     */
    private GroupContentActivity.GroupForm editForm;

    /**
     * A new post (the composer closes, then broadcasts): the page opens afresh now, or when it is next resumed.
     */
    private boolean stale;
    private final BroadcastReceiver newPostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While the page is not resumed, restarting it is put off: stale makes onResume
            // reload.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) reload();
            else stale = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is read from the server every time; its fragments and sheets are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_group_page);
        userId = Tools.getMyId(this);
        groupId = getIntent().getStringExtra("group_id");
        permission = getIntent().getStringExtra("group_permission");
        approvalStatus = getIntent().getIntExtra("group_approval_status", 0);
        memberPolicy = getIntent().getStringExtra("member_policy");
        progress = findViewById(R.id.progressGroupPage);
        tvGroupJoin = findViewById(R.id.tvGroupJoin);
        inviteDeny = findViewById(R.id.tvGroupInviteDeny);
        pager = findViewById(R.id.groupPager);
        tabs = findViewById(R.id.groupTabs);
        rvMembers = findViewById(R.id.rvGroupMembers);
        memberAdapter = new GroupMemberAdapter(this, members, this);
        rvMembers.setAdapter(memberAdapter);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.imgGroupMore).setOnClickListener(this::more);
        tvGroupJoin.setOnClickListener(v -> {
            // Leaving asks first; every other state passes its own code, so 0 joins, 2 withdraws
            // the request and 3 accepts the invitation. Example: a pending viewer (isMember 2) who
            // taps the button withdraws.
            if (isMember == 1) confirm("Do you want to leave this group?", () -> relation(1));
            else relation(isMember);
        });
        // 4 is the decline code of relation.
        inviteDeny.setOnClickListener(v -> relation(4));
        findViewById(R.id.tvGroupMembers).setOnClickListener(this::toggleMembers);
        findViewById(R.id.imgGroupCover).setOnClickListener(v -> {
            // Only the creator can pick a photo; the result arrives in onActivityResult.
            if (isCreator()) startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GroupContentActivity.REQUEST_GROUP_PHOTO);
        });
        // Not exported, so only broadcasts from this app arrive; onDestroy unregisters it.
        ContextCompat.registerReceiver(this, newPostReceiver, new IntentFilter(AppConstants.NEW_POST_ADD_BROADCAST), ContextCompat.RECEIVER_NOT_EXPORTED);
        load();
    }

    private boolean isCreator() {
        // Case-insensitive; false while the group is unread or nobody is signed in.
        return groupInfo != null && !userId.isEmpty() && userId.equalsIgnoreCase(groupInfo.getCreatorId());
    }

    private void load() {
        // Offline, the page stays empty and nothing retries until it is opened again.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            progress.setVisibility(View.GONE);
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", userId);
        variables.put("groupID", groupId);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(GroupQueries.groupInfoQuery, variables),
                response -> runOnUiThread(() -> show(response.getData())),
                error -> runOnUiThread(() -> {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    private void show(String data) {
        progress.setVisibility(View.GONE);
        JSONObject record;
        try {
            JSONObject json = new JSONObject(data);
            // A null group means it no longer exists: the page closes after a toast.
            if (json.isNull("getUserGroup")) {
                Tools.toast(this, "This group is no longer available.", R.drawable.ic_close_24);
                finish();
                return;
            }
            groupInfo = new GroupDataConverter(json).getGroupInfo();
            // When the converter left the creator empty, the raw createdByUserID field is used
            // instead.
            if (groupInfo.getCreatorId().isEmpty()) groupInfo.setCreatorId(json.getJSONObject("getUserGroup").optString("createdByUserID"));
            // Only the first of the viewer's member records is read; none means no relation.
            JSONArray mine = json.getJSONObject("listUserGroupMembers").getJSONArray("items");
            record = mine.length() > 0 ? mine.getJSONObject(0) : null;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        memberRecordId = record == null ? "" : record.optString("id");
        // Example: a record with status "Pending" gives 2, so the button reads groupPending and a
        // tap withdraws; the creator is 1 whatever the record says.
        isMember = isCreator() ? 1 : memberCode(record);
        // The server's values replace those from the intent extras for the rest of the page.
        permission = groupInfo.getPermission();
        memberPolicy = groupInfo.getMemberPolicy();
        approvalStatus = groupInfo.isAppproval();
        groupInfo.setIsMember(isMember);
        groupInfo.setMemberId(memberRecordId);
        groupDataInfo = new GroupDataInfo();
        groupDataInfo.setGroupInfo(groupInfo);
        groupDataInfo.setIsMember(isMember);
        // Posted sticky so a later subscriber still receives it; onDestroy removes it.
        EventBus.getDefault().postSticky(groupInfo);

        ((TextView) findViewById(R.id.tvGroupName)).setText(groupInfo.getName());
        ((TextView) findViewById(R.id.tvGroupCategoryName)).setText(groupInfo.getCategoryName());
        ((TextView) findViewById(R.id.tvGroupPrivacy)).setText("0".equals(permission) ? "Public group" : "Private group");
        ((TextView) findViewById(R.id.tvGroupMembers)).setText(Tools.isMultiOrSingle(groupInfo.getTotalMember(), "Members"));
        ((TextView) findViewById(R.id.tvGroupPosts)).setText(Tools.isMultiOrSingle(groupInfo.getTotalPost(), "Posts"));
        Glide.with(this).load(AppConstants.POST_IMAGES + groupInfo.getImageName()).placeholder(R.drawable.no_image)
                .error(R.drawable.no_image).centerCrop().into((ImageView) findViewById(R.id.imgGroupCover));
        // memberCode turns Blocked into 0, which would offer Join; this flag disables the button
        // and labels it instead.
        boolean blocked = record != null && GroupMemberStatus.Blocked.name().equals(record.optString("status"));
        tvGroupJoin.setVisibility(isCreator() ? View.GONE : View.VISIBLE);
        tvGroupJoin.setEnabled(!blocked);
        tvGroupJoin.setText(blocked ? "Blocked" : isMember == 1 ? getString(R.string.groupJoined) : isMember == 2 ? getString(R.string.groupPending)
                : isMember == 3 ? "Accept invitation" : getString(R.string.groupJoin));
        // The decline button exists only for an invitation.
        inviteDeny.setVisibility(isMember == 3 ? View.VISIBLE : View.GONE);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // A private group (any permission but "0") closed to a non-member. Example: permission "2"
        // with isMember 2 shows only About. The creator is 1, so they are never closed out.
        boolean closed = !"0".equals(permission) && isMember != 1;
        if (!closed) adapter.addFrag(GroupPostFragment.newInstance(groupDataInfo), "Posts");
        adapter.addFrag(GroupAboutFragment.newInstance(groupDataInfo), "About");
        if (!closed) adapter.addFrag(GroupPhotosFragment.newInstance(groupDataInfo, groupId, isMember), "Photos");
        if (isCreator()) adapter.addFrag(GroupMemberRequestFragment.newInstance(groupDataInfo), "Requests");
        // At most four tabs, so a limit of 3 on each side keeps every page's fragment alive.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    /**
     * Opens the page afresh, so the header, the tabs and their fragments follow the change.
     */
    private void reload() {
        // Same intent, same extras; show overwrites them from the server anyway. No transition
        // animation plays.
        startActivity(getIntent());
        finish();
        overridePendingTransition(0, 0);
    }

    private void confirm(String message, Runnable yes) {
        // Cancel just closes the dialog; only Yes runs the action.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> yes.run())
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * 0 join, 1 leave, 2 withdraw the request, 3 accept the invitation, 4 decline it.
     */
    private void relation(int action) {
        // Signed out: the prompt is shown and nothing is sent.
        if (userId.isEmpty()) {
            Tools.learnMoreAboutLiker(tvGroupJoin);
            return;
        }
        if (Tools.isDeactivate(new PrefManager(this)).equals("1")) {
            // Join and accept show the join message; leave, withdraw and decline show the leave
            // message.
            Tools.toast(this, getString(action == 0 || action == 3 ? R.string.join_group_deactivate_message : R.string.leave_group_deactivate_message), R.drawable.ic_close_24);
            return;
        }
        // Both buttons stay disabled until the answer: OnError enables them again, and success
        // reloads the page.
        tvGroupJoin.setEnabled(false);
        inviteDeny.setEnabled(false);
        GroupRelationalOperations operations = new GroupRelationalOperations(this);
        if (action == 0) operations.groupJoin(groupId, userId, TAG);
        else if (action == 1) operations.leaveGroup(groupId, userId, TAG);
        else if (action == 2) operations.groupJoinDeny(groupId, userId, TAG);
        else if (action == 3) operations.groupInvitationAccept(groupId, userId, TAG);
        else operations.groupInvitationDeny(groupId, userId, TAG);
    }

    @Override
    public void onSuccess(JSONObject data, String operation) {
        // Example: joining a group with admin approval returns a Pending record, code 2, so the
        // request message is shown.
        String message = GroupRelationalOperations.join.equals(operation)
                ? memberCode(data.optJSONObject("createUserGroupMember")) == 2 ? "Your request to join has been sent to the group's admin." : "You have joined the group."
                : GroupRelationalOperations.invite_accept.equals(operation) ? "You have joined the group."
                : GroupRelationalOperations.leave.equals(operation) ? "You have left the group."
                : GroupRelationalOperations.deny.equals(operation) ? "Your request to join has been withdrawn." : "The invitation has been declined.";
        Tools.toast(this, message, R.drawable.ic_toastdoneicon);
        reload();
    }

    @Override
    public void OnError(String error) {
        tvGroupJoin.setEnabled(true);
        inviteDeny.setEnabled(true);
        Tools.toast(this, error, R.drawable.ic_close_24);
    }

    /**
     * The membership code of a UserGroupMember record: 1 Active, 2 Pending, 3 Invited, 0 none (or Blocked).
     */
    static int memberCode(JSONObject record) {
        // A null record reads as "" and gives 0, as does Blocked or any other status.
        String status = record == null ? "" : record.optString("status");
        return GroupMemberStatus.Active.name().equals(status) ? 1 : GroupMemberStatus.Pending.name().equals(status) ? 2
                : GroupMemberStatus.Invited.name().equals(status) ? 3 : 0;
    }

    /**
     * A count kept as text, moved by delta and never below 0; text that is no number stays as it is.
     */
    static String count(String value, int delta) {
        try {
            // Example: "12" with +1 gives "13"; "0" with -1 gives "0".
            return String.valueOf(Math.max(0, Integer.parseInt(value) + delta));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private void more(View v) {
        // Before the first load succeeds the button does nothing.
        if (groupDataInfo == null) return;
        if (userId.isEmpty()) {
            Tools.learnMoreAboutLiker(v);
            return;
        }
        // The sheet gets the current state; the button chosen comes back through
        // moreGroupListener.
        new MoreGroupBottomSheet(userId, groupDataInfo, isMember, approvalStatus, permission).show(getSupportFragmentManager(), "MoreGroupBottomSheet");
    }

    @Override
    public void moreGroupListener(String btn) {
        switch (btn) {
            // Both labels delete the whole group after a confirmation.
            case "LeaveAndDelete":
            case "CancelAndDelete":
                confirm("Do you want to delete this group? Its page goes for every member.", () -> {
                    HashMap<String, Object> variables = new HashMap<>();
                    variables.put("groupID", groupId);
                    variables.put("memID", memberRecordId);
                    // The group is gone, so the page just closes instead of reloading.
                    mutate(GroupQueries.deleteGroup, variables, "deleteUserGroup", () -> {
                        Tools.toast(this, "The group has been deleted.", R.drawable.ic_toastdoneicon);
                        finish();
                    }, "The group could not be deleted.");
                });
                break;
            case "Leave":
                confirm("Do you want to leave this group?", () -> relation(1));
                break;
            case "Edit":
                edit();
                break;
            case "Report":
                // The post, comment and reply carry the NOT_FOUND user ids, which mark them as
                // placeholders and leave groupDataInfo as what is reported; onBlockResult tests
                // the post's id the same way.
                PostItem item = new PostItem();
                item.setPostUserid(AppConstants.POST_USER_ID_NOT_FOUND);
                Comment_ comment = new Comment_();
                comment.setUserId(AppConstants.COMMENT_USER_ID_NOT_FOUND);
                Reply reply = new Reply();
                reply.setUserId(AppConstants.REPLY_USER_ID_NOT_FOUND);
                ReportReasonSheet.newInstance(ReportQueries.getPostReportReason(), item, groupDataInfo, comment, reply, false)
                        .show(getSupportFragmentManager(), "ReportReasonSheet");
                break;
        }
    }

    /**
     * Sends a mutation; done runs when the named root field came back, else failure is shown.
     */
    private void mutate(String query, HashMap<String, Object> variables, String field, Runnable done, String failure) {
        Amplify.API.mutate(GroupContentActivity.API, QueryRequest.queryRequest(query, variables), response -> runOnUiThread(() -> {
            boolean ok = false;
            try {
                // Success needs data whose named root field is not null. Example: a delete
                // answered with "deleteUserGroup": null shows failure.
                ok = response.getData() != null && !new JSONObject(response.getData()).isNull(field);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ok) done.run();
            else Tools.toast(this, failure, R.drawable.ic_close_24);
        }), error -> runOnUiThread(() -> Tools.toast(this, failure, R.drawable.ic_close_24)));
    }

    /**
     * The creator's editor: name, category, privacy and join policy (GroupQueries.updateGroup).
     */
    private void edit() {
        View view = getLayoutInflater().inflate(R.layout.group_create_form, null);
        // A fresh form each time; its own photo picker and create button are hidden, since the
        // cover is changed by tapping it and saving uses the dialog's button.
        view.findViewById(R.id.imgGroupPhoto).setVisibility(View.GONE);
        view.findViewById(R.id.btnCreateGroup).setVisibility(View.GONE);
        editForm = new GroupContentActivity.GroupForm(this, view);
        editForm.name.setText(groupInfo.getName());
        editForm.category.setText(groupInfo.getCategoryName());
        // The form is seeded with the current privacy and join policy values.
        editForm.set("0".equals(permission) ? "Public" : "Private", permission, "Privacy");
        editForm.set(getString("0".equals(memberPolicy) ? R.string.groupRequest_admin_approval : R.string.groupRequest_anyone_approval), memberPolicy, "Policy");
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("Edit group").setView(view)
                .setPositiveButton("Save", null).setNegativeButton(R.string.cancel, null).create();
        // The Save handler is replaced after showing, so a tap no longer closes the dialog by
        // itself: it stays open on invalid input or a failed update and closes only on success.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(b -> {
            HashMap<String, Object> variables = editForm.variables(groupInfo.getCreatorId());
            // A null map from the form stops the save and leaves the dialog open.
            if (variables == null) return;
            variables.put("groupID", groupId);
            mutate(GroupQueries.updateGroup, variables, "updateUserGroup", () -> {
                dialog.dismiss();
                Tools.toast(this, "The group has been updated.", R.drawable.ic_toastdoneicon);
                reload();
            }, "The group could not be updated.");
        }));
        dialog.show();
    }

    @Override
    public void onButtonClick(String text, String val, String field) {
        // Choices from the picker sheet apply only while an edit form exists.
        if (editForm != null) editForm.set(text, val, field);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A post added while the page was hidden reloads it on return; otherwise an open edit form
        // is told the page resumed.
        if (stale) reload();
        else if (editForm != null) editForm.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with a content URI starts the upload.
        if (requestCode == GroupContentActivity.REQUEST_GROUP_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            progress.setVisibility(View.VISIBLE);
            // Application context, as the upload may end after the activity is gone; a null name
            // means it failed, and the page is not reloaded.
            GroupContentActivity.GroupForm.uploadPhoto(getApplicationContext(), data.getData(), groupId, name -> {
                progress.setVisibility(View.GONE);
                if (name != null) reload();
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(newPostReceiver);
        if (groupInfo != null) EventBus.getDefault().removeStickyEvent(groupInfo);
        super.onDestroy();
    }

    // ---- the member list ----

    private void toggleMembers(View v) {
        if (groupInfo == null) return;
        if (userId.isEmpty()) {
            Tools.learnMoreAboutLiker(v);
            return;
        }
        // The member list takes the place of the tabs and is read again each time it opens.
        boolean show = rvMembers.getVisibility() != View.VISIBLE;
        rvMembers.setVisibility(show ? View.VISIBLE : View.GONE);
        pager.setVisibility(show ? View.GONE : View.VISIBLE);
        tabs.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) loadMembers();
    }

    /**
     * The active members and, for the creator, those blocked from the group (likerslaGetGroupMemberList).
     */
    private void loadMembers() {
        // Cleared first, so opening the list again does not repeat rows.
        members.clear();
        memberAdapter.notifyDataSetChanged();
        // The creator sends two queries, Active and Blocked; their rows append in whatever order
        // the answers come.
        for (String mode : isCreator() ? new String[]{GroupMemberStatus.Active.name(), GroupMemberStatus.Blocked.name()} : new String[]{GroupMemberStatus.Active.name()}) {
            HashMap<String, Object> variables = new HashMap<>();
            variables.put("groupID", groupId);
            variables.put("loginUserID", userId);
            variables.put("mode", mode);
            // A null token asks for the first page only; no later page is requested.
            variables.put("nextToken", null);
            Amplify.API.query(GroupContentActivity.API, QueryRequest.queryRequest(GroupQueries.getGroupMembersLamda, variables),
                    response -> runOnUiThread(() -> {
                        try {
                            // The lambda answer is first turned into JSON text, then its
                            // likerslaGetGroupMemberList object is converted.
                            JSONObject list = new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData())).getJSONObject("likerslaGetGroupMemberList");
                            members.addAll(new GroupDataConverter(list).getGroupMemberList(groupInfo.getCreatorId()));
                            memberAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }),
                    error -> runOnUiThread(() -> Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show()));
        }
    }

    /**
     * Shared result handler for the member rows; it works on memberPosition, which the listenerAt
     * callback has just set.
     */
    private final FriendRelationOperationListener memberListener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject data, String operation) {
            // A position past the end changes nothing.
            if (memberPosition >= members.size()) return;
            // A removed member leaves the list; for follow or unfollow, the row's flag is set true
            // only for "follow".
            if (GroupRelationalOperations.leave.equals(operation)) members.remove(memberPosition);
            else members.get(memberPosition).setIsFollowed("follow".equals(operation));
            memberAdapter.notifyDataSetChanged();
        }

        @Override
        public void OnError(String error) {
            Tools.toast(GroupPageActivity.this, error, R.drawable.ic_close_24);
        }
    };

    private FriendRelationOperationListener listenerAt(int position) {
        // The member is captured at click time; a position past the end captures null.
        GroupMember member = position < members.size() ? members.get(position) : null;
        return new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject data, String operation) {
                // indexOf finds the clicked member again, so a list reloaded or shifted meanwhile
                // does not move the result to another row; -1 drops it.
                memberPosition = members.indexOf(member);
                if (memberPosition < 0) return;
                memberListener.onSuccess(data, operation);
            }

            @Override
            public void OnError(String error) {
                memberListener.OnError(error);
            }
        };
    }

    @Override
    public void onFollowClick(String memberUserId, int position) {
        memberPosition = position;
        new FriendsRelationOperation(listenerAt(position)).setFollow(memberUserId, "follow");
    }

    @Override
    public void onUnFollowClick(String memberUserId, int position) {
        memberPosition = position;
        new FriendsRelationOperation(listenerAt(position)).setUnFollow(memberUserId, "unfollow");
    }

    @Override
    public void onRemoveClick(String memberUserId, int position) {
        memberPosition = position;
        // Removing a member sends the leave call with that member's id.
        new GroupRelationalOperations(listenerAt(position)).leaveGroup(groupId, memberUserId, TAG);
    }

    @Override
    public void onBlockClick(String memberUserId, int position) {
        // Block and unblock rebuild the member list from the server rather than editing one row.
        blockFromGroup(GroupQueries.updatelikerslaGroupJoinLeaveBlock, memberUserId, "The member has been blocked from the group.");
    }

    @Override
    public void onUnBlockClick(String memberUserId, int position) {
        blockFromGroup(GroupQueries.updatelikerslaGroupJoinLeave, memberUserId, "The member has been unblocked.");
    }

    private void blockFromGroup(String query, String memberUserId, String message) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("loginUserID", userId);
        variables.put("userID", memberUserId);
        variables.put("userGroupID", groupId);
        // Both queries answer under likerslaGroupJoinLeave.
        mutate(query, variables, "likerslaGroupJoinLeave", () -> {
            Tools.toast(this, message, R.drawable.ic_toastdoneicon);
            loadMembers();
        }, getString(R.string.networking_went_wrong));
    }

    // ---- the sheets a post of the group (or the group itself) opens: report, block ----

    @Override
    public void onReportReasonIdClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, boolean isFollow, String reasonId, int reportIcon) {
        // The chosen reason opens the category sheet for the same items.
        ReportSendCategorySheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reasonId, isFollow)
                .show(getSupportFragmentManager(), "ReportSendCategorySheet");
    }

    @Override
    public void onFollowClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) {
        FollowSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "FollowSheet");
    }

    @Override
    public void onReportLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) {
        ReportLikerMessageSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    @Override
    public void onPersonLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) {
        ReportPersonMessageSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "ReportPersonMessageSheet");
    }

    /**
     * Blocks the post's author (or the comment's, when the post is the placeholder) everywhere, as Home does.
     */
    @Override
    public void onBlockResult(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, DialogFragment dialogFragment) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("id", "");
        variables.put("type", BlockType.Post.name());
        variables.put("mode", "Block");
        variables.put("userID", userId);
        // For the placeholder post, the comment's author is blocked instead of the post's.
        variables.put("blockUserID", AppConstants.POST_USER_ID_NOT_FOUND.equals(postItem.getPostUserid()) ? commentItem.getUserId() : postItem.getPostUserid());
        variables.put("friendID", "");
        Amplify.API.mutate(GroupContentActivity.API, QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, variables),
                response -> runOnUiThread(() -> {
                    try {
                        // The lambda field holds its output as a JSON string, so it is parsed
                        // twice.
                        JSONObject output = new JSONObject(new JSONObject(response.getData()).getString("likerslaBlockUnBlock"));
                        // Only status "200" with a body other than "Already blocked!" counts;
                        // anything else changes nothing and shows nothing.
                        if (output.getString("statusCode").equals("200") && !output.getString("body").equalsIgnoreCase("Already blocked!")) {
                            // The block is stored app-wide and the App flag is set before the page
                            // reloads.
                            AppSingleton.getInstance().addBlockUser(new BlockUserConverter(output.getJSONObject("body")).getBlock());
                            App.setIsBockComment(true);
                            Tools.toast(this, "The user has been blocked.", R.drawable.ic_toastdoneicon);
                            reload();
                        }
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }),
                error -> runOnUiThread(() -> Tools.showNetworkDialog(getSupportFragmentManager())));
    }

    @Override
    public void onCancelResult(DialogFragment dialogFragment) {
        // The block dialog closes itself; nothing was changed.
    }
}
