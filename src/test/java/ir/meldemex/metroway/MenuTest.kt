/*
 * J4: the main menu's buttons, the right drawer and the toolbar title, from MainActivity. Robolectric
 * draws no frames, so the test calls the drawer's computeScroll (what each frame does) to let its
 * slide run.
 */
package ir.meldemex.metroway

import android.Manifest
import android.view.Gravity
import android.view.View
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    @Test
    fun menuDrawerAndToolbarTitle() {
        AppRun.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) // the nearby screen asks no question
        val a = AppRun.launch().get()
        val nav = AppRun.nav(a)
        val logo = a.findViewById<View>(R.id.toolbar_logo)
        val title = a.findViewById<TextSwitcher>(R.id.toolbar_title)
        // Robolectric's ViewAnimator shadow keeps its own shown index, so under it TextSwitcher.setText
        // always writes the second child: the title set last is there.
        fun shown() = if (logo.visibility == View.VISIBLE) "logo" else (title.getChildAt(1) as TextView).text.toString()
        fun back() {
            a.onBackPressed()
            AppRun.showing(a, R.id.mainFrag)
        }
        assertEquals("logo", shown())
        for ((button, dest, label) in listOf(
            Triple(R.id.metro_map_card, R.id.mapFrag, "Metro map"), Triple(R.id.brt_map_card, R.id.mapFrag, "BRT map"),
            Triple(R.id.routingBtn, R.id.routingFrag, "Routing"), Triple(R.id.nearBtn, R.id.locationFrag, "Nearby stations"),
            Triple(R.id.linesBtn, R.id.linesFrag, "Lines"))) {
            a.findViewById<View>(button).performClick()
            AppRun.showing(a, dest)
            assertEquals(label, shown())
            if (dest == R.id.mapFrag)
                assertEquals(button == R.id.metro_map_card, nav.currentBackStackEntry!!.arguments!!.getBoolean("isMetro"))
            back()
            assertEquals("logo", shown())
        }

        val drawer = a.findViewById<DrawerLayout>(R.id.drawer_lay)
        fun drawer(open: Boolean) {
            if (open) a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.hamburger_menu, 0)
            AppRun.waitFor("drawer open=$open") { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.RIGHT) == open }
        }
        drawer(true)
        assertEquals("Version 3.2.1", a.findViewById<TextView>(R.id.drawer_appVersion_txt).text.toString())
        a.onBackPressed()
        drawer(false)
        assertEquals(R.id.mainFrag, nav.currentDestination?.id)
        assertFalse(a.isFinishing)
        for ((item, dest, label) in listOf(Triple(R.id.drawer_about_txt, R.id.aboutFrag, "About"),
            Triple(R.id.drawer_settings_txt, R.id.settingsFrag, "Settings"))) {
            drawer(true)
            a.findViewById<View>(item).performClick()
            drawer(false)
            AppRun.showing(a, dest)
            assertEquals(label, shown())
            back()
        }
    }
}
