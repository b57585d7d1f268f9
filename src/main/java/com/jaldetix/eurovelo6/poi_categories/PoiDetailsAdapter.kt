/*
 * Shows one row with the distance to a point of interest, whose value may not be known yet.
 * distanceValue is a public var read on every bind, so a new value appears only once the row is
 * bound again. While it is null, a placeholder text is shown instead.
 */
package com.jaldetix.eurovelo6.poi_categories

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.inflate

import java.util.Locale

class PoiDetailsAdapter(
        var distanceValue: Float?,
        private val distanceUnit: String) : RecyclerView.Adapter<PoiDetailsAdapter.ItemHolder>() {

    class ItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private var distanceValue: Float? = null
        private lateinit var distanceUnit: String

        fun bindData(distanceValue: Float?, distanceUnit: String) {

            this.distanceValue = distanceValue
            this.distanceUnit = distanceUnit

            // A null value shows the placeholder. Otherwise the Float is widened to Double and
            // rounded to two decimals: 1.1f becomes 1.100000023841858, then 1.1, then "1.1 km".
            val distanceText = if (distanceValue == null) //todo: move string to res
                "Caluclating..." else
                "" + this.distanceValue!!.toDouble().round(2) + " " + this.distanceUnit
            view.findViewById<TextView>(R.id.textViewDistanceValue).text = distanceText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_poi_details, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData(distanceValue, distanceUnit)
    }

}

/**
 * Rounds by formatting and parsing back: 12.3456 becomes "12.35", which parses to 12.35. Trailing
 * zeros are lost in the result, so 3.1 gives "3.10" and then 3.1. With decimals 0 it returns a
 * whole value, such as 12.0.
 */
fun Double.round(decimals: Int = 2): Double {
    val format = "%.${decimals}f"
    // fixed locale so the formatted text always parses back as a double
    return String.format(Locale.US, format, this).toDouble()
}
