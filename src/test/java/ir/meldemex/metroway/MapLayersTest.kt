/*
 * J13: through the nearby-stations map, the calls of org.belrotro.components (Layers, Options) reach
 * the map stand-in's native side and keep the layers, markers, zoom range and camera, read back
 * through MapView.
 */
package ir.meldemex.metroway

import android.Manifest
import android.view.View
import org.belrotro.components.Options
import org.belrotro.components.OptionsModuleJNI
import org.belrotro.core.LngLat
import org.belrotro.core.Range
import org.belrotro.layers.BaseMapLayer
import org.belrotro.layers.VectorElementLayer
import org.belrotro.ui.MapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapLayersTest {
    @Test
    fun nearbyMapKeepsLayersMarkersZoomAndCamera() {
        // Location is granted before launch so that the nearby screen asks no permission question
        // and goes straight to its map.
        AppRun.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val a = AppRun.launch().get()
        a.findViewById<View>(R.id.nearBtn).performClick()
        val f = AppRun.showing(a, R.id.locationFrag)
        val map = f.requireView().findViewById<MapView>(R.id.mapView)
        // The zoom range is read straight from the native options by their pointer and wrapped in
        // a Range, so the check sees what the native side keeps.
        val zoomRange = Range(OptionsModuleJNI.Options_getZoomRange(Options.getCPtr(map.options), map.options), true)
        assertEquals(listOf(12f, 22f), listOf(zoomRange.min, zoomRange.max))
        assertEquals(3, map.layers.count())
        assertTrue(map.layers.get(0) is BaseMapLayer)
        // Layer 0 is the base map; layers 1 and 2 become stations and user, in that order.
        val (stations, user) = (1..2).map { map.layers.get(it) as VectorElementLayer }
        // LngLat takes longitude first. This is the starting camera at zoom 13, before any fix.
        assertEquals(LngLat(51.384178, 35.744110), map.focalPointPosition)
        assertEquals(13f, map.zoom)

        // fix takes latitude then longitude, so (35.7650, 51.3700) turns into the user's marker
        // LngLat(51.3700, 35.7650).
        AppRun.fix(f, 35.7650, 51.3700)
        // Markers arrive after the fix, so the test waits for both stations before checking their
        // order.
        AppRun.waitFor("station markers") { stations.all.size == 2 }
        assertEquals(listOf(LngLat(51.3650, 35.7650), LngLat(51.3850, 35.7645)), stations.all.map { it.pos })
        assertEquals(listOf(LngLat(51.3700, 35.7650)), user.all.map { it.pos })
        assertEquals(LngLat(51.3700, 35.7650), map.focalPointPosition)
        assertEquals(16f, map.zoom)

        // the location button asks again; the next fix replaces the user's marker and the stations
        f.requireView().findViewById<View>(R.id.userLocation_fab).performClick()
        AppRun.fix(f, 35.7230, 51.4140)
        // The count stays at two, so the wait keys on the first marker's new position instead.
        AppRun.waitFor("new station markers") { stations.all.firstOrNull()?.pos == LngLat(51.4130, 35.7220) }
        assertEquals(listOf(LngLat(51.4130, 35.7220), LngLat(51.4150, 35.7360)), stations.all.map { it.pos })
        assertEquals(listOf(LngLat(51.4140, 35.7230)), user.all.map { it.pos })
        assertEquals(LngLat(51.4140, 35.7230), map.focalPointPosition)
        // The layer count is still three, so the new markers fill the existing layers.
        assertEquals(3, map.layers.count())
    }
}
