package com.sydalio.android.Home.model;

import java.util.ArrayList;

/**
 * An entry of the filter-mode spinner, e.g. "All Categories", with its sub-category groups.
 */
public class PostFilterCategory {
    private String id;
    private String catName;
    private ArrayList<PostFilterSubCategory> subCategories;

    public PostFilterCategory() {
    }

    public PostFilterCategory(String id, String catName, ArrayList<PostFilterSubCategory> subCategories) {
        this.id = id;
        this.catName = catName;
        this.subCategories = subCategories;
    }

    public String getCatName() {
        return catName;
    }
}
