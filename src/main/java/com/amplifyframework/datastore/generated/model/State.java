/*
 * Immutable DataStore record for a state entry that is linked to a country through countryID and
 * carries optional code, name and status strings. New instances come from the staged builder:
 * builder() first requires a non-null countryId, then any optional setters in any order, then
 * build(), which assigns a random UUID when no id was given. copyOfBuilder() loads a Builder
 * subclass with the current values, so a changed copy can be built while the original stays as it
 * is. justId() skips the builder and its checks and gives an instance whose only non-null field is
 * the id. The static QueryField constants name the same fields for use in query predicates.
 */
package com.amplifyframework.datastore.generated.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.AuthStrategy;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelOperation;
import com.amplifyframework.core.model.annotations.AuthRule;
import com.amplifyframework.core.model.annotations.HasMany;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

/** This is an auto generated class representing the State type in your schema. */
@Index(name = "byState", fields = {"countryID"})
@ModelConfig(pluralName = "States", authRules = {
  @AuthRule(allow = AuthStrategy.PUBLIC, operations = { ModelOperation.READ }, provider = "iam"),
  @AuthRule(allow = AuthStrategy.PRIVATE, operations = { ModelOperation.READ })
})
public final class State implements Model {
  // Each constant pairs the model name "State" with a field name spelled exactly like the
  // annotated member below it; renaming one side without the other breaks that pairing.
  public static final QueryField ID = field("State", "id");
  public static final QueryField COUNTRY_ID = field("State", "countryID");
  public static final QueryField PRE_COUNTRY_ID = field("State", "preCountryID");
  public static final QueryField PRE_STATE_ID = field("State", "preStateID");
  public static final QueryField STATE_NAME = field("State", "stateName");
  public static final QueryField STATE_STATUS = field("State", "stateStatus");
  private final @ModelField(targetType="ID", isRequired = true) String id;
  // The only field besides id that is marked required, and the key of the byState index declared
  // on the class.
  private final @ModelField(targetType="ID", isRequired = true) String countryID;
  private final @ModelField(targetType="String") String preCountryID;
  private final @ModelField(targetType="String") String preStateID;
  private final @ModelField(targetType="String") String stateName;
  private final @ModelField(targetType="String") String stateStatus;
  // Declared final with a null initializer, and the constructor never assigns it, so getCountry
  // returns null on instances built here; it is also left out of equals, hashCode and toString.
  private final @ModelField(targetType="Country") @HasMany(associatedWith = "id", type = Country.class) List<Country> country = null;
  @Override
  public String getId() {
      return id;
  }
  
  public String getCountryId() {
      return countryID;
  }
  
  public String getPreCountryId() {
      return preCountryID;
  }
  
  public String getPreStateId() {
      return preStateID;
  }
  
  public String getStateName() {
      return stateName;
  }
  
  public String getStateStatus() {
      return stateStatus;
  }
  
  public List<Country> getCountry() {
      return country;
  }
  
