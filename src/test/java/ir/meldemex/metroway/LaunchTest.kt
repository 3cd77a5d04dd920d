/*
 * J1: the splash screen, the first-run language question and the language applied at launch.
 */
package ir.meldemex.metroway

import android.view.View
import android.widget.TextView
import ir.meldemex.metroway.tools.Language
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.SplashFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After fun end() = AppRun.stopServer()

    /** The main menu and the (closed) drawer show Farsi texts. */
    private fun farsiShown(a: MainActivity) = AppRun.texts(a.window.decorView).containsAll(listOf("مسیریابی", "خطوط")) &&
        a.findViewById<TextView>(R.id.drawer_settings_txt).text == "تنظیمات"

    @Test
    fun splashAnimatesAsksLanguageAndAppliesIt() {
        AppRun.startServer()
        // The activity is built directly rather than through AppRun.launch, so the first-run
        // language dialog stays open for the test to inspect instead of being answered.
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val splash = AppRun.currentFragment(c.get())
        assertTrue(splash is SplashFrag)
        for (id in listOf(R.id.logo_im, R.id.logo_text, R.id.union_im, R.id.train_im))
            assertNotNull(splash.requireView().findViewById<View>(id).animation)
        val dialog = AppRun.languageDialog()!!
        assertFalse(shadowOf(dialog).isCancelable)
        // The dialog is not cancelable, so back leaves it showing, which is checked once the main
        // menu is reached.
        dialog.onBackPressed()
        // The splash does not wait for the answer; the menu and drawer are built in English first.
        AppRun.waitFor("main menu") { AppRun.nav(c.get()).currentDestination?.id == R.id.mainFrag }
        assertTrue(dialog.isShowing)
        // No language is stored yet, so the menu shows English texts while the dialog waits.
        assertTrue(AppRun.texts(c.get().window.decorView).contains("Routing"))

        dialog.findViewById<View>(R.id.btnFa).performClick()
        // Choosing Farsi stores "fa" and recreates the activity, because both the shown language
        // and the default Locale were English; waitFor steps the looper until the rebuilt drawer
        // and menu show Farsi.
        AppRun.waitFor("Farsi texts") { farsiShown(c.get()) }
        assertEquals("fa", getPrefs().getString(Language.LANGUAGE_KEY, null))
        assertEquals(R.id.mainFrag, AppRun.nav(c.get()).currentDestination?.id)
    }

    @Test
    fun storedLanguageIsAppliedWithoutAsking() {
        // The language is stored before the application's onCreate runs again, so Language finds
        // it there.
        getPrefs().edit().putString(Language.LANGUAGE_KEY, "fa").commit()
        // MetroWayApp applies the stored language before any screen is built, as at a fresh
        // process start.
        RuntimeEnvironment.getApplication().onCreate() // a new start of the app's process
        AppRun.startServer()
        val c = AppRun.launch()
        // With a language already stored, the splash asks nothing, so no dialog holding the Farsi
        // button is showing.
        assertNull(AppRun.languageDialog())
        AppRun.waitFor("Farsi texts") { farsiShown(c.get()) }
    }
}
