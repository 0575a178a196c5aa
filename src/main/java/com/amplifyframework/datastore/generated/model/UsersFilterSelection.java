/*
 * Defines an immutable Amplify DataStore model with eleven fields, set once in a private
 * constructor and read through getters. id, userID and catID are required; there are five Boolean
 * flags and three optional strings. The staged builder forces userId, then catId, each checked for
 * null, before the optional setters and build() become reachable. build() creates a random UUID id
 * when none was set. justId and copyOfBuilder are the other ways to create an instance. The auth
 * rules give full access to the owner named by userID, and read-only access to public IAM callers
 * and private callers.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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

/** This is an auto generated class representing the UsersFilterSelection type in your schema. */
@Index(name = "byUserFilter", fields = {"userID"})
@ModelConfig(pluralName = "UsersFilterSelections", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UsersFilterSelection implements Model {
  // Each constant pairs the model name with one stored field name for query predicates. The
  // strings must match the @ModelField members exactly, including spellings such as isMyFavorit
  // and catID.
  public static final QueryField ID = field("UsersFilterSelection", "id");
  public static final QueryField USER_ID = field("UsersFilterSelection", "userID");
  public static final QueryField IS_SINGLE_CATEGORY = field("UsersFilterSelection", "isSingleCategory");
  public static final QueryField IS_MY_FAVORIT = field("UsersFilterSelection", "isMyFavorit");
  public static final QueryField IS_EVERYTHING_EXCEPT = field("UsersFilterSelection", "isEverythingExcept");
  public static final QueryField IS_FEED = field("UsersFilterSelection", "isFeed");
  public static final QueryField IS_STAR_CONTRIBUTORS = field("UsersFilterSelection", "isStarContributors");
  public static final QueryField CAT_ID = field("UsersFilterSelection", "catID");
  public static final QueryField CAT_NAME = field("UsersFilterSelection", "catName");
  public static final QueryField SUB_CAT_ID = field("UsersFilterSelection", "subCatID");
  public static final QueryField SUB_CAT_NAME = field("UsersFilterSelection", "subCatName");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  // The flags are boxed Booleans, so each can be true, false or null when unset. equals and
  // hashCode both tell null apart from false.
  private final @ModelField(targetType="Boolean") Boolean isSingleCategory;
  private final @ModelField(targetType="Boolean") Boolean isMyFavorit;
  private final @ModelField(targetType="Boolean") Boolean isEverythingExcept;
  private final @ModelField(targetType="Boolean") Boolean isFeed;
  private final @ModelField(targetType="Boolean") Boolean isStarContributors;
  // catID is required like id and userID and has its own builder stage. justId still leaves it
  // null.
  private final @ModelField(targetType="ID", isRequired = true) String catID;
  private final @ModelField(targetType="String") String catName;
  private final @ModelField(targetType="ID") String subCatID;
  private final @ModelField(targetType="String") String subCatName;
  @Override
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public Boolean getIsSingleCategory() {
      return isSingleCategory;
  }
  
  public Boolean getIsMyFavorit() {
      return isMyFavorit;
  }
  
  public Boolean getIsEverythingExcept() {
      return isEverythingExcept;
  }
  
  public Boolean getIsFeed() {
      return isFeed;
  }
  
  public Boolean getIsStarContributors() {
      return isStarContributors;
  }
  
  public String getCatId() {
      return catID;
  }
  
  public String getCatName() {
      return catName;
  }
  
  public String getSubCatId() {
      return subCatID;
  }
  
  public String getSubCatName() {
      return subCatName;
  }
  
  // Stores the arguments without checks. Because many parameters share the types String or
  // Boolean, a swapped argument would still compile.
  private UsersFilterSelection(String id, String userId, Boolean isSingleCategory, Boolean isMyFavorit, Boolean isEverythingExcept, Boolean isFeed, Boolean isStarContributors, String catId, String catName, String subCatId, String subCatName) {
    this.id = id;
    this.userID = userId;
    this.isSingleCategory = isSingleCategory;
    this.isMyFavorit = isMyFavorit;
    this.isEverythingExcept = isEverythingExcept;
    this.isFeed = isFeed;
    this.isStarContributors = isStarContributors;
    this.catID = catId;
    this.catName = catName;
    this.subCatID = subCatId;
    this.subCatName = subCatName;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Returns true at once for the same reference, then requires the exact same class before
      // comparing fields.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UsersFilterSelection usersFilterSelection = (UsersFilterSelection) obj;
      // All eleven fields are compared with ObjectsCompat.equals, which treats two nulls as equal.
      // Two justId instances with the same id are therefore equal.
      return ObjectsCompat.equals(getId(), usersFilterSelection.getId()) &&
              ObjectsCompat.equals(getUserId(), usersFilterSelection.getUserId()) &&
              ObjectsCompat.equals(getIsSingleCategory(), usersFilterSelection.getIsSingleCategory()) &&
              ObjectsCompat.equals(getIsMyFavorit(), usersFilterSelection.getIsMyFavorit()) &&
              ObjectsCompat.equals(getIsEverythingExcept(), usersFilterSelection.getIsEverythingExcept()) &&
              ObjectsCompat.equals(getIsFeed(), usersFilterSelection.getIsFeed()) &&
              ObjectsCompat.equals(getIsStarContributors(), usersFilterSelection.getIsStarContributors()) &&
              ObjectsCompat.equals(getCatId(), usersFilterSelection.getCatId()) &&
              ObjectsCompat.equals(getCatName(), usersFilterSelection.getCatName()) &&
              ObjectsCompat.equals(getSubCatId(), usersFilterSelection.getSubCatId()) &&
              ObjectsCompat.equals(getSubCatName(), usersFilterSelection.getSubCatName());
      }
   }
   
   @Override
   public int hashCode() {
      // Hashes the concatenated text of the fields, with null written as the word null. For
      // example, isSingleCategory true followed by isMyFavorit null adds "truenull". Equal objects
      // always give equal hashes, but unequal objects can collide when their concatenated text
      // happens to match.
      return new StringBuilder()
        .append(getId())
        .append(getUserId())
        .append(getIsSingleCategory())
        .append(getIsMyFavorit())
        .append(getIsEverythingExcept())
        .append(getIsFeed())
        .append(getIsStarContributors())
        .append(getCatId())
        .append(getCatName())
        .append(getSubCatId())
        .append(getSubCatName())
        .toString()
        .hashCode();
   }
   
   @Override
   public String toString() {
      // String.valueOf writes unset fields as null rather than throwing.
      return new StringBuilder()
        .append("UsersFilterSelection {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("userID=" + String.valueOf(getUserId()) + ", ")
        .append("isSingleCategory=" + String.valueOf(getIsSingleCategory()) + ", ")
        .append("isMyFavorit=" + String.valueOf(getIsMyFavorit()) + ", ")
        .append("isEverythingExcept=" + String.valueOf(getIsEverythingExcept()) + ", ")
        .append("isFeed=" + String.valueOf(getIsFeed()) + ", ")
        .append("isStarContributors=" + String.valueOf(getIsStarContributors()) + ", ")
        .append("catID=" + String.valueOf(getCatId()) + ", ")
        .append("catName=" + String.valueOf(getCatName()) + ", ")
        .append("subCatID=" + String.valueOf(getSubCatId()) + ", ")
        .append("subCatName=" + String.valueOf(getSubCatName()))
        .append("}")
        .toString();
   }
  
  // Typed as UserIdStep, so callers must go through userId then catId to reach BuildStep, e.g.
  // builder().userId(u).catId(c).isFeed(true).build().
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
  public static UsersFilterSelection justId(String id) {
    // Only id is set. userID and catID are both null despite being marked required.
    return new UsersFilterSelection(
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
      null
    );
  }
  
  // Copies every current value into a CopyOfBuilder, so a rebuilt instance keeps the same id
  // unless id(...) is called. For an instance from justId, the copying constructor throws
  // NullPointerException at its userId step.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      isSingleCategory,
      isMyFavorit,
      isEverythingExcept,
      isFeed,
      isStarContributors,
      catID,
      catName,
      subCatID,
      subCatName);
  }
  // This is the first stage. It returns CatIdStep rather than BuildStep, so catId cannot be
  // skipped.
  public interface UserIdStep {
    CatIdStep userId(String userId);
  }
  

  // This is the second stage. Supplying catId is the only way to reach the optional setters and
  // build().
  public interface CatIdStep {
    BuildStep catId(String catId);
  }
  

  // Every method except build() returns this same stage, so optional fields can be set in any
  // order or repeated, and the last value wins.
  public interface BuildStep {
    UsersFilterSelection build();
    BuildStep id(String id);
    BuildStep isSingleCategory(Boolean isSingleCategory);
    BuildStep isMyFavorit(Boolean isMyFavorit);
    BuildStep isEverythingExcept(Boolean isEverythingExcept);
    BuildStep isFeed(Boolean isFeed);
    BuildStep isStarContributors(Boolean isStarContributors);
    BuildStep catName(String catName);
    BuildStep subCatId(String subCatId);
    BuildStep subCatName(String subCatName);
  }
  

  // Returns itself from every stage, so the stage interfaces only limit what callers see. It also
  // has an implicit public constructor, and build() does not itself check userID or catID.
  public static class Builder implements UserIdStep, CatIdStep, BuildStep {
    private String id;
    private String userID;
    private String catID;
    private Boolean isSingleCategory;
    private Boolean isMyFavorit;
    private Boolean isEverythingExcept;
    private Boolean isFeed;
    private Boolean isStarContributors;
    private String catName;
    private String subCatID;
    private String subCatName;
    @Override
     public UsersFilterSelection build() {
        // When no id was supplied, a new random UUID is generated on each build() call. Two builds
        // from one builder without id(...) therefore get different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // The arguments follow the constructor's parameter order, not the field declaration order
        // above, where catID comes third. When adding a field, keep this list aligned with the
        // constructor.
        return new UsersFilterSelection(
          id,
          userID,
          isSingleCategory,
          isMyFavorit,
          isEverythingExcept,
          isFeed,
          isStarContributors,
          catID,
          catName,
          subCatID,
          subCatName);
    }
    
    @Override
     public CatIdStep userId(String userId) {
        // Throws NullPointerException for null before storing the value.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep catId(String catId) {
        // This is the second and last null check in the builder. Optional setters accept null
        // freely.
        Objects.requireNonNull(catId);
        this.catID = catId;
        return this;
    }
    
    @Override
     public BuildStep isSingleCategory(Boolean isSingleCategory) {
        this.isSingleCategory = isSingleCategory;
        return this;
    }
    
    @Override
     public BuildStep isMyFavorit(Boolean isMyFavorit) {
        this.isMyFavorit = isMyFavorit;
        return this;
    }
    
    @Override
     public BuildStep isEverythingExcept(Boolean isEverythingExcept) {
        this.isEverythingExcept = isEverythingExcept;
        return this;
    }
    
    @Override
     public BuildStep isFeed(Boolean isFeed) {
        this.isFeed = isFeed;
        return this;
    }
    
    @Override
     public BuildStep isStarContributors(Boolean isStarContributors) {
        this.isStarContributors = isStarContributors;
        return this;
    }
    
    @Override
     public BuildStep catName(String catName) {
        this.catName = catName;
        return this;
    }
    
    @Override
     public BuildStep subCatId(String subCatId) {
        this.subCatID = subCatId;
        return this;
    }
    
    @Override
     public BuildStep subCatName(String subCatName) {
        this.subCatName = subCatName;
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
  // copyOfBuilder. Its overrides narrow each setter's return type to CopyOfBuilder. id() and
  // build() are inherited, with id() still returning BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, Boolean isSingleCategory, Boolean isMyFavorit, Boolean isEverythingExcept, Boolean isFeed, Boolean isStarContributors, String catId, String catName, String subCatId, String subCatName) {
      // id is set separately because id() returns BuildStep, and BuildStep has no userId or catId
      // to continue from.
      super.id(id);
      // The chain must follow the stage order: userId returns CatIdStep and catId returns
      // BuildStep, after which the optional setters follow. A null userId or catId throws here.
      super.userId(userId)
        .catId(catId)
        .isSingleCategory(isSingleCategory)
        .isMyFavorit(isMyFavorit)
        .isEverythingExcept(isEverythingExcept)
        .isFeed(isFeed)
        .isStarContributors(isStarContributors)
        .catName(catName)
        .subCatId(subCatId)
        .subCatName(subCatName);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      // The cast holds because the inherited setter returns this, which is this CopyOfBuilder.
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder catId(String catId) {
      return (CopyOfBuilder) super.catId(catId);
    }
    
    @Override
     public CopyOfBuilder isSingleCategory(Boolean isSingleCategory) {
      return (CopyOfBuilder) super.isSingleCategory(isSingleCategory);
    }
    
    @Override
     public CopyOfBuilder isMyFavorit(Boolean isMyFavorit) {
      return (CopyOfBuilder) super.isMyFavorit(isMyFavorit);
    }
    
    @Override
     public CopyOfBuilder isEverythingExcept(Boolean isEverythingExcept) {
      return (CopyOfBuilder) super.isEverythingExcept(isEverythingExcept);
    }
    
    @Override
     public CopyOfBuilder isFeed(Boolean isFeed) {
      return (CopyOfBuilder) super.isFeed(isFeed);
    }
    
    @Override
     public CopyOfBuilder isStarContributors(Boolean isStarContributors) {
      return (CopyOfBuilder) super.isStarContributors(isStarContributors);
    }
    
    @Override
     public CopyOfBuilder catName(String catName) {
      return (CopyOfBuilder) super.catName(catName);
    }
    
    @Override
     public CopyOfBuilder subCatId(String subCatId) {
      return (CopyOfBuilder) super.subCatId(subCatId);
    }
    
    @Override
     public CopyOfBuilder subCatName(String subCatName) {
      return (CopyOfBuilder) super.subCatName(subCatName);
    }
  }
  
}
