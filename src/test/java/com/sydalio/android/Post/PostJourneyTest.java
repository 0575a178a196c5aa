/*
 * Drives the post composer under Robolectric from Home, a friend's wall and a group, then checks
 * the stored records and the text shown in the feed. Each test signs in a fresh account through
 * signIn, which keeps the user id in me so that myPosts can read that user's Post rows from Host's
 * backend store. Screens supplies composing, submitting, reloading and row lookup. png writes a
 * small picture into the activity's cache, which the composer receives as its picker's result.
 * Mentions are typed one letter at a time and picked from the suggestions by the name shown.
 */
package com.sydalio.android.Post;

import static com.sydalio.android.Post.Screens.compose;
import static com.sydalio.android.Post.Screens.submit;
import static com.sydalio.android.Post.Screens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.view.activity.EditPost;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Post.view.activity.CreatePostActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Posts written in the composer from Home or a friend's wall, seen in the feed and on the wall, and edited from the post menu. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the lists lay out every row the tests look for (a RecyclerView binds only the rows that fit).
@Config(qualifiers = "w411dp-h4000dp")
public class PostJourneyTest {
    /**
     * Set by signIn; myPosts looks up rows by this id, so it only means something after signIn has
     * run.
     */
    private String me;

    private List<Map<String, Object>> myPosts() {
        return Host.backend.store.where("Post", "userID", me);
    }

    /**
     * Screens.account makes the account with first name Pat and returns its id. Screens.home logs
     * it in and returns Home once the Breaking feed is in place.
     */
    private Home signIn() {
        String email = Host.newEmail();
        me = Screens.account(email, "Pat");
        return Screens.home(email);
    }

    @Test
    public void textLinkAndImagePostsFromHome() throws IOException {
        Home home = signIn();
        CreatePostActivity composer = compose(home);
        // An empty submit must leave the composer open, toast EMPTY_POST_MESSAGE and store no
        // post.
        Host.click(composer, R.id.tvSubmitPost);
        assertEquals(EditPost.EMPTY_POST_MESSAGE, Screens.toast());
        assertTrue(myPosts().isEmpty());

        Host.type(composer, R.id.editPostMessage, "Plain words from the composer");
        submit(composer);

        CreatePostActivity linkComposer = compose(home);
        Host.type(linkComposer, R.id.editPostMessage, "Worth a read https://example.org/story");
        // Advancing the main looper by one second lets delayed main-thread work queued by the
        // typing run. The check that follows then waits for the preview itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.until("the link preview", () -> linkComposer.findViewById(R.id.linkPreviewLayout).isShown());
        submit(linkComposer);

        CreatePostActivity imageComposer = compose(home);
        Host.type(imageComposer, R.id.editPostMessage, "A picture");
        Host.click(imageComposer, R.id.imageAttachment);
        Host.click(imageComposer, R.id.layoutPhoto);
        // The composer's picker is answered by hand: the intent it started for a result is taken
        // from its shadow and returned with RESULT_OK and the PNG's file URI.
        shadowOf(imageComposer).receiveResult(shadowOf(imageComposer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(imageComposer))));
        Host.until("the picked picture", () -> imageComposer.findViewById(R.id.rvPostMedia).isShown());
        submit(imageComposer);

        Map<String, Map<String, Object>> posts = new HashMap<>();
        // Posts are keyed by postContentType, so each of the three types is expected once. A
        // second post of the same type would replace the first in the map.
        for (Map<String, Object> p : myPosts()) posts.put(String.valueOf(p.get("postContentType")), p);
        assertEquals("Plain words from the composer", posts.get("TextPost").get("postContent"));
        // The link post's linkpostURL must hold just the URL taken from the typed text, not the
        // words around it.
        assertEquals("https://example.org/story", posts.get("LinkPost").get("linkpostURL"));
        assertEquals("A picture", posts.get("ImagePost").get("postContent"));
        // One PictureMeta row for the image post, matching the single picked picture.
        assertEquals(1, Host.backend.store.where("PictureMeta", "postID", posts.get("ImagePost").get("id")).size());

