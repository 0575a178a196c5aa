/*
 * Shows the account menu: a header with the user's name and photo, rows that each open another
 * screen, and a logout row. onCreate binds every row to onClick and fills the header from stored
 * preferences. When the network is reachable, it then overwrites the header from the cached User
 * held by AppSingleton. onClick dispatches on the clicked view's id, and some targets also close
 * the menu. Logout chains three steps: the push-subscription delete, then the auth sign-out, then,
 * on the UI thread, a preference reset and the re-login screen.
 */
package com.sydalio.android.Menu.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.squareup.picasso.Picasso;
import com.sydalio.android.Authentication.model.LoginInfo;
import com.sydalio.android.Authentication.view.activity.LoginAgain;
import com.sydalio.android.Friend.view.InviteFriendActivity;
import com.sydalio.android.GraphQLQueries.PushNotificationQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.view.GroupContentActivity;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.ActivityLog;
import com.sydalio.android.Setting.view.SettingActivity;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.service.StatusUpdate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

/**
 * The activity is the click listener for every row it binds, so all navigation goes through the
 * single onClick switch.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout logoutLayoutID, badgeUnlockID;
    private LinearLayout action_privacy_security, action_account_setting, action_activity_log;
    private LinearLayout action_notification_settings, action_contributor_settings, action_find_friends;
    private LinearLayout profileLayout;
    private TextView tvFindFriend, tvGroup, tvLikerUse, tvStarContributor;
    private ImageView backID;
    /**
     * Holds the header values, the ids and the details later packed into LoginInfo at logout. It
     * is created in onCreate, so it is null before that.
     */
    PrefManager manager;
    private String userId, profileUserName, pushNotificationId;
    /**
     * Comes from the "foundingMember" intent extra. When true, the badge-unlock row is hidden.
     */
    private boolean isFoundingMember = false;
    private CircleImageView imgPostUser;
    private TextView tvProfileNameID;
    /**
     * Stays null unless the network was reachable in onCreate and AppSingleton held a user. Every
     * extra built from it falls back to an empty string in that case.
     */
    private User userData;
    /**
     * Reused variable map for GraphQL requests; deletePushNotification clears it before each use.
     */
    private HashMap<String, Object> headers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        logoutLayoutID = (LinearLayout) findViewById(R.id.logoutLayoutID);

        badgeUnlockID = (LinearLayout) findViewById(R.id.badgeUnlockID);
        action_privacy_security = (LinearLayout) findViewById(R.id.action_privacy_security);
        action_account_setting = (LinearLayout) findViewById(R.id.action_account_setting);
        action_activity_log = (LinearLayout) findViewById(R.id.action_activity_log);
        action_notification_settings = (LinearLayout) findViewById(R.id.action_notification_settings);
        action_contributor_settings = (LinearLayout) findViewById(R.id.action_contributor_settings);
        action_find_friends = (LinearLayout) findViewById(R.id.action_find_friends);
        profileLayout = (LinearLayout) findViewById(R.id.profileLayout);

        tvFindFriend = (TextView) findViewById(R.id.tvFindFriend);
        tvGroup = (TextView) findViewById(R.id.tvGroup);
        tvLikerUse = (TextView) findViewById(R.id.tvLikerUse);
        tvStarContributor = (TextView) findViewById(R.id.tvStarContributor);

        backID = (ImageView) findViewById(R.id.backID);


        logoutLayoutID.setOnClickListener(this);
        action_privacy_security.setOnClickListener(this);
        action_account_setting.setOnClickListener(this);
        action_activity_log.setOnClickListener(this);
        action_notification_settings.setOnClickListener(this);
        action_contributor_settings.setOnClickListener(this);
        action_find_friends.setOnClickListener(this);

        tvFindFriend.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        tvLikerUse.setOnClickListener(this);
        tvStarContributor.setOnClickListener(this);

        backID.setOnClickListener(this);
        badgeUnlockID.setOnClickListener(this);
        profileLayout.setOnClickListener(this);


        // These values are read once and kept for the activity's lifetime. pushNotificationId is
        // the id later sent in the logout delete.
        manager = new PrefManager(this);
        userId = manager.getProfileId();
        profileUserName = manager.getUserName();
        pushNotificationId = manager.getPushNotificationId();

        // A missing extra counts as false, so the badge row shows by default.
        isFoundingMember = getIntent().getBooleanExtra("foundingMember", false);
        if (isFoundingMember) {
            badgeUnlockID.setVisibility(View.GONE);
        } else {
            badgeUnlockID.setVisibility(View.VISIBLE);
        }

        imgPostUser = (CircleImageView) findViewById(R.id.profile_image);
        String photoUrl = manager.getProfileImage();
        // With no stored URL the view keeps its layout drawable; with one, the profile placeholder
        // shows while Picasso loads.
        if (!Tools.isNullOrEmpty(photoUrl)) {
            Picasso.with(this).load(photoUrl).placeholder(R.drawable.profile).into(imgPostUser);
            Picasso.with(MenuActivity.this).load(photoUrl).placeholder(R.drawable.profile).into(imgPostUser);

        }

        tvProfileNameID = (TextView) findViewById(R.id.profile_name);
        tvProfileNameID.setText(manager.getProfileName());

        // Offline, the header keeps the preference values set above.
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            load_user_data();
        }


    }

    private void load_user_data() {

        // When a user is cached, the name becomes first and last joined by a space, so "Ann" and
        // "Lee" give "Ann Lee".
        userData = AppSingleton.getInstance().getUser();
        if (userData != null) {
            tvProfileNameID.setText(userData.getFirstName().concat(" ").concat(userData.getLastName()));
            // The active photo is a file name appended to the public upload path. A null or empty
            // name leaves the preference photo in place.
            if (!Tools.isNullOrEmpty(userData.getProfilePhotoActive())) {
                Picasso.with(getApplicationContext()).load("https://media-cdn.example/public/uploads/post_images/" + userData.getProfilePhotoActive()).placeholder(R.drawable.profile).into(imgPostUser);
            }

        }


    }

    @Override
    public void onClick(View v) {
        // Back and logout act in place; every other case starts a screen. Ids without a case do
        // nothing.
        switch (v.getId()) {
            case R.id.badgeUnlockID:
                GroupDataInfo dataInfo = new GroupDataInfo();
                GroupInfo groupInfo = new GroupInfo();
                // The badge screen gets an empty group id and an empty wall user id, plus the
                // user's names, or empty strings when userData is null.
                groupInfo.setGroupId("");
                dataInfo.setGroupInfo(groupInfo);
                startActivity(new Intent(this, BadgeUnlockActivity.class)
                        .putExtra("group_data_info", (Parcelable) dataInfo)
                        .putExtra("wall_user_id", "")
                        .putExtra("firstName", userData == null ? "" : userData.getFirstName())
                        .putExtra("lastName", userData == null ? "" : userData.getLastName()));
                break;
            case R.id.backID:
                onBackPressed();
                break;
            case R.id.action_privacy_security:
                startActivity(new Intent(this, PrivacyAndSecurityActivity.class));

                break;
            case R.id.profileLayout:
                startActivity(new Intent(this, ProfileActivity.class)
                        .putExtra("user_id", manager.getUserIDAWS())
                        .putExtra("user_name", manager.getUserName()));
                // Profile and account settings finish the menu after launching, so pressing back
                // from them skips the menu. The other targets leave the menu on the stack.
                finish();
                break;
            case R.id.action_account_setting:
                startActivity(new Intent(this, AccountSettingActivity.class));
                finish();
                break;
            case R.id.action_activity_log:
                startActivity(new Intent(this, ActivityLog.class));
                break;
            case R.id.action_notification_settings:
                // Three rows share SettingActivity and differ only by the "type" extra; all three
                // pass the same help link.
                Intent notificationIntent = new Intent(this, SettingActivity.class);
                notificationIntent.putExtra("type", "notification");
                notificationIntent.putExtra("link", getString(R.string.how_to_use_liker_link));
                startActivity(notificationIntent);
                break;
            case R.id.action_contributor_settings:
                Intent intentContributor = new Intent(this, SettingActivity.class);
                intentContributor.putExtra("type", "contributor");
                intentContributor.putExtra("link", getString(R.string.how_to_use_liker_link));
                startActivity(intentContributor);
                break;
            case R.id.action_find_friends:
                Intent intentFriend = new Intent(this, SettingActivity.class);
                intentFriend.putExtra("type", "findFriends");
                intentFriend.putExtra("link", getString(R.string.how_to_use_liker_link));
                startActivity(intentFriend);
                break;
            case R.id.tvFindFriend:
                startActivity(new Intent(this, InviteFriendActivity.class)
                        .putExtra("firstName", userData == null ? "" : userData.getFirstName())
                        .putExtra("lastName", userData == null ? "" : userData.getLastName()));

                break;
            case R.id.tvGroup:
                startActivity(new Intent(this, GroupContentActivity.class));
                break;
            case R.id.tvLikerUse:
                Intent intentUseLiker = new Intent(this, SettingActivity.class);
                // Here the "type" value comes from a string resource rather than a fixed key.
                intentUseLiker.putExtra("type", getString(R.string.how_to_use_liker));
                intentUseLiker.putExtra("link", getString(R.string.how_to_use_liker_link));
                startActivity(intentUseLiker);
                break;
            case R.id.tvStarContributor:
                // The star contributor screen is opened with an empty category id and name.
                startActivity(new Intent(this, StarContributorActivity.class)
                        .putExtra("category_id", "")
                        .putExtra("category_name", ""));
                break;
            case R.id.logoutLayoutID:
                // The status is not awaited. Sign-out waits for the push record's delete to
                // answer, which needs the signed-in user's token, and proceeds whatever it returns.
                StatusUpdate.sentActiveInfo("logout");
                deletePushNotification(() -> Amplify.Auth.signOut(
                        () -> MenuActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // LoginInfo is built from preferences before the clear below,
                                // because clearing first would leave every field empty.
                                LoginInfo logInfo = new LoginInfo(manager.getEmail(), manager.getPwd(), manager.getProfileName(), manager.getProfileImage(), manager.getProfileId(), manager.getUserName(), manager.getDeviceId());
                                Intent intent = new Intent(MenuActivity.this, LoginAgain.class);
                                intent.putExtra("login_info", logInfo);
                                // Clearing also wipes the first-launch flag, so it is set back to
                                // true right after.
                                manager.pref.edit().clear().apply();
                                manager.setFirstTimeLaunch(true);
                                startActivity(intent);
                                finish();
                            }
                        }),
                        error -> MenuActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MenuActivity.this, "Can't Logout.", Toast.LENGTH_SHORT).show();
                            }
                        })
                ));
                break;


        }

    }

    /**
     * The response and error are ignored; either runs then. The shared headers map is cleared first
     * so only "id" is sent, using the id read in onCreate.
     */
    private void deletePushNotification(Runnable then) {
        headers.clear();
        headers.put("id", pushNotificationId);
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(PushNotificationQueries.mutationDeletePushNotificationSubscribers, headers),
                response -> then.run(),
                error -> then.run()
        );
    }
}
