/*
 * Shows a bottom sheet of actions on one member of a group list, picked by index, and passes the
 * chosen action to a GroupMemberPermissionListener with that member's user id and index.
 * onCreateView sets which rows are visible, and their labels, from the member's creator id, block
 * state and follow state. onClick reads the same member again to choose follow or unfollow, or to
 * open a yes/no dialog for block or unblock. Callers without authorization get
 * Tools.learnMoreAboutLiker instead of a listener call.
 */
package com.sydalio.android.Group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.service.GroupMemberPermissionListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.List;

/**
 * One onClick handler serves all three rows and tells them apart by view id.
 */
public class GroupMemberOptionBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    ImageView imgRemove, imgBlockPerson, imgFollow;
    TextView tvBlockPerson, tvRemove, tvFollow;
    LinearLayout removeLayout, blockPersonLayout, followLayout;

    List<GroupMember> groupMembers;
    int position;
    String userId;
    /**
     * When false, taps on the follow and block rows go to Tools.learnMoreAboutLiker instead of the
     * listener. The remove row does not check this flag.
     */
    boolean isAuthorize;
    GroupMemberPermissionListener memberPermissionListener;
    /**
     * Holds the last confirmation dialog shown so that its No button can close it. Each open
     * replaces the previous value.
     */
    private AlertDialog alertDialog;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public GroupMemberOptionBottomSheet() {
    }

    /**
     * The position must stay valid in groupMembers for as long as the sheet is open. Every callback
     * passes that same index back, along with the member's user id.
     */
    public GroupMemberOptionBottomSheet(String userId, List<GroupMember> groupMembers, int position, boolean isAuthorize, GroupMemberPermissionListener memberPermissionListener) {
        this.userId = userId;
        this.groupMembers = groupMembers;
        this.position = position;
        this.isAuthorize = isAuthorize;
        this.memberPermissionListener = memberPermissionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Returning before any field is read matters here: in a re-created sheet, groupMembers and
        // userId are null, and the lines below would throw.
        if (bundle != null) {
            dismiss();
            return null;
        }
        View view = layoutInflater.inflate(R.layout.group_member_option_bottom_sheet, viewGroup, false);
        followLayout = view.findViewById(R.id.followLayout);
        blockPersonLayout = view.findViewById(R.id.blockPersonLayout);
        removeLayout = view.findViewById(R.id.removeLayout);
        imgRemove = view.findViewById(R.id.imgRemove);
        imgBlockPerson = view.findViewById(R.id.imgBlockPerson);
        imgFollow = view.findViewById(R.id.imgFollow);
        tvFollow = view.findViewById(R.id.tvFollow);
        tvBlockPerson = view.findViewById(R.id.tvBlockPerson);
        tvRemove = view.findViewById(R.id.tvRemove);
        followLayout.setOnClickListener(this);
        blockPersonLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        // The block row appears only when the given userId equals this member's creator id. Follow
        // is visible in both branches, and remove is hidden in both.
        if (userId.equals(groupMembers.get(position).getCreatorId())){
            followLayout.setVisibility(View.VISIBLE);
            blockPersonLayout.setVisibility(View.VISIBLE);
            removeLayout.setVisibility(View.GONE);
        } else {
            followLayout.setVisibility(View.VISIBLE);
            blockPersonLayout.setVisibility(View.GONE);
            removeLayout.setVisibility(View.GONE);
        }
        // The label follows the current state so that one row toggles. For example, a member with
        // isBlockFromGroup true shows the unblock text.
        if (groupMembers.get(position).isBlockFromGroup()){
            tvBlockPerson.setText(getString(R.string.unblock_group_member));
        } else {
            tvBlockPerson.setText(getString(R.string.block_group_member));
        }
        // A followed member gets the unfollow text with the check icon. Otherwise the row offers
        // follow with the unfollow icon.
        if (groupMembers.get(position).isIsFollowed()){
            tvFollow.setText(getString(R.string.unfollow));
            imgFollow.setImageResource(R.drawable.ic_check_all_icon);
        } else {
            tvFollow.setText(getString(R.string.follow));
            imgFollow.setImageResource(R.drawable.ic_unfollow_icon);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case reads the member at position again, so it sees the list as it is at click time
        // rather than when the view was built.
        switch (view.getId()){
            case R.id.followLayout:
                // The follow state read here decides which callback fires. The label set in
                // onCreateView only mirrors that same flag.
                if (isAuthorize){
                    if (groupMembers.get(position).isIsFollowed()){
                        memberPermissionListener.onUnFollowClick(groupMembers.get(position).getUserId(), position);
                    } else {
                        memberPermissionListener.onFollowClick(groupMembers.get(position).getUserId(), position);
                    }
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
                // The sheet closes on both paths, including the learn-more one.
                dismiss();
                break;
            case R.id.blockPersonLayout:
                if (isAuthorize){
                    // A blocked member gets openUnblockFromGroupDialog, which asks to unblock and
                    // calls onUnBlockClick. openBlockFromGroupDialog is the one that blocks.
                    if (groupMembers.get(position).isBlockFromGroup()){
                        openUnblockFromGroupDialog(view,"Are you sure that you want to unblock ");
                    } else {
                        openBlockFromGroupDialog(view,"Are you sure that you want to block ");
                    }
                } else {
                    Tools.learnMoreAboutLiker(view);
                }
                // The sheet is dismissed right after the confirmation dialog is shown. The
                // dialog's buttons still read groupMembers, position and the listener from this instance.
                dismiss();
                break;
            case R.id.removeLayout:
                // The user id passed is the member's own getUserId, not the userId field used for
                // the creator check.
                memberPermissionListener.onRemoveClick(groupMembers.get(position).getUserId(), position);
                dismiss();
                break;
        }
    }

    private void openBlockFromGroupDialog(View view, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message joins description, full name and a suffix. With first name Ann and last name
        // Lee it reads "Are you sure that you want to block Ann Lee from group?".
        String full = groupMembers.get(position).getFirstName()+" "+groupMembers.get(position).getLastName();
        builder.setMessage(description+full+" from group?");
        builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Only the listener is called here. The AlertDialog closes itself after any button
                // press.
                memberPermissionListener.onBlockClick(groupMembers.get(position).getUserId(), position);
            }
        });
        builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // No closes both the dialog and this sheet.
                alertDialog.dismiss();
                dismiss();
            }
        });
        // The dialog is stored in the field before it is shown so that the No listener above can
        // reach it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the same dialog as the block version, but its Yes button calls onUnBlockClick.
     */
    private void openUnblockFromGroupDialog(View view,String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String full = groupMembers.get(position).getFirstName()+" "+groupMembers.get(position).getLastName();
        builder.setMessage(description+full+" from group?");
        builder.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                memberPermissionListener.onUnBlockClick(groupMembers.get(position).getUserId(), position);
            }
        });
        builder.setNegativeButton("No", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                alertDialog.dismiss();
                dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
