/*
 * Describes one image attachment: its name, local path, id, mdFive string, duplicate flag, upload
 * type, an optional MultipleMediaFile and the File sent as a multipart upload. Fields are public
 * and also have setters, so callers may fill them either way. Only imagePath, imageId and mdFive
 * pass through a parcel. After unparcelling, the name, upload type, duplicate flag, media file and
 * upload File are back at null or false.
 */
package com.sydalio.android.Message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Post.model.MultipleMediaFile;

import java.io.File;

public class ImageAttachmentItem implements Parcelable {

    public String imageName;
    public String imagePath;
    public String imageId, mdFive;
    public boolean isDuplicate;
    public String uploadFileType;
    public MultipleMediaFile multipleMediaFile;
    public File multipartFileToUpload;


    public ImageAttachmentItem() {
    }

    /**
     * Full form, used when the id, mdFive and duplicate flag are already known; multipleMediaFile
     * is left null.
     */
    public ImageAttachmentItem(String imageName, String imagePath, String imageId, String mdFive, String uploadFileType,
                               File multipartFileToUpload, boolean isDuplicate) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.imageId = imageId;
        this.mdFive = mdFive;
        this.uploadFileType = uploadFileType;
        this.multipartFileToUpload = multipartFileToUpload;
        this.isDuplicate = isDuplicate;
    }

    /**
     * Short form for a locally picked file. imageId and mdFive stay null and isDuplicate stays
     * false unless they are set afterwards.
     */
    public ImageAttachmentItem(String imageName, String imagePath, String uploadFileType, File multipartFileToUpload) {
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.uploadFileType = uploadFileType;
        this.multipartFileToUpload = multipartFileToUpload;
    }


    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }


    /**
     * Reads the three strings in the exact order that writeToParcel writes them; reordering either
     * side would swap values between fields.
     */
    protected ImageAttachmentItem(Parcel in) {
        imagePath = in.readString();
        imageId = in.readString();
        mdFive = in.readString();
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public MultipleMediaFile getMultipleMediaFile() {
        return multipleMediaFile;
    }

    public void setMultipleMediaFile(MultipleMediaFile multipleMediaFile) {
        this.multipleMediaFile = multipleMediaFile;
    }

    public String getMdFive() {
        return mdFive;
    }

    public void setMdFive(String mdFive) {
        this.mdFive = mdFive;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUploadFileType() {
        return uploadFileType;
    }

    public void setUploadFileType(String uploadFileType) {
        this.uploadFileType = uploadFileType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: path, then id, then mdFive. A null
        // string is written and read back as null.
        dest.writeString(imagePath);
        dest.writeString(imageId);
        dest.writeString(mdFive);
    }

    public File getMultipartFileToUpload() {
        return multipartFileToUpload;
    }

    public void setMultipartFileToUpload(File multipartFileToUpload) {
        this.multipartFileToUpload = multipartFileToUpload;
    }

    /**
     * Static CREATOR that the platform uses to rebuild items from a parcel through the protected
     * constructor.
     */
    public static final Creator<ImageAttachmentItem> CREATOR = new Creator<ImageAttachmentItem>() {
        @Override
        public ImageAttachmentItem createFromParcel(Parcel in) {
            return new ImageAttachmentItem(in);
        }

        @Override
        public ImageAttachmentItem[] newArray(int size) {
            return new ImageAttachmentItem[size];
        }
    };

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    /**
     * Prints every field for logging; multipleMediaFile and the File are shown through their own
     * toString.
     */
    @Override
    public String toString() {
        return "ImageAttachmentItem{" +
                "imageName='" + imageName + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", imageId='" + imageId + '\'' +
                ", mdFive='" + mdFive + '\'' +
                ", isDuplicate=" + isDuplicate +
                ", uploadFileType='" + uploadFileType + '\'' +
                ", multipleMediaFile=" + multipleMediaFile +
                ", multipartFileToUpload=" + multipartFileToUpload +
                '}';
    }
}
