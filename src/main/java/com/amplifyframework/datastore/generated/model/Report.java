/*
 * Immutable data model for a report filed against a piece of content, with query field handles,
 * value equality and a staged builder. builder() forces contentId, contentType, content and
 * reportType in that order before build() is reachable, while userId, repUserId, createdAt and id
 * stay optional. copyOfBuilder() reloads an instance's values into a builder for building a
 * changed copy, and justId() makes a placeholder that holds only the id. The class annotation
 * grants public and signed-in callers read, create and update. Delete appears only in the owner
 * rule, which matches the userID field against the caller's sub claim.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the Report type in your schema. */
@ModelConfig(pluralName = "Reports", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE }),
  @AuthRule(allow = AuthStrategy.OWNER, ownerField = "userID", identityClaim = "sub", provider = "userPools", operations = { ModelOperation.READ, ModelOperation.CREATE, ModelOperation.UPDATE, ModelOperation.DELETE })
})
public final class Report implements Model {
  // Each handle pairs the model name with a stored field name for use in query predicates.
  public static final QueryField ID = field("Report", "id");
  public static final QueryField USER_ID = field("Report", "userID");
  public static final QueryField CONTENT_ID = field("Report", "contentID");
  public static final QueryField CONTENT_TYPE = field("Report", "contentType");
  public static final QueryField CONTENT = field("Report", "content");
  public static final QueryField REP_USER_ID = field("Report", "repUserID");
  public static final QueryField REPORT_TYPE = field("Report", "reportType");
  public static final QueryField CREATED_AT = field("Report", "createdAt");
  // Required fields here are enforced only by the builder's step setters, which reject null;
  // userID, repUserID and createdAt may stay null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // This is also the owner field named in the class authorization rule.
  private final @ModelField(targetType="ID") String userID;
  private final @ModelField(targetType="ID", isRequired = true) String contentID;
  // Typed with the ReportContentType enum, so it holds one of that enum's five constants, or null
  // when built through justId.
  private final @ModelField(targetType="ReportContentType", isRequired = true) ReportContentType contentType;
  private final @ModelField(targetType="String", isRequired = true) String content;
  private final @ModelField(targetType="ID") String repUserID;
  private final @ModelField(targetType="String", isRequired = true) String reportType;
  // Uses the library's date-time type mapped to AWSDateTime rather than a plain string.
  private final @ModelField(targetType="AWSDateTime") Temporal.DateTime createdAt;
  public String getId() {
      return id;
  }
  
  public String getUserId() {
      return userID;
  }
  
  public String getContentId() {
      return contentID;
  }
  
  public ReportContentType getContentType() {
      return contentType;
  }
  
  public String getContent() {
      return content;
  }
  
  public String getRepUserId() {
      return repUserID;
  }
  
