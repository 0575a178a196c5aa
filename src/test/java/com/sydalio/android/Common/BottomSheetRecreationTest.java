/*
 * Robolectric tests checking that a bottom sheet left open while its activity is re-created is
 * gone afterwards, and that the guest home holds exactly one PrivacyBottomSheet after a
 * re-creation. The first test gives each sheet a freshly set-up SheetHost, shows it under the tag
 * "sheet", and runs the main looper so the commit takes effect before the lookup. It then
 * re-creates the activity, runs the looper again and expects the tag to find nothing. The second
 * test counts sheets by type rather than by tag.
 */
package com.sydalio.android.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.view.CommentOptionBottomSheet;
import com.sydalio.android.Common.likerPrivacy.PrivacyBottomSheet;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.model.GroupMember;
import com.sydalio.android.Group.view.CreateGroupBottomSheet;
import com.sydalio.android.Group.view.GroupMemberOptionBottomSheet;
import com.sydalio.android.Group.view.GroupPrivacyBottomSheet;
import com.sydalio.android.Group.view.MoreGroupBottomSheet;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.Message.view.MessageBlockBottomSheet;
import com.sydalio.android.Profile.view.AboutPrivacyBottomSheet;
import com.sydalio.android.R;
import com.sydalio.android.Setting.view.AddNewEmailPrivacyBottomSheet;
import com.sydalio.android.Utils.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.Function;

/** A sheet left open while the screen is re-created (a rotation) closes instead of crashing the app. */
@RunWith(RobolectricTestRunner.class)
public class BottomSheetRecreationTest {

    /** Stands for each sheet's host screen: the listener every sheet takes from its activity. */
    public static class SheetHost extends AppCompatActivity implements MoreGroupBottomSheet.MoreGroupBottomSheetListener,
            AddNewEmailPrivacyBottomSheet.AddNewEmailPrivacyBottomSheetListener, CreateGroupBottomSheet.BottomSheetListener,
            GroupPrivacyBottomSheet.PrivacyBottomSheetListener, PrivacyBottomSheet.BottomSheetPrivacyLister {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so it is in place before the window and
            // any sheet views are built on this activity.
            setTheme(R.style.AppTheme_NoActionBar);
            super.onCreate(savedInstanceState);
        }
        /**
         * These callbacks ignore their arguments: the tests only check whether a sheet is present,
         * never what it reports back to its host.
         */
        public void moreGroupListener(String btn) { }
        public void addNewEmailPrivacy(String componentType, String componentPrivacyType) { }
        public void onButtonClick(String text, String val, String field) { }
        public void onButtonClicks(String privacy_component_type, String permission, String item) { }
        public void onClickPrivacy(String s) { }
    }

    @Test
    public void openSheetsCloseWhenTheirScreenIsRecreated() {
        // The id "me" is used both as this comment's user id and as the first argument of the
        // comment and group sheets, and the member is given a different id.
        Comment_ own = new Comment_();
        own.setUserId("me");
        GroupMember member = new GroupMember();
        member.setUserId("them");
        GroupDataInfo group = new GroupDataInfo();
        // The group is given an empty GroupInfo instead of none before any sheet receives it.
        group.setGroupInfo(new GroupInfo());
        // Each entry builds its sheet from the host it will appear on, so sheets needing a context
        // or listener (PrefManager(host), host itself) get the activity that shows them. A new
        // instance is built on every pass.
        java.util.List<Function<SheetHost, DialogFragment>> sheets = java.util.Arrays.asList(
                host -> new CommentOptionBottomSheet("me", own, new PostItem(), new PrefManager(host), "", "", "", host, null, 0, "", "", "", "", ""),
                host -> new MoreGroupBottomSheet("me", group, 1, 1, "1"),
                host -> new AddNewEmailPrivacyBottomSheet("email"),
                host -> new CreateGroupBottomSheet("privacy"),
                host -> new GroupMemberOptionBottomSheet("me", Collections.singletonList(member), 0, true, null),
                host -> new GroupPrivacyBottomSheet("group", "Public"),
                host -> new AboutPrivacyBottomSheet("Public", (permission, field) -> { }, "email"),
                host -> new MessageBlockBottomSheet(R.style.blurBackground, "", "them", "room", "me", "them", "Ann", false, "1", "2", "3", ""));
        for (Function<SheetHost, DialogFragment> sheet : sheets) {
            // A new activity per sheet keeps one sheet's fragments and state from carrying into
            // the next check.
            ActivityController<SheetHost> screen = Robolectric.buildActivity(SheetHost.class).setup();
            DialogFragment shown = sheet.apply(screen.get());
            shown.show(screen.get().getSupportFragmentManager(), "sheet");
            // show() commits its transaction asynchronously; without running the main looper the
            // lookup below would find nothing even though the sheet was shown.
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet's class name is the failure message, so a failing assertion names the
            // sheet.
            assertNotNull(shown.getClass().getSimpleName(), screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
            // recreate() destroys the activity and builds a new one from its saved state, which is
            // the path a rotation takes; screen.get() returns the new instance afterwards.
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // Passing means no fragment is registered under "sheet" in the re-created activity's
            // manager.
            assertNull(shown.getClass().getSimpleName(), screen.get().getSupportFragmentManager().findFragmentByTag("sheet"));
        }
    }

    @Test
    public void termsSheetOnTheGuestHomeShowsOnceAfterARotation() {
        // The guest home is started with an empty Intent and brought fully up before it is
        // re-created.
        ActivityController<HomeBeforeAuthActivity> home = Robolectric.buildActivity(HomeBeforeAuthActivity.class, new Intent()).setup();
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting every PrivacyBottomSheet, rather than looking one up by tag, makes a restored
        // sheet plus a newly added one fail with 2, and a lost sheet fail with 0.
        int shown = 0;
        for (androidx.fragment.app.Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof PrivacyBottomSheet) shown++;
        }
        assertEquals(1, shown);
    }
}
