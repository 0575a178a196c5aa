/*
 * Binds each FilterList's category name into a chip and keeps one selected adapter position,
 * reporting removals, selections and deselections to a CategoryRemoveListener. The list is held by
 * reference, so the caller owns it and must notify this adapter after changing it. The adapter
 * never removes a chip itself; on a remove tap it only clears its selection and passes the item
 * and its position to the listener.
 */
package com.sydalio.android.Home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Home.model.FilterList;
import com.sydalio.android.Home.service.CategoryRemoveListener;
import com.sydalio.android.R;

import java.util.List;

/**
 * The feed's active category filters as a row of chips, each with a remove "x". In the "My
 * Favorites" mode the chips are selectable: tapping one narrows the feed to it, tapping it again
 * goes back to all of them.
 */
public class CategoryTitleAdapter extends RecyclerView.Adapter<CategoryTitleAdapter.ViewHolder> {
    private final Context context;
    private final List<FilterList> filterLists;
    private final CategoryRemoveListener listener;
    /**
     * Who shows the chips; both homes pass "AfterLog".
     */
    private final String mode;
    private boolean selectable = false;
    /**
     * An adapter position, not an item, with NO_POSITION meaning nothing is selected; it only
     * shows while selectable is true.
     */
    private int selected = RecyclerView.NO_POSITION;

    public CategoryTitleAdapter(Context context, List<FilterList> filterLists, CategoryRemoveListener listener, String mode) {
        this.context = context;
        this.filterLists = filterLists;
        this.listener = listener;
        this.mode = mode;
    }

    /**
     * A change of mode drops the chip selection.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Without this reset, a chip selected before turning the mode off would come back
        // highlighted when it is turned on again.
        selected = RecyclerView.NO_POSITION;
        // A full rebind because every chip's highlight may change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterList item = filterLists.get(position);
        holder.tvCategoryTitle.setText(item.getCatName());
        // Both conditions are needed, so a leftover selected index shows nothing while the chips
        // are not selectable.
        holder.itemView.setSelected(selectable && position == selected);
        // The colour follows the selected state just set: themeColor when selected, emoji_black
        // otherwise.
        holder.tvCategoryTitle.setTextColor(context.getResources().getColor(holder.itemView.isSelected() ? R.color.themeColor : R.color.emoji_black));
        holder.ivCategoryRemove.setOnClickListener(v -> {
            // The position is read at click time, not taken from the bind, because the chip may
            // have moved since binding; during layout changes it is NO_POSITION and the tap is
            // ignored.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) return;
            // Clearing first means a shifted list can't leave another chip at the old index
            // highlighted.
            selected = RecyclerView.NO_POSITION;
            listener.onCategoryRemove(filterLists.get(at), at);
        });
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (!selectable || at == RecyclerView.NO_POSITION) return;
            // A toggle: with chip 1 selected, tapping chip 1 deselects it, while tapping chip 3
            // moves the selection to 3 and reports that item.
            if (at == selected) {
                selected = RecyclerView.NO_POSITION;
                listener.onCategoryDeSelect();
            } else {
                selected = at;
                listener.onCategorySelect(filterLists.get(at));
            }
            // This rebinds every chip, so the previously selected chip also loses its highlight.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return filterLists == null ? 0 : filterLists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategoryTitle;
        final ImageView ivCategoryRemove;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryTitle = (TextView) itemView.findViewById(R.id.tvCategoryTitle);
            ivCategoryRemove = (ImageView) itemView.findViewById(R.id.ivCategoryRemove);
        }
    }
}
