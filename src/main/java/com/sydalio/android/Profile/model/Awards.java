package com.sydalio.android.Profile.model;

/**
 * An honour or award of the About section (UserHonorsAwards with its InstituteHelper).
 * visibilty is "0" public, "1" only me, "2" friends. AwardsLoadRunnable passes the award name as instId and the
 * institute id as instType; awardName holds the award name as well.
 */
public class Awards {

    public final String id;
    public final String userId;
    public final String instId;
    public final String instType;
    public final String visibilty;
    public final String summary;
    public final String degree;
    public final String title;
    public final String instName;
    public final String instLocation;
    public final String type;
    public final String instUrl;
    public final String awardName;
    public final String issueYear;
    public final String month;

    public Awards(String id, String userId, String instId, String instType, String visibilty, String summary, String degree, String title, String instName, String instLocation, String type, String instUrl, String awardName, String issueYear, String month) {
        this.id = id;
        this.userId = userId;
        this.instId = instId;
        this.instType = instType;
        this.visibilty = visibilty;
        this.summary = summary;
        this.degree = degree;
        this.title = title;
        this.instName = instName;
        this.instLocation = instLocation;
        this.type = type;
        this.instUrl = instUrl;
        this.awardName = awardName;
        this.issueYear = issueYear;
        this.month = month;
    }
}
