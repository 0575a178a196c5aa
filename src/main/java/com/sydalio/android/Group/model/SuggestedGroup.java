/*
 * Describes one suggested group with the same JSON keys as GroupYouIn: ids, category name, name,
 * permission, member policy, totals as strings, image name, two int flags and a member id. Every
 * field is public and also has a getter and a setter. The object moves as a Parcel, written and
 * read in declaration order. That order differs from GroupYouIn's, which starts with name, so a
 * parcel of one cannot be read as the other. As a ListItem it always reports the plain item type
 * and never a header.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestedGroup implements Serializable , Parcelable,ListItem {
    private final static long serialVersionUID = -3136757616409821745L;
    /**
     * Because the fields are public, other code may write them directly and bypass the setters;
     * Gson fills them by their SerializedName keys.
     */
    @SerializedName("group_id")
    @Expose
    public String groupId;
    @SerializedName("creator_id")
    @Expose
    public String creatorId;
    @SerializedName("category_name")
    @Expose
    public String cateGoryName;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("permission")
    @Expose
    public String permission;
    @SerializedName("member_policy")
    @Expose
    public String memberPolicy;
    @SerializedName("total_member")
    @Expose
    public String totalMember;
    @SerializedName("total_post")
    @Expose
    public String totalPost;
    @SerializedName("image_name")
    @Expose
    public String imageName;

    /**
     * is_member and is_approval are ints; when the JSON omits a key, the field keeps Java's
     * default of 0.
     */
    @SerializedName("is_member")
    @Expose
    public int isMember;
    @SerializedName("is_approval")
    @Expose
    public int isAppproval;
    @SerializedName("memberId")
    @Expose
    public String memberId;

    protected SuggestedGroup(Parcel in) {
        // The twelve reads mirror the twelve writes in writeToParcel. All nine String fields share
        // one type, so an order slip would not fail; it would put values in the wrong fields.
        groupId = (String) in.readValue(String.class.getClassLoader());
        creatorId = (String) in.readValue(String.class.getClassLoader());
        cateGoryName = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        permission = (String) in.readValue(String.class.getClassLoader());
        memberPolicy = (String) in.readValue(String.class.getClassLoader());
        totalMember = (String) in.readValue(String.class.getClassLoader());
        totalPost = (String) in.readValue(String.class.getClassLoader());
        imageName = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed these ints as Integer, so the cast and unboxing are exact; a 1 that was
        // written comes back as 1.
        isMember = (Integer) in.readValue(int.class.getClassLoader());
        isAppproval = (Integer) in.readValue(int.class.getClassLoader());
        memberId = (String) in.readValue(String.class.getClassLoader());
    }

    public SuggestedGroup() {
    }

    public static final Creator<SuggestedGroup> CREATOR = new Creator<SuggestedGroup>() {
        @Override
        public SuggestedGroup createFromParcel(Parcel in) {
            return new SuggestedGroup(in);
        }

        @Override
        public SuggestedGroup[] newArray(int size) {
            return new SuggestedGroup[size];
        }
    };

    public int getIsAppproval() {
        return isAppproval;
    }

    public void setIsAppproval(int isAppproval) {
        this.isAppproval = isAppproval;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(String totalMember) {
        this.totalMember = totalMember;
    }

    public String getTotalPost() {
        return totalPost;
    }

    public void setTotalPost(String totalPost) {
        this.totalPost = totalPost;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getMemberPolicy() {
        return memberPolicy;
    }

    public void setMemberPolicy(String memberPolicy) {
        this.memberPolicy = memberPolicy;
    }

    public String getCateGoryName() {
        return cateGoryName;
    }

    public void setCateGoryName(String cateGoryName) {
        this.cateGoryName = cateGoryName;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order with groupId first; the Parcel constructor must follow this
        // same sequence.
        dest.writeValue(groupId);
        dest.writeValue(creatorId);
        dest.writeValue(cateGoryName);
        dest.writeValue(name);
        dest.writeValue(permission);
        dest.writeValue(memberPolicy);
        dest.writeValue(totalMember);
        dest.writeValue(totalPost);
        dest.writeValue(imageName);
        dest.writeValue(isMember);
        dest.writeValue(isAppproval);
        dest.writeValue(memberId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
