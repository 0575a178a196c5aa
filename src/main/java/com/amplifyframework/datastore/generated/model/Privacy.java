package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the Privacy type in your schema. */
public enum Privacy {
  /**
   * Constants mirror the schema enum; keep names in step with it.
   */
  PUBLIC,
  PRIVATE;
}
