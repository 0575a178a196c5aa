/*
 * Copies one link's JSON object into a LinkData. Its "id" fills the id, comment id and media id
 * alike, and the image name comes from the "pictureMeta" items. A JSONException stops the copying,
 * so the returned object may be only partly filled.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Comment.model.LinkData;
import com.sydalio.android.Utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkDataConverter {

    private JSONObject jsonObject;

    public LinkDataConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public LinkData getLinkData() {
        LinkData linkData = new LinkData();


        try {
            // getString throws when a key is absent, which skips every later setter.
            linkData.setId(jsonObject.getString("id"));
            linkData.setCommentId(jsonObject.getString("id"));
            linkData.setMediaId(jsonObject.getString("id"));
            linkData.setLinkTitle(jsonObject.getString("linkTitle"));
            // A null-or-empty linkURL is stored as "".
            linkData.setLinkFullUrl(Tools.isNullOrEmpty(jsonObject.getString("linkURL")) ? "" : jsonObject.getString("linkURL"));
            if (jsonObject.getJSONObject("pictureMeta").
                    getJSONArray("items").length() > 0) {
                // Each item overwrites the previous one, so the last image key is kept.
                for (int i = 0; i < jsonObject.getJSONObject("pictureMeta").
                        getJSONArray("items").length(); i++) {

                    linkData.setImageName(jsonObject.getJSONObject("pictureMeta").
                            getJSONArray("items").getJSONObject(i).
                            getString("imagekey"));
                }
            } else {
                // An empty items array leaves the image name as "".
                linkData.setImageName("");
            }
        } catch (JSONException e) {
            // The error is only logged, and the caller still receives the partly filled LinkData.
            e.printStackTrace();
            Log.e("jdgsfjghsh", e + "");
        }
        return linkData;
    }
}
