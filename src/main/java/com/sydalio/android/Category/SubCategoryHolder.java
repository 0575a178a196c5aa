package com.sydalio.android.Category;

/**
 * State of one sub-category row of the feed filter: a CategoryHolder whose expand, sub_cat and sub_list_len stay
 * unused. select and disable start false.
 */
public class SubCategoryHolder extends CategoryHolder {

    public SubCategoryHolder() {
    }

    public SubCategoryHolder(String id, String name) {
        super(id, name);
    }
}
