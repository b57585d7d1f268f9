/*
 * Runs the single map screen as a small state machine whose states are the default map, the POI
 * filter, mobility info points, road info, eco velo regions and an active ride. FAB clicks, map
 * and marker clicks, back presses and a restored bundle all push a state into one BehaviorSubject.
 * Its subscriber, created only in onMapReady, runs the handler for the new state while appState
 * still holds the old one, so each handler picks its transition from the previous state. Device
 * positions from PositionFragment redraw the user marker and are cached in Prefs, and on the next
 * launch that cached location picks the first camera target.
 */
package com.jaldetix.eurovelo6

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.jaldetix.eurovelo6.active_ride.ActiveRideBottomPanelFragment
import com.jaldetix.eurovelo6.active_ride.ActiveRideTopPanelFragment
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.jaldetix.eurovelo6.database.observePolylineList
import com.jaldetix.eurovelo6.eco_velo.EcoVeloBottomPanelFragment
import com.jaldetix.eurovelo6.google.maps.*
import com.jaldetix.eurovelo6.helpers.*
import com.jaldetix.eurovelo6.info_points.InfoPointsBottomPanelFragment
import com.jaldetix.eurovelo6.poi_categories.PoiCategoriesBottomPanelFragment
import com.jaldetix.eurovelo6.position.Position
import com.jaldetix.eurovelo6.position.PositionFragment
import com.jaldetix.eurovelo6.road_info.RoadInfoBottomPanelFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.pixplicity.easyprefs.library.Prefs
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.activity_maps.*
import java.util.concurrent.TimeUnit

/**
 * Implements the map callbacks and the callback interface of each panel fragment, so those
 * fragments can ask this activity to draw their pins on the shared map.
 */
