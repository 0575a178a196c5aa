/*
 * Immutable record linking a message id and a receiver id with optional seen and delivered times
 * and a deletion flag, plus QueryField constants for predicates on the stored fields. builder()
 * chains MessageIdStep, then ReceiverIdStep, then BuildStep, so both ids must be given, in that
 * order and each non-null, before optional setters or build() are reachable. build() generates a
 * UUID when id is unset. copyOfBuilder() replays the same chain with current values, so a copy
 * keeps its id and passes the null checks again.
 */
package com.amplifyframework.datastore.generated.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

/** This is an auto generated class representing the DeliveryInfo type in your schema. */
@Index(name = "byMessageReciever", fields = {"messageID"})
@ModelConfig(pluralName = "DeliveryInfos", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, provider = "iam", operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class DeliveryInfo implements Model {
  // The stored names must match the ModelField names below, e.g. "messageID" for getMessageId().
  public static final QueryField ID = field("DeliveryInfo", "id");
  public static final QueryField MESSAGE_ID = field("DeliveryInfo", "messageID");
  public static final QueryField RECEIVER_ID = field("DeliveryInfo", "receiverID");
  public static final QueryField SEEN_ON_TIME = field("DeliveryInfo", "seenOnTime");
  public static final QueryField DELIVERED_ON_TIME = field("DeliveryInfo", "deliveredOnTime");
  public static final QueryField IS_DELETED = field("DeliveryInfo", "isDeleted");
  // Three fields are required: the builder enforces messageID and receiverID with requireNonNull,
  // and build() supplies id when none is set.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String messageID;
  private final @ModelField(targetType="ID", isRequired = true) String receiverID;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime seenOnTime;
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime deliveredOnTime;
  // A boxed Boolean, so null (never set) is distinct from false. Unboxing getIsDeleted() into a
  // boolean throws NullPointerException when it is null.
  private final @ModelField(targetType="Boolean") Boolean isDeleted;
  public String getId() {
      return id;
  }
  
  public String getMessageId() {
      return messageID;
  }
  
  public String getReceiverId() {
      return receiverID;
  }
  
  public Temporal.DateTime getSeenOnTime() {
      return seenOnTime;
  }
  
  public Temporal.DateTime getDeliveredOnTime() {
      return deliveredOnTime;
  }
  
  public Boolean getIsDeleted() {
      return isDeleted;
  }
  
  // Private, so every instance comes from Builder.build() or justId(). Values are fixed once
  // assigned.
  private DeliveryInfo(String id, String messageID, String receiverID, Temporal.DateTime seenOnTime, Temporal.DateTime deliveredOnTime, Boolean isDeleted) {
    this.id = id;
    this.messageID = messageID;
    this.receiverID = receiverID;
    this.seenOnTime = seenOnTime;
    this.deliveredOnTime = deliveredOnTime;
    this.isDeleted = isDeleted;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      DeliveryInfo deliveryInfo = (DeliveryInfo) obj;
      // Uses ObjectsCompat.equals per field, so two unset times or two null flags compare equal.
      return ObjectsCompat.equals(getId(), deliveryInfo.getId()) &&
              ObjectsCompat.equals(getMessageId(), deliveryInfo.getMessageId()) &&
              ObjectsCompat.equals(getReceiverId(), deliveryInfo.getReceiverId()) &&
              ObjectsCompat.equals(getSeenOnTime(), deliveryInfo.getSeenOnTime()) &&
              ObjectsCompat.equals(getDeliveredOnTime(), deliveryInfo.getDeliveredOnTime()) &&
              ObjectsCompat.equals(getIsDeleted(), deliveryInfo.getIsDeleted());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the joined field text, with null written as "null". For example, id "d1", messageID
    // "m1", receiverID "r1" and the rest unset hash "d1m1r1nullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getMessageId())
      .append(getReceiverId())
      .append(getSeenOnTime())
      .append(getDeliveredOnTime())
      .append(getIsDeleted())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Unset values print as "null", and isDeleted closes the list without a trailing comma.
    return new StringBuilder()
      .append("DeliveryInfo {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("messageID=" + String.valueOf(getMessageId()) + ", ")
      .append("receiverID=" + String.valueOf(getReceiverId()) + ", ")
      .append("seenOnTime=" + String.valueOf(getSeenOnTime()) + ", ")
      .append("deliveredOnTime=" + String.valueOf(getDeliveredOnTime()) + ", ")
      .append("isDeleted=" + String.valueOf(getIsDeleted()))
      .append("}")
      .toString();
  }
  
  // The returned type exposes only messageId(), which begins the required two-step chain ending in
  // BuildStep.
  public static MessageIdStep builder() {
      return new Builder();
  }
  
  /**
   * This is a WARNING: do not use, for model copying, use copyOfBuilder instead
   */
  public static DeliveryInfo justId(String id) {
    // Leaves the required messageID and receiverID null. copyOfBuilder() on such an instance
    // throws NullPointerException when messageId() checks the copied value.
    return new DeliveryInfo(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Carries the current id along, so build() on the copy reuses it.
    return new CopyOfBuilder(id,
      messageID,
      receiverID,
      seenOnTime,
      deliveredOnTime,
      isDeleted);
  }
  // Reached only after both ids are set. It holds the optional setters, id() and build().
  public interface BuildStep {
    DeliveryInfo build();
    BuildStep seenOnTime(Temporal.DateTime seenOnTime);
    BuildStep deliveredOnTime(Temporal.DateTime deliveredOnTime);
    BuildStep isDeleted(Boolean isDeleted);
    BuildStep id(String id);
  }
  

  // One mutable object implements all three step types. Each setter returns this, typed as the
  // next step.
  public static class Builder implements MessageIdStep, ReceiverIdStep, BuildStep {
    private String id;
    private String messageID;
    private String receiverID;
    private Temporal.DateTime seenOnTime;
    private Temporal.DateTime deliveredOnTime;
    private Boolean isDeleted;
    @Override
     public DeliveryInfo build() {
        // A new UUID is drawn on each call while id is unset, so repeated build() calls give
        // different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new DeliveryInfo(
          id,
          messageID,
          receiverID,
          seenOnTime,
          deliveredOnTime,
          isDeleted);
    }
    
    @Override
     public ReceiverIdStep messageId(String messageId) {
        // Fails with NullPointerException before storing, so a null message id never reaches
        // build() through the chain.
        Objects.requireNonNull(messageId);
        this.messageID = messageId;
        return this;
    }
    
    @Override
     public BuildStep receiverId(String receiverId) {
        // The same check for the receiver. Passing it is what unlocks BuildStep.
        Objects.requireNonNull(receiverId);
        this.receiverID = receiverId;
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
     public BuildStep isDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }
    
    /** 
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // Calls messageId() then receiverId() in chain order. This compiles because each parent setter
  // returns the next step type.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String messageId, String receiverId, Temporal.DateTime seenOnTime, Temporal.DateTime deliveredOnTime, Boolean isDeleted) {
      super.id(id);
      super.messageId(messageId)
        .receiverId(receiverId)
        .seenOnTime(seenOnTime)
        .deliveredOnTime(deliveredOnTime)
        .isDeleted(isDeleted);
    }
    
    @Override
     public CopyOfBuilder messageId(String messageId) {
      // The cast holds because the parent setter returns this. Overriding narrows the result so
      // further edits stay on CopyOfBuilder.
      return (CopyOfBuilder) super.messageId(messageId);
    }
    
    @Override
     public CopyOfBuilder receiverId(String receiverId) {
      return (CopyOfBuilder) super.receiverId(receiverId);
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
     public CopyOfBuilder isDeleted(Boolean isDeleted) {
      return (CopyOfBuilder) super.isDeleted(isDeleted);
    }
  }
  

  // First step: only the message id can be supplied, and the result is the receiver step.
  public interface MessageIdStep {
    ReceiverIdStep messageId(String messageId);
  }
  

  // Second step: supplying the receiver id yields BuildStep with the optional setters and build().
  public interface ReceiverIdStep {
    BuildStep receiverId(String receiverId);
  }
  

}
