/*
 * Supplies the single-row list shown in the panel's description state, binding the given text into
 * the row's textView.
 */
package com.jaldetix.eurovelo6.info_points

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R
import com.jaldetix.eurovelo6.helpers.inflate

class InfoPointsDescriptionAdapter(private val description: String)
    : RecyclerView.Adapter<InfoPointsDescriptionAdapter.ItemHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        val view = parent.inflate(R.layout.item_info_points_description, false)

        return ItemHolder(view)
    }


    override fun onBindViewHolder(holder: ItemHolder, position: Int) {

        holder.bindData(description)
    }


    override fun getItemCount(): Int {

        // Always exactly one row, so the position is never needed when binding.
        return 1
    }


    class ItemHolder(private var view: View) : RecyclerView.ViewHolder(view) {

        private var description: String? = null


        /**
         * Writes the text into the row's textView; if the layout has no such view, the row stays
         * blank.
         */
        fun bindData(description: String) {

            this.description = description

            val text = view.findViewById<TextView>(R.id.textView)

            text?.text = description
        }
    }
}
