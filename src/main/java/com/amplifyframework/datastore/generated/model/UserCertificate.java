/*
 * Immutable DataStore record of a certificate linked to a user by userID and to an institute by
 * instID. It also carries optional title, number, date, URL and storage-key strings, a Visibilty
 * value and a boxed expiry flag. Construction runs through a staged builder: userId, then instId,
 * both null-checked, then any optional setters and build(), which assigns a random UUID when no id
 * was set. copyOfBuilder() preloads a Builder subclass with every current value so single fields
 * can be changed on a copy, and justId() makes an id-only instance with no checks. The auth rules
 * allow public and signed-in reads, and tie create, update, delete and read to the identity whose
 * sub claim is stored in userID.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasOne;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the UserCertificate type in your schema. */
@Index(name = "byUserCertificate", fields = {"userID"})
@ModelConfig(pluralName = "UserCertificates", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", operations = { ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE, ModelOperation.READ }, provider = "userPools")
})
public final class UserCertificate implements Model {
  // Each constant names a field of "UserCertificate" spelled exactly like the member below it,
  // including "certificteNo", "fromDdate" and "visiblity"; renaming one side without the other
  // breaks the pairing.
  public static final QueryField ID = field("UserCertificate", "id");
  public static final QueryField USER_ID = field("UserCertificate", "userID");
  public static final QueryField INST_ID = field("UserCertificate", "instID");
  public static final QueryField CERTIFICATE_TITLE = field("UserCertificate", "certificateTitle");
  public static final QueryField CERTIFICTE_NO = field("UserCertificate", "certificteNo");
  public static final QueryField FROM_DDATE = field("UserCertificate", "fromDdate");
  public static final QueryField TO_DATE = field("UserCertificate", "toDate");
  public static final QueryField EXPIRE_DATE = field("UserCertificate", "expireDate");
  public static final QueryField CERTIFICATE_URL = field("UserCertificate", "certificateUrl");
  public static final QueryField S3_KEY = field("UserCertificate", "s3Key");
  public static final QueryField VISIBLITY = field("UserCertificate", "visiblity");
  public static final QueryField IS_EXPIRE = field("UserCertificate", "isExpire");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // userID is a required field, the key of the byUserCertificate index and the owner field of the
  // auth rules, so its value decides which identity holds the owner permissions.
  private final @ModelField(targetType="ID", isRequired = true) String userID;
  private final @ModelField(targetType="ID", isRequired = true) String instID;
  private final @ModelField(targetType="String") String certificateTitle;
  private final @ModelField(targetType="String") String certificteNo;
  // The date fields are plain strings; nothing in this class parses them or checks their format.
  private final @ModelField(targetType="String") String fromDdate;
  private final @ModelField(targetType="String") String toDate;
  private final @ModelField(targetType="String") String expireDate;
  private final @ModelField(targetType="String") String certificateUrl;
  private final @ModelField(targetType="String") String s3Key;
  // An enum-typed field whose Java type and schema targetType are both spelled Visibilty.
  private final @ModelField(targetType="Visibilty") Visibilty visiblity;
  // Boxed so that the flag can be absent: null, TRUE and FALSE are three distinct values for
  // equals, hashCode and toString.
  private final @ModelField(targetType="Boolean") Boolean isExpire;
  // Declared final with a null initializer and never assigned by the constructor, so
  // getInstituteHelper returns null on instances built here; it is excluded from equals, hashCode
  // and toString.
  private final @ModelField(targetType="InstituteHelper") @HasOne(associatedWith = "id", type = InstituteHelper.class) InstituteHelper instituteHelper = null;
  @Override
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getInstId() {
      return instID;
  }
  
  public String getCertificateTitle() {
      return certificateTitle;
  }
  
  public String getCertificteNo() {
      return certificteNo;
  }
  
  public String getFromDdate() {
      return fromDdate;
  }
  
  public String getToDate() {
      return toDate;
  }
  
  public String getExpireDate() {
      return expireDate;
  }
  
  public String getCertificateUrl() {
      return certificateUrl;
  }
  
  public String getS3Key() {
      return s3Key;
  }
  
  public Visibilty getVisiblity() {
      return visiblity;
  }
  
  public Boolean getIsExpire() {
      return isExpire;
  }
  
  public InstituteHelper getInstituteHelper() {
      return instituteHelper;
  }
  
