package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.RoadInfo

/**
 * The LiveData emits the whole RoadInfo table again on every change to it. The row order is not
 * defined.
 */
@Dao
interface RoadInfoDao {
    /**
     * Querying the whole roadInfo table to get the list of the RoadInfo Poi <br></br>
     * Return type is a LiveData list containing all RoadInfo objects
     */
    @Query("SELECT * FROM RoadInfo")
    fun loadRoadInfo(): LiveData<List<RoadInfo>>
}
