/*
 * Opens one settings screen chosen by the type extra of the launching intent. initialComponent
 * reads the type and link extras and throws AssertionError if either is absent. It then sets the
 * toolbar title and puts the matching fragment into R.id.container, passing both values as
 * arguments. A type outside the four cases leaves the container empty and the title unchanged. The
 * toolbar arrow and onBackPressed both start AccountSettingActivity with a slide animation and
 * finish this activity.
 */
package com.sydalio.android.Setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.squareup.otto.Subscribe;
import com.sydalio.android.Common.model.HomePageIdObserver;
import com.sydalio.android.Menu.view.AccountSettingActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.PrefManager;

public class SettingsActivity extends AppCompatActivity
{
    public String settingType;
    public String url;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_new);
        initialComponent();

        prefManager = new PrefManager(getApplicationContext());
    }

    private void initialComponent()
    {
        // Both extras are required; a missing one ends activity creation with an AssertionError.
        settingType = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("link");
        if(settingType == null)
            throw new AssertionError("Null data item received!");
        if(url == null)
            throw new AssertionError("Null data item received!");

        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvToolbarName = (TextView) findViewById(R.id.tvToolBarName);

        switch (settingType)
        {
            case "security":
                tvToolbarName.setText("Security Settings");
                initialFragment(new SecuritySettingsFragment());
                break;

            case "password":
                tvToolbarName.setText("Change Password");
                initialFragment(new ChangePasswordFragment());
                break;

            case "activateDeactivate":
                tvToolbarName.setText("Activate/Deactivate Account");
                initialFragment(new ActiveDeactiveAccountFragment());
                break;

            case "homePage":
                tvToolbarName.setText("Home Page Settings");
                initialFragment(new HomePageSettingsFragment());
                break;
        }

        ivBack.setOnClickListener(v -> onBackPressed());
    }

    private void initialFragment(Fragment fragment){
        Bundle bundle = new Bundle();
        // Each fragment receives the type under the key title, not type, and the link under link.
        bundle.putString("title", settingType);
        bundle.putString("link", url);
        fragment.setArguments(bundle);
        // Uses replace without addToBackStack, so back does not step through fragments on this
        // screen.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container,fragment)
                .commit();

    }

    /**
     * Otto delivers posted HomePageIdObserver events to this method only while the activity is
     * registered on a bus.
     */
    @Subscribe
    public void receiveHomePageId(HomePageIdObserver homePageIdObserver){
        DefaultFeed trendingType=DefaultFeed.Trending;
        homePageIdObserver.getHomePageId();

        DefaultFeed breakingType=DefaultFeed.Breaking;
        homePageIdObserver.getHomePageId();

        DefaultFeed followingType=DefaultFeed.Following;
        homePageIdObserver.getHomePageId();

        DefaultFeed friendType=DefaultFeed.Friends;
        homePageIdObserver.getHomePageId();
    }

    @Override
    public void onBackPressed()
    {
        // super handles back first and finishes the activity unless something is on the back
        // stack. AccountSettingActivity is then started and finish is called, so this settings
        // screen is not left behind.
        super.onBackPressed();
        startActivity(new Intent(SettingsActivity.this, AccountSettingActivity.class));
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
