/*
 * A plain bean for one checkable entry of the filter dialog. It ties the entry to its category and
 * group through catId and subCatId, gives it an itemName, and keeps a selected flag that callers
 * flip with setSelected.
 */
package com.sydalio.android.Home.model;

/**
 * One selectable sub-category of the filter dialog.
 */
public class PostFilterItem {
    private String itemId;
    private String catId;
    private String subCatId;
    private String itemName;
    /**
     * A primitive field that starts false, so a newly built item is unchecked until
     * setSelected(true) is called.
     */
    private boolean selected;

    public PostFilterItem() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
