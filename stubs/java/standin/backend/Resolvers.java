/*
 * Registers named handlers on the server's api, and each one reads and writes the shared store and
 * returns a JSON string, either a {statusCode, body} wrapper or a bare object. Feeds and post
 * lists filter posts through visibility, block, follow, friend and category checks, then sort
 * them, cut a page by numeric offset and project each post with the viewer's like and follow
 * flags. Like, follow, friend, block and group-membership actions keep the counters on the related
 * User, Post and UserGroup rows in step and add or remove Notifications rows. Liking or unliking a
 * post reruns rank(), which rebuilds the UserRank rows. A store listener also notifies a group's
 * creator whenever a Pending membership is created.
 */
package standin.backend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's AppSync custom resolvers (the Lambda functions likersla*, LikerSLA*,
 * likerSla*): each is computed from the backend stand-in's store. They answer AWSJSON text: the
 * list and action resolvers a Lambda result {"statusCode":…, "body":…} with the body as a JSON
 * value (not re-encoded text), the feeds {"result":[posts]}, likerSlaGetPostData {"allPost":[posts]},
 * likerslaGetBlockList {"data":[…]}; the post objects carry the fields the app's converters read.
 */
final class Resolvers {
    private static final List<Gql.Field> POST = Gql.selection("{ * user { * } wallPostUserInfo { * } postCategoryGroup { * } postCategory { * }"
            + " tagUsers { items { * user { * } } } pictureMeta { items { * } }"
            + " userGroupInfo { * CategoryInfo { * } SubCategoryInfo { * } meAsGroupMember(userID: {eq: $viewer}) { items { * } } }"
            + " sharePostMeta { * oldPost { * user { * } wallPostUserInfo { * } postCategoryGroup { * } postCategory { * }"
            + " tagUsers { items { * user { * } } } pictureMeta { items { * } } userGroupInfo { * CategoryInfo { * } SubCategoryInfo { * } } } } }");
    private static final int FEED_PAGE = 5;

    private final Store s;
    private final Server server;

    private Resolvers(Server server) { this.server = server; this.s = server.store; }

    static void register(Server server) {
        Resolvers r = new Resolvers(server);
        Api api = server.api;
        // The app asks both of its public tabs here; its feed argument ("breaking" or "trending") picks the order.
        api.register("likerslaGetBreackingFeed", (a, c) -> r.feed("trending".equals(str(a.get("feed"))) ? "trending" : "breaking", a, c));
        api.register("likerslaGetTrendingFeed", (a, c) -> r.feed("trending", a, c));
        api.register("likerslaGetFollowingFeed", (a, c) -> r.feed("following", a, c));
        api.register("likerslaGetFriendFeed", (a, c) -> r.feed("friends", a, c));
        api.register("likerSlaGetPostData", r::postData);
        api.register("likerslaAddLikes", r::addLikes);
        api.register("likerslaGetLikeUserList", r::likeUsers);
        api.register("likerslaFollowUnfollow", r::followUnfollow);
        api.register("likerslaGetFollowerList", (a, c) -> r.follows(a, true));
        api.register("likerslaGetFollowingList", (a, c) -> r.follows(a, false));
        api.register("likerslaFriendUnfriend", r::friendUnfriend);
        api.register("likerslaGetFreiendList", r::friendList);
        api.register("likerslaGetPendingFreiendList", r::pendingList);
        api.register("likerslaCheckFriends", r::checkFriends);
        api.register("likerslaFindFriendList", r::findFriends);
        api.register("likerslaBlockUnBlock", r::blockUnblock);
        api.register("likerslaGetBlockList", r::blockList);
        api.register("likerslaGroupJoinLeave", r::groupJoinLeave);
        api.register("likerslaGetGroupMemberList", r::groupMembers);
        api.register("LikerSLAUpdateNoticfication", r::notificationsSeen);
        api.register("LikerSLAInsertLoginInfo", r::loginInfo);
        api.register("likerslaContactSupport", r::contactSupport);
        api.register("likerslaFoundingMember", r::foundingMember);
        api.register("likerslaAddImageFromURL", r::imageFromUrl);
        api.register("likerSlaGetStarCategory", r::starCategory);
        // A join request (a Pending membership, however it is written) notifies the group's creator.
        server.store.listen((op, t, m) -> {
            Map<String, Object> g = "create".equals(op) && "UserGroupMember".equals(t.name) && "Pending".equals(m.get("status")) ? r.s.get("UserGroup", m.get("userGroupID")) : null;
            if (g != null) r.notify(str(g.get("createdByUserID")), str(m.get("userID")), "GroupJoinRequest", Map.of("groupID", g.get("id")));
        });
    }

    // ---- star contributors ----

