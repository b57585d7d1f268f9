/*
 * Fills the details row. The description is shown as given. The website is shown and underlined
 * only when URLUtil accepts it as a valid URL; otherwise a placeholder string is shown without
 * underline.
 */
package com.jaldetix.eurovelo6.eco_velo

import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldetix.eurovelo6.R

class EcoVeloItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    private var description = ""
    private var website = ""

    fun bindData(description: String?, website: String?) {
        // Null inputs become empty strings, which fail isValidUrl and show the placeholder.
        this.description = description ?: ""
        this.website = website ?: ""

        view.findViewById<TextView>(R.id.textViewDescription).text = this.description

        val isWebsiteAUrl = URLUtil.isValidUrl(this.website)

        view.findViewById<TextView>(R.id.textViewWebsite).text =
            if (isWebsiteAUrl) this.website
            else {
                view.context.getText(R.string.eco_velo_details_website_missing)
            }

        // underline website URLs
        view.findViewById<TextView>(R.id.textViewWebsite).paint.isUnderlineText = isWebsiteAUrl
    }
}
