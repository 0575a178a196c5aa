/*
 * Shows a full-screen dialog in which the user held by AppSingleton picks one of four home feeds
 * and saves the choice to the backend. Tapping a tile restyles all four tiles and records a code
 * from "1" to "4" in defaultHomePageId. The Done button and the close icon turn a code into a
 * DefaultFeed through convertType and pass it to updateDefaultFeedSetting. That method sends a
 * GraphQL mutation through Amplify, then posts the new feed to the HomePageIdStation bus on
 * success before closing. A link in the footer text opens AccountSettingActivity instead.
 */
package com.sydalio.android.Common.likerHomeFeedSetting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.amplifyframework.datastore.generated.model.User;
import com.facebook.FacebookSdk;
import com.sydalio.android.Common.model.HomePageIdObserver;
import com.sydalio.android.Common.service.HomePageIdStation;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Menu.view.AccountSettingActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

/**
 * The fragment is its own click listener, so one switch in onClick handles every view that
 * initialComponent registers.
 */
public class HomeFeedSettingDialog extends DialogFragment implements View.OnClickListener {

    public static final String HOME_PAGE_ID_FOR_DEFAULT_FEED_SETTING = "home_page_id_for_default_feed_setting";
    public static final String USER_ID_FOR_DEFAULT_FEED_SETTING = "user_id_for_default_feed_setting";
    public static final String TOKEN_FOR_DEFAULT_FEED_SETTING = "token_for_default_feed_setting";
    public static final String DEVICE_ID_FOR_DEFAULT_FEED_SETTING = "device_id_for_default_feed_setting";
    /**
     * The span indices in visitLikerPrivacyPolicy are counted against this exact text, so any
     * change to the wording means recomputing them.
     */
    public static final String LIKER_ACCOUNT_SETTING_VISIT = "You can always change your mind in your Account Settings.";

    private AppCompatButton btnHomeFeedDone;
    private String homePageId;
    private User userData;

    private View view;
    /**
     * Holds the code of the tile tapped last, from "1" to "4". It starts at "1", so pressing Done
     * without tapping a tile saves Trending whatever homePageId held.
     */
    private String defaultHomePageId = "1";

    private TextView tvAccountSetting;

    private ImageView imgTrending,imgBreaking,imgFollowing,imgFriends;
    private ImageView groupTrending,groupBreaking,groupFollowing,groupFriends;
    private ViewGroup trendingFeedStub,breakingFeedStub,followingFeedStub,friendsFeedStub;
    private ProgressDialog progressDialog;

    /**
     * One variables map is reused for every mutation and cleared at the start of each request.
     */
    private final HashMap<String, Object> header = new HashMap<>();


