/*
 * Asks the user to confirm blocking one person from one group and, on Yes, sends a GraphQL
 * mutation through Amplify and reports the outcome. newInstance packs the display name and both
 * ids into the fragment arguments, so they survive recreation, and onCreateDialog reads them back.
 * The button handler passes them to the static block method. That method works only with the
 * application context, and its callbacks return to the UI thread for the toast and, on success,
 * the broadcast.
 */
package com.sydalio.android.Common.userPermissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

/**
 * Confirmation for blocking a comment's or reply's author from the post's group, BlockUserDialog's
 * group sibling. "Yes" blocks them through likerslaGroupJoinLeave (BLOCK_FROM_GROUP) and sends
 * "block_from_group_change_broadcast" with "status" true, on which the feeds reload.
 */
public class BlockUserFromGroupDialog extends DialogFragment {

    /**
     * The arguments are the only way the ids reach the dialog; a dialog made with the bare
     * constructor would throw in requireArguments.
     */
    public static BlockUserFromGroupDialog newInstance(String userFullName, String userId, String groupId) {
        Bundle args = new Bundle();
        args.putString("user-full-name", userFullName);
        args.putString("user-id", userId);
        args.putString("group-id", groupId);
        BlockUserFromGroupDialog dialog = new BlockUserFromGroupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String userId = args.getString("user-id"), groupId = args.getString("group-id");
        // The application context is taken here so the mutation's callbacks can still toast and
        // broadcast after the dialog has been dismissed and detached.
        Context context = requireContext().getApplicationContext();
        return new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure you want to block " + args.getString("user-full-name") + " from this group?")
                .setPositiveButton("Yes", (dialog, which) -> block(context, userId, groupId))
                .setNeutralButton("Cancel", null)
                .create();
    }

    /**
     * Static, so the pending callbacks keep no reference to the fragment; the signed-in id is read
     * from preferences when the request is built.
     */
    private static void block(Context context, String userId, String groupId) {
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("loginUserID", Tools.getMyId(context));
        variables.put("userID", userId);
        variables.put("userGroupID", groupId);
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest(GroupQueries.updatelikerslaGroupJoinLeaveBlock, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // Success needs both data and no GraphQL errors, so a response with partial
                    // data and errors counts as a failure, and only success sends the broadcast.
                    if (response.getData() != null && !response.hasErrors()) {
                        Tools.toast(context, "The user has been blocked from the group.", R.drawable.ic_toastdoneicon);
                        context.sendBroadcast(new Intent().setAction(AppConstants.BLOCK_FROM_GROUP_CHANGE_BROADCAST).putExtra("status", true));
                    } else {
                        Tools.toast(context, "The user could not be blocked from the group.", R.drawable.ic_close_24);
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> Tools.toast(context, "The user could not be blocked from the group.", R.drawable.ic_close_24)));
    }
}
