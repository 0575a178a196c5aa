/*
 * Builds a bottom sheet of up to five attachment rows, hides the rows named in the argument list,
 * and sends a tap on a visible row to the matching method of the host's BottomSheetListener before
 * closing. newInstance stores the hidden list in the arguments, and onCreateView reads it back
 * when the view is built. onAttach must capture the host as listener before any tap arrives.
 */
package com.sydalio.android.Post.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an attachment comes from: camera, photo library, video library, video recorder or the
 * emoji keyboard. A tap calls the host activity's listener and closes the sheet. The list given
 * to newInstance names rows to hide ("camera", "photo", "video_library", "video_record",
 * "emoji"); any other entry hides nothing.
 */
public class AttachmentBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    private BottomSheetListener listener;

    /**
     * The list is copied into an ArrayList because a Bundle stores string lists only as ArrayList;
     * an empty list keeps all five rows.
     */
    public static AttachmentBottomSheet newInstance(List<String> permissions) {
        Bundle args = new Bundle();
        args.putStringArrayList("permissions", new ArrayList<>(permissions));
        AttachmentBottomSheet sheet = new AttachmentBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.attachment_bottom_sheet, container, false);
        // Without arguments, as when the sheet is created without newInstance, the empty list
        // leaves every row visible.
        List<String> hidden = getArguments() == null ? new ArrayList<>() : getArguments().getStringArrayList("permissions");
        row(v, R.id.layoutCamera, !hidden.contains("camera"));
        row(v, R.id.layoutPhoto, !hidden.contains("photo"));
        row(v, R.id.layoutVideoLibrary, !hidden.contains("video_library"));
        row(v, R.id.layoutVideoRecord, !hidden.contains("video_record"));
        row(v, R.id.layoutEmoji, !hidden.contains("emoji"));
        return v;
    }

    /**
     * GONE rather than INVISIBLE collapses the hidden row's space; the click handler is set on
     * every row, hidden or not.
     */
    private void row(View root, int id, boolean shown) {
        LinearLayout row = (LinearLayout) root.findViewById(id);
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
        row.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The last branch has no id check, so a click from any view other than the first four rows
        // is reported as emoji.
        if (id == R.id.layoutCamera) listener.onCameraClicked();
        else if (id == R.id.layoutPhoto) listener.onPhotoClicked();
        else if (id == R.id.layoutVideoLibrary) listener.onVideoLibraryClicked();
        else if (id == R.id.layoutVideoRecord) listener.onVideoRecordClicked();
        else listener.onEmojiClicked();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is cast here, so a host lacking the interface fails at attach time with
        // a named message rather than on the first tap.
        try {
            listener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    public interface BottomSheetListener {
        void onCameraClicked();

        void onVideoLibraryClicked();

        void onVideoRecordClicked();

        void onPhotoClicked();

        void onEmojiClicked();
    }
}