    /**
     * The backend's ranking job, run here after every like of a post: each author's post likes
     * over the whole network and per post category group, best first, as UserRank rows
     * (userRank 1 = best; rankPercent = the share of ranked authors ahead, at least 1).
     */
    private void rank() {
        Map<String, Map<String, Long>> likes = new LinkedHashMap<>();
        for (Map<String, Object> p : s.all("Post")) {
            long n = Store.num(p.get("totalLikes"));
            String author = str(p.get("userID"));
            likes.computeIfAbsent("", k -> new LinkedHashMap<>()).merge(author, n, Long::sum);
            if (!blank(p.get("groupId"))) likes.computeIfAbsent(str(p.get("groupId")), k -> new LinkedHashMap<>()).merge(author, n, Long::sum);
        }
        likes.forEach((group, users) -> {
            List<Map.Entry<String, Long>> order = new ArrayList<>(users.entrySet());
            order.removeIf(e -> e.getValue() <= 0);
            order.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            for (Map<String, Object> r : s.all("UserRank"))
                if (str(r.get("groupId")).equals(group) && users.getOrDefault(str(r.get("userID")), 0L) <= 0) s.delete("UserRank", r.get("id"));
            for (int i = 0; i < order.size(); i++) {
                Map<String, Object> row = null;
                for (Map<String, Object> r : s.where("UserRank", "userID", order.get(i).getKey())) if (str(r.get("groupId")).equals(group)) row = r;
                Map<String, Object> in = new LinkedHashMap<>();
                if (row != null) in.put("id", row.get("id"));
                in.put("userID", order.get(i).getKey());
                if (!group.isEmpty()) in.put("groupId", group);
                in.put("wholeNetwork", group.isEmpty());
                in.put("totalLikes", order.get(i).getValue());
                in.put("userRank", i + 1);
                in.put("rankPercent", Math.max(1, i * 100 / order.size()));
                in.put("status", "true");
                in.put("currentCorn", "currentData");
                if (row == null) s.create("UserRank", in, null); else s.update("UserRank", in);
            }
        });
    }

    // ---- posts and feeds ----

    /** A feed page: breaking (newest), trending (most liked/commented/shared), following, friends. */
    private String feed(String kind, Map<String, Object> a, Api.Caller c) {
        String viewer = truthy(a.get("is_public")) ? null : blank(a.get("userID")) ? c.sub : str(a.get("userID"));
        Set<String> cats = new LinkedHashSet<>();
        Matcher m = Pattern.compile("[A-Za-z0-9_-]+").matcher(str(a.get("cat_id")));
        while (m.find()) cats.add(m.group());
        long filter = Store.num(a.get("filter"));
        List<Map<String, Object>> posts = new ArrayList<>();
        for (Map<String, Object> p : s.all("Post")) {
            if (!visible(p, viewer)) continue;
            String author = str(p.get("userID"));
            if ("following".equals(kind) && (viewer == null || !following(viewer, author))) continue;
            if ("friends".equals(kind) && (viewer == null || !friends(viewer, author))) continue;
            if (!cats.isEmpty() && (filter == 1 || filter == 7 || filter == 8)) {
                Map<String, Object> idx = s.raw("PostIndex", str(p.get("id")));
                boolean in = cats.contains(str(p.get("groupId"))) || cats.contains(str(p.get("postCategoryID")))
                        || idx != null && (cats.contains(str(idx.get("cat_id"))) || cats.contains(str(idx.get("subcat_id"))));
                if (in == (filter == 8)) continue;
            }
            posts.add(p);
        }
        Comparator<Map<String, Object>> newest = (x, y) -> str(y.get("createdAt")).compareTo(str(x.get("createdAt")));
        if ("trending".equals(kind))
            posts.sort(Comparator.<Map<String, Object>>comparingLong(p -> -(Store.num(p.get("totalLikes")) + 2 * Store.num(p.get("totalComments")) + 3 * Store.num(p.get("totalShares")))).thenComparing(newest));
        else posts.sort(newest);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", posts(page(posts, a.get("offset"), a.get("limit") == null ? FEED_PAGE : Store.num(a.get("limit"))), viewer));
        return Json.write(out);
    }

