/*
 * Defines an immutable DataStore record for a notification, which can be created only through a
 * fluent builder or its copying subclass. Callers start with builder() or copyOfBuilder(), set
 * values through the BuildStep setters, and call build(). build() fills in a random UUID when no
 * id was given and passes every value to the private constructor. The QueryField constants name
 * stored columns for query predicates, and the relationship constants point at the foreign-key
 * columns that the BelongsTo annotations target. The class annotations declare three composite
 * indexes, each keyed on a foreign key plus createdAt, and authorization rules for public IAM
 * callers, signed-in users, and the owner matched by ownerID against the sub claim.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasOne;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** Model for the Notifications type. */
@Indexes({@Index(name = "notificationByCommentIDIndex", fields = {"commentID","createdAt"}),@Index(name = "notificationByPostIDIndex", fields = {"postID","createdAt"}),@Index(name = "notificationByUserIndex", fields = {"ownerID","createdAt"})})
@ModelConfig(pluralName = "Notifications", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ, ModelOperation.CREATE }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "ownerID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class Notifications implements Model {
  // Each constant binds the model name "Notifications" to one stored field name for use in query
  // predicates, so renaming a stored field means changing its string here as well.
  public static final QueryField ID = field("Notifications", "id");
  public static final QueryField OWNER_ID = field("Notifications", "ownerID");
  public static final QueryField SUB_CATEGORY_ID = field("Notifications", "subCategoryID");
  public static final QueryField NOTIFICATION_TYPE = field("Notifications", "notificationType");
  public static final QueryField IS_SEEN = field("Notifications", "isSeen");
  public static final QueryField IS_DETAILS_SEEN = field("Notifications", "isDetailsSeen");
  public static final QueryField NOTIIOS = field("Notifications", "notiios");
  public static final QueryField STAR_BADGE = field("Notifications", "starBadge");
  public static final QueryField RANK_PERCENT = field("Notifications", "rankPercent");
  public static final QueryField IS_ACTION_COMPLETED = field("Notifications", "isActionCompleted");
  public static final QueryField WHOLE_NETWORK = field("Notifications", "wholeNetwork");
  public static final QueryField NOTIFICATION_DATE = field("Notifications", "notificationDate");
  public static final QueryField CREATED_AT = field("Notifications", "createdAt");
  // The relationship constants name the foreign-key column, not the Java field. POST resolves to
  // postID, GROUP to categoryID, USER_GROUP to groupID and USER_INFO to actionCreator, matching
  // each targetName in the BelongsTo annotations below.
  public static final QueryField POST = field("Notifications", "postID");
  public static final QueryField GROUP = field("Notifications", "categoryID");
  public static final QueryField USER_GROUP = field("Notifications", "groupID");
  public static final QueryField COMMENT = field("Notifications", "commentID");
  public static final QueryField REPLY = field("Notifications", "replyID");
  public static final QueryField USER_INFO = field("Notifications", "actionCreator");
  // id is the only field marked required. build() makes it non-null by generating a UUID, while
  // justId and copyOfBuilder pass through whatever id they receive, null included.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID") String ownerID;
  private final @ModelField(targetType="ID") String subCategoryID;
  private final @ModelField(targetType="String") String notificationType;
  private final @ModelField(targetType="Boolean") Boolean isSeen;
  private final @ModelField(targetType="Boolean") Boolean isDetailsSeen;
  private final @ModelField(targetType="String") String notiios;
  // The Int fields are not range-checked anywhere in this class, so a rankPercent of 150 or a
  // negative starBadge is stored exactly as given.
  private final @ModelField(targetType="Int") Integer starBadge;
  private final @ModelField(targetType="Int") Integer rankPercent;
  // isActionCompleted and wholeNetwork are stored as Int rather than Boolean, so any Integer,
  // including null, is accepted by their setters.
  private final @ModelField(targetType="Int") Integer isActionCompleted;
  private final @ModelField(targetType="Int") Integer wholeNetwork;
  // notificationDate is a free-form String that is never parsed, unlike createdAt, which is typed
  // AWSDateTime and is the second key of all three indexes.
  private final @ModelField(targetType="String") String notificationDate;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  // Each BelongsTo field holds the related object, and its targetName gives the foreign-key column
  // stored on this record. The same columns back the POST, GROUP, USER_GROUP, COMMENT, REPLY and
  // USER_INFO query constants.
  private final @ModelField(targetType="Post") @BelongsTo(targetName = "postID", type = Post.class) Post post;
  private final @ModelField(targetType="Group") @BelongsTo(targetName = "categoryID", type = Group.class) Group group;
  private final @ModelField(targetType="UserGroup") @BelongsTo(targetName = "groupID", type = UserGroup.class) UserGroup userGroup;
  // category and subCategory are initialised to null and never assigned. The constructor, both
  // builders, copyOfBuilder, equals, hashCode and toString all leave them out, so nothing in this
  // class gives them any other value.
  private final @ModelField(targetType="PostCategory") @HasOne(associatedWith = "id", type = PostCategory.class) PostCategory category = null;
  private final @ModelField(targetType="PostCategory") @HasOne(associatedWith = "id", type = PostCategory.class) PostCategory subCategory = null;
  private final @ModelField(targetType="PostComment") @BelongsTo(targetName = "commentID", type = PostComment.class) PostComment comment;
  private final @ModelField(targetType="PostCommentReply") @BelongsTo(targetName = "replyID", type = PostCommentReply.class) PostCommentReply reply;
  // The field is named UserInfo with a capital letter, and that spelling also appears in toString
  // output, while its builder setter is userInfo.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "actionCreator", type = User.class) User UserInfo;
  public String getId() {
      return id;
  }
  
  // Getter names spell Id where the backing fields spell ID. For example, getOwnerId returns
  // ownerID and the builder setter ownerId writes it.
  public String getOwnerId() {
      return ownerID;
  }
  
  public String getSubCategoryId() {
      return subCategoryID;
  }
  
  public String getNotificationType() {
      return notificationType;
  }
  
  // Returns the boxed Boolean, which is null when never set, and unboxing that null into a boolean
  // throws NullPointerException.
  public Boolean getIsSeen() {
      return isSeen;
  }
  
  public Boolean getIsDetailsSeen() {
      return isDetailsSeen;
  }
  
  public String getNotiios() {
      return notiios;
  }
  
  public Integer getStarBadge() {
      return starBadge;
  }
  
  public Integer getRankPercent() {
      return rankPercent;
  }
  
  public Integer getIsActionCompleted() {
      return isActionCompleted;
  }
  
  public Integer getWholeNetwork() {
      return wholeNetwork;
  }
  
  public String getNotificationDate() {
      return notificationDate;
  }
  
  // Returns whatever the builder was given; nothing in this class stamps a creation time.
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Post getPost() {
      return post;
  }
  
  public Group getGroup() {
      return group;
  }
  
  public UserGroup getUserGroup() {
      return userGroup;
  }
  
  public PostCategory getCategory() {
      return category;
  }
  
  public PostCategory getSubCategory() {
      return subCategory;
  }
  
  public PostComment getComment() {
      return comment;
  }
  
  public PostCommentReply getReply() {
      return reply;
  }
  
  public User getUserInfo() {
      return UserInfo;
  }
  
  // Private, so instances come only from justId or a builder's build(). It assigns every argument
  // as given, with no null checks, so the related objects are the same references the caller
  // passed in.
  private Notifications(String id, String ownerID, String subCategoryID, String notificationType, Boolean isSeen, Boolean isDetailsSeen, String notiios, Integer starBadge, Integer rankPercent, Integer isActionCompleted, Integer wholeNetwork, String notificationDate, Temporal.DateTime createdAt, Post post, Group group, UserGroup userGroup, PostComment comment, PostCommentReply reply, User UserInfo) {
    this.id = id;
    this.ownerID = ownerID;
    this.subCategoryID = subCategoryID;
    this.notificationType = notificationType;
    this.isSeen = isSeen;
    this.isDetailsSeen = isDetailsSeen;
    this.notiios = notiios;
    this.starBadge = starBadge;
    this.rankPercent = rankPercent;
    this.isActionCompleted = isActionCompleted;
    this.wholeNetwork = wholeNetwork;
    this.notificationDate = notificationDate;
    this.createdAt = createdAt;
    this.post = post;
    this.group = group;
    this.userGroup = userGroup;
    this.comment = comment;
    this.reply = reply;
    this.UserInfo = UserInfo;
  }
  
  @Override
   public boolean equals(Object obj) {
      // The identity check short-circuits the common case, and the exact-class check then rejects
      // null and any object of another class.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Notifications notifications = (Notifications) obj;
      // Two records are equal only when all nineteen constructor-set values match, using
      // ObjectsCompat.equals so that two nulls count as equal. Related objects such as post and
      // UserInfo are compared through their own equals, so the result also depends on those
      // classes.
      return ObjectsCompat.equals(getId(), notifications.getId()) &&
              ObjectsCompat.equals(getOwnerId(), notifications.getOwnerId()) &&
              ObjectsCompat.equals(getSubCategoryId(), notifications.getSubCategoryId()) &&
              ObjectsCompat.equals(getNotificationType(), notifications.getNotificationType()) &&
              ObjectsCompat.equals(getIsSeen(), notifications.getIsSeen()) &&
              ObjectsCompat.equals(getIsDetailsSeen(), notifications.getIsDetailsSeen()) &&
              ObjectsCompat.equals(getNotiios(), notifications.getNotiios()) &&
              ObjectsCompat.equals(getStarBadge(), notifications.getStarBadge()) &&
              ObjectsCompat.equals(getRankPercent(), notifications.getRankPercent()) &&
              ObjectsCompat.equals(getIsActionCompleted(), notifications.getIsActionCompleted()) &&
              ObjectsCompat.equals(getWholeNetwork(), notifications.getWholeNetwork()) &&
              ObjectsCompat.equals(getNotificationDate(), notifications.getNotificationDate()) &&
              ObjectsCompat.equals(getCreatedAt(), notifications.getCreatedAt()) &&
              ObjectsCompat.equals(getPost(), notifications.getPost()) &&
              ObjectsCompat.equals(getGroup(), notifications.getGroup()) &&
              ObjectsCompat.equals(getUserGroup(), notifications.getUserGroup()) &&
              ObjectsCompat.equals(getComment(), notifications.getComment()) &&
              ObjectsCompat.equals(getReply(), notifications.getReply()) &&
              ObjectsCompat.equals(getUserInfo(), notifications.getUserInfo());
      }
  }
  
  @Override
   public int hashCode() {
    // Concatenates every value that equals compares, in the same order, and hashes the resulting
    // string, with each null appending the text "null". For example, justId("a") yields "a"
    // followed by eighteen "null" strings, so two such records share a hash as equals requires.
    // Related objects contribute their own toString output, so hashing a record also renders them.
    return new StringBuilder()
      .append(getId())
      .append(getOwnerId())
      .append(getSubCategoryId())
      .append(getNotificationType())
      .append(getIsSeen())
      .append(getIsDetailsSeen())
      .append(getNotiios())
      .append(getStarBadge())
      .append(getRankPercent())
      .append(getIsActionCompleted())
      .append(getWholeNetwork())
      .append(getNotificationDate())
      .append(getCreatedAt())
      .append(getPost())
      .append(getGroup())
      .append(getUserGroup())
      .append(getComment())
      .append(getReply())
      .append(getUserInfo())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Lists the values in constructor order, renders nulls as "null" through String.valueOf, and
    // embeds each related object's own toString. category and subCategory are not included.
    return new StringBuilder()
      .append("Notifications {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("ownerID=" + String.valueOf(getOwnerId()) + ", ")
      .append("subCategoryID=" + String.valueOf(getSubCategoryId()) + ", ")
      .append("notificationType=" + String.valueOf(getNotificationType()) + ", ")
      .append("isSeen=" + String.valueOf(getIsSeen()) + ", ")
      .append("isDetailsSeen=" + String.valueOf(getIsDetailsSeen()) + ", ")
      .append("notiios=" + String.valueOf(getNotiios()) + ", ")
      .append("starBadge=" + String.valueOf(getStarBadge()) + ", ")
      .append("rankPercent=" + String.valueOf(getRankPercent()) + ", ")
      .append("isActionCompleted=" + String.valueOf(getIsActionCompleted()) + ", ")
      .append("wholeNetwork=" + String.valueOf(getWholeNetwork()) + ", ")
      .append("notificationDate=" + String.valueOf(getNotificationDate()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("post=" + String.valueOf(getPost()) + ", ")
      .append("group=" + String.valueOf(getGroup()) + ", ")
      .append("userGroup=" + String.valueOf(getUserGroup()) + ", ")
      .append("comment=" + String.valueOf(getComment()) + ", ")
      .append("reply=" + String.valueOf(getReply()) + ", ")
      .append("UserInfo=" + String.valueOf(getUserInfo()))
      .append("}")
      .toString();
  }
  
  // Returns a new Builder typed as BuildStep, so callers see only the setters and build(). Leaving
  // id unset means build() will supply one.
  public static BuildStep builder() {
      return new Builder();
  }
  
  /**
   * Returns an instance of the object with only its ID populated, for referencing
   * an existing item.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static Notifications justId(String id) {
    // Every argument after id is null, so the instance carries no foreign keys, flags or related
    // objects. Because build() is bypassed, a null id stays null here.
    return new Notifications(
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
      null
    );
  }
  
  // Seeds a CopyOfBuilder with every current value, including id, so its build() yields a record
  // with the same id in which only the values changed afterwards differ. Since CopyOfBuilder is an
  // inner class, this record becomes its enclosing instance.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      ownerID,
      subCategoryID,
      notificationType,
      isSeen,
      isDetailsSeen,
      notiios,
      starBadge,
      rankPercent,
      isActionCompleted,
      wholeNetwork,
      notificationDate,
      createdAt,
      post,
      group,
      userGroup,
      comment,
      reply,
      UserInfo);
  }
  // Every setter returns BuildStep, so calls chain in any order. build() may be called at any
  // point, and each value left unset becomes null, except id.
  public interface BuildStep {
    Notifications build();
    BuildStep id(String id);
    BuildStep ownerId(String ownerId);
    BuildStep subCategoryId(String subCategoryId);
    BuildStep notificationType(String notificationType);
    BuildStep isSeen(Boolean isSeen);
    BuildStep isDetailsSeen(Boolean isDetailsSeen);
    BuildStep notiios(String notiios);
    BuildStep starBadge(Integer starBadge);
    BuildStep rankPercent(Integer rankPercent);
    BuildStep isActionCompleted(Integer isActionCompleted);
    BuildStep wholeNetwork(Integer wholeNetwork);
    BuildStep notificationDate(String notificationDate);
    BuildStep createdAt(Temporal.DateTime createdAt);
    BuildStep post(Post post);
    BuildStep group(Group group);
    BuildStep userGroup(UserGroup userGroup);
    BuildStep comment(PostComment comment);
    BuildStep reply(PostCommentReply reply);
    BuildStep userInfo(User UserInfo);
  }
  

  // Mutable holder for pending values. Setting the same value twice keeps the last one, and
  // passing null clears it. One Builder can call build() repeatedly, and each call creates a new
  // record from the current values.
  public static class Builder implements BuildStep {
    private String id;
    private String ownerID;
    private String subCategoryID;
    private String notificationType;
    private Boolean isSeen;
    private Boolean isDetailsSeen;
    private String notiios;
    private Integer starBadge;
    private Integer rankPercent;
    private Integer isActionCompleted;
    private Integer wholeNetwork;
    private String notificationDate;
    private Temporal.DateTime createdAt;
    private Post post;
    private Group group;
    private UserGroup userGroup;
    private PostComment comment;
    private PostCommentReply reply;
    private User UserInfo;
    @Override
     public Notifications build() {
        // The UUID goes into a local variable rather than this.id, so a second build() on a
        // Builder with no id set gets a different id, while an explicit id yields equal records on
        // each call.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Notifications(
          id,
          ownerID,
          subCategoryID,
          notificationType,
          isSeen,
          isDetailsSeen,
          notiios,
          starBadge,
          rankPercent,
          isActionCompleted,
          wholeNetwork,
          notificationDate,
          createdAt,
          post,
          group,
          userGroup,
          comment,
          reply,
          UserInfo);
    }
    
    /**
     * Each setter writes only its own field and returns this Builder, which is what lets the chain
     * and CopyOfBuilder's casts work.
     */
    @Override
     public BuildStep ownerId(String ownerId) {
        this.ownerID = ownerId;
        return this;
    }
    
    @Override
     public BuildStep subCategoryId(String subCategoryId) {
        this.subCategoryID = subCategoryId;
        return this;
    }
    
    @Override
     public BuildStep notificationType(String notificationType) {
        this.notificationType = notificationType;
        return this;
    }
    
    @Override
     public BuildStep isSeen(Boolean isSeen) {
        this.isSeen = isSeen;
        return this;
    }
    
    @Override
     public BuildStep isDetailsSeen(Boolean isDetailsSeen) {
        this.isDetailsSeen = isDetailsSeen;
        return this;
    }
    
    @Override
     public BuildStep notiios(String notiios) {
        this.notiios = notiios;
        return this;
    }
    
    @Override
     public BuildStep starBadge(Integer starBadge) {
        this.starBadge = starBadge;
        return this;
    }
    
    @Override
     public BuildStep rankPercent(Integer rankPercent) {
        this.rankPercent = rankPercent;
        return this;
    }
    
    @Override
     public BuildStep isActionCompleted(Integer isActionCompleted) {
        this.isActionCompleted = isActionCompleted;
        return this;
    }
    
    @Override
     public BuildStep wholeNetwork(Integer wholeNetwork) {
        this.wholeNetwork = wholeNetwork;
        return this;
    }
    
    @Override
     public BuildStep notificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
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
    
    @Override
     public BuildStep group(Group group) {
        this.group = group;
        return this;
    }
    
    @Override
     public BuildStep userGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
        return this;
    }
    
    @Override
     public BuildStep comment(PostComment comment) {
        this.comment = comment;
        return this;
    }
    
    @Override
     public BuildStep reply(PostCommentReply reply) {
        this.reply = reply;
        return this;
    }
    
    @Override
     public BuildStep userInfo(User UserInfo) {
        this.UserInfo = UserInfo;
        return this;
    }
    
    /**
     * Sets the ID. If left unset, build() generates a random UUID.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Passing null here restores the default, so build() will generate a UUID instead.
        this.id = id;
        return this;
    }
  }
  

  // Declared without static, so each instance belongs to the Notifications record that created it.
  // Its private constructor makes copyOfBuilder the only way to obtain one. It reuses Builder's
  // storage and build() unchanged.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String ownerId, String subCategoryId, String notificationType, Boolean isSeen, Boolean isDetailsSeen, String notiios, Integer starBadge, Integer rankPercent, Integer isActionCompleted, Integer wholeNetwork, String notificationDate, Temporal.DateTime createdAt, Post post, Group group, UserGroup userGroup, PostComment comment, PostCommentReply reply, User UserInfo) {
      // id is set first through the inherited id(), which this class does not override, and the
      // remaining values are then chained. Within the chain, each call dispatches to this class's
      // overrides, which delegate to Builder.
      super.id(id);
      super.ownerId(ownerId)
        .subCategoryId(subCategoryId)
        .notificationType(notificationType)
        .isSeen(isSeen)
        .isDetailsSeen(isDetailsSeen)
        .notiios(notiios)
        .starBadge(starBadge)
        .rankPercent(rankPercent)
        .isActionCompleted(isActionCompleted)
        .wholeNetwork(wholeNetwork)
        .notificationDate(notificationDate)
        .createdAt(createdAt)
        .post(post)
        .group(group)
        .userGroup(userGroup)
        .comment(comment)
        .reply(reply)
        .userInfo(UserInfo);
    }
    
    /**
     * Each override delegates to Builder and casts the result. The cast cannot fail because
     * Builder's setters return this, and it lets chained calls keep the CopyOfBuilder type.
     */
    @Override
     public CopyOfBuilder ownerId(String ownerId) {
      return (CopyOfBuilder) super.ownerId(ownerId);
    }
    
    @Override
     public CopyOfBuilder subCategoryId(String subCategoryId) {
      return (CopyOfBuilder) super.subCategoryId(subCategoryId);
    }
    
    @Override
     public CopyOfBuilder notificationType(String notificationType) {
      return (CopyOfBuilder) super.notificationType(notificationType);
    }
    
    @Override
     public CopyOfBuilder isSeen(Boolean isSeen) {
      return (CopyOfBuilder) super.isSeen(isSeen);
    }
    
    @Override
     public CopyOfBuilder isDetailsSeen(Boolean isDetailsSeen) {
      return (CopyOfBuilder) super.isDetailsSeen(isDetailsSeen);
    }
    
    @Override
     public CopyOfBuilder notiios(String notiios) {
      return (CopyOfBuilder) super.notiios(notiios);
    }
    
    @Override
     public CopyOfBuilder starBadge(Integer starBadge) {
      return (CopyOfBuilder) super.starBadge(starBadge);
    }
    
    @Override
     public CopyOfBuilder rankPercent(Integer rankPercent) {
      return (CopyOfBuilder) super.rankPercent(rankPercent);
    }
    
    @Override
     public CopyOfBuilder isActionCompleted(Integer isActionCompleted) {
      return (CopyOfBuilder) super.isActionCompleted(isActionCompleted);
    }
    
    @Override
     public CopyOfBuilder wholeNetwork(Integer wholeNetwork) {
      return (CopyOfBuilder) super.wholeNetwork(wholeNetwork);
    }
    
    @Override
     public CopyOfBuilder notificationDate(String notificationDate) {
      return (CopyOfBuilder) super.notificationDate(notificationDate);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder post(Post post) {
      return (CopyOfBuilder) super.post(post);
    }
    
    @Override
     public CopyOfBuilder group(Group group) {
      return (CopyOfBuilder) super.group(group);
    }
    
    @Override
     public CopyOfBuilder userGroup(UserGroup userGroup) {
      return (CopyOfBuilder) super.userGroup(userGroup);
    }
    
    @Override
     public CopyOfBuilder comment(PostComment comment) {
      return (CopyOfBuilder) super.comment(comment);
    }
    
    @Override
     public CopyOfBuilder reply(PostCommentReply reply) {
      return (CopyOfBuilder) super.reply(reply);
    }
    
    /**
     * Adding a stored value requires a setter in BuildStep, Builder and this class, plus entries
     * in the constructor, copyOfBuilder, equals, hashCode and toString, or copies and comparisons
     * will silently drop it.
     */
    @Override
     public CopyOfBuilder userInfo(User UserInfo) {
      return (CopyOfBuilder) super.userInfo(UserInfo);
    }
  }
  
}
