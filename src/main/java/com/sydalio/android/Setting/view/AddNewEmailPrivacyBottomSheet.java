/*
 * Shows a bottom sheet where the user picks one of three privacy levels for a new email, with a
 * check mark beside the level passed to the constructor. onAttach takes the host activity as the
 * listener, so the host must implement the nested interface. onCreateView inflates the rows, wires
 * their clicks and calls initViewAction to place the check mark. A tap reports the chosen label
 * and its code string to the listener, then closes the sheet.
 */
package com.sydalio.android.Setting.view;

import android.content.Context;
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

public class AddNewEmailPrivacyBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach from the host context; onClick relies on it being set before any row can be
     * tapped.
     */
    AddNewEmailPrivacyBottomSheetListener listener;
    private LinearLayout bsPrivacyPublic,bsPrivacyFriend,bsPrivacyPrivate;
    private ImageView imgPublicCheck,imgFriendsCheck,imgOnlyMeCheck;
    /**
     * Label of the level already chosen, compared case-sensitively in initViewAction; a value
     * other than the three known labels leaves the check icons as the layout defines them.
     */
    private String privacy_component_type;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public AddNewEmailPrivacyBottomSheet() {
    }

    public AddNewEmailPrivacyBottomSheet(String privacy_component_type) {
        this.privacy_component_type = privacy_component_type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning null here also keeps initViewAction from running when privacy_component_type
        // was never set by the one-argument constructor.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.group_privacy_bottom_sheet, container, false);

        bsPrivacyPublic = v.findViewById(R.id.bsPrivacyPublic);
        bsPrivacyFriend = v.findViewById(R.id.bsPrivacyFriend);
        // The third row uses the bsPrivacyAdmin id, which onClick maps to "Only Me".
        bsPrivacyPrivate = v.findViewById(R.id.bsPrivacyAdmin);
        imgPublicCheck = v.findViewById(R.id.imgPublicCheck);
        imgFriendsCheck = v.findViewById(R.id.imgFriendsCheck);
        imgOnlyMeCheck = v.findViewById(R.id.imgOnlyMeCheck);

        bsPrivacyPublic.setOnClickListener(this);
        bsPrivacyFriend.setOnClickListener(this);
        bsPrivacyPrivate.setOnClickListener(this);

        initViewAction();
        return v;
    }

    private void initViewAction(){
        if (privacy_component_type.equals("Public")) {
            imgPublicCheck.setVisibility(View.VISIBLE);
            imgFriendsCheck.setVisibility(View.GONE);
            imgOnlyMeCheck.setVisibility(View.GONE);
        }
        else if (privacy_component_type.equals("Friends")) {
            imgPublicCheck.setVisibility(View.GONE);
            imgFriendsCheck.setVisibility(View.VISIBLE);
            imgOnlyMeCheck.setVisibility(View.GONE);
        }
        else if (privacy_component_type.equals("Only Me")) {
            imgPublicCheck.setVisibility(View.GONE);
            imgFriendsCheck.setVisibility(View.GONE);
            imgOnlyMeCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row sends its label plus a code string: Public gives "0", Friends gives "2" and
        // Only Me gives "1", so the codes do not follow row order.
        switch (v.getId()) {
            case R.id.bsPrivacyPublic:
                listener.addNewEmailPrivacy("Public", "0");
                dismiss();
                break;
            case R.id.bsPrivacyFriend:
                listener.addNewEmailPrivacy("Friends", "2");
                dismiss();
                break;
            case R.id.bsPrivacyAdmin:
                listener.addNewEmailPrivacy("Only Me", "1");
                dismiss();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the listener, the cast fails at attach time with a
        // message naming the host, not later on the first tap.
        try {
            listener = (AddNewEmailPrivacyBottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    /**
     * componentType receives the label and componentPrivacyType receives its code string, as sent
     * by onClick.
     */
    public interface AddNewEmailPrivacyBottomSheetListener {
        void addNewEmailPrivacy(String componentType, String componentPrivacyType);
    }

}
