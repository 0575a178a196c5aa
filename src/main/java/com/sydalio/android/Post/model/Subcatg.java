package com.sydalio.android.Post.model;

/**
 * A post sub-category as picked in PostCategory: Home.model.Subcatg plus the id and name of the category it
 * belongs to, which the "Recently Added" group needs because its children come from several categories.
 */
public class Subcatg extends com.sydalio.android.Home.model.Subcatg {

    private String catID;
    private String catName;

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
