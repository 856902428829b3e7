// Stand-in for the Google Maps renderer: a marker's place, anchor and icon.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    /**
     * Default 0 here; Play services defaults to 0.5, 1.
     */
    public float anchorU, anchorV;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
