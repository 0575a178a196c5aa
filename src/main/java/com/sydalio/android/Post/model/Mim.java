package com.sydalio.android.Post.model;

/**
 * A meme background: mimColor is a colour ("#RRGGBB") or an image file name under the meme image path.
 */
public class Mim {

    private int id;
    private String mimColor;

    public Mim(int id, String mimColor) {
        this.id = id;
        this.mimColor = mimColor;
    }

    public int getId() {
        return id;
    }

    public String getMimColor() {
        return mimColor;
    }
}
