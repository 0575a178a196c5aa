package com.sydalio.android.Profile.service;

/**
 * Holds one message string, which only the constructor sets.
 */
public class AllCountInfo {
    private String msg;

    public AllCountInfo(String s) {
        this.msg=s;
    }


    public String getMsg() {
        return msg;
    }

}
