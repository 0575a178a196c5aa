/*
 * Callback for an operation's outcome: success(), or error() with a message.
 */
package com.sydalio.android.GraphQLQueries;

public interface ReportListener {
    public void success();
    public void error(String error);
}
