/*
 * J9 (route map and arrival alerts) and J10 (nearby stations), from the main menu, with the rules
 * they rest on: the nearest stations of a network with their distances in km, and LocationService's
 * 1 km / 250 m / 50 m branches. Robolectric has no Play services: fixes go through the screen's or
 * the service's LocationCallback (AppRun.fix), and the service the screen starts is run from the
 * Intent it started it with.
 */
package ir.meldemex.metroway

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.FOREGROUND_SERVICE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.DexterActivity
import ir.meldemex.metroway.tools.CoordinateDistance
import ir.meldemex.metroway.tools.getPrefs
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.location.ClosestStationViewModel
import ir.meldemex.metroway.ui.location.LocationMapFragDirections
import ir.meldemex.metroway.ui.location.LocationService
import ir.meldemex.metroway.ui.location.SoundPlayer
import org.belrotro.core.LngLat
import org.belrotro.layers.VectorElementLayer
import org.belrotro.ui.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow NotificationManager lets the tests read what the service posted, by notification
     * id.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Gives the text of the notification under id, or null while none is posted; the tests read
     * the distance notice under 2 and the arrival notice under 123.
     */
    private fun text(id: Int) = notifications.getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    /**
     * Filled by the create listener set in recordPlayers, in creation order, so players[0] is the
     * first cue asked for.
     */
    private val players = mutableListOf<MediaPlayer>()
    private fun loc(lat: Double, lng: Double) = Location("t").apply { latitude = lat; longitude = lng }

    /** Voice cues play (the sound player's MediaPlayer prepares any source) and are recorded. */
    private fun recordPlayers() {
        // Every source reports a 1000 ms duration and no preparation delay, so a cue starts at
        // once and ends 1 s later.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
    }

    /** Runs LocationService from the start Intent; at(m) gives it a fix m metres north of target 105. */
    private fun service(start: Intent): Pair<ServiceController<LocationService>, (Int) -> Unit> {
        // Creates the service and delivers the start Intent with flags 0 and start id 1, as the
        // system would after startService.
        val c = Robolectric.buildService(LocationService::class.java, start).create().startCommand(0, 1)
        // One degree of latitude is about 111 km, so m metres north adds m / 111000 degrees;
        // at(900) gives latitude 35.7640 + 0.00811 = 35.77211, which the WGS84 distance puts near,
        // not exactly at, 900 m.
        return c to { m -> AppRun.fix(c.get(), 35.7640 + m / 111000.0, 51.4440) }
    }

    private fun startedService(): Intent {
        var started: Intent? = null
        // nextStartedService takes the Intent off the recorded queue, so each call waits for a new
        // start.
        AppRun.waitFor("service start") { started = shadowOf(app).nextStartedService; started != null }
        return started!!
    }

    /** From the main menu, the BRT route ترمینال غرب - موزه on the route map. */
    private fun openRouteMap(a: MainActivity): View {
        a.findViewById<View>(R.id.routingBtn).performClick()
        val routing = AppRun.showing(a, R.id.routingFrag).requireView()
        // Tab 0 is the BRT network, as the routing screen's selected position 0 shows further
        // down.
        routing.findViewById<TabLayout>(R.id.layout_tab_view).getTabAt(0)!!.select()
        // The fields take the "station - line" form of BRT station names, and are set directly
        // instead of through a picker.
        routing.findViewById<TextView>(R.id.start_routing_txt).text = "ترمینال غرب - خط 1"
        routing.findViewById<TextView>(R.id.destination_routing_txt).text = "موزه - خط 1"
        routing.findViewById<View>(R.id.searchBtn).performClick()
        // The route search can take long, hence the 60 s of looper time.
        AppRun.waitFor("BRT route", 60000) { AppRun.nav(a).currentDestination?.id == R.id.showRouteFrag }
        AppRun.showing(a, R.id.showRouteFrag).requireView().findViewById<View>(R.id.showOnMap_btn).performClick()
        return AppRun.showing(a, R.id.routeMapFrag).requireView()
    }

    /** Grants the permissions that Dexter's screen asked the system for, and gives them. */
    private fun askedAndGranted(): List<String> {
        var started: Intent? = null
        // Dexter asks for permissions through its own DexterActivity, so the test waits until that
        // activity is the next one started.
        AppRun.waitFor("permission request") {
            started = shadowOf(app).nextStartedActivity
            started?.component?.className == DexterActivity::class.java.name
        }
        // The activity is built from the very Intent Dexter started, so it carries Dexter's
        // request.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, started).setup().get()
        val asked = shadowOf(dexter).lastRequestedPermission.requestedPermissions
        AppRun.grant(*asked)
        // Both the shadow application's grants and the result delivered to Dexter's screen say
        // granted, so the screen that asked sees every permission given.
        dexter.onRequestPermissionsResult(shadowOf(dexter).lastRequestedPermission.requestCode, asked,
            IntArray(asked.size) { PackageManager.PERMISSION_GRANTED })
        AppRun.idle(200)
        return asked.toList()
    }

    @Test
    fun routeMapServiceAlertsAndBack() {
        // Granting all four up front keeps Dexter from opening its request screen, so the route
        // map starts the service straight away.
        AppRun.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, FOREGROUND_SERVICE_LOCATION, POST_NOTIFICATIONS)
        recordPlayers()
        val a = AppRun.launch().get()
        val nav = AppRun.nav(a)
        val routeMap = openRouteMap(a)

        // Route 101 102 104 105 (103 is a backward-only stop), each after it its crossing metro station.
        val start = startedService()
        val map = routeMap.findViewById<MapView>(R.id.mapView)
        val ll = { s: String -> s.split(",").let { LngLat(it[1].toDouble(), it[0].toDouble()) } }
        // The strings are "lat,lng" and ll turns them into LngLat(lng, lat); layer 1 holds the
        // route's station markers in route order.
        assertEquals(listOf("35.7660,51.3640", "35.7650,51.3650", "35.7655,51.3860", "35.7645,51.4195",
            "35.7640,51.4190", "35.7640,51.4440", "35.7635,51.4450").map(ll),
            (map.layers.get(1) as VectorElementLayer).all.map { it.pos })
        // The map is centred on the target station 105 at zoom 17.
        assertEquals(ll("35.7640,51.4440"), map.focalPointPosition)
        assertEquals(17f, map.zoom)
        assertEquals("Suggested route", start.getStringExtra(LocationService.TARGET_NAME_KEY))
        // The target position travels as a Location extra in the start Intent.
        val target = start.getParcelableExtra<Location>(LocationService.TARGET_LOCATION_KEY)!!
        assertEquals(ll("35.7640,51.4440"), LngLat(target.longitude, target.latitude))

        val (service, at) = service(start)
        val ongoing = shadowOf(service.get()).lastForegroundNotification
        assertEquals("Route: Suggested route", ongoing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Following your route", ongoing.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // At 1100 m, beyond 1 km, no distance notification is posted.
        at(1100)
        assertNull(text(2))
        at(900)
        // At 900 m, inside 1 km, the distance notification gives the metres; the range allows for
        // the difference between 111 km per degree and the ellipsoid distance.
        val metres = Regex("(\\d+) m to the destination").matchEntire(text(2)!!)!!.groupValues[1].toInt()
        assertTrue("$metres", metres in 880..920)
        // No voice cue plays before the 250 m threshold is crossed.
        assertTrue(players.isEmpty())
        // At 240 m, inside 250 m, the near-station cue plays once, and the service keeps running.
        at(240)
        assertEquals(R.raw.near_station_announce, shadowOf(players.single()).sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.single()).state)
        assertFalse(shadowOf(service.get()).isStoppedBySelf)
        // At 40 m, inside 50 m, the distance notice is removed, the arrival notice is posted and
        // the service stops itself.
        at(40)
        assertNull(text(2))
        assertEquals("You have arrived at your destination", text(123))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        // Once the service is destroyed, no notification is left under id 101.
        assertNull(notifications.getNotification(101))

        // The ongoing notification's close action stops a running service.
        val (again, _) = service(start)
        // The second action of the ongoing notification is the close action; sending its
        // PendingIntent starts the service again with a new Intent.
        shadowOf(again.get()).lastForegroundNotification.actions[1].actionIntent.send()
        // That Intent is delivered to the running service as a second start command, id 2, and
        // makes it stop itself.
        again.withIntent(startedService()).startCommand(0, 2)
        assertTrue(shadowOf(again.get()).isStoppedBySelf)

        // Back asks first: "stay" keeps the screen and the service, "stop" stops it and leaves.
        fun back(answer: Int) {
            a.onBackPressed()
            // The confirmation is an AlertDialog whose texts include the "Stop route alerts"
            // question.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(AppRun.texts(dialog.window!!.decorView).contains("Stop route alerts"))
            dialog.getButton(answer).performClick()
            AppRun.idle(200)
        }
        // The negative button means stay: the route map remains and no stopService is recorded.
        back(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(R.id.routeMapFrag, nav.currentDestination?.id)
        assertNull(shadowOf(app).nextStoppedService)
        // The positive button stops LocationService and returns to the route screen.
        back(DialogInterface.BUTTON_POSITIVE)
        AppRun.showing(a, R.id.showRouteFrag)
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun voiceOffNoCueStillArrives() {
        AppRun.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, FOREGROUND_SERVICE_LOCATION, POST_NOTIFICATIONS)
        recordPlayers()
        // The voice setting is stored as false under the key that the service reads.
        getPrefs(app).edit().putBoolean("SP_SETTINGS_voice_state", false).commit()
        // The service is started from a hand-built Intent with only a name and the target
        // position, without any screen.
        val (service, at) = service(Intent(app, LocationService::class.java)
            .putExtra(LocationService.TARGET_NAME_KEY, "x").putExtra(LocationService.TARGET_LOCATION_KEY, loc(35.7640, 51.4440)))
        // At 240 m the distance notice is still posted even with voice off.
        at(240)
        assertTrue(text(2)!!.endsWith("m to the destination"))
        at(40)
        // Voice is off, so no MediaPlayer was ever created, yet arrival is still notified and the
        // service stops.
        assertTrue(players.isEmpty())
        assertEquals("You have arrived at your destination", text(123))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun voiceCueAskedAgainWhilePlaying() {
        recordPlayers()
        // The second call comes 500 ms into the first 1 s clip.
        SoundPlayer.announceNearStation()
        AppRun.idle(500)
        SoundPlayer.announceNearStation()
        AppRun.idle(600) // past the end of the first 1 s clip
        // By 1100 ms the first player has ended; the second, started at 500 ms, is still playing,
        // so a repeated cue gets its own player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players[1]).state)
    }

    @Test
    fun routeMapAsksFineWithCoarse() {
        // Only the foreground-service permission is granted, so the route map must ask for
        // location through Dexter.
        AppRun.grant(FOREGROUND_SERVICE_LOCATION)
        openRouteMap(AppRun.launch().get())
        // The request holds fine and coarse location together.
        assertTrue(askedAndGranted().containsAll(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)))
    }

    @Test
    fun nearbyAsksFineWithCoarse() {
        val a = AppRun.launch().get()
        a.findViewById<View>(R.id.nearBtn).performClick()
        // The nearby screen asks in the same way when location permissions are missing.
        AppRun.showing(a, R.id.locationFrag)
        assertTrue(askedAndGranted().containsAll(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)))
    }

    @Test
    fun nearbyStationsStartHereAndWalk() {
        // With both location permissions granted, the nearby screen waits for a fix without
        // asking.
        AppRun.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val a = AppRun.launch().get()
        a.findViewById<View>(R.id.nearBtn).performClick()
        val f = AppRun.showing(a, R.id.locationFrag)
        val root = f.requireView()
        val cards = listOf(R.id.station1_map, R.id.station2_map).map { root.findViewById<View>(it) }
        fun card() = cards.flatMap { listOf(R.id.stationName_nearCard, R.id.stationDistance_nearCard).map { id -> it.findViewById<TextView>(id).text.toString() } }
        AppRun.fix(f, 35.7650, 51.3700)
        // The fix lies 0.005 degrees of longitude east of the nearest station; at latitude 35.765
        // that is about 0.005 × 90.3 km = 452 m, shown in metres, while the second station's 1.4
        // km is shown in kilometres.
        AppRun.waitFor("metro card") { card() == listOf("ترمینال غرب", "452 m", "ورزشگاه", "1.4 km") }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.stationsLay_map).visibility)

        cards[0].findViewById<View>(R.id.routeBtn_nearCard).performClick()
        val walk = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, walk.action)
        // saddr is the fix and daddr the station, each with six decimals, in Google Maps' walking
        // mode.
        assertEquals("http://maps.google.com/maps?saddr=35.765000,51.370000&daddr=35.765000,51.365000&mode=walking", walk.dataString)

        root.findViewById<View>(R.id.map_brt_menu).performClick()
        // The BRT menu switches the cards to BRT stations, whose names carry their line.
        AppRun.waitFor("BRT card") { card() == listOf("ترمینال غرب - خط 1", "553 m", "ورزشگاه - خط 1", "1.4 km") }
        cards[1].findViewById<View>(R.id.startPointBtn_nearCard).performClick()
        val routing = AppRun.showing(a, R.id.routingFrag).requireView()
        // The second card's start-point button opens routing on the BRT tab with that station as
        // the start.
        assertEquals(0, routing.findViewById<TabLayout>(R.id.layout_tab_view).selectedTabPosition) // BRT
        assertEquals("ورزشگاه - خط 1", routing.findViewById<TextView>(R.id.start_routing_txt).text.toString())

        // An action from the factory, isMetro left at its default, compares, hashes and prints.
        val bare = LocationMapFragDirections.actionLocationFragToRoutingFrag()
        assertEquals(bare, LocationMapFragDirections.actionLocationFragToRoutingFrag())
        assertEquals(bare.hashCode(), LocationMapFragDirections.actionLocationFragToRoutingFrag().hashCode())
        assertTrue(bare.toString().contains("isMetro=true"))
    }

    @Test
    fun nearbyInFarsiAfterRotation() {
        AppRun.grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val c = AppRun.launch(R.id.btnFa)
        c.get().findViewById<View>(R.id.nearBtn).performClick()
        AppRun.fix(AppRun.showing(c.get(), R.id.locationFrag), 35.7650, 51.3700)
        AppRun.waitFor("card") { c.get().findViewById<View>(R.id.stationsLay_map).visibility == View.VISIBLE }
        // Rotated: the new screen gets the kept result before a fix of its own.
        c.recreate()
        val f = AppRun.showing(c.get(), R.id.locationFrag)
        AppRun.idle(200)
        AppRun.fix(f, 35.7650, 51.3700)
        // The card's walk button is pressed after the rotation, on the new screen.
        f.requireView().findViewById<View>(R.id.station1_map).findViewById<View>(R.id.routeBtn_nearCard).performClick()
        // Latin digits and points, whatever the language
        assertEquals("http://maps.google.com/maps?saddr=35.765000,51.370000&daddr=35.765000,51.365000&mode=walking",
            shadowOf(c.get()).nextStartedActivity.dataString)
    }

    @Test
    fun nearestStationsRule() {
        // km: one degree of latitude at the equator is 110.574 km on the WGS84 ellipsoid
        assertEquals(110.574f, CoordinateDistance().calcDistance(loc(0.0, 0.0), loc(1.0, 0.0)), 0.01f)
        val vm = ClosestStationViewModel()
        fun find(count: Int, metro: Boolean, lat: Double, lng: Double): List<Pair<String, Float>> {
            // The result is cleared first, so waitFor only sees the answer to this call.
            vm.result.value = null
            vm.find(count, metro, loc(lat, lng))
            AppRun.waitFor("nearest") { vm.result.value != null }
            return vm.result.value!!.map { it.name to it.distance }
        }
        // 222 m north of the interchange 3/9 (one place, two rows): each station once, nearest first
        val near = find(3, true, 35.7660, 51.4190)
        assertEquals(listOf("میدان مرکزی", "دانشگاه", "بازار"), near.map { it.first })
        assertEquals(0.222f, near[0].second, 0.005f)
        // Asking for 100 returns each of the 15 metro stations once, sorted by ascending distance.
        val all = find(100, true, 35.7660, 51.4190)
        assertEquals(15, all.size)
        assertTrue(all.zipWithNext().all { (x, y) -> x.second <= y.second })
        // the network chosen: BRT rows carry their line, metro's nearest here is its own station
        assertEquals(listOf("راه‌آهن - خط 2", "راه‌آهن - خط 3"), find(2, false, 35.7366, 51.4158).map { it.first })
        assertEquals(listOf("راه‌آهن"), find(1, true, 35.7366, 51.4158).map { it.first })
    }
}
