/*
 * Shows a bottom sheet with three privacy choices, marks the one matching the current permission
 * code, and reports the tapped choice. onClick dismisses the sheet and passes the chosen code
 * together with fieldOfPrivacy to the AboutPrivacyBottomSheetListener, so one listener can tell
 * which field the choice was for. For the email field only the only-me row is shown.
 */
package com.sydalio.android.Profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;

public class AboutPrivacyBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private final String permission;
    private final String fieldOfPrivacy;
    private ImageView imgOnlyMeCheck, imgFriendsCheck, imgPublicCheck;
    /**
     * Receives the choice. It is null after the no-argument constructor, but that path dismisses
     * in onCreateView before any row gets this click listener.
     */
    AboutPrivacyBottomSheetListener aboutPrivacyBottomSheetListener;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public AboutPrivacyBottomSheet() {
        this(null, null, null);
    }

    public AboutPrivacyBottomSheet(String permission, AboutPrivacyBottomSheetListener aboutPrivacyBottomSheetListener, String fieldOfPrivacy) {
        this.permission = permission;
        this.aboutPrivacyBottomSheetListener = aboutPrivacyBottomSheetListener;
        this.fieldOfPrivacy = fieldOfPrivacy;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A saved state means the sheet was re-created with null fields. Returning early avoids
        // switching on a null permission and calling equals on a null fieldOfPrivacy, both of
        // which would throw NullPointerException.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }

        View view = inflater.inflate(R.layout.group_privacy_bottom_sheet, container, false);

        LinearLayout bsPrivacyPublic = view.findViewById(R.id.bsPrivacyPublic);
        LinearLayout bsPrivacyFriend = view.findViewById(R.id.bsPrivacyFriend);
        LinearLayout bsPrivacyAdmin = view.findViewById(R.id.bsPrivacyAdmin);

        imgPublicCheck = view.findViewById(R.id.imgPublicCheck);
        imgFriendsCheck = view.findViewById(R.id.imgFriendsCheck);
        imgOnlyMeCheck = view.findViewById(R.id.imgOnlyMeCheck);

        // initViewAction needs the check images found above, so it runs after the lookups.
        initViewAction();

        bsPrivacyPublic.setOnClickListener(this);
        bsPrivacyFriend.setOnClickListener(this);
        bsPrivacyAdmin.setOnClickListener(this);

        if (fieldOfPrivacy.equals("updateEmailPrivacy")) {
            //email privacy only offers the only-me option
            bsPrivacyPublic.setVisibility(View.GONE);
            bsPrivacyFriend.setVisibility(View.GONE);
        }

        return view;
    }

    private void initViewAction() {
        // Each known code makes exactly one check image visible. Any other code leaves the three
        // images as the layout inflated them.
        switch (permission) {
            case "0": //public(everyone)
                imgPublicCheck.setVisibility(View.VISIBLE);
                imgFriendsCheck.setVisibility(View.GONE);
                imgOnlyMeCheck.setVisibility(View.GONE);
                break;

            case "1": //admin(only me)
                imgPublicCheck.setVisibility(View.GONE);
                imgFriendsCheck.setVisibility(View.GONE);
                imgOnlyMeCheck.setVisibility(View.VISIBLE);
                break;

            case "2": //user(Friend)
                imgPublicCheck.setVisibility(View.GONE);
                imgFriendsCheck.setVisibility(View.VISIBLE);
                imgOnlyMeCheck.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Each row sends the code that initViewAction marks for that same row. The sheet is
        // dismissed before the listener is called.
        switch (v.getId()) {
            case R.id.bsPrivacyPublic:
                dismiss();
                aboutPrivacyBottomSheetListener.aboutPrivacy("0", fieldOfPrivacy);
                break;

            case R.id.bsPrivacyFriend:
                dismiss();
                aboutPrivacyBottomSheetListener.aboutPrivacy("2", fieldOfPrivacy);
                break;

            case R.id.bsPrivacyAdmin:
                dismiss();
                aboutPrivacyBottomSheetListener.aboutPrivacy("1", fieldOfPrivacy);
                break;
        }
    }
}
