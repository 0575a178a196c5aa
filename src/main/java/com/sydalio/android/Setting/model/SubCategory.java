package com.sydalio.android.Setting.model;

/**
 * A sub-category of the settings category list: Home.model.Subcatg under the names the settings use.
 */
public class SubCategory extends com.sydalio.android.Home.model.Subcatg {

    public void setId(String id) {
        setSubCategoryId(id);
    }

    public String getName() {
        return getSubCategoryName();
    }

    public void setName(String name) {
        setSubCategoryName(name);
    }

    public void setIsSelected(boolean isSelected) {
        setSelected(isSelected);
    }
}
