package com.jaldetix.eurovelo6.database

import androidx.lifecycle.Observer
import com.jaldetix.eurovelo6.database.entities.EcoVelo
import com.jaldetix.eurovelo6.database.entities.InfoPoint
import com.jaldetix.eurovelo6.database.entities.Poi
import com.jaldetix.eurovelo6.database.entities.RoadInfo
import com.jaldetix.eurovelo6.database.entities.RoadWarning
import com.google.android.gms.maps.model.PolylineOptions

/**
 * Class stores the loaded data lists in memory.
 */
object DataProvider {
    /**
     * Reset to false in onDestroy together with the lists, so data loaded after a destroy counts
     * as not ready until it is set again.
     */
    var polylineListReady = false
    var poiList: List<Poi> = ArrayList()
    var infoPointList: List<InfoPoint> = ArrayList()
    var ecoVeloList: List<EcoVelo> = ArrayList()
    var polylineList: MutableList<PolylineOptions> = ArrayList()
    var roadInfoList: List<RoadInfo> = ArrayList()
    var roadWarningList: List<RoadWarning> = ArrayList()

    /**
     * Resets the cached lists and sets each observer object to null.
     */
    fun onDestroy() {
        // Fresh lists are assigned instead of clearing in place, so a list handed out before
        // onDestroy keeps its contents.
        poiList = ArrayList()
        infoPointList = ArrayList()
        ecoVeloList = ArrayList()
        polylineList = ArrayList()
        roadInfoList = ArrayList()
        roadWarningList = ArrayList()
        polylineListReady = false
        poiListObserver = null
        infoPointObserver = null
        polylineObserver = null
        roadInfoObserver = null
        roadWarningObserver = null
    }
}
