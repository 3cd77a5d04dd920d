/*
 * Reads and replaces the app's metro, BRT and advertisement data in Realm through one lazily
 * opened default Realm instance per handler. Getters build queries on that instance and return
 * live RealmResults typed as List, or single objects and derived ids, counts and names. The four
 * line and station updates swap a whole table synchronously and report a Boolean, while the two ad
 * updates run asynchronously and report through a DataBaseInterface listener. Callers must finish
 * with returned results before closeDB closes the shared instance.
 */
package ir.meldemex.metroway.dataBase

import android.util.Log

import io.realm.Realm
import io.realm.Sort

import ir.meldemex.metroway.webService.JsonClasses.AdsType

import kotlin.collections.ArrayList

class DbHandler(private val name: String = "") {
    /**
     * Opened on first access, so a handler that is never queried never opens Realm; the instance
     * belongs to the thread that first touches it, and Realm rejects use from other threads.
     */
    private val realm: Realm by lazy {
        Realm.getDefaultInstance()
    }

    init {
        // Logs the same name and hashCode as closeDB, so the open and close lines of one instance
        // can be matched in the log.
        Log.d(TAG, "DbHandler init from: $name , code:${hashCode()}")
    }

    companion object {
        private const val TAG = "Realm"
    }

    /*************** Lines *****************/
    fun getMetroLines(): List<LinesMetroDB> {
        // findAll returns a live RealmResults, and asJSON serialises the whole table for the log
        // on every call.
        val result = realm.where(LinesMetroDB::class.java).findAll()
        Log.d(TAG, result.asJSON())
        return result
    }

    fun getBrtLines(): List<LinesBrtDB> {
        val result = realm.where(LinesBrtDB::class.java).findAll()
        Log.d(TAG, result.asJSON())
        return result
    }

    /**
     * findFirst gives null when no line has that line_number.
     */
    fun getMetroLineByNumber(number: Int) =
        realm.where(LinesMetroDB::class.java).equalTo("line_number", number).findFirst()

    fun getBrtLineByNumber(number: Int) =
        realm.where(LinesBrtDB::class.java).equalTo("line_number", number).findFirst()

    /*************** Stations *****************/
    fun getMetroStations(lineNumber: Int, subLine: Int = 0): List<StationsMetroDB> =
        realm.where(StationsMetroDB::class.java)
            .equalTo("parent_number", lineNumber)
            .`in`("sub_line", arrayOf(0, subLine))
            .sort("station_number")
            .findAll()

    fun getBrtStations(lineNumber: Int): List<StationsBrtDB> =
        realm.where(StationsBrtDB::class.java).equalTo("parent_number", lineNumber)
            .sort("station_number").findAll()

    fun getAllMetroStation(): List<StationsMetroDB> =
        realm.where(StationsMetroDB::class.java).findAll()

    fun getAllBrtStation(): List<StationsBrtDB> =
        realm.where(StationsBrtDB::class.java).findAll()

    /**
     * Unlike getMetroStations, rows with sub_line 0 are not included, so only stations of that one
     * sub-line come back, ordered by station_number.
     */
    fun getMetroStationSecondary(lineNumber: Int, subLine: Int): List<StationsMetroDB> =
        realm.where(StationsMetroDB::class.java).equalTo("parent_number", lineNumber)
            .equalTo("sub_line", subLine)
            .sort("station_number").findAll()

    /**
     * Copies id and name out of the live results into a plain ArrayList, so the returned pairs
     * stay readable after closeDB.
     */
    fun getAllMetroStationsNameAndId(): List<Pair<Int, String>> {
        val list = ArrayList<Pair<Int, String>>()
        val data = realm.where(StationsMetroDB::class.java).findAll()
        data.forEach {
            list.add(Pair(it.id, it.name))
        }
        return list
    }

    fun getAllBrtStationsNameAndId(): List<Pair<Int, String>> {
        val list = ArrayList<Pair<Int, String>>()
        val data = realm.where(StationsBrtDB::class.java).findAll()
        data.forEach {
            // The parent_number is appended to each name so same-named BRT stations on different
            // lines give distinct labels; ids are unchanged.
            list.add(Pair(it.id, it.name+" - خط ${it.parent_number}"))
        }
        return list
    }

