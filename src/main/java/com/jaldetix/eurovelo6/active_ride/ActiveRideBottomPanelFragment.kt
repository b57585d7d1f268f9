/*
 * Shows a bottom panel during an active ride that tells the rider whether the latest GPS fix lies
 * on a route polyline and, if so, describes the road at the nearest road-info point. show and hide
 * set the panel's visibility and a mode flag. While the mode is on, update passes each moved fix
 * to a background check on the io scheduler. That check writes onRoute and delivers the closest
 * RoadInfo on the main thread to updateRoadInformation, which stores four ids and renders them
 * into value_1 to value_4. Separately, a repeating five-second timer cycles title_1 through those
 * four values, or switches it to a not-on-route message and stops itself until an on-route result
 * restarts it.
 */
package com.jaldetix.eurovelo6.active_ride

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
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.getCompatColor
import com.jaldetix.eurovelo6.helpers.getCompatString
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * State is shared between two threads: the route check runs on an io thread, while the title timer
 * and view updates run on the main thread.
 */
class ActiveRideBottomPanelFragment : Fragment() {

    companion object {
        /**
         * Distance in meters passed to PolyUtil.isLocationOnPath, so a fix up to 20 m from any
         * polyline segment counts as on the route.
         */
        private const val ON_ROUTE_TOLERANCE = 20.0
    }

    /**
     * Delay of each title-timer tick in milliseconds; because timer(...).repeat() resubscribes
     * after each emission, the title advances roughly every 5 s.
     */
    private val titleChangePeriod = 5000L

