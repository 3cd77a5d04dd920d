/*
 * Finds the stations nearest a given location and publishes them through LiveData. find asks
 * getStationsLocation for metro or BRT rows from DbHandler, which turns each row's "lat,lng" text
 * into a Location. calcDistance then fills each model's distance using CoordinateDistance, and
 * find sorts the models nearest first and keeps the first count of them. The work runs on
 * Dispatchers.Default, and only the final list is posted on the main thread.
 */
package ir.meldemex.metroway.ui.location

import android.location.Location
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.tools.CoordinateDistance

import javax.annotation.Nonnegative

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClosestStationViewModel : ViewModel() {
    val TAG = "ClosestStation"
    /**
     * Holds the latest nearest-first list. Observers get a new list each time a find call
     * completes.
     */
    val result = MutableLiveData<List<StationsLocationModel>>()
    private val coordinateDistance = CoordinateDistance()
    /** The latest search; a new find cancels it, and so does the view model's end. */
    private var job: Job? = null
    fun find(@Nonnegative count: Int, isMetro: Boolean, location: Location) {
        job?.cancel()
        job = viewModelScope.launch {
            Log.d(TAG, "find: startFind ... ")
            // This launch is a child that the outer coroutine does not wait for, so it logs
            // endFind right away, usually before any result exists.
            launch(Dispatchers.Default) {
                Log.d(TAG, "Default Thread: getStationsLocation")
                val stationsLocation = getStationsLocation(isMetro)
                Log.d(TAG, "Default Thread: calcDistance")
                val calcDistance = calcDistance(stationsLocation, location)
                Log.d(TAG, "Default Thread: sortedData")
                val data = calcDistance.sortedBy { it.distance }
                // Caps the slice at the number of stations. With count 5 and 3 stations,
                // subList(0, 3) returns all three, and a count of 0 gives an empty list.
                val range = kotlin.math.min(count, data.size)
                // LiveData.value may only be set on the main thread, hence the switch back to
                // Main.
                withContext(Dispatchers.Main) {
                    result.value = data.subList(0, range)
                }
                Log.d(TAG, "Default Thread: done")
            }
            Log.d(TAG, "find: ... endFind ")
        }
    }

    private suspend fun getStationsLocation(metro: Boolean): List<StationsLocationModel> {
        val handler = DbHandler(this::class.java.simpleName)
        val finalData: MutableList<StationsLocationModel> = mutableListOf()
        if (metro) {
            val metroStations = handler.getAllMetroStation()
            val uniqueCoordinates: HashSet<String?> = hashSetOf()
            val distinct = metroStations.filter { element -> uniqueCoordinates.add(element.coordinates) }
            distinct.forEach { d ->
                Log.d(TAG, "getStationsLocation: d = ${d}")
                d.coordinates?.let {
                    // Rows with null coordinates or no comma are skipped. The text before the
                    // first comma is read as latitude and the second part as longitude.
                    if (!it.contains(','))
                        return@forEach
                    val split = it.split(',')
                    val newLocation = Location("masiro")
                    newLocation.latitude = split[0].toDouble()
                    newLocation.longitude = split[1].toDouble()
                    // Distance starts at 0 and is filled in later by calcDistance.
                    finalData.add(StationsLocationModel(d.id, d.name, newLocation, 0F))
                }
            }
        } else {
            val brtStations = handler.getAllBrtStation()
            val uniqueCoordinates: HashSet<String?> = hashSetOf()
            val distinct = brtStations.filter { element -> uniqueCoordinates.add(element.coordinates) }
            distinct.forEach { d ->
                d.coordinates?.let {
                    if (!it.contains(','))
                        return@forEach
                    val split = it.split(',')
                    val newLocation = Location("masiro")
                    newLocation.latitude = split[0].toDouble()
                    newLocation.longitude = split[1].toDouble()
                    // metro is always false in this branch, so BRT names always get the suffix
                    // with parent_number.
                    val name = if (metro) d.name else d.name + " - خط " + d.parent_number
                    finalData.add(StationsLocationModel(d.id, name, newLocation, 0F))
                }
            }
        }
        return finalData
    }

    private suspend fun calcDistance(
        data: List<StationsLocationModel>,
        location: Location
    ): List<StationsLocationModel> {
        // Updates each model in place and returns the same list, so the input and the result share
        // the same objects.
        data.forEach { s: StationsLocationModel ->
            s.distance = coordinateDistance.calcDistance(s.location, location)
        }
        return data
    }

}
