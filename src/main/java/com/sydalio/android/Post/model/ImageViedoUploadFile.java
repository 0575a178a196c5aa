/*
 * An immutable record of a file with its type, duplicate flag and condition. All four values are
 * fixed in the constructor, and there are no setters.
 */
package com.sydalio.android.Post.model;

import java.io.File;

/**
 * A file queued for upload with a post: fileType 1 image, 2 video; fileCondition 1 a new file.
 */
public class ImageViedoUploadFile {

    private File file;
    private int fileType;
    /**
     * Set per file at construction, and read back through isFileDuplicate.
     */
    private boolean isFileDuplicate;
    private int fileCondition;

    public ImageViedoUploadFile(File file, int fileType, boolean isFileDuplicate, int fileCondition) {
        this.file = file;
        this.fileType = fileType;
        this.isFileDuplicate = isFileDuplicate;
        this.fileCondition = fileCondition;
    }

    public File getFile() {
        return file;
    }

    public int getFileType() {
        return fileType;
    }

    public boolean isFileDuplicate() {
        return isFileDuplicate;
    }

    public int getFileCondition() {
        return fileCondition;
    }
}
