/*
 * Values the MessageDiary type field can hold; declaration order fixes each constant's ordinal.
 */
package com.amplifyframework.datastore.generated.model;

/** Enum type for MessageDiaryType */
@SuppressWarnings("all")
public enum MessageDiaryType {
  featureTitle,
  featureShortDescription,
  successMessage,
  errorMessage,
  memeList,
  reportReason;
}
