/*
 * Describes one video attachment with the same field set as ImageAttachmentItem: name, local path,
 * id, mdFive, duplicate flag, upload type, optional MultipleMediaFile and the File for a multipart
 * upload. Fields are public and also have setters. Only videoPath crosses a parcel, so an
 * unparcelled item has every other field null or false.
 */
package com.sydalio.android.Message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydalio.android.Post.model.MultipleMediaFile;

import java.io.File;

public class VideoAttachmentItem implements Parcelable {

    public String videoName;
    public String videoPath;
    public String videoId, mdFive;
    public boolean isDuplicate;
    public String uploadFileType;
    public MultipleMediaFile multipleMediaFile;
    public File multipartFileToUpload;


    /**
     * Full form, for an attachment whose id, mdFive and duplicate flag are already known;
     * multipleMediaFile stays null.
     */
    public VideoAttachmentItem(String videoName, String videoPath, String videoId, String mdFive, String uploadFileType,
                               File multipartFileToUpload, boolean isDuplicate) {
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.videoId = videoId;
        this.mdFive = mdFive;
        this.uploadFileType = uploadFileType;
        this.multipartFileToUpload = multipartFileToUpload;
        this.isDuplicate = isDuplicate;
    }

    /**
     * Short form for a local file. The imagePath argument is stored as videoPath, while videoId
     * and mdFive remain null and isDuplicate remains false.
     */
    public VideoAttachmentItem(String videoName, String imagePath, String uploadFileType, File multipartFileToUpload) {
        this.videoName = videoName;
        this.videoPath = imagePath;
        this.uploadFileType = uploadFileType;
        this.multipartFileToUpload = multipartFileToUpload;
    }


    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    public VideoAttachmentItem() {
    }

    /**
     * Reads the single string that writeToParcel writes; any field added to the parcel must also
     * be read here in the same order.
     */
    protected VideoAttachmentItem(Parcel in) {
        videoPath = in.readString();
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

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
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
        // The path is the only value written, and a null path comes back as null.
        dest.writeString(videoPath);
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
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
    public static final Creator<VideoAttachmentItem> CREATOR = new Creator<VideoAttachmentItem>() {
        @Override
        public VideoAttachmentItem createFromParcel(Parcel in) {
            return new VideoAttachmentItem(in);
        }

        @Override
        public VideoAttachmentItem[] newArray(int size) {
            return new VideoAttachmentItem[size];
        }
    };
}
