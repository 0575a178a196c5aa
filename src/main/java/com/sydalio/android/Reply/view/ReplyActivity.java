/*
 * Shows one comment as a header above its paginated replies, with a composer that both creates and
 * edits replies. Pages come from ReplyQueries.getAllReply and are appended to replyList, with
 * nextToken driving the next page when the list is scrolled to its end. sendReply turns the typed
 * text into replyText with mention markup and picks a link. It then fetches a preview or calls
 * createReplayItemRequest or updateReplyItemRequest directly. The mention fields are shared with
 * ReplyMentionUsersRunnable, editReply and editingReply choose edit mode, and resetComposer clears
 * both.
 */
package com.sydalio.android.Reply.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.NotificationType;
import com.amplifyframework.datastore.generated.model.PostCommentType;
import com.sydalio.android.App;
import com.sydalio.android.Comment.adapter.CommentAdapter;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.view.CommentBaseActivity;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLQueries.CommentQueries;
import com.sydalio.android.GraphQLQueries.MentionQueries;
import com.sydalio.android.GraphQLQueries.ReplyQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.ReplyConverter;
import com.sydalio.android.R;
import com.sydalio.android.Reply.holder.ReplyImageHolder;
import com.sydalio.android.Reply.holder.ReplyLinkScriptHolder;
import com.sydalio.android.Reply.holder.ReplyTextHolder;
import com.sydalio.android.Reply.holder.ReplyYoutubeHolder;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The replies to one comment, with the composer. The comment stands on top as a header (no reply
 * controls, no settings). A reply is text, a picture, or a link whose preview the link-data API
 * gives (ReplyLinkResponseRunnable then creates or updates it). Typing "@name" searches users
 * (ReplyMentionUsersRunnable); a picked name is sent as "@[Name](id:…)". Every change of the reply
 * count goes to the comment and, through reply_change_broadcast, to the comment screen.
 */
