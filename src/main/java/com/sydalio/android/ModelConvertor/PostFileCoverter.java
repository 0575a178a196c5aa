/*
 * Maps the items array of a JSON response into PostFile media entries, one per item, coding type
 * "image" as "1" and anything else as "2". An empty items array yields a single placeholder entry
 * instead of an empty list. A missing items key, or a JSONException partway through, returns only
 * the entries built so far.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Home.model.PostFile;
import com.sydalio.android.Utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostFileCoverter {
    private JSONObject jsonObject;
    public PostFileCoverter(JSONObject jsonObject){
        this.jsonObject=jsonObject;
    }
    public List<PostFile> getPostFileList(){
        List<PostFile> postFiles=new ArrayList<>();
        try {
            JSONArray items=jsonObject.getJSONArray("items");
            if (items.length()>0) {
                for (int i = 0; i < items.length(); i++) {
                    Log.d("getPostFileList ",""+items.getJSONObject(i));
                    PostFile postFile=new PostFile();
                    postFile.setId(items.getJSONObject(i).getString("id"));
                    // The media id copies the item id; upload status and duration start blank, and
                    // play time is fixed at 1.
                    postFile.setMediaId(items.getJSONObject(i).getString("id"));
                    postFile.setPostType(items.getJSONObject(i).getString("type").equals("image")?"1":"2");
                    postFile.setImageName(items.getJSONObject(i).getString("imagekey"));
                    postFile.setVideoName(items.getJSONObject(i).getString("videoKey"));
                    postFile.setUploadStatus("");
                    postFile.setDuration("");
                    // Width falls back to "600" when Tools.isNull rejects it or it parses to zero
                    // or less, so "-5" becomes "600". A non-numeric width throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    String width = Tools.isNull(items.getJSONObject(i).getString("width")) ? "600" : items.getJSONObject(i).getString("width");
                    int mWidth = Integer.parseInt(width);
                    if (mWidth<=0){
                        width="600";
                    }
                    postFile.setWidth(width);
                    // Height follows the same rule, with "400" as its default.
                    String height =Tools.isNull(items.getJSONObject(i).getString("height")) ?"400": items.getJSONObject(i).getString("height");
                    int mHeight = Integer.parseInt(height);
                    if (mHeight<=0){
                        height="400";
                    }
                    postFile.setHeight(height);
                    postFile.setPlayTime(1L);
                    postFiles.add(postFile);
                }
            }else {
                // The placeholder uses id "0", the image type code and the same 600 by 400
                // defaults.
                PostFile postFile=new PostFile();
                postFile.setId("0");
                postFile.setMediaId("0");
                postFile.setPostType("1");
                postFile.setImageName("");
                postFile.setVideoName("");
                postFile.setUploadStatus("");
                postFile.setDuration("");
                postFile.setWidth("600");
                postFile.setHeight("400");
                postFile.setPlayTime(1L);
                postFiles.add(postFile);
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
        return postFiles;
    }
}
