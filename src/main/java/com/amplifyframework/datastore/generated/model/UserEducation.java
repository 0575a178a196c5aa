/*
 * Holds one immutable education entry for a user: the record id, the owning user's id, an
 * institute id and optional text fields such as degree, dates and summary, plus a visibility
 * value. New instances come from a chain of step interfaces that forces userId and then instId
 * before any optional setter or build() becomes reachable. build() fills in a random UUID when no
 * id was given. copyOfBuilder() seeds a builder with this instance's values so a changed copy can
 * be built while the original stays as it is. equals, hashCode and toString all work over the same
 * fourteen scalar fields and leave out instituteHelper.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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

/** This is an auto generated class representing the UserEducation type in your schema. */
@Index(name = "byUserEdication", fields = {"userID"})
@ModelConfig(pluralName = "UserEducations", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserEducation implements Model {
  // Each constant names a stored field by the model name "UserEducation" and a field name, for use
  // in query predicates; the field-name strings must match the field names declared below.
  public static final QueryField ID = field("UserEducation", "id");
  public static final QueryField USER_ID = field("UserEducation", "userID");
  public static final QueryField INST_ID = field("UserEducation", "instID");
  public static final QueryField INS_TYPE = field("UserEducation", "insType");
  public static final QueryField EDU_NAME = field("UserEducation", "eduName");
  public static final QueryField DEGREE = field("UserEducation", "degree");
  public static final QueryField FIELD_OF_STUDY = field("UserEducation", "fieldOfStudy");
  public static final QueryField GPA = field("UserEducation", "gpa");
  public static final QueryField FROM_YEAR = field("UserEducation", "fromYear");
  public static final QueryField FROM_MONTH = field("UserEducation", "fromMonth");
  public static final QueryField TO_YEAR = field("UserEducation", "toYear");
  public static final QueryField TO_MONTH = field("UserEducation", "toMonth");
  public static final QueryField SUMMARY = field("UserEducation", "summary");
  public static final QueryField VISIBLITY = field("UserEducation", "visiblity");
  // id, userID and instID are marked required; the builder steps below reject null userID and
  // instID, and build() supplies an id when none is set.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="ID", isRequired = true) String instID;
  private final @ModelField(targetType="String") String insType;
  private final @ModelField(targetType="String") String eduName;
  private final @ModelField(targetType="String") String degree;
  private final @ModelField(targetType="String") String fieldOfStudy;
  private final @ModelField(targetType="String") String gpa;
  private final @ModelField(targetType="String") String fromYear;
  private final @ModelField(targetType="String") String fromMonth;
  private final @ModelField(targetType="String") String toYear;
  private final @ModelField(targetType="String") String toMonth;
  private final @ModelField(targetType="String") String summary;
  private final @ModelField(targetType="Visibilty") Visibilty visiblity;
  // instituteHelper takes no part in the constructor, equals, hashCode, toString or the builders.
  private final @HasOne(associatedWith = "id", type = InstituteHelper.class) @ModelField(targetType="InstituteHelper") InstituteHelper instituteHelper = null;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getInstId() {
      return instID;
  }
  
  public String getInsType() {
      return insType;
  }
  
  public String getEduName() {
      return eduName;
  }
  
  public String getDegree() {
      return degree;
  }
  
  public String getFieldOfStudy() {
      return fieldOfStudy;
  }
  
  public String getGpa() {
      return gpa;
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
  
  public String getSummary() {
      return summary;
  }
  
  public Visibilty getVisiblity() {
      return visiblity;
  }
  
  public InstituteHelper getInstituteHelper() {
      return instituteHelper;
  }
  
  // Stores each argument as given with no null checks, so required fields are enforced only by the
  // builder steps; justId reaches this constructor directly with null userID and instID.
  private UserEducation(String id, String userID, String instID, String insType, String eduName, String degree, String fieldOfStudy, String gpa, String fromYear, String fromMonth, String toYear, String toMonth, String summary, Visibilty visiblity) {
    this.id = id;
    this.userID = userID;
    this.instID = instID;
    this.insType = insType;
    this.eduName = eduName;
    this.degree = degree;
    this.fieldOfStudy = fieldOfStudy;
    this.gpa = gpa;
    this.fromYear = fromYear;
    this.fromMonth = fromMonth;
    this.toYear = toYear;
    this.toMonth = toMonth;
    this.summary = summary;
    this.visiblity = visiblity;
  }
  
  @Override
   public boolean equals(Object obj) {
      // A same-reference shortcut, then a getClass comparison, so a null or any other type
      // compares unequal before the cast below.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserEducation userEducation = (UserEducation) obj;
      // ObjectsCompat.equals treats two nulls as equal, so two instances with the same id and all
      // other fields null compare equal.
      return ObjectsCompat.equals(getId(), userEducation.getId()) &&
              ObjectsCompat.equals(getUserId(), userEducation.getUserId()) &&
              ObjectsCompat.equals(getInstId(), userEducation.getInstId()) &&
              ObjectsCompat.equals(getInsType(), userEducation.getInsType()) &&
              ObjectsCompat.equals(getEduName(), userEducation.getEduName()) &&
              ObjectsCompat.equals(getDegree(), userEducation.getDegree()) &&
              ObjectsCompat.equals(getFieldOfStudy(), userEducation.getFieldOfStudy()) &&
              ObjectsCompat.equals(getGpa(), userEducation.getGpa()) &&
              ObjectsCompat.equals(getFromYear(), userEducation.getFromYear()) &&
              ObjectsCompat.equals(getFromMonth(), userEducation.getFromMonth()) &&
              ObjectsCompat.equals(getToYear(), userEducation.getToYear()) &&
              ObjectsCompat.equals(getToMonth(), userEducation.getToMonth()) &&
              ObjectsCompat.equals(getSummary(), userEducation.getSummary()) &&
              ObjectsCompat.equals(getVisiblity(), userEducation.getVisiblity());
      }
  }
  
  @Override
   public int hashCode() {
    // Concatenates each field's string form, with null appended as "null", and hashes the result,
    // so instances equal under equals give the same string and hash; for example, id "a" with
    // every other field null hashes the string "a" followed by thirteen "null"s.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getInstId())
      .append(getInsType())
      .append(getEduName())
      .append(getDegree())
      .append(getFieldOfStudy())
      .append(getGpa())
      .append(getFromYear())
      .append(getFromMonth())
      .append(getToYear())
      .append(getToMonth())
      .append(getSummary())
      .append(getVisiblity())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf turns null fields into "null", so this never throws on a partly filled
    // instance such as one from justId.
    return new StringBuilder()
      .append("UserEducation {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("instID=" + String.valueOf(getInstId()) + ", ")
      .append("insType=" + String.valueOf(getInsType()) + ", ")
      .append("eduName=" + String.valueOf(getEduName()) + ", ")
      .append("degree=" + String.valueOf(getDegree()) + ", ")
      .append("fieldOfStudy=" + String.valueOf(getFieldOfStudy()) + ", ")
      .append("gpa=" + String.valueOf(getGpa()) + ", ")
      .append("fromYear=" + String.valueOf(getFromYear()) + ", ")
      .append("fromMonth=" + String.valueOf(getFromMonth()) + ", ")
      .append("toYear=" + String.valueOf(getToYear()) + ", ")
      .append("toMonth=" + String.valueOf(getToMonth()) + ", ")
      .append("summary=" + String.valueOf(getSummary()) + ", ")
      .append("visiblity=" + String.valueOf(getVisiblity()))
      .append("}")
      .toString();
  }
  
  // Returns the first step, so callers must write builder().userId("u").instId("i") before
  // optional setters like gpa("3.5") or build() can be called; skipping a step does not compile.
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * @param id the id of the item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static UserEducation justId(String id) {
    // Bypasses the builder, so unlike build() it neither requires userID and instID nor generates
    // an id; a null id stays null.
    return new UserEducation(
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
      null,
      null,
      null,
      null
    );
  }
  
  // Passes every current field into a new CopyOfBuilder; building it gives a separate instance
  // with the same id unless id is changed, and this instance is untouched.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      instID,
      insType,
      eduName,
      degree,
      fieldOfStudy,
      gpa,
      fromYear,
      fromMonth,
      toYear,
      toMonth,
      summary,
      visiblity);
  }
  // UserIdStep, InstIdStep and BuildStep form a chain in that order, so the two required ids are
  // always supplied, once each, before build.
  public interface UserIdStep {
    InstIdStep userId(String userId);
  }
  

  public interface InstIdStep {
    BuildStep instId(String instId);
  }
  

  // Every setter here is optional and returns BuildStep, so they chain in any order and a later
  // call to the same setter overwrites the earlier value.
  public interface BuildStep {
    UserEducation build();
    BuildStep id(String id);
    BuildStep insType(String insType);
    BuildStep eduName(String eduName);
    BuildStep degree(String degree);
    BuildStep fieldOfStudy(String fieldOfStudy);
    BuildStep gpa(String gpa);
    BuildStep fromYear(String fromYear);
    BuildStep fromMonth(String fromMonth);
    BuildStep toYear(String toYear);
    BuildStep toMonth(String toMonth);
    BuildStep summary(String summary);
    BuildStep visiblity(Visibilty visiblity);
  }
  

  // One mutable object implements all three step interfaces and returns itself from each setter,
  // so each step type is just a narrower view of this same builder.
  public static class Builder implements UserIdStep, InstIdStep, BuildStep {
    private String id;
    private String userID;
    private String instID;
    private String insType;
    private String eduName;
    private String degree;
    private String fieldOfStudy;
    private String gpa;
    private String fromYear;
    private String fromMonth;
    private String toYear;
    private String toMonth;
    private String summary;
    private Visibilty visiblity;
    @Override
     public UserEducation build() {
        // A missing id becomes a fresh random UUID string, so two build() calls on a builder with
        // no id give instances with different ids; a set id is kept as is.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserEducation(
          id,
          userID,
          instID,
          insType,
          eduName,
          degree,
          fieldOfStudy,
          gpa,
          fromYear,
          fromMonth,
          toYear,
          toMonth,
          summary,
          visiblity);
    }
    
    @Override
     public InstIdStep userId(String userId) {
        // Throws NullPointerException at once for a null userId, so the error appears at this step
        // rather than at build().
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep instId(String instId) {
        // Same null rejection as userId, applied to the second required id.
        Objects.requireNonNull(instId);
        this.instID = instId;
        return this;
    }
    
    @Override
     public BuildStep insType(String insType) {
        // Optional fields accept null, which simply clears any earlier value.
        this.insType = insType;
        return this;
    }
    
    @Override
     public BuildStep eduName(String eduName) {
        this.eduName = eduName;
        return this;
    }
    
    @Override
     public BuildStep degree(String degree) {
        this.degree = degree;
        return this;
    }
    
    @Override
     public BuildStep fieldOfStudy(String fieldOfStudy) {
        this.fieldOfStudy = fieldOfStudy;
        return this;
    }
    
    @Override
     public BuildStep gpa(String gpa) {
        this.gpa = gpa;
        return this;
    }
    
    @Override
     public BuildStep fromYear(String fromYear) {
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
     public BuildStep summary(String summary) {
        this.summary = summary;
        return this;
    }
    
    @Override
     public BuildStep visiblity(Visibilty visiblity) {
        this.visiblity = visiblity;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // id is only on BuildStep, so it can be set after the required steps; passing null here
        // makes build() generate a UUID.
        this.id = id;
        return this;
    }
  }
  

  // An inner class, so it is created through an existing instance by copyOfBuilder; it reuses
  // Builder's fields and build() and only narrows return types.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String instId, String insType, String eduName, String degree, String fieldOfStudy, String gpa, String fromYear, String fromMonth, String toYear, String toMonth, String summary, Visibilty visiblity) {
      // id is set in its own statement because id() returns BuildStep, which has no userId method
      // to continue the chain with.
      super.id(id);
      // Replays every field through the normal setters, so requireNonNull still runs on userId and
      // instId; copying an instance made by justId, whose userID is null, throws
      // NullPointerException here.
      super.userId(userId)
        .instId(instId)
        .insType(insType)
        .eduName(eduName)
        .degree(degree)
        .fieldOfStudy(fieldOfStudy)
        .gpa(gpa)
        .fromYear(fromYear)
        .fromMonth(fromMonth)
        .toYear(toYear)
        .toMonth(toMonth)
        .summary(summary)
        .visiblity(visiblity);
    }
    
    /**
     * The cast always succeeds because the superclass setter returns this, which is this
     * CopyOfBuilder, so chained calls keep the copy builder type.
     */
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder instId(String instId) {
      return (CopyOfBuilder) super.instId(instId);
    }
    
    @Override
     public CopyOfBuilder insType(String insType) {
      return (CopyOfBuilder) super.insType(insType);
    }
    
    @Override
     public CopyOfBuilder eduName(String eduName) {
      return (CopyOfBuilder) super.eduName(eduName);
    }
    
    @Override
     public CopyOfBuilder degree(String degree) {
      return (CopyOfBuilder) super.degree(degree);
    }
    
    @Override
     public CopyOfBuilder fieldOfStudy(String fieldOfStudy) {
      return (CopyOfBuilder) super.fieldOfStudy(fieldOfStudy);
    }
    
    @Override
     public CopyOfBuilder gpa(String gpa) {
      return (CopyOfBuilder) super.gpa(gpa);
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
     public CopyOfBuilder summary(String summary) {
      return (CopyOfBuilder) super.summary(summary);
    }
    
    @Override
     public CopyOfBuilder visiblity(Visibilty visiblity) {
      return (CopyOfBuilder) super.visiblity(visiblity);
    }
  }
  

  

  
}
