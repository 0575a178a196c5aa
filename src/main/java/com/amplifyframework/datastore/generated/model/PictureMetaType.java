package com.amplifyframework.datastore.generated.model;

/** This is an auto generated class representing the PictureMetaType enum type in your schema. */
public enum PictureMetaType {
    /**
     * These lowercase constant names are exactly what name() returns.
     */
    image,
    video;
}
