package com.sydalio.android.Home.model.postshare;

/**
 * Request body of a post share.
 */
public class PostShares {

    public PostShares() {
    }
}
