package com.jaldetix.eurovelo6.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A route section, the parent that Route's foreign key names; only its id is kept.
 */
@Entity
data class Section(
        @PrimaryKey(autoGenerate = false)
        var id: Int
)
