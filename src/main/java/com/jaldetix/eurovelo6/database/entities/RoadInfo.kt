/*
 * A Room row describing the road at one float coordinate. Direction, width, surface quality,
 * traffic volume and speed limit are stored as Int codes, and the companion constants name the
 * values for all of them except surface quality. Since autoGenerate is false, the nullable id must
 * be set by the caller. nextId and previousId are nullable Int fields that hold other row ids.
 */
package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoadInfo(
        @PrimaryKey(autoGenerate = false)
        var id: Int?,
        var longitude: Float,
        var latitude: Float,
        var isBidirectional : Int,
        var widthId: Int,
        var surfaceQualityId: Int,
        var trafficVolumeId: Int,
        var speedLimitId: Int,
        var kilometer : Int?,
        var section : Float?,
        var side : String?,
        var nextId : Int?,
        var previousId : Int?
) {
    /**
     * Each code group has its own DEFAULT value of -1, which sits outside that group's real codes.
     */
    companion object {
        const val DIRECTION_ID_ONE_WAY = 0
        const val DIRECTION_ID_TWO_WAY = 1
        const val DIRECTION_ID_DEFAULT = -1

        const val WIDTH_ID_LESS_THAN_1M = 0
        /**
         * No width code uses 1, so the width codes go 0, then 2 through 6.
         */
        const val WIDTH_ID_1_0M_TO_1_4M = 2
        const val WIDTH_ID_1_5M_TO_1_9M = 3
        const val WIDTH_ID_2_0M_TO_2_9M = 4
        const val WIDTH_ID_3_0M_TO_4_9M = 5
        const val WIDTH_ID_MODE_THAN_5M = 6
        const val WIDTH_ID_DEFAULT = -1

        const val TRAFFIC_SPEED_ID_LESS_30KM_H = 0
        const val TRAFFIC_SPEED_ID_31_TO_50KM_H = 1
        const val TRAFFIC_SPEED_ID_51_TO_79KM_H = 2
        const val TRAFFIC_SPEED_ID_OVER_80KM_H = 3
        const val TRAFFIC_SPEED_ID_DEFAULT = -1

        /**
         * Traffic volume bands run from 0 for traffic-free up to 5.
         */
        const val TRAFFIC_ID_TRAFFIC_FREE = 0
        const val TRAFFIC_ID_1_500 = 1
        const val TRAFFIC_ID_501_2000 = 2
        const val TRAFFIC_ID_2001_4000 = 3
        const val TRAFFIC_ID_4001_10000 = 4
        const val TRAFFIC_ID_MORE_THAN_10K = 5
        const val TRAFFIC_ID_DEFAULT = -1
    }
}
