/*
 * Defines UserRank, an immutable record of one user's ranking data: like totals, rank and percent
 * values, badge numbers, notification flags, a status string, an update time, a CurrentCorn value
 * and a link to a User. Amplify DataStore maps it to a backend schema type through its
 * annotations. Instances come only from the private constructor, which is reached through
 * Builder.build(), justId() or a CopyOfBuilder returned by copyOfBuilder(); every field is final,
 * so changing a value means building a new instance. The static QueryField constants name the
 * stored fields for query predicates, and the class annotations declare the authorization rules
 * and two secondary indexes. equals, hashCode and toString each walk all twenty fields in the same
 * order.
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

import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the UserRank type in your schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "UserRanks", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
@Index(name = "statusIndex", fields = {"status","totalLikes"})
@Index(name = "userRankByUserIDGroupID", fields = {"userID","groupId"})
public final class UserRank implements Model {
  // These constants pair the model name "UserRank" with each stored field name, so predicates such
  // as ID.eq(someId) or STATUS.eq(...) can be built for DataStore queries; the strings must match
  // the schema names, not the Java getter names.
  public static final QueryField ID = field("UserRank", "id");
  public static final QueryField WHOLE_NETWORK = field("UserRank", "wholeNetwork");
  public static final QueryField POST_CATEGORY_ID = field("UserRank", "postCategoryID");
  public static final QueryField GROUP_ID = field("UserRank", "groupId");
  public static final QueryField TOTAL_LIKES = field("UserRank", "totalLikes");
  public static final QueryField RANK = field("UserRank", "rank");
  public static final QueryField USER_RANK = field("UserRank", "userRank");
  public static final QueryField RANK_PERCENT = field("UserRank", "rankPercent");
  public static final QueryField PREV_RANK_PERCENT = field("UserRank", "prevRankPercent");
  public static final QueryField BADGE = field("UserRank", "badge");
  public static final QueryField PRE_BADGE = field("UserRank", "preBadge");
  public static final QueryField SITE_NOTIFY = field("UserRank", "siteNotify");
  public static final QueryField PUSH_NOTIFY = field("UserRank", "pushNotify");
  public static final QueryField PREV_RANK_NOTIFY = field("UserRank", "prevRankNotify");
  public static final QueryField BDG1_IS_NOTIFIED = field("UserRank", "bdg1IsNotified");
  public static final QueryField BDG5_IS_NOTIFIED = field("UserRank", "bdg5IsNotified");
  public static final QueryField LAST_UPDATE = field("UserRank", "lastUpdate");
  public static final QueryField STATUS = field("UserRank", "status");
  public static final QueryField CURRENT_CORN = field("UserRank", "currentCorn");
  // The relationship is stored as the foreign-key column userID, matching the BelongsTo targetName
  // below, so predicates on the owning user compare against that id string rather than a User
  // object.
  public static final QueryField USER = field("UserRank", "userID");
  // This is the only field marked isRequired. build() guarantees a value by generating a UUID when
  // none was set, but justId() stores whatever id it is given, including null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="Boolean") Boolean wholeNetwork;
  // ID-typed fields hold plain id strings; postCategoryID keeps this casing in the schema, the
  // QueryField and toString, while the getter and builder setter spell it postCategoryId.
  private final @ModelField(targetType="ID") String postCategoryID;
  private final @ModelField(targetType="ID") String groupId;
  private final @ModelField(targetType="Int") Integer totalLikes;
  private final @ModelField(targetType="Int") Integer rank;
  private final @ModelField(targetType="Int") Integer userRank;
  private final @ModelField(targetType="Int") Integer rankPercent;
  private final @ModelField(targetType="Int") Integer prevRankPercent;
  private final @ModelField(targetType="Int") Integer badge;
  private final @ModelField(targetType="Int") Integer preBadge;
  private final @ModelField(targetType="Boolean") Boolean siteNotify;
  private final @ModelField(targetType="Boolean") Boolean pushNotify;
  private final @ModelField(targetType="Boolean") Boolean prevRankNotify;
  private final @ModelField(targetType="Boolean") Boolean bdg1IsNotified;
  private final @ModelField(targetType="Boolean") Boolean bdg5IsNotified;
  // AWSDateTime values are carried as Amplify's Temporal.DateTime wrapper, not a java.time type.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime lastUpdate;
  private final @ModelField(targetType="String") String status;
  private final @ModelField(targetType="CurrentCorn") CurrentCorn currentCorn;
  // Holds the full related User object in memory; the BelongsTo annotation tells DataStore to
  // persist only its id under userID.
  private final @BelongsTo(targetName = "userID", type = User.class) @ModelField(targetType="User") User user;
  @Override
  public String getId() {
      return id;
  }
  
  public Boolean getWholeNetwork() {
      return wholeNetwork;
  }
  
  public String getPostCategoryId() {
      return postCategoryID;
  }
  
  public String getGroupId() {
      return groupId;
  }
  
  public Integer getTotalLikes() {
      return totalLikes;
  }
  
  public Integer getRank() {
      return rank;
  }
  
  public Integer getUserRank() {
      return userRank;
  }
  
  public Integer getRankPercent() {
      return rankPercent;
  }
  
  public Integer getPrevRankPercent() {
      return prevRankPercent;
  }
  
  public Integer getBadge() {
      return badge;
  }
  
  public Integer getPreBadge() {
      return preBadge;
  }
  
  public Boolean getSiteNotify() {
      return siteNotify;
  }
  
  public Boolean getPushNotify() {
      return pushNotify;
  }
  
  public Boolean getPrevRankNotify() {
      return prevRankNotify;
  }
  
  public Boolean getBdg1IsNotified() {
      return bdg1IsNotified;
  }
  
  public Boolean getBdg5IsNotified() {
      return bdg5IsNotified;
  }
  
  public Temporal.DateTime getLastUpdate() {
      return lastUpdate;
  }
  
  public String getStatus() {
      return status;
  }
  
  public CurrentCorn getCurrentCorn() {
      return currentCorn;
  }
  
  public User getUser() {
      return user;
  }
  
  // The constructor stores each argument as given, with no null checks or validation. Object-typed
  // values such as user and currentCorn are kept as the same references the caller passed in.
  private UserRank(String id, Boolean wholeNetwork, String postCategoryID, String groupId, Integer totalLikes, Integer rank, Integer userRank, Integer rankPercent, Integer prevRankPercent, Integer badge, Integer preBadge, Boolean siteNotify, Boolean pushNotify, Boolean prevRankNotify, Boolean bdg1IsNotified, Boolean bdg5IsNotified, Temporal.DateTime lastUpdate, String status, CurrentCorn currentCorn, User user) {
    this.id = id;
    this.wholeNetwork = wholeNetwork;
    this.postCategoryID = postCategoryID;
    this.groupId = groupId;
    this.totalLikes = totalLikes;
    this.rank = rank;
    this.userRank = userRank;
    this.rankPercent = rankPercent;
    this.prevRankPercent = prevRankPercent;
    this.badge = badge;
    this.preBadge = preBadge;
    this.siteNotify = siteNotify;
    this.pushNotify = pushNotify;
    this.prevRankNotify = prevRankNotify;
    this.bdg1IsNotified = bdg1IsNotified;
    this.bdg5IsNotified = bdg5IsNotified;
    this.lastUpdate = lastUpdate;
    this.status = status;
    this.currentCorn = currentCorn;
    this.user = user;
  }
  
  @Override
   public boolean equals(Object obj) {
      // The identity check short-circuits the twenty field comparisons when an instance is
      // compared with itself.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      // The cast cannot fail here because the previous branch already returned false unless both
      // runtime classes are exactly UserRank.
      UserRank userRank = (UserRank) obj;
      // ObjectsCompat.equals treats two nulls as equal and a null against a value as unequal, so a
      // justId instance equals another only if every other field is also null. The user field is
      // compared with User.equals, so equality depends on the whole related object, not just its
      // id.
      return ObjectsCompat.equals(getId(), userRank.getId()) &&
              ObjectsCompat.equals(getWholeNetwork(), userRank.getWholeNetwork()) &&
              ObjectsCompat.equals(getPostCategoryId(), userRank.getPostCategoryId()) &&
              ObjectsCompat.equals(getGroupId(), userRank.getGroupId()) &&
              ObjectsCompat.equals(getTotalLikes(), userRank.getTotalLikes()) &&
              ObjectsCompat.equals(getRank(), userRank.getRank()) &&
              ObjectsCompat.equals(getUserRank(), userRank.getUserRank()) &&
              ObjectsCompat.equals(getRankPercent(), userRank.getRankPercent()) &&
              ObjectsCompat.equals(getPrevRankPercent(), userRank.getPrevRankPercent()) &&
              ObjectsCompat.equals(getBadge(), userRank.getBadge()) &&
              ObjectsCompat.equals(getPreBadge(), userRank.getPreBadge()) &&
              ObjectsCompat.equals(getSiteNotify(), userRank.getSiteNotify()) &&
              ObjectsCompat.equals(getPushNotify(), userRank.getPushNotify()) &&
              ObjectsCompat.equals(getPrevRankNotify(), userRank.getPrevRankNotify()) &&
              ObjectsCompat.equals(getBdg1IsNotified(), userRank.getBdg1IsNotified()) &&
              ObjectsCompat.equals(getBdg5IsNotified(), userRank.getBdg5IsNotified()) &&
              ObjectsCompat.equals(getLastUpdate(), userRank.getLastUpdate()) &&
              ObjectsCompat.equals(getStatus(), userRank.getStatus()) &&
              ObjectsCompat.equals(getCurrentCorn(), userRank.getCurrentCorn()) &&
              ObjectsCompat.equals(getUser(), userRank.getUser());
      }
  }
  
  @Override
   public int hashCode() {
    // Builds one string from the string form of every field, with nulls appended as "null", and
    // hashes it. Equal instances give equal strings and therefore equal hashes. Because there are
    // no separators, unequal instances can collide: postCategoryID "ab" with groupId "" and
    // postCategoryID "a" with groupId "b" both add "ab" to the string.
    return new StringBuilder()
      .append(getId())
      .append(getWholeNetwork())
      .append(getPostCategoryId())
      .append(getGroupId())
      .append(getTotalLikes())
      .append(getRank())
      .append(getUserRank())
      .append(getRankPercent())
      .append(getPrevRankPercent())
      .append(getBadge())
      .append(getPreBadge())
      .append(getSiteNotify())
      .append(getPushNotify())
      .append(getPrevRankNotify())
      .append(getBdg1IsNotified())
      .append(getBdg5IsNotified())
      .append(getLastUpdate())
      .append(getStatus())
      .append(getCurrentCorn())
      .append(getUser())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf prints "null" for unset fields. The user entry embeds the related User's own
    // toString output, so the result grows with that object.
    return new StringBuilder()
      .append("UserRank {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("wholeNetwork=" + String.valueOf(getWholeNetwork()) + ", ")
      .append("postCategoryID=" + String.valueOf(getPostCategoryId()) + ", ")
      .append("groupId=" + String.valueOf(getGroupId()) + ", ")
      .append("totalLikes=" + String.valueOf(getTotalLikes()) + ", ")
      .append("rank=" + String.valueOf(getRank()) + ", ")
      .append("userRank=" + String.valueOf(getUserRank()) + ", ")
      .append("rankPercent=" + String.valueOf(getRankPercent()) + ", ")
      .append("prevRankPercent=" + String.valueOf(getPrevRankPercent()) + ", ")
      .append("badge=" + String.valueOf(getBadge()) + ", ")
      .append("preBadge=" + String.valueOf(getPreBadge()) + ", ")
      .append("siteNotify=" + String.valueOf(getSiteNotify()) + ", ")
      .append("pushNotify=" + String.valueOf(getPushNotify()) + ", ")
      .append("prevRankNotify=" + String.valueOf(getPrevRankNotify()) + ", ")
      .append("bdg1IsNotified=" + String.valueOf(getBdg1IsNotified()) + ", ")
      .append("bdg5IsNotified=" + String.valueOf(getBdg5IsNotified()) + ", ")
      .append("lastUpdate=" + String.valueOf(getLastUpdate()) + ", ")
      .append("status=" + String.valueOf(getStatus()) + ", ")
      .append("currentCorn=" + String.valueOf(getCurrentCorn()) + ", ")
      .append("user=" + String.valueOf(getUser()))
      .append("}")
      .toString();
  }
  
  // The return type is BuildStep rather than Builder, so callers see only the setter and build
  // methods the interface declares.
  public static BuildStep builder() {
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
  public static UserRank justId(String id) {
    // Every field except id is passed as null. The result is meant for delete parameters or
    // foreign-key references, and it is never equal to a fully populated record with the same id.
    return new UserRank(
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
      null
    );
  }
  
  // Passes the current field values, including id, into a new builder. A copy built without
  // calling id() therefore keeps this record's identity instead of receiving a fresh UUID, and
  // fields not overridden keep their old values.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      wholeNetwork,
      postCategoryID,
      groupId,
      totalLikes,
      rank,
      userRank,
      rankPercent,
      prevRankPercent,
      badge,
      preBadge,
      siteNotify,
      pushNotify,
      prevRankNotify,
      bdg1IsNotified,
      bdg5IsNotified,
      lastUpdate,
      status,
      currentCorn,
      user);
  }
  // Each setter returns the same builder, so calls can be chained in any order and repeated; the
  // last value set for a field wins, and build() may be called at any point in the chain.
  public interface BuildStep {
    UserRank build();
    BuildStep id(String id);
    BuildStep wholeNetwork(Boolean wholeNetwork);
    BuildStep postCategoryId(String postCategoryId);
    BuildStep groupId(String groupId);
    BuildStep totalLikes(Integer totalLikes);
    BuildStep rank(Integer rank);
    BuildStep userRank(Integer userRank);
    BuildStep rankPercent(Integer rankPercent);
    BuildStep prevRankPercent(Integer prevRankPercent);
    BuildStep badge(Integer badge);
    BuildStep preBadge(Integer preBadge);
    BuildStep siteNotify(Boolean siteNotify);
    BuildStep pushNotify(Boolean pushNotify);
    BuildStep prevRankNotify(Boolean prevRankNotify);
    BuildStep bdg1IsNotified(Boolean bdg1IsNotified);
    BuildStep bdg5IsNotified(Boolean bdg5IsNotified);
    BuildStep lastUpdate(Temporal.DateTime lastUpdate);
    BuildStep status(String status);
    BuildStep currentCorn(CurrentCorn currentCorn);
    BuildStep user(User user);
  }
  

  // Builder is mutable and keeps no record of which setters were called: an unset field simply
  // stays null. The class is public and static, so it can also be created directly rather than
  // through builder().
  public static class Builder implements BuildStep {
    private String id;
    private Boolean wholeNetwork;
    private String postCategoryID;
    private String groupId;
    private Integer totalLikes;
    private Integer rank;
    private Integer userRank;
    private Integer rankPercent;
    private Integer prevRankPercent;
    private Integer badge;
    private Integer preBadge;
    private Boolean siteNotify;
    private Boolean pushNotify;
    private Boolean prevRankNotify;
    private Boolean bdg1IsNotified;
    private Boolean bdg5IsNotified;
    private Temporal.DateTime lastUpdate;
    private String status;
    private CurrentCorn currentCorn;
    private User user;
    @Override
     public UserRank build() {
        // An id is generated only when none was set, and it is not written back to this.id.
        // Calling build() twice on a builder without an id therefore yields two records with
        // different random UUIDs; with an id set, both share it.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // All other values go through unchanged, so any of them may be null in the built record.
        return new UserRank(
          id,
          wholeNetwork,
          postCategoryID,
          groupId,
          totalLikes,
          rank,
          userRank,
          rankPercent,
          prevRankPercent,
          badge,
          preBadge,
          siteNotify,
          pushNotify,
          prevRankNotify,
          bdg1IsNotified,
          bdg5IsNotified,
          lastUpdate,
          status,
          currentCorn,
          user);
    }
    
    @Override
     public BuildStep wholeNetwork(Boolean wholeNetwork) {
        // Passing null clears a value set earlier. This is how CopyOfBuilder can drop a field from
        // a copied record.
        this.wholeNetwork = wholeNetwork;
        return this;
    }
    
    @Override
     public BuildStep postCategoryId(String postCategoryId) {
        // The parameter is spelled postCategoryId but fills the postCategoryID field that the
        // constructor and toString use.
        this.postCategoryID = postCategoryId;
        return this;
    }
    
    @Override
     public BuildStep groupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
    
    @Override
     public BuildStep totalLikes(Integer totalLikes) {
        this.totalLikes = totalLikes;
        return this;
    }
    
    @Override
     public BuildStep rank(Integer rank) {
        this.rank = rank;
        return this;
    }
    
    @Override
     public BuildStep userRank(Integer userRank) {
        this.userRank = userRank;
        return this;
    }
    
    @Override
     public BuildStep rankPercent(Integer rankPercent) {
        this.rankPercent = rankPercent;
        return this;
    }
    
    @Override
     public BuildStep prevRankPercent(Integer prevRankPercent) {
        this.prevRankPercent = prevRankPercent;
        return this;
    }
    
    @Override
     public BuildStep badge(Integer badge) {
        this.badge = badge;
        return this;
    }
    
    @Override
     public BuildStep preBadge(Integer preBadge) {
        this.preBadge = preBadge;
        return this;
    }
    
    @Override
     public BuildStep siteNotify(Boolean siteNotify) {
        this.siteNotify = siteNotify;
        return this;
    }
    
    @Override
     public BuildStep pushNotify(Boolean pushNotify) {
        this.pushNotify = pushNotify;
        return this;
    }
    
    @Override
     public BuildStep prevRankNotify(Boolean prevRankNotify) {
        this.prevRankNotify = prevRankNotify;
        return this;
    }
    
    @Override
     public BuildStep bdg1IsNotified(Boolean bdg1IsNotified) {
        this.bdg1IsNotified = bdg1IsNotified;
        return this;
    }
    
    @Override
     public BuildStep bdg5IsNotified(Boolean bdg5IsNotified) {
        this.bdg5IsNotified = bdg5IsNotified;
        return this;
    }
    
    @Override
     public BuildStep lastUpdate(Temporal.DateTime lastUpdate) {
        this.lastUpdate = lastUpdate;
        return this;
    }
    
    @Override
     public BuildStep status(String status) {
        this.status = status;
        return this;
    }
    
    @Override
     public BuildStep currentCorn(CurrentCorn currentCorn) {
        this.currentCorn = currentCorn;
        return this;
    }
    
    @Override
     public BuildStep user(User user) {
        this.user = user;
        return this;
    }
    
    /**
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Setting an id keeps build() from generating one. Two records built with the same id are
        // treated as the same item by DataStore.
        this.id = id;
        return this;
    }
  }
  

  // CopyOfBuilder is an inner, non-static class, so each instance is tied to the UserRank that
  // created it. Its private constructor means it is only obtained through copyOfBuilder().
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, Boolean wholeNetwork, String postCategoryId, String groupId, Integer totalLikes, Integer rank, Integer userRank, Integer rankPercent, Integer prevRankPercent, Integer badge, Integer preBadge, Boolean siteNotify, Boolean pushNotify, Boolean prevRankNotify, Boolean bdg1IsNotified, Boolean bdg5IsNotified, Temporal.DateTime lastUpdate, String status, CurrentCorn currentCorn, User user) {
      // The id is set on its own through super before the chain. It is not overridden in this
      // class, so calling id() on a CopyOfBuilder returns the wider BuildStep type.
      super.id(id);
      // The chain is written on super, but each following call is dispatched virtually to this
      // class's overrides. They all return this same object, so every copied value lands in this
      // builder's inherited fields.
      super.wholeNetwork(wholeNetwork)
        .postCategoryId(postCategoryId)
        .groupId(groupId)
        .totalLikes(totalLikes)
        .rank(rank)
        .userRank(userRank)
        .rankPercent(rankPercent)
        .prevRankPercent(prevRankPercent)
        .badge(badge)
        .preBadge(preBadge)
        .siteNotify(siteNotify)
        .pushNotify(pushNotify)
        .prevRankNotify(prevRankNotify)
        .bdg1IsNotified(bdg1IsNotified)
        .bdg5IsNotified(bdg5IsNotified)
        .lastUpdate(lastUpdate)
        .status(status)
        .currentCorn(currentCorn)
        .user(user);
    }
    
    @Override
     public CopyOfBuilder wholeNetwork(Boolean wholeNetwork) {
      // The cast always succeeds because the inherited setter returns this, which is a
      // CopyOfBuilder. The narrowed return type lets callers chain copy setters without casting.
      return (CopyOfBuilder) super.wholeNetwork(wholeNetwork);
    }
    
    @Override
     public CopyOfBuilder postCategoryId(String postCategoryId) {
      return (CopyOfBuilder) super.postCategoryId(postCategoryId);
    }
    
    @Override
     public CopyOfBuilder groupId(String groupId) {
      return (CopyOfBuilder) super.groupId(groupId);
    }
    
    @Override
     public CopyOfBuilder totalLikes(Integer totalLikes) {
      return (CopyOfBuilder) super.totalLikes(totalLikes);
    }
    
    @Override
     public CopyOfBuilder rank(Integer rank) {
      return (CopyOfBuilder) super.rank(rank);
    }
    
    @Override
     public CopyOfBuilder userRank(Integer userRank) {
      return (CopyOfBuilder) super.userRank(userRank);
    }
    
    @Override
     public CopyOfBuilder rankPercent(Integer rankPercent) {
      return (CopyOfBuilder) super.rankPercent(rankPercent);
    }
    
    @Override
     public CopyOfBuilder prevRankPercent(Integer prevRankPercent) {
      return (CopyOfBuilder) super.prevRankPercent(prevRankPercent);
    }
    
    @Override
     public CopyOfBuilder badge(Integer badge) {
      return (CopyOfBuilder) super.badge(badge);
    }
    
    @Override
     public CopyOfBuilder preBadge(Integer preBadge) {
      return (CopyOfBuilder) super.preBadge(preBadge);
    }
    
    @Override
     public CopyOfBuilder siteNotify(Boolean siteNotify) {
      return (CopyOfBuilder) super.siteNotify(siteNotify);
    }
    
    @Override
     public CopyOfBuilder pushNotify(Boolean pushNotify) {
      return (CopyOfBuilder) super.pushNotify(pushNotify);
    }
    
    @Override
     public CopyOfBuilder prevRankNotify(Boolean prevRankNotify) {
      return (CopyOfBuilder) super.prevRankNotify(prevRankNotify);
    }
    
    @Override
     public CopyOfBuilder bdg1IsNotified(Boolean bdg1IsNotified) {
      return (CopyOfBuilder) super.bdg1IsNotified(bdg1IsNotified);
    }
    
    @Override
     public CopyOfBuilder bdg5IsNotified(Boolean bdg5IsNotified) {
      return (CopyOfBuilder) super.bdg5IsNotified(bdg5IsNotified);
    }
    
    @Override
     public CopyOfBuilder lastUpdate(Temporal.DateTime lastUpdate) {
      return (CopyOfBuilder) super.lastUpdate(lastUpdate);
    }
    
    @Override
     public CopyOfBuilder status(String status) {
      return (CopyOfBuilder) super.status(status);
    }
    
    @Override
     public CopyOfBuilder currentCorn(CurrentCorn currentCorn) {
      return (CopyOfBuilder) super.currentCorn(currentCorn);
    }
    
    @Override
     public CopyOfBuilder user(User user) {
      // Replacing the user changes only the in-memory reference; the persisted userID comes from
      // the new User when DataStore saves the built record.
      return (CopyOfBuilder) super.user(user);
    }
  }
  

  
}
