/*
 * Stores one immutable login-count record: four integer counters named web, mobile, android and
 * ios, plus the string createDtae and a createdAt timestamp. Instances come from builder() or
 * copyOfBuilder(); either way a Builder collects values and build() passes them to the private
 * constructor, filling a random id when none was set. equals, hashCode and toString read every
 * field through the getters, and the QueryField constants give stored field names for predicates.
 * Per the class annotations, public IAM callers and signed-in callers may all read, create, update
 * and delete.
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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.UUID;

/** This is an auto generated class representing the LoginHistory type in your schema. */
@ModelConfig(pluralName = "LoginHistories", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class LoginHistory implements Model {
  // CREATE_DTAE and CREATED_AT name two distinct stored fields, a plain string and an AWSDateTime.
  public static final QueryField ID = field("LoginHistory", "id");
  public static final QueryField WEB = field("LoginHistory", "web");
  public static final QueryField MOBILE = field("LoginHistory", "mobile");
  public static final QueryField ANDROID = field("LoginHistory", "android");
  public static final QueryField IOS = field("LoginHistory", "ios");
  public static final QueryField CREATE_DTAE = field("LoginHistory", "createDtae");
  public static final QueryField CREATED_AT = field("LoginHistory", "createdAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Counters are boxed Integer, so an unset counter is null rather than zero, and unboxing a null
  // getter result into an int throws NullPointerException.
  private final @ModelField(targetType="Int") Integer web;
  private final @ModelField(targetType="Int") Integer mobile;
  private final @ModelField(targetType="Int") Integer android;
  private final @ModelField(targetType="Int") Integer ios;
  private final @ModelField(targetType="String") String createDtae;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  @Override
  public String getId() {
      return id;
  }
  
  public Integer getWeb() {
      return web;
  }
  
  public Integer getMobile() {
      return mobile;
  }
  
  public Integer getAndroid() {
      return android;
  }
  
  public Integer getIos() {
      return ios;
  }
  
  public String getCreateDtae() {
      return createDtae;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Private, so build() and justId are the ways to get an instance; values are stored as given.
  private LoginHistory(String id, Integer web, Integer mobile, Integer android, Integer ios, String createDtae, Temporal.DateTime createdAt) {
    this.id = id;
    this.web = web;
    this.mobile = mobile;
    this.android = android;
    this.ios = ios;
    this.createDtae = createDtae;
    this.createdAt = createdAt;
  }
  
  // Compares all seven fields with null-aware ObjectsCompat.equals; Integer equality is by value,
  // so counters 5 and 5 match, but a null counter never equals 0.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      LoginHistory loginHistory = (LoginHistory) obj;
      return ObjectsCompat.equals(getId(), loginHistory.getId()) &&
              ObjectsCompat.equals(getWeb(), loginHistory.getWeb()) &&
              ObjectsCompat.equals(getMobile(), loginHistory.getMobile()) &&
              ObjectsCompat.equals(getAndroid(), loginHistory.getAndroid()) &&
              ObjectsCompat.equals(getIos(), loginHistory.getIos()) &&
              ObjectsCompat.equals(getCreateDtae(), loginHistory.getCreateDtae()) &&
              ObjectsCompat.equals(getCreatedAt(), loginHistory.getCreatedAt());
      }
  }
  
  // Hashes the joined text of every field: web 1 with mobile 23 and web 12 with mobile 3 both give
  // "123", so two such records with other fields alike share a hash without being equal, which the
  // hashCode contract permits.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getWeb())
      .append(getMobile())
      .append(getAndroid())
      .append(getIos())
      .append(getCreateDtae())
      .append(getCreatedAt())
      .toString()
      .hashCode();
  }
  
  // Fields print in declaration order, with nulls shown as "null" through String.valueOf.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("LoginHistory {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("web=" + String.valueOf(getWeb()) + ", ")
      .append("mobile=" + String.valueOf(getMobile()) + ", ")
      .append("android=" + String.valueOf(getAndroid()) + ", ")
      .append("ios=" + String.valueOf(getIos()) + ", ")
      .append("createDtae=" + String.valueOf(getCreateDtae()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()))
      .append("}")
      .toString();
  }
  
  // Returns an empty builder whose setters may be called in any order before build().
  public static BuildStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of this model with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static LoginHistory justId(String id) {
    // With six null fields, this instance does not equal a loaded record that shares its id.
    return new LoginHistory(
      id,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  // Copies current values, id included; changing only web, for example, gives a record that
  // differs from this one only in web.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      web,
      mobile,
      android,
      ios,
      createDtae,
      createdAt);
  }
  // Setters return BuildStep for chaining; calling one twice keeps the last value, and unset
  // fields stay null at build().
  public interface BuildStep {
    LoginHistory build();
    BuildStep id(String id);
    BuildStep web(Integer web);
    BuildStep mobile(Integer mobile);
    BuildStep android(Integer android);
    BuildStep ios(Integer ios);
    BuildStep createDtae(String createDtae);
    BuildStep createdAt(Temporal.DateTime createdAt);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private Integer web;
    private Integer mobile;
    private Integer android;
    private Integer ios;
    private String createDtae;
    private Temporal.DateTime createdAt;
    @Override
     public LoginHistory build() {
        // Each build() without a preset id draws a new UUID, so repeated calls give records with
        // different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new LoginHistory(
          id,
          web,
          mobile,
          android,
          ios,
          createDtae,
          createdAt);
    }
    
    @Override
     public BuildStep web(Integer web) {
        this.web = web;
        return this;
    }
    
    @Override
     public BuildStep mobile(Integer mobile) {
        this.mobile = mobile;
        return this;
    }
    
    @Override
     public BuildStep android(Integer android) {
        this.android = android;
        return this;
    }
    
    @Override
     public BuildStep ios(Integer ios) {
        this.ios = ios;
        return this;
    }
    
    @Override
     public BuildStep createDtae(String createDtae) {
        this.createDtae = createDtae;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    /**
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // Created only from an existing record; its overrides return CopyOfBuilder so chained edits keep
  // that type, while id() keeps Builder's BuildStep return.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, Integer web, Integer mobile, Integer android, Integer ios, String createDtae, Temporal.DateTime createdAt) {
      // The id is set first; the chained calls then dispatch to this class's overrides, each
      // forwarding to Builder.
      super.id(id);
      super.web(web)
        .mobile(mobile)
        .android(android)
        .ios(ios)
        .createDtae(createDtae)
        .createdAt(createdAt);
    }
    
    /**
     * The cast is sound because Builder's setter returns this, which is this CopyOfBuilder.
     */
    @Override
     public CopyOfBuilder web(Integer web) {
      return (CopyOfBuilder) super.web(web);
    }
    
    @Override
     public CopyOfBuilder mobile(Integer mobile) {
      return (CopyOfBuilder) super.mobile(mobile);
    }
    
    @Override
     public CopyOfBuilder android(Integer android) {
      return (CopyOfBuilder) super.android(android);
    }
    
    @Override
     public CopyOfBuilder ios(Integer ios) {
      return (CopyOfBuilder) super.ios(ios);
    }
    
    @Override
     public CopyOfBuilder createDtae(String createDtae) {
      return (CopyOfBuilder) super.createDtae(createDtae);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
