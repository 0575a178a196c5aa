package com.sydalio.android.GraphQLQueries;

/**
 * The home feeds and the single post a link in text opens. The three feeds are Lambda resolvers
 * that return AWSJSON text {"result":[post, …]}; every post in it has the fields of a Post read by
 * HomePost.getHomePost / getFeedGroupPost and WallPostConverter.getSinglePost (the same fields as
 * getFeedPosts below selects), computed for the signed-in userID (like_user_status, likeID, and for a
 * group post userGroupInfo.meAsGroupMember). Every argument is a String: limit and offset page the
 * feed, cat_id and filter are the feed's category filter (AppConstants.catIds / filter), is_public
 * "true" is the guest feed (userID ""), pre_post_id is the post the previous page ended near. The
 * callers' max_post_id is always 0 or "" (sent as an Int by some, a String by others), so it is
 * not declared; an undeclared variable is ignored.
 * Pieces are joined with no separator, so each starts with a space or a brace.
 */
public class FeedPostQueries {
    private static final String FEED_VARS = "($userID: String, $limit: String, $offset: String, $feed: String, $cat_id: String, $filter: String, $is_public: String, $pre_post_id: String)";
    private static final String FEED_ARGS = "(userID: $userID, limit: $limit, offset: $offset, feed: $feed, cat_id: $cat_id, filter: $filter, is_public: $is_public, pre_post_id: $pre_post_id)";

    /** Signed-in breaking feed (feed "breaking"). */
    public static final String getBreakingFeedPost = "query MyQuery " + FEED_VARS + " { likerslaGetBreackingFeed" + FEED_ARGS + " }";
    /** The same feed for guests, on the API-key API. */
    public static final String getBreakingFeedPostBeforeLog = getBreakingFeedPost;
    /** The guests' next pages; they send no max_post_id. */
    public static final String getBreakingFeedPostPagination = getBreakingFeedPost;
    /** Posts of the people the user follows (feed "following"). */
    public static final String getFollowingFeedPost = "query MyQuery " + FEED_VARS + " { likerslaGetFollowingFeed" + FEED_ARGS + " }";
    /** Posts of the user's friends (feed "friends"). */
    public static final String getFriendsFeedPost = "query MyQuery " + FEED_VARS + " { likerslaGetFriendFeed" + FEED_ARGS + " }";

    private static final String USER = " { id firstName lastName userName profilePhotoActive totalGoldStars totalSilverStars }";
    private static final String TAG_USERS = " tagUsers { items { id postID userID user" + USER + " } nextToken }";
    private static final String PICTURES = " pictureMeta { items { id userID postID imagekey videoKey type width height orderIndex } nextToken }";
    private static final String CATEGORY = " postCategoryGroup { id groupName } postCategory { id name }";
    private static final String GROUP = " userGroupInfo { id groupName policy privacy status createdByUserID totalMembers totalPosts CategoryInfo { id groupName } }";
    private static final String POST_FIELDS = " id userID createdAt visiblity postContentType postContent meamID linkpostTitle linkpostURL linkpostDescription" +
            " totalLikes totalComments totalShares postUsingDevice isWallPost wallPostUserID isGroupPost userGroupID like_user_status likeID" +
            " user" + USER + " wallPostUserInfo" + USER + CATEGORY + TAG_USERS + PICTURES + GROUP;

    /**
     * One post by $id (root getPost) for WallPostConverter.getSinglePost; a shared post brings its
     * original under sharePostMeta.oldPost. $post ("Post") picks the post's own likes, not its
     * comments' or replies'.
     */
    public static final String getFeedPosts = "query MyQuery ($id: ID!, $post: String) {  getPost(id: $id) {" + POST_FIELDS +
            " isSharePost sharePostMetaID sharePostMeta { id oldPostID sharedByUserID oldPost {" + POST_FIELDS + " } }" +
            " postLikes(filter: {likeOn: {eq: $post}}) { items { id postID likeByUserID createdAt } nextToken }  }}";
}
