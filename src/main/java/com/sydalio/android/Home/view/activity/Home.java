package com.sydalio.android.Home.view.activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.amazonaws.util.StringUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.amplifyframework.datastore.generated.model.ChoiceMeta;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Category.CategoryAdapter;
import com.sydalio.android.Category.CategoryHolder;
import com.sydalio.android.Category.CategorySelectionListener;
import com.sydalio.android.Category.SubCategoryHolder;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.likerHomeFeedSetting.HomeFeedSettingDialog;
import com.sydalio.android.Common.likerPrivacy.PrivacyBottomSheet;
import com.sydalio.android.Common.model.HomePageIdObserver;
import com.sydalio.android.Common.service.HomePageIdStation;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.Common.userRating.RateusStatus;
import com.sydalio.android.Common.versionUpdate.LikerVersionUpdateDialog;
import com.sydalio.android.Common.view.CategorySupportActivity;
import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.GraphQLQueries.CategorySubCategoryQuery;
import com.sydalio.android.GraphQLQueries.NotificationQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.adapter.CategoryTitleAdapter;
import com.sydalio.android.Home.adapter.SubCategoryAdapterFeed;
import com.sydalio.android.Home.adapter.ViewPagerAdapter;
import com.sydalio.android.Home.model.CommonCategory;
import com.sydalio.android.Home.model.FilterList;
import com.sydalio.android.Home.model.Headers;
import com.sydalio.android.Home.model.PostFilterCategory;
import com.sydalio.android.Home.model.PostFilterSubCategory;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.TopContributorStatus;
import com.sydalio.android.Home.service.CategoryRemoveListener;
import com.sydalio.android.Home.view.fragment.BreakingPost;
import com.sydalio.android.Home.view.fragment.FollowingPost;
import com.sydalio.android.Home.view.fragment.FriendsPost;
import com.sydalio.android.Home.view.fragment.TrendingPost;
import com.sydalio.android.Menu.view.MenuActivity;
import com.sydalio.android.Message.model.FriendInfo;
import com.sydalio.android.Message.view.MessageActivity;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.ModelConvertor.FilterItemInsertModel;
import com.sydalio.android.ModelConvertor.FilterListConverter;
import com.sydalio.android.ModelConvertor.MessageConverter;
import com.sydalio.android.ModelConvertor.UserConverter;
import com.sydalio.android.Notification.model.NotificationAllSeenParam;
import com.sydalio.android.Notification.view.NotificationActivity;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.model.FullNameObserver;
import com.sydalio.android.Profile.model.ImageObserver;
import com.sydalio.android.Profile.service.ImageStation;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Search.LikerSearch;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Service.OneSignalPushObserver;
import com.sydalio.android.Utils.Tools;
import com.sydalio.android.Utils.model.OneSignalStation;
import com.sydalio.android.service.StatusUpdate;
import com.sydalio.android.service.PushNotificationService;
import com.sydalio.android.service.SubscriptionService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Home is loaded when user is logged in.
 */
