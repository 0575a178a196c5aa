/*
 * Runs the create flow for the post composer, using state kept by the EditPost superclass: the
 * picked files and their hashes, mentioned ids, content type and link data. bindPost must run
 * first, because it fills groupDataInfo, which isGroupPost and the follow-ups read without a null
 * check. onResume copies the category picked in PostCategory, and submitPost turns the fields into
 * one createPost mutation. Follow-up steps then chain asynchronous Amplify calls and hand each UI
 * action to runOnUiThread. Every successful path ends in a small Runnable or lambda that finishes
 * the activity and broadcasts new_post_add_broadcast. A failed create only restores the submit
 * button.
 */
package com.sydalio.android.Post.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLQueries.ImagePostQueries;
import com.sydalio.android.GraphQLQueries.PostCreateQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.service.GroupNewPostNotifyJobIntentService;
import com.sydalio.android.Home.view.activity.EditPost;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.ImageViedoUploadFile;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Post.view.fragment.PostPermission;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post composer in create mode. Extras: "group_data_info" (a Parcelable GroupDataInfo; an empty
 * group id means a wall post) and "wall_user_id" (the wall it goes on; the own id posts to the own
 * feed). A wall post is created with wallPostCreate, its new media are uploaded, and
 * CreatePostActivityWallPostFollowUp carries on (REST row, link picture, mentions, notification or
 * contributor check); a group post is created with groupPostCreate and GroupPostFollowUp carries
 * on. The screen then closes and broadcasts new_post_add_broadcast.
 */
public class CreatePostActivity extends EditPost {
    /**
     * Reset on each submit and set when any picked file is a duplicate; every closing broadcast
     * carries it as the "isDuplicate" extra.
     */
    boolean isDuplicateImageVideo;
    /** Key of the link-preview picture, made for each submit. */
    String imageName = "";
    /**
     * The category fields hold the group's category for a group post, or the last PostCategory
     * pick otherwise. submitPost sets cid to the sub-category id when one was picked and to the
     * category id otherwise.
     */
    String userIds, cid = "", categoryId = "", subCategoryId = "", categoryName = "", audience = "";
    /**
     * wallUserID is empty for a group post and falls back to the own profile id otherwise.
     * totalGroupPost is kept as text; the follow-up parses it with Integer.parseInt and adds one.
     */
    String wallUserID = "", totalGroupPost = "0";
    /**
     * Never null once bindPost has run, and always holds a GroupInfo whose group id is empty for a
     * wall post.
     */
    GroupDataInfo groupDataInfo;
    /**
     * Reused as the variable map of the link-picture lambda request, and cleared before each use
     * so only the current keys are sent.
     */
    HashMap<String, Object> headers = new HashMap<>();

