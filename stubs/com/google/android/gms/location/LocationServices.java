/* Stand-in for Play services' LocationServices: hands out a FusedLocationProviderClient that works on the platform LocationManager. */
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
