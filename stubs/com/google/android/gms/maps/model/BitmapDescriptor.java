/* Stand-in for the Google Maps SDK's BitmapDescriptor: remembers which marker image was asked for (a drawable resource id; 0 for the default pin); loads no bitmap. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id, or 0 for a default pin. */
    public int getResourceId() {
        return resourceId;
    }
}
