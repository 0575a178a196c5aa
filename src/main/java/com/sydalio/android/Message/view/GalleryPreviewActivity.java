/*
 * Shows a conversation's images and videos in a full-screen swipe pager, starting at the file the
 * caller opened. onCreate finds the views, builds the MediaFile list from the intent's serialized
 * messages and binds it to the adapter. It then asks the GraphQL API for further pages of Image
 * and Video messages while a page token is present, appending to the same list. A bottom sheet
 * offers download or removal. Removal marks the message deleted on the server, announces it on the
 * GalleryDeleteStation bus and drops the page locally. The list, pager and adapter are shared by
 * all these steps.
 */
package com.sydalio.android.Message.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydalio.android.Message.adapter.GalleryViewPagerAdapter;
import com.sydalio.android.Message.model.GalleryObserver;
import com.sydalio.android.Message.model.MediaFile;
import com.sydalio.android.Message.service.GalleryDeleteStation;
import com.sydalio.android.R;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager2 galleryViewPager;
    private ImageView imgNext, imgPrevious, imgClose,imgMenu;
    private GalleryViewPagerAdapter galleryViewPagerAdapter;
    private  ProgressBar progressBar;
    /**
     * Page to show first, found in getFetchingParam by matching openedFileName against the parsed
     * files; stays 0 when nothing matches.
     */
    private int index = 0;
    private String openedFileName;
    private PrefManager manager;
    /**
     * Raw message JSON strings taken from the "data" extra, one per "<==>" separated piece.
     */
    private List<String> data = new ArrayList<>();
    /**
     * Page token for the next GraphQL request; fetchGalleryData overwrites it with each response's
     * token and queries only while it passes the null and empty checks.
     */
    private String nextToken = null;
    /**
     * Backing list handed to the adapter; every append and removal goes through this list and is
     * followed by notifyDataSetChanged.
     */
    List<MediaFile> mediaFiles ;
    /**
     * The most recently shown bottom sheet; the delete callback dismisses it once the server
     * answers with data.
     */
    BottomSheetDialog dialog;
    private TextView txtSave,txtDelete;
    private LinearLayout llSave,llDelete;
    /**
     * chatRoomID is the room passed to the gallery query; the other three are read from
     * PrefManager in getFetchingParam.
     */
    private String chatRoomID, deviceId, token, profileId;


    /**
     * Order matters: init must run first because getFetchingParam uses manager, mediaFiles and the
     * views, and getFetchingParam creates the adapter that fetchGalleryData's callback later
     * notifies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_preview);
        init();
        getFetchingParam();
        fetchGalleryData();
        imgNext.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgPrevious.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        // On each page change, passes the position to the adapter's playPauseVideo and hides the
        // arrow that would leave the list.
        galleryViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                galleryViewPagerAdapter.playPauseVideo(position);
                // On the first page there is nothing before, so the previous arrow is removed from
                // layout.
                if(galleryViewPager.getCurrentItem() == 0){
                    imgPrevious.setVisibility(View.GONE);
                }else {imgPrevious.setVisibility(View.VISIBLE);
                }
                // The next arrow hides on the last page; for example, with 3 files, position 2 is
                // >= 2. With an empty list, size - 1 is -1, so it is always hidden.
                if(galleryViewPager.getCurrentItem() >= mediaFiles.size() - 1){
                    imgNext.setVisibility(View.GONE);
                }else {imgNext.setVisibility(View.VISIBLE);}



            }
        });
    }

    /**
     * One listener serves the pager arrows, the close and menu icons, and the two rows of the
     * bottom sheet that showBottomSheetDialog registers with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_next:
                // Jumps without animation; the arrows that would step past either end are hidden
                // by the page callback.
                galleryViewPager.setCurrentItem(galleryViewPager.getCurrentItem() + 1, false);
                break;
            case R.id.img_previous:
                galleryViewPager.setCurrentItem(galleryViewPager.getCurrentItem() - 1, false);
                break;
            case R.id.img_menu:
                showBottomSheetDialog();
                break;
            case R.id.img_close:
                finish();
                break;
            // Download row of the bottom sheet: fetches the file shown on the current page.
            case R.id.ll_save_photo:
                // The remote path is the public media prefix followed by the stored file name, so
                // it works only for files whose name is a server key.
                String remoteImagePath = "https://media-cdn.example/public/" + mediaFiles.get(galleryViewPager.getCurrentItem()).getFileName();
                MessageUtils.downloadFile(remoteImagePath,
                        mediaFiles.get(galleryViewPager.getCurrentItem()).getFileName(),
                        this);
                break;
            // Remove row of the bottom sheet: asks for confirmation before anything is sent to the
            // server.
            case R.id.ll_delete_photo:
                removeMessageDialog(galleryViewPager.getCurrentItem());
                break;
        }
    }


    /**
     * Looks up the views and creates the preferences helper and the empty media list that the
     * later steps fill.
     */
    private void init(){
        galleryViewPager =  findViewById(R.id.view_pager_gallery);
        imgNext = findViewById(R.id.img_next);
        imgPrevious = findViewById(R.id.img_previous);
        imgClose = findViewById(R.id.img_close);
        imgMenu = findViewById(R.id.img_menu);
        progressBar = findViewById(R.id.pb_gallery);
        manager = new PrefManager(this);
        mediaFiles = new ArrayList<>();
    }

    /**
     * Binds the adapter to mediaFiles itself, so later additions and removals show after a notify
     * call.
     */
    private void setUpGalleryWithFile(){
        galleryViewPagerAdapter = new GalleryViewPagerAdapter( mediaFiles, this);
        galleryViewPager.setAdapter(galleryViewPagerAdapter);
        galleryViewPager.setUserInputEnabled(true);
    }
    /**
     * Reads the intent extras and user values, parses the initial files, then shows the pager at
     * the opened file. The "data" and "imageIndecate" extras must be present, since both are
     * dereferenced.
     */
    private void getFetchingParam(){
        Intent intent = getIntent();
        openedFileName = intent.getStringExtra("imageIndecate");
        // Each "<==>" separated piece is expected to be one message object in JSON; surrounding
        // whitespace is trimmed before parsing.
        data.addAll(Arrays.asList(intent.getStringExtra("data").split("<==>")));
        nextToken = intent.getStringExtra("nextToken");
       chatRoomID =  intent.getStringExtra("chatRoomID");
        deviceId = manager.getDeviceId();
        profileId = manager.getUserIDAWS();
        token = manager.getToken();
        try{
        // addFile catches its own errors, so the outer catch only sees a piece that is not valid
        // JSON. That ends the loop, and later pieces are not added.
        for (String fileObject : data) {

            JSONObject fileJson = new JSONObject(fileObject.trim());
            addFile(fileJson);

        }}
        catch (JSONException exception){

        }
        // Find the index of the opened image in the list
        for(int i = 0; i< mediaFiles.size();i++){
            // The comparison is trimmed and case-insensitive. If no file matches, index stays 0
            // and the first file opens. openedFileName must not be null.
            if(mediaFiles.get(i).getFileName().trim().equalsIgnoreCase(openedFileName.trim())){
                index = i;
                break;
            }
        }
        // The adapter is created only after the initial files are in the list, so the first page
        // can be selected right away.
        setUpGalleryWithFile(); //Initiate the Adapter
        galleryViewPager.setCurrentItem(index,false); //Set Index Position
        // The spinner is hidden here although fetchGalleryData may still be loading further pages
        // in the background.
        progressBar.setVisibility(View.GONE);
    }


    // Add a file to the MediaFile list
    private void addFile(JSONObject jsonObject) {
        try {
            MediaFile file = new MediaFile();
            // The file name is the "imagekey" of the first entry in pictureMetas.items, or "" when
            // that key is null. A missing pictureMetas or an empty items array throws, and the
            // message is skipped.
            file.setFileName(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                    getJSONObject(0).isNull("imagekey") ||Tools.isNull(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                    getJSONObject(0).getString("imagekey"))? "" :
                    jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                            getJSONObject(0).getString("imagekey"));
            // Type is lowercased with "image" as the default; for example, "Video" becomes
            // "video".
            file.setFileType(jsonObject.isNull("chatContentType") || Tools.isNull(jsonObject.getString("chatContentType")) ? "image" : jsonObject.getString("chatContentType").toLowerCase());
            file.setFromUserId("");
            file.setId(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                    getJSONObject(0).isNull("id") ||Tools.isNull(jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                    getJSONObject(0).getString("id"))? "" :
                    jsonObject.getJSONObject("pictureMetas").getJSONArray("items").
                            getJSONObject(0).getString("id"));
            file.setMessageId(jsonObject.isNull("id") || Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id"));
            file.setOriginalName("");
            file.setStatus(1);
            file.setToUserId("");
            file.setUpload(!file.getFileName().contains("file:///"));
            mediaFiles.add(file);
        }catch (JSONException jsonException){

        }



    }


    /**
     * Loads the next page of the room's Image and Video messages and appends the ones not flagged
     * deleted. It repeats itself until the returned token fails the checks at its top. Callbacks
     * run on the UI thread because they change mediaFiles and the adapter.
     */
    private void fetchGalleryData() {
        // With no token, the intent's data is treated as the whole gallery and no request is made.
        if (!Tools.isNullOrEmpty(nextToken) && !Tools.isNull(nextToken)) {
            nextToken = Tools.isNull(nextToken) ? null : nextToken;

            String query = "query MyQuery ($chatRoomID:ID, $nextToken: String){" +
                    "  messageByRoom(chatRoomID: $chatRoomID, filter: {or: [" +
                    "{chatContentType: {eq: Video}}, {chatContentType: {eq: Image}}" +
                    "]}, nextToken: $nextToken) {" +
                    "   items {" +
                    "      id" +
                    "      isDeleted" +
                    "      pictureMetas {" +
                    "        items {" +
                    "          id" +
                    "          imagekey" +
                    "          height" +
                    "          width" +
                    "          imageSize" +
                    "          type" +
                    "        }" +
                    "      }" +
                    "      pictureMeta" +
                    "      chatRoomID" +
                    "      chatContentType" +
                    "    }" +
                    "    nextToken" +
                    "   }" +
                    "}";

            // The request sends the room id and the token of the page to fetch.
            HashMap<String, Object> variables = new HashMap<>();
            variables.put("chatRoomID", chatRoomID);
            variables.put("nextToken", nextToken);
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    new SimpleGraphQLRequest(query, variables, String.class, new GsonVariablesSerializer()),
                    response -> runOnUiThread(() -> {
                        // A response without data is ignored silently, and the gallery keeps what
                        // it has.
                        if (response.getData() != null) {
                            try {
                                JSONObject body = new JSONObject((String) response.getData());
                                JSONObject mediaPage = body.getJSONObject("messageByRoom");
                                // Saved before the items are added so the repeat call below asks
                                // for the page after this one.
                                nextToken = mediaPage.getString("nextToken");
                                JSONArray array = mediaPage.getJSONArray("items");
                                for (int i = 0; i < array.length(); i++) {
                                    // A missing or null "isDeleted" counts as not deleted;
                                    // otherwise the flag is read as a boolean.
                                    boolean isDeleted = Tools.isNull(array.getJSONObject(i).getString("isDeleted")) ? false : array.getJSONObject(i).getBoolean("isDeleted");
                                    /*
                                     * if deleted item ,dont add to the list
                                     * */
                                    boolean isAdd = !isDeleted ? true : false;

                                    if (isAdd)
                                        addFile(array.getJSONObject(i));
                                }
                                // The repeat request is asynchronous, so the notify below still
                                // refreshes the pager for this page straight away.
                                if ((nextToken != null || !Tools.isNull(nextToken))) {
                                    fetchGalleryData();
                                }
                                // New items are appended at the end, so the indices of pages
                                // already shown, including the current one, do not change.
                                galleryViewPagerAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }),
                    error -> runOnUiThread(() -> Toast.makeText(GalleryPreviewActivity.this,
                            getString(R.string.networking_went_wrong),
                            Toast.LENGTH_LONG).show())
            );

        }
    }


    /**
     * Inflates a fresh sheet on every call and points the save and delete fields at its rows, with
     * this activity as their click listener.
     */
    private void showBottomSheetDialog() {

        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_image, null);

        txtSave = view.findViewById(R.id.txt_save);
        txtDelete = view.findViewById(R.id.txt_delete);
        txtSave.setText("Download");
        txtDelete.setText("Remove");
        llSave = view.findViewById(R.id.ll_save_photo);
        llDelete = view.findViewById(R.id.ll_delete_photo);
        llSave.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        // The new sheet replaces the field, so the delete callback dismisses the sheet shown last.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Sends an update that sets isDeleted to true on the message behind the given page, rather
     * than deleting the record. The page is removed locally only after the server returns data.
     */
    public void removeMessageFromServer(int position) {


        HashMap<String, Object> variables = new HashMap<>();
        // The message id, not the picture id, identifies what is marked deleted.
        variables.put("id", mediaFiles.get(position).getMessageId());

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest(
                        "mutation UpdateMessage($id: ID!) {" +
                                "  updateMessage(input: {id: $id, isDeleted: true}) {" +
                                "    id" +
                                "    chatRoomID" +
                                "    messageOwner" +
                                "    message" +
                                "    createdAt" +
                                "    updatedAt" +
                                "    isNotificationSeen" +
                                "    receiverID" +
                                "    senderID" +
                                "    pictureMeta" +
                                "    chatContentType" +
                                "    reportPostID" +
                                "    reportProfileID" +
                                "    reportGroupID" +
                                "    reportCommentID " +
                                "   linkTitle" +
                                "    linkDescription" +
                                "    linkUrl" +
                                "    isDeleted" +
                                "    seenOnTime" +
                                "    deliveredOnTime" +
                                "    isForwardMessage" +
                                "    forwardCaption" +
                                "    userInfo {" +
                                "      id" +
                                "      userName" +
                                "      owner" +
                                "      firstName" +
                                "      lastName" +
                                "      totalGoldStars" +
                                "      totalSilverStars" +
                                "      totalLikes" +
                                "      totalFollowers" +
                                "      totalFollowing" +
                                "      totalFriends" +
                                "      totalStars" +
                                "      totalComments" +
                                "      totalPhotos" +
                                "      isPreSignup" +
                                "      isTopCommenter" +
                                "    }" +
                                "    chatRoom {" +
                                "      id" +
                                "      owner" +
                                "      receiverID" +
                                "      chatRoomStatus" +
                                "      createdAt" +
                                "      compositKey" +
                                "      lastMessageAt" +
                                "      lastMessage" +
                                "      isNotificationSeen" +
                                "      isDetailsSeen" +
                                "      lastSender" +
                                "      blockByUser" +
                                "      updatedAt" +
                                "    }" +
                                "    owner" +
                                "    deliveryInfo {" +
                                "      nextToken" +
                                "    }" +
                                "    pictureMetas {" +
                                "      nextToken" +
                                "    }" +
                                "  }" +
                                "}", variables, String.class, new GsonVariablesSerializer()),
                response -> {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null){
                                // Posted before updateState, because updateState removes the item
                                // from mediaFiles and the same index would then name a different
                                // file.
                                GalleryDeleteStation.getBus().post(new GalleryObserver(true, mediaFiles.get(position).getMessageId()));
                                updateState(position);
                                dialog.dismiss();
                            } else {
                                // A response without data leaves the list unchanged; the sheet is
                                // closed and a network error is shown.
                                dialog.dismiss();
                                Toast.makeText(GalleryPreviewActivity.this,
                                        getString(R.string.networking_went_wrong),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }, e -> {
                    // On a failed request, only a toast is shown and the list stays as it was.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GalleryPreviewActivity.this,
                                    getString(R.string.networking_went_wrong),
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }
        );
    }


    /**
     * Confirmation dialog for removal; the position is captured when it opens and used when "yes"
     * is pressed.
     */
    public void removeMessageDialog(final int position) {
        // This local dialog shadows the bottom-sheet field; only the confirmation is closed here.
        final Dialog dialog = new Dialog(GalleryPreviewActivity.this);
        dialog.setContentView(R.layout.common_dialog);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView yes = dialog.findViewById(R.id.btn_yes);
        TextView no = dialog.findViewById(R.id.btn_no);
        txtTitle.setText("Are you sure that you want to remove this message?");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the removal, then closes the confirmation at once while the request is
                // still running.
                removeMessageFromServer(position);
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Drops the page at position from the list and the adapter, then recomputes the arrows
     * directly, because selecting the same index again may not fire onPageSelected.
     */
    final void updateState(int position){
        mediaFiles.remove(position);
        galleryViewPagerAdapter.removeVideoViews(position);
        galleryViewPagerAdapter.notifyDataSetChanged();
        // When the last file is removed, the activity closes. finish does not return, so the lines
        // below still run on the empty list.
        if(mediaFiles.size() < 1)
            finish();
        // The same index now shows the file that followed. If the removed page was last,
        // ViewPager2 clamps to the new end; for example, after removing index 2 of 3, it shows
        // index 1.
        galleryViewPager.setCurrentItem(position, false);
        // With one file left, neither arrow has anywhere to go.
        if(mediaFiles.size() == 1){
            imgNext.setVisibility(View.GONE);
            imgPrevious.setVisibility(View.GONE);
        }
        // Same end-of-list rule as the page callback, applied to the new size.
        if(galleryViewPager.getCurrentItem() >= mediaFiles.size() - 1){
            imgNext.setVisibility(View.GONE);
        }else {imgNext.setVisibility(View.VISIBLE);}


    }


    /**
     * Stops video playback when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        galleryViewPagerAdapter.stopVideo();
    }

    /**
     * Stops playback again on teardown in case the pause step did not stop it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        galleryViewPagerAdapter.stopVideo();
    }
}
