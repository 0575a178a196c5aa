/*
 * Shows one post's comments in a RecyclerView and lets the user add, edit and delete them through
 * graphQL calls. onCreate reads the intent extras, wires the list and composer, then fills
 * commentList in one of three ways. loadComments then appends pages for as long as nextToken is
 * non-null. A send goes from sendComment either through a link-preview fetch or straight to
 * createCommentItemRequest or sendCommentEditItemRequest. Those two read the shared fields
 * commentText, linkUrl, linkTitle, linkDescription and imageKey, which sendComment sets first.
 * Each server result replaces, inserts or removes an entry in commentList, followed by a matching
 * adapter notify call.
 */
package com.sydalio.android.Comment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.datastore.generated.model.NotificationType;
import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.sydalio.android.Comment.adapter.CommentAdapter;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.service.CommentListener;
import com.sydalio.android.Common.AllActivityIntent;
import com.sydalio.android.GraphQLQueries.CommentQueries;
import com.sydalio.android.ModelConvertor.Comment_Converter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All comments of one post, with the composer. "AllComment" lists the post's comments page by
 * page; "TopComment" first shows the tapped comment, and a notification (is_comment_action)
 * first shows comment_id, then opens the replies when reply_id is set. A comment is text, a
 * picture, or a link whose preview the link-data API gives (ParseLinkResponseRunnable then calls
 * createCommentItemRequest, or sendCommentEditItemRequest in edit mode). Every change of the
 * comment count goes to the post and to the feeds.
 */
public class CommentPostActivity extends CommentBaseActivity implements CommentListener {

