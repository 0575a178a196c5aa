package com.sydalio.android.Home.model;

/**
 * A category entry of the feed's category list.
 */
public class CommonCategory {

    public CommonCategory() {
    }
}
