/*
 * Defines an immutable Amplify DataStore model whose values are set once in a private constructor
 * and read through getters. Instances come from three paths: the staged builder, justId, and
 * copyOfBuilder. The builder requires userId before it exposes the optional setters and build(),
 * and build() fills in a random UUID id when none was given. The QueryField constants name the
 * same stored fields for query predicates. equals, hashCode and toString each read every field
 * through the getters. The auth rule gives full access to the owner identified by userID.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the UserSearchHistories type in your schema. */
@Indexes({@Index(name = "byUserhistory", fields = {"userID"}), @Index(name = "byuserIDUserhistory", fields = {"userID","createdAt"})})
@ModelConfig(pluralName = "UserSearchHistories", authRules = {
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserSearchHistories implements Model {
  // Each constant pairs the model name with one stored field name for building query predicates.
  // The strings must match the @ModelField member names exactly, including the userID and
  // searchedIteam spellings.
  public static final QueryField ID = field("UserSearchHistories", "id");
  public static final QueryField USER_ID = field("UserSearchHistories", "userID");
  public static final QueryField SEARCHED_ITEAM = field("UserSearchHistories", "searchedIteam");
  public static final QueryField SEARCHED_USER_ID = field("UserSearchHistories", "searchedUserID");
  public static final QueryField IS_USER = field("UserSearchHistories", "isUser");
  public static final QueryField SEARCHED_ITEAM_ORDER = field("UserSearchHistories", "searchedIteamOrder");
  public static final QueryField CREATED_AT = field("UserSearchHistories", "createdAt");
  // Only id and userID are marked required. Every other field may stay null, as justId shows.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="String") String searchedIteam;
  private final @ModelField(targetType="ID") String searchedUserID;
  private final @ModelField(targetType="Boolean") Boolean isUser;
  private final @ModelField(targetType="Int") Integer searchedIteamOrder;
  // Nothing in this class fills createdAt, so it stays null unless the builder's createdAt(...) is
  // called.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  @Override
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getSearchedIteam() {
      return searchedIteam;
  }
  
  public String getSearchedUserId() {
      return searchedUserID;
  }
  
  public Boolean getIsUser() {
      return isUser;
  }
  
  public Integer getSearchedIteamOrder() {
      return searchedIteamOrder;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Stores each argument as given, with no checks. This is what lets justId leave every field but
  // id null.
  private UserSearchHistories(String id, String userId, String searchedIteam, String searchedUserId, Boolean isUser, Integer searchedIteamOrder, Temporal.DateTime createdAt) {
    this.id = id;
    this.userID = userId;
    this.searchedIteam = searchedIteam;
    this.searchedUserID = searchedUserId;
    this.isUser = isUser;
    this.searchedIteamOrder = searchedIteamOrder;
    this.createdAt = createdAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      // An identity match returns true at once. Otherwise the exact class must match: getClass is
      // used rather than instanceof, though the class is final anyway.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserSearchHistories userSearchHistories = (UserSearchHistories) obj;
      // ObjectsCompat.equals treats two nulls as equal. So two justId instances with the same id
      // compare equal, because all their other fields are null.
      return ObjectsCompat.equals(getId(), userSearchHistories.getId()) &&
              ObjectsCompat.equals(getUserId(), userSearchHistories.getUserId()) &&
              ObjectsCompat.equals(getSearchedIteam(), userSearchHistories.getSearchedIteam()) &&
              ObjectsCompat.equals(getSearchedUserId(), userSearchHistories.getSearchedUserId()) &&
              ObjectsCompat.equals(getIsUser(), userSearchHistories.getIsUser()) &&
              ObjectsCompat.equals(getSearchedIteamOrder(), userSearchHistories.getSearchedIteamOrder()) &&
              ObjectsCompat.equals(getCreatedAt(), userSearchHistories.getCreatedAt());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the concatenated text of all fields, with null written as the word null, so equal
      // objects always get equal hashes. Unequal objects can still collide: with the same id,
      // userID "ab" plus searchedIteam "c" and userID "a" plus searchedIteam "bc" give the same
      // string.
      return new StringBuilder()
        .append(getId())
        .append(getUserId())
        .append(getSearchedIteam())
        .append(getSearchedUserId())
        .append(getIsUser())
        .append(getSearchedIteamOrder())
        .append(getCreatedAt())
        .toString()
        .hashCode();
   }
   
   @Override
   public String toString() {
      // String.valueOf writes null fields as null instead of throwing.
      return new StringBuilder()
        .append("UserSearchHistories {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("userID=" + String.valueOf(getUserId()) + ", ")
        .append("searchedIteam=" + String.valueOf(getSearchedIteam()) + ", ")
        .append("searchedUserID=" + String.valueOf(getSearchedUserId()) + ", ")
        .append("isUser=" + String.valueOf(getIsUser()) + ", ")
        .append("searchedIteamOrder=" + String.valueOf(getSearchedIteamOrder()) + ", ")
        .append("createdAt=" + String.valueOf(getCreatedAt()))
        .append("}")
        .toString();
   }
  
  // Returns the Builder typed as UserIdStep, so userId(...) must be called before any optional
  // setter or build() is reachable.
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
  public static UserSearchHistories justId(String id) {
    // Only id is set, so userID is null here even though it is marked required.
    return new UserSearchHistories(
      id,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Seeds a CopyOfBuilder with every current value. Setters called on it replace only what they
  // touch, and build() yields a new instance with the same id. On an instance from justId, userID
  // is null, so the copying constructor throws NullPointerException.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      searchedIteam,
      searchedUserID,
      isUser,
      searchedIteamOrder,
      createdAt);
  }
  // This is the first stage. Its only method returns BuildStep, which holds the optional setters
  // and build().
  public interface UserIdStep {
    BuildStep userId(String userId);
  }
  

  // Every method except build() returns this same stage. Optional fields can therefore be set in
  // any order or repeated, and the last call wins.
  public interface BuildStep {
    UserSearchHistories build();
    BuildStep id(String id);
    BuildStep searchedIteam(String searchedIteam);
    BuildStep searchedUserId(String searchedUserId);
    BuildStep isUser(Boolean isUser);
    BuildStep searchedIteamOrder(Integer searchedIteamOrder);
    BuildStep createdAt(Temporal.DateTime createdAt);
  }
  

  // Implements both stages and returns itself from every setter, so the step interfaces only
  // narrow what callers see. It also has an implicit public constructor, and build() itself does
  // not check that userID was set.
  public static class Builder implements UserIdStep, BuildStep {
    private String id;
    private String userID;
    private String searchedIteam;
    private String searchedUserID;
    private Boolean isUser;
    private Integer searchedIteamOrder;
    private Temporal.DateTime createdAt;
    @Override
     public UserSearchHistories build() {
        // A null id means a new record. A fresh UUID is generated on each build() call, so two
        // builds without id(...) give different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserSearchHistories(
          id,
          userID,
          searchedIteam,
          searchedUserID,
          isUser,
          searchedIteamOrder,
          createdAt);
    }
    
    @Override
     public BuildStep userId(String userId) {
        // Throws NullPointerException for null before storing the value. This is the only null
        // check in the builder.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep searchedIteam(String searchedIteam) {
        this.searchedIteam = searchedIteam;
        return this;
    }
    
    @Override
     public BuildStep searchedUserId(String searchedUserId) {
        this.searchedUserID = searchedUserId;
        return this;
    }
    
    @Override
     public BuildStep isUser(Boolean isUser) {
        this.isUser = isUser;
        return this;
    }
    
    @Override
     public BuildStep searchedIteamOrder(Integer searchedIteamOrder) {
        this.searchedIteamOrder = searchedIteamOrder;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Passing null here makes build() fall back to a generated UUID.
        this.id = id;
        return this;
    }
  }
  

  // This is a non-static inner class, so it needs an enclosing instance and is obtained through
  // copyOfBuilder. It narrows each setter's return type to CopyOfBuilder. id() and build() are
  // inherited, and id() still returns plain BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String searchedIteam, String searchedUserId, Boolean isUser, Integer searchedIteamOrder, Temporal.DateTime createdAt) {
      // id is set in its own statement because id() returns BuildStep, which has no userId method
      // to continue the chain from.
      super.id(id);
      super.userId(userId)
        .searchedIteam(searchedIteam)
        .searchedUserId(searchedUserId)
        .isUser(isUser)
        .searchedIteamOrder(searchedIteamOrder)
        .createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      // The cast holds because the inherited setter returns this, which is this CopyOfBuilder.
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder searchedIteam(String searchedIteam) {
      return (CopyOfBuilder) super.searchedIteam(searchedIteam);
    }
    
    @Override
     public CopyOfBuilder searchedUserId(String searchedUserId) {
      return (CopyOfBuilder) super.searchedUserId(searchedUserId);
    }
    
    @Override
     public CopyOfBuilder isUser(Boolean isUser) {
      return (CopyOfBuilder) super.isUser(isUser);
    }
    
    @Override
     public CopyOfBuilder searchedIteamOrder(Integer searchedIteamOrder) {
      return (CopyOfBuilder) super.searchedIteamOrder(searchedIteamOrder);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
