/*
 * Wraps one DefaultFeed so it can travel as a single event object; the value can be read or
 * replaced and may be null.
 */
package com.sydalio.android.Common.model;

import com.amplifyframework.datastore.generated.model.DefaultFeed;

public class HomePageIdObserver {
    private DefaultFeed homePageId;

    public HomePageIdObserver(DefaultFeed homePageId) {
        this.homePageId = homePageId;
    }

    public DefaultFeed getHomePageId() {
        return homePageId;
    }

    public void setHomePageId(DefaultFeed homePageId) {
        this.homePageId = homePageId;
    }
}
