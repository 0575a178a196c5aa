/*
 * Drives the menu, account, privacy, activity-log, invitation, badge and support screens under
 * Robolectric, each test acting on real views and then polling the backend store until the
 * expected record appears. Most tests begin with menu(), which signs in a brand-new account, so
 * me() and user() refer to that account and no test sees another's data. go() presses a view by
 * its id and returns the activity that press started, which lets tests chain screens. People, rows
 * and waiting-on-text come from the search tests' helpers, and records are seeded straight into
 * backend.store before the screens read them.
 */
package com.sydalio.android.Setting;

import static com.sydalio.android.Host.backend;
import static com.sydalio.android.Search.SearchTest.id;
import static com.sydalio.android.Search.SearchTest.newUser;
import static com.sydalio.android.Search.SearchTest.row;
import static com.sydalio.android.Search.SearchTest.sees;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Common.view.CategorySupportActivity;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.Friend.view.InviteFriendActivity;
import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Menu.view.AccountSettingActivity;
import com.sydalio.android.Menu.view.BadgeUnlockActivity;
import com.sydalio.android.Menu.view.MenuActivity;
import com.sydalio.android.Menu.view.PrivacyAndSecurityActivity;
import com.sydalio.android.Post.view.activity.PostCategory;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.ActivityLog;
import com.sydalio.android.Setting.view.ActivityLogList;
import com.sydalio.android.Setting.view.EmailSettingsActivity;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Setting.view.SettingsActivity;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.PrefManager;

