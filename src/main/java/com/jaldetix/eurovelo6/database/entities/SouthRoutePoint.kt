/*
 * Room table row for one point: an integer id key, latitude, longitude and a type string.
 */
package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class SouthRoutePoint(@PrimaryKey() var id: Int,
                       var latitude: Double,
                       var longitude: Double,
                       var type: String)
