/*
 * Immutable record of a user group for the Amplify DataStore model API: the annotations give each
 * field's schema type, the secondary indexes and the auth rules, and the static QueryField
 * constants name the stored columns for query predicates. Every instance comes from the private
 * constructor, reached in three ways: the staged builder (groupName first, then optional fields,
 * then build), justId for a bare reference, or copyOfBuilder, which seeds a builder from an
 * existing instance so selected fields can be changed. build supplies a random UUID when no id was
 * set. equals, hashCode and toString all walk the same eighteen constructor-set fields in the same
 * order. Auth allows public read through IAM, read and update for any signed-in user, and full
 * create/read/update/delete for the owner, whose user-pool sub claim is checked against
 * createdByUserID.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.HasOne;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the UserGroup type in your schema. */
@Indexes({@Index(name = "byUserGroup", fields = {"createdByUserID"}),@Index(name = "groupNameIndex", fields = {"groupName","totalMembers"}),@Index(name = "bystatusprivacyUserGroupIndex", fields = {"status","privacy"})})
@ModelConfig(pluralName = "UserGroups", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.UPDATE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "createdByUserID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserGroup implements Model {
  // Each constant pairs the model name with a stored column name for building query predicates;
  // the string is the column, not the Java field, so it must match the schema and not the getter.
  public static final QueryField ID = QueryField.field("UserGroup", "id");
  public static final QueryField GROUP_NAME = QueryField.field("UserGroup", "groupName");
  public static final QueryField TOTAL_MEMBERS = QueryField.field("UserGroup", "totalMembers");
  public static final QueryField TOTAL_POSTS = QueryField.field("UserGroup", "totalPosts");
  public static final QueryField ABOUT_GROUP = QueryField.field("UserGroup", "aboutGroup");
  public static final QueryField TOTAL_PHOTOS = QueryField.field("UserGroup", "totalPhotos");
  // Targets "createdByUserID", the key column named by the BelongsTo on createdByUserInfo, so
  // predicates compare the stored foreign key rather than a nested User object.
  public static final QueryField CREATED_BY_USER_INFO = QueryField.field("UserGroup", "createdByUserID");
  public static final QueryField POST_GROUP = QueryField.field("UserGroup", "postGroup");
  public static final QueryField PRIVACY = QueryField.field("UserGroup", "privacy");
  public static final QueryField DEMOTEXT = QueryField.field("UserGroup", "demotext");
  public static final QueryField POLICY = QueryField.field("UserGroup", "policy");
  // Targets "postCategory", the key column named by the BelongsTo on CategoryInfo, for the same
  // reason as CREATED_BY_USER_INFO.
  public static final QueryField CATEGORY_INFO = QueryField.field("UserGroup", "postCategory");
  public static final QueryField POST_SUB_CATEGORY = QueryField.field("UserGroup", "postSubCategory");
  public static final QueryField PICTURE_META_ID = QueryField.field("UserGroup", "pictureMetaID");
  public static final QueryField STATUS = QueryField.field("UserGroup", "status");
  public static final QueryField CREATED_AT = QueryField.field("UserGroup", "createdAt");
  public static final QueryField MEMBER_STATUS = QueryField.field("UserGroup", "memberStatus");
  public static final QueryField MEMBER_ID = QueryField.field("UserGroup", "memberID");
  // Required by the schema; build fills it with a UUID string when unset, while justId stores
  // whatever the caller passes.
  @ModelField(targetType = "ID", isRequired = true)
  private final String id;
  // Required by the schema; the builder's groupName step rejects null with a NullPointerException,
  // but the constructor itself does not check it.
  @ModelField(targetType = "String", isRequired = true)
  private final String groupName;
  // Boxed Integer so that null can mean "not set"; it is also the second field of groupNameIndex
  // after groupName.
  @ModelField(targetType = "Int")
  private final Integer totalMembers;
  @ModelField(targetType = "Int")
  private final Integer totalPosts;
  @ModelField(targetType = "String")
  private final String aboutGroup;
  @ModelField(targetType = "Int")
  private final Integer totalPhotos;
  // Held as a User object but stored under the createdByUserID column, which is also the OWNER
  // auth rule's owner field and the only field of the byUserGroup index.
  @BelongsTo(targetName = "createdByUserID", type = User.class)
  @ModelField(targetType = "User")
  private final User createdByUserInfo;
  @ModelField(targetType = "ID")
  private final String postGroup;
  @ModelField(targetType = "String")
  private final String privacy;
  @ModelField(targetType = "String")
  private final String demotext;
  @ModelField(targetType = "String")
  private final String policy;
  // Held as a Group object but stored under the postCategory column.
  @BelongsTo(targetName = "postCategory", type = Group.class)
  @ModelField(targetType = "Group")
  private final Group CategoryInfo;
  @ModelField(targetType = "ID")
  private final String postSubCategory;
  // Initialized to null and never assigned by the constructor, so every instance made by this
  // class returns null from getSubCategoryInfo; it also takes no part in equals, hashCode,
  // toString or copyOfBuilder.
  @HasOne(associatedWith = "id", type = PostCategory.class)
  @ModelField(targetType = "PostCategory")
  private final PostCategory SubCategoryInfo = null;
  @ModelField(targetType = "ID")
  private final String pictureMetaID;
  // Forms the bystatusprivacyUserGroupIndex together with privacy, in that order.
  @ModelField(targetType = "String")
  private final String status;
  // Also fixed at null and left out of the constructor, equals, hashCode, toString and copying;
  // the HasMany links PictureMeta records through their userGroupID field.
  @HasMany(associatedWith = "userGroupID", type = PictureMeta.class)
  @ModelField(targetType = "PictureMeta")
  private final List<PictureMeta> pictureMeta = null;
  // A plain String; nothing in this class parses, formats or fills it in.
  @ModelField(targetType = "String")
  private final String createdAt;
  @ModelField(targetType = "String")
  private final String memberStatus;
  @ModelField(targetType = "String")
  private final String memberID;
  // Getters return the stored references directly; all fields are final, so a changed value needs
  // a new instance through copyOfBuilder.
  @Override
  public String getId() {
    return id;
  }
  
  public String getGroupName() {
    return groupName;
  }
  
  public Integer getTotalMembers() {
    return totalMembers;
  }
  
  public Integer getTotalPosts() {
    return totalPosts;
  }
  
  public String getAboutGroup() {
    return aboutGroup;
  }
  
  public Integer getTotalPhotos() {
    return totalPhotos;
  }
  
  public User getCreatedByUserInfo() {
    return createdByUserInfo;
  }
  
  public String getPostGroup() {
    return postGroup;
  }
  
  public String getPrivacy() {
    return privacy;
  }
  
  public String getDemotext() {
    return demotext;
  }
  
  public String getPolicy() {
    return policy;
  }
  
  public Group getCategoryInfo() {
    return CategoryInfo;
  }
  
  public String getPostSubCategory() {
    return postSubCategory;
  }
  
  public PostCategory getSubCategoryInfo() {
    return SubCategoryInfo;
  }
  
  public String getPictureMetaId() {
    return pictureMetaID;
  }
  
  public String getStatus() {
    return status;
  }
  
  public List<PictureMeta> getPictureMeta() {
    return pictureMeta;
  }
  
  public String getCreatedAt() {
    return createdAt;
  }
  
  public String getMemberStatus() {
    return memberStatus;
  }
  
  public String getMemberId() {
    return memberID;
  }

  // The sole constructor; it stores each argument unchecked, so required fields can arrive null
  // through justId or a directly created Builder. The pictureMetaId parameter lands in the
  // pictureMetaID field.
  private UserGroup(String id, String groupName, Integer totalMembers, Integer totalPosts, String aboutGroup, Integer totalPhotos, User createdByUserInfo, String postGroup, String privacy, String demotext, String policy, Group CategoryInfo, String postSubCategory, String pictureMetaId, String status, String createdAt, String memberStatus, String memberID) {
    this.id = id;
    this.groupName = groupName;
    this.totalMembers = totalMembers;
    this.totalPosts = totalPosts;
    this.aboutGroup = aboutGroup;
    this.totalPhotos = totalPhotos;
    this.createdByUserInfo = createdByUserInfo;
    this.postGroup = postGroup;
    this.privacy = privacy;
    this.demotext = demotext;
    this.policy = policy;
    this.CategoryInfo = CategoryInfo;
    this.postSubCategory = postSubCategory;
    this.pictureMetaID = pictureMetaId;
    this.status = status;
    this.createdAt = createdAt;
    this.memberStatus = memberStatus;
    this.memberID = memberID;
  }
  @Override
   public boolean equals(Object obj) {
      // Same reference is equal without comparing fields.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserGroup userGroup = (UserGroup) obj;
      // ObjectsCompat.equals treats two nulls as equal and otherwise delegates, so the nested User
      // and Group are compared through their own equals; order of checks matches the constructor.
      return ObjectsCompat.equals(getId(), userGroup.getId()) &&
              ObjectsCompat.equals(getGroupName(), userGroup.getGroupName()) &&
              ObjectsCompat.equals(getTotalMembers(), userGroup.getTotalMembers()) &&
              ObjectsCompat.equals(getTotalPosts(), userGroup.getTotalPosts()) &&
              ObjectsCompat.equals(getAboutGroup(), userGroup.getAboutGroup()) &&
              ObjectsCompat.equals(getTotalPhotos(), userGroup.getTotalPhotos()) &&
              ObjectsCompat.equals(getCreatedByUserInfo(), userGroup.getCreatedByUserInfo()) &&
              ObjectsCompat.equals(getPostGroup(), userGroup.getPostGroup()) &&
              ObjectsCompat.equals(getPrivacy(), userGroup.getPrivacy()) &&
              ObjectsCompat.equals(getDemotext(), userGroup.getDemotext()) &&
              ObjectsCompat.equals(getPolicy(), userGroup.getPolicy()) &&
              ObjectsCompat.equals(getCategoryInfo(), userGroup.getCategoryInfo()) &&
              ObjectsCompat.equals(getPostSubCategory(), userGroup.getPostSubCategory()) &&
              ObjectsCompat.equals(getPictureMetaId(), userGroup.getPictureMetaId()) &&
              ObjectsCompat.equals(getStatus(), userGroup.getStatus()) &&
              ObjectsCompat.equals(getCreatedAt(), userGroup.getCreatedAt()) &&
              ObjectsCompat.equals(getMemberStatus(), userGroup.getMemberStatus()) &&
              ObjectsCompat.equals(getMemberId(), userGroup.getMemberId());
      }
  }
  
  @Override
   public int hashCode() {
    // Builds one string from all eighteen fields and hashes it; null fields append "null".
    // Adjacent values can blur: id "a1" with groupName "b" and id "a" with groupName "1b" both
    // start "a1b" and may hash alike, which is allowed because equals still tells them apart. The
    // result depends on the nested User and Group toString output.
    return new StringBuilder()
      .append(getId())
      .append(getGroupName())
      .append(getTotalMembers())
      .append(getTotalPosts())
      .append(getAboutGroup())
      .append(getTotalPhotos())
      .append(getCreatedByUserInfo())
      .append(getPostGroup())
      .append(getPrivacy())
      .append(getDemotext())
      .append(getPolicy())
      .append(getCategoryInfo())
      .append(getPostSubCategory())
      .append(getPictureMetaId())
      .append(getStatus())
      .append(getCreatedAt())
      .append(getMemberStatus())
      .append(getMemberId())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf turns null fields into "null", and nested User and Group are printed through
    // their own toString, so the output can span related records.
    return new StringBuilder()
      .append("UserGroup {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("groupName=" + String.valueOf(getGroupName()) + ", ")
      .append("totalMembers=" + String.valueOf(getTotalMembers()) + ", ")
      .append("totalPosts=" + String.valueOf(getTotalPosts()) + ", ")
      .append("aboutGroup=" + String.valueOf(getAboutGroup()) + ", ")
      .append("totalPhotos=" + String.valueOf(getTotalPhotos()) + ", ")
      .append("createdByUserInfo=" + String.valueOf(getCreatedByUserInfo()) + ", ")
      .append("postGroup=" + String.valueOf(getPostGroup()) + ", ")
      .append("privacy=" + String.valueOf(getPrivacy()) + ", ")
      .append("demotext=" + String.valueOf(getDemotext()) + ", ")
      .append("policy=" + String.valueOf(getPolicy()) + ", ")
      .append("CategoryInfo=" + String.valueOf(getCategoryInfo()) + ", ")
      .append("postSubCategory=" + String.valueOf(getPostSubCategory()) + ", ")
      .append("pictureMetaID=" + String.valueOf(getPictureMetaId()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("memberStatus=" + String.valueOf(getMemberStatus()) + ", ")
      .append("memberID=" + String.valueOf(getMemberId()))
      .append("}")
      .toString();
  }
  
  // Typed as GroupNameStep so the first available call is groupName, which returns the BuildStep
  // view; through this entry point build cannot be reached before a non-null groupName is given.
  public static GroupNameStep builder() {
      return new Builder();
  }
  
  /**
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return a UserGroup with only the id set
   */
  public static UserGroup justId(String id) {
    // All fields but id are null, so the result can stand for an existing record in a relation.
    // Calling copyOfBuilder on it throws NullPointerException, because the copy passes the null
    // groupName to the checking setter.
    return new UserGroup(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  public CopyOfBuilder copyOfBuilder() {
    // Passes every constructor-set field, including id, so build on the copy keeps the same id
    // rather than drawing a new UUID. CopyOfBuilder is an inner class, which is why it is created
    // from an instance here.
    return new CopyOfBuilder(id,
      groupName,
      totalMembers,
      totalPosts,
      aboutGroup,
      totalPhotos,
      createdByUserInfo,
      postGroup,
      privacy,
      demotext,
      policy,
      CategoryInfo,
      postSubCategory,
      pictureMetaID,
      status,
      createdAt,
      memberStatus,
      memberID);
  }
  // First stage of the staged builder; its single method moves the caller to BuildStep.
  public interface GroupNameStep {
    BuildStep groupName(String groupName);
  }
  

  // Second stage: every setter is optional, returns the same builder for chaining in any order,
  // and a later call for a field overwrites an earlier one.
  public interface BuildStep {
    UserGroup build();
    BuildStep id(String id);
    BuildStep totalMembers(Integer totalMembers);
    BuildStep totalPosts(Integer totalPosts);
    BuildStep aboutGroup(String aboutGroup);
    BuildStep totalPhotos(Integer totalPhotos);
    BuildStep createdByUserInfo(User createdByUserInfo);
    BuildStep postGroup(String postGroup);
    BuildStep privacy(String privacy);
    BuildStep demotext(String demotext);
    BuildStep policy(String policy);
    BuildStep categoryInfo(Group categoryInfo);
    BuildStep postSubCategory(String postSubCategory);
    BuildStep pictureMetaId(String pictureMetaId);
    BuildStep status(String status);
    BuildStep createdAt(String createdAt);
    BuildStep memberStatus(String memberStatus);
    BuildStep memberId(String memberID);
  }
  

  // Holds pending values until build. Its constructor is public, so creating it directly skips
  // GroupNameStep, and build then passes a null groupName to the model.
  public static class Builder implements GroupNameStep, BuildStep {
    private String id;
    private String groupName;
    private Integer totalMembers;
    private Integer totalPosts;
    private String aboutGroup;
    private Integer totalPhotos;
    private User createdByUserInfo;
    private String postGroup;
    private String privacy;
    private String demotext;
    private String policy;
    private Group CategoryInfo;
    private String postSubCategory;
    private String pictureMetaID;
    private String status;
    private String createdAt;
    private String memberStatus;
    private String memberID;
    public Builder() {
      
    }
    
    @Override
    public UserGroup build() {
        // A null id yields a fresh random UUID on each call, so two build calls on one builder
        // with no id give two records with different ids. Builder state is not cleared, so build
        // may be called again.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserGroup(
          id,
          groupName,
          totalMembers,
          totalPosts,
          aboutGroup,
          totalPhotos,
          createdByUserInfo,
          postGroup,
          privacy,
          demotext,
          policy,
          CategoryInfo,
          postSubCategory,
          pictureMetaID,
          status,
          createdAt,
          memberStatus,
          memberID);
    }
    
    @Override
     public BuildStep groupName(String groupName) {
        // The only null check in this class; it throws NullPointerException before the field
        // changes, leaving the builder as it was.
        Objects.requireNonNull(groupName);
        this.groupName = groupName;
        return this;
    }
    
    @Override
     public BuildStep totalMembers(Integer totalMembers) {
        this.totalMembers = totalMembers;
        return this;
    }
    
    @Override
     public BuildStep totalPosts(Integer totalPosts) {
        this.totalPosts = totalPosts;
        return this;
    }
    
    @Override
     public BuildStep aboutGroup(String aboutGroup) {
        this.aboutGroup = aboutGroup;
        return this;
    }
    
    @Override
     public BuildStep totalPhotos(Integer totalPhotos) {
        this.totalPhotos = totalPhotos;
        return this;
    }
    
    @Override
     public BuildStep createdByUserInfo(User createdByUserInfo) {
        this.createdByUserInfo = createdByUserInfo;
        return this;
    }
    
    @Override
     public BuildStep postGroup(String postGroup) {
        this.postGroup = postGroup;
        return this;
    }
    
    @Override
     public BuildStep privacy(String privacy) {
        this.privacy = privacy;
        return this;
    }
    
    @Override
     public BuildStep demotext(String demotext) {
        this.demotext = demotext;
        return this;
    }
    
    @Override
     public BuildStep policy(String policy) {
        this.policy = policy;
        return this;
    }
    
    @Override
     public BuildStep categoryInfo(Group categoryInfo) {
        // The lower-case parameter is stored in the capitalized CategoryInfo field that the
        // constructor reads.
        this.CategoryInfo = categoryInfo;
        return this;
    }
    
    @Override
     public BuildStep postSubCategory(String postSubCategory) {
        this.postSubCategory = postSubCategory;
        return this;
    }
    
    @Override
     public BuildStep pictureMetaId(String pictureMetaId) {
        // Stored in pictureMetaID, the field passed to the constructor's pictureMetaId argument.
        this.pictureMetaID = pictureMetaId;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep createdAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep memberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
        return this;
    }
    
    @Override
     public BuildStep memberId(String memberID) {
        this.memberID = memberID;
        return this;
    }
    
    /**
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Accepts null, which makes build generate a UUID; a non-null value is used as given.
        this.id = id;
        return this;
    }
  }
  

  // Builder pre-filled from an existing UserGroup. Its constructor is private, so copyOfBuilder is
  // the way to obtain one; callers override chosen fields and call build.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String groupName, Integer totalMembers, Integer totalPosts, String aboutGroup, Integer totalPhotos, User createdByUserInfo, String postGroup, String privacy, String demotext, String policy, Group categoryInfo, String postSubCategory, String pictureMetaId, String status, String createdAt, String memberStatus, String memberId) {
      // id is set separately because the chain below must start with groupName, the one setter
      // that returns BuildStep on the base type; the later chained calls dispatch to this class's
      // overrides. A null groupName throws here.
      super.id(id);
      super.groupName(groupName)
        .totalMembers(totalMembers)
        .totalPosts(totalPosts)
        .aboutGroup(aboutGroup)
        .totalPhotos(totalPhotos)
        .createdByUserInfo(createdByUserInfo)
        .postGroup(postGroup)
        .privacy(privacy)
        .demotext(demotext)
        .policy(policy)
        .categoryInfo(categoryInfo)
        .postSubCategory(postSubCategory)
        .pictureMetaId(pictureMetaId)
        .status(status)
        .createdAt(createdAt)
        .memberStatus(memberStatus)
        .memberId(memberId);
    }
    
    @Override
     public CopyOfBuilder groupName(String groupName) {
      // The cast holds because the base setter returns this, which is a CopyOfBuilder; returning
      // the subtype keeps chained calls on CopyOfBuilder. The other overrides below follow the
      // same pattern.
      return (CopyOfBuilder) super.groupName(groupName);
    }
    
    @Override
     public CopyOfBuilder totalMembers(Integer totalMembers) {
      return (CopyOfBuilder) super.totalMembers(totalMembers);
    }
    
    @Override
     public CopyOfBuilder totalPosts(Integer totalPosts) {
      return (CopyOfBuilder) super.totalPosts(totalPosts);
    }
    
    @Override
     public CopyOfBuilder aboutGroup(String aboutGroup) {
      return (CopyOfBuilder) super.aboutGroup(aboutGroup);
    }
    
    @Override
     public CopyOfBuilder totalPhotos(Integer totalPhotos) {
      return (CopyOfBuilder) super.totalPhotos(totalPhotos);
    }
    
    @Override
     public CopyOfBuilder createdByUserInfo(User createdByUserInfo) {
      return (CopyOfBuilder) super.createdByUserInfo(createdByUserInfo);
    }
    
    @Override
     public CopyOfBuilder postGroup(String postGroup) {
      return (CopyOfBuilder) super.postGroup(postGroup);
    }
    
    @Override
     public CopyOfBuilder privacy(String privacy) {
      return (CopyOfBuilder) super.privacy(privacy);
    }
    
    @Override
     public CopyOfBuilder demotext(String demotext) {
      return (CopyOfBuilder) super.demotext(demotext);
    }
    
    @Override
     public CopyOfBuilder policy(String policy) {
      return (CopyOfBuilder) super.policy(policy);
    }
    
    @Override
     public CopyOfBuilder categoryInfo(Group categoryInfo) {
      // Forwards to the base setter, which writes the capitalized CategoryInfo field.
      return (CopyOfBuilder) super.categoryInfo(categoryInfo);
    }
    
    @Override
     public CopyOfBuilder postSubCategory(String postSubCategory) {
      return (CopyOfBuilder) super.postSubCategory(postSubCategory);
    }
    
    @Override
     public CopyOfBuilder pictureMetaId(String pictureMetaId) {
      return (CopyOfBuilder) super.pictureMetaId(pictureMetaId);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder createdAt(String createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder memberStatus(String memberStatus) {
      return (CopyOfBuilder) super.memberStatus(memberStatus);
    }
    
    @Override
     public CopyOfBuilder memberId(String memberId) {
      // Last override; id is not overridden, so id(...) on a copy returns the BuildStep type.
      return (CopyOfBuilder) super.memberId(memberId);
    }
  }
  

  
}
