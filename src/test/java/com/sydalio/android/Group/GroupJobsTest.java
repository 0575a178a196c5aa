/*
 * Robolectric tests in which each test drives one group task (listing, searching, joining,
 * creating, moderating, editing, reporting, deleting and sharing into a group) through the app's
 * activities. Results are checked against Host.backend.store and against what the screens show.
 * Some screens refresh on a two-second timer, so those tests turn animations off and advance the
 * main looper clock explicitly. The private helpers at the end read names, texts, row positions,
 * dialog views, tabs and loaded posts from the current views.
 */
package com.sydalio.android.Group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sydalio.android.Group.model.CategoryWiseGroup;
import com.sydalio.android.Group.view.GroupByCategoryListInfoActivity;
import com.sydalio.android.Group.view.GroupContentActivity;
import com.sydalio.android.Group.view.GroupListCategoryWiseActivity;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Group.view.GroupPostFragment;
import com.sydalio.android.Group.view.GroupPostShareActivity;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Group.view.GroupSearchActivity;
import com.sydalio.android.Host;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** One test a groups job (sharing into a group too), each from the screen the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * PUBLIC and PRIVATE are stored as a group's privacy and the other two as its join policy, as
     * the creation test compares them with the "privacy" and "policy" fields.
     */
    private static final String PUBLIC = "PUBLIC", PRIVATE = "PRIVATE", APPROVAL = "ADMINAPPROVAL", ANYONE = "ANYONEJOIN";

    @Test
    public void hubListsGroupsYouManageAreInSuggestedAndCategories() {
        String me = Ui.account("Hana"), other = Ui.account("Otto");
        Ui.group("Hana's kitchen", me, PUBLIC, APPROVAL, null, "cat-tech");
        // Of the memberships seeded here, one is "Active" and one "Pending"; only the active group
        // is expected under groups you are in.
        Ui.member(Ui.group("Otto's runners", other, PUBLIC, APPROVAL, null, "cat-tech"), me, "Active");
        Map<String, Object> climbers = Ui.group("Otto's climbers", other, PUBLIC, ANYONE, "climb.webp", "cat-tech");
        // Raising the climbers' totalMembers to 900 makes it the larger group that suggestions
        // should include.
        Host.backend.store.update("UserGroup", new HashMap<>(Map.of("id", climbers.get("id"), "totalMembers", 900)));
        Ui.member(Ui.group("Otto's walkers", other, PUBLIC, APPROVAL, null, "cat-tech"), me, "Pending");

        Activity hub = Ui.hub(Ui.as(me)).get();
        // Waiting for the suggested group to appear means the lists below are read after they have
        // been filled.
        Ui.waitShown(hub, "Otto's climbers");
        assertEquals(List.of("Hana's kitchen"), names(hub, R.id.rvGroupManage));
        assertEquals(List.of("Otto's runners"), names(hub, R.id.rvGroupYouIn));
        assertTrue(names(hub, R.id.rvSuggestedGroup).contains("Otto's climbers"));
        assertNotNull(Ui.find(hub.findViewById(R.id.suggestedCategoryLayout), Ui.text("Technology")));
    }

    @Test
    @Config(qualifiers = "h4000dp") // the categories answer in any order: every row is laid out
    public void categoryChipAndSeeAllListTheCategorysGroupsToJoin() {
        String me = Ui.account("Cleo"), other = Ui.account("Carl");
        Map<String, Object> bakers = Ui.group("Sourdough bakers", other, PUBLIC, ANYONE, null, "cat-food");
        Activity hub = Ui.hub(Ui.as(me)).get();
        // The Food label is clicked in its row at index 0, which opens the category's group list.
        Ui.clickInRow(hub, "Food", 0);
        GroupListCategoryWiseActivity list = Host.follow(GroupListCategoryWiseActivity.class);
        Ui.clickInRow(list, "Sourdough bakers", R.id.tvGroupJoin);
        // "2" counts the creator plus the new member; the count is compared as a string.
        Host.until("the join and its count", () -> Ui.memberOf(bakers, me) != null && "2".equals(Ui.field(bakers, "totalMembers")));
        assertEquals("Active", Ui.memberOf(bakers, me).get("status"));
        Ui.waitShown(list, list.getString(R.string.groupJoined));

        // Opened as on a device with animations off: the shimmer would move the clock past the 2 s refresh.
        ValueAnimator.setDurationScale(0);
        // The hub is still the same instance here, so See All is opened from it after coming back
        // from the list.
        Host.click(hub, R.id.tvSeeAllCategory);
        GroupByCategoryListInfoActivity all = Host.follow(GroupByCategoryListInfoActivity.class);
        // The screen shows what has come in when its 2 s refresh runs: let the categories' answers come in first.
        Host.until("the food groups", () -> all.items.stream().anyMatch(i -> i instanceof CategoryWiseGroup && "Sourdough bakers".equals(((CategoryWiseGroup) i).getName())));
        // Advancing the paused looper clock by two seconds runs the refresh the screen schedules,
        // with the food groups already received.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Ui.waitShown(all, "Sourdough bakers");
    }

    @Test
    @Config(qualifiers = "h4000dp") // both rows are laid out
    public void withdrawingARequestOrDecliningAnInvitationInTheCategoryListKeepsTheMemberCount() {
        String me = Ui.account("Lena"), other = Ui.account("Lars");
        Map<String, Object> chess = Ui.group("Chess club", other, PUBLIC, APPROVAL, null, "cat-sports");
        Map<String, Object> golf = Ui.group("Golf club", other, PUBLIC, APPROVAL, null, "cat-sports");
        // One pending request and one invitation, each in a group whose creator already counts as
        // a member.
        Ui.member(chess, me, "Pending");
        Ui.member(golf, me, "Invited");
        Ui.as(me);
        ValueAnimator.setDurationScale(0);
        // The category ids are wrapped in a Bundle under "catIDs", which is then put as the Intent
        // extra of the same name.
        Bundle ids = new Bundle();
        ids.putStringArrayList("catIDs", new ArrayList<>(List.of("cat-sports")));
        GroupByCategoryListInfoActivity all = Host.open(GroupByCategoryListInfoActivity.class, new Intent().putExtra("catIDs", ids));
        // Three items must be present before the clock is moved past the refresh, or the rows
        // clicked below may not be shown yet.
        Host.until("the sports groups", () -> all.items.size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // In the pending row this control withdraws the request, and in the invited row the deny
        // control refuses the invitation.
        Ui.clickInRow(all, "Chess club", R.id.is_member_layout);
        Ui.clickInRow(all, "Golf club", R.id.tvGroupInviteDeny);
        Host.until("the withdrawal and the refusal", () -> Ui.memberOf(chess, me) == null && Ui.memberOf(golf, me) == null);
        // Neither action may change the stored count, which stays at the creator's 1.
        assertEquals("1", Ui.field(chess, "totalMembers"));
        // texts reads the views themselves, so this checks what each row displays and not just the
        // store.
        assertEquals(List.of("1 Member", "1 Member"), texts(all, R.id.tvGroupMemberNumber));
    }

    @Test
    public void searchFindsGroupsByNamePrefixAndJoinsFromTheRow() {
        String me = Ui.account("Sami"), other = Ui.account("Sven");
        Map<String, Object> rowing = Ui.group("Rowing crew", other, PUBLIC, ANYONE, null, "cat-sports");
        Ui.group("Knitting circle", other, PUBLIC, ANYONE, null, "cat-arts");
        Activity hub = Ui.hub(Ui.as(me)).get();
        Host.click(hub, R.id.tvSearchGroup);
        GroupSearchActivity search = Host.follow(GroupSearchActivity.class);
        ((SearchView) Ui.find(search.getWindow().getDecorView(), v -> v instanceof SearchView)).setQuery("Rowi", false);
        Ui.clickInRow(search, "Rowing crew", R.id.is_member_layout);
        Host.until("the join", () -> Ui.memberOf(rowing, me) != null);
        assertEquals("Active", Ui.memberOf(rowing, me).get("status"));
        // Only the prefix match is listed; the knitting group must not appear.
        assertEquals(List.of("Rowing crew"), names(search, R.id.rv_search));
    }

    @Test
    public void createsAPrivateGroupAnyoneMayJoinWithAPhotoAndNeedsAName() throws Exception {
        String me = Ui.account("Pia");
        ActivityController<GroupContentActivity> controller = Ui.hub(Ui.as(me));
        GroupContentActivity hub = controller.get();
        Host.click(hub, R.id.tvCreateGroup);
        // The first create attempt comes with no name and must only give a toast.
        Host.click(hub, R.id.btnCreateGroup);
        assertEquals("Please enter a name for the group.", Ui.toast());
        Host.type(hub, R.id.etGroupName, "Night owls");
        Host.click(hub, R.id.tvGroupPrivacy);
        Host.tap(hub, "Private");
        Host.click(hub, R.id.tvGroupPolicy);
        Host.tap(hub, hub.getString(R.string.groupRequest_anyone_approval));
        Host.click(hub, R.id.btnCreateGroup);
        // With a name, privacy and policy but no category, a second toast appears and no UserGroup
        // row is written.
        assertEquals("Please choose a category for the group.", Ui.toast());
        assertTrue(Host.backend.store.where("UserGroup", "groupName", "Night owls").isEmpty());

        Ui.pickCategory(controller, "Arts");
        // A 40 by 30 PNG is written to a temp file so the photo step has a real image to read.
        File photo = File.createTempFile("owl", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Host.click(hub, R.id.imgGroupPhoto);
        // The result is handed to the activity for the last intent it started, with the file's URI
        // as data, so no real picker has to run.
        shadowOf(hub).receiveResult(shadowOf(hub).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.click(hub, R.id.btnCreateGroup);
        Host.follow(GroupPageActivity.class);
        Map<String, Object> group = Host.backend.store.where("UserGroup", "groupName", "Night owls").get(0);
        // The photo id is waited for instead of read at once, as it is not expected to be stored
        // the moment the page opens.
        Host.until("the photo", () -> Ui.field(group, "pictureMetaID") != null);
        // A new group is stored as "Pending" with the creator as its single member.
        assertEquals(List.of(PRIVATE, ANYONE, "Pending", "cat-arts", "1"),
                List.of(group.get("privacy"), group.get("policy"), group.get("status"), group.get("postCategory"), Ui.field(group, "totalMembers")));
        assertEquals("Active", Ui.memberOf(group, me).get("status"));
    }

    @Test
    public void joinWithdrawAndAnswerInvitationsFromTheGroupPage() {
        String me = Ui.account("Ida"), other = Ui.account("Ivo");
        Map<String, Object> asked = Ui.group("Asked group", other, PUBLIC, APPROVAL, null, "cat-sports");
        Map<String, Object> invited = Ui.group("Invited group", other, PUBLIC, APPROVAL, null, "cat-sports");
        Map<String, Object> declined = Ui.group("Declined group", other, PUBLIC, APPROVAL, null, "cat-sports");
        Map<String, Object> closed = Ui.group("Closed group", other, PUBLIC, ANYONE, null, "cat-sports");
        Ui.member(invited, me, "Invited");
        Ui.member(declined, me, "Invited");
        Ui.member(closed, me, "Blocked");
        Ui.as(me);

        // Joining a group that needs approval leaves the membership "Pending"; tapping the same
        // control again on the reopened page withdraws it entirely.
        Host.click(Ui.page(asked), R.id.tvGroupJoin);
        GroupPageActivity page = Host.follow(GroupPageActivity.class);
        assertEquals("Pending", Ui.memberOf(asked, me).get("status"));
        Ui.waitShown(page, page.getString(R.string.groupPending));
        Host.click(page, R.id.tvGroupJoin);
        Host.follow(GroupPageActivity.class);
        assertNull(Ui.memberOf(asked, me));

        // Joining from an invitation makes the membership "Active" at once and raises the count to
        // 2.
        Host.click(Ui.page(invited), R.id.tvGroupJoin);
        Host.follow(GroupPageActivity.class);
        assertEquals("Active", Ui.memberOf(invited, me).get("status"));
        assertEquals("2", Ui.field(invited, "totalMembers"));
        Host.click(Ui.page(declined), R.id.tvGroupInviteDeny);
        Host.follow(GroupPageActivity.class);
        assertNull(Ui.memberOf(declined, me));

        // A blocked user's join control is disabled, so they cannot ask again.
        assertTrue(!Ui.page(closed).findViewById(R.id.tvGroupJoin).isEnabled());
    }

    @Test
    public void pageShowsTabsByRoleAndTheCreatorEditsAbout() {
        String owner = Ui.account("Rae"), visitor = Ui.account("Vic");
        Map<String, Object> group = Ui.group("Quiet readers", owner, PRIVATE, APPROVAL, null, "cat-arts");
        Ui.as(visitor);
        // A visitor to a PRIVATE group sees only About, while its creator sees four tabs.
        assertEquals(List.of("About"), tabs(Ui.page(group)));
        Ui.as(owner);
        GroupPageActivity page = Ui.page(group);
        assertEquals(List.of("Posts", "About", "Photos", "Requests"), tabs(page));
        ((TabLayout) page.findViewById(R.id.groupTabs)).getTabAt(1).select();
        Host.until("the about tab", () -> Ui.find(page.getWindow().getDecorView(), v -> v.getId() == R.id.imgGroupAboutEdit) != null);
        Host.press(Ui.find(page.getWindow().getDecorView(), v -> v.getId() == R.id.imgGroupAboutEdit), "imgGroupAboutEdit");
        // The editor opens as a dialog, so its EditText is searched in the latest dialog and not
        // in the page.
        Host.until("the editor", () -> dialog(v -> v instanceof EditText) != null);
        ((EditText) dialog(v -> v instanceof EditText)).setText("We read in silence.");
        Host.tap(page, "Save");
        Host.until("the description", () -> "We read in silence.".equals(Ui.field(group, "aboutGroup")));
        Ui.waitShown(page, "We read in silence.");
    }

    @Test
    public void creatorDeniesARequestAndBlocksThenUnblocksAMember() {
        String owner = Ui.account("Mona"), asker = Ui.account("Ned"), member = Ui.account("Nia");
        Map<String, Object> group = Ui.group("Model trains", owner, PUBLIC, APPROVAL, null, "cat-tech");
        Ui.member(group, asker, "Pending");
        Ui.member(group, member, "Active");
        Ui.as(owner);
        GroupPageActivity page = Ui.page(group);
        ((TabLayout) page.findViewById(R.id.groupTabs)).getTabAt(3).select();
        Ui.clickInRow(page, "Ned", R.id.btn_group_invite_cancel);
        Host.until("the denial", () -> Ui.memberOf(group, asker) == null);

        Host.click(page, R.id.tvGroupMembers);
        Ui.clickInRow(page, "Nia", R.id.more);
        Host.tap(page, page.getString(R.string.block_group_member));
        Host.tap(page, "Yes");
        // After the block the member's row stays in the store with status "Blocked".
        Host.until("the block", () -> "Blocked".equals(Ui.memberOf(group, member).get("status")));
        // The list is read again after the block (the toast comes first): Nia is back once the blocked ones arrive.
        Host.until("the list", () -> "The member has been blocked from the group.".equals(Ui.toast())
                && Ui.find(page.findViewById(R.id.rvGroupMembers), Ui.text("Nia")) != null);
        Ui.clickInRow(page, "Nia", R.id.more);
        Host.tap(page, page.getString(R.string.unblock_group_member));
        Host.tap(page, "Yes");
        // Unblocking removes the membership row rather than setting it back to "Active".
        Host.until("the unblock", () -> Ui.memberOf(group, member) == null);
    }

    @Test
    @Config(qualifiers = "h4000dp") // every member's row is laid out
    public void creatorRemovesTwoMembersBeforeTheFirstAnswer() {
        // Three extra accounts join as active members so two can be removed while a third stays.
        String owner = Ui.account("Olga"), a = Ui.account("Abe"), b = Ui.account("Bea"), c = Ui.account("Cyd");
        Map<String, Object> group = Ui.group("Book swap", owner, PUBLIC, APPROVAL, null, "cat-arts");
        for (String m : List.of(a, b, c)) Ui.member(group, m, "Active");
        Ui.as(owner);
        GroupPageActivity page = Ui.page(group);
        Host.click(page, R.id.tvGroupMembers);
        Ui.waitShown(page, "Cyd");
        // Remove as the member's option sheet calls it, Bea's tap before Abe's answer comes in.
        page.onRemoveClick(Ui.id(a), row(page, "Abe"));
        page.onRemoveClick(Ui.id(b), row(page, "Bea"));
        Host.until("the removals", () -> Ui.memberOf(group, a) == null && Ui.memberOf(group, b) == null);
        // The list is read only once it is down to two names, so both answers have been applied to
        // it.
        Host.until("both answers in the list", () -> names(page, R.id.rvGroupMembers).size() == 2);
        assertEquals("Active", Ui.memberOf(group, c).get("status"));
        // The creator is expected first and the remaining member second.
        assertEquals(List.of("Olga Tester", "Cyd Tester"), names(page, R.id.rvGroupMembers));
    }

    @Test
    public void creatorEditsAndDeletesTheGroupAMemberReportsAndLeavesIt() {
        String owner = Ui.account("Eve"), member = Ui.account("Eli");
        Map<String, Object> group = Ui.group("Film club", owner, PUBLIC, APPROVAL, null, "cat-arts");
        Ui.member(group, member, "Active");
        Ui.as(member);
        GroupPageActivity page = Ui.page(group);
        Host.click(page, R.id.imgGroupMore);
        Host.tap(page, "Report group");
        Host.until("the reasons", () -> dialog(v -> v.getId() == R.id.report_recyclerview) != null);
        ((ViewGroup) dialog(v -> v.getId() == R.id.report_recyclerview)).getChildAt(0).performClick();
        Host.tap(page, "Report to Sydalio");
        Host.until("the message sheet", () -> dialog(v -> v instanceof EditText) != null);
        ((EditText) dialog(v -> v instanceof EditText)).setText("Spam");
        Host.press(dialog(v -> v.getId() == R.id.btnReasonContinue), "btnReasonContinue");
        Host.until("the report", () -> Host.backend.store.first("Report", Map.of("contentID", Map.of("eq", group.get("id")))) != null);
        // The report is stored against the group's id with contentType "groupItem".
        assertEquals("groupItem", Host.backend.store.first("Report", Map.of("contentID", Map.of("eq", group.get("id")))).get("contentType"));
        Host.click(page, R.id.imgGroupMore);
        Host.tap(page, "Leave group");
        Host.tap(page, "Yes");
        Host.until("the leave", () -> Ui.memberOf(group, member) == null);

        Ui.as(owner);
        page = Ui.page(group);
        Host.click(page, R.id.imgGroupMore);
        Host.tap(page, "Edit group");
        Host.until("the editor", () -> dialog(v -> v.getId() == R.id.etGroupName) != null);
        ((EditText) dialog(v -> v.getId() == R.id.etGroupName)).setText("Film society");
        Host.tap(page, "Save");
        // Saving the edit opens the page again, so page is replaced with that instance.
        page = Host.follow(GroupPageActivity.class);
        Ui.waitShown(page, "Film society");
        assertEquals("Film society", Ui.field(group, "groupName"));
        // The hub is opened anew so its managed list is read after the rename.
        Activity hub = Ui.hub(Ui.as(owner)).get();
        Host.until("the edited group under Groups you manage", () -> names(hub, R.id.rvGroupManage).contains("Film society"));
        Host.click(page, R.id.imgGroupMore);
        Host.tap(page, "Leave and delete");
        Host.tap(page, "Yes");
        // A final copy is needed because the lambda cannot capture page, which is reassigned
        // above.
        GroupPageActivity deleted = page;
        // Deletion must remove the stored group and finish the page.
        Host.until("the deletion", () -> Ui.field(group, "id") == null && deleted.isFinishing());
    }

    @Test
    public void aMemberSharesAGroupPostIntoTheGroup() {
        String owner = Ui.account("Sue"), member = Ui.account("Sid");
        Map<String, Object> group = Ui.group("Garden swap", owner, PUBLIC, APPROVAL, null, "cat-food");
        Ui.member(group, member, "Active");
        // The post is created straight in the store as a group post of this group, with zero
        // counters.
        Host.backend.store.create("Post", new HashMap<>(Map.of("userID", Ui.id(owner), "postContent", "Free tomato seedlings",
                "postContentType", "TextPost", "visiblity", "Public", "isGroupPost", true, "userGroupID", group.get("id"),
                "groupId", "cat-food", "totalLikes", 0, "totalComments", 0, "totalShare", 0)), null);
        Ui.as(member);
        GroupPageActivity page = Ui.page(group);
        Ui.clickInRow(page, "Free tomato seedlings", R.id.btn_user_posted_share);
        Host.press(dialog(v -> v.getId() == R.id.shareOnLikerlayout), "shareOnLikerlayout");
        // The share screen is built from the intent the app started, so it runs with the extras
        // the app passed.
        ActivityController<GroupPostShareActivity> share = Robolectric.buildActivity(GroupPostShareActivity.class,
                Host.started(GroupPostShareActivity.class)).setup();
        ((EditText) share.get().findViewById(R.id.editPostMessage)).setText("Worth it");
        share.get().findViewById(R.id.tvSubmitPost).performClick();
        Ui.pump("the share to finish", () -> share.get().isFinishing());
        // An ActivityController does not run lifecycle steps by itself, so the finished share
        // screen is paused, stopped and destroyed here.
        share.pause().stop().destroy();
        // A new page is opened so its posts are loaded after the share was stored.
        GroupPageActivity again = Ui.page(group);
        Host.until("the share in the group's posts", () -> posts(again).contains("Worth it"));
    }

    /** The group names (tvItem / userName) shown inside the view with this id, in order. */
    private static List<String> names(Activity a, int id) {
        // The lambda collects matching names as it goes and answers false for every view.
        List<String> out = new ArrayList<>();
        Ui.find(a.findViewById(id), v -> {
            // Only TextViews with id tvItem or userName are taken, in the order they are visited.
            if (v instanceof TextView && (v.getId() == R.id.tvItem || v.getId() == R.id.userName)) out.add(((TextView) v).getText().toString());
            return false;
        });
        return out;
    }

    /** The position in the page's member list of the row showing this name. */
    private static int row(GroupPageActivity page, String name) {
        RecyclerView list = page.findViewById(R.id.rvGroupMembers);
        View v = Ui.find(list, Ui.text(name));
        while (v.getParent() != list) v = (View) v.getParent();
        return list.getChildAdapterPosition(v);
    }

    /** The texts of the shown views with this id, in order. */
    private static List<String> texts(Activity a, int id) {
        List<String> out = new ArrayList<>();
        Ui.find(a.getWindow().getDecorView(), v -> {
            // Every view with this id is cast to TextView, so the id must belong to TextViews
            // only.
            if (v.getId() == id) out.add(((TextView) v).getText().toString());
            return false;
        });
        return out;
    }

    /** The first view passing the test in the dialog (or sheet) shown last, or null. */
    private static View dialog(Predicate<View> test) {
        // Null when no dialog has been shown yet; otherwise the latest dialog's decor view is
        // searched.
        return ShadowDialog.getLatestDialog() == null ? null : Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), test);
    }

    /** The texts of the posts the page's Posts tab holds. */
    private static List<String> posts(GroupPageActivity page) {
        List<String> out = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Posts are taken from each attached GroupPostFragment's postItemList, in list order.
            if (f instanceof GroupPostFragment) for (PostItem p : ((GroupPostFragment) f).postItemList) out.add(p.getPostText());
        }
        return out;
    }

    private static List<String> tabs(GroupPageActivity page) {
        TabLayout tabs = page.findViewById(R.id.groupTabs);
        List<String> out = new ArrayList<>();
        // String.valueOf turns a tab with no text into "null" instead of failing.
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }
}
