/*
 * The rules under routing, on the bundled data (version 10): Floyd-Warshall path strings, the
 * choice among same-named stations, the rows RoutViewModel builds and the travel time, and the
 * start/end answer of a graph build that fails.
 */
package ir.meldemex.metroway

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.dataBase.LinesMetroDB
import ir.meldemex.metroway.tools.routing.Calculator
import ir.meldemex.metroway.tools.routing.FloydWarshall
import ir.meldemex.metroway.tools.routing.RouteTimeCalculator
import ir.meldemex.metroway.ui.lines.StationModel
import ir.meldemex.metroway.ui.lines.StationRcAdapter.ViewType
import ir.meldemex.metroway.ui.routing.RoutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteRulesTest {
    /** Runs start, then steps the looper until live holds a new value. */
    private fun <T> next(live: LiveData<T>, start: () -> Unit): T {
        val before = live.value
        start()
        AppRun.waitFor("result") { live.value != null && live.value !== before }
        return live.value!!
    }

    /** Station rows as "id name", change-line rows as "> desc". */
    private fun show(rows: List<StationModel>) =
        rows.map { if (it.type == ViewType.ChaneLine) "> " + it.desc else "${it.id} ${it.name}" }

    @Test
    fun floydWarshallGivesShortestPathStrings() = runBlocking {
        val edges = ArrayList<IntArray>()
        fun both(a: Int, b: Int, w: Int) { edges.add(intArrayOf(a, b, w)); edges.add(intArrayOf(b, a, w)) }
        both(10, 20, 1); both(20, 30, 1); both(30, 40, 1); both(10, 40, 2); both(10, 30, 5)
        val r = FloydWarshall().doCalcs(edges, 4)
        assertEquals(12, r.size)
        assertEquals("10/20/30", r["10-30"]) // 2, not the direct 5 or 3 by 40
        assertEquals("10/40", r["10-40"]) // the direct 2 beats 3 along the chain
        assertEquals("40/30/20", r["40-20"])
        assertEquals("30/20/10", r["30-10"])
    }

    @Test
    fun metroTakesTheShortestAmongSameNamedStationsBrtTheGivenOne() {
        val c = Calculator()
        fun way(from: Int, to: Int, metro: Boolean) =
            next(if (metro) c.resultMetro else c.resultBrt) { runBlocking { c.calcRoute(from, to, metro) } }
        // 15 (line 3) and 4 (line 1) are both "بازار", 9 and 3 both "میدان مرکزی"
        assertEquals("4/3", way(15, 9, true))
        assertEquals("10/9", way(10, 3, true))
        // BRT: 104's alias namesake 109 would be shorter, but the given id is kept
        assertEquals("104/109/110/111/112", way(104, 112, false))
    }

    @Test
    fun routeRowsAndTravelTime() {
        val vm = RoutViewModel()
        fun rows(from: Int, to: Int, metro: Boolean) = next(vm.routeList) { vm.findRout(from, to, metro) }

        // branch end 12 back along line 2 to 9, change to line 1 (3 not listed) to 4, change to line 3 (15 not listed)
        val metro = rows(12, 17, true)
        assertEquals(
            listOf("> ترمینال غرب", "12 شهرک شمالی", "11 پارک جنگلی", "10 موزه", "9 میدان مرکزی",
                "> ترمینال جنوب", "4 بازار", "> فرودگاه", "16 پل سفید", "17 فرودگاه"),
            show(metro)
        )
        assertEquals(false, metro[1].isBrt)
        // 140 + 120 + 130 (backward: each station's own) + 540 + 100 (9 -> 4, forward: 4's) + 540
        // + 100 (4 -> 16, a change row keeps the id of the line left) + 200 (16 -> 17) = 1870 s, rounded up
        assertEquals(32, RouteTimeCalculator.calcTime(metro, true))

        // backward on BRT line 2: BACKWARD-only 110 stops, FORWARD-only 108 is passed
        val brt = rows(110, 107, false)
        assertEquals(listOf("> پارک شمالی", "110 پارک شهر", "109 میدان مرکزی شمالی", "107 پارک شمالی"), show(brt))
        assertEquals(true, brt.all { it.isBrt })
        assertEquals(0, RouteTimeCalculator.calcTime(brt, false))
        // starting at interchange 109 whose next id is on line 1: 109 is dropped, backward from 104
        assertEquals(listOf("> ترمینال غرب", "104 میدان مرکزی", "103 خیابان کارگر"), show(rows(109, 103, false)))
        // one id: no header, so no previous id to take the direction from, and no rows
        assertEquals(emptyList<String>(),
            show(next(vm.routeList) { vm.viewModelScope.launch(Dispatchers.Default) { vm.getBrtRout("102") } }))
    }

    @Test
    fun aGraphBuildThatThrowsAnswersStartAndEnd() {
        // line 1 claims two branches that have no stations
        val db = DbHandler()
        val lines = db.getMetroLines().map {
            LinesMetroDB(it.id, it.name, it.color, it.line_number, if (it.line_number == 1) 2 else it.sub_count, it.parent_line)
        }
        runBlocking { db.updateMetroLines(Gson().toJson(lines)) }
        db.closeDB()
        val seen = AppRun.uncaught {
            val c = Calculator()
            assertEquals("2/8", next(c.resultMetro) { runBlocking { c.calcRoute(2, 8, true) } })
        }
        assertEquals(emptyList<Throwable>(), seen)
    }
}
