package com.sydalio.android.Setting.model;

/**
 * A choice of a privacy spinner: its label and icon.
 */
public class PrivacyType {

    private String name;
    private int icon;

    public PrivacyType(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
