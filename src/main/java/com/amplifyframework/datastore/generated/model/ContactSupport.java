/*
 * Holds one immutable support request as a model the DataStore library can query and sync. A
 * request has a sender email, a support type and text, plus an optional user id, status, replied
 * flag and timestamps. New instances come from a three-stage builder that requires fromEmail, then
 * supportType, then supportText before the optional setters and build, and each mandatory step
 * rejects null. justId produces an id-only reference, and copyOfBuilder seeds a CopyOfBuilder with
 * the current values for editing a copy. The QueryField constants name the nine stored fields for
 * predicates, and equals, hashCode and toString read those same nine fields through the getters.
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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the ContactSupport type in your schema. */
@ModelConfig(pluralName = "ContactSupports", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.CREATE }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class ContactSupport implements Model {
  // One constant per stored field, keyed by model name and field name, for use in query
  // predicates, for example to filter requests by USER_ID or IS_REPLIED.
  public static final QueryField ID = field("ContactSupport", "id");
  public static final QueryField USER_ID = field("ContactSupport", "userID");
  public static final QueryField FROM_EMAIL = field("ContactSupport", "fromEmail");
  public static final QueryField SUPPORT_TYPE = field("ContactSupport", "supportType");
  public static final QueryField SUPPORT_TEXT = field("ContactSupport", "supportText");
  public static final QueryField STATUS = field("ContactSupport", "status");
  public static final QueryField IS_REPLIED = field("ContactSupport", "isReplied");
  public static final QueryField CREATED_AT = field("ContactSupport", "createdAt");
  public static final QueryField UPDATED_AT = field("ContactSupport", "updatedAt");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Optional, unlike fromEmail, so a request can be stored without a user id; the builder sets it
  // only through userId.
  private final @ModelField(targetType="ID") String userID;
  private final @ModelField(targetType="ID", isRequired = true) String fromEmail;
  // Required enum; the builder's supportType step rejects null.
  private final @ModelField(targetType="SupportType", isRequired = true) SupportType supportType;
  private final @ModelField(targetType="String", isRequired = true) String supportText;
  // Free-form status string; this class does not limit it to a fixed set of values.
  private final @ModelField(targetType="String") String status;
  private final @ModelField(targetType="Boolean") Boolean isReplied;
  // Both timestamps are plain optional fields set only through the builder; nothing in this class
  // fills them in.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getFromEmail() {
      return fromEmail;
  }
  
  public SupportType getSupportType() {
      return supportType;
  }
  
  public String getSupportText() {
      return supportText;
  }
  
  public String getStatus() {
      return status;
  }
  
  public Boolean getIsReplied() {
      return isReplied;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Private; reached only through builder, justId and copyOfBuilder, and it stores the values
  // without checks.
  private ContactSupport(String id, String userID, String fromEmail, SupportType supportType, String supportText, String status, Boolean isReplied, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.userID = userID;
    this.fromEmail = fromEmail;
    this.supportType = supportType;
    this.supportText = supportText;
    this.status = status;
    this.isReplied = isReplied;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ContactSupport contactSupport = (ContactSupport) obj;
      // Null-aware comparison of all nine fields, timestamps included, so two copies that differ
      // only in updatedAt are unequal.
      return ObjectsCompat.equals(getId(), contactSupport.getId()) &&
              ObjectsCompat.equals(getUserId(), contactSupport.getUserId()) &&
              ObjectsCompat.equals(getFromEmail(), contactSupport.getFromEmail()) &&
              ObjectsCompat.equals(getSupportType(), contactSupport.getSupportType()) &&
              ObjectsCompat.equals(getSupportText(), contactSupport.getSupportText()) &&
              ObjectsCompat.equals(getStatus(), contactSupport.getStatus()) &&
              ObjectsCompat.equals(getIsReplied(), contactSupport.getIsReplied()) &&
              ObjectsCompat.equals(getCreatedAt(), contactSupport.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), contactSupport.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated string forms of the nine fields in the same order as equals; a null
    // field adds the text null, so equal objects always give equal strings and therefore equal
    // hashes.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getFromEmail())
      .append(getSupportType())
      .append(getSupportText())
      .append(getStatus())
      .append(getIsReplied())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Includes the support text and sender email verbatim, so the whole request body appears in
    // any printed output.
    return new StringBuilder()
      .append("ContactSupport {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("fromEmail=" + String.valueOf(getFromEmail()) + ", ")
      .append("supportType=" + String.valueOf(getSupportType()) + ", ")
      .append("supportText=" + String.valueOf(getSupportText()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("isReplied=" + String.valueOf(getIsReplied()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Typed as the first stage, so fromEmail must come first, then supportType and supportText,
  // before any optional setter or build.
  public static FromEmailStep builder() {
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
  public static ContactSupport justId(String id) {
    // Leaves the three required fields null; copyOfBuilder on such an instance throws
    // NullPointerException at the fromEmail check.
    return new ContactSupport(
      id,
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
  
   // Preloads a builder with every current value including id, so editing one field and calling
   // build yields a copy with the same id.
   public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      userID,
      fromEmail,
      supportType,
      supportText,
      status,
      isReplied,
      createdAt,
      updatedAt);
  }

  // Each stage interface exposes one setter that returns the next stage; the chain FromEmailStep,
  // SupportTypeStep, SupportTextStep, BuildStep makes skipping a required field a compile error.
  public interface FromEmailStep {
    SupportTypeStep fromEmail(String fromEmail);
  }


  public interface SupportTypeStep {
    SupportTextStep supportType(SupportType supportType);
  }


  public interface SupportTextStep {
    BuildStep supportText(String supportText);
  }


  // Reached only after the three required values; its setters are optional, return the same stage
  // and can be repeated, with the last call winning.
  public interface BuildStep {
    ContactSupport build();
    BuildStep id(String id);
    BuildStep userId(String userId);
    BuildStep status(String status);
    BuildStep isReplied(Boolean isReplied);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }


  // A single mutable object implements all four stages, and each setter returns this; its fields
  // stay null until set.
  public static class Builder implements FromEmailStep, SupportTypeStep, SupportTextStep, BuildStep {
    private String id;
    private String fromEmail;
    private SupportType supportType;
    private String supportText;
    private String userID;
    private String status;
    private Boolean isReplied;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    @Override
     public ContactSupport build() {
        // Without an id, each build call draws a new random UUID that is not stored, so repeated
        // builds give distinct ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new ContactSupport(
          id,
          userID,
          fromEmail,
          supportType,
          supportText,
          status,
          isReplied,
          createdAt,
          updatedAt);
    }
    
    @Override
     public SupportTypeStep fromEmail(String fromEmail) {
        // Required setters throw NullPointerException on null before storing; the optional setters
        // below store null as given.
        Objects.requireNonNull(fromEmail);
        this.fromEmail = fromEmail;
        return this;
    }
    
    @Override
     public SupportTextStep supportType(SupportType supportType) {
        Objects.requireNonNull(supportType);
        this.supportType = supportType;
        return this;
    }
    
    @Override
     public BuildStep supportText(String supportText) {
        Objects.requireNonNull(supportText);
        this.supportText = supportText;
        return this;
    }
    
    @Override
     public BuildStep userId(String userId) {
        // Maps the userId parameter onto the userID field; null is accepted.
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep isReplied(Boolean isReplied) {
        this.isReplied = isReplied;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(Temporal.DateTime updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Null leaves build to pick a random UUID.
        this.id = id;
        return this;
    }
  }
  

  // Returned by copyOfBuilder; the overrides only narrow return types so chained edits stay typed
  // as CopyOfBuilder, and since id is not overridden, a call to id returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String fromEmail, SupportType supportType, String supportText, String status, Boolean isReplied, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // Restores the original id first, so build reuses it rather than generating a new one.
      super.id(id);
      // Runs the required stages in order, so a null fromEmail, supportType or supportText on the
      // source throws here, before any optional value is copied.
      super.fromEmail(fromEmail)
        .supportType(supportType)
        .supportText(supportText)
        .userId(userId)
        .status(status)
        .isReplied(isReplied)
        .createdAt(createdAt)
        .updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder fromEmail(String fromEmail) {
      // The cast holds because the parent setter returns this; the same holds for every override
      // below.
      return (CopyOfBuilder) super.fromEmail(fromEmail);
    }
    
    @Override
     public CopyOfBuilder supportType(SupportType supportType) {
      return (CopyOfBuilder) super.supportType(supportType);
    }
    
    @Override
     public CopyOfBuilder supportText(String supportText) {
      return (CopyOfBuilder) super.supportText(supportText);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder isReplied(Boolean isReplied) {
      return (CopyOfBuilder) super.isReplied(isReplied);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
  }
  
}
