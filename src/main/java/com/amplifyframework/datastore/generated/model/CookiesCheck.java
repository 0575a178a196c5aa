/*
 * Immutable record pairing a required device identifier with optional policy, use, status and
 * creation-time values, plus static QueryField constants for building query predicates on those
 * stored fields. Instances come only from the private constructor, reached through builder(),
 * copyOfBuilder() or justId(). builder() returns a DeviceIdStep, so a non-null device id must be
 * supplied before any optional setter or build() can be reached. build() then fills in a random
 * UUID when no id was set. equals, hashCode and toString all read the six fields through their
 * getters in the same order.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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

/** This is an auto generated class representing the CookiesCheck type in your schema. */
@Index(name = "cookiesByDeviceID", fields = {"deviceID","useID"})
@ModelConfig(pluralName = "CookiesChecks", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class CookiesCheck implements Model {
  // Each constant pairs the model name with a stored field name, which must match the ModelField
  // names below, e.g. "deviceID" rather than the getter spelling getDeviceId.
  public static final QueryField ID = field("CookiesCheck", "id");
  public static final QueryField DEVICE_ID = field("CookiesCheck", "deviceID");
  public static final QueryField POLICY_ID = field("CookiesCheck", "policyID");
  public static final QueryField USE_ID = field("CookiesCheck", "useID");
  public static final QueryField STATUS = field("CookiesCheck", "status");
  public static final QueryField CREATED_AT = field("CookiesCheck", "createdAt");
  // Only id and deviceID are marked required: the builder enforces deviceID with requireNonNull,
  // and build() supplies id by generating one when it is absent.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String deviceID;
  private final @ModelField(targetType="String") String policyID;
  private final @ModelField(targetType="String") String useID;
  private final @ModelField(targetType="String") String status;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  public String getId() {
      return id;
  }
  
  public String getDeviceId() {
      return deviceID;
  }
  
  public String getPolicyId() {
      return policyID;
  }
  
  public String getUseId() {
      return useID;
  }
  
  public String getStatus() {
      return status;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // The constructor is private and the fields are final, so a changed value means going through
  // copyOfBuilder() and calling build() again.
  private CookiesCheck(String id, String deviceID, String policyID, String useID, String status, Temporal.DateTime createdAt) {
    this.id = id;
    this.deviceID = deviceID;
    this.policyID = policyID;
    this.useID = useID;
    this.status = status;
    this.createdAt = createdAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CookiesCheck cookiesCheck = (CookiesCheck) obj;
      // ObjectsCompat.equals treats two nulls as equal, so two justId instances with the same id
      // compare equal.
      return ObjectsCompat.equals(getId(), cookiesCheck.getId()) &&
              ObjectsCompat.equals(getDeviceId(), cookiesCheck.getDeviceId()) &&
              ObjectsCompat.equals(getPolicyId(), cookiesCheck.getPolicyId()) &&
              ObjectsCompat.equals(getUseId(), cookiesCheck.getUseId()) &&
              ObjectsCompat.equals(getStatus(), cookiesCheck.getStatus()) &&
              ObjectsCompat.equals(getCreatedAt(), cookiesCheck.getCreatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated field text, and StringBuilder.append writes a null as "null". For
    // example, justId("a") hashes the string "anullnullnullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getDeviceId())
      .append(getPolicyId())
      .append(getUseId())
      .append(getStatus())
      .append(getCreatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf prints unset fields as "null", and createdAt carries no trailing separator,
    // so the text ends "createdAt=null}" when no time was given.
    return new StringBuilder()
      .append("CookiesCheck {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("deviceID=" + String.valueOf(getDeviceId()) + ", ")
      .append("policyID=" + String.valueOf(getPolicyId()) + ", ")
      .append("useID=" + String.valueOf(getUseId()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()))
      .append("}")
      .toString();
  }
  
  // Only deviceId() is visible on the returned type, and it hands back the full BuildStep, so the
  // compiler rejects build() before a device id is given.
  public static DeviceIdStep builder() {
      return new Builder();
  }
  
  /**
   * This is a WARNING: do not use, for model copying, use copyOfBuilder instead
   */
  public static CookiesCheck justId(String id) {
    // Bypasses the builder, so the required deviceID stays null. Calling copyOfBuilder() on such
    // an instance throws NullPointerException, because the copy constructor passes that null to
    // deviceId().
    return new CookiesCheck(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Seeds a builder with every current value, including id, so build() keeps the same id instead
    // of generating a new one.
    return new CopyOfBuilder(id,
      deviceID,
      policyID,
      useID,
      status,
      createdAt);
  }
  // Reached only after deviceId(). Every setter here returns BuildStep, so optional values can be
  // chained in any order before build().
  public interface BuildStep {
    CookiesCheck build();
    BuildStep policyId(String policyId);
    BuildStep useId(String useId);
    BuildStep status(String status);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep id(String id);
  }
  

  // A single mutable object serves as both step types. Each setter stores its argument and returns
  // this.
  public static class Builder implements DeviceIdStep, BuildStep {
    private String id;
    private String deviceID;
    private String policyID;
    private String useID;
    private String status;
    private Temporal.DateTime createdAt;
    @Override
     public CookiesCheck build() {
        // A fresh UUID is drawn on each call while id is unset, so calling build() twice on one
        // builder yields two records with different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new CookiesCheck(
          id,
          deviceID,
          policyID,
          useID,
          status,
          createdAt);
    }
    
    @Override
     public BuildStep deviceId(String deviceId) {
        // Throws NullPointerException before the field is touched, so a null device id can never
        // reach build() by this path.
        Objects.requireNonNull(deviceId);
        this.deviceID = deviceId;
        return this;
    }
    
    @Override
     public BuildStep policyId(String policyId) {
        this.policyID = policyId;
        return this;
    }
    
    @Override
     public BuildStep useId(String useId) {
        this.useID = useId;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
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
  

  // Declared as an inner class, so it needs an enclosing CookiesCheck and is created only through
  // copyOfBuilder().
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String deviceId, String policyId, String useId, String status, Temporal.DateTime createdAt) {
      // id is set first so build() reuses it. deviceId() then re-checks the copied device id for
      // null before the optional values are chained.
      super.id(id);
      super.deviceId(deviceId)
        .policyId(policyId)
        .useId(useId)
        .status(status)
        .createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder deviceId(String deviceId) {
      // The cast holds because the parent setter returns this, which is a CopyOfBuilder. Narrowing
      // the return type keeps later calls on the copy builder. id() is not overridden and still
      // returns plain BuildStep.
      return (CopyOfBuilder) super.deviceId(deviceId);
    }
    
    @Override
     public CopyOfBuilder policyId(String policyId) {
      return (CopyOfBuilder) super.policyId(policyId);
    }
    
    @Override
     public CopyOfBuilder useId(String useId) {
      return (CopyOfBuilder) super.useId(useId);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  

  // Entry step of builder(). Its single method makes the device id the mandatory first call.
  public interface DeviceIdStep {
    BuildStep deviceId(String deviceId);
  }
  

}
