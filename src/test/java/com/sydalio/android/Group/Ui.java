package com.sydalio.android.Group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amplifyframework.core.Amplify;
import com.sydalio.android.Host;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.R;
import com.sydalio.android.Group.view.GroupContentActivity;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Menu.view.MenuActivity;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.view.activity.PostCategory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the group tests do on top of Host: switch the signed-in user, reach the hub, find rows on screen. */
final class Ui {
    private Ui() { }

    /** A confirmed account that has been through the first log-in's security check-up and two-factor choice. */
    static String account(String firstName) {
        String email = Host.newEmail();
        Host.newAccount(email, firstName, "Tester");
        Host.setUser(email, "forceSecurityCheckUp", "1");
        Host.setUser(email, "forceTFA", "1");
        return email;
    }

    static String id(String email) {
        return String.valueOf(Host.user(email).get("id"));
    }

    /** A group as the app stores one (Active, in category cat-sports unless given), with its creator as first member. */
    static Map<String, Object> group(String name, String creatorEmail, String privacy, String policy, String picture, String category) {
        Map<String, Object> in = new HashMap<>(Map.of("groupName", name, "createdByUserID", id(creatorEmail), "privacy", privacy,
                "policy", policy, "status", "Active", "totalMembers", 1, "totalPosts", 0, "postCategory", category));
        if (picture != null) in.put("pictureMetaID", picture);
        Map<String, Object> group = Host.backend.store.create("UserGroup", in, null);
        member(group, creatorEmail, "Active");
        return group;
    }

    static Map<String, Object> member(Map<String, Object> group, String email, String status) {
        return Host.backend.store.create("UserGroupMember", new HashMap<>(Map.of("userGroupID", group.get("id"), "userID", id(email), "status", status)), null);
    }

    /** The user's membership record in the group, or null. */
    static Map<String, Object> memberOf(Map<String, Object> group, String email) {
        return Host.backend.store.first("UserGroupMember", Map.of("userGroupID", Map.of("eq", group.get("id")), "userID", Map.of("eq", id(email))));
    }

    static String field(Map<String, Object> group, String name) {
        Map<String, Object> now = Host.backend.store.get("UserGroup", group.get("id"));
        return now == null || now.get(name) == null ? null : String.valueOf(now.get(name));
    }

    /** The likes on the post with this text. */
    static int likes(String postText) {
        Map<String, Object> post = Host.backend.store.first("Post", Map.of("postContent", Map.of("eq", postText)));
        return post == null ? 0 : Host.backend.store.where("Likes", "postID", post.get("id")).size();
    }

    /** The group's page, opened as the hub's and the lists' rows open it. */
    static GroupPageActivity page(Map<String, Object> group) {
        GroupPageActivity page = Host.open(GroupPageActivity.class, new Intent().putExtra("group_id", (String) group.get("id"))
                .putExtra("group_creator_id", (String) group.get("createdByUserID")).putExtra("group_permission", "0")
                .putExtra("group_approval_status", 0).putExtra("member_policy", "0"));
        waitShown(page, (String) group.get("groupName"));
        return page;
    }

    /** Signs the current user out and logs this one in through the Login screen; the Home intent it starts. */
    static Intent as(String email) {
        Host.answer(done -> Amplify.Auth.signOut(() -> done.accept("out"), done::accept));
        Host.logIn(email, Host.PASSWORD);
        return Host.started(Home.class);
    }

    /** Home → menu → Groups: the hub, with its controller (the hub is resumed again after a picker). */
    static ActivityController<GroupContentActivity> hub(Intent home) {
        Host.click(Host.open(Home.class, home), R.id.menuLayoutID);
        Host.click(Host.follow(MenuActivity.class), R.id.tvGroup);
        return Robolectric.buildActivity(GroupContentActivity.class, Host.started(GroupContentActivity.class)).setup();
    }

    /** Opens the hub's category picker and picks this category group; the hub then comes back. */
    static void pickCategory(ActivityController<GroupContentActivity> hub, String name) {
        Host.click(hub.get(), R.id.tvGroupCategory);
        ExpandableListView categories = Host.follow(PostCategory.class).findViewById(R.id.expandableListView);
        Host.until("the categories", () -> categories.getExpandableListAdapter() != null);
        int i = 0;
        while (!name.equals(((Category) categories.getExpandableListAdapter().getGroup(i)).getCategoryName())) i++;
        categories.getExpandableListAdapter().getGroupView(i, false, null, categories).findViewById(R.id.add).performClick();
        hub.pause().resume();
    }

    /**
     * Host.until for screens with an endless progress animation (each frame schedules the next, so idling the
     * main looper never ends): runs the looper's tasks a few at a time until the condition holds; fails after 20 s.
     */
    static void pump(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what);
            for (int i = 0; i < 20 && !looper.isIdle(); i++) looper.runOneTask();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first shown view that passes the test, or null. */
    static View find(View root, Predicate<View> test) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Predicate<View> text(String text) {
        return v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text);
    }

    /** Waits for a shown text, then clicks the control with this id in the same row (or the text itself, id 0). */
    static void clickInRow(Activity a, String text, int id) {
        View[] found = new View[1];
        Host.until("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> (found[0] = find(a.getWindow().getDecorView(), text(text))) != null);
        View v = found[0];
        while (id != 0 && v.findViewById(id) == null) v = (View) v.getParent();
        Host.press(id == 0 ? v : v.findViewById(id), "\"" + text + "\"");
        Host.until("the click to settle", () -> true);
    }

    /** The text of the last toast the app showed (its toasts are views holding a TextView). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) find(toast.getView(), v -> v instanceof TextView)).getText().toString();
    }

    static void waitShown(Activity a, String text) {
        Host.until("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> find(a.getWindow().getDecorView(), text(text)) != null);
    }
}
