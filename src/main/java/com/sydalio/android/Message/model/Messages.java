/*
 * Carries the data of one chat message as plain fields with getters and setters and no logic of
 * its own: sender and receiver ids, content and times, report details, the last attached file and
 * a link preview. Most values are kept as strings, even codes and flags such as messageType and
 * seen, so callers compare them as text with equals. The five int fields and the upload flag start
 * at 0 and false when never set.
 */
package com.sydalio.android.Message.model;

/**
 * One chat message. Type codes: "1" text, "2" image, "3" video, "4" link, "5" file, "8" report.
 */
public class Messages {

    private String id;
    /**
     * Holds one of the type codes in the class comment as text, for example "2" for an image, so a
     * check needs "2".equals(getMessageType()) rather than a number compare; nothing here rejects
     * other values.
     */
    private String messageType;
    /**
     * reportType, reportTypeID, reportExtra, reportId and reportStatus are independent strings; no
     * code here ties them to messageType "8", so they can be set on any message or left null.
     */
    private String reportType;
    private String reportTypeID;
    /**
     * Sender and receiver ids are text; nothing here checks that they differ or that either is
     * non-null.
     */
    private String fromUserId;
    private String toUserId;
    private String content;
    /**
     * Posted and seen times are stored exactly as given; this class never parses, compares or
     * orders them.
     */
    private String timePosted;
    /**
     * The seen state is a string rather than a boolean, so its values are whatever the data source
     * supplies; when unset it is null.
     */
    private String seen;
    private String reportExtra;
    private String deletedBy;
    /**
     * The lastFile fields describe a message's attached file: name, type, original name and
     * orientation as text here, with height, width and id as ints below.
     */
    private String lastFileFileName;
    private String lastFileFileType;
    private String lastFileOriginalName;
    private String lastFileOrientation;
    /**
     * Link preview parts; together with linkHost and isLink further down each is set on its own,
     * so a preview can be partly filled.
     */
    private String linkDesc;
    private String linkFullUrl;
    private String linkImage;
    private String linkTitle;
    private String timeSeen;
    private String reportId;
    private String reportStatus;
    private String linkHost;
    private String isLink;
    private String originalname;
    private String fileName;
    private String filetype;
    /**
     * These ints default to 0 when no setter runs, so a width or height of 0 can mean either a
     * real zero or a value never supplied.
     */
    private int lastFileHeight;
    private int lastFileWidth;
    private int currentVisibleItems;
    private int lastFileId;
    /**
     * Stays false until setUpload(true) is called.
     */
    private boolean upload;
    private String messageGroupByDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getReportTypeID() {
        return reportTypeID;
    }

    public void setReportTypeID(String reportTypeID) {
        this.reportTypeID = reportTypeID;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimePosted() {
        return timePosted;
    }

    public void setTimePosted(String timePosted) {
        this.timePosted = timePosted;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getReportExtra() {
        return reportExtra;
    }

    public void setReportExtra(String reportExtra) {
        this.reportExtra = reportExtra;
    }

    public String getDeletedBy() {
        return deletedBy;
    }

    public void setDeletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String getLastFileFileName() {
        return lastFileFileName;
    }

    public void setLastFileFileName(String lastFileFileName) {
        this.lastFileFileName = lastFileFileName;
    }

    public String getLastFileFileType() {
        return lastFileFileType;
    }

    public void setLastFileFileType(String lastFileFileType) {
        this.lastFileFileType = lastFileFileType;
    }

    public String getLastFileOriginalName() {
        return lastFileOriginalName;
    }

    public void setLastFileOriginalName(String lastFileOriginalName) {
        this.lastFileOriginalName = lastFileOriginalName;
    }

    public String getLastFileOrientation() {
        return lastFileOrientation;
    }

    public void setLastFileOrientation(String lastFileOrientation) {
        this.lastFileOrientation = lastFileOrientation;
    }

    public String getLinkDesc() {
        return linkDesc;
    }

    public void setLinkDesc(String linkDesc) {
        this.linkDesc = linkDesc;
    }

    public String getLinkFullUrl() {
        return linkFullUrl;
    }

    public void setLinkFullUrl(String linkFullUrl) {
        this.linkFullUrl = linkFullUrl;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getTimeSeen() {
        return timeSeen;
    }

    public void setTimeSeen(String timeSeen) {
        this.timeSeen = timeSeen;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportStatus(String reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setLinkHost(String linkHost) {
        this.linkHost = linkHost;
    }

    /**
     * isLink is kept as text, not a boolean, like the other flags in this class.
     */
    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public void setOriginalname(String originalname) {
        this.originalname = originalname;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public void setLastFileHeight(int lastFileHeight) {
        this.lastFileHeight = lastFileHeight;
    }

    public void setLastFileWidth(int lastFileWidth) {
        this.lastFileWidth = lastFileWidth;
    }

    public void setCurrentVisibleItems(int currentVisibleItems) {
        this.currentVisibleItems = currentVisibleItems;
    }

    public void setLastFileId(int lastFileId) {
        this.lastFileId = lastFileId;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public String getMessageGroupByDate() {
        return messageGroupByDate;
    }
}
