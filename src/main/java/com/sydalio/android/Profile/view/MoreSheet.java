/*
 * Offers Block and Report actions for a viewed profile as a bottom sheet built from data passed to
 * the constructor. onCreateView wires both rows to onClick, which branches on the tapped row's id.
 * Block either opens BlockUserDialog, after storing a PostItem with the profile user's name
 * through App.setItem, or calls Tools.learnMoreAboutLiker when the sheet was not created as
 * authorized. Report notifies the host through ReportClickListener, closes the sheet, then opens
 * ReportReasonSheet through sendReportReason or shows the network dialog.
 */
package com.sydalio.android.Profile.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amplifyframework.datastore.generated.model.User;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reason;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.GraphQLQueries.ReportQueries;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Profile.model.UserAllInfo;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import java.util.List;

/**
 * Bottom sheet with Block and Report actions for a viewed profile. The host activity must
 * implement ReportClickListener, or onAttach throws.
 */
public class MoreSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    LinearLayout blockLL, reportLL;
    String profileUserId, deviceId, token, userId;
    Context context;
    /**
     * Network state as captured at construction; the Report branch checks this value and does not
     * re-test connectivity when tapped.
     */
    boolean networkOk;
    private User userData;
    ReportClickListener reportClickListener;
    /**
     * Set from the constructor's last argument; decides whether Block opens the block dialog or
     * takes the learn-more path.
     */
    boolean isAuthorize;
    private UserAllInfo userAllInfo;

    /**
     * userData must be non-null for either action, since both read its first and last name when
     * building a PostItem.
     */
    public MoreSheet(int blurBackground, User userData, String profileUserId, boolean networkOk, String deviceId, String userId, String token, Context context, boolean b) {
        this.blurBackground = blurBackground;
        this.profileUserId = profileUserId;
        this.networkOk = networkOk;
        this.deviceId = deviceId;
        this.userId = userId;
        this.token = token;
        this.userData = userData;
        this.context = context;
        isAuthorize = b;
    }

    /**
     * An instance made with this constructor keeps every field at its default, so isAuthorize and
     * networkOk are false and userData is null.
     */
    public MoreSheet() {
    }

    public interface ReportClickListener {
        void onReportClicked(String signal);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    int blurBackground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_more_bottom_sheet, container, false);

        blockLL = (LinearLayout) v.findViewById(R.id.blockLL);
        reportLL = (LinearLayout) v.findViewById(R.id.reportLL);

        blockLL.setOnClickListener(this);
        reportLL.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.blockLL) {
            // The PostItem carries only the profile user's names; the post, group, comment and
            // reply ids are set to fixed not-found marker strings, because no real post is
            // involved.
            if (isAuthorize) {
                PostItem item = new PostItem();
                item.getPostUserInfo().setUserFirstName(userData.getFirstName());
                item.getPostUserInfo().setUserLastName(userData.getLastName());
                item.setPostUserid("post_user_id_not_found");
                App.setItem(item);

                GroupDataInfo groupDataInfo = new GroupDataInfo();
                GroupInfo groupInfo = new GroupInfo();
                groupInfo.setGroupId("group_id_not_found");
                groupDataInfo.setGroupInfo(groupInfo);

                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");

                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");

                BlockUserDialog blockUserDialog = BlockUserDialog.newInstance(item, groupDataInfo, comment, reply);
                // Not cancelable, so back presses and outside taps do not close the dialog.
                blockUserDialog.setCancelable(false);
                blockUserDialog.show(getActivity().getSupportFragmentManager(), "BlockUserDialog");
            } else {
                Tools.learnMoreAboutLiker(view);
            }
            // Runs for both authorized and unauthorized taps, so the sheet always closes after
            // Block.
            dismiss();
        }

        if (id == R.id.reportLL) {
            // reportClickListener is set in onAttach; the host is notified before the sheet is
            // dismissed and before any report UI opens.
            reportClickListener.onReportClicked("ss");
            dismiss();
            if (!Tools.isEmpty(userAllInfo)) {
                PostItem item = new PostItem();
                item.getPostUserInfo().setUserFirstName(userAllInfo.getFirstName());
                item.getPostUserInfo().setUserLastName(userAllInfo.getLastName());
                item.setPostUserid(profileUserId);
                App.setItem(item);
            }
            // Both outcomes are shown on the activity's fragment manager, not on this sheet's.
            if (networkOk) {
                sendReportReason();
            } else {
                Tools.showNetworkDialog(getActivity().getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ReportClickListener.
        reportClickListener = (ReportClickListener) context;
    }

    /**
     * Opens the report-reason sheet for the profile. The reason list from
     * ReportQueries.getPostReportReason is passed along with a PostItem holding profileUserId and
     * userData's names, plus group, comment and reply objects whose ids are not-found markers.
     * Requires userData to be non-null.
     */
    private void sendReportReason() {
        App.setIsFollow(false);
        List<Reason> postReportReason = ReportQueries.getPostReportReason();
        GroupDataInfo groupDataInfo = new GroupDataInfo();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId("group_id_not_found");
        groupDataInfo.setGroupInfo(groupInfo);

        PostItem item = new PostItem();
        item.getPostUserInfo().setUserFirstName(userData.getFirstName());
        item.getPostUserInfo().setUserLastName(userData.getLastName());
        item.setPostUserid(profileUserId);

        Reply reply = new Reply();
        reply.setUserId("reply_user_id_not_found");

        Comment_ comment = new Comment_();
        comment.setUserId("comment_user_id_not_found");

        ReportReasonSheet reportReasonSheet = ReportReasonSheet.newInstance(postReportReason, item, groupDataInfo, comment, reply, false);
        getChildFragmentManager();
        reportReasonSheet.show(getActivity().getSupportFragmentManager(), "ReportReasonSheet");
    }
}
