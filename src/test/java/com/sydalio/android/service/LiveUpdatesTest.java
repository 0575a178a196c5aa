/*
 * Two Robolectric tests check that opening Home as a signed-in user starts SubscriptionService and
 * StatusUpdate, by finding each start request in the shadow application, and then run that service
 * with the same intent. One test writes pending UserFriend records until the open friend inbox
 * shows a Confirm entry. The other advances the main looper ten minutes and reads loginStatus and
 * lastLoginDevice from the user's record.
 */
package com.sydalio.android.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The services Home starts keep an open screen and the user's online status current. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest {

    /** Waits until the app starts the service and returns the intent it used. */
    private static Intent startedService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        Host.until(service.getSimpleName() + " to start", () -> {
            // getNextStartedService removes each intent it returns, so starts of other services
            // seen while polling are dropped, and the last match wins.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
                if (i.getComponent() != null && service.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aFriendRequestArrivesInTheOpenInbox() {
        String bea = Host.newEmail();
        Host.newAccount(bea, "Bea", "Bee");
        Home home = Host.open(Home.class, Host.signedIn(Host.newEmail()));
        String beaId = String.valueOf(Host.user(bea).get("id"));
        // The service is built with the very intent Home sent, so it sees the same extras as in
        // the app.
        ServiceController<SubscriptionService> service = Robolectric.buildService(SubscriptionService.class, startedService(SubscriptionService.class)).create().startCommand(0, 1);
        Host.click(home, R.id.llFriendList);
        NewFriendNotificationActivity inbox = Host.follow(NewFriendNotificationActivity.class);
        // Waiting for the empty-state text first shows that the inbox has loaded before any
        // request is written.
        Host.until("the empty inbox", () -> Host.shown(inbox).contains("No " + Tools.setWordFirstLetterUpperCase("friendRequest")));
        // The service gives no sign once its subscriptions are up: send until one request arrives.
        for (int tries = 0; !Host.shown(inbox).contains("Confirm"); tries++) {
            // Each pass writes a new pending request from Bea to the signed-in user, copied into a
            // HashMap since Map.of gives an immutable map.
            Map<String, Object> request = new HashMap<>(Map.of("userID", beaId, "friendUserID", Tools.getMyId(null),
                    "isPendingFriend", "true", "isActiveFriend", false));
            Host.backend.store.create("UserFriend", request, null);
            long end = System.currentTimeMillis() + 1500;
            Host.until("a moment", () -> Host.shown(inbox).contains("Confirm") || System.currentTimeMillis() > end);
            if (tries == 10) throw new AssertionError("no request reached the inbox:\n" + Host.shown(inbox));
        }
        service.destroy(); // its subscriptions would outlive the test
    }

    @Test
    public void homeStartsTheOnlineStatusHeartbeat() {
        String ann = Host.newEmail();
        Host.open(Home.class, Host.signedIn(ann));
        Robolectric.buildService(StatusUpdate.class, startedService(StatusUpdate.class)).create().startCommand(0, 1);
        // The first ping waits up to 9 min 9 s, by the user's last login: let that time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // loginStatus is polled because the ping's write may reach the backend only after the
        // looper has idled.
        Host.until("the login ping", () -> "1".equals(Host.user(ann).get("loginStatus")));
        assertEquals("android", Host.user(ann).get("lastLoginDevice"));
    }
}
