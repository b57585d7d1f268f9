/*
 * Exercises the panels on the map screen: tapping the route for road info and its warnings,
 * filtering POIs down to one place and its distance, mobility info points and eco velo regions
 * with their websites, and the active ride mode. The helpers find views, pins and list rows; click
 * and item run due work with advance(0) before reading, and slide lets the looper run a second so
 * slide animations end. Back presses walk the panels one layer at a time.
 */
package com.jaldetix.eurovelo6

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.jaldetix.eurovelo6.active_ride.ActiveRideTopPanelFragment
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlin.math.abs

class PanelsTest : AppTestBase() {

    private fun str(id: Int) = maps.getString(id)
    private fun panel(id: Int) = maps.findViewById<View>(id)!!
    private fun text(panel: Int, id: Int) = panel(panel).findViewById<TextView>(id).text.toString()
    /**
     * advance(0) runs the work the click posted, without moving the test clock.
     */
    private fun click(id: Int) = maps.findViewById<View>(id)!!.performClick().also { advance(0) }
    /**
     * One second of looper time outlasts the 300 ms slide set by animationSlideTime.
     */
    private fun slide() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * Positions match when both coordinates differ by under 1e-5 degrees; a missing pin never
     * matches.
     */
    private fun near(p: LatLng?, lat: Double, lng: Double) = p != null && abs(p.latitude - lat) < 1e-5 && abs(p.longitude - lng) < 1e-5
    /**
     * Only visible markers count, so pins hidden by another panel are not found.
     */
    private fun pin(icon: Int): Marker? = map.markers.firstOrNull { it.isVisible && it.icon?.resourceId == icon }
    private fun recycler(panel: Int) = panel(panel).findViewById<RecyclerView>(R.id.layoutContentRecyclerView)

    /**
     * Pending adapter updates run first; the list is measured and laid out only when the row isn't
     * bound yet, since unbound rows have no view holder.
     */
    private fun item(panel: Int, i: Int): View {
        val r = recycler(panel)
        advance(0)
        if (r.findViewHolderForAdapterPosition(i) == null) {
            val spec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY)
            r.measure(spec, spec)
            r.layout(0, 0, 1000, 1000)
        }
        return r.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun itemText(panel: Int, i: Int, id: Int) = item(panel, i).findViewById<TextView>(id).text.toString()

