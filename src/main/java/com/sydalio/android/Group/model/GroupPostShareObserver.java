/*
 * Carries one int position, fixed at construction and readable only through its getter.
 */
package com.sydalio.android.Group.model;

public class GroupPostShareObserver {
    private int postSharePosition;

    public GroupPostShareObserver(int postSharePosition) {
        this.postSharePosition = postSharePosition;
    }

    public int getPostSharePosition() {
        return postSharePosition;
    }
}
