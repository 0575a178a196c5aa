package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the contributoSetting type in your schema. */
@Index(name = "byUserContributoSetting", fields = {"userID"})
@ModelConfig(pluralName = "contributoSettings", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class contributoSetting implements Model {
  public static final QueryField ID = field("contributoSetting", "id");
  public static final QueryField USER_ID = field("contributoSetting", "userID");
  public static final QueryField CATEGORY_ID = field("contributoSetting", "categoryID");
  public static final QueryField IS_GROUP_CAT = field("contributoSetting", "isGroupCat");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="String") String categoryID;
  private final @ModelField(targetType="Boolean") Boolean isGroupCat;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getCategoryId() {
      return categoryID;
  }
  
  public Boolean getIsGroupCat() {
      return isGroupCat;
  }
  
  private contributoSetting(String id, String userID, String categoryID, Boolean isGroupCat) {
    this.id = id;
    this.userID = userID;
    this.categoryID = categoryID;
    this.isGroupCat = isGroupCat;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      contributoSetting contributoSetting = (contributoSetting) obj;
      return ObjectsCompat.equals(getId(), contributoSetting.getId()) &&
              ObjectsCompat.equals(getUserId(), contributoSetting.getUserId()) &&
              ObjectsCompat.equals(getCategoryId(), contributoSetting.getCategoryId()) &&
              ObjectsCompat.equals(getIsGroupCat(), contributoSetting.getIsGroupCat());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getCategoryId())
      .append(getIsGroupCat())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("contributoSetting {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("categoryID=" + String.valueOf(getCategoryId()) + ", ")
      .append("isGroupCat=" + String.valueOf(getIsGroupCat()))
      .append("}")
      .toString();
  }
  
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: This method should not be used to build an instance of this object for a CREATE mutation.
   * This is a convenience method to return an instance of the object with only its ID populated
   * to be used in the context of a parameter in a delete mutation or referencing a foreign key
   * in a relationship.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static contributoSetting justId(String id) {
    return new contributoSetting(
      id,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      categoryID,
      isGroupCat);
  }
  public interface UserIdStep {
    BuildStep userId(String userId);
  }
  

  public interface BuildStep {
    contributoSetting build();
    BuildStep id(String id);
    BuildStep categoryId(String categoryId);
    BuildStep isGroupCat(Boolean isGroupCat);
  }
  

  public static class Builder implements UserIdStep, BuildStep {
    private String id;
    private String userID;
    private String categoryID;
    private Boolean isGroupCat;
    @Override
     public contributoSetting build() {
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new contributoSetting(
          id,
          userID,
          categoryID,
          isGroupCat);
    }
    
    @Override
     public BuildStep userId(String userId) {
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep categoryId(String categoryId) {
        this.categoryID = categoryId;
        return this;
    }
    
    @Override
     public BuildStep isGroupCat(Boolean isGroupCat) {
        this.isGroupCat = isGroupCat;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String categoryId, Boolean isGroupCat) {
      super.id(id);
      super.userId(userId)
        .categoryId(categoryId)
        .isGroupCat(isGroupCat);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder categoryId(String categoryId) {
      return (CopyOfBuilder) super.categoryId(categoryId);
    }
    
    @Override
     public CopyOfBuilder isGroupCat(Boolean isGroupCat) {
      return (CopyOfBuilder) super.isGroupCat(isGroupCat);
    }
    
  }
  
}
