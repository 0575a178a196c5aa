/*
 * Shows a remembered account from a LoginInfo extra and lets the user sign back in with one tap on
 * the profile picture, or leave for login, sign-up or the pre-login home. Sign-in runs as a chain
 * of Amplify callbacks: signIn, fetchAuthSession, then fetchUserAttributes to find the "sub" id. A
 * query for the login user data follows, and a second query saves the user info and opens Home in
 * a fresh task. While the chain runs, the loading image is shown and the navigation controls are
 * disabled. Each failure branch calls hide_loading to restore them on the UI thread.
 */
package com.sydalio.android.Authentication.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Authentication.model.LoginInfo;
import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;

import java.util.HashMap;

public class LoginAgain extends AppCompatActivity implements View.OnClickListener {

    private PrefManager manager;
    private ImageView progressBar;
    private ImageView profileImage;
    private TextView tvProfileName;
    private LoginInfo loginInfo;
    private ImageView imgAbout;
    private TextView tvbackToHome;
    private ImageView ivCancel;
    /**
     * The builder is reused by showAlert, so each call replaces its message and shows a new
     * dialog.
     */
    private AlertDialog.Builder alertDialog;
    private boolean isLogging = true;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled from the user attributes: it starts as the first attribute's value and is replaced by
     * any attribute keyed "sub".
     */
    String awsUserId = "";
    /**
     * Set in getUserData's response before checkSecurityAuth reads its names and photo.
     */
    User userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.login_again);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initialComponent();

        manager = new PrefManager(this);

        // The screen cannot work without this extra, so a missing one throws AssertionError
        // immediately instead of showing an empty profile.
        loginInfo = (LoginInfo) getIntent().getSerializableExtra("login_info");

        if (loginInfo == null) {

            throw new AssertionError("Null data item received!");

        }

        findViewById(R.id.tvLoginPage).setOnClickListener(this);
        findViewById(R.id.tvSignUpPage).setOnClickListener(this);
        findViewById(R.id.profile_layout).setOnClickListener(this);
        profileImage = findViewById(R.id.profile_image);
        tvProfileName = findViewById(R.id.tvProfileName);
        imgAbout = findViewById(R.id.imgAbout);
        ivCancel = findViewById(R.id.ivCancel);
        tvbackToHome = findViewById(R.id.tvbackToHome);
        imgAbout.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
        tvbackToHome.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        progressBar = findViewById(R.id.loading);

        // The loading indicator is an ImageView filled by Glide; its visibility is toggled around
        // each sign-in attempt.
        Glide.with(this).load(R.drawable.image).into(progressBar);

        String imageURL = loginInfo.getProfileImage();
        String profileName = loginInfo.getProfileName();

        // The picture and name are set only when non-empty, so the layout defaults stay otherwise.
        // Picasso shows the profile placeholder while loading.
        if (imageURL != null && imageURL.length() > 0) {
            Picasso.with(LoginAgain.this).load(imageURL).placeholder(R.drawable.profile).into(profileImage);
        }

        if (profileName != null && profileName.length() > 0) {
            tvProfileName.setText(profileName);
        }
    }

    private void initialComponent() {

        alertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.please_check_your_network_connection))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Retry only re-checks connectivity. With a connection it clears isLogging
                        // without starting a sign-in; without one it shows the same dialog again.
                        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                            if (isLogging) {
                                isLogging = false;
                            }

                        } else {
                            showAlert(getString(R.string.please_check_your_network_connection));
                        }
                    }

                }).setNegativeButton(getString(R.string.cancel), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgAbout:
                startActivity(new Intent(LoginAgain.this, About.class));
                break;
            case R.id.tvbackToHome:
            case R.id.ivCancel:
                // Leaving the remembered account clears the whole "MyPref" preferences file before
                // going to the pre-login home and finishing.
                SharedPreferences preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                preferences.edit().clear().apply();

                startActivity(new Intent(LoginAgain.this, HomeBeforeAuthActivity.class));
                finish();
                break;
            case R.id.tvProfileName:
            case R.id.profile_image:
                // Every navigation control is disabled for the whole sign-in chain so another tap
                // cannot start a second sign-in or leave midway; hide_loading re-enables each one.
                progressBar.setVisibility(View.VISIBLE);
                tvProfileName.setEnabled(false);
                tvProfileName.setClickable(false);
                tvbackToHome.setEnabled(false);
                tvbackToHome.setClickable(false);
                ivCancel.setEnabled(false);
                ivCancel.setClickable(false);
                findViewById(R.id.tvLoginPage).setEnabled(false);
                findViewById(R.id.tvLoginPage).setClickable(false);
                findViewById(R.id.tvSignUpPage).setEnabled(false);
                findViewById(R.id.tvSignUpPage).setClickable(false);

                // The stored user info is used as the username and the stored token as the
                // password.
                loginAWS(loginInfo.getUserInfo(), loginInfo.getToken());
                break;
            case R.id.tvLoginPage:
                preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                preferences.edit().clear().apply();

                // Login is started without finishing this activity, so this screen stays on the
                // back stack.
                startActivity(new Intent(LoginAgain.this, Login.class));
                break;
            case R.id.tvSignUpPage:
                preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                preferences.edit().clear().apply();

                // A SocialInfo built from seven empty strings is passed to Signup under the
                // social_item extra.
                SocialInfo socialInfo = new SocialInfo("",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");

                Intent intent = new Intent(getApplicationContext(), Signup.class);
                intent.putExtra("social_item", socialInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * A failed sign-in only hides the loading state; no message is shown.
     */
    private void loginAWS(String username, String pass) {
        Amplify.Auth.signIn(
                username,
                pass,
                result -> goToSignIn(result.isSignInComplete(), username, pass),
                e -> {
                    hide_loading();
                }
        );
    }

    /**
     * Each branch that cannot continue ends in hide_loading. The success path continues into
     * getUserData.
     */
    private void goToSignIn(boolean signInComplete, String username, String pwd) {
        if (signInComplete) {
            Amplify.Auth.fetchAuthSession(
                    result -> {
                        if (result.isSignedIn()) {
                            Amplify.Auth.fetchUserAttributes(
                                    attributes -> {
                                        // The first attribute is the default. The loop then picks
                                        // any attribute whose key is "sub", and the last one found
                                        // wins.
                                        awsUserId = attributes.get(0).getValue();
                                        for (int i = 0; i < attributes.size(); i++) {
                                            if ("sub".equals(attributes.get(i).getKey().getKeyString())) {
                                                awsUserId = attributes.get(i).getValue();
                                            }
                                        }

                                        // getUserData is asynchronous, so the preference writes
                                        // below run before its response arrives.
                                        getUserData(awsUserId);

                                        // The same id is stored as both the AWS user id and the
                                        // profile id, together with the password and username used
                                        // to sign in.
                                        manager.setUserIDAWS(awsUserId);
                                        manager.setProfileId(awsUserId);
                                        manager.setPwd(pwd);
                                        manager.setEmail(username);
                                    },
                                    e -> {
                                        hide_loading();
                                    }
                            );
                        } else {
                            hide_loading();
                        }
                    },
                    e -> {
                        hide_loading();
                    }
            );
        } else {
            hide_loading();
        }
    }

    /**
     * Starts the query that leads to Home, then stores the user name and the full name built as
     * first name, a space, and last name. It also stores an image URL made by appending the active
     * photo name to a fixed media path. These writes happen before the query answers.
     */
    private void checkSecurityAuth(String forceSecurityCheckUp, String forceTfa, String isTfaActive, String email, String userName, String awsUserId) {
        sendRequest(awsUserId);

        manager.setUserName(userName);
        manager.setProfileName(userData.getFirstName() + " " + userData.getLastName());
        manager.setProfileImage("https://media-cdn.example/public/uploads/post_images/" + userData.getProfilePhotoActive());
    }

    private void getUserData(String awsUserId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", awsUserId);

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(UserQueries.getLoginUserData, map),
                response -> {
                    // The converter turns the raw response data into the User model whose fields
                    // drive the next step.
                    UserConverter userConverter = new UserConverter(response.getData());
                    userData = userConverter.getLoginUserInfo();

                    checkSecurityAuth(userData.getForceSecurityCheckUp(), userData.getForceTfa(), userData.getIsTfaActive(), userData.getEmail(), userData.getUserName(), awsUserId);
                },
                error -> hide_loading()
        );
    }

    private void sendRequest(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userId);

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(UserQueries.getOtherUserData, map),
                response -> {

                    // Home opens only when data came back, and loading is hidden in either case.
                    // CLEAR_TASK together with NEW_TASK removes this screen and everything below
                    // it, so back from Home cannot return here.
                    if (response.getData() != null) {
                        UserConverter userConverter = new UserConverter(response.getData());
                        UserInfo otherUserData = userConverter.getAfterLoginUserInfo();
                        manager.setUserInfo(new Gson().toJson(otherUserData));

                        Intent homeActivity = new Intent(LoginAgain.this, Home.class);
                        homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(homeActivity);
                    }

                    hide_loading();
                },
                error -> hide_loading()
        );
    }

    /**
     * Posted to the UI thread because its callers are Amplify callbacks that may run on background
     * threads.
     */
    private void hide_loading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                tvProfileName.setEnabled(true);
                tvProfileName.setClickable(true);
                tvbackToHome.setEnabled(true);
                tvbackToHome.setClickable(true);
                ivCancel.setEnabled(true);
                ivCancel.setClickable(true);
                findViewById(R.id.tvLoginPage).setEnabled(true);
                findViewById(R.id.tvLoginPage).setClickable(true);
                findViewById(R.id.tvSignUpPage).setEnabled(true);
                findViewById(R.id.tvSignUpPage).setClickable(true);
            }
        });
    }

    private void showAlert(String message) {
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the pre-login home instead of the previous screen.
        startActivity(new Intent(LoginAgain.this, HomeBeforeAuthActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a screen_view analytics event each time the activity comes to the foreground,
        // including on return from About, Login or Signup.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Auto login page");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LoginAgain");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