import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * The menu, account, privacy, activity log, invitations, badge and support. A
 * tall screen, so the lists under the long settings forms get room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SettingsTest {

    /** A new account signed in, its Home open with its user loaded, and the menu Home opens. */
    private static MenuActivity menu() {
        // Host.signedIn hands back the intent Home is opened with, and a fresh e-mail per call
        // gives each test its own account.
        Home home = Host.open(Home.class, Host.signedIn(Host.newEmail()));
        // me() only returns this account's profile id once signing in has stored it; the menu is
        // pressed after Host.userLoaded returns for that id.
        Host.userLoaded(me());
        // The second argument is a label for the pressed view, the same role go() fills with the
        // resource entry name.
        Host.press(home.findViewById(R.id.menuLayoutID), "menuLayoutID");
        // Host.follow returns the started MenuActivity itself, so its rows can be pressed next.
        return Host.follow(MenuActivity.class);
    }

    /**
     * Read anew on each call from the application's preferences, so it follows whichever account
     * signed in last.
     */
    private static String me() {
        return new PrefManager(RuntimeEnvironment.getApplication()).getProfileId();
    }

    /**
     * Looked up on every call rather than kept, so a Host.until condition built on it sees each
     * update the screens write.
     */
    private static Map<String, Object> user() {
        return backend.store.get("User", me());
    }

    /** Clicks a row of a screen and opens the screen it starts. */
    private static <T extends Activity> T go(Activity from, int row, Class<T> to) {
        // The label is the row's resource entry name, for example R.id.action_account_setting
        // gives "action_account_setting".
        Host.press(from.findViewById(row), from.getResources().getResourceEntryName(row));
        // Host.follow checks that the press started the class `to` and returns that activity,
        // ready for the next go().
        return Host.follow(to);
    }

    /**
     * Each of the five menu rows starts its own screen, the how-to page loads its link, and find
     * friends passes on to the friend suggestions.
     */
    @Test
    public void menuOpensItsScreens() {
        MenuActivity menu = menu();
        Object[][] routes = {{R.id.action_privacy_security, PrivacyAndSecurityActivity.class}, {R.id.action_activity_log, ActivityLog.class},
                {R.id.tvFindFriend, InviteFriendActivity.class}, {R.id.badgeUnlockID, BadgeUnlockActivity.class},
                {R.id.action_account_setting, AccountSettingActivity.class}};
        // Each route pairs a view id with the activity class it must start; every press is made on
        // the same menu, and Host.started checks that the intent it started targets that class.
        for (Object[] r : routes) {
            Host.press(menu.findViewById((Integer) r[0]), menu.getResources().getResourceEntryName((Integer) r[0]));
            Host.started((Class<? extends Activity>) r[1]);
        }
        // The how-to page shows its link; find friends hands over to people you may know.
        SettingActivity howTo = go(menu, R.id.tvLikerUse, SettingActivity.class);
        sees(howTo, howTo.getString(R.string.how_to_use_liker));
        // The Robolectric WebView shadow records the last URL loaded, which must be the link
        // string resource itself.
        assertEquals(howTo.getString(R.string.how_to_use_liker_link), shadowOf((WebView) howTo.findViewById(R.id.webView)).getLastLoadedUrl());
        // The find-friends row opens a SettingActivity that in turn starts
        // NewFriendNotificationActivity, which is what the following check expects.
        go(menu, R.id.action_find_friends, SettingActivity.class);
        Host.started(NewFriendNotificationActivity.class);
    }

    @Test
    public void notificationAndContributorSettings() {
        // The group and its category are seeded before the menu opens, so the contributor list has
        // a "Beaches" box to offer.
        Map<String, Object> travel = backend.store.create("Group", new LinkedHashMap<>(Map.of("groupName", "Travel")), null);
        backend.store.create("PostCategory", new LinkedHashMap<>(Map.of("name", "Beaches", "groupID", travel.get("id"))), null);
        MenuActivity menu = menu();
        SettingActivity notes = go(menu, R.id.action_notification_settings, SettingActivity.class);
        CompoundButton email = notes.findViewById(R.id.switchEmailNotification);
        // A new account starts with e-mail notifications on, so one press turns them off.
        assertTrue(email.isChecked());
        Host.press(email, "switchEmailNotification");
        // The setting is stored as the string "0" when off; the poll repeats until the store holds
        // it.
        Host.until("e-mail notifications off", () -> "0".equals(user().get("emailNotification")));

        SettingActivity contributor = go(menu, R.id.action_contributor_settings, SettingActivity.class);
        // box() waits until the list has built a check box with exactly this text.
        CheckBox beaches = box(contributor, "Beaches");
        Host.press(beaches, "Beaches");
        // Checking the box creates one contributoSetting record for this user.
        Host.until("the contribution", () -> backend.store.where("contributoSetting", "userID", me()).size() == 1);
        // The second press is made only once the box reports enabled again.
        Host.until("the box to be enabled", beaches::isEnabled);
        Host.press(beaches, "Beaches");
        // Unchecking removes the record, leaving none for this user.
        Host.until("the contribution to go", () -> backend.store.where("contributoSetting", "userID", me()).isEmpty());
    }

    /**
     * Scans only the direct children of contributorList, keeping a child only if it is a CheckBox
     * whose trimmed text equals the wanted text, so a box reading "Beaches " matches "Beaches"; if
     * several match, the last one scanned is returned.
     */
    private static CheckBox box(Activity a, String text) {
        LinearLayout list = a.findViewById(R.id.contributorList);
        CheckBox[] found = new CheckBox[1];
        Host.until("the box " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (list.getChildAt(i) instanceof CheckBox && ((CheckBox) list.getChildAt(i)).getText().toString().trim().equals(text)) found[0] = (CheckBox) list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * A wrong old password first surfaces the service's refusal as a toast; the right one then
     * changes the password, and only the new one signs in.
     */
    @Test
    public void changePasswordThenSignInWithTheNewOne() {
        MenuActivity menu = menu();
        String email = new PrefManager(menu).getEmail();
        AccountSettingActivity account = go(menu, R.id.action_account_setting, AccountSettingActivity.class);
        SettingsActivity page = go(account, R.id.passwordSettingsLayout, SettingsActivity.class);
        Host.type(page, R.id.old_password, "Wrong1234");
        Host.type(page, R.id.new_password, "Fresh4567");
        Host.type(page, R.id.retype_new_password, "Fresh4567");
        Host.click(page, R.id.password_reset);
        // String.valueOf turns a missing toast into "null", so the poll simply keeps waiting
        // instead of failing on a null.
        Host.until("the service's reason", () -> "Failed since user is not authorized.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Host.type(page, R.id.old_password, Host.PASSWORD);
        Host.click(page, R.id.password_reset);
        // The cleared old-password field is the screen's sign that the update went through.
        Host.until("the update (the fields are cleared)", () -> ((android.widget.TextView) page.findViewById(R.id.old_password)).length() == 0);

        // Host.logIn returns the Login screen, which must now refuse the old password.
        Login old = Host.logIn(email, Host.PASSWORD);
        sees(old, "The email or password you entered is incorrect.");
        Host.logIn(email, "Fresh4567");
        Host.started(Home.class);
    }

    @Test
    public void addAndRemoveASecondaryEmail() {
        // secondAddressAdded only returns once the second address is stored on the user.
        EmailSettingsActivity emails = secondAddressAdded(go(menu(), R.id.action_account_setting, AccountSettingActivity.class));
        View second = row(emails.findViewById(R.id.email_recycler_view), "second.address@example.com");
        Host.press(second.findViewById(R.id.imgEmailRemove), "imgEmailRemove");
        // The removal goes through only after the dialog's OK button is tapped.
        Host.tap(emails, "OK");
        // Removing the address leaves the user's secondaryEmail null.
        Host.until("the address to go", () -> user().get("secondaryEmail") == null);
    }

    /** Leaving the password or security-question page before the service answers closes it quietly. */
    @Test
    public void leavingAPageBeforeItsAnswerIsQuiet() throws InterruptedException {
        // The password page is closed right after its request is sent, and the request must still
        // complete without the closed screen failing the test.
        MenuActivity menu = menu();
        String email = new PrefManager(menu).getEmail();
        AccountSettingActivity account = go(menu, R.id.action_account_setting, AccountSettingActivity.class);
        Host.press(account.findViewById(R.id.passwordSettingsLayout), "passwordSettingsLayout");
        // Building the activity from the started intent gives a controller, so the test can tear
        // the screen down mid-request, which Host.follow would not allow.
        ActivityController<SettingsActivity> password = Robolectric.buildActivity(SettingsActivity.class, Host.started(SettingsActivity.class)).setup();
        Host.type(password.get(), R.id.old_password, Host.PASSWORD);
        Host.type(password.get(), R.id.new_password, "Fresh4567");
        Host.type(password.get(), R.id.retype_new_password, "Fresh4567");
        // The raw password entry before the change, kept so the poll below can see it replaced.
        Object old = backend.store.raw("CognitoUser", email).get("password");
        password.get().findViewById(R.id.password_reset).performClick();
        // Paused, stopped and destroyed before the service has answered.
        password.pause().stop().destroy();
        // The change still reaches the store after the screen is gone.
        Host.until("the new password", () -> !old.equals(backend.store.raw("CognitoUser", email).get("password")));

        // The security page is opened directly with the "type" and "link" extras the account row
        // would pass.
        ActivityController<SettingsActivity> security = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("type", "security")
                .putExtra("link", menu.getString(R.string.how_to_use_liker_link))).setup();
        Host.click(security.get(), R.id.security_question_change_layout);
        Host.type(security.get(), R.id.security_answer, "Paris");
        security.get().findViewById(R.id.save).performClick();
        security.pause().stop().destroy();
        Host.until("the question", () -> user().get("securityQuestion") != null);
        // The wait lets the service's answers arrive, and idling the main looper runs whatever
        // they post there while the page is already destroyed.
        Thread.sleep(500); // the answers reach the main thread
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The security question; its row in the account settings is hidden, so the page is opened as that row would. */
    @Test
    public void setTheSecurityQuestion() {
        // The menu is only needed here to sign in and to read the link string.
        Activity account = menu();
        SettingsActivity page = Host.open(SettingsActivity.class, new Intent().putExtra("type", "security")
                .putExtra("link", account.getString(R.string.how_to_use_liker_link)));
        Host.click(page, R.id.security_question_change_layout);
        ((android.widget.Spinner) page.findViewById(R.id.security_question_list_spinner)).setSelection(1);
        // Idling lets the pick's listener run and clear the answer field before the answer is
        // typed, not after.
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the pick clears the answer field
        Host.type(page, R.id.security_answer, "Paris");
        // A first save fails (the session has lapsed); saving again once signed in stores the plain question's hash.
        String email = new PrefManager(page).getEmail();
        // Signs the session out so the first save fails; done receives either the success or the
        // error.
        Host.answer(done -> Amplify.Auth.signOut(() -> done.accept("signed out"), done::accept));
        Host.click(page, R.id.save);
        // The save button showing again marks the end of the failed attempt.
        Host.until("the failed save", () -> page.findViewById(R.id.save).getVisibility() == View.VISIBLE);
        // Signs back in with the same account, so the second save can succeed.
        Host.answer(done -> Amplify.Auth.signIn(email, Host.PASSWORD, done::accept, done::accept));
        Host.click(page, R.id.save);
        Host.until("the question", () -> user().get("securityQuestion") != null);
        // Both the question text and the answer are stored as bcrypt hashes, checked here against
        // their plain strings.
        assertTrue(BCrypt.checkpw("In which city were you born?", String.valueOf(user().get("securityQuestion"))));
        assertTrue(BCrypt.checkpw("Paris", String.valueOf(user().get("securityAnswer"))));
    }

    /**
     * A person found by name is blocked and unblocked, then chat is switched off and the wall
     * limited to the user alone.
     */
    @Test
    public void blockAndUnblockAPerson() {
        String other = id(newUser("Zorro", "Masked"));
        PrivacyAndSecurityActivity privacy = go(menu(), R.id.action_privacy_security, PrivacyAndSecurityActivity.class);
        Host.click(privacy, R.id.block_change_layout);
        // The name is typed into the field whose id reads find_user_email.
        Host.type(privacy, R.id.find_user_email, "Zorro");
        Host.click(privacy, R.id.find_user);
        // The first row showing the name in the search results holds the block action.
        Host.press(row(privacy.findViewById(R.id.find_user_recycler_view), "Zorro").findViewById(R.id.tvBlockAction), "tvBlockAction");
        // The filter needs both this user as owner and the other as the blocked user, and exactly
        // one such record.
        Host.until("the block", () -> backend.store.find("BlockedUser", Map.of("ownerID", Map.of("eq", me()), "userID", Map.of("eq", other))).size() == 1);
        // The blocked person now appears in the blocked list, where the same action unblocks them.
        Host.press(row(privacy.findViewById(R.id.recyclerView), "Zorro").findViewById(R.id.tvBlockAction), "tvBlockAction");
        Host.until("the unblock", () -> backend.store.where("BlockedUser", "ownerID", me()).isEmpty());
        // Chat off, then who can see the wall: only me; the chat stays off.
        Host.click(privacy, R.id.chat_box_switch);
        Host.click(privacy, R.id.post_on_wall_privacy_layout);
        // The wall-privacy choices are a dialog fragment found by its tag; bsPrivacyAdmin is the
        // option that stores "Only".
        Host.press(((androidx.fragment.app.DialogFragment) privacy.getSupportFragmentManager().findFragmentByTag("groupPrivacyBottomSheet"))
                .getDialog().findViewById(R.id.bsPrivacyAdmin), "bsPrivacyAdmin");
        Host.until("the wall setting", () -> "Only".equals(String.valueOf(user().get("whoCanAccessWall"))));
        Host.until("the screen to close", privacy::isFinishing);
        // Saving the wall setting must leave the earlier chat switch off on the shared user
        // object.
        assertFalse(AppSingleton.getInstance().getUser().getIsChattBoxActive());
    }

    @Test
    public void aSearchThatFindsNobodySaysSo() {
        // A name with no matching account gives the screen's message instead of a list.
        PrivacyAndSecurityActivity privacy = go(menu(), R.id.action_privacy_security, PrivacyAndSecurityActivity.class);
        Host.click(privacy, R.id.block_change_layout);
        Host.type(privacy, R.id.find_user_email, "Nobodyhere");
        Host.click(privacy, R.id.find_user);
        sees(privacy, "No one found by that name.");
    }

    /**
     * The activity log lists who liked and commented on the user's own post, and both kinds of
     * accepted friend requests.
     */
    @Test
    public void activityLogListsTheLikesAndCommentsOnOwnPosts() {
        // The fan exists before the menu signs in a separate account, so the notifications can
        // name the fan as their creator.
        Map<String, Object> fan = newUser("Fiona", "Fan");
        MenuActivity menu = menu();
        // The post is created after menu(), because me() only returns the new account's id once it
        // has signed in.
        Map<String, Object> post = backend.store.create("Post", new LinkedHashMap<>(Map.of("userID", me(), "postContent", "my holiday",
                "postContentType", "TextPost", "visiblity", "Public", "isGroupPost", false)), null);
        Map<String, Object> comment = backend.store.create("PostComment", new LinkedHashMap<>(Map.of("postID", post.get("id"),
                "commentUser", id(fan), "commentText", "lovely", "commentType", "Text")), null);
        // One like and one comment notification from the fan on the same post; only the comment
        // one also carries the comment's id.
        for (String type : new String[]{"LikeOnPost", "CommentOnPost"}) {
            Map<String, Object> n = new LinkedHashMap<>(Map.of("ownerID", me(), "actionCreator", id(fan), "notificationType", type,
                    "postID", post.get("id"), "isSeen", false, "isDetailsSeen", false));
            if (type.equals("CommentOnPost")) n.put("commentID", comment.get("id"));
            backend.store.create("Notifications", n, null);
        }
        // Both lists are opened from this one log screen, which stays in place between them.
        ActivityLog log = go(menu, R.id.action_activity_log, ActivityLog.class);
        ActivityLogList likes = go(log, R.id.logPostLikes, ActivityLogList.class);
        sees(likes, "Fiona Fan");
        ActivityLogList comments = go(log, R.id.logPostComments, ActivityLogList.class);
        sees(comments, "Fiona Fan");
        // Friend lists the requests others accepted and those the user accepted, asked for apart.
        for (String[] accept : new String[][]{{"AcceptFriendRequest", "Gus", "Gray"}, {"OwnAcceptFriendRequest", "Hope", "Hale"}})
            backend.store.create("Notifications", new LinkedHashMap<>(Map.of("ownerID", me(), "actionCreator", id(newUser(accept[1], accept[2])),
                    "notificationType", accept[0], "isSeen", true, "isDetailsSeen", true)), null);
        ActivityLogList friends = go(log, R.id.logFriends, ActivityLogList.class);
        // The friends list must hold both names, as the two kinds are fetched separately.
        Host.until("both accepted requests", () -> Host.shown(friends).contains("Gus Gray") && Host.shown(friends).contains("Hope Hale"));
    }

    /** A new follower while the followers' log is open past its first page: it reloads from the top and its spinner stops. */
    @Test
    public void aNewNotificationReloadsTheActivityLogFromTheTop() {
        // Past a full page, a new follower's broadcast reloads the followers' log from the top and
        // stops its refresh spinner.
        String fan = id(newUser("Fiona", "Fan"));
        MenuActivity menu = menu();
        // createdAt gives each notification its own time: minute i / 60 and second i % 60, so i =
        // 75 becomes minute 01, second 15.
        for (int i = 0; i < 101; i++) // one more than a page of the log
            backend.store.create("Notifications", new LinkedHashMap<>(Map.of("ownerID", me(), "actionCreator", fan, "notificationType", "Follow",
                    "isSeen", true, "isDetailsSeen", true, "createdAt", String.format("2024-01-01T00:%02d:%02d.000Z", i / 60, i % 60))), null);
        ActivityLogList followers = go(go(menu, R.id.action_activity_log, ActivityLog.class), R.id.logFollowers, ActivityLogList.class);
        androidx.recyclerview.widget.RecyclerView list = followers.findViewById(R.id.recyclerView);
        // All 101 rows are only in the adapter once the second page has loaded.
        Host.until("both pages", () -> list.getAdapter().getItemCount() == 101);
        // The new follower's notification is unseen, unlike the 101 before it.
        backend.store.create("Notifications", new LinkedHashMap<>(Map.of("ownerID", me(), "actionCreator", id(newUser("Nina", "New")),
                "notificationType", "Follow", "isSeen", false, "isDetailsSeen", false)), null);
        // The broadcast action the log listens for, with type "0".
        followers.sendBroadcast(new Intent("new_notification_broadcast").putExtra("type", "0"));
        // Nina New showing means the list was reloaded rather than just extended.
        sees(followers, "Nina New");
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) followers.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    /**
     * A second row with an address lacking a domain holds the invitations back until it is
     * corrected; then both mails go out and the screen closes.
     */
    @Test
    public void inviteAFriendByEmail() {
        // A second row with a bad address holds the invitations back.
        InviteFriendActivity invite = inviteTwo("pat.friend@example.com", "Sam", "sam.friend");
        // addMore put the second row at index 1 of the list.
        View second = ((LinearLayout) invite.findViewById(R.id.linearList)).getChildAt(1);
        // Invite stays enabled after the refused attempt, so it can be pressed again once the row
        // is corrected.
        assertTrue("Invite stays on for a correction", invite.findViewById(R.id.inviteID).isEnabled());
        ((android.widget.TextView) second.findViewById(R.id.invitation_email)).setText("sam.friend@example.com");
        Host.click(invite, R.id.inviteID);
        // Each sent invitation leaves a raw Mail record under its recipient's address.
        Host.until("the invitation mails", () -> backend.store.raw("Mail", "pat.friend@example.com") != null
                && backend.store.raw("Mail", "sam.friend@example.com") != null);
        Host.until("the screen to close", invite::isFinishing);
    }

    /** Opens the e-mail settings and adds a second address, until it is stored. */
    private static EmailSettingsActivity secondAddressAdded(AccountSettingActivity account) {
        // Shared by two tests; it presses add, types the address and saves.
        EmailSettingsActivity emails = go(account, R.id.emailSettingsLayout, EmailSettingsActivity.class);
        Host.click(emails, R.id.add_new_email);
        Host.type(emails, R.id.new_email, "second.address@example.com");
        Host.click(emails, R.id.email_save);
        // Waits until the address is the user's secondaryEmail, so callers can rely on it being
        // stored.
        Host.until("the secondary address", () -> "second.address@example.com".equals(user().get("secondaryEmail")));
        return emails;
    }

    /** The invite screen from the menu with Pat at the first address and a second row, then Invite pressed. */
    private InviteFriendActivity inviteTwo(String firstEmail, String secondName, String secondEmail) {
        // Each call signs in a new account through menu(), so the invite screen belongs to a fresh
        // user.
        InviteFriendActivity invite = go(menu(), R.id.tvFindFriend, InviteFriendActivity.class);
        Host.type(invite, R.id.group_name_edt, "Pat");
        Host.type(invite, R.id.invitation_email, firstEmail);
        Host.click(invite, R.id.addMore);
        // The row addMore added sits at index 1; its fields are set directly.
        View second = ((LinearLayout) invite.findViewById(R.id.linearList)).getChildAt(1);
        ((android.widget.TextView) second.findViewById(R.id.group_name_edt)).setText(secondName);
        ((android.widget.TextView) second.findViewById(R.id.invitation_email)).setText(secondEmail);
        // Invite is pressed but not waited on: callers check what it led to.
        Host.click(invite, R.id.inviteID);
        return invite;
    }

    /** The same address in two rows holds back every invitation, and Cancel still closes the screen. */
    @Test
    public void aRepeatedAddressSendsNoInvitation() {
        // The same address sits in both rows.
        InviteFriendActivity invite = inviteTwo("pat.twice@example.com", "Patricia", "pat.twice@example.com");
        sees(invite, invite.getString(R.string.duplicateEmail));
        // Cancel is enabled again after the refused invite, so the user can still leave.
        assertTrue("Cancel is on again", invite.findViewById(R.id.cancel).isEnabled());
        Host.click(invite, R.id.cancel);
        Host.until("the screen to close", invite::isFinishing);
        // No Mail record was written for the repeated address.
        assertNull(backend.store.raw("Mail", "pat.twice@example.com"));
    }

    /** Three friends, each with a category from the picker, unlock the founding-member badge. */
    @Test
    public void unlockTheFoundingMemberBadge() {
        // The Gardening group is seeded so the category picker lists it.
        backend.store.create("Group", new LinkedHashMap<>(Map.of("groupName", "Gardening")), null);
        MenuActivity menu = menu();
        // App holds the picked category and subcategory statically; clearing both first keeps an
        // earlier pick from showing on these rows.
        App.setmCategory(null);
        App.setmSubcatg(null);
        Host.press(menu.findViewById(R.id.badgeUnlockID), "badgeUnlockID");
        // A controller around the started intent lets the test pause and resume the badge screen
        // after each pick.
        ActivityController<BadgeUnlockActivity> c = Robolectric.buildActivity(BadgeUnlockActivity.class, Host.started(BadgeUnlockActivity.class)).setup();
        BadgeUnlockActivity badge = c.get();
        LinearLayout rows = badge.findViewById(R.id.linearList);
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            ((android.widget.TextView) row.findViewById(R.id.group_name_edt)).setText("Friend " + i);
            ((android.widget.TextView) row.findViewById(R.id.invitation_email)).setText("friend" + i + "@example.com");
            Host.press(row.findViewById(R.id.categoryLayout), "categoryLayout");
            PostCategory picker = Host.follow(PostCategory.class);
            // The add button on the Gardening row of the picker picks that category.
            Host.press(category(picker, "Gardening").findViewById(R.id.add), "add");
            // The pick only shows on the row after this pause and resume, which the next line
            // checks.
            c.pause().resume();
            assertEquals("Gardening", ((android.widget.TextView) row.findViewById(R.id.category_name)).getText().toString());
            // addMore is pressed after the first two rows only, so there are exactly three rows.
            if (i < 2) Host.click(badge, R.id.addMore);
        }
        Host.click(badge, R.id.inviteID);
        Host.until("the badge", () -> Boolean.TRUE.equals(user().get("isFoundingMember")));
        // Each of the three friends gives one FoundingMember record owned by this user.
        assertEquals(3, backend.store.where("FoundingMember", "owner", me()).size());
        // Each friend gets an invitation mail at their own address.
        Host.until("the three invitations", () -> IntStream.range(0, 3).allMatch(i -> backend.store.raw("Mail", "friend" + i + "@example.com") != null));
    }

    /** The group row of the category picker that shows the text, once it is there. */
    private static View category(PostCategory picker, String text) {
        // Only the list's current child views are searched; a child without a groupHeader is
        // skipped, and a header counts if it contains the text.
        android.widget.ExpandableListView list = picker.findViewById(R.id.expandableListView);
        View[] found = new View[1];
        Host.until("the category " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView header = list.getChildAt(i).findViewById(R.id.groupHeader);
                if (header != null && header.getText().toString().contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signed out, "Trouble logging in?" opens the support form; it is sent, the stand-in holds it, and Login opens. */
    @Test
    public void contactSupportBeforeSigningIn() {
        // Signed out, the form reached from the login screen stores the report and then opens
        // Login.
        Login login = Host.open(Login.class, new Intent());
        SupportActivity form = go(login, R.id.tvLoginSupport, SupportActivity.class);
        Host.type(form, R.id.support_issue_desc_edt_txt, "I cannot log in");
        Host.type(form, R.id.support_issue_desc_edt_email, "stuck@example.com");
        Host.click(form, R.id.support_issue_submit_btn);
        // The report is looked up by the sender address typed into the form.
        Host.until("the report", () -> !backend.store.where("ContactSupport", "fromEmail", "stuck@example.com").isEmpty());
        Map<String, Object> report = backend.store.where("ContactSupport", "fromEmail", "stuck@example.com").get(0);
        assertEquals("I cannot log in", report.get("supportText"));
        // A report sent from the login screen is stored with supportType "2".
        assertEquals("2", report.get("supportType"));
        Host.started(Login.class);
    }

    /** Suggesting a category sends nothing (the first commit has no request for it): Submit closes the screen. */
    @Test
    public void suggestACategoryOnlyCloses() {
        // Submit finishes the screen at once, with no wait, and nothing is checked in the store.
        CategorySupportActivity suggest = Host.open(CategorySupportActivity.class, new Intent());
        Host.type(suggest, R.id.edtCategoryType, "Astronomy");
        Host.click(suggest, R.id.btnSupportSubmit);
        assertTrue(suggest.isFinishing());
    }

    /**
     * Confirming deactivation stores isActive false on the user and then starts Home.
     */
    @Test
    public void deactivateTheAccount() {
        AccountSettingActivity account = go(menu(), R.id.action_account_setting, AccountSettingActivity.class);
        SettingsActivity page = go(account, R.id.activateDeactivateSettingsLayout, SettingsActivity.class);
        Host.click(page, R.id.btnActiveDeactive);
        // Deactivation only happens after OK is tapped on the confirmation dialog.
        Host.tap(page, "OK");
        Host.until("the account to be inactive", () -> Boolean.FALSE.equals(user().get("isActive")));
        Host.started(Home.class);
    }

    /** A new home page, once saved, is the one the page shows, its form closed. */
    @Test
    public void saveANewHomePage() {
        // Spinner position 1 stores "Breaking" as the default feed, which the page then shows as
        // "Breaking Feed" with its edit form hidden.
        AccountSettingActivity account = go(menu(), R.id.action_account_setting, AccountSettingActivity.class);
        SettingsActivity page = go(account, R.id.homePageSettingsLayout, SettingsActivity.class);
        Host.click(page, R.id.default_home_page_change_layout);
        ((android.widget.Spinner) page.findViewById(R.id.home_page_list_spinner)).setSelection(1);
        Host.click(page, R.id.saveHomePageUpdate);
        Host.until("the new home page", () -> "Breaking".equals(String.valueOf(user().get("defaultFeed"))));
        Host.until("the page to show it", () -> "Breaking Feed".equals(((android.widget.TextView) page.findViewById(R.id.home_page_name)).getText().toString()));
        // Saving closes the edit form.
        assertEquals(View.GONE, page.findViewById(R.id.home_page_setting_edit_layout).getVisibility());
    }

    /** With both addresses set, the add link stays away: on reopening, on a resent verification and when its panel closes. */
    @Test
    public void noThirdAddressOnceBothAreSet() {
        // Once both addresses are set, the add-address link stays hidden: on reopening, after a
        // resend, and after the panel closes.
        AccountSettingActivity account = go(menu(), R.id.action_account_setting, AccountSettingActivity.class);
        // Waits until the list shows the second address before the page is opened again.
        row(secondAddressAdded(account).findViewById(R.id.email_recycler_view), "second.address@example.com");
        EmailSettingsActivity again = go(account, R.id.emailSettingsLayout, EmailSettingsActivity.class);
        // The reopened page hides the add link as soon as it loads.
        assertEquals(View.GONE, again.findViewById(R.id.add_new_email).getVisibility());
        View second = row(again.findViewById(R.id.email_recycler_view), "second.address@example.com");
        // Resending the verification opens a panel, which must not bring the add link back.
        Host.press(second.findViewById(R.id.tvEmailResend), "tvEmailResend");
        assertEquals(View.GONE, again.findViewById(R.id.add_new_email).getVisibility());
        // Closing the verification panel must not bring it back either.
        Host.click(again, R.id.otp_close);
        assertEquals(View.GONE, again.findViewById(R.id.add_new_email).getVisibility());
    }
}
