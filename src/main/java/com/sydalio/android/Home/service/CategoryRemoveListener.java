/*
 * Three chip events: removal passes the chip's FilterList and its list position, selection passes
 * only the FilterList, and deselection passes nothing.
 */
package com.sydalio.android.Home.service;

import com.sydalio.android.Home.model.FilterList;

/**
 * Callbacks of the feed's category chips.
 */
public interface CategoryRemoveListener {

    void onCategoryRemove(FilterList filterList, int position);

    void onCategorySelect(FilterList filterList);

    void onCategoryDeSelect();
}
