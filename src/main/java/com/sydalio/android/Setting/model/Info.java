/*
 * A group header's id, name and selection flag, all filled through setters; only the name is read
 * back.
 */
package com.sydalio.android.Setting.model;

/**
 * A category group header of the settings category list.
 */
public class Info {

    private String id;
    /**
     * Set from a boolean and false until setIsSelected is called.
     */
    private boolean isSelected;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
