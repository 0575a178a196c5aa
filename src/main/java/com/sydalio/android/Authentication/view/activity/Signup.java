/*
 * Runs a multi-page sign-up flow inside a ViewFlipper, with flipperId kept as the index of the
 * page being shown and checked before most forward moves. Text watchers, pickers and sheet
 * callbacks copy the user's input into string fields, and onClick reads those fields when Sign Up
 * validates the form page or Finish sends everything to Amplify Auth signUp. The emailed code is
 * then confirmed with confirmSignUp. Facebook and Apple go through Amplify's web UI sign-in; the
 * resulting ids are stored in PrefManager, and sendRequest fetches the user record before opening
 * Home. Amplify callbacks post every view change through runOnUiThread.
 */
package com.sydalio.android.Authentication.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amplifyframework.auth.AuthProvider;
import com.amplifyframework.auth.AuthUserAttribute;
import com.amplifyframework.auth.AuthUserAttributeKey;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.auth.options.AuthSignUpOptions;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.chaos.view.PinView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Authentication.model.CountrySpinner;
import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.model.User;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Authentication.service.MyService;
import com.sydalio.android.Authentication.view.activity.signup.BottomDialogInvalidEmail;
import com.sydalio.android.Authentication.view.activity.signup.BouncingPresenter;
import com.sydalio.android.Authentication.view.activity.signup.BouncingView;
import com.sydalio.android.Authentication.view.fragment.ResendEmail;
import com.sydalio.android.Authentication.viewmodel.SignupViewModel;
import com.sydalio.android.Common.view.SupportActivity;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.Profile.view.CountryCityBottomSheet;
import com.sydalio.android.Profile.view.CountryCitySelectListener;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The activity is its own click listener for every view wired in onCreate. It also receives
 * callbacks from the resend and invalid-email sheets, the email bounce presenter and the
 * country/city sheet. Most state lives in fields that watchers and listeners write and onClick
 * reads later, so the order in which the user visits the pages decides what those fields hold.
 */
public class Signup extends AppCompatActivity implements View.OnClickListener, ResendEmail.BottomSheetListener, BouncingView, BottomDialogInvalidEmail.InvalidBottomSheetListener, CountryCitySelectListener {
    TextView btnSignupWithEmail;
    private TextView tvAcceptFinish;
    private TextView btnFinish;
    Button btnOTPContinue;
    private ImageView imgErrorHint;
    private TextView tvHint;
    private ViewGroup hintContainer;
    private ImageView progress_finish;
    private ImageView imgErrorHintDone;
    private TextView tvHintDone;
    private ViewGroup hintContainerDone;
    ImageView fbSignUp;
    ImageView progressBar;
    ImageView progress_otp;
    private LinearLayout containerCheckbox;
    /**
     * Supplies the validators used by Sign Up and Finish; each one is given the EditText itself
     * rather than its text.
     */
    private SignupViewModel viewModel;
    private PrefManager manager;
    /**
     * Created empty in onCreate; only its userId is ever read, when the invalid-email sheet is
     * opened.
     */
    private User user;
    /**
     * Replaced in onCreate by the required "social_item" extra; setDate copies its values into the
     * social fields and the form.
     */
    private SocialInfo socialInfo;
    public String mEmail;
    public String userId;
    public String mPassword;
    public String mFirstName;
    public String mlastName;
    private TextView tvResendOTP;
    private TextView tvResendOTPs;
    public String mOauthId;
    public String mSocialName;
    public String mImgUrl;
    public String mProvider;
    public String mRetypePassword;
    private String originalTextFinish;
    public ViewFlipper mViewFlipper;
    /**
     * Index of the page the flipper should be on. Guarded forward moves check it before calling
     * showNext and then add one, so a stale value stops the move rather than skipping a page. For
     * example, the sign-up success callback advances only when flipperId is 2.
     */
    public int flipperId = 0;
    /**
     * signUpAttempts is incremented on every Sign Up press, passed or failed, and on every sign-up
     * request sent from Finish. The Finish handler's first branch runs only while it equals exactly
     * 2.
     */
    private int signUpAttempts = 0;
    private ProgressDialog progressDialog;
    private TextView rbMale, rbFemale, rbOther;
    /**
     * Indexed by the DatePicker's zero-based month, so month 0 gives January in the birth date
     * label.
     */
    private final String[] monthArr = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    /**
     * Filled in onCreate with a "Select Year" header followed by every year from thirteen years
     * before the current one down to 1900, newest first.
     */
    private final ArrayList<String> yearArr = new ArrayList<>();

    /**
     * mGender holds the two-digit code from the gender row and is the value the emptiness checks
     * use; mGenders holds the label sent as custom:gender. mDay and mMonth are one-based numbers
     * stored as text, and mCountry and mCity are ids from the country/city sheet. An empty string
     * means nothing has been chosen yet.
     */
    public String mGender = "", mGenders = "", mDay = "", mMonth = "",
            mYear = "", mCountry = "", mCity = "";

    /**
     * Request code for the Twitter web authentication activity started by startWebAuthentication.
     */
    public static final int WEBVIEW_REQUEST_CODE = 100;
    /**
     * email is kept equal to mEmail by the email watcher and is the address a resend goes to. otp
     * mirrors the PinView text on every change. otpExpire is compared against an expiry message by
     * the resend handlers.
     */
    private String email, otp, otpExpire;
    public BouncingPresenter bouncingPresenter;
    public String checkEmailExists;
    TextView tvOTP, tvWrongOTP;
    ImageView ivMainPreviousSignup, reLoading, loading;
    /**
     * Read once in onCreate, so Finish branches on the connectivity found when the activity was
     * created, not on the current state.
     */
    private boolean networkOk;
    /**
     * True while the resend countdown should keep ticking; timerOn stops rescheduling itself once
     * it is false, and onPause clears it.
     */
    boolean resendTimer = false;
    private TextView cityText;
    /**
     * The country last picked in the sheet. The city sheet needs it, so the city row will not open
     * until it is set.
     */
    private CountrySpinner selectedCountry;
    private TextView dobText;
    private TextView countryText;

    protected Animation slideLeftIn;
    protected Animation slideLeftOut;
    protected Animation slideRightIn;
    protected Animation slideRightOut;

    /**
     * Seconds left on the resend countdown. The value 30 means idle, and onResume uses that to
     * decide whether to resume ticking.
     */
    private int resendTimerCount = 30;
    /**
     * Filled from the user attribute list after a social sign-in and passed to gotoFacebookEmail.
     */
    public String awsUserId = "";
    public String awsEmzilIds = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Nullable
     */
    private String mConsumerKey = null;
    /**
     * Nullable
     */
    private String mConsumerSecret = null;
    private RequestToken mRequestToken = null;

    /**
     * Nullable
     */
    private final String mCallbackUrl = null;

    /**
     * Kept as fields so the spans built by messageForExistEmail and
     * getBounceEmailSpannableStringBuilder stay reachable; each call of a builder replaces the
     * previous instance.
     */
    public ClickableSpan clickableSpanResendOtpEmail, clickableSpanChangeEmail, clickableSpanLogIn,
            clickableSpanResendOtpForValidEmail;
    /**
     * Concatenated around mEmail in requestForOTPLogin once the code has been confirmed.
     */
    private final String otpBefore = "An email with a verification code has been sent to", otpAfter = ". Please enter the code before it expires in 30 minutes in order to continue.";
    /**
     * Gates the bounce message in showSuccessDialog and showSocialSuccessDialog; as a boolean
     * field it starts false.
     */
    boolean hasUser;

    /**
     * Binds every view and listener, then reads the required social_item extra and lets setDate
     * prefill the form. The watchers are attached before setDate runs, so its setText calls also
     * fill mFirstName, mlastName, email and mEmail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        // On any release newer than Gingerbread, the main-thread policy is replaced with one that
        // permits everything, so StrictMode reports nothing for disk or network work done on the
        // UI thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        containerCheckbox = findViewById(R.id.container_check_box);

        // Shown and hidden through the BouncingView callbacks showProgress and hideProgress.
        progressDialog = new ProgressDialog(Signup.this);
        progressDialog.setMessage("Sending email, wait for while");
        /**
         * Consumer key and secret
         */
        this.mConsumerKey = getString(R.string.com_twitter_sdk_android_CONSUMER_KEY);
        this.mConsumerSecret = getString(R.string.com_twitter_sdk_android_CONSUMER_SECRET);

