package com.jaldetix.eurovelo6.poi_categories

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.inflate

/**
 * Lists the long description of each type as plain text, one row per type, with no icon and no
 * click handling.
 */
class PoiTypeDescriptionAdapter(private var listTypes: List<PoiType>) :
        RecyclerView.Adapter<PoiTypeDescriptionAdapter.ItemHolder>() {

    /**
     * Called when RecyclerView needs a new [RecyclerView.ViewHolder] of the given type to represent
     * an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_poi_type_description, false)
        return ItemHolder(view)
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
        // position comes from RecyclerView and stays below getItemCount, so indexing listTypes
        // does not overrun.
        holder.bindData(listTypes[position])
    }

    class ItemHolder(private var view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var type: PoiType

        /**
         * Bind data to view
         */
        fun bindData(type: PoiType) {
            // Store the type
            this.type = type

            // Display title
            val textTitleView = view.findViewById<TextView>(R.id.textView)
            // Shows the description rather than the title, although the layout reuses the textView
            // id.
            textTitleView.text = type.description
        }
    }
}
