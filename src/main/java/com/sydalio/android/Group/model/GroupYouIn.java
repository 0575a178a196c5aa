/*
 * Describes one group as the server sends it: ids, category name, display name, permission, member
 * policy, member and post totals, an image name, two int flags and a member id. Gson maps each
 * field from its JSON key. The totals arrive and are kept as strings, so callers must parse them
 * if they need numbers. The object is passed as a Parcel. writeToParcel and the Parcel constructor
 * walk the same twelve fields in the same order, which starts with name rather than groupId.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupYouIn implements Serializable , Parcelable {
    private final static long serialVersionUID = 7940859380547707588L;
    /**
     * groupId, creatorId and cateGoryName are public as well as reachable through getters, so
     * other code can change them without going through the setters.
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
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("permission")
    private String permission;
    @Expose
    @SerializedName("member_policy")
    private String memberPolicy;
    @Expose
    @SerializedName("total_member")
    private String totalMember;
    @Expose
    @SerializedName("total_post")
    private String totalPost;
    @Expose
    @SerializedName("image_name")
    private String imageName;
    /**
     * Int flags read from is_member and is_approval; when the JSON omits a key, the field keeps
     * Java's default of 0.
     */
    @Expose
    @SerializedName("is_member")
    private int isMember;
    @Expose
    @SerializedName("is_approval")
    private int isAppproval;

    /**
     * Unlike the other keys, the JSON key memberId is camel case, so the server's name must match
     * it exactly.
     */
    @Expose
    @SerializedName("memberId")
    private String memberId;

    protected GroupYouIn(Parcel in) {
        // The order here is name, groupId, creatorId, then the rest as written. Swapping two
        // String reads would silently swap their values, because every String slot has the same
        // type.
        name = (String) in.readValue(String.class.getClassLoader());
        groupId = (String) in.readValue(String.class.getClassLoader());
        creatorId = (String) in.readValue(String.class.getClassLoader());
        cateGoryName = (String) in.readValue(String.class.getClassLoader());
        permission = (String) in.readValue(String.class.getClassLoader());
        memberPolicy = (String) in.readValue(String.class.getClassLoader());
        totalMember = (String) in.readValue(String.class.getClassLoader());
        totalPost = (String) in.readValue(String.class.getClassLoader());
        imageName = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the ints as Integer, so the cast and unboxing succeed; reading them out
        // of order would hit a String and throw ClassCastException.
        isMember = (Integer) in.readValue(int.class.getClassLoader());
        isAppproval = (Integer) in.readValue(int.class.getClassLoader());
        memberId = (String) in.readValue(String.class.getClassLoader());
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public GroupYouIn() {
    }

    public static final Creator<GroupYouIn> CREATOR = new Creator<GroupYouIn>() {
        @Override
        public GroupYouIn createFromParcel(Parcel in) {
            return new GroupYouIn(in);
        }

        @Override
        public GroupYouIn[] newArray(int size) {
            return new GroupYouIn[size];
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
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

    public String getCateGoryName() {
        return cateGoryName;
    }

    public void setCateGoryName(String cateGoryName) {
        this.cateGoryName = cateGoryName;
    }

    public String getMemberPolicy() {
        return memberPolicy;
    }

    public void setMemberPolicy(String memberPolicy) {
        this.memberPolicy = memberPolicy;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(name);
        dest.writeValue(groupId);
        dest.writeValue(creatorId);
        dest.writeValue(cateGoryName);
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
}
