/*
 * Shows one post received through the launching Intent, lets the user write a caption with inline
 * user mentions and pick a visibility, then shares the post as a new group post. While the user
 * types, a text watcher finds a mention query at the cursor, searches users through a GraphQL
 * query and fills a picker; choosing a user rewrites the caption and records that user's display
 * name and id in shared lists and a replacement map. On submit, the recorded names are swapped for
 * mention markup and a chain of nested calls runs in a fixed order: share metadata mutation, post
 * creation, REST insert, share-count update, owner notification, then one mention and notification
 * per picked user. Each step starts only from the previous step's success callback. On success it
 * posts a GroupPostShareObserver on GroupPostShareStation's bus and finishes.
 */
package com.sydalio.android.Group.view;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.api.rest.RestOptions;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.PostContentType;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.MentionQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.SharePostQueries;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.Group.adapter.GroupPostAdapter;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.Group.model.GroupPostShareObserver;
import com.sydalio.android.Group.service.GroupPostShareStation;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.postshare.PostShares;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Post.adapter.ChatAdapter;
import com.sydalio.android.Post.adapter.MentionUserAdapter;
import com.sydalio.android.Post.model.MentionUser;
import com.sydalio.android.Post.view.fragment.PostPermission;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PageTransformer;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks for the emoji toggle, permission picker, cancel and submit views through
 * onClick, and receives the chosen visibility from the PostPermission bottom sheet through
 * onButtonClicked.
 */