    /**
     * Posts of one post (postID), a group (userGroupID, or the group_id of the post's SQL index row, which is
     * where a share into a group records its group) or a profile's wall (profileUserID), five a page.
     */
    private String postData(Map<String, Object> a, Api.Caller c) {
        String viewer = truthy(a.get("isPublic")) ? null : blank(a.get("userID")) ? c.sub : str(a.get("userID"));
        List<Map<String, Object>> posts = new ArrayList<>();
        String postID = str(a.get("postID")), group = str(a.get("userGroupID")), profile = str(a.get("profileUserID"));
        for (Map<String, Object> p : s.all("Post")) {
            Map<String, Object> idx = s.raw("PostIndex", str(p.get("id")));
            if (!group.isEmpty() && blank(p.get("userGroupID")) && idx != null && group.equals(idx.get("group_id"))) {
                p = new LinkedHashMap<>(p); // joined to its group through the SQL row, as the lambda's query does
                p.put("userGroupID", group);
            }
            boolean wanted = !postID.isEmpty() ? postID.equals(p.get("id"))
                    : !group.isEmpty() ? group.equals(p.get("userGroupID"))
                    : !profile.isEmpty() && (profile.equals(p.get("userID")) && !truthy(p.get("isGroupPost")) && (!truthy(p.get("isWallPost")) || blank(p.get("wallPostUserID")))
                    || profile.equals(p.get("wallPostUserID")));
            if (wanted && visible(p, viewer)) posts.add(p);
        }
        posts.sort((x, y) -> str(y.get("createdAt")).compareTo(str(x.get("createdAt"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("allPost", posts(page(posts, a.get("offset"), FEED_PAGE), viewer));
        return Json.write(out);
    }

    /** Whether the viewer (null for a guest) may see the post. */
    private boolean visible(Map<String, Object> p, String viewer) {
        if (truthy(p.get("isBlocked"))) return false;
        String author = str(p.get("userID")), vis = str(p.get("visiblity"));
        if (viewer != null && blocked(viewer, author)) return false;
        if (viewer != null && (viewer.equals(author) || viewer.equals(p.get("wallPostUserID")))) return true;
        if (truthy(p.get("isGroupPost")) && !blank(p.get("userGroupID"))) {
            Map<String, Object> g = s.get("UserGroup", p.get("userGroupID"));
            if (g != null && !"PUBLIC".equalsIgnoreCase(str(g.get("privacy"))) && (viewer == null || !"Active".equals(str(memberOf(viewer, str(g.get("id"))).get("status")))))
                return false;
        }
        if ("Only".equals(vis)) return false;
        if ("Friend".equals(vis)) return viewer != null && friends(viewer, author);
        return true;
    }

    private List<Object> posts(List<Map<String, Object>> list, String viewer) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("viewer", viewer == null ? "" : viewer);
        for (Map<String, Object> p : list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> o = (Map<String, Object>) s.project(s.type("Post"), p, POST, vars);
            likeStatus(o, viewer);
            Object meta = o.get("sharePostMeta");
            if (meta instanceof Map && ((Map<?, ?>) meta).get("oldPost") instanceof Map) likeStatus(cast(((Map<?, ?>) meta).get("oldPost")), viewer);
            out.add(o);
        }
        return out;
    }

    private void likeStatus(Map<String, Object> post, String viewer) {
        Map<String, Object> like = viewer == null ? null : likeOf(viewer, "Post", str(post.get("id")));
        post.put("like_user_status", like != null);
        post.put("likeID", like == null ? null : like.get("id"));
        post.put("isFollowed", viewer != null && following(viewer, str(post.get("userID"))));
    }

    // ---- likes ----

    private String addLikes(Map<String, Object> a, Api.Caller c) {
        String on = str(a.get("likeOn")), liker = str(a.get("likeByUserID"));
        String type = on.equalsIgnoreCase("Comment") ? "PostComment" : on.equalsIgnoreCase("Reply") ? "PostCommentReply" : "Post";
        String target = str(a.get(type.equals("Post") ? "postID" : type.equals("PostComment") ? "commentID" : "replyID"));
        String owner = str(a.get(type.equals("Post") ? "postUserid" : type.equals("PostComment") ? "commentUserID" : "replyUserID"));
        String notice = type.equals("PostComment") ? "LikeOnComment" : type.equals("PostCommentReply") ? "LikeOnReply"
                : "Love".equalsIgnoreCase(str(a.get("likeType"))) ? "LoveOnPost" : "LikeOnPost";
        Map<String, Object> like = likeOf(liker, on, target);
        if (str(a.get("mode")).equalsIgnoreCase("UNLIKE")) {
            if (like == null && !blank(a.get("id"))) like = s.get("Likes", a.get("id"));
            if (like == null) return lambda(200, "Already Unliked");
            s.delete("Likes", like.get("id"));
            s.add(type, target, "totalLikes", -1);
            s.add("User", owner, "totalLikes", -1);
            if (type.equals("Post")) rank();
            for (Map<String, Object> n : s.where("Notifications", "actionCreator", liker))
                if (notice.equals(n.get("notificationType")) && target.equals(str(n.get(type.equals("Post") ? "postID" : type.equals("PostComment") ? "commentID" : "replyID"))))
                    s.delete("Notifications", n.get("id"));
            return lambda(200, "Unliked");
        }
        if (like == null) {
            Map<String, Object> in = new LinkedHashMap<>();
            // The app sends a placeholder id ("126489") or a stale one with a like: the like gets its own.
            in.put("id", UUID.randomUUID().toString());
            for (String k : new String[]{"postID", "commentID", "replyID", "likeOn", "likeType", "likeByUserID"}) if (!blank(a.get(k))) in.put(k, a.get(k));
            like = s.create("Likes", in, c.username);
            s.add(type, target, "totalLikes", 1);
            s.add("User", owner, "totalLikes", 1);
            if (type.equals("Post")) rank();
            if (!owner.equals(liker)) notify(owner, liker, notice, a);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        for (String k : new String[]{"id", "postID", "commentID", "replyID", "likeOn", "likeType", "likeByUserID", "createdAt"}) body.put(k, like.get(k));
        return lambda(200, body);
    }

    private Map<String, Object> likeOf(String user, String on, String target) {
        String key = on.equalsIgnoreCase("Comment") ? "commentID" : on.equalsIgnoreCase("Reply") ? "replyID" : "postID";
        for (Map<String, Object> l : s.where("Likes", key, target))
            if (user.equals(l.get("likeByUserID")) && on.equalsIgnoreCase(str(l.get("likeOn")))) return l;
        return null;
    }

    private String likeUsers(Map<String, Object> a, Api.Caller c) {
        String on = str(a.get("likeOn")), viewer = blank(a.get("loginUserID")) ? c.sub : str(a.get("loginUserID"));
        String key = on.equalsIgnoreCase("Comment") ? "commentID" : on.equalsIgnoreCase("Reply") ? "replyID" : "postID";
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map<String, Object> l : s.where("Likes", key, a.get("id"))) if (on.equalsIgnoreCase(str(l.get("likeOn")))) likes.add(l);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> l : page(likes, a.get("nextToken"), limit(a))) {
            Map<String, Object> i = new LinkedHashMap<>(l);
            i.put("likeUser", person(str(l.get("likeByUserID")), viewer));
            items.add(i);
        }
        return lambda(200, listBody(items, "nextToken", next(likes, a.get("nextToken"), limit(a))));
    }

    // ---- follow, friends ----

    private String followUnfollow(Map<String, Object> a, Api.Caller c) {
        String me = str(a.get("userID")), other = str(a.get("followUserID"));
        Map<String, Object> f = followRecord(me, other);
        if (str(a.get("mode")).equalsIgnoreCase("UNFOLLOW")) {
            if (f == null && !blank(a.get("id"))) f = s.get("UserFollwers", a.get("id"));
            if (f == null) return lambda(200, "Not following");
            unfollow(f);
            return lambda(200, "Unfollowed");
        }
        if (f == null) {
            Map<String, Object> in = new LinkedHashMap<>();
            in.put("id", blank(a.get("id")) ? UUID.randomUUID().toString() : str(a.get("id")));
            in.put("userID", me);
            in.put("followingUserID", other);
            in.put("compositKey", me + "_" + other);
            f = s.create("UserFollwers", in, c.username);
            s.add("User", me, "totalFollowing", 1);
            s.add("User", other, "totalFollowers", 1);
            notify(other, me, "Follow", new LinkedHashMap<>());
        }
        return lambda(200, f);
    }

    private void unfollow(Map<String, Object> f) {
        s.delete("UserFollwers", f.get("id"));
        s.add("User", f.get("userID"), "totalFollowing", -1);
        s.add("User", f.get("followingUserID"), "totalFollowers", -1);
    }

    private String follows(Map<String, Object> a, boolean followers) {
        String user = str(a.get("userID")), viewer = str(a.get("loginUserID"));
        List<Map<String, Object>> list = s.where("UserFollwers", followers ? "followingUserID" : "userID", user);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> f : page(list, a.get("nextToken"), limit(a))) {
            String other = str(f.get(followers ? "userID" : "followingUserID"));
            Map<String, Object> i = new LinkedHashMap<>(f);
            i.put(followers ? "followerUser" : "followingUser", person(other, viewer));
            i.put("myFollowing", following(viewer, other));
            items.add(i);
        }
        return lambda(200, listBody(items, "nextToken", next(list, a.get("nextToken"), limit(a))));
    }

    private String friendUnfriend(Map<String, Object> a, Api.Caller c) {
        String me = str(a.get("userID")), other = str(a.get("friendUserID")), mode = str(a.get("mode")).toUpperCase();
        Map<String, Object> f = blank(a.get("id")) ? null : s.get("UserFriend", a.get("id"));
        if (f == null) f = friendship(me, other);
        switch (mode) {
            case "SEND":
                if (f != null) return lambda(200, f);
                if (blocked(me, other)) return lambda(403, "Blocked");
                Map<String, Object> in = new LinkedHashMap<>();
                in.put("id", blank(a.get("id")) ? UUID.randomUUID().toString() : str(a.get("id")));
                in.put("userID", me);
                in.put("friendUserID", other);
                in.put("isPendingFriend", "true");
                in.put("isActiveFriend", false);
                in.put("isFollower", following(me, other));
                in.put("isSeenNotification", false);
                in.put("compositKey", me + "_" + other);
                Map<String, Object> made = s.create("UserFriend", in, c.username);
                notify(other, me, "FriendRequestSend", new LinkedHashMap<>());
                return lambda(200, made);
            case "ACCEPT":
                if (f == null || !truthy(f.get("isPendingFriend"))) return lambda(404, "No pending request");
                Map<String, Object> up = new LinkedHashMap<>();
                up.put("id", f.get("id"));
                up.put("isPendingFriend", "false");
                up.put("isActiveFriend", true);
                f = s.update("UserFriend", up);
                s.add("User", f.get("userID"), "totalFriends", 1);
                s.add("User", f.get("friendUserID"), "totalFriends", 1);
                String requester = str(f.get("userID")), accepter = str(f.get("friendUserID"));
                notify(requester, accepter, "AcceptFriendRequest", new LinkedHashMap<>());
                return lambda(200, f);
            default: // UNFRIEND, CANCEL, DENY, REJECT, DELETE
                if (f == null) return lambda(404, "No friendship");
                s.delete("UserFriend", f.get("id"));
                if (truthy(f.get("isActiveFriend"))) {
                    s.add("User", f.get("userID"), "totalFriends", -1);
                    s.add("User", f.get("friendUserID"), "totalFriends", -1);
                } else for (Map<String, Object> n : s.where("Notifications", "ownerID", f.get("friendUserID")))
                    if ("FriendRequestSend".equals(n.get("notificationType")) && str(f.get("userID")).equals(n.get("actionCreator"))) s.delete("Notifications", n.get("id"));
                return lambda(200, f);
        }
    }

    private String friendList(Map<String, Object> a, Api.Caller c) {
        String user = str(a.get("userID")), viewer = str(a.get("loginUserID"));
        Map<String, Object> body = new LinkedHashMap<>();
        List<Object> items = new ArrayList<>();
        for (String side : new String[]{"userID", "friendUserID"}) {
            String token = side.equals("userID") ? "nextTokenByUser" : "nextTokenByFriend";
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> f : s.where("UserFriend", side, user)) if (truthy(f.get("isActiveFriend"))) list.add(f);
            for (Map<String, Object> f : page(list, a.get(token), limit(a))) {
                Map<String, Object> i = new LinkedHashMap<>(f);
                i.put("userDetails", person(str(f.get(side.equals("userID") ? "friendUserID" : "userID")), viewer));
                items.add(i);
            }
            body.put(token, next(list, a.get(token), limit(a)));
        }
        body.put("Items", items);
        body.put("Count", items.size());
        return lambda(200, body);
    }

