/*
 * Links one User to a post as an immutable Amplify DataStore model, and can also name a post
 * comment or a comment reply by id. The private constructor fills five final fields, and equals,
 * hashCode and toString all work from those five. Instances come from the staged Builder, whose
 * first step requires a non-null postId; from justId, with only the id set; or from copyOfBuilder,
 * which copies every value into a CopyOfBuilder for editing into a new instance. Three indexes let
 * tags be looked up by postID, postCommentReplyID or postCommentID.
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

/** This is an auto generated class representing the PostUserTag type in your schema. */
@Indexes({@Index(name = "byTagUser", fields = {"postID"}),
        @Index(name = "byPostCommentReplyID", fields = {"postCommentReplyID"}),
        @Index(name = "byPostCommentID", fields = {"postCommentID"})})
@ModelConfig(pluralName = "PostUserTags", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class PostUserTag implements Model {
  // Query predicate handles keyed by schema name.
  public static final QueryField ID = field("PostUserTag", "id");
  public static final QueryField POST_ID = field("PostUserTag", "postID");
  public static final QueryField POST_COMMENT_REPLY_ID = field("PostUserTag", "postCommentReplyID");
  public static final QueryField POST_COMMENT_ID = field("PostUserTag", "postCommentID");
  // USER targets the "userID" key, which is both the BelongsTo target of the user field and the
  // ownerField in the OWNER auth rule.
  public static final QueryField USER = field("PostUserTag", "userID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String postID;
  // postCommentReplyID and postCommentID are optional and have no builder check, so a tag may
  // carry either, both or neither alongside the required postID.
  private final @ModelField(targetType="ID") String postCommentReplyID;
  private final @ModelField(targetType="ID") String postCommentID;
  private final @ModelField(targetType="User") @BelongsTo(targetName = "userID", type = User.class) User user;
  @Override
  public String getId() {
      return id;
  }
  
  public String getPostId() {
      return postID;
  }
  
  public String getPostCommentReplyId() {
      return postCommentReplyID;
  }
  
  public String getPostCommentId() {
      return postCommentID;
  }
  
  public User getUser() {
      return user;
  }
  
  // Stores the five values as given, with no checks.
  private PostUserTag(String id, String postId, String postCommentReplyId, String postCommentId, User user) {
    this.id = id;
    this.postID = postId;
    this.postCommentReplyID = postCommentReplyId;
    this.postCommentID = postCommentId;
    this.user = user;
  }
  // Requires an exact class match, then compares all five values null-tolerantly, the User
  // included.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        PostUserTag postUserTag = (PostUserTag) obj;
        return ObjectsCompat.equals(getId(), postUserTag.getId()) &&
                ObjectsCompat.equals(getPostId(), postUserTag.getPostId()) &&
                ObjectsCompat.equals(getPostCommentReplyId(), postUserTag.getPostCommentReplyId()) &&
                ObjectsCompat.equals(getPostCommentId(), postUserTag.getPostCommentId()) &&
                ObjectsCompat.equals(getUser(), postUserTag.getUser());
      }
  }
  
  // Hashes the concatenation of the five values' string forms, with nulls as "null". For example,
  // id "t1" and postId "p1", with the rest null, hashes "t1p1nullnullnull".
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getPostId())
      .append(getPostCommentReplyId())
      .append(getPostCommentId())
      .append(getUser())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    return new StringBuilder()
      .append("PostUserTag {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("postID=" + String.valueOf(getPostId()) + ", ")
      .append("postCommentReplyID=" + String.valueOf(getPostCommentReplyId()) + ", ")
      .append("postCommentID=" + String.valueOf(getPostCommentId()) + ", ")
      .append("user=" + String.valueOf(getUser()))
      .append("}")
      .toString();
  }
  
  // Typed as PostIdStep, so postId must be supplied before build() is reachable.
  public static PostIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of this model with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PostUserTag justId(String id) {
    // Skips the postId check. copyOfBuilder on such an instance throws NullPointerException
    // because the copy constructor calls postId(null).
    return new PostUserTag(
      id,
      null,
      null,
      null,
      null
    );
  }
  
  // Copies id too, so a copy built without calling id() keeps the same id.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      postID,
      postCommentReplyID,
      postCommentID,
      user);
  }
  public interface PostIdStep {
    BuildStep postId(String postId);
  }
  

  public interface BuildStep {
    PostUserTag build();
    BuildStep id(String id);
    BuildStep postCommentReplyId(String postCommentReplyId);
    BuildStep postCommentId(String postCommentId);
    BuildStep user(User user);
  }
  

  public static class Builder implements PostIdStep, BuildStep {
    private String id;
    private String postID;
    private String postCommentReplyID;
    private String postCommentID;
    private User user;
    @Override
     public PostUserTag build() {
        // A UUID is drawn only when no id was set. The builder's field stays null, so repeated
        // build() calls produce different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PostUserTag(
          id,
          postID,
          postCommentReplyID,
          postCommentID,
          user);
    }
    
    @Override
     public BuildStep postId(String postId) {
        // Rejects null with NullPointerException; this is the builder's only check.
        Objects.requireNonNull(postId);
        this.postID = postId;
        return this;
    }
    
    @Override
     public BuildStep postCommentReplyId(String postCommentReplyId) {
        this.postCommentReplyID = postCommentReplyId;
        return this;
    }
    
    @Override
     public BuildStep postCommentId(String postCommentId) {
        this.postCommentID = postCommentId;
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
    @Override
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // Inner class reached only through copyOfBuilder. Each override narrows the return type, and
  // each cast is valid because the parent setter returns this. id() is not overridden.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String postId, String postCommentReplyId, String postCommentId, User user) {
      // id is set separately before the chain; postId then runs its null check on the copied value
      // before the optional fields are set.
      super.id(id);
      super.postId(postId)
        .postCommentReplyId(postCommentReplyId)
        .postCommentId(postCommentId)
        .user(user);
    }
    
    @Override
     public CopyOfBuilder postId(String postId) {
      return (CopyOfBuilder) super.postId(postId);
    }
    
    @Override
     public CopyOfBuilder postCommentReplyId(String postCommentReplyId) {
      return (CopyOfBuilder) super.postCommentReplyId(postCommentReplyId);
    }
    
    @Override
     public CopyOfBuilder postCommentId(String postCommentId) {
      return (CopyOfBuilder) super.postCommentId(postCommentId);
    }
    
    @Override
     public CopyOfBuilder user(User user) {
      return (CopyOfBuilder) super.user(user);
    }
  }
  
}
