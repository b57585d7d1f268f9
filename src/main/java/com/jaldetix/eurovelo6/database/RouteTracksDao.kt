package com.jaldetix.eurovelo6.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jaldetix.eurovelo6.database.entities.NorthRoutePoint
import com.jaldetix.eurovelo6.database.entities.SouthRoutePoint

@Dao
interface RouteTracksDao {
    /* in order to have the names for the fields,
    * this "AS" clause has been added in the query
     */
    /**
     * Return type is a LiveData list containing all the items from the North Track
     */
    @Query("SELECT _id AS id, NorthTrack.lat AS Lat, NorthTrack.lon AS Lon " +
            "FROM NorthTrack " +
            "ORDER BY _id")
    /**
     * The aliases rename _id, lat and lon to the names Room maps onto NorthRoutePoint. ORDER BY
     * _id keeps the points in sequence, because SQLite gives no order without it.
     */
    fun loadNorthTrack(): LiveData<List<NorthRoutePoint>>

    /*
     * Querying the whole southTrack table to get the list of its points<br></br>
     * Return type is a LiveData list containing all the items from the South Track
     */
    /* in order to have the names for the fields,
    * this "AS" clause has been added in the query
    */
    @Query("SELECT _id AS id, SouthTrack.lat AS Lat, SouthTrack.lon AS Lon " +
            "FROM SouthTrack " +
            "ORDER BY _id")
    /**
     * Same column mapping as the north track. Removing ORDER BY would let the points come back out
     * of sequence.
     */
    fun loadSouthTrack(): LiveData<List<SouthRoutePoint>>
}
