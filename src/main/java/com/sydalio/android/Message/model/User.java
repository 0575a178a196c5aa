package com.sydalio.android.Message.model;

/**
 * The sender of a message inside a conversation: the UserData of a chat party, filled from the message's
 * userInfo, where the converter gives the counts and flags as numbers.
 */
public class User extends UserData {

    public void setTotalLikes(int totalLikes) {
        setTotalLikes(String.valueOf(totalLikes));
    }

    public void setGoldStars(int goldStars) {
        setGoldStars(String.valueOf(goldStars));
    }

    public void setSliverStars(int sliverStars) {
        setSliverStars(String.valueOf(sliverStars));
    }

    public void setDeactivated(int deactivated) {
        setDeactivated(String.valueOf(deactivated));
    }

    public void setLearnAboutSite(int learnAboutSite) {
        setLearnAboutSite(String.valueOf(learnAboutSite));
    }

    public void setIsTopCommenter(int isTopCommenter) {
        setIsTopCommenter(String.valueOf(isTopCommenter));
    }

    public void setIsMaster(int isMaster) {
        setIsMaster(String.valueOf(isMaster));
    }
}
