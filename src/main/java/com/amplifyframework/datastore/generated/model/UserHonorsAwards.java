/*
 * Holds one immutable honor or award entry for a user, tied to an institution ID, with optional
 * year, month, summary, award name and visibility. The staged builder fixes the call order:
 * builder() demands a non-null user ID, then a non-null institution ID, and only then exposes
 * build() and the optional setters. build() assigns a random UUID when no ID was set.
 * copyOfBuilder() refills a builder from the current values, so an edited copy keeps the same ID.
 * equals, hashCode and toString each read the same eight constructor fields.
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

/** Represents the UserHonorsAwards type in the schema. */
@Index(name = "byUserHonorsAwards", fields = {"userID"})
@ModelConfig(pluralName = "UserHonorsAwards", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserHonorsAwards implements Model {
  // These constants give the column names used in query predicates; VISIBLITY must keep the
  // spelling visiblity to match the field name.
  public static final QueryField ID = QueryField.field("UserHonorsAwards", "id");
  public static final QueryField USER_ID = QueryField.field("UserHonorsAwards", "userID");
  public static final QueryField INST_ID = QueryField.field("UserHonorsAwards", "instID");
  public static final QueryField YEAR = QueryField.field("UserHonorsAwards", "year");
  public static final QueryField MONTH = QueryField.field("UserHonorsAwards", "month");
  public static final QueryField SUMMARY = QueryField.field("UserHonorsAwards", "summary");
  public static final QueryField AWARD_NAME = QueryField.field("UserHonorsAwards", "awardName");
  public static final QueryField VISIBLITY = QueryField.field("UserHonorsAwards", "visiblity");
  // The ID, user ID and institution ID are marked required; the builder enforces the last two with
  // non-null checks, and build() supplies the ID.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="ID", isRequired = true) String instID;
  // Year and month are kept as free strings, so nothing here checks their range or format.
  private final @ModelField(targetType="String") String year;
  private final @ModelField(targetType="String") String month;
  private final @ModelField(targetType="String") String summary;
  private final @ModelField(targetType="String") String awardName;
  private final @ModelField(targetType="Visibilty") Visibilty visiblity;
  private final @ModelField(targetType="InstituteHelper") @HasOne(associatedWith = "id", type = InstituteHelper.class) InstituteHelper instituteHelper = null;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getInstId() {
      return instID;
  }
  
  public String getYear() {
      return year;
  }
  
  public String getMonth() {
      return month;
  }
  
  public String getSummary() {
      return summary;
  }
  
  public String getAwardName() {
      return awardName;
  }
  
  public Visibilty getVisiblity() {
      return visiblity;
  }
  
  public InstituteHelper getInstituteHelper() {
      return instituteHelper;
  }
  
  // Copies the values as given without checks, so justId can leave the required user and
  // institution IDs null.
  private UserHonorsAwards(String id, String userId, String instId, String year, String month, String summary, String awardName, Visibilty visiblity) {
    this.id = id;
    this.userID = userId;
    this.instID = instId;
    this.year = year;
    this.month = month;
    this.summary = summary;
    this.awardName = awardName;
    this.visiblity = visiblity;
  }
  
  // Equal only when all eight stored fields match, comparing nulls with ObjectsCompat.equals; the
  // visibility values are compared by their own equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserHonorsAwards userHonorsAwards = (UserHonorsAwards) obj;
      return ObjectsCompat.equals(getId(), userHonorsAwards.getId()) &&
              ObjectsCompat.equals(getUserId(), userHonorsAwards.getUserId()) &&
              ObjectsCompat.equals(getInstId(), userHonorsAwards.getInstId()) &&
              ObjectsCompat.equals(getYear(), userHonorsAwards.getYear()) &&
              ObjectsCompat.equals(getMonth(), userHonorsAwards.getMonth()) &&
              ObjectsCompat.equals(getSummary(), userHonorsAwards.getSummary()) &&
              ObjectsCompat.equals(getAwardName(), userHonorsAwards.getAwardName()) &&
              ObjectsCompat.equals(getVisiblity(), userHonorsAwards.getVisiblity());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined string forms of the eight fields, in the same order equals compares them,
    // with null appended as the text null. An entry holding only ID x hashes
    // xnullnullnullnullnullnullnull.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getInstId())
      .append(getYear())
      .append(getMonth())
      .append(getSummary())
      .append(getAwardName())
      .append(getVisiblity())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Each value is passed through String.valueOf, so null fields print as null instead of
    // throwing.
    return new StringBuilder()
      .append("UserHonorsAwards {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("instID=" + String.valueOf(getInstId()) + ", ")
      .append("year=" + String.valueOf(getYear()) + ", ")
      .append("month=" + String.valueOf(getMonth()) + ", ")
      .append("summary=" + String.valueOf(getSummary()) + ", ")
      .append("awardName=" + String.valueOf(getAwardName()) + ", ")
      .append("visiblity=" + String.valueOf(getVisiblity()))
      .append("}")
      .toString();
  }
  
  // Typed as the first step, so a caller must call userId, then instId, before any optional setter
  // or build() is reachable.
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return an instance of UserHonorsAwards with only the id set
   */
  public static UserHonorsAwards justId(String id) {
    // Bypasses both non-null checks, leaving the user and institution IDs null; calling
    // copyOfBuilder on the result throws a NullPointerException from the userId setter.
    return new UserHonorsAwards(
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
  
  // Passes the current ID so the rebuilt copy keeps it instead of receiving a new UUID.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      instID,
      year,
      month,
      summary,
      awardName,
      visiblity);
  }
  // First stage: its only method returns InstIdStep, so the institution ID cannot be skipped.
  public interface UserIdStep {
    InstIdStep userId(String userId);
  }
  

  // Second stage: returns BuildStep, so build() becomes callable only after both required IDs are
  // set.
  public interface InstIdStep {
    BuildStep instId(String instId);
  }
  

  public interface BuildStep {
    UserHonorsAwards build();
    BuildStep id(String id);
    BuildStep year(String year);
    BuildStep month(String month);
    BuildStep summary(String summary);
    BuildStep awardName(String awardName);
    BuildStep visiblity(Visibilty visiblity);
  }
  

  // One mutable object implements all three stages and returns itself from each setter, so the
  // stage interfaces only limit which calls the compiler allows. The object can be reused, and
  // later calls overwrite earlier values.
  public static class Builder implements UserIdStep, InstIdStep, BuildStep {
    private String id;
    private String userID;
    private String instID;
    private String year;
    private String month;
    private String summary;
    private String awardName;
    private Visibilty visiblity;
    @Override
     public UserHonorsAwards build() {
        // The random UUID is chosen at build time, not when the builder is made, so each build
        // with no ID yields a distinct ID.
        String id = this.id != null ? 
          this.id : UUID.randomUUID().toString();
        
        return new UserHonorsAwards(
          id,
          userID,
          instID,
          year,
          month,
          summary,
          awardName,
          visiblity);
    }
    
    @Override
     public InstIdStep userId(String userId) {
        // Throws a NullPointerException at once for a null user ID, before any field changes.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep instId(String instId) {
        // The same fail-fast check applies to the institution ID; the optional setters after this
        // accept null.
        Objects.requireNonNull(instId);
        this.instID = instId;
        return this;
    }
    
    @Override
     public BuildStep year(String year) {
        this.year = year;
        return this;
    }
    
    @Override
     public BuildStep month(String month) {
        this.month = month;
        return this;
    }
    
    @Override
     public BuildStep summary(String summary) {
        this.summary = summary;
        return this;
    }
    
    @Override
     public BuildStep awardName(String awardName) {
        this.awardName = awardName;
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
        this.id = id;
        return this;
    }
  }
  

  // Its constructor calls the setters in stage order, so the two required IDs are checked again
  // when a record is copied.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String instId, String year, String month, String summary, String awardName, Visibilty visiblity) {
      // id() is set first and has no null check, while the chained call below runs both
      // required-field checks.
      super.id(id);
      super.userId(userId)
        .instId(instId)
        .year(year)
        .month(month)
        .summary(summary)
        .awardName(awardName)
        .visiblity(visiblity);
    }
    
    /**
     * This override and the ones below only cast the inherited result back to CopyOfBuilder, which
     * is safe because each setter returns this.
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
     public CopyOfBuilder year(String year) {
      return (CopyOfBuilder) super.year(year);
    }
    
    @Override
     public CopyOfBuilder month(String month) {
      return (CopyOfBuilder) super.month(month);
    }
    
    @Override
     public CopyOfBuilder summary(String summary) {
      return (CopyOfBuilder) super.summary(summary);
    }
    
    @Override
     public CopyOfBuilder awardName(String awardName) {
      return (CopyOfBuilder) super.awardName(awardName);
    }
    
    @Override
     public CopyOfBuilder visiblity(Visibilty visiblity) {
      return (CopyOfBuilder) super.visiblity(visiblity);
    }
  }
  
}
