/*
 * The README's start command: runs the app from its launcher activity under Robolectric with the
 * web API stand-in serving it, and prints what the screens show from the splash to the main menu.
 * The update dialog opens over the language question, so it is answered first, as a user would.
 */
package ir.meldemex.metroway

import android.view.View
import androidx.lifecycle.ViewModelProvider
import ir.meldemex.metroway.tools.updateDialog
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.UpdateViewModel
import ir.meldemex.metroway.ui.UpdatingState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppRun.startServer()
        println("[web API stand-in] on 127.0.0.1:" + System.getProperty("http.proxyPort"))
        val c = Robolectric.buildActivity(MainActivity::class.java).create()
        val states = ViewModelProvider(c.get())[UpdateViewModel::class.java].state
        states.observeForever { println("[update] $it " + AppRun.texts(updateDialog.view)) }
        c.start().resume().visible()
        val splash = AppRun.currentFragment(c.get())
        println("[splash] ${splash.javaClass.simpleName}, animating: " + (splash.view!!.findViewById<View>(R.id.train_im).animation != null))
        AppRun.waitFor("update", 30000) {
            states.value in listOf(UpdatingState.UpdateDone, UpdatingState.Updated, UpdatingState.Error)
        }
        updateDialog.view?.findViewById<View>(R.id.ok_btn_card_update)?.performClick()
        AppRun.idle(200)
        val dialog = AppRun.languageDialog()
        if (dialog != null) {
            println("[language dialog] " + AppRun.texts(dialog.window!!.decorView))
            dialog.findViewById<View>(R.id.btnFa).performClick()
            println("[language dialog] chose Farsi")
        }
        AppRun.waitFor("main menu") { AppRun.nav(c.get()).currentDestination?.id == R.id.mainFrag }
        AppRun.idle(500)
        println("[main menu] " + AppRun.texts(c.get().window.decorView))
        AppRun.stopServer()
    }
}
