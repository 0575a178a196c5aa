/*
 * One chat message of a given type that carries text, an image attachment or a video attachment.
 * Each constructor fills only its own payload and leaves the other two null, so readers must
 * choose the payload either by which one is set or by messageType. Every new instance gets a
 * random UUID string as messageID, which setMessageID can replace.
 */
package com.sydalio.android.Message.model;

import java.util.UUID;

public class MessageModel {


    private String messageType;
    private String messageID;
    private String textMessage;
    private ImageAttachmentItem imageMessage;
    private VideoAttachmentItem videoMessage;


    public MessageModel(String messageType, String textMessage) {
        this.messageType = messageType;
        this.textMessage = textMessage;
        // UUID.randomUUID gives a random 36-character id in 8-4-4-4-12 hex groups. Two models
        // built from the same text therefore still get different ids.
        messageID = UUID.randomUUID().toString();
    }

    public MessageModel(String messageType, ImageAttachmentItem imageMessage) {
        this.messageType = messageType;
        this.imageMessage = imageMessage;
        messageID = UUID.randomUUID().toString();
    }

    public MessageModel(String messageType, VideoAttachmentItem videoMessage) {
        this.messageType = messageType;
        this.videoMessage = videoMessage;
        messageID = UUID.randomUUID().toString();
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public ImageAttachmentItem getImageMessage() {
        return imageMessage;
    }

    public void setImageMessage(ImageAttachmentItem imageMessage) {
        this.imageMessage = imageMessage;
    }

    public VideoAttachmentItem getVideoMessage() {
        return videoMessage;
    }

    public void setVideoMessage(VideoAttachmentItem videoMessage) {
        this.videoMessage = videoMessage;
    }
}
