package com.sydalio.android.DirectShare;

/**
 * A Direct Share target: the name shown and its icon (a drawable resource id).
 */
public class Contact {
    private final String name;
    private final int icon;

    public Contact(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
