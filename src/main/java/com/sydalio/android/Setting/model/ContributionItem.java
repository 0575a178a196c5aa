package com.sydalio.android.Setting.model;

import java.util.List;

/**
 * The categories the user contributes to (contributoSetting rows).
 */
public class ContributionItem {

    private List<AddedCategory> categories;

    public List<AddedCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<AddedCategory> categories) {
        this.categories = categories;
    }
}
