/*
 * Holds one immutable category record with a required name, an optional selection flag, two
 * optional text references and a belongs-to link to Group stored under groupID, indexed as
 * byGroup. Its annotations grant read to public iam callers and to signed-in callers, and declare
 * no create, update or delete rule. Construction follows the same staged pattern as PictureMeta:
 * builder forces name first, build fills a random UUID when no id is set, and copyOfBuilder
 * carries every value, id included, into a new builder. equals, hashCode and toString walk the
 * same six getters in order.
 */
package com.amplifyframework.datastore.generated.model;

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

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the PostCategory type in your schema. */
@Index(name = "byGroup", fields = {"groupID"})
@ModelConfig(
        authRules = {@AuthRule(allow = AuthStrategy.PUBLIC, operations = {ModelOperation.READ}, provider = "iam"),
                @AuthRule(allow = AuthStrategy.PRIVATE, operations = {ModelOperation.READ})
        },
        pluralName = "PostCategories"
)
public final class PostCategory implements Model {
  // GROUP points at the groupID key used by the byGroup index, not at the nested Group object.
  public static final QueryField ID = QueryField.field("PostCategory", "id");
  public static final QueryField NAME = QueryField.field("PostCategory", "name");
  public static final QueryField IS_SELECTED = QueryField.field("PostCategory", "isSelected");
  public static final QueryField PRE_CATEGORY_ID = QueryField.field("PostCategory", "preCategoryID");
  public static final QueryField PRE_SUB_CAT_ID = QueryField.field("PostCategory", "preSubCatID");
  public static final QueryField GROUP = QueryField.field("PostCategory", "groupID");
  // id and name are the only required fields, yet justId still leaves name null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String name;
  // Boxed Boolean, so it has three states: true, false, and null when never set.
  private final @ModelField(targetType="Boolean") Boolean isSelected;
  private final @ModelField(targetType="String") String preCategoryID;
  private final @ModelField(targetType="String") String preSubCatID;
  // The related Group is held as an object; @BelongsTo maps it to the groupID key.
  private final @ModelField(targetType="Group") @BelongsTo(targetName = "groupID", type = Group.class) Group group;
  @Override
  public String getId() {
      return id;
  }
  
  public String getName() {
      return name;
  }
  
  public Boolean getIsSelected() {
      return isSelected;
  }
  
  public String getPreCategoryId() {
      return preCategoryID;
  }
  
  public String getPreSubCatId() {
      return preSubCatID;
  }
  
  public Group getGroup() {
      return group;
  }
  
