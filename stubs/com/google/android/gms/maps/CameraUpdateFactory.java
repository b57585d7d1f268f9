/* Stand-in for the Google Maps SDK's CameraUpdateFactory: builds CameraUpdates for a given camera position or for fitting bounds (the stand-in map has no size, so bounds are fitted into a nominal square view). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    /** Width of the whole world at zoom 0, in view units. */
    private static final double WORLD_SIZE = 256;
    /** Side of the square view the bounds are fitted into, in view units (padding in pixels counts 1:1). */
    private static final double VIEW_SIZE = 400;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    /** Centres the camera on the bounds with the largest zoom that shows them whole, facing north, untilted. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double room = Math.max(1, VIEW_SIZE - 2.0 * padding);
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double fraction = Math.max(lngFraction, latFraction);
        float zoom = MAX_ZOOM;
        if (fraction > 0) {
            zoom = (float) Math.min(MAX_ZOOM, Math.max(0, Math.log(room / (WORLD_SIZE * fraction)) / Math.log(2)));
        }
        return new CameraUpdate(CameraPosition.builder().target(bounds.getCenter()).zoom(zoom).build());
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
