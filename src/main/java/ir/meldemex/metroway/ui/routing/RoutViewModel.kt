/*
 * Turns a route computed by Calculator into the list of station rows and "change line" header rows
 * that the routing screen shows. findRout attaches fresh observers to the calculator's metro and
 * BRT result LiveData and then starts the calculation on a background dispatcher. Whichever result
 * arrives is a slash-separated string of station ids. It is parsed on Dispatchers.Default by
 * getMetroRout or getBrtRout, which query DbHandler station by station and then publish the
 * finished list to routeList on the main thread. findLastStation supplies the terminus names used
 * as direction labels in the header rows.
 */
package ir.meldemex.metroway.ui.routing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.dataBase.SideEnum
import ir.meldemex.metroway.dataBase.StationsBrtDB
import ir.meldemex.metroway.tools.CoreHelper
import ir.meldemex.metroway.tools.routing.Calculator
import ir.meldemex.metroway.ui.lines.StationModel
import ir.meldemex.metroway.ui.lines.StationRcAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds one Calculator per ViewModel and relays its results to routeList, so a screen only needs
 * to call findRout and observe routeList.
 */
class RoutViewModel : ViewModel() {

    companion object {
        private const val TAG = "RoutViewModel"
    }

    /**
     * Always replaced with a whole new list, never edited in place, and only assigned from the
     * main thread.
     */
    val routeList = MutableLiveData<List<StationModel>>()
    /**
     * Its resultMetro and resultBrt LiveData are the only way a computed route reaches this class.
     */
    private val myCalculator = Calculator()

    /**
     * Set by the first findRout call, which attaches them to the calculator (owned by this
     * ViewModel, so they go together).
     */
    private var metroObserver: Observer<String>? = null
    private var brtObserver: Observer<String>? = null
    /** The parse of the latest result; a newer result cancels it, so an older route can't land last. */
    private var parseJob: Job? = null

