/*
 * Runs a foreground service that follows the device's position toward one target location and
 * alerts the user as it gets close. A start intent supplies the target and its name, and
 * onStartCommand checks location settings and starts fused location updates. Each update goes
 * through onLocationChange and handleDistance, which stretch the wake lock, post a "near"
 * notification under 1 km, can play a voice cue within 250 m, and post an arrival alert before
 * stopping the service. The fields userLocation, targetLocation, isPlayedBefore and myNotifBuilder
 * carry state between these callbacks. onDestroy undoes the updates, the wake lock and the ongoing
 * notification.
 */
package ir.meldemex.metroway.ui.location

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient

import ir.meldemex.metroway.R
import ir.meldemex.metroway.tools.CoordinateDistance
import ir.meldemex.metroway.tools.getPrefs

/**
 * Holds one target per service instance: a later start command replaces the target only when its
 * intent carries a new location.
 */
class LocationService : Service() {
    /**
     * Looper comes from a HandlerThread created in onCreate; onDestroy clears any pending messages
     * on it and quits it.
     */
    private var mServiceHandler: Handler? = null

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var settingsClient: SettingsClient? = null
    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Set to true once updates are requested and back to false when the settings check fails.
     */
    private var mRequestingLocationUpdates: Boolean = false
    /**
     * Set by onDestroy, so a settings check that succeeds afterwards requests no updates.
     */
    private var isDestroyed: Boolean = false

    private var title: String = "title"
    private var userLocation: Location? = null
    private var targetLocation: Location? = null
    /**
     * Once true, the under-1-km branch of handleDistance is skipped, so the "near" notification
     * and the voice cue happen once per service instance.
     */
    private var isPlayedBefore: Boolean = false
    private val coordinateDistance: CoordinateDistance = CoordinateDistance()
    /**
     * Assigned in onStartCommand; handleDistance reads it, which it only reaches after a start
     * command has set targetLocation.
     */
    private lateinit var myNotifBuilder: MyNotifBuilder
    private lateinit var notificationManagerCompat: NotificationManagerCompat
    /**
     * Partial wake lock created in onCreate and re-armed with a new timeout on every distance
     * update.
     */
    private var wakelock: PowerManager.WakeLock? = null

    /**
     * Desired update interval is 1 s, and updates may arrive as often as every 500 ms.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 1000L
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 500L

    /**
     * Inserts the target name into the notif_title string resource; the name stays "title" until a
     * start intent supplies TARGET_NAME_KEY.
     */
    private fun getTitle(): String {
        val template = getString(R.string.notif_title)
        return String.format(template, title)
    }

