/*
 * Makes a tagged span of text clickable so that a tap opens the post, comment, group or profile it
 * refers to. The constructor stores the target's type name and id, and onClick picks a branch from
 * that type name. Posts, comments and groups are first fetched through an Amplify GraphQL query,
 * parsed from JSON and then opened in an activity on the UI thread. Profiles open at once, with no
 * network call. updateDrawState gives the span the theme colour with no underline.
 */
package com.sydalio.android.Utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.FeedPostQueries;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.view.GroupPageActivity;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.ModelConvertor.WallPostConverter;
import com.sydalio.android.Post.view.activity.SinglePostViewActivity;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each span holds the Context it draws and navigates with, so a tap needs that context to still be
 * usable when the query response comes back.
 */
class TypeClickSpan extends ClickableSpan {

    /**
     * The user id, sent only as the $userID variable of the group query to find this user's
     * membership rows. Unlike the other fields, it is package-private.
     */
    final String id;
    private final String typeName;
    private final String typeId;
    private final Context context;
    /**
     * Passed on only in the post and comment branch, as the comment_id extra of the single post
     * screen.
     */
    private final String extra;

    TypeClickSpan(String typeName, String typeId, Context context, String extra, String id) {
        super();
        this.typeName = typeName;
        this.typeId = typeId;
        this.context = context;
        this.extra = extra;
        this.id = id;
    }

    @Override
    public void onClick(View tv) {


        // The type name is compared without regard to case, so "Comment" or "COMMENT" also takes
        // this branch. A type name that matches none of the branches makes a tap do nothing.
        if (typeName.equalsIgnoreCase("post") || typeName.equalsIgnoreCase("comment")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", typeId);
            map.put("post", "Post");
            // The variables map sends the target id as "id" and the fixed string "Post" as "post",
            // and the response data is read as a raw JSON string.
            SimpleGraphQLRequest<String> request =
                    new SimpleGraphQLRequest<>(
                            FeedPostQueries.getFeedPosts,
                            map,
                            String.class, new GsonVariablesSerializer()
                    );

            // The query runs asynchronously against the named API. Its callbacks are not assumed
            // to run on the main thread, so all work on the result is posted to the UI thread.
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    request,
                    response -> {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the response has no data, no screen opens and nothing is
                                // reported.
                                if (response.getData() != null) {
                                    try {

                                        JSONObject jsonObject = new JSONObject(response.getData());

                                        // The post object is expected under the top-level
                                        // "getPost" key. If that key is missing, a JSONException
                                        // is thrown and caught below, so no activity starts.
                                        JSONObject data = jsonObject.getJSONObject("getPost");

                                        WallPostConverter wallPostConverter =
                                                new WallPostConverter(data);

                                        PostItem postItem = wallPostConverter.getSinglePost(true);
                                        Intent intent = new Intent(context, SinglePostViewActivity.class);
                                        // The user id and user name are sent empty, so the single
                                        // post screen gets only the post id from the fetched post.
                                        intent.putExtra("post_user_id", "");
                                        intent.putExtra("post_id", postItem.getPostId());
                                        intent.putExtra("post_user_name", "");
                                        intent.putExtra("has_footer", false);
                                        // This is true only for the comment type. With "post" the
                                        // same screen opens without the comment flag, but the
                                        // comment_id extra is still sent.
                                        intent.putExtra("is_comment_action", typeName.equalsIgnoreCase("comment"));
                                        intent.putExtra("comment_id", extra);

                                        context.startActivity(intent);
                                    } catch (JSONException e) {
                                        // A parse failure is only printed, and the user stays on
                                        // the current screen.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    },
                    error -> {
                        // The error callback posts an empty runnable, so a failed query leads to
                        // no navigation and no message.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
            );
        } else if (typeName.equalsIgnoreCase("group")) {

            // The group id comes from typeId and the user id from the span's id field. Both are
            // required (ID!) by the query below.
            HashMap<String, Object> map = new HashMap<>();
            map.put("groupID", typeId);
            map.put("userID", id);
            // One round trip fetches the group record and this user's membership rows for that
            // group, both keyed by $groupID.
            String query = "query MyQuery($userID: ID!, $groupID: ID!) {" +
                    "  getUserGroup(id: $groupID) {" +
                    "    groupName" +
                    "    id" +
                    "    pictureMeta(limit: 1) {" +
                    "      items {" +
                    "        imagekey" +
                    "      }" +
                    "    }" +
                    "    policy" +
                    "    postCategory" +
                    "    totalMembers" +
                    "    totalPosts" +
                    "    CategoryInfo {" +
                    "      groupName" +
                    "      id" +
                    "    }" +
                    "    postSubCategory" +
                    "    SubCategoryInfo {" +
                    "      name" +
                    "      id" +
                    "    }" +
                    "    postGroup" +
                    "    privacy" +
                    "    groupMembers {" +
                    "      items {" +
                    "        id" +
                    "        userID" +
                    "        status" +
                    "        userInfo {" +
                    "          firstName" +
                    "          lastName" +
                    "        }" +
                    "      }" +
                    "    }" +
                    "    status" +
                    "    aboutGroup" +
                    "    createdByUserID" +
                    "    pictureMetaID" +
                    "  }" +
                    "  listUserGroupMembers(filter: {userID: {eq: $userID}, userGroupID: {eq: $groupID}}) {" +
                    "    items {" +
                    "      id" +
                    "      status" +
                    "    }" +
                    "  }" +
                    "}";

            SimpleGraphQLRequest<String> request =
                    new SimpleGraphQLRequest<>(
                            query,
                            map,
                            String.class, new GsonVariablesSerializer()
                    );

            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    request,
                    response -> {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.getData() != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.getData());

                                        Log.e("fdgfsdgfs", "" + response);
                                        Log.e("fdgfsdgfs", "" + map);

                                        // Unlike the post branch, the converter gets the whole
                                        // response object, not an extracted sub-object.
                                        GroupDataConverter groupDataConverter =
                                                new GroupDataConverter(jsonObject);

                                        GroupInfo groupInfo = groupDataConverter.getGroupInfo();
                                        // The group screen gets its id, creator id, permission,
                                        // approval status and member policy from the converted
                                        // GroupInfo, not from the span.
                                        context.startActivity(new Intent(context, GroupPageActivity.class).putExtra("group_id", groupInfo.getGroupId()).
                                                putExtra("group_creator_id", groupInfo.getCreatorId()).
                                                putExtra("group_permission", groupInfo.getPermission()).putExtra("group_approval_status", groupInfo.getIsAppproval()).putExtra("member_policy", groupInfo.getMemberPolicy()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                    },
                    error -> {

                    }
            );

        } else if (typeName.equalsIgnoreCase("profile")) {
            // Profiles need no lookup: typeId is passed straight through as user_id, with an empty
            // user name.
            context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", typeId).putExtra("user_name", ""));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link styling first, so the colour and underline set
        // below override it.
        super.updateDrawState(ds);
        // The colour is read from the themeColor resource through the span's stored context each
        // time the span is drawn.
        ds.setColor(context.getResources().getColor(R.color.themeColor));
        ds.setUnderlineText(false); // set to false to remove underline
    }
}
