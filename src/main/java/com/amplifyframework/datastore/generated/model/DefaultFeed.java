package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the DefaultFeed enum type in your schema. */
@SuppressWarnings("all")
public enum DefaultFeed {
  /**
   * Constant order sets ordinal(); inserting one shifts later ordinals.
   */
  Trending,
  Breaking,
  Following,
  Friends;
}
