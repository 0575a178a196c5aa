package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the AlbumName enum type in your schema. */
@SuppressWarnings("all")
public enum AlbumName {
  profilePhotos,
  coverPhoto,
  personalPhotos,
  featuredPhotots,
  groupPhoto,
  postPhoto,
  commentPhoto
}
