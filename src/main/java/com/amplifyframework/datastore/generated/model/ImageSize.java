package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ImageSize enum type in your schema. */
@SuppressWarnings("all")
public enum ImageSize {
  /**
   * Declared Small, Medium, Large, so ordinal() and compareTo follow that order.
   */
  Small,
  Medium,
  Large
}
