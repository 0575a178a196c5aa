/*
 * Shows report reasons as a wrapping list in a bottom sheet and passes the chosen reason back to
 * the host activity. newInstance packs the reasons, the reported post, group, comment, reply and
 * follow flag into the arguments, and onCreate unpacks them. onCreateView hands them to
 * ReportAdapter, which calls onReasonReportID when a reason is picked. onAttach must already have
 * bound the host as the listener, because that callback forwards everything to the host and then
 * closes the sheet.
 */
package com.sydalio.android.Common.userPermissions;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reason;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Profile.adapter.ReportAdapter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonSheet extends BottomSheetDialogFragment implements View.OnClickListener, ReportAdapter.ReasonReportListener {

    /**
     * Arguments key for the reason list; the other arguments use inline string keys that onCreate
     * must match exactly.
     */
    public static final String MESSAGE_key = "message_key";
    private ReportReasonSheetListener reasonSheetListener;
    private RecyclerView report_recyclerview;
    private List<Reason> reasonList;
    private PrefManager manager;
    private PostItem postItem;
    private GroupDataInfo groupDataInfo;
    private Comment_ commentItem;
    private Reply replyItem;
    private boolean isFollow;
    /**
     * Hold the id and the adapter's second value from the most recent pick; they are written only
     * in onReasonReportID.
     */
    private String reportID = "";
    private String state = "";

    public static ReportReasonSheet newInstance(List<Reason> reasons, PostItem postItem, GroupDataInfo groupDataInfo,
                                                Comment_ commentItem, Reply replyItem, boolean isFollow) {
        Bundle args = new Bundle();
        // The cast checks only the list class at runtime, so the caller must pass an ArrayList;
        // any other List type throws ClassCastException here.
        args.putParcelableArrayList(MESSAGE_key, (ArrayList<? extends Parcelable>) reasons);
        args.putParcelable("post-item", postItem);
        args.putParcelable("group-data-item", groupDataInfo);
        args.putParcelable("comment-item", commentItem);
        args.putParcelable("reply-item", replyItem);
        args.putBoolean("follow-status", isFollow);
        ReportReasonSheet fragment = new ReportReasonSheet();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No arguments are set, so onCreate leaves every item null, isFollow false and the reason list
     * empty.
     */
    public static ReportReasonSheet newInstance() {
        return new ReportReasonSheet();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(App.getAppContext());
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.SheetDialog);
        // This empty list is only a fallback for a sheet with no arguments; if the arguments lack
        // the reason key, getParcelableArrayList returns null and replaces it.
        reasonList = new ArrayList<>();
        Bundle extras = getArguments();
        if (extras != null) {
            reasonList = extras.getParcelableArrayList(MESSAGE_key);
            postItem = extras.getParcelable("post-item");
            groupDataInfo = extras.getParcelable("group-data-item");
            commentItem = extras.getParcelable("comment-item");
            replyItem = extras.getParcelable("reply-item");
            isFollow = extras.getBoolean("follow-status");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.report_reason, container, false);
        v.findViewById(R.id.imgCloseReason).setOnClickListener(this);
        report_recyclerview = v.findViewById(R.id.report_recyclerview);
        // Row direction with FLEX_START lays reasons left to right, wraps them onto new lines when
        // a row is full, and centres each line's items vertically.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        report_recyclerview.setLayoutManager(flexboxLayoutManager);
        ReportAdapter reportAdapter = new ReportAdapter(getContext(), postItem, groupDataInfo, commentItem, replyItem,
                isFollow, reasonList, this);
        report_recyclerview.setAdapter(reportAdapter);
        reportAdapter.notifyDataSetChanged();
        return v;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * The done value is stored but not forwarded, and the icon sent to the host is the same
     * drawable whatever reason was picked.
     */
    @Override
    public void onReasonReportID(String id, String done) {
        reportID = id;
        state = done;
        reasonSheetListener.onReportReasonIdClicked(postItem, groupDataInfo, commentItem, replyItem, isFollow, id,
                R.drawable.ic_user_posted_permission_public);
        // Dismissing right after the callback makes each sheet report at most one reason.
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast ties the sheet to a host activity that implements
            // ReportReasonSheetListener; a host that does not fails on attach.
            reasonSheetListener = (ReportReasonSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }

    public static int getScreenHeight() {
        // System resources give the full display height in pixels, not the height of this sheet or
        // its window.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the same items the sheet was created with, plus the chosen reason id and a drawable
     * resource id.
     */
    public interface ReportReasonSheetListener {
        void onReportReasonIdClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,
                                     boolean isFollow, String reasonId, int reportIcon);
    }
}
