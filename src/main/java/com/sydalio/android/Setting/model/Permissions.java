package com.sydalio.android.Setting.model;

/**
 * The signed-in user's privacy permissions (wall, photos, messages).
 */
public class Permissions {
}
