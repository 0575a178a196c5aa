/*
 * Holds one immutable login record for a user: the date, time, session length, device, status and
 * a creation timestamp. Any caller with the public or private auth strategies may read, create,
 * update or delete it, and its index pairs the user ID with the login status. The staged builder
 * requires only a non-null user ID before build() is reachable. Every other field, including
 * createdAt, is optional and set by the caller. build() assigns a random UUID when no ID is given.
 * copyOfBuilder() refills a builder from the current values so an edited copy keeps its ID.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

/** Represents the UserLoginInfo type in the schema. */
@Index(name = "byuserIDLoginStatus", fields = {"userID","loginStatus"})
@ModelConfig(pluralName = "UserLoginInfos", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserLoginInfo implements Model {
  public static final QueryField ID = QueryField.field("UserLoginInfo", "id");
  public static final QueryField USER_ID = QueryField.field("UserLoginInfo", "userID");
  public static final QueryField LOGIN_DATE = QueryField.field("UserLoginInfo", "loginDate");
  public static final QueryField LOGIN_TIME = QueryField.field("UserLoginInfo", "loginTime");
  // The column name here is SessionDuration with a capital S, matching the field name, while the
  // builder setter is named sessionDuration; predicates must use this constant's spelling.
  public static final QueryField SESSION_DURATION = QueryField.field("UserLoginInfo", "SessionDuration");
  public static final QueryField LOGIN_DEVICE = QueryField.field("UserLoginInfo", "loginDevice");
  public static final QueryField LOGIN_STATUS = QueryField.field("UserLoginInfo", "loginStatus");
  public static final QueryField CREATED_AT = QueryField.field("UserLoginInfo", "createdAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="AWSDate") Temporal.Date loginDate;
  private final @ModelField(targetType="AWSTime") Temporal.Time loginTime;
  // Boxed Integer, so a session length can be absent (null); no range check is applied, and
  // negative values pass through unchanged.
  private final @ModelField(targetType="Int") Integer SessionDuration;
  private final @ModelField(targetType="String") String loginDevice;
  private final @ModelField(targetType="String") String loginStatus;
  // Nothing in this class fills createdAt automatically; it stays null unless the builder's
  // createdAt setter is called.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public Temporal.Date getLoginDate() {
      return loginDate;
  }
  
  public Temporal.Time getLoginTime() {
      return loginTime;
  }
  
  public Integer getSessionDuration() {
      return SessionDuration;
  }
  
  public String getLoginDevice() {
      return loginDevice;
  }
  
  public String getLoginStatus() {
      return loginStatus;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Stores values without checks, so the only guard on the user ID is the one in the builder
  // setter.
  private UserLoginInfo(String id, String userId, Temporal.Date loginDate, Temporal.Time loginTime, Integer SessionDuration, String loginDevice, String loginStatus, Temporal.DateTime createdAt) {
    this.id = id;
    this.userID = userId;
    this.loginDate = loginDate;
    this.loginTime = loginTime;
    this.SessionDuration = SessionDuration;
    this.loginDevice = loginDevice;
    this.loginStatus = loginStatus;
    this.createdAt = createdAt;
  }
  
  // Equal only when all eight fields match, with the Temporal values compared by their own equals
  // and nulls matched by ObjectsCompat.equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserLoginInfo userLoginInfo = (UserLoginInfo) obj;
      return ObjectsCompat.equals(getId(), userLoginInfo.getId()) &&
              ObjectsCompat.equals(getUserId(), userLoginInfo.getUserId()) &&
              ObjectsCompat.equals(getLoginDate(), userLoginInfo.getLoginDate()) &&
              ObjectsCompat.equals(getLoginTime(), userLoginInfo.getLoginTime()) &&
              ObjectsCompat.equals(getSessionDuration(), userLoginInfo.getSessionDuration()) &&
              ObjectsCompat.equals(getLoginDevice(), userLoginInfo.getLoginDevice()) &&
              ObjectsCompat.equals(getLoginStatus(), userLoginInfo.getLoginStatus()) &&
              ObjectsCompat.equals(getCreatedAt(), userLoginInfo.getCreatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined string forms of all eight fields, with null appended as the text null; a
    // record holding only ID x hashes xnullnullnullnullnullnullnull. The Temporal fields add
    // whatever their toString returns.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getLoginDate())
      .append(getLoginTime())
      .append(getSessionDuration())
      .append(getLoginDevice())
      .append(getLoginStatus())
      .append(getCreatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf keeps a null field from throwing and prints it as null.
    return new StringBuilder()
      .append("UserLoginInfo {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("loginDate=" + String.valueOf(getLoginDate()) + ", ")
      .append("loginTime=" + String.valueOf(getLoginTime()) + ", ")
      .append("SessionDuration=" + String.valueOf(getSessionDuration()) + ", ")
      .append("loginDevice=" + String.valueOf(getLoginDevice()) + ", ")
      .append("loginStatus=" + String.valueOf(getLoginStatus()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()))
      .append("}")
      .toString();
  }
  
  // Typed as UserIdStep, so userId must be the first call before build() or any optional setter.
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return an instance of UserLoginInfo with only the id set
   */
  public static UserLoginInfo justId(String id) {
    // Skips the builder, leaving the user ID null; copyOfBuilder on this result throws a
    // NullPointerException when it passes that null to userId.
    return new UserLoginInfo(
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
  
  // Passes the existing ID and createdAt along, so a copy keeps both unless the caller overwrites
  // them.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      loginDate,
      loginTime,
      SessionDuration,
      loginDevice,
      loginStatus,
      createdAt);
  }
  // The only required stage: one call moves straight to BuildStep, because the user ID is the only
  // field the builder checks.
  public interface UserIdStep {
    BuildStep userId(String userId);
  }
  

  public interface BuildStep {
    UserLoginInfo build();
    BuildStep id(String id);
    BuildStep loginDate(Temporal.Date loginDate);
    BuildStep loginTime(Temporal.Time loginTime);
    BuildStep sessionDuration(Integer SessionDuration);
    BuildStep loginDevice(String loginDevice);
    BuildStep loginStatus(String loginStatus);
    BuildStep createdAt(Temporal.DateTime createdAt);
  }
  

  // A single mutable object that serves both stages and returns itself from each setter; it can be
  // reused, and later calls overwrite earlier values.
  public static class Builder implements UserIdStep, BuildStep {
    private String id;
    private String userID;
    private Temporal.Date loginDate;
    private Temporal.Time loginTime;
    private Integer SessionDuration;
    private String loginDevice;
    private String loginStatus;
    private Temporal.DateTime createdAt;
    @Override
     public UserLoginInfo build() {
        // The ID is resolved at build time, so each build with no ID set draws a new random UUID.
        String id = this.id != null ? 
          this.id : UUID.randomUUID().toString();
        
        return new UserLoginInfo(
          id,
          userID,
          loginDate,
          loginTime,
          SessionDuration,
          loginDevice,
          loginStatus,
          createdAt);
    }
    
    @Override
     public BuildStep userId(String userId) {
        // Throws a NullPointerException at once for a null user ID; all later setters accept null.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep loginDate(Temporal.Date loginDate) {
        this.loginDate = loginDate;
        return this;
    }
    
    @Override
     public BuildStep loginTime(Temporal.Time loginTime) {
        this.loginTime = loginTime;
        return this;
    }
    
    @Override
     public BuildStep sessionDuration(Integer SessionDuration) {
        this.SessionDuration = SessionDuration;
        return this;
    }
    
    @Override
     public BuildStep loginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
        return this;
    }
    
    @Override
     public BuildStep loginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
        return this;
    }
    
    /**
     * The caller supplies the creation timestamp directly, so it may be any DateTime or null.
     */
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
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
  

  // Constructed from copyOfBuilder, and its setter overrides only narrow the return type so
  // chained calls stay typed as CopyOfBuilder.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, Temporal.Date loginDate, Temporal.Time loginTime, Integer SessionDuration, String loginDevice, String loginStatus, Temporal.DateTime createdAt) {
      // The ID goes through id(), which has no check, so a null ID here leads build() to assign a
      // fresh UUID.
      super.id(id);
      // Replays every setter in stage order, so copying a record with a null user ID throws here.
      super.userId(userId)
        .loginDate(loginDate)
        .loginTime(loginTime)
        .sessionDuration(SessionDuration)
        .loginDevice(loginDevice)
        .loginStatus(loginStatus)
        .createdAt(createdAt);
    }
    
    /**
     * This override and those below cast the inherited result back to CopyOfBuilder, which holds
     * because each setter returns this.
     */
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder loginDate(Temporal.Date loginDate) {
      return (CopyOfBuilder) super.loginDate(loginDate);
    }
    
    @Override
     public CopyOfBuilder loginTime(Temporal.Time loginTime) {
      return (CopyOfBuilder) super.loginTime(loginTime);
    }
    
    @Override
     public CopyOfBuilder sessionDuration(Integer SessionDuration) {
      return (CopyOfBuilder) super.sessionDuration(SessionDuration);
    }
    
    @Override
     public CopyOfBuilder loginDevice(String loginDevice) {
      return (CopyOfBuilder) super.loginDevice(loginDevice);
    }
    
    @Override
     public CopyOfBuilder loginStatus(String loginStatus) {
      return (CopyOfBuilder) super.loginStatus(loginStatus);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
