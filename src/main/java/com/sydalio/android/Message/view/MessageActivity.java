/*
 * Keeps one list, chatUsers, as the only data the adapter reads, and changes it from three places:
 * page loads in loadChatRooms, room and message broadcasts through roomReceiver and upsert, and
 * seen marks in markSeen. Every change runs on the main thread, since network callbacks go through
 * runOnUiThread and the receiver is called there, and each ends in loaded() or
 * notifyDataSetChanged so the rows match the list. Paging runs on nextToken and the isLoading
 * guard: the first page replaces the rows and reloads the unread count, later pages append as the
 * user scrolls to the last row. Chats live in one fragment container whose visibility follows
 * whether a fragment is in it.
 */
package com.sydalio.android.Message.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChatRoomStatus;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.MessagesQuery;
import com.sydalio.android.Message.model.ChatUser;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Message.model.Message;
import com.sydalio.android.Message.model.MessageData;
import com.sydalio.android.Message.model.UserData;
import com.sydalio.android.Message.service.ListClickResponseService;
import com.sydalio.android.ModelConvertor.MessageConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inbox and the host of MessagingFragment. The list holds the signed-in user's chat rooms
 * (MessagesQuery.getChatRoomUserList, paged by nextToken) with the unread count (ttl_unseen_msg) in
 * the title; SubscriptionService's room and message broadcasts keep it current. A tapped row opens its
 * chat over the list (back returns to the list) and marks the room seen. Started with a "friendInfo"
 * extra and "messageFromProfile", it opens that chat at once and back leaves the screen. A share from
 * another app (ACTION_SEND) opens ShareExternalFilesByMessage.
 */
