/*
 * Lets the user reshare one post with an optional message, @mentions and a visibility choice.
 * onCreate takes the post from the intent, shows it as a one-item preview and watches the message
 * for a mention token. Each token sends a user search whose results fill a pick list, and picking
 * a user rewrites the message with highlighted names while recording name, id and markup in shared
 * lists and a map. Submit drops picks whose names left the text, turns names into markup and runs
 * a chain of requests: share meta, new post, REST row insert, share-count update, then
 * notifications and mentions. The chain ends in shareDone or shareFailed, and mentionRequestSeq
 * and the nextToken pair keep search responses in order and paged.
 */
package com.sydalio.android.Home.view.activity;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.sydalio.android.App;
import com.sydalio.android.Authentication.model.UserInfo;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLQueries.MentionQueries;
import com.sydalio.android.GraphQLQueries.NotificationQuery;
import com.sydalio.android.GraphQLQueries.SharePostQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.PostItem;
import com.sydalio.android.Home.model.PostShareObserver;
import com.sydalio.android.Home.service.LikeType;
import com.sydalio.android.Home.service.PostItemOnClickListener;
import com.sydalio.android.Home.service.PostShareStation;
import com.sydalio.android.Post.adapter.ChatAdapter;
import com.sydalio.android.Post.adapter.MentionUserAdapter;
import com.sydalio.android.Post.model.MentionUser;
import com.sydalio.android.Post.view.fragment.PostPermission;
import com.sydalio.android.Profile.adapter.WallPostAdapter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the PostPermission sheet's listener, whose
 * onButtonClicked callback sets postPermission.
 */
public class PostShare extends AppCompatActivity implements View.OnClickListener, PostPermission.BottomSheetListener {

    private ImageView imageEmoji;
    private ViewGroup rootView;
    /**
     * Built in setUpEmojiPopup against rootView and editPostMessage, and opened or closed by the
     * emoji icon in onClick.
     */
    private EmojiPopup emojiPopup;

    private ImageView imgPermission;
    private TextView tvPermission, tvAudience;
    /**
     * Shows only the post being shared; its click callbacks have empty bodies, so likes and edits
     * in the preview do nothing.
     */
    WallPostAdapter adapter;

    private RecyclerView sharedRecyclerview;

    /**
     * Filled from the received item in onCreate; subCategoryId is set to the empty string there
     * and sent that way as the new post's category.
     */
    private String postId, categoryId, subCategoryId, postType, userName;
    /**
     * postID is the post the share points at, and sharePostUserId is that item's author, which is
     * compared with the current profile to decide who gets a notification.
     */
    String postID, sharePostUserId;
    TextView tvSubmitPost;
    private TextView tvProfileNameID;
    private CircleImageView imgPostUser;
    ProgressBar pbPost;
    EmojiEditText editPostMessage;
    /**
     * Holds exactly the one item from the intent, added before the adapter is created so it shows
     * at position 0.
     */
    public List<PostItem> postItemList;
    /**
     * Receives the message text when the user submits a non-empty message.
     */
    ChatAdapter chatAdapter;
    private PrefManager manager;

    private boolean networkOk;
    public User userData;
    /**
     * 0 means Public, 1 Only me and 2 Friends; an int field starts at 0, so a share is public
     * unless the sheet or setAsPrivate changes it.
     */
    private int postPermission;


    RecyclerView recyclerViewSearchMention;
    /**
     * Read by mentionUserToggle to choose between VISIBLE and GONE for the pick list.
     */
    boolean rvMentionUserShow;

    /**
     * The mention token returned by Tools.getMention for the current text and cursor start; its
     * first character is dropped before searching.
     */
    String userQuery;

    /**
     * Reused for every search and cleared at the start of each request, so it only ever holds the
     * current query's variables.
     */
    private final HashMap<String, Object> searchVariables = new HashMap<>();


    /**
     * The signed-in user's id from PrefManager; sent as userID in searches, as the sharer in the
     * meta record and as actionCreator in notifications.
     */
    String profileId;
    private String imageUrl;

    CircularProgressView progressView;

    private String deviceId;
    private String token;

