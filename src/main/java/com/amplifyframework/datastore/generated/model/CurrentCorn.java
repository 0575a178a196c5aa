package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the CurrentCorn enum type in your schema. */
@SuppressWarnings("all")
public enum CurrentCorn {
  /**
   * Renaming a constant changes the string its name() returns.
   */
  currentData,
  previousData;
}
