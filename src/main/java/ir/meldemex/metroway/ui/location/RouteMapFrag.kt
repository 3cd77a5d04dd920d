/*
 * Shows a planned metro route on a map and follows the user's position toward the route's final
 * station. When the view is created, setupMap builds the map layers and starts the fragment's own
 * location updates. The shared RoutViewModel's route list then places station and crossing
 * markers, makes the last station the target and starts LocationService with it. Permission checks
 * go through Dexter and settings checks through the Play services SettingsClient, and each grant
 * or resolved settings dialog calls back into the same start methods. The flags
 * hasStartedLocationService and isLocationUpdatesActive are shared by the start, stop, resume and
 * back-press paths, so the service is not started twice and leaving asks for confirmation only
 * while it runs.
 */
package ir.meldemex.metroway.ui.location

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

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
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener

import ir.meldemex.metroway.BuildConfig
import ir.meldemex.metroway.R
import ir.meldemex.metroway.dataBase.DbHandler
import ir.meldemex.metroway.databinding.FragmentRouteMapBinding
import ir.meldemex.metroway.tools.CoordinateDistance
import ir.meldemex.metroway.ui.MainActivity
import ir.meldemex.metroway.ui.lines.StationRcAdapter
import ir.meldemex.metroway.ui.routing.RoutViewModel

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

class RouteMapFrag : Fragment() {

    private var _binding: FragmentRouteMapBinding? = null
    /**
     * Throws IllegalStateException when read after onDestroyView has cleared _binding, so map and
     * view access must stay within the view lifecycle.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Created on first use only; the station lookup for crossing markers in the route observer is
     * its only reader here.
     */
    private val localDb: DbHandler by lazy { DbHandler(this::class.java.simpleName) }
    /**
     * markerLayer holds station and crossing markers, which are added and never cleared here;
     * locationLayer holds only the user's current marker.
     */
    private var markerLayer: VectorElementLayer? = null
    private var locationLayer: VectorElementLayer? = null
    private var lineLayer: VectorElementLayer? = null
    /**
     * Layer index at which the base map is inserted; 0 puts it under the marker layers added
     * before it.
     */
    private var BASE_MAP_INDEX = 0
    private val args: RouteMapFragArgs by navArgs()
    /**
     * Scoped to the activity, so the route list is the one built by the screen that navigated
     * here.
     */
    private val routModelView: RoutViewModel by activityViewModels()
    /**
     * Latest fix from locationCallback; stays null until the first update, so the location button
     * and onLocationChange do nothing before then.
     */
    private var userLocation: Location? = null
    /**
     * Set from the last station with valid coordinates in the route list; it is passed to the
     * service as an extra and used for the distance log.
     */
    private var targetLocation: Location? = null

    /**
     * Request code for the settings dialog raised by startLocationUpdates; it has the same value,
     * 123, as REQUEST_CODE_LOCATION_SETTINGS, so onActivityResult treats both dialogs alike.
     */
    private val REQUEST_CODE = 123
    /**
     * Desired update interval of 10 seconds; the next constant lets updates arrive as often as
     * every 5 seconds when other clients trigger them.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 5000

    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    private var settingsClient: SettingsClient? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    private var mRequestingLocationUpdates: Boolean = false
    private var fusedLocationClient: FusedLocationProviderClient? = null

    private val coordinateDistance = CoordinateDistance()
    /**
     * Set when either the fragment's updates or the service start; cleared by
     * stopReceivingLocationUpdates and stopLocationService. onResume reads it to decide whether to
     * restart the service.
     */
    private var isLocationUpdatesActive = false
    /**
     * Guards startLocationService against duplicate starts and makes the back press ask before
     * leaving; only stopLocationService clears it.
     */
    private var hasStartedLocationService = false

    companion object {
        private const val TAG = "RouteMapFrag"
        private const val REQUEST_CODE_LOCATION_SETTINGS = 123
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        (requireActivity() as MainActivity).setTitle(args.toolbarTitle)
        _binding = FragmentRouteMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observer below, because it creates the layers that addMarker fills
        // and the location clients that later calls unwrap with !!.
        setupMap()


        // Enabled for the whole view lifetime and tied to viewLifecycleOwner, so it is removed
        // automatically when the view is destroyed.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        binding.userLocationFab.setOnClickListener {
            // Recenters only when a fix exists; before the first location update the tap is
            // ignored.
            userLocation?.let { loc ->
                showLocationsOnMap(LngLat(loc.longitude, loc.latitude))
            }
        }

