/*
 * Gathers the app's fixed strings in one static holder: string keys, prefixes of media and share
 * addresses that callers complete by appending a name or id, and user-facing messages. Three
 * fields (catIds, filter, IN_CHAT_MODE) are not final, so they act as process-wide state that any
 * class can read and reassign. awsKey() is the only method, and it picks an API name on each call
 * from whether the Amplify Auth category reports a current user.
 */
package com.sydalio.android.Utils;

import com.amplifyframework.core.Amplify;

/**
 * Every member is static and is reached through the class name; with no declared constructor, Java
 * still supplies a public no-argument one.
 */
public class AppConstants {

    public static final String SHARE_ON_FACEBOOK = "Post share on facebook";
    /**
     * Mutable and shared by the whole process; it starts as an empty string rather than null, so
     * string methods can be called on it before any assignment, and whichever class wrote it last
     * decides what the others read.
     */
    public static String catIds = "";
    /**
     * Mutable shared state that starts at 0; like catIds, it changes only through an explicit
     * assignment or a process restart.
     */
    public static int filter = 0;
    public static final String HOME = "home";
    public static final String WALL = "wall";
    public static final String TRENDING_POST = "trending";

    /**
     * Like the other address prefixes here, it ends with a slash so a file name can be appended
     * directly; USER_UPLOADED_IMAGES, Link_IMAGE_PATH, POST_IMAGES and PROFILE_IMAGE all hold the
     * same text, so changing one leaves the other three pointing at the old location.
     */
    public static final String USER_UPLOADED_IMAGES = "https://media-cdn.example/public/uploads/post_images/";
    public static final String YOUTUBE_IMAGE_PATH = "https://media-cdn.example/uploads/youtube/main_img/";
    public static final String Link_IMAGE_PATH = "https://media-cdn.example/public/uploads/post_images/";
    public static final String POST_COPY_LINK = "https://mpost.social.example/public/posts/";
    public static final String POST_SHARE_EDIT = "PostShareEdit";
    public static final String POST_SHARE = "PostShare";
    public static final String POST_USER_ID_NOT_FOUND = "post_user_id_not_found";
    public static final String COMMENT_USER_ID_NOT_FOUND = "comment_user_id_not_found";
    public static final String REPLY_USER_ID_NOT_FOUND = "reply_user_id_not_found";
    public static final String USER_CAN_SHARE_AT_LIKER_SOCIAL_MEDIA = "Authorize user can share at Liker social media.";
    public static final String USER_CAN_T_SHARE_AT_LIKER_SOCIAL_MEDIA = "UnAuthorize user can't share at Liker social media.";
    public static final String FACEBOOK_SHARE = "https://www.test.api.social.example/public/posts/";
    public static final String MIM_IMAGE = "https://www.static-cdn.example/assets/nimg/";
    /**
     * Values are matched as exact strings, so a sender and a receiver only meet when both use the
     * identical constant.
     */
    public static final String TOP_POST_COMMENT_CHANGE_BROADCAST = "top_post_comment_change_broadcast";
    public static final String POST_CHANGE_BROADCAST = "post_change_broadcast";
    public static final String PERSONAL_PHOTO_BROADCAST = "personal_photo_broadcast";
    public static final String POST_ITEM_POSITION = "post_item_position";
    public static final String OAUTH_PROVIDER_FB = "facebook";
    public static final String OAUTH_PROVIDER_TWITTER = "twitter";
    public static final String OTP = "reset_password_by_code";
    public static final String UPDATE_EMAIL_PRIVACY = "email_privacy_update";
    /**
     * Chosen by awsKey() when a current user is found.
     */
    public static final String AWS_COGNITO_USER_POOLS_BACKEND = "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS";
    /**
     * Chosen by awsKey() when no current user is found.
     */
    public static final String AWS_KEYS = "likerBackendGraphQLMainSLA";
    public static final String CREATE_GROUP = "createGroup";
    public static final String DELETE_GROUP = "deleteGroup";
    public static final String GET_TOKEN = "getTwoStepToken";
    /**
     * Ends with the query parameter name and an equals sign, so the address to share is
     * concatenated straight after it.
     */
    public static final String INTENT_TWEET_URL = "http://www.twitter.com/intent/tweet?url=";
    public static final String FACEBOOK_INVITATION = "https://www.social.example/settings/fbinvite/";
    /**
     * A relative path with no leading slash; joined to a base that ends in a slash, it gives
     * exactly one separator between the two.
     */
    public static final String RESEND = "main/resend";
    public static final String GET_ON_OFFS_BY_USER_ID = "get_on_offs_by_user_id";
    public static final String SECURITY_TOKEN = "YOUR_SECURITY_TOKEN";
    public static final String DEVICE_ID = "ff9583e4-1282-4fbf-9bc0-65562ecd4f72";
    /**
     * The base addresses end in a slash, which fits the relative paths here that begin without
     * one.
     */
    public static final String BASE_URL_MEDIA = "https://media-cdn.example/";
    public static final String BASE_URL_CDN = "https://devteam.static-cdn.example/";
    public static final String USER_ID = "26445";
    public static final String APP_SOCIAL_ACCESS_CODE = "ABCDabcd1234";

