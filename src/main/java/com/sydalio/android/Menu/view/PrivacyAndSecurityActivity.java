/*
 * Shows and edits the signed-in user's privacy settings and block list through Amplify GraphQL
 * calls. onCreate wires the views and adapters. If the device is online, it then calls the
 * no-argument sendPrivacyAndSecuritySettingRequest, which starts two queries: one sets the three
 * permission icons from the cached AppSingleton user, and the other loads the block list. Tapping
 * a permission row opens GroupPrivacyBottomSheet; the chosen value comes back through
 * onButtonClicks to the four-argument overload, which saves that one permission. A name search
 * fills friends, and one listener shared by both adapters routes block taps through a
 * check-then-create pair and unblock taps to a single mutation. Most request methods share the
 * headers field, clearing and refilling it before each send, and they show or hide the one
 * progressDialog.
 */
package com.sydalio.android.Menu.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.BlockType;
import com.amplifyframework.datastore.generated.model.User;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLQueries.UserQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.view.GroupPrivacyBottomSheet;
import com.sydalio.android.ModelConvertor.BlockUserConverter;
import com.sydalio.android.R;
import com.sydalio.android.Setting.adapter.BlockUserAdapter;
import com.sydalio.android.Setting.adapter.UserForBlockAdapter;
import com.sydalio.android.Setting.model.BlockUser;
import com.sydalio.android.Setting.model.Friend;
import com.sydalio.android.Setting.model.Permissions;
import com.sydalio.android.Setting.model.PrivacyInfo;
import com.sydalio.android.Setting.model.PrivacyType;
import com.sydalio.android.Setting.service.UserBlockClickListener;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PrivacyBottomSheetListener so that the bottom sheet opened by
 * callGroupPrivacyBottomSheet can report the picked value back to onButtonClicks.
 */
public class PrivacyAndSecurityActivity extends AppCompatActivity implements GroupPrivacyBottomSheet.PrivacyBottomSheetListener {

    /**
     * Current permission strings handed to the bottom sheet as its starting value. They are set by
     * the first query reply or by setData, and stay null until one of those runs.
     */
    private String wallPermission, photoPermission, messagePermission;
    private ImageView ivPostOnWallPrivacyIcon, ivPhotosPrivacyIcon, ivMessagePrivacyIcon;
    private EditText etFindUserEmail;

    private FrameLayout postOnWallPrivacyLayout, photosPrivacyLayout, messagePrivacyLayout;
    private RelativeLayout findUserLayout;
    private LinearLayout block_user_list_layout;
    private ImageView ivFindUser, ivSearchUserProgress_bar, blockChangeIV;
    ImageView ivBlockUserListProgress_bar;
    private TextView tvBlockCancel;

    private PrivacyInfo privacyInfo;

    /**
     * Label and icon choices with two and three options. They are filled in initialComponent.
     */
    private ArrayList<PrivacyType> privacyTwoTypes, privacyThreeTypes;

    private RecyclerView  findUserRecyclerView, recyclerView;
    private UserForBlockAdapter userForBlockAdapter;
    BlockUserAdapter blockUserAdapter;
    private PrefManager manager;

    private String token, userId, deviceId;
    /**
     * Shared variables map for most GraphQL requests. Each sender clears it and puts its own keys,
     * so entries from a previous request are never carried over.
     */
    private HashMap<String, Object> headers = new HashMap<>();

    private ImageView back;

    /**
     * Backing list of blockUserAdapter. It is changed in place with clear, add, addAll and remove,
     * followed by notifyDataSetChanged, and never reassigned after initialComponent.
     */
    ArrayList<BlockUser> blockUsers;
    private ArrayList<Friend> friends;

