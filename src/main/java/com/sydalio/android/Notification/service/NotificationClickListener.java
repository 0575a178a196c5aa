/*
 * Callbacks the notification list uses to report taps: a post or comment action, a reply action,
 * and a tap on a notification item itself.
 */
package com.sydalio.android.Notification.service;

public interface NotificationClickListener {

    void onNotificationPostActionClick(String postId, String commentId, boolean is_comment_action, String postUserID, String postUserFirstName);
    void onNotificationPostActionClickForReply(String postId, String commentId,String replyId, String postUserID, String postUserFirstName);
    void onNotificationClick(String notificationItemId);
}
