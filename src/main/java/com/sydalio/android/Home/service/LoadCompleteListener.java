package com.sydalio.android.Home.service;

/**
 * Tells the host screen that a feed started its first load, and how many posts it loaded.
 */
public interface LoadCompleteListener {

    void onLoadInitial();

    void onLoadComplete(int total);
}
