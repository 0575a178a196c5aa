package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ChatRoomStatus enum type in your schema. */
@SuppressWarnings("all")
public enum ChatRoomStatus {
  /**
   * These constants mirror the ChatRoomStatus schema enum, so keep the names matched to it.
   */
  Active,
  Pending,
  Block,
  Deleted,
  Mute;
}
