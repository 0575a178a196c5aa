/*
 * Defines an immutable Amplify DataStore record for one chat message, with query-field constants,
 * annotated fields and a staged builder. Its annotations declare two chatRoomID indexes and read
 * and write rules for public, signed-in and owner access. New instances come from builder(), which
 * must get a non-null receiverId before any other setter or build() can be reached, or from
 * justId(), which fills only the id. Because every field is final, copyOfBuilder() seeds a
 * CopyOfBuilder with all 23 constructor values of an instance, so a caller can change a few of
 * them and build a new record. equals, hashCode and toString walk those same 23 values and leave
 * out the two has-many lists.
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

/** This is an auto generated class representing the Message type in your schema. */
@Indexes({
  // Both indexes are keyed on chatRoomID, so a room's messages can be looked up by that key alone.
  // The second index adds createdAt as a second field, for lookups within a room by that value.
  // createdAt is a plain String in this class, and nothing here fills it in, so the values callers
  // set are the ones those lookups compare.
  @Index(name = "byMessageChatRoom", fields = {"chatRoomID"}),
  @Index(name = "messageRoomIndex", fields = {"chatRoomID","createdAt"})
})
@ModelConfig(pluralName = "Messages", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.UPDATE, ModelOperation.CREATE, ModelOperation.UPDATE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.UPDATE, ModelOperation.CREATE, ModelOperation.UPDATE })
})
public final class Message implements Model {
  // Query predicates for the stored fields, each pairing the model name with the field name the
  // backend uses. For example, Message.RECEIVER_ID.eq(someId) builds a filter on receiverID for a
  // DataStore or API query.
  public static final QueryField ID = field("Message", "id");
  public static final QueryField MESSAGE = field("Message", "message");
  public static final QueryField CREATED_AT = field("Message", "createdAt");
  public static final QueryField UPDATED_AT = field("Message", "updatedAt");
  public static final QueryField IS_NOTIFICATION_SEEN = field("Message", "isNotificationSeen");
  public static final QueryField RECEIVER_ID = field("Message", "receiverID");
  public static final QueryField SENDER_ID = field("Message", "senderID");
  public static final QueryField PICTURE_META = field("Message", "pictureMeta");
  public static final QueryField CHAT_CONTENT_TYPE = field("Message", "chatContentType");
  public static final QueryField REPORT_POST_ID = field("Message", "reportPostID");
  public static final QueryField REPORT_PROFILE_ID = field("Message", "reportProfileID");
  public static final QueryField REPORT_GROUP_ID = field("Message", "reportGroupID");
  public static final QueryField REPORT_COMMENT_ID = field("Message", "reportCommentID");
  public static final QueryField LINK_TITLE = field("Message", "linkTitle");
  public static final QueryField LINK_DESCRIPTION = field("Message", "linkDescription");
  public static final QueryField LINK_URL = field("Message", "linkUrl");
  public static final QueryField IS_DELETED = field("Message", "isDeleted");
  public static final QueryField SEEN_ON_TIME = field("Message", "seenOnTime");
  public static final QueryField DELIVERED_ON_TIME = field("Message", "deliveredOnTime");
  public static final QueryField IS_FORWARD_MESSAGE = field("Message", "isForwardMessage");
  public static final QueryField FORWARD_CAPTION = field("Message", "forwardCaption");
  // The two belongs-to relations are queried through their key names, not their Java field names.
  // CHAT_ROOM targets chatRoomID and USER_INFO targets messageOwner, the same names given as
  // targetName on the chatRoom and userInfo fields below.
  public static final QueryField CHAT_ROOM = field("Message", "chatRoomID");
  public static final QueryField USER_INFO = field("Message", "messageOwner");
  // Marked required. Builder.build() puts a random UUID here when no id was set, so inside this
  // class only justId(null) can leave it null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String message;
  private final @ModelField(targetType="String") String createdAt;
  private final @ModelField(targetType="String") String updatedAt;
  private final @ModelField(targetType="Boolean") Boolean isNotificationSeen;
  // The other required field. The builder enforces it with the null check in receiverId(), which
  // is the only call builder() exposes first.
  private final @ModelField(targetType="ID", isRequired = true) String receiverID;
  private final @ModelField(targetType="String") String senderID;
  // A single ID string kept apart from the pictureMetas list further down; nothing in this class
  // links the two.
  private final @ModelField(targetType="ID") String pictureMeta;
  private final @ModelField(targetType="ChatContentType") ChatContentType chatContentType;
  private final @ModelField(targetType="ID") String reportPostID;
  private final @ModelField(targetType="ID") String reportProfileID;
  private final @ModelField(targetType="ID") String reportGroupID;
  private final @ModelField(targetType="ID") String reportCommentID;
  private final @ModelField(targetType="String") String linkTitle;
  private final @ModelField(targetType="String") String linkDescription;
  private final @ModelField(targetType="String") String linkUrl;
  private final @ModelField(targetType="Boolean") Boolean isDeleted;
  // These two timestamps use Temporal.DateTime, mapped to AWSDateTime. createdAt and updatedAt, by
  // contrast, are plain Strings.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime seenOnTime;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime deliveredOnTime;
  private final @ModelField(targetType="Boolean") Boolean isForwardMessage;
  private final @ModelField(targetType="String") String forwardCaption;
  // Belongs-to link to the room, keyed by chatRoomID as named in targetName. The CHAT_ROOM query
  // field and both indexes use that same key.
  private final @ModelField(targetType="UserChatRoom") @BelongsTo(targetName = "chatRoomID", type = UserChatRoom.class) UserChatRoom chatRoom;
  // Has-many lists matched on messageID in the child records. Both are final with a null
  // initializer, and the constructor never assigns them, so this class leaves them at null.
  // equals, hashCode, toString and copyOfBuilder all skip them.
  private final @ModelField(targetType="DeliveryInfo") @HasMany(associatedWith = "messageID", type = DeliveryInfo.class) List<DeliveryInfo> deliveryInfo = null;
  // Belongs-to link to the owning user, keyed by messageOwner, which the USER_INFO query field
  // also targets.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "messageOwner", type = User.class) User userInfo;
  private final @ModelField(targetType="PictureMeta") @HasMany(associatedWith = "messageID", type = PictureMeta.class) List<PictureMeta> pictureMetas = null;
  @Override
  public String getId() {
      return id;
  }
  
