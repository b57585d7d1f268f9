/*
 * Holds the latest device location together with azimuth, pitch and roll angles, and copies them
 * into and out of a Bundle so they survive a saved-state round trip. onSaveInstanceState writes
 * the three location values only when a location is set, but always writes the three angles.
 * updateFromSavedInstanceState restores each group only when all three of its keys are present, so
 * a Bundle missing any key of a group leaves that group's current values unchanged.
 */
package com.jaldetix.eurovelo6.position

import android.location.Location
import android.location.LocationManager
import android.os.Bundle

class Position {

    companion object {
        private const val EXTRA_LOCATION_LATITUDE = "EXTRA_LOCATION_LATITUDE"
        private const val EXTRA_LOCATION_LONGITUDE = "EXTRA_LOCATION_LONGITUDE"
        private const val EXTRA_LOCATION_ACCURACY = "EXTRA_LOCATION_ACCURACY"
        private const val EXTRA_ORIENTATION_ANGLE_AZIMUTH = "EXTRA_ORIENTATION_ANGLE_AZIMUTH"
        private const val EXTRA_ORIENTATION_ANGLE_PITCH = "EXTRA_ORIENTATION_ANGLE_PITCH"
        private const val EXTRA_ORIENTATION_ANGLE_ROLL = "EXTRA_ORIENTATION_ANGLE_ROLL"
    }

	/**
	 * Null until a fix is set or restored; while null, saving writes no location keys, so a later
	 * restore keeps whatever location this object already had.
	 */
	var location: Location? = null
	/**
	 * PositionFragment writes these in degrees, with azimuth normalised to the range 0 to 360;
	 * they stay 0 until a sensor event or a restore sets them.
	 */
	var orientationAngleAzimuth: Float = 0.0f
	var orientationAnglePitch: Float = 0.0f
	var orientationAngleRoll: Float = 0.0f

	fun onSaveInstanceState(outState: Bundle) {
	    location?.let {
	        outState.putDouble(EXTRA_LOCATION_LATITUDE, it.latitude)
	        outState.putDouble(EXTRA_LOCATION_LONGITUDE, it.longitude)
	        outState.putFloat(EXTRA_LOCATION_ACCURACY, it.accuracy)
	    }

	    outState.putFloat(EXTRA_ORIENTATION_ANGLE_AZIMUTH, orientationAngleAzimuth)
	    outState.putFloat(EXTRA_ORIENTATION_ANGLE_PITCH, orientationAnglePitch)
	    outState.putFloat(EXTRA_ORIENTATION_ANGLE_ROLL, orientationAngleRoll)
    }

	fun updateFromSavedInstanceState(savedInstanceState: Bundle?) {
	    savedInstanceState?.also {
	        if(savedInstanceState.keySet().contains(EXTRA_LOCATION_LATITUDE)
                && savedInstanceState.keySet().contains(EXTRA_LOCATION_LONGITUDE)
                && savedInstanceState.keySet().contains(EXTRA_LOCATION_ACCURACY)) {

	            // Only latitude, longitude and accuracy come back; time, altitude and the other
	            // fields of the original fix are not saved, and the provider is always set to GPS
	            // whatever source produced the original fix.
	            val location = Location(LocationManager.GPS_PROVIDER).apply {
	                this.latitude = savedInstanceState.getDouble(EXTRA_LOCATION_LATITUDE)
                    this.longitude = savedInstanceState.getDouble(EXTRA_LOCATION_LONGITUDE)
                    this.accuracy = savedInstanceState.getFloat(EXTRA_LOCATION_ACCURACY)
                }

                this.location = location
            }

            if(savedInstanceState.keySet().contains(EXTRA_ORIENTATION_ANGLE_AZIMUTH)
                && savedInstanceState.keySet().contains(EXTRA_ORIENTATION_ANGLE_PITCH)
                && savedInstanceState.keySet().contains(EXTRA_ORIENTATION_ANGLE_ROLL)) {

                orientationAngleAzimuth = savedInstanceState.getFloat(EXTRA_ORIENTATION_ANGLE_AZIMUTH)
                orientationAnglePitch = savedInstanceState.getFloat(EXTRA_ORIENTATION_ANGLE_PITCH)
                orientationAngleRoll = savedInstanceState.getFloat(EXTRA_ORIENTATION_ANGLE_ROLL)
            }
        }
    }
}
