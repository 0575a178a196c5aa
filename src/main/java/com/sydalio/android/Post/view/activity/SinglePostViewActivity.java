/*
 * Shows one post fetched by id from a GraphQL API through Amplify, and lets the viewer like or
 * unlike it, open its menu or share sheet, view its media full screen, and block or report through
 * a chain of bottom sheets. onCreate reads the intent extras, registers two local receivers and
 * calls initialComponent, then getSinglePost, which it calls directly when a profile id is stored
 * and otherwise only after an Amplify auth session succeeds. The fetch response either fills
 * postItemList through addFileItemInList or sends the user to NotificationNoPost through
 * errorView. Like and unlike change the footer at once through showLiked and showUnliked, then
 * keep or roll back that change from the mutation result and broadcast the post's new state. Every
 * request clears and refills the shared headers map before building its query.
 */
package com.sydalio.android.Post.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydalio.android.Comment.model.CommentItem;
import com.sydalio.android.Comment.model.Comment_;
import com.sydalio.android.Comment.model.Reply;
import com.sydalio.android.Comment.view.CommentPostActivity;
import com.sydalio.android.Common.userPermissions.BlockUserDialog;
import com.sydalio.android.Common.userPermissions.FollowSheet;
import com.sydalio.android.Common.userPermissions.PostPermissionSheet;
import com.sydalio.android.Common.userPermissions.PostShareBottomSheet;
import com.sydalio.android.Common.userPermissions.ReportLikerMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportPersonMessageSheet;
import com.sydalio.android.Common.userPermissions.ReportReasonSheet;
import com.sydalio.android.Common.userPermissions.ReportSendCategorySheet;
import com.sydalio.android.GraphQLQueries.LikeLoveQuery;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.model.GroupDataInfo;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Home.model.PostFooter;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.ModelConvertor.HomePost;
import com.sydalio.android.ModelConvertor.WallPostConverter;
import com.sydalio.android.Notification.view.NotificationNoPost;
import com.sydalio.android.Post.adapter.SinglePostItemAdapter;
import com.sydalio.android.Post.service.SingleMediaItemClickListener;
import com.sydalio.android.Post.service.SingleVideoPlayerRecyclerView;
import com.sydalio.android.R;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the report, report-category and block sheets, so the
 * sheets this screen opens can call back here to open the next sheet or to run the block request.
 */
public class SinglePostViewActivity extends AppCompatActivity implements ReportReasonSheet.ReportReasonSheetListener, ReportSendCategorySheet.ReportTypesListener, BlockUserDialog.BlockListener {

    /**
     * The one list behind the adapter and the recycler view's media objects: row 0 is the post
     * itself and any later rows are its media files. It is cleared and added to in place, so the
     * adapter and recycler view keep seeing the same list.
     */
    private final List<PostItem> postItemList = new ArrayList<>();
    /**
     * Reused by every request in this class; each request clears it first, so values from an
     * earlier request never leak into a later one.
     */
    HashMap<String, Object> headers = new HashMap<>();

