/*
 * Holds app-wide session state in one object, created eagerly when the class is initialized and
 * reached through getInstance() or getOurInstance(), which return the same instance. Most members
 * are plain getters and setters that store and hand back the very references passed in, so a list
 * taken from a getter is the held state itself, and changing it changes what every other caller
 * sees. The block list is the one collection with behaviour: addBlockUser appends to it and
 * checkBlockUser scans it by user id. isRegistered is static, so it stays shared even with a
 * second instance.
 */
package com.sydalio.android.Utils;

import com.amplifyframework.datastore.generated.model.User;
import com.sydalio.android.Group.model.GroupGalleryItem;
import com.sydalio.android.Group.model.GroupManage;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Home.model.UserFollowState;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Setting.model.AddedCategory;
import com.sydalio.android.Setting.model.BlockUser;

import java.util.ArrayList;
import java.util.List;

public class AppSingleton {

    /**
     * Built during class initialization, so the constructor's defaults are already in place before
     * either accessor returns it.
     */
    private static final AppSingleton ourInstance = new AppSingleton();
    private static boolean isRegistered;
    private List<Integer> favouriteCategoryPosition;
    private String pageAboutDescription,messageForValidation;
    private ArrayList<GroupGalleryItem> groupGalleryItems;
    private List<GroupManage> groupInfo;
    private List<GroupMember> groupMembers;
    private String groupId,totalGroupPost;
    private boolean isMember;
    private String mimColor;
    private int hasMim;
    private boolean isEmailChange;
    private UserFollowState userFollowState;
    private FriendInfo friendInfo;
    private NotificationItem notificationItem;
    private String homePageId;
    /**
     * Starts as an empty string instead of null, so callers can test or compare it before any
     * setter runs.
     */
    private String trendingIdForPushNotification = "";
    /**
     * Starts as an empty list so addBlockUser can append before any setBlockUsers call; after
     * setBlockUsers(null), checkBlockUser still returns false but addBlockUser throws a
     * NullPointerException.
     */
    private List<BlockUser> blockUsers = new ArrayList<>();
    private User user;
    private List<AddedCategory> startContributorCategory;
    private boolean onMessageLayout=false;
    private boolean isUserUpdate;

    public static AppSingleton getInstance() {
        return ourInstance;
    }

    /**
     * Public, so new AppSingleton() builds a separate object that shares no instance state with
     * getInstance(). Apart from the two fields set here, object fields start null, hasMim starts
     * at 0 and the booleans start false.
     */
    public AppSingleton() {
        favouriteCategoryPosition = new ArrayList<>();
        totalGroupPost="0";
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public static AppSingleton getOurInstance() {
        return ourInstance;
    }

    public List<Integer> getFavouriteCategoryPosition() {
        return favouriteCategoryPosition;
    }

    public void setFavouriteCategoryPosition(List<Integer> favouriteCategoryPosition) {
        this.favouriteCategoryPosition = favouriteCategoryPosition;
    }

    public String getPageAboutDescription() {
        return pageAboutDescription;
    }

    public void setPageAboutDescription(String pageAboutDescription) {
        this.pageAboutDescription = pageAboutDescription;
    }

    public ArrayList<GroupGalleryItem> getGroupGalleryItems() {
        return groupGalleryItems;
    }

    public void setGroupGalleryItems(ArrayList<GroupGalleryItem> groupGalleryItems) {
        this.groupGalleryItems = groupGalleryItems;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMimColor() {
        return mimColor;
    }

    public void setMimColor(String mimColor) {
        this.mimColor = mimColor;
    }

    public int getHasMim() {
        return hasMim;
    }

    public void setHasMim(int hasMim) {
        this.hasMim = hasMim;
    }

    public boolean isEmailChange() {
        return isEmailChange;
    }

    public void setEmailChange(boolean emailChange) {
        isEmailChange = emailChange;
    }

    public String getMessageForValidation() {
        return messageForValidation;
    }

    public void setMessageForValidation(String messageForValidation) {
        this.messageForValidation = messageForValidation;
    }

    public UserFollowState getUserFollowState() {
        return userFollowState;
    }

    public void setUserFollowState(UserFollowState userFollowState) {
        this.userFollowState = userFollowState;
    }

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    public NotificationItem getNotificationItem() {
        return notificationItem;
    }

    public void setNotificationItem(NotificationItem notificationItem) {
        this.notificationItem = notificationItem;
    }

    public String getHomePageId() {
        return homePageId;
    }

    public void setHomePageId(String homePageId) {
        this.homePageId = homePageId;
    }

    public String getTrendingIdForPushNotification() {
        return trendingIdForPushNotification;
    }

    public void setTrendingIdForPushNotification(String trendingIdForPushNotification) {
        this.trendingIdForPushNotification = trendingIdForPushNotification;
    }

    public static boolean isIsRegistered() {
        return isRegistered;
    }

    public static void setIsRegistered(boolean isRegistered) {
        AppSingleton.isRegistered = isRegistered;
    }

    public void setBlockUsers(List<BlockUser> blockUsers) {
        this.blockUsers = blockUsers;
    }

    public List<BlockUser> getBlockUsers() {
        return blockUsers;
    }

    /**
     * Compares ids with equalsIgnoreCase and returns on the first match: with a blocked entry
     * whose id is "ab12", checkBlockUser("AB12") is true. A null or empty list and a null id give
     * false, while an entry whose getUserId() is null makes the call throw.
     */
    public boolean checkBlockUser(String id) {
        if (blockUsers != null && blockUsers.size()>0)
            for (BlockUser user : blockUsers) {
                if (user.getUserId().equalsIgnoreCase(id)) {
                    return true;
                }
            }
        return false;
    }

    public List<GroupManage> getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(List<GroupManage> groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * Appends without checking for an existing entry, so the same user can appear twice;
     * checkBlockUser still answers true either way.
     */
    public void addBlockUser(BlockUser blockUser) {
        this.blockUsers.add(blockUser);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getTotalGroupPost() {
        return totalGroupPost;
    }

    /**
     * The count is kept as text and starts as "0" from the constructor.
     */
    public void setTotalGroupPost(String totalGroupPost) {
        this.totalGroupPost = totalGroupPost;
    }

    public List<AddedCategory> getStartContributorCategory() {
        return startContributorCategory;
    }

    public void setStartContributorCategory(List<AddedCategory> startContributorCategory) {
        this.startContributorCategory = startContributorCategory;
    }

    public boolean isOnMessageLayout() {
        return onMessageLayout;
    }

    public void setOnMessageLayout(boolean onMessageLayout) {
        this.onMessageLayout = onMessageLayout;
    }

    /** Set once the signed-in user's settings were saved, so the held user is the fresh one. */
    public void setIsUserUpdate(boolean isUserUpdate) {
        this.isUserUpdate = isUserUpdate;
    }
}
