/*
 * Runs the home screen shown before sign-in. Its tab strip swaps a Breaking or Trending post
 * fragment into the container, while the Friends and Following tabs open a bottom sheet instead. A
 * category filter narrows the feed, and its state lives in AppConstants.filter and
 * AppConstants.catIds. The spinner, the selection dialog, the chip row and the filterBroadcast
 * receiver all write those two values and then announce them with a "category_change_broadcast"
 * intent. Categories come from one GraphQL query into categories_list, and tmp_categories_list is
 * a shallow copy that holds the same holder objects, so selection flags set through either list
 * are shared. Per-mode chip selections are cached in myFav, single and except, so switching the
 * spinner back to a mode restores them.
 */
package com.sydalio.android.Home.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.ChoiceMeta;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.SocialInfo;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.Authentication.view.activity.Login;
import com.sydalio.android.Authentication.view.activity.Signup;
import com.sydalio.android.Category.CategoryAdapter;
import com.sydalio.android.Category.CategoryHolder;
import com.sydalio.android.Category.CategorySelectionListener;
import com.sydalio.android.Category.SubCategoryHolder;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Common.likerPrivacy.PrivacyBottomSheet;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.Common.userRating.RateusStatus;
import com.sydalio.android.Common.versionUpdate.LikerVersionUpdateDialog;
import com.sydalio.android.Common.view.CategorySupportActivity;
import com.sydalio.android.GraphQLQueries.CategorySubCategoryQuery;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Home.adapter.CategoryTitleAdapter;
import com.sydalio.android.Home.adapter.ViewPagerAdapter;
import com.sydalio.android.Home.model.FilterList;
import com.sydalio.android.Home.model.PostFilterCategory;
import com.sydalio.android.Home.model.PostFilterSubCategory;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.CategoryRemoveListener;
import com.sydalio.android.Home.service.LoadCompleteListener;
import com.sydalio.android.Home.view.fragment.AuthBackBottomSheet;
import com.sydalio.android.Home.view.fragment.BreakingPost;
import com.sydalio.android.Home.view.fragment.TrendingPost;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * The report, follow, rating and privacy sheets hand their results back through the implemented
 * listener interfaces. The activity then opens the next sheet of that flow on its own support
 * fragment manager. Clicks on the login and sign-up buttons arrive through onClick, which
 * dispatches on the view id.
 */
public class HomeBeforeAuthActivity extends AppCompatActivity implements View.OnClickListener, ReportReasonSheet.ReportReasonSheetListener, ReportSendCategorySheet.ReportTypesListener, RateusStatus.RateusStatusListener, PrivacyBottomSheet.BottomSheetPrivacyLister {

    /**
     * Passed to both startUpdateFlowForResult calls. onActivityResult only forwards to super, so
     * this code is not compared against anywhere in this class.
     */
    public static final int UPDATE_REQUEST_CODE = 123;
    /**
     * Stays null on releases older than Lollipop. On those releases GetVersionCode does the update
     * check by reading the store page instead.
     */
    private AppUpdateManager appUpdateManager;
    public ViewPagerAdapter adapter;
    private Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public UserInfo userInfo;
    private FirebaseAnalytics mFBAnalytics;
    private CircularProgressView progressView;
    /**
     * Filled only on the pre-Lollipop path in onCreate. GetVersionCode.onPostExecute reads it and
     * compares it with the scraped version by exact string equality.
     */
    private String currentVersion;
    /**
     * The category selection dialog. showFilterDialog builds a new one on each opening.
     * singleSelection dismisses it after a pick, and getPostFilters checks isShowing so it does
     * not open a second one.
     */
    private Dialog dialog;
    private ImageView spinnerDropDown;
    private TextView filterItem;
    private LinearLayout viewCategory;
    private PrefManager manager;
    private RecyclerView categoryRecyclerView;
    private CategoryTitleAdapter categoryTitleAdapter;
    /**
     * When this is non-empty, it is used as the filter label in "Everything Except" mode.
     * Otherwise that mode falls back to the "personalize your feed" text.
     */
    private String selectedCategory = "";
    /**
     * Lets a reselection of tab 0 open the sign-in sheet once per activity instance. After that,
     * reselecting tab 0 does nothing.
     */
    private boolean reselect = true;
    private int callTime = 0;

