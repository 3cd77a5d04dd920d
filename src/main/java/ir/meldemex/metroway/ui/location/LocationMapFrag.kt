/*
 * Shows a map with the user's position and the nearest metro or BRT stations, and presents the two
 * closest stations in an animated card. onViewCreated builds the map and asks for fine and coarse
 * location permission through Dexter; on grant, startLocationUpdates checks the location settings
 * and subscribes the fused client. Each fix is stored in userLocation and passed to onLocationChange,
 * which draws the user marker and asks ClosestStationViewModel for stations. The observer set in
 * onCreateView redraws station markers, centres the camera, fills the card and stops updates, so
 * one fix ends a cycle until the location button, a tab switch or onResume starts another.
 */
package ir.meldemex.metroway.ui.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import ir.meldemex.metroway.BuildConfig
import ir.meldemex.metroway.R
import ir.meldemex.metroway.databinding.FragLocationMapBinding

import org.belrotro.core.LngLat
import org.belrotro.core.Range
import org.belrotro.layers.VectorElementLayer
import org.belrotro.services.BelrotroMapStyle
import org.belrotro.services.BelrotroServices
import org.belrotro.styles.AnimationStyleBuilder
import org.belrotro.styles.AnimationType
import org.belrotro.styles.MarkerStyleCreator
import org.belrotro.utils.BitmapUtils
import org.belrotro.vectorelements.Marker

import java.util.Locale

class LocationMapFrag : Fragment() {

    companion object {
        private const val TAG = "LocationFrag"
    }

    /**
     * Number of stations asked of the view model per query; the card needs at least two results to
     * be filled.
     */
    private val MAX_NEAR_STATIONS = 2
    private val closestStationViewModel: ClosestStationViewModel by viewModels()
    private var _binding: FragLocationMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read outside that
     * window.
     */
    private val binding get() = _binding!!
    /**
     * Layer index for the base map; inserting at 0 puts the tiles beneath the marker and location
     * layers added before it.
     */
    private var BASE_MAP_INDEX = 0

