/*
 * Bottom sheet of actions on one comment or one reply: edit, delete, report, block the user and
 * block the user from the group. The caller passes all of its state through a constructor, and
 * replay set to "reply" selects reply mode; any other value selects comment mode. onCreateView
 * shows only the rows allowed for the viewer, found by comparing userIds with the item's author,
 * the group's creator and the post's owner. onClick routes edit and delete to a listener, which
 * the marker strings either pick or gate. Report goes to ReportReasonSheet, and blocking goes to
 * Tools.showBlockUser or BlockUserFromGroupDialog, often after the item is stored on App.
 */
package com.sydalio.android.Comment.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Common.userPermissions.BlockUserFromGroupDialog;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.GraphQLQueries.ReportQueries;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.R;
import com.sydalio.android.Reply.holder.ReplyImageHolder;
import com.sydalio.android.Reply.holder.ReplyLinkScriptHolder;
import com.sydalio.android.Reply.holder.ReplyTextHolder;
import com.sydalio.android.Reply.holder.ReplyYoutubeHolder;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.List;

public class CommentOptionBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Viewer's id; initAction and initReplayAction compare it with the item author, the group
     * creator and the post owner to choose the visible rows.
     */
    private String userIds;
    /**
     * Option rows bound in onCreateView; each is shown or hidden there and reaches onClick through
     * its view id.
     */
    ViewGroup editComment;
    ViewGroup reportComment;
    ViewGroup blockUserFromGroup;
    ViewGroup blockUser;
    ViewGroup deleteComment;
    /**
     * The comment acted on; in reply mode sendReportReason still passes it to ReportReasonSheet.
     */
    Comment_ commentItem;
    /**
     * Post that holds the comment; its group info must be non-null, because both visibility
     * methods and the group block read it.
     */
    PostItem postItem;
    private String deviceId;
    private String profileId;
    private String token;
    /**
     * Routing tokens tested in the order text, image, link, Youtube against "textsss", "imagess",
     * "Linkss" and "Youtube"; the first one that matches picks which reply listener edit and
     * delete call.
     */
    private String  textMarker;
    private String  imageMarker;
    private String  linkMarker;
    private String   Youtube;
    /**
     * Read for the profile id in onCreateView and for the Tools.isDeactivate check in onClick.
     */
    PrefManager manager;
    /**
     * Supplies the fragment manager for ReportReasonSheet and is handed to Tools.showBlockUser.
     */
    AppCompatActivity activity;
    /**
     * Set only by the comment-mode constructor; comment-mode edit and delete call it.
     */
    CommentListener listener;
    /**
     * Passed unchanged to every listener call.
     */
    int position;
    /**
     * True when the stored profile id is non-empty; read when the sheet is created, so later
     * preference changes don't affect it.
     */
    boolean isAuthorize;
    /**
     * Each reply-mode constructor sets exactly one of these four listeners; the other three stay
     * null, and the comment-mode constructor sets none.
     */
    ReplyTextHolder.ReplyListener replyListener;
    ReplyImageHolder.ReplyListener replyImageListener;
    ReplyLinkScriptHolder.ReplyListener replyLinkListener;
    ReplyYoutubeHolder.ReplyListener replyYoutubeListener;
    /**
     * The reply acted on in reply mode; the comment-mode constructor leaves it null.
     */
    Reply replyItem;
    /**
     * Mode switch: "reply" selects the reply paths in onCreateView and in edit, report, block and
     * group block; delete takes the reply path for any non-empty value.
     */
    private String replay;
    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public CommentOptionBottomSheet() {
    }

    /**
     * Comment-mode constructor: replyItem and all reply listeners stay null, so replay must be
     * empty for delete, and must not be "reply" anywhere else, or a null is dereferenced.
     */
    public CommentOptionBottomSheet(String userIds,
                                    Comment_ commentItem,
                                    PostItem postItem,
                                    PrefManager manager,
                                    String deviceId,
                                    String profileId,
                                    String token,
                                    AppCompatActivity activity,
                                    CommentListener listener,
                                    int pos,
                                    String textMarker, String imageMarker, String linkMarker, String youtube, String replay
    ) {
        this.userIds = userIds;
        this.commentItem = commentItem;
        this.postItem = postItem;
        this.manager= manager;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.token =  token;
        this.activity= activity;
        this.listener= listener;
        this.position= pos;
        this.textMarker= textMarker;
        this.imageMarker= imageMarker;
        this.linkMarker= linkMarker;
        this.Youtube= youtube;
        this.replay= replay;
    }
    /**
     * Only replyListener is set here. Edit and delete test textMarker first, so it must equal
     * "textsss" to reach this listener.
     */
    public CommentOptionBottomSheet(String userIds,
                                    Reply replyItem,
                                    Comment_ commentItem,
                                    PostItem postItem,
                                    PrefManager manager,
                                    String deviceId,
                                    String profileId,
                                    String token,
                                    AppCompatActivity context,
                                    ReplyTextHolder.ReplyListener replyListener,
                                    int pos,
                                    String textMarker,
                                    String imageMarker,
                                    String linkMarker,
                                    String Youtube, String replay) {
        this.userIds = userIds;
        this.replyItem= replyItem;
        this.commentItem= commentItem;
        this.postItem= postItem;
        this.manager = manager;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.token =  token;
        this.activity = context;
        this.replyListener = replyListener;
        this.position= pos;
        this.textMarker= textMarker;
        this.imageMarker= imageMarker;
        this.linkMarker= linkMarker;
        this.Youtube= Youtube;
        this.replay= replay;
    }

    /**
     * Only replyImageListener is set here. textMarker must be non-null and not "textsss", and
     * imageMarker must equal "imagess", or a null listener is called.
     */
    public CommentOptionBottomSheet(String userIds,
                                    Reply replyItem,
                                    Comment_ commentItem,
                                    PostItem postItem,
                                    PrefManager manager,
                                    String deviceId,
                                    String profileId,
                                    String token,
                                    AppCompatActivity activity,
                                    ReplyImageHolder.ReplyListener replyImageListener,
                                    int pos,
                                    String textMarker,
                                    String imageMarker,
                                    String linkMarker,
                                    String Youtube, String replay) {
        this.userIds = userIds;
        this.replyItem= replyItem;
        this.commentItem= commentItem;
        this.postItem= postItem;
        this.manager = manager;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.token =  token;
        this.activity = activity;
        this.replyImageListener = replyImageListener;
        this.position= pos;
        this.textMarker= textMarker;
        this.imageMarker= imageMarker;
        this.linkMarker= linkMarker;
        this.Youtube= Youtube;
        this.replay= replay;
    }

    /**
     * Only replyYoutubeListener is set here. textMarker, imageMarker and linkMarker must each be
     * non-null and not match their marker, and Youtube must equal "Youtube".
     */
    public CommentOptionBottomSheet(String userIds,
                                    Reply replyItem,
                                    Comment_ commentItem,
                                    PostItem postItem,
                                    PrefManager manager,
                                    String deviceId,
                                    String profileId, String token, AppCompatActivity context, ReplyYoutubeHolder.ReplyListener replyYoutubeListener, int pos,
                                    String textMarker, String imageMarker, String linkMarker, String youtube, String replay) {
        this.userIds = userIds;
        this.replyItem= replyItem;
        this.commentItem= commentItem;
        this.postItem= postItem;
        this.manager = manager;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.token =  token;
        this.activity = context;
        this.replyYoutubeListener = replyYoutubeListener;
        this.position= pos;
        this.textMarker= textMarker;
        this.imageMarker= imageMarker;
        this.linkMarker=  linkMarker;
        this.Youtube= youtube;
        this.replay= replay;
    }

    /**
     * Only replyLinkListener is set here. textMarker and imageMarker must be non-null and not match
     * their markers, and linkMarker must equal "Linkss".
     */
    public CommentOptionBottomSheet(String userIds,
                                    Reply replyItem,
                                    Comment_ commentItem,
                                    PostItem postItem,
                                    PrefManager manager,
                                    String deviceId,
                                    String profileId,
                                    String token,
                                    AppCompatActivity context,
                                    ReplyLinkScriptHolder.ReplyListener replyLinkListener,
                                    int pos,
                                    String textMarker,
                                    String imageMarker,
                                    String linkMarker,
                                    String Youtube, String replay) {
        this.userIds = userIds;
        this.replyItem= replyItem;
        this.commentItem= commentItem;
        this.postItem= postItem;
        this.manager = manager;
        this.deviceId = deviceId;
        this.profileId = profileId;
        this.token = token;
        this.activity = context;
        this.replyLinkListener = replyLinkListener;
        this.position= pos;
        this.textMarker= textMarker;
        this.imageMarker= imageMarker;
        this.linkMarker= linkMarker;
        this.Youtube= Youtube;
        this.replay= replay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        // Inflated without attaching to container; the bottom sheet dialog places the returned
        // view itself.
        View view = inflater.inflate(R.layout.comment_option_bottom_sheet, container, false);
        editComment = view.findViewById(R.id.editComment);
        reportComment = view.findViewById(R.id.reportComment);
        blockUserFromGroup = view.findViewById(R.id.blockUserFromGroup);
        blockUser =  view.findViewById(R.id.blockUser);
         deleteComment = view.findViewById(R.id.deleteComment);

         // An empty or null profile id from the preferences counts as not authorized.
         isAuthorize = !Tools.isNullOrEmpty(manager.getProfileId());
        editComment.setOnClickListener(this);
        reportComment.setOnClickListener(this);
        blockUserFromGroup.setOnClickListener(this);
        blockUser.setOnClickListener(this);
        deleteComment.setOnClickListener(this);
        // replay must be non-null here; any value other than "reply" shows the comment rows.
        if (replay.equals("reply")){
            initReplayAction();
        } else {
            initAction();

        }


        return view;
    }

    /**
     * Chooses the visible rows for a reply. The tests run in the order author, group creator, post
     * owner, so the first match wins. For example, a viewer who created the group and also owns
     * the post gets report and both block rows, but no delete. The author test ignores case; the
     * others compare exactly.
     */
    private void initReplayAction() {
        // Shadows the field: this local is the reply author's id, and this.userIds is the
        // viewer's.
        String userIds = replyItem.getUserId();
        // current user wrote the reply
        if (this.userIds.equalsIgnoreCase(userIds)) {
            // The author may only edit or delete, and cannot report or block themselves.
            editComment.setVisibility(View.VISIBLE);
            reportComment.setVisibility(View.GONE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.GONE);
            deleteComment.setVisibility(View.VISIBLE);
        }
        // group creator
        else if (postItem.getGroupInfo().getCreatorId()!= null && postItem.getGroupInfo().getCreatorId().equals(this.userIds) ) {
            // Reached only when the creator id is non-null and equals the viewer's id;
            // postItem.getGroupInfo() itself must be non-null, or that test throws.
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.VISIBLE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.GONE);
        }
        // post owner
        else if (postItem.getPostUserid().equals(this.userIds)) {
            // A post owner who is neither author nor group creator may report, block and delete,
            // but not block from the group.
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.VISIBLE);
        }
        // other user
        else {
            // Any other viewer may only report and block.
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.GONE);
        }
    }

    /**
     * Same precedence and the same rows as initReplayAction, tested against the comment's author
     * instead of the reply's.
     */
    private void initAction() {
        // Shadows the field with the comment author's id.
        String userIds = commentItem.getUserId();

        if (this.userIds.equalsIgnoreCase(userIds)) {
            editComment.setVisibility(View.VISIBLE);
            reportComment.setVisibility(View.GONE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.GONE);
            deleteComment.setVisibility(View.VISIBLE);
        }
        // group creator
        else if (postItem.getGroupInfo().getCreatorId()!= null && postItem.getGroupInfo().getCreatorId().equals(this.userIds) ) {
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.VISIBLE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.GONE);
        }
        // post owner
        else if (postItem.getPostUserid().equals(this.userIds)) {
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.VISIBLE);
        }
        // other user
        else {
            editComment.setVisibility(View.GONE);
            reportComment.setVisibility(View.VISIBLE);
            blockUserFromGroup.setVisibility(View.GONE);
            blockUser.setVisibility(View.VISIBLE);
            deleteComment.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by row id. Every handled row dismisses the sheet: block user does so before
     * acting, and the others after.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.editComment:
                // Reply-mode edit stores the reply on App, then calls the first reply listener
                // whose marker matches; if none match, no listener is called, but the sheet still
                // closes.
                if (replay.equals("reply")){
                    App.setReplyItem(replyItem);
                    if (textMarker.equals("textsss")){
                        replyListener.onTitleClicked(position,replyItem);
                    } else if (imageMarker.equals("imagess")){
                        replyImageListener.onTitleClicked(position,replyItem);
                    }else if (linkMarker.equals("Linkss")){
                        replyLinkListener.onTitleClicked(position,replyItem);
                    }else if (Youtube.equals("Youtube")){
                        replyYoutubeListener.onTitleClicked(position,replyItem);
                    }
                }else {
                    Reply reply = new Reply();
                    List<Reply> replies = commentItem.getReplies();
                    // Comment-mode edit always passes a Reply. With no replies it is a placeholder
                    // with id "1" and comment id "2"; otherwise it is the first reply. getReplies
                    // must be non-null.
                    if (replies.size() ==0){
                        Reply fillerReply = new Reply();
                        fillerReply.setId("1");
                        fillerReply.setCommentId("2");
                        // All four branches make the same call, so here the markers only decide
                        // whether listener is called: it is, once any marker matches in order.
                        if (textMarker.equals("textsss")){
                            listener.onTitleClicked(commentItem,position,fillerReply);
                        }else if (imageMarker.equals("imagess")){
                            listener.onTitleClicked(commentItem,position,fillerReply);
                        }else if (linkMarker.equals("Linkss")){
                            listener.onTitleClicked(commentItem,position,fillerReply);
                        }else if (Youtube.equals("Youtube")){
                            listener.onTitleClicked(commentItem,position,fillerReply);
                        }
                    }else{
                        Reply firstReply =  replies.get(0);
                        if (textMarker.equals("textsss")){
                            listener.onTitleClicked(commentItem,position,firstReply);
                        }else if (imageMarker.equals("imagess")){
                            listener.onTitleClicked(commentItem,position,firstReply);
                        }else if (linkMarker.equals("Linkss")){
                            listener.onTitleClicked(commentItem,position,firstReply);
                        }else if (Youtube.equals("Youtube")){
                            listener.onTitleClicked(commentItem,position,firstReply);
                        }
                    }
                }
                dismiss();
                break;
            case R.id.deleteComment:
                // Any non-empty replay, not only "reply", takes this path, which needs replyItem
                // and the reply listener that matches the markers.
                if (!replay.equals("")) {

                    App.setReplyItem(replyItem);
                    if (textMarker.equals("textsss")) {
                        replyListener.commentDelete(position, replyItem);
                    } else if (imageMarker.equals("imagess")) {
                        replyImageListener.commentDelete(position, replyItem);
                    } else if (linkMarker.equals("Linkss")) {
                        replyLinkListener.commentDelete(position, replyItem);
                    } else if (Youtube.equals("Youtube")) {
                        replyYoutubeListener.commentDelete(position, replyItem);
                    }
                }
                else {
                    // Comment-mode delete builds the same placeholder or first-reply argument as
                    // edit, and is gated by the markers the same way.
                    List<Reply> replies = commentItem.getReplies();
                    if (replies.size() ==0){
                        Reply fillerReply = new Reply();
                        fillerReply.setId("1");
                        fillerReply.setCommentId("2");
                        if (textMarker.equals("textsss")){
                            listener.commentDelete(commentItem,position,fillerReply);
                        }else  if (imageMarker.equals("imagess")){
                            listener.commentDelete(commentItem,position,fillerReply);
                        }else if (linkMarker.equals("Linkss")){
                            listener.commentDelete(commentItem,position,fillerReply);
                        }else if (Youtube.equals("Youtube")){
                            listener.commentDelete(commentItem,position,fillerReply);
                        }
                    }else{
                        Reply firstReply = new Reply();
                        firstReply =  replies.get(0);
                        if (textMarker.equals("textsss")){
                            listener.commentDelete(commentItem,position,firstReply);
                        }else if (imageMarker.equals("imagess")){
                            listener.commentDelete(commentItem,position,firstReply);
                        }else if (linkMarker.equals("Linkss")){
                            listener.commentDelete(commentItem,position,firstReply);
                        }else if (Youtube.equals("Youtube")){
                            listener.commentDelete(commentItem,position,firstReply);
                        }
                    }
                }
                dismiss();
                break;
            case R.id.reportComment:
                if (replay.equals("reply")) {
                    // Reply mode clears App's reply, post and comment slots, then stores this
                    // reply and post, so the comment slot stays empty; the deactivation check is
                    // not made here.
                    App.setReplyItem(null);
                    App.setItem(null);
                    App.setCommentItem(null);
                    App.setReplyItem(replyItem);
                    App.setItem(postItem);
                    // With no network, a network dialog is shown on the tapped view in place of
                    // the report sheet.
                    if (NetworkHelper.hasNetworkAccess(getContext())){
                        sendReportReason();
                    }else{
                        Tools.showNetworkDialogs(v);
                    }
                } else {
                    // Comment mode clears all three App slots and leaves them empty; a "1" from
                    // Tools.isDeactivate stops the report with a toast.
                    App.setReplyItem(null);
                    App.setItem(null);
                    App.setCommentItem(null);
                    if (Tools.isDeactivate(manager).equals("1")){
                        Tools.toast(getContext(), getActivity().getString(R.string.cant_report_comment), R.drawable.ic_close_24);
                    }else {
                        if (NetworkHelper.hasNetworkAccess(getContext())){
                            sendReportReason();
                        }else{
                            Tools.showNetworkDialogs(v);
                        }
                    }

                }
                dismiss();
                break;
            case R.id.blockUser:
                 dismiss();
                 // In both modes a "1" from Tools.isDeactivate shows a toast, a non-empty profile
                 // id opens the block flow, and an empty one calls Tools.learnMoreAboutLiker on
                 // the view.
                 if (replay.equals("reply")){
                     if (Tools.isDeactivate(manager).equals("1")){
                         Tools.toast(getContext(), getActivity().getString(R.string.block_user_group_deactivate_message), R.drawable.ic_close_24);
                     } else if (isAuthorize) {

                     // getContext() is cast to Activity; when that activity is finishing,
                     // Tools.dismissDialog runs instead of the block flow.
                     if (!((Activity) getContext()).isFinishing()) {
                         App.setReplyItem(replyItem);
                         // Tools.showBlockUser gets a placeholder post, group and comment, whose
                         // ids end in "_not_found", along with the real reply, which is also
                         // stored on App.
                         PostItem fillerPost = new PostItem();
                         fillerPost.setPostUserid("post_user_id_not_found");
                         GroupDataInfo groupInfo = new GroupDataInfo();
                         GroupInfo info = new GroupInfo();
                         info.setGroupId("group_id_not_found");
                         groupInfo.setGroupInfo(info);
                         Comment_ comment_ = new Comment_();
                         comment_.setUserId("comment_user_id_not_found");
                         Reply reply = new Reply();
                         reply= replyItem;
                         Tools.showBlockUser(fillerPost, groupInfo, comment_, reply, activity);
                     } else {
                         Tools.dismissDialog();
                     }
                     }else {
                         Tools.learnMoreAboutLiker(v);
                     }
                 }else {
                     if (Tools.isDeactivate(manager).equals("1")){
                         Tools.toast(getContext(), getActivity().getString(R.string.block_user_group_deactivate_message), R.drawable.ic_close_24);
                     }else{
                         if (isAuthorize) {
                             if (!((Activity) getContext()).isFinishing()) {
                                 // Comment mode mirrors this: the real comment goes in and is
                                 // stored on App, while the post, group and reply are
                                 // placeholders.
                                 App.setCommentItem(commentItem);
                                 PostItem fillerPost = new PostItem();
                                 fillerPost.setPostUserid("post_user_id_not_found");
                                 GroupDataInfo groupInfo = new GroupDataInfo();
                                 GroupInfo info = new GroupInfo();
                                 info.setGroupId("group_id_not_found");
                                 groupInfo.setGroupInfo(info);
                                 Reply reply = new Reply();
                                 reply.setUserId("reply_user_id_not_found");
                                 Tools.showBlockUser(fillerPost, groupInfo, commentItem, reply, activity);
                             } else {
                                 Tools.dismissDialog();
                             }
                         }else {
                             Tools.learnMoreAboutLiker(v);
                         }
                     }
                 }
                break;
            case R.id.blockUserFromGroup:
                // Reply mode opens the group block dialog without testing isAuthorize; comment
                // mode shows Tools.learnMoreAboutLiker when the profile id is empty.
                if (replay.equals("reply")) {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(getContext(), getActivity().getString(R.string.block_user_group_deactivate_message), R.drawable.ic_close_24);
                    } else {

                        if (!((Activity) getContext()).isFinishing()) {
                            String userFullForlikeUser,g_id,userIds;
                            // First and last name joined by a space; a null part shows up as the
                            // text "null" through string concatenation.
                            userFullForlikeUser= replyItem.getFirstName()+" "+replyItem.getLastName();
                            userIds= replyItem.getUserId();
                            // Group id comes from the post's group info, which must be non-null.
                            g_id= postItem.getGroupInfo().getGroupId();
                            BlockUserFromGroupDialog dialog = BlockUserFromGroupDialog.newInstance(userFullForlikeUser,userIds,g_id);
                            // The tapped view's context must be an AppCompatActivity. The dialog
                            // can't be cancelled by back or an outside tap, and it is shown under
                            // the tag "blockUserFromGroupDialog".
                            AppCompatActivity context = (AppCompatActivity) v.getContext();
                            dialog.setCancelable(false);
                            dialog.show(context.getSupportFragmentManager(), "blockUserFromGroupDialog");
                        } else {
                            Tools.dismissDialog();
                        }
                    }
                } else {
                    if (Tools.isDeactivate(manager).equals("1")) {
                        Tools.toast(getContext(), getActivity().getString(R.string.block_user_group_deactivate_message), R.drawable.ic_close_24);
                    } else {
                        if (isAuthorize) {
                            if (!((Activity) getContext()).isFinishing()) {
                                String userFullForlikeUser, g_id, userIds;
                                userFullForlikeUser = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();
                                userIds = commentItem.getUserId();
                                // Same lookup as in reply mode, with the name and user id taken
                                // from the comment.
                                g_id = postItem.getGroupInfo().getGroupId();
                                BlockUserFromGroupDialog dialog = BlockUserFromGroupDialog.newInstance(userFullForlikeUser, userIds, g_id);
                                AppCompatActivity context = (AppCompatActivity) v.getContext();
                                dialog.setCancelable(false);
                                dialog.show(context.getSupportFragmentManager(), "blockUserFromGroupDialog");
                            } else {
                                Tools.dismissDialog();
                            }
                        } else {
                            Tools.learnMoreAboutLiker(v);
                        }
                    }
                }
                // The dialog lives in the activity's fragment manager, so dismissing this sheet
                // afterwards leaves it open.
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Opens ReportReasonSheet in the activity's fragment manager. It passes the reasons from
     * ReportQueries.getPostReportReason, the real post and comment, a placeholder group, a
     * placeholder reply and false as the last argument. The real reply is not passed here; in
     * reply mode it reaches App before this call.
     */
    private void sendReportReason() {

        GroupDataInfo groupInfo = new GroupDataInfo();
        GroupInfo info = new GroupInfo();
        info.setGroupId("group_id_not_found");
        groupInfo.setGroupInfo(info);
        Reply reply =new Reply();
        reply.setUserId("reply_user_id_not_found");
        List<com.sydalio.android.Comment.model.Reason> reportReasonJson = ReportQueries.getPostReportReason();
        ReportReasonSheet.newInstance(reportReasonJson, postItem,groupInfo,commentItem,reply,false).show(activity.getSupportFragmentManager(), "ReportReasonSheet");
    }
}
