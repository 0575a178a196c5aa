package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ReportContentType enum type in your schema. */
public enum ReportContentType {
  postItem,
  commentItem,
  groupItem,
  messageItem,
  profileItem
}
