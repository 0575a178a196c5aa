/*
 * Holds an immutable link between two User records as an Amplify DataStore model, and declares its
 * indexes and per-provider access rules through annotations. Objects are only made inside this
 * class, through builder().build(), justId() or copyOfBuilder().build(), because the constructor
 * is private. The builder collects optional values and creates a random UUID id when none is
 * given. copyOfBuilder seeds a CopyOfBuilder with every current value, so changed copies can be
 * built while the original stays as it is. equals, hashCode and toString each read all eight
 * fields through their getters.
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

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the UserFriend type in your schema. */
@Indexes({@Index(name = "byFriend", fields = {"userID"}),@Index(name = "bymeasfriend", fields = {"userID","friendUserID"}),@Index(name = "byuserasfriend", fields = {"friendUserID","userID"})})
@ModelConfig(pluralName = "UserFriends", authRules = {@AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"), @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }), @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }, provider = "userPools")})
public final class UserFriend implements Model {
  // Query fields for building predicates on this model. FRIEND_DETAILS and USER_DETAILS name the
  // key columns friendUserID and userID, not the relation names, so a predicate on either one
  // compares stored key values.
  public static final QueryField ID = field("UserFriend", "id");
  public static final QueryField IS_FOLLOWER = field("UserFriend", "isFollower");
  public static final QueryField IS_ACTIVE_FRIEND = field("UserFriend", "isActiveFriend");
  public static final QueryField IS_PENDING_FRIEND = field("UserFriend", "isPendingFriend");
  public static final QueryField IS_SEEN_NOTIFICATION = field("UserFriend", "isSeenNotification");
  public static final QueryField COMPOSIT_KEY = field("UserFriend", "compositKey");
  public static final QueryField FRIEND_DETAILS = field("UserFriend", "friendUserID");
  public static final QueryField USER_DETAILS = field("UserFriend", "userID");
  // id is the only field marked required. Builder.build fills it with a UUID when it is unset, but
  // justId stores whatever it is given.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="Boolean") Boolean isFollower;
  private final @ModelField(targetType="Boolean") Boolean isActiveFriend;
  // isPendingFriend is typed String, unlike the Boolean flags beside it, so callers must set and
  // compare it as text.
  private final @ModelField(targetType="String") String isPendingFriend;
  private final @ModelField(targetType="Boolean") Boolean isSeenNotification;
  private final @ModelField(targetType="String") String compositKey;
  // Each @BelongsTo maps its User reference to the key named in targetName: friendUserID here and
  // userID below. userID is also the ownerField in the OWNER auth rule, so that rule checks
  // ownership against the userDetails side of the link.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "friendUserID", type = User.class) User friendDetails;
  private final @ModelField(targetType="User") @BelongsTo(targetName = "userID", type = User.class) User userDetails;
  public String getId() {
      return id;
  }
  
  public Boolean getIsFollower() {
      return isFollower;
  }
  
  public Boolean getIsActiveFriend() {
      return isActiveFriend;
  }
  
  public String getIsPendingFriend() {
      return isPendingFriend;
  }
  
  public Boolean getIsSeenNotification() {
      return isSeenNotification;
  }
  
  public String getCompositKey() {
      return compositKey;
  }
  
  public User getFriendDetails() {
      return friendDetails;
  }
  
  public User getUserDetails() {
      return userDetails;
  }
  
  // Stores each argument exactly as passed, with no null or format checks. Every other way of
  // creating an object ends up here.
  private UserFriend(String id, Boolean isFollower, Boolean isActiveFriend, String isPendingFriend, Boolean isSeenNotification, String compositKey, User friendDetails, User userDetails) {
    this.id = id;
    this.isFollower = isFollower;
    this.isActiveFriend = isActiveFriend;
    this.isPendingFriend = isPendingFriend;
    this.isSeenNotification = isSeenNotification;
    this.compositKey = compositKey;
    this.friendDetails = friendDetails;
    this.userDetails = userDetails;
  }
  
  // An object of any other runtime class, including a subclass, is never equal. Otherwise all
  // eight fields are compared null-safely, including the nested User objects, so two links with
  // the same id but different flags are not equal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserFriend userFriend = (UserFriend) obj;
      return ObjectsCompat.equals(getId(), userFriend.getId()) &&
              ObjectsCompat.equals(getIsFollower(), userFriend.getIsFollower()) &&
              ObjectsCompat.equals(getIsActiveFriend(), userFriend.getIsActiveFriend()) &&
              ObjectsCompat.equals(getIsPendingFriend(), userFriend.getIsPendingFriend()) &&
              ObjectsCompat.equals(getIsSeenNotification(), userFriend.getIsSeenNotification()) &&
              ObjectsCompat.equals(getCompositKey(), userFriend.getCompositKey()) &&
              ObjectsCompat.equals(getFriendDetails(), userFriend.getFriendDetails()) &&
              ObjectsCompat.equals(getUserDetails(), userFriend.getUserDetails());
      }
  }
  
  // Appends the string form of each field in order and hashes the combined text. Null fields
  // append the text "null", so an object with id "a" and nothing else set hashes the text "a"
  // followed by seven "null"s.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getIsFollower())
      .append(getIsActiveFriend())
      .append(getIsPendingFriend())
      .append(getIsSeenNotification())
      .append(getCompositKey())
      .append(getFriendDetails())
      .append(getUserDetails())
      .toString()
      .hashCode();
  }
  
  // Nested User values are printed through their own toString, so the output length depends on the
  // related records.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("UserFriend {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("isFollower=" + String.valueOf(getIsFollower()) + ", ")
      .append("isActiveFriend=" + String.valueOf(getIsActiveFriend()) + ", ")
      .append("isPendingFriend=" + String.valueOf(getIsPendingFriend()) + ", ")
      .append("isSeenNotification=" + String.valueOf(getIsSeenNotification()) + ", ")
      .append("compositKey=" + String.valueOf(getCompositKey()) + ", ")
      .append("friendDetails=" + String.valueOf(getFriendDetails()) + ", ")
      .append("userDetails=" + String.valueOf(getUserDetails()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as BuildStep. Every setter is optional, and build() may be called at
  // any point.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated, for referencing an existing item.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static UserFriend justId(String id) {
    return new UserFriend(
      id,
      null,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Passes the current id along with the other fields, so the built copy keeps the same id instead
  // of getting a new UUID.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      isFollower,
      isActiveFriend,
      isPendingFriend,
      isSeenNotification,
      compositKey,
      friendDetails,
      userDetails);
  }
  // Every setter returns BuildStep, so calls can be chained in any order and end with build().
  public interface BuildStep {
    UserFriend build();
    BuildStep id(String id);
    BuildStep isFollower(Boolean isFollower);
    BuildStep isActiveFriend(Boolean isActiveFriend);
    BuildStep isPendingFriend(String isPendingFriend);
    BuildStep isSeenNotification(Boolean isSeenNotification);
    BuildStep compositKey(String compositKey);
    BuildStep friendDetails(User friendDetails);
    BuildStep userDetails(User userDetails);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private Boolean isFollower;
    private Boolean isActiveFriend;
    private String isPendingFriend;
    private Boolean isSeenNotification;
    private String compositKey;
    private User friendDetails;
    private User userDetails;
    @Override
     public UserFriend build() {
        // A UUID is created on each call when no id is set. Calling build() twice on one builder
        // without an id therefore gives two objects with different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserFriend(
          id,
          isFollower,
          isActiveFriend,
          isPendingFriend,
          isSeenNotification,
          compositKey,
          friendDetails,
          userDetails);
    }
    
    /**
     * Stores the value, null included, and returns this same builder so later calls chain on it.
     */
    @Override
     public BuildStep isFollower(Boolean isFollower) {
        this.isFollower = isFollower;
        return this;
    }
    
    @Override
     public BuildStep isActiveFriend(Boolean isActiveFriend) {
        this.isActiveFriend = isActiveFriend;
        return this;
    }
    
    @Override
     public BuildStep isPendingFriend(String isPendingFriend) {
        this.isPendingFriend = isPendingFriend;
        return this;
    }
    
    @Override
     public BuildStep isSeenNotification(Boolean isSeenNotification) {
        this.isSeenNotification = isSeenNotification;
        return this;
    }
    
    @Override
     public BuildStep compositKey(String compositKey) {
        this.compositKey = compositKey;
        return this;
    }
    
    @Override
     public BuildStep friendDetails(User friendDetails) {
        this.friendDetails = friendDetails;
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
        // Passing null here is allowed. build() then treats the id as unset and creates a UUID.
        this.id = id;
        return this;
    }
  }
  

  // A non-static inner class, so each instance belongs to the UserFriend that made it. Its private
  // constructor means only copyOfBuilder creates one.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, Boolean isFollower, Boolean isActiveFriend, String isPendingFriend, Boolean isSeenNotification, String compositKey, User friendDetails, User userDetails) {
      // The id is seeded through the inherited setter, which this class does not override. The
      // chain below then copies every other field, so any field the caller leaves alone carries
      // into the new object unchanged.
      super.id(id);
      super.isFollower(isFollower)
        .isActiveFriend(isActiveFriend)
        .isPendingFriend(isPendingFriend)
        .isSeenNotification(isSeenNotification)
        .compositKey(compositKey)
        .friendDetails(friendDetails)
        .userDetails(userDetails);
    }
    
    /**
     * These overrides narrow the return type to CopyOfBuilder. The cast always succeeds because
     * the parent setter returns this, which is this CopyOfBuilder.
     */
    @Override
     public CopyOfBuilder isFollower(Boolean isFollower) {
      return (CopyOfBuilder) super.isFollower(isFollower);
    }
    
    @Override
     public CopyOfBuilder isActiveFriend(Boolean isActiveFriend) {
      return (CopyOfBuilder) super.isActiveFriend(isActiveFriend);
    }
    
    @Override
     public CopyOfBuilder isPendingFriend(String isPendingFriend) {
      return (CopyOfBuilder) super.isPendingFriend(isPendingFriend);
    }
    
    @Override
     public CopyOfBuilder isSeenNotification(Boolean isSeenNotification) {
      return (CopyOfBuilder) super.isSeenNotification(isSeenNotification);
    }
    
    @Override
     public CopyOfBuilder compositKey(String compositKey) {
      return (CopyOfBuilder) super.compositKey(compositKey);
    }
    
    @Override
     public CopyOfBuilder friendDetails(User friendDetails) {
      return (CopyOfBuilder) super.friendDetails(friendDetails);
    }
    
    @Override
     public CopyOfBuilder userDetails(User userDetails) {
      return (CopyOfBuilder) super.userDetails(userDetails);
    }
  }
  
}
