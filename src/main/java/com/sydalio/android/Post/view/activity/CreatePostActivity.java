package com.sydalio.android.Post.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLQueries.ImagePostQueries;
import com.sydalio.android.GraphQLQueries.PostCreateQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.view.activity.EditPost;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.ImageViedoUploadFile;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Post.view.fragment.PostPermission;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post composer in create mode. Extras: "group_data_info" (a Parcelable GroupDataInfo; an empty
 * group id means a wall post) and "wall_user_id" (the wall it goes on; the own id posts to the own
 * feed). A wall post is created with wallPostCreate, its new media are uploaded, and
 * CreatePostActivity$14 carries on (REST row, link picture, mentions, notification or contributor
 * check); a group post is created with groupPostCreate and CreatePostActivity$20 carries on. The
 * screen then closes and broadcasts new_post_add_broadcast.
 */
public class CreatePostActivity extends EditPost {
    boolean isDuplicateImageVideo;
    /** Key of the link-preview picture, made for each submit. */
    String imageName = "";
    String userIds, cid = "", categoryId = "", subCategoryId = "", categoryName = "", audience = "";
    String wallUserID = "", totalGroupPost = "0";
    GroupDataInfo groupDataInfo;
    HashMap<String, Object> headers = new HashMap<>();

    @Override
    protected void bindPost() {
        tvHeading.setText("Create Post");
        tvSubmitPost.setText("Post");
        groupDataInfo = getIntent().getParcelableExtra("group_data_info");
        if (groupDataInfo == null) groupDataInfo = new GroupDataInfo();
        if (groupDataInfo.getGroupInfo() == null) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setGroupId("");
            groupDataInfo.setGroupInfo(groupInfo);
        }
        wallUserID = getIntent().getStringExtra("wall_user_id");
        GroupInfo group = groupDataInfo.getGroupInfo();
        if (isGroupPost()) {
            // A group post is never on a user's wall; $20 bumps the group's post count only then.
            wallUserID = "";
            totalGroupPost = Tools.isNullOrEmpty(group.getTotalPost()) ? "0" : group.getTotalPost();
            categoryId = nullToEmpty(group.getCategoryId());
            categoryName = nullToEmpty(group.getCategoryName());
            tvAudience.setText(group.getName());
        } else {
            if (Tools.isNullOrEmpty(wallUserID)) wallUserID = profileId;
            tvAudience.setText(R.string.categorys);
        }
        App.setmCategory(null);
        App.setmSubcatg(null);
        onButtonClicked(R.drawable.ic_user_posted_permission_public, PostPermission.PUBLIC);
    }

    boolean isGroupPost() {
        return !Tools.isNullOrEmpty(groupDataInfo.getGroupInfo().getGroupId());
    }

    @Override
    public void onClick(View v) {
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
        super.onResume();
        Category category = App.getmCategory();
        Subcatg subcatg = App.getmSubcatg();
        if (isGroupPost() || category == null) return;
        categoryId = category.getCategoryId();
        categoryName = category.getCategoryName();
        subCategoryId = subcatg == null ? "" : subcatg.getSubCategoryId();
        audience = subcatg == null ? "" : subcatg.getSubCategoryName();
        tvAudience.setText(subcatg == null ? categoryName : categoryName + " - " + audience);
    }

    @Override
    protected void submitPost(String content) {
        isDuplicateImageVideo = false;
        boolean hasVideo = false;
        for (ImageViedoUploadFile file : fileList) {
            if (file.isFileDuplicate()) isDuplicateImageVideo = true;
            else if (file.getFileType() == 2) hasVideo = true;
        }
        int isVideoPost = hasVideo ? 1 : 0;
        imageName = UUID.randomUUID().toString() + ".webp";
        userIds = profileId;
        cid = Tools.isNullOrEmpty(subCategoryId) ? categoryId : subCategoryId;
        boolean group = isGroupPost();
        boolean bWallPost = !group && !profileId.equals(wallUserID);
        Map<String, Object> variables = new HashMap<>();
        variables.put("visiblity", visibility());
        variables.put("userID", profileId);
        variables.put("postUsingDevice", "android");
        variables.put("isVideoPost", isVideoPost);
        variables.put("isSharePost", false);
        variables.put("isGroupPost", group);
        variables.put("isBlocked", "false");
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
        GraphQLRequest<String> request = new SimpleGraphQLRequest<>(group ? PostCreateQueries.groupPostCreate : PostCreateQueries.wallPostCreate,
                variables, String.class, new GsonVariablesSerializer());
        Amplify.API.mutate(API, request, response -> {
            if (response.getData() == null) {
                runOnUiThread(this::onCreateFailed);
            } else if (group) {
                runOnUiThread(new CreatePostActivity$20(this, response, isVideoPost));
            } else {
                uploadWallMedia(response, () -> runOnUiThread(new CreatePostActivity$14(this, response, profileId, bWallPost, profileId, wallUserID)));
            }
        }, error -> runOnUiThread(this::onCreateFailed));
    }

    private void onCreateFailed() {
        new SubmitButtonRestore(this).run();
        Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
    }

    /**
     * Uploads the new, not duplicate files of a wall post with their picture records, then runs
     * next (also when an upload fails, so the post itself is still completed).
     */
    private void uploadWallMedia(GraphQLResponse<String> response, Runnable next) {
        List<Integer> uploads = new ArrayList<>();
        for (int i = 0; contentType == 2 && i < fileList.size(); i++) {
            if (!fileList.get(i).isFileDuplicate() && fileList.get(i).getFileCondition() == 1) uploads.add(i);
        }
        String postId;
        try {
            postId = new JSONObject(response.getData()).getJSONObject("createPost").getString("id");
        } catch (JSONException e) {
            uploads.clear();
            postId = "";
        }
        if (uploads.isEmpty()) {
            next.run();
            return;
        }
        AtomicInteger left = new AtomicInteger(uploads.size());
        Runnable done = () -> {
            if (left.decrementAndGet() == 0) next.run();
        };
        for (int i : uploads) {
            File file = fileList.get(i).getFile();
            boolean video = fileList.get(i).getFileType() == 2;
            String hashKey = base64md5List.get(i) + "#2021";
            String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
            String name = UUID.randomUUID().toString();
            int[] size = mediaSize(file, video);
            String width = String.valueOf(size[0]), height = String.valueOf(size[1]);
            // Videos go to the processing folder as "<postID>@<name>.<ext>"; it makes <name>.mp4
            // and the thumbnail <name>.webp. GIFs keep their extension, other images become .webp.
            String key = video ? "videoFileForProcess/" + postId + "@" + name + "." + ext
                    : "uploads/post_images/" + name + ("gif".equalsIgnoreCase(ext) ? ".gif" : ".webp");
            String finalPostId = postId;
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

    GraphQLRequest<String> insertLinkPicture(String profileId, String postId, String imageName, PictureMetaType type, AlbumName album, ImageSize imageSize) {
        return insertLinkPicture(profileId, postId, linkImgH, linkImgW, imageName, type, album, imageSize);
    }

    GraphQLRequest<String> insertGroupPostImage(ImageSize imageSize, String userId, String userGroupId, AlbumName album, String imageKey,
                                                String postId, PictureMetaType type, String hashKey, String height, String width) {
        return graphQL(ImagePostQueries.insertGroupPostImageMeta, "imageSize", imageSize, "userID", userId, "userGroupID", userGroupId,
                "album", album, "width", width, "height", height, "imagekey", imageKey, "postID", postId, "type", type, "hashKey", hashKey);
    }

    GraphQLRequest<String> insertGroupVideoPostImage(ImageSize imageSize, String userId, String postId, String userGroupId, AlbumName album,
                                                     String thumbKey, String videoKey, PictureMetaType type, String hashKey, String height, String width) {
        return graphQL(ImagePostQueries.insertGroupPostVideoMeta, "imageSize", imageSize, "userID", userId, "postID", postId,
                "userGroupID", userGroupId, "album", album, "imagekey", thumbKey, "videoKey", videoKey, "type", type, "hashKey", hashKey,
                "width", width, "height", height);
    }

    /** Writes the group's new post total, then closes the screen. */
    void groupPostTotalUpdate(int totalPosts) {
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
        if (Tools.isNullOrEmpty(cid) || categoryName.contains("Personal Post")) {
            runOnUiThread(new FinishWithoutContributor(this));
            return;
        }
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
                runOnUiThread(new FinishAfterFailedStep(this));
                return;
            }
            String name = Tools.isNullOrEmpty(subCategoryId) ? categoryName : audience;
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
     * Finishes the screen, then broadcasts new_post_add_broadcast carrying isDuplicateImageVideo under
     * "isDuplicate".
     */
    static class FinishAfterGroupTotal implements Runnable {
        final CreatePostActivity activity;


        FinishAfterGroupTotal(final CreatePostActivity activity) {
            this.activity = activity;
        }

        /**
         * Swaps the progress bar back for the submit button. It touches views, so it must run on the
         * UI thread.
         */
        public void run() {
            activity.finish();
            activity.sendBroadcast(new android.content.Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }

    static class SubmitButtonRestore implements Runnable {
        final CreatePostActivity activity;

        SubmitButtonRestore(final CreatePostActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.pbPost.setVisibility(android.view.View.GONE);
            activity.tvSubmitPost.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Finishes the screen, then broadcasts new_post_add_broadcast carrying isDuplicateImageVideo under
     * "isDuplicate".
     */
    static class FinishWithoutContributor implements Runnable {
        final CreatePostActivity activity;

        FinishWithoutContributor(final CreatePostActivity activity) {
            this.activity= activity;
        }

        public void run() {
            activity.finish();
            activity.sendBroadcast(new android.content.Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }

    /**
     * Finishes the screen, then broadcasts new_post_add_broadcast carrying isDuplicateImageVideo under
     * "isDuplicate".
     */
    static class FinishAfterFailedStep implements Runnable {
        final CreatePostActivity activity;


        FinishAfterFailedStep(final CreatePostActivity activity) {
            this.activity = activity;
        }

        public void run() {
            activity.finish();
            activity.sendBroadcast(new android.content.Intent().putExtra("name", "").putExtra("isDuplicate", activity.isDuplicateImageVideo).setAction(
                    "new_post_add_broadcast"));
        }
    }
}
