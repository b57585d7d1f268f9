/*
 * Drives the map screen: style and start camera, route sections drawn one polyline each and
 * coloured by surface, and redrawing when Room reports the routes table changed. It also covers
 * the user's fix on the map, back steps through panels across recreation, tap tolerance by zoom,
 * and Position's round trip through a Bundle. Each map test starts from startMaps, so assertions
 * read a settled screen.
 */
package com.jaldetix.eurovelo6

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.EV6RoomDatabase
import com.jaldetix.eurovelo6.position.Position
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MapTest : AppTestBase() {

    private fun color(id: Int) = ContextCompat.getColor(app, id)
    /**
     * Returns only the visibility; !! makes a missing view fail the test at once.
     */
    private fun panel(id: Int) = maps.findViewById<View>(id)!!.visibility

    @Test
    fun mapIsStyledCentredAndRouteDrawnBySurface() {
        startMaps()
        assertEquals(app.resources.openRawResource(R.raw.map_style).bufferedReader().readText(), map.mapStyle!!.json)
        assertEquals(46.61, map.cameraPosition.target.latitude, 0.01)
        assertEquals(18.68, map.cameraPosition.target.longitude, 0.01)
        assertTrue(DataProvider.polylineListReady)
        // Six polylines, in the order the six route rows arrive, each coloured from its surface;
        // two sections share the moderate colour.
        assertEquals(listOf(R.color.route_surface_perfect, R.color.route_surface_well, R.color.route_surface_moderately,
            R.color.route_surface_badly, R.color.route_surface_none, R.color.route_surface_moderately).map(::color),
            map.polylines.map { it.color })
        val spur = map.polylines[5].points.last()
        assertEquals(48.153, spur.latitude, 1e-4)
        assertEquals(16.949, spur.longitude, 1e-4)

        // The fix is made before the activity is destroyed; the next start opens the camera on it,
        // zoomed past 14, instead of the default centre.
        fix(48.16, 16.525)
        controller.pause().stop().destroy()
        startMaps()
        assertEquals(48.16, map.cameraPosition.target.latitude, 1e-4)
        assertEquals(16.525, map.cameraPosition.target.longitude, 1e-4)
        assertTrue(map.cameraPosition.zoom > 14)
    }

    @Test
    fun routesDeliveredAgainAreDrawnAgainAndReadyOnlyWhenDone() {
        startMaps()
        val tables = EV6RoomDatabase.getInstance(app, MainScope()).invalidationTracker
        // Room re-runs its queries for the named table as if it had changed, so the routes are
        // delivered again and the polylines are rebuilt from scratch.
        tables.notifyObserversByTableNames("route_sections")
        waitFor { DataProvider.polylineList.isEmpty() }
        assertFalse(DataProvider.polylineListReady)
        // they come once more while the drawing is half done
        advance(3000)
        assertEquals(6, DataProvider.polylineList.size)
        // This second delivery lands after 3 s of drawing; the redraw must still end with exactly
        // six polylines and the ready flag set.
        tables.notifyObserversByTableNames("route_sections")
        waitFor { DataProvider.polylineList.isEmpty() }
        waitFor { advance(500); DataProvider.polylineListReady }
        assertEquals(6, DataProvider.polylineList.size)
    }

    @Test
    fun fixDrawsUserAndEnablesRide() {
        startMaps()
        assertEquals(View.INVISIBLE, panel(R.id.buttonLetsRide))
        fix(48.16, 16.525)
        waitFor { map.circles.isNotEmpty() }
        assertEquals(LatLng(48.16, 16.525), map.markers.single().position)
        assertEquals(LatLng(48.16, 16.525), map.circles.single().center)
        // The circle radius is the fix accuracy, 12 m, set in AppTestBase.fix.
        assertEquals(12.0, map.circles.single().radius, 0.01)
        assertEquals(48.16, Prefs.getDouble("PREF_DEVICE_LOCATION_LATITUDE", 0.0), 1e-9)
        assertEquals(View.VISIBLE, panel(R.id.buttonLetsRide))
    }

    @Test
    fun backStepsThroughPanelsAndStateSurvivesRecreation() {
        startMaps()
        maps.findViewById<View>(R.id.fabEcoVeloRegions)!!.performClick()
        advance(1000)
        assertEquals(View.VISIBLE, panel(R.id.ecoVeloBottomPanel))
        // recreate builds a new activity and map fragment, so the map is fetched again before the
        // panel is checked.
        controller.recreate()
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { advance(500); panel(R.id.ecoVeloBottomPanel) == View.VISIBLE }
        maps.onBackPressed()
        advance(1000)
        assertEquals(View.GONE, panel(R.id.ecoVeloBottomPanel))

        maps.findViewById<View>(R.id.fabFilterPoi)!!.performClick()
        advance(1000)
        val poi = maps.findViewById<View>(R.id.poiCategoriesBottomPanel)!!
        val recycler = poi.findViewById<RecyclerView>(R.id.layoutContentRecyclerView)
        // An exact 1000 by 1000 pass makes the list bind its first rows; without layout
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1000, 1000)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        advance(1000)
        assertEquals(View.VISIBLE, poi.findViewById<View>(R.id.layoutTitle4).visibility)
        // Back first steps the title from layer 4 to 3 with no wait, then hides the panel, and
        // only a back with every panel closed finishes the activity.
        maps.onBackPressed()
        assertEquals(View.VISIBLE, poi.findViewById<View>(R.id.layoutTitle3).visibility)
        assertEquals(View.INVISIBLE, poi.findViewById<View>(R.id.layoutTitle4).visibility)
        maps.onBackPressed()
        advance(1000)
        assertEquals(View.INVISIBLE, poi.visibility)
        assertFalse(maps.isFinishing)
        maps.onBackPressed()
        assertTrue(maps.isFinishing)
    }

    @Test
    fun tapToleranceDoublesPerZoomLevelBelow14() {
        startMaps()
        val beside = LatLng(48.16836, 16.51097) // ~120 m off section 2
        // Missed at 14 and 13, hit at 12: if the tolerance doubles per level, a 120 m gap means at
        // least 30 m at zoom 14 and less than 60 m.
        for ((zoom, opens) in listOf(14f to false, 13f to false, 12f to true)) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(beside).zoom(zoom).build()))
            maps.onMapClick(beside)
            advance(1000)
            assertEquals("zoom $zoom", opens, panel(R.id.roadInfoBottomPanel) == View.VISIBLE)
        }
    }

    @Test
    fun positionSurvivesSavedInstanceState() {
        val bundle = Bundle()
        Position().apply {
            location = Location("gps").apply { latitude = 48.16; longitude = 16.525; accuracy = 7.5f }
            orientationAngleAzimuth = 10f; orientationAnglePitch = 20f; orientationAngleRoll = 30f
        }.onSaveInstanceState(bundle)
        val restored = Position().apply { updateFromSavedInstanceState(bundle) }
        assertEquals(listOf(48.16, 16.525, 7.5), restored.location!!.run { listOf(latitude, longitude, accuracy.toDouble()) })
        assertEquals(listOf(10f, 20f, 30f), restored.run { listOf(orientationAngleAzimuth, orientationAnglePitch, orientationAngleRoll) })

        // Saving a Position with no location and restoring it leaves location null.
        val empty = Bundle().also { Position().onSaveInstanceState(it) }
        assertNull(Position().apply { updateFromSavedInstanceState(empty) }.location)
    }
}
