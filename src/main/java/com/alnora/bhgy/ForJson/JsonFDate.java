/*
 * Parses the menu and pinned JSON arrays of the resource pack into MainResourceInfo's two lists.
 * Each method fills a new list first, then clears and refills the shared list in place, so holders
 * of that list keep a valid reference.
 */
package com.alnora.bhgy.ForJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Parses the menu and pinned JSON of the resource pack into MainResourceInfo's lists, in place, as
 * the home screen keeps a reference to the menu list.
 */
public class JsonFDate {
    public static void JXJsonmain(String data) {
        ArrayList<DataTag> list = new ArrayList<>();
        // A JSONException stops the loop but keeps the entries already read. For example, with
        // three items where the second has no "title", only the first is kept.
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new DataTag(item.getString("title"), item.getString("activity")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse error, so text that is not a JSON array leaves the menu empty.
        MainResourceInfo.getInstance().mDataTag.clear();
        MainResourceInfo.getInstance().mDataTag.addAll(list);
    }

    public static void JXJsonmaintop(String data) {
        ArrayList<TopDataTag> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // "img" is required, but a missing "text_introduce" gives an empty string and does
                // not stop parsing.
                list.add(new TopDataTag(item.getString("img"), item.optString("text_introduce")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainResourceInfo.getInstance().mTopDataTag.clear();
        MainResourceInfo.getInstance().mTopDataTag.addAll(list);
    }
}
