/*
 * Represents one block record that links an owner ID to a user ID with a block type, as an
 * immutable Amplify DataStore model. New instances come from a staged builder: ownerId, then
 * userId, then blockType must be called before build() becomes reachable, and build() fills in a
 * random UUID when no id was given. copyOfBuilder seeds a builder with all current values so an
 * edited copy can be built, while justId makes an instance that carries only the id. equals,
 * hashCode and toString all cover the same six fields.
 */
package com.amplifyframework.datastore.generated.model;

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

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the BlockedUser type in your schema. */
@SuppressWarnings("all")
@Indexes({@Index(name = "byUserBlock", fields = {"ownerID"}),
  @Index(name = "blockByOwnerIndex", fields = {"ownerID","createdAt"}),
  @Index(name = "blockme", fields = {"ownerID","userID"}),
  @Index(name = "blockbyme", fields = {"userID","ownerID"})
})
@ModelConfig(pluralName = "BlockedUsers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class BlockedUser implements Model {
  // Each QueryField pairs the model name with a stored field name, matching the names used in the
  // index and auth annotations, for use in query predicates.
  public static final QueryField ID = field("BlockedUser", "id");
  public static final QueryField OWNER_ID = field("BlockedUser", "ownerID");
  public static final QueryField USER_ID = field("BlockedUser", "userID");
  public static final QueryField BLOCK_TYPE = field("BlockedUser", "blockType");
  public static final QueryField CREATED_AT = field("BlockedUser", "createdAt");
  public static final QueryField COMPOSIT_KEY = field("BlockedUser", "compositKey");
  // The builder requires non-null ownerID, userID and blockType; id is filled in by build() when
  // it is left unset.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String ownerID;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="BlockType", isRequired = true) BlockType blockType;
  // createdAt and compositKey are optional and stay null unless set on the builder; compositKey is
  // never derived from the other fields.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  private final @ModelField(targetType="String") String compositKey;
  public String getId() {
      return id;
  }
  
  public String getOwnerId() {
      return ownerID;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public BlockType getBlockType() {
      return blockType;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public String getCompositKey() {
      return compositKey;
  }
  
  // Stores the arguments as given with no checks; only build() and justId call it.
  private BlockedUser(String id, String ownerID, String userID, BlockType blockType, Temporal.DateTime createdAt, String compositKey) {
    this.id = id;
    this.ownerID = ownerID;
    this.userID = userID;
    this.blockType = blockType;
    this.createdAt = createdAt;
    this.compositKey = compositKey;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      BlockedUser blockedUser = (BlockedUser) obj;
      // ObjectsCompat.equals treats two nulls as equal, so two justId instances with the same id
      // compare equal.
      return ObjectsCompat.equals(getId(), blockedUser.getId()) &&
              ObjectsCompat.equals(getOwnerId(), blockedUser.getOwnerId()) &&
              ObjectsCompat.equals(getUserId(), blockedUser.getUserId()) &&
              ObjectsCompat.equals(getBlockType(), blockedUser.getBlockType()) &&
              ObjectsCompat.equals(getCreatedAt(), blockedUser.getCreatedAt()) &&
              ObjectsCompat.equals(getCompositKey(), blockedUser.getCompositKey());
      }
  }
  
  @Override
   public int hashCode() {
    // Concatenates the string form of all six fields and hashes that string, with a null field
    // adding "null". For example, id "ab" with ownerID "c" and id "a" with ownerID "bc" both
    // produce "abc..." and hash the same, while equals still tells them apart.
    return new StringBuilder()
      .append(getId())
      .append(getOwnerId())
      .append(getUserId())
      .append(getBlockType())
      .append(getCreatedAt())
      .append(getCompositKey())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("BlockedUser {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("ownerID=" + String.valueOf(getOwnerId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("blockType=" + String.valueOf(getBlockType()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("compositKey=" + String.valueOf(getCompositKey()))
      .append("}")
      .toString();
  }
  
  // The OwnerIdStep return type lets the compiler accept only ownerId as the first call.
  public static OwnerIdStep builder() {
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
  public static BlockedUser justId(String id) {
    // Sets every other field, the required ones included, to null, because it bypasses the
    // builder's checks.
    return new BlockedUser(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Passes the current values, so the copy starts identical to this instance and only the setters
  // called afterwards change it.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      ownerID,
      userID,
      blockType,
      createdAt,
      compositKey);
  }
  public interface OwnerIdStep {
    UserIdStep ownerId(String ownerId);
  }
  

  public interface UserIdStep {
    BlockTypeStep userId(String userId);
  }
  

  public interface BlockTypeStep {
    BuildStep blockType(BlockType blockType);
  }
  

  // Final stage: id, createdAt and compositKey can be set in any order, and calling a setter again
  // overwrites the earlier value.
  public interface BuildStep {
    BlockedUser build();
    BuildStep id(String id);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep compositKey(String compositKey);
  }
  

  // One object implements every stage, and each setter returns this, typed as the next stage,
  // which is what enforces the order.
  public static class Builder implements OwnerIdStep, UserIdStep, BlockTypeStep, BuildStep {
    private String id;
    private String ownerID;
    private String userID;
    private BlockType blockType;
    private Temporal.DateTime createdAt;
    private String compositKey;
    @Override
     public BlockedUser build() {
        // An id that was set is kept, for example "abc". When none was set, each build() call
        // makes a new UUID, so building twice from the same builder gives two different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new BlockedUser(
          id,
          ownerID,
          userID,
          blockType,
          createdAt,
          compositKey);
    }
    
    @Override
     public UserIdStep ownerId(String ownerId) {
        // Throws NullPointerException before assigning, so a null argument leaves the field
        // unchanged.
        Objects.requireNonNull(ownerId);
        this.ownerID = ownerId;
        return this;
    }
    
    @Override
     public BlockTypeStep userId(String userId) {
        // Same null rule as ownerId.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep blockType(BlockType blockType) {
        // Same null rule as ownerId.
        Objects.requireNonNull(blockType);
        this.blockType = blockType;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        // No null check, so passing null clears a value set earlier.
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep compositKey(String compositKey) {
        // No null check, so passing null clears a value set earlier.
        this.compositKey = compositKey;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referencing an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Not checked; a null id means build() will generate one.
        this.id = id;
        return this;
    }
  }
  

  // Inner class, so it is only created through an existing instance's copyOfBuilder.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String ownerId, String userId, BlockType blockType, Temporal.DateTime createdAt, String compositKey) {
      // id is set first, then the values go through the null-checking required setters. Copying an
      // instance whose ownerID, userID or blockType is null, such as one from justId, therefore
      // throws NullPointerException here.
      super.id(id);
      super.ownerId(ownerId)
        .userId(userId)
        .blockType(blockType)
        .createdAt(createdAt)
        .compositKey(compositKey);
    }
    
    /**
     * Each override narrows the return type to CopyOfBuilder so that chained calls keep the copy's
     * type. The cast holds because the parent setter returns this.
     */
    @Override
     public CopyOfBuilder ownerId(String ownerId) {
      return (CopyOfBuilder) super.ownerId(ownerId);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder blockType(BlockType blockType) {
      return (CopyOfBuilder) super.blockType(blockType);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder compositKey(String compositKey) {
      return (CopyOfBuilder) super.compositKey(compositKey);
    }
  }
  
}
