/*
 * Shows what another app shared into this one, lets the user pick a recipient, and sends the
 * shared text or files to that person as chat messages. onCreateView reads the share Intent into
 * the file grid or the reply box and starts four requests. Each request raises the shared step
 * counter, and the fourth to finish runs doNext, which merges the collected candidates into the
 * recipient list. Tapping a recipient goes through the click service, which finds or creates a
 * chat room and fills friendInfo. initiateFragment then turns the text and files into
 * MessageModels, and each one is uploaded if needed and posted through sendMessage(msgMap,
 * roomMap).
 */
package com.sydalio.android.Message.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ChatContentType;
import com.amplifyframework.datastore.generated.model.ChatRoomStatus;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Common.FileUtils;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Message.adapter.ShareFilesAdapter;
import com.sydalio.android.Message.adapter.ShareToUserAdapter;
import com.sydalio.android.Message.model.ChatUser;
import com.sydalio.android.Message.model.Friend;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Message.model.MediaItem;
import com.sydalio.android.Message.model.Message;
import com.sydalio.android.Message.model.MessageModel;
import com.sydalio.android.Message.service.SuggestedListClickResponseService;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.ModelConvertor.MessageConverter;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has to be built with the two-argument constructor, because context and intent are read directly
 * throughout; the no-argument form only lets the system re-create the sheet and then close it.
 */
public class ShareExternalFilesByMessage extends BottomSheetDialogFragment {
    private ShareFilesAdapter filesAdapter;
    /**
     * fileViews shows the shared files in a three-column grid; user_list shows the candidate
     * recipients in a vertical list.
     */
    private  RecyclerView fileViews,user_list;;
    /**
     * Shared media filled by load_files. The same list instance backs filesAdapter and is later
     * read by initiateFragment, so it is changed in place and never replaced.
     */
    private List<MediaItem> items=new ArrayList<>();
    /**
     * An ImageView rather than a ProgressBar: Glide plays the loading drawable into it, and only
     * doNext hides it again.
     */
    private ImageView progressBar;
    /**
     * Set only by the two-argument constructor; used for layout managers, adapters, toasts and
     * path resolution.
     */
    private Context context;
    private SearchView searchView;
    /**
     * The share Intent whose MIME type, ClipData and EXTRA_TEXT are read by load_files.
     */
    private Intent intent;
    private ImageView search_icon;
    /**
     * Holds shared plain text. Whatever it contains when a recipient is tapped is sent first, as a
     * Text message.
     */
    private TextView etReply;
    /**
     * The chosen recipient and room, set by createChatRoom before initiateFragment runs; each of
     * the process methods reads its chat room ID and receiver ID from here.
     */
    FriendInfo friendInfo;
    /**
     * Backs peopleAdapter. doNext and the remote search add to it, and each entry must pass
     * checkDublecate and check_policy first.
     */
    List<Friend> friends=new ArrayList<Friend>();;
    ShareToUserAdapter peopleAdapter;
    /**
     * Filled from the block-list response by checkBlockedUserRequest; it is replaced as a whole on
     * each successful parse.
     */
    List<BlockUser> blUser=new ArrayList<BlockUser>();
    /**
     * Used by the system to re-create the sheet after a rotation or a process restore. The
     * other constructors' values are not kept, so onCreateView then closes the sheet.
     */
    public ShareExternalFilesByMessage() {
    }

