/*
 * Profile screen tests under Robolectric on a tall screen, backed by Host's backend store.
 * Accounts come from Users.account and turn into user ids through Users.id; records are seeded
 * straight into the store through seed, which builds each map with Users.rec. A test opens either
 * the own profile, from Home's profile button through ownProfile, or another member's with
 * Users.profile. It switches tabs with tab and checks shown text with Users.shows and stored rows
 * with store.first or store.get. Dialogs, popup menus and activity results are driven through
 * Robolectric shadows: the latest dialog, the latest popup menu, and results handed back to the
 * activity by hand.
 */
package com.sydalio.android.Profile;

import static com.sydalio.android.Profile.Users.account;
import static com.sydalio.android.Profile.Users.id;
import static com.sydalio.android.Profile.Users.rec;
import static com.sydalio.android.Profile.Users.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.google.android.material.tabs.TabLayout;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Host;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Post.Screens;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Follow, view a profile, change and remove the photo, edit About, friend requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfileTest {

    /**
     * kv holds alternating field names and values for Users.rec. The created record is returned so
     * its "id" can link later rows.
     */
    private static Map<String, Object> seed(String type, Object... kv) {
        return Host.backend.store.create(type, rec(kv), null);
    }

    /** The own profile as Home's profile button opens it. */
    private static ProfileActivity ownProfile(String email) {
        // Users.logIn's result is used as the intent that opens Home. Host.userLoaded is called
        // with this account's id before the profile button is pressed.
        Home home = Host.open(Home.class, Users.logIn(email));
        Host.userLoaded(id(email));
        Host.press(home.findViewById(R.id.profileIcon), "profileIcon");
        return Host.follow(ProfileActivity.class);
    }

    /**
     * Selects each tab whose label equals name; contentEquals is used because a tab's text is a
     * CharSequence. No match means no tab is selected. A null text skips the check for what the
     * tab shows.
     */
    private static void tab(ProfileActivity p, String name, String text) {
        TabLayout tabs = p.findViewById(R.id.tabs);
        // Every matching tab is selected, so with duplicate labels the last match is the one left
        // selected.
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        if (text != null) shows(p, text);
    }

    private static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyTabShowsWhatTheServerHolds() {
        // Ann is made last and is the one signed in through ownProfile; Bea's profile is then
        // viewed as Ann.
        String b = account("Bea", "Bee"), c = account("Cid", "Sea"), a = account("Ann", "Ash");
        String bId = id(b), cId = id(c);
        // The About tab is expected to show this headline from Bea's user record.
        Host.backend.store.update("User", rec("id", bId, "headline", "Baker of bread"));
        Map<String, Object> post = seed("Post", "userID", bId, "postContent", "Fresh loaves today", "visiblity", "Public",
                "postContentType", "TextPost", "isWallPost", false, "isSharePost", false, "isGroupPost", false,
                "totalLikes", 0, "totalComments", 0, "totalShares", 0);
        seed("PictureMeta", "userID", bId, "postID", post.get("id"), "imagekey", "loaf.webp", "type", "image");
        // Cid and Bea follow each other, so Cid is expected both under Followers and under
        // Following.
        seed("UserFollwers", "userID", cId, "followingUserID", bId);
        seed("UserFollwers", "userID", bId, "followingUserID", cId);
        seed("UserFriend", "userID", cId, "friendUserID", bId, "isActiveFriend", true, "isPendingFriend", "false");
        Map<String, Object> group = seed("Group", "groupName", "Bread");
        // The Stars tab is expected to show the name of the group this UserRank row points to,
        // here "Bread".
        seed("UserRank", "userID", bId, "groupId", group.get("id"), "userRank", 3, "rankPercent", 10, "totalLikes", 25, "badge", 1);

        ProfileActivity own = ownProfile(a);
        shows(own, "Ann Ash");
        // change_profile_image is shown on one's own profile.
        assertEquals(View.VISIBLE, own.findViewById(R.id.change_profile_image).getVisibility());

        ProfileActivity p = Users.profile(b);
        shows(p, "Bea Bee");
        tab(p, "Posts", "Fresh loaves today");
        tab(p, "About", "Baker of bread");
        tab(p, "Followers", "Cid Sea");
        tab(p, "Following", "Cid Sea");
        tab(p, "Friends", "Cid Sea");
        tab(p, "Photos", null);
        // The Photos tab has no single text to look for, so the test waits until some list under
        // the container has items.
        Host.until("the photo", () -> countItems(p.findViewById(R.id.container)) > 0);
        tab(p, "Stars", "Bread");
    }

    /**
     * On each branch, returns the item count of the first RecyclerView that has an adapter,
     * without looking inside it. Other view groups add up their children, and any other view
     * counts 0. For example, a container holding lists of 3 and 1 items gives 4; one whose lists
     * have no adapter yet gives 0.
     */
    private static int countItems(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) return ((RecyclerView) v).getAdapter().getItemCount();
        int n = 0;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) n += countItems(((android.view.ViewGroup) v).getChildAt(i));
        return n;
    }

    /** Another member's profile, as its screen asks for it, comes without their security question and answer. */
    @Test
    public void anotherMembersSecurityAnswerStaysOnTheServer() {
        String b = account("Sue", "Safe"), a = account("Vic", "View");
        // BCrypt with 4 log rounds, the low end of its range, keeps hashing fast. The stored
        // values are hashes, so they cannot match the plain words by chance.
        String answer = BCrypt.hashpw("Paris", BCrypt.gensalt(4));
        Host.setUser(b, "securityQuestion", BCrypt.hashpw("In which city were you born?", BCrypt.gensalt(4)));
        Host.setUser(b, "securityAnswer", answer);
        Users.logIn(a);
        shows(Users.profile(b), "Sue Safe");
        // Sends the same GraphQL query the profile screen uses for another member, with Bea's id
        // and the viewer's id. Host.answer's result is the response data as text, or, on failure,
        // whatever the error callback passes to done.
        String sent = Host.answer(done -> Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(UserQueries.getOtherUserDataWithRelations, rec("id", id(b), "loginUser", id(a))),
                r -> done.accept(r.getData()), done::accept));
        // Fails if Bea's answer hash or the field name securityQuestion appears anywhere in the
        // returned text.
        assertFalse("the viewer got the security question or answer", sent.contains(answer) || sent.contains("securityQuestion"));
    }

    /** The Posts tab opened again after the network went away offers the no-internet dialog. */
    @Test
    public void postsTabReopenedOfflineOffersTheNetworkDialog() {
        ProfileActivity p = ownProfile(account("Nia", "Net"));
        tab(p, "About", null);
        // A null active network on the ConnectivityManager shadow makes the device look offline.
        // The Posts tab is then selected again after About.
        shadowOf((ConnectivityManager) p.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab(p, "Posts", null);
        Host.until("the network dialog", () -> Host.shown(p).contains(p.getString(R.string.no_internet)));
    }

    @Test
    public void followThenUnfollow() {
        String b = account("Bo", "Bay"), a = account("Al", "Ayr");
        Users.logIn(a);
        ProfileActivity p = Users.profile(b);
        Host.click(p, R.id.follow_layout);
        // The label is read from the follow TextView and compared with contentEquals, since
        // getText returns a CharSequence.
        Host.until("Following", () -> "Following".contentEquals(((android.widget.TextView) p.findViewById(R.id.follow)).getText()));
        // first returns the matching row or null, so this checks that the follow was stored; the
        // check after the second click checks that it was removed.
        assertNotNull(Host.backend.store.first("UserFollwers", rec("userID", id(a), "followingUserID", id(b))));
        Host.click(p, R.id.follow_layout);
        Host.until("Follow", () -> "Follow".contentEquals(((android.widget.TextView) p.findViewById(R.id.follow)).getText()));
        assertNull(Host.backend.store.first("UserFollwers", rec("userID", id(a), "followingUserID", id(b))));
    }

    /** At density 1 a wall capped a lone video's height at 0, so the video was not seen. */
    @Test
    public void aLoneVideoShowsOnTheWall() {
        String b = account("Vi", "Dee"), a = account("Al", "Ames");
        Map<String, Object> post = seed("Post", "userID", id(b), "postContent", "A clip", "visiblity", "Public", "postContentType", "VideoPost",
                "isWallPost", false, "isSharePost", false, "isGroupPost", false, "totalLikes", 0, "totalComments", 0, "totalShares", 0);
        // A video PictureMeta carries both an image key and a video key, with width and height
        // stored as strings.
        seed("PictureMeta", "userID", id(b), "postID", post.get("id"), "imagekey", "clip.webp", "videoKey", "clip.mp4", "type", "video",
                "width", "640", "height", "360");
        Host.open(Home.class, Users.logIn(a));
        // Looks for the row holding "A clip" on Bea's wall, as seen by Al, and takes the
        // media_video_one view inside it.
        View video = Screens.inRow(Users.profile(b), "A clip", R.id.media_video_one);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the video's height is " + video.getHeight(), video.isShown() && video.getHeight() > 0);
    }

    @Test
    public void followFromAProfilesFollowerList() {
        // The list's follow button shows on one's own profile only: Ida follows back a follower.
        String c = account("Hal", "Hart"), a = account("Ida", "Ince");
        // Hal follows Ida, so Ida's own Followers tab lists Hal with a follow button.
        seed("UserFollwers", "userID", id(c), "followingUserID", id(a));
        ProfileActivity p = ownProfile(a);
        tab(p, "Followers", "Hal Hart");
        RecyclerView list = p.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // getChildAt(0) is the first laid-out row, which is Hal's because he is Ida's only
        // follower.
        Host.press(list.getChildAt(0).findViewById(R.id.follow_layout), "follow_layout");
        Host.until("the follow on the server", () -> Host.backend.store.first("UserFollwers", rec("userID", id(a), "followingUserID", id(c))) != null);
    }

    @Test
    public void friendRequestIsSentAndAccepted() {
        String b = account("Bria", "Bond"), a = account("Abe", "Ames");
        Users.logIn(a);
        ProfileActivity p = Users.profile(b);
        Host.click(p, R.id.friendRequestLayout);
        // After sending, Bea's profile as seen by Abe must offer "Cancel Request".
        shows(p, "Cancel Request");

        // Bea then logs in; on Abe's profile she must see Deny and the accept control before
        // accepting.
        Users.logIn(b);
        ProfileActivity q = Users.profile(a);
        shows(q, "Deny");
        assertEquals(View.VISIBLE, q.findViewById(R.id.accept_friend_status_layout).getVisibility());
        Host.click(q, R.id.accept_friend_status_layout);
        shows(q, "Unfriend");
        // The accept's follow request answers the screen too, so "Unfriend" can show before the accept is stored.
        Host.until("the accepted friendship stored", () -> Boolean.TRUE.equals(Host.backend.store.first("UserFriend", rec("userID", id(a), "friendUserID", id(b))).get("isActiveFriend")));
        tab(q, "Friends", "Abe Ames");
    }

    @Test
    public void profilePhotoIsChangedThenRemoved() throws Exception {
        String a = account("Pia", "Pic");
        // Both storage permissions are granted on the application shadow before the photo flow
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileActivity p = ownProfile(a);
        Host.press(p.findViewById(R.id.profile_image_layout), "profile_image_layout");
        Host.press(lastDialog().findViewById(R.id.ll_change_photo), "ll_change_photo");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the select_picture menu item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.select_picture));

        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // The picker must ask for a document with ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 60 by 60 solid red PNG becomes the picked file.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // After the pick, the profile starts the cropper for a result. The test builds
        // CropImageActivity from that intent, presses Crop, and hands the cropper's result code
        // and intent back to the profile.
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        clickText(cropper.getWindow().getDecorView(), "Crop");
        shadowOf(p).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // profilePhotoActive is read as text, so a missing or null value reads "null". The wait
        // ends once a key is stored.
        Host.until("the new photo on the server", () -> !"null".equals(String.valueOf(Host.backend.store.get("User", id(a)).get("profilePhotoActive"))));
        String key = String.valueOf(Host.backend.store.get("User", id(a)).get("profilePhotoActive"));
        // A PictureMeta row must exist for the new key under this user.
        assertNotNull(Host.backend.store.first("PictureMeta", rec("userID", id(a), "imagekey", key)));
        // AppSingleton's user must end up with the same key as the store.
        Host.until("the singleton to follow", () -> key.equals(AppSingleton.getInstance().getUser().getProfilePhotoActive()));

        Host.press(p.findViewById(R.id.profile_image_layout), "profile_image_layout");
        Host.press(lastDialog().findViewById(R.id.ll_delete_photo), "ll_delete_photo");
        // The delete asks for confirmation; the positive button of the latest dialog confirms it.
        AlertDialog confirm = (AlertDialog) lastDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the removal, profilePhotoActive must read "null" again.
        Host.until("the photo to be removed", () -> "null".equals(String.valueOf(Host.backend.store.get("User", id(a)).get("profilePhotoActive"))));
    }

    /** A photo deleted in the album dialog came back when the album was opened again. */
    @Test
    public void photoDeletedFromAnAlbumStaysGone() {
        String a = account("Ola", "Ord");
        // Two photos in the profilePhotos album, so one should remain after the delete.
        seed("PictureMeta", "userID", id(a), "imagekey", "old.webp", "album", "profilePhotos", "type", "image");
        seed("PictureMeta", "userID", id(a), "imagekey", "new.webp", "album", "profilePhotos", "type", "image");
        ProfileActivity p = ownProfile(a);
        tab(p, "Photos", null);
        Host.until("the profile album", () -> p.findViewById(R.id.profile_photo_album).isShown());
        Host.press(p.findViewById(R.id.profile_photo_album), "profile_photo_album");
        Dialog album = lastDialog();
        // Presses the delete control in the album's first laid-out row; the alert that follows is
        // confirmed.
        Host.press(((RecyclerView) album.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.albumImageDelete), "albumImageDelete");
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The album's adapter must drop to one item once the delete is done.
        Host.until("the photo to go", () -> ((RecyclerView) album.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        album.dismiss();
        Host.press(p.findViewById(R.id.profile_photo_album), "profile_photo_album");
        // Reopening the album gives a new latest dialog, whose list must still hold one item, so
        // the deleted photo did not come back.
        assertEquals(1, ((RecyclerView) lastDialog().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Walks the whole view tree and presses every Button whose text equals text, not only the
     * first, since the loop over children goes on after a hit.
     */
    private static void clickText(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
            Host.press(v, text);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) clickText(((android.view.ViewGroup) v).getChildAt(i), text);
        }
    }

    @Test
    public void aboutEntryIsAddedEditedAndRemoved() {
        String a = account("Eda", "Edu");
        ProfileActivity p = ownProfile(a);
        tab(p, "About", "Eda Edu");
        // findViewById can return null before the About content is in place, so both the lookup
        // and its visibility are checked.
        Host.until("the add button", () -> p.findViewById(R.id.tvAddEducation) != null && p.findViewById(R.id.tvAddEducation).isShown());
        Host.press(p.findViewById(R.id.tvAddEducation), "tvAddEducation");
        Dialog d = lastDialog();
        ((EditText) d.findViewById(R.id.etEntryInstitute)).setText("North College");
        ((EditText) d.findViewById(R.id.etEntryName)).setText("Bachelor");
        ((EditText) d.findViewById(R.id.etEntryDetail)).setText("History");
        // Saving must show the degree and detail joined as "Bachelor in History" and store a
        // UserEducation row with degree Bachelor.
        Host.press(d.findViewById(R.id.entry_save), "entry_save");
        shows(p, "Bachelor in History");
        assertNotNull(Host.backend.store.first("UserEducation", rec("userID", id(a), "degree", "Bachelor")));

        // imgEntryItemEdit finds the only entry's edit control.
        Host.press(p.findViewById(R.id.imgEntryItemEdit), "imgEntryItemEdit");
        Dialog e = lastDialog();
        ((EditText) e.findViewById(R.id.etEntryName)).setText("Master");
        Host.press(e.findViewById(R.id.entry_save), "entry_save");
        shows(p, "Master in History");

        Host.press(p.findViewById(R.id.imgEntryItemEdit), "imgEntryItemEdit");
        Host.press(lastDialog().findViewById(R.id.entry_delete), "entry_delete");
        ((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must go: no UserEducation row left for this user, and no "Master in History" among
        // the profile's texts.
        Host.until("the entry to go", () -> Host.backend.store.first("UserEducation", rec("userID", id(a))) == null);
        Host.until("the row to go", () -> !Users.texts(p).contains("Master in History"));
    }

    /** A picture post in a category whose name holds a percent sign shows on the author's wall with that category. */
    @Test
    public void aCategoryWithAPercentSignShowsOnTheWall() {
        String b = account("Sal", "Lee"), a = account("Al", "Ames");
        // The group name holds a percent sign; the post links to it through groupId.
        Map<String, Object> group = seed("Group", "groupName", "50% Off");
        Map<String, Object> post = seed("Post", "userID", id(b), "postContent", "Half price today", "visiblity", "Public", "postContentType", "ImagePost",
                "isWallPost", false, "isSharePost", false, "isGroupPost", false, "totalLikes", 0, "totalComments", 0, "totalShares", 0, "groupId", group.get("id"));
        seed("PictureMeta", "userID", id(b), "postID", post.get("id"), "imagekey", "sale.webp", "type", "image", "width", "640", "height", "360");
        Host.open(Home.class, Users.logIn(a));
        // The wall is expected to show the category name as written, percent sign included.
        shows(Users.profile(b), "50% Off");
    }
}
