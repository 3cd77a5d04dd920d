/*
 * Test support: starts the web API stand-in from stubs/webapi with the JVM's proxy pointed at it and
 * its test certificate trusted, launches MainActivity as Android would, answers the first-run
 * language question, and steps the main looper while the app's background work runs.
 */
package ir.meldemex.metroway

import android.app.Dialog
import android.location.Location
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.karumi.dexter.Dexter
import ir.meldemex.metroway.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import webapi.WebApiServer
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration

object AppRun {
    init {
        // Retrofit and OkHttp choose their Android platform by the VM's name, as on a device, so
        // that Retrofit calls back on the main looper.
        System.setProperty("java.vm.name", "Dalvik")
        // The app's clients keep the trust store they were built with, so the stand-in's test
        // certificate is trusted from the start, before any test has started the stand-in.
        WebApiServer.trustProperties().forEach(System::setProperty)
    }

    val DATA: Path = Paths.get("stubs/webapi/data")
    private var server: WebApiServer? = null

    /** Starts (or restarts) the stand-in on a free loopback port, serving dataDir. */
    fun startServer(dataDir: Path = DATA): WebApiServer {
        server?.stop()
        val s = WebApiServer.start(0, dataDir)
        s.clientProperties().forEach(System::setProperty)
        server = s
        return s
    }

    fun stopServer() {
        server?.stop()
        server = null
    }

    /** Advances the main looper's clock by ms in small steps, giving other threads time to run. */
    fun idle(ms: Long = 100) {
        var t = 0L
        while (t < ms) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
            t += 50
        }
    }

    /** Steps the looper until cond holds; fails after timeoutMs of looper time. */
    fun waitFor(what: String, timeoutMs: Long = 20000, cond: () -> Boolean) {
        var t = 0L
        while (!cond()) {
            if (t > timeoutMs) throw AssertionError("timed out waiting for $what")
            idle(50)
            t += 50
        }
    }

    /**
     * Launches MainActivity; on a first run answers the language dialog with languageButton
     * (R.id.btnFa or R.id.btnEn), then waits for the splash to reach the main menu.
     */
    fun launch(languageButton: Int = R.id.btnEn): ActivityController<MainActivity> {
        // A new start of the app's process: a permission request that an earlier test's screen
        // left unanswered no longer holds Dexter.
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(200)
        languageDialog()?.findViewById<View>(languageButton)?.performClick()
        idle(200)
        waitFor("main menu") { nav(c.get()).currentDestination?.id == R.id.mainFrag }
        return c
    }

    fun languageDialog(): Dialog? =
        ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.btnFa) != null }

    fun nav(a: MainActivity): NavController = Navigation.findNavController(a, R.id.main_hostFragment)

    fun currentFragment(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.main_hostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** The texts of the visible TextViews under v, in layout order. */
    fun texts(v: View?): List<String> = when {
        v == null || v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until destination dest is shown (its fragment's view made) and returns that fragment. */
    fun showing(a: MainActivity, dest: Int): Fragment {
        fun shown() = a.supportFragmentManager.findFragmentById(R.id.main_hostFragment)!!.childFragmentManager
            .primaryNavigationFragment?.takeIf { it.view != null }
        waitFor("screen " + a.resources.getResourceEntryName(dest)) {
            val d = nav(a).currentDestination
            d?.id == dest && shown()?.javaClass?.name == (d as FragmentNavigator.Destination).className
        }
        return shown()!!
    }

    /**
     * Runs block and returns what reached the threads' uncaught-exception handler meanwhile, as a
     * coroutine's failure does; on a device that ends the app.
     */
    fun uncaught(block: () -> Unit): List<Throwable> {
        val seen = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val old = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen.add(e) }
        try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(old) }
        return seen
    }

    fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /**
     * Delivers a position fix as Play services would on a device: through the LocationCallback
     * that holder (a location screen or LocationService) registers for its updates.
     */
    fun fix(holder: Any, lat: Double, lng: Double) {
        val field = holder.javaClass.getDeclaredField("locationCallback").apply { isAccessible = true }
        val location = Location("fused").apply { latitude = lat; longitude = lng }
        (field.get(holder) as LocationCallback).onLocationResult(LocationResult.create(listOf(location)))
    }
}
