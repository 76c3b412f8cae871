/*
 * One spot read from a JSON object: its tour id, name, type, score, coordinates, thumbnail and
 * note. Identity is the tour id alone, which lets lookups such as indexOf find spots across reads.
 * The icon paths are built from the main resource folder and the marker folder.
 */
package com.alnora.bhgy.data;

import android.os.Environment;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import org.json.JSONObject;

/**
 * One spot of a scene, read from scene.json.
 */
public class SpotPlace {
    private int tourId;
    private String name;
    private int type;
    private double score;
    private double lat;
    private double lng;
    private String thumb;
    private String note;

    public SpotPlace(JSONObject json) {
        // A missing key gives 0 for numbers and an empty string for text, so spots without
        // "tour_id" all share id 0 and count as equal.
        tourId = json.optInt("tour_id");
        name = json.optString("name");
        type = json.optInt("type");
        score = json.optDouble("score", 0);
        lat = json.optDouble("lat", 0);
        lng = json.optDouble("lng", 0);
        thumb = json.optString("thumb");
        note = json.optString("note");
    }

    public int getTourId() {
        return tourId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public double getScore() {
        return score;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getNote() {
        return note;
    }

    /** The same spot when the tour ids match, also after the scenes were read again. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SpotPlace && ((SpotPlace) o).tourId == tourId;
    }

    @Override
    public int hashCode() {
        // Returns the same value equals compares, so equal spots always have equal hashes in
        // hashed collections.
        return tourId;
    }

    public String getSpotIconPath() {
        return DefinitionAdv.getMainResourcefolder() + "/" + thumb;
    }

    public String getGoodSpotIconPath() {
        // Named by the bare tour id, for example 7.png, while scene markers in the same folder
        // carry the "scene_" prefix, so the two names do not collide.
        return Environment.getExternalStorageDirectory() + "/bhgy/marker/" + tourId + ".png";
    }
}
