/*
 * Holds one share position, set once at construction and only readable afterwards.
 */
package com.sydalio.android.Home.model;

public class PostShareObserver {
    private int postSharePosition;

    public PostShareObserver(int postSharePosition) {
        this.postSharePosition = postSharePosition;
    }

    public int getPostSharePosition() {
        return postSharePosition;
    }
}
