/*
 * A mutable holder for one chip's ids and names; every field starts null. The id and title have
 * setters only and are never read back through this class.
 */
package com.sydalio.android.Home.model;

/**
 * One active feed-filter chip. A whole-category chip keeps the category id in subCatId too.
 */
public class FilterList {
    private String id;
    private String title;
    private String catId;
    private String subCatId;
    private String catName;
    private String subCatName;

    public FilterList() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * The text CategoryTitleAdapter shows on the chip.
     */
    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public void setSubCatName(String subCatName) {
        this.subCatName = subCatName;
    }
}
