/*
 * Tracks device location through the fused location client and device orientation through motion
 * sensors, and reports both to the host activity through FragmentCallbacks. onCreate restores
 * saved state, starts the location permission request and builds the location callback; onResume
 * starts location updates in the saved mode and registers sensors, and onPause removes both again.
 * Location results and sensor events write into one shared Position instance and hand that same
 * mutable object to the host each time. Location calls do something only after the permission
 * subscription has set the matching permission flag.
 */
package com.jaldetix.eurovelo6.position

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.jaldetix.eurovelo6.helpers.disposeWith
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

class PositionFragment : Fragment(), SensorEventListener {

    /**
     * The host activity must implement this, as onAttach enforces; onLastKnownPositionResult fires
     * on each successful requestLastKnownLocation, onPositionUpdate on every location result and
     * every handled sensor event.
     */
    interface FragmentCallbacks {
        fun onLastKnownPositionResult(position: Position)
        fun onPositionUpdate(position: Position)
    }

    companion object {
        const val TAG_FRAGMENT = "POSITION_FRAGMENT_TAG"

        /**
         * The active mode is saved under this key and read back in onCreate, so after recreation
         * onResume restarts updates at the same rate.
         */
        private const val EXTRA_ACTIVE_MODE = "EXTRA_ACTIVE_MODE"
        private const val ACTIVE_MODE_ECONOMIC = 1
        private const val ACTIVE_MODE_INTENSIVE = 2

        private const val PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
        private const val PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
        /**
         * Economic mode asks for a fix every 10 s but accepts them as often as every 5 s;
         * intensive asks every 4 s and accepts every 2 s.
         */
        private const val INTERVAL_LOCATION_UPDATES_ECONOMIC_MS = 10000L
        private const val INTERVAL_LOCATION_UPDATES_INTENSIVE_MS = 4000L
        private const val INTERVAL_LOCATION_UPDATES_ECONOMIC_FASTEST_MS = 5000L
        private const val INTERVAL_LOCATION_UPDATES_INTENSIVE_FASTEST_MS = 2000L
        private const val PRIORITY_LOCATION_UPDATES_ECONOMIC = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
        private const val PRIORITY_LOCATION_UPDATES_INTENSIVE = LocationRequest.PRIORITY_HIGH_ACCURACY

        fun newInstance(): PositionFragment {
            return PositionFragment()
        }
    }

    private lateinit var locationProvider: FusedLocationProviderClient
    private lateinit var locationCallbacks: LocationCallback
    /**
     * Replaced each time a mode is set; null until setModeEconomic or setModeIntensive has run
     * with fine location permission.
     */
    private var locationRequest: LocationRequest? = null

    // Sensors
    private lateinit var sensorProvider: SensorManager
    private var sensorRotationVector: Sensor? = null
    private var sensorGravity: Sensor? = null
    /**
     * Set from the result of registerListener in onResume; a flag is written only when the device
     * reports that sensor type.
     */
    private var haveRotationVector = false
    private var haveGravity = false
    // Alternative to rotation vector and gravity sensors required
    private var sensorAccelerometer: Sensor? = null
    private var sensorMagnetometer: Sensor? = null
    private var haveAccelerometer = false
    private var haveMagnetometer = false

    private lateinit var permissionsProvider: RxPermissions

    // Created in onResume, disposed in onPause
    private lateinit var onPauseDisposable: CompositeDisposable
    // Clean Permissions when we are completely done with the Fragment
    private var onDestroyDisposable = CompositeDisposable()

    private var fragmentCallbacks: FragmentCallbacks? = null

    /**
     * Set to true only by the permission subscription and never reset, so mode changes and
     * last-known requests do nothing until the grants arrive.
     */
    private var permissionAccessCoarseLocation = false
    private var permissionAccessFineLocation = false

    /**
     * Shared by the location and sensor paths; restored in onCreate and saved in
     * onSaveInstanceState.
     */
    private var position = Position()

