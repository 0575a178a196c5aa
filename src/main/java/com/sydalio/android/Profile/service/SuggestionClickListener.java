package com.sydalio.android.Profile.service;

import com.sydalio.android.Profile.model.AdvanceSuggestion;

/**
 * Overloaded click callback, so implementers handle both a plain string suggestion and an
 * AdvanceSuggestion.
 */
public interface SuggestionClickListener {
    void onSuggestionClick(String suggestion);

    /**
     * A bare null argument is ambiguous between the two overloads and needs a cast.
     */
    void onSuggestionClick(AdvanceSuggestion advanceSuggestion);
}
