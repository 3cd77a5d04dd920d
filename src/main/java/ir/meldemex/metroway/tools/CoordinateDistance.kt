/*
 * Straight-line distance between two positions on the earth, in kilometres, as the location
 * screens and the arrival service compare it with their 1 km, 250 m and 50 m thresholds.
 */
package ir.meldemex.metroway.tools

import android.location.Location

class CoordinateDistance {
    /**
     * Location.distanceTo gives metres on the WGS84 ellipsoid; 1234 m comes back as 1.234.
     */
    fun calcDistance(a: Location, b: Location): Float = a.distanceTo(b) / 1000f
}