    private fun assertBrowsed(url: String) {
        // nextStartedActivity takes the intent off the queue, so each url is checked once.
        val intent = shadowOf(maps).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    @Test
    fun roadInfoTapShowsClosestInfoWalksChainAndWarnings() {
        startMaps()
        // The tap falls on a road info section, so the panel shows the closest entry, marks the
        // tap with a location pin and pins the three warnings.
        maps.onMapClick(LatLng(48.16, 16.525))
        val p = R.id.roadInfoBottomPanel
        val warnings = listOf(R.drawable.icon_road_warning_barrier, R.drawable.icon_road_warning_dangerous_crossing,
            R.drawable.icon_road_warning_very_dangerous_crossing)
        waitFor { warnings.all { pin(it) != null } && near(pin(R.drawable.icon_road_info_location)?.position, 48.16, 16.525) }
        assertEquals(View.VISIBLE, panel(p).visibility)
        assertEquals(str(R.string.active_ride_width_3_0m_to_4_9m), text(p, R.id.value1))
        assertEquals(str(R.string.active_ride_traffic_1_500), text(p, R.id.value2))
        assertEquals(str(R.string.active_ride_direction_two_way), text(p, R.id.value3))

        // Next follows the entry's nextId to another section; previous returns to the first one's
        // values.
        panel(p).findViewById<View>(R.id.fabNext).performClick()
        assertEquals(str(R.string.active_ride_width_2_0m_to_2_9m), text(p, R.id.value1))
        assertEquals(str(R.string.active_ride_direction_one_way), text(p, R.id.value3))
        panel(p).findViewById<View>(R.id.fabPrevious).performClick()
        assertEquals(str(R.string.active_ride_width_3_0m_to_4_9m), text(p, R.id.value1))
        assertEquals(str(R.string.active_ride_direction_two_way), text(p, R.id.value3))

        // A warning pin opens a dialog titled with that warning.
        maps.onMarkerClick(pin(R.drawable.icon_road_warning_barrier)!!)
        advance(0)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(str(R.string.barrier), dialog.findViewById<TextView>(R.id.alertTitle).text.toString())
        dialog.dismiss()

        // Far from the route at zoom 14 the tap finds nothing within the tolerance and the panel
        // closes.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(LatLng(48.30, 16.70)).zoom(14f).build()))
        maps.onMapClick(LatLng(48.30, 16.70))
        advance(0)
        assertEquals(View.GONE, panel(p).visibility)
    }

    @Test
    fun poiFilterStepsToPoiDetailsWithTrackDistanceAndBack() {
        // The splash loads the north and south tracks that the distance needs; the test waits for
        // both before opening the map.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor { DistanceAlgorithm.northTrack.isNotEmpty() && DistanceAlgorithm.southTrack.isNotEmpty() }
        startMaps()
        fix(48.19, 16.465)
        val p = R.id.poiCategoriesBottomPanel
        click(R.id.fabFilterPoi)
        assertEquals(View.VISIBLE, panel(p).visibility)
        // Four categories at the top level; the first opens accommodation, whose fourth row is
        // camping.
        assertEquals(4, recycler(p).adapter!!.itemCount)
        item(p, 0).performClick()
        assertEquals(str(R.string.poi_accommodation_title), text(p, R.id.title))
        assertEquals(str(R.string.poi_accommodation_camping_title), itemText(p, 3, R.id.textView))
        item(p, 3).performClick()
        val camping = R.drawable.icon_poi_accommodation_camping
        // Choosing camping shows its pin; the list then describes the type.
        waitFor { near(pin(camping)?.position, 48.1445, 16.7015) }
        assertEquals(str(R.string.poi_accommodation_4_type_description), itemText(p, 0, R.id.textView))

        maps.onMarkerClick(pin(camping)!!)
        // Tapping the pin fills row 0 with a distance of the form 1.2 km, which must be above
        // zero.
        waitFor { itemText(p, 0, R.id.textViewDistanceValue).matches(Regex("\\d+\\.\\d+ km")) }
        assertTrue(itemText(p, 0, R.id.textViewDistanceValue).substringBefore(" ").toDouble() > 0)

        // Each back press undoes one step: details, the camping type, the five accommodation rows,
        // the four categories, and last the panel itself.
        maps.onBackPressed()
        assertEquals(str(R.string.poi_accommodation_4_type_description), itemText(p, 0, R.id.textView))
        maps.onBackPressed()
        assertEquals(5, recycler(p).adapter!!.itemCount)
        assertEquals(str(R.string.poi_accommodation_camping_title), itemText(p, 3, R.id.textView))
        maps.onBackPressed()
        assertEquals(4, recycler(p).adapter!!.itemCount)
        assertEquals(str(R.string.poi_accommodation_title), itemText(p, 0, R.id.textView))
        maps.onBackPressed()
        slide()
        assertNotEquals(View.VISIBLE, panel(p).visibility)
    }

    @Test
    fun mobilityInfoPointsShowTypedPinsDetailsAndWebsite() {
        startMaps()
        val p = R.id.infoPointsBottomPanel
        click(R.id.fabMobilityInfoPoints)
        advance(600)
        assertEquals(View.VISIBLE, panel(p).visibility)
        assertEquals(str(R.string.info_points_description_title), text(p, R.id.title3))
        // Each info point type gets its own pin icon: bus, train and mobility.
        val bus = pin(R.drawable.icon_info_point_bus_station)!!
        assertTrue(near(bus.position, 48.1478, 16.9415))
        assertTrue(near(pin(R.drawable.icon_info_point_train_station)?.position, 48.1365, 17.1065))
        assertTrue(near(pin(R.drawable.icon_info_point_mobility)?.position, 48.1439, 16.7008))

        // Tapping the bus pin switches the panel to that point's details: address and website.
        maps.onMarkerClick(bus)
        advance(0)
        assertEquals(str(R.string.info_points_details_1_title), text(p, R.id.title))
        assertEquals("Hainburg an der Donau, Hauptplatz bus station", itemText(p, 0, R.id.textViewAddressValue))
        val website = item(p, 0).findViewById<TextView>(R.id.textViewWebsiteValue)
        assertEquals("https://www.vor.at", website.text.toString())
        // Clicking the website starts a view intent for that address.
        website.performClick()
        assertBrowsed("https://www.vor.at")

        // Back returns from details to the description layer.
        maps.onBackPressed()
        assertEquals(View.VISIBLE, panel(p).findViewById<View>(R.id.layoutTitle3).visibility)
        assertEquals(str(R.string.info_points_description_text), itemText(p, 0, R.id.textView))
    }

    @Test
    fun ecoVeloRegionsShowPinsDetailsAndWebsite() {
        startMaps()
        val p = R.id.ecoVeloBottomPanel
        click(R.id.fabEcoVeloRegions)
        advance(600)
        assertEquals(View.VISIBLE, panel(p).visibility)
        assertEquals(str(R.string.eco_velo_description_title), text(p, R.id.title3))
        // Both eco velo regions have a visible pin with the same icon.
        val pins = map.markers.filter { it.isVisible && it.icon?.resourceId == R.drawable.icon_ecovelo_regions }
        assertEquals(2, pins.size)

        // The pin near the given point is Lower Austria's; its details fill title, description and
        // website.
        maps.onMarkerClick(pins.single { near(it.position, 48.145, 16.75) })
        advance(0)
        assertEquals("Lower Austria", text(p, R.id.title))
        assertTrue(itemText(p, 0, R.id.textViewDescription).startsWith("Quiet riverside paths"))
        val website = item(p, 0).findViewById<TextView>(R.id.textViewWebsite)
        assertEquals("https://www.niederoesterreich.at", website.text.toString())
        website.performClick()
        assertBrowsed("https://www.niederoesterreich.at")

        maps.onBackPressed()
        assertEquals(View.VISIBLE, panel(p).findViewById<View>(R.id.layoutTitle3).visibility)
        assertEquals(str(R.string.eco_velo_description_text), itemText(p, 0, R.id.textView))
    }

    @Test
    fun activeRideShowsSpeedRoadInfoRotatingTitlesAndFollowsRider() {
        startMaps()
        // A first fix shows the ride button; the ride starts only after it.
        fix(48.19, 16.465)
        val ride = maps.findViewById<View>(R.id.buttonLetsRide)!!
        assertEquals(View.VISIBLE, ride.visibility)
        click(R.id.buttonLetsRide)
        // speed is in metres per second: 5 × 3.6 gives the 18 km/h shown at top, and altitude 150
        // is shown as 150.
        fix(48.16, 16.525, speed = 5f, altitude = 150.0)
        val top = R.id.activeRideTopPanel
        val p = R.id.activeRideBottomPanel
        // The bottom panel is filled from the road info at the fix, once it has been found.
        waitFor { text(p, R.id.value_1) == str(R.string.active_ride_width_3_0m_to_4_9m) }
        assertEquals("18", text(top, R.id.value_1))
        assertEquals("150", text(top, R.id.value_2))
        assertEquals(View.VISIBLE, panel(p).visibility)
        assertEquals(str(R.string.active_ride_traffic_1_500), text(p, R.id.value_2))
        assertEquals(str(R.string.active_ride_direction_two_way), text(p, R.id.value_3))
        assertEquals(str(R.string.active_ride_traffic_speed_31_to_50km_h), text(p, R.id.value_4))

        slide()
        // Every 5 s title_1 moves to the next value: first value_1's text, then value_2's, and a
        // pause and resume in between doesn't reset it.
        advance(5000)
        assertEquals(text(p, R.id.value_1), text(p, R.id.title_1))
        controller.pause().resume()
        advance(5000)
        assertEquals(text(p, R.id.value_2), text(p, R.id.title_1))
        // While riding, the camera follows the fix at zoom 18, tilted 60 degrees.
        val camera = map.cameraPosition
        assertEquals(18f, camera.zoom)
        assertEquals(60f, camera.tilt)
        assertTrue(near(camera.target, 48.16, 16.525))
        // a top panel whose view is made again while it shows stays in place
        val topPanel = ActiveRideTopPanelFragment()
        // Detaching and attaching the fragment makes its view again while shown; after the slide
        // time it must sit at translation 0.
        maps.supportFragmentManager.beginTransaction().add(android.R.id.content, topPanel).commitNow()
        topPanel.show()
        maps.supportFragmentManager.beginTransaction().detach(topPanel).commitNow()
        maps.supportFragmentManager.beginTransaction().attach(topPanel).commitNow()
        slide()
        assertEquals(0f, topPanel.requireView().translationY)
        maps.supportFragmentManager.beginTransaction().remove(topPanel).commitNow()

        // Off the route, the next title change shows the not-on-route text.
        fix(48.30, 16.70)
        advance(5000)
        assertEquals(str(R.string.not_on_route), text(p, R.id.title_1))

        // Exit hides the exit button and bottom panel and brings back the ride button.
        click(R.id.fabExit)
        slide()
        assertNotEquals(View.VISIBLE, maps.findViewById<View>(R.id.fabExit)!!.visibility)
        assertEquals(View.VISIBLE, ride.visibility)
        assertEquals(View.GONE, panel(p).visibility)
    }
}
