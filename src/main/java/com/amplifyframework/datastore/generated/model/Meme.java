/*
 * Immutable record for a Meme row with eight string fields, of which id and meamID are marked
 * required, described to the model layer through ModelField and ModelConfig annotations that grant
 * read access to public iam callers and private callers. Instances come only from the private
 * constructor, reached through builder(), justId() or copyOfBuilder(). builder() returns a staged
 * Builder whose first step accepts only meamId, then a BuildStep for the optional fields and
 * build(), which supplies a random UUID when no id was set. copyOfBuilder() seeds a CopyOfBuilder
 * with every current value so selected fields can change while the rest stay.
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

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the Meme type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "Memes", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ })
})
public final class Meme implements Model {
  // Each constant pairs the model name "Meme" with a field name for query predicates, so the
  // string must match the ModelField field below; renaming a field means updating its constant
  // too.
  public static final QueryField ID = field("Meme", "id");
  public static final QueryField MEAM_ID = field("Meme", "meamID");
  public static final QueryField PRE_ID = field("Meme", "preID");
  public static final QueryField MEME_PREVIEW_CLASS_NAME = field("Meme", "memePreviewClassName");
  public static final QueryField STATUS = field("Meme", "status");
  public static final QueryField MEME_INPUT_ADD_CLASS_NAME = field("Meme", "memeInputAddClassName");
  public static final QueryField MEMELIST_CLASS_NAME = field("Meme", "memelistClassName");
  public static final QueryField SERIAL_NUMBER = field("Meme", "serialNumber");
  // Only id and meamID are marked required, but the only null check is in Builder.meamId, build()
  // supplies id, and justId leaves meamID null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String meamID;
  private final @ModelField(targetType="String") String preID;
  private final @ModelField(targetType="String") String memePreviewClassName;
  private final @ModelField(targetType="String") String status;
  private final @ModelField(targetType="String") String memeInputAddClassName;
  private final @ModelField(targetType="String") String memelistClassName;
  private final @ModelField(targetType="String") String serialNumber;
  public String getId() {
      return id;
  }
  
  public String getMeamId() {
      return meamID;
  }
  
  public String getPreId() {
      return preID;
  }
  
  public String getMemePreviewClassName() {
      return memePreviewClassName;
  }
  
  public String getStatus() {
      return status;
  }
  
  public String getMemeInputAddClassName() {
      return memeInputAddClassName;
  }
  
  public String getMemelistClassName() {
      return memelistClassName;
  }
  
  public String getSerialNumber() {
      return serialNumber;
  }
  
  // Private, so every instance passes through the builders or justId; values are stored as given
  // with no checks.
  private Meme(String id, String meamID, String preID, String memePreviewClassName, String status, String memeInputAddClassName, String memelistClassName, String serialNumber) {
    this.id = id;
    this.meamID = meamID;
    this.preID = preID;
    this.memePreviewClassName = memePreviewClassName;
    this.status = status;
    this.memeInputAddClassName = memeInputAddClassName;
    this.memelistClassName = memelistClassName;
    this.serialNumber = serialNumber;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Meme meme = (Meme) obj;
      // Compares all eight fields; ObjectsCompat.equals treats two nulls as equal, so justId("a")
      // equals another justId("a").
      return ObjectsCompat.equals(getId(), meme.getId()) &&
              ObjectsCompat.equals(getMeamId(), meme.getMeamId()) &&
              ObjectsCompat.equals(getPreId(), meme.getPreId()) &&
              ObjectsCompat.equals(getMemePreviewClassName(), meme.getMemePreviewClassName()) &&
              ObjectsCompat.equals(getStatus(), meme.getStatus()) &&
              ObjectsCompat.equals(getMemeInputAddClassName(), meme.getMemeInputAddClassName()) &&
              ObjectsCompat.equals(getMemelistClassName(), meme.getMemelistClassName()) &&
              ObjectsCompat.equals(getSerialNumber(), meme.getSerialNumber());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined text of all eight values, with null appended as "null"; equal objects give
    // equal text and so equal hashes, and e.g. id "ab" with meamID "c" and id "a" with meamID "bc"
    // also share one, which the hashCode contract allows.
    return new StringBuilder()
      .append(getId())
      .append(getMeamId())
      .append(getPreId())
      .append(getMemePreviewClassName())
      .append(getStatus())
      .append(getMemeInputAddClassName())
      .append(getMemelistClassName())
      .append(getSerialNumber())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Meme {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("meamID=" + String.valueOf(getMeamId()) + ", ")
      .append("preID=" + String.valueOf(getPreId()) + ", ")
      .append("memePreviewClassName=" + String.valueOf(getMemePreviewClassName()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("memeInputAddClassName=" + String.valueOf(getMemeInputAddClassName()) + ", ")
      .append("memelistClassName=" + String.valueOf(getMemelistClassName()) + ", ")
      .append("serialNumber=" + String.valueOf(getSerialNumber()))
      .append("}")
      .toString();
  }
  
  // Typed as MeamIdStep, so only meamId can be called first; it returns the same object as a
  // BuildStep for the other setters and build().
  public static MeamIdStep builder() {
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
  public static Meme justId(String id) {
    // All fields but id are null, so this is not equal to a fully loaded Meme with the same id,
    // and calling copyOfBuilder on it throws because meamId rejects null.
    return new Meme(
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
  
  public CopyOfBuilder copyOfBuilder() {
    // Passes id as well, so build() on the copy keeps this id unless id(...) is called again; a
    // null meamID makes the CopyOfBuilder constructor throw NullPointerException.
    return new CopyOfBuilder(id,
      meamID,
      preID,
      memePreviewClassName,
      status,
      memeInputAddClassName,
      memelistClassName,
      serialNumber);
  }
  // First stage of the staged builder: only a non-null meamId leads on to BuildStep.
  public interface MeamIdStep {
    BuildStep meamId(String meamId);
  }
  

  public interface BuildStep {
    Meme build();
    BuildStep id(String id);
    BuildStep preId(String preId);
    BuildStep memePreviewClassName(String memePreviewClassName);
    BuildStep status(String status);
    BuildStep memeInputAddClassName(String memeInputAddClassName);
    BuildStep memelistClassName(String memelistClassName);
    BuildStep serialNumber(String serialNumber);
  }
  

  // Implements both stages; fields start null and are read only in build(), so after meamId the
  // setters can run in any order and a later call overwrites an earlier one.
  public static class Builder implements MeamIdStep, BuildStep {
    private String id;
    private String meamID;
    private String preID;
    private String memePreviewClassName;
    private String status;
    private String memeInputAddClassName;
    private String memelistClassName;
    private String serialNumber;
    @Override
     public Meme build() {
        // A null id gets a fresh random UUID, so two build() calls with no id give two Memes with
        // different ids while the builder's own id stays null.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Meme(
          id,
          meamID,
          preID,
          memePreviewClassName,
          status,
          memeInputAddClassName,
          memelistClassName,
          serialNumber);
    }
    
    @Override
     public BuildStep meamId(String meamId) {
        // Throws NullPointerException before storing, leaving any earlier meamID unchanged; no
        // other setter checks for null.
        Objects.requireNonNull(meamId);
        this.meamID = meamId;
        return this;
    }
    
    @Override
     public BuildStep preId(String preId) {
        this.preID = preId;
        return this;
    }
    
    @Override
     public BuildStep memePreviewClassName(String memePreviewClassName) {
        this.memePreviewClassName = memePreviewClassName;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep memeInputAddClassName(String memeInputAddClassName) {
        this.memeInputAddClassName = memeInputAddClassName;
        return this;
    }
    
    @Override
     public BuildStep memelistClassName(String memelistClassName) {
        this.memelistClassName = memelistClassName;
        return this;
    }
    
    @Override
     public BuildStep serialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Null is accepted and makes build() generate a new UUID.
        this.id = id;
        return this;
    }
  }
  

  // Inner class, so it can only be created from a Meme through copyOfBuilder(); the overrides
  // narrow return types to CopyOfBuilder so chained calls keep that type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String meamId, String preId, String memePreviewClassName, String status, String memeInputAddClassName, String memelistClassName, String serialNumber) {
      // id goes through Builder.id, which has no null check; the rest go through the inherited
      // chain, starting with meamId, which throws if the source meamID is null.
      super.id(id);
      super.meamId(meamId)
        .preId(preId)
        .memePreviewClassName(memePreviewClassName)
        .status(status)
        .memeInputAddClassName(memeInputAddClassName)
        .memelistClassName(memelistClassName)
        .serialNumber(serialNumber);
    }
    
    @Override
     public CopyOfBuilder meamId(String meamId) {
      // The cast holds because Builder setters return this; id is not overridden, so id(...) still
      // returns a plain BuildStep.
      return (CopyOfBuilder) super.meamId(meamId);
    }
    
    @Override
     public CopyOfBuilder preId(String preId) {
      return (CopyOfBuilder) super.preId(preId);
    }
    
    @Override
     public CopyOfBuilder memePreviewClassName(String memePreviewClassName) {
      return (CopyOfBuilder) super.memePreviewClassName(memePreviewClassName);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder memeInputAddClassName(String memeInputAddClassName) {
      return (CopyOfBuilder) super.memeInputAddClassName(memeInputAddClassName);
    }
    
    @Override
     public CopyOfBuilder memelistClassName(String memelistClassName) {
      return (CopyOfBuilder) super.memelistClassName(memelistClassName);
    }
    
    @Override
     public CopyOfBuilder serialNumber(String serialNumber) {
      return (CopyOfBuilder) super.serialNumber(serialNumber);
    }
  }
  
}
