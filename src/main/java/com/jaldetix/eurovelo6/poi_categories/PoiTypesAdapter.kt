package com.jaldetix.eurovelo6.poi_categories

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.clicks
import com.jaldetix.eurovelo6.helpers.disposeWith
import com.jaldetix.eurovelo6.helpers.inflate
import io.reactivex.disposables.CompositeDisposable

/**
 * Grid of type icons with titles. Clicks go to the fragment passed in, which must implement
 * Callbacks, and dispose has to be called when that fragment is destroyed.
 */
class PoiTypesAdapter(
        private var fragment: Fragment,
        private var listTypes: List<PoiType>) :
        RecyclerView.Adapter<PoiTypesAdapter.ItemHolder>() {
    private var onDestroyDisposable = CompositeDisposable()
    private var callbacks: Callbacks? = null

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_poi_categories_bottom_panel, false)
        // The Callbacks check runs when a holder is created, not at construction, so a fragment
        // lacking Callbacks fails with ClassCastException only once rows are inflated. Each holder
        // keeps the value it is given here.
        setCallbacks(fragment)
        return ItemHolder(callbacks, view, onDestroyDisposable)
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     */
    override fun getItemCount() = listTypes.size

    /**
     * Called by RecyclerView to display the data at the specified position. This method updates the
     * contents of the [RecyclerView.ViewHolder.itemView] to reflect the item at the given position.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData(listTypes[position])
    }

    /**
     * Set the class that will be notified about type clicks.
     */
    private fun setCallbacks(fragment: Fragment) {
        callbacks = if (fragment is Callbacks) fragment else
            throw ClassCastException("$fragment must implement Callbacks")
    }


    /**
     * Clear all resources when fragment is being destroyed
     */
    fun dispose() {
        // Ends the click subscriptions of every holder made so far. A disposed CompositeDisposable
        // disposes anything added later at once, so holders created afterwards never forward
        // clicks.
        onDestroyDisposable.dispose()

        // Unregister from callbacks
        callbacks = null
    }

    class ItemHolder(private var callbacks: Callbacks?, private var view: View,
                     onDestroyDisposable: CompositeDisposable) : RecyclerView.ViewHolder(view) {
        private lateinit var type: PoiType

        /**
         * Add click listener for each type item
         */
        init {
            // Subscribed once per holder rather than per bind, so recycling adds no extra
            // listeners. type is read at click time, so the item currently bound is the one
            // reported.
            view.clicks().subscribe { _ ->
                callbacks?.onTypeClick(type)
            }.disposeWith(onDestroyDisposable)
        }

        /**
         * Bind data to view
         */
        fun bindData(type: PoiType) {
            // Store the type
            this.type = type

            // Display item icon
            val typeImageView = view.findViewById<ImageView>(R.id.imageView)
            typeImageView.setImageResource(type.imageRes)

            // Display item text
            val textView = view.findViewById<TextView>(R.id.textView)
            textView.text = type.text
        }
    }

    /**
     * A base interface for the callbacks the [PoiTypesAdapter] will call when
     * [PoiType]s are clicked.
     */
    interface Callbacks {
        fun onTypeClick(type: PoiType)
    }
}
