/*
 * Immutable data model for a device registration record tied to a user, with query field handles,
 * value equality and a staged builder. A caller gets a builder from builder(), which forces
 * deviceToken, then deviceId, then deviceName before build() becomes reachable. After that,
 * optional values and the id can be set in any order. copyOfBuilder() loads an existing instance's
 * values into a builder so a changed copy can be built, and justId() makes a placeholder that
 * holds only the id. All fields are final, so every change goes through one of these builders.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the PushNotificationSubscribers type in your schema. */
@Indexes({@Index(name = "byuserIDdeviceTokenIndex", fields = {"userID","deviceToken"}), @Index(name = "bydeviceTokenuserIDIndex", fields = {"deviceToken","userID"}), @Index(name = "byDeviceIDuserIDIndex", fields = {"deviceID","userID"})})
@ModelConfig(pluralName = "PushNotificationSubscribers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }, provider = "iam")
})
public final class PushNotificationSubscribers implements Model {
  // Query handles for building predicates against this model; each pairs the model name with the
  // stored field name used in the annotations below.
  public static final QueryField ID = field("PushNotificationSubscribers", "id");
  public static final QueryField DEVICE_TOKEN = field("PushNotificationSubscribers", "deviceToken");
  public static final QueryField DEVICE_ID = field("PushNotificationSubscribers", "deviceID");
  public static final QueryField DEVICE_NAME = field("PushNotificationSubscribers", "deviceName");
  public static final QueryField CREATED_AT = field("PushNotificationSubscribers", "createdAt");
  public static final QueryField STATUS = field("PushNotificationSubscribers", "status");
  // USER targets "userID", the key named by the BelongsTo annotation on the user field, so
  // predicates on the relation compare the stored user id rather than a nested object.
  public static final QueryField USER = field("PushNotificationSubscribers", "userID");
  // isRequired marks values the schema demands; within this class only the builder's step setters
  // enforce them, by rejecting null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String deviceToken;
  private final @ModelField(targetType="String", isRequired = true) String deviceID;
  private final @ModelField(targetType="String", isRequired = true) String deviceName;
  private final @ModelField(targetType="String") String createdAt;
  private final @ModelField(targetType="String") String status;
  // The related user is held as an object here, while the BelongsTo targetName says it is
  // persisted through the userID key.
  private final @BelongsTo(targetName = "userID", type = User.class) @ModelField(targetType="User") User user;
  public String getId() {
      return id;
  }
  
  public String getDeviceToken() {
      return deviceToken;
  }
  
  public String getDeviceId() {
      return deviceID;
  }
  
  public String getDeviceName() {
      return deviceName;
  }
  
  public String getCreatedAt() {
      return createdAt;
  }
  
  public String getStatus() {
      return status;
  }
  
  public User getUser() {
      return user;
  }
  
