/*
 * J3: the ads that MainActivity fetches at launch are stored, and the main screen's ad card plays
 * the banners of its type; an error answer reaches the caller as a failure.
 */
package ir.meldemex.metroway

import android.view.View
import android.widget.ImageView
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.webService.GetAdsInterface
import ir.meldemex.metroway.webService.JsonClasses.AdsType
import ir.meldemex.metroway.webService.WebHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After fun end() = AppRun.stopServer()

    @Test
    fun adsAreStoredAndTheMainCardPlaysItsBanners() {
        AppRun.startServer()
        AppRun.launch()
        val db = DbHandler()
        AppRun.waitFor("ads stored", 60000) { db.getAdsList(AdsType.main).size == 2 && db.getAdsStationList(3).size == 2 }
        assertEquals(listOf(listOf(1, 2), listOf(3), listOf(4), listOf(5)),
            AdsType.values().map { t -> db.getAdsList(t).map { it.id } })
        assertEquals(listOf(2, 1, 1, 1), listOf(3, 10, 104, 111).map { db.getAdsStationList(it).size })
        assertEquals("موزه شهر", db.getAdsStationList(10)[0].title)
        db.closeDB()

        // The next start builds the main screen with the stored ads: a tap opens the target of the
        // banner on show, and the next banner follows after 5 s.
        val a = AppRun.launch().get()
        val card = AppRun.currentFragment(a).requireView().findViewById<View>(R.id.ads_main)
        assertEquals(View.VISIBLE, card.visibility)
        fun tapOpens() = card.performClick().let { shadowOf(a).nextStartedActivity.dataString }
        assertEquals("http://metroway-api.example/offers/main1", tapOpens())
        AppRun.idle(5000)
        assertEquals("http://metroway-api.example/offers/main2", tapOpens())
        // The image shows a downloaded banner, neither the placeholder nor the error image.
        val image = card.findViewById<ImageView>(R.id.ads_im)
        AppRun.waitFor("banner", 60000) { shadowOf(image.drawable).createdFromResId == -1 }
    }

    @Test
    fun anErrorAnswerEndsInFailure() {
        // a data folder without the ads files: both requests are answered 404
        AppRun.startServer(java.nio.file.Files.createTempDirectory("noads"))
        var failures = 0
        val listener = object : GetAdsInterface {
            override fun onSuccess() = throw AssertionError("success")
            override fun onFailure() { failures++ }
        }
        WebHandler().getAds(listener)
        WebHandler().getAdsStation(listener)
        AppRun.waitFor("both failures") { failures == 2 }
    }

    @Test
    fun withoutStoredAdsTheCardIsHidden() {
        AppRun.startServer()
        AppRun.stopServer()
        val a = AppRun.launch().get()
        assertEquals(View.GONE, AppRun.currentFragment(a).requireView().findViewById<View>(R.id.ads_main).visibility)
    }
}