  public String getMessage() {
      return message;
  }
  
  public String getCreatedAt() {
      return createdAt;
  }
  
  public String getUpdatedAt() {
      return updatedAt;
  }
  
  public Boolean getIsNotificationSeen() {
      return isNotificationSeen;
  }
  
  public String getReceiverId() {
      return receiverID;
  }
  
  public String getSenderId() {
      return senderID;
  }
  
  public String getPictureMeta() {
      return pictureMeta;
  }
  
  public ChatContentType getChatContentType() {
      return chatContentType;
  }
  
  public String getReportPostId() {
      return reportPostID;
  }
  
  public String getReportProfileId() {
      return reportProfileID;
  }
  
  public String getReportGroupId() {
      return reportGroupID;
  }
  
  public String getReportCommentId() {
      return reportCommentID;
  }
  
  public String getLinkTitle() {
      return linkTitle;
  }
  
  public String getLinkDescription() {
      return linkDescription;
  }
  
  public String getLinkUrl() {
      return linkUrl;
  }
  
  public Boolean getIsDeleted() {
      return isDeleted;
  }
  
  public Temporal.DateTime getSeenOnTime() {
      return seenOnTime;
  }
  
  public Temporal.DateTime getDeliveredOnTime() {
      return deliveredOnTime;
  }
  
  public Boolean getIsForwardMessage() {
      return isForwardMessage;
  }
  
  public String getForwardCaption() {
      return forwardCaption;
  }
  
  public UserChatRoom getChatRoom() {
      return chatRoom;
  }
  
  // Nothing in this class assigns this list anything but null, so callers must be ready for null.
  public List<DeliveryInfo> getDeliveryInfo() {
      return deliveryInfo;
  }
  