    /**
     * The first call registers both observers; later calls reuse them, so each result the
     * calculator posts is parsed and published once.
     */
    fun findRout(startID: Int, endID: Int, isMetro: Boolean) {

        // Registered only once: a newly registered observer is handed the LiveData's current
        // value, so re-registering on every search re-parsed and re-published the previous
        // route before (or after) the new one.
        if (metroObserver == null) {
            // The parser runs on Dispatchers.Default because it makes many database lookups per
            // station id.
            metroObserver = Observer { result ->
                parseJob?.cancel()
                parseJob = viewModelScope.launch(Dispatchers.Default) {
                    getMetroRout(result)
                }
            }
            brtObserver = Observer { result ->
                parseJob?.cancel()
                parseJob = viewModelScope.launch(Dispatchers.Default) {
                    getBrtRout(result)
                }
            }
            // observeForever is used because a ViewModel has no lifecycle owner.
            myCalculator.resultMetro.observeForever(metroObserver!!)
            myCalculator.resultBrt.observeForever(brtObserver!!)
        }

        // The calculation itself also runs off the main thread; its outcome arrives only through
        // the observers registered above.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                myCalculator.calcRoute(startID, endID, isMetro)
                Log.d(TAG, "getRout: routingStr= $Unit")
            }
        }
    }

    /**
     * Walks the BRT id list and emits a header naming the direction terminus, then the stations
     * where buses actually stop in the travel direction. At each switch to another line it adds a
     * header for the new line's direction. A station's side value (BOTH, FORWARD or BACKWARD)
     * decides whether it is shown, with "forward" meaning increasing station_number.
     */
    internal suspend fun getBrtRout(routingStr: String) {
        val dbHandler = DbHandler(javaClass.simpleName)
        val showRout = arrayListOf<StationModel>()
        // For example, "3/4/5" gives the ids 3, 4 and 5, which are walked in order with index.
        val routIds = routingStr.split("/")
        Log.d(TAG, "getBrtRout: routIds= $routIds")

        var isAscending: Boolean
        var index = 0
        var changeLineStation: StationsBrtDB?
        while (index < routIds.size) {
            Log.d(TAG, "getBrtRout: index: $index")
            val station = dbHandler.getBrtStationById(routIds[index].toInt())
            // Ids that have no station row are skipped without producing any output.
            if (station == null) {
                index++
                continue
            }

            var isNextIsChange = false
            var isGoNext = false
            // station number of the following station, used to pick the direction after a line change
            var nextStationNumber = 0
            if (station.intersection != 0 && index != routIds.lastIndex) {
                val nextStation = dbHandler.getBrtStationById(routIds[index + 1].toInt())
                if (nextStation != null) {
                    nextStationNumber = nextStation.station_number
                    if (station.parent_number != nextStation.parent_number) {
                        isNextIsChange = true
                        // If the route starts at such an intersection, the first id is dropped,
                        // and the walk restarts at the next id, which is on the line actually
                        // ridden.
                        if (index == 0) {
                            isGoNext = true
                            index++
                            continue
                        }
                    }
                }
            }
            // These three values are reset for every station, so only the first emitted station
            // can enter the header branch below.
            changeLineStation = null
            isAscending = false
            var changeLineName = ""

            // The first station that reaches this point gets a header before it, provided there is
            // a following id to read the direction from.
            if (showRout.isEmpty()) {
                Log.d(TAG, "getRout: rout is empty, adding first change line")
                if (index != routIds.lastIndex) {
                    val nextStation = dbHandler.getBrtStationById(routIds[index + 1].toInt())
                    if (nextStation != null) {
                        // isAscending means travelling toward higher station numbers. For
                        // example, station_number 3 followed by 4 gives true and a header naming
                        // the line's last station; 4 followed by 3 names the first station
                        // instead.
                        isAscending = station.station_number < nextStation.station_number
                        changeLineName = if (isAscending) {
                            findLastStation(dbHandler, station.parent_number, false)
                        } else {
                            dbHandler.getFirstBrtStationName(station.parent_number).toString()
                        }
                        changeLineStation = nextStation
                    }
                }
            }

            // Reached only for the first emitted station. This branch always ends with continue,
            // so the ordinary handling below is skipped for it.
            if (changeLineStation != null) {
                showRout.add(
                    StationModel(isBrt = true,
                        id = station.id,
                        name = "",
                        color = "",
                        crossId = null,
                        coordinate = station.coordinates,
                        multiLine = false,
                        type = StationRcAdapter.ViewType.ChaneLine,
                        desc = changeLineName)
                )
                // The side values are compared as case-insensitive strings against the SideEnum
                // names.
                val mySide = station.side
                // the first station is shown only if buses stop there in the travel direction
                val isInBothSide =
                    mySide.equals(SideEnum.BOTH.toString(), ignoreCase = true) ||
                            isAscending && mySide.equals(
                        SideEnum.FORWARD.toString(),
                        true
                    )
                            ||
                            !isAscending && mySide.equals(
                        SideEnum.BACKWARD.toString(), true
                    )
                // If buses stop here in the travel direction, the start station is listed and the
                // walk moves one id ahead.
                if (isInBothSide) {
                    val line = dbHandler.getBrtLineByNumber(station.parent_number)
                    if (line != null) {
                        showRout.add(
                            StationModel(isBrt = true,
                                id = station.id,
                                name = station.name,
                                color = line.color,
                                crossId = station.cross_id,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.Station)
                        )
                    }
                    Log.d(TAG, "getBrtRout: available >${showRout.last()}")
                    index++
                } else {
                    // Otherwise the start station is left out and the following station is listed
                    // in its place, coloured by its own line. The index then advances twice, so
                    // that station is not handled again.
                    val nextLine = dbHandler.getBrtLineByNumber(changeLineStation.parent_number)
                    if (nextLine != null) {
                        showRout.add(
                            StationModel(isBrt = true,
                                id = changeLineStation.id,
                                name = changeLineStation.name,
                                color = nextLine.color,
                                crossId = changeLineStation.cross_id,
                                coordinate = changeLineStation.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.Station)
                        )
                    }
                    Log.d(TAG, "getBrtRout: NOT-available so> ${showRout.last()}")
                    index++
                    index++
                }
                continue
            }
            // The direction comes from the previous id. For example, previous number 4 and this
            // number 5 give isForward true, so a FORWARD-only stop is shown and a BACKWARD-only
            // stop is hidden. A first station that got no header has no previous id to read.
            val before = if (index > 0) dbHandler.getBrtStationById(routIds[index - 1].toInt()) else null
            if (before != null) {
                val isForward = station.station_number > before.station_number
                if (station.side.equals(SideEnum.BOTH.toString(), true) ||
                    isForward && station.side.equals(SideEnum.FORWARD.toString(), true) ||
                    !isForward && station.side.equals(SideEnum.BACKWARD.toString(), true)
                ) {
                    val line = dbHandler.getBrtLineByNumber(station.parent_number)
                    if (line != null) {
                        showRout.add(
                            StationModel(isBrt = true,
                                id = station.id,
                                name = station.name,
                                color = line.color,
                                crossId = station.cross_id,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.Station
                            )
                        )
                        Log.d(TAG, "getBrtRout: added> ${showRout.last()}")
                    }
                }
            }
            // On a line change, a header for the new line and that line's first station are added
            // here. The id after this one is then skipped.
            if (isNextIsChange) {
                // At least two ids must follow this one, because the id two ahead is needed to
                // tell the direction on the new line.
                if (index < routIds.lastIndex - 1) {
                    val capStr = CoreHelper.contextGetter.invoke().getString(R.string.change_line_msg_routing)
                    val isGoBefore: Boolean
                    val nextStation = dbHandler.getBrtStationById(routIds[index + 2].toInt())
                    if (nextStation != null) {
                        // The direction is taken by comparing the new line's first station with
                        // the station after it. For example, 7 then 8 gives a header naming that
                        // line's last station, and 8 then 7 names its first station.
                        isGoBefore = nextStationNumber < nextStation.station_number
                        val lastStationName: String
                        if (isGoBefore) {
                            lastStationName = findLastStation(
                                dbHandler, nextStation.parent_number, false
                            )
                        } else {
                            lastStationName = dbHandler.getFirstBrtStationName(
                                nextStation.parent_number
                            ).toString()
                        }
                        showRout.add(
                            StationModel(isBrt = true,
                                id = station.id,
                                name = "",
                                color = "",
                                crossId = null,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.ChaneLine,
                                desc = lastStationName)
                        )
                    } else {
                        // When the station two ahead is missing, the header uses the generic
                        // change-line message from the app's string resources instead of a
                        // terminus name.
                        showRout.add(
                            StationModel(isBrt = true,
                                id = station.id,
                                name = "",
                                color = "",
                                crossId = null,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.ChaneLine,
                                desc = capStr)
                        )
                    }
                }
                // The first station on the new line is listed only if buses stop there in the
                // direction set by the id after it.
                val next = dbHandler.getBrtStationById(routIds[index + 1].toInt())
                if (next != null) {
                    val line = dbHandler.getBrtLineByNumber(next.parent_number)
                    if (line != null && index <= routIds.lastIndex - 2) {
                        val isForward = next.station_number < dbHandler.getBrtStationById(
                            routIds[index + 2].toInt()
                        )!!.station_number
                        if (next.side.equals(SideEnum.BOTH.toString(), true) ||
                            isForward && next.side.equals(
                                SideEnum.FORWARD.toString(), true
                            ) ||
                            !isForward && next.side.equals(
                                SideEnum.BACKWARD.toString(), true
                            )
                        ) {
                            showRout.add(
                                StationModel(isBrt = true,
                                    id = next.id,
                                    name = next.name,
                                    color = line.color,
                                    crossId = next.cross_id,
                                    coordinate = next.coordinates,
                                    multiLine = false,
                                    type = StationRcAdapter.ViewType.Station)
                            )
                        }
                    }
                }
                // Makes the index skip the station that was just listed, so it is not visited a
                // second time.
                isGoNext = true
            }
            if (isGoNext) {
                index++
            }
            index++
        }
        // Each call opens its own DbHandler and closes it here, after the last lookup.
        dbHandler.closeDB()
        Log.d(TAG, "getBrtRout: showRout=$showRout")
        // LiveData.value may only be set on the main thread, which is why the code switches
        // context before assigning.
        withContext(Dispatchers.Main) {
            routeList.value = showRout
        }
    }

    /**
     * Builds the metro display list. It works like the BRT walk but without side filtering,
     * because every metro station on the route is listed. Headers are added before the first
     * station and at each change of line.
     */
    internal suspend fun getMetroRout(routingStr: String) {
        val dbHandler = DbHandler(javaClass.simpleName)
        val showRout = arrayListOf<StationModel>()
        val routIds = routingStr.split("/")
        Log.d(TAG, "getMetroRout: routIds= $routIds")
        var index = 0
        while (index < routIds.size) {
            val station = dbHandler.getMetroStationById(routIds[index].toInt())
            if (station == null) {
                index++
                continue
            }
            var isChangeLine = false
            var isGoNext = false
            // station number of the following station, used to pick the direction after a line change
            var nextStationNumber = 0

            // This uses the same rule as the BRT walk: an intersection followed by an id with a
            // different parent_number marks a change, and a route that starts on one drops its
            // first id.
            if (station.intersection != 0 && index != routIds.lastIndex) {
                val nextStation = dbHandler.getMetroStationById(routIds[index + 1].toInt())
                if (nextStation != null) {
                    nextStationNumber = nextStation.station_number
                    if (station.parent_number != nextStation.parent_number) {
                        isChangeLine = true
                        if (index == 0) {
                            isGoNext = true
                            index++
                            continue
                        }
                    }
                }
            }
            // changeLineStr stays null except for the first station that reaches this point with a
            // following id. So the opening header is added only once.
            var changeLineStr: String? = null
            if (showRout.isEmpty()) {
                Log.d(TAG, "getRout: rout is empty, adding first change line")
                if (index != routIds.lastIndex) {
                    val nextMetro = dbHandler.getMetroStationById(routIds[index + 1].toInt())
                    if (nextMetro != null) {
                        // For example, numbers 2 then 3 mean travel toward the line's end, so the
                        // header names the last station (or branch ends). Numbers 3 then 2 name
                        // the first station.
                        changeLineStr = if (station.station_number < nextMetro.station_number) {
                            findLastStation(dbHandler, station.parent_number, true)
                        } else {
                            dbHandler.getFirstMetroStationName(station.parent_number)
                        }.toString()
                    }
                }
            }

            if (changeLineStr != null) {
                showRout.add(
                    StationModel(isBrt = false,
                        id = station.id,
                        name = "",
                        color = "",
                        crossId = null,
                        coordinate = station.coordinates,
                        multiLine = false,
                        type = StationRcAdapter.ViewType.ChaneLine,
                        desc = changeLineStr)
                )
            }
            // The station row is added only when its line exists in the database, because it takes
            // its colour from that line.
            val line = dbHandler.getMetroLineByNumber(station.parent_number)
            if (line != null) {
                showRout.add(
                    StationModel(isBrt = false,
                        id = station.id,
                        name = station.name,
                        color = line.color,
                        crossId = station.cross_id,
                        coordinate = station.coordinates,
                        multiLine = false,
                        type = StationRcAdapter.ViewType.Station)
                )
            }
            // After a line change, a header gives the new line's direction. It names a terminus
            // when the id two ahead exists, and otherwise uses the generic resource message.
            if (isChangeLine) {
                if (index < routIds.lastIndex - 1) {
                    var lastStationName = ""
                    val mustSay =
                        CoreHelper.contextGetter.invoke().getString(R.string.change_line_msg_routing)
                    // The new line's direction is read from the station two ids ahead, compared
                    // with nextStationNumber recorded above.
                    val nextStation = dbHandler.getMetroStationById(routIds[index + 2].toInt())
                    if (nextStation == null) {
                        showRout.add(
                            StationModel(isBrt = false,
                                id = station.id,
                                name = "",
                                color = "",
                                crossId = null,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.ChaneLine,
                                desc = mustSay)
                        )
                    } else {
                        lastStationName =
                            if (nextStationNumber < nextStation.station_number) {
                                findLastStation(
                                    dbHandler, nextStation.parent_number, true
                                )
                            } else {
                                dbHandler.getFirstMetroStationName(
                                    nextStation.parent_number
                                ).toString()
                            }
                        showRout.add(
                            StationModel(isBrt = false,
                                id = station.id,
                                name = "",
                                color = "",
                                crossId = null,
                                coordinate = station.coordinates,
                                multiLine = false,
                                type = StationRcAdapter.ViewType.ChaneLine,
                                desc = lastStationName)
                        )
                    }
                }
                // Skips the next id, which is the same interchange on the new line, so it is not
                // listed a second time.
                isGoNext = true
            }
            if (isGoNext) {
                index++
            }
            index++
        }
        dbHandler.closeDB()
        Log.d(TAG, "getMetroRout: showRout=$showRout")
        withContext(Dispatchers.Main) {
            routeList.value = showRout
        }
    }

    /**
     * Returns the terminus name for a line's direction of increasing station numbers. For a metro
     * line with several branches, it returns every branch end, quoted and joined. It returns an
     * empty string when nothing is found.
     */
    private suspend fun findLastStation(
        dbHandler: DbHandler,
        lineNumber: Int,
        isMetro: Boolean
    ): String {
        var lastStationName: String? = ""
        if (isMetro) {
            val line = dbHandler.getMetroLineByNumber(lineNumber)
            if (line != null) {
                if (line.sub_count == 1) {
                    lastStationName = dbHandler.getMetroStations(lineNumber, 0).last().name
                } else {
                    // a line with several branches ends at one of several stations
                    val lines = ArrayList<String>()
                    // Lines with more than one branch are read as sub-lines numbered from 1 to
                    // sub_count, taking the last station of each.
                    for (i in 1..line.sub_count) {
                        lines.add(dbHandler.getMetroStations(lineNumber, i).last().name)
                    }
                    var txt = ""
                    // Each step wraps the text so far and the new name in quotes around the
                    // connector literal. For example, names A then B give "'A' <connector> 'B'",
                    // and a third name C wraps that whole text again.
                    for (s in lines) {
                        txt = if (txt.isEmpty()) {
                            s
                        } else {
                            "'$txt' یا '$s'"
                        }
                    }
                    return txt
                }
            }
        } else {
            // BRT lines have no branches, so their terminus name is read directly.
            lastStationName = dbHandler.getLastBrtStationName(lineNumber)
        }
        // A null name, or a metro line that is not found, gives an empty string, which is then
        // used as the header text.
        return lastStationName ?: ""
    }
}
