package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ChatStatus enum type in your schema. */
@SuppressWarnings("all")
public enum ChatStatus {
  /**
   * Has only three states, unlike ChatRoomStatus, which also has Deleted and Mute.
   */
  Active,
  Pending,
  Block;
}
