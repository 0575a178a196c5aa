/*
 * Callback that carries a sub item tap up to the outer category adapter.
 */
package com.sydalio.android.Category;

public interface SubItemSelect {
    void onSelected(int cat_pos, int sub_cat_pos, boolean selection);
}