        // ViewModelProviders returns the same SignupViewModel for this activity across
        // configuration changes.
        viewModel = ViewModelProviders.of(Signup.this).get(SignupViewModel.class);
        user = new User();
        socialInfo = new SocialInfo();
        networkOk = NetworkHelper.hasNetworkAccess(this);
        manager = new PrefManager(this);
        btnSignupWithEmail = findViewById(R.id.btnSignupWithEmail);
        btnSignupWithEmail.setOnClickListener(this);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etEmail = findViewById(R.id.etEmail);
        etConfirmEmail = findViewById(R.id.etConfirmEmail);
        etPassword = findViewById(R.id.etPassword);
        etConFirmPassword = findViewById(R.id.etConFirmPassword);
        Button btnSignUp = findViewById(R.id.btnSignUp);
        btnFinish = findViewById(R.id.btnFinish);
        fbSignUp = findViewById(R.id.fbSignUp);


        LinearLayout dobLay = findViewById(R.id.dob_lay), countryLay = findViewById(R.id.country_lay);
        dobText = findViewById(R.id.dob_text);
        LinearLayout cityLay = findViewById(R.id.city_lay);
        cityText = findViewById(R.id.city_text);
        countryText = findViewById(R.id.country_text);

        // The picker opens on the date exactly thirteen years before today and cannot go past it,
        // so no one younger than thirteen can be picked; every earlier date stays selectable.
        dobLay.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -13); // latest selectable birth date is 13 years ago
            final int mDD = c.get(Calendar.DAY_OF_MONTH);
            final int mMM = c.get(Calendar.MONTH);
            final int mYY = c.get(Calendar.YEAR);
            DatePickerDialog datePickerDialog = new DatePickerDialog(Signup.this, AlertDialog.THEME_HOLO_LIGHT, (view, chosenYear, chosenMonth, chosenDayOfMonth) -> {
                dobText.setText(chosenDayOfMonth + "/" + (chosenMonth + 1) + "/" + chosenYear);
                mDay = String.valueOf(chosenDayOfMonth);
                mMonth = String.valueOf(chosenMonth + 1);
                mYear = String.valueOf(chosenYear);
                // This replaces the numeric label set just above. For a pick of day 5 and month
                // index 2, mDay becomes "5", mMonth becomes "3" and the label reads "5 March "
                // followed by the year.
                dobText.setText(mDay.concat(" ").concat(monthArr[chosenMonth]).concat(" ").concat(mYear));
                dobText.setTextColor(getResources().getColor(R.color.text_soft_gray));
            }, mYY, mMM, mDD);
            datePickerDialog.getWindow().setBackgroundDrawable(null);
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.show();
        });
        // Type 1 asks the sheet for a country; the choice comes back through getAddress.
        countryLay.setOnClickListener(v -> {
            CountryCityBottomSheet.newInstance(this, 1, null).show(getSupportFragmentManager(), "ReportLikerMessageSheet");
        });
        // Type 2 lists the cities of selectedCountry. Without a country, the details-page error
        // row asks for one instead.
        cityLay.setOnClickListener(v -> {
            if (selectedCountry != null) {
                CountryCityBottomSheet.newInstance(this, 2, selectedCountry).show(getSupportFragmentManager(), "ReportLikerMessageSheet");
            } else {
                Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Country.");
            }
        });


        progressBar = findViewById(R.id.progress_bar);
        Glide.with(this).load(R.drawable.image).into(progressBar);

        progress_finish = findViewById(R.id.progress_bar_finish);
        Glide.with(this).load(R.drawable.image).into(progress_finish);

        progress_otp = findViewById(R.id.progress_bar_otp);
        Glide.with(this).load(R.drawable.image).into(progress_otp);

        reLoading = findViewById(R.id.resend_loading);
        Glide.with(this).load(R.drawable.image).into(reLoading);

        loading = findViewById(R.id.loading);
        Glide.with(this).load(R.drawable.image).into(loading);

        tvResendOTP = findViewById(R.id.tvResendOTP);
        btnOTPContinue = findViewById(R.id.btnOTPContinue);
        Button btnLoginContinue = findViewById(R.id.btnLoginContinue);
        ImageView ivLoginCancel = findViewById(R.id.ivLoginCancel);
        ImageView imgAboutLogins = findViewById(R.id.imgAboutLogins);
        btnLoginContinue.setEnabled(true);
        tvOTP = findViewById(R.id.tvOTP);
        tvResendOTPs = findViewById(R.id.tvResendOTPs);
        tvWrongOTP = findViewById(R.id.tvWrongOTP);
        mViewFlipper = findViewById(R.id.viewFlipperContent);

        slideRightIn = AnimationUtils.loadAnimation(Signup.this, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(Signup.this, R.anim.slide_right_out);
        slideLeftIn = AnimationUtils.loadAnimation(Signup.this, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(Signup.this, R.anim.slide_left_out);

        // start is the newest allowed birth year, matching the picker limit. The loop adds start
        // minus 1899 years after the header, ending at 1900.
        int start = Calendar.getInstance().get(Calendar.YEAR) - 13;
        tvWrongOTP.setVisibility(View.GONE);
        yearArr.add("Select Year");
        for (int i = start; i >= 1900; i--) {
            yearArr.add(Integer.toString(i));
        }

        // Resets the date, country and city rows to the normal background before any error state
        // is shown.
        spinnerBg();

        TextView tvAcceptTerms = findViewById(R.id.tvAcceptTerms);
        tvAcceptFinish = findViewById(R.id.tvAcceptFinish);
        imgErrorHint = findViewById(R.id.imgErrorHint);
        tvHint = findViewById(R.id.tvHint);
        hintContainer = findViewById(R.id.hintContainer);

        imgErrorHintDone = findViewById(R.id.imgErrorHintDone);
        tvHintDone = findViewById(R.id.tvHintDone);
        hintContainerDone = findViewById(R.id.hintContainer_done);

        // Opens the terms page through goBrowser; it is attached to the tail of the acceptance
        // text below.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goBrowser();
            }

            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // links are usually underlined, we do not want that
                textPaint.setUnderlineText(false);
            }
        };

        ivMainPreviousSignup = findViewById(R.id.ivMainPreviousSignup);
        ViewGroup signupContainer = findViewById(R.id.signupContainer);
        signupContainer.setOnClickListener(null);
        btnSignUp.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        fbSignUp.setOnClickListener(this);
        findViewById(R.id.appleSignUp).setOnClickListener(this);
        findViewById(R.id.imgAboutSignUp).setOnClickListener(this);
        findViewById(R.id.imgAboutSignUpFirst).setOnClickListener(this);
        findViewById(R.id.imgAboutSignUpFinish).setOnClickListener(this);
        findViewById(R.id.imgAboutSignUpOTP).setOnClickListener(this);
        findViewById(R.id.ivCancelSignup).setOnClickListener(this);
        findViewById(R.id.ivPreviousSignup).setOnClickListener(this);
        findViewById(R.id.ivOTPCancel).setOnClickListener(this);
        findViewById(R.id.tvResendOTP).setOnClickListener(this);
        btnOTPContinue.setOnClickListener(this);
        btnLoginContinue.setOnClickListener(this);
        ivLoginCancel.setOnClickListener(this);
        imgAboutLogins.setOnClickListener(this);
        tvResendOTPs.setOnClickListener(this);
        tvAcceptFinish.setOnClickListener(this);
        imgErrorHint.setOnClickListener(this);
        ivMainPreviousSignup.setOnClickListener(this);
        // Both casts need the texts to be plain Strings. A styled string resource would come back
        // as a Spanned, and the cast would throw.
        originalTextFinish = (String) tvAcceptFinish.getText();
        String originalText = (String) tvAcceptTerms.getText();
        SpannableString spannableString = new SpannableString(originalText);
        // Characters from offset 46 to the end become the link and are colored, so the acceptance
        // text must be at least 46 characters long or setSpan throws. next() uses the same offset
        // for the Finish page text.
        spannableString.setSpan(clickableSpan, 46, originalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#46ADE3")), 46, originalText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvAcceptTerms.setText(spannableString);
        tvAcceptTerms.setMovementMethod(LinkMovementMethod.getInstance());

        PinView pinView = findViewById(R.id.firstPinView);
        // Any entered character enables Continue. Emptying the pin disables it and hides the
        // wrong-code line. otp always mirrors the pin, so requestForOTPLogin reads the field
        // directly.
        pinView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                otp = Objects.requireNonNull(pinView.getText()).toString();
                if (!TextUtils.isEmpty(otp)) {
                    btnOTPContinue.setEnabled(true);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline);
                } else {
                    tvWrongOTP.setVisibility(View.GONE);
                    btnOTPContinue.setEnabled(false);
                    btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // MyService is started only when the network check passes; its results come back as local
        // broadcasts to mBroadcastReceiver.
        if (networkOk) {
            Intent intent = new Intent(this, MyService.class);
            startService(intent);
        } else {
            Toast.makeText(this, "no internet!", Toast.LENGTH_SHORT).show();
        }

        // Listen for broadcasts sent by MyService
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBroadcastReceiver, new IntentFilter("myServiceMessage"));
        // The three gender options are TextViews acting as a radio group; onClick swaps their
        // backgrounds and sets the gender fields.
        rbMale = findViewById(R.id.radio_male);
        rbFemale = findViewById(R.id.radio_female);
        rbOther = findViewById(R.id.radio_other);
        tvOTP.setMovementMethod(LinkMovementMethod.getInstance());
        rbMale.setOnClickListener(this);
        rbFemale.setOnClickListener(this);
        rbOther.setOnClickListener(this);


        etFirstName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        etLastName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Any focus change on the confirmation field, gained or lost, hides the hint on the form
        // page.
        etConFirmPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hintContainer.setVisibility(View.GONE);
            }
        });

        // email and mEmail are updated only while the field is non-empty, so they keep the last
        // non-empty text. Deleting "ab" one character at a time leaves both as "a"; emptying the
        // field never resets them.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!etEmail.getText().toString().isEmpty()) {
                    email = etEmail.getText().toString().trim();
                    mEmail = etEmail.getText().toString().trim();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // mFirstName keeps the untrimmed text and, like the email watcher, keeps its last value
        // when the field is emptied.
        etFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!etFirstName.getText().toString().isEmpty()) {
                    mFirstName = etFirstName.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The emptiness check trims but the untrimmed text is stored, so a field holding only
        // spaces leaves mlastName unchanged.
        etLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!etLastName.getText().toString().trim().isEmpty()) {

                    mlastName = etLastName.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // mPassword is updated only when the text has at least 8 characters and passes
        // isValidPasswordFormat. Otherwise the hint shows the rule and mPassword keeps its
        // previous value. Sign-up itself sends the confirmation field's text, not mPassword.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!etPassword.getText().toString().isEmpty() && etPassword.getText().toString().length() >= 8) {
                    if (isValidPasswordFormat(etPassword.getText().toString().trim())) {
                        hintContainer.setVisibility(View.GONE);
                        mPassword = etPassword.getText().toString();
                    } else {
                        Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "Password must contain at least 8 characters, number, uppercase and lowercase letter.");
                    }
                } else {
                    Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "Password must contain at least 8 characters, number, uppercase and lowercase letter.");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The comparison ignores case, so "Secret12" against "secret12" hides the mismatch hint
        // and stores mRetypePassword. The Sign Up button still runs its own checks through the
        // view model.
        etConFirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!etConFirmPassword.getText().toString().equalsIgnoreCase(etPassword.getText().toString())) {
                    Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "There is a password mismatch.");
                } else {
                    hintContainer.setVisibility(View.GONE);
                    mRetypePassword = etConFirmPassword.getText().toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The intent must carry extras with a SocialInfo under "social_item", even for plain email
        // sign-up. A missing extras bundle throws a NullPointerException, and a missing item
        // throws the AssertionError below.
        socialInfo = getIntent().getExtras().getParcelable("social_item");
        if (socialInfo == null) {
            throw new AssertionError("Null data item received!");
        }
        setDate();
    }

    /**
     * The lookaheads require a digit, a lowercase letter and an uppercase ASCII letter, and the
     * pattern rejects whitespace anywhere; the whole text must be at least 8 characters.
     * "Passw0rd" matches, "passw0rd" fails for lack of an uppercase letter, and "Pass w0rd" fails
     * because of the space. The pattern is compiled again on every call.
     */
    private boolean isValidPasswordFormat(String password) {
        Pattern passwordPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z])(?=\\S+$).{8,}$");
        Matcher passwordMatcher = passwordPattern.matcher(password);
        return passwordMatcher.matches();
    }


    /**
     * Each call schedules one tick a second later on the calling thread's looper, which is the
     * main looper for the shown callers, and a ticking run schedules the next tick. Starting from
     * 30, the ticks show "30 Sec" down to "1 Sec". The tick after that, about 31 seconds in, finds
     * 0, re-enables the link, shows "Resend now" and resets the count to 30. When resendTimer is
     * false and the count is not 0, a tick does nothing and the chain ends.
     */
    public void timerOn() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (resendTimerCount == 0) {
                    tvResendOTPs.setEnabled(true);
                    tvResendOTPs.setClickable(true);
                    resendTimerCount = 30;
                    resendTimer = false;
                    tvResendOTPs.setText("Resend now");

                } else if (resendTimer) {
                    tvResendOTPs.setEnabled(false);
                    tvResendOTPs.setClickable(false);
                    tvResendOTPs.setText(resendTimerCount + " Sec");
                    resendTimerCount--;
                    timerOn();
                }
            }
        }, 1000);
    }

    /**
     * Turns the given hint row into a red error banner with a login link appended. Tapping the
     * link starts Login without finishing this activity. Finish uses this when the address is
     * already registered.
     */
    public void messageForExistEmail(ViewGroup hintContainer, ImageView imgErrorHint, TextView tvHint) {
        hintContainer.setVisibility(View.VISIBLE);
        hintContainer.setBackgroundResource(R.drawable.rectangle_corner_round_sign_up_error);
        imgErrorHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(Color.parseColor("#ff0000"));
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString("Sorry, there is already an account associated with this email address."));

        String log_in = " Click here to log in. ";
        SpannableString spannableStringLogIn = new SpannableString(log_in);
        clickableSpanLogIn = new ClickableSpan() {
            @Override
            public void onClick(View tvView) {
                startActivity(new Intent(Signup.this, Login.class));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // links are usually underlined, we do not want that
                ds.setUnderlineText(false);
            }
        };

        spannableStringLogIn.setSpan(clickableSpanLogIn, 0, log_in.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringLogIn.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, log_in.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringLogIn);
        tvHint.setText(builder);
        tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Copies the social sign-in data into the form. A non-empty auth id on the start page jumps
     * straight to the form page. Every getter used here must return a non-null string, because
     * isEmpty and equals are called on the results directly. A Facebook image replaces the
     * Facebook button's icon.
     */
    private void setDate() {
        mOauthId = socialInfo.getAuthId();
        mSocialName = socialInfo.getSocialName();
        mImgUrl = socialInfo.getImage();
        mProvider = socialInfo.getProvider();
        if (!socialInfo.getAuthId().isEmpty()) {
            if (flipperId == 0) {
                next();
            }
        }
        if (!socialInfo.getFirstName().isEmpty()) {
            etFirstName.setText(socialInfo.getFirstName());
        }
        if (!socialInfo.getLastName().isEmpty()) {
            etLastName.setText(socialInfo.getLastName());
        }
        if (!socialInfo.getEmail().isEmpty()) {
            etEmail.setText(socialInfo.getEmail());
        }
        if (!socialInfo.getImage().isEmpty()) {
            if (mProvider.equals("facebook")) {
                Picasso.with(this).load(socialInfo.getImage()).placeholder(R.drawable.ic_facebook_icon).into(fbSignUp);
            }

        }
        // Any non-empty provider shows a short "On Process" toast.
        if (!mProvider.isEmpty()) {
            Toast.makeText(this, "On Process", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true locks Finish and shows its spinner while a sign-up request is pending; false restores
     * both. Every sign-up callback path calls it with false.
     */
    final void signUpDisable(boolean progressSignUp) {
        if (progressSignUp) {
            btnFinish.setBackgroundResource(R.drawable.btn_round_outline_disable);
            btnFinish.setEnabled(false);
            btnFinish.setClickable(false);
            progress_finish.setVisibility(View.VISIBLE);
        } else {
            btnFinish.setBackgroundResource(R.drawable.btn_round_outline);
            btnFinish.setEnabled(true);
            btnFinish.setClickable(true);
            progress_finish.setVisibility(View.GONE);
        }
    }

    /**
     * Single dispatcher, keyed by view id, for all views registered with this activity in
     * onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases open Login with CLEAR_TOP, so if Login is already in the task, the
            // activities above it, including this one, are closed.
            case R.id.btnLoginContinue:
                Intent loginIntent = new Intent(Signup.this, Login.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                break;
            case R.id.ivLoginCancel:
                Intent cancelLoginIntent = new Intent(Signup.this, Login.class);
                cancelLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(cancelLoginIntent);
                break;
            // Every info icon, on any page, opens the same About screen.
            case R.id.imgAboutLogins:
            case R.id.imgAboutSignUp:
            case R.id.imgAboutSignUpFirst:
            case R.id.imgAboutSignUpFinish:
            case R.id.imgAboutSignUpOTP:
                Intent aboutIntent = new Intent(Signup.this, About.class);
                startActivity(aboutIntent);
                break;
            // callOTPLogin disables the button before the request goes out, so another tap cannot
            // send the code again while it is pending.
            case R.id.btnOTPContinue:
                callOTPLogin();
                break;
            case R.id.tvResendOTP:
                if (otpExpire != null) {
                    if (otpExpire.equalsIgnoreCase("OTP time is expired")) {
                        String userId = user.userId;
                    }
                } else {
                    String userId = user.userId;
                }
                break;
            // Sends a new code to email; resendOTPs locks the link, and the countdown or an error
            // unlocks it.
            case R.id.tvResendOTPs:
                resendOTPs();
                break;
            case R.id.ivOTPCancel:
                finish();
                break;
            // flipperId drops only when it is 1, but the flipper always steps back one page, and
            // the soft keyboard is toggled.
            case R.id.ivCancelSignup:
                if (flipperId == 1) {
                    flipperId--;
                }
                mViewFlipper.setInAnimation(slideLeftIn);
                mViewFlipper.setOutAnimation(slideLeftOut);
                mViewFlipper.showPrevious();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                break;
            // Steps back one page and lowers flipperId with it.
            case R.id.ivPreviousSignup:
                flipperId--;
                mViewFlipper.setInAnimation(slideLeftIn);
                mViewFlipper.setOutAnimation(slideLeftOut);
                mViewFlipper.showPrevious();
                break;
            case R.id.ivMainPreviousSignup:
                finish();
                break;
            case R.id.etPassword:
            case R.id.etConFirmPassword:
            case R.id.etLastName:
            case R.id.etFirstName:
            case R.id.etEmail:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            // Both the acceptance text and the Finish-page text open the terms page.
            case R.id.tvAcceptFinish:
            case R.id.tvAcceptTerms:
                goBrowser();
                break;
            // Finish has two near-identical branches, chosen by signUpAttempts. Each first
            // requires gender, day, month, year, country and state, names the first missing one in
            // that order, and outlines the gender row when gender is empty. Only the branch taken
            // when the count is not 2 also re-runs the password validators before sending. For
            // example, one passing Sign Up press sets the count to 1, so the first Finish
            // validates and raises the count to 2; a retry after a failed request then takes the
            // other branch.
            case R.id.btnFinish:
                // Two Sign Up presses, the first of which failed validation, also arrive here with
                // the count at 2, so that first Finish skips the password check.
                if (signUpAttempts == 2) {
                    if (mGender.trim().isEmpty() || mCountry.trim().isEmpty() || mDay.trim().isEmpty()
                            || mMonth.trim().isEmpty() || mYear.trim().isEmpty() || mCity.trim().isEmpty()) {
                        checkGender(containerCheckbox, mGender);
                        progressBar.setVisibility(View.GONE);
                        signUpDisable(false);
                        if (mGender.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Gender.");
                        } else if (mDay.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mMonth.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mYear.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mCountry.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Country.");
                        } else if (mCity.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select a State.");
                        }
                    } else {
                        // With no network the request is never sent: the snackbar shows, Finish is
                        // unlocked, and the count stays where it was.
                        if (networkOk) {
                            // Incrementing before sending means a second Finish tap can no longer
                            // match the signUpAttempts == 2 branch.
                            signUpAttempts += 1;
                            signUpDisable(true);
                            hintContainerDone.setVisibility(View.GONE);
                            checkEmailExists = "Now test email exist";
                            // The email doubles as the username, and the password is the
                            // confirmation field's current text. The names, gender label, birth
                            // date parts, state id and country id travel as custom attributes.
                            Amplify.Auth.signUp(mEmail, etConFirmPassword.getText().toString(),
                                    AuthSignUpOptions.builder().userAttributes(new ArrayList<AuthUserAttribute>() {{
                                        add(new AuthUserAttribute(AuthUserAttributeKey.email(), mEmail));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:familyname"), mlastName));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:givenname"), mFirstName));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:gender"), mGenders));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobDay"), mDay));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobMonth"), mMonth));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobYear"), mYear));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:state"), mCity));
                                        add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:country"), mCountry));
                                    }}).build(),
                                    result -> runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The page advances only when Amplify reports sign-up
                                            // complete and the flipper is still on the details
                                            // page; otherwise only the Finish button is restored.
                                            if (result.isSignUpComplete()) {
                                                if (flipperId == 2) {
                                                    flipperId += 1;
                                                    mViewFlipper.setInAnimation(slideLeftIn);
                                                    mViewFlipper.setOutAnimation(slideLeftOut);
                                                    mViewFlipper.showNext();
                                                }
                                            }
                                            signUpDisable(false);
                                        }
                                    }),
                                    error -> runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An existing account sends the form back to page 1
                                            // with the login-link message. Other errors stay on
                                            // this page with a general message.
                                            signUpDisable(false);
                                            if (!Objects.equals(error.getMessage(), "Username already exists in the system.")) {
                                                Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "An unexpected error occurred. Please try Later.");
                                                return;
                                            }
                                            flipperId = 1;
                                            mViewFlipper.showPrevious();
                                            messageForExistEmail(hintContainer, imgErrorHint, tvHint);
                                        }
                                    }));
                        } else {
                            showSnackbar(getString(R.string.no_internet));
                            signUpDisable(false);
                        }

                        spinnerBg();
                    }
                } else {
                    if (mGender.trim().isEmpty() || mCountry.trim().isEmpty() || mDay.trim().isEmpty()
                            || mMonth.trim().isEmpty() || mYear.trim().isEmpty() || mCity.trim().isEmpty()) {
                        checkGender(containerCheckbox, mGender);
                        progressBar.setVisibility(View.GONE);
                        signUpDisable(false);
                        if (mGender.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Gender.");
                        } else if (mDay.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mMonth.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mYear.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Date of Birth.");
                        } else if (mCountry.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select Country.");
                        } else if (mCity.trim().isEmpty()) {
                            Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "Please Select a S tate");
                        }
                    } else {
                        // If either validator fails, Finish is only re-enabled; no message is set
                        // here.
                        if (viewModel.validatePasswordField(etPassword)
                                && viewModel.validateConfirmPasswordField(etConFirmPassword)) {
                            if (networkOk) {
                                signUpAttempts += 1;
                                signUpDisable(true);
                                hintContainerDone.setVisibility(View.GONE);
                                checkEmailExists = "Now test email exist";
                                Amplify.Auth.signUp(mEmail, etConFirmPassword.getText().toString(),
                                        AuthSignUpOptions.builder().userAttributes(new ArrayList<AuthUserAttribute>() {{
                                            add(new AuthUserAttribute(AuthUserAttributeKey.email(), mEmail));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:familyname"), mlastName));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:givenname"), mFirstName));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:gender"), mGenders));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobDay"), mDay));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobMonth"), mMonth));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:dobYear"), mYear));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:state"), mCity));
                                            add(new AuthUserAttribute(AuthUserAttributeKey.custom("custom:country"), mCountry));
                                        }}).build(),
                                        result -> runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (result.isSignUpComplete()) {
                                                    if (flipperId == 2) {
                                                        flipperId += 1;
                                                        mViewFlipper.setInAnimation(slideLeftIn);
                                                        mViewFlipper.setOutAnimation(slideLeftOut);
                                                        mViewFlipper.showNext();
                                                    }
                                                }
                                                progressBar.setVisibility(View.GONE);
                                                signUpDisable(false);
                                            }
                                        }),
                                        error -> {
                                            // The error is matched by its full message text, so
                                            // any other wording from the service takes the
                                            // general-error path instead of the login link.
                                            if (Objects.equals(error.getMessage(), "Username already exists in the system.")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        flipperId = 1;
                                                        signUpDisable(false);
                                                        mViewFlipper.showPrevious();
                                                        messageForExistEmail(hintContainer, imgErrorHint, tvHint);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });

                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        signUpDisable(false);
                                                        progressBar.setVisibility(View.GONE);
                                                        Tools.messageForValidation(hintContainerDone, imgErrorHintDone, tvHintDone, "An unexpected error occurred. Please try Later.");
                                                    }
                                                });
                                            }
                                        });
                            } else {
                                showSnackbar(getString(R.string.no_internet));
                                signUpDisable(false);
                            }

                            // spinnerBg runs whether or not the request was sent, so the date,
                            // country and city rows lose any error look once the form is complete.
                            spinnerBg();
                        } else {
                            signUpDisable(false);
                        }
                    }

                }
                break;
            case R.id.btnSignUp:
                // The counter advances before validation, so a press that fails validation still
                // counts toward the signUpAttempts == 2 check in Finish.
                signUpAttempts += 1;
                // The form is checked only while flipperId is 1, in this order: first name, last
                // name, email, confirm email, then the password pair. The first failure sets the
                // hint, and the later checks do not run.
                if (flipperId == 1) {
                    if (viewModel.validateNameField(etFirstName)) {
                        hintContainer.setVisibility(View.GONE);
                        if (viewModel.validateLastNameField(etLastName)) {
                            hintContainer.setVisibility(View.GONE);
                            // The email check uses mEmail from the watcher, while the confirmation
                            // check compares against the email field's live text.
                            if (viewModel.isValidEmail(mEmail, etEmail)) {
                                hintContainer.setVisibility(View.GONE);
                                if (viewModel.validateConfirmEmailField(etConfirmEmail, etEmail.getText().toString())) {
                                    hintContainer.setVisibility(View.GONE);
                                    if (viewModel.validatePasswordField(etPassword)
                                            && viewModel.validateConfirmPasswordField(etConFirmPassword)) {
                                        hintContainer.setVisibility(View.GONE);
                                        Tools.hideKeyboard(this);
                                        // Moves to the details page; next() also recolors the
                                        // Finish acceptance text.
                                        next();
                                        progressBar.setVisibility(View.GONE);

                                    } else if (!etPassword.getText().toString().trim().isEmpty() && isValidPasswordFormat(etPassword.getText().toString().trim())) {
                                        // Reached when the password has a valid format but the
                                        // pair failed the view model. A matching trimmed
                                        // confirmation sets no message here; anything else shows
                                        // the mismatch.
                                        if (!etConFirmPassword.getText().toString().trim().isEmpty() && etPassword.getText().toString().trim().equals(etConFirmPassword.getText().toString().trim())) {

                                        } else {
                                            Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "There is a password mismatch.");
                                        }

                                    } else {
                                        Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "Password must contain at least 8 characters, number, uppercase, lowercase.");
                                    }

                                } else {
                                    Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "Confirm email does not match.");

                                }

                            } else {
                                Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, "Please enter a valid email address.");
                            }
                        } else {
                            // A blank last name gets the "valid last name" message; any other
                            // rejected value gets the length message. The first-name branch below
                            // follows the same rule.
                            String str = "";
                            if (etLastName.getText().toString().trim().isEmpty()) {

                                str = "Please enter a valid last name.";
                            } else {
                                str = "Last name should be between 2 to 24 characters.";
                            }

                            Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, str);
                        }
                    } else {
                        String str = "";
                        if (etFirstName.getText().toString().trim().isEmpty()) {
                            str = "Please enter a valid first name.";
                        } else {
                            str = "First name should be between 2 to 24 characters.";
                        }

                        Tools.messageForValidation(hintContainer, imgErrorHint, tvHint, str);
                    }
                }
                break;
            case R.id.imgErrorHint:
                hintContainer.setVisibility(View.GONE);
                break;
            case R.id.fbSignUp:
                facebookLogin();
                break;
            // Each gender option highlights itself, greys the other two and hides the details-page
            // error. It sets both the code that Finish checks and the label sent as custom:gender.
            case R.id.radio_male:
                rbMale.setBackgroundResource(R.drawable.gender_background);
                rbFemale.setBackgroundResource(R.drawable.gender_background_gray);
                rbOther.setBackgroundResource(R.drawable.gender_background_gray);
                hintContainerDone.setVisibility(View.GONE);
                mGender = "01";
                mGenders = "Male";
                break;
            case R.id.radio_female:
                rbMale.setBackgroundResource(R.drawable.gender_background_gray);
                rbFemale.setBackgroundResource(R.drawable.gender_background);
                rbOther.setBackgroundResource(R.drawable.gender_background_gray);
                hintContainerDone.setVisibility(View.GONE);
                mGender = "02";
                mGenders = "Female";
                break;
            case R.id.radio_other:
                rbMale.setBackgroundResource(R.drawable.gender_background_gray);
                rbFemale.setBackgroundResource(R.drawable.gender_background_gray);
                rbOther.setBackgroundResource(R.drawable.gender_background);
                hintContainerDone.setVisibility(View.GONE);
                mGender = "03";
                mGenders = "Others";
                break;
            // Advances only from the start page, forcing the keyboard up on the first name, but
            // clears the six form fields on every tap. Clearing does not reset mFirstName,
            // mlastName or mEmail, because their watchers skip empty text.
            case R.id.btnSignupWithEmail:
                if (flipperId == 0) {
                    flipperId += 1;
                    mViewFlipper.setInAnimation(slideLeftIn);
                    mViewFlipper.setOutAnimation(slideLeftOut);
                    mViewFlipper.showNext();

                    etFirstName.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                etFirstName.getText().clear();
                etLastName.getText().clear();
                etEmail.getText().clear();
                etConfirmEmail.getText().clear();
                etPassword.getText().clear();
                etConFirmPassword.getText().clear();

                break;
            case R.id.appleSignUp:
                appleLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the Apple web sign-in. When it completes, the user attributes are fetched and passed
     * to gotoFacebookEmail with "New" and "User" as the first and last name. Failures in either
     * step end without any change to the page.
     */
    private void appleLogin() {
        Amplify.Auth.signInWithSocialWebUI(
                AuthProvider.apple(),
                this,
                result -> {
                    if (result.isSignInComplete()) {
                        Amplify.Auth.fetchUserAttributes(list -> runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The user id is the "sub" attribute (index 0 when it
                                        // has none). The email is read by position, index 3, so
                                        // the list must hold at least four entries in that order,
                                        // or get() throws on the UI thread.
                                        awsUserId = list.get(0).getValue();
                                        for (int i = 0; i < list.size(); i++) {
                                            if ("sub".equals(list.get(i).getKey().getKeyString())) {
                                                awsUserId = list.get(i).getValue();
                                            }
                                        }
                                        awsEmzilIds = list.get(3).getValue();
                                        gotoFacebookEmail(awsUserId, awsEmzilIds, "New", "User");

                                    }
                                }),
                                error -> {
                                    // Error retrieving user attributes
                                }
                        );
                    }
                }, error -> {
                    // Social sign-in failed
                }
        );
    }

    /**
     * Fills both email fields with the given address, locks them and hides the two password
     * fields. It posts to the UI thread, so an auth callback can call it.
     */
    private void gotoAppleEmail(String awsEmzilIds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etEmail.setText(awsEmzilIds);
                etConfirmEmail.setText(awsEmzilIds);
                etEmail.setEnabled(false);
                etConfirmEmail.setEnabled(false);
                etPassword.setVisibility(View.GONE);
                etConFirmPassword.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resend targets email, the trimmed field text kept by the email watcher. The link is disabled
     * here and is enabled again when timerOn's countdown reaches zero or the request fails.
     */
    private void resendOTPs() {
        tvResendOTPs.setEnabled(false);
        tvResendOTPs.setClickable(false);
        reLoading.setVisibility(View.VISIBLE);

        Amplify.Auth.resendSignUpCode(
                email,
                result -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A successful resend starts the countdown from resendTimerCount, which is
                        // 30 unless an earlier countdown was cut short by onPause.
                        resendTimer = true;
                        timerOn();
                        reLoading.setVisibility(View.GONE);
                    }
                }),
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reLoading.setVisibility(View.GONE);
                        tvResendOTPs.setEnabled(true);
                        tvResendOTPs.setClickable(true);
                        showStatus("An unexpected error occurred. Please try Later.");
                    }
                })
        );
    }

    /**
     * Logs a screen_view whose screen name is "Sign up-" followed by acct; acct "Facebook" gives
     * "Sign up-Facebook".
     */
    private void analyticRegistration(String acct) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Sign up-" + acct);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Signup");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Hides the keyboard and locks Continue before confirming; every confirm callback re-enables
     * it.
     */
    private void callOTPLogin() {
        Tools.hideKeyboard(this);
        btnOTPContinue.setEnabled(false);
        btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline_disable);
        requestForOTPLogin();
    }

    /**
     * Moves one page forward without checking flipperId, unlike the guarded moves elsewhere. It
     * also re-spans the Finish acceptance text from offset 46, so that text must be at least 46
     * characters long.
     */
    private void next() {
        flipperId += 1;
        mViewFlipper.setInAnimation(slideLeftIn);
        mViewFlipper.setOutAnimation(slideLeftOut);
        mViewFlipper.showNext();
        SpannableString spannableStringFinish = new SpannableString(originalTextFinish);
        spannableStringFinish.setSpan(new ForegroundColorSpan(Color.parseColor("#46ADE3")), 46, originalTextFinish.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAcceptFinish.setText(spannableStringFinish);
    }

    /**
     * Confirms the code, using mEmail as the username and otp from the pin. On success it fills
     * the code page text, hides the wrong-code line and advances only from page 3. Continue is
     * re-enabled on every path.
     */
    private void requestForOTPLogin() {
        progress_otp.setVisibility(View.VISIBLE);
        Amplify.Auth.confirmSignUp(
                mEmail,
                otp,
                result -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSignUpComplete()) {
                            tvOTP.setText(otpBefore.concat(mEmail).concat(otpAfter));
                            tvOTP.setVisibility(View.VISIBLE);
                            tvWrongOTP.setVisibility(View.GONE);
                            if (flipperId == 3) {
                                flipperId += 1;
                                mViewFlipper.setInAnimation(slideLeftIn);
                                mViewFlipper.setOutAnimation(slideLeftOut);
                                mViewFlipper.showNext();
                            }
                        }
                        progress_otp.setVisibility(View.GONE);
                        btnOTPContinue.setEnabled(true);
                    }
                }),
                error -> {
                    // The wrong-code case is recognised by its exact message text. It re-enables
                    // Continue but leaves the disabled-looking background, which the pin watcher
                    // restores on the next edit.
                    if (Objects.equals(error.getMessage(), "Confirmation code entered is not correct.")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                btnOTPContinue.setEnabled(true);
                                progress_otp.setVisibility(View.GONE);
                                tvOTP.setVisibility(View.GONE);
                                tvWrongOTP.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnOTPContinue.setEnabled(true);
                                btnOTPContinue.setBackgroundResource(R.drawable.btn_round_outline);
                                progress_otp.setVisibility(View.GONE);
                                showStatus("An unexpected error occurred. Please try Later.");
                            }
                        });
                    }
                }
        );
    }


    /**
     * Opens SettingActivity with the terms title and link from string resources as the "type" and
     * "link" extras.
     */
    public void goBrowser() {
        Intent intent = new Intent(this, SettingActivity.class);
        intent.putExtra("type", getString(R.string.terms_of_services));
        intent.putExtra("link", getString(R.string.terms_of_services_link));
        startActivity(intent);
    }

    /**
     * Shows a long snackbar on the sign-up container with yellow text and a red retry action. The
     * action has no handler of its own, so tapping it only dismisses the bar.
     */
    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.signupContainer), message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        snackbar.setActionTextColor(Color.RED);

        View sbView = snackbar.getView();
        android.widget.TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Returns true only when json is non-null and key maps to a value other than JSON null; for
     * {"a":null} it returns false for "a".
     */
    public boolean isContain(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }


    @Override
    public void onButtonClicked(String acct) {
        if (otpExpire != null) {
            if (otpExpire.equalsIgnoreCase("OTP time is expired")) {
                String userId = user.userId;
            }
        } else {
            String userId = user.userId;
        }

    }

    /**
     * Sets the shared email-change flag, then opens the invalid-email sheet with the field's
     * current address and user.userId.
     */
    @Override
    public void onEmailChangeClicked(String acct) {
        AppSingleton.getInstance().setEmailChange(true);
        BottomDialogInvalidEmail.newInstance(etEmail.getText().toString(), user.userId, "Signup").show(getSupportFragmentManager(), "InvalidEmail");
    }

    /**
     * Shows Snackbar
     *
     * @param message String
     */
    private void showStatus(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.signupContainer), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Follows the same flow as appleLogin with the Facebook provider. The names passed on come
     * from the attribute list, not fixed text, and failures of either step are dropped in the same
     * way.
     */
    private void facebookLogin() {
        Amplify.Auth.signInWithSocialWebUI(
                AuthProvider.facebook(),
                this,
                result -> {
                    if (result.isSignInComplete()) {
                        Amplify.Auth.fetchUserAttributes(list -> {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The id is the "sub" attribute, as above. The rest is
                                            // read by position: 5 the email, and 3 and 4 are passed
                                            // on as first and last name. The list needs at least
                                            // six entries in exactly that order.
                                            awsUserId = list.get(0).getValue();
                                            for (int i = 0; i < list.size(); i++) {
                                                if ("sub".equals(list.get(i).getKey().getKeyString())) {
                                                    awsUserId = list.get(i).getValue();
                                                }
                                            }
                                            awsEmzilIds = list.get(5).getValue();
                                            gotoFacebookEmail(awsUserId, awsEmzilIds, list.get(3).getValue(), list.get(4).getValue());

                                        }
                                    });
                                },
                                error -> {
                                    // Error retrieving user attributes
                                }
                        );
                    }
                }, error -> {
                    // Social sign-in failed
                }
        );
    }

    /**
     * Locks every entry point on the start page, shows the loading indicator, saves the id, email
     * and "first last" name into PrefManager, then fetches the user record. The id is stored as
     * both the AWS user id and the profile id. The entry points stay locked until a sendRequest
     * callback unlocks them.
     */
    final void gotoFacebookEmail(String awsUserId, String awsEmzilId, String fiestName, String lastName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loading.setVisibility(View.VISIBLE);
                fbSignUp.setEnabled(false);
                fbSignUp.setClickable(false);
                btnSignupWithEmail.setEnabled(false);
                btnSignupWithEmail.setClickable(false);
                ivMainPreviousSignup.setEnabled(false);
                ivMainPreviousSignup.setClickable(false);
                findViewById(R.id.imgAboutSignUp).setEnabled(false);
                findViewById(R.id.imgAboutSignUp).setClickable(false);
                findViewById(R.id.appleSignUp).setEnabled(false);
                findViewById(R.id.appleSignUp).setClickable(false);
                manager.setUserIDAWS(awsUserId);
                manager.setProfileId(awsUserId);
                manager.setEmail(awsEmzilId);
                manager.setProfileName(fiestName + " " + lastName);
                sendRequest(awsUserId);
            }
        });
    }

    /**
     * The user's data is fetched by id. Non-null data is stored as JSON in preferences and opens
     * Home, clearing the task so Back does not return here. An error or a response without data
     * re-enables the entry points and hides the loading indicator.
     */
    void sendRequest(String id) {
        // The query takes a single "id" parameter and goes out under the key from
        // AppConstants.awsKey().
        HashMap<String, String> parm = new HashMap<>();
        parm.put("id", id);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.getOtherUserData, parm),
                response -> {
                    if (response.getData() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fbSignUp.setEnabled(true);
                                fbSignUp.setClickable(true);
                                btnSignupWithEmail.setEnabled(true);
                                btnSignupWithEmail.setClickable(true);
                                ivMainPreviousSignup.setEnabled(true);
                                ivMainPreviousSignup.setClickable(true);
                                findViewById(R.id.imgAboutSignUp).setEnabled(true);
                                findViewById(R.id.imgAboutSignUp).setClickable(true);
                                findViewById(R.id.appleSignUp).setEnabled(true);
                                findViewById(R.id.appleSignUp).setClickable(true);
                                // The response is converted to UserInfo and saved to preferences
                                // as Gson JSON before the sign-up event is logged and Home is
                                // started.
                                UserInfo afterLoginUserInfo = new UserConverter(response.getData()).getAfterLoginUserInfo();
                                String jsonAfterLoginInfo = new Gson().toJson(afterLoginUserInfo);
                                manager.setUserInfo(jsonAfterLoginInfo);
                                analyticSignup();
                                Intent home = new Intent(Signup.this, Home.class);
                                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(home);
                            }
                        });
                    } else {
                        runOnUiThread(this::showSignInEntries);
                    }
                },
                error -> runOnUiThread(this::showSignInEntries)
        );
    }

    /**
     * Hides the loading indicator and re-enables the entry points that gotoFacebookEmail disabled.
     */
    private void showSignInEntries() {
        loading.setVisibility(View.GONE);
        fbSignUp.setEnabled(true);
        fbSignUp.setClickable(true);
        btnSignupWithEmail.setEnabled(true);
        btnSignupWithEmail.setClickable(true);
        ivMainPreviousSignup.setEnabled(true);
        ivMainPreviousSignup.setClickable(true);
        findViewById(R.id.imgAboutSignUp).setEnabled(true);
        findViewById(R.id.imgAboutSignUp).setClickable(true);
        findViewById(R.id.appleSignUp).setEnabled(true);
        findViewById(R.id.appleSignUp).setClickable(true);
    }

    /**
     * Builds a twitter4j client from the consumer key and secret read in onCreate, requests an
     * OAuth request token for mCallbackUrl, then opens the web authentication screen. The token
     * request is a blocking network call on the calling thread. A TwitterException is only
     * printed, and nothing is opened.
     */
    private void loginToTwitter() {
        ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.setOAuthConsumerKey(mConsumerKey);
        builder.setOAuthConsumerSecret(mConsumerSecret);
        Configuration configuration = builder.build();
        TwitterFactory factory = new TwitterFactory(configuration);
        twitter4j.Twitter twitter = factory.getInstance();
        try {
            this.mRequestToken = twitter.getOAuthRequestToken(mCallbackUrl);
            startWebAuthentication();

        } catch (TwitterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the mRequestToken set by loginToTwitter. The authentication URL goes in "extra_url",
     * and the result comes back under WEBVIEW_REQUEST_CODE.
     */
    protected void startWebAuthentication() {
        Intent intent = new Intent(this, TwitterAuthenticationActivity.class);
        intent.putExtra("extra_url", mRequestToken.getAuthenticationURL());
        startActivityForResult(intent, WEBVIEW_REQUEST_CODE);
    }

    /**
     * Logs the sign_up event with the method text "Sign up success".
     */
    private void analyticSignup() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, "Sign up success");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * Maps a bounce-check status to a page and a message. For 0 and 3 on the start page, the
     * chained next() calls walk from 0 to 1 to 2 to 3, landing on the code page; from any other
     * page nothing moves. Values other than 0 to 4, 404 and 405 do nothing.
     */
    private void checkUserBounceStatus(int userStatus) {
        switch (userStatus) {
            case 0:
            case 3:
                if (flipperId == 0) {
                    next();

                    if (flipperId == 1) {
                        next();
                    }

                    if (flipperId == 2) {
                        next();
                    }
                }


                // The success text appears both on the code page and as a toast.
                String acct = getString(R.string.verification_email_sent_successfully);
                tvResendOTP.setVisibility(View.VISIBLE);
                tvOTP.setVisibility(View.VISIBLE);
                tvWrongOTP.setVisibility(View.GONE);
                tvOTP.setText(acct);
                Tools.toast(this, acct, R.drawable.ic_check_black_24dp);
                break;
            // Statuses 1 and 2 walk to the same page, but they hide the resend link and the code
            // text and open the invalid-email sheet for the current address.
            case 1:
            case 2:
                if (flipperId == 0) {
                    next();

                    if (flipperId == 1) {
                        next();
                    }

                    if (flipperId == 2) {
                        next();
                    }
                }

                tvResendOTP.setVisibility(View.INVISIBLE);
                tvOTP.setVisibility(View.INVISIBLE);

                BottomDialogInvalidEmail.newInstance(etEmail.getText().toString(), user.userId, "Signup").show(getSupportFragmentManager(), "InvalidEmail");
                break;
            case 4:
                tvResendOTP.setVisibility(View.INVISIBLE);
                tvOTP.setVisibility(View.VISIBLE);
                showSocialSuccessDialog(userStatus);
                break;
            // 405 shows a snackbar that stays until its Back Again action steps back a page; 404
            // shows the long retry snackbar.
            case 405:
                unexpectedErrorSnackBar("An unexpected error occurred. Please try Later.");
                break;
            case 404:
                showSnackbar("Some problem occurred, please check internet connection.");
                break;
        }

    }

    /**
     * Declared here but assigned in onCreate before any listener that reads them is attached.
     */
    private EditText etFirstName, etLastName, etEmail, etConfirmEmail, etPassword, etConFirmPassword;

    /**
     * Only Amplify's web UI sign-in result is forwarded, which lets the Facebook and Apple
     * sign-ins finish; results under other request codes stop at the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AWSCognitoAuthPlugin.WEB_UI_SIGN_IN_ACTIVITY_CODE) {
            Amplify.Auth.handleWebUISignInResponse(data);
        }
    }

    /**
     * Advances from the details page to the code page when flipperId is 2, then writes the bounce
     * message only when hasUser is true.
     */
    private void showSuccessDialog(int status) {
        if (flipperId == 2) {
            flipperId += 1;
            mViewFlipper.setInAnimation(slideLeftIn);
            mViewFlipper.setOutAnimation(slideLeftOut);
            mViewFlipper.showNext();
        }

        if (hasUser) {
            String email = etEmail.getText().toString();
            tvOTP.setText(getBounceEmailSpannableStringBuilder(email));
        }


    }

    /**
     * Works like showSuccessDialog but starts from the start page, chaining next() up to three
     * times to reach the code page.
     */
    private void showSocialSuccessDialog(int status) {
        if (flipperId == 0) {
            next();

            if (flipperId == 1) {
                next();
            }

            if (flipperId == 2) {
                next();
            }
        }

        if (hasUser) {
            String email = etEmail.getText().toString();
            tvOTP.setText(getBounceEmailSpannableStringBuilder(email));
        }


    }

    /**
     * Builds the activation message from fixed text, the address in bold, a resend link and a
     * change-email link. Both links use the same blue color without underline.
     */
    public SpannableStringBuilder getBounceEmailSpannableStringBuilder(String email) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString("Activation email has been sent to your email address ."));

        SpannableString spannableStringEmail = new SpannableString(email);
        spannableStringEmail.setSpan(new StyleSpan(Typeface.BOLD), 0, email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringEmail);

        builder.append(new SpannableString(". Please check your inbox or spam folder. "));
        String rectifyOTPEmail = "Resend Verification Email ";
        SpannableString spannableStringResendOTPEmail = new SpannableString(rectifyOTPEmail);
        clickableSpanResendOtpEmail = new ClickableSpan() {
            @Override
            public void onClick(View tvView) {

                if (otpExpire != null) {
                    if (otpExpire.equalsIgnoreCase("OTP time is expired")) {
                        String userId = user.userId;
                    }
                } else {
                    String userId = user.userId;
                }
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // links are usually underlined, we do not want that
                ds.setUnderlineText(false);
            }
        };

        spannableStringResendOTPEmail.setSpan(clickableSpanResendOtpEmail, 0, rectifyOTPEmail.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringResendOTPEmail.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, rectifyOTPEmail.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringResendOTPEmail);
        builder.append(new SpannableString(" Or "));

        String change_email = "change your email";
        SpannableString spannableStringChangeEmail = new SpannableString(change_email);
        // The "change your email" link is stored in clickableSpanChangeEmail. The flag in
        // AppSingleton is set before the sheet is shown.
        clickableSpanChangeEmail = new ClickableSpan() {
            @Override
            public void onClick(View tvView) {
                AppSingleton.getInstance().setEmailChange(true);
                BottomDialogInvalidEmail.newInstance(etEmail.getText().toString(), user.userId, "Signup").show(getSupportFragmentManager(), "InvalidEmail");
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // links are usually underlined, we do not want that
                ds.setUnderlineText(false);
            }
        };

        spannableStringChangeEmail.setSpan(clickableSpanChangeEmail, 0, change_email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringChangeEmail.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, change_email.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringChangeEmail);


        return builder;
    }

    /**
     * Builds the invalid-address message: the address in bold, then a change-email link and a
     * contact link. The change-email link opens the sheet with the email argument rather than the
     * field's current text.
     */
    public SpannableStringBuilder getBounceInvalidEmailSpannableStringBuilder(String email) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(new SpannableString("Sorry, the email address you are trying to verify is not valid, so we are unable to send verification email to your email "));
        SpannableString spannableStringEmail = new SpannableString(email);
        spannableStringEmail.setSpan(new StyleSpan(Typeface.BOLD), 0, email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringEmail);

        builder.append(new SpannableString(". Please recheck your email address or "));

        String change_email = "change your email ";
        SpannableString spannableStringChangeEmail = new SpannableString(change_email);
        spannableStringChangeEmail.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tvView) {
                AppSingleton.getInstance().setEmailChange(true);
                String emailID = etEmail.getText().toString();
                BottomDialogInvalidEmail.newInstance(email, user.userId, "Signup").show(getSupportFragmentManager(), "InvalidEmail");

            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // links are usually underlined, we do not want that
                ds.setUnderlineText(false);
            }
        }, 0, change_email.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringChangeEmail.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, change_email.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringChangeEmail);


        builder.append(new SpannableString(" Or "));

        String contact_us = "Contact us";
        SpannableString spannableStringContactUs = new SpannableString(contact_us);
        spannableStringContactUs.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View tvView) {
                // Opens SupportActivity with the NEW_TASK flag and the supportType extra set to
                // "Sign up".
                startActivity(new Intent(Signup.this, SupportActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("supportType", "Sign up"));
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // links are usually underlined, we do not want that
                ds.setUnderlineText(false);
            }
        }, 0, contact_us.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringContactUs.setSpan(new ForegroundColorSpan(Color.parseColor("#60b2fc")), 0, contact_us.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableStringContactUs);

        return builder;
    }

    /**
     * Creates a new presenter for each check, with this activity as its view; runForCheck starts
     * the check.
     */
    private void checkEmailBouncing(String email) {
        bouncingPresenter = new BouncingPresenter(Signup.this, email);
        bouncingPresenter.runForCheck();
    }


    @Override
    public void showMessage(String message) {

    }

    /**
     * showProgress and hideProgress reuse the one dialog built in onCreate. Hiding keeps the
     * dialog attached, so it can be shown again.
     */
    @Override
    public void showProgress() {

        progressDialog.show();

    }

    @Override
    public void hideProgress() {
        progressDialog.hide();

    }

    /**
     * Maps a bounce result onto the code page. 0 shows the success text with the resend link, 3
     * and 4 go through showSuccessDialog, and 1 and 2 show the invalid-address message. 404 and
     * 405 show the two error snackbars. Every result that moves the flipper moves it only from
     * page 2.
     */
    @Override
    public void resultSet(int value) {
        if (value == 0) {
            if (flipperId == 2) {
                flipperId += 1;
                mViewFlipper.setInAnimation(slideLeftIn);
                mViewFlipper.setOutAnimation(slideLeftOut);
                mViewFlipper.showNext();
            }

            String acct = getString(R.string.verification_email_sent_successfully);
            tvResendOTP.setVisibility(View.VISIBLE);
            tvOTP.setVisibility(View.VISIBLE);
            tvOTP.setText(acct);
        } else if (value == 3) {
            tvResendOTP.setVisibility(View.INVISIBLE);
            tvOTP.setVisibility(View.VISIBLE);
            showSuccessDialog(value);
        } else if (value == 4) {
            tvResendOTP.setVisibility(View.INVISIBLE);
            tvOTP.setVisibility(View.VISIBLE);
            showSuccessDialog(value);
        } else if (value == 1 || value == 2) {
            if (flipperId == 2) {
                flipperId += 1;
                mViewFlipper.setInAnimation(slideLeftIn);
                mViewFlipper.setOutAnimation(slideLeftOut);
                mViewFlipper.showNext();
            }

            tvResendOTP.setVisibility(View.INVISIBLE);
            tvOTP.setVisibility(View.VISIBLE);
            tvOTP.setText(getBounceInvalidEmailSpannableStringBuilder(etEmail.getText().toString()));

        } else if (value == 405) {
            unexpectedErrorSnackBar("An unexpected error occurred. Please try Later.");
        } else if (value == 404) {
            showSnackbar("Some problem occurred, please check internet connection.");
        }
    }

    /**
     * Registered in onCreate for "myServiceMessage" and removed in onDestroy; it reads the
     * SocialInfo list under "myServicePayload" into a local variable.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<SocialInfo> dataList = intent.getParcelableArrayListExtra("myServicePayload");
        }
    };


    /**
     * The snackbar stays until acted on. Back Again shows the previous page and lowers flipperId
     * to match.
     */
    public void unexpectedErrorSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(R.id.signupContainer), message, Snackbar.LENGTH_INDEFINITE)
                .setAction("Back Again", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewFlipper.showPrevious();
                        flipperId--;
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        android.widget.TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Setting the field text fires the email watcher, so email and mEmail hold the new non-empty
     * address before the bounce check starts.
     */
    @Override
    public void onChangeButtonClick(String email) {
        etEmail.setText(email);
        checkEmailBouncing(email);
    }

    /**
     * Corner radii are given as x,y pairs for top-left, top-right, bottom-right and bottom-left,
     * so only the two left corners are rounded by 4 pixels. The stroke is 3 pixels of opaque red.
     */
    public static GradientDrawable gradientDrawableError() {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(3, 0xFFFF0000);
        gd.setCornerRadii(new float[]{4f, 4f, 0f, 0f, 0f, 0f, 4f, 4f});
        return gd;
    }

    /**
     * Same shape as the error drawable, with a grey stroke.
     */
    public static GradientDrawable gradientDrawableSuccess() {
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(3, Color.parseColor("#C2C4CE"));
        gd.setCornerRadii(new float[]{4f, 4f, 0f, 0f, 0f, 0f, 4f, 4f});
        return gd;
    }

    public void spinnerBg() {
        dobText.setBackground(getResources().getDrawable(R.drawable.email_background));
        cityText.setBackground(getResources().getDrawable(R.drawable.email_background));
        countryText.setBackground(getResources().getDrawable(R.drawable.email_background));
    }

    /**
     * Only an exactly empty text gets the error background, so text made only of spaces counts as
     * chosen; anything else restores the normal background.
     */
    public void checkSpinner(Spinner spinner, String text) {
        if (text.equals("")) {
            spinner.setBackground(getResources().getDrawable(R.drawable.spinner_error));
        } else {
            spinner.setBackground(getResources().getDrawable(R.drawable.email_background));
        }
    }

    /**
     * Applies the same rule to the gender row. Finish passes mGender, so when no gender is chosen
     * the row gets the error outline.
     */
    public void checkGender(LinearLayout containerCheckbox, String text) {
        if (text.equals("")) {
            containerCheckbox.setBackground(getResources().getDrawable(R.drawable.spinner_error));
        } else {
            containerCheckbox.setBackground(getResources().getDrawable(R.drawable.email_background));
        }
    }

    /**
     * Logs the screen view, then resumes the countdown only if it was mid-run: resendTimer becomes
     * true exactly when resendTimerCount is not the idle 30.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Sign up");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Signup");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        resendTimer = resendTimerCount != 30;
        timerOn();
    }

    /**
     * With the flag cleared, the next scheduled tick ends the countdown chain without changing the
     * count, unless the count has already reached 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resendTimer = false;
    }

    /**
     * Unregisters the receiver from the same application-context manager it was registered with in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * From the start page Back finishes the activity; from any other page it steps the flipper
     * back. flipperId is lowered in both cases.
     */
    @Override
    public void onBackPressed() {
        if (mViewFlipper != null) {
            if (flipperId == 0) {
                finish();
            } else {
                mViewFlipper.showPrevious();
            }
            flipperId--;
        }
    }

    @Override
    public void getAddress(CountrySpinner address, int type) {
        // For type 1, the country object is kept as selectedCountry so the city sheet can use it.
        // Any other type stores the city's id in mCity, which sign-up sends as "custom:state".
        if (type == 1) {
            selectedCountry = address;
            // Picking a different country clears mCity, so Finish asks for a state again; picking
            // the same country keeps it.
            if (!Objects.equals(mCountry, address.getId())) {
                mCity = "";
            }
            mCountry = address.getId();
            countryText.setText(address.getName());
            countryText.setTextColor(getResources().getColor(R.color.text_soft_gray));
        } else {
            mCity = address.getId();
            cityText.setText(address.getName());
            cityText.setTextColor(getResources().getColor(R.color.text_soft_gray));
        }

    }
}
