package com.sydalio.android.Comment;

import static com.sydalio.android.Post.Screens.clickInRow;
import static com.sydalio.android.Post.Screens.waitShown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.Host;
import com.sydalio.android.Post.Screens;
import com.sydalio.android.R;
import com.sydalio.android.Reply.view.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Comments and replies on a post card, against the backend stand-in, by the post's author and by a friend who likes them. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so the lists lay out every row the tests look for (a RecyclerView binds only the rows that fit).
@Config(qualifiers = "w411dp-h4000dp")
public class CommentJourneyTest {
    private final String author = Host.newEmail(), reader = Host.newEmail();
    private String readerId;

    /** The author and a reader have accounts; the author posts the text from Home, which is returned. */
    private Home postAsAuthor(String text) {
        Screens.account(author, "Ann");
        readerId = Screens.account(reader, "Ben");
        Home home = Screens.home(author);
        Screens.post(home, text);
        return home;
    }

    @Test
    public void commentAddEditLikeDelete() {
        Home home = postAsAuthor("Talk to me");
        String postId = postId("Talk to me");
        sendAndEdit(comments(home, "Talk to me").get(), R.id.imageSendComment, R.id.imageEditComment, () -> comments(postId), "commentText");
        waitShown(home, "1 Comment");

        like(comments(Screens.home(reader), "Talk to me").get(), readerId, () -> comments(postId));

        home = Screens.home(author);
        delete(comments(home, "Talk to me").get(), () -> comments(postId));
        waitShown(home, "0 Comments");
        Host.until("the post's comment count", () -> "0".equals(String.valueOf(Host.backend.store.get("Post", postId).get("totalComments"))));
    }

