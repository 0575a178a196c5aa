/*
 * Finishes a message removal on the UI thread. When the backend response carries data, the row at
 * the captured position is flagged as deleted and redrawn; a response without data only shows a
 * short failure toast and leaves the list unchanged.
 */
package com.sydalio.android.Message.adapter;

import android.widget.Toast;

import com.amplifyframework.api.graphql.GraphQLResponse;

class DeleteMessageRunnable implements Runnable {
    final MessagingAdapter adapter;
    final GraphQLResponse response;
    final int position;

    DeleteMessageRunnable(final MessagingAdapter adapter, final GraphQLResponse response, final int position) {
        this.adapter = adapter;
        this.response = response;
        this.position = position;
    }

    @Override
    public void run() {
        if (response.getData() != null) {
            // A non-zero deletedBy sends the next bind of this row into its deleted-label branch.
            adapter.arrayList.get(position).setDeletedBy("1");
            // Trigger rebind of the item to update it in the display
            adapter.notifyItemChanged(position);

        } else {
            Toast.makeText(adapter.context, "Something went wrong, please try again later", Toast.LENGTH_SHORT).show();
        }

    }
}
