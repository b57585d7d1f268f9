/*
 * Kotlin extensions that shorten resource lookups, open URLs through an ACTION_VIEW intent, write
 * debug logs, and turn a LatLng into a Location.
 */
package com.jaldetix.eurovelo6.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng

fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getCompatString(@StringRes stringRes: Int): String = getString(stringRes)

/**
 * Throws ActivityNotFoundException when no installed app can open the URL.
 */
fun Context.launchWebBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens the URL in a browser; without one the tap is only logged.
 */
fun Context.openUrl(url: String) {
    try {
        launchWebBrowser(url)
    } catch (e: ActivityNotFoundException) {
        // Reports the failure to logcat under the caller's class name instead of crashing.
        logcat(this, "No app can open $url")
    }
}

fun logcat(context: Context, message: String) {
    Log.d(context.javaClass.simpleName, message)
}

/**
 * The new Location is tagged with the GPS provider and carries only latitude and longitude; its
 * other fields stay at their defaults.
 */
fun LatLng.toLocation(): Location = Location(LocationManager.GPS_PROVIDER).apply {
    latitude = this@toLocation.latitude
    longitude = this@toLocation.longitude
}