    private String pendingList(Map<String, Object> a, Api.Caller c) {
        String user = str(a.get("userID")), viewer = str(a.get("loginUserID"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : s.where("UserFriend", "friendUserID", user)) if (truthy(f.get("isPendingFriend"))) list.add(f);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> f : page(list, a.get("nextTokenByUser"), limit(a))) {
            Map<String, Object> i = new LinkedHashMap<>(f);
            i.put("userDetails", person(str(f.get("userID")), viewer));
            i.put("friendDetails", person(str(f.get("friendUserID")), viewer));
            items.add(i);
        }
        Map<String, Object> body = listBody(items, "nextTokenByUser", next(list, a.get("nextTokenByUser"), limit(a)));
        body.put("total", list.size());
        return lambda(200, body);
    }

    /** The active friendship between two users: {"Items":[…], "data":{"Items":[…]}} (both forms are read). */
    private String checkFriends(Map<String, Object> a, Api.Caller c) {
        List<Object> items = new ArrayList<>();
        Map<String, Object> f = friendship(str(a.get("userID")), str(a.get("friendUserID")));
        if (f != null && truthy(f.get("isActiveFriend"))) items.add(f);
        Map<String, Object> out = new LinkedHashMap<>(), data = new LinkedHashMap<>();
        data.put("Items", items);
        out.put("Items", items);
        out.put("data", data);
        return Json.write(out);
    }