    private boolean isFirstTime = true;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Both fields are looked up from the same chat_box_switch id, so they refer to one view.
     */
    private Switch chatBox, chat_box_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_and_security);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        initialComponent();
        // Without network no request is sent, so the icons and block list stay at their layout
        // defaults and the permission strings stay null.
        if (NetworkHelper.hasNetworkAccess(this)) {
            sendPrivacyAndSecuritySettingRequest();
        } else {
            Tools.showNetworkDialog(this.getSupportFragmentManager());
        }
    }


    ProgressDialog progressDialog;
    /**
     * Cached user set from AppSingleton in the first query reply or before a permission mutation.
     * setData reads it without a null check.
     */
    User userData;


    /**
     * Must run before any request method, because it creates progressDialog, reads the token and
     * ids from PrefManager, and builds the adapters that the replies notify.
     */
    private void initialComponent() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCancelable(false);

        manager = new PrefManager(this);
        deviceId = manager.getDeviceId();
        token = manager.getToken();
        userId = manager.getProfileId();
        privacyInfo = new PrivacyInfo();
        // Starts privacyInfo with an empty block list and empty Permissions, so later readers
        // never get null for these two parts.
        privacyInfo.setBlockUsers(new ArrayList<BlockUser>());
        privacyInfo.setPermissions(new Permissions());

        privacyTwoTypes = new ArrayList<>();
        privacyThreeTypes = new ArrayList<>();
        blockUsers = new ArrayList<>();
        friends = new ArrayList<>();

        privacyTwoTypes.add(new PrivacyType("Public", R.drawable.ic_user_posted_permission_public));
        privacyTwoTypes.add(new PrivacyType("Nobody", R.drawable.ic_user_posted_permission_friend));

        privacyThreeTypes.add(new PrivacyType("Public", R.drawable.ic_user_posted_permission_public));
        privacyThreeTypes.add(new PrivacyType("Friends", R.drawable.ic_user_posted_permission_friend));
        privacyThreeTypes.add(new PrivacyType("Only Me", R.drawable.ic_user_posted_permission_only_me));


        back = findViewById(R.id.back);

        ivSearchUserProgress_bar = findViewById(R.id.ivSearchUserProgress_bar);
        ivBlockUserListProgress_bar = findViewById(R.id.ivBlockUserListProgress_bar);
        // Initialize the progress bar
        Glide.with(this).load(R.drawable.image).into(ivSearchUserProgress_bar);
        Glide.with(this).load(R.drawable.image).into(ivBlockUserListProgress_bar);

        postOnWallPrivacyLayout = findViewById(R.id.post_on_wall_privacy_layout);
        photosPrivacyLayout = findViewById(R.id.photos_privacy_layout);
        messagePrivacyLayout = findViewById(R.id.message_privacy_layout);
        findUserLayout = findViewById(R.id.find_user_layout);
        blockChangeIV = findViewById(R.id.block_change_layout);
        block_user_list_layout = findViewById(R.id.block_user_list_layout);

        //icons
        ivFindUser = findViewById(R.id.find_user);

        //edittext
        etFindUserEmail = findViewById(R.id.find_user_email);

        //icons
        ivPostOnWallPrivacyIcon = findViewById(R.id.post_on_wall_privacy_icon);
        ivPhotosPrivacyIcon = findViewById(R.id.photos_privacy_icon);
        ivMessagePrivacyIcon = findViewById(R.id.message_privacy_icon);

        findUserRecyclerView = findViewById(R.id.find_user_recycler_view);
        findUserRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tvBlockCancel = findViewById(R.id.block_cancel);
        chatBox = findViewById(R.id.chat_box_switch);
        // This empty listener is replaced when the same view gets a new listener below, because a
        // CompoundButton keeps only one OnCheckedChangeListener.
        chatBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });

        // One listener serves both lists: a block tap in the search results first runs the
        // duplicate check, and an unblock tap in the block list goes straight to the unblock
        // mutation.
        UserBlockClickListener listener = new UserBlockClickListener() {
            @Override
            public void onBlockClick(Friend friend, int position) {
                checkBlockedUserRequest(friend, position);
            }

            @Override
            public void onUnBlockClick(BlockUser blockUser, int position) {
                setUnBlockedUserRequest(blockUser, position);
            }
        };

        // Both adapters receive the activity's own lists. Later code changes those lists and then
        // notifies the adapters.
        blockUserAdapter = new BlockUserAdapter(PrivacyAndSecurityActivity.this, blockUsers, listener);
        userForBlockAdapter = new UserForBlockAdapter(PrivacyAndSecurityActivity.this, friends, listener);
        recyclerView.setAdapter(blockUserAdapter);
        findUserRecyclerView.setAdapter(userForBlockAdapter);

