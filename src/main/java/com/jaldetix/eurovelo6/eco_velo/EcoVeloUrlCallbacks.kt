/*
 * Implemented by the hosting fragment to receive website URLs clicked in EcoVeloDetailsAdapter.
 */
package com.jaldetix.eurovelo6.eco_velo

interface EcoVeloUrlCallbacks {
    fun openUrl(urlString: String?)
}
