/* Stand-in for the Google Maps SDK's CircleOptions: carries the centre of a circle to add. */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }
}
