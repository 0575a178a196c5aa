/*
 * A bottom sheet that shows either two privacy choices or two join-approval choices, picked by the
 * string given to its constructor. It reports the tapped choice to the host Context through
 * BottomSheetListener and then closes.
 */
package com.sydalio.android.Group.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;

public class CreateGroupBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private BottomSheetListener bottomSheetListener;
    private ViewGroup bsPrivacyPublic, bsPrivacyAdmin;
    private TextView bsAdminApprove, bsAnyoneApprove;
    /**
     * Mode selector: "privacy" or "approve". Any other non-null value leaves each option at its
     * layout's visibility.
     */
    private String privacy;
    View viewCG;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public CreateGroupBottomSheet() {
    }

    public CreateGroupBottomSheet(String privacy) {
        this.privacy = privacy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.create_group_bottom_sheet, container, false);

        bsPrivacyPublic = (ViewGroup) v.findViewById(R.id.bsPrivacyPublic);
        bsPrivacyAdmin = (ViewGroup) v.findViewById(R.id.bsPrivacyAdmin);
        bsAdminApprove = (TextView) v.findViewById(R.id.bsAdminApprove);
        bsAnyoneApprove = (TextView) v.findViewById(R.id.bsAnyoneApprove);
        viewCG = v.findViewById(R.id.viewCG);

        bsPrivacyPublic.setOnClickListener(this);
        bsPrivacyAdmin.setOnClickListener(this);
        bsAdminApprove.setOnClickListener(this);
        bsAnyoneApprove.setOnClickListener(this);

        // Precondition: privacy must be non-null, so a fresh sheet has to be built with the String
        // constructor.
        if (privacy.equals("privacy")) {
            bsPrivacyPublic.setVisibility(View.VISIBLE);
            bsPrivacyAdmin.setVisibility(View.VISIBLE);
            viewCG.setVisibility(View.VISIBLE);
            bsAdminApprove.setVisibility(View.GONE);
            bsAnyoneApprove.setVisibility(View.GONE);
        } else if (privacy.equals("approve")) {
            bsPrivacyPublic.setVisibility(View.GONE);
            bsPrivacyAdmin.setVisibility(View.GONE);
            viewCG.setVisibility(View.GONE);
            bsAdminApprove.setVisibility(View.VISIBLE);
            bsAnyoneApprove.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * The host receives display text, a code value and the name of the setting it belongs to.
     */
    public interface BottomSheetListener {
        void onButtonClick(String text, String val, String field);
    }

    @Override
    public void onClick(View v) {
        // Switching on resource ids needs them to be compile-time constants, which holds in an app
        // module but not in a library module.
        switch (v.getId()) {
            case R.id.bsPrivacyPublic:
                // Privacy codes: Public sends "0" and Private sends "2". Policy codes below: admin
                // approval sends "0" and anyone sends "1". The field argument tells the host which
                // setting the code applies to.
                bottomSheetListener.onButtonClick("Public", "0", "Privacy");
                // dismiss runs after the callback, so the listener receives the choice while the
                // sheet is still attached.
                dismiss();
                break;
            case R.id.bsPrivacyAdmin:
                bottomSheetListener.onButtonClick("Private", "2", "Privacy");
                dismiss();
                break;
            case R.id.bsAdminApprove:
                bottomSheetListener.onButtonClick(getString(R.string.groupRequest_admin_approval), "0", "Policy");
                dismiss();
                break;
            case R.id.bsAnyoneApprove:
                bottomSheetListener.onButtonClick(getString(R.string.groupRequest_anyone_approval), "1", "Policy");
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement BottomSheetListener; onClick uses this field without
            // a null check.
            bottomSheetListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's toString, so the message shows which Context lacks the
            // interface.
            throw new ClassCastException(context.toString() + "implement bottom sheet");
        }
    }
}
