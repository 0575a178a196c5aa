/*
 * Pairs a media name with a string form of the file's content; both are set at construction, can
 * be replaced through setters, and neither value is checked.
 */
package com.sydalio.android.Common.model;

public class FilterMediaFile {
    private String mediaName;
    private String fileEncoded;

    public FilterMediaFile(String mediaName, String fileEncoded) {
        this.mediaName = mediaName;
        this.fileEncoded = fileEncoded;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getFileEncoded() {
        return fileEncoded;
    }

    public void setFileEncoded(String fileEncoded) {
        this.fileEncoded = fileEncoded;
    }
}
