/*
 * Adapts the marker layout to a Google map. It stores the scene or spot object as each marker's
 * tag and passes that tag to markerClick on a tap. With a null map, the constructor sets no
 * listener and skips initMarkers, so addMarker is never called with a null map and no markers
 * exist.
 */
package com.alnora.bhgy.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Markers on a Google map; a null map gets none.
 */
public class GoogleMapLayout extends AbstractMapLayout {
    private final GoogleMap map;

    public GoogleMapLayout(GoogleMap map, final IMapAction action) {
        super(action);
        this.map = map;
        if (map != null) {
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    action.markerClick(marker.getTag());
                    // Returning true consumes the click, so the map skips its default behaviour of
                    // centering on the marker and opening its info window.
                    return true;
                }
            });
            initMarkers();
        }
    }

    @Override
    protected Object addMarker(double lat, double lng, String title, Bitmap icon, Object tag) {
        MarkerOptions options = new MarkerOptions().position(new LatLng(lat, lng)).title(title)
                .icon(icon == null ? BitmapDescriptorFactory.defaultMarker() : BitmapDescriptorFactory.fromBitmap(icon));
        Marker marker = map.addMarker(options);
        // The tag set here is what markerClick receives when the marker is tapped.
        marker.setTag(tag);
        return marker;
    }

    @Override
    protected void setMarkerIcon(Object marker, Bitmap icon) {
        ((Marker) marker).setIcon(BitmapDescriptorFactory.fromBitmap(icon));
    }
}
