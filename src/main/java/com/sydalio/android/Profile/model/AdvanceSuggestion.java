package com.sydalio.android.Profile.model;

/**
 * A structured suggestion row passed to SuggestionClickListener: an institute found by
 * searchInstituteHelpers (id, name, location, url, type).
 */
public class AdvanceSuggestion {

    public final String id;
    public final String name;
    public final String location;
    public final String url;
    public final String type;

    public AdvanceSuggestion(String id, String name, String location, String url, String type) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.url = url;
        this.type = type;
    }
}