    /** People the user is not yet connected with (no friendship either way, no block). */
    private String findFriends(Map<String, Object> a, Api.Caller c) {
        String me = str(a.get("loginUserID"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : s.all("User")) {
            String id = str(u.get("id"));
            if (!id.equals(me) && friendship(me, id) == null && !blocked(me, id) && !Boolean.FALSE.equals(u.get("isActive"))) list.add(u);
        }
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> u : page(list, a.get("nextToken"), limit(a))) items.add(person(str(u.get("id")), me));
        return lambda(200, listBody(items, "nextToken", next(list, a.get("nextToken"), limit(a))));
    }

    // ---- blocks ----

    private String blockUnblock(Map<String, Object> a, Api.Caller c) {
        String me = str(a.get("userID")), other = str(a.get("blockUserID"));
        Map<String, Object> b = blank(a.get("id")) ? null : s.get("BlockedUser", a.get("id"));
        if (b == null) for (Map<String, Object> x : s.where("BlockedUser", "ownerID", me)) if (other.equals(x.get("userID"))) b = x;
        if (str(a.get("mode")).equalsIgnoreCase("UnBlock")) {
            if (b == null) return lambda(404, "Not blocked");
            s.delete("BlockedUser", b.get("id"));
            return lambda(200, "Unblocked");
        }
        if (b != null) return lambda(200, "Already blocked!");
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("ownerID", me);
        in.put("userID", other);
        in.put("blockType", blank(a.get("blockType")) ? "Profile" : str(a.get("blockType")));
        in.put("compositKey", me + "_" + other);
        b = s.create("BlockedUser", in, c.username);
        // A block ends the friendship and the follows between the two.
        Map<String, Object> f = friendship(me, other);
        if (f != null) friendUnfriend(Map.of("userID", me, "friendUserID", other, "id", str(f.get("id")), "mode", "UNFRIEND"), c);
        for (String[] p : new String[][]{{me, other}, {other, me}}) {
            Map<String, Object> fo = followRecord(p[0], p[1]);
            if (fo != null) unfollow(fo);
        }
        Map<String, Object> body = new LinkedHashMap<>(b), users = new LinkedHashMap<>();
        List<Object> one = new ArrayList<>();
        if (s.get("User", other) != null) one.add(s.get("User", other));
        users.put("items", one);
        body.put("user", users);
        return lambda(200, body);
    }

