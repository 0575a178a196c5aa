package com.sydalio.android.Group.model;

/**
 * A follower or friend who can be invited into a group: a GroupMember row plus the invite flag and the
 * person's following count.
 */
public class InviteMember extends GroupMember {
    private boolean invite;
    private String totalFollowers;

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public void setTotalFollowers(String totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public void setIsMember(int isMember) {
        setIsMember(String.valueOf(isMember));
    }
}
