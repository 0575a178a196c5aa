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

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the turnOffNotification type in your schema. */
@Index(name = "byPostTurnOffNotification", fields = {"postID"})
@ModelConfig(pluralName = "turnOffNotifications", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class turnOffNotification implements Model {
  public static final QueryField ID = field("turnOffNotification", "id");
  public static final QueryField POST_ID = field("turnOffNotification", "postID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String postID;
  public String getId() {
      return id;
  }
  
  public String getPostId() {
      return postID;
  }
  
  private turnOffNotification(String id, String postID) {
    this.id = id;
    this.postID = postID;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      turnOffNotification turnOffNotification = (turnOffNotification) obj;
      return ObjectsCompat.equals(getId(), turnOffNotification.getId()) &&
              ObjectsCompat.equals(getPostId(), turnOffNotification.getPostId());
      }
  }
  
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getPostId())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("turnOffNotification {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("postID=" + String.valueOf(getPostId()))
      .append("}")
      .toString();
  }
  
  public static PostIdStep builder() {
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
  public static turnOffNotification justId(String id) {
    return new turnOffNotification(
      id,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      postID);
  }
  public interface PostIdStep {
    BuildStep postId(String postId);
  }
  

  public interface BuildStep {
    turnOffNotification build();
    BuildStep id(String id);
  }
  

  public static class Builder implements PostIdStep, BuildStep {
    private String id;
    private String postID;
    @Override
     public turnOffNotification build() {
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new turnOffNotification(
          id,
          postID);
    }
    
    @Override
     public BuildStep postId(String postId) {
        Objects.requireNonNull(postId);
        this.postID = postId;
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
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String postId) {
      super.id(id);
      super.postId(postId);
    }
    
    @Override
     public CopyOfBuilder postId(String postId) {
      return (CopyOfBuilder) super.postId(postId);
    }
    
  }
  
}
