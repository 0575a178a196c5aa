/*
 * Deletes a picture's metadata record through the Amplify GraphQL API, deciding at construction
 * whether to look the record up first. With "searchPicture" the constructor queries
 * searchPictureMetas by the imagekey variable, takes the id of the first match and then runs the
 * delete with that id alone; with "deleteById" it sends the delete at once with the caller's
 * variables. Both requests are asynchronous, so the constructor returns before they finish, and
 * only failures are logged.
 */
package com.sydalio.android.GraphQLRequest;

import android.util.Log;

import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.core.Amplify;
import com.sydalio.android.GraphQLQueries.UpdatePostQueries;
import com.sydalio.android.Utils.AppConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonGLRequest {
    private final String TAG = getClass().getSimpleName();

    private HashMap<String, Object>  variables = null;


    /**
     * Any apiName other than the two handled ones sends no request; a null apiName throws
     * NullPointerException.
     */
    public CommonGLRequest(String apiName, HashMap<String, Object>  variables){
        this.variables = variables;

        if(apiName.equals("searchPicture")){
            searchPictureMeta();
        } else if (apiName.equals("deleteById")){
            deletePictureMeta();
        }

    }


    private void searchPictureMeta() {
        final String body = "query MyQuery ($imagekey: String!){  searchPictureMetas(filter: {imagekey: {eq: $imagekey}}) {      items {            imagekey            id        }    }}";

        GraphQLRequest<String> query = QueryRequest.queryRequest(body, variables);


        Amplify.API.query(AppConstants.awsKey(),
                query,
                success -> {
                    if (success.getData() != null) {
                        try {
                            String id;

                            JSONObject jsonObject = new JSONObject(success.getData());
                            // An empty items array makes getJSONObject(0) throw JSONException,
                            // which is logged and skips the delete; with several matches only the
                            // first one is deleted.
                            id = jsonObject.getJSONObject("searchPictureMetas")
                                    .getJSONArray("items").getJSONObject(0)
                                    .getString("id");

                            // The field is replaced before deletePictureMeta runs because that
                            // method reads it; the new map holds only id, so imagekey is not sent
                            // with the delete.
                            variables = new HashMap<>();
                            variables.put("id", id);

                            deletePictureMeta();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG,"searchPictureMeta: " + e);
                        }
                    }


                },
                failure -> {
                    Log.e(TAG, "searchPictureMeta: " + failure, failure);
                }
        );
    }


    private void deletePictureMeta(){
        GraphQLRequest<String> query = QueryRequest.queryRequest(UpdatePostQueries.deleteExitImageVideo, variables);


        Amplify.API.query("likerBackendGraphQLMainSLA-API-WITH-USER-POOLS",
                query,
                success -> {
                },
                failure -> Log.e(TAG, "deletePictureMeta: " + failure, failure)
        );


    }
}
