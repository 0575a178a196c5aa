/*
 * Immutable record for a MessageDiary row: an id, a slNumber string, a MessageModule and a
 * MessageDiaryType value, a message string, and jsonData, declared as AWSJSON but held as a plain
 * String. Only id is marked required, and builder() returns a single-stage BuildStep, so every
 * setter is optional and build() fills in a random UUID when no id was given. copyOfBuilder()
 * seeds a CopyOfBuilder with all current values so selected fields can change while the id is
 * kept. equals, hashCode and toString cover the same six fields.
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

import java.util.UUID;

/** This is an auto generated class representing the MessageDiary type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "MessageDiaries", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ })
})
public final class MessageDiary implements Model {
  // Each constant pairs the model name "MessageDiary" with a field name for query predicates; the
  // strings must match the ModelField field names below.
  public static final QueryField ID = field("MessageDiary", "id");
  public static final QueryField SL_NUMBER = field("MessageDiary", "slNumber");
  public static final QueryField MODULE = field("MessageDiary", "module");
  public static final QueryField MESSAGE = field("MessageDiary", "message");
  public static final QueryField TYPE = field("MessageDiary", "type");
  public static final QueryField JSON_DATA = field("MessageDiary", "jsonData");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String slNumber;
  private final @ModelField(targetType="MessageModule") MessageModule module;
  private final @ModelField(targetType="String") String message;
  private final @ModelField(targetType="MessageDiaryType") MessageDiaryType type;
  // Stored and compared as raw text; nothing here parses it, so two JSON texts differing only in
  // whitespace are not equal.
  private final @ModelField(targetType="AWSJSON") String jsonData;
  public String getId() {
      return id;
  }
  
  public String getSlNumber() {
      return slNumber;
  }
  
  public MessageModule getModule() {
      return module;
  }
  
  public String getMessage() {
      return message;
  }
  
  public MessageDiaryType getType() {
      return type;
  }
  
  public String getJsonData() {
      return jsonData;
  }
  
  // Private, so instances come only from Builder.build() or justId(); no field is checked.
  private MessageDiary(String id, String slNumber, MessageModule module, String message, MessageDiaryType type, String jsonData) {
    this.id = id;
    this.slNumber = slNumber;
    this.module = module;
    this.message = message;
    this.type = type;
    this.jsonData = jsonData;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      MessageDiary messageDiary = (MessageDiary) obj;
      // Compares all six fields, tolerating nulls; the enum fields match only when they hold the
      // same constant.
      return ObjectsCompat.equals(getId(), messageDiary.getId()) &&
              ObjectsCompat.equals(getSlNumber(), messageDiary.getSlNumber()) &&
              ObjectsCompat.equals(getModule(), messageDiary.getModule()) &&
              ObjectsCompat.equals(getMessage(), messageDiary.getMessage()) &&
              ObjectsCompat.equals(getType(), messageDiary.getType()) &&
              ObjectsCompat.equals(getJsonData(), messageDiary.getJsonData());
      }
  }
  
  @Override
   public int hashCode() {
    // StringBuilder appends enums by name and nulls as "null", so the hash comes from the joined
    // text of the same six fields that equals compares.
    return new StringBuilder()
      .append(getId())
      .append(getSlNumber())
      .append(getModule())
      .append(getMessage())
      .append(getType())
      .append(getJsonData())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("MessageDiary {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("slNumber=" + String.valueOf(getSlNumber()) + ", ")
      .append("module=" + String.valueOf(getModule()) + ", ")
      .append("message=" + String.valueOf(getMessage()) + ", ")
      .append("type=" + String.valueOf(getType()) + ", ")
      .append("jsonData=" + String.valueOf(getJsonData()))
      .append("}")
      .toString();
  }
  
  // Unlike Meme, no required step comes before build(), so builder().build() yields an entry whose
  // only non-null field is a generated id.
  public static BuildStep builder() {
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
  public static MessageDiary justId(String id) {
    // Every field but id is null; copyOfBuilder works on this result because no setter here
    // rejects null.
    return new MessageDiary(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Copies the id too, so build() on the copy reuses it unless id(...) is called again.
    return new CopyOfBuilder(id,
      slNumber,
      module,
      message,
      type,
      jsonData);
  }
  public interface BuildStep {
    MessageDiary build();
    BuildStep id(String id);
    BuildStep slNumber(String slNumber);
    BuildStep module(MessageModule module);
    BuildStep message(String message);
    BuildStep type(MessageDiaryType type);
    BuildStep jsonData(String jsonData);
  }
  

  // Fields start null and are read only in build(); setters may run in any order and a later call
  // overwrites an earlier one.
  public static class Builder implements BuildStep {
    private String id;
    private String slNumber;
    private MessageModule module;
    private String message;
    private MessageDiaryType type;
    private String jsonData;
    @Override
     public MessageDiary build() {
        // Each build() without an id gets a new UUID, and the builder's id stays null, so repeated
        // builds give different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new MessageDiary(
          id,
          slNumber,
          module,
          message,
          type,
          jsonData);
    }
    
    @Override
     public BuildStep slNumber(String slNumber) {
        this.slNumber = slNumber;
        return this;
    }
    
    @Override
     public BuildStep module(MessageModule module) {
        this.module = module;
        return this;
    }
    
    @Override
     public BuildStep message(String message) {
        this.message = message;
        return this;
    }
    
    @Override
     public BuildStep type(MessageDiaryType type) {
        this.type = type;
        return this;
    }
    
    @Override
     public BuildStep jsonData(String jsonData) {
        this.jsonData = jsonData;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Null is accepted and makes build() generate a UUID.
        this.id = id;
        return this;
    }
  }
  

  // Inner class created only through copyOfBuilder(); its overrides return CopyOfBuilder so
  // chained calls keep that type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String slNumber, MessageModule module, String message, MessageDiaryType type, String jsonData) {
      // id goes through Builder.id, then the other five values are chained through the inherited
      // setters, none of which rejects null.
      super.id(id);
      super.slNumber(slNumber)
        .module(module)
        .message(message)
        .type(type)
        .jsonData(jsonData);
    }
    
    @Override
     public CopyOfBuilder slNumber(String slNumber) {
      // The cast holds because Builder setters return this; id is not overridden and still returns
      // BuildStep.
      return (CopyOfBuilder) super.slNumber(slNumber);
    }
    
    @Override
     public CopyOfBuilder module(MessageModule module) {
      return (CopyOfBuilder) super.module(module);
    }
    
    @Override
     public CopyOfBuilder message(String message) {
      return (CopyOfBuilder) super.message(message);
    }
    
    @Override
     public CopyOfBuilder type(MessageDiaryType type) {
      return (CopyOfBuilder) super.type(type);
    }
    
    @Override
     public CopyOfBuilder jsonData(String jsonData) {
      return (CopyOfBuilder) super.jsonData(jsonData);
    }
  }
  
}
