// Stand-in for the Google Maps SDK's UiSettings: keeps the flags it is given.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean gestures = true;
    private boolean compass = true;
    private boolean myLocationButton = true;
    private boolean rotateGestures = true;
    private boolean zoomControls = true;

    /**
     * Sets only two flags here, unlike the SDK, which turns scroll, zoom, tilt and rotate gestures
     * on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
        rotateGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return gestures;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