  // Private, so instances come only from the builders and justId; it stores the arguments as given
  // and runs no null checks of its own.
  private State(String id, String countryID, String preCountryID, String preStateID, String stateName, String stateStatus) {
    this.id = id;
    this.countryID = countryID;
    this.preCountryID = preCountryID;
    this.preStateID = preStateID;
    this.stateName = stateName;
    this.stateStatus = stateStatus;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      State state = (State) obj;
      // Compares the six scalar fields with null-tolerant equality, so two fields that are both
      // null count as equal; the country list plays no part.
      return ObjectsCompat.equals(getId(), state.getId()) &&
              ObjectsCompat.equals(getCountryId(), state.getCountryId()) &&
              ObjectsCompat.equals(getPreCountryId(), state.getPreCountryId()) &&
              ObjectsCompat.equals(getPreStateId(), state.getPreStateId()) &&
              ObjectsCompat.equals(getStateName(), state.getStateName()) &&
              ObjectsCompat.equals(getStateStatus(), state.getStateStatus());
      }
  }
  
  @Override
   public int hashCode() {
    // Hashes the concatenation of the six fields, with each null appended as the text "null". For
    // example, id "a" with every other field null hashes "anullnullnullnullnull". Equal instances
    // give equal strings and so equal hashes, but different splits of the same text can collide,
    // such as id "ab" with countryID "c" and id "a" with countryID "bc".
    return new StringBuilder()
      .append(getId())
      .append(getCountryId())
      .append(getPreCountryId())
      .append(getPreStateId())
      .append(getStateName())
      .append(getStateStatus())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Prints every field in declaration order, showing nulls as "null"; country is not included.
    return new StringBuilder()
      .append("State {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("countryID=" + String.valueOf(getCountryId()) + ", ")
      .append("preCountryID=" + String.valueOf(getPreCountryId()) + ", ")
      .append("preStateID=" + String.valueOf(getPreStateId()) + ", ")
      .append("stateName=" + String.valueOf(getStateName()) + ", ")
      .append("stateStatus=" + String.valueOf(getStateStatus()))
      .append("}")
      .toString();
  }
  
  // Returns the builder typed as CountryIdStep, so the compiler offers only countryId until it has
  // been called.
  public static CountryIdStep builder() {
      return new Builder();
  }
  
  /** 
   * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
   * This should only be set when referring to an already existing object.
   * @param id id
   * @return a State with only the id set
   */
  public static State justId(String id) {
    // Bypasses Builder.countryId and its null check, so countryID stays null even though it is
    // marked required, as does every other field except id.
    return new State(
      id,
      null,
      null,
      null,
      null,
      null
    );
  }
  
  public CopyOfBuilder copyOfBuilder() {
    // Passes the current id through, so build() on the copy keeps the same identity instead of
    // creating a new UUID. A null countryID, as left by justId, makes this call throw
    // NullPointerException, because the copy constructor routes the value through countryId's
    // check.
    return new CopyOfBuilder(id,
      countryID,
      preCountryID,
      preStateID,
      stateName,
      stateStatus);
  }
  
  // First stage of the staged builder: it exposes only the required field, so that field cannot be
  // skipped.
  public interface CountryIdStep {
    BuildStep countryId(String countryId);
  }
  

  // Final stage: optional setters can be called in any order, and a repeated call overwrites the
  // earlier value, until build.
  public interface BuildStep {
    State build();
    BuildStep id(String id);
    BuildStep preCountryId(String preCountryId);
    BuildStep preStateId(String preStateId);
    BuildStep stateName(String stateName);
    BuildStep stateStatus(String stateStatus);
  }
  

  // One mutable object implements both stages, and each setter returns this; the step interfaces
  // only limit which calls the static types allow.
  public static class Builder implements CountryIdStep, BuildStep {
    private String id;
    private String countryID;
    private String preCountryID;
    private String preStateID;
    private String stateName;
    private String stateStatus;
    public Builder() {
      
    }
    
    @Override
     public State build() {
        // Example: if id is never set, each build call produces a fresh UUID string, so calling
        // build twice on one builder gives two instances with different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new State(
          id,
          countryID,
          preCountryID,
          preStateID,
          stateName,
          stateStatus);
    }
    
    @Override
     public BuildStep countryId(String countryId) {
        // Throws NullPointerException for a null argument; this is the only place in the class
        // that checks the required field.
        Objects.requireNonNull(countryId);
        this.countryID = countryId;
        return this;
    }
    
    @Override
     public BuildStep preCountryId(String preCountryId) {
        this.preCountryID = preCountryId;
        return this;
    }
    
    @Override
     public BuildStep preStateId(String preStateId) {
        this.preStateID = preStateId;
        return this;
    }
    
    @Override
     public BuildStep stateName(String stateName) {
        this.stateName = stateName;
        return this;
    }
    
    @Override
     public BuildStep stateStatus(String stateStatus) {
        this.stateStatus = stateStatus;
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
  

  // Non-static inner class, so an instance needs an enclosing State; copyOfBuilder creates it from
  // the record being copied.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String countryId, String preCountryId, String preStateId, String stateName, String stateStatus) {
      // Sets id through the inherited setter, then replays the other values in the order the stage
      // interfaces require.
      super.id(id);
      super.countryId(countryId)
        .preCountryId(preCountryId)
        .preStateId(preStateId)
        .stateName(stateName)
        .stateStatus(stateStatus);
    }
    
    /**
     * Narrows the return type to CopyOfBuilder so chained calls on a copy keep that type. The cast
     * cannot fail because the parent setter returns this. id is not overridden, so calling it on a
     * copy continues as a BuildStep.
     */
    @Override
     public CopyOfBuilder countryId(String countryId) {
      return (CopyOfBuilder) super.countryId(countryId);
    }
    
    @Override
     public CopyOfBuilder preCountryId(String preCountryId) {
      return (CopyOfBuilder) super.preCountryId(preCountryId);
    }
    
    @Override
     public CopyOfBuilder preStateId(String preStateId) {
      return (CopyOfBuilder) super.preStateId(preStateId);
    }
    
    @Override
     public CopyOfBuilder stateName(String stateName) {
      return (CopyOfBuilder) super.stateName(stateName);
    }
    
    @Override
     public CopyOfBuilder stateStatus(String stateStatus) {
      return (CopyOfBuilder) super.stateStatus(stateStatus);
    }
  }
  

}