    fun getMetroStationsNumber(): Long =
        realm.where(StationsMetroDB::class.java).count()

    fun getBrtStationsNumber(): Long =
        realm.where(StationsBrtDB::class.java).count()

    fun getMetroStationByName(name: String): List<StationsMetroDB> =
        realm.where(StationsMetroDB::class.java).equalTo("name", name).findAll()

    fun getBrtStationByName(name: String): List<StationsBrtDB> =
        realm.where(StationsBrtDB::class.java).equalTo("name", name).findAll()


    /**
     * Returns every metro row sharing the name of the station with this id, that station included;
     * an unknown id yields an empty list.
     */
    fun getMetroStation_cross_ById(id: Int): List<StationsMetroDB> {
        val station = getMetroStationById(id)
        return if (station != null) {
            getMetroStationByName(station.name)
        } else ArrayList()
    }

    fun getBrtStationByAlias(alias: String): List<StationsBrtDB> =
        realm.where(StationsBrtDB::class.java).equalTo("alias", alias).findAll()

    /**
     * BRT rows are grouped by alias instead of name: a null alias returns only the station itself,
     * and an unknown id an empty list.
     */
    fun getBrtStation_cross_ById(id: Int): List<StationsBrtDB> {
        val station = getBrtStationById(id)
        return if (station != null) {
            if (station.alias == null) {
                listOf(station)
            } else getBrtStationByAlias(station.alias!!)
        } else ArrayList()
    }

    fun getMetroStationById(id: Int): StationsMetroDB? =
        realm.where(StationsMetroDB::class.java).equalTo("id", id).findFirst()

    fun getBrtStationById(id: Int): StationsBrtDB? =
        realm.where(StationsBrtDB::class.java).equalTo("id", id).findFirst()

    /*************** Advertise *****************/
    fun getAdsList(type: AdsType): List<AdsDB> =
        realm.where(AdsDB::class.java).equalTo("type", type.toString()).findAll()

    fun getAdsStationList(id: Int): List<AdsStationDB> =
        realm.where(AdsStationDB::class.java).equalTo("station_id", id).findAll()

    /**
     * The id must exist, since the !! throws otherwise. With intersection 0 the id comes back
     * unchanged; otherwise the smallest id among rows of the same name wins, e.g. same-named rows
     * with ids 12 and 47 both map to 12.
     */
    fun getMetroStationMainId(id: Int): Int {
        val station = getMetroStationById(id)!!
        return if (station.intersection == 0) {
            id
        } else {
            realm.where(StationsMetroDB::class.java).equalTo("name", station.name).sort("id")
                .findFirst()!!.id
        }
    }

    fun getBrtStationMainId(id: Int): Int {
        val station = getBrtStationById(id)!!
        return if (station.intersection == 0) {
            id
        } else {
            // A null alias is queried as the literal "-", and when no row matches, the original id
            // is returned instead of throwing.
            realm.where(StationsBrtDB::class.java).equalTo("alias", station.alias ?: "-")
                .sort("id").findFirst()?.id ?: id
        }
    }


    /**
     * Deleting all rows and inserting the parsed JSON in one transaction means a parse failure is
     * cancelled and the previous table is kept; despite being suspend, the work runs on the
     * caller's thread against this handler's instance.
     */
    suspend fun updateMetroLines(jsonData: String): Boolean {
        return try {
            realm.beginTransaction()
            realm.delete(LinesMetroDB::class.java)
            realm.createAllFromJson(LinesMetroDB::class.java, jsonData)
            realm.commitTransaction()
            Log.d(TAG, "updateMetroLines ok> data: \n$jsonData")
            true
        } catch (e: Exception) {
            Log.d(TAG, "updateMetroLines error\n" + e.message)
            realm.cancelTransaction()
            false
        }
    }

    /**
     * Same delete-and-reload transaction as updateMetroLines, for LinesBrtDB.
     */
    suspend fun updateBrtLines(jsonData: String): Boolean {
        return try {
            realm.beginTransaction()
            realm.delete(LinesBrtDB::class.java)
            realm.createAllFromJson(LinesBrtDB::class.java, jsonData)
            realm.commitTransaction()
            Log.d(TAG, "updateBrtLines ok> data: \n$jsonData")
            true
        } catch (e: Exception) {
            Log.d(TAG, "updateBrtLines error\n" + e.message)
            realm.cancelTransaction()
            false
        }
    }

