/*
 * Runs a one-shot data update in a fixed order: it asks the server whether this app is compatible
 * and which data version is current, then downloads newer map images and replaces metro and BRT
 * lines and stations in the local database. Each part compares its own version stored in
 * preferences with the server version and skips itself when it is already current. All steps run
 * in one IO coroutine whose parent is a shared CompletableJob. A failing step cancels that job
 * with a CancellationException that carries a reason. The job's completion handler closes the
 * database and turns success or cancellation into a final state, which is always posted on the
 * main thread.
 */
package ir.meldemex.metroway.ui

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson

import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.dataBase.LinesBrtDB
import ir.meldemex.metroway.dataBase.LinesMetroDB
import ir.meldemex.metroway.dataBase.StationsBrtDB
import ir.meldemex.metroway.dataBase.StationsMetroDB
import ir.meldemex.metroway.tools.CoreHelper
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.tools.getUpdateDialog
import ir.meldemex.metroway.tools.setPrefs
import ir.meldemex.metroway.webService.JsonClasses.LineBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.LineMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.StationBrtResponse
import ir.meldemex.metroway.webService.JsonClasses.StationMetroResponse
import ir.meldemex.metroway.webService.JsonClasses.UpdateJson
import ir.meldemex.metroway.webService.JsonClasses.UpdateJsonGetMap
import ir.meldemex.metroway.webService.WebRepository

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateViewModel : ViewModel() {
    companion object {
        val TAG = "UpdateViewModel"
    }

    /**
     * Created inside the update coroutine only after saveMap, so it is still uninitialized if the
     * run ends earlier; the completion handler checks isInitialized before closing it.
     */
    lateinit public var dbHandlerLocal: DbHandler
    /**
     * Set only when checkUpdate gets a compatible answer and read by every later step, which
     * returns early while its stored version (default 10) is already at least this.
     */
    private  var newVersion : Int = 0
    /**
     * Observers see StartUpdate or Updated first, then GetMap, GetLine and GetStation for the
     * parts that run, and finally UpdateDone or Error; NotCompatible comes before Error when the
     * server rejects this app.
     */
    val state = MutableLiveData<UpdatingState>()

    /**
     * Shared by every step: the IO coroutine runs under it, and any step cancels it so the run
     * finishes through the cancellation branch of the completion handler.
     */
    var job: CompletableJob? = null

    /**
     * Each call replaces job with a fresh Job, so steps of an older run would cancel the newer job.
     */
    fun getUpdates(){

        viewModelScope.launch {
            job = Job()
            // The handler is registered before the work starts, so it sees every outcome. It runs
            // on whichever thread completes the job, so state is posted through a Main scope
            // rather than set directly.
            job?.let { theJob ->
                theJob.invokeOnCompletion { e ->
                    if (::dbHandlerLocal.isInitialized) {
                        // The database is closed whether the run succeeds or is cancelled.
                        dbHandlerLocal.closeDB()
                    }
                    // A null cause means complete() was reached without any step cancelling job.
                    if (e==null)
                    {
                        Log.d(TAG, "getUpdates: successfully")
                        // commit writes synchronously, so the new database version is stored
                        // before UpdateDone is posted.
                        setPrefs().putInt("Local_database_ver", newVersion).commit()
                        CoroutineScope(Dispatchers.Main).launch {
                            state.value = UpdatingState.UpdateDone
                        }
                    }else if (e is CancellationException){
                        // Every step reports failure by cancelling with a CancellationException,
                        // so this branch is the Error path; any other cause sets no state.
                        Log.d(TAG, "getUpdates: ------ error catch> "+ e.message)
                        CoroutineScope(Dispatchers.Main).launch {
                            state.value = UpdatingState.Error
                        }
                    }
                }

                // Using theJob as the parent makes this coroutine a child, so cancelling theJob
                // also cancels the work running here.
                CoroutineScope(Dispatchers.IO + theJob).launch {
                    //start job
                    theJob.start()

                    //check update Or compatibility
                    checkUpdate()
                    // This must come after checkUpdate, because saveMap and the update functions
                    // all compare against newVersion.
                    saveMap()
                    dbHandlerLocal = DbHandler(this.javaClass.simpleName)
                    updateLines()
                    updateMetroStations()
                    // Only updateLines and updateBrtStations post a progress state;
                    // updateMetroStations stores its version without posting one.
                    updateBrtStations()

                    //finish
                    theJob.complete()
                }
            }
        }
    }

    /**
     * An unsuccessful HTTP response or an empty body cancels the job, so the run reports Error.
     */
    private suspend fun checkUpdate() {
        try {
            val response = WebRepository.checkUpdateApi()
            if (!response.isSuccessful) {
                job?.cancel(CancellationException("checkUpdate http " + response.code()))
                return
            }
            if (response.body() == null) {
                job?.cancel(CancellationException("checkUpdate null body"))
                return
            }
            val update = response.body() ?: return
            if (update.compatibility) {
                newVersion = update.last_version
                // A missing key counts as version 10. For example, a last_version of 12 against
                // the default 10 posts StartUpdate, while 10 posts Updated. The chain continues
                // either way, because each later step checks its own stored version.
                val versionLocalDb = getPrefs().getInt("Local_database_ver", 10)
                //check if needs update
                if (newVersion > versionLocalDb) {
                    withContext(Dispatchers.Main) {state.value = UpdatingState.StartUpdate}
                } else withContext(Dispatchers.Main) {state.value = UpdatingState.Updated}
            } else {
                // The dialog is shown first, then NotCompatible is posted, then the job is
                // cancelled so the run ends in Error.
                getUpdateDialog().showNotCompatible()
                withContext(Dispatchers.Main) {state.value = UpdatingState.NotCompatible }
                job?.cancel(CancellationException("compatibility"))
            }
        } catch (e: Exception) {
            Log.d(TAG, "checkUpdate: error= "+e.message)
            // Network and parsing exceptions become a cancellation, so the run reports Error.
            job?.cancel(CancellationException("checkUpdate error> "+e.message))
        }
    }

    /**
     * The map address is fetched when either map version is behind newVersion. For example, with
     * metro at 10, BRT at 12 and newVersion 12, only the metro image is downloaded. Each map's
     * version is stored only after its own download reports success.
     */
    private suspend fun saveMap() {
        try {
            //map image save
            val mapVersionMetro = getPrefs().getInt("SP_LOCAL_mapMetro_ver", 10)
            val mapVersionBrt = getPrefs().getInt("SP_LOCAL_mapBrt_ver", 10)
            if (mapVersionMetro < newVersion || mapVersionBrt < newVersion) {
                val mapResponse = WebRepository.getMapAddress()
                if (!mapResponse.isSuccessful) return
                 if (mapResponse.body() == null) {
                    job?.cancel(CancellationException("getMapAddress null body"))
                    return
                }
                val mapAddress = mapResponse.body() ?: return
                //start save image  !!!!!!

                //save metro map image
                Log.d(TAG, "saveMap: saving map files ...")
                // An empty address skips that map and leaves its stored version unchanged, so the
                // next run tries again.
                if (mapAddress.mapAddressMetro.isNotEmpty()) {
                    if (mapVersionMetro < newVersion) {
                        val downloadMetroMap = DownloadImage(mapAddress.mapAddressMetro, "map", "mapImage.jpg")
                        // Unconfined starts the async block on the current IO thread, and it is
                        // awaited at once, so the downloads run one after another.
                        val writtenToDisk = CoroutineScope(Dispatchers.Unconfined).async {
                            downloadMetroMap.execute().get()
                        }.await()
                        // apply stores the version in the background; a false result cancels the
                        // job instead.
                        if (writtenToDisk) setPrefs().putInt("SP_LOCAL_mapMetro_ver", newVersion).apply()
                        else job?.cancel(CancellationException("error save Image metro"))

                    }
                }
                //save brt map image
                if (mapAddress.mapAddressBrt.isNotEmpty()) {
                    if (mapVersionBrt < newVersion) {
                        val downloadBrtMap = DownloadImage(mapAddress.mapAddressBrt, "map", "mapImageBrt.jpg")
                        val writtenToDisk = CoroutineScope(Dispatchers.Unconfined).async {
                            downloadBrtMap.execute().get()
                        }.await()
                        if (writtenToDisk) setPrefs().putInt("SP_LOCAL_mapBrt_ver", newVersion).apply()
                        else job?.cancel(CancellationException("error save Image brt"))
                    }
                }

                // GetMap is posted whenever this branch finishes, even after a download has
                // cancelled the job.
                withContext(Dispatchers.Main) {
                    state.value = UpdatingState.GetMap
                }
            }
        } catch (e: Exception) {
            // Any exception in this step, including one from the downloads, ends the run as Error.
            job?.cancel(CancellationException("saveMap error> "+e.message))
        }
    }

    /**
     * Replaces metro lines and then BRT lines, and stores SP_LOCAL_line_ver only after both saves.
     * An unsuccessful metro response returns without cancelling and without changing the version,
     * so a later run fetches the lines again.
     */
    private suspend fun updateLines() {
        try {
            val versionLocal = getPrefs().getInt("SP_LOCAL_line_ver", 10)
            if (versionLocal >= newVersion) return
            val linesMetroResponse = WebRepository.getMetroLines()
            if (!linesMetroResponse.isSuccessful) return
            if (linesMetroResponse.body() == null) {
                job?.cancel(CancellationException("getMetroLines null body"))
                return
            }
            val linesMetro = linesMetroResponse.body() ?: return
            val linesMetroDB = ArrayList<LinesMetroDB>()
            for (line in linesMetro.linesMetro) {
                linesMetroDB.add(LinesMetroDB(line.id, line.name, line.color, line.lineNumber, line.sub_count, line.parentLine))
            }
            // The rows go to the database as a single JSON array string built from the DB objects.
            val strJsonMetroLines = Gson().toJson(linesMetroDB)
            //------------ code for save in dataBase class
            val isSave = dbHandlerLocal.updateMetroLines(strJsonMetroLines)
            // A failed save stops before the BRT lines, so the line version is not advanced.
            if (!isSave) {   //error db saving
                job?.cancel(CancellationException("db saveLineLine error"))
                return
            }
            val linesBrtResponse = WebRepository.getBrtLines()
            // If the BRT response is unsuccessful, the BRT lines are skipped, the metro lines
            // already saved stay, and the line version is still advanced.
            if (linesBrtResponse.isSuccessful) {
                if (linesBrtResponse.body() == null) {
                    job?.cancel(CancellationException("getBrtLines null body"))
                    return
                }
                val linesBrt = linesBrtResponse.body() ?: return
                val linesBrtDB = ArrayList<LinesBrtDB>()
                for (line in linesBrt.linesBrt) {
                    linesBrtDB.add(LinesBrtDB(line.id, line.name, line.color, line.lineNumber, line.parentLine))
                }
                val jsonItemsBrt = Gson().toJson(linesBrtDB)
                val isSaveB = dbHandlerLocal.updateBrtLines(jsonItemsBrt)
                if (!isSaveB) {   //error db saving
                    job?.cancel(CancellationException("db saveLineBrt error"))
                    return
                }
            }
            // From here on, later runs skip this step until the server version goes up again.
            setPrefs().putInt("SP_LOCAL_line_ver", newVersion).apply()
            withContext(Dispatchers.Main) {
                state.value = UpdatingState.GetLine
            }
        } catch (e: Exception) {
            job?.cancel(CancellationException("updateLines error> "+e.message))
        }
    }

    /**
     * Follows the same pattern for metro stations: fetch, copy each record into StationsMetroDB
     * field by field, save as JSON, then advance SP_LOCAL_stationMetro_ver. No progress state is
     * posted.
     */
    private suspend fun updateMetroStations() {
        try {
            val versionLocal = getPrefs().getInt("SP_LOCAL_stationMetro_ver", 10)
            if (versionLocal >= newVersion) return
            val stationsMetroResponse = WebRepository.getMetroStations()
            if (!stationsMetroResponse.isSuccessful) return
            if (stationsMetroResponse.body() == null) {
                job?.cancel(CancellationException("getMetroStations null body"))
                return
            }
            val stationsMetro = stationsMetroResponse.body() ?: return
            val stationsMetroDB = ArrayList<StationsMetroDB>()
            for (station in stationsMetro.stationMetros) {
                // Every server field is carried over as it is, so the constructor argument order
                // must match StationsMetroDB.
                stationsMetroDB.add(StationsMetroDB(station.id, station.name, station.lineNumber, station.station_number, station.sub_line, station.intersection, station.interval, station.coordinates, station.cross_id))
            }
            val jsonItemsMetro = Gson().toJson(stationsMetroDB)
            //------------ code for save in dataBase class
            val isSave = dbHandlerLocal.updateMetroStations(jsonItemsMetro)
            if (!isSave) {   //error db saving
                job?.cancel(CancellationException("db saveStationBrt error"))
                return
            }
            // The version is stored only after the database reports a successful save.
            setPrefs().putInt("SP_LOCAL_stationMetro_ver", newVersion).apply()

        } catch (e: Exception) {
            job?.cancel(CancellationException("updateMetroStations error> "+e.message))
        }
    }

    /**
     * This is the last step of the chain; it posts GetStation after the BRT stations are saved and
     * their version is stored.
     */
    private suspend fun updateBrtStations() {
        try {
            val versionLocal = getPrefs().getInt("SP_LOCAL_stationBrt_ver", 10)
            if (versionLocal >= newVersion) return
            val stationsBrtResponse = WebRepository.getBrtStations()
            if (!stationsBrtResponse.isSuccessful) return
            if (stationsBrtResponse.body() == null) {
                job?.cancel(CancellationException("getBrtStations null body"))
                return
            }
            val stationsBrt = stationsBrtResponse.body() ?: return
            val stationsBrtDB = ArrayList<StationsBrtDB>()
            for (station in stationsBrt.stationsBrt) {
                // The BRT records carry side and alias, which the metro stations lack.
                stationsBrtDB.add(StationsBrtDB(station.id, station.name, station.lineNumber, station.station_number, station.side, station.intersection, station.alias, station.interval, station.coordinates, station.cross_id))
            }
            val jsonItemsBrt = Gson().toJson(stationsBrtDB)
            //------------ code for save in dataBase class
            val isSave = dbHandlerLocal.updateBrtStations(jsonItemsBrt)
            if (!isSave) {   //error db saving
                job?.cancel(CancellationException("db saveStationBrt error"))
                return
            }
            setPrefs().putInt("SP_LOCAL_stationBrt_ver", newVersion).apply()
            // This is posted before theJob.complete(), so it always reaches observers ahead of
            // UpdateDone.
            withContext(Dispatchers.Main) { state.value = UpdatingState.GetStation }

        } catch (e: Exception) {
            job?.cancel(CancellationException("updateBrtStations error> "+e.message))
        }
    }


    //=======================================================================> functions
     /**
     * @imageDir => is the name of your folder to save images
     * @imageName => is the name of image with .png or .jpg ext
     * **/
    private suspend fun glideImageSave(imageDir:String,imageName:String): CustomTarget<Bitmap> {
        Log.d(TAG, "glideImageSave")
        // The application context comes from CoreHelper; getDir creates the directory if it is
        // missing, and the directory is private to the app.
        val cw = ContextWrapper(CoreHelper.contextGetter())
        val directory = cw.getDir(imageDir, Context.MODE_PRIVATE)
        Log.d(TAG, "glideImageSave: directory> " + directory)

        // The async block only builds the target and returns it. A file is written only when a
        // Glide request delivers a bitmap to onResourceReady.
        return  CoroutineScope( Dispatchers.Unconfined).async {  object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                Log.d(TAG, "glideImageSave : onBitmapLoaded")
                val myPath = File(directory, imageName)
                try {
                    // The image is written as JPEG at quality 85, whatever extension imageName
                    // has; use closes the file whether or not compress throws.
                    FileOutputStream(myPath).use { fos -> resource.compress(Bitmap.CompressFormat.JPEG, 85, fos) }
                    Log.i(TAG, "image saved to >>>" + myPath.absolutePath)
                } catch (e: IOException) {
                    Log.i(TAG, "image save failed because-> \n" + e.message)
                    // A failed write cancels the whole update job, so the run reports Error.
                    job?.cancel(CancellationException("error save Image by Glide"))
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Log.d(TAG, " glideImageSave failed!!!")
                // A failed load also cancels the update job.
                job?.cancel(CancellationException("error save Image by Glide"))
            }

            /**
             * The target keeps no reference to the bitmap, so there is nothing to release when it
             * is cleared.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        }}.await()
      }

    /**
     * @imageDir => is the name of your folder to save images
     * @imageName => is the name of image with .png or .jpg ext
     * download metroMap from link that include in user request
     * **/
    private suspend fun downloadSaveImage(urlString: String, imageDir: String, imageName: String): Boolean {
        try {
            // The image is fetched synchronously through URL.content on the calling thread; the
            // result is cast to InputStream.
            val url = URL(urlString)
            val inputStream: InputStream = url.content as InputStream
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            val cw = ContextWrapper(CoreHelper.contextGetter())
            // app-private directory named after imageDir
            val directory = cw.getDir(imageDir, Context.MODE_PRIVATE)
            Log.d(TAG, "glideImageSave: directory> " + directory)
            val myPath = File(directory, imageName)
            // The result of compress becomes the return value, so false means the bitmap was not
            // written.
            val saved = FileOutputStream(myPath).use { fos -> bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos) }

            Log.i(TAG, "image saved? to >>>" + myPath.absolutePath)
            return saved
        } catch (e: IOException) {
            Log.i(TAG, "image save failed because-> \n" + e.message)
            // Returning false lets a caller treat a failed download the same way as a failed
            // write.
            return false
        }
    }

}
