/*
 * Runs once per process when Android creates the application: onCreate records the instance,
 * installs the emoji provider, then adds the sign-in, API and S3 storage plugins to Amplify and
 * configures it. Screens reach shared state in two ways: most values sit in static fields behind
 * static accessors, while the two attachment lists are instance fields reached through
 * getInstance(). Every static field starts null or false and changes only through its setter. No
 * accessor copies anything, so readers get the same object the last writer stored. getAppContext
 * and getInstance depend on onCreate having already run.
 */
package com.sydalio.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.api.aws.ApiAuthProviders;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Message.model.ImageAttachmentItem;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Message.model.VideoAttachmentItem;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;

import java.util.ArrayList;
import java.util.List;

import standin.auth.CognitoAuthStandIn;

/**
 * The application: starts Amplify (sign-in, API and storage plugins, configured from
 * res/raw/amplifyconfiguration.json) and holds the process-wide state screens hand to each other
 * without intents: the tapped post, comment or reply, the chosen category, the search text, the
 * gallery's attachments and a few UI flags. Nothing here is saved; it lasts as long as the process.
 */
public class App extends Application {
    private static final String TAG = "App";
    /**
     * Assigned in onCreate; until then getInstance returns null and getAppContext throws a
     * NullPointerException.
     */
    private static App instance;
    /** Amplify is static and refuses a second configure, so it is configured once per process. */
    private static boolean amplifyConfigured;

    /**
     * Static fields are shared by all screens and outlive any activity; each stays null until some
     * screen calls its setter, so readers must handle null, for example getItem() before any post
     * has been tapped.
     */
    private static Comment_ commentItem;
    private static Reply replyItem;
    private static PostItem item;
    private static GroupDataInfo groupDataInfo;
    private static ArrayList<Messages> messages;
    private static Category mCategory;
    private static Subcatg mSubcatg;
    private static String categoryId, queryResult;
    /**
     * All flags start false and keep their last set value until the process ends.
     */
    private static boolean isFollow, isImagePopup, isPostShare, isValidate, configChange, enableFriendsFeed, isBockComment, rvCommentHeader;

    /** Filled by GalleryActivity, read by MessagingFragment when the gallery returns. */
    private List<ImageAttachmentItem> imageAttachmentItems = new ArrayList<>();
    /**
     * Unlike the static state, these lists belong to the App object, so callers reach them through
     * getInstance().
     */
    private List<VideoAttachmentItem> videoAttachmentItems = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The emoji views (EmojiEditText, EmojiTextView) need a provider before any of them inflates.
        com.vanniktech.emoji.EmojiManager.install(new com.vanniktech.emoji.google.GoogleEmojiProvider());
        configureAmplify();
    }

    private void configureAmplify() {
        // Returns at once after an earlier success; a failed attempt leaves the flag false, so
        // another call would try again.
        if (amplifyConfigured) return;
        try {
            CognitoAuthStandIn auth = new CognitoAuthStandIn();
            // Plugins are added before configure, because Amplify configures the plugins it holds
            // at that moment.
            Amplify.addPlugin(auth);
            // The user-pool API sends the signed-in user's token from the sign-in plugin.
            Amplify.addPlugin(AWSApiPlugin.builder()
                    .apiAuthProviders(ApiAuthProviders.builder().cognitoUserPoolsAuthProvider(auth).build())
                    .build());
            Amplify.addPlugin(new AWSS3StoragePlugin());
            Amplify.configure(AmplifyConfiguration.fromConfigFile(this, R.raw.amplifyconfiguration), this);
            // Reached only when configure returned without throwing, so the flag never marks a
            // failed setup as done.
            amplifyConfigured = true;
        } catch (AmplifyException e) {
            // The failure is only logged, so startup continues with Amplify left unconfigured.
            Log.e(TAG, "Amplify could not be configured", e);
        }
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return instance;
    }

    public List<ImageAttachmentItem> getImageAttachmentItems() {
        // Returns the stored list itself, so a caller that adds to it changes what the next reader
        // sees.
        return imageAttachmentItems;
    }

    public void setImageAttachmentItems(List<ImageAttachmentItem> imageAttachmentItems) {
        // Replaces the reference without copying, so later edits to the caller's list also show
        // through the getter.
        this.imageAttachmentItems = imageAttachmentItems;
    }

    public List<VideoAttachmentItem> getVideoAttachmentItems() {
        return videoAttachmentItems;
    }

    public void setVideoAttachmentItems(List<VideoAttachmentItem> videoAttachmentItems) {
        this.videoAttachmentItems = videoAttachmentItems;
    }

    public static Comment_ getCommentItem() {
        return commentItem;
    }

    public static void setCommentItem(Comment_ commentItem) {
        App.commentItem = commentItem;
    }

    public static void setReplyItem(Reply replyItem) {
        App.replyItem = replyItem;
    }

    public static PostItem getItem() {
        return item;
    }

    public static void setItem(PostItem item) {
        App.item = item;
    }

    public static void setGroupDataInfo(GroupDataInfo groupDataInfo) {
        App.groupDataInfo = groupDataInfo;
    }

    /**
     * Keeps the caller's list as given; no copy is taken.
     */
    public static void setMessages(ArrayList<Messages> messages) {
        App.messages = messages;
    }

    public static Category getmCategory() {
        return mCategory;
    }

    public static void setmCategory(Category mCategory) {
        App.mCategory = mCategory;
    }

    public static Subcatg getmSubcatg() {
        return mSubcatg;
    }

    public static void setmSubcatg(Subcatg mSubcatg) {
        App.mSubcatg = mSubcatg;
    }

    public static String getCategoryId() {
        return categoryId;
    }

    public static void setCategoryId(String categoryId) {
        App.categoryId = categoryId;
    }

    public static String getQueryResult() {
        return queryResult;
    }

    public static void setQueryResult(String queryResult) {
        App.queryResult = queryResult;
    }

    public static void setIsFollow(boolean isFollow) {
        App.isFollow = isFollow;
    }

    public static void setIsImagePopup(boolean isImagePopup) {
        App.isImagePopup = isImagePopup;
    }

    public static boolean isIsPostShare() {
        return isPostShare;
    }

    public static void setIsPostShare(boolean isPostShare) {
        App.isPostShare = isPostShare;
    }

    public static void setIsValidate(boolean isValidate) {
        App.isValidate = isValidate;
    }

    public static void setConfigChange(boolean configChange) {
        App.configChange = configChange;
    }

    public static boolean isEnableFriendsFeed() {
        return enableFriendsFeed;
    }

    public static void setEnableFriendsFeed(boolean enableFriendsFeed) {
        App.enableFriendsFeed = enableFriendsFeed;
    }

    public static boolean isIsBockComment() {
        return isBockComment;
    }

    public static void setIsBockComment(boolean isBockComment) {
        App.isBockComment = isBockComment;
    }

    /** Whether the comment list shows its header row; set by the comment screen. */
    public static boolean isRvCommentHeader() {
        return rvCommentHeader;
    }

    public static void setRvCommentHeader(boolean rvCommentHeader) {
        App.rvCommentHeader = rvCommentHeader;
    }
}
