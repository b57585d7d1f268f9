/*
 * Checks the bundled database through EV6ViewModel's LiveData lists and the helpers that work on
 * them: row counts and contents, road info ids turned into list indexes, switching the observed
 * POI type, and cutting a stretch out of a track. Every query is read through rows, which waits
 * with waitFor so Room's threads and the test clock both run.
 */
package com.jaldetix.eurovelo6

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLng
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.mapNextAndPrevIndexes
import com.jaldetix.eurovelo6.database.observePoiList
import com.jaldetix.eurovelo6.database.observeRoadInfoList
import com.jaldetix.eurovelo6.poi_categories.PoiType
import io.reactivex.disposables.CompositeDisposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DataTest : AppTestBase() {
    /**
     * Held at RESUMED from the start, so any observer registered with it is active at once and the
     * LiveData begins loading.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle() = registry
    }

    /**
     * A LiveData loads only while it has an active observer; the empty observer provides one, then
     * the loop waits until a value arrives, failing after 10 s.
     */
    private fun <T> LiveData<List<T>>.rows(): List<T> {
        observe(owner) {}
        waitFor { value != null }
        return value!!
    }

    @Test
    fun bundledDatabaseDeliversEveryView() {
        val data = EV6ViewModel(app)
        assertEquals(6, data.routes.rows().size)
        assertEquals(3, data.infoPoints.rows().size)
        assertEquals(listOf("Lower Austria", "Bratislava Region"), data.ecoVelos.rows().map { it.name })
        assertEquals(listOf(1, 2, 3), data.roadWarnings.rows().map { it.warningId })
        val north = data.trackNorth.rows()
        val south = data.trackSouth.rows()
        assertEquals((1..8).toList(), north.map { it.id })
        // zip pairs rows by position, so each north point must lie above the south point at the
        // same index.
        assertTrue(north.zip(south).all { (n, s) -> n.latitude > s.latitude })
        assertEquals(listOf("Campingplatz Orth an der Donau"), data.accommodationCamping.rows().map { it.Note })
        assertEquals(listOf("Self-service bike station Lobau"), data.bikeServicesVendingMachineSelfService.rows().map { it.Note })
        assertEquals(listOf("Radservice Fischamend"), data.bikeServicesShopSpareParts.rows().map { it.Note })
        assertEquals(listOf("Jugendherberge Hainburg"), data.accommodationBudgetHostelYouth.rows().map { it.Note })
        assertEquals(listOf("Bad Deutsch-Altenburg station"), data.publicTransportTrain.rows().map { it.Note })

        // road info ids become list indexes for next/previous
        data.observeRoadInfoList(owner, CompositeDisposable())
        // Waiting on the last row's previousId, not just the size, lets the in-place id-to-index
        // mapping finish; 4 is the index of the fifth row.
        waitFor { DataProvider.roadInfoList.size == 6 && DataProvider.roadInfoList.last().previousId == 4 }
        assertEquals(listOf(1, 2, 3, 4, 5, null), DataProvider.roadInfoList.map { it.nextId })
        assertEquals(listOf(null, 0, 1, 2, 3, 4), DataProvider.roadInfoList.map { it.previousId })
        // a new observer is handed the same, already mapped list
        data.observeRoadInfoList(owner, CompositeDisposable())
        // advance(0) runs work already due without moving the clock; unchanged results show the
        // shared list is not mapped a second time.
        advance(0)
        assertEquals(listOf(1, 2, 3, 4, 5, null), DataProvider.roadInfoList.map { it.nextId })
        assertEquals(listOf(null, 0, 1, 2, 3, 4), DataProvider.roadInfoList.map { it.previousId })
    }

    @Test
    fun choosingAnotherPoiTypeStopsObservingTheLastOne() {
        val data = EV6ViewModel(app)
        data.observePoiList(null, owner, PoiType(14, 0, "", ""))
        assertTrue(data.accommodationCamping.hasObservers())
        // Picking type 13 drops the observer on the camping list and adds one to the youth hostel
        // list.
        data.observePoiList(null, owner, PoiType(13, 0, "", ""))
        assertFalse(data.accommodationCamping.hasObservers())
        assertTrue(data.accommodationBudgetHostelYouth.hasObservers())
    }

    @Test
    fun nextAndPreviousIdsWithoutEntryStayAsTheyAre() {
        // Example: ids 7 and 9 sit at indexes 0 and 1, so next 9 becomes 1, next 7 and previous 7
        // become 0, and previous 5, with no row of that id, stays 5.
        val roadInfo = { id: Int, next: Int?, previous: Int? -> RoadInfo(id, 16f, 48f, 1, 2, 3, 1, 0, null, null, null, next, previous) }
        DataProvider.roadInfoList = listOf(roadInfo(7, 9, 5), roadInfo(9, 7, 7))
        DataProvider.roadInfoList.forEach { it.mapNextAndPrevIndexes() }
        assertEquals(listOf(1, 0), DataProvider.roadInfoList.map { it.nextId })
        assertEquals(listOf(5, 0), DataProvider.roadInfoList.map { it.previousId })
    }

    @Test
    fun subsetOfListIsOrderFreeAndEmptyForMissingPoints() {
        val track = (0..5).map { LatLng(48.0 + it, 16.0) }
        // The stretch runs from the lower index up to but not including the higher one, here
        // indexes 2, 3 and 4, whichever end is given first.
        assertEquals(track.subList(2, 5), DistanceAlgorithm.subsetOfList(track, track[5], track[2]))
        assertEquals(track.subList(2, 5), DistanceAlgorithm.subsetOfList(track, track[2], track[5]))
        assertEquals(emptyList<LatLng>(), DistanceAlgorithm.subsetOfList(track, track[1], LatLng(0.0, 0.0)))
    }
}
