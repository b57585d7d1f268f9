/*
 * Keeps the decoded route points and the north and south track points, ranks them by distance from
 * a location with the nearest first, and cuts the stretch between two points out of a list.
 */
package com.jaldetix.eurovelo6.database

import android.location.Location
import com.jaldetix.eurovelo6.helpers.toLocation
import com.google.android.gms.maps.model.LatLng

/**
 * Sorts route points by their distance from a location
 * and cuts sections out of a route.
 */
object DistanceAlgorithm {
    /**
     * Filled in decode order by the route chain in DataProvider; as a set, it keeps only one copy
     * of a point that adjacent sections share.
     */
    val routePoints: LinkedHashSet<LatLng> = LinkedHashSet()
    val southTrack: MutableList<LatLng> = ArrayList()
    val northTrack: MutableList<LatLng> = ArrayList()


    fun sortRoutePoints(location: Location): List<LatLng> {
        return routePoints.sortedWith(compareBy { location.distanceTo(it.toLocation()) })
    }

    fun sortSouthTrack(location: Location): List<LatLng> {
        return southTrack.sortedWith(compareBy { location.distanceTo(it.toLocation()) })
    }

    fun sortNorthTrack(location: Location): List<LatLng> {
        return northTrack.sortedWith(compareBy { location.distanceTo(it.toLocation()) })
    }


    /**
     * Slices between the first occurrences of both points in either order and leaves out the later
     * one: entry at index 5 and exit at index 2 give indexes 2 to 4. If either point is missing,
     * the result is an empty list.
     */
    fun subsetOfList(data: List<LatLng>, entry: LatLng, exit: LatLng): List<LatLng> {
        val start = data.indexOf(entry)
        val end = data.indexOf(exit)

        return if (start != -1 && end != -1) {
            data.subList(minOf(start, end), maxOf(start, end))
        } else {
            emptyList()
        }
    }

    fun pathToPoi(entryPoint: LatLng, poi: Location) {
        val pathLatLng = mutableListOf<LatLng>()
        pathLatLng.add(entryPoint)


    }
}
