/*
 * Immutable holder for one string that is given at construction and read back through isWithBlock.
 */
package com.sydalio.android.Message.model;

public class BlockUserObserver {

    private String withBlock;

    public BlockUserObserver(String withBlock) {
        this.withBlock = withBlock;
    }

    public String isWithBlock() {
        return withBlock;
    }
}
