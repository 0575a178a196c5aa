/*
 * Gathers certificate titles from a paged GraphQL result that contain the search key, ignoring
 * case, into a shared suggestion list, then redraws the given RecyclerView.
 */
package com.sydalio.android.Profile.view;

import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.datastore.generated.model.UserCertificate;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Objects;

class CertificateTitleSearchRunnable implements Runnable {
    AboutFragment fragment;
    GraphQLResponse<PaginatedResult<UserCertificate>> response;
    String searchKey;
    ArrayList arrayList;
    RecyclerView recyclerView;
    CertificateTitleSearchRunnable(AboutFragment f, GraphQLResponse<PaginatedResult<UserCertificate>> r, String sk, ArrayList arr, RecyclerView recy) {
        fragment = f;
        response = r;
        searchKey = sk;
        arrayList = arr;
        recyclerView = recy;
    }
    @Override
    public void run() {
        if (response.getData() != null) {
            for (UserCertificate userCertificate : response.getData()) {
                // Null or empty titles are skipped, and titles already in the list are not
                // re-added; an empty key matches every non-empty title. Earlier entries are never
                // removed, so results build up across calls unless the caller clears the list.
                if (!Tools.isNullOrEmpty(userCertificate.getCertificateTitle()) && userCertificate.getCertificateTitle().toLowerCase().contains(searchKey.toLowerCase()) && !arrayList.contains(userCertificate.getCertificateTitle())) {
                    arrayList.add(userCertificate.getCertificateTitle());
                }
            }
        }
        // This runs even when data is null, and requireNonNull throws if the RecyclerView has no
        // adapter.
        Objects.requireNonNull(recyclerView.getAdapter()).notifyDataSetChanged();
    }
}
