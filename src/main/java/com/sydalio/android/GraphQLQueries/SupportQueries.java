/*
 * Holds one contact support mutation; status is written into the text as Pending, so callers send
 * only email, message and type.
 */
package com.sydalio.android.GraphQLQueries;

public class SupportQueries {


    public static final String beforLoglikerslaContactSupport ="mutation MyMutation ($fromEmail: String!, $supportText: String!, $supportType: String!){" +
            "  likerslaContactSupport(fromEmail: $fromEmail, supportText: $supportText, supportType: $supportType, status: \"Pending\", userID: \"\")" +
            "}";
}
