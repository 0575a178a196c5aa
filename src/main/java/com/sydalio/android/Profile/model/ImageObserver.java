/*
 * Holds one message string, fixed at construction and read through getMsg.
 */
package com.sydalio.android.Profile.model;

public class ImageObserver {
    private String msg;

    public ImageObserver(String msg){
        this.msg=msg;
    }

    public String getMsg(){
        return msg;
    }



}
