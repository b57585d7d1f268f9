/*
 * Shows one fixed description text as a single-row RecyclerView list; the eco-velo bottom panel
 * uses it for its description state.
 */
package com.jaldetix.eurovelo6.eco_velo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.inflate

class EcoVeloDescriptionAdapter(private val description: String) : RecyclerView.Adapter<EcoVeloDescriptionAdapter.ItemHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view = parent.inflate(R.layout.item_eco_velo_description, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.bindData(description)
    }

    /**
     * There is always exactly one row, so binding ignores the position.
     */
    override fun getItemCount(): Int = 1

    /**
     * Holder for that single row, inflated from item_eco_velo_description and filled by bindData.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var description: String? = null

        fun bindData(description: String) {
            this.description = description

            itemView.findViewById<TextView>(R.id.textView).text = description
        }
    }

}
