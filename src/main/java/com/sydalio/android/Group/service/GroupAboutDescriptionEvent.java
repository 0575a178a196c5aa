/*
 * Carries one message string from a sender to the receivers of this event.
 */
package com.sydalio.android.Group.service;

public class GroupAboutDescriptionEvent {
    private String message;

    public GroupAboutDescriptionEvent(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
}