    // Timeout grows with the remaining distance, clamped between the min and max timeouts
    private fun refreshWakeLock(distanceKm: Float) {
        // Releasing first means each call replaces the previous timeout instead of stacking
        // another hold on the lock.
        try {
            if (wakelock != null && wakelock!!.isHeld) {
                wakelock!!.release()
            }
            // Distance is in kilometres: 3 km gives 2 min × 3 + 5 min = 11 min (660000 ms), and 0
            // km gives 5 min.
            val dynamicTimeout = (TIME_PER_KM_MS * distanceKm + MIN_TIMEOUT_MS).toLong()
            // 20 km would give 45 min and is cut to 30 min; the lower bound of 5 min matters only
            // for negative distances.
            val finalTimeout = dynamicTimeout.coerceIn(MIN_TIMEOUT_MS, MAX_TIMEOUT_MS)

            // Integer division, so the logged value is whole minutes rounded down.
            Log.d(TAG, "Refreshing WakeLock: distance=${distanceKm}km, timeout=${finalTimeout / 60000}min")

            wakelock?.acquire(finalTimeout)
        } catch (e: Exception) {
            Log.e(TAG, "Error refreshing wakelock", e)
        }
    }

    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        importance: Int
    ) {
        // Notification channels exist only from Android O; on older versions no channel is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = "Location service channel"
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            Log.d(TAG, "Notification channel created: $channelId")
        }
    }

    /**
     * Creates both channels, the location clients, the 10-minute initial wake lock and the handler
     * thread before any start command arrives.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Service onCreate called")

        notificationManagerCompat = NotificationManagerCompat.from(applicationContext)

        createNotificationChannel(
            NOTIFICATION_CHANNEL_ID_ONGOING,
            "Location Service",
            NotificationManager.IMPORTANCE_LOW
        )
        createNotificationChannel(
            NOTIFICATION_CHANNEL_ID_HIGH,
            "Location Service High",
            NotificationManager.IMPORTANCE_HIGH
        )

        // Builds the callback and request objects that startLocationUpdates and
        // stopLocationUpdates later use with non-null assertions.
        initLocation()

        val pm = getSystemService(POWER_SERVICE) as PowerManager
        wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "masiro:location_service")
        // Initial hold of 10 minutes; the first refreshWakeLock call in onStartCommand replaces
        // it.
        wakelock?.acquire(10 * 60 * 1000L)

        val handlerThread = HandlerThread(TAG)
        handlerThread.start()
        mServiceHandler = Handler(handlerThread.looper)

        Log.d(TAG, "Service Created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand called")
        // A sticky restart by the system delivers a null intent, so such a restart ends here and
        // the service stops.
        if (intent == null || intent.extras == null) {
            Log.e(TAG, "Intent is null or missing extras, stopping service.")
            stopSelf()
            return START_NOT_STICKY
        }

        val extras = intent.extras!!

        // The close action is sent as a start intent with this flag, and it stops the service
        // without touching the target.
        if (extras.getBoolean(CLOSE_NOTIFICATION_KEY, false)) {
            Log.d(TAG, "Close notification requested, stopping self.")
            stopSelf()
            return START_NOT_STICKY
        }

        // Both values are optional; a missing extra keeps the value from an earlier start command.
        extras.getString(TARGET_NAME_KEY)?.let { title = it }
        extras.getParcelable<Location>(TARGET_LOCATION_KEY)?.let { targetLocation = it }

        // Without a target no distance can be computed, so the service refuses to run.
        if (targetLocation == null) {
            Log.e(TAG, "Target location is null, cannot proceed. Stopping service.")
            stopSelf()
            return START_NOT_STICKY
        }

        // On a first start userLocation is still null because no update has arrived, so a nominal
        // 5 km sets a 15-minute timeout (2 × 5 + 5).
        val initialDistance = if (userLocation != null) {
            coordinateDistance.calcDistance(targetLocation!!, userLocation!!)
        } else {
            5.0f
        }
        refreshWakeLock(initialDistance)

        // Marked before the asynchronous settings check finishes; the failure listener resets it.
        mRequestingLocationUpdates = true
        startLocationUpdates()

        // The ongoing notification begins with the generic distance message; handleDistance later
        // updates its ticker.
        myNotifBuilder = MyNotifBuilder(applicationContext, getTitle(), getString(R.string.notif_distance_message))
        myNotifBuilder.setPrimaryBtns()
        startForegroundWithLocationType(NOTIFICATION_ID, myNotifBuilder.build())

        // START_STICKY lets the system restart the service, but that restart hits the null-intent
        // branch above.
        return START_STICKY
    }


    /**
     * Uses the location service type when getForegroundServiceTypeLocal allows it; a zero type
     * falls back to an untyped start.
     */
    private fun startForegroundWithLocationType(notificationId: Int, notification: Notification) {
        val foregroundServiceTypeConfig = getForegroundServiceTypeLocal()

        if (foregroundServiceTypeConfig != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    startForeground(
                        notificationId,
                        notification,
                        foregroundServiceTypeConfig
                    )
                    Log.d(TAG, "Started foreground service with type: $foregroundServiceTypeConfig")
                } catch (e: Exception) {
                    Log.e(
                        TAG,
                        "Error starting foreground service with type: ${e.message}",
                        e
                    )
                    startForeground(notificationId, notification)
                }
            } else {
                startForeground(notificationId, notification)
            }
        } else {
            startForeground(notificationId, notification)
        }
    }

    /**
     * Returns the location type only from Android R, only with fine or coarse permission, and from
     * Android 14 only if FOREGROUND_SERVICE_LOCATION is also granted; every other case yields 0.
     */
    private fun getForegroundServiceTypeLocal(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val context = this
            val hasFineLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val hasCoarseLocation = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (hasFineLocation || hasCoarseLocation) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (ContextCompat.checkSelfPermission(
                            context, Manifest.permission.FOREGROUND_SERVICE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        return ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                    } else {
                        return 0
                    }
                } else {
                    return ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                }
            } else {
                return 0
            }
        } else {
            return 0
        }
    }

    /**
     * Requires both fine and coarse location, plus FOREGROUND_SERVICE_LOCATION on Android 14 and
     * later.
     */
    private fun hasLocationPermissions(): Boolean {
        val context = this
        val fineGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        val coarseGranted = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        var fgsLocationGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fgsLocationGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.FOREGROUND_SERVICE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        // Background permission is only logged; it does not affect the returned value.
        var backgroundGranted =
            true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            backgroundGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

        Log.d(
            TAG,
            "Permission Check: Fine=$fineGranted, Coarse=$coarseGranted, FG_Location=$fgsLocationGranted, BG_Location=$backgroundGranted"
        )

        return fineGranted && coarseGranted && fgsLocationGranted
    }

    /**
     * Returns no binder, so clients cannot bind to a usable interface, yet binding still starts
     * updates.
     */
    override fun onBind(intent: Intent): IBinder? {
        startLocationUpdates()
        return null
    }


    /**
     * Stops updates and releases the wake lock before removing the foreground notification, so no
     * callback can post after teardown.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy called")
        isDestroyed = true
        stopLocationUpdates()

        if (wakelock?.isHeld == true) {
            wakelock?.release()
        }
        mServiceHandler?.removeCallbacksAndMessages(null)
        mServiceHandler?.looper?.quitSafely()

        // Only the ongoing notification is cancelled; an arrival alert posted under id 123 stays
        // visible after the service ends.
        notificationManagerCompat.cancel(NOTIFICATION_ID)
        Log.d(TAG, "Foreground notification (ID=$NOTIFICATION_ID) cancelled")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }

        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(TAG, "onUnbind")

        return super.onUnbind(intent)
    }

    /**
     * Builds the location client, the settings client, the callback and a high-accuracy request;
     * nothing is requested from the provider yet.
     */
    private fun initLocation() {
        Log.d(TAG, "Initializing location clients and settings for Service...")
        val context = this

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        settingsClient = LocationServices.getSettingsClient(context)

        // Each result overwrites userLocation with the newest fix and runs the distance handling
        // right away.
        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                userLocation = locationResult.lastLocation
                Log.d(
                    TAG,
                    "Service received location update: ${userLocation?.latitude}, ${userLocation?.longitude}"
                )
                onLocationChange()
            }
        }

        this.mRequestingLocationUpdates = false


        // The same request is used for the settings check and for the actual updates, so both
        // agree on accuracy and interval.
        this.locationRequest = LocationRequest.Builder(
            UPDATE_INTERVAL_IN_MILLISECONDS
        )
            .setMinUpdateIntervalMillis(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(this.locationRequest!!)
        this.locationSettingsRequest = builder.build()

        Log.d(TAG, "Location clients and settings initialized for Service.")
    }

    /**
     * The settings check runs asynchronously, so updates begin only after its success listener
     * fires.
     */
    private fun startLocationUpdates() {
        if (!hasLocationPermissions()) {
            Log.w(TAG, "Location permissions not available. Cannot start location updates.")
            return
        }

        // Task listeners added without an executor run on the main thread, so Looper.myLooper()
        // here is the main looper and location callbacks arrive there.
        settingsClient?.checkLocationSettings(locationSettingsRequest!!)
            ?.addOnSuccessListener {
                if (isDestroyed) return@addOnSuccessListener
                Log.i(TAG, "Location settings are satisfied. Requesting location updates.")
                try {
                    fusedLocationClient?.requestLocationUpdates(
                        locationRequest!!,
                        locationCallback!!,
                        Looper.myLooper()
                    )
                    mRequestingLocationUpdates = true
                    // Runs once immediately so that a fix already known from earlier updates is
                    // handled without waiting for the next one.
                    onLocationChange() // اجرای اولیه
                } catch (e: SecurityException) {
                    Log.e(TAG, "SecurityException requesting location updates: ${e.message}", e)
                }
            }
            ?.addOnFailureListener { e ->
                Log.e(TAG, "Location settings check failed: ${e.message}")
                // Only the two listed status codes get their own log message; any other code just
                // resets the request flag below.
                val statusCode = (e as ApiException).statusCode
                when (statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.e(
                            TAG,
                            "Resolution required. Cannot handle in service. Inform user."
                        )
                    }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        Log.e(TAG, "Settings change unavailable. Cannot fix here.")
                    }
                }
                mRequestingLocationUpdates = false
            }
    }


    /**
     * Uses the callback built in initLocation, which onCreate always sets before onDestroy can
     * run.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback!!)
    }

    private fun onLocationChange() {

        // Nothing is computed until both a fix and a target exist, so updates that arrive before a
        // start command are ignored.
        if (userLocation == null || targetLocation == null) return
        handleDistance(coordinateDistance.calcDistance(targetLocation!!, userLocation!!))
    }

    /**
     * Distance is in kilometres; under 1 km and not yet played, the service posts the "near"
     * notification, otherwise under 0.05 km it posts the arrival alert.
     */
    private fun handleDistance(distance: Float) {
        Log.d(TAG, "handleDistance: distance = " + distance)
        refreshWakeLock(distance)

        // Because this branch takes every distance under 1 km until isPlayedBefore is set, the
        // arrival branch below runs only after a fix within 250 m.
        if (distance < 1 && !isPlayedBefore) {
            val template = getString(R.string.notif_distance)
            // The ticker shows metres: 0.42 km is formatted as 420.
            val ticker = String.format(template, (distance * 1000).toInt())

            myNotifBuilder.setTextTicker(ticker)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                    this@LocationService,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Posted under id 2, separate from the ongoing notification id 101, so the arrival
                // branch can cancel it alone.
                notificationManagerCompat.notify(2, myNotifBuilder.build())
            }
            if (!isPlayedBefore) {
                // Within 250 m the near stage ends, whether or not the voice cue plays (it is on
                // unless the SP_SETTINGS_voice_state preference is false).
                if (distance <= 0.250) {
                    if (getPrefs(applicationContext).getBoolean("SP_SETTINGS_voice_state", true))
                        SoundPlayer.announceNearStation()
                    isPlayedBefore = true
                }
            }
        } else if (distance < 0.05) {
            // Replaces the "near" notification with a maximum-priority arrival alert that has a
            // dismiss button, then ends the service.
            notificationManagerCompat.cancel(2)
            val builder = MyNotifBuilderHigh(applicationContext, getTitle(), getString(R.string.notif_arrive))
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setDismissBtn()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(
                    this@LocationService, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManagerCompat.notify(123, builder.build())
            }
            // stopSelf triggers onDestroy, which stops updates and releases the wake lock.
            stopSelf()
        }
    }

    /**
     * The three intent keys are public so callers can build start and close intents for this
     * service.
     */
    companion object {
        val TAG: String = "LocationService"
        private const val NOTIFICATION_CHANNEL_ID_HIGH = "location_service_high_channel"
        private const val NOTIFICATION_CHANNEL_ID_ONGOING = "location_service_ongoing_channel"
        private const val NOTIFICATION_ID = 101

        /**
         * Wake-lock timing: 2 minutes per kilometre on top of a 5-minute base, capped at 30
         * minutes.
         */
        private const val TIME_PER_KM_MS: Long = 2 * 60 * 1000L
        private const val MIN_TIMEOUT_MS: Long = 5 * 60 * 1000L
        private const val MAX_TIMEOUT_MS: Long = 30 * 60 * 1000L

        const val CLOSE_NOTIFICATION_KEY: String = "closeNotification"
        const val TARGET_NAME_KEY: String = "targetName"
        const val TARGET_LOCATION_KEY: String = "targetLocation"
    }
}
