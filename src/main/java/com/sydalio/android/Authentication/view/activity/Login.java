/*
 * Runs e-mail log-in and the forgotten-password reset on one screen, moving between three flipper
 * pages with showPage and reporting every failure through the hint bar. On the log-in path, each
 * Amplify callback hands over to the next step (signIn, fetchSession, getUserData,
 * checkSecurityAuth, sendRequest), and any error ends in failed(). The email, password and
 * forgotEmail fields carry what was typed across these asynchronous steps. Each request is
 * bracketed by setBusy. On the reset path, sendResetCode records forgotEmail and resetPassword
 * uses it to refill the log-in page.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.amplifyframework.auth.AuthException;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Authentication.viewmodel.LoginViewModel;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.ValidateTor;

import java.util.HashMap;
import java.util.List;

/**
 * Log in with e-mail and password, or reset a forgotten password with a code sent by e-mail. The
 * flipper (loginFlipper) shows the log-in page (0: etLoginEmail, etLoginPassword, btnLogin,
 * tvForgotPassword, tvCreateAccount, tvLoginSupport), the e-mail to send the reset code to (1:
 * ivForgotBack, etForgotEmail, btnSendCode, tvForgotSupport) and the code with the new password (2:
 * tvCodeSent, etResetCode, etNewPassword, etConfirmPassword, btnResetPassword, tvResendCode). Above
 * it: ivCloseLogin, imgAboutLogin, the hint (hintContainer with imgErrorHint and tvHint) and loading.
 * Log-in runs as LoginAgain's does: Amplify sign-in, the session, the user's attributes (its id is
 * the "sub"), the user's log-in data (getUser), then, unless the account still owes its security
 * check-up (FourceSecurityCheckActivity) or its two-factor choice (TwoFectorAuthActivity), the
 * user's data is stored and Home opens in a new task.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {
    private PrefManager manager;
    private LoginViewModel viewModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ViewFlipper loginFlipper;
    /**
     * Index of the page on show, 0 to 2. showPage and onBackPressed read it to choose the slide
     * direction and the page to return to, so it must change only through showPage.
     */
    private int flipperId = 0;
    private EditText etLoginEmail, etLoginPassword, etForgotEmail, etResetCode, etNewPassword, etConfirmPassword;
    private Button btnLogin, btnSendCode, btnResetPassword;
    private ImageView loading, imgErrorHint;
    private ViewGroup hintContainer;
    private TextView tvHint, tvCodeSent;
    private Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
    /**
     * Copied from the fields when a request starts, so the callbacks and checkSecurityAuth use the
     * values that were actually sent, not whatever is typed later. forgotEmail is the address the
     * last code went to.
     */
    private String email, password, forgotEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        manager = new PrefManager(this);
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        loginFlipper = (ViewFlipper) findViewById(R.id.loginFlipper);
        etLoginEmail = (EditText) findViewById(R.id.etLoginEmail);
        etLoginPassword = (EditText) findViewById(R.id.etLoginPassword);
        etForgotEmail = (EditText) findViewById(R.id.etForgotEmail);
        etResetCode = (EditText) findViewById(R.id.etResetCode);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnSendCode = (Button) findViewById(R.id.btnSendCode);
        btnResetPassword = (Button) findViewById(R.id.btnResetPassword);
        tvCodeSent = (TextView) findViewById(R.id.tvCodeSent);
        hintContainer = (ViewGroup) findViewById(R.id.hintContainer);
        imgErrorHint = (ImageView) findViewById(R.id.imgErrorHint);
        tvHint = (TextView) findViewById(R.id.tvHint);
        loading = (ImageView) findViewById(R.id.loading);
        // The spinner image is loaded once here and then hidden; setBusy only toggles its
        // visibility.
        Glide.with(this).load(R.drawable.image).into(loading);
        loading.setVisibility(View.GONE);
        hintContainer.setVisibility(View.GONE);

        // Every id here must exist in R.layout.login, since otherwise findViewById returns null
        // and the call below throws.
        for (int id : new int[]{R.id.btnLogin, R.id.tvForgotPassword, R.id.tvCreateAccount, R.id.tvLoginSupport, R.id.imgAboutLogin,
                R.id.ivCloseLogin, R.id.imgErrorHint, R.id.btnSendCode, R.id.ivForgotBack, R.id.btnResetPassword, R.id.tvResendCode,
                R.id.tvForgotSupport}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvForgotPassword:
                hintContainer.setVisibility(View.GONE);
                // Carries the typed log-in e-mail over, so the user need not type it again.
                etForgotEmail.setText(etLoginEmail.getText().toString().trim());
                showPage(1);
                break;
            case R.id.tvCreateAccount:
                startActivity(new Intent(this, Signup.class).putExtra("social_item", new SocialInfo("", "", "", "", "", "", "")));
                break;
            case R.id.tvLoginSupport:
                startActivity(new Intent(this, SupportActivity.class).putExtra("supportType", "Login"));
                break;
            case R.id.tvForgotSupport:
                startActivity(new Intent(this, SupportActivity.class).putExtra("supportType", "Forget password"));
                break;
            case R.id.imgAboutLogin:
                startActivity(new Intent(this, About.class));
                break;
            case R.id.ivCloseLogin:
                finish();
                break;
            case R.id.imgErrorHint:
                hintContainer.setVisibility(View.GONE);
                break;
            case R.id.ivForgotBack:
                onBackPressed();
                break;
            case R.id.btnSendCode:
                sendResetCode(false);
                break;
            case R.id.tvResendCode:
                sendResetCode(true);
                break;
            case R.id.btnResetPassword:
                resetPassword();
                break;
        }
    }

    /**
     * Posted to the UI thread so it works from click handlers and from Amplify callbacks alike.
     */
    private void showHint(String message) {
        runOnUiThread(() -> Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, message));
    }

    /**
     * Direction comes from the previous page: 0 to 1 or 1 to 2 slides left; 2 to 1 or back to 0
     * slides right. Showing the page already shown counts as backward.
     */
    private void showPage(int page) {
        boolean forward = page > flipperId;
        loginFlipper.setInAnimation(forward ? slideLeftIn : slideRightIn);
        loginFlipper.setOutAnimation(forward ? slideLeftOut : slideRightOut);
        loginFlipper.setDisplayedChild(page);
        flipperId = page;
    }

    /**
     * Returns false after showing the network dialog, so each caller just returns without touching
     * the busy state or the hint.
     */
    private boolean canSend() {
        if (NetworkHelper.hasNetworkAccess(this)) return true;
        Tools.showNetworkDialog(getSupportFragmentManager());
        return false;
    }

    /* ---------------------------------------- log in ---------------------------------------- */

    private void login() {
        // The password is taken untrimmed, so spaces around it count as typed.
        email = etLoginEmail.getText().toString().trim();
        password = etLoginPassword.getText().toString();
        // Checks run in order (e-mail, then password, then network); the first failure shows its
        // hint and stops.
        if (!new ValidateTor().isEmail(email)) {
            showHint("Please enter a valid email address.");
            return;
        }
        if (password.isEmpty()) {
            showHint("Please enter your password.");
            return;
        }
        if (!canSend()) return;
        Tools.hideKeyboard(this);
        hintContainer.setVisibility(View.GONE);
        // From here on every path ends in setBusy(false), either through failed or through the
        // branches of checkSecurityAuth and sendRequest.
        setBusy(true);
        // A session left from an earlier visit (the check-up or two-factor screens come back here)
        // is ended first.
        if (Amplify.Auth.getCurrentUser() != null) {
            // A failed sign-out still goes on to signIn, so the log-in is attempted either way.
            Amplify.Auth.signOut(this::signIn, e -> signIn());
        } else {
            signIn();
        }
    }

    private void signIn() {
        // Errors map to three hints: an unconfirmed account, a wrong e-mail or password (an
        // unknown user and a bad password share one message), or a generic failure.
        Amplify.Auth.signIn(email, password,
                result -> {
                    // An incomplete result, where a further sign-in step is pending, is treated as
                    // a failure rather than followed.
                    if (result.isSignInComplete()) {
                        fetchSession();
                    } else {
                        failed("Your sign-in could not be completed. Please try again.");
                    }
                },
                e -> failed(e instanceof AuthException.UserNotConfirmedException
                        ? "Your account is not confirmed yet. Please confirm it with the code sent to your email."
                        : e instanceof AuthException.UserNotFoundException || e instanceof AuthException.NotAuthorizedException
                        ? "The email or password you entered is incorrect."
                        : "Log in failed. Please try again."));
    }

    private void fetchSession() {
        Amplify.Auth.fetchAuthSession(
                session -> {
                    // Only a signed-in session goes on to read the user attributes; one that is
                    // not signed in ends like an error.
                    if (session.isSignedIn()) {
                        Amplify.Auth.fetchUserAttributes(this::getUserData, e -> failed("Log in failed. Please try again."));
                    } else {
                        failed("Log in failed. Please try again.");
                    }
                },
                e -> failed("Log in failed. Please try again."));
    }

    private void getUserData(List<AuthUserAttribute> attributes) {
        String awsUserId = "";
        // If several attributes match, the last one wins; with none, the query is still sent with
        // the empty id.
        for (AuthUserAttribute attribute : attributes) {
            if ("sub".equals(attribute.getKey().getKeyString())) awsUserId = attribute.getValue();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", awsUserId);
        // An effectively final copy is needed because awsUserId is reassigned in the loop and the
        // lambda below captures it.
        String userId = awsUserId;
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.getLoginUserData, map),
                response -> {
                    // A null payload and a conversion that yields no user both end in the same
                    // failure hint.
                    User userData = response.getData() == null ? null : new UserConverter(response.getData()).getLoginUserInfo();
                    if (userData == null) {
                        failed("Your account could not be loaded. Please try again.");
                    } else {
                        // checkSecurityAuth starts activities and touches views, so it is posted
                        // to the UI thread.
                        runOnUiThread(() -> checkSecurityAuth(userData, userId));
                    }
                },
                error -> failed("Log in failed. Please try again."));
    }

    /**
     * "1" marks the security check-up and the two-factor choice as done (the two screens set it).
     */
    private void checkSecurityAuth(User userData, String awsUserId) {
        // Only the exact string "0" blocks; null or any other value counts as done. The check-up
        // is tested first, so an account with both at "0" goes to the check-up screen only.
        if ("0".equals(userData.getForceSecurityCheckUp())) {
            // The busy state ends here because Login does not finish and stays behind the opened
            // screen.
            setBusy(false);
            startActivity(new Intent(this, FourceSecurityCheckActivity.class)
                    .putExtra("email", email)
                    .putExtra("userName", userData.getUserName()));
        } else if ("0".equals(userData.getForceTfa())) {
            setBusy(false);
            startActivity(new Intent(this, TwoFectorAuthActivity.class)
                    .putExtra("email", email)
                    .putExtra("userName", userData.getUserName())
                    .putExtra("awsUserId", awsUserId)
                    .putExtra("isTfaActive", userData.getIsTfaActive()));
        } else {
            // These preferences are written before the second query, so a failure in sendRequest
            // leaves them stored while Home is not opened.
            manager.setUserIDAWS(awsUserId);
            manager.setProfileId(awsUserId);
            manager.setPwd(password);
            manager.setEmail(email);
            manager.setUserName(userData.getUserName());
            // First and last name are joined by one space, for example "first" and "last" give
            // "first last".
            manager.setProfileName(userData.getFirstName() + " " + userData.getLastName());
            // The stored image is PROFILE_IMAGE with the active photo value appended directly,
            // with no separator added.
            manager.setProfileImage(AppConstants.PROFILE_IMAGE + userData.getProfilePhotoActive());
            sendRequest(awsUserId);
        }
    }

    private void sendRequest(String awsUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", awsUserId);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.getOtherUserData, map),
                response -> {
                    if (response.getData() == null) {
                        failed("Your account could not be loaded. Please try again.");
                        return;
                    }
                    // Stored as Gson JSON. The plain Gson ignores @Expose and writes every field.
                    UserInfo otherUserData = new UserConverter(response.getData()).getAfterLoginUserInfo();
                    manager.setUserInfo(new Gson().toJson(otherUserData));
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                    runOnUiThread(() -> {
                        setBusy(false);
                        // NEW_TASK with CLEAR_TASK empties the current task, so Back from Home
                        // cannot return to Login; finish() then ends this instance.
                        startActivity(new Intent(this, Home.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    });
                },
                error -> failed("Log in failed. Please try again."));
    }

    /**
     * Common end of every failing step: it clears the busy state and shows the message, posted to
     * the UI thread because Amplify callbacks call it.
     */
    private void failed(String message) {
        runOnUiThread(() -> {
            setBusy(false);
            Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, message);
        });
    }

    /**
     * All three action buttons are disabled together, so no second request of either flow can
     * start while one is running.
     */
    private void setBusy(boolean busy) {
        loading.setVisibility(busy ? View.VISIBLE : View.GONE);
        btnLogin.setEnabled(!busy);
        btnSendCode.setEnabled(!busy);
        btnResetPassword.setEnabled(!busy);
    }

    /* ------------------------------------ forgot password ------------------------------------ */

    private void sendResetCode(boolean again) {
        // Read again on every call, so a resend from page 2 uses whatever page 1's field holds
        // now. forgotEmail is replaced only after the new value validates.
        String typed = etForgotEmail.getText().toString().trim();
        if (!new ValidateTor().isEmail(typed)) {
            showHint("Please enter a valid email address.");
            return;
        }
        if (!canSend()) return;
        forgotEmail = typed;
        hintContainer.setVisibility(View.GONE);
        setBusy(true);
        Amplify.Auth.resetPassword(forgotEmail,
                result -> runOnUiThread(() -> {
                    setBusy(false);
                    tvCodeSent.setText("A code has been sent to " + forgotEmail + ". Enter it with your new password.");
                    // again is true for the resend link: the user stays on page 2 and sees a
                    // toast. false moves forward to page 2.
                    if (again) {
                        Tools.toast(this, "A new code has been sent.", R.drawable.ic_toastdoneicon);
                    } else {
                        showPage(2);
                    }
                }),
                e -> failed(e instanceof AuthException.UserNotFoundException
                        ? "There is no account with this email address."
                        : "The code could not be sent. Please try again."));
    }

    private void resetPassword() {
        // The code is trimmed, but the new password is sent as typed.
        String code = etResetCode.getText().toString().trim();
        if (code.isEmpty()) {
            showHint("Please enter the code from the email.");
            return;
        }
        // The confirm check runs only when the new password passes; after a validator fails, the
        // hint text is read from AppSingleton.
        if (!viewModel.validatePasswordField(etNewPassword) || !viewModel.validateConfirmPasswordField(this, etConfirmPassword)) {
            showHint(AppSingleton.getInstance().getMessageForValidation());
            return;
        }
        if (!canSend()) return;
        hintContainer.setVisibility(View.GONE);
        setBusy(true);
        Amplify.Auth.confirmResetPassword(etNewPassword.getText().toString(), code,
                () -> runOnUiThread(() -> {
                    setBusy(false);
                    // The log-in page is prefilled with the reset address, every code and password
                    // field is cleared, and showPage(0) slides right back to the log-in page.
                    etLoginEmail.setText(forgotEmail);
                    etLoginPassword.setText("");
                    etResetCode.setText("");
                    etNewPassword.setText("");
                    etConfirmPassword.setText("");
                    showPage(0);
                    Tools.toast(this, "Your password has been changed. Please log in.", R.drawable.ic_toastdoneicon);
                }),
                e -> failed(e instanceof AuthException.CodeMismatchException || e instanceof AuthException.CodeExpiredException
                        ? "The code is not correct or has expired."
                        : "The password could not be changed. Please try again."));
    }

    @Override
    public void onBackPressed() {
        // Steps back one page at a time, so Back on page 2 shows page 1, not page 0; only page 0
        // leaves the screen.
        if (flipperId > 0) {
            hintContainer.setVisibility(View.GONE);
            showPage(flipperId - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning from the check-up or any other screen counts as a
        // new view.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Login page");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Login");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
