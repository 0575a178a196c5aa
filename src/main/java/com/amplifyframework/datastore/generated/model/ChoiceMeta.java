package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ChoiceMeta enum type in your schema. */
@SuppressWarnings("all")
public enum ChoiceMeta {
  /**
   * These constants mirror the ChoiceMeta schema enum, so keep the names matched to it.
   */
  All,
  MyFavorites,
  Except,
  Single;
}