        // Only Station entries are kept, so index and lastIndex count stations only. Every
        // emission adds markers again, while the service start is guarded by
        // hasStartedLocationService.
        routModelView.routeList.observe(viewLifecycleOwner) { model ->
            val listStation = model.filter { it.type == StationRcAdapter.ViewType.Station }
            listStation.forEachIndexed { index, routModel ->
                if (routModel.coordinate != null) {
                    val location = routModel.coordinate!!.split(",")
                    if (location.size == 2) {
                        val lat = location[0].toDouble()
                        val lng = location[1].toDouble()
                        addMarker(LngLat(lng, lat), metro = false)

                        // Only the final station becomes the target; if its coordinate is missing
                        // or malformed, no target is set and the service is not started from here.
                        if (index == listStation.lastIndex) {
                            showLocationsOnMap(LngLat(lng, lat))

                            // Initialize targetLocation from last marker
                            targetLocation = Location("masiro").apply {
                                latitude = lat
                                longitude = lng
                            }

                            startLocationService()
                        }
                    }
                }
                // A crossing station is looked up by id and drawn with the metro icon (metro =
                // true), unlike route stations, which are drawn with metro = false.
                if (routModel.crossId != null) {
                    localDb.getMetroStationById(routModel.crossId!!)?.apply {
                        if (this.coordinates != null) {
                            val location = this.coordinates!!.split(",")
                            if (location.size == 2) {
                                val lat = location[0].toDouble()
                                val lng = location[1].toDouble()
                                addMarker(LngLat(lng, lat), true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts LocationService once, with the route title and targetLocation as extras. Without full
     * permissions it hands off to checkFGSPermissions, whose grant callback calls back here, so
     * the service starts only after every needed permission is held.
     */
    private fun startLocationService() {
        Log.d(
            TAG,
            "startLocationService() called. targetLocation=$targetLocation, hasStartedLocationService=$hasStartedLocationService"
        )

        // اگر سرویس قبلاً شروع شده، دیگه اجرا نکن
        if (hasStartedLocationService) {
            Log.d(TAG, "Service already started, skipping...")
            return
        }

        if (hasLocationPermissionsForFGS()) {
            Log.d(TAG, "Permissions are granted. Starting Location Service.")

            // The extras carry the toolbar title as the target name and the target Location, which
            // is still null when this runs from onResume or a permission grant before any route
            // has been observed.
            val serviceIntent = Intent(requireContext(), LocationService::class.java).apply {
                putExtra(LocationService.TARGET_NAME_KEY, args.toolbarTitle)
                putExtra(LocationService.TARGET_LOCATION_KEY, targetLocation)
            }

            // From Android 8.0 the service is started as a foreground service; older versions use
            // a plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                requireActivity().startForegroundService(serviceIntent)
            } else {
                requireActivity().startService(serviceIntent)
            }

            isLocationUpdatesActive = true
            hasStartedLocationService = true // علامت بزن که سرویس شروع شد
            Log.d(TAG, "Service started successfully, hasStartedLocationService=true")
        } else {
            Log.w(TAG, "Location permissions NOT granted. Requesting them via FGS request flow.")
            checkFGSPermissions()
        }
    }

    /**
     * Builds the map with the marker layers on top and the base map inserted beneath at
     * BASE_MAP_INDEX. It limits zoom to levels 12 through 22 and sets an initial focal point and
     * zoom with zero duration, so there is no animation. initLocation has to run before
     * startReceivingLocationUpdates, which unwraps the request objects it creates.
     */
    private fun setupMap() {
        val map = binding.mapView

        markerLayer = BelrotroServices.createVectorElementLayer()
        locationLayer = BelrotroServices.createVectorElementLayer()

        map.layers.add(markerLayer)
        map.layers.add(locationLayer)

        map.getOptions().setZoomRange(Range(12f, 22f))
        map.layers.insert(
            BASE_MAP_INDEX, BelrotroServices.createBaseMap(
                BelrotroMapStyle.BELROTRO,
                requireActivity().cacheDir.toString() + "/belrotroCache",
                20
            )
        )
        map.setFocalPointPosition(LngLat(51.384178, 35.744110), 0F)
        map.setZoom(13f, 0F)
        initLocation()
        startReceivingLocationUpdates()
    }

    /**
     * metro picks both icon and layer. null is the user's own position, cleared before adding so
     * at most one user marker exists on locationLayer. true is a metro icon and false a BRT icon,
     * both added to markerLayer without clearing.
     */
    private fun addMarker(pos: LngLat, metro: Boolean? = null) {
        if (metro == null) {
            locationLayer?.clear()
        }
        // Markers fade in over 0.3 seconds and out over 0.1 seconds with a smoothstep curve.
        val animStyleBuilder = AnimationStyleBuilder().apply {
            fadeAnimationType = AnimationType.ANIMATION_TYPE_SMOOTHSTEP
            phaseInDuration = 0.3f
            phaseOutDuration = 0.1f
        }
        val animMarkerStyle = animStyleBuilder.buildStyle()

        val markStCr = MarkerStyleCreator().apply {
            size = 40f
            bitmap = BitmapUtils.createBitmapFromAndroidBitmap(
                BitmapFactory.decodeResource(
                    resources, when (metro) {
                        null -> R.drawable.map_location_icon
                        true -> R.drawable.map_metro_icon
                        else -> R.drawable.map_brt_icon
                    }
                )
            )
            animationStyle = animMarkerStyle
        }

        val marker = Marker(pos, markStCr.buildStyle())
        when (metro) {
            null -> locationLayer?.add(marker)
            else -> markerLayer?.add(marker)
        }
    }

    /**
     * Moves the camera to the point and zooms to 17 over one second, within the 12 to 22 range set
     * in setupMap.
     */
    private fun showLocationsOnMap(location: LngLat) {
        val map = binding.mapView
        map.setFocalPointPosition(location, 1F)
        map.setZoom(17f, 1F)
    }

    /**
     * Builds the clients, callback and request objects used by both update paths. The same
     * LocationRequest goes into the settings request, so the settings check tests exactly what
     * will be requested: high accuracy with the intervals above.
     */
    private fun initLocation() {
        Log.d(LocationService.TAG, "Initializing location clients and settings for Service...")

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        settingsClient = LocationServices.getSettingsClient(requireActivity())



        // This callback is used when the Fragment itself requests updates, for its own UI.
        locationCallback = object : LocationCallback() {
            // Each result replaces userLocation with the newest fix and redraws the user marker
            // through onLocationChange.
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // Update `userLocation` for the fragment's UI.
                userLocation = locationResult.lastLocation
                Log.d(LocationService.TAG, "Service received location update: ${userLocation?.latitude}, ${userLocation?.longitude}")
                onLocationChange() // Update map with new location
            }
        }

        mRequestingLocationUpdates = false

        locationRequest = LocationRequest.Builder(UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .build()

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest!!)
        locationSettingsRequest = builder.build()

        Log.d(LocationService.TAG, "Location clients and settings initialized for Service.")

    }

    /**
     * Checks device location settings, then requests updates on the current thread's looper. On
     * failure it tries the resolution dialog or shows a toast, and in both outcomes calls
     * onLocationChange, which draws the last stored fix if there is one.
     */
    private fun startLocationUpdates() {
        settingsClient?.checkLocationSettings(locationSettingsRequest!!)
            ?.addOnSuccessListener {
                Log.i(TAG, "All location settings are satisfied.")
                // Request location updates
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!,
                    locationCallback!!,
                    Looper.myLooper()
                )
                onLocationChange()
            }
            ?.addOnFailureListener { e ->
                when ((e as ApiException).statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.i(
                            TAG,
                            "Location settings are not satisfied. Attempting to upgrade location settings "
                        )
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            val resolvable = e as ResolvableApiException
                            // Raises the system dialog whose result comes back through
                            // onActivityResult with code 123.
                            resolvable.startResolutionForResult(activity!!, REQUEST_CODE)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.i(TAG, "PendingIntent unable to execute request.")
                        }
                    }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        val errorMessage =
                            "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                        Log.e(TAG, errorMessage)
                        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
                    }
                }
                onLocationChange()
            }
    }

    private fun stopLocationUpdates() {
        // Removes the fragment's callback only; it does not touch LocationService.
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)
    }