    /**
     * Holds the latest gravity or accelerometer vector, whichever arrived last; both readings
     * start as zeros until their sensors report.
     */
    private var otherReading = FloatArray(3)
    private var magnetometerReading = FloatArray(3)
    /**
     * The 3x3 matrix and the radian angles persist between events, so when getRotationMatrix fails
     * the previous angles are reported again.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)

    private var activeMode = ACTIVE_MODE_ECONOMIC

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentCallbacks) {
            fragmentCallbacks = context
        } else {
            throw ClassCastException("$context must implement FragmentCallbacks")
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Restore Position state
		updateFromSavedInstanceState(savedInstanceState)

		// Must exist before requestPermissions runs below, which subscribes through it.
		permissionsProvider = RxPermissions(this)

		// Request permissions
        requestPermissions()

        // Setup Location provider
        locationProvider = LocationServices.getFusedLocationProviderClient(activity as AppCompatActivity)

		// Setup Location Callbacks
        locationCallbacks = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // A null result or a null last location keeps the previous location, but the host
                // is still notified.
                position.location = locationResult?.lastLocation ?: position.location
                fragmentCallbacks?.onPositionUpdate(position)
            }
        }

        // Setup Sensors provider
        sensorProvider = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
	}

	override fun onResume() {
		super.onResume()

        // Both branches reuse the mode setters, which need fine location permission; without it no
        // location updates start during this resume and activeMode stays as saved.
        when(activeMode) {
            ACTIVE_MODE_ECONOMIC -> {
                // Setup economic location request and start receiving location updates
                setModeEconomic()
            }
            ACTIVE_MODE_INTENSIVE -> {
                // Setup intensive location request and start receiving location updates
                setModeIntensive()
            }
        }

        // A new container on every resume, because onPause disposes the previous one and a
        // disposed CompositeDisposable cannot be reused.
        onPauseDisposable = CompositeDisposable()

        // Start receiving rotation vector and/or gravity sensor or calculation alternative
        sensorRotationVector = sensorProvider.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        sensorRotationVector?.also {
            haveRotationVector = sensorProvider.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        sensorGravity = sensorProvider.getDefaultSensor(Sensor.TYPE_GRAVITY)
        sensorGravity?.also {
            haveGravity = sensorProvider.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        sensorAccelerometer = sensorProvider.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorAccelerometer?.also {
            haveAccelerometer = sensorProvider.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        sensorMagnetometer = sensorProvider.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        sensorMagnetometer?.also {
            haveMagnetometer = sensorProvider.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL, SensorManager.SENSOR_DELAY_UI)
        }

        // No need to receive gravity and accelerometer/magnetometer (alternative to rotation vector) sensors
        if(haveRotationVector) {
            println("SENSORI: haveRotationVector")
            sensorProvider.unregisterListener(this, sensorGravity)
            sensorProvider.unregisterListener(this, sensorAccelerometer)
            sensorProvider.unregisterListener(this, sensorMagnetometer)
        } else {
            // Gravity replaces the accelerometer, so it is not needed
            if (haveGravity) {
                println("SENSORI: haveGravity")
                sensorProvider.unregisterListener(this, sensorAccelerometer)
            } else {
                // Keep using accelerometer/magnetometer (alternative to rotation vector)
                println("SENSORI: allRemaining")
            }
        }
	}

    /**
     * Mode and position are written into the same Bundle that onCreate later reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(EXTRA_ACTIVE_MODE, activeMode)
        position.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Location updates are removed and every sensor registered with this listener is unregistered
     * in one call, balancing onResume.
     */
    override fun onPause() {
        // Stop location updates
        locationProvider.removeLocationUpdates(locationCallbacks)
        onPauseDisposable.dispose()

        // Stop receiving sensor updates
        sensorProvider.unregisterListener(this)
        super.onPause()
    }

    /**
     * Ends the permission subscription, which lives for the whole fragment instance rather than
     * one resume.
     */
    override fun onDestroy() {
        // Stop receiving permissions
        onDestroyDisposable.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        fragmentCallbacks = null
        super.onDetach()
    }

