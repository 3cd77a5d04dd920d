/*
 * J5: the map image screen, opened from the main menu's map cards: the bundled metro map (in place
 * of an unreadable file), and the BRT map from a downloaded file; zoomable, and back zooms out and
 * leaves; turning the phone before the full map is loaded is safe. Robolectric draws no frames, so the test draws the
 * zoomable view itself (its animations step in onDraw).
 */
package ir.meldemex.metroway

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

// Real decoding, so that a file which is no image decodes to nothing, as on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class MapImageTest {
    @Test
    fun metroFromAssetBrtFromDownloadZoomAndBack() {
        // A downloaded BRT map (1000x750); the bundled maps are 800x600, the preview is half size.
        val dir = RuntimeEnvironment.getApplication().getDir("map", Context.MODE_PRIVATE)
        AppRun.DATA.resolve("maps/brt.jpg").toFile().copyTo(File(dir, "mapImageBrt.jpg"))
        // a metro map file that does not decode: the bundled map is shown instead
        File(dir, "mapImage.jpg").writeText("not an image")
        val c = AppRun.launch()
        val a = c.get()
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
        // turning the phone before the full map is handed over (500 ms after opening) is safe
        for (card in listOf(R.id.metro_map_card, R.id.brt_map_card)) {
            c.get().findViewById<View>(card).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            c.recreate()
            AppRun.showing(c.get(), R.id.mapFrag)
            AppRun.idle(600)
            AppRun.nav(c.get()).navigateUp()
            AppRun.showing(c.get(), R.id.mainFrag)
        }
    }
}
