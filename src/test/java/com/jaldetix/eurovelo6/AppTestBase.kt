package com.jaldetix.eurovelo6

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.jaldetix.eurovelo6.database.DataProvider
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import com.jaldetix.eurovelo6.database.EV6RoomDatabase
import com.jaldetix.eurovelo6.google.maps.Markers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/**
 * Runs the app as it joins itself: the bundled database, the stand-ins from stubs/, location
 * permission granted. RxJava's io and computation work runs on a test clock, Room's queries on
 * their own threads.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    protected val scheduler = TestScheduler()
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected lateinit var controller: ActivityController<MapsActivity>
    protected val maps: MapsActivity get() = controller.get()
    protected lateinit var map: GoogleMap
    private var fixes = 0L

    @Before
    fun setUpApp() {
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDownApp() {
        RxJavaPlugins.reset()
        Markers.onDestroy()
        DataProvider.onDestroy()
        DistanceAlgorithm.routePoints.clear()
        DistanceAlgorithm.northTrack.clear()
        DistanceAlgorithm.southTrack.clear()
        // The database is a process-wide singleton; each test gets its own application and file.
        with(EV6RoomDatabase::class.java.getDeclaredField("INSTANCE")) {
            isAccessible = true
            (get(null) as EV6RoomDatabase?)?.close()
            set(null, null)
        }
    }

    /** Runs due work on the test clock and the main looper until [done], waiting for Room's threads. */
    protected fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            scheduler.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
        }
    }

    protected fun advance(millis: Long) {
        scheduler.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the map screen and waits until the route is drawn and every panel's data is loaded. */
    protected fun startMaps(controller: ActivityController<MapsActivity> = Robolectric.buildActivity(MapsActivity::class.java)) {
        this.controller = controller.setup()
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitFor {
            advance(500)
            DataProvider.polylineListReady && DataProvider.roadInfoList.isNotEmpty() && DataProvider.roadWarningList.isNotEmpty() &&
                DataProvider.infoPointList.isNotEmpty() && DataProvider.ecoVeloList.isNotEmpty()
        }
    }

    /** Gives the GPS provider a fix, as a device would, and waits until the map screen has it. */
    protected fun fix(latitude: Double, longitude: Double, speed: Float = 0f, altitude: Double = 0.0) {
        val location = Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = 12f
            it.speed = speed
            it.altitude = altitude
            it.time = System.currentTimeMillis()
            // the location manager drops fixes that come faster than the requested interval
            it.elapsedRealtimeNanos = ++fixes * 20_000_000_000L
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        waitFor { Markers.userLocation?.latitude == latitude }
    }
}
