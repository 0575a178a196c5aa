/*
 * Holds one image name, which is set in the constructor and only read afterwards.
 */
package com.sydalio.android.Profile.model;

public class GalleryObserver {

    private String imageName;

    public GalleryObserver(String imageName){
        this.imageName=imageName;
    }
    public String getImageName(){
        return imageName;
    }
}
