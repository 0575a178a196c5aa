/*
 * Turns the inherited contact sheet into a report form. The factory packs the reported post,
 * group, comment and reply, plus the chosen reason, label and icon, into arguments; onCreate
 * restores them, and onCreateView retitles the inherited views. send builds a Report whose target
 * and reported user come from the isComment, isReply, isPost and isGroup checks and creates it
 * through Amplify. sent and failed then close the sheet or make its button usable again, and
 * subclasses reuse all three. attachListener is left empty.
 */
package com.sydalio.android.Common.userPermissions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.model.ModelMutation;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.Report;
import com.amplifyframework.datastore.generated.model.ReportContentType;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

/**
 * "Report to Sydalio": the user explains the report (reason reportId, picked in ReportReasonSheet)
 * and it is stored as a Report of the comment, reply, post, group or profile it is about. The
 * sheet is NotificationContactSuppotBottomSheet's, with what it sends changed; the other choices of
 * ReportSendCategorySheet (ReportPersonMessageSheet, FollowSheet) extend this one.
 */
public class ReportLikerMessageSheet extends NotificationContactSuppotBottomSheet {
    protected PostItem postItem;
    protected GroupDataInfo groupDataInfo;
    protected Comment_ commentItem;
    protected Reply replyItem;
    protected String reportId;
    /**
     * The label of the choice the user made, shown as the sheet's title.
     */
    protected String reportType;
    protected int icon;

