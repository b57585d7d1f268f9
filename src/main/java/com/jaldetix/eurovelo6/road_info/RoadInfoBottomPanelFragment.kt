/*
 * Runs a map bottom panel that shows the width, traffic volume and direction of the road segment
 * nearest a chosen location, lets the user step to the previous or next segment, and opens a
 * dialog for road warning markers. Every show or hide goes through a PublishSubject; its
 * subscriber, set up in onCreate, switches the view's visibility and records fragmentState. show
 * makes the panel visible and then finds the nearest segment on an IO thread, and handles the
 * result on the main thread by filling the text fields, asking the host to draw warning pins and
 * setting the arrow buttons. All subscriptions are kept in onDestroyDisposable and released in
 * onDestroy, and the host context must implement FragmentCallbacks.
 */
package com.jaldetix.eurovelo6.road_info

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.observeRoadInfoList
import com.jaldetix.eurovelo6.database.observeRoadWarningList
import com.jaldetix.eurovelo6.google.maps.Markers
import com.jaldetix.eurovelo6.google.maps.isRoadInfoMarker
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.google.android.gms.maps.model.Marker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class RoadInfoBottomPanelFragment : Fragment() {

    /**
     * The hosting context implements this: setupRoadInfoMarker is called each time a segment is
     * shown, and populateMapWithRoadWarningPins gets the full warning list after each
     * nearest-segment search.
     */
    interface FragmentCallbacks {
        fun setupRoadInfoMarker(visibility: Boolean = true)
        fun populateMapWithRoadWarningPins(listPoi: List<RoadWarning>)
    }

    /**
     * Set in onAttach and cleared in onDetach; every call uses ?., so results that arrive while
     * detached reach no host.
     */
    private var callbacks: FragmentCallbacks? = null
    private lateinit var dataProvider: EV6ViewModel
    /**
     * Collects every subscription made here until onDestroy; an RxJava CompositeDisposable that is
     * already disposed disposes anything added to it at once.
     */
    private var onDestroyDisposable = CompositeDisposable()
    /**
     * Last state applied by the subject's subscriber; onBackPressed and onMapClick read it to
     * decide whether they consume the event.
     */
    private var fragmentState: Int = 0
    /**
     * A PublishSubject delivers synchronously on the emitting thread and only to current
     * subscribers, so values sent before onCreate subscribes are dropped.
     */
    private val stateChangeSubject = PublishSubject.create<Int>()
    /**
     * Segment now on screen, replaced by the nearest-segment search or by previous/next stepping.
     */
    private var roadInfo: RoadInfo? = null
    /**
     * Last width, traffic and direction ids shown, each clamped by setupRoadInfo so it is never
     * below its default id.
     */
    private var width = RoadInfo.WIDTH_ID_DEFAULT
    private var traffic = RoadInfo.TRAFFIC_ID_DEFAULT
    private var direction = RoadInfo.DIRECTION_ID_DEFAULT

    /**
     * True while the panel is shown; only the state handlers change it, and show, hide and
     * onResume read it.
     */
    private var visibility = false
    private var enabledNext = true
    private var enabledPrevious = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement FragmentCallbacks fails here with a ClassCastException
        // rather than later at a callback.
        callbacks = context as? FragmentCallbacks
            ?: throw ClassCastException("$context must implement FragmentCallbacks")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)
        dataProvider.observeRoadInfoList(this, onDestroyDisposable)
        dataProvider.observeRoadWarningList(this)

        // The handler runs before fragmentState is updated, so it still sees the old state; a
        // value other than the two states changes no visibility but is still stored.
        val disposable = stateChangeSubject.subscribe { state ->
            when (state) {
                STATE_DEFAULT -> onStateChangedDefault()
                STATE_ROAD_INFO -> onStateChangedRoadInfo()
            }
            fragmentState = state
        }
        disposable.disposeWith(onDestroyDisposable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_road_info_bottom_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel starts hidden each time a view is created; onResume then reapplies the saved
        // visibility.
        view.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.title3).text =
            getString(R.string.road_info_bottom_title_1)

        // These click subscriptions stay in onDestroyDisposable, so they last until onDestroy
        // rather than ending with the view.
        requireView().findViewById<FloatingActionButton>(R.id.fabNext).clicks().subscribe {
            nextRoadInfo()
        }.disposeWith(onDestroyDisposable)

        requireView().findViewById<FloatingActionButton>(R.id.fabPrevious).clicks().subscribe {
            previousRoadInfo()
        }.disposeWith(onDestroyDisposable)
    }

    override fun onResume() {
        super.onResume()
        if (visibility) {
            show()
        } else {
            hide()
        }
    }

    override fun onDestroy() {
        // Disposing here stops the state subscriber, button clicks and any pending nearest-segment
        // search.
        onDestroyDisposable.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        callbacks = null
        super.onDetach()
    }

    // public methods

    fun show() {
        // When already visible nothing is emitted and no new search starts.
        if (visibility) {
            return
        }
        // The panel becomes visible at once; its fields are filled only when the asynchronous
        // search finishes.
        stateChangeSubject.onNext(STATE_ROAD_INFO)
        onPolylineClick()
    }

    /**
     * Emits only while visible, so a hidden panel gets no redundant state change.
     */
    fun hide() {
        if (visibility) {
            stateChangeSubject.onNext(STATE_DEFAULT)
        }
    }

    fun onPolylineClick() {
        // Without a stored location nothing is searched; each search adds one more disposable to
        // onDestroyDisposable.
        Markers.roadInfoLocation?.let {
            findClosestRoadInfo(it).disposeWith(onDestroyDisposable)
        }
    }

    /**
     * Returns true and hides the panel only while it is showing; otherwise false, leaving the back
     * press to the caller.
     */
    fun onBackPressed(): Boolean {
        var isConsumed = false
        if (fragmentState == STATE_ROAD_INFO) {
            isConsumed = true
            stateChangeSubject.onNext(STATE_DEFAULT)
        }
        return isConsumed
    }

    /**
     * Same rule as onBackPressed: a map click while the panel shows is consumed and hides it.
     */
    fun onMapClick(): Boolean {
        var isConsumed = false
        if (fragmentState == STATE_ROAD_INFO) {
            isConsumed = true
            stateChangeSubject.onNext(STATE_DEFAULT)
        }
        return isConsumed
    }

    fun onPoiClick(marker: Marker?) {
        // The marker's tag must be an Int index into DataProvider.roadWarningList; the cast and
        // the list lookup both throw otherwise.
        if (marker != null && !marker.isRoadInfoMarker()) {
            val id = marker.tag as Int
            val warningId = DataProvider.roadWarningList[id].warningId
            // An unknown warningId falls back to the dangerous crossing title, description and icon.
            val title = when (warningId) {
                RoadWarning.ROAD_WARNING_BARRIER -> getString(R.string.barrier)
                RoadWarning.ROAD_WARNING_DANGEROUS_CROSSING -> getString(R.string.dangerous_crossing)
                RoadWarning.ROAD_WARNING_VERY_DANGEROUS_CROSSING -> getString(R.string.very_dangerous_crossing)
                else -> getString(R.string.dangerous_crossing)
            }
            val desc = when (warningId) {
                RoadWarning.ROAD_WARNING_BARRIER -> getString(R.string.barrier_description)
                RoadWarning.ROAD_WARNING_DANGEROUS_CROSSING -> getString(R.string.dangerous_crossing_description)
                RoadWarning.ROAD_WARNING_VERY_DANGEROUS_CROSSING -> getString(R.string.very_dangerous_crossing_description)
                else -> getString(R.string.dangerous_crossing_description)
            }
            val resId = when (warningId) {
                RoadWarning.ROAD_WARNING_BARRIER -> R.drawable.icon_road_warning_barrier
                RoadWarning.ROAD_WARNING_DANGEROUS_CROSSING -> R.drawable.icon_road_warning_dangerous_crossing
                RoadWarning.ROAD_WARNING_VERY_DANGEROUS_CROSSING -> R.drawable.icon_road_warning_very_dangerous_crossing
                else -> R.drawable.icon_road_warning_dangerous_crossing
            }
            // The dialog is built with the fragment's activity as context and has only a Dismiss
            // button.
            MaterialAlertDialogBuilder(activity)
                .setTitle(title)
                .setMessage(desc)
                .setIcon(resId)
                .setNegativeButton(getString(R.string.dismiss)) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * The four enable/disable helpers keep the flag and the button in step; requireView throws if
     * the view is gone.
     */
    private fun enableNext() {
        enabledNext = true
        requireView().findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = enabledNext
    }

    private fun disableNext() {
        enabledNext = false
        requireView().findViewById<FloatingActionButton>(R.id.fabNext).isEnabled = enabledNext
    }

    private fun enablePrevious() {
        enabledPrevious = true
        requireView().findViewById<FloatingActionButton>(R.id.fabPrevious).isEnabled =
            enabledPrevious
    }

    private fun disablePrevious() {
        enabledPrevious = false
        requireView().findViewById<FloatingActionButton>(R.id.fabPrevious).isEnabled =
            enabledPrevious
    }

    // private methods

    private fun onStateChangedDefault() {
        // view?. lets a state change arrive when there is no view, so only the flag changes.
        visibility = false
        view?.visibility = View.GONE
    }

    private fun onStateChangedRoadInfo() {
        visibility = true
        view?.visibility = View.VISIBLE
    }

    /**
     * Scans every entry in DataProvider.roadInfoList for the one closest to currentLocation, using
     * the strict > so a tie keeps the earlier entry. Example: segments at 300 m and then 120 m;
     * the first lowers distance from 10,000,000 to 300, the second to 120 and becomes the result.
     */
    private fun findClosestRoadInfo(currentLocation: Location) =
        Observable.just(currentLocation)
            .subscribeOn(Schedulers.io())
            .map { currLocation ->
                var result: RoadInfo? = null
                // Starting bound in metres (10,000 km), so only a segment closer than that can be
                // picked.
                var distance = 10000000f
                // A single Location is reused and overwritten for each entry instead of making one
                // per segment.
                val location = Location(LocationManager.GPS_PROVIDER)
                DataProvider.roadInfoList.forEach { info ->
                    location.latitude = info.latitude.toDouble()
                    location.longitude = info.longitude.toDouble()
                    val currentDistance = currLocation.distanceTo(location)
                    if (distance > currentDistance) {
                        distance = currentDistance
                        result = info
                    }
                }
                result
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread, so the view and button updates below are on the UI
                // thread.
                roadInfo = it
                callbacks?.populateMapWithRoadWarningPins(DataProvider.roadWarningList)
                setupRoadInfo()
                // A segment with no nextId greys out Next, and one with no previousId greys out
                // Previous.
                if (roadInfo?.nextId == null) {
                    disableNext()
                } else {
                    enableNext()
                }
                if (roadInfo?.previousId == null) {
                    disablePrevious()
                } else {
                    enablePrevious()
                }
            }

    private fun previousRoadInfo() {
        // Runs for each Previous click. The id is used as a list index; getOrNull gives null when
        // out of range, which sets roadInfo to null, skips setupRoadInfo and disables both
        // buttons. Without a previousId newRoadInfo stays null, so both buttons are disabled too.
        synchronized(this) {
            var newRoadInfo: RoadInfo? = null
            roadInfo?.previousId?.let {
                newRoadInfo = DataProvider.roadInfoList.getOrNull(it)
                roadInfo = newRoadInfo
                setupRoadInfo()
            }
            if (newRoadInfo?.nextId == null) {
                disableNext()
            } else {
                enableNext()
            }
            if (newRoadInfo?.previousId == null) {
                disablePrevious()
            } else {
                enablePrevious()
            }
        }
    }

    private fun nextRoadInfo() {
        synchronized(this) {
            var newRoadInfo: RoadInfo? = null
            // Mirror of previousRoadInfo. Example: nextId 5 loads roadInfoList[5]; if that entry
            // has a null nextId, Next is disabled while Previous follows its previousId.
            roadInfo?.nextId?.let {
                newRoadInfo = DataProvider.roadInfoList.getOrNull(it)
                roadInfo = newRoadInfo
                setupRoadInfo()
            }
            if (newRoadInfo?.nextId == null) {
                disableNext()
            } else {
                enableNext()
            }
            if (newRoadInfo?.previousId == null) {
                disablePrevious()
            } else {
                enablePrevious()
            }
        }
    }

    private fun setupRoadInfo() {
        if (roadInfo != null) {
            // Saving the segment position in Markers.roadInfoLocation makes a later
            // onPolylineClick search from this segment.
            val markerLocation = Location(LocationManager.GPS_PROVIDER)
            markerLocation.latitude = roadInfo!!.latitude.toDouble()
            markerLocation.longitude = roadInfo!!.longitude.toDouble()
            Markers.roadInfoLocation = markerLocation

            // Ids at or below a default fall back to that default, so a value below the lowest id
            // shows the default text.
            width = if (roadInfo!!.widthId > RoadInfo.WIDTH_ID_DEFAULT) roadInfo!!.widthId else RoadInfo.WIDTH_ID_DEFAULT
            traffic = if (roadInfo!!.trafficVolumeId > RoadInfo.TRAFFIC_ID_DEFAULT) roadInfo!!.trafficVolumeId else RoadInfo.TRAFFIC_ID_DEFAULT
            direction = if (roadInfo!!.isBidirectional > RoadInfo.DIRECTION_ID_DEFAULT) roadInfo!!.isBidirectional else RoadInfo.DIRECTION_ID_DEFAULT
            setWidth(width)
            setTraffic(traffic)
            setDirection(direction)
            // Asks the host to show the road info marker with visibility true, at the location
            // saved above.
            callbacks?.setupRoadInfoMarker(true)
        }
    }

    private fun setWidth(width: Int) {
        // An id that matches no branch leaves the previous text in value1 unchanged; setTraffic
        // and setDirection follow the same rule for value2 and value3.
        when (width) {
            RoadInfo.WIDTH_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_default)
            RoadInfo.WIDTH_ID_LESS_THAN_1M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_less_than_1m)
            RoadInfo.WIDTH_ID_1_0M_TO_1_4M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_1_0m_to_1_4m)
            RoadInfo.WIDTH_ID_1_5M_TO_1_9M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_1_5m_to_1_9m)
            RoadInfo.WIDTH_ID_2_0M_TO_2_9M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_2_0m_to_2_9m)
            RoadInfo.WIDTH_ID_3_0M_TO_4_9M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_3_0m_to_4_9m)
            RoadInfo.WIDTH_ID_MODE_THAN_5M -> requireView().findViewById<TextView>(R.id.value1).text =
                getString(R.string.active_ride_width_more_than_5m)
        }
    }

    private fun setTraffic(traffic: Int) {
        when (traffic) {
            RoadInfo.TRAFFIC_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_default)
            RoadInfo.TRAFFIC_ID_TRAFFIC_FREE -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_traffic_free)
            RoadInfo.TRAFFIC_ID_1_500 -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_1_500)
            RoadInfo.TRAFFIC_ID_501_2000 -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_501_2000)
            RoadInfo.TRAFFIC_ID_2001_4000 -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_2001_4000)
            RoadInfo.TRAFFIC_ID_4001_10000 -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_4001_10000)
            RoadInfo.TRAFFIC_ID_MORE_THAN_10K -> requireView().findViewById<TextView>(R.id.value2).text =
                getString(R.string.active_ride_traffic_more_than_10k)
        }
    }

    private fun setDirection(direction: Int) {
        when (direction) {
            RoadInfo.DIRECTION_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value3).text =
                getString(R.string.active_ride_direction_default)
            RoadInfo.DIRECTION_ID_ONE_WAY -> requireView().findViewById<TextView>(R.id.value3).text =
                getString(R.string.active_ride_direction_one_way)
            RoadInfo.DIRECTION_ID_TWO_WAY -> requireView().findViewById<TextView>(R.id.value3).text =
                getString(R.string.active_ride_direction_two_way)
        }
    }

    companion object {
        /**
         * Values sent through stateChangeSubject: STATE_DEFAULT hides the panel and
         * STATE_ROAD_INFO shows it.
         */
        private const val STATE_DEFAULT = 0
        private const val STATE_ROAD_INFO = 1
    }
}
