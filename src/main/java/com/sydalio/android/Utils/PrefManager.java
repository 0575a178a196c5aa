/*
 * Stores the signed-in session, the device and push identifiers and several notification counters
 * as key-value pairs in one private SharedPreferences file. The file is opened on the application
 * context, so any screen or service can build its own PrefManager and see the same values. Every
 * string getter falls back to "" and every int getter to 0, so callers test for emptiness rather
 * than null. Writes go through apply(): the new value is visible in memory at once and reaches
 * disk later. The counters are plain read-modify-write updates through add.
 */
package com.sydalio.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * The app's own preferences, all in the private file "MyPref" (LoginAgain clears that file by
 * name). Logging out clears the whole file through pref.
 */
public class PrefManager {
    /**
     * Renaming this file would leave every value saved so far in the old file, where nothing reads
     * it.
     */
    private static final String PREF_NAME = "MyPref";
    /**
     * These strings are the stored keys themselves; renaming one makes the value saved under the
     * old key unreachable, and the getter then returns its default.
     */
    private static final String PROFILE_ID = "profileId", USER_ID_AWS = "userIDAWS", USER_INFO = "userInfo",
            USER_NAME = "userName", PROFILE_NAME = "profileName", PROFILE_IMAGE = "profileImage", EMAIL = "email",
            PWD = "pwd", DEVICE_ID = "deviceId", DEVICE_WIDTH = "deviceWidth", NOTIFICATION_TOKEN = "notificationToken",
            PUSH_NOTIFICATION_ID = "pushNotificationId",
            FIRST_TIME_LAUNCH = "isFirstTimeLaunch", NOTIFICATION_COUNT = "notificationCount",
            MESSAGE_NOTIFICATION_COUNT = "messageNotificationCount", FRIEND_NOTIFICATION_COUNT = "friendNotificationCount",
            POST_COUNT = "postCount";

    /**
     * Public so callers can edit the file directly; Tools.signOutFromApp clears the whole file
     * through this field.
     */
    public SharedPreferences pref;
    private final Context context;

    public PrefManager(Context context) {
        // The application context is kept so an instance does not hold on to an activity; the
        // given context is used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A missing key reads as "", so the string getters never hand back null.
        return pref.getString(key, "");
    }

    private void put(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    private void add(String key, int by) {
        // A by of 0 resets the counter; any other value is added to the stored count, which starts
        // at 0 when missing: a count of 4 with by 1 becomes 5.
        pref.edit().putInt(key, by == 0 ? 0 : pref.getInt(key, 0) + by).apply();
    }

    public String getProfileId() { return get(PROFILE_ID); }
    public void setProfileId(String profileId) { put(PROFILE_ID, profileId); }

    public String getUserIDAWS() { return get(USER_ID_AWS); }
    public void setUserIDAWS(String userIDAWS) { put(USER_ID_AWS, userIDAWS); }

    /** JSON of Authentication.model.UserInfo, "" when none is stored. */
    public String getUserInfo() { return get(USER_INFO); }
    public void setUserInfo(String userInfo) { put(USER_INFO, userInfo); }

    public String getUserName() { return get(USER_NAME); }
    public void setUserName(String userName) { put(USER_NAME, userName); }

    public String getProfileName() { return get(PROFILE_NAME); }
    public void setProfileName(String profileName) { put(PROFILE_NAME, profileName); }

    public String getProfileImage() { return get(PROFILE_IMAGE); }
    public void setProfileImage(String profileImage) { put(PROFILE_IMAGE, profileImage); }

    public String getEmail() { return get(EMAIL); }
    public void setEmail(String email) { put(EMAIL, email); }

    public String getPwd() { return get(PWD); }
    public void setPwd(String pwd) { put(PWD, pwd); }

    /**
     * The stored device id; until one is stored this is the device's ANDROID_ID, which is then kept.
     */
    public String getDeviceId() {
        String id = get(DEVICE_ID);
        // An empty stored id counts as none, so ANDROID_ID is read again.
        if (id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // When the platform gives no ANDROID_ID, "" is returned and nothing is stored, so the
            // next call tries again.
            if (id == null) return "";
            put(DEVICE_ID, id);
        }
        return id;
    }

    /** The push (FCM) token stored by setNotificationToken, "" before one arrives. */
    public String getToken() { return get(NOTIFICATION_TOKEN); }
    public void setNotificationToken(String token) { put(NOTIFICATION_TOKEN, token); }

    /** The id of this device's push subscriber record, "" until it is registered. */
    public String getPushNotificationId() { return get(PUSH_NOTIFICATION_ID); }
    public void setPushNotificationId(String id) { put(PUSH_NOTIFICATION_ID, id); }

    /**
     * 0 until setDeviceWidth has stored a width.
     */
    public int getDeviceWidth() { return pref.getInt(DEVICE_WIDTH, 0); }
    public void setDeviceWidth(int width) { pref.edit().putInt(DEVICE_WIDTH, width).apply(); }

    public void setFirstTimeLaunch(boolean isFirstTime) { pref.edit().putBoolean(FIRST_TIME_LAUNCH, isFirstTime).apply(); }

    /** Counters: setX() adds one, setXClear() resets to 0. */
    public int getNotificationCount() { return pref.getInt(NOTIFICATION_COUNT, 0); }
    public void setNotificationCount() { add(NOTIFICATION_COUNT, 1); }
    public void setNotificationCountClear() { add(NOTIFICATION_COUNT, 0); }

    public int getMessageNotificationCount() { return pref.getInt(MESSAGE_NOTIFICATION_COUNT, 0); }
    public void setMessageNotificationCount() { add(MESSAGE_NOTIFICATION_COUNT, 1); }
    public void setMessageNotificationCountClear() { add(MESSAGE_NOTIFICATION_COUNT, 0); }

    public int getFriendNotificationCount() { return pref.getInt(FRIEND_NOTIFICATION_COUNT, 0); }
    public void setFriendNotificationCountClear() { add(FRIEND_NOTIFICATION_COUNT, 0); }

    public int getPostCount() { return pref.getInt(POST_COUNT, 0); }
    public void setPostCount() { add(POST_COUNT, 1); }
    public void setPostCountClear() { add(POST_COUNT, 0); }
}
