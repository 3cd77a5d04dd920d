/*
 * The README's start command: runs the app from its launcher activity under Robolectric with the
 * web API stand-in serving it, and prints what the screens show from the splash to the main menu.
 */
package ir.meldemex.metroway

import android.view.View
import androidx.lifecycle.ViewModelProvider
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.UpdateViewModel
import ir.meldemex.metroway.ui.UpdatingState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppRun.startServer()
        println("[web API stand-in] on 127.0.0.1:" + System.getProperty("http.proxyPort"))
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        AppRun.idle(200)
        println("[splash] " + AppRun.texts(AppRun.currentFragment(a).view))
        val dialog = AppRun.languageDialog()
        if (dialog != null) {
            println("[language dialog] " + AppRun.texts(dialog.window!!.decorView))
            dialog.findViewById<View>(R.id.btnFa).performClick()
            println("[language dialog] chose Farsi")
        }
        var last = ""
        AppRun.waitFor("main menu") {
            val dest = AppRun.nav(c.get()).currentDestination
            val shown = "[${dest?.label ?: "splash"}] " + AppRun.texts(c.get().window.decorView)
            if (shown != last) println(shown)
            last = shown
            dest?.id == R.id.mainFrag
        }
        AppRun.waitFor("update", 30000) { updateEnded(c.get()) }
        println("[main menu] " + AppRun.texts(c.get().window.decorView))
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("[dialog] " + AppRun.texts(it.window!!.decorView))
        }
        AppRun.stopServer()
    }

    private fun updateEnded(a: MainActivity): Boolean {
        val state = ViewModelProvider(a)[UpdateViewModel::class.java].state.value
        return state == UpdatingState.UpdateDone || state == UpdatingState.Updated || state == UpdatingState.Error
    }
}
