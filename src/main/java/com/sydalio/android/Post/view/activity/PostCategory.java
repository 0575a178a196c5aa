/*
 * Fetches the category groups through a GraphQL query and shows them as a two-level list, with an
 * extra "Recently Added" group built on the device. onCreate reads the "message" extra, starts the
 * loader animation and calls loadCategories. loadCategories checks the network and sends the
 * query, and its reply goes to showCategories on the UI thread. showCategories converts
 * "listGroups" with the stored message and adds the group from recentlyAdded. It then gives
 * CategoryListAdapter both the group list and a map from each group to its sub-categories.
 */
package com.sydalio.android.Post.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amplifyframework.core.Amplify;
import com.amplifyframework.datastore.generated.model.User;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.CategorySubCategoryQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.CategoryGroupConverter;
import com.sydalio.android.Post.adapter.CategoryListAdapter;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The category picker: the category groups with their sub-categories, plus a "Recently Added"
 * group built from the user's recentCategories (comma-separated sub-category ids). The extra
 * "message" is "PostNew" when "Personal Post" may be chosen (it is then listed first); otherwise
 * that group is left out. CategoryListAdapter stores the pick in App and closes the screen.
 */
public class PostCategory extends AppCompatActivity {
    private ExpandableListView expandableListView;
    private ImageView loader;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_category);
        message = getIntent().getStringExtra("message");
        // A missing extra becomes "", so the converter never receives a null message.
        if (message == null) message = "";
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        loader = (ImageView) findViewById(R.id.progress_bar);
        Glide.with(this).load(R.drawable.image).into(loader);
        findViewById(R.id.imageCancel).setOnClickListener(v -> onBackPressed());
        loadCategories();
    }

    private void loadCategories() {
        // With no network the loader is hidden and a dialog is shown instead. No query is sent, so
        // the list stays empty until the screen is opened again.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            loader.setVisibility(View.GONE);
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        // Both callbacks move to the UI thread because showCategories and the error path change
        // views and show toasts.
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(CategorySubCategoryQuery.getCategorySubCategory, new HashMap<>()),
                response -> runOnUiThread(() -> showCategories(response.getData())),
                error -> runOnUiThread(() -> {
                    loader.setVisibility(View.GONE);
                    Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
                }));
    }

    private void showCategories(String data) {
        loader.setVisibility(View.GONE);
        // A reply that carries no data, such as one with only GraphQL errors, stops here with the
        // loader hidden and a toast shown.
        if (data == null) {
            Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            List<Category> categories = new CategoryGroupConverter(new JSONObject(data).getJSONObject("listGroups")).getPostCategories(message);
            Category recent = recentlyAdded(categories);
            if (recent != null) {
                // "Personal Post", when kept, stays the first group.
                boolean personalFirst = !categories.isEmpty() && categories.get(0).getCategoryName().contains("Personal Post");
                // For example, [Personal Post, A, B] becomes [Personal Post, Recently Added, A,
                // B], while [A, B] becomes [Recently Added, A, B].
                categories.add(personalFirst ? 1 : 0, recent);
            }
            // A group whose sub-category list is null is given an empty list, so the adapter finds
            // a child list for every group.
            HashMap<Category, List<Subcatg>> children = new HashMap<>();
            for (Category category : categories) {
                children.put(category, category.getSubcatg() == null ? new ArrayList<>() : category.getSubcatg());
            }
            expandableListView.setAdapter(new CategoryListAdapter(this, categories, children));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.networking_went_wrong, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each recent sub-category keeps the id and name of its own group in catID/catName, so a pick
     * from this group still posts under the right category. Null when there is none.
     */
    private Category recentlyAdded(List<Category> categories) {
        User user = AppSingleton.getInstance().getUser();
        if (user == null || Tools.isNullOrEmpty(user.getRecentCategories())) return null;
        // Spaces are removed before splitting, so "12, 34" gives the ids "12" and "34". The recent
        // items follow the order of these ids. An id that matches nothing is skipped, and a
        // repeated id adds its item again.
        List<String> ids = Arrays.asList(user.getRecentCategories().replace(" ", "").split(","));
        List<Subcatg> recent = new ArrayList<>();
        for (String id : ids) {
            for (Category category : categories) {
                if (category.getSubcatg() == null) continue;
                for (Subcatg subcatg : category.getSubcatg()) {
                    if (id.equals(subcatg.getSubCategoryId())) {
                        // A new Subcatg is built for each match, so setting catID and catName
                        // leaves the entry in its own group unchanged.
                        Subcatg item = new Subcatg();
                        item.setSubCategoryId(subcatg.getSubCategoryId());
                        item.setSubCategoryName(subcatg.getSubCategoryName());
                        item.setCatID(category.getCategoryId());
                        item.setCatName(category.getCategoryName());
                        recent.add(item);
                    }
                }
            }
        }
        if (recent.isEmpty()) return null;
        Category category = new Category();
        // "0" is the id of this group, which is built only on the device.
        category.setCategoryId("0");
        category.setCategoryName("Recently Added");
        category.setSubcatg(recent);
        return category;
    }
}
