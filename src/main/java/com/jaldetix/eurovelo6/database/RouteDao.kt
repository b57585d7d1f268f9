package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.Route

/**
 * The LiveData re-emits the whole Routes table whenever it changes. There is no ORDER BY, so the
 * row order is not defined.
 */
@Dao
interface RouteDao {
    /**
     * Querying the whole routes table to get the list of routes <br></br>
     * Return type is a LiveData list containing all Routes objects
     */
    @Query("SELECT * FROM Routes")
    fun loadRoutes(): LiveData<List<Route>>
}
