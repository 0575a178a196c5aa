/*
 * On each resume, this screen checks the network and the user, reads the groups the user manages
 * into AppSingleton, and then asks GroupContentService to reload, even if that read failed. The
 * service answers with a local broadcast; contentReceiver passes its data to show, which refills
 * the three section lists in place and rebuilds the category chips. Creating a group chains three
 * asynchronous steps: create the group, add the creator as an active member, then upload a photo
 * if one was picked. After them, opened resets the form and starts the group page. GroupForm holds
 * the create fields and is reused by GroupPageActivity.
 */
package com.sydalio.android.Group.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.GroupMemberStatus;
import com.amplifyframework.datastore.generated.model.GroupStatus;
import com.amplifyframework.datastore.generated.model.Policy;
import com.amplifyframework.datastore.generated.model.Privacy;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.GroupQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Group.adapter.GroupManageAdapterNew;
import com.sydalio.android.Group.adapter.GroupSuggestedAdapterNew;
import com.sydalio.android.Group.adapter.GroupYouInAdapterNew;
import com.sydalio.android.Group.model.GroupContent;
import com.sydalio.android.Group.model.GroupContentData;
import com.sydalio.android.Group.model.GroupYouIn;
import com.sydalio.android.Group.model.SuggestedCategory;
import com.sydalio.android.Group.model.SuggestedGroup;
import com.sydalio.android.Group.service.GroupContentService;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Post.view.activity.PostCategory;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.ImageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The groups hub (Menu → Groups): groups you manage, groups you're in, suggested groups and the categories of
 * public groups, plus the search box (GroupSearchActivity), "See all" categories (GroupByCategoryListInfoActivity)
 * and the form that creates a group. The lists arrive in GroupContentService's local broadcast; "groups you
 * manage" is read fresh first (GroupQueries.seeAllGroupYouManage) into AppSingleton, where the service takes it.
 * The lists are read again whenever the screen comes back.
 */
public class GroupContentActivity extends AppCompatActivity implements CreateGroupBottomSheet.BottomSheetListener {
    /**
     * Package-wide and static, so GroupForm's static upload can use it without an activity.
     */
    static final String API = AppConstants.AWS_COGNITO_USER_POOLS_BACKEND;
    /**
     * The request code of the image picker, checked again in onActivityResult.
     */
    static final int REQUEST_GROUP_PHOTO = 401;
    /**
     * The adapters keep these same list objects, so show must clear and refill them rather than
     * assign new lists.
     */
    private final List<SuggestedGroup> manage = new ArrayList<>(), youIn = new ArrayList<>(), suggested = new ArrayList<>();
    /**
     * Rebuilt by each show call from the shown categories, and sent to the "See all" screen.
     */
    private final ArrayList<String> categoryIds = new ArrayList<>();
    private RecyclerView.Adapter<?> manageAdapter, youInAdapter, suggestedAdapter;
    private FlexboxLayout categoryLayout;
    private View progress, createGroupLayout;
    private ImageView imgGroupPhoto;
    private GroupForm form;
    private Uri photoUri;
    private String userId;
    /**
     * Becomes true with the first broadcast, so later reloads refresh the sections without the
     * spinner.
     */
    private boolean loaded;

