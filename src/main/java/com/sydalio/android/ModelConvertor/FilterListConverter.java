/*
 * Converts the "result" array of the JSON object passed to the constructor into FilterList
 * entries, copying category and subcategory ids and names as strings. The category name is also
 * used as the title.
 */
package com.sydalio.android.ModelConvertor;

import android.util.Log;

import com.sydalio.android.Home.model.FilterList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterListConverter {

    private JSONObject jsonObject;

    public FilterListConverter(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public List<FilterList> getFilterItems() {
        List<FilterList> filterLists = new ArrayList<FilterList>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                FilterList filterList = new FilterList();
                JSONObject item = jsonArray.getJSONObject(i);
                // Every key is required, and a missing one throws and ends the loop.
                filterList.setCatId(item.getString("cat_id"));
                filterList.setSubCatId(item.getString("sub_cat_id"));
                filterList.setCatName(item.getString("catName"));
                filterList.setSubCatName(item.getString("subCatName"));
                filterList.setId(item.getString("id"));
                filterList.setTitle(item.getString("catName"));
                filterLists.add(filterList);
            }
        } catch (JSONException e) {
            // After a JSONException the loop has stopped, the error is printed and logged, and the
            // entries parsed so far are returned.
            e.printStackTrace();
            Log.e("dfghfsdgb", e + " ");
        }
        return filterLists;
    }
}