//        listeners
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        postOnWallPrivacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirstTime = false;
                // Passes the current wallPermission, which is still null if the first query reply
                // has not arrived yet.
                callGroupPrivacyBottomSheet("wall_permission", wallPermission);
            }
        });

        photosPrivacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirstTime = false;
                callGroupPrivacyBottomSheet("photos_see_permission", photoPermission);
            }
        });

        messagePrivacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFirstTime = false;
                callGroupPrivacyBottomSheet("message_send_permission", messagePermission);
            }
        });

        blockChangeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the change button for the search panel and hides any leftover no-result
                // text.
                blockChangeIV.setVisibility(View.GONE);
                block_user_list_layout.setVisibility(View.VISIBLE);
                findViewById(R.id.alertText).setVisibility(View.GONE);
            }
        });

        tvBlockCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel resets the search: it empties the text and results and returns the panel
                // to its closed state.
                etFindUserEmail.setText("");
                friends.clear();
                userForBlockAdapter.notifyDataSetChanged();
                findViewById(R.id.alertText).setVisibility(View.GONE);
                blockChangeIV.setVisibility(View.VISIBLE);
                block_user_list_layout.setVisibility(View.GONE);
            }
        });

        ivFindUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    // The length test runs on the untrimmed text, so " a" passes with two
                    // characters even though the search then trims it to "a".
                    if (etFindUserEmail.getText().toString().length() >= 2) {
                        sendFindUserRequest(etFindUserEmail.getText().toString());
                        // The keyboard is hidden only after a valid search is sent; the error
                        // branch keeps it open for correction.
                        Tools.hideKeyboard(PrivacyAndSecurityActivity.this, ivFindUser);
                    } else {
                        etFindUserEmail.setError(getString(R.string.please_input));
                    }
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                }
            }
        });

        etFindUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the field also clears old results, so stale matches are not left under
                // an empty box.
                if (etFindUserEmail.getText().toString().isEmpty()) {
                    friends.clear();
                    userForBlockAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        chat_box_switch = findViewById(R.id.chat_box_switch);
        // The checked state is set before the real listener is attached, so this initial value
        // reaches only the empty listener and sends no update.
        chat_box_switch.setChecked(AppSingleton.getInstance().getUser().getIsChattBoxActive());
        chat_box_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is_active) {
                update_user_chatBox(is_active);
                // The cached user is rebuilt with the new flag right away, independent of whether
                // update_user_chatBox's request later succeeds; that request only logs its
                // outcome.
                AppSingleton.getInstance().setUser(AppSingleton.getInstance().getUser().copyOfBuilder().isChattBoxActive(is_active).build()
                );
            }
        });
    }

    /**
     * Sends the chat-box flag for the id from Tools.getMyId(null) through the named API, using its
     * own map rather than the shared headers. Both the reply and the error are only logged.
     */
    private void update_user_chatBox(boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", Tools.getMyId(null));
        map.put("status", status);
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", new SimpleGraphQLRequest<>(SettingsQueries.upChatStatus, map, String.class, new GsonVariablesSerializer()), response -> {
            Log.e("update_user", response + "");
        }, e -> {
            Log.e("update_user", e + "");
        });
    }

    /**
     * First half of blocking. It fetches the current block list and stops with "Already Blocked!"
     * if the friend's id matches an entry; otherwise it calls setBlockedUserRequest. The progress
     * dialog shown here stays up across both requests.
     */
    private void checkBlockedUserRequest(Friend friend, int position) {
        progressDialog.show();
        headers.clear();
        headers.put("id", userId);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(SettingsQueries.getBlockUserListOld, headers), response -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.getData() != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response.getData());
                        JSONObject searchBlockedUser = responseObject.getJSONObject("searchBlockedUsers");
                        BlockUserConverter converter = new BlockUserConverter(searchBlockedUser);
                        ArrayList<BlockUser> blocks = new ArrayList<>(converter.getBlocksOld());
                        for (BlockUser b : blocks) {
                            // Ids are compared ignoring case, so "AbC" and "abc" count as the same
                            // user.
                            if (b.getUserId().equalsIgnoreCase(friend.getUserId())) {
                                progressDialog.hide();
                                Toast.makeText(PrivacyAndSecurityActivity.this, "Already Blocked!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Leaves progressDialog showing; setBlockedUserRequest dismisses it in
                        // each of its reply paths.
                        setBlockedUserRequest(friend, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                        progressDialog.hide();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                    progressDialog.hide();
                }
            }
        }), error -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                progressDialog.hide();
            }
        }));
    }

    private void callGroupPrivacyBottomSheet(String privacyComponentType, String permissionType) {
        // The sheet gets the component key and current value; its choice comes back through
        // onButtonClicks with the same key.
        GroupPrivacyBottomSheet groupPrivacyBottomSheet = new GroupPrivacyBottomSheet(privacyComponentType, permissionType);
        groupPrivacyBottomSheet.show(getSupportFragmentManager(), "groupPrivacyBottomSheet");
    }


    /**
     * Refreshes the three icons and permission strings from userData, so userData must already be
     * set by a query reply or by a permission mutation.
     */
    final void setData() {
        wallPermission = userData.getWhoCanAccessWall().toString();
        wallPermission = Tools.visibilityEnumToString(wallPermission);
        int wallPermDrawable = getThreeTypePrivacyDrawable(wallPermission);

        ivPostOnWallPrivacyIcon.setImageResource(wallPermDrawable);

        photoPermission = userData.getWhoCanAccessPhotos().toString();
        photoPermission = Tools.visibilityEnumToString(photoPermission);
        int photoPermDrawable = getThreeTypePrivacyDrawable(photoPermission);
        ivPhotosPrivacyIcon.setImageResource(photoPermDrawable);

        messagePermission = userData.getWhoCanSendMessage().toString();
        messagePermission = Tools.visibilityEnumToString(messagePermission);
        int messPermDrawable = getThreeTypePrivacyDrawable(messagePermission);
        ivMessagePrivacyIcon.setImageResource(messPermDrawable);
        blockUserAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a permission string to an icon: "0" gives the public icon, "1" gives the only-me icon,
     * and any other value, including an unknown one, falls back to the friends icon.
     */
    private int getThreeTypePrivacyDrawable(String permission) {
        int permDrawable = R.drawable.ic_user_posted_permission_friend;
        if (permission.equals("0")) {
            permDrawable = R.drawable.ic_user_posted_permission_public;
        } else if (permission.equals("1")) {
            permDrawable = R.drawable.ic_user_posted_permission_only_me;
        }
        return permDrawable;
    }

    /**
     * Starts two independent queries. The first reads getUser, then takes permissions from the
     * cached user. The second loads the block list through BlockUserConverter. The order in which
     * their replies land is not fixed. The block-list progress image is shown here and hidden by
     * either reply.
     */
    private void sendPrivacyAndSecuritySettingRequest() {
        ivBlockUserListProgress_bar.setVisibility(View.VISIBLE);
        headers.clear();
        headers.put("id", userId);
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(UserQueries.getUserData, headers),
                response -> {
                    if (response.getData() != null) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject data = new JSONObject(response.getData());
                                JSONObject userObj = data.getJSONObject("getUser");
                                // getUserData selects no blockUser, so this reply usually adds no
                                // entries; the block-list reply below fills the list.
                                JSONArray blocks = userObj.has("blockUser") ? userObj.getJSONObject("blockUser").getJSONArray("items") : new JSONArray();
                                // The three permissions come from the cached user in AppSingleton,
                                // not from the getUser JSON. The JSON is only read for block
                                // entries. userData is first set here.
                                User user = AppSingleton.getInstance().getUser();
                                userData = user;
                                for (int i = 0; i < blocks.length(); i++) {
                                    JSONObject block_obj = blocks.getJSONObject(i);
                                    // Entries whose block id equals the current user's own id are
                                    // skipped, so the user never appears in their own block list.
                                    if (block_obj.getString("userBlockID").equalsIgnoreCase(user.getId()))
                                        continue;
                                    blockUsers.add(new BlockUser(block_obj.getString("userBlockID"), block_obj.getString("firstName") + " " + block_obj.getString("lastName"), block_obj.getString("id"), block_obj.getString("profilePhotoActive")));
                                }
                                ivBlockUserListProgress_bar.setVisibility(View.INVISIBLE);
                                blockUserAdapter.notifyDataSetChanged();
                                Visibilty wall_p = user.getWhoCanAccessWall();
                                Visibilty photo_p = user.getWhoCanAccessPhotos();
                                Visibilty msg_p = user.getWhoCanSendMessage();
                                // Each enum name is converted by Tools.visibilityEnumToString and
                                // then mapped to an icon by getThreeTypePrivacyDrawable.
                                wallPermission = wall_p.name() != null ? wall_p.name() : "0";
                                wallPermission = Tools.visibilityEnumToString(wallPermission);
                                int wallPermDrawable = getThreeTypePrivacyDrawable(wallPermission);
                                ivPostOnWallPrivacyIcon.setImageResource(wallPermDrawable);

                                photoPermission = photo_p.name() != null ? photo_p.name() : "0";
                                photoPermission = Tools.visibilityEnumToString(photoPermission);
                                int photoPermDrawable = getThreeTypePrivacyDrawable(photoPermission);
                                ivPhotosPrivacyIcon.setImageResource(photoPermDrawable);
                                messagePermission = msg_p.name() != null ? msg_p.name() : "0";
                                messagePermission = Tools.visibilityEnumToString(messagePermission);
                                int messPermDrawable = getThreeTypePrivacyDrawable(messagePermission);
                                ivMessagePrivacyIcon.setImageResource(messPermDrawable);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }, error -> {
        });
        // The block-list query is sent right after the first one without waiting for its reply.
        headers.clear();
        headers.put("id", userId);

        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(SettingsQueries.getBlockUserListOld, headers), response -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.getData() != null) {
                    try {
                        JSONObject responseObject = new JSONObject(response.getData());
                        JSONObject searchBlockedUser = responseObject.getJSONObject("searchBlockedUsers");
                        BlockUserConverter converter = new BlockUserConverter(searchBlockedUser);
                        ArrayList<BlockUser> blocks = new ArrayList<>(converter.getBlocksOld());
                        // Clearing before addAll makes this reply replace the whole list instead
                        // of appending to entries added by the getUser reply.
                        blockUsers.clear();
                        blockUsers.addAll(blocks);
                        blockUserAdapter.notifyDataSetChanged();
                        ivBlockUserListProgress_bar.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }), error -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivBlockUserListProgress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }));


    }

    /**
     * Saves one permission, chosen by privacyComponentType. Any type other than wall or photos
     * falls through to the message permission. It starts from the current cached user.
     * The changed User is built before sending and reaches AppSingleton only if updateUser comes
     * back non-empty. In that case the screen also finishes. An empty updateUser still changes the
     * icon and sets the update flag, but leaves the cache alone and keeps the screen open.
     */
    private void sendPrivacyAndSecuritySettingRequest(String privacyComponentType, String permission, ImageView imageView, int resourceId) {
        // Offline, only the network dialog is shown; nothing is sent and the icon is not changed.
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            headers.clear();
            headers.put("id", userId);
            progressDialog.show();
            Visibilty visibility = Tools.visibilityStringToEnum(permission);
            String privacyAPI = "";
            User user = null;
            // Re-reads the cached user on each call, so a permission saved earlier in this screen
            // is kept in the new copy.
            userData = AppSingleton.getInstance().getUser();
            if (privacyComponentType.equalsIgnoreCase("wall_permission")) {
                privacyAPI = UserQueries.updateUserWhoCanAccessWall;
                headers.put("whoCanAccessWall", visibility);
                user = userData.copyOfBuilder().whoCanAccessWall(visibility).build();
            } else if (privacyComponentType.equalsIgnoreCase("photos_see_permission")) {
                privacyAPI = UserQueries.updateUserWhoCanAccessPhotos;
                headers.put("whoCanAccessPhotos", visibility);
                user = userData.copyOfBuilder().whoCanAccessPhotos(visibility).build();
            } else {
                privacyAPI = UserQueries.updateUserWhoCanSendMessage;
                headers.put("whoCanSendMessage", visibility);
                user = userData.copyOfBuilder().whoCanSendMessage(visibility).build();
            }
            // A final copy is needed because the reply lambda captures it; it is written to
            // AppSingleton only on a non-empty reply.
            final User finalUser = user;
            Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(privacyAPI, headers), response -> runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.hide();
                    // A reply with null data leaves the dialog hidden, the icon unchanged and the
                    // cache untouched, with no message.
                    if (response.getData() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getData());
                            JSONObject updated = jsonObject.getJSONObject("updateUser");
                            if (updated.length() > 0) {
                                AppSingleton.getInstance().setUser(finalUser);
                                userData = AppSingleton.getInstance().getUser();
                                imageView.setImageResource(resourceId);
                                AppSingleton.getInstance().setIsUserUpdate(true);
                                progressDialog.dismiss();
                                finish();
                            } else {
                                imageView.setImageResource(resourceId);
                                AppSingleton.getInstance().setIsUserUpdate(true);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }), error -> runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                    progressDialog.hide();
                }
            }));
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
        }
    }

    /**
     * Builds the search request from its own map. With an empty lastName, the map has no "lName"
     * key and the first-name-only query is used; otherwise both names are sent to the full query.
     */
    private GraphQLRequest<String> searchUserData(String firstName, String lastName) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("fName", firstName);
        map.put("userID", manager.getProfileId());
        if (!lastName.isEmpty()) {
            map.put("lName", lastName
            );
        }

        return new SimpleGraphQLRequest<>(
                lastName.isEmpty() ? SettingsQueries.searchUserForUserBlockWithoutLastName : SettingsQueries.searchUserForUserBlock,
                map,
                String.class,
                new GsonVariablesSerializer()
        );

    }

    /**
     * Clears the results before the reply arrives, then lists each match except the current user,
     * users for which AppSingleton.checkBlockUser returns true, and users whose blockUser items
     * are not empty.
     */
    private void sendFindUserRequest(String searchText) {
        friends.clear();
        progressDialog.show();
        // Splitting on single spaces: "Jane Doe Smith" gives first "Jane" and last "Doe", and
        // "Smith" is dropped. "Jane  Doe", with two spaces, splits to "Jane", "", "Doe", so
        // lastName is "" and the first-name-only query runs.
        String[] split = searchText.trim().split(" ");
        String lastName = split.length > 1 ? split[1] : "";
        String firstName = split.length > 0 ? split[0] : "";

        Amplify.API.query(AppConstants.awsKey(), searchUserData(firstName, lastName), response -> runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (response.getData() != null) {
                    try {

                        JSONObject responseObject = new JSONObject(response.getData());
                        JSONObject searchUserJSONObject = responseObject.getJSONObject("searchUsers");
                        int index = 0;
                        // The items array is read from the JSON again on each pass, and its length
                        // is checked before each item.
                        for (index = 0; index < searchUserJSONObject.getJSONArray("items").length(); index++) {
                            JSONObject UserJsonItem = searchUserJSONObject.getJSONArray("items").getJSONObject(index);
                            // The current user is compared with the Amplify Auth user id, ignoring
                            // case, so the user never appears among the people they can block.
                            if (!UserJsonItem.getString("id").equalsIgnoreCase(Amplify.Auth.getCurrentUser().getUserId())) {
                                Friend friend = new Friend();
                                friend.setFirstName(UserJsonItem.getString("firstName"));
                                friend.setLastName(UserJsonItem.getString("lastName"));
                                friend.setGoldStars(UserJsonItem.getString("totalGoldStars"));
                                friend.setSliverStars(UserJsonItem.getString("totalSilverStars"));
                                friend.setTotalFollower(UserJsonItem.getString("totalFollowers"));
                                friend.setTotalLikes(UserJsonItem.getString("totalLikes"));
                                friend.setUserId(UserJsonItem.getString("id"));
                                friend.setPhoto((UserJsonItem.getString("profilePhotoActive")));
                                friend.setUserName(UserJsonItem.getString("userName"));
                                JSONArray blockUserArray = UserJsonItem.getJSONObject("blockUser").getJSONArray("items");
                                // The two tests are nested, so both must pass for a match to be
                                // added.
                                if (!AppSingleton.getInstance().checkBlockUser(UserJsonItem.getString("id")))
                                    if (blockUserArray.length() == 0) {
                                        friends.add(friend);
                                    }
                            }
                        }
                        // Runs once after the loop, so a reply with no listed results shows the
                        // no-result text.
                        showAlertMessage();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs even when the reply data is null, so the list refreshes and the dialog
                // closes in every success-path case.
                userForBlockAdapter.notifyDataSetChanged();
                progressDialog.hide();
            }
        }), error -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                progressDialog.hide();
            }
        }));
    }


    /**
     * Shows the no-result text instead of the results list when friends is empty, and the reverse
     * otherwise. Searching and blocking both call it after changing friends.
     */
    private void showAlertMessage() {
        if (friends.size() == 0) {
            findViewById(R.id.alertText).setVisibility(View.VISIBLE);
            findUserRecyclerView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.alertText).setVisibility(View.GONE);
            findUserRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second half of blocking, reached only from checkBlockedUserRequest, whose progress dialog it
     * dismisses on every path. The "id" and "friendID" keys are sent empty, the mode is "Block",
     * and the type is the Profile block type.
     */
    private void setBlockedUserRequest(Friend friend, int position) {
        headers.clear();
        headers.put("id", "");
        headers.put("userID", manager.getProfileId());
        headers.put("mode", "Block");
        headers.put("friendID", "");
        headers.put("type", BlockType.Profile.name());
        headers.put("blockUserID", friend.getUserId());

        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, headers),
                    response -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            try {
                                if (response.getData() != null) {
                                    // The broadcast goes out as soon as data is present, before
                                    // the reply's status is parsed, so listeners hear about it
                                    // even for a non-200 or already-blocked result.
                                    sendBroadcast(new Intent().setAction("block_user_update"));
                                    JSONObject responseObject = new JSONObject(response.getData());

                                    // The block result comes as a JSON string inside the reply, so
                                    // it is parsed a second time to read statusCode and body.
                                    String likerslaBlock = responseObject.getString("likerslaBlockUnBlock");
                                    JSONObject resultObject = new JSONObject(likerslaBlock);

                                    String statusCode = resultObject.getString("statusCode");
                                    String body = resultObject.getString("body");
                                    if (statusCode.equals("200") && !body.equalsIgnoreCase("Already blocked!")) {

                                        BlockUser blockUser = new BlockUserConverter(resultObject.getJSONObject("body")).getBlock();
                                        // Uses the adapter position from the tap, so friends must
                                        // still be in the order the adapter showed when the tap
                                        // happened.
                                        friends.remove(position);
                                        blockUsers.add(blockUser);
                                        userForBlockAdapter.notifyDataSetChanged();
                                        blockUserAdapter.notifyDataSetChanged();
                                        String message = "You have blocked " + blockUser.getFirstName() + " " + blockUser.getLastName() + ".";
                                        Tools.toast(PrivacyAndSecurityActivity.this, message, R.drawable.ic_toastdoneicon);
                                        showAlertMessage();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }), error -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }));

        } else {
            progressDialog.dismiss();
            Tools.showNetworkDialog(getSupportFragmentManager());
        }


    }

    /**
     * Sends an "UnBlock" mode request with the entry's id, type and blocked user id. On success it
     * removes the row at the tapped position and copies the updated list into AppSingleton.
     */
    private void setUnBlockedUserRequest(BlockUser blockUser, int position) {
        progressDialog.show();
        headers.clear();
        headers.put("id", blockUser.getId());
        headers.put("userID", manager.getProfileId());
        headers.put("mode", "UnBlock");
        headers.put("friendID", "");
        headers.put("type", blockUser.getBlockType());
        headers.put("blockUserID", blockUser.getUserId());


        Amplify.API.mutate("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS", QueryRequest.queryRequest(SettingsQueries.createBlockedUserByLamda, headers),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.hide();
                        try {
                            // A null reply, or a block-result field that Tools.isNull rejects,
                            // counts as failure. In that case the list and cache stay unchanged
                            // and a network error toast is shown.
                            boolean failed = response.getData() == null
                                    || Tools.isNull(new JSONObject(response.getData()).getString("likerslaBlockUnBlock"));
                            if (!failed) {
                                String message = "You have unblocked " + blockUser.getFirstName() + " " + blockUser.getLastName() + ".";
                                blockUsers.remove(position);
                                blockUserAdapter.notifyDataSetChanged();
                                Tools.toast(PrivacyAndSecurityActivity.this, message, R.drawable.ic_toastdoneicon);
                                // Keeps the AppSingleton block list in step after an unblock,
                                // which affects later checkBlockUser filtering in the search.
                                AppSingleton.getInstance().setBlockUsers(blockUsers);

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }), error -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong), Toast.LENGTH_SHORT).show();
                        progressDialog.hide();
                    }
                }));
    }

    /**
     * Logs a screen-view analytics event on every resume, not only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Privacy & Security");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PrivacyAndSecurityFragment");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Callback from the bottom sheet. It routes each known component key to its icon view and to
     * the icon computed from the chosen value; any other key does nothing.
     */
    @Override
    public void onButtonClicks(String privacyComponentType, String permissionType, String valueAtIndex) {
        switch (privacyComponentType) {
            case "wall_permission":
                sendPrivacyAndSecuritySettingRequest(privacyComponentType, permissionType, ivPostOnWallPrivacyIcon, getThreeTypePrivacyDrawable(permissionType));
                break;
            case "photos_see_permission":
                sendPrivacyAndSecuritySettingRequest(privacyComponentType, permissionType, ivPhotosPrivacyIcon, getThreeTypePrivacyDrawable(permissionType));
                break;
            case "message_send_permission":
                sendPrivacyAndSecuritySettingRequest(privacyComponentType, permissionType, ivMessagePrivacyIcon, getThreeTypePrivacyDrawable(permissionType));
                break;
        }
    }
}