    private String blockList(Map<String, Object> a, Api.Caller c) {
        String me = str(a.get("userID"));
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> b : s.all("BlockedUser")) {
            boolean mine = me.equals(b.get("ownerID"));
            if (!mine && !me.equals(b.get("userID"))) continue;
            String other = str(b.get(mine ? "userID" : "ownerID"));
            Map<String, Object> u = s.get("User", other), i = new LinkedHashMap<>();
            if (u != null) for (String k : new String[]{"email", "firstName", "lastName", "userName", "profilePhotoActive", "totalGoldStars", "totalSilverStars", "totalLikes", "isTopCommenter", "isFoundingMember"})
                i.put(k, u.get(k));
            i.put("id", b.get("id"));
            i.put("blockType", b.get("blockType"));
            i.put("userID", other);
            i.put("amIBlockedTheUser", mine);
            data.add(i);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Json.write(out);
    }

    // ---- groups ----

    private String groupJoinLeave(Map<String, Object> a, Api.Caller c) {
        String mode = str(a.get("mode")).toUpperCase(), actor = str(a.get("loginUserID")), user = str(a.get("userID"));
        String group = str(a.get("userGroupID"));
        Map<String, Object> g = s.get("UserGroup", group);
        if (g == null) return lambda(404, "No such group");
        Map<String, Object> m = !blank(a.get("id")) && s.get("UserGroupMember", a.get("id")) != null ? s.get("UserGroupMember", a.get("id")) : memberOf(user, group);
        String status = str(m.get("status"));
        switch (mode) {
            case "JOIN":
                if (status.equals("Blocked")) return lambda(403, "Blocked from this group");
                if (!m.isEmpty()) return lambda(200, m);
                boolean open = !"ADMINAPPROVAL".equals(str(g.get("policy")));
                Map<String, Object> joined = member(g, user, open ? "Active" : "Pending", null);
                if (open) notify(str(g.get("createdByUserID")), user, "joinYourGroup", Map.of("groupID", group));
                return lambda(200, joined);
            case "INVITE":
                if (!m.isEmpty()) return lambda(200, m);
                Map<String, Object> inv = member(g, user, "Invited", null);
                Map<String, Object> x = new LinkedHashMap<>();
                x.put("groupID", group);
                notify(user, actor, "GroupInvitation", x);
                return lambda(200, inv);
            case "INVITE_ACCEPT":
            case "JOIN_REQUEST_ACCEPT":
                if (!status.equals(mode.equals("INVITE_ACCEPT") ? "Invited" : "Pending")) return lambda(404, "No " + (mode.equals("INVITE_ACCEPT") ? "invitation" : "request"));
                Map<String, Object> acc = member(g, user, "Active", m);
                if (mode.equals("JOIN_REQUEST_ACCEPT")) {
                    Map<String, Object> y = new LinkedHashMap<>();
                    y.put("groupID", group);
                    notify(user, actor, "GroupJoinRequestAccepted", y);
                } else { // the ones who invited the user to this group hear of the acceptance
                    for (Map<String, Object> n : s.where("Notifications", "ownerID", user))
                        if ("GroupInvitation".equals(n.get("notificationType")) && group.equals(n.get("groupID"))) notify(str(n.get("actionCreator")), user, "GroupInvitationAccept", Map.of("groupID", group));
                }
                return lambda(200, acc);
            case "BLOCK_FROM_GROUP":
                return lambda(200, member(g, user, "Blocked", m.isEmpty() ? null : m));
            default: // LEAVE, INVITE_DENY, JOIN_REQUEST_DENY, UNBLOCK_FROM_GROUP, CANCEL
                if (m.isEmpty()) return lambda(404, "No membership");
                s.delete("UserGroupMember", m.get("id"));
                if ("Active".equals(status)) s.add("UserGroup", group, "totalMembers", -1);
                return lambda(200, m);
        }
    }

