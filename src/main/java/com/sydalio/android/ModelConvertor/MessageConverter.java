/*
 * Turns JSON payloads from the chat backend into the app's chat model objects: chat-room lists,
 * single chat rooms, friend lists, pages of messages and subscription events for created or
 * updated messages. A converter wraps one JSONObject given to the constructor, and each public
 * method expects a different shape inside it, so the caller must pick the method that matches the
 * payload it holds. Most fields go through the same pattern, a Tools.isNull check with a fallback
 * such as "", "0", "1" or "Public", and first and last names are capitalised with
 * Tools.setWordFirstLetterUpperCase. Where login data is read, it is reduced to "1" or "0" by the
 * shared isOnline helper. Message pages also use the private helpers checkMessages,
 * getMessageType, getReportID and getFileName to drop known ids, classify content and extract file
 * names, and each method catches JSONException itself and returns whatever it had built by then.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChatContentType;
import com.amplifyframework.datastore.generated.model.ChatRoomStatus;
import com.sydalio.android.Message.model.ChatUser;
import com.sydalio.android.Message.model.Chats;
import com.sydalio.android.Message.model.Friend;
import com.sydalio.android.Message.model.Message;
import com.sydalio.android.Message.model.MessageData;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Message.model.User;
import com.sydalio.android.Message.model.UserData;
import com.sydalio.android.Utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the wrapped payload and never writes to it, so the public methods can be
 * called in any order and more than once on the same instance.
 */
