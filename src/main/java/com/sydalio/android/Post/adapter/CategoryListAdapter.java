/*
 * Backs an expandable list whose groups are Category objects and whose children are the Subcatg
 * lists found by looking up each group in the map passed in. Group rows show the category name and
 * an add icon, styled by the category's name and id. Tapping a group's add icon, a child's add
 * icon or a child row stores the chosen category and subcategory through App's static setters and
 * then calls onBackPressed on the hosting PostCategory, so the caller reads the choice from App
 * after returning. The "Personal Post" group instead opens a FriendsAndFamilyChoiceDialog and
 * leaves the activity open.
 */
package com.sydalio.android.Post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydalio.android.App;
import com.sydalio.android.Common.view.FriendsAndFamilyChoiceDialog;
import com.sydalio.android.Post.model.Category;
import com.sydalio.android.Post.model.Subcatg;
import com.sydalio.android.Post.view.activity.PostCategory;
import com.sydalio.android.R;

import java.util.HashMap;
import java.util.List;

public class CategoryListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<Category> listGroup;
    /**
     * Keyed by the group's Category object, so every entry of listGroup needs a matching key here
     * or the child lookups below get null and throw.
     */
    private HashMap<Category, List<Subcatg>> listChild;

    public CategoryListAdapter(Context context, List<Category> listGroup, HashMap<Category, List<Subcatg>> listChild) {
        this.mContext = context;
        this.listGroup = listGroup;
        this.listChild = listChild;
    }

    @Override
    public int getGroupCount() {
        return listGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the child list up by the group object rather than by position, so a group with no
        // map entry fails here with a NullPointerException.
        return listChild.get(listGroup.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return listChild.get(listGroup.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Category category = (Category) getGroup(groupPosition);
        String headerTitle = category.getCategoryName();
        String categoryId = category.getCategoryId();
        // A recycled row keeps the colours, visibility and clickability it had before, so every
        // branch below sets each of these again rather than relying on layout defaults.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_group, null);
        }

        TextView lblListHeader = convertView.findViewById(R.id.groupHeader);
        LinearLayout main_layout = convertView.findViewById(R.id.main_layout);
        ImageView imageView = convertView.findViewById(R.id.add);

        // Only a "Personal Post" group at the first position gets the light grey background; the
        // same name anywhere else gets white.
        if(groupPosition == 0 && "Personal Post".equalsIgnoreCase(headerTitle)) {
            main_layout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
            main_layout.setBackgroundColor(Color.WHITE);
        }

        lblListHeader.setTypeface(null, Typeface.NORMAL);
        lblListHeader.setText(headerTitle);

        // "Recently Added" has no add action, so its icon is removed from the layout entirely.
        if(category.getCategoryName().equalsIgnoreCase("Recently Added")){
            imageView.setVisibility(View.GONE);
            lblListHeader.setTextColor(mContext.getResources().getColor(R.color.colorPostText));
            main_layout.setClickable(false);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // this category is shown greyed out and its add button is disabled
            if(categoryId.equalsIgnoreCase("3bb1446c-16b0-4d91-a2cd-027139bc4ad4")) {
                lblListHeader.setTextColor(mContext.getResources().getColor(R.color.soft_grey_split));
                main_layout.setClickable(true);
                imageView.setEnabled(false);
                imageView.setClickable(false);
            } else {
                lblListHeader.setTextColor(mContext.getResources().getColor(R.color.colorPostText));
                main_layout.setClickable(false);
                imageView.setEnabled(true);
                imageView.setClickable(true);
            }
            // Runs after the icon was made visible, so an id of "0" overrides that and hides the
            // icon while keeping its space, unlike GONE above.
            if(categoryId.equals("0")) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        // Set on every bind so a recycled icon drops the listener of the group it showed before;
        // the listener reads groupPosition from this call.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("Personal Post".equalsIgnoreCase(listGroup.get(groupPosition).getCategoryName())) {
                    // Assumes the icon sits inside an AppCompatActivity, since the dialog needs
                    // its support fragment manager.
                    AppCompatActivity activity = (AppCompatActivity) v.getContext();
                    FriendsAndFamilyChoiceDialog choiceDialog = new FriendsAndFamilyChoiceDialog();
                    choiceDialog.setCancelable(false);
                    choiceDialog.show(activity.getSupportFragmentManager(), "FriendsAndFamilyChoiceDialog");
                    // The subcategory is cleared so a choice made earlier does not carry over to
                    // this group-level selection.
                    App.setmCategory(listGroup.get(groupPosition));
                    App.setmSubcatg(null);
                } else {
                    App.setmCategory(listGroup.get(groupPosition));
                    App.setmSubcatg(null);
                    ((PostCategory) mContext).onBackPressed();
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Subcatg subcatg = (Subcatg) getChild(groupPosition, childPosition);
        String childText = subcatg.getSubCategoryName();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_child, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.childItem);
        ImageView imageView = convertView.findViewById(R.id.add);
        txtListChild.setText(childText);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Children of "Recently Added" carry their own category id and name, so a new
                // Category is built from the child's fields instead of passing the "Recently
                // Added" group itself, while its subcategory list is taken from that group.
                if(listGroup.get(groupPosition).getCategoryName().equalsIgnoreCase("Recently Added")) {
                    Category category = new Category();
                    category.setCategoryId(listChild.get(listGroup.get(groupPosition)).get(childPosition).getCatID());
                    category.setCategoryName(listChild.get(listGroup.get(groupPosition)).get(childPosition).getCatName());
                    category.setSubcatg(listGroup.get(groupPosition).getSubcatg());
                    App.setmCategory(category);
                    App.setmSubcatg(listChild.get(listGroup.get(groupPosition)).get(childPosition));
                    ((PostCategory) mContext).onBackPressed();
                } else {
                    App.setmCategory(listGroup.get(groupPosition));
                    App.setmSubcatg(listChild.get(listGroup.get(groupPosition)).get(childPosition));
                    ((PostCategory) mContext).onBackPressed();
                }
            }
        });

        // Tapping anywhere on the child row does the same as tapping its add icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listGroup.get(groupPosition).getCategoryName().equalsIgnoreCase("Recently Added")) {
                    Category category = new Category();
                    category.setCategoryId(listChild.get(listGroup.get(groupPosition)).get(childPosition).getCatID());
                    category.setCategoryName(listChild.get(listGroup.get(groupPosition)).get(childPosition).getCatName());
                    category.setSubcatg(listGroup.get(groupPosition).getSubcatg());
                    App.setmCategory(category);
                    App.setmSubcatg(listChild.get(listGroup.get(groupPosition)).get(childPosition));
                    ((PostCategory) mContext).onBackPressed();
                } else {
                    App.setmCategory(listGroup.get(groupPosition));
                    App.setmSubcatg(listChild.get(listGroup.get(groupPosition)).get(childPosition));
                    ((PostCategory) mContext).onBackPressed();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
}
