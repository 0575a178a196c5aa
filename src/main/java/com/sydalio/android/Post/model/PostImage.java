package com.sydalio.android.Post.model;

import com.sydalio.android.Message.model.ImageAttachmentItem;
import java.io.File;

/**
 * An image picked for a post or a support request: an ImageAttachmentItem with the upload type (1 image)
 * and condition (1 a new file) of its file.
 */
public class PostImage extends ImageAttachmentItem {

    private int fileType;
    private int fileCondition;

    public PostImage(String imagePath, String imageId, String mdFive, boolean isDuplicate) {
        super(null, imagePath, imageId, mdFive, null, null, isDuplicate);
    }

    public PostImage(String imagePath, String imageId, String mdFive, boolean isDuplicate, File file, int fileType, int fileCondition) {
        super(null, imagePath, imageId, mdFive, null, file, isDuplicate);
        this.fileType = fileType;
        this.fileCondition = fileCondition;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFileCondition() {
        return fileCondition;
    }
}
