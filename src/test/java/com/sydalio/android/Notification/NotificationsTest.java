/*
 * Drives two users through the app under Robolectric and checks the notification list against the
 * records in Host's backend store. Each test makes fresh accounts with Host.newEmail and has one
 * user act on a post, a group or a follow. It then waits until the store holds the resulting rows,
 * signs in as the receiving user, and reads the list through notificationsOf and types. Assertions
 * cover the adapter's items, the text shown on screen, and the intent or store change that a tap
 * on a row produces. The last two tests deliver a push instead: one as extras on the intent that
 * starts Home, one as an FCM bundle handed to the app's messaging service.
 */
package com.sydalio.android.Notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Notification.adapter.NotificationAdapter;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Notification.view.NotificationActivity;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What one user does shows up in the other's notifications, which open their target; a push too. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Reads the "id" entry of the user record for this email as a string, so a missing id becomes
     * "null". Tests compare it with store fields such as "userID" and "ownerID".
     */
    private static String id(String email) {
        return String.valueOf(Host.user(email).get("id"));
    }

    /** Signs in through the Login screen and opens the notification list from Home's bell. */
    private static NotificationActivity notificationsOf(String email) {
        Host.logIn(email, Host.PASSWORD);
        // The bell is clicked on the Home that follow returns after the login, so Home must be the
        // activity the login starts. The list is then whatever activity that click starts.
        Host.click(Host.follow(Home.class), R.id.imageNotification);
        return Host.follow(NotificationActivity.class);
    }

    /**
     * Reads the adapter's arrayList directly, so the RecyclerView's adapter must be a
     * NotificationAdapter. Items whose getText is null are skipped, so the result can be shorter
     * than the adapter. It keeps adapter order, which the equality check on the two types depends
     * on.
     */
    private static List<String> types(NotificationActivity list) {
        List<String> types = new ArrayList<>();
        for (NotificationItem i : ((NotificationAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter()).arrayList)
            if (i.getText() != null) types.add(i.getText());
        return types;
    }

    @Test
    public void aLikeAndACommentShowUpAndTheRowOpensThePost() {
        // Fresh emails keep each test's accounts and rows apart from those of other tests in the
        // shared store.
        String ann = Host.newEmail(), bea = Host.newEmail();
        // Ann's Home is built straight from a signed-in intent, not through the Login screen. Its
        // controller is kept so that Home can be taken through pause, stop and destroy once the
        // post exists.
        ActivityController<Home> home = Robolectric.buildActivity(Home.class, Host.signedIn(ann)).setup();
        Host.click(home.get(), R.id.imageNewPost);
        CreatePostActivity composer = Host.follow(CreatePostActivity.class);
        Host.type(composer, R.id.editPostMessage, "Ann's post");
        Host.click(composer, R.id.tvSubmitPost);
        // The post is looked up only after the store holds one for Ann; otherwise get(0) on the
        // next line would fail on an empty list.
        Host.until("Ann's post", () -> !Host.backend.store.where("Post", "userID", id(ann)).isEmpty());
        String postId = String.valueOf(Host.backend.store.where("Post", "userID", id(ann)).get(0).get("id"));
        home.pause().stop().destroy();

        Host.newAccount(bea, "Bea", "Bee");
        Host.logIn(bea, Host.PASSWORD);
        Host.started(Home.class);
        // The post screen gets the post id and its author's id as the two extras it is opened with
        // here.
        SinglePostViewActivity post = Host.open(SinglePostViewActivity.class,
                new Intent().putExtra("post_id", postId).putExtra("post_user_id", id(ann)));
        Host.click(post, R.id.btn_user_posted_like);
        Host.until("Bea's like", () -> !Host.backend.store.where("Likes", "postID", postId).isEmpty());
        Host.click(post, R.id.btn_user_posted_comment);
        CommentPostActivity comments = Host.follow(CommentPostActivity.class);
        Host.type(comments, R.id.etComment, "Nice one");
        Host.click(comments, R.id.imageSendComment);
        // Ann should have exactly two notifications, one from the like and one from the comment.
        // Waiting for both keeps her list from loading with only one.
        Host.until("the comment's notification", () -> Host.backend.store.where("Notifications", "ownerID", id(ann)).size() == 2);

        NotificationActivity list = notificationsOf(ann);
        Host.until("both rows", () -> types(list).size() == 2);
        // The later action, the comment, is expected above the like.
        assertEquals(List.of("CommentOnPost", "LikeOnPost"), types(list));
        assertTrue(Host.shown(list), Host.shown(list).contains("Bea Bee commented on your post."));

        // main_layout is the row container; the comment row, first in the list, is the one whose
        // tap is checked, so the post must open with is_comment_action set.
        Host.click(list, R.id.main_layout);
        Intent opened = Host.started(SinglePostViewActivity.class);
        assertEquals(postId, opened.getStringExtra("post_id"));
        assertTrue(opened.getBooleanExtra("is_comment_action", false));
        // The tap must also mark the row read in the store: some CommentOnPost notification for
        // this post must have isDetailsSeen set to true.
        Host.until("the row marked read", () -> Host.backend.store.where("Notifications", "notificationType", "CommentOnPost").stream()
                .anyMatch(n -> postId.equals(n.get("postID")) && Boolean.TRUE.equals(n.get("isDetailsSeen"))));
    }

    @Test
    public void aJoinRequestIsAcceptedFromItsNotification() {
        String ann = Host.newEmail(), bea = Host.newEmail();
        Host.newAccount(ann, "Ann", "Ames");
        // The group is written straight into the store with an admin-approval policy, so Bea's
        // join waits on Ann's answer from the notification. It is wrapped in a HashMap because
        // Map.of returns an immutable map.
        Map<String, Object> group = new HashMap<>(Map.of("groupName", "Chess club", "createdByUserID", id(ann),
                "privacy", "PUBLIC", "policy", "ADMINAPPROVAL", "status", "Active", "totalMembers", 1, "postCategory", "cat-sports"));
        String groupId = String.valueOf(Host.backend.store.create("UserGroup", group, null).get("id"));

        Host.newAccount(bea, "Bea", "Bee");
        Host.logIn(bea, Host.PASSWORD);
        Host.started(Home.class);
        // The group page receives the group id and creator id as extras, with the permission and
        // policy extras passed as the strings shown.
        GroupPageActivity page = Host.open(GroupPageActivity.class, new Intent().putExtra("group_id", groupId)
                .putExtra("group_creator_id", id(ann)).putExtra("group_permission", "0").putExtra("member_policy", "0"));
        Host.click(page, R.id.tvGroupJoin);
        Host.until("Bea's request", () -> !Host.backend.store.where("UserGroupMember", "userID", id(bea)).isEmpty());

        NotificationActivity list = notificationsOf(ann);
        Host.until("the request's row", () -> types(list).contains("GroupJoinRequest"));
        assertTrue(Host.shown(list), Host.shown(list).contains("Bea Bee asked to join your group Chess club."));
        Host.click(list, R.id.btn_group_invite_accept);
        // Acceptance is checked in the store: Bea's first UserGroupMember row must reach status
        // Active. After that, the row's own text is expected to change to the accepted message.
        Host.until("Bea a member", () -> "Active".equals(Host.backend.store.where("UserGroupMember", "userID", id(bea)).get(0).get("status")));
        Host.until("the row's answer", () -> Host.shown(list).contains("Group Join Request has been accepted."));
    }

    @Test
    public void followBackFromAFollowNotificationIsNotOfferedAgain() {
        String ann = Host.newEmail(), bea = Host.newEmail();
        Host.newAccount(ann, "Ann", "Ames");
        Host.newAccount(bea, "Bea", "Bee");
        // The Follow notification is seeded directly instead of being made by Bea following Ann,
        // so only the follow-back path from the row is exercised. Both seen flags start false.
        Host.backend.store.create("Notifications", new HashMap<>(Map.of("ownerID", id(ann), "actionCreator", id(bea),
                "notificationType", "Follow", "isSeen", false, "isDetailsSeen", false)), null);
        NotificationActivity list = notificationsOf(ann);
        Host.until("the follower's row", () -> types(list).contains("Follow"));
        Host.click(list, R.id.tvAddFollowBack);
        // find takes a filter map of field to {"eq": value}. The check needs a UserFollwers row
        // from Ann to Bea; the type name is spelled as the store uses it.
        Host.until("the follow", () -> !Host.backend.store.find("UserFollwers", Map.of("userID", Map.of("eq", id(ann)),
                "followingUserID", Map.of("eq", id(bea)))).isEmpty());
        // The row is checked by what it shows: once the follow exists, "Follow Back" must not
        // appear anywhere on the list screen.
        Host.until("Follow Back gone from the row", () -> !Host.shown(list).contains("Follow Back"));
    }

    @Test
    public void aTappedFriendRequestPushOpensTheRequests() {
        // The push comes in as extras on the intent that starts Home. type marks it as a tapped
        // push and notificationType selects the screen Home goes on to start.
        Intent push = Host.signedIn(Host.newEmail()).putExtra("type", "fcmNotification").putExtra("notificationType", "FriendRequestSend");
        Host.open(Home.class, push);
        Host.started(NewFriendNotificationActivity.class);
    }

    @Test
    public void aLikePushShowsAndItsTapOpensThePost() throws Exception {
        String ann = Host.newEmail(), bea = Host.newEmail();
        Host.signedIn(ann);
        Host.newAccount(bea, "Bea", "Bee");
        String postId = String.valueOf(Host.backend.store.create("Post", new HashMap<>(Map.of("userID", id(ann), "postContent", "Ann's post")), null).get("id"));
        Bundle fcm = new Bundle();
        // The gcm.n keys carry the notification part in the form FirebaseMessaging's RemoteMessage
        // reads, including the body text. The plain keys added next are the message data.
        fcm.putString("gcm.n.e", "1");
        fcm.putString("gcm.n.body", "Bea Bee liked your post.");
        // Each data pair from Map.of is copied into the bundle as a string. userName is taken from
        // Bea's user record.
        Map.of("postID", postId, "notificationType", "LikeOnPost", "actionCreator", id(bea), "userName", String.valueOf(Host.user(bea).get("userName"))).forEach(fcm::putString);
        // FCM hands the message to the service the manifest registers for MESSAGING_EVENT.
        String service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).serviceInfo.name;
        ((FirebaseMessagingService) Robolectric.buildService(Class.forName(service).asSubclass(Service.class)).create().get()).onMessageReceived(new RemoteMessage(fcm));

        // Robolectric's NotificationManager shadow keeps the notifications that were posted. The
        // first one must carry the body text as its EXTRA_TEXT.
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Bea Bee liked your post.", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Sending the content intent is the tap. It must start Home, which then starts
        // SinglePostViewActivity with the postID carried in the data.
        shown.contentIntent.send();
        Home home = Host.follow(Home.class);
        assertEquals(postId, Host.started(SinglePostViewActivity.class).getStringExtra("post_id"));
        // Android 13 and later show pushes only once Home's request is allowed.
        assertTrue(java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains("android.permission.POST_NOTIFICATIONS"));
    }
}
