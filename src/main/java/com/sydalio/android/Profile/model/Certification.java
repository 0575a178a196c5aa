package com.sydalio.android.Profile.model;

/**
 * A certificate of the About section (UserCertificate with its InstituteHelper), passed to
 * AboutComponentUpdateListener.onCertificationUpdate. visibility is "0" public, "1" only me, "2" friends.
 */
public class Certification {

    public final String id;
    public final String instId;
    public final String instName;
    public final String title;
    public final String number;
    public final String fromDate;
    public final String toDate;
    public final String visibility;

    public Certification(String id, String instId, String instName, String title, String number, String fromDate, String toDate, String visibility) {
        this.id = id;
        this.instId = instId;
        this.instName = instName;
        this.title = title;
        this.number = number;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.visibility = visibility;
    }
}
