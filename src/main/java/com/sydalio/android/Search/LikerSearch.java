/*
 * Lets the user look up other users: it shows saved search history on open, runs a live user
 * search once the typed text reaches three characters, records each submitted query or tapped
 * result in the saved history, and then opens SearchActivity or ProfileActivity. onCreate starts
 * the history load, the following-list load and the query listener. Typed results and history
 * entries share searchHistoryList, which is the list the adapter shows. savedHistoryList is a
 * separate lookup list used when deciding between creating and updating a history entry, and when
 * clearing. A placeholder entry held in shimmerItem marks that the history load has not finished
 * yet.
 */
package com.sydalio.android.Search;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.core.Amplify;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydalio.android.App;
import com.sydalio.android.GraphQLQueries.AdvanceSearchQuery;
import com.sydalio.android.GraphQLRequest.QueryRequest;
import com.sydalio.android.ModelConvertor.SearchConverter;
import com.sydalio.android.Profile.view.ProfileActivity;
import com.sydalio.android.R;
import com.sydalio.android.Search.adapter.SearchUserAdapter;
import com.sydalio.android.Search.model.SearchHistory;
import com.sydalio.android.Search.model.SearchUser;
import com.sydalio.android.Search.service.SaveSearchHistoryListener;
import com.sydalio.android.Search.view.SearchActivity;
import com.sydalio.android.Utils.AppConstants;
import com.sydalio.android.Utils.AppSingleton;
import com.sydalio.android.Utils.MessageUtils;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that acts as its own click listener for the back icon, the clear label and the
 * search-all-results label, whose ids are dispatched in onClick.
 */
