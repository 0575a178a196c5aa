/*
 * Sends the reporter's text as a chat message to the person who made the reported content. send
 * first looks for a chat room whose compositKey matches both user ids. It reaches sendInRoom
 * either with the first room found or through createRoom once a new room exists. sendInRoom links
 * the message to the reported item by content type, and only after the backend accepts it does it
 * update the room's last-message fields and show success. Backend and parsing failures of the
 * lookup, room creation and message all end in notSent.
 */
package com.sydalio.android.Common.userPermissions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChatContentType;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.GraphQLQueries.MessagesQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Send a message to <person>": the text goes as a chat message to the author of what is being
 * reported, linked to it (reportPostID, reportCommentID, reportGroupID or reportProfileID). The
 * chat room with that person is found, or made, first; the room then gets the message as its last
 * one.
 */
public class ReportPersonMessageSheet extends ReportLikerMessageSheet {

    /**
     * Hands a new sheet and the report details to the withArguments helper inherited from
     * ReportLikerMessageSheet, so this sheet is set up the same way as its parent.
     */
    public static ReportPersonMessageSheet newInstance(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem,
                                                       String reportId, String reportType, int icon) {
        return withArguments(new ReportPersonMessageSheet(), postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the whole layout; only the explanation text is replaced afterwards.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        tvExplanation.setText("Your message is sent to them in a chat, with a link to what you are reporting.");
        return v;
    }

    @Override
    protected void send(String message) {
        // The application context is captured now because the network callbacks run later, when
        // requireContext() would throw if the sheet had been detached.
        Context context = requireContext().getApplicationContext();
        String myId = Tools.getMyId(context), otherId = reportedUserId();
        // Without a reported user, the sheet fails at once and no network call is made.
        if (Tools.isNullOrEmpty(otherId)) {
            failed(context, "There is no one to send this message to.");
            return;
        }
        // Both ids are matched as phrases inside compositKey, so a room qualifies only if its key
        // contains both users.
        HashMap<String, Object> search = new HashMap<>();
        search.put("myID", myId);
        search.put("fndID", otherId);
        Amplify.API.query(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest("query MyQuery ($myID: String!, $fndID: String!){ searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) { items { id } } }", search),
                response -> {
                    try {
                        JSONArray rooms = new JSONObject(response.getData()).getJSONObject("searchUserChatRooms").getJSONArray("items");
                        // If several rooms match, the first one returned is used; with none, a
                        // room is created before sending.
                        if (rooms.length() > 0) {
                            sendInRoom(context, rooms.getJSONObject(0).getString("id"), myId, otherId, message);
                        } else {
                            createRoom(context, myId, otherId, message);
                        }
                    } catch (JSONException | NullPointerException e) {
                        notSent(context);
                    }
                },
                error -> notSent(context));
    }

    /**
     * The new room names the sender as owner and last sender and the reported user as receiver.
     * The id the backend assigns under createUserChatRoom is then used to send the message.
     */
    private void createRoom(Context context, String myId, String otherId, String message) {
        HashMap<String, Object> room = new HashMap<>();
        room.put("owner", myId);
        room.put("lastSender", myId);
        room.put("chatRoomStatus", "Active");
        room.put("receiverID", otherId);
        room.put("compositKey", Tools.generateCompositKey(true, otherId));
        room.put("lastMessageAt", Tools.getAWSTime());
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(MessagesQuery.createChatRoom, room),
                response -> {
                    try {
                        sendInRoom(context, new JSONObject(response.getData()).getJSONObject("createUserChatRoom").getString("id"), myId, otherId, message);
                    } catch (JSONException | NullPointerException e) {
                        notSent(context);
                    }
                },
                error -> notSent(context));
    }

    private void sendInRoom(Context context, String chatRoomId, String myId, String otherId, String message) {
        HashMap<String, Object> variables = new HashMap<>();
        // Each message gets a fresh random UUID as its id.
        variables.put("id", UUID.randomUUID().toString());
        variables.put("chatRoomID", chatRoomId);
        variables.put("message", message);
        variables.put("messageOwner", myId);
        variables.put("receiverID", otherId);
        String contentId = contentId();
        // The link fields follow the reported item. For example, a reported comment sends
        // reportCommentID set to the comment's id, reportPostID set to its post's id, and
        // ReportComment. Any type other than comment, post or group falls to default and is sent
        // as a profile report.
        switch (contentType()) {
            case commentItem:
                variables.put("reportCommentID", contentId);
                variables.put("reportPostID", postItem.getPostId());
                variables.put("chatContentType", ChatContentType.ReportComment);
                break;
            case postItem:
                variables.put("reportPostID", contentId);
                variables.put("chatContentType", ChatContentType.ReportPost);
                break;
            case groupItem:
                variables.put("reportGroupID", contentId);
                variables.put("chatContentType", ChatContentType.ReportGroup);
                break;
            default:
                variables.put("reportProfileID", contentId);
                variables.put("chatContentType", ChatContentType.ReportProfile);
        }
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(MessagesQuery.createMessageReport, variables),
                response -> {
                    // A response with null data or GraphQL errors counts as a failure, even though
                    // the request itself completed.
                    if (response.getData() == null || response.hasErrors()) {
                        notSent(context);
                        return;
                    }
                    HashMap<String, Object> last = new HashMap<>();
                    last.put("id", chatRoomId);
                    last.put("lastSender", myId);
                    last.put("lastMessageAt", Tools.getAWSTime());
                    last.put("lastMessage1", message);
                    // The message is sent; the room's last-message summary follows it.
                    Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(MessagesQuery.updateChatRoom, last),
                            done -> { }, error -> { });
                    // Success is shown without waiting for the room update; that update's outcome
                    // is ignored either way.
                    ThreadUtils.runOnUiThread(() -> sent(context, "Your message has been sent."));
                },
                error -> notSent(context));
    }

    /**
     * Called from API callbacks, so the failure message is posted to the UI thread before failed
     * runs.
     */
    private void notSent(Context context) {
        ThreadUtils.runOnUiThread(() -> failed(context, "The message could not be sent. Please try again."));
    }
}
