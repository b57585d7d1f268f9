/*
 * Room table row holding one section's encoded route coordinates and a surface quality level.
 */
package com.jaldetix.eurovelo6.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting a Section row deletes its Route row too, and because sectionId is also the primary key,
 * each section has at most one route.
 */
@Entity(foreignKeys = [
ForeignKey(
    entity = Section::class,
    parentColumns = ["id"],
    childColumns = ["sectionId"],
    onDelete = ForeignKey.CASCADE)])
data class Route(@PrimaryKey @ColumnInfo(name = "sectionId", index = true) var sectionId: Int,
                 @ColumnInfo(name = "surfaceQualityId") var surfaceQualityId: Int,

                 var encodedCoordinates: String) {

    companion object {
        const val SURFACE_NOT_RIDEABLE = 0
        const val SURFACE_BADLY_RIDEABLE = 1
        const val SURFACE_MODERATELY_RIDEABLE = 2
        const val SURFACE_WELL_RIDEABLE = 3
        const val SURFACE_PERFECT_RIDEABLE = 4
    }
}
