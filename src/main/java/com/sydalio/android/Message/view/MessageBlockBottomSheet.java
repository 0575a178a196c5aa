package com.sydalio.android.Message.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

/**
 * The chat's settings sheet: the partner's photo, name and counts, then "Block" (BlockMessageUserDialog,
 * which MessagingFragment hears through BlockUserStation) and "Delete conversation"
 * (DeleteUserMessagesDialog, heard through DeleteUserMessagesStation). Block is left out while the
 * partner is already blocked, and delete while the chat has no room yet.
 */
public class MessageBlockBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private final int styleRes;
    private final String chatRoomId, toUserId, userName, likes, followers, stars, photo;
    private final boolean isBlock;

    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructor's values are not kept, so onCreateView then closes the sheet.
     */
    public MessageBlockBottomSheet() {
        this(0, null, null, null, null, null, null, false, null, null, null, null);
    }

    public MessageBlockBottomSheet(int styleRes, String deviceId, String chatUserId, String chatRoomId, String myUserId,
                                   String toUserId, String userName, boolean isBlock, String likes, String followers,
                                   String stars, String photo) {
        this.styleRes = styleRes;
        // deviceId, chatUserId (the same id as toUserId) and myUserId are not needed by the two actions.
        this.chatRoomId = chatRoomId;
        this.toUserId = toUserId;
        this.userName = userName;
        this.isBlock = isBlock;
        this.likes = likes;
        this.followers = followers;
        this.stars = stars;
        this.photo = photo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, styleRes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.message_block_bottom_sheet, container, false);
        Glide.with(this).load(AppConstants.USER_UPLOADED_IMAGES + photo)
                .placeholder(R.drawable.profile).error(R.drawable.profile).into((ImageView) v.findViewById(R.id.sheet_user_image));
        ((TextView) v.findViewById(R.id.sheet_user_name)).setText(Tools.isNullOrEmpty(userName) ? "Chat User" : userName);
        ((TextView) v.findViewById(R.id.sheet_user_info)).setText(getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(likes)
                + "  " + getString(R.string.followers) + ": " + Tools.getFormattedLikerCount(followers)
                + "  " + getString(R.string.stars) + ": " + (Tools.isNull(stars) ? "0" : stars));
        View block = v.findViewById(R.id.blockMessageUserLL);
        View delete = v.findViewById(R.id.deleteMessagesLL);
        block.setVisibility(isBlock ? View.GONE : View.VISIBLE);
        delete.setVisibility(Tools.isNull(chatRoomId) ? View.GONE : View.VISIBLE);
        block.setOnClickListener(this);
        delete.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View view) {
        // The dialogs go on the activity's fragment manager, so dismissing this sheet keeps them.
        if (view.getId() == R.id.blockMessageUserLL) {
            BlockMessageUserDialog dialog = BlockMessageUserDialog.newInstance(userName, toUserId, getActivity());
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "BlockMessageUserDialog");
        } else if (view.getId() == R.id.deleteMessagesLL) {
            DeleteUserMessagesDialog dialog = DeleteUserMessagesDialog.newInstance(userName, chatRoomId);
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "DeleteUserMessagesDialog");
        }
        dismiss();
    }
}
