/*
 * Holds one invitation row's entered name, email, category name and category id as plain mutable
 * strings, built once per row in the invite screen and read back when its requests are sent.
 */
package com.sydalio.android.Menu.model;

public class ProfileBadgeInfo {

  /**
   * All four stay null until their setters run, and no setter trims or checks its value.
   */
  private String badgeUserName, badgeUserEmail, badgeUserCategoryName, badgeUserCategoryId;

  public String getBadgeUserCategoryName() {
    return badgeUserCategoryName;
  }

  public void setBadgeUserCategoryName(String badgeUserCategoryName) {
    this.badgeUserCategoryName = badgeUserCategoryName;
  }

  public String getBadgeUserName() {
    return badgeUserName;
  }

  public void setBadgeUserName(String badgeUserName) {
    this.badgeUserName = badgeUserName;
  }

  public String getBadgeUserEmail() {
    return badgeUserEmail;
  }

  public void setBadgeUserEmail(String badgeUserEmail) {
    this.badgeUserEmail = badgeUserEmail;
  }

  public String getBadgeUserCategoryId() {
    return badgeUserCategoryId;
  }

  public void setBadgeUserCategoryId(String badgeUserCategoryId) {
    this.badgeUserCategoryId = badgeUserCategoryId;
  }
}
