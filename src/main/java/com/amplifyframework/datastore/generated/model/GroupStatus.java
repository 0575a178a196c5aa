package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the GroupStatus enum type in your schema. */
@SuppressWarnings("all")
public enum GroupStatus {
  /**
   * Pending is declared before Active here, unlike in GroupMemberStatus.
   */
  Pending,
  Active,
  Blocked
}
