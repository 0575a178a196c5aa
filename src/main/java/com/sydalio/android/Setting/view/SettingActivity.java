/*
 * Reads the type and link extras and builds one of four pages. The notification page sets two
 * switches from the cached user, sends a mutation on each toggle and copies the answer back into
 * the cached user. The contributor page first loads the user's contributoSetting rows into a map,
 * then builds one check box for each group and each category. Each toggle creates or deletes a
 * row, updates the map and republishes it to the app-wide cache. Any other type loads the link in
 * a WebView.
 */
package com.sydalio.android.Setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.sydalio.android.Friend.view.NewFriendNotificationActivity;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLQueries.SettingsQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.CategoryGroupConverter;
import com.sydalio.android.ModelConvertor.ContributorSettingsConverter;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page for the "type" and "link" extras (both required). By default it shows the link in a
 * WebView under the type as title. "notification" holds the e-mail and push notification switches,
 * "contributor" the category groups and categories the user contributes to, and "findFriends"
 * hands over to the friend requests and people you may know (NewFriendNotificationActivity).
 */
public class SettingActivity extends AppCompatActivity {

    /**
     * The signed-in user's id, read once in onCreate and sent with every request.
     */
    private String userId;
    private ImageView progressBar;
    /**
     * Set only on the contributor page; addCheckBox relies on it being there.
     */
    private LinearLayout contributorList;
    /**
     * Category (or group) id to the id of the user's contributoSetting row for it.
     */
    private final HashMap<String, String> contributions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        String type = getIntent().getStringExtra("type");
        String link = getIntent().getStringExtra("link");
        // Both extras are checked before any branch, so even findFriends, which never uses the
        // link, fails without one.
        if (type == null || link == null)
            throw new AssertionError("Null data item received!");
        userId = Tools.getMyId(this);
        progressBar = findViewById(R.id.progress_bar);
        Glide.with(this).load(R.drawable.image).into(progressBar);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.tvTitle);
        switch (type) {
            case "notification":
                title.setText("Notification Settings");
                findViewById(R.id.notificationLayout).setVisibility(View.VISIBLE);
                // The cached user may be missing; each value is then null, which leaves both
                // switches on.
                User user = AppSingleton.getInstance().getUser();
                bindSwitch(R.id.switchEmailNotification, user == null ? null : user.getEmailNotification(), ProfileQueries.updateUserNotificationEmail);
                bindSwitch(R.id.switchPushNotification, user == null ? null : user.getPushNotification(), ProfileQueries.updateUserNotificationPush);
                break;
            case "contributor":
                title.setText("Contributor Settings");
                findViewById(R.id.contributorLayout).setVisibility(View.VISIBLE);
                contributorList = findViewById(R.id.contributorList);
                loadContributions();
                break;
            case "findFriends":
                // This page finishes straight away, so going back from the friend page skips it.
                startActivity(new Intent(this, NewFriendNotificationActivity.class));
                finish();
                break;
            default:
                title.setText(type);
                WebView webView = findViewById(R.id.webView);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                // Links followed inside the page stay in this view.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(link);
        }
    }

    /**
     * "0" is off; any other value, also none yet, is on. The answer's two values go to the cached
     * user.
     */
    private void bindSwitch(int id, String value, String mutation) {
        Switch notificationSwitch = findViewById(id);
        notificationSwitch.setChecked(!"0".equals(value));
        // The listener is attached after setChecked, so setting the starting state sends no
        // mutation.
        notificationSwitch.setOnCheckedChangeListener((button, on) -> {
            HashMap<String, Object> variables = new HashMap<>();
            variables.put("id", userId);
            // The new state travels as "1" or "0" in the variable named totalFollowing of
            // whichever mutation was passed in.
            variables.put("totalFollowing", on ? "1" : "0");
            Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(mutation, variables),
                    response -> runOnUiThread(() -> {
                        try {
                            JSONObject updated = new JSONObject(response.getData()).getJSONObject("updateUser");
                            User user = AppSingleton.getInstance().getUser();
                            if (user != null) {
                                // optString keeps the cached value for any field the answer lacks,
                                // and the new User built by copyOfBuilder replaces the cached one.
                                AppSingleton.getInstance().setUser(user.copyOfBuilder()
                                        .emailNotification(updated.optString("emailNotification", user.getEmailNotification()))
                                        .pushNotification(updated.optString("pushNotification", user.getPushNotification())).build());
                            }
                        } catch (JSONException | NullPointerException e) {
                            failed();
                        }
                    }),
                    error -> runOnUiThread(this::failed));
        });
    }

    /**
     * Shared by every request here: it hides the progress image and shows a toast, and changes no
     * other state.
     */
    private void failed() {
        progressBar.setVisibility(View.GONE);
        Tools.toast(this, getString(R.string.networking_went_wrong), R.drawable.ic_close_24);
    }

    private void loadContributions() {
        // The progress image stays up across both requests and is hidden in the answer to
        // loadCategories or in failed().
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", userId);
        Amplify.API.query(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND, QueryRequest.queryRequest(SettingsQueries.getUserContributorSettings, variables),
                response -> runOnUiThread(() -> {
                    try {
                        JSONObject settings = new JSONObject(response.getData()).getJSONObject("getUser").getJSONObject("contributorSettingData");
                        JSONArray items = settings.getJSONArray("items");
                        for (int i = 0; i < items.length(); i++) {
                            // Maps categoryID to row id; if two items share a categoryID, the
                            // later one wins.
                            contributions.put(items.getJSONObject(i).getString("categoryID"), items.getJSONObject(i).getString("id"));
                        }
                        // Categories are fetched only after the map is filled, so each new check
                        // box can take its starting state from it.
                        loadCategories();
                    } catch (JSONException | NullPointerException e) {
                        failed();
                    }
                }),
                error -> runOnUiThread(this::failed));
    }

    /**
     * Each group and each of its categories gets a check box; "Personal Post" is left out.
     */
    private void loadCategories() {
        // This query goes through AppConstants.awsKey() rather than the user-pool API that the
        // other requests use.
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(SettingsQueries.getCategoryGroups, new HashMap<>()),
                response -> runOnUiThread(() -> {
                    // Hidden before parsing, so a malformed answer still clears it and failed()
                    // only adds the toast.
                    progressBar.setVisibility(View.GONE);
                    try {
                        for (Category group : new CategoryGroupConverter(new JSONObject(response.getData()).getJSONObject("listGroups")).getPostCategories("contributor")) {
                            addCheckBox(group.getCategoryName(), group.getCategoryId(), true);
                            for (Subcatg category : group.getSubcatg()) {
                                // The leading spaces indent categories under their group; groups
                                // are sent with isGroup true, categories with false.
                                addCheckBox("      " + category.getSubCategoryName(), category.getSubCategoryId(), false);
                            }
                        }
                    } catch (JSONException | NullPointerException e) {
                        failed();
                    }
                }),
                error -> runOnUiThread(this::failed));
    }

    private void addCheckBox(String name, String categoryId, boolean isGroup) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(name);
        // The box is checked before the listener is set, so its starting state does not trigger
        // saveContribution.
        checkBox.setChecked(contributions.containsKey(categoryId));
        checkBox.setOnCheckedChangeListener((box, checked) -> saveContribution(box, categoryId, isGroup, checked));
        contributorList.addView(checkBox);
    }

    /**
     * Checking creates a contributoSetting row, unchecking deletes it. A failed request turns the
     * box back; the listener then finds nothing to change.
     */
    private void saveContribution(CompoundButton box, String categoryId, boolean isGroup, boolean add) {
        // Returns when the box already agrees with the map. For example, unchecking a saved
        // category gives add false with the key present, so a delete is sent; if that fails,
        // setChecked(true) calls back with add true and the key still present, and nothing is
        // sent.
        if (add == contributions.containsKey(categoryId)) return;
        // Disabled until the answer arrives, so the box cannot be toggled while its request is
        // pending.
        box.setEnabled(false);
        HashMap<String, Object> variables = new HashMap<>();
        if (add) {
            variables.put("userID", userId);
            variables.put("catID", categoryId);
            variables.put("isGroup", isGroup);
        } else {
            // Deleting needs the row id saved at load time or by an earlier create.
            variables.put("id", contributions.get(categoryId));
        }
        Amplify.API.mutate(AppConstants.AWS_COGNITO_USER_POOLS_BACKEND,
                QueryRequest.queryRequest(add ? SettingsQueries.createContributeSettings : SettingsQueries.deleteContributeSettings, variables),
                response -> runOnUiThread(() -> {
                    box.setEnabled(true);
                    try {
                        JSONObject data = new JSONObject(response.getData());
                        if (add) {
                            // The new row's id is stored so a later uncheck can delete it.
                            contributions.put(categoryId, data.getJSONObject("createContributoSetting").getString("id"));
                        } else {
                            // Read only to confirm the delete answered; when the field is missing
                            // it throws, and the box is turned back.
                            data.getJSONObject("deleteContributoSetting");
                            contributions.remove(categoryId);
                        }
                        // Republished only after the map has changed.
                        publishContributions();
                    } catch (JSONException | NullPointerException e) {
                        failed();
                        // Turning the box back fires the listener again; the guard at the top of
                        // this method stops it from sending when the map still holds the old
                        // state.
                        box.setChecked(!add);
                    }
                }),
                error -> runOnUiThread(() -> {
                    box.setEnabled(true);
                    failed();
                    box.setChecked(!add);
                }));
    }

    /**
     * Keeps the cached contributor categories (as UserConverter sets them at log-in) in step.
     */
    private void publishContributions() throws JSONException {
        // Rebuilds the whole list from the map in the {"items": [{categoryID, id}]} shape read in
        // loadContributions, so the same converter turns it into categories; the order follows the
        // HashMap's keys.
        JSONArray items = new JSONArray();
        for (String categoryId : contributions.keySet()) {
            items.put(new JSONObject().put("categoryID", categoryId).put("id", contributions.get(categoryId)));
        }
        AppSingleton.getInstance().setStartContributorCategory(
                new ContributorSettingsConverter(new JSONObject().put("items", items)).getContributors().getCategories());
    }
}
