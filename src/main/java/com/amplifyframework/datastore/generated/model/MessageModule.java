/*
 * Values for the MessageDiary module field; name() and valueOf() use each constant's exact
 * spelling and case.
 */
package com.amplifyframework.datastore.generated.model;

/** Enum type for MessageModule */
@SuppressWarnings("all")
public enum MessageModule {
  LogIn,
  SignUp,
  ForgotPassword,
  changeEmail,
  supportModule,
  beforlogPopup,
  howLikerWorks,
  Post,
  Comment,
  Message,
  Feed,
  Wall,
  search,
  settings,
  starContributor,
  Notifications,
  FriendandFollowing,
  Demo;
}