public class MessageActivity extends AppCompatActivity implements ListClickResponseService {
    /**
     * Mutated only on the main thread; each change is followed by loaded() or
     * notifyDataSetChanged, because the adapter reads this list directly for counts and rows.
     */
    private final ArrayList<ChatUser> chatUsers = new ArrayList<>();
    private final ChatListAdapter adapter = new ChatListAdapter();
    private SwipeRefreshLayout refreshLayout;
    private TextView tvTitle, tvNoMessage;
    private ImageView progressView;
    private LinearLayoutManager layoutManager;
    /**
     * nextToken is null when there is no further page; the scroll listener checks it before asking
     * for more.
     */
    private String myId, nextToken;
    /**
     * Set before a request and cleared only in loaded(), which both the success and error
     * callbacks reach, so a failed request never leaves paging stuck.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        myId = Tools.getMyId(this);
        tvTitle = findViewById(R.id.tvMessageTitle);
        tvNoMessage = findViewById(R.id.tvNoMessage);
        progressView = findViewById(R.id.progress_view);
        // The loading image shows until the first loaded() call hides it.
        Glide.with(this).load(R.drawable.image).into(progressView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull refresh reloads the first page, which also refreshes the unread count in the
        // title.
        refreshLayout.setOnRefreshListener(() -> loadChatRooms(true));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        RecyclerView rvChatList = findViewById(R.id.rvChatList);
        layoutManager = new LinearLayoutManager(this);
        rvChatList.setLayoutManager(layoutManager);
        rvChatList.setAdapter(adapter);
        rvChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only on a downward scroll that reaches the last row: with 20 rooms,
                // last visible position 19 >= 19 triggers the next page, while 18 does not.
                if (dy > 0 && nextToken != null && layoutManager.findLastVisibleItemPosition() >= chatUsers.size() - 1)
                    loadChatRooms(false);
            }
        });
        // Room create, update and delete actions plus new messages all go to roomReceiver, which
        // is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("on_create_chat_room");
        filter.addAction("on_update_chat_room");
        filter.addAction("on_delete_chat_room");
        filter.addAction("on_create_message");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the receiver.
        ContextCompat.registerReceiver(this, roomReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The chat covers the list while one is shown.
        getSupportFragmentManager().addOnBackStackChangedListener(this::showChatContainer);
        // Run once here as well, since the listener fires only on back stack changes; after a
        // recreation the restored chat fragment needs its container shown.
        showChatContainer();
        FriendInfo friendInfo = (FriendInfo) getIntent().getSerializableExtra("friendInfo");
        boolean fromProfile = getIntent().getBooleanExtra("messageFromProfile", false);
        // A restored state already holds the chat fragment, so opening it again would stack a
        // second copy. overList is the inverse of fromProfile: a chat opened from a profile is not
        // put on the back stack.
        if (savedInstanceState == null && friendInfo != null) openChat(friendInfo, !fromProfile);
        // A chat opened straight from elsewhere closes the screen on back, so its list is not needed.
        if ((friendInfo == null || !fromProfile) && !Tools.isNull(myId)) loadChatRooms(true);
        String action = getIntent().getAction();
        // Only on first creation, so a rotation does not show the share sheet again.
        if (savedInstanceState == null && (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)))
            new ShareExternalFilesByMessage(this, getIntent()).show(getSupportFragmentManager(), "ShareExternalFilesByMessage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is true only between onResume and onPause, bracketing the time this screen is
        // in the foreground.
        AppSingleton.getInstance().setOnMessageLayout(true);
    }

    @Override
    protected void onPause() {
        AppSingleton.getInstance().setOnMessageLayout(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(roomReceiver);
        super.onDestroy();
    }

    /**
     * Shows the chat with MessagingFragment's two arguments; over the list it goes on the back stack.
     */
    private void openChat(FriendInfo friendInfo, boolean overList) {
        Bundle args = new Bundle();
        args.putSerializable("friend_info", friendInfo);
        // True when the friend has no chat room id yet, so the fragment knows the room does not
        // exist.
        args.putBoolean("first_chat_with_friend", Tools.isNull(friendInfo.getChatRoomID()));
        MessagingFragment fragment = new MessagingFragment();
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.messageFragmentContainer, fragment);
        // Without the back stack entry back finishes the activity; with it back pops the chat and
        // the listener hides the container.
        if (overList) transaction.addToBackStack("chat");
        transaction.commit();
        // Set right away because commit runs later and the back stack listener fires only when the
        // transaction was added to the back stack.
        findViewById(R.id.messageFragmentContainer).setVisibility(View.VISIBLE);
    }

    private void showChatContainer() {
        // Visible only while a fragment occupies the container; after back pops the chat the
        // container is GONE and the list shows again.
        findViewById(R.id.messageFragmentContainer).setVisibility(
                getSupportFragmentManager().findFragmentById(R.id.messageFragmentContainer) != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMessageClick(ChatUser chatUser) {
        UserData user = chatUser.getUserData();
        // Copies the row's user into the FriendInfo that MessagingFragment receives; the room id
        // and status are added after construction.
        FriendInfo friendInfo = new FriendInfo(user.getUserName(), user.getUserId(), user.getFirstName() + " " + user.getLastName(),
                user.getPhoto(), user.getTotalLikes(), user.getGoldStars(), user.getFollower(), user.getOnline(),
                user.getChatboxTurnOnOff(), user.getPolicy());
        friendInfo.setChatRoomID(chatUser.getChatRoomID());
        friendInfo.setStatus(chatUser.getStatus());
        // Marked before opening so the row loses its bold style at once.
        markSeen(chatUser);
        openChat(friendInfo, true);
    }

    /**
     * The first page (first) or the next one; a first page replaces the list.
     */
    private void loadChatRooms(boolean first) {
        // A second request while one runs is dropped, not queued: a pull refresh during a
        // next-page load does nothing and its spinner stops when the running load ends.
        if (isLoading) return;
        isLoading = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", myId);
        // The same id is sent both as the user and as the block filter.
        map.put("blockUserID", myId);
        // The first page sends a null token, which starts the listing over.
        map.put("nextToken", first ? null : nextToken);
        Amplify.API.query(AppConstants.awsKey(),
                new SimpleGraphQLRequest<String>(MessagesQuery.getChatRoomUserList, map, String.class, new GsonVariablesSerializer()),
                response -> runOnUiThread(() -> {
                    if (response.getData() != null) {
                        try {
                            JSONObject rooms = new JSONObject(response.getData()).getJSONObject("searchUserChatRooms");
                            Message message = new MessageConverter(rooms).getMessages();
                            // Cleared only after a successful response, so a failed refresh keeps
                            // the old rows on screen.
                            if (first) chatUsers.clear();
                            if (message.getChatUsers() != null) chatUsers.addAll(message.getChatUsers());
                            // isNull is true for a missing key as well as a JSON null, and either
                            // stops further paging.
                            nextToken = rooms.isNull("nextToken") ? null : rooms.getString("nextToken");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after data, null data or a parse error, so the guard and spinner are
                    // always reset.
                    loaded();
                }),
                error -> runOnUiThread(() -> {
                    Toast.makeText(this, getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                    loaded();
                }));
        // Started alongside the first page only; next pages leave the title count alone.
        if (first) loadUnreadCount();
    }

    private void loaded() {
        isLoading = false;
        refreshLayout.setRefreshing(false);
        progressView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // The empty text follows every update, including a delete that removes the last room.
        tvNoMessage.setVisibility(chatUsers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The number of rooms whose last message, from the other side, is not seen yet.
     */
    private void loadUnreadCount() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", myId);
        Amplify.API.query(AppConstants.awsKey(),
                new SimpleGraphQLRequest<String>(MessagesQuery.ttl_unseen_msg, map, String.class, new GsonVariablesSerializer()),
                response -> runOnUiThread(() -> {
                    try {
                        // Null data or a missing total gives 0 and the plain title; a total of 3
                        // gives "Messages (3)".
                        int total = response.getData() == null ? 0
                                : new JSONObject(response.getData()).getJSONObject("searchUserChatRooms").optInt("total");
                        tvTitle.setText(total > 0 ? "Messages (" + total + ")" : "Messages");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }),
                error -> {
                });
    }

    private boolean isUnread(ChatUser chatUser) {
        MessageData data = chatUser.getMessageData();
        return "0".equals(data.getSeen()) && !myId.equalsIgnoreCase(data.getLastSender());
    }

    /**
     * Marks an unread room seen (isNotificationSeen is the text "true"), then refreshes the count.
     */
    private void markSeen(ChatUser chatUser) {
        if (!isUnread(chatUser)) return;
        // Updated locally before the server answers so the row redraws at once; an error leaves
        // the local change in place.
        chatUser.getMessageData().setSeen("1");
        adapter.notifyDataSetChanged();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", chatUser.getChatRoomID());
        map.put("isNotificationSeen", "true");
        Amplify.API.mutate(AppConstants.awsKey(),
                new SimpleGraphQLRequest<String>(MessagesQuery.updateChatRoomSeen, map, String.class, new GsonVariablesSerializer()),
                response -> runOnUiThread(this::loadUnreadCount),
                error -> {
                });
    }

    private int indexOf(String chatRoomId) {
        for (int i = 0; i < chatUsers.size(); i++) {
            // Compares ids ignoring case and returns the first match, or -1 when none.
            if (chatUsers.get(i).getChatRoomID().equalsIgnoreCase(chatRoomId)) return i;
        }
        return -1;
    }

    /**
     * Moves a changed room to the top (a room never messaged is not listed). While its chat is open
     * the room counts as seen.
     */
    private void upsert(ChatUser chatUser) {
        // Incomplete payloads with no message, user or room id are dropped without touching the
        // list.
        if (chatUser.getMessageData() == null || chatUser.getUserData() == null || Tools.isNull(chatUser.getChatRoomID())) return;
        int at = indexOf(chatUser.getChatRoomID());
        if (at >= 0) {
            ChatUser old = chatUsers.remove(at);
            // A payload without a status keeps the old row's status, so a Pending room stays
            // Pending.
            if (chatUser.getStatus() == null) chatUser.setStatus(old.getStatus());
        } else if (Tools.isNull(chatUser.getMessageData().getContent())) {
            return;
        }
        // An existing room at index 4 is removed and reinserted at 0, shifting rows 0 to 3 down by
        // one.
        chatUsers.add(0, chatUser);
        Fragment open = getSupportFragmentManager().findFragmentById(R.id.messageFragmentContainer);
        // If the room's chat is open, the new message is shown there, so the row is marked seen;
        // markSeen itself does nothing when the row is already read.
        if (open instanceof MessagingFragment && ((MessagingFragment) open).friendInfo != null
                && chatUser.getChatRoomID().equalsIgnoreCase(((MessagingFragment) open).friendInfo.getChatRoomID()))
            markSeen(chatUser);
        loaded();
    }

    private boolean isMine(JSONObject room) {
        for (String side : new String[]{"ownerInfo", "receiverInfo"}) {
            JSONObject user = room.optJSONObject(side);
            // A room belongs to this user when either side's id matches, ignoring case; broadcasts
            // about other users' rooms are ignored.
            if (user != null && myId.equalsIgnoreCase(user.optString("id"))) return true;
        }
        return false;
    }

    /**
     * Rooms come whole (created or updated) or as an id (deleted). A new message carries its room
     * only when the payload holds "chatRoom"; otherwise the room update that follows it moves the row.
     */
    private final BroadcastReceiver roomReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("json"));
                switch (intent.getAction()) {
                    case "on_delete_chat_room":
                        int at = indexOf(json.optString("id"));
                        // An unknown id removes nothing, but loaded() still refreshes the views.
                        if (at >= 0) chatUsers.remove(at);
                        loaded();
                        break;
                    case "on_create_message":
                        // The message sits under "onCreateMessageByReceiverID"; a payload without
                        // it throws and is logged by the catch below.
                        JSONObject message = json.getJSONObject("onCreateMessageByReceiverID");
                        if (!message.isNull("chatRoom")) upsert(new MessageConverter(message).getMessage());
                        break;
                    default:
                        // The default branch handles both room create and room update.
                        if (isMine(json)) upsert(new MessageConverter(json).getSubscriptionChatRoomCreate());
                }
                // The count is refreshed after every action, including deletes and ignored rooms.
                loadUnreadCount();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One row: photo, name, last message (bold while unread; "Message request" for a pending room
     * someone else opened), its time and the online dot.
     */
    private class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ChatUser chatUser = chatUsers.get(position);
            UserData user = chatUser.getUserData();
            MessageData data = chatUser.getMessageData();
            // Name and last message share one style, bold only while the room is unread.
            int style = isUnread(chatUser) ? Typeface.BOLD : Typeface.NORMAL;
            holder.userName.setText((user.getFirstName() + " " + user.getLastName()).trim());
            holder.userName.setTypeface(null, style);
            // Checks the last message's sender, not the room owner: a Pending room whose last
            // message came from me shows that message instead of "Message request".
            holder.lastMessage.setText(chatUser.getStatus() == ChatRoomStatus.Pending && !myId.equalsIgnoreCase(data.getFromUserId())
                    ? "Message request" : data.getContent());
            holder.lastMessage.setTypeface(null, style);
            // Blank when there is no time; otherwise the timestamp is turned into epoch seconds
            // and formatted relative to now by Tools.
            holder.time.setText(Tools.isNull(data.getTimePosted()) ? ""
                    : Tools.chatDateCompare(MessageActivity.this, Tools.timestampToEpochSeconds(data.getTimePosted())));
            // The dot shows online only when both online and chatboxTurnOnOff are "1".
            holder.online.setImageResource("1".equals(user.getOnline()) && "1".equals(user.getChatboxTurnOnOff())
                    ? R.drawable.user_online : R.drawable.user_offline);
            // The photo name is appended to the upload base path; the profile drawable shows while
            // loading and on failure.
            Glide.with(MessageActivity.this).load(AppConstants.USER_UPLOADED_IMAGES + user.getPhoto())
                    .placeholder(R.drawable.profile).error(R.drawable.profile).into(holder.userImage);
            // Set on every bind so the listener holds the row's current ChatUser after a view is
            // recycled.
            holder.itemView.setOnClickListener(v -> onMessageClick(chatUser));
        }

        @Override
        public int getItemCount() {
            return chatUsers.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView userImage, online;
            final TextView userName, lastMessage, time;

            Holder(View itemView) {
                super(itemView);
                userImage = itemView.findViewById(R.id.chat_user_image);
                online = itemView.findViewById(R.id.chat_user_online);
                userName = itemView.findViewById(R.id.chat_user_name);
                lastMessage = itemView.findViewById(R.id.chat_last_message);
                time = itemView.findViewById(R.id.chat_last_message_time);
            }
        }
    }
}