public class Home extends AppCompatActivity implements View.OnClickListener,
        ReportReasonSheet.ReportReasonSheetListener,
        ReportSendCategorySheet.ReportTypesListener,
        BlockUserDialog.BlockListener,
        RateusStatus.RateusStatusListener,
        PrivacyBottomSheet.BottomSheetPrivacyLister {

    /**
     * Loading image that deactivatedAccount shows only while its reactivation mutation is running,
     * and hides again on both the success and the error path.
     */
    ImageView ivLoadingReactive;
    /**
     * Custom tab views inflated once by setupTabIcons; tabOne to tabFour are positions 0 to 3, the
     * same order replacePostFragment uses for Friends, Following, Breaking and Trending.
     */
    private LinearLayout tabOne, tabTwo, tabThree, tabFour;
    private TextView tabOneText, tabTwoText, tabThreeText, tabFourText;
    private ImageView tabOneInfo, tabTwoInfo, tabThreeInfo, tabFourInfo;
    private ViewPagerAdapter adapter;
    /**
     * Badge and banner text views; each of the set* methods further down shows its view only for a
     * count above zero and blanks and hides it otherwise.
     */
    private TextView newNotificationCount, newMessageNotificationCount, filterItem, newFriendRequestCount, tvPublishPostCount, tvReactivate;
    private CircleImageView profileImage;
    private ImageView profileIcon;
    /**
     * Identity values read from PrefManager in initialComponent, and again by handleIntent when a
     * view link starts the screen; userId comes from Tools.getMyId rather than from the
     * preferences.
     */
    private String image_url, userId, token, deviceId, userName, profileName;
    /**
     * Profile id used as the owner in the notification count query and in mark-all-seen, as the id
     * in the reactivation and filter type mutations, and as the wall id when the post composer
     * opens.
     */
    String profileId;
    private LinearLayout viewCategory;
    /**
     * The feed fragment last committed by replacePostFragment; onResume checks whether it is a
     * FriendsPost to decide whether the category bar shows.
     */
    private Fragment fragment;
    private ImageView spinnerDropDown;
    private View mView;
    private ViewGroup newPostContainer, relativeLayoutDA;
    private boolean cateGoryItemSelected;
    private TabLayout tabLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    /**
     * Analytics instance created in onCreate; onResume logs a screen view event named Home through
     * it on every return to the screen.
     */
    private FirebaseAnalytics mFBAnalytics;
    /**
     * Spinner with the four fixed filter modes built in setData; its selected position drives
     * updateCategorySpinner and, through selectionType, the dialog's selection mode.
     */
    private Spinner categorySpinner;
    private String topContributorStatus;
    private TopContributorStatus contributorStatus;
    private App app;
    /**
     * Request header object; onCreate fills its device id, app flag and token only when the
     * launching intent carried a STATUS extra.
     */
    private Headers headers;
    /**
     * The four fixed spinner entries added by setData; their order fixes the spinner positions 0
     * to 3, which updateCategorySpinner maps to filter codes 0, 1, 7 and 8.
     */
    private ArrayList<PostFilterCategory> categories;
    private ArrayList<PostFilterSubCategory> subCategories, multipleSubCategories, exceptMultipleSubCategories;
    private ArrayList<CommonCategory> commonCategories;
    /**
     * Set true when the post composer is opened from the new post buttons and set false again in
     * onResume.
     */
    private boolean active;
    private SubCategoryAdapterFeed subCategoryAdapter;
    private RecyclerView categoryRecyclerView;
    private CategoryTitleAdapter categoryTitleAdapter;
    /**
     * Chips shown in categoryRecyclerView. getPostFilters refills it from the server answer and
     * doFilterLocal from the selected flags in tmp_categories_list; the chip adapter holds this
     * same list object, so it is only cleared and refilled in place, never reassigned.
     */
    private List<FilterList> filterLists = new ArrayList<>();
    /**
     * One id per chip, taken from filterLists by setUpFilterIds and then formatted by
     * Tools.setCategoryIds into AppConstants.catIds.
     */
    private ArrayList<String> filter_cat_ids = new ArrayList<>();
    private final ArrayList<FilterItemInsertModel> finalModels = new ArrayList<>();
    /**
     * Most recent filter dialog; showFilterDialog replaces it on every open, singleSelection
     * dismisses it after a pick, and getPostFilters checks isShowing before opening another one.
     */
    private Dialog dialog;
    /**
     * Shared query variable map; executeActions and sendRequestForUserInfo clear it before putting
     * an id, so each request only carries its own id at the moment it is built.
     */
    final HashMap<String, Object> header = new HashMap<>();
    private String selectedCategory = ""; //when filter by everything except
    /**
     * Full, name-sorted category tree, null until the category list request succeeds;
     * filterBroadcast returns early and resetTmpCategory skips its loop while it is null. The
     * filter dialog copies categories_list back from it after a search is emptied and when it is
     * dismissed.
     */
    private List<CategoryHolder> tmp_categories_list;
    /**
     * Chat room ids already counted in messageBadge; onUpdateUserChatRoom checks it so repeated
     * updates for one room add one only, and setMessageNotificationCount empties it when the badge
     * returns to zero.
     */
    private final List<String> messBadgeIds = new ArrayList<>();
    private boolean isLoaded = false;
    /**
     * firstTime lets the tab listener ignore the first onTabSelected call; firstTimeDefaultSet
     * lets getPostFilters open the default feed once per activity instance and never again.
     */
    private boolean firstTime = false, firstTimeDefaultSet = true;
    /**
     * True from onResume to onPause; onUpdateUserChatRoom only raises the message badge while it
     * is true.
     */
    private boolean state = true;
    /**
     * messageBadge is the unread chat room count on the message badge, taken from the server by
     * load_unseen_messages, raised by the chat room and notification receivers and zeroed when the
     * inbox opens.
     */
    private int beforeFilter = -1, categoryPosition = 0, countss = 0, messageBadge = 0;
    /**
     * Current notification and friend request badge counts; setNotificationCount and
     * countFriendRequests replace them with server totals and the subscription receivers raise
     * them by one.
     */
    int notifyBadge = 0, fndBadge = 0;
    private TabLayout.Tab lastSelectedTab;
    /**
     * Lets reselecting the Friends tab reload it one time only; the reselect listener sets it
     * false after that first reload.
     */
    private boolean reselect = true;
    /**
     * Preferences wrapper created in onCreate; handleIntent creates its own for a view link, and
     * both read the same stored values.
     */
    PrefManager manager;
    /**
     * Id of the notification channel that createNotificationChannel registers on Android O and
     * later.
     */
    public static final String CHANNEL_ID = "com.sydalio.android";
    /**
     * Created only on Lollipop and later in onCreate; onResume uses it to resume an update that
     * was already started.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Request code passed with each immediate in-app update flow started from onCreate or
     * onResume.
     */
    public static final int UPDATE_REQUEST_CODE = 123;
    /**
     * Installed version name, read only on the pre-Lollipop path and compared by GetVersionCode
     * with the version text found on the store page.
     */
    private String currentVersion;
    /**
     * Pixel text size of the dialog's search field, recorded each time showFilterDialog builds a
     * dialog.
     */
    public float searchTextSize;


    /**
     * Callbacks from the chips in CategoryTitleAdapter: one chip removed, one chip tapped, or the
     * tap undone.
     */
    CategoryRemoveListener categoryRemoveListener = new CategoryRemoveListener() {
        @Override
        public void onCategoryRemove(FilterList commonCategory, int position) {
            // Searches tmp_categories_list by id for the chip's sub id. A match on a category
            // clears it and sends its id alone; a match on one of its sub categories clears that
            // sub and the parent and sends both ids, so the parent is not left selected without
            // that child.
            List<String> list = new ArrayList<String>();
            for (int j = 0; j < tmp_categories_list.size(); j++) {
                if (commonCategory.getSubCatId().equalsIgnoreCase(tmp_categories_list.get(j).getId())) {
                    list.add("\"" + tmp_categories_list.get(j).getId() + "\"");
                    // Index j is applied to categories_list too, which holds the same holders in
                    // the same order as long as no dialog search has changed it.
                    categories_list.get(j).setSelect(false);
                    tmp_categories_list.get(j).setSelect(false);
                    break;
                } else {
                    for (int sj = 0; sj < tmp_categories_list.get(j).getSub_cat().size(); sj++) {
                        if (commonCategory.getSubCatId().equalsIgnoreCase(tmp_categories_list.get(j).getSub_cat().get(sj).getId())) {
                            list.add("\"" + tmp_categories_list.get(j).getSub_cat().get(sj).getId() + "\"");
                            list.add("\"" + tmp_categories_list.get(j).getId() + "\"");
                            categories_list.get(j).getSub_cat().get(sj).setSelect(false);
                            tmp_categories_list.get(j).getSub_cat().get(sj).setSelect(false);
                            categories_list.get(j).setSelect(false);
                            tmp_categories_list.get(j).setSelect(false);
                            // Pushing j to the size ends the outer loop once the inner break
                            // fires, since break alone only leaves the inner loop.
                            j = tmp_categories_list.size();
                            break;
                        }
                    }

                }
            }
            // Ids are wrapped in double quotes and joined with a comma and space; removing sub s1
            // of category c1 gives "s1", "c1", each quoted. A chip with no match leaves the list
            // empty, and then no request is sent.
            String finalIds = StringUtils.join(", ", list.toArray(new String[list.size()]));
            if (!finalIds.trim().isEmpty()) {
                // remove in categorySelectionListener posts these ids with remove set to true; the
                // post's success then rebuilds the chips through doFilterLocal.
                categorySelectionListener.remove(finalIds);
            }
        }

        @Override
        public void onCategorySelect(FilterList commonCategory) {
            ArrayList<String> categoryIds = new ArrayList<>();
            // A chip with an empty sub id stands for a whole category, so its category id is used
            // instead; the single id then becomes the global filter with code 1.
            String ids = commonCategory.getSubCatId().isEmpty() ? commonCategory.getCatId() : commonCategory.getSubCatId();
            categoryIds.add(ids);
            String idsForString = Tools.setCategoryIds(categoryIds);
            setFilterCategories(idsForString, 1);
            // The broadcast carries the global ids and code just stored, so listeners read the
            // same pair as AppConstants.
            sendBroadcast(new Intent().putExtra("category_ids", AppConstants.catIds)
                    .putExtra("filter", AppConstants.filter).setAction("category_change_broadcast"));
        }

        @Override
        public void onCategoryDeSelect() {
            // Rebuilds the id list from every chip now in filterLists, with the same
            // whole-category fallback as onCategorySelect, and publishes it with filter code 1.
            ArrayList<String> categoryIds = new ArrayList<>();
            for (FilterList catItem : filterLists) {
                String ids = catItem.getSubCatId().isEmpty() ? catItem.getCatId() : catItem.getSubCatId();
                categoryIds.add(ids);
            }

            String idsForString = Tools.setCategoryIds(categoryIds);

            setFilterCategories(idsForString, 1);
            sendBroadcast(new Intent().putExtra("category_ids", AppConstants.catIds)
                    .putExtra("filter", AppConstants.filter).setAction("category_change_broadcast"));

        }
    };

    boolean isNotLoad = true;

    /**
     * Restarts Home and finishes this instance, so initialComponent runs again and reads the
     * deactivation flag that setAsDeactiveActive has just stored.
     */
    BroadcastReceiver idActiveDeactivateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startActivity(new Intent(context, Home.class));
            Home.this.finish();
        }
    };

    BroadcastReceiver broadcastNewMessage = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender's FriendInfo arrives as a Serializable extra and is passed on unchanged
            // to the chat screen.
            FriendInfo friendInfo = (FriendInfo) intent.getSerializableExtra("friendInfo");
            boolean messageFromProfile = intent.getBooleanExtra("messageFromProfile", false);


            // The chat screen always gets messageFromProfile true, whatever the incoming extra
            // says.
            Intent messageIntent = new Intent(Home.this, MessageActivity.class);
            messageIntent.putExtra("messageFromProfile", true);
            messageIntent.putExtra("friendInfo", friendInfo);
            startActivity(messageIntent);


        }
    };
    BroadcastReceiver broadcastNewFriend = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int id = intent.getIntExtra("status", 0);
            String userName = intent.getStringExtra("userName");
            String fromId = intent.getStringExtra("fromId");
            String toId = intent.getStringExtra("toId");
            String firstName = intent.getStringExtra("firstName");
            String lastName = intent.getStringExtra("lastName");
            int friendNotificationCount = manager.getFriendNotificationCount();


            // Only plays the notification sound; the friend request badge is raised separately by
            // onFriendRqstRcv.
            notificationSoundWhenUserActive();

        }
    };

    BroadcastReceiver changeImageBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String image = intent.getStringExtra("update_image");
            // The extra holds only an uploaded file name, which is appended to the fixed upload
            // path to form the full image URL.
            image_url = "https://media.example/public/uploads/post_images/" + image;
            // The same image goes into the square, centre-cropped profile image and into the round
            // toolbar icon, with the profile drawables as placeholder and error image.
            Glide.with(App.getAppContext()).load(image_url)
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.profile)
                    .centerCrop()
                    .into(profileImage);
            Glide.with(Home.this)
                    .load(image_url)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .circleCrop()
                    .into(profileIcon);
        }
    };

    BroadcastReceiver loadPostBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isFriendFeed = intent.getBooleanExtra("is_friend_feed", false);
            // Only a sender that marks the post as a friend feed post switches the screen to the
            // Friends tab and reloads it.
            if (isFriendFeed) {
                replacePostFragment(0);
                tabLayout.getTabAt(0).select();
            }

        }
    };

    BroadcastReceiver newPostBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String categoryName = intent.getStringExtra("name");
            boolean isDuplicate = intent.getBooleanExtra("isDuplicate", false);
            // A duplicate post shows nothing. Otherwise a success toast appears, plus a longer
            // contributor notice at the bottom when a category name came with the broadcast.
            if (!isDuplicate) {
                Tools.toast(Home.this, "Your post has been successfully added to your profile.", R.drawable.ic_toastdoneicon);
                if (!Tools.isNull(categoryName)) {
                    String message_ = "You are now a contributor to the " + categoryName+ " category and your post has been added to your profile." ;
                    Tools.showCustomToast(Home.this, mView, message_, Gravity.BOTTOM);
                }

            }

        }
    };

    BroadcastReceiver filterBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Selects one category or sub category on request from elsewhere in the app and saves
            // it as a Single filter. resetCategory first clears every earlier selection in both
            // lists.
            String category_id = intent.getStringExtra("category_id");
            String sub_category_id = intent.getStringExtra("sub_category_id");
            String category_name = intent.getStringExtra("category_name");
            int catPositions = -1;
            boolean subCategoryFound = false;
            if (tmp_categories_list == null) {
                return;
            }
            resetCategory();
            int i;
            for (i = 0; i < tmp_categories_list.size(); i++) {
                // A category id with an empty sub id selects and expands that category, selects
                // all its subs, shows its name on the filter button and stops the scan with i on
                // that category.
                if (tmp_categories_list.get(i).getId().equalsIgnoreCase(category_id) && sub_category_id.isEmpty()) {
                    categories_list.get(i).setSelect(true);
                    tmp_categories_list.get(i).setSelect(true);
                    categories_list.get(i).setExpand(true);
                    tmp_categories_list.get(i).setExpand(true);
                    filterItem.setText(tmp_categories_list.get(i).getName());
                    for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                        categories_list.get(i).getSub_cat().get(j).setSelect(true);
                        tmp_categories_list.get(i).getSub_cat().get(j).setSelect(true);
                    }
                    break;
                }
                // Otherwise the first sub category whose id matches is selected, its parent
                // expanded, its name shown, and catPositions records the parent's index.
                for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                    if (sub_category_id.equalsIgnoreCase(tmp_categories_list.get(i).getSub_cat().get(j).getId())) {
                        catPositions = i;
                        filterItem.setText(tmp_categories_list.get(i).getSub_cat().get(j).getName());
                        categories_list.get(i).getSub_cat().get(j).setSelect(true);
                        tmp_categories_list.get(i).getSub_cat().get(j).setSelect(true);
                        categories_list.get(i).setExpand(true);
                        tmp_categories_list.get(i).setExpand(true);
                        subCategoryFound = true;
                        break;
                    }
                }
                if (subCategoryFound) {
                    break;
                }
            }
            // When the loop ran to the end without a break, i takes catPositions, the index
            // recorded at a sub category match.
            if (i >= tmp_categories_list.size()) {
                i = catPositions;
            }

            // Code 7 switches the filter to Single before the ids are built, so getFilterId below
            // reads Single back.
            setFilterData("7");

            // pos -1 makes getCatIdsFormetter add the category when it is selected and every
            // selected sub of it; ids already found in AppConstants.catIds are skipped.
            AppConstants.catIds = getCatIdsFormetter(tmp_categories_list.get(i), -1);

            // The selected items are posted with the Single code; the post's success then rebuilds
            // the chips through doFilterLocal.
            addedFilters(AppConstants.catIds, getFilterId(), false, "");
        }
    };


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A type of "0" marks a plain notification, which only plays the sound.
            String notification_status = intent.getStringExtra("type");
            if (notification_status.equals("0")) {
                notificationSoundWhenUserActive();
            } else {
                // Any other type is read as the unread message total: the stored count is cleared
                // and then raised one step at a time, so "3" leaves the stored count and the badge
                // at 3 and plays the sound three times.
                manager.setMessageNotificationCountClear();
                messageBadge = 0;
                setMessageNotificationCount();
                int count = Integer.parseInt(notification_status);
                for (int i = 0; i < count; i++) {
                    manager.setMessageNotificationCount();
                    messageBadge = manager.getMessageNotificationCount();
                    setMessageNotificationCount();
                    notificationSoundWhenUserActive();
                }
            }
        }
    };

    BroadcastReceiver broadcastNewPost = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("status", false);
            String message = intent.getStringExtra("message");
            int total = intent.getIntExtra("total", 0);
            int permission = intent.getIntExtra("permission", 0);
            String followerArray = intent.getStringExtra("followerArray");

            // Permission 2 counts the post only when this user's id is in followerArray,
            // permission 0 counts it for everyone, both only when total is above zero; permission
            // 1 clears the stored count and hides the banner. Other values do nothing.
            if (2 == permission) {
                try {
                    JSONArray jsonArray = new JSONArray(followerArray);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String id = String.valueOf(jsonArray.get(i));
                            // The comparison ignores case, and the first match ends the scan, so
                            // an id listed twice still counts once.
                            if (userId.equalsIgnoreCase(id)) {
                                if (total > 0) {
                                    // The stored count rises by one per broadcast, not by total;
                                    // two broadcasts in a row show "+2 New posts".
                                    manager.setPostCount();
                                    int postCount = manager.getPostCount();
                                    setPostCount(postCount);
                                }
                                break;
                            }
                        }

                    }
                } catch (JSONException e) {
                    // A followerArray that is not valid JSON is logged and the post is not
                    // counted.
                    e.printStackTrace();
                }

            } else if (0 == permission) {
                if (total > 0) {
                    manager.setPostCount();
                    int postCount = manager.getPostCount();
                    setPostCount(postCount);

                }

            } else if (1 == permission) {
                manager.setPostCountClear();
                setPostCount(0);
            }

        }
    };

    private BroadcastReceiver onUpdateUserChatRoom = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // The update arrives as a JSON string in the json extra; a missing field throws
                // JSONException and the update is dropped.
                JSONObject chatRoom = new JSONObject(intent.getStringExtra("json"));
                String chatRoomId = chatRoom.getString("id");
                String lastSender = chatRoom.getString("lastSender");
                String owner = chatRoom.getString("owner");

                // Finds who received the last message: when the last sender is the owner it is the
                // receiver in receiverInfo, otherwise the owner; owner A, last sender A and
                // receiver B gives B. This local userId shadows the field of the same name.
                String userId = lastSender.equalsIgnoreCase(chatRoom.getString("owner"))
                        ? chatRoom.getJSONObject("receiverInfo").getString("id")
                        : chatRoom.getString("owner");

                if (userId.equalsIgnoreCase(Tools.getMyId(Home.this))) {
                    // A room already in messBadgeIds is not counted again, and nothing is counted
                    // while state is false between onPause and onResume.
                    if (!checkExistence(chatRoomId)) {
                        if (state) {
                            messBadgeIds.add(chatRoomId);
                            messageBadge = messageBadge + 1;
                            setMessageNotificationCount();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver blockByAdmin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject adminBlock = new JSONObject(intent.getStringExtra("json"));
                // The event (onCreateAdminBlockedUserByUserID) carries only userID, so the text is
                // the server's only when it sends a "message".
                String message = adminBlock.optString("message", "Your account has been blocked by the admin.");
                // Cannot be dismissed without pressing Ok, and Ok signs the user out.
                androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(Home.this, R.style.AlertDialog)
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("Ok", (dialogInterface, i) -> {
                            Tools.signOutFromApp(getApplicationContext(), userId);
                            dialogInterface.dismiss();
                        }).show();
                // The platform message view is looked up after show(); the null check covers a
                // dialog built without that view.
                TextView msgView = alertDialog.findViewById(android.R.id.message);
                if (msgView != null) {
                    msgView.setTypeface(msgView.getTypeface(), Typeface.BOLD);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver onCreateNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject notification = new JSONObject(intent.getStringExtra("json"));
                String ownerId = notification.getString("ownerID");

                // Counts one unread notification only when its owner is this profile;
                // setNotificationCountBadge shows "99+" once the count passes 99.
                if (profileId.equals(ownerId)) {
                    notifyBadge++;
                    setNotificationCountBadge();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    private BroadcastReceiver onFriendRqstRcv = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject friendRequest = new JSONObject(intent.getStringExtra("json"));
                // A null or empty friendUserID becomes "", which skips the count entirely.
                String receiverId = !friendRequest.isNull("friendUserID") && !Tools.isNull(friendRequest.getString("friendUserID"))
                        ? friendRequest.getString("friendUserID")
                        : "";

                if (!receiverId.isEmpty()) {
                    if (receiverId.equalsIgnoreCase(Tools.getMyId(Home.this))) {

                        // An empty badge text means the badge was hidden or cleared, so counting
                        // restarts at 1 instead of adding to fndBadge; fndBadge 4 with a blank
                        // badge becomes 1.
                        if (newFriendRequestCount.getText()
                                .toString().trim().isEmpty()) {

                            fndBadge = 1;
                        } else {
                            fndBadge = fndBadge + 1;
                        }
                        setFriendRequestCount();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * False when the spinner is at position 2 (Single), true for every other position; passed to
     * CategoryAdapter and used to show or hide the dialog's Done button.
     */
    private boolean selectionType = false;
    /**
     * List the filter dialog's adapter is built on; a search can change its contents, and the
     * dialog's dismiss listener points it at a new copy of tmp_categories_list.
     */
    private List<CategoryHolder> categories_list = new ArrayList<>();

    /**
     * Callbacks from CategoryAdapter inside the filter dialog for multiple selection, single
     * selection and removal.
     */
    CategorySelectionListener categorySelectionListener = new CategorySelectionListener() {
        @Override
        public void multipleSelection(CategoryHolder subCategoryHolder, int pos) {

            // Builds JSON items for the holder, or for the holder and only the sub at pos, and
            // posts them when any are new; an empty string means every id was already in
            // AppConstants.catIds.
            String final_item = getCatIdsFormetter(subCategoryHolder, pos);

            if (!final_item.isEmpty()) {
                addedFilters(final_item, getFilterId(), false, "");
            }

            // Copies the expand, select and disable flags, and the sub flags through setSubList,
            // into tmp_categories_list, matching holders by id rather than position.
            for (int j = 0; j < tmp_categories_list.size(); j++) {
                for (int k = 0; k < categories_list.size(); k++) {
                    if (tmp_categories_list.get(j).getId().equalsIgnoreCase(categories_list.get(k).getId())) {
                        tmp_categories_list.get(j).setExpand(categories_list.get(k).isExpand());
                        tmp_categories_list.get(j).setSelect(categories_list.get(k).isSelect());
                        tmp_categories_list.get(j).setDisable(categories_list.get(k).isDisable());
                        setSubList(j, categories_list.get(k));
                    }
                }
            }


        }

        @Override
        public void singleSelection(CategoryHolder subCategoryHolder, int pos) {
            // Single mode keeps one choice. The items are posted first, then the holder's flags
            // are saved, every flag in tmp_categories_list is cleared, the saved flags are put
            // back on the holder with the same id and its subs, and the dialog closes.
            String final_item = getCatIdsFormetter(subCategoryHolder, pos);

            addedFilters(final_item, getFilterId(), false, "");

            // The flags are copied before resetTmpCategory because that call clears holders that
            // categories_list can share with tmp_categories_list, which may include this one.
            boolean isExpand = subCategoryHolder.isExpand();
            boolean isSelect = subCategoryHolder.isSelect();
            boolean isDisable = subCategoryHolder.isDisable();

            CategoryHolder categoryHolder = new CategoryHolder();
            categoryHolder.setExpand(isExpand);
            categoryHolder.setSelect(isSelect);
            categoryHolder.setDisable(isDisable);
            categoryHolder.setId(subCategoryHolder.getId());

            List<SubCategoryHolder> list = new ArrayList<>();
            // a stays 0 when no id matches, so setSubList then works on the first category.
            int a = 0;
            for (SubCategoryHolder subs : subCategoryHolder.getSub_cat()) {
                SubCategoryHolder subSnapshot = new SubCategoryHolder();
                subSnapshot.setId(subs.getId());
                subSnapshot.setSelect(subs.isSelect());
                subSnapshot.setDisable(subs.isDisable());
                list.add(subSnapshot);
            }
            categoryHolder.setSub_cat(list);
            resetTmpCategory();
            for (int j = 0; j < tmp_categories_list.size(); j++) {
                if (tmp_categories_list.get(j).getId().equalsIgnoreCase(subCategoryHolder.getId())) {
                    tmp_categories_list.get(j).setExpand(isExpand);
                    tmp_categories_list.get(j).setSelect(isSelect);
                    tmp_categories_list.get(j).setDisable(isDisable);
                    a = j;
                    break;
                }
            }
            // setSubList selects all subs when the category itself is selected, else copies each
            // sub's saved flags by id.
            setSubList(a, categoryHolder);
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void remove(String category) {
            // Called from categoryRemoveListener with quoted, comma-joined ids; the current filter
            // code goes along unchanged.
            addedFilters(category, getFilterId(), true, ""); //remove the given ids from the saved filter
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent runs before the layout is set and before manager is assigned here; it
        // creates its own PrefManager when it handles a view link.
        handleIntent(getIntent());

        setContentView(R.layout.activity_home);
        // Runtime permissions are requested on every create; permission() sends nothing when all
        // are already granted.
        permission();

        // Otto only delivers events to registered objects, and these registrations come before
        // initialComponent starts its network requests.
        HomePageIdStation.getBus().register(this);
        ImageStation.getBus().register(this);
        OneSignalStation.getBus().register(this);
        mFBAnalytics = FirebaseAnalytics.getInstance(this);
        // manager must exist before initialComponent, which reads every stored value and the
        // deactivation flag through it.
        manager = new PrefManager(this);
        app = App.getInstance();

        initialComponent();

        // The four subscription receivers are registered after the eight receivers in
        // initialComponent; onDestroy unregisters all twelve.
        registerSubscription();

        initStarGoldSilverImgView();

        // topContributorStatus is the STATUS extra read in initialComponent, so this block only
        // runs when the launching intent carried it.
        if (topContributorStatus != null) {
            String category_id = App.getCategoryId();
            headers.setDeviceId(deviceId);
            headers.setIsApps(true);
            headers.setSecurityToken(token);
            contributorStatus.setCategoryId(category_id);
            contributorStatus.setUserId(userId);
            contributorStatus.setHeaders(headers);
        }

        // On Lollipop and later the update manager starts an immediate update when one is
        // available and that type is allowed; on older versions GetVersionCode compares the
        // installed version name with the store page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appUpdateManager = AppUpdateManagerFactory.create(this);

            com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {

                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Home.this, UPDATE_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            try {
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            new GetVersionCode().execute();
        }

        // A missing type extra counts as "", so only a "fcmNotification" launch takes this path;
        // its extras are read as plain strings and passed on unchanged, nulls included.
        String screenType = Tools.isNull(getIntent().getStringExtra("type")) ? "" : getIntent().getStringExtra("type");

        if (screenType.equalsIgnoreCase("fcmNotification")) {

            final String postId;
            final String commentID;
            final String replyID;
            final String notificationType;
            final String actionCreator;
            final String groupId;
            final String userName;
            final String fcmGroupPrivacy;
            final String fcmGroupStatus;
            final String fcmGroupPolicy;
            final String fcmLastMessageAt;
            final String fcmChatRoomID;
            final String fcmCompositKey;
            final String fcmGroupCreatorId;

            postId = getIntent().getStringExtra("postID");
            commentID = getIntent().getStringExtra("commentID");
            replyID = getIntent().getStringExtra("replyID");
            notificationType = getIntent().getStringExtra("notificationType");
            actionCreator = getIntent().getStringExtra("actionCreator");
            groupId = getIntent().getStringExtra("groupID");
            userName = getIntent().getStringExtra("userName");
            fcmGroupPrivacy = getIntent().getStringExtra("groupPrivacy");
            fcmGroupStatus = getIntent().getStringExtra("groupStatus");
            fcmGroupPolicy = getIntent().getStringExtra("groupPolicy");
            fcmGroupCreatorId = getIntent().getStringExtra("groupCreatorId");
            fcmLastMessageAt = getIntent().getStringExtra("lastMessageAt");
            fcmChatRoomID = getIntent().getStringExtra("chatRoomID");
            fcmCompositKey = getIntent().getStringExtra("compositKey");

            // The notification type is mapped to an action code by
            // Tools.getPushNotificationActionType, and executeActions opens the matching screen
            // over this one.
            int notificationActionType = Tools.getPushNotificationActionType(notificationType);

            executeActions(notificationActionType, postId, commentID, replyID, actionCreator,
                    notificationType, groupId, userName, fcmGroupPrivacy, fcmGroupStatus, fcmGroupPolicy, fcmGroupCreatorId,
                    fcmLastMessageAt, fcmChatRoomID, fcmCompositKey);


        }

        // A body extra holds the notification data as a JSON string. Each field that is null or
        // the literal "undefined" becomes "", so executeActions only sees real values or empty
        // strings; a body that is not valid JSON is logged and skipped.
        if (getIntent().hasExtra("body")) {

            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                try {
                    JSONObject object = new JSONObject(extras.getString("body"));

                    final String postId;
                    final String commentID;
                    final String replyID;
                    final String notificationType;
                    final String actionCreator;
                    final String groupId;
                    final String userName;
                    final String fcmGroupPrivacy;
                    final String fcmGroupStatus;
                    final String fcmGroupPolicy;
                    final String fcmLastMessageAt;
                    final String fcmChatRoomID;
                    final String fcmCompositKey;
                    final String fcmGroupCreatorId;

                    postId = (object.isNull("postID") || object.getString("postID").equals("undefined"))
                            ? ""
                            : object.getString("postID");

                    commentID = (object.isNull("commentID") || object.getString("commentID").equals("undefined"))
                            ? ""
                            : object.getString("commentID");

                    replyID = (object.isNull("replyID") || object.getString("replyID").equals("undefined"))
                            ? ""
                            : object.getString("replyID");

                    notificationType = (object.isNull("notificationType") || object.getString("notificationType").equals("undefined"))
                            ? ""
                            : object.getString("notificationType");

                    actionCreator = (object.isNull("actionCreator") || object.getString("actionCreator").equals("undefined"))
                            ? ""
                            : object.getString("actionCreator");

                    groupId = (object.isNull("groupID") || object.getString("groupID").equals("undefined"))
                            ? ""
                            : object.getString("groupID");

                    userName = (object.isNull("userName") || object.getString("userName").equals("undefined"))
                            ? ""
                            : object.getString("userName");

                    fcmGroupPrivacy = (object.isNull("groupPrivacy") || object.getString("groupPrivacy").equals("undefined"))
                            ? ""
                            : object.getString("groupPrivacy");

                    fcmGroupStatus = (object.isNull("groupStatus") || object.getString("groupStatus").equals("undefined"))
                            ? ""
                            : object.getString("groupStatus");

                    fcmGroupPolicy = (object.isNull("groupPolicy") || object.getString("groupPolicy").equals("undefined"))
                            ? ""
                            : object.getString("groupPolicy");

                    fcmGroupCreatorId = (object.isNull("groupCreatorId") || object.getString("groupCreatorId").equals("undefined"))
                            ? ""
                            : object.getString("groupCreatorId");

                    fcmLastMessageAt = (object.isNull("lastMessageAt") || object.getString("lastMessageAt").equals("undefined"))
                            ? ""
                            : object.getString("lastMessageAt");

                    fcmChatRoomID = (object.isNull("chatRoomID") || object.getString("chatRoomID").equals("undefined"))
                            ? ""
                            : object.getString("chatRoomID");

                    fcmCompositKey = (object.isNull("compositKey") || object.getString("compositKey").equals("undefined"))
                            ? ""
                            : object.getString("compositKey");

                    int notificationActionType = Tools.getPushNotificationActionType(notificationType);

                    executeActions(notificationActionType, postId, commentID, replyID, actionCreator,
                            notificationType, groupId, userName, fcmGroupPrivacy, fcmGroupStatus, fcmGroupPolicy, fcmGroupCreatorId,
                            fcmLastMessageAt, fcmChatRoomID, fcmCompositKey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // SubscriptionService starts last, after the receivers are registered and any launch
        // action has run.
        Intent intent = new Intent(this, SubscriptionService.class);
        startService(intent);
    }

    /**
     * Registers the four receivers that take subscription events as broadcasts with a json extra.
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching them; each one is
     * unregistered in onDestroy.
     */
    private void registerSubscription() {
        //Register Subscriptions
        IntentFilter chatRoomFilter = new IntentFilter();
        chatRoomFilter.addAction("on_update_chat_room");
        ContextCompat.registerReceiver(this, onUpdateUserChatRoom, chatRoomFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter blockByAdminFilter = new IntentFilter();
        blockByAdminFilter.addAction("on_block_by_admin");
        ContextCompat.registerReceiver(this, blockByAdmin, blockByAdminFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("on_create_notification");
        ContextCompat.registerReceiver(this, onCreateNotification, notificationFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter friendRequestFilter = new IntentFilter();
        friendRequestFilter.addAction("on_friend_request_rcv");
        ContextCompat.registerReceiver(this, onFriendRqstRcv, friendRequestFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void executeActions(int actionType, String postID, String commentID,
                                String replyID, String actionCreator, String notificationType,
                                String groupID, String userNameNotification,
                                String groupPrivacy, String groupStatus, String groupPolicy,
                                String groupCreatorId,
                                String lastMessageAt, String chatRoomID, String compositeKey) {
        // Opens a screen for an action code: 1 profile, 2 post, 3 post with comment focus, 4 star
        // contributors, 6 group page when a group id is given, 7 a new Home, 8 post with a reply,
        // 9 friend requests, 10 a chat after a user fetch. Any other code, 5 included, does
        // nothing.
        if (actionType == 1)
            startActivity(new Intent(this, ProfileActivity.class)
                    .putExtra("user_id", actionCreator)
                    .putExtra("user_name", userNameNotification));
        else if (actionType == 2)
            sendPostItemRequest(postID, commentID, false);
        else if (actionType == 3)
            sendPostItemRequest(postID, commentID, true);
        else if (actionType == 4)
            startActivity(new Intent(this, StarContributorActivity.class)
                    .putExtra("category_id", "")
                    .putExtra("category_name", ""));

        else if (actionType == 6) {
            //open private group or public group
            if (!Tools.isNull(groupID)) {
                // group_approval_status is 0 for an "Active" group status and 1 for any other
                // value, null and "" included.
                startActivity(new Intent(this, GroupPageActivity.class)
                        .putExtra("group_id", groupID)
                        .putExtra("group_creator_id", groupCreatorId)
                        .putExtra("group_permission", groupPrivacy)
                        .putExtra("group_approval_status", "Active".equals(groupStatus) ? 0 : 1)
                        .putExtra("member_policy", groupPolicy)
                );
            }

        } else if (actionType == 7)
            startActivity(new Intent(this, Home.class));

        else if (actionType == 8)
            sendPostItemRequestForReply(postID, commentID, replyID);

        else if (actionType == 9) {
            Intent intent = new Intent(this, NewFriendNotificationActivity.class);
            startActivity(intent);
        } else if (actionType == 10) {

            // The shared header map is cleared so only the action creator's id goes into the user
            // query.
            header.clear();
            header.put("id", actionCreator);

            // Fetches the action creator's profile and opens a chat with them. A reply with no
            // data, an error or bad JSON opens nothing.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest(UserQueries.getFriendInfo, header),
                    response -> {
                        if (response.getData() != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.getData()).getJSONObject("getUser");


                                        final String receiverId = Tools.isNull(jsonObject.getString("id")) ? "" : jsonObject.getString("id");
                                        final String receiverUserName = Tools.isNull(jsonObject.getString("userName")) ? "" : jsonObject.getString("userName");
                                        final String receiverFirstName = Tools.isNull(jsonObject.getString("firstName")) ? "" : jsonObject.getString("firstName");
                                        final String receiverLastName = Tools.isNull(jsonObject.getString("lastName")) ? "" : jsonObject.getString("lastName");
                                        // Missing counters become "0", a missing last login time
                                        // or date becomes now, a missing login status "1", the
                                        // chat flag is turned into "1" or "0", and a missing
                                        // message permission "Public".
                                        final String likes = jsonObject.isNull("totalLikes") || Tools.isNull(jsonObject.getString("totalLikes")) ? "" : jsonObject.getString("totalLikes");
                                        final String followers = Tools.isNull(jsonObject.getString("totalFollowers")) ? "0" : jsonObject.getString("totalFollowers");
                                        final String goldStars = Tools.isNull(jsonObject.getString("totalGoldStars")) ? "0" : jsonObject.getString("totalGoldStars");
                                        final String silverStars = Tools.isNull(jsonObject.getString("totalSilverStars")) ? "0" : jsonObject.getString("totalSilverStars");
                                        final String receiverPhotoActive = Tools.isNull(jsonObject.getString("profilePhotoActive")) ? "" : jsonObject.getString("profilePhotoActive");
                                        final String friendLastLoginTime = Tools.isNull(jsonObject.getString("lastLoginTime")) ? Tools.getTimeNow() : jsonObject.getString("lastLoginTime");
                                        final String friendLastLoginDate = Tools.isNull(jsonObject.getString("lastLoginDate")) ? Tools.getDateNow() : jsonObject.getString("lastLoginDate");
                                        final String friendLastStatus = Tools.isNull(jsonObject.getString("loginStatus")) ? "1" : MessageConverter.isOnline(jsonObject.getString("loginStatus"), friendLastLoginTime, friendLastLoginDate);
                                        final String receiverChatActive = Tools.isNull(jsonObject.getString("isChattBoxActive")) ? "0" : jsonObject.getBoolean("isChattBoxActive") ? "1" : "0";
                                        final String receiverWhoCanSendMessage = Tools.isNull(jsonObject.getString("whoCanSendMessage")) ? "Public" : jsonObject.getString("whoCanSendMessage");

                                        FriendInfo friendInfo = new FriendInfo(receiverUserName, receiverId,
                                                receiverFirstName + " " + receiverLastName, receiverPhotoActive, likes, goldStars, followers,
                                                friendLastStatus, receiverChatActive, receiverWhoCanSendMessage);


                                        friendInfo.setChatRoomID(chatRoomID);

                                        Intent mIntent = new Intent(getApplicationContext(), MessageActivity.class);
                                        mIntent.putExtra("messageFromProfile", true);
                                        mIntent.putExtra("friendInfo", friendInfo);

                                        startActivity(mIntent);

                                    } catch (JSONException j) {
                                        j.printStackTrace();
                                    }
                                }
                            });
                        }
                    },
                    error -> {
                    });

        }
    }

    private void sendPostItemRequest(String postID, String post_user_name, boolean cameFromCommentReplyCard) {
        // Opens one post; the second argument is sent as comment_id and the flag as
        // is_comment_action, while the post user id and name stay empty and the footer is off.
        Intent intent = new Intent(Home.this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", "");
        intent.putExtra("post_id", postID);
        intent.putExtra("post_user_name", "");
        intent.putExtra("has_footer", false);
        intent.putExtra("is_comment_action", cameFromCommentReplyCard);
        intent.putExtra("comment_id", post_user_name);
        startActivity(intent);
    }

    private void sendPostItemRequestForReply(String postID, String post_user_name, String replyID) {
        // Same as sendPostItemRequest with is_comment_action always true and the reply id added,
        // so the post opens at a reply.
        Intent intent = new Intent(Home.this, SinglePostViewActivity.class);
        intent.putExtra("post_user_id", "");
        intent.putExtra("post_id", postID);
        intent.putExtra("post_user_name", "");
        intent.putExtra("has_footer", false);
        intent.putExtra("is_comment_action", true);
        intent.putExtra("comment_id", post_user_name);
        intent.putExtra("reply_id", replyID);
        startActivity(intent);
    }

    private void agreeLikerPrivacy() {
        // Shows the privacy sheet for this profile with cancelling turned off; its onClickPrivacy
        // callback with "1" continues with setDefaultFeed.
        PrivacyBottomSheet privacyBottomSheet = new PrivacyBottomSheet(
                R.style.blurBackground, "home", profileId
                , getApplicationContext());
        privacyBottomSheet.setCancelable(false);
        privacyBottomSheet.show(getSupportFragmentManager(), "PrivacyBottomSheet");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A running Home that gets a new intent handles it the same way onCreate does.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String appLinkAction = intent.getAction();
        Uri appLinkData = intent.getData();

        // Acts only on ACTION_VIEW intents that carry data; then the identity fields are read from
        // a new PrefManager.
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
            String LinkPostId = appLinkData.getQueryParameter("post");

            manager = new PrefManager(this);
            deviceId = manager.getDeviceId();
            userName = manager.getUserName();
            profileName = manager.getProfileName();
            profileId = manager.getProfileId();
            token = manager.getToken();
        }
    }

    /**
     * Binds views, loads stored identity and registers eight receivers; unless the account is
     * deactivated it also wires the clicks, tabs and spinner and starts the network loads. The
     * three badge loads at the end run in both cases.
     */
    private void initialComponent() {
        // Subscribes this device to the messaging topic named weather.
        FirebaseMessaging.getInstance().subscribeToTopic("weather");
        // mView is a detached view, used only as the anchor argument of Tools.showCustomToast.
        mView = new View(this);
        ImageView searchInput = findViewById(R.id.tvSearchInput);
        relativeLayoutDA = findViewById(R.id.hintContainer);
        tvReactivate = findViewById(R.id.tvReactivate);
        ivLoadingReactive = findViewById(R.id.ivLoadingReactive);
        Glide.with(Home.this).load(R.drawable.image).into(ivLoadingReactive);

        LinearLayout tvHome = findViewById(R.id.tvHome);
        LinearLayout imageNewPost = findViewById(R.id.imageNewPost);
        TextView newPostTv = findViewById(R.id.newPostTv);
        ImageView imageNotification = findViewById(R.id.imageNotification);
        LinearLayout llNotification = findViewById(R.id.llNotification);
        ImageView imageInbox = findViewById(R.id.inboxIcon);
        profileIcon = findViewById(R.id.profileIcon);
        LinearLayout llMessage = findViewById(R.id.llMessage);
        ImageView imageMenu = findViewById(R.id.menuLayoutID);
        LinearLayout llFriendList = findViewById(R.id.llFriendList);
        ImageView imageFriendList = findViewById(R.id.imageFriendList);
        ImageView imageStarContributor = findViewById(R.id.imageStarContributor);
        spinnerDropDown = findViewById(R.id.spinner_drop_down);
        profileImage = findViewById(R.id.profile_image);
        LinearLayout ll_profile = findViewById(R.id.user_profile);
        categorySpinner = findViewById(R.id.spinnerCategoryType);
        newNotificationCount = findViewById(R.id.newNotificationCount);
        newMessageNotificationCount = findViewById(R.id.newMessageNotificationCount);
        newFriendRequestCount = findViewById(R.id.newFriendRequestCount);

        filterItem = findViewById(R.id.filterItem);
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        // The chip row scrolls horizontally.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        newPostContainer = findViewById(R.id.newPostContainer);

        tvPublishPostCount = findViewById(R.id.tvPublishPostCount);


        tabLayout = (TabLayout) findViewById(R.id.tabs);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        viewCategory = findViewById(R.id.viewCategory);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        headers = new Headers();
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        multipleSubCategories = new ArrayList<>();
        exceptMultipleSubCategories = new ArrayList<>();
        commonCategories = new ArrayList<>();
        contributorStatus = new TopContributorStatus();
        // The STATUS extra is read here, which decides whether onCreate fills the contributor
        // request.
        topContributorStatus = getIntent().getStringExtra("STATUS");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels is saved in preferences on every create.
        manager.setDeviceWidth(displayMetrics.widthPixels);

        deviceId = manager.getDeviceId();
        userId = Tools.getMyId(this);
        userName = manager.getUserName();
        profileName = manager.getProfileName();
        profileId = manager.getProfileId();
        token = manager.getToken();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("new_notification_broadcast");
        // Each receiver below is registered as not exported, and onDestroy unregisters every one
        // of them.
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter newPostFilter = new IntentFilter();
        newPostFilter.addAction("new_post_broadcast_from_home");
        ContextCompat.registerReceiver(this, broadcastNewPost, newPostFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter newMessageFilter = new IntentFilter();
        newMessageFilter.addAction("new_message_broadcast_from_home");
        ContextCompat.registerReceiver(this, broadcastNewMessage, newMessageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        IntentFilter newFriendFilter = new IntentFilter();
        newFriendFilter.addAction("new_friend_broadcast_from_home");
        ContextCompat.registerReceiver(this, broadcastNewFriend, newFriendFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter postFilterCat = new IntentFilter();
        postFilterCat.addAction("post_filter_cat_broadcast");
        ContextCompat.registerReceiver(this, filterBroadcast, postFilterCat, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter loadPostFilter = new IntentFilter();
        loadPostFilter.addAction("new_post_add_broadcast");
        ContextCompat.registerReceiver(this, newPostBroadcastReceiver, loadPostFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter deactiveAccount = new IntentFilter();
        deactiveAccount.addAction("id_active_deactive_broadcast");
        ContextCompat.registerReceiver(this, idActiveDeactivateReceiver, deactiveAccount, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter imageFilter = new IntentFilter();
        imageFilter.addAction("user_image_update");
        ContextCompat.registerReceiver(this, changeImageBroadcast, imageFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        String isDeactive = isDeactivate();
        // "1" means deactivated. Then only the reactivate button is wired, the category bar is
        // hidden, and none of the click, tab or network setup in the else branch runs.
        if (isDeactive.equals("1")) {
            relativeLayoutDA.setVisibility(View.VISIBLE);
            viewCategory.setVisibility(View.GONE);
            tvReactivate.setOnClickListener(v -> {
                // The button hides itself so it cannot be pressed again while the mutation runs.
                tvReactivate.setVisibility(View.INVISIBLE);
                deactivatedAccount();
            });

        } else {
            relativeLayoutDA.setVisibility(View.GONE);
            // llFriendList gets this shared handler first, and the anonymous listener set further
            // down replaces it, since a view keeps only its last click listener.
            llNotification.setOnClickListener(this);
            llMessage.setOnClickListener(this);
            ll_profile.setOnClickListener(this);
            llFriendList.setOnClickListener(this);
            imageFriendList.setOnClickListener(this);
            imageStarContributor.setOnClickListener(this);
            searchInput.setOnClickListener(this);
            imageNewPost.setOnClickListener(this);
            newPostTv.setOnClickListener(this);

            imageInbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the inbox zeroes the stored and shown message count and the new post
                    // banner before MessageActivity starts.
                    manager.setMessageNotificationCountClear();
                    messageBadge = 0;

                    setMessageNotificationCount();

                    manager.setPostCountClear();
                    setPostCount(0);
                    seenAllMessageNotification(deviceId, token, userId);
                    startActivity(new Intent(Home.this, MessageActivity.class));
                }
            });

            profileIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Home.this, ProfileActivity.class).putExtra("user_id", manager.getUserIDAWS()).putExtra("user_name", userName));
                }
            });

            imageNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /*
                    To avoid counting unnecessarily
                     */
                    notifyBadge = 0;
                    // The local badge is zeroed, and seenAllNotification asks the server to mark
                    // every notification as seen, so a later setNotificationCount finds them read.
                    setNotificationCountBadge();
                    manager.setPostCountClear();
                    setPostCount(0);
                    seenAllNotification();
                    startActivity(new Intent(Home.this, NotificationActivity.class));
                }
            });

            llFriendList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Friend requests: the stored and shown badge are zeroed before the friend
                    // request screen opens, and the new post banner is cleared.
                    manager.setFriendNotificationCountClear();
                    fndBadge = 0;
                    setFriendRequestCount();
                    startActivity(new Intent(Home.this, NewFriendNotificationActivity.class));
                    manager.setPostCountClear();
                    setPostCount(0);
                }
            });
            imageMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing user passes "" as the founding member extra instead of the user's
                    // flag.
                    User currentUser = AppSingleton.getOurInstance().getUser();
                    Serializable foundingMember = (currentUser == null ? "" :
                            currentUser.getIsFoundingMember());
                    startActivity(new Intent(Home.this, MenuActivity.class)
                            .putExtra("foundingMember", foundingMember));
                }
            });

            newPostContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the banner clears it and opens the Breaking feed at tab index 2.
                    manager.setPostCountClear();
                    setPostCount(0);
                    int tabIndex = 2;
                    replacePostFragment(tabIndex);
                    tabLayout.getTabAt(tabIndex).select();
                }
            });

            // With network the user fetch, block list, channel, categories, token, spinner and
            // toolbars are set up; the feed opens later from the filter reply. Without network the
            // stored home page id opens a feed directly.
            if (NetworkHelper.hasNetworkAccess(this)) {
                sendRequestForUserInfo(userId);
                // QueryRequest loads the block list for this user.
                new QueryRequest().getUserBlockList();
                createNotificationChannel();
                sendCategoryListRequest();
                getFirebaseToken();
                setData();
                setupCollapsingToolbar();
                setupToolbar();
            } else {
                // Home page ids are 1-based and tabs 0-based: no stored id gives "1" and tab 0
                // (Friends), "4" gives tab 3 (Trending).
                String homePage_id = AppSingleton.getInstance().getHomePageId() == null ? "1" : AppSingleton.getInstance().getHomePageId();
                setDefaultHomePage(Integer.parseInt(homePage_id) - 1);
            }

            filterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter button stays disabled until the dialog's dismiss listener enables
                    // it again, so a double tap cannot stack two dialogs.
                    filterItem.setClickable(false);
                    filterItem.setEnabled(false);
                    showFilterDialog();

                }
            });

            tvHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The home button reopens the stored home page feed with the same 1-based to
                    // 0-based shift.
                    String homePage_id = AppSingleton.getInstance().getHomePageId() == null ? "1" : AppSingleton.getInstance().getHomePageId();
                    setDefaultHomePage(Integer.parseInt(homePage_id) - 1);
                }
            });

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Home.this, ProfileActivity.class)
                            .putExtra("user_id", manager.getUserIDAWS()).putExtra("user_name", userName));
                }
            });

            spinnerDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow image forwards its tap to the spinner so both open the same
                    // drop-down.
                    categorySpinner.performClick();
                }
            });

            // When App enables the friends feed, tab 0 opens right away; replacePostFragment also
            // creates the tabs on this first call.
            if (App.isEnableFriendsFeed()) {
                int tabIndex = 0;
                replacePostFragment(tabIndex);
                tabLayout.getTabAt(tabIndex).select();
            }

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The first call comes from TabLayout selecting the first tab when
                    // setupTabIcons adds it, so it only sets firstTime; later selections clear the
                    // banner and load the chosen feed.
                    if (firstTime) {
                        lastSelectedTab = tab;
                        manager.setPostCountClear();
                        setPostCount(0);
                        replacePostFragment(tabLayout.getSelectedTabPosition());
                    } else {
                        firstTime = true;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Only tab 0 reloads on reselect, and only the first time, because reselect
                    // then becomes false.
                    if (tab.getPosition() == 0 && reselect) {
                        lastSelectedTab = tab;
                        manager.setPostCountClear();
                        setPostCount(0);
                        replacePostFragment(tabLayout.getSelectedTabPosition());
                        reselect = false;
                    }
                }
            });

            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // Fully collapsed, when the offset's magnitude equals the scroll range, turns
                    // the tabs white; fully expanded, offset 0, restores the layout background.
                    // Offsets in between keep the last color.
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        tabLayout.setBackgroundColor(Color.WHITE);
                    } else if (verticalOffset == 0) {
                        tabLayout.setBackgroundColor(getResources().getColor(R.color.layout_background_color));
                    }
                }
            });
        }
        // These badge loads run even for a deactivated account.
        load_unseen_messages();
        countFriendRequests();
        setNotificationCount();
    }


    final void loadUserImage() {
        // Picks the photo URL from the loaded user, or from the cached preference before the user
        // reply arrives, and loads it into both profile views.
        runOnUiThread(() -> {
            // A user-info reply can land after this screen has closed (a quick log-out); Glide
            // refuses a destroyed activity.
            if (isDestroyed()) return;

            image_url = AppSingleton.getInstance().getUser() == null ? manager.getProfileImage() : "https://media.example/public/uploads/post_images/" + AppSingleton.getInstance().getUser().getProfilePhotoActive();
            // A null or empty URL leaves the placeholder images in place.
            if (image_url != null && image_url.length() > 0) {
                Picasso.with(Home.this).load(image_url).placeholder(R.drawable.profile).into(profileImage);
                Glide.with(Home.this).load(image_url)
                        .placeholder(R.drawable.ic_profile)
                        .error(R.drawable.ic_profile)
                        .circleCrop()
                        .into(profileIcon);
            }

        });

    }

    public void sendRequestForUserInfo(String id) {
        // Loads the user by id into AppSingleton and caches the photo URL. A reply with no data or
        // no readable user changes nothing; a failed request opens the stored home page instead.
        header.clear();
        header.put("id", id);

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(UserQueries.getUserData, header),
                response -> {
                    if (response.getData() != null) {
                        User user = new UserConverter(response.getData()).getUserInfo();
                        if (user != null) {

                            AppSingleton.getInstance().setUser(user);
                            // The full photo URL is cached so loadUserImage has one before the
                            // next user reply.
                            manager.setProfileImage("https://media.example/public/uploads/post_images/" + user.getProfilePhotoActive());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On the UI thread the images are refreshed, the spinner
                                    // restored from the saved filter type and StatusUpdate
                                    // started; setCategorySpinnerSaveSate needs the user set just
                                    // above.
                                    loadUserImage();
                                    setCategorySpinnerSaveSate();
                                    // The online-status heartbeat reads this user's last login.
                                    startService(new Intent(Home.this, StatusUpdate.class));
                                }
                            });
                        }
                    }

                },
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String homePage_id = AppSingleton.getInstance().getHomePageId() == null ? "1" : AppSingleton.getInstance().getHomePageId();
                        setDefaultHomePage(Integer.parseInt(homePage_id) - 1);
                    }
                }));
    }

    /*
    if user never select a feed then show feed setting option dialog now
     */
    private void setDefaultFeed() {
        // With no loaded user Trending is assumed. A null or empty default feed shows the feed
        // setting dialog, which cannot be cancelled; otherwise the feed maps to a 1-based id:
        // Friends 1, Following 2, Breaking 3, Trending 4.
        User user = AppSingleton.getInstance().getUser();
        DefaultFeed defaultFeed = user == null ? DefaultFeed.Trending : user.getDefaultFeed();
        if (defaultFeed == null || defaultFeed.toString().isEmpty()) {
            HomeFeedSettingDialog settingDialog = HomeFeedSettingDialog.newInstance(userId, "1");
            settingDialog.setCancelable(false);
            settingDialog.show(getSupportFragmentManager(), "HomeFeedSettingDialog");
        } else {
            String feed_id = "1";
            switch (defaultFeed) {
                case Following:
                    feed_id = "2";
                    break;
                case Breaking:
                    feed_id = "3";
                    break;
                case Trending:
                    feed_id = "4";
                    break;
                case Friends:
                    break;
                default:
                    feed_id = "";
                    break;
            }

            AppSingleton.getInstance().setHomePageId(feed_id);

            String homePageIdForPush = "";
            // A pending push id, when not empty, wins over the default once and is then cleared; a
            // default of Following with a push id of "4" opens tab 3.
            homePageIdForPush = AppSingleton.getInstance().getTrendingIdForPushNotification().equals("")
                    ? AppSingleton.getInstance().getHomePageId()
                    : AppSingleton.getInstance().getTrendingIdForPushNotification();

            AppSingleton.getInstance().setTrendingIdForPushNotification("");

            // The id minus one is the tab index passed on to replacePostFragment.
            setDefaultHomePage(Integer.parseInt(homePageIdForPush) - 1);
        }
    }

    private void setData() {
        // Restores the message badge from preferences and hides the new post banner before the
        // spinner is built.
        messageBadge = manager.getMessageNotificationCount();
        setMessageNotificationCount();
        manager.setPostCountClear();
        setPostCount(0);
        // The order of these entries is the spinner position order 0 to 3 that
        // updateCategorySpinner, setCategorySpinnerSaveSate and doFilterLocal rely on.
        categories.add(new PostFilterCategory("1", "All Categories", new ArrayList<>()));
        categories.add(new PostFilterCategory("2", "My Favorites", new ArrayList<>()));
        categories.add(new PostFilterCategory("3", "Single Category", new ArrayList<>()));
        categories.add(new PostFilterCategory("4", "Everything Except...", new ArrayList<>()));

        List<String> post_category_list = new ArrayList<>();

        for (PostFilterCategory category : categories) {
            post_category_list.add(category.getCatName());
        }
        ArrayAdapter<String> post_category_adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, post_category_list);

        post_category_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setAdapter(post_category_adapter);

        // Every selection, including those made by setSelection in code, runs this listener and so
        // updateCategorySpinner.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 2, Single, turns multiple selection off; every other position turns it
                // on.
                if (i == 2) {
                    selectionType = false;
                } else {
                    selectionType = true;
                }
                updateCategorySpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The chip adapter is given filterLists itself and categoryRemoveListener; "AfterLog" is
        // passed as it stands.
        categoryTitleAdapter = new CategoryTitleAdapter(this, filterLists, categoryRemoveListener, "AfterLog");
        categoryRecyclerView.setAdapter(categoryTitleAdapter);
    }

    private void sendCategoryListRequest() {

        // Loads the category groups with their sub categories. Failed requests are ignored,
        // leaving both lists as they were.
        Amplify.API.query(

                AppConstants.awsKey(),
                new SimpleGraphQLRequest<String>(CategorySubCategoryQuery.getCategorySubCategory,
                        String.class,
                        new GsonVariablesSerializer()),
                response -> {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {

                                try {
                                    JSONObject jsonObject = new JSONObject(response.getData())
                                            .getJSONObject("listGroups");
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject singleObject = jsonArray.getJSONObject(i);

                                        JSONArray postCategoryResponse = singleObject.getJSONObject("postCategories").getJSONArray("items");
                                        List<SubCategoryHolder> subCategoryHolderList = new ArrayList<>();

                                        for (int s = 0; s < postCategoryResponse.length(); s++) {
                                            JSONObject category = postCategoryResponse.getJSONObject(s);
                                            SubCategoryHolder subCategoryHolder = new SubCategoryHolder(category.getString("id"),
                                                    category.getString("name"));
                                            subCategoryHolderList.add(subCategoryHolder);


                                        }
                                        // Sub categories are sorted by name ignoring case, so
                                        // "apple" comes before "Banana".
                                        Collections.sort(subCategoryHolderList, new Comparator<SubCategoryHolder>() {
                                            @Override
                                            public int compare(SubCategoryHolder p1, SubCategoryHolder p2) {
                                                return p1.getName().compareToIgnoreCase(p2.getName());

                                            }
                                        });
                                        CategoryHolder categoryHolder = new CategoryHolder(singleObject.getString("id"),
                                                singleObject.getString("groupName"), subCategoryHolderList);

                                        // Groups named "No Category" or "Personal Post" are left
                                        // out of the list; the others record their sub category
                                        // count.
                                        if (!categoryHolder.getName().equalsIgnoreCase("No Category")
                                                && !categoryHolder.getName().equalsIgnoreCase("Personal Post")) {
                                            categoryHolder.setSub_list_len(categoryHolder.getSub_cat().size());
                                            categories_list.add(categoryHolder);
                                        }else{
                                            categoryHolder.setDisable(true);
                                        }
                                    }

                                    // Categories are sorted the same way as their sub categories,
                                    // by name ignoring case.
                                    Collections.sort(categories_list, new Comparator<CategoryHolder>() {
                                        @Override
                                        public int compare(CategoryHolder p1, CategoryHolder p2) {
                                            return p1.getName().compareToIgnoreCase(p2.getName());

                                        }
                                    });
                                    // The copy holds the same holder objects as categories_list,
                                    // so flags set through either list are seen in both.
                                    tmp_categories_list = new ArrayList<>(categories_list);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Bad JSON empties categories_list; tmp_categories_list keeps
                                    // its earlier value, null on the first load.
                                    categories_list.clear();
                                }
                            }
                        }
                    });
                },
                error -> {
                }
        );
    }

    private void setFilterCategories(String categories, int post_filter) {
        // Stores the formatted id string and filter code in AppConstants, the global pair that the
        // category_change broadcasts carry.
        AppConstants.catIds = categories;
        AppConstants.filter = post_filter;
    }

    private void showIntroTooltip() {
        // Needs a loaded user. The tip shows only while the user's feed category tour flag is
        // empty, and each way of closing it moves on to filterToolTip.
        if (Tools.isNull(AppSingleton.getOurInstance().getUser().getUsertourFeedCategory())) {
            TapTargetView.showFor(Home.this,
                    TapTarget.forView(categorySpinner, getString(R.string.use_this_dropdown_to_quick_switch_back), "")
                            .outerCircleColor(R.color.tooltip_mask)     //  Specify a color for the outer circle.
                            .outerCircleAlpha(0.9f)
                            .targetCircleColor(R.color.white)   //  Specify a color for the target circle.
                            .titleTextSize(16)                  //  Specify the size (in sp) of the title text.
                            .titleTextColor(R.color.white)      //  Specify the color of the title text.
                            .descriptionTextSize(14)            //  Specify the size (in sp) of the description text.
                            .descriptionTextColor(R.color.white)  //  Specify the color of the description text.
                            .textColor(R.color.white)            //  Specify a color for both the title and description text.
                            .textTypeface(Typeface.SANS_SERIF)  //  Specify a typeface for the text.
                            .dimColor(R.color.white)            //  If set, will dim behind the view with 30% opacity of the given color.
                            .drawShadow(true)                   //  Whether to draw a drop shadow or not.
                            .cancelable(true)                  //  Whether tapping outside the outer circle dismisses the view.
                            .tintTarget(false)                   //  Whether to tint the target view's color.
                            .transparentTarget(false)           //  Specify whether the target is transparent (displays the content underneath).
                            .targetRadius(75),                  //  Specify the target radius (in dp).
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);      // This call is optional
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

                    });
        }

    }

    private void filterToolTip() {

        // Needs a loaded user; the tip shows only while the feed search box tour flag is empty.
        if (Tools.isNull(AppSingleton.getOurInstance().getUser().getUsertourFeedSearchBox())) {
            TapTargetView.showFor(Home.this,
                    TapTarget.forView(filterItem, getString(R.string.take_control_of_your_feeds), "")
                            .outerCircleColor(R.color.tooltip_mask)     //  Specify a color for the outer circle.
                            .outerCircleAlpha(0.9f)
                            .targetCircleColor(R.color.white)   //  Specify a color for the target circle.
                            .titleTextSize(16)                  //  Specify the size (in sp) of the title text.
                            .titleTextColor(R.color.white)      //  Specify the color of the title text.
                            .descriptionTextSize(14)            //  Specify the size (in sp) of the description text.
                            .descriptionTextColor(R.color.white)  //  Specify the color of the description text.
                            .textColor(R.color.white)            //  Specify a color for both the title and description text.
                            .textTypeface(Typeface.SANS_SERIF)  //  Specify a typeface for the text.
                            .dimColor(R.color.white)            //  If set, will dim behind the view with 30% opacity of the given color.
                            .drawShadow(true)                   //  Whether to draw a drop shadow or not.
                            .cancelable(true)                  //  Whether tapping outside the outer circle dismisses the view.
                            .tintTarget(false)                   //  Whether to tint the target view's color.
                            .transparentTarget(false)           //  Specify whether the target is transparent (displays the content underneath).
                            .targetRadius(80),                  //  Specify the target radius (in dp).
                    new TapTargetView.Listener() {          // The listener can listen for regular clicks, long clicks or cancels
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);      // This call is optional
                            // Each way of closing this tip records tour step 1 through
                            // Tools.addUserTour and sets both tour flags to "true" on the local
                            // user copy, so neither tip returns while this copy lasts.
                            Tools.addUserTour(userId, 1);
                            AppSingleton.getInstance()
                                    .setUser(AppSingleton.getInstance().getUser().copyOfBuilder()
                                            .usertourFeedCategory("true")
                                            .usertourFeedSearchBox("true")
                                            .build()
                                    );
                            view.dismiss(true);
                        }


                        @Override
                        public void onTargetCancel(TapTargetView view) {
                            super.onTargetCancel(view);
                            Tools.addUserTour(userId, 1);
                            AppSingleton.getInstance()
                                    .setUser(AppSingleton.getInstance().getUser().copyOfBuilder()
                                            .usertourFeedCategory("true")
                                            .usertourFeedSearchBox("true")
                                            .build()
                                    );
                            view.dismiss(true);
                        }

                        @Override
                        public void onOuterCircleClick(TapTargetView view) {
                            super.onOuterCircleClick(view);
                            Tools.addUserTour(userId, 1);
                            AppSingleton.getInstance()
                                    .setUser(AppSingleton.getInstance().getUser().copyOfBuilder()
                                            .usertourFeedCategory("true")
                                            .usertourFeedSearchBox("true")
                                            .build()
                                    );
                            view.dismiss(true);
                        }

                    });
        }
    }

    private void setupToolbar() {
        // Makes the toolbar the action bar and uses the settings drawable as its overflow icon.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TabbedCoordinatorLayout");
        toolbar.setOverflowIcon(
                ContextCompat.getDrawable(getApplicationContext(), R.drawable.settings)
        );
    }

    private void setupCollapsingToolbar() {
        collapsingToolbar.setTitleEnabled(false);
    }

    private void setupTabIcons(int position) {

        // The four tabs are inflated and added only while the layout has none, so later calls only
        // restyle them.
        if (tabLayout.getTabCount() < 1) {
            tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOneText = (TextView) tabOne.findViewById(R.id.tab);
            tabOneInfo = (ImageView) tabOne.findViewById(R.id.tab_info);
            tabOneText.setText("Friends");

            tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabTwoText = (TextView) tabTwo.findViewById(R.id.tab);
            tabTwoInfo = (ImageView) tabTwo.findViewById(R.id.tab_info);
            tabTwoText.setText("Following");

            tabThree = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabThreeText = (TextView) tabThree.findViewById(R.id.tab);
            tabThreeInfo = (ImageView) tabThree.findViewById(R.id.tab_info);
            tabThreeText.setText("Breaking");

            tabFour = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabFourText = (TextView) tabFour.findViewById(R.id.tab);
            tabFourInfo = (ImageView) tabFour.findViewById(R.id.tab_info);
            tabFourText.setText("Trending");

            tabLayout.addTab(tabLayout.newTab().setCustomView(tabOne));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabTwo));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabThree));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabFour));
        }

        // The tab at position gets blue text, a blue icon and the active background, the rest
        // gray; a position outside 0 to 3 leaves all four gray.
        tabOneText.setTextColor(viewBackgroundActive(0, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));
        tabOneInfo.setImageResource(viewBackgroundActive(0, position) ? R.drawable.ic_info_outline_blue_24dp : R.drawable.ic_info_outline_black_24dp);
        tabOne.setBackgroundResource(viewBackgroundActive(0, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);

        tabTwoText.setTextColor(viewBackgroundActive(1, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));
        tabTwoInfo.setImageResource(viewBackgroundActive(1, position) ? R.drawable.ic_info_outline_blue_24dp : R.drawable.ic_info_outline_black_24dp);
        tabTwo.setBackgroundResource(viewBackgroundActive(1, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);

        tabThreeText.setTextColor(viewBackgroundActive(2, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));
        tabThreeInfo.setImageResource(viewBackgroundActive(2, position) ? R.drawable.ic_info_outline_blue_24dp : R.drawable.ic_info_outline_black_24dp);
        tabThree.setBackgroundResource(viewBackgroundActive(2, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);

        tabFourText.setTextColor(viewBackgroundActive(3, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));
        tabFourInfo.setImageResource(viewBackgroundActive(3, position) ? R.drawable.ic_info_outline_blue_24dp : R.drawable.ic_info_outline_black_24dp);
        tabFour.setBackgroundResource(viewBackgroundActive(3, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);
    }

    public void replacePostFragment(int id) {
        // Does nothing when Tools.getMyId is empty. Otherwise the tabs are restyled, the app bar
        // is expanded and a new fragment is built each time.
        if (!Tools.getMyId(this).isEmpty()) {
            setupTabIcons(id);
            appBarLayout.setExpanded(true);

            // 0 is Friends with the category bar hidden, 1 Following, 2 Breaking, and 3 or any
            // other value Trending, all with the bar shown.
            switch (id) {
                case 0:
                    fragment = new FriendsPost();
                    viewCategory.setVisibility(View.GONE);
                    break;
                case 1:
                    fragment = new FollowingPost();
                    viewCategory.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment = new BreakingPost();
                    viewCategory.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    fragment = new TrendingPost();
                    viewCategory.setVisibility(View.VISIBLE);
                    break;

                default:
                    fragment = new TrendingPost();
                    viewCategory.setVisibility(View.VISIBLE);
                    break;
            }

            // commitAllowingStateLoss does not throw when the state has already been saved, which
            // matters because this runs from broadcast, bus and network callbacks.
            getSupportFragmentManager().beginTransaction().replace(R.id.postContainer, fragment).commitAllowingStateLoss();
        }
    }

    private void setupViewPagerAdapter() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TrendingPost(), "Tab 4");

    }


    private void setNotificationCount() {
        // Counts unread notifications among up to 100 of this profile's notifications and sets the
        // badge to that count. Missing items or a failed request hide the badge.
        HashMap<String, Object> updateQuery = new HashMap<>();
        updateQuery.put("ownerID", profileId);
        updateQuery.put("limit", 100);

        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(NotificationQueries.getNotificationByUser, updateQuery),
                response -> {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getData() != null) {

                                try {


                                    JSONObject jsonObjectReq = new JSONObject(response.getData()).getJSONObject("notificationByUser");
                                    if
                                    (!jsonObjectReq.isNull("items")) {

                                        // getString turns a boolean isSeen into its text, so three
                                        // items with isSeen false, true, false give a badge of 2.
                                        JSONArray jsonArray = jsonObjectReq.getJSONArray("items");
                                        int unread_count = 0;
                                        for (int a = 0; a < jsonArray.length(); a++) {
                                            if (jsonArray.getJSONObject(a).getString("isSeen") != null) {
                                                // Only isSeen false counts as unread.
                                                if (jsonArray.getJSONObject(a).getString("isSeen").equals("false")) {
                                                    unread_count++;
                                                }
                                            }
                                        }
                                        notifyBadge = unread_count;
                                        setNotificationCountBadge();
                                    } else {
                                        newNotificationCount.setVisibility(View.GONE);
                                        newNotificationCount.setText("");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
                },
                error -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            newNotificationCount.setVisibility(View.GONE);
                            newNotificationCount.setText("");
                        }
                    });
                }
        );

    }

    final void setNotificationCountBadge() {
        // Shows the count up to 99 and "99+" above it, so 150 shows "99+"; zero or less hides the
        // badge.
        if (notifyBadge > 0) {
            newNotificationCount.setVisibility(View.VISIBLE);
            if (notifyBadge > 99)
                newNotificationCount.setText("99+");
            else
                newNotificationCount.setText(String.valueOf(notifyBadge));
        } else {
            newNotificationCount.setVisibility(View.GONE);
            newNotificationCount.setText("");
        }
    }

    private void setPostCount(int count) {
        // Shows the new post banner with the count, singular only for 1: 1 gives "+1 New post", 5
        // gives "+5 New posts". Zero or less hides it.
        if (count > 0) {
            Transition transition = new Fade();
            transition.setDuration(600);
            transition.addTarget(newPostContainer);
            newPostContainer.setVisibility(View.VISIBLE);
            tvPublishPostCount.setText(String.valueOf(count));
            // The bare number is written first and then read back to choose the singular or plural
            // text.
            if ("1".equalsIgnoreCase(tvPublishPostCount.getText().toString())) {
                tvPublishPostCount.setText("+" + count + " New post");
            } else {
                tvPublishPostCount.setText("+" + count + " New posts");
            }
        } else {
            newPostContainer.setVisibility(View.GONE);
            tvPublishPostCount.setText("");
        }
    }

    private void setMessageNotificationCount() {
        // Zero hides the badge and empties messBadgeIds, so the same rooms can be counted again
        // later.
        if (this.messageBadge > 0) {
            newMessageNotificationCount.setVisibility(View.VISIBLE);
            newMessageNotificationCount.setText(String.valueOf(this.messageBadge));
        } else {
            newMessageNotificationCount.setVisibility(View.GONE);
            newMessageNotificationCount.setText("");
            messBadgeIds.clear();
        }
    }

    final void setFriendRequestCount() {
        // Shows the friend request count as it is, with no upper cap; zero or less hides it.
        if (this.fndBadge > 0) {
            newFriendRequestCount.setVisibility(View.VISIBLE);
            newFriendRequestCount.setText(String.valueOf(this.fndBadge));
        } else {
            newFriendRequestCount.setVisibility(View.GONE);
            newFriendRequestCount.setText("");
        }
    }

    private void seenAllMessageNotification(String deviceID, String token, String userID) {
        Headers headers = new Headers();
        NotificationAllSeenParam notificationAllSeenParam = new NotificationAllSeenParam();

        headers.setDeviceId(deviceID);
        headers.setIsApps(true);
        headers.setSecurityToken(token);

        notificationAllSeenParam.setSeenAll(true);
        notificationAllSeenParam.setUserId(userID);
        notificationAllSeenParam.setHeaders(headers);
        String json = new Gson().toJson(notificationAllSeenParam);
    }

    private void seenAllNotification() {
        // Asks the server to mark every notification of this profile as seen; the result and any
        // error are ignored.
        HashMap<String, Object> updateQuery = new HashMap<>();
        updateQuery.put("loginUserID", profileId);
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(NotificationQuery.getUpdateIsSeenStatusNew, updateQuery),
                response -> {

                },
                error -> {

                }
        );
    }

    private void notificationSoundWhenUserActive() {
        // Plays the default notification sound once; any failure, a null ringtone included, is
        // caught and logged.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private GraphQLRequest<String> updateUserSelectedFilert(String userId, ChoiceMeta choiceMeta) {
        // Builds the mutation that saves the active feed filter type for the given user id.
        Map<String, Object> variables = new HashMap<>();
        variables.put("id", userId);
        variables.put("activeFeedFilterType", choiceMeta);
        return new SimpleGraphQLRequest<>(UserQueries.updateUserSelectedCategory,
                variables,
                String.class, new GsonVariablesSerializer());
    }

    private void initStarGoldSilverImgView() {
        ImageView star1 = (ImageView) findViewById(R.id.star1);
        ImageView star2 = (ImageView) findViewById(R.id.star2);
        ImageView star3 = (ImageView) findViewById(R.id.star3);
        ImageView star4 = (ImageView) findViewById(R.id.star4);
        ImageView star5 = (ImageView) findViewById(R.id.star5);
        ImageView star6 = (ImageView) findViewById(R.id.star6);
        ImageView star7 = (ImageView) findViewById(R.id.star7);
        ImageView star8 = (ImageView) findViewById(R.id.star8);
        ImageView star9 = (ImageView) findViewById(R.id.star9);
        ImageView star10 = (ImageView) findViewById(R.id.star10);
        ImageView star11 = (ImageView) findViewById(R.id.star11);
        ImageView star12 = (ImageView) findViewById(R.id.star12);
        ImageView star13 = (ImageView) findViewById(R.id.star13);
        ImageView star14 = (ImageView) findViewById(R.id.star14);
        ImageView star15 = (ImageView) findViewById(R.id.star15);
        ImageView star16 = (ImageView) findViewById(R.id.star16);
    }

    public String isDeactivate() {
        // Returns "0" when no user info is stored; otherwise the stored deactivated flag, which
        // callers treat as deactivated when it is "1".
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        if (Tools.isEmpty(userInfo)) {
            return "0";
        }
        return userInfo.getDeactivated();
    }

    @Override
    public void onClick(View view) {
        // Shared click handler for views wired in initialComponent. Most branches also clear the
        // stored post count and hide the new post banner.
        switch (view.getId()) {
            case R.id.llNotification:
                manager.setPostCountClear();
                setPostCount(0);
                seenAllNotification();
                Intent intent = new Intent(Home.this, NotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.llMessage:
                manager.setMessageNotificationCountClear();
                messageBadge = 0;
                setMessageNotificationCount();
                manager.setPostCountClear();
                setPostCount(0);
                seenAllMessageNotification(deviceId, token, userId);
                Intent messageIntent = new Intent(Home.this, MessageActivity.class);
                startActivity(messageIntent);
                break;
            case R.id.user_profile:
                startActivity(new Intent(Home.this, ProfileActivity.class).putExtra("user_id", manager.getUserIDAWS()).putExtra("user_name", userName));
                break;
            case R.id.tvSearchInput:
                Intent searchIntent = new Intent(Home.this, LikerSearch.class);
                searchIntent.putExtra("user_id", userId);
                startActivity(searchIntent);
                manager.setPostCountClear();
                setPostCount(0);
                break;
            case R.id.imageFriendList:

                manager.setFriendNotificationCountClear();
                fndBadge = 0;
                setFriendRequestCount();
                Intent friendRequestsIntent = new Intent(Home.this, NewFriendNotificationActivity.class);
                startActivity(friendRequestsIntent);

                manager.setPostCountClear();
                setPostCount(0);
                break;
            case R.id.imageStarContributor:
                Intent starContributorIntent = new Intent(Home.this, StarContributorActivity.class);
                starContributorIntent.putExtra("category_id", "");
                starContributorIntent.putExtra("category_name", "");
                startActivity(starContributorIntent);
                manager.setPostCountClear();
                setPostCount(0);
                break;
            case R.id.imageNewPost:
            case R.id.newPostTv:
                // The composer gets a GroupDataInfo with an empty group id, as a Parcelable, and
                // this profile as the wall.
                active = true;
                GroupInfo groupInfo = new GroupInfo();
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                groupInfo.setGroupId("");
                groupDataInfo.setGroupInfo(groupInfo);
                Intent createPostIntent = new Intent(this, CreatePostActivity.class);
                createPostIntent.putExtra("group_data_info", (Parcelable) groupDataInfo);
                createPostIntent.putExtra("wall_user_id", profileId);
                startActivity(createPostIntent);
                manager.setPostCountClear();
                setPostCount(0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The video player handles back first, such as leaving full screen; only when it does not
        // are all videos released and the activity closed.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        JZVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    /*
    ReportReasonSheet Listeners
    */
    @Override
    public void onFollowClicked(PostItem postItem, GroupDataInfo postItemFromGroup,
                                Comment_ commentItem, Reply replyItem, String reportType, String category_name, int position) {
        // First step of the report flow: opens FollowSheet with the same post, group, comment and
        // reply items and the position.
        FollowSheet followSheet = FollowSheet.newInstance(postItem, postItemFromGroup, commentItem, replyItem, reportType, category_name, position);
        followSheet.show(getSupportFragmentManager(), "FollowSheet");
    }


    @Override
    public void onReportLikerClicked(PostItem postItem, GroupDataInfo postItemFromGroup,
                                     Comment_ commentItem, Reply replyItem, String reportType, String category_name, int position) {
        // Opens ReportLikerMessageSheet with the items passed along by the report flow.
        ReportLikerMessageSheet reportLikerMessageSheet = ReportLikerMessageSheet.newInstance(postItem, postItemFromGroup, commentItem, replyItem, reportType, category_name, position);
        reportLikerMessageSheet.show(getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    @Override
    public void onPersonLikerClicked(PostItem postItem, GroupDataInfo postItemFromGroup,
                                     Comment_ commentItem, Reply replyItem, String reportType, String category_name, int position) throws IllegalAccessException {
        // Opens ReportPersonMessageSheet with the items passed along by the report flow.
        ReportPersonMessageSheet reportPersonMessageSheet = ReportPersonMessageSheet.newInstance(postItem, postItemFromGroup, commentItem, replyItem, reportType, category_name, position);
        reportPersonMessageSheet.show(getSupportFragmentManager(), "ReportPersonMessageSheet");
    }

    @Override
    public void onReportReasonIdClicked(PostItem postItem, GroupDataInfo postItemFromGroup,
                                        Comment_ commentItem, Reply replyItem, boolean isFollow, String reportType, int position) {

        // Opens ReportSendCategorySheet with the chosen report type and follow choice.
        ReportSendCategorySheet reportSendCategorySheet = ReportSendCategorySheet.newInstance(postItem, postItemFromGroup, commentItem, replyItem, reportType, isFollow);
        reportSendCategorySheet.show(getSupportFragmentManager(), "ReportSendCategorySheet");

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        super.onSaveInstanceState(outState);
    }

    /*
    Privacy media done listener
    */

    @Override
    public void onClickPrivacy(String value) {
        // Only "1" continues to the default feed; any other value leaves the screen as it is.
        if (value.equalsIgnoreCase("1")) {
            //Force reload feed here
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setDefaultFeed();
                }
            });
        }
    }


    /**
     * User Permission
     * BlockUserDialog.BlockListener Listener
     */
    @Override
    public void onBlockResult(PostItem postItem, GroupDataInfo postItemFromGroup,
                              Comment_ commentItem, Reply replyItem, DialogFragment dlg) {

        PostItem item = App.getItem();
        Comment_ comm = App.getCommentItem();

        final String blockType = BlockType.Post.name();
        final String friendID = "";
        final String modeType = "Block";
        /*
         *    Post Block
         * */
        String blockUserId = "";
        HashMap<String, Object> mapQuery = new HashMap<>();
        // Blocks the post's author, or the comment's author when the post id holds its marker
        // string; with both markers the request carries an empty block id.
        if (!postItem.getPostUserid().equals("post_user_id_not_found")) {
            blockUserId = postItem.getPostUserid();
        } else if (!commentItem.getUserId().equals("comment_user_id_not_found")) {
            blockUserId = commentItem.getUserId();
        }
        final String finalBlockUserId = blockUserId;
        mapQuery.put("id", "");
        mapQuery.put("type", blockType);
        mapQuery.put("mode", modeType);
        mapQuery.put("userID", userId);
        mapQuery.put("blockUserID", finalBlockUserId);
        mapQuery.put("friendID", friendID);

        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {

            // Sends the block mutation when online and shows the network dialog otherwise.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, mapQuery),
                    response -> {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getData() != null) {
                                    JSONObject jsonObject;
                                    String statusCode;
                                    try {
                                        jsonObject = new JSONObject(response.getData());
                                        String output = jsonObject.getString("likerslaBlockUnBlock");
                                        JSONObject outputObject = new JSONObject(output);
                                        statusCode = outputObject.getString("statusCode");
                                        String body = outputObject.getString("body");
                                        // Success needs status "200" and a body other than
                                        // "Already blocked!"; then the block is parsed,
                                        // block_broadcast sent, a toast names the blocked user,
                                        // and the block is added to AppSingleton.
                                        if (statusCode.equals("200") && !body.equalsIgnoreCase("Already blocked!")) {
                                            BlockUser blockResponse = new BlockUserConverter(outputObject.getJSONObject("body")).getBlock();
                                            sendBroadcast(new Intent().setAction("block_broadcast"));

                                            String blockMessage = "";
                                            String userFullName = "";

                                            if (!postItem.getPostUserid().equals("post_user_id_not_found")) {
                                                userFullName = postItem.getPostUserInfo().getUserFirstName() + " " + postItem.getPostUserInfo().getUserLastName();
                                            } else if (!commentItem.getUserId().equals("comment_user_id_not_found")) {
                                                userFullName = commentItem.getUserFirstName() + " " + commentItem.getUserLastName();
                                            }

                                            blockMessage = "You have blocked " + userFullName + ".";


                                            Tools.toast(Home.this, blockMessage, R.drawable.ic_toastdoneicon);

                                            AppSingleton.getInstance().addBlockUser(blockResponse);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    },
                    error -> {
                    }
            );
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /*
    UserProfile on configuration change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // Landscape and portrait are recorded in App; other orientations leave the stored flag
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            App.setConfigChange(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            App.setConfigChange(false);
        }
    }

    /*
    RateusStatus.RateusStatusListener listener done button
     */

    @Override
    public void onSure(DialogFragment dlg) {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // Opens this app's store page through ACTION_VIEW using its package name.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(intent);
    }

    @Override
    public void onNoThanks(DialogFragment dlg) {

    }

    @Override
    public void onCancelResult(DialogFragment dlg) {

    }

    @Subscribe
    public void receiveMessage(ImageObserver event) {
        // A non-empty image URL reloads both profile views and reopens the Friends feed on tab 0;
        // an empty one does nothing.
        String message = event.getMsg();
        if (message != null && message.length() > 0) {
            Picasso.with(Home.this).load(message).placeholder(R.drawable.profile).into(profileImage);
            Glide.with(Home.this).load(message)
                    .placeholder(R.drawable.ic_profile)
                    .error(R.drawable.ic_profile)
                    .circleCrop()
                    .into(profileIcon);

            replacePostFragment(0);
            tabLayout.getTabAt(0).select();
        }
    }

    @Subscribe
    public void receiveHomePageId(HomePageIdObserver event) {
        // Maps the feed enum to the 1-based home page id and opens that tab, so Breaking gives "3"
        // and tab 2, then offers the intro tooltip.
        String homePage_id = "";
        homePage_id = event.getHomePageId() == DefaultFeed.Trending ? "4" : homePage_id;
        homePage_id = event.getHomePageId() == DefaultFeed.Breaking ? "3" : homePage_id;
        homePage_id = event.getHomePageId() == DefaultFeed.Following ? "2" : homePage_id;
        homePage_id = event.getHomePageId() == DefaultFeed.Friends ? "1" : homePage_id;

        setDefaultHomePage(Integer.parseInt(homePage_id) - 1);

        showIntroTooltip();
    }

    @Subscribe
    public void receiveOneSignalStatus(OneSignalPushObserver event) {
        // The OneSignal status is read from the event and not used further here.
        boolean status = event.isActiveOneSignal();
    }

    @Subscribe
    public void receiveFullName(FullNameObserver event) {
        // A non-empty first name reopens the Friends feed on tab 0.
        String message = event.getFirstName();
        if (message != null && message.length() > 0) {

            replacePostFragment(0);
            tabLayout.getTabAt(0).select();
        }
    }

    private void deactivatedAccount() {
        // Reactivates the profile with isActive true while the loading image shows. The returned
        // isActive decides the stored flag, "0" for active and "1" otherwise; an empty answer or
        // an error shows a toast instead.
        HashMap<String, Object> updateQuery = new HashMap<>();
        updateQuery.put("id", manager.getProfileId());
        updateQuery.put("isActive", true);
        ivLoadingReactive.setVisibility(View.VISIBLE);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(UserQueries.updateUserActiveDeactivate, updateQuery),
                response -> {
                    runOnUiThread(() -> {
                        ivLoadingReactive.setVisibility(View.GONE);
                        if (response.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getData());
                                JSONObject jsonObjectReq = jsonObject.getJSONObject("updateUser");

                                // setAsDeactiveActive then broadcasts, and
                                // idActiveDeactivateReceiver restarts Home with the new flag.
                                if (jsonObjectReq.getBoolean("isActive")) {
                                    setAsDeactiveActive("0");
                                } else
                                    setAsDeactiveActive("1");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            Tools.toast(Home.this, getString(R.string.something_went_wrong), R.drawable.ic_info_outline_blue_24dp);
                        }
                    });
                },
                error -> {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivLoadingReactive.setVisibility(View.GONE);
                            Tools.toast(Home.this, getString(R.string.something_went_wrong), R.drawable.ic_info_outline_blue_24dp);
                        }
                    });
                }
        );
    }

    private void setAsDeactiveActive(String status) {
        // Rewrites the stored UserInfo JSON with the new flag, then sends
        // id_active_deactive_broadcast, which idActiveDeactivateReceiver answers by restarting
        // Home.
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(manager.getUserInfo(), UserInfo.class);
        userInfo.setDeactivated(status);
        String json = gson.toJson(userInfo);
        manager.setUserInfo(json);

        sendBroadcast(new Intent().setAction("id_active_deactive_broadcast"));
    }

    @Override
    public void onRestart() {
        // Re-reads the stored flag when the screen comes back and shows or hides the deactivated
        // overlay; the category bar is only hidden here, not shown.
        super.onRestart();
        final String userId = Tools.getMyId(this);
        String isDeactive = isDeactivate();
        if (isDeactive.equals("1")) {
            relativeLayoutDA.setVisibility(View.VISIBLE);
            viewCategory.setVisibility(View.GONE);
        } else {
            relativeLayoutDA.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Friends hides the category bar; any other fragment, or none yet, shows it.
        if (fragment instanceof FriendsPost) {
            viewCategory.setVisibility(View.GONE);
        } else {
            viewCategory.setVisibility(View.VISIBLE);
        }

        // state becomes true so chat room updates count again while the screen is in front.
        state = true;

        loadUserImage();
        active = false;
        Tools.getMyId(this);
        // A flag set in App restarts Home from its own intent and finishes this instance, after
        // clearing the flag so the restart does not loop.
        if (App.isIsBockComment()) {
            App.setIsBockComment(false);
            startActivity(getIntent());
            finish();
        }
        // The banner is restored from the stored count, which receivers may have raised while the
        // screen was away.
        setPostCount(manager.getPostCount());

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Home");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Home");
        mFBAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        // A FriendInfo left in AppSingleton opens that chat once; it is cleared right after the
        // start.
        FriendInfo friendInfo = AppSingleton.getInstance().getFriendInfo();
        if (!Tools.isEmpty(friendInfo)) {
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("messageFromProfile", true);
            intent.putExtra("friendInfo", AppSingleton.getInstance().getFriendInfo());
            startActivity(intent);
            AppSingleton.getInstance().setFriendInfo(null);
        }

        // An immediate update that is already in progress is resumed when the user returns to the
        // screen.
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        new OnSuccessListener<AppUpdateInfo>() {
                            @Override
                            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                    try {
                                        appUpdateManager.startUpdateFlowForResult(
                                                appUpdateInfo,
                                                AppUpdateType.IMMEDIATE,
                                                Home.this,
                                                UPDATE_REQUEST_CODE);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // state false stops chat room updates from raising the badge, and all videos are released.
        state = false;
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports "logout" status, then undoes every registration: three buses and the twelve
        // receivers from initialComponent and registerSubscription. A receiver added there needs a
        // matching line here, and unregistering one that was never registered throws
        // IllegalArgumentException.
        StatusUpdate.sentActiveInfo("logout");
        ImageStation.getBus().unregister(this);
        HomePageIdStation.getBus().unregister(this);
        OneSignalStation.getBus().unregister(this);
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(broadcastNewPost);
        unregisterReceiver(broadcastNewMessage);
        unregisterReceiver(broadcastNewFriend);
        unregisterReceiver(filterBroadcast);
        unregisterReceiver(newPostBroadcastReceiver);
        unregisterReceiver(idActiveDeactivateReceiver);
        unregisterReceiver(changeImageBroadcast);
        unregisterReceiver(onUpdateUserChatRoom);
        unregisterReceiver(blockByAdmin);
        unregisterReceiver(onCreateNotification);
        unregisterReceiver(onFriendRqstRcv);
        Tools.dismissDialog();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            // High importance with badges allowed on the launcher icon.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel =
                    new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            channel.setShowBadge(true);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void getFirebaseToken() {
        String android_id = Settings.Secure.getString(getApplicationContext()
                        .getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Fetches the FCM token. A failure is reported through Tools.castCrash, with the parsed
        // error message when there is one; a non-null token is stored in preferences and
        // registered through PushNotificationService.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(
                        new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Tools.castCrash("Fetching FCM registration token failed");
                                    Exception e = task.getException();
                                    if (e != null) {
                                        String message = NetworkHelper.parseError(e.getMessage());
                                        Tools.castCrash(message);
                                    }
                                } else {
                                    // Get new FCM registration token

                                    String token = task.getResult();
                                    if (token != null) {
                                        manager.setNotificationToken(token);
                                        PushNotificationService.registerDevice(getApplicationContext(), token);
                                    }

                                }
                            }
                        });
    }

    private void permission() {
        List<String> wanted = new ArrayList<>();
        // Both storage permissions are asked together when either is missing; all wanted
        // permissions go out in one request with code 0.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            wanted.add("android.permission.WRITE_EXTERNAL_STORAGE");
            wanted.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        // Android 13 and later show no notification until the user allows them; one request asks
        // for all, as a second request while one is open is refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED)
            wanted.add("android.permission.POST_NOTIFICATIONS");
        if (!wanted.isEmpty())
            ActivityCompat.requestPermissions(this, wanted.toArray(new String[0]), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0 && grantResults.length > 0) {
            int result = grantResults[0];
        }
    }

    private boolean checkExistence(String id) {
        // Compares ignoring case; an empty list returns false.
        for (String chatRoomId : messBadgeIds) {
            if (chatRoomId.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    private void countFriendRequests() {
        // Replaces the friend request badge with the server's pending total; a missing or empty
        // total gives 0, and errors leave the badge unchanged.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", Tools.getMyId(this));
        map.put("loginUserID", Tools.getMyId(this));

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<String>(
                        UserQueries.checkFriend,
                        map,
                        String.class,
                        new GsonVariablesSerializer()),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.getData() != null) {
                            try {
                                // The root field is likerslaGetPendingFreiendList; its AWSJSON Lambda
                                // answer carries the total in its body.
                                JSONObject jsonObject = new JSONObject(Tools.lamdaResponseToJSONFormat(response.getData())).getJSONObject("likerslaGetPendingFreiendList").getJSONObject("body");

                                // The total replaces fndBadge rather than adding to it.
                                int total = jsonObject.isNull("total") || Tools.isNull(jsonObject.getString("total"))
                                        ? 0 : jsonObject.getInt("total");

                                fndBadge = total;
                                setFriendRequestCount();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }), error -> runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        }));
    }

    private void load_unseen_messages() {
        // Counts chat rooms whose composite key contains this user id, whose notification is
        // unseen and whose last sender is someone else.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userID", Tools.getMyId(this));

        String query = "query MyQuery ($userID:String){" +
                "    searchUserChatRooms(filter: {compositKey: {matchPhrase: $userID}, isNotificationSeen: {eq: \"false\"}, lastSender: {ne: $userID}}) {" +
                "        total" +
                "        items {" +
                "           id" +
                "        }" +
                "    }" +
                "}";

        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                new SimpleGraphQLRequest<String>(
                        query,
                        map,
                        String.class,
                        new GsonVariablesSerializer()),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.getData() != null) {

                            try {
                                JSONObject jsonResponse = new JSONObject(response.getData()).getJSONObject("searchUserChatRooms");
                                // The total becomes messageBadge, and each room id goes into
                                // messBadgeIds, so onUpdateUserChatRoom does not count those rooms
                                // a second time.
                                messageBadge = jsonResponse.isNull("total") || Tools.isNull(jsonResponse.getString("total"))
                                        ? 0 : jsonResponse.getInt("total");

                                // Missing or empty items give an empty array, so no ids are added.
                                JSONArray jArray = jsonResponse.isNull("items") ? new JSONArray() : Tools.isNull(jsonResponse.getString("items")) ? new JSONArray() : jsonResponse.getJSONArray("items");

                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject item = jArray.getJSONObject(i);
                                    messBadgeIds.add(item.getString("id"));
                                }

                                setMessageNotificationCount();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }), error -> {
                });
    }

    private String getFilterId() {
        // Maps the loaded user's saved filter type to a code, stores it through setFilterData and
        // returns it; Single gives "7", Except "8" and an unknown type "0". Needs a loaded user.
        String categoryId = "1";
        if (AppSingleton.getInstance().getUser().getActiveFeedFilterType().name().equalsIgnoreCase(ChoiceMeta.All.name())) {
            categorySpinner.setSelection(1);
            categoryId = "1"; //All categories active
        } else if (AppSingleton.getInstance().getUser().getActiveFeedFilterType().name().equalsIgnoreCase(ChoiceMeta.MyFavorites.name())) {
            categoryId = "1"; //My favorites categories active
        } else if (AppSingleton.getInstance().getUser().getActiveFeedFilterType().name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
            categoryId = "7"; //Single categories active
        } else if (AppSingleton.getInstance().getUser().getActiveFeedFilterType().name().equalsIgnoreCase(ChoiceMeta.Except.name())) {
            categoryId = "8"; //Everything except categories active
        } else {
            categoryId = "0"; //Nothing saved
        }
        setFilterData(categoryId);
        return categoryId;
    }

    private void setFilterData(String filter) {
        // Sets the global filter code, saves the type to the server only when it differs from the
        // user's saved type, then writes the new type into the local user copy; saved Single with
        // "8" posts Except and sets the copy to Except.
        AppConstants.filter = Integer.parseInt(filter);
        if (filter == "0") {
            AppConstants.catIds = "";
        }

        if (AppSingleton.getInstance().getUser() != null && !check_access(filter)) {
            updateSelectedCategory(filter);
        }
        // After this write check_access for the same code is true, so later calls with it send no
        // mutation.
        if (AppSingleton.getInstance().getUser() != null) {
            AppSingleton.getInstance().setUser(
                    AppSingleton.getInstance().getUser()
                            .copyOfBuilder()
                            .activeFeedFilterType(getChoiceMeta(filter))
                            .build()
            );
        }
    }

    final void setCategorySpinnerSaveSate() {
        // Restores the spinner position from the saved filter type; setSelection fires the spinner
        // listener and so updateCategorySpinner. All also clears the global ids with code 0.
        String lastSelectedFeed = AppSingleton.getInstance().getUser().getActiveFeedFilterType().name();
        isLoaded = true;
        if (lastSelectedFeed.equalsIgnoreCase(ChoiceMeta.All.name())) {
            categorySpinner.setSelection(0);
            setFilterCategories("", 0);
        } else {
            if (lastSelectedFeed.equalsIgnoreCase(ChoiceMeta.MyFavorites.name())) {
                categorySpinner.setSelection(1);
            } else if (lastSelectedFeed.equalsIgnoreCase(ChoiceMeta.Single.name())) {
                categorySpinner.setSelection(2);
            } else if (lastSelectedFeed.equalsIgnoreCase(ChoiceMeta.Except.name())) {
                categorySpinner.setSelection(3);
            }

        }
        // No stored cookie consent shows the privacy sheet; otherwise the saved filter is fetched
        // with its code.
        if (AppSingleton.getInstance().getUser().getHasAcceptedCockie().isEmpty()) {
            agreeLikerPrivacy();
        } else {
            String filter_id = getCategoryType(AppSingleton.getInstance().getUser().getActiveFeedFilterType());
            getPostFilters(filter_id, "1483");
        }
    }

    private String getCategoryType(ChoiceMeta finalChoiceMeta) {
        // Filter code for a type: All 0, MyFavorites 1, Single 7, Except 8, anything else 0; the
        // reverse of getChoiceMeta for these four.
        if (finalChoiceMeta.name().equalsIgnoreCase(ChoiceMeta.All.name())) {
            return "0";
        } else if (finalChoiceMeta.name().equalsIgnoreCase(ChoiceMeta.MyFavorites.name())) {
            return "1";
        } else if (finalChoiceMeta.name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
            return "7";
        } else if (finalChoiceMeta.name().equalsIgnoreCase(ChoiceMeta.Except.name())) {
            return "8";
        } else {
            return "0";
        }
    }

    private void updateCategorySpinner() {
        // Restyles the filter bar for the spinner position and saves the matching filter code:
        // position 0 gives "0", 1 gives "1", 2 gives "7", 3 gives "8".
        runOnUiThread(() -> {
            String filter_type = "0";
            if (categorySpinner.getSelectedItemPosition() == 0) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                // All hides the chip row; the other positions leave its visibility to
                // getPostFilters and doFilterLocal.
                categoryRecyclerView.setVisibility(View.GONE);
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                filter_type = "0";
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_seletion_background);
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_seletion_background);
                spinnerDropDown.setColorFilter(Color.parseColor("#2687C9"));
            } else if (categorySpinner.getSelectedItemPosition() == 1) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                filter_type = "1";
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_2);
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_2);
                // The spinner's first child is the text view showing the selected entry, turned
                // white on the colored backgrounds.
                TextView spinnerText = (TextView) categorySpinner.getChildAt(0);
                spinnerText.setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
                // MyFavorites makes chips selectable; Except makes them not selectable; the other
                // positions leave the setting as it was.
                categoryTitleAdapter.setSelectable(true);
            } else if (categorySpinner.getSelectedItemPosition() == 3) {
                if (isNotLoad)
                    filterItem.setText(selectedCategory.isEmpty() ? getString(R.string.personalize_your_feed) : selectedCategory);
                categoryRecyclerView.setVisibility(View.GONE);
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                filter_type = "8";
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_4);
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_4);
                TextView spinnerText = (TextView) categorySpinner.getChildAt(0);
                spinnerText.setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
                categoryTitleAdapter.setSelectable(false);
            } else if (categorySpinner.getSelectedItemPosition() == 2) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                filter_type = "7";
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_3);
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_3);
                TextView spinnerText = (TextView) categorySpinner.getChildAt(0);
                spinnerText.setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
            }
            // isNotLoad false marks a selection made by doFilterLocal; that pass only restyles and
            // sets isNotLoad back to true, so the filter is not saved and fetched again.
            if (isNotLoad) {

                setFilterData(filter_type);
                // setFilterData has just written this code into the user copy, so the check passes
                // whenever a user is loaded and the filter is then fetched.
                if (check_access(filter_type)) {
                    getPostFilters(String.valueOf(AppConstants.filter), "1558");
                }
            } else {
                isNotLoad = true;
            }

        });
    }

    private boolean check_access(String re_filter) {
        // Maps a code to a type, unknown codes to All, and reports whether it equals the loaded
        // user's saved type; false when no user is loaded.
        ChoiceMeta choiceMeta = ChoiceMeta.All;
        choiceMeta = re_filter.equalsIgnoreCase("1") ? ChoiceMeta.MyFavorites : choiceMeta;
        choiceMeta = re_filter.equalsIgnoreCase("7") ? ChoiceMeta.Single : choiceMeta;
        choiceMeta = re_filter.equalsIgnoreCase("8") ? ChoiceMeta.Except : choiceMeta;
        if (AppSingleton.getInstance().getUser() == null) {
            return false;
        } else {
            return AppSingleton.getInstance().getUser().getActiveFeedFilterType().name().equalsIgnoreCase(choiceMeta.name());
        }
    }

    private void getPostFilters(String filter_type, String id) {
        // Posts the user id and numeric filter code to the /getfilter path. Other status codes
        // show a toast; errors are ignored.
        final int re_filter = Integer.parseInt(filter_type);

        final String sUrl = "/getfilter";
        // The JSON body is built by string concatenation, so code 7 sends filter_type as the
        // number 7.
        String myPostData = "{\"queryString\": {\"userID\": \"" + Tools.getMyId(null) + "\",\"filter_type\": " + re_filter + "}}";

        RestOptions options = RestOptions.builder()
                .addPath(sUrl)
                .addBody(myPostData.getBytes())
                .build();

        Amplify.API.post(
                "likerslaGetFilter",
                options,
                response -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String responseString;
                            try {
                                responseString = new String(response.getData().getRawBytes(), StandardCharsets.UTF_8);
                                JSONObject filterResponse = new JSONObject(responseString);
                                int statusCode = filterResponse.getInt("statusCode");
                                if (statusCode == 200) {
                                    // A 200 answer replaces the chips, clears every selection flag
                                    // and, for a non-zero code, marks the saved ones again in
                                    // categories_list.
                                    filterLists.clear();
                                    filterLists.addAll(new FilterListConverter(filterResponse).getFilterItems());
                                    resetCategory();
                                    if (re_filter != 0)
                                        selected_category_item_setup();
                                    categoryTitleAdapter.notifyDataSetChanged();
                                    setUpFilterIds();
                                    // Code 0 publishes no ids even when chips came back.
                                    String final_cat_ids = re_filter == 0 ? "" : Tools.setCategoryIds(filter_cat_ids);

                                    setFilterCategories(final_cat_ids, re_filter);

                                    // Chips are hidden for All (0) and Single (7) and shown for
                                    // the other codes.
                                    if (AppConstants.filter == 7 || AppConstants.filter == 0) {
                                        categoryRecyclerView.setVisibility(View.GONE);
                                    } else {
                                        categoryRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // A non-zero code with no saved chips opens the filter dialog,
                                    // unless one is already showing.
                                    if (filterLists.size() == 0) {
                                        if (re_filter != 0) {
                                            if (dialog != null) {
                                                if (!dialog.isShowing()) {
                                                    showFilterDialog();
                                                }
                                            } else {
                                                showFilterDialog();
                                            }
                                        }
                                    }
                                    // Only the first answer per instance opens the default feed.
                                    if (firstTimeDefaultSet) {
                                        DefaultFeed defaultFeed = AppSingleton.getInstance().getUser() == null ? DefaultFeed.Trending : AppSingleton.getInstance().getUser().getDefaultFeed();
                                        if (defaultFeed != null) {
                                            setDefaultFeed();
                                        }
                                        firstTimeDefaultSet = false;
                                    }

                                    sendBroadcast(new Intent().putExtra("category_ids", AppConstants.catIds)
                                            .putExtra("filter", re_filter).setAction("category_change_broadcast"));
                                } else {
                                    Toast.makeText(Home.this, getString(R.string.networking_went_wrong), Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                },
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                })

        );

    }

    private void setUpFilterIds() {
        // One id per chip: a sub id of "0" means the chip is the whole category, so the category
        // id is used.
        filter_cat_ids.clear();
        String catName = "";
        String subCatName = "";
        for (FilterList filters : filterLists) {
            String id = !filters.getSubCatId().equals("0") ? filters.getSubCatId() : filters.getCatId();
            filter_cat_ids.add(id);

            // For Single the filter button shows a title: a chip whose category and sub ids match
            // names the category, and a lone chip supplies the sub name and, if still missing, the
            // category name. One chip with category Sports and sub Tennis sets the title Sports.
            if (filters.getCatId().equalsIgnoreCase(filters.getSubCatId()) && getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
                catName = filters.getCatName();
            }
        }
        if (filterLists.size() == 1 && getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
            subCatName = filterLists.get(0).getSubCatName();
            if (catName.isEmpty()) {
                catName = filterLists.get(0).getCatName();
            }
        }

        if (filter_cat_ids.size() > 0 && getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
            if (catName.equalsIgnoreCase(subCatName)) {
                filterItem.setText(catName);
            } else {
                filterItem.setText(getCatTitle(catName, subCatName));
            }
        }
    }

    private String getCatTitle(String category, String subCategory) {
        // Returns the category when Tools.isNull is false for it, otherwise the sub category; only
        // when both count as null are they joined with " - ".
        String filterText = "";
        if (!Tools.isNull(category)) {
            filterText = category;
        } else if (!Tools.isNull(subCategory)) {
            filterText = subCategory;
        } else {
            filterText = category + " - " + subCategory;
        }
        return filterText;
    }

    private void selected_category_item_setup() {
        // Marks categories_list from the chips: a category whose id equals a chip's sub id is
        // selected, a sub whose id matches is selected, and a parent with a matched sub is
        // expanded. A category chip does not select its subs here.
        for (int i = 0; i < categories_list.size(); i++) {
            for (int j = 0; j < filterLists.size(); j++) {
                if (categories_list.get(i).getId().equalsIgnoreCase(filterLists.get(j).getSubCatId())) {
                    categories_list.get(i).setSelect(true);
                }
                boolean try_to_select = false;
                for (int a = 0; a < categories_list.get(i).getSub_cat().size(); a++) {
                    if (categories_list.get(i).getSub_cat().get(a).getId().equalsIgnoreCase(filterLists.get(j).getSubCatId())) {
                        categories_list.get(i).getSub_cat().get(a).setSelect(true);
                        try_to_select = true;
                    }
                }

                if (try_to_select) {
                    categories_list.get(i).setExpand(true);
                }
            }
        }
    }

    private void setDefaultHomePage(int a) {

        // a is the 0-based tab index, the home page id minus one.
        replacePostFragment(a);
    }


    class GetVersionCode extends AsyncTask<Void, String, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Fetches the store page with Jsoup and a 30 second timeout, finds elements whose own
            // text contains "Current Version" and keeps the text of the last sibling seen.
            String newVersion = null;
            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    Elements elements = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : elements) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // Any IO failure, or a page without that text, returns null, and then no dialog
                // opens.
                e.printStackTrace();
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // The update dialog opens only when the store text is not empty and differs from the
            // installed version name.
            if (!Tools.isNullOrEmpty(onlineVersion) && !currentVersion.equals(onlineVersion)) {
                //show dialog
                LikerVersionUpdateDialog.newInstance(getPackageName(), onlineVersion).show(getSupportFragmentManager(), "LikerVersionUpdateDialog");
            }
        }
    }

    private void resetCategory() {

        // Clears select and expand on every category and select on every sub in both lists;
        // disable flags stay as they were.
        for (int i = 0; i < categories_list.size(); i++) {
            categories_list.get(i).setSelect(false);
            categories_list.get(i).setExpand(false);
            for (int j = 0; j < categories_list.get(i).getSub_cat().size(); j++) {
                categories_list.get(i).getSub_cat().get(j).setSelect(false);
            }
        }
        resetTmpCategory();
    }

    private void resetTmpCategory() {
        if (tmp_categories_list != null) {
            for (int i = 0; i < tmp_categories_list.size(); i++) {
                tmp_categories_list.get(i).setSelect(false);
                tmp_categories_list.get(i).setExpand(false);
                for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                    tmp_categories_list.get(i).getSub_cat().get(j).setSelect(false);
                }
            }
        }
    }


    private String getCatIdsFormetter(CategoryHolder catHolder, int pos) {
        // Builds comma-separated JSON objects with cat_id, id and title for the holder. The
        // category is added when selected; with pos -1 every selected sub follows, otherwise only
        // the sub at pos, whether selected or not.
        String item = "";
        String final_item = "";
        String id = catHolder.getId();
        List<SubCategoryHolder> sub_list = catHolder.getSub_cat();

        // "".contains(id) holds only for an empty id, so an empty category id is never added.
        if (catHolder.isSelect() && !AppConstants.catIds.contains(id) && !"".contains(id)) {
            final_item = final_item + "{\"cat_id\":\"" + id + "\", \"id\":\"" + id + "\", \"title\":\"" + catHolder.getName() + "\"},";
        }

        if (pos == -1) {
            for (int i = 0; i < sub_list.size(); i++) {
                // Ids found in AppConstants.catIds or already added are skipped; a selected
                // category c1 with selected sub s1 and pos -1 gives two objects, both with cat_id
                // c1.
                if (sub_list.get(i).isSelect() && !AppConstants.catIds.contains(sub_list.get(i).getId()) && !final_item.contains(sub_list.get(i).getId())) {
                    final_item = final_item + "{\"cat_id\":\"" + id + "\", \"id\":\"" + sub_list.get(i).getId() + "\", \"title\":\"" + sub_list.get(i).getName() + "\"},";
                }
            }
        } else {
            if (!AppConstants.catIds.contains(sub_list.get(pos).getId()) && !final_item.contains(sub_list.get(pos).getId())) {
                final_item = final_item + "{\"cat_id\":\"" + id + "\", \"id\":\"" + sub_list.get(pos).getId() + "\", \"title\":\"" + sub_list.get(pos).getName() + "\"},";
            }
        }

        // The trailing comma is cut, so the items fit straight into a JSON array; an empty result
        // stays empty.
        String lastChar = final_item.length() > 0 ? String.valueOf(final_item.charAt(final_item.length() - 1)) : "";
        final_item = lastChar.equalsIgnoreCase(",") ? final_item.substring(0, final_item.length() - 1) : final_item;
        return final_item;
    }

    // Quoted ids of the category and all of its enabled sub categories, comma separated
    public static final String getCatIdsFormetterForRemove(CategoryHolder catHolder) {
        // A category c1 with enabled s1 and disabled s2 gives "c1", "s1", each in double quotes.
        List<String> list = new ArrayList<>();
        String id = catHolder.getId();
        List<SubCategoryHolder> sub_list = catHolder.getSub_cat();
        list.add("\"" + id + "\"");
        for (int i = 0; i < sub_list.size(); i++) {
            if (!sub_list.get(i).isDisable()) {
                list.add("\"" + sub_list.get(i).getId() + "\"");
            }
        }
        return StringUtils.join(", ", list.toArray(new String[list.size()]));
    }

    // Quoted id of one sub category, preceded by its category id when withCategory is set
    public static final String getCatIdsFormetterForRemoveSingle(CategoryHolder catHolder, int pos, boolean withCategory) {
        // With withCategory set, sub s1 at pos under c1 gives "c1", "s1"; without it only "s1".
        // pos must be a valid sub index.
        List<String> list = new ArrayList<>();
        if (withCategory) {
            list.add("\"" + catHolder.getId() + "\"");
            list.add("\"" + catHolder.getSub_cat().get(pos).getId() + "\"");
        } else {
            list.add("\"" + catHolder.getSub_cat().get(pos).getId() + "\"");
        }
        return StringUtils.join(", ", list.toArray(new String[list.size()]));
    }

    private void updateSelectedCategory(String filter_item) {
        // Saves the filter type for profileId; the result and errors are ignored, the local copy
        // having already been set by setFilterData.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                updateUserSelectedFilert(profileId, getChoiceMeta(filter_item)),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }),
                error -> {
                });
    }

    private void doFilterLocal(boolean isRemove) {

        // Runs after a successful /insertfilter post and rebuilds the chips from the selected
        // flags in tmp_categories_list.
        appBarLayout.setExpanded(true);

        filterLists.clear();
        setup_category_data();
        // Codes 0 and 7 hide the chips; for 7 the spinner moves to Single with isNotLoad false, so
        // the resulting updateCategorySpinner call only restyles.
        if (AppConstants.filter == 0 || AppConstants.filter == 7) {
            categoryRecyclerView.setVisibility(View.GONE);
            if (AppConstants.filter == 7) {
                if (categorySpinner.getSelectedItemPosition() != 2) {
                    isNotLoad = false;
                    categorySpinner.setSelection(2);
                }

            }
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }
        categoryTitleAdapter.notifyDataSetChanged();
        setUpFilterIds();
        // The ids are taken from the rebuilt chips and published with the current code, then
        // broadcast as category_change_broadcast.
        String final_cat_ids = Tools.setCategoryIds(filter_cat_ids);

        setFilterCategories(final_cat_ids, AppConstants.filter);

        sendBroadcast(new Intent().putExtra("category_ids", AppConstants.catIds)
                .putExtra("filter", AppConstants.filter).setAction("category_change_broadcast"));


    }

    private void setup_category_data() {

        // A selected category becomes a chip whose sub id equals its category id; each selected
        // sub becomes a chip carrying its own name.
        for (int i = 0; i < tmp_categories_list.size(); i++) {
            String catId = tmp_categories_list.get(i).getId();
            if (tmp_categories_list.get(i).isSelect()) {
                FilterList filterList = new FilterList();
                filterList.setCatId(catId);
                filterList.setSubCatId(catId);
                filterList.setCatName(tmp_categories_list.get(i).getName());
                filterLists.add(filterList);
            }
            for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                if (tmp_categories_list.get(i).getSub_cat().get(j).isSelect()) {
                    FilterList filterList = new FilterList();
                    filterList.setCatId(catId);
                    filterList.setSubCatId(tmp_categories_list.get(i).getSub_cat().get(j).getId());
                    filterList.setCatName(tmp_categories_list.get(i).getSub_cat().get(j).getName());
                    filterLists.add(filterList);
                }
            }
        }
        // With no chips the spinner returns to All at position 0.
        if (filterLists.size() == 0) {
            categorySpinner.setSelection(0);
        }

    }

    /*
     *
     * This method return the ChoiceMeta with the spinner select item
     * */
    private ChoiceMeta getChoiceMeta(String item) {
        // "0" gives All, "1" MyFavorites, "7" Single; any other string, "8" included, gives
        // Except.
        if (item.equalsIgnoreCase("0")) {
            return ChoiceMeta.All;
        } else if (item.equalsIgnoreCase("1")) {
            return ChoiceMeta.MyFavorites;
        } else if (item.equalsIgnoreCase("7")) {
            return ChoiceMeta.Single;
        } else {
            return ChoiceMeta.Except;
        }
    }

    //Sub list create dynamically
    private void setSubList(int position, CategoryHolder category) {
        // A selected category selects all its subs. Otherwise each sub takes the select and
        // disable flags of the sub with the same id in category; subs without a match keep theirs.
        if (tmp_categories_list.get(position).isSelect()) {
            for (int i = 0; i < tmp_categories_list.get(position).getSub_cat().size(); i++) {
                tmp_categories_list.get(position).getSub_cat().get(i).setSelect(true);
            }
        } else {
            for (int i = 0; i < tmp_categories_list.get(position).getSub_cat().size(); i++) {
                for (int j = 0; j < category.getSub_cat().size(); j++) {
                    if (tmp_categories_list.get(position).getSub_cat().get(i).getId().equalsIgnoreCase(category.getSub_cat().get(j).getId())) {
                        tmp_categories_list.get(position).getSub_cat().get(i).setSelect(category.getSub_cat().get(j).isSelect());
                        tmp_categories_list.get(position).getSub_cat().get(i).setDisable(category.getSub_cat().get(j).isDisable());
                    }
                }
            }
        }
    }

    private void showFilterDialog() {
        // Builds a new dialog over categories_list each time it opens; Done and its bar show only
        // in multiple selection mode.
        dialog = new Dialog(Home.this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.category_selection_layout);
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        RelativeLayout relativeLayout = dialog.findViewById(R.id.rl);
        TextView done = dialog.findViewById(R.id.done);
        TextView clear = dialog.findViewById(R.id.clear);
        TextView tvLetUsKnow = dialog.findViewById(R.id.tvLetUsKnow);
        EditText search_category = (EditText) dialog.findViewById(R.id.search_category);
        searchTextSize = search_category.getTextSize();
        if (selectionType) {
            done.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            done.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }
        RecyclerView mRecycler = (RecyclerView) dialog.findViewById(R.id.recyclerViews);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports picks through categorySelectionListener, which posts them at once.
        CategoryAdapter categoryAdapter = new CategoryAdapter(Home.this, categories_list, true, selectionType, categorySelectionListener);
        mRecycler.setAdapter(categoryAdapter);


        search_category.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The search text is trimmed, so spaces alone count as empty and restore the full
                // list from tmp_categories_list.
                String searchText = search_category.getText().toString().trim();
                if (searchText.isEmpty()) {
                    categories_list.clear();
                    categories_list.addAll(tmp_categories_list);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    // A non-empty search is done by the adapter against tmp_categories_list.
                    categoryAdapter.search(searchText, tmp_categories_list);
                }
            }
        });

        search_category.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textv, int actionId, KeyEvent k) {
                boolean handledStatus = false;
                // The search key toggles the soft keyboard and reports the action handled; other
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    handledStatus = true;
                }
                return handledStatus;
            }
        });

        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear returns to All: spinner position 0, code 0, every flag cleared, and a
                // clearAll post whose success runs doFilterLocal with no selections.
                categorySpinner.setSelection(0);
                setFilterData("0");
                resetCategory();
                addedFilters("", String.valueOf(AppConstants.filter), true, "clearALL");
                dialog.dismiss();
            }
        });
        tvLetUsKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getApplicationContext(), CategorySupportActivity.class));
            }
        });
        tvLetUsKnow.setVisibility(View.GONE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Re-enables the filter button, clears the list the adapter shows, then points
                // categories_list at a new copy of tmp_categories_list for the next dialog.
                filterItem.setClickable(true);
                filterItem.setEnabled(true);
                categories_list.clear();
                categories_list = new ArrayList<>(tmp_categories_list);
                categoryAdapter.notifyDataSetChanged();
            }
        });

        dialog.show();
    }

    private void addedFilters(String final_item, String filter_type, boolean remove, String clearALL) {
        // Builds one of three bodies: add with remove false, remove of the given items with
        // clearAll false, or clearAll true with an empty item. Adding items with code "7" sends
        // filter_items holding those objects, the user id, filter "7" and remove false.
        String myPostData = "";
        if (remove) {
            if (!clearALL.equals("clearALL")) {
                //remove Specific category data.
                myPostData = "{\"queryString\":{\"filter_items\":[" + final_item + "]" + ",\"userID\":\"" + manager.getUserIDAWS() + "\"" + ",\"filter\":\"" + filter_type + "\",\"remove\":" + remove + ",\"clearAll\":false" + "}}";
            } else {
                //completely clear all data
                myPostData = "{\"queryString\":{\"filter_items\":[\"\"]" + ",\"userID\":\"" + manager.getUserIDAWS() + "\",\"filter\":" + filter_type + ",\"remove\":" + remove + ",\"clearAll\":true}}";
            }
        } else {
            //add new category data
            myPostData = "{\"queryString\":{\"filter_items\":[" + final_item + "]" + ",\"userID\":\"" + manager.getUserIDAWS() + "\"" + ",\"filter\":\"" + filter_type + "\",\"remove\":" + remove + "}}";
        }
        final String sUrl = "/insertfilter";

        RestOptions options = RestOptions.builder()
                .addPath(sUrl)
                .addBody(myPostData.getBytes())
                .build();

        // Success runs doFilterLocal on the UI thread; errors leave local state unchanged.
        Amplify.API.post(
                "likerslaGetFilter",
                options,
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doFilterLocal(false);
                    }
                }),
                error -> {
                }
        );
    }

    private boolean viewBackgroundActive(int viewPosition, int currentPosition) {
        // True only for the tab at the current position; setupTabIcons uses it to choose each
        // tab's colors.
        return viewPosition == currentPosition;
    }

}
