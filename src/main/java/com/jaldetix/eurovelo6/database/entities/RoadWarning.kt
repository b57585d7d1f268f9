package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoadWarning(
        @PrimaryKey(autoGenerate = false)
        var id: Int?,
        var longitude: Float,
        var latitude: Float,
        var warningId: Int
) {
    /**
     * These ids start at 1, so a warningId of 0 matches none of them.
     */
    companion object {
        const val ROAD_WARNING_BARRIER = 1
        const val ROAD_WARNING_DANGEROUS_CROSSING = 2
        const val ROAD_WARNING_VERY_DANGEROUS_CROSSING = 3
    }
}