    private var locationLayer: VectorElementLayer? = null
    private var markerLayer: VectorElementLayer? = null

    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest
    private var mRequestingLocationUpdates = false
    private lateinit var locationSettingsRequest: LocationSettingsRequest
    private lateinit var settingsClient: SettingsClient
    /**
     * Passed to startResolutionForResult and matched in onActivityResult to recognise the settings
     * dialog's outcome.
     */
    private val REQUEST_CODE = 123
    private var userLocation: Location? = null
    /**
     * Preferred interval between fixes; the next value is the minimum, so fixes never arrive more
     * often than every 5 s.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000

    /**
     * True for metro, false for BRT. Every assignment, including the initial tab selection, clears
     * station markers and restarts updates so the next query uses the new type.
     */
    private var isMetro = true
        set(value) {
            field = value
            markerLayer?.clear()
            startLocationUpdates()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragLocationMapBinding.inflate(inflater, container, false)
        .also {
            // Bound to the view lifecycle, so results stop arriving once the view is destroyed and
            // binding is null.
            closestStationViewModel.result.observe(viewLifecycleOwner) {
                Log.d(TAG, "observe data =>>> " + it)

                // Old station markers are cleared first so a type switch or a repeated query
                // leaves no stale ones; icons follow the current isMetro.
                markerLayer?.clear()
                it.forEach { model ->
                    addMarker(
                        pos = LngLat(model.location.longitude, model.location.latitude),
                        isMetro
                    )
                }
                // A result normally follows a fix, and the camera centres on it; after a rotation
                // the kept view model hands the new screen its last result before any fix.
                userLocation?.let { location ->
                    showLocationsOnMap(
                        pos = LngLat(
                            location.longitude,
                            location.latitude
                        )
                    )
                }

                // With fewer than two stations the markers are drawn but the card keeps its
                // previous content.
                if (it.size >= 2) {
                    showStationsCard(it[0], it[1])
                }
                // One result is enough; stopping updates keeps the camera from re-centring on
                // every fix, and later refreshes come from the button, a tab switch or onResume.
                stopLocationUpdates()
            }
            // Stored before the root is returned, so onViewCreated can already use binding.
            _binding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null tint keeps each icon's own colours, which the selected and unselected drawables
        // swapped below rely on.
        binding.mapBottomNavView.itemIconTintList = null
        binding.mapBottomNavView.setOnNavigationItemSelectedListener {
            val menu = binding.mapBottomNavView.menu
            when (it.itemId) {
                R.id.map_brt_menu -> {
                    // Item 0 is BRT and item 1 is metro; only the chosen item gets its selected
                    // icon.
                    menu.getItem(0).setIcon(R.drawable.ic_map_brt_menu_selected)
                    menu.getItem(1).setIcon(R.drawable.ic_map_metro_menu)
                    isMetro = false
                }

                R.id.map_metro_menu -> {
                    menu.getItem(0).setIcon(R.drawable.ic_map_brt_menu)
                    menu.getItem(1).setIcon(R.drawable.ic_map_metro_menu_selected)
                    isMetro = true
                }
            }
            true
        }
        // Selecting metro fires the listener above, setting the icons and isMetro; this runs
        // before setupMap, so the isInitialized checks in startLocationUpdates make that first
        // call do nothing.
        binding.mapBottomNavView.selectedItemId = R.id.map_metro_menu

        setupMap()

        // Restarts updates after the observer stopped them; the next fix re-runs the query and
        // recentres the map.
        binding.userLocationFab.setOnClickListener {
            startLocationUpdates(useStoredFix = false)
        }
    }

    /**
     * Fills both station rows, wires routing and walking-direction buttons, and slides the card in
     * when it is hidden.
     */
    private fun showStationsCard(
        data1: StationsLocationModel,
        data2: StationsLocationModel
    ) {
        binding.station1Map.stationNameNearCard.text = data1.name
        binding.station2Map.stationNameNearCard.text = data2.name

        // distance is in kilometres: above 1 it uses the km format, otherwise it becomes whole
        // metres, e.g. 0.4567 gives 456 because toInt truncates.
        binding.station1Map.stationDistanceNearCard.text =
            if (data1.distance > 1F) {
                getString(R.string.distanceMsgKM).format(data1.distance)
            } else {
                getString(R.string.distanceMsgM).format((data1.distance * 1000).toInt())
            }
        binding.station2Map.stationDistanceNearCard.text =
            if (data2.distance > 1F) {
                getString(R.string.distanceMsgKM).format(data2.distance)
            } else {
                getString(R.string.distanceMsgM).format((data2.distance * 1000).toInt())
            }

        // Opens routing with this station preset as the start point and the current transport
        // type.
        binding.station1Map.startPointBtnNearCard.setOnClickListener {
            findNavController().navigate(
                LocationMapFragDirections.actionLocationFragToRoutingFrag()
                    .setIsMetro(isMetro)
                    .setStartPointName(data1.name)
            )
        }

        binding.station2Map.startPointBtnNearCard.setOnClickListener {
            findNavController().navigate(
                LocationMapFragDirections.actionLocationFragToRoutingFrag()
                    .setIsMetro(isMetro)
                    .setStartPointName(data2.name)
            )
        }

        // Takes source latitude and longitude, then destination latitude and longitude, each with
        // six decimals in Latin digits whatever the language; opened with ACTION_VIEW for walking
        // directions in any app that handles the URI.
        val navigationUri =
            "http://maps.google.com/maps?saddr=%.6f,%.6f&daddr=%.6f,%.6f&mode=walking"
        binding.station1Map.routeBtnNearCard.setOnClickListener {
            // userLocation is read at click time, so the origin is the latest stored fix.
            val sourceLocation = String.format(
                Locale.US,
                navigationUri,
                userLocation?.latitude,
                userLocation?.longitude,
                data1.location.latitude,
                data1.location.longitude
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sourceLocation))
            startActivity(intent)
        }

        binding.station2Map.routeBtnNearCard.setOnClickListener {
            val sourceLocation2 = String.format(
                Locale.US,
                navigationUri,
                userLocation?.latitude,
                userLocation?.longitude,
                data2.location.latitude,
                data2.location.longitude
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sourceLocation2))
            startActivity(intent)
        }

