/*
 * Drives the app's messaging screens end to end under Robolectric, on a screen 1600dp tall so rows
 * and buttons get laid out with room to tap. Each test makes accounts through Users, seeds or
 * reads records in Host.backend's store, opens screens with Host and waits with Host.until while
 * the main looper and the backend answer, then checks what reached the server. Private helpers
 * open a chat from a profile, seed a room with one message the way the app writes it, open the
 * inbox and its first conversation, and answer popup menus, the settings sheet and confirmation
 * dialogs found by fragment tag.
 */
package com.sydalio.android.Message;

import static com.sydalio.android.Profile.Users.account;
import static com.sydalio.android.Profile.Users.id;
import static com.sydalio.android.Profile.Users.rec;
import static com.sydalio.android.Profile.Users.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Gallery.GalleryActivity;
import com.sydalio.android.Host;
import com.sydalio.android.Message.view.MessageActivity;
import com.sydalio.android.Message.view.MessagingFragment;
import com.sydalio.android.Profile.Users;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Message a user from the profile, the inbox, chat, requests, block and delete, media, shares, support. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MessagingTest {

    /**
     * Finds every Message record whose message field equals the text exactly; it reads the store
     * on each call, so waits that call it repeatedly see new writes.
     */
    private static List<Map<String, Object>> messages(String text) {
        return Host.backend.store.find("Message", rec("message", text));
    }

    /** The signed-in user opens the other's profile and presses Message. */
    private static MessageActivity chatFromProfile(String other) {
        // Camera and storage are granted before the chat opens, so its media controls find them
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Users.profile opens the other account's profile as the signed-in user; pressing
        // message_layout makes the app start MessageActivity, which follow waits for and opens.
        ProfileActivity p = Users.profile(other);
        Host.click(p, R.id.message_layout);
        MessageActivity chat = Host.follow(MessageActivity.class);
        // bottom_bar holds the reply field and Send; it must exist and be shown before the test
        // writes.
        Host.until("the chat to be ready", () -> chat.findViewById(R.id.bottom_bar) != null && chat.findViewById(R.id.bottom_bar).isShown());
        // A person writes once the chat has looked up its room (chatStatus); a send before that has no status to give a new room.
        Host.until("the room check", () -> chatField(chat, "chatStatus") != null);
        // By now both the input row and the room lookup are done, so a send from the caller has a
        // status to work with.
        return chat;
    }

    /** A private field of the screen's chat (null while no chat is shown). */
    private static Object chatField(MessageActivity screen, String name) {
        // The first MessagingFragment among the screen's fragments, or null when none is attached
        // yet.
        Object chat = screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MessagingFragment).findFirst().orElse(null);
        try {
            // The field is looked up before the null check, so a misspelt name fails at once with
            // NoSuchFieldException instead of reading as null until the wait times out.
            Field f = MessagingFragment.class.getDeclaredField(name);
            // Needed because the fields read here are private to MessagingFragment.
            f.setAccessible(true);
            return chat == null ? null : f.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView thread(Activity chat) {
        // recyclerViewMessaging exists only once a conversation is shown and gets its adapter
        // later, so both are awaited before the list is returned.
        Host.until("the chat", () -> chat.findViewById(R.id.recyclerViewMessaging) != null
                && ((RecyclerView) chat.findViewById(R.id.recyclerViewMessaging)).getAdapter() != null);
        return chat.findViewById(R.id.recyclerViewMessaging);
    }

    /** Taps the item with this title in the menu the app just opened. */
    private static void menuItem(String title) {
        // The menu opened from a message row is the latest popup window of the application; its
        // items sit in a ListView somewhere in the popup's content.
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu is open", w);
        android.widget.ListView items = find(w.getContentView(), android.widget.ListView.class);
        // Each adapter item is a MenuItem; titles are compared exactly, and the first match is
        // clicked by position with no row view.
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                items.performItemClick(null, i, 0);
                return;
            }
        // Reached when no item's title equals the one asked for, so a renamed item fails with its
        // name.
        throw new AssertionError("no " + title + " in the menu");
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first match
     * among its descendants in child order, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * The text is set directly rather than typed; Host.click then waits for Send to be shown and
     * enabled and checks it has room to tap.
     */
    private static void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.reply)).setText(text);
        Host.click(chat, R.id.send);
    }

    @Test
    public void chatFromProfileReachesTheInbox() throws Exception {
        // Bea's account is made first; Ann signs in and writes to Bea from Bea's profile.
        String b = account("Bea", "Bee"), a = account("Ann", "Ash");
        Users.logIn(a);
        MessageActivity chat = chatFromProfile(b);
        send(chat, "Hi Bea");
        Host.until("the message on the server", () -> !messages("Hi Bea").isEmpty());
        // The room is found through the message's chatRoomID, so the test follows the room the app
        // created instead of looking one up by users.
        Map<String, Object> room = Host.backend.store.get("UserChatRoom", messages("Hi Bea").get(0).get("chatRoomID"));
        // The room's lastMessage is written apart from the message record, so it gets its own
        // wait.
        Host.until("the room's last message", () -> "Hi Bea".equals(Host.backend.store.get("UserChatRoom", room.get("id")).get("lastMessage")));

        // An image from the gallery.
        Host.press(chat.findViewById(R.id.image_browse_media), "image_browse_media");
        // Pressing image_browse_media starts the gallery for a result; its intent is kept so the
        // result can be routed back to the chat.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // External storage is marked mounted and a 40x40 blue PNG is written into Pictures, so the
        // gallery has exactly this one picture to list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File photo = new File(folder, "cat.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery is opened with the very intent the chat started, as the system would for a
        // result.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, pick.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.galleryGridView);
        Host.until("the picture in the grid", () -> grid.getAdapter().getCount() > 0);
        // Selecting the first cell and pressing Done sets the gallery's result; receiveResult then
        // hands that code and intent to the chat as its activity result.
        grid.performItemClick(null, 0, 0);
        Host.click(gallery, R.id.tvGalleryDone);
        shadowOf(chat).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // With the picture chosen and the reply field left empty from before, Send goes out as an
        // image message.
        Host.click(chat, R.id.send);
        Host.until("the image message", () -> !Host.backend.store.find("Message", rec("chatRoomID", room.get("id"), "chatContentType", "Image")).isEmpty());
        Map<String, Object> image = Host.backend.store.find("Message", rec("chatRoomID", room.get("id"), "chatContentType", "Image")).get(0);
        // An image message must have a PictureMeta record whose messageID is that message's id.
        assertNotNull(Host.backend.store.first("PictureMeta", rec("messageID", image.get("id"))));

        // A link goes out with its preview.
        send(chat, "Recipe at https://example.org/bread");
        // For a text holding a URL, the app stores the URL itself in linkUrl and fills linkTitle
        // from the page.
        Host.until("the link message", () -> !messages("Recipe at https://example.org/bread").isEmpty());
        Map<String, Object> link = messages("Recipe at https://example.org/bread").get(0);
        assertEquals("https://example.org/bread", link.get("linkUrl"));
        assertNotNull(link.get("linkTitle"));

        // Bea's inbox lists the conversation as unread.
        Users.logIn(b);
        // Bea now signs in and opens the inbox with a plain intent, with no friend extra or share
        // action.
        MessageActivity inbox = Host.open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        shows(inbox, "Ann Ash");
        // One unread conversation shows as "Messages (1)".
        shows(inbox, "Messages (1)");
        RecyclerView list = inbox.findViewById(R.id.rvChatList);
        // Opening the first row marks the room seen; isNotificationSeen is stored as the string
        // "true", not a boolean.
        list.getChildAt(0).performClick();
        Host.until("the room to be seen", () -> "true".equals(Host.backend.store.get("UserChatRoom", room.get("id")).get("isNotificationSeen")));
        RecyclerView thread = thread(inbox);
        // Three messages: the greeting, the picture and the link.
        Host.until("the three messages", () -> thread.getAdapter().getItemCount() == 3);
        shows(inbox, "Recipe at https://example.org/bread");
        // Showing the thread to the receiver stamps seenOnTime on the newest message.
        Host.until("the newest to be seen", () -> messages("Recipe at https://example.org/bread").get(0).get("seenOnTime") != null);
    }

    /** A link to a page whose title has quotes goes out with its preview. */
    @Test
    public void linkToAPageWithQuotesInItsTitleIsSent() throws Exception {
        // A local HTTP server on port 0, so the system picks a free port; it serves one page whose
        // title holds double quotes and is stopped in the finally block.
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/bread", x -> {
            byte[] page = "<html><head><title>The \"best\" bread</title></head><body></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            x.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            x.sendResponseHeaders(200, page.length);
            x.getResponseBody().write(page);
            x.close();
        });
        site.start();
        try {
            String b = account("Gil", "Gray"), a = account("Hal", "Hay");
            Users.logIn(a);
            MessageActivity chat = chatFromProfile(b);
            // The link points at the picked port, so the preview is fetched from this server and
            // not from the network.
            String text = "Bread at http://127.0.0.1:" + site.getAddress().getPort() + "/bread";
            send(chat, text);
            Host.until("the link message", () -> !messages(text).isEmpty());
            // The title must arrive with its quotes intact.
            assertEquals("The \"best\" bread", messages(text).get(0).get("linkTitle"));
        } finally {
            site.stop(0);
        }
    }

    /** A room the first user opened with the second, holding one message from the first, as the app writes them. */
    private static Map<String, Object> room(String from, String to, String status, String type, String text) {
        // The room is owned by the sender with the receiver in receiverID, compositKey built as
        // sender id, underscore, receiver id, and lastSender and lastMessage set as a sent message
        // would set them.
        Map<String, Object> room = Host.backend.store.create("UserChatRoom", rec("owner", id(from), "receiverID", id(to),
                "chatRoomStatus", status, "compositKey", id(from) + "_" + id(to), "lastSender", id(from), "lastMessage", text,
                "lastMessageAt", java.time.Instant.now().toString(), "isNotificationSeen", "false"), null);
        // One message in that room, not deleted, with the given content type and text.
        Map<String, Object> m = Host.backend.store.create("Message", rec("chatRoomID", room.get("id"), "chatContentType", type,
                "message", text, "messageOwner", id(from), "receiverID", id(to), "isDeleted", false), null);
        // An image message also gets its PictureMeta with an uploads/message key, as an uploaded
        // picture would.
        if (type.equals("Image"))
            Host.backend.store.create("PictureMeta", rec("messageID", m.get("id"), "userID", id(from), "imagekey", "uploads/message/cat.webp", "type", "image"), null);
        return room;
    }

    private static MessageActivity inbox() {
        // The inbox opens with a plain intent; the wait ends once the list shows at least one row.
        MessageActivity inbox = Host.open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        RecyclerView list = inbox.findViewById(R.id.rvChatList);
        Host.until("a conversation", () -> list.getChildCount() > 0);
        return inbox;
    }

    /** Opens the inbox's first conversation and returns its thread once a message shows. */
    private static RecyclerView openFirst(MessageActivity inbox) {
        ((RecyclerView) inbox.findViewById(R.id.rvChatList)).getChildAt(0).performClick();
        // Waits for the thread and then for its first row.
        RecyclerView thread = thread(inbox);
        Host.until("a message", () -> thread.getChildCount() > 0);
        return thread;
    }

    @Test
    public void messageRequestIsAccepted() {
        String a = account("Rae", "Ray"), b = account("Sam", "Sun");
        // A Pending room means Rae's message is a request Sam must accept before replying.
        Map<String, Object> room = room(a, b, "Pending", "Text", "May I ask something?");
        Users.logIn(b);
        MessageActivity inbox = inbox();
        shows(inbox, "Message request");
        ((RecyclerView) inbox.findViewById(R.id.rvChatList)).getChildAt(0).performClick();
        // The request card takes the place of the input row; its Accept button appears only after
        // the row is opened.
        Host.until("the request card", () -> inbox.findViewById(R.id.btn_accept_chat_user) != null && inbox.findViewById(R.id.btn_accept_chat_user).isShown());
        Host.click(inbox, R.id.btn_accept_chat_user);
        // Accepting turns the room Active on the server, after which the input row shows.
        Host.until("the room to be active", () -> "Active".equals(String.valueOf(Host.backend.store.get("UserChatRoom", room.get("id")).get("chatRoomStatus"))));
        Host.until("the input", () -> inbox.findViewById(R.id.bottom_bar).isShown());
    }

    @Test
    public void chatMediaIsBrowsed() {
        String a = account("Mia", "Moe"), b = account("Ned", "Nye");
        // The room's only message is an image with empty text, so the thread starts with one row.
        room(a, b, "Active", "Image", "");
        Users.logIn(b);
        MessageActivity inbox = inbox();
        RecyclerView thread = openFirst(inbox);
        // The preview pages through the chat's media index, which the chat loads beside its messages.
        Host.until("the chat's media index", () -> !String.valueOf(chatField(inbox, "data")).isEmpty());
        send(inbox, ""); // a blank Send sends nothing and leaves Send on
        send(inbox, "Nice cat"); // a text is no page of the preview
        // The blank send added nothing, so two rows mean the image and "Nice cat".
        Host.until("the text in the chat", () -> thread.getChildCount() == 2);
        View image = null;
        // Each row carries a landscape and a portrait image container; whichever is shown is the
        // image to tap.
        for (int i = 0; i < thread.getChildCount(); i++)
            for (int id : new int[]{R.id.cv_land_img_container, R.id.cv_port_img_container})
                if (thread.getChildAt(i).findViewById(id).isShown()) image = thread.getChildAt(i).findViewById(id);
        Host.press(image, "the image in the chat");
        com.sydalio.android.Message.view.GalleryPreviewActivity preview = Host.follow(com.sydalio.android.Message.view.GalleryPreviewActivity.class);
        androidx.viewpager2.widget.ViewPager2 pager = preview.findViewById(R.id.view_pager_gallery);
        Host.until("the media pages", () -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        // The preview has one page: the image, while the text message is left out.
        assertEquals(1, pager.getAdapter().getItemCount());
    }

    @Test
    public void sharedTextIsSentToAContact() {
        String a = account("Ola", "Oak"), b = account("Pat", "Pine"), c = account("Quin", "Quay");
        // Pat has Ola as an active friend, and Ola has Quin, so the share sheet lists a contact
        // from each direction of friendship.
        Host.backend.store.create("UserFriend", rec("userID", id(b), "friendUserID", id(a), "isActiveFriend", true, "isPendingFriend", "false"), null);
        // A friend Ola asked is suggested too.
        Host.backend.store.create("UserFriend", rec("userID", id(a), "friendUserID", id(c), "isActiveFriend", true, "isPendingFriend", "false"), null);
        Users.logIn(a);
        // An ACTION_SEND text share makes MessageActivity show the sheet tagged
        // ShareExternalFilesByMessage instead of the inbox.
        MessageActivity share = Host.open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Worth reading"));
        Host.until("the share sheet", () -> share.getSupportFragmentManager().findFragmentByTag("ShareExternalFilesByMessage") != null);
        View sheet = share.getSupportFragmentManager().findFragmentByTag("ShareExternalFilesByMessage").getView();
        RecyclerView people = sheet.findViewById(R.id.user_list_view);
        Host.until("the contacts", () -> Users.texts(people).contains("Pat") && Users.texts(people).contains("Quin"));
        // SearchTest.row finds the row showing Pat; its own send button sends the shared text to
        // that contact.
        Host.press(com.sydalio.android.Search.SearchTest.row(people, "Pat").findViewById(R.id.send), "send");
        Host.until("the shared text on the server", () -> !messages("Worth reading").isEmpty());
        // The text goes to Pat, so receiverID is Pat's id.
        assertEquals(id(b), messages("Worth reading").get(0).get("receiverID"));
    }

    @Test
    public void sharedDocumentIsSentAsAnAttachment() throws Exception {
        String a = account("Ida", "Ivy"), b = account("Jon", "Jay");
        Host.backend.store.create("UserFriend", rec("userID", id(b), "friendUserID", id(a), "isActiveFriend", true, "isPendingFriend", "false"), null);
        // The PDF file is written on mounted external storage and passed both as EXTRA_STREAM and
        // as the intent's ClipData, both holding the same file Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(Environment.getExternalStorageDirectory(), "minutes.pdf");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 minutes".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        Users.logIn(a);
        Intent send = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).setAction(Intent.ACTION_SEND)
                .setType("application/pdf").putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(doc));
        send.setClipData(android.content.ClipData.newRawUri("", android.net.Uri.fromFile(doc)));
        MessageActivity share = Host.open(MessageActivity.class, send);
        Host.until("the share sheet", () -> share.getSupportFragmentManager().findFragmentByTag("ShareExternalFilesByMessage") != null);
        RecyclerView people = share.getSupportFragmentManager().findFragmentByTag("ShareExternalFilesByMessage").getView().findViewById(R.id.user_list_view);
        Host.until("the contacts", () -> Users.texts(people).contains("Jon"));
        Host.press(com.sydalio.android.Search.SearchTest.row(people, "Jon").findViewById(R.id.send), "send");
        // No text is known for the message, so it is found by receiver, and its content type must
        // be Attachment.
        Host.until("the shared document on the server", () -> !Host.backend.store.find("Message", rec("receiverID", id(b))).isEmpty());
        assertEquals("Attachment", Host.backend.store.find("Message", rec("receiverID", id(b))).get(0).get("chatContentType"));
    }

    /** A request from another screen to chat with a friend opens that chat over Home. */
    @Test
    public void homeOpensTheRequestedChat() {
        // Host.signedIn makes and signs in a new account and returns the Home intent Login
        // started; Home is opened with it.
        com.sydalio.android.Home.view.activity.Home home = Host.open(com.sydalio.android.Home.view.activity.Home.class, Host.signedIn(Host.newEmail()));
        // The FriendInfo is built with the arguments as they stand; its second value, "bea-id", is
        // what getToUserId returns below.
        com.sydalio.android.Message.model.FriendInfo bea = new com.sydalio.android.Message.model.FriendInfo("bea", "bea-id", "Bea Bee", "", "0", "0", "0", "0", "1", "Everyone");
        // The broadcast is limited to the app's own package and carries the friend as its
        // friendInfo extra.
        home.sendBroadcast(new Intent("new_message_broadcast_from_home").setPackage(home.getPackageName()).putExtra("friendInfo", bea));
        Intent chat = Host.started(MessageActivity.class);
        // Home passes the same friend on to the chat it starts.
        assertEquals("bea-id", ((com.sydalio.android.Message.model.FriendInfo) chat.getSerializableExtra("friendInfo")).getToUserId());
    }

    /** Signed out, a share from another app leads to Login. */
    @Test
    public void shareWhileSignedOutLeadsToLogin() {
        // No one has signed in during this test, so the shared text cannot be sent and the app
        // starts Login instead.
        Host.open(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Worth reading"));
        Host.started(com.sydalio.android.Authentication.view.activity.Login.class);
    }

    @Test
    public void supportIsMessagedFromTheNoContentScreen() {
        String a = account("Vic", "Vale");
        Users.logIn(a);
        // The no-content screen is opened as if reached from Profile; its contactSupport button
        // opens the sheet tagged ContactSupport.
        com.sydalio.android.Notification.view.NotificationNoPost screen = Host.open(com.sydalio.android.Notification.view.NotificationNoPost.class,
                new Intent(RuntimeEnvironment.getApplication(), com.sydalio.android.Notification.view.NotificationNoPost.class).putExtra("intentFrom", "Profile"));
        Host.click(screen, R.id.contactSupport);
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("ContactSupport").getView();
        ((EditText) sheet.findViewById(R.id.etReportMessage)).setText("A post I was told about is gone");
        Host.press(sheet.findViewById(R.id.btnReasonContinue), "btnReasonContinue");
        // Advances the main looper's clock by two seconds so work the sheet posts with a delay
        // runs before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Host.until("the message to support", () -> !messages("A post I was told about is gone").isEmpty());
        Map<String, Object> m = messages("A post I was told about is gone").get(0);
        // The support message is written as sent by the signed-in user, and its room's lastMessage
        // follows.
        assertEquals(id(a), m.get("messageOwner"));
        Host.until("the room's last message", () -> "A post I was told about is gone".equals(Host.backend.store.get("UserChatRoom", m.get("chatRoomID")).get("lastMessage")));
    }

    @Test
    public void messageAndConversationAreDeletedAndTheUserBlocked() {
        String a = account("Kim", "Kay"), b = account("Lou", "Lee");
        // Lou owns the room and sent its one message, so Lou may remove it.
        Map<String, Object> room = room(b, a, "Active", "Text", "Sorry, wrong person");
        Users.logIn(b);
        MessageActivity inbox = inbox();
        RecyclerView thread = openFirst(inbox);
        // The row's option menu offers Remove; the dialog's yes button confirms it.
        Host.press(thread.getChildAt(0).findViewById(R.id.img_option_menu), "img_option_menu");
        menuItem("Remove");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Removal keeps the record and only sets isDeleted to true, which is why the message can
        // still be read here.
        Host.until("the message to be deleted", () -> Boolean.TRUE.equals(messages("Sorry, wrong person").get(0).get("isDeleted")));

        // The setting button opens the chat settings sheet; deleting the conversation needs a yes
        // in DeleteUserMessagesDialog and removes the room record itself, so get returns null.
        Host.click(inbox, R.id.setting);
        sheetRow(inbox, R.id.deleteMessagesLL);
        answerYes(inbox, "DeleteUserMessagesDialog");
        Host.until("the conversation to be deleted", () -> Host.backend.store.get("UserChatRoom", room.get("id")) == null);

        // With the room gone, Lou opens Kim's profile again to reach a chat and blocks Kim from
        // its settings.
        MessageActivity chat = chatFromProfile(a);
        Host.click(chat, R.id.setting);
        sheetRow(chat, R.id.blockMessageUserLL);
        answerYes(chat, "BlockMessageUserDialog");
        // The block is recorded with Lou as ownerID, Kim as userID and Message as its type.
        Host.until("the block on the server", () -> Host.backend.store.first("BlockedUser", rec("ownerID", id(b), "userID", id(a), "blockType", "Message")) != null);
    }

    private static void sheetRow(MessageActivity chat, int row) {
        // The settings sheet is the fragment tagged "likerapp"; its view must exist before one of
        // its rows can be pressed.
        Host.until("the chat settings", () -> chat.getSupportFragmentManager().findFragmentByTag("likerapp") != null
                && chat.getSupportFragmentManager().findFragmentByTag("likerapp").getView() != null);
        Host.press(chat.getSupportFragmentManager().findFragmentByTag("likerapp").getView().findViewById(row), chat.getResources().getResourceEntryName(row));
    }

    private static void answerYes(MessageActivity chat, String tag) {
        Host.until("the question", () -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The tagged fragment is a DialogFragment whose dialog is an AlertDialog; its positive
        // button is the yes answer.
        Dialog ask = ((androidx.fragment.app.DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
