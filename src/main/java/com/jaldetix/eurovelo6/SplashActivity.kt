/*
 * Shows a splash screen for two seconds, then starts MapsActivity with a fade. While it waits, it
 * observes the south and north route points from EV6ViewModel, converts each point to a LatLng and
 * replaces the contents of the shared southTrack and northTrack lists in DistanceAlgorithm. Other
 * code reading those lists then sees the latest data. The timer subscription lives in
 * onStopDisposable and is cleared on stop, so each start runs a fresh timer.
 */
package com.jaldetix.eurovelo6

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jaldetix.eurovelo6.database.DistanceAlgorithm
import com.jaldetix.eurovelo6.database.EV6ViewModel
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {

    companion object {
        private const val DELAY_PERIOD = 2L
    }

    /**
     * onStop calls clear rather than dispose, so this same container accepts the new timer on the
     * next start.
     */
    private val onStopDisposable = CompositeDisposable()

    private var dataProvider: EV6ViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // ViewModelProviders returns the same EV6ViewModel for this activity across configuration
        // changes. The field is null only before this line runs.
        dataProvider = ViewModelProviders.of(this).get(EV6ViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()

        dataProvider?.trackSouth?.observe(this@SplashActivity, Observer<List<SouthRoutePoint>> { data ->
            data
                .map {
                    LatLng(it.latitude, it.longitude)
                }
                .let {
                    // Clearing before addAll makes each emission replace the list rather than
                    // append to it. For example, two emissions of 500 points leave 500 entries,
                    // not 1000.
                    DistanceAlgorithm.southTrack.clear()
                    DistanceAlgorithm.southTrack.addAll(it)
                }
        })
        dataProvider?.trackNorth?.observe(this@SplashActivity, Observer<List<NorthRoutePoint>> { data ->
            data
                .map {
                    LatLng(it.latitude, it.longitude)
                }
                .let {
                    DistanceAlgorithm.northTrack.clear()
                    DistanceAlgorithm.northTrack.addAll(it)
                }
        })

        // Keeps the splash screen up for DELAY_PERIOD (2) seconds, then opens the map on the main
        // thread. Stopping the activity before then cancels the timer, so the map is not opened
        // until the next start.
        Completable.timer(DELAY_PERIOD, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    startMapsActivity()
                },
                {
                    it.printStackTrace()
                })
            .disposeWith(onStopDisposable)
    }

    override fun onStop() {
        super.onStop()
        onStopDisposable.clear()
    }

    private fun startMapsActivity() {
        startActivityForResult(
            Intent(this, MapsActivity::class.java),
            -1,
            null
        )
        // Replaces the default window transition with a fade between the splash and the map.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
