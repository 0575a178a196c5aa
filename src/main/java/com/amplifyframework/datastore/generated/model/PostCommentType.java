package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the PostCommentType type in your schema. */
public enum PostCommentType {
  /**
   * Constants mirror the schema enum; keep names in step with it.
   */
  TextOnly,
  ImageOnly,
  VideoOnly,
  LinkOnly,
  ImageAndText,
  LinkAndText,
  VideoAndText;
}
