/*
 * Immutable record describing an institute entry, stored and synced by DataStore, with a name, an
 * InstituteType category, a url and a location. The class annotation lets public callers read it
 * and lets signed-in callers read, create and update it, with no delete rule. No field other than
 * id is required, so builder() returns the BuildStep directly. build() can therefore be called at
 * once and yields an instance with a generated id and every other field null. justId and
 * copyOfBuilder work as in the other models here, and neither path has a null check that can
 * throw.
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

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the InstituteHelper type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "InstituteHelpers", authRules = {
  @AuthRule(provider = "iam", allow = AuthStrategy.PUBLIC, operations = {ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = {ModelOperation.READ, ModelOperation.UPDATE, ModelOperation.CREATE })
})
public final class InstituteHelper implements Model {
  // Predicate handles tied to the "InstituteHelper" model name and the schema field names below;
  // each string must match its field name for queries to resolve.
  public static final QueryField ID = field("InstituteHelper", "id");
  public static final QueryField INSTITUTE_NAME = field("InstituteHelper", "instituteName");
  public static final QueryField TYPE = field("InstituteHelper", "type");
  public static final QueryField URL = field("InstituteHelper", "url");
  public static final QueryField LOCATION = field("InstituteHelper", "location");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String instituteName;
  // Typed as the InstituteType enum, so it holds one of its five constants or null.
  private final @ModelField(targetType="InstituteType") InstituteType type;
  private final @ModelField(targetType="String") String url;
  private final @ModelField(targetType="String") String location;
  public String getId() {
      return id;
  }
  
  public String getInstituteName() {
      return instituteName;
  }
  
  public InstituteType getType() {
      return type;
  }
  
  public String getUrl() {
      return url;
  }
  
  public String getLocation() {
      return location;
  }
  
  // Stores values as given with no checks; every field but id may be null.
  private InstituteHelper(String id, String instituteName, InstituteType type, String url, String location) {
    this.id = id;
    this.instituteName = instituteName;
    this.type = type;
    this.url = url;
    this.location = location;
  }
  
  // Null-safe equality across all five fields, including the enum type, through
  // ObjectsCompat.equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      InstituteHelper instituteHelper = (InstituteHelper) obj;
      return ObjectsCompat.equals(getId(), instituteHelper.getId()) &&
              ObjectsCompat.equals(getInstituteName(), instituteHelper.getInstituteName()) &&
              ObjectsCompat.equals(getType(), instituteHelper.getType()) &&
              ObjectsCompat.equals(getUrl(), instituteHelper.getUrl()) &&
              ObjectsCompat.equals(getLocation(), instituteHelper.getLocation());
      }
  }
  
  // Hashes the concatenated string forms of the five fields, with null written as "null" and the
  // enum as its constant name. For example, id "i1", instituteName "X", type Company and null url
  // and location hash the string "i1XCompanynullnull".
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getInstituteName())
      .append(getType())
      .append(getUrl())
      .append(getLocation())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("InstituteHelper {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("instituteName=" + String.valueOf(getInstituteName()) + ", ")
      .append("type=" + String.valueOf(getType()) + ", ")
      .append("url=" + String.valueOf(getUrl()) + ", ")
      .append("location=" + String.valueOf(getLocation()))
      .append("}")
      .toString();
  }
  
  // Returns BuildStep rather than a required-field stage because the schema requires no field
  // except id, which build() supplies.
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
  public static InstituteHelper justId(String id) {
    return new InstituteHelper(
      id,
      null,
      null,
      null,
      null
    );
  }
  // Copies every field, including id, so the edited instance keeps the same identity.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      instituteName,
      type,
      url,
      location);
  }
  public interface BuildStep {
    InstituteHelper build();
    BuildStep id(String id);
    BuildStep instituteName(String instituteName);
    BuildStep type(InstituteType type);
    BuildStep url(String url);
    BuildStep location(String location);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private String instituteName;
    private InstituteType type;
    private String url;
    private String location;
    @Override
     public InstituteHelper build() {
        // Each build() without an id draws a fresh random UUID, so one builder built twice without
        // id() gives two distinct ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new InstituteHelper(
          id,
          instituteName,
          type,
          url,
          location);
    }
    
    @Override
     public BuildStep instituteName(String instituteName) {
        this.instituteName = instituteName;
        return this;
    }
    
    @Override
     public BuildStep type(InstituteType type) {
        this.type = type;
        return this;
    }
    
    @Override
     public BuildStep url(String url) {
        this.url = url;
        return this;
    }
    
    @Override
     public BuildStep location(String location) {
        this.location = location;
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
  

  // Overrides narrow each setter's return type to CopyOfBuilder so chained edits keep this type.
  // The casts hold because the Builder setters return this, and id(...) is not overridden.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String instituteName, InstituteType type, String url, String location) {
      // Sets the source id before the other fields so build() reuses it instead of generating a
      // UUID.
      super.id(id);
      super.instituteName(instituteName)
        .type(type)
        .url(url)
        .location(location);
    }
    
    @Override
     public CopyOfBuilder instituteName(String instituteName) {
      return (CopyOfBuilder) super.instituteName(instituteName);
    }
    
    @Override
     public CopyOfBuilder type(InstituteType type) {
      return (CopyOfBuilder) super.type(type);
    }
    
    @Override
     public CopyOfBuilder url(String url) {
      return (CopyOfBuilder) super.url(url);
    }
    
    @Override
     public CopyOfBuilder location(String location) {
      return (CopyOfBuilder) super.location(location);
    }
  }
  
}
