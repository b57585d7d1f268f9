package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.InfoPoint

/**
 * The LiveData emits again whenever InfoPoints changes. The query has no ORDER BY, so the row
 * order is not guaranteed.
 */
@Dao
interface InfoPointDao {
    /**
     * Querying the whole InfoPoints table to get the list of the added InfoPoints<br></br>
     * Returns a LiveData list containing all InfoPoint objects
     */
    @Query("SELECT * FROM InfoPoints")
    fun loadInfoPoints(): LiveData<List<InfoPoint>>
}