    @Test
    public void linkYoutubeAndPictureComments() throws IOException {
        Home home = postAsAuthor("Show me things");
        String postId = postId("Show me things");
        CommentPostActivity comments = comments(home, "Show me things").get();
        for (String text : new String[]{"look https://example.org/page", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"}) {
            int before = comments(postId).size();
            Host.type(comments, R.id.etComment, text);
            Host.click(comments, R.id.imageSendComment);
            Host.until(text, () -> comments(postId).size() > before);
        }
        Host.click(comments, R.id.imageAttach);
        File picture = new File(comments.getCacheDir(), "comment.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(comments).receiveResult(shadowOf(comments).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Host.type(comments, R.id.etComment, "with a picture");
        Host.click(comments, R.id.imageSendComment);
        Host.until("the comment with a picture", () -> comments(postId).size() == 3);
        List<Map<String, Object>> sent = comments(postId);
        assertEquals("LinkAndText", sent.get(0).get("commentType"));
        assertEquals("LinkOnly", sent.get(1).get("commentType"));
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", sent.get(1).get("linkURL"));
        assertEquals("ImageAndText", sent.get(2).get("commentType"));
        Host.until("the picture's record", () -> !Host.backend.store.where("PictureMeta", "postCommentID", sent.get(2).get("id")).isEmpty());
        waitShown(comments, "youtube.com", "with a picture");
    }

    @Test
    public void replyAddEditLikeDelete() {
        Home home = postAsAuthor("Ask me anything");
        ActivityController<CommentPostActivity> commentScreen = comments(home, "Ask me anything");
        CommentPostActivity comments = commentScreen.get();
        String commentId = commentSent(comments, "Ask me anything", "Open question");
        // The comment screen stops while the replies are on top, as the system stops it.
        ActivityController<ReplyActivity> screen = replies(commentScreen, "Open question", R.id.tvCommentReply);
        ReplyActivity replies = screen.get();

        sendAndEdit(replies, R.id.imageSendReply, R.id.imageSendReply, () -> replies(commentId), "replyContent");
        Host.click(replies, R.id.back);
        screen.pause().stop().destroy();
        windowStopped(commentScreen.start().resume().get(), false);
        waitShown(comments, "View Replies(1)");

        ActivityController<ReplyActivity> read = replies(comments(Screens.home(reader), "Ask me anything"), "Open question", R.id.tvSeeReply);
        like(read.get(), readerId, () -> replies(commentId));
        // The system pauses the reader's reply screen before the next screen comes up (its resume marks the comment a header).
        read.pause().stop();
        delete(replies(comments(Screens.home(author), "Ask me anything"), "Open question", R.id.tvSeeReply).get(), () -> replies(commentId));
        Host.until("the comment's reply count to follow", () -> "0".equals(String.valueOf(Host.backend.store.get("PostComment", commentId).get("totalRiply"))));
    }

    /** Reply tapped on two replies of one author, then sent: the author is mentioned on the new reply once. */
    @Test
    public void replyToTwoRepliesOfOneAuthorMentionsThemOnce() {
        Home home = postAsAuthor("Who said it");
        ActivityController<CommentPostActivity> commentScreen = comments(home, "Who said it");
        String commentId = commentSent(commentScreen.get(), "Who said it", "Guess");
        ReplyActivity replies = replies(commentScreen, "Guess", R.id.tvCommentReply).get();
        for (String text : new String[]{"One", "Two"}) {
            Host.type(replies, R.id.etComment, text);
            Host.click(replies, R.id.imageSendReply);
        }
        Host.until("both replies", () -> replies(commentId).size() == 2);
        clickInRow(replies, "One", R.id.tvCommentReply);
        clickInRow(replies, "Two", R.id.tvCommentReply);
        Host.click(replies, R.id.imageSendReply);
        Host.until("the reply count", () -> "3".equals(String.valueOf(Host.backend.store.get("PostComment", commentId).get("totalRiply"))));
        Object mentioning = replies(commentId).stream().filter(r -> String.valueOf(r.get("replyContent")).contains("@[")).findFirst().get().get("id");
        assertEquals(1, Host.backend.store.where("PostUserTag", "postCommentReplyID", mentioning).size());
    }

    /**
     * On a comment or reply screen: the empty text is refused, "First" is sent and shown, then edited into "Second"
     * through its row's option sheet and the send (or save) button; the stored text follows.
     */
    private static void sendAndEdit(Activity screen, int send, int save, Supplier<List<Map<String, Object>>> stored, String textField) {
        Host.click(screen, send);
        assertEquals(screen.getString(R.string.field_is_empty), Screens.toast());
        Host.type(screen, R.id.etComment, "First");
        Host.click(screen, send);
        Host.until("the new one", () -> stored.get().size() == 1);
        waitShown(screen, "First");
        options(screen, "First");
        Host.click(screen, R.id.editComment);
        Host.type(screen, R.id.etComment, "Second");
        Host.click(screen, save);
        Host.until("the edit", () -> "Second".equals(stored.get().get(0).get(textField)));
        waitShown(screen, "Second");
    }

    /** Another user likes "Second"; its count is stored. */
    private static void like(Activity screen, String likerId, Supplier<List<Map<String, Object>>> stored) {
        clickInRow(screen, "Second", R.id.imgCommentLike);
        Host.until("the like", () -> !Host.backend.store.where("Likes", "likeByUserID", likerId).isEmpty());
        Host.until("its count", () -> "1".equals(String.valueOf(stored.get().get(0).get("totalLikes"))));
    }

    /** Its author deletes "Second" through its option sheet and the confirmation. */
    private static void delete(Activity screen, Supplier<List<Map<String, Object>>> stored) {
        options(screen, "Second");
        Host.click(screen, R.id.deleteComment);
        Host.tap(screen, "Delete");
        Host.until("it to go", () -> stored.get().isEmpty());
    }

    /** Opens the row's option sheet; a row the server has not confirmed yet answers "… processing" instead, so it is tapped again. */
    private static void options(Activity screen, String text) {
        Host.until("the option sheet of \"" + text + "\"", () -> {
            if (((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("commentOptionBottomSheet") != null) return true;
            clickInRow(screen, text, R.id.imageCommentSettings);
            return false;
        });
    }

    private static ActivityController<CommentPostActivity> comments(Home home, String post) {
        clickInRow(home, post, R.id.btn_user_posted_comment);
        return Robolectric.buildActivity(CommentPostActivity.class, Host.started(CommentPostActivity.class)).setup();
    }

    private static ActivityController<ReplyActivity> replies(ActivityController<CommentPostActivity> comments, String comment, int control) {
        clickInRow(comments.get(), comment, control);
        windowStopped(comments.pause().stop().get(), true);
        return Robolectric.buildActivity(ReplyActivity.class, Host.started(ReplyActivity.class)).setup();
    }

    /** What Android does to the window of a stopped screen and Robolectric leaves out: it is not laid out until it starts again. */
    private static void windowStopped(Activity screen, boolean stopped) {
        try {
            Object root = screen.getWindow().getDecorView().getViewRootImpl();
            Method setter = root.getClass().getDeclaredMethod("setWindowStopped", boolean.class);
            setter.setAccessible(true);
            setter.invoke(root, stopped);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    /** The text sent as the post's one comment, and shown in its row as the server answered it; the comment's id. */
    private static String commentSent(CommentPostActivity comments, String post, String text) {
        Host.type(comments, R.id.etComment, text);
        Host.click(comments, R.id.imageSendComment);
        Host.until("the comment", () -> comments(postId(post)).size() == 1);
        String commentId = String.valueOf(comments(postId(post)).get(0).get("id"));
        // Reply opens on the row as it stands: a person sees the comment sent (the server's answer in its row) first.
        Host.until("the comment's row to hold the server's answer", () -> commentId.equals(firstRowId(comments)));
        return commentId;
    }

    private static String firstRowId(CommentPostActivity screen) {
        try {
            Field rows = CommentPostActivity.class.getDeclaredField("commentList");
            rows.setAccessible(true);
            List<Comment_> list = (List<Comment_>) rows.get(screen);
            return list.isEmpty() ? null : list.get(0).getId();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Map<String, Object>> replies(String commentId) {
        return Host.backend.store.where("PostCommentReply", "postCommentID", commentId);
    }

    private static List<Map<String, Object>> comments(String postId) {
        return Host.backend.store.where("PostComment", "postID", postId);
    }

    private static String postId(String text) {
        return String.valueOf(Host.backend.store.where("Post", "postContent", text).get(0).get("id"));
    }
}
