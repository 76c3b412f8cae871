/*
 * Adapts the marker layout to an AMap map. Each marker carries the scene or spot object as its
 * attached object, and a tap on the marker hands that object to the action's markerClick. The
 * constructor installs the click listener and only then calls initMarkers, which needs the map
 * field to be set already.
 */
package com.alnora.bhgy.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Markers on an AMap map.
 */
public class GaodeMapLayout extends AbstractMapLayout {
    private final AMap map;

    public GaodeMapLayout(AMap map, final IMapAction action) {
        super(action);
        this.map = map;
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                action.markerClick(marker.getObject());
                // Returning true marks the marker click as consumed.
                return true;
            }
        });
        initMarkers();
    }

    @Override
    protected Object addMarker(double lat, double lng, String title, Bitmap icon, Object tag) {
        MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng)).title(title)
                .icon(icon == null ? BitmapDescriptorFactory.defaultMarker() : BitmapDescriptorFactory.fromBitmap(icon));
        Marker marker = map.addMarker(options);
        // This attached object is what markerClick receives when the marker is tapped.
        marker.setObject(tag);
        return marker;
    }

    @Override
    protected void setMarkerIcon(Object marker, Bitmap icon) {
        ((Marker) marker).setIcon(BitmapDescriptorFactory.fromBitmap(icon));
    }
}
