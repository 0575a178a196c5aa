/*
 * Drives a friend request from end to end through Host. Ann's account is created, then Bea logs
 * in, opens Ann's profile through the "user_id" extra and taps Add Friend. The test waits until a
 * UserFriend row with Ann's id as friendUserID exists, then logs in as Ann, goes from Home to the
 * request inbox and taps Confirm. It checks the row becomes active, the inbox shows the reply, and
 * Ann's totalFriends is 1.
 */
package com.sydalio.android.Friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A friend request sent from a profile is confirmed from the receiver's inbox. */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestInboxTest {

    @Test
    public void aRequestFromAProfileIsConfirmedInTheInbox() {
        String ann = Host.newEmail(), bea = Host.newEmail();
        Host.newAccount(ann, "Ann", "Ames");
        // The stored id is turned into a String because the profile extra and the store queries
        // below take it in that form.
        String annId = String.valueOf(Host.user(ann).get("id"));
        Host.newAccount(bea, "Bea", "Bee");
        Host.logIn(bea, Host.PASSWORD);
        Host.started(Home.class);
        ProfileActivity profile = Host.open(ProfileActivity.class, new Intent().putExtra("user_id", annId));
        Host.tap(profile, "Add Friend");
        Host.until("Bea's request", () -> !Host.backend.store.where("UserFriend", "friendUserID", annId).isEmpty());

        Host.logIn(ann, Host.PASSWORD);
        Home home = Host.follow(Home.class);
        Host.click(home, R.id.llFriendList);
        NewFriendNotificationActivity inbox = Host.follow(NewFriendNotificationActivity.class);
        Host.tap(inbox, "Confirm");
        Map<String, Object> friendship = Host.backend.store.where("UserFriend", "friendUserID", annId).get(0);
        // The row is read again by its id on each check, so the wait sees the value currently
        // stored rather than the map taken before Confirm.
        Host.until("the friendship", () -> Boolean.TRUE.equals(Host.backend.store.get("UserFriend", friendship.get("id")).get("isActiveFriend")));
        Host.until("the row's answer", () -> Host.shown(inbox).contains("You are now friends"));
        assertEquals(1L, Host.user(ann).get("totalFriends"));
    }
}