    /** Creates or moves a membership to the status, keeping the group's member count. */
    private Map<String, Object> member(Map<String, Object> g, String user, String status, Map<String, Object> old) {
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("status", status);
        Map<String, Object> r;
        if (old == null) {
            in.put("userGroupID", g.get("id"));
            in.put("userID", user);
            r = s.create("UserGroupMember", in, null);
        } else {
            in.put("id", old.get("id"));
            r = s.update("UserGroupMember", in);
        }
        boolean was = old != null && "Active".equals(old.get("status")), is = "Active".equals(status);
        if (was != is) s.add("UserGroup", g.get("id"), "totalMembers", is ? 1 : -1);
        return r;
    }

    private Map<String, Object> memberOf(String user, String group) {
        for (Map<String, Object> m : s.where("UserGroupMember", "userGroupID", group)) if (user.equals(m.get("userID"))) return m;
        return new LinkedHashMap<>();
    }

    private String groupMembers(Map<String, Object> a, Api.Caller c) {
        String status = blank(a.get("mode")) ? "Active" : str(a.get("mode"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : s.where("UserGroupMember", "userGroupID", a.get("groupID"))) if (status.equalsIgnoreCase(str(m.get("status")))) list.add(m);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> m : page(list, a.get("nextToken"), limit(a))) {
            Map<String, Object> i = new LinkedHashMap<>(m);
            i.put("userInfo", person(str(m.get("userID")), str(a.get("loginUserID"))));
            items.add(i);
        }
        return lambda(200, listBody(items, "nextToken", next(list, a.get("nextToken"), limit(a))));
    }

    // ---- notifications, presence, support, invitations, link images, stars ----

    private String notificationsSeen(Map<String, Object> a, Api.Caller c) {
        int n = 0;
        for (Map<String, Object> x : s.where("Notifications", "ownerID", a.get("loginUserID"))) {
            if (truthy(x.get("isSeen"))) continue;
            Map<String, Object> up = new LinkedHashMap<>();
            up.put("id", x.get("id"));
            up.put("isSeen", true);
            s.update("Notifications", up);
            n++;
        }
        return lambda(200, Map.of("updated", n));
    }

