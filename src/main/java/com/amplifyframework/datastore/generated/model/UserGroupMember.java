/*
 * Holds one immutable membership record that ties a group ID to a related user, with an optional
 * status string. Instances come only from justId or the staged builder, which demands a non-null
 * group ID before build() becomes reachable and fills in a random UUID when no ID was set.
 * copyOfBuilder() seeds a builder with every current value, so a changed copy can keep the same
 * ID. equals, hashCode and toString all read the same four fields.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

/** Represents the UserGroupMember type in the schema. */
@Indexes({
            @Index(name = "byUserGroupMember", fields = {"userGroupID"}),
    @Index(name = "byUserIDGroupIDUserGroup", fields = {"userGroupID","userID"}),
        @Index(name = "byGroupIDstatusUserGroup", fields = {"userGroupID","status"}),
        @Index(name = "byuserIDstatusUserGroup", fields = {"userID","status"})
        })
@ModelConfig(pluralName = "UserGroupMembers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserGroupMember implements Model {
  public static final QueryField ID = QueryField.field("UserGroupMember", "id");
  public static final QueryField USER_GROUP_ID = QueryField.field("UserGroupMember", "userGroupID");
  public static final QueryField STATUS = QueryField.field("UserGroupMember", "status");
  // USER_INFO names the userID column, not userInfo, because the related user is held through the
  // userID key named in the BelongsTo annotation below.
  public static final QueryField USER_INFO = QueryField.field("UserGroupMember", "userID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userGroupID;
  private final @ModelField(targetType="String") String status;
  // The owner auth rule above reads the same userID key that links this user, so the user and the
  // owner field are one value.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "userID", type = User.class) User userInfo;
  public String getId() {
      return id;
  }
  
  public String getUserGroupId() {
      return userGroupID;
  }
  
  public String getStatus() {
      return status;
  }
  
  public User getUserInfo() {
      return userInfo;
  }
  
  // Stores the values exactly as given with no checks, so the only null check on the group ID is
  // the one in the builder setter.
  private UserGroupMember(String id, String userGroupId, String status, User userInfo) {
    this.id = id;
    this.userGroupID = userGroupId;
    this.status = status;
    this.userInfo = userInfo;
  }
  
  // Two members are equal only when all four fields match; nulls are matched by
  // ObjectsCompat.equals, and the related User is compared by its own equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserGroupMember userGroupMember = (UserGroupMember) obj;
      return ObjectsCompat.equals(getId(), userGroupMember.getId()) &&
              ObjectsCompat.equals(getUserGroupId(), userGroupMember.getUserGroupId()) &&
              ObjectsCompat.equals(getStatus(), userGroupMember.getStatus()) &&
              ObjectsCompat.equals(getUserInfo(), userGroupMember.getUserInfo());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined string forms of the four fields, with null appended as the text null; ID
    // a, group b, no status and no user hash the string abnullnull. Different splits such as ID ab
    // with group c give the same string and so the same hash.
    return new StringBuilder()
      .append(getId())
      .append(getUserGroupId())
      .append(getStatus())
      .append(getUserInfo())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("UserGroupMember {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userGroupID=" + String.valueOf(getUserGroupId()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("userInfo=" + String.valueOf(getUserInfo()))
      .append("}")
      .toString();
  }
  
  // Typed as the first step, so only userGroupId can be called first and build() stays out of
  // reach until a group ID is given.
  public static UserGroupIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return an instance of UserGroupMember with only the id set
   */
  public static UserGroupMember justId(String id) {
    // Skips the builder entirely, so the group ID stays null; copyOfBuilder on such an instance
    // throws a NullPointerException when it passes that null group ID to userGroupId.
    return new UserGroupMember(
      id,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userGroupID,
      status,
      userInfo);
  }
  public interface UserGroupIdStep {
    BuildStep userGroupId(String userGroupId);
  }
  

  public interface BuildStep {
    UserGroupMember build();
    BuildStep id(String id);
    BuildStep status(String status);
    BuildStep userInfo(User userInfo);
  }
  

  public static class Builder implements UserGroupIdStep, BuildStep {
    private String id;
    private String userGroupID;
    private String status;
    private User userInfo;
    @Override
     public UserGroupMember build() {
        // A missing ID is replaced at each call, so two builds from one builder with no ID set
        // give records with different IDs.
        String id = this.id != null ? 
          this.id : UUID.randomUUID().toString();
        
        return new UserGroupMember(
          id,
          userGroupID,
          status,
          userInfo);
    }
    
    @Override
     public BuildStep userGroupId(String userGroupId) {
        // Fails at once with a NullPointerException because the group ID is required; the status
        // and user setters accept null.
        Objects.requireNonNull(userGroupId);
        this.userGroupID = userGroupId;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep userInfo(User userInfo) {
        this.userInfo = userInfo;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // Overrides the setters only to narrow their return type, so chained calls stay typed as
  // CopyOfBuilder; id() is not overridden and returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userGroupId, String status, User userInfo) {
      // The ID is set through id(), which has no check, while the group ID passes the non-null
      // check, so copying a record whose group ID is null throws here.
      super.id(id);
      super.userGroupId(userGroupId)
        .status(status)
        .userInfo(userInfo);
    }
    
    @Override
     public CopyOfBuilder userGroupId(String userGroupId) {
      return (CopyOfBuilder) super.userGroupId(userGroupId);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder userInfo(User userInfo) {
      return (CopyOfBuilder) super.userInfo(userInfo);
    }
  }
  
}
