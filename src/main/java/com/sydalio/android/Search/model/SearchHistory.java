/*
 * Mutable holder for one search-history entry, filled and read field by field through setters and
 * getters that assign and return values without checks or conversion.
 */
package com.sydalio.android.Search.model;

/**
 * One entry of the user's search history (byuserIDUserhistory item): a searched text, or a searched user
 * (userInfo). searchTime holds the entry's order as an integer string; created_at is in epoch seconds.
 */
public class SearchHistory {

    private String id;
    private String userId;
    private String searchText;
    private String searchUserId;
    /**
     * Kept as a String, so comparing two values as text puts "10" before "9"; parse them as
     * integers before ordering entries.
     */
    private String searchTime;
    private String viewType;
    private String itemType;
    /**
     * Null until setUserInfo runs, since no constructor fills it.
     */
    private SearchUser userInfo;
    /**
     * A long defaults to 0, so an entry whose time was never set reads as the epoch start.
     */
    private long created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchUserId() {
        return searchUserId;
    }

    public void setSearchUserId(String searchUserId) {
        this.searchUserId = searchUserId;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public SearchUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SearchUser userInfo) {
        this.userInfo = userInfo;
    }

    public long getCreated_at() {
        return created_at;
    }

    /**
     * Expects seconds; a millisecond clock value such as System.currentTimeMillis() must be
     * divided by 1000 first.
     */
    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