    private String loginInfo(Map<String, Object> a, Api.Caller c) {
        String user = str(a.get("loginUserID"));
        Map<String, Object> u = s.get("User", user);
        if (u == null) return lambda(404, "No such user");
        boolean in = !"logout".equalsIgnoreCase(str(a.get("mode")));
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        String date = now.toLocalDate().toString(), time = now.toLocalTime().withNano(0) + ".000Z";
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("id", user);
        up.put("loginStatus", in ? "1" : "0");
        up.put(in ? "lastLoginTime" : "lastLogOutTime", time);
        up.put("lastLoginDate", date);
        up.put("lastLoginDevice", a.get("device"));
        boolean changed = !str(u.get("loginStatus")).equals(in ? "1" : "0");
        s.update("User", up);
        if (changed) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("userID", user);
            log.put("loginDate", date);
            log.put("loginTime", time);
            log.put("loginDevice", a.get("device"));
            log.put("loginStatus", in ? "login" : "logout");
            s.create("UserLoginInfo", log, c.username);
        }
        return lambda(200, Map.of("loginStatus", in ? "1" : "0"));
    }

    private String contactSupport(Map<String, Object> a, Api.Caller c) {
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("userID", blank(a.get("userID")) ? c.sub : a.get("userID"));
        for (String k : new String[]{"fromEmail", "supportType", "supportText", "status"}) in.put(k, a.get(k));
        in.put("isReplied", false);
        Map<String, Object> r = s.create("ContactSupport", in, c.username);
        System.out.println("[support stand-in] " + a.get("supportType") + " from " + a.get("fromEmail") + ": " + a.get("supportText"));
        return lambda(200, r);
    }

    /** The invitation e-mail a founding member sends, written to the console as the mail it would be. */
    private String foundingMember(Map<String, Object> a, Api.Caller c) {
        String to = str(a.get("friendEmail"));
        if (!to.contains("@")) return lambda(400, "Invalid e-mail");
        s.raw("Mail", to, new LinkedHashMap<>(a)); // the last mail to each address, for whoever checks what was sent
        System.out.println("[mail stand-in] to " + to + ": " + a.get("loginFirstName") + " " + a.get("loginLastName")
                + (blank(a.get("loginUserName")) ? "" : " (" + a.get("loginUserName") + ")") + " invites you to join"
                + (blank(a.get("categoryName")) ? "." : " as a founding member of " + a.get("categoryName") + "."));
        return lambda(200, "Mail sent to " + to);
    }

    /** Fetches the image at the URL into the bucket as public/uploads/post_images/&lt;imageKey&gt;. */
    private String imageFromUrl(Map<String, Object> a, Api.Caller c) {
        String key = "public/uploads/post_images/" + str(a.get("imageKey"));
        try {
            URLConnection con = new URL(str(a.get("imageURL"))).openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(10000);
            File f = server.file(key);
            f.getParentFile().mkdirs();
            try (InputStream in = con.getInputStream()) { Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING); }
            return lambda(200, Map.of("key", key));
        } catch (Exception e) {
            return lambda(502, "Cannot fetch " + a.get("imageURL") + ": " + e.getMessage());
        }
    }

    private String starCategory(Map<String, Object> a, Api.Caller c) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : s.where("UserRank", "userID", a.get("userID"))) {
            Map<String, Object> i = new LinkedHashMap<>(r);
            i.put("CategoryInfo", s.get("Group", r.get("groupId")));
            items.add(i);
        }
        return lambda(200, listBody(items, "nextToken", ""));
    }

    // ---- helpers ----

    private void notify(String owner, String actor, String type, Map<String, Object> a) {
        if (owner.isEmpty()) return;
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("ownerID", owner);
        n.put("actionCreator", actor);
        n.put("notificationType", type);
        for (String k : new String[]{"postID", "commentID", "replyID", "groupID", "categoryID"}) if (!blank(a.get(k))) n.put(k, a.get(k));
        n.put("isSeen", false);
        n.put("isDetailsSeen", false);
        n.put("notificationDate", Store.now());
        s.create("Notifications", n, null);
    }

    /** A user's record with what the viewer's lists show about them (blocked, followed, master, founding). */
    private Map<String, Object> person(String id, String viewer) {
        Map<String, Object> u = s.get("User", id);
        if (u == null) return null;
        u.put("isBlocked", viewer != null && !viewer.isEmpty() && blocked(viewer, id));
        u.put("isFollowing", viewer != null && following(viewer, id));
        u.put("isMaster", truthy(u.get("isMasterAccount")) ? "1" : "0");
        u.put("foundingUser", truthy(u.get("isFoundingMember")) ? "1" : "0");
        return u;
    }

    private boolean blocked(String a, String b) {
        for (Map<String, Object> x : s.where("BlockedUser", "ownerID", a)) if (b.equals(x.get("userID"))) return true;
        for (Map<String, Object> x : s.where("BlockedUser", "ownerID", b)) if (a.equals(x.get("userID"))) return true;
        return false;
    }

    private Map<String, Object> friendship(String a, String b) {
        for (Map<String, Object> f : s.where("UserFriend", "userID", a)) if (b.equals(f.get("friendUserID"))) return f;
        for (Map<String, Object> f : s.where("UserFriend", "userID", b)) if (a.equals(f.get("friendUserID"))) return f;
        return null;
    }

    private boolean friends(String a, String b) {
        Map<String, Object> f = friendship(a, b);
        return f != null && truthy(f.get("isActiveFriend"));
    }

    private Map<String, Object> followRecord(String follower, String followed) {
        for (Map<String, Object> f : s.where("UserFollwers", "userID", follower)) if (followed.equals(f.get("followingUserID"))) return f;
        return null;
    }

    private boolean following(String follower, String followed) { return followRecord(follower, followed) != null; }

    private static String lambda(int code, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statusCode", code);
        m.put("body", body);
        return Json.write(m);
    }

    private static Map<String, Object> listBody(List<Object> items, String tokenName, String token) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("Items", items);
        b.put("Count", items.size());
        b.put(tokenName, token);
        return b;
    }

    private static long limit(Map<String, Object> a) { return a.get("limit") == null ? 20 : Math.max(1, Store.num(a.get("limit"))); }

    private static <T> List<T> page(List<T> l, Object offset, long limit) {
        int from = (int) Math.min(l.size(), Math.max(0, Store.num(offset)));
        return l.subList(from, (int) Math.min(l.size(), from + limit));
    }

    /** The next page's token, "" after the last page (the app reads "" as the end). */
    private static String next(List<?> l, Object offset, long limit) {
        long n = Math.max(0, Store.num(offset)) + limit;
        return n < l.size() ? String.valueOf(n) : "";
    }

    static boolean truthy(Object o) { return Boolean.TRUE.equals(o) || "true".equalsIgnoreCase(str(o)) || "1".equals(str(o)); }

    static boolean blank(Object o) { return o == null || str(o).trim().isEmpty() || "null".equals(str(o)); }

    static String str(Object o) { return o == null ? "" : String.valueOf(o); }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }
}
