/*
 * Holds one reply to a post comment as an immutable Amplify DataStore model. A private constructor
 * fills twelve final fields, getters expose them, and equals, hashCode and toString all derive
 * from those same twelve values. New instances come from the staged Builder, whose first step
 * demands a non-null postCommentId before any other setter or build() is reachable, or from
 * justId, which fills only the id. copyOfBuilder seeds a CopyOfBuilder with every current value so
 * a caller can change some and build a new instance while the original stays as it was. The class
 * annotations declare the secondary indexes and the per-strategy auth rules for this type.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the PostCommentReply type in your schema. */
@Indexes({@Index(name = "byPostCommentID", fields = {"postCommentID"}),
        @Index(name = "byReplyCreatedAtIndex", fields = {"postCommentID","createdAt"})})
@ModelConfig(pluralName = "PostCommentReplies", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class PostCommentReply implements Model {
  // Query predicate handles that name each stored field by its schema key, not by its Java field
  // or getter name.
  public static final QueryField ID = field("PostCommentReply", "id");
  public static final QueryField POST_COMMENT_ID = field("PostCommentReply", "postCommentID");
  public static final QueryField REPLY_CONTENT = field("PostCommentReply", "replyContent");
  public static final QueryField TOTAL_LIKES = field("PostCommentReply", "totalLikes");
  // REPLY_OWNER_INFO targets the "owner" key, the same name the BelongsTo on replyOwnerInfo uses
  // as its target, rather than the Java field name.
  public static final QueryField REPLY_OWNER_INFO = field("PostCommentReply", "owner");
  public static final QueryField CREATED_AT = field("PostCommentReply", "createdAt");
  public static final QueryField UPDATED_AT = field("PostCommentReply", "updatedAt");
  public static final QueryField COMMENT_TYPE = field("PostCommentReply", "commentType");
  public static final QueryField PICTURE_META_ID = field("PostCommentReply", "pictureMetaID");
  public static final QueryField LINK_URL = field("PostCommentReply", "linkURL");
  public static final QueryField LINK_TITLE = field("PostCommentReply", "linkTitle");
  public static final QueryField LINK_DESCRIPTION = field("PostCommentReply", "linkDescription");
  // id and postCommentID are the only fields marked required. build() fills a missing id with a
  // UUID and the builder refuses a null postCommentId, but justId leaves postCommentID null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String postCommentID;
  private final @ModelField(targetType="String") String replyContent;
  private final @ModelField(targetType="Int") Integer totalLikes;
  // The BelongsTo targetName "owner" is also the ownerField named in the OWNER auth rule on the
  // class.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "owner", type = User.class) User replyOwnerInfo;
  private final @ModelField(targetType="String") String createdAt;
  private final @ModelField(targetType="String") String updatedAt;
  // The four HasMany lists (tagUsers, replyLikes, myLikeStatus, pictureMeta) start as null, and
  // the constructor never assigns them. They are also left out of equals, hashCode, toString and
  // the builders, so two replies that differ only in these lists compare equal.
  private final @ModelField(targetType="PostUserTag") @HasMany(associatedWith = "postCommentReplyID", type = PostUserTag.class) List<PostUserTag> tagUsers = null;
  private final @ModelField(targetType="Likes") @HasMany(associatedWith = "replyID", type = Likes.class) List<Likes> replyLikes = null;
  private final @ModelField(targetType="Likes") @HasMany(associatedWith = "replyID", type = Likes.class) List<Likes> myLikeStatus = null;
  private final @ModelField(targetType="PostCommentType") PostCommentType commentType;
  private final @ModelField(targetType="ID") String pictureMetaID;
  private final @ModelField(targetType="PictureMeta") @HasMany(associatedWith = "postCommentID", type = PictureMeta.class) List<PictureMeta> pictureMeta = null;
  private final @ModelField(targetType="String") String linkURL;
  private final @ModelField(targetType="String") String linkTitle;
  private final @ModelField(targetType="String") String linkDescription;
  @Override
  public String getId() {
      return id;
  }
  
  public String getPostCommentId() {
      return postCommentID;
  }
  
  public String getReplyContent() {
      return replyContent;
  }
  
  public Integer getTotalLikes() {
      return totalLikes;
  }
  
  public User getReplyOwnerInfo() {
      return replyOwnerInfo;
  }
  
  public String getCreatedAt() {
      return createdAt;
  }
  
  public String getUpdatedAt() {
      return updatedAt;
  }
  
  public List<PostUserTag> getTagUsers() {
      return tagUsers;
  }
  
  public List<Likes> getReplyLikes() {
      return replyLikes;
  }
  
  public List<Likes> getMyLikeStatus() {
      return myLikeStatus;
  }
  
  public PostCommentType getCommentType() {
      return commentType;
  }
  
  public String getPictureMetaId() {
      return pictureMetaID;
  }
  
  public List<PictureMeta> getPictureMeta() {
      return pictureMeta;
  }
  
  public String getLinkUrl() {
      return linkURL;
  }
  
  public String getLinkTitle() {
      return linkTitle;
  }
  
  public String getLinkDescription() {
      return linkDescription;
  }
  
  // Stores the twelve values exactly as given, with no checks. The only checks are the builder's
  // non-null postCommentId and build()'s id defaulting.
  private PostCommentReply(String id, String postCommentId, String replyContent, Integer totalLikes, User replyOwnerInfo, String createdAt, String updatedAt, PostCommentType commentType, String pictureMetaId, String linkUrl, String linkTitle, String linkDescription) {
    this.id = id;
    this.postCommentID = postCommentId;
    this.replyContent = replyContent;
    this.totalLikes = totalLikes;
    this.replyOwnerInfo = replyOwnerInfo;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.commentType = commentType;
    this.pictureMetaID = pictureMetaId;
    this.linkURL = linkUrl;
    this.linkTitle = linkTitle;
    this.linkDescription = linkDescription;
  }
  // Uses getClass() rather than instanceof, so only exact PostCommentReply instances can be equal.
  // Each field is compared with the null-tolerant ObjectsCompat.equals, so two nulls count as
  // equal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        PostCommentReply postCommentReply = (PostCommentReply) obj;
        return ObjectsCompat.equals(getId(), postCommentReply.getId()) &&
                ObjectsCompat.equals(getPostCommentId(), postCommentReply.getPostCommentId()) &&
                ObjectsCompat.equals(getReplyContent(), postCommentReply.getReplyContent()) &&
                ObjectsCompat.equals(getTotalLikes(), postCommentReply.getTotalLikes()) &&
                ObjectsCompat.equals(getReplyOwnerInfo(), postCommentReply.getReplyOwnerInfo()) &&
                ObjectsCompat.equals(getCreatedAt(), postCommentReply.getCreatedAt()) &&
                ObjectsCompat.equals(getUpdatedAt(), postCommentReply.getUpdatedAt()) &&
                ObjectsCompat.equals(getCommentType(), postCommentReply.getCommentType()) &&
                ObjectsCompat.equals(getPictureMetaId(), postCommentReply.getPictureMetaId()) &&
                ObjectsCompat.equals(getLinkUrl(), postCommentReply.getLinkUrl()) &&
                ObjectsCompat.equals(getLinkTitle(), postCommentReply.getLinkTitle()) &&
                ObjectsCompat.equals(getLinkDescription(), postCommentReply.getLinkDescription());
      }
  }
  
  // Hashes the concatenated string forms of the same twelve values that equals compares, and a
  // null value contributes the text "null". For example, id "a" and postCommentId "b", with all
  // else null, hashes the string "ab" followed by ten "null"s.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getPostCommentId())
      .append(getReplyContent())
      .append(getTotalLikes())
      .append(getReplyOwnerInfo())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .append(getCommentType())
      .append(getPictureMetaId())
      .append(getLinkUrl())
      .append(getLinkTitle())
      .append(getLinkDescription())
      .toString()
      .hashCode();
  }
  
  // Renders each compared field as name=value through String.valueOf, so nulls print as "null".
  // The labels use the schema spellings such as postCommentID and linkURL rather than the getter
  // names.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("PostCommentReply {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("postCommentID=" + String.valueOf(getPostCommentId()) + ", ")
      .append("replyContent=" + String.valueOf(getReplyContent()) + ", ")
      .append("totalLikes=" + String.valueOf(getTotalLikes()) + ", ")
      .append("replyOwnerInfo=" + String.valueOf(getReplyOwnerInfo()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
      .append("commentType=" + String.valueOf(getCommentType()) + ", ")
      .append("pictureMetaID=" + String.valueOf(getPictureMetaId()) + ", ")
      .append("linkURL=" + String.valueOf(getLinkUrl()) + ", ")
      .append("linkTitle=" + String.valueOf(getLinkTitle()) + ", ")
      .append("linkDescription=" + String.valueOf(getLinkDescription()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as PostCommentIdStep, so the only call available is postCommentId.
  // This forces the required parent comment id to be set before the BuildStep setters and build()
  // can be reached.
  public static PostCommentIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of this model with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PostCommentReply justId(String id) {
    // Passes null for every field except id, skipping the builder's non-null check on
    // postCommentId. An instance made here cannot go through copyOfBuilder, because the copy's
    // constructor re-runs that check and throws NullPointerException.
    return new PostCommentReply(
      id,
      null,
      null,
      null,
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
  
  // Seeds the copy with all twelve current values, including id, so build() on it keeps the same
  // id instead of drawing a new UUID unless id() is called.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      postCommentID,
      replyContent,
      totalLikes,
      replyOwnerInfo,
      createdAt,
      updatedAt,
      commentType,
      pictureMetaID,
      linkURL,
      linkTitle,
      linkDescription);
  }
  // First stage of the staged builder. Its single method is the only route from builder() to
  // BuildStep.
  public interface PostCommentIdStep {
    BuildStep postCommentId(String postCommentId);
  }
  

  // Second stage. Each setter returns BuildStep for chaining, and build() may be called at any
  // point because the remaining fields are all optional.
  public interface BuildStep {
    PostCommentReply build();
    BuildStep id(String id);
    BuildStep replyContent(String replyContent);
    BuildStep totalLikes(Integer totalLikes);
    BuildStep replyOwnerInfo(User replyOwnerInfo);
    BuildStep createdAt(String createdAt);
    BuildStep updatedAt(String updatedAt);
    BuildStep commentType(PostCommentType commentType);
    BuildStep pictureMetaId(String pictureMetaId);
    BuildStep linkUrl(String linkUrl);
    BuildStep linkTitle(String linkTitle);
    BuildStep linkDescription(String linkDescription);
  }
  

  // Mutable holder for the values passed to the private constructor. It implements both stages, so
  // each stage method returns this same object.
  public static class Builder implements PostCommentIdStep, BuildStep {
    private String id;
    private String postCommentID;
    private String replyContent;
    private Integer totalLikes;
    private User replyOwnerInfo;
    private String createdAt;
    private String updatedAt;
    private PostCommentType commentType;
    private String pictureMetaID;
    private String linkURL;
    private String linkTitle;
    private String linkDescription;
    @Override
     public PostCommentReply build() {
        // The builder's own id field stays null here. As a result, calling build() twice without
        // setting id yields two instances with different UUIDs.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PostCommentReply(
          id,
          postCommentID,
          replyContent,
          totalLikes,
          replyOwnerInfo,
          createdAt,
          updatedAt,
          commentType,
          pictureMetaID,
          linkURL,
          linkTitle,
          linkDescription);
    }
    
    @Override
     public BuildStep postCommentId(String postCommentId) {
        // Throws NullPointerException on null before storing, which keeps postCommentID non-null
        // for every instance made by build().
        Objects.requireNonNull(postCommentId);
        this.postCommentID = postCommentId;
        return this;
    }
    
    @Override
     public BuildStep replyContent(String replyContent) {
        this.replyContent = replyContent;
        return this;
    }
    
    @Override
     public BuildStep totalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
        return this;
    }
    
    @Override
     public BuildStep replyOwnerInfo(User replyOwnerInfo) {
        this.replyOwnerInfo = replyOwnerInfo;
        return this;
    }
    
    @Override
     public BuildStep createdAt(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
        return this;
    }
    
    @Override
     public BuildStep commentType(PostCommentType commentType) {
        this.commentType = commentType;
        return this;
    }
    
    @Override
     public BuildStep pictureMetaId(String pictureMetaId) {
        this.pictureMetaID = pictureMetaId;
        return this;
    }
    
    @Override
     public BuildStep linkUrl(String linkUrl) {
        this.linkURL = linkUrl;
        return this;
    }
    
    @Override
     public BuildStep linkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
        return this;
    }
    
    @Override
     public BuildStep linkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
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
  

  // Inner, non-static class that can only be created through copyOfBuilder on an existing
  // instance. Its overrides narrow each setter's return type to CopyOfBuilder so chained edits
  // keep that type. id() is not overridden, so calling it returns a plain BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String postCommentId, String replyContent, Integer totalLikes, User replyOwnerInfo, String createdAt, String updatedAt, PostCommentType commentType, String pictureMetaId, String linkUrl, String linkTitle, String linkDescription) {
      // id is set on its own first because the chain below starts at postCommentId, which runs the
      // null check again on the copied value.
      super.id(id);
      super.postCommentId(postCommentId)
        .replyContent(replyContent)
        .totalLikes(totalLikes)
        .replyOwnerInfo(replyOwnerInfo)
        .createdAt(createdAt)
        .updatedAt(updatedAt)
        .commentType(commentType)
        .pictureMetaId(pictureMetaId)
        .linkUrl(linkUrl)
        .linkTitle(linkTitle)
        .linkDescription(linkDescription);
    }
    
    @Override
     public CopyOfBuilder postCommentId(String postCommentId) {
      // The cast holds because the parent setter returns this, which is this CopyOfBuilder.
      return (CopyOfBuilder) super.postCommentId(postCommentId);
    }
    
    @Override
     public CopyOfBuilder replyContent(String replyContent) {
      return (CopyOfBuilder) super.replyContent(replyContent);
    }
    
    @Override
     public CopyOfBuilder totalLikes(Integer totalLikes) {
      return (CopyOfBuilder) super.totalLikes(totalLikes);
    }
    
    @Override
     public CopyOfBuilder replyOwnerInfo(User replyOwnerInfo) {
      return (CopyOfBuilder) super.replyOwnerInfo(replyOwnerInfo);
    }
    
    @Override
     public CopyOfBuilder createdAt(String createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(String updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder commentType(PostCommentType commentType) {
      return (CopyOfBuilder) super.commentType(commentType);
    }
    
    @Override
     public CopyOfBuilder pictureMetaId(String pictureMetaId) {
      return (CopyOfBuilder) super.pictureMetaId(pictureMetaId);
    }
    
    @Override
     public CopyOfBuilder linkUrl(String linkUrl) {
      return (CopyOfBuilder) super.linkUrl(linkUrl);
    }
    
    @Override
     public CopyOfBuilder linkTitle(String linkTitle) {
      return (CopyOfBuilder) super.linkTitle(linkTitle);
    }
    
    @Override
     public CopyOfBuilder linkDescription(String linkDescription) {
      return (CopyOfBuilder) super.linkDescription(linkDescription);
    }
  }
  
}
