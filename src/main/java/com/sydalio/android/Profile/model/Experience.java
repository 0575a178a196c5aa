package com.sydalio.android.Profile.model;

/**
 * A work experience of the About section (UserProfessionalExperience with its InstituteHelper),
 * passed to AboutComponentUpdateListener.onExperienceUpdate. An empty toYear means still working.
 */
public class Experience {

    public final String id;
    public final String instId;
    public final String instName;
    public final String designation;
    public final String fromYear;
    public final String toYear;
    public final String summary;
    public final String visibility;

    public Experience(String id, String instId, String instName, String designation, String fromYear, String toYear, String summary, String visibility) {
        this.id = id;
        this.instId = instId;
        this.instName = instName;
        this.designation = designation;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.summary = summary;
        this.visibility = visibility;
    }
}
