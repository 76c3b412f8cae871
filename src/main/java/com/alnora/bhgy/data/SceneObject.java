/*
 * One scene read from a JSON object. It holds its fields, a list of spots and a list of explore
 * spots, and builds file paths for its thumbnail and map marker. The constructor reads every field
 * with opt* getters, so a missing key never throws.
 */
package com.alnora.bhgy.data;

import android.os.Environment;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One scene of scene.json with its spots and explore spots.
 */
public class SceneObject {
    private int scene_id;
    private int tourId;
    private String scene_name;
    private String scene_note;
    private String scene_ticket;
    private String scene_tips;
    private String thumb;
    private double lat;
    private double lng;
    private ArrayList<SpotPlace> spotList = new ArrayList<>();
    private ArrayList<SpotPlace> exploreSpotList = new ArrayList<>();

    public SceneObject(JSONObject json) {
        // A missing key gives 0 for numbers and an empty string for text. A scene without
        // coordinates therefore sits at 0,0.
        scene_id = json.optInt("scene_id");
        tourId = json.optInt("tour_id");
        scene_name = json.optString("scene_name");
        scene_note = json.optString("scene_note");
        scene_ticket = json.optString("scene_ticket");
        scene_tips = json.optString("scene_tips");
        thumb = json.optString("thumb");
        lat = json.optDouble("lat", 0);
        lng = json.optDouble("lng", 0);
        // An absent "spots" or "explore_spots" array leaves that list empty.
        readSpots(json.optJSONArray("spots"), spotList);
        readSpots(json.optJSONArray("explore_spots"), exploreSpotList);
    }

    private static void readSpots(JSONArray array, ArrayList<SpotPlace> list) {
        // The null test is part of the loop condition, so a null array gives no iterations.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new SpotPlace(array.optJSONObject(i)));
        }
    }

    public int getScene_id() {
        return scene_id;
    }

    public int getTourId() {
        return tourId;
    }

    public String getScene_name() {
        return scene_name;
    }

    public String getScene_note() {
        return scene_note;
    }

    public String getScene_ticket() {
        return scene_ticket;
    }

    public String getScene_tips() {
        return scene_tips;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * thumb is relative to the main resource folder. An empty thumb yields the folder path
     * followed by a slash.
     */
    public String getThumbPath() {
        return DefinitionAdv.getMainResourcefolder() + "/" + thumb;
    }

    public String getSceneMarkerPath() {
        // Built from tourId. For example, tourId 12 gives bhgy/marker/scene_12.png under external
        // storage.
        return Environment.getExternalStorageDirectory() + "/bhgy/marker/scene_" + tourId + ".png";
    }

    /**
     * Counts only the regular spots; explore spots are not included.
     */
    public int getSpotNum() {
        return spotList.size();
    }

    public ArrayList<SpotPlace> getSpotList() {
        // Returns the live list, so changes made by a caller change the scene itself.
        // MyApp.getSpotForTourId copies it for that reason.
        return spotList;
    }

    public ArrayList<SpotPlace> getExploreSpotList() {
        return exploreSpotList;
    }
}
