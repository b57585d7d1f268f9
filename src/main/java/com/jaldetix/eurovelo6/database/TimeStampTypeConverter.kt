/*
 * Lets Room store java.sql.Timestamp as text: null passes through unchanged, and otherwise
 * Timestamp.valueOf pairs with toString.
 */
package com.jaldetix.eurovelo6.database

import androidx.room.TypeConverter
import java.sql.Timestamp

object TimeStampTypeConverter {
    @TypeConverter
    fun fromTimestamp(value: String?): Timestamp? {
        // Timestamp.valueOf throws IllegalArgumentException for text not in the JDBC timestamp
        // form.
        return value?.let { Timestamp.valueOf(it) }
    }

    @TypeConverter
    fun dateToTimestamp(value: Timestamp?): String? {
        return value?.toString()
    }
}
