/*
 * Shows the user's primary and secondary email addresses and lets the user add or remove the
 * secondary one, choose its visibility, and see verification or delivery messages.
 * initialComponent builds the rows from the user cached in AppSingleton and then wires the
 * listeners. Saving a new address goes through addEmailRequest, which sends an Amplify API
 * mutation. On success it appends a row, replaces the cached user and starts a bounce check
 * through BouncingPresenter, with this activity as its view. resultSet then picks the message to
 * show from isAddEmail and the address fields set just before the check, while removal follows the
 * same mutate-then-update path.
 */
package com.sydalio.android.Setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.bumptech.glide.Glide;
import com.chaos.view.PinView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.Authentication.view.activity.signup.BouncingPresenter;
import com.sydalio.android.Authentication.view.activity.signup.BouncingView;
import com.sydalio.android.Authentication.viewmodel.SignupViewModel;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Setting.adapter.EmailAdapter;
import com.sydalio.android.Setting.model.AccountSetting;
import com.sydalio.android.Setting.model.Email;
import com.sydalio.android.Setting.service.EmailModificationListener;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the BouncingView handed to the bounce-check presenter and as the listener that
 * receives the visibility chosen in AddNewEmailPrivacyBottomSheet.
 */
public class EmailSettingsActivity extends AppCompatActivity implements BouncingView, AddNewEmailPrivacyBottomSheet.AddNewEmailPrivacyBottomSheetListener {

