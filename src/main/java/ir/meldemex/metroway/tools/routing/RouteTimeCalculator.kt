/*
 * Estimates a route's travel time in whole minutes from per-station intervals stored in the
 * database. calcTime walks the entries between the first and last station. It adds a fixed wait at
 * each line change and the stored interval otherwise, then closes its DbHandler and rounds up.
 * Non-metro routes return 0 immediately.
 */
package ir.meldemex.metroway.tools.routing

import android.util.Log
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.dataBase.StationsBrtDB
import ir.meldemex.metroway.dataBase.StationsMetroDB
import ir.meldemex.metroway.ui.lines.StationModel
import ir.meldemex.metroway.ui.lines.StationRcAdapter
import kotlin.math.ceil

object RouteTimeCalculator {
    private val TAG = this::class.java.simpleName

    fun calcTime(data: List<StationModel>, isMetro: Boolean): Int {
        val db = DbHandler(this::class.java.simpleName)
        var totalSecond = 0
        if (!isMetro) return 0
        // Lists of two or fewer stations add nothing, giving 0.
        data.takeIf { it.size > 2 }?.subList(1, data.lastIndex)?.forEachIndexed { index, item ->
            Log.d(TAG, "timing: $totalSecond")
            // index counts from the sub-list's start, so item is data[index + 1] and the next row
            // is data[index + 2].
            val next = data[index + 2]
            if (next.type == StationRcAdapter.ViewType.ChaneLine) { // change line wait in station
                // A line change counts as 540 seconds and skips the interval lookup.
                totalSecond += 9 * 60
                return@forEachIndexed
            }
            val interval = if (isMetro) {
                val current: StationsMetroDB = db.getMetroStationById(item.id)!!
                val nextStation: StationsMetroDB = db.getMetroStationById(next.id)!!
                // The direction of travel picks the interval: moving to a higher station_number
                // uses the next station's interval, otherwise the current one's.
                if (current.station_number < nextStation.station_number) {
                    nextStation.interval
                } else {
                    current.interval
                }
            } else {
                val current: StationsBrtDB = db.getBrtStationById(item.id)!!
                val nextStation: StationsBrtDB = db.getBrtStationById(next.id)!!
                if (current.station_number < nextStation.station_number) {
                    nextStation.interval
                } else {
                    current.interval
                }
            }
            totalSecond += interval
        }
        db.closeDB()
        // Seconds are rounded up to minutes, so 130 seconds gives 2.17 and returns 3.
        return ceil(totalSecond / 60f).toInt()
    }
}
