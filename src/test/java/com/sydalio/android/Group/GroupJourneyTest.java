package com.sydalio.android.Group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;
import com.sydalio.android.Group.view.GroupByCategoryListInfoActivity;
import com.sydalio.android.Group.view.GroupContentActivity;
import com.sydalio.android.Group.view.GroupListCategoryWiseActivity;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Group.view.GroupSearchActivity;
import com.sydalio.android.Host;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

/** A walk-through from the program's start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GroupJourneyTest {
    private static final String NAME = "Chess lovers";

    @Test
    public void createFindAskApprovePostLikeLeave() {
        String owner = Ui.account("Olga"), member = Ui.account("Bea");

        // The owner creates a public group (join by admin approval) from the hub.
        ActivityController<GroupContentActivity> hub = Ui.hub(Ui.as(owner));
        Host.click(hub.get(), R.id.tvCreateGroup);
        Host.type(hub.get(), R.id.etGroupName, NAME);
        Ui.pickCategory(hub, "Sports");
        assertEquals("Sports", ((TextView) hub.get().findViewById(R.id.tvGroupCategory)).getText().toString());
        Host.click(hub.get(), R.id.btnCreateGroup);
        GroupPageActivity page = Host.follow(GroupPageActivity.class);
        Ui.waitShown(page, NAME);
        Map<String, Object> group = Host.backend.store.where("UserGroup", "groupName", NAME).get(0);
        assertEquals("ADMINAPPROVAL", group.get("policy"));

        // The member finds it through the hub's search box and asks to join.
        hub = Ui.hub(Ui.as(member));
        Host.click(hub.get(), R.id.tvSearchGroup);
        GroupSearchActivity search = Host.follow(GroupSearchActivity.class);
        ((SearchView) Ui.find(search.getWindow().getDecorView(), v -> v instanceof SearchView)).setQuery("Chess", false);
        Ui.clickInRow(search, NAME, R.id.containerGroupInfo);
        page = Host.follow(GroupPageActivity.class);
        Host.click(page, R.id.tvGroupJoin);
        page = Host.follow(GroupPageActivity.class);
        Ui.waitShown(page, page.getString(R.string.groupPending));
        assertEquals("Pending", Ui.memberOf(group, member).get("status"));

        // The owner approves the request from the group's Requests tab, then posts.
        page = pageFromHub(owner);
        TabLayout tabs = page.findViewById(R.id.groupTabs);
        Host.until("the Requests tab", () -> tabs.getTabCount() > 3);
        tabs.getTabAt(3).select();
        Ui.clickInRow(page, "Bea", R.id.btn_group_invite_accept);
        Host.until("approval", () -> "Active".equals(Ui.memberOf(group, member).get("status")));
        Host.until("the member's notice", () -> Host.backend.store.where("Notifications", "ownerID", Ui.id(member)).stream()
                .anyMatch(n -> "GroupJoinRequestAccepted".equals(n.get("notificationType"))));
        post(page, "Opening move from the owner");

        // The member sees the post, likes it, posts, and the owner likes that post.
        page = pageFromHub(member);
        like(page, "Opening move from the owner");
        post(page, "A reply move from the member");
        like(pageFromHub(owner), "A reply move from the member");

        // The member leaves.
        page = pageFromHub(member);
        Host.click(page, R.id.tvGroupJoin);
        Host.tap(page, "Yes");
        Host.follow(GroupPageActivity.class);
        assertEquals(null, Ui.memberOf(group, member));
        assertEquals("1", Ui.field(group, "totalMembers"));
    }

    /** Join tapped on two groups of a category, the second before the first is answered: each row ends joined. */
    @Test
    public void joinsTwoGroupsOfACategoryOneRightAfterTheOther() {
        String me = Ui.account("Jo"), other = Ui.account("Kai");
        Map<String, Object> bakers = Ui.group("Sourdough bakers", other, "PUBLIC", "ANYONEJOIN", null, "cat-food");
        Map<String, Object> jam = Ui.group("Jam makers", other, "PUBLIC", "ANYONEJOIN", null, "cat-food");
        Ui.clickInRow(Ui.hub(Ui.as(me)).get(), "Food", 0);
        GroupListCategoryWiseActivity list = Host.follow(GroupListCategoryWiseActivity.class);
        Ui.waitShown(list, "Jam makers");
        Ui.waitShown(list, "Sourdough bakers");
        joinButton(list, "Sourdough bakers").performClick();
        joinButton(list, "Jam makers").performClick();
        Host.until("both joins", () -> Ui.memberOf(bakers, me) != null && Ui.memberOf(jam, me) != null);
        String joined = list.getString(R.string.groupJoined);
        Host.until("both rows joined", () -> joined.equals(joinButton(list, "Sourdough bakers").getText().toString())
                && joined.equals(joinButton(list, "Jam makers").getText().toString()));
    }

    /** "See all" on a slow backend, whose answers come after the screen's 2 s refresh: the groups show all the same. */
    @Test
    public void seeAllShowsGroupsAnsweredAfterItsFirstRefresh() {
        String me = Ui.account("Lou"), other = Ui.account("Max");
        Ui.group("Sourdough bakers", other, "PUBLIC", "ANYONEJOIN", null, "cat-food");
        Activity hub = Ui.hub(Ui.as(me)).get();
        Ui.waitShown(hub, "Food");
        GroupByCategoryListInfoActivity all;
        synchronized (Host.backend.store) { // the stand-in answers nothing while its store is held
            Host.click(hub, R.id.tvSeeAllCategory);
            all = Host.follow(GroupByCategoryListInfoActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Ui.waitShown(all, "Sourdough bakers");
    }

    /** The join button in the row showing this group name. */
    private static TextView joinButton(Activity a, String name) {
        View v = Ui.find(a.getWindow().getDecorView(), Ui.text(name));
        while (v.findViewById(R.id.tvGroupJoin) == null) v = (View) v.getParent();
        return v.findViewById(R.id.tvGroupJoin);
    }

    /** Logs the user in, then opens the group from the hub's lists. */
    private static GroupPageActivity pageFromHub(String email) {
        Ui.clickInRow(Ui.hub(Ui.as(email)).get(), NAME, R.id.containerGroupInfo);
        return Host.follow(GroupPageActivity.class);
    }

    private static void like(GroupPageActivity page, String post) {
        Ui.clickInRow(page, post, R.id.btn_user_posted_like);
        Host.until("the like on \"" + post + "\"", () -> Ui.likes(post) == 1);
    }

    /** Writes a post through the group's "What's on your mind" row and the composer. */
    private static void post(GroupPageActivity page, String text) {
        int before = Host.backend.store.all("Post").size();
        Ui.clickInRow(page, "Add post", R.id.add_post_layout);
        CreatePostActivity composer = Host.follow(CreatePostActivity.class);
        ((EditText) composer.findViewById(R.id.editPostMessage)).setText(text);
        Host.click(composer, R.id.tvSubmitPost);
        Host.until("the post", () -> Host.backend.store.all("Post").size() > before);
    }
}
