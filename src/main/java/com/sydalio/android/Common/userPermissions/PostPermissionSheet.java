/*
 * Shows a bottom sheet of actions for one post and runs whichever the user taps. newInstance
 * stores the post, group, comment, reply and list position as arguments. onCreate reads them back
 * along with the preference manager and the signed-in id, and onCreateView uses that id to decide
 * which rows are visible. Every row and each audience option shares onClick, which runs its guards
 * before dispatching. Deletes and audience changes go out as Amplify mutations whose UI-thread
 * callbacks broadcast the result; report first checks whether the viewer follows the author and
 * then opens ReportReasonSheet.
 */
package com.sydalio.android.Common.userPermissions;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.GraphQLQueries.ReportQueries;
import com.sydalio.android.GraphQLQueries.VisbilityQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.EditPost;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "…" menu of a post card. Its author may edit it (EditPost), delete it or change its audience
 * (0 public, 2 friends, 1 only me; not for group posts); the group's creator may delete a group
 * post; everyone else may report the post or block its author. Anyone may copy the post's link.
 * A delete or an audience change is told to every list through "permission_change_broadcast"
 * (Serializable "post_item", "type" "delete" or "permission", "visibility").
 */
public class PostPermissionSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * These are restored from the arguments in onCreate, so later methods can rely on them for the
     * sheet's whole life.
     */
    private PostItem postItem;
    private GroupDataInfo groupDataInfo;
    private Comment_ commentItem;
    private Reply replyItem;
    private int position;
    private PrefManager manager;
    /**
     * Empty when nobody is signed in; every ownership check tests for that before comparing ids.
     */
    private String myId;
    /**
     * Opened under changeAudience; holds audiencePublic, audienceFriends and audienceOnlyMe.
     */
    private ViewGroup audienceContainer;

    /**
     * The comment and reply are the callers' "…_not_found" placeholders; the group is the post's
     * group, or one whose id is "group_id_not_found".
     */
    public static PostPermissionSheet newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, int position) {
        Bundle args = new Bundle();
        args.putParcelable("post-item", postItem);
        args.putParcelable("group-data-item", groupDataInfo);
        args.putParcelable("comment-item", commentItem);
        args.putParcelable("reply-item", replyItem);
        args.putInt("position", position);
        PostPermissionSheet sheet = new PostPermissionSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        postItem = args.getParcelable("post-item");
        groupDataInfo = args.getParcelable("group-data-item");
        commentItem = args.getParcelable("comment-item");
        replyItem = args.getParcelable("reply-item");
        position = args.getInt("position");
        manager = new PrefManager(requireContext());
        myId = Tools.getMyId(requireContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.post_permission_sheet, container, false);
        // Example: with myId "" the check fails at isEmpty, so a signed-out viewer sees only
        // report, block and copy link, even if the post's author id were also empty.
        boolean isOwner = !myId.isEmpty() && myId.equals(postItem.getPostUserid());
        // Any group id other than the GROUP_ID_NOT_FOUND placeholder counts as a group post.
        boolean isGroupPost = !AppConstants.GROUP_ID_NOT_FOUND.equals(groupDataInfo.getGroupInfo().getGroupId());
        // Can only be true for a group post, so a creator id on the placeholder group grants
        // nothing.
        boolean isGroupCreator = isGroupPost && !myId.isEmpty() && myId.equals(groupDataInfo.getGroupInfo().getCreatorId());
        audienceContainer = (ViewGroup) view.findViewById(R.id.audienceContainer);
        audienceContainer.setVisibility(View.GONE);

        // show sets the visibility and attaches the listener, so hidden rows have the listener
        // too; they just cannot be tapped while GONE.
        show(view, R.id.editPost, isOwner);
        show(view, R.id.deletePost, isOwner || isGroupCreator);
        // Audience changes are offered only on the author's own posts outside a group.
        show(view, R.id.changeAudience, isOwner && !isGroupPost);
        show(view, R.id.reportPost, !isOwner);
        show(view, R.id.blockUser, !isOwner);
        show(view, R.id.copyLink, true);
        // The audience options are not passed through show, so their visibility is left alone
        // inside the container and they only get the listener.
        for (int id : new int[]{R.id.audiencePublic, R.id.audienceFriends, R.id.audienceOnlyMe}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // The post's current audience is marked.
        String permission = postItem.getPermission();
        // Only the option matching the code is selected; a null permission, or one outside "0",
        // "1" and "2", leaves all three unselected.
        view.findViewById(R.id.audiencePublic).setSelected("0".equals(permission));
        view.findViewById(R.id.audienceOnlyMe).setSelected("1".equals(permission));
        view.findViewById(R.id.audienceFriends).setSelected("2".equals(permission));
        return view;
    }

    private void show(View root, int id, boolean visible) {
        View row = root.findViewById(id);
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the host to be an AppCompatActivity, whose support fragment manager
        // report needs later.
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        int id = v.getId();
        // Copy link is handled before every guard, so it works when signed out, deactivated or
        // offline.
        if (id == R.id.copyLink) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("post link", AppConstants.POST_COPY_LINK + postItem.getPostId()));
            Tools.toast(activity, "Link copied to clipboard.", R.drawable.ic_toastdoneicon);
            dismiss();
            return;
        }
        // A signed-out viewer who taps block is handed to Tools.learnMoreAboutLiker instead of the
        // block flow, before the deactivation and network checks.
        if (id == R.id.blockUser && myId.isEmpty()) {
            Tools.learnMoreAboutLiker(v);
            dismiss();
            return;
        }
        // A deactivated account can still report, but any other tap (edit, delete, audience or
        // block) stops here with an error toast.
        if (id != R.id.reportPost && Tools.isDeactivate(manager).equals("1")) {
            Tools.toast(activity, AppConstants.DEACTIVEERROR, R.drawable.ic_close_24);
            dismiss();
            return;
        }
        // Offline, the network dialog is shown and the sheet stays open, so the same row can be
        // tapped again.
        if (!NetworkHelper.hasNetworkAccess(activity)) {
            Tools.showNetworkDialogs(v);
            return;
        }
        if (id == R.id.editPost) {
            // The post arrived as a Parcelable but is sent as a Serializable here, so PostItem has
            // to implement both or this cast throws.
            activity.startActivity(new Intent(activity, EditPost.class)
                    .putExtra("post_item", (Serializable) postItem)
                    .putExtra("position", position));
            dismiss();
        } else if (id == R.id.deletePost) {
            // The sheet closes before the confirmation appears, so the delete callback is given
            // the application context rather than anything tied to the sheet.
            dismiss();
            new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete this post?")
                    .setPositiveButton("Delete", (dialog, which) -> deletePost(activity.getApplicationContext()))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else if (id == R.id.changeAudience) {
            // Opens or closes the options without closing the sheet; nothing is sent until an
            // option is picked.
            audienceContainer.setVisibility(audienceContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.audiencePublic || id == R.id.audienceFriends || id == R.id.audienceOnlyMe) {
            // Maps the tapped option to its code: public gives "0", only me gives "1", and the
            // remaining option (friends) gives "2".
            changeAudience(activity.getApplicationContext(), id == R.id.audiencePublic ? "0" : id == R.id.audienceOnlyMe ? "1" : "2");
            dismiss();
        } else if (id == R.id.reportPost) {
            // report only uses the activity and fields that have already been read, so dismissing
            // right after it does not cut it short; its callback opens a new sheet on the
            // activity.
            report(activity);
            dismiss();
        } else if (id == R.id.blockUser) {
            Tools.showBlockUser(postItem, groupDataInfo, commentItem, replyItem, activity);
            dismiss();
        }
    }

    private void deletePost(Context context) {
        HashMap<String, Object> variables = new HashMap<>();
        // Only the id is sent; on success, listeners get the post with its old permission and the
        // type "delete", and no toast is shown.
        variables.put("id", postItem.getPostId());
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest("mutation deletePost ($id: ID!) { deletePost(input: {id: $id}) { id } }", variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null && !response.hasErrors()) {
                        sendPermissionChange(context, "delete", postItem.getPermission());
                    } else {
                        Tools.toast(context, "The post could not be deleted.", R.drawable.ic_close_24);
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> Tools.toast(context, "The post could not be deleted.", R.drawable.ic_close_24)));
    }

    private void changeAudience(Context context, String visibility) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("id", postItem.getPostId());
        // Tools.visibilityStringToEnum turns the "0", "1" or "2" code into the value the mutation
        // sends.
        variables.put("visiblity", Tools.visibilityStringToEnum(visibility));
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest(VisbilityQueries.vibilityUserPost, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (response.getData() != null && !response.hasErrors()) {
                        // The post is updated only after the backend accepts the change, so the
                        // copy in the broadcast already carries the new code.
                        postItem.setPermission(visibility);
                        sendPermissionChange(context, "permission", visibility);
                        Tools.toast(context, "The audience of the post has been changed.", R.drawable.ic_toastdoneicon);
                    } else {
                        Tools.toast(context, "The audience could not be changed.", R.drawable.ic_close_24);
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> Tools.toast(context, "The audience could not be changed.", R.drawable.ic_close_24)));
    }

    /**
     * type tells listeners whether to drop the post ("delete") or update its audience
     * ("permission"); visibility holds the old code on a delete and the new one on a change.
     */
    private void sendPermissionChange(Context context, String type, String visibility) {
        context.sendBroadcast(new Intent().setAction(AppConstants.PERMISSION_CHANGE_BROADCAST)
                .putExtra("post_item", (Serializable) postItem)
                .putExtra("type", type)
                .putExtra("visibility", visibility));
    }

    /**
     * Opens the report reasons. The "Unfollow" choice that follows is offered only when the
     * signed-in viewer follows the author, so that is asked first.
     */
    private void report(AppCompatActivity activity) {
        // Signed out there is no follow relation to look up, so the reasons open at once without
        // the Unfollow choice.
        if (myId.isEmpty()) {
            showReportReasons(activity, false);
            return;
        }
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", myId);
        variables.put("followingUserID", postItem.getPostUserid());
        // Any API or network error still opens the reasons, just without Unfollow, so reporting
        // never depends on this lookup.
        Amplify.API.query(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest("query MyQuery ($userID: ID!, $followingUserID: ID!) {"
                        + " byuserIDUserFollwers(followingUserID: $followingUserID, userID: {eq: $userID}) { items { id } } }", variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // Stays false on null data or unexpected JSON, so any doubt hides Unfollow
                    // rather than stopping the report.
                    boolean isFollow = false;
                    try {
                        // True when at least one follower record links the viewer to the author:
                        // an items array of length 1 gives true, and one of length 0 gives false.
                        isFollow = response.getData() != null && new JSONObject(response.getData())
                                .getJSONObject("byuserIDUserFollwers").getJSONArray("items").length() > 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showReportReasons(activity, isFollow);
                }),
                error -> ThreadUtils.runOnUiThread(() -> showReportReasons(activity, false)));
    }

    private void showReportReasons(AppCompatActivity activity, boolean isFollow) {
        // The lookup answers asynchronously, so the activity may be finishing or may have saved
        // its state by then; showing a fragment after the state is saved throws, so the reasons
        // are skipped.
        if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) return;
        ReportReasonSheet.newInstance(ReportQueries.getPostReportReason(), postItem, groupDataInfo, commentItem, replyItem, isFollow)
                .show(activity.getSupportFragmentManager(), "ReportReasonSheet");
    }
}
