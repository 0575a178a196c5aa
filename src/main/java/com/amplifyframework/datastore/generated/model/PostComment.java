/*
 * Defines an immutable comment record for the Amplify DataStore model layer: a private constructor
 * fills final fields, and instances come from a staged builder, from justId, or from copyOfBuilder
 * on an existing instance. The class annotations declare three secondary indexes keyed on postID,
 * one of them also on createdAt, plus authorization rules for public IAM reads, signed-in read,
 * update and delete, and owner access through the commentUser field. The static QueryField
 * constants name schema fields for building query predicates. equals, hashCode and toString all
 * read the same eighteen scalar and belongs-to values through the getters, while the has-many
 * lists take no part in them.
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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the PostComment type in your schema. */
@Indexes({@Index(name = "byPost", fields = {"postID"}), @Index(name = "byPostWithComment", fields = {"postID"}), @Index(name = "commentIndex", fields = {"postID","createdAt"})})
@ModelConfig(pluralName = "PostComments", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "commentUser", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class PostComment implements Model {
  // Each constant pairs the model name with a schema field name for query predicates; the schema
  // name, not the Java field name, is what a query matches, so COMMENT_USER_INFO targets
  // commentUser and POST targets postID, the foreign-key names given by the BelongsTo annotations
  // below.
  public static final QueryField ID = field("PostComment", "id");
  public static final QueryField COMMENT_TEXT = field("PostComment", "commentText");
  public static final QueryField COMMENT_USER_INFO = field("PostComment", "commentUser");
  public static final QueryField COMMENT_TYPE = field("PostComment", "commentType");
  public static final QueryField PICTURE_META_ID = field("PostComment", "pictureMetaID");
  public static final QueryField TOTAL_LIKES = field("PostComment", "totalLikes");
  public static final QueryField LINK_URL = field("PostComment", "linkURL");
  public static final QueryField LINK_TITLE = field("PostComment", "linkTitle");
  public static final QueryField TOTAL_RIPLY = field("PostComment", "totalRiply");
  public static final QueryField LINK_DESCRIPTION = field("PostComment", "linkDescription");
  public static final QueryField POST = field("PostComment", "postID");
  public static final QueryField CREATED_AT = field("PostComment", "createdAt");
  public static final QueryField UPDATED_AT = field("PostComment", "updatedAt");
  public static final QueryField CREATED_AT_FOR_APP = field("PostComment", "createdAtForApp");
  public static final QueryField LIKE_USER_STATUS = field("PostComment", "likeUserStatus");
  public static final QueryField IS_EXPENDED = field("PostComment", "isExpended");
  public static final QueryField HAS_MENTION = field("PostComment", "hasMention");
  public static final QueryField CUSTOM_COMMENT_TEXT = field("PostComment", "customCommentText");
  // The only required ID field; when the builder is given no id, build fills in a random UUID
  // string, so a built instance carries a non-null id, while justId passes through whatever it
  // receives, null included.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // Marked required; the builder enforces this by rejecting null in its commentText step, but
  // justId and the private constructor leave it unchecked.
  private final @ModelField(targetType="String", isRequired = true) String commentText;
  // The Java field holds the whole User object, while the stored key is commentUser as named by
  // targetName; the owner auth rule reads that same commentUser field to decide ownership.
  private final @BelongsTo(targetName = "commentUser", type = User.class) @ModelField(targetType="User") User commentUserInfo;
  private final @ModelField(targetType="PostCommentType") PostCommentType commentType;
  private final @ModelField(targetType="ID") String pictureMetaID;
  // Has-many lists are initialized to null and are not constructor parameters, so no code in this
  // class assigns them; they are also left out of equals, hashCode, toString and both builders.
  private final @HasMany(associatedWith = "postCommentID", type = PictureMeta.class) @ModelField(targetType="PictureMeta") List<PictureMeta> pictureMeta = null;
  private final @ModelField(targetType="Int") Integer totalLikes;
  private final @ModelField(targetType="String") String linkURL;
  private final @ModelField(targetType="String") String linkTitle;
  private final @ModelField(targetType="Int") Integer totalRiply;
  private final @ModelField(targetType="String") String linkDescription;
  // The belongs-to link to the parent post is stored under postID, the key that all three declared
  // indexes start with.
  private final @BelongsTo(targetName = "postID", type = Post.class) @ModelField(targetType="Post") Post post;
  private final @HasMany(associatedWith = "postCommentID", type = PostCommentReply.class) @ModelField(targetType="PostCommentReply") List<PostCommentReply> commentReplys = null;
  // This list and myLikeStatus below both associate with Likes through the same commentID key, and
  // neither is filled by this class.
  private final @HasMany(associatedWith = "commentID", type = Likes.class) @ModelField(targetType="Likes") List<Likes> commentLikes = null;
  private final @HasMany(associatedWith = "commentID", type = Likes.class) @ModelField(targetType="Likes") List<Likes> myLikeStatus = null;
  private final @HasMany(associatedWith = "postCommentID", type = PostUserTag.class) @ModelField(targetType="PostUserTag") List<PostUserTag> tagUsers = null;
  // Together with postID this forms the commentIndex key; createdAtForApp further down is a
  // separate plain string and is not part of any index.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedAt;
  private final @ModelField(targetType="String") String createdAtForApp;
  private final @ModelField(targetType="Boolean") Boolean likeUserStatus;
  private final @ModelField(targetType="Boolean") Boolean isExpended;
  private final @ModelField(targetType="Boolean") Boolean hasMention;
  private final @ModelField(targetType="String") String customCommentText;

  // Assigns every non-list value exactly as given, with no checks; the only validation in this
  // file happens in the builder's commentText step.
  private PostComment(String id, String commentText, User commentUserInfo, PostCommentType commentType, String pictureMetaID, Integer totalLikes, String linkURL, String linkTitle, Integer totalRiply, String linkDescription, Post post, Temporal.DateTime createdAt, Temporal.DateTime updatedAt, String createdAtForApp, Boolean likeUserStatus, Boolean isExpended, Boolean hasMention, String customCommentText) {
    this.id = id;
    this.commentText = commentText;
    this.commentUserInfo = commentUserInfo;
    this.commentType = commentType;
    this.pictureMetaID = pictureMetaID;
    this.totalLikes = totalLikes;
    this.linkURL = linkURL;
    this.linkTitle = linkTitle;
    this.totalRiply = totalRiply;
    this.linkDescription = linkDescription;
    this.post = post;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.createdAtForApp = createdAtForApp;
    this.likeUserStatus = likeUserStatus;
    this.isExpended = isExpended;
    this.hasMention = hasMention;
    this.customCommentText = customCommentText;
  }

  @Override
  public String getId() {
      return id;
  }
  
  public String getCommentText() {
      return commentText;
  }
  
  public User getCommentUserInfo() {
      return commentUserInfo;
  }
  
  public PostCommentType getCommentType() {
      return commentType;
  }
  
  public String getPictureMetaId() {
      return pictureMetaID;
  }
  
  // Returns the field as declared; since nothing here assigns it beyond its null initializer,
  // callers must handle null rather than expect an empty list, and the same holds for the other
  // list getters.
  public List<PictureMeta> getPictureMeta() {
      return pictureMeta;
  }
  
  public Integer getTotalLikes() {
      return totalLikes;
  }
  
  public String getLinkUrl() {
      return linkURL;
  }
  
  public String getLinkTitle() {
      return linkTitle;
  }
  
  public Integer getTotalRiply() {
      return totalRiply;
  }
  
  public String getLinkDescription() {
      return linkDescription;
  }
  
  public Post getPost() {
      return post;
  }
  
  public List<PostCommentReply> getCommentReplys() {
      return commentReplys;
  }
  
  public List<Likes> getCommentLikes() {
      return commentLikes;
  }
  
  public List<Likes> getMyLikeStatus() {
      return myLikeStatus;
  }
  
  public List<PostUserTag> getTagUsers() {
      return tagUsers;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  public String getCreatedAtForApp() {
      return createdAtForApp;
  }
  
  public Boolean getLikeUserStatus() {
      return likeUserStatus;
  }
  
  public Boolean getIsExpended() {
      return isExpended;
  }
  
  public Boolean getHasMention() {
      return hasMention;
  }
  
  public String getCustomCommentText() {
      return customCommentText;
  }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut first, then an exact class match; because the class is final,
        // getClass comparison and an instanceof test would accept the same objects.
        if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      PostComment postComment = (PostComment) obj;
      // Compares through ObjectsCompat.equals, which treats two nulls as equal, so two justId
      // instances with the same id are equal; nested User and Post values are compared by their
      // own equals.
      return ObjectsCompat.equals(getId(), postComment.getId()) &&
              ObjectsCompat.equals(getCommentText(), postComment.getCommentText()) &&
              ObjectsCompat.equals(getCommentUserInfo(), postComment.getCommentUserInfo()) &&
              ObjectsCompat.equals(getCommentType(), postComment.getCommentType()) &&
              ObjectsCompat.equals(getPictureMetaId(), postComment.getPictureMetaId()) &&
              ObjectsCompat.equals(getTotalLikes(), postComment.getTotalLikes()) &&
              ObjectsCompat.equals(getLinkUrl(), postComment.getLinkUrl()) &&
              ObjectsCompat.equals(getLinkTitle(), postComment.getLinkTitle()) &&
              ObjectsCompat.equals(getTotalRiply(), postComment.getTotalRiply()) &&
              ObjectsCompat.equals(getLinkDescription(), postComment.getLinkDescription()) &&
              ObjectsCompat.equals(getPost(), postComment.getPost()) &&
              ObjectsCompat.equals(getCreatedAt(), postComment.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), postComment.getUpdatedAt()) &&
              ObjectsCompat.equals(getCreatedAtForApp(), postComment.getCreatedAtForApp()) &&
              ObjectsCompat.equals(getLikeUserStatus(), postComment.getLikeUserStatus()) &&
              ObjectsCompat.equals(getIsExpended(), postComment.getIsExpended()) &&
              ObjectsCompat.equals(getHasMention(), postComment.getHasMention()) &&
              ObjectsCompat.equals(getCustomCommentText(), postComment.getCustomCommentText());
    }
  }
  
  @Override
  public int hashCode() {
    // Concatenates the same eighteen values, in the same order as equals, into one string and
    // hashes that string; a null appends as "null", so an instance with id "a" and every other
    // field null hashes "a" followed by seventeen "null" pieces. Equal instances yield identical
    // strings and therefore equal hashes, provided nested User and Post objects that are equal
    // also print the same toString.
    return new StringBuilder()
      .append(getId())
      .append(getCommentText())
      .append(getCommentUserInfo())
      .append(getCommentType())
      .append(getPictureMetaId())
      .append(getTotalLikes())
      .append(getLinkUrl())
      .append(getLinkTitle())
      .append(getTotalRiply())
      .append(getLinkDescription())
      .append(getPost())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .append(getCreatedAtForApp())
      .append(getLikeUserStatus())
      .append(getIsExpended())
      .append(getHasMention())
      .append(getCustomCommentText())
      .toString()
      .hashCode();
  }
  
  @Override
  public String toString() {
    // Prints each value with String.valueOf, so nulls appear as the word null and nested User and
    // Post objects appear through their own toString, which can make the output long.
    return new StringBuilder()
      .append("PostComment {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("commentText=" + String.valueOf(getCommentText()) + ", ")
      .append("commentUserInfo=" + String.valueOf(getCommentUserInfo()) + ", ")
      .append("commentType=" + String.valueOf(getCommentType()) + ", ")
      .append("pictureMetaID=" + String.valueOf(getPictureMetaId()) + ", ")
      .append("totalLikes=" + String.valueOf(getTotalLikes()) + ", ")
      .append("linkURL=" + String.valueOf(getLinkUrl()) + ", ")
      .append("linkTitle=" + String.valueOf(getLinkTitle()) + ", ")
      .append("totalRiply=" + String.valueOf(getTotalRiply()) + ", ")
      .append("linkDescription=" + String.valueOf(getLinkDescription()) + ", ")
      .append("post=" + String.valueOf(getPost()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
      .append("createdAtForApp=" + String.valueOf(getCreatedAtForApp()) + ", ")
      .append("likeUserStatus=" + String.valueOf(getLikeUserStatus()) + ", ")
      .append("isExpended=" + String.valueOf(getIsExpended()) + ", ")
      .append("hasMention=" + String.valueOf(getHasMention()) + ", ")
      .append("customCommentText=" + String.valueOf(getCustomCommentText()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as CommentTextStep, so a chain started here must call commentText
  // first; only after that do build and the optional setters become reachable.
  public static CommentTextStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PostComment justId(String id) {
    // Every field except id is null, including the required commentText, giving a reference-only
    // instance; such an instance cannot go through copyOfBuilder, because copying calls
    // commentText with null and that step throws.
    return new PostComment(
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
    // Passes every current non-list value to CopyOfBuilder, keeping the id so that build returns
    // the same identity with the edits applied. If commentText is null, as in a justId instance,
    // the copy constructor throws NullPointerException from the commentText null check.
    return new CopyOfBuilder(id,
      commentText,
      commentUserInfo,
      commentType,
      pictureMetaID,
      totalLikes,
      linkURL,
      linkTitle,
      totalRiply,
      linkDescription,
      post,
      createdAt,
      updatedAt,
      createdAtForApp,
      likeUserStatus,
      isExpended,
      hasMention,
      customCommentText);
  }
  // First stage of the staged builder: its single method accepts the required text and hands back
  // the full BuildStep, which is how the required field is forced before build.
  public interface CommentTextStep {
    BuildStep commentText(String commentText);
  }
  

  // Every setter returns BuildStep, so after commentText the remaining values can be set in any
  // order, repeated with the last call winning, or skipped, before build.
  public interface BuildStep {
    PostComment build();
    BuildStep id(String id);
    BuildStep commentUserInfo(User commentUserInfo);
    BuildStep commentType(PostCommentType commentType);
    BuildStep pictureMetaId(String pictureMetaId);
    BuildStep totalLikes(Integer totalLikes);
    BuildStep linkUrl(String linkUrl);
    BuildStep linkTitle(String linkTitle);
    BuildStep totalRiply(Integer totalRiply);
    BuildStep linkDescription(String linkDescription);
    BuildStep post(Post post);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep updatedAt(Temporal.DateTime updatedAt);
    BuildStep createdAtForApp(String createdAtForApp);
    BuildStep likeUserStatus(Boolean likeUserStatus);
    BuildStep isExpended(Boolean isExpended);
    BuildStep hasMention(Boolean hasMention);
    BuildStep customCommentText(String customCommentText);
  }
  

  // Holds mutable working values until build; it implements both step interfaces so one object
  // serves the whole chain, and any field not set stays null in the built instance.
  public static class Builder implements CommentTextStep, BuildStep {
    private String id;
    private String commentText;
    private User commentUserInfo;
    private PostCommentType commentType;
    private String pictureMetaID;
    private Integer totalLikes;
    private String linkURL;
    private String linkTitle;
    private Integer totalRiply;
    private String linkDescription;
    private Post post;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    private String createdAtForApp;
    private Boolean likeUserStatus;
    private Boolean isExpended;
    private Boolean hasMention;
    private String customCommentText;
    
    @Override
    public PostComment build() {
        // A missing id is replaced per build call: building twice from one builder without calling
        // id yields two instances with different random ids, while setting id first makes repeated
        // builds carry the same id.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PostComment(
          id,
          commentText,
          commentUserInfo,
          commentType,
          pictureMetaID,
          totalLikes,
          linkURL,
          linkTitle,
          totalRiply,
          linkDescription,
          post,
          createdAt,
          updatedAt,
          createdAtForApp,
          likeUserStatus,
          isExpended,
          hasMention,
          customCommentText);
    }
    
    @Override
     public BuildStep commentText(String commentText) {
        // Rejects null with NullPointerException before storing anything, the only check in the
        // builder; every other setter accepts null.
        Objects.requireNonNull(commentText);
        this.commentText = commentText;
        return this;
    }
    
    @Override
     public BuildStep commentUserInfo(User commentUserInfo) {
        // Stores the object as given with no check; the related user is written under the
        // commentUser key named by the field's BelongsTo annotation.
        this.commentUserInfo = commentUserInfo;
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
     public BuildStep totalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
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
     public BuildStep totalRiply(Integer totalRiply) {
        this.totalRiply = totalRiply;
        return this;
    }
    
    @Override
     public BuildStep linkDescription(String linkDescription) {
        this.linkDescription = linkDescription;
        return this;
    }
    
    @Override
     public BuildStep post(Post post) {
        this.post = post;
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
    
    @Override
     public BuildStep createdAtForApp(String createdAtForApp) {
        this.createdAtForApp = createdAtForApp;
        return this;
    }
    
    @Override
     public BuildStep likeUserStatus(Boolean likeUserStatus) {
        this.likeUserStatus = likeUserStatus;
        return this;
    }
    
    @Override
     public BuildStep isExpended(Boolean isExpended) {
        this.isExpended = isExpended;
        return this;
    }
    
    @Override
     public BuildStep hasMention(Boolean hasMention) {
        this.hasMention = hasMention;
        return this;
    }
    
    @Override
     public BuildStep customCommentText(String customCommentText) {
        this.customCommentText = customCommentText;
        return this;
    }
    
    /**
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // A null id is accepted here and simply means build will generate a random one.
        this.id = id;
        return this;
    }
  }
  

  // An inner, non-static class with a private constructor, so in this file it is created only by
  // copyOfBuilder on an existing instance. Its overrides narrow each return type to CopyOfBuilder
  // so that a chain of edits keeps that type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String commentText, User commentUserInfo, PostCommentType commentType, String pictureMetaId, Integer totalLikes, String linkUrl, String linkTitle, Integer totalRiply, String linkDescription, Post post, Temporal.DateTime createdAt, Temporal.DateTime updatedAt, String createdAtForApp, Boolean likeUserStatus, Boolean isExpended, Boolean hasMention, String customCommentText) {
      // The id is set first through the plain id setter, since it sits outside the commentText
      // stage; the remaining values are then replayed through the normal setters, so the copied
      // commentText passes the same null check as a fresh build.
      super.id(id);
      super.commentText(commentText)
        .commentUserInfo(commentUserInfo)
        .commentType(commentType)
        .pictureMetaId(pictureMetaId)
        .totalLikes(totalLikes)
        .linkUrl(linkUrl)
        .linkTitle(linkTitle)
        .totalRiply(totalRiply)
        .linkDescription(linkDescription)
        .post(post)
        .createdAt(createdAt)
        .updatedAt(updatedAt)
        .createdAtForApp(createdAtForApp)
        .likeUserStatus(likeUserStatus)
        .isExpended(isExpended)
        .hasMention(hasMention)
        .customCommentText(customCommentText);
    }
    
    @Override
     public CopyOfBuilder commentText(String commentText) {
      // The cast holds because every Builder setter returns this, which here is the CopyOfBuilder
      // itself.
      return (CopyOfBuilder) super.commentText(commentText);
    }
    
    @Override
     public CopyOfBuilder commentUserInfo(User commentUserInfo) {
      return (CopyOfBuilder) super.commentUserInfo(commentUserInfo);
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
     public CopyOfBuilder totalLikes(Integer totalLikes) {
      return (CopyOfBuilder) super.totalLikes(totalLikes);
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
     public CopyOfBuilder totalRiply(Integer totalRiply) {
      return (CopyOfBuilder) super.totalRiply(totalRiply);
    }
    
    @Override
     public CopyOfBuilder linkDescription(String linkDescription) {
      return (CopyOfBuilder) super.linkDescription(linkDescription);
    }
    
    @Override
     public CopyOfBuilder post(Post post) {
      // Replaces the parent post, and with it the postID value the indexes are keyed on, in the
      // copy being built.
      return (CopyOfBuilder) super.post(post);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder createdAtForApp(String createdAtForApp) {
      return (CopyOfBuilder) super.createdAtForApp(createdAtForApp);
    }
    
    @Override
     public CopyOfBuilder likeUserStatus(Boolean likeUserStatus) {
      return (CopyOfBuilder) super.likeUserStatus(likeUserStatus);
    }
    
    @Override
     public CopyOfBuilder isExpended(Boolean isExpended) {
      return (CopyOfBuilder) super.isExpended(isExpended);
    }
    
    @Override
     public CopyOfBuilder hasMention(Boolean hasMention) {
      return (CopyOfBuilder) super.hasMention(hasMention);
    }
    
    @Override
     public CopyOfBuilder customCommentText(String customCommentText) {
      // Same narrowing as the other overrides; the value is stored unchecked and may be null.
      return (CopyOfBuilder) super.customCommentText(customCommentText);
    }
  }
  

}