  public User getUserInfo() {
      return userInfo;
  }
  
  public List<PictureMeta> getPictureMetas() {
      return pictureMetas;
  }

    // Private, so instances come only from justId() and Builder.build(). Both callers must pass
    // the 23 values in exactly this order. Many neighbouring parameters are Strings, so a swapped
    // argument would still compile and silently put a value in the wrong field.
    private Message(String id, String message, String createdAt, String updatedAt, Boolean isNotificationSeen, String receiverID, String senderID, String pictureMeta, ChatContentType chatContentType, String reportPostID, String reportProfileID, String reportGroupID, String reportCommentID, String linkTitle, String linkDescription, String linkUrl, Boolean isDeleted, Temporal.DateTime seenOnTime, Temporal.DateTime deliveredOnTime, Boolean isForwardMessage, String forwardCaption, UserChatRoom chatRoom, User userInfo) {
    this.id = id;
    this.message = message;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.isNotificationSeen = isNotificationSeen;
    this.receiverID = receiverID;
    this.senderID = senderID;
    this.pictureMeta = pictureMeta;
    this.chatContentType = chatContentType;
    this.reportPostID = reportPostID;
    this.reportProfileID = reportProfileID;
    this.reportGroupID = reportGroupID;
    this.reportCommentID = reportCommentID;
    this.linkTitle = linkTitle;
    this.linkDescription = linkDescription;
    this.linkUrl = linkUrl;
    this.isDeleted = isDeleted;
    this.seenOnTime = seenOnTime;
    this.deliveredOnTime = deliveredOnTime;
    this.isForwardMessage = isForwardMessage;
    this.forwardCaption = forwardCaption;
    this.chatRoom = chatRoom;
    this.userInfo = userInfo;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Uses null-tolerant ObjectsCompat.equals on each of the 23 constructor values. chatRoom and
      // userInfo are compared with their own equals methods, and the has-many lists are not
      // compared at all.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      // This local, named message, shadows the field of the same name. Calling the getters on this
      // and on the local keeps the two sides apart.
      Message message = (Message) obj;
      return ObjectsCompat.equals(getId(), message.getId()) &&
              ObjectsCompat.equals(getMessage(), message.getMessage()) &&
              ObjectsCompat.equals(getCreatedAt(), message.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), message.getUpdatedAt()) &&
              ObjectsCompat.equals(getIsNotificationSeen(), message.getIsNotificationSeen()) &&
              ObjectsCompat.equals(getReceiverId(), message.getReceiverId()) &&
              ObjectsCompat.equals(getSenderId(), message.getSenderId()) &&
              ObjectsCompat.equals(getPictureMeta(), message.getPictureMeta()) &&
              ObjectsCompat.equals(getChatContentType(), message.getChatContentType()) &&
              ObjectsCompat.equals(getReportPostId(), message.getReportPostId()) &&
              ObjectsCompat.equals(getReportProfileId(), message.getReportProfileId()) &&
              ObjectsCompat.equals(getReportGroupId(), message.getReportGroupId()) &&
              ObjectsCompat.equals(getReportCommentId(), message.getReportCommentId()) &&
              ObjectsCompat.equals(getLinkTitle(), message.getLinkTitle()) &&
              ObjectsCompat.equals(getLinkDescription(), message.getLinkDescription()) &&
              ObjectsCompat.equals(getLinkUrl(), message.getLinkUrl()) &&
              ObjectsCompat.equals(getIsDeleted(), message.getIsDeleted()) &&
              ObjectsCompat.equals(getSeenOnTime(), message.getSeenOnTime()) &&
              ObjectsCompat.equals(getDeliveredOnTime(), message.getDeliveredOnTime()) &&
              ObjectsCompat.equals(getIsForwardMessage(), message.getIsForwardMessage()) &&
              ObjectsCompat.equals(getForwardCaption(), message.getForwardCaption()) &&
              ObjectsCompat.equals(getChatRoom(), message.getChatRoom()) &&
              ObjectsCompat.equals(getUserInfo(), message.getUserInfo());
      }
  }
  
  @Override
   public int hashCode() {
    // Builds one string from the 23 values in the same order as equals, with a null appended as
    // "null", and hashes that string. Equal instances give equal text, as long as the nested
    // chatRoom and userInfo toString methods agree with their equals. Unequal instances can still
    // collide, which the hashCode contract allows. For example, message "ab" with createdAt "c"
    // and message "a" with createdAt "bc" both contribute "abc".
    return new StringBuilder()
      .append(getId())
      .append(getMessage())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .append(getIsNotificationSeen())
      .append(getReceiverId())
      .append(getSenderId())
      .append(getPictureMeta())
      .append(getChatContentType())
      .append(getReportPostId())
      .append(getReportProfileId())
      .append(getReportGroupId())
      .append(getReportCommentId())
      .append(getLinkTitle())
      .append(getLinkDescription())
      .append(getLinkUrl())
      .append(getIsDeleted())
      .append(getSeenOnTime())
      .append(getDeliveredOnTime())
      .append(getIsForwardMessage())
      .append(getForwardCaption())
      .append(getChatRoom())
      .append(getUserInfo())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Each value goes through String.valueOf, so a null prints as "null" instead of throwing.
    // chatRoom and userInfo print through their own toString, so the output grows with those
    // records. The has-many lists are not printed.
    return new StringBuilder()
      .append("Message {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("message=" + String.valueOf(getMessage()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
      .append("isNotificationSeen=" + String.valueOf(getIsNotificationSeen()) + ", ")
      .append("receiverID=" + String.valueOf(getReceiverId()) + ", ")
      .append("senderID=" + String.valueOf(getSenderId()) + ", ")
      .append("pictureMeta=" + String.valueOf(getPictureMeta()) + ", ")
      .append("chatContentType=" + String.valueOf(getChatContentType()) + ", ")
      .append("reportPostID=" + String.valueOf(getReportPostId()) + ", ")
      .append("reportProfileID=" + String.valueOf(getReportProfileId()) + ", ")
      .append("reportGroupID=" + String.valueOf(getReportGroupId()) + ", ")
      .append("reportCommentID=" + String.valueOf(getReportCommentId()) + ", ")
      .append("linkTitle=" + String.valueOf(getLinkTitle()) + ", ")
      .append("linkDescription=" + String.valueOf(getLinkDescription()) + ", ")
      .append("linkUrl=" + String.valueOf(getLinkUrl()) + ", ")
      .append("isDeleted=" + String.valueOf(getIsDeleted()) + ", ")
      .append("seenOnTime=" + String.valueOf(getSeenOnTime()) + ", ")
      .append("deliveredOnTime=" + String.valueOf(getDeliveredOnTime()) + ", ")
      .append("isForwardMessage=" + String.valueOf(getIsForwardMessage()) + ", ")
      .append("forwardCaption=" + String.valueOf(getForwardCaption()) + ", ")
      .append("chatRoom=" + String.valueOf(getChatRoom()) + ", ")
      .append("userInfo=" + String.valueOf(getUserInfo()))
      .append("}")
      .toString();
  }
  
  // Returned as ReceiverIdStep, so receiverId() is the only call available first. It returns
  // BuildStep, which opens the optional setters and build(), for example
  // Message.builder().receiverId("r1").message("hi").build().
  public static ReceiverIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of the object with only its ID populated.
   * @param id id of the instance
   * @return a Message holding only the given id
   */
  public static Message justId(String id) {
    // Calls the constructor directly, so the receiverId null check never runs and every value but
    // id is null. Calling copyOfBuilder() on such an instance throws NullPointerException, because
    // CopyOfBuilder replays receiverId(null).
    return new Message(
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
      null
    );
  }
  
  // Passes the current 23 values to CopyOfBuilder, which is a non-static inner class and so is
  // tied to this instance. The id is copied too, so build() keeps it unless it was null. The
  // has-many lists are not carried over.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      message,
      createdAt,
      updatedAt,
      isNotificationSeen,
      receiverID,
      senderID,
      pictureMeta,
      chatContentType,
      reportPostID,
      reportProfileID,
      reportGroupID,
      reportCommentID,
      linkTitle,
      linkDescription,
      linkUrl,
      isDeleted,
      seenOnTime,
      deliveredOnTime,
      isForwardMessage,
      forwardCaption,
      chatRoom,
      userInfo);
  }
  // First stage of the staged builder. Its only method returns BuildStep, so the compiler rejects
  // a call to build() before a receiver has been given.
  public interface ReceiverIdStep {
    BuildStep receiverId(String receiverId);
  }
  

  // Each setter returns BuildStep for chaining and can be called in any order and more than once;
  // the last value set wins. receiverId is not on this interface, so code holding a BuildStep
  // cannot change the receiver.
  public interface BuildStep {
    Message build();
    /**
     * Optional. Leaving it unset, or passing null, makes build() generate a UUID.
     */
    BuildStep id(String id);
    BuildStep message(String message);
    BuildStep createdAt(String createdAt);
    BuildStep updatedAt(String updatedAt);
    BuildStep isNotificationSeen(Boolean isNotificationSeen);
    BuildStep senderId(String senderId);
    BuildStep pictureMeta(String pictureMeta);
    BuildStep chatContentType(ChatContentType chatContentType);
    BuildStep reportPostId(String reportPostId);
    BuildStep reportProfileId(String reportProfileId);
    BuildStep reportGroupId(String reportGroupId);
    BuildStep reportCommentId(String reportCommentId);
    BuildStep linkTitle(String linkTitle);
    BuildStep linkDescription(String linkDescription);
    BuildStep linkUrl(String linkUrl);
    BuildStep isDeleted(Boolean isDeleted);
    BuildStep seenOnTime(Temporal.DateTime seenOnTime);
    BuildStep deliveredOnTime(Temporal.DateTime deliveredOnTime);
    BuildStep isForwardMessage(Boolean isForwardMessage);
    BuildStep forwardCaption(String forwardCaption);
    BuildStep chatRoom(UserChatRoom chatRoom);
    BuildStep userInfo(User userInfo);
  }
  

  // Mutable holder for pending values, shared across a chain because each setter returns this.
  // build() can be called repeatedly, and each call makes a new Message from whatever values are
  // current at that moment.
  public static class Builder implements ReceiverIdStep, BuildStep {
    private String id;
    private String receiverID;
    private String message;
    private String createdAt;
    private String updatedAt;
    private Boolean isNotificationSeen;
    private String senderID;
    private String pictureMeta;
    private ChatContentType chatContentType;
    private String reportPostID;
    private String reportProfileID;
    private String reportGroupID;
    private String reportCommentID;
    private String linkTitle;
    private String linkDescription;
    private String linkUrl;
    private Boolean isDeleted;
    private Temporal.DateTime seenOnTime;
    private Temporal.DateTime deliveredOnTime;
    private Boolean isForwardMessage;
    private String forwardCaption;
    private UserChatRoom chatRoom;
    private User userInfo;
    /**
     * Public, so a caller can start here instead of at builder(). In that case receiverID stays
     * null unless receiverId() is called, because build() does not check it.
     */
    public Builder() {
      
    }
    
    @Override
     public Message build() {
        // Generates a fresh random UUID on each call when no id was set, so two build() calls on
        // one builder without id() produce two records with different ids. An explicit id,
        // including one copied by CopyOfBuilder, is kept as given.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // Arguments must follow the private constructor's parameter order exactly, since most of
        // them share the type String.
        return new Message(
          id,
          message,
          createdAt,
          updatedAt,
          isNotificationSeen,
          receiverID,
          senderID,
          pictureMeta,
          chatContentType,
          reportPostID,
          reportProfileID,
          reportGroupID,
          reportCommentID,
          linkTitle,
          linkDescription,
          linkUrl,
          isDeleted,
          seenOnTime,
          deliveredOnTime,
          isForwardMessage,
          forwardCaption,
          chatRoom,
          userInfo);
    }
    
    @Override
     public BuildStep receiverId(String receiverId) {
        // Throws NullPointerException on null. This is the only validation in the builder; every
        // other setter stores null as given.
        Objects.requireNonNull(receiverId);
        this.receiverID = receiverId;
        return this;
    }
    
    @Override
     public BuildStep message(String message) {
        this.message = message;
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
     public BuildStep isNotificationSeen(Boolean isNotificationSeen) {
        this.isNotificationSeen = isNotificationSeen;
        return this;
    }
    
    @Override
     public BuildStep senderId(String senderId) {
        this.senderID = senderId;
        return this;
    }
    
    @Override
     public BuildStep pictureMeta(String pictureMeta) {
        this.pictureMeta = pictureMeta;
        return this;
    }
    
    @Override
     public BuildStep chatContentType(ChatContentType chatContentType) {
        this.chatContentType = chatContentType;
        return this;
    }
    
    @Override
     public BuildStep reportPostId(String reportPostId) {
        this.reportPostID = reportPostId;
        return this;
    }
    
    @Override
     public BuildStep reportProfileId(String reportProfileId) {
        this.reportProfileID = reportProfileId;
        return this;
    }
    
    @Override
     public BuildStep reportGroupId(String reportGroupId) {
        this.reportGroupID = reportGroupId;
        return this;
    }
    
    @Override
     public BuildStep reportCommentId(String reportCommentId) {
        this.reportCommentID = reportCommentId;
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
    
    @Override
     public BuildStep linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }
    
    @Override
     public BuildStep isDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }
    
    @Override
     public BuildStep seenOnTime(Temporal.DateTime seenOnTime) {
        this.seenOnTime = seenOnTime;
        return this;
    }
    
    @Override
     public BuildStep deliveredOnTime(Temporal.DateTime deliveredOnTime) {
        this.deliveredOnTime = deliveredOnTime;
        return this;
    }
    
    @Override
     public BuildStep isForwardMessage(Boolean isForwardMessage) {
        this.isForwardMessage = isForwardMessage;
        return this;
    }
    
    @Override
     public BuildStep forwardCaption(String forwardCaption) {
        this.forwardCaption = forwardCaption;
        return this;
    }
    
    @Override
     public BuildStep chatRoom(UserChatRoom chatRoom) {
        this.chatRoom = chatRoom;
        return this;
    }
    
    @Override
     public BuildStep userInfo(User userInfo) {
        this.userInfo = userInfo;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // No null check here. id(null) clears an id set earlier, and build() then generates a new
        // UUID.
        this.id = id;
        return this;
    }
  }
  

  // Private constructor, so it is reachable only through copyOfBuilder(). It overrides every
  // setter except id() with a CopyOfBuilder return type, so chained edits keep the subclass type.
  // build() is inherited unchanged.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String message, String createdAt, String updatedAt, Boolean isNotificationSeen, String receiverId, String senderId, String pictureMeta, ChatContentType chatContentType, String reportPostId, String reportProfileId, String reportGroupId, String reportCommentId, String linkTitle, String linkDescription, String linkUrl, Boolean isDeleted, Temporal.DateTime seenOnTime, Temporal.DateTime deliveredOnTime, Boolean isForwardMessage, String forwardCaption, UserChatRoom chatRoom, User userInfo) {
      // Sets id first and then replays every other value through the normal setters. receiverId
      // goes through its non-null check here, so copying an instance whose receiverID is null
      // throws at this point.
      super.id(id);
      // super.receiverId returns this builder, so the rest of the chain dispatches to the
      // overriding methods below, and each one stores its value through Builder.
      super.receiverId(receiverId)
        .message(message)
        .createdAt(createdAt)
        .updatedAt(updatedAt)
        .isNotificationSeen(isNotificationSeen)
        .senderId(senderId)
        .pictureMeta(pictureMeta)
        .chatContentType(chatContentType)
        .reportPostId(reportPostId)
        .reportProfileId(reportProfileId)
        .reportGroupId(reportGroupId)
        .reportCommentId(reportCommentId)
        .linkTitle(linkTitle)
        .linkDescription(linkDescription)
        .linkUrl(linkUrl)
        .isDeleted(isDeleted)
        .seenOnTime(seenOnTime)
        .deliveredOnTime(deliveredOnTime)
        .isForwardMessage(isForwardMessage)
        .forwardCaption(forwardCaption)
        .chatRoom(chatRoom)
        .userInfo(userInfo);
    }
    
    @Override
     public CopyOfBuilder receiverId(String receiverId) {
      // The cast always holds because Builder's setters return this, which here is the
      // CopyOfBuilder itself. The same reasoning covers every override below.
      return (CopyOfBuilder) super.receiverId(receiverId);
    }
    
    @Override
     public CopyOfBuilder message(String message) {
      return (CopyOfBuilder) super.message(message);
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
     public CopyOfBuilder isNotificationSeen(Boolean isNotificationSeen) {
      return (CopyOfBuilder) super.isNotificationSeen(isNotificationSeen);
    }
    
    @Override
     public CopyOfBuilder senderId(String senderId) {
      return (CopyOfBuilder) super.senderId(senderId);
    }
    
    @Override
     public CopyOfBuilder pictureMeta(String pictureMeta) {
      return (CopyOfBuilder) super.pictureMeta(pictureMeta);
    }
    
    @Override
     public CopyOfBuilder chatContentType(ChatContentType chatContentType) {
      return (CopyOfBuilder) super.chatContentType(chatContentType);
    }
    
    @Override
     public CopyOfBuilder reportPostId(String reportPostId) {
      return (CopyOfBuilder) super.reportPostId(reportPostId);
    }
    
    @Override
     public CopyOfBuilder reportProfileId(String reportProfileId) {
      return (CopyOfBuilder) super.reportProfileId(reportProfileId);
    }
    
    @Override
     public CopyOfBuilder reportGroupId(String reportGroupId) {
      return (CopyOfBuilder) super.reportGroupId(reportGroupId);
    }
    
    @Override
     public CopyOfBuilder reportCommentId(String reportCommentId) {
      return (CopyOfBuilder) super.reportCommentId(reportCommentId);
    }
    
    @Override
     public CopyOfBuilder linkTitle(String linkTitle) {
      return (CopyOfBuilder) super.linkTitle(linkTitle);
    }
    
    @Override
     public CopyOfBuilder linkDescription(String linkDescription) {
      return (CopyOfBuilder) super.linkDescription(linkDescription);
    }
    
    @Override
     public CopyOfBuilder linkUrl(String linkUrl) {
      return (CopyOfBuilder) super.linkUrl(linkUrl);
    }
    
    @Override
     public CopyOfBuilder isDeleted(Boolean isDeleted) {
      return (CopyOfBuilder) super.isDeleted(isDeleted);
    }
    
    @Override
     public CopyOfBuilder seenOnTime(Temporal.DateTime seenOnTime) {
      return (CopyOfBuilder) super.seenOnTime(seenOnTime);
    }
    
    @Override
     public CopyOfBuilder deliveredOnTime(Temporal.DateTime deliveredOnTime) {
      return (CopyOfBuilder) super.deliveredOnTime(deliveredOnTime);
    }
    
    @Override
     public CopyOfBuilder isForwardMessage(Boolean isForwardMessage) {
      return (CopyOfBuilder) super.isForwardMessage(isForwardMessage);
    }
    
    @Override
     public CopyOfBuilder forwardCaption(String forwardCaption) {
      return (CopyOfBuilder) super.forwardCaption(forwardCaption);
    }
    
    @Override
     public CopyOfBuilder chatRoom(UserChatRoom chatRoom) {
      return (CopyOfBuilder) super.chatRoom(chatRoom);
    }
    
    @Override
     public CopyOfBuilder userInfo(User userInfo) {
      return (CopyOfBuilder) super.userInfo(userInfo);
    }
  }
  

}
