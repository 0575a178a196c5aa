/*
 * An immutable record of one professional-experience entry, tied to a DataStore schema type
 * through its annotations. Instances come from a staged builder, from justId, or from a copy
 * builder; the constructor itself is private. builder() hands out a Builder that must receive
 * userId and then instId before the optional setters and build() become reachable. build() fills
 * in a random UUID when no id was given. copyOfBuilder seeds a CopyOfBuilder with every current
 * value, so callers can change a few fields and build a new instance. equals, hashCode and
 * toString all work from the same eleven constructor-set fields.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasOne;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the UserProfessionalExperience type in your schema. */
@Index(name = "byUserProfessionalExperience", fields = {"userID"})
@ModelConfig(pluralName = "UserProfessionalExperiences", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserProfessionalExperience implements Model {
  // Each constant pairs the schema type name with a field name for building query predicates. The
  // strings must match the schema field names exactly, so USER_ID targets "userID", not the getter
  // spelling "userId".
  public static final QueryField ID = field("UserProfessionalExperience", "id");
  public static final QueryField USER_ID = field("UserProfessionalExperience", "userID");
  public static final QueryField INST_ID = field("UserProfessionalExperience", "instID");
  public static final QueryField DESIGNATION = field("UserProfessionalExperience", "designation");
  public static final QueryField FROM_YEAR = field("UserProfessionalExperience", "fromYear");
  public static final QueryField FROM_MONTH = field("UserProfessionalExperience", "fromMonth");
  public static final QueryField TO_YEAR = field("UserProfessionalExperience", "toYear");
  public static final QueryField TO_MONTH = field("UserProfessionalExperience", "toMonth");
  public static final QueryField IS_WORKING = field("UserProfessionalExperience", "isWorking");
  public static final QueryField SUMMERY = field("UserProfessionalExperience", "summery");
  public static final QueryField VISIBLITY = field("UserProfessionalExperience", "visiblity");
  // id, userID and instID are marked required. The builder rejects a null userID or instID, and
  // build() supplies an id when none is set; justId bypasses both checks and leaves userID and
  // instID null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="ID", isRequired = true) String instID;
  private final @ModelField(targetType="String") String designation;
  private final @ModelField(targetType="String") String fromYear;
  private final @ModelField(targetType="String") String fromMonth;
  private final @ModelField(targetType="String") String toYear;
  private final @ModelField(targetType="String") String toMonth;
  private final @ModelField(targetType="Boolean") Boolean isWorking;
  private final @ModelField(targetType="String") String summery;
  private final @ModelField(targetType="Visibilty") Visibilty visiblity;
  // This related object is not a constructor parameter and is left out of equals, hashCode and
  // toString. Two instances that differ only here therefore compare equal and hash alike.
  private final @ModelField(targetType="InstituteHelper") @HasOne(associatedWith = "id", type = InstituteHelper.class) InstituteHelper instituteHelper = null;
  @Override
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getInstId() {
      return instID;
  }
  
  public String getDesignation() {
      return designation;
  }
  
  public String getFromYear() {
      return fromYear;
  }
  
  public String getFromMonth() {
      return fromMonth;
  }
  
  public String getToYear() {
      return toYear;
  }
  
  public String getToMonth() {
      return toMonth;
  }
  
  public Boolean getIsWorking() {
      return isWorking;
  }
  
  public String getSummery() {
      return summery;
  }
  
  public Visibilty getVisiblity() {
      return visiblity;
  }
  
  public InstituteHelper getInstituteHelper() {
      return instituteHelper;
  }
  
  // Stores its arguments as given with no null checks. Only builder-driven build() and justId call
  // it, so any validation must happen before this point.
  private UserProfessionalExperience(String id, String userID, String instID, String designation, String fromYear, String fromMonth, String toYear, String toMonth, Boolean isWorking, String summery, Visibilty visiblity) {
    this.id = id;
    this.userID = userID;
    this.instID = instID;
    this.designation = designation;
    this.fromYear = fromYear;
    this.fromMonth = fromMonth;
    this.toYear = toYear;
    this.toMonth = toMonth;
    this.isWorking = isWorking;
    this.summery = summery;
    this.visiblity = visiblity;
  }
  @Override
   public boolean equals(Object obj) {
      // The identity check returns early. Then getClass equality rejects null and other types, and
      // each field is compared with ObjectsCompat.equals, which treats two nulls as equal.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserProfessionalExperience userProfessionalExperience = (UserProfessionalExperience) obj;
      return ObjectsCompat.equals(getId(), userProfessionalExperience.getId()) &&
              ObjectsCompat.equals(getUserId(), userProfessionalExperience.getUserId()) &&
              ObjectsCompat.equals(getInstId(), userProfessionalExperience.getInstId()) &&
              ObjectsCompat.equals(getDesignation(), userProfessionalExperience.getDesignation()) &&
              ObjectsCompat.equals(getFromYear(), userProfessionalExperience.getFromYear()) &&
              ObjectsCompat.equals(getFromMonth(), userProfessionalExperience.getFromMonth()) &&
              ObjectsCompat.equals(getToYear(), userProfessionalExperience.getToYear()) &&
              ObjectsCompat.equals(getToMonth(), userProfessionalExperience.getToMonth()) &&
              ObjectsCompat.equals(getIsWorking(), userProfessionalExperience.getIsWorking()) &&
              ObjectsCompat.equals(getSummery(), userProfessionalExperience.getSummery()) &&
              ObjectsCompat.equals(getVisiblity(), userProfessionalExperience.getVisiblity());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated string forms of the fields, with null appended as "null", so equal
    // instances always give equal hashes. Different splits can collide: userID "ab" with instID
    // "c" gives the same text as "a" with "bc", which is allowed for a hash.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getInstId())
      .append(getDesignation())
      .append(getFromYear())
      .append(getFromMonth())
      .append(getToYear())
      .append(getToMonth())
      .append(getIsWorking())
      .append(getSummery())
      .append(getVisiblity())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf turns a missing field into the text "null", so an instance from justId prints
    // id=<value> followed by "null" for every other field.
    return new StringBuilder()
      .append("UserProfessionalExperience {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("instID=" + String.valueOf(getInstId()) + ", ")
      .append("designation=" + String.valueOf(getDesignation()) + ", ")
      .append("fromYear=" + String.valueOf(getFromYear()) + ", ")
      .append("fromMonth=" + String.valueOf(getFromMonth()) + ", ")
      .append("toYear=" + String.valueOf(getToYear()) + ", ")
      .append("toMonth=" + String.valueOf(getToMonth()) + ", ")
      .append("isWorking=" + String.valueOf(getIsWorking()) + ", ")
      .append("summery=" + String.valueOf(getSummery()) + ", ")
      .append("visiblity=" + String.valueOf(getVisiblity()))
      .append("}")
      .toString();
  }
  
  // Returns the Builder typed as UserIdStep, so the compiler forces the call order userId, then
  // instId, before build() or the optional setters can be reached.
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
  public static UserProfessionalExperience justId(String id) {
    // Skips the Builder, so no requireNonNull check and no UUID generation happen here. A null id
    // stays null, and every other field is null.
    return new UserProfessionalExperience(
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
  
  // Because all fields are final, this instance is not changed by edits made on the returned
  // builder. Since id is carried over, build() on the copy keeps the same id unless id() is called
  // again.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      instID,
      designation,
      fromYear,
      fromMonth,
      toYear,
      toMonth,
      isWorking,
      summery,
      visiblity);
  }
  // Overrides each setter with a CopyOfBuilder return type, so callers can reset userId or instId
  // after optional fields. The staged interfaces alone would not allow that order; id() is not
  // overridden and still returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String instId, String designation, String fromYear, String fromMonth, String toYear, String toMonth, Boolean isWorking, String summery, Visibilty visiblity) {
      // id goes first through the unchecked setter, then the chain runs through the checking
      // setters. Copying an instance whose userID or instID is null, such as one from justId,
      // therefore throws NullPointerException here.
      super.id(id);
      super.userId(userId)
        .instId(instId)
        .designation(designation)
        .fromYear(fromYear)
        .fromMonth(fromMonth)
        .toYear(toYear)
        .toMonth(toMonth)
        .isWorking(isWorking)
        .summery(summery)
        .visiblity(visiblity);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      // The cast holds because the Builder setter returns this, which is this CopyOfBuilder. The
      // same reasoning applies to every override below.
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder instId(String instId) {
      return (CopyOfBuilder) super.instId(instId);
    }
    
    @Override
     public CopyOfBuilder designation(String designation) {
      return (CopyOfBuilder) super.designation(designation);
    }
    
    @Override
     public CopyOfBuilder fromYear(String fromYear) {
      return (CopyOfBuilder) super.fromYear(fromYear);
    }
    
    @Override
     public CopyOfBuilder fromMonth(String fromMonth) {
      return (CopyOfBuilder) super.fromMonth(fromMonth);
    }
    
    @Override
     public CopyOfBuilder toYear(String toYear) {
      return (CopyOfBuilder) super.toYear(toYear);
    }
    
    @Override
     public CopyOfBuilder toMonth(String toMonth) {
      return (CopyOfBuilder) super.toMonth(toMonth);
    }
    
    @Override
     public CopyOfBuilder isWorking(Boolean isWorking) {
      return (CopyOfBuilder) super.isWorking(isWorking);
    }
    
    @Override
     public CopyOfBuilder summery(String summery) {
      return (CopyOfBuilder) super.summery(summery);
    }
    
    @Override
     public CopyOfBuilder visiblity(Visibilty visiblity) {
      return (CopyOfBuilder) super.visiblity(visiblity);
    }
  }
  

  // The first stage exposes only userId, whose return type moves the caller to the instId stage.
  public interface UserIdStep {
    InstIdStep userId(String userId);
  }
  

  // The second stage exposes only instId, which leads to the final stage where build() is
  // reachable.
  public interface InstIdStep {
    BuildStep instId(String instId);
  }
  

  // In the final stage every setter is optional and returns the same stage. Setters can be called
  // in any order, and a repeated call overwrites the earlier value.
  public interface BuildStep {
    UserProfessionalExperience build();
    BuildStep id(String id);
    BuildStep designation(String designation);
    BuildStep fromYear(String fromYear);
    BuildStep fromMonth(String fromMonth);
    BuildStep toYear(String toYear);
    BuildStep toMonth(String toMonth);
    BuildStep isWorking(Boolean isWorking);
    BuildStep summery(String summery);
    BuildStep visiblity(Visibilty visiblity);
  }
  

  // Holds mutable copies of every field until build(). One Builder can be reused: each build()
  // makes a new instance from the current values.
  public static class Builder implements UserIdStep, InstIdStep, BuildStep {
    private String id;
    private String userID;
    private String instID;
    private String designation;
    private String fromYear;
    private String fromMonth;
    private String toYear;
    private String toMonth;
    private Boolean isWorking;
    private String summery;
    private Visibilty visiblity;
    @Override
     public UserProfessionalExperience build() {
        // With id unset, each build() draws a fresh UUID, so calling build() twice on the same
        // Builder yields two instances with different ids. Once id is set, every build reuses it.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserProfessionalExperience(
          id,
          userID,
          instID,
          designation,
          fromYear,
          fromMonth,
          toYear,
          toMonth,
          isWorking,
          summery,
          visiblity);
    }
    
    @Override
     public InstIdStep userId(String userId) {
        // A null userId throws NullPointerException at once, so build() never sees a null userID
        // through this path. An empty string is still accepted.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep instId(String instId) {
        // The same rule as userId: null throws NullPointerException, while empty strings pass.
        Objects.requireNonNull(instId);
        this.instID = instId;
        return this;
    }
    
    @Override
     public BuildStep designation(String designation) {
        // Optional setters accept null without a check, so passing null clears a value set
        // earlier.
        this.designation = designation;
        return this;
    }
    
    @Override
     public BuildStep fromYear(String fromYear) {
        // Years and months are stored as unparsed strings. No range or format is checked, and
        // fromYear is not compared with toYear.
        this.fromYear = fromYear;
        return this;
    }
    
    @Override
     public BuildStep fromMonth(String fromMonth) {
        this.fromMonth = fromMonth;
        return this;
    }
    
    @Override
     public BuildStep toYear(String toYear) {
        this.toYear = toYear;
        return this;
    }
    
    @Override
     public BuildStep toMonth(String toMonth) {
        this.toMonth = toMonth;
        return this;
    }
    
    @Override
     public BuildStep isWorking(Boolean isWorking) {
        // A Boolean, not a boolean, so null (unset) is kept distinct from false, and equals
        // compares it null-safely.
        this.isWorking = isWorking;
        return this;
    }
    
    @Override
     public BuildStep summery(String summery) {
        this.summery = summery;
        return this;
    }
    
    @Override
     public BuildStep visiblity(Visibilty visiblity) {
        this.visiblity = visiblity;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // No null check here: passing null makes build() fall back to a generated UUID, the same
        // as never calling id().
        this.id = id;
        return this;
    }
  }
  
}
