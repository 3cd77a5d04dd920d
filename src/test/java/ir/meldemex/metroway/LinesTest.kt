/*
 * J6: the lines screen from the main menu: metro and BRT tabs list the database's lines; a line
 * opens its stations (interchange colours, BRT direction arrows, cross badges) or its branches
 * (line 2's two branches, line 1's child line 3, a BRT child line); back steps up one level and
 * then leaves; leaving the app while stations load is safe.
 */
package ir.meldemex.metroway

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.dataBase.LinesBrtDB
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinesTest {
    @Test
    fun linesBranchesStationsAndBack() {
        val c = AppRun.launch()
        val a = c.get()
        lateinit var rc: RecyclerView
        lateinit var tabs: TabLayout
        fun enter() {
            a.findViewById<View>(R.id.linesBtn).performClick()
            val root = AppRun.showing(a, R.id.linesFrag).requireView()
            rc = root.findViewById(R.id.lines_rc)
            tabs = root.findViewById(R.id.layout_tab_view)
        }
        enter()
        fun rows() = (0 until rc.childCount).map { rc.getChildAt(it) }
        fun text(v: View, id: Int) = v.findViewById<TextView>(id)?.text?.toString()?.trim()
        fun lines() = rows().map { text(it, R.id.lines_number_text_rc) + ":" + text(it, R.id.lines_start_text_rc) + "/" + text(it, R.id.lines_end_text_rc) }
        fun stations() = rows().map { text(it, R.id.name_station_item) }
        fun circle(i: Int) = rows()[i].findViewById<ImageView>(R.id.circle_item_rc)
        fun tint(i: Int) = (circle(i).colorFilter as PorterDuffColorFilter).color
        fun open(i: Int) = rows()[i].findViewById<View>(R.id.lines_rc_card).performClick()
        fun expect(what: String, list: () -> List<String?>, vararg items: String) =
            AppRun.waitFor("$what ${items.toList()}") { list() == items.toList() }
        fun back() = a.onBackPressed()

        val metro = arrayOf("خط 1:پارک شمالی/ترمینال جنوب", "خط 2:ترمینال غرب/شهرک شمالی، شهرک صنعتی")
        expect("metro lines", ::lines, *metro)
        tabs.getTabAt(0)!!.select()
        val brt = arrayOf("خط 1:ترمینال غرب/میدان شرق", "خط 2:پارک شمالی/راه‌آهن", "خط 3:راه‌آهن/شهرک جنوبی")
        expect("BRT lines", ::lines, *brt)
        open(0)
        expect("BRT line 1", ::stations, "ترمینال غرب", "ورزشگاه", "خیابان کارگر", "میدان مرکزی", "موزه", "میدان شرق")
        assertEquals(listOf(R.drawable.circle, R.drawable.ic_down_arrow, R.drawable.ic_down_arrow),
            (0..2).map { shadowOf(circle(it).drawable).createdFromResId })
        assertEquals(listOf(0f, 180f), listOf(circle(1).rotation, circle(2).rotation))
        // 104 meets BRT line 2 (by alias): the line's colour; 101 crosses metro station 7: a badge.
        assertEquals(listOf(Color.parseColor("#8E24AA"), Color.parseColor("#FB8C00")), listOf(tint(3), tint(4)))
        assertEquals(listOf(View.VISIBLE, View.GONE), (0..1).map { rows()[it].findViewById<View>(R.id.cross_item_rc).visibility })
        back()
        expect("BRT lines again", ::lines, *brt)

        tabs.getTabAt(1)!!.select()
        expect("metro lines again", ::lines, *metro)
        val branches = arrayOf("خط 2:ترمینال غرب/شهرک شمالی", "خط 2:ترمینال غرب/شهرک صنعتی")
        open(1)
        expect("line 2 branches", ::lines, *branches)
        back()
        expect("metro lines after branches", ::lines, *metro)
        open(1)
        expect("line 2 branches again", ::lines, *branches)
        open(1)
        expect("branch 2", ::stations, "ترمینال غرب", "ورزشگاه", "میدان مرکزی", "موزه", "بیمارستان", "شهرک صنعتی")
        // the interchange with line 1 takes line 1's colour
        assertEquals(listOf(Color.parseColor("#1E88E5"), Color.parseColor("#D32F2F")), listOf(tint(1), tint(2)))
        back()
        expect("metro lines after branch 2", ::lines, *metro)
        open(0)
        expect("line 1 and its child", ::lines, "خط 1:پارک شمالی/ترمینال جنوب", "خط 3:بازار/فرودگاه")
        open(1)
        expect("line 3", ::stations, "بازار", "پل سفید", "فرودگاه")
        assertEquals(listOf(Color.parseColor("#D32F2F"), Color.parseColor("#43A047")), listOf(tint(0), tint(1)))
        back()
        expect("metro lines at the end", ::lines, *metro)
        back()
        AppRun.showing(a, R.id.mainFrag)

        // BRT line 3 made a child of line 2: its row in line 2's list opens its BRT stations
        val db = DbHandler()
        val brtLines = db.getBrtLines().map {
            LinesBrtDB(it.id, it.name, it.color, it.line_number, if (it.line_number == 3) 2 else it.parent_line)
        }
        runBlocking { db.updateBrtLines(Gson().toJson(brtLines)) }
        db.closeDB()
        enter()
        tabs.getTabAt(0)!!.select()
        expect("BRT lines without 3", ::lines, *brt.sliceArray(0..1))
        open(1)
        expect("line 2's child", ::lines, brt[2])
        open(0)
        expect("BRT line 3", ::stations, "راه‌آهن", "میدان گل", "بازارچه", "شهرک جنوبی")

        // leaving the app while a line's stations load: nothing reaches the destroyed screen
        back()
        expect("BRT lines before leaving", ::lines, *brt.sliceArray(0..1))
        val seen = AppRun.uncaught {
            open(0)
            c.pause().stop().destroy()
            AppRun.idle(1000)
        }
        assertEquals(emptyList<Throwable>(), seen)
    }
}
