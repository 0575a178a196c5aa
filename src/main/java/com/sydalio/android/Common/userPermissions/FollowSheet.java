/*
 * Reuses the report-message sheet as an unfollow confirmation. onCreateView relabels the views the
 * parent created, and send is overridden to unfollow the user that reportedUserId resolves,
 * instead of filing a Report. The inherited sent and failed either close the sheet or make its
 * button usable again.
 */
package com.sydalio.android.Common.userPermissions;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.Tools;

import org.json.JSONObject;

/**
 * "Unfollow <name>" from the report choices: confirms, then unfollows the author of the reported
 * comment, reply or post, whose posts then leave the Following feed.
 */
public class FollowSheet extends ReportLikerMessageSheet {

    public static FollowSheet newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,
                                          String reportId, String reportType, int icon) {
        return withArguments(new FollowSheet(), postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates and binds etReportMessage, tvExplanation and btnReasonContinue, so
        // they can only be changed after this call returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // No text is needed here, so the button starts enabled.
        etReportMessage.setVisibility(View.GONE);
        tvExplanation.setText("Their posts will no longer show in your Following feed.");
        btnReasonContinue.setText("Unfollow");
        btnReasonContinue.setBackgroundResource(R.drawable.btn_round_outline);
        btnReasonContinue.setTextColor(Color.parseColor(getString(R.string.white)));
        // Enabled and made clickable together, in the same way that failed restores the button.
        btnReasonContinue.setEnabled(true);
        btnReasonContinue.setClickable(true);
        return v;
    }

    @Override
    protected void send(String message) {
        Context context = requireContext().getApplicationContext();
        // Resolved before the request: a real comment's or reply's author first, then the post's
        // author, then the group's creator.
        String userId = reportedUserId();
        new FriendsRelationOperation(new FriendRelationOperationListener() {
            @Override
            public void onSuccess(JSONObject data, String operation) {
                // Builds the toast from the title. For example, a reportType of "Unfollow <name>"
                // becomes "You unfollowed <name>."; a title that does not start with "Unfollow "
                // is kept unchanged, with a full stop added.
                sent(context, reportType.replaceFirst("^Unfollow ", "You unfollowed ") + ".");
            }

            @Override
            public void OnError(String error) {
                // Goes through failed, so the sheet stays open and Unfollow can be pressed again.
                failed(context, "Could not unfollow. Please try again.");
            }
        }).setUnFollow(userId, "unfollow");
    }
}
