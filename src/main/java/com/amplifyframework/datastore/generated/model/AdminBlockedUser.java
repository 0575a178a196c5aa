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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the AdminBlockedUser type in your schema. */
@SuppressWarnings("all")
@Index(name = "byUserAdminBlock", fields = {"userID"})
@ModelConfig(pluralName = "AdminBlockedUsers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ })
})
public final class AdminBlockedUser implements Model {
  public static final QueryField ID = field("AdminBlockedUser", "id");
  public static final QueryField USER_ID = field("AdminBlockedUser", "userID");
  public static final QueryField IS_BLOCKED = field("AdminBlockedUser", "isBlocked");
  public static final QueryField CREATED_AT = field("AdminBlockedUser", "createdAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID") String userID;
  private final @ModelField(targetType="Boolean") Boolean isBlocked;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public Boolean getIsBlocked() {
      return isBlocked;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  private AdminBlockedUser(String id, String userID, Boolean isBlocked, Temporal.DateTime createdAt) {
    this.id = id;
    this.userID = userID;
    this.isBlocked = isBlocked;
    this.createdAt = createdAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      AdminBlockedUser adminBlockedUser = (AdminBlockedUser) obj;
      return ObjectsCompat.equals(getId(), adminBlockedUser.getId()) &&
              ObjectsCompat.equals(getUserId(), adminBlockedUser.getUserId()) &&
              ObjectsCompat.equals(getIsBlocked(), adminBlockedUser.getIsBlocked()) &&
              ObjectsCompat.equals(getCreatedAt(), adminBlockedUser.getCreatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getIsBlocked())
      .append(getCreatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("AdminBlockedUser {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("isBlocked=" + String.valueOf(getIsBlocked()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()))
      .append("}")
      .toString();
  }
  
  public static BuildStep builder() {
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
  public static AdminBlockedUser justId(String id) {
    return new AdminBlockedUser(
      id,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      isBlocked,
      createdAt);
  }
  public interface BuildStep {
    AdminBlockedUser build();
    BuildStep id(String id);
    BuildStep userId(String userId);
    BuildStep isBlocked(Boolean isBlocked);
    BuildStep createdAt(Temporal.DateTime createdAt);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private String userID;
    private Boolean isBlocked;
    private Temporal.DateTime createdAt;
    public Builder() {
      
    }
    
    @Override
     public AdminBlockedUser build() {
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new AdminBlockedUser(
          id,
          userID,
          isBlocked,
          createdAt);
    }
    
    @Override
     public BuildStep userId(String userId) {
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep isBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referencing an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, Boolean isBlocked, Temporal.DateTime createdAt) {
      super.id(id);
      super.userId(userId)
        .isBlocked(isBlocked)
        .createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder isBlocked(Boolean isBlocked) {
      return (CopyOfBuilder) super.isBlocked(isBlocked);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
