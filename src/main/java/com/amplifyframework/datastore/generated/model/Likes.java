/*
 * Holds one immutable like record that points at a post, comment or reply through its postID,
 * commentID or replyID key, and at the liking User through likeByUserID. Instances come from
 * builder() or copyOfBuilder(); both fill a Builder whose build() calls the private constructor,
 * so the final fields are set once. The QueryField constants name the stored fields for query
 * predicates, while equals, hashCode and toString read every field through the getters. The class
 * annotations declare the secondary indexes and which callers may read or write.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.UUID;

/** This is an auto generated class representing the Likes type in your schema. */
@Indexes({@Index(name = "bythePostLikeOn", fields = {"postID","likeOn"}),@Index(name = "bythePost", fields = {"postID","likeByUserID"}),@Index(name = "byTheComment", fields = {"commentID","likeByUserID"}),@Index(name = "bytheCommentLikeOn", fields = {"commentID","likeOn"}),@Index(name = "byTheReply", fields = {"replyID","likeByUserID"}),@Index(name = "byTheReplyLikeOn", fields = {"replyID","likeOn"}),@Index(name = "byLikeOnTypeIndex", fields = {"likeOn","createdAt"})})
@ModelConfig(pluralName = "Likes", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "likeByUserID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class Likes implements Model {
  // Each constant pairs the model name with a stored field name for predicates, so the second
  // argument must match the stored spelling, "postID", not the getter's.
  public static final QueryField ID = field("Likes", "id");
  public static final QueryField POST_ID = field("Likes", "postID");
  public static final QueryField COMMENT_ID = field("Likes", "commentID");
  public static final QueryField REPLY_ID = field("Likes", "replyID");
  public static final QueryField LIKE_ON = field("Likes", "likeOn");
  public static final QueryField LIKE_TYPE = field("Likes", "likeType");
  public static final QueryField CREATED_AT = field("Likes", "createdAt");
  // Points at the stored key likeByUserID rather than a likeUser column, because the user link is
  // kept as the BelongsTo targetName key; the same key is the owner field in the auth rule and the
  // second field of the bythePost, byTheComment and byTheReply indexes.
  public static final QueryField LIKE_USER = field("Likes", "likeByUserID");
  // Builder.build supplies this value when none was set, while justId passes its argument through
  // as given.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID") String postID;
  private final @ModelField(targetType="ID") String commentID;
  private final @ModelField(targetType="ID") String replyID;
  private final @ModelField(targetType="String") String likeOn;
  private final @ModelField(targetType="String") String likeType;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  // Held as a User object in memory but, per BelongsTo, persisted through the likeByUserID key.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "likeByUserID", type = User.class) User likeUser;
  @Override
  public String getId() {
      return id;
  }
  
  public String getPostId() {
      return postID;
  }
  
  public String getCommentId() {
      return commentID;
  }
  
  public String getReplyId() {
      return replyID;
  }
  
  public String getLikeOn() {
      return likeOn;
  }
  
  public String getLikeType() {
      return likeType;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public User getLikeUser() {
      return likeUser;
  }
  
  private Likes(String id, String postId, String commentId, String replyId, String likeOn, String likeType, Temporal.DateTime createdAt, User likeUser) {
    this.id = id;
    this.postID = postId;
    this.commentID = commentId;
    this.replyID = replyId;
    this.likeOn = likeOn;
    this.likeType = likeType;
    this.createdAt = createdAt;
    this.likeUser = likeUser;
  }
  
  // Equal only when all eight fields match, with ObjectsCompat.equals treating two nulls as equal;
  // the likeUser comparison uses User's own equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Likes likes = (Likes) obj;
      return ObjectsCompat.equals(getId(), likes.getId()) &&
              ObjectsCompat.equals(getPostId(), likes.getPostId()) &&
              ObjectsCompat.equals(getCommentId(), likes.getCommentId()) &&
              ObjectsCompat.equals(getReplyId(), likes.getReplyId()) &&
              ObjectsCompat.equals(getLikeOn(), likes.getLikeOn()) &&
              ObjectsCompat.equals(getLikeType(), likes.getLikeType()) &&
              ObjectsCompat.equals(getCreatedAt(), likes.getCreatedAt()) &&
              ObjectsCompat.equals(getLikeUser(), likes.getLikeUser());
      }
  }
  
  // Hashes the joined string form of all fields, with null appended as "null": id "a" and every
  // other field null hashes the text "a" followed by seven "null"s. Equal objects build the same
  // text, so the contract with equals holds; likeUser contributes through its toString.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getPostId())
      .append(getCommentId())
      .append(getReplyId())
      .append(getLikeOn())
      .append(getLikeType())
      .append(getCreatedAt())
      .append(getLikeUser())
      .toString()
      .hashCode();
  }
  
  // String.valueOf makes null fields print as "null", and the nested user prints through its own
  // toString.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Likes {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("postID=" + String.valueOf(getPostId()) + ", ")
      .append("commentID=" + String.valueOf(getCommentId()) + ", ")
      .append("replyID=" + String.valueOf(getReplyId()) + ", ")
      .append("likeOn=" + String.valueOf(getLikeOn()) + ", ")
      .append("likeType=" + String.valueOf(getLikeType()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("likeUser=" + String.valueOf(getLikeUser()))
      .append("}")
      .toString();
  }
  
  public static BuildStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of this model with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static Likes justId(String id) {
    // The seven other fields are null, so equals and hashCode treat this as a different object
    // from a fully loaded like with the same id.
    return new Likes(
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
  
  // Seeds the builder with the current values, id included, so build() keeps this id and only
  // fields changed afterwards differ; this instance stays unchanged since its fields are final.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      postID,
      commentID,
      replyID,
      likeOn,
      likeType,
      createdAt,
      likeUser);
  }
  public interface BuildStep {
    Likes build();
    BuildStep id(String id);
    BuildStep postId(String postId);
    BuildStep commentId(String commentId);
    BuildStep replyId(String replyId);
    BuildStep likeOn(String likeOn);
    BuildStep likeType(String likeType);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep likeUser(User likeUser);
  }
  

  public static class Builder implements BuildStep {
    private String id;
    private String postID;
    private String commentID;
    private String replyID;
    private String likeOn;
    private String likeType;
    private Temporal.DateTime createdAt;
    private User likeUser;
    @Override
     public Likes build() {
        // Each call without a preset id draws a fresh UUID, so calling build() twice on one
        // builder without id() yields two likes with different ids that are not equal.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Likes(
          id,
          postID,
          commentID,
          replyID,
          likeOn,
          likeType,
          createdAt,
          likeUser);
    }
    
    @Override
     public BuildStep postId(String postId) {
        this.postID = postId;
        return this;
    }
    
    @Override
     public BuildStep commentId(String commentId) {
        this.commentID = commentId;
        return this;
    }
    
    @Override
     public BuildStep replyId(String replyId) {
        this.replyID = replyId;
        return this;
    }
    
    @Override
     public BuildStep likeOn(String likeOn) {
        this.likeOn = likeOn;
        return this;
    }
    
    @Override
     public BuildStep likeType(String likeType) {
        this.likeType = likeType;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep likeUser(User likeUser) {
        this.likeUser = likeUser;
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
  

  // Inner rather than static, so it exists only through an existing like's copyOfBuilder(). Its
  // overrides narrow the return type so chained calls stay typed as CopyOfBuilder; id() is not
  // overridden and still returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String postId, String commentId, String replyId, String likeOn, String likeType, Temporal.DateTime createdAt, User likeUser) {
      // The id is copied first; the chain below dispatches to this class's overrides, each
      // forwarding to Builder.
      super.id(id);
      super.postId(postId)
        .commentId(commentId)
        .replyId(replyId)
        .likeOn(likeOn)
        .likeType(likeType)
        .createdAt(createdAt)
        .likeUser(likeUser);
    }
    
    /**
     * The cast holds because Builder's setter returns this, which is this CopyOfBuilder.
     */
    @Override
     public CopyOfBuilder postId(String postId) {
      return (CopyOfBuilder) super.postId(postId);
    }
    
    @Override
     public CopyOfBuilder commentId(String commentId) {
      return (CopyOfBuilder) super.commentId(commentId);
    }
    
    @Override
     public CopyOfBuilder replyId(String replyId) {
      return (CopyOfBuilder) super.replyId(replyId);
    }
    
    @Override
     public CopyOfBuilder likeOn(String likeOn) {
      return (CopyOfBuilder) super.likeOn(likeOn);
    }
    
    @Override
     public CopyOfBuilder likeType(String likeType) {
      return (CopyOfBuilder) super.likeType(likeType);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder likeUser(User likeUser) {
      return (CopyOfBuilder) super.likeUser(likeUser);
    }
  }
  
}
