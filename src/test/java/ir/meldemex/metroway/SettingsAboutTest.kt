/*
 * J11 and J12: the settings and about screens, opened from MainActivity's drawer.
 */
package ir.meldemex.metroway

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import ir.meldemex.metroway.tools.Language
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAboutTest {
    /**
     * Runs after every test, even one whose assertion failed midway, so the server a test started
     * is stopped before the next test starts its own.
     */
    @After fun end() = AppRun.stopServer()

    /** Launches the app and taps the drawer entry that opens destination dest. */
    private fun open(entry: Int, dest: Int): ActivityController<MainActivity> {
        // The server is started before the launch, so the update that MainActivity starts at
        // launch has something to talk to.
        AppRun.startServer()
        val c = AppRun.launch()
        c.get().findViewById<View>(entry).performClick()
        // Waits until dest is the shown screen before handing back the controller, so the caller's
        // view lookups find that screen's views.
        AppRun.showing(c.get(), dest)
        return c
    }

    /**
     * Searches only the current fragment's view, not the whole window.
     */
    private fun view(c: ActivityController<MainActivity>, id: Int): View =
        AppRun.currentFragment(c.get()).requireView().findViewById(id)

    @Test
    fun settingsStoreTheVoiceSwitchAndSwitchTheLanguage() {
        val c = open(R.id.drawer_settings_txt, R.id.settingsFrag)
        fun voice() = (view(c, R.id.sw_voice) as CompoundButton).isChecked
        assertTrue(voice())
        // The tap goes to the card, not the switch itself, and still turns the switch off.
        view(c, R.id.voice_settings_card).performClick()
        assertFalse(voice())
        // The default passed here is true, so this passes only if false was actually stored under
        // the key.
        assertFalse(getPrefs().getBoolean("SP_SETTINGS_voice_state", true))

        view(c, R.id.btnFa).performClick()
        // The screen's texts must change language before the stored value is checked.
        AppRun.waitFor("Farsi settings") { AppRun.texts(c.get().window.decorView).containsAll(listOf("تنظیمات", "زبان")) }
        assertEquals("fa", getPrefs().getString(Language.LANGUAGE_KEY, null))
        // The voice switch stays off across the language change, so its state is read back from
        // what was stored.
        assertFalse(voice())
        view(c, R.id.btnEn).performClick()
        AppRun.waitFor("English settings") { AppRun.texts(c.get().window.decorView).containsAll(listOf("Settings", "Language")) }
        // Switching the language back leaves the app on the settings screen rather than sending it
        // elsewhere.
        assertEquals(R.id.settingsFrag, AppRun.nav(c.get()).currentDestination?.id)
    }

    @Test
    fun aboutOpensEmailDialerAndStoreOrSaysNoAppFound() {
        val c = open(R.id.drawer_about_txt, R.id.aboutFrag)
        val app = shadowOf(c.get().application)
        // Clicks the view and returns the next activity start that Robolectric recorded, or null
        // when nothing was started.
        fun tap(id: Int): Intent? = view(c, id).performClick().let { app.nextStartedActivity }

        val mail = tap(R.id.contact_card)!!
        // The mail intent comes wrapped in a chooser, so its action and data are read from the
        // EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_CHOOSER, mail.action)
        mail.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:info@example.com", it.dataString)
        }
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:02100000000"), tap(R.id.get_ads_card)!!.let { listOf(it.action, it.dataString) })
        assertEquals(listOf(Intent.ACTION_VIEW, "market://details?id=ir.meldemex.metroway"),
            tap(R.id.comment_card)!!.let { listOf(it.action, it.dataString) })

        // With no app to handle them, the dialer and the store say so.
        app.checkActivities(true)
        // Robolectric now refuses intents that no activity resolves, so the dialer and store taps
        // reach the app's fallback toasts.
        tap(R.id.get_ads_card)
        assertEquals("No phone app was found, call 02100000000", ShadowToast.getTextOfLatestToast())
        tap(R.id.comment_card)
        assertEquals("No app store was found", ShadowToast.getTextOfLatestToast())
    }
}
