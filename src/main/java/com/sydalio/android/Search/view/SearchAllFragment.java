package com.sydalio.android.Search.view;

import androidx.fragment.app.Fragment;

/**
 * An "all results" search tab. It is not among the tabs SearchActivity shows; the activity only
 * takes its UpdateSearchFragment part, through which such a tab asks its host to refresh the search.
 */
public class SearchAllFragment extends Fragment {

    public interface UpdateSearchFragment {
        void updateSearch();
    }
}
