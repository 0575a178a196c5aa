package com.sydalio.android.Post.model;

import com.sydalio.android.Message.model.VideoAttachmentItem;
import java.io.File;

/**
 * A video picked for a post or a support request: a VideoAttachmentItem with the upload type (2 video)
 * and condition (1 a new file) of its file.
 */
public class PostVideo extends VideoAttachmentItem {

    private int fileType;
    private int fileCondition;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileCondition() {
        return fileCondition;
    }

    public void setFileCondition(int fileCondition) {
        this.fileCondition = fileCondition;
    }

    public void setFile(File file) {
        multipartFileToUpload = file;
    }
}
