/*
 * Lists point-of-interest categories as icon-and-title rows and reports a tapped row's category to
 * the fragment passed in. Each time a holder is created, the adapter resolves that fragment as
 * Callbacks, throwing ClassCastException if it is not one. It then hands the reference and a
 * shared CompositeDisposable to the holder, which subscribes to clicks on its whole row. A click
 * reports the category last bound to that holder. dispose ends every holder's click subscription.
 */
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

class PoiCategoriesAdapter(private var fragment: Fragment, private var listCategories: List<PoiCategory>) : RecyclerView.Adapter<PoiCategoriesAdapter.ItemHolder>() {

    private var callbacks: Callbacks? = null


    interface Callbacks {
        fun onCategoryClick(category: PoiCategory)
    }

    /**
     * Keeps the Callbacks reference it was built with, independent of the adapter's field.
     */
    class ItemHolder(private var callbacks: Callbacks?,
                     private val view: View, onDestroyDisposable: CompositeDisposable) : RecyclerView.ViewHolder(view) {

        /**
         * Overwritten on each bind, so a reused holder reports the category at its current
         * position.
         */
        private lateinit var category: PoiCategory

        init {
            view.clicks()
                    .subscribe {
                        if (callbacks != null) {
                            callbacks!!.onCategoryClick(category)
                        }
                    }
                    .disposeWith(onDestroyDisposable)
        }

        fun bindData(category: PoiCategory) {
            this.category = category
            view.findViewById<ImageView>(R.id.imageView).setImageResource(category.imageRes)
            view.findViewById<TextView>(R.id.textView).text = category.text
        }
    }

    private var onDestroyDisposable = CompositeDisposable()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_poi_categories_bottom_panel, false)
        // Resolved again for every new holder, so a fragment that is not Callbacks fails here on
        // the first holder, not when the adapter is constructed.
        setCallbacks(fragment)
        return ItemHolder(this.callbacks, view, onDestroyDisposable)
    }

    override fun getItemCount(): Int = listCategories.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData(listCategories[position])
    }

    private fun setCallbacks(fragment: Fragment) {
        this.callbacks = when (fragment) {
            is Callbacks -> fragment
            else -> null
        }
        if (callbacks == null) throw ClassCastException("$fragment must implement ${Callbacks::class.java.simpleName}")
    }

    /**
     * Ends the click subscriptions of all holders at once. Holders created after this get
     * subscriptions that are disposed immediately.
     */
    fun dispose() {
        onDestroyDisposable.dispose()
        callbacks = null
    }
}