        // onStart hides the card, so the slide-in runs once per start; later results only replace
        // text and listeners.
        if (binding.stationsLayMap.visibility == View.INVISIBLE) {
            // The card starts shifted down by its own height and rises to 0 while fading in.
            val viewHeight = binding.stationsLayMap.height.toFloat()
            binding.stationsLayMap.apply {
                translationY = viewHeight
                visibility = View.VISIBLE
                alpha = 0f

                animate()
                    .setDuration(800L)
                    .translationY(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .alpha(1f)
                    .start()
            }

            // Lifts the location button by the card height so it ends up above the card.
            binding.userLocationFab.animate()
                .setDuration(900L)
                .setInterpolator(DecelerateInterpolator())
                .translationY(-viewHeight)
                .alpha(1f)
                .setStartDelay(80L)
                .start()
        }

        // Tapping a station row moves the camera to that station.
        binding.station1Map.root.setOnClickListener {
            showLocationsOnMap(LngLat(data1.location.longitude, data1.location.latitude))
        }
        binding.station2Map.root.setOnClickListener {
            showLocationsOnMap(LngLat(data2.location.longitude, data2.location.latitude))
        }
    }

    override fun onStart() {
        super.onStart()
        // Hiding the card here lets the next result animate it in again.
        binding.stationsLayMap.visibility = View.INVISIBLE
    }

    private fun setupMap() {
        // Both vector layers are added first, then the base map is inserted at BASE_MAP_INDEX
        // beneath them, with tiles cached under the activity's cache directory.
        val mapView = binding.mapView
        markerLayer = BelrotroServices.createVectorElementLayer()
        locationLayer = BelrotroServices.createVectorElementLayer()
        mapView.layers.add(markerLayer)
        mapView.layers.add(locationLayer)
        // Setting map focal position to a fixed position and setting camera zoom
        mapView.options.setZoomRange(Range(12f, 22f))
        mapView.layers.insert(
            BASE_MAP_INDEX,
            BelrotroServices.createBaseMap(
                BelrotroMapStyle.BELROTRO,
                requireActivity().cacheDir.toString() + "/belrotroCache",
                20
            )
        )
        // Starts at a fixed coordinate with duration 0, so there is no animation, at zoom 13
        // inside the 12–22 range set above.
        mapView.setFocalPointPosition(
            LngLat(51.384178, 35.744110), 0f
        )
        mapView.setZoom(13f, 0f)

        // Clients and requests must exist before the permission callback calls
        // startLocationUpdates.
        initLocation()
        startReceivingLocationUpdates()
    }

    // A null metro marks the user's own location marker
    private fun addMarker(pos: LngLat, metro: Boolean? = null) {
        Log.w(
            "jdoe-LocationMapFrag",
            "addMarker() called with: pos = $pos, metro = $metro"
        )
        // Only the user marker clears its layer here, so a new fix replaces the old marker;
        // station markers are cleared by the caller.
        if (metro == null)
            locationLayer?.clear()
        // Creating animation for marker
        val animSt = AnimationStyleBuilder().apply {
            // Markers fade in over 0.3 s and out over 0.1 s with smoothstep easing.
            fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
            phaseInDuration = 0.3f
            phaseOutDuration = 0.1f
        }.buildStyle()
        // Creating marker style
        val markStCr = MarkerStyleCreator()
        markStCr.size = 40f

        // Null picks the user-location icon, true the metro icon and false the BRT icon.
        val bitmapBelrotro = BitmapFactory.decodeResource(
            resources,
            if (metro == null) R.drawable.map_location_icon
            else if (metro) R.drawable.map_metro_icon
            else R.drawable.map_brt_icon
        )

        markStCr.setBitmap(BitmapUtils.createBitmapFromAndroidBitmap(bitmapBelrotro))
        markStCr.animationStyle = animSt
        val markSt = markStCr.buildStyle()
        // Creating marker
        val marker = Marker(pos, markSt)

        // Keeping the user marker and stations in separate layers lets each be cleared without
        // touching the other.
        if (metro == null)
            locationLayer?.add(marker)
        else
            markerLayer?.add(marker)
    }

    /**
     * Animates the camera over 1 s to pos at zoom 16.
     */
    private fun showLocationsOnMap(
        pos: LngLat,
    ) {
        val mapView = binding.mapView

        mapView.setFocalPointPosition(pos, 1f)
        mapView.setZoom(16f, 1f)
    }

