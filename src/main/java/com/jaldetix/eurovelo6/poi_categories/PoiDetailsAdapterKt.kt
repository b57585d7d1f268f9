@file:JvmName("PoiDetailsAdapterKt")

package com.jaldetix.eurovelo6.poi_categories

import java.util.Locale

 /**
  * Rounds through text formatting, e.g. 3.14159 gives 3.14, and with 0 decimals 3.7 gives 4.0.
  */
 fun Double.round(decimals: Int = 2): Double {
    val format = "%.${decimals}f"
    // fixed locale so the formatted text always parses back as a double
    return String.format(Locale.US, format, this).toDouble()
}
