/*
 * Turns each award in a paged GraphQL result into an Awards model and appends the ones the current
 * viewer may see to the fragment's awards list, then refreshes the awards adapter. Null or empty
 * fields become empty strings. Which records are kept depends on each record's visibility and on
 * the fragment's isAuthorize and isFriend flags. The list is appended to and not cleared here, so
 * the caller must empty it first or entries repeat.
 */
package com.sydalio.android.Profile.view;

import static com.sydalio.android.Utils.Tools.isNullOrEmpty;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.datastore.generated.model.UserHonorsAwards;
import com.amplifyframework.datastore.generated.model.Visibilty;
import com.sydalio.android.Profile.model.Awards;

class AwardsLoadRunnable implements Runnable {
    AwardsLoadRunnable(AboutFragment ff, GraphQLResponse<PaginatedResult<UserHonorsAwards>> r) {
        fragment = ff;
        response = r;
    }

    AboutFragment fragment;
    GraphQLResponse<PaginatedResult<UserHonorsAwards>> response;
    @Override
    public void run() {
        if (response.getData() != null) {
            for (UserHonorsAwards p : response.getData()) {
                String id = isNullOrEmpty(p.getId()) ? "" : p.getId();
                String userId = isNullOrEmpty(p.getUserId()) ? "" : p.getUserId();
                String instId = isNullOrEmpty(p.getAwardName()) ? "" : p.getAwardName();
                String instType = isNullOrEmpty(p.getInstId()) ? "" : p.getInstId();
                // Visibility is kept as a string: "1" for Only, "2" for Friend, and "0" for any
                // other value or when the record has none.
                String visibilty = "0";
                if (p.getVisiblity() != null) {
                    if (p.getVisiblity().equals(Visibilty.Only))
                        visibilty = "1";
                    else if (p.getVisiblity().equals(Visibilty.Friend)) {
                        visibilty = "2";
                    } else {
                        visibilty = "0";
                    }
                }
                String summary = isNullOrEmpty(p.getSummary()) ? "" : p.getSummary();
                String degree = "", title = "";
                String instName = "", instLocation = "", type = "", instUrl = "";
                if (p.getInstituteHelper() != null) {
                    instName = isNullOrEmpty(p.getInstituteHelper().getInstituteName()) ? "" : p.getInstituteHelper().getInstituteName();
                    instLocation = isNullOrEmpty(p.getInstituteHelper().getLocation()) ? "" : p.getInstituteHelper().getLocation();
                    type = isNullOrEmpty(p.getInstituteHelper().getLocation()) ? "" : p.getInstituteHelper().getLocation();
                    instUrl = isNullOrEmpty(p.getInstituteHelper().getUrl()) ? "" : p.getInstituteHelper().getUrl();
                }
                String awardName = isNullOrEmpty(p.getAwardName()) ? "" : p.getAwardName();
                String issueYear = isNullOrEmpty(p.getYear()) ? "" : p.getYear();
                String month = isNullOrEmpty(p.getMonth()) ? "" : p.getMonth();
                // An unauthorized viewer gets every "0" record. For example, a Friend record
                // becomes "2" and is kept below only when isFriend is true, and an Only record
                // ("1") is never kept for them.
                if (visibilty.equals("0") && !fragment.isAuthorize)
                    fragment.awards.add(new Awards(id, userId, instId, instType, visibilty, summary, degree,
                            title, instName, instLocation, type, instUrl,
                            awardName, issueYear, month));
                else {
                    // When isAuthorize is true, every record is kept whatever its visibility.
                    if (visibilty.equals("2") && fragment.isFriend && !fragment.isAuthorize)
                        fragment.awards.add(new Awards(id, userId, instId, instType, visibilty, summary, degree,
                                title, instName, instLocation, type, instUrl,
                                awardName, issueYear, month));
                    else if (fragment.isAuthorize)
                        fragment.awards.add(new Awards(id, userId, instId, instType, visibilty, summary, degree,
                                title, instName, instLocation, type, instUrl,
                                awardName, issueYear,month));
                }
            }
            // The refresh happens only when the response had data; a null data result leaves the
            // list and adapter untouched.
            fragment.awardsAdapter.notifyDataSetChanged();
        }
    }
}
