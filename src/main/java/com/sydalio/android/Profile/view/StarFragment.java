/*
 * Loads the user's star categories through one Amplify GraphQL query and shows them in a list
 * whose adapter reads the shared `categories` rows directly. The answer is parsed on the UI
 * thread, where it refills `categories`, notifies the adapter and toggles the progress image and
 * the empty text. A row tap passes only its id to onStarCategoryClick, which looks the row up
 * again before opening StarContributorActivity.
 */
package com.sydalio.android.Profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.core.Amplify;
import com.bumptech.glide.Glide;
import com.sydalio.android.GraphQLQueries.ProfileQueries;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.Home.view.activity.StarContributorActivity;
import com.sydalio.android.Profile.service.StarClickListener;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "Stars" tab of ProfileActivity: the categories the user ranks in (likerSlaGetStarCategory),
 * each with its rank, top percentage, likes and badge. A tap opens that category's star
 * contributors; the whole-network row opens the whole ranking. Arguments: "user_id", "first_name".
 */
public class StarFragment extends Fragment implements StarClickListener {

    /**
     * One row: category id ("" for the whole network), category name, rank, top percent, likes,
     * badge.
     */
    private final List<String[]> categories = new ArrayList<>();
    /**
     * Anonymous adapter built in onCreateView; getStarCategories must call notifyDataSetChanged
     * after it refills `categories`, since the adapter keeps no copy of its own.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private ImageView progressBar;
    private TextView tvNoStars;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.star_fragment_layout, container, false);
        progressBar = (ImageView) view.findViewById(R.id.progress_bar);
        // The progress indicator is an ImageView that Glide fills from a drawable; it is shown or
        // hidden like a progress bar.
        Glide.with(this).load(R.drawable.image).into(progressBar);
        tvNoStars = (TextView) view.findViewById(R.id.tvNoStars);
        // The text is set before any result arrives. Without a "first_name" argument it reads "
        // has no stars yet.". requireArguments throws if the fragment was given no arguments at
        // all.
        tvNoStars.setText(requireArguments().getString("first_name", "") + " has no stars yet.");
        RecyclerView rvStars = (RecyclerView) view.findViewById(R.id.rvStars);
        rvStars.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough;
                // each view is looked up in onBindViewHolder.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.star_category_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                String[] row = categories.get(position);
                View item = holder.itemView;
                ((TextView) item.findViewById(R.id.tvStarCategoryName)).setText(row[1]);
                ((TextView) item.findViewById(R.id.tvStarCategoryRank)).setText("Rank #" + row[2] + " · top " + row[3] + "%");
                ((TextView) item.findViewById(R.id.tvStarCategoryLikes)).setText(Tools.getFormattedLikerCount(row[4]) + " likes");
                ((ImageView) item.findViewById(R.id.imgStarCategoryBadge)).setVisibility("0".equals(row[5]) ? View.INVISIBLE : View.VISIBLE);
                // The whole-network row passes "" as its id.
                item.setOnClickListener(v -> onStarCategoryClick(row[0]));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        };
        rvStars.setAdapter(adapter);
        // Without network no query is sent, so the list stays empty and tvNoStars keeps its layout
        // visibility.
        if (NetworkHelper.hasNetworkAccess(requireContext())) {
            progressBar.setVisibility(View.VISIBLE);
            getStarCategories(requireArguments().getString("user_id"));
        } else {
            progressBar.setVisibility(View.GONE);
            Tools.showNetworkDialog(requireActivity().getSupportFragmentManager());
        }
        return view;
    }

    private void getStarCategories(String userId) {
        // Both callbacks may run off the main thread, so each posts to the UI thread. Each then
        // returns early once the fragment is detached, because getString and the views need an
        // attached fragment.
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(ProfileQueries.getUserStarList, Collections.singletonMap("userID", userId)),
                response -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject result = new JSONObject(Tools.lamdaResponseToJSONFormat(new JSONObject(response.getData()).get("likerSlaGetStarCategory")));
                        // A status other than 200 keeps the old rows and shows no toast.
                        if (result.getInt("statusCode") == 200) {
                            JSONArray items = result.getJSONObject("body").getJSONArray("Items");
                            // Rows are cleared only after a 200 answer, so a failed reload keeps
                            // the earlier list.
                            categories.clear();
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject rank = items.getJSONObject(i);
                                JSONObject category = rank.optJSONObject("CategoryInfo");
                                // An item without a CategoryInfo object counts as whole network
                                // even when wholeNetwork is false, so several rows can share the
                                // id "".
                                boolean network = rank.optBoolean("wholeNetwork") || category == null;
                                // optString returns "" for a missing groupId, so such a category
                                // row also gets id "". Missing rank numbers and badge become "0".
                                categories.add(new String[]{network ? "" : rank.optString("groupId"),
                                        network ? "Whole network" : category.optString("groupName"),
                                        rank.optString("userRank", "0"), rank.optString("rankPercent", "0"),
                                        rank.optString("totalLikes", "0"), rank.optString("badge", "0")});
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException | RuntimeException e) {
                        // A parse error or runtime failure, such as null data, ends in a toast.
                        // Rows added before the failure stay in `categories`.
                        Tools.toast(getContext(), getString(R.string.something_went_wrong));
                    }
                    // Runs after success, after a non-200 status and after a caught failure alike.
                    tvNoStars.setVisibility(categories.isEmpty() ? View.VISIBLE : View.GONE);
                }),
                error -> ThreadUtils.runOnUiThread(() -> {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    // On a request error the empty text is shown even when older rows are still
                    // listed.
                    tvNoStars.setVisibility(View.VISIBLE);
                    Tools.toast(getContext(), getString(R.string.networking_went_wrong));
                }));
    }

    @Override
    public void onStarCategoryClick(String categoryId) {
        // A linear scan where the first row with an equal id wins; with id "" that is the first
        // whole-network row. An unknown id does nothing.
        for (String[] row : categories) {
            if (row[0].equals(categoryId)) {
                startActivity(new Intent(requireContext(), StarContributorActivity.class)
                        .putExtra("category_id", categoryId).putExtra("category_name", categoryId.isEmpty() ? "" : row[1]));
                return;
            }
        }
    }
}