  public String getReportType() {
      return reportType;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  // Private so that instances come only from the builders or justId; arguments are stored
  // unchecked.
  private Report(String id, String userID, String contentID, ReportContentType contentType, String content, String repUserID, String reportType, Temporal.DateTime createdAt) {
    this.id = id;
    this.userID = userID;
    this.contentID = contentID;
    this.contentType = contentType;
    this.content = content;
    this.repUserID = repUserID;
    this.reportType = reportType;
    this.createdAt = createdAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Same-reference fast path; the getClass test then rejects null and other types before the
      // cast.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Report report = (Report) obj;
      // All eight fields must match; ObjectsCompat.equals treats two nulls as equal, and enum
      // constants compare by identity.
      return ObjectsCompat.equals(getId(), report.getId()) &&
              ObjectsCompat.equals(getUserId(), report.getUserId()) &&
              ObjectsCompat.equals(getContentId(), report.getContentId()) &&
              ObjectsCompat.equals(getContentType(), report.getContentType()) &&
              ObjectsCompat.equals(getContent(), report.getContent()) &&
              ObjectsCompat.equals(getRepUserId(), report.getRepUserId()) &&
              ObjectsCompat.equals(getReportType(), report.getReportType()) &&
              ObjectsCompat.equals(getCreatedAt(), report.getCreatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenation of each field's string form; for example, id "r1" and contentType
    // postItem with all else null hash the string "r1nullnullpostItemnullnullnullnull".
    return new StringBuilder()
      .append(getId())
      .append(getUserId())
      .append(getContentId())
      .append(getContentType())
      .append(getContent())
      .append(getRepUserId())
      .append(getReportType())
      .append(getCreatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf prints "null" for absent fields, and the enum appears by its constant name.
    return new StringBuilder()
      .append("Report {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("userID=" + String.valueOf(getUserId()) + ", ")
      .append("contentID=" + String.valueOf(getContentId()) + ", ")
      .append("contentType=" + String.valueOf(getContentType()) + ", ")
      .append("content=" + String.valueOf(getContent()) + ", ")
      .append("repUserID=" + String.valueOf(getRepUserId()) + ", ")
      .append("reportType=" + String.valueOf(getReportType()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()))
      .append("}")
      .toString();
  }
  
  // Typed as the first step, so only contentId can be called first.
  public static ContentIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns an instance of the object with only its ID populated.
   * @param id the id of the existing item this instance will represent
   * @return an instance of this model with only ID populated
   */
  public static Report justId(String id) {
    // Skips the builder, so the required fields, including contentType, stay null.
    return new Report(
      id,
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
    // Copies every value, including id, so the copy keeps its identity. Required values pass
    // through the null-checking setters, so calling this on a justId placeholder throws
    // NullPointerException.
    return new CopyOfBuilder(id,
      userID,
      contentID,
      contentType,
      content,
      repUserID,
      reportType,
      createdAt);
  }
  // Each required step returns the next one, which fixes the order contentId, contentType,
  // content, reportType.
  public interface ContentIdStep {
    ContentTypeStep contentId(String contentId);
  }
  

  public interface ContentTypeStep {
    ContentStep contentType(ReportContentType contentType);
  }
  

  public interface ContentStep {
    ReportTypeStep content(String content);
  }
  

  public interface ReportTypeStep {
    BuildStep reportType(String reportType);
  }
  

  // Reached only after reportType; the optional setters here return BuildStep, so they may repeat
  // or come in any order.
  public interface BuildStep {
    Report build();
    BuildStep id(String id);
    BuildStep userId(String userId);
    BuildStep repUserId(String repUserId);
    BuildStep createdAt(Temporal.DateTime createdAt);
  }
  

  // A single mutable object acts as every step, and its setters change it and return this.
  public static class Builder implements ContentIdStep, ContentTypeStep, ContentStep, ReportTypeStep, BuildStep {
    private String id;
    private String contentID;
    private ReportContentType contentType;
    private String content;
    private String reportType;
    private String userID;
    private String repUserID;
    private Temporal.DateTime createdAt;
    @Override
     public Report build() {
        // A missing id becomes a fresh random UUID string on each build() call, so repeated builds
        // without id() produce distinct ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Report(
          id,
          userID,
          contentID,
          contentType,
          content,
          repUserID,
          reportType,
          createdAt);
    }
    
    @Override
     public ContentTypeStep contentId(String contentId) {
        // Throws NullPointerException on null before storing, so required values are always set on
        // this path.
        Objects.requireNonNull(contentId);
        this.contentID = contentId;
        return this;
    }
    
    @Override
     public ContentStep contentType(ReportContentType contentType) {
        Objects.requireNonNull(contentType);
        this.contentType = contentType;
        return this;
    }
    
    @Override
     public ReportTypeStep content(String content) {
        Objects.requireNonNull(content);
        this.content = content;
        return this;
    }
    
    @Override
     public BuildStep reportType(String reportType) {
        Objects.requireNonNull(reportType);
        this.reportType = reportType;
        return this;
    }
    
    @Override
     public BuildStep userId(String userId) {
        // Optional setters accept null and so can clear a value.
        this.userID = userId;
        return this;
    }
    
    @Override
     public BuildStep repUserId(String repUserId) {
        this.repUserID = repUserId;
        return this;
    }
    
    @Override
     public BuildStep createdAt(Temporal.DateTime createdAt) {
        this.createdAt = createdAt;
        return this;
    }
    
    /** 
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // No null check; build() fills a null id with a UUID.
        this.id = id;
        return this;
    }
  }
  

  // A non-static inner class created only through copyOfBuilder(); its overrides narrow the return
  // type to CopyOfBuilder for chaining.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String userId, String contentId, ReportContentType contentType, String content, String repUserId, String reportType, Temporal.DateTime createdAt) {
      // Sets id through the plain setter first, then replays the required values in step order
      // before the optional ones.
      super.id(id);
      super.contentId(contentId)
        .contentType(contentType)
        .content(content)
        .reportType(reportType)
        .userId(userId)
        .repUserId(repUserId)
        .createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder contentId(String contentId) {
      // The cast is valid because the parent setter returns this.
      return (CopyOfBuilder) super.contentId(contentId);
    }
    
    @Override
     public CopyOfBuilder contentType(ReportContentType contentType) {
      return (CopyOfBuilder) super.contentType(contentType);
    }
    
    @Override
     public CopyOfBuilder content(String content) {
      return (CopyOfBuilder) super.content(content);
    }
    
    @Override
     public CopyOfBuilder reportType(String reportType) {
      return (CopyOfBuilder) super.reportType(reportType);
    }
    
    @Override
     public CopyOfBuilder userId(String userId) {
      return (CopyOfBuilder) super.userId(userId);
    }
    
    @Override
     public CopyOfBuilder repUserId(String repUserId) {
      return (CopyOfBuilder) super.repUserId(repUserId);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
  }
  
}
