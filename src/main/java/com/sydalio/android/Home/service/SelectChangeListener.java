package com.sydalio.android.Home.service;

/**
 * Tells the filter dialog that its selection was cleared or changed.
 */
public interface SelectChangeListener {

    void onSelectClear();

    void onSelectChange(boolean selected);
}
