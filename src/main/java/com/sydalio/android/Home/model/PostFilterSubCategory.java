/*
 * Groups the PostFilterItem entries of one filter-dialog category under a name and the ids catId
 * and subCatId. The setter stores the list reference and the getter returns that same list, so
 * changes made through getPostFilterItems show up in this group.
 */
package com.sydalio.android.Home.model;

import java.util.ArrayList;

/**
 * A category of the filter dialog with its selectable sub-categories.
 */
public class PostFilterSubCategory {
    private String subCatName;
    private String catId;
    private String subCatId;
    private ArrayList<PostFilterItem> postFilterItems;
    /**
     * The class has no setter for this flag, so a new instance reports false from isSelectedAll.
     */
    private boolean selectedAll;

    public PostFilterSubCategory() {
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public ArrayList<PostFilterItem> getPostFilterItems() {
        return postFilterItems;
    }

    public void setPostFilterItems(ArrayList<PostFilterItem> postFilterItems) {
        this.postFilterItems = postFilterItems;
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }
}
