/*
 * Collects award names from a paged GraphQL result that contain the search key, ignoring case,
 * into a shared suggestion list, then redraws the given RecyclerView.
 */
package com.sydalio.android.Profile.view;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.datastore.generated.model.UserHonorsAwards;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Objects;

class AwardNameSearchRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse<PaginatedResult<UserHonorsAwards>> response;
    String searchKey;
    ArrayList arrayList;
    RecyclerView recyclerView;
    AwardNameSearchRunnable(AboutFragment f, GraphQLResponse<PaginatedResult<UserHonorsAwards>> r, String sk, ArrayList arr, RecyclerView recy) {
        fragment = f;
        response = r;
        searchKey = sk;
        arrayList = arr;
        recyclerView = recy;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            for (UserHonorsAwards award : response.getData()) {
                // Null or empty names are skipped, and a name already in the list is not added
                // twice. An empty key matches every non-empty name, and the key "sci" matches
                // "Science Fair". Earlier entries are never removed, so results build up across
                // calls unless the caller clears the list.
                if (!Tools.isNullOrEmpty(award.getAwardName()) && award.getAwardName().toLowerCase().contains(searchKey.toLowerCase()) && !arrayList.contains(award.getAwardName())) {
                    arrayList.add(award.getAwardName());
                }
            }
        }
        // This runs even when the response has no data, and requireNonNull throws if the
        // RecyclerView has no adapter.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    }
}
