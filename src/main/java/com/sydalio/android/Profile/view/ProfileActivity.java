/*
 * Shows one user's profile, either the signed-in user's own or someone else's, and runs the
 * friend, follow, block, report and photo actions from it. initialComponent wires the views. For
 * the own profile it then takes data from AppSingleton; for another profile it fetches data
 * through an Amplify GraphQL query. setData, checkFriend_or_NotFriend, ownProfileCheck and
 * setupTabIcons then fill the header, buttons and tabs, and initialFragment swaps tab fragments
 * into one container with a shared argument bundle. Changing a photo goes picker or camera, then
 * measure, then crop, then uploadImage, which uploads to Amplify Storage and records the key with
 * two chained mutations. Receivers and the image bus registered in onCreate are released in
 * onDestroy; the other two buses are held only between onResume and onPause.
 */
package com.sydalio.android.Profile.view;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.AlbumName;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.amplifyframework.datastore.generated.model.ImageSize;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.UserFriend;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.otto.Subscribe;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.CommonGLRequest;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.fragment.AuthBackBottomSheet;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Message.view.MessageActivity;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.Notification.view.NotificationNoPost;
import com.sydalio.android.Profile.model.AlbumPhoto;
import com.sydalio.android.Profile.model.ImageObserver;
import com.sydalio.android.Profile.model.UserStar;
import com.sydalio.android.Profile.service.AllCountInfo;
import com.sydalio.android.Profile.service.BusStation;
import com.sydalio.android.Profile.service.FullNameStation;
import com.sydalio.android.Profile.service.ImageStation;
import com.sydalio.android.R;
import com.sydalio.android.Search.LikerSearch;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.FriendRelationOperationListener;
import com.sydalio.android.Utils.FriendsRelationOperation;
import com.sydalio.android.Utils.ImageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.cropper.CropImage;
import com.sydalio.android.Utils.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callbacks of the report, more, report-category and block sheets, so those dialog
 * fragments report their choices back into this activity rather than acting alone.
 */
public class ProfileActivity extends AppCompatActivity implements ReportReasonSheet.ReportReasonSheetListener, MoreSheet.ReportClickListener, ReportSendCategorySheet.ReportTypesListener, BlockUserDialog.BlockListener {
    private AppBarLayout appBarLayout;
    private Uri imageUri;
    private String currentPhotoPath;
    /**
     * True when PrefManager holds a non-empty profile id. Guests get the AuthBackBottomSheet
     * instead of friend, message and tab actions.
     */
    private boolean isAuthorize;

    private RelativeLayout relativeLayoutDA;
    private TextView tvHint;
    private TabLayout tabLayout;
    private TextView likeNumber, followerNumber, starNumber;
    private TextView tvToolbarUserName, tvUserName;

    private String firstName;
    private String fullName;
    private LinearLayout followMoreLayout;
    private LinearLayout moreLayout;
    private String deviceId;
    private boolean networkOk;
    /**
     * These request codes serve both as permission request codes and as activity request codes, so
     * onRequestPermissionsResult and onActivityResult each switch on the same two constants.
     */
    private final int REQUEST_TAKE_CAMERA = 101;
    private final int REQUEST_TAKE_GALLERY_IMAGE = 102;
    /**
     * Copied from userData.getIsActive() in setData. While false, the add, cancel and accept
     * friend actions only show a toast.
     */
    private boolean ownAccountActive;
    private ImageView ivCoverImage, ivChangeCoverImage, ivChangeProfileImage;
    private ImageView star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;
    private boolean isOwnProfile;
    private String profileUserId;
    private String profileUserName;
    /**
     * Only the posts-tab branch assigns this, and it assigns position 0, so a guest who picks a
     * restricted tab is always sent back to the first tab.
     */
    private int tabPosition;
    private View mView;
    private String userId;
    private String token;
    private ViewGroup layoutButton;
    private ShimmerFrameLayout profileFacebookShimmer;
    private BottomSheetDialog dialog;
    private ProgressDialog pdBottomSheet;
    private String coverImage;
    private String userImage;
    private ImageView change_profile_img_background, topCommenterImg, top_founding_img;
    private String profileImageMediaId, coverImageMediaId;
    /**
     * Id of the friend relation record between the two users, set by checkFriend_or_NotFriend and
     * by the send-request response. While it is empty, the cancel, unfriend and deny click does
     * nothing.
     */
    private String cancelRequestID = "";
    /**
     * 0 means profile image and 1 means cover image. It is set before the picker or camera opens
     * and read again when results come back, so every later step uses the value held at that time.
     */
    private int uploadContentType = 0;
    private boolean hasProfileImage = true;
    private boolean hasCoverImage = true;
    /**
     * Shared variables map for several GraphQL calls; getUserInformation, onBlockResult and
     * deletePhotoCall each clear it before filling in their own keys.
     */
    final HashMap<String, Object> headers = new HashMap<>();

    // ui
    private ViewGroup contentHolderLayout;
    private RelativeLayout relativeLayout;
    private LinearLayout followLayout, message_layout;
    private ViewGroup friendRequestLayout, acceptFriendStatusLayout;
    private RelativeLayout friendContainer;
    private TextView tvFollow;
    private TextView tvAddFriendRequestStatus;

    /**
     * Relation id sent as friendID when blocking someone who is currently a friend; empty
     * otherwise.
     */
    private String isFriendId = "";
    private boolean isFriend = false;

    /**
     * Name of the user's whoCanAccessWall value, passed to every tab fragment in the "visibility"
     * argument.
     */
    private String visibility = "";
    /**
     * Kept as strings because Tools.setUserProfileStars takes the counts as text; they default to
     * "0" when the user has no value.
     */
    private String totalSilverStar = "0", totalGoldStar = "0";

    // variables
    User userData;
    ImageView ivProfileImage;
    String profileImageName;
    private String coverImageName;
    PrefManager manager;
    /**
     * Working copy of the signed-in user, used only to read and update the onboarding tour flags.
     */
    private User userTour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initialComponent, because initialComponent looks up
        // every view with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initialComponent();
        // Registered for the whole activity lifetime, unlike BusStation and FullNameStation, which
        // are tied to onResume and onPause; onDestroy releases it.
        ImageStation.getBus().register(this);

        // isDeactivate reads the stored user info and returns "1" for a deactivated account. In
        // that case only the hint container is shown. A later successful getUserInformation makes
        // the app bar and content visible again.
        if (isDeactivate().equals("1")) {

            relativeLayoutDA.setVisibility(View.VISIBLE);
            appBarLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayoutDA.setVisibility(View.GONE);
            appBarLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        }

        // All three receivers are unregistered in onDestroy. A category-filter broadcast closes
        // this screen, a new-post broadcast reloads the posts tab, and a name-update broadcast
        // rewrites the shown name.
        IntentFilter categoryFilter = new IntentFilter();
        categoryFilter.addAction("public_post_filter_cat_broadcast");
        registerReceiver(filterBroadcast, categoryFilter);

        IntentFilter newPostFilter = new IntentFilter();
        newPostFilter.addAction("new_post_add_broadcast");
        registerReceiver(newPostBroadcast, newPostFilter);

