/*
 * Builds map markers for every scene in the app's scene list. When the action allows spots, it
 * also builds markers for each scene's spots whose type is in the action's custom list, or for all
 * types when that list is null. Subclasses supply addMarker and setMarkerIcon for a concrete map.
 * This class records each created marker and its icon path under the tour id, so refreshMarkerIcon
 * can later reload the icon file and swap it in. A subclass must call initMarkers only after its
 * map field is set, because addMarker uses that field.
 */
package com.alnora.bhgy.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alnora.bhgy.MyApp;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts a marker for each scene and each shown spot (of the custom types, or of any type when they
 * are null) on a map, kept by tour id.
 */
public abstract class AbstractMapLayout {
    protected final IMapAction action;
    /**
     * Keyed by tour id; a later marker with the same id replaces the earlier entry, and the
     * earlier marker can no longer be refreshed.
     */
    private final Map<Integer, Object> markers = new HashMap<>();
    private final Map<Integer, String> iconPaths = new HashMap<>();

    protected AbstractMapLayout(IMapAction action) {
        this.action = action;
    }

    /** Called by a subclass once its map is set. */
    protected void initMarkers() {
        List<Integer> types = action.getCustomSpotTypes();
        for (SceneObject so : MyApp.getInstance().sceneList) {
            put(so.getTourId(), so.getLat(), so.getLng(), so.getScene_name(), so.getSceneMarkerPath(), so);
            for (SpotPlace sp : so.getSpotList()) {
                if (action.isShowSpot() && (types == null || types.contains(sp.getType()))) {
                    put(sp.getTourId(), sp.getLat(), sp.getLng(), sp.getName(), sp.getGoodSpotIconPath(), sp);
                }
            }
        }
    }

    private void put(int tourId, double lat, double lng, String title, String iconPath, Object tag) {
        // decodeFile returns null for a missing or unreadable file, and addMarker then uses the
        // default icon.
        Object marker = addMarker(lat, lng, title, BitmapFactory.decodeFile(iconPath), tag);
        // A null marker is not recorded, so refreshMarkerIcon ignores that tour id.
        if (marker != null) {
            markers.put(tourId, marker);
            iconPaths.put(tourId, iconPath);
        }
    }

    public void refreshMarkerIcon(int tourId) {
        Object marker = markers.get(tourId);
        // Rereads the icon file, so a file rewritten after the marker was made is picked up; an
        // unknown id or an unreadable file leaves the marker unchanged.
        Bitmap icon = marker == null ? null : BitmapFactory.decodeFile(iconPaths.get(tourId));
        if (icon != null) {
            setMarkerIcon(marker, icon);
        }
    }

    /** Adds a marker with the given icon, or the default one when it is null; null when there is no map. */
    protected abstract Object addMarker(double lat, double lng, String title, Bitmap icon, Object tag);

    protected abstract void setMarkerIcon(Object marker, Bitmap icon);
}
