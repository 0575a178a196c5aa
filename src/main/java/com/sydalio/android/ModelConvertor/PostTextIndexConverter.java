package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Home.model.PostTextIndex;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostTextIndexConverter {
    private JSONObject jsonObject;

    public PostTextIndexConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
    /**
     * Creates one PostTextIndex per item: the user from its user object, the text and type from the
     * item. A missing user or field ends the loop and returns the entries built so far.
     */
    public List<PostTextIndex> getPostTextIndices(){
        List<PostTextIndex> postTextIndices=new ArrayList<>();
        try {
            JSONArray items=jsonObject.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                PostTextIndex postTextIndex=new PostTextIndex();
                JSONObject item=items.getJSONObject(i);
                postTextIndex.setUserId(item.getJSONObject("user").getString("id"));
                postTextIndex.setUserName(item.getJSONObject("user").getString("userName"));
                postTextIndex.setText(item.getString("text"));
                postTextIndex.setType(item.getString("type"));
                postTextIndices.add(postTextIndex);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return postTextIndices;
    }
}