    /**
     * After commit only the stations present in jsonData remain.
     */
    suspend fun updateMetroStations(jsonData: String): Boolean {
        return try {
            realm.beginTransaction()
            realm.delete(StationsMetroDB::class.java)
            realm.createAllFromJson(StationsMetroDB::class.java, jsonData)
            realm.commitTransaction()
            Log.d(TAG, "updateMetroStations ok> data: \n$jsonData")
            true
        } catch (e: Exception) {
            Log.d(TAG, "updateMetroStations error\n" + e.message)

            realm.cancelTransaction()
            false
        }
    }

    suspend fun updateBrtStations(jsonData: String): Boolean {
        return try {
            realm.beginTransaction()
            realm.delete(StationsBrtDB::class.java)
            realm.createAllFromJson(StationsBrtDB::class.java, jsonData)
            realm.commitTransaction()
            Log.d(TAG, "updateBrtStations ok> data: \n$jsonData")
            true
        } catch (e: Exception) {
            Log.d(TAG, "updateBrtStations error\n" + e.message)
            realm.cancelTransaction()
            false
        }
    }


    /**
     * Matches station_number 1 on any sub_line of the line; null when the line has no such row.
     */
    fun getFirstMetroStationName(lineNumber: Int): String? =
        realm.where(StationsMetroDB::class.java).equalTo("parent_number", lineNumber)
            .equalTo("station_number", 1)
            .findFirst()?.name

    fun getFirstBrtStationName(lineNumber: Int): String? =
        realm.where(StationsBrtDB::class.java).equalTo("parent_number", lineNumber)
            .equalTo("station_number", 1)
            .findFirst()?.name

    /**
     * Only sub_line 0 and 1 are searched, so the result is the highest-numbered station among
     * those rows; other sub-lines are ignored.
     */
    fun getLastMetroStationName(lineNumber: Int): String? =
        realm.where(StationsMetroDB::class.java).equalTo("parent_number", lineNumber)
            .`in`(
                "sub_line", arrayOf(0, 1)
            )

            .sort("station_number", Sort.DESCENDING).findFirst()?.name

    fun getLastBrtStationName(lineNumber: Int): String? =
        realm.where(StationsBrtDB::class.java).equalTo("parent_number", lineNumber)
            .sort("station_number", Sort.DESCENDING).findFirst()?.name

    /**
     * The block runs on a background thread with its own Realm r, and exactly one listener
     * callback is delivered on the calling thread after commit or failure, which needs that thread
     * to have a Looper.
     */
    fun updateAds(jsonData: String, listener: DataBaseInterface) {
        realm.executeTransactionAsync(
            { r ->
                r.delete(AdsDB::class.java)
                r.createAllFromJson(AdsDB::class.java, jsonData)
                Log.d(TAG, "updateAds data\n $jsonData")
            }, {
                Log.d(TAG, "updateAds ok")
                listener.onSuccess()
            }, {
                Log.d(TAG, "updateAds error\n" + it.message)
                listener.onFail()
            })
    }

    /**
     * Same asynchronous delete-and-reload as updateAds, applied to AdsStationDB.
     */
    fun updateAdsStation(jsonData: String, listener: DataBaseInterface) {
        realm.executeTransactionAsync(
            { r ->
                r.delete(AdsStationDB::class.java)
                r.createAllFromJson(AdsStationDB::class.java, jsonData)

                Log.d(TAG, "updateAdsStation data\n $jsonData")
            }, {
                Log.d(TAG, "updateAdsStation ok")
                listener.onSuccess()
            }, {
                Log.d(TAG, "updateAdsStation error\n" + it.message)
                listener.onFail()
            })
    }

    fun closeDB() {
        // Results returned earlier by this handler become invalid after this; if realm was never
        // used, the lazy delegate opens it here only to close it.
        realm.close()
        Log.d(TAG, "db closed from: $name , code:${hashCode()}")
    }
}
