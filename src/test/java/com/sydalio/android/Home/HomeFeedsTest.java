package com.sydalio.android.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sydalio.android.Home.view.activity.EditPost;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Home.view.activity.HomeBeforeAuthActivity;
import com.sydalio.android.Home.view.activity.PostShare;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.Home.view.fragment.BreakingPost;
import com.sydalio.android.Home.view.fragment.TrendingPost;
import com.sydalio.android.Host;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.Post.view.activity.MediaFullViewActivity;
import com.sydalio.android.Post.view.activity.PostCategory;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feeds and what a post card offers, from the home screens the app opens, against the backend
 * stand-in. Posts are written through the app's composer; one account per person in each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class HomeFeedsTest {

    /** Ann writes; Bob reads. Both have been here before (cookies answered, home tab Breaking, tour seen). */
    String ann, bob;

    @Before
    public void people() {
        ann = person("Ann", true);
        bob = person("Bob", true);
    }

    // ---------------------------------------------------------------- the jobs

    /** A guest reads public posts (Trending first), and the friends tabs ask to sign in. */
    @Test
    public void guestReadsPublicPosts() {
        post(home(ann), "Hello to everyone");
        Tools.signOutFromApp(RuntimeEnvironment.getApplication(), Host.user(ann).get("id").toString());
        HomeBeforeAuthActivity guest = Host.follow(HomeBeforeAuthActivity.class);
        assertTrue(shownFragment(guest) instanceof TrendingPost);
        card(guest, "Hello to everyone");
        tab(guest, 1);
        Host.until("the sign-in prompt", () -> guest.getSupportFragmentManager().findFragmentByTag("AuthBackBottomSheet") != null);
    }

    /** Breaking shows everyone's public posts, Following only those of people followed. */
    @Test
    public void tabsShowTheirOwnPosts() {
        Home home = bobSees("Ann's news");
        tab(home, 1);
        settle();
        assertNull(find(home.getWindow().getDecorView(), "Ann's news"));
        card(home, "You are not following anyone yet");
        Map<String, Object> follow = new HashMap<>();
        follow.put("userID", Host.user(bob).get("id"));
        follow.put("followingUserID", Host.user(ann).get("id"));
        Host.backend.store.create("UserFollwers", follow, null);
        tab(home, 2);
        tab(home, 1);
        card(home, "Ann's news");
    }

    /** A like counts and is stored; Trending then ranks the liked post first; unlike undoes it. */
    @Test
    public void likeAndUnlikeRankTrending() {
        String older = post(home(ann), "Older but liked");
        Home home = bobSees("Newer and plain");
        assertTrue(top(home, "Newer and plain", "Older but liked"));
        click(card(home, "Older but liked"), R.id.btn_user_posted_like);
        Host.until("the like", () -> "Liked".equals(likeButton(home, "Older but liked")) && likes(older) == 1);
        tab(home, 3);
        Host.until("Trending", () -> shownFragment(home) instanceof TrendingPost && top(home, "Older but liked", "Newer and plain"));
        click(card(home, "Older but liked"), R.id.btn_user_posted_like);
        Host.until("the unlike", () -> "Like".equals(likeButton(home, "Older but liked")) && likes(older) == 0);
    }

    /** Two likes tapped before either answer lands each keep their own post's count. */
    @Test
    public void quickLikesKeepTheirOwnCounts() {
        String first = post(home(ann), "First of two");
        Host.backend.store.update("Post", new HashMap<>(Map.of("id", first, "totalLikes", 3)));
        Home home = bobSees("Second of two");
        View one = card(home, "First of two"), two = card(home, "Second of two");
        one.findViewById(R.id.btn_user_posted_like).performClick();
        two.findViewById(R.id.btn_user_posted_like).performClick();
        Host.until("both answers", () -> one.findViewById(R.id.btn_user_posted_like).isEnabled() && two.findViewById(R.id.btn_user_posted_like).isEnabled());
        assertTrue(((TextView) one.findViewById(R.id.tv_user_posted_like_count)).getText().toString().startsWith("4 "));
        assertTrue(((TextView) two.findViewById(R.id.tv_user_posted_like_count)).getText().toString().startsWith("1 "));
        assertEquals(1, likes(first));
    }

    /** On Following, a like on a post in the love category stays once stored. */
    @Test
    public void loveOnFollowingTabStays() {
        String love = "a94f71d7-0e06-471a-b77a-92c37b914d82";
        String id = post(home(ann), "Lovely day");
        Host.backend.store.create("Group", new HashMap<>(Map.of("id", love, "groupName", "Love")), null);
        Host.backend.store.update("Post", new HashMap<>(Map.of("id", id, "groupId", love)));
        Host.backend.store.create("UserFollwers", new HashMap<>(Map.of("userID", Host.user(bob).get("id"), "followingUserID", Host.user(ann).get("id"))), null);
        Home home = home(bob);
        tab(home, 1);
        View button = card(home, "Lovely day").findViewById(R.id.btn_user_posted_like);
        tap(button);
        Host.until("the love stored and answered", () -> likes(id) == 1 && button.isEnabled());
        assertEquals("Loved", likeButton(home, "Lovely day"));
    }

    /** Single category: the feed keeps only that category's posts. */
    @Test
    public void categoryFilterNarrowsTheFeed() {
        post(home(ann), "Match report", "Sports");
        Home home = bobSees("Nothing to do with it");
        // Robolectric's spinner reports a selection before it has a selected view; the framework does not.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((android.widget.Spinner) home.findViewById(R.id.spinnerCategoryType)).setSelection(2);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        Dialog picker = dialog("the category picker");
        tap(card(picker.getWindow().getDecorView(), "Sports").findViewById(R.id.add));
        gone(home, "Nothing to do with it");
        card(home, "Match report");
        assertEquals("cat-sports", Host.backend.store.first("UsersFilterSelection", Map.of("userID", Map.of("eq", Host.user(bob).get("id")))).get("catID"));
    }

    /** The first visit asks for the home tab, saves it, opens it and then tours the filters. */
    @Test
    public void firstVisitPicksHomeTabAndTours() {
        String cat = person("Cat", false);
        Home home = home(cat);
        tap(dialogView("btn_privacy_policy"));
        tap(dialogView("breakingFeedStub"));
        tap(dialogView("btn_home_feed_done"));
        Host.until("the Breaking tab", () -> shownFragment(home) instanceof BreakingPost && !(shownFragment(home) instanceof TrendingPost));
        assertEquals("Breaking", Host.user(cat).get("defaultFeed"));
        for (int step = 0; step < 2; step++) {
            View tip = tooltip(home);
            assertNotNull(tip);
            Host.press(tip, "the tooltip");
            Host.until("the tooltip to close", () -> tooltip(home) != tip);
        }
        Host.until("the tour saved", () -> "true".equals(Host.user(cat).get("usertourFeedSearchBox")));
    }

    /** The post menu changes the audience, opens the editor and deletes. */
    @Test
    public void postMenuChangesAudienceEditsAndDeletes() {
        Home home = home(ann);
        String id = post(home, "Mine to manage");
        tab(home, 3);
        tab(home, 2);
        menu(home, "Mine to manage", R.id.changeAudience);
        tap(dialogView("audienceFriends"));
        Host.until("the audience", () -> "Friend".equals(Host.backend.store.get("Post", id).get("visiblity")));
        menu(home, "Mine to manage", R.id.editPost);
        assertEquals(id, ((com.sydalio.android.Home.model.PostItem) Host.started(EditPost.class).getSerializableExtra("post_item")).getPostId());
        menu(home, "Mine to manage", R.id.deletePost);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until("the post deleted", () -> Host.backend.store.get("Post", id) == null);
        gone(home, "Mine to manage");
    }

    /** A picture opens the post on its own, and its picture full screen. */
    @Test
    @Config(qualifiers = "+xxhdpi") // a phone's density: the feed caps a lone picture's height at (height in dp) x (density - 1)
    public void pictureOpensPostThenFullScreen() {
        picturePost("Look at this", "beach.webp");
        Home home = home(bob);
        click(card(home, "Look at this"), R.id.media_image_one);
        SinglePostViewActivity single = Host.follow(SinglePostViewActivity.class);
        card(single, "Look at this");
        RecyclerView rows = single.findViewById(R.id.recyclerView);
        Host.until("the picture row", () -> rows.getChildCount() > 1);
        click(rows.getChildAt(1), R.id.media_image_one);
        MediaFullViewActivity full = Host.follow(MediaFullViewActivity.class);
        Host.until("the picture", () -> ((RecyclerView) ((ViewGroup) full.findViewById(R.id.view_pager_gallery)).getChildAt(0)).getAdapter().getItemCount() == 1);
    }

    /** For a guest, the post a picture opens loads once the guest's session answers. */
    @Test
    @Config(qualifiers = "+xxhdpi")
    public void guestOpensAPicturesPost() {
        picturePost("A view for all", "hill.webp");
        Tools.signOutFromApp(RuntimeEnvironment.getApplication(), Host.user(ann).get("id").toString());
        HomeBeforeAuthActivity guest = Host.follow(HomeBeforeAuthActivity.class);
        click(card(guest, "A view for all"), R.id.media_image_one);
        card(Host.follow(SinglePostViewActivity.class), "A view for all");
    }

    /** Ann's post with one 800 x 600 picture. */
    private void picturePost(String text, String key) {
        String id = post(home(ann), text);
        Map<String, Object> picture = new HashMap<>(Map.of("postID", id, "userID", Host.user(ann).get("id"), "imagekey", key, "type", "image"));
        picture.putAll(Map.of("width", 800, "height", 600));
        Host.backend.store.create("PictureMeta", picture, null);
        Host.backend.store.update("Post", new HashMap<>(Map.of("id", id, "postContentType", "ImagePost")));
    }

    /** The people who liked a post are listed and can be followed. */
    @Test
    public void likersAreListedAndFollowed() {
        Home bobHome = bobSees("Like me");
        String id = idOf("Like me");
        click(card(bobHome, "Like me"), R.id.btn_user_posted_like);
        Host.until("the like", () -> likes(id) == 1);
        Home home = home(ann);
        click(card(home, "Like me"), R.id.tv_user_posted_like_count);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) fragment(home, "likeUserSheet");
        click(card(sheet.requireDialog().getWindow().getDecorView(), "Bob"), R.id.ivFollowUnfollow);
        Host.until("the follow", () -> Host.backend.store.first("UserFollwers", Map.of("userID", Map.of("eq", Host.user(ann).get("id")))) != null);
    }

    /** The share sheet copies the link, shares on Facebook and re-shares the post to one's timeline. */
    @Test
    public void shareCopiesLinkAndResharesToTimeline() {
        Home home = bobSees("Worth sharing");
        String id = idOf("Worth sharing");
        click(card(home, "Worth sharing"), R.id.btn_user_posted_share);
        tap(dialogView("copyLinklayout"));
        ClipboardManager clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/posts/" + id));
        click(card(home, "Worth sharing"), R.id.btn_user_posted_share);
        // A device grants the manifest's INTERNET permission at install; Robolectric only on request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        tap(dialogView("shareOnFBlayout"));
        Host.started(com.facebook.FacebookActivity.class);
        click(card(home, "Worth sharing"), R.id.btn_user_posted_share);
        tap(dialogView("shareOnLikerlayout"));
        ActivityController<PostShare> share = Robolectric.buildActivity(PostShare.class, Host.started(PostShare.class)).setup();
        Host.type(share.get(), R.id.editPostMessage, "Read this");
        share.get().findViewById(R.id.tvSubmitPost).performClick();
        // The screen's progress wheel turns until it closes: the main looper is run task by task.
        long end = System.currentTimeMillis() + 20000;
        while (!share.get().isFinishing() && System.currentTimeMillis() < end) {
            for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            settle(1);
        }
        share.pause().stop().destroy();
        assertEquals("Read this", Host.backend.store.first("Post", Map.of("isSharePost", Map.of("eq", true))).get("postContent"));
        Host.until("the share count", () -> "1".equals(String.valueOf(Host.backend.store.get("Post", id).get("totalShares"))));
    }

    /** In the share screen each letter typed after "@" searches anew, not from where the shorter name's answer ended. */
    @Test
    public void shareMentionIsFoundLetterByLetter() {
        Home home = bobSees("Say hello");
        click(card(home, "Say hello"), R.id.btn_user_posted_share);
        tap(dialogView("shareOnLikerlayout"));
        PostShare share = Robolectric.buildActivity(PostShare.class, Host.started(PostShare.class)).setup().get();
        TextView text = share.findViewById(R.id.editPostMessage);
        for (char c : "Hi @An".toCharArray()) text.append(String.valueOf(c));
        Host.until("the search for @An", () -> !share.findViewById(R.id.progress_view).isShown());
        text.append("n");
        Host.until("the search for @Ann", () -> !share.findViewById(R.id.progress_view).isShown());
        tap(card(share.findViewById(R.id.rvSearchMention), "Ann Tester"));
        assertEquals("Hi Ann Tester", text.getText().toString());
    }

    /** A post is reported to the site with a reason and a message, and to its author, whose chat shows the report. */
    @Test
    public void postIsReported() {
        Home home = bobSees("Rude words");
        menu(home, "Rude words", R.id.reportPost);
        Fragment reasons = fragment(home, "ReportReasonSheet");
        Host.until("the reasons", () -> ((RecyclerView) reasons.requireView().findViewById(R.id.report_recyclerview)).getChildCount() > 0);
        ((RecyclerView) reasons.requireView().findViewById(R.id.report_recyclerview)).getChildAt(0).performClick();
        tap(fragment(home, "ReportSendCategorySheet").requireView().findViewById(R.id.reportToLikerLayout));
        View message = fragment(home, "ReportLikerMessageSheet").requireView();
        ((TextView) message.findViewById(R.id.etReportMessage)).setText("Please look at this");
        tap(message.findViewById(R.id.btnReasonContinue));
        Host.until("the report", () -> Host.backend.store.first("Report", Map.of("contentID", Map.of("eq", idOf("Rude words")))) != null);
        menu(home, "Rude words", R.id.reportPost);
        RecyclerView again = fragment(home, "ReportReasonSheet").requireView().findViewById(R.id.report_recyclerview);
        Host.until("the reasons", () -> again.getChildCount() > 0);
        again.getChildAt(0).performClick();
        tap(fragment(home, "ReportSendCategorySheet").requireView().findViewById(R.id.reportSendUserLayout));
        View toAnn = fragment(home, "ReportPersonMessageSheet").requireView();
        ((TextView) toAnn.findViewById(R.id.etReportMessage)).setText("Please mind your words");
        tap(toAnn.findViewById(R.id.btnReasonContinue));
        Host.until("the message", () -> Host.backend.store.first("Message", Map.of("message", Map.of("eq", "Please mind your words"))) != null);
        Object room = Host.backend.store.first("Message", Map.of("message", Map.of("eq", "Please mind your words"))).get("chatRoomID");
        Host.until("the room's last message", () -> Host.backend.store.get("UserChatRoom", room).get("lastMessage") != null);
        closeHomes();
        Host.logIn(ann, Host.PASSWORD);
        Host.started(Home.class);
        Activity inbox = Host.open(com.sydalio.android.Message.view.MessageActivity.class, new android.content.Intent(home, com.sydalio.android.Message.view.MessageActivity.class));
        card(inbox, "Bob Tester").performClick();
        card(inbox, "reported this post");
    }

    /** Blocking the author from the post menu stores the block and drops their posts. */
    @Test
    public void authorIsBlocked() {
        Home home = bobSees("Annoying post");
        block(home, "Annoying post");
        gone(home, "Annoying post");
    }

    /** Blocking a friend from the Friends tab's post menu takes their posts off that tab. */
    @Test
    public void friendIsBlockedOnFriendsTab() {
        Home home = bobSees("Free crypto giveaway");
        Host.backend.store.create("UserFriend", new HashMap<>(Map.of("userID", Host.user(bob).get("id"), "friendUserID", Host.user(ann).get("id"), "isActiveFriend", true)), null);
        tab(home, 0);
        block(home, "Free crypto giveaway");
        settle();
        gone(home, "Free crypto giveaway");
    }

    /** An @mention in a post opens that person's profile. */
    @Test
    public void mentionOpensProfile() {
        String bobId = Host.user(bob).get("id").toString();
        post(home(ann), "Hi @[Bob Tester](id:" + bobId + ") there");
        TextView text = text(card(home(bob), "Hi Bob Tester"), "Hi Bob Tester");
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals(bobId, Host.started(ProfileActivity.class).getStringExtra("user_id"));
    }

    /** The star contributors list ranks authors by the likes on their posts. */
    @Test
    public void starContributorsRankByLikes() {
        String stella = person("Stella", true);
        String id = post(home(stella), "Star material");
        Home home = null;
        for (String fan : new String[]{ann, bob}) {
            home = home(fan);
            click(card(home, "Star material"), R.id.btn_user_posted_like);
        }
        Host.until("the likes", () -> likes(id) == 2);
        Host.click(home, R.id.imageStarContributor);
        StarContributorActivity stars = Host.follow(StarContributorActivity.class);
        assertEquals("#1", ((TextView) card(stars, "Stella Tester").findViewById(R.id.tvRank)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** A confirmed account; unless it is a first visit, its cookies answer, home tab (Breaking) and tour are done. */
    static String person(String firstName, boolean seen) {
        String email = Host.newEmail();
        Host.newAccount(email, firstName, "Tester");
        if (seen) {
            for (String field : new String[]{"hasAcceptedCockie", "usertourFeedCategory", "usertourFeedSearchBox"}) Host.setUser(email, field, "true");
            Host.setUser(email, "defaultFeed", "Breaking");
        }
        return email;
    }

    /** Homes opened so far; a log-in as someone else closes them, as the new task Login starts does. */
    static final List<ActivityController<Home>> homes = new java.util.ArrayList<>();

    @After
    public void closeHomes() {
        for (ActivityController<Home> h : homes) h.pause().stop().destroy();
        homes.clear();
    }

    /** Logs in through the Login screen and opens the Home it starts. */
    Home home(String email) {
        closeHomes();
        Host.logIn(email, Host.PASSWORD);
        homes.add(Robolectric.buildActivity(Home.class, Host.started(Home.class)).setup());
        // A person looks at Home until its user-info answer has landed and run on the screen.
        Host.userLoaded(Host.user(email).get("id").toString());
        settle(1);
        shadowOf(Looper.getMainLooper()).idle();
        return homes.get(homes.size() - 1).get();
    }

    /** Ann writes the post; Bob's Home then shows it on Breaking. */
    Home bobSees(String text) {
        post(home(ann), text);
        Home home = home(bob);
        card(home, text);
        // Home's first answers each reload the feed (Home.java ~2941, 3022): a person taps once it has settled.
        settle();
        card(home, text);
        return home;
    }

    static String idOf(String text) {
        return Host.backend.store.first("Post", Map.of("postContent", Map.of("eq", text))).get("id").toString();
    }

    /** Writes a post with the composer (in a category group when given); its id. */
    static String post(Home home, String text, String... category) {
        Host.click(home, R.id.imageNewPost);
        ActivityController<CreatePostActivity> c = Robolectric.buildActivity(CreatePostActivity.class, Host.started(CreatePostActivity.class)).setup();
        CreatePostActivity composer = c.get();
        if (category.length > 0) {
            Host.click(composer, R.id.contentPostCategory);
            PostCategory picker = Host.follow(PostCategory.class);
            tap(card(picker, category[0]).findViewById(R.id.add));
            c.pause().resume();
        }
        Host.type(composer, R.id.editPostMessage, text);
        Host.click(composer, R.id.tvSubmitPost);
        Host.until("the post", composer::isFinishing);
        return idOf(text);
    }

    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            settle(1);
        }
    }

    static void settle(int ticks) {
        for (int i = 0; i < ticks; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void tab(Activity a, int index) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(index).select();
        settle();
    }

    static Fragment shownFragment(Activity a) {
        List<Fragment> all = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (Fragment f : all) if (f instanceof BreakingPost) return f;
        return all.isEmpty() ? null : all.get(0);
    }

    static Fragment fragment(Activity a, String tag) {
        Fragment[] f = {null};
        Host.until(tag, () -> (f[0] = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].isResumed());
        return f[0];
    }

    static void click(View card, int id) {
        View v = card.findViewById(id);
        assertNotNull(v);
        tap(v);
    }

    static void tap(View v) {
        Host.until("the control to be enabled", v::isEnabled);
        Host.press(v, v.toString());
    }

    /** Blocks the card's author from its post menu, says Yes, and waits for the block to be stored. */
    void block(Home home, String text) {
        menu(home, text, R.id.blockUser);
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) fragment(home, "BlockUserDialog")).requireDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.until("the block", () -> Host.backend.store.first("BlockedUser", Map.of("userID", Map.of("eq", Host.user(ann).get("id")))) != null);
    }

    /** Opens the post menu of the card and taps the row. */
    static void menu(Activity a, String text, int row) {
        click(card(a, text), R.id.img_user_posted_menu);
        tap(dialogView(a.getResources().getResourceEntryName(row)));
    }

    /** The view with that id name in the newest shown dialog. */
    static View dialogView(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View[] v = {null};
        Host.until(idName, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && v[0] == null; i--)
                if (shown.get(i).isShowing()) v[0] = shown.get(i).findViewById(id);
            return v[0] != null;
        });
        return v[0];
    }

    static Dialog dialog(String what) {
        Dialog[] d = {null};
        Host.until(what, () -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing());
        return d[0];
    }

    static View tooltip(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof com.getkeepsafe.taptargetview.TapTargetView) return decor.getChildAt(i);
        return null;
    }

    /** The list row (card) that shows the text, once it is there. */
    static View card(Activity a, String text) {
        return card(a.getWindow().getDecorView(), text);
    }

    static View card(View root, String text) {
        View[] c = {null};
        Host.until("a card showing " + text, () -> (c[0] = find(root, text)) != null);
        return c[0];
    }

    /** The row of a list, or else the view, that shows the text. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            View row = v;
            while (row.getParent() instanceof View && !isList(row.getParent())) row = (View) row.getParent();
            return isList(row.getParent()) ? row : v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static boolean isList(Object parent) {
        return parent instanceof RecyclerView || parent instanceof android.widget.AdapterView;
    }

    static String likeButton(Activity a, String text) {
        View c = find(a.getWindow().getDecorView(), text);
        return c == null ? null : ((TextView) c.findViewById(R.id.btn_user_posted_like)).getText().toString();
    }

    static int likes(String postId) {
        return Host.backend.store.find("Likes", Map.of("postID", Map.of("eq", postId))).size();
    }

    static void gone(Activity a, String text) {
        Host.until(text + " to go", () -> find(a.getWindow().getDecorView(), text) == null);
    }

    /** The text view that shows the text. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Whether the first text's card is above the second's. */
    static boolean top(Activity a, String first, String second) {
        View x = card(a, first), y = card(a, second);
        return x.getTop() < y.getTop();
    }

    /** After a mention of the Sydalio account, a person's mention still shows in place. */
    @Test
    public void mentionAfterSydalioShowsInPlace() {
        String app = "00000000-0000-0000-0000-000000000001", bobId = Host.user(bob).get("id").toString();
        post(home(ann), "Thanks @[Sydalio](id:" + app + ") and @[Bob Tester](id:" + bobId + ") today");
        card(home(bob), "Thanks Sydalio and Bob Tester");
    }
}
