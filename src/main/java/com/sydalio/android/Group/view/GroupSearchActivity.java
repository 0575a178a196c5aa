/*
 * Lets the user search groups by name and lists the matches. onCreate wires two toolbars and the
 * RecyclerView, and reads the stored profile values. onCreateOptionsMenu builds a SearchView whose
 * text listener sends a GraphQL search through Amplify once the text reaches 3 characters.
 * fetchRequest runs the query built by getSearchGroupRequest. It turns the raw JSON response into
 * GroupInfo items with GroupDataConverter and shows them through GroupSearchAdapter. queryText
 * holds the latest text so that answers to older keystrokes are ignored. isSearch records which
 * toolbar is active for closeSearch.
 */
package com.sydalio.android.Group.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.api.aws.GsonVariablesSerializer;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.SimpleGraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.sydalio.android.Group.adapter.GroupSearchAdapter;
import com.sydalio.android.Group.model.GroupInfo;
import com.sydalio.android.ModelConvertor.GroupDataConverter;
import com.sydalio.android.R;
import com.sydalio.android.Utils.NetworkHelper;
import com.sydalio.android.Utils.PrefManager;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchActivity extends AppCompatActivity {

    private PrefManager manager;
    private String deviceId;
    private String token;
    private String profileId;
    /**
     * Latest text typed into the SearchView. Both fetchRequest callbacks compare their own query
     * against it to drop stale answers, and onClose checks it to decide whether to leave.
     */
    private String queryText;

    /**
     * Replaced with a new list on each qualifying keystroke and again by each accepted response,
     * so it always refers to the last list handed to the adapter.
     */
    private List<GroupInfo> searchGroupInfo;

    private boolean networkOk;

    private SearchView search;

    private RecyclerView listView;

    CircularProgressView progressView;

    LinearLayout container;
    /**
     * True while searchToolbar is the action bar. closeSearch acts only when it is set.
     */
    private boolean isSearch = false;

    private Toolbar toolbar,searchToolbar;

    private String mProfileId;

    private View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search);

        container = findViewById(R.id.containerGroupSearch);
        toolbar =  findViewById(R.id.toolbar_viewpager);
        searchToolbar =  findViewById(R.id.toolbar_search);

        prepareActionBar(toolbar);

        searchGroupInfo = new ArrayList<>();
        manager = new PrefManager(GroupSearchActivity.this);

        networkOk = NetworkHelper.hasNetworkAccess(GroupSearchActivity.this);

        listView = findViewById(R.id.rv_search);
        // A grid with a span count of 1 lays items out as a single-column list.
        listView.setLayoutManager(new GridLayoutManager(GroupSearchActivity.this, 1));

        progressView = findViewById(R.id.progress_view);

        profileId = manager.getProfileId();
        mProfileId = manager.getProfileId();
        deviceId = manager.getDeviceId();
        token = manager.getToken();

        mView=new View(GroupSearchActivity.this);



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_toolbar, menu);

        search = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Expands the SearchView straight away instead of showing only its icon.
        search.setIconified(false);
        // Stops the keyboard from opening its full-screen extract editor, which in landscape would
        // cover the results.
        search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        search.setQueryHint(getString(R.string.search_item));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {

                queryText = s;

                // Queries start only at 3 or more characters. Shorter text hides the results
                // instead of searching. Every qualifying keystroke replaces the list and sends a new
                // request, and connectivity is rechecked each time rather than trusting networkOk.
                if (s.length() >= 3) {

                    // The old list is dropped before the request is sent. The adapter keeps its
                    // previous data until a response arrives.
                    searchGroupInfo = new ArrayList<>();
                    listView.setVisibility(View.VISIBLE);

                    boolean isNetworkOnline = NetworkHelper.hasNetworkAccess(getApplicationContext());

                    if (isNetworkOnline) {

                        progressView.setVisibility(View.VISIBLE);
                        progressView.startAnimation();

                        // Progress stays visible until a callback for this same text hides it. A
                        // response for older text returns early and leaves the spinner running for
                        // the newer request.
                        fetchRequest(s);


                    } else {

                        Tools.showNetworkDialog(getSupportFragmentManager());
                        container.setVisibility(View.GONE);
                        progressView.setVisibility(View.GONE);
                        progressView.stopAnimation();

                    }

                } else {
                    container.setVisibility(View.GONE);
                    progressView.stopAnimation();
                    progressView.setVisibility(View.GONE);

                    listView.setVisibility(View.GONE);
                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return true;
            }
        });

        // Returning true consumes the close event. The screen closes only when the query is empty,
        // for example after all text has been deleted.
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {

                if (queryText == null || queryText.length() == 0) {
                    closeSearch();
                    finish();

                }

                return true;
            }
        });


        // The menu inflated above is shown because the superclass result is returned.
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:

                // Marks search mode, which closeSearch later undoes.
                isSearch = true;

                searchToolbar.setVisibility(View.VISIBLE);
                prepareActionBar(searchToolbar);
                // Rebuilding the menu calls onCreateOptionsMenu again, which creates a new
                // SearchView with fresh listeners for the new toolbar.
                supportInvalidateOptionsMenu();

                // user pressed search button
                return true;
            case android.R.id.home:
                // Restores the main toolbar, if search mode was on, before the Activity finishes.
                closeSearch();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //close search
    private void closeSearch() {
        // Has no effect unless search mode was entered through action_search, so a second call is
        // harmless.
        if (isSearch) {

            isSearch = false;
            container.setVisibility(View.GONE);

            prepareActionBar(toolbar);
            searchToolbar.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }
    }

    //create action bar
    private void prepareActionBar(Toolbar toolbar) {
        // Whichever toolbar is passed becomes the action bar. getSupportActionBar is non-null
        // right after this call, which the next lines rely on.
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }


    private void fetchRequest(String s) {
        // A single-element array so the anonymous callback can assign the converter into a
        // captured local that Java requires to be effectively final.
        final GroupDataConverter[] groupDataConverter = new GroupDataConverter[1];


        // Sends the query to the named API with the signed-in user's id and the typed text. Both
        // callbacks switch to the UI thread before touching views.
        Amplify.API.query(
                "likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                getSearchGroupRequest(Amplify.Auth.getCurrentUser().getUserId(),s),
                response -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Drops answers for text that is no longer current. For example, typing
                        // "abc" then "abcd" sends two requests. If the "abc" answer arrives last,
                        // queryText is "abcd" and that answer is ignored.
                        if (!s.equals(queryText)) {
                            return;
                        }

                        // A response without data is treated like a network failure: results are
                        // hidden and an error toast is shown.
                        if (response.getData() != null) {
                            try {

                                // The response type is String.class, so getData is the raw JSON
                                // text. Malformed JSON ends in the JSONException branch below.
                                groupDataConverter[0] = new GroupDataConverter(new JSONObject(response.getData()));

                                searchGroupInfo = groupDataConverter[0].getGroupInfoList();

                                // A new adapter is created per response, so the list always shows
                                // exactly the items of the current answer.
                                if (searchGroupInfo.size()>0) {


                                    progressView.stopAnimation();
                                    progressView.setVisibility(View.GONE);
                                    container.setVisibility(View.VISIBLE);

                                    GroupSearchAdapter groupSearchAdapter =
                                            new GroupSearchAdapter(GroupSearchActivity.this, searchGroupInfo);
                                    listView.setAdapter(groupSearchAdapter);

                                } else {
                                    progressView.stopAnimation();
                                    progressView.setVisibility(View.GONE);
                                    listView.setVisibility(View.GONE);
                                    container.setVisibility(View.GONE);
                                    searchGroupInfo.clear();
                                }



                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressView.stopAnimation();
                                progressView.setVisibility(View.GONE);
                                container.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong),
                                        Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            progressView.stopAnimation();
                            progressView.setVisibility(View.GONE);
                            container.setVisibility(View.GONE);

                            listView.setVisibility(View.GONE);
                            searchGroupInfo.clear();

                            Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong),
                                    Toast.LENGTH_SHORT).show();
                        }


                    }
                }), e -> runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Failures for out-of-date text are ignored, for the same reason as in the success
                // path.
                if (!s.equals(queryText)) {
                    return;
                }

                progressView.stopAnimation();
                container.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);

                Toast.makeText(getApplicationContext(), getString(R.string.networking_went_wrong),
                        Toast.LENGTH_SHORT).show();
            }
        })
        );

    }

    /**
     * Builds the search request. $name goes into a prefix phrase match on groupName. $userId
     * narrows each group's groupMembers to entries for this user, so each result carries only the
     * searching user's membership rows. GsonVariablesSerializer turns the variables map into the
     * request's variables, and String.class keeps the response as unparsed JSON.
     */
    private GraphQLRequest<String> getSearchGroupRequest(String userId,String s) {
        Map<String, Object> searchVariables = new HashMap<>();
        searchVariables.put("name", s);
        searchVariables.put("userId", userId);
        final String query = "query MyQuery ($name : String!, $userId : ID!){" +
                "        searchUserGroups(filter: {groupName: {matchPhrasePrefix: $name}}) {" +
                "        items {" +
                "            id" +
                "            groupName" +
                "            createdAt" +
                "            createdByUserID" +
                "            aboutGroup" +
                "            pictureMetaID" +
                "            totalPosts" +
                "            totalMembers" +
                "            pictureMeta(limit: 1) {" +
                "                items {" +
                "                  imagekey" +
                "                }" +
                "            }" +
                "            policy" +
                "            postCategory" +
                "            CategoryInfo {" +
                "                id" +
                "                groupName" +
                "              }" +
                "            privacy" +
                "            status" +
                "            groupMembers(filter: {userID: {eq:$userId}}) {" +
                "                items {" +
                "                  id" +
                "                  userID" +
                "                  status" +
                "                }" +
                "              }" +
                "            postGroup" +
                "            updatedAt" +
                "        }" +
                "    }" +
                "  }";
        return new SimpleGraphQLRequest<>(
                query,
                searchVariables,
                String.class,
                new GsonVariablesSerializer()
        );
    }


}
