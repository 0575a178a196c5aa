/*
 * Each test makes a fresh account through Host, drives the log-in screens and then checks what the
 * app keeps in PrefManager and what the user record in Host.backend holds. The forced flows are
 * set up by writing "0" to forceSecurityCheckUp or forceTFA before logging in, and finishing them
 * must leave "1". Codes the app sends by mail are read back with Host.mailedCode under the key the
 * flow uses. Anything the app does off the main thread is awaited with Host.until.
 */
package com.sydalio.android.Authentication;

import static com.sydalio.android.Host.click;
import static com.sydalio.android.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.sydalio.android.Authentication.model.LoginInfo;
import com.sydalio.android.Authentication.view.activity.FourceSecurityCheckActivity;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.view.activity.LoginAgain;
import com.sydalio.android.Authentication.view.activity.TwoFectorAuthActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in, a wrong password, forgot password, LoginAgain, the forced check-up, two-factor. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Differs from Host.PASSWORD, so logging in with it afterwards proves the reset took effect.
     */
    private static final String NEW_PASSWORD = "Changed456";
    private final String email = Host.newEmail();

    @Test
    public void logInWithEmailAndPasswordStoresTheUserAndOpensHome() {
        Host.newAccount(email, "Alan", "Turing");
        // Host.logIn returns the Login screen, used here as the context for reading the stored
        // preferences once Home starts.
        Login login = Host.logIn(email, Host.PASSWORD);
        Host.started(Home.class);
        PrefManager prefs = new PrefManager(login);
        // The AWS user id kept on the device must be the id of the user's record.
        assertEquals(Host.user(email).get("id"), prefs.getUserIDAWS());
        // The profile name joins first and last name with one space: "Alan" and "Turing" give
        // "Alan Turing".
        assertEquals("Alan Turing", prefs.getProfileName());
    }

    @Test
    public void wrongPasswordShowsTheHint() {
        Host.newAccount(email, "Alan", "Turing");
        // "Wrong0000" is not the account's password, so sign-in fails.
        Login login = Host.logIn(email, "Wrong0000");
        TextView hint = login.findViewById(R.id.tvHint);
        // The hint shows only after the failed sign-in answers, so it is polled for rather than
        // read at once.
        Host.until("the hint", hint::isShown);
        assertEquals("The email or password you entered is incorrect.", hint.getText().toString());
    }

    @Test
    public void forgotPasswordResetsItWithTheMailedCode() {
        Host.newAccount(email, "Alan", "Turing");
        Login login = Host.open(Login.class, new Intent());
        type(login, R.id.etLoginEmail, email);
        // The address is typed first because the code is sent for whatever address the field
        // holds.
        click(login, R.id.tvForgotPassword);
        click(login, R.id.btnSendCode);
        Host.until("the code page", () -> login.findViewById(R.id.btnResetPassword).isShown());
        // The reset flow's code is mailed under the key "resetCode", unlike the sign-up "code".
        type(login, R.id.etResetCode, Host.mailedCode(email, "resetCode"));
        type(login, R.id.etNewPassword, NEW_PASSWORD);
        type(login, R.id.etConfirmPassword, NEW_PASSWORD);
        click(login, R.id.btnResetPassword);
        Host.until("the log-in page", () -> login.findViewById(R.id.btnLogin).isShown());
        // The address typed before the reset is still in its field, so only the new password is
        // typed.
        type(login, R.id.etLoginPassword, NEW_PASSWORD);
        click(login, R.id.btnLogin);
        Host.started(Home.class);
    }

    @Test
    public void loginAgainSignsTheLastUserInWithOneTap() {
        Host.newAccount(email, "Alan", "Turing");
        LoginAgain again = Host.open(LoginAgain.class, new Intent().putExtra("login_info",
                new LoginInfo(email, Host.PASSWORD, "Alan Turing", "", "", "", "")));
        // One tap on the profile image signs in with the details LoginAgain was given.
        click(again, R.id.profile_image);
        Host.started(Home.class);
        assertEquals(Host.user(email).get("id"), new PrefManager(again).getUserIDAWS());
    }

    @Test
    public void owedSecurityCheckUpResetsThePasswordByCode() {
        Host.newAccount(email, "Alan", "Turing");
        // "0" marks the security check-up as owed, which sends log-in to
        // FourceSecurityCheckActivity instead of Home.
        Host.setUser(email, "forceSecurityCheckUp", "0");
        Host.logIn(email, Host.PASSWORD);
        FourceSecurityCheckActivity check = Host.follow(FourceSecurityCheckActivity.class);
        click(check, R.id.tvSecurityCheckup);
        Host.until("the code page", () -> check.findViewById(R.id.btnOTPContinue).isShown());
        // The check-up resets the password with a code mailed under the same "resetCode" key as
        // forgot password.
        type(check, R.id.firstPinView, Host.mailedCode(email, "resetCode"));
        click(check, R.id.btnOTPContinue);
        type(check, R.id.etNewPassword, NEW_PASSWORD);
        type(check, R.id.etConfirmPassword, NEW_PASSWORD);
        click(check, R.id.btnFinish);
        // The screen finishing marks the end of the check-up; only then is the record's flag read.
        Host.until("the check-up to close", check::isFinishing);
        assertEquals("1", Host.user(email).get("forceSecurityCheckUp"));
        // Logging in with the new password shows the check-up changed it.
        Host.logIn(email, NEW_PASSWORD);
        Host.started(Home.class);
    }

    @Test
    public void checkUpTappedOfflineCanBeTappedAgainOnceOnline() {
        Host.newAccount(email, "Alan", "Turing");
        Host.setUser(email, "forceSecurityCheckUp", "0");
        Host.logIn(email, Host.PASSWORD);
        FourceSecurityCheckActivity check = Host.follow(FourceSecurityCheckActivity.class);
        ConnectivityManager cm = (ConnectivityManager) check.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so the tap shows the no-internet
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(check, R.id.tvSecurityCheckup);
        AlertDialog noInternet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        noInternet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The network is restored before the second tap, which must still lead to the code page.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(check, R.id.tvSecurityCheckup);
        Host.until("the code page", () -> check.findViewById(R.id.btnOTPContinue).isShown());
    }

    @Test
    public void owedTwoFactorChoiceIsSavedThenBackToLogin() {
        Host.newAccount(email, "Alan", "Turing");
        // "0" marks the two-factor choice as owed, which sends log-in to TwoFectorAuthActivity.
        Host.setUser(email, "forceTFA", "0");
        Host.logIn(email, Host.PASSWORD);
        TwoFectorAuthActivity tfa = Host.follow(TwoFectorAuthActivity.class);
        // Turns two-factor on, which the record must later show as isTFAActive "1".
        click(tfa, R.id.isFTAactive);
        View back = tfa.findViewById(R.id.tvBackToLogin);
        // Back to log-in saves the choice once the screen has loaded the user.
        Host.until("the choice to be saved", () -> { Host.press(back, "tvBackToLogin"); return "1".equals(Host.user(email).get("forceTFA")); });
        // Back to log-in reopens Login once the choice is saved.
        Host.started(Login.class);
        assertEquals("1", Host.user(email).get("isTFAActive"));
    }
}
