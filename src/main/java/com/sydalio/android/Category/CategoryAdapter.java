/*
 * Shows a list of categories, with each row holding a nested list of its sub categories, and keeps
 * their selection flags in step. Sub item taps come back through the listener field. Taps on a
 * category's add icon and on its row are wired in onBindViewHolder. Each path changes the shared
 * CategoryHolder objects in cat_list, rebinds the affected rows and then reports to the
 * CategorySelectionListener. When selectionType is true several items may be selected; otherwise a
 * tap first clears every selection. search rebuilds cat_list in place from a source list.
 */
package com.sydalio.android.Category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydalio.android.Home.view.activity.Home;
import com.sydalio.android.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Activity activity;
    /**
     * The list shown is the caller's own list object, so the clear and addAll in search change it
     * for the caller too.
     */
    private List<CategoryHolder> cat_list;
    /**
     * expand decides whether rows get their sub items at all; selectionType true means multiple
     * selection and false means single selection.
     */
    private boolean expand, selectionType;
    private CategorySelectionListener catSecListener;
    private List<CategoryHolder> tmp = new ArrayList<>();


    public CategoryAdapter(Activity activity, List<CategoryHolder> cat_list, boolean expand, boolean selectionType, CategorySelectionListener catSecListener) {
        this.activity = activity;
        this.cat_list = cat_list;
        this.expand = expand;
        this.selectionType = selectionType;
        this.catSecListener = catSecListener;
        tmp = new ArrayList<>(cat_list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.subcategory_item, parent, false));
    }

    /**
     * Receives sub item taps from every SubCategoryAdapter; cat_pos is the category row and
     * sub_cat_pos is the sub item within it.
     */
    private SubItemSelect listener = new SubItemSelect() {
        @Override
        public void onSelected(int cat_pos, int sub_cat_pos, boolean selection) {
            if (selectionType) {
                // A disabled sub item is always stored as unselected, whatever selection asks for.
                cat_list.get(cat_pos).getSub_cat().get(sub_cat_pos).setSelect(cat_list.get(cat_pos).getSub_cat().get(sub_cat_pos).isDisable() ? false : selection);
                boolean flag = true;
                // Clears the category flag at the first enabled sub item still unselected; a null
                // list gives the bound -1, so the loop body never runs.
                for (int i = 0; i < (cat_list.get(cat_pos).getSub_cat() == null ? -1 : cat_list.get(cat_pos).getSub_cat().size()); i++) {
                    if (!cat_list.get(cat_pos).getSub_cat().get(i).isDisable() && !cat_list.get(cat_pos).getSub_cat().get(i).isSelect()) {
                        flag = false;
                        cat_list.get(cat_pos).setSelect(false);
                        break;
                    }
                }
                // The category counts as selected only when every enabled sub category is selected and the list is complete
                boolean allSelected = flag && cat_list.get(cat_pos).getSub_list_len() == (cat_list.get(cat_pos).getSub_cat().size());
                if (allSelected)
                    cat_list.get(cat_pos).setSelect(true);
                // Rebinding the row also builds a new SubCategoryAdapter, so the sub items show
                // their new flags.
                notifyItemChanged(cat_pos);
                catSecListener.multipleSelection(cat_list.get(cat_pos), sub_cat_pos);
                // remove is reported only when an enabled sub item is being deselected, and
                // allSelected is passed along with the sub item index.
                if (!cat_list.get(cat_pos).getSub_cat().get(sub_cat_pos).isDisable())
                    if (!selection) {
                        catSecListener.remove(Home.getCatIdsFormetterForRemoveSingle(cat_list.get(cat_pos), sub_cat_pos, allSelected));
                    }
            } else {
                // Single mode: every category and every sub item is cleared before the tapped one
                // is set.
                for (int i = 0; i < cat_list.size(); i++) {
                    cat_list.get(i).setSelect(false);
                    for (int j = 0; j < (cat_list.get(i).getSub_cat() == null ? -1 : cat_list.get(i).getSub_cat().size()); j++) {
                        cat_list.get(i).getSub_cat().get(j).setSelect(false);
                    }
                }

                // A disabled sub item stays unselected, and the category itself is never marked
                // selected in this mode.
                cat_list.get(cat_pos).getSub_cat().get(sub_cat_pos).setSelect(!cat_list.get(cat_pos).getSub_cat().get(sub_cat_pos).isDisable());
                cat_list.get(cat_pos).setSelect(false);
                // The whole list is refreshed because the clearing may have changed any row.
                notifyDataSetChanged();
                catSecListener.singleSelection(cat_list.get(cat_pos), sub_cat_pos);

            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryHolder item = cat_list.get(position);
        holder.tvName.setText(item.getName());

        if (item.isSelect()) {
            holder.ivAdd.setImageResource(R.drawable.ic_check_all_icon);
        } else {
            holder.ivAdd.setImageResource(R.drawable.ic_add_items_icon);
        }

        // With expand false the sub adapter gets null and so shows no rows; the row's own expand
        // flag below only sets visibility.
        if (expand) {
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(activity, item, position, listener);
            holder.recyclerView.setAdapter(subCategoryAdapter);
        } else {
            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(activity, null, position, listener);
            holder.recyclerView.setAdapter(subCategoryAdapter);
        }

        if (item.isExpand()) {
            holder.recyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionType) {
                    // item is the same object as cat_list.get(position), so from here
                    // item.isSelect() returns the toggled value. Each enabled sub item copies it,
                    // and disabled ones are set false. Example: tapping an unselected category
                    // makes it true, and its enabled subs become true.
                    cat_list.get(position).setSelect(!item.isSelect());
                    for (int i = 0; i < (item.getSub_cat() == null ? -1 : item.getSub_cat().size()); i++) {
                        cat_list.get(position).getSub_cat().get(i).setSelect(!cat_list.get(position).getSub_cat().get(i).isDisable() ? item.isSelect() : false);
                    }
                    notifyItemChanged(position);
                    // Passing -1 as the position tells the listener that the whole category was
                    // toggled rather than one sub item.
                    catSecListener.multipleSelection(cat_list.get(position), -1);
                    if (!item.isSelect()) {
                        catSecListener.remove(Home.getCatIdsFormetterForRemove(item));
                    }
                } else {
                    // This loop clears item too, so the toggle below always sets it to true in
                    // single mode.
                    for (int i = 0; i < cat_list.size(); i++) {
                        cat_list.get(i).setSelect(false);
                        for (int j = 0; j < (cat_list.get(i).getSub_cat() == null ? -1 : cat_list.get(i).getSub_cat().size()); j++) {
                            cat_list.get(i).getSub_cat().get(j).setSelect(false);
                        }
                    }

                    cat_list.get(position).setSelect(!item.isSelect());
                    for (int i = 0; i < (item.getSub_cat() == null ? -1 : item.getSub_cat().size()); i++) {
                        cat_list.get(position).getSub_cat().get(i).setSelect(!cat_list.get(position).getSub_cat().get(i).isDisable() ? item.isSelect() : false);
                    }
                    notifyDataSetChanged();
                    catSecListener.singleSelection(cat_list.get(position), -1);
                }

            }
        });

        if (item.isExpand())
            holder.ivArrow.setImageResource(R.drawable.ic_forward_color_icon);
        else
            holder.ivArrow.setImageResource(R.drawable.ic_bottom_arrow_icon);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row only flips expand; rebinding then shows or hides the nested list
                // and swaps the arrow icon.
                cat_list.get(position).setExpand(!item.isExpand());
                notifyItemChanged(position);
            }
        });
        // Disabled categories ignore taps on both the row and the add icon, and get the grey text
        // colour.
        if (item.isDisable()) {
            holder.mainLayout.setEnabled(false);
            holder.ivAdd.setEnabled(false);
            holder.mainLayout.setClickable(false);
            holder.ivAdd.setClickable(false);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.soft_grey_choose));
        } else {
            holder.mainLayout.setEnabled(true);
            holder.ivAdd.setEnabled(true);
            holder.mainLayout.setClickable(true);
            holder.ivAdd.setClickable(true);
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.emoji_black));
        }
    }

    /**
     * Matching is a case-insensitive substring test, so an empty text matches every name. A
     * category whose name matches is kept with only its matching sub items, possibly none;
     * otherwise it is kept only if some sub item matches. Example: text "sho" keeps "Shoes" with
     * only "Shorts" out of "Boots" and "Shorts", and keeps "Clothing" only for its "Shorts".
     */
    public void search(String text, List<CategoryHolder> tmp_list) {
        List<CategoryHolder> results = new ArrayList<>();
        for (int i = 0; i < tmp_list.size(); i++) {
            if (tmp_list.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                List<SubCategoryHolder> sub_cat = new ArrayList<>();
                for (int j = 0; j < (tmp_list.get(i).getSub_cat() == null ? -1 : tmp_list.get(i).getSub_cat().size()); j++) {
                    if (tmp_list.get(i).getSub_cat().get(j).getName().toLowerCase().contains(text.toLowerCase()))
                        sub_cat.add(tmp_list.get(i).getSub_cat().get(j));
                }
                // New holders are built with expand true and without sub_list_len. The sub item
                // objects are the same ones held in tmp_list, so selecting them afterwards changes
                // the source list as well.
                results.add(new CategoryHolder(tmp_list.get(i).getId(), tmp_list.get(i).getName(), tmp_list.get(i).isSelect(), true, tmp_list.get(i).isDisable(), sub_cat));
            } else {
                List<SubCategoryHolder> sub_cat = new ArrayList<>();
                for (int j = 0; j < (tmp_list.get(i).getSub_cat() == null ? -1 : tmp_list.get(i).getSub_cat().size()); j++) {
                    if (tmp_list.get(i).getSub_cat().get(j).getName().toLowerCase().contains(text.toLowerCase()))
                        sub_cat.add(tmp_list.get(i).getSub_cat().get(j));
                }
                if (sub_cat.size() > 0)
                    results.add(new CategoryHolder(tmp_list.get(i).getId(), tmp_list.get(i).getName(), tmp_list.get(i).isSelect(), true, tmp_list.get(i).isDisable(), sub_cat));

            }
        }

        // results is complete before cat_list is cleared, so tmp_list may be the very same list as
        // cat_list.
        cat_list.clear();
        cat_list.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cat_list == null ? 0 : cat_list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        TextView tvName;
        ImageView ivArrow, ivAdd;
        RecyclerView recyclerView;

        public ViewHolder(View v) {
            super(v);

            mainLayout = v.findViewById(R.id.main_layout);
            tvName = v.findViewById(R.id.name);
            ivArrow = v.findViewById(R.id.arrow);
            ivAdd = v.findViewById(R.id.add);
            recyclerView = v.findViewById(R.id.recyclerView);
            // Nested scrolling is off, so the outer list does the scrolling for the sub item list.
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