    private fun initLocation() {
        // Initializing fused location client.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Initializing settings client.
        settingsClient = LocationServices.getSettingsClient(requireActivity())

        // Each update stores the newest fix and runs onLocationChange, which draws the marker and
        // starts a query.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                userLocation = locationResult.lastLocation

                onLocationChange()
            }
        }
        mRequestingLocationUpdates = false

        // Building location request object with its settings.
        locationRequest =
            LocationRequest.Builder(UPDATE_INTERVAL_IN_MILLISECONDS)
                .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                .build()

        // Building location settings request object with location request.
        locationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest).build()

    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates(useStoredFix: Boolean = true) {

        // Does nothing until initLocation has run, which covers the isMetro setter firing during
        // view setup, or while fine location is not granted (the grant calls it again).
        if (::settingsClient.isInitialized && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        )
            // Subscribes only after settings are satisfied; the callback runs on the calling
            // thread's looper.
            settingsClient.checkLocationSettings(locationSettingsRequest).addOnSuccessListener {
                Log.i(TAG, "All location settings are satisfied.")

                // Once paused, onPause has already removed the updates, and onResume asks again.
                if (::fusedLocationClient.isInitialized && isResumed)
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback, Looper.myLooper()
                    )
                // Processes the stored fix at once, so a tab switch re-queries with the last
                // location without waiting for a new fix; nothing happens before the first fix.
                // The location button waits for a new fix, which the stored one's result would
                // otherwise stop.
                if (useStoredFix) onLocationChange()
            }.addOnFailureListener { exception ->
                when ((exception as ApiException).statusCode) {
                    // Shows the system dialog; its outcome comes back to onActivityResult with
                    // REQUEST_CODE.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.i(
                            TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                    "location settings "
                        )

                        try {
                            // Showing dialog to the user for making required changes.
                            val rae = exception as ResolvableApiException
                            rae.startResolutionForResult(activity!!, REQUEST_CODE)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.i(TAG, "PendingIntent unable to execute request.")
                        }
                    }

                    // This status cannot be resolved from the app, so the user is told to change
                    // the settings manually.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage =
                            "Location settings are inadequate, and cannot be " + "fixed here. Fix in Settings."
                        Log.e(TAG, errorMessage)
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
                // Even when settings fail, the last stored fix still refreshes the marker and
                // stations.
                onLocationChange()
            }
    }

    /**
     * Does nothing if initLocation has not run yet.
     */
    private fun stopLocationUpdates() {
        if (::fusedLocationClient.isInitialized)
            fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private fun startReceivingLocationUpdates() {
        // Updates start only on grant; a permanent denial sends the user to app settings, and the
        // rationale case simply continues the request.
        // Android 12 and later ignore a request for fine location without coarse.
        Dexter.withActivity(activity).withPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        mRequestingLocationUpdates = true
                        startLocationUpdates()
                    } else if (report.isAnyPermissionPermanentlyDenied)
                        openSettings()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Only logs the dialog outcome and records it; updates are started again by onResume rather
     * than here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) when (resultCode) {
            Activity.RESULT_OK -> Log.e(TAG, "User agreed to make required location settings changes.")
            Activity.RESULT_CANCELED -> {
                Log.e(TAG, "User chose not to make required location settings changes.")
                mRequestingLocationUpdates = false
            }
        }
    }

    private fun openSettings() {
        Toast.makeText(
            requireContext(),
            getString(R.string.location_permission),
            Toast.LENGTH_LONG
        ).show()

        // Opens this app's details page in system settings so the permission can be granted by
        // hand.
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * Does nothing until a fix exists; otherwise redraws the user marker and asks for the nearest
     * stations of the current type, whose result reaches the observer.
     */
    private fun onLocationChange() {

        if (userLocation != null) {
            addMarker(
                pos = LngLat(userLocation!!.longitude, userLocation!!.latitude)
            )

            closestStationViewModel.find(MAX_NEAR_STATIONS, isMetro, userLocation!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the updates that onPause stopped; the next fix refreshes the map.
        startLocationUpdates()
    }

    override fun onPause() {
        stopLocationUpdates()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the view.
        _binding = null
    }
}