    // Variables
    private lateinit var dataProvider: EV6ViewModel
    /**
     * Requested visibility, replayed by onResume so the panel keeps its shown or hidden state
     * across pause and resume.
     */
    private var visibility = false
    /**
     * Gate read by update; while false, location fixes are ignored.
     */
    private var activeRideMode = false
    /**
     * Holds the single pending route check, which is cleared before each new check starts.
     */
    private lateinit var onActiveRideModeDisposable: CompositeDisposable
    /**
     * Last accepted fix, starting at 0.0, so the first real fix normally counts as movement.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    @Volatile
    private var onRoute = false

    // Show road information part variables
    private lateinit var onActiveTitleChangeDisposable: CompositeDisposable
    /**
     * True while a title-timer subscription is live, so repeated activeTitleChange(true) calls do
     * not start a second timer.
     */
    private var activeTitleChange = false
    /**
     * Ranges from 0 to 4; changeTitle pre-increments it, so after a reset to 0 the first tick
     * shows value_1.
     */
    private var titleIndex = 0
    /**
     * Last rendered road ids; they start at the defaults so the views show default text until an
     * on-route result arrives.
     */
    private var width = RoadInfo.WIDTH_ID_DEFAULT
    private var traffic = RoadInfo.TRAFFIC_ID_DEFAULT
    private var direction = RoadInfo.DIRECTION_ID_DEFAULT
    private var trafficSpeed = RoadInfo.TRAFFIC_SPEED_ID_DEFAULT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)
        // Both containers exist from onCreate, so show, hide and update can add or clear
        // subscriptions whenever they are called after creation.
        onActiveRideModeDisposable = CompositeDisposable()
        onActiveTitleChangeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_active_ride_bottom_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel starts hidden; onResume then applies the remembered visibility.
        view.visibility = View.GONE
    }

    override fun onDestroyView() {
        // Drops a pending route check so its main-thread callback cannot reach requireView after
        // the view is gone; clear, unlike dispose, leaves the container usable for later checks.
        onActiveRideModeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (visibility) {
            show()
        } else {
            hide()
        }
    }

    // Set fragment visibility and activeRideMode
    fun show() {
        activeRideMode(true)
        visibility = true
        view?.visibility = View.VISIBLE
    }

    // Set fragment visibility, activeRideMode and title
    fun hide() {
        activeRideMode(false)
        visibility = false
        view?.visibility = View.GONE
        // Returns before resetting the title when the fragment is detached, so the heading is
        // restored to road_information only while an activity exists.
        val activity = activity ?: return
        requireView().findViewById<TextView>(R.id.title_1).text = activity.getCompatString(R.string.road_information)
        requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorTitle1))
    }

    /**
     * A single switch that couples the update gate with the title timer.
     */
    private fun activeRideMode(value: Boolean) {
        activeRideMode = value
        activeTitleChange(value)
    }

    private fun activeTitleChange(value: Boolean) {
        // Starts the timer only if none is running; a true value while one is running changes
        // nothing.
        if (value && !activeTitleChange) {
            // Emits once after 5 s on an io thread, repeat resubscribes so it ticks indefinitely,
            // and results are observed on the main thread because changeTitle touches views.
            val disposable = Observable.timer(titleChangePeriod, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { changeTitle() }
            disposable.disposeWith(onActiveTitleChangeDisposable)
        } else if (!value) {
            // A disposed CompositeDisposable immediately disposes anything added later, so a fresh
            // container replaces it to allow the timer to restart.
            onActiveTitleChangeDisposable.dispose()
            onActiveTitleChangeDisposable = CompositeDisposable()
        }
        activeTitleChange = value
    }

    // On new GPS location update detected
    fun update(location: Location? = null) {
        // The location parameter defaults to null; null fixes and fixes arriving outside
        // active-ride mode are ignored.
        if (!activeRideMode || location == null) return

        // Check if we moved
        if (location.latitude != latitude || location.longitude != longitude) {
            latitude = location.latitude
            longitude = location.longitude

            // Check if user is on track
            checkLocationOnRoute(location)
        }
    }

    private fun checkLocationOnRoute(userLocation: Location) {
        // A newer fix replaces the check of the one before it.
        onActiveRideModeDisposable.clear()
        // The pipeline tests whether the fix is on the route, drops off-route results, finds the
        // nearest RoadInfo and renders it on the main thread.
        val disposable = Observable.just(userLocation)
            .subscribeOn(Schedulers.io())
            // Check if the location lies on one of the route polylines
            .map { _ ->
                val inside = LatLng(userLocation.latitude, userLocation.longitude)
                // If the polylines are not loaded yet, control falls through to onRoute = false
                // and the chain emits false.
                if (DataProvider.polylineListReady) {
                    DataProvider.polylineList.forEach { polyline ->
                        if (PolyUtil.isLocationOnPath(inside, polyline.points, true, ON_ROUTE_TOLERANCE)) {
                            onRoute = true
                            // forEach is inline, so return@map leaves the map lambda at the first
                            // matching polyline without testing the rest.
                            return@map true
                        }
                    }
                }
                // Off-route results are filtered out below; the off-route display is produced by
                // changeTitle on its next tick, when it reads this flag.
                onRoute = false
                return@map false
            }
            // Continue only when the user is on the route
            .filter { inRange -> inRange }
            // Get closest road information object
            .map<RoadInfo> { _ ->
                var dist: Float
                // Starting distance of 10,000,000 m; any closer point replaces it, and the strict
                // comparison keeps the first of equally distant points.
                var closestObjectDist = 10000000f
                var closestObject: RoadInfo? = null
                // One Location is reused and overwritten for each candidate instead of being
                // created per entry.
                val location = Location(LocationManager.GPS_PROVIDER)
                DataProvider.roadInfoList.forEach { obj ->
                    location.latitude = obj.latitude.toDouble()
                    location.longitude = obj.longitude.toDouble()
                    // distanceTo returns meters; for example, a point 35.2 m away replaces a
                    // current best of 80.0 m.
                    dist = userLocation.distanceTo(location)
                    if (closestObjectDist > dist) {
                        closestObjectDist = dist
                        closestObject = obj
                    }
                }
                closestObject
            }
            // Update object display
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { }
            .subscribe { obj ->
                updateRoadInformation(obj)
            }
        // Kept in onActiveRideModeDisposable, which activeRideMode(false) does not dispose; it is
        // cleared with the view.
        disposable.disposeWith(onActiveRideModeDisposable)
    }

    // Update road information properties and value views
    private fun updateRoadInformation(roadInfo: RoadInfo? = null) {
        // Resets the ids to their defaults when called with no object, as changeTitle does, or
        // when the rider is off the route.
        if (onRoute && roadInfo != null) {
            width = roadInfo.widthId
            traffic = roadInfo.trafficVolumeId
            direction = roadInfo.isBidirectional
            trafficSpeed = roadInfo.speedLimitId
            val activity = activity
            if (activity != null) {
                // Detects a return from the off-route state by comparing the title text with the
                // not_on_route string. Example: off the route, the title reads not-on-route and
                // the timer is stopped; the next on-route result sets back_on_route, resets
                // titleIndex to 0 and restarts the timer, so 5 s later the title shows value_1.
                if (requireView().findViewById<TextView>(R.id.title_1).text == activity.getCompatString(R.string.not_on_route)) {
                    titleIndex = 0
                    requireView().findViewById<TextView>(R.id.title_1).text = activity.getCompatString(R.string.back_on_route)
                    requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorTitle1))
                    activeTitleChange(true)
                }
            }
        } else {
            width = RoadInfo.WIDTH_ID_DEFAULT
            traffic = RoadInfo.TRAFFIC_ID_DEFAULT
            direction = RoadInfo.DIRECTION_ID_DEFAULT
            trafficSpeed = RoadInfo.TRAFFIC_SPEED_ID_DEFAULT
        }
        // The views are always rerendered, showing either the real values or the defaults.
        setWidth(width)
        setTraffic(traffic)
        setDirection(direction)
        setTrafficSpeed(trafficSpeed)
    }

    // Title change task
    private fun changeTitle() {
        // Wraps the index: at 4 it becomes 5, which is greater than 4, so it resets to 1.
        if (++titleIndex > 4) titleIndex = 1
        val activity = activity ?: return
        // On the route, each tick copies one value's text into the title, using that value's
        // color.
        if (onRoute) {
            when (titleIndex) {
                1 -> {
                    requireView().findViewById<TextView>(R.id.title_1).text = requireView().findViewById<TextView>(R.id.value_1).text
                    requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorWidth))
                }
                2 -> {
                    requireView().findViewById<TextView>(R.id.title_1).text = requireView().findViewById<TextView>(R.id.value_2).text
                    requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorTraffic))
                }
                3 -> {
                    requireView().findViewById<TextView>(R.id.title_1).text = requireView().findViewById<TextView>(R.id.value_3).text
                    requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorDirection))
                }
                4 -> {
                    requireView().findViewById<TextView>(R.id.title_1).text = requireView().findViewById<TextView>(R.id.value_4).text
                    requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorTrafficSpeed))
                }
            }
        } else {
            // Off the route, the title shows not_on_route, the timer stops so the message stays,
            // and the values fall back to their defaults.
            requireView().findViewById<TextView>(R.id.title_1).text = activity.getCompatString(R.string.not_on_route)
            requireView().findViewById<TextView>(R.id.title_1).setTextColor(activity.getCompatColor(R.color.colorTitle8))
            if (activeTitleChange) {
                activeTitleChange(false)
            }
            updateRoadInformation()
        }
    }

    /**
     * Maps a width id to its string in value_1; an id that matches no listed constant leaves the
     * view unchanged.
     */
    private fun setWidth(value: Int) {
        when (value) {
            RoadInfo.WIDTH_ID_MODE_THAN_5M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_more_than_5m)
            RoadInfo.WIDTH_ID_3_0M_TO_4_9M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_3_0m_to_4_9m)
            RoadInfo.WIDTH_ID_2_0M_TO_2_9M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_2_0m_to_2_9m)
            RoadInfo.WIDTH_ID_1_5M_TO_1_9M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_1_5m_to_1_9m)
            RoadInfo.WIDTH_ID_1_0M_TO_1_4M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_1_0m_to_1_4m)
            RoadInfo.WIDTH_ID_LESS_THAN_1M -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_less_than_1m)
            RoadInfo.WIDTH_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value_1).text = getString(R.string.active_ride_width_default)
        }
    }

    /**
     * Maps a traffic-volume id to its string in value_2; an unlisted id leaves the view unchanged.
     */
    private fun setTraffic(value: Int) {
        when (value) {
            RoadInfo.TRAFFIC_ID_MORE_THAN_10K -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_more_than_10k)
            RoadInfo.TRAFFIC_ID_4001_10000 -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_4001_10000)
            RoadInfo.TRAFFIC_ID_2001_4000 -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_2001_4000)
            RoadInfo.TRAFFIC_ID_501_2000 -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_501_2000)
            RoadInfo.TRAFFIC_ID_1_500 -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_1_500)
            RoadInfo.TRAFFIC_ID_TRAFFIC_FREE -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_traffic_free)
            RoadInfo.TRAFFIC_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value_2).text = getString(R.string.active_ride_traffic_default)
        }
    }

    /**
     * Maps a direction id to its string in value_3; an unlisted id leaves the view unchanged.
     */
    private fun setDirection(value: Int) {
        when (value) {
            RoadInfo.DIRECTION_ID_TWO_WAY -> requireView().findViewById<TextView>(R.id.value_3).text = getString(R.string.active_ride_direction_two_way)
            RoadInfo.DIRECTION_ID_ONE_WAY -> requireView().findViewById<TextView>(R.id.value_3).text = getString(R.string.active_ride_direction_one_way)
            RoadInfo.DIRECTION_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value_3).text = getString(R.string.active_ride_direction_default)
        }
    }

    /**
     * Maps a speed-limit id to its string in value_4; an unlisted id leaves the view unchanged.
     */
    private fun setTrafficSpeed(value: Int) {
        when (value) {
            RoadInfo.TRAFFIC_SPEED_ID_OVER_80KM_H -> requireView().findViewById<TextView>(R.id.value_4).text = getString(R.string.active_ride_traffic_speed_over_80km_h)
            RoadInfo.TRAFFIC_SPEED_ID_51_TO_79KM_H -> requireView().findViewById<TextView>(R.id.value_4).text = getString(R.string.active_ride_traffic_speed_51_to_79km_h)
            RoadInfo.TRAFFIC_SPEED_ID_31_TO_50KM_H -> requireView().findViewById<TextView>(R.id.value_4).text = getString(R.string.active_ride_traffic_speed_31_to_50km_h)
            RoadInfo.TRAFFIC_SPEED_ID_LESS_30KM_H -> requireView().findViewById<TextView>(R.id.value_4).text = getString(R.string.active_ride_traffic_speed_less_30km_h)
            RoadInfo.TRAFFIC_SPEED_ID_DEFAULT -> requireView().findViewById<TextView>(R.id.value_4).text = getString(R.string.active_ride_traffic_speed_default)
        }
    }
}
