/*
 * Shows a ranked list of star contributors fetched with an Amplify GraphQL query, and opens a
 * contributor's profile on tap. onCreate builds the header and the RecyclerView and starts the
 * first load; after that, only the scroll listener starts loads. loadContributors, its two
 * callbacks and the listener share three fields: contributors, which is only ever appended to;
 * nextToken, which says whether another page exists; and loading, which keeps the listener from
 * starting a second request while one runs. Both callbacks run on the UI thread and end in
 * onLoaded.
 */
package com.sydalio.android.Home.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.StarContributorQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.model.StarContributor;
import com.sydalio.android.ModelConvertor.StarContributorModelConvertor;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The star contributors, best ranked first: of the whole network when "category_id" is empty (20
 * a page, the next page when the list is scrolled to its end), else of that category. A row opens
 * the contributor's profile.
 */
public class StarContributorActivity extends AppCompatActivity {
    /**
     * StarAdapter holds this same list object, so appending to it and calling notifyDataSetChanged
     * is enough to update the rows.
     */
    private final List<StarContributor> contributors = new ArrayList<>();
    private StarAdapter adapter;
    private ImageView progressBar;
    private TextView tvNoStarContributor;
    private String categoryId;
    /**
     * Null means there is no further page, and then the listener never loads more. It starts null,
     * so the first request asks for the first page.
     */
    private String nextToken = null;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_contributor);
        categoryId = getIntent().getStringExtra("category_id");
        String categoryName = getIntent().getStringExtra("category_name");

        TextView tvStarTitle = (TextView) findViewById(R.id.tvStarTitle);
        // With a category name such as "Art", the title reads "Star Contributors in Art".
        tvStarTitle.setText(Tools.isNullOrEmpty(categoryName) ? "Star Contributors" : "Star Contributors in " + categoryName);
        findViewById(R.id.ivStarBack).setOnClickListener(v -> onBackPressed());
        tvNoStarContributor = (TextView) findViewById(R.id.tvNoStarContributor);
        progressBar = (ImageView) findViewById(R.id.progress_bar);
        Glide.with(this).load(R.drawable.image).into(progressBar);

        RecyclerView rvStarContributor = (RecyclerView) findViewById(R.id.rvStarContributor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStarContributor.setLayoutManager(layoutManager);
        adapter = new StarAdapter(this, contributors);
        rvStarContributor.setAdapter(adapter);
        rvStarContributor.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With 20 rows, the next page loads once position 19 is visible, unless a request
                // is running or nextToken is null. nextToken stays null for a category list, so
                // scrolling never loads more there.
                if (!loading && nextToken != null && layoutManager.findLastVisibleItemPosition() >= contributors.size() - 1) {
                    loadContributors();
                }
            }
        });
        loadContributors();
    }

    private void loadContributors() {
        // With no network, no request is sent and no callback runs, so loading, the progress
        // indicator and the empty text keep their current state.
        if (!NetworkHelper.hasNetworkAccess(this)) {
            Tools.showNetworkDialog(getSupportFragmentManager());
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, Object> variables = new HashMap<>();
        String query;
        // The whole-network query takes the page token, and the category query takes only the
        // category id.
        if (Tools.isNullOrEmpty(categoryId)) {
            variables.put("nextToken", nextToken);
            query = StarContributorQuery.getAllStarContributorList;
        } else {
            variables.put("catID", categoryId);
            query = StarContributorQuery.getAllStarContributorListByCategory;
        }
        Amplify.API.query(AppConstants.awsKey(), QueryRequest.queryRequest(query, variables),
                response -> ThreadUtils.runOnUiThread(() -> {
                    // nextToken is cleared first, so a null response, a parse error or a category
                    // list ends paging. Only a whole-network page whose nextToken is not null sets
                    // it again.
                    nextToken = null;
                    if (response.getData() != null) {
                        try {
                            JSONObject data = new JSONObject(response.getData());
                            contributors.addAll(new StarContributorModelConvertor(data).getStarContributors());
                            // If byUserRankSort is missing, the exception is thrown after the rows
                            // were added. They stay listed, but nextToken stays null and paging
                            // stops.
                            JSONObject sort = data.getJSONObject("byUserRankSort");
                            // Only the whole-network list pages.
                            if (Tools.isNullOrEmpty(categoryId) && !sort.isNull("nextToken")) {
                                nextToken = sort.getString("nextToken");
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged. onLoaded still runs, so the
                            // indicator hides, and the empty text shows if there are no rows.
                            e.printStackTrace();
                        }
                    }
                    onLoaded();
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    // onLoaded shows the empty text when the list is empty, and the next line
                    // hides it again, so a failed load shows only the toast. nextToken is not
                    // cleared here, so if a token was already set, scrolling can ask for the same
                    // page again.
                    onLoaded();
                    tvNoStarContributor.setVisibility(View.GONE);
                    Toast.makeText(this, "Could not load star contributors", Toast.LENGTH_SHORT).show();
                }));
    }

    private void onLoaded() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        tvNoStarContributor.setVisibility(contributors.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds rows straight from the activity's list, which it holds by reference rather than as a
     * copy.
     */
    static class StarAdapter extends RecyclerView.Adapter<StarAdapter.ViewHolder> {
        private final Context context;
        private final List<StarContributor> list;

        StarAdapter(Context context, List<StarContributor> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_star_contributor, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            StarContributor item = list.get(position);
            // With rank 3 and rank percent 5, the row shows "#3" and "Top 5%".
            holder.tvRank.setText("#" + item.getRank());
            holder.userName.setText(item.getFirstName() + " " + item.getLastName());
            holder.tvRankPercent.setText("Top " + item.getRankPercent() + "%");
            holder.likes.setText(context.getString(R.string.likes) + ": " + Tools.getFormattedLikerCount(item.getLikesTotal()));
            holder.stars.setText(context.getString(R.string.stars) + ": " + item.getGoldStars() + " gold, " + item.getSliverStars() + " silver");
            // A missing or failed image falls back to the profile drawable.
            Glide.with(context).load(AppConstants.PROFILE_IMAGE + item.getPhoto())
                    .placeholder(R.drawable.profile).error(R.drawable.profile).centerCrop().dontAnimate()
                    .into(holder.imagePostUser);
            // The listener is set again on each bind, so a recycled row opens the profile of the
            // item it shows now.
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, ProfileActivity.class)
                    .putExtra("user_id", item.getUserId())
                    .putExtra("user_name", item.getUserName())));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvRank, userName, tvRankPercent, likes, stars;
            final ImageView imagePostUser;

            ViewHolder(@NonNull View v) {
                super(v);
                tvRank = (TextView) v.findViewById(R.id.tvRank);
                userName = (TextView) v.findViewById(R.id.userName);
                tvRankPercent = (TextView) v.findViewById(R.id.tvRankPercent);
                likes = (TextView) v.findViewById(R.id.likes);
                stars = (TextView) v.findViewById(R.id.stars);
                imagePostUser = (ImageView) v.findViewById(R.id.imagePostUser);
            }
        }
    }
}
