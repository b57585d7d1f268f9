/*
 * Shows one details row for an eco-velo entry by handing the stored description and website to
 * EcoVeloItemHolder. Each created view's website text gets a click subscription that passes its
 * text to the fragment's EcoVeloUrlCallbacks, but only when that text is a valid URL. setCallbacks
 * has to run first: until it does, the null-safe call drops clicks silently. onDestroy disposes
 * every click subscription and releases the fragment.
 */
package com.jaldetix.eurovelo6.eco_velo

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

class EcoVeloDetailsAdapter(private var description: String?, private var website: String?) : RecyclerView.Adapter<EcoVeloItemHolder>() {

    /**
     * Collects the click subscriptions of every view holder created, so that onDestroy can end
     * them all at once.
     */
    private val onDestroyDisposable = CompositeDisposable()
    private var callbacks: EcoVeloUrlCallbacks? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EcoVeloItemHolder {
        val inflatedView = parent.inflate(R.layout.item_eco_velo_details, false)
        // The text is read when the click happens, so the placeholder that bindData shows for a
        // missing website fails isValidUrl and opens nothing.
        inflatedView.findViewById<TextView>(R.id.textViewWebsite).clicks()
            .filter { URLUtil.isValidUrl(inflatedView.findViewById<TextView>(R.id.textViewWebsite).text.toString()) }
            .subscribe { callbacks?.openUrl(inflatedView.findViewById<TextView>(R.id.textViewWebsite).text.toString()) }
            .disposeWith(onDestroyDisposable)

        return EcoVeloItemHolder(inflatedView)
    }

    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: EcoVeloItemHolder, position: Int) {
        holder.bindData(description, website)
    }

    fun setCallbacks(fragment: Fragment) {
        // Assign the listener if implemented
        callbacks = fragment as? EcoVeloUrlCallbacks
        // The safe cast leaves callbacks null for a fragment without the interface, so this throws
        // rather than keep a listener that never fires.
        if (callbacks == null) {
            throw ClassCastException(fragment.toString() + " must implement Callbacks")
        }
    }

    fun onDestroy() {
        onDestroyDisposable.dispose()
        callbacks = null
    }
}
