/*
 * For each PostFilterSubCategory, shows its name and fills a nested vertical list with a new
 * FilterItemAdapterFeed. Each nested adapter gets the same click and select listeners and the same
 * type. Each holder sets up its inner list's layout once, and the inner adapter is replaced on
 * every bind.
 */
package com.sydalio.android.Home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Home.model.PostFilterSubCategory;
import com.sydalio.android.Home.service.FilterClickListener;
import com.sydalio.android.Home.service.SelectChangeListener;
import com.sydalio.android.R;

import java.util.List;

/**
 * The feed filter's sub-categories, each with its items in a FilterItemAdapterFeed below its name.
 * type 0 is single choice, any other type lets items be picked together.
 */
public class SubCategoryAdapterFeed extends RecyclerView.Adapter<SubCategoryAdapterFeed.ViewHolder> {
    private final Context context;
    private final List<PostFilterSubCategory> subCategories;
    private final FilterClickListener filterClickListener;
    private final SelectChangeListener selectChangeListener;
    /**
     * Passed unchanged to every nested adapter and not read here.
     */
    private final int type;

    public SubCategoryAdapterFeed(Context context, List<PostFilterSubCategory> subCategories, FilterClickListener filterClickListener,
                                  SelectChangeListener selectChangeListener, int type) {
        this.context = context;
        this.subCategories = subCategories;
        this.filterClickListener = filterClickListener;
        this.selectChangeListener = selectChangeListener;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.subcategory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PostFilterSubCategory subCategory = subCategories.get(position);
        holder.tvName.setText(subCategory.getSubCatName());
        // A fresh adapter on every bind, so state kept only inside a nested adapter is lost when a
        // row scrolls away and is rebound.
        holder.recyclerView.setAdapter(new FilterItemAdapterFeed(context, subCategory, filterClickListener, selectChangeListener, type));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return subCategories == null ? 0 : subCategories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final RecyclerView recyclerView;

        ViewHolder(@NonNull View v) {
            super(v);
            tvName = v.findViewById(R.id.name);
            recyclerView = v.findViewById(R.id.recyclerView);
            // Set once per holder rather than per bind, since a recycled holder keeps its layout
            // manager.
            recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));
            // The inner list does not take part in nested scrolling, so the outer list handles the
            // scroll gestures.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