    private ImageView back;
    private TextView tvEmailVerificationMessage, tvAddNewEmail, tvHint;
    private RecyclerView emailRecyclerView;
    private LinearLayout addEmailLayout, email_privacy_layout;
    private EditText etNewEmail;
    private TextView btnEmailCancel;
    TextView btnEmailSave;
    /**
     * hintContainer is shared by the format hint, validation errors, the in-use error and the
     * bounce results, so each path sets its own visibility and content rather than relying on an
     * earlier state.
     */
    private ViewGroup hintContainer, otpContainer;
    private ImageView imgErrorHint, btnOtpCancel, email_privacy_img;
    private SignupViewModel viewModel;
    private EmailAdapter emailAdapter;
    /**
     * Rows backing the adapter. The same list object is handed to EmailAdapter, so a change here
     * plus notifyDataSetChanged is what the screen shows. Its size also decides the add link,
     * which is shown only while fewer than two rows exist.
     */
    private ArrayList<Email> emails;
    private ArrayList<String> questions, homePages;
    private AccountSetting accountSetting;
    ImageView email_save_lodding;
    /**
     * emailPrivacy holds the visibility code ("0", "1" or "2") sent with the next add. It starts
     * at "0", the same code addNewEmailPrivacy assigns for Public.
     */
    private String deviceId, token, emailPrivacy = "0";
    private PrefManager manager;
    private PinView pinView;
    private Button btnOTPContinue;
    /**
     * Index of the row awaiting verification: the tapped row on resend, or the last index after a
     * successful add.
     */
    private int adapterPosition;
    /**
     * Address named in the add-flow verification message, and in the failure message for status 1
     * or 2 when isAddEmail is true.
     */
    private String otpEmailAddress;
    /**
     * Row chosen for resending. resultSet reads it whenever isAddEmail is false, so
     * onEmailResendVerification must set it before a check on that path.
     */
    private Email resendEmail;
    /**
     * Tells resultSet which flow started the bounce check: true after a successful add, false
     * after a resend request.
     */
    private boolean isAddEmail = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request variables for the user-update mutation, shared by add and remove. Each request
     * clears the map first so keys from the other request are not sent along.
     */
    private HashMap<String, Object> headers = new HashMap<>();
    /**
     * Cached user read once in initialComponent. Both mutations take its id and build their
     * replacement user by copying it.
     */
    private User userData;
    private String userId;
    private TextView email_privacy_tv;
    private List<String> privacyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_settings);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
        initialComponent();
    }

    /**
     * Reads the cached user and stored preferences, looks up every view, fills the rows, then
     * attaches the listeners. userData must be non-null here, since its getters are called without
     * a check.
     */
    private void initialComponent() {
        accountSetting = new AccountSetting();
        emails = new ArrayList<>();
        questions = new ArrayList<>();
        homePages = new ArrayList<>();
        // Arrays.asList wraps the resource array, so this list is fixed-size.
        privacyList = Arrays.asList(getResources().getStringArray(R.array.privacy_list));
        userData = AppSingleton.getOurInstance().getUser();
        manager = new PrefManager(this);
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        userId = manager.getProfileId();

        viewModel = ViewModelProviders.of(this).get(SignupViewModel.class);
        back = findViewById(R.id.back);
        emailRecyclerView = findViewById(R.id.email_recycler_view);
        tvEmailVerificationMessage = findViewById(R.id.email_verification_message);
        tvAddNewEmail = findViewById(R.id.add_new_email);
        hintContainer = findViewById(R.id.hintContainer);
        imgErrorHint = findViewById(R.id.imgErrorHint);
        tvHint = findViewById(R.id.tvHint);
        addEmailLayout = findViewById(R.id.add_email_layout);
        etNewEmail = findViewById(R.id.new_email);
        btnEmailCancel = findViewById(R.id.email_cancel);
        btnEmailSave = findViewById(R.id.email_save);
        otpContainer = findViewById(R.id.otp_layout);
        btnOtpCancel = findViewById(R.id.otp_close);
        pinView = findViewById(R.id.firstPinView);
        btnOTPContinue = findViewById(R.id.btnOTPContinue);
        email_privacy_layout = findViewById(R.id.email_privacy_layout);
        email_privacy_tv = findViewById(R.id.email_privacy_tv);
        email_privacy_img = findViewById(R.id.email_privacy_img);
        email_save_lodding = findViewById(R.id.email_save_lodding);
        // Glide loads the drawable into the indicator that replaces the save button while an add
        // request runs.
        Glide.with(this).load(R.drawable.image).into(email_save_lodding);

        emailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row callbacks handed to EmailAdapter: one confirms and performs removal, the other
        // switches the screen to the verification panel for that row.
        EmailModificationListener listener = new EmailModificationListener() {
            @Override
            public void onEmailRemove(Email email, int position, Context context) {
                // The dialog uses the context the adapter passes in. Network access is checked
                // only once OK is tapped, so a lost connection shows a toast instead of sending
                // the mutation.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setMessage(getString(R.string.are_you_sure_you_want_to_remove_this_email));
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                            removeEmail(position, emailRecyclerView, email.getEmail());
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }

            @Override
            public void onEmailResendVerification(Email email, int position) {
                // Marks the resend flow before the check starts, so resultSet reads resendEmail
                // rather than the add-flow address.
                isAddEmail = false;
                resendEmail = email;
                // Closes the add form and applies the fewer-than-two rule to the add link, since
                // the verification panel takes the form's place.
                tvAddNewEmail.setVisibility(emails.size() > 1 ? View.GONE : View.VISIBLE);
                hintContainer.setVisibility(View.GONE);
                addEmailLayout.setVisibility(View.GONE);
                // Clears any earlier code from the pin view; its watcher then disables the
                // continue button again.
                pinView.setText("");
                checkEmailBouncing(email.getEmail());
                otpContainer.setVisibility(View.VISIBLE);
                adapterPosition = position;
                otpEmailAddress = email.getEmail();
                // The row's visibility code replaces the pending one, so a later add sends it
                // unless the user picks another visibility.
                emailPrivacy = email.getPermissionType();
            }
        };

        // The primary address becomes row type "1". Its visibility is converted by getVisibility,
        // and the user's verified value is passed through unchanged.
        if (!Tools.isNullOrEmpty(userData.getEmail())) {
            emails.add(new Email(userData.getEmail(), "1", getVisibility(userData.getEmailVisiblity()), userData.getIsVerified()));
        }

        // The secondary address becomes row type "2", and its boolean verified flag is turned into
        // a string here; for example, false gives the row "0".
        if (!Tools.isNullOrEmpty(userData.getSecondaryEmail())) {
            String verityValue = "1";
            if (!userData.getSecondaryEmailIsVerified()) {
                verityValue = "0";
            }
            emails.add(new Email(userData.getSecondaryEmail(), "2", getVisibility(userData.getSecondaryEmailVisiblity()), verityValue));
        }

        emailAdapter = new EmailAdapter(this, emails, listener);
        emailRecyclerView.setAdapter(emailAdapter);
        emailAdapter.notifyDataSetChanged();
        // With two rows the add link is hidden; with zero or one it is shown. The same rule is
        // reapplied after cancel, add, removal and closing the verification panel.
        tvAddNewEmail.setVisibility(emails.size() > 1 ? View.GONE : View.VISIBLE);

        // The layout starts disabled and non-clickable. Its listener opens the visibility picker
        // seeded with the current label text, and the choice comes back through
        // addNewEmailPrivacy.
        email_privacy_layout.setClickable(false);
        email_privacy_layout.setEnabled(false);
        email_privacy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddNewEmailPrivacyBottomSheet addNewEmailPrivacyBottomSheet = new AddNewEmailPrivacyBottomSheet(email_privacy_tv.getText().toString());
                addNewEmailPrivacyBottomSheet.show(getSupportFragmentManager(), "addNewEmailPrivacyBottomSheet");
            }
        });

        // Runs on both gaining and losing focus, since hasFocus is not checked, and shows the
        // email format hint each time.
        etNewEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hintContainer.setVisibility(View.VISIBLE);
                Tools.emailHintAfterClick(hintContainer, imgErrorHint, tvHint);
            }
        });

        // Opens a blank add form and closes the verification panel, so only one of the two panels
        // is visible at a time.
        tvAddNewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAddNewEmail.setVisibility(View.GONE);
                addEmailLayout.setVisibility(View.VISIBLE);
                otpContainer.setVisibility(View.GONE);
                etNewEmail.setText("");
            }
        });

        // Requires network access first, then a valid field. On success the save button is swapped
        // for the loader until addEmailRequest's callbacks swap them back. Invalid input shows the
        // message the validator stored in AppSingleton.
        btnEmailSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    if (viewModel.validateSettingEmailField(etNewEmail)) {
                        email_save_lodding.setVisibility(View.VISIBLE);
                        btnEmailSave.setVisibility(View.GONE);
                        checkEmailValidation(etNewEmail.getText().toString());
                        hideKeyboard(EmailSettingsActivity.this, etNewEmail);
                    } else {
                        Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, AppSingleton.getInstance().getMessageForValidation());
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
            }
        });

        // Discards the typed address, closes the form and hint, and restores the add link by the
        // fewer-than-two rule.
        btnEmailCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNewEmail.setText("");
                tvAddNewEmail.setVisibility(emails.size() > 1 ? View.GONE : View.VISIBLE);
                addEmailLayout.setVisibility(View.GONE);
                hintContainer.setVisibility(View.GONE);
                hideKeyboard(EmailSettingsActivity.this, etNewEmail);
            }
        });

        btnOtpCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintContainer.setVisibility(View.GONE);
                otpContainer.setVisibility(View.GONE);
                tvAddNewEmail.setVisibility(emails.size() > 1 ? View.GONE : View.VISIBLE);
            }
        });

        // The continue button starts disabled. The watcher enables it and changes its background
        // once the pin view holds any text, and reverses this when the view is emptied.
        btnOTPContinue.setEnabled(false);
        btnOTPContinue.setClickable(false);
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Reads the view's current text rather than charSequence; any non-empty content,
                // even a partial code, enables the button.
                if (!TextUtils.isEmpty(pinView.getText().toString())) {
                    btnOTPContinue.setEnabled(true);
                    btnOTPContinue.setClickable(true);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline);
                } else {
                    btnOTPContinue.setEnabled(false);
                    btnOTPContinue.setClickable(false);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Forwards the address together with the visibility code currently selected.
     */
    private void checkEmailValidation(String emailId) {
        addEmailRequest(emailId, emailPrivacy);
    }

    /**
     * Sends one update that sets the secondary address, marks it unverified with no verification
     * code, and applies the chosen visibility, while a copy of the cached user is built with the
     * same changes. The copy replaces the cached user only when the response carries data. Null
     * data is shown as an address already in use, and an exception restores the save button with a
     * network toast. Nothing is sent when userData is null.
     */
    private void addEmailRequest(String email, String permissionType) {
        if (userData != null) {
            // The string code is converted to the model enum once, and the same value goes into
            // both the request and the local copy.
            Visibilty visibilty = Tools.visibilityStringToEnum(permissionType);
                headers.clear();
                headers.put("id", userData.getId());
                headers.put("secondaryEmail", email);
                headers.put("secondaryEmailIsVerified", false);
                headers.put("secondaryEmailVerificationCode",null);
                headers.put("secondaryEmailVisiblity",visibilty);
                User newUser = userData.copyOfBuilder()
                        .secondaryEmail(email)
                        .secondaryEmailVisiblity(visibilty)
                        .secondaryEmailIsVerified(false)
                        .build();
            Amplify.API.mutate(
                    AppConstants.awsKey(),
                    QueryRequest.queryRequest(UserQueries.updateUserEmail, headers),
                    response -> {
                        // Amplify delivers results off the main thread, so every view change is
                        // posted with runOnUiThread.
                        runOnUiThread(() -> {
                            if (response.getData() != null) {
                                addEmailLayout.setVisibility(View.GONE);
                                hintContainer.setVisibility(View.GONE);
                                email_save_lodding.setVisibility(View.GONE);
                                btnEmailSave.setVisibility(View.VISIBLE);
                                // The new row is type "2" and unverified ("0"), and carries the
                                // visibility code that was sent.
                                emails.add(new Email(email, "2", permissionType, "0"));
                                emailAdapter.notifyDataSetChanged();
                                etNewEmail.setText("");
                                addEmailLayout.setVisibility(View.GONE);
                                tvAddNewEmail.setVisibility(View.VISIBLE);
                                AppSingleton.getInstance().setUser(newUser);
                                otpEmailAddress = email;
                                // The row was just appended, so its index is the last one; with
                                // one existing row, size becomes 2 and the index is 1.
                                adapterPosition = emails.size() - 1;
                                // Set before checkEmailBouncing so that resultSet takes the
                                // add-flow branch.
                                isAddEmail = true;
                                checkEmailBouncing(email);
                                if (emails.size() > 1) {
                                    tvAddNewEmail.setVisibility(View.GONE);
                                } else {
                                    tvAddNewEmail.setVisibility(View.VISIBLE);
                                }
                            } else {
                                email_save_lodding.setVisibility(View.GONE);
                                btnEmailSave.setVisibility(View.VISIBLE);
                                messageForExistEmail(hintContainer, imgErrorHint, tvHint);
                            }

                        });
                    },
                    e -> {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                                email_save_lodding.setVisibility(View.GONE);
                                btnEmailSave.setVisibility(View.VISIBLE);
                            }
                        });
                    }
            );
        }
    }

    /**
     * Shows the in-use error in the hint area with the error background and icon. The movement
     * method lets clickable spans in tvHint respond, although this message contains none.
     */
    private void messageForExistEmail(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        hintContainer.setVisibility(View.VISIBLE);
        hintContainer.setBackgroundResource(R.drawable.rectangle_corner_round_sign_up_error);
        imgErrorHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(Color.parseColor("#D11124"));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(new SpannableString("This email already used by another user"));
        tvHint.setText(ssb);
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Creates a presenter for the address with this activity as its BouncingView and starts the
     * check; resultSet is where this class handles the status it reports.
     */
    private void checkEmailBouncing(String email) {
        BouncingPresenter presenter = new BouncingPresenter(this, email);
        presenter.runForCheck();
    }

    /**
     * Converts the model enum to the row's string code: Public gives "0", Friend gives "2", and
     * any other value, null included, gives "1". These are the same codes addNewEmailPrivacy
     * assigns.
     */
    private String getVisibility(Visibilty visibilty) {
        if (visibilty == Visibilty.Public)
            return "0";
        else if (visibilty == Visibilty.Friend)
            return "2";
        else
            return "1";
    }

    /**
     * Clears every secondary-email field in one update. On success the row at position is dropped
     * and the cached user is replaced by a copy without the secondary address. Null data shows a
     * generic error toast and leaves the list unchanged. position is the index captured when OK
     * was tapped, so the list must not shift before the response arrives.
     */
    private void removeEmail(int position, RecyclerView recyclerView, String email) {
        //remove email from list
        if (userData != null) {
            headers.clear();
            headers.put("id", userData.getId());
            headers.put("secondaryEmail", null);
            headers.put("secondaryEmailIsVerified", null);
            headers.put("secondaryEmailVerificationCode",null);
            headers.put("secondaryEmailVisiblity",null);
            User newUser = userData.copyOfBuilder()
                    .secondaryEmail(null)
                    .secondaryEmailVisiblity(null)
                    .secondaryEmailIsVerified(false)
                    .build();
            Amplify.API.mutate(
                    AppConstants.awsKey(),
                    QueryRequest.queryRequest(UserQueries.updateUserEmail, headers),
                    response -> {
                        runOnUiThread(() -> {
                            if (response.getData() != null) {
                                // remove is called with the int index, so the row at that position
                                // is dropped whatever address it holds.
                                emails.remove(position);
                                emailAdapter.notifyDataSetChanged();
                                AppSingleton.getInstance().setUser(newUser);
                                if (emails.size() > 1) {
                                    tvAddNewEmail.setVisibility(View.GONE);
                                } else {
                                    tvAddNewEmail.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        });
                    },
                    e -> {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
            );
        }
    }

    /**
     * The progress and message callbacks of BouncingView are left empty, so no spinner or text
     * appears through them during the check.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Status 0, 3 or 4 shows a sent message; 1 or 2 shows a delivery-failure message with a
     * support link; any other value changes nothing. isAddEmail chooses the address: the add flow
     * uses otpEmailAddress, the resend flow reads resendEmail.
     */
    @Override
    public void resultSet(int status) {
        switch (status) {
            case 0:
            case 3:
            case 4:
                if (isAddEmail) {
                    // In the add flow the plain message is written and the verification panel
                    // opened, without changing the hint's visibility or color here.
                    tvHint.setText("A verification email has been sent to your email address " + otpEmailAddress + ". Please verify your email address.");
                    otpContainer.setVisibility(View.VISIBLE);
                } else {
                    hintContainer.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.setMovementMethod(LinkMovementMethod.getInstance());
                    tvHint.setTextColor(Color.parseColor("#7BA366"));
                    // The resend flow builds a styled message for the row being resent;
                    // LinkMovementMethod, set just above, is what makes its support span respond
                    // to taps.
                    Tools.aboutBounceActive(hintContainer,imgErrorHint,tvHint,validEmailSpannableStringBuilder(resendEmail.getEmail()));
                }
                break;
            case 1:
            case 2:
                hintContainer.setVisibility(View.VISIBLE);
                imgErrorHint.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setTextColor(Color.RED);
                String bouncedEmail = isAddEmail ? otpEmailAddress : resendEmail.getEmail();
                Tools.forgotMessageForValidation(getApplicationContext(), hintContainer, imgErrorHint, tvHint, invalidEmailSpannableStringBuilder(bouncedEmail));
                break;
        }
    }

    /**
     * Builds the resend message from fixed text, the address in bold, more fixed text and a
     * clickable support label that opens SupportActivity with "Account" as the support type.
     */
    private SpannableStringBuilder validEmailSpannableStringBuilder(String email) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(new SpannableString("A verification email has been resent to your email  "));
        SpannableString emailValue = new SpannableString(email);
        emailValue.setSpan(new StyleSpan(Typeface.BOLD), 0, email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(emailValue);
        ssb.append(new SpannableString(" . If you need help please contact with "));
        SpannableString supportLabel = new SpannableString(" Liker Support ");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), SupportActivity.class);
                intent.putExtra("supportType", "Account");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default, keeping only the
                // color span's styling.
                ds.setUnderlineText(false);
            }
        };
        // 15 is the full length of the label string, counting its leading and trailing spaces, so
        // the click span and the color cover all of it. A different label text needs a matching
        // end index, or setSpan will be given a range that no longer fits the label.
        supportLabel.setSpan(clickableSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        supportLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(supportLabel);
        return ssb;
    }

    /**
     * Same layout as the resend message but for an address the check reports as undeliverable;
     * here the support label calls the contact method below instead of opening SupportActivity.
     */
    private SpannableStringBuilder invalidEmailSpannableStringBuilder(String email) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(new SpannableString("We are not able to send email to "));
        SpannableString emailValue = new SpannableString(email);
        emailValue.setSpan(new StyleSpan(Typeface.BOLD), 0, email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(emailValue);
        ssb.append(new SpannableString(" Please contact "));
        SpannableString supportLabel = new SpannableString(" Liker Support ");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                contactWithLiker();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The same 15-character range as in the resend message covers the whole label.
        supportLabel.setSpan(clickableSpan, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        supportLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(supportLabel);
        return ssb;
    }

    /**
     * Opens SettingActivity, passing the contact title and the contact link from string resources
     * as extras.
     */
    private void contactWithLiker() {
        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
        intent.putExtra("type", getString(R.string.contact_us));
        intent.putExtra("link", getString(R.string.liker_contact_link));
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard for the window holding view. The view must be attached, since its
     * window token is what the input method manager uses to find that window.
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Maps the label chosen in the bottom sheet to the pending visibility code and updates the
     * label and icon: "Public" gives "0", "Only Me" gives "1", "Friends" gives "2". Any other
     * label changes nothing and keeps the previous code, and privacyType is not read.
     */
    @Override
    public void addNewEmailPrivacy(String privacy, String privacyType) {
        switch (privacy) {
            case "Public":
                email_privacy_tv.setText("Public");
                email_privacy_img.setImageResource(R.drawable.ic_user_posted_permission_public);
                emailPrivacy = "0";
                break;
            case "Only Me":
                email_privacy_tv.setText("Only Me");
                email_privacy_img.setImageResource(R.drawable.ic_user_posted_permission_only_me);
                emailPrivacy = "1";
                break;
            case "Friends":
                email_privacy_tv.setText("Friends");
                email_privacy_img.setImageResource(R.drawable.ic_user_posted_permission_friend);
                emailPrivacy = "2";
                break;
        }
    }
}
