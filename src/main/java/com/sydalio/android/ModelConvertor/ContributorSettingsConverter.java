/*
 * Wraps a JSON object given at construction and turns its "items" array into AddedCategory entries
 * inside a ContributionItem. Each entry takes its id from "categoryID" and its DltID from the
 * item's own "id". Its name is a fixed literal and is not read from the JSON.
 */
package com.sydalio.android.ModelConvertor;

import com.sydalio.android.Setting.model.AddedCategory;
import com.sydalio.android.Setting.model.ContributionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContributorSettingsConverter {

    private JSONObject contributors;

    public ContributorSettingsConverter(JSONObject contributors) {
        this.contributors = contributors;
    }

    public ContributionItem getContributors() {
        ContributionItem contributionItem = new ContributionItem();
        List<AddedCategory> addedCategories = new ArrayList<>();
        try {
            JSONArray items = contributors.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.getJSONObject(i);
                AddedCategory addedCategory = new AddedCategory();
                addedCategory.setName("hello");
                addedCategory.setId(itemObject.getString("categoryID"));
                addedCategory.setDltID(itemObject.getString("id"));
                addedCategories.add(addedCategory);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs after the try, so the item always carries a list, which is empty or partial
        // when parsing fails partway.
        contributionItem.setCategories(addedCategories);
        return contributionItem;
    }
}
