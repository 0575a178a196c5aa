/*
 * Splash waits on the main looper and then routes by the stored user id and the network state.
 * Each test sets those first, then runs splashAfterItsDelay, which idles the looper for 3 seconds
 * so the delayed step runs without real waiting. Host.started then gives the activity Splash went
 * to.
 */
package com.sydalio.android.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.sydalio.android.Authentication.view.activity.Splash;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.Host;
import com.sydalio.android.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash routes, after its 3-second wait, by the stored user id and the connection. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The application's context, used to set the stored user id and to reach the
     * ConnectivityManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private Splash splashAfterItsDelay() {
        Splash splash = Host.open(Splash.class, new Intent());
        // Idling the main looper for 3 seconds runs the step Splash posted with its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void newInstallGoesToTheGuestHome() {
        Splash splash = splashAfterItsDelay();
        Host.started(HomeBeforeAuthActivity.class);
        // Splash finishes itself once it has routed.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserGoesHomeAsNormal() {
        // Any stored id counts as a signed-in user; its value here is arbitrary.
        new PrefManager(app).setUserIDAWS("stored-user");
        splashAfterItsDelay();
        // Home is told the type "normal".
        assertEquals("normal", Host.started(Home.class).getStringExtra("type"));
    }

    @Test
    public void offlineOffersRetryThenGoesHomeOnceOnline() {
        new PrefManager(app).setUserIDAWS("stored-user");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes Splash see no connection and show its dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        splashAfterItsDelay();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button offers Exit; the positive one retries.
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The connection is restored before Retry is pressed, so the retry finds it and goes on to
        // Home.
        shadowOf(cm).setActiveNetworkInfo(online);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.started(Home.class);
    }
}
