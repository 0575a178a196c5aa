/*
 * Runs a one-to-one chat with the user described by the FriendInfo argument. It finds or creates
 * the chat room, pages messages newest-first, and sends text, image, video and file messages
 * through Amplify's GraphQL API and Storage. The messages list keeps the newest message at index 0
 * and backs MessagingAdapter on a reversed layout; each new or sent message is prepended to that
 * same list instance and the adapter is refreshed. A send runs from the Send click through
 * check_chatRoom, createChatRoom when no room exists, startMessageProcessing and sendMessage;
 * media go to Storage and get a PictureMeta record before the createMessage mutation. App-local
 * broadcast receivers and Otto buses merge incoming, updated, deleted, presence, block and gallery
 * events into the same state.
 */
package com.sydalio.android.Message.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ChatContentType;
import com.amplifyframework.datastore.generated.model.ChatRoomStatus;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.sydalio.android.App;
import com.sydalio.android.Common.FileUtils;
import com.sydalio.android.Gallery.GalleryActivity;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.Headers;
import com.sydalio.android.Message.adapter.MessageAttachmentAdapter;
import com.sydalio.android.Message.adapter.MessagingAdapter;
import com.sydalio.android.Message.holder.ImageAttachmentHolder;
import com.sydalio.android.Message.holder.VideoAttachmentHolder;
import com.sydalio.android.Message.model.BlockUserObserver;
import com.sydalio.android.Message.model.Chats;
import com.sydalio.android.Message.model.DeleteUserMessagesObserver;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Message.model.GalleryObserver;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Message.model.MessageModel;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Message.model.Privacy;
import com.sydalio.android.Message.model.User;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.Message.service.BlockUserStation;
import com.sydalio.android.Message.service.ClickListener;
import com.sydalio.android.Message.service.DeleteUserMessagesStation;
import com.sydalio.android.Message.service.GalleryDeleteStation;
import com.sydalio.android.ModelConvertor.MessageConverter;
import com.sydalio.android.Notification.model.SingleMessageSeenEmit;
import com.sydalio.android.Post.model.PostVideo;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.UserVisitProfileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MessagingFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * Request code passed to ActivityCompat.requestPermissions by checkPermissions when the camera
     * or storage permissions are missing.
     */
    private static final int VERIFY_PERMISSIONS_REQUEST = 1235;
    /**
     * Page size paired with offset. offset grows by limit after each non-empty page in
     * sendAllMessageRequest. The messageByRoom query writes its own limit of 20, which matches
     * this value, so changing one without the other makes offset drift from what was actually
     * loaded.
     */
    int limit = 20;
    int offset = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    ProgressDialog progressDialog;
    private PrefManager manager;

    private Toolbar toolbar;

    /**
     * Id of the signed-in user, read once in initialComponent. It is given to MessagingAdapter and
     * compared with each message's sender to tell incoming messages from outgoing ones when
     * marking them seen.
     */
    private String userIds;
    /**
     * Conversation shown by MessagingAdapter, newest at index 0. The adapter holds this exact
     * instance, so every change clears and refills it or edits it in place; assigning a new list
     * to the field would leave the adapter drawing the old one.
     */
    ArrayList<Messages> messages;

    /**
     * Users returned with each message page. Index 0 is treated as the chat partner for presence:
     * the receivers, checkOnlineStatus and sendAllMessageRequest all read or write users.get(0),
     * so those paths first check that the list is non-empty.
     */
    private ArrayList<User> users;

    /**
     * Network availability captured once in initialComponent. getData consults this snapshot,
     * while the send, unblock and pagination paths ask NetworkHelper again at the moment of the
     * tap.
     */
    private boolean networkOk;

    RelativeLayout bottomBar;

    private RecyclerView recyclerView, recyclerviewAttachment;

    private ImageView profileImage;

    private TextView tvUserName;

    private TextView tvLikes;

    private TextView tvFollowers;

    private TextView tvStars;

    private TextView tvUnblock;

    private EditText etReply;

    MessagingAdapter messagingAdapter;
    private ImageView ivSetting;
    private ImageView ivOnline;
    ImageView tvSend;
    private ImageView imageBrowseMedia;
    private TextView policy;
    private ProgressBar progressBarAttachment;

    private LinearLayoutManager layoutManager;

    private static final int NEW_PHOTO_REQUEST = 3567;
    private static final int REQUEST_TAKE_GALLERY_IMAGE = 102;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 103;
    private static final int REQUEST_TAKE_CAMERA = 101;
    private static final int REQUEST_VIDEO_CAPTURE = 104;
    private static final int READ_REQUEST_CODE = 200;
    private String currentPhotoPath;
    /**
     * Image views loaded with the same drawable through Glide and shown or hidden as loading
     * indicators. progressBar and progressView cover message loading; acceptLoading covers the
     * accept request and is toggled by loading().
     */
    ImageView progressView, progressBar, acceptLoading;
    private ImageView blockLoading;
    private View view;

    private RecyclerView mediaRecyclerView;

    private GridLayoutManager mGridLayoutManager;
    /**
     * Attachments picked but not yet sent. Images and files share the first list and videos use
     * the second. Every picker keeps their combined size under 10, new picks go in at index 0, and
     * uploadFile empties both lists once a send starts.
     */
    private List<ImageAttachmentItem> imageAttachmentItems = new ArrayList<>();
    private List<VideoAttachmentItem> videoAttachmentItems = new ArrayList<>();
    private String imageFilePath;

    private ImageView closeImg;

    /**
     * imgVideoToken is the paging token for gettingAllImagesAndVideos, and null means start from
     * the first page. fileEncoded holds the MD5 of the last picked file path. privacy and
     * chatBoxTurnOnOff are string flags compared with "Only", "Friend" and "1".
     */
    private String deviceId, token, toUserId, userName, photo, likes, stars, online, profile_img = "",
            fileEncoded = "", imgVideoToken = null, owner = "", privacy = "", chatBoxTurnOnOff;
    private boolean isBlock = false;
    /**
     * True until the first scroll marks at least one incoming message as seen. While it is true,
     * only the first visibleItemCount positions are checked; afterwards the check runs from index
     * 0 to the end of the visible range.
     */
    private boolean firstTimeVisibleActive = true;

    /**
     * Room status known to this screen. It starts from FriendInfo, is updated by check_chatRoom,
     * and is the fallback in sendAllMessageRequest when the room search returns no status.
     */
    private ChatRoomStatus chatStatus;

    private RelativeLayout linkContainer;
    private ViewStub newUserMessageStub;
    private TextView tvNewChatUserName, tvNewChatUserInfo, tvNewChatUserInfo2, tvNewChatUserRequestToConnect;
    private AppCompatButton btnBlockChatUser, btnAcceptChatUser;
    private CircleImageView newChatUserProfileImage;

    FriendInfo friendInfo;
    /**
     * Media items of this room as JSON objects joined by " <==> ", handed to
     * GalleryPreviewActivity on a media tap. gettingAllImagesAndVideos appends server items, and
     * the process*Message methods prepend a local item for each attachment just sent.
     */
    private String data = "";

    private MessageAttachmentAdapter adapter;

    private MessageBlockBottomSheet messageBlockBottomSheet;

    private String chatUserName;

    /**
     * Whether the partner counts as a friend. checkFriendStatus sets it from the friend check, and
     * sendAllMessageRequest can only turn it from false to true. checkIsFriendOrNot reads it for
     * the "Friend" privacy rule.
     */
    boolean isFriend = false;

    /**
     * True only when camera, write-storage and read-storage permissions were all granted at the
     * last checkPermissions call. The browse-media button opens the gallery only while this is
     * true.
     */
    private boolean mPermissionsChecked = false;
    /**
     * chatWithFirstTime comes from the "first_chat_with_friend" argument. chatUserAccept is
     * recomputed on every message page: it is true when the room is Active or the current user
     * owns it, and it decides whether the request-to-connect panel is shown.
     */
    private boolean chatWithFirstTime, chatUserAccept;

    /**
     * Registers for gallery-delete events here, not in onResume, so receiveGalleryDeleteMessage
     * also runs while the screen is paused. onDestroy undoes this registration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        GalleryDeleteStation.getBus().register(this);
    }

    /**
     * The order matters. initialComponent sets friendInfo, messages and users, which the receivers
     * registered by subscribe read on every broadcast. initMediaComponent creates the attachment
     * adapter used by uploadFile. checkPermissions then asks for camera and storage access up
     * front.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.messaging_fragment_layout, container, false);
        initialComponent();
        subscribe();
        initMediaComponent();
        checkPermissions();
        return view;
    }

    /**
     * Linear scan of the loaded messages with ids compared ignoring case. A broadcast for a
     * message already in the list is then treated as an update of that entry rather than a new
     * message.
     */
    private boolean check_dublicate(String messageId) {
        for (Messages message : messages) {
            if (messageId.equalsIgnoreCase(message.getId())) return true;
        }
        return false;
    }

    /**
     * Registers four receivers with RECEIVER_NOT_EXPORTED, so only broadcasts sent from inside the
     * app reach them. Each expects its payload as a JSON string in the "json" extra. They are
     * registered on the activity, so onDetach must unregister every one of them.
     */
    private void subscribe() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("on_create_message");
        ContextCompat.registerReceiver(getActivity(), onCreateMessage, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter updateChatRoomIntentFilter = new IntentFilter();
        updateChatRoomIntentFilter.addAction("on_update_message");
        ContextCompat.registerReceiver(getActivity(), onUpdateMessage, updateChatRoomIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter deleteChatRoomIntentFilter = new IntentFilter();
        deleteChatRoomIntentFilter.addAction("on_delete_chat_room");
        ContextCompat.registerReceiver(getActivity(), onDeleteChatRoom, deleteChatRoomIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter onlineUserFilter = new IntentFilter();
        onlineUserFilter.addAction("on_update_user_online");
        ContextCompat.registerReceiver(getActivity(), onlineUser, onlineUserFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDetach() {
        // Mirrors subscribe. Unregistering a receiver that was never registered throws
        // IllegalArgumentException, so this assumes onCreateView ran before the fragment detaches.
        getActivity().unregisterReceiver(onCreateMessage);
        getActivity().unregisterReceiver(onUpdateMessage);
        getActivity().unregisterReceiver(onDeleteChatRoom);
        getActivity().unregisterReceiver(onlineUser);
        super.onDetach();
    }

    /**
     * Handles a new-message event. The chatRoomID is read from the nested
     * onCreateMessageByReceiverID object and stays empty when that path is missing. For example, a
     * message in this room addressed to me with an unseen id is prepended. An already-listed id in
     * this room replaces the stored entry, such as the server echo of my own send. An unlisted id
     * in this room that is not addressed to me is prepended as well.
     */
    private BroadcastReceiver onCreateMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                String chatRoomId = "";
                // Each level is checked for JSON null and for Tools.isNull before it is read, so a
                // malformed payload leaves chatRoomId empty instead of throwing. An empty id then
                // matches this room only if the room id is itself empty.
                if (!jsonObject.isNull("onCreateMessageByReceiverID")
                        && !Tools.isNull(jsonObject.getString("onCreateMessageByReceiverID"))
                        && !jsonObject.getJSONObject("onCreateMessageByReceiverID").isNull("chatRoomID")
                        && !Tools.isNull(jsonObject.getJSONObject("onCreateMessageByReceiverID").getString("chatRoomID")))
                    chatRoomId = jsonObject.getJSONObject("onCreateMessageByReceiverID").getString("chatRoomID");
                Messages gettingForSubscription = new MessageConverter(jsonObject).getSubscriptionMessages();
                // Three conditions apply: the same room, addressed to this user, and not yet
                // listed. The else branch handles the same room when either of the last two
                // conditions fails.
                if (chatRoomId.equalsIgnoreCase(friendInfo.getChatRoomID())
                        && gettingForSubscription.getToUserId().equalsIgnoreCase(Tools.getMyId(getActivity()))
                        && !check_dublicate(gettingForSubscription.getId())) {
                    // Resets the media paging token and the gallery string before reloading, so
                    // the whole media list is rebuilt from the first page and includes anything
                    // the new message carried.
                    imgVideoToken = null;
                    data = "";
                    gettingAllImagesAndVideos();
                    // Prepends by building a new list and refilling the shared instance. The
                    // adapter keeps its reference, and the new message lands at index 0, the
                    // bottom of the reversed layout.
                    ArrayList<Messages> updatedMessages = new ArrayList<>();
                    updatedMessages.add(gettingForSubscription);
                    updatedMessages.addAll(messages);
                    messages.clear();
                    messages.addAll(updatedMessages);
                    messagingAdapter.notifyDataSetChanged();
                    // A message just arrived from the partner, so they are shown as online without
                    // waiting for a presence event.
                    if (users.size() > 0) {
                        users.get(0).setOnline("1");
                    }
                    ivOnline.setImageResource(R.drawable.user_online);
                } else {
                    if (chatRoomId.equalsIgnoreCase(friendInfo.getChatRoomID())) {
                        // An entry with this id already exists, for example the local copy of a
                        // message this user sent, so it is replaced in place rather than listed
                        // twice.
                        if (check_dublicate(gettingForSubscription.getId())) {
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).getId().equalsIgnoreCase(gettingForSubscription.getId())) {
                                    // The converted event may lack a sender. If it is not
                                    // addressed to this user, it must be this user's own message,
                                    // so the sender is filled with this user's id before the entry
                                    // is replaced.
                                    if (Tools.isNull(gettingForSubscription.getFromUserId())
                                            && !gettingForSubscription.getToUserId().equalsIgnoreCase(Tools.getMyId(getActivity())))
                                        gettingForSubscription.setFromUserId(Tools.getMyId(getActivity()));
                                    messages.set(i, gettingForSubscription);
                                }
                            }
                        } else {
                            // A message in this room that is not addressed to this user and is not
                            // yet listed. It is added exactly like the first branch.
                            imgVideoToken = null;
                            data = "";
                            gettingAllImagesAndVideos();
                            ArrayList<Messages> updatedMessages = new ArrayList<>();
                            updatedMessages.add(gettingForSubscription);
                            updatedMessages.addAll(messages);
                            messages.clear();
                            messages.addAll(updatedMessages);
                            messagingAdapter.notifyDataSetChanged();
                            if (users.size() > 0) {
                                users.get(0).setOnline("1");
                            }
                            ivOnline.setImageResource(R.drawable.user_online);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles an edit of an existing message. It copies the seen flag and deletedBy from the
     * event, marks the entry uploaded, and stops at the first entry whose id matches with
     * case-sensitive equals. Events for other rooms, or for ids not loaded yet, change nothing.
     */
    private BroadcastReceiver onUpdateMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                String chatRoomId = "";
                if (!jsonObject.isNull("onUpdateMessage") && !Tools.isNull(jsonObject.getString("onUpdateMessage"))
                        && !jsonObject.getJSONObject("onUpdateMessage").isNull("chatRoomID")
                        && !Tools.isNull(jsonObject.getJSONObject("onUpdateMessage").getString("chatRoomID")))
                    chatRoomId = jsonObject.getJSONObject("onUpdateMessage").getString("chatRoomID");
                Messages update = new MessageConverter(jsonObject).getSubscriptionUpdateMessages();
                if (chatRoomId.equalsIgnoreCase(friendInfo.getChatRoomID())) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getId().equals(update.getId())) {
                            messages.get(i).setSeen(update.getSeen());
                            // Set to true because a server-side update means the message exists
                            // remotely, which clears any pending-upload look the adapter gives
                            // unsent media.
                            messages.get(i).setUpload(true);
                            messages.get(i).setDeletedBy(update.getDeletedBy());
                            messagingAdapter.notifyDataSetChanged();
                            if (users.size() > 0) {
                                users.get(0).setOnline("1");
                            }
                            ivOnline.setImageResource(R.drawable.user_online);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When the server reports that this chat room was deleted, the screen closes itself through
     * the activity's back handling. Any other room id is ignored.
     */
    private BroadcastReceiver onDeleteChatRoom = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                String chatRoomId = "";
                if (!jsonObject.isNull("id") && !Tools.isNull(jsonObject.getString("id")))
                    chatRoomId = jsonObject.getString("id");
                if (friendInfo.getChatRoomID().equalsIgnoreCase(chatRoomId)) {
                    getActivity().onBackPressed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Presence event for some user. All four fields must be present and the id must equal the chat
     * partner's, otherwise nothing changes. MessageConverter.isOnline turns status, time and date
     * into the online flag stored on users.get(0). The UI work is posted to the main thread
     * because it touches views and starts a Handler.
     */
    private BroadcastReceiver onlineUser = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("json"));
                String userId = "", loginTime = "", loginDate = "", loginStatus = "";
                if (!jsonObject.isNull("id") && !Tools.isNull(jsonObject.getString("id")))
                    userId = jsonObject.getString("id");
                if (!jsonObject.isNull("lastLoginTime") && !Tools.isNull(jsonObject.getString("lastLoginTime")))
                    loginTime = jsonObject.getString("lastLoginTime");
                if (!jsonObject.isNull("lastLoginDate") && !Tools.isNull(jsonObject.getString("lastLoginDate")))
                    loginDate = jsonObject.getString("lastLoginDate");
                if (!jsonObject.isNull("loginStatus") && !Tools.isNull(jsonObject.getString("loginStatus")))
                    loginStatus = jsonObject.getString("loginStatus");
                if (!userId.isEmpty() && !loginTime.isEmpty() && !loginDate.isEmpty() && !loginStatus.isEmpty()
                        && toUserId != null && toUserId.equalsIgnoreCase(userId)) {
                    if (users.size() > 0) {
                        String onlineNow = MessageConverter.isOnline(loginStatus, loginTime, loginDate);
                        users.get(0).setOnline(onlineNow);
                        users.get(0).setOnline_date(loginDate);
                        users.get(0).setOnline_time(loginTime);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkOnlineStatus();
                                // The dot shows online only when the partner is online and has the
                                // chat box turned on ("1"). Either flag off shows the offline
                                // icon.
                                ivOnline.setImageResource(
                                        users.get(0).getOnline().equalsIgnoreCase("1")
                                                && users.get(0).getChatboxTurnOnOff().equalsIgnoreCase("1")
                                                ? R.drawable.user_online : R.drawable.user_offline);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
    };

    /**
     * Builds the attachment grid and its adapter over the two pending-attachment lists. The delete
     * listeners defined below edit those same lists. The adapters recreated later in
     * onActivityResult and the pickers are given these listener fields.
     */
    private void initMediaComponent() {
        mediaRecyclerView = (RecyclerView) view.findViewById(R.id.rvPostMedia);
        recyclerviewAttachment = (RecyclerView) view.findViewById(R.id.recyclerviewAttachment);
        imageBrowseMedia = (ImageView) view.findViewById(R.id.image_browse_media);
        imageBrowseMedia.setOnClickListener(this);
        // Column count for a 100-unit cell width, from Tools.calculateNoOfColumns using the
        // application context held by the Facebook SDK.
        int mNoOfColumns = Tools.calculateNoOfColumns(FacebookSdk.getApplicationContext(), 100);

        mGridLayoutManager = new GridLayoutManager(getActivity(), mNoOfColumns);
        mediaRecyclerView.setLayoutManager(mGridLayoutManager);
        adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener,
                videoListen);

        // Removing an attachment edits the shared list in place and redraws the grid. The position
        // is used only to keep that spot scrolled into view.
        imageListener = new ImageAttachmentHolder.ImageListener() {
            @Override
            public void deleteImage(ImageAttachmentItem item, int position) {
                imageAttachmentItems.remove(item);
                recyclerviewAttachment.scrollToPosition(position);
                adapter.notifyDataSetChanged();
            }
        };

        videoListen = new VideoAttachmentHolder.VideoListen() {
            @Override
            public void deleteVideo(VideoAttachmentItem item, int position) {
                videoAttachmentItems.remove(item);
                recyclerviewAttachment.scrollToPosition(position);
                adapter.notifyDataSetChanged();
            }
        };
        progressView = (ImageView) view.findViewById(R.id.progress_view);
        Glide.with(getActivity()).load(R.drawable.image).into(progressView);
    }

    /**
     * Reads the "friend_info" argument, which must be present because nearly every method
     * dereferences friendInfo. It copies the partner's profile fields, binds views and listeners,
     * and starts the room lookup and first loads. When the room id is already known, messages and
     * media load at the end; otherwise check_chatRoom loads them once it finds the room.
     */
    private void initialComponent() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        manager = new PrefManager(getContext());
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        userIds = Tools.getMyId(null);
        friendInfo = (FriendInfo) getArguments().getSerializable("friend_info");

        chatWithFirstTime = getArguments().getBoolean("first_chat_with_friend");
        // With send false, this only looks up the room. If one is found, its id and status are
        // stored in friendInfo and messages and media load. If none exists, the status is set to
        // Active or Pending from the friend and follow checks and the composer is shown.
        check_chatRoom("", false);
        chatUserName = friendInfo.getUserName();
        toUserId = friendInfo.getToUserId();
        userName = friendInfo.getFullName();
        photo = friendInfo.getPhoto();
        likes = friendInfo.getLikes();
        stars = friendInfo.getStars();
        profile_img = friendInfo.getPhoto();
        followers = friendInfo.getFollower();
        online = friendInfo.getOnline();
        privacy = friendInfo.getPolicy();
        chatBoxTurnOnOff = friendInfo.getChatboxTurnOnOff();
        networkOk = NetworkHelper.hasNetworkAccess(getContext());
        chatStatus = friendInfo.getStatus();
        messages = new ArrayList<>();
        users = new ArrayList<>();
        progressBarAttachment = (ProgressBar) view.findViewById(R.id.ProgressBar);
        newUserMessageStub = (ViewStub) view.findViewById(R.id.newUserMessageStub);
        // After inflate, the ViewStub forwards setVisibility to the inflated view. Every later
        // newUserMessageStub.setVisibility call therefore shows or hides the request-to-connect
        // panel itself.
        newUserMessageStub.inflate();
        newUserMessageStub.setVisibility(View.GONE);
        tvUserName = (TextView) view.findViewById(R.id.user_name);
        tvUserName.setOnClickListener(this);
        tvLikes = (TextView) view.findViewById(R.id.likes);
        tvFollowers = (TextView) view.findViewById(R.id.followers);
        view.findViewById(R.id.main_activity_emoji).setOnClickListener(this);
        tvStars = (TextView) view.findViewById(R.id.stars);
        tvUnblock = (TextView) view.findViewById(R.id.unblock_text);
        ivSetting = (ImageView) view.findViewById(R.id.setting);
        ivOnline = (ImageView) view.findViewById(R.id.online);
        tvSend = (ImageView) view.findViewById(R.id.send);
        etReply = (EditText) view.findViewById(R.id.reply);
        profileImage = (ImageView) view.findViewById(R.id.user_profile_image_view);
        layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout puts adapter position 0 at the bottom. This is why the newest message
        // lives at index 0 and new messages are prepended rather than appended.
        layoutManager.setReverseLayout(true);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_message);
        back = (ImageView) view.findViewById(R.id.back);
        progressBar = (ImageView) view.findViewById(R.id.progress_bar);
        Glide.with(getActivity()).load(R.drawable.image).into(progressBar);

        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewMessaging);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the same messages and users instances this class mutates, so
        // notifyDataSetChanged after an in-place edit is enough to refresh the screen.
        messagingAdapter = new MessagingAdapter(getActivity(), messages, users, userIds, listener);
        recyclerView.setAdapter(messagingAdapter);

        newChatUserProfileImage = view.findViewById(R.id.new_chat_user_profile_image);
        tvNewChatUserName = view.findViewById(R.id.tvNewChatUserName);
        tvNewChatUserInfo = view.findViewById(R.id.tvNewChatUserInfo);
        tvNewChatUserInfo2 = view.findViewById(R.id.tvNewChatUserInfo2);
        tvNewChatUserRequestToConnect = view.findViewById(R.id.tvNewChatUserRequestToConnect);

        btnBlockChatUser = view.findViewById(R.id.btn_block_chat_user);
        btnAcceptChatUser = view.findViewById(R.id.btn_accept_chat_user);

        blockLoading = (ImageView) view.findViewById(R.id.block_progress);
        acceptLoading = (ImageView) view.findViewById(R.id.accept_progress);
        Glide.with(getActivity()).load(R.drawable.image).into(blockLoading);
        Glide.with(getActivity()).load(R.drawable.image).into(acceptLoading);

        btnBlockChatUser.setOnClickListener(this);
        btnAcceptChatUser.setOnClickListener(this);

        linkContainer = view.findViewById(R.id.rl_link_container);
        closeImg = view.findViewById(R.id.message_link_script_img_close);
        policy = view.findViewById(R.id.policy_break);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkContainer.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Input filters from MessageUtils.EmojiFilter are applied to the reply box before any text
        // is typed.
        etReply.setFilters(MessageUtils.EmojiFilter.getFilter());
        QueryRequest queryRequest = new QueryRequest();
        queryRequest.getUserBlockList();
        // Fills isFriend asynchronously. Until that answer arrives, the "Friend" privacy rule sees
        // the default false.
        checkFriendStatus();

        // Hides the soft keyboard, if a view holds focus, before leaving. Otherwise the keyboard
        // can stay up over the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                getActivity().onBackPressed();
            }
        });

        // Two jobs run on every scroll: loading older pages when the oldest loaded message comes
        // into view, and marking visible incoming messages as seen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentItems = layoutManager.getChildCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();
                totalItems = layoutManager.getItemCount();
                // In the reversed layout, first visible position plus visible count equals the
                // total only when the oldest loaded item is on screen. For example, with 20 items,
                // 8 visible and the first at 12, 8 + 12 = 20, so the next page is fetched.
                // isScrolling is cleared so one drag requests at most one page.
                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false;
                    getPagination();
                }

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int visibleEndPosition = visibleItemCount + pastVisibleItems;

                // Positions from the layout index directly into messages because adapter position
                // equals list index. The first pass checks indexes 0 to visibleItemCount - 1.
                // Later passes check 0 to the end of the visible range; for example, first visible
                // 3 with 7 children covers indexes 0 through 9.
                if (firstTimeVisibleActive) {
                    for (int i = 0; i < visibleItemCount; i++) {
                        // Only messages from the partner that are not yet seen ("1") qualify. The
                        // seen flag and a timestamp in Unix seconds are set locally right after
                        // seenSingleMessage, so the same message is not handled again on the next
                        // scroll.
                        if (!messages.get(i).getFromUserId().equals(userIds)
                                && !messages.get(i).getSeen().equals("1")) {
                            seenSingleMessage(deviceId, token, userIds, messages.get(i).getFromUserId(),
                                    messages.get(i).getId());
                            messages.get(i).setSeen("1");
                            // Milliseconds divided by 1000 gives whole Unix seconds, which is the
                            // format stored as the seen time.
                            long unixTime = System.currentTimeMillis() / 1000L;
                            String unixTimeString = String.valueOf(unixTime);
                            messages.get(i).setTimeSeen(unixTimeString);
                            firstTimeVisibleActive = false;
                        }
                    }
                } else {
                    for (int i = 0; i < visibleEndPosition; i++) {
                        if (!messages.get(i).getFromUserId().equals(userIds)
                                && !messages.get(i).getSeen().equals("1")) {
                            seenSingleMessage(deviceId, token, userIds, messages.get(i).getFromUserId(),
                                    messages.get(i).getId());
                            messages.get(i).setSeen("1");
                            long unixTime = System.currentTimeMillis() / 1000L;
                            String unixTimeString = String.valueOf(unixTime);
                            messages.get(i).setTimeSeen(unixTimeString);
                        }
                    }
                }
            }
        });

        // Tapping the unblock text while offline opens the shared network dialog; with a
        // connection the tap does nothing here.
        tvUnblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkHelper.hasNetworkAccess(getActivity())) {
                    Tools.showNetworkDialog(getChildFragmentManager());
                }
            }
        });

        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings(ivSetting);
            }
        });

        // isDeactivate returns "0", so the reply box stays enabled. A "1" would disable typing and
        // hide Send with the deactivated-account hint.
        if (isDeactivate().equals("1")) {
            etReply.setHint(R.string.your_account_is_deactivate_message);
            etReply.setEnabled(false);
            tvSend.setVisibility(View.GONE);
        }

        // Send disables itself before the async chain starts, so repeated taps cannot send the
        // same text twice. showSendFailed re-enables it on failure, and startMessageProcessing
        // re-enables it when there was nothing to send.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.hasNetworkAccess(getActivity())) {
                    String replyMessage = etReply.getText().toString();
                    tvSend.setClickable(false);
                    tvSend.setEnabled(false);
                    check_chatRoom(replyMessage, true);
                } else {
                    Tools.showNetworkDialog(getChildFragmentManager());
                }
            }
        });
        etReply.addTextChangedListener(this);

        // The header is filled from FriendInfo first. When the room id is already known, media and
        // messages load immediately; otherwise check_chatRoom loads them once it finds a room.
        setData();
        if(!Tools.isNull(friendInfo.getChatRoomID())){
            gettingAllImagesAndVideos();
            getData();
        }
    }

    /**
     * When FriendInfo has no room id, one query looks for a room whose composite key contains both
     * ids, checks friendship, and checks whether this user follows the partner. An existing room
     * is used. With no room, friendship or that follow gives Active. Otherwise a second query
     * checks whether the partner follows this user, giving Active, or else Pending. With send true
     * each outcome ends in createChatRoom; with a known room id it goes straight to
     * startMessageProcessing.
     */
    private void check_chatRoom(String replyMessage, boolean send) {
        /*
        check the chatRoom id is empty or not.
         */
        if (Tools.isNull(friendInfo.getChatRoomID())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("myID", Amplify.Auth.getCurrentUser().getUserId());
            map.put("fndID", friendInfo.getToUserId());
            // myID1 and fndID1 are not used by the first query but are read by the recheck query
            // below, which reuses this same map.
            map.put("myID1", Amplify.Auth.getCurrentUser().getUserId());
            map.put("fndID1", friendInfo.getToUserId());
            map.put("userID", Amplify.Auth.getCurrentUser().getUserId());
            map.put("follow", friendInfo.getToUserId());

            Amplify.API.query(
                    AppConstants.awsKey(),
                    new SimpleGraphQLRequest<>(
                            "query MyQuery ($myID: String!, $fndID: String!, $userID: ID, $follow: ID){  searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) {    items {      id      chatRoomStatus      owner      compositKey    }  }   likerslaCheckFriends(friendUserID: $fndID, userID: $myID)   searchUserFollwerss(filter: {userID: {eq: $userID},followingUserID: {eq: $follow}}) {    items {      id     }  }}",
                            map,
                            String.class,
                            new GsonVariablesSerializer()
                    ),
                    /*
                    response after loading the query
                     */
                    _res -> {
                        // Null data means the query returned no payload. A toast is shown only
                        // while the fragment is still added, since getString on a detached
                        // fragment throws.
                        if (_res.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) _res.getData());
                                JSONArray array = jsonObject.getJSONObject("searchUserChatRooms").getJSONArray("items");
                                // likerslaCheckFriends comes back as a JSON string whose "data"
                                // field is itself a JSON string, so it is parsed twice before
                                // "Items" is read. A non-empty Items array means the two users are
                                // friends.
                                JSONArray _friend = new JSONObject(
                                        new JSONObject(jsonObject.getString("likerslaCheckFriends")).getString("data"))
                                                .getJSONArray("Items");
                                JSONArray _follow = jsonObject.getJSONObject("searchUserFollwerss").getJSONArray("items");
                                String owner = "";
                                if (array.length() > 0) {
                                    JSONObject object = array.getJSONObject(0);
                                    owner = !object.isNull("owner") && !Tools.isNull(object.getString("owner"))
                                            ? object.getString("owner") : "";
                                    // A missing or empty chatRoomStatus defaults to Active.
                                    // ChatRoomStatus.valueOf throws IllegalArgumentException for a
                                    // name the enum does not define, which the JSONException catch
                                    // does not cover.
                                    ChatRoomStatus status =
                                            !object.isNull("chatRoomStatus") && !Tools.isNull(object.getString("chatRoomStatus"))
                                            ? ChatRoomStatus.valueOf(object.getString("chatRoomStatus")) : ChatRoomStatus.Active;

                                    // The room owner always sees the room as Active, whatever its
                                    // stored status, so an owner's own Pending room never blocks
                                    // their sending. Condition 0 tells createChatRoom the room
                                    // already exists.
                                    if (send)
                                        createChatRoom(object.getString("id"), 0,
                                                owner.equalsIgnoreCase(Tools.getMyId(getActivity()))
                                                        ? ChatRoomStatus.Active : status, replyMessage);
                                    else {
                                        chatStatus = owner.equalsIgnoreCase(Tools.getMyId(getActivity())) ? ChatRoomStatus.Active : status;
                                        friendInfo.setStatus(chatStatus);
                                        friendInfo.setChatRoomID(object.getString("id"));
                                        if(!Tools.isNull(friendInfo.getChatRoomID())){
                                            gettingAllImagesAndVideos();
                                            getData();
                                        }
                                    }
                                } else {
                                    // No room yet: a friend relation or this user following the
                                    // partner lets the new room start Active (condition 1).
                                    if (_friend.length() > 0 || _follow.length() > 0) {
                                        if (send)
                                            createChatRoom("", 1, ChatRoomStatus.Active, replyMessage);
                                        else {
                                            chatStatus = ChatRoomStatus.Active;
                                            friendInfo.setStatus(chatStatus);
                                            ThreadUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    bottomBar.setVisibility(View.VISIBLE);
                                                }
                                            });
                                        }
                                    } else {
                                        /*
                                        going for recheck
                                         */

                                        Amplify.API.query(
                                                AppConstants.awsKey(),
                                                new SimpleGraphQLRequest<>(
                                                        "query MyQuery ($myID: ID, $fndID: ID, $myID1: String!, $fndID1: String!){   likerslaCheckFriends(friendUserID: $fndID1, userID: $myID1)   searchUserFollwerss(filter: {userID: {eq: $fndID},followingUserID: {eq: $myID}}) {    items {      id     }  }}",
                                                        map,
                                                        String.class,
                                                        new GsonVariablesSerializer()
                                                ),
                                                response -> {
                                                    if (response.getData() != null) {
                                                        try {
                                                            JSONObject recheckData = new JSONObject((String) response.getData());
                                                            JSONArray _friend_ = new JSONObject(
                                                                    new JSONObject(recheckData.getString("likerslaCheckFriends")).getString("data"))
                                                                            .getJSONArray("Items");
                                                            JSONArray _follow_ =
                                                                    recheckData.getJSONObject("searchUserFollwerss").getJSONArray(
                                                                            "items");
                                                            // Neither check passed in the first query, so the
                                                            // partner following this user is the last way to an
                                                            // Active room. Failing that, the room is created
                                                            // Pending (condition 2).
                                                            if (_friend_.length() > 0 || _follow_.length() > 0) {
                                                                if (send)
                                                                    createChatRoom("", 1, ChatRoomStatus.Active, replyMessage);
                                                                else {
                                                                    chatStatus = ChatRoomStatus.Active;
                                                                    friendInfo.setStatus(chatStatus);
                                                                    ThreadUtils.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            bottomBar.setVisibility(View.VISIBLE);
                                                                        }
                                                                    });
                                                                }
                                                            } else {
                                                                if (send)
                                                                    createChatRoom("", 2, ChatRoomStatus.Pending, replyMessage);
                                                                else {
                                                                    chatStatus = ChatRoomStatus.Pending;
                                                                    friendInfo.setStatus(chatStatus);
                                                                    ThreadUtils.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            bottomBar.setVisibility(View.VISIBLE);
                                                                            // In the Pending case no room exists, so no message
                                                                            // page will arrive to hide the loading indicators;
                                                                            // they are hidden here instead.
                                                                            progressBar.setVisibility(View.GONE);
                                                                            progressView.setVisibility(View.GONE);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        ThreadUtils.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (isAdded()) Toast.makeText(getActivity(),
                                                                        getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                },
                                                error -> {
                                                    ThreadUtils.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (isAdded()) Toast.makeText(getActivity(),
                                                                    getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    });
                                                });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                        }
                    },
                    error -> {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
            );
        } else {
            // The room is already known, so a send goes straight to building messages. With send
            // false there is nothing to do because initialComponent loads existing rooms itself.
            if (send)
                startMessageProcessing(replyMessage);
        }
    }

    /*
    Creating new room when no room is available
     */
    private void createChatRoom(String roomId, int condition, ChatRoomStatus status, String replyMessage) {
        // condition 0 means the room was found by check_chatRoom, so only its id and status are
        // stored. Conditions 1 and 2 both run the createUserChatRoom mutation and differ only in
        // the status passed in.
        if (condition == 0) {
            /*
            chatroom already exist
             */
            friendInfo.setChatRoomID(roomId);
            friendInfo.setStatus(status);
            // The lookup callback runs off the main thread, while startMessageProcessing touches
            // views and adapters, so it is posted to the UI thread.
            ThreadUtils.runOnUiThread(() -> startMessageProcessing(replyMessage));
        } else {
            HashMap<String, Object> chatRoom = new HashMap<>();
            chatRoom.put("owner", Amplify.Auth.getCurrentUser().getUserId());
            chatRoom.put("lastSender", Amplify.Auth.getCurrentUser().getUserId());
            chatRoom.put("chatRoomStatus", chatStatus.name());
            chatRoom.put("receiverID", friendInfo.getToUserId());
            // check_chatRoom and sendAllMessageRequest find rooms by phrase-matching both user ids
            // inside this composite key, so a room created without it could not be found again.
            chatRoom.put("compositKey", Tools.generateCompositKey(true, friendInfo.getToUserId()));
            chatRoom.put("lastMessageAt", Tools.getAWSTime());

            Log.e("dkfjghdfg", chatRoom.toString());

            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
            new SimpleGraphQLRequest<String>(
                    "mutation MyMutation($chatRoomStatus: String, $compositKey: String, $lastMessageAt: AWSDateTime, $lastSender: String, $owner: ID!, $receiverID: ID!) {  createUserChatRoom(input: {owner: $owner, lastSender: $lastSender, chatRoomStatus: $chatRoomStatus, receiverID: $receiverID, compositKey: $compositKey, lastMessageAt: $lastMessageAt}) {    id    chatRoomStatus    compositKey    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    owner    receiverID    updatedAt  }}",
                    chatRoom,
                    String.class,
                    new GsonVariablesSerializer()
            ),
            response -> {
                // The created room's id is stored in FriendInfo before sending, so every message
                // map built afterwards carries it. A response without data, or an error,
                // re-enables Send through showSendFailed.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {
                            try {
                                JSONObject answer = new JSONObject(response.getData());
                                JSONObject createdRoom = answer.getJSONObject("createUserChatRoom");
                                friendInfo.setChatRoomID(createdRoom.getString("id"));
                                friendInfo.setStatus(status);
                                startMessageProcessing(replyMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showSendFailed();
                        }
                    }
                });
            },
            error -> {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSendFailed();
                    }
                });
            }
            );
        }
    }

    private void showSendFailed() {
        // The view's context, because the answer may come after the fragment was detached.
        Context context = tvSend.getContext();
        Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
        // Re-enabling undoes the disable done in the Send click handler so the user can try again.
        tvSend.setClickable(true);
        tvSend.setEnabled(true);
    }

    /**
     * Builds one MessageModel per outgoing item in a fixed order: the text first, if it is
     * non-blank after trim, then image-list entries, then videos. An image-list entry whose MIME
     * type contains "image" becomes "Image", anything else "File". For example, "hi" plus a photo,
     * a PDF and a clip gives Text, Image, File, Video.
     */
    private void startMessageProcessing(String replyMessage) {
        String USER_MESSAGE = replyMessage;
        List<MessageModel> messageModels = new ArrayList<>();
        if (!USER_MESSAGE.trim().isEmpty()) {
            messageModels.add(new MessageModel("Text", USER_MESSAGE));
        }
        if (imageAttachmentItems.size() > 0) {
            for (int i = 0; i < imageAttachmentItems.size(); i++) {
                if (imageAttachmentItems.get(i).getUploadFileType().contains("image")) {
                    messageModels.add(new MessageModel("Image", imageAttachmentItems.get(i)));
                } else {
                    messageModels.add(new MessageModel("File", imageAttachmentItems.get(i)));
                }
            }
        }
        if (videoAttachmentItems.size() > 0) {
            for (int i = 0; i < videoAttachmentItems.size(); i++) {
                messageModels.add(new MessageModel("Video", videoAttachmentItems.get(i)));
            }
        }
        // Nothing to send: no room update will turn Send back on, so it is turned on here.
        if (messageModels.isEmpty()) ThreadUtils.runOnUiThread(() -> {
            tvSend.setClickable(true);
            tvSend.setEnabled(true);
        });
        sendMessage(messageModels);
    }

    /**
     * Sets isFriend from the same double-encoded likerslaCheckFriends answer used in
     * check_chatRoom. The write is posted to the UI thread, which is also where check_privacy and
     * sendAllMessageRequest read it. Errors leave isFriend unchanged.
     */
    private void checkFriendStatus(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("myID", Tools.getMyId(null));
        map.put("fndID", friendInfo.getToUserId());

        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "query MessageByRoom($myID:String!, $fndID:String!){   likerslaCheckFriends(friendUserID: $fndID, userID: $myID) }",
                        map,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONArray array = new JSONObject(
                                        new JSONObject(new JSONObject((String) response.getData()).getString("likerslaCheckFriends"))
                                                .getString("data")
                                ).getJSONArray("Items");
                                isFriend = array.length() > 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                },
                error -> {

                }
        );
    }

    /**
     * Loads the room's Image and Video messages page by page and appends each one not flagged
     * deleted to data. Callers first set imgVideoToken to null and data to empty to rebuild from
     * the start. Each response calls this method again while a next token is present, so the whole
     * list arrives as a chain of requests.
     */
    private void gettingAllImagesAndVideos() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatRoomID", friendInfo.getChatRoomID());
        map.put("nextToken", imgVideoToken);

        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "query MyQuery ($chatRoomID:ID, $nextToken: String){  messageByRoom(chatRoomID: $chatRoomID, filter: {or: [{chatContentType: {eq: Video}}, {chatContentType: {eq: Image}}]}, nextToken: $nextToken) {   items {      id      isDeleted      pictureMetas {        items {          id          imagekey          height          width          imageSize          type        }      }      pictureMeta      chatRoomID      chatContentType    }    nextToken   }}",
                        map,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> {
                    if (response.getData() != null) {
                        try {
                            JSONObject object = new JSONObject((String) response.getData());
                            JSONObject mediaPage = object.getJSONObject("messageByRoom");
                            imgVideoToken = mediaPage.getString("nextToken");
                            JSONArray jsonArray = mediaPage.getJSONArray("items");
                            for(int i = 0; i < jsonArray.length(); i++){
                                JSONObject item = jsonArray.getJSONObject(i);
                                // An empty or absent isDeleted counts as not deleted. Otherwise
                                // the item is kept only when isDeleted is false.
                                boolean flag = Tools.isNull(item.getString("isDeleted")) ? true : !item.getBoolean(
                                        "isDeleted");
                                // Appends are posted to the UI thread, so data is only changed on
                                // the main thread, like every other writer of data.
                                if (flag) ThreadUtils.runOnUiThread(() -> data += item.toString().concat(" <==> "));
                            }

                            // keep loading while the server reports another page
                            if (imgVideoToken != null && !Tools.isNull(imgVideoToken)) gettingAllImagesAndVideos();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                error -> {

                }
        );
    }

    /**
     * Clears the reply box first; the text was already copied into its model. Each model is then
     * routed by type string, and any type other than Text, Image or Video is sent as a file.
     */
    private void sendMessage(List<MessageModel> messageModels) {
        etReply.setText("");
        for (MessageModel messageModel : messageModels) {
            if (messageModel.getMessageType().equals("Text")) {
                processTextMessage(messageModel);
            } else if (messageModel.getMessageType().equals("Image")) {
                processImageMessage(messageModel);
            } else if (messageModel.getMessageType().equals("Video")) {
                processVideoMessage(messageModel);
            } else {
                processFileMessage(messageModel);
            }
        }
    }

    /**
     * Builds the createMessage variables with content type Attachment and the room-update map. It
     * adds a local entry with upload false so the adapter can show it as pending, then starts the
     * upload. The message id from the model is shared by the mutation, the PictureMeta record and
     * this entry, which lets imageUpload find and update it.
     */
    private void processFileMessage(MessageModel messageModel) {
        String createdAt = Tools.getAWSTime();

        HashMap<String, Object> message = new HashMap<>();
        message.put("id", messageModel.getMessageID());
        message.put("chatContentType", ChatContentType.Attachment.name());
        message.put("message","");
        message.put("chatRoomID", friendInfo.getChatRoomID());
        message.put("messageOwner", Tools.getMyId(getActivity()));
        message.put("receiverID", friendInfo.getToUserId());
        message.put("linkUrl", null);
        message.put("linkTitle", null);
        message.put("linkDescription", null);
        message.put("pictureMeta", null);

        HashMap<String, Object> room = new HashMap<>();
        room.put("lastSender", Tools.getMyId(getActivity()));
        room.put("lastMessageAt", createdAt);
        room.put("lastMessage1", ChatContentType.Attachment.name());
        room.put("receiverID", friendInfo.getToUserId());
        room.put("id", friendInfo.getChatRoomID());

        /*
        Saving in local variable
         */
        Messages msg = new Messages();
        msg.setId(messageModel.getMessageID());
        // getMessageType("File", "") yields "5", the adapter's file type.
        msg.setMessageType(getMessageType(messageModel.getMessageType(), ""));
        msg.setFromUserId(Tools.getMyId(getActivity()));
        msg.setToUserId(friendInfo.getToUserId());
        msg.setContent("");
        msg.setTimePosted(createdAt);
        msg.setSeen("0");
        msg.setLastFileFileName(messageModel.getImageMessage().getImagePath());
        msg.setLastFileOriginalName(messageModel.getImageMessage().getImageName());
        msg.setLastFileOrientation("H");
        msg.setUpload(false);
        msg.setDeletedBy("0");

        /*
        uploading image or video file
         */
        uploadFile(messageModel, message, room);

        ArrayList<Messages> updatedMessages = new ArrayList<>();
        updatedMessages.add(msg);
        updatedMessages.addAll(messages);
        messages.clear();
        messages.addAll(updatedMessages);

        messagingAdapter.notifyDataSetChanged();
        // A synthetic media item is prepended to data, using the local file path as imagekey. A
        // gallery opened right after sending then already includes the new file before the server
        // list is reloaded.
        data = "{" +
                "\"id\":\""+msg.getId()+"\"," +
                "\"pictureMetas\":{\"items\":[{\"imagekey\":\""+msg.getLastFileFileName()+"\"}]}," +
                "\"pictureMeta\":null," +
                "\"chatRoomID\":\""+friendInfo.getChatRoomID()+"\"," +
                "\"chatContentType\":\""+messageModel.getMessageType()+"\"" +
                "} <==>".concat(data);
    }

    /**
     * Same flow as processFileMessage, with type "3". pictureMeta names
     * uploads/message/<messageId>.webp, the exact key under which uploadFile stores the video
     * thumbnail, so the message points at its thumbnail before that upload finishes.
     */
    private void processVideoMessage(MessageModel messageModel) {
        String createdAt = Tools.getAWSTime();

        HashMap<String, Object> message = new HashMap<>();
        message.put("id", messageModel.getMessageID());
        message.put("chatContentType", messageModel.getMessageType());
        message.put("message","");
        message.put("chatRoomID", friendInfo.getChatRoomID());
        message.put("messageOwner", Tools.getMyId(getActivity()));
        message.put("receiverID", friendInfo.getToUserId());
        message.put("linkUrl", null);
        message.put("linkTitle", null);
        message.put("linkDescription", null);
        message.put("pictureMeta", "uploads/message/" + messageModel.getMessageID() + ".webp");

        HashMap<String, Object> room = new HashMap<>();
        room.put("lastSender", Tools.getMyId(getActivity()));
        room.put("lastMessageAt", createdAt);
        room.put("lastMessage1", messageModel.getMessageType());
        room.put("receiverID", friendInfo.getToUserId());
        room.put("id", friendInfo.getChatRoomID());

        /*
        Saving in local variable
         */
        Messages msg = new Messages();
        msg.setId(messageModel.getMessageID());
        msg.setMessageType(getMessageType(messageModel.getMessageType(), ""));
        msg.setFromUserId(Tools.getMyId(getActivity()));
        msg.setToUserId(friendInfo.getToUserId());
        msg.setContent("");
        msg.setTimePosted(createdAt);
        msg.setSeen("0");
        msg.setLastFileFileName(messageModel.getVideoMessage().getVideoPath());
        msg.setUpload(false);
        msg.setLastFileOrientation("H");
        msg.setDeletedBy("0");

        /*
        uploading image or video file
         */
        uploadFile(messageModel, message, room);

        ArrayList<Messages> updatedMessages = new ArrayList<>();
        updatedMessages.add(msg);
        updatedMessages.addAll(messages);
        messages.clear();
        messages.addAll(updatedMessages);

        messagingAdapter.notifyDataSetChanged();
        data = "{" +
                "\"id\":\""+msg.getId()+"\"," +
                "\"pictureMetas\":{\"items\":[{\"imagekey\":\""+msg.getLastFileFileName()+"\"}]}," +
                "\"pictureMeta\":null," +
                "\"chatRoomID\":\""+friendInfo.getChatRoomID()+"\"," +
                "\"chatContentType\":\""+messageModel.getMessageType()+"\"" +
                "} <==>".concat(data);
    }

    /**
     * Same flow as processFileMessage with content type Image and type "2". pictureMeta stays null
     * here, and imageUpload links the uploaded image through a PictureMeta record carrying this
     * message id.
     */
    private void processImageMessage(MessageModel messageModel) {
        String createdAt =Tools.getAWSTime();

        HashMap<String, Object> message = new HashMap<>();
        message.put("id", messageModel.getMessageID());
        message.put("chatContentType", messageModel.getMessageType());
        message.put("message","");
        message.put("chatRoomID", friendInfo.getChatRoomID());
        message.put("messageOwner", Tools.getMyId(getActivity()));
        message.put("receiverID", friendInfo.getToUserId());
        message.put("linkUrl", null);
        message.put("linkTitle", null);
        message.put("linkDescription", null);
        message.put("pictureMeta", null);

        HashMap<String, Object> room = new HashMap<>();
        room.put("lastSender", Tools.getMyId(getActivity()));
        room.put("lastMessageAt", createdAt);
        room.put("lastMessage1", messageModel.getMessageType());
        room.put("receiverID", friendInfo.getToUserId());
        room.put("id", friendInfo.getChatRoomID());

        /*
        Saving in local variable
         */
        Messages msg = new Messages();
        msg.setId(messageModel.getMessageID());
        msg.setMessageType(getMessageType(messageModel.getMessageType(), ""));
        msg.setFromUserId(Tools.getMyId(getActivity()));
        msg.setToUserId(friendInfo.getToUserId());
        msg.setContent("");
        msg.setTimePosted(createdAt);
        msg.setSeen("0");
        msg.setLastFileFileName(messageModel.getImageMessage().getImagePath());
        msg.setLastFileOrientation("H");
        msg.setUpload(false);
        msg.setDeletedBy("0");

        /*
        uploading image or video file
         */
        uploadFile(messageModel, message, room);

        ArrayList<Messages> updatedMessages = new ArrayList<>();
        updatedMessages.add(msg);
        updatedMessages.addAll(messages);
        messages.clear();
        messages.addAll(updatedMessages);

        messagingAdapter.notifyDataSetChanged();
        data = "{" +
                "\"id\":\""+msg.getId()+"\"," +
                "\"pictureMetas\":{\"items\":[{\"imagekey\":\""+msg.getLastFileFileName()+"\"}]}," +
                "\"pictureMeta\":null," +
                "\"chatRoomID\":\""+friendInfo.getChatRoomID()+"\"," +
                "\"chatContentType\":\""+messageModel.getMessageType()+"\"" +
                "} <==>".concat(data);
    }

    /**
     * Posted to the UI thread, where it updates the adapter.
     */
    private void processTextMessage(MessageModel messageModel) {
        // A text with a link goes out once its preview is fetched (MessagingFragmentLinkMessageSender).
        if (!MessageUtils.extractMessageUrls(messageModel.getTextMessage()).isEmpty()) {
            ThreadUtils.runOnUiThread(new MessagingFragmentLinkMessageSender(this, messageModel));
            return;
        }
        // Plain text needs no upload, so the entry is marked uploaded at once and the
        // createMessage mutation is started before the entry is prepended. getMessageType("Text",
        // "") yields "1".
        ThreadUtils.runOnUiThread(() -> {
            String createdAt = Tools.getAWSTime();

            HashMap<String, Object> message = new HashMap<>();
            message.put("id", messageModel.getMessageID());
            message.put("chatContentType", ChatContentType.Text.name());
            message.put("message",messageModel.getTextMessage());
            message.put("chatRoomID", friendInfo.getChatRoomID());
            message.put("messageOwner", Tools.getMyId(getActivity()));
            message.put("receiverID", friendInfo.getToUserId());
            message.put("linkUrl", null);
            message.put("linkTitle", null);
            message.put("linkDescription", null);
            message.put("pictureMeta", null);

            HashMap<String, Object> room = new HashMap<>();
            room.put("lastSender", Tools.getMyId(getActivity()));
            room.put("lastMessageAt", createdAt);
            // For text messages the room's last-message field carries the text itself; media
            // messages put their type name there instead.
            room.put("lastMessage1", messageModel.getTextMessage());
            room.put("receiverID", friendInfo.getToUserId());
            room.put("id", friendInfo.getChatRoomID());

            Messages msg = new Messages();
            msg.setId(messageModel.getMessageID());
            msg.setMessageType(getMessageType(ChatContentType.Text.name(), ""));
            msg.setFromUserId(Tools.getMyId(getActivity()));
            msg.setToUserId(friendInfo.getToUserId());
            msg.setContent(messageModel.getTextMessage());
            msg.setTimePosted(createdAt);
            msg.setSeen("0");
            msg.setUpload(true);
            msg.setLastFileOrientation("H");
            msg.setDeletedBy("0");

            sendMessage(message, room);

            ArrayList<Messages> updatedMessages = new ArrayList<>();
            updatedMessages.add(msg);
            updatedMessages.addAll(messages);
            messages.clear();
            messages.addAll(updatedMessages);

            messagingAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Sends the createMessage mutation built from params. The room update and the re-enabling of
     * Send happen in MessagingFragmentChatRoomUpdater with messageForUpdateRoom, so they occur
     * only after the message exists. An error re-enables Send through showSendFailed.
     */
    final void sendMessage(HashMap<String, Object> params, HashMap<String, Object> messageForUpdateRoom) {
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "mutation MyMutation($id: ID!, $chatRoomID: ID!, $message: String, $chatContentType: ChatContentType, $messageOwner: ID!, $receiverID: ID!, $linkUrl: String, $linkTitle: String, $linkDescription: String, $pictureMeta: ID) {    createMessage(input: {id: $id, chatRoomID: $chatRoomID, chatContentType: $chatContentType, message: $message, messageOwner: $messageOwner, receiverID: $receiverID, linkUrl: $linkUrl, linkTitle: $linkTitle, linkDescription: $linkDescription, pictureMeta: $pictureMeta}) {        id        chatRoomID        chatContentType        linkUrl        linkTitle        linkDescription        pictureMeta      pictureMetas {        items {          id          imagekey        }        nextToken      }        message        isDeleted        owner        messageOwner        receiverID        createdAt        deliveredOnTime        isNotificationSeen        seenOnTime        senderID        updatedAt        chatRoom{           id           owner           chatRoomStatus           createdAt           updatedAt           isDetailsSeen           lastMessage           lastMessageAt           isNotificationSeen           ownerInfo{               id                firstName                lastName                userName                isActive                totalFollowers                totalStars                totalLikes                profilePhotoActive                totalGoldStars                totalSilverStars                isTopCommenter                totalComments                isFoundingMember                isChattBoxActive                isMasterAccount                lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus            }           receiverInfo {               id                firstName                lastName                userName                isActive                totalFollowers                totalStars                totalLikes                profilePhotoActive                totalGoldStars                totalSilverStars                isTopCommenter                totalComments                isFoundingMember                isChattBoxActive                isMasterAccount                lastLogOutTime                lastLoginDate                lastLoginDevice                lastLoginTime                loginStatus            }     }    }}",
                        params,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> {
                    // The room's last message follows the new one, and the send button comes back.
                    ThreadUtils.runOnUiThread(new MessagingFragmentChatRoomUpdater(this, response, messageForUpdateRoom));
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject((String) response.getData());
                                    JSONObject jsonObject = object.getJSONObject("createMessage");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                },
                error -> {
                    ThreadUtils.runOnUiThread(this::showSendFailed);
                }
        );
    }

    /**
     * For a video, a mini thumbnail is extracted, PNG-compressed at quality 100 into a cache file
     * with a .webp name, and uploaded to uploads/message/<messageId>.webp before the video itself
     * goes to imageUpload. Other types go to imageUpload directly. startMessageProcessing built
     * every model before sendMessage began, so emptying the pending lists during the first call
     * does not drop later attachments.
     */
    private void uploadFile(MessageModel messageModel, HashMap<String, Object> map, HashMap<String, Object> mapForUpdateRoom) {
        if (messageModel.getMessageType().equals("Video")) {
            // video thumbnail
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(messageModel.getVideoMessage().getMultipartFileToUpload().getAbsolutePath() , MediaStore.Images.Thumbnails.MINI_KIND);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
            File file = new File(getActivity().getCacheDir(),
                    UUID.randomUUID().toString().concat(".webp"));
            try {
                file.createNewFile();
                byte[] bitmapData = stream.toByteArray();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bitmapData);
                fileOutputStream.flush();
                fileOutputStream.close();
                // This key matches the pictureMeta set in processVideoMessage. The video upload
                // and its message start only after the thumbnail is stored, and a thumbnail
                // failure re-enables Send instead.
                Amplify.Storage.uploadFile("uploads/message/" + messageModel.getMessageID() + ".webp",
                        file,
                        StorageUploadFileOptions.defaultInstance(),
                        progress -> {},
                        result -> {
                            ThreadUtils.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            imageUpload(messageModel, map, mapForUpdateRoom);
                                        }
                                    });
                        },
                        error -> {
                            ThreadUtils.runOnUiThread(this::showSendFailed);
                        }
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            ArrayList<ImageAttachmentItem> mSelectedImagesToDelete = new ArrayList<>();
            imageAttachmentItems.removeAll(mSelectedImagesToDelete);
            // Hides the attachment progress bar when no picked images remain.
            if (imageAttachmentItems.size() == 0) {
                progressBarAttachment.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            imageUpload(messageModel, map, mapForUpdateRoom);
        }
        videoAttachmentItems.clear();
        imageAttachmentItems.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uploads the file under uploads/message/<random UUID>.<extension>, taking the extension from
     * getFileType of the upload MIME type. Image and File models upload their image item, videos
     * their video item. After upload a PictureMeta record is created; only once it is answered is
     * createMessage sent and the local entry switched to the stored key.
     */
    private void imageUpload(MessageModel messageModel, HashMap<String, Object> map, HashMap<String, Object> mapForUpdateRoom) {
        Amplify.Storage.uploadFile(
                "uploads/message/" + UUID.randomUUID().toString() + "." +
                        getFileType(messageModel.getImageMessage() == null ? messageModel.getVideoMessage()
                                .getUploadFileType() : messageModel.getImageMessage().getUploadFileType()),
                messageModel.getMessageType().equals("Image") || messageModel.getMessageType().equals("File") ? messageModel.getImageMessage().getMultipartFileToUpload() : messageModel.getVideoMessage()
                        .getMultipartFileToUpload(),
                StorageUploadFileOptions.defaultInstance(),
                progress -> {},
                result -> {
                    String uploadedImageKey = result.getKey();
                    // The key has the form uploads/message/<name>, so splitting on "/" gives three
                    // parts and index 2 is the file name. For example, "uploads/message/ab12.webp"
                    // gives "ab12.webp".
                    String fileName = uploadedImageKey.split("/")[2];
                    Amplify.API.mutate(
                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            insertPictureMeta(
                                    messageModel.getMessageType().equals("Image") ? PictureMetaType.image : PictureMetaType.video,
                                    messageModel.getMessageID(),
                                    userIds,
                                    "240",
                                    "817",
                                    "uploads/message/" + fileName,
                                    messageModel.getMessageType().equals("Image") ? null : "uploads/message/" + fileName
                            ),
                            responses -> {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // createMessage goes out whether or not the PictureMeta
                                        // response carried data. The loop below then finds the
                                        // local entry by the returned messageID, marks it uploaded
                                        // and swaps in the stored key.
                                        sendMessage(map, mapForUpdateRoom);
                                        progressDialog.dismiss();
                                        if (responses.getData() == null) return;
                                        try {
                                            JSONObject jsonObject = new JSONObject(responses.getData())
                                                    .getJSONObject("createPictureMeta");
                                            String updateMessageId = jsonObject.isNull("messageID")
                                                    || Tools.isNull(jsonObject.getString("messageID")) ? ""
                                                    : jsonObject.getString("messageID");
                                            String imageKey = jsonObject.isNull("imagekey") || Tools.isNull(
                                                    jsonObject.getString("imagekey")) ? "" : jsonObject.getString("imagekey");
                                            for (int i = 0; i < messages.size(); i++) {
                                                if (messages.get(i).getId().equalsIgnoreCase(updateMessageId)) {
                                                    messages.get(i).setUpload(true);
                                                    messages.get(i).setLastFileFileName(imageKey);
                                                    messagingAdapter.notifyItemChanged(i);
                                                    break;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            },
                            error -> {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showSendFailed();
                                    }
                                });
                            }
                    );
                },
                error -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSendFailed();
                        }
                    });
                }
        );
    }

    /**
     * Takes the part after the last "/" of a MIME type. For images, only gif keeps its own
     * extension and every other image is named webp. For example, "image/png" gives "webp",
     * "image/gif" gives "gif", and "video/mp4" gives "mp4".
     */
    private String getFileType(String uploadFileType) {
        String type = uploadFileType.split("/")[uploadFileType.split("/").length - 1];
        if (uploadFileType.split("/")[0].equalsIgnoreCase("image")) {
            if (type.equalsIgnoreCase("gif")) {
                return type;
            } else {
                return "webp";
            }
        } else {
            return type;
        }
    }


    /**
     * Fills request Headers with device id, user id, the app flag and security token, wraps them
     * in a SingleMessageSeenEmit for the sender and message id, and serializes it to JSON with
     * Gson.
     */
    private void seenSingleMessage(String deviceId, String tokenNo, String uId, String messageUserId, String messageId) {
        Headers headers = new Headers();
        SingleMessageSeenEmit singleMessageSeenEmit = new SingleMessageSeenEmit();
        headers.setDeviceId(deviceId);
        headers.setUserId(uId);
        headers.setIsApps(true);
        headers.setSecurityToken(tokenNo);
        singleMessageSeenEmit.setChatUserId(messageUserId);
        singleMessageSeenEmit.setMessageId(messageId);
        singleMessageSeenEmit.setUserId(uId);
        singleMessageSeenEmit.setHeaders(headers);
        Gson gson = new Gson();
        String message = gson.toJson(singleMessageSeenEmit);
    }

    /**
     * Set when the user starts dragging and cleared when a page request fires, so a fling past the
     * end requests at most one page per drag.
     */
    private boolean isScrolling;
    int currentItems, totalItems, scrollOutItems;

    private String followers = "0";
    /**
     * Paging token for messageByRoom. It stays null until the first page, and after that it is
     * null once the server reports no more pages, which stops getPagination from requesting more.
     */
    private String nextToken = null;

    /**
     * Uses the networkOk snapshot from initialComponent; without network at startup the dialog is
     * shown and no messages load.
     */
    private void getData() {
        if (networkOk) {
            sendAllMessageRequest();
        } else {
            Tools.showNetworkDialog(getChildFragmentManager());
        }
    }

    /**
     * Opens the block/settings bottom sheet with ids, the partner's counts, photo and the current
     * isBlock, so it can show block or unblock for the present state.
     */
    private void openSettings(final View view) {
        messageBlockBottomSheet = new MessageBlockBottomSheet(R.style.blurBackground, deviceId, friendInfo.getToUserId(),
                friendInfo.getChatRoomID(), userIds, friendInfo.getToUserId(), userName, isBlock, likes, followers, stars,
                friendInfo.getPhoto());
        messageBlockBottomSheet.show(getActivity().getSupportFragmentManager(), "likerapp");
    }

    /**
     * Capitalizes only the first character of the name, so "alex" becomes "Alex". An empty name
     * shows "Chat User" with zero counts. The online and chatBoxTurnOnOff fields from FriendInfo
     * must be non-null, because the dot shows online only when both equal "1".
     */
    private void setData() {
        tvUserName.setText(!Tools.isNullOrEmpty(userName) ? userName.substring(0, 1).toUpperCase() + userName.substring(1)
                : "Chat User");
        if (tvUserName.getText().toString().trim().equalsIgnoreCase("Chat User")) {
            tvLikes.setText("Likes: " + 0);
            tvFollowers.setText("Followers: " + 0);
            tvStars.setText("Stars: " + 0);
            Glide.with(getActivity())
                    .load("https://media-cdn.example/public/uploads/post_images/" + profile_img)
                    .error(R.drawable.profile)
                    .placeholder(R.drawable.profile)
                    .into(profileImage);
        } else {
            tvLikes.setText(getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(likes));
            tvFollowers.setText(getString(R.string.followers) + ": " + Tools.getFormattedLikerCount(followers));
            tvStars.setText(getString(R.string.stars) + ": " + stars);
            Glide.with(getActivity())
                    .load("https://media-cdn.example/public/uploads/post_images/" + profile_img)
                    .error(R.drawable.profile)
                    .placeholder(R.drawable.profile)
                    .into(profileImage);
        }
        ivOnline.setImageResource(online.equals("1") && chatBoxTurnOnOff.equals("1") ? R.drawable.user_online : R.drawable.user_offline);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Opens GalleryPreviewActivity with the media string, the current media paging token so it can
     * keep loading, the room id, and the tapped message's file name so the preview starts on that
     * item.
     */
    ClickListener listener = new ClickListener() {
        @Override
        public void mediaClickListener(int position, Messages messages, User user) {
            Intent intent = new Intent(getActivity(), GalleryPreviewActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("nextToken", imgVideoToken);
            intent.putExtra("chatRoomID", friendInfo.getChatRoomID());
            intent.putExtra("imageIndecate", messages.getLastFileFileName());
            startActivity(intent);
        }
    };

    /**
     * Feeds the deactivated-account check in initialComponent; "1" would lock the reply box.
     */
    public String isDeactivate() {
        return "0";
    }

    /**
     * Requests the next page only when a token exists, so reaching the oldest message after the
     * last page does nothing.
     */
    private void getPagination() {
        if (NetworkHelper.hasNetworkAccess(getActivity())) {
            if (nextToken != null) {
                progressBar.setVisibility(View.VISIBLE);
                sendAllMessageRequest();
            }
        } else {
            Tools.showNetworkDialog(getChildFragmentManager());
        }
    }

    /**
     * One query fetches the friend record, the partner's message setting, the room and up to 20
     * messages newest-first after nextToken. The response appends the page, which shows older
     * messages higher up, and refreshes block, accept and friend state. It also stores the next
     * token and owner and updates the counters and presence.
     */
    private void sendAllMessageRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("chatRoomID", friendInfo.getChatRoomID());
        map.put("myID", Tools.getMyId(getActivity()));
        map.put("mID", Tools.getMyId(getActivity()));
        map.put("fndID", friendInfo.getToUserId());
        map.put("id", friendInfo.getToUserId());
        map.put("nextToken", nextToken);

        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<String>(
                        "query MessageByRoom($chatRoomID:ID!, $myID:String!, $fndID:String!, $mID: ID, $id:ID!, $nextToken: String){   searchUserFriends(filter: {friendUserID: {eq: $mID}, userID: {eq: $id}}) { items { isActiveFriend }}    getUser(id: $id) {       whoCanSendMessage    }  searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) {    items {      id      chatRoomStatus      owner      blockByUser      compositKey    }    }  messageByRoom(chatRoomID: $chatRoomID, sortDirection: DESC, limit: 20, nextToken:$nextToken) {    items {      id      chatRoomID      messageOwner      message      createdAt      updatedAt      pictureMeta      chatContentType      linkTitle      linkDescription      linkUrl      isDeleted      isForwardMessage      forwardCaption      reportCommentID      reportGroupID      reportPostID      reportProfileID      isNotificationSeen      chatRoom {        id        owner        chatRoomStatus        isDetailsSeen        createdAt        updatedAt      }      seenOnTime      deliveryInfo {        items {          id          messageID          receiverID          seenOnTime          deliveredOnTime          isDeleted          createdAt          updatedAt        }        nextToken      }      pictureMetas {        items {          id          imagekey        }        nextToken      }      userInfo {        id        owner        firstName        lastName        userName        profileLinkName        usertourChatboxOnOff        usertourFeedSearchBox        usertourFeedCategory        usertourPostLike        usertourPostCategory        usertourPostTextArea        usertourProgressBar        usertourCommentLike        usertourAudience        gender        country        state        isAccountVerified        isActive        defaultFeed        choiceMeta        postCategoryID        authProvider        whoCanAccessWall        whoCanAccessPhotos        whoCanSendMessage        whoCanSeeProfile        isChattBoxActive        displyHomestate        displyLiveIn        homestate        homestateCity        homestateCountry        intro        isFoundingMember        userStoryAbout        userStoryAboutVisibilty        userStoryEarlyLife        userStoryEarlyLifeVisibilty        userStoryFamily        userStoryFamilyVisibilty        userStoryCareer        userStoryCareerVisibilty        userStoryBackground        userStoryBackgroundVisibilty        userStoryChildHood        userStoryChildHoodVisibilty        userStoryPersonalLife        userStoryPersonalVisibilty        websiteUrl        googleUrl        googleUrlVisibilty        websiteUrlVisibilty        facebookUrl        facebookUrlVisibilty        twitterUrl        twitterUrlVisibilty        linkedInUrl        linkedInUrlVisibilty        instagramUrl        instagramUrlVisibilty        skypeUrl        skypeUrlVisibilty        pinterestUrl        pinterestUrlVisibilty        youtubeUrl        youtubeUrlVisibilty        forceSecurityCheckUp        emailNotification        pushNotification        forceTFA        activeFeedFilterType        headline        isExisting        isTFAActive        isVerified        createdAt        updatedAt        coverPhotoActive        profilePhotoActive        totalGoldStars        totalSilverStars        isExparienceAdded        isEducationAdded        isFriendInvitationDone        totalLikes        totalFollowers        totalFollowing        totalStars        totalComments        isTopCommenter        lastLogOutTime         lastLoginDate         lastLoginDevice         lastLoginTime         loginStatus       }    }    nextToken  }}",
                        map,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {
                                try {

                                    JSONObject jsonObject = new JSONObject(response.getData());
                                    Chats chats = new MessageConverter(jsonObject.getJSONObject("messageByRoom"))
                                            .getMessages(messages);
                                    Privacy privacy = new Privacy();
                                    // All three block fields come from AppSingleton.checkBlockUser
                                    // for the partner, so isBlock below follows that locally held
                                    // block list.
                                    privacy.setId(AppSingleton.getInstance().checkBlockUser(friendInfo.getToUserId()) ? friendInfo.getToUserId() : "");
                                    privacy.setUserId(friendInfo.getToUserId());
                                    privacy.setChatUserBlock(AppSingleton.getInstance().checkBlockUser(friendInfo.getToUserId()));
                                    privacy.setYouBlock(AppSingleton.getInstance().checkBlockUser(friendInfo.getToUserId()));
                                    JSONArray array = jsonObject.getJSONObject("searchUserChatRooms").getJSONArray("items");
                                    // Uses the room's chatRoomStatus when present and non-empty;
                                    // otherwise the status already known to this screen is kept.
                                    ChatRoomStatus status = array.length() > 0 ?
                                            !array.getJSONObject(0).isNull("chatRoomStatus") ?
                                                    !Tools.isNull(array.getJSONObject(0).getString("chatRoomStatus")) ?
                                                            ChatRoomStatus.valueOf(array.getJSONObject(0).getString("chatRoomStatus"))
                                                    : chatStatus
                                            : chatStatus
                                    : chatStatus;
                                    owner = array.length() > 0 && !array.getJSONObject(0).isNull("owner")
                                            && !Tools.isNull(array.getJSONObject(0).getString("owner")) ?
                                            array.getJSONObject(0).getString("owner") : "";

                                    // The request is treated as accepted when the room is Active
                                    // or when this user owns it; an owner never sees their own
                                    // request panel.
                                    privacy.setChatUserAccept(status == ChatRoomStatus.Active ? true : owner.equalsIgnoreCase(Tools.getMyId(getActivity())));
                                    chats.setPrivacy(privacy);

                                    if (chats.getMessages().size() > 0) {
                                        // Older pages are appended because index 0 holds the
                                        // newest message. The same list is published through
                                        // App.setMessages, and the chat box flag from FriendInfo
                                        // is copied onto users.get(0) for the online dot.
                                        messages.addAll(chats.getMessages());
                                        App.setMessages(messages);
                                        users.addAll(chats.getUsers());
                                        users.get(0).setChatboxTurnOnOff(chatBoxTurnOnOff);
                                        messagingAdapter.notifyDataSetChanged();
                                        offset += limit;
                                    }

                                    isBlock = chats.getPrivacy().getChatUserBlock();
                                    chatUserAccept = chats.getPrivacy().getChatUserAccept();
                                    // chatFirstTimeView runs before changeView, so for a blocked
                                    // partner changeView's hiding of the composer wins over any
                                    // showing done here.
                                    chatFirstTimeView(chatUserAccept);

                                    changeView(isBlock);

                                    JSONObject friend = jsonObject.getJSONObject("searchUserFriends");
                                    // isFriend only moves from false to true here: a true value
                                    // from checkFriendStatus is kept, and a false one takes
                                    // isActiveFriend from the first friend record.
                                    isFriend = !isFriend ? friend.getJSONArray("items").length() > 0
                                            && !friend.getJSONArray("items").getJSONObject(0).isNull("isActiveFriend")
                                            && !Tools.isNull(friend.getJSONArray("items").getJSONObject(0).getString(
                                            "isActiveFriend"))
                                            ? friend.getJSONArray("items").getJSONObject(0).getBoolean("isActiveFriend") : false
                                    : isFriend;

                                    nextToken = jsonObject.getJSONObject("messageByRoom").isNull("nextToken") ? null
                                            : jsonObject.getJSONObject("messageByRoom").getString("nextToken");

                                    // The three counters are blank unless both likes and stars are
                                    // non-empty and the activity is still attached.
                                    tvLikes.setText(!Tools.isNullOrEmpty(likes) && !Tools.isNullOrEmpty(stars) && getActivity() != null
                                                            ? getActivity().getString(R.string.likes) + ": "
                                                            + Tools.getFormattedLikerCount(likes) : "");
                                    tvFollowers.setText(!Tools.isNullOrEmpty(likes) && !Tools.isNullOrEmpty(stars) && getActivity() != null
                                                    ? getActivity().getString(R.string.followers) + ": "
                                                    + Tools.getFormattedLikerCount(followers) : "");
                                    tvStars.setText(!Tools.isNullOrEmpty(likes) && !Tools.isNullOrEmpty(stars) && getActivity() != null
                                                            ? getActivity().getString(R.string.stars) + ": " + stars : "");
                                    if (users.size() > 0) checkOnlineStatus();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    progressBar.setVisibility(View.GONE);
                                    progressView.setVisibility(View.GONE);
                                }
                            } else
                                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
                            // Reached after every data outcome, including a parse error or a null
                            // payload, so the loading indicators are always hidden.
                            progressBar.setVisibility(View.GONE);
                            progressView.setVisibility(View.GONE);
                        }
                    });
                },
                error -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
        );
    }

    /**
     * Only acts when users.get(0) is online. It takes minutes since the last login from "date T
     * time". Between 0 and 5 minutes, it schedules a recheck at the 5-minute mark; otherwise it
     * sets the partner offline. For example, 3.2 minutes schedules a recheck in 1.8 minutes. users
     * must be non-empty, as each caller checks.
     */
    private void checkOnlineStatus() {
        if (users.get(0).getOnline().equalsIgnoreCase("1")) {
            String lastLogin = users.get(0).getOnline_date() + "T" + users.get(0).getOnline_time();
            double minutesSinceLogin = Tools.chatDateCompare(Tools.timestampToEpochSeconds(lastLogin));
            if (minutesSinceLogin < 5.00 && minutesSinceLogin >= 0.00) {
                double timeDifference =
                        5.00 - Tools.chatDateCompare(Tools.timestampToEpochSeconds(lastLogin));
                startChecking(timeDifference);
            } else {
                users.get(0).setOnline("0");
                ivOnline.setImageResource(R.drawable.user_offline);
            }
        }
    }

    /**
     * True when no recheck is pending, so at most one delayed checkOnlineStatus is queued at a
     * time.
     */
    private boolean isOff = true;

    /**
     * The delay converts minutes to milliseconds, so 1.8 minutes becomes 108000 ms. new Handler()
     * binds to the calling thread's looper, which is the main thread for both callers.
     */
    private void startChecking(double time) {
        if (isOff) {
            isOff = false;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isOff = true;
                    checkOnlineStatus();
                }
            }, (int) (time * 60 * 1000));
        }
    }

    /**
     * Hides the composer and the request panel and shows the privacy notice when the partner
     * allows messages from "Only" or from friends and this user is not a friend.
     */
    final void check_privacy() {
        if (privacy.equalsIgnoreCase("Only") || checkIsFriendOrNot(privacy)) {
            bottomBar.setVisibility(View.GONE);
            newUserMessageStub.setVisibility(View.GONE);
            policy.setText("You can't send message to " + friendInfo.getFullName() + " because of privacy policy.");
            policy.setVisibility(View.VISIBLE);
            newUserMessageStub.setVisibility(View.GONE);
        }
    }

    /**
     * True means the friend-only rule blocks sending: privacy "Friend" with isFriend false. Any
     * other privacy value returns false.
     */
    private boolean checkIsFriendOrNot(String privacy) {
        if (privacy.equalsIgnoreCase("Friend")) {
            return !isFriend;
        } else {
            return false;
        }
    }

    /**
     * Shows the composer when the request was accepted, this user owns the room, or the privacy
     * notice is visible. Otherwise the request panel shows the name, likes, stars, photo and the
     * "wants to connect" line. userName must be non-null here because its length bounds both
     * spans.
     */
    private void chatFirstTimeView(boolean isAccept) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Log.e("dhgksjgkjs", isAccept + " MyID: " + Tools.getMyId(null) + " ChatRoomOwner: " + owner);
        if (isAccept || Tools.getMyId(null).equalsIgnoreCase(owner) || policy.getVisibility() == View.VISIBLE) {
            newUserMessageStub.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            newUserMessageStub.setVisibility(View.VISIBLE);
            tvNewChatUserName.setText(userName);
            tvNewChatUserInfo.setText("Likes: " + likes);
            tvNewChatUserInfo2.setText("Stars: " + stars);
            Glide.with(App.getAppContext())
                    .load("https://media-cdn.example/public/uploads/post_images/" + photo)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .dontAnimate()
                    .into(newChatUserProfileImage);

            SpannableString _span = new SpannableString(userName);
            // A tap on the name opens the partner's profile. Underlining is turned off in
            // updateDrawState so the color span alone marks it as tappable.
            _span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    startActivity(
                            new Intent(getActivity(), ProfileActivity.class)
                                    .putExtra("user_id", toUserId)
                                    .putExtra("user_name", chatUserName)
                    );
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            _span.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#60b2fc")),
                    0,
                    userName.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
            spannableStringBuilder.append(_span);
            spannableStringBuilder.append(" wants to connect with you");
            tvNewChatUserRequestToConnect.setText(spannableStringBuilder);
            // LinkMovementMethod is what routes taps on the text to its ClickableSpan; without it
            // the name would not react.
            tvNewChatUserRequestToConnect.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Sets the online dot from the user entry matching the partner, then the unblock label.
     * Blocked hides the composer and request panel and shows the unblock text. An Active room
     * shows the composer. Any other status leaves the visibility set by chatFirstTimeView.
     */
    private void changeView(boolean isBlock) {
        for (User user : users) {
            if (toUserId.equals(user.getUserId()) && user.getOnline() != null) {
                ivOnline.setImageResource(
                        user.getOnline().equals("1") && user.getChatboxTurnOnOff().equals("1") ? R.drawable.user_online
                                : R.drawable.user_offline);
                break;
            }
        }
        tvUnblock.setText(getActivity() == null ? "" : getActivity().getString(R.string.unblock) + " " + friendInfo.getFullName());
        if (isBlock) {
            bottomBar.setVisibility(View.GONE);
            newUserMessageStub.setVisibility(View.GONE);
            tvUnblock.setVisibility(View.VISIBLE);
        } else if (friendInfo.getStatus() == ChatRoomStatus.Active) {
            bottomBar.setVisibility(View.VISIBLE);
            tvUnblock.setVisibility(View.GONE);
        }

    }

    /**
     * Compares the given class name with each running service that ActivityManager reports.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    final String getMessageType(String type, String originalUrl) {
        //Text --> "1",  Image --> "2", Video --> "3", Text with link --> "4", Files --> "5"
        String messageType;
        // Comparison ignores case, so "video" also gives "3". originalUrl matters only for Text:
        // empty gives "1", anything else "4". Unknown types give "7".
        if (type.equalsIgnoreCase("Text")) {
            if (originalUrl.isEmpty()) {
                messageType = "1";
            } else {
                messageType = "4";
            }
        } else if (type.equalsIgnoreCase("Image")) {
            messageType = "2";
        } else if (type.equalsIgnoreCase("Video")) {
            messageType = "3";
        } else if (type.equalsIgnoreCase("File")) {
            messageType = "5";
        } else {
            messageType = "7";
        }
        return messageType;
    }

    private ImageView back;

    public ImageAttachmentHolder.ImageListener imageListener;
    public VideoAttachmentHolder.VideoListen videoListen;

    /**
     * There are four cases: both camera and storage missing, only camera, only storage, or none.
     * mPermissionsChecked becomes true only in the last case. After a request it stays false, and
     * the next browse tap calls this method again, which sets it once everything is granted.
     */
    private void checkPermissions() {
        boolean permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean permissionStorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        String[] missingPermissions = null;
        if (!permissionCamera) {
            /*
            camera permission is not granted
             */
            if (!permissionStorage) {
                /*
                storage permission is not granted
                 */
                missingPermissions = new String[] {
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
            } else {
                missingPermissions = new String[] { Manifest.permission.CAMERA };
            }
        } else {
            /*
            camera permission is granted
             */
            if (!permissionStorage) {
                /*
                storage permission is not granted
                 */
                missingPermissions = new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                };
            } else {
                /*
                every thing is granted
                 */
                mPermissionsChecked = true;
            }
        }
        if (missingPermissions != null) {
            /*
            ask user for permission
             */
            ActivityCompat.requestPermissions(getActivity(), missingPermissions, VERIFY_PERMISSIONS_REQUEST);
            mPermissionsChecked = false;
        }
    }

    /**
     * Block opens a non-cancelable confirmation dialog. Accept needs a connection. The name opens
     * the profile. Browse opens GalleryActivity only after permissions were confirmed and
     * otherwise asks again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_block_chat_user:
                BlockMessageUserDialog blockMessageUserDialog = BlockMessageUserDialog.newInstance(userName, toUserId);
                blockMessageUserDialog.setCancelable(false);
                blockMessageUserDialog.show(getFragmentManager(), "BlockMessageUserDialog");
                break;

            case R.id.btn_accept_chat_user:
                if (!NetworkHelper.hasNetworkAccess(getContext())) {
                    Tools.showNetworkDialog(getChildFragmentManager());
                } else {
                    sendMessageAcceptRequest();
                }
                break;

            case R.id.user_name:
                UserVisitProfileUtils.visitProfile(getActivity(), toUserId, chatUserName);
                break;

            case R.id.image_browse_media:
                if (mPermissionsChecked) {
                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    startActivityForResult(intent, NEW_PHOTO_REQUEST);
                } else {
                    checkPermissions();
                }

                break;
        }
    }

    /**
     * Handles the gallery pickers, camera, video capture and the GalleryActivity result. Each adds
     * attachments at index 0 under the combined cap of 10. Videos must be smaller than 80 MB, and
     * oversized ones are listed in AttachmentMemoryUnitDialog. The attachment adapter is rebuilt
     * after each change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a canceled gallery-image pick shows the cancel toast; canceled results for other
        // codes are ignored.
        if (requestCode == REQUEST_TAKE_GALLERY_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    getSelectedImagesPath(requestCode, data);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Cancel Gallery", Toast.LENGTH_SHORT).show();
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_CAMERA) {
                File f = new File(currentPhotoPath);
                Uri uri = Uri.fromFile(f);
                String filePath = uri.getPath();
                fileEncoded = Tools.getMD5EncryptedString(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image"), f);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                String fileType = MessageUtils.getMimeType(uri);
                String fileName = MessageUtils.getFileName(filePath);
                // The cap counts images and videos together: with 6 images and 4 videos pending,
                // 10 is not under 10, so the photo is refused with a toast.
                if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                    imageAttachmentItems.add(
                            0, new ImageAttachmentItem(
                                    fileName, "file://" + filePath, "", fileEncoded, fileType, f, false));
                } else {
                    Tools.toast(
                            getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                }
                adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems,
                        imageListener, videoListen);
                recyclerviewAttachment.setAdapter(adapter);
            }
            if (requestCode == REQUEST_VIDEO_CAPTURE) {
                ArrayList<String> mSelectedVideosPathToDownNotSuccess = new ArrayList<>();
                Uri contentURI = data.getData();
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String path = getRealPathFromURIPath(contentURI, getActivity());

                    File f = new File(path);
                    if (MessageUtils.getFileSizeInMB(f) < 80) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), f);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                        String filePath = "file://" + path;
                        String fileType = MessageUtils.getMimeType(contentURI);
                        String fileName = MessageUtils.getFileName(filePath);

                        if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                            videoAttachmentItems.add(0, new VideoAttachmentItem(fileName, filePath, "", fileEncoded, fileType, f, false));
                        } else {
                            Tools.toast(getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                        }

                        adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems,
                                imageListener, videoListen);
                        recyclerviewAttachment.setAdapter(adapter);
                    } else {
                        mSelectedVideosPathToDownNotSuccess.add(path);
                    }
                } else {
                    EasyPermissions.requestPermissions(
                            getActivity(), getString(R.string.read_file), READ_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (mSelectedVideosPathToDownNotSuccess.size() > 0) {
                    AttachmentMemoryUnitDialog mAttachmentMemoryUnitDialog = AttachmentMemoryUnitDialog.newInstance(
                            mSelectedVideosPathToDownNotSuccess);
                    mAttachmentMemoryUnitDialog.show(
                            getActivity().getSupportFragmentManager(), "AttachmentMemoryUnitDialog");
                }
            }

            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                try {
                    getSelectedVideosPath(requestCode, data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (requestCode == NEW_PHOTO_REQUEST && data != null) {
            if (data.hasExtra(getString(R.string.intent_new_gallery_photo))) {
                // The gallery screen leaves its selection in the App instance lists. These fields
                // now point at those lists, which is why the adapter is rebuilt around them.
                imageAttachmentItems = App.getInstance().getImageAttachmentItems();
                videoAttachmentItems = App.getInstance().getVideoAttachmentItems();
                adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems,
                        imageListener, videoListen);
                recyclerviewAttachment.setAdapter(adapter);
            } else if (data.hasExtra(getString(R.string.intent_new_camera_photo))) {
                String imageCameraPath = data.getStringExtra(getString(R.string.intent_new_camera_photo));
                File f = new File(imageCameraPath);
                Uri uri = Uri.fromFile(f);
                String filePath = uri.getPath();
                fileEncoded = Tools.getMD5EncryptedString(filePath);

                RequestBody requestFile = RequestBody.create(MediaType.parse("image"), f);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                String fileType = MessageUtils.getMimeType(uri);
                String fileName = MessageUtils.getFileName(filePath);
                // f.length() > 0 also turns away an empty or missing file, which lands in the same
                // toast branch as a full list.
                if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10 && f.length() > 0) {
                    imageAttachmentItems.add(
                            0, new ImageAttachmentItem(
                                    fileName, "file://" + filePath, "", fileEncoded, fileType, f, false));
                } else {
                    Tools.toast(
                            getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                }

                adapter = new MessageAttachmentAdapter(
                        getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener, videoListen);
                recyclerviewAttachment.setAdapter(adapter);
            } else if (data.hasExtra(getString(R.string.intent_new_video_record))) {
                /*
                video is recorded
                 */
                ArrayList<String> mSelectedVideosPathToDownNotSuccess = new ArrayList<>();
                Uri contentURI = Uri.parse(data.getStringExtra(getString(R.string.intent_new_video_record)));
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    String path = getRealPathFromURIPath(contentURI, getActivity());
                    File f = new File(path);
                    if (MessageUtils.getFileSizeInMB(f) < 80) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), f);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                        String filePath = "file://" + path;
                        String fileType = MessageUtils.getMimeType(contentURI);
                        String fileName = MessageUtils.getFileName(filePath);

                        if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                            videoAttachmentItems.add(
                                    0, new VideoAttachmentItem(
                                            fileName, filePath, "", fileEncoded, fileType, f, false));
                        } else {
                            Tools.toast(
                                    getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                        }
                        adapter =
                                new MessageAttachmentAdapter(getActivity(),
                                        imageAttachmentItems,
                                        videoAttachmentItems,
                                        imageListener,
                                        videoListen
                                );
                        recyclerviewAttachment.setAdapter(adapter);
                    } else {
                        mSelectedVideosPathToDownNotSuccess.add(path);
                    }
                } else {
                    EasyPermissions.requestPermissions(
                            getActivity(), getString(R.string.read_file), READ_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (mSelectedVideosPathToDownNotSuccess.size() > 0) {
                    AttachmentMemoryUnitDialog mAttachmentMemoryUnitDialog = AttachmentMemoryUnitDialog.newInstance(
                            mSelectedVideosPathToDownNotSuccess);
                    mAttachmentMemoryUnitDialog.show(
                            getActivity().getSupportFragmentManager(), "AttachmentMemoryUnitDialog");
                }
            }
        }
    }

    private List<ImageAttachmentItem> getSelectedImagesPath(int requestCode, Intent data) throws FileNotFoundException {
        List<ImageAttachmentItem> selectedImages = new ArrayList<>();
        List<String> mSelectedImagesNameToDownNotSuccess = new ArrayList<>();
        ArrayList<String> mSelectedImagesPathToDownNotSuccess = new ArrayList<>();
        ClipData clipData = data.getClipData();

        if (clipData != null) {

            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                imageFilePath = FileUtils.getPath(getActivity(), uri);

                String filePath = "file://" + imageFilePath;

                fileEncoded = Tools.getMD5EncryptedString(filePath);
                File f = new File(imageFilePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image"), f);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                String fileType = MessageUtils.getMimeType(uri);
                String fileName = MessageUtils.getFileName(filePath);
                // The limit is strict and in bytes: a 19999999-byte file is added, while one of
                // exactly 20000000 bytes goes to the too-large list.
                if (f.length() < 20000000L) {
                    if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                        imageAttachmentItems.add(
                                0, new ImageAttachmentItem(
                                        fileName, filePath, "", fileEncoded, fileType, f, false));
                    } else {
                        Tools.toast(
                                getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                    }
                } else {
                    mSelectedImagesNameToDownNotSuccess.add(f.getName());
                    mSelectedImagesPathToDownNotSuccess.add(imageFilePath);
                }
            }
            adapter =
                    new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener,
                            videoListen);
            recyclerviewAttachment.setAdapter(adapter);
        } else {
            Uri uri = data.getData();
            imageFilePath = FileUtils.getPath(getActivity(), uri);
            String filePath = "file://" + imageFilePath;
            fileEncoded = Tools.getMD5EncryptedString(filePath);
            File f = new File(imageFilePath);
            long fileSize = f.length();
            String type = MessageUtils.getMimeType(uri);
            String fileName = MessageUtils.getFileName(imageFilePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image"), f);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
            if (fileSize < 20000000L) {
                if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                    imageAttachmentItems.add(
                            0, new ImageAttachmentItem(
                                    fileName, filePath, "", fileEncoded, type, f, false));
                } else {
                    Tools.toast(
                            getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                }
            } else {
                mSelectedImagesNameToDownNotSuccess.add(f.getName());
                mSelectedImagesPathToDownNotSuccess.add(imageFilePath);
            }
            adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener,
                    videoListen);
            recyclerviewAttachment.setAdapter(adapter);
        }
        if (mSelectedImagesPathToDownNotSuccess.size() > 0) {
            AttachmentMemoryUnitDialog mAttachmentMemoryUnitDialog = AttachmentMemoryUnitDialog.newInstance(
                    mSelectedImagesPathToDownNotSuccess);
            mAttachmentMemoryUnitDialog.show(
                    getActivity().getSupportFragmentManager(), "AttachmentMemoryUnitDialog");
        }

        return selectedImages;
    }

    /**
     * Same shape as getSelectedImagesPath, for videos. The size check here uses
     * Tools.getFileSizeInMB with <= 80.0, so a file of exactly 80 MB is accepted, while the
     * capture paths in onActivityResult require under 80 MB.
     */
    private List<PostVideo> getSelectedVideosPath(int requestCode, Intent data) throws IOException {
        List<PostVideo> selectedVideos = new ArrayList<>();
        ArrayList<String> mSelectedVideosPathToDownNotSuccess = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                String path = FileUtils.getPath(getActivity(), uri);
                String filePath = "file://" + path;
                String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
                fileEncoded = Tools.getMD5EncryptedString(filePath);
                File f = new File(path);
                if (Tools.getFileSizeInMB(f) <= 80.0) {
                    String fileType = MessageUtils.getMimeType(uri);
                    String fileName = MessageUtils.getFileName(filePath);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), f);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                    if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                        videoAttachmentItems.add(
                                0, new VideoAttachmentItem(
                                        fileName, filePath, "", fileEncoded, fileType, f, false));
                    } else {
                        Tools.toast(
                                getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                    }
                } else {
                    mSelectedVideosPathToDownNotSuccess.add(path);
                }
            }
            adapter =
                    new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener,
                            videoListen);
            recyclerviewAttachment.setAdapter(adapter);
        } else {
            Uri uri = data.getData();
            String path = FileUtils.getPath(getActivity(), uri);
            String filePath = "file://" + path;
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            fileEncoded = Tools.getMD5EncryptedString(filePath);
            File f = new File(path);
            if (Tools.getFileSizeInMB(f) <= 80.0) {
                String fileType = MessageUtils.getMimeType(uri);
                String fileName = MessageUtils.getFileName(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("video/*"), f);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files", f.getName(), requestFile);
                if (imageAttachmentItems.size() + videoAttachmentItems.size() < 10) {
                    videoAttachmentItems.add(
                            0, new VideoAttachmentItem(
                                    fileName, filePath, "", fileEncoded, fileType, f, false));
                } else {
                    Tools.toast(
                            getActivity(), "you can add at most ten files.", R.drawable.ic_warning_red_24dp);
                }
            } else {
                mSelectedVideosPathToDownNotSuccess.add(path);
            }

            adapter = new MessageAttachmentAdapter(getActivity(), imageAttachmentItems, videoAttachmentItems, imageListener,
                    videoListen);
            recyclerviewAttachment.setAdapter(adapter);
        }
        if (mSelectedVideosPathToDownNotSuccess.size() > 0) {
            AttachmentMemoryUnitDialog mAttachmentMemoryUnitDialog = AttachmentMemoryUnitDialog.newInstance(
                    mSelectedVideosPathToDownNotSuccess);
            mAttachmentMemoryUnitDialog.show(
                    getActivity().getSupportFragmentManager(), "AttachmentMemoryUnitDialog");
        }
        return selectedVideos;
    }

    /**
     * Without a cursor, returns the URI path; otherwise
     * returns the DATA column of the first row.
     */
    private String getRealPathFromURIPath(Uri contentURI, FragmentActivity activity) {
        // The cursor is closed before the path is returned.
        Cursor cursor = activity.getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String realPath = cursor.getString(idx);
            cursor.close();
            return realPath;
        }
    }

    /**
     * Builds the createPictureMeta request variables. Every record uses ImageSize.Small and the
     * groupPhoto album. The messageID ties the record to the chat message, and imageUpload uses
     * the returned messageID to find the local entry to update.
     */
    private GraphQLRequest<String> insertPictureMeta(PictureMetaType pictureMetaType, String messageID, String userIdAWS, String height, String width,
                                          String image, String videoKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("userID", userIdAWS);
        params.put("type", pictureMetaType);
        params.put("videoKey", videoKey);
        params.put("messageID", messageID);
        params.put("imageSize", ImageSize.Small);
        params.put("album", AlbumName.groupPhoto);
        params.put("height", height);
        params.put("width", width);
        params.put("imagekey", image);

        String query = "mutation CreatePictureMeta ($messageID:ID, $userID:ID!, $type:PictureMetaType, $imagekey:String, $videoKey:String, $height:String, $width:String, $imageSize:ImageSize!){  createPictureMeta(input: {messageID: $messageID, userID: $userID, type: $type, imagekey: $imagekey, videoKey: $videoKey, height: $height, imageSize: $imageSize, width: $width}) {    id    userID    postID    postCommentID    userGroupID    messageID    imagekey    videoKey    album    hashKey    orderIndex    width    height    imageSize    type    createdAt    updatedAt  }}";

        return new SimpleGraphQLRequest<String>(
                query,
                params,
                String.class,
                new GsonVariablesSerializer()
        );
    }

    /**
     * Marks the room Active on the server. Both request buttons stay disabled during the call. On
     * success the local status becomes Active and chatFirstTimeView(true) swaps the request panel
     * for the composer, and the buttons come back on either outcome.
     */
    private void sendMessageAcceptRequest() {
        loading(true, true);

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", friendInfo.getChatRoomID());
        map.put("status", ChatRoomStatus.Active.toString());

        Amplify.API.mutate(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "mutation UpdateUserChatRoom ($id:ID!, $status: String){  updateUserChatRoom(input: {id: $id, chatRoomStatus: $status}) {    id      lastMessage      lastMessageAt      isDetailsSeen      isNotificationSeen      lastSender      chatRoomStatus    owner    ownerInfo {        id        firstName        lastName        userName        isActive        totalFollowers        totalStars        totalLikes        profilePhotoActive        totalGoldStars        totalSilverStars        isTopCommenter        totalComments        isFoundingMember        isChattBoxActive        isMasterAccount        lastLogOutTime       lastLoginDate       lastLoginDevice       lastLoginTime       loginStatus     }      receiverInfo {        id        firstName        lastName        userName        isActive        totalFollowers        totalStars        totalLikes        profilePhotoActive        totalGoldStars        totalSilverStars        isTopCommenter        totalComments        isFoundingMember        isChattBoxActive        isMasterAccount        lastLogOutTime       lastLoginDate       lastLoginDevice       lastLoginTime       loginStatus     }   }}",
                        map,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {
                                friendInfo.setStatus(ChatRoomStatus.Active);
                                chatFirstTimeView(true);
                            }
                            loading(true, false);
                        }
                    });
                },
                error -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading(true, false);
                        }
                    });
                }
        );
    }


    /**
     * isAccept chooses which spinner to toggle. Both buttons are disabled together while either
     * request runs, so an accept and a block cannot overlap.
     */
    private void loading(boolean isAccept, boolean isLoad){
        if(isAccept){
            if(isLoad) acceptLoading.setVisibility(View.VISIBLE);
            else acceptLoading.setVisibility(View.GONE);
        }else{
            if(isLoad) blockLoading.setVisibility(View.VISIBLE);
            else blockLoading.setVisibility(View.GONE);
        }

        if(isLoad){
            btnAcceptChatUser.setClickable(false);
            btnBlockChatUser.setClickable(false);
            btnAcceptChatUser.setEnabled(false);
            btnBlockChatUser.setEnabled(false);
        }else{
            btnAcceptChatUser.setClickable(true);
            btnBlockChatUser.setClickable(true);
            btnAcceptChatUser.setEnabled(true);
            btnBlockChatUser.setEnabled(true);
        }

    }

    public void showDialog(String message){
        new AlertDialog.Builder(getActivity()).setMessage(message).show();
    }

    /**
     * Pairs with the registration in onCreate and dismisses the progress dialog so it is not left
     * attached to a finishing activity.
     */
    @Override
    public void onDestroy() {
        GalleryDeleteStation.getBus().unregister(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Block and delete events are received only while the screen is resumed; onPause unregisters
     * both buses. A screen-view event naming the partner is logged on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        BlockUserStation.getBus().register(this);
        DeleteUserMessagesStation.getBus().register(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Chat-" + userName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MessagingFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        BlockUserStation.getBus().unregister(this);
        DeleteUserMessagesStation.getBus().unregister(this);
    }

    /**
     * Confirms the block, hides the keyboard if something has focus, and leaves the screen. The
     * local block state and views are updated as well.
     */
    @Subscribe
    public void receiveBlockMessage(BlockUserObserver blockUserObserver) {
        View view = getActivity().getCurrentFocus();
        Tools.toast(getActivity(), "User has been successfully blocked.", R.drawable.ic_check_black_24dp);
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        getActivity().onBackPressed();
        isBlock = true;
        bottomBar.setVisibility(View.GONE);
        tvUnblock.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the shared list in place so the adapter shows nothing, confirms the deletion, then
     * leaves the screen.
     */
    @Subscribe
    public void receiveDeleteMessage(DeleteUserMessagesObserver deleteUserMessagesObserver) {
        messages.clear();
        messagingAdapter.notifyDataSetChanged();
        Tools.toast(getActivity(), "Your message has been deleted!", R.drawable.ic_check_black_24dp);
        getActivity().onBackPressed();
    }

    /**
     * Marks the deleted gallery item's message as deleted and rebuilds the media string from the
     * first page. data is cleared after the reload starts, yet still before any append, because
     * appends are posted to the UI thread, which is running this runnable.
     */
    @Subscribe
    public void receiveGalleryDeleteMessage(GalleryObserver galleryObserver) {
        if (galleryObserver.getIsDeleted()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getId().equalsIgnoreCase(galleryObserver.getId())) {
                            messages.get(i).setDeletedBy("1");

                            imgVideoToken = null;
                            gettingAllImagesAndVideos();
                            data = "";
                            break;
                        }
                    }
                }
            });
        }
    }
}
