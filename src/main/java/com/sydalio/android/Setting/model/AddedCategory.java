package com.sydalio.android.Setting.model;

/**
 * A category the user contributes to: id is the category id, dltID the contributoSetting row id (to delete it).
 */
public class AddedCategory {

    private String name;
    private String id;
    private String dltID;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDltID(String dltID) {
        this.dltID = dltID;
    }
}
