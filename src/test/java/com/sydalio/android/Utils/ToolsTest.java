/*
 * Checks how Tools, Operation, UserPostedUtils, ValidateTor and PrefManager turn timestamps,
 * counts, mention markup, enum names, stored accounts and form input into what screens show. They
 * run against the app context, and the account test reads and writes users through the backend
 * that Host starts, via ConvertersTest.run. PrefManager state carries between the account checks,
 * so the order of its setUserIDAWS calls matters.
 */
package com.sydalio.android.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.amplifyframework.datastore.generated.model.ChoiceMeta;
import com.amplifyframework.datastore.generated.model.DefaultFeed;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.google.gson.Gson;
import com.sydalio.android.App;
import com.sydalio.android.Comment.model.MentionItem;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.Host;
import com.sydalio.android.ModelConvertor.UserConverter;

import static com.sydalio.android.ModelConvertor.ConvertersTest.run;
import static com.sydalio.android.ModelConvertor.ConvertersTest.vars;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;


/** The Tools, Operation, ValidateTor and PrefManager rules that decide what a user sees. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Milliseconds, to match System.currentTimeMillis; DAY is 24 × 60 × 60_000 = 86_400_000.
     */
    private static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;

    @Test
    public void postTimesAreShownRelativeToNowFromTheServersTimestamps() {
        Context c = App.getAppContext();
        long now = System.currentTimeMillis();
        assertEquals("Just now", Operation.postDateCompare(c, now - 20_000));
        // A time an hour ahead of now is also shown as "Just now", not as a negative age.
        assertEquals("Just now", Operation.postDateCompare(c, now + HOUR));
        // The extra second puts the age just past five whole minutes, which reads "5m".
        assertEquals("5m", Operation.postDateCompare(c, now - 5 * MIN - 1000));
        // now % DAY is the time since UTC midnight; subtracting the zone offset moves that to
        // local midnight, e.g. at UTC+2 local midnight is 22:00 UTC the day before.
        long startOfToday = now - now % DAY - java.util.TimeZone.getDefault().getOffset(now);
        // Checked only once 2 h 1 min back still falls today; earlier in the local day that moment
        // belongs to yesterday and gets a day label instead.
        if (now - startOfToday > 2 * HOUR + MIN) assertEquals("2h", Operation.postDateCompare(c, now - 2 * HOUR - MIN));
        assertEquals("Yesterday", Operation.postDateCompare(c, now - DAY));
        assertEquals("Yesterday", Operation.getDayLabel(now - DAY));
        assertEquals("Today", Operation.getDayLabel(now));
        long old = now - 400 * DAY;
        // Posts this old show a full date in the device locale, such as "3 May 2021".
        assertEquals(new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date(old)), Operation.postDateCompare(c, old));
        // AWSDateTime as the stand-in and AppSync write it: fraction of any length, Z or an offset, or none
        assertEquals(1620037230L, Tools.timestampToEpochSeconds("2021-05-03T10:20:30.123456Z"));
        // 12:20:30 at +02:00 is 10:20:30 UTC, so all three forms must give the same epoch seconds.
        assertEquals(1620037230L, Tools.timestampToEpochSeconds("2021-05-03T12:20:30+02:00"));
        assertEquals(1620037230L, Tools.timestampToEpochSeconds("2021-05-03T10:20:30"));
        // chatDateCompare takes epoch seconds, not milliseconds, hence the division by 1000.
        assertEquals("5m", Tools.chatDateCompare(c, (now - 5 * MIN - 1000) / 1000));
    }

    @Test
    public void countsAreShortenedAndNounsAgreeWithThem() {
        // Below a thousand the count passes through unchanged; 1500 becomes one decimal with a K.
        assertEquals("999", Tools.getFormattedLikerCount("999"));
        assertEquals("1.5K", Tools.getFormattedLikerCount("1500"));
        assertEquals("2.5M", Tools.getFormattedLikerCount("2500000"));
        assertEquals("1.5K", Tools.kValue(1500));
        // A whole number of millions drops the decimal: "2M", not "2.0M".
        assertEquals("2M", Tools.kValue(2_000_000));
        // setFormattedValue is given the singular and adds an s for counts other than 1.
        assertEquals("1 like", Tools.setFormattedValue("1", "like"));
        assertEquals("3 likes", Tools.setFormattedValue("3", "like"));
        // isMultiOrSingle is given the plural and drops the s for a count of 1.
        assertEquals("1 Member", Tools.isMultiOrSingle("1", "Members"));
        assertEquals("12 Members", Tools.isMultiOrSingle("12", "Members"));
        // the post footer, as the feed holders fill it
        TextView view = new TextView(App.getAppContext());
        UserPostedUtils.setPostCommentCount("1", view);
        assertEquals("1 Comment", view.getText().toString());
        UserPostedUtils.setPostCommentCount("1500", view);
        assertEquals("1.5K Comments", view.getText().toString());
        // An empty count string is shown as zero.
        UserPostedUtils.setPostCommentCount("", view);
        assertEquals("0 Comments", view.getText().toString());
        UserPostedUtils.setPostShareCount(1, view);
        assertEquals("1 Share", view.getText().toString());
        // The like line switches between "person" and "people" as well as shortening the count.
        UserPostedUtils.getUserPostedLikeCountResult(App.getAppContext(), "1", view);
        assertEquals("1 person liked this", view.getText().toString());
        UserPostedUtils.getUserPostedLikeCountResult(App.getAppContext(), "2500", view);
        assertEquals("2.5K people liked this", view.getText().toString());
    }

    @Test
    public void mentionsAreFoundWhileTypingAndReadBackFromTheStoredText() {
        // The index points at the last character of the word being typed; the @-word that holds it
        // is returned.
        assertEquals("@jo", Tools.getMention("hello @jo", 8));
        assertEquals("@jo", Tools.getMention("@jo and more", 2));
        // An @ in the middle of a word, as in an email address, starts no mention.
        assertEquals("", Tools.getMention("mail a@b.com", 10));
        assertEquals("", Tools.getMention("no mention here", 5));
        // Stored text marks a mention as @[Full Name](id:userId).
        List<MentionItem> items = Tools.extractMentionList("Hi @[Ann Smith](id:u1) and @[Bob](id:u2)!");
        assertEquals(2, items.size());
        assertEquals("Ann Smith", items.get(0).getMentionFullName());
        assertEquals("u2", items.get(1).getMentionUserId());
        // getMentionUserName holds the whole text with each mention's markup replaced by the plain
        // name.
        assertEquals("Hi Ann Smith and Bob!", items.get(1).getMentionUserName());
    }

    @Test
    public void enumsConvertToTheCodesTheScreensTest() {
        // Each Visibilty value must survive the trip to its code string and back.
        for (Visibilty v : Visibilty.values())
            assertEquals(v, Tools.visibilityStringToEnum(Tools.visibilityEnumToString(v.name())));
        assertEquals("0", Tools.visibilityEnumToString("Public"));
        assertEquals("1", Tools.visibilityEnumToString("Only"));
        assertEquals("2", Tools.visibilityEnumToString("Friend"));
        // A null visibility gets code 0, the same as Public.
        assertEquals("0", Tools.visibilityEnumToString(null));
        assertEquals("1", Tools.postTypeEnumToString("TextPost"));
        // Text and meme posts share code 1.
        assertEquals("1", Tools.postTypeEnumToString("MemePost"));
        assertEquals("2", Tools.postTypeEnumToString("VideoPost"));
        assertEquals("3", Tools.postTypeEnumToString("LinkPost"));
        assertEquals("4", Tools.postTypeEnumToString("YoutubePost"));
        assertEquals("1", Tools.commentTypeEnumToString("TextOnly"));
        assertEquals("2", Tools.commentTypeEnumToString("ImageAndText"));
        assertEquals("3", Tools.commentTypeEnumToString("LinkOnly"));
        assertEquals(ChoiceMeta.MyFavorites, Tools.choiceMetaStringToEnum("MyFavorites"));
        // A missing choice falls back to All, while an empty default-feed name below gives null.
        assertEquals(ChoiceMeta.All, Tools.choiceMetaStringToEnum(null));
        assertEquals(DefaultFeed.Following, Tools.defaultFeedStringToEnum("following"));
        assertEquals(null, Tools.defaultFeedStringToEnum(""));
        assertEquals(1, Tools.getNotificationTypeActionType("Follow"));
        assertEquals(2, Tools.getNotificationTypeActionType("LikeOnPost"));
        assertEquals(3, Tools.getNotificationTypeActionType("CommentOnPost"));
        assertEquals(6, Tools.getNotificationTypeActionType("GroupInvitation"));
        // Notification types with no code map to 0.
        assertEquals(0, Tools.getNotificationTypeActionType("Unknown"));
        assertEquals(9, Tools.getPushNotificationActionType("FriendRequestSend"));
        assertEquals(10, Tools.getPushNotificationActionType("NewMessage"));
    }

    @Test
    public void theSignedInAccountIsDeactivatedOnlyWhenItsRecordSaysSo() throws Exception {
        PrefManager manager = new PrefManager(App.getAppContext());
        // Before any account is stored, the user counts as active and the id is empty.
        assertFalse(Tools.isDeactivate());
        assertEquals("", Tools.getMyId(null));
        String email = Host.newEmail();
        Host.newAccount(email, "Zoe", "Day");
        // The account's id is the sub of its CognitoUser record, which is keyed by the lowercased
        // email.
        String id = String.valueOf(Host.backend.store.raw("CognitoUser", email.toLowerCase()).get("sub"));
        manager.setUserIDAWS(id);
        assertEquals(id, Tools.getMyId(null));
        // the room key is the same from either side
        manager.setUserIDAWS("b-user");
        // The key is built from the stored own id and the other user's id; swapping the two must
        // give the same key.
        String fromB = Tools.generateCompositKey(true, "a-user");
        manager.setUserIDAWS("a-user");
        assertEquals(fromB, Tools.generateCompositKey(true, "b-user"));
        // Restores the real id, since the queries below run as that user.
        manager.setUserIDAWS(id);
        // Each pass flips isActive on the server, reloads the user and stores it in preferences;
        // isDeactivate reads only what is stored.
        for (boolean active : new boolean[]{true, false}) {
            run(UserQueries.updateUserActiveDeactivate, vars("id", id, "isActive", active), id);
            // as Login stores the user it loads
            String data = run(UserQueries.getOtherUserData, vars("id", id), id).toString();
            manager.setUserInfo(new Gson().toJson(new UserConverter(data).getAfterLoginUserInfo()));
            assertEquals(!active, Tools.isDeactivate());
        }
    }

    @Test
    public void formsAcceptOnlyValidNamesEmailsPasswordsAndCards() {
        ValidateTor v = new ValidateTor();
        assertTrue(v.isEmail("ann.smith@example.com"));
        assertFalse(v.isEmail("ann.smith@"));
        // Accented letters count as letters; digits and a lone space do not.
        assertTrue(v.isAlpha("Zoë"));
        assertFalse(v.isAlpha("Ann2"));
        assertFalse(v.isAlpha(" "));
        // Whitespace-only input counts as empty.
        assertTrue(v.isEmpty("  "));
        // the sign-up password rule: 8 to 20 characters with a digit and a letter
        String pw = "secret12";
        assertTrue(v.isAtleastLength(pw, 8) && v.isAtMostLength(pw, 20) && v.hasAtleastOneDigit(pw) && v.hasAtleastOneLetter(pw));
        assertFalse(v.hasAtleastOneDigit("secretsecret"));
        assertFalse(v.hasAtleastOneLetter("12345678"));
        assertFalse(v.isAtleastLength("short1", 8));
        // Spaces between digit groups are allowed; the same number with its last digit changed
        // fails, and four digits fail.
        assertTrue(v.validateCreditCard("4111 1111 1111 1111"));
        assertFalse(v.validateCreditCard("4111 1111 1111 1112"));
        assertFalse(v.validateCreditCard("4111"));
    }
}