    /**
     * Backs the chip row. It is only ever cleared and refilled here, never reassigned, so it stays
     * the same object that setData handed to categoryTitleAdapter. Every refill is followed by
     * notifyDataSetChanged or a fresh broadcast.
     */
    private List<FilterList> filterLists = new ArrayList<>();
    /**
     * Rebuilt by setUpFilterIds with one id per chip: the sub-category id, or the category id when
     * the sub-category id is "0". Tools.setCategoryIds turns this list into the string stored in
     * AppConstants.catIds.
     */
    private ArrayList<String> filter_cat_ids = new ArrayList<>();
    /**
     * True until the first getPostFilters call. That call picks the starting feed tab through
     * setDefaultFeed instead of sending a category broadcast.
     */
    private boolean firstTimeDefaultSet = true;
    /**
     * Captured from the search box every time the dialog opens. It is public and is not read
     * inside this class.
     */
    public float searchTextSize;
    /**
     * Set by the dialog's Clear button just before doFilterLocal runs. This stops doFilterLocal
     * from promoting the "All" filter (0) to My Favorites. doFilterLocal resets it right after the
     * check, so it affects only one call.
     */
    private boolean clearState = false;

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_before_auth);

        mFBAnalytics = FirebaseAnalytics.getInstance(this);

        // Must run before setData: it creates the categories list, finds categorySpinner,
        // filterItem and the chip recycler, builds the tabs, and registers the two receivers that
        // onDestroy unregisters.
        initialComponent();
        permission();
        agreeLikerPrivacy();
        // Subscribes this install to the topic on every creation. The returned task is not
        // observed, so a failed subscription goes unnoticed here.
        FirebaseMessaging.getInstance().subscribeToTopic("weather");
        // Setting the spinner adapter makes the spinner report its initial position 0. With
        // isNotLoad still true, that callback runs getPostFilters("0"), which clears the filter
        // and, on this first pass, picks the default feed tab.
        setData();
        // Requested early so the dialog has data on the first tap. If the list is still empty when
        // the filter label is tapped, showFilterDialog asks again instead of opening.
        sendCategoryListRequest();

        // Play in-app updates are used from Lollipop on. Older releases compare the installed
        // versionName with the version text scraped from the store page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            appUpdateManager = AppUpdateManagerFactory.create(this);

            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Only an update that Play reports as available and that allows the IMMEDIATE
                    // type starts the blocking update flow. Flexible-only updates are ignored
                    // here, and so is a failed info task.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    HomeBeforeAuthActivity.this,
                                    UPDATE_REQUEST_CODE
                            );
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            try {
                // versionName is the human-readable version string. GetVersionCode later compares
                // it character for character with the text scraped from the store page.
                currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The store page fetch runs on the AsyncTask's background thread. Its result comes
            // back on the UI thread in onPostExecute.
            new GetVersionCode().execute();
        }
    }

    /**
     * If either storage permission is missing, both are requested together under request code 0,
     * which onRequestPermissionsResult switches on. When both are already granted, no prompt
     * appears.
     */
    private void permission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            }, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0) {
                    int storage = grantResults[0];
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Second step of a report. The reason sheet hands the reported post, group, comment or reply
     * back here, and this opens the category sheet for the same item. lastExediedState is not
     * passed on to that sheet.
     */
    @Override
    public void onReportReasonIdClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply reply, boolean isShareThePost, String type, int lastExediedState) {
        ReportSendCategorySheet.newInstance(postItem, groupDataInfo, commentItem, reply, type, isShareThePost)
                .show(this.getSupportFragmentManager(), "ReportSendCategorySheet");
    }

    /**
     * Binds views, stores the screen width, registers receivers, wires the login and sign-up
     * buttons, builds the tabs and toolbars, and attaches the filter click handlers. setData and
     * the category callbacks depend on the fields assigned here.
     */
    private void initialComponent() {
        progressView = findViewById(R.id.progress_view);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapse_toolbar);
        viewCategory = findViewById(R.id.viewCategory);
        appBarLayout = findViewById(R.id.app_bar_layout);
        tabLayout = findViewById(R.id.tabs);
        manager = new PrefManager(this);
        // These lists are allocated here rather than at declaration, so setData, which adds the
        // four spinner entries to categories, must run after this method.
        categories = new ArrayList<>();
        subCategories = new ArrayList<>();
        // The width comes from the default display's current metrics, so it is the width in pixels
        // for the orientation at creation time. PrefManager keeps it for other code.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        manager.setDeviceWidth(displayMetrics.widthPixels);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("public_post_filter_cat_broadcast");
        // Registered as not exported, so only broadcasts from this app reach it. It handles
        // "public_post_filter_cat_broadcast", which carries category_id, sub_category_id and
        // category_name extras.
        ContextCompat.registerReceiver(this, filterBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter newPostIntentFilter = new IntentFilter();
        newPostIntentFilter.addAction("new_post_add_broadcast");
        // A "new_post_add_broadcast" restarts the screen when its "block" extra is true or when
        // active is set. Both receivers must be unregistered in onDestroy.
        ContextCompat.registerReceiver(this, newPostBroadcastReceiver, newPostIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        spinnerDropDown = findViewById(R.id.spinner_drop_down);
        categorySpinner = findViewById(R.id.spinnerCategoryType);
        filterItem = findViewById(R.id.filterItem);
        categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        // Horizontal, not reversed: the chip row for the current filter selection scrolls
        // sideways.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Login & SignUp button Start -----------

        btnLoginStart = findViewById(R.id.btn_login_start);
        btnSignUpStart = findViewById(R.id.btn_sign_up_start);
        // Both buttons share this activity's onClick, which tells them apart by view id.
        btnLoginStart.setOnClickListener(this);
        btnSignUpStart.setOnClickListener(this);

        // Login & SignUp button End -----------

        setupViewPager();
        // setupViewPager, just above, has already created the four custom tabs through
        // replacePostFragment. The toolbar setup that follows does not depend on them.
        setupCollapsingToolbar();
        setupToolbar();

        /*----------------------- Category code start ----------------------*/


        filterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the category dialog, or triggers the category request when nothing has
                // loaded yet.
                showFilterDialog();
            }
        });

        // The arrow icon sits outside the spinner, so its click is forwarded to the spinner to
        // open the drop-down.
        spinnerDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categorySpinner.performClick();
            }
        });

        // A public listener kept in a field. A completed load re-expands the app bar so the filter
        // bar comes back into view, and the reported total is not used.
        loadCompleteListener = new LoadCompleteListener() {
            @Override
            public void onLoadInitial() {}

            @Override
            public void onLoadComplete(int total) {
                appBarLayout.setExpanded(true);
            }
        };

    }

    /**
     * Resets the stored post count, then fills the spinner. Spinner positions 0 to 3 map to filter
     * codes 0, 1, 7 and 8 in updateCategorySpinner; the "1" to "4" ids given here are not used for
     * that mapping.
     */
    private void setData() {
        manager.setPostCountClear();
        setPostCount(0);
        categories.add(new PostFilterCategory("1", "All Categories", new ArrayList<PostFilterSubCategory>()));
        categories.add(new PostFilterCategory("2", "My Favorites", new ArrayList<PostFilterSubCategory>()));
        categories.add(new PostFilterCategory("3", "Single Category", new ArrayList<PostFilterSubCategory>()));
        categories.add(new PostFilterCategory("4", "Everything Except...", new ArrayList<PostFilterSubCategory>()));

        // The spinner shows names only. Its position, not the category id, is what the rest of the
        // filter code reads.
        ArrayList<String> spinnerArrayList = new ArrayList<>();
        for (PostFilterCategory item : categories) {
            spinnerArrayList.add(item.getCatName());
        }

        ArrayAdapter<String> filterCategoryAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, spinnerArrayList);
        filterCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(filterCategoryAdapter);
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 is Single Category: selectionType false makes the dialog hide Done
                // and the header row, and the adapter uses single-pick mode. Every other position
                // allows multiple picks.
                if (position == 2)
                    selectionType = false;
                else
                    selectionType = true;

                // Restyling and refiltering are done together in updateCategorySpinner for both
                // user picks and programmatic setSelection calls. isNotLoad decides whether the
                // feed is refiltered.
                updateCategorySpinner();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The chip adapter gets categoryRemoveListener, so removing or tapping a chip comes back
        // into this activity's filter state.
        categoryTitleAdapter = new CategoryTitleAdapter(this, filterLists, categoryRemoveListener, "AfterLog");
        categoryRecyclerView.setAdapter(categoryTitleAdapter);
    }

    /**
     * Maps the spinner position to a filter code: 0 to "0", 1 to "1", 2 to "7" and 3 to "8". It
     * restyles the bar for that mode, and, unless isNotLoad was cleared by a programmatic
     * selection, applies the code and reloads the cached selection for it.
     */
    private void updateCategorySpinner() {
        runOnUiThread(() -> {
            // Defaults to the All code, so a position outside the four branches is applied as "0".
            String re_filter = "0";
            // All Categories: the chips are hidden and the bar returns to its plain white style
            // with a blue arrow.
            if (categorySpinner.getSelectedItemPosition() == 0) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                categoryRecyclerView.setVisibility(View.GONE);
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_seletion_background);
                spinnerDropDown.setColorFilter(Color.parseColor("#2687C9"));

            } else if (categorySpinner.getSelectedItemPosition() == 1) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_2);
                // The spinner's first child, recoloured on the next line, is the selected-item
                // view inflated from simple_spinner_item, which is a TextView.
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_2);
                ((TextView) categorySpinner.getChildAt(0)).setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
                // In My Favorites the chips can be tapped to narrow the feed to one of them,
                // through onCategorySelect.
                categoryTitleAdapter.setSelectable(true);
                re_filter = "1";
            } else if (categorySpinner.getSelectedItemPosition() == 3) {
                // In Except mode the label shows selectedCategory when one is set.
                if (isNotLoad) {
                    if (selectedCategory.isEmpty())
                        filterItem.setText(getString(R.string.personalize_your_feed));
                    else
                        filterItem.setText(selectedCategory);
                }
                categoryRecyclerView.setVisibility(View.GONE);
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_4);
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_4);
                ((TextView) categorySpinner.getChildAt(0)).setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
                // In Except mode the chips cannot be tapped to narrow the feed, and the row itself
                // is hidden by this branch.
                categoryTitleAdapter.setSelectable(false);
                re_filter = "8";

            } else if (categorySpinner.getSelectedItemPosition() == 2) {
                if (isNotLoad)
                    filterItem.setText(getString(R.string.personalize_your_feed));
                categorySpinner.setBackgroundColor(Color.parseColor("#ffffff"));
                spinnerDropDown.setImageResource(R.drawable.ic_bottom_arrow_icon);
                findViewById(R.id.category_back).setBackgroundResource(R.drawable.category_selection_back_3);
                categorySpinner.setBackgroundResource(R.drawable.category_selection_back_3);
                ((TextView) categorySpinner.getChildAt(0)).setTextColor(Color.WHITE);
                spinnerDropDown.setColorFilter(Color.WHITE);
                // Single mode does not change the chip visibility here. getPostFilters hides the
                // row for filter 7.
                re_filter = "7";
            }

            // Example: picking position 3 sets re_filter "8", setFilterData stores 8 in
            // AppConstants.filter, and getPostFilters("8") restores the cached except list. A
            // programmatic selection made with isNotLoad false skips this and only restyles.
            if (isNotLoad) {
                setFilterData(re_filter);
                getPostFilters(String.valueOf(AppConstants.filter));
            } else {
                // Rearms the gate, so the next selection is treated as a user pick again.
                isNotLoad = true;
            }
        });
    }

    /**
     * Writes the two globals that every category_change_broadcast carries.
     */
    private void setFilterCategories(String ids, int filter) {

        AppConstants.catIds = ids;
        AppConstants.filter = filter;
    }

    /**
     * Clears active, then restarts the screen if the comment-block flag is set. After that it
     * restores the post count, logs a screen view and resumes any update already in progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        active = false;
        // The flag is cleared before the restart, so the new instance's onResume does not restart
        // again. The activity relaunches itself with its own intent and finishes the current
        // instance.
        if (App.isIsBockComment()) {
            App.setIsBockComment(false);

            startActivity(getIntent());
            finish();

        }

        // Reapplies the count saved in preferences, which setData cleared during onCreate.
        setPostCount(manager.getPostCount());

        // Logged as a Firebase screen_view event with a fixed screen name and class on every
        // resume.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "BeforeLog-Home");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeBeforeAuthActivity");

        mFBAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        // The update manager is only created on Lollipop and above
        if (appUpdateManager != null) {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            new OnSuccessListener<AppUpdateInfo>() {
                                @Override
                                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                                    // An IMMEDIATE update that was already started is brought back
                                    // to the foreground when the user returns, so it resumes
                                    // rather than staying half finished.
                                    if (appUpdateInfo.updateAvailability()
                                            == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                        try {
                                            appUpdateManager.startUpdateFlowForResult(
                                                    appUpdateInfo,
                                                    AppUpdateType.IMMEDIATE,
                                                    HomeBeforeAuthActivity.this,
                                                    UPDATE_REQUEST_CODE
                                            );
                                        } catch (IntentSender.SendIntentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
        }

    }

    /**
     * Installs the toolbar as the action bar, then swaps the overflow icon for the settings
     * drawable.
     */
    private void setupToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("TabbedCoordinatorLayout");

        // Uses the application context to load the drawable.
        Drawable overflowDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.settings);
        toolbar.setOverflowIcon(overflowDrawable);
    }

    /**
     * The collapsing title is turned off. The offset listener shows the category bar when the app
     * bar is fully expanded and hides it when fully collapsed.
     */
    private void setupCollapsingToolbar() {
        collapsingToolbar.setTitleEnabled(false);
        appBarLayout.addOnOffsetChangedListener(
                new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                        // The offset is 0 when fully expanded and minus the total scroll range
                        // when fully collapsed. Intermediate offsets match neither branch and
                        // leave the bar as it is.
                        if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {

                            // Both branches animate the bar's translation back to 0 over one
                            // second before toggling its visibility.
                            viewCategory.animate().setDuration(1000).translationY(0).start();
                            hideOption();

                        } else if (i == 0) {

                            viewCategory.animate().setDuration(1000).translationY(0).start();
                            showOption();
                        }
                    }
                });
    }

    /**
     * Shown together with a light grey tab background.
     */
    private void showOption() {

        viewCategory.setVisibility(View.VISIBLE);

        tabLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
    }

    /**
     * When the bar is hidden, the tab background turns white.
     */
    private void hideOption() {

        viewCategory.setVisibility(View.GONE);

        tabLayout.setBackgroundColor(Color.WHITE);
    }

    /**
     * Package-private fields bound in initialComponent.
     */
    TextView btnLoginStart, btnSignUpStart;

    TextView tabOneText, tabTwoText, tabThreeText, tabFourText;
    ImageView tabOneInfo, tabTwoInfo, tabThreeInfo, tabFourInfo;
    LinearLayout tabOne, tabTwo, tabThree, tabFour;

    /**
     * Builds the four custom tabs on the first call only, then styles the tab at position as
     * active: blue text, blue info icon and the tab_item_background shape. The other three get
     * dark text, a black icon and a transparent background. Example: position 3 styles only
     * Trending as active.
     */
    private void setupTabIcons(int position) {

        // Tabs are created only while the layout has none, so later calls reuse the same views and
        // only restyle them.
        if (tabLayout.getTabCount() < 1) {

            tabOne = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabOneText = tabOne.findViewById(R.id.tab);
            tabOneInfo = tabOne.findViewById(R.id.tab_info);
            tabOneText.setText("Friends");

            tabTwo = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabTwoText = tabTwo.findViewById(R.id.tab);
            tabTwoInfo = tabTwo.findViewById(R.id.tab_info);
            tabTwoText.setText("Following");

            tabThree = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabThreeText = tabThree.findViewById(R.id.tab);
            tabThreeInfo = tabThree.findViewById(R.id.tab_info);
            tabThreeText.setText("Breaking");

            tabFour = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            tabFourText = tabFour.findViewById(R.id.tab);
            tabFourInfo = tabFour.findViewById(R.id.tab_info);
            tabFourText.setText("Trending");

            tabLayout.addTab(tabLayout.newTab().setCustomView(tabOne));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabTwo));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabThree));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabFour));
        }

        // This styling follows the position argument, not the TabLayout's own selected tab, so the
        // two can differ.
        tabOneText.setTextColor(viewBackgroundActive(0, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));

        tabOneInfo.setImageResource(
                viewBackgroundActive(0, position) ?
                        R.drawable.ic_info_outline_blue_24dp :
                        R.drawable.ic_info_outline_black_24dp);

        tabOne.setBackgroundResource(viewBackgroundActive(0, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_transparent);

        tabTwoText.setTextColor(viewBackgroundActive(1, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));

        tabTwoInfo.setImageResource(
                viewBackgroundActive(1, position) ?
                        R.drawable.ic_info_outline_blue_24dp :
                        R.drawable.ic_info_outline_black_24dp);

        tabTwo.setBackgroundResource(viewBackgroundActive(1, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_transparent);

        tabThreeText.setTextColor(viewBackgroundActive(2, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));

        tabThreeInfo.setImageResource(
                viewBackgroundActive(2, position) ?
                        R.drawable.ic_info_outline_blue_24dp :
                        R.drawable.ic_info_outline_black_24dp);

        tabThree.setBackgroundResource(viewBackgroundActive(2, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_transparent);

        tabFourText.setTextColor(viewBackgroundActive(3, position) ? Color.parseColor("#2687C9") : Color.parseColor("#333333"));

        tabFourInfo.setImageResource(
                viewBackgroundActive(3, position) ?
                        R.drawable.ic_info_outline_blue_24dp :
                        R.drawable.ic_info_outline_black_24dp);

        tabFour.setBackgroundResource(viewBackgroundActive(3, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_transparent);
    }

    /**
     * True only for the tab whose index equals the active position.
     */
    private boolean viewBackgroundActive(int eachTab, int position) {

        return eachTab == position;
    }

    /**
     * Shows Trending first, then attaches the selection listener. Tabs 2 and 3 swap the post
     * fragment; tabs 0 and 1 only open the sign-in bottom sheet and leave the current fragment and
     * tab styling in place.
     */
    private void setupViewPager() {
        // The tabs are added inside this call, before the listener below exists. The first tab
        // added becomes the layout's selected tab without any listener callback.
        replacePostFragment(3);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 3) {
                    viewCategory.setVisibility(View.VISIBLE);
                    replacePostFragment(3);
                } else if (tab.getPosition() == 2) {
                    viewCategory.setVisibility(View.VISIBLE);
                    replacePostFragment(2);
                } else if (tab.getPosition() == 1) {
                    viewCategory.setVisibility(View.VISIBLE);
                    // Friends and Following need a signed-in user, so these tabs only open the
                    // sheet.
                    learnMoreAboutLiker();
                } else if (tab.getPosition() == 0) {
                    viewCategory.setVisibility(View.VISIBLE);
                    learnMoreAboutLiker();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Because building the tabs left tab 0 selected, the first tap on Friends arrives as a
            // reselection, not a selection. This handler covers that case.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    // The flag is cleared after the first time, so later reselections of tab 0 do
                    // nothing.
                    if (reselect) {
                        viewCategory.setVisibility(View.VISIBLE);
                        learnMoreAboutLiker();
                        reselect = false;
                    }
                }
            }
        });
    }


    /**
     * Builds a new sheet on each call and uses showNow, which commits the fragment transaction
     * immediately instead of scheduling it.
     */
    private void learnMoreAboutLiker() {
        AuthBackBottomSheet authBackSheet = new AuthBackBottomSheet(getApplicationContext());
        authBackSheet.showNow(getSupportFragmentManager(), "AuthBackBottomSheet");
    }

    /**
     * Cleared in onResume and read by newPostBroadcastReceiver.
     */
    boolean active;
    BroadcastReceiver newPostBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing "block" extra counts as false. A restart starts a fresh instance with no
            // extras and finishes this one.
            boolean isBlockItem = intent.getBooleanExtra("block", false);
            if (active || isBlockItem) {
                startActivity(new Intent(getApplicationContext(), HomeBeforeAuthActivity.class));
                finish();
            }
        }
    };

    /**
     * Shows the privacy sheet until the "isFirstTimePrivecy" flag in "MySharedPref" reads true. An
     * absent flag counts as false, and this class does not write it.
     */
    private void agreeLikerPrivacy() {
        boolean loaded = getSharedPreferences("MySharedPref", MODE_PRIVATE).getBoolean("isFirstTimePrivecy", false);
        if (!loaded) {
            PrivacyBottomSheet bottomSheetFragment = new PrivacyBottomSheet(R.style.blurBackground, "homeBefore", "", getApplicationContext());
            // Not cancelable, so the sheet cannot be dismissed by back or an outside tap and must
            // be closed from inside.
            bottomSheetFragment.setCancelable(false);
            bottomSheetFragment.show(getSupportFragmentManager(), "PrivacyBottomSheet");
        }

    }


    /**
     * Restyles the tabs for the given position, then shows BreakingPost for 2 and TrendingPost for
     * every other value.
     */
    public void replacePostFragment(int currentTabPosition) {

        setupTabIcons(currentTabPosition);

        Fragment fragment;
        if (currentTabPosition == 2)
            fragment = new BreakingPost();
        else
            fragment = new TrendingPost();

        // commitAllowingStateLoss lets this run even after the activity state has been saved. The
        // change is then lost if the activity is recreated from that state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.authBeforePostContainer, fragment)
                .commitAllowingStateLoss();
    }

    private void setPostCount(int postCount) {
        if (postCount > 0) {
            Fade fade = new Fade();
            fade.setDuration(600);
        }
    }

    /**
     * Login opens the login screen. Sign-up opens the sign-up screen with a SocialInfo built from
     * seven empty strings under the "social_item" extra.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_login_start:
                startActivity(new Intent(this, Login.class));
                break;

            case R.id.btn_sign_up_start:
                SocialInfo socialInfo = new SocialInfo("",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "");

                Intent sign_up = new Intent(this, Signup.class);
                sign_up.putExtra("social_item", socialInfo);
                startActivity(sign_up);
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // When the video player reports it handled the back press, nothing else happens.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Otherwise all players are released and finishAffinity closes this activity and the ones
        // below it in the same task.
        JZVideoPlayer.releaseAllVideos();
        finishAffinity();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases every video player on pause, so playback does not continue while the screen is
        // in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in initialComponent. Unregistering a receiver that was
        // never registered throws IllegalArgumentException, so these two calls rely on
        // initialComponent having run in onCreate.
        unregisterReceiver(filterBroadcast);
        unregisterReceiver(newPostBroadcastReceiver);
        // Also dismisses any dialog held by Tools.
        Tools.dismissDialog();
    }

    /**
     * Opens the follow sheet for the same item and message, and passes lastExediedState on.
     */
    @Override
    public void onFollowClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply reply, String type, String message, int lastExediedState) {
        FollowSheet.newInstance(postItem, groupDataInfo, commentItem, reply, type, message, lastExediedState)
                .show(this.getSupportFragmentManager(), "FollowSheet");
    }

    /**
     * Opens the message sheet for reporting, again passing lastExediedState on.
     */
    @Override
    public void onReportLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply reply, String type, String message, int lastExediedState) {
        ReportLikerMessageSheet.newInstance(postItem, groupDataInfo, commentItem, reply, type, message, lastExediedState)
                .show(this.getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    /**
     * Stores an emptied UserInfo as Gson JSON through PrefManager before opening the person report
     * sheet. The IllegalAccessException declared by Tools.setEmpty is passed on to the caller.
     */
    @Override
    public void onPersonLikerClicked(PostItem postItem, GroupDataInfo groupDataInfo, Comment_ commentItem, Reply reply, String type, String message, int lastExediedState) throws IllegalAccessException {

        UserInfo userInfo = new UserInfo();
        Tools.setEmpty(userInfo);

        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        manager.setUserInfo(json);

        ReportPersonMessageSheet.newInstance(postItem, groupDataInfo, commentItem, reply, type, message, lastExediedState)
                .show(this.getSupportFragmentManager(), "ReportPersonMessageSheet");
    }

    /**
     * Only delivered for configuration changes this activity declares it handles. Landscape and
     * portrait set the App flag, and any other orientation value leaves it unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            App.setConfigChange(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            App.setConfigChange(false);
        }
    }

    /**
     * Opens the store listing for this package with ACTION_VIEW, so any app that handles the web
     * link can open it.
     */
    @Override
    public void onSure(DialogFragment dialog) {
        final String appPackageName = this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        startActivity(intent);
    }

    @Override
    public void onNoThanks(DialogFragment dialog) {

    }

    @Override
    public void onClickPrivacy(String sentence) {

    }

    /*---------------------- Filter Work start ---------------------------*/

    private ArrayList<PostFilterCategory> categories;
    private Spinner categorySpinner;
    /**
     * True allows multiple picks in the dialog and shows its Done button. Only the Single Category
     * spinner position makes it false.
     */
    private boolean selectionType = false;
    /**
     * The list the dialog's adapter shows. Searching refills it and dismissing the dialog replaces
     * it. Its holders are the same objects as in tmp_categories_list.
     */
    private List<CategoryHolder> categories_list = new ArrayList<>();
    /**
     * The full, sorted category list. It is null until the first successful response, and every
     * filter path that reads it without a null check assumes the categories have loaded.
     */
    private List<CategoryHolder> tmp_categories_list;
    /**
     * When false, the next spinner callback only restyles and then sets this back to true.
     * doFilterLocal clears it before moving the spinner itself.
     */
    boolean isNotLoad = true;
    /**
     * Volatile because the Amplify error callback clears it off the UI thread. The response path
     * clears it on the UI thread.
     */
    private volatile boolean categoryRequestPending = false;
    public ArrayList<PostFilterSubCategory> subCategories;


    /**
     * Applies a category pushed from elsewhere in the app as a Single Category filter. Example:
     * category_id "12" with an empty sub_category_id selects and expands category 12 and all its
     * sub-categories, and labels it with the category name. A non-empty sub_category_id selects
     * only the first sub-category with that id and expands its parent.
     */
    BroadcastReceiver filterBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String catIds = intent.getStringExtra("category_id");
            String subCatIds = intent.getStringExtra("sub_category_id");
            String catTitle = intent.getStringExtra("category_name");

            // The broadcast is dropped, not queued, when no categories have loaded yet.
            if (tmp_categories_list == null) {
                return;
            }

            // Every previous selection is cleared first, so the pushed category replaces the
            // filter rather than adding to it.
            resetCategory();

            /**set up category TMP **/
            int open_category = -1;
            boolean IfIsMainCat = false;
            // The labelled loop lets a match inside the sub-category scan exit both loops. The
            // same index is used for categories_list, which holds the same entries in the same
            // order after loading and after the dialog closes.
            loop:
            for (int i = 0; i < tmp_categories_list.size(); i++) {
                // Both id extras must be present, since subCatIds is dereferenced. An empty
                // sub_category_id means the whole category.
                if (tmp_categories_list.get(i).getId().equalsIgnoreCase(catIds) && subCatIds.isEmpty()) {
                    categories_list.get(i).setSelect(true);
                    tmp_categories_list.get(i).setSelect(true);
                    categories_list.get(i).setExpand(true);
                    tmp_categories_list.get(i).setExpand(true);

                    IfIsMainCat = true;
                    open_category = i;
                    for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                        categories_list.get(i).getSub_cat().get(j).setSelect(true);
                        tmp_categories_list.get(i).getSub_cat().get(j).setSelect(true);
                    }
                    break loop;
                } else {
                    // Ids compare case-insensitively. The first matching sub-category in sort
                    // order wins.
                    for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                        if (subCatIds.equalsIgnoreCase(tmp_categories_list.get(i).getSub_cat().get(j).getId())) {
                            filterItem.setText(tmp_categories_list.get(i).getSub_cat().get(j).getName());
                            categories_list.get(i).getSub_cat().get(j).setSelect(true);
                            tmp_categories_list.get(i).getSub_cat().get(j).setSelect(true);
                            open_category = i;
                            categories_list.get(open_category).setExpand(true);
                            tmp_categories_list.get(open_category).setExpand(true);
                            IfIsMainCat = false;
                            break loop;
                        }
                    }
                }
            }

            // A whole-category match is labelled with the category name. A sub-category match
            // already set the label in the loop.
            if (IfIsMainCat) {
                filterItem.setText(tmp_categories_list.get(open_category).getName());
            }


            // Forces Single mode (7). doFilterLocal then moves the spinner to position 2 without a
            // reload.
            setFilterData("7");
            // catIds becomes the JSON-like text of the matched category's selected entries, built
            // by getCatIdsFormetter.
            AppConstants.catIds = getCatIdsFormetter(tmp_categories_list.get(open_category));

            doFilterLocal();

        }
    };

    /**
     * Writes the numeric filter code. Callers pass only "0", "1", "7" or "8", and Integer.parseInt
     * would throw NumberFormatException for anything non-numeric.
     */
    private void setFilterData(String filter) {
        AppConstants.filter = Integer.parseInt(filter);
        if (filter == "0")
            AppConstants.catIds = "";

    }

    /**
     * Copies sub-category state for index x of tmp_categories_list. A selected category selects
     * all of its sub-categories. Otherwise each sub-category takes the select and disable flags of
     * the entry in categoryHolder with the same id, compared case-insensitively, and unmatched
     * ones keep their flags. Example: holder subs A selected and B not leave A selected and B
     * cleared.
     */
    private void setSubList(int x, CategoryHolder categoryHolder) {

        if (tmp_categories_list.get(x).isSelect()) {
            for (int i = 0; i < tmp_categories_list.get(x).getSub_cat().size(); i++) {
                tmp_categories_list.get(x).getSub_cat().get(i).setSelect(true);
            }
        } else {
            for (int i = 0; i < tmp_categories_list.get(x).getSub_cat().size(); i++) {
                for (int k = 0; k < categoryHolder.getSub_cat().size(); k++) {
                    if (tmp_categories_list.get(x).getSub_cat().get(i).getId().equalsIgnoreCase(categoryHolder.getSub_cat().get(k).getId())) {
                        tmp_categories_list.get(x).getSub_cat().get(i).setSelect(categoryHolder.getSub_cat().get(k).isSelect());
                        tmp_categories_list.get(x).getSub_cat().get(i).setDisable(categoryHolder.getSub_cat().get(k).isDisable());
                    }
                }
            }
        }
    }


    /**
     * Dialog callbacks. Each one refilters through doFilterLocal and keeps tmp_categories_list in
     * line with what the adapter changed.
     */
    CategorySelectionListener categorySelectionListener = new CategorySelectionListener() {
        @Override
        public void multipleSelection(CategoryHolder categoryHolder, int pos) {
            // A tap that leaves the category with nothing selected produces an empty string and
            // skips the refilter, so the feed keeps its last filter until the next call.
            String ids = getCatIdsFormetter(categoryHolder);
            if (!ids.isEmpty()) {
                doFilterLocal();
            }

            // Copies expand, select and disable from categories_list into tmp_categories_list by
            // matching id, then sub-category flags through setSubList. This keeps the full list
            // current even when the dialog is showing a search subset.
            for (int i = 0; i < tmp_categories_list.size(); i++) {
                for (int k = 0; k < categories_list.size(); k++) {
                    if (tmp_categories_list.get(i).getId().equalsIgnoreCase(categories_list.get(k).getId())) {
                        tmp_categories_list.get(i).setExpand(categories_list.get(k).isExpand());
                        tmp_categories_list.get(i).setSelect(categories_list.get(k).isSelect());
                        tmp_categories_list.get(i).setDisable(categories_list.get(k).isDisable());
                        setSubList(i, categories_list.get(k));
                    }
                }
            }
        }

        @Override
        public void singleSelection(CategoryHolder categoryHolder, int pos) {
            // Filters first, using the flags as they stand when the pick arrives.
            doFilterLocal();

            // The tapped holder's flags and its sub-categories' ids and flags are copied into
            // newData before resetTmpCategory runs. When the tapped holder is one of the shared
            // objects, the reset would otherwise wipe the very state being applied.
            boolean expand = categoryHolder.isExpand();
            boolean select = categoryHolder.isSelect();
            boolean disable = categoryHolder.isDisable();
            CategoryHolder newData = new CategoryHolder();
            newData.setExpand(expand);
            newData.setSelect(select);
            newData.setDisable(disable);
            newData.setId(categoryHolder.getId());
            List<SubCategoryHolder> sub_cat = new ArrayList<>();
            for (SubCategoryHolder catItem : categoryHolder.getSub_cat()) {
                SubCategoryHolder store = new SubCategoryHolder();
                store.setId(catItem.getId());
                store.setSelect(catItem.isSelect());
                store.setDisable(catItem.isDisable());
                sub_cat.add(store);
            }
            newData.setSub_cat(sub_cat);


            /**set up category TMP **/
            int open_category = 0;
            // Single mode keeps one category at most, so every other selection is cleared before
            // the picked one is restored.
            resetTmpCategory();
            loop:
            for (int i = 0; i < tmp_categories_list.size(); i++) {
                if (tmp_categories_list.get(i).getId().equalsIgnoreCase(categoryHolder.getId())) {
                    tmp_categories_list.get(i).setExpand(expand);
                    tmp_categories_list.get(i).setSelect(select);
                    tmp_categories_list.get(i).setDisable(disable);
                    open_category = i;
                    break;
                }
            }

            // open_category starts at 0 and is replaced by the index of the category whose id
            // matches the pick.
            setSubList(open_category, newData);

            // A single pick closes the dialog at once, since there is no Done button in this mode.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        // Refilters from the current selection flags; the id text passed in is not used here.
        @Override
        public void remove(String ids) {
            doFilterLocal();

        }
    };

    /**
     * Builds comma-separated JSON-like objects for a category and its selected sub-categories,
     * with no surrounding brackets. Example: selected category 5 "Sports" with selected
     * sub-category 51 "Tennis" gives {"cat_id":"5", "id":"5", "title":"Sports"},{"cat_id":"5",
     * "id":"51", "title":"Tennis"}. It returns an empty string when nothing is selected.
     */
    private String getCatIdsFormetter(CategoryHolder categoryHolder) {

        String cat_id = categoryHolder.getId();
        List<SubCategoryHolder> sub_cat = categoryHolder.getSub_cat();
        String ids = "";

        // The category itself appears only when it is selected as a whole. Its own id is used for
        // both cat_id and id.
        if (categoryHolder.isSelect()) {
            ids += "{\"cat_id\":\"" + cat_id + "\", \"id\":\"" + cat_id + "\", \"title\":\"" + categoryHolder.getName() + "\"},";
        }

        for (int i = 0; i < sub_cat.size(); i++) {
            if (sub_cat.get(i).isSelect()) {
                ids += "{\"cat_id\":\"" + cat_id + "\", \"id\":\"" + sub_cat.get(i).getId() + "\", \"title\":\"" + sub_cat.get(i).getName() + "\"},";
            }
        }

        // Every object is written with a trailing comma, so the final one is stripped. An empty
        // result has no last character and is returned unchanged.
        String last_char = ids.length() > 0 ? String.valueOf(ids.charAt(ids.length() - 1)) : "";
        if (last_char.equalsIgnoreCase(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }

        return ids;
    }

    /**
     * Cached chip lists per mode: myFav for codes 0 and 1, single for 7 and except for 8.
     * getOldData restores them when the spinner returns to that mode.
     */
    List<FilterList> myFav = new ArrayList<>();
    List<FilterList> single = new ArrayList<>();
    List<FilterList> except = new ArrayList<>();

    /**
     * Rebuilds the chips from the selection flags, moves the spinner to match the filter code,
     * refreshes the chip row, recomputes the ids and broadcasts the change. Example: in All,
     * picking two sub-categories gives two chips, switches to My Favorites (1), shows the row and
     * broadcasts filter 1 with both ids.
     */
    private void doFilterLocal() {
        appBarLayout.setExpanded(true);
        filterLists.clear();
        setup_category_data();

        // A selection made while in All switches to My Favorites. isNotLoad is cleared first so
        // the spinner callback only restyles. The catIds written here come from the previous ids
        // and are recomputed a few steps later.
        if (AppConstants.filter == 0 && !clearState) {
            isNotLoad = false;
            categorySpinner.setSelection(1);
            setFilterCategories(Tools.setCategoryIds(filter_cat_ids), 1);
        }
        // Reset right after the check, so a Clear suppresses the switch only once.
        clearState = false;
        // Codes 0 and 7 hide the chip row. Code 7 also moves the spinner to Single when it shows
        // another mode, again without a reload.
        if (AppConstants.filter == 0 || AppConstants.filter == 7) {
            categoryRecyclerView.setVisibility(View.GONE);

            if (AppConstants.filter == 7 && categorySpinner.getSelectedItemPosition() != 2) {
                isNotLoad = false;
                categorySpinner.setSelection(2);
            }
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }

        categoryTitleAdapter.notifyDataSetChanged();

        // Must run after the chips are rebuilt, since it derives filter_cat_ids and the
        // Single-mode label from filterLists.
        setUpFilterIds();

        setFilterCategories(Tools.setCategoryIds(filter_cat_ids), AppConstants.filter);

        // Post fragments listen for this action. It carries the final catIds and filter code.
        sendBroadcast(new Intent()
                .putExtra("category_ids", AppConstants.catIds)
                .putExtra("filter", AppConstants.filter)
                .setAction("category_change_broadcast"));
    }

    /**
     * Adds one chip per selected category, whose catId and subCatId are both the category id, and
     * one per selected sub-category. Then it caches the result for the current mode.
     */
    private void setup_category_data() {
        for (int i = 0; i < tmp_categories_list.size(); i++) {
            String category_id = tmp_categories_list.get(i).getId();
            // A whole-category chip uses the same id for both fields. getCatIdsFormetter,
            // onCategoryRemove and setUpFilterIds rely on that to tell it apart from a
            // sub-category chip.
            if (tmp_categories_list.get(i).isSelect()) {
                FilterList filterList = new FilterList();
                filterList.setCatId(category_id);
                filterList.setSubCatId(category_id);
                filterList.setCatName(tmp_categories_list.get(i).getName());
                filterLists.add(filterList);
            }
            for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                if (tmp_categories_list.get(i).getSub_cat().get(j).isSelect()) {
                    FilterList filterList = new FilterList();
                    filterList.setCatId(category_id);
                    filterList.setSubCatId(tmp_categories_list.get(i).getSub_cat().get(j).getId());
                    filterList.setCatName(tmp_categories_list.get(i).getSub_cat().get(j).getName());
                    filterLists.add(filterList);
                }
            }
        }

        // No chips resets the spinner to All. When the spinner was at another position, its
        // callback then reloads with filter 0.
        if (filterLists.size() == 0) {
            categorySpinner.setSelection(0);
        }
        setUpData();
    }

    /**
     * Stores a copy of the chips under the current mode. Codes 0 and 1 share myFav, and any other
     * code leaves all three caches untouched.
     */
    private void setUpData() {
        if (AppConstants.filter == 1 || AppConstants.filter == 0) {
            myFav.clear();
            myFav = new ArrayList<>(filterLists);
        }
        if (AppConstants.filter == 7) {
            single.clear();
            single = new ArrayList<>(filterLists);
        }
        if (AppConstants.filter == 8) {
            except.clear();
            except = new ArrayList<>(filterLists);
        }
    }

    /**
     * Maps filter codes to ChoiceMeta: "0" All, "1" MyFavorites, "7" Single. Every other value,
     * including "8" and unexpected codes, becomes Except.
     */
    private ChoiceMeta getChoiceMeta(String filterId) {
        if (filterId.equalsIgnoreCase("0")) {
            return ChoiceMeta.All;
        } else if (filterId.equalsIgnoreCase("1")) {
            return ChoiceMeta.MyFavorites;
        } else if (filterId.equalsIgnoreCase("7")) {
            return ChoiceMeta.Single;
        } else {
            return ChoiceMeta.Except;
        }

    }

    /**
     * All is promoted to "1" and the spinner moved to My Favorites. The other modes keep their own
     * codes, and the result is also written through setFilterData.
     */
    private String getFilterId() {
        String filterId = "0";
        if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.All.name())) {
            filterId = "1";
            categorySpinner.setSelection(1);
        } else if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.MyFavorites.name())) {
            filterId = "1";
        } else if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
            filterId = "7";
        } else if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Except.name())) {
            filterId = "8";
        }
        setFilterData(filterId);
        return filterId;
    }


    /**
     * Opens the full-screen selection dialog when categories have loaded. Otherwise it only starts
     * the request, and the user has to tap again once it completes.
     */
    private void showFilterDialog() {

        if (categories_list.size() > 0) {
            dialog = new Dialog(this, R.style.Theme_Dialog);
            dialog.setContentView(R.layout.category_selection_layout);

            Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar);
            RelativeLayout rl = dialog.findViewById(R.id.rl);
            TextView done = (TextView) dialog.findViewById(R.id.done);
            TextView clear = (TextView) dialog.findViewById(R.id.clear);
            TextView letUsKnow = (TextView) dialog.findViewById(R.id.tvLetUsKnow);
            EditText search = dialog.findViewById(R.id.search_category);

            // Read in pixels from the freshly inflated search box, before any text is typed.
            searchTextSize = search.getTextSize();

            // Done and the header row appear only for multi-select modes. A single pick closes the
            // dialog from singleSelection.
            if (selectionType) {
                done.setVisibility(View.VISIBLE);
                rl.setVisibility(View.VISIBLE);
            } else {
                done.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
            }

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerViews);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is built for each opening over the current categories_list, with
            // categorySelectionListener receiving each pick.
            CategoryAdapter mAdapter = new CategoryAdapter(this, categories_list, true, selectionType, categorySelectionListener);
            recyclerView.setAdapter(mAdapter);

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Trimmed, so whitespace alone counts as empty and restores the full list in
                    // place. Any other text is handed to the adapter's search along with the full
                    // list.
                    String text = search.getText().toString().trim();
                    if (text.isEmpty()) {
                        categories_list.clear();
                        categories_list.addAll(tmp_categories_list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.search(text, tmp_categories_list);
                    }
                }
            });

            search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // Only the keyboard's search action is consumed. Other actions return false
                    // and keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0); //keyboard to hide once search is pressed.

                        return true;
                    }
                    return false;
                }
            });


            // Tapping the dialog's toolbar, Done or "let us know" closes the dialog the same way.
            // Selections already applied by the listener stay applied.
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

            // Empties all three caches and resets the spinner and selections, then broadcasts the
            // All filter.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    myFav.clear();
                    single.clear();
                    except.clear();
                    categorySpinner.setSelection(0);
                    // Must be set before doFilterLocal below, or that call would promote All back
                    // to My Favorites.
                    clearState = true;

                    setFilterData("0");
                    resetCategory();
                    // Broadcasts filter 0 with whatever ids remain after the reset.
                    doFilterLocal();
                    dialog.dismiss();
                }
            });

            letUsKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), CategorySupportActivity.class));
                }
            });

            // Hidden, so its click listener above cannot fire while it stays hidden.
            letUsKnow.setVisibility(View.GONE);

            // On every dismissal, including back and outside taps, the filter label is re-enabled
            // and categories_list is replaced by a fresh copy of the full list. A search subset
            // therefore does not carry over to the next opening.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    filterItem.setClickable(true);
                    filterItem.setEnabled(true);

                    // Cleared first, then replaced by a new list object built from
                    // tmp_categories_list.
                    categories_list.clear();
                    categories_list = new ArrayList<>(tmp_categories_list);
                    mAdapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        } else {
            // No dialog appears on this tap. A request already in flight is not repeated.
            sendCategoryListRequest();
        }
    }


    /*------------------------------------- Category List view start ----------------------------------------------*/
    public LoadCompleteListener loadCompleteListener;


    /**
     * Handles the chip row: removing a chip deselects it, tapping a chip narrows the feed to it,
     * and tapping again restores all favourites.
     */
    CategoryRemoveListener categoryRemoveListener = new CategoryRemoveListener() {
        @Override
        public void onCategoryRemove(FilterList filterLists, int position) {

            List<String> ids = new ArrayList<>();
            loop:
            for (int i = 0; i < tmp_categories_list.size(); i++) {
                // A whole-category chip is matched by its subCatId against category ids first.
                // Only the category is deselected, and its sub-categories keep their flags.
                if (filterLists.getSubCatId().equalsIgnoreCase(tmp_categories_list.get(i).getId())) {
                    ids.add("\"" + tmp_categories_list.get(i).getId() + "\"");
                    categories_list.get(i).setSelect(false);
                    tmp_categories_list.get(i).setSelect(false);
                    break loop;
                } else {
                    // Removing a sub-category chip also deselects its parent category. Example:
                    // chip 51 under category 5 collects "51" and "5" as quoted ids.
                    for (int j = 0; j < tmp_categories_list.get(i).getSub_cat().size(); j++) {
                        if (filterLists.getSubCatId().equalsIgnoreCase(tmp_categories_list.get(i).getSub_cat().get(j).getId())) {
                            ids.add("\"" + tmp_categories_list.get(i).getSub_cat().get(j).getId() + "\"");
                            ids.add("\"" + tmp_categories_list.get(i).getId() + "\"");
                            categories_list.get(i).getSub_cat().get(j).setSelect(false);
                            tmp_categories_list.get(i).getSub_cat().get(j).setSelect(false);
                            categories_list.get(i).setSelect(false);
                            tmp_categories_list.get(i).setSelect(false);
                            break loop;
                        }
                    }
                }
            }

            // Joins the quoted ids with ", ". Example: "51", "5". A chip that matched nothing
            // gives an empty string, and the feed is not refiltered.
            String idArray = StringUtils.join(", ", ids.toArray(new String[ids.size()]));
            if (!idArray.trim().isEmpty()) {
                categorySelectionListener.remove(idArray);
            }

        }

        // Narrows the feed to the tapped chip alone, as My Favorites with one id. The chips and
        // caches are left as they are.
        @Override
        public void onCategorySelect(FilterList filterLists) {
            ArrayList<String> idl;
            idl = new ArrayList<>();
            // Uses the sub-category id, or the category id when the sub-category id is empty.
            idl.add(!filterLists.getSubCatId().isEmpty() ? filterLists.getSubCatId() : filterLists.getCatId());
            setFilterCategories(Tools.setCategoryIds(idl), 1);
            sendBroadcast(new Intent()
                    .putExtra("category_ids", AppConstants.catIds)
                    .putExtra("filter", AppConstants.filter)
                    .setAction("category_change_broadcast"));
        }

        // Undoes a single-chip narrowing by rebuilding the ids from the whole myFav cache and
        // broadcasting filter 1 again.
        @Override
        public void onCategoryDeSelect() {
            ArrayList<String> idl = new ArrayList<>();
            for (FilterList item : myFav) {
                idl.add(!item.getSubCatId().isEmpty() ? item.getSubCatId() : item.getCatId());
            }

            setFilterCategories(Tools.setCategoryIds(idl), 1);
            sendBroadcast(new Intent()
                    .putExtra("category_ids", AppConstants.catIds)
                    .putExtra("filter", AppConstants.filter)
                    .setAction("category_change_broadcast"));
        }
    };

    private void sendCategoryListRequest() {
        // Results are appended to categories_list, so this must only run while the list is empty.
        // Otherwise every category appears twice. A request already in flight is not repeated.
        // Failures are ignored, and a response that does not parse leaves the list empty.
        if (categoryRequestPending) {
            return;
        }
        categoryRequestPending = true;
        // The first argument names which configured API Amplify sends the query to. The response
        // and error callbacks run off the UI thread.
        Amplify.API.query(
                AppConstants.awsKey(),
                new SimpleGraphQLRequest<String>(
                        CategorySubCategoryQuery.getCategorySubCategory,
                        String.class,
                        new GsonVariablesSerializer()
                ),
                response -> runOnUiThread(new Runnable() {
                    // Runs on the UI thread because it touches the category lists that the dialog
                    // and the filter code read there.
                    @Override
                    public void run() {
                        // Cleared before parsing, so a later tap can ask again even if this
                        // response fails to parse.
                        categoryRequestPending = false;
                        if (response.getData() != null) {

                            try {
                                // Expected shape: listGroups.items, each with id, groupName and
                                // postCategories.items of id and name entries. Any missing key
                                // throws JSONException.
                                JSONObject responseJson = new JSONObject(response.getData());
                                JSONObject listGroups = responseJson.getJSONObject("listGroups");
                                JSONArray items = listGroups.getJSONArray("items");

                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject groupJson = items.getJSONObject(i);
                                    JSONObject jsonObject = groupJson.getJSONObject("postCategories");
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    List<SubCategoryHolder> subCategoryHolders = new ArrayList<>();

                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject subCategoryJson = jsonArray.getJSONObject(j);
                                        SubCategoryHolder subCategoryHolder = new SubCategoryHolder(
                                                subCategoryJson.getString("id"),
                                                subCategoryJson.getString("name"));

                                        subCategoryHolders.add(subCategoryHolder);
                                    }

                                    // Sub-categories are sorted by name, ignoring case, before the
                                    // holder is built.
                                    Collections.sort(subCategoryHolders, new Comparator<SubCategoryHolder>() {
                                        @Override
                                        public int compare(SubCategoryHolder subcategory1, SubCategoryHolder subcategory2) {
                                            return subcategory1.getName().compareToIgnoreCase(subcategory2.getName());
                                        }
                                    });

                                    CategoryHolder categoryHolder = new CategoryHolder(
                                            groupJson.getString("id"),
                                            groupJson.getString("groupName"),
                                            subCategoryHolders);

                                    // Groups named "No Category" or "Personal Post", in any case,
                                    // are left out of the selectable list.
                                    if (!(categoryHolder.getName().equalsIgnoreCase("No Category") || categoryHolder.getName().equalsIgnoreCase("Personal Post"))) {
                                        // Records the sub-category count on each kept holder.
                                        categoryHolder.setSub_list_len(categoryHolder.getSub_cat().size());
                                        categories_list.add(categoryHolder);
                                    } else {
                                        categoryHolder.setDisable(true);
                                    }
                                }

                                // Categories are also sorted by name, ignoring case, so the dialog
                                // lists them alphabetically.
                                Collections.sort(categories_list, new Comparator<CategoryHolder>() {
                                    @Override
                                    public int compare(CategoryHolder o1, CategoryHolder t1) {
                                        return o1.getName().compareToIgnoreCase(t1.getName());
                                    }
                                });

                                // A shallow copy: both lists hold the same holder objects, which
                                // is why a flag set through one list shows through the other.
                                tmp_categories_list = new ArrayList<>(categories_list);

                            } catch (JSONException e) {
                                // On a parse error, categories parsed so far are dropped from
                                // categories_list.
                                e.printStackTrace();
                                categories_list.clear();
                            }
                        }
                    }
                }),
                error -> {
                    // TODO: Handle graphql failure
                    categoryRequestPending = false;
                }
        );
    }

    /**
     * Switches the feed to a filter code. It clears all selections, restores that mode's cached
     * chips, reselects them in the dialog list and writes the ids and code. If the mode has no
     * cached chips, it opens the dialog so the user can pick some.
     */
    private void getPostFilters(String re_filter) {

        int filter = Integer.parseInt(re_filter);

        // Starts from a clean selection, so only the restored chips end up selected.
        resetCategory();
        getOldData(filter);

        // Filter 0 (All) has no chips to reselect.
        if (filter != 0) {
            selected_category_item_setup();
        }

        setUpFilterIds();

        // All always sends an empty id string. Other modes send the ids derived from the restored
        // chips.
        setFilterCategories((filter == 0) ? "" : Tools.setCategoryIds(filter_cat_ids), filter);

        // Codes 7 and 0 hide the chip row, and the others show it.
        if (AppConstants.filter == 7 || AppConstants.filter == 0) {
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
        }

        // An empty non-All mode opens the dialog, unless one is already on screen.
        if (filterLists.size() == 0 && filter != 0) {
            if (dialog != null) {
                if (!dialog.isShowing())
                    showFilterDialog();
            } else {
                showFilterDialog();
            }
        }

        // The first call, made by the spinner's initial selection, picks the starting feed tab
        // instead of broadcasting. Later calls broadcast the new code and ids.
        if (firstTimeDefaultSet) {
            setDefaultFeed("2928");
            firstTimeDefaultSet = false;
        } else {
            sendBroadcast(new Intent()
                    .putExtra("category_ids", AppConstants.catIds)
                    .putExtra("filter", filter)
                    .setAction("category_change_broadcast"));
        }
    }

    /**
     * Restores the cached chips for a code. 0 and unknown codes leave the chip list empty.
     */
    private void getOldData(int re_filter) {
        filterLists.clear();
        if (re_filter == 1) {
            filterLists.addAll(myFav);
        } else if (re_filter == 7) {
            filterLists.addAll(single);
        } else if (re_filter == 8) {
            filterLists.addAll(except);
        }
    }

    /**
     * Rebuilds filter_cat_ids from the chips. In Single mode it also rewrites the filter label
     * from the chip names; other modes leave the label alone.
     */
    private void setUpFilterIds() {
        filter_cat_ids.clear();
        String subCatName = "";
        String catName = "";

        // Example: chips with sub-category ids "51" and "60" give ids ["51", "60"]. A chip whose
        // subCatId is "0" contributes its catId instead.
        for (FilterList list : filterLists) {
            if (!list.getSubCatId().equals("0"))
                filter_cat_ids.add(list.getSubCatId());
            else
                filter_cat_ids.add(list.getCatId());

            // In Single mode, the name of a whole-category chip becomes the label candidate. With
            // several such chips, the last one wins.
            if (list.getCatId().equalsIgnoreCase(list.getSubCatId()))
                if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name()))
                    catName = list.getCatName();
        }

        // A lone chip in Single mode also supplies a sub-category name, and its catName fills in
        // when no whole-category chip was found.
        if (filterLists.size() == 1)
            if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {
                subCatName = filterLists.get(0).getSubCatName();
                if (catName.isEmpty()) {
                    catName = filterLists.get(0).getCatName();
                }
            }

        // The label is set only when there is at least one id and the mode is Single. Matching
        // names, ignoring case, are shown as they are.
        if (filter_cat_ids.size() > 0)
            if (getChoiceMeta(String.valueOf(AppConstants.filter)).name().equalsIgnoreCase(ChoiceMeta.Single.name())) {

                if (catName.equalsIgnoreCase(subCatName)) {
                    filterItem.setText(catName);
                } else {
                    filterItem.setText(getCatTitle(catName, subCatName));
                }
            }

    }

    /**
     * Prefers catName, then subCatName, as judged by Tools.isNull.
     */
    private String getCatTitle(String catName, String subCatName) {
        if (!Tools.isNull(catName)) {

            return catName;

        } else if (!Tools.isNull(subCatName)) {

            return subCatName;

        } else {

            return catName + " - " + subCatName;
        }
    }

    /**
     * Picks the starting feed tab. A pending push-notification id takes priority over the stored
     * home page id and is consumed, so it applies only once. The tab index is the id minus one:
     * "4" gives Trending and "3" gives Breaking.
     */
    private void setDefaultFeed(String type) {

        // Fixed to Trending here, so the switch below always yields "4".
        DefaultFeed defaultFeed = DefaultFeed.Trending;
        String feed_id = "";
        switch (defaultFeed) {
            case Trending:
                feed_id = "4";
                break;

            case Breaking:
                feed_id = "3";
                break;

            case Following:
                feed_id = "2";
                break;

            case Friends:
                feed_id = "1";
                break;

            default:
                feed_id = "";
                break;
        }

        // Stored as the home page id before any push override is checked.
        AppSingleton.getInstance().setHomePageId(feed_id);

        // Reset to an empty string right after being read, so a later call falls back to the home
        // page id.
        feed_id = AppSingleton.getInstance().getTrendingIdForPushNotification().equals("") ? AppSingleton.getInstance().getHomePageId() : AppSingleton.getInstance().getTrendingIdForPushNotification();
        AppSingleton.getInstance().setTrendingIdForPushNotification("");

        // Integer.parseInt needs a numeric id: "4" gives position 3 and "3" gives position 2.
        replacePostFragment(Integer.parseInt(feed_id) - 1);
    }

    /**
     * Marks the restored chips in categories_list. A category whose id equals a chip's subCatId,
     * meaning a whole-category chip, is selected. A matching sub-category is selected and its
     * parent expanded.
     */
    private void selected_category_item_setup() {
        for (int i = 0; i < categories_list.size(); i++) {
            for (int j = 0; j < filterLists.size(); j++) {
                // Ids compare case-insensitively against the chip's subCatId only. A sub-category
                // chip never selects its parent here.
                if (categories_list.get(i).getId().equalsIgnoreCase(filterLists.get(j).getSubCatId())) {
                    categories_list.get(i).setSelect(true);
                }
                // Reset for each chip, so a parent is expanded when any chip names one of its
                // sub-categories.
                boolean isOpenedCat = false;
                for (int k = 0; k < categories_list.get(i).getSub_cat().size(); k++) {
                    if (categories_list.get(i).getSub_cat().get(k).getId().equalsIgnoreCase(filterLists.get(j).getSubCatId())) {
                        categories_list.get(i).getSub_cat().get(k).setSelect(true);
                        isOpenedCat = true;
                    }
                }
                if (isOpenedCat) {
                    categories_list.get(i).setExpand(true);
                }
            }
        }
    }

    /**
     * Clears select and expand on every category and select on every sub-category, in both lists.
     * Disable flags are left as they are.
     */
    private void resetCategory() {
        for (int i = 0; i < categories_list.size(); i++) {
            categories_list.get(i).setSelect(false);
            categories_list.get(i).setExpand(false);
            for (int j = 0; j < categories_list.get(i).getSub_cat().size(); j++) {
                categories_list.get(i).getSub_cat().get(j).setSelect(false);
            }
        }
        resetTmpCategory();
    }

    /**
     * Same reset for the full list. It is skipped before the first successful load, while the list
     * is still null.
     */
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

    /**
     * Fetches the store page for this package and reads the version text shown next to "Current
     * Version". If the text differs from the installed versionName, the update dialog opens.
     */
    class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {

            String newVersion = null;

            try {
                // Waits up to 30 seconds. An IOException is printed and the result stays null.
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + HomeBeforeAuthActivity.this.getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Elements whose own text contains "Current Version". Each sibling's text
                    // overwrites newVersion, so the last sibling of the last match wins. No match
                    // leaves it null.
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
                e.printStackTrace();
            }

            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Runs on the UI thread. An empty or missing online version shows nothing, and any
            // difference in the exact version strings opens the dialog.
            if (!Tools.isNullOrEmpty(onlineVersion) && !currentVersion.equals(onlineVersion)) {
                // This local variable shadows the activity's dialog field, so the category dialog
                // reference is not affected.
                LikerVersionUpdateDialog dialog = LikerVersionUpdateDialog.newInstance(HomeBeforeAuthActivity.this.getPackageName(), onlineVersion);
                dialog.show(HomeBeforeAuthActivity.this.getSupportFragmentManager(), "LikerVersionUpdateDialog");
            }

        }
    }

    /*------------------------------------- Category List view end ----------------------------------------------*/

    /*---------------------- Filter Work end ---------------------------*/


}
