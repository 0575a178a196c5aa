/*
 * Shows a bottom sheet of actions for a post, comment, reply or group item: report it, message its
 * author, unfollow, or leave the group. newInstance packs the items into arguments, onCreate
 * unpacks them and checks whether a profile id is stored, and onCreateView builds the row labels
 * from the chosen person name and picks which rows are visible. onClick passes the tapped row's
 * items and label to the host through ReportTypesListener, which onAttach takes from the host
 * context. onPause and onDestroy both reset the app-wide group data to one whose group id is
 * empty.
 */
package com.sydalio.android.Common.userPermissions;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

public class ReportSendCategorySheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private ReportTypesListener reportTypesListener;
    private TextView reportToLiker, reportSendUser, reportUnfollow,reportLeaveGroup;
    private LinearLayout reportToLikerLayout, reportUnfollowLayout, reportLeaveGroupLayout;
    private RelativeLayout reportSendUserLayout;
    /**
     * Row labels built in onCreateView; onClick compares each one with its TextView's text before
     * acting.
     */
    private String reportPersonName, reoprtUser,unFollowUser,reportLiker,leaveGroup,reportId;
    private View likerView,userView,unfollowView ;
    private PostItem postItem;
    private GroupDataInfo groupDataInfo;
    private Comment_ commentItem;
    private Reply replyItem;
    public static final String REPORT_TO_LIKER = "Report to Sydalio";
    /**
     * SEND_A_MESSAGE_TO and UNFOLLOW end in a space because the person's name is appended to them
     * directly.
     */
    public static final String SEND_A_MESSAGE_TO = "Send a message to ";
    public static final String LEAVE_GROUP = "Leave group";
    public static final String UNFOLLOW = "Unfollow ";
    public static final String GROUP_DATA_INFO_key = "group_data_info_key";
    /**
     * True when a profile id is stored; it chooses between the full set of rows and the
     * report-only layout.
     */
    private boolean isAuthorize;
    private PrefManager manager;
    /**
     * Follow state passed in by the caller; when true, the unfollow layout is used before any
     * group-membership case is checked.
     */
    private boolean isFollow;

    /**
     * The keys written here must match the ones read back in onCreate; the four items go in as
     * parcelables so fragment arguments can carry them across re-creation.
     */
    public static ReportSendCategorySheet newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,String reportId, boolean isFollow) {
        Bundle args = new Bundle();
        args.putParcelable("post-item", postItem);
        args.putParcelable("group-data-item", groupDataInfo);
        args.putParcelable("comment-item", commentItem);
        args.putParcelable("reply-item", replyItem);
        args.putString("report-id", reportId);
        args.putBoolean("follow-status", isFollow);
        ReportSendCategorySheet fragment = new ReportSendCategorySheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(App.getAppContext());
        setStyle(STYLE_NORMAL, R.style.SheetDialog);
        // An empty or missing profile id gives false, so only the report row is shown later.
        isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        // This default instance remains only when no arguments were set; otherwise it is replaced
        // by the parcelled comment.
        commentItem = new Comment_();

        Bundle args = getArguments();
        if (args != null) {
            postItem       =  args.getParcelable("post-item");
            groupDataInfo  =  args.getParcelable("group-data-item");
            commentItem    =  args.getParcelable("comment-item");
            replyItem      =  args.getParcelable("reply-item");
            reportId       =  args.getString("report-id");
            isFollow       =  args.getBoolean("follow-status");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_send_category, container, false);
        view.findViewById(R.id.imgCloseSendCategory).setOnClickListener(this);

        reportToLiker      = view.findViewById(R.id.reportToLiker);
        reportSendUser     = view.findViewById(R.id.reportSendUser);
        reportUnfollow     = view.findViewById(R.id.reportUnfollow);
        reportLeaveGroup   = view.findViewById(R.id.reportLeaveGroup);

        reportToLikerLayout       = view.findViewById(R.id.reportToLikerLayout);
        reportUnfollowLayout      = view.findViewById(R.id.reportUnfollowLayout);
        reportLeaveGroupLayout    = view.findViewById(R.id.reportLeaveGroupLayout);

        reportSendUserLayout      = view.findViewById(R.id.reportSendUserLayout);

        likerView        = view.findViewById(R.id.likerView);
        userView         = view.findViewById(R.id.userView);
        unfollowView     = view.findViewById(R.id.unfollowView);

        reportToLikerLayout.setOnClickListener(this);
        reportUnfollowLayout.setOnClickListener(this);
        reportLeaveGroupLayout.setOnClickListener(this);
        reportSendUserLayout.setOnClickListener(this);

        // Pick the name of the person the report is about; the "*_not_found" ids mark absent items
        if (!commentItem.getUserId().equals("comment_user_id_not_found") && groupDataInfo.getGroupInfo().getGroupId().equals("group_id_not_found")){
            // The comment case is tested first, so a report on a comment uses the commenter's name
            // even when a post author is also set.
            reportPersonName = commentItem.getUserFirstName() +" "+commentItem.getUserLastName();
        }else if (!postItem.getPostUserid().equals("post_user_id_not_found") && groupDataInfo.getGroupInfo().getGroupId().equals("group_id_not_found") && replyItem.getUserId().equals("reply_user_id_not_found")){

            // Reached only when there is no group, no reply user, and no comment user, since a
            // comment user without a group would have matched above.
            reportPersonName = postItem.getPostUserInfo().getUserFirstName() +" "+postItem.getPostUserInfo().getUserLastName();
        }else if (!replyItem.getUserId().equals("reply_user_id_not_found") && groupDataInfo.getGroupInfo().getGroupId().equals("group_id_not_found")){
            // Reply author, used when a reply user is set, there is no group, and neither earlier
            // branch matched.
            reportPersonName = replyItem.getFirstName() +" "+replyItem.getLastName();
        }else if (postItem.getPostUserid().equals("post_user_id_not_found") && !groupDataInfo.getGroupInfo().getGroupId().equals("group_id_not_found")){
            // A group with no post author is reported against the group admin.
            reportPersonName = "group admin";
        }else if (!postItem.getPostUserid().equals("post_user_id_not_found") && !groupDataInfo.getGroupInfo().getGroupId().equals("group_id_not_found")) {
            // For a post inside a group, the post author's name is used. If no branch matches,
            // reportPersonName keeps its previous value, which is null on first creation.
            reportPersonName = postItem.getPostUserInfo().getUserFirstName() +" "+postItem.getPostUserInfo().getUserLastName();
        }

            // Example: a name of "Ann Lee" gives "Send a message to Ann Lee" and "Unfollow Ann
            // Lee".
            reoprtUser      = SEND_A_MESSAGE_TO+reportPersonName;
            unFollowUser    = UNFOLLOW+reportPersonName;
            reportLiker     = REPORT_TO_LIKER;
            leaveGroup      = LEAVE_GROUP;

        reportToLiker.setText(REPORT_TO_LIKER);
        reportSendUser.setText(reoprtUser);
        reportUnfollow.setText(unFollowUser);
        reportLeaveGroup.setText(leaveGroup);

            // Signed-in users always see the report and message rows. Follow state is checked
            // before membership, so a followed author in a group gets the unfollow row, not the
            // leave row.
            if (isAuthorize){
                if (isFollow) {
                    reportToLikerLayout.setVisibility(View.VISIBLE);
                    reportSendUserLayout.setVisibility(View.VISIBLE);
                    reportUnfollowLayout.setVisibility(View.VISIBLE);
                    reportLeaveGroupLayout.setVisibility(View.GONE);
                    unfollowView.setVisibility(View.GONE);
                } else if (groupDataInfo.isIsMember() == 1) {
                    reportToLikerLayout.setVisibility(View.VISIBLE);
                    reportSendUserLayout.setVisibility(View.VISIBLE);
                    reportUnfollowLayout.setVisibility(View.GONE);
                    reportLeaveGroupLayout.setVisibility(View.VISIBLE);
                    unfollowView.setVisibility(View.GONE);

                } else if (groupDataInfo.isIsMember() == 0){
                    reportToLikerLayout.setVisibility(View.VISIBLE);
                    reportSendUserLayout.setVisibility(View.VISIBLE);
                    reportUnfollowLayout.setVisibility(View.GONE);
                    reportLeaveGroupLayout.setVisibility(View.GONE);
                    unfollowView.setVisibility(View.GONE);
                    userView.setVisibility(View.GONE);
                }else {
                    reportToLikerLayout.setVisibility(View.VISIBLE);
                    reportSendUserLayout.setVisibility(View.VISIBLE);
                    reportUnfollowLayout.setVisibility(View.GONE);
                    reportLeaveGroupLayout.setVisibility(View.GONE);
                    unfollowView.setVisibility(View.GONE);
                    userView.setVisibility(View.GONE);
                }

            }else {
                // Without a stored profile, only the report row stays visible, and likerView,
                // userView and unfollowView are hidden as well.
                reportToLikerLayout.setVisibility(View.VISIBLE);
                reportSendUserLayout.setVisibility(View.GONE);
                reportUnfollowLayout.setVisibility(View.GONE);
                reportLeaveGroupLayout.setVisibility(View.GONE);
                unfollowView.setVisibility(View.GONE);
                userView.setVisibility(View.GONE);
                likerView.setVisibility(View.GONE);
            }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Each row acts only if its TextView still shows the label set in onCreateView, compared
        // case-insensitively. Each handler passes that text on as the report type.
        switch (v.getId()) {
            case R.id.imgCloseSendCategory:
                dismiss();
                break;
            case R.id.reportToLikerLayout:
                    if (reportLiker.equalsIgnoreCase(reportToLiker.getText().toString())){
                        // All three callbacks receive the same drawable resource as their icon
                        // argument.
                        reportTypesListener.onReportLikerClicked(postItem,groupDataInfo,commentItem,replyItem,reportId,reportToLiker.getText().toString(),R.drawable.ic_user_posted_permission_public);
                        dismiss();
                    }
                break;
            case R.id.reportSendUserLayout:
                    if (reoprtUser.equalsIgnoreCase(reportSendUser.getText().toString())) {

                        // The interface lets this callback throw IllegalAccessException; here it
                        // is only printed, and the sheet still closes.
                        try {
                            reportTypesListener.onPersonLikerClicked(postItem,groupDataInfo,commentItem,replyItem,reportId,reportSendUser.getText().toString(),R.drawable.ic_user_posted_permission_public);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                break;
            case R.id.reportUnfollowLayout:
                    if (unFollowUser.equalsIgnoreCase(reportUnfollow.getText().toString())){
                        reportTypesListener.onFollowClicked(postItem,groupDataInfo,commentItem,replyItem,reportId,reportUnfollow.getText().toString(),R.drawable.ic_user_posted_permission_public);
                        dismiss();
                    }
                    break;
            case R.id.reportLeaveGroupLayout:
                        if (leaveGroup.equalsIgnoreCase(reportLeaveGroup.getText().toString())) {
                            // Unlike the other rows, this path does not dismiss the sheet, and
                            // setLeaveMember leaves a progress dialog showing.
                            setLeaveMember();
                        }
                        break;

        }
    }

    // Reads the session values and shows a progress dialog; no leave request is sent from here
    private void setLeaveMember() {
        // This local PrefManager shadows the field and is built from the activity rather than the
        // app context.
        final PrefManager manager = new PrefManager(getActivity());
        String deviceId="",userId="",key;
        deviceId = manager.getDeviceId();
        userId       = manager.getProfileId();
        key          = manager.getToken();

        final String spGroupId = groupDataInfo.getGroupInfo().getGroupId();

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.updating));
        progressDialog.show();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // The host context must implement ReportTypesListener; otherwise attaching fails with
            // a ClassCastException whose message names the context.
            reportTypesListener = (ReportTypesListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement BottomSheetListener");
        }
    }


    /**
     * Host callbacks. Each receives the same four items, the report id, the tapped row's label as
     * reportType, and an icon resource.
     */
    public interface ReportTypesListener {
        void onFollowClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,String reportId, String reportType,int icon);

        void onReportLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,String reportId, String reportType,int icon);

        void onPersonLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,String reportId, String reportType,int icon) throws IllegalAccessException;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Replaces App's group data with a fresh instance whose group info has an empty group id;
        // onDestroy performs the identical reset.
        GroupDataInfo groupDataInfo = new GroupDataInfo();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId("");
        groupDataInfo.setGroupInfo(groupInfo);

        App.setGroupDataInfo(groupDataInfo);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GroupDataInfo groupDataInfo = new GroupDataInfo();
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setGroupId("");
        groupDataInfo.setGroupInfo(groupInfo);

        App.setGroupDataInfo(groupDataInfo);

    }
}