public class MessageConverter {
    /**
     * The payload being converted; its expected top-level shape depends on the method called, e.g.
     * an items array for both getMessages overloads, a chatRoom object for getMessage,
     * searchUserFriends for getFriends(String) and Items for getFriends().
     */
    private JSONObject object;
    public MessageConverter(JSONObject object) {
        this.object = object;
    }
    /**
     * Builds the chat-room list from the items array. For each room it fills a MessageData with
     * the last-message summary and a UserData with the other participant's profile, wraps both in
     * a ChatUser, and keeps it only when that participant's blockUser list is empty. The list,
     * status true and setActualUserFetched(1) are stored only after the loop finishes; a
     * JSONException from any item skips all three, so the returned Message then holds only what
     * its constructor sets.
     */
    public Message getMessages() {
        Message message = new Message();
        try {
            // getJSONArray throws when items is absent or not an array, which lands in the catch
            // before any room is read.
            JSONArray jsonArray = object.getJSONArray("items");
            ArrayList<ChatUser> chatUsers = new ArrayList<>();
            // The signed-in user's id from Amplify Auth; it is compared with the room owner's id
            // below to decide which side of the room is the other person.
            String me = Amplify.Auth.getCurrentUser().getUserId();
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Log.d("getMessages ", ""+jsonObject);
                MessageData messageData = new MessageData();
                // getString throws JSONException for an absent key, so unguarded keys such as
                // lastMessage, id, lastSender and lastMessageAt must exist on every item even when
                // their value is null; keys guarded by jsonObject.isNull may be absent, because
                // isNull is true for a missing key or JSON null and short-circuits the getString
                // call.
                messageData.setContent(Tools.isNull(jsonObject.getString("lastMessage")) ? "" : jsonObject.getString("lastMessage"));
                // isDeleted becomes "1" for true and "0" for false, missing or null; getBoolean
                // also accepts the text "true" or "false" and throws for anything else.
                messageData.setDeletedBy(jsonObject.isNull("isDeleted") || Tools.isNull(jsonObject.getString("isDeleted")) ? "0" :
                        (jsonObject.getBoolean("isDeleted") ? "1" : "0"));
                // getString on a nested object returns its JSON text, so this first check tests
                // whether ownerInfo as a whole is null-like before getJSONObject is asked for its
                // id; an owner without a usable id gives "".
                messageData.setFromUserId(Tools.isNull(jsonObject.getString("ownerInfo")) ? "" :
                        (Tools.isNull(jsonObject.getJSONObject("ownerInfo").getString("id")) ? "" :
                                jsonObject.getJSONObject("ownerInfo").getString("id")));
                messageData.setId(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                messageData.setMessageType(Tools.isNull(jsonObject.getString("lastMessage")) ? "" :
                        jsonObject.getString("lastMessage"));
                messageData.setLastSender(Tools.isNull(jsonObject.getString("lastSender")) ? "" :
                        jsonObject.getString("lastSender"));
                // Report fields stay null for room summaries, whereas the message readers further
                // down use "" for them.
                messageData.setReportId(null);
                messageData.setReportStatus(null);
                // isNotificationSeen is folded the same way as isDeleted: true gives "1"; false,
                // missing or null give "0".
                messageData.setSeen(jsonObject.isNull("isNotificationSeen") || Tools.isNull(jsonObject.getString("isNotificationSeen")) ? "0" :
                        (jsonObject.getBoolean("isNotificationSeen") ? "1" : "0"));

                // lastMessageAt is kept as the raw text with no parsing or reformatting.
                messageData.setTimePosted(Tools.isNull(jsonObject.getString("lastMessageAt")) ? "" :
                        jsonObject.getString("lastMessageAt"));
                // Unlike the owner id above, the nested id here has no null check of its own, so a
                // receiverInfo object lacking an id key throws and ends the whole list.
                messageData.setToUserId(Tools.isNull(jsonObject.getString("receiverInfo")) ? "" :
                        jsonObject.getJSONObject("receiverInfo").getString("id"));
                // Picks the nested profile that describes the other participant: receiverInfo when
                // the owner id equals the signed-in user or ownerInfo is null-like, otherwise
                // ownerInfo. Example: owner id equals me, so receiverInfo is shown; owner id
                // belongs to someone else, so that owner's profile is shown.
                String messageID = messageData.getFromUserId().equals(me) || Tools.isNull(jsonObject.getString("ownerInfo")) ? "receiverInfo" : "ownerInfo";
                // Every profile field below re-reads the object chosen by messageID; that key must
                // hold a JSONObject or each getJSONObject call throws.
                UserData user = new UserData();
                user.setId(Tools.isNull(jsonObject.getJSONObject(messageID).getString("id")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("id"));
                user.setUserId(Tools.isNull(jsonObject.getJSONObject(messageID).getString("id")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("id"));
                user.setUserName(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("userName"));
                String firstname = Tools.isNull(jsonObject.getJSONObject(messageID).getString("firstName")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("firstName");
                // Capitalisation is skipped for empty names, so the Tools helper is only handed
                // non-empty text.
                firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                user.setFirstName(firstname);
                String lastname = Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastName")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("lastName");
                lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
                user.setLastName(lastname);
                // Counters stay as strings and default to "0" when null-like; nothing parses them
                // here, so any text the backend sends passes through unchanged.
                user.setTotalLikes(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalLikes")) ? "0" :
                        jsonObject.getJSONObject(messageID).getString("totalLikes"));
                user.setGoldStars(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalGoldStars")) ? "0" :
                        jsonObject.getJSONObject(messageID).getString("totalGoldStars"));
                user.setSliverStars(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalSilverStars")) ? "0" :
                        jsonObject.getJSONObject(messageID).getString("totalSilverStars"));
                user.setFollower(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalFollowers")) ? "0" :
                        jsonObject.getJSONObject(messageID).getString("totalFollowers"));
                user.setPhoto(Tools.isNull(jsonObject.getJSONObject(messageID).getString("profilePhotoActive")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("profilePhotoActive"));
                user.setEmail("");
                user.setDeactivated(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isActive")) ||jsonObject.getJSONObject(messageID).getBoolean("isActive") ? "1" : "0");
                user.setFoundingUser(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isFoundingMember")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("isFoundingMember"));
                user.setLearnAboutSite(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("userName"));
                user.setIsTopCommenter(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isTopCommenter")) ?
                        "" : jsonObject.getJSONObject(messageID).getString("isTopCommenter"));
                user.setIsMaster(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isMasterAccount")) || jsonObject.getJSONObject(messageID).getBoolean("isMasterAccount")  ? "0" : "1");
                user.setDescription(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("userName"));
                // whoCanSendMessage may be absent; absent, JSON null and null-like values all
                // default to "Public".
                user.setPolicy(jsonObject.getJSONObject(messageID).isNull("whoCanSendMessage") || Tools.isNull(jsonObject.getJSONObject(messageID).getString("whoCanSendMessage")) ? "Public" : jsonObject.getJSONObject(messageID).getString("whoCanSendMessage"));
                // Login time and date default to "" in this reader, which makes isOnline return
                // "0" because it requires both to be non-blank.
                user.setOnline_time(Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastLoginTime")) ? "":
                        jsonObject.getJSONObject(messageID).getString("lastLoginTime"));
                user.setOnline_date(Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastLoginDate")) ? "" :
                        jsonObject.getJSONObject(messageID).getString("lastLoginDate"));
                // A null-like loginStatus gives "0" without calling isOnline; otherwise the time
                // and date set just above are read back from user, so those two setters must run
                // before this one.
                user.setOnline(Tools.isNull(jsonObject.getJSONObject(messageID).getString("loginStatus")) ? "0" :
                        isOnline(jsonObject.getJSONObject(messageID).getString("loginStatus"), user.getOnline_time(),
                                user.getOnline_date()));
                // The chat box flag is "1" only when isChattBoxActive is present and true;
                // null-like or false give "0".
                user.setChatboxTurnOnOff((Tools.isNull(jsonObject.getJSONObject(messageID).getString("isChattBoxActive")) ||
                        (!jsonObject.getJSONObject(messageID).getBoolean("isChattBoxActive")) ? "0" : "1"));
                ChatUser chatUser = new ChatUser();
                chatUser.setUnreadTotal(5);
                chatUser.setMessageData(messageData);
                chatUser.setUserData(user);
                // The room id is stored both here and as the MessageData id above; both come from
                // the same id key.
                chatUser.setChatRoomID(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                chatUser.setOwner(jsonObject.isNull("owner") || Tools.isNull(jsonObject.getString("owner")) ? "" : jsonObject.getString("owner"));
                // An unset status defaults to ChatRoomStatus.Active; otherwise the text must match
                // a constant name exactly, because Enum.valueOf is case-sensitive and throws
                // IllegalArgumentException, which the JSONException handler here does not catch.
                chatUser.setStatus(jsonObject.isNull("chatRoomStatus") || Tools.isNull(jsonObject.getString("chatRoomStatus")) ? ChatRoomStatus.Active :
                        ChatRoomStatus.valueOf(jsonObject.getString("chatRoomStatus")));
                // only keep chat rooms where the other user has no block entries
                JSONArray blockUsers = Tools.isNull(jsonObject.getJSONObject(messageID).getString("blockUser")) ?
                        (new JSONArray()) : jsonObject.getJSONObject(messageID).getJSONObject("blockUser").getJSONArray("items");
                // A null-like blockUser is treated as an empty array, so that room is kept; a
                // present blockUser must carry an items array or the whole list fails.
                if ((blockUsers.length() == 0)) {
                    chatUsers.add(chatUser);
                }
            }
            message.setChatUsers(chatUsers);
            message.setStatus(true);
            message.setActualUserFetched(1);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("getMessages ", ""+e);
        }
        return message;
    }
    /**
     * Returns "1" only when all of these hold: loginStatus equals "1" ignoring case, onlineTime
     * and onlineDate are non-blank after trimming, and Tools.chatDateCompare of the epoch seconds
     * for onlineDate + "T" + onlineTime is at most 5; every other case returns "0". The blank
     * checks come first and short-circuit, so the timestamp is only built and converted for
     * non-blank parts. Example: loginStatus "true" gives "0" even with a recent login, because
     * only the text "1" passes. The result is written back into the loginStatus parameter before
     * being returned.
     */
    public final static  String isOnline(String loginStatus, String onlineTime, String onlineDate) {
        loginStatus = loginStatus.equalsIgnoreCase("1") &&
                !onlineTime.trim().isEmpty() && !onlineDate.trim().isEmpty() &&
                Tools.chatDateCompare(Tools.timestampToEpochSeconds(onlineDate + "T" + onlineTime)) <= 5 ? "1" : "0";
        return loginStatus;
    }
    /**
     * Converts a single chat-room object, the payload itself rather than an items entry, into one
     * ChatUser, using the same field mapping as getMessages but with no block filter. The current
     * user's id comes from Tools.getMyId(null) instead of Amplify Auth. On a JSONException the
     * ChatUser is returned with only the setters reached before the failure applied.
     */
    public ChatUser getSubscriptionChatRoomCreate() {
        ChatUser chatUser = new ChatUser();
        try {
            // The payload is the room itself; no items array or wrapper key is read.
            JSONObject jsonObject = object;
            String me = Tools.getMyId(null);
            MessageData messageData = new MessageData();
            messageData.setContent(Tools.isNull(jsonObject.getString("lastMessage")) ? "" : jsonObject.getString("lastMessage"));
            messageData.setDeletedBy(jsonObject.isNull("isDeleted") || Tools.isNull(jsonObject.getString("isDeleted")) ? "0" :
                    (jsonObject.getBoolean("isDeleted") ? "1" : "0"));
            // ownerInfo is checked with isNull first, so it may be absent or JSON null; then the
            // sender id is "" and the participant choice below falls to receiverInfo.
            messageData.setFromUserId(jsonObject.isNull("ownerInfo") || Tools.isNull(jsonObject.getJSONObject("ownerInfo").getString("id")) ? "" : jsonObject.getJSONObject("ownerInfo").getString("id"));
            messageData.setId(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
            messageData.setMessageType(Tools.isNull(jsonObject.getString("lastMessage")) ? "" : jsonObject.getString("lastMessage"));
            messageData.setLastSender(Tools.isNull(jsonObject.getString("lastSender")) ? "" : jsonObject.getString("lastSender"));
            messageData.setReportId(null);
            messageData.setReportStatus(null);
            messageData.setSeen(jsonObject.isNull("isNotificationSeen") || Tools.isNull(jsonObject.getString("isNotificationSeen")) ? "0" :
                    (jsonObject.getBoolean("isNotificationSeen") ? "1" : "0"));
            messageData.setTimePosted(Tools.isNull(jsonObject.getString("lastMessageAt")) ? "" : jsonObject.getString("lastMessageAt"));
            messageData.setToUserId(Tools.isNull(jsonObject.getString("receiverInfo")) ? "" : jsonObject.getJSONObject("receiverInfo").getString("id"));
            // Same choice of the other participant as in getMessages, but the second test is
            // jsonObject.isNull, which is true only for an absent key or JSON null rather than for
            // whatever text Tools.isNull rejects.
            String messageID = messageData.getFromUserId().equals(me) || jsonObject.isNull("ownerInfo") ? "receiverInfo" : "ownerInfo";
            UserData user = new UserData();
            user.setId(Tools.isNull(jsonObject.getJSONObject(messageID).getString("id")) ? "" : jsonObject.getJSONObject(messageID).getString("id"));
            user.setUserId(Tools.isNull(jsonObject.getJSONObject(messageID).getString("id")) ? "" : jsonObject.getJSONObject(messageID).getString("id"));
            user.setUserName(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" : jsonObject.getJSONObject(messageID).getString("userName"));
            String firstname = Tools.isNull(jsonObject.getJSONObject(messageID).getString("firstName")) ? "" :
                    jsonObject.getJSONObject(messageID).getString("firstName");
            firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
            user.setFirstName(firstname);
            String lastname = Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastName")) ? "" :
                    jsonObject.getJSONObject(messageID).getString("lastName");
            lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
            user.setLastName(lastname);
            // totalLikes defaults to "" in this reader, while the star and follower counts default
            // to "0".
            user.setTotalLikes(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalLikes")) ? "" : jsonObject.getJSONObject(messageID).getString("totalLikes"));
            user.setGoldStars(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalGoldStars")) ? "0" : (jsonObject.getJSONObject(messageID).getString("totalGoldStars")));
            user.setSliverStars(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalSilverStars")) ? "0" : jsonObject.getJSONObject(messageID).getString("totalSilverStars"));
            user.setFollower(Tools.isNull(jsonObject.getJSONObject(messageID).getString("totalFollowers")) ? "0" : jsonObject.getJSONObject(messageID).getString("totalFollowers"));
            user.setPhoto(Tools.isNull(jsonObject.getJSONObject(messageID).getString("profilePhotoActive")) ? "" : jsonObject.getJSONObject(messageID).getString("profilePhotoActive"));
            user.setEmail("");
            user.setDeactivated(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isActive")) || jsonObject.getJSONObject(messageID).getBoolean("isActive") ? "1" : "0");
            user.setFoundingUser(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isFoundingMember")) ? "" : jsonObject.getJSONObject(messageID).getString("isFoundingMember"));
            user.setLearnAboutSite(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" : jsonObject.getJSONObject(messageID).getString("userName"));
            user.setIsTopCommenter(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isTopCommenter")) ? "" : jsonObject.getJSONObject(messageID).getString("isTopCommenter"));
            user.setIsMaster(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isMasterAccount")) || jsonObject.getJSONObject(messageID).getBoolean("isMasterAccount") ? "0" : "1");
            user.setPolicy(jsonObject.getJSONObject(messageID).isNull("whoCanSendMessage") || Tools.isNull(jsonObject.getJSONObject(messageID).getString("whoCanSendMessage")) ? "Public" : jsonObject.getJSONObject(messageID).getString("whoCanSendMessage"));
            user.setDescription(Tools.isNull(jsonObject.getJSONObject(messageID).getString("userName")) ? "" : jsonObject.getJSONObject(messageID).getString("userName"));
            // A missing login time and date are replaced by Tools.getTimeNow() and
            // Tools.getDateNow(), so both are non-blank and isOnline goes on to the date
            // comparison whenever loginStatus is "1".
            user.setOnline_time(Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastLoginTime")) ? Tools.getTimeNow() : jsonObject.getJSONObject(messageID).getString("lastLoginTime"));
            user.setOnline_date(Tools.isNull(jsonObject.getJSONObject(messageID).getString("lastLoginDate")) ? Tools.getDateNow() : jsonObject.getJSONObject(messageID).getString("lastLoginDate"));
            // The raw loginStatus value is passed on to isOnline along with the login time and
            // date. A missing loginStatus gives "1".
            user.setOnline(Tools.isNull(jsonObject.getJSONObject(messageID).getString("loginStatus")) ? "1" : isOnline(jsonObject.getJSONObject(messageID).getString("loginStatus"), user.getOnline_time(), user.getOnline_date()));
            user.setChatboxTurnOnOff(Tools.isNull(jsonObject.getJSONObject(messageID).getString("isChattBoxActive")) || (!jsonObject.getJSONObject(messageID).getBoolean("isChattBoxActive")) ? "0" : "1");
            chatUser.setUnreadTotal(5);
            chatUser.setMessageData(messageData);
            chatUser.setUserData(user);
            // The room id is stored both here and as the MessageData id; both come from the same
            // id key.
            chatUser.setChatRoomID(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
            chatUser.setOwner(jsonObject.isNull("owner") || Tools.isNull(jsonObject.getString("owner")) ? "" : jsonObject.getString("owner"));
            // Same Active default and exact-name valueOf rule as in getMessages.
            chatUser.setStatus(jsonObject.isNull("chatRoomStatus") || Tools.isNull(jsonObject.getString("chatRoomStatus")) ? ChatRoomStatus.Active :
                    ChatRoomStatus.valueOf(jsonObject.getString("chatRoomStatus")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatUser;
    }
    /**
     * Converts the chatRoom object nested in the payload into a ChatUser for one conversation. It
     * follows getSubscriptionChatRoomCreate's mapping, except that seen comes from isDetailsSeen,
     * lastSender, owner and status are never set, and a missing login time or date falls back to
     * "" so isOnline yields "0". A JSONException returns the partly filled ChatUser.
     */
    public ChatUser getMessage() {
        ChatUser chatUser = new ChatUser();
        String me = Tools.getMyId(null);
        try {
            // The room sits under chatRoom; if that key is missing or not an object, getJSONObject
            // throws before any field is set.
            JSONObject itemsObject = object.getJSONObject("chatRoom");
            MessageData messageData = new MessageData();
            messageData.setContent(Tools.isNull(itemsObject.getString("lastMessage")) ? "" : itemsObject.getString("lastMessage"));
            messageData.setDeletedBy(itemsObject.isNull("isDeleted") || Tools.isNull(itemsObject.getString("isDeleted")) ? "0" :
                    (itemsObject.getBoolean("isDeleted") ? "1" : "0"));
            messageData.setFromUserId(itemsObject.isNull("ownerInfo") || Tools.isNull(itemsObject.getJSONObject("ownerInfo").getString("id")) ? "" : itemsObject.getJSONObject("ownerInfo").getString("id"));
            messageData.setId(Tools.isNull(itemsObject.getString("id")) ? "" : itemsObject.getString("id"));
            messageData.setMessageType(Tools.isNull(itemsObject.getString("lastMessage")) ? "" : itemsObject.getString("lastMessage"));
            messageData.setReportId(null);
            messageData.setReportStatus(null);
            // isDetailsSeen must be present as a key; true gives "1", while false or a null-like
            // value give "0".
            messageData.setSeen(Tools.isNull(itemsObject.getString("isDetailsSeen")) || !itemsObject.getBoolean("isDetailsSeen") ? "0" : "1");
            messageData.setTimePosted(Tools.isNull(itemsObject.getString("lastMessageAt")) ? "" : itemsObject.getString("lastMessageAt"));
            messageData.setToUserId(Tools.isNull(itemsObject.getString("receiverInfo")) ? "" : itemsObject.getJSONObject("receiverInfo").getString("id"));
            // Takes receiverInfo when the signed-in user is the owner or ownerInfo is null,
            // otherwise ownerInfo.
            String messageID = messageData.getFromUserId().equals(me) || itemsObject.isNull("ownerInfo") ? "receiverInfo" : "ownerInfo";
            UserData user = new UserData();
            user.setId(Tools.isNull(itemsObject.getJSONObject(messageID).getString("id")) ? "" : itemsObject.getJSONObject(messageID).getString("id"));
            user.setUserId(Tools.isNull(itemsObject.getJSONObject(messageID).getString("id")) ? "" : itemsObject.getJSONObject(messageID).getString("id"));
            user.setUserName(Tools.isNull(itemsObject.getJSONObject(messageID).getString("userName")) ? "" : itemsObject.getJSONObject(messageID).getString("userName"));
            String firstname = Tools.isNull(itemsObject.getJSONObject(messageID).getString("firstName")) ? "" :
                    itemsObject.getJSONObject(messageID).getString("firstName");
            firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
            user.setFirstName(firstname);
            String lastname = Tools.isNull(itemsObject.getJSONObject(messageID).getString("lastName")) ? "" :
                    itemsObject.getJSONObject(messageID).getString("lastName");
            lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
            user.setLastName(lastname);
            user.setTotalLikes(Tools.isNull(itemsObject.getJSONObject(messageID).getString("totalLikes")) ? "" : itemsObject.getJSONObject(messageID).getString("totalLikes"));
            user.setGoldStars(Tools.isNull(itemsObject.getJSONObject(messageID).getString("totalGoldStars")) ? "0" : itemsObject.getJSONObject(messageID).getString("totalGoldStars"));
            user.setSliverStars(Tools.isNull(itemsObject.getJSONObject(messageID).getString("totalSilverStars")) ? "0" : itemsObject.getJSONObject(messageID).getString("totalSilverStars"));
            user.setFollower(Tools.isNull(itemsObject.getJSONObject(messageID).getString("totalFollowers")) ? "0" : itemsObject.getJSONObject(messageID).getString("totalFollowers"));
            user.setPhoto(Tools.isNull(itemsObject.getJSONObject(messageID).getString("profilePhotoActive")) ? "" : itemsObject.getJSONObject(messageID).getString("profilePhotoActive"));
            user.setEmail("");
            user.setDeactivated(Tools.isNull(itemsObject.getJSONObject(messageID).getString("isActive")) || itemsObject.getJSONObject(messageID).getBoolean("isActive") ? "1" : "0");
            user.setFoundingUser(Tools.isNull(itemsObject.getJSONObject(messageID).getString("isFoundingMember")) ? "" : itemsObject.getJSONObject(messageID).getString("isFoundingMember"));
            user.setLearnAboutSite(Tools.isNull(itemsObject.getJSONObject(messageID).getString("userName")) ? "" : itemsObject.getJSONObject(messageID).getString("userName"));
            user.setIsTopCommenter(Tools.isNull(itemsObject.getJSONObject(messageID).getString("isTopCommenter")) ? "" : itemsObject.getJSONObject(messageID).getString("isTopCommenter"));
            user.setIsMaster(Tools.isNull(itemsObject.getJSONObject(messageID).getString("isMasterAccount")) || itemsObject.getJSONObject(messageID).getBoolean("isMasterAccount") ? "0" : "1");
            user.setDescription(Tools.isNull(itemsObject.getJSONObject(messageID).getString("userName")) ? "" : itemsObject.getJSONObject(messageID).getString("userName"));
            user.setOnline_time(Tools.isNull(itemsObject.getJSONObject(messageID).getString("lastLoginTime")) ? "":
                    itemsObject.getJSONObject(messageID).getString("lastLoginTime"));
            user.setOnline_date(Tools.isNull(itemsObject.getJSONObject(messageID).getString("lastLoginDate")) ? "" :
                    itemsObject.getJSONObject(messageID).getString("lastLoginDate"));
            // A null-like loginStatus gives "0" here, unlike getSubscriptionChatRoomCreate, which
            // gives "1" for the same input.
            user.setOnline(Tools.isNull(itemsObject.getJSONObject(messageID).getString("loginStatus")) ? "0" : isOnline(itemsObject.getJSONObject(messageID).getString("loginStatus"),
                    user.getOnline_time(), user.getOnline_date()));
            user.setChatboxTurnOnOff(Tools.isNull(itemsObject.getJSONObject(messageID).getString("isChattBoxActive")) || (!itemsObject.getJSONObject(messageID).getBoolean("isChattBoxActive")) ? "0" : "1");
            chatUser.setUnreadTotal(5);
            chatUser.setMessageData(messageData);
            chatUser.setUserData(user);
            // Same id as the MessageData id set above.
            chatUser.setChatRoomID(Tools.isNull(itemsObject.getString("id")) ? "" : itemsObject.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return chatUser;
    }

    /**
     * Reads searchUserFriends.items, where each item holds the friend's profile under the key
     * named by userId; the argument is used only as that JSON key and is never compared with any
     * id. Every entry is marked as a friend. A JSONException stops the loop and returns the
     * friends added before the failing item.
     */
    public ArrayList<Friend> getFriends(String userId) {
        ArrayList<Friend> users = new ArrayList<>();
        try {
            JSONObject searchObject = object.getJSONObject("searchUserFriends");
            // Both searchUserFriends and its items array must exist, or nothing is returned beyond
            // an empty list.
            JSONArray jsonArray = searchObject.getJSONArray("items");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Friend friend = new Friend();
                // Each field re-reads jsonObject.getJSONObject(userId), so every one of them
                // throws if that key is missing or not an object.
                String firstname = Tools.isNull(jsonObject.getJSONObject(userId).getString("firstName")) ? "" :
                        jsonObject.getJSONObject(userId).getString("firstName");
                firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                friend.setFirstName(firstname);
                String lastname = Tools.isNull(jsonObject.getJSONObject(userId).getString("lastName")) ? "" :
                        jsonObject.getJSONObject(userId).getString("lastName");
                lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
                friend.setLastName(lastname);
                // Followers and totalFollowers both come from totalFollowers but use different
                // fallbacks: "0" here and "" in setTotalFollowers below.
                friend.setFollowers(Tools.isNull(jsonObject.getJSONObject(userId).getString("totalFollowers")) ? "0" : jsonObject.getJSONObject(userId).getString("totalFollowers"));
                friend.setGoldStars(Tools.isNull(jsonObject.getJSONObject(userId).getString("totalGoldStars")) ? "0" : jsonObject.getJSONObject(userId).getString("totalGoldStars"));
                friend.setPhoto(Tools.isNull(jsonObject.getJSONObject(userId).getString("profilePhotoActive")) ? "" : jsonObject.getJSONObject(userId).getString("profilePhotoActive"));
                friend.setSliverStars(Tools.isNull(jsonObject.getJSONObject(userId).getString("totalSilverStars")) ? "0" : jsonObject.getJSONObject(userId).getString("totalSilverStars"));
                friend.setTotalLikes(Tools.isNull(jsonObject.getJSONObject(userId).getString("totalLikes")) ? "" : jsonObject.getJSONObject(userId).getString("totalLikes"));
                friend.setUserId(Tools.isNull(jsonObject.getJSONObject(userId).getString("id")) ? "" : jsonObject.getJSONObject(userId).getString("id"));
                friend.setUserName(Tools.isNull(jsonObject.getJSONObject(userId).getString("userName")) ? "" : jsonObject.getJSONObject(userId).getString("userName"));
                friend.setTotalFollowers((Tools.isNull(jsonObject.getJSONObject(userId).getString("totalFollowers")) ? "" : jsonObject.getJSONObject(userId).getString("totalFollowers")));
                // Missing login time and date default to the current time and date, as in
                // getSubscriptionChatRoomCreate, so a loginStatus of "1" reaches the date
                // comparison in isOnline.
                friend.setLoginTime(Tools.isNull(jsonObject.getJSONObject(userId).getString("lastLoginTime")) ? Tools.getTimeNow() : jsonObject.getJSONObject(userId).getString("lastLoginTime"));
                friend.setLoginDate(Tools.isNull(jsonObject.getJSONObject(userId).getString("lastLoginDate")) ? Tools.getDateNow() : jsonObject.getJSONObject(userId).getString("lastLoginDate"));
                // A null-like loginStatus gives "1"; otherwise isOnline uses the login time and
                // date set just above, so those setters must run first.
                friend.setLoginStatus(Tools.isNull(jsonObject.getJSONObject(userId).getString("loginStatus")) ? "1" : isOnline(jsonObject.getJSONObject(userId).getString("loginStatus"),
                        friend.getLoginTime(), friend.getLoginDate()));
                friend.setChatboxTurnOnOff(Tools.isNull(jsonObject.getJSONObject(userId).getString("isChattBoxActive")) || (!jsonObject.getJSONObject(userId).getBoolean("isChattBoxActive")) ? "0" : "1");
                // Unlike the chat-room readers, whoCanSendMessage has no isNull guard here, so the
                // key must be present on every item; a null-like value still becomes "Public".
                friend.setPolicy(Tools.isNull(jsonObject.getJSONObject(userId).getString("whoCanSendMessage")) ? "Public" : jsonObject.getJSONObject(userId).getString("whoCanSendMessage"));
                friend.setFriend(true);
                users.add(friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Reads a top-level Items array, with a capital I, of flat profile objects and fills only
     * names, counts, photo, id and user name; login, chat box and policy fields stay at Friend's
     * defaults and setFriend is not called. A JSONException returns the friends added before the
     * failing item.
     */
    public ArrayList<Friend> getFriends() {
        ArrayList<Friend> users = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("Items");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Friend friend = new Friend();
                String firstname = Tools.isNull(jsonObject.getString("firstName")) ? "" :
                        jsonObject.getString("firstName");
                firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                friend.setFirstName(firstname);
                String lastname = Tools.isNull(jsonObject.getString("lastName")) ? "" :
                        jsonObject.getString("lastName");
                lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
                friend.setLastName(lastname);
                friend.setFollowers(Tools.isNull(jsonObject.getString("totalFollowers")) ? "0" : jsonObject.getString("totalFollowers"));
                friend.setGoldStars(Tools.isNull(jsonObject.getString("totalGoldStars")) ? "0" : jsonObject.getString("totalGoldStars"));
                friend.setPhoto(Tools.isNull(jsonObject.getString("profilePhotoActive")) ? "" : jsonObject.getString("profilePhotoActive"));
                friend.setSliverStars(Tools.isNull(jsonObject.getString("totalSilverStars")) ? "0" : jsonObject.getString("totalSilverStars"));
                friend.setTotalLikes(Tools.isNull(jsonObject.getString("totalLikes")) ? "" : jsonObject.getString("totalLikes"));
                friend.setUserId(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                friend.setUserName(Tools.isNull(jsonObject.getString("userName")) ? "" : jsonObject.getString("userName"));
                friend.setTotalFollowers((Tools.isNull(jsonObject.getString("totalFollowers")) ? "" : jsonObject.getString("totalFollowers")));
                users.add(friend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * Converts a page of chat messages from the items array into a Chats object with two lists:
     * one Messages and one User, the sender profile from userInfo, for each kept item. Items whose
     * id already appears in removeDuplicates are skipped, and a null list keeps everything. Each
     * Messages is added before its User is built, so a JSONException while reading userInfo leaves
     * the messages list one longer than the users list.
     */
    public Chats getMessages(ArrayList<Messages> removeDuplicates) {
        Chats chats = new Chats();
        ArrayList<Messages> messages = new ArrayList<>();
        ArrayList<User> users = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("items");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Duplicates are checked only against the caller's list, not against earlier items
                // of this page, so an id repeated within one page is kept both times.
                if (checkMessages(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id") ,
                        removeDuplicates)) {
                    Messages msg = new Messages();
                    msg.setId(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                    // The type code comes from getMessageType on chatContentType and linkUrl, and
                    // a null-like chatContentType gives "1". Example: Text with a non-empty
                    // linkUrl gives "4"; ReportPost falls to the final branch and gives "8".
                    msg.setMessageType(Tools.isNull(jsonObject.getString("chatContentType")) ? "1" : getMessageType(jsonObject.getString("chatContentType"),
                            (Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl"))));
                    // reportType keeps the raw chatContentType only when it maps to "8", i.e. any
                    // content type other than Text, Image, Video, Link and Attachment; otherwise
                    // it is "". getReportID turns this text back into a ChatContentType.
                    msg.setReportType(Tools.isNull(jsonObject.getString("chatContentType")) ? "1" : (getMessageType(jsonObject.getString("chatContentType"),
                            (Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl"))).equalsIgnoreCase("8") ? jsonObject.getString("chatContentType") : ""));
                    // Must run after the two setters above, since it reads their results back from
                    // msg.
                    msg.setReportTypeID(getReportID(msg.getMessageType(), msg.getReportType(), jsonObject));
                    msg.setFromUserId(Tools.isNull(jsonObject.getString("messageOwner")) ? "" : jsonObject.getString("messageOwner"));
                    msg.setToUserId(Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                    msg.setContent(Tools.isNull(jsonObject.getString("message")) ? "" : jsonObject.getString("message"));
                    msg.setTimePosted(Tools.isNull(jsonObject.getString("createdAt")) ? "" : jsonObject.getString("createdAt"));
                    // Seen is "1" whenever seenOnTime holds any value that Tools.isNull lets
                    // through; the timestamp itself is stored separately in timeSeen below.
                    msg.setSeen(Tools.isNull(jsonObject.getString("seenOnTime")) ? "0" : "1");
                    msg.setReportId("");
                    msg.setReportExtra(jsonObject.isNull("reportCommentID") || Tools.isNull(jsonObject.getString("reportCommentID")) ? "" : jsonObject.getString("reportCommentID"));
                    msg.setReportStatus("");
                    msg.setDeletedBy(jsonObject.isNull("isDeleted") || Tools.isNull(jsonObject.getString("isDeleted")) ? "0" :
                            (jsonObject.getBoolean("isDeleted") ? "1" : "0"));
                    // pictureMetas and its items array must be present on every kept item; only
                    // the first entry's imagekey is used, and an empty array gives "". The same
                    // lookup is repeated for filename below.
                    msg.setLastFileFileName(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").length() > 0 ?
                            jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                                    getJSONObject(0).getString("imagekey") : "");
                    msg.setLastFileFileType("");
                    String filename = (jsonObject.getJSONObject("pictureMetas").getJSONArray("items").length() > 0) ?
                            jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                                    getJSONObject(0).getString("imagekey") : "";
                    // Only the last path segment of the image key is kept as the original name.
                    msg.setLastFileOriginalName(getFileName(filename));
                    msg.setLastFileOrientation("H");
                    msg.setLastFileHeight(0);
                    msg.setLastFileWidth(0);
                    msg.setLinkDesc(Tools.isNull(jsonObject.getString("linkDescription")) ? "" : jsonObject.getString("linkDescription"));
                    msg.setLinkFullUrl(Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl"));
                    // The link image comes from pictureMeta, a separate key from the pictureMetas
                    // list read above.
                    msg.setLinkImage(Tools.isNull(jsonObject.getString("pictureMeta")) ? "" : jsonObject.getString("pictureMeta"));
                    msg.setLinkTitle(Tools.isNull(jsonObject.getString("linkTitle")) ? "" : jsonObject.getString("linkTitle"));
                    msg.setLinkHost("");
                    // isLink is "1" whenever linkUrl passes the null check, with no test for http,
                    // unlike the two subscription readers.
                    msg.setIsLink(Tools.isNull(jsonObject.getString("linkUrl")) ? "0" : "1");
                    msg.setOriginalname("");
                    msg.setFileName("");
                    msg.setFiletype("");
                    msg.setCurrentVisibleItems(0);
                    msg.setTimeSeen(Tools.isNull(jsonObject.getString("seenOnTime")) ? "" : jsonObject.getString("seenOnTime"));
                    msg.setLastFileId(0);
                    messages.add(msg);
                    User user = new User();
                    // The sender profile is read from userInfo, which must be an object on every
                    // kept item.
                    user.setUserId(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("id")) ? "" : jsonObject.getJSONObject("userInfo").getString("id"));
                    user.setUserName(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("userName")) ? "" : jsonObject.getJSONObject("userInfo").getString("userName"));
                    String firstname = Tools.isNull(jsonObject.getJSONObject("userInfo").getString("firstName")) ? "" :
                            jsonObject.getJSONObject("userInfo").getString("firstName");
                    firstname = (firstname.isEmpty() ? firstname : Tools.setWordFirstLetterUpperCase(firstname));
                    user.setFirstName(firstname);
                    String lastname = Tools.isNull(jsonObject.getJSONObject("userInfo").getString("lastName")) ? "" :
                            jsonObject.getJSONObject("userInfo").getString("lastName");
                    lastname = (lastname.isEmpty() ? lastname : Tools.setWordFirstLetterUpperCase(lastname));
                    user.setLastName(lastname);
                    // Integer.parseInt requires integer text for these counts;
                    // NumberFormatException is not a JSONException, so it passes out of this
                    // method instead of being caught below.
                    user.setTotalLikes(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("totalLikes")) ? 0 : Integer.parseInt(jsonObject.getJSONObject("userInfo").getString("totalLikes")));
                    user.setGoldStars(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("totalGoldStars")) ? 0 : Integer.parseInt(jsonObject.getJSONObject("userInfo").getString("totalGoldStars")));
                    user.setSliverStars(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("totalSilverStars")) ? 0 : Integer.parseInt(jsonObject.getJSONObject("userInfo").getString("totalSilverStars")));
                    user.setFollower(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("totalFollowers")) ? "" : jsonObject.getJSONObject("userInfo").getString("totalFollowers"));
                    user.setPhoto(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("profilePhotoActive")) ? "" : jsonObject.getJSONObject("userInfo").getString("profilePhotoActive"));
                    user.setEmail("");
                    user.setDeactivated(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("isActive")) || !jsonObject.getJSONObject("userInfo").getBoolean("isActive") ? 0 : 1);
                    // Founding-member status is "1" only when isFoundingMember is present and
                    // true.
                    user.setFoundingUser(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("isFoundingMember")) || !jsonObject.getJSONObject("userInfo").getBoolean("isFoundingMember") ? "0" : "1");
                    user.setLearnAboutSite(0);
                    // isTopCommenter is parsed as an integer here, while the chat-room readers
                    // keep it as text.
                    user.setIsTopCommenter(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("isTopCommenter")) ? 0 : Integer.parseInt(jsonObject.getJSONObject("userInfo").getString("isTopCommenter")));
                    user.setIsMaster(0);
                    user.setDescription("");
                    user.setOnline_time(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("lastLoginTime")) ? "" : jsonObject.getJSONObject("userInfo").getString("lastLoginTime"));
                    user.setOnline_date(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("lastLoginDate")) ? "" : jsonObject.getJSONObject("userInfo").getString("lastLoginDate"));
                    // Login time and date default to "" above, so a missing value makes isOnline
                    // return "0"; a null-like loginStatus also gives "0".
                    user.setOnline(Tools.isNull(jsonObject.getJSONObject("userInfo").getString("loginStatus")) ? "0" :
                            isOnline(jsonObject.getJSONObject("userInfo").getString("loginStatus"),
                                    user.getOnline_time(), user.getOnline_date()));
                    user.setChatboxTurnOnOff((Tools.isNull(jsonObject.getJSONObject("userInfo").getString("isChattBoxActive")) || !jsonObject.getJSONObject("userInfo").getBoolean("isChattBoxActive") ? "0" : "1"));
                    users.add(user);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These run after the catch, so the Chats always carries both lists and status true, even
        // when the loop stopped at a malformed item.
        chats.setMessages(messages);
        chats.setUsers(users);
        chats.setStatus(true);
        return chats;
    }

    /**
     * Returns the id of the reported item only for report messages, where messageType is "8":
     * reportType is turned into a ChatContentType and the matching id key is read when present and
     * not null-like. A non-report messageType, any other ChatContentType constant, or a
     * JSONException all give "". Example: messageType "8", reportType "ReportGroup" and a
     * reportGroupID value return that value. ChatContentType.valueOf throws
     * IllegalArgumentException for text that is not a constant name, and only JSONException is
     * caught here.
     */
    private String getReportID(String messageType, String reportType, JSONObject jsonObject) {
        boolean isChatContentTypeEight = messageType.equalsIgnoreCase("8");
        String reportID = "";
        if (isChatContentTypeEight) {
            try  {
                switch (ChatContentType.valueOf(reportType)) {
                    case ReportPost: {
                        // isNull short-circuits, so an absent key never reaches getString.
                        if (!(jsonObject.isNull("reportPostID") ||
                                Tools.isNull(jsonObject.getString("reportPostID"))))
                            reportID = jsonObject.getString("reportPostID");
                        break;
                    }
                    case ReportProfile:  {
                        if (!(jsonObject.isNull("reportProfileID") ||
                                Tools.isNull(jsonObject.getString("reportProfileID"))))
                            reportID = jsonObject.getString("reportProfileID");
                        break;
                    }
                    case ReportComment:  {
                        if (!(jsonObject.isNull("reportPostID") ||
                                Tools.isNull(jsonObject.getString("reportPostID"))))
                            reportID = jsonObject.getString("reportPostID");
                        break;
                    }
                    case ReportGroup: {
                        if (!(jsonObject.isNull("reportGroupID") ||
                                Tools.isNull(jsonObject.getString("reportGroupID"))))
                            reportID = jsonObject.getString("reportGroupID");
                        break;
                    }
                }
            } catch (JSONException ignored) { }
        }
        return reportID;
    }

    /**
     * Returns false when any element's id equals messageID ignoring case, and true otherwise,
     * including for a null or empty list. The scan is linear and stops at the first match.
     */
    private boolean checkMessages(String messageID, ArrayList<Messages> messages) {
        boolean status = true;
        if (messages != null) {
            for (Messages message : messages) {
                if (message.getId().equalsIgnoreCase(messageID)) {
                    status = false;
                    break;
                }
            }
        }
        return status;
    }

    /**
     * Maps a content-type name, compared ignoring case, to the type codes used by the Messages
     * objects: Text gives "1", or "4" when link is non-empty; Image gives "2"; Video "3"; Link
     * "4"; the name of ChatContentType.Attachment "5"; anything else "8", which getReportID and
     * the reportType setter treat as a report. Example: ("text", "") gives "1" and ("Text", "x")
     * gives "4". link must not be null, since isEmpty is called on it.
     */
    private String getMessageType(String type, String link) {
        String messageType = "1";
        if (type.equalsIgnoreCase("Text")) {
            if (link.isEmpty()) {
                messageType = "1";
            } else {
                messageType = "4";
            }
        } else if (type.equalsIgnoreCase("Image")) {
            messageType = "2";
        } else if (type.equalsIgnoreCase("Video")) {
            messageType = "3";
        } else if (type.equalsIgnoreCase("Link")) {
            messageType = "4";
        } else if (type.equalsIgnoreCase(ChatContentType.Attachment.toString())) {
            messageType = "5";
        } else {
            messageType = "8";
        }
        return messageType;
    }

    /**
     * Returns the text after the last "/", or the whole string when it has no slash; empty input
     * returns "" unchanged. Example: "folder/sub/photo.jpg" gives "photo.jpg".
     */
    private String getFileName(String url) {
        String filename = url;
        if (!filename.isEmpty()) {
            filename = filename.split("/")[filename.split("/").length-1];
        }
        return filename;
    }

    /**
     * Converts an onCreateMessageByReceiverID subscription event into one Messages marked with
     * setUpload(true). Sender and receiver come from the flat senderID and receiverID keys rather
     * than nested user objects, and most keys are guarded by isNull so they may be absent, but
     * pictureMetas with its items array is required. A JSONException returns the Messages with
     * only the setters reached so far applied.
     */
    public Messages getSubscriptionMessages() {
        Messages messages = new Messages();
        try {
            JSONObject jsonObject = object.getJSONObject("onCreateMessageByReceiverID");
            if (jsonObject != null) {
                messages.setId(jsonObject.isNull("id") || Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                // An absent or JSON null chatContentType gives "", while other null-like text
                // gives "1"; only a real value goes through getMessageType.
                messages.setMessageType(jsonObject.isNull("chatContentType") ? "" : (Tools.isNull(jsonObject.getString("chatContentType")) ? "1" : getMessageType(jsonObject.getString("chatContentType"),
                        (jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl")))));
                messages.setFromUserId(jsonObject.isNull("senderID") || Tools.isNull(jsonObject.getString("senderID")) ? "" : jsonObject.getString("senderID"));
                messages.setToUserId(jsonObject.isNull("receiverID") || Tools.isNull(jsonObject.getString("receiverID")) ? "" : jsonObject.getString("receiverID"));
                messages.setContent(jsonObject.isNull("message") || Tools.isNull(jsonObject.getString("message")) ? "" : jsonObject.getString("message"));

                // Fallback timestamp for a missing createdAt: the current instant formatted in UTC
                // with milliseconds and a literal Z, e.g. a time of 14:05:09.123 ends in
                // T14:05:09.123Z. A new SimpleDateFormat is made on each call, so no formatter is
                // shared between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                String datenow = sdf.format(Calendar.getInstance().getTime());
                // createdAt is used as sent when present and not null-like; otherwise the current
                // UTC time built above stands in.
                messages.setTimePosted(!jsonObject.isNull("createdAt") && !Tools.isNull(jsonObject.getString("createdAt")) ? jsonObject.getString("createdAt") : datenow);
                messages.setSeen(jsonObject.isNull("seenOnTime") || Tools.isNull(jsonObject.getString("seenOnTime")) ? "0" : "1");
                messages.setReportId("");
                messages.setReportStatus("");
                // A newly created message is always recorded as not deleted; isDeleted is not read
                // here.
                messages.setDeletedBy("0");
                // The image key comes from the first pictureMetas entry, as in the message-page
                // reader; getJSONObject throws when pictureMetas is missing or null.
                messages.setLastFileFileName(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").length() > 0 ?
                        jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                                getJSONObject(0).getString("imagekey") : "");
                messages.setLastFileFileType("");
                String filename = jsonObject.getJSONObject("pictureMetas").getJSONArray("items").length() > 0 ?
                        jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                                getJSONObject(0).getString("imagekey") : "";
                messages.setLastFileOriginalName(getFileName(filename));
                messages.setLastFileOrientation("H");
                messages.setLastFileHeight(0);
                messages.setLastFileWidth(0);
                messages.setLinkDesc(jsonObject.isNull("linkDescription") || Tools.isNull(jsonObject.getString("linkDescription")) ? "" : jsonObject.getString("linkDescription"));
                messages.setLinkFullUrl(jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl"));
                messages.setLinkImage(jsonObject.isNull("pictureMeta") || Tools.isNull(jsonObject.getString("pictureMeta")) ? "" : jsonObject.getString("pictureMeta"));
                messages.setLinkTitle(jsonObject.isNull("linkTitle") || Tools.isNull(jsonObject.getString("linkTitle")) ? "" : jsonObject.getString("linkTitle"));
                messages.setLinkHost("");
                // isLink is "1" only when linkUrl is present, not null-like and contains the
                // substring http anywhere; a value starting with https counts, while a bare host
                // name gives "0".
                messages.setIsLink(jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ||
                        (!jsonObject.getString("linkUrl").contains("http")) ?
                        "0" : "1");
                messages.setOriginalname("");
                messages.setFileName("");
                messages.setFiletype("");
                messages.setCurrentVisibleItems(0);
                messages.setTimeSeen(jsonObject.isNull("seenOnTime") || Tools.isNull(jsonObject.getString("seenOnTime")) ? "" : jsonObject.getString("seenOnTime"));
                messages.setLastFileId(0);
                messages.setUpload(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Converts an onUpdateMessage event into one Messages with the same rules as
     * getSubscriptionMessages, except that a missing createdAt gives "" instead of the current
     * time, isDeleted is read, and the file name comes from pictureMeta rather than the first
     * pictureMetas entry, with no original name derived. pictureMetas is never read, so every key
     * used here is guarded by isNull and may be absent.
     */
    public Messages getSubscriptionUpdateMessages() {
        Messages messages = new Messages();
        try {
            JSONObject jsonObject = object.getJSONObject("onUpdateMessage");
            if (jsonObject != null) {
                messages.setId(jsonObject.isNull("id") || Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
                messages.setMessageType(jsonObject.isNull("chatContentType") ? "" : (Tools.isNull(jsonObject.getString("chatContentType")) ? "1" : getMessageType(jsonObject.getString("chatContentType"),
                        (jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl")))));
                messages.setFromUserId(jsonObject.isNull("senderID") || Tools.isNull(jsonObject.getString("senderID")) ? "" : jsonObject.getString("senderID"));
                messages.setToUserId(jsonObject.isNull("receiverID") || Tools.isNull(jsonObject.getString("receiverID")) ? "": jsonObject.getString("receiverID"));
                messages.setContent(jsonObject.isNull("message") || Tools.isNull(jsonObject.getString("message")) ? "" : jsonObject.getString("message"));
                messages.setTimePosted(jsonObject.isNull("createdAt") || Tools.isNull(jsonObject.getString("createdAt")) ? "" : jsonObject.getString("createdAt"));
                messages.setSeen(jsonObject.isNull("seenOnTime") || Tools.isNull(jsonObject.getString("seenOnTime")) ? "0" : "1");
                messages.setReportId("");
                messages.setReportStatus("");
                // isDeleted is folded as elsewhere: true gives "1"; false, missing or null give
                // "0".
                messages.setDeletedBy(jsonObject.isNull("isDeleted") || Tools.isNull(jsonObject.getString("isDeleted")) ?
                        "0" : (jsonObject.getBoolean("isDeleted") ? "1" : "0"));
                // Both the file name and the link image below come from the same pictureMeta value
                // in this reader.
                messages.setLastFileFileName(jsonObject.isNull("pictureMeta") || Tools.isNull(jsonObject.getString("pictureMeta")) ? "" : jsonObject.getString("pictureMeta"));
                messages.setLastFileFileType("");
                messages.setLastFileOriginalName("");
                messages.setLastFileOrientation("H");
                messages.setLastFileHeight(0);
                messages.setLastFileWidth(0);
                messages.setLinkDesc(jsonObject.isNull("linkDescription") || Tools.isNull(jsonObject.getString("linkDescription")) ? "" : jsonObject.getString("linkDescription"));
                messages.setLinkFullUrl(jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ? "" : jsonObject.getString("linkUrl"));
                messages.setLinkImage(jsonObject.isNull("pictureMeta") || Tools.isNull(jsonObject.getString("pictureMeta")) ? "" : jsonObject.getString("pictureMeta"));
                messages.setLinkTitle(jsonObject.isNull("linkTitle") || Tools.isNull(jsonObject.getString("linkTitle")) ? "" : jsonObject.getString("linkTitle"));
                messages.setLinkHost("");
                messages.setIsLink(jsonObject.isNull("linkUrl") || Tools.isNull(jsonObject.getString("linkUrl")) ||
                        (!jsonObject.getString("linkUrl").contains("http")) ?
                        "0" : "1");
                messages.setOriginalname("");
                messages.setFileName("");
                messages.setFiletype("");
                messages.setCurrentVisibleItems(0);
                messages.setTimeSeen(jsonObject.isNull("seenOnTime") || Tools.isNull(jsonObject.getString("seenOnTime")) ? "" : jsonObject.getString("seenOnTime"));
                messages.setLastFileId(0);
                messages.setUpload(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }
}
