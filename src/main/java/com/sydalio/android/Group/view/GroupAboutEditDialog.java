/*
 * Opens an editable text box filled with the current description. On Save, it sends the text with
 * the group id as an Amplify GraphQL mutation. The arguments bundle set by newInstance is the only
 * state, and onCreateDialog reads it each time the dialog is built. Save is disabled while a
 * request runs and enabled again by the failure callback, so only one save can be in flight at a
 * time.
 */
package com.sydalio.android.Group.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.service.GroupAboutDescriptionEvent;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The creator's editor of the group description (GroupAboutFragment's edit icon). Save writes it with
 * GroupQueries.updateGroupDescription and posts a GroupAboutDescriptionEvent with the new text; on a
 * failure the dialog stays open with the text.
 */
public class GroupAboutEditDialog extends DialogFragment {
    /**
     * The text GroupAboutFragment shows the creator when the group has no description.
     */
    private static final String PLACEHOLDER = "Nothing added yet.";

    /**
     * The text and id go into the fragment's arguments rather than fields, because arguments are
     * restored when the system recreates the fragment.
     */
    public static GroupAboutEditDialog newInstance(String aboutText, String groupId) {
        Bundle args = new Bundle();
        args.putString("about_text", aboutText);
        args.putString("group_id", groupId);
        GroupAboutEditDialog dialog = new GroupAboutEditDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        String about = args.getString("about_text");
        EditText editText = new EditText(requireContext());
        editText.setHint("Tell people what this group is about");
        editText.setMinLines(3);
        // The placeholder is display text, not a stored description, so it is dropped; this leaves
        // an empty box that shows the hint instead.
        editText.setText(PLACEHOLDER.equals(about) ? "" : about);
        AlertDialog dialog = new AlertDialog.Builder(requireActivity())
                .setTitle("About this group")
                .setView(editText)
                .setPositiveButton("Save", null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Set after show, so a click does not close the dialog before the save has answered.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Disabling the button blocks a second tap from sending a duplicate mutation. The
            // Runnable passed as failed turns the button back on if the save does not succeed.
            v.setEnabled(false);
            save(editText.getText().toString().trim(), args.getString("group_id"), () -> v.setEnabled(true));
        }));
        return dialog;
    }

    private void save(String text, String groupId, Runnable failed) {
        // The application context is taken before the request because the answer may arrive after
        // the dialog has closed, when requireContext would throw.
        Context context = requireContext().getApplicationContext();
        HashMap<String, Object> variables = new HashMap<>();
        // The text was trimmed by the caller, so an all-blank entry is saved as an empty
        // description.
        variables.put("id", groupId);
        variables.put("aboutGroup", text);
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest(GroupQueries.updateGroupDescription, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // A save counts only when the response has data and no GraphQL errors; any
                    // other response takes the failure branch and keeps the dialog open.
                    if (response.getData() != null && !response.hasErrors()) {
                        EventBus.getDefault().post(new GroupAboutDescriptionEvent(text));
                        Tools.toast(context, "The group description has been updated.", R.drawable.ic_toastdoneicon);
                        // The isAdded check skips a dialog that is already gone.
                        // dismissAllowingStateLoss avoids an exception when the activity's state
                        // has already been saved.
                        if (isAdded()) dismissAllowingStateLoss();
                    } else {
                        Tools.toast(context, "The description could not be saved.", R.drawable.ic_close_24);
                        failed.run();
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    Tools.toast(context, "The description could not be saved.", R.drawable.ic_close_24);
                    failed.run();
                }));
    }
}