    public static ReportLikerMessageSheet newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,
                                                      String reportId, String reportType, int icon) {
        return withArguments(new ReportLikerMessageSheet(), postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon);
    }

    /**
     * Generic, so a subclass such as FollowSheet gets its own type back while using the same keys
     * that onCreate reads; a subclass built any other way would reach onCreate without arguments
     * and throw.
     */
    protected static <T extends ReportLikerMessageSheet> T withArguments(T sheet, PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem,
                                                                         Reply replyItem, String reportId, String reportType, int icon) {
        Bundle args = new Bundle();
        args.putParcelable(AppConstants.POST_ITEM_PERMISSION, postItem);
        args.putParcelable(AppConstants.GROUP_DATA_ITEM_PERMISSION, groupDataInfo);
        args.putParcelable(AppConstants.COMMENT_ITEM_PERMISSION, commentItem);
        args.putParcelable(AppConstants.REPLY_ITEM_PERMISSION, replyItem);
        args.putString(AppConstants.REPORT_ID_PERMISSION, reportId);
        args.putString(AppConstants.REPORT_CATEGORY_NAME_PERMISSION, reportType);
        args.putInt(AppConstants.REPORT_CATEGORY_NAME_IMAGE_PERMISSION, icon);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        postItem = args.getParcelable(AppConstants.POST_ITEM_PERMISSION);
        groupDataInfo = args.getParcelable(AppConstants.GROUP_DATA_ITEM_PERMISSION);
        commentItem = args.getParcelable(AppConstants.COMMENT_ITEM_PERMISSION);
        replyItem = args.getParcelable(AppConstants.REPLY_ITEM_PERMISSION);
        reportId = args.getString(AppConstants.REPORT_ID_PERMISSION);
        reportType = args.getString(AppConstants.REPORT_CATEGORY_NAME_PERMISSION);
        icon = args.getInt(AppConstants.REPORT_CATEGORY_NAME_IMAGE_PERMISSION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tvTitle and tvExplanation exist only once the parent has inflated its layout, so they
        // are touched only after super returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        tvTitle.setText(reportType);
        // icon is a drawable resource id drawn to the left of the title; 0 means no drawable.
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        tvExplanation.setVisibility(View.VISIBLE);
        tvExplanation.setText("Please tell us what is wrong. Your report is kept private.");
        return v;
    }

    @Override
    protected void attachListener(Context context) {
    }

    @Override
    protected void send(String message) {
        Context context = requireContext().getApplicationContext();
        String myId = Tools.getMyId(context);
        // Example: for a real comment, contentType is commentItem, contentId is the comment's id
        // and repUserId is its author. A signed-out reporter is stored with a null userId rather
        // than an empty one.
        Report report = Report.builder()
                .contentId(contentId())
                .contentType(contentType())
                .content(message)
                .reportType(reportId)
                .userId(myId.isEmpty() ? null : myId)
                .repUserId(reportedUserId())
                .build();
        // Sent through the generated ModelMutation.create for Report, under the API name from
        // AppConstants.awsKey().
        Amplify.API.mutate(AppConstants.awsKey(), ModelMutation.create(report),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // Needs both data and no errors; anything else brings the button back so the
                    // report can be sent again.
                    if (response.hasData() && !response.hasErrors()) {
                        sent(context, "Thank you. Your report has been sent to Sydalio.");
                    } else {
                        failed(context, "The report could not be sent. Please try again.");
                    }
                }),
                error -> ThreadUtils.runOnUiThread(() -> failed(context, "The report could not be sent. Please try again.")));
    }

    protected void sent(Context context, String message) {
        Tools.toast(context, message, R.drawable.ic_toastdoneicon);
        // The toast always shows, but the sheet is dismissed only while attached, and the
        // state-loss variant avoids throwing when the callback arrives after the state was saved.
        if (isAdded()) dismissAllowingStateLoss();
    }

    /**
     * Lets the user try again.
     */
    protected void failed(Context context, String message) {
        Tools.toast(context, message, R.drawable.ic_close_24);
        // A detached sheet has no views to restore, so it stops after the toast.
        if (!isAdded()) return;
        // Undoes the sending state by hiding the progress bar and making the button look and act
        // pressable again.
        progress_bar.setVisibility(View.GONE);
        btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline);
        btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
        btnReasonContinue.setEnabled(true);
        btnReasonContinue.setClickable(true);
    }

    // The report is about a real comment or reply when there is one, else the post, else the
    // group, else the person (a profile report carries only the user's id in postItem).

    protected boolean isComment() {
        // A placeholder comment is recognised by its COMMENT_USER_ID_NOT_FOUND user id, not by its
        // own id.
        return commentItem != null && !AppConstants.COMMENT_USER_ID_NOT_FOUND.equals(commentItem.getUserId());
    }

    protected boolean isReply() {
        return replyItem != null && !AppConstants.REPLY_USER_ID_NOT_FOUND.equals(replyItem.getUserId());
    }

    protected boolean isPost() {
        // A null or empty post id is not treated as a post target, which is the case for a profile
        // report.
        return postItem != null && !Tools.isNullOrEmpty(postItem.getPostId());
    }

    protected boolean isGroup() {
        return groupDataInfo != null && groupDataInfo.getGroupInfo() != null
                && !AppConstants.GROUP_ID_NOT_FOUND.equals(groupDataInfo.getGroupInfo().getGroupId());
    }

    protected ReportContentType contentType() {
        // Comments and replies share the commentItem type; the order is comment or reply, then
        // post, then group, then profile.
        return isComment() || isReply() ? ReportContentType.commentItem : isPost() ? ReportContentType.postItem
                : isGroup() ? ReportContentType.groupItem : ReportContentType.profileItem;
    }

    protected String contentId() {
        // Same order, with a real comment winning over a real reply. A profile report takes the id
        // from postItem's user id, so postItem must be present even then.
        return isComment() ? commentItem.getId() : isReply() ? replyItem.getId() : isPost() ? postItem.getPostId()
                : isGroup() ? groupDataInfo.getGroupInfo().getGroupId() : postItem.getPostUserid();
    }

    /**
     * The author of what is reported; for a group without a post, its creator.
     */
    protected String reportedUserId() {
        // Unlike contentId, the post branch tests the author id against POST_USER_ID_NOT_FOUND, so
        // a profile report (no post id, but a real user id) still names that user. A group report
        // on a placeholder post yields the group's creator, and with no group at all the result is
        // null.
        return isComment() ? commentItem.getUserId() : isReply() ? replyItem.getUserId()
                : !AppConstants.POST_USER_ID_NOT_FOUND.equals(postItem.getPostUserid()) ? postItem.getPostUserid()
                : isGroup() ? groupDataInfo.getGroupInfo().getCreatorId() : null;
    }
}