    private final BroadcastReceiver contentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GroupContent content = intent.getParcelableExtra(GroupContentService.GROUP_CONTENT_SERVICE_PAYLOAD);
            // A payload with no content or no data hides the spinner and shows a network error;
            // the sections keep whatever they showed before.
            if (content != null && content.getData() != null) show(content.getData());
            else {
                progress.setVisibility(View.GONE);
                Toast.makeText(GroupContentActivity.this, R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_content);
        // An empty id makes load return before any query, and makes Create group call
        // Tools.learnMoreAboutLiker instead of opening the form.
        userId = Tools.getMyId(this);
        progress = findViewById(R.id.progressGroupContent);
        categoryLayout = findViewById(R.id.suggestedCategoryLayout);
        createGroupLayout = findViewById(R.id.createGroupLayout);
        imgGroupPhoto = findViewById(R.id.imgGroupPhoto);
        form = new GroupForm(this, createGroupLayout);
        // Each adapter is created once over its own list and kept so that fill can notify it
        // later.
        manageAdapter = list(R.id.rvGroupManage, new GroupManageAdapterNew(this, manage, "Groups you manage"));
        youInAdapter = list(R.id.rvGroupYouIn, new GroupYouInAdapterNew(this, youIn, "Groups you're in"));
        suggestedAdapter = list(R.id.rvSuggestedGroup, new GroupSuggestedAdapterNew(this, suggested, "Suggested groups"));

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvSearchGroup).setOnClickListener(v -> startActivity(new Intent(this, GroupSearchActivity.class)));
        findViewById(R.id.tvSeeAllCategory).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The ids travel inside a Bundle that is itself put under the catIDs extra, so the
            // receiving screen has to unwrap both levels.
            bundle.putStringArrayList("catIDs", categoryIds);
            startActivity(new Intent(this, GroupByCategoryListInfoActivity.class).putExtra("catIDs", bundle));
        });
        findViewById(R.id.tvCreateGroup).setOnClickListener(v -> {
            if (userId.isEmpty()) Tools.learnMoreAboutLiker(v);
            else createGroupLayout.setVisibility(createGroupLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        imgGroupPhoto.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GROUP_PHOTO));
        findViewById(R.id.btnCreateGroup).setOnClickListener(v -> createGroup());

        // Registered in onCreate and removed in onDestroy, so a broadcast is also handled while
        // the screen is paused or stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(contentReceiver,
                new IntentFilter(GroupContentService.GROUP_CONTENT_SERVICE_MESSAGE));
    }

    private RecyclerView.Adapter<?> list(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        // Every section scrolls sideways. The adapter is returned so onCreate can keep it for
        // notifyDataSetChanged.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // form.onResume has to run on every return, because the category picker hands its choice
        // back through App's static fields, not through an activity result.
        form.onResume();
        load();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(contentReceiver);
        super.onDestroy();
    }

    /**
     * Reads the groups the user created, then runs GroupContentService, whose broadcast fills the screen.
     */
    private void load() {
        // Without a network, only the dialog is shown, and the sections keep their old content.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        if (userId.isEmpty()) return;
        // Only the first load shows the spinner; show hides it when the broadcast arrives.
        if (!loaded) progress.setVisibility(View.VISIBLE);
        HashMap<String, Object> variables = new HashMap<>();
        variables.put("userID", userId);
        variables.put("next", null);
        Amplify.API.query(API, QueryRequest.queryRequest(GroupQueries.seeAllGroupYouManage, variables),
                response -> {
                    try {
                        // GroupContentService takes the managed groups from AppSingleton, so they
                        // are stored before it runs. With no data or a JSON error, the value
                        // stored earlier is left as it was.
                        if (response.getData() != null)
                            AppSingleton.getInstance().setGroupInfo(new GroupDataConverter(new JSONObject(response.getData())).getGroupUsers());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The service runs whether or not the managed-groups read succeeded, so the
                    // other sections still load; the error callback below does the same.
                    new GroupContentService().reload(new Intent(), getApplicationContext());
                },
                error -> new GroupContentService().reload(new Intent(), getApplicationContext()));
    }

    private void show(GroupContentData data) {
        loaded = true;
        progress.setVisibility(View.GONE);
        // Each fill clears its list, copies in the new rows, hides its section when nothing is
        // left, and notifies the adapter.
        fill(manage, data.getGroupManageData(), R.id.groupManageSection, manageAdapter);
        fill(youIn, data.getGroupYouInData(), R.id.groupYouInSection, youInAdapter);
        fill(suggested, data.getSuggestedGroupData(), R.id.suggestedGroupSection, suggestedAdapter);
        // Both the ids and the chips are rebuilt from scratch, so repeated broadcasts never leave
        // duplicate categories.
        categoryIds.clear();
        categoryLayout.removeAllViews();
        // A null category list is treated as empty, which hides the category section.
        List<SuggestedCategory> categories = data.getSuggestedCategoryData() == null ? new ArrayList<>() : data.getSuggestedCategoryData();
        for (SuggestedCategory category : categories) {
            categoryIds.add(category.getCatId());
            TextView chip = new TextView(this);
            chip.setText(category.getName());
            chip.setPadding(16, 8, 16, 8);
            chip.setBackgroundResource(R.drawable.category_seletion_background);
            // The lambda captures this loop's category, so each chip opens its own category's list
            // with its id, name and image.
            chip.setOnClickListener(v -> startActivity(new Intent(this, GroupListCategoryWiseActivity.class)
                    .putExtra("category_id", category.getCatId())
                    .putExtra("category_name", category.getName())
                    .putExtra("category_image", category.getImageName())));
            categoryLayout.addView(chip);
        }
        findViewById(R.id.suggestedCategorySection).setVisibility(categories.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty-state text appears only when all four sections are empty. For example, one
        // managed group alone is enough to hide it.
        findViewById(R.id.tvNoGroup).setVisibility(manage.isEmpty() && youIn.isEmpty() && suggested.isEmpty() && categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The "New" adapters take SuggestedGroup rows; GroupManage / GroupYouIn rows are copied field by field.
     */
    private void fill(List<SuggestedGroup> target, List<?> rows, int sectionId, RecyclerView.Adapter<?> adapter) {
        // The rows must be SuggestedGroup objects, which are used as they are, or GroupYouIn
        // objects such as GroupManage, which are copied into a new SuggestedGroup; the cast fails
        // on any other type.
        target.clear();
        if (rows != null) {
            for (Object row : rows) {
                if (row instanceof SuggestedGroup) {
                    target.add((SuggestedGroup) row);
                    continue;
                }
                GroupYouIn group = (GroupYouIn) row;
                SuggestedGroup item = new SuggestedGroup();
                item.setGroupId(group.getGroupId());
                item.setCreatorId(group.getCreatorId());
                item.setName(group.getName());
                item.setCateGoryName(group.getCateGoryName());
                item.setPermission(group.getPermission());
                item.setMemberPolicy(group.getMemberPolicy());
                item.setTotalMember(group.getTotalMember());
                item.setTotalPost(group.getTotalPost());
                item.setImageName(group.getImageName());
                item.setIsMember(group.getIsMember());
                item.setIsAppproval(group.getIsAppproval());
                item.setMemberId(group.getMemberId());
                target.add(item);
            }
        }
        // A section is hidden when its list ends up empty, which also covers a null rows argument.
        findViewById(sectionId).setVisibility(target.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onButtonClick(String text, String val, String field) {
        // Forwards the bottom sheet's choice to the form. For example, ("Private", "2", "Privacy")
        // marks the group as private.
        form.set(text, val, field);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, leaves the previous photo choice as it was.
        if (requestCode == REQUEST_GROUP_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            photoUri = data.getData();
            Glide.with(this).load(photoUri).centerCrop().into(imgGroupPhoto);
        }
    }

    /**
     * Creates the group (a public one is Active at once, a private one waits as Pending for the staff's
     * approval), makes the creator its first member (totalMembers starts at 1), uploads the photo when one
     * was chosen, then opens the new group's page.
     */
    private void createGroup() {
        HashMap<String, Object> variables = form.variables(userId);
        // variables has already shown its own toast when the name is empty, so returning here is
        // enough.
        if (variables == null) return;
        // The form allows a missing category for updates, but creating a group requires one.
        if (form.categoryId == null) {
            Tools.toast(this, "Please choose a category for the group.", R.drawable.ic_close_24);
            return;
        }
        // privacyValue "0" gives PUBLIC with status Active; "2" gives PRIVATE with status Pending.
        variables.put("status", "0".equals(form.privacyValue) ? GroupStatus.Active.name() : GroupStatus.Pending.name());
        View button = findViewById(R.id.btnCreateGroup);
        // The button stays disabled until the flow ends in opened or in failed, which blocks a
        // second create.
        button.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        // failed is called from Amplify's background callbacks, so it moves to the UI thread
        // before it touches views.
        Consumer<String> failed = message -> ThreadUtils.runOnUiThread(() -> {
            button.setEnabled(true);
            progress.setVisibility(View.GONE);
            Tools.toast(this, message, R.drawable.ic_close_24);
        });
        Amplify.API.mutate(API, QueryRequest.queryRequest(GroupQueries.createGroup, variables), response -> {
            JSONObject group = null;
            try {
                // A missing response, a JSON error and a missing createUserGroup field all leave
                // group null and take the failure path.
                if (response.getData() != null) group = new JSONObject(response.getData()).optJSONObject("createUserGroup");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (group == null) {
                failed.accept("The group could not be created.");
                return;
            }
            // optString returns "" when the id field is absent, and that value then goes into the
            // member mutation.
            String groupId = group.optString("id");
            HashMap<String, Object> member = new HashMap<>();
            member.put("status", GroupMemberStatus.Active.name());
            member.put("groupID", groupId);
            member.put("userID", userId);
            Amplify.API.mutate(API, QueryRequest.queryRequest(GroupQueries.joinGroup, member), created -> {
                // Without a photo, the page is opened on the UI thread here. With one,
                // uploadPhoto's callback, already on the UI thread, opens the page even when the
                // upload failed and the name is null.
                if (photoUri == null) ThreadUtils.runOnUiThread(() -> opened(groupId, variables));
                else GroupForm.uploadPhoto(getApplicationContext(), photoUri, groupId, name -> opened(groupId, variables));
            }, error -> failed.accept("The group was created, but you could not be added to it."));
        }, error -> failed.accept("The group could not be created."));
    }

    private void opened(String groupId, HashMap<String, Object> variables) {
        // The intent is built before form.clear(), because clear resets privacyValue and
        // policyValue to "0". group_approval_status is 0 for an Active group and 1 for a Pending
        // one, so a private group gets 1.
        Intent page = new Intent(this, GroupPageActivity.class)
                .putExtra("group_id", groupId)
                .putExtra("group_creator_id", userId)
                .putExtra("group_permission", form.privacyValue)
                .putExtra("group_approval_status", GroupStatus.Active.name().equals(variables.get("status")) ? 0 : 1)
                .putExtra("member_policy", form.policyValue);
        progress.setVisibility(View.GONE);
        findViewById(R.id.btnCreateGroup).setEnabled(true);
        createGroupLayout.setVisibility(View.GONE);
        // The form, the photo choice and the preview are all reset, so the next group starts
        // blank.
        form.clear();
        photoUri = null;
        imgGroupPhoto.setImageResource(R.drawable.photo);
        Tools.toast(this, "Your group has been created.", R.drawable.ic_toastdoneicon);
        startActivity(page);
    }

    /**
     * The create / edit form (layout group_create_form): name, category (picked in PostCategory), privacy
     * and join policy (CreateGroupBottomSheet, whose host hands onButtonClick to set). GroupPageActivity's
     * edit dialog uses it too.
     */
    static class GroupForm {
        final EditText name;
        final TextView category, privacy, policy;
        /**
         * The "0" defaults match what clear sets, public with admin approval. categoryId stays
         * null until a category is picked.
         */
        String privacyValue = "0", policyValue = "0", categoryId, subCategoryId;
        /**
         * True only after this form opened the picker, so onResume ignores a category that another
         * screen left in App.
         */
        private boolean pickingCategory;

        GroupForm(AppCompatActivity activity, View view) {
            name = view.findViewById(R.id.etGroupName);
            category = view.findViewById(R.id.tvGroupCategory);
            privacy = view.findViewById(R.id.tvGroupPrivacy);
            policy = view.findViewById(R.id.tvGroupPolicy);
            clear();
            category.setOnClickListener(v -> {
                // App's statics are cleared first, so onResume sees only this pick. Backing out of
                // the picker leaves them null, and the form keeps its earlier category.
                App.setmCategory(null);
                App.setmSubcatg(null);
                pickingCategory = true;
                activity.startActivity(new Intent(activity, PostCategory.class).putExtra("message", ""));
            });
            privacy.setOnClickListener(v -> new CreateGroupBottomSheet("privacy").show(activity.getSupportFragmentManager(), "CreateGroupBottomSheet"));
            policy.setOnClickListener(v -> new CreateGroupBottomSheet("approve").show(activity.getSupportFragmentManager(), "CreateGroupBottomSheet"));
        }

        void clear() {
            // Returns every field to its default; the two set calls below also reset both stored
            // values to "0".
            name.setText("");
            category.setText("Choose a category");
            categoryId = null;
            subCategoryId = null;
            set("Public", "0", "Privacy");
            set(policy.getContext().getString(R.string.groupRequest_admin_approval), "0", "Policy");
        }

        /**
         * The choice of CreateGroupBottomSheet: privacy "0" public / "2" private, policy "0" admin approval /
         * "1" anyone.
         */
        void set(String text, String val, String field) {
            if ("Privacy".equals(field)) {
                privacyValue = val;
                // The label gets " group" added, so "Public" shows as "Public group"; the policy
                // label is shown unchanged.
                privacy.setText(text + " group");
            } else {
                policyValue = val;
                policy.setText(text);
            }
        }

        /**
         * Takes the category picked in PostCategory; call from the host's onResume.
         */
        void onResume() {
            Category picked = App.getmCategory();
            // Ends when this form did not start a pick or nothing was picked; clearing the flag
            // makes a later resume ignore the same pick.
            if (!pickingCategory || picked == null) return;
            pickingCategory = false;
            Subcatg sub = App.getmSubcatg();
            // A "Recently Added" pick carries its own category's id.
            categoryId = sub != null && !Tools.isNullOrEmpty(sub.getCatID()) ? sub.getCatID() : picked.getCategoryId();
            // Without a subcategory, subCategoryId goes back to null, so an earlier subcategory is
            // not kept.
            subCategoryId = sub == null ? null : sub.getSubCategoryId();
            // Example: a subcategory with an empty catName under a category named "Sports" shows
            // "Sports - " followed by the subcategory's name; without a subcategory, only the
            // category name is shown.
            category.setText(sub == null ? picked.getCategoryName()
                    : (Tools.isNullOrEmpty(sub.getCatName()) ? picked.getCategoryName() : sub.getCatName()) + " - " + sub.getSubCategoryName());
        }

        /**
         * The variables of GroupQueries.createGroup / updateGroup (the category only once one was picked), or
         * null, with a message, when the name is empty.
         */
        HashMap<String, Object> variables(String creatorId) {
            String groupName = name.getText().toString().trim();
            if (groupName.isEmpty()) {
                Tools.toast(name.getContext(), "Please enter a name for the group.", R.drawable.ic_close_24);
                return null;
            }
            HashMap<String, Object> variables = new HashMap<>();
            variables.put("createdByUserID", creatorId);
            variables.put("groupName", groupName);
            // Only "0" maps to PUBLIC and ADMINAPPROVAL; any other value, such as "2" or "1", maps
            // to PRIVATE or ANYONEJOIN.
            variables.put("privacy", "0".equals(privacyValue) ? Privacy.PUBLIC.name() : Privacy.PRIVATE.name());
            variables.put("policy", "0".equals(policyValue) ? Policy.ADMINAPPROVAL.name() : Policy.ANYONEJOIN.name());
            // Without a picked category, neither key is added, so the mutation receives no
            // category variables at all.
            if (categoryId != null) {
                variables.put("postCategory", categoryId);
                variables.put("postSubCategory", subCategoryId);
            }
            return variables;
        }

        /**
         * Uploads the picture (compressed, under a random name in uploads/post_images/) and makes it the
         * group's photo (GroupQueries.updateGroupProfilePhoto). done gets the file name, or null on a
         * failure, on the UI thread.
         */
        static void uploadPhoto(Context context, Uri uri, String groupId, Consumer<String> done) {
            // A random UUID name keeps different uploads from sharing a file name; the same name
            // becomes the group's pictureMetaID.
            String fileName = UUID.randomUUID().toString() + ".webp";
            File file = new File(context.getCacheDir(), fileName);
            String path = Tools.getPath(context, uri);
            // When the uri has no file path, or the picture cannot be decoded, bitmap stays null
            // and the upload ends before anything is sent.
            Bitmap bitmap = path == null ? null : ImageUtils.getInstant().getCompressedBitmap(path);
            try (OutputStream out = new FileOutputStream(file)) {
                // Throwing inside the try sends the null-bitmap case down the same catch path as a
                // write error, and the stream is still closed.
                if (bitmap == null) throw new java.io.IOException("No picture at " + uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } catch (Exception e) {
                e.printStackTrace();
                photoDone(context, done, null);
                return;
            }
            // The upload comes first, then the mutation that points the group at the file; a
            // failure at either step reports null.
            Amplify.Storage.uploadFile("uploads/post_images/" + fileName, file, StorageUploadFileOptions.defaultInstance(), result -> {
                HashMap<String, Object> variables = new HashMap<>();
                variables.put("pictureMetaID", fileName);
                variables.put("id", groupId);
                Amplify.API.mutate(API, QueryRequest.queryRequest(GroupQueries.updateGroupProfilePhoto, variables),
                        response -> photoDone(context, done, response.hasErrors() ? null : fileName),
                        error -> photoDone(context, done, null));
            }, error -> photoDone(context, done, null));
        }

        /**
         * Every path through uploadPhoto ends in one call here. It runs on the UI thread, toasts a
         * failure, and then hands done the file name or null.
         */
        private static void photoDone(Context context, Consumer<String> done, String fileName) {
            ThreadUtils.runOnUiThread(() -> {
                if (fileName == null) Toast.makeText(context, "The group photo could not be uploaded.", Toast.LENGTH_LONG).show();
                done.accept(fileName);
            });
        }
    }
}
