/*
 * Shows the filter items of one sub-category as rows with a name and an add or check icon. Each
 * click changes the item's own selected flag, swaps the icon and reports the item to a
 * FilterClickListener. A SelectChangeListener is also told to clear or change selection. The type
 * value chosen at construction picks the behaviour: 0 acts as single-select, and any other value
 * toggles each item on its own.
 */
package com.sydalio.android.Home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Home.model.PostFilterItem;
import com.sydalio.android.Home.model.PostFilterSubCategory;
import com.sydalio.android.Home.service.FilterClickListener;
import com.sydalio.android.Home.service.SelectChangeListener;
import com.sydalio.android.R;

import java.util.ArrayList;

public class FilterItemAdapterFeed extends RecyclerView.Adapter<FilterItemAdapterFeed.ViewHolder> {

    private Context context;
    private ArrayList<PostFilterItem> arrayList;
    private String catId;
    private String subCatId;
    private String subCatName;
    private boolean isSelectedAll;
    private FilterClickListener filterClickListener;
    private SelectChangeListener selectChangeListener;
    /**
     * Zero means every click selects the tapped item after asking the listener to clear; other
     * values let a click on a selected item deselect it.
     */
    private int type;
    private PostFilterSubCategory postFilterSubCategory;

    /**
     * Takes the category and sub-category ids, the name, the select-all flag and the item list
     * from the sub-category, and also keeps the sub-category itself, whose item list the
     * single-select icon path reads.
     */
    public FilterItemAdapterFeed(Context context, PostFilterSubCategory postFilterSubCategory,
                                 FilterClickListener filterClickListener, SelectChangeListener selectChangeListener, int type) {
        this.context = context;
        this.catId = postFilterSubCategory.getCatId();
        this.subCatId = postFilterSubCategory.getSubCatId();
        this.subCatName = postFilterSubCategory.getSubCatName();
        this.isSelectedAll = postFilterSubCategory.isSelectedAll();
        this.arrayList = postFilterSubCategory.getPostFilterItems();
        this.selectChangeListener = selectChangeListener;
        this.filterClickListener = filterClickListener;
        this.type = type;
        this.postFilterSubCategory = postFilterSubCategory;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterItemAdapterFeed.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // This position is captured once per bind and reused by both click listeners below, so
        // every click acts on the item shown when the row was bound.
        final int adapterPosition = viewHolder.getAdapterPosition();
        viewHolder.tvName.setText(arrayList.get(adapterPosition).getItemName());
        // The icon is set from the item's stored flag on every bind, so a recycled row never keeps
        // the icon of the item it showed before.
        if (arrayList.get(adapterPosition).isSelected()){
            viewHolder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
        } else{
            viewHolder.ivAdd.setImageResource(R.drawable.ic_add_items_icon);
        }

        viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single-select mode onSelectClear is called before this item is marked and
                // reported, so the clear comes first and the new selection is reported afterwards.
                if (type == 0){
                    isSelectedAll = false;
                    selectChangeListener.onSelectClear();
                    viewHolder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
                    arrayList.get(adapterPosition).setSelected(true);
                    filterClickListener.onSingleFilterItemSelect(postFilterSubCategory.getPostFilterItems().get(adapterPosition));
                } else {
                    if (arrayList.get(position).isSelected()){
                        viewHolder.ivAdd.setImageResource(R.drawable.ic_add_items_icon);
                        // The scan runs before the tapped item is cleared; otherwise the tapped
                        // item would always make the result false. With three items all selected
                        // it stays true and the item gets subCatId as its catId. If one of the
                        // three was already unselected, the item gets an empty catId instead.
                        boolean isAllSelected = true;
                        for (PostFilterItem item : arrayList){
                            if (!item.isSelected()){
                                isAllSelected = false;
                                break;
                            }
                        }
                        arrayList.get(position).setSelected(false);

                        if (isAllSelected){
                            arrayList.get(position).setCatId(subCatId);
                        } else {
                            arrayList.get(position).setCatId("");
                        }
                        // The change listener hears false before the deselected item itself is
                        // passed on.
                        selectChangeListener.onSelectChange(false);
                        filterClickListener.onSingleFilterItemDeselect(arrayList.get(position));

                    } else {
                        isSelectedAll = false;
                        viewHolder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
                        arrayList.get(adapterPosition).setSelected(true);
                        filterClickListener.onSingleFilterItemSelect(arrayList.get(adapterPosition));
                    }
                }
            }
        });

        // Tapping the whole row repeats the icon logic, but on deselect it leaves catId alone and
        // passes null instead of the item.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0){
                    isSelectedAll = false;
                    selectChangeListener.onSelectClear();
                    viewHolder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
                    arrayList.get(adapterPosition).setSelected(true);
                    filterClickListener.onSingleFilterItemSelect(arrayList.get(adapterPosition));
                } else {
                    if (arrayList.get(adapterPosition).isSelected()){
                        viewHolder.ivAdd.setImageResource(R.drawable.ic_add_items_icon);
                        arrayList.get(adapterPosition).setSelected(false);
                        selectChangeListener.onSelectChange(false);
                        filterClickListener.onSingleFilterItemDeselect(null);
                    } else {
                        isSelectedAll = false;
                        viewHolder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
                        arrayList.get(adapterPosition).setSelected(true);
                        filterClickListener.onSingleFilterItemSelect(arrayList.get(adapterPosition));
                    }
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // The count is read from the list on each call, so it matches the list's current size.
        return arrayList.size();
    }

    /**
     * Looks up the row layout, name label and icon from the filter_item layout once, so binds
     * reuse them instead of searching the view tree each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivAdd;
        RelativeLayout mainLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            tvName = itemView.findViewById(R.id.name);
            ivAdd = itemView.findViewById(R.id.add);
        }
    }
}