    /**
     * The adapter draws this list. Every change to it is followed by the matching notify call, so
     * adapter positions stay in step with the list.
     */
    private final List<Comment_> commentList = new ArrayList<>();
    private CommentAdapter adapter;
    private RecyclerView rvComment;
    private View pbComment;
    private TextView tvNoComment;
    private EditText etComment;
    View imageSendComment, imageEditComment, imageLoadding;
    /**
     * sendComment clears these at every send, so preview data from an earlier send is never
     * reused. imageKey is copied out before a request runs.
     */
    String linkImageUrl = "", linkTitle = "", linkDescription = "", imageKey = "";
    /**
     * True while the link preview being fetched belongs to an edit.
     */
    boolean linkPreviewForEdit;
    /**
     * Set by sendComment for the request in flight. commentVariables and createCommentItemRequest
     * read them afterwards.
     */
    private String commentText = "", linkUrl = "";
    /**
     * Null means either the first page (when sent) or no further pages (after a response). The
     * scroll listener pages only while it is non-null.
     */
    private String nextToken;
    /**
     * Blocks a second page request while one is running, because onScrolled fires many times at
     * the bottom of the list.
     */
    private boolean isLoading;
    /**
     * Defaults to -1 when the extra is missing. It is only forwarded in the feed broadcasts.
     */
    private int postPosition;
    /**
     * The comment shown first (tapped top comment or notification target); the pages leave it out.
     */
    private String focusCommentId = "";
    /**
     * Non-null from onTitleClicked until resetComposer. sendComment in edit mode depends on it
     * being set.
     */
    private Comment_ editComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_post);
        initComposer();
        postItem = getIntent().getParcelableExtra(AppConstants.ITEM_KEY);
        postPosition = getIntent().getIntExtra(AppConstants.POST_ITEM_POSITION, -1);
        // An empty extra is treated like no extra, so the first request asks for the first page.
        nextToken = Tools.isNullOrEmpty(getIntent().getStringExtra("nextToken")) ? null : getIntent().getStringExtra("nextToken");

        rvComment = findViewById(R.id.rvComment);
        pbComment = findViewById(R.id.pbComment);
        tvNoComment = findViewById(R.id.tvNoComment);
        etComment = findViewById(R.id.etComment);
        imageSendComment = findViewById(R.id.imageSendComment);
        imageEditComment = findViewById(R.id.imageEditComment);
        imageLoadding = findViewById(R.id.imageLoadding);
        // The adapter is given commentList itself; later changes are made to that list and
        // announced with notify calls.
        adapter = new CommentAdapter(this, commentList, postItem, this, 0);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(adapter);
        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the list is scrolled to its end.
                if (!recyclerView.canScrollVertically(1) && nextToken != null && !isLoading) {
                    loadComments();
                }
            }
        });
        imageSendComment.setOnClickListener(v -> sendComment(v, false));
        imageEditComment.setOnClickListener(v -> sendComment(v, true));
        // Not exported, so only this app's broadcasts arrive. It is paired with the unregister in
        // onDestroy.
        ContextCompat.registerReceiver(this, replyChangeReceiver, new IntentFilter(AppConstants.REPLY_CHANGE_BROADCAST), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Three entry paths: tapped top comment, notification target, or the plain list.
        if ("TopComment".equals(getIntent().getStringExtra(AppConstants.COMMENT_TYPE_KEY))) {
            CommentItem commentItem = getIntent().getParcelableExtra(AppConstants.COMMENT_KEY);
            // The extra must hold at least one group containing at least one comment.
            Comment_ topComment = commentItem.getComments().get(0).getComment().get(0);
            topComment.setItemFocus(true);
            // Set before loadComments, so the first page already leaves this comment out and it is
            // not shown twice.
            focusCommentId = topComment.getId();
            commentList.add(topComment);
            loadComments();
        } else if (getIntent().getBooleanExtra("is_comment_action", false) && !Tools.isNullOrEmpty(getIntent().getStringExtra("comment_id"))) {
            focusCommentId = getIntent().getStringExtra("comment_id");
            // The reply id only decides whether the reply screen opens afterwards; its value is
            // not used.
            loadFocusedComment(getIntent().getStringExtra("reply_id"));
        } else {
            loadComments();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(replyChangeReceiver);
        super.onDestroy();
    }

    /**
     * A comment's reply count changed on the reply screen.
     */
    private final BroadcastReceiver replyChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Comment_ changed = intent.getParcelableExtra("comment_item");
            for (int i = 0; i < commentList.size(); i++) {
                // Matches by id and updates every matching entry, notifying each position.
                if (commentList.get(i).getId().equals(changed.getId())) {
                    commentList.get(i).setTotalReply(changed.getTotalReply());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    };

    private static HashMap<String, Object> idMap(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }

    /**
     * Reads one comment object the way the converter reads getPostComment.
     */
    private Comment_ toComment(JSONObject commentObject) throws JSONException {
        // Wrapping the object under the getPostComment key lets the single-comment converter also
        // parse the create and update results.
        return new Comment_Converter(new JSONObject().put("getPostComment", commentObject))
                .getSinglePostComment(postItem.getPostUserid(), focusCommentId);
    }

    private void loadFocusedComment(String replyId) {
        pbComment.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = idMap(focusCommentId);
        map.put("userID", profileId);
        // On failure the pages still load (this::loadComments), just without the focused comment
        // at the top.
        graphQL(CommentQueries.getSingleComment, map, data -> {
            if (!data.isNull("getPostComment")) {
                Comment_ comment = toComment(data.getJSONObject("getPostComment"));
                // Inserted at position 0 before any page arrives, so later pages append below it.
                commentList.add(0, comment);
                adapter.notifyItemInserted(0);
                if (!Tools.isNullOrEmpty(replyId)) {
                    // Position 0 is this comment's index in commentList.
                    AllActivityIntent.goToReplyActivity(this, postItem, comment, 0);
                }
            }
            // The pages are loaded only after the focused comment is in place.
            loadComments();
        }, this::loadComments);
    }

    private void loadComments() {
        isLoading = true;
        pbComment.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("postID", postItem.getPostId());
        map.put("userID", profileId);
        map.put("nextToken", nextToken);
        graphQL(CommentQueries.getAllComment, map, data -> {
            JSONObject page = data.getJSONObject("commentIndex");
            // The token is updated before conversion. A null token stops further paging.
            nextToken = page.isNull("nextToken") ? null : page.getString("nextToken");
            List<Comment_> comments = new Comment_Converter(new JSONObject().put("byPostComment", page))
                    .getAllComment(postItem.getPostUserid(), focusCommentId);
            for (Comment_ comment : comments) {
                // The list query leaves the track id unset; only a comment still being sent has one.
                comment.setTrackId("");
                // Keeps the server's block flag and adds the local block list; a comment blocked
                // by either stays hidden.
                comment.setBlock(comment.isBlock() || AppSingleton.getInstance().checkBlockUser(comment.getUserId()));
            }
            // Uses the size before the append: with 10 items and 5 new ones, positions 10 to 14
            // are announced.
            int start = commentList.size();
            commentList.addAll(comments);
            adapter.notifyItemRangeInserted(start, comments.size());
            loadingDone();
        }, () -> {
            // After a failure isLoading is cleared and nextToken is unchanged, so the next scroll
            // to the end retries the same page.
            loadingDone();
            new ShowNetworkErrorRunnable(this).run();
        });
    }

    private void loadingDone() {
        isLoading = false;
        pbComment.setVisibility(View.GONE);
        tvNoComment.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Refuses an empty comment. A text with a web address first fetches the link preview.
     */
    private void sendComment(View v, boolean edit) {
        String text = etComment.getText().toString().trim();
        // An edited picture comment keeps its picture, which readyToSend is told about when
        // checking the text.
        boolean keepsImage = edit && isImageComment(editComment);
        if (!readyToSend(v, text, keepsImage)) {
            return;
        }
        commentText = text;
        // Links are searched for only when no picture is picked and no edited picture is kept, so
        // a comment never carries both.
        linkUrl = pickedImagePath.isEmpty() && !keepsImage ? firstUrl(text) : "";
        linkImageUrl = linkTitle = linkDescription = imageKey = "";
        // Hiding both buttons while the progress view shows stops a second tap from sending twice.
        imageSendComment.setVisibility(View.GONE);
        imageEditComment.setVisibility(View.GONE);
        imageLoadding.setVisibility(View.VISIBLE);
        if (!linkUrl.isEmpty()) {
            // Remembered so the preview result knows whether to create or update.
            linkPreviewForEdit = edit;
            fetchLinkPreview(linkUrl, response -> new ParseLinkResponseRunnable(this, response).run(), () -> {
                new ShowNetworkErrorRunnable(this).run();
                // After a failed preview the text stays, and the button for the same mode comes
                // back.
                showComposerButtons(edit);
            });
        } else if (edit) {
            sendCommentEditItemRequest();
        } else {
            createCommentItemRequest();
        }
    }

    private static boolean isImageComment(Comment_ comment) {
        // Uses the adapter's own view-type rule, so "picture comment" means exactly what is drawn
        // as one.
        return CommentAdapter.viewTypeOf(comment.getCommentType(), comment.getLinkData()) == CommentAdapter.IMAGE;
    }

    private void showComposerButtons(boolean edit) {
        imageLoadding.setVisibility(View.GONE);
        imageSendComment.setVisibility(edit ? View.GONE : View.VISIBLE);
        imageEditComment.setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    private void resetComposer() {
        editComment = null;
        etComment.setText("");
        clearPickedImage();
        showComposerButtons(false);
    }

    private HashMap<String, Object> commentVariables(PostCommentType type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("commentText", commentText);
        map.put("commentType", type);
        // Without a link all three link fields are sent as null, even if an earlier preview filled
        // them.
        map.put("linkURL", linkUrl.isEmpty() ? null : linkUrl);
        map.put("linkTitle", linkUrl.isEmpty() ? null : linkTitle);
        map.put("linkDescription", linkUrl.isEmpty() ? null : linkDescription);
        map.put("userID", profileId);
        return map;
    }

    /**
     * Shows the comment at once (its track id marks it as still being sent), then creates it and
     * its picture meta, counts it on the post and tells the post's owner.
     */
    void createCommentItemRequest() {
        // Copied before resetComposer clears the picked image and before a later send overwrites
        // imageKey; the callbacks use these copies.
        String imagePath = pickedImagePath;
        String linkImage = imageKey;
        PostCommentType type = commentTypeOf(commentText, linkUrl, !imagePath.isEmpty());
        // The random id stands in as the pending item's id until the server's comment replaces it.
        String refID = UUID.randomUUID().toString();
        HashMap<String, Object> local = new HashMap<>();
        local.put("id", refID);
        local.put("refID", refID);
        local.put("postID", postItem.getPostId());
        local.put("commentUser", profileId);
        local.put("commentType", type.name());
        local.put("commentText", commentText);
        local.put("imageKey", imagePath.isEmpty() ? linkImage : imagePath);
        local.put("linkTitle", linkTitle);
        local.put("linkUrl", linkUrl);
        local.put("hasMention", false);
        Comment_ pending = new Comment_Converter(new JSONObject()).getLocalDataForComment(local);
        commentList.add(pending);
        adapter.notifyItemInserted(commentList.size() - 1);
        // Scrolls to the new last row so the pending comment is visible.
        rvComment.scrollToPosition(commentList.size() - 1);
        tvNoComment.setVisibility(View.GONE);

        HashMap<String, Object> map = commentVariables(type);
        map.put("postID", postItem.getPostId());
        map.put("commentUser", profileId);
        map.put("hasMention", false);
        // Cleared before the request so the user can type the next comment. On failure that text
        // is not restored.
        resetComposer();
        graphQL(CommentQueries.createComment, map, data -> {
            Comment_ comment = toComment(data.getJSONObject("createPostComment"));
            if (!imagePath.isEmpty()) {
                comment.setCommentImage(imagePath);
                // The picture is uploaded only after the create succeeds, because its meta needs
                // the new comment id. A failed upload shows an error, but the comment stays
                // created.
                uploadPickedImage(imagePath, key -> insertPictureMeta(comment.getId(), key),
                        () -> new ShowNetworkErrorRunnable(this).run());
            } else if (!linkImage.isEmpty()) {
                comment.getLinkData().setImageName(linkImage);
                insertPictureMeta(comment.getId(), linkImage);
            }
            // Looked up again because other entries may have been added or removed while waiting.
            int index = commentList.indexOf(pending);
            commentList.set(index, comment);
            adapter.notifyItemChanged(index);
            // The count rises only after the server has created the comment.
            changeTotalComment(1);
            sendNotification(postItem.getPostUserid(), NotificationType.CommentOnPost, comment.getId(), null);
        }, () -> {
            int index = commentList.indexOf(pending);
            // On failure the pending entry is removed again.
            commentList.remove(index);
            adapter.notifyItemRemoved(index);
            new ShowNetworkErrorRunnable(this).run();
        });
    }

    /**
     * Saves the edited text and link of editComment. Its picture, if it has one, stays.
     */
    void sendCommentEditItemRequest() {
        // Copied because onTitleClicked or resetComposer may change editComment while the update
        // runs.
        Comment_ edited = editComment;
        // Passing the old picture state keeps the type of a picture comment.
        PostCommentType type = commentTypeOf(commentText, linkUrl, isImageComment(edited));
        HashMap<String, Object> map = commentVariables(type);
        map.put("id", edited.getId());
        String linkImage = imageKey;
        graphQL(CommentQueries.updateComment, map, data -> {
            Comment_ comment = toComment(data.getJSONObject("updatePostComment"));
            if (!linkImage.isEmpty()) {
                comment.getLinkData().setImageName(linkImage);
                insertPictureMeta(comment.getId(), linkImage);
            }
            int index = commentList.indexOf(edited);
            // The comment may have been deleted meanwhile; then nothing is replaced.
            if (index >= 0) {
                commentList.set(index, comment);
                adapter.notifyItemChanged(index);
            }
            // Only a successful update leaves edit mode. On failure the text stays and the edit
            // button returns.
            resetComposer();
        }, () -> {
            showComposerButtons(true);
            new ShowNetworkErrorRunnable(this).run();
        });
    }

    /**
     * Writes the post's new comment total and hands the post to the feeds that show it.
     */
    private void changeTotalComment(int change) {
        // An empty total counts as 0. For example, "3" with -1 gives 2, and "0" with -1 gives
        // max(0, -1) = 0. A non-numeric total would throw from parseInt.
        int total = Math.max(0, (Tools.isNullOrEmpty(postItem.getTotalComment()) ? 0 : Integer.parseInt(postItem.getTotalComment())) + change);
        postItem.setTotalComment(String.valueOf(total));
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", postItem.getPostId());
        map.put("totalComments", total);
        // The local total is already set, so a failed write leaves local and server counts apart.
        graphQL(CommentQueries.updateTotalComment, map, data -> { }, () -> new ShowNetworkErrorRunnable(this).run());
        // Both broadcasts go out right away, without waiting for the server write.
        sendAppBroadcast(new Intent(AppConstants.TOP_POST_COMMENT_CHANGE_BROADCAST)
                .putExtra("post_item", (Serializable) postItem).putExtra("position", postPosition));
        sendAppBroadcast(new Intent(AppConstants.POST_CHANGE_BROADCAST)
                .putExtra("post_item", (Serializable) postItem).putExtra("isFooterChange", true).putExtra("position", postPosition));
    }

    /**
     * Edit from the option sheet: the text goes back into the composer.
     */
    @Override
    public void onTitleClicked(Comment_ comment, int pos, Reply replyItem) {
        editComment = comment;
        // The next tap on the edit button sends this text as an update of comment.
        putInComposer(etComment, comment.getCommentText());
        showComposerButtons(true);
    }

    @Override
    public void commentDelete(Comment_ comment, int pos, Reply replyItem) {
        // Nothing is deleted unless the dialog is confirmed.
        confirmDelete("Delete this comment?", () -> graphQL(CommentQueries.deleteComment, idMap(comment.getId()), data -> {
            // Removed locally only after the server delete succeeds. The index check covers an
            // entry that is already gone.
            int index = commentList.indexOf(comment);
            if (index >= 0) {
                commentList.remove(index);
                adapter.notifyItemRemoved(index);
            }
            tvNoComment.setVisibility(commentList.isEmpty() ? View.VISIBLE : View.GONE);
            changeTotalComment(-1);
        }, () -> new ShowNetworkErrorRunnable(this).run()));
    }

    @Override
    protected void onUserBlocked(String userId) {
        for (Comment_ comment : commentList) {
            // Calling equals on userId handles a comment whose user id is null.
            if (userId.equals(comment.getUserId())) {
                comment.setBlock(true);
            }
        }
        // Redraws the whole list, since any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }
}