    public static final String ON_CREATE_MESSAGE = "on_create_message";
    public static final String ON_UPDATE_MESSAGE = "on_update_message";
    public static final String ON_UPDATE_USER_ONLINE = "on_update_user_online";
    public static final String ON_CREATE_NOTIFICATION = "on_create_notification";
    public static final String ON_CREATE_CHATROOM = "on_create_chat_room";
    public static final String ON_UPDATE_CHATROOM = "on_update_chat_room";
    public static final String ON_DELETE_CHATROOM = "on_delete_chat_room";
    public static final String ON_FRIEND_REQUEST_RECEIVE = "on_friend_request_rcv";
    public static final String ON_BLOCK_BY_ADMIN = "on_block_by_admin";
    public static final String COMMON_CHANGE_BROADCAST = "common_change_broadcast";
    public static final String FOLLOWING_BROADCAST = "following_broadcast";
    public static final String REPLY_CHANGE_BROADCAST = "reply_change_broadcast";
    public static final String POST_ITEM_KEY = "post_item_key";
    /**
     * Holds the same text as COMMENT_ITEM_KEY, so a value stored under either constant is found
     * under the other.
     */
    public static final String COMMENT_KEY = "comment_item_key";
    public static final String REPLY_ITEM_KEY = "reply_item_key";
    public static final String COMMENT_TYPE_KEY = "comment_type_key";
    /**
     * The *_PERMISSION keys use hyphens while most other keys here use underscores, so the exact
     * constant must be used on both the writing and the reading side.
     */
    public static final String POST_ITEM_PERMISSION = "post-item";
    public static final String COMMENT_ITEM_PERMISSION = "comment-item";
    public static final String REPLY_ITEM_PERMISSION = "reply-item";
    public static final String GROUP_DATA_ITEM_PERMISSION = "group-data-item";
    public static final String FOLLOW_STATUS_PERMISSION = "follow-status";
    public static final String REPORT_ID_PERMISSION = "report-id";
    public static final String REPORT_CATEGORY_NAME_PERMISSION = "report-category-name";
    public static final String REPORT_CATEGORY_NAME_IMAGE_PERMISSION = "report-category-name-image";
    public static final String GROUP_ID_KEY = "GroupIdKey";

