package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the PostContentType type in your schema. */
public enum PostContentType {
  /**
   * Constants mirror the schema enum; keep names in step with it.
   */
  TextPost,
  LinkPost,
  YoutubePost,
  ImagePost,
  VideoPost,
  MemePost;
}