        IntentFilter nameUpdateFilter = new IntentFilter();
        nameUpdateFilter.addAction("user_name_update");
        registerReceiver(nameChangeBroadcast, nameUpdateFilter);

    }

    /**
     * Loads ids and the token from PrefManager, reads the target user from the "user_id" and
     * "user_name" extras, binds views and click handlers, and then starts loading data in a way
     * that depends on whose profile this is.
     */
    private void initialComponent() {
        manager = new PrefManager(this);
        deviceId = manager.getDeviceId();
        userId = manager.getProfileId();
        token = manager.getToken();
        // Read once here and handed to MoreSheet. Click handlers check the network again each time
        // instead of trusting this value.
        networkOk = NetworkHelper.hasNetworkAccess(this);
        profileUserId = getIntent().getStringExtra("user_id");
        profileUserName = getIntent().getStringExtra("user_name");
        appBarLayout = findViewById(R.id.appBarLayout);
        profileFacebookShimmer = findViewById(R.id.profileFacebookShimmer);
        layoutButton = findViewById(R.id.layoutButton);
        relativeLayout = findViewById(R.id.relativeLayout);
        mView = new View(this);
        ImageView imageSearch = findViewById(R.id.imageSearch);
        ImageView ivBack = findViewById(R.id.back);

        relativeLayoutDA = findViewById(R.id.hintContainer);
        tvHint = findViewById(R.id.tvHint);
        followMoreLayout = findViewById(R.id.ll_follow_more);
        contentHolderLayout = findViewById(R.id.content_holder_layout);
        followLayout = (LinearLayout) findViewById(R.id.follow_layout);
        friendRequestLayout = findViewById(R.id.friendRequestLayout); //add friend or cancel request
        acceptFriendStatusLayout = findViewById(R.id.accept_friend_status_layout); // accept friend request
        moreLayout = (LinearLayout) findViewById(R.id.more_layout);
        message_layout = (LinearLayout) findViewById(R.id.message_layout);
        RelativeLayout coverImageLayout = findViewById(R.id.cover_image_layout);
        RelativeLayout profileImageLayout = findViewById(R.id.profile_image_layout);
        friendContainer = findViewById(R.id.rl_friend_container);
        ivCoverImage = findViewById(R.id.cover_image);
        topCommenterImg = findViewById(R.id.top_commenter_img);
        top_founding_img = findViewById(R.id.top_founding_img);
        ivProfileImage = findViewById(R.id.profile_image);
        ivChangeCoverImage = findViewById(R.id.change_cover_image);
        change_profile_img_background = findViewById(R.id.change_profile_img_background);
        ivChangeProfileImage = findViewById(R.id.change_profile_image);
        tvUserName = findViewById(R.id.user_name);
        initStarGoldSilverImgView();
        tvToolbarUserName = findViewById(R.id.toolbar_user_name);
        likeNumber = findViewById(R.id.likeNumber);
        followerNumber = findViewById(R.id.followerNumber);
        starNumber = findViewById(R.id.starNumber);
        tvFollow = findViewById(R.id.follow);
        tabLayout = findViewById(R.id.tabs);
        isAuthorize = !Tools.isNullOrEmpty(userId);

        // This is the own profile only when the stored id equals the "user_id" extra. A missing
        // extra makes the comparison false.
        isOwnProfile = userId.equals(profileUserId);

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LikerSearch gets the AWS user id from PrefManager, not profileUserId, so the
                // search always starts from the signed-in user.
                startActivity(new Intent(ProfileActivity.this, LikerSearch.class).putExtra("user_id", manager.getUserIDAWS()));
            }
        });

        ivBack.setOnClickListener(view -> {
            finish();
        });
        // On the own profile, tapping the picture opens the photo sheet in profile mode (type 0).
        // On someone else's profile it opens the full-size picture. Offline, only the network
        // dialog appears.
        profileImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    if (isOwnProfile) {
                        uploadContentType = 0;
                        showBottomSheetDialogFragment(0);
                    } else {
                        viewFullImage(userImage);
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
            }
        });
        // Sheet type 1 sets uploadContentType to 1 itself, so no assignment is needed here.
        ivChangeCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheetDialogFragment(1);
            }
        });
        coverImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    if (isOwnProfile) {

                        uploadContentType = 1;
                    } else {
                        viewFullImage(coverImage);
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
            }
        });

        // The action is chosen from the button's current text, which checkFriend_or_NotFriend and
        // the listener set. The comparisons use literal English labels, so any label set elsewhere
        // must match them exactly. The button is disabled until listener.onSuccess or OnError
        // re-enables it, which blocks duplicate requests while one is in flight.
        friendRequestLayout.setOnClickListener(view -> {
            if (isAuthorize) {
                if (ownAccountActive) {
                    if (tvAddFriendRequestStatus.getText().toString().equals("Add Friend")) {
                        // Sending a request with code 1 also follows the user, so the follow
                        // response updates the follow label and shows its own toast as well.
                        new FriendsRelationOperation(listener).sendFriendRequest(Tools.getMyId(this), profileUserId, 1);
                        new FriendsRelationOperation(listener).setFollow(profileUserId, "follow");
                        friendRequestLayout.setClickable(false);
                        friendRequestLayout.setEnabled(false);
                    } else if (tvAddFriendRequestStatus.getText().toString().equals("Cancel Request") || tvAddFriendRequestStatus.getText().toString().equals("Unfriend") || tvAddFriendRequestStatus.getText().toString().equalsIgnoreCase("Deny")) {
                        if (!Tools.isNullOrEmpty(cancelRequestID)) {
                            // Cancel, unfriend and deny all remove the relation identified by
                            // cancelRequestID, with code 3, which the listener maps back to the
                            // "Add Friend" state.
                            new FriendsRelationOperation(listener).unFriend(Tools.getMyId(this), profileUserId, cancelRequestID, 3);
                            friendRequestLayout.setClickable(false);
                            friendRequestLayout.setEnabled(false);
                        }
                    }
                } else {
                    Tools.toast(this, getString(R.string.your_account_is_deactivate_friend_request), R.drawable.ic_close_24);
                }
            } else {
                learnMoreAboutLiker();
            }
        });

        // Accepts with code 2 against cancelRequestID. The listener then hides this accept layout
        // and relabels the main button "Unfriend".
        acceptFriendStatusLayout.setOnClickListener(view -> {
            if (ownAccountActive) {
                new FriendsRelationOperation(listener).acceptFriendRequest(Tools.getMyId(this), profileUserId, cancelRequestID, 2);
                friendRequestLayout.setClickable(false);
                friendRequestLayout.setEnabled(false);
            } else {
                Tools.toast(this, getString(R.string.your_account_is_deactivate_accept_friend_request), R.drawable.ic_close_24);
            }
        });

        // Builds the chat partner from the loaded userData: full name, counts as strings, chat box
        // flag as "1" or "0", and the whoCanSendMessage enum name. MessageActivity receives it
        // with "messageFromProfile" set to true.
        message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAuthorize) {
                    FriendInfo friendInfo = new FriendInfo(userData.getUserName(), userData.getId(), userData.getFirstName() + " " + userData.getLastName(), userData.getProfilePhotoActive(), String.valueOf(userData.getTotalLikes()), String.valueOf(userData.getTotalGoldStars()), String.valueOf(userData.getTotalFollowers()), userData.getLoginStatus(), userData.getIsChattBoxActive() ? "1" : "0", userData.getWhoCanSendMessage().name());
                    Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
                    intent.putExtra("messageFromProfile", true);
                    intent.putExtra("friendInfo", friendInfo);
                    startActivity(intent);
                } else {
                    learnMoreAboutLiker();
                }
            }
        });

        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MoreSheet receives the profile's data, ids, token and the network flag captured
                // at start, and reports its choices back through the listener interfaces this
                // activity implements.
                MoreSheet moreSheet = new MoreSheet(R.style.blurBackground, userData, profileUserId, networkOk, deviceId, userId, token, getApplicationContext(), isAuthorize);
                moreSheet.show(getSupportFragmentManager(), "sydalio.com");
            }
        });
        // Looked up after the click handlers are created; this works because the handlers only
        // read it when clicked.
        tvAddFriendRequestStatus = findViewById(R.id.tvAddFriendRequestStatus);

        // The shimmer stays until setData hides it, or until the user query fails.
        showShimmer();
        // The own profile needs no network call: data comes from AppSingleton. If the singleton
        // has no user, nothing is filled in and the shimmer keeps running.
        if (isOwnProfile) {
            followLayout.setVisibility(View.VISIBLE);
            imageSearch.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);
            userData = AppSingleton.getInstance().getUser();
            if (userData!=null){
                // Stores the full image URL, built by prefixing the stored photo key, so other
                // screens can show the avatar.
                manager.setProfileImage("https://images.example/public/uploads/post_images/" + userData.getProfilePhotoActive());
                ownProfileCheck();
                setupTabIcons();
                setData();
                initialFragment(new PostFragment());
            }
        } else {
            // The follow, more and search controls stay invisible until ownProfileCheck shows the
            // ones that apply once data arrives.
            followLayout.setVisibility(View.INVISIBLE);
            moreLayout.setVisibility(View.INVISIBLE);
            imageSearch.setVisibility(View.INVISIBLE);
            // A signed-in user queries directly. A guest first fetches the Cognito session and
            // queries only when the identity id result is SUCCESS; any other result or an error
            // leaves the screen on the shimmer.
            if (isAuthorize) {
                getUserInformation(profileUserId);
            }else {
                Amplify.Auth.fetchAuthSession(
                        result -> {
                            AWSCognitoAuthSession cognitoAuthSession = (AWSCognitoAuthSession) result;
                            switch (cognitoAuthSession.getIdentityId().getType()) {
                                case SUCCESS:
                                    getUserInformation(profileUserId);

                                    break;
                                default:
                                    break;
                            }
                        },
                        error -> {
                        }
                );
            }

        }
    }

    /**
     * The own profile hides the whole button row, because friend, follow and message buttons do
     * not apply to oneself.
     */
    private void showShimmer() {

        if (isOwnProfile) {
            layoutButton.setVisibility(View.GONE);
        }
        profileFacebookShimmer.setVisibility(View.VISIBLE);
        profileFacebookShimmer.startShimmer();
    }

    private void hideShimmer() {
        profileFacebookShimmer.stopShimmer();
        profileFacebookShimmer.setVisibility(View.GONE);
    }

    /**
     * First step of a two-step onboarding tour. It appears only when the user's usertourAddFriend
     * flag is null and the button currently reads "Add Friend", so it must run after
     * checkFriend_or_NotFriend has set that label. Any way of dismissing it moves on to
     * filterToolTip.
     */
    private void showToolTrip() {
        userTour = AppSingleton.getInstance().getUser();
        if (userTour != null) {
            if (Tools.isNull(userTour.getUsertourAddFriend())) {

                if (tvAddFriendRequestStatus.getText().toString().equals("Add Friend")) {
                    TapTargetView.showFor(ProfileActivity.this,
                            TapTarget.forView(friendRequestLayout,
                                    "If you know " + userData.getFirstName() + " personally, you can click \"Add friend\" to see " + userData.getFirstName() + "'s personal post. If you don't know " + userData.getFirstName() + " personally, but would like to see " + userData.getFirstName() + "'s category posts on your Following Feed, you can click \"Follow\""
                                    , "")
                                    .outerCircleColor(R.color.tooltip_mask)
                                    .outerCircleAlpha(0.60f)
                                    .targetCircleColor(R.color.white)
                                    .titleTextSize(16)
                                    .titleTextColor(R.color.white)
                                    .descriptionTextSize(14)
                                    .descriptionTextColor(R.color.white)
                                    .textColor(R.color.white)
                                    .textTypeface(Typeface.SANS_SERIF)
                                    .dimColor(R.color.white)
                                    .drawShadow(true)
                                    .cancelable(true)
                                    .tintTarget(false)
                                    .transparentTarget(false)
                                    .targetRadius(75),
                            new TapTargetView.Listener() {
                                @Override
                                public void onTargetClick(TapTargetView view) {
                                    super.onTargetClick(view);
                                    filterToolTip();
                                    view.dismiss(true);
                                }

                                @Override
                                public void onTargetCancel(TapTargetView view) {
                                    super.onTargetCancel(view);
                                    filterToolTip();
                                    view.dismiss(true);
                                }

                                @Override
                                public void onOuterCircleClick(TapTargetView view) {
                                    super.onOuterCircleClick(view);
                                    filterToolTip();
                                    view.dismiss(true);
                                }
                            }
                    );

                }

            }
        }
    }

    /**
     * Second tour step, pointing at the follow button. It runs only while usertourFollowing is
     * null.
     */
    private void filterToolTip() {
        userTour = AppSingleton.getInstance().getUser();

        if (userTour != null) {
            if (Tools.isNull(userTour.getUsertourFollowing())) {
                TapTargetView.showFor(ProfileActivity.this,
                        TapTarget.forView(followLayout,
                                "You can follow " + userData.getFirstName() + " to see " + userData.getFirstName() + "'s category posts on your Following Feed."
                                , "")
                                .outerCircleColor(R.color.tooltip_mask)
                                .outerCircleAlpha(0.60f)
                                .targetCircleColor(R.color.white)
                                .titleTextSize(16)
                                .titleTextColor(R.color.white)
                                .descriptionTextSize(14)
                                .descriptionTextColor(R.color.white)
                                .textColor(R.color.white)
                                .textTypeface(Typeface.SANS_SERIF)
                                .dimColor(R.color.white)
                                .drawShadow(true)
                                .cancelable(true)
                                .tintTarget(false)
                                .transparentTarget(false)
                                .targetRadius(80),
                        new TapTargetView.Listener() {
                            @Override
                            public void onTargetCancel(TapTargetView view) {
                                super.onTargetCancel(view);
                                // Records tour step 4 on the server, then marks both tour flags
                                // "true" in the singleton copy, so neither step shows again during
                                // this session.
                                Tools.addUserTour(userId, 4);
                                // User is built by a builder, so a new object is created with
                                // copyOfBuilder and swapped into the singleton rather than changed
                                // in place.
                                userTour = userTour.copyOfBuilder().usertourAddFriend("true").usertourFollowing("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onOuterCircleClick(TapTargetView view) {
                                super.onOuterCircleClick(view);
                                Tools.addUserTour(userId, 4);
                                userTour = userTour.copyOfBuilder().usertourAddFriend("true").usertourFollowing("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }

                            @Override
                            public void onTargetClick(TapTargetView view) {
                                super.onTargetClick(view);
                                Tools.addUserTour(userId, 4);
                                userTour = userTour.copyOfBuilder().usertourAddFriend("true").usertourFollowing("true").build();
                                AppSingleton.getInstance().setUser(userTour);
                                view.dismiss(true);
                            }
                        }
                );

            }
        }

    }

    /**
     * Queries one user's data together with block and friend relations. "id" is the viewed user
     * and "loginUser" is the signed-in user. Both callers sit in the other-profile branch of
     * initialComponent, so the relations query is the one sent from there.
     */
    private void getUserInformation(String userId) {
        headers.clear();
        headers.put("id", userId);
        headers.put("loginUser", Tools.getMyId(null));

        Amplify.API.query(
                AppConstants.awsKey(),
                QueryRequest.queryRequest(isOwnProfile ? UserQueries.getUserData : UserQueries.getOtherUserDataWithRelations, headers),
                response -> runOnUiThread(() -> {
                    // The converter supplies the user, the two block directions, the two
                    // friend-relation lists and the follow list, all from the single response.
                    UserConverter converter = new UserConverter(response.getData());
                    userData = converter.getUserInfo();
                    boolean blockMe = converter.checkBlockStatus("blockMe");
                    boolean blockByMe = converter.checkBlockStatus("blockByMe");
                    // A missing user or a block in either direction sends the viewer to
                    // NotificationNoPost and closes this screen. Otherwise the order matters:
                    // checkFriend_or_NotFriend sets isFriend and the button label before
                    // ownProfileCheck reads them. ownProfileCheck runs later, so its
                    // message-button rule is the one left in effect.
                    if (userData != null && !blockByMe && !blockMe) {
                        setupTabIcons();
                        relativeLayoutDA.setVisibility(View.GONE);
                        appBarLayout.setVisibility(View.VISIBLE);
                        relativeLayout.setVisibility(View.VISIBLE);
                        setData();
                        checkFriend_or_NotFriend(converter.getMeAsFriend(), converter.getUserAsFriend(), converter.getMyFollowingStatus());
                        ownProfileCheck();
                        initialFragment(new PostFragment());
                    } else {
                        startActivity(new Intent(ProfileActivity.this, NotificationNoPost.class).putExtra("intentFrom", "Profile"));
                        finish();
                    }
                }),
                error -> runOnUiThread(() -> {
                    // On failure, only the shimmer is removed and a toast is shown; the content
                    // stays hidden.
                    hideShimmer();
                    Toast.makeText(ProfileActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                })
        );

    }

    /**
     * Copies the loaded user into the header. Photo URLs are built by prefixing the stored key, so
     * an empty key still gives a URL, and the Glide error drawables cover that case.
     */
    private void setData() {
        firstName = userData.getFirstName();
        fullName = userData.getFirstName() + " " + userData.getLastName();
        tvToolbarUserName.setText(fullName);
        tvUserName.setText(fullName);
        coverImage = "https://images.example/public/uploads/post_images/" + userData.getCoverPhotoActive();
        userImage = "https://images.example/public/uploads/post_images/" + userData.getProfilePhotoActive();

        // Shows gold plus silver whenever getTotalStars is set. For example, 3 gold and 4 silver
        // display 7.
        if (userData.getTotalStars() != null && !userData.getTotalStars().toString().isEmpty())
            starNumber.setText(String.valueOf(userData.getTotalGoldStars() + userData.getTotalSilverStars()));
        else
            starNumber.setText("0");

        totalSilverStar = userData.getTotalSilverStars() == null ? "0" : String.valueOf(userData.getTotalSilverStars());
        totalGoldStar = userData.getTotalGoldStars() != null ? String.valueOf(userData.getTotalGoldStars()) : "0";

        // Negative counts are clamped to 0 before formatting, so a stored -2 likes shows "0".
        likeNumber.setText(Tools.getFormattedLikerCount(String.valueOf(userData.getTotalLikes() < 0 ? 0 : userData.getTotalLikes())));
        followerNumber.setText(Tools.getFormattedLikerCount(String.valueOf(userData.getTotalFollowers() < 0 ? 0 : userData.getTotalFollowers())));

        ownAccountActive = userData.getIsActive();
        profileImageName = userData.getProfilePhotoActive();
        coverImageName = userData.getCoverPhotoActive();

        // These flags feed the photo sheet, which recomputes them again when it opens.
        hasProfileImage = !Tools.isNull(profileImageName);
        hasCoverImage = !Tools.isNull(coverImageName);
        loadImage();

        setFounderImag(userData.getIsFoundingMember());
        setTopCommenterIcon(userData.getIsTopCommenter());

        setStarGoldSilverImgView();
        // The shimmer is hidden and the content shown only after everything above is filled in, so
        // a half-filled header is never visible.
        hideShimmer();
        contentHolderLayout.setVisibility(View.VISIBLE);
    }

    private void initStarGoldSilverImgView() {
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        star6 = findViewById(R.id.star6);
        star7 = findViewById(R.id.star7);
        star8 = findViewById(R.id.star8);
        star9 = findViewById(R.id.star9);
        star10 = findViewById(R.id.star10);
    }

    /**
     * Wraps the ten star views in order, with empty labels, and lets Tools.setUserProfileStars set
     * them from the silver and gold counts.
     */
    private void setStarGoldSilverImgView() {
        final ArrayList<UserStar> starList = new ArrayList<>();
        starList.add(new UserStar(star1, ""));
        starList.add(new UserStar(star2, ""));
        starList.add(new UserStar(star3, ""));
        starList.add(new UserStar(star4, ""));
        starList.add(new UserStar(star5, ""));

        starList.add(new UserStar(star6, ""));
        starList.add(new UserStar(star7, ""));
        starList.add(new UserStar(star8, ""));
        starList.add(new UserStar(star9, ""));
        starList.add(new UserStar(star10, ""));

        Tools.setUserProfileStars(totalSilverStar, totalGoldStar, starList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the message button each time the screen returns to the foreground.
        message_layout.setClickable(true);
        message_layout.setEnabled(true);
        // These buses deliver only while the activity is resumed; events posted while it is paused
        // are not received here.
        BusStation.getBus().register(this);
        FullNameStation.getBus().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusStation.getBus().unregister(this);
        FullNameStation.getBus().unregister(this);
    }
    @Subscribe
    public void recieveMessage(AllCountInfo allCountInfo) {
        String msg = allCountInfo.getMsg();

        if ("Unfollow".equalsIgnoreCase(msg)) {
            userData.getTotalFollowing();
        } else if ("Follow".equalsIgnoreCase(msg)) {
            userData.getTotalFollowing();
        }
    }
    /**
     * Sets which controls are visible. On the own profile, the edit icons show and the friend and
     * message controls are hidden. On another profile, the message button follows
     * whoCanSendMessage: shown for Public, shown for Friend only when the users are friends and
     * the viewer is signed in, and hidden otherwise.
     */
    private void ownProfileCheck() {
        if (isOwnProfile) {
            change_profile_img_background.setVisibility(View.VISIBLE);
            ivChangeProfileImage.setVisibility(View.VISIBLE);
            ivChangeCoverImage.setVisibility(View.VISIBLE);
            friendContainer.setVisibility(View.GONE);
            followLayout.setVisibility(View.INVISIBLE);
            moreLayout.setVisibility(View.INVISIBLE);
            friendRequestLayout.setVisibility(View.VISIBLE);
            message_layout.setVisibility(View.GONE);
            acceptFriendStatusLayout.setVisibility(View.GONE);
            followMoreLayout.setVisibility(View.INVISIBLE);
            visibility = userData.getWhoCanAccessWall().name();

        } else { // not own profile
            friendContainer.setVisibility(View.VISIBLE);
            followMoreLayout.setVisibility(View.VISIBLE);
            change_profile_img_background.setVisibility(View.GONE);
            ivChangeProfileImage.setVisibility(View.GONE);
            ivChangeCoverImage.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.VISIBLE);

            if (userData.getWhoCanSendMessage().equals(Visibilty.Public)) {
                message_layout.setVisibility(View.VISIBLE);
            } else if (userData.getWhoCanSendMessage().equals(Visibilty.Friend) && isFriend && isAuthorize) {
                message_layout.setVisibility(View.VISIBLE);
            } else {
                message_layout.setVisibility(View.GONE);
            }

            // With no signed-in id, the friend buttons are hidden.
            if (Tools.getMyId(null) == null) {
                friendRequestLayout.setVisibility(View.INVISIBLE);
                acceptFriendStatusLayout.setVisibility(View.GONE);
            }
            visibility = userData.getWhoCanAccessWall().name();

            // The onboarding tour is shown only to signed-in viewers.
            if (isAuthorize) {
                showToolTrip();
            }
        }
    }

    /**
     * Reads the relation from the first list when it is non-empty and falls back to the second.
     * For example, with meAsFriend empty and usingAsFriend holding an active record, the users
     * count as friends. Pending means getIsPendingFriend is "1". The relation id prefers the
     * second list.
     */
    private void checkFriend_or_NotFriend(List<UserFriend> meAsFriend, List<UserFriend> usingAsFriend, List<UserFriend> followings) {
        boolean isFriendStatus = meAsFriend.size() > 0 ? meAsFriend.get(0).getIsActiveFriend() : usingAsFriend.size() > 0 && usingAsFriend.get(0).getIsActiveFriend();
        boolean isPendingStatus = meAsFriend.size() > 0 ? meAsFriend.get(0).getIsPendingFriend().equalsIgnoreCase("1") : (usingAsFriend.size() > 0 && usingAsFriend.get(0).getIsPendingFriend().equals("1"));
        cancelRequestID  = usingAsFriend.size()>0 ? usingAsFriend.get(0).getId() : (meAsFriend.size()>0 ? meAsFriend.get(0).getId():"");
        isFriend = isFriendStatus;
        this.isFriendId = usingAsFriend.size() > 0 ? usingAsFriend.get(0).getId() : (meAsFriend.size() > 0 ? meAsFriend.get(0).getId() : "");
        // Friends: the button reads "Unfriend", and messaging is hidden only when
        // whoCanSendMessage is Only.
        if (isFriendStatus) {
            if (userData.getWhoCanSendMessage().equals(Visibilty.Only)) {
                message_layout.setVisibility(View.GONE);
            } else {
                message_layout.setVisibility(View.VISIBLE);
            }
            acceptFriendStatusLayout.setVisibility(View.GONE);
            friendRequestLayout.setVisibility(View.VISIBLE);
            tvAddFriendRequestStatus.setText("Unfriend");
        } else if (isPendingStatus) {
            // A pending record in the second list shows both the accept layout and a "Deny" label.
            // A pending record only in the first list shows just the cancel label.
            if (usingAsFriend.size() > 0) {
                if (!userData.getWhoCanSendMessage().equals(Visibilty.Only) && !userData.getWhoCanSendMessage().equals(Visibilty.Friend)) {
                    message_layout.setVisibility(View.VISIBLE);
                } else {
                    message_layout.setVisibility(View.GONE);
                }
                friendRequestLayout.setVisibility(View.VISIBLE);
                acceptFriendStatusLayout.setVisibility(View.VISIBLE);
                tvAddFriendRequestStatus.setText("Deny");
            } else {
                if (!userData.getWhoCanSendMessage().equals(Visibilty.Only) && !userData.getWhoCanSendMessage().equals(Visibilty.Friend)) {
                    message_layout.setVisibility(View.VISIBLE);

                } else {
                    message_layout.setVisibility(View.GONE);
                }
                friendRequestLayout.setVisibility(View.VISIBLE);
                acceptFriendStatusLayout.setVisibility(View.GONE);
                tvAddFriendRequestStatus.setText(getString(R.string.friend_requst_cancel));
            }
        } else {
            // No relation: the button offers "Add Friend", and messaging shows unless
            // whoCanSendMessage is Only or Friend.
            if (!userData.getWhoCanSendMessage().equals(Visibilty.Only) && !userData.getWhoCanSendMessage().equals(Visibilty.Friend)) {
                message_layout.setVisibility(View.VISIBLE);
            } else {
                message_layout.setVisibility(View.GONE);
            }
            acceptFriendStatusLayout.setVisibility(View.GONE);
            friendRequestLayout.setVisibility(View.VISIBLE);
            tvAddFriendRequestStatus.setText("Add Friend");
        }

        // Any follow record means the viewer already follows this user.
        if (followings.size() > 0) {
            tvFollow.setText(getString(R.string.following));
        } else {
            tvFollow.setText(getString(R.string.follow));
        }

        // The follow handler is attached only if the device is online at this moment. When
        // offline, the edit icons are hidden, the network dialog is shown, and the follow button
        // keeps no handler.
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAuthorize) {
                        // Toggles based on the label text: "Following" sends unFollow, and
                        // anything else sends follow.
                        if (tvFollow.getText().toString().equals("Following")) {
                            new FriendsRelationOperation(listener).setUnFollow(profileUserId, "unFollow");
                        } else {
                            new FriendsRelationOperation(listener).setFollow(profileUserId, "follow");
                        }
                    } else {
                        learnMoreAboutLiker();
                    }
                }
            });
        } else {
            ivChangeCoverImage.setVisibility(View.GONE);
            ivChangeProfileImage.setVisibility(View.GONE);
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Shared by every FriendsRelationOperation created here. The operation strings "follow" and
     * "unFollow" are the ones passed to setFollow and setUnFollow. The numeric codes 1, 2 and 3
     * passed to sendFriendRequest, acceptFriendRequest and unFriend are handled by the "1", "2"
     * and "3" branches.
     */
    FriendRelationOperationListener listener = new FriendRelationOperationListener() {
        @Override
        public void onSuccess(JSONObject response, String operation) {
            if (operation.equals("follow")) {
                tvFollow.setText(getString(R.string.following));
                showFollowingToast(userData.getFirstName());
            }
            if (operation.equals("unFollow")) {
                tvFollow.setText(getString(R.string.follow));
            }
            // Request sent: the button becomes the cancel label. Messaging shows unless
            // whoCanSendMessage is Only or Friend.
            if (operation.equalsIgnoreCase("1")) {
                if (!userData.getWhoCanSendMessage().equals(Visibilty.Only) && !userData.getWhoCanSendMessage().equals(Visibilty.Friend)) {
                    message_layout.setVisibility(View.VISIBLE);

                } else {
                    message_layout.setVisibility(View.GONE);
                }
                friendRequestLayout.setVisibility(View.VISIBLE);
                acceptFriendStatusLayout.setVisibility(View.GONE);
                tvAddFriendRequestStatus.setVisibility(View.VISIBLE);
                tvAddFriendRequestStatus.setText(getString(R.string.friend_requst_cancel));
                String msg = "Your friend request has been sent. Once "
                        + userData.getFirstName() +
                        " accepts it, you will see " +
                        userData.getFirstName() +
                        "’s “Personal” posts on your Friends Feed.";
                try {
                    // Takes the new relation id from likerslaFriendUnfriend.body.id so that a
                    // later cancel can use it. A null object gives "", and a JSON error keeps the
                    // previous id.
                    org.json.JSONObject objRequests = response.isNull("likerslaFriendUnfriend") ? null : response.getJSONObject("likerslaFriendUnfriend");
                    org.json.JSONObject objBody = objRequests == null ? null : objRequests.getJSONObject("body");
                    cancelRequestID = objBody == null ? "" : objBody.getString("id");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                Tools.toast(ProfileActivity.this, msg, R.drawable.ic_toastdoneicon);
            }
            // Accepted: the button reads "Unfriend" and the follow label switches to following.
            if (operation.equalsIgnoreCase("2")) {
                if (userData.getWhoCanSendMessage().equals(Visibilty.Only)) {
                    message_layout.setVisibility(View.GONE);

                } else {
                    message_layout.setVisibility(View.VISIBLE);
                }
                acceptFriendStatusLayout.setVisibility(View.GONE);
                friendRequestLayout.setVisibility(View.VISIBLE);
                tvAddFriendRequestStatus.setText("Unfriend");
                tvFollow.setText(getString(R.string.following));
            }
            // Relation removed: the button goes back to "Add Friend".
            if (operation.equalsIgnoreCase("3")) {
                if (!userData.getWhoCanSendMessage().equals(Visibilty.Only) && !userData.getWhoCanSendMessage().equals(Visibilty.Friend)) {
                    message_layout.setVisibility(View.VISIBLE);

                } else {
                    message_layout.setVisibility(View.GONE);
                }
                acceptFriendStatusLayout.setVisibility(View.GONE);
                friendRequestLayout.setVisibility(View.VISIBLE);
                tvAddFriendRequestStatus.setText("Add Friend");
            }
            // Re-enables the friend button after any successful operation.
            friendRequestLayout.setClickable(true);
            friendRequestLayout.setEnabled(true);
        }

        // On error, only the button is re-enabled; labels and visibility stay as they were.
        @Override
        public void OnError(String error) {
            friendRequestLayout.setClickable(true);
            friendRequestLayout.setEnabled(true);
        }
    };

    /**
     * Uses the application context, so the loads are not tied to this activity. The profile image
     * shows a placeholder while loading; the cover has only an error drawable.
     */
    private void loadImage() {
        Glide.with(App.getAppContext())
                .load(userImage)
                .placeholder(R.drawable.profile)
                .error(R.drawable.profile)
                .centerCrop()
                .dontAnimate()
                .into(ivProfileImage);
        Glide.with(App.getAppContext())
                .load(coverImage)
                .centerCrop()
                .dontAnimate()
                .error(R.drawable.ic_cover_image_background)
                .into(ivCoverImage);
    }

    /**
     * Every tab fragment receives the same argument set, drawn from the current fields and
     * userData, so userData must be loaded first. commitAllowingStateLoss lets this run from async
     * callbacks and receivers even after state has been saved, at the cost of that transaction
     * possibly being lost.
     */
    private void initialFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", profileUserId);
        bundle.putString("user_name", profileUserName);
        bundle.putString("first_name", firstName);
        bundle.putBoolean("is_own_profile", isOwnProfile);
        bundle.putBoolean("isFriend", isFriend);
        bundle.putString("visibility", visibility);
        bundle.putString("profileImage", userImage);
        bundle.putBoolean("isActive", userData.getIsActive());
        bundle.putInt("following_count", userData.getTotalFollowing());
        bundle.putInt("follower_count", userData.getTotalFollowers());
        bundle.putInt("total_friends", userData.getTotalFriends());
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The menu depends on uploadContentType. Both menus must offer the select_picture and
     * capture_picture ids, which are the only items handled.
     */
    private void selectImageSource(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        if (uploadContentType == 0) { // profile_image
            popup.getMenuInflater().inflate(R.menu.image_source_menu,
                    popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.cover_image_source_menu,
                    popup.getMenu());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.select_picture:
                        checkGalleryPermission();
                        return true;
                    case R.id.capture_picture:
                        checkCameraPermission();
                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Goes straight to the picker if either storage permission is granted; otherwise it requests
     * both under the gallery request code.
     */
    private void checkGalleryPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // process
            sendImageFromGallery();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_TAKE_GALLERY_IMAGE);
        }
    }

    private void checkCameraPermission() {
        // Before API 23 there is no runtime check, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_TAKE_CAMERA);
            } else {
                // process
                sendImageFromCamera();
            }
        } else {
            // process
            sendImageFromCamera();
        }
    }

    /**
     * The output file is created first because the camera app writes to the EXTRA_OUTPUT URI.
     * createImageFile stores its path in currentPhotoPath, which onActivityResult reads later. If
     * no camera app exists or the file cannot be created, nothing happens.
     */
    public void sendImageFromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ignored) {

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.example.android.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_CAMERA);
            }
        }
    }

    /**
     * Opens the system document picker for openable images; the choice returns to onActivityResult
     * under the gallery code.
     */
    public void sendImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.ACTION_GET_CONTENT, true);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_TAKE_GALLERY_IMAGE);
    }

    /**
     * Uploads the cropped image. The local file is shown at once as a preview. A compressed copy
     * is then written to the cache under a random UUID name and uploaded. Two mutations follow:
     * the first records picture metadata, the second sets the user's active photo. Local fields,
     * the singleton and the success toast change only after both succeed.
     */
    private void uploadImage() {
        String fileName;
        String file_path = Tools.getPath(this, imageUri);
        File file = new File(file_path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
        if (uploadContentType == 0) { // profile_image
            Glide.with(this).load(file).into(ivProfileImage);
            fileName = UUID.randomUUID().toString() + ".webp";
            final Bitmap compressedBitmap = ImageUtils.getInstant().getCompressedBitmap(imageUri.getPath());
            File f = new File(getCacheDir(), fileName);
            try (OutputStream out = new FileOutputStream(f)){
                // Writes JPEG at quality 85. If writing fails, the error is printed and the upload
                // still starts with whatever the file holds.
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //upload image to aws s3 storage
            Amplify.Storage.uploadFile(
                    "uploads/post_images/" + fileName,
                    f,
                    StorageUploadFileOptions.defaultInstance(),
                    progress -> {

                    },
                    result -> {
                        // Keeps the third path segment of the stored key, the bare file name. For
                        // example, "uploads/post_images/abc.webp" gives "abc.webp", which is the
                        // form stored as profilePhotoActive.
                        String imageKey = result.getKey().split("/")[2];

                        Amplify.API.mutate(
                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                insertProfilePicture(userId, imageKey),
                                insertResponse -> {
                                    Amplify.API.mutate(
                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            updateProfilePhotos(userId, imageKey),
                                            response -> {
                                                userImage = "https://images.example/public/uploads/post_images/" + imageKey;
                                                manager.setProfileImage(userImage);
                                                // Tells other screens the new key through the
                                                // "user_image_update" broadcast.
                                                sendBroadcast(new Intent().putExtra("update_image", imageKey).setAction("user_image_update"));
                                                profileImageName = userImage;
                                                // The user object is rebuilt on the main thread
                                                // before being stored in the singleton and the toast
                                                // is shown.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        userData = userData.copyOfBuilder().profilePhotoActive(imageKey).build();
                                                        AppSingleton.getInstance().setUser(userData);
                                                        Tools.toast(ProfileActivity.this, "Your profile picture has been changed successfully.", R.drawable.ic_toastdoneicon);
                                                    }
                                                });
                                            },
                                            error -> {
                                            }
                                    );
                                },
                                insertError -> {
                                }
                        );
                    },
                    error -> runOnUiThread(() -> {
                        // When the storage upload fails, loadImage reloads the server images over
                        // the local preview.
                        loadImage();
                        Toast.makeText(ProfileActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    })
            );
        } else {
            // Cover path: same flow as above, but with the cover metadata request, which has fixed
            // dimensions, and the cover update mutation.
            Glide.with(this).load(file).into(ivCoverImage);
            byte[] b = new byte[7];
            new Random().nextBytes(b);
            fileName = UUID.randomUUID().toString() + ".webp";
            final Bitmap compressedBitmap = ImageUtils.getInstant().getCompressedBitmap(imageUri.getPath());
            File f = new File(getCacheDir(), fileName);
            try (OutputStream out = new FileOutputStream(f)){
                compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Amplify.Storage.uploadFile(
                    "uploads/post_images/" + fileName,
                    f,
                    StorageUploadFileOptions.defaultInstance(),
                    progress -> {

                    },
                    result -> {
                        String imageKey = result.getKey().split("/")[2];
                        Amplify.API.mutate(
                                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                insertCoverPicture(userId, imageKey),
                                insertResponse -> {
                                    Amplify.API.mutate(
                                            "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            updateCoverPhotos(userId, imageKey),
                                            response -> {
                                                coverImage = "https://images.example/public/uploads/post_images/" + imageKey;
                                                coverImageName = coverImage;
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        userData = userData.copyOfBuilder().coverPhotoActive(imageKey).build();
                                                        AppSingleton.getInstance().setUser(userData);
                                                        Tools.toast(ProfileActivity.this, "Your cover photo has been changed successfully.", R.drawable.ic_toastdoneicon);
                                                    }
                                                });
                                            },
                                            error -> {
                                            }
                                    );
                                },
                                insertError -> {
                                }
                        );
                    },
                    error -> runOnUiThread(() -> {
                        loadImage();
                        Toast.makeText(ProfileActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    })
            );

        }
    }
    private GraphQLRequest<String> insertProfilePicture(String userId, String imageKey) {
        String size = "400";
        // Example: a width of 1200 gives "400", and a 300×250 image gives min(250, 300) = "250".
        // The dimensions come from getImageSize or getCaptureImageSize, so they describe the picked image before
        // cropping.
        if (imageWidth > 400) size = "400";
        else size = String.valueOf(Math.min(imageHeight, imageWidth));
        // The same size is sent for height and width, because profile pictures are cropped square.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", userId);
        params.put("imageSize", ImageSize.Small);
        params.put("album", AlbumName.profilePhotos);
        params.put("height", size);
        params.put("width", size);
        params.put("imagekey", imageKey);
        return new SimpleGraphQLRequest<String>(
                ProfileQueries.insertProfilePictureMeta, params, String.class, new GsonVariablesSerializer());
    }

    /**
     * Sets profilePhotoActive on the user record to the uploaded key.
     */
    private GraphQLRequest<String> updateProfilePhotos(String userId, String imageKey) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", userId);
        params.put("profilePhotoActive", imageKey);
        return new SimpleGraphQLRequest<String>(
                ProfileQueries.updateProfilePhoto, params, String.class, new GsonVariablesSerializer());
    }

    private GraphQLRequest<String> updateCoverPhotos(String userId, String imageKey) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", userId);
        params.put("coverPhotoActive", imageKey);
        return new SimpleGraphQLRequest<String>(
                ProfileQueries.updateCoverPhoto, params, String.class, new GsonVariablesSerializer());
    }

    /**
     * Cover metadata always reports 750 by 174 and is sent through the same metadata mutation as
     * profile pictures; only the album value, coverPhoto, tells them apart.
     */
    private GraphQLRequest<String> insertCoverPicture(String userId, String imageKey) {
        String height = "174";
        String width = "750";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", userId);
        params.put("imageSize", ImageSize.Small);
        params.put("album", AlbumName.coverPhoto);
        params.put("height", height);
        params.put("width", width);
        params.put("imagekey", imageKey);
        return new SimpleGraphQLRequest<String>(
                ProfileQueries.insertProfilePictureMeta, params, String.class, new GsonVariablesSerializer());
    }

    /**
     * Only the first result is checked. For the gallery request that is WRITE_EXTERNAL_STORAGE,
     * the first entry of the requested array, so granting read while denying write does not open
     * the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKE_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // process
                    sendImageFromCamera();
                }
                break;
            case REQUEST_TAKE_GALLERY_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // process
                    sendImageFromGallery();
                }
                break;
        }
    }

    /**
     * Handles three stages in turn. A gallery or camera result is measured and sent to the
     * cropper. The crop result is stored in imageUri and uploaded when online.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // crop activity result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                if (result != null) {
                    imageUri = result.getUri();
                    if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                        uploadImage();
                    } else {
                        Tools.showNetworkDialog(getSupportFragmentManager());
                    }

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) { // crop error
                // On a crop error the cropper's exception message is shown as a toast.
                Exception error = result.getError();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // The two numeric arguments give the target size for each mode: 400 by 400 for the profile
        // image and 817 by 240 for the cover.
        if (requestCode == REQUEST_TAKE_GALLERY_IMAGE && resultCode == RESULT_OK) {
            if (uploadContentType == 0) {
                getImageSize(data.getData(), 400, 400, data);
            } else {
                getImageSize(data.getData(), 817, 240, data);
            }
        }

        if (requestCode == REQUEST_TAKE_CAMERA && resultCode == RESULT_OK) {
            // Rebuilds the camera output URI from currentPhotoPath, which createImageFile set
            // before the camera was launched.
            Uri imageUri = Uri.fromFile(new File(currentPhotoPath));
            if (uploadContentType == 0) {
                getCaptureImageSize(imageUri, 400, 400);
            } else {
                getCaptureImageSize(imageUri, 817, 240);
            }
        }
    }

    /**
     * createTempFile adds a unique part to the "JPEG_<timestamp>_" prefix, so two captures in the
     * same second still get different files. The app-specific pictures directory needs no storage
     * permission.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Set by getImageSize and getCaptureImageSize and read by insertProfilePicture. Both are 0 until an image has
     * been measured.
     */
    int imageWidth, imageHeight;

    /**
     * inJustDecodeBounds reads only the header dimensions without loading pixels. If decoding
     * fails, outWidth and outHeight are -1. After measuring, it goes on to the cropper through
     * getSelectedImagesPath, and the stream is always closed.
     */
    private void getImageSize(Uri imageUri, int screenWidth, int height, Intent data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(inputStream, null, options);
            imageHeight = options.outHeight;
            imageWidth = options.outWidth;
            getSelectedImagesPath(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Same measuring as getImageSize for the camera file, then crops that file directly.
     */
    private void getCaptureImageSize(Uri imageUri, int screenWidth, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(imageUri);
            BitmapFactory.decodeStream(inputStream, null, options);
            imageHeight = options.outHeight;
            imageWidth = options.outWidth;
            cropImage(imageUri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Closes a stream and ignores close errors; a null stream is skipped.
     */
    private void closeQuietly(InputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * With multi-select ClipData, the loop leaves the last item's URI: three picked images crop
     * only the third. Otherwise the single data URI is used.
     */
    private void getSelectedImagesPath(Intent data) throws FileNotFoundException {
        Uri imageUri = null;
        if (data.getClipData() != null) {
            ClipData mClipData = data.getClipData();
            for (int i = 0; i < mClipData.getItemCount(); i++) {
                ClipData.Item item = mClipData.getItemAt(i);
                imageUri = item.getUri();
            }
        } else {
            imageUri = data.getData();
        }
        cropImage(imageUri);
    }

    // start crop activity
    private void cropImage(Uri imageUri) {
        // Profile pictures crop to an oval at 1:1; covers crop to 3:1. The cropper returns under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (uploadContentType == 0) {
            CropImage.activity(imageUri)
                    .setCropShape(CropImageView.CropShape.OVAL)
                    .setAutoZoomEnabled(true)
                    .setAspectRatio(1, 1)
                    .start(this);
        } else {
            CropImage.activity(imageUri)
                    .setAutoZoomEnabled(true)
                    .setAspectRatio(3,1)
                    .start(this);
        }
    }

    /**
     * Fixed tab order: 0 posts, 1 about, 2 followers, 3 following and 4 friends, then photos at 5
     * if check_privacy allows, then stars last. Tabs are appended, so this must run once per
     * screen. Both callers call it once.
     */
    private void setupTabIcons() {
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.posts)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.about)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.followers)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.following)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.friends)));

        boolean total_photo_zero = true;
        if (check_privacy(userData.getWhoCanAccessPhotos())) { // check privacy
            total_photo_zero = false;
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.photos)));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.stars)));

        // Captured so that the listener maps positions the way they were laid out. With photos
        // present, photos is 5 and stars is 6. Without photos, stars is 5 and the photos branch
        // never matches.
        final boolean finalTotal_photo_zero = total_photo_zero;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    if (isAuthorize) {
                        initialFragment(new PostFragment());
                    }
                    tabPosition = tab.getPosition();
                } else if (tab.getPosition() == 1) {
                    if (isAuthorize) {
                        initialFragment(new AboutFragment());
                    } else {
                        // A guest is sent back to tabPosition, the first tab, and shown the
                        // sign-in sheet instead of the fragment.
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }

                } else if (tab.getPosition() == 2) {
                    if (isAuthorize) {
                        initialFragment(new FollowersFragment());
                    } else {
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }
                } else if (tab.getPosition() == 3) {
                    if (isAuthorize) {
                        initialFragment(new FollowingFragment());
                    } else {
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }

                } else if (tab.getPosition() == 4) {
                    if (isAuthorize) {
                        initialFragment(new FriendsFragment());
                    } else {
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }
                } else if (tab.getPosition() == (finalTotal_photo_zero ? 6 : 5)) { // photos tab
                    if (isAuthorize) {
                        // Privacy is checked again at click time with the current isFriend before
                        // the photos fragment opens.
                        if (check_privacy(userData.getWhoCanAccessPhotos())) {
                            initialFragment(new PhotosFragment());
                        }
                    } else {
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }
                } else if (tab.getPosition() == (finalTotal_photo_zero ? 5 : 6)) { // stars tab
                    if (isAuthorize) {
                        initialFragment(new StarFragment());
                    } else {
                        tabLayout.getTabAt(tabPosition).select();
                        learnMoreAboutLiker();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The viewer's own profile always passes. Otherwise Public passes, Friend passes only while
     * isFriend is true, and every other value fails.
     */
    private boolean check_privacy(Visibilty whoCanAccessPhotos) {
        if (userData.getId().equalsIgnoreCase(Tools.getMyId(null))) {
            // own profile
            return true;
        } else {
            if (whoCanAccessPhotos.name().equalsIgnoreCase(Visibilty.Public.name())) {
                return true;
            }  else if (whoCanAccessPhotos.name().equalsIgnoreCase(Visibilty.Friend.name())) {
                return isFriend;
            } else {
                return false;
            }
        }
    }

    /**
     * showNow adds the sheet at once instead of scheduling the transaction.
     */
    private void learnMoreAboutLiker() {
        new AuthBackBottomSheet(getApplicationContext()).showNow(getSupportFragmentManager(), "AuthBackBottomSheet");
    }

    /**
     * Posts to the main thread so it can be called from any thread. The Boolean is unboxed when
     * read.
     */
    private void setFounderImag(final Boolean set) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (set) {
                    top_founding_img.setVisibility(View.VISIBLE);
                } else {
                    top_founding_img.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setTopCommenterIcon(String isTopCommenter) {
        runOnUiThread(() -> {
            // Only the exact string "1" shows the badge; null or any other value hides it.
            if ("1".equals(isTopCommenter)) {
                topCommenterImg.setVisibility(View.VISIBLE);
            } else {
                topCommenterImg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a block request in mode "Block". The target is the first real id found in the order
     * post, comment, reply; each source holds a "..._not_found" sentinel when absent, and if all
     * three do, the profile user is blocked with type Profile. friendID carries the relation id
     * only while the users are friends.
     */
    @Override
    public void onBlockResult(PostItem item, GroupDataInfo data, Comment_ commentItem, Reply replyItem, DialogFragment dlg) {
        headers.clear();
        headers.put("id", "");
        headers.put("userID", userId);
        headers.put("mode", "Block");
        if (isFriend && !isFriendId.isEmpty()) {
            headers.put("friendID", isFriendId);
        } else {
            headers.put("friendID", "");
        }
        if (!item.getPostUserid().equals("post_user_id_not_found")) { // post block
            headers.put("type", BlockType.Post.name());
            headers.put("blockUserID", item.getPostUserid());
        } else if (!commentItem.getUserId().equals("comment_user_id_not_found")) { // comment block
            headers.put("type", BlockType.Post.name());
            headers.put("blockUserID", commentItem.getUserId());
        } else if (!replyItem.getUserId().equals("reply_user_id_not_found")) { // reply block
            headers.put("type", BlockType.Post.name());
            headers.put("blockUserID", replyItem.getUserId());
        } else { // profile block
            headers.put("type", BlockType.Profile.name());
            headers.put("blockUserID", profileUserId);
        }

        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            Amplify.API.query(
                    "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, headers),
                    response -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (response.getData() != null) {
                                    // The block-update broadcast goes out whenever the response
                                    // has data, before the status is checked.
                                    sendBroadcast(new Intent().setAction("block_user_update"));
                                    org.json.JSONObject responseJson = new org.json.JSONObject(response.getData());
                                    org.json.JSONObject jsonObject = new org.json.JSONObject(responseJson.getString("likerslaBlockUnBlock"));
                                    String statusCode = jsonObject.getString("statusCode");
                                    String getBody = jsonObject.getString("body");
                                    // Success means status "200" and a body other than "Already
                                    // blocked!". The body is then parsed as an object, the block
                                    // is added to the singleton, and the screen closes with
                                    // onBackPressed.
                                    if (statusCode.equals("200") && !getBody.equalsIgnoreCase("Already blocked!")) {
                                        runOnUiThread(() -> {
                                            try {
                                                org.json.JSONObject bodyObject = jsonObject.getJSONObject("body");
                                                BlockUser blockUser = new BlockUserConverter(bodyObject).getBlock();
                                                // The name in the toast comes from the item's post
                                                // user info, which onReportClicked fills for a
                                                // profile report.
                                                String name = item.getPostUserInfo().getUserFirstName() + " " + item.getPostUserInfo().getUserLastName();
                                                String toastMsg = "You have blocked " + name + ".";
                                                Tools.toast(ProfileActivity.this, toastMsg, R.drawable.ic_toastdoneicon);
                                                AppSingleton.getInstance().addBlockUser(blockUser);
                                                onBackPressed();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }),
                    error -> {
                    }
            );
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onCancelResult(DialogFragment dlg) {

    }

    /**
     * These three handlers pass their arguments unchanged to the matching sheet.
     */
    @Override
    public void onFollowClicked(PostItem item, GroupDataInfo data, Comment_ commentItem, Reply replyItem, String sourceType, String type, int position) {
        FollowSheet followSheet = FollowSheet.newInstance(item, data, commentItem, replyItem, sourceType, type, position);
        followSheet.show(getSupportFragmentManager(), "FollowSheet");
    }

    @Override
    public void onReportLikerClicked(PostItem item, GroupDataInfo data, Comment_ commentItem, Reply replyItem, String sourceType, String type, int position) {
        ReportLikerMessageSheet reportLikerMessageSheet = ReportLikerMessageSheet.newInstance(item, data, commentItem, replyItem, sourceType, type, position);
        reportLikerMessageSheet.show(getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    @Override
    public void onPersonLikerClicked(PostItem item, GroupDataInfo data, Comment_ commentItem, Reply replyItem, String sourceType, String type, int position) throws IllegalAccessException {
        ReportPersonMessageSheet reportPersonMessageSheet = ReportPersonMessageSheet.newInstance(item, data, commentItem, replyItem, sourceType, type, position);
        reportPersonMessageSheet.show(getSupportFragmentManager(), "ReportPersonMessageSheet");
    }

    /**
     * Opens a zoomable full-screen dialog for the given URL, with a close button that dismisses
     * it.
     */
    private void viewFullImage(String url) {
        Dialog settingsDialog = new Dialog(this, R.style.Theme_Dialog);
        settingsDialog.setContentView(R.layout.image_full_view);
        ImageView imageViewClose = settingsDialog.findViewById(R.id.close);
        ZoomageView imageView = (ZoomageView) settingsDialog.findViewById(R.id.photo_view);

        Glide.with(App.getAppContext())
                .load(url)
                .dontAnimate()
                .into(imageView);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
            }
        });

        settingsDialog.show();
    }

    /**
     * Parses the stored user-info JSON with Gson. An empty result gives "", which onCreate treats
     * as not deactivated.
     */
    public String isDeactivate() {
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "";
        } else {
            return userInfo.getDeactivated();
        }
    }

    private void showErrorDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });

        builder.create().show();
    }

    /**
     * This runs only for configuration changes the activity declares it handles. The cover is
     * reloaded in both orientations.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
            Glide.with(App.getAppContext())
                    .load(coverImage)
                    .dontAnimate()
                    .into(ivCoverImage);

        } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
            Glide.with(App.getAppContext())
                    .load(coverImage)
                    .dontAnimate()
                    .into(ivCoverImage);
        }
    }

    /**
     * Builds the photo sheet for the profile image (type 0) or the cover (type 1). It also sets
     * uploadContentType, so the picker and upload that follow use the same mode.
     */
    public void showBottomSheetDialogFragment(final int type) {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_profile_image, null);
        pdBottomSheet = new ProgressDialog(this);
        pdBottomSheet.setTitle(R.string.loading);

        LinearLayout ll_view_photo = (LinearLayout) view.findViewById(R.id.ll_view_photo);
        LinearLayout ll_change_photo = (LinearLayout) view.findViewById(R.id.ll_change_photo);
        LinearLayout ll_delete_photo = (LinearLayout) view.findViewById(R.id.ll_delete_photo);
        TextView txt_change_image = (TextView) view.findViewById(R.id.txt_change_image);
        TextView txt_view = (TextView) view.findViewById(R.id.txt_view);
        TextView txt_delete = (TextView) view.findViewById(R.id.txt_delete);
        LinearLayout totalDelete = (LinearLayout) view.findViewById(R.id.totalDelete);


        // check profile image
        if (profileImageName == null || profileImageName.equalsIgnoreCase("") || profileImageName.isEmpty()
                || profileImageName.equalsIgnoreCase("null")) {
            hasProfileImage = false;
        } else {
            hasProfileImage = true;
        }
        // check cover image
        if (coverImageName == null || coverImageName.equalsIgnoreCase("") || coverImageName.isEmpty()
                || coverImageName.equalsIgnoreCase("null")) {
            hasCoverImage = false;
        } else {
            hasCoverImage = true;
        }

        if (type == 0) { // user profile
            uploadContentType = 0;
            if (hasProfileImage) {
                totalDelete.setVisibility(View.VISIBLE);
            } else {
                totalDelete.setVisibility(View.GONE);
            }
            txt_change_image.setText(R.string.change_profile_photo);
            txt_view.setText(R.string.view_profile_photo);
            txt_delete.setText(R.string.delete_profile_photo);

        } else if (type == 1) { // cover
            uploadContentType = 1;
            if (hasCoverImage) {
                totalDelete.setVisibility(View.VISIBLE);
            } else {
                totalDelete.setVisibility(View.GONE);
            }
            txt_change_image.setText(R.string.change_cover_photo);
            txt_view.setText(R.string.view_cover_photo);
            txt_delete.setText(R.string.delete_cover_photo);
        }

        // View photo lists the matching album (1 for profile, 2 for cover) and closes the sheet.
        // The progress dialog is dismissed right after the request starts, not when it finishes.
        ll_view_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    pdBottomSheet.show();
                    if (uploadContentType == 0) { // user profile
                        sendAlbumPhotoListRequest(1);
                        pdBottomSheet.dismiss();
                    } else if (uploadContentType == 1) { // cover
                        sendAlbumPhotoListRequest(2);
                        pdBottomSheet.dismiss();
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
                dialog.dismiss();
            }
        });
        // A signed-in user gets the source menu, anchored on the matching change icon; a guest
        // instead sees the current image full size.
        ll_change_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    if (isAuthorize) {
                        if (isAuthorize && uploadContentType == 0) {
                            selectImageSource(ivChangeProfileImage);
                        } else if (isAuthorize && uploadContentType == 1) {
                            selectImageSource(ivChangeCoverImage);
                        } else {
                            learnMoreAboutLiker();
                        }
                    } else {
                        if (uploadContentType == 0) {
                            viewFullImage(userImage);
                        } else if (uploadContentType == 1) {
                            viewFullImage(coverImage);
                        }
                    }

                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
                pdBottomSheet.dismiss();
                dialog.dismiss();

            }
        });
        // Deletion asks for confirmation first, passing "0" for the profile image or "1" for the
        // cover, and only when a real key is present.
        ll_delete_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdBottomSheet.dismiss();
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    if (type == 0) { // user profile image
                        if (!profileImageName.equals("") && !profileImageName.equalsIgnoreCase("null")) {
                            showDeleteDialog(userId, "0");
                        }
                    } else if (type == 1) { // user cover photo
                        if (!coverImageName.equals("") && !coverImageName.equalsIgnoreCase("null")) {
                            showDeleteDialog(userId, "1");
                        }
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
                dialog.dismiss();
            }
        });
        // Assigned after the click handlers are created; the handlers read this field only when
        // clicked, by which time it holds this sheet.
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The network is checked again when the user confirms, because time may have passed since the
     * sheet was opened.
     */
    private void showDeleteDialog(String userId, String type){
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_delete_image)
                .setTitle("Delete Image")
                .setMessage("Are you sure that you want to delete this photo? You will permanently lose this photo.")
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                        deletePhotoCall(userId, type);
                    } else {
                        Tools.showNetworkDialog(getSupportFragmentManager());
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The current key is put into headers before the mutation. After success, the local user, the
     * singleton and the image view are cleared, and a CommonGLRequest named "searchPicture" is
     * made with that key. Only the profile branch also clears the stored avatar in PrefManager.
     */
    private void deletePhotoCall(String userIds, String type) {
        headers.clear();
        if (type.equalsIgnoreCase("0")) { // profile image
            headers.put("imagekey", userData.getProfilePhotoActive());
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", deleteProfilePhoto(userId), response -> {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        profileImageName = "";
                        userData = userData.copyOfBuilder().profilePhotoActive("").build();
                        AppSingleton.getInstance().setUser(userData);
                        ivProfileImage.setImageResource(R.drawable.profile);
                        manager.setProfileImage("");
                        new CommonGLRequest("searchPicture", headers);
                    }
                });
            }, e -> {

            });
        } else if (type.equalsIgnoreCase("1")) { // cover image
            headers.put("imagekey", userData.getCoverPhotoActive());
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", deleteCoverPhoto(userId), response -> {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        coverImageName = "";
                        userData = userData.copyOfBuilder().coverPhotoActive("").build();
                        AppSingleton.getInstance().setUser(userData);
                        ivCoverImage.setImageResource(R.drawable.ic_cover_image_background);
                        new CommonGLRequest("searchPicture", headers);
                    }
                });
            }, error -> {

            });
        }
    }

    /**
     * Writes the literal string "null" as the active photo key, which the sheet's checks treat as
     * no image.
     */
    private GraphQLRequest<String> deleteProfilePhoto(String userIds) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", userIds);
        params.put("profilePhotoActive", "null");
        return new SimpleGraphQLRequest<String>(
                UserQueries.updateProfilePictureUpdate, params, String.class, new GsonVariablesSerializer());
    }

    private GraphQLRequest<String> deleteCoverPhoto(String userIds) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", userIds);
        params.put("coverPhotoActive", "null");
        return new SimpleGraphQLRequest<String>(
                UserQueries.updateCoverPictureUpdate, params, String.class, new GsonVariablesSerializer());
    }

    /**
     * Called from a click on the main thread, where runOnUiThread runs its task immediately, so
     * both media ids are set before the checks below. A user with no photo gets a single default
     * image with album type -1 instead of a query.
     */
    private void sendAlbumPhotoListRequest(final int type_id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                profileImageMediaId = userData.getProfilePhotoActive();
                coverImageMediaId = userData.getCoverPhotoActive();
            }
        });

        final ArrayList<AlbumPhoto> photos = new ArrayList<>();
        // This local map hides the shared headers field. "next" is null, which asks for the first
        // page.
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("userID", profileUserId);
        headers.put("next", null);

        if (type_id == 1) { // user profile image
            if (profileImageMediaId != null && !profileImageMediaId.equals("")) {
                headers.put("imgType", AlbumName.profilePhotos);
                // send request
                sendAlbumListRequest(headers);
            } else { // default image
                photos.add(0, new AlbumPhoto("https://i.ibb.co/1qmshHV/profile.png", "-1"));
                fullPhotoView(photos, -1);
            }
        } else if (type_id == 2) { // user cover photo
            if (coverImageMediaId != null && !coverImageMediaId.equals("")) {
                headers.put("imgType", AlbumName.coverPhoto);
                // send request
                sendAlbumListRequest(headers);
            } else { // default image
                photos.add(0, new AlbumPhoto("https://media.example/uploads/post_images/default-cover.png", "-1"));
                fullPhotoView(photos, -1);
            }
        }
    }

    /**
     * Fetches the user's pictures for one album, newest first. Only the first page is read:
     * nextToken is requested but never followed.
     */
    private void sendAlbumListRequest(HashMap<String, Object> headers) {
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest("query MyQuery2 ($userID : ID, $imgType:AlbumName, $next : String){  pictureByTime(sortDirection: DESC, userID: $userID, filter: {album: {eq: $imgType}}, nextToken: $next) {    nextToken    items {      id      createdAt      imagekey    }  }}", headers),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.getData() == null) {
                                return;
                            }
                            JSONObject responseJson = new JSONObject(response.getData());
                            JSONArray responseArray = responseJson.getJSONObject("pictureByTime").getJSONArray("items");
                            ArrayList<AlbumPhoto> mediaList = new ArrayList<>();
                            for (int i = 0; i < responseArray.length(); i++) {
                                JSONObject picture = responseArray.getJSONObject(i);
                                // Each item becomes a full URL, built from the key, plus its
                                // record id.
                                mediaList.add(new AlbumPhoto("https://images.example/public/uploads/post_images/" + picture.getString("imagekey"), picture.getString("id")));
                            }

                            // full view
                            if (mediaList.size() > 0) {
                                fullPhotoView(mediaList, 0);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }), error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ProfileActivity.this, getResources().getText(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                })
        );
    }

    // photo full view
    final void fullPhotoView(ArrayList<AlbumPhoto> photos, int albumType) {
        // Removes any earlier viewer tagged "dialog", so only one is open at a time, and adds the
        // transaction to the back stack so that Back closes the viewer. The start position is
        // always 0.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogFragment dialogFragment = new AlbumPhotoFullViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("media_files", photos);
        bundle.putInt("position", 0);
        bundle.putInt("album_type", albumType);
        bundle.putString("profile_id", profileUserId);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(ft, "dialog");
    }

    /**
     * Any category-filter broadcast closes this profile screen.
     */
    private final BroadcastReceiver filterBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Updates the shown name and the stored profile name only when a non-empty first name arrives.
     */
    BroadcastReceiver nameChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            firstName = intent.getStringExtra("first_name");
            fullName = intent.getStringExtra("first_name") + " " + intent.getStringExtra("last_name");
            if (firstName != null && firstName.length() > 0) {
                tvUserName.setText(fullName);
                tvToolbarUserName.setText(fullName);
                manager.setProfileName(fullName);
            }
        }
    };

    /**
     * Unless the post is marked as a duplicate, shows a success toast, plus a category toast when
     * a category name is given. It always reloads the posts tab, so userData must already be
     * loaded.
     */
    BroadcastReceiver newPostBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            boolean isDuplicate = intent.getBooleanExtra("isDuplicate", false);

            if (!isDuplicate) {
                String toastMsg = "Your post has been successfully added to your profile.";
                Tools.toast(ProfileActivity.this, toastMsg, R.drawable.ic_toastdoneicon);
                if (!Tools.isNull(name)) {
                    String custom_toast_msg = "You are now a contributor to the " + name + " category and your post has been added to your profile.";
                    Tools.showCustomToast(ProfileActivity.this, mView, custom_toast_msg, Gravity.BOTTOM);
                }
            }
            initialFragment(new PostFragment());
        }
    };

    /**
     * Releases the bus and the three receivers registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageStation.getBus().unregister(this);
        unregisterReceiver(filterBroadcast);
        unregisterReceiver(newPostBroadcast);
        unregisterReceiver(nameChangeBroadcast);
    }

    /**
     * The message carries a new profile image URL; an empty one is ignored, otherwise both images
     * are reloaded.
     */
    @Subscribe
    public void receiveMessage(ImageObserver completeUserObserver) {
        String msg = completeUserObserver.getMsg();
        userImage = msg;
        if (userImage != null && userImage.length() > 0) {
            loadImage();
        }
    }

    /**
     * Passes the chosen reason and the follow choice to the category sheet, which reports back
     * through ReportTypesListener.
     */
    @Override
    public void onReportReasonIdClicked(final PostItem item, GroupDataInfo data, Comment_ commentItem, Reply replyItem, boolean isFollow, String reason_id, int version_no) {
        final ReportSendCategorySheet reportSendCategorySheet = ReportSendCategorySheet.newInstance(item, data, commentItem, replyItem, reason_id, isFollow);
        reportSendCategorySheet.show(getSupportFragmentManager(), "ReportSendCategorySheet");
    }

    /**
     * For the "ss" signal, builds a PostItem holding the profile user's names and id and stores it
     * with App.setItem. Nothing happens if userData is not loaded.
     */
    @Override
    public void onReportClicked(String signal) {
        if (signal.equals("ss")) {
            if (!Tools.isEmpty(userData)) {
                PostItem item = new PostItem();
                item.getPostUserInfo().setUserFirstName(userData.getFirstName());
                item.getPostUserInfo().setUserLastName(userData.getLastName());
                item.setPostUserid(profileUserId);
                App.setItem(item);
            }
        }
    }

    /**
     * Shown after a follow succeeds, using the followed user's first name.
     */
    public void showFollowingToast(String firstName) {
        String toastMsg =
                "You are now following " + firstName +
                        ". From now on, " + firstName +
                        "’s posts will show up in your Following Feed.";
        Tools.toast(this, toastMsg, R.drawable.ic_toastdoneicon);
    }


}