class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener, PositionFragment.FragmentCallbacks, RoadInfoBottomPanelFragment.FragmentCallbacks,
        PoiCategoriesBottomPanelFragment.FragmentCallbacks, InfoPointsBottomPanelFragment.FragmentCallbacks, EcoVeloBottomPanelFragment.FragmentCallbacks {

    companion object {
        /**
         * welcomeDialog reads this flag with a default of true and writes false right away, so the
         * welcome screen opens only on the first start.
         */
        private const val PREF_APP_FIRST_START = "PREF_APP_FIRST_START"
        private const val EXTRA_APP_STATE = "EXTRA_APP_STATE"

        /**
         * State codes stored in appState and saved as a plain int under EXTRA_APP_STATE, so their
         * values must stay stable across recreation.
         */
        private const val STATE_DEFAULT = 0
        private const val STATE_POI_FILTER = 1
        private const val STATE_POI_MOBILITY = 2
        private const val STATE_ROAD_INFO = 3
        private const val STATE_ACTIVE_RIDE = 4
        private const val STATE_ECO_VELO = 5

        /**
         * At a zoom of 14 or more, a map click counts as on a route within 50 meters. Each zoom
         * level below 14 doubles that distance, so zoom 12 gives 14 to 13 (100 m), then 13 to 12
         * (200 m).
         */
        private const val TOLERANCE_POLYLINE_LOWEST_ZOOM = 14f
        private const val TOLERANCE_POLYLINE_LOWEST_METERS = 50.0

        /**
         * getLocationInPrefs reads these keys back with a default of 0.0 and treats 0.0 in either
         * one as no saved location.
         */
        private const val PREF_DEVICE_LOCATION_LATITUDE = "PREF_DEVICE_LOCATION_LATITUDE"
        private const val PREF_DEVICE_LOCATION_LONGITUDE = "PREF_DEVICE_LOCATION_LONGITUDE"
    }

    private var dataProvider: EV6ViewModel? = null
    private var googleMap: GoogleMap? = null
    private var positionFragment: PositionFragment? = null
    /**
     * Holds the location saved during an earlier run, read once in onCreate. onMapReady uses it to
     * pick between centering on it and showing the whole route.
     */
    private var prefLocation: Location? = null

    /**
     * Changed only by the subscriber in onMapReady, after the handler for the new state has run.
     * During a handler it therefore still holds the previous state.
     */
    private var appState: Int = STATE_DEFAULT
    /**
     * A BehaviorSubject replays the latest value, so the state restored in onCreate reaches the
     * handlers once onMapReady subscribes.
     */
    private val appStateChangeSubject = BehaviorSubject.create<Int>()
    /**
     * Filled by setupFragments from the layout with safe casts, so each one is null if its
     * container is missing or holds another fragment type. Every use goes through ?. for that
     * reason.
     */
    private var activeRideTopPanelFragment: ActiveRideTopPanelFragment? = null
    private var activeRideBottomPanelFragment: ActiveRideBottomPanelFragment? = null
    private var roadInfoBottomPanelFragment: RoadInfoBottomPanelFragment? = null
    private var poiCategoriesBottomPanelFragment: PoiCategoriesBottomPanelFragment? = null
    private var infoPointsBottomPanelFragment: InfoPointsBottomPanelFragment? = null
    private var ecoVeloBottomPanelFragment: EcoVeloBottomPanelFragment? = null

    /**
     * Holds subscriptions that must live as long as the activity, and is disposed only in
     * onDestroy.
     */
    private val onDestroyDisposable = CompositeDisposable()
    /**
     * Replaced on every map click outside an active ride, which cancels the marker and camera work
     * that the panel callbacks added for the previous click. It is a var because a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private var onGoogleMapClickDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)

        // Prefs must be built before getLocationInPrefs and welcomeDialog read from it just below.
        Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .build()
        prefLocation = getLocationInPrefs()

        // Asks for the map asynchronously, so onMapReady and the state subscriber run later than
        // the rest of onCreate.
        setupFragments()
        bindActions()
        // Runs before any state handler can call slideInFromBottom on the same panel container.
        bottomPanels?.positionBellowScreen(context = this)
        // A restored state pushed here waits in the BehaviorSubject until onMapReady subscribes.
        // Its handler then sees appState at its initial STATE_DEFAULT value, so the restore
        // follows the path for leaving the default state.
        updateValuesFromBundle(savedInstanceState)
        welcomeDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_APP_STATE, appState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Each panel fragment decides whether it used the back press itself, and a missing fragment
     * counts as ready to exit. From any state other than the default, an exit returns to the
     * default state; only the default state lets the system handle back.
     */
    override fun onBackPressed() {
        val intendToExit: Boolean
        when (appState) {
            STATE_POI_FILTER -> {
                intendToExit = poiCategoriesBottomPanelFragment?.onBackPressed() ?: true
            }
            STATE_POI_MOBILITY -> {
                intendToExit = infoPointsBottomPanelFragment?.onBackPressed() ?: true
            }
            STATE_ROAD_INFO -> {
                intendToExit = roadInfoBottomPanelFragment?.onBackPressed() ?: true
            }
            STATE_ECO_VELO -> {
                intendToExit = ecoVeloBottomPanelFragment?.onBackPressed() ?: true
            }
            else -> {
                intendToExit = true
            }
        }
        if (intendToExit) {
            when (appState) {
                STATE_POI_FILTER, STATE_POI_MOBILITY, STATE_ROAD_INFO, STATE_ACTIVE_RIDE, STATE_ECO_VELO -> appStateChangeSubject.onNext(STATE_DEFAULT)
                else -> super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Disposing the subscriptions first stops pending marker, camera and dialog work before
        // the shared Markers and DataProvider objects are torn down.
        onGoogleMapClickDisposable.dispose()
        onDestroyDisposable.dispose()
        Markers.onDestroy()
        DataProvider.onDestroy()
        super.onDestroy()
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
        googleMap?.setOnMapClickListener(this)
        googleMap?.setOnMarkerClickListener(this)
        googleMap?.uiSettings?.isCompassEnabled = false  // do not show default compass
        googleMap?.uiSettings?.isMapToolbarEnabled = false  // do not show native toolbar

        // Initially move camera show user location or whole route if user location unknown
        if (prefLocation == null) {
            googleMap?.let {
                // The camera work is added to the activity-lifetime container, so a later map
                // click does not cancel it.
                it.moveCameraOnWholeRoute(compositeDisposable = onDestroyDisposable)
            }
        } else {
            googleMap?.let {
                it.moveCameraOnLocation(prefLocation!!, compositeDisposable = onDestroyDisposable)
            }
        }

        // Observe data, draw polylines
        dataProvider?.observePolylineList(lifecycleOwner = this, context = this,
                googleMap = googleMap, compositeDisposable = onDestroyDisposable)
        // Request last known device position
        positionFragment?.requestLastKnownLocation()

        // Monitor app state, load fragments accordingly
        appStateChangeSubject.subscribe(Consumer<Int> { state ->
            when (state) {
                // BehaviorSubject emits synchronously on the calling thread, so each onNext in
                // this class finishes its handler and updates appState before returning. Because
                // only the latest value is replayed, a state pushed before the map was ready
                // replaces any earlier ones.
                STATE_DEFAULT -> onAppStateChangedDefault()
                STATE_POI_FILTER -> onAppStateChangedPoiFilter()
                STATE_POI_MOBILITY -> onAppStateChangedPoiMobility()
                STATE_ECO_VELO -> onAppStateChangedEcoVelo()
                STATE_ROAD_INFO -> onAppStateChangedRoadInfo()
                STATE_ACTIVE_RIDE -> onAppStateChangedActiveRide()
            }
            // Set after the handler so that the handler can still read the previous state.
            appState = state
        }).disposeWith(onDestroyDisposable)
    }

    /**
     * Decides whether a tap lands on the route. A tap on the route closes any POI, mobility or eco
     * velo panel and moves to road info; a tap elsewhere lets the open panel decide whether to
     * return to the default state.
     */
    override fun onMapClick(latLng: LatLng?) {
        if (appState == STATE_ACTIVE_RIDE) {  // ignore map touches on Active Ride mode
            return
        }

        // Cancels work from the previous click before the new click's panel callbacks add theirs
        // to the fresh container.
        onGoogleMapClickDisposable.dispose()
        onGoogleMapClickDisposable = CompositeDisposable()

        // Adjust polyline detect tolerance according to current camera zoom level
        val currentZoom = googleMap?.cameraPosition?.zoom
        var currentTolerance = TOLERANCE_POLYLINE_LOWEST_METERS
        // The test also covers a zoom of exactly 14, where the loop does not run and the tolerance
        // stays at 50 m. A fractional zoom such as 12.5 stops at 12 and also gives 200 m.
        if (currentZoom != null && !(currentZoom > TOLERANCE_POLYLINE_LOWEST_ZOOM)) {
            // currentZoom is lower than TOLERANCE_POLYLINE_LOWEST_ZOOM, increase tolerance exponentially
            var zoom = TOLERANCE_POLYLINE_LOWEST_ZOOM
            while (zoom > currentZoom) {
                zoom--
                currentTolerance *= 2
            }
        }
        if (currentTolerance < TOLERANCE_POLYLINE_LOWEST_METERS) {
            currentTolerance = TOLERANCE_POLYLINE_LOWEST_METERS
        }

        // Check if clicked point is close enough to any polyline
        var onPolyline = false
        if (latLng != null) {
            // If the polylines are not loaded yet, every tap is handled as a tap off the route.
            if (DataProvider.polylineListReady) {
                for (polyline: PolylineOptions in DataProvider.polylineList) {
                    // Tests the tap against each route polyline in turn, with the tolerance in
                    // meters along geodesic segments, and stops at the first match.
                    if (PolyUtil.isLocationOnPath(latLng /* point    */,
                                    polyline.points /* polyline */,
                                    true                 /* geodesic */,
                                    currentTolerance)) {
                        onPolyline = true
                        break
                    }
                }
            }

            if (onPolyline) {
                // The tapped point is stored in the shared Markers object before any panel or
                // state change below runs.
                Markers.roadInfoLocation = Location(LocationManager.GPS_PROVIDER).apply {  // update marker position
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }
            }
        }

        if (onPolyline) {  // clicked point is close to polyline
            // In the panel states, the open panel is hidden and its markers are redrawn through
            // the setup call with no list. In road info, the open panel refreshes its own content
            // instead of the state changing.
            when (appState) {
                STATE_POI_FILTER -> {
                    poiCategoriesBottomPanelFragment?.hide()
                    googleMap?.let { it.setupPoiMarkers(this, compositeDisposable = onDestroyDisposable) }
                }
                STATE_POI_MOBILITY -> {
                    infoPointsBottomPanelFragment?.hide()
                    googleMap?.let { it.setupInfoPointMarkers(compositeDisposable = onDestroyDisposable) }
                }
                STATE_ECO_VELO -> {
                    ecoVeloBottomPanelFragment?.hide()
                    googleMap?.let { it.setupEcoVeloMarkers(compositeDisposable = onDestroyDisposable) }
                }
                STATE_ROAD_INFO -> {  // road info already displayed, update content
                    roadInfoBottomPanelFragment?.onPolylineClick()
                }
            }
            if (appState != STATE_ROAD_INFO) {  // trigger go to road info
                appStateChangeSubject.onNext(STATE_ROAD_INFO)
            }
        } else {  // point is not close to any polyline
            // With no matching case, as in the default state, the tap still pushes STATE_DEFAULT.
            // That handler then only slides the bottom panels out.
            var intendToExit = true
            when (appState) {
                // Each panel's onMapClick returns false to stay open, for example to clear its own
                // selection first. A null fragment counts as true.
                STATE_POI_FILTER -> intendToExit = poiCategoriesBottomPanelFragment?.onMapClick() ?: true
                STATE_POI_MOBILITY -> intendToExit = infoPointsBottomPanelFragment?.onMapClick() ?: true
                STATE_ROAD_INFO -> intendToExit = roadInfoBottomPanelFragment?.onMapClick() ?: true
                STATE_ECO_VELO -> intendToExit = ecoVeloBottomPanelFragment?.onMapClick() ?: true
            }
            if (intendToExit) {  // go to normal state
                appStateChangeSubject.onNext(STATE_DEFAULT)
            }
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, so the map shows no info window and does not move the
        // camera for the user's own marker.
        if (marker.isUserLocationMarker()) {
            return true  // user was clicked; suppress, do not show info window
        }

        when (appState) {
            // Only the open panel gets the marker; in the default and active ride states no panel
            // is told.
            STATE_POI_FILTER -> poiCategoriesBottomPanelFragment?.onPoiClick(marker)
            STATE_POI_MOBILITY -> infoPointsBottomPanelFragment?.onPoiClick(marker)
            STATE_ROAD_INFO -> roadInfoBottomPanelFragment?.onPoiClick(marker)
            STATE_ECO_VELO -> ecoVeloBottomPanelFragment?.onPoiClick(marker)
        }
        return false  // do not suppress, show info window
    }

    /**
     * Both the one-time last known fix and the ongoing updates go through the same redraw path.
     */
    override fun onLastKnownPositionResult(position: Position) {
        updatePosition(position)
    }

    override fun onPositionUpdate(position: Position) {
        updatePosition(position)
    }

    override fun setupRoadInfoMarker(visibility: Boolean) {
        // Added to the per-click container, so a later map click cancels this marker setup and
        // camera animation.
        googleMap?.let { it.setupRoadInfoMarker(visibility, compositeDisposable = onGoogleMapClickDisposable) }
        googleMap?.let { it.animateCameraOnPolylineClick()?.disposeWith(onGoogleMapClickDisposable) }
    }

    /**
     * The pin callbacks below all use the per-click container, so pins requested for one tap are
     * dropped if the user taps again.
     */
    override fun populateMapWithPoiPins(listPoi: List<Poi>, imageRes: Int) {
        googleMap?.let { it.setupPoiMarkers(this, listPoi, imageRes, onGoogleMapClickDisposable) }
    }

    override fun populateMapWithInfoPointPins(listPoi: List<InfoPoint>) {
        googleMap?.let { it.setupInfoPointMarkers(listPoi, onGoogleMapClickDisposable) }
    }

    override fun populateMapWithRoadWarningPins(listPoi: List<RoadWarning>) {
        googleMap?.let { it.setupRoadWarningMarkers(listPoi, onGoogleMapClickDisposable) }
    }

    override fun populateMapWithEcoVeloPins(listEcoVelo: List<EcoVelo>) {
        googleMap?.let { it.setupEcoVeloMarkers(listEcoVelo, onGoogleMapClickDisposable) }
    }

    /**
     * The flag is cleared before the delay starts, so if the activity is destroyed before the
     * timer fires, the welcome screen is not shown on a later start. The delayed Completable hops
     * back to the main thread to start the activity, and a negative request code means no result
     * is delivered back.
     */
    private fun welcomeDialog(delayInterval: Long = 0) {
        val showDialog = Prefs.getBoolean(PREF_APP_FIRST_START, true)
        Prefs.putBoolean(PREF_APP_FIRST_START, false)

        if (showDialog) {
            Completable.complete()  // delayed without observable
                    .subscribeOn(Schedulers.io())
                    .delay(delayInterval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        startActivityForResult(
                                Intent(this, WelcomeActivity::class.java),
                                -1,
                                null
                        )
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    })
                    .disposeWith(onDestroyDisposable)
        }
    }

    private fun setupFragments() {
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
        // After a recreation the existing PositionFragment is found by its tag and reused.
        // Otherwise a new one is added without a view container, and its commit runs
        // asynchronously.
        positionFragment = supportFragmentManager.findFragmentByTag(PositionFragment.TAG_FRAGMENT) as PositionFragment?
                ?: PositionFragment.newInstance().also {
                    supportFragmentManager.beginTransaction().add(it, PositionFragment.TAG_FRAGMENT).commit()
                }

        activeRideTopPanelFragment = supportFragmentManager.findFragmentById(R.id.activeRideTopPanel) as? ActiveRideTopPanelFragment
        activeRideBottomPanelFragment = supportFragmentManager.findFragmentById(R.id.activeRideBottomPanel) as? ActiveRideBottomPanelFragment
        roadInfoBottomPanelFragment = supportFragmentManager.findFragmentById(R.id.roadInfoBottomPanel) as? RoadInfoBottomPanelFragment
        poiCategoriesBottomPanelFragment = supportFragmentManager.findFragmentById(R.id.poiCategoriesBottomPanel) as? PoiCategoriesBottomPanelFragment
        infoPointsBottomPanelFragment = supportFragmentManager.findFragmentById(R.id.infoPointsBottomPanel) as? InfoPointsBottomPanelFragment
        ecoVeloBottomPanelFragment = supportFragmentManager.findFragmentById(R.id.ecoVeloBottomPanel) as? EcoVeloBottomPanelFragment
    }

    /**
     * Only a non-null location moves the marker, feeds the ride panels and updates the cache. The
     * heading is applied and the user marker redrawn on every call, even when the location is
     * null.
     */
    private fun updatePosition(position: Position) {
        val location = position.location
        if (location != null) {
            Markers.userLocation = location
            // For example, an accuracy of 12.5 m draws a circle with a 12.5 m radius around the
            // user.
            Markers.userRadius = location.accuracy.toDouble()  // radius using meters

            activeRideTopPanelFragment?.setSpeed(location.speed)  // speed using m/s
            activeRideTopPanelFragment?.setAltitude(location.altitude)  // altitude using meters
            activeRideBottomPanelFragment?.update(location)
            // Each fix overwrites the cached coordinates, so the camera opens on the latest fix at
            // the next launch.
            saveLocationInPrefs(location)
            // A fix arriving can mean location permission was just granted, which may make the
            // ride button visible.
            updateLetsRideAvailability()
        }
        Markers.userRotation = position.orientationAngleAzimuth
        googleMap?.let { it.setupUserLocationMarker(this, compositeDisposable = onDestroyDisposable) }
    }

    /**
     * Returns null when either stored coordinate equals 0.0, including when nothing was saved,
     * because 0.0 is also the read default.
     */
    private fun getLocationInPrefs(): Location? {
        val latitude = Prefs.getDouble(PREF_DEVICE_LOCATION_LATITUDE, 0.0)
        val longitude = Prefs.getDouble(PREF_DEVICE_LOCATION_LONGITUDE, 0.0)
        return if (latitude != 0.0 && longitude != 0.0) Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
        } else null
    }

    private fun saveLocationInPrefs(location: Location) {
        Prefs.putDouble(PREF_DEVICE_LOCATION_LATITUDE, location.latitude)
        Prefs.putDouble(PREF_DEVICE_LOCATION_LONGITUDE, location.longitude)
    }

    private fun updateValuesFromBundle(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            return
        }
        // keySet is checked because getInt would return STATE_DEFAULT for a missing key, which
        // would push a state change that was never saved.
        if (savedInstanceState.keySet().contains(EXTRA_APP_STATE)) {  // appState initialization
            appStateChangeSubject.onNext(savedInstanceState.getInt(EXTRA_APP_STATE, STATE_DEFAULT))
        }
    }

    /**
     * Each toggle FAB pushes its own state, or STATE_DEFAULT when that state is already active.
     * All click subscriptions live until onDestroy.
     */
    private fun bindActions() {
        fabHelp?.clicks()?.subscribe {
            startActivityForResult(
                    Intent(this, AboutActivity::class.java),
                    -1,
                    null
            )
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }?.disposeWith(onDestroyDisposable)

        fabExit?.clicks()?.subscribe { appStateChangeSubject.onNext(STATE_DEFAULT) }?.disposeWith(onDestroyDisposable)

        fabFilterPoi?.clicks()?.subscribe {
            if (appState == STATE_POI_FILTER) {
                appStateChangeSubject.onNext(STATE_DEFAULT)
            } else {
                appStateChangeSubject.onNext(STATE_POI_FILTER)
            }
        }?.disposeWith(onDestroyDisposable)

        fabMobilityInfoPoints?.clicks()?.subscribe {
            if (appState == STATE_POI_MOBILITY) {
                appStateChangeSubject.onNext(STATE_DEFAULT)
            } else {
                appStateChangeSubject.onNext(STATE_POI_MOBILITY)
            }
        }?.disposeWith(onDestroyDisposable)

        fabEcoVeloRegions?.clicks()?.subscribe {
            if (appState == STATE_ECO_VELO) {
                appStateChangeSubject.onNext(STATE_DEFAULT)
            } else {
                appStateChangeSubject.onNext(STATE_ECO_VELO)
            }
        }?.disposeWith(onDestroyDisposable)

        // onAppStateChangedActiveRide animates the camera and slides in its panels only when the
        // previous state is the default one. From any other state, default is pushed first; it
        // completes synchronously and sets appState to STATE_DEFAULT before the ride state is
        // pushed.
        buttonLetsRide?.clicks()?.subscribe {
            if (appState != STATE_DEFAULT) {
                appStateChangeSubject.onNext(STATE_DEFAULT)  // instantly reset to default; immediately before
                appStateChangeSubject.onNext(STATE_ACTIVE_RIDE)  // trigger transition and, finally, new state
            } else {
                appStateChangeSubject.onNext(STATE_ACTIVE_RIDE)
            }
        }?.disposeWith(onDestroyDisposable)
    }

    /**
     * Restores the FAB icons and undoes the previous state's camera padding and markers. The panel
     * fragments are hidden only after the slide-out animation ends, so they stay visible while the
     * animation runs.
     */
    private fun onAppStateChangedDefault() {
        fabFilterPoi?.show()
        fabFilterPoi?.setImageResource(R.drawable.icon_fab_poi_filter_normal)
        fabMobilityInfoPoints?.setImageResource(R.drawable.icon_fab_info_points_normal)
        fabEcoVeloRegions?.setImageResource(R.drawable.icon_fab_ecovelo_regions_normal)
        when (appState) {
            STATE_POI_FILTER -> {
                googleMap?.let {
                    // Leaving a panel state passes the panel height first and 0 second, the
                    // reverse of the (0, height) call used when entering one.
                    it.animateCameraForBottomPadding(bottomPanels?.height ?: 0, 0)?.disposeWith(onDestroyDisposable)
                }
                googleMap?.let { it.setupPoiMarkers(this, compositeDisposable = onDestroyDisposable) }
            }
            STATE_POI_MOBILITY -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(bottomPanels?.height ?: 0, 0)?.disposeWith(onDestroyDisposable)
                }
                googleMap?.let { it.setupInfoPointMarkers(compositeDisposable = onDestroyDisposable) }
            }
            STATE_ROAD_INFO -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(bottomPanels?.height ?: 0, 0)?.disposeWith(onDestroyDisposable)
                }
                googleMap?.let { it.setupRoadInfoMarker(false, compositeDisposable = onDestroyDisposable) }
                // The road warning markers go into the per-click container, so the next map click
                // cancels this redraw.
                googleMap?.let { it.setupRoadWarningMarkers(compositeDisposable = onGoogleMapClickDisposable) }
            }
            // Leaving a ride resets the map padding set on entry and switches the position
            // fragment back out of intensive mode.
            STATE_ACTIVE_RIDE -> {
                activeRideTopPanelFragment?.hide()
                fabExit?.hide()
                positionFragment?.setModeEconomic()
                googleMap?.setPaddingBeforeMove(0, 0, 0, 0)
                googleMap?.let { it.animateCameraForCurrentPadding()?.disposeWith(onDestroyDisposable) }
                googleMap?.let { it.positionCameraOffActiveRide() }
            }
            STATE_ECO_VELO -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(bottomPanels?.height ?: 0, 0)?.disposeWith(onDestroyDisposable)
                }
                googleMap?.let { it.setupEcoVeloMarkers(compositeDisposable = onDestroyDisposable) }
            }
        }
        bottomPanels?.slideOutToBottom(this)?.withEndAction { changeToDefaultEndAction() }
    }

    /**
     * Runs when the slide-out animation ends, after the subscriber has already set appState to
     * STATE_DEFAULT, so updateLetsRideAvailability sees the new state.
     */
    private fun changeToDefaultEndAction() {
        fabMobilityInfoPoints?.visibility = View.VISIBLE
        fabEcoVeloRegions?.visibility = View.VISIBLE
        updateLetsRideAvailability()

        roadInfoBottomPanelFragment?.hide()
        infoPointsBottomPanelFragment?.hide()
        ecoVeloBottomPanelFragment?.hide()
        poiCategoriesBottomPanelFragment?.hide()
        activeRideBottomPanelFragment?.hide()
    }

    private fun updateLetsRideAvailability() {
        val isRideStartAvailable = positionFragment?.isPermissionGranted() ?: false
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        buttonLetsRide?.visibility = if (isRideStartAvailable && appState != STATE_ACTIVE_RIDE) View.VISIBLE else View.INVISIBLE
    }

    /**
     * From the default state, the camera padding grows to the panel height and the panel container
     * slides in. From another panel state, the container is already up, so only the old panel and
     * its markers are cleaned up. Pushing the same state again matches no case.
     */
    private fun onAppStateChangedPoiFilter() {
        poiCategoriesBottomPanelFragment?.show()
        fabFilterPoi?.setImageResource(R.drawable.icon_fab_poi_filter_selected)
        when (appState) {
            STATE_DEFAULT -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(0, bottomPanels?.height ?: 0)?.disposeWith(onDestroyDisposable)
                }
                bottomPanels?.slideInFromBottom()
            }
            STATE_POI_MOBILITY -> {
                changeFromPoiMobility()
            }
            STATE_ROAD_INFO -> {
                changeFromRoadInfo()
            }
            STATE_ECO_VELO -> {
                changeFromEcoVelo()
            }
            STATE_ACTIVE_RIDE -> {
                changeFromActiveRide()
            }
        }
    }

    /**
     * Follows the same transitions as the POI filter handler, but for the mobility info points
     * panel.
     */
    private fun onAppStateChangedPoiMobility() {
        infoPointsBottomPanelFragment?.show()
        fabMobilityInfoPoints?.setImageResource(R.drawable.icon_fab_info_points_selected)
        when (appState) {
            STATE_DEFAULT -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(0, bottomPanels?.height ?: 0)?.disposeWith(onDestroyDisposable)
                }
                bottomPanels?.slideInFromBottom()
            }
            STATE_POI_FILTER -> {
                changeFromPoiFilter()
            }
            STATE_ROAD_INFO -> {
                changeFromRoadInfo()
            }
            STATE_ECO_VELO -> {
                changeFromEcoVelo()
            }
            STATE_ACTIVE_RIDE -> {
                changeFromActiveRide()
            }
        }
    }

    /**
     * Follows the same transitions as the POI filter handler, but for the eco velo regions panel.
     */
    private fun onAppStateChangedEcoVelo() {
        ecoVeloBottomPanelFragment?.show()
        fabEcoVeloRegions?.setImageResource(R.drawable.icon_fab_ecovelo_regions_selected)
        when (appState) {
            STATE_DEFAULT -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(0, bottomPanels?.height ?: 0)?.disposeWith(onDestroyDisposable)
                }
                bottomPanels?.slideInFromBottom()
            }
            STATE_POI_FILTER -> {
                changeFromPoiFilter()
            }
            STATE_POI_MOBILITY -> {
                changeFromPoiMobility()
            }
            STATE_ROAD_INFO -> {
                changeFromRoadInfo()
            }
            STATE_ACTIVE_RIDE -> {
                changeFromActiveRide()
            }
        }
    }

    /**
     * Unlike the other panel states, this one sets no FAB icon, because no FAB toggles road info.
     */
    private fun onAppStateChangedRoadInfo() {
        roadInfoBottomPanelFragment?.show()
        when (appState) {
            STATE_DEFAULT -> {
                googleMap?.let {
                    it.animateCameraForBottomPadding(0, bottomPanels?.height ?: 0)?.disposeWith(onDestroyDisposable)
                }
                bottomPanels?.slideInFromBottom()
            }
            STATE_POI_FILTER -> {
                changeFromPoiFilter()
            }
            STATE_POI_MOBILITY -> {
                changeFromPoiMobility()
            }
            STATE_ECO_VELO -> {
                changeFromEcoVelo()
            }
            STATE_ACTIVE_RIDE -> {
                changeFromActiveRide()
            }
        }
    }

    private fun onAppStateChangedActiveRide() {
        // Saved before any change, even though only the subscriber changes appState.
        val previousAppState = appState
        activeRideTopPanelFragment?.show()
        activeRideBottomPanelFragment?.show()
        fabFilterPoi?.hide()
        fabExit?.show()
        fabMobilityInfoPoints?.visibility = View.INVISIBLE
        fabEcoVeloRegions?.visibility = View.INVISIBLE
        buttonLetsRide?.visibility = View.INVISIBLE
        // Switches the position fragment to intensive mode for the whole ride;
        // onAppStateChangedDefault switches it back to economic mode.
        positionFragment?.setModeIntensive()
        googleMap?.setPaddingBeforeMove(0, 0, 0, bottomPanels?.height ?: 0)
        // Only the default state animates the camera and slides the panels in. The two-step push
        // from buttonLetsRide makes sure every ride starts from the default state.
        if (previousAppState == STATE_DEFAULT) {
            googleMap?.let { it.animateCameraForCurrentPadding()?.disposeWith(onDestroyDisposable) }
            bottomPanels?.slideInFromBottom()?.withEndAction {
                // Once the panels are in place, the padding reserves the panel height at both the
                // top and bottom of the map before the camera is placed for the ride.
                googleMap?.setPadding(0, bottomPanels?.height ?: 0, 0, bottomPanels?.height ?: 0)
                googleMap?.let { it.positionCameraOnActiveRide() }
            }
        }
    }

    /**
     * Each changeFrom helper hides the panel being left and redraws its markers through a setup
     * call with no list, while the new state's panel is shown by its own handler.
     */
    private fun changeFromRoadInfo() {
        roadInfoBottomPanelFragment?.hide()
        googleMap?.let { it.setupRoadInfoMarker(false, compositeDisposable = onDestroyDisposable) }
        googleMap?.let { it.setupRoadWarningMarkers(compositeDisposable = onGoogleMapClickDisposable) }
    }

    private fun changeFromPoiMobility() {
        infoPointsBottomPanelFragment?.hide()
        fabMobilityInfoPoints?.setImageResource(R.drawable.icon_fab_info_points_normal)
        googleMap?.let { it.setupInfoPointMarkers(compositeDisposable = onDestroyDisposable) }
    }

    private fun changeFromEcoVelo() {
        ecoVeloBottomPanelFragment?.hide()
        fabEcoVeloRegions?.setImageResource(R.drawable.icon_fab_ecovelo_regions_normal)
        googleMap?.let { it.setupEcoVeloMarkers(compositeDisposable = onDestroyDisposable) }
    }

    private fun changeFromPoiFilter() {
        poiCategoriesBottomPanelFragment?.hide()
        fabFilterPoi?.setImageResource(R.drawable.icon_fab_poi_filter_normal)
        googleMap?.let { it.setupPoiMarkers(this, compositeDisposable = onDestroyDisposable) }
    }

    /**
     * Shows the FABs again that onAppStateChangedActiveRide hid when the ride started.
     */
    private fun changeFromActiveRide() {
        activeRideTopPanelFragment?.hide()
        activeRideBottomPanelFragment?.hide()
        fabExit?.hide()
        fabHelp?.show()
        fabFilterPoi?.show()
    }
}
