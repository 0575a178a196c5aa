package com.sydalio.android.Setting.model;

import java.util.List;

/**
 * The privacy screen's state: the blocked users and the permissions.
 */
public class PrivacyInfo {

    private List<BlockUser> blockUsers;
    private Permissions permissions;

    public void setBlockUsers(List<BlockUser> blockUsers) {
        this.blockUsers = blockUsers;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }
}
