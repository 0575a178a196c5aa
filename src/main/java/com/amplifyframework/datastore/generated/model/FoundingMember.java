/*
 * Immutable record for a founding-member entry that DataStore stores and syncs. Its access rules
 * sit in the class annotation: public and signed-in callers may read, and the user whose sub claim
 * matches the owner field may also create, update and delete. Instances come from three places:
 * the staged Builder, which requires owner before build() can be reached; justId, for id-only
 * references; and copyOfBuilder, which seeds a CopyOfBuilder from an existing instance so fields
 * can be changed while the id is kept. equals, hashCode and toString all read the same eight
 * fields through the getters.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the FoundingMember type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "FoundingMembers", authRules = {
  @AuthRule(provider = "iam", allow = AuthStrategy.PUBLIC, operations = {ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = {ModelOperation.READ }),
  @AuthRule(provider = "userPools", allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", operations = {ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class FoundingMember implements Model {
  // Query field handles built from the model name and each field's schema name. Predicates refer
  // to fields by these strings, so each string must match its field name below; for example
  // FRIEDNS_EMAIL targets "friednsEmail".
  public static final QueryField ID = field("FoundingMember", "id");
  public static final QueryField OWNER = field("FoundingMember", "owner");
  public static final QueryField FRIEDNS_EMAIL = field("FoundingMember", "friednsEmail");
  public static final QueryField FRIENDS_NAME = field("FoundingMember", "friendsName");
  public static final QueryField CAT_ID = field("FoundingMember", "catID");
  public static final QueryField HAS_JOIN = field("FoundingMember", "hasJoin");
  public static final QueryField CREATED_AT = field("FoundingMember", "createdAt");
  public static final QueryField UPDATED_AT = field("FoundingMember", "updatedAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Required by the schema and null-checked by the builder's owner step, but justId leaves it
  // null.
  private final @ModelField(targetType="String", isRequired = true) String owner;
  private final @ModelField(targetType="String") String friednsEmail;
  private final @ModelField(targetType="String") String friendsName;
  private final @ModelField(targetType="String") String catID;
  private final @ModelField(targetType="String") String hasJoin;
  // Nothing in this class fills the timestamps in. They stay null unless they are set through the
  // builder or copied from an instance that already had them.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getOwner() {
      return owner;
  }
  
  public String getFriednsEmail() {
      return friednsEmail;
  }
  
  public String getFriendsName() {
      return friendsName;
  }
  
  public String getCatId() {
      return catID;
  }
  
  public String getHasJoin() {
      return hasJoin;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Private, so only the builders and justId create instances. It stores its arguments without
  // checks, which is what lets justId pass null for owner.
  private FoundingMember(String id, String owner, String friednsEmail, String friendsName, String catID, String hasJoin, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.owner = owner;
    this.friednsEmail = friednsEmail;
    this.friendsName = friendsName;
    this.catID = catID;
    this.hasJoin = hasJoin;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }
  
  // Compares all eight fields null-safely through ObjectsCompat.equals, so two instances with the
  // same id but a different owner or timestamp are not equal. The getClass check rejects null and
  // other types before the cast.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      FoundingMember foundingMember = (FoundingMember) obj;
      return ObjectsCompat.equals(getId(), foundingMember.getId()) &&
              ObjectsCompat.equals(getOwner(), foundingMember.getOwner()) &&
              ObjectsCompat.equals(getFriednsEmail(), foundingMember.getFriednsEmail()) &&
              ObjectsCompat.equals(getFriendsName(), foundingMember.getFriendsName()) &&
              ObjectsCompat.equals(getCatId(), foundingMember.getCatId()) &&
              ObjectsCompat.equals(getHasJoin(), foundingMember.getHasJoin()) &&
              ObjectsCompat.equals(getCreatedAt(), foundingMember.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), foundingMember.getUpdatedAt());
      }
  }
  
  // Hashes the concatenated string forms of all eight fields, with null appended as "null"; for
  // example justId("a") hashes "anullnullnullnullnullnullnull". Equal instances give equal
  // strings, so this stays consistent with equals.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getOwner())
      .append(getFriednsEmail())
      .append(getFriendsName())
      .append(getCatId())
      .append(getHasJoin())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  // String.valueOf turns null fields into "null", so id-only instances print without throwing.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("FoundingMember {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("owner=" + String.valueOf(getOwner()) + ", ")
      .append("friednsEmail=" + String.valueOf(getFriednsEmail()) + ", ")
      .append("friendsName=" + String.valueOf(getFriendsName()) + ", ")
      .append("catID=" + String.valueOf(getCatId()) + ", ")
      .append("hasJoin=" + String.valueOf(getHasJoin()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Typed as OwnerStep, so owner(...) is the only call available first; build() and the optional
  // setters are reached through the BuildStep that owner returns.
  public static OwnerStep builder() {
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
  public static FoundingMember justId(String id) {
    return new FoundingMember(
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
  // Seeds a CopyOfBuilder with every field, including id, so build() on it yields an equal
  // instance unless a setter is called. The constructor passes owner through owner(...), so
  // calling this on an instance whose owner is null, such as one from justId, throws
  // NullPointerException.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      owner,
      friednsEmail,
      friendsName,
      catID,
      hasJoin,
      createdAt,
      updatedAt);
  }
  // First stage of the staged builder; keeping owner separate makes the required field impossible
  // to skip at compile time.
  public interface OwnerStep {
    BuildStep owner(String owner);
  }
  

  public interface BuildStep {
    FoundingMember build();
    BuildStep id(String id);
    BuildStep friednsEmail(String friednsEmail);
    BuildStep friendsName(String friendsName);
    BuildStep catId(String catId);
    BuildStep hasJoin(String hasJoin);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }
  

  public static class Builder implements OwnerStep, BuildStep {
    private String id;
    private String owner;
    private String friednsEmail;
    private String friendsName;
    private String catID;
    private String hasJoin;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    @Override
     public FoundingMember build() {
        // A missing id is replaced with a fresh random UUID on each build() call. Calling build()
        // twice without id(...) therefore gives two different ids, while a set id is reused for
        // both.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new FoundingMember(
          id,
          owner,
          friednsEmail,
          friendsName,
          catID,
          hasJoin,
          createdAt,
          updatedAt);
    }
    
    @Override
     public BuildStep owner(String owner) {
        // Throws NullPointerException at the moment a null owner is set; it is the only null check
        // in the builder.
        Objects.requireNonNull(owner);
        this.owner = owner;
        return this;
    }
    
    @Override
     public BuildStep friednsEmail(String friednsEmail) {
        this.friednsEmail = friednsEmail;
        return this;
    }
    
    @Override
     public BuildStep friendsName(String friendsName) {
        this.friendsName = friendsName;
        return this;
    }
    
    @Override
     public BuildStep catId(String catId) {
        this.catID = catId;
        return this;
    }
    
    @Override
     public BuildStep hasJoin(String hasJoin) {
        this.hasJoin = hasJoin;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(Temporal.DateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Not declared on OwnerStep, so this is callable only after owner(...). Passing null
        // leaves build() to generate a UUID.
        this.id = id;
        return this;
    }
  }
  

  // Overrides only narrow each setter's return type to CopyOfBuilder, so edit chains started from
  // copyOfBuilder keep this type. The casts hold because every Builder setter returns this.
  // id(...) is not overridden.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String owner, String friednsEmail, String friendsName, String catId, String hasJoin, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // Sets id first so the copy keeps the source instance's id rather than getting a new UUID in
      // build().
      super.id(id);
      super.owner(owner)
        .friednsEmail(friednsEmail)
        .friendsName(friendsName)
        .catId(catId)
        .hasJoin(hasJoin)
        .createdAt(createdAt)
        .updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder owner(String owner) {
      return (CopyOfBuilder) super.owner(owner);
    }
    
    @Override
     public CopyOfBuilder friednsEmail(String friednsEmail) {
      return (CopyOfBuilder) super.friednsEmail(friednsEmail);
    }
    
    @Override
     public CopyOfBuilder friendsName(String friendsName) {
      return (CopyOfBuilder) super.friendsName(friendsName);
    }
    
    @Override
     public CopyOfBuilder catId(String catId) {
      return (CopyOfBuilder) super.catId(catId);
    }
    
    @Override
     public CopyOfBuilder hasJoin(String hasJoin) {
      return (CopyOfBuilder) super.hasJoin(hasJoin);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
  }
  
}
