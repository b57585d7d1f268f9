package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.EcoVelo

/**
 * The returned LiveData re-runs the query and emits again when RegionEcoVelo changes. Without
 * ORDER BY, the row order is not defined.
 */
@Dao
interface EcoVeloDao {
    /**
     * Querying the whole RegionEcoVelo table to get region-wise the EcoVelo rating <br></br>
     *
     * Return type is a LiveData list containing all EcoVelo objects
     */
    @Query("SELECT * FROM RegionEcoVelo")
    fun loadEcoVeloRegions(): LiveData<List<EcoVelo>>
}
