/*
 * Immutable data model linking a sharer's user id to an earlier post, with query field handles,
 * value equality and a staged builder. builder() requires sharedByUserId before build() is
 * reachable, while oldPost and id are optional. copyOfBuilder() reloads an instance's values into
 * a builder so a changed copy can be built, and justId() makes a placeholder that holds only the
 * id.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the SharePostMeta type in your schema. */
@ModelConfig(pluralName = "SharePostMetas", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class SharePostMeta implements Model {
  public static final QueryField ID = field("SharePostMeta", "id");
  // Targets "oldPostID", the key named by BelongsTo, so predicates compare the stored post id
  // rather than a nested object.
  public static final QueryField OLD_POST = field("SharePostMeta", "oldPostID");
  public static final QueryField SHARED_BY_USER_ID = field("SharePostMeta", "sharedByUserID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Held as a Post object here but persisted through the oldPostID key.
  private final @BelongsTo(targetName = "oldPostID", type = Post.class) @ModelField(targetType="Post") Post oldPost;
  private final @ModelField(targetType="ID", isRequired = true) String sharedByUserID;
  public String getId() {
      return id;
  }
  
  public Post getOldPost() {
      return oldPost;
  }
  
  public String getSharedByUserId() {
      return sharedByUserID;
  }
  
  // Private, so instances come only from the builders or justId; arguments are stored unchecked.
  private SharePostMeta(String id, Post oldPost, String sharedByUserID) {
    this.id = id;
    this.oldPost = oldPost;
    this.sharedByUserID = sharedByUserID;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      SharePostMeta sharePostMeta = (SharePostMeta) obj;
      // All three fields must match, including the nested post, and two nulls compare equal.
      return ObjectsCompat.equals(getId(), sharePostMeta.getId()) &&
              ObjectsCompat.equals(getOldPost(), sharePostMeta.getOldPost()) &&
              ObjectsCompat.equals(getSharedByUserId(), sharePostMeta.getSharedByUserId());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated string forms; id "s1" with a null oldPost and sharedByUserID "u1"
    // hashes the string "s1nullu1".
    return new StringBuilder()
      .append(getId())
      .append(getOldPost())
      .append(getSharedByUserId())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf writes "null" for missing values, so placeholders print without throwing.
    return new StringBuilder()
      .append("SharePostMeta {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("oldPost=" + String.valueOf(getOldPost()) + ", ")
      .append("sharedByUserID=" + String.valueOf(getSharedByUserId()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as its only required step, so sharedByUserId must come before
  // build().
  public static SharedByUserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of the object with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static SharePostMeta justId(String id) {
    // Skips the builder, so sharedByUserID stays null even though the schema marks it required.
    return new SharePostMeta(
      id,
      null,
      null
    );
  }
  public CopyOfBuilder copyOfBuilder() {
    // Keeps the id. Since sharedByUserID goes through the null-checking setter, calling this on a
    // justId placeholder throws NullPointerException.
    return new CopyOfBuilder(id,
      oldPost,
      sharedByUserID);
  }
  public interface SharedByUserIdStep {
    BuildStep sharedByUserId(String sharedByUserId);
  }
  

  public interface BuildStep {
    SharePostMeta build();
    BuildStep id(String id);
    BuildStep oldPost(Post oldPost);
  }
  

  // One mutable object serves both steps, and its setters return this.
  public static class Builder implements SharedByUserIdStep, BuildStep {
    private String id;
    private String sharedByUserID;
    private Post oldPost;
    @Override
     public SharePostMeta build() {
        // A null id is replaced by a new random UUID string on each build().
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new SharePostMeta(
          id,
          oldPost,
          sharedByUserID);
    }
    
    @Override
     public BuildStep sharedByUserId(String sharedByUserId) {
        // Throws NullPointerException on null before storing.
        Objects.requireNonNull(sharedByUserId);
        this.sharedByUserID = sharedByUserId;
        return this;
    }
    
    @Override
     public BuildStep oldPost(Post oldPost) {
        // Accepts null, which clears the link to the post.
        this.oldPost = oldPost;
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
  

  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, Post oldPost, String sharedByUserId) {
      // Sets id first, then the required value through its checking setter, then the optional
      // post.
      super.id(id);
      super.sharedByUserId(sharedByUserId)
        .oldPost(oldPost);
    }
    
    @Override
     public CopyOfBuilder sharedByUserId(String sharedByUserId) {
      // The cast holds because the parent setter returns this.
      return (CopyOfBuilder) super.sharedByUserId(sharedByUserId);
    }
    
    @Override
     public CopyOfBuilder oldPost(Post oldPost) {
      return (CopyOfBuilder) super.oldPost(oldPost);
    }
  }
  
}