    /**
     * The list position the preview came from; posted back through PostShareStation on success so
     * the caller can update that row.
     */
    int sharePostPosition;
    String nextToken = null;
    /**
     * The search text that produced nextToken; a token is only reused when the new query equals
     * this text.
     */
    String nextTokenQuery;
    int mentionRequestSeq;
    /**
     * Stays false until the first search response with or without data arrives; while false, a
     * one-character token or an empty token neither searches nor hides the list.
     */
    boolean isFirstTimeShowMention;
    /**
     * The shared item's share count at launch; after the row insert succeeds, this value plus one
     * is written back to the shared post.
     */
    int totalShare;
    /**
     * Reads the item and position extras, wires the views, fills the preview and header, and
     * installs the text watcher that drives mention search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_share_edit);
        // If the intent carries no extras Bundle at all, getExtras() is null and this line throws
        // before the null check below.
        PostItem item = getIntent().getExtras().getParcelable("item_key");
        sharePostPosition = getIntent().getExtras().getInt("share_post_position");
        // Every later line reads from item, so a missing item ends the activity here instead of
        // failing piecemeal.
        if (item==null){
            throw new AssertionError("Null data item received!");
        }
        sharedRecyclerview = findViewById(R.id.sharedRecyclerview);
        recyclerViewSearchMention = findViewById(R.id.rvSearchMention);
        networkOk = NetworkHelper.hasNetworkAccess(this);
        chatAdapter =new ChatAdapter();
        manager = new PrefManager(this);
        progressView = findViewById(R.id.progress_view);
        rootView = findViewById(R.id.main_activity_root_view);
        tvPermission = findViewById(R.id.tvPermission);
        imgPermission = findViewById(R.id.imgPermission);
        editPostMessage = findViewById(R.id.editPostMessage);
        tvSubmitPost = findViewById(R.id.tvSubmitPost);


        tvSubmitPost.setOnClickListener(this);
        pbPost = findViewById(R.id.progress_bar_post);
        imgPostUser = findViewById(R.id.imgPostUser);
        tvProfileNameID = findViewById(R.id.tvProfileNameID);

        postItemList = new ArrayList<>();
        profileId = manager.getProfileId();
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        // Fills the header name and photo from the user held by AppSingleton.
        getUserInformation(profileId);
        postItemList.add(item);
        // The "PostShare" source string and empty second string are passed through to
        // WallPostAdapter as they stand.
        adapter = new WallPostAdapter(this, postItemList,"PostShare","", new PostItemOnClickListener() {
            @Override
            public void clickOnLikeUnLike(View itemView, LikeType likeType, int position, PostItem item, View viewlistener) {

            }

            @Override
            public void itemEditOnClick(View view, int position, String type) {

            }
        });
        sharedRecyclerview.setAdapter(adapter);
        postId = item.getSharedPostId();

        // When the item is itself a share ("1"), the new share points at the older post; sharing a
        // share of post A creates another share of A rather than of the share. getIsShared() must
        // not be null, since equals is called on it.
        postID = item.getIsShared().equals("1")
                ? item.getOldPostID() : item.getPostId();
        // getPostFooter() must not be null here.
        totalShare=item.getPostFooter().getPostTotalShare();
        categoryId = item.getCatId();
        subCategoryId = "";
        friends = "";
        postType = item.getPostType();
        userName = item.getPostUserInfo().getUserName();
        sharePostUserId=item.getPostUserid();

        imageEmoji = findViewById(R.id.main_activity_emoji);
        imageEmoji.setOnClickListener(this);

        findViewById(R.id.contentPostPermission).setOnClickListener(this);
        findViewById(R.id.imageCancelPost).setOnClickListener(this);
        setUpEmojiPopup();

        // Must exist before any pick, since the pick listener appends matching name words to it.
        mList = new ArrayList<>();
        tvAudience = findViewById(R.id.tvAudience);
        tvAudience.setText(item.getCatName());


        // Each edit recomputes contentTitle and the mention token; searches and list visibility
        // follow from the token's length and isFirstTimeShowMention.
        editPostMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Kept trimmed; submit reads it for the message, for pruning picks and for markup,
                // and the pick listener replaces the token inside it.
                contentTitle = charSequence.toString().trim();
                userQuery = Tools.getMention(charSequence.toString(), start);
                // A token longer than one character always shows the list and searches. A
                // one-character token does so only after the first response has arrived, and then
                // searches with an empty query since substring(1) leaves nothing.
                if (!Tools.isNullOrEmpty(userQuery)) {
                    if (userQuery.length() > 1) {
                        rvMentionUserShow = true;
                        mentionUserToggle();
                        mentionUsers();
                    } else {
                        if (isFirstTimeShowMention) {
                            if (!Tools.isNullOrEmpty(userQuery)) {
                                rvMentionUserShow = true;
                                mentionUserToggle();
                                mentionUsers();
                            } else {
                                if (Tools.isNullOrEmpty(userQuery)) {
                                    rvMentionUserShow = false;
                                    mentionUserToggle();
                                }
                            }
                        }
                    }
                } else {
                    // With no token, the inner non-empty test fails, so once a response has
                    // arrived the list is hidden; before that nothing changes.
                    if (isFirstTimeShowMention) {
                        if (!Tools.isNullOrEmpty(userQuery)) {
                            rvMentionUserShow = true;
                            mentionUserToggle();
                            mentionUsers();
                        } else {
                            if (Tools.isNullOrEmpty(userQuery)) {
                                rvMentionUserShow = false;
                                mentionUserToggle();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A deactivated account ("1") is forced to Only me and cannot change it.
        if (isDeactivate().equals("1")){
            setAsPrivate();
        }
    }

    /**
     * Runs its body through runOnUiThread; called from onCreate on the main thread, so the body
     * runs at once.
     */
    private void getUserInformation(String uId) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userData = AppSingleton.getOurInstance().getUser();
                tvProfileNameID.setText(userData.getFirstName() + " " + userData.getLastName());
                // The photo URL is built from the user's active photo file name and loaded with
                // the profile drawable as placeholder.
                imageUrl = "https://media-cdn.example/public/uploads/post_images/" + userData.getProfilePhotoActive();
                if (!Tools.isNullOrEmpty(imageUrl)) {
                    Picasso.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.profile).into(imgPostUser);
                    Picasso.with(getApplicationContext()).load(imageUrl).placeholder(R.drawable.profile).into(imgPostUser);
                }
            }
        });

    }

    /**
     * Disables the permission row so the sheet cannot open, and sets the same label and value (1)
     * that onButtonClicked uses for Only me.
     */
    private void setAsPrivate() {
        runOnUiThread(()->{
            findViewById(R.id.contentPostPermission).setEnabled(false);
            imgPermission.setImageResource(R.drawable.ic_user_posted_permission_only_me);
            tvPermission.setText("Only me");
            postPermission = 1;
        });

    }


    /**
     * Parses the stored user info JSON with Gson and returns its deactivated flag; the stored
     * string must parse to a UserInfo, or getDeactivated() is called on null.
     */
    public String isDeactivate() {
        String strUserInfo = manager.getUserInfo();
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(strUserInfo, UserInfo.class);
        return userInfo.getDeactivated();
    }

    /**
     * beginDelayedTransition must run before the visibility change so that change is animated as a
     * 600 ms fade of the pick list alone.
     */
    final void mentionUserToggle() {
        Transition transition = new Fade();
        transition.setDuration(600);
        transition.addTarget(recyclerViewSearchMention);
        TransitionManager.beginDelayedTransition(rootView, transition);
        recyclerViewSearchMention.setVisibility(rvMentionUserShow ? View.VISIBLE : View.GONE);
    }
    /**
     * Checks the network before each search; without it a dialog is shown and the spinner is
     * stopped instead of sending.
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
     * This builds the search variables from the mention token. searchVariables is cleared first so keys
     * from an earlier search (email, lastName, nextToken) are not sent again.
     */
    private void sendMentionUserRequest() {
        String searchQuery;
        searchVariables.clear();
        // Removes the token's first character; "@john smith" becomes "john smith". The watcher
        // only calls this with a non-empty token, so substring(1) is in range.
        String query = String.valueOf(userQuery.substring(1));
        if (query.contains(" ")) {
            String[] parts = query.split(" ");
            // Four words split two and two: "ann marie van dyke" gives firstName "ann marie" and
            // lastName "van dyke".
            if (parts.length == 4) {
                searchVariables.put("firstName", parts[0] + " " + parts[1]);
                searchVariables.put("lastName", parts[2] + " " + parts[3]);
                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else if (parts.length == 3) {
                searchVariables.put("firstName", parts[0] + " " + parts[1]);
                searchVariables.put("lastName", parts[2]);

                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else if (parts.length == 2) {
                searchVariables.put("firstName", parts[0]);
                searchVariables.put("lastName", parts[1]);
                searchQuery = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else {
                if (userQuery.trim().length() > 1) {
                    searchVariables.put("firstName", parts[0]);
                    searchQuery = AdvanceSearchQuery.searchForFirst_nameFirstPage;
                } else {
                    searchVariables.put("firstName", query);
                    searchQuery = AdvanceSearchQuery.searchForFirst_nameFirstPage;
                }
            }
        } else {
            // With no space, the same text is tried as first name, last name and email. The
            // nextToken saved from the previous response is sent along with it only when that
            // response was for this same text.
            searchVariables.put("firstName", query);
            searchVariables.put("lastName", query);
            searchVariables.put("email", query);
            if (!query.equals(nextTokenQuery)) nextToken = null;
            if (nextToken != null) searchVariables.put("nextToken", nextToken);
            searchQuery = AdvanceSearchQuery.getUserSearch;

        }
        // Every branch also sends the caller's id and a page size of 10.
        searchVariables.put("userID", profileId);
        searchVariables.put("limit", 10);
        final int requestSeq = ++mentionRequestSeq;
        // The response and error callbacks post their view work through runOnUiThread, where the
        // sequence check also runs.
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(searchQuery, searchVariables),
                response -> {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (requestSeq != mentionRequestSeq) return;
                            if (response.getData() != null) {
                                try {
                                    // Missing searchUsers or items throws JSONException, caught
                                    // below and printed, and no list is built from that page.
                                    JSONObject jsonObject = new JSONObject(response.getData());
                                    JSONArray jsonArray = jsonObject.getJSONObject("searchUsers").getJSONArray("items");
                                    // The token is kept in a field and reused only by the next
                                    // search for this same text.
                                    nextToken = jsonObject.getJSONObject("searchUsers").isNull("nextToken") ? null : jsonObject.getJSONObject("searchUsers").getString("nextToken");
                                    nextTokenQuery = query;

                                    List<MentionUser> mentionUsers = new ArrayList<>();
                                    // Each result becomes a MentionUser unless AppSingleton
                                    // reports it blocked or its own blockUser.items list is
                                    // non-empty.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Missing or null id fields leave the id as an empty
                                        // string rather than failing.
                                        String userId = "";
                                        if (!jsonArray.getJSONObject(i).isNull("id"))
                                            if (!Tools.isNull(jsonArray.getJSONObject(i).getString("id")))
                                                userId = jsonArray.getJSONObject(i).getString("id");

                                        // Every result must carry blockUser.items; if one lacks
                                        // it, JSONException stops parsing of the whole page.
                                        JSONArray blockUserArray = jsonArray.getJSONObject(i).getJSONObject("blockUser").getJSONArray("items");
                                        if (!AppSingleton.getInstance().checkBlockUser(userId)) {
                                            if (blockUserArray.length() == 0) {

                                                MentionUser mentionUser = new MentionUser();
                                                mentionUser.setId(userId);


                                                String userName = "";
                                                if (!jsonArray.getJSONObject(i).isNull("userName"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("userName")))
                                                        userName = jsonArray.getJSONObject(i).getString("userName");
                                                mentionUser.setUserName(userName);


                                                String firstName = "";
                                                if (!jsonArray.getJSONObject(i).isNull("firstName"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("firstName")))
                                                        firstName = jsonArray.getJSONObject(i).getString("firstName");


                                                String lastName = "";
                                                if (!jsonArray.getJSONObject(i).isNull("lastName"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("lastName")))
                                                        lastName = jsonArray.getJSONObject(i).getString("lastName");
                                                // Missing names fall back to empty strings, so the
                                                // display can be "John " or a single space.
                                                mentionUser.setDisplay(firstName + " " + lastName);


                                                String photo = "";
                                                if (!jsonArray.getJSONObject(i).isNull("profilePhotoActive"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("profilePhotoActive")))
                                                        photo = jsonArray.getJSONObject(i).getString("profilePhotoActive");
                                                mentionUser.setPhoto(photo);


                                                // Star counts default to "0" when absent or null and
                                                // are kept as strings.
                                                String totalGoldStars = "0";
                                                if (!jsonArray.getJSONObject(i).isNull("totalGoldStars"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("totalGoldStars")))
                                                        totalGoldStars = jsonArray.getJSONObject(i).getString("totalGoldStars");
                                                mentionUser.setGoldStars(totalGoldStars);


                                                String totalSilverStars = "0";
                                                if (!jsonArray.getJSONObject(i).isNull("totalSilverStars"))
                                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("totalSilverStars")))
                                                        totalSilverStars = jsonArray.getJSONObject(i).getString("totalSilverStars");
                                                mentionUser.setSliverStars(totalSilverStars);
                                                mentionUsers.add(mentionUser);

                                            }
                                        }
                                    }

                                    // Runs when a user is picked: records the pair, rewrites the
                                    // message with the chosen name highlighted, builds markup for
                                    // each kept pick and hides the list.
                                    MentionUserAdapter.RecyclerViewClickListener listener = (v, position) -> {
                                        // Reads from the mentionUsers list captured for this page,
                                        // so positions match what the adapter shows.
                                        String nameSelected = mentionUsers.get(position).getDisplay();
                                        String mentionUserId = mentionUsers.get(position).getId();

                                        // nameList and idList grow together, so the same index
                                        // always pairs a name with its id.
                                        nameList.add(nameSelected);
                                        isMentionSelected = true;
                                        idList.add(mentionUserId);
                                        StringBuilder builder = new StringBuilder();
                                        builder.append(nameSelected);

                                        // friendSet is a List, so picking the same user twice adds
                                        // the id twice.
                                        friendSet.add(mentionUserId);
                                        // Only a capacity hint: two characters per ", " plus the
                                        // ids' lengths. For ids "a1" and "b2" that is 2*2+4 = 8.
                                        int joinedLength = (2 * friendSet.size()) + friendSet.stream().mapToInt(String::length).sum();
                                        StringBuilder builderFriends = new StringBuilder(joinedLength);
                                        for (String s : friendSet) builderFriends.append(", ").append(s);
                                        // Drops the leading ", " and all whitespace: ", a1, b2"
                                        // becomes "a1,b2".
                                        friends = builderFriends.substring(2).replaceAll("\\s+", "");
                                        if (nameList.size() > 0) {
                                            String[] builderSplit = builder.toString().split(" ");
                                            // Replaces every occurrence of the token with the
                                            // chosen name: "hi @jo" with token "@jo" and name
                                            // "John Doe" becomes "hi John Doe".
                                            String editTextSpan = contentTitle.replace(userQuery, nameSelected);
                                            String[] bold = editTextSpan.split(" ");
                                            SpannableString stringMain = new SpannableString(editTextSpan);
                                            // Each word of the chosen name that also appears as a
                                            // word of the new text, compared ignoring case, is
                                            // appended to mList once per match.
                                            for (int i = 0; i < builderSplit.length; i++) {
                                                for (int j = 0; j < bold.length; j++) {
                                                    if (builderSplit[i].equalsIgnoreCase(bold[j])) {
                                                        mList.add(builderSplit[i]);
                                                    }
                                                }
                                            }
                                            List<String> nameUpdater = new ArrayList<>();
                                            List<String> idUpdater = new ArrayList<>();
                                            // Each pending name found in the text is kept with its
                                            // id and gets italic plus a background span over its
                                            // first occurrence; in "hi John Doe" that is 3 to 11.
                                            // Names no longer in the text are dropped.
                                            for (int i = 0; i < nameList.size(); i++) {
                                                int start = editTextSpan.indexOf(nameList.get(i));
                                                if (start >= 0) {
                                                    nameUpdater.add(nameList.get(i));
                                                    idUpdater.add(idList.get(i));

                                                    stringMain.setSpan(new StyleSpan(Typeface.ITALIC), start,
                                                            nameList.get(i).length() + start,
                                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                    stringMain.setSpan(new BackgroundColorSpan(Color.parseColor("#D8DFEA")),
                                                            start, nameList.get(i).length() + start,
                                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                }
                                            }
                                            // Rebuilds both lists from only the kept pairs,
                                            // keeping their order and alignment.
                                            nameList.clear();
                                            idList.clear();
                                            nameList.addAll(nameUpdater);
                                            idList.addAll(idUpdater);
                                            // The inner loop only acts when j equals i, so each
                                            // name pairs with the id at its own index, e.g.
                                            // "@[John Doe](id:u1)".
                                            for (int i = 0; i < nameList.size(); i++) {
                                                String nameTitle = nameList.get(i);
                                                for (int j = 0; j < idList.size(); j++) {
                                                    String idTitle = idList.get(j);
                                                    if (i == j) {
                                                        String atMentionTitle = "@[" + nameTitle + "]" + "(id:" + idTitle + ")";
                                                        wordsToReplace.put(nameTitle, atMentionTitle);
                                                        // keySet returns a live view of wordsToReplace, so
                                                        // keys follows later additions to the map.
                                                        keys = wordsToReplace.keySet();
                                                        break;
                                                    }
                                                }
                                            }

                                            // Substitutes markup for each name in the plain text,
                                            // in the map's iteration order.
                                            mentionMessage = stringMain.toString();
                                            for (String key : keys) {
                                                mentionMessage = mentionMessage.replace(key, wordsToReplace.get(key));
                                            }

                                            // Clearing then appending the spannable keeps the
                                            // highlight spans; both edits call the text watcher
                                            // again, which recomputes contentTitle and the token.
                                            editPostMessage.setText("");
                                            editPostMessage.append(stringMain);

                                        }
                                        // Clears the token and hides the list so the next edit
                                        // starts a fresh search.
                                        userQuery = "";
                                        rvMentionUserShow = false;
                                        mentionUserToggle();

                                    };
                                    // A new adapter is set for each response, replacing the
                                    // previous page's list.
                                    MentionUserAdapter adapter = new MentionUserAdapter(PostShare.this, mentionUsers, listener);
                                    recyclerViewSearchMention.setAdapter(adapter);
                                    progressView.setVisibility(View.GONE);
                                    progressView.stopAnimation();
                                    // From now on, one-character and empty tokens are acted on by
                                    // the watcher.
                                    isFirstTimeShowMention = true;


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A response without data still counts as the first response for
                                // the watcher.
                                Toast.makeText(PostShare.this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                                progressView.setVisibility(View.GONE);
                                progressView.stopAnimation();
                                isFirstTimeShowMention = true;

                            }
                        }
                    });

                }, error -> {
            // The error path stops the spinner but leaves isFirstTimeShowMention unchanged.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                    progressView.stopAnimation();
                    Toast.makeText(PostShare.this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_emoji:
                emojiPopup.toggle();
                break;
            case R.id.tvSubmitPost:
                // Walks backward so remove(i) never shifts an entry not yet visited: with names
                // [A, B] and B erased, index 1 goes first and A stays at 0. Both lists lose the
                // same index and stay aligned.
                for (int i = nameList.size() - 1; i >= 0; i--) {
                    if (!contentTitle.contains(nameList.get(i))) {
                        nameList.remove(i);
                        idList.remove(i);
                    }
                }
                // A non-empty message is shown in the chat list and converted to markup before
                // sharing; an empty one is shared as is.
                if (!Tools.isNullOrEmpty(contentTitle)) {
                    chatAdapter.add(contentTitle);
                    RecyclerView recyclerView = findViewById(R.id.main_activity_recycler_view);
                    recyclerView.setAdapter(chatAdapter);

                    RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    // The markup version replaces contentTitle, which is what createShareNewPosts
                    // sends as postContent.
                    contentTitle = applyMentionMarkup(contentTitle, wordsToReplace);

                    shareAsPost();

                } else {
                    shareAsPost();
                }


                break;
            case R.id.contentPostPermission:
                // The sheet is opened with the current label so it can reflect the present choice.
                PostPermission.newInstance(tvPermission.getText().toString()).show(getSupportFragmentManager(), "PostPermission");

                break;
            case R.id.imageCancelPost:
                this.finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Hides the submit button and shows both progress views while the chain runs; shareFailed
     * restores the button on failure.
     */
    private void shareAsPost() {
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                pbPost.setVisibility(View.VISIBLE);
                tvSubmitPost.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                progressView.startAnimation();
                sendSharedPostRequest(postID,profileId,categoryId,subCategoryId);

        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
            progressView.setVisibility(View.GONE);
            progressView.stopAnimation();
        }
    }

    // Creates the share meta record, then the shared post, then stores the post row in the MySQL backend.
    private void sendSharedPostRequest( String postIDs,String profileIds,String categoryIds,String subCategoryIds ) {
        // Maps 0, 1 and 2 to Public, Only and Friend for the new post.
        Visibilty visibility = (postPermission == 0) ? Visibilty.Public : (postPermission == 1) ? Visibilty.Only : (postPermission == 2) ? Visibilty.Friend : null;
        // Step one creates the share meta record for the shared post id and the sharer; its
        // response is handled on the UI thread.
        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",createSharePost(postIDs,profileIds),response->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response.getData() == null) {
                        shareFailed();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        jsonObject = jsonObject.getJSONObject("createSharePostMeta");
                        // The meta record's id links the new post to the share.
                        String sharePostMetaID = jsonObject.getString("id");

                        // Step two creates the post with this user's message and chosen
                        // visibility; link and meme fields are empty, meamID is "0" and
                        // isSharePost is true. Its callback is not wrapped in runOnUiThread, so UI
                        // calls in it are posted explicitly.
                        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",createShareNewPosts(visibility, profileIds,contentTitle,PostContentType.TextPost,subCategoryIds,"","","","0","","","",true,sharePostMetaID,"false",false,"android"),
                                createPostResponse -> {
                                    if (createPostResponse.getData() == null) {
                                        runOnUiThread(() -> shareFailed());
                                        return;
                                    }
                                    try {
                                        String createPostData = createPostResponse.getData();
                                        JSONObject createdPost = new JSONObject(createPostData);
                                        createdPost = createdPost.getJSONObject("createPost");
                                        // A null total like count is stored as "0".
                                        String noNullTotalLike = Tools.isNull(createdPost.getString("totalLikes")) ? "0" : createdPost.getString("totalLikes");

                                        String userID = createdPost.getString("userID");
                                        String postID = createdPost.getString("id");
                                        // This string from the server shadows the Visibilty value
                                        // above and is what goes into the row.
                                        String visibility = createdPost.getString("visiblity");
                                        String postContentType = Tools.isNull(createdPost.getString("postContentType")) ? PostContentType.TextPost.name() : createdPost.getString("postContentType");

                                        // Booleans from the created post become 1 or 0 for the
                                        // row.
                                        int isSharePost = (createdPost.getBoolean("isSharePost")) ? 1 : 0;
                                        Tools.isNull(createdPost.getString("groupId"));
                                        Tools.isNull(createdPost.getString("postCategoryID"));
                                        int isGroupPost = (createdPost.getBoolean("isGroupPost")) ? 1 : 0;

                                        String createdAt = createdPost.getString("createdAt");

                                        // createdAt is split at "T" into date and time and the
                                        // time at "." to drop the fraction, giving "date time".
                                        // Both separators must be present; otherwise an index is
                                        // out of range, which is not a JSONException.
                                        String[] split = createdAt.split("T");
                                        String createdAtDate = split[0];
                                        String createdAtTimeWithFraction = split[1];
                                        String[] timeAndFraction = createdAtTimeWithFraction.split(Pattern.quote("."));
                                        String createdAtTime = timeAndFraction[0];
                                        String createdAtFraction = timeAndFraction[1];

                                        String mDate = createdAtDate + " " + createdAtTime;

                                        // The row marks the post as not a wall post, leaves
                                        // category ids empty and uses an empty group id when
                                        // userGroupID is null.
                                        String queryString = "{\"queryString\":{\"total_like\": \"" + noNullTotalLike + "\",\"user_id\":\"" + userID + "\",\"post_id\":\"" + postID + "\",\"permission\":\"" + visibility + "\",\"post_type\":\"" + postContentType + "\",\"is_shared\": " + isSharePost + ",\"is_wall\": " + 0 + ",\"cat_id\":\"\",\"subcat_id\":\"\",\"is_group\": " + isGroupPost + ",\"created_at\":\"" + mDate + "\",\"group_id\":\"" + (Tools.isNull(createdPost.getString("userGroupID")) ? "" : createdPost.getString("userGroupID")) + "\"}}";

                                        RestOptions options = RestOptions.builder()
                                                .addPath("/insertpostdata")
                                                .addBody(queryString.getBytes())
                                                .build();

                                        // Step three stores the row through the REST API at
                                        // /insertpostdata.
                                        Amplify.API.post("likerslamanageMysqlData", options,
                                                insertResponse -> {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            try {
                                                                // Success is read from statusCode inside the
                                                                // response body, not from the HTTP layer; only 200
                                                                // goes on.
                                                                JSONObject jsonObject = new JSONObject(new String(insertResponse.getData().getRawBytes(), StandardCharsets.UTF_8));
                                                                int statusCode = jsonObject.getInt("statusCode");
                                                                if (statusCode == 200) {
                                                                    // Step four writes the new share count to the shared
                                                                    // post: a preview with 4 shares sends 5.
                                                                    Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", updateTotalSharePost(postIDs,totalShare+1),
                                                                            response -> {
                                                                                if (response.getData() != null) {
                                                                                    // When the sharer is also the shared post's author
                                                                                    // (ids compared ignoring case), no sharedPost
                                                                                    // notification is sent; only mentions are.
                                                                                    if (profileId.equalsIgnoreCase(sharePostUserId)){

                                                                                        if (idList.size()>0){
                                                                                            // Each pick gets a mention on the new post and, if
                                                                                            // that returns data, a MentionOnPost notification.
                                                                                            // iNew gives the lambda an effectively final index.
                                                                                            // These requests are not awaited before the activity
                                                                                            // finishes.
                                                                                            for (int i = 0; i < idList.size() ; i++) {
                                                                                                final int iNew = i;
                                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", createMention(idList.get(i),postID),
                                                                                                        mentionResponse ->{
                                                                                                            if (mentionResponse.getData()!=null){
                                                                                                                Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", createNotifications(profileId, false, false, "MentionOnPost",idList.get(iNew),postID),
                                                                                                                        mentionNotificationResponse -> { },
                                                                                                                        mentionNotificationError -> { }
                                                                                                                );
                                                                                                            }
                                                                                                        }, mentionError -> { }
                                                                                                );
                                                                                            }
                                                                                            // Same success steps as shareDone, run once all
                                                                                            // mention requests have been sent.
                                                                                            runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                    PostShareStation.getBus().post(new PostShareObserver(sharePostPosition));
                                                                                                    App.setIsPostShare(true);
                                                                                                    finish();
                                                                                                }
                                                                                            });
                                                                                        }else {
                                                                                            runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                    PostShareStation.getBus().post(new PostShareObserver(sharePostPosition));
                                                                                                    App.setIsPostShare(true);
                                                                                                    finish();
                                                                                                }
                                                                                            });

                                                                                        }

                                                                                    }else {
                                                                                        // Notifies the shared post's author;
                                                                                        // PostShare.this.postID is the shared post, while
                                                                                        // the local postID used for mentions is the new one.
                                                                                        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", createNotifications(profileId,false,false,"sharedPost",sharePostUserId,PostShare.this.postID),
                                                                                                sharedNotificationResponse -> {
                                                                                                    runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            if (sharedNotificationResponse.getData()!=null){
                                                                                                                if (idList.size()>0){
                                                                                                                    for (int i = 0; i < idList.size() ; i++) {
                                                                                                                        final int iNew = i;
                                                                                                                        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", createMention(idList.get(i),postID),
                                                                                                                                mentionResponse ->{
                                                                                                                                    if (mentionResponse.getData()!=null){
                                                                                                                                        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", createNotifications(profileId, false, false, "MentionOnPost",idList.get(iNew),postID),
                                                                                                                                                mentionNotificationResponse -> { },
                                                                                                                                                mentionNotificationError -> { }
                                                                                                                                        );
                                                                                                                                    }
                                                                                                                                }, mentionError -> { }
                                                                                                                        );
                                                                                                                    }
                                                                                                                    runOnUiThread(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                                            PostShareStation.getBus().post(new PostShareObserver(sharePostPosition));
                                                                                                                            App.setIsPostShare(true);
                                                                                                                            finish();
                                                                                                                        }
                                                                                                                    });
                                                                                                                }else {
                                                                                                                    runOnUiThread(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
                                                                                                                            PostShareStation.getBus().post(new PostShareObserver(sharePostPosition));
                                                                                                                            App.setIsPostShare(true);
                                                                                                                            finish();
                                                                                                                        }
                                                                                                                    });

                                                                                                                }

                                                                                                            } else {
                                                                                                                // Without notification data, mentions are skipped
                                                                                                                // and the share still ends as done.
                                                                                                                shareDone();
                                                                                                            }

                                                                                                        }
                                                                                                    });
                                                                                                },
                                                                                                sharedNotificationError -> runOnUiThread(() -> shareDone())
                                                                                        );
                                                                                    }

                                                                                } else {
                                                                                    // Once the row insert reports 200, a failed or empty
                                                                                    // count update still ends as done.
                                                                                    runOnUiThread(() -> shareDone());
                                                                                }
                                                                            },
                                                                            shareCountError -> runOnUiThread(() -> shareDone())
                                                                    );
                                                                } else {
                                                                    // A non-200 insert restores the submit button and
                                                                    // shows a not-shared toast.
                                                                    pbPost.setVisibility(View.GONE);
                                                                    tvSubmitPost.setVisibility(View.VISIBLE);
                                                                    Tools.toast(getApplicationContext(), "This post has not been shared to your profile.", R.drawable.ic_toastdoneicon);

                                                                }

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                // Any parse failure from the insert response ends as
                                                                // a failure, so the user can try again.
                                                                shareFailed();
                                                            }
                                                        }
                                                    });
                                                },
                                                insertError -> runOnUiThread(() -> shareFailed())
                                        );

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        runOnUiThread(() -> shareFailed());
                                    }
                                },
                                createPostError -> runOnUiThread(() -> shareFailed())
                        );
                    }catch (JSONException e){
                        e.printStackTrace();
                        shareFailed();
                    }

                }
            });

        },error->runOnUiThread(() -> shareFailed()));
    }



    /**
     * Sets the post's totalShares to the given value, so the caller passes the already incremented
     * count.
     */
    final GraphQLRequest<String> updateTotalSharePost(String _id,int totalShare) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", _id);
        map.put("totalShares", totalShare);
        return new SimpleGraphQLRequest<>(SharePostQueries.updateTotalShare, map, String.class, new GsonVariablesSerializer());
    }


    /**
     * Tags userId as mentioned on the post _id; called with the newly created post's id.
     */
    final GraphQLRequest<String> createMention(String userId,String _id) {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userId);
        map.put("postID", _id);
        return new SimpleGraphQLRequest<>(MentionQueries.mentionCreatePostUserTag, map, String.class, new GsonVariablesSerializer());
    }


    /**
     * Builds a notification from actionCreatorID to notificationTargetID about updatePostID, dated
     * today as yyyy-MM-dd in the device's default time zone.
     */
    final GraphQLRequest<String> createNotifications(String actionCreatorID, boolean isNotificationDetailsSeen, boolean isNotificationSeen, String notificationType, String notificationTargetID, String updatePostID) {
        Map<String, Object> map = new HashMap<>();

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateTime = sdf.format(Calendar.getInstance().getTime());
        map.put("actionCreator", actionCreatorID);
        map.put("isDetailsSeen", isNotificationDetailsSeen);
        map.put("isSeen", isNotificationSeen);
        map.put("notificationType", notificationType);
        map.put("ownerID", notificationTargetID);
        map.put("postID", updatePostID);
        map.put("notificationDate", currentDateTime);

        return new SimpleGraphQLRequest<>(NotificationQuery.createNotification, map, String.class, new GsonVariablesSerializer());
    }


    /**
     * Passes each argument as a GraphQL variable under the matching key; enum values are
     * serialized by GsonVariablesSerializer.
     */
    public GraphQLRequest<String> createShareNewPosts(
            Visibilty visiblity,
            String userID,
            String postContent,
            PostContentType postContentType,
            String postCategoryID,
            String linkpostURL,
            String linkpostTitle,
            String linkpostDescription,
            String meamID,
            String memeInputAddClassName,
            String memePreviewClassName,
            String memelistClassName,
            boolean isSharePost,
            String sharePostMetaID,
            String isBlocked,
            boolean isGroupPost,
            String postUsingDevice
    ) {

        Map<String,Object> map = new HashMap<>();

        map.put("visiblity",visiblity);
        map.put("userID",userID);
        map.put("postContent",postContent);
        map.put("postContentType",postContentType);
        map.put("postCategoryID",postCategoryID);
        map.put("linkpostURL",linkpostURL);
        map.put("linkpostTitle",linkpostTitle);
        map.put("linkpostDescription",linkpostDescription);
        map.put("meamID",meamID);
        map.put("memeInputAddClassName",memeInputAddClassName );
        map.put("memePreviewClassName",memePreviewClassName );
        map.put("memelistClassName",memelistClassName );
        map.put("isSharePost",isSharePost);
        map.put("sharePostMetaID",sharePostMetaID);
        map.put("isBlocked", isBlocked);
        map.put("isGroupPost", isGroupPost);
        map.put("postUsingDevice", postUsingDevice);

        return new SimpleGraphQLRequest<>(SharePostQueries.createShareNewPost,map,String.class,new GsonVariablesSerializer());
    }

    /**
     * Records that sharedByUserID shared oldPostID; the returned id becomes the new post's
     * sharePostMetaID.
     */
    public GraphQLRequest<String> createSharePost(String oldPostID ,String sharedByUserID) {
        Map<String,Object> map = new HashMap<>();
        map.put("oldPostID",oldPostID);
        map.put("sharedByUserID",sharedByUserID);
        return new SimpleGraphQLRequest<>(SharePostQueries.createSharePostMeta,map, String.class, new GsonVariablesSerializer());
    }


    /**
     * The message with markup in place of names, rebuilt on each pick.
     */
    String mentionMessage;
    /**
     * Starts as "" so submitting without typing still has a non-null message.
     */
    String contentTitle = "";


    /**
     * Picked display names; idList holds their ids at the same indexes, and both are pruned on
     * pick and on submit.
     */
    List<String> nameList = new ArrayList<>();

    List<String> idList = new ArrayList<>();

    /**
     * Maps each kept display name to its "@[name](id:id)" markup; entries are added and never
     * removed.
     */
    Map<String, String> wordsToReplace = new HashMap<>();


    Set<String> keys = wordsToReplace.keySet();

    String friends;
    /**
     * Picked ids in pick order, duplicates included, joined into friends.
     */
    List<String> friendSet = new ArrayList<>();
    boolean isMentionSelected;
    ArrayList<String> mList;

    /** Each picked name becomes its markup, longest first, leaving markup already in the text as it is (EditPost uses it too). */
    static String applyMentionMarkup(String text, Map<String, String> wordsToReplace) {
        // With no picks, the text is returned unchanged.
        if (wordsToReplace.isEmpty()) return text;
        List<String> sorted = new ArrayList<>(wordsToReplace.keySet());
        // Longest names first so the regex alternation prefers them: with "Ann" and "Ann Lee",
        // "Ann Lee" in the text must match whole rather than as "Ann".
        sorted.sort((a, b) -> b.length() - a.length());
        // The first alternative matches markup already present, so "@[Ann](id:u1) Ann" keeps its
        // markup and only the bare "Ann" is replaced.
        StringBuilder alt = new StringBuilder("@\\[[^\\]]*\\]\\(id:[^)]*\\)");
        // Names are quoted so characters such as "." or "(" match literally.
        for (String k : sorted) alt.append('|').append(Pattern.quote(k));
        Matcher m = Pattern.compile(alt.toString()).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String g = m.group();
            // Markup matches are not keys, so they are written back as they were.
            String rep = wordsToReplace.containsKey(g) ? wordsToReplace.get(g) : g;
            // quoteReplacement keeps any "$" or "\" in a name from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Success path: shows the toast, posts the list position for the caller and sets the app-wide
     * share flag before closing; callers run it on the UI thread.
     */
    private void shareDone() {
        Tools.toast(getApplicationContext(), "This post has been successfully shared to your profile.", R.drawable.ic_toastdoneicon);
        PostShareStation.getBus().post(new PostShareObserver(sharePostPosition));
        App.setIsPostShare(true);
        finish();
    }

    /**
     * Restores the submit button, hides both progress views and leaves the screen open for another
     * try.
     */
    private void shareFailed() {
        pbPost.setVisibility(View.GONE);
        tvSubmitPost.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        progressView.stopAnimation();
        Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
    }


    /**
     * Must run after rootView, editPostMessage and imageEmoji are found; it swaps the icon to a
     * keyboard while the popup shows and back when it closes.
     */
    private void setUpEmojiPopup() {
        emojiPopup = EmojiPopup.Builder.fromRootView(rootView).setOnEmojiBackspaceClickListener(ignore -> {
        }).setOnEmojiClickListener((ignore, ignore2) -> {
        }).setOnEmojiPopupShownListener(() -> imageEmoji.setImageResource(R.drawable.ic_keyboard))
                .setOnSoftKeyboardOpenListener(ignore -> {
                }).setOnEmojiPopupDismissListener(() -> imageEmoji.setImageResource(R.drawable.emoji_twitter_category_smileysandpeople))
                .setOnSoftKeyboardCloseListener(() -> {
                })
                .setKeyboardAnimationStyle(R.style.emoji_fade_animation_style)
                .setPageTransformer(new PageTransformer())
                .build(editPostMessage);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onButtonClicked(int image, String text) {
        tvPermission.setText(text);
        imgPermission.setImageResource(image);
        // Labels must match the sheet's strings exactly; any other label updates the text and icon
        // but keeps the previous postPermission, and "Friends Only" gives 2.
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
}
