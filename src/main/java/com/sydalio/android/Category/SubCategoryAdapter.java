/*
 * Lists the sub items of one CategoryHolder inside a category row. It passes each add-icon tap to
 * a SubItemSelect, together with the category's row position, the sub item's position and the
 * opposite of its current flag. It changes no state itself; the receiver updates the data and
 * rebinds the row.
 */
package com.sydalio.android.Category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.R;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolder> {
    private Activity activity;
    private CategoryHolder categoryHolder;
    /**
     * Row position of the category in the outer list, passed back unchanged with each tap.
     */
    private int cat_pos;
    private SubItemSelect listener;

    public SubCategoryAdapter(Activity activity, CategoryHolder categoryHolder, int position, SubItemSelect listener) {
        this.activity = activity;
        this.categoryHolder = categoryHolder;
        this.cat_pos = position;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubCategoryHolder item = categoryHolder.getSub_cat().get(position);
        holder.tvName.setText(item.getName());
        if (item.isSelect()) {
            holder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
        } else {
            holder.ivAdd.setImageResource(R.drawable.ic_add_items_icon);
        }
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wanted state is the inverse of the current flag, so a tap on a selected item
                // asks for deselection.
                listener.onSelected(cat_pos, position, !item.isSelect());
            }
        });
        // Disabled sub items get a disabled, non-clickable icon and grey text.
        if (item.isDisable()) {
            holder.ivAdd.setEnabled(false);
            holder.ivAdd.setClickable(false);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.soft_grey_choose));
        } else {
            holder.ivAdd.setEnabled(true);
            holder.ivAdd.setClickable(true);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.emoji_black));
        }
    }

    @Override
    public int getItemCount() {
        // A null holder, as CategoryAdapter passes when expand is off, or a null sub list gives
        // zero rows.
        return categoryHolder == null ? 0 : categoryHolder.getSub_cat() == null ? 0 : categoryHolder.getSub_cat().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivAdd;
        RelativeLayout mainLayout;

        public ViewHolder(View v) {
            super(v);

            mainLayout = v.findViewById(R.id.main_layout);
            tvName = v.findViewById(R.id.name);
            ivAdd = v.findViewById(R.id.add);
        }
    }
}
