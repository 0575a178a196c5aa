package com.sydalio.android.Setting.model;

/**
 * The account settings being edited on a settings screen.
 */
public class AccountSetting {
}