    /**
     * Reads the extras and normalises them before anything calls isGroupPost, which dereferences
     * getGroupInfo directly.
     */
    @Override
    protected void bindPost() {
        tvHeading.setText("Create Post");
        tvSubmitPost.setText("Post");
        // A missing extra becomes an empty GroupDataInfo with group id "", so the screen behaves
        // as a wall post.
        groupDataInfo = getIntent().getParcelableExtra("group_data_info");
        if (groupDataInfo == null) groupDataInfo = new GroupDataInfo();
        if (groupDataInfo.getGroupInfo() == null) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setGroupId("");
            groupDataInfo.setGroupInfo(groupInfo);
        }
        // May be null when the extra is absent; the wall branch below replaces null or empty with
        // profileId.
        wallUserID = getIntent().getStringExtra("wall_user_id");
        GroupInfo group = groupDataInfo.getGroupInfo();
        if (isGroupPost()) {
            // A group post is never on a user's wall; GroupPostFollowUp bumps the group's post count only then.
            wallUserID = "";
            // A missing or empty group total counts as "0", so a later Integer.parseInt of it plus
            // one gives 1.
            totalGroupPost = Tools.isNullOrEmpty(group.getTotalPost()) ? "0" : group.getTotalPost();
            categoryId = nullToEmpty(group.getCategoryId());
            categoryName = nullToEmpty(group.getCategoryName());
            tvAudience.setText(group.getName());
        } else {
            // Posting to the own id makes bWallPost false in submitPost, so the post goes to the
            // own feed and not onto someone else's wall.
            if (Tools.isNullOrEmpty(wallUserID)) wallUserID = profileId;
            tvAudience.setText(R.string.categorys);
        }
        // Clears any category left in App by an earlier screen, so onResume only applies a pick
        // made after this screen opened.
        App.setmCategory(null);
        App.setmSubcatg(null);
        // Starts the composer with the public permission icon and value before the user picks
        // another.
        onButtonClicked(R.drawable.ic_user_posted_permission_public, PostPermission.PUBLIC);
    }

    /**
     * Uses the group id that bindPost made non-null; an empty id means a wall or own-feed post.
     */
    boolean isGroupPost() {
        return !Tools.isNullOrEmpty(groupDataInfo.getGroupInfo().getGroupId());
    }

    @Override
    public void onClick(View v) {
        // Only a non-group post opens the category picker, because a group post always uses the
        // group's own category.
        if (v.getId() == R.id.contentPostCategory) {
            if (!isGroupPost()) {
                startActivity(new Intent(this, PostCategory.class).putExtra("message", "PostNew"));
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            }
        } else {
            super.onClick(v);
        }
    }

    /** Takes the category picked in PostCategory. */
    @Override
    protected void onResume() {
        // Also runs when PostCategory closes, and copies the pick it left in App. For example,
        // category "Sports" with sub-category "Football" shows "Sports - Football" and sets both
        // ids. With no pick, the earlier values stay.
        super.onResume();
        Category category = App.getmCategory();
        Subcatg subcatg = App.getmSubcatg();
        // A group post keeps the category from bindPost, even if App holds a pick.
        if (isGroupPost() || category == null) return;
        categoryId = category.getCategoryId();
        categoryName = category.getCategoryName();
        subCategoryId = subcatg == null ? "" : subcatg.getSubCategoryId();
        audience = subcatg == null ? "" : subcatg.getSubCategoryName();
        tvAudience.setText(subcatg == null ? categoryName : categoryName + " - " + audience);
    }

    @Override
    protected void submitPost(String content) {
        // Worked case: files [duplicate video, new image] give isDuplicateImageVideo true and
        // hasVideo false, so isVideoPost is 0 and the REST summary row is still sent.
        isDuplicateImageVideo = false;
        boolean hasVideo = false;
        for (ImageViedoUploadFile file : fileList) {
            if (file.isFileDuplicate()) isDuplicateImageVideo = true;
            else if (file.getFileType() == 2) hasVideo = true;
        }
        int isVideoPost = hasVideo ? 1 : 0;
        // A fresh key for each submit; GroupPostFollowUp passes it to insertLinkPicture for link
        // posts.
        imageName = UUID.randomUUID().toString() + ".webp";
        userIds = profileId;
        // Example: category "c1" with no sub-category gives cid "c1"; with sub-category "s7", cid
        // is "s7".
        cid = Tools.isNullOrEmpty(subCategoryId) ? categoryId : subCategoryId;
        boolean group = isGroupPost();
        // True only for a non-group post on another user's wall; own-feed posts and group posts
        // send false.
        boolean bWallPost = !group && !profileId.equals(wallUserID);
        Map<String, Object> variables = new HashMap<>();
        variables.put("visiblity", visibility());
        variables.put("userID", profileId);
        variables.put("postUsingDevice", "android");
        variables.put("isVideoPost", isVideoPost);
        variables.put("isSharePost", false);
        variables.put("isGroupPost", group);
        variables.put("isBlocked", "false");
        // The schema's groupId slot carries the category id, and postCategoryID carries the
        // sub-category id; GroupPostFollowUp reads them back as catId and subcatId.
        variables.put("groupId", categoryId);
        variables.put("postCategoryID", subCategoryId);
        variables.put("postContentType", postContentType());
        variables.put("postContent", content);
        variables.put("meamID", meamID());
        variables.put("memeInputAddClassName", "");
        variables.put("memePreviewClassName", "");
        variables.put("memelistClassName", "");
        variables.put("linkpostURL", linkUrl);
        variables.put("linkpostTitle", linkTitle);
        variables.put("linkpostDescription", linkDescription);
        variables.put("totalLikes", 0);
        // A video is live only once the processing service has converted it.
        variables.put("videoUploadStatus", hasVideo ? 0 : 1);
        variables.put("isWallPost", bWallPost);
        if (group) {
            variables.put("userGroupID", groupDataInfo.getGroupInfo().getGroupId());
        } else {
            variables.put("wallPostUserID", wallUserID);
            variables.put("isPinPost", false);
            variables.put("turnOffNotification", false);
        }
        // The group flag alone picks the mutation, and the same variable map is used for both; the
        // group-only and wall-only keys were added just above.
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(group ? PostCreateQueries.groupPostCreate : PostCreateQueries.wallPostCreate,
                variables, String.class, new GsonVariablesSerializer());
        // Amplify callbacks do not run on the UI thread, so every outcome that touches views or
        // finishes the screen goes through runOnUiThread.
        Amplify.API.mutate(API, request, response -> {
            if (response.getData() == null) {
                runOnUiThread(this::onCreateFailed);
            } else if (group) {
                runOnUiThread(new GroupPostFollowUp(this, response, isVideoPost));
            } else {
                // A wall post uploads its media before the follow-up runs, so the follow-up sees
                // the picture records already created.
                uploadWallMedia(response, () -> runOnUiThread(new CreatePostActivityWallPostFollowUp(this, response, profileId, bWallPost, profileId, wallUserID)));
            }
        }, error -> runOnUiThread(this::onCreateFailed));
    }

    /**
     * Leaves the screen open with the submit button back, so the user can try again.
     */
    private void onCreateFailed() {
        new SubmitButtonRestore(this).run();
        Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * Uploads the new, not duplicate files of a wall post with their picture records, then runs
     * next (also when an upload fails, so the post itself is still completed).
     */
    private void uploadWallMedia(GraphQLResponse<String> response, Runnable next) {
        // Holds indexes into fileList. The loop guard includes contentType, so for anything but a
        // media post (type 2) the list stays empty and next runs at once.
        List<Integer> uploads = new ArrayList<>();
        for (int i = 0; contentType == 2 && i < fileList.size(); i++) {
            if (!fileList.get(i).isFileDuplicate() && fileList.get(i).getFileCondition() == 1) uploads.add(i);
        }
        String postId;
        try {
            // If the post id cannot be read, nothing is uploaded, because every key and record
            // below needs it; next still runs.
            postId = new JSONObject(response.getData()).getJSONObject("createPost").getString("id");
        } catch (JSONException e) {
            uploads.clear();
            postId = "";
        }
        if (uploads.isEmpty()) {
            next.run();
            return;
        }
        // Each upload calls done exactly once: after its metadata mutation succeeds or fails, or
        // when the upload itself fails. next therefore runs once, after the last of them; with
        // three uploads, it runs on the third call.
        AtomicInteger left = new AtomicInteger(uploads.size());
        Runnable done = () -> {
            if (left.decrementAndGet() == 0) next.run();
        };
        for (int i : uploads) {
            File file = fileList.get(i).getFile();
            boolean video = fileList.get(i).getFileType() == 2;
            // base64md5List is parallel to fileList by index, so index i gives the hash of the
            // same file.
            String hashKey = base64md5List.get(i) + "#2021";
            // Takes the text after the last dot: "clip.final.mp4" gives "mp4". A name with no dot
            // yields the whole name.
            String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
            String name = UUID.randomUUID().toString();
            // size[0] is the width and size[1] the height.
            int[] size = mediaSize(file, video);
            String width = String.valueOf(size[0]), height = String.valueOf(size[1]);
            // Videos go to the processing folder as "<postID>@<name>.<ext>"; it makes <name>.mp4
            // and the thumbnail <name>.webp. GIFs keep their extension, other images become .webp.
            String key = video ? "videoFileForProcess/" + postId + "@" + name + "." + ext
                    : "uploads/post_images/" + name + ("gif".equalsIgnoreCase(ext) ? ".gif" : ".webp");
            // postId is assigned in two places and so is not effectively final; the lambda needs
            // this copy.
            String finalPostId = postId;
            // The image record stores only the file part of the key: "uploads/post_images/u1.webp"
            // gives "u1.webp". The video record names the files that processing will produce from
            // the same uuid.
            Amplify.Storage.uploadFile(key, file, StorageUploadFileOptions.defaultInstance(), result -> {
                GraphQLRequest<String> meta = video
                        ? insertVideoPostImage(ImageSize.Large, profileId, finalPostId, AlbumName.postPhoto, name + ".webp", name + ".mp4",
                        PictureMetaType.video, hashKey, width, height)
                        : insertPostImage(ImageSize.Large, profileId, AlbumName.postPhoto, width, height,
                        key.substring(key.lastIndexOf('/') + 1), finalPostId, PictureMetaType.image, hashKey);
                Amplify.API.mutate(API, meta, r -> done.run(), e -> done.run());
            }, error -> done.run());
        }
    }

    /**
     * Fills in the link preview's height and width from the superclass fields linkImgH and
     * linkImgW.
     */
    GraphQLRequest<String> insertLinkPicture(String profileId, String postId, String imageName, PictureMetaType type, AlbumName album, ImageSize imageSize) {
        return insertLinkPicture(profileId, postId, linkImgH, linkImgW, imageName, type, album, imageSize);
    }

    GraphQLRequest<String> insertGroupPostImage(ImageSize imageSize, String userId, String userGroupId, AlbumName album, String imageKey,
                                                String postId, PictureMetaType type, String hashKey, String height, String width) {
        // Variables are given as name/value pairs, so the height and width land under their own
        // names even though the parameters list height first.
        return graphQL(ImagePostQueries.insertGroupPostImageMeta, "imageSize", imageSize, "userID", userId, "userGroupID", userGroupId,
                "album", album, "width", width, "height", height, "imagekey", imageKey, "postID", postId, "type", type, "hashKey", hashKey);
    }

    GraphQLRequest<String> insertGroupVideoPostImage(ImageSize imageSize, String userId, String postId, String userGroupId, AlbumName album,
                                                     String thumbKey, String videoKey, PictureMetaType type, String hashKey, String height, String width) {
        // thumbKey and videoKey share one uuid; only their extensions differ, .webp and .mp4.
        return graphQL(ImagePostQueries.insertGroupPostVideoMeta, "imageSize", imageSize, "userID", userId, "postID", postId,
                "userGroupID", userGroupId, "album", album, "imagekey", thumbKey, "videoKey", videoKey, "type", type, "hashKey", hashKey,
                "width", width, "height", height);
    }

    /** Writes the group's new post total, then closes the screen. */
    void groupPostTotalUpdate(int totalPosts) {
        // Both success and error end in FinishAfterGroupTotal, so the screen closes even when the
        // total is not written.
        Amplify.API.mutate(API, graphQL(GroupQueries.groupTotalPostUpdate, "id", groupDataInfo.getGroupInfo().getGroupId(), "totalPosts", totalPosts),
                response -> runOnUiThread(new FinishAfterGroupTotal(this)),
                error -> runOnUiThread(new FinishAfterGroupTotal(this)));
    }

    /**
     * After a post to the own feed: a first public-category post makes the user a contributor to
     * that category (cid, the sub-category when one was picked), and the broadcast then carries its
     * name for the "You are now a contributor" message. Otherwise the screen just closes.
     */
    void isContributorSettings(String userIds, String cid, String categoryId, String subCategoryId, String categoryName, String audience) {
        // Empty cid means no category was picked. Any category name containing "Personal Post" is
        // also never counted for contributors.
        if (Tools.isNullOrEmpty(cid) || categoryName.contains("Personal Post")) {
            runOnUiThread(new FinishWithoutContributor(this));
            return;
        }
        // The user is already a contributor when any existing setting has a categoryID equal to
        // cid; that case closes without creating one.
        Amplify.API.query(API, graphQL(SettingsQueries.getUserContributorSettings, "userID", userIds), response -> {
            try {
                JSONArray items = new JSONObject(response.getData()).getJSONObject("getUser").getJSONObject("contributorSettingData").getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    if (cid.equals(items.getJSONObject(i).optString("categoryID"))) {
                        runOnUiThread(new FinishWithoutContributor(this));
                        return;
                    }
                }
            } catch (JSONException | NullPointerException e) {
                // Also reached through NullPointerException when the response has no data or lacks
                // one of the nested objects; the screen still closes with an empty name.
                runOnUiThread(new FinishAfterFailedStep(this));
                return;
            }
            // The sub-category name when one was picked, otherwise the category name; this is the
            // name the broadcast carries.
            String name = Tools.isNullOrEmpty(subCategoryId) ? categoryName : audience;
            // isGroup is true when cid is the category id itself, which means no sub-category was
            // picked. For example, categoryId "c1", subCategoryId "" gives cid "c1" and isGroup
            // true.
            Amplify.API.mutate(API, graphQL(SettingsQueries.createContributeSettings, "userID", userIds, "catID", cid, "isGroup", cid.equals(categoryId)),
                    created -> runOnUiThread(() -> {
                        finish();
                        sendBroadcast(new Intent().putExtra("name", name).putExtra("isDuplicate", isDuplicateImageVideo)
                                .setAction(AppConstants.NEW_POST_ADD_BROADCAST));
                    }),
                    error -> runOnUiThread(new FinishAfterFailedStep(this)));
        }, error -> runOnUiThread(new FinishAfterFailedStep(this)));
    }

    /**
     * Ends the group flow after the total update, broadcasting an empty name; unlike the
     * contributor path, it names no category.
     */
    static class FinishAfterGroupTotal implements Runnable {
        final CreatePostActivity activity;


        FinishAfterGroupTotal(final CreatePostActivity activity) {
            this.activity = activity;
        }

        /**
         * finish is called before the broadcast, and the duplicate flag is read from the activity
         * at that moment.
         */
        public void run() {
            activity.finish();
            activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }

    /**
     * Undoes the posting state: it hides the progress bar and shows the submit text again.
     */
    static class SubmitButtonRestore implements Runnable {
        final CreatePostActivity activity;

        SubmitButtonRestore(final CreatePostActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.pbPost.setVisibility(View.GONE);
            activity.tvSubmitPost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when no contributor record is needed; it closes with an empty name.
     */
    static class FinishWithoutContributor implements Runnable {
        final CreatePostActivity activity;

        FinishWithoutContributor(final CreatePostActivity activity) {
            this.activity= activity;
        }

        public void run() {
            activity.finish();
            activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }

    /**
     * Used when a contributor query or mutation fails; the post already exists, so the screen
     * still closes.
     */
    static class FinishAfterFailedStep implements Runnable {
        final CreatePostActivity activity;


        FinishAfterFailedStep(final CreatePostActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.finish();
            activity.sendBroadcast(new Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }

    /**
     * Runs once the createPost mutation has returned. It attaches link pictures or uploaded media to
     * the new post, records mentions and their notifications, and bumps the group post total. Unless
     * isVideoPost is 1, it also sends a summary row to the REST API.
     */
    static class GroupPostFollowUp
            implements Runnable
    {
        /**
         * Each follow-up step reads its inputs from this activity's fields (fileList, idList,
         * base64md5List, totalGroupPost, headers) when the step runs.
         */
        final CreatePostActivity activity;
        /**
         * Holds the createPost mutation response; its data is the raw JSON string, because the
         * request was built with String.class.
         */
        final GraphQLResponse graphQLResponse;
        /**
         * 1 when any new, non-duplicate video was picked; it gates the REST summary row.
         */
        final int isVideoPost;

        GroupPostFollowUp(final CreatePostActivity activity, final GraphQLResponse graphQLResponse, final int isVideoPost)
        {
            this.activity = activity;
            this.graphQLResponse = graphQLResponse;
            this.isVideoPost = isVideoPost;
        }

        public void run()
        {
            try {
                // Everything below is parsed from the post as the server stored it, not from the
                // local variables.
                final JSONObject postObject = new JSONObject((String) graphQLResponse.getData()).getJSONObject("createPost");
                final String userID = postObject.getString("userID");
                final String postID = postObject.getString("id");
                final String visiblity = postObject.getString("visiblity");
                // Falls back to the TextPost name when Tools.isNull reports the stored content
                // type as null.
                final String postType = Tools.isNull(postObject.getString("postContentType")) ? PostContentType.TextPost.name() : postObject.getString("postContentType");
                // The REST row wants 0/1 integers, so the three booleans are turned into ints
                // here.
                int is_shared;
                if (postObject.getBoolean("isSharePost")) is_shared = 1;
                else is_shared = 0;
                int is_wall;
                if (postObject.getBoolean("isWallPost")) is_wall = 1;
                else is_wall = 0;
                final String catId = postObject.getString("groupId");
                final String subcatId = postObject.getString("postCategoryID");
                int is_group;
                if (postObject.getBoolean("isGroupPost")) is_group = 1;
                else is_group = 0;
                // Needs createdAt to contain "T" and a fractional second.
                // "YYYY-MM-DDThh:mm:ss.fffZ" gives date "YYYY-MM-DD" and timeOfDay "hh:mm:ss", so
                // postDate is "YYYY-MM-DD hh:mm:ss".
                final String[] dateTime = postObject.getString("createdAt").split("T");
                final String date = dateTime[0];
                final String[] time = dateTime[1].split(Pattern.quote("."));
                final String timeOfDay = time[0];
                final String microSecond = time[1];
                final String postDate = date + " " + timeOfDay;
                // An absent group id is sent as "" in the records and the REST row.
                final String myGroupId = Tools.isNull(postObject.getString("userGroupID")) ? "" : postObject.getString("userGroupID");
                // Types 3 and 4 carry a link preview, so their picture record is created from the
                // preview image and not from uploaded files.
                if (activity.contentType == 3 || activity.contentType == 4) {
                    // The same GraphQL API name is used for every call in this follow-up.
                    Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                            activity.insertLinkPicture(activity.profileId, postID, activity.imageName, PictureMetaType.image, AlbumName.postPhoto, ImageSize.Large),
                            pictureResponse -> {
                                try {
                                    if (pictureResponse.getData() != null) {
                                        // If the response has no data, this branch stops and none
                                        // of the later steps below run.
                                        JSONObject linkPictureMeta = new JSONObject(pictureResponse.getData());
                                        JSONObject linkPictureMetaObject = linkPictureMeta.getJSONObject("createPictureMeta");
                                        String imageKey = linkPictureMetaObject.getString("imagekey");
                                        // The lambda request takes only the new image key and the
                                        // preview's source URL.
                                        activity.headers.clear();
                                        activity.headers.put("imageKey", imageKey);
                                        activity.headers.put("imageURL", activity.contentLinkImage);
                                        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                QueryRequest.queryRequest(ImagePostQueries.lambdaCreateLinkPictureMeta, activity.headers),
                                                pictureMetaResponse -> {

                                                    // Both branches update the group total and queue the
                                                    // group notification; the mention branch also sends
                                                    // one mention and one notification per id.
                                                    if (activity.idList.size() > 0) {

                                                        // Mention calls are fired without waiting, so the
                                                        // total update and the job below do not depend on
                                                        // their results.
                                                        for (int idY = 0; idY < activity.idList.size(); idY++) {
                                                            // The lambda needs an effectively final copy of the
                                                            // index. The id itself is read from activity.idList
                                                            // again when the callback runs, so the list must not
                                                            // change before then.
                                                            int mentionIndex = idY;
                                                            // Each call creates a mention record; only one that
                                                            // returns data is followed by a MentionOnPost
                                                            // notification to the same user.
                                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                activity.createMention(activity.idList.get(idY),postID),
                                                                    mentionResponse -> {
                                                                        if (mentionResponse.getData() != null) {
                                                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                    activity.createNotifications(activity.profileId, false, false, "MentionOnPost", activity.idList.get(mentionIndex), postID),
                                                                                    notificationResponse -> { },
                                                                                    error -> { });
                                                                        }
                                                                    },
                                                                    error -> { });
                                                        }

                                                        // Holds for every group post, because bindPost
                                                        // empties wallUserID when a group id is set.
                                                        // groupPostTotalUpdate then closes the screen.
                                                        if (!Tools.isNullOrEmpty(activity.groupDataInfo.getGroupInfo().getGroupId())
                                                                && Tools.isNullOrEmpty(activity.wallUserID)) {
                                                            activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                                                        }

                                                        // Queues the member notification with catId, the
                                                        // groupId value that the create mutation stored.
                                                        final Intent jobIntent = new Intent(activity, GroupNewPostNotifyJobIntentService.class);
                                                        jobIntent.putExtra("group_id_for_members", catId);
                                                        GroupNewPostNotifyJobIntentService.enqueueWork(activity, jobIntent);

                                                    } else {
                                                        if (!Tools.isNullOrEmpty(activity.groupDataInfo.getGroupInfo().getGroupId())
                                                                && Tools.isNullOrEmpty(activity.wallUserID)) {
                                                            activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                                                        }

                                                        final Intent jobIntent = new Intent(activity, GroupNewPostNotifyJobIntentService.class);
                                                        jobIntent.putExtra("group_id_for_members", catId);
                                                        GroupNewPostNotifyJobIntentService.enqueueWork(activity, jobIntent);
                                                    }
                                                },
                                                error -> { });
                                    }
                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                }
                            },
                            error -> { });
                } else if (activity.contentType != 2) {
                    // Non-link, non-media posts: any mentions are sent, then the total is bumped
                    // at once; that update also closes the screen.
                    if (activity.idList.size() > 0) {
                        for (int idZ = 0; idZ < activity.idList.size(); idZ++) {
                            int mentionIndex = idZ;
                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                    activity.createMention(activity.idList.get(idZ),postID),
                                    mentionResponse -> {
                                        if (mentionResponse.getData() != null) {
                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    activity.createNotifications(activity.profileId, false, false, "MentionOnPost", activity.idList.get(mentionIndex), postID),
                                                    notificationResponse -> {

                                                    },
                                                    error -> { });
                                        }
                                    },
                                    error -> { });
                        }
                        activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                    } else {
                        activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                    }
                } else {
                    // Type 2 is a media post. postUpdate is true only when the last entry is a
                    // duplicate, so no upload callback bumps the total.
                    boolean postUpdate = false;
                    // Each entry goes one of three ways: a new image is uploaded as GIF or WebP, a
                    // new video goes to processing, and anything else (such as a duplicate) only
                    // sets postUpdate.
                    for (int i = 0; i < activity.fileList.size(); i++) {
                        if (activity.fileList.get(i).getFileType() == 1
                                && !activity.fileList.get(i).isFileDuplicate()) {
                            // Needs a dot in the name, and takes the part after the first one:
                            // "photo.gif" gives "gif", and "a.b.gif" gives "b", so that file goes
                            // the WebP way.
                            if (activity.fileList.get(i).getFile().getName().split(Pattern.quote("."))[1].equalsIgnoreCase("gif")) {
                                String imageName = UUID.randomUUID().toString();
                                // imageSize[0] is the width and imageSize[1] the height.
                                int[] imageSize = Tools.getImageSize(activity.fileList.get(i).getFile().getAbsolutePath(), activity);
                                int width = imageSize[0];
                                int height = imageSize[1];

                                final int fileIndex = i;
                                // Upload progress is ignored; only the result and the error are
                                // handled.
                                Amplify.Storage.uploadFile("uploads/post_images/" + imageName + ".gif",
                                        activity.fileList.get(fileIndex).getFile(),
                                        StorageUploadFileOptions.defaultInstance(),
                                        storageTransferProgress -> {

                                        },
                                        result -> {
                                            // Takes the third path segment as the image key, so
                                            // "uploads/post_images/u1.gif" gives "u1.gif"; this
                                            // relies on the result key having that form.
                                            String imageKey = result.getKey().split("/")[2];
                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    activity.insertGroupPostImage(ImageSize.Large, activity.profileId, myGroupId, AlbumName.postPhoto,
                                                            imageKey, postID, PictureMetaType.image,
                                                            activity.base64md5List.get(fileIndex) + "#2021",
                                                            String.valueOf(height), String.valueOf(width)),
                                                    response -> {
                                                        // Only the callback for the last list index bumps
                                                        // the total. With files [new, new, new], index 2's
                                                        // callback does it, whatever order the uploads
                                                        // finish in.
                                                        if (fileIndex == (activity.fileList.size() - 1)) {
                                                            activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                                                        }
                                                    },
                                                    error -> { });
                                        },
                                        error -> { });

                            } else {
                                // The file is uploaded as it was picked; only its key gets the
                                // .webp ending.
                                String imageName = UUID.randomUUID().toString();
                                final int fileIndex = i;
                                int[] imageSize = Tools.getImageSize(activity.fileList.get(fileIndex).getFile().getAbsolutePath(), activity);
                                int width = imageSize[0];
                                int height = imageSize[1];
                                // Same flow as the GIF case; the only difference is the key's
                                // extension.
                                Amplify.Storage.uploadFile("uploads/post_images/" + imageName + ".webp",
                                        activity.fileList.get(fileIndex).getFile(),
                                        StorageUploadFileOptions.defaultInstance(),
                                        storageTransferProgress -> {

                                        },
                                        result -> {
                                            // Example: "uploads/post_images/u2.webp" gives the
                                            // image key "u2.webp".
                                            String imageKey = result.getKey().split("/")[2];
                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    activity.insertGroupPostImage(ImageSize.Large, activity.profileId, myGroupId, AlbumName.postPhoto,
                                                            imageKey, postID, PictureMetaType.image,
                                                            activity.base64md5List.get(fileIndex) + "#2021",
                                                            String.valueOf(height), String.valueOf(width)),
                                                    response -> {
                                                        if (fileIndex == (activity.fileList.size() - 1)) {
                                                            activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                                                        }
                                                    },
                                                    error -> { });
                                        },
                                        error -> { });
                            }

                        } else if (activity.fileList.get(i).getFileType() == 2
                                && !activity.fileList.get(i).isFileDuplicate()) {
                            // Taken from the part after the first dot, as for images; "clip.mp4"
                            // gives "mp4", which goes into the processing key.
                            String fileExtension = activity.fileList.get(i).getFile().getName().split(Pattern.quote("."))[1];
                            String imageName = UUID.randomUUID().toString();

                            // MINI_KIND gives a small thumbnail; it is used only to measure the
                            // stored width and height.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(activity.fileList.get(i).getFile().getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                            try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                                // Thumbnail is written to the cache only to measure its dimensions. With
                                // no thumbnail the file stays empty and measures 0 x 0, and the video is
                                // still uploaded.
                                if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                // A throwaway cache file; it is deleted after its size is read, so
                                // nothing is left in the cache.
                                File file = new File(activity.getCacheDir(), UUID.randomUUID().toString().concat(".webp"));
                                file.createNewFile();
                                byte[] bitmapData = bos.toByteArray();
                                FileOutputStream fos = new FileOutputStream(file);
                                fos.write(bitmapData);
                                fos.flush();
                                fos.close();
                                // The size measured is the thumbnail's, so the recorded dimensions
                                // are those of the thumbnail bitmap, not of the video file.
                                int[] imageSize = Tools.getImageSize(file.getAbsolutePath(), activity);
                                file.delete();
                                int width = imageSize[0];
                                int height = imageSize[1];

                                final int fileIndex = i;
                                // The processing key carries the post id before "@", and the uuid
                                // and original extension after it.
                                Amplify.Storage.uploadFile("videoFileForProcess/" + postID + "@" + imageName + "." + fileExtension,
                                        activity.fileList.get(fileIndex).getFile(),
                                        StorageUploadFileOptions.defaultInstance(),
                                        storageTransferProgress -> {

                                        },
                                        result -> {
                                            // With "x/<postID>@<uuid>.mp4", the part after "@" is
                                            // "<uuid>.mp4" and fileName is "<uuid>". That value
                                            // then names both the .webp thumbnail and the .mp4. This
                                            // needs postID to contain no "@".
                                            String fileName = result.getKey().split("@")[1].split(Pattern.quote("."))[0];
                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    activity.insertGroupVideoPostImage(ImageSize.Large, activity.profileId, postID, myGroupId,
                                                            AlbumName.postPhoto, fileName + ".webp", fileName + ".mp4", PictureMetaType.video,
                                                            activity.base64md5List.get(fileIndex) + "#2021",
                                                            String.valueOf(height), String.valueOf(width)),
                                                    response -> {
                                                        // As with images, only the last list index bumps the
                                                        // total, and only once its video record mutation
                                                        // succeeds.
                                                        if (fileIndex == (activity.fileList.size() - 1)) {
                                                            activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                                                        }
                                                    },
                                                    error -> { });
                                        },
                                        error -> { });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Worked case: for [new image, duplicate], index 1 sets postUpdate
                            // true and the total is bumped below. Index 0's callback does not bump
                            // it, because 0 is not the last index.
                            postUpdate = i == activity.fileList.size() - 1 && activity.fileList.get(i).isFileDuplicate();
                        }
                    }

                    // The total is bumped here when postUpdate is true, and otherwise by the last
                    // entry's upload callback.
                    if (activity.idList.size() > 0) {
                        // Mentions for a media post are sent in parallel with the uploads, and are
                        // not awaited before the total update.
                        for (int idZ = 0; idZ < activity.idList.size(); idZ++) {
                            int mentionIndex = idZ;
                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                    activity.createMention(activity.idList.get(idZ),postID),
                                    mentionResponse -> {
                                        if (mentionResponse.getData() != null) {
                                            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                    activity.createNotifications(activity.profileId, false, false, "MentionOnPost", activity.idList.get(mentionIndex), postID),
                                                    notificationResponse -> {

                                                    },
                                                    error -> { });
                                        }
                                    },
                                    error -> { });
                        }
                    }
                    // If the last entry is new, its upload callback bumps the total instead, and
                    // through it closes the screen.
                    if (postUpdate) {
                        activity.groupPostTotalUpdate(Integer.parseInt(activity.totalGroupPost) + 1);
                    }
                }

                // isVideoPost equal to 1 skips the summary row. total_like always starts at 0,
                // and the 0/1 flags go in unquoted.
                if (isVideoPost != 1) {
                    // The summary row is built as a JSON string by concatenation, with created_at
                    // in the "YYYY-MM-DD hh:mm:ss" form from postDate.
                    String postData = "{\"queryString\":{\"total_like\": 0,\"user_id\":\"" + userID + "\",\"post_id\":\"" + postID + "\",\"permission\":\"" + visiblity + "\",\"post_type\":\"" + postType + "\",\"is_shared\": " + is_shared + ",\"is_wall\": " + is_wall + ",\"cat_id\":\"" + catId + "\",\"subcat_id\":\"" + subcatId + "\",\"is_group\": " + is_group + ",\"created_at\":\"" + postDate + "\",\"group_id\":\"" + myGroupId + "\"}}";
                    // The body is posted to the /insertpostdata path of the REST API named below.
                    RestOptions options = RestOptions.builder()
                            .addPath("/insertpostdata")
                            .addBody(postData.getBytes())
                            .build();

                    // Only a response is acted on: its body may hold errors and is shown as a
                    // toast. A REST error is ignored.
                    Amplify.API.post("likerslamanageMysqlData", options,
                            response -> activity.runOnUiThread(new RowInsertErrorToast(this, response)),
                            error -> { });
                }

            } catch (JSONException e) {
                // A malformed createPost response stops the whole follow-up, so no records, total
                // update or closing follow.
                e.printStackTrace();
            }
        }

        /**
         * Reads the REST reply and toasts the server's error message, if there is one.
         */
        static class RowInsertErrorToast implements Runnable {
            final GroupPostFollowUp followUp;
            final com.amplifyframework.api.rest.RestResponse response;

            RowInsertErrorToast(GroupPostFollowUp followUp, com.amplifyframework.api.rest.RestResponse response) {
                this.followUp= followUp;
                this.response= response;
            }

            public void run() {
                try {
                    // The raw body is decoded as UTF-8 before parsing.
                    JSONObject postObject = new JSONObject(new String(
                            response.getData().getRawBytes(), java.nio.charset.StandardCharsets.UTF_8));
                    int postStatusCode = postObject.getInt("statusCode");
                    // A reply without an "errors" object throws JSONException and shows no toast.
                    JSONObject errorObject = postObject.getJSONObject("errors");

                    // A non-empty errors object usually holds post_duplicate. If that key is
                    // missing, the message of the first error key is shown instead.
                    if (errorObject.length() > 0) {
                        // Example: errors {"x":"Too many"} has no post_duplicate key, so "Too
                        // many" is shown.
                        String errorMessage = errorObject.has("post_duplicate")
                                ? errorObject.getString("post_duplicate")
                                : errorObject.optString(errorObject.keys().next());
                        Tools.toast(followUp.activity, errorMessage, R.drawable.ic_warning_black_24dp);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
