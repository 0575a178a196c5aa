package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the GroupMemberStatus enum type in your schema. */
@SuppressWarnings("all")
public enum GroupMemberStatus {
  /**
   * Declaration order sets ordinal() and compareTo, so reordering changes both.
   */
  Active,
  Pending,
  Invited,
  Blocked
}
