/*
 * Shows speed and altitude in a top panel during a ride, sliding it in and out from the top. The
 * visibility flag records the wanted state and survives view recreation. onViewCreated parks a
 * hidden panel above the screen, and onResume reapplies the flag. setSpeed and setAltitude write
 * straight into the view, so they need the view to exist.
 */
package com.jaldetix.eurovelo6.active_ride

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.positionAboveScreen
import com.jaldetix.eurovelo6.helpers.slideInFromTop
import com.jaldetix.eurovelo6.helpers.slideOutToTop
import kotlinx.android.synthetic.main.fragment_active_ride_top_panel.view.*

class ActiveRideTopPanelFragment : Fragment() {

    // show and hide only animate when this flag changes.
    private var visibility = false
    private var speed: Int = 0
    private var altitude: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_active_ride_top_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts parked above the screen until show() slides it in; a view made again while the
        // panel shows stays in place.
        if (!visibility)
            view.positionAboveScreen(activity as Context)
    }

    override fun onResume() {
        super.onResume()

        // With the flag unchanged, neither call animates here; they only set the flag again.
        if (visibility)
            show()
        else
            hide()
    }

    fun show() {
        if (!visibility)
            view.slideInFromTop()

        visibility = true
    }

    fun hide() {
        if (visibility)
            view.slideOutToTop(activity as Context)

        visibility = false
    }

    fun setSpeed(value: Float) {
        var newSpeed = value
        // m/s to km/h
        if (newSpeed != 0f)
            // For example, 5 m/s becomes 18 km/h, and 2.9 m/s gives 10.44, which toInt truncates
            // to 10.
            newSpeed *= 3.6f
        this.speed = newSpeed.toInt()
        // Negative speeds are shown as 0.
        if (this.speed < 0)
            this.speed = 0
        view!!.value_1.text = this.speed.toString()
    }

    fun setAltitude(value: Double) {
        // toInt truncates toward zero, so 123.9 m shows as 123; negative altitudes are clamped to
        // 0.
        this.altitude = value.toInt()
        if (this.altitude < 0)
            this.altitude = 0
        view!!.value_2.text = this.altitude.toString()
    }
}
