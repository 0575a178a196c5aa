/*
 * Holds the mutable state of one category row: its id and name, its select, expand and disable
 * flags, and its sub items. The adapters read and flip these flags directly and then rebind.
 */
package com.sydalio.android.Category;

import java.util.List;

public class CategoryHolder {
    private String id;
    private String name;
    private boolean select;
    /**
     * May be null; the adapters treat null as no sub items.
     */
    private List<SubCategoryHolder> sub_cat;
    private boolean expand = false;
    private boolean disable = false;
    /**
     * Expected total of sub items. CategoryAdapter counts a category as all selected only when
     * this equals the current sub item count, so a filtered list shorter than it never counts.
     */
    private int sub_list_len;

    public CategoryHolder() {

    }

    public CategoryHolder(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CategoryHolder(String id, String name, List<SubCategoryHolder> sub_cat) {
        this.id = id;
        this.name = name;
        this.sub_cat = sub_cat;
    }

    /**
     * The only constructor that sets the flags; search uses it with expand true.
     */
    public CategoryHolder(String id, String name, boolean select, boolean expand, boolean disable, List<SubCategoryHolder> sub_cat) {
        this.id = id;
        this.name = name;
        this.select = select;
        this.expand = expand;
        this.disable = disable;
        this.sub_cat = sub_cat;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<SubCategoryHolder> getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(List<SubCategoryHolder> sub_cat) {
        this.sub_cat = sub_cat;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getSub_list_len() {
        return sub_list_len;
    }

    public void setSub_list_len(int sub_list_len) {
        this.sub_list_len = sub_list_len;
    }
}
