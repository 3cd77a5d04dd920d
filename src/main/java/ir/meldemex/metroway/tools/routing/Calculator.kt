/*
 * Computes shortest routes on the metro and BRT networks. At construction, two background
 * coroutines read lines and stations from the database, build weighted edge lists and pass them to
 * FloydWarshall, then store the all-pairs result maps. calcRoute waits on the matching build job
 * and posts the answer to resultMetro or resultBrt on the main thread, so callers observe the
 * LiveData instead of getting a return value. Metro answers go through getBestWay, which compares
 * every id pairing of the two stations; BRT answers are a single map lookup. If a build job ends
 * with an error, the answer falls back to "start/end".
 */
package ir.meldemex.metroway.tools.routing

import android.util.Log
import androidx.lifecycle.MutableLiveData
import ir.meldemex.metroway.dataBase.DbHandler
import java.util.Hashtable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Calculator {

    /**
     * Null until the metro build coroutine assigns it; calcRoute reads it only after calcJobMetro
     * has completed with no cause.
     */
    var resultMapMetro: HashMap<String, String>? = null
    var resultMapBrt: HashMap<String, String>? = null
    /**
     * Each job is the parent of its build coroutine, so it finishes only after the coroutine body
     * has run, and it fails with the coroutine's exception if the build throws.
     */
    private var calcJobMetro: CompletableJob? = null
    private var calcJobBrt: CompletableJob? = null

    /**
     * Observers receive each answer here; values are always set on Dispatchers.Main.
     */
    val resultMetro = MutableLiveData<String>()
    val resultBrt = MutableLiveData<String>()

    /**
     * A build that throws fails its job, whose completion handler answers "start/end"; this
     * handler only keeps the exception from also reaching the thread's uncaught-exception handler.
     */
    private val buildFailed = CoroutineExceptionHandler { _, _ -> }

    init {
        readyData()
    }

    // Builds the metro and BRT route tables in the background; each job completes when its table is ready
    private fun readyData() {

        calcJobMetro = Job()
        calcJobMetro?.let { j ->
            CoroutineScope(Dispatchers.IO + j + buildFailed).launch {
                // Job() is already active, so start() has no effect; complete() moves the job to
                // completing, and it completes once this launched child finishes.
                j.start()
                Log.d(TAG, "readyData: start metro graph")
                resultMapMetro = calculateRoute(true)
                Log.d(TAG, "readyData: end metro graph")
                j.complete()
            }
        }

        calcJobBrt = Job()
        calcJobBrt?.let { j ->
            CoroutineScope(Dispatchers.IO + j + buildFailed).launch {
                j.start()
                Log.d(TAG, "readyData: start BRT graph")
                resultMapBrt = calculateRoute(false)
                Log.d(TAG, "readyData: end BRT graph")
                j.complete()
            }
        }
    }


    // Picks, among all station ids sharing the start and end stations, the stored path with the fewest stops
    private suspend fun getBestWay(startID: Int, endID: Int, data: HashMap<String, String>, isMetro: Boolean): String {
        Log.d(TAG, "getBestWay: startId=$startID , endId=$endID")
        val db = DbHandler(javaClass.simpleName)

        val listOfStart = if (isMetro) {
            db.getMetroStation_cross_ById(startID).map { it.id }
        } else {
            db.getBrtStation_cross_ById(startID).map { it.id }

        }
        val listOfEnd = if (isMetro) {
            db.getMetroStation_cross_ById(endID).map { it.id }
        } else {
            db.getBrtStation_cross_ById(endID).map { it.id }
        }

        // One slot per start/end pairing; for example, 2 start ids and 3 end ids give 6 slots.
        val allRouteCost = listOfStart.size * listOfEnd.size
        val bestList = Hashtable<String, String>()

        for (i in listOfStart) {
            for (j in listOfEnd) {
                val key = "$i-$j"
                bestList[key] = data[key].toString()
                Log.d(TAG, "getBestWays> $key")
            }
        }
        val countOfFindEdges = IntArray(allRouteCost)
        var lastIndex = 0
        // The counts are stored in the Hashtable's iteration order, and the values are later read
        // in that same order from the unchanged table, so bestPathIndex points at the same entry
        // in both.
        bestList.entries.forEach {

            // Path length is the number of "/"-separated parts; for example, "5/6/7/12" counts 4
            // and "40/12" counts 2, so the second path wins.
            val countOfSubPath = it.value.split("/").size
            Log.d(TAG, "$lastIndex> number of station for ${it.value} =  $countOfSubPath")
            countOfFindEdges[lastIndex] = countOfSubPath
            lastIndex++
        }

        val countOfBestRout = countOfFindEdges.min()
        // indexOf returns the first position that holds the minimum, so a tie goes to whichever
        // entry the Hashtable yields first.
        val bestPathIndex = countOfFindEdges.indexOf(countOfBestRout)
        Log.d(TAG, "getBestWay: bestPathIndex $bestPathIndex")
        Log.d(TAG, "getBestWay: value ${bestList.values}")
        db.closeDB()

        return bestList.values.elementAt(bestPathIndex)
    }


    suspend fun calcRoute(startID: Int, endID: Int, isMetro: Boolean) {
        if (isMetro) {
            // If the job has already completed, invokeOnCompletion runs the handler at once, so
            // calls made after the build answer immediately; earlier calls are answered when the
            // build finishes.
            calcJobMetro?.invokeOnCompletion {

                if (it == null) {
                    // The handler runs on whichever thread completes the job, so the LiveData
                    // write is moved to Main, where setting value is required.
                    CoroutineScope(Dispatchers.Main).launch {
                        resultMetro.value = getBestWay(startID, endID, resultMapMetro!!, true)
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        resultMetro.value = "$startID/$endID"
                    }
                }
            }

        } else {
            calcJobBrt?.invokeOnCompletion {
                if (it == null) {
                    // BRT answers skip getBestWay and look up the given station pair directly,
                    // using the same "from-to" key form that getBestWay uses.
                    val path = "$startID-$endID"
                    CoroutineScope(Dispatchers.Main).launch {
                        resultBrt.value = resultMapBrt!![path].toString()

                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        resultBrt.value = "$startID/$endID"
                    }
                }

            }
        }
    }

    // Builds the edge list (from id, to id, cost) of the network and runs Floyd-Warshall over it
    private suspend fun calculateRoute(isMetro: Boolean): HashMap<String, String> {
        val db = DbHandler(javaClass.simpleName)
        Log.d(TAG, "let's GO - isMetro=$isMetro\"")
        val edges = ArrayList<IntArray>()

        // The station count becomes the node count passed to FloydWarshall.
        val nodeNum: Long
        if (isMetro) {
            nodeNum = db.getMetroStationsNumber()

            db.getMetroLines().forEach { line ->
                val list = db.getMetroStations(line.line_number)

                list.forEachIndexed { index, station ->
                    if (index != list.lastIndex) {    // next
                        // Consecutive stations on a line get a cost-1 edge in each direction, so
                        // riding one stop costs 1.
                        edges.add(intArrayOf(station.id, list[index + 1].id, 1))
                    }
                    if (index != 0) {  // previous
                        edges.add(intArrayOf(station.id, list[index - 1].id, 1))
                    }
                    // interchange to the same station on other lines
                    if (station.intersection > 0) {
                        db.getMetroStationByName(station.name).forEach { other ->
                            if (other.id != station.id) {
                                // Changing lines costs 2 at either end of the line and 3
                                // elsewhere; for example, a transfer at index 0 adds an edge of
                                // cost 2, while one at index 4 of a 10-station line adds cost 3.
                                val diff = if (index == list.lastIndex || index == 0) 2 else 3
                                edges.add(intArrayOf(station.id, other.id, diff))
                            }
                        }
                    }
                }

                // When a line has more than one sub branch, each branch, numbered 1 to sub_count,
                // is joined to the last station of the main list by a cost-1 edge in both
                // directions.
                if (line.sub_count > 1) {
                    for (branch in 1..line.sub_count) {
                        val listSec = db.getMetroStationSecondary(line.line_number, branch)

                        edges.add(intArrayOf(list.last().id, listSec.first().id, 1))
                        edges.add(intArrayOf(listSec.first().id, list.last().id, 1))

                        listSec.forEachIndexed { index, station ->

                            if (index != listSec.lastIndex) {    // next
                                edges.add(intArrayOf(station.id, listSec[index + 1].id, 1))
                            }
                            if (index != 0) {  // previous
                                edges.add(intArrayOf(station.id, listSec[index - 1].id, 1))
                            }

                            // interchange to the same station on other lines
                            if (station.intersection > 0) {
                                db.getMetroStationByName(station.name).forEach { other ->
                                    if (other.id != station.id) {
                                        // On a branch, only the branch's final station counts as
                                        // an end, so a transfer at its first station costs 3.
                                        val diff = if (index == listSec.lastIndex) 2 else 3
                                        edges.add(intArrayOf(station.id, other.id, diff))
                                    }
                                }
                            }
                        }
                    }
                }

            }
        } else {
            nodeNum = db.getBrtStationsNumber()

            db.getBrtLines().forEach { line ->
                val list = db.getBrtStations(line.line_number)
                list.forEachIndexed { index, station ->

                    if (index != list.lastIndex) {    // next
                        edges.add(intArrayOf(station.id, list[index + 1].id, 1))
                    }
                    if (index != 0) {  // previous
                        edges.add(intArrayOf(station.id, list[index - 1].id, 1))
                    }

                    // interchange to the same station on other lines
                    if (station.intersection > 0) {
                        // A null alias is looked up as "-"; matches with the same parent_number or
                        // the same id are skipped, so only stations with a different parent_number
                        // are linked.
                        val alias = station.alias ?: "-"
                        db.getBrtStationByAlias(alias).forEach { other ->
                            if (other.parent_number != station.parent_number && other.id != station.id) {
                                val diff = if (index == list.lastIndex || index == 0) 2 else 3
                                edges.add(intArrayOf(station.id, other.id, diff))
                            }
                        }
                    }
                }
            }
        }

        db.closeDB()
        Log.d(TAG, "all station s gotten - isMetro=$isMetro")
        // The returned map is what calcRoute and getBestWay query with "from-to" keys.
        return FloydWarshall().doCalcs(edges, nodeNum.toInt())
    }

    companion object {
        private const val TAG = "Calculator"
    }

}
