package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the BlockType enum type in your schema. */
@SuppressWarnings("all")
public enum BlockType {
  Message,
  Profile,
  Post
}
