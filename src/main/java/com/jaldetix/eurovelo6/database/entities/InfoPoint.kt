package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
This class represents an information point such as a bus station, train station or mobility info point
 */
@Entity
data class InfoPoint(
        @PrimaryKey(autoGenerate = false)
        var id: Int?,
        var longitude: Float,
        var latitude: Float,
        var address: String?,
        var website: String?,
        var type : Int?
) {
        /**
         * Values held in type, which is nullable; any value outside 1 to 3 matches none of these.
         */
        companion object {
                const val TYPE_BUS_STATION = 1
                const val TYPE_TRAIN_STATION = 2
                const val TYPE_MOBILITY_INFO_POINT = 3
        }
}
