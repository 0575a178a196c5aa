/*
 * Holds one immutable membership record that links a chat room id to a user, with status, mute
 * flag, owner flag and join time, as a model the DataStore library can query and sync. Instances
 * come only from the private constructor, through one of three paths. The staged builder takes the
 * chat room id first, then optional fields, then build. justId gives an id-only reference.
 * copyOfBuilder seeds a CopyOfBuilder with the current values so a changed copy can be built. The
 * static QueryField constants name the stored fields for query predicates, and equals, hashCode
 * and toString all read the same seven fields through the getters.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.BelongsTo;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the ChatRoomMember type in your schema. */
@Index(name = "byMessageChatRoomMember", fields = {"chatRoomID"})
@ModelConfig(pluralName = "ChatRoomMembers", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class ChatRoomMember implements Model {
  // Each constant pairs the model name with a stored field name, so predicates such as
  // CHAT_ROOM_ID.eq(roomId) can filter the members of one room without spelling field strings by
  // hand.
  public static final QueryField ID = field("ChatRoomMember", "id");
  public static final QueryField CHAT_ROOM_ID = field("ChatRoomMember", "chatRoomID");
  public static final QueryField MEMBER_STATUS = field("ChatRoomMember", "memberStatus");
  public static final QueryField IS_MUTE = field("ChatRoomMember", "isMute");
  public static final QueryField IS_OWNER = field("ChatRoomMember", "isOwner");
  public static final QueryField JOIN_DATE_TIME = field("ChatRoomMember", "joinDateTime");
  // USER points at the memberID column, not at a field named user, because the user relation is
  // keyed by the targetName given in the BelongsTo annotation below; filter by member through this
  // constant.
  public static final QueryField USER = field("ChatRoomMember", "memberID");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String chatRoomID;
  private final @ModelField(targetType="ChatRoomStatus") ChatRoomStatus memberStatus;
  private final @ModelField(targetType="Boolean") Boolean isMute;
  private final @ModelField(targetType="Boolean") Boolean isOwner;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime joinDateTime;
  // Holds the related User object, whose link is keyed in storage by memberID as set in
  // targetName.
  private final @ModelField(targetType="User") @BelongsTo(targetName = "memberID", type = User.class) User user;
  public String getId() {
      return id;
  }
  
  public String getChatRoomId() {
      return chatRoomID;
  }
  
  public ChatRoomStatus getMemberStatus() {
      return memberStatus;
  }
  
  public Boolean getIsMute() {
      return isMute;
  }
  
  public Boolean getIsOwner() {
      return isOwner;
  }
  
  public Temporal.DateTime getJoinDateTime() {
      return joinDateTime;
  }
  
  public User getUser() {
      return user;
  }
  
  // Private, so every instance goes through builder, justId or copyOfBuilder; it stores its
  // arguments without checks, so the non-null rule on chatRoomID is kept only on the builder path.
  private ChatRoomMember(String id, String chatRoomID, ChatRoomStatus memberStatus, Boolean isMute, Boolean isOwner, Temporal.DateTime joinDateTime, User user) {
    this.id = id;
    this.chatRoomID = chatRoomID;
    this.memberStatus = memberStatus;
    this.isMute = isMute;
    this.isOwner = isOwner;
    this.joinDateTime = joinDateTime;
    this.user = user;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Same reference returns at once; after that the class test rejects null and other types
      // before the cast below.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      ChatRoomMember chatRoomMember = (ChatRoomMember) obj;
      // Compares all seven fields with null-aware equality, so two records with the same id but a
      // different status or mute flag are not equal.
      return ObjectsCompat.equals(getId(), chatRoomMember.getId()) &&
              ObjectsCompat.equals(getChatRoomId(), chatRoomMember.getChatRoomId()) &&
              ObjectsCompat.equals(getMemberStatus(), chatRoomMember.getMemberStatus()) &&
              ObjectsCompat.equals(getIsMute(), chatRoomMember.getIsMute()) &&
              ObjectsCompat.equals(getIsOwner(), chatRoomMember.getIsOwner()) &&
              ObjectsCompat.equals(getJoinDateTime(), chatRoomMember.getJoinDateTime()) &&
              ObjectsCompat.equals(getUser(), chatRoomMember.getUser());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated string forms of the same seven fields that equals compares, so equal
    // objects get equal hashes; a null appends as the text null, so id "a", chatRoomID "b" and all
    // else null hash the string "abnullnullnullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getChatRoomId())
      .append(getMemberStatus())
      .append(getIsMute())
      .append(getIsOwner())
      .append(getJoinDateTime())
      .append(getUser())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Prints every field through String.valueOf, so null fields show as null instead of throwing.
    return new StringBuilder()
      .append("ChatRoomMember {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("chatRoomID=" + String.valueOf(getChatRoomId()) + ", ")
      .append("memberStatus=" + String.valueOf(getMemberStatus()) + ", ")
      .append("isMute=" + String.valueOf(getIsMute()) + ", ")
      .append("isOwner=" + String.valueOf(getIsOwner()) + ", ")
      .append("joinDateTime=" + String.valueOf(getJoinDateTime()) + ", ")
      .append("user=" + String.valueOf(getUser()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as the first stage, so callers must supply chatRoomId before any
  // optional setter or build becomes reachable.
  public static ChatRoomIdStep builder() {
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
  public static ChatRoomMember justId(String id) {
    // Every field but id is null; calling copyOfBuilder on the result throws NullPointerException
    // from the builder's chatRoomId check.
    return new ChatRoomMember(
      id,
      null,
      null,
      null,
      null,
      null,
      null
    );
  }
  
   // Starts a builder preloaded with this instance's values, id included, so calling build after
   // changing a setter yields an edited copy that keeps the same id.
   public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      chatRoomID,
      memberStatus,
      isMute,
      isOwner,
      joinDateTime,
      user);
  }

  // First builder stage; its only method returns BuildStep, which makes chatRoomId the single
  // mandatory value.
  public interface ChatRoomIdStep {
    BuildStep chatRoomId(String chatRoomId);
  }


  // Final stage: every setter here is optional and returns the same stage, and build may be called
  // at any point.
  public interface BuildStep {
    ChatRoomMember build();
    BuildStep id(String id);
    BuildStep memberStatus(ChatRoomStatus memberStatus);
    BuildStep isMute(Boolean isMute);
    BuildStep isOwner(Boolean isOwner);
    BuildStep joinDateTime(Temporal.DateTime joinDateTime);
    BuildStep user(User user);
  }


  // One mutable object plays both stage interfaces, so each setter returns this and the stages
  // only change the static type the caller sees.
  public static class Builder implements ChatRoomIdStep, BuildStep {
    private String id;
    private String chatRoomID;
    private ChatRoomStatus memberStatus;
    private Boolean isMute;
    private Boolean isOwner;
    private Temporal.DateTime joinDateTime;
    private User user;
    @Override
     public ChatRoomMember build() {
        // An unset id gets a fresh random UUID string on each build call; the value is not written
        // back, so two builds on one builder without id(...) give two different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new ChatRoomMember(
          id,
          chatRoomID,
          memberStatus,
          isMute,
          isOwner,
          joinDateTime,
          user);
    }
    
    @Override
     public BuildStep chatRoomId(String chatRoomId) {
        // Throws NullPointerException on null before storing; this is the only argument check in
        // the builder.
        Objects.requireNonNull(chatRoomId);
        this.chatRoomID = chatRoomId;
        return this;
    }
    
    @Override
     public BuildStep memberStatus(ChatRoomStatus memberStatus) {
        this.memberStatus = memberStatus;
        return this;
    }
    
    @Override
     public BuildStep isMute(Boolean isMute) {
        this.isMute = isMute;
        return this;
    }
    
    @Override
     public BuildStep isOwner(Boolean isOwner) {
        this.isOwner = isOwner;
        return this;
    }
    
    @Override
     public BuildStep joinDateTime(Temporal.DateTime joinDateTime) {
        this.joinDateTime = joinDateTime;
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
    public BuildStep id(String id) {
        // Null is accepted here, which makes build fall back to a random UUID.
        this.id = id;
        return this;
    }
  }
  

  // Inner builder created by copyOfBuilder; its overrides narrow the return types to CopyOfBuilder
  // so chained edits keep this type, while id is not overridden and returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String chatRoomId, ChatRoomStatus memberStatus, Boolean isMute, Boolean isOwner, Temporal.DateTime joinDateTime, User user) {
      // Sets id through super first, so the copy keeps the original id instead of getting a new
      // UUID in build.
      super.id(id);
      // Replays the stages in their fixed order starting with chatRoomId, whose null check runs
      // here while the copy is being constructed.
      super.chatRoomId(chatRoomId)
        .memberStatus(memberStatus)
        .isMute(isMute)
        .isOwner(isOwner)
        .joinDateTime(joinDateTime)
        .user(user);
    }
    
    @Override
     public CopyOfBuilder chatRoomId(String chatRoomId) {
      // The cast holds because the Builder setter returns this, which is this CopyOfBuilder; the
      // other overrides below follow the same pattern.
      return (CopyOfBuilder) super.chatRoomId(chatRoomId);
    }
    
    @Override
     public CopyOfBuilder memberStatus(ChatRoomStatus memberStatus) {
      return (CopyOfBuilder) super.memberStatus(memberStatus);
    }
    
    @Override
     public CopyOfBuilder isMute(Boolean isMute) {
      return (CopyOfBuilder) super.isMute(isMute);
    }
    
    @Override
     public CopyOfBuilder isOwner(Boolean isOwner) {
      return (CopyOfBuilder) super.isOwner(isOwner);
    }
    
    @Override
     public CopyOfBuilder joinDateTime(Temporal.DateTime joinDateTime) {
      return (CopyOfBuilder) super.joinDateTime(joinDateTime);
    }
    
    @Override
     public CopyOfBuilder user(User user) {
      return (CopyOfBuilder) super.user(user);
    }
  }
  
}
