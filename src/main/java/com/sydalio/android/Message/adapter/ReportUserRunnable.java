/*
 * Renders the report line of a report message on the UI thread from a getUser lookup. The raw JSON
 * string is parsed, missing name fields fall back to empty strings, and the sender's display name,
 * user name and the message's report details go to a Tools formatter whose spans are made
 * tappable.
 */
package com.sydalio.android.Message.adapter;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.sydalio.android.Message.model.Messages;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

class ReportUserRunnable implements Runnable {
    final MessagingAdapter adapter;
    final GraphQLResponse response;
    final TextView reportText;
    final Messages messages;

    ReportUserRunnable(final MessagingAdapter adapter, final GraphQLResponse response, final TextView reportText,
                       final Messages messages) {
        this.adapter = adapter;
        this.response = response;
        this.reportText = reportText;
        this.messages = messages;
    }

    @Override
    public void run() {
        // A response without data leaves the report text untouched.
        if (response.getData() != null) {
            try {
                JSONObject jsonObject = new JSONObject((String) response.getData());
                // If getUser is missing or null, getJSONObject throws, and the catch below leaves
                // the text as it was.
                jsonObject = jsonObject.getJSONObject("getUser");

                String firstName = "";
                String lastName = "";
                String userName = "";
                // Each name is used only when its JSON value is present and passes Tools.isNull;
                // otherwise it stays empty.
                if (!jsonObject.isNull("firstName") && !Tools.isNull(jsonObject.getString("firstName"))) {
                    firstName = jsonObject.getString("firstName");
                }
                if (!jsonObject.isNull("lastName") && !Tools.isNull(jsonObject.getString("lastName"))) {
                    lastName = jsonObject.getString("lastName");
                }
                if (!jsonObject.isNull("userName") && !Tools.isNull(jsonObject.getString("userName"))) {
                    userName = jsonObject.getString("userName");
                }


                // First and last name are joined with one space. An empty last name leaves a
                // trailing space after the first name, and two empty names give a single space.
                reportText.setText(Tools.reportMessageTextFormettor(adapter.context, firstName+" "+lastName
                        , messages.getFromUserId(), userName, messages.getReportType(), messages.getReportTypeID(),
                        messages.getReportExtra()));
                // Needed so the clickable spans from the formatter respond to taps.
                reportText.setMovementMethod(LinkMovementMethod.getInstance());

            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