    /**
     * The update path used by setupMap, onResume, permission grants and a resolved settings
     * dialog. Without fine or coarse permission it asks and returns; the grant callback calls this
     * method again, so the settings check runs only once permission is held.
     */
    private fun startReceivingLocationUpdates() {
        if (!hasLocationPermissionsForFragmentUI()) {
            Log.w(TAG, "Fragment UI needs location permissions. Requesting them.")
            requestPermissionsForFragmentUI()
            return
        }

        settingsClient?.checkLocationSettings(locationSettingsRequest!!)
            ?.addOnSuccessListener { locationSettingsResponse ->
                Log.i(TAG, "Fragment UI: Location settings satisfied. Requesting updates.")
                // Once paused or without a view, its updates were already removed; onResume asks
                // again.
                if (!isResumed) return@addOnSuccessListener
                // The permission could be revoked between the check above and this call, so a
                // SecurityException is caught and reported with a toast instead of crashing.
                try {
                    fusedLocationClient?.requestLocationUpdates(
                        locationRequest!!,
                        locationCallback!!,
                        Looper.myLooper()
                    )
                    isLocationUpdatesActive = true
                    onLocationChange()
                } catch (se: SecurityException) {
                    Log.e(TAG, "Fragment UI: SecurityException requesting location updates: ${se.message}", se)
                    Toast.makeText(context, getString(R.string.permission_location_security_message), Toast.LENGTH_SHORT).show()
                }
            }
            ?.addOnFailureListener { e ->
                when ((e as ApiException).statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.i(TAG, "Fragment UI: Location settings resolution required.")
                        try {
                            val resolvable = e as ResolvableApiException
                            // Uses REQUEST_CODE_LOCATION_SETTINGS so onActivityResult retries this
                            // method when the user accepts.
                            resolvable.startResolutionForResult(activity!!, REQUEST_CODE_LOCATION_SETTINGS)
                        } catch (sie: IntentSender.SendIntentException) {
                            Log.e(TAG, "Fragment UI: PendingIntent unable to execute request.", sie)
                        }
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        Log.e(TAG, "Fragment UI: Location settings are unavailable.")
                        Toast.makeText(context, getString(R.string.permission_location_security_message), Toast.LENGTH_LONG).show()
                    }
                }
            }
    }

    /**
     * Either permission is enough for map updates, unlike hasLocationPermissionsForFGS, which
     * needs both.
     */
    private fun hasLocationPermissionsForFragmentUI(): Boolean {
        val fine = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return fine || coarse
    }

    /**
     * Asks for fine and coarse location (Android 12 and later ignore fine alone) and, on Android
     * 13 and later, notifications. The Snackbar listener and the custom listener both receive the
     * same report. On a full grant the updates are retried and the service is started when a
     * target already exists; on a permanent denial the fragment pops itself from the back stack.
     */
    private fun requestPermissionsForFragmentUI() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val multiplePermissionsListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
            .with(view, getString(R.string.permission_scack_message))
            .withOpenSettingsButton("Settings")
            .build()

        val compositePermissionListener = object : CompositeMultiplePermissionsListener(
            multiplePermissionsListener,
            object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // Only a full grant retries; on Android 13 and later, granting location but
                    // denying notifications falls into the denial branch.
                    if (report?.areAllPermissionsGranted() == true) {
                        Log.d(TAG, "Fragment UI permissions granted. Retrying location updates.")
                        startReceivingLocationUpdates() // Retry after permission grant
                        if (targetLocation != null) {
                            Log.d(
                                TAG,
                                "Fragment UI callback: targetLocation exists, starting service..."
                            )
                            startLocationService() // حالا service استارت میشه
                        }

                    } else {
                        Log.w(TAG, "Fragment UI permissions denied.")
                        Toast.makeText(
                            context,
                            getString(R.string.permission_scack_message),
                            Toast.LENGTH_LONG
                        ).show()
                        if (report?.isAnyPermissionPermanentlyDenied() == true) {
                            findNavController().popBackStack()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system prompt without showing an explanation
                    // first.
                    token?.continuePermissionRequest()
                }
            }
        ) {}

        Dexter.withContext(requireContext())
            .withPermissions(permissions)
            .withListener(compositePermissionListener)
            .onSameThread()
            .check()
    }

    /**
     * Called from onPause and onDestroyView, so the fragment stops receiving fixes whenever it is
     * not in the foreground; the service keeps running on its own.
     */
    private fun stopReceivingLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)
        isLocationUpdatesActive = false
        Log.d(TAG, "Fragment stopped receiving location updates.")
    }

    /**
     * Same test as hasLocationPermissionsForFragmentUI: either location permission counts.
     */
    private fun hasLocationPermissionsForFragment(): Boolean {
        val fine = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return fine || coarse
    }

    /**
     * Same request as requestPermissionsForFragmentUI, but on a full grant it only retries updates
     * and does not start the service. A permanent denial opens the app settings screen instead of
     * leaving the fragment.
     */
    private fun requestLocationPermissions() {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        val multiplePermissionsListener = SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
            .with(view, getString(R.string.permission_scack_message))
            .withOpenSettingsButton("Settings")
            .build()

        val compositePermissionListener = object : CompositeMultiplePermissionsListener(
            multiplePermissionsListener,
            object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted() == true) {
                        Log.d(TAG, "Permissions granted by Dexter. Retrying location updates.")
                        startReceivingLocationUpdates() // Retry after permission grant
                    } else {
                        Log.w(TAG, "Permissions denied by Dexter.")
                        Toast.makeText(context, getString(R.string.permission_scack_message), Toast.LENGTH_LONG).show()
                        if (report?.isAnyPermissionPermanentlyDenied() == true) {
                            openSettings()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }
            }
        ) {}

        Dexter.withContext(requireContext())
            .withPermissions(permissions)
            .withListener(compositePermissionListener)
            .onSameThread()
            .check()
    }

    // بررسی مجوزهای مورد نیاز برای سرویس Foreground
    private fun hasLocationPermissionsForFGS(): Boolean {
        // Every permission the service needs must be held: fine and coarse location,
        // foreground-service location on Android 14 and later, and notifications on Android 13 and
        // later. Checks that do not apply to the running version count as granted.
        var fineLocationGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        var coarseLocationGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        var fgsLocationGranted = true
        // FOREGROUND_SERVICE_LOCATION only exists from Android 14 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fgsLocationGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.FOREGROUND_SERVICE_LOCATION) == PackageManager.PERMISSION_GRANTED
        }

        // **بررسی مجوز POST_NOTIFICATIONS (برای اندروید 13 و بالاتر)**
        var postNotificationsGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            postNotificationsGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        }

        Log.d(TAG, "FGS Permission Check: Fine=$fineLocationGranted, Coarse=$coarseLocationGranted, FG_Location=$fgsLocationGranted, Post_Notif=$postNotificationsGranted")

        return fineLocationGranted && coarseLocationGranted && fgsLocationGranted && postNotificationsGranted
    }

    /**
     * Requests the full set that hasLocationPermissionsForFGS tests, so a full grant lets the
     * retried startLocationService pass its check. A permanent denial shows a long toast and
     * leaves the screen; a plain denial shows a short toast and stays.
     */
    private fun checkFGSPermissions() {
        val permissions = mutableListOf<String>()

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions.add(Manifest.permission.FOREGROUND_SERVICE_LOCATION)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Uses binding.root as the Snackbar anchor, so this must run while the view exists.
        val listener = object : CompositeMultiplePermissionsListener(
            SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                .with(binding.root, getString(R.string.permission_scack_message))
                .withOpenSettingsButton("Settings")
                .build(),
            object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted() == true) {
                        Log.d(TAG, "checkFGSPermissions callback: All permissions granted! Calling startLocationService()...")

                        // **اطمینان از شروع سرویس**
                        startLocationService()

                    } else {
                        Log.w(TAG, "Permissions denied.")
                        if (report?.isAnyPermissionPermanentlyDenied() == true) {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.permission_scack_message),
                                Toast.LENGTH_LONG
                            ).show()
                            findNavController().popBackStack()
                        } else {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.permission_scack_message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                    Log.d(TAG, "Showing permission rationale to user.")
                }
            }
        ) {}

        Dexter.withContext(requireContext())
            .withPermissions(permissions)
            .withListener(listener)
            .onSameThread()
            .check()
    }

    /**
     * Opens the system details page for the package named here; FLAG_ACTIVITY_NEW_TASK lets it
     * start as its own task.
     */
    private fun openSettings() {
        Log.d(TAG, "Opening app settings to grant permissions.")
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", BuildConfig.APPLICATION_ID, null)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    @Deprecated("This method has been deprecated in favor of using the Activity Result API, which brings increased type safety via an ActivityResultContract and the prebuilt contracts for common intents available in androidx.activity.contracts.ActivityResultContracts, provides hooks for testing, and allow receiving results in separate, testable classes independent from your fragment.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles the settings dialog from either update path, since both request codes are 123.
        // Accepting retries the fragment's updates; declining only shows a toast.
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Location settings were upgraded. Retrying location updates.")
                startReceivingLocationUpdates()
            } else {
                Log.w(TAG, "User chose not to make required location settings changes.")
                Toast.makeText(context, getString(R.string.permission_scack_message), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Replaces the user marker with the newest fix and, once a target is known, logs the distance
     * to it with a km label. Does nothing while userLocation is null.
     */
    private fun onLocationChange() {
        userLocation?.let { location ->
            addMarker(LngLat(location.longitude, location.latitude))

            // Calculate distance if we have target
            targetLocation?.let { target ->
                val distance = coordinateDistance.calcDistance(target, location)
                Log.d(TAG, "Fragment distance to target: $distance km")
            }
        }
    }

    /**
     * Updates are restarted on every resume because onPause removed them. The service is started
     * again only if the flag says updates should be active and the system no longer lists the
     * service as running.
     */
    override fun onResume() {
        super.onResume()
        startReceivingLocationUpdates()
        // Start the service if updates are marked active and it is not running
        if (isLocationUpdatesActive && !isServiceRunning(LocationService::class.java)) {
            startLocationService()
        }
    }

    override fun onPause() {
        super.onPause()
        stopReceivingLocationUpdates()
    }

    /**
     * While the service runs, leaving needs confirmation: accepting stops the service and pops,
     * and declining keeps the user here with the service still running. Otherwise the back press
     * just pops.
     */
    private fun handleBackPress() {
        if (hasStartedLocationService) {
            // نمایش دیالوگ تأیید
            androidx.appcompat.app.AlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.stop_service_title))
                .setMessage(getString(R.string.stop_service_message))
                .setPositiveButton(getString(R.string.stop_service_confirm)) { _, _ ->
                    // توقف سرویس و بازگشت
                    stopLocationService()
                    findNavController().popBackStack()
                }
                .setNegativeButton(getString(R.string.stop_service_deny), null)
                .show()
        } else {
            // اگر سرویس اجرا نمی‌شه، فقط برگرد
            findNavController().popBackStack()
        }
    }

    /**
     * Clearing both flags stops onResume from restarting the service and lets the next back press
     * leave without a dialog.
     */
    private fun stopLocationService() {
        Log.d(TAG, "Stopping location service...")
        val serviceIntent = Intent(requireContext(), LocationService::class.java)
        requireActivity().stopService(serviceIntent)
        hasStartedLocationService = false
        isLocationUpdatesActive = false
        Log.d(TAG, "Location service stopped, flags reset")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes updates again in case the view is destroyed without a matching pause; _binding
        // is nulled afterwards so no later access touches the destroyed view.
        stopReceivingLocationUpdates()
        _binding = null
    }

    /**
     * Compares fully qualified class names against the services reported by ActivityManager. It
     * returns true on the first match and false if none matches.
     */
    private fun isServiceRunning(serviceClass: Class<out Service>): Boolean {
        val manager = requireContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

}