  // Private so that instances come only from the builders or justId; it stores its arguments as
  // given, with no checks.
  private PushNotificationSubscribers(String id, String deviceToken, String deviceID, String deviceName, String createdAt, String status, User user) {
    this.id = id;
    this.deviceToken = deviceToken;
    this.deviceID = deviceID;
    this.deviceName = deviceName;
    this.createdAt = createdAt;
    this.status = status;
    this.user = user;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Fast path for the same reference; the getClass comparison below then rejects null and any
      // other type before the cast.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      PushNotificationSubscribers pushNotificationSubscribers = (PushNotificationSubscribers) obj;
      // Every field, including the nested user, must match, and ObjectsCompat.equals treats two
      // nulls as equal.
      return ObjectsCompat.equals(getId(), pushNotificationSubscribers.getId()) &&
              ObjectsCompat.equals(getDeviceToken(), pushNotificationSubscribers.getDeviceToken()) &&
              ObjectsCompat.equals(getDeviceId(), pushNotificationSubscribers.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceName(), pushNotificationSubscribers.getDeviceName()) &&
              ObjectsCompat.equals(getCreatedAt(), pushNotificationSubscribers.getCreatedAt()) &&
              ObjectsCompat.equals(getStatus(), pushNotificationSubscribers.getStatus()) &&
              ObjectsCompat.equals(getUser(), pushNotificationSubscribers.getUser());
      }
  }
  
  @Override
   public int hashCode() {
    // The hash is taken over the concatenated string forms of all fields, so a null field adds the
    // text "null"; for example, id "a" with every other field null hashes the string
    // "anullnullnullnullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getDeviceToken())
      .append(getDeviceId())
      .append(getDeviceName())
      .append(getCreatedAt())
      .append(getStatus())
      .append(getUser())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf writes "null" for absent fields, so placeholders from justId still print
    // without throwing.
    return new StringBuilder()
      .append("PushNotificationSubscribers {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("deviceToken=" + String.valueOf(getDeviceToken()) + ", ")
      .append("deviceID=" + String.valueOf(getDeviceId()) + ", ")
      .append("deviceName=" + String.valueOf(getDeviceName()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("user=" + String.valueOf(getUser()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as its first step, so the compiler allows only deviceToken to be
  // called first.
  public static DeviceTokenStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of the object with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PushNotificationSubscribers justId(String id) {
    // Bypasses the builder, so the required fields stay null here and the instance carries only an
    // identity.
    return new PushNotificationSubscribers(
      id,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  public CopyOfBuilder copyOfBuilder() {
    // Passes the current values, including id, so the built copy keeps the same identity unless
    // id() is called again. The constructor routes values through the step setters, so an instance
    // whose required fields are null, such as one from justId, makes this throw
    // NullPointerException.
    return new CopyOfBuilder(id,
      deviceToken,
      deviceID,
      deviceName,
      createdAt,
      status,
      user);
  }
  // The step interfaces chain through their return types: each required setter returns the next
  // step, and only BuildStep exposes build().
  public interface DeviceTokenStep {
    DeviceIdStep deviceToken(String deviceToken);
  }
  

  public interface DeviceIdStep {
    DeviceNameStep deviceId(String deviceId);
  }
  

  public interface DeviceNameStep {
    BuildStep deviceName(String deviceName);
  }
  

  // Final step holding build() plus the optional setters, each returning BuildStep so they can
  // repeat or come in any order.
  public interface BuildStep {
    PushNotificationSubscribers build();
    BuildStep id(String id);
    BuildStep createdAt(String createdAt);
    BuildStep status(String status);
    BuildStep user(User user);
  }
  

  // One mutable object implements every step, so each setter changes it and returns this typed as
  // the next step.
  public static class Builder implements DeviceTokenStep, DeviceIdStep, DeviceNameStep, BuildStep {
    private String id;
    private String deviceToken;
    private String deviceID;
    private String deviceName;
    private String createdAt;
    private String status;
    private User user;
    @Override
     public PushNotificationSubscribers build() {
        // A missing id is replaced with a random UUID string at build time, and this happens on
        // each call, so two build() calls without id() yield two different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PushNotificationSubscribers(
          id,
          deviceToken,
          deviceID,
          deviceName,
          createdAt,
          status,
          user);
    }
    
    @Override
     public DeviceIdStep deviceToken(String deviceToken) {
        // A null required value throws NullPointerException here before anything is stored, so
        // build() cannot receive a null deviceToken along this path.
        Objects.requireNonNull(deviceToken);
        this.deviceToken = deviceToken;
        return this;
    }
    
    @Override
     public DeviceNameStep deviceId(String deviceId) {
        Objects.requireNonNull(deviceId);
        this.deviceID = deviceId;
        return this;
    }
    
    @Override
     public BuildStep deviceName(String deviceName) {
        Objects.requireNonNull(deviceName);
        this.deviceName = deviceName;
        return this;
    }
    
    @Override
     public BuildStep createdAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep user(User user) {
        this.user = user;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // There is no null check here; a null id makes build() generate one.
        this.id = id;
        return this;
    }
  }
  

  // A non-static inner class, so it needs the enclosing instance that copyOfBuilder() supplies;
  // its overrides narrow the return types so a chain keeps the CopyOfBuilder methods.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String deviceToken, String deviceId, String deviceName, String createdAt, String status, User user) {
      // The id is set first through the plain setter, then the required values go in the same
      // order the step interfaces demand.
      super.id(id);
      super.deviceToken(deviceToken)
        .deviceId(deviceId)
        .deviceName(deviceName)
        .createdAt(createdAt)
        .status(status)
        .user(user);
    }
    
    @Override
     public CopyOfBuilder deviceToken(String deviceToken) {
      // The cast holds because the parent setter returns this, which is this CopyOfBuilder.
      return (CopyOfBuilder) super.deviceToken(deviceToken);
    }
    
    @Override
     public CopyOfBuilder deviceId(String deviceId) {
      return (CopyOfBuilder) super.deviceId(deviceId);
    }
    
    @Override
     public CopyOfBuilder deviceName(String deviceName) {
      return (CopyOfBuilder) super.deviceName(deviceName);
    }
    
    @Override
     public CopyOfBuilder createdAt(String createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder user(User user) {
      return (CopyOfBuilder) super.user(user);
    }
  }
  
}
