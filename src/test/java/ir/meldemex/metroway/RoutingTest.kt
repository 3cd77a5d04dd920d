/*
 * J7 Routing: from the main menu's routing button, the form offers the chosen network's stations,
 * answers empty, equal and unknown names with their messages, and routes a valid pair (bundled
 * data, no server) to the route screen.
 */
package ir.meldemex.metroway

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListAdapter
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import ir.meldemex.metroway.ui.lines.StationRcAdapter.ViewType
import ir.meldemex.metroway.ui.routing.RoutViewModel
import ir.meldemex.metroway.ui.routing.input.RoutingFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    private fun items(a: ListAdapter) = (0 until a.count).map { a.getItem(it).toString() }

    @Test
    fun routingFormSuggestsChecksAndRoutes() {
        val a = AppRun.launch().get()
        a.findViewById<View>(R.id.routingBtn).performClick()
        AppRun.waitFor("routing") { (AppRun.currentFragment(a) as? RoutingFrag)?.isResumed == true }
        val start = a.findViewById<AutoCompleteTextView>(R.id.start_routing_txt)
        val dest = a.findViewById<AutoCompleteTextView>(R.id.destination_routing_txt)
        val tabs = a.findViewById<TabLayout>(R.id.layout_tab_view)

        // metro (the default): 17 stations, 15 distinct names; BRT labels carry their line
        val metro = items(start.adapter)
        assertEquals(15, metro.size)
        assertTrue(metro.containsAll(listOf("میدان مرکزی", "بازار", "فرودگاه", "شهرک صنعتی")))
        tabs.getTabAt(0)!!.select()
        val brt = items(start.adapter)
        assertEquals(15, brt.size)
        assertTrue(brt.containsAll(listOf("میدان مرکزی - خط 1", "راه\u200cآهن - خط 2", "راه\u200cآهن - خط 3")))
        assertEquals(brt, items(dest.adapter))
        tabs.getTabAt(1)!!.select()
        assertEquals(metro.toSet(), items(dest.adapter).toSet())

        fun search(from: String, to: String): String? {
            start.setText(from); dest.setText(to)
            a.findViewById<View>(R.id.searchBtn).performClick()
            AppRun.idle(100)
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals(a.getString(R.string.enter_location_information), search("", "موزه"))
        assertEquals(a.getString(R.string.enter_different_location), search("موزه", "موزه"))
        assertEquals(a.getString(R.string.choose_from_suggetion), search("موزه", "میدان"))
        // a BRT label is unknown on the metro network
        assertEquals(a.getString(R.string.choose_from_suggetion), search("موزه", "میدان مرکزی - خط 1"))

        // the typed name is id 3 (line 1); the shorter way starts from its namesake 9 on line 2
        ShadowToast.reset()
        search("میدان مرکزی", "موزه")
        AppRun.waitFor("route screen") { AppRun.nav(a).currentDestination?.id == R.id.showRouteFrag }
        val rows = ViewModelProvider(a)[RoutViewModel::class.java].routeList.value!!
        assertEquals(listOf(9, 9, 10), rows.map { it.id })
        assertEquals(listOf(ViewType.ChaneLine, ViewType.Station, ViewType.Station), rows.map { it.type })
        assertEquals("'شهرک شمالی' یا 'شهرک صنعتی'", rows[0].desc)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
