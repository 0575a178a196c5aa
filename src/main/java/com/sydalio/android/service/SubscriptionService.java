/*
 * Keeps nine Amplify GraphQL subscriptions open and relays each event as an in-app broadcast. The
 * operations are built in field initializers, so they exist as soon as the service object is
 * constructed. onStartCommand calls start on each through registerService, and onDestroy cancels
 * each. Every event callback reads the JSON payload and picks the field named after the
 * subscription. It then sends an Intent limited to this package, whose action names the event and
 * whose "json" extra carries the data. Four streams drop an event whose id matches the one they
 * relayed last.
 */
package com.sydalio.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.ApiOperation;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.NotificationQueries;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionService extends Service {

    private String myID = Tools.getMyId(null);
    /**
     * Id of the last notification relayed; a new notification with the same id, in any letter
     * case, is not broadcast again.
     */
    private String lastSubscriptionNotification = "";
    private String lastFriendRequestSubscription = "";
    /**
     * Last message ids relayed by the create and update streams; each stream compares only with
     * its own field.
     */
    private String lastMessageCreate="";
    private String lastMessageUpdate="";
    private String lastChatRoomUpdate="";

    // chat room
    private final ApiOperation<GraphQLRequest<String>> onCreateChatRoomSubscription = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription {  onCreateUserChatRoom {      id      lastMessage      lastMessageAt      isDetailsSeen      isNotificationSeen      lastSender      chatRoomStatus      owner      ownerInfo {        id        firstName        lastName        userName        isActive        totalFollowers        totalStars        totalLikes        profilePhotoActive        totalGoldStars        totalSilverStars        isTopCommenter        totalComments        isFoundingMember        isChattBoxActive        isMasterAccount        lastLogOutTime         lastLoginDate         lastLoginDevice         lastLoginTime         loginStatus       }      receiverInfo {        id        firstName        lastName        userName        isActive        totalFollowers        totalStars        totalLikes        profilePhotoActive        totalGoldStars        totalSilverStars        isTopCommenter        totalComments        isFoundingMember        isChattBoxActive        isMasterAccount        lastLogOutTime         lastLoginDate         lastLoginDevice         lastLoginTime         loginStatus       }    }}",
                    new HashMap<>(),
                    String.class,
                    new GsonVariablesSerializer()),
            onEstablished -> {

            }, event -> {
        // Event handling moves to the main thread, where the dedup fields are also read and
        // written; this request takes no variables, so it carries no owner filter.
        ThreadUtils.runOnUiThread(() -> {

            // Events with no data are skipped without logging.
            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    // getString on an object value returns its JSON text, so the extra holds only
                    // the inner chat room object.
                    String jsonString = payload.getString("onCreateUserChatRoom");
                    // setPackage keeps the broadcast inside this app; receivers match on the
                    // action and read the "json" extra.
                    sendBroadcast(new Intent().setAction("on_create_chat_room").setPackage(getPackageName()).putExtra("json", jsonString));


                } catch (JSONException e) {
                    // A malformed payload or a missing field drops the event after printing the
                    // trace; nothing is retried.
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        // Failures are only logged under a fixed tag; nothing here restarts the subscription.
        Log.e("jkgskdfghdf","onFailure : onCreateChatRoomSubscription");

    }, () -> {

    });

    /**
     * Relays chat room updates the same way as creation, with no id check, so every update event
     * is broadcast as on_update_chat_room.
     */
    private final ApiOperation<GraphQLRequest<String>> onUpdateChatRoomSubscription = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription {  onUpdateUserChatRoom {    id     lastMessage     lastMessageAt     isDetailsSeen     isNotificationSeen     lastSender     chatRoomStatus    owner    ownerInfo {       id       firstName       lastName       userName       isActive       totalFollowers       totalStars       totalLikes       profilePhotoActive       totalGoldStars       totalSilverStars       isTopCommenter       totalComments       isFoundingMember       isChattBoxActive       isMasterAccount       lastLogOutTime       lastLoginDate       lastLoginDevice       lastLoginTime       loginStatus     }     receiverInfo {       id       firstName       lastName       userName       isActive       totalFollowers       totalStars       totalLikes       profilePhotoActive       totalGoldStars       totalSilverStars       isTopCommenter       totalComments       isFoundingMember       isChattBoxActive       isMasterAccount       lastLogOutTime       lastLoginDate       lastLoginDevice       lastLoginTime       loginStatus     }  }}",
                    new HashMap<>(),
                    String.class,
                    new GsonVariablesSerializer()),
            onEstablished -> {

            }, event -> {
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    // Same unwrapping as creation: the extra is the inner onUpdateUserChatRoom
                    // object as JSON text.
                    String jsonString = payload.getString("onUpdateUserChatRoom");
                    sendBroadcast(new Intent().setAction("on_update_chat_room").setPackage(getPackageName()).putExtra("json", jsonString));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onUpdateChatRoomSubscription");

    }, () -> {

    });

    /**
     * Removal events for chat rooms; like the other chat room streams it has no id check, so every
     * deletion is relayed.
     */
    private final ApiOperation<GraphQLRequest<String>> onDeleteChatRoom = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription { onDeleteUserChatRoom { id } }",
                    new HashMap<>(),
                    String.class,
                    new GsonVariablesSerializer()),
            onEstablished -> {

            }, event -> {
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    // Deletion events select only id, so the broadcast json carries just the room
                    // id.
                    String jsonString = payload.getString("onDeleteUserChatRoom");
                    sendBroadcast(new Intent().setAction("on_delete_chat_room").setPackage(getPackageName()).putExtra("json", jsonString));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onDeleteChatRoom");

    }, () -> {

    });

    // message create
    private final ApiOperation<GraphQLRequest<String>> onCreateMessageSubscription = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription($owner: ID!) {  onCreateMessageByReceiverID(receiverID: $owner) {    chatContentType    chatRoomID    createdAt    deliveredOnTime    forwardCaption    id    isDeleted    isForwardMessage    isNotificationSeen    linkDescription    linkTitle    linkUrl    message    owner    messageOwner    pictureMeta    pictureMetas {        items {          id          imagekey        }        nextToken    }    receiverID    reportCommentID    reportGroupID    reportPostID    reportProfileID    seenOnTime    senderID    updatedAt  }}",
                    getMap(),
                    String.class,
                    new GsonVariablesSerializer()),
            onEstablished -> {

            }, event -> {
        // The $owner variable comes from getMap() during construction, so this stream follows
        // messages for the id Tools.getMyId returned at that time, not a later one.
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    // getJSONObject throws if the field is absent or not an object, which drops
                    // the event before the id check.
                    JSONObject message = payload.getJSONObject("onCreateMessageByReceiverID");
                    String mesID = message.getString("id");
                    // Only back-to-back repeats are dropped, compared ignoring case: ids A, A, B,
                    // A broadcast A, B, A, because just one id is kept.
                    if (!lastMessageCreate.equalsIgnoreCase(mesID)) {
                        lastMessageCreate = mesID;
                        Log.e("fgkjfsgfs", "" + String.valueOf(event));
                        // Unlike the chat room streams, the extra is the whole response text, so
                        // receivers must unwrap onCreateMessageByReceiverID themselves.
                        sendBroadcast(new Intent().setAction("on_create_message").setPackage(getPackageName()).putExtra("json", event.getData()));
                    }


                } catch (JSONException e) {
                    // A bad payload or a missing id leaves lastMessageCreate unchanged, so the
                    // next event with the previous id is still compared against the old value.
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onCreateMessageSubscription");

    }, () -> {

    });

    // message update
    private final ApiOperation<GraphQLRequest<String>> onUpdateMessageSubscription = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription {    onUpdateMessage {    chatContentType     chatRoomID     createdAt     deliveredOnTime     forwardCaption     id     isDeleted     isForwardMessage     isNotificationSeen     linkDescription     linkTitle     linkUrl     message     owner     messageOwner     pictureMeta     pictureMetas {     items {     id     imagekey     }     nextToken     }     receiverID     reportCommentID     reportGroupID     reportPostID     reportProfileID     seenOnTime     senderID     updatedAt   }}",
                    new HashMap<>(),
                    String.class,
                    new GsonVariablesSerializer()),

            onEstablished -> {

            }, event -> {
        // This request has no receiver argument, so it is not limited to the owner's messages;
        // repeats are filtered as they are for creation.
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {

                    JSONObject payload = new JSONObject(event.getData());
                    // Throws if onUpdateMessage is absent or not an object, which ends this event
                    // before any broadcast.
                    JSONObject message=  payload.getJSONObject("onUpdateMessage");

                    String mesID = message.getString("id");
                    if (!lastMessageUpdate.equalsIgnoreCase(mesID)) {
                        lastMessageUpdate = mesID;
                        // Also sends the full response, still wrapped under onUpdateMessage.
                        sendBroadcast(new Intent().setAction("on_update_message").setPackage(getPackageName()).putExtra("json",event.getData()));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onUpdateMessageSubscription");

    }, () -> {

    });

    // user online
    private final ApiOperation<GraphQLRequest<String>> UserOnline = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription {  onUpdateUser {    lastLoginDate    lastLoginTime    loginStatus    id  }}",
                    new HashMap<>(),
                    String.class,
                    new GsonVariablesSerializer()),

            onEstablished -> {

            }, event -> {

        // This handler does not move to the main thread: it runs on the thread that delivers the
        // event, and it keeps no last id, so repeats are broadcast.
        if (event.getData()!=null) {
            try {
                JSONObject payload = new JSONObject(event.getData());
                String jsonString = payload.getString("onUpdateUser");
                // Broadcasts the inner object, which selects only id, login date, login time and
                // login status.
                sendBroadcast(new Intent().setAction("on_update_user_online").setPackage(getPackageName()).putExtra("json", jsonString));

            } catch (JSONException | OutOfMemoryError e) {
                // OutOfMemoryError is caught along with JSONException, so a parse that runs out of
                // memory drops only this event.
                e.printStackTrace();
            }
        }


    }, error -> {

        Log.e("jkgskdfghdf","onFailure : UserOnline");

    }, () -> {

    });

    // block by admin
    private final ApiOperation<GraphQLRequest<String>> blockByAdmin = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription($owner:ID!){  onCreateAdminBlockedUserByUserID(userID: $owner) {    userID  }}",
                    getMap(),
                    String.class,
                    new GsonVariablesSerializer()),

            onEstablished -> {

            }, event -> {
        // Filtered by userID = $owner, which is fixed at construction; the extra holds the inner
        // object, which selects only userID.
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    String jsonString = payload.getString("onCreateAdminBlockedUserByUserID");
                    sendBroadcast(new Intent().setAction("on_block_by_admin").setPackage(getPackageName()).putExtra("json", jsonString));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : blockByAdmin");

    }, () -> {

    });

    // on create notification
    private final ApiOperation<GraphQLRequest<String>> onCreateNotification = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>(NotificationQueries.createNotificationSubscription,
                    getMap(),
                    String.class,
                    new GsonVariablesSerializer()),
            onEstablished -> {

            }, event -> {
        // The query text lives in NotificationQueries.createNotificationSubscription, and the
        // field read below, onCreateNotificationByOwnerId, must match it.
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {

                try {
                    JSONObject payload = new JSONObject(event.getData());
                    String jsonString = payload.getString("onCreateNotificationByOwnerId");

                    // The inner object is parsed for its id; a missing id throws, so the event is
                    // dropped and lastSubscriptionNotification keeps its old value.
                    if (!lastSubscriptionNotification.equalsIgnoreCase(new JSONObject(jsonString).getString("id"))) {

                        lastSubscriptionNotification = new JSONObject(jsonString).getString("id");

                        // The broadcast carries the inner notification object, not the whole
                        // response.
                        sendBroadcast(new Intent().setAction("on_create_notification").setPackage(getPackageName()).putExtra("json", jsonString));
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onCreateNotification");

    }, () -> {

    });

    // on friend request rcv
    private final ApiOperation<GraphQLRequest<String>> onFriendRequestRcv = Amplify.API.subscribe(
            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>("subscription MySubscription($owner: ID!) {  onCreateUserFriendByfriendUserID(friendUserID: $owner) {    isActiveFriend     createdAt     friendUserID     isPendingFriend     isFollower     isSeenNotification     id     userID     userDetails {         firstName         id         lastName         profilePhotoActive         totalGoldStars         totalSilverStars         totalLikes         totalFollowing         totalStars         userName     }  }}",
                    getMap(),

                    String.class,
                    new GsonVariablesSerializer()),

            onEstablished -> {

            }, event -> {
        // Follows friend rows whose friendUserID is the owner id; duplicates are dropped by row
        // id, as they are for notifications.
        ThreadUtils.runOnUiThread(() -> {

            if (event.getData()!=null) {
                try {
                    JSONObject payload = new JSONObject(event.getData());
                    String jsonString = payload.getString("onCreateUserFriendByfriendUserID");


                    // A repeat of the last id in any letter case is not broadcast, and a missing
                    // id drops the event before the field changes.
                    if (!lastFriendRequestSubscription.equalsIgnoreCase(new JSONObject(jsonString).getString("id"))) {
                        lastFriendRequestSubscription = new JSONObject(jsonString).getString("id");
                        // Broadcast as on_friend_request_rcv with the inner friend row, including
                        // its userDetails.
                        sendBroadcast(new Intent().setAction("on_friend_request_rcv").setPackage(getPackageName()).putExtra("json", jsonString));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }, error -> {

        Log.e("jkgskdfghdf","onFailure : onFriendRequestRcv");

    }, () -> {

    });



    /**
     * No binder is offered; the service is used only as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, not only the first, so start is called on each operation
        // again each time.
        registerService();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels every operation so that no callback fires into a destroyed service; a later start
     * gets a new service instance, whose field initializers build fresh subscriptions.
     */
    @Override
    public void onDestroy() {


        // Each operation is null-checked, so a field that subscribe left null is skipped.
        if (onCreateChatRoomSubscription != null){
            onCreateChatRoomSubscription.cancel();
        }

        if (onUpdateChatRoomSubscription != null){
            onUpdateChatRoomSubscription.cancel();
        }

        if (onDeleteChatRoom != null){
            onDeleteChatRoom.cancel();
        }

        if (onCreateMessageSubscription != null){
            onCreateMessageSubscription.cancel();
        }

        if (onUpdateMessageSubscription != null){
            onUpdateMessageSubscription.cancel();
        }

        if (UserOnline != null){
            UserOnline.cancel();
        }

        if (blockByAdmin != null){
            blockByAdmin.cancel();
        }

        if (onCreateNotification != null){
            onCreateNotification.cancel();
        }

        if (onFriendRequestRcv != null){
            onFriendRequestRcv.cancel();
        }

        super.onDestroy();


    }

    /**
     * Only starts the operations built by the field initializers; it makes no new requests, so the
     * $owner values stay those captured at construction.
     */
    private void registerService(){

        // Starting uses the same null guards as cancelling in onDestroy.
        if (onCreateChatRoomSubscription != null){
            onCreateChatRoomSubscription.start();
        }

        if (onUpdateChatRoomSubscription != null){
            onUpdateChatRoomSubscription.start();
        }

        if (onDeleteChatRoom != null){
            onDeleteChatRoom.start();
        }

        if (onUpdateMessageSubscription != null){
            onUpdateMessageSubscription.start();
        }

        if (onCreateMessageSubscription != null){
            onCreateMessageSubscription.start();
        }

        if (UserOnline != null){
            UserOnline.start();
        }

        if (blockByAdmin != null){
            blockByAdmin.start();
        }

        if (onCreateNotification != null){
            onCreateNotification.start();
        }

        if (onFriendRequestRcv != null){
            onFriendRequestRcv.start();
        }

    }

    /**
     * Returns a fresh map for each request. It runs during field initialization, so any field it
     * read that is declared after the subscriptions would still hold its default value.
     */
    private HashMap<String,Object> getMap() {
        HashMap<String, Object> values = new HashMap<>();
        values.put("owner", Tools.getMyId(null));
        return values;
    }
}
