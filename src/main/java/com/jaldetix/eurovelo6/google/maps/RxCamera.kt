/*
 * Mutable holder for a camera target, zoom, tilt and bearing, with named preset values; target is
 * lateinit and must be set before it is read.
 */
package com.jaldetix.eurovelo6.google.maps

import com.google.android.gms.maps.model.LatLng

internal class RxCamera {
    lateinit var target: LatLng
    var zoom: Float = 0f
    var tilt: Float = 0f
    var bearing: Float = 0f

    companion object {
        const val ZOOM_16 = 16.0f
        const val ZOOM_18 = 18.0f
        const val ZOOM_20 = 20.0f
        const val TILT_0 = 0.0f
        const val TILT_60 = 60.0f
        const val BEARING_0 = 0.0f
    }
}
