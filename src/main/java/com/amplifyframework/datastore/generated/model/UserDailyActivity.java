/*
 * Defines an immutable DataStore model with a user id, an activity date string, a JSON log held as
 * text, an email-sent flag and a creation time. Its builder requires the user id, non-null, before
 * the other setters and build() become reachable through the returned types. justId builds an
 * id-only reference, and copyOfBuilder seeds a builder from an existing instance. The two indexes
 * let records be looked up by user alone or by user and date together. Under the auth rules,
 * public IAM access has full create, read, update and delete, while private access may only read.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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

/** This is an auto generated class representing the UserDailyActivity type in your schema. */
@ModelConfig(pluralName = "UserDailyActivities", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ })
})
@Indexes({
  // byDailyActivity keys on userID alone, while byUserDailyActivity adds activityDate as a second
  // key so a query can narrow one user's records by date.
  @Index(name = "byDailyActivity", fields = {"userID"}),
  @Index(name = "byUserDailyActivity", fields = {"userID","activityDate"})
})
public final class UserDailyActivity implements Model {
  public static final QueryField ID = field("UserDailyActivity", "id");
  // The constant is named USER_ID, but the stored name is userID, matching the field and both
  // index definitions.
  public static final QueryField USER_ID = field("UserDailyActivity", "userID");
  public static final QueryField ACTIVITY_DATE = field("UserDailyActivity", "activityDate");
  public static final QueryField ACTIVITY_LOG = field("UserDailyActivity", "activityLog");
  public static final QueryField IS_SENT_EMAIL = field("UserDailyActivity", "isSentEmail");
  public static final QueryField CREATED_AT = field("UserDailyActivity", "createdAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Required by the schema; the builder enforces it with requireNonNull, though justId leaves it
  // null.
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="String") String activityDate;
  // Typed AWSJSON in the schema but kept as a raw String; nothing in this class parses or
  // validates it.
  private final @ModelField(targetType="AWSJSON") String activityLog;
  // A boxed Boolean, so it is true, false or null when never set.
  private final @ModelField(targetType="Boolean") Boolean isSentEmail;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getActivityDate() {
      return activityDate;
  }
  
  public String getActivityLog() {
      return activityLog;
  }
  
