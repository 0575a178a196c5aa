/*
 * Edits an existing post in a composer screen. onCreate wires the views, the listeners and the
 * text watcher, then bindPost reads the PostItem from the intent and fills in the text, audience,
 * link preview, stored media or meme background. While the user types, the watcher runs mention
 * searches and a debounced link check that may attach a preview. Each picked file is copied,
 * size-limited, hashed and checked against stored picture records before it is listed. Submitting
 * prunes dropped mentions, sends updatePost, then posts the feed row to /insertpostdata and hands
 * the REST reply to EditPostSubmitRunnable. contentType, selectedMim, linkUrl and the media lists
 * are shared state: adding media clears the link, a link clears the meme, and a meme blocks
 * attachments.
 */
package com.sydalio.android.Home.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.api.rest.RestResponse;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.PictureMetaType;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLQueries.ImagePostQueries;
import com.sydalio.android.GraphQLQueries.MentionQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.UpdatePostQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Message.holder.ImageAttachmentHolder;
import com.sydalio.android.Message.holder.VideoAttachmentHolder;
import com.sydalio.android.Post.adapter.MediaAdapter;
import com.sydalio.android.Post.model.ImageViedoUploadFile;
import com.sydalio.android.Post.model.Mim;
import com.sydalio.android.Post.model.PostImage;
import com.sydalio.android.Post.model.PostVideo;
import com.sydalio.android.Post.service.DataProvider;
import com.sydalio.android.Post.view.fragment.AttachmentBottomSheet;
import com.sydalio.android.Post.view.fragment.PostPermission;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PageTransformer;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post composer in edit mode (extras "post_item", a Serializable PostItem, and "position", its
 * row in the caller's list). Text with @mentions, a meme background, a link preview, images and
 * videos, and the audience are edited here; submitting sends updatePost, then the REST row update
 * whose reply EditPostSubmitRunnable handles. CreatePostActivity is the same composer in create mode,
 * so the fields and helpers below are shared with it; the ones its helper classes read are public.
 */
public class EditPost extends AppCompatActivity implements View.OnClickListener, PostPermission.BottomSheetListener,
        AttachmentBottomSheet.BottomSheetListener {
    /**
     * API name used by every GraphQL call in this class except the mention search, which goes
     * through AppConstants.awsKey().
     */
    protected static final String API = AppConstants.AWS_COGNITO_USER_POOLS_BACKEND;
    /** Shown when submit is tapped with no text, media or link. */
    public static final String EMPTY_POST_MESSAGE = "Write something or add a photo, video or link before you post.";
    /**
     * Cap on images plus videos. onClick checks it against the listed items only; addMedia also
     * counts picks whose hash check is still pending.
     */
    private static final int MAX_MEDIA = 6;
    /**
     * REQUEST_CAMERA and REQUEST_VIDEO_RECORD serve both as permission request codes and as
     * activity request codes. This lets onRequestPermissionsResult retry the same action once
     * access is granted.
     */
    private static final int REQUEST_CAMERA = 101, REQUEST_GALLERY_IMAGE = 102, REQUEST_GALLERY_VIDEO = 103, REQUEST_VIDEO_RECORD = 104;
    /**
     * meamID appends selectedMim - 2 to this prefix, and bindPost parses that suffix and adds 2
     * back. For example, selectedMim 23 is stored with suffix "21" and read back as 23.
     */
    private static final String MEME_ID_PREFIX = "5604a0d9-044c-47da-b9a6-05bdea9819";
    /**
     * Matches mention markup such as "@[Ann Lee](id:42)". Group 1 is the shown name ("Ann Lee")
     * and group 0 is the whole markup. The name may not contain "]" and the id may not contain
     * ")".
     */
    private static final Pattern MENTION = Pattern.compile("@\\[([^\\]]+)]\\(id:([^)]+)\\)");

    public ProgressBar pbPost;
    public TextView tvSubmitPost;
    /** 1 text or meme, 2 media, 3 link, 4 YouTube link. */
    public int contentType = 1;
    /**
     * contentLinkImage is the preview picture's URL. profileId comes from PrefManager and is sent
     * as the post's userID.
     */
    public String contentLinkImage = "", profileId;
    /**
     * User ids of mentions picked during this edit, index-aligned with nameList. submit drops each
     * pair whose name no longer appears in the text.
     */
    public List<String> idList = new ArrayList<>();
    /** New files to upload, index-aligned with base64md5List. */
    public List<ImageViedoUploadFile> fileList = new ArrayList<>();
    /**
     * addMedia appends a hash only when its duplicate check added a fileList entry, and
     * removeMedia removes the same index, so the two lists stay aligned.
     */
    public List<String> base64md5List = new ArrayList<>();

    /**
     * contentTitle is the trimmed editor text and userQuery is the mention token at the cursor.
     * nextToken is a paging token that is valid only while the query equals nextTokenQuery.
     */
    protected String contentTitle = "", userQuery = "", replaceContent, mentionMessage, friends = "", nextToken, nextTokenQuery;
    /**
     * Incremented for each mention search. An answer that carries an older number is ignored, so a
     * slow reply can't overwrite newer results.
     */
    private int mentionRequestSeq;
    /**
     * imageFilePath and fileEncoded are set just before each duplicate check runs, so they
     * describe the most recently answered pick. linkImgH and linkImgW stay "0" until a preview
     * bitmap loads.
     */
    protected String editPostId, imageFilePath, fileEncoded = "", linkImgH = "0", linkImgW = "0";
    /**
     * dismissedLinkUrl holds a link that checkLink must not fetch again. It is either the link the
     * user closed or the link already stored with the post.
     */
    protected String linkUrl = "", linkTitle = "", linkDescription = "", dismissedLinkUrl = "";
    /**
     * position stays -1 when the caller passed none. postPermission is 0 for public, 1 for only me
     * and 2 for friends. selectedMim 1 means no meme background.
     */
    protected int position = -1, postPermission, selectedMim = 1;
    protected PostItem editPostItem;
    /**
     * nameList holds the display names of mentions picked in this session and is index-aligned
     * with idList.
     */
    protected List<String> nameList = new ArrayList<>(), mList = new ArrayList<>(), friendSet = new ArrayList<>();
    /** Picture-meta ids of the post's stored media that were removed. */
    protected List<String> deleteMediaFiles = new ArrayList<>();
    /**
     * Maps each display name to its full mention markup, so postContent can turn names in the text
     * back into markup. If a name occurs twice, the last markup put in wins.
     */
    protected Map<String, String> wordsToReplace = new HashMap<>();
    /**
     * A live view of wordsToReplace's keys, so later puts show up in it without reassigning.
     */
    protected Set<String> keys = wordsToReplace.keySet();
    /**
     * Both lists hold stored items loaded by loadStoredMedia and newly picked files. Both are
     * handed to MediaAdapter in showMedia.
     */
    protected List<PostImage> postImages = new ArrayList<>();
    protected List<PostVideo> postVideos = new ArrayList<>();
    protected MediaAdapter mediaAdapter;
    protected ImageAttachmentHolder.ImageListener imageListener;
    protected VideoAttachmentHolder.VideoListen videoListen;
    protected Context mContext;
    protected RecyclerView mediaRecyclerView, recyclerViewSearchMention, rvMim;
    /**
     * The rv*Show flags hold the wanted visibility, which the matching toggle methods apply. Once
     * isFirstTimeShowMention is true, one-character mention tokens also trigger a search.
     */
    protected boolean rvMediaShow, rvMimShow, rvMentionUserShow, isFirstTimeShowMention, isMentionSelected;
    protected LinearLayout messageContainer, linkPreviewLayout, contentPostCategory;
    protected EmojiEditText editPostMessage;
    protected CircularProgressView progressView;
    protected ProgressDialog progressDialog;
    protected TextView tvHeading, tvPermission, tvAudience, tvLinkTitle, tvLinkDesc;
    protected ImageView imgPermission, imageEmoji, linkImage;
    protected PrefManager manager;
    /**
     * Root used by the mention fade transition and by the emoji popup.
     */
    private ViewGroup rootView;
    private EmojiPopup emojiPopup;
    /**
     * Path of the temp file handed to the camera. onActivityResult reads it back because it does
     * not take the photo from the result intent.
     */
    private String currentPhotoPath;
    /** Picked files whose hash check has not answered yet. */
    private int pendingMedia;
    /**
     * Reused for every mention search and cleared at the start of each one, so variables from an
     * earlier search form never leak into the next.
     */
    private final HashMap<String, Object> mentionQuery = new HashMap<>();
    /**
     * Main-looper handler that runs the debounced link check on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can cancel the check that is already
     * scheduled.
     */
    private final Runnable linkCheck = this::checkLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the create composer; bindPost relabels it for editing.
        setContentView(R.layout.activity_create_post);
        mContext = this;
        manager = new PrefManager(this);
        profileId = manager.getProfileId();
        rootView = findViewById(R.id.main_activity_root_view);
        tvHeading = findViewById(R.id.tvHeading);
        tvSubmitPost = findViewById(R.id.tvSubmitPost);
        pbPost = findViewById(R.id.progress_bar_post);
        progressView = findViewById(R.id.progress_view);
        messageContainer = findViewById(R.id.messageContainer);
        editPostMessage = findViewById(R.id.editPostMessage);
        recyclerViewSearchMention = findViewById(R.id.rvSearchMention);
        mediaRecyclerView = findViewById(R.id.rvPostMedia);
        rvMim = findViewById(R.id.rvMim);
        imgPermission = findViewById(R.id.imgPermission);
        tvPermission = findViewById(R.id.tvPermission);
        contentPostCategory = findViewById(R.id.contentPostCategory);
        tvAudience = findViewById(R.id.tvAudience);
        linkPreviewLayout = findViewById(R.id.linkPreviewLayout);
        linkImage = findViewById(R.id.linkImage);
        tvLinkTitle = findViewById(R.id.tvLinkTitle);
        tvLinkDesc = findViewById(R.id.tvLinkDesc);
        imageEmoji = findViewById(R.id.main_activity_emoji);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Every tappable control in the layout goes through onClick.
        for (int id : new int[]{R.id.tvSubmitPost, R.id.imageCancelPost, R.id.contentPostPermission, R.id.contentPostCategory,
                R.id.main_activity_emoji, R.id.imageAttachment, R.id.imageMim, R.id.imageLinkCancel}) {
            findViewById(id).setOnClickListener(this);
        }
        recyclerViewSearchMention.setLayoutManager(new LinearLayoutManager(this));
        // Three-column grid of attached media.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        rvMim.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Horizontal strip of meme backgrounds, built from the DataProvider list that selectMim
        // also searches.
        rvMim.setAdapter(new MimAdapter(new DataProvider().getMimList()));
        // Must run before any showMedia call, because showMedia passes imageListener and
        // videoListen to the new MediaAdapter.
        setUpMediaListeners();
        // Needs rootView and editPostMessage, which are looked up above.
        setUpEmojiPopup();
        showUser();
        editPostMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so text made only of whitespace counts as empty in isPostEmpty.
                contentTitle = s.toString().trim();
                userQuery = Tools.getMention(s.toString(), start);
                // As in PostShare: a token of two or more characters always searches; shorter
                // tokens act only once a first search has answered.
                if (!Tools.isNullOrEmpty(userQuery) && (userQuery.length() > 1 || isFirstTimeShowMention)) {
                    rvMentionUserShow = true;
                    mentionUserToggle();
                    mentionUsers();
                } else if (Tools.isNullOrEmpty(userQuery) && isFirstTimeShowMention) {
                    rvMentionUserShow = false;
                    mentionUserToggle();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending check and reschedules it, so checkLink runs only
                // after 700 ms without typing.
                handler.removeCallbacks(linkCheck);
                handler.postDelayed(linkCheck, 700);
            }
        });
        // Runs last so that the setText inside it fires a watcher and views that are already
        // wired.
        bindPost();
    }

    /**
     * Fills the composer from the post being edited. CreatePostActivity reads its own extras instead.
     */
    protected void bindPost() {
        editPostItem = (PostItem) getIntent().getSerializableExtra("post_item");
        position = getIntent().getIntExtra("position", -1);
        // Without a post there is nothing to edit, so the screen closes at once.
        if (editPostItem == null) {
            finish();
            return;
        }
        tvHeading.setText("Edit Post");
        tvSubmitPost.setText("Update");
        // An existing post's category is not edited here.
        contentPostCategory.setVisibility(View.GONE);
        editPostId = editPostItem.getPostId();
        String permission = editPostItem.getPermission();
        // Maps "1" to only me, "2" to friends, and anything else, null included, to public. Going
        // through onButtonClicked sets postPermission the same way a user choice does.
        onButtonClicked("1".equals(permission) ? R.drawable.ic_user_posted_permission_only_me : "2".equals(permission)
                        ? R.drawable.ic_user_posted_permission_friend : R.drawable.ic_user_posted_permission_public,
                "1".equals(permission) ? PostPermission.ONLY_ME : "2".equals(permission) ? PostPermission.FRIENDS : PostPermission.PUBLIC);
        // Stored mentions are shown by name and turned back into markup on submit; they are not
        // in idList, so they are not tagged and notified a second time.
        String text = editPostItem.getPostText() == null ? "" : editPostItem.getPostText();
        // Records name to markup for each stored mention, so postContent can restore it on submit.
        Matcher matcher = MENTION.matcher(text);
        while (matcher.find()) {
            wordsToReplace.put(matcher.group(1), matcher.group(0));
        }
        // "$1" keeps only the name group, so "Hi @[Ann Lee](id:42)" is shown as "Hi Ann Lee".
        editPostMessage.setText(MENTION.matcher(text).replaceAll("$1"));
        String postType = editPostItem.getPostType();
        if ("3".equals(postType) || "4".equals(postType)) {
            // Setting dismissedLinkUrl as well keeps checkLink from fetching this same link again,
            // even after its preview is closed.
            linkUrl = dismissedLinkUrl = nullToEmpty(editPostItem.getPostLinkUrl());
            String image = nullToEmpty(editPostItem.getPostImage());
            showLinkPreview(nullToEmpty(editPostItem.getPostLinkTitle()), nullToEmpty(editPostItem.getPostLinkDesc()),
                    image.startsWith("http") || image.isEmpty() ? image : AppConstants.Link_IMAGE_PATH + image);
        } else if ("2".equals(postType)) {
            contentType = 2;
            loadStoredMedia();
        } else if (!Tools.isNull(editPostItem.getHasMeme()) && editPostItem.getHasMeme().startsWith(MEME_ID_PREFIX)) {
            // Reverses meamID: the suffix after the prefix plus 2 is the meme's id in the strip.
            selectMim(Integer.parseInt(editPostItem.getHasMeme().substring(MEME_ID_PREFIX.length())) + 2);
        }
    }

    /** The post's stored pictures and videos, each removable (its picture-meta id goes to deleteMediaFiles). */
    private void loadStoredMedia() {
        HashMap<String, Object> variables = new HashMap<>();
        // Loads every picture record whose postID is this post's id.
        variables.put("postID", editPostId);
        Amplify.API.query(API, QueryRequest.queryRequest("query searchPictureMetas ($postID: ID!){ searchPictureMetas(filter: {postID: {eq: $postID}}) { items { id imagekey videoKey type } } }", variables),
                response -> runOnUiThread(() -> {
                    try {
                        JSONArray items = new JSONObject(response.getData()).getJSONObject("searchPictureMetas").getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            // Records typed "video" become PostVideo entries; every other type is
                            // listed as an image.
                            if ("video".equals(item.optString("type"))) {
                                PostVideo video = new PostVideo();
                                // The holder shows a stored video by its large thumbnail.
                                video.setVideoPath("large_thumbs/" + item.getString("imagekey"));
                                // The record id is kept so that removing this video reports it for
                                // deletion.
                                video.setVideoId(item.getString("id"));
                                video.setFileType(2);
                                postVideos.add(video);
                            } else {
                                postImages.add(new PostImage(item.getString("imagekey"), item.getString("id"), "", false, null, 1, 0));
                            }
                        }
                        // The grid is shown only when the post has stored media.
                        rvMediaShow = !postImages.isEmpty() || !postVideos.isEmpty();
                        mediaRecyclerViewToggle();
                        showMedia();
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }),
                error -> runOnUiThread(new EditPostRequestFailure(this)));
    }

    private void showUser() {
        User user = AppSingleton.getInstance().getUser();
        // With no cached user, the header keeps its layout defaults.
        if (user == null) return;
        ((TextView) findViewById(R.id.tvProfileNameID)).setText(user.getFirstName() + " " + user.getLastName());
        // The photo is loaded only when there is an active photo key; the placeholder shows while
        // it loads.
        if (!Tools.isNullOrEmpty(user.getProfilePhotoActive())) {
            Glide.with(this).load(AppConstants.USER_UPLOADED_IMAGES + user.getProfilePhotoActive()).placeholder(R.drawable.profile)
                    .into((CircleImageView) findViewById(R.id.imgPostUser));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSubmitPost) {
            submit();
        } else if (id == R.id.imageCancelPost) {
            finish();
        } else if (id == R.id.contentPostPermission) {
            PostPermission.newInstance(tvPermission.getText().toString()).show(getSupportFragmentManager(), "PostPermission");
        } else if (id == R.id.main_activity_emoji) {
            emojiPopup.toggle();
        } else if (id == R.id.imageAttachment) {
            // A link post (type 3 or 4) or a meme background excludes attachments.
            if (contentType == 3 || contentType == 4 || selectedMim > 1) {
                Tools.toast(this, "A post with a link or a meme background can't also have photos or videos.", R.drawable.ic_info_outline_blue_24dp);
            } else if (postImages.size() + postVideos.size() >= MAX_MEDIA) {
                Tools.toast(this, "You can add at most " + MAX_MEDIA + " photos and videos.", R.drawable.ic_info_outline_blue_24dp);
            } else {
                AttachmentBottomSheet.newInstance(new ArrayList<>()).show(getSupportFragmentManager(), "AttachmentBottomSheet");
            }
        } else if (id == R.id.imageMim) {
            // The strip opens only for text posts and closes on a second tap. For any other type
            // it is forced closed, and rvMimToggle then clears a selected meme.
            rvMimShow = contentType == 1 && !rvMimShow;
            rvMimToggle();
        } else if (id == R.id.imageLinkCancel) {
            // Remembering the closed URL stops checkLink from attaching it again while it is still
            // in the text.
            dismissedLinkUrl = linkUrl;
            clearLink();
        }
    }

    /** The text with every chosen name written as its mention markup. */
    protected String postContent() {
        // Every chosen name in the text is rewritten using the name-to-markup map; the text itself
        // is the trimmed contentTitle.
        return PostShare.applyMentionMarkup(contentTitle, wordsToReplace);
    }

    protected boolean isPostEmpty() {
        // Only text, media and a link count. A meme background with no text is still treated as
        // empty.
        return Tools.isNullOrEmpty(contentTitle) && postImages.isEmpty() && postVideos.isEmpty() && Tools.isNullOrEmpty(linkUrl);
    }

    private void submit() {
        if (isPostEmpty()) {
            Tools.toast(this, EMPTY_POST_MESSAGE, R.drawable.ic_info_outline_blue_24dp);
            return;
        }
        // Network access is checked before the button is swapped for the spinner, so an offline
        // tap leaves the UI unchanged.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        // A picked name deleted from the text is neither tagged nor notified.
        for (int i = nameList.size() - 1; i >= 0; i--) {
            if (!contentTitle.contains(nameList.get(i))) {
                nameList.remove(i);
                idList.remove(i);
            }
        }
        // The spinner replaces the submit button while the requests run.
        pbPost.setVisibility(View.VISIBLE);
        tvSubmitPost.setVisibility(View.GONE);
        // A media post whose media were all removed is sent as a text post.
        if (postImages.isEmpty() && postVideos.isEmpty() && contentType == 2) contentType = 1;
        submitPost(postContent());
    }

    protected PostContentType postContentType() {
        // Any video makes the post a VideoPost, even when images are attached as well.
        if (contentType == 2) return postVideos.isEmpty() ? PostContentType.ImagePost : PostContentType.VideoPost;
        if (contentType == 3) return PostContentType.LinkPost;
        if (contentType == 4) return PostContentType.YoutubePost;
        // Type 1 becomes MemePost when a background is chosen and TextPost otherwise.
        return selectedMim > 1 ? PostContentType.MemePost : PostContentType.TextPost;
    }

    protected Visibilty visibility() {
        // 1 gives Only, 2 gives Friend, and every other value gives Public.
        return postPermission == 1 ? Visibilty.Only : postPermission == 2 ? Visibilty.Friend : Visibilty.Public;
    }

    protected String meamID() {
        // "0" means no meme. For example, selectedMim 30 gives the prefix followed by "28".
        return selectedMim > 1 ? MEME_ID_PREFIX + (selectedMim - 2) : "0";
    }

    /** Sends updatePost; its answer starts the REST row update (onPostUpdated). */
    protected void submitPost(String content) {
        // For a wall post whose wall owner has a user id, that owner stays the wallPostUserID. In
        // every other case the editor's own profile id is used.
        String wallUserId = "1".equals(editPostItem.getIsWall()) && editPostItem.getWallPostUserInfo() != null
                && !Tools.isNullOrEmpty(editPostItem.getWallPostUserInfo().getUserid()) ? editPostItem.getWallPostUserInfo().getUserid() : profileId;
        // Sends the whole editable state; the three meme class-name fields are always empty.
        GraphQLRequest<String> request = graphQL(UpdatePostQueries.updateNewPosts, "id", editPostId,
                "isGroupPost", "1".equals(editPostItem.getIsGroup()), "isSharePost", "1".equals(editPostItem.getIsShared()),
                "linkpostDescription", linkDescription, "linkpostTitle", linkTitle, "linkpostURL", linkUrl, "meamID", meamID(),
                "memeInputAddClassName", "", "memePreviewClassName", "", "memelistClassName", "", "postContent", content,
                "postContentType", postContentType(), "userID", profileId, "wallPostUserID", wallUserId, "visiblity", visibility());
        // Both callbacks are moved to the UI thread because they touch views and fields.
        Amplify.API.mutate(API, request, response -> runOnUiThread(() -> onPostUpdated(response, content)),
                error -> runOnUiThread(new EditPostSubmitFailure(this)));
    }

    /**
     * Rewrites the post's row in the feeds' SQL index (/insertpostdata, keyed by post_id) with the
     * new audience and type; EditPostSubmitRunnable then handles media, link picture and mentions.
     */
    private void onPostUpdated(GraphQLResponse<String> response, String content) {
        String data;
        try {
            // A reply without an updatePost object throws here and ends in EditPostRequestFailure,
            // with nothing else sent.
            JSONObject updated = new JSONObject(response.getData()).getJSONObject("updatePost");
            PostItem item = editPostItem;
            // total_like is copied from the post's footer, or "0" when there is no footer.
            JSONObject row = new JSONObject().put("total_like", item.getPostFooter() == null ? "0" : nullToEmpty(item.getPostFooter().getPostTotalLike()))
                    .put("user_id", updated.optString("userID", profileId)).put("post_id", editPostId)
                    .put("permission", updated.optString("visiblity")).put("post_type", updated.optString("postContentType"))
                    .put("is_shared", "1".equals(item.getIsShared()) ? 1 : 0).put("is_wall", "1".equals(item.getIsWall()) ? 1 : 0)
                    .put("cat_id", nullToEmpty(item.getCatId())).put("subcat_id", nullToEmpty(item.getSubCatId()))
                    .put("is_group", "1".equals(item.getIsGroup()) ? 1 : 0)
                    .put("created_at", updated.optString("createdAt").replace("T", " ").replaceAll("(\\.\\d+)?Z?$", ""))
                    .put("group_id", item.getGroupInfo() == null ? "" : nullToEmpty(item.getGroupInfo().getGroupId()));
            // The row is wrapped under queryString, the same wrapper checkLink uses for its REST
            // body.
            data = new JSONObject().put("queryString", row).toString();
        } catch (JSONException | NullPointerException e) {
            // On failure the local PostItem is left unchanged and no row update is sent.
            new EditPostRequestFailure(this).run();
            return;
        }
        // The local copy is updated only after the row has been built, so a parse failure leaves
        // it untouched. These are the values the change broadcast later carries.
        editPostItem.setPostText(content);
        editPostItem.setPostType(contentType == 1 ? "1" : String.valueOf(contentType));
        editPostItem.setHasMeme(meamID());
        // Stored as "0", "1" or "2". bindPost maps "1" and "2" back, and "0" falls through to
        // public.
        editPostItem.setPermission(String.valueOf(postPermission));
        editPostItem.setPostLinkUrl(linkUrl);
        editPostItem.setPostLinkTitle(linkTitle);
        editPostItem.setPostLinkDesc(linkDescription);
        // Sent as UTF-8 bytes so names and emoji in the row keep their encoding.
        RestOptions options = RestOptions.builder().addPath("/insertpostdata").addBody(data.getBytes(StandardCharsets.UTF_8)).build();
        // The reply, success or not, goes to EditPostSubmitRunnable on the UI thread; only
        // transport errors reach EditPostSubmitFailure.
        Amplify.API.post("likerslamanageMysqlData", options,
                restResponse -> runOnUiThread(new EditPostSubmitRunnable(this, restResponse)),
                error -> runOnUiThread(new EditPostSubmitFailure(this)));
    }

    /** Tells the feeds the post changed (not only its footer) and closes the editor. */
    void sendBroadcatRequesteds(PostItem postItem, int position) {
        // position is the row in the caller's list that the feed should refresh. isFooterChange
        // false marks a content change.
        sendBroadcast(new Intent(AppConstants.POST_CHANGE_BROADCAST).putExtra("post_item", (Serializable) postItem)
                .putExtra("position", position).putExtra("isFooterChange", false));
        // finish is posted to the UI thread, so this method can be called from a network callback.
        runOnUiThread(this::finish);
    }

    // ---- GraphQL requests the helpers send ----

    protected static GraphQLRequest<String> graphQL(String document, Object... namesAndValues) {
        // Arguments must alternate between a name and a value, with an even count. An odd count
        // throws on the missing value, and a repeated name keeps its last value.
        Map<String, Object> variables = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            variables.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        // The Gson serializer turns the enum values (content type, visibility, sizes) into their
        // names in the request variables.
        return new SimpleGraphQLRequest<>(document, variables, String.class, new GsonVariablesSerializer());
    }

    public GraphQLRequest<String> createMention(String userId, String postId) {
        return graphQL(MentionQueries.mentionCreatePostUserTag, "userID", userId, "postID", postId);
    }

    @SuppressLint("SimpleDateFormat")
    public GraphQLRequest<String> createNotifications(String actionCreatorID, boolean isDetailsSeen, boolean isSeen, String notificationType,
                                                      String ownerID, String postID) {
        // notificationDate is today's date as yyyy-MM-dd, in the device's default time zone.
        return graphQL(NotificationQuery.createNotification, "actionCreator", actionCreatorID, "isDetailsSeen", isDetailsSeen,
                "isSeen", isSeen, "notificationType", notificationType, "ownerID", ownerID, "postID", postID,
                "notificationDate", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
    }

    /** The picture record of a link preview; likerslaAddImageFromURL then stores the image under its key. */
    protected GraphQLRequest<String> insertLinkPicture(String profileId, String postId, String height, String width, String imageKey,
                                             PictureMetaType type, AlbumName album, ImageSize imageSize) {
        // Link pictures are stored with an empty hashKey, so the hash lookup in addMedia never
        // matches them.
        return insertPostImage(imageSize, profileId, album, width, height, imageKey, postId, type, "");
    }

    protected GraphQLRequest<String> insertPostImage(ImageSize imageSize, String profileId, AlbumName album, String width, String height,
                                           String imageKey, String postId, PictureMetaType type, String hashKey) {
        return graphQL(ImagePostQueries.insertPostImageMeta, "imageSize", imageSize, "userID", profileId, "album", album,
                "width", width, "height", height, "imagekey", imageKey, "postID", postId, "type", type, "hashKey", hashKey);
    }

    protected GraphQLRequest<String> insertVideoPostImage(ImageSize imageSize, String profileId, String postId, AlbumName album, String thumbKey,
                                                String videoKey, PictureMetaType type, String hashKey, String width, String height) {
        // imagekey holds the thumbnail's key and videoKey holds the video's key.
        return graphQL(ImagePostQueries.insertPostVideoMeta, "imageSize", imageSize, "userID", profileId, "postID", postId,
                "album", album, "imagekey", thumbKey, "videoKey", videoKey, "type", type, "hashKey", hashKey, "width", width, "height", height);
    }

    GraphQLRequest<String> deleteExitingImageVideo(String pictureMetaId) {
        // Deletes a single picture record by its id; used for the ids collected in
        // deleteMediaFiles.
        return graphQL(UpdatePostQueries.deleteExitImageVideo, "id", pictureMetaId);
    }

    // ---- mentions (as in PostShare) ----

    final void mentionUserToggle() {
        // A 600 ms fade that targets only the result list, so the rest of the layout changes
        // without animating.
        Transition transition = new Fade();
        transition.setDuration(600);
        transition.addTarget(recyclerViewSearchMention);
        TransitionManager.beginDelayedTransition(rootView, transition);
        recyclerViewSearchMention.setVisibility(rvMentionUserShow ? View.VISIBLE : View.GONE);
    }

    private void mentionUsers() {
        if (!NetworkHelper.hasNetworkAccess(this)) {
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        // The spinner is stopped here only on error; on success the result handler takes over.
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
        // The token's "@" is dropped; "ann lee" searches first and last name, one word all three.
        String query = userQuery.substring(1);
        String[] parts = query.split(" ");
        String search;
        mentionQuery.clear();
        // Two or more words search by first and last name. For "ann lee", half is 1, giving first
        // "ann" and last "lee". For "mary ann lee", half is 2, giving first "mary ann" and last
        // "lee". For "a b c d", the first name is "a b" and the last is "c d".
        if (parts.length >= 2) {
            int half = parts.length > 2 ? 2 : 1;
            mentionQuery.put("firstName", TextUtils.join(" ", Arrays.copyOfRange(parts, 0, half)));
            mentionQuery.put("lastName", TextUtils.join(" ", Arrays.copyOfRange(parts, half, parts.length)));
            search = AdvanceSearchQuery.searchWithFirst_Lastname;
        } else if (query.contains(" ")) {
            mentionQuery.put("firstName", parts[0]);
            search = AdvanceSearchQuery.searchForFirst_nameFirstPage;
        } else {
            mentionQuery.put("firstName", query);
            mentionQuery.put("lastName", query);
            mentionQuery.put("email", query);
            // A token is only the next page of an answer for this same text.
            if (!query.equals(nextTokenQuery)) nextToken = null;
            if (nextToken != null) mentionQuery.put("nextToken", nextToken);
            search = AdvanceSearchQuery.getUserSearch;
        }
        // The searcher's own id and a page size of 10 are always sent.
        mentionQuery.put("userID", profileId);
        mentionQuery.put("limit", 10);
        // The number is captured in the closure and compared when the answer arrives.
        int requestSeq = ++mentionRequestSeq;
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(search, mentionQuery),
                response -> runOnUiThread(() -> {
                    // Only the answer to the latest search is shown.
                    if (requestSeq != mentionRequestSeq) return;
                    // The token is reset and the query remembered, so any token stored later is
                    // tied to this text by the check above.
                    nextToken = null;
                    nextTokenQuery = query;
                    new EditPostMentionSearchResult(this, response).run();
                }),
                error -> runOnUiThread(() -> {
                    progressView.setVisibility(View.GONE);
                    progressView.stopAnimation();
                    Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                }));
    }

    private void setUpEmojiPopup() {
        // While the popup is open the button shows a keyboard icon, which switches back when the
        // popup closes.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView)
                .setOnEmojiPopupShownListener(() -> imageEmoji.setImageResource(R.drawable.ic_keyboard))
                .setOnEmojiPopupDismissListener(() -> imageEmoji.setImageResource(R.drawable.emoji_twitter_category_smileysandpeople))
                .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
                .setPageTransformer(new PageTransformer())
                .build(editPostMessage);
    }

    @Override
    public void onButtonClicked(int imageRes, String text) {
        tvPermission.setText(text);
        imgPermission.setImageResource(imageRes);
        // Maps the label back to its code; any other text counts as public. bindPost uses this
        // same call, so both paths agree.
        postPermission = PostPermission.ONLY_ME.equals(text) ? 1 : PostPermission.FRIENDS.equals(text) ? 2 : 0;
    }

    // ---- link preview ----

    private void checkLink() {
        // Media posts and meme posts never get a link preview.
        if (contentType == 2 || selectedMim > 1) return;
        // Only the first URL in the text is considered.
        List<String> urls = MessageUtils.extractMessageUrls(editPostMessage.getText() == null ? "" : editPostMessage.getText().toString());
        String url = urls.isEmpty() ? "" : urls.get(0);
        // Nothing is fetched when there is no URL, when it is already previewed, or when it was
        // dismissed.
        if (url.isEmpty() || url.equals(linkUrl) || url.equals(dismissedLinkUrl)) return;
        // JSONObject.quote escapes the URL, so quotes or backslashes in it can't break the body.
        String body = "{ \"queryString\":{ \"link\":" + JSONObject.quote(url) + " } }";
        RestOptions options = RestOptions.builder().addPath("/getdatafromlink").addBody(body.getBytes(StandardCharsets.UTF_8)).build();
        // Errors are dropped, and the text simply goes without a preview.
        Amplify.API.post("likerslalinkdata", options, response -> runOnUiThread(() -> onLinkData(url, response)), error -> { });
    }

    private void onLinkData(String url, RestResponse response) {
        try {
            JSONObject root = new JSONObject(new String(response.getData().getRawBytes(), StandardCharsets.UTF_8));
            Object raw = root.get("body");
            // Accepts a body that arrives either as a nested object or as a JSON string, and
            // parses both into the same object.
            JSONObject body = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw.toString());
            String host = Uri.parse(url).getHost() == null ? url : Uri.parse(url).getHost().replaceFirst("^www\\.", "");
            String title = body.isNull("title") || body.getString("title").trim().isEmpty() ? host : body.getString("title");
            String image = body.isNull("images") ? "" : body.getString("images").replace("\\", "").split("\\?")[0];
            // linkUrl must be set before showLinkPreview, which reads its host to choose between
            // type 3 and type 4.
            linkUrl = url;
            showLinkPreview(title, body.isNull("description") ? "" : body.getString("description"), image);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /** Shows the preview and measures its picture (linkImgW/H) while loading it. */
    protected void showLinkPreview(String title, String description, String image) {
        linkTitle = title;
        linkDescription = description;
        contentLinkImage = image;
        String host = Uri.parse(linkUrl).getHost();
        // A youtube.com or youtu.be host makes type 4; any other host, or no parsable host, makes
        // type 3.
        contentType = host != null && (host.contains("youtube.com") || host.contains("youtu.be")) ? 4 : 3;
        // Hiding the strip while contentType is no longer 1 also clears any selected meme, through
        // rvMimToggle.
        rvMimShow = false;
        rvMimToggle();
        linkPreviewLayout.setVisibility(View.VISIBLE);
        tvLinkTitle.setText(title);
        tvLinkDesc.setText(description);
        // With no picture the image view is hidden, and linkImgW and linkImgH are not touched.
        if (image.isEmpty()) {
            linkImage.setVisibility(View.GONE);
            return;
        }
        linkImage.setVisibility(View.VISIBLE);
        // A bitmap target is used so the picture's pixel size can be read before it is shown.
        Glide.with(this).asBitmap().load(image).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // Width and height are stored as strings, the form insertLinkPicture sends.
                linkImgW = String.valueOf(bitmap.getWidth());
                linkImgH = String.valueOf(bitmap.getHeight());
                linkImage.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    protected void clearLink() {
        // dismissedLinkUrl is kept, so a closed link stays suppressed after the preview is
        // cleared.
        linkUrl = linkTitle = linkDescription = contentLinkImage = "";
        linkImgW = linkImgH = "0";
        // addMedia calls this and then sets contentType to 2, so the reset here is overwritten in
        // that path.
        contentType = 1;
        linkPreviewLayout.setVisibility(View.GONE);
    }

    // ---- meme backgrounds ----

    void rvMimToggle() {
        rvMim.setVisibility(rvMimShow ? View.VISIBLE : View.GONE);
        // Media and links replace a meme background.
        if (!rvMimShow && contentType != 1 && selectedMim > 1) selectMim(1);
    }

    /** Id 1 clears the background; 21..42 are the memes the feed holders draw. */
    protected void selectMim(int id) {
        // selectedMim is stored even when no Mim has that id; in that case no style is applied.
        selectedMim = id;
        // Ids of 1 or less restore the plain look.
        if (id <= 1) {
            resetMessageStyle();
            return;
        }
        // Only the Mim whose id matches is applied; every other entry is skipped.
        for (Mim mim : new DataProvider().getMimList()) {
            if (mim.getId() != id) continue;
            // Background 25 gets black text; every other background gets white.
            editPostMessage.setTextColor(id == 25 ? Color.BLACK : Color.WHITE);
            editPostMessage.setTextSize(22);
            editPostMessage.setGravity(Gravity.CENTER);
            messageContainer.setGravity(Gravity.CENTER);
            // A value starting with "#" is used as a solid color. Any other value is an image key
            // loaded from MIM_IMAGE.
            if (mim.getMimColor().startsWith("#")) {
                messageContainer.setBackgroundColor(Color.parseColor(mim.getMimColor()));
            } else {
                Glide.with(this).load(AppConstants.MIM_IMAGE + mim.getMimColor()).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        messageContainer.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }
    }

    private void resetMessageStyle() {
        // Restores the layout's default background, start alignment, 15 sp size and black text.
        messageContainer.setBackgroundResource(R.drawable.create_post_background);
        messageContainer.setGravity(Gravity.START);
        editPostMessage.setGravity(Gravity.START);
        editPostMessage.setTextSize(15);
        editPostMessage.setTextColor(Color.BLACK);
    }

    /**
     * Swatches for the meme strip; tapping one calls selectMim with that Mim's id.
     */
    private class MimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Mim> mims;

        MimAdapter(List<Mim> mims) {
            this.mims = mims;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 40 dp converted to pixels. At density 2.0 that is 80 px, with 10 px margins on each
            // side.
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            ImageView view = new ImageView(parent.getContext());
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The holder needs no fields, because the item view itself is the ImageView.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Mim mim = mims.get(position);
            ImageView view = (ImageView) holder.itemView;
            if (mim.getMimColor().startsWith("#")) {
                // Clears any image left from a recycled row before the color fill is set.
                view.setImageDrawable(null);
                view.setBackgroundColor(Color.parseColor(mim.getMimColor()));
            } else {
                Glide.with(view).load(AppConstants.MIM_IMAGE + mim.getMimColor()).into(view);
            }
            view.setOnClickListener(v -> selectMim(mim.getId()));
        }

        @Override
        public int getItemCount() {
            return mims.size();
        }
    }

    // ---- media ----

    void mediaRecyclerViewToggle() {
        mediaRecyclerView.setVisibility(rvMediaShow ? View.VISIBLE : View.GONE);
    }

    protected void showMedia() {
        // A fresh adapter is built on the current lists each time, so setUpMediaListeners must
        // already have run.
        mediaAdapter = new MediaAdapter(mContext, postImages, postVideos, imageListener, videoListen);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    private void setUpMediaListeners() {
        imageListener = (image, position) -> {
            // The item is taken out of the list first; removeMedia then tells the adapter which
            // position went away.
            postImages.remove(image);
            removeMedia(image.getMultipartFileToUpload(), image.getImageId(), position);
        };
        videoListen = (video, position) -> {
            postVideos.remove(video);
            removeMedia(video.getMultipartFileToUpload(), video.getVideoId(), position);
        };
    }

    private void removeMedia(File file, String storedId, int position) {
        // Only newly picked items carry a File. The first fileList entry with that file is removed
        // together with the hash at the same index.
        for (int i = 0; file != null && i < fileList.size(); i++) {
            if (file.equals(fileList.get(i).getFile())) {
                fileList.remove(i);
                if (i < base64md5List.size()) base64md5List.remove(i);
                break;
            }
        }
        // An item with a non-empty record id is queued for deletion on submit.
        if (!Tools.isNullOrEmpty(storedId)) deleteMediaFiles.add(storedId);
        mediaAdapter.deleteItem(position);
        // When the last item goes, the grid is hidden and the post falls back to text.
        if (postImages.isEmpty() && postVideos.isEmpty()) {
            rvMediaShow = false;
            mediaRecyclerViewToggle();
            contentType = 1;
        }
    }

    @Override
    public void onPhotoClicked() {
        pick("image/*", REQUEST_GALLERY_IMAGE);
    }

    @Override
    public void onVideoLibraryClicked() {
        pick("video/*", REQUEST_GALLERY_VIDEO);
    }

    private void pick(String type, int requestCode) {
        // Opens the system chooser for openable content, with multiple selection allowed.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    @Override
    public void onCameraClicked() {
        // Without camera access, the permission is requested under REQUEST_CAMERA, and a grant
        // calls this method again.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            // The photo file lives in the app's own pictures directory; its path is kept for
            // onActivityResult.
            File photo = File.createTempFile("JPEG_" + System.currentTimeMillis(), ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            currentPhotoPath = photo.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.example.android.fileprovider", photo));
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException e) {
            // If the file can't be created, the camera is not launched.
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoRecordClicked() {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_VIDEO_RECORD);
            return;
        }
        // No output file is given here, so the recording arrives as the result intent's data URI.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_RECORD);
    }

    @Override
    public void onEmojiClicked() {
        emojiPopup.toggle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) return;
        if (requestCode == REQUEST_CAMERA) onCameraClicked();
        else if (requestCode == REQUEST_VIDEO_RECORD) onVideoRecordClicked();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            // The camera result is read from the saved path and is always added as an image.
            addMedia(new File(currentPhotoPath), false);
            return;
        }
        if (data == null) return;
        List<Uri> uris = new ArrayList<>();
        // Multiple selections arrive as ClipData, and a single one as the intent's data.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            try {
                // Anything other than a gallery image, meaning gallery videos and recordings, is
                // treated as video. Each item is copied and added on its own.
                addMedia(copyToCache(uri), requestCode != REQUEST_GALLERY_IMAGE);
            } catch (IOException e) {
                // A failed copy shows a toast for that item only; the other items still go
                // through.
                Toast.makeText(this, R.string.file_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** A private copy whose name has one dot before its real extension (the upload code reads it). */
    private File copyToCache(Uri uri) throws IOException {
        String mime = getContentResolver().getType(uri);
        // The extension comes from the MIME type (for example "video/mp4" gives "mp4"). Otherwise
        // it is the text after the last dot of the last path segment, and "jpg" as a last resort.
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext == null) {
            String last = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
            ext = last.contains(".") ? last.substring(last.lastIndexOf('.') + 1) : "jpg";
        }
        // Hyphens are removed from the UUID, so the only dot in the name is the one before the
        // extension.
        File file = new File(getCacheDir(), UUID.randomUUID().toString().replace("-", "") + "." + ext);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks; a null stream leaves an empty file.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    /**
     * Checks a picked file against the stored pictures by its hash; EditPostVideoDuplicateCheck (video) or
     * EditPostImageDuplicateCheck (image) then lists it, flagged as a duplicate when the hash is already known.
     */
    protected void addMedia(File file, boolean video) {
        // For example, 4 listed items plus 2 pending checks already reach the cap of 6, so the
        // pick is refused.
        if (postImages.size() + postVideos.size() + pendingMedia >= MAX_MEDIA) {
            Tools.toast(this, "You can add at most " + MAX_MEDIA + " photos and videos.", R.drawable.ic_info_outline_blue_24dp);
            return;
        }
        // The limits are 80 × 1024 × 1024 = 83,886,080 bytes for video and 20,000,000 bytes for
        // images. A file exactly at its limit is also refused.
        if (file.length() >= (video ? 80L * 1024 * 1024 : 20000000L)) {
            Tools.toast(this, video ? "A video must be smaller than 80 MB." : "A photo must be smaller than 20 MB.", R.drawable.ic_info_outline_blue_24dp);
            return;
        }
        // The hash is computed before any state changes, so a refused pick above leaves everything
        // as it was.
        String md5 = base64Md5(file);
        // Media replaces a link: the preview is cleared and the post is marked as a media post
        // before the answer arrives.
        clearLink();
        contentType = 2;
        progressDialog.show();
        tvSubmitPost.setVisibility(View.GONE);
        HashMap<String, Object> variables = new HashMap<>();
        // The lookup key is the base64 MD5 with the fixed suffix "#2021" appended.
        variables.put("hashKey", md5 + "#2021");
        // Incremented before the request, so picks made meanwhile see it in the cap check.
        pendingMedia++;
        Amplify.API.query(API, QueryRequest.queryRequest("query searchPictureMetas ($hashKey: String!){ searchPictureMetas(filter: {hashKey: {eq: $hashKey}}) { items { id hashKey } } }", variables),
                response -> runOnUiThread(() -> {
                    pendingMedia--;
                    fileEncoded = md5;
                    imageFilePath = file.getAbsolutePath();
                    // The fileList size is compared before and after the check, so a hash is
                    // appended only when the check actually added an upload entry. This keeps
                    // base64md5List aligned.
                    int before = fileList.size();
                    (video ? new EditPostVideoDuplicateCheck(this, response, "file://" + imageFilePath, file) : new EditPostImageDuplicateCheck(this, response, "file://" + imageFilePath, file)).run();
                    if (fileList.size() > before) base64md5List.add(md5);
                    // The dialog is shared, so with several picks the first answer closes it.
                    if (progressDialog.isShowing()) progressDialog.dismiss();
                    // If the check listed nothing and no media remain, the post falls back to
                    // text.
                    if (postImages.isEmpty() && postVideos.isEmpty()) contentType = 1;
                }),
                error -> runOnUiThread(() -> {
                    // On error the counter is released and the type is reset the same way as after
                    // an empty answer.
                    pendingMedia--;
                    progressDialog.dismiss();
                    if (postImages.isEmpty() && postVideos.isEmpty()) contentType = 1;
                    new EditPostRequestFailure(this).run();
                }));
    }

    /** Base64 of the file's MD5, the hashKey stored with its picture record. */
    protected static String base64Md5(File file) {
        // Streams the file in 8 KB chunks, so large videos are never held in memory at once.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) digest.update(buffer, 0, n);
            // NO_WRAP keeps the result on one line; a 16-byte digest gives 24 characters.
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (IOException | NoSuchAlgorithmException e) {
            // If the file can't be read, the hash falls back to Tools.getMD5EncryptedString
            // applied to the file path.
            return Tools.getMD5EncryptedString(file.getAbsolutePath());
        }
    }

    /** {width, height} of an image file (Tools.getImageSize), or of a video's frames. */
    protected int[] mediaSize(File file, boolean video) {
        // Image sizes come from Tools.getImageSize; only videos use the metadata retriever.
        if (!video) return Tools.getImageSize(file.getAbsolutePath(), this);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing width or height tag is reported as 0.
            return new int[]{w == null ? 0 : Integer.parseInt(w), h == null ? 0 : Integer.parseInt(h)};
        } catch (RuntimeException e) {
            // An unreadable video gives {0, 0} instead of throwing.
            return new int[]{0, 0};
        } finally {
            try {
                // The retriever is always released, and an error during release is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    protected static String nullToEmpty(String value) {
        // Any value that Tools.isNull treats as null becomes "".
        return Tools.isNull(value) ? "" : value;
    }

    @Override
    protected void onDestroy() {
        // Cancels a scheduled link check so it can't run after the activity is gone, and closes
        // the dialog so its window is not leaked.
        handler.removeCallbacks(linkCheck);
        if (progressDialog.isShowing()) progressDialog.dismiss();
        super.onDestroy();
    }
}
