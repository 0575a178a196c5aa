package com.sydalio.android.GraphQLQueries;

import com.google.gson.Gson;
import com.sydalio.android.Comment.model.Reason;
import com.sydalio.android.Comment.model.ReportReason;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a user can pick when reporting a post, a comment or a profile. There is no reason
 * table on the backend, so the list is fixed here, in the same JSON shape as ReportReason.
 */
public class ReportQueries {
    private static final String POST_REPORT_REASONS = "{\"reason\":[" +
            "{\"id\":\"1\",\"title\":\"Nudity or sexual content\"}," +
            "{\"id\":\"2\",\"title\":\"Violence\"}," +
            "{\"id\":\"3\",\"title\":\"Harassment or bullying\"}," +
            "{\"id\":\"4\",\"title\":\"Hate speech\"}," +
            "{\"id\":\"5\",\"title\":\"False information\"}," +
            "{\"id\":\"6\",\"title\":\"Spam\"}," +
            "{\"id\":\"7\",\"title\":\"Suicide or self-injury\"}," +
            "{\"id\":\"8\",\"title\":\"Unauthorised sales\"}," +
            "{\"id\":\"9\",\"title\":\"Terrorism\"}," +
            "{\"id\":\"10\",\"title\":\"Something else\"}]}";

    /**
     * A new ArrayList each call (ReportReasonSheet puts it in a Bundle as a Parcelable list).
     */
    public static List<Reason> getPostReportReason() {
        return new ArrayList<>(new Gson().fromJson(POST_REPORT_REASONS, ReportReason.class).getReason());
    }
}
