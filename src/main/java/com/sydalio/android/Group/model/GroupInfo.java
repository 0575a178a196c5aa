/*
 * Extends the group row with the fields of a full group record. The constructor fills every
 * inherited string with "", so a fresh object never hands out null text. Parcelling is layered:
 * GroupYouIn reads and writes its own fields first, then this class handles its nine in one fixed
 * order. A new field must therefore be added at the same position in both the parcel constructor
 * and writeToParcel.
 */
package com.sydalio.android.Group.model;

import android.os.Parcel;

/**
 * One group: GroupYouIn plus its record id, description, category, creator, status and list row types. Text
 * fields start as "" since posts outside a group hold an empty GroupInfo. permission is "0" public and "2"
 * private; isMember 0 join, 1 member, 2 pending, 3 invited; loader rows of the search list use viewType
 * "groupSearch", group rows "group".
 */
public class GroupInfo extends GroupYouIn {
    private String id = "";
    private String description = "";
    private String categoryId = "";
    private String categoryName = "";
    private String subCategoryId = "";
    private String userId = "";
    private String status = "";
    /**
     * Only viewType has a non-empty default, so an object from the no-arg constructor counts as a
     * group row until something changes it.
     */
    private String viewType = "group";
    private String itemType = "";

    public GroupInfo() {
        // groupId and creatorId are assigned directly as inherited fields; the other inherited
        // values go through GroupYouIn's setters.
        groupId = "";
        creatorId = "";
        setName("");
        setPermission("");
        setMemberPolicy("");
        setTotalMember("");
        setTotalPost("");
        setImageName("");
        setMemberId("");
    }

    protected GroupInfo(Parcel in) {
        // super(in) must run first because GroupYouIn's fields come first in the parcel. Reading
        // this class's fields earlier would shift every value into the wrong field.
        super(in);
        // The nine strings are read in exactly the order writeToParcel writes them below; a null
        // that was written comes back as null.
        id = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        categoryId = (String) in.readValue(String.class.getClassLoader());
        categoryName = (String) in.readValue(String.class.getClassLoader());
        subCategoryId = (String) in.readValue(String.class.getClassLoader());
        userId = (String) in.readValue(String.class.getClassLoader());
        status = (String) in.readValue(String.class.getClassLoader());
        viewType = (String) in.readValue(String.class.getClassLoader());
        itemType = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * This pair forwards to the inherited getIsAppproval and setIsAppproval, so both names read
     * and write the same single value.
     */
    public int isAppproval() {
        return getIsAppproval();
    }

    public void setAppproval(int isAppproval) {
        setIsAppproval(isAppproval);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields are written first, mirroring the super(in) call that opens the
        // parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeValue(id);
        dest.writeValue(description);
        dest.writeValue(categoryId);
        dest.writeValue(categoryName);
        dest.writeValue(subCategoryId);
        dest.writeValue(userId);
        dest.writeValue(status);
        dest.writeValue(viewType);
        dest.writeValue(itemType);
    }
}
