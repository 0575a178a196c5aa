/*
 * Immutable holder for one string that is passed in as withBlock and read back through
 * isWithDelete.
 */
package com.sydalio.android.Message.model;

public class DeleteUserMessagesObserver {
    private String withDelete;

    public DeleteUserMessagesObserver(String withBlock) {
        this.withDelete = withBlock;
    }

    public String isWithDelete() {
        return withDelete;
    }
}
