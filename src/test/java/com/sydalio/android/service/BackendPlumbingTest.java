/*
 * Three Robolectric tests drive app code against the local backend that Host holds, seeding and
 * reading records through Host.backend.store and reading uploaded files through Host.backend.file.
 * The first starts SubscriptionService, writes comment notifications as another user and checks
 * the JSON the service broadcasts. The second uploads a temp file through Amplify.Storage. The
 * third seeds a user's favourite category, logs in and opens Home. Each test makes fresh accounts
 * with Host.newEmail, and sub turns an email into the user id that the records and calls use.
 */
package com.sydalio.android.service;

import static com.sydalio.android.ModelConvertor.ConvertersTest.run;
import static com.sydalio.android.ModelConvertor.ConvertersTest.vars;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live updates, uploads and REST calls against the stand-ins: a notification stored for
 * the signed-in user reaches SubscriptionService over the real-time endpoint and is broadcast; a
 * file is uploaded as the app uploads pictures; Home asks the REST API for the saved feed filters.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendPlumbingTest {

    /**
     * Looks up the CognitoUser record by the lowercased email and returns its sub as text, which
     * serves as the user id; a record without a sub gives the string "null" through
     * String.valueOf.
     */
    private static String sub(String email) {
        return String.valueOf(Host.backend.store.raw("CognitoUser", email.toLowerCase()).get("sub"));
    }

    @Test
    public void aNotificationStoredForTheUserReachesTheSubscriptionServicesBroadcast() throws Exception {
        // The sender's account exists but stays signed out; only the second, fresh account is
        // signed in, and Tools.getMyId then gives that user's id.
        String other = Host.newEmail();
        Host.newAccount(other, "Sam", "Hill");
        Host.signedIn(Host.newEmail());
        String me = Tools.getMyId(null);
        // The receiver appends each broadcast's json extra, and the wait loop below reads the list
        // between writes.
        List<String> got = new CopyOnWriteArrayList<>();
        ContextCompat.registerReceiver(App.getAppContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getStringExtra("json"));
            }
        }, new IntentFilter(AppConstants.ON_CREATE_NOTIFICATION), ContextCompat.RECEIVER_NOT_EXPORTED);
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
        // start id 1, so the service is running before the first notification is written.
        ServiceController<SubscriptionService> service = Robolectric.buildService(SubscriptionService.class).create().startCommand(0, 1);
        // The service does not say when its subscriptions are up: write until one event arrives.
        long end = System.currentTimeMillis() + 60000;
        JSONObject sent = null;
        while (got.isEmpty() && System.currentTimeMillis() < end) {
            // Each pass stores a new comment notification from the other user to the signed-in
            // user, calling as the sender (the last argument), and keeps the created record so its
            // id can be matched.
            sent = run(NotificationQuery.createCommentNotification, vars("actionCreator", sub(other), "ownerID", me,
                    "postID", "p1", "commentID", "c1", "isSeen", false, "isDetailsSeen", false, "notificationType", "CommentOnPost",
                    "notificationDate", Tools.getAWSTime()), sub(other)).getJSONObject("createNotifications");
            // Each attempt waits at most 1.5 s, so the 60 s budget allows about forty writes.
            long wait = System.currentTimeMillis() + 1500;
            Host.until("a moment", () -> !got.isEmpty() || System.currentTimeMillis() > wait);
        }
        // The service is stopped before the checks so that its subscriptions end with the test.
        service.destroy();
        assertEquals("no broadcast from SubscriptionService", false, got.isEmpty());
        // The newest broadcast is compared with the last record written.
        JSONObject event = new JSONObject(got.get(got.size() - 1));
        assertEquals(me, event.getString("ownerID"));
        assertEquals(sub(other), event.getString("actionCreator"));
        assertEquals("CommentOnPost", event.getString("notificationType"));
        assertEquals(sent.getString("id"), event.getString("id"));
        // The nested UserInfo carries the creator's profile, so its first name is the Sam given to
        // the sender's account above.
        assertEquals("Sam", event.getJSONObject("UserInfo").getString("firstName"));
    }

    @Test
    public void aPictureIsUploadedUnderTheKeyTheAppGivesIt() throws Exception {
        // The contents are plain text, not image data, so only the bytes and the key are checked.
        File picture = File.createTempFile("picture", ".jpg");
        byte[] bytes = "not really a jpeg".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        // This is the key shape the app uses for post images; the temp file's generated name keeps
        // keys apart between runs.
        String key = "uploads/post_images/" + picture.getName();
        // as CommentBaseActivity.uploadPickedImage calls it
        StorageUploadFileResult result = Host.answer(done ->
                Amplify.Storage.uploadFile(key, picture, StorageUploadFileOptions.defaultInstance(), done::accept, done::accept));
        // The result echoes the key without the public/ prefix.
        assertEquals(key, result.getKey());
        // The backend keeps the file under public/ plus the key, the guest level's prefix, so the
        // bytes are read back from there.
        assertArrayEquals(bytes, Files.readAllBytes(Host.backend.file("public/" + key).toPath()));
    }

    @Test
    public void homeShowsTheFavouriteCategoriesTheRestApiKeeps() {
        String email = Host.newEmail();
        Host.newAccount(email, "Fay", "Ray");
        // The CognitoUser sub doubles as the User record id and as the filter's userID.
        String id = sub(email);
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("activeFeedFilterType", "MyFavorites");
        user.put("hasAcceptedCockie", "1");
        // The User record is updated before login, so Home finds this filter type and the
        // accepted-cookie flag on its first load.
        Host.backend.store.update("User", user);
        Map<String, Object> filter = new HashMap<>();
        filter.put("userID", id);
        filter.put("catID", "cat-7");
        filter.put("catName", "Gardening");
        filter.put("subCatID", "");
        filter.put("subCatName", "");
        filter.put("isMyFavorit", true);
        filter.put("isFeed", true);
        Host.backend.store.create("UsersFilterSelection", filter, null);
        // Logging in only after both records are stored means Home's first requests already find
        // them.
        Host.logIn(email, Host.PASSWORD);
        // Robolectric's own Spinner calls onItemSelected inside setSelection, before the spinner has
        // laid out its selected view (Home reads it there); the framework's order is used instead.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // The property is process-wide, so it is set before Home opens and cleared in the
            // finally block so that later tests use Robolectric's default.
            Home home = Host.open(Home.class, Host.started(Home.class));
            // Home posts /getfilter (filter 1) and shows the saved chips; the feed is then asked for those ids
            Host.until("the saved category on Home", () -> Host.shown(home).contains("Gardening"));
            // Home leaves its choice in static AppConstants fields: filter is 1, and catIds holds
            // the list's text form, "[cat-7]".
            assertEquals(1, AppConstants.filter);
            assertEquals("[cat-7]", AppConstants.catIds);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }
}
