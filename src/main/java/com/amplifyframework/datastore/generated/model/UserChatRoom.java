/*
 * Defines an immutable DataStore model whose fields are a status, two timestamps, last-message
 * details, two read flags, a block marker, two User links, an update time and a Message list.
 * Instances come only from the nested Builder, from justId for an id-only reference, or from
 * copyOfBuilder, which seeds a CopyOfBuilder with the current values so a changed copy can be
 * built without touching the original. The QueryField constants name the stored fields for
 * building query predicates. The annotations carry schema, relation and authorization metadata for
 * the framework: public IAM access may only read, and create appears only in the owner rule, which
 * is keyed on the owner field.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;
import java.util.UUID;

/** This is an auto generated class representing the UserChatRoom type in your schema. */
@ModelConfig(pluralName = "UserChatRooms", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.UPDATE, ModelOperation.DELETE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "owner", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class UserChatRoom implements Model {
  // Each constant pairs the model name with a field name as stored, so a predicate built from it,
  // such as CHAT_ROOM_STATUS.eq(value), filters on that stored field; there is no constant for the
  // message list.
  public static final QueryField ID = field("UserChatRoom", "id");
  public static final QueryField CHAT_ROOM_STATUS = field("UserChatRoom", "chatRoomStatus");
  public static final QueryField CREATED_AT = field("UserChatRoom", "createdAt");
  public static final QueryField COMPOSIT_KEY = field("UserChatRoom", "compositKey");
  public static final QueryField LAST_MESSAGE_AT = field("UserChatRoom", "lastMessageAt");
  public static final QueryField LAST_MESSAGE = field("UserChatRoom", "lastMessage");
  public static final QueryField IS_NOTIFICATION_SEEN = field("UserChatRoom", "isNotificationSeen");
  public static final QueryField IS_DETAILS_SEEN = field("UserChatRoom", "isDetailsSeen");
  public static final QueryField LAST_SENDER = field("UserChatRoom", "lastSender");
  public static final QueryField BLOCK_BY_USER = field("UserChatRoom", "blockByUser");
  // The two relation constants use the stored key names taken from the BelongsTo targetName
  // values, owner and receiverID, not the Java field names ownerInfo and receiverInfo, so
  // OWNER_INFO filters on the owner key.
  public static final QueryField OWNER_INFO = field("UserChatRoom", "owner");
  public static final QueryField RECEIVER_INFO = field("UserChatRoom", "receiverID");
  public static final QueryField UPDATED_AT = field("UserChatRoom", "updatedAt");
  // The only field marked required; Builder.build fills it with a random UUID when unset, but
  // justId passes its argument through unchecked.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String") String chatRoomStatus;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  private final @ModelField(targetType="String") String compositKey;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime lastMessageAt;
  private final @ModelField(targetType="String") String lastMessage;
  private final @ModelField(targetType="String") String isNotificationSeen;
  private final @ModelField(targetType="String") String isDetailsSeen;
  private final @ModelField(targetType="String") String lastSender;
  private final @ModelField(targetType="ID") String blockByUser;
  // Both User links are held as whole objects; per their BelongsTo targetName values they are
  // stored under the owner and receiverID keys, and owner is also the ownerField that the owner
  // auth rule checks against the sub claim.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "owner", type = User.class) User ownerInfo;
  private final @ModelField(targetType="User") @BelongsTo(targetName = "receiverID", type = User.class) User receiverInfo;
  // Initialized to null and, being final, never assigned by the constructor, so every instance
  // built here holds null; equals, hashCode and toString all leave it out.
  private final @ModelField(targetType="Message") @HasMany(associatedWith = "chatRoom", type = Message.class) List<Message> message = null;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getChatRoomStatus() {
      return chatRoomStatus;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public String getCompositKey() {
      return compositKey;
  }
  
  public Temporal.DateTime getLastMessageAt() {
      return lastMessageAt;
  }
  
  public String getLastMessage() {
      return lastMessage;
  }
  
  public String getIsNotificationSeen() {
      return isNotificationSeen;
  }
  
  public String getIsDetailsSeen() {
      return isDetailsSeen;
  }
  
  public String getLastSender() {
      return lastSender;
  }
  
  public String getBlockByUser() {
      return blockByUser;
  }
  
  public User getOwnerInfo() {
      return ownerInfo;
  }
  
  public User getReceiverInfo() {
      return receiverInfo;
  }
  
  // Returns null for every instance created by the code in this class, because the field is fixed
  // at null.
  public List<Message> getMessage() {
      return message;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Private, so instances come only from Builder.build, justId and the CopyOfBuilder route; every
  // argument is stored as given, with no null or format checks.
  private UserChatRoom(String id, String chatRoomStatus, Temporal.DateTime createdAt, String compositKey, Temporal.DateTime lastMessageAt, String lastMessage, String isNotificationSeen, String isDetailsSeen, String lastSender, String blockByUser, User ownerInfo, User receiverInfo, Temporal.DateTime updatedAt) {
    this.id = id;
    this.chatRoomStatus = chatRoomStatus;
    this.createdAt = createdAt;
    this.compositKey = compositKey;
    this.lastMessageAt = lastMessageAt;
    this.lastMessage = lastMessage;
    this.isNotificationSeen = isNotificationSeen;
    this.isDetailsSeen = isDetailsSeen;
    this.lastSender = lastSender;
    this.blockByUser = blockByUser;
    this.ownerInfo = ownerInfo;
    this.receiverInfo = receiverInfo;
    this.updatedAt = updatedAt;
  }
  
  // Two instances are equal only when they have exactly the same class and all thirteen stored
  // values match under ObjectsCompat.equals, which treats two nulls as equal; the message list is
  // not compared.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserChatRoom userChatRoom = (UserChatRoom) obj;
      return ObjectsCompat.equals(getId(), userChatRoom.getId()) &&
              ObjectsCompat.equals(getChatRoomStatus(), userChatRoom.getChatRoomStatus()) &&
              ObjectsCompat.equals(getCreatedAt(), userChatRoom.getCreatedAt()) &&
              ObjectsCompat.equals(getCompositKey(), userChatRoom.getCompositKey()) &&
              ObjectsCompat.equals(getLastMessageAt(), userChatRoom.getLastMessageAt()) &&
              ObjectsCompat.equals(getLastMessage(), userChatRoom.getLastMessage()) &&
              ObjectsCompat.equals(getIsNotificationSeen(), userChatRoom.getIsNotificationSeen()) &&
              ObjectsCompat.equals(getIsDetailsSeen(), userChatRoom.getIsDetailsSeen()) &&
              ObjectsCompat.equals(getLastSender(), userChatRoom.getLastSender()) &&
              ObjectsCompat.equals(getBlockByUser(), userChatRoom.getBlockByUser()) &&
              ObjectsCompat.equals(getOwnerInfo(), userChatRoom.getOwnerInfo()) &&
              ObjectsCompat.equals(getReceiverInfo(), userChatRoom.getReceiverInfo()) &&
              ObjectsCompat.equals(getUpdatedAt(), userChatRoom.getUpdatedAt());
      }
   }
   
   // Hashes the concatenated string forms of the same thirteen values, with null appended as the
   // text null; justId("a") hashes "a" followed by twelve copies of "null". With no separators, id
   // "ab" with status "c" gives the same text as id "a" with status "bc", which yields equal
   // hashes but not equality.
   @Override
   public int hashCode() {
      return new StringBuilder()
        .append(getId())
        .append(getChatRoomStatus())
        .append(getCreatedAt())
        .append(getCompositKey())
        .append(getLastMessageAt())
        .append(getLastMessage())
        .append(getIsNotificationSeen())
        .append(getIsDetailsSeen())
        .append(getLastSender())
        .append(getBlockByUser())
        .append(getOwnerInfo())
        .append(getReceiverInfo())
        .append(getUpdatedAt())
      .toString()
      .hashCode();
   }
   
   // Related Users are printed through their own toString, nulls show as the word null through
   // String.valueOf, and the message list is omitted.
   @Override
   public String toString() {
      return new StringBuilder()
        .append("UserChatRoom {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("chatRoomStatus=" + String.valueOf(getChatRoomStatus()) + ", ")
        .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
        .append("compositKey=" + String.valueOf(getCompositKey()) + ", ")
        .append("lastMessageAt=" + String.valueOf(getLastMessageAt()) + ", ")
        .append("lastMessage=" + String.valueOf(getLastMessage()) + ", ")
        .append("isNotificationSeen=" + String.valueOf(getIsNotificationSeen()) + ", ")
        .append("isDetailsSeen=" + String.valueOf(getIsDetailsSeen()) + ", ")
        .append("lastSender=" + String.valueOf(getLastSender()) + ", ")
        .append("blockByUser=" + String.valueOf(getBlockByUser()) + ", ")
        .append("ownerInfo=" + String.valueOf(getOwnerInfo()) + ", ")
        .append("receiverInfo=" + String.valueOf(getReceiverInfo()) + ", ")
        .append("updatedAt=" + String.valueOf(getUpdatedAt()))
        .append("}")
      .toString();
   }
   
   // No field must be set before building, so this returns the BuildStep view directly; calling
   // build() at once yields an instance with a fresh UUID and every other value null.
   public static BuildStep builder() {
      return new Builder();
   }
   
   /**
    * Returns an instance of the object with only its ID populated.
    * @param id the id of the existing item this instance will represent
    * @return an instance of this model with only ID populated
    */
   public static UserChatRoom justId(String id) {
      // Every field but id is null, which suits passing a reference to an existing record; the id
      // is not checked, so justId(null) yields an instance whose id is null.
      return new UserChatRoom(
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
            null
      );
   }
   
   // Seeds a builder with this instance's current values, id included, so build() returns a new
   // instance with the same id plus any overridden fields, while this instance stays unchanged.
   // Example: justId("r1").copyOfBuilder().lastMessage("hi").build() has id r1, lastMessage hi and
   // the rest null.
   public CopyOfBuilder copyOfBuilder() {
      return new CopyOfBuilder(id,
        chatRoomStatus,
        createdAt,
        compositKey,
        lastMessageAt,
        lastMessage,
        isNotificationSeen,
        isDetailsSeen,
        lastSender,
        blockByUser,
        ownerInfo,
        receiverInfo,
        updatedAt);
   }
   
   // Every setter returns BuildStep, so calls chain in any order and the last call for a field
   // wins.
   public interface BuildStep {
      UserChatRoom build();
      BuildStep chatRoomStatus(String chatRoomStatus);
      BuildStep createdAt(Temporal.DateTime createdAt);
      BuildStep compositKey(String compositKey);
      BuildStep lastMessageAt(Temporal.DateTime lastMessageAt);
      BuildStep lastMessage(String lastMessage);
      BuildStep isNotificationSeen(String isNotificationSeen);
      BuildStep isDetailsSeen(String isDetailsSeen);
      BuildStep lastSender(String lastSender);
      BuildStep blockByUser(String blockByUser);
      BuildStep ownerInfo(User ownerInfo);
      BuildStep receiverInfo(User receiverInfo);
      BuildStep updatedAt(Temporal.DateTime updatedAt);
      BuildStep id(String id);
   }
   

   // Holds mutable values until build(); one Builder can build several instances, each reflecting
   // the Builder's state at the moment build() is called.
   public static class Builder implements BuildStep {
      private String id;
      private String chatRoomStatus;
      private Temporal.DateTime createdAt;
      private String compositKey;
      private Temporal.DateTime lastMessageAt;
      private String lastMessage;
      private String isNotificationSeen;
      private String isDetailsSeen;
      private String lastSender;
      private String blockByUser;
      private User ownerInfo;
      private User receiverInfo;
      private Temporal.DateTime updatedAt;
      @Override
      public UserChatRoom build() {
          // A null id means none was set, so a random UUID string is generated; calling build()
          // twice on a Builder with no id gives two instances with different ids.
          String id = this.id != null ? this.id : UUID.randomUUID().toString();
          
          return new UserChatRoom(
              id,
              chatRoomStatus,
              createdAt,
              compositKey,
              lastMessageAt,
              lastMessage,
              isNotificationSeen,
              isDetailsSeen,
              lastSender,
              blockByUser,
              ownerInfo,
              receiverInfo,
              updatedAt);
      }
      
      /**
       * Setters store values as given, null included, and return the same Builder for chaining.
       */
      @Override
       public BuildStep chatRoomStatus(String chatRoomStatus) {
          this.chatRoomStatus = chatRoomStatus;
          return this;
      }
      
      @Override
       public BuildStep createdAt(Temporal.DateTime createdAt) {
          this.createdAt = createdAt;
          return this;
      }
      
      @Override
       public BuildStep compositKey(String compositKey) {
          this.compositKey = compositKey;
          return this;
      }
      
      @Override
       public BuildStep lastMessageAt(Temporal.DateTime lastMessageAt) {
          this.lastMessageAt = lastMessageAt;
          return this;
      }
      
      @Override
       public BuildStep lastMessage(String lastMessage) {
          this.lastMessage = lastMessage;
          return this;
      }
      
      @Override
       public BuildStep isNotificationSeen(String isNotificationSeen) {
          this.isNotificationSeen = isNotificationSeen;
          return this;
      }
      
      @Override
       public BuildStep isDetailsSeen(String isDetailsSeen) {
          this.isDetailsSeen = isDetailsSeen;
          return this;
      }
      
      @Override
       public BuildStep lastSender(String lastSender) {
          this.lastSender = lastSender;
          return this;
      }
      
      @Override
       public BuildStep blockByUser(String blockByUser) {
          this.blockByUser = blockByUser;
          return this;
      }
      
      @Override
       public BuildStep ownerInfo(User ownerInfo) {
          this.ownerInfo = ownerInfo;
          return this;
      }
      
      @Override
       public BuildStep receiverInfo(User receiverInfo) {
          this.receiverInfo = receiverInfo;
          return this;
      }
      
      @Override
       public BuildStep updatedAt(Temporal.DateTime updatedAt) {
          this.updatedAt = updatedAt;
          return this;
      }
      
      /**
       * Passing null clears any earlier id, so build() will generate a UUID.
       */
      @Override
       public BuildStep id(String id) {
          this.id = id;
          return this;
      }
    }
    

  // An inner, non-static class, so it can only be created through copyOfBuilder on an existing
  // instance; its overrides narrow the return type so chained calls keep the CopyOfBuilder type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String chatRoomStatus, Temporal.DateTime createdAt, String compositKey, Temporal.DateTime lastMessageAt, String lastMessage, String isNotificationSeen, String isDetailsSeen, String lastSender, String blockByUser, User ownerInfo, User receiverInfo, Temporal.DateTime updatedAt) {
      // The id is set first and separately; CopyOfBuilder does not override id(), so this is the
      // plain Builder setter returning BuildStep.
      super.id(id);
      // The super call returns this, so the following setters dispatch to the CopyOfBuilder
      // overrides, each of which delegates back to Builder; all copied values, nulls included, are
      // stored unchanged.
      super.chatRoomStatus(chatRoomStatus)
        .createdAt(createdAt)
        .compositKey(compositKey)
        .lastMessageAt(lastMessageAt)
        .lastMessage(lastMessage)
        .isNotificationSeen(isNotificationSeen)
        .isDetailsSeen(isDetailsSeen)
        .lastSender(lastSender)
        .blockByUser(blockByUser)
        .ownerInfo(ownerInfo)
        .receiverInfo(receiverInfo)
        .updatedAt(updatedAt);
    }
    
    /**
     * The cast holds because the Builder setter returns this, which is this CopyOfBuilder.
     */
    @Override
     public CopyOfBuilder chatRoomStatus(String chatRoomStatus) {
      return (CopyOfBuilder) super.chatRoomStatus(chatRoomStatus);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder compositKey(String compositKey) {
      return (CopyOfBuilder) super.compositKey(compositKey);
    }
    
    @Override
     public CopyOfBuilder lastMessageAt(Temporal.DateTime lastMessageAt) {
      return (CopyOfBuilder) super.lastMessageAt(lastMessageAt);
    }
    
    @Override
     public CopyOfBuilder lastMessage(String lastMessage) {
      return (CopyOfBuilder) super.lastMessage(lastMessage);
    }
    
    @Override
     public CopyOfBuilder isNotificationSeen(String isNotificationSeen) {
      return (CopyOfBuilder) super.isNotificationSeen(isNotificationSeen);
    }
    
    @Override
     public CopyOfBuilder isDetailsSeen(String isDetailsSeen) {
      return (CopyOfBuilder) super.isDetailsSeen(isDetailsSeen);
    }
    
    @Override
     public CopyOfBuilder lastSender(String lastSender) {
      return (CopyOfBuilder) super.lastSender(lastSender);
    }
    
    @Override
     public CopyOfBuilder blockByUser(String blockByUser) {
      return (CopyOfBuilder) super.blockByUser(blockByUser);
    }
    
    @Override
     public CopyOfBuilder ownerInfo(User ownerInfo) {
      return (CopyOfBuilder) super.ownerInfo(ownerInfo);
    }
    
    @Override
     public CopyOfBuilder receiverInfo(User receiverInfo) {
      return (CopyOfBuilder) super.receiverInfo(receiverInfo);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
  }
  
}
