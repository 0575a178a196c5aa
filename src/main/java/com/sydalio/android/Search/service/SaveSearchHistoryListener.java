package com.sydalio.android.Search.service;

import com.sydalio.android.Search.model.SearchHistory;

/**
 * Saves a search to the user's history: an existing entry, or a new text/user search.
 */
public interface SaveSearchHistoryListener {
    void onClickSaveSearchHistory(SearchHistory searchHistory);

    void onClickSaveSearchHistory(String searchValue, String searchUserId);
}
