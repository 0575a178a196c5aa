package com.sydalio.android.Search;

import static com.sydalio.android.Host.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalio.android.Host;
import com.sydalio.android.R;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.Search.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** People search with suggestions and history, and the advanced results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** A user found by part of the name opens their profile; the history keeps the pick and clears it. */
    @Test
    public void suggestionsAndHistory() {
        String other = id(newUser("Quentin", "Marlowe"));
        Host.signedIn(Host.newEmail());
        String me = new com.sydalio.android.Utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).getProfileId();
        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        SearchView box = s.findViewById(R.id.search_view);
        box.setQuery("Qu", false); // under three characters: nothing is sent, the hint shows
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_user_onQuery_text_at_liker).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.recycler_view).getVisibility());
        box.setQuery("quen", false);
        sees(s, "Quentin Marlowe");
        Host.click(s, R.id.tvShowSearchResult); // the typed text is kept, then the advanced results open
        Host.started(SearchActivity.class);
        row(s.findViewById(R.id.recycler_view), "Quentin Marlowe").performClick();
        assertEquals(other, Host.started(ProfileActivity.class).getStringExtra("user_id"));
        Host.until("the history entries", () -> history(me).size() == 2);
        assertTrue(history(me).stream().anyMatch(h -> other.equals(h.get("searchedUserID"))));

        LikerSearch again = Host.open(LikerSearch.class, new Intent());
        sees(again, "Quentin Marlowe");
        row(again.findViewById(R.id.recycler_view), "quen");
        Host.click(again, R.id.tvClear);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Host.until("the history to be cleared", () -> history(me).isEmpty());
        assertFalse(Host.shown(again).contains("Quentin Marlowe"));
    }

    /** Changing one word for another lists the new word's matches from the first on, a user without a star count too. */
    @Test
    public void otherWordListsItsMatches() {
        newUser("Quentin", "Marlowe");
        Map<String, Object> ruth = newUser("Ruth", "Marsh");
        ruth.put("totalGoldStars", null); // no star count yet
        backend.store.update("User", ruth);
        Host.signedIn(Host.newEmail());
        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        SearchView box = s.findViewById(R.id.search_view);
        box.setQuery("quen", false);
        sees(s, "Quentin Marlowe");
        box.setQuery("mar", false);
        sees(s, "Ruth Marsh");
        sees(s, "Quentin Marlowe");
    }

    /** In a history longer than the screen, tapping a saved text opens nobody's profile. */
    @Test
    public void savedTextOpensNoProfile() {
        String other = id(newUser("Quentin", "Marlowe"));
        Host.signedIn(Host.newEmail());
        String me = new com.sydalio.android.Utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).getProfileId();
        for (int i = 0; i < 12; i++) {
            Map<String, Object> h = new LinkedHashMap<>(Map.of("userID", me, "isUser", i % 2 == 0, "searchedIteam", "note" + i, "searchedIteamOrder", 0));
            if (i % 2 == 0) h.put("searchedUserID", other);
            backend.store.create("UserSearchHistories", h, null);
        }
        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        RecyclerView list = s.findViewById(R.id.recycler_view);
        row(list, "note1");
        for (int step = 0; step < 12; step++) {
            list.scrollBy(0, 150);
            for (int i = 0; i < list.getChildCount(); i++) {
                View text = list.getChildAt(i).findViewById(R.id.searchTextLayout); // shown on saved-text rows only
                if (text != null && text.getVisibility() == View.VISIBLE) Host.press(list.getChildAt(i), "a saved text");
            }
        }
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A text searched again raises its saved entry instead of saving it twice. */
    @Test
    public void sameTextSearchedAgain() {
        Host.signedIn(Host.newEmail());
        String me = new com.sydalio.android.Utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).getProfileId();
        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        SearchView box = s.findViewById(R.id.search_view);
        box.setQuery("wombat", true);
        Host.started(SearchActivity.class);
        box.setQuery("wombat", true);
        Host.started(SearchActivity.class);
        assertEquals(1, history(me).size());
        assertEquals(1, standin.backend.Store.num(history(me).get(0).get("searchedIteamOrder")));
    }

    /** "Search all results" lists people (follow), posts (open the author) and groups (join). */
    @Test
    public void advancedResults() {
        Map<String, Object> owner = newUser("Wombat", "Keeper");
        String ownerId = id(owner);
        Map<String, Object> post = new LinkedHashMap<>(Map.of("userID", ownerId, "postContent", "wombat picnic today",
                "postContentType", "TextPost", "visiblity", "Public", "isWallPost", false, "isSharePost", false, "isGroupPost", false));
        backend.store.create("Post", post, String.valueOf(owner.get("userName")));
        Map<String, Object> cat = backend.store.create("Group", new LinkedHashMap<>(Map.of("groupName", "Animals")), null);
        String groupId = String.valueOf(backend.store.create("UserGroup", new LinkedHashMap<>(Map.of("groupName", "Wombat friends",
                "createdByUserID", ownerId, "postCategory", cat.get("id"), "privacy", "PUBLIC", "policy", "ANYONE",
                "status", "Active", "totalMembers", 1, "totalPosts", 0)), null).get("id"));
        // The owner's own membership is not the viewer's.
        backend.store.create("UserGroupMember", new LinkedHashMap<>(Map.of("userGroupID", groupId, "userID", ownerId, "status", "Active")), null);
        Host.signedIn(Host.newEmail());
        String me = new com.sydalio.android.Utils.PrefManager(org.robolectric.RuntimeEnvironment.getApplication()).getProfileId();

        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        ((SearchView) s.findViewById(R.id.search_view)).setQuery("Wombat", false);
        sees(s, "Search all results for Wombat");
        Host.click(s, R.id.tvShowSearchResult);
        SearchActivity results = Host.follow(SearchActivity.class);

        Host.press(row(list(results, 0), "Wombat Keeper").findViewById(R.id.follow), "follow");
        Host.until("the follow", () -> !backend.store.find("UserFollwers", Map.of("userID", Map.of("eq", me), "followingUserID", Map.of("eq", ownerId))).isEmpty());

        ((ViewPager) results.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Host.press(row(list(results, 1), "wombat picnic today").findViewById(R.id.tvPostUserName), "tvPostUserName");
        assertEquals(ownerId, Host.started(ProfileActivity.class).getStringExtra("user_id"));

        ((ViewPager) results.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        Host.press(row(list(results, 2), "Wombat friends").findViewById(R.id.is_member_layout), "is_member_layout");
        Host.until("the membership", () -> !backend.store.find("UserGroupMember", Map.of("userID", Map.of("eq", me), "userGroupID", Map.of("eq", groupId))).isEmpty());
        row(list(results, 2), "Joined"); // an open group is joined at once
    }

    /** Waits until the screen shows the text; on a time-out the failure lists what it shows. */
    public static void sees(android.app.Activity a, String text) {
        try {
            Host.until(text, () -> Host.shown(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + Host.shown(a));
        }
    }

    /** Another account, not signed in; its User record. */
    public static Map<String, Object> newUser(String first, String last) {
        String email = Host.newEmail();
        Host.newAccount(email, first, last);
        return Host.user(email);
    }

    public static String id(Map<String, Object> r) {
        return String.valueOf(r.get("id"));
    }

    private static List<Map<String, Object>> history(String me) {
        return backend.store.where("UserSearchHistories", "userID", me);
    }

    /** The result list of the advanced search's tab at this position. */
    private static RecyclerView list(SearchActivity a, int tab) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /** The row of a list that shows this text, once it is there. */
    public static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        Host.until("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), text)) found[0] = list.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Scrolling the posts tab loads the next page: the sixth matching post shows too. */
    @Test
    public void postResultsPageOn() {
        Map<String, Object> owner = newUser("Otto", "Poster");
        for (int i = 1; i <= 6; i++) backend.store.create("Post", new LinkedHashMap<>(Map.of("userID", id(owner), "postContent", "otter swim " + i,
                "postContentType", "TextPost", "visiblity", "Public", "isWallPost", false, "isSharePost", false, "isGroupPost", false)), String.valueOf(owner.get("userName")));
        showsAt(tab(results("otter"), 1), 5, "otter swim 6");
    }

    /** The groups tab keeps the server's order when the next page comes in. */
    @Test
    public void groupResultsKeepTheirOrder() {
        String ownerId = id(newUser("Otto", "Founder"));
        Map<String, Object> cat = backend.store.create("Group", new LinkedHashMap<>(Map.of("groupName", "Animals")), null);
        for (int i = 1; i <= 6; i++) backend.store.create("UserGroup", new LinkedHashMap<>(Map.of("groupName", "Otter club " + i, "createdByUserID", ownerId,
                "postCategory", cat.get("id"), "privacy", "PUBLIC", "policy", "ANYONE", "status", "Active", "totalMembers", 1, "totalPosts", 0)), null);
        RecyclerView groups = tab(results("Otter club"), 2);
        showsAt(groups, 5, "Otter club 6");
        showsAt(groups, 4, "Otter club 5");
    }

    /** Following someone from the people tab counts the new follower on their row. */
    @Test
    public void followCountsTheFollower() {
        newUser("Otto", "Followed");
        RecyclerView people = tab(results("Otto"), 0);
        Host.press(row(people, "Otto Followed").findViewById(R.id.follow), "follow");
        Host.until("the follower count", () -> has(row(people, "Otto Followed"), "Followers: 1"));
    }

    /** Signs in, types the text into the search box and opens all its results. */
    private static SearchActivity results(String query) {
        Host.signedIn(Host.newEmail());
        LikerSearch s = Host.open(LikerSearch.class, new Intent());
        ((SearchView) s.findViewById(R.id.search_view)).setQuery(query, false);
        Host.click(s, R.id.tvShowSearchResult);
        return Host.follow(SearchActivity.class);
    }

    /** Shows the advanced search's tab at this position; its result list. */
    private static RecyclerView tab(SearchActivity a, int tab) {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        return list(a, tab);
    }

    /** Scrolls the list to this place until the row there shows the text. */
    private static void showsAt(RecyclerView l, int place, String text) {
        Host.until("row " + place + " to show " + text, () -> {
            l.scrollToPosition(place);
            RecyclerView.ViewHolder h = l.findViewHolderForAdapterPosition(place);
            return h != null && has(h.itemView, text);
        });
    }
}
