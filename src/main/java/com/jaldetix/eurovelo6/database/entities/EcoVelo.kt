/*
 * A named, described point at float coordinates with an optional website; unlike the other classes
 * here it has no Room annotation.
 */
package com.jaldetix.eurovelo6.database.entities

data class EcoVelo (
        var id : Int,
        var name : String,
        var description : String,
        var longitude : Float,
        var latitude : Float,
        var website : String?
)
