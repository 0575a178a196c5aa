package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the Visibilty enum type in the schema. */
public enum Visibilty {
  /**
   * Declaration order sets ordinal(): Public 0, Friend 1, Only 2.
   */
  Public,
  Friend,
  Only;
}
