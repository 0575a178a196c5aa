/*
 * Exercises the app's model converters end to end. Each test creates users through Host, then
 * writes posts, likes, shares and comments with the app's GraphQL mutation documents. It reads
 * them back with the query documents the screens use and feeds the returned JSON into HomePost,
 * WallPostConverter, Comment_Converter, SearchPostConverter or NotificationItemConverter. The
 * static helpers run, vars, post and like build every request, and run fails the test as soon as a
 * response carries an errors entry. The @Before method registers three new accounts before every
 * test, so each test works with its own user ids.
 */
package com.sydalio.android.ModelConvertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLQueries.CommentQueries;
import com.sydalio.android.GraphQLQueries.FeedPostQueries;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLQueries.NotificationQueries;
import com.sydalio.android.GraphQLQueries.PostCreateQueries;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.SharePostQueries;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Host;
import com.sydalio.android.Notification.model.NotificationItem;
import com.sydalio.android.Search.model.PostFile;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Api;
import standin.backend.Json;

/**
 * The converters on what the backend stand-in answers to the app's own documents: posts, likes,
 * shares, comments and notifications are written with the app's mutations and read back with its
 * queries, then converted as the screens convert them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {
    /**
     * Subject ids, the "sub" values of the CognitoUser records, of the three users made before
     * each test.
     */
    private String ann, bob, cid;

    @Before
    public void users() {
        ann = user("ann", "smith");
        bob = user("bob", "jones");
        cid = user("cid", "lee");
    }

    /**
     * Registers an account under a new email from Host, then looks up its CognitoUser record using
     * the lower-cased email as the key. The returned sub is the id that the mutations and callers
     * below use.
     */
    private static String user(String first, String last) {
        String email = Host.newEmail();
        Host.newAccount(email, first, last);
        return String.valueOf(Host.backend.store.raw("CognitoUser", email.toLowerCase()).get("sub"));
    }

    /** Runs a document through the stand-in as the user (null: a guest) and returns its "data" as the app gets it. */
    public static JSONObject run(String doc, Map<String, Object> vars, String as) throws Exception {
        // The body has the shape of a GraphQL request, with the document under query and the
        // variables map beside it. A null as runs the call as Api.Caller.GUEST; otherwise the sub
        // fills both Caller arguments.
        Map<String, Object> body = new HashMap<>();
        body.put("query", doc);
        body.put("variables", vars);
        Map<String, Object> out = Host.backend.api.execute(body, as == null ? Api.Caller.GUEST : new Api.Caller(as, as));
        // The errors value is also the failure message, so a failed call shows the backend's error
        // text. With no errors, the data map is written out with Json.write and parsed again, so
        // the converters get org.json types.
        assertNull(String.valueOf(out.get("errors")), out.get("errors"));
        return new JSONObject(Json.write(out.get("data")));
    }

    public static Map<String, Object> vars(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Reads kv as alternating name and value pairs: vars("a", 1, "b", null) gives {a=1,
        // b=null}. A non-String at an even index throws ClassCastException, and an odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A post as CreatePostActivity sends it (on wallOwner's wall when that is not the author). */
    static JSONObject post(String author, String wallOwner, String text, String visibility) throws Exception {
        // isWallPost is true only when author and wallOwner differ, so post(x, x, ...) makes an
        // ordinary post and post(bob, eve, ...) puts it on eve's wall. The call runs as the author
        // and returns the createPost object, whose id, userID and createdAt the tests reuse.
        return run(PostCreateQueries.wallPostCreate, vars("visiblity", visibility, "userID", author, "wallPostUserID", wallOwner,
                "postUsingDevice", "android", "isWallPost", !author.equals(wallOwner), "isVideoPost", 0, "isSharePost", false,
                "isPinPost", false, "isGroupPost", false, "isBlocked", "false", "groupId", "", "postCategoryID", "",
                "postContentType", "TextPost", "postContent", text, "meamID", "1", "memeInputAddClassName", "",
                "memePreviewClassName", "", "memelistClassName", "", "linkpostURL", "", "linkpostTitle", "",
                "linkpostDescription", "", "totalLikes", 0, "videoUploadStatus", 1, "turnOffNotification", false), author)
                .getJSONObject("createPost");
    }

    static String like(String liker, JSONObject post) throws Exception {
        // The like answer comes back in the Lambda response shape, so
        // Tools.lamdaResponseToJSONFormat turns it into JSON before likerslaAddLikes is read. The
        // like is made as liker, against the post's id and its userID as owner.
        JSONObject answer = new JSONObject(Tools.lamdaResponseToJSONFormat(run(LikeLoveQuery.createPostLikeQuery, vars("id", "126489",
                "likeByUserID", liker, "likeOn", "Post", "likeType", "Like", "mode", "LIKE", "postID", post.getString("id"),
                "postUserid", post.getString("userID")), liker))).getJSONObject("likerslaAddLikes");
        // Any statusCode other than 200 fails the test here. On 200, the new like's id is returned
        // so the feed test can compare it with getLike_id.
        assertEquals(200, answer.getInt("statusCode"));
        return answer.getJSONObject("body").getString("id");
    }

    private static long epoch(JSONObject record) throws Exception {
        // Converts the ISO-8601 createdAt to whole epoch seconds, dropping any fraction of a
        // second. That is the form the converters are expected to return from getDateTime.
        return Instant.parse(record.getString("createdAt")).getEpochSecond();
    }

    @Test
    public void feedPostShowsAuthorTextCountsAndTheViewersOwnLike() throws Exception {
        JSONObject p = post(ann, ann, "Hello feed", "Public");
        String likeId = like(bob, p);
        like(cid, p);
        // The same feed is read twice, as the liker bob and as the author ann. The total counts
        // both likes, while the own-like flag and the like id follow the viewer.
        for (String viewer : new String[]{bob, ann}) {
            // as BreakingPost reads the feed
            String body = run(FeedPostQueries.getBreakingFeedPost, vars("userID", viewer, "limit", "50", "offset", "0",
                    "feed", "breaking", "cat_id", "", "filter", "0", "is_public", "false"), viewer).getString("likerslaGetBreackingFeed");
            JSONArray result = new JSONObject(body).getJSONArray("result");
            PostItem item = null;
            // The post is found by id rather than by position. If it is missing, item stays null
            // and the next assertion throws NullPointerException.
            for (int i = 0; i < result.length(); i++)
                if (result.getJSONObject(i).getString("id").equals(p.getString("id"))) item = new HomePost().getHomePost(result.getJSONObject(i), true);
            assertEquals("Hello feed", item.getPostText());
            assertEquals("Ann", item.getPostUserInfo().getUserFirstName());
            assertEquals("Smith", item.getPostUserInfo().getUserLastName());
            assertEquals(ann, item.getPostUserid());
            // For these inputs, a Public post converts to permission "0" and a text post to post
            // type "1". The two likes from bob and cid give the total "2".
            assertEquals("0", item.getPermission());
            assertEquals("1", item.getPostType());
            assertEquals(String.valueOf(epoch(p)), item.getDateTime());
            assertEquals("2", item.getPostFooter().getPostTotalLike());
            // Only bob liked the post, so the flag is true only for bob and his like id appears
            // only for him. For ann the like id is the empty string.
            assertEquals(viewer.equals(bob), item.getPostFooter().isLikeUserStatus());
            assertEquals(viewer.equals(bob) ? likeId : "", item.getPostFooter().getLike_id());
        }
    }

    @Test
    public void sharedPostShowsTheOriginalWithTheSharersCaption() throws Exception {
        JSONObject original = post(ann, ann, "Original words", "Public");
        like(bob, original);
        // Sharing takes two writes. First a SharePostMeta record links the old post with cid as
        // sharer, then a new post with isSharePost true points at that meta's id.
        String meta = run(SharePostQueries.createSharePostMeta, vars("oldPostID", original.getString("id"), "sharedByUserID", cid), cid)
                .getJSONObject("createSharePostMeta").getString("id");
        JSONObject share = run(SharePostQueries.createShareNewPost, vars("visiblity", "Public", "userID", cid, "postContent", "Look at this",
                "postContentType", "TextPost", "postCategoryID", "", "linkpostURL", "", "linkpostTitle", "", "linkpostDescription", "",
                "meamID", "1", "memeInputAddClassName", "", "memePreviewClassName", "", "memelistClassName", "", "isSharePost", true,
                "sharePostMetaID", meta, "isBlocked", "false", "isGroupPost", false, "postUsingDevice", "android"), cid).getJSONObject("createPost");
        // as SinglePostViewActivity / FriendsPost read one post
        JSONObject got = run(FeedPostQueries.getFeedPosts, vars("id", share.getString("id"), "post", "Post"), bob).getJSONObject("getPost");
        // For a share, the converter puts ann's original text and info in the main and share-user
        // fields and moves cid's caption to sharedPostText. The post user and user id stay cid's.
        PostItem item = new WallPostConverter(got).getSinglePost(true);
        assertEquals("1", item.getIsShared());
        assertEquals("Original words", item.getPostText());
        assertEquals("Look at this", item.getSharedPostText());
        assertEquals(original.getString("id"), item.getOldPostID());
        assertEquals("Ann", item.getPostShareUserInfo().getUserFirstName());
        assertEquals(String.valueOf(epoch(original)), item.getPostShareUserInfo().getDateTime());
        assertEquals("Cid", item.getPostUserInfo().getUserFirstName());
        assertEquals(cid, item.getPostUserid());
        assertEquals("0", item.getSharedPostPermission());
        // bob's single like was on the original, so the total of 1 comes from the original rather
        // than from the new share post.
        assertEquals("1", item.getPostFooter().getPostTotalLike());
    }

    @Test
    public void profileWallShowsWallPostsWithTheAuthorAndTheWallOwner() throws Exception {
        String eve = user("eve", "white");
        // bob writes on eve's wall with Friend visibility, and eve writes an Only post on her own
        // wall. Eve viewing her own profile gets both posts.
        JSONObject onWall = post(bob, eve, "Happy birthday", "Friend");
        post(eve, eve, "Only for me", "Only");
        // as PostFragment reads the wall of eve's profile, viewed by eve
        String body = run(ProfileQueries.getWallPostListQueriesNew, vars("userID", eve, "userGroupID", "", "profileUserID", eve,
                "offset", "0", "isPublic", false, "categoryID", "", "groupPrivacy", ""), eve).getString("likerSlaGetPostData");
        List<PostItem> items = new WallPostConverter(new JSONObject(body)).getWallPostList(true);
        assertEquals(2, items.size());
        // The test does not rely on the order of the two items: the wall post is picked by id and
        // the other is eve's own post.
        PostItem wall = items.get(0).getPostId().equals(onWall.getString("id")) ? items.get(0) : items.get(1);
        PostItem own = items.get(0) == wall ? items.get(1) : items.get(0);
        assertEquals("1", wall.getIsWall());
        assertEquals("Happy birthday", wall.getPostText());
        // On a wall post, the author bob becomes the wall-post user and eve, the wall owner, the
        // post user, while getUserId keeps bob. Friend converts to permission "2" and Only to "1".
        assertEquals("Bob", wall.getWallPostUserInfo().getUserFirstName());
        assertEquals("Eve", wall.getPostUserInfo().getUserFirstName());
        assertEquals(eve, wall.getPostUserid());
        assertEquals(bob, wall.getUserId());
        assertEquals("2", wall.getPermission());
        assertEquals("1", own.getPermission());
        assertEquals("Only for me", own.getPostText());
    }

    @Test
    public void commentsComeOldestFirstWithTheViewersLikeAndTheFocusedOneLeftOut() throws Exception {
        JSONObject p = post(ann, ann, "Comment on me", "Public");
        String[] ids = new String[3];
        String[] texts = {"first", "second", "third"};
        for (int i = 0; i < 3; i++) {
            // bob sends every create, but commentUser makes the second comment cid's, so the
            // authors run bob, cid, bob.
            ids[i] = run(CommentQueries.createComment, vars("postID", p.getString("id"), "commentUser", i == 1 ? cid : bob,
                    "commentText", texts[i], "commentType", "TextOnly", "hasMention", false, "userID", bob), bob)
                    .getJSONObject("createPostComment").getString("id");
        }
        // bob likes only the second comment, cid's, with commentUserID naming that comment's
        // author.
        run(LikeLoveQuery.createCommentLikeQuery, vars("id", "", "likeByUserID", bob, "likeOn", "Comment", "likeType", "Like",
                "mode", "LIKE", "postID", p.getString("id"), "postUserid", ann, "commentID", ids[1], "commentUserID", cid), bob);
        // as CommentPostActivity loads the list for bob, focused on the third comment
        JSONObject page = run(CommentQueries.getAllComment, vars("postID", p.getString("id"), "userID", bob, "nextToken", null), bob)
                .getJSONObject("commentIndex");
        // The page is wrapped under byPostComment before conversion. ann is passed as the post
        // owner and ids[2] as the focused comment, which is left out, so three comments yield two.
        List<Comment_> comments = new Comment_Converter(new JSONObject().put("byPostComment", page)).getAllComment(ann, ids[2]);
        assertEquals(2, comments.size());
        assertEquals("first", comments.get(0).getCommentText());
        assertEquals("Bob", comments.get(0).getUserFirstName());
        assertFalse(comments.get(0).isLikeUserStatus());
        assertEquals("second", comments.get(1).getCommentText());
        assertEquals("Cid", comments.get(1).getUserFirstName());
        assertTrue(comments.get(1).isLikeUserStatus());
        assertEquals("1", comments.get(1).getTotalLike());
        // A TextOnly comment converts to comment type "1". The like total and the own-like flag on
        // cid's comment both reflect bob's single like.
        assertEquals("1", comments.get(1).getCommentType());
    }

    @Test
    public void postSearchKeepsAnImagePostsPicture() throws Exception {
        String id = post(ann, ann, "Sunset over the bay", "Public").getString("id");
        // The picture is attached directly through the store, with no upload. A PictureMeta row is
        // created for the post, and the post's content type is changed to ImagePost.
        Host.backend.store.create("PictureMeta", new HashMap<>(Map.of("postID", id, "userID", ann, "imagekey", "sunset.webp", "type", "image")), null);
        Host.backend.store.update("Post", new HashMap<>(Map.of("id", id, "postContentType", "ImagePost")));
        // as PostSearchFragment reads the posts of "Search all results"
        JSONObject found = run(AdvanceSearchQuery.getSearchPosts, vars("searchKey", "Sunset", "limit", 5, "nextToken", null), bob)
                .getJSONObject("searchPosts").getJSONArray("items").getJSONObject(0);
        // Only the first hit is read, so this post must be the top match for "Sunset". Its
        // pictureMeta converts to a one-entry file list whose image name is the stored imagekey.
        List<PostFile> files = new SearchPostConverter(found.getJSONObject("pictureMeta")).getPostFileList();
        assertEquals(1, files.size());
        assertEquals("sunset.webp", files.get(0).getImageName());
    }

    @Test
    public void likesOfOnePostGroupIntoOneNotificationListingEveryLiker() throws Exception {
        String dan = user("dan", "brown");
        // dan's first post is liked by bob and then cid, and his second post only by bob. So two
        // notifications are expected, one per post.
        JSONObject p = post(dan, dan, "Like me", "Public");
        like(bob, p);
        like(cid, p);
        like(bob, post(dan, dan, "And me", "Public"));
        // as NotificationActivity reads dan's notifications
        JSONObject page = run(NotificationQueries.getNotificationByUser, vars("ownerID", dan, "limit", 50), dan).getJSONObject("notificationByUser");
        List<NotificationItem> items = new NotificationItemConverter(page).getNotificationItems();
        assertEquals(2, items.size());
        // The two notifications are not taken in a fixed order; the grouped one is picked by its
        // typeId matching the first post's id.
        NotificationItem both = items.get(0).getData().getTypeId().equals(p.getString("id")) ? items.get(0) : items.get(1);
        assertEquals("LikeOnPost", both.getData().getNotifType());
        assertEquals(2, both.getData().getUserInfoList().size());
        // Joining the two ids checks their order in one assertion: cid, who liked last, comes
        // first, followed by bob.
        assertEquals(cid + bob, both.getData().getUserInfoList().get(0).getUserid() + both.getData().getUserInfoList().get(1).getUserid());
        assertEquals("2", both.getData().getTotalLikes());
        assertEquals(dan, both.getData().getPostUserId());
    }
}
