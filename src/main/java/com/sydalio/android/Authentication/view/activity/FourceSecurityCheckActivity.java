/*
 * Walks a user through a forced password reset in three pages held by a ViewFlipper: request a
 * reset code for the email passed in the intent, enter that code in a pin view, then set a new
 * password. The public flipperId counter tracks which page is visible, and each click handler
 * checks it before acting, so a button only works on its own page. Amplify Auth callbacks can
 * arrive off the main thread, so every view change is posted through runOnUiThread. Once the reset
 * is confirmed, a GraphQL mutation sets forceSecurityCheckUp to "1" on the user record and the
 * screen closes. Back and the toolbar home button step one page back rather than leaving.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.chaos.view.PinView;
import com.sydalio.android.Authentication.viewmodel.LoginViewModel;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

public class FourceSecurityCheckActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the visible page: 0 starts the check, 1 takes the code, 2 takes the new password,
     * and 3 is reached only after the password is confirmed. Each showNext or showPrevious is
     * paired with an increment or decrement so the counter and the flipper stay in step.
     */
    public int flipperId = 0;
    private LoginViewModel viewModel;
    ViewFlipper securityFlipper;
    String userName;
    private TextView tvSecurityCheckup;
    /**
     * Latest text of the pin view, refreshed on every keystroke and sent as the confirmation code
     * on Finish; it stays null until the user types.
     */
    private String otp;
    Intent intent;
    /**
     * Copied from the two password fields on every change; only confirmPassword is passed to
     * confirmResetPassword.
     */
    private String newPassword, confirmPassword;
    private TextView btnOTPContinue;
    private TextView btnFinish;
    /**
     * Read from the "email" extra; the reset code is requested for this address both on the first
     * page and on resend.
     */
    private String forgotEmail;
    /**
     * The left animations are used when moving forward or after a failed code, and the right
     * animations are used when stepping back in onHomeClick.
     */
    protected Animation slideLeftIn;
    protected Animation slideLeftOut;
    protected Animation slideRightIn;
    protected Animation slideRightOut;
    TextView tvOTP, tvWrongOTP;
    private TextView tvResendOTPs;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private ViewGroup hintContainer;
    private ImageView imgErrorHint;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fource_security_check);

        intent = getIntent();
        // The view model supplies the password checks, which run both while the user types and
        // again on Finish.
        viewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

        initComponent();
    }

    private void initComponent() {
        // Neither extra is null-checked. userName later becomes the id variable of the updateUser
        // mutation.
        forgotEmail = intent.getStringExtra("email");
        userName = intent.getStringExtra("userName");
        slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);

        PinView pinView = findViewById(R.id.firstPinView);

        securityFlipper = findViewById(R.id.securityFlipperId);
        tvSecurityCheckup = findViewById(R.id.tvSecurityCheckup);
        btnOTPContinue = findViewById(R.id.btnOTPContinue);
        btnFinish = findViewById(R.id.btnFinish);
        tvOTP = findViewById(R.id.tvOTP);
        tvWrongOTP = findViewById(R.id.tvWrongOTP);
        tvResendOTPs = findViewById(R.id.tvResendOTPs);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        hintContainer = findViewById(R.id.hintContainerConfirmPassword);
        imgErrorHint = findViewById(R.id.imgConfirmPasswordErrorHint);
        tvHint = findViewById(R.id.tvHintConfirmPassword);

        tvSecurityCheckup.setOnClickListener(this);
        btnOTPContinue.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        imgErrorHint.setOnClickListener(this);
        tvResendOTPs.setOnClickListener(this);

        // Continue is enabled only while the pin view holds text. Clearing the pin also swaps the
        // wrong-code label back to the normal one, which undoes what a rejected code shows.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads from the pin view itself rather than from s; both carry the same current
                // text.
                otp = pinView.getText().toString();
                if (!TextUtils.isEmpty(otp)) {
                    btnOTPContinue.setEnabled(true);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline);
                } else {
                    tvOTP.setVisibility(View.VISIBLE);
                    tvWrongOTP.setVisibility(View.GONE);
                    btnOTPContinue.setEnabled(false);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both password watchers cache the text on change and re-run validation after each edit,
        // so the field state updates while typing; Finish validates again before submitting.
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newPassword = etNewPassword.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.validatePasswordField(etNewPassword);
            }
        });

        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmPassword = etConfirmPassword.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.validatePasswordField(etConfirmPassword);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSecurityCheckup:
                // Only acts on the first page, so taps made after the user has moved on do not
                // request another code.
                if (flipperId == 0) {
                    if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                        // Starts the reset, which sends a code for forgotEmail. The page advances
                        // only when the result reports the password as not yet reset, meaning a
                        // code step is still pending.
                        Amplify.Auth.resetPassword(
                                forgotEmail,
                                result -> {
                                    if (!result.isPasswordReset()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Checked again on the UI thread because two quick
                                                // taps can both start requests before either
                                                // callback runs; without this check the flipper
                                                // would advance twice.
                                                if (flipperId == 0) {
                                                    flipperId += 1;
                                                    securityFlipper.setInAnimation(slideLeftIn);
                                                    securityFlipper.setOutAnimation(slideLeftOut);
                                                    securityFlipper.showNext();
                                                }
                                            }
                                        });
                                    }
                                },
                                error -> {
                                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show());
                                }
                        );
                    } else {
                        Tools.showNetworkDialog(getSupportFragmentManager());
                    }
                }
                break;
            case R.id.btnOTPContinue:
                // The code is not verified here. It is stored and sent with the new password on
                // Finish, so a wrong code is only detected after page 2.
                if (flipperId == 1) {
                    if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                        // The counter is bumped at once and the page change is queued on the main
                        // thread, which already runs this click handler.
                        flipperId += 1;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                securityFlipper.setInAnimation(slideLeftIn);
                                securityFlipper.setOutAnimation(slideLeftOut);
                                securityFlipper.showNext();
                            }
                        });
                    } else {
                        Tools.showNetworkDialog(getSupportFragmentManager());
                    }
                }
                break;
            case R.id.btnFinish:
                if (flipperId == 2) {
                    // The && means the confirm field is checked only when the new password passes.
                    // If either check fails, the message held by AppSingleton is shown in the hint
                    // container.
                    if (viewModel.validatePasswordField(etNewPassword)
                            && viewModel.validateConfirmPasswordField(this, etConfirmPassword)) {
                        hintContainer.setVisibility(View.GONE);
                        // Sends the confirmed password and the code typed on page 1. Success moves
                        // the counter to 3 and updates the user record. Failure is split by its
                        // message below.
                        Amplify.Auth.confirmResetPassword(confirmPassword, otp, () -> {
                            if (flipperId == 2) {
                                flipperId += 1;

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Mark the forced security check-up as done for this user
                                        HashMap<String, Object> map = new HashMap<>();
                                        // The user record is addressed by the userName extra, and
                                        // the flag is sent as the string "1" to match the String
                                        // type in the mutation.
                                        map.put("id", userName);
                                        map.put("forceSecurityCheckUp", "1");

                                        final String updateUserInfo = "mutation MyMutation("
                                                + "$id: ID!, "
                                                + "$forceSecurityCheckUp: String"
                                                + ") { "
                                                + "updateUser(input: {"
                                                + "id: $id, "
                                                + "forceSecurityCheckUp: $forceSecurityCheckUp"
                                                + "}) { id } "
                                                + "}";

                                        // If the response carries data, the screen finishes. If
                                        // data is null, the flipper shows its next child instead.
                                        // A request error shows a toast and still closes the
                                        // screen, because the password has already been changed at
                                        // this point.
                                        Amplify.API.mutate(AppConstants.awsKey(),
                                                new SimpleGraphQLRequest<>(updateUserInfo, map, String.class, new GsonVariablesSerializer()),
                                                response -> runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (response.getData() != null) {
                                                            finish();
                                                        } else {
                                                            securityFlipper.setInAnimation(slideLeftIn);
                                                            securityFlipper.setOutAnimation(slideLeftOut);
                                                            securityFlipper.showNext();
                                                        }
                                                    }
                                                }),
                                                e -> runOnUiThread(() -> {
                                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                    finish();
                                                })
                                        );
                                    }
                                });
                            }
                        }, e -> {
                            // Only this exact message counts as a wrong code. In that case the
                            // counter and the flipper go back to the code page, and the wrong-code
                            // label replaces the normal one. Any other error only shows a toast
                            // and leaves the user on the password page.
                            if (e.getMessage().equals("An error occurred confirming password recovery code")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        flipperId -= 1;
                                        tvOTP.setVisibility(View.GONE);
                                        tvWrongOTP.setVisibility(View.VISIBLE);
                                        securityFlipper.setInAnimation(slideLeftIn);
                                        securityFlipper.setOutAnimation(slideLeftOut);
                                        securityFlipper.showPrevious();
                                    }
                                });
                            } else {
                                runOnUiThread(() -> Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show());
                            }
                        });
                    } else {
                        Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, AppSingleton.getInstance().getMessageForValidation());
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
                break;
            case R.id.tvResendOTPs:
                // Resending repeats the reset request without touching flipperId. A successful
                // result is ignored, and only failures are shown.
                Amplify.Auth.resetPassword(
                        forgotEmail,
                        result -> {

                        },
                        error -> {
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show());
                        }
                );
                break;
            case R.id.imgErrorHint:
                hintContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar Up button and the hardware back key both route to onHomeClick, so either one
        // steps back a single page.
        if (item.getItemId() == android.R.id.home) {
            onHomeClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys return false without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onHomeClick();
            return true;
        }

        return false;
    }

    /**
     * Manage property on home click
     */
    private void onHomeClick() {
        // For example, back on page 2 shows page 1 and sets flipperId to 1. On page 0 the activity
        // finishes with no transition animation.
        if (flipperId > 0) {
            securityFlipper.setInAnimation(slideRightIn);
            securityFlipper.setOutAnimation(slideRightOut);
            securityFlipper.showPrevious();
            flipperId -= 1;
        } else {
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
