/*
 * Shows a bottom sheet of group actions and chooses which ones appear from the viewer's role.
 * initVisibility compares the viewer's id with the group creator's id. For the creator, it also
 * checks the permission code and approval status. For everyone else, it checks the membership
 * flag. Each tap sends a fixed action string to the host Activity, whose
 * MoreGroupBottomSheetListener is captured in onAttach, and then closes the sheet.
 */
package com.sydalio.android.Group.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.R;

public class MoreGroupBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private MoreGroupBottomSheetListener moreGroupBottomSheetListener;
    private String userId;
    private GroupDataInfo groupDataInfo;
    /**
     * Only the value 1 is treated as membership. Any other value gets the non-member menu.
     */
    private int isMember;
    private LinearLayout leaveAndDeleteLayout;
    private LinearLayout cancelAndDeleteLayout;
    private LinearLayout leaveGroupLayout;
    private LinearLayout editGroupLayout;
    private LinearLayout reportGroupLayout;
    /**
     * Read only for the creator: 0 together with permission "2" selects the cancel-and-delete
     * menu.
     */
    private int groupApprovalStatus;
    private String groupPermission;
    /**
     * Divider views beside the rows. At most one of them is shown, next to the chosen leave or
     * cancel row.
     */
    private View leaveAndDeleteView,leaveGroupView,editGroupView,cancelAndDeleteView;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public MoreGroupBottomSheet() {
    }

    public MoreGroupBottomSheet(String userId, GroupDataInfo groupDataInfo, int isMember, int groupApprovalStatus, String groupPermission) {
        this.userId = userId;
        this.groupDataInfo = groupDataInfo;
        this.isMember = isMember;
        this.groupApprovalStatus = groupApprovalStatus;
        this.groupPermission = groupPermission;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.more_group_bottom_sheet, container, false);

        leaveAndDeleteLayout = v.findViewById(R.id.leaveAndDeleteLayout);
        cancelAndDeleteLayout = v.findViewById(R.id.cancelAndDeleteLayout);
        leaveGroupLayout = v.findViewById(R.id.leaveGroupLayout);
        editGroupLayout = v.findViewById(R.id.editGroupLayout);
        reportGroupLayout = v.findViewById(R.id.reportGroupLayout);

        leaveAndDeleteView = v.findViewById(R.id.leaveAndDeleteView);
        leaveGroupView = v.findViewById(R.id.leaveGroupView);
        editGroupView = v.findViewById(R.id.editGroupView);
        cancelAndDeleteView = v.findViewById(R.id.cancelAndDeleteView);

        leaveAndDeleteLayout.setOnClickListener(this);
        cancelAndDeleteLayout.setOnClickListener(this);
        leaveGroupLayout.setOnClickListener(this);
        editGroupLayout.setOnClickListener(this);
        reportGroupLayout.setOnClickListener(this);

        // Must run after every row and divider is found, since it sets each one's visibility.
        // userId and groupDataInfo must already be set by the five-argument constructor.
        initVisibility();


        return v;
    }

    private void initVisibility() {

        // The creator match ignores case, so a userId of "abc" matches a creator id of "ABC".
        if (userId.equalsIgnoreCase(groupDataInfo.getGroupInfo().getCreatorId())) {
            // A creator with permission "2" and approval status 0 sees Cancel and Delete plus
            // Edit. Any other creator case shows Leave and Delete plus Edit. Report is never
            // offered to the creator.
            if (groupPermission.equals("2") && groupApprovalStatus == 0) {
                cancelAndDeleteLayout.setVisibility(View.VISIBLE);
                leaveAndDeleteLayout.setVisibility(View.GONE);
                leaveGroupLayout.setVisibility(View.GONE);
                editGroupLayout.setVisibility(View.VISIBLE);
                reportGroupLayout.setVisibility(View.GONE);

                // Only the divider beside the visible cancel row is shown. editGroupView stays
                // hidden in every branch.
                cancelAndDeleteView.setVisibility(View.VISIBLE);
                leaveAndDeleteView.setVisibility(View.GONE);
                leaveGroupView.setVisibility(View.GONE);
                editGroupView.setVisibility(View.GONE);

            } else {
                cancelAndDeleteLayout.setVisibility(View.GONE);
                leaveAndDeleteLayout.setVisibility(View.VISIBLE);
                leaveGroupLayout.setVisibility(View.GONE);
                editGroupLayout.setVisibility(View.VISIBLE);
                reportGroupLayout.setVisibility(View.GONE);

                cancelAndDeleteView.setVisibility(View.GONE);
                leaveAndDeleteView.setVisibility(View.VISIBLE);
                leaveGroupView.setVisibility(View.GONE);
                editGroupView.setVisibility(View.GONE);
            }

        } else {
            Log.e("sfmgbsfgbsbh", "userId: " + userId + " CreatorId: " + groupDataInfo.getGroupInfo().getCreatorId() + " isMember: " + isMember);

            // A member sees Leave and Report. A non-member sees only Report.
            if (isMember == 1) {
                cancelAndDeleteLayout.setVisibility(View.GONE);
                leaveAndDeleteLayout.setVisibility(View.GONE);
                leaveGroupLayout.setVisibility(View.VISIBLE);
                editGroupLayout.setVisibility(View.GONE);
                reportGroupLayout.setVisibility(View.VISIBLE);

                cancelAndDeleteView.setVisibility(View.GONE);
                leaveAndDeleteView.setVisibility(View.GONE);
                leaveGroupView.setVisibility(View.VISIBLE);
                editGroupView.setVisibility(View.GONE);
            } else {
                cancelAndDeleteLayout.setVisibility(View.GONE);
                leaveAndDeleteLayout.setVisibility(View.GONE);
                leaveGroupLayout.setVisibility(View.GONE);
                editGroupLayout.setVisibility(View.GONE);
                reportGroupLayout.setVisibility(View.VISIBLE);

                cancelAndDeleteView.setVisibility(View.GONE);
                leaveAndDeleteView.setVisibility(View.GONE);
                leaveGroupView.setVisibility(View.GONE);
                editGroupView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Every row sends one fixed string: "LeaveAndDelete", "CancelAndDelete", "Leave", "Edit"
        // or "Report". The sheet then closes. The host must match these exact strings.
        switch (v.getId()) {
            case R.id.leaveAndDeleteLayout:
                moreGroupBottomSheetListener.moreGroupListener("LeaveAndDelete");
                dismiss();
                break;

            case R.id.cancelAndDeleteLayout:
                moreGroupBottomSheetListener.moreGroupListener("CancelAndDelete");
                dismiss();
                break;

            case R.id.leaveGroupLayout:
                moreGroupBottomSheetListener.moreGroupListener("Leave");
                dismiss();
                break;

            case R.id.editGroupLayout:
                moreGroupBottomSheetListener.moreGroupListener("Edit");
                dismiss();
                break;

            case R.id.reportGroupLayout:
                moreGroupBottomSheetListener.moreGroupListener("Report");
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement MoreGroupBottomSheetListener. Otherwise attaching
            // fails with a ClassCastException that names the host.
            moreGroupBottomSheetListener = (MoreGroupBottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "more group listener");
        }
    }

    /**
     * The single callback receives the action string chosen in onClick.
     */
    public interface MoreGroupBottomSheetListener {
        void moreGroupListener(String btn);
    }
}
