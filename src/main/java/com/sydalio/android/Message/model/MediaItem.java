package com.sydalio.android.Message.model;

/**
 * A file shared into the app: its "file://" path and type ("1" image, "2" video, "3" other).
 */
public class MediaItem {

    private String file_path;
    private String file_type;

    public MediaItem(String file_path, String file_type) {
        this.file_path = file_path;
        this.file_type = file_type;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getFile_type() {
        return file_type;
    }
}
