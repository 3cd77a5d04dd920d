/*
 * J2: the data update that MainActivity starts at launch, against the web API stand-in.
 */
package ir.meldemex.metroway

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.tools.getUpdateDialog
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.UpdateViewModel
import ir.meldemex.metroway.ui.UpdatingState
import ir.meldemex.metroway.ui.UpdatingState.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /** The states of the last launch, each with the update dialog's message at that moment. */
    private val seen = mutableListOf<Pair<UpdatingState, String?>>()

    /**
     * Stops any server the test started, also after a failure.
     */
    @After fun end() = AppRun.stopServer()

    /** Launches MainActivity, recording its UpdateViewModel's states from the first, until the run ends. */
    private fun launch(): MainActivity {
        // Cleared so that a second launch in the same test records only its own states.
        seen.clear()
        // An activity of an earlier test may still show the app's one update dialog.
        getUpdateDialog().takeIf { it.isAdded }?.let { it.dismissAllowingStateLoss(); AppRun.idle(50) }
        // Only created here, so the observer below is attached before start and resume run.
        val c = Robolectric.buildActivity(MainActivity::class.java).create()
        // States are posted to the main looper, so none is missed between create and here.
        ViewModelProvider(c.get())[UpdateViewModel::class.java].state.observeForever { seen += it to dialog(R.id.msg_update) }
        c.start().postCreate(null).resume().visible()
        AppRun.idle(200)
        // If the language question is showing, it is answered with English; when there is no
        // dialog the chain does nothing.
        AppRun.languageDialog()?.findViewById<View>(R.id.btnEn)?.performClick()
        // Waits up to 60000 ms. Only UpdateDone or Error ends a run, so the Updated of a second
        // launch is followed by UpdateDone before the wait returns.
        AppRun.waitFor("update end", 60000) { seen.lastOrNull()?.first.let { it == UpdateDone || it == Error } }
        AppRun.idle(200)
        return c.get()
    }

    /**
     * Returns null when the update dialog has no view.
     */
    private fun dialog(id: Int) = getUpdateDialog().view?.findViewById<TextView>(id)?.text?.toString()

    /** The stored versions of the given parts, "db" for Local_database_ver, the others SP_LOCAL_*_ver. */
    private fun versions(vararg parts: String) =
        parts.map { getPrefs().getInt(if (it == "db") "Local_database_ver" else "SP_LOCAL_${it}_ver", 10) }

    /**
     * File.length() is 0 for a missing file, so this is true only for a saved, non-empty map.
     */
    private fun mapSaved(name: String) = File(RuntimeEnvironment.getApplication().getDir("map", 0), name).length() > 0

    /**
     * Opens a DbHandler, runs the checks on it, then closes it.
     */
    private fun db(check: (DbHandler) -> Unit) = DbHandler().let { check(it); it.closeDB() }

    @Test
    fun firstLaunchUpdatesEverythingAndTheNextFindsItCurrent() {
        AppRun.startServer()
        val a = launch()
        // On the first launch every part is fetched, in this order.
        assertEquals(listOf(StartUpdate, GetMap, GetLine, GetStation, UpdateDone), seen.map { it.first })
        assertEquals(a.getString(R.string.update_dialog_updating_msg), seen[0].second)
        assertEquals(a.getString(R.string.update_dialog_updated_msg), dialog(R.id.msg_update))
        assertEquals(listOf(true, true), listOf("mapImage.jpg", "mapImageBrt.jpg").map { mapSaved(it) })
        db {
            assertEquals("باغ جنوبی", it.getMetroStationById(18)?.name)
            assertEquals("پارک شمالی/باغ جنوبی", it.getMetroLineByNumber(1)?.name)
            assertEquals(listOf(18L, 16L), listOf(it.getMetroStationsNumber(), it.getBrtStationsNumber()))
        }
        // versions reads an absent key as 10, so all six reading 11 shows each of them was
        // written.
        assertEquals(List(6) { 11 },
            versions("db", "mapMetro", "mapBrt", "line", "stationMetro", "stationBrt"))

        // A second launch against the same server finds every version current and fetches nothing.
        launch()
        assertEquals(listOf(Updated, UpdateDone), seen.map { it.first })
    }

    @Test
    fun partsAlreadyCurrentAreSkipped() {
        // Line and metro map are marked current beforehand, so GetLine is skipped and mapImage.jpg
        // is never written.
        getPrefs().edit().putInt("SP_LOCAL_line_ver", 11).putInt("SP_LOCAL_mapMetro_ver", 11).commit()
        AppRun.startServer()
        launch()
        assertEquals(listOf(StartUpdate, GetMap, GetStation, UpdateDone), seen.map { it.first })
        assertEquals(listOf(false, true), listOf("mapImage.jpg", "mapImageBrt.jpg").map { mapSaved(it) })
        db {
            assertEquals("پارک شمالی/ترمینال جنوب", it.getMetroLineByNumber(1)?.name)
            assertEquals("باغ جنوبی", it.getMetroStationById(18)?.name)
        }
    }

    @Test
    fun incompatibleClientIsToldSoAndEndsInError() {
        val dir = Files.createTempDirectory("webapi")
        File("stubs/webapi/data").copyRecursively(dir.toFile())
        val update = dir.resolve("update.json").toFile()
        // Raising min_client_version from 3 to 4 in a copy of the data makes the server reject
        // this client.
        update.writeText(update.readText().replace("\"min_client_version\": 3", "\"min_client_version\": 4"))
        AppRun.startServer(dir)
        val a = launch()
        assertEquals(listOf(NotCompatible, Error), seen.map { it.first })
        assertEquals(a.getString(R.string.update_dialog_notCompatible_msg), dialog(R.id.msg_update))
        assertEquals(a.getString(R.string.update_dialog_download_btn), dialog(R.id.ok_btn_text_update))
        // Both versions still read the default 10, so nothing was stored.
        assertEquals(listOf(10, 10), versions("db", "line"))
    }

    @Test
    fun unreachableServerEndsInError() {
        AppRun.startServer()
        // The server is started and then stopped at once, so the launch's requests fail.
        AppRun.stopServer()
        launch()
        // The run goes straight to Error without StartUpdate, and no map file is saved.
        assertEquals(listOf(Error), seen.map { it.first })
        assertFalse(mapSaved("mapImage.jpg"))
    }
}