    /**
     * userId and profileId are both read from the stored profile id in onCreate, so they always
     * hold the same value.
     */
    private String userId;
    private String profileId;
    private String postId;
    private SinglePostItemAdapter adapter;
    private String postUserId = "";
    private String replyId;
    private String commentId;
    private boolean isAuthorize;
    /**
     * The item and adapter position from the latest like tap; the like and unlike requests and
     * their callbacks read these fields instead of taking parameters.
     */
    private PostItem singlePostItem;
    /**
     * totalPostLikes holds the like count as a decimal string; showLiked and showUnliked parse it,
     * change it by one and write it back.
     */
    private String totalPostLikes, post_user_name;
    /**
     * mainPostPosition comes from the "position" extra and is -1 when that extra is absent; it is
     * passed on to the sheets and the comment screen unchanged.
     */
    private int postLikeNumeric, postPosition, mainPostPosition;
    /**
     * Sampled once in onCreate; it does not follow later changes in connectivity.
     */
    private boolean networkOk;
    private TextView tv_postUserName;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Starts as the "item_key" extra and is replaced by each successful fetch; unlike the list
     * row, this copy keeps its media files.
     */
    private PostItem postItem;
    /**
     * Set from postChangeBroadcast; when true, a re-fetch does not open the comment screen again.
     */
    private boolean isFooterChange = false;
    private boolean isCommentAction;

    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void clickOnLikeUnLike(View item_view, LikeType likeType, int position, PostItem post_item, View view) {

            singlePostItem = post_item;
            postPosition = position;

            // Checks run in order: network first, then sign-in, then whether the post is the
            // viewer's own, so offline and signed-out users never reach a request.
            if (networkOk) {
                if (isAuthorize) {
                    // Tapping like on one's own post only shows a toast; the fixed category id
                    // picks the love or the like wording.
                    if (userId.equalsIgnoreCase(singlePostItem.getPostUserid())) {
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(singlePostItem.getCatId())) {
                            Tools.toast(SinglePostViewActivity.this, SinglePostViewActivity.this.getResources().getString(R.string.liker_love_cheating));
                        } else {
                            Tools.toast(SinglePostViewActivity.this, SinglePostViewActivity.this.getResources().getString(R.string.liker_like_cheating));
                        }


                    } else {
                        PostFooter postFooter = singlePostItem.getPostFooter();
                        // The same fixed category id picks LikeType.Love over Like, and the
                        // footer's current like status picks unlike over like, so a tap always
                        // toggles the state.
                        if ("a94f71d7-0e06-471a-b77a-92c37b914d82".equalsIgnoreCase(singlePostItem.getCatId())) {
                            if (postFooter.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Love, view);
                            } else {
                                sendPostLikeRequest(LikeType.Love, view);
                            }
                        } else {
                            if (postFooter.isLikeUserStatus()) {
                                sendPostUnLikeRequest(LikeType.Like, view);
                            } else {
                                sendPostLikeRequest(LikeType.Like, view);
                            }
                        }
                    }
                } else {
                    // Signed-out viewers get the app's explanation view instead of a request.
                    Tools.learnMoreAboutLiker(view);

                }
            } else {
                Tools.showNetworkDialogs(view);
            }


        }

        @Override
        public void itemEditOnClick(View itemView, int position, String type) {
            Log.d("itemEditOnClick ", position + "");
            // Only the "menu" type opens the permission sheet; any other type opens the share
            // sheet.
            if (type.equals("menu")) {
                GroupDataInfo groupDataInfo = new GroupDataInfo();
                GroupInfo groupInfo;
                // Group posts pass their real group info; other posts pass a group whose id is the
                // marker "group_id_not_found", so the sheet can tell that no group is involved.
                if (postItem.getIsGroup().equals("1")) {
                    groupInfo = postItem.getGroupInfo();
                } else {
                    groupInfo = new GroupInfo();
                    groupInfo.setGroupId("group_id_not_found");
                }

                groupDataInfo.setGroupInfo(groupInfo);

                // The reply and comment carry "_not_found" marker user ids, telling the sheet the
                // post itself is the target; onBlockResult compares against the same style of
                // marker.
                Reply reply = new Reply();
                reply.setUserId("reply_user_id_not_found");

                Comment_ comment = new Comment_();
                comment.setUserId("comment_user_id_not_found");

                PostPermissionSheet postPermissionSheet = PostPermissionSheet.newInstance(postItem,
                        groupDataInfo,
                        comment,
                        reply,
                        mainPostPosition);
                postPermissionSheet.show(getSupportFragmentManager(), "ReportReasonSheet");
            } else {
                // The share sheet receives the post, its list position, its current share total
                // and the source "post".
                PostShareBottomSheet postShareBottomSheet = PostShareBottomSheet.newInstance(postItem, mainPostPosition,
                        postItem.getPostFooter().getPostTotalShare(), "post");
                postShareBottomSheet.show(getSupportFragmentManager(), "postShareBottomSheet");
            }
        }
    };
    SingleMediaItemClickListener itemClickListener = new SingleMediaItemClickListener() {
        @Override
        public void onClickMediaItem(int pos) {
            Bundle b = new Bundle();
            // The cast succeeds only when getPostFiles returns an ArrayList at runtime; postItem
            // keeps its full file list because addFileItemInList empties only the listed copy.
            b.putParcelableArrayList("media_files", (ArrayList<? extends Parcelable>) postItem.getPostFiles());
            // Row 0 of postItemList is the post and media rows start at 1, so one is subtracted:
            // tapping the row at position 1 opens file index 0.
            b.putInt("position", pos - 1);
            startActivity(new Intent(SinglePostViewActivity.this, MediaFullViewActivity.class).putExtras(b));
        }
    };
    private String visibility;
    private String type;
    /**
     * Reacts to "permission_change_broadcast": the "type" extra picks between updating the shown
     * visibility and closing the screen.
     */
    BroadcastReceiver permissionBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PostItem uppdatedPostItem = (PostItem) intent.getSerializableExtra("post_item");
            type = intent.getStringExtra("type");
            visibility = intent.getStringExtra("visibility");

            // The visibility is applied to row 0 only when the broadcast names the same post id; a
            // "delete" type leaves the screen instead.
            if ("permission".equalsIgnoreCase(type)) {
                if (postItemList.get(0).getPostId().equals(uppdatedPostItem.getPostId())) {
                    postItemList.get(0).setPermission(visibility);
                    adapter.notifyItemChanged(0);
                }

            } else if (type.equals("delete")) {
                SinglePostViewActivity.this.onBackPressed();
            }


        }
    };
    /**
     * Reacts to "post_change_broadcast" by emptying the list, telling the adapter, and fetching
     * the post again.
     */
    BroadcastReceiver postChangeBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isFooterChange = intent.getBooleanExtra("isFooterChange", false);
            postItemList.clear();
            // Notifying before the new fetch keeps the adapter from drawing rows that were just
            // removed from the list.
            adapter.notifyDataSetChanged();
            getSinglePost();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_post_item_view);

        // Both receivers are registered as not exported, so broadcasts from other apps do not
        // reach them; onDestroy unregisters both.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("permission_change_broadcast");
        ContextCompat.registerReceiver(this, permissionBroadcast, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        IntentFilter postChangeFilter = new IntentFilter();
        postChangeFilter.addAction("post_change_broadcast");
        ContextCompat.registerReceiver(this, postChangeBroadcast, postChangeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        postUserId = getIntent().getStringExtra("post_user_id");
        postId = getIntent().getStringExtra("post_id");
        post_user_name = getIntent().getStringExtra("post_user_name");
        postItem = getIntent().getExtras().getParcelable("item_key");
        isCommentAction = getIntent().getBooleanExtra("is_comment_action", false);
        commentId = getIntent().getStringExtra("comment_id");
        replyId = getIntent().getStringExtra("reply_id");
        // A missing "position" extra yields -1.
        mainPostPosition = getIntent().getIntExtra("position", -1);

        Log.e("initialComponent ", "Single: commentId: " + commentId + " replyId: " + replyId);


        PrefManager prefManager = new PrefManager(this);
        userId = prefManager.getProfileId();
        profileId = prefManager.getProfileId();
        // A viewer counts as signed in when a non-empty profile id is stored.
        isAuthorize = !Tools.isNullOrEmpty(userId);
        networkOk = NetworkHelper.hasNetworkAccess(getApplicationContext());

        // Must run before any fetch, since getSinglePost and addFileItemInList use the shimmer
        // view, the title view and the adapter it sets up.
        initialComponent();

        // Without a post id nothing is fetched and the screen stays as laid out.
        if (!Tools.isNull(postId)) {
            if (networkOk) {
                if (isAuthorize) {
                    getSinglePost();

                } else {
                    // Signed-out viewers fetch an auth session first; only a SUCCESS identity id
                    // type leads to the fetch, moved onto the main thread because the callback may
                    // arrive on another thread. Any other result, or an error, makes no fetch.
                    Amplify.Auth.fetchAuthSession(result -> {
                                AWSCognitoAuthSession info = (AWSCognitoAuthSession) result;
                                switch (info.getIdentityId().getType()) {
                                    case SUCCESS:
                                        runOnUiThread(() -> getSinglePost());
                                        break;
                                    default:
                                        break;

                                }
                            },
                            error -> {
                            }
                    );
                }
            } else {
                // Offline at start, only the network dialog is shown.
                Tools.showNetworkDialog(getSupportFragmentManager());
            }

        }
    }

    private void initialComponent() {

        tv_postUserName = (TextView) findViewById(R.id.tv_postUserName);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_post_container);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        SingleVideoPlayerRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter and the recycler view get the same list, so both see the rows that
        // getSinglePost adds later.
        adapter = new SinglePostItemAdapter(this,
                postItemList,
                postItemOnClickListener,
                itemClickListener);
        recyclerView.setMediaObjects(postItemList);
        recyclerView.setActivityContext(SinglePostViewActivity.this);
        recyclerView.setAdapter(adapter);

        // The title is the name extra with "'s Post" appended, for example "Ana" becomes "Ana's
        // Post"; addFileItemInList later overwrites it with the post author's first name.
        if (Tools.isNull(post_user_name)) {
            tv_postUserName.setText("");
        } else {
            tv_postUserName.setText(post_user_name.concat("'s Post"));
        }


        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    /*Send post item to comment activity to Comment on post*/
    private void sendCommentActivity() {
        // Opens the comment screen with an empty CommentItem, the full postItem, the comment and
        // reply ids from the intent, the "AllComment" type and an empty "nextToken".
        Intent intent = new Intent(this, CommentPostActivity.class);
        intent.putExtra("comment_item_key", (Parcelable) new CommentItem());
        intent.putExtra("item_key", (Parcelable) postItem);
        intent.putExtra("post_item_position", mainPostPosition);
        intent.putExtra("comment_id", commentId);
        intent.putExtra("reply_id", replyId);
        intent.putExtra("post_id", postId);
        intent.putExtra("is_comment_action", isCommentAction);
        intent.putExtra("comment_type_key", "AllComment");
        intent.putExtra("nextToken", "");
        startActivity(intent);
    }

    /**
     * Each report callback just opens the next sheet in the flow, passing its arguments on
     * unchanged.
     */
    @Override
    public void onFollowClicked(PostItem postItem, GroupDataInfo postUserInfo, Comment_ commentModel, Reply replyModel, String reasonId, String isLiker, int viewId) {
        FollowSheet followSheet = FollowSheet.newInstance(postItem, postUserInfo, commentModel, replyModel, reasonId, isLiker, viewId);
        followSheet.show(getSupportFragmentManager(), "FollowSheet");
    }


    @Override
    public void onReportLikerClicked(PostItem postItem, GroupDataInfo postUserInfo, Comment_ commentModel, Reply replyModel, String reasonId, String isLiker, int viewId) {
        ReportLikerMessageSheet reportLikerMessageSheet = ReportLikerMessageSheet.newInstance(postItem, postUserInfo, commentModel, replyModel, reasonId, isLiker, viewId);
        reportLikerMessageSheet.show(getSupportFragmentManager(), "ReportLikerMessageSheet");
    }

    @Override
    public void onPersonLikerClicked(PostItem postItem, GroupDataInfo postUserInfo, Comment_ commentModel, Reply replyModel, String reasonId, String isLiker, int viewId) throws IllegalAccessException {
        ReportPersonMessageSheet reportPersonMessageSheet = ReportPersonMessageSheet.newInstance(postItem, postUserInfo, commentModel, replyModel, reasonId, isLiker, viewId);
        reportPersonMessageSheet.show(getSupportFragmentManager(), "ReportPersonMessageSheet");

    }

    /**
     * Called by the block dialog; builds a block request for the post's author, or for a comment's
     * author when the post id is the "post_user_id_not_found" marker.
     */
    @Override
    public void onBlockResult(PostItem postItem, GroupDataInfo postUserInfo, Comment_ commentModel, Reply replyModel, DialogFragment dialogFragment) {
        // The post author wins over the comment author; when both carry their markers the id stays
        // empty.
        String blockuserId = "";
        if (!postItem.getPostUserid().equals("post_user_id_not_found")) {
            blockuserId = postItem.getPostUserid();
        } else if (!commentModel.getUserId().equals("comment_user_id_not_found")) {
            blockuserId = commentModel.getUserId();
        } else {
            blockuserId = "";
        }

        // Block requests use the Post block type and the "Block" mode, with empty "id" and
        // "friendID" values.
        headers.clear();
        headers.put("id", "");
        headers.put("type", BlockType.Post.name());
        headers.put("mode", "Block");
        headers.put("userID", userId);
        headers.put("blockUserID", blockuserId);
        headers.put("friendID", "");

        if (networkOk) {
            // The response is unwrapped in two steps: the data holds a "likerslaBlockUnBlock"
            // string, which is parsed again to reach "statusCode" and "body".
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, headers),
                    response -> runOnUiThread(() -> {
                        try {
                            if (response.getData() != null) {
                                JSONObject jsonObject = new JSONObject(response.getData());
                                String resultData = jsonObject.getString("likerslaBlockUnBlock");
                                JSONObject jsonObjectBody = new JSONObject(resultData);
                                String statusCode = jsonObjectBody.getString("statusCode");
                                String body = jsonObjectBody.getString("body");
                                // Only status "200" with a body other than "Already blocked!"
                                // counts as a new block; any other reply changes nothing on
                                // screen.
                                if (statusCode.equals("200") && !body.equalsIgnoreCase("Already blocked!")) {
                                    BlockUserConverter blockData = new BlockUserConverter(jsonObjectBody.getJSONObject("body"));
                                    BlockUser item = blockData.getBlock();
                                    String blockUserFullName = "";
                                    // The toast name follows the same order as the id choice: post
                                    // author first, then comment author, else an empty name.
                                    if (!postItem.getPostUserid().equals("post_user_id_not_found")) {

                                        blockUserFullName = postItem.getPostUserInfo().getUserFirstName() + " " + postItem.getPostUserInfo().getUserLastName();
                                    } else if (!commentModel.getUserId().equals("comment_user_id_not_found")) {
                                        blockUserFullName = commentModel.getUserFirstName() + " " + commentModel.getUserLastName();
                                    }
                                    Tools.toast(this, "You have blocked " + blockUserFullName + ".", R.drawable.ic_toastdoneicon);
                                    // The blocked user joins the app-wide block list before the
                                    // screen closes and "block_broadcast" is sent, so other
                                    // screens can hide that user's content.
                                    AppSingleton.getInstance().addBlockUser(item);
                                    finish();
                                    sendBroadcast(new Intent().setAction("block_broadcast"));

                                }
                            }
                        } catch (JSONException mE) {
                            // A malformed reply is only printed; the screen stays open.
                            mE.printStackTrace();
                        }

                    }), error -> {
                    }

            );
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Cancelling the block dialog needs no action here.
     */
    @Override
    public void onCancelResult(DialogFragment dialogFragment) {

    }

    @Override
    public void onReportReasonIdClicked(PostItem postItem, GroupDataInfo postUserInfo, Comment_ commentModel, Reply replyModel, boolean cityId, String reasonId, int viewId) {
        // The boolean cityId is passed to the category sheet as its last argument, after the
        // reason id.
        ReportSendCategorySheet reportSendCategorySheet = ReportSendCategorySheet.newInstance(postItem,
                postUserInfo,
                commentModel,
                replyModel,
                reasonId,
                cityId);
        reportSendCategorySheet.show(getSupportFragmentManager(), "ReportSendCategorySheet");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the two registrations in onCreate; both receivers must be unregistered before
        // the activity is gone.
        unregisterReceiver(permissionBroadcast);
        unregisterReceiver(postChangeBroadcast);
    }

    /*
     *
     *
     * Fetch Single Post from API on the basis of postId
     *
     * */
    private void getSinglePost() {
        // Signed-out viewers send an empty "userID"; the post author id and post id come from the
        // intent extras, and "isPublic" is sent as a boolean false.
        headers.clear();

        if (isAuthorize) {
            headers.put("userID", userId);
        } else {
            headers.put("userID", "");
        }

        headers.put("profileUserID", postUserId);
        headers.put("postID", postId);
        headers.put("userGroupID", "");
        headers.put("categoryID", "");
        headers.put("offset", "");
        headers.put("isPublic", false);
        headers.put("groupPrivacy", "");

        // The shimmer runs until addFileItemInList stops it, or until errorView leaves the screen.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();


        /*Get Post API calling here*/
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(ProfileQueries.getWallPostListQueriesNew, headers),
                response -> runOnUiThread(() -> {
                    try {
                        if (response.getData() != null) {
                            // The data holds a "likerSlaGetPostData" string that is parsed again
                            // to reach the "allPost" array; a missing or empty level at any step
                            // ends in errorView.
                            JSONObject jsonObject = new JSONObject(response.getData());
                            String resultData = jsonObject.getString("likerSlaGetPostData");
                            if (!Tools.isNull(resultData)) {
                                jsonObject = new JSONObject(resultData);
                                if (!jsonObject.isNull("allPost")) {
                                    JSONArray allPostArray = jsonObject.getJSONArray("allPost");
                                    if (allPostArray.length() > 0) {
                                        // Every element of the array is handled; each accepted
                                        // post adds its rows to the list, and each rejected one
                                        // calls errorView.
                                        for (int j = 0; j < allPostArray.length(); j++) {

                                            jsonObject = allPostArray.getJSONObject(j);
                                            PostItem listedPost = null;
                                            // The "isGroupPost" flag picks the group converter or
                                            // the wall converter; a group post whose
                                            // "userGroupInfo" is null leaves listedPost null and
                                            // so reaches errorView.
                                            if (jsonObject.getBoolean("isGroupPost")) {/*isGroupPost == true then execute*/
                                                if (!Tools.isNull(jsonObject.getString("userGroupInfo"))) {

                                                    // Two separate conversions are made. listedPost goes
                                                    // into the list and loses its files in
                                                    // addFileItemInList, while postItem keeps its own
                                                    // files for the media viewer and the comment screen.
                                                    listedPost = new HomePost().getFeedGroupPost(jsonObject, isAuthorize);
                                                    postItem = new HomePost().getFeedGroupPost(jsonObject, isAuthorize);
                                                }
                                            } else if (!jsonObject.getBoolean("isGroupPost")) { /*isGroupPost == false then execute*/

                                                listedPost = new WallPostConverter(jsonObject).getSinglePost(isAuthorize);
                                                postItem = new WallPostConverter(jsonObject).getSinglePost(isAuthorize);

                                            }
                                            if (listedPost != null) {/*Check post was successfully added in listedPost variable*/
                                                // A post without an author id is treated as not
                                                // found.
                                                if (Tools.isNull(listedPost.getPostUserInfo().getUserid())) {
                                                    errorView();

                                                } else if (listedPost.getPostUserInfo().getUserid().equals(userId)
                                                        || !listedPost.getPermission().equals("1")) {
                                                    // Show the post if it is the user's own or its permission is not "1"
                                                    addFileItemInList(listedPost);

                                                    // The comment screen opens after the first load when
                                                    // the intent asked for it, but not after a re-fetch
                                                    // caused by a footer change.
                                                    if (isCommentAction && !isFooterChange) {
                                                        sendCommentActivity();
                                                    }

                                                } else {
                                                    errorView();
                                                }
                                            } else {
                                                errorView();

                                            }
                                        }
                                    } else {
                                        errorView();

                                    }
                                } else {
                                    errorView();
                                }
                            } else {
                                errorView();
                            }
                        } else {
                            errorView();
                        }
                    } catch (JSONException mE) {
                        // A JSON error is only printed, so the shimmer keeps running and no rows
                        // appear.
                        mE.printStackTrace();
                    }
                })
                , error -> {
            // A request error leaves the screen through errorView.
            errorView();
        });
    }

    /**
     * Replaces this screen with NotificationNoPost and finishes it; the work is posted to the main
     * thread, so the method can be called from any thread.
     */
    private void errorView() {
        runOnUiThread(() -> {
            startActivity(new Intent(this, NotificationNoPost.class));
            this.finish();
        });
    }

    /**
     * Adds the post as a row, and for a media post one extra row per file. A type "2" post with
     * three files becomes four rows: the post as type "1" with no files, then three type "2" rows
     * with one file each. Posts of other types are added as one row with their files removed.
     */
    private void addFileItemInList(PostItem post) {

        List<PostFile> postFiles = post.getPostFiles();
        String postType = post.getPostType();
        // The original type is kept in postType before the row is changed, so the check below
        // still sees "2" after the row turns into "1".
        post.setPostType((postType.equals("2")) ? "1" : post.getPostType());
        post.setPostFiles(new ArrayList<>());
        postItemList.add(post);
        // The title switches to the author's first name from the fetched data, replacing any name
        // taken from the intent.
        tv_postUserName.setText(post.getPostUserInfo().getUserFirstName().concat("'s Post"));

        // Each media file of a media post is listed as its own item
        if (postType.equals("2")) {
            for (PostFile postFile : postFiles) {
                // Media rows get fixed defaults: not a group, permission "0", no text, source or
                // mention, frame number 1, and the post's date.
                PostItem mediaItem = new PostItem();
                mediaItem.setPostType("2");
                mediaItem.setIsGroup("0");
                mediaItem.setPermission("0");
                mediaItem.setPostText("");
                mediaItem.setPostSource("");
                mediaItem.setHasMention("0");
                mediaItem.setDateTime(post.getDateTime());
                mediaItem.setFrameNumber(1);
                // The brace initializer makes an anonymous ArrayList subclass holding just this
                // one file.
                mediaItem.setPostFiles(new ArrayList<PostFile>() {
                    {
                        add(postFile);
                    }
                });
                postItemList.add(mediaItem);
            }
        }
        // The shimmer stops and the adapter is told once, after every row for this post has been
        // added.
        shimmerFrameLayout.stopShimmer();
        this.shimmerFrameLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

    }

    /**
     * Likes the tapped post at once, then sends the mutation and keeps or undoes the local change
     * depending on the reply.
     */
    private void sendPostLikeRequest(LikeType likeType, View view) {
        // The tapped view stays disabled until the reply or the error arrives, which blocks a
        // second request for the same tap.
        view.setEnabled(false);

        headers.clear();
        headers.put("id", "126489");
        headers.put("likeByUserID", profileId);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.LIKE.name());
        headers.put("postID", singlePostItem.getPostId());
        headers.put("postUserid", singlePostItem.getPostUserid());

        // The count is read and then raised by showLiked before any request, so "3" shows as "4"
        // at once.
        totalPostLikes = singlePostItem.getPostFooter().getPostTotalLike();
        showLiked();

        // The row is redrawn with the optimistic state before the network call is made.
        adapter.updateItem(postPosition, singlePostItem);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> runOnUiThread(() -> {
                    // The raw data is first turned into JSON by the Tools helper; its
                    // "likerslaAddLikes" object holds "statusCode" and "body".
                    String data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        JSONObject jsonObjectBody = jsonObject
                                .getJSONObject("likerslaAddLikes");

                        int statusCode = jsonObjectBody
                                .getInt("statusCode");

                        String body = jsonObjectBody
                                .getString("body");
                        view.setEnabled(true);
                        // A like counts only with status 200 and a body that does not contain
                        // "Liked". The returned like id is stored on both copies so a later unlike
                        // can send it; otherwise showUnliked turns "4" back into "3".
                        if (statusCode == 200 && !body.contains("Liked")) {

                            singlePostItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            singlePostItem.getPostFooter().setLikeUserStatus(true);
                            singlePostItem.getPostFooter().setLike_id(jsonObjectBody.
                                    getJSONObject("body").
                                    getString("id"));
                            postItem.getPostFooter().setLike_id(jsonObjectBody.
                                    getJSONObject("body").
                                    getString("id"));

                        } else {
                            // Roll back the optimistic like
                            showUnliked();
                        }
                        adapter.updateItem(postPosition, singlePostItem);

                        // Sent after success and after a rollback alike, carrying postItem so
                        // listeners get the final state.
                        sendBroadcast(new Intent().putExtra("post_id", postItem.getPostId())
                                .putExtra("update_post", (Parcelable) postItem)
                                .setAction("single_item_like_update"));

                    } catch (JSONException mE) {
                        mE.printStackTrace();
                    }
                })
                , error -> runOnUiThread(() -> {
                    view.setEnabled(true);
                    showUnliked();
                    adapter.updateItem(postPosition, singlePostItem);
                })
        );
    }

    /**
     * Unlikes the tapped post at once, sending the like id saved by an earlier like or by the
     * fetched footer, then keeps or undoes the change.
     */
    private void sendPostUnLikeRequest(LikeType likeType, View view) {
        view.setEnabled(false);
        headers.clear();
        headers.put("id", singlePostItem.getPostFooter().getLike_id());
        headers.put("likeByUserID", profileId);
        headers.put("likeOn", "Post");
        headers.put("likeType", likeType.name());
        headers.put("mode", LikeType.UNLIKE.name());
        headers.put("postID", singlePostItem.getPostId());
        headers.put("postUserid", singlePostItem.getPostUserid());

        // The count drops at once through showUnliked, for example "4" shows as "3".
        totalPostLikes = singlePostItem.getPostFooter().getPostTotalLike();
        showUnliked();

        adapter.updateItem(postPosition, singlePostItem);

        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(LikeLoveQuery.createPostLikeQuery, headers),
                response -> runOnUiThread(() -> {
                    String data = Tools.lamdaResponseToJSONFormat(response.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(data);

                        JSONObject jsonObjectBody = jsonObject
                                .getJSONObject("likerslaAddLikes");

                        int statusCode = jsonObjectBody
                                .getInt("statusCode");
                        String body = jsonObjectBody
                                .getString("body");
                        view.setEnabled(true);
                        // An unlike counts only with status 200 and a body containing "Unliked";
                        // otherwise showLiked restores "4".
                        if (statusCode == 200 && body.contains("Unliked")) {

                            singlePostItem.getPostFooter().setPostTotalLike(totalPostLikes);
                            singlePostItem.getPostFooter().setLikeUserStatus(false);

                        } else {
                            // Roll back the optimistic unlike
                            showLiked();
                        }
                        adapter.updateItem(postPosition, singlePostItem);

                        // As with a like, the broadcast goes out after success and after a
                        // rollback.
                        sendBroadcast(new Intent().putExtra("post_id", postItem.getPostId())
                                .putExtra("update_post", (Parcelable) postItem)
                                .setAction("single_item_like_update"));

                    } catch (JSONException mE) {
                        mE.printStackTrace();
                    }
                })
                , error -> runOnUiThread(() -> {
                    // On a request error the view is enabled again and the optimistic unlike is
                    // undone.
                    view.setEnabled(true);
                    showLiked();
                    adapter.updateItem(postPosition, singlePostItem);
                })

        );
    }


    /**
     * Shows the post unliked: the optimistic unlike, or the rollback of the optimistic like. The
     * count never goes below zero: "0" stays "0", and "5" becomes "4".
     */
    private void showUnliked() {
        // totalPostLikes must hold a decimal number here; the result is written to both
        // singlePostItem and postItem so the list row and the broadcast copy agree.
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        postLikeNumeric = (postLikeNumeric <= 0) ? 0 : postLikeNumeric - 1;

        totalPostLikes = String.valueOf(postLikeNumeric);
        singlePostItem.getPostFooter().setPostTotalLike(totalPostLikes);
        singlePostItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setLikeUserStatus(false);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
    }

    /** Shows the post liked, the count up by one: the optimistic like, or the unlike's rollback. */
    private void showLiked() {
        // No upper bound applies; like its counterpart, it writes the same count and status to
        // both singlePostItem and postItem.
        postLikeNumeric = Integer.parseInt(totalPostLikes);
        postLikeNumeric = postLikeNumeric + 1;

        totalPostLikes = String.valueOf(postLikeNumeric);
        singlePostItem.getPostFooter().setLikeUserStatus(true);
        singlePostItem.getPostFooter().setPostTotalLike(totalPostLikes);
        postItem.getPostFooter().setLikeUserStatus(true);
        postItem.getPostFooter().setPostTotalLike(totalPostLikes);
    }
}
