package com.sydalio.android.Home.service;

import com.sydalio.android.Home.model.PostFilterItem;

/**
 * Callbacks of the filter dialog's items; a null item deselects everything.
 */
public interface FilterClickListener {

    void onSingleFilterItemSelect(PostFilterItem item);

    void onSingleFilterItemDeselect(PostFilterItem item);
}
