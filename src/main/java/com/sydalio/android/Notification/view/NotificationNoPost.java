/*
 * Shows a screen, titled "No Post" when no intent extra is given, with buttons to go back, jump to
 * the home screen, or open a contact-support bottom sheet. When the sheet returns text through
 * onClickSupport, the activity searches for a chat room between the stored profile ID and a fixed
 * receiver ID. It creates the room if the search finds none, then creates a message in it and
 * updates the room's last-message fields. Each network step is an asynchronous GraphQL call made
 * through Amplify, and each later step starts inside the success callback of the step before it.
 * The fields messageOwner and chatRoomID carry state from onCreate into these nested callbacks.
 */
package com.sydalio.android.Notification.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChatContentType;
import com.sydalio.android.Common.userPermissions.NotificationContactSuppotBottomSheet;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its three views and implements the bottom sheet's
 * ContactSupportListener, whose onClickSupport receives the text the user typed.
 */
public class NotificationNoPost extends AppCompatActivity implements View.OnClickListener, NotificationContactSuppotBottomSheet.ContactSupportListener {

    private ImageView back;
    private TextView titleName,backHome, contactSupport;
    private PrefManager manager;
    /**
     * Profile ID read from PrefManager in onCreate. It is sent as $myID in the search, as owner
     * and lastSender of a new room, and as messageOwner of each message, so onClickSupport relies
     * on onCreate having run first.
     */
    String messageOwner;
    /**
     * Fixed receiver ID used for every message sent from this screen. It is the second search ID,
     * the receiverID of rooms and messages, and the input to the composite key of a new room.
     */
    String receverID ="6bad3052-7cf9-4781-94b3-f779084ae318";
    /**
     * Room ID shared by the nested callbacks. It stays empty until the search or the room creation
     * sets it, and every send overwrites it. Two sends in flight at once therefore write to the
     * same field.
     */
    String chatRoomID ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_no_post);
        // Optional extra. Only whether it is present matters: it picks the title below.
        String intentFrom = getIntent().getStringExtra("intentFrom");

        back = findViewById(R.id.back);
        titleName =  findViewById(R.id.titleName);
        backHome =  findViewById(R.id.backHome);
        contactSupport =  findViewById(R.id.contactSupport);

        // Example: opened with no "intentFrom" extra, getStringExtra returns null and the title
        // reads "No Post". With any extra that Tools.isNull does not treat as missing, the title
        // is set to an empty string.
        titleName.setText(Tools.isNull(intentFrom) ? "No Post" : "" );

        back.setOnClickListener(this);
        backHome.setOnClickListener(this);
        contactSupport.setOnClickListener(this);

        // messageOwner is filled here and not earlier, so it is null until onCreate reaches this
        // point.
        manager = new PrefManager(this);
        messageOwner = manager.getProfileId();

    }

    @Override
    public void onClick(View view) {

        // Dispatches on view ID. Only the three views registered above use this listener, and any
        // other ID falls through with no effect.
        switch (view.getId()) {

            case R.id.back:
                // Uses the normal back behaviour, so the previous screen stays on the back stack.
                onBackPressed();
                break;

            case R.id.backHome:

                Intent intent = new Intent(NotificationNoPost.this, Home.class);
                startActivity(intent);
                // Closing this activity after starting Home means Back from Home does not return
                // to this screen.
                finish();
                break;

            case R.id.contactSupport:

                // A new sheet instance is created on every tap. It reports back through
                // onClickSupport, which this activity implements.
                NotificationContactSuppotBottomSheet bottomSheetFragment = new NotificationContactSuppotBottomSheet();
                bottomSheetFragment.show(getSupportFragmentManager(), "ContactSupport");


                break;

        }

    }

    /**
     * Callback from the contact-support bottom sheet with the typed text. After a 1000 ms delay it
     * finds the chat room matching messageOwner and receverID, or creates one. It then runs
     * createMessage and then updateUserChatRoom, each step starting only after the previous one
     * succeeds. The success toast appears only when all steps complete; a failed step shows a
     * notice instead.
     */
    @Override
    public void onClickSupport(String message) {

        // Find the chat room with the support account (or create it), then send the message there.
        new Handler().postDelayed(new Runnable() {
            // Runs once, 1000 ms after onClickSupport, on the Looper of the thread that called it.
            // Everything after this point waits on network callbacks.
            @Override
            public void run() {

                // Keys match the query's $myID and $fndID variables. Values that are null or
                // missing would break the String! requirement of the query.
                HashMap<String, Object> searchRequest = new HashMap<>();
                searchRequest.put("myID",messageOwner);
                searchRequest.put("fndID",receverID);

                    // The filter requires compositKey to match both IDs as phrases. Of each result
                    // only id is read; owner, receiverID and chatRoomStatus are requested but
                    // unused.
                    Amplify.API.query(
                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                        new SimpleGraphQLRequest<String>("query MyQuery ($myID: String!, $fndID: String!){  searchUserChatRooms(filter: {and: {compositKey: {matchPhrase: $myID}}, compositKey: {matchPhrase: $fndID}}) {    items {      id      owner      receiverID      compositKey      chatRoomStatus    }  }  }", searchRequest, String.class, new GsonVariablesSerializer()),
                        response -> {

                            // When the response carries no data, neither branch runs and no toast
                            // is shown.
                            if (response.getData() != null) {

                                try {

                                    // If searchUserChatRooms or items is missing or null, this
                                    // throws JSONException. The catch below logs it and shows a
                                    // failure notice, so nothing is sent.
                                    JSONArray rooms = new JSONObject(response.getData()).getJSONObject("searchUserChatRooms").getJSONArray("items");

                                    // With one or more matches the first item is used and any
                                    // others are ignored. With zero matches the else branch
                                    // creates a new room.
                                    if (rooms.length() > 0){

                                        JSONObject room = rooms.getJSONObject(0);
                                        // getString throws JSONException if the item has no id,
                                        // and the outer catch turns that into a failure notice.
                                        chatRoomID = room.getString("id");

                                        // Moves the request building onto the main thread. The
                                        // requests themselves stay asynchronous and return through
                                        // their own callbacks.
                                        NotificationNoPost.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Timestamp in UTC with milliseconds and a literal
                                                // Z, the form AWSDateTime accepts. For example a
                                                // local 14:05:09.250 on a device at UTC+2 is written
                                                // as 12:05:09.250Z.
                                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                String sentAt = simpleDateFormat.format(Calendar.getInstance().getTime());

                                                // The variables for updateUserChatRoom, which reads
                                                // lastSender, lastMessageAt, lastMessage1 and id.
                                                HashMap<String, Object> roomUpdate = new HashMap<>();
                                                // lastSender comes from Tools.getMyId(null), not
                                                // from messageOwner. The room and the message can
                                                // therefore carry IDs from two different sources.
                                                roomUpdate.put("lastSender", Tools.getMyId(null));
                                                roomUpdate.put("lastMessageAt", sentAt);
                                                roomUpdate.put("lastMessage1", message);
                                                roomUpdate.put("receiverID", receverID);
                                                roomUpdate.put("id", chatRoomID);

                                                // Variables for createMessage. Each key matches a
                                                // $-name in the mutation, chatRoomID must already
                                                // hold the room found above, and the content type is
                                                // always the Text constant.
                                                HashMap<String, Object> messageRequest = new HashMap<>();
                                                messageRequest.put("chatRoomID", chatRoomID);
                                                messageRequest.put("chatContentType", ChatContentType.Text);
                                                messageRequest.put("message", message);
                                                messageRequest.put("messageOwner", messageOwner);
                                                messageRequest.put("receiverID",receverID);

                                                // Creates the message with mutate. The response body
                                                // is never read: success only triggers the room
                                                // update.
                                                Amplify.API.mutate(
                                                        "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                        new SimpleGraphQLRequest<>("mutation MyMutation ($chatRoomID: ID!, $chatContentType: ChatContentType!, $message: String!, $messageOwner: ID!, $receiverID: ID!){  createMessage(input: {chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID}) {    id    message    messageOwner    owner    senderID    receiverID    createdAt    chatRoomID  }}", messageRequest, String.class, new GsonVariablesSerializer()),
                                                        response -> {

                                                                // The room update starts only after createMessage
                                                                // succeeds, so the room's last-message fields never
                                                                // point at a message that failed to be created.
                                                                NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {

                                                                        // Sends the updateUserChatRoom mutation with
                                                                        // roomUpdate and sets isNotificationSeen to the
                                                                        // string "false" on every send. The ownerInfo and
                                                                        // receiverInfo blocks in the selection set are
                                                                        // requested but never read.
                                                                        Amplify.API.query(
                                                                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                new SimpleGraphQLRequest<>("mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime, $lastMessage1: String, $id: ID!) {  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1, lastMessageAt: $lastMessageAt, lastSender: $lastSender, isNotificationSeen: \"false\"}) {    chatRoomStatus    compositKey    createdAt    id    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    receiverID    owner    ownerInfo {       id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         isMasterAccount         whoCanSendMessage                 lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }    receiverInfo {      id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         whoCanSendMessage         isMasterAccount               lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }  }}", roomUpdate, String.class, new GsonVariablesSerializer()),
                                                                                response -> {

                                                                                        NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {

                                                                                                // Reached only after the search, createMessage and
                                                                                                // the room update have all succeeded.
                                                                                                Tools.toast(NotificationNoPost.this,"Message send successfully.", R.drawable.ic_toastdoneicon);

                                                                                            }
                                                                                        });

                                                                                },
                                                                                error -> {
                                                                                    // At this point the message already exists, so this
                                                                                    // notice differs from showSendFailed and leaves the
                                                                                    // room with its old last-message fields.
                                                                                    NotificationNoPost.this.runOnUiThread(() -> Toast.makeText(NotificationNoPost.this, "Message sent, but the chat could not be updated.", Toast.LENGTH_LONG).show());
                                                                                }
                                                                        );

                                                                    }
                                                                });

                                                            },
                                                        error -> {
                                                            // createMessage failed, so the room update is
                                                            // skipped and the generic failure notice is shown.
                                                            showSendFailed();
                                                        });

                                            }
                                        });




                                    } else {

                                        // No room matched. This creates one with messageOwner as
                                        // both owner and lastSender and with status "Active", then
                                        // sends the message as in the branch above.
                                        HashMap<String, Object> roomRequest = new HashMap<>();
                                        roomRequest.put("owner",messageOwner);
                                        roomRequest.put("lastSender",messageOwner);
                                        roomRequest.put("chatRoomStatus","Active");
                                        roomRequest.put("receiverID",receverID);
                                        // The search above matches against this field, so later
                                        // sends can find this room only through the key that
                                        // Tools.generateCompositKey returns here.
                                        roomRequest.put("compositKey", Tools.generateCompositKey(true,receverID));
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        // Gives the new room a lastMessageAt value before any
                                        // message exists. new Date() and
                                        // Calendar.getInstance().getTime() both read the current
                                        // time.
                                        String freshDate = simpleDateFormat.format(new Date());
                                        roomRequest.put("lastMessageAt",freshDate);

                                        // Creates the room. The id in its response is the only
                                        // field used afterwards.
                                        Amplify.API.query(
                                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                new SimpleGraphQLRequest<String>("mutation MyMutation($chatRoomStatus: String, $compositKey: String, $lastMessageAt: AWSDateTime, $lastSender: String, $owner: ID!, $receiverID: ID!) {  createUserChatRoom(input: {owner: $owner, lastSender: $lastSender, chatRoomStatus: $chatRoomStatus, receiverID: $receiverID, compositKey: $compositKey, lastMessageAt: $lastMessageAt}) {    id    chatRoomStatus    compositKey    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    owner    receiverID    updatedAt  }}", roomRequest, String.class, new GsonVariablesSerializer()),
                                                roomResponse -> {

                                                    // The parse and the next requests run on the main
                                                    // thread, so the catch below can show its notice
                                                    // directly.
                                                    NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // As with the search, a response with no data ends
                                                            // here without any toast.
                                                            if (roomResponse.getData() != null) {
                                                                try {

                                                                    JSONObject jsonObject = new JSONObject(roomResponse.getData());
                                                                    JSONObject createdRoom = jsonObject.getJSONObject("createUserChatRoom");
                                                                    // The new room's ID must be stored before
                                                                    // messageRequest is built below, because
                                                                    // createMessage needs it.
                                                                    chatRoomID = createdRoom.getString("id");

                                                                    // This code is already on the main thread, so
                                                                    // runOnUiThread runs this Runnable immediately
                                                                    // rather than queuing it.
                                                                    NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {

                                                                            // Same UTC format as in the first branch, taken just
                                                                            // before the send, so it can be a little later than
                                                                            // the room's lastMessageAt.
                                                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                                                                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                                                            String sentAt = simpleDateFormat.format(Calendar.getInstance().getTime());

                                                                            // Same room-update variables as in the first branch,
                                                                            // now pointing at the newly created room.
                                                                            HashMap<String, Object> roomUpdate = new HashMap<>();
                                                                            roomUpdate.put("lastSender", Tools.getMyId(null));
                                                                            roomUpdate.put("lastMessageAt", sentAt);
                                                                            roomUpdate.put("lastMessage1", message);
                                                                            roomUpdate.put("receiverID", receverID);
                                                                            roomUpdate.put("id", chatRoomID);


                                                                            // Same createMessage variables as in the first
                                                                            // branch. The chatRoomID value comes from
                                                                            // createUserChatRoom.
                                                                            HashMap<String, Object> messageRequest = new HashMap<>();
                                                                            messageRequest.put("chatRoomID", chatRoomID);
                                                                            messageRequest.put("chatContentType", ChatContentType.Text);
                                                                            messageRequest.put("message", message);
                                                                            messageRequest.put("messageOwner", messageOwner);
                                                                            messageRequest.put("receiverID",receverID);


                                                                            // Shows the typed text prefixed with "new " before
                                                                            // the message is sent, so it appears whether or not
                                                                            // the send later succeeds.
                                                                            Toast.makeText(NotificationNoPost.this, "new "+message, Toast.LENGTH_LONG).show();

                                                                            // From here on the flow matches the first branch:
                                                                            // createMessage, then updateUserChatRoom, then the
                                                                            // success toast.
                                                                            Amplify.API.mutate(
                                                                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    new SimpleGraphQLRequest<>("mutation MyMutation ($chatRoomID: ID!, $chatContentType: ChatContentType!, $message: String!, $messageOwner: ID!, $receiverID: ID!){  createMessage(input: {chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID}) {    id    message    messageOwner    owner    senderID    receiverID    createdAt    chatRoomID  }}", messageRequest, String.class, new GsonVariablesSerializer()),
                                                                                    response -> {

                                                                                            // As in the first branch, the update waits for
                                                                                            // createMessage to succeed.
                                                                                            NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {

                                                                                                    // Same updateUserChatRoom mutation and variables as
                                                                                                    // in the first branch.
                                                                                                    Amplify.API.query(
                                                                                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                                            new SimpleGraphQLRequest<>("mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime, $lastMessage1: String, $id: ID!) {  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1, lastMessageAt: $lastMessageAt, lastSender: $lastSender, isNotificationSeen: \"false\"}) {    chatRoomStatus    compositKey    createdAt    id    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    receiverID    owner    ownerInfo {       id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         isMasterAccount         whoCanSendMessage                 lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }    receiverInfo {      id         firstName         lastName         userName         isActive         totalFollowers         totalStars         totalLikes         profilePhotoActive         totalGoldStars         totalSilverStars         isTopCommenter         totalComments         isFoundingMember         isChattBoxActive         whoCanSendMessage         isMasterAccount               lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus     }  }}", roomUpdate, String.class, new GsonVariablesSerializer()),
                                                                                                            response -> {

                                                                                                                    NotificationNoPost.this.runOnUiThread(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {

                                                                                                                            // Shown only when room creation, the message and the
                                                                                                                            // room update have all succeeded.
                                                                                                                            Tools.toast(NotificationNoPost.this,"Message send successfully.", R.drawable.ic_toastdoneicon);

                                                                                                                        }
                                                                                                                    });

                                                                                                                },
                                                                                                            error -> {
                                                                                                                // The room and the message both exist at this point;
                                                                                                                // only the last-message fields stay unchanged.
                                                                                                                NotificationNoPost.this.runOnUiThread(() -> Toast.makeText(NotificationNoPost.this, "Message sent, but the chat could not be updated.", Toast.LENGTH_LONG).show());
                                                                                                            });

                                                                                                }
                                                                                            });




                                                                                        },
                                                                                    error -> {
                                                                                        // The room was created but the message was not. A
                                                                                        // later send will find this room through the search.
                                                                                        showSendFailed();
                                                                                    });

                                                                        }
                                                                    });




                                                                } catch (JSONException e) {
                                                                    // A malformed createUserChatRoom response is logged
                                                                    // and a failure notice is shown. No message is sent.
                                                                    e.printStackTrace();
                                                                    showSendFailed();
                                                                }
                                                            }
                                                        }
                                                    });




                                                },
                                                error -> {
                                                    // Room creation failed, so no message is attempted.
                                                    showSendFailed();
                                                });

                                    }

                                } catch (JSONException e) {
                                    // Covers parsing of the search response. On failure nothing is
                                    // sent and a failure notice is shown.
                                    e.printStackTrace();
                                    // Also reached when the first item in the search results has
                                    // no id.
                                    showSendFailed();
                                }


                            } },
                        error -> {
                            // The search request itself failed, so no room is created and no
                            // message is sent.
                            showSendFailed();
                        }
                );





            }
        }, 1000);

    }

    /**
     * Shared failure notice for search, parse, room creation and createMessage errors. It posts to
     * the main thread, so any callback can call it from whatever thread it runs on.
     */
    private void showSendFailed() {
        runOnUiThread(() -> Toast.makeText(NotificationNoPost.this, "Message could not be sent.", Toast.LENGTH_LONG).show());
    }





}
