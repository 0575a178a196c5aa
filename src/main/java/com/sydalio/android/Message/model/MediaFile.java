/*
 * Holds one gallery entry: the stored file name and type, the sender and receiver ids, its own id,
 * the message it belongs to, the original name, a numeric status and an upload flag. fromUserId,
 * id, originalName, status and toUserId have setters but no getters here.
 */
package com.sydalio.android.Message.model;

/**
 * One picture or video of a conversation, shown in the chat gallery.
 */
public class MediaFile {

    private String fileName;
    /**
     * The type is a string, not a number, and this class never checks its value.
     */
    private String fileType;
    private String fromUserId;
    private String id;
    private String messageId;
    private String originalName;
    private int status;
    private String toUserId;
    /**
     * False until setUpload is called with true.
     */
    private boolean upload;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
