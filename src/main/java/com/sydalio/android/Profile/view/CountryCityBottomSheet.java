/*
 * Lets the user pick a country, or a state of the given country, from records fetched page by page
 * through the Amplify API, with a search box that narrows the list. newInstance stores the
 * listener and puts type and country into arguments. onCreate reads the arguments, then
 * onCreateView builds the search box and list and starts loading. Loaded items collect in all,
 * kept sorted by name. applyFilter rebuilds shown, the adapter's data, from all and the current
 * filter. Tapping a row sends the item and type to the listener and closes the sheet.
 */
package com.sydalio.android.Profile.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.PaginatedResult;
import com.amplifyframework.api.graphql.model.ModelQuery;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.model.Model;
import com.amplifyframework.datastore.generated.model.Country;
import com.amplifyframework.datastore.generated.model.State;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydalio.android.Authentication.model.CountrySpinner;
import com.sydalio.android.Profile.model.StateInfo;
import com.sydalio.android.R;
import com.sydalio.android.Utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country (type 1) or a state of the given country (type 2) from the backend's Country and
 * State records, sorted by name and narrowed by what is typed. The pick goes to
 * CountryCitySelectListener.getAddress(pick, type).
 */
public class CountryCityBottomSheet extends BottomSheetDialogFragment {
    /**
     * Set straight on the instance rather than through arguments, so it is lost when the fragment
     * is re-created.
     */
    private CountryCitySelectListener listener;
    private int type;
    private CountrySpinner country;
    /**
     * Every item loaded so far, sorted by name; changed only inside runOnUiThread blocks.
     */
    private final List<CountrySpinner> all = new ArrayList<>();
    private final List<CountrySpinner> shown = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private ImageView progressBar;
    /**
     * Trimmed, lower-case query; empty means every item is shown.
     */
    private String filter = "";

    public static CountryCityBottomSheet newInstance(CountryCitySelectListener listener, int type, CountrySpinner country) {
        CountryCityBottomSheet sheet = new CountryCityBottomSheet();
        sheet.listener = listener;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelable("country", country);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After a re-creation the listener is the host again.
        if (listener == null) {
            // A parent fragment that implements the listener is preferred. Otherwise the host
            // activity is cast, which throws ClassCastException if the activity does not implement
            // it.
            listener = getParentFragment() instanceof CountryCitySelectListener ? (CountryCitySelectListener) getParentFragment() : (CountryCitySelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so onCreateView can rely on them. country is used only for the state query.
        type = requireArguments().getInt("type");
        country = requireArguments().getParcelable("country");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_city_bottom_sheet, container, false);
        ((TextView) view.findViewById(R.id.tvCountryCityTitle)).setText(type == 1 ? "Select Country" : "Select State");
        progressBar = (ImageView) view.findViewById(R.id.progress_bar);
        // The loading indicator is an ImageView filled by Glide. It is hidden after the last page
        // arrives or when a request fails.
        Glide.with(this).load(R.drawable.image).into(progressBar);
        EditText etCountryCitySearch = (EditText) view.findViewById(R.id.etCountryCitySearch);
        etCountryCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Using ROOT locale makes matching case-insensitive and independent of the device
                // language, e.g. " Ind " becomes "ind" and matches "India".
                filter = s.toString().trim().toLowerCase(Locale.ROOT);
                applyFilter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        RecyclerView rvCountryCity = (RecyclerView) view.findViewById(R.id.rvCountryCity);
        rvCountryCity.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the platform's
                // one-line row, whose text view is text1.
                return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row's item is captured at bind time, so a click reports the entry visible
                // under the current filter.
                CountrySpinner item = shown.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getName());
                holder.itemView.setOnClickListener(v -> {
                    listener.getAddress(item, type);
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        rvCountryCity.setAdapter(adapter);

        // Type 1 loads all countries. Any other type loads only states whose COUNTRY_ID equals the
        // given country's id, each wrapped as a StateInfo.
        if (type == 1) {
            load(ModelQuery.list(Country.class), c -> new CountrySpinner(c.getId(), c.getCountryName()));
        } else {
            load(ModelQuery.list(State.class, State.COUNTRY_ID.eq(country.getId())), s -> new StateInfo(s.getId(), s.getStateName()));
        }
        return view;
    }

    /**
     * Reads every page of the list; the picker fills as pages come in.
     */
    private <M extends Model> void load(GraphQLRequest<PaginatedResult<M>> request, ToItem<M> item) {
        Amplify.API.query(AppConstants.awsKey(), request,
                response -> {
                    List<CountrySpinner> page = new ArrayList<>();
                    // Computed before the UI post, because the next-page request below needs the
                    // same response.
                    boolean more = response.hasData() && response.getData().hasNextResult();
                    if (response.hasData()) {
                        for (M model : response.getData()) {
                            CountrySpinner spinner = item.of(model);
                            // Items with a null name are dropped, so sorting and filtering never
                            // meet a null name.
                            if (spinner.getName() != null) page.add(spinner);
                        }
                    }
                    ThreadUtils.runOnUiThread(() -> {
                        all.addAll(page);
                        // Pages do not arrive in name order, so the whole list is sorted again
                        // after each page.
                        Collections.sort(all, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                        applyFilter();
                        if (!more) progressBar.setVisibility(View.GONE);
                    });
                    // The next page is requested from this callback right away, so pages load one
                    // after another while the UI adds the earlier ones.
                    if (more) load(response.getData().getRequestForNextResult(), item);
                },
                error -> ThreadUtils.runOnUiThread(() -> progressBar.setVisibility(View.GONE)));
    }

    /**
     * Maps one backend record to a list row; for states it returns a StateInfo.
     */
    private interface ToItem<M> {
        CountrySpinner of(M model);
    }

    /**
     * Keeps all's sorted order and uses substring matching, e.g. filter "an" keeps "France" and
     * "Japan". The adapter must already exist, which holds because loading starts only after it is
     * set.
     */
    private void applyFilter() {
        shown.clear();
        for (CountrySpinner item : all) {
            if (filter.isEmpty() || item.getName().toLowerCase(Locale.ROOT).contains(filter)) shown.add(item);
        }
        adapter.notifyDataSetChanged();
    }
}
