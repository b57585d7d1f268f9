/* Stand-in for the Google Maps SDK's CameraUpdate: the camera position a GoogleMap takes when the update is applied. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition getCameraPosition() {
        return position;
    }
}
