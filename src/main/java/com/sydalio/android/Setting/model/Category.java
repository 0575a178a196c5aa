package com.sydalio.android.Setting.model;

import java.util.ArrayList;

/**
 * A category group of the settings category list: its header and sub-categories.
 */
public class Category {

    private Info info;
    private ArrayList<SubCategory> subCategories;

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setSubCategories(ArrayList<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
