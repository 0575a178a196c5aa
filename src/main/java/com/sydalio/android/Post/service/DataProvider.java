package com.sydalio.android.Post.service;

import com.sydalio.android.Post.model.Mim;

import java.util.ArrayList;
import java.util.List;

/**
 * The meme backgrounds a text post can use. Id 1 is "no meme"; ids 21 to 42 are the memes whose ids the
 * holders map from the post's hasMeme value. A colour starts with "#"; anything else is an image file
 * under the meme image path. Id 25 is the one light colour, drawn with black text.
 */
public class DataProvider {

    private static final String[] MIMS = {"#E53935", "#8E24AA", "#3949AB", "#1E88E5", "#FFEB3B", "#00897B",
            "#43A047", "#F4511E", "#6D4C41", "#546E7A", "#D81B60", "#5E35B1", "#039BE5", "#00ACC1", "#7CB342",
            "#FB8C00", "#212121", "img_bg_birthday.png", "img_bg_red.png", "img_bg_love.png", "img_bg_love2.png",
            "img_bg_love3.png"};

    public List<Mim> getMimList() {
        List<Mim> mims = new ArrayList<>();
        mims.add(new Mim(1, "#FFFFFF"));
        for (int i = 0; i < MIMS.length; i++) {
            mims.add(new Mim(21 + i, MIMS[i]));
        }
        return mims;
    }
}
