/*
 * Shows an alert that lists size-limit messages for attachments, with one row per file. Each
 * factory stores either a list of paths or a single path in the fragment arguments. onCreate reads
 * both keys back. onCreateDialog inflates the container, adds a row for each listed path through
 * commonErrorShow, then one row for the single path through memoryUnitErrorShow. Each row picks
 * video, image or general limit text from the lowercased file name and appends that file's size.
 * The container field must be assigned before either row method runs, since both add their rows to
 * it.
 */
package com.sydalio.android.Message.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.R;
import com.sydalio.android.Utils.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AttachmentMemoryUnitDialog extends DialogFragment {

    private static final String TAG = "AttachmentMemoryUnitDia";
    /**
     * Argument key for the path list, while the single-path case uses
     * FILE_PATH_EXCEED_MEMORY_UNIT, so each factory fills exactly one of the two keys.
     */
    public static final String MESSAGE_key = "message_key";
    public static final String FILE_PATH_EXCEED_MEMORY_UNIT = "FILE_PATH_EXCEED_MEMORY_UNIT";


    /**
     * Starts empty, but onCreate replaces it with whatever the arguments hold under MESSAGE_key,
     * which is null when the dialog was built from a single path.
     */
    private ArrayList<String> attachedMemoryArrayList = new ArrayList<>();

    private String filePathExceedMemoryUnit;

    /**
     * Container from the dialog layout that receives one inflated row per reported file; it is
     * assigned in onCreateDialog before any row is added.
     */
    private LinearLayout mLinearLayout;

    /**
     * Builds a dialog that reports every path in the list; the list goes into the fragment
     * arguments so it comes back when the fragment is recreated.
     */
    public static AttachmentMemoryUnitDialog newInstance(ArrayList<String> attachedMemoryList) {
        Bundle args = new Bundle();
        args.putStringArrayList(MESSAGE_key, attachedMemoryList);
        AttachmentMemoryUnitDialog fragment = new AttachmentMemoryUnitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a dialog that reports one path, which memoryUnitErrorShow later turns into a single
     * row.
     */
    public static AttachmentMemoryUnitDialog newInstance(String filePathExceedMemoryUnit) {
        Bundle args = new Bundle();
        args.putString(FILE_PATH_EXCEED_MEMORY_UNIT, filePathExceedMemoryUnit);
        AttachmentMemoryUnitDialog fragment = new AttachmentMemoryUnitDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read from the arguments here, not kept from the factory, so they are restored
        // after the system recreates the fragment.
        Bundle args = getArguments();
        if (args != null) {
            // Both keys are read whichever factory was used; the key that was not set yields null,
            // which is why onCreateDialog null-checks each field.
            attachedMemoryArrayList = args.getStringArrayList(MESSAGE_key);
            filePathExceedMemoryUnit = args.getString(FILE_PATH_EXCEED_MEMORY_UNIT);

        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.attachment_memory_unit_layout, null);
        // Assigned before the loops below because both row methods add their views to this
        // container.
        mLinearLayout = (LinearLayout) view.findViewById(R.id.list_image_memory);
        StringBuilder stringBuilder = new StringBuilder();
        if (attachedMemoryArrayList != null) {
            String url = "";
            for (String s : attachedMemoryArrayList) {
                url = s;
                String fileName = MessageUtils.getFileName(url);
                stringBuilder.append(fileName);
                stringBuilder.append(",");
                // each attached file is reported
                commonErrorShow(url);
            }
        }

        // Set only by the single-path factory, and it adds one row after any list rows.
        if (filePathExceedMemoryUnit != null) {
            memoryUnitErrorShow(filePathExceedMemoryUnit);
        }


        // The OK listener is empty because an AlertDialog button click already closes the dialog.
        builder.setTitle(getString(R.string.file_error))
                .setIcon(R.drawable.ic_warning_red_24dp)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setView(view);


        return builder.create();
    }


    /**
     * Adds the row for the single path; unlike commonErrorShow, the size text is
     * MessageUtils.getFileSizeInMB with " MB" appended, not the platform formatter.
     */
    private void memoryUnitErrorShow(String url) {


        // getting  current File
        File file = new File(url);
        // getting  file name
        String fileName = MessageUtils.getFileName(url).toLowerCase(Locale.ROOT);
        //getting file size
        String fileSizeString = MessageUtils.getFileSizeInMB(file) + " MB";

        SpannableStringBuilder msg = new SpannableStringBuilder();
        String info = "";
        // Case-insensitive substring match anywhere in the name. "clip.MP4" gets the video
        // text, and "a.jpg" gets the image text.
        if (fileName.contains("mp4") || fileName.contains("mov") || fileName.contains("3gp")) {
            info = " The maximum video size allowed is 40.0 MB. Yours is " + fileSizeString;
            msg.append(new SpannableString(info));
        } else if (fileName.contains("jpg") || fileName.contains("png") || fileName.contains("jpeg")) {
            info = "The maximum image size allowed is 3.0 MB. Yours is " + fileSizeString;
            msg.append(new SpannableString(info));
        } else {
            info = "The maximum  size allowed is 3.0 MB. Yours is " + fileSizeString;
            msg.append(new SpannableString(info));
        }

        // set View
        LinearLayout linearLayout = (LinearLayout) LayoutInflater
                .from(getActivity()).inflate(R.layout.attchment_memory_unit_item, null);

        TextView mTvMemoryInfo = linearLayout.findViewById(R.id.textViewMemoryInfo);
        mTvMemoryInfo.setText(msg);

        // Add view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row was inflated without a parent, so its XML layout params are dropped; these
        // params make it fill the width, and the margins are raw pixels, e.g. 30 px on the left at
        // any screen density.
        params.topMargin = 15;
        params.bottomMargin = 5;
        params.leftMargin = 30;
        params.rightMargin = 5;
        mLinearLayout.addView(linearLayout, params);


    }


    /**
     * Adds one row per listed path. The size is File.length(), which is 0 for a missing file,
     * formatted by Formatter.formatShortFileSize into a short, locale-aware string.
     */
    private void commonErrorShow(String  commonErrorUrl) {


        // getting  current File
        File file = new File(commonErrorUrl);
        // getting  file name
        String fileName = MessageUtils.getFileName(commonErrorUrl).toLowerCase(Locale.ROOT);
        //getting file size
        String fileSize = Formatter.formatShortFileSize(getActivity(), file.length());
        SpannableStringBuilder msg = new SpannableStringBuilder();
        String info = "";
        // Video names are tested first, so a name containing both "mp4" and "png" gets the video
        // text; as in memoryUnitErrorShow, any substring of the lowercased name counts.
        if (fileName.contains("mp4") || fileName.contains("mov") || fileName.contains("3gp")) {
            info = " The maximum video size allowed is 40.0 MB. Yours is " + fileSize;
            msg.append(new SpannableString(info));
        } else if (fileName.contains("jpg") || fileName.contains("png") || fileName.contains("jpeg")) {
            info = "The maximum image size allowed is 3.0 MB. Yours is " + fileSize;
            msg.append(new SpannableString(info));
        } else {
            info = "The maximum  size allowed is 3.0 MB. Yours is " + fileSize;
            msg.append(new SpannableString(info));
        }

        // set View
        LinearLayout linearLayout = (LinearLayout) LayoutInflater
                .from(getActivity()).inflate(R.layout.attchment_memory_unit_item, null);

        TextView mTvMemoryInfo = linearLayout.findViewById(R.id.textViewMemoryInfo);
        mTvMemoryInfo.setText(msg);

        // Add view
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 15;
        params.bottomMargin = 5;
        params.leftMargin = 30;
        params.rightMargin = 5;
        mLinearLayout.addView(linearLayout, params);

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

}