    /**
     * Keeps the caller's Context and the incoming share Intent; neither is read until
     * onCreateView.
     */
    public ShareExternalFilesByMessage(Context context, Intent intent){
        this.context=context;
        this.intent=intent;
        }
    /**
     * Wires the two lists to their adapters and the search box. For a signed-in user it then fills
     * the preview and starts the four startup requests in one pass. No request depends on
     * another's result; they are joined only through the step counter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stopping here keeps the Glide call and load_files from touching context and intent,
        // which a re-created instance does not have.
        if (savedInstanceState != null) {
            dismiss();
            return null;
        }
        final View view = inflater.inflate(R.layout.share_external_files_by_message, container,true);
        fileViews = (RecyclerView)view. findViewById(R.id.share_items_view);
        user_list = (RecyclerView)view. findViewById(R.id.user_list_view);
        searchView = (SearchView)view.findViewById(R.id.search_messages);
        progressBar=(ImageView)view. findViewById(R.id.loading);
        search_icon=(ImageView)view.findViewById(R.id.ic_search);
        etReply=(TextView) view.findViewById(R.id.etReply);
        Glide.with(context)
                .load(R.drawable.image)
                .into(progressBar);
        // Three columns for the shared file thumbnails; load_files hides this grid when the share
        // is plain text.
        GridLayoutManager gridLayout= new GridLayoutManager(context,3);

        fileViews.setLayoutManager(gridLayout);
        fileViews.setHasFixedSize(false);
        LinearLayoutManager userLayoutManager= new LinearLayoutManager(context);
        userLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        user_list.setLayoutManager(userLayoutManager);
        user_list.setHasFixedSize(false);
        // Both adapters receive the list instances themselves, so later add calls followed by
        // notifyDataSetChanged change what is shown.
        filesAdapter=new ShareFilesAdapter(context,items);
        fileViews.setAdapter(filesAdapter);
        // The click service given here finds or creates a chat room for the tapped user and then
        // sends the shared content.
        peopleAdapter=new ShareToUserAdapter(context,friends,suggestedListClickResponseService);
        user_list.setAdapter(peopleAdapter);
        // Searching happens while the user types. Submitting adds nothing, and returning false
        // leaves the SearchView's own handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The magnifier icon shows only while the query box is empty.
                if(s.isEmpty()){
                    search_icon.setVisibility(View.VISIBLE);
                }else {
                    search_icon.setVisibility(View.GONE);
                }
                // Lookups start at two characters: typing one letter changes nothing, and a second
                // letter triggers the filter or search.
                if (s.length()>1){
                 load_user_by_key(s);
                }


                return false;
            }
        });
        // The loads run only when Tools.getMyId gives back a stored ID. Otherwise the Login screen
        // is started, and this code leaves the sheet open with empty lists.
        if(!Tools.isNull(Tools.getMyId(null))){
            // Kept for imageUpload, which writes it as the userID of each picture record.
            userIds = Amplify.Auth.getCurrentUser().getUserId();
            // Stays visible until all four requests below have reported back, because only doNext
            // hides it.
            progressBar.setVisibility(View.VISIBLE);
            // load_files works only on the Intent and needs no network, so the preview fills at
            // once while the requests below are in flight.
            load_files();
            // The four requests may finish in any order. Each callback, on success or failure,
            // adds one to step on the UI thread and calls doNext when step reaches four.
            loadChatRoom();
            checkBlockedUserRequest();
            getFriendsWhoAskedUser();
            sendSuggestedListRequest();
        }else {
            startActivity(new Intent(getActivity(), Login.class));
        }



        return  view;
    }

    /**
     * Sets friendInfo for the tapped user and then sends the shared content. status_code 0 means
     * the room already exists and its ID is on chatUser; any other code creates a room first,
     * marked Active for 1 and Pending otherwise. Both paths build FriendInfo from the Friend's
     * names, photo and counters, with the last argument fixed to "Public".
     */
    final void createChatRoom(Friend chatUser, int status_code, ChatRoomStatus status) {
        // Existing room: no network call is made here, and status is the value the click service
        // derived from the room record.
        if (status_code == 0) {
            friendInfo = new FriendInfo(chatUser.getUserName(), chatUser.getUserId(), chatUser.getFirstName() + " " + chatUser.getLastName(), chatUser.getPhoto(), chatUser.getTotalLikes(), chatUser.getGoldStars(), chatUser.getFollowers(), chatUser.getLoginStatus(), chatUser.getChatboxTurnOnOff(),"Public");
            friendInfo.setChatRoomID(chatUser.getChatRoomID());
            friendInfo.setStatus(status);
            initiateFragment();
        } else {
            // New room: the current user is both owner and last sender, and the mutation's
            // variables are filled from this map by key name.
            HashMap<String, Object> map = new HashMap<>();

            map.put("owner", Amplify.Auth.getCurrentUser().getUserId());
            map.put("lastSender", Amplify.Auth.getCurrentUser().getUserId());
            // Any non-zero code other than 1 gives Pending; the click service passes 2 when the
            // two users are neither friends nor followers in either direction.
            map.put("chatRoomStatus", status_code == 1 ? "Active" : "Pending");
            map.put("receiverID", chatUser.getUserId());
            // The click service later finds this room by matching both user IDs against
            // compositKey, so the key must contain them.
            map.put("compositKey", Tools.generateCompositKey(true, chatUser.getUserId()));

            // Save the field with the correct time format
            String currentDateTime = Tools.getAWSTime();
            map.put("lastMessageAt", currentDateTime);

            // The request asks for String.class, so the response data is raw JSON text; only the
            // new room's id is read from it.
            Amplify.API.query(
                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest<>(
                            "mutation MyMutation($chatRoomStatus: String, $compositKey: String, $lastMessageAt: AWSDateTime, $lastSender: String, $owner: ID!, $receiverID: ID!) {  createUserChatRoom(input: {owner: $owner, lastSender: $lastSender, chatRoomStatus: $chatRoomStatus, receiverID: $receiverID, compositKey: $compositKey, lastMessageAt: $lastMessageAt}) {    id    chatRoomStatus    compositKey    isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt    lastSender    owner    receiverID    updatedAt  }}",
                            map, String.class, new GsonVariablesSerializer()),
                    response -> {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getData() != null) {
                                    try {
                                        // Expected shape is {"createUserChatRoom":{"id":...}}. A
                                        // missing field throws JSONException, which is only
                                        // printed, so nothing is sent in that case.
                                        JSONObject jsonObject = new JSONObject((String) response.getData());
                                        JSONObject chatRoomObject = jsonObject.getJSONObject("createUserChatRoom");
                                        String chatRoomID = chatRoomObject.getString("id");
                                        friendInfo = new FriendInfo(chatUser.getUserName(), chatUser.getUserId(), chatUser.getFirstName() + " " + chatUser.getLastName(), chatUser.getPhoto(), chatUser.getTotalLikes(), chatUser.getGoldStars(), chatUser.getFollowers(), chatUser.getLoginStatus(), chatUser.getChatboxTurnOnOff(),"Public");
                                        friendInfo.setChatRoomID(chatRoomID);
                                        friendInfo.setStatus(ChatRoomStatus.Active);
                                        initiateFragment();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // isAdded guards getString and getActivity, which need an
                                    // attached fragment; if the sheet has closed in the meantime,
                                    // the error is dropped without a toast.
                                    if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    },
                    e -> {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    });
        }
    }

    /**
     * Gathers everything to send, the text first and then each shared file in grid order, and
     * hands the list to sendMessage. Without network access it only shows the network dialog, so
     * nothing is queued for later.
     */
    private void initiateFragment() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (NetworkHelper.hasNetworkAccess(getActivity())) {
                    String message= etReply.getText().toString();
                    List<MessageModel> msgs = new ArrayList<>();
                    // Whitespace-only text is not sent; otherwise the untrimmed text goes out
                    // exactly as typed.
                    if (!message.trim().isEmpty()){
                        msgs.add(new MessageModel(ChatContentType.Text.name(), message));
                    }
                    if (items.size()>0){
                        for (MediaItem item: items){
                            msgs.add(new MessageModel(getFileTypeName(item.getFile_type()), item.getFile_path()));
                        }
                    }


                    // Each message runs its own chain of requests, so messages may reach the room
                    // in a different order from this list.
                    sendMessage(msgs);

                } else {
                    Tools.showNetworkDialog(getChildFragmentManager());
                }

            }
        });
    }

    /**
     * Maps the codes produced by getFileType to content types: "1" to Image, "2" to Video, and "3"
     * or any other code to Attachment.
     */
    private String getFileTypeName(String fileTypeID){
        if (fileTypeID.equalsIgnoreCase("1")){
            return ChatContentType.Image.name();
        }else if (fileTypeID.equalsIgnoreCase("2")){
            return ChatContentType.Video.name();
        }else if (fileTypeID.equalsIgnoreCase("3")){
            return ChatContentType.Attachment.name();
        }else{
            return ChatContentType.Attachment.name();
        }
    }
    /**
     * Dispatches each model by its type name. Text, Image and Video each have their own builder,
     * and anything else takes the file path; from initiateFragment, that can only be Attachment.
     */
    private void sendMessage( List<MessageModel> messages) {

        for (MessageModel msgModel : messages){
            if (msgModel.getMessageType().equals(ChatContentType.Text.name())){
                processTextMessage(msgModel);
            }else if (msgModel.getMessageType().equals(ChatContentType.Image.name())){
                processImageMessage(msgModel);
            }else if (msgModel.getMessageType().equals(ChatContentType.Video.name())){
                processVideoMessage(msgModel);
            }else{
                processFileMessage(msgModel);
            }
        }

    }

    /**
     * Builds the message and room variables for a generic file. The message text is empty, and the
     * room's last message is the type name Attachment rather than a file name; the file itself
     * travels through uploadFile.
     */
    private void processFileMessage(MessageModel msgModel){
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("id", msgModel.getMessageID());
        msgMap.put("chatContentType", ChatContentType.Attachment.name());
        msgMap.put("message", "");
        msgMap.put("chatRoomID", friendInfo.getChatRoomID());
        msgMap.put("messageOwner", Tools.getMyId(getActivity()));
        msgMap.put("receiverID", friendInfo.getToUserId());
        msgMap.put("linkUrl",null);
        msgMap.put("linkTitle", null);
        msgMap.put("linkDescription", null);
        msgMap.put("pictureMeta", null);


        // The room variables wait until the message has been created; sendMessage sends them as
        // its second mutation.
        HashMap<String, Object> roomMap = new HashMap<>();
        roomMap.put("lastSender", Tools.getMyId(getActivity()));
        roomMap.put("lastMessageAt", Tools.getAWSTime());
        roomMap.put("lastMessage1",ChatContentType.Attachment.name());
        roomMap.put("receiverID", friendInfo.getToUserId());
        roomMap.put("id", friendInfo.getChatRoomID());
        uploadFile(msgModel, msgMap, roomMap);
    }

    /**
     * Like the file case, except that pictureMeta names the thumbnail key uploadFile stores for
     * this message ID: message ID m1 gives uploads/message/m1.webp. The two strings must stay
     * identical, or the message points at a key nothing was written to.
     */
    private void processVideoMessage(MessageModel msgModel){
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("id", msgModel.getMessageID());
        msgMap.put("chatContentType", msgModel.getMessageType());
        msgMap.put("message", "");
        msgMap.put("chatRoomID", friendInfo.getChatRoomID());
        msgMap.put("messageOwner", Tools.getMyId(getActivity()));
        msgMap.put("receiverID", friendInfo.getToUserId());
        msgMap.put("linkUrl",null);
        msgMap.put("linkTitle", null);
        msgMap.put("linkDescription", null);
        msgMap.put("pictureMeta", "uploads/message/"+msgModel.getMessageID()+".webp");


        HashMap<String, Object> roomMap = new HashMap<>();
        roomMap.put("lastSender", Tools.getMyId(getActivity()));
        roomMap.put("lastMessageAt", Tools.getAWSTime());
        roomMap.put("lastMessage1",msgModel.getMessageType());
        roomMap.put("receiverID", friendInfo.getToUserId());
        roomMap.put("id", friendInfo.getChatRoomID());
        uploadFile(msgModel, msgMap, roomMap);
    }

    /**
     * Image variables carry no pictureMeta key; the stored image is tied to the message through
     * the messageID that insertPictureMeta writes.
     */
    private void processImageMessage(MessageModel msgModel){
        HashMap<String, Object> msgMap = new HashMap<>();
        msgMap.put("id", msgModel.getMessageID());
        msgMap.put("chatContentType", msgModel.getMessageType());
        msgMap.put("message", "");
        msgMap.put("chatRoomID", friendInfo.getChatRoomID());
        msgMap.put("messageOwner", Tools.getMyId(getActivity()));
        msgMap.put("receiverID", friendInfo.getToUserId());
        msgMap.put("linkUrl",null);
        msgMap.put("linkTitle", null);
        msgMap.put("linkDescription", null);
        msgMap.put("pictureMeta", null);


        HashMap<String, Object> roomMap = new HashMap<>();
        roomMap.put("lastSender", Tools.getMyId(getActivity()));
        roomMap.put("lastMessageAt", Tools.getAWSTime());
        roomMap.put("lastMessage1",msgModel.getMessageType());
        roomMap.put("receiverID", friendInfo.getToUserId());
        roomMap.put("id", friendInfo.getChatRoomID());
        uploadFile(msgModel, msgMap, roomMap);
    }

    /**
     * Sends one text message, first fetching a link preview when the text contains a URL. Only the
     * first URL found is previewed, and the message's linkUrl is that extracted URL, not the url
     * field the preview returns.
     */
    private void processTextMessage(MessageModel msgModel){
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String lastMessageAt = Tools.getAWSTime();
                    HashMap<String, Object> msgMap = new HashMap<>();
                    msgMap.put("id", msgModel.getMessageID());
                    msgMap.put("chatContentType", msgModel.getMessageType());
                    msgMap.put("message", msgModel.getTextMessage());
                    msgMap.put("chatRoomID", friendInfo.getChatRoomID());
                    msgMap.put("messageOwner", Tools.getMyId(getActivity()));
                    msgMap.put("receiverID", friendInfo.getToUserId());

                    HashMap<String, Object> roomMap = new HashMap<>();
                    roomMap.put("lastSender", Tools.getMyId(getActivity()));
                    roomMap.put("lastMessageAt", lastMessageAt);
                    // The room's last message is the full text here, whereas media messages store
                    // only their type name.
                    roomMap.put("lastMessage1",msgModel.getTextMessage());
                    roomMap.put("receiverID", friendInfo.getToUserId());
                    roomMap.put("id", friendInfo.getChatRoomID());
                    // Text without a URL skips the REST call: the preview fields are set to null
                    // and the message is sent at once.
                    if (MessageUtils.extractMessageUrls(msgModel.getTextMessage()).size()>0){
                        String url =MessageUtils.extractMessageUrls(msgModel.getTextMessage()).get(0);
                        // The URL is concatenated into the JSON body, so a URL u gives {
                        // "queryString":{ "link":"u" } }.
                        String link = "{ \"queryString\":{ \"link\":\""+url+"\" } }";
                        msgMap.put("linkUrl",url);
                        RestOptions options = RestOptions.builder()
                                .addPath("/getdatafromlink").addBody(link.getBytes()).build();
                        // POSTs to the /getdatafromlink path of the likerslalinkdata REST API.
                        // Each branch below ends in one sendMessage call, with or without preview
                        // fields.
                        Amplify.API.post("likerslalinkdata",options, response -> {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(response.getData() != null) {
                                        try {
                                            // The preview body may come back as JSON nested in a
                                            // string, as in {"body":"{\"title\":\"x\"}"}; that
                                            // string is parsed as well.
                                            JSONObject data =new JSONObject(new String(response.getData().getRawBytes(), StandardCharsets.UTF_8));
                                            JSONObject previewBody = data.optJSONObject("body");
                                            if (previewBody == null) {
                                                previewBody = new JSONObject(data.getString("body"));
                                            }
                                            String images = "";
                                            String title = "";
                                            String description = "";
                                            String linkUrl = "";
                                            if (!previewBody.isNull("images")){
                                                // Literal backslashes are removed from the images
                                                // value, so a\/b becomes a/b.
                                                images =previewBody.getString("images").replace("\\","");
                                            }
                                            if (!previewBody.isNull("title")){
                                                title =previewBody.getString("title");
                                            }
                                            if (!previewBody.isNull("description")){
                                                description =previewBody.getString("description");
                                            }
                                            if (!previewBody.isNull("url")){
                                                // The preview's url is used below only to derive a
                                                // fallback title.
                                                linkUrl =previewBody.getString("url").replace("\\","");
                                            }
                                            // new URI("") parses to a URI with no host, so a
                                            // missing url field yields an empty host rather than
                                            // an exception; a malformed url throws
                                            // URISyntaxException and falls through to the catch.
                                            String host = new URI(linkUrl).getHost();
                                            if (host != null) {
                                                host = host.startsWith("www.") ? host.substring(4) : host;
                                            } else {
                                                host = "";
                                            }
                                            // A blank or missing title falls back to the host, so
                                            // a page without a title still shows where the link
                                            // points.
                                            if (title.trim().isEmpty()){
                                                title=host;
                                            }
                                            msgMap.put("pictureMeta",images);
                                            msgMap.put("linkTitle", title);
                                            msgMap.put("linkDescription", description);

                                            // If parsing the preview throws, a null body arrives
                                            // or the request fails, the message is still sent,
                                            // without preview fields.
                                            sendMessage(msgMap, roomMap);

                                        } catch (JSONException | URISyntaxException ex) {
                                            ex.printStackTrace();
                                            msgMap.put("linkTitle",null);
                                            msgMap.put("linkDescription", null);
                                            msgMap.put("pictureMeta",null);

                                            sendMessage(msgMap, roomMap);
                                        }
                                    }else {
                                        msgMap.put("linkTitle",null);
                                        msgMap.put("linkDescription", null);
                                        msgMap.put("pictureMeta",null);

                                        sendMessage(msgMap, roomMap);
                                    }
                                }
                            });
                        }, failure -> {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    msgMap.put("linkTitle",null);
                                    msgMap.put("linkDescription", null);
                                    msgMap.put("pictureMeta",null);

                                    sendMessage(msgMap, roomMap);
                                }
                            });
                        });
                    }else {
                        msgMap.put("linkUrl",null);
                        msgMap.put("linkTitle", null);
                        msgMap.put("linkDescription", null);
                        msgMap.put("pictureMeta",null);

                        sendMessage(msgMap, roomMap);
                    }

            }
        });

    }

    /**
     * The message is created first. Only if that returns data is the room updated with the last
     * sender, time and message, with its notification flag reset. A failed room update is
     * ignored, and a failed message creation shows an error. Map keys must match the mutation
     * variable names, which is why the room map uses
     * "lastMessage1".
     */
    final void sendMessage(HashMap<String, Object> msgMap, HashMap<String, Object> roomMap){
        // The selection set asks for the created message, its room and both users' profiles, but
        // the callback below only checks that the data is not null.
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<>(
                        "mutation MyMutation($id: ID!, $chatRoomID: ID!, $message: String," +
                                " $chatContentType: ChatContentType, $messageOwner: ID!," +
                                " $receiverID: ID!, $linkUrl: String, $linkTitle: String," +
                                " $linkDescription: String, $pictureMeta: ID) {" +
                                "    createMessage(input: {id: $id, chatRoomID: $chatRoomID," +
                                " chatContentType: $chatContentType, message: $message," +
                                " messageOwner: $messageOwner, receiverID: $receiverID," +
                                " linkUrl: $linkUrl, linkTitle: $linkTitle," +
                                " linkDescription: $linkDescription, pictureMeta: $pictureMeta}) {" +
                                "        " +
                                "id" +
                                "        chatRoomID" +
                                "        chatContentType" +
                                "        linkUrl" +
                                "        linkTitle" +
                                "        linkDescription" +
                                "        pictureMeta" +
                                "       pictureMetas {" +
                                "        items {" +
                                "           id" +
                                "           imagekey" +
                                "        }" +
                                "        nextToken" +
                                "      }" +
                                "        message" +
                                "        isDeleted" +
                                "        owner" +
                                "        messageOwner" +
                                "        receiverID" +
                                "        createdAt" +
                                "        deliveredOnTime" +
                                "        isNotificationSeen" +
                                "        seenOnTime" +
                                "        senderID" +
                                "        updatedAt" +
                                "        chatRoom{" +
                                "           id" +
                                "           owner" +
                                "           chatRoomStatus" +
                                "           createdAt" +
                                "           updatedAt" +
                                "           isDetailsSeen" +
                                "           lastMessage" +
                                "           lastMessageAt" +
                                "           isNotificationSeen" +
                                "           ownerInfo{" +
                                "               id " +
                                "               firstName               " +
                                " lastName                userName                isActive " +
                                "               totalFollowers " +
                                "               totalStars               " +
                                " totalLikes " +
                                "               profilePhotoActive " +
                                "               totalGoldStars " +
                                "               totalSilverStars " +
                                "               isTopCommenter " +
                                "               totalComments  " +
                                "              isFoundingMember " +
                                "               isChattBoxActive             " +
                                "   isMasterAccount " +
                                "               lastLogOutTime " +
                                "               lastLoginDate  " +
                                "              lastLoginDevice " +
                                "               lastLoginTime " +
                                "               loginStatus            }" +
                                "           receiverInfo {               " +
                                " id " +
                                "               firstName                " +
                                "lastName                userName " +
                                "               isActive                totalFollowers      " +
                                "          totalStars                totalLikes               " +
                                " profilePhotoActive                totalGoldStars            " +
                                "    totalSilverStars                isTopCommenter         " +
                                "       totalComments                isFoundingMember       " +
                                "         isChattBoxActive                isMasterAccount    " +
                                "            lastLogOutTime                lastLoginDate      " +
                                "          lastLoginDevice                lastLoginTime      " +
                                "          loginStatus            }" +
                                "     }    }}",
                        msgMap, String.class, new GsonVariablesSerializer()),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        if (response.getData() != null) {
                            // Update the chat room with the last message details
                            Amplify.API.query(
                                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                    new SimpleGraphQLRequest<>(

                                            "mutation MyMutation($lastSender: String, $lastMessageAt: AWSDateTime," +
                                                    " $lastMessage1: String, $id: ID!) {" +
                                                    "  updateUserChatRoom(input: {id: $id, lastMessage: $lastMessage1," +
                                                    " lastMessageAt: $lastMessageAt, lastSender: $lastSender," +
                                                    " isNotificationSeen: \"false\"}) {    chatRoomStatus    compositKey    createdAt    id " +
                                                    "   isDetailsSeen    isNotificationSeen    lastMessage    lastMessageAt " +
                                                    "   lastSender    receiverID    owner    ownerInfo {" +
                                                    " id" +
                                                    "         " +
                                                    "firstName" +
                                                    "         lastName " +
                                                    "        userName" +
                                                    "         isActive" +
                                                    "         totalFollowers" +
                                                    "         totalStars" +
                                                    "         totalLikes" +
                                                    "         profilePhotoActive" +
                                                    "         totalGoldStars" +
                                                    "         totalSilverStars" +
                                                    "         isTopCommenter" +
                                                    "         totalComments" +
                                                    "         isFoundingMember" +
                                                    "         isChattBoxActive" +
                                                    "         isMasterAccount" +
                                                    "         whoCanSendMessage" +
                                                    "                 lastLogOutTime" +
                                                    "                lastLoginDate" +
                                                    "                lastLoginDevice" +
                                                    "                lastLoginTime" +
                                                    "                loginStatus     }" +
                                                    "    receiverInfo {" +
                                                    "      id" +
                                                    "         firstName" +
                                                    "         lastName " +
                                                    "        userName" +
                                                    "         isActive" +
                                                    "         totalFollowers" +
                                                    "         totalStars" +
                                                    "         totalLikes" +
                                                    "         profilePhotoActive" +
                                                    "         totalGoldStars" +
                                                    "         totalSilverStars" +
                                                    "         isTopCommenter" +
                                                    "         totalComments" +
                                                    "         isFoundingMember" +
                                                    "         isChattBoxActive" +
                                                    "         whoCanSendMessage" +
                                                    "         isMasterAccount" +
                                                    "               lastLogOutTime" +
                                                    "                lastLoginDate" +
                                                    "                lastLoginDevice" +
                                                    "                lastLoginTime" +
                                                    "                loginStatus     }" +
                                                    "  }" +
                                                    "}",
                                            roomMap, String.class, new GsonVariablesSerializer()),
                                    roomResponse -> {
                                    },
                                    failure -> {
                                    });

                        }
                    }
                    });

                },
                failure -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This toast uses the stored context rather than getActivity, so it
                            // does not depend on the sheet still being attached.
                            Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                });




    }
    /**
     * Videos need a thumbnail stored before the video itself; every other type goes straight to
     * imageUpload. For a video the chain is thumbnail upload, then imageUpload's file upload, then
     * the picture record, then sendMessage, each started from the previous step's success
     * callback.
     */
    private void uploadFile( MessageModel msgModel, HashMap<String, Object> msgMap, HashMap<String, Object> roomMap){
        if (msgModel.getMessageType().equals(ChatContentType.Video.name())){
            Bitmap bitmap_image = ThumbnailUtils.createVideoThumbnail(new File(msgModel.getTextMessage()
                    .replace("file://","")).getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
            // createVideoThumbnail returns null when the file cannot be decoded. The message is
            // then dropped after an error toast, before any upload starts.
            if (bitmap_image == null) {
                Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            }
            try(ByteArrayOutputStream outstr = new ByteArrayOutputStream()) {
                // PNG is lossless, so compress ignores the quality value 100.
                bitmap_image.compress(Bitmap.CompressFormat.PNG, 100, outstr);
                // The bytes are written to a uniquely named cache file because the storage upload
                // takes a File, not a byte array.
                File f = new File(getActivity().getCacheDir(), UUID.randomUUID().toString().
                        concat(".webp"));
                f.createNewFile();
                byte[] bytearray = outstr.toByteArray();
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(bytearray);
                fos.flush();
                fos.close();
                // Upload the thumbnail first, then the video itself
                Amplify.Storage.uploadFile(
                        "uploads/message/"+msgModel.getMessageID()+".webp",
                        f,
                        StorageUploadFileOptions.defaultInstance(),
                        progress -> {
                        },
                        save -> {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The video file uploads only after the thumbnail is stored,
                                    // so a failed thumbnail upload stops the whole message.
                                    imageUpload(msgModel, msgMap, roomMap);
                                }
                            });
                        },
                        error -> {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                );
            } catch (IOException e) {
                // An I/O error while writing the thumbnail is only printed; nothing is uploaded or
                // sent for that message.
                e.printStackTrace();
            }


        }else {
            imageUpload(msgModel, msgMap, roomMap);
        }

    }

    /**
     * Uploads the local file under a new random key, records it with insertPictureMeta, and only
     * then sends the message. The key suffix comes from getFileType, so it is the type code rather
     * than the file's own extension: a.jpg is stored as uploads/message/<uuid>.1.
     */
    private void imageUpload(MessageModel msgModel, HashMap<String, Object> msgMap, HashMap<String, Object> roomMap){
        File file = new File(msgModel.getTextMessage().replace("file://",""));
        Amplify.Storage.uploadFile(
                "uploads/message/"+UUID.randomUUID().toString()+"."+getFileType(msgModel.getTextMessage()),
                file,
                StorageUploadFileOptions.defaultInstance(),
                progress -> {
                },
                result -> {
                    // The returned key is split on slashes and its third part reused:
                    // uploads/message/abc.1 gives abc.1, which is rebuilt as
                    // uploads/message/abc.1. This relies on the key keeping its two-segment
                    // prefix.
                    String uploadedKey= result.getKey();
                    String[]  aws_ids =uploadedKey.split("/");
                    // Image messages get type image and no videoKey. Every other type, attachments
                    // included, is recorded as video, with videoKey equal to the image key. The
                    // height and width strings are passed on exactly as given.
                    Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            insertPictureMeta(msgModel.getMessageType().equals(ChatContentType.Image.name()) ? PictureMetaType.image: PictureMetaType.video,msgModel.getMessageID(), userIds,"240","817","uploads/message/" + aws_ids[2],msgModel.getMessageType().equals(ChatContentType.Image.name()) ? null : "uploads/message/" + aws_ids[2]),
                            response -> {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                            // The message is created only after both the storage
                                            // upload and the picture record succeed. A failure in
                                            // either drops this message.
                                            sendMessage(msgMap, roomMap);
                                    }
                                });

                            },
                            failure -> {

                            }
                    );

                },
                error -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
        );
    }
    /**
     * Builds the createPictureMeta mutation, whose messageID links the record to its message.
     * imageSize and album are fixed to Small and groupPhoto for every upload made here. Height
     * comes before width in the parameter list, and both travel as strings, matching the String
     * variable types in the mutation.
     */
    private GraphQLRequest<String> insertPictureMeta(PictureMetaType type, String messageID, String userIdAWS, String imgheight, String width, String imagekey, String videoKey) {
        Map<String, Object> variables = new HashMap<>();

        variables.put("userID", userIdAWS);

        variables.put("type", type);
        variables.put("videoKey", videoKey);

        variables.put("messageID",messageID);

        variables.put("imageSize", ImageSize.Small);
        variables.put("album", AlbumName.groupPhoto);
        variables.put("height", imgheight);
        variables.put("width",width);
        variables.put("imagekey", imagekey);
        return new SimpleGraphQLRequest<>("mutation CreatePictureMeta ($messageID:ID, $userID:ID!, $type:PictureMetaType, $imagekey:String, $videoKey:String, $height:String, $width:String, $imageSize:ImageSize!){  createPictureMeta(input: {messageID: $messageID, userID: $userID, type: $type, imagekey: $imagekey, videoKey: $videoKey, height: $height, imageSize: $imageSize, width: $width}) {    id    userID    postID    postCommentID    userGroupID    messageID    imagekey    videoKey    album    hashKey    orderIndex    width    height    imageSize    type    createdAt    updatedAt  }}",
                variables,
                String.class,
                new GsonVariablesSerializer());
    }
    /**
     * Fills the preview from the share Intent. A MIME type containing text/plain puts EXTRA_TEXT
     * into the reply box, and any other type lists the ClipData items as files. With a null type
     * nothing is shown, and a non-text share without ClipData leaves an empty grid.
     */
    private void load_files(){

    ClipData clipData = intent.getClipData();

    // EXTRA_TEXT may arrive as any CharSequence, such as styled text, so it is read as one and
    // flattened to a String; it stays null when absent.
    CharSequence sharedChars = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
    String sharedText = sharedChars == null ? null : sharedChars.toString();





    String type = intent.getType();

        if(type!=null) {
            // contains rather than equals also accepts types with parameters, such as text/plain;
            // charset=utf-8.
            if (type.contains("text/plain")) {
                etReply.setText(sharedText);
                etReply.setVisibility(View.VISIBLE);
                fileViews.setVisibility(View.GONE);
            } else {
                etReply.setVisibility(View.GONE);
                fileViews.setVisibility(View.VISIBLE);
                if (clipData != null) {
                    File file;
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (int i=0;i<clipData.getItemCount(); i++){

                        Uri imageUri = clipData.getItemAt(i).getUri();
                        // FileUtils.getPath turns the content Uri into a file system path, which
                        // the File, the size check and the later upload all use.
                        String path = FileUtils.getPath(context, imageUri);
                        // Items that resolve into this app's own data directory are skipped, so
                        // the app's private files are never offered for upload.
                        if (isInsideAppDataDir(path)) {
                            continue;
                        }
                        String file_uri = "file://" + path;
                        // Both branches open the same File(path), which the size check below then
                        // uses.
                        if (path.split(Pattern.quote(".")).length > 1 && path.split(Pattern.quote("."))[1].equalsIgnoreCase("gif")) {
                            file = new File(path);
                            try {
                                String data = Base64.encodeToString(file.getName().getBytes("UTF-8"), Base64.DEFAULT);
                                String file_name = Tools.getMD5EncryptedString(data);


                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            file = new File(path);
                            try {
                                String data = Base64.encodeToString(file.getName().getBytes("UTF-8"), Base64.DEFAULT);
                                String file_name = Tools.getMD5EncryptedString(data);

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        // Skip files of 20 MB or more
                        if (file.length()<20000000) {

                            // getFileType reads the last dot-separated part of the URI, so both
                            // the grid entry and the later message type follow the file extension.
                            items.add(new MediaItem(file_uri, getFileType(file_uri)));
                        }
                            }
                    // One refresh after the loop shows all accepted items at once.
                    filesAdapter.notifyDataSetChanged();
                }
            }
        }



        }
    /**
     * Compares canonical paths, which resolve symlinks and .. segments, so a path is judged by
     * where it really points. Returns true for the data directory itself or for anything below it.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String base = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as <dataDir>2/x from counting as inside
            // <dataDir>.
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // If either path cannot be resolved, the item is treated as inside and skipped.
            return true;
        }
    }

    /**
     * Classifies a name or URI by the text after its last dot, ignoring case: "1" for the listed
     * image extensions, "2" for the listed video ones, "3" for anything else. For example,
     * clip.MP4 gives mp4 and so "2", while a name with no dot is compared whole and gives "3".
     */
    private String getFileType(String file) {
        String[] image_type = {"jpg", "jpeg", "png","gif","webp"};
        String[] video_type={"mp4", "mkv","mov","wmv","webm","flv","avi","3gp"};
        String[] tmp=file.toString().split("\\.");
        String ext="";
        if(tmp.length>0){
            ext=tmp[tmp.length-1];
        }
        List<String> imgfile=Arrays.asList(image_type);
        List<String> vdo=Arrays.asList(video_type);
        if(imgfile.contains(ext.toLowerCase())){
            return "1";
        }else if(vdo.contains(ext.toLowerCase())){
            return "2";
        }else {
            return "3";
        }
    }

    /**
     * Runs when a recipient is tapped. Users that already carry a room ID, such as those from
     * loadChatRoom, go straight to createChatRoom with code 0. Others first need a lookup that
     * decides between reusing a room, creating an Active one and creating a Pending one.
     */
    SuggestedListClickResponseService suggestedListClickResponseService= new SuggestedListClickResponseService() {
        @Override
        public void onListItemClick(Friend chatUser) {
            if (Tools.isNull(chatUser.getChatRoomID())) {
                // One map serves both queries below; the first uses myID, fndID, userID and
                // follow, and the second uses myID, fndID, myID1 and fndID1.
                HashMap<String, Object> map = new HashMap<>();
                map.put("myID", Amplify.Auth.getCurrentUser().getUserId());
                map.put("fndID", chatUser.getUserId());

                map.put("myID1",  Amplify.Auth.getCurrentUser().getUserId());
                map.put("fndID1", chatUser.getUserId());
                map.put("userID", Amplify.Auth.getCurrentUser().getUserId());
                map.put("follow", chatUser.getUserId());

                // One request checks three things: a room whose compositKey contains both IDs,
                // whether the two users are friends, and whether the current user follows the
                // tapped user.
                Amplify.API.query(
                        AppConstants.awsKey(),
                        new SimpleGraphQLRequest<>("query MyQuery ($myID: String!, $fndID: String!, $userID: ID, $follow: ID){  searchUserChatRooms(filter: {and: [{ compositKey: { matchPhrase: $myID}}, { compositKey: { matchPhrase: $fndID}}]}) {    items {      id      chatRoomStatus      owner      compositKey    }  }   likerslaCheckFriends(friendUserID: $fndID, userID: $myID)   searchUserFollwerss(filter: {userID: {eq: $userID},followingUserID: {eq: $follow}}) {    items {      id     }  }}",
                                map, String.class, new GsonVariablesSerializer()),
                        response -> {
                            // This callback is not moved to the UI thread. createChatRoom either
                            // posts to the UI thread through initiateFragment or starts another
                            // request.
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject((String) response.getData());

                                    JSONArray express = object.getJSONObject("searchUserChatRooms").getJSONArray("items");
                                    // likerslaCheckFriends comes back as a JSON string whose data
                                    // field is itself a JSON string, so it is parsed twice before
                                    // Items is read; a non-empty Items means the two are friends.
                                    JSONObject myData = new JSONObject( object.getString("likerslaCheckFriends"));
                                    JSONArray friendData=new JSONObject(myData.getString("data")).getJSONArray("Items");
                                    JSONArray follower = object.getJSONObject("searchUserFollwerss").getJSONArray("items");
                                    if (express.length() > 0) {
                                        // If several rooms match, only the first is used.
                                        JSONObject chatRoom = express.getJSONObject(0);
                                        chatUser.setChatRoomID(chatRoom.getString("id"));
                                        String owner="";
                                        if(!chatRoom.isNull("owner") && !Tools.isNull(chatRoom.getString("owner")) ){
                                            owner=chatRoom.getString("owner");
                                        }
                                        // A missing status counts as Active. Otherwise valueOf
                                        // needs the stored text to match a ChatRoomStatus constant
                                        // name exactly.
                                        ChatRoomStatus status = chatRoom.isNull("chatRoomStatus") || Tools.isNull(chatRoom.getString("chatRoomStatus")) ? ChatRoomStatus.Active : ChatRoomStatus.valueOf(chatRoom.getString("chatRoomStatus"));
                                        // The room's owner always gets Active here; the other
                                        // party gets the stored status.
                                        createChatRoom(chatUser, 0,owner.equalsIgnoreCase(Tools.getMyId(getActivity()))?ChatRoomStatus.Active:status);
                                    } else {
                                        // No room yet: being friends, or the current user
                                        // following the tapped user, is enough to open an Active
                                        // room at once.
                                        if(friendData.length()>0 || follower.length()>0) {
                                            createChatRoom(chatUser, 1, ChatRoomStatus.Active);
                                        }else {
                                            // Otherwise a second query repeats the friendship
                                            // check and adds the reverse direction, whether the
                                            // tapped user follows the current user. If neither
                                            // holds, the new room is Pending.
                                            Amplify.API.query(
                                                    AppConstants.awsKey(),
                                                    new SimpleGraphQLRequest<>("query MyQuery ($myID: ID, $fndID: ID, $myID1: String!, $fndID1: String!){   likerslaCheckFriends(friendUserID: $fndID1, userID: $myID1)   searchUserFollwerss(filter: {userID: {eq: $fndID},followingUserID: {eq: $myID}}) {    items {      id     }  }}",
                                                            map, String.class, new GsonVariablesSerializer()),
                                                    recheckResponse -> {
                                                        if (recheckResponse.getData() != null) {
                                                            try {
                                                                JSONObject recheckData = new JSONObject((String) recheckResponse.getData());
                                                                JSONObject recheckFriendCheck = new JSONObject( recheckData.getString("likerslaCheckFriends"));
                                                                JSONArray recheckFriendData=new JSONObject(recheckFriendCheck.getString("data")).getJSONArray("Items");
                                                                JSONArray recheckFollower = recheckData.getJSONObject("searchUserFollwerss").getJSONArray("items");
                                                                if(recheckFriendData.length()>0 || recheckFollower.length()>0) {
                                                                    createChatRoom(chatUser,1,ChatRoomStatus.Active);
                                                                }else {
                                                                    createChatRoom(chatUser,2,ChatRoomStatus.Pending);
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            ThreadUtils.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                                                }
                                                            });

                                                        }

                                                    },
                                                    failure -> {
                                                        ThreadUtils.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();

                                                            }
                                                        });
                                                    }

                                            );
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();

                                    }
                                });

                            }

                        },
                        failure -> {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isAdded()) Toast.makeText(getActivity(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                );
            } else {
                // The room ID is already known, so the room is reused as Active without asking the
                // server.
                createChatRoom(chatUser,0,ChatRoomStatus.Active);
            }
        }
    };

    /**
     * An empty query reloads the suggested friends, and two or more characters filter or search; a
     * single character does nothing.
     */
    private void load_user_by_key(String s){
        if (s.isEmpty()){
            sendSuggestedListRequest();
        }else if (s.length() >= 2) {
            getSuggestedList(s);
        }
    }

    /**
     * Local filtering comes first. The server is searched only when the adapter's filter reports
     * zero matches for the text.
     */
    private void getSuggestedList(String txt_search){
        if (peopleAdapter !=null) {

            int matchCount = peopleAdapter.filter(txt_search);
            if (matchCount == 0) {
                sendSuggestedSearchListRequest(txt_search);
            }
        }
    }

    /**
     * Picks a search query from the shape of the text and appends up to ten matching users to
     * friends, leaving out users with block entries.
     */
    private void sendSuggestedSearchListRequest(String filterString) {
        String queryString;
        HashMap<String, Object> vars = new HashMap<>();
        // Text with spaces is read as names split on single spaces. Four words split two and two,
        // so w1 w2 w3 w4 gives first name w1 w2 and last name w3 w4; three words give the first
        // two as first name; two words give one each.
        if (filterString.contains(" ")) {
            final String[] words = filterString.split(" ");
            if(words.length==4){
                vars.put("firstName", words[0]+" "+words[1]);
                vars.put("lastName", words[2]+" "+words[3]);
                queryString= AdvanceSearchQuery.searchWithFirst_Lastname;
            }else if(words.length==3){
                vars.put("firstName", words[0]+" "+words[1]);
                vars.put("lastName", words[2]);
                queryString= AdvanceSearchQuery.searchWithFirst_Lastname;
            }else if(words.length==2){
                vars.put("firstName", words[0]);
                vars.put("lastName", words[1]);
                queryString= AdvanceSearchQuery.searchWithFirst_Lastname;
            }else {
                // Reached with a single word, as with 'ann ', which splits to just ann, or with
                // five or more words. Only the first word is searched, as a first name.
                vars.put("firstName", words[0]);
                queryString= AdvanceSearchQuery.searchForFirst_name;
            }
        }else{
            // Without spaces, the same text is tried as first name, last name and email.
            vars.put("firstName", filterString);
            vars.put("lastName", filterString);
            vars.put("email", filterString);
            queryString= AdvanceSearchQuery.getUserSearch;
        }
        vars.put("userID", Amplify.Auth.getCurrentUser().getUserId());
        // Only the first page of ten results is fetched; no later page is requested.
        vars.put("limit", 10);
        vars.put("nextToken", null);
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(queryString, vars),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject(response.getData());
                                    JSONArray jsonArray = object.getJSONObject("searchUsers").getJSONArray("items");
                                    List<Friend> fds = new ArrayList<>();
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                                            Friend fd = new Friend();
                                            fd.setUserId(jsonObject.getString("id"));
                                            fd.setUserName(jsonObject.getString("firstName") + " " + jsonObject.getString("lastName"));
                                            fd.setFirstName(jsonObject.getString("firstName"));
                                            fd.setLastName(jsonObject.getString("lastName"));
                                            fd.setPhoto(jsonObject.getString("profilePhotoActive"));
                                            fd.setTotalLikes(jsonObject.getString("totalLikes"));
                                            fd.setGoldStars(jsonObject.getString("totalGoldStars"));
                                            fd.setSliverStars(jsonObject.getString("totalSilverStars"));
                                            fd.setTotalFollowers(jsonObject.getString("totalFollowers"));
                                            fd.setPolicy(jsonObject.getString("whoCanSendMessage"));
                                            fd.setFollowers("0");

                                            // Users whose blockUser relation has at least one item
                                            // are left out; a missing or null relation counts as
                                            // zero.
                                            int totall = jsonObject.isNull("blockUser") || Tools.isNull(jsonObject.getString("blockUser")) ? 0 :  jsonObject.getJSONObject("blockUser").getJSONArray("items").length();

                                            if (totall < 1) {

                                                fds.add(fd);
                                            }

                                        }
                                        // Search results go into friends directly, passing the
                                        // same duplicate, block and policy checks as in doNext;
                                        // they never enter fnds.
                                        for (Friend f: fds){
                                            if (checkDublecate(f.getUserId(), friends)){
                                                if (check_policy(f.getPolicy(), f.isFriend())){

                                                    friends.add(f);
                                                }
                                            }
                                        }

                                        peopleAdapter.notifyDataSetChanged();
                                    }



                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }, failure -> {

                });
    }

    /**
     * Wraps SettingsQueries.getBlockUserList, with the given user ID as its id variable.
     */
    private GraphQLRequest<String> getBlockUsers(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return new SimpleGraphQLRequest<>(
                SettingsQueries.getBlockUserList,
                map,
                String.class,
                new GsonVariablesSerializer());
    }
    /**
     * Loads the current user's block list into blUser; it counts as one of the four startup
     * requests.
     */
    private void checkBlockedUserRequest() {

        Amplify.API.query(AppConstants.awsKey(),
                getBlockUsers(Amplify.Auth.getCurrentUser().getUserId()),
                response -> {

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // step rises before parsing, so a null or unreadable response still
                            // counts toward the four.
                            step++;
                            if (response.getData() != null) {
                                try {
                                    // likerslaGetBlockList is itself a JSON string, so it is
                                    // parsed a second time before BlockUserConverter reads it.
                                    JSONObject object = new JSONObject(new JSONObject(response.getData()).getString("likerslaGetBlockList"));
                                    blUser = new BlockUserConverter(object).getBlocks();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (step>=4){
                                doNext();
                            }
                        }
                    });

                }, failure -> {
                   // Failures count as well, so one failed request does not keep the recipient
                   // list from being built.
                   ThreadUtils.runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           step++;
                           if (step>=4){
                               doNext();
                           }
                       }
                   });
                });


    }
    /**
     * Candidates from loadChatRoom, getFriendsWhoAskedUser and sendSuggestedListRequest are collected
     * here. They are merged into friends only in doNext, after all four requests have counted in.
     */
    ArrayList<Friend> fnds=new ArrayList<>();
    // Number of finished startup requests; the list is built once all four are done
    int step=0;
    /**
     * Loads accepted friendships in which the current user is the friendUserID, and adds each
     * other user's userDetails to fnds as a candidate.
     */
    private void getFriendsWhoAskedUser(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("friendUserID", Amplify.Auth.getCurrentUser().getUserId());
        Amplify.API.query(
                AppConstants.awsKey(),
                new SimpleGraphQLRequest<>("query MyQuery($friendUserID: ID) {        searchUserFriends(filter: {friendUserID: {eq: $friendUserID}, isActiveFriend:{eq:true }}) {          items {            isActiveFriend            isFollower            isPendingFriend            updatedAt            id            friendUserID            userID            userDetails {              id              firstName              lastName              isActive              totalFollowers              totalLikes              totalStars              totalGoldStars              totalSilverStars              userName              profilePhotoActive              totalGoldStars              totalSilverStars              lastLogOutTime               lastLoginDate               lastLoginDevice               lastLoginTime               loginStatus               isChattBoxActive               whoCanSendMessage             }          }        }      }",
                        map, String.class, new GsonVariablesSerializer()),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject((String) response.getData());

                                    // MessageConverter reads the named nested field: userDetails
                                    // here, while sendSuggestedListRequest reads friendDetails.
                                    fnds.addAll( new MessageConverter(object).getFriends("userDetails"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (step>=4){
                                doNext();
                            }
                        }
                    });



                }, failure -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (step>=4){
                                doNext();
                            }
                        }
                    });
                });
    }

    /**
     * Loads the friends the user asked (accepted rows whose userID is the user). Their
     * friendDetails become candidates.
     */
    private void sendSuggestedListRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", Amplify.Auth.getCurrentUser().getUserId());
        Amplify.API.query(AppConstants.awsKey(),
                new SimpleGraphQLRequest<>("query MyQuery($userID: ID) {        searchUserFriends(filter: {userID: {eq: $userID}, isActiveFriend:{eq:true }}) {          items {            isActiveFriend            isFollower            isPendingFriend            updatedAt            id            friendUserID            userID            friendDetails {              id              firstName              lastName              isActive              totalFollowers              totalLikes              totalStars              totalGoldStars              totalSilverStars              userName              profilePhotoActive              totalGoldStars              totalSilverStars              lastLogOutTime               lastLoginDate               lastLoginDevice               lastLoginTime               loginStatus               isChattBoxActive               whoCanSendMessage             }          }        }      }",
                        map, String.class, new GsonVariablesSerializer()),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject((String) response.getData());

                                    // Appended to the same fnds list as the other sources; doNext
                                    // drops any repeats later.
                                    fnds.addAll( new MessageConverter(object).getFriends("friendDetails"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (step>=4){
                                doNext();
                            }
                        }


                    });


                },
                failure -> {

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (step>=4){
                                doNext();
                            }
                        }
                    });

                });
    }

    /**
     * The current user's ID, filled in onCreateView before any upload can run; it stays empty for
     * a signed-out user.
     */
    private String userIds = "";
    /**
     * Loads rooms whose compositKey contains the current user and that already have a last
     * message, sorted by last message time. Each user on those rooms who is not on the
     * AppSingleton block list becomes a candidate that carries its room ID.
     */
    private void loadChatRoom() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID",  Amplify.Auth.getCurrentUser().getUserId());
        map.put("blockUserID",  Amplify.Auth.getCurrentUser().getUserId());
        // A null nextToken asks for the first page, and the nextToken returned is not followed.
        map.put("nextToken", null);

        Amplify.API.query(AppConstants.awsKey(),
                new SimpleGraphQLRequest<>("query MyQuery($userID:String, $blockUserID: ID!, $nextToken:String) { searchUserChatRooms(filter: {and: [{compositKey: {matchPhrase: $userID}}, {lastMessage: {exists: true}}]}, sort: {field: lastMessageAt}, nextToken: $nextToken) { items { id lastMessage lastMessageAt isDetailsSeen isNotificationSeen lastSender chatRoomStatus owner ownerInfo { id firstName lastName userName isActive totalFollowers totalStars totalLikes profilePhotoActive totalGoldStars totalSilverStars isTopCommenter totalComments isFoundingMember isChattBoxActive isMasterAccount lastLogOutTime lastLoginDate lastLoginDevice lastLoginTime loginStatus whoCanSendMessage blockUser(filter: {userID: {eq: $blockUserID}}) { items { id ownerID userID blockType } } } receiverInfo { id firstName lastName userName isActive totalFollowers totalStars totalLikes profilePhotoActive totalGoldStars totalSilverStars isTopCommenter totalComments isFoundingMember isChattBoxActive isMasterAccount lastLogOutTime lastLoginDate lastLoginDevice lastLoginTime loginStatus whoCanSendMessage blockUser(filter: {userID: {eq: $blockUserID}}) { items { id ownerID userID blockType } } } } nextToken} }",
                        map, String.class, new GsonVariablesSerializer()),
                response -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (response.getData() != null) {
                                try {
                                    JSONObject object = new JSONObject((String) response.getData());

                                    // MessageConverter turns the room list into ChatUser entries,
                                    // each holding user data and a room ID.
                                    Message messageData = new MessageConverter(object.getJSONObject("searchUserChatRooms")).getMessages();
                                    if (messageData.getChatUsers().size() > 0) {
                                        for (ChatUser chatUser : messageData.getChatUsers()) {
                                            if (!AppSingleton.getInstance().checkBlockUser(chatUser.getUserData().getUserId())) {
                                                Friend fd = new Friend();
                                                fd.setPolicy(chatUser.getUserData().getPolicy());
                                                fd.setChatboxTurnOnOff(chatUser.getUserData().getChatboxTurnOnOff());
                                                // Carrying the room ID lets a tap on this user skip
                                                // the room lookup in the click service.
                                                fd.setChatRoomID(chatUser.getChatRoomID());
                                                fd.setFollowers(chatUser.getUserData().getFollower());
                                                fd.setGoldStars(chatUser.getUserData().getGoldStars());
                                                fd.setSliverStars(chatUser.getUserData().getSliverStars());
                                                fd.setTotalLikes(chatUser.getUserData().getTotalLikes());
                                                fd.setUserId(chatUser.getUserData().getUserId());
                                                fd.setFirstName(chatUser.getUserData().getFirstName());
                                                fd.setLastName(chatUser.getUserData().getLastName());
                                                fd.setPhoto(chatUser.getUserData().getPhoto());
                                                fd.setNull(false);
                                                fd.setUserName(chatUser.getUserData().getUserName());
                                                fd.setLoginDate(chatUser.getUserData().getOnline_date());
                                                fd.setLoginStatus(chatUser.getUserData().getOnline());
                                                fd.setLoginTime(chatUser.getUserData().getOnline_time());
                                                fd.setSend(false);
                                                fd.setTotalFollowers(chatUser.getUserData().getFollower());
                                                // Marked as a friend, so check_policy lets a
                                                // Friend-only policy through for people the user has
                                                // already chatted with.
                                                fd.setFriend(true);
                                                fnds.add(fd);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            if (step>=4){
                                doNext();
                            }
                        }
                    });

                },
                failure -> {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            step++;
                            if (step>=4){
                                doNext();
                            }
                        }
                    });
                });



    }

    /**
     * Merges fnds into friends in the order the responses arrived, dropping repeats and blocked
     * users and applying each user's message policy. When a user appears in several sources, the
     * copy added first wins, so whether it carries a room ID and the friend flag depends on which
     * request finished first.
     */
    final void doNext(){
        for (Friend f: fnds){
            if (checkDublecate(f.getUserId(), friends)){
                if (check_policy(f.getPolicy(), f.isFriend())){

                    friends.add(f);
                }
            }
        }
        // Refreshing the list and hiding the loader here ends the startup loading state.
        peopleAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Returns true only for a user who is not yet in listed and not on the AppSingleton block
     * list. IDs are compared ignoring case, so with "U1" already listed, "u1" returns false.
     */
    final boolean checkDublecate(String userId, List<Friend>listed){
        boolean isNew=true;
        for (Friend f: listed){
            if (f.getUserId().equalsIgnoreCase(userId)){
                isNew=false;
                break;
            }
        }
        if(isNew){
            // The block check reads AppSingleton's list of blocked users.
            for (BlockUser blockUser: AppSingleton.getInstance().getBlockUsers()){
                if (blockUser.getUserId().equalsIgnoreCase(userId)){
                    isNew=false;
                    break;
                }
            }
        }
        return isNew;

    }
    /**
     * Decides from the user's policy value, which search fills from whoCanSendMessage, whether the
     * user may be offered. Only excludes them, Friend allows them only when isFriend is true, and
     * any other value allows them, as does a value Tools.isNull rejects. Matching ignores case, so
     * friend and FRIEND act alike.
     */
    final boolean check_policy(String policy, boolean isFriend){
        boolean allowed=true;
        if(!Tools.isNull(policy)) {
            if (policy.equalsIgnoreCase("Only")) {

                allowed = false;
            } else if (policy.equalsIgnoreCase("Friend")) {
                if (!isFriend) {

                    allowed = false;

                }
            }
        }

        return allowed;

    }
}
