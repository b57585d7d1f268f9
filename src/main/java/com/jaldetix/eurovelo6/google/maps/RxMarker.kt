/*
 * Mutable holder for marker properties built off the main thread; position and tag are lateinit
 * and must be set before they are read.
 */
package com.jaldetix.eurovelo6.google.maps

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

internal class RxMarker {
    lateinit var position: LatLng
    var icon: BitmapDescriptor? = null
    var rotation: Float = 0f
    lateinit var tag: Any
    var zIndex: Float = 1.0f
    var isVisible: Boolean = false
}
