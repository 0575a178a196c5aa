/*
 * Converts each education record in a paged GraphQL result into an Education model. It keeps the
 * ones the current viewer may see in the fragment's educations list, sorts that list by institute
 * name and refreshes the education adapter. Every raw record, visible or not, is also stored in
 * eduResponse. A null data result shows a network-error toast instead.
 */
package com.sydalio.android.Profile.view;

import static com.sydalio.android.Utils.Tools.isNullOrEmpty;
import static com.sydalio.android.Utils.Tools.visibilityEnumToString;

import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.datastore.generated.model.InstituteHelper;
import com.amplifyframework.datastore.generated.model.UserEducation;
import com.sydalio.android.Profile.model.Education;
import com.sydalio.android.R;

import java.util.Collections;

class EducationLoadRunnable implements Runnable {

    AboutFragment fragment;
    GraphQLResponse<PaginatedResult<UserEducation>> response;
    EducationLoadRunnable(AboutFragment fragment, GraphQLResponse<PaginatedResult<UserEducation>> response) {
        this.fragment = fragment ;
        this.response = response ;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            // eduResponse is reset so it mirrors only this response, but educations is only
            // appended to, so the caller must empty it first or entries repeat.
            fragment.eduResponse.clear();
            for (UserEducation p : response.getData()) {
                fragment.eduResponse.add(p);
                InstituteHelper instituteHelper = p.getInstituteHelper();
                String id = isNullOrEmpty(p.getId()) ? "" : p.getId();
                String userId = isNullOrEmpty(p.getUserId()) ? "" : p.getUserId();
                String instId = isNullOrEmpty(p.getInstId()) ? "" : p.getInstId();
                String fieldOfstudy = isNullOrEmpty(p.getFieldOfStudy()) ? "" : p.getFieldOfStudy();
                String gpa = isNullOrEmpty(p.getGpa()) ? "" : p.getGpa();

                // A missing visibility counts as "0"; otherwise the enum name is converted by
                // visibilityEnumToString.
                String visibility = p.getVisiblity() != null ? visibilityEnumToString(p.getVisiblity().name()) : "0";
                String fromYear = isNullOrEmpty(p.getFromYear()) ? "" : p.getFromYear();
                String toYear = isNullOrEmpty(p.getToYear()) ? "" : p.getToYear();
                String summary = isNullOrEmpty(p.getSummary()) ? "" : p.getSummary();
                // Phone, address and email are never filled from the record and stay empty
                // strings. Location, name and URL are taken from the institute helper when it is
                // present.
                String location = "";
                String instName = "";
                String instUrl = "";
                String instPhone = "";
                String instAddress = "";
                String instEmail = "";
                if (instituteHelper != null) {
                    instName = isNullOrEmpty(instituteHelper.getInstituteName()) ? "" : instituteHelper.getInstituteName();
                    location = isNullOrEmpty(instituteHelper.getLocation()) ? "" : instituteHelper.getLocation();
                    instUrl = isNullOrEmpty(instituteHelper.getUrl()) ? "" : instituteHelper.getUrl();
                }
                String instType = isNullOrEmpty(p.getInsType()) ? "" : p.getInsType();
                String degree = isNullOrEmpty(p.getDegree()) ? "" : p.getDegree();
                String studyIn = isNullOrEmpty(p.getFieldOfStudy()) ? "" : p.getFieldOfStudy();
                // An unauthorized viewer sees "0" records, and sees "2" records only when isFriend
                // is true; an authorized viewer sees every record, including any other visibility
                // value.
                if (visibility.equals("0") && !fragment.isAuthorize)
                    fragment.educations.add(new Education(id, userId, instId, "", fieldOfstudy, gpa, visibility, instPhone, fromYear, toYear, summary, instAddress, instEmail, instName,
                            "", instType, location, instUrl, degree, studyIn));
                else {
                    if (visibility.equals("2") && fragment.isFriend && !fragment.isAuthorize)
                        fragment.educations.add(new Education(id, userId, instId, "", fieldOfstudy, gpa, visibility, instPhone, fromYear, toYear, summary, instAddress, instEmail, instName,
                                "", instType, location, instUrl, degree, studyIn));
                    else if (fragment.isAuthorize)
                        fragment.educations.add(new Education(id, userId, instId, "", fieldOfstudy, gpa, visibility, instPhone, fromYear, toYear, summary, instAddress, instEmail, instName,
                                "", instType, location, instUrl, degree, studyIn));
                }

            }

            // The sort covers the whole list, including entries left from earlier runs. With names
            // "MIT" and "college", "MIT" comes first because compareTo ranks uppercase before
            // lowercase.
            Collections.sort(fragment.educations, new EducationInstituteNameComparator(this));
            fragment.educationAdapter.notifyDataSetChanged();
        } else {
            // On this path nothing is cleared or refreshed, so both lists keep what they had.
            Toast.makeText(fragment.getActivity(), R.string.networking_went_wrong, Toast.LENGTH_SHORT).show();
        }

    }
}
