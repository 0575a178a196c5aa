package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the InstituteType enum type in your schema. */
@SuppressWarnings("all")
public enum InstituteType {
  /**
   * Reordering these constants changes ordinal() and compareTo results.
   */
  Education,
  Company,
  Honors,
  Experience,
  Certificate
}
