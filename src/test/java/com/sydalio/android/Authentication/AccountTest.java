/*
 * Each test signs a fresh user in through Host, drives a screen as a person would, then checks the
 * app's local state (the stored user id, Amplify's current user, the key requests go out with) and
 * the records in Host.backend's store. The only state a test carries is the address made for its
 * instance. Work that finishes off the main thread is awaited with Host.until, which polls a
 * condition. The block test builds the SubscriptionService from the intent the app asked to start,
 * and destroys it before returning.
 */
package com.sydalio.android.Authentication;

import static com.sydalio.android.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.Authentication.model.LoginInfo;
import com.sydalio.android.Authentication.view.activity.LoginAgain;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.Host;
import com.sydalio.android.Menu.view.MenuActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingsActivity;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.service.SubscriptionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/** A signed-in user: log out, an admin block, updated terms, deactivate/reactivate. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Robolectric's application, used to read the stored user id after each flow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own account address.
     */
    private final String email = Host.newEmail();

    @Test
    public void logoutFromTheMenuOffersLoginAgain() {
        Host.signedIn(email);
        // Checked before logging out, so the later check shows that logging out is what switches
        // the key back to AWS_KEYS.
        assertEquals(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, AppConstants.awsKey()); // requests go as the user
        MenuActivity menu = Host.open(MenuActivity.class, new Intent());
        click(menu, R.id.logoutLayoutID);
        // LoginAgain must be started with the last user's LoginInfo, which carries the address
        // that was signed in.
        LoginInfo info = (LoginInfo) Host.started(LoginAgain.class).getSerializableExtra("login_info");
        assertEquals(email, info.getUserInfo());
        // An empty string is what Tools.getMyId gives once no user id is stored.
        assertEquals("", Tools.getMyId(app));
        assertNull(Amplify.Auth.getCurrentUser());
        assertEquals(AppConstants.AWS_KEYS, AppConstants.awsKey()); // and as a guest again
    }

    @Test
    public void adminBlockShowsADialogWhoseOkSignsOut() {
        Home home = Host.open(Home.class, Host.signedIn(email));
        // Takes the intent of the next service the app asked to start, then runs onStartCommand
        // with flags 0 and start id 1.
        ServiceController<SubscriptionService> service = Robolectric.buildService(SubscriptionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Map<String, Object> block = new HashMap<>();
        block.put("userID", Host.user(email).get("id"));
        block.put("isBlocked", true);
        // The admin blocks (again each second) until the app has subscribed and hears it.
        long[] next = {0};
        Host.until("the block dialog", () -> {
            if (Host.shown(home).contains("blocked by the admin")) return true;
            if (System.currentTimeMillis() < next[0]) return false;
            next[0] = System.currentTimeMillis() + 1000;
            // Each call adds another AdminBlockedUser record, made from a fresh copy of block.
            Host.backend.store.create("AdminBlockedUser", new HashMap<>(block), null);
            return false;
        });
        Host.tap(home, "Ok");
        Host.started(HomeBeforeAuthActivity.class);
        assertEquals("", Tools.getMyId(app));
        service.destroy(); // its subscriptions would outlive the test
    }

    @Test
    public void acceptingTheUpdatedTermsIsRecorded() {
        Home home = Host.open(Home.class, Host.signedIn(email));
        click(home, R.id.btn_privacy_policy);
        // The user record keeps the acceptance as the string "true"; equals on the literal treats
        // a missing field as not yet stored.
        Host.until("the acceptance to be stored", () -> "true".equals(Host.user(email).get("hasAcceptedCockie")));
    }

    @Test
    public void deactivateThenReactivateFromTheHomeOverlay() {
        Host.signedIn(email);
        SettingsActivity settings = Host.open(SettingsActivity.class,
                new Intent().putExtra("type", "activateDeactivate").putExtra("link", ""));
        click(settings, R.id.btnActiveDeactive);
        // button1 is the dialog's positive button, which confirms the deactivation.
        click(settings, android.R.id.button1);
        Home home = Host.follow(Home.class);
        // isActive is stored as a Boolean, so it is compared with false rather than with a string.
        assertEquals(false, Host.user(email).get("isActive"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvReactivate).getVisibility());
        click(home, R.id.tvReactivate);
        // Boolean.TRUE.equals treats a missing or null field as not yet active, so polling
        // continues until the update lands.
        Host.until("the account to be active", () -> Boolean.TRUE.equals(Host.user(email).get("isActive")));
    }
}