public class ReplyActivity extends CommentBaseActivity implements ReplyTextHolder.ReplyListener, ReplyImageHolder.ReplyListener,
        ReplyLinkScriptHolder.ReplyListener, ReplyYoutubeHolder.ReplyListener {

    /**
     * Group 1 is the name, which cannot contain "]", and group 2 the id, which cannot contain ")".
     * For example, "@[Ann Lee](id:u1)" yields "Ann Lee" and "u1".
     */
    private static final Pattern MENTION = Pattern.compile("@\\[([^\\]]+)]\\(id:([^)]+)\\)");

    /**
     * The names mentioned so far.
     */
    static class PersistData {
        /**
         * addMention points this field at nameList itself, so afterwards it follows every change
         * to nameList, including clearMentions.
         */
        List<String> mentionNameList = new ArrayList<>();
    }

    final PersistData persistData = new PersistData();
    private final List<Reply> replyList = new ArrayList<>();
    private ReplyAdapter replyAdapter;
    private RecyclerView rvReply;
    private Comment_ comment;
    private int commentPosition;
    /**
     * null before the first page and after the last one. The scroll listener asks for more only
     * while it is non-null.
     */
    private String nextToken;
    /**
     * Set for the whole request so that scroll events during a load do not start a second page
     * request.
     */
    private boolean isLoading;
    /**
     * Set only by onTitleClicked and cleared by resetComposer. sendReply and
     * updateReplyItemRequest read it while editReply is true.
     */
    private Reply editingReply;
    /**
     * replyText is the outgoing text with mention markup. linkUrl is the first web address, or ""
     * when a picture is sent or kept.
     */
    private String replyText = "", linkUrl = "";
    EditText etComment;
    View progressDialog;
    RecyclerView rvSearchMention;
    /**
     * sendReply resets these before each send. A non-empty imageKey is used afterwards as the link
     * preview's picture key.
     */
    String linkImageUrl = "", linkTitle = "", linkDescription = "", imageKey = "";
    /**
     * True while the link preview being fetched belongs to an edit.
     */
    boolean linkPreviewForEdit;
    boolean editReply;
    // Mention state shared with ReplyMentionUsersRunnable: nameList and idList are parallel.
    String mentionNextToken, friends, commentText = "", userQuery = "", mentionMessage;
    List<String> nameList = new ArrayList<>(), idList = new ArrayList<>(), mentionWords = new ArrayList<>();
    Set<String> friendSet = new HashSet<>();
    Map<String, String> wordsToReplace = new HashMap<>();
    /**
     * keySet is a live view of wordsToReplace, so puts and clears show through it even without the
     * reassignment in addMention.
     */
    Set<String> keys = wordsToReplace.keySet();
    /**
     * rvMentionUserShow mirrors whether rvSearchMention is visible; mentionUserToggle applies it.
     */
    boolean rvMentionUserShow, secondMention, isFirstTimeShowMention;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initComposer();
        comment = getIntent().getParcelableExtra(AppConstants.COMMENT_ITEM_KEY);
        // postItem and profileId are inherited from CommentBaseActivity.
        postItem = getIntent().getParcelableExtra(AppConstants.POST_ITEM_KEY);
        // Sent back with every count change so the comment screen can find the row it must update.
        commentPosition = getIntent().getIntExtra(AppConstants.COMMENT_ITEM_POSITION_KEY, 0);
        // Replies passed in are shown first. loadReplies then appends server pages starting from a
        // null nextToken.
        List<Reply> replies = getIntent().getParcelableArrayListExtra(AppConstants.REPLY_ITEM_KEY);
        if (replies != null) {
            replyList.addAll(replies);
        }

        RecyclerView rvCommentHeader = findViewById(R.id.rvCommentHeader);
        rvCommentHeader.setLayoutManager(new LinearLayoutManager(this));
        // Mode 2 hides the settings icon, so the header never calls its listener.
        rvCommentHeader.setAdapter(new CommentAdapter(this, Collections.singletonList(comment), postItem, null, 2));
        rvReply = findViewById(R.id.rvReply);
        rvSearchMention = findViewById(R.id.rvSearchMention);
        rvSearchMention.setLayoutManager(new LinearLayoutManager(this));
        etComment = findViewById(R.id.etComment);
        progressDialog = findViewById(R.id.progressDialog);
        replyAdapter = new ReplyAdapter();
        rvReply.setLayoutManager(new LinearLayoutManager(this));
        rvReply.setAdapter(replyAdapter);
        rvReply.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the bottom is reached. A page is requested
                // only if another exists and none is loading.
                if (!recyclerView.canScrollVertically(1) && nextToken != null && !isLoading) {
                    loadReplies();
                }
            }
        });
        findViewById(R.id.imageSendReply).setOnClickListener(this::sendReply);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commentText = s.toString();
                // searchMentionUsers drops the first character of userQuery, so the query is
                // expected to start with "@".
                userQuery = Tools.getMention(commentText, start);
                // A one-letter "@x" searches only once a first search has answered.
                if (!Tools.isNullOrEmpty(userQuery) && (userQuery.length() > 1 || isFirstTimeShowMention)) {
                    rvMentionUserShow = true;
                    mentionUserToggle();
                    searchMentionUsers();
                } else if (rvMentionUserShow) {
                    rvMentionUserShow = false;
                    mentionUserToggle();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first page request runs once the views and listeners are in place.
        loadReplies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The comment holders hide their reply controls while the comment is a header.
        App.setRvCommentHeader(true);
    }

    @Override
    protected void onPause() {
        // Cleared before the screen leaves so that other screens get the comment holders' normal
        // controls.
        App.setRvCommentHeader(false);
        super.onPause();
    }

    private void showNetworkError() {
        progressDialog.setVisibility(View.GONE);
        Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
    }

    private void loadReplies() {
        isLoading = true;
        progressDialog.setVisibility(View.VISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("postCommentID", comment.getId());
        map.put("userID", profileId);
        map.put("nextToken", nextToken);
        graphQL(ReplyQueries.getAllReply, map, data -> {
            JSONObject page = data.getJSONObject("byReplyCreatedAt");
            // isNull is also true for a missing key, so either case ends paging.
            nextToken = page.isNull("nextToken") ? null : page.getString("nextToken");
            List<Reply> replies = new ReplyConverter(page).getTotalReplyItem(comment.getId(), comment.getCommentType());
            for (Reply reply : replies) {
                // Only a reply still being sent has a track id.
                reply.setTrackId("");
            }
            // The range insert starts at the old size. For example, 5 rows plus 10 new ones insert
            // positions 5 to 14.
            int start = replyList.size();
            replyList.addAll(replies);
            replyAdapter.notifyItemRangeInserted(start, replies.size());
            isLoading = false;
            progressDialog.setVisibility(View.GONE);
        }, () -> {
            // Cleared on failure too, so a later scroll can retry the same page.
            isLoading = false;
            showNetworkError();
        });
    }

    final void mentionUserToggle() {
        rvSearchMention.setVisibility(rvMentionUserShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the text after "@" up in first names, last names and e-mails.
     */
    private void searchMentionUsers() {
        if (!NetworkHelper.hasNetworkAccess(this)) {
            return;
        }
        // For example, userQuery "@an" searches "an" in first name, last name and e-mail at once,
        // at most 10 users.
        String query = userQuery.substring(1);
        HashMap<String, Object> map = new HashMap<>();
        map.put("firstName", query);
        map.put("lastName", query);
        map.put("email", query);
        map.put("id", profileId);
        map.put("userID", profileId);
        map.put("limit", 10);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(AdvanceSearchQuery.getUserSearch, map),
                response -> runOnUiThread(new ReplyMentionUsersRunnable(this, response)), error -> { });
    }

    private void addMention(String name, String id) {
        // Deduplicated by id only. A second name for a known id still gets its own markup entry,
        // but nameList keeps the first name.
        if (!idList.contains(id)) {
            nameList.add(name);
            idList.add(id);
        }
        persistData.mentionNameList = nameList;
        // For example, "Ann Lee" with id "u1" maps to "@[Ann Lee](id:u1)".
        wordsToReplace.put(name, "@[" + name + "](id:" + id + ")");
        keys = wordsToReplace.keySet();
    }

    private void clearMentions() {
        nameList.clear();
        idList.clear();
        mentionWords.clear();
        friendSet.clear();
        wordsToReplace.clear();
    }

    /**
     * Refuses an empty reply. A text with a web address first fetches the link preview.
     */
    private void sendReply(View v) {
        String text = etComment.getText().toString().trim();
        // An edited reply that already has a picture keeps it and gets no link preview;
        // editingReply is only read in edit mode.
        boolean keepsImage = editReply && CommentAdapter.viewTypeOf(editingReply.getCommentType(), editingReply.getLinkData()) == CommentAdapter.IMAGE;
        if (!readyToSend(v, text, keepsImage)) {
            return;
        }
        // The names still in the text go out as mention markup.
        replyText = text;
        // Plain substring replacement of every occurrence, in the HashMap's iteration order, for
        // each name registered so far.
        for (String name : keys) {
            replyText = replyText.replace(name, wordsToReplace.get(name));
        }
        // A link is looked for only when no new picture is picked and no existing picture is kept.
        linkUrl = pickedImagePath.isEmpty() && !keepsImage ? firstUrl(text) : "";
        // Cleared so that a preview from an earlier send cannot attach to this one.
        linkImageUrl = linkTitle = linkDescription = imageKey = "";
        progressDialog.setVisibility(View.VISIBLE);
        if (!linkUrl.isEmpty()) {
            // Recorded at send time so the preview answer knows whether it completes an edit or a
            // new reply.
            linkPreviewForEdit = editReply;
            fetchLinkPreview(linkUrl, response -> new ReplyLinkResponseRunnable(this, response).run(), this::showNetworkError);
        } else if (editReply) {
            updateReplyItemRequest();
        } else {
            createReplayItemRequest();
        }
    }

    /**
     * Setting the text to "" fires onTextChanged, which hides an open mention list.
     */
    private void resetComposer() {
        editReply = false;
        editingReply = null;
        etComment.setText("");
        clearMentions();
        clearPickedImage();
        progressDialog.setVisibility(View.GONE);
    }

    private HashMap<String, Object> replyVariables(PostCommentType type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("postCommentID", comment.getId());
        map.put("replyContent", replyText);
        map.put("commentType", type);
        // With no link, both link fields go out as null rather than "".
        map.put("linkURL", linkUrl.isEmpty() ? null : linkUrl);
        map.put("linkTitle", linkUrl.isEmpty() ? null : linkTitle);
        return map;
    }

    /**
     * Shows the reply at once (its track id marks it as still being sent), then creates it, its
     * picture meta and its mentions, counts it on the comment and tells the comment's author and
     * the mentioned users.
     */
    void createReplayItemRequest() {
        // Copied before resetComposer clears the picked image, so the callbacks below still see
        // this send's values.
        String imagePath = pickedImagePath;
        String linkImage = imageKey;
        List<String> mentionIds = new ArrayList<>();
        // A mention is tagged only if its markup survived in replyText, so a name typed and then
        // deleted is not tagged. This relies on nameList and idList being parallel.
        for (int i = 0; i < nameList.size(); i++) {
            if (replyText.contains(wordsToReplace.get(nameList.get(i)))) {
                mentionIds.add(idList.get(i));
            }
        }
        PostCommentType type = commentTypeOf(replyText, linkUrl, !imagePath.isEmpty());
        // The same random id serves as id and refID of the local row until the server row replaces
        // it.
        String refID = UUID.randomUUID().toString();
        HashMap<String, Object> local = new HashMap<>();
        local.put("id", refID);
        local.put("refID", refID);
        local.put("commentUser", profileId);
        local.put("postCommentID", comment.getId());
        local.put("commentType", type.name());
        local.put("hasMention", !mentionIds.isEmpty());
        local.put("commentText", replyText);
        // The local row shows the picked file path, or else the link picture key.
        local.put("imageKey", imagePath.isEmpty() ? linkImage : imagePath);
        local.put("linkTitle", linkTitle);
        local.put("linkUrl", linkUrl);
        Reply pending = new ReplyConverter(new JSONObject()).getSingleLocalReply(local);
        replyList.add(pending);
        replyAdapter.notifyItemInserted(replyList.size() - 1);
        rvReply.scrollToPosition(replyList.size() - 1);

        HashMap<String, Object> map = replyVariables(type);
        map.put("owner", profileId);
        map.put("totalLikes", 0);
        // Reset before the answer so the next reply can be typed. The mention ids were already
        // copied into mentionIds.
        resetComposer();
        graphQL(ReplyQueries.createReplyItem, map, data -> {
            Reply reply = new ReplyConverter(data.getJSONObject("createPostCommentReply")).getSingleReply();
            if (!imagePath.isEmpty()) {
                reply.setCommentImage(imagePath);
                // The picture is uploaded only after the reply exists, then its meta is saved
                // under the returned key. An upload failure shows an error but keeps the reply.
                uploadPickedImage(imagePath, key -> insertPictureMeta(reply.getId(), key), this::showNetworkError);
            } else if (!linkImage.isEmpty()) {
                reply.setCommentImage(linkImage);
                reply.getLinkData().setImageName(linkImage);
                insertPictureMeta(reply.getId(), linkImage);
            }
            // The pending row is found again by indexOf, since pages or deletions may have shifted
            // its position.
            int index = replyList.indexOf(pending);
            replyList.set(index, reply);
            replyAdapter.notifyItemChanged(index);
            for (String userId : mentionIds) {
                HashMap<String, Object> tag = new HashMap<>();
                tag.put("postCommentReplyID", reply.getId());
                tag.put("userID", userId);
                tag.put("postID", postItem.getPostId());
                // The outcome of each mention tag is ignored; the notification goes out
                // regardless.
                graphQL(MentionQueries.mentionUser_of_Reply, tag, tagData -> { }, () -> { });
                sendNotification(userId, NotificationType.MentionOnReply, comment.getId(), reply.getId());
            }
            sendNotification(comment.getUserId(), NotificationType.ReplyOnComment, comment.getId(), reply.getId());
            // The reply total grows only after the server has created the reply.
            changeTotalReply(1);
        }, () -> {
            // On failure the optimistic row is taken out again.
            int index = replyList.indexOf(pending);
            replyList.remove(index);
            replyAdapter.notifyItemRemoved(index);
            showNetworkError();
        });
    }

    /**
     * Saves the edited text and link of editingReply. Its picture, if it has one, stays.
     */
    void updateReplyItemRequest() {
        Reply edited = editingReply;
        // Keeps a picture reply's type as picture even though its text changes.
        boolean hasImage = CommentAdapter.viewTypeOf(edited.getCommentType(), edited.getLinkData()) == CommentAdapter.IMAGE;
        HashMap<String, Object> map = replyVariables(commentTypeOf(replyText, linkUrl, hasImage));
        map.put("id", edited.getId());
        map.put("owner", edited.getUserId());
        // An empty like count becomes 0, so editing does not reset likes.
        map.put("totalLikes", Tools.isNullOrEmpty(edited.getTotalLike()) ? 0 : Integer.parseInt(edited.getTotalLike()));
        String linkImage = imageKey;
        graphQL(ReplyQueries.updateReplyItem, map, data -> {
            Reply reply = new ReplyConverter(data.getJSONObject("updatePostCommentReply")).getSingleReply();
            // The viewer's like state is taken from the old row.
            reply.setIsLikeReplied(edited.isIsLikeReplied());
            reply.setRepliedLikeId(edited.getRepliedLikeId());
            if (!linkImage.isEmpty()) {
                reply.setCommentImage(linkImage);
                reply.getLinkData().setImageName(linkImage);
                insertPictureMeta(reply.getId(), linkImage);
            }
            int index = replyList.indexOf(edited);
            // The row may have been deleted while the update was in flight; then only the composer
            // is reset.
            if (index >= 0) {
                replyList.set(index, reply);
                replyAdapter.notifyItemChanged(index);
            }
            // Reset only on success, so after a failure the composer keeps the text and edit mode.
            resetComposer();
        }, this::showNetworkError);
    }

    /**
     * Writes the comment's new reply total and tells the comment screen.
     */
    private void changeTotalReply(int change) {
        // Clamped at 0. For example, "0" with -1 gives 0, and "" with +1 gives 1.
        int total = Math.max(0, (Tools.isNullOrEmpty(comment.getTotalReply()) ? 0 : Integer.parseInt(comment.getTotalReply())) + change);
        comment.setTotalReply(String.valueOf(total));
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", comment.getId());
        map.put("totalRiply", total);
        // The server result is ignored; the local total and the broadcast do not wait for it.
        graphQL(CommentQueries.updateTotalReply, map, data -> { }, () -> { });
        sendAppBroadcast(new Intent(AppConstants.REPLY_CHANGE_BROADCAST)
                .putExtra("comment_item", (Parcelable) comment).putExtra("position", commentPosition));
    }

    /**
     * Mentions the reply's author at the start of a new reply.
     */
    @Override
    public void replyToReply(int position, Reply reply) {
        // For example, "Ann" and "Lee" give "Ann Lee", which sendReply later turns into markup.
        String name = reply.getFirstName() + " " + reply.getLastName();
        addMention(name, reply.getUserId());
        putInComposer(etComment, name + " ");
    }

    /**
     * Edit from the option sheet: the text goes back into the composer, mentions as plain names.
     */
    @Override
    public void onTitleClicked(int position, Reply reply) {
        resetComposer();
        editReply = true;
        editingReply = reply;
        // For example, "Hi @[Ann Lee](id:u1)" comes back as "Hi Ann Lee", with the mention
        // registered again so sendReply restores the markup.
        Matcher matcher = MENTION.matcher(reply.getCommentText());
        StringBuffer plain = new StringBuffer();
        while (matcher.find()) {
            addMention(matcher.group(1), matcher.group(2));
            // quoteReplacement keeps "$" or "\" in a name from being read as group references.
            matcher.appendReplacement(plain, Matcher.quoteReplacement(matcher.group(1)));
        }
        matcher.appendTail(plain);
        putInComposer(etComment, plain.toString());
    }

    @Override
    public void commentDelete(int position, Reply reply) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", reply.getId());
        // The delete request is sent only after confirmation. The row and count change only when
        // the server succeeds.
        confirmDelete("Delete this reply?", () -> graphQL(ReplyQueries.deleteReplayItem, map, data -> {
            int index = replyList.indexOf(reply);
            if (index >= 0) {
                replyList.remove(index);
                replyAdapter.notifyItemRemoved(index);
            }
            changeTotalReply(-1);
        }, this::showNetworkError));
    }

    @Override
    protected void onUserBlocked(String userId) {
        // Every reply by that user is marked, then the whole list is rebound.
        for (Reply reply : replyList) {
            if (userId.equals(reply.getUserId())) {
                reply.setIsBlock(true);
            }
        }
        replyAdapter.notifyDataSetChanged();
    }

    /**
     * Reply rows, typed like the comment rows.
     */
    private class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Uses the comment rows' typing, so a reply's type and link data choose the same
            // layout kind as a comment's.
            return CommentAdapter.viewTypeOf(replyList.get(position).getCommentType(), replyList.get(position).getLinkData());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case CommentAdapter.IMAGE:
                    return new ReplyImageHolder(inflater.inflate(R.layout.reply_image_item, parent, false), ReplyActivity.this, ReplyActivity.this);
                case CommentAdapter.LINK:
                    return new ReplyLinkScriptHolder(inflater.inflate(R.layout.reply_link_item, parent, false), ReplyActivity.this, ReplyActivity.this);
                case CommentAdapter.YOUTUBE:
                    return new ReplyYoutubeHolder(inflater.inflate(R.layout.reply_youtube_item, parent, false), ReplyActivity.this, ReplyActivity.this);
                // Any other view type falls back to the text row.
                default:
                    return new ReplyTextHolder(inflater.inflate(R.layout.reply_text_item, parent, false), ReplyActivity.this, ReplyActivity.this);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Reply reply = replyList.get(position);
            // Chosen by holder class; every holder gets the reply, post, comment and position.
            if (holder instanceof ReplyImageHolder) {
                ((ReplyImageHolder) holder).setItem(reply, postItem, comment, position);
            } else if (holder instanceof ReplyLinkScriptHolder) {
                ((ReplyLinkScriptHolder) holder).setItem(reply, postItem, comment, position);
            } else if (holder instanceof ReplyYoutubeHolder) {
                ((ReplyYoutubeHolder) holder).setItem(reply, postItem, comment, position);
            } else {
                ((ReplyTextHolder) holder).setItem(reply, postItem, comment, position);
            }
        }

        @Override
        public int getItemCount() {
            return replyList.size();
        }
    }
}
