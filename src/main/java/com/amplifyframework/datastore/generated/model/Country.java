/*
 * Immutable record of an id and five optional country strings, with QueryField constants naming
 * the stored fields for predicates. Since id is the only required field, builder() returns
 * BuildStep directly, and every setter may be called in any order or skipped. build() generates a
 * random UUID when no id was set. copyOfBuilder() seeds a builder with all current values so edits
 * keep the id, while justId() yields an instance with every other field null. equals, hashCode and
 * toString read the fields through getters in one fixed order.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.UUID;

/** This is an auto generated class representing the Country type in your schema. */
@ModelConfig(pluralName = "Countries", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ })
})
public final class Country implements Model {
  // The second argument must match the stored field name declared below, e.g. "preID" for
  // getPreId().
  public static final QueryField ID = field("Country", "id");
  public static final QueryField PRE_ID = field("Country", "preID");
  public static final QueryField COUNTRY_NAME = field("Country", "countryName");
  public static final QueryField COUNTRY_PHONE_CODE = field("Country", "countryPhoneCode");
  public static final QueryField COUNTRY_STATUS = field("Country", "countryStatus");
  public static final QueryField COUNTRY_SHORT_CODE = field("Country", "countryShortCode");
  // Marked required, but only build() guarantees it, by substituting a UUID. The remaining fields
  // may all be null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String preID;
  private final @ModelField(targetType="String") String countryName;
  private final @ModelField(targetType="String") String countryPhoneCode;
  private final @ModelField(targetType="String") String countryStatus;
  private final @ModelField(targetType="String") String countryShortCode;
  public String getId() {
      return id;
  }
  
  public String getPreId() {
      return preID;
  }
  
  public String getCountryName() {
      return countryName;
  }
  
  public String getCountryPhoneCode() {
      return countryPhoneCode;
  }
  
  public String getCountryStatus() {
      return countryStatus;
  }
  
  public String getCountryShortCode() {
      return countryShortCode;
  }
  
  // Private, so instances come only from Builder.build() or justId(). The fields are final, so a
  // change needs a new build.
  private Country(String id, String preID, String countryName, String countryPhoneCode, String countryStatus, String countryShortCode) {
    this.id = id;
    this.preID = preID;
    this.countryName = countryName;
    this.countryPhoneCode = countryPhoneCode;
    this.countryStatus = countryStatus;
    this.countryShortCode = countryShortCode;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Country country = (Country) obj;
      // Compares every field with ObjectsCompat.equals, which counts two nulls as equal, so two
      // empty-valued instances match on id alone.
      return ObjectsCompat.equals(getId(), country.getId()) &&
              ObjectsCompat.equals(getPreId(), country.getPreId()) &&
              ObjectsCompat.equals(getCountryName(), country.getCountryName()) &&
              ObjectsCompat.equals(getCountryPhoneCode(), country.getCountryPhoneCode()) &&
              ObjectsCompat.equals(getCountryStatus(), country.getCountryStatus()) &&
              ObjectsCompat.equals(getCountryShortCode(), country.getCountryShortCode());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined field text, with null written as "null". For example, id "x" with
    // countryName "Spain" and the rest unset hashes "xnullSpainnullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getPreId())
      .append(getCountryName())
      .append(getCountryPhoneCode())
      .append(getCountryStatus())
      .append(getCountryShortCode())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Missing values print as "null" via String.valueOf, and the last field has no trailing comma
    // before the closing brace.
    return new StringBuilder()
      .append("Country {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("preID=" + String.valueOf(getPreId()) + ", ")
      .append("countryName=" + String.valueOf(getCountryName()) + ", ")
      .append("countryPhoneCode=" + String.valueOf(getCountryPhoneCode()) + ", ")
      .append("countryStatus=" + String.valueOf(getCountryStatus()) + ", ")
      .append("countryShortCode=" + String.valueOf(getCountryShortCode()))
      .append("}")
      .toString();
  }
  
  // With no required field to force first, the returned builder exposes every setter and build()
  // immediately.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /**
   * This is a WARNING: do not use, for model copying, use copyOfBuilder instead
   */
  public static Country justId(String id) {
    // All fields but id stay null. Unlike models with required setters, copyOfBuilder() works on
    // such an instance, because no Country setter checks for null.
    return new Country(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Passes the current id along, so the copy's build() keeps the same id rather than generating
    // a new one.
    return new CopyOfBuilder(id,
      preID,
      countryName,
      countryPhoneCode,
      countryStatus,
      countryShortCode);
  }
  // The only step type for Country. Each setter returns BuildStep, so calls chain in any order and
  // a repeated setter overwrites the earlier value.
  public interface BuildStep {
    Country build();
    BuildStep preId(String preId);
    BuildStep countryName(String countryName);
    BuildStep countryPhoneCode(String countryPhoneCode);
    BuildStep countryStatus(String countryStatus);
    BuildStep countryShortCode(String countryShortCode);
    BuildStep id(String id);
  }
  

  // Holds pending values, each null until set. Each setter stores its argument and returns this.
  public static class Builder implements BuildStep {
    private String id;
    private String preID;
    private String countryName;
    private String countryPhoneCode;
    private String countryStatus;
    private String countryShortCode;
    @Override
     public Country build() {
        // Each call without an id draws a new UUID, so two build() calls on one builder produce
        // two different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Country(
          id,
          preID,
          countryName,
          countryPhoneCode,
          countryStatus,
          countryShortCode);
    }
    
    @Override
     public BuildStep preId(String preId) {
        this.preID = preId;
        return this;
    }
    
    @Override
     public BuildStep countryName(String countryName) {
        this.countryName = countryName;
        return this;
    }
    
    @Override
     public BuildStep countryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
        return this;
    }
    
    @Override
     public BuildStep countryStatus(String countryStatus) {
        this.countryStatus = countryStatus;
        return this;
    }
    
    @Override
     public BuildStep countryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // An inner class, so it exists only through copyOfBuilder() on an existing Country.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String preId, String countryName, String countryPhoneCode, String countryStatus, String countryShortCode) {
      // The id is set before the other fields so build() reuses it. With no null checks in these
      // setters, null values copy through unchanged.
      super.id(id);
      super.preId(preId)
        .countryName(countryName)
        .countryPhoneCode(countryPhoneCode)
        .countryStatus(countryStatus)
        .countryShortCode(countryShortCode);
    }
    
    @Override
     public CopyOfBuilder preId(String preId) {
      // The cast is valid because the parent setter returns this. Overriding narrows the type so
      // chained edits stay on CopyOfBuilder, though id() still returns BuildStep.
      return (CopyOfBuilder) super.preId(preId);
    }
    
    @Override
     public CopyOfBuilder countryName(String countryName) {
      return (CopyOfBuilder) super.countryName(countryName);
    }
    
    @Override
     public CopyOfBuilder countryPhoneCode(String countryPhoneCode) {
      return (CopyOfBuilder) super.countryPhoneCode(countryPhoneCode);
    }
    
    @Override
     public CopyOfBuilder countryStatus(String countryStatus) {
      return (CopyOfBuilder) super.countryStatus(countryStatus);
    }
    
    @Override
     public CopyOfBuilder countryShortCode(String countryShortCode) {
      return (CopyOfBuilder) super.countryShortCode(countryShortCode);
    }
  }
  
}