    /**
     * The first when copies readings and returns early for sensor types it does not handle; the
     * second when derives orientation. Values are cloned because the framework may reuse the
     * SensorEvent object.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        // Rely on Rotation Vector sensor or alternative calculation (Gravity or Accelerometer/Magnetometer)
        event?.also {
            when (it.sensor.type) {
                Sensor.TYPE_GRAVITY -> {
                    otherReading = event.values.clone()
                }
                Sensor.TYPE_ACCELEROMETER -> {
                    otherReading = event.values.clone()
                }
                Sensor.TYPE_MAGNETIC_FIELD -> {
                    magnetometerReading = event.values.clone()
                }
                Sensor.TYPE_ROTATION_VECTOR -> {}
                else -> return
            }

            when (it.sensor.type) {
                Sensor.TYPE_ROTATION_VECTOR -> {
                    // Convert the rotation-vector to a 3x3 matrix and generate the corresponding orientation vector
                    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                    SensorManager.getOrientation(rotationMatrix, orientationAngles)
                }
                else -> {
                    // Alternative to Rotation Vector sensor, calculate Rotation Matrix and Orientation Angles
                    if (SensorManager.getRotationMatrix(rotationMatrix, null, otherReading, magnetometerReading)) {
                        SensorManager.getOrientation(rotationMatrix, orientationAngles)
                    }
                }
            }
            // Store results
            position.orientationAngleAzimuth = ((Math.toDegrees(orientationAngles[0].toDouble()) + 360) % 360).toFloat()
            position.orientationAnglePitch = Math.toDegrees(orientationAngles[1].toDouble()).toFloat()
            position.orientationAngleRoll = Math.toDegrees(orientationAngles[2].toDouble()).toFloat()

            // Fires on every handled event, including accelerometer, gravity and magnetometer
            // events whose matrix calculation failed.
            fragmentCallbacks?.onPositionUpdate(position)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { /* do nothing*/ }

    @SuppressLint("MissingPermission")
    fun requestLastKnownLocation() {
        // Needs only coarse permission; without it nothing happens and no callback fires. A
        // successful result with a null location clears position.location and still notifies the
        // host.
        if(permissionAccessCoarseLocation) {
            locationProvider.lastLocation
                .addOnSuccessListener(object: OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        position.location = location
                        fragmentCallbacks?.onLastKnownPositionResult(position)
                    }
                })
        }
    }

    @SuppressLint("MissingPermission")
    fun setModeEconomic() {
        // The old request is removed first so that only one request drives locationCallbacks;
        // activeMode changes only when fine permission is present.
        if(permissionAccessFineLocation) {
            // Stop location updates
            locationProvider.removeLocationUpdates(locationCallbacks)
            // Setup location request and start receiving location updates
            createLocationRequest(INTERVAL_LOCATION_UPDATES_ECONOMIC_MS, INTERVAL_LOCATION_UPDATES_ECONOMIC_FASTEST_MS, PRIORITY_LOCATION_UPDATES_ECONOMIC)
            locationProvider.requestLocationUpdates(locationRequest, locationCallbacks, null)

            activeMode = ACTIVE_MODE_ECONOMIC
        }
    }

    @SuppressLint("MissingPermission")
    fun setModeIntensive() {
        if (permissionAccessFineLocation) {
            // Stop location updates
            locationProvider.removeLocationUpdates(locationCallbacks)
            // Setup location request and start receiving location updates
            createLocationRequest(INTERVAL_LOCATION_UPDATES_INTENSIVE_MS, INTERVAL_LOCATION_UPDATES_INTENSIVE_FASTEST_MS, PRIORITY_LOCATION_UPDATES_INTENSIVE)
            locationProvider.requestLocationUpdates(locationRequest, locationCallbacks, null)

            activeMode = ACTIVE_MODE_INTENSIVE
        }
    }

    /**
     * True only when both grants have been recorded.
     */
    fun isPermissionGranted() : Boolean {
        return permissionAccessCoarseLocation && permissionAccessFineLocation
    }

    /**
     * Restores position and the mode; when the mode key is missing, activeMode keeps its economic
     * default.
     */
    private fun updateFromSavedInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.also {
            position.updateFromSavedInstanceState(it)
            if(it.keySet().contains(EXTRA_ACTIVE_MODE)) {
                activeMode = it.getInt(EXTRA_ACTIVE_MODE)
            }
        }
    }

    /**
     * requestEach emits one result per permission; each grant sets its flag, and a denial leaves
     * the flag false.
     */
    private fun requestPermissions() {
        val disposable = permissionsProvider.requestEach(
            PERMISSION_ACCESS_COARSE_LOCATION,
            PERMISSION_ACCESS_FINE_LOCATION
        ).subscribe { permission ->
            if (permission.granted) {
                if(permission.name == PERMISSION_ACCESS_COARSE_LOCATION) {
                    permissionAccessCoarseLocation = true
                } else if(permission.name == PERMISSION_ACCESS_FINE_LOCATION) {
                    permissionAccessFineLocation = true
                }
            }
        }

        disposable.disposeWith(onDestroyDisposable)
    }

    /**
     * Stores the request in the field that the next requestLocationUpdates call reads.
     */
    private fun createLocationRequest(interval: Long, fastestInterval: Long, priority: Int) {
        locationRequest = LocationRequest.create().apply {
            this.interval = interval
            this.fastestInterval = fastestInterval
            this.priority = priority
        }
    }
}
