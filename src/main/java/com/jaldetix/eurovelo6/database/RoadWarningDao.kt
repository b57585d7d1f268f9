package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.RoadWarning

/**
 * The LiveData emits the whole RoadWarning table again on every change. There is no ORDER BY, so
 * the row order is unspecified.
 */
@Dao
interface RoadWarningDao {
    /**
     * Querying the whole roadWarning table to get the list of the RoadWarning Poi <br></br>
     * Return type is a LiveData list containing all RoadWarning objects
     */
    @Query("SELECT * FROM RoadWarning")
    fun loadRoadWarnings(): LiveData<List<RoadWarning>>
}
