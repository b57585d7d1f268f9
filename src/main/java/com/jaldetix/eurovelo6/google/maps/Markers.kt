package com.jaldetix.eurovelo6.google.maps

import android.location.Location
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker

/**
 * File-private, so only this file reaches them; they outlive any map until onDestroy drops them.
 */
private var userMarker: Marker? = null
private var userCircle: Circle? = null

private var roadInfoMarker: Marker? = null
private var roadInfoWarningMarkers: MutableList<Marker> = ArrayList()

private var poiMarkers: MutableList<Marker> = ArrayList()

private var infoPointMarkers: MutableList<Marker> = ArrayList()

object Markers {
    // Higher zIndex draws above lower, so 9999 sits above RxMarker's default 1.0.
    const val MARKER_MAX_Z_INDEX: Float = 9999F

    var userLocation: Location? = null
    var userRadius: Double = 0.0
    var userRotation: Float = 0f

    var roadInfoLocation: Location? = null

    var poiMarkerIcon: BitmapDescriptor? = null
    var poiMarkerIconSelected: BitmapDescriptor? = null

    var listInfoPointIcons: MutableList<BitmapDescriptor> = ArrayList()
    var listInfoPointIconsSelected: MutableList<BitmapDescriptor> = ArrayList()

    // Drops references only and never calls remove() on the markers or circle; lists get fresh
    // instances.
    fun onDestroy() {
        userMarker = null
        userCircle = null
        userLocation = null

        roadInfoMarker = null
        roadInfoLocation = null

        poiMarkers = ArrayList()
        poiMarkerIconSelected = null
        poiMarkerIcon = null

        infoPointMarkers = ArrayList()
        listInfoPointIcons = ArrayList()
        listInfoPointIconsSelected = ArrayList()

        roadInfoWarningMarkers = ArrayList()
    }
}
