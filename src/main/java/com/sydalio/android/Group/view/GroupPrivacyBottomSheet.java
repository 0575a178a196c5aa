/*
 * Shows a bottom sheet with three privacy choices (public, friends, private) for one group setting
 * and puts a check mark next to the setting's current value. The creating screen passes in the
 * setting key and the current permission code. The host Activity receives the choice through
 * PrivacyBottomSheetListener, which is captured in onAttach. onCreateView finds the rows and check
 * icons, then marks the current choice. A tap sends the key, the new code and a display label back
 * to the host and closes the sheet.
 */
package com.sydalio.android.Group.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;

public class GroupPrivacyBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private LinearLayout bsPrivacyPublic,bsPrivacyFriend,bsPrivacyPrivate;

    /**
     * Check icons for the three rows. The "1" code shows imgOnlyMeCheck, and the "2" code shows
     * imgFriendsCheck.
     */
    ImageView imgPublicCheck, imgFriendsCheck, imgOnlyMeCheck;


    /**
     * Setting key. Only "wall_permission", "photos_see_permission" and "message_send_permission"
     * lead to any marking or callback. It is passed back unchanged to the listener, and it must be
     * non-null by the time the view is built, because equals is called on it.
     */
    private String privacy_component_type;
    /**
     * Current permission code as a string: "0" is public, "1" is private and "2" is friends. The
     * same mapping is used for the codes onClick sends back.
     */
    private String permission;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public GroupPrivacyBottomSheet() {
    }

    public GroupPrivacyBottomSheet(String privacy_component_type, String permission) {
        this.privacy_component_type = privacy_component_type;
        this.permission = permission;
    }

    /**
     * Set in onAttach from the host Context, so it is ready before any row can be tapped.
     */
    PrivacyBottomSheetListener privacyBottomSheetListener;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.group_privacy_bottom_sheet, container, false);

        bsPrivacyPublic = v.findViewById(R.id.bsPrivacyPublic);
        bsPrivacyFriend = v.findViewById(R.id.bsPrivacyFriend);
        // The private row is looked up by the bsPrivacyAdmin id, and onClick matches its tap on
        // that same id.
        bsPrivacyPrivate = v.findViewById(R.id.bsPrivacyAdmin);

        imgPublicCheck = v.findViewById(R.id.imgPublicCheck);
        imgFriendsCheck = v.findViewById(R.id.imgFriendsCheck);
        imgOnlyMeCheck = v.findViewById(R.id.imgOnlyMeCheck);

        bsPrivacyPublic.setOnClickListener(this);
        bsPrivacyFriend.setOnClickListener(this);
        bsPrivacyPrivate.setOnClickListener(this);

        // Runs after the check icons are found, because checkStatus changes their visibility.
        initViewAction();

        return v;
    }

    private void initViewAction() {
        // All three recognised keys lead to the same checkStatus call. Any other key leaves every
        // check icon as the layout inflated it.
        if (privacy_component_type.equals("wall_permission")) {
            checkStatus();

        } else if (privacy_component_type.equals("photos_see_permission")) {
            checkStatus();

        } else if (privacy_component_type.equals("message_send_permission")) {
            checkStatus();

        }

    }

    private void checkStatus() {
        // Exactly one icon is made visible. For example, permission "2" shows only the friends
        // check. A code other than "0", "1" or "2" changes nothing.
        if (permission.equals("0")) {
            imgPublicCheck.setVisibility(View.VISIBLE);
            imgFriendsCheck.setVisibility(View.GONE);
            imgOnlyMeCheck.setVisibility(View.GONE);
        } else if (permission.equals("1")) {
            imgPublicCheck.setVisibility(View.GONE);
            imgFriendsCheck.setVisibility(View.GONE);
            imgOnlyMeCheck.setVisibility(View.VISIBLE);
        } else if (permission.equals("2")) {
            imgPublicCheck.setVisibility(View.GONE);
            imgFriendsCheck.setVisibility(View.VISIBLE);
            imgOnlyMeCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap calls the listener and closes the sheet only for a recognised key. With any other
        // key, the tap does nothing and the sheet stays open.
        switch (v.getId()) {

            // The private row reports code "1" with the label "Private", the same code checkStatus
            // marks with the only-me icon.
            case R.id.bsPrivacyAdmin:
                if (privacy_component_type.equals("wall_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "1","Private");
                    dismiss();
                } else if (privacy_component_type.equals("photos_see_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "1","Private");
                    dismiss();
                } else if (privacy_component_type.equals("message_send_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "1","Private");
                    dismiss();
                }
                break;

            // The friends row reports code "2" with the label "Friends".
            case R.id.bsPrivacyFriend:
                if (privacy_component_type.equals("wall_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "2","Friends");
                    dismiss();
                } else if (privacy_component_type.equals("photos_see_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "2","Friends");
                    dismiss();
                } else if (privacy_component_type.equals("message_send_permission")) {
                    privacyBottomSheetListener.onButtonClicks(privacy_component_type, "2","Friends");
                    dismiss();
                }
                break;

            // The public row passes a literal key equal to the one just matched, so the listener
            // gets the same key as in the other branches, with code "0" and the label "Public".
            case R.id.bsPrivacyPublic:
                if (privacy_component_type.equals("wall_permission")) {
                    privacyBottomSheetListener.onButtonClicks("wall_permission", "0","Public");
                    dismiss();
                } else if (privacy_component_type.equals("photos_see_permission")) {
                    privacyBottomSheetListener.onButtonClicks("photos_see_permission", "0","Public");
                    dismiss();
                } else if (privacy_component_type.equals("message_send_permission")) {
                    privacyBottomSheetListener.onButtonClicks("message_send_permission", "0","Public");
                    dismiss();
                }
                break;
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement PrivacyBottomSheetListener. Otherwise attaching
            // fails with a ClassCastException whose message names the host.
            privacyBottomSheetListener = (PrivacyBottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }


    /**
     * The host receives the setting key, the newly chosen permission code and a label for display.
     */
    public interface PrivacyBottomSheetListener {
        void onButtonClicks(String privacy_component_type, String permission,String item);
    }

}
