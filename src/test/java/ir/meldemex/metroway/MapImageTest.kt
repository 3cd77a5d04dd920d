/*
 * J5: the map image screen, opened from the main menu's map cards: the bundled metro map, and the
 * BRT map from a downloaded file; zoomable, and back zooms out and leaves. Robolectric draws no
 * frames, so the test draws the zoomable view itself (its animations step in onDraw).
 */
package ir.meldemex.metroway

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MapImageTest {
    @Test
    fun metroFromAssetBrtFromDownloadZoomAndBack() {
        // A downloaded BRT map (1000x750); the bundled maps are 800x600, the preview is half size.
        val dir = RuntimeEnvironment.getApplication().getDir("map", Context.MODE_PRIVATE)
        AppRun.DATA.resolve("maps/brt.jpg").toFile().copyTo(File(dir, "mapImageBrt.jpg"))
        val a = AppRun.launch().get()
        val nav = AppRun.nav(a)
        for ((card, width) in listOf(R.id.metro_map_card to 800, R.id.brt_map_card to 1000)) {
            a.findViewById<View>(card).performClick()
            val root = AppRun.showing(a, R.id.mapFrag).requireView()
            val map = root.findViewById<SubsamplingScaleImageView>(R.id.map_iv_scale)
            val (shown, other) = listOf(R.id.metro_map_iv, R.id.map_iv).map { root.findViewById<ImageView>(it) }
                .let { if (card == R.id.metro_map_card) it[0] to it[1] else it[1] to it[0] }
            assertEquals(width / 2, (shown.drawable as BitmapDrawable).bitmap.width)
            assertNull(other.drawable)
            val canvas = Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888))
            AppRun.waitFor("full map") { map.isImageLoaded && shown.visibility == View.INVISIBLE }
            assertEquals(width, map.sWidth)
            assertTrue(map.isZoomEnabled && map.maxScale > map.minScale)
            map.setScaleAndCenter(map.maxScale, map.center)
            map.draw(canvas)
            assertTrue(map.scale > map.minScale * 2)
            a.onBackPressed()
            assertEquals(View.VISIBLE, shown.visibility)
            AppRun.waitFor("zoomed out and left") { map.draw(canvas); nav.currentDestination?.id == R.id.mainFrag }
            AppRun.showing(a, R.id.mainFrag)
            assertEquals(map.minScale, map.scale, 0.001f)
        }
    }
}