  // Private constructor that copies all twelve arguments as given, with no null checks; the
  // required fields are checked only by the builder setters.
  private UserCertificate(String id, String userID, String instID, String certificateTitle, String certificteNo, String fromDdate, String toDate, String expireDate, String certificateUrl, String s3Key, Visibilty visiblity, Boolean isExpire) {
    this.id = id;
    this.userID = userID;
    this.instID = instID;
    this.certificateTitle = certificateTitle;
    this.certificteNo = certificteNo;
    this.fromDdate = fromDdate;
    this.toDate = toDate;
    this.expireDate = expireDate;
    this.certificateUrl = certificateUrl;
    this.s3Key = s3Key;
    this.visiblity = visiblity;
    this.isExpire = isExpire;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      UserCertificate userCertificate = (UserCertificate) obj;
      // Compares the twelve scalar fields with null-tolerant equality, stopping at the first
      // mismatch; instituteHelper plays no part.
      return ObjectsCompat.equals(getId(), userCertificate.getId()) &&
              ObjectsCompat.equals(getUserId(), userCertificate.getUserId()) &&
              ObjectsCompat.equals(getInstId(), userCertificate.getInstId()) &&
              ObjectsCompat.equals(getCertificateTitle(), userCertificate.getCertificateTitle()) &&
              ObjectsCompat.equals(getCertificteNo(), userCertificate.getCertificteNo()) &&
              ObjectsCompat.equals(getFromDdate(), userCertificate.getFromDdate()) &&
              ObjectsCompat.equals(getToDate(), userCertificate.getToDate()) &&
              ObjectsCompat.equals(getExpireDate(), userCertificate.getExpireDate()) &&
              ObjectsCompat.equals(getCertificateUrl(), userCertificate.getCertificateUrl()) &&
              ObjectsCompat.equals(getS3Key(), userCertificate.getS3Key()) &&
              ObjectsCompat.equals(getVisiblity(), userCertificate.getVisiblity()) &&
              ObjectsCompat.equals(getIsExpire(), userCertificate.getIsExpire());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenation of all twelve fields as text, with null appended as "null" and
    // isExpire TRUE as "true". Equal instances therefore hash equally, but different splits of the
    // same text across neighbouring fields can collide.
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getInstId())
      .append(getCertificateTitle())
      .append(getCertificteNo())
      .append(getFromDdate())
      .append(getToDate())
      .append(getExpireDate())
      .append(getCertificateUrl())
      .append(getS3Key())
      .append(getVisiblity())
      .append(getIsExpire())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Lists every field in declaration order, including certificateUrl and s3Key, and shows nulls
    // as "null".
    return new StringBuilder()
      .append("UserCertificate {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("instID=" + String.valueOf(getInstId()) + ", ")
      .append("certificateTitle=" + String.valueOf(getCertificateTitle()) + ", ")
      .append("certificteNo=" + String.valueOf(getCertificteNo()) + ", ")
      .append("fromDdate=" + String.valueOf(getFromDdate()) + ", ")
      .append("toDate=" + String.valueOf(getToDate()) + ", ")
      .append("expireDate=" + String.valueOf(getExpireDate()) + ", ")
      .append("certificateUrl=" + String.valueOf(getCertificateUrl()) + ", ")
      .append("s3Key=" + String.valueOf(getS3Key()) + ", ")
      .append("visiblity=" + String.valueOf(getVisiblity()) + ", ")
      .append("isExpire=" + String.valueOf(getIsExpire()))
      .append("}")
      .toString();
  }
  
