/*
 * Holds one immutable follow link between two User objects, followingUserDetails and userDetails,
 * together with an optional compositKey string and an id. Unlike a model with required fields,
 * builder() returns BuildStep directly, so every field is optional and build() can run at once,
 * generating a UUID id when none was set. copyOfBuilder() seeds a builder with this instance's
 * values so a changed copy can be built. equals, hashCode and toString include both User objects,
 * so their results depend on User's own equals and toString.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

/** This is an auto generated class representing the UserFollwers type in your schema. */
@Index(name = "byuserIDUserFollwers", fields = {"followingUserID","userID"})
@ModelConfig(pluralName = "UserFollwers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserFollwers implements Model {
  // The two relationship constants point at "followingUserID" and "userID", the target names in
  // the BelongsTo annotations below, so predicates built from them compare those stored ids rather
  // than whole User objects.
  public static final QueryField ID = field("UserFollwers", "id");
  public static final QueryField COMPOSIT_KEY = field("UserFollwers", "compositKey");
  public static final QueryField FOLLOWING_USER_DETAILS = field("UserFollwers", "followingUserID");
  public static final QueryField USER_DETAILS = field("UserFollwers", "userID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String compositKey;
  private final @BelongsTo(targetName = "followingUserID", type = User.class) @ModelField(targetType="User") User followingUserDetails;
  private final @BelongsTo(targetName = "userID", type = User.class) @ModelField(targetType="User") User userDetails;
  public String getId() {
      return id;
  }
  
  public String getCompositKey() {
      return compositKey;
  }
  
  public User getFollowingUserDetails() {
      return followingUserDetails;
  }
  
  public User getUserDetails() {
      return userDetails;
  }
  
  // Stores arguments as given with no null checks; any field, including both User references, may
  // be null.
  private UserFollwers(String id, String compositKey, User followingUserDetails, User userDetails) {
    this.id = id;
    this.compositKey = compositKey;
    this.followingUserDetails = followingUserDetails;
    this.userDetails = userDetails;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserFollwers userFollwers = (UserFollwers) obj;
      // ObjectsCompat.equals treats two nulls as equal and otherwise defers to User.equals for the
      // two relationship fields.
      return ObjectsCompat.equals(getId(), userFollwers.getId()) &&
              ObjectsCompat.equals(getCompositKey(), userFollwers.getCompositKey()) &&
              ObjectsCompat.equals(getFollowingUserDetails(), userFollwers.getFollowingUserDetails()) &&
              ObjectsCompat.equals(getUserDetails(), userFollwers.getUserDetails());
      }
  }
  
  @Override
   public int hashCode() {
    // StringBuilder.append on each User calls its toString, so this hash comes from User's string
    // form; null fields append "null".
    return new StringBuilder()
      .append(getId())
      .append(getCompositKey())
      .append(getFollowingUserDetails())
      .append(getUserDetails())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf keeps this from throwing when a User or other field is null.
    return new StringBuilder()
      .append("UserFollwers {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("compositKey=" + String.valueOf(getCompositKey()) + ", ")
      .append("followingUserDetails=" + String.valueOf(getFollowingUserDetails()) + ", ")
      .append("userDetails=" + String.valueOf(getUserDetails()))
      .append("}")
      .toString();
  }
  
  // Skips any required-step chain: builder().build() alone yields an instance with a random id and
  // every other field null.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /** 
   * @param id the id of the item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static UserFollwers justId(String id) {
    // Builds without going through the builder, so a null id stays null instead of becoming a
    // UUID.
    return new UserFollwers(
      id,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Hands the current values, including the same User references, to the copy builder; this
    // instance is not changed.
    return new CopyOfBuilder(id,
      compositKey,
      followingUserDetails,
      userDetails);
  }
  public interface BuildStep {
    UserFollwers build();
    BuildStep id(String id);
    BuildStep compositKey(String compositKey);
    BuildStep followingUserDetails(User followingUserDetails);
    BuildStep userDetails(User userDetails);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private String compositKey;
    private User followingUserDetails;
    private User userDetails;
    @Override
     public UserFollwers build() {
        // A random UUID string fills in a missing id, so each build() without an id gives a
        // different id.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserFollwers(
          id,
          compositKey,
          followingUserDetails,
          userDetails);
    }
    
    @Override
     public BuildStep compositKey(String compositKey) {
        this.compositKey = compositKey;
        return this;
    }
    
    @Override
     public BuildStep followingUserDetails(User followingUserDetails) {
        this.followingUserDetails = followingUserDetails;
        return this;
    }
    
    @Override
     public BuildStep userDetails(User userDetails) {
        this.userDetails = userDetails;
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
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String compositKey, User followingUserDetails, User userDetails) {
      // id goes first in its own call since id() returns BuildStep; the rest chain through the
      // normal setters, none of which reject null, so copying a justId instance works.
      super.id(id);
      super.compositKey(compositKey)
        .followingUserDetails(followingUserDetails)
        .userDetails(userDetails);
    }
    
    @Override
     public CopyOfBuilder compositKey(String compositKey) {
      // The cast holds because the superclass setter returns this, keeping the CopyOfBuilder type
      // through a chain.
      return (CopyOfBuilder) super.compositKey(compositKey);
    }
    
    @Override
     public CopyOfBuilder followingUserDetails(User followingUserDetails) {
      return (CopyOfBuilder) super.followingUserDetails(followingUserDetails);
    }
    
    @Override
     public CopyOfBuilder userDetails(User userDetails) {
      return (CopyOfBuilder) super.userDetails(userDetails);
    }
  }
  

  
}