public class GroupPostShareActivity extends AppCompatActivity implements View.OnClickListener,
        PostPermission.BottomSheetListener {

    /**
     * Adapter position of the shared post, read from the Intent and sent back in the
     * GroupPostShareObserver after a successful share.
     */
    int sharePostPosition;
    /**
     * profileId and userIds both hold the current profile id. subCategoryId and friends start
     * empty. group_ID comes from the Intent and is sent as group_id in the REST insert body.
     */
    private String sharePostID, userIds, categoryId, subCategoryId,
            profileId, userQuery,  friends,group_ID;
    EmojiEditText editPostMessage;
    TextView tvSubmitPost, tvProfileNameID;
    private TextView tvPermission, tvAudience;
    private ImageView imgPermission, imageEmoji;
    ProgressDialog progressDialog;
    private RecyclerView sharedRecyclerview;
    /**
     * toUserId is the original post's owner and receives the "sharedPost" notification.
     * contentTitle tracks the trimmed editor text and becomes the new post's content. groupId is
     * filled only by the sticky GroupInfo event.
     */
    String postType, toUserId, fromUserId, deviceId, token, contentTitle,
            mentionMessage, groupId;
    /**
     * Gets the caption added on submit and is then attached to the chat list view.
     */
    ChatAdapter chatAdapter;
    /**
     * rvMentionUserShow decides the mention list visibility in mentionUserToggle.
     * isFirstTimeShowMention turns true after the first mention response that either had no data
     * or parsed, and from then on lets the watcher re-show or hide the list.
     */
    private boolean rvMentionUserShow, networkOk, isFirstTimeShowMention, isMentionSelected;
    /**
     * postPermission 0, 1 and 2 map to Public, Only and Friend visibility; it starts at 0, so
     * sharing without opening the picker is Public. totalShare is the original post's share count
     * at launch.
     */
    private int postPermission, totalShare;
    private PrefManager manager;
    private PostShares postShares;
    RecyclerView recyclerViewSearchMention;
    CircularProgressView progressView;
    private ViewGroup rootView;
    private EmojiPopup emojiPopup;
    private CircleImageView imgPostUser;
    private String imageUrl, userName;
    String postID;

    /**
     * Name words found in the rewritten caption, highlighted on each selection. It is never
     * cleared, so words from earlier selections stay in it and are highlighted again if the new
     * text still contains them.
     */
    ArrayList<String> mList;
    public List<PostItem> postItemList;
    GroupPostAdapter groupPostAdapter;
    /**
     * nameList and idList grow together on each selection, so index i in one pairs with index i in
     * the other. The same user picked twice is added twice.
     */
    List<String> nameList = new ArrayList<>();
    List<String> idList = new ArrayList<>();
    /**
     * Maps each picked display name to its "@[name](id:userId)" markup. Because the key is the
     * name, two users with the same display name end up sharing the later id.
     */
    Map<String, String> wordsToReplace = new HashMap<>();
    /**
     * keySet returns a live view of the map, so this reflects every later put without being
     * reassigned.
     */
    Set<String> keys = wordsToReplace.keySet();
    /**
     * Picked user ids in selection order, joined into the friends string.
     */
    List<String> friendSet = new ArrayList<>();

    /**
     * Assumes the Intent has extras. getExtras() is dereferenced three times before any check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_post_share);

        PostItem dataItem = getIntent().getExtras().getParcelable("item_key");
        sharePostPosition = getIntent().getExtras().getInt("share_post_position");
        group_ID = getIntent().getExtras().getString("groupId");


        // Checked after the other extras are read. A missing item stops the screen with an
        // AssertionError instead of rendering an empty preview.
        if (dataItem == null) {
            throw new AssertionError("Null data item received!");
        }
        // Registration delivers the sticky GroupInfo event; onDestroy undoes it.
        EventBus.getDefault().register(this);

        progressDialog = new ProgressDialog(GroupPostShareActivity.this);
        progressDialog.setMessage("Loading...");

        sharedRecyclerview = findViewById(R.id.sharedRecyclerview);

        recyclerViewSearchMention = findViewById(R.id.rvSearchMention);
        postShares = new PostShares();
        networkOk = NetworkHelper.hasNetworkAccess(this);
        chatAdapter = new ChatAdapter();
        manager = new PrefManager(this);
        progressView = findViewById(R.id.progress_view);
        rootView = findViewById(R.id.main_activity_root_view);
        tvPermission = findViewById(R.id.tvPermission);
        imgPermission = findViewById(R.id.imgPermission);
        editPostMessage = findViewById(R.id.editPostMessage);
        tvSubmitPost = findViewById(R.id.tvSubmitPost);
        tvProfileNameID = findViewById(R.id.tvProfileNameID);
        tvSubmitPost.setOnClickListener(this);
        postItemList = new ArrayList<>();

        tvProfileNameID.setText(manager.getProfileName());
        imgPostUser = findViewById(R.id.imgPostUser);
        imageUrl = manager.getProfileImage();

        // Images load only for a non-empty URL, with the profile drawable shown until the load
        // completes.
        if (!Tools.isNullOrEmpty(imageUrl)) {
            Picasso.with(this).load(imageUrl).placeholder(R.drawable.profile).into(imgPostUser);
            Picasso.with(this).load(imageUrl).placeholder(R.drawable.profile).into(imgPostUser);
        }

        // The adapter list holds exactly this one item, the post being shared, shown in
        // "PostShare" mode.
        postItemList.add(dataItem);


        groupPostAdapter = new GroupPostAdapter(this, postItemList, "PostShare", postItemOnClickListener);

        sharedRecyclerview.setAdapter(groupPostAdapter);

        // profileId, userIds and fromUserId all take the same stored profile id; profileId is what
        // the share and notification calls send.
        profileId = manager.getProfileId();
        userIds = manager.getProfileId();
        fromUserId = manager.getProfileId();
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        sharePostID = dataItem.getSharedPostId();
        postID = dataItem.getPostId();
        categoryId = dataItem.getCatId();
        // subCategoryId stays empty and is later passed as postCategoryID to createShareNewPosts.
        subCategoryId = "";
        friends = "";
        postType = dataItem.getPostType();
        userName = dataItem.getPostUserInfo().getUserName();
        toUserId = dataItem.getPostUserid();
        // The share-count update later writes this value plus one, so a count of 4 at launch is
        // stored as 5.
        totalShare = dataItem.getPostFooter().getPostTotalShare();

        Log.d("groupSharePost", " totalShare -> "+totalShare);

        imageEmoji = findViewById(R.id.main_activity_emoji);
        imageEmoji.setOnClickListener(this);
        findViewById(R.id.contentPostPermission).setOnClickListener(this);
        findViewById(R.id.imageCancelPost).setOnClickListener(this);
        // Must run after rootView, imageEmoji and editPostMessage are found, because the popup is
        // built from and bound to them.
        setUpEmojiPopup();

        mList = new ArrayList<>();

        tvAudience = findViewById(R.id.tvAudience);
        // The audience label shows the original post's category name.
        tvAudience.setText(dataItem.getCatName());


        editPostMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated on every keystroke, so contentTitle always holds the latest trimmed
                // text, including text set by a mention selection.
                contentTitle = s.toString().trim();
                // sendMentionUserRequest drops the query's first character with substring(1), so
                // only a query longer than one character carries search text.
                userQuery = Tools.getMention(s.toString(), start);
                if (!Tools.isNullOrEmpty(userQuery)) {
                    // Two or more characters always show the list and start a search.
                    if (userQuery.length() > 1) {
                        rvMentionUserShow = true;
                        mentionUserToggle();
                        mentionUsers();

                    } else {
                        // A one-character query shows the list and searches again, with empty
                        // search text, only after a first response has set isFirstTimeShowMention.
                        if (isFirstTimeShowMention) {
                            if (!Tools.isNullOrEmpty(userQuery)) {
                                rvMentionUserShow = true;
                                mentionUserToggle();
                                mentionUsers();
                            } else if ((Tools.isNullOrEmpty(userQuery))) {
                                rvMentionUserShow = false;
                                mentionUserToggle();
                            }
                        }
                    }
                } else {
                    // With no query at the cursor, the list is hidden only once
                    // isFirstTimeShowMention is set; before the first response nothing changes.
                    if (isFirstTimeShowMention) {
                        if (!Tools.isNullOrEmpty(userQuery)) {
                            rvMentionUserShow = true;
                            mentionUserToggle();
                            mentionUsers();
                        } else if ((Tools.isNullOrEmpty(userQuery))) {
                            rvMentionUserShow = false;
                            mentionUserToggle();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * beginDelayedTransition has to run before the visibility change so that the change fades over
     * 600 ms instead of jumping; only the mention list is animated.
     */
    private void mentionUserToggle() {
        Transition transition = new Fade();
        transition.setDuration(600);
        transition.addTarget(recyclerViewSearchMention);
        TransitionManager.beginDelayedTransition(rootView, transition);
        recyclerViewSearchMention.setVisibility(rvMentionUserShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The spinner started here is stopped by every branch of the response and error handlers in
     * sendMentionUserRequest. Offline, a network dialog is shown and no request is sent.
     */
    private void mentionUsers() {
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            progressView.setVisibility(View.VISIBLE);
            progressView.startAnimation();

            sendMentionUserRequest();

        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
            progressView.setVisibility(View.GONE);
            progressView.stopAnimation();
        }
    }

    /**
     * Amplify delivers both callbacks off the main thread, so each is wrapped in runOnUiThread
     * before it touches views or adapters.
     */
    private void sendMentionUserRequest() {
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                getListUsers(true, userQuery.substring(1)),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without data counts as a first response too, so it sets
                        // isFirstTimeShowMention and later keystrokes can hide or re-show the
                        // list.
                        if (response.getData() == null) {

                            Toast.makeText(GroupPostShareActivity.this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                            progressView.setVisibility(View.GONE);
                            progressView.stopAnimation();
                            isFirstTimeShowMention = true;

                        } else {
                            try {
                                // Expected shape is data.listUsers.items. A missing object or
                                // array throws JSONException, and the catch below then shows the
                                // error toast.
                                JSONObject jsonObject = new JSONObject(response.getData());

                                // Access the JSON object and retrieve the data as a List
                                JSONObject listUsers = jsonObject.getJSONObject("listUsers");
                                JSONArray itemsArray = listUsers.getJSONArray("items");

                                List<MentionUser> userList = new ArrayList<>();

                                // Missing or null-like text fields become "" and missing star
                                // counts become "0", so one sparse record does not abort the list.
                                for (int i = 0; i < itemsArray.length(); i++) {

                                    String id = (itemsArray.getJSONObject(i).isNull("id") || Tools.isNull(itemsArray.getJSONObject(i).getString("id"))) ? ""
                                            : itemsArray.getJSONObject(i).getString("id");

                                    // Every item must carry blockUser.items. If one lacks it, the
                                    // JSONException abandons the whole list, not just that user.
                                    JSONArray blockUsers = itemsArray.getJSONObject(i).getJSONObject("blockUser")
                                            .getJSONArray("items");


                                    // A user is offered only when the local block list does not
                                    // contain the id and the server reports no block records for
                                    // them.
                                    if (!AppSingleton.getInstance().checkBlockUser(id) && blockUsers.length() == 0) {
                                        MentionUser mentionUser = new MentionUser();
                                        mentionUser.setId(id);
                                        mentionUser.setUserName((itemsArray.getJSONObject(i).isNull("userName") ||
                                                Tools.isNull(itemsArray.getJSONObject(i).getString("userName"))) ? "" : itemsArray.getJSONObject(i).getString("userName"));
                                        // Display is first name, a space, then last name, so
                                        // firstName "Ann" with a null lastName gives "Ann " and
                                        // two nulls give " ".
                                        mentionUser.setDisplay(((itemsArray.getJSONObject(i).isNull("firstName") ||
                                                Tools.isNull(itemsArray.getJSONObject(i).getString("firstName"))) ? "" : itemsArray.getJSONObject(i).getString("firstName")) + " " +
                                                ((itemsArray.getJSONObject(i).isNull("lastName") ||
                                                        Tools.isNull(itemsArray.getJSONObject(i).getString("lastName"))) ? "" : itemsArray.getJSONObject(i).getString("lastName")));
                                        mentionUser.setPhoto((itemsArray.getJSONObject(i).isNull("profilePhotoActive") || Tools.isNull(itemsArray.getJSONObject(i).getString("profilePhotoActive")))
                                                ? "" :
                                                itemsArray.getJSONObject(i).getString("profilePhotoActive"));
                                        mentionUser.setGoldStars(itemsArray.getJSONObject(i).isNull("totalGoldStars") || Tools.isNull(itemsArray.getJSONObject(i).getString("totalGoldStars"))
                                                ? "0"
                                                : itemsArray.getJSONObject(i).getString("totalGoldStars"));
                                        mentionUser.setSliverStars(itemsArray.getJSONObject(i).isNull("totalSilverStars") || Tools.isNull(itemsArray.getJSONObject(i).getString("totalSilverStars"))
                                                ? "0"
                                                : itemsArray.getJSONObject(i).getString("totalSilverStars"));
                                        userList.add(mentionUser);
                                    }
                                }
                                // position indexes userList, the filtered list given to this
                                // adapter, so adapter positions line up with it.
                                MentionUserAdapter.RecyclerViewClickListener recyclerViewClickListener = (view, position) -> {
                                    String name = userList.get(position).getDisplay();
                                    String friendId = userList.get(position).getId();
                                    nameList.add(name);
                                    isMentionSelected = true;
                                    idList.add(friendId);
                                    StringBuilder builder = new StringBuilder().append(name);
                                    friendSet.add(friendId);
                                    // Capacity is 2 characters per id for the ", " separator plus
                                    // the id lengths. For ids "a1" and "b22" that is 2*2+2+3 = 9,
                                    // the exact length of ", a1, b22".
                                    int length = friendSet.size() * 2;

                                    for (String item : friendSet) {
                                        length += item.length();
                                    }
                                    StringBuilder result = new StringBuilder(length);

                                    for (String item : friendSet) {
                                        result.append(", ").append(item);
                                    }

                                    // substring(2) drops the leading separator and all whitespace
                                    // is removed, so the example yields "a1,b22".
                                    friends = result.substring(2).replaceAll("\\s+", "");

                                    // nameList was just appended to, so this block runs on every
                                    // selection.
                                    if (nameList.size() > 0) {
                                        // Splits the picked name into words, e.g. "Ann Lee"
                                        // becomes ["Ann","Lee"], for matching against the
                                        // rewritten caption.
                                        String[] names = builder.toString().split(" ");
                                        // userQuery is replaced as plain text wherever it stands
                                        // in the current text.
                                        String formatQueryUserId = contentTitle.replace(userQuery, "mention_" + friendId);
                                        // Uses the trimmed contentTitle, so leading and trailing
                                        // spaces of the typed text are lost in the rewritten
                                        // caption.
                                        String formatQueryUserName = contentTitle.replace(userQuery, name);
                                        String[] formatQueryStringArray = formatQueryUserName.split(" ");

                                        SpannableString spannableString = new SpannableString(formatQueryUserName);

                                        // Adds a name word to mList once for every caption word it
                                        // equals ignoring case. With names ["Ann","Lee"] and
                                        // caption words ["hello","Ann","Lee"], mList gains "Ann"
                                        // and "Lee".
                                        for (int i = 0; i < names.length; i++) {
                                            for (int j = 0; j < formatQueryStringArray.length; j++) {
                                                String firstName = names[i];
                                                String secondName = formatQueryStringArray[j];
                                                if (firstName.equalsIgnoreCase(secondName)) {

                                                    mList.add(names[i]);
                                                }
                                            }
                                        }

                                        // Highlight each matched mention name in italics with a background color
                                        for (int i = 0; i < mList.size(); i++) {

                                            // indexOf is case-sensitive and finds only the first
                                            // occurrence, so a word matched above in a different
                                            // case yields -1 and the start >= 0 check skips it.
                                            int start = formatQueryUserName.indexOf(mList.get(i));

                                            if (start >= 0) {
                                                // Exclusive-exclusive spans keep text typed at
                                                // either edge of a name outside the italic and
                                                // background styling.
                                                StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
                                                spannableString.setSpan(italicSpan, start, start + mList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                // A fixed background color parsed from a hex string,
                                                // applied over the same range as the italic span.
                                                BackgroundColorSpan defaultColorSpan = new BackgroundColorSpan(Color.parseColor("#D8DFEA"));
                                                spannableString.setSpan(defaultColorSpan, start, start + mList.get(i).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                            }
                                        }


                                        // Pairs each name with the id at the same index; the inner
                                        // loop stops at j == i. For "Ann Lee" with id "u7" the
                                        // entry is "Ann Lee" → "@[Ann Lee](id:u7)".
                                        for (int i = 0; i < nameList.size(); i++) {
                                            String value = nameList.get(i);
                                            for (int j = 0; j < idList.size(); j++) {
                                                String idValue = idList.get(j);

                                                if (i == j) {
                                                    wordsToReplace.put(value, "@[" + value + "](" + "id:" + idValue + ")");
                                                    keys = wordsToReplace.keySet();
                                                    break;
                                                }
                                            }
                                        }

                                        // Plain display text with every recorded name replaced by
                                        // its markup, built from the same map that onClick uses on
                                        // submit.
                                        mentionMessage = spannableString.toString();
                                        for (String key : keys) {
                                            mentionMessage = mentionMessage.replace(key, wordsToReplace.get(key));
                                        }

                                        // Clearing and appending fires the text watcher, which
                                        // sets contentTitle to the new display text and recomputes
                                        // userQuery before the lines below run.
                                        editPostMessage.setText("");
                                        editPostMessage.append(spannableString);

                                    }
                                    // Runs after the watcher calls triggered by the editor update,
                                    // so the query is cleared and the list hidden whatever the
                                    // watcher decided.
                                    userQuery = "";
                                    rvMentionUserShow = false;
                                    mentionUserToggle();

                                };

                                // Each response replaces the previous adapter, so the list shows
                                // only the latest search results.
                                MentionUserAdapter mentionUserAdapter = new MentionUserAdapter(GroupPostShareActivity.this, userList, recyclerViewClickListener);

                                recyclerViewSearchMention.setAdapter(mentionUserAdapter);

                                progressView.setVisibility(View.GONE);
                                progressView.stopAnimation();
                                // The success path also sets the flag; a JSON parse failure in the
                                // catch below does not.
                                isFirstTimeShowMention = true;

                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressView.setVisibility(View.GONE);
                                progressView.stopAnimation();
                                Toast.makeText(GroupPostShareActivity.this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }),
                error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        progressView.stopAnimation();
                        Toast.makeText(GroupPostShareActivity.this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                    }
                }));
    }



    /**
     * Variables are the search text as firstName, the isActive flag and the stored AWS user id,
     * passed with the UserQueries.getListUsers document.
     */
    private GraphQLRequest<String> getListUsers(boolean isActive, String firstName) {
        Map<String, Object> inputMap = new HashMap();
        inputMap.put("firstName", firstName);
        inputMap.put("isActive", isActive);
        inputMap.put("userID", manager.getUserIDAWS());
        return new SimpleGraphQLRequest<>(UserQueries.getListUsers, inputMap, String.class,
                new GsonVariablesSerializer());
    }

    /**
     * Dispatches on the clicked view's id for the four views registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_emoji:

                //toggle emoji keyboard
                emojiPopup.toggle();
                break;
            case R.id.contentPostPermission:
                // Passes the current label so the sheet can show the present choice; the pick
                // returns through onButtonClicked.
                PostPermission postPermission = PostPermission.newInstance(tvPermission.getText().toString());
                postPermission.show(getSupportFragmentManager(), "PostPermission");

                break;
            case R.id.imageCancelPost:

                finish();
                break;
            case R.id.tvSubmitPost:

                // With a caption, the editor text is read again and each recorded display name is
                // swapped for its markup before sharing, e.g. "hello Ann Lee" becomes "hello @[Ann
                // Lee](id:u7)". With no caption, contentTitle is sent as it stands, null if
                // nothing was ever typed.
                if (!Tools.isNullOrEmpty(contentTitle)) {

                    chatAdapter.add(contentTitle);
                    // The chat list's adapter and layout manager are set again on every submit
                    // that has a caption.
                    RecyclerView recyclerView = findViewById(R.id.main_activity_recycler_view);
                    recyclerView.setAdapter(chatAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(GroupPostShareActivity.this, RecyclerView.VERTICAL, false));

                    contentTitle = editPostMessage.getText().toString().trim();
                    for (String key : keys) {
                        contentTitle = contentTitle.replace(key, wordsToReplace.get(key));
                    }
                    shareAsPost();

                } else {
                    shareAsPost();

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows both the inline spinner and the blocking dialog. The dialog is dismissed after the
     * notification step returns data, or when the first mutation, the create-post parsing or the
     * REST insert fails.
     */
    private void shareAsPost() {
        // Offline, the network dialog is shown and nothing is sent. The blocking dialog is not
        // opened in that case.
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            progressView.setVisibility(View.VISIBLE);
            progressView.startAnimation();
            progressDialog.show();

            // Starts the nested chain; every later step runs inside the success callback of the
            // one before it.
            sendSharedPostRequest(postID, profileId, categoryId, subCategoryId, group_ID);
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
            progressView.setVisibility(View.GONE);
            progressView.stopAnimation();
        }
    }

    /**
     * Posts its work to the UI thread itself, so any network callback can call it directly.
     */
    private void onShareFailed() {
        runOnUiThread(() -> {
            progressView.setVisibility(View.GONE);
            progressView.stopAnimation();
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * postIDs is the original post, used for the share metadata and the share-count update.
     * group_IDs goes only into the REST body. profileIds is both the sharer and the new post's
     * owner.
     */
    private void sendSharedPostRequest(String postIDs, String profileIds, String categoryIds, String subCategoryIds, String group_IDs) {

        // Values outside 0 to 2 leave visibility null. Only onButtonClicked assigns
        // postPermission, and it only assigns 0, 1 or 2.
        Visibilty visiblity = null;
        if (postPermission == 0)
            visiblity = Visibilty.Public;
        else if (postPermission == 1)
            visiblity = Visibilty.Only;
        else if (postPermission == 2)
            visiblity = Visibilty.Friend;

        // Timestamp in a "yyyy-MM-ddTHH:mm:ss.SSSZ" shape. The Z is a literal character, and the
        // fields are in UTC.
        final String formattedDate = Tools.getAWSTime();
        Log.d("groupSharePost", "-> "+postIDs+" --- "+profileIds+" --- "+toUserId);
        // Copied into an effectively final local so the nested lambdas can capture it.
        Visibilty finalVisiblity = visiblity;
        // First step: records that profileIds shared postIDs. The id it returns links the new post
        // to that record.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                createSharePost(postIDs, profileIds),
                response -> {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    Log.d("groupSharePost", "createSharePostMeta-> "+response);
                                    JSONObject sharePostMetaObj = new JSONObject(response.getData());

                                   // Access the "createSharePostMeta" object
                                    JSONObject sharePostMeta = sharePostMetaObj.getJSONObject("createSharePostMeta");

                                    // Passed to createShareNewPosts as sharePostMetaID.
                                    String sharePostId = sharePostMeta.getString("id");

                                    // Creates the new post as a group text post marked as a share.
                                    // It uses the caption, an empty category, empty link and meme
                                    // fields, meamID "0", isBlocked "false", device "android" and
                                    // the UTC timestamp. This callback is not moved to the UI
                                    // thread; it only parses and builds the REST body.
                                    Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                            createShareNewPosts(finalVisiblity, profileIds, contentTitle, PostContentType.TextPost, subCategoryIds, "",
                                                    "", "", "0", "", "", "",
                                                    true, sharePostId, "false", true, "android", formattedDate), createPostResponse -> {
                                                try {

                                                    Log.d("groupSharePost", "createPost -> "+createPostResponse);
                                                    JSONObject createPostObject = new JSONObject(createPostResponse.getData());
                                                    JSONObject createPost = createPostObject.getJSONObject("createPost");

                                                    // A null-like like count defaults to "0" and a
                                                    // null-like content type to TextPost, so the REST
                                                    // body never carries those as null text.
                                                    String totalLike = Tools.isNull(createPost.getString("totalLikes")) ? "0" : createPost.getString("totalLikes");
                                                    String userId = createPost.getString("userID");
                                                    String post_id = createPost.getString("id");
                                                    String visiblity = createPost.getString("visiblity");
                                                    String postContentType = Tools.isNull(createPost.getString("postContentType")) ? PostContentType.TextPost.name() : createPost.getString("postContentType");
                                                    // Booleans become 1 or 0 because the REST body sends
                                                    // is_shared and is_group as bare numbers.
                                                    int isShared = createPost.getBoolean("isSharePost") ? 1 : 0;
                                                    Tools.isNull(createPost.getString("groupId"));
                                                    Tools.isNull(createPost.getString("postCategoryID"));
                                                    int isGroup = createPost.getBoolean("isGroupPost") ? 1 : 0;

                                                    // Turns "yyyy-MM-ddTHH:mm:ss.SSSZ" into "yyyy-MM-dd
                                                    // HH:mm:ss" by splitting at "T" and then at "."; the
                                                    // milliseconds part is left out. A value without "T"
                                                    // or "." makes the index lookups throw
                                                    // ArrayIndexOutOfBoundsException, which neither
                                                    // catch clause here handles.
                                                    String[] createdAtParts = createPost.getString("createdAt").split("T");
                                                    String date = createdAtParts[0];
                                                    String[] timeParts = createdAtParts[1].split(Pattern.quote("."));
                                                    String time = timeParts[0];
                                                    String milliSeconds = timeParts[1];
                                                    String createdAt = date + " " + time;
                                                    Tools.isNull(createPost.getString("userGroupID"));

                                                    // Hand-built JSON wrapped in a queryString object.
                                                    // Text values are quoted, while is_shared, is_wall
                                                    // and is_group are bare numbers. is_wall is always
                                                    // 0, cat_id and subcat_id are empty, and group_id
                                                    // comes from the Intent.
                                                    String jsonString = "{\"queryString\":{\"total_like\": \"" + totalLike +
                                                            "\",\"user_id\":\"" + userId +
                                                            "\",\"post_id\":\"" + post_id +
                                                            "\",\"permission\":\"" + visiblity +
                                                            "\",\"post_type\":\"" + postContentType +
                                                            "\",\"is_shared\": " + isShared +
                                                            ",\"is_wall\": " + 0 +
                                                            ",\"cat_id\":\"" + "" +
                                                            "\",\"subcat_id\":\"" + "" +
                                                            "\",\"is_group\": " + isGroup +
                                                            ",\"created_at\":\"" + createdAt +
                                                            "\",\"group_id\":\"" + group_IDs + "\"}}";

                                                    // The body is posted to the /insertpostdata path of
                                                    // the REST API named below.
                                                    RestOptions restOptions = RestOptions.builder()
                                                            .addPath("/insertpostdata")
                                                            .addBody(jsonString.getBytes())
                                                            .build();

                                                    Amplify.API.post("likerslamanageMysqlData", restOptions,
                                                            insertResponse -> {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            // The reply is decoded as UTF-8 and parsed as JSON;
                                                                            // success is judged by the statusCode field inside
                                                                            // the body.
                                                                            String responseText = new String(insertResponse.getData().getRawBytes(), StandardCharsets.UTF_8);
                                                                            Log.d("groupSharePost", "likerslamanageMysqlData -> "+responseText);
                                                                            JSONObject responseObj = new JSONObject(responseText);
                                                                            int statusCode = responseObj.getInt("statusCode");

                                                                            // Only a body with statusCode 200 goes on to the
                                                                            // share-count update; any other value takes the
                                                                            // error branch below.
                                                                            if (statusCode == 200) {

                                                                                // Sends an absolute count, the value read at launch
                                                                                // plus one, not an increment.
                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                        updateTotalSharePost(postIDs, totalShare+1),
                                                                                        totalShareResponse -> {
                                                                                            Log.d("groupSharePost", "updateTotalSharePost -> "+totalShareResponse);
                                                                                            // Only a response with data goes on to notifying the
                                                                                            // original post's owner.
                                                                                            if (totalShareResponse.getData() != null) {

                                                                                                // Notifies the original owner with type "sharedPost"
                                                                                                // about the original postID, not the new post's id.
                                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                                        createNotifications(profileId, false, false,
                                                                                                                "sharedPost", toUserId, postID),
                                                                                                        notificationResponse -> {
                                                                                                            Log.d("groupSharePost", "createNotifications -> "+notificationResponse);
                                                                                                            runOnUiThread(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {


                                                                                                                    if (notificationResponse.getData() != null) {


                                                                                                                        // For each picked user, the mention mutation and
                                                                                                                        // then a "MentionOnPost" notification for the new
                                                                                                                        // post are started. The loop does not wait for them:
                                                                                                                        // the success toast and finish run right after they
                                                                                                                        // are started, and their results and errors are not
                                                                                                                        // reported.
                                                                                                                        if (idList.size() > 0) {
                                                                                                                            for (int i = 0; i < idList.size(); i++) {

                                                                                                                                // Copied so the mention callback can read idList at
                                                                                                                                // this index later.
                                                                                                                                int finalI = i;
                                                                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                                                                        createMention(idList.get(i), post_id),
                                                                                                                                        mentionResponse -> {
                                                                                                                                            if (mentionResponse.getData() != null) {

                                                                                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                                                                                                                                                        createNotifications(profileId, false, false,
                                                                                                                                                                "MentionOnPost", idList.get(finalI), post_id),
                                                                                                                                                        notifyResponses -> {
                                                                                                                                                        },
                                                                                                                                                        error -> {
                                                                                                                                                        });
                                                                                                                                            }
                                                                                                                                        },
                                                                                                                                        error -> {
                                                                                                                                        });
                                                                                                                            }
                                                                                                                            // Success is shown once the owner notification
                                                                                                                            // returns data. It sets the App share flag, posts
                                                                                                                            // the item position to the share bus, then closes
                                                                                                                            // the screen and the dialog.
                                                                                                                            Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                                            App.setIsPostShare(true);
                                                                                                                            GroupPostShareStation.getBus().post(new GroupPostShareObserver(sharePostPosition));

                                                                                                                            finish();
                                                                                                                            progressDialog.dismiss();
                                                                                                                        } else {
                                                                                                                            Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                                            App.setIsPostShare(true);
                                                                                                                            GroupPostShareStation.getBus().post(new GroupPostShareObserver(sharePostPosition));

                                                                                                                            finish();
                                                                                                                            progressDialog.dismiss();
                                                                                                                        }
                                                                                                                    }

                                                                                                                }
                                                                                                            });

                                                                                                        }, error -> {
                                                                                                            Log.d("groupSharePost", "createNotifications error -> "+error);
                                                                                                            onShareFailed();
                                                                                                        });

                                                                                            }
                                                                                        }, error -> {
                                                                                            Log.d("groupSharePost", "updateTotalSharePost error -> "+error);
                                                                                            onShareFailed();
                                                                                        });
                                                                            }else {
                                                                                // A non-200 status shows the submit view again,
                                                                                // stops the spinner, closes the dialog and shows the
                                                                                // network error toast.
                                                                                tvSubmitPost.setVisibility(View.VISIBLE);
                                                                                progressView.setVisibility(View.GONE);
                                                                                progressView.stopAnimation();
                                                                                progressDialog.dismiss();
                                                                                Toast.makeText(GroupPostShareActivity.this, com.sydalio.android.R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                                                                            }



                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                            onShareFailed();
                                                                        }
                                                                    }
                                                                });
                                                            },
                                                            error -> {
                                                                Log.d("groupSharePost", "likerslamanageMysqlData error-> "+error);
                                                                onShareFailed();
                                                            }
                                                    );

                                                } catch (JSONException | NullPointerException e) {
                                                    e.printStackTrace();
                                                    onShareFailed();
                                                }
                                            }, error -> {
                                                Log.d("groupSharePost", "createPost error -> "+error);
                                                onShareFailed();
                                            });



                                } catch (JSONException | NullPointerException e) {
                                    e.printStackTrace();
                                    onShareFailed();
                                }



                            }
                        });

                }, error -> {
            Log.d("groupSharePost", "createSharePostMeta error -> "+error);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.GONE);
                            progressView.stopAnimation();
                            Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
        });

    }


    /**
     * The variables userID and postID tie a mentioned user to the newly created post, using
     * MentionQueries.mentionCreatePostUserTag.
     */
    final GraphQLRequest<String> createMention(String userId, String postId) {
        // Create an input map to hold the JSON arguments
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("userID", userId);
        inputMap.put("postID", postId);

        return new SimpleGraphQLRequest<>(MentionQueries.mentionCreatePostUserTag, inputMap, String.class, new GsonVariablesSerializer());
    }

    /**
     * Every call in this screen passes false for both seen flags. The notificationDate is today's
     * date as yyyy-MM-dd in the device's default time zone, unlike the UTC post timestamp.
     */
    final GraphQLRequest<String> createNotifications(String actionCreator,
                                                     boolean isDetailsSeen,
                                                     boolean isSeen, String notificationType,
                                                     String ownerID, String postID) {
        // Create an input map to hold the JSON arguments
        Map<String, Object> inputMap = new HashMap<>();
        final String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        inputMap.put("actionCreator", actionCreator);
        inputMap.put("isDetailsSeen", isDetailsSeen);
        inputMap.put("isSeen", isSeen);
        inputMap.put("notificationType", notificationType);
        inputMap.put("ownerID", ownerID);
        inputMap.put("postID", postID);
        inputMap.put("notificationDate", formattedDate);

        return new SimpleGraphQLRequest<>(
                NotificationQuery.createNotification, inputMap, String.class,
                new GsonVariablesSerializer());
    }

    /**
     * The server stores whatever totalShares is given, so the result is only as current as the
     * caller's count.
     */
    final GraphQLRequest<String> updateTotalSharePost(String postID, int totalShares) {
        // Create an input map to hold the JSON arguments
        Map<String, Object> inputMap = new HashMap<>();
        inputMap.put("id", postID);
        inputMap.put("totalShares", totalShares);

        return new SimpleGraphQLRequest<>(
                SharePostQueries.updateTotalShare, inputMap, String.class, new GsonVariablesSerializer());
    }

    /**
     * Map keys must match the variable names in SharePostQueries.createShareNewPost exactly as
     * spelled, including "visiblity" and "meamID". Enum values go into the map as enum objects for
     * the serializer to convert.
     */
    public GraphQLRequest<String> createShareNewPosts(
            Visibilty visibility, String userID, String postContent, PostContentType postContentType,
            String postCategoryID, String linkpostURL, String linkpostTitle,
            String linkpostDescription, String meamID, String memeInputAddClassName,
            String memePreviewClassName, String memelistClassName, boolean isSharePost,
            String sharePostMetaID, String isBlocked, boolean isGroupPost,
            String postUsingDevice, String createdAt) {

        HashMap postHashMap = new HashMap();
        postHashMap.put("visiblity", visibility);
        postHashMap.put("userID", userID);
        postHashMap.put("postContent", postContent);
        postHashMap.put("postContentType", postContentType);
        postHashMap.put("postCategoryID", postCategoryID);
        postHashMap.put("linkpostURL", linkpostURL);
        postHashMap.put("linkpostTitle", linkpostTitle);
        postHashMap.put("linkpostDescription", linkpostDescription);
        postHashMap.put("meamID", meamID);
        postHashMap.put("memeInputAddClassName", memeInputAddClassName);
        postHashMap.put("memePreviewClassName", memePreviewClassName);
        postHashMap.put("memelistClassName", memelistClassName);
        postHashMap.put("isSharePost", isSharePost);
        postHashMap.put("sharePostMetaID", sharePostMetaID);
        postHashMap.put("isBlocked", isBlocked);
        postHashMap.put("isGroupPost", isGroupPost);
        postHashMap.put("postUsingDevice", postUsingDevice);
        postHashMap.put("createdAt", createdAt);

        return new SimpleGraphQLRequest<>(SharePostQueries.createShareNewPost, postHashMap, String.class, new GsonVariablesSerializer());
    }

    /**
     * oldPostID is the post being shared and sharedByUserID is the current profile.
     */
    public GraphQLRequest<String> createSharePost(String oldPostID, String sharedByUserID) {
        HashMap postHashMap = new HashMap();
        postHashMap.put("oldPostID", oldPostID);
        postHashMap.put("sharedByUserID", sharedByUserID);

        return new SimpleGraphQLRequest<>(SharePostQueries.createSharePostMeta, postHashMap, String.class, new GsonVariablesSerializer());
    }

    /**
     * The popup is anchored to the root view and types into the caption editor. Its shown and
     * dismiss listeners swap the toggle icon between a keyboard and an emoji image; the other
     * listeners are empty.
     */
    private void setUpEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView)
                .setOnEmojiBackspaceClickListener(v -> {
                })
                .setOnEmojiClickListener((v, emoji) -> {

                })
                .setOnEmojiPopupShownListener(() -> {
                    imageEmoji.setImageResource(R.drawable.ic_keyboard);

                })
                .setOnSoftKeyboardOpenListener(keyBoardHeight -> {
                })
                .setOnEmojiPopupDismissListener(() -> {
                    imageEmoji.setImageResource(R.drawable.emoji_twitter_category_smileysandpeople);
                })
                .setOnSoftKeyboardCloseListener(() -> {
                })
                .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
                .setPageTransformer(new PageTransformer())
                .build(editPostMessage);
    }

    /**
     * Label and icon are always updated, but only the exact texts "Public", "Only me" and "Friends
     * Only" change postPermission; any other text keeps the previous value.
     */
    @Override
    public void onButtonClicked(int image, String text) {
        tvPermission.setText(text);
        imgPermission.setImageResource(image);
        switch (text) {
            case "Public":
                postPermission = 0;
                break;
            case "Only me":
                postPermission = 1;
                break;
            case "Friends Only":
                postPermission = 2;
                break;
        }
    }

    /**
     * Given to the preview adapter in onCreate. Both callbacks are empty, so edit and like actions
     * on the shared preview have no effect.
     */
    PostItemOnClickListener postItemOnClickListener = new PostItemOnClickListener() {
        @Override
        public void itemEditOnClick(View view, int position, String action) {

        }

        @Override
        public void clickOnLikeUnLike(View view, LikeType likeType, int position, PostItem listItem, View rootView) {

        }
    };

    /**
     * Pairs with the register call in onCreate so the bus drops this activity once it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery hands over the last posted GroupInfo as soon as the activity registers, and
     * MAIN delivers it on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupInfo groupInfo){
        groupId = groupInfo.getGroupId();
    }

}
