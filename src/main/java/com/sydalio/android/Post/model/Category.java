/*
 * A plain bean for a category id and name with its sub-category list. Every field starts null
 * until its setter runs.
 */
package com.sydalio.android.Post.model;

import java.util.List;

/**
 * A post category group (listGroups item) with its sub-categories.
 */
public class Category {

    private String categoryName;
    private String categoryId;
    /**
     * There is no default list, so this stays null when no sub-categories were set.
     */
    private List<Subcatg> subcatg;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<Subcatg> getSubcatg() {
        return subcatg;
    }

    public void setSubcatg(List<Subcatg> subcatg) {
        this.subcatg = subcatg;
    }
}
