/*
 * Holds a station's id, name and location, with a distance field that can be updated in place.
 */
package ir.meldemex.metroway.ui.location

import android.location.Location

data class StationsLocationModel(
    val id: Int,
    val name: String,
    val location: Location,
    var distance: Float,
)
