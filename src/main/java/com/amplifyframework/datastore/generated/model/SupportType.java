package com.amplifyframework.datastore.generated.model;

/** Auto generated enum from GraphQL schema. */
public enum SupportType {
  /**
   * Constant names are case-sensitive. Renaming one changes what name() and valueOf() accept.
   */
  SignUp,
  Login,
  ForgetPassword,
  Account
}
