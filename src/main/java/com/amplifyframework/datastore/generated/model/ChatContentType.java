package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the ChatContentType enum type in your schema. */
@SuppressWarnings("all")
public enum ChatContentType {
  Text,
  Image,
  Video,
  Link,
  Attachment,
  ReportPost,
  ReportProfile,
  ReportComment,
  ReportGroup
}
