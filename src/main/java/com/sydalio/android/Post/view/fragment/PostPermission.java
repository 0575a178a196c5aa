/*
 * Shows the three audience choices, puts a check on the one passed to newInstance, and on a tap
 * reports the chosen icon resource and label to the host activity before dismissing. The constant
 * label strings are what the check compares against and also what is handed back, so a returned
 * label can be passed straight into the next newInstance call.
 */
package com.sydalio.android.Post.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;

/**
 * The audience sheet of a composer: Public, Friends Only or Only me. The current label gets the
 * check mark; a tap hands the row's icon and label to the host activity, which must implement
 * BottomSheetListener, and closes the sheet.
 */
public class PostPermission extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Labels are matched with equals, so a label that differs in case or spacing shows no check
     * mark at all.
     */
    public static final String PUBLIC = "Public", FRIENDS = "Friends Only", ONLY_ME = "Only me";
    private BottomSheetListener listener;

    public static PostPermission newInstance(String currentLabel) {
        Bundle args = new Bundle();
        args.putString("current_label", currentLabel);
        PostPermission sheet = new PostPermission();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.group_privacy_bottom_sheet, container, false);
        v.findViewById(R.id.bsPrivacyPublic).setOnClickListener(this);
        v.findViewById(R.id.bsPrivacyFriend).setOnClickListener(this);
        v.findViewById(R.id.bsPrivacyAdmin).setOnClickListener(this);
        // A missing argument bundle or key falls back to Public; for example newInstance("Friends
        // Only") shows only the friends check.
        String current = getArguments() == null ? PUBLIC : getArguments().getString("current_label", PUBLIC);
        ((ImageView) v.findViewById(R.id.imgPublicCheck)).setVisibility(PUBLIC.equals(current) ? View.VISIBLE : View.GONE);
        ((ImageView) v.findViewById(R.id.imgFriendsCheck)).setVisibility(FRIENDS.equals(current) ? View.VISIBLE : View.GONE);
        ((ImageView) v.findViewById(R.id.imgOnlyMeCheck)).setVisibility(ONLY_ME.equals(current) ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the friends and admin rows are matched by id; any other click, the public row
        // included, reports Public.
        if (id == R.id.bsPrivacyFriend) {
            listener.onButtonClicked(R.drawable.ic_user_posted_permission_friend, FRIENDS);
        } else if (id == R.id.bsPrivacyAdmin) {
            listener.onButtonClicked(R.drawable.ic_user_posted_permission_only_me, ONLY_ME);
        } else {
            listener.onButtonClicked(R.drawable.ic_user_posted_permission_public, PUBLIC);
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time, with a message naming the host, when the host lacks
        // BottomSheetListener.
        try {
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    public interface BottomSheetListener {
        void onButtonClicked(int imageRes, String text);
    }
}
