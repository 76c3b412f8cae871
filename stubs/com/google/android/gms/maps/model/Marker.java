// Stand-in for the Google Maps SDK's Marker: its icon and tag.
package com.google.android.gms.maps.model;

public class Marker {
    private BitmapDescriptor icon;
    private Object tag;

    /**
     * Keeps only the icon, unlike the SDK's marker, which also keeps position and title.
     */
    public Marker(MarkerOptions options) {
        icon = options.icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
