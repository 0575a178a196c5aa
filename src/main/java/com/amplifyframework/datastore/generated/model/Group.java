/*
 * Immutable record for a named group that DataStore stores and syncs. The class annotation lets
 * public and signed-in callers read it and declares no create, update or delete rule. It is built
 * through a staged builder that requires groupName before build(), through justId for id-only
 * references, or through copyOfBuilder for edited copies that keep the id. A group links to many
 * PostCategory records whose "group" field points back to it.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the Group type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "Groups", authRules = {
  @AuthRule(provider = "iam", allow = AuthStrategy.PUBLIC, operations = {ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = {ModelOperation.READ })
})
public final class Group implements Model {
  public static final QueryField ID = field("Group", "id");
  public static final QueryField PRE_ID = field("Group", "preID");
  public static final QueryField IS_SELECTED = field("Group", "isSelected");
  public static final QueryField GROUP_NAME = field("Group", "groupName");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String preID;
  private final @ModelField(targetType="Boolean") Boolean isSelected;
  // Required by the schema and null-checked in the builder's groupName step; justId leaves it
  // null.
  private final @ModelField(targetType="String", isRequired = true) String groupName;
  // Declares the one-to-many link matched on PostCategory's "group" field. This class never
  // assigns it beyond the null initializer, and equals, hashCode and toString leave it out, so
  // groups that differ only in categories compare equal.
  private final @ModelField(targetType="PostCategory") @HasMany(associatedWith = "group", type = PostCategory.class) List<PostCategory> postCategories = null;
  public String getId() {
      return id;
  }
  
  public String getPreId() {
      return preID;
  }
  
  public Boolean getIsSelected() {
      return isSelected;
  }
  
  public String getGroupName() {
      return groupName;
  }
  
  public List<PostCategory> getPostCategories() {
      return postCategories;
  }
  
  private Group(String id, String preID, Boolean isSelected, String groupName) {
    this.id = id;
    this.preID = preID;
    this.isSelected = isSelected;
    this.groupName = groupName;
  }
  
  // Compares only id, preID, isSelected and groupName, null-safely. Because isSelected is a boxed
  // Boolean, null and false count as different values.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Group group = (Group) obj;
      return ObjectsCompat.equals(getId(), group.getId()) &&
              ObjectsCompat.equals(getPreId(), group.getPreId()) &&
              ObjectsCompat.equals(getIsSelected(), group.getIsSelected()) &&
              ObjectsCompat.equals(getGroupName(), group.getGroupName());
      }
  }
  
  // Hashes the joined string forms of the same four fields that equals uses. For example, id "g1",
  // preID null, isSelected true and groupName "Art" hash the string "g1nulltrueArt".
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getPreId())
      .append(getIsSelected())
      .append(getGroupName())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Group {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("preID=" + String.valueOf(getPreId()) + ", ")
      .append("isSelected=" + String.valueOf(getIsSelected()) + ", ")
      .append("groupName=" + String.valueOf(getGroupName()))
      .append("}")
      .toString();
  }
  
  // Typed as GroupNameStep, so groupName(...) must be called before any optional setter or
  // build().
  public static GroupNameStep builder() {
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
  public static Group justId(String id) {
    return new Group(
      id,
      null,
      null,
      null
    );
  }
  // Copies all four fields, including id, into a CopyOfBuilder. Because groupName(...)
  // null-checks, calling this on an instance from justId throws NullPointerException.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      preID,
      isSelected,
      groupName);
  }
  public interface GroupNameStep {
    BuildStep groupName(String groupName);
  }
  

  public interface BuildStep {
    Group build();
    BuildStep id(String id);
    BuildStep preId(String preId);
    BuildStep isSelected(Boolean isSelected);
  }
  

  public static class Builder implements GroupNameStep, BuildStep {
    private String id;
    private String groupName;
    private String preID;
    private Boolean isSelected;
    @Override
     public Group build() {
        // Without an explicit id, each build() draws a new random UUID.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Group(
          id,
          preID,
          isSelected,
          groupName);
    }
    
    @Override
     public BuildStep groupName(String groupName) {
        // Throws NullPointerException at once for a null name; it is the only non-null rule
        // enforced in the builder.
        Objects.requireNonNull(groupName);
        this.groupName = groupName;
        return this;
    }
    
    @Override
     public BuildStep preId(String preId) {
        this.preID = preId;
        return this;
    }
    
    @Override
     public BuildStep isSelected(Boolean isSelected) {
        this.isSelected = isSelected;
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
  

  // Overrides only narrow return types to CopyOfBuilder so edit chains keep this type. Each cast
  // is valid because the Builder setters return this.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String preId, Boolean isSelected, String groupName) {
      // Carries the source id over so build() does not generate a new UUID for the copy.
      super.id(id);
      super.groupName(groupName)
        .preId(preId)
        .isSelected(isSelected);
    }
    
    @Override
     public CopyOfBuilder groupName(String groupName) {
      return (CopyOfBuilder) super.groupName(groupName);
    }
    
    @Override
     public CopyOfBuilder preId(String preId) {
      return (CopyOfBuilder) super.preId(preId);
    }
    
    @Override
     public CopyOfBuilder isSelected(Boolean isSelected) {
      return (CopyOfBuilder) super.isSelected(isSelected);
    }
  }
  
  
}