  public Boolean getIsSentEmail() {
      return isSentEmail;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Stores each argument unchecked; its callers are Builder.build, which CopyOfBuilder inherits,
  // and justId.
  private UserDailyActivity(String id, String userID, String activityDate, String activityLog, Boolean isSentEmail, Temporal.DateTime createdAt) {
    this.id = id;
    this.userID = userID;
    this.activityDate = activityDate;
    this.activityLog = activityLog;
    this.isSentEmail = isSentEmail;
    this.createdAt = createdAt;
  }
  
  // Requires the exact same class and compares all six fields with ObjectsCompat.equals, which
  // treats two nulls as equal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserDailyActivity userDailyActivity = (UserDailyActivity) obj;
      return ObjectsCompat.equals(getId(), userDailyActivity.getId()) &&
              ObjectsCompat.equals(getUserId(), userDailyActivity.getUserId()) &&
              ObjectsCompat.equals(getActivityDate(), userDailyActivity.getActivityDate()) &&
              ObjectsCompat.equals(getActivityLog(), userDailyActivity.getActivityLog()) &&
              ObjectsCompat.equals(getIsSentEmail(), userDailyActivity.getIsSentEmail()) &&
              ObjectsCompat.equals(getCreatedAt(), userDailyActivity.getCreatedAt());
      }
   }
   
   // Hashes the joined text of the six values; for id "x", userID "u" and the rest null, the text
   // is xunullnullnullnull.
   @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getId())
        .append(getUserId())
        .append(getActivityDate())
        .append(getActivityLog())
        .append(getIsSentEmail())
        .append(getCreatedAt())
      .toString()
      .hashCode();
   }
   
   @Override
   public String toString() {
      return new StringBuilder()
        .append("UserDailyActivity {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("userID=" + String.valueOf(getUserId()) + ", ")
        .append("activityDate=" + String.valueOf(getActivityDate()) + ", ")
        .append("activityLog=" + String.valueOf(getActivityLog()) + ", ")
        .append("isSentEmail=" + String.valueOf(getIsSentEmail()) + ", ")
        .append("createdAt=" + String.valueOf(getCreatedAt()))
        .append("}")
      .toString();
   }
   
   // Returns the UserIdStep view, so userId must be called before any other setter or build() is
   // reachable through the returned type.
   public static UserIdStep builder() {
      return new Builder();
   }
   
   /**
    * Returns an instance of the object with only its ID populated.
    * @param id the id of the existing item this instance will represent
    * @return an instance of this model with only ID populated
    */
   public static UserDailyActivity justId(String id) {
      // Calls the constructor directly, so the required userID is null and the builder's non-null
      // check is skipped.
      return new UserDailyActivity(
            id,
            null,
            null,
            null,
            null,
            null
      );
   }
   
   // Copies the current values into a CopyOfBuilder; its constructor passes userID through the
   // non-null check, so calling this on an instance from justId throws NullPointerException.
   public CopyOfBuilder copyOfBuilder() {
      return new CopyOfBuilder(id,
        userID,
        activityDate,
        activityLog,
        isSentEmail,
        createdAt);
   }
   
   // The first builder stage; its only method returns BuildStep, which exposes the optional
   // setters and build().
   public interface UserIdStep {
      BuildStep userId(String userId);
   }
   

   public interface BuildStep {
      UserDailyActivity build();
      BuildStep activityDate(String activityDate);
      BuildStep activityLog(String activityLog);
      BuildStep isSentEmail(Boolean isSentEmail);
      BuildStep createdAt(Temporal.DateTime createdAt);
      BuildStep id(String id);
   }
   

   // Implements both stages on one object, so the staging exists only in the declared return
   // types; code holding a Builder reference can call build() without userId and get a null
   // userID.
   public static class Builder implements UserIdStep, BuildStep {
      private String id;
      private String userID;
      private String activityDate;
      private String activityLog;
      private Boolean isSentEmail;
      private Temporal.DateTime createdAt;
      @Override
      public UserDailyActivity build() {
          // Keeps the supplied id, or generates a random UUID string when none was set.
          String id = this.id != null ? this.id : UUID.randomUUID().toString();
          
          return new UserDailyActivity(
              id,
              userID,
              activityDate,
              activityLog,
              isSentEmail,
              createdAt);
      }
      
      @Override
       public BuildStep userId(String userId) {
        // Throws NullPointerException on null before anything is stored, so any earlier value
        // stays in place.
        Objects.requireNonNull(userId);
          this.userID = userId;
          return this;
      }
      
      @Override
       public BuildStep activityDate(String activityDate) {
          this.activityDate = activityDate;
          return this;
      }
      
      @Override
       public BuildStep activityLog(String activityLog) {
          this.activityLog = activityLog;
          return this;
      }
      
      @Override
       public BuildStep isSentEmail(Boolean isSentEmail) {
          this.isSentEmail = isSentEmail;
          return this;
      }
      
      @Override
       public BuildStep createdAt(Temporal.DateTime createdAt) {
          this.createdAt = createdAt;
          return this;
      }
      
      /** 
       * Sets the ID; if left unset, one is generated on build.
       * @param id id
       * @return Current Builder instance, for fluent method chaining
       */
      public BuildStep id(String id) {
          this.id = id;
          return this;
      }
    }
    

  // An inner, non-static class reachable only through copyOfBuilder; it does not override id(), so
  // id() still returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String activityDate, String activityLog, Boolean isSentEmail, Temporal.DateTime createdAt) {
      super.id(id);
      // super.userId dispatches to the override below, which reaches Builder.userId and its null
      // check; the chain then runs through the overrides of the remaining setters.
      super.userId(userId)
        .activityDate(activityDate)
        .activityLog(activityLog)
        .isSentEmail(isSentEmail)
        .createdAt(createdAt);
    }
    
    /**
     * The cast holds because Builder.userId returns this, which is this CopyOfBuilder.
     */
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder activityDate(String activityDate) {
      return (CopyOfBuilder) super.activityDate(activityDate);
    }
    
    @Override
     public CopyOfBuilder activityLog(String activityLog) {
      return (CopyOfBuilder) super.activityLog(activityLog);
    }
    
    @Override
     public CopyOfBuilder isSentEmail(Boolean isSentEmail) {
      return (CopyOfBuilder) super.isSentEmail(isSentEmail);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