  // Stores arguments as given with no null checks, so only the builder path enforces a non-null
  // name.
  private PostCategory(String id, String name, Boolean isSelected, String preCategoryID, String preSubCatID, Group group) {
    this.id = id;
    this.name = name;
    this.isSelected = isSelected;
    this.preCategoryID = preCategoryID;
    this.preSubCatID = preSubCatID;
    this.group = group;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Exact class match plus null-tolerant comparison of all six fields; two categories with the
      // same id but isSelected true versus null are not equal.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      PostCategory postCategory = (PostCategory) obj;
      return ObjectsCompat.equals(getId(), postCategory.getId()) &&
              ObjectsCompat.equals(getName(), postCategory.getName()) &&
              ObjectsCompat.equals(getIsSelected(), postCategory.getIsSelected()) &&
              ObjectsCompat.equals(getPreCategoryId(), postCategory.getPreCategoryId()) &&
              ObjectsCompat.equals(getPreSubCatId(), postCategory.getPreSubCatId()) &&
              ObjectsCompat.equals(getGroup(), postCategory.getGroup());
      }
  }
  
  @Override
   public int hashCode() {
    // Concatenates the six fields' string forms without separators and hashes the result; a null
    // isSelected contributes the text null.
    return new StringBuilder()
      .append(getId())
      .append(getName())
      .append(getIsSelected())
      .append(getPreCategoryId())
      .append(getPreSubCatId())
      .append(getGroup())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("PostCategory {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("name=" + String.valueOf(getName()) + ", ")
      .append("isSelected=" + String.valueOf(getIsSelected()) + ", ")
      .append("preCategoryID=" + String.valueOf(getPreCategoryId()) + ", ")
      .append("preSubCatID=" + String.valueOf(getPreSubCatId()) + ", ")
      .append("group=" + String.valueOf(getGroup()))
      .append("}")
      .toString();
  }
  
  // Typed as NameStep, so name has to be the first call before any optional setter or build.
  public static NameStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated,
   * for referencing an already existing item.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PostCategory justId(String id) {
    // Leaves name null and bypasses the requireNonNull in name, so copyOfBuilder on such an
    // instance throws NullPointerException when it re-applies name.
    return new PostCategory(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Carries the current id into the new builder, so build keeps it rather than drawing a new
    // UUID.
    return new CopyOfBuilder(id,
      name,
      isSelected,
      preCategoryID,
      preSubCatID,
      group);
  }
  public interface NameStep {
    BuildStep name(String name);
  }
  

  public interface BuildStep {
    PostCategory build();
    BuildStep id(String id);
    BuildStep isSelected(Boolean isSelected);
    BuildStep preCategoryId(String preCategoryId);
    BuildStep preSubCatId(String preSubCatId);
    BuildStep group(Group group);
  }
  

  // Mutable holder that is not reset by build; values stay set across repeated builds.
  public static class Builder implements NameStep, BuildStep {
    private String id;
    private String name;
    private Boolean isSelected;
    private String preCategoryID;
    private String preSubCatID;
    private Group group;
    @Override
     public PostCategory build() {
        // Each build with no id set draws a new random UUID, so two builds give two distinct ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PostCategory(
          id,
          name,
          isSelected,
          preCategoryID,
          preSubCatID,
          group);
    }
    
    @Override
     public BuildStep name(String name) {
        // Throws NullPointerException for a null name, keeping the required field filled on every
        // builder path.
        Objects.requireNonNull(name);
        this.name = name;
        return this;
    }
    
    @Override
     public BuildStep isSelected(Boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }
    
    @Override
     public BuildStep preCategoryId(String preCategoryId) {
        this.preCategoryID = preCategoryId;
        return this;
    }
    
    @Override
     public BuildStep preSubCatId(String preSubCatId) {
        this.preSubCatID = preSubCatId;
        return this;
    }
    
    @Override
     public BuildStep group(Group group) {
        this.group = group;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referencing an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // A null id leaves build to generate a UUID, the same as never calling this.
        this.id = id;
        return this;
    }
  }
  

  // Inner class reached only through copyOfBuilder; its overrides narrow return types so chained
  // calls stay on CopyOfBuilder.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String name, Boolean isSelected, String preCategoryId, String preSubCatId, Group group) {
      // id is set first, then name is re-checked, so a source record with a null name fails here.
      super.id(id);
      super.name(name)
        .isSelected(isSelected)
        .preCategoryId(preCategoryId)
        .preSubCatId(preSubCatId)
        .group(group);
    }
    
    @Override
     public CopyOfBuilder name(String name) {
      // The cast holds because the parent setter returns this; id and build are not overridden, so
      // calling id returns the chain to BuildStep.
      return (CopyOfBuilder) super.name(name);
    }
    
    @Override
     public CopyOfBuilder isSelected(Boolean isSelected) {
      return (CopyOfBuilder) super.isSelected(isSelected);
    }
    
    @Override
     public CopyOfBuilder preCategoryId(String preCategoryId) {
      return (CopyOfBuilder) super.preCategoryId(preCategoryId);
    }
    
    @Override
     public CopyOfBuilder preSubCatId(String preSubCatId) {
      return (CopyOfBuilder) super.preSubCatId(preSubCatId);
    }
    
    @Override
     public CopyOfBuilder group(Group group) {
      return (CopyOfBuilder) super.group(group);
    }
  }
  
}
