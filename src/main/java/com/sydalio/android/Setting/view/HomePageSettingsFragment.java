/*
 * Lets the user view and change which feed (Trending, Breaking, Following or Friends) serves as
 * their default home page. On view creation, the user cached in AppSingleton fills the read-only
 * label and seeds homePageId. Tapping the change row switches to an edit panel whose spinner keeps
 * homePageId and the edit label in step. Saving sends a GraphQL mutation through Amplify; on
 * success the fragment updates the label, posts the new feed on HomePageIdStation's bus and stores
 * a rebuilt user back in AppSingleton.
 */
package com.sydalio.android.Setting.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.amplifyframework.datastore.generated.model.User;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.Common.model.HomePageIdObserver;
import com.sydalio.android.Common.service.HomePageIdStation;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.AccountSetting;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageSettingsFragment extends Fragment{

    private TextView saveHomePageUpdate,cancelHomePageUpdate,homePageName,homePageListName;
    private PrefManager manager;
    /**
     * Backed by homePages, whose positions 0 to 3 must stay aligned with getHomePageID and with
     * the index chosen in the change-row click handler.
     */
    ArrayAdapter<String> homePageAdapter;
    private ArrayList<String> questions,homePages;
    private String deviceId, token, userId;
    private Spinner homePageListSpinner;
    View view;
    private AccountSetting accountSetting;
    ImageView back;
    ProgressDialog progressDialog;
    private User userData = null;
    private LinearLayout defaultHomePageChangeLayout,homePageViewLayout,homePageSettingEditLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Reused for every save: it is cleared and refilled before each mutation, so it never carries
     * values over from an earlier request.
     */
    private HashMap<String, Object> headers = new HashMap<>();
    /**
     * The currently chosen feed, shared by setData, the spinner listener, the change-row handler
     * and the save path; it stays null when the cached user has no default feed.
     */
    DefaultFeed homePageId;

    public HomePageSettingsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is created here so that onResume can log the screen view each time the
        // fragment returns to the foreground.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_page_settings, container, false);
        // Keeps the soft keyboard hidden when the screen opens; the screen has spinners and labels
        // but no text input.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initialComponent();
        return view;
    }
    private void initialComponent() {
        accountSetting = new AccountSetting();
        questions = new ArrayList<>();
        homePages = new ArrayList<>();
        // The cached user must be loaded before setData below, which reads its default feed.
        userData = AppSingleton.getInstance().getUser();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        manager = new PrefManager(requireContext());
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        userId = manager.getProfileId();


        back = view.findViewById(R.id.back);
        defaultHomePageChangeLayout = view.findViewById(R.id.default_home_page_change_layout);
        homePageViewLayout = view.findViewById(R.id.home_page_view_layout);
        homePageName = view.findViewById(R.id.home_page_name);
        homePageSettingEditLayout = view.findViewById(R.id.home_page_setting_edit_layout);
        homePageListSpinner = view.findViewById(R.id.home_page_list_spinner);
        homePageListName = view.findViewById(R.id.home_page_list_name);
        saveHomePageUpdate = view.findViewById(R.id.saveHomePageUpdate);
        cancelHomePageUpdate = view.findViewById(R.id.cancelHomePageUpdate);

        // Runs before the spinner is populated, so the read-only label and homePageId come from
        // the cached user rather than from any spinner selection.
        setData();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        defaultHomePageChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePageViewLayout.setVisibility(View.GONE);
                homePageSettingEditLayout.setVisibility(View.VISIBLE);
                defaultHomePageChangeLayout.setVisibility(View.GONE);
                // Converts homePageId back to a spinner position, for example Following gives 2.
                // When homePageId is null, no branch matches, so the index stays 0 and the edit
                // label keeps its previous text.
                int index = 0;
                if(DefaultFeed.Trending == homePageId){
                    index = 0;
                    homePageListName.setText("Trending Feed");
                }
                if(DefaultFeed.Breaking == homePageId){
                    index = 1;
                    homePageListName.setText("Breaking Feed");
                }
                if(DefaultFeed.Following == homePageId){
                    index = 2;
                    homePageListName.setText("Following Feed");
                }
                if(DefaultFeed.Friends == homePageId){
                    index = 3;
                    homePageListName.setText("Friends Feed");
                }
                // Changing the selection fires onItemSelected, which sets homePageId and the edit
                // label again from the spinner.
                homePageListSpinner.setSelection(index);
            }
        });

        saveHomePageUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkHelper.hasNetworkAccess(getContext())){
                    // An empty edit label means no feed has been picked yet, so nothing is sent to
                    // the server.
                    if(!homePageListName.getText().toString().isEmpty()){
                        progressDialog.show();
                        updateDefaultFeedSetting();
                    }else {
                        Tools.toast(getContext(),getString(R.string.field_is_empty), R.drawable.ic_info_outline_blue_24dp);
                    }
                }else {
                    Toast.makeText(getContext(),getString(R.string.networking_went_wrong),Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelHomePageUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homePageViewLayout.setVisibility(View.VISIBLE);
                homePageSettingEditLayout.setVisibility(View.GONE);
                defaultHomePageChangeLayout.setVisibility(View.VISIBLE);
            }
        });

        // The insertion order fixes the spinner positions used by getHomePageID: Trending 0,
        // Breaking 1, Following 2, Friends 3.
        homePages.add("Trending Feed");
        homePages.add("Breaking Feed");
        homePages.add("Following Feed");
        homePages.add("Friends Feed");
        homePageAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, homePages);
        homePageListSpinner.setAdapter(homePageAdapter);
        homePageListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Updates homePageId first, then copies the visible item text into the edit label
                // that the save handler checks and that success later copies into homePageName.
                getHomePageID(position);
                homePageListName.setText(adapterView.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Maps a spinner position to a feed. A position outside 0 to 3 matches no case and leaves
     * homePageId unchanged.
     */
    private void getHomePageID(int position) {
        switch (position){
            case 0://Trending Feed
                homePageId = DefaultFeed.Trending;
                break;
            case 1://Breaking
                homePageId = DefaultFeed.Breaking;
                break;
            case 2://Following
                homePageId = DefaultFeed.Following;
                break;
            case 3://Friends
                homePageId = DefaultFeed.Friends;
                break;
        }
    }
    /**
     * Normalises a non-null feed by matching its lowercased name. For example, Breaking becomes
     * "breaking" and returns DefaultFeed.Breaking. Any name that matches no case falls back to the
     * Trending default set above.
     */
    private DefaultFeed getHomePageIDNext(DefaultFeed defaultFeed){
        DefaultFeed feed = DefaultFeed.Trending;
        switch (defaultFeed.toString().toLowerCase()){
            case "trending":
                feed = DefaultFeed.Trending;
                break;
            case "breaking":
                feed = DefaultFeed.Breaking;
                break;
            case "following":
                feed = DefaultFeed.Following;
                break;
            case "friends":
                feed = DefaultFeed.Friends;
                break;
        }
        return feed;
    }

    /**
     * Nothing is sent, and the progress dialog stays visible, when no cached user exists.
     */
    private void updateDefaultFeedSetting(){
        progressDialog.show();
        if(userData != null){
            headers.clear();
            // The mutation variables are the user id and the new feed. The same feed is also built
            // into a local copy of the user, so the cache can be updated once the server accepts
            // the change.
            headers.put("id", userData.getId());
            headers.put("defaultFeed",getHomePageIDNext(homePageId));
            final User user = userData.copyOfBuilder()
                    .defaultFeed(getHomePageIDNext(homePageId))
                    .build();
            // Both callbacks touch views, so each one moves its work onto the UI thread through
            // the host activity.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest(UserQueries.updateUserDefaultFeed, headers),
                    success -> {
                        final Activity activity = getActivity();
                        // The fragment may have been detached while the request was in flight. In
                        // that case getActivity returns null and the result is dropped without
                        // touching the UI.
                        if (activity == null) return;
                        // A response without data counts as a failure, even when the request
                        // itself completed.
                        if (success.getData() != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.hide();
                                    homePageName.setText(homePageListName.getText());
                                    homePageViewLayout.setVisibility(View.VISIBLE);
                                    homePageSettingEditLayout.setVisibility(View.GONE);
                                    defaultHomePageChangeLayout.setVisibility(View.VISIBLE);
                                    // Tells bus subscribers about the new default feed, so other
                                    // screens can react without reloading the user.
                                    HomePageIdStation.getBus().post(new HomePageIdObserver(homePageId));
                                    Tools.toast(activity,activity.getString(R.string.liker_home_page_setting_success),R.drawable.ic_check_black_24dp);
                                    // The cache is replaced only after the server confirms the
                                    // change, so a failed save leaves the old default in
                                    // AppSingleton.
                                    AppSingleton.getInstance().setUser(user);
                                }
                            });
                        } else {
                            activity.runOnUiThread(() -> {
                                progressDialog.hide();
                                Toast.makeText(activity,"Try again...",Toast.LENGTH_SHORT).show();
                            });
                        }
                    },
                    failure -> {
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.hide();
                                Toast.makeText(activity,"Try again...",Toast.LENGTH_SHORT).show();
                            }
                        });
                    });
        }
    }

    private void setData() {
        // Matches on the lowercased feed name in the same way as getHomePageIDNext. A null feed
        // shows a prompt instead and leaves homePageId null.
        DefaultFeed defaultFeed = userData.getDefaultFeed();
        if(defaultFeed == null){
            homePageName.setText("What is your home page?");
        }else {
            switch (defaultFeed.toString().toLowerCase()){
                case "trending":
                    homePageName.setText("Trending Feed");
                    homePageId = DefaultFeed.Trending;
                    break;
                case "breaking":
                    homePageName.setText("Breaking Feed");
                    homePageId = DefaultFeed.Breaking;
                    break;
                case "following":
                    homePageName.setText("Following Feed");
                    homePageId = DefaultFeed.Following;
                    break;
                case "friends":
                    homePageName.setText("Friends Feed");
                    homePageId = DefaultFeed.Friends;
                    break;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle params = new Bundle();
        // Logs a screen_view analytics event on every resume, not only on first creation, so
        // returning from another screen is counted again.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account settings new");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomePageSettingFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