  // Typed as UserIdStep, so the compiler requires userId and then instId before the optional
  // setters and build become reachable.
  public static UserIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return a UserCertificate with only the id set
   */
  public static UserCertificate justId(String id) {
    // Leaves userID and instID null despite their required markers, because the builder setters
    // that check them are not used here.
    return new UserCertificate(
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
  
  public CopyOfBuilder copyOfBuilder() {
    // Preserves the id so a copy keeps its identity when built. Because the copy constructor sends
    // userID and instID through the null-checking setters, calling this on a justId instance
    // throws NullPointerException at userId.
    return new CopyOfBuilder(id,
      userID,
      instID,
      certificateTitle,
      certificteNo,
      fromDdate,
      toDate,
      expireDate,
      certificateUrl,
      s3Key,
      visiblity,
      isExpire);
  }
  
  // First of two required stages; its setter returns InstIdStep, so instId must be called next.
  public interface UserIdStep {
    InstIdStep userId(String userId);
  }
  

  // Second required stage; only after it does the BuildStep with the optional setters and build
  // become available.
  public interface InstIdStep {
    BuildStep instId(String instId);
  }
  

  // Final stage: the optional setters can be called in any order, and repeat calls overwrite
  // earlier values.
  public interface BuildStep {
    UserCertificate build();
    BuildStep id(String id);
    BuildStep certificateTitle(String certificateTitle);
    BuildStep certificteNo(String certificteNo);
    BuildStep fromDdate(String fromDdate);
    BuildStep toDate(String toDate);
    BuildStep expireDate(String expireDate);
    BuildStep certificateUrl(String certificateUrl);
    BuildStep s3Key(String s3Key);
    BuildStep visiblity(Visibilty visiblity);
    BuildStep isExpire(Boolean isExpire);
  }
  

  // A single mutable object implements all three stages and every setter returns this; the
  // interfaces only restrict what the declared types expose.
  public static class Builder implements UserIdStep, InstIdStep, BuildStep {
    private String id;
    private String userID;
    private String instID;
    private String certificateTitle;
    private String certificteNo;
    private String fromDdate;
    private String toDate;
    private String expireDate;
    private String certificateUrl;
    private String s3Key;
    private Visibilty visiblity;
    private Boolean isExpire;
    public Builder() {
      
    }
    
    @Override
     public UserCertificate build() {
        // Uses the explicit id when one was set, otherwise a new random UUID string, so each build
        // without an id gives a distinct identity.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new UserCertificate(
          id,
          userID,
          instID,
          certificateTitle,
          certificteNo,
          fromDdate,
          toDate,
          expireDate,
          certificateUrl,
          s3Key,
          visiblity,
          isExpire);
    }
    
    @Override
     public InstIdStep userId(String userId) {
        // Throws NullPointerException for a null userId before anything is stored, keeping the
        // required owner field non-null for builder-made instances.
        Objects.requireNonNull(userId);
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep instId(String instId) {
        // Same null check for the other required field; after it the full set of optional setters
        // is reachable.
        Objects.requireNonNull(instId);
        this.instID = instId;
        return this;
    }
    
    @Override
     public BuildStep certificateTitle(String certificateTitle) {
        this.certificateTitle = certificateTitle;
        return this;
    }
    
    @Override
     public BuildStep certificteNo(String certificteNo) {
        this.certificteNo = certificteNo;
        return this;
    }
    
    @Override
     public BuildStep fromDdate(String fromDdate) {
        this.fromDdate = fromDdate;
        return this;
    }
    
    @Override
     public BuildStep toDate(String toDate) {
        this.toDate = toDate;
        return this;
    }
    
    @Override
     public BuildStep expireDate(String expireDate) {
        this.expireDate = expireDate;
        return this;
    }
    
    @Override
     public BuildStep certificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
        return this;
    }
    
    @Override
     public BuildStep s3Key(String s3Key) {
        this.s3Key = s3Key;
        return this;
    }
    
    @Override
     public BuildStep visiblity(Visibilty visiblity) {
        this.visiblity = visiblity;
        return this;
    }
    
    /**
     * Stores the boxed value as given, so passing null clears the flag rather than setting it to
     * false.
     */
    @Override
     public BuildStep isExpire(Boolean isExpire) {
        this.isExpire = isExpire;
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
        this.id = id;
        return this;
    }
  }
  

  // Non-static inner class, so each copy builder needs an enclosing UserCertificate; copyOfBuilder
  // supplies it.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String instId, String certificateTitle, String certificteNo, String fromDdate, String toDate, String expireDate, String certificateUrl, String s3Key, Visibilty visiblity, Boolean isExpire) {
      // Sets id through the inherited setter, then replays the remaining values starting with the
      // two required ones, in the stage order.
      super.id(id);
      super.userId(userId)
        .instId(instId)
        .certificateTitle(certificateTitle)
        .certificteNo(certificteNo)
        .fromDdate(fromDdate)
        .toDate(toDate)
        .expireDate(expireDate)
        .certificateUrl(certificateUrl)
        .s3Key(s3Key)
        .visiblity(visiblity)
        .isExpire(isExpire);
    }
    
    /**
     * These overrides narrow each setter's return type to CopyOfBuilder so chains on a copy keep
     * that type. The casts hold because the parent setters return this.
     */
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder instId(String instId) {
      return (CopyOfBuilder) super.instId(instId);
    }
    
    @Override
     public CopyOfBuilder certificateTitle(String certificateTitle) {
      return (CopyOfBuilder) super.certificateTitle(certificateTitle);
    }
    
    @Override
     public CopyOfBuilder certificteNo(String certificteNo) {
      return (CopyOfBuilder) super.certificteNo(certificteNo);
    }
    
    @Override
     public CopyOfBuilder fromDdate(String fromDdate) {
      return (CopyOfBuilder) super.fromDdate(fromDdate);
    }
    
    @Override
     public CopyOfBuilder toDate(String toDate) {
      return (CopyOfBuilder) super.toDate(toDate);
    }
    
    @Override
     public CopyOfBuilder expireDate(String expireDate) {
      return (CopyOfBuilder) super.expireDate(expireDate);
    }
    
    @Override
     public CopyOfBuilder certificateUrl(String certificateUrl) {
      return (CopyOfBuilder) super.certificateUrl(certificateUrl);
    }
    
    @Override
     public CopyOfBuilder s3Key(String s3Key) {
      return (CopyOfBuilder) super.s3Key(s3Key);
    }
    
    @Override
     public CopyOfBuilder visiblity(Visibilty visiblity) {
      return (CopyOfBuilder) super.visiblity(visiblity);
    }
    
    /**
     * The last override; id is inherited without narrowing, so a chain on a copy that calls id
     * continues as a plain BuildStep.
     */
    @Override
     public CopyOfBuilder isExpire(Boolean isExpire) {
      return (CopyOfBuilder) super.isExpire(isExpire);
    }
  }
  

}