    public static final String POST_LIKERS = "post-likers";
    public static final String ITEM_KEY = "item_key";
    /**
     * Mutable process-wide flag that starts false; any class can flip it, and the last write is
     * what every reader sees.
     */
    public static boolean IN_CHAT_MODE = false;
    /**
     * Carries a trailing space, so TAG + suffix yields two words with a space between them.
     */
    public static final String TAG = "Liker ";
    public static final String COMMENT_ITEM_KEY = "comment_item_key";
    public static final String COMMENT_ITEM_POSITION_KEY = "comment_item_position_key";
    public static final String POST_VIDEOS_THUMBNAIL = "https://media-cdn.example/public/uploads/post_videos/large_thumbs/";
    public static final String NEW_MESSAGE_BROADCAST_FROM_HOME = "new_message_broadcast_from_home";
    /**
     * Holds the same text as NEW_POST_BROADCAST_FROM_HOME, so anything matching on the string
     * value can't tell the two apart.
     */
    public static final String NEW_MESSAGE_BROADCAST_FROM_APP = "new_post_broadcast_from_home";
    public static final String NEW_FRIEND_BROADCAST_FROM_HOME = "new_friend_broadcast_from_home";
    public static final String LIST_MESSAGE_BROADCAST = "list_message_broadcast";
    public static final String NEW_NOTIFICATION_BROADCAST = "new_notification_broadcast";
    public static final String BLOCK_BROADCAST = "block_broadcast";
    public static final String BLOCK_FROM_GROUP_CHANGE_BROADCAST = "block_from_group_change_broadcast";
    public static final String CATEGORY_CHANGE_BROADCAST = "category_change_broadcast";
    public static final String NEW_POST_BROADCAST_FROM_HOME = "new_post_broadcast_from_home";
    public static final String NEW_POST_ADD_BROADCAST = "new_post_add_broadcast";
    public static final String GROUP_CONTENT_UPDATE_BROADCAST = "group_content_update_broadcast";
    public static final String RECONNECT_SOCKET_BROADCAST = "reconnect_socket_broadcast";
    public static final String PERMISSION_CHANGE_BROADCAST = "permission_change_broadcast";
    public static final String NEW_ORIENTATION_BROADCAST = "new_orientation_broadcast";
    public static final String PROFILE_PAGE_PAGINATION_BROADCAST = "profile_page_pagination_broadcast";
    public static final String SYDALIO_MESSAGE_ID = "6bad3052-7cf9-4781-94b3-f779084ae318";
    public static final String UPDATE_USER_NAME = "user_name_update";
    public static final String UPDATE_USER_IMAGE = "user_image_update";
    public static final String UPDATE_BLOCK_USER = "block_user_update";
    public static final String POST_VIDEOS = "https://media-cdn.example/public/uploads/post_videos/";
    public static final String CERTIFICATION_IMAGE_PATH = "https://media-cdn.example/uploads/certification/";
    public static final String CHAT_USER_BLOCK_ID = "chatUserBlockId";
    public static final String CHAT_USER_BLOCK_NAME = "chatBlockUserFullName";
    public static final String GROUP_ID_NOT_FOUND = "group_id_not_found";
    public static final String LIKER_WAS_EXPECTED = "Liker was expected";
    public static final String POST_IMAGES = "https://media-cdn.example/public/uploads/post_images/";
    public static final String GROUP_ID_FOR_MEMBERS = "group_id_for_members";
    public static final String PUBLIC_POST_FILTER_CAT_BROADCAST = "public_post_filter_cat_broadcast";
    public static final String SINGLE_ITEM_LIKE_UPDATE = "single_item_like_update";
    public static final String POST_FILTER_CAT_BROADCAST = "post_filter_cat_broadcast";
    public static final String ID_ACTIVE_DEACTIVE_BROADCAST = "id_active_deactive_broadcast";
    public static final String MESSAGE_CONTENT_CDN = "https://media-cdn.example/public/";
    public static final String PROFILE_IMAGE = "https://media-cdn.example/public/uploads/post_images/";
    /**
     * Evaluated on each call, so it follows signing in and out. String concatenation turns a null
     * user into the text "null" before Tools.isNull sees it. AWS_KEYS is chosen when Tools.isNull
     * accepts that text; otherwise the user-pools backend is used.
     */
    public static String awsKey() {
        return Tools.isNull("" + Amplify.Auth.getCurrentUser()) ? AWS_KEYS : AWS_COGNITO_USER_POOLS_BACKEND;
    }
    public static final String BASE_URL_PROFILE_LINK = "https://www.m.social.example/";
    /**
     * Shown when a deactivated account (state "1" or "2") tries an action; DEACTIVEERROR3 for
     * state "3".
     */
    public static final String DEACTIVEERROR = "Your account is deactivated. Reactivate it to do this.";
    public static final String DEACTIVEERROR3 = "Your account is deactivated and awaiting deletion, so you can't do this.";

    
}
