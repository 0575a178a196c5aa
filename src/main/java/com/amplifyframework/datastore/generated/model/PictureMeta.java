/*
 * Holds one immutable media metadata record for Amplify DataStore: owner and parent ids, storage
 * keys, order, dimensions, size, type, creation time and a linked Post, with indexes and auth
 * rules declared in annotations. Every field is final and the constructor is private, so instances
 * come only from the staged Builder, from justId, or from copyOfBuilder, and a change means
 * building a new object. The builder forces userId first, then exposes the optional setters and
 * build, which supplies a random UUID when no id was set. equals, hashCode and toString walk the
 * same sixteen getters in the same order, so a new field has to be added to each of them as well
 * as to the constructor, both builders and justId.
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
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the PictureMeta type in your schema. */
@Indexes({@Index(name = "byUserGrouping", fields = {"userID"}),
        @Index(name = "byPostPictureMeta", fields = {"postID"}),
        @Index(name = "bytheUserGroup", fields = {"userGroupID"}),
        @Index(name = "byPostComment", fields = {"postCommentID"}),
        @Index(name = "pictureByTimeIndex", fields = {"userID", "createdAt"}),
        @Index(name = "pictureByhashKeyIndex", fields = {"hashKey", "createdAt"}),
        @Index(name = "byMessage", fields = {"messageID"})
})
@ModelConfig(
        authRules = {@AuthRule(allow = AuthStrategy.PUBLIC, operations = {ModelOperation.READ}, provider = "iam"),
                @AuthRule(allow = AuthStrategy.PRIVATE, operations = {ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE}),
                @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = {ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE})
        },
        pluralName = "PictureMetas"
)
public final class PictureMeta implements Model {
  // Field handles for query predicates and sorts on this model; each pairs the model name with the
  // stored field name, so POST targets the postID key rather than the nested Post object.
  public static final QueryField ID = QueryField.field("PictureMeta", "id");
  public static final QueryField USER_ID = QueryField.field("PictureMeta", "userID");
  public static final QueryField POST_COMMENT_ID = QueryField.field("PictureMeta", "postCommentID");
  public static final QueryField USER_GROUP_ID = QueryField.field("PictureMeta", "userGroupID");
  public static final QueryField MESSAGE_ID = QueryField.field("PictureMeta", "messageID");
  public static final QueryField IMAGEKEY = QueryField.field("PictureMeta", "imagekey");
  public static final QueryField VIDEO_KEY = QueryField.field("PictureMeta", "videoKey");
  public static final QueryField ALBUM = QueryField.field("PictureMeta", "album");
  public static final QueryField HASH_KEY = QueryField.field("PictureMeta", "hashKey");
  public static final QueryField ORDER_INDEX = QueryField.field("PictureMeta", "orderIndex");
  public static final QueryField WIDTH = QueryField.field("PictureMeta", "width");
  public static final QueryField HEIGHT = QueryField.field("PictureMeta", "height");
  public static final QueryField IMAGE_SIZE = QueryField.field("PictureMeta", "imageSize");
  public static final QueryField TYPE = QueryField.field("PictureMeta", "type");
  public static final QueryField CREATED_AT = QueryField.field("PictureMeta", "createdAt");
  public static final QueryField POST = QueryField.field("PictureMeta", "postID");
  // Only id and userID are marked required; every other field may be null, and justId leaves even
  // userID null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // userID is the ownerField of the owner auth rule, matched against the sub identity claim, and
  // it is the leading key of both the byUserGrouping and pictureByTimeIndex indexes.
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="ID") String postCommentID;
  private final @ModelField(targetType="ID") String userGroupID;
  private final @ModelField(targetType="ID") String messageID;
  private final @ModelField(targetType="String") String imagekey;
  private final @ModelField(targetType="String") String videoKey;
  private final @ModelField(targetType="AlbumName") AlbumName album;
  // hashKey leads the pictureByhashKeyIndex, with createdAt as its second key.
  private final @ModelField(targetType="String") String hashKey;
  private final @ModelField(targetType="Int") Integer orderIndex;
  // width and height are kept as text, not numbers, so any arithmetic on them needs parsing first.
  private final @ModelField(targetType="String") String width;
  private final @ModelField(targetType="String") String height;
  private final @ModelField(targetType="ImageSize") ImageSize imageSize;
  private final @ModelField(targetType="PictureMetaType") PictureMetaType type;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  // The related Post is held as a whole object; @BelongsTo maps it to the postID key, which is
  // also the key of the byPostPictureMeta index and of the POST query field.
  private final @ModelField(targetType="Post") @BelongsTo(targetName = "postID", type = Post.class) Post post;
  @Override
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getPostCommentId() {
      return postCommentID;
  }
  
  public String getUserGroupId() {
      return userGroupID;
  }
  
  public String getMessageId() {
      return messageID;
  }
  
  public String getImagekey() {
      return imagekey;
  }
  
  public String getVideoKey() {
      return videoKey;
  }
  
  public AlbumName getAlbum() {
      return album;
  }
  
  public String getHashKey() {
      return hashKey;
  }
  
  public Integer getOrderIndex() {
      return orderIndex;
  }
  
  public String getWidth() {
      return width;
  }
  
  public String getHeight() {
      return height;
  }
  
  public ImageSize getImageSize() {
      return imageSize;
  }
  
  public PictureMetaType getType() {
      return type;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Null when no post was set, and always null on an instance made by justId.
  public Post getPost() {
      return post;
  }
  
  // Stores its arguments exactly as given with no checks, which is how justId can produce an
  // instance whose required userID is null.
  private PictureMeta(String id, String userID, String postCommentID, String userGroupID, String messageID, String imagekey, String videoKey, AlbumName album, String hashKey, Integer orderIndex, String width, String height, ImageSize imageSize, PictureMetaType type, Temporal.DateTime createdAt, Post post) {
    this.id = id;
    this.userID = userID;
    this.postCommentID = postCommentID;
    this.userGroupID = userGroupID;
    this.messageID = messageID;
    this.imagekey = imagekey;
    this.videoKey = videoKey;
    this.album = album;
    this.hashKey = hashKey;
    this.orderIndex = orderIndex;
    this.width = width;
    this.height = height;
    this.imageSize = imageSize;
    this.type = type;
    this.createdAt = createdAt;
    this.post = post;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Identity short-circuits; otherwise the exact class must match and all sixteen fields must
      // be equal, each compared with ObjectsCompat.equals so two nulls count as equal. Two
      // instances with the same id but different widths are therefore not equal.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      PictureMeta pictureMeta = (PictureMeta) obj;
      return ObjectsCompat.equals(getId(), pictureMeta.getId()) &&
              ObjectsCompat.equals(getUserId(), pictureMeta.getUserId()) &&
              ObjectsCompat.equals(getPostCommentId(), pictureMeta.getPostCommentId()) &&
              ObjectsCompat.equals(getUserGroupId(), pictureMeta.getUserGroupId()) &&
              ObjectsCompat.equals(getMessageId(), pictureMeta.getMessageId()) &&
              ObjectsCompat.equals(getImagekey(), pictureMeta.getImagekey()) &&
              ObjectsCompat.equals(getVideoKey(), pictureMeta.getVideoKey()) &&
              ObjectsCompat.equals(getAlbum(), pictureMeta.getAlbum()) &&
              ObjectsCompat.equals(getHashKey(), pictureMeta.getHashKey()) &&
              ObjectsCompat.equals(getOrderIndex(), pictureMeta.getOrderIndex()) &&
              ObjectsCompat.equals(getWidth(), pictureMeta.getWidth()) &&
              ObjectsCompat.equals(getHeight(), pictureMeta.getHeight()) &&
              ObjectsCompat.equals(getImageSize(), pictureMeta.getImageSize()) &&
              ObjectsCompat.equals(getType(), pictureMeta.getType()) &&
              ObjectsCompat.equals(getCreatedAt(), pictureMeta.getCreatedAt()) &&
              ObjectsCompat.equals(getPost(), pictureMeta.getPost());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenation of every field's string form, with null written as the text null.
    // There is no separator, so userID "ab" with postCommentID "c" and userID "a" with
    // postCommentID "bc" give the same string and the same hash, which equals then tells apart.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getPostCommentId())
      .append(getUserGroupId())
      .append(getMessageId())
      .append(getImagekey())
      .append(getVideoKey())
      .append(getAlbum())
      .append(getHashKey())
      .append(getOrderIndex())
      .append(getWidth())
      .append(getHeight())
      .append(getImageSize())
      .append(getType())
      .append(getCreatedAt())
      .append(getPost())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Prints each field as name=value in declaration order, using String.valueOf so a null field
    // shows as null instead of throwing; the post entry embeds the related Post's own string form.
    return new StringBuilder()
      .append("PictureMeta {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("postCommentID=" + String.valueOf(getPostCommentId()) + ", ")
      .append("userGroupID=" + String.valueOf(getUserGroupId()) + ", ")
      .append("messageID=" + String.valueOf(getMessageId()) + ", ")
      .append("imagekey=" + String.valueOf(getImagekey()) + ", ")
      .append("videoKey=" + String.valueOf(getVideoKey()) + ", ")
      .append("album=" + String.valueOf(getAlbum()) + ", ")
      .append("hashKey=" + String.valueOf(getHashKey()) + ", ")
      .append("orderIndex=" + String.valueOf(getOrderIndex()) + ", ")
      .append("width=" + String.valueOf(getWidth()) + ", ")
      .append("height=" + String.valueOf(getHeight()) + ", ")
      .append("imageSize=" + String.valueOf(getImageSize()) + ", ")
      .append("type=" + String.valueOf(getType()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("post=" + String.valueOf(getPost()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as UserIdStep, so the compiler allows only userId as the first call;
  // build and every other setter become reachable only on the BuildStep it returns.
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated,
   * for referencing an already existing item.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static PictureMeta justId(String id) {
    // Passes null for all fifteen other fields, skipping the builder's requireNonNull check on
    // userID. Such an instance cannot go through copyOfBuilder, because that path re-applies
    // userId and throws NullPointerException on the null.
    return new PictureMeta(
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
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Seeds a CopyOfBuilder with every current value, id included, so build keeps the same id
    // instead of drawing a new UUID; changing one field and building yields an updated copy of the
    // same record.
    return new CopyOfBuilder(id,
      userID,
      postCommentID,
      userGroupID,
      messageID,
      imagekey,
      videoKey,
      album,
      hashKey,
      orderIndex,
      width,
      height,
      imageSize,
      type,
      createdAt,
      post);
  }
  // First stage of the staged builder: its single method takes the required userId and hands back
  // the BuildStep stage.
  public interface UserIdStep {
    BuildStep userId(String userId);
  }
  

  // Second stage: every setter returns BuildStep, so the optional calls chain in any order and
  // build may be called at any point.
  public interface BuildStep {
    PictureMeta build();
    BuildStep id(String id);
    BuildStep postCommentId(String postCommentId);
    BuildStep userGroupId(String userGroupId);
    BuildStep messageId(String messageId);
    BuildStep imagekey(String imagekey);
    BuildStep videoKey(String videoKey);
    BuildStep album(AlbumName album);
    BuildStep hashKey(String hashKey);
    BuildStep orderIndex(Integer orderIndex);
    BuildStep width(String width);
    BuildStep height(String height);
    BuildStep imageSize(ImageSize imageSize);
    BuildStep type(PictureMetaType type);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep post(Post post);
  }
  

  // Mutable holder for pending values; build does not reset it, so values set earlier stay in
  // place when one Builder is built more than once.
  public static class Builder implements UserIdStep, BuildStep {
    private String id;
    private String userID;
    private String postCommentID;
    private String userGroupID;
    private String messageID;
    private String imagekey;
    private String videoKey;
    private AlbumName album;
    private String hashKey;
    private Integer orderIndex;
    private String width;
    private String height;
    private ImageSize imageSize;
    private PictureMetaType type;
    private Temporal.DateTime createdAt;
    private Post post;
    @Override
     public PictureMeta build() {
        // With no id set, each build call draws a fresh random UUID, so building twice from the
        // same builder yields two records with different ids; an id that was set is reused as is.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new PictureMeta(
          id,
          userID,
          postCommentID,
          userGroupID,
          messageID,
          imagekey,
          videoKey,
          album,
          hashKey,
          orderIndex,
          width,
          height,
          imageSize,
          type,
          createdAt,
          post);
    }
    
    @Override
     public BuildStep userId(String userId) {
        // Throws NullPointerException for a null userId, which keeps the required owner id filled
        // on every builder path.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep postCommentId(String postCommentId) {
        // The optional setters from here on store the value as given, null included, and overwrite
        // any earlier value.
        this.postCommentID = postCommentId;
        return this;
    }
    
    @Override
     public BuildStep userGroupId(String userGroupId) {
        this.userGroupID = userGroupId;
        return this;
    }
    
    @Override
     public BuildStep messageId(String messageId) {
        this.messageID = messageId;
        return this;
    }
    
    @Override
     public BuildStep imagekey(String imagekey) {
        this.imagekey = imagekey;
        return this;
    }
    
    @Override
     public BuildStep videoKey(String videoKey) {
        this.videoKey = videoKey;
        return this;
    }
    
    @Override
     public BuildStep album(AlbumName album) {
        this.album = album;
        return this;
    }
    
    @Override
     public BuildStep hashKey(String hashKey) {
        this.hashKey = hashKey;
        return this;
    }
    
    @Override
     public BuildStep orderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
        return this;
    }
    
    @Override
     public BuildStep width(String width) {
        this.width = width;
        return this;
    }
    
    @Override
     public BuildStep height(String height) {
        this.height = height;
        return this;
    }
    
    @Override
     public BuildStep imageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
        return this;
    }
    
    @Override
     public BuildStep type(PictureMetaType type) {
        this.type = type;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep post(Post post) {
        this.post = post;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referencing an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Passing null here has the same effect as never calling id: build then generates a UUID.
        this.id = id;
        return this;
    }
  }
  

  // Inner, non-static class, so it is created only through an existing PictureMeta's
  // copyOfBuilder; its overrides narrow each return type to CopyOfBuilder so chained calls keep
  // the subclass type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String postCommentId, String userGroupId, String messageId, String imagekey, String videoKey, AlbumName album, String hashKey, Integer orderIndex, String width, String height, ImageSize imageSize, PictureMetaType type, Temporal.DateTime createdAt, Post post) {
      // id is set first through super, then userId re-checks for null and throws
      // NullPointerException when the source record's userID was null.
      super.id(id);
      super.userId(userId)
        .postCommentId(postCommentId)
        .userGroupId(userGroupId)
        .messageId(messageId)
        .imagekey(imagekey)
        .videoKey(videoKey)
        .album(album)
        .hashKey(hashKey)
        .orderIndex(orderIndex)
        .width(width)
        .height(height)
        .imageSize(imageSize)
        .type(type)
        .createdAt(createdAt)
        .post(post);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      // The cast holds because the parent setter returns this, which is this CopyOfBuilder; id and
      // build are not overridden, so calling id returns the chain to the BuildStep type.
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder postCommentId(String postCommentId) {
      return (CopyOfBuilder) super.postCommentId(postCommentId);
    }
    
    @Override
     public CopyOfBuilder userGroupId(String userGroupId) {
      return (CopyOfBuilder) super.userGroupId(userGroupId);
    }
    
    @Override
     public CopyOfBuilder messageId(String messageId) {
      return (CopyOfBuilder) super.messageId(messageId);
    }
    
    @Override
     public CopyOfBuilder imagekey(String imagekey) {
      return (CopyOfBuilder) super.imagekey(imagekey);
    }
    
    @Override
     public CopyOfBuilder videoKey(String videoKey) {
      return (CopyOfBuilder) super.videoKey(videoKey);
    }
    
    @Override
     public CopyOfBuilder album(AlbumName album) {
      return (CopyOfBuilder) super.album(album);
    }
    
    @Override
     public CopyOfBuilder hashKey(String hashKey) {
      return (CopyOfBuilder) super.hashKey(hashKey);
    }
    
    @Override
     public CopyOfBuilder orderIndex(Integer orderIndex) {
      return (CopyOfBuilder) super.orderIndex(orderIndex);
    }
    
    @Override
     public CopyOfBuilder width(String width) {
      return (CopyOfBuilder) super.width(width);
    }
    
    @Override
     public CopyOfBuilder height(String height) {
      return (CopyOfBuilder) super.height(height);
    }
    
    @Override
     public CopyOfBuilder imageSize(ImageSize imageSize) {
      return (CopyOfBuilder) super.imageSize(imageSize);
    }
    
    @Override
     public CopyOfBuilder type(PictureMetaType type) {
      return (CopyOfBuilder) super.type(type);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder post(Post post) {
      return (CopyOfBuilder) super.post(post);
    }
  }
  
}
