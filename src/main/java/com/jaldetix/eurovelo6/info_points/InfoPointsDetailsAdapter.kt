/*
 * Shows one row of details for an info point in a RecyclerView: distance with its unit, address,
 * and a website link. The constructor values never change, and onBindViewHolder passes them to the
 * holder, which formats them into the layout's text views. In onCreateViewHolder, clicks on the
 * website view become an Rx stream that drops text URLUtil rejects and forwards the rest to the
 * fragment given to setCallbacks. Every such subscription goes into one CompositeDisposable, which
 * onDestroy disposes before it clears the callback reference.
 */
package com.jaldetix.eurovelo6.info_points

import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.inflate

import io.reactivex.disposables.CompositeDisposable

class InfoPointsDetailsAdapter(
        private val distanceValue: Float,
        private val distanceUnit: String,
        private val address: String?,
        private val website: String?) : RecyclerView.Adapter<InfoPointsDetailsAdapter.ItemHolder>() {

    /**
     * Null until setCallbacks succeeds and again after onDestroy; while null, website clicks are
     * dropped.
     */
    private var callbacks: Callbacks? = null

    interface Callbacks {
        fun openUrl(urlString: String?)
    }

    /**
     * Collects every click subscription made in onCreateViewHolder. Once it is disposed, RxJava
     * disposes anything added later at once, so views created after onDestroy never react to
     * clicks.
     */
    private val onDestroyDisposable = CompositeDisposable()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_info_points_details, false)
        // only valid website URLs are forwarded to the callbacks
        view.findViewById<TextView>(R.id.textViewWebsiteValue)
                .clicks()
                .filter { URLUtil.isValidUrl(view.findViewById<TextView>(R.id.textViewWebsiteValue).text.toString()) }
                .subscribe {
                    // Read at click time, not at view creation, so setCallbacks may run after the
                    // view exists.
                    if (callbacks != null) {
                        // The URL comes from the view's text at click time. After binding, that
                        // text is either the website or the placeholder string.
                        callbacks!!.openUrl(view.findViewById<TextView>(R.id.textViewWebsiteValue).text.toString())
                    }
                }
                .disposeWith(onDestroyDisposable)

        return ItemHolder(view)
    }

    /**
     * Always exactly one row, so position is never used.
     */
    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData(distanceValue, distanceUnit, address, website)
    }

    /**
     * The fragment itself must implement Callbacks. If it does not, callbacks ends up null and a
     * ClassCastException naming the fragment is thrown.
     */
    fun setCallbacks(fragment: Fragment) {
        this.callbacks = when (fragment) {
            is Callbacks -> fragment
            else -> null
        }
        if (callbacks == null) throw ClassCastException("$fragment must implement ${Callbacks::class.java.simpleName}")
    }

    fun onDestroy() {
        onDestroyDisposable.dispose()
        callbacks = null
    }

    class ItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        private var distanceValue: Float = 0f
        private lateinit var distanceUnit: String
        private var address: String = ""
        private var website: String = ""

        fun bindData(distanceValue: Float, distanceUnit: String, address: String?, website: String?) {

            this.distanceValue = distanceValue
            this.distanceUnit = distanceUnit
            // A null address or website becomes "". The empty website then fails isValidUrl, so
            // the placeholder text is shown.
            this.address = address ?: ""
            this.website = website ?: ""

            // Uses the Float's own string form, with no rounding: 2.5f and "km" give "2.5 km", and
            // 1.2345f gives "1.2345 km".
            val distanceText: String = "" + this.distanceValue + " " + this.distanceUnit
            view.findViewById<TextView>(R.id.textViewDistanceValue).text = distanceText
            view.findViewById<TextView>(R.id.textViewAddressValue).text = this.address

            val isWebsiteValid = URLUtil.isValidUrl(this.website)
            if (isWebsiteValid) {
                view.findViewById<TextView>(R.id.textViewWebsiteValue).text = this.website
            } else {
                view.findViewById<TextView>(R.id.textViewWebsiteValue).text = view.context.getText(R.string.info_points_details_website_missing)
            }
            // Only a valid website is underlined, which matches the click filter that forwards
            // only valid URLs.
            view.findViewById<TextView>(R.id.textViewWebsiteValue).paint.isUnderlineText = isWebsiteValid
        }
    }
}
