/*
 * Holds the fields of a room's last message, all as strings. Only content, fromUserId, lastSender,
 * seen and timePosted have getters; the other fields can be set but not read back through this
 * class.
 */
package com.sydalio.android.Message.model;

/**
 * Summary of a chat room's last message.
 */
public class MessageData {

    private String content;
    private String deletedBy;
    private String fromUserId;
    private String id;
    private String messageType;
    /**
     * Set separately from fromUserId; nothing here keeps the two consistent.
     */
    private String lastSender;
    private String reportId;
    private String reportStatus;
    /**
     * seen and timePosted are kept as given, with no parsing or format check.
     */
    private String seen;
    private String timePosted;
    private String toUserId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLastSender() {
        return lastSender;
    }

    public void setLastSender(String lastSender) {
        this.lastSender = lastSender;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getTimePosted() {
        return timePosted;
    }

    public void setTimePosted(String timePosted) {
        this.timePosted = timePosted;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