    /**
     * homePageId must be non-null, because initialComponent calls equals on the value that
     * onCreate reads from these arguments.
     */
    public static HomeFeedSettingDialog newInstance(String userId, String homePageId) {
        Bundle args = new Bundle();
        args.putString(USER_ID_FOR_DEFAULT_FEED_SETTING, userId);
        args.putString(HOME_PAGE_ID_FOR_DEFAULT_FEED_SETTING, homePageId);
        HomeFeedSettingDialog feedSettingDialog = new HomeFeedSettingDialog();
        feedSettingDialog.setArguments(args);

        return feedSettingDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run here, before DialogFragment builds its dialog. Together with the
        // layout call in onStart it gives an untitled, full-screen dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("updating...");

        // If the fragment was created without arguments, homePageId stays null.
        Bundle args = getArguments();

        if (null != args) {
            homePageId = args.getString(HOME_PAGE_ID_FOR_DEFAULT_FEED_SETTING);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            // The window size is set in onStart because the dialog window exists by then.
            // getDialog returns null when the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.liker_home_feed_seeting_dialog, container, false);
        // initialComponent must run first, since visitLikerPrivacyPolicy writes to
        // tvAccountSetting, which initialComponent assigns.
        initialComponent();
        visitLikerPrivacyPolicy();

        // The user is read once per view creation, and updateDefaultFeedSetting sends a request
        // only when it is non-null.
        userData = AppSingleton.getInstance().getUser();

        return view;
    }


    private void visitLikerPrivacyPolicy() {
        SpannableString ss = new SpannableString(LIKER_ACCOUNT_SETTING_VISIT);

        // Tapping the link opens AccountSettingActivity and closes this dialog without saving any
        // feed choice.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                Intent accountSettingIntent = new Intent(getActivity(), AccountSettingActivity.class);
                startActivity(accountSettingIntent);
                dismiss();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The super call applies the paint's link color and an underline. Turning the
                // underline off keeps the link unadorned, and the ForegroundColorSpan below sets
                // the visible color.
                ds.setUnderlineText(false);
            }
        };
        // Characters 40..57 are "Account Settings."
        ss.setSpan(clickableSpan, 40, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2687C9"));
        ss.setSpan(foregroundColorSpan, 40, 57, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAccountSetting.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvAccountSetting.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initialComponent() {
        btnHomeFeedDone = this.view.findViewById(R.id.btn_home_feed_done);
        ImageView imageClose = this.view.findViewById(R.id.imageViewCloseFeedSetting);
        tvAccountSetting = this.view.findViewById(R.id.tvAccountSetting);
        trendingFeedStub = this.view.findViewById(R.id.trendingFeedStub);
        breakingFeedStub = this.view.findViewById(R.id.breakingFeedStub);
        followingFeedStub = this.view.findViewById(R.id.followingFeedStub);
        friendsFeedStub = this.view.findViewById(R.id.friendsFeedStub);
        groupTrending = this.view.findViewById(R.id.groupTrending);
        groupBreaking = this.view.findViewById(R.id.groupBreaking);
        groupFollowing = this.view.findViewById(R.id.groupFollowing);
        groupFriends = this.view.findViewById(R.id.groupFriends);

        imgTrending = this.view.findViewById(R.id.imgTrending);
        imgBreaking = this.view.findViewById(R.id.imgBreaking);
        imgFollowing = this.view.findViewById(R.id.imgFollowing);
        imgFriends = this.view.findViewById(R.id.imgFriends);

        trendingFeedStub.setOnClickListener(this);
        breakingFeedStub.setOnClickListener(this);
        followingFeedStub.setOnClickListener(this);
        friendsFeedStub.setOnClickListener(this);

        btnHomeFeedDone.setOnClickListener(this);
        imageClose.setOnClickListener(this);

        // Only code "1" gets an initial highlight. For any other value the tiles keep their layout
        // styling until one is tapped.
        if(homePageId.equals("1")){
            setDefaultPageMode();
        }




    }

    /**
     * Applies the same styling as the trendingFeedStub case in onClick but leaves
     * defaultHomePageId unchanged. That field already starts at "1".
     */
    private void setDefaultPageMode() {
        groupTrending.setVisibility(View.VISIBLE);
        groupBreaking.setVisibility(View.GONE);
        groupFollowing.setVisibility(View.GONE);
        groupFriends.setVisibility(View.GONE);
        imgTrending.setImageResource(R.drawable.ic_trending_feed_color_icon);
        imgBreaking.setImageResource(R.drawable.ic_breaking_feed_icon);
        imgFollowing.setImageResource(R.drawable.ic_following_feed_icon);
        imgFriends.setImageResource(R.drawable.ic_friend_feed_icon);
        trendingFeedStub.setBackground(getResources().getDrawable(R.drawable.home_feed_color_background));
        friendsFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
        followingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
        breakingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each tile case follows one pattern. It shows its own group image, swaps in its colored
        // icon, gives its tile the highlight background, resets the other three to white, and
        // records its code.
        switch (v.getId()) {
            case R.id.btn_privacy_policy:
                if (NetworkHelper.hasNetworkAccess(FacebookSdk.getApplicationContext())) {
                    progressDialog.show();
                } else {
                    Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
                }
                break;

            case R.id.imageViewCloseFeedSetting:
                // The close icon still sends a request. It saves Trending rather than dismissing
                // without updating.
                updateDefaultFeedSetting(convertType("1"));
                break;

            case R.id.trendingFeedStub:
                groupTrending.setVisibility(View.VISIBLE);
                groupBreaking.setVisibility(View.GONE);
                groupFollowing.setVisibility(View.GONE);
                groupFriends.setVisibility(View.GONE);
                imgTrending.setImageResource(R.drawable.ic_trending_feed_color_icon);
                imgBreaking.setImageResource(R.drawable.ic_breaking_feed_icon);
                imgFollowing.setImageResource(R.drawable.ic_following_feed_icon);
                imgFriends.setImageResource(R.drawable.ic_friend_feed_icon);
                trendingFeedStub.setBackground(getResources().getDrawable(R.drawable.home_feed_color_background));
                friendsFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                followingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                breakingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                // convertType maps "1" to DefaultFeed.Trending.
                defaultHomePageId = "1";
                break;

            case R.id.breakingFeedStub:
                groupTrending.setVisibility(View.GONE);
                groupBreaking.setVisibility(View.VISIBLE);
                groupFollowing.setVisibility(View.GONE);
                groupFriends.setVisibility(View.GONE);
                imgTrending.setImageResource(R.drawable.ic_trending_feed_icon);
                imgBreaking.setImageResource(R.drawable.ic_breaking_feed_color_icon);
                imgFollowing.setImageResource(R.drawable.ic_following_feed_icon);
                imgFriends.setImageResource(R.drawable.ic_friend_feed_icon);
                breakingFeedStub.setBackground(getResources().getDrawable(R.drawable.home_feed_color_background));
                trendingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                followingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                friendsFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                // convertType maps "2" to DefaultFeed.Breaking.
                defaultHomePageId = "2";
                break;
            case R.id.followingFeedStub:
                groupTrending.setVisibility(View.GONE);
                groupBreaking.setVisibility(View.GONE);
                groupFollowing.setVisibility(View.VISIBLE);
                groupFriends.setVisibility(View.GONE);
                imgTrending.setImageResource(R.drawable.ic_trending_feed_icon);
                imgBreaking.setImageResource(R.drawable.ic_breaking_feed_icon);
                imgFollowing.setImageResource(R.drawable.ic_following_feed_color_icon);
                imgFriends.setImageResource(R.drawable.ic_friend_feed_icon);
                followingFeedStub.setBackground(getResources().getDrawable(R.drawable.home_feed_color_background));
                trendingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                friendsFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                breakingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                // convertType maps "3" to DefaultFeed.Following.
                defaultHomePageId = "3";
                break;

            case R.id.friendsFeedStub:
                groupTrending.setVisibility(View.GONE);
                groupBreaking.setVisibility(View.GONE);
                groupFollowing.setVisibility(View.GONE);
                groupFriends.setVisibility(View.VISIBLE);
                imgTrending.setImageResource(R.drawable.ic_trending_feed_icon);
                imgBreaking.setImageResource(R.drawable.ic_breaking_feed_icon);
                imgFollowing.setImageResource(R.drawable.ic_following_feed_icon);
                imgFriends.setImageResource(R.drawable.ic_friend_feed_color_icon);
                friendsFeedStub.setBackground(getResources().getDrawable(R.drawable.home_feed_color_background));
                trendingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                followingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                breakingFeedStub.setBackgroundColor(Color.parseColor("#ffffff"));
                // convertType maps "4" to DefaultFeed.Friends.
                defaultHomePageId = "4";
                break;

            case R.id.btn_home_feed_done:
                // Sends the code of the tile tapped last, or "1" if no tile was tapped.
                updateDefaultFeedSetting(convertType(defaultHomePageId));
                break;
        }
    }

    /**
     * Trending is the fallback. For example, "3" gives Following, while "1", null or any other
     * string matches no branch and returns Trending.
     */
    private DefaultFeed convertType(String s) {
        DefaultFeed defaultFeed = DefaultFeed.Trending;
        if ("2".equals(s)) {
            defaultFeed = DefaultFeed.Breaking;
        } else if ("3".equals(s)) {
            defaultFeed = DefaultFeed.Following;
        } else if ("4".equals(s)) {
            defaultFeed = DefaultFeed.Friends;
        }
        return defaultFeed;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * status is a View visibility constant such as VISIBLE or GONE, applied to the overlay layout.
     * The views are looked up on each call, and the rotation animation restarts even when hiding.
     */
    public void customProgressBar(int status) {
        ConstraintLayout layoutProgress = view.findViewById(R.id.layoutProgress);
        ImageView ivLoading = view.findViewById(R.id.ivLoading);
        ImageView progressBackground = view.findViewById(R.id.ivLoadingBackground);
        Animation rotate2Animation = AnimationUtils.loadAnimation(FacebookSdk.getApplicationContext(), R.anim.rotate2_anim);
        ivLoading.setImageResource(R.drawable.loading_icon);
        layoutProgress.setVisibility(status);
        ivLoading.startAnimation(rotate2Animation);
    }

    /**
     * The button and the close icon are disabled before the request is sent, so further taps cannot start a second
     * mutation while this one is pending.
     */
    public void updateDefaultFeedSetting(DefaultFeed defaultHomePageId) {
        // The in-view overlay is shown before the request, and the success branches hide it again
        // with View.GONE.
        customProgressBar(View.VISIBLE);
        btnHomeFeedDone.setBackgroundResource(R.drawable.btn_round_outline_disable);
        btnHomeFeedDone.setTextColor(Color.parseColor(getString(R.string.white)));
        btnHomeFeedDone.setEnabled(false);
        btnHomeFeedDone.setClickable(false);
        view.findViewById(R.id.imageViewCloseFeedSetting).setEnabled(false);
        // Clearing before filling means no key from an earlier call is sent with this one.
        header.clear();
        if(userData != null){
            header.put("id", userData.getId());
            // The parameter shadows the String field of the same name, so the enum value goes into
            // the variables and into the bus event.
            header.put("defaultFeed", defaultHomePageId);
            // The first argument names the API that Amplify uses for the call. The variables map
            // is turned into the request by QueryRequest.queryRequest with the
            // updateUserDefaultFeed query. Each callback moves to the UI thread with
            // ThreadUtils.runOnUiThread before it touches views or dismisses the dialog.
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(UserQueries.updateUserDefaultFeed, header),
                    success -> {
                        // A response with null data is reported as a failure and the dialog is
                        // closed.
                        if (success.getData() != null) {
                            ThreadUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    customProgressBar(View.GONE);
                                    // Posts a HomePageIdObserver carrying the chosen DefaultFeed
                                    // to the bus returned by HomePageIdStation.getBus(), before
                                    // the success toast and dismiss.
                                    HomePageIdStation.getBus().post(new HomePageIdObserver(defaultHomePageId));
                                    Tools.toast(getActivity(), getString(R.string.liker_home_page_setting_success), R.drawable.ic_check_black_24dp);
                                    dismiss();
                                }
                            });
                        } else {
                            ThreadUtils.runOnUiThread(() -> {
                                customProgressBar(View.GONE);
                                showFeedSettingFailure();
                                dismiss();
                            });
                        }

                    },
                    error -> ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a request error the failure toast is shown and the dialog closes,
                            // as in the null-data branch.
                            progressDialog.hide();
                            showFeedSettingFailure();
                            dismiss();
                        }
                    }));
        } else {
            // Without a loaded user no request is made: the failure toast shows and the dialog
            // closes right away.
            showFeedSettingFailure();
            dismiss();
        }
    }

    private void showFeedSettingFailure() {
        // The toast uses the application context from FacebookSdk, so it still shows after dismiss
        // has detached the fragment.
        Toast.makeText(FacebookSdk.getApplicationContext(), "Your home feed setting could not be updated.", Toast.LENGTH_SHORT).show();
    }
}
