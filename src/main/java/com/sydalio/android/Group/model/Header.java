/*
 * An immutable list row whose three values are fixed at construction. getItemType returns
 * ListItem's TYPE_HEADER, which lets the category list tell this row apart from its other ListItem
 * rows and draw it as a header.
 */
package com.sydalio.android.Group.model;

/**
 * The header row of one category in the groups-by-category list; getItemType is TYPE_HEADER.
 */
public class Header implements ListItem {
    private final String name;
    private final String imageName;
    private final String categoryId;

    public Header(String name, String imageName, String categoryId) {
        this.name = name;
        this.imageName = imageName;
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
