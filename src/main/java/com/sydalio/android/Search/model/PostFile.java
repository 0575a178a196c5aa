package com.sydalio.android.Search.model;

/**
 * A picture or video of a found post: the feed's Home.model.PostFile plus the encoded text and large sizes
 * the search converter fills.
 */
public class PostFile extends com.sydalio.android.Home.model.PostFile {

    private String encodedText;
    private String largeWidth;
    private String largeHeight;

    public void setEncodedText(String encodedText) {
        this.encodedText = encodedText;
    }

    public void setLargeWidth(String largeWidth) {
        this.largeWidth = largeWidth;
    }

    public void setLargeHeight(String largeHeight) {
        this.largeHeight = largeHeight;
    }
}
