package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Coordinates are Double here, not Float as in the other entities; ids are not generated, so the
 * caller sets them.
 */
@Entity
data class NorthRoutePoint (
        @PrimaryKey(autoGenerate = false)
        var id : Int,
        var latitude : Double,
        var longitude : Double,
        var type : String
)
