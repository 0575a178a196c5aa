/*
 * Defines Post, an immutable record that implements the Amplify Model interface, together with its
 * query-field constants, a staged builder and a copy builder. New instances come from builder().
 * Its return type forces visiblity, then postContentType, then createdAt, and only after those are
 * the optional setters and build() reachable; build() draws a random UUID when no id was given.
 * Because every field is final, a change is made by calling copyOfBuilder(), which seeds a
 * CopyOfBuilder with the current values, then setting the fields to alter and building a new Post.
 * equals, hashCode, toString and copyOfBuilder all work over the same 43 constructor-held fields
 * and leave out the eight relation fields that the constructor does not set.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.HasOne;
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

/** This is an auto generated class representing the Post type in your schema. */
@Indexes({@Index(name = "byGroupID", fields = {"groupId"}), @Index(name = "byUser", fields = {"userID"}), @Index(name = "postByDateIndex", fields = {"userID","createdAt"}), @Index(name = "allPostIndex", fields = {"isBlocked","createdAt"}), @Index(name = "postByGroupNDateIndex", fields = {"userGroupID","createdAt"})})
@ModelConfig(pluralName = "Posts", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
@SuppressWarnings("unused")
public final class Post implements Model {
  // Each constant pairs the model name "Post" with a stored field name for use in query
  // predicates. The string is the stored name, not the Java field name. For the four BelongsTo
  // relations it is the foreign-key column, so USER targets "userID", POST_CATEGORY_GROUP targets
  // "groupId", WALL_POST_USER_INFO targets "wallPostUserID" and USER_GROUP_INFO targets
  // "userGroupID". A renamed stored field has to be renamed here too, because this string is all
  // that links the constant to the field.
  public static final QueryField ID = field("Post", "id");
  public static final QueryField POST_CATEGORY_ID = field("Post", "postCategoryID");
  public static final QueryField TOTAL_LIKES = field("Post", "totalLikes");
  public static final QueryField TOTAL_COMMENTS = field("Post", "totalComments");
  public static final QueryField TOTAL_SHARES = field("Post", "totalShares");
  // The stored spelling "visiblity" is used here, in the field and in the getter, so predicates
  // must use it exactly as written.
  public static final QueryField VISIBLITY = field("Post", "visiblity");
  public static final QueryField POST_CONTENT_TYPE = field("Post", "postContentType");
  public static final QueryField POST_CONTENT = field("Post", "postContent");
  // USER points at the userID key rather than at the User object, so a predicate on it compares
  // the stored key, which holds the linked User's id.
  public static final QueryField USER = field("Post", "userID");
  public static final QueryField POST_CATEGORY_GROUP = field("Post", "groupId");
  public static final QueryField CREATED_AT = field("Post", "createdAt");
  public static final QueryField UPDATED_AT = field("Post", "updatedAt");
  public static final QueryField IS_SHARE_POST = field("Post", "isSharePost");
  public static final QueryField SHARE_POST_META_ID = field("Post", "sharePostMetaID");
  public static final QueryField IS_WALL_POST = field("Post", "isWallPost");
  public static final QueryField WALL_POST_USER_INFO = field("Post", "wallPostUserID");
  public static final QueryField IS_GROUP_POST = field("Post", "isGroupPost");
  public static final QueryField SHOULD_HIDEFOLLOW_SUGESSION_VIEW = field("Post", "shouldHidefollowSugessionView");
  public static final QueryField IS_POST_TEXT_EXPENDED = field("Post", "isPostTextExpended");
  public static final QueryField USER_GROUP_INFO = field("Post", "userGroupID");
  public static final QueryField POST_USING_DEVICE = field("Post", "postUsingDevice");
  public static final QueryField LINKPOST_URL = field("Post", "linkpostURL");
  public static final QueryField LINKPOST_DESCRIPTION = field("Post", "linkpostDescription");
  public static final QueryField LINKPOST_TITLE = field("Post", "linkpostTitle");
  public static final QueryField IS_PIN_POST = field("Post", "isPinPost");
  public static final QueryField IS_SCHEDULEPOST = field("Post", "isSchedulepost");
  public static final QueryField TURN_OFF_NOTIFICATION = field("Post", "turnOffNotification");
  public static final QueryField IS_BLOCKED = field("Post", "isBlocked");
  public static final QueryField VIDEO_UPLOAD_STATUS = field("Post", "videoUploadStatus");
  public static final QueryField STATUS = field("Post", "status");
  public static final QueryField FRAME_NUMBER = field("Post", "frameNumber");
  public static final QueryField HAS_MENTION = field("Post", "hasMention");
  public static final QueryField CUSTOM_POST_CONTENT = field("Post", "customPostContent");
  public static final QueryField SHARED_HAS_MENTION = field("Post", "sharedHasMention");
  public static final QueryField CUSTOM_SHARED_POST_CONTENT = field("Post", "customSharedPostContent");
  public static final QueryField IS_VIDEO_POST = field("Post", "isVideoPost");
  // MEAM_ID and the meme-related constants after it map to plain String fields with no relation
  // annotation, so nothing in this class links them to another model.
  public static final QueryField MEAM_ID = field("Post", "meamID");
  public static final QueryField MEMELIST_CLASS_NAME = field("Post", "memelistClassName");
  public static final QueryField MEME_INPUT_ADD_CLASS_NAME = field("Post", "memeInputAddClassName");
  public static final QueryField MEME_PREVIEW_CLASS_NAME = field("Post", "memePreviewClassName");
  public static final QueryField IS_FOLLOWED = field("Post", "isFollowed");
  // Unlike its neighbours, this stored name is snake_case, "like_user_status", matching the Java
  // field; the builder setter and the getter use likeUserStatus instead.
  public static final QueryField LIKE_USER_STATUS = field("Post", "like_user_status");
  public static final QueryField LIKE_ID = field("Post", "likeID");
  // Apart from the three staged fields, this is the only field marked isRequired. It is set by
  // Builder.build (from id() or a fresh UUID), by justId, or copied in by CopyOfBuilder; the
  // constructor itself does not check it.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID") String postCategoryID;
  private final @ModelField(targetType="Int") Integer totalLikes;
  private final @ModelField(targetType="Int") Integer totalComments;
  private final @ModelField(targetType="Int") Integer totalShares;
  // Required in the schema, and Builder.visiblity rejects null, but the constructor accepts null,
  // so a Post from justId holds null here. The type name Visibilty and the field name visiblity
  // are spelled differently, and both must be used as written.
  private final @ModelField(targetType="Visibilty", isRequired = true) Visibilty visiblity;
  // The second required value, set through the PostContentTypeStep stage; Builder.postContentType
  // throws NullPointerException on null.
  private final @ModelField(targetType="PostContentType", isRequired = true) PostContentType postContentType;
  private final @ModelField(targetType="String") String postContent;
  // BelongsTo with targetName "userID": the linked User's key is stored under userID. That column
  // is also the ownerField of the owner auth rule, checked against the "sub" claim, and the key of
  // the byUser and postByDateIndex indexes. The User object itself is held here and feeds equals,
  // hashCode and toString through the User class's own methods.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "userID", type = User.class) User user;
  // A HasMany list tied to PictureMeta through that model's "post" field. It is not a constructor
  // parameter, so the constructor leaves it at null. It is absent from equals, hashCode, toString
  // and copyOfBuilder, so a copy built through copyOfBuilder does not carry it over.
  private final @ModelField(targetType="PictureMeta") @HasMany(associatedWith = "post", type = PictureMeta.class) List<PictureMeta> pictureMeta = null;
  // The second BelongsTo relation. The Group's key is stored as "groupId", which is also the key
  // of the byGroupID index; note the lower-case "Id" here, against "ID" in most other keys.
  private final @ModelField(targetType="Group") @BelongsTo(targetName = "groupId", type = Group.class) Group postCategoryGroup;
  // A HasOne PostCategory associated through the category's "id". The separate postCategoryID
  // string is what the constructor, the builders and equals handle; this object starts as null,
  // like the other relation fields.
  private final @ModelField(targetType="PostCategory") @HasOne(associatedWith = "id", type = PostCategory.class) PostCategory postCategory = null;
  // A HasMany list of PostUserTag rows joined on their postID. Neither the constructor nor the
  // builders set it.
  private final @ModelField(targetType="PostUserTag") @HasMany(associatedWith = "postID", type = PostUserTag.class) List<PostUserTag> tagUsers = null;
  // Required, and the sort field in postByDateIndex, allPostIndex and postByGroupNDateIndex. It is
  // a plain String, not a date type, so nothing in this class checks its format, and equals
  // compares it as text.
  private final @ModelField(targetType="String", isRequired = true) String createdAt;
  // Unlike createdAt, this uses the Temporal.DateTime type mapped to AWSDateTime. It is optional
  // and has no builder stage of its own.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedAt;
  private final @ModelField(targetType="Boolean") Boolean isSharePost;
  // Holds the key of the shared post's SharePostMeta. The sharePostMeta object below starts as
  // null and is left out of equality, so only this id takes part in equals and hashCode.
  private final @ModelField(targetType="ID") String sharePostMetaID;
  private final @ModelField(targetType="SharePostMeta") @HasOne(associatedWith = "id", type = SharePostMeta.class) SharePostMeta sharePostMeta = null;
  private final @ModelField(targetType="Boolean") Boolean isWallPost;
  // A second BelongsTo relation to User, stored under "wallPostUserID" and separate from the
  // author relation held in user; both User objects feed equals and hashCode.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "wallPostUserID", type = User.class) User wallPostUserInfo;
  private final @ModelField(targetType="Boolean") Boolean isGroupPost;
  private final @ModelField(targetType="Boolean") Boolean shouldHidefollowSugessionView;
  private final @ModelField(targetType="Boolean") Boolean isPostTextExpended;
  // BelongsTo a UserGroup, stored under "userGroupID". That column is the first field of
  // postByGroupNDateIndex, with createdAt as its second.
  private final @ModelField(targetType="UserGroup") @BelongsTo(targetName = "userGroupID", type = UserGroup.class) UserGroup userGroupInfo;
  private final @ModelField(targetType="String") String postUsingDevice;
  private final @ModelField(targetType="String") String linkpostURL;
  private final @ModelField(targetType="String") String linkpostDescription;
  private final @ModelField(targetType="String") String linkpostTitle;
  // postLikes and myLikeStatus are both HasMany Likes associated through the same postID field, so
  // the annotations alone do not tell them apart. Both start as null and the constructor does not
  // set either.
  private final @ModelField(targetType="Likes") @HasMany(associatedWith = "postID", type = Likes.class) List<Likes> postLikes = null;
  private final @ModelField(targetType="Likes") @HasMany(associatedWith = "postID", type = Likes.class) List<Likes> myLikeStatus = null;
  // Comments associate through "post", as pictureMeta does, rather than through a postID key.
  // Starts as null.
  private final @ModelField(targetType="PostComment") @HasMany(associatedWith = "post", type = PostComment.class) List<PostComment> postComments = null;
  private final @ModelField(targetType="Boolean") Boolean isPinPost;
  // The element class is named turnOffNotification, the same as the Boolean field two lines below.
  // Here the word names the type inside List<turnOffNotification>; elsewhere it names the flag.
  private final @ModelField(targetType="turnOffNotification") @HasMany(associatedWith = "postID", type = turnOffNotification.class) List<turnOffNotification> turnOffNotifications = null;
  private final @ModelField(targetType="Boolean") Boolean isSchedulepost;
  private final @ModelField(targetType="Boolean") Boolean turnOffNotification;
  // Held as a String, not a Boolean, and used as the first field of allPostIndex, with createdAt
  // second; the builder setter and the getter also take and return String.
  private final @ModelField(targetType="String") String isBlocked;
  private final @ModelField(targetType="Int") Integer videoUploadStatus;
  private final @ModelField(targetType="Int") Integer status;
  private final @ModelField(targetType="Int") Integer frameNumber;
  private final @ModelField(targetType="Boolean") Boolean hasMention;
  private final @ModelField(targetType="String") String customPostContent;
  private final @ModelField(targetType="String") String sharedHasMention;
  private final @ModelField(targetType="String") String customSharedPostContent;
  // Declared as Integer with schema type Int despite its name, so callers read and set a number
  // here.
  private final @ModelField(targetType="Int") Integer isVideoPost;
  private final @ModelField(targetType="String") String meamID;
  private final @ModelField(targetType="String") String memelistClassName;
  private final @ModelField(targetType="String") String memeInputAddClassName;
  private final @ModelField(targetType="String") String memePreviewClassName;
  private final @ModelField(targetType="Boolean") Boolean isFollowed;
  // The only snake_case field; the builder setter likeUserStatus and the getter getLikeUserStatus
  // map to it.
  private final @ModelField(targetType="Boolean") Boolean like_user_status;
  private final @ModelField(targetType="String") String likeID;
  public String getId() {
      return id;
  }
  
  // Method names use "Id" while the field and stored names use "ID"; this returns postCategoryID
  // unchanged.
  public String getPostCategoryId() {
      return postCategoryID;
  }
  
  public Integer getTotalLikes() {
      return totalLikes;
  }
  
  public Integer getTotalComments() {
      return totalComments;
  }
  
  public Integer getTotalShares() {
      return totalShares;
  }
  
  public Visibilty getVisiblity() {
      return visiblity;
  }
  
  public PostContentType getPostContentType() {
      return postContentType;
  }
  
  public String getPostContent() {
      return postContent;
  }
  
  public User getUser() {
      return user;
  }
  
  // Returns the field reference directly, without a copy. The constructor does not fill this list,
  // so on an instance from the constructor it is null rather than empty, and callers need a null
  // check.
  public List<PictureMeta> getPictureMeta() {
      return pictureMeta;
  }
  
  public Group getPostCategoryGroup() {
      return postCategoryGroup;
  }
  
  // Null unless set outside the constructor, like every relation object in this class.
  public PostCategory getPostCategory() {
      return postCategory;
  }
  
  public List<PostUserTag> getTagUsers() {
      return tagUsers;
  }
  
  public String getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  public Boolean getIsSharePost() {
      return isSharePost;
  }
  
  public String getSharePostMetaId() {
      return sharePostMetaID;
  }
  
  // Returns the relation object, which starts as null; the key stored in sharePostMetaID is read
  // through getSharePostMetaId instead.
  public SharePostMeta getSharePostMeta() {
      return sharePostMeta;
  }
  
  public Boolean getIsWallPost() {
      return isWallPost;
  }
  
  public User getWallPostUserInfo() {
      return wallPostUserInfo;
  }
  
  public Boolean getIsGroupPost() {
      return isGroupPost;
  }
  
  public Boolean getShouldHidefollowSugessionView() {
      return shouldHidefollowSugessionView;
  }
  
  public Boolean getIsPostTextExpended() {
      return isPostTextExpended;
  }
  
  public UserGroup getUserGroupInfo() {
      return userGroupInfo;
  }
  
  public String getPostUsingDevice() {
      return postUsingDevice;
  }
  
  public String getLinkpostUrl() {
      return linkpostURL;
  }
  
  public String getLinkpostDescription() {
      return linkpostDescription;
  }
  
  public String getLinkpostTitle() {
      return linkpostTitle;
  }
  
  public Boolean getIsPinPost() {
      return isPinPost;
  }
  
  public Boolean getIsSchedulepost() {
      return isSchedulepost;
  }
  
  public Boolean getTurnOffNotification() {
      return turnOffNotification;
  }
  
  // Returns isBlocked as the stored String; any reading of it as a flag is up to the caller.
  public String getIsBlocked() {
      return isBlocked;
  }
  
  public Integer getVideoUploadStatus() {
      return videoUploadStatus;
  }
  
  public Integer getStatus() {
      return status;
  }
  
  public Integer getFrameNumber() {
      return frameNumber;
  }
  
  public Boolean getHasMention() {
      return hasMention;
  }
  
  public String getCustomPostContent() {
      return customPostContent;
  }
  
  public String getSharedHasMention() {
      return sharedHasMention;
  }
  
  public String getCustomSharedPostContent() {
      return customSharedPostContent;
  }
  
  // Returns the Integer held in isVideoPost, not a Boolean.
  public Integer getIsVideoPost() {
      return isVideoPost;
  }
  
  public String getMeamId() {
      return meamID;
  }
  
  public String getMemelistClassName() {
      return memelistClassName;
  }
  
  public String getMemeInputAddClassName() {
      return memeInputAddClassName;
  }
  
  public String getMemePreviewClassName() {
      return memePreviewClassName;
  }
  
  // Both like lists are returned as held, without a copy; on a Post from the constructor each one
  // is null.
  public List<Likes> getPostLikes() {
      return postLikes;
  }
  
  public List<Likes> getMyLikeStatus() {
      return myLikeStatus;
  }
  
  public List<PostComment> getPostComments() {
      return postComments;
  }
  
  public List<turnOffNotification> getTurnOffNotifications() {
      return turnOffNotifications;
  }
  
  public Boolean getIsFollowed() {
      return isFollowed;
  }
  
  // The camelCase getter for the snake_case field like_user_status.
  public Boolean getLikeUserStatus() {
      return like_user_status;
  }
  
  public String getLikeId() {
      return likeID;
  }
  
  // Private, so within this code instances come only from Builder.build and justId. It assigns
  // each argument to the field of the same name without checks; the non-null rules for the staged
  // fields live in the Builder setters. Arguments are positional and many neighbours share a type
  // (String, Boolean, Integer), so a swapped pair at a call site still compiles. When a field is
  // added, build, justId, copyOfBuilder and this parameter order must be kept in step.
  private Post(String id, String postCategoryID, Integer totalLikes, Integer totalComments, Integer totalShares, Visibilty visiblity, PostContentType postContentType, String postContent, User user, Group postCategoryGroup, String createdAt, Temporal.DateTime updatedAt, Boolean isSharePost, String sharePostMetaID, Boolean isWallPost, User wallPostUserInfo, Boolean isGroupPost, Boolean shouldHidefollowSugessionView, Boolean isPostTextExpended, UserGroup userGroupInfo, String postUsingDevice, String linkpostURL, String linkpostDescription, String linkpostTitle, Boolean isPinPost, Boolean isSchedulepost, Boolean turnOffNotification, String isBlocked, Integer videoUploadStatus, Integer status, Integer frameNumber, Boolean hasMention, String customPostContent, String sharedHasMention, String customSharedPostContent, Integer isVideoPost, String meamID, String memelistClassName, String memeInputAddClassName, String memePreviewClassName, Boolean isFollowed, Boolean like_user_status, String likeID) {
    this.id = id;
    this.postCategoryID = postCategoryID;
    this.totalLikes = totalLikes;
    this.totalComments = totalComments;
    this.totalShares = totalShares;
    this.visiblity = visiblity;
    this.postContentType = postContentType;
    this.postContent = postContent;
    this.user = user;
    this.postCategoryGroup = postCategoryGroup;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.isSharePost = isSharePost;
    this.sharePostMetaID = sharePostMetaID;
    this.isWallPost = isWallPost;
    this.wallPostUserInfo = wallPostUserInfo;
    this.isGroupPost = isGroupPost;
    this.shouldHidefollowSugessionView = shouldHidefollowSugessionView;
    this.isPostTextExpended = isPostTextExpended;
    this.userGroupInfo = userGroupInfo;
    this.postUsingDevice = postUsingDevice;
    this.linkpostURL = linkpostURL;
    this.linkpostDescription = linkpostDescription;
    this.linkpostTitle = linkpostTitle;
    this.isPinPost = isPinPost;
    this.isSchedulepost = isSchedulepost;
    this.turnOffNotification = turnOffNotification;
    this.isBlocked = isBlocked;
    this.videoUploadStatus = videoUploadStatus;
    this.status = status;
    this.frameNumber = frameNumber;
    this.hasMention = hasMention;
    this.customPostContent = customPostContent;
    this.sharedHasMention = sharedHasMention;
    this.customSharedPostContent = customSharedPostContent;
    this.isVideoPost = isVideoPost;
    this.meamID = meamID;
    this.memelistClassName = memelistClassName;
    this.memeInputAddClassName = memeInputAddClassName;
    this.memePreviewClassName = memePreviewClassName;
    this.isFollowed = isFollowed;
    this.like_user_status = like_user_status;
    this.likeID = likeID;
  }
  
  // The identity check comes first, then a getClass comparison, which rules out null and other
  // classes; because Post is final, this acts like an instanceof test. The remaining branch
  // compares every constructor-held field with ObjectsCompat.equals, which treats two nulls as
  // equal. For example, two Posts with the same id but totalLikes 3 and 4 are not equal, while the
  // eight relation fields never affect the result.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Post post = (Post) obj;
      // Nested models (user, postCategoryGroup, wallPostUserInfo, userGroupInfo) are compared with
      // their own equals, so the result also depends on those classes. The && chain stops at the
      // first field that differs.
      return ObjectsCompat.equals(getId(), post.getId()) &&
              ObjectsCompat.equals(getPostCategoryId(), post.getPostCategoryId()) &&
              ObjectsCompat.equals(getTotalLikes(), post.getTotalLikes()) &&
              ObjectsCompat.equals(getTotalComments(), post.getTotalComments()) &&
              ObjectsCompat.equals(getTotalShares(), post.getTotalShares()) &&
              ObjectsCompat.equals(getVisiblity(), post.getVisiblity()) &&
              ObjectsCompat.equals(getPostContentType(), post.getPostContentType()) &&
              ObjectsCompat.equals(getPostContent(), post.getPostContent()) &&
              ObjectsCompat.equals(getUser(), post.getUser()) &&
              ObjectsCompat.equals(getPostCategoryGroup(), post.getPostCategoryGroup()) &&
              ObjectsCompat.equals(getCreatedAt(), post.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), post.getUpdatedAt()) &&
              ObjectsCompat.equals(getIsSharePost(), post.getIsSharePost()) &&
              ObjectsCompat.equals(getSharePostMetaId(), post.getSharePostMetaId()) &&
              ObjectsCompat.equals(getIsWallPost(), post.getIsWallPost()) &&
              ObjectsCompat.equals(getWallPostUserInfo(), post.getWallPostUserInfo()) &&
              ObjectsCompat.equals(getIsGroupPost(), post.getIsGroupPost()) &&
              ObjectsCompat.equals(getShouldHidefollowSugessionView(), post.getShouldHidefollowSugessionView()) &&
              ObjectsCompat.equals(getIsPostTextExpended(), post.getIsPostTextExpended()) &&
              ObjectsCompat.equals(getUserGroupInfo(), post.getUserGroupInfo()) &&
              ObjectsCompat.equals(getPostUsingDevice(), post.getPostUsingDevice()) &&
              ObjectsCompat.equals(getLinkpostUrl(), post.getLinkpostUrl()) &&
              ObjectsCompat.equals(getLinkpostDescription(), post.getLinkpostDescription()) &&
              ObjectsCompat.equals(getLinkpostTitle(), post.getLinkpostTitle()) &&
              ObjectsCompat.equals(getIsPinPost(), post.getIsPinPost()) &&
              ObjectsCompat.equals(getIsSchedulepost(), post.getIsSchedulepost()) &&
              ObjectsCompat.equals(getTurnOffNotification(), post.getTurnOffNotification()) &&
              ObjectsCompat.equals(getIsBlocked(), post.getIsBlocked()) &&
              ObjectsCompat.equals(getVideoUploadStatus(), post.getVideoUploadStatus()) &&
              ObjectsCompat.equals(getStatus(), post.getStatus()) &&
              ObjectsCompat.equals(getFrameNumber(), post.getFrameNumber()) &&
              ObjectsCompat.equals(getHasMention(), post.getHasMention()) &&
              ObjectsCompat.equals(getCustomPostContent(), post.getCustomPostContent()) &&
              ObjectsCompat.equals(getSharedHasMention(), post.getSharedHasMention()) &&
              ObjectsCompat.equals(getCustomSharedPostContent(), post.getCustomSharedPostContent()) &&
              ObjectsCompat.equals(getIsVideoPost(), post.getIsVideoPost()) &&
              ObjectsCompat.equals(getMeamId(), post.getMeamId()) &&
              ObjectsCompat.equals(getMemelistClassName(), post.getMemelistClassName()) &&
              ObjectsCompat.equals(getMemeInputAddClassName(), post.getMemeInputAddClassName()) &&
              ObjectsCompat.equals(getMemePreviewClassName(), post.getMemePreviewClassName()) &&
              ObjectsCompat.equals(getIsFollowed(), post.getIsFollowed()) &&
              ObjectsCompat.equals(getLikeUserStatus(), post.getLikeUserStatus()) &&
              ObjectsCompat.equals(getLikeId(), post.getLikeId());
      }
  }
  
  // Builds one string from String.valueOf of each field, in the same order as equals, writing null
  // as "null" and adding no separators, then returns that string's hashCode. Without separators
  // the field boundaries blur: id "ab" with postCategoryID "c" and id "a" with postCategoryID "bc"
  // both start with "abc" and, if the later fields are equal, hash the same, which hash codes
  // allow. Nested models contribute through their toString output, and the whole string is rebuilt
  // on every call.
  @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getId())
        .append(getPostCategoryId())
        .append(getTotalLikes())
        .append(getTotalComments())
        .append(getTotalShares())
        .append(getVisiblity())
        .append(getPostContentType())
        .append(getPostContent())
        .append(getUser())
        .append(getPostCategoryGroup())
        .append(getCreatedAt())
        .append(getUpdatedAt())
        .append(getIsSharePost())
        .append(getSharePostMetaId())
        .append(getIsWallPost())
        .append(getWallPostUserInfo())
        .append(getIsGroupPost())
        .append(getShouldHidefollowSugessionView())
        .append(getIsPostTextExpended())
        .append(getUserGroupInfo())
        .append(getPostUsingDevice())
        .append(getLinkpostUrl())
        .append(getLinkpostDescription())
        .append(getLinkpostTitle())
        .append(getIsPinPost())
        .append(getIsSchedulepost())
        .append(getTurnOffNotification())
        .append(getIsBlocked())
        .append(getVideoUploadStatus())
        .append(getStatus())
        .append(getFrameNumber())
        .append(getHasMention())
        .append(getCustomPostContent())
        .append(getSharedHasMention())
        .append(getCustomSharedPostContent())
        .append(getIsVideoPost())
        .append(getMeamId())
        .append(getMemelistClassName())
        .append(getMemeInputAddClassName())
        .append(getMemePreviewClassName())
        .append(getIsFollowed())
        .append(getLikeUserStatus())
        .append(getLikeId())
      .toString()
      .hashCode();
  }
  
  // Produces "Post {id=..., postCategoryID=..., ..., likeID=...}" with ", " after every entry
  // except the last. The labels are the stored names (like_user_status, linkpostURL), not the
  // getter names. Null values print as "null" through String.valueOf, and the relation lists are
  // not printed.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Post {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("postCategoryID=" + String.valueOf(getPostCategoryId()) + ", ")
        .append("totalLikes=" + String.valueOf(getTotalLikes()) + ", ")
        .append("totalComments=" + String.valueOf(getTotalComments()) + ", ")
        .append("totalShares=" + String.valueOf(getTotalShares()) + ", ")
        .append("visiblity=" + String.valueOf(getVisiblity()) + ", ")
        .append("postContentType=" + String.valueOf(getPostContentType()) + ", ")
        .append("postContent=" + String.valueOf(getPostContent()) + ", ")
        .append("user=" + String.valueOf(getUser()) + ", ")
        .append("postCategoryGroup=" + String.valueOf(getPostCategoryGroup()) + ", ")
        .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
        .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
        .append("isSharePost=" + String.valueOf(getIsSharePost()) + ", ")
        .append("sharePostMetaID=" + String.valueOf(getSharePostMetaId()) + ", ")
        .append("isWallPost=" + String.valueOf(getIsWallPost()) + ", ")
        .append("wallPostUserInfo=" + String.valueOf(getWallPostUserInfo()) + ", ")
        .append("isGroupPost=" + String.valueOf(getIsGroupPost()) + ", ")
        .append("shouldHidefollowSugessionView=" + String.valueOf(getShouldHidefollowSugessionView()) + ", ")
        .append("isPostTextExpended=" + String.valueOf(getIsPostTextExpended()) + ", ")
        .append("userGroupInfo=" + String.valueOf(getUserGroupInfo()) + ", ")
        .append("postUsingDevice=" + String.valueOf(getPostUsingDevice()) + ", ")
        .append("linkpostURL=" + String.valueOf(getLinkpostUrl()) + ", ")
        .append("linkpostDescription=" + String.valueOf(getLinkpostDescription()) + ", ")
        .append("linkpostTitle=" + String.valueOf(getLinkpostTitle()) + ", ")
        .append("isPinPost=" + String.valueOf(getIsPinPost()) + ", ")
        .append("isSchedulepost=" + String.valueOf(getIsSchedulepost()) + ", ")
        .append("turnOffNotification=" + String.valueOf(getTurnOffNotification()) + ", ")
        .append("isBlocked=" + String.valueOf(getIsBlocked()) + ", ")
        .append("videoUploadStatus=" + String.valueOf(getVideoUploadStatus()) + ", ")
        .append("status=" + String.valueOf(getStatus()) + ", ")
        .append("frameNumber=" + String.valueOf(getFrameNumber()) + ", ")
        .append("hasMention=" + String.valueOf(getHasMention()) + ", ")
        .append("customPostContent=" + String.valueOf(getCustomPostContent()) + ", ")
        .append("sharedHasMention=" + String.valueOf(getSharedHasMention()) + ", ")
        .append("customSharedPostContent=" + String.valueOf(getCustomSharedPostContent()) + ", ")
        .append("isVideoPost=" + String.valueOf(getIsVideoPost()) + ", ")
        .append("meamID=" + String.valueOf(getMeamId()) + ", ")
        .append("memelistClassName=" + String.valueOf(getMemelistClassName()) + ", ")
        .append("memeInputAddClassName=" + String.valueOf(getMemeInputAddClassName()) + ", ")
        .append("memePreviewClassName=" + String.valueOf(getMemePreviewClassName()) + ", ")
        .append("isFollowed=" + String.valueOf(getIsFollowed()) + ", ")
        .append("like_user_status=" + String.valueOf(getLikeUserStatus()) + ", ")
        .append("likeID=" + String.valueOf(getLikeId()))
      .append("}")
      .toString();
  }
  
  // The declared return type is VisiblityStep, so the compiler offers only visiblity() first; each
  // stage's return type unlocks the next, and build() appears only on BuildStep. For example,
  // Post.builder().visiblity(v).postContentType(t).createdAt(c).build() is the shortest chain that
  // compiles.
  public static VisiblityStep builder() {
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
  public static Post justId(String id) {
    // Unlike a built Post, the result holds null in visiblity, postContentType and createdAt,
    // values the Builder would reject. Calling copyOfBuilder() on it therefore throws
    // NullPointerException, because the copy's constructor routes those nulls through the checked
    // setters. It is also not equal to a fully built Post with the same id, since the other fields
    // differ.
    return new Post(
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
  
  // Passes the current value of each constructor-held field, in constructor order, to
  // CopyOfBuilder. The relation fields are not passed, so the copy has them at null. This instance
  // is not changed; the caller sets the fields to alter and calls build(), which keeps the
  // existing id. If visiblity, postContentType or createdAt is null here, this call throws
  // NullPointerException.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      postCategoryID,
      totalLikes,
      totalComments,
      totalShares,
      visiblity,
      postContentType,
      postContent,
      user,
      postCategoryGroup,
      createdAt,
      updatedAt,
      isSharePost,
      sharePostMetaID,
      isWallPost,
      wallPostUserInfo,
      isGroupPost,
      shouldHidefollowSugessionView,
      isPostTextExpended,
      userGroupInfo,
      postUsingDevice,
      linkpostURL,
      linkpostDescription,
      linkpostTitle,
      isPinPost,
      isSchedulepost,
      turnOffNotification,
      isBlocked,
      videoUploadStatus,
      status,
      frameNumber,
      hasMention,
      customPostContent,
      sharedHasMention,
      customSharedPostContent,
      isVideoPost,
      meamID,
      memelistClassName,
      memeInputAddClassName,
      memePreviewClassName,
      isFollowed,
      like_user_status,
      likeID);
  }
  // First stage: its only method returns PostContentTypeStep, so visiblity must be given before
  // anything else.
  public interface VisiblityStep {
    PostContentTypeStep visiblity(Visibilty visiblity);
  }
  

  // Second stage, reached only from visiblity(); it returns CreatedAtStep.
  public interface PostContentTypeStep {
    CreatedAtStep postContentType(PostContentType postContentType);
  }
  

  // Third stage; once createdAt() is called, every optional setter and build() become available.
  public interface CreatedAtStep {
    BuildStep createdAt(String createdAt);
  }
  

  // Last stage. Every optional setter returns BuildStep, so they can be called in any order and
  // any number of times, and the last call for a field wins. id sits here rather than in a stage
  // because build() supplies one when it is missing. The three required values have no setter on
  // this interface, so a plain builder cannot change them after their stage.
  public interface BuildStep {
    Post build();
    BuildStep id(String id);
    BuildStep postCategoryId(String postCategoryId);
    BuildStep totalLikes(Integer totalLikes);
    BuildStep totalComments(Integer totalComments);
    BuildStep totalShares(Integer totalShares);
    BuildStep postContent(String postContent);
    BuildStep user(User user);
    BuildStep postCategoryGroup(Group postCategoryGroup);
    BuildStep updatedAt(Temporal.DateTime updatedAt);
    BuildStep isSharePost(Boolean isSharePost);
    BuildStep sharePostMetaId(String sharePostMetaId);
    BuildStep isWallPost(Boolean isWallPost);
    BuildStep wallPostUserInfo(User wallPostUserInfo);
    BuildStep isGroupPost(Boolean isGroupPost);
    BuildStep shouldHidefollowSugessionView(Boolean shouldHidefollowSugessionView);
    BuildStep isPostTextExpended(Boolean isPostTextExpended);
    BuildStep userGroupInfo(UserGroup userGroupInfo);
    BuildStep postUsingDevice(String postUsingDevice);
    BuildStep linkpostUrl(String linkpostUrl);
    BuildStep linkpostDescription(String linkpostDescription);
    BuildStep linkpostTitle(String linkpostTitle);
    BuildStep isPinPost(Boolean isPinPost);
    BuildStep isSchedulepost(Boolean isSchedulepost);
    BuildStep turnOffNotification(Boolean turnOffNotification);
    BuildStep isBlocked(String isBlocked);
    BuildStep videoUploadStatus(Integer videoUploadStatus);
    BuildStep status(Integer status);
    BuildStep frameNumber(Integer frameNumber);
    BuildStep hasMention(Boolean hasMention);
    BuildStep customPostContent(String customPostContent);
    BuildStep sharedHasMention(String sharedHasMention);
    BuildStep customSharedPostContent(String customSharedPostContent);
    BuildStep isVideoPost(Integer isVideoPost);
    BuildStep meamId(String meamId);
    BuildStep memelistClassName(String memelistClassName);
    BuildStep memeInputAddClassName(String memeInputAddClassName);
    BuildStep memePreviewClassName(String memePreviewClassName);
    BuildStep isFollowed(Boolean isFollowed);
    BuildStep likeUserStatus(Boolean likeUserStatus);
    BuildStep likeId(String likeId);
  }
  

  // Implements every stage with a single mutable object; each setter stores its argument and
  // returns this. build() reads the fields without clearing them, so a Builder reused after
  // build() starts from the earlier values, and a second build() without id() yields a Post with a
  // different random id.
  public static class Builder implements VisiblityStep, PostContentTypeStep, CreatedAtStep, BuildStep {
    /**
     * These fields mirror the constructor-held fields of Post and stay null until a setter runs.
     */
    private String id;
    private String postCategoryID;
    private Integer totalLikes;
    private Integer totalComments;
    private Integer totalShares;
    private Visibilty visiblity;
    private PostContentType postContentType;
    private String postContent;
    private User user;
    private Group postCategoryGroup;
    private String createdAt;
    private Temporal.DateTime updatedAt;
    private Boolean isSharePost;
    private String sharePostMetaID;
    private Boolean isWallPost;
    private User wallPostUserInfo;
    private Boolean isGroupPost;
    private Boolean shouldHidefollowSugessionView;
    private Boolean isPostTextExpended;
    private UserGroup userGroupInfo;
    private String postUsingDevice;
    private String linkpostURL;
    private String linkpostDescription;
    private String linkpostTitle;
    private Boolean isPinPost;
    private Boolean isSchedulepost;
    private Boolean turnOffNotification;
    private String isBlocked;
    private Integer videoUploadStatus;
    private Integer status;
    private Integer frameNumber;
    private Boolean hasMention;
    private String customPostContent;
    private String sharedHasMention;
    private String customSharedPostContent;
    private Integer isVideoPost;
    private String meamID;
    private String memelistClassName;
    private String memeInputAddClassName;
    private String memePreviewClassName;
    private Boolean isFollowed;
    private Boolean like_user_status;
    private String likeID;
    @Override
     public Post build() {
        // A missing id is replaced by UUID.randomUUID().toString(), a 36-character text form, on
        // each build() call. The new value is not stored back in this.id, so two build() calls on
        // the same builder without id() produce different ids and unequal Posts.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Post(
          id,
          postCategoryID,
          totalLikes,
          totalComments,
          totalShares,
          visiblity,
          postContentType,
          postContent,
          user,
          postCategoryGroup,
          createdAt,
          updatedAt,
          isSharePost,
          sharePostMetaID,
          isWallPost,
          wallPostUserInfo,
          isGroupPost,
          shouldHidefollowSugessionView,
          isPostTextExpended,
          userGroupInfo,
          postUsingDevice,
          linkpostURL,
          linkpostDescription,
          linkpostTitle,
          isPinPost,
          isSchedulepost,
          turnOffNotification,
          isBlocked,
          videoUploadStatus,
          status,
          frameNumber,
          hasMention,
          customPostContent,
          sharedHasMention,
          customSharedPostContent,
          isVideoPost,
          meamID,
          memelistClassName,
          memeInputAddClassName,
          memePreviewClassName,
          isFollowed,
          like_user_status,
          likeID);
    }
    
    @Override
     public PostContentTypeStep visiblity(Visibilty visiblity) {
        // requireNonNull throws NullPointerException on null; this is where the builder path
        // enforces a value for a required schema field. The staged types make sure this setter
        // runs before build() can be reached.
        Objects.requireNonNull(visiblity);
        this.visiblity = visiblity;
        return this;
    }
    
    @Override
     public CreatedAtStep postContentType(PostContentType postContentType) {
        // The same check for postContentType; the CreatedAtStep return type moves the chain to its
        // last required stage.
        Objects.requireNonNull(postContentType);
        this.postContentType = postContentType;
        return this;
    }
    
    @Override
     public BuildStep createdAt(String createdAt) {
        // Only non-null is checked, not content: any string passes, since the field holds plain
        // text.
        Objects.requireNonNull(createdAt);
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep postCategoryId(String postCategoryId) {
        // The camelCase parameter postCategoryId lands in the field postCategoryID. Optional
        // setters accept null and simply store it, which clears an earlier value.
        this.postCategoryID = postCategoryId;
        return this;
    }
    
    @Override
     public BuildStep totalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
        return this;
    }
    
    @Override
     public BuildStep totalComments(Integer totalComments) {
        this.totalComments = totalComments;
        return this;
    }
    
    @Override
     public BuildStep totalShares(Integer totalShares) {
        this.totalShares = totalShares;
        return this;
    }
    
    @Override
     public BuildStep postContent(String postContent) {
        this.postContent = postContent;
        return this;
    }
    
    @Override
     public BuildStep user(User user) {
        this.user = user;
        return this;
    }
    
    @Override
     public BuildStep postCategoryGroup(Group postCategoryGroup) {
        this.postCategoryGroup = postCategoryGroup;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(Temporal.DateTime updatedAt) {
        // build() does not fill updatedAt, so a Post from the builder holds null here unless this
        // setter is called.
        this.updatedAt = updatedAt;
        return this;
    }
    
    @Override
     public BuildStep isSharePost(Boolean isSharePost) {
        this.isSharePost = isSharePost;
        return this;
    }
    
    @Override
     public BuildStep sharePostMetaId(String sharePostMetaId) {
        this.sharePostMetaID = sharePostMetaId;
        return this;
    }
    
    @Override
     public BuildStep isWallPost(Boolean isWallPost) {
        this.isWallPost = isWallPost;
        return this;
    }
    
    @Override
     public BuildStep wallPostUserInfo(User wallPostUserInfo) {
        this.wallPostUserInfo = wallPostUserInfo;
        return this;
    }
    
    @Override
     public BuildStep isGroupPost(Boolean isGroupPost) {
        this.isGroupPost = isGroupPost;
        return this;
    }
    
    @Override
     public BuildStep shouldHidefollowSugessionView(Boolean shouldHidefollowSugessionView) {
        this.shouldHidefollowSugessionView = shouldHidefollowSugessionView;
        return this;
    }
    
    @Override
     public BuildStep isPostTextExpended(Boolean isPostTextExpended) {
        this.isPostTextExpended = isPostTextExpended;
        return this;
    }
    
    @Override
     public BuildStep userGroupInfo(UserGroup userGroupInfo) {
        this.userGroupInfo = userGroupInfo;
        return this;
    }
    
    @Override
     public BuildStep postUsingDevice(String postUsingDevice) {
        this.postUsingDevice = postUsingDevice;
        return this;
    }
    
    @Override
     public BuildStep linkpostUrl(String linkpostUrl) {
        this.linkpostURL = linkpostUrl;
        return this;
    }
    
    @Override
     public BuildStep linkpostDescription(String linkpostDescription) {
        this.linkpostDescription = linkpostDescription;
        return this;
    }
    
    @Override
     public BuildStep linkpostTitle(String linkpostTitle) {
        this.linkpostTitle = linkpostTitle;
        return this;
    }
    
    @Override
     public BuildStep isPinPost(Boolean isPinPost) {
        this.isPinPost = isPinPost;
        return this;
    }
    
    @Override
     public BuildStep isSchedulepost(Boolean isSchedulepost) {
        this.isSchedulepost = isSchedulepost;
        return this;
    }
    
    @Override
     public BuildStep turnOffNotification(Boolean turnOffNotification) {
        this.turnOffNotification = turnOffNotification;
        return this;
    }
    
    @Override
     public BuildStep isBlocked(String isBlocked) {
        // Takes a String, matching the field type and the allPostIndex key.
        this.isBlocked = isBlocked;
        return this;
    }
    
    @Override
     public BuildStep videoUploadStatus(Integer videoUploadStatus) {
        this.videoUploadStatus = videoUploadStatus;
        return this;
    }
    
    @Override
     public BuildStep status(Integer status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep frameNumber(Integer frameNumber) {
        this.frameNumber = frameNumber;
        return this;
    }
    
    @Override
     public BuildStep hasMention(Boolean hasMention) {
        this.hasMention = hasMention;
        return this;
    }
    
    @Override
     public BuildStep customPostContent(String customPostContent) {
        this.customPostContent = customPostContent;
        return this;
    }
    
    @Override
     public BuildStep sharedHasMention(String sharedHasMention) {
        this.sharedHasMention = sharedHasMention;
        return this;
    }
    
    @Override
     public BuildStep customSharedPostContent(String customSharedPostContent) {
        this.customSharedPostContent = customSharedPostContent;
        return this;
    }
    
    @Override
     public BuildStep isVideoPost(Integer isVideoPost) {
        // Stores an Integer, as the field and getter expect.
        this.isVideoPost = isVideoPost;
        return this;
    }
    
    @Override
     public BuildStep meamId(String meamId) {
        // The parameter meamId is stored in the field meamID.
        this.meamID = meamId;
        return this;
    }
    
    @Override
     public BuildStep memelistClassName(String memelistClassName) {
        this.memelistClassName = memelistClassName;
        return this;
    }
    
    @Override
     public BuildStep memeInputAddClassName(String memeInputAddClassName) {
        this.memeInputAddClassName = memeInputAddClassName;
        return this;
    }
    
    @Override
     public BuildStep memePreviewClassName(String memePreviewClassName) {
        this.memePreviewClassName = memePreviewClassName;
        return this;
    }
    
    @Override
     public BuildStep isFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
        return this;
    }
    
    @Override
     public BuildStep likeUserStatus(Boolean likeUserStatus) {
        // The parameter likeUserStatus is stored in the snake_case field like_user_status.
        this.like_user_status = likeUserStatus;
        return this;
    }
    
    @Override
     public BuildStep likeId(String likeId) {
        this.likeID = likeId;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // It has no @Override annotation but still implements BuildStep.id. Passing null makes
        // build() draw a fresh UUID; CopyOfBuilder calls this first with the source id.
        this.id = id;
        return this;
    }
  }
  
  // A non-static inner class, so each instance keeps a reference to the Post that created it, and
  // its private constructor means only copyOfBuilder() makes one. It reuses Builder's fields and
  // build(), overriding the setters only to return CopyOfBuilder.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String postCategoryId, Integer totalLikes, Integer totalComments, Integer totalShares, Visibilty visiblity, PostContentType postContentType, String postContent, User user, Group postCategoryGroup, String createdAt, Temporal.DateTime updatedAt, Boolean isSharePost, String sharePostMetaId, Boolean isWallPost, User wallPostUserInfo, Boolean isGroupPost, Boolean shouldHidefollowSugessionView, Boolean isPostTextExpended, UserGroup userGroupInfo, String postUsingDevice, String linkpostUrl, String linkpostDescription, String linkpostTitle, Boolean isPinPost, Boolean isSchedulepost, Boolean turnOffNotification, String isBlocked, Integer videoUploadStatus, Integer status, Integer frameNumber, Boolean hasMention, String customPostContent, String sharedHasMention, String customSharedPostContent, Integer isVideoPost, String meamId, String memelistClassName, String memeInputAddClassName, String memePreviewClassName, Boolean isFollowed, Boolean likeUserStatus, String likeId) {
      // The source id goes in first, through super.id, so build() keeps it instead of drawing a
      // new UUID.
      super.id(id);
      // The chain walks the staged setters in their required order, then every optional setter. A
      // null required value raises NullPointerException here, before any copy can be built. Every
      // call after the first dispatches to this class's overrides, which return the same object.
      super.visiblity(visiblity)
        .postContentType(postContentType)
        .createdAt(createdAt)
        .postCategoryId(postCategoryId)
        .totalLikes(totalLikes)
        .totalComments(totalComments)
        .totalShares(totalShares)
        .postContent(postContent)
        .user(user)
        .postCategoryGroup(postCategoryGroup)
        .updatedAt(updatedAt)
        .isSharePost(isSharePost)
        .sharePostMetaId(sharePostMetaId)
        .isWallPost(isWallPost)
        .wallPostUserInfo(wallPostUserInfo)
        .isGroupPost(isGroupPost)
        .shouldHidefollowSugessionView(shouldHidefollowSugessionView)
        .isPostTextExpended(isPostTextExpended)
        .userGroupInfo(userGroupInfo)
        .postUsingDevice(postUsingDevice)
        .linkpostUrl(linkpostUrl)
        .linkpostDescription(linkpostDescription)
        .linkpostTitle(linkpostTitle)
        .isPinPost(isPinPost)
        .isSchedulepost(isSchedulepost)
        .turnOffNotification(turnOffNotification)
        .isBlocked(isBlocked)
        .videoUploadStatus(videoUploadStatus)
        .status(status)
        .frameNumber(frameNumber)
        .hasMention(hasMention)
        .customPostContent(customPostContent)
        .sharedHasMention(sharedHasMention)
        .customSharedPostContent(customSharedPostContent)
        .isVideoPost(isVideoPost)
        .meamId(meamId)
        .memelistClassName(memelistClassName)
        .memeInputAddClassName(memeInputAddClassName)
        .memePreviewClassName(memePreviewClassName)
        .isFollowed(isFollowed)
        .likeUserStatus(likeUserStatus)
        .likeId(likeId);
    }
    
    /**
     * Narrows the return type to CopyOfBuilder, so a caller holding a CopyOfBuilder can call any
     * setter, the staged ones included, in any order and again later. The cast holds because
     * Builder's setter returns this, which is this CopyOfBuilder. The null check in
     * Builder.visiblity still runs.
     */
    @Override
     public CopyOfBuilder visiblity(Visibilty visiblity) {
      return (CopyOfBuilder) super.visiblity(visiblity);
    }
    
    @Override
     public CopyOfBuilder postContentType(PostContentType postContentType) {
      return (CopyOfBuilder) super.postContentType(postContentType);
    }
    
    /**
     * createdAt may be replaced on a copy, but Builder.createdAt still rejects null.
     */
    @Override
     public CopyOfBuilder createdAt(String createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder postCategoryId(String postCategoryId) {
      return (CopyOfBuilder) super.postCategoryId(postCategoryId);
    }
    
    @Override
     public CopyOfBuilder totalLikes(Integer totalLikes) {
      return (CopyOfBuilder) super.totalLikes(totalLikes);
    }
    
    @Override
     public CopyOfBuilder totalComments(Integer totalComments) {
      return (CopyOfBuilder) super.totalComments(totalComments);
    }
    
    @Override
     public CopyOfBuilder totalShares(Integer totalShares) {
      return (CopyOfBuilder) super.totalShares(totalShares);
    }
    
    @Override
     public CopyOfBuilder postContent(String postContent) {
      return (CopyOfBuilder) super.postContent(postContent);
    }
    
    @Override
     public CopyOfBuilder user(User user) {
      return (CopyOfBuilder) super.user(user);
    }
    
    @Override
     public CopyOfBuilder postCategoryGroup(Group postCategoryGroup) {
      return (CopyOfBuilder) super.postCategoryGroup(postCategoryGroup);
    }
    
    /**
     * Passing null here clears the copied updatedAt, since the Builder setter stores whatever it
     * is given.
     */
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder isSharePost(Boolean isSharePost) {
      return (CopyOfBuilder) super.isSharePost(isSharePost);
    }
    
    @Override
     public CopyOfBuilder sharePostMetaId(String sharePostMetaId) {
      return (CopyOfBuilder) super.sharePostMetaId(sharePostMetaId);
    }
    
    @Override
     public CopyOfBuilder isWallPost(Boolean isWallPost) {
      return (CopyOfBuilder) super.isWallPost(isWallPost);
    }
    
    @Override
     public CopyOfBuilder wallPostUserInfo(User wallPostUserInfo) {
      return (CopyOfBuilder) super.wallPostUserInfo(wallPostUserInfo);
    }
    
    @Override
     public CopyOfBuilder isGroupPost(Boolean isGroupPost) {
      return (CopyOfBuilder) super.isGroupPost(isGroupPost);
    }
    
    @Override
     public CopyOfBuilder shouldHidefollowSugessionView(Boolean shouldHidefollowSugessionView) {
      return (CopyOfBuilder) super.shouldHidefollowSugessionView(shouldHidefollowSugessionView);
    }
    
    @Override
     public CopyOfBuilder isPostTextExpended(Boolean isPostTextExpended) {
      return (CopyOfBuilder) super.isPostTextExpended(isPostTextExpended);
    }
    
    @Override
     public CopyOfBuilder userGroupInfo(UserGroup userGroupInfo) {
      return (CopyOfBuilder) super.userGroupInfo(userGroupInfo);
    }
    
    @Override
     public CopyOfBuilder postUsingDevice(String postUsingDevice) {
      return (CopyOfBuilder) super.postUsingDevice(postUsingDevice);
    }
    
    @Override
     public CopyOfBuilder linkpostUrl(String linkpostUrl) {
      return (CopyOfBuilder) super.linkpostUrl(linkpostUrl);
    }
    
    @Override
     public CopyOfBuilder linkpostDescription(String linkpostDescription) {
      return (CopyOfBuilder) super.linkpostDescription(linkpostDescription);
    }
    
    @Override
     public CopyOfBuilder linkpostTitle(String linkpostTitle) {
      return (CopyOfBuilder) super.linkpostTitle(linkpostTitle);
    }
    
    @Override
     public CopyOfBuilder isPinPost(Boolean isPinPost) {
      return (CopyOfBuilder) super.isPinPost(isPinPost);
    }
    
    @Override
     public CopyOfBuilder isSchedulepost(Boolean isSchedulepost) {
      return (CopyOfBuilder) super.isSchedulepost(isSchedulepost);
    }
    
    @Override
     public CopyOfBuilder turnOffNotification(Boolean turnOffNotification) {
      return (CopyOfBuilder) super.turnOffNotification(turnOffNotification);
    }
    
    @Override
     public CopyOfBuilder isBlocked(String isBlocked) {
      // Takes a String, like the Builder setter it delegates to.
      return (CopyOfBuilder) super.isBlocked(isBlocked);
    }
    
    @Override
     public CopyOfBuilder videoUploadStatus(Integer videoUploadStatus) {
      return (CopyOfBuilder) super.videoUploadStatus(videoUploadStatus);
    }
    
    @Override
     public CopyOfBuilder status(Integer status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder frameNumber(Integer frameNumber) {
      return (CopyOfBuilder) super.frameNumber(frameNumber);
    }
    
    @Override
     public CopyOfBuilder hasMention(Boolean hasMention) {
      return (CopyOfBuilder) super.hasMention(hasMention);
    }
    
    @Override
     public CopyOfBuilder customPostContent(String customPostContent) {
      return (CopyOfBuilder) super.customPostContent(customPostContent);
    }
    
    @Override
     public CopyOfBuilder sharedHasMention(String sharedHasMention) {
      return (CopyOfBuilder) super.sharedHasMention(sharedHasMention);
    }
    
    @Override
     public CopyOfBuilder customSharedPostContent(String customSharedPostContent) {
      return (CopyOfBuilder) super.customSharedPostContent(customSharedPostContent);
    }
    
    @Override
     public CopyOfBuilder isVideoPost(Integer isVideoPost) {
      return (CopyOfBuilder) super.isVideoPost(isVideoPost);
    }
    
    @Override
     public CopyOfBuilder meamId(String meamId) {
      return (CopyOfBuilder) super.meamId(meamId);
    }
    
    @Override
     public CopyOfBuilder memelistClassName(String memelistClassName) {
      return (CopyOfBuilder) super.memelistClassName(memelistClassName);
    }
    
    @Override
     public CopyOfBuilder memeInputAddClassName(String memeInputAddClassName) {
      return (CopyOfBuilder) super.memeInputAddClassName(memeInputAddClassName);
    }
    
    @Override
     public CopyOfBuilder memePreviewClassName(String memePreviewClassName) {
      return (CopyOfBuilder) super.memePreviewClassName(memePreviewClassName);
    }
    
    @Override
     public CopyOfBuilder isFollowed(Boolean isFollowed) {
      return (CopyOfBuilder) super.isFollowed(isFollowed);
    }
    
    @Override
     public CopyOfBuilder likeUserStatus(Boolean likeUserStatus) {
      return (CopyOfBuilder) super.likeUserStatus(likeUserStatus);
    }
    
    /**
     * Like every override in this class, it adds nothing beyond the cast, so any change in setter
     * behaviour belongs in Builder.
     */
    @Override
     public CopyOfBuilder likeId(String likeId) {
      return (CopyOfBuilder) super.likeId(likeId);
    }
  }
  
}
