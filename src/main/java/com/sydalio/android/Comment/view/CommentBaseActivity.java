package com.sydalio.android.Comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.api.rest.RestResponse;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.NotificationType;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.bumptech.glide.Glide;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.GraphQLQueries.CommentQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the comment screen and the reply screen share: they host the report and block sheets that
 * CommentOptionBottomSheet opens, pick and upload a picture, ask for link previews, and write
 * picture metas and notifications. Their layouts hold back, imageAttach, layoutPreview,
 * imagePreview and imagePreviewCancel.
 */
public abstract class CommentBaseActivity extends AppCompatActivity implements ReportReasonSheet.ReportReasonSheetListener,
        ReportSendCategorySheet.ReportTypesListener, BlockUserDialog.BlockListener {

    protected static final String API = "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS";
    private static final int REQUEST_TAKE_GALLERY_IMAGE = 301;
    protected PrefManager manager;
    protected String profileId;
    protected PostItem postItem;
    /**
     * Local file of the picture chosen for the next comment or reply, "" when none.
     */
    protected String pickedImagePath = "";
    private ViewGroup layoutPreview;
    private ImageView imagePreview;

    /**
     * Handles the data object of a GraphQL answer. A JSONException counts as a failed request.
     */
    protected interface DataHandler {
        void handle(JSONObject data) throws JSONException;
    }

    /**
     * Shows the rows of a user who has just been blocked as blocked.
     */
    protected abstract void onUserBlocked(String userId);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new PrefManager(this);
        profileId = manager.getProfileId();
    }

    /**
     * Wires the back button, the attach button and the preview of the picked picture. Call it after
     * setContentView.
     */
    protected void initComposer() {
        layoutPreview = findViewById(R.id.layoutPreview);
        imagePreview = findViewById(R.id.imagePreview);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.imagePreviewCancel).setOnClickListener(v -> clearPickedImage());
        findViewById(R.id.imageAttach).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_TAKE_GALLERY_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_GALLERY_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = Tools.getPath(this, data.getData());
            if (!Tools.isNullOrEmpty(path)) {
                pickedImagePath = path;
                layoutPreview.setVisibility(View.VISIBLE);
                Glide.with(this).load(new File(path)).into(imagePreview);
            }
        }
    }

    protected void clearPickedImage() {
        pickedImagePath = "";
        layoutPreview.setVisibility(View.GONE);
    }

    /**
     * Refuses an empty comment or reply (no text and no picture) and a send without network.
     */
    protected boolean readyToSend(View v, String text, boolean keepsImage) {
        if (text.isEmpty() && pickedImagePath.isEmpty() && !keepsImage) {
            Tools.toast(this, getString(R.string.field_is_empty), R.drawable.ic_info_outline_blue_24dp);
            return false;
        }
        if (!NetworkHelper.hasNetworkAccess(this)) {
            Tools.showNetworkDialogs(v);
            return false;
        }
        return true;
    }

    /**
     * Puts text into the composer with the cursor at its end.
     */
    protected static void putInComposer(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }

    protected void confirmDelete(String message, Action onDelete) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Delete", (dialog, which) -> onDelete.call())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The first web address in the text, or "".
     */
    protected static String firstUrl(String text) {
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * The type of a new or edited comment or reply. A link alone is LinkOnly.
     */
    protected static PostCommentType commentTypeOf(String text, String linkUrl, boolean hasImage) {
        if (hasImage) {
            return text.isEmpty() ? PostCommentType.ImageOnly : PostCommentType.ImageAndText;
        }
        if (!linkUrl.isEmpty()) {
            return text.equals(linkUrl) ? PostCommentType.LinkOnly : PostCommentType.LinkAndText;
        }
        return PostCommentType.TextOnly;
    }

    /**
     * Runs a GraphQL document. The data object reaches onData on the UI thread; no data, an error
     * or a JSONException in onData reaches onError.
     */
    protected void graphQL(String document, HashMap<String, Object> variables, DataHandler onData, Action onError) {
        Amplify.API.query(API, QueryRequest.queryRequest(document, variables),
                response -> runOnUiThread(() -> {
                    try {
                        if (response.getData() == null || response.hasErrors()) {
                            onError.call();
                        } else {
                            onData.handle(new JSONObject(response.getData()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError.call();
                    }
                }),
                error -> runOnUiThread(onError::call));
    }

    /**
     * Asks the link-data API for the preview of url. Both outcomes arrive on the UI thread.
     */
    protected void fetchLinkPreview(String url, Consumer<RestResponse> onResponse, Action onError) {
        String linkQuery = "{ \"queryString\":{ \"link\":" + JSONObject.quote(url) + " } }";
        RestOptions options = RestOptions.builder().addPath("/getdatafromlink").addBody(linkQuery.getBytes()).build();
        Amplify.API.post("likerslalinkdata", options, response -> runOnUiThread(() -> onResponse.accept(response)),
                error -> runOnUiThread(onError::call));
    }

    /**
     * Uploads the picked picture to uploads/post_images/ and hands its file name to onKey.
     */
    protected void uploadPickedImage(String path, Consumer<String> onKey, Action onError) {
        String imageName = UUID.randomUUID().toString() + ".jpg";
        Amplify.Storage.uploadFile("uploads/post_images/" + imageName, new File(path), StorageUploadFileOptions.defaultInstance(),
                result -> runOnUiThread(() -> onKey.accept(imageName)),
                error -> runOnUiThread(onError::call));
    }

    /**
     * Records the picture of a comment or reply (its id goes into postCommentID).
     */
    protected void insertPictureMeta(String postCommentID, String imageKey) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", profileId);
        map.put("postCommentID", postCommentID);
        map.put("imagekey", imageKey);
        map.put("type", PictureMetaType.image);
        map.put("album", AlbumName.commentPhoto);
        map.put("imageSize", ImageSize.Large);
        graphQL(CommentQueries.insertCommentPictureMeta, map, data -> { }, () -> { });
    }

    /**
     * Tells ownerID about a comment (replyID null) or a reply on this post. Nobody is told about
     * their own action.
     */
    protected void sendNotification(String ownerID, NotificationType type, String commentID, String replyID) {
        if (Tools.isNullOrEmpty(ownerID) || ownerID.equals(profileId)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("actionCreator", profileId);
        map.put("ownerID", ownerID);
        map.put("postID", postItem.getPostId());
        map.put("commentID", commentID);
        map.put("replyID", replyID);
        map.put("isSeen", false);
        map.put("isDetailsSeen", false);
        map.put("notificationType", type.name());
        map.put("notificationDate", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        graphQL(replyID == null ? NotificationQuery.createCommentNotification : NotificationQuery.createReplyNotification,
                map, data -> { }, () -> { });
    }

    /**
     * Sends an in-app broadcast; the feeds register their receivers as not exported.
     */
    protected void sendAppBroadcast(Intent intent) {
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    @Override
    public void onReportReasonIdClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, boolean isFollow, String reasonId, int reportIcon) {
        ReportSendCategorySheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reasonId, isFollow)
                .show(getSupportFragmentManager(), "ReportSendCategorySheet");
    }

    @Override
    public void onFollowClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) {
        FollowSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "FollowSheet");
    }

    @Override
    public void onReportLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) {
        ReportLikerMessageSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    @Override
    public void onPersonLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, String reportId, String reportType, int icon) throws IllegalAccessException {
        ReportPersonMessageSheet.newInstance(postItem, groupDataInfo, commentItem, replyItem, reportId, reportType, icon)
                .show(getSupportFragmentManager(), "ReportPersonMessageSheet");
    }

    /**
     * Blocks the author of the comment, or of the reply when the comment is the placeholder. Home
     * restarts on its next resume (App.isIsBockComment) so the feeds drop the user's posts.
     */
    @Override
    public void onBlockResult(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply replyItem, DialogFragment dialogFragment) {
        boolean isComment = !commentItem.getUserId().equals(AppConstants.COMMENT_USER_ID_NOT_FOUND);
        String blockUserId = isComment ? commentItem.getUserId() : replyItem.getUserId();
        String blockUserName = isComment ? commentItem.getUserFirstName() + " " + commentItem.getUserLastName()
                : replyItem.getFirstName() + " " + replyItem.getLastName();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "");
        map.put("type", BlockType.Post.name());
        map.put("mode", "Block");
        map.put("userID", profileId);
        map.put("blockUserID", blockUserId);
        map.put("friendID", "");
        graphQL(SettingsQueries.createBlockedUserByLamda, map, data -> {
            // The field holds a JSON string with statusCode and body.
            JSONObject output = new JSONObject(data.getString("likerslaBlockUnBlock"));
            if (output.getString("statusCode").equals("200") && !output.getString("body").equalsIgnoreCase("Already blocked!")) {
                AppSingleton.getInstance().addBlockUser(new BlockUserConverter(output.getJSONObject("body")).getBlock());
                App.setIsBockComment(true);
                Tools.toast(this, "You have blocked " + blockUserName + ".", R.drawable.ic_toastdoneicon);
                onUserBlocked(blockUserId);
            }
        }, () -> Tools.showNetworkDialog(getSupportFragmentManager()));
    }

    @Override
    public void onCancelResult(DialogFragment dialogFragment) {
        // The block dialog closes itself; nothing was changed.
    }
}
