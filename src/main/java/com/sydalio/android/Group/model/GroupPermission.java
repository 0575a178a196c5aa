/*
 * Holds one message string, set through the constructor and read by getMessage or through the
 * public field.
 */
package com.sydalio.android.Group.model;

public class GroupPermission {
    public String message;

    public GroupPermission(String messages) {
        this.message = messages;
    }

    public String getMessage() {
        return message;
    }
}
