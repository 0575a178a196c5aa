/*
 * Hosts advanced search as three tabs, people, posts and groups, in a ViewPager, and passes each
 * fragment the following list from the intent. onCreate has to build the pager and attach the
 * TabLayout before setupTabIcons, since the tabs only exist after setupWithViewPager. Tab
 * selection and reselection both go through tabPosition, which gives the chosen tab its active
 * background and colored icon. The activity registers with the follow-state bus in onCreate,
 * unregisters in onDestroy, and stores each received state in AppSingleton.
 */
package com.sydalio.android.Search.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;
import com.sydalio.android.Home.model.UserFollowState;
import com.sydalio.android.Home.service.UserFollowBusStation;
import com.sydalio.android.R;
import com.sydalio.android.Home.adapter.ViewPagerAdapter;
import com.sydalio.android.Utils.AppSingleton;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity implements SearchAllFragment.UpdateSearchFragment {

    private ViewPagerAdapter adapter;
    private TabLayout tabLayout;
    public ViewPager viewpager;
    private ImageView ivBack;
    private TextView toolbarTitle;
    private UserFollowState mUserFollowState;
    /**
     * Gray and colored icons are indexed by tab position (0 people, 1 posts, 2 groups), matching
     * the order of addFrag.
     */
    private int[] tabIcons = {R.drawable.ic_prople_gray_icon, R.drawable.ic_post, R.drawable.ic_group_icon_gray};
    private int[] tabIconColor = {R.drawable.ic_person_color_icon_as, R.drawable.ic_post_color_as, R.drawable.ic_group_icon_color_as};
    private ArrayList<String> ownFollowingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        adapter = new ViewPagerAdapter(getSupportFragmentManager());

        mUserFollowState = new UserFollowState("userId", "status");

        // The intent must carry extras; the "ADVANCE-FOLLOWING" list is forwarded to every tab.
        ownFollowingList = getIntent().getExtras().getStringArrayList("ADVANCE-FOLLOWING");

        ivBack = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.toolbar_name);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);

        toolbarTitle.setText(getString(R.string.advance_search));

        setupViewPager(viewpager);
        tabLayout.setupWithViewPager(viewpager);

        UserFollowBusStation.getBus().register(this);

        setupTabIcons();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }



    private void setupTabIcons() {
        // The initial icons mark the first tab as the active one.
        tabLayout.getTabAt(0).setIcon(tabIconColor[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void setupViewPager(ViewPager viewPager) {


        final Fragment peopleSearchFragment = new PeopleSearchFragment();
        final Fragment postSearchFragment = new PostSearchFragment();
        final Fragment groupSearchFragment = new GroupSearchFragment();

        // A single bundle is shared by all three fragments as their arguments, under
        // "following_list".
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("following_list", ownFollowingList);
        peopleSearchFragment.setArguments(bundle);
        postSearchFragment.setArguments(bundle);
        groupSearchFragment.setArguments(bundle);


        adapter.addFrag(peopleSearchFragment, getString(R.string.peoples));
        adapter.addFrag(postSearchFragment, getString(R.string.posts));
        adapter.addFrag(groupSearchFragment, getString(R.string.groups));
        viewPager.setAdapter(adapter);

        // The tab index is passed straight to tabPosition; reselection reapplies the same styling
        // as selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab;
                if (tab.getPosition() == 0) {

                    tabPosition(0);

                } else if (tab.getPosition() == 1) {

                    tabPosition(1);

                } else if (tab.getPosition() == 2) {

                    tabPosition(2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {

                    tabPosition(0);

                } else if (tab.getPosition() == 1) {

                    tabPosition(1);

                } else if (tab.getPosition() == 2) {

                    tabPosition(2);
                }
            }
        });


    }

    /**
     * The last tab selected, updated on each selection.
     */
    TabLayout.Tab selectedTab;

    private void tabPosition(int position) {
        // Each tab view gets its own background: active for the selected tab, gray for the others.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // The TabLayout's first child is used as the strip that holds one view per tab; indexes 0
        // to 2 match the three fragments.
        tabStrip.getChildAt(0).setBackgroundResource(viewBackgroundActive(0, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);
        tabStrip.getChildAt(1).setBackgroundResource(viewBackgroundActive(1, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);
        tabStrip.getChildAt(2).setBackgroundResource(viewBackgroundActive(2, position) ? R.drawable.tab_item_background : R.drawable.tab_item_background_gray);

        if (position == 0) {
            tabLayout.getTabAt(0).setIcon(tabIconColor[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
            tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        } else if (position == 1) {
            tabLayout.getTabAt(1).setIcon(tabIconColor[1]);
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        } else if (position == 2) {
            tabLayout.getTabAt(2).setIcon(tabIconColor[2]);
            tabLayout.getTabAt(0).setIcon(tabIcons[0]);
            tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserFollowBusStation.getBus().unregister(this);
    }

    /**
     * Called by the bus for each posted UserFollowState while the activity is registered.
     */
    @Subscribe
    public void recieveMessage(UserFollowState userFollowState) {
        AppSingleton.getInstance().setUserFollowState(userFollowState);
    }

    /**
     * True only for the tab that is being selected.
     */
    private boolean viewBackgroundActive(int changeViewPosition, int selectViewPosition) {
        return changeViewPosition == selectViewPosition;
    }

    @Override
    public void updateSearch() {

    }
}
