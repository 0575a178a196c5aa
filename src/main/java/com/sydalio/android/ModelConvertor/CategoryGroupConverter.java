/*
 * Converts a category-group response into three kinds of model lists. The response is an "items"
 * array of groups, each with id, groupName and postCategories.items entries of id and name. Each
 * method sorts the entries within a group and then the groups by name, ignoring case. Each method
 * treats specially the first group whose name contains "Personal Post": getPostCategories moves it
 * to the front for "PostNew" and otherwise removes it, and the other two methods remove it. A
 * JSONException stops parsing, and groups finished before it are still sorted and returned.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Home.model.PostFilterItem;
import com.sydalio.android.Home.model.PostFilterSubCategory;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Setting.model.Info;
import com.sydalio.android.Setting.model.SubCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryGroupConverter {
    /**
     * The methods only read this object, so they can run in any order.
     */
    private JSONObject group;

    public CategoryGroupConverter(JSONObject group) {
        this.group = group;
    }

    /**
     * from must be non-null, since equalsIgnoreCase is called on it. Both branches build the same
     * sorted list and differ only in how the "Personal Post" group is handled.
     */
    public List<Category> getPostCategories(String from) {
        List<Category> categories = new ArrayList<>();

        if (from.equalsIgnoreCase("PostNew")) {
            try {
                // A group missing groupName, id or postCategories throws and ends parsing. That
                // group is never added, because add comes last in the loop body.
                JSONArray items = this.group.getJSONArray("items");

                for (int i = 0; i < items.length(); i++) {
                    Category category = new Category();
                    category.setCategoryName(items.getJSONObject(i).getString("groupName"));
                    category.setCategoryId(items.getJSONObject(i).getString("id"));

                    ArrayList<Subcatg> subcatgList = new ArrayList<>();
                    JSONArray subcategories = items.getJSONObject(i)
                            .getJSONObject("postCategories").getJSONArray("items");
                    for (int k = 0; k < subcategories.length(); k++) {
                        Subcatg subcatg = new Subcatg();
                        subcatg.setSubCategoryId(subcategories.getJSONObject(k).getString("id"));
                        subcatg.setSubCategoryName(subcategories.getJSONObject(k).getString("name"));
                        subcatgList.add(subcatg);
                    }

                    // Subcategories are sorted ignoring case, so "dogs", "Cats", "birds" become
                    // "birds", "Cats", "dogs".
                    Collections.sort(subcatgList, new Comparator<Subcatg>() {
                        @Override
                        public int compare(Subcatg subcategory1, Subcatg subcategory2) {
                            return subcategory1.getSubCategoryName().compareToIgnoreCase(subcategory2.getSubCategoryName());
                        }
                    });

                    category.setSubcatg(subcatgList);
                    categories.add(category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Collections.sort(categories, new Comparator<Category>() {
                @Override
                public int compare(Category category1, Category category2) {
                    return category1.getCategoryName().compareToIgnoreCase(category2.getCategoryName());
                }
            });

            // contains is case-sensitive and matches substrings, so "My Personal Posts" matches
            // but "personal post" does not. Only the first match moves: sorted [Art, Music,
            // Personal Post] becomes [Personal Post, Art, Music], and the rest keep their
            // alphabetical order.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getCategoryName().contains("Personal Post")) {

                    // The reordered list is built in a temporary list and then copied back into
                    // categories.
                    List<Category> tempList = new ArrayList<>();
                    tempList.add(categories.get(i));
                    categories.remove(i);
                    tempList.addAll(categories);
                    categories.clear();
                    categories.addAll(tempList);

                    // The break stops the scan at once, because the indexes are stale after the
                    // rebuild.
                    break;
                }
            }
        } else {
            // This branch parses the same way as the PostNew branch.
            try {
                JSONArray items = this.group.getJSONArray("items");

                for (int i = 0; i < items.length(); i++) {
                    Category category = new Category();
                    category.setCategoryName(items.getJSONObject(i).getString("groupName"));
                    category.setCategoryId(items.getJSONObject(i).getString("id"));

                    ArrayList<Subcatg> subcatgList = new ArrayList<>();
                    JSONArray subcategories = items.getJSONObject(i)
                            .getJSONObject("postCategories").getJSONArray("items");
                    for (int k = 0; k < subcategories.length(); k++) {
                        Subcatg subcatg = new Subcatg();
                        subcatg.setSubCategoryId(subcategories.getJSONObject(k).getString("id"));
                        subcatg.setSubCategoryName(subcategories.getJSONObject(k).getString("name"));
                        subcatgList.add(subcatg);
                    }

                    Collections.sort(subcatgList, new Comparator<Subcatg>() {
                        @Override
                        public int compare(Subcatg subcategory1, Subcatg subcategory2) {
                            return subcategory1.getSubCategoryName().compareToIgnoreCase(subcategory2.getSubCategoryName());
                        }
                    });

                    category.setSubcatg(subcatgList);
                    categories.add(category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Collections.sort(categories, new Comparator<Category>() {
                @Override
                public int compare(Category category1, Category category2) {
                    return category1.getCategoryName().compareToIgnoreCase(category2.getCategoryName());
                }
            });


            // The break after removal means only the first matching group is dropped; a second
            // group containing the phrase would remain.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).getCategoryName().contains("Personal Post")) {
                    categories.remove(i);
                    break;
                }
            }
        }
        return categories;
    }

    /**
     * Builds the Setting model. Each group becomes a Category whose Info holds id and groupName,
     * and each postCategories entry becomes a SubCategory. Every isSelected starts false. Sorting,
     * "Personal Post" removal and exception handling match the non-PostNew branch of
     * getPostCategories.
     */
    public List<com.sydalio.android.Setting.model.Category> getCategories() {
        List<com.sydalio.android.Setting.model.Category> categories = new ArrayList<>();

        try {
            JSONArray items = this.group.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                com.sydalio.android.Setting.model.Category category =
                        new com.sydalio.android.Setting.model.Category();
                Info info = new Info();
                info.setId(items.getJSONObject(i).getString("id"));
                info.setIsSelected(false);
                info.setName(items.getJSONObject(i).getString("groupName"));
                category.setInfo(info);

                ArrayList<SubCategory> subCategories = new ArrayList<>();
                JSONArray subcategoriesArray = items.getJSONObject(i)
                        .getJSONObject("postCategories").getJSONArray("items");
                for (int k = 0; k < subcategoriesArray.length(); k++) {
                    SubCategory subcatg = new SubCategory();
                    subcatg.setId(subcategoriesArray.getJSONObject(k).getString("id"));
                    subcatg.setIsSelected(false);
                    subcatg.setName(subcategoriesArray.getJSONObject(k).getString("name"));
                    subCategories.add(subcatg);
                }

                Collections.sort(subCategories, new Comparator<SubCategory>() {
                    @Override
                    public int compare(SubCategory subcategory1, SubCategory subcategory2) {
                        return subcategory1.getName().compareToIgnoreCase(subcategory2.getName());
                    }
                });

                category.setSubCategories(subCategories);
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Groups are compared through getInfo().getName(), which holds the groupName copied into
        // Info.
        Collections.sort(categories, new Comparator<com.sydalio.android.Setting.model.Category>() {
            @Override
            public int compare(com.sydalio.android.Setting.model.Category category1,
                    com.sydalio.android.Setting.model.Category category2) {
                return category1.getInfo().getName().compareToIgnoreCase(category2.getInfo().getName());
            }
        });


        // Only the first group whose name contains "Personal Post" is removed, and the break keeps
        // the shifted index from being reused.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getInfo().getName().contains("Personal Post")) {
                categories.remove(i);
                break;
            }
        }

        return categories;
    }

    /**
     * Builds filter groups whose catId and subCatId both hold the group id. Each PostFilterItem
     * gets catId set to the parent group's id, and itemId and subCatId set to its own id. For
     * example, group "7" with entry "42" gives an item with catId "7", itemId "42" and subCatId
     * "42".
     */
    public List<PostFilterSubCategory> getConCategories() {
        List<PostFilterSubCategory> categories = new ArrayList<>();

        try {
            JSONArray items = this.group.getJSONArray("items");

            for (int i = 0; i < items.length(); i++) {
                PostFilterSubCategory category = new PostFilterSubCategory();
                category.setSubCatName(items.getJSONObject(i).getString("groupName"));
                category.setCatId(items.getJSONObject(i).getString("id"));
                category.setSubCatId(items.getJSONObject(i).getString("id"));

                ArrayList<PostFilterItem> postFilterItems = new ArrayList<>();
                JSONArray postFilterItemsArray = items.getJSONObject(i)
                        .getJSONObject("postCategories").getJSONArray("items");
                for (int k = 0; k < postFilterItemsArray.length(); k++) {
                    PostFilterItem subcatg = new PostFilterItem();
                    subcatg.setItemId(postFilterItemsArray.getJSONObject(k).getString("id"));
                    subcatg.setCatId(items.getJSONObject(i).getString("id"));
                    subcatg.setItemName(postFilterItemsArray.getJSONObject(k).getString("name"));
                    subcatg.setSubCatId(postFilterItemsArray.getJSONObject(k).getString("id"));
                    postFilterItems.add(subcatg);
                }

                // Items within a group are ordered by name, ignoring case.
                Collections.sort(postFilterItems, new Comparator<PostFilterItem>() {
                    @Override
                    public int compare(PostFilterItem item1, PostFilterItem item2) {
                        return item1.getItemName().compareToIgnoreCase(item2.getItemName());
                    }
                });

                category.setPostFilterItems(postFilterItems);
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Groups are ordered by groupName ignoring case, and then the first "Personal Post" match
        // is removed.
        Collections.sort(categories, new Comparator<PostFilterSubCategory>() {
            @Override
            public int compare(PostFilterSubCategory group1, PostFilterSubCategory group2) {
                return group1.getSubCatName().compareToIgnoreCase(group2.getSubCatName());
            }
        });

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getSubCatName().contains("Personal Post")) {
                categories.remove(i);
                break;
            }
        }

        return categories;
    }
}
