/*
 * An immutable record of one education entry: twenty strings for the study (degree, field, years,
 * GPA, summary) and for the institute (name, type, contact details, location), all final and set
 * once by the constructor. Callers read them through the public fields or getInstituteName.
 */
package com.sydalio.android.Profile.model;

/**
 * An education entry of the About section (UserEducation with its InstituteHelper). visibility is "0" public,
 * "1" only me, "2" friends. EducationLoadRunnable passes eduName and instLogo as "".
 */
public class Education {

    public final String id;
    public final String userId;
    public final String instId;
    public final String eduName;
    public final String fieldOfStudy;
    public final String gpa;
    public final String visibility;
    public final String instPhone;
    public final String fromYear;
    public final String toYear;
    public final String summary;
    public final String instAddress;
    public final String instEmail;
    public final String instName;
    public final String instLogo;
    public final String instType;
    public final String location;
    public final String instUrl;
    public final String degree;
    public final String studyIn;

    /**
     * Each argument is stored unchanged in the field at the same position, so callers must keep
     * this exact order. Nothing is validated, and null or empty values reach the fields as given.
     */
    public Education(String id, String userId, String instId, String eduName, String fieldOfStudy, String gpa, String visibility, String instPhone, String fromYear, String toYear, String summary, String instAddress, String instEmail, String instName, String instLogo, String instType, String location, String instUrl, String degree, String studyIn) {
        this.id = id;
        this.userId = userId;
        this.instId = instId;
        this.eduName = eduName;
        this.fieldOfStudy = fieldOfStudy;
        this.gpa = gpa;
        this.visibility = visibility;
        this.instPhone = instPhone;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.summary = summary;
        this.instAddress = instAddress;
        this.instEmail = instEmail;
        this.instName = instName;
        this.instLogo = instLogo;
        this.instType = instType;
        this.location = location;
        this.instUrl = instUrl;
        this.degree = degree;
        this.studyIn = studyIn;
    }

    /**
     * Returns instName, the same value the public field gives, for callers that use a getter.
     */
    public String getInstituteName() {
        return instName;
    }
}
