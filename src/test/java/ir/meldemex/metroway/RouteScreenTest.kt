/*
 * J8 Route screen, with the web API stand-in serving (data version 11 and station ads): a metro
 * route with a line change shows its rows, start and end, time, help dialog and a station's ads; a
 * BRT route shows its stopping stations and offers "show on map"; a recreate closes the help dialog.
 */
package ir.meldemex.metroway

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.routing.input.RoutingFrag
import ir.meldemex.metroway.ui.routing.output.ShowRouteFrag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RouteScreenTest {
    @After
    fun stop() = AppRun.stopServer()

    private fun route(a: MainActivity, from: String, to: String): View {
        AppRun.waitFor("routing") { (AppRun.currentFragment(a) as? RoutingFrag)?.isResumed == true }
        a.findViewById<AutoCompleteTextView>(R.id.start_routing_txt).setText(from)
        a.findViewById<AutoCompleteTextView>(R.id.destination_routing_txt).setText(to)
        a.findViewById<View>(R.id.searchBtn).performClick()
        AppRun.waitFor("route rows") {
            val f = AppRun.currentFragment(a) as? ShowRouteFrag
            (f?.view?.findViewById<RecyclerView>(R.id.routing_rc)?.childCount ?: 0) > 0
        }
        return AppRun.currentFragment(a).requireView()
    }

    private fun rows(rc: View) = AppRun.texts(rc).filter { it != "Offers" }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    private fun dialogTexts(): List<String> {
        AppRun.idle(200)
        return AppRun.texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun routeScreenShowsRouteHelpAdsAndMap() {
        AppRun.startServer()
        val c = AppRun.launch()
        var a = c.get()
        AppRun.waitFor("update and station ads", 30000) {
            val db = DbHandler()
            val ok = db.getMetroStationById(18) != null && db.getAdsStationList(3).size == 2
            db.closeDB()
            ok
        }
        a.findViewById<View>(R.id.routingBtn).performClick()

        // 2 -> 3 on line 1 (towards the new terminus 18), change at 3 to its namesake 9, 9 -> 8
        var v = route(a, "دانشگاه", "ورزشگاه")
        val rc = v.findViewById<RecyclerView>(R.id.routing_rc)
        assertEquals(
            listOf("Change line towards باغ جنوبی", "دانشگاه", "میدان مرکزی", "Change line towards ترمینال غرب", "ورزشگاه"),
            rows(rc)
        )
        assertEquals("دانشگاه", text(v, R.id.start_spot_txt))
        assertEquals("ورزشگاه", text(v, R.id.end_spot_txt))
        // 3's interval 130 s (towards higher numbers) + 540 s change + 130 s (3 to 8, back) = 800 s
        assertEquals("14 minutes", text(v, R.id.time_route_txt))
        assertEquals(View.GONE, v.findViewById<View>(R.id.showOnMap_btn).visibility)

        v.findViewById<View>(R.id.help_route_card).performClick()
        assertEquals(
            listOf("Route guide", "Board the metro at دانشگاه towards باغ جنوبی",
                "Get off at میدان مرکزی and take line 2 towards ترمینال غرب",
                "Leave the train at ورزشگاه", "You have arrived"),
            dialogTexts()
        )
        ShadowDialog.getLatestDialog().dismiss()

        // the ads of station 3, from its row's offers button
        rc.getChildAt(2).findViewById<View>(R.id.top_10_item_rc).performClick()
        assertEquals(
            listOf("Station offers", "کافه میدان مرکزی", "تخفیف ویژه برای مسافران مترو",
                "کتاب‌فروشی مرکزی", "کتاب‌های تازه در خروجی شمالی"),
            dialogTexts()
        )
        ShadowDialog.getLatestDialog().dismiss()

        // BRT 102 -> 113: FORWARD 102 and 113 stop, BACKWARD 103 and 110 are passed; two changes
        a.onBackPressed()
        AppRun.waitFor("routing") { AppRun.currentFragment(a) is RoutingFrag }
        AppRun.idle(200)
        a.findViewById<TabLayout>(R.id.layout_tab_view).getTabAt(0)!!.select()
        v = route(a, "ورزشگاه - خط 1", "میدان گل - خط 3")
        assertEquals(
            listOf("Change line towards میدان شرق", "ورزشگاه", "میدان مرکزی", "Change line towards راه\u200cآهن",
                "میدان مرکزی شمالی", "راه\u200cآهن", "Change line towards پایانه جنوبی", "راه\u200cآهن", "میدان گل"),
            rows(v.findViewById(R.id.routing_rc))
        )
        assertEquals("0 minutes", text(v, R.id.time_route_txt))
        // the help dialog, restored after a recreate without its content, closes
        v.findViewById<View>(R.id.help_route_card).performClick()
        c.recreate()
        a = c.get()
        v = AppRun.showing(a, R.id.showRouteFrag).requireView()
        AppRun.idle(200)
        assertEquals(null, AppRun.currentFragment(a).parentFragmentManager.findFragmentByTag("helpRoute"))
        val map = v.findViewById<View>(R.id.showOnMap_btn)
        assertEquals(View.VISIBLE, map.visibility)
        map.performClick()
        AppRun.waitFor("route map") { AppRun.nav(a).currentDestination?.id == R.id.routeMapFrag }
    }
}
