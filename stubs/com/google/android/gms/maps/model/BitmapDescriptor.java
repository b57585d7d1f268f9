/* Stand-in for the Google Maps SDK's BitmapDescriptor: remembers which marker image was asked for (a drawable resource id, or the hue of the default pin); loads no bitmap. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The drawable resource id, or 0 for a default pin. */
    public int getResourceId() {
        return resourceId;
    }

    /** The hue of a default pin, or Float.NaN for a resource image. */
    public float getHue() {
        return hue;
    }
}