public class LikerSearch extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private RecyclerView recycler_view;
    private SearchUserAdapter searchHistoryAdapter;
    /**
     * Set by the action_search menu item and reset by closeSearch; each change calls
     * supportInvalidateOptionsMenu so the menu is rebuilt.
     */
    private boolean isSearch = false;
    private SearchView searchView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Handed to SearchUserAdapter at construction, so every clear or add here must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    private List<SearchHistory> searchHistoryList;
    /**
     * Searched by checkSearchedItem to find an existing history entry, and walked by
     * sendClearRequest to delete entries by id.
     */
    private List<SearchHistory> savedHistoryList;
    private String userId;
    private TextView tvShowSearchResult, tv_user_onQuery_text_at_liker;
    /**
     * Filled with followed users' ids by getFollowingList and passed to SearchActivity as a
     * string-array extra.
     */
    private ArrayList<String> ownFollowingList;
    /**
     * Trimmed text of the latest query of three or more characters; search responses for any other
     * text are dropped.
     */
    private String queryText;
    /**
     * Reset to null whenever the query text changes, then replaced by the value in each search
     * response; it is only sent with single-word queries.
     */
    private String nextToken = null;
    /**
     * The placeholder entry added while history loads; it is matched by identity in isShimmerLast,
     * not by content.
     */
    private SearchHistory shimmerItem;

    /**
     * Shared by every sendRequest call and cleared at its start, so keys from a previous query
     * shape never carry over into the next one.
     */
    private final HashMap<String, Object> headers = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liker_search);

        getIntent().getStringExtra("user_id");
        ImageView icBack = findViewById(R.id.ic_back);
        ivSearch = findViewById(R.id.ic_search);
        searchView = findViewById(R.id.search_view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        PrefManager prefManager = new PrefManager(this);
        searchHistoryList = new ArrayList<>();
        savedHistoryList = new ArrayList<>();
        ownFollowingList = new ArrayList<>();
        tvShowSearchResult = findViewById(R.id.tvShowSearchResult);
        TextView tvClear = findViewById(R.id.tvClear);
        tv_user_onQuery_text_at_liker = findViewById(R.id.tv_user_onQuery_text_at_liker);
        tvClear.setOnClickListener(this);
        tvShowSearchResult.setOnClickListener(this);
        tvShowSearchResult.setVisibility(View.GONE);
        recycler_view = findViewById(R.id.recycler_view);
        userId = prefManager.getProfileId();
        new QueryRequest().getUserBlockList();
        icBack.setOnClickListener(this);
        // The adapter is built over searchHistoryList before getSavedHistoryRequest runs, so the
        // placeholder it appends is shown at once.
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        searchHistoryAdapter = new SearchUserAdapter(this, searchHistoryList, saveSearchHistoryListener);
        recycler_view.setHasFixedSize(true);
        recycler_view.setAdapter(searchHistoryAdapter);
        // When offline, none of the three loaders runs, so no query listener is attached and
        // typing triggers no search on this screen.
        if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
            getSavedHistoryRequest();
            getFollowingList();
            searchItem();
        } else {
            Tools.showNetworkDialog(getSupportFragmentManager());
            customProgressBar(View.GONE);
        }
    }
    /**
     * Declared after onCreate but set there; onQueryTextChange passes it to
     * MessageUtils.hideShowSearchIcon together with the current text.
     */
    private ImageView ivSearch;
    private void searchItem() {
        // Submitting stores the trimmed query in App and saves it with a null item, which leads to
        // SearchActivity once the save call returns; returning true marks the submit as handled by
        // this listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                App.setQueryResult(query.trim());
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    saveSearchHistory(null);
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                    customProgressBar(View.GONE);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                MessageUtils.hideShowSearchIcon(newText.trim(), ivSearch);
                App.setQueryResult(newText.trim());
                // The length is measured after trimming, so "ab " counts as two characters: the
                // results list and the search-all label are hidden and the hint text is shown
                // instead. "abc" starts a request.
                if (newText.trim().length() >= 3) {
                    tvShowSearchResult.setVisibility(View.VISIBLE);
                    searchHistoryList.clear();
                    recycler_view.setVisibility(View.VISIBLE);
                    findViewById(R.id.containerRecent).setVisibility(View.GONE);
                    queryText = newText.trim();
                    nextToken = null;
                    if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                        // The untrimmed text is sent, while queryText holds the trimmed form; the
                        // response check trims searchValue before comparing the two.
                        sendRequest(newText);
                    } else {
                        Tools.showNetworkDialog(getSupportFragmentManager());
                        customProgressBar(View.GONE);
                    }
                    tv_user_onQuery_text_at_liker.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.containerRecent).setVisibility(View.GONE);
                    recycler_view.setVisibility(View.GONE);
                    tvShowSearchResult.setVisibility(View.GONE);
                    tv_user_onQuery_text_at_liker.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    /**
     * Re-enables the search-all label that onClick disabled before leaving for SearchActivity,
     * then logs a screen_view analytics event.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvShowSearchResult.setEnabled(true);
        tvShowSearchResult.setClickable(true);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Search");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "LikerSearch");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Search user list request
     *
     * @param searchValue String
     */
    private void sendRequest(String searchValue) {
        String query;
        headers.clear();
        // The untrimmed text is split on single spaces, and String.split drops trailing empty
        // strings. So "john " gives one part and takes the first-name-only branch. "john smith"
        // gives firstName "john" and lastName "smith". "mary ann lee" gives firstName "mary ann"
        // and lastName "lee". "a b c d" gives firstName "a b" and lastName "c d". Five or more
        // parts fall to the first-name-only query using only the first word.
        if (searchValue.contains(" ")) {
            String[] separated = searchValue.split(" ");
            if (separated.length == 4) {
                headers.put("firstName", (separated[0] + " " + separated[1]));
                headers.put("lastName", (separated[2] + " " + separated[3]));
                query = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else if (separated.length == 3) {
                headers.put("firstName", (separated[0] + " " + separated[1]));
                headers.put("lastName", separated[2]);
                query = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else if (separated.length == 2) {
                headers.put("firstName", separated[0]);
                headers.put("lastName", separated[1]);
                query = AdvanceSearchQuery.searchWithFirst_Lastname;
            } else {
                headers.put("firstName", separated[0]);
                query = AdvanceSearchQuery.searchForFirst_nameFirstPage;
            }
        } else {
            // A single word is tried as first name, last name and email at once, and only this
            // query shape sends the paging token.
            headers.put("firstName", searchValue);
            headers.put("lastName", searchValue);
            headers.put("email", searchValue);
            headers.put("nextToken",nextToken);
            query = AdvanceSearchQuery.getUserSearch;
        }
        // userID and a page size of 10 are added for every query shape.
        headers.put("userID", userId);
        headers.put("limit", 10);
        Amplify.API.query(
                AppConstants.awsKey(), QueryRequest.queryRequest(query, headers),
                response -> {
                    if (response.getData() != null) {
                        runOnUiThread(() -> {
                            // Responses arrive out of order, so a reply for "ann" that lands after
                            // the user typed "anna" is discarded here instead of overwriting the
                            // newer results.
                            if (!searchValue.trim().equals(queryText)) {
                                return;
                            }
                            searchHistoryList.clear();
                            customProgressBar(View.GONE);
                            try {
                                JSONObject jsonData = new JSONObject(response.getData());
                                JSONArray jsonArray = jsonData.getJSONObject("searchUsers").getJSONArray("items");
                                 // A JSON null token is stored as Java null, not as the string
                                 // "null".
                                 nextToken= jsonData.getJSONObject("searchUsers").isNull("nextToken") ? null
                                         : jsonData.getJSONObject("searchUsers").getString("nextToken");
                                if (jsonArray.length() > 0) {
                                    // Each item becomes a "user" row with blank id, text and time.
                                    // A missing field makes getString throw JSONException, which
                                    // stops the loop and skips the adapter refresh below.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        SearchHistory searchHistory = new SearchHistory();
                                        searchHistory.setSearchTime("");
                                        searchHistory.setId("");
                                        searchHistory.setSearchText("");
                                        searchHistory.setSearchUserId(object.getString("id"));
                                        searchHistory.setUserId(userId);
                                        searchHistory.setViewType("user");

                                        SearchUser searchUser = new SearchUser();
                                        searchUser.setUserId(object.getString("id"));
                                        searchUser.setUserName(object.getString("firstName") + " " + object.getString("lastName"));
                                        searchUser.setFirstName(object.getString("firstName"));
                                        searchUser.setLastName(object.getString("lastName"));
                                        searchUser.setFullName(object.getString("firstName") + " " + object.getString("lastName"));
                                        searchUser.setPhoto(object.getString("profilePhotoActive"));
                                        searchUser.setTotalLikes(object.getString("totalLikes"));
                                        searchUser.setTotalFollower(object.getString("totalFollowers"));
                                        searchUser.setGoldStars(object.getString("totalGoldStars"));
                                        searchUser.setSliverStars(object.getString("totalSilverStars"));
                                        searchUser.setFoundingUser(object.getString("isFoundingMember"));
                                        searchUser.setTotalBadge(object.getString("totalStars"));

                                        JSONArray blockUserArray = object.getJSONObject("blockUser").getJSONArray("items");
                                        boolean isBlocked = AppSingleton.getInstance().checkBlockUser(object.getString("id"));
                                        // A user is kept only if both the local AppSingleton block
                                        // check and the item's own blockUser list find no block;
                                        // otherwise the row is left out.
                                        if (!isBlocked && blockUserArray.length() == 0) {
                                            searchHistory.setUserInfo(searchUser);
                                            searchHistoryList.add(searchHistory);
                                        }
                                    }
                                    searchHistoryAdapter.notifyDataSetChanged();
                                } else {
                                    customProgressBar(View.GONE);
                                }
                                // The label reflects the query stored in App, which
                                // onQueryTextChange updates on every keystroke, not only the query
                                // this response answered.
                                if (App.getQueryResult().length() > 2) {
                                    tvShowSearchResult.setVisibility(View.VISIBLE);
                                    tvShowSearchResult.setText("Search all results for " + queryText);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                },
                error -> runOnUiThread(() -> customProgressBar(View.GONE)));
    }

    /*
     * Get Saved search history
     * **/
    private void getSavedHistoryRequest() {
        // Clears the shown list and appends the placeholder, so while history loads the list holds
        // only that one entry.
        searchHistoryList.clear();
        addMoreItem("shimmerShow");
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("userID", userId);
        // Uses a fixed API name, while sendRequest and getFollowingList use AppConstants.awsKey().
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(AdvanceSearchQuery.getSaveUserSearchHistory, headers),
                response -> {
                    Log.d(TAG, "" + response);
                    if (response.getData() != null) {
                        runOnUiThread(() -> {
                            try {
                                JSONArray itemsArray = new JSONObject(response.getData())
                                        .getJSONObject("byuserIDUserhistory").getJSONArray("items");
                                if (!isShimmerLast()) {
                                    // Typed results replaced the placeholder; the saved entries are
                                    // only kept for later lookups.
                                    savedHistoryList.addAll(new SearchConverter().getSaveSearchHistory(itemsArray));
                                    return;
                                }
                                if (itemsArray.length() > 0) {
                                    // Converted entries are inserted at index size-1, ahead of the
                                    // placeholder, so the placeholder stays at the end until the
                                    // sort runs.
                                    searchHistoryList.addAll((searchHistoryList.size() - 1), new SearchConverter()
                                            .getSaveSearchHistory(itemsArray));
                                    // history2 is compared before history1, so larger
                                    // getCreated_at values come first: entries created at 100 and
                                    // 200 end up in the order 200, 100. The sort covers the whole
                                    // list, placeholder included.
                                    Collections.sort(searchHistoryList, new Comparator<SearchHistory>() {
                                        public int compare(SearchHistory history1, SearchHistory history2) {
                                            return Long.compare(history2.getCreated_at(), history1.getCreated_at());
                                        }
                                    });
                                    // requestResponse removes the placeholder only if it is still
                                    // the last element after the sort.
                                    requestResponse();
                                    findViewById(R.id.containerRecent).setVisibility(View.VISIBLE);
                                    tvShowSearchResult.setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.containerRecent).setVisibility(View.GONE);
                                    requestResponse();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "JSONException " + e);
                                requestResponse();
                            }
                        });
                    } else {
                        // With no data or on error, the placeholder still has to be removed, so
                        // requestResponse runs in those paths too.
                        runOnUiThread(this::requestResponse);
                    }
                },
                error -> runOnUiThread(this::requestResponse));
    }

    /**
     * "shimmerShow" appends a placeholder and remembers it. Any other value, such as "empty" or
     * "done", removes the last element without checking what it is.
     */
    private void addMoreItem(String viewType) {
        if (viewType.equalsIgnoreCase("shimmerShow")) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setViewType("searchHistory");
            searchHistory.setItemType(viewType);
            searchHistoryList.add(searchHistory);
            shimmerItem = searchHistory;
        } else {
            int loadingIndex = searchHistoryList.size() - 1;
            searchHistoryList.remove(loadingIndex);
        }
        runOnUiThread(() -> {
            
            // savedHistoryList gets a copy of every entry on each call and is never cleared
            // here. checkSearchedItem and sendClearRequest walk this list, not the adapter's list.
            savedHistoryList.addAll(searchHistoryList);
            searchHistoryAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Does nothing once typed results have replaced the placeholder. Otherwise it removes the
     * placeholder: with one element (only the placeholder) it passes "empty", which leaves the
     * list empty; with more it passes "done". addMoreItem handles both values the same way.
     */
    private void requestResponse() {
        if (!isShimmerLast()) {
            return;
        }
        if (searchHistoryList.size() == 1) {
            addMoreItem("empty");
        } else {
            addMoreItem("done");
        }
    }

    /**
     * Returns false on an empty list. The == check means only the exact object stored in
     * shimmerItem counts.
     */
    private boolean isShimmerLast() {
        int last = searchHistoryList.size() - 1;
        return last >= 0 && searchHistoryList.get(last) == shimmerItem;
    }

    /*
     * Save user searched history
     * **/
    private void saveSearchHistory(SearchHistory item) {
        String query;
        boolean isUser = true;
        int historyOrder = 0;
        String initId = "";
        String searchUserId = null;
        SearchHistory added = null;
        // Three cases: a typed query (item empty per Tools.isEmpty, as with the null passed on
        // submit), a tapped user result, and a tapped text entry. Each looks up savedHistoryList
        // to choose between an update of the found entry's id and a new save.
        if (Tools.isEmpty(item)) {
            isUser = false;
            final SearchHistory searchHistory = checkSearchedItem(App.getQueryResult(), false);
            if (!Tools.isEmpty(searchHistory)) {
                // An existing entry's order goes up by one: a stored searchTime of "2" sends order
                // 3. The value must parse as an int, or Integer.parseInt throws
                // NumberFormatException.
                historyOrder = Integer.parseInt(searchHistory.getSearchTime()) + 1;
                initId = searchHistory.getId();
                query = AdvanceSearchQuery.updateUserSearchHistory;
            } else {
                query = AdvanceSearchQuery.saveUserSearchHistory;
                SearchHistory searchHistoryObj = new SearchHistory();
                searchHistoryObj.setId("");
                searchHistoryObj.setViewType("user");
                searchHistoryObj.setSearchText(App.getQueryResult());
                searchHistoryObj.setSearchTime("0");
                searchHistoryObj.setUserInfo(null);
                // The new entry is also recorded locally, so later lookups in savedHistoryList
                // find it.
                savedHistoryList.add(searchHistoryObj);
                added = searchHistoryObj;
            }
        } else if (!Tools.isEmpty(item.getUserInfo())) {
            // User results are matched by user id, not text, so the same person found through
            // different queries maps to one history entry.
            final SearchHistory searchHistory = checkSearchedItem(item.getSearchUserId(), true);
            if (Tools.isEmpty(searchHistory)) {
                searchUserId = item.getSearchUserId();
                historyOrder = 0;
                query = AdvanceSearchQuery.saveUserSearchHistory;
                // The tapped item itself is stamped with order 0 and recorded locally; the
                // response callback later stores its server id on this same object.
                item.setSearchTime(String.valueOf(historyOrder));
                savedHistoryList.add(item);
                added = item;
            } else {
                historyOrder = Integer.parseInt(searchHistory.getSearchTime()) + 1;
                initId = searchHistory.getId();
                searchUserId = item.getSearchUserId();
                query = AdvanceSearchQuery.updateUserSearchHistory;
            }
        } else {
            isUser = false;
            final SearchHistory searchHistory = checkSearchedItem(item.getSearchText(), false);
            if (!Tools.isEmpty(searchHistory)) {
                historyOrder = Integer.parseInt(searchHistory.getSearchTime()) + 1;
                initId = searchHistory.getId();
                query = AdvanceSearchQuery.updateUserSearchHistory;
            } else {
                query = AdvanceSearchQuery.saveUserSearchHistory;
                // A tapped text entry that is not found in savedHistoryList is saved as new, but
                // no local entry is added, unlike the typed-query branch.
                historyOrder = 0;
            }
        }
        // searchedKey is always the current App query result, even when the tapped item carries
        // its own search text.
        String postSearchQuery = App.getQueryResult();
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("userID", userId);
        headers.put("searchedKey", postSearchQuery);
        headers.put("order", historyOrder);
        headers.put("isUser", isUser);
        headers.put("searchedUserID", searchUserId);
        // Only updates carry an id; a new save leaves the key out.
        if (!initId.isEmpty()) {
            headers.put("id", initId);
        }
        Log.e(TAG, "saveSearchHistory: " + headers);
        final SearchHistory newEntry = added;
        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                QueryRequest.queryRequest(query, headers),
                response -> {
                    Log.e(TAG, "saveSearchHistory: " + response);
                    runOnUiThread(() -> {
                        // A new entry keeps the id the server gave it, so a later search of it
                        // sends an update of that entry.
                        if (newEntry != null && response.getData() != null) {
                            try {
                                newEntry.setId(new JSONObject(response.getData())
                                        .getJSONObject("createUserSearchHistories").getString("id"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only a typed query moves on to SearchActivity after saving, whether or
                        // not the save succeeds.
                        if (Tools.isEmpty(item)) {
                            sendAdvanceSearchRequest();
                        }
                    });
                },
                error -> runOnUiThread(() -> {
                    if (Tools.isEmpty(item)) {
                        sendAdvanceSearchRequest();
                    }
                }));
    }

    /**
     * Only entries with viewType "user" are considered, so placeholders, whose viewType is
     * "searchHistory", never match. isId=false compares search text and isId=true compares the
     * searched user id. The first match in list order is returned, or null if there is none.
     */
    private SearchHistory checkSearchedItem(String searchText, boolean isId) {
        Log.e(TAG, "checkSearchedItem: " + isId + " " + searchText);
        for (SearchHistory searchHistory : savedHistoryList) {
            if (searchHistory.getViewType().equals("user")) {
                if (searchHistory.getSearchText().equals(searchText) && !isId) {
                    return searchHistory;
                } else if (searchText.equals(searchHistory.getSearchUserId()) && isId) {
                    return searchHistory;
                }
            }
        }
        return null;
    }

    /**
     * The home item closes the search state before finishing; action_search turns it on and
     * rebuilds the menu.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeSearch();
                finish();
                return true;
            case R.id.action_search:
                isSearch = true;
                supportInvalidateOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Rebuilds the menu only when search state was on, so repeated calls make no extra menu
     * invalidations.
     */
    private void closeSearch() {
        if (isSearch) {
            isSearch = false;
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClear:
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    showDeleteConfirmDialog(getString(R.string.advance_search_delete_history));
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                    customProgressBar(View.GONE);
                }
                break;
            case R.id.ic_back:
                finish();
                break;
            // The label is disabled before saving so repeated taps cannot start several saves and
            // several SearchActivity launches; onResume enables it again.
            case R.id.tvShowSearchResult:
                if (NetworkHelper.hasNetworkAccess(getApplicationContext())) {
                    tvShowSearchResult.setEnabled(false);
                    tvShowSearchResult.setClickable(false);
                    saveSearchHistory(null);
                } else {
                    Tools.showNetworkDialog(getSupportFragmentManager());
                    customProgressBar(View.GONE);
                }
                break;
        }
    }

    /**
     * Taps on adapter rows land here. A row with user info opens that profile and is also saved to
     * history. A text row is only saved: the item is not null, so saveSearchHistory does not open
     * SearchActivity for it. The two-argument overload does nothing.
     */
    SaveSearchHistoryListener saveSearchHistoryListener = new SaveSearchHistoryListener() {
        @Override
        public void onClickSaveSearchHistory(SearchHistory searchHistory) {
            if (!Tools.isEmpty(searchHistory.getUserInfo())) {
                startActivity(new Intent(LikerSearch.this, ProfileActivity.class)
                        .putExtra("user_id", searchHistory.getSearchUserId()));
            }
            saveSearchHistory(searchHistory);
        }

        @Override
        public void onClickSaveSearchHistory(String searchValue, String searchUserId){

        }
    };

    /*
     * Show delete confirm dialog
     * */
    public void showDeleteConfirmDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_dialog);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        txt_title.setText(message);
        btn_no.setOnClickListener(v -> dialog.dismiss());
        // Yes clears the history before dismissing; No only dismisses.
        btn_yes.setOnClickListener(view -> {
            sendClearRequest();
            dialog.dismiss();
        });
        dialog.show();
    }

    /*
     * Response And next Activity redirection
     * **/
    private void sendAdvanceSearchRequest() {
        customProgressBar(View.GONE);
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putStringArrayListExtra("ADVANCE-FOLLOWING", ownFollowingList);
        startActivity(intent);
    }

    /*
     * Deletes all saved search request
     * **/
    private void sendClearRequest() {
        // Sends one delete per entry in savedHistoryList using its id, and ignores each response
        // and error.
        for (SearchHistory searchHis : savedHistoryList) {
            HashMap<String, Object> headers = new HashMap<>();
            headers.put("id", searchHis.getId());
            Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                    QueryRequest.queryRequest(AdvanceSearchQuery.deleteSaveUserSearchHistory, headers),
                    response -> {

                    },
                    error -> {
                    });
        }
        // Local lists are cleared right away rather than after the deletes return, so the screen
        // empties even if a delete fails.
        searchHistoryList.clear();
        savedHistoryList.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        findViewById(R.id.containerRecent).setVisibility(View.GONE);
    }

    /*
     * Get own following list
     * **/
    private void getFollowingList() {
        HashMap<String, Object> headers = new HashMap<>();
        // Note the key is "userId" here, unlike "userID" in the other requests.
        headers.put("userId", userId);
        Amplify.API.query(AppConstants.awsKey(),
                QueryRequest.queryRequest(AdvanceSearchQuery.getOwnFollowingList, headers),
                response -> {
                    Log.d(TAG, "getFollowingList " + response);
                    if (response.getData() != null) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonData = new JSONObject(response.getData());
                                JSONArray jsonArray = jsonData.getJSONObject("searchUserFollwerss").getJSONArray("items");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // The followingUserDetails value is checked through its string
                                    // form with Tools.isNull before its id is read; entries that
                                    // fail the check are skipped.
                                    if (!Tools.isNull(jsonArray.getJSONObject(i).getString("followingUserDetails"))) {
                                        ownFollowingList.add(jsonArray.getJSONObject(i).getJSONObject("followingUserDetails").getString("id"));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "getFollowingList JSONException: " + e);
                            }
                        });
                    }
                }, error -> {
                });
    }

    /**
     * visibility is a View visibility constant. The rotation is restarted on every call,
     * including when the layout is hidden.
     */
    public void customProgressBar(int visibility) {
        ConstraintLayout layoutProgress = findViewById(R.id.layoutProgress);
        ImageView ivLoading = findViewById(R.id.ivLoading);
        // The animation is loaded again on each call and started whatever visibility is passed.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate2_anim);
        ivLoading.setImageResource(R.drawable.loading_icon);
        layoutProgress.setVisibility(visibility);
        ivLoading.startAnimation(rotateAnimation);
    }

    @Override
    protected void onDestroy() {
        // Clears the three lists kept by this screen once it is destroyed.
        super.onDestroy();
        searchHistoryList.clear();
        savedHistoryList.clear();
        ownFollowingList.clear();
    }
}