        // Screens notes that a new post does not reload the feed, so Home's button is pressed
        // before reading it.
        Screens.reload(home);
        waitShown(home, "Plain words from the composer", "Worth a read", "A picture");
        Host.click(home, R.id.profileIcon);
        waitShown(Host.follow(ProfileActivity.class), "Plain words from the composer", "Worth a read", "A picture");
    }

    @Test
    public void editFromThePostMenu() {
        Home home = signIn();
        Screens.post(home, "First draft");
        Screens.clickInRow(home, "First draft", R.id.img_user_posted_menu);
        Host.click(home, R.id.editPost);
        EditPost editor = Host.follow(EditPost.class);
        // The editor must open pre-filled with the post's stored text.
        assertEquals("First draft", ((TextView) editor.findViewById(R.id.editPostMessage)).getText().toString());
        Host.type(editor, R.id.editPostMessage, "Second draft");
        submit(editor);
        // get(0) assumes the account has exactly one post, so the edit must update that row
        // instead of adding another.
        assertEquals("Second draft", myPosts().get(0).get("postContent"));
        waitShown(home, "Second draft");
    }

    @Test
    public void friendsOnlyPostOnAnotherWallMentioningItsOwner() {
        String friend = Host.newEmail();
        String friendId = Screens.account(friend, "Gus");
        signIn();
        ProfileActivity wall = Host.open(ProfileActivity.class, new Intent().putExtra("user_id", friendId));
        // The "Add post" text locates the row; add_post_layout inside that row is what gets
        // clicked.
        Screens.clickInRow(wall, "Add post", R.id.add_post_layout);
        CreatePostActivity composer = Host.follow(CreatePostActivity.class);
        EditText text = composer.findViewById(R.id.editPostMessage);
        // Appending one character at a time runs the composer's text-change handling once per
        // letter, as typing does, which is what starts the mention search.
        for (char c : "Hi @Gus".toCharArray()) text.append(String.valueOf(c));
        Host.tap(composer, "Gus Tester");
        Host.click(composer, R.id.contentPostPermission);
        Host.click(composer, R.id.bsPrivacyFriend);
        submit(composer);

        Map<String, Object> post = myPosts().get(0);
        // The stored text encodes the mention as @[first last](id:user id). Screens.account gives
        // every account the last name Tester, so the name reads "Gus Tester".
        assertEquals("Hi @[Gus Tester](id:" + friendId + ")", post.get("postContent"));
        assertEquals(friendId, post.get("wallPostUserID"));
        // "visiblity" is the field name as the store spells it. The friends-only choice is stored
        // as "Friend".
        assertEquals("Friend", post.get("visiblity"));
        assertEquals(friendId, Host.backend.store.where("PostUserTag", "postID", post.get("id")).get(0).get("userID"));
        Set<Object> told = new HashSet<>();
        for (Map<String, Object> n : Host.backend.store.where("Notifications", "ownerID", friendId)) told.add(n.get("notificationType"));
        // The wall owner must get exactly these two notification types, one for the wall post and
        // one for the mention. The set ignores repeats of either.
        assertEquals(new HashSet<>(Arrays.asList("PostOnWall", "MentionOnPost")), told);
    }

    /** Each letter typed after "@" searches anew, not from where the previous, shorter name's answer ended. */
    @Test
    public void mentionIsFoundLetterByLetter() {
        // Gus is created before the composer opens so the mention search has someone to find.
        String friendId = Screens.account(Host.newEmail(), "Gus");
        CreatePostActivity composer = compose(signIn());
        EditText text = composer.findViewById(R.id.editPostMessage);
        for (char c : "Hi @Gu".toCharArray()) text.append(String.valueOf(c));
        // Each wait lasts until progress_view is hidden, that is, until the search for that prefix
        // is done, before the next letter is typed.
        Host.until("the search for @Gu", () -> !composer.findViewById(R.id.progress_view).isShown());
        text.append("s");
        Host.until("the search for @Gus", () -> !composer.findViewById(R.id.progress_view).isShown());
        Host.tap(composer, "Gus Tester");
        submit(composer);
        assertEquals("Hi @[Gus Tester](id:" + friendId + ")", myPosts().get(0).get("postContent"));
    }

    /** At density 1 the feed capped a lone picture's height at 0, so the picture was not seen. */
    @Test
    public void aLonePictureShowsInTheFeed() throws IOException {
        Home home = signIn();
        CreatePostActivity composer = compose(home);
        Host.type(composer, R.id.editPostMessage, "One picture");
        Host.click(composer, R.id.imageAttachment);
        Host.click(composer, R.id.layoutPhoto);
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png(composer))));
        Host.until("the picked picture", () -> composer.findViewById(R.id.rvPostMedia).isShown());
        submit(composer);
        Screens.reload(home);
        // inRow finds the text, then climbs parent views until one holds media_image_one.
        View picture = Screens.inRow(home, "One picture", R.id.media_image_one);
        // Running the queued main-looper work lets layout and image binding finish before the
        // height is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the picture's height is " + picture.getHeight(), picture.isShown() && picture.getHeight() > 0);
    }

    /** A picture posted before, posted again in a group with a mention: the composer closes and the group counts the post. */
    @Test
    public void aPictureAlreadyPostedGoesInAGroupWithAMention() throws Exception {
        Screens.account(Host.newEmail(), "Gus");
        signIn();
        // totalPosts starts at 0, so the final value of 1 shows that this one post was counted.
        Map<String, Object> group = Host.backend.store.create("UserGroup", new HashMap<>(Map.of("groupName", "Painters", "createdByUserID", me,
                "privacy", "PUBLIC", "policy", "ANYONEJOIN", "status", "Active", "totalMembers", 1, "totalPosts", 0, "postCategory", "cat-art")), null);
        GroupInfo info = new GroupInfo();
        info.setGroupId(String.valueOf(group.get("id")));
        GroupDataInfo data = new GroupDataInfo();
        data.setGroupInfo(info);
        // The composer is opened for the group with a GroupDataInfo holding only the group id. The
        // cast selects the Parcelable overload of putExtra.
        CreatePostActivity composer = Host.open(CreatePostActivity.class, new Intent().putExtra("group_data_info", (Parcelable) data));
        File picture = png(composer);
        // The Base64 MD5 of the file's bytes, followed by a suffix, becomes the seeded
        // PictureMeta's hashKey. This makes the picked picture match one already on record for
        // this user.
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(picture.toPath())));
        Host.backend.store.create("PictureMeta", new HashMap<>(Map.of("userID", me, "imagekey", "old.webp", "hashKey", hash + "#2021")), null);
        EditText text = composer.findViewById(R.id.editPostMessage);
        for (char c : "Hi @Gus".toCharArray()) text.append(String.valueOf(c));
        Host.tap(composer, "Gus Tester");
        Host.click(composer, R.id.imageAttachment);
        Host.click(composer, R.id.layoutPhoto);
        shadowOf(composer).receiveResult(shadowOf(composer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Host.until("the picked picture", () -> composer.findViewById(R.id.rvPostMedia).isShown());
        submit(composer);
        // Compared as text, so a stored 1 passes whether it is a number or a string.
        assertEquals("1", String.valueOf(Host.backend.store.get("UserGroup", group.get("id")).get("totalPosts")));
    }

    /**
     * Writes a 40 by 30 ARGB_8888 bitmap as a PNG at quality 100 to picked.png in the activity's
     * cache, replacing any earlier file of that name.
     */
    private static File png(Activity a) throws IOException {
        File file = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
